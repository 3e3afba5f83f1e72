// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.extension;

import com.ibm.iis.xmeta.client.IExtensionPointProvider;
import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.SessionException;

import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

/** Plain-program provider: one session per provider, named after the OS user. */
public class PojoExtensionPointProvider implements IExtensionPointProvider, ISessionInfoProvider, ISessionInfo {
	private final String sessionId = UUID.randomUUID().toString();
	public PojoExtensionPointProvider() throws SessionException, ServiceException {}
	public ISessionInfoProvider getSessionInfoProvider() { return this; }
	public ITransactionSupport getTransactionSupport() { return null; }
	public ISessionInfo getCurrentSessionInfo() { return this; }
	public Collection<ISessionInfo> getAllSessionInfos() { return Collections.<ISessionInfo>singleton(this); }
	public boolean isSessionActive(String id) { return sessionId.equals(id); }
	public String getSessionId() { return sessionId; }
	public String getUserId() { return System.getProperty("user.name"); }
	public String getClientType() { return "POJO"; }
}
