// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

public class SynchronizeOptions extends BaseOptions {
	public SynchronizeOptions() {}
}
