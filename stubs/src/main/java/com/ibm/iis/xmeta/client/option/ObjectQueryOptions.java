// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;

public class ObjectQueryOptions extends BaseOptions {
	public static final ObjectQueryOptions DEFAULT = new ObjectQueryOptions(), ROOT_ONLY = new ObjectQueryOptions(ProxyStrategy.ROOT_ONLY, ForUpdate.NONE), CONTAINMENT_ONLY = new ObjectQueryOptions(ProxyStrategy.CONTAINMENT_ONLY, ForUpdate.NONE);
	public ObjectQueryOptions() {}
	ObjectQueryOptions(ProxyStrategy s, ForUpdate f) { super(s, f); }
}
