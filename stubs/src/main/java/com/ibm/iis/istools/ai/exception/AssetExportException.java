// Stand-in for the asset interchange tool API (outside code): data holders passed between the tool and the exporters/importers.
package com.ibm.iis.istools.ai.exception;

public class AssetExportException extends Exception {
	public AssetExportException(String m) { super(m); }
	public AssetExportException(String m, Throwable t) { super(m, t); }
}
