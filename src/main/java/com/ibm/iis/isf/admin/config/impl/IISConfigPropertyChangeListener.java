/*
 * Keeps a static registry of PropertyChangeListener objects that callers add and remove, and that
 * IISConfigProperties.getListeners exposes. Every access to the list locks on the
 * IISConfigProperties class object, so it also excludes any other block synchronized on that
 * class. Readers receive a fresh copy and can iterate it while other threads add or remove
 * listeners.
 */
package com.ibm.iis.isf.admin.config.impl;

import com.ibm.iis.isf.admin.config.IISConfigProperties;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IISConfigPropertyChangeListener {

	/**
	 * A plain ArrayList guarded only by that class lock; adding a listener twice registers it
	 * twice.
	 */
	private static ArrayList<PropertyChangeListener> listeners = new ArrayList<PropertyChangeListener>();
	
	private static final String LOG_CLASSNAME = IISConfigProperties.class.getName();
	private static final Logger logger = Logger.getLogger(IISConfigProperties.class.getName());
	
	public static void addListener(PropertyChangeListener listener) {
		
		final String LOG_METHODNAME = "addListener";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, 
					new Object[] {listener, IISConfigProperties.class});
		}
		
		try {
			synchronized (IISConfigProperties.class) {
				if (listener != null) {
					listeners.add(listener);
				}
			}
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
		
	}
	
	public static void removeListener(PropertyChangeListener listener) {
		
		final String LOG_METHODNAME = "removeListener";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, 
					new Object[] {listener, IISConfigProperties.class});
		}
		
		try {
			synchronized (IISConfigProperties.class) {
				if (listener != null) {
					// Removes only the first entry that is equal to the listener.
					listeners.remove(listener);
				}
			}
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
		
	}
	
	public static ArrayList<PropertyChangeListener> getListeners() {
		
		final String LOG_METHODNAME = "getListeners";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, IISConfigProperties.class);
		}
		
		ArrayList<PropertyChangeListener> listenersCopy = null;
		
		synchronized (IISConfigProperties.class) {
			listenersCopy = new ArrayList<PropertyChangeListener>(); 
			listenersCopy.addAll(listeners);
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, listenersCopy);
		}

		return listenersCopy;
	}
}
