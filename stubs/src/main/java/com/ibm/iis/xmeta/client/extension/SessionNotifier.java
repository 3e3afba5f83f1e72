// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.extension;

import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.impl.Store;

public class SessionNotifier {
	public static void sessionCreated(String sessionId) throws ServiceException {}
	public static void sessionTerminated(String sessionId) { Store.get().releaseSessionLocks(sessionId); }
}
