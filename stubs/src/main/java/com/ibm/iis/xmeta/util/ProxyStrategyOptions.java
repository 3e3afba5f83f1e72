// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.util;

import java.util.List;

public class ProxyStrategyOptions {
	public void setSelectedReferenceNames(List<String> names) {}
	public void setControlledDepth(int depth) {}
}
