// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.extension;

import com.ibm.iis.xmeta.client.exception.SessionException;

import java.util.Collection;

public interface ISessionInfoProvider {
	ISessionInfo getCurrentSessionInfo();
	Collection<ISessionInfo> getAllSessionInfos();
	boolean isSessionActive(String sessionId) throws SessionException;
}
