// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.result;

import java.util.Date;

public interface ILockInfo {
	boolean isLocked();
	String getLockedByUser();
	String getLockedBySession();
	String getLockedByClientType();
	Date getLockedAt();
}
