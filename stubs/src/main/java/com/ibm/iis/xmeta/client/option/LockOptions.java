// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

public class LockOptions extends BaseOptions {
	public static final LockOptions DEFAULT = new LockOptions();
	public LockOptions() {}
}
