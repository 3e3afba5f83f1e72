// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;

public class LockOptions extends BaseOptions {
	public static final LockOptions DEFAULT = new LockOptions();
	public LockOptions() {}
	LockOptions(ProxyStrategy s, ForUpdate f) { super(s, f); }
}
