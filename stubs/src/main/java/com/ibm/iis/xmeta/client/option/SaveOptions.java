// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.option;

public class SaveOptions extends BaseOptions {
	public static final SaveOptions DEFAULT = new SaveOptions();
	public SaveOptions() {}
}
