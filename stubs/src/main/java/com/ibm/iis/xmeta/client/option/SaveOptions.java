// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;

public class SaveOptions extends BaseOptions {
	public static final SaveOptions DEFAULT = new SaveOptions();
	public SaveOptions() {}
	SaveOptions(ProxyStrategy s, ForUpdate f) { super(s, f); }
}
