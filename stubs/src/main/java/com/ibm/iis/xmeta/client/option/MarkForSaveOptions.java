// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

public class MarkForSaveOptions extends BaseOptions {
	public static final MarkForSaveOptions DEFAULT = new MarkForSaveOptions();
	public MarkForSaveOptions() {}
}
