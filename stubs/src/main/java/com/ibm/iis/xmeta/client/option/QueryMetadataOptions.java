// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;

public class QueryMetadataOptions extends BaseOptions {
	public static final QueryMetadataOptions DEFAULT = new QueryMetadataOptions();
	public QueryMetadataOptions() {}
	QueryMetadataOptions(ProxyStrategy s, ForUpdate f) { super(s, f); }
}
