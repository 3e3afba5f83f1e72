// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;

public class UpdateByRidOptions extends BaseOptions {
	public static final UpdateByRidOptions DEFAULT = new UpdateByRidOptions();
	public UpdateByRidOptions() {}
	UpdateByRidOptions(ProxyStrategy s, ForUpdate f) { super(s, f); }
}
