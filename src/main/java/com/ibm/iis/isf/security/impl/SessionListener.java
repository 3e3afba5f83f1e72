package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.security.Session;

import java.util.EventListener;

/**
 * Extends the EventListener marker interface, which adds no methods; implementers must handle
 * single and batched creation, deletion, and timeout notifications.
 */
public interface SessionListener extends EventListener {

    /**
     * Notification when a session is created.
     */
    void sessionCreated(Session session);

    /**
     * Notification when multiple sessions are created.
     */
    void sessionsCreated(Session[] sessions);

    /**
     * Notification when a session is deleted.
     */
    void sessionDeleted(Session session);

    /**
     * Notification when multiple sessions are deleted.
     */
    void sessionsDeleted(Session[] sessions);

    /**
     * Notification when session timed out
     */
    void sessionTimeout(Session session);

}
