// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;

public class IsStaleOptions extends BaseOptions {
	public IsStaleOptions() {}
	IsStaleOptions(ProxyStrategy s, ForUpdate f) { super(s, f); }
}
