// Stand-in for the asset interchange tool API (outside code): data holders passed between the tool and the exporters/importers.
package com.ibm.iis.istools.ai.exception;

public class AssetImportException extends Exception {
	public AssetImportException(String m) { super(m); }
	public AssetImportException(String m, Throwable t) { super(m, t); }
}
