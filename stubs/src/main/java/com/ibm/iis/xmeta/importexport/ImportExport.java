// Stand-in for the metadata repository asset import/export (outside code).
package com.ibm.iis.xmeta.importexport;

public class ImportExport {
	public static final String ARTIFACT = "xmeta_asset_closure_default";

	public static byte[] closureRules(String nsURI) {
		return null;
	}
}
