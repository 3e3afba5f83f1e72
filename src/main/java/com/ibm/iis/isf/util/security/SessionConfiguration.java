package com.ibm.iis.isf.util.security;

import java.io.Serializable;

/**
 * This class is the sessionconfiguration bean for session parameters.
 */
public class SessionConfiguration implements Serializable
{
	/**
	 * Genereated serial version id
	 */
	static final long serialVersionUID = 1L;

    // bitmask defintions for session modes
    public static final int BITMASK_MAINTENANCE_MODE = 0x1;


	/**
	 * This is the constructor to intialize the parameters.
	 */
	public SessionConfiguration() {
		//read cache size and ttl and put default curMode
		maxSessions = com.ibm.iis.isf.security.impl.SecurityConfigImpl.getSessionCacheMaxCapacity();
		timeToLive = com.ibm.iis.isf.security.impl.SecurityConfigImpl.getSessionMaxIdleTime();
		curMode=0;
		
	}	
	/**
	 * This constructs the sessionconfiguration with given parameters.
	 * 
	 * @param maxSessions - maximum number of sessions possible at a time
	 * @param timeToLive - time in milliseconds till which idle session exists
	 */
	public SessionConfiguration(int maxSessions, long timeToLive) {
		this.maxSessions = maxSessions;
		this.timeToLive = timeToLive;
        curMode = 0;
	}

	/**
	 * 	maximum sessions that can be active at a time, 
	 * 	the server maintains a cache of this size to serve requests
	 */
	private int maxSessions;

	/**
	 * 	time to live in milli seconds for an idle sessions
	 */
	private long timeToLive;
    
    /**
     * session mode controls client calls to put server
     * in maintenance mode
     * 
     * possible values
     * 0x1 : server is maintenance mode 
     * 
     */
    private int curMode;
	
	/**
	 * @return the maxSessions
	 */
	public int getMaxSessions() {
		return maxSessions;
	}
	/**
	 * @return the timeToLive
	 */
	public long getTimeToLive() {
		return timeToLive;
	}	


    /**
     * @return whether server is in maintenance mode
     */
    public boolean isMaintenanceMode() {
        return (curMode & BITMASK_MAINTENANCE_MODE) == 1;
    }
	public int getSessionMode() {
		return curMode;
	}

	/**
	 * @param maxSessions the maxSessions to set
	 */
	public void setMaxSessions(int maxSessions) {
		this.maxSessions = maxSessions;
	}
	
	/**
	 * @param timeToLive the timeToLive to set
	 */
	public void setTimeToLive(long timeToLive) {
		this.timeToLive = timeToLive;
	}
    /**
     * @param enable whether to enable maintenance mode
     */
    public void setMaintenanceMode(boolean enable) {
        if (enable)
            curMode |= BITMASK_MAINTENANCE_MODE;
        else
            curMode &= ~BITMASK_MAINTENANCE_MODE;
    }
	/**
	 * @param mode the mode to set
	 */
	public void setSessionMode(int mode) {
		this.curMode = mode;
	}
}
