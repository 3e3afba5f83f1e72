// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

public class QueryMetadataOptions extends BaseOptions {
	public static final QueryMetadataOptions DEFAULT = new QueryMetadataOptions();
	public QueryMetadataOptions() {}
}
