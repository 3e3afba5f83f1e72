// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;

public class LoadObjectsByRidOptions extends BaseOptions {
	public static final LoadObjectsByRidOptions ROOT_ONLY = new LoadObjectsByRidOptions(ProxyStrategy.ROOT_ONLY, ForUpdate.NONE), CONTAINMENT_ONLY = new LoadObjectsByRidOptions(ProxyStrategy.CONTAINMENT_ONLY, ForUpdate.NONE), NO_PROXIES = new LoadObjectsByRidOptions();
	public LoadObjectsByRidOptions() {}
	LoadObjectsByRidOptions(ProxyStrategy s, ForUpdate f) { super(s, f); }
}
