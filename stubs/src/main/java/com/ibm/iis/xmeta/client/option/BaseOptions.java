// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.xmeta.util.ProxyStrategyOptions;

public abstract class BaseOptions {
	private ForUpdate forUpdate = ForUpdate.NONE;
	private ProxyStrategy proxyStrategy;
	private int maxResults = -1, firstResult;
	public BaseOptions() {}
	BaseOptions(ProxyStrategy s, ForUpdate f) { proxyStrategy = s; forUpdate = f; }
	public void setForUpdate(ForUpdate f) { forUpdate = f; }
	public ForUpdate getForUpdate() { return forUpdate; }
	public void setProxyStrategy(ProxyStrategy s) { proxyStrategy = s; }
	public ProxyStrategy getProxyStrategy() { return proxyStrategy; }
	public void setProxyInflationStrategy(ProxyStrategy s) { proxyStrategy = s; }
	public void setProxyOptions(ProxyStrategyOptions o) {}
	public void setProxyInflationOptions(ProxyStrategyOptions o) {}
	public void setAcquireSessionLocks(boolean b) {}
	public void setReadFromCacheOnly(boolean b) {}
	public void setMaxResults(int m) { maxResults = m; }
	public int getMaxResults() { return maxResults; }
	public void setFirstResult(int f) { firstResult = f; }
	public int getFirstResult() { return firstResult; }
}
