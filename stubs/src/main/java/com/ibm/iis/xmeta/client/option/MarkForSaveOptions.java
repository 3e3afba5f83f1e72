// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;

public class MarkForSaveOptions extends BaseOptions {
	public static final MarkForSaveOptions DEFAULT = new MarkForSaveOptions();
	public MarkForSaveOptions() {}
	MarkForSaveOptions(ProxyStrategy s, ForUpdate f) { super(s, f); }
}
