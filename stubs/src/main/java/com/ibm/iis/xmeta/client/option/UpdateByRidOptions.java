// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

public class UpdateByRidOptions extends BaseOptions {
	public static final UpdateByRidOptions DEFAULT = new UpdateByRidOptions();
	public UpdateByRidOptions() {}
}
