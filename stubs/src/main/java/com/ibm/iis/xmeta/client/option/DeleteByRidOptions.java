// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

public class DeleteByRidOptions extends BaseOptions {
	public static final DeleteByRidOptions DEFAULT = new DeleteByRidOptions();
	public DeleteByRidOptions() {}
}
