package com.ibm.iis.isf.security.impl;

/**
 * Thrown when an attempt to put a session is made using an existed session Id.
 */
public class DuplicatedSessionIdException extends Exception {
	/**
	 * Only the offending id is carried; no message is passed to Exception.
	 */
	private static final long serialVersionUID = 1L;

	private String sessionId;
    
    /**
     * 
     * @param sessionId	the duplicated session Id
     */
    public DuplicatedSessionIdException(String sessionId) {
        this.sessionId = sessionId;
    }
    /**
     * The duplicated session Id
     * @return the sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

}
