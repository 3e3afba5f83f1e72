package com.ibm.iis.isf.synchronization;

import java.io.Serializable;

/**
 * Description: Information for a semaphore.
 */
public class SemaphoreInfo implements Serializable {
	/**
	 * The object version.
	 */
	private static final long serialVersionUID = 1L;
	//Name of the semaphore
	private String name;
	//semaphore rid
	private String Rid;
	// The session Id which creates the semaphore.
	private String sessionId;
	// The session id which lock the semaphore
	private String lockSessionId;
	// Whether the semaphore is locked
	private boolean bLocked;
	// Last-time accessed
	private long lastTouchedTime;

	/**
	 * Gets name property
	 *
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets name property
	 *
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets sessionId property
	 *
	 * @return sessionId
	 */
	public String getSessionId() {
		return sessionId;
	}

	/**
	 * Sets Rid property
	 *
	 * @param Rid
	 */
	public void setRid(String Rid) {
		this.Rid = Rid;
	}

	/**
	 * Gets Rid property
	 *
	 * @return Rid
	 */
	public String getRid() {
		return Rid;
	}

	/**
	 * Sets sessionId property
	 *
	 * @param sessionId
	 */
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Gets lockSessionId property
	 *
	 * @return lockSessionId
	 */
	public String getLockSessionId() {
		return lockSessionId;
	}

	/**
	 * Sets lockSessionId property
	 *
	 * @param lockSessionId
	 */
	public void setLockSessionId(String lockSessionId) {
		this.lockSessionId = lockSessionId;
	}

	/**
	 * Gets bLocked property
	 *
	 * @return bLocked
	 */
	public boolean isBLocked() {
		return bLocked;
	}

	/**
	 * Sets bLocked property
	 *
	 * @param locked
	 */
	public void setBLocked(boolean locked) {
		bLocked = locked;
	}

	/**
	 * This text is also the key for equals and hashCode, so adding or dropping a field here
	 * changes equality.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer("SemaphoreInfo["); //$NON-NLS-1$
		buf.append("name=").append(getName());
		buf.append(",Rid=").append(getRid());
		buf.append(",sessionId=").append(getSessionId()); //$NON-NLS-1$
		buf.append(",lockSessionId=").append(getLockSessionId()); //$NON-NLS-1$
		buf.append(",isLockede=").append(isBLocked()); //$NON-NLS-1$
		buf.append(",lastTouchedTime=").append(getLastTouchedTime()); //$NON-NLS-1$
		buf.append("]"); //$NON-NLS-1$
		return buf.toString();
	}

	/**
	 * Hash and equality rest on the toString text, so every field counts, lastTouchedTime
	 * included; two infos that differ only in touch time are not equal.
	 */
	public int hashCode() {
		return toString().hashCode();
	}

	public boolean equals(Object obj) {
		if (obj instanceof SemaphoreInfo) {
			return toString().equals(String.valueOf(obj));
		} else {
			return false;
		}
	}

	/**
	 * Holds the last-access time as a long; it is zero until set.
	 */
	public long getLastTouchedTime() {
		return lastTouchedTime;
	}

	public void setLastTouchedTime(long _lastTimestamp) {
		this.lastTouchedTime = _lastTimestamp;
	}
}
