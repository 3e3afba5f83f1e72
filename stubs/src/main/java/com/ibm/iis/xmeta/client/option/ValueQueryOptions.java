// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;

public class ValueQueryOptions extends BaseOptions {
	public static final ValueQueryOptions DEFAULT = new ValueQueryOptions(), FOR_UPDATE = new ValueQueryOptions(null, ForUpdate.ALL);
	public ValueQueryOptions() {}
	ValueQueryOptions(ProxyStrategy s, ForUpdate f) { super(s, f); }
}
