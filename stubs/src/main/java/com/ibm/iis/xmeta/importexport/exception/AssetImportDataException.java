// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.importexport.exception;

import com.ibm.iis.xmeta.client.exception.data.DataAccessException;

public class AssetImportDataException extends DataAccessException {
	private final DataAccessException[] problems;
	public AssetImportDataException(String m, DataAccessException[] problems) { super(m); this.problems = problems; }
	public DataAccessException[] getProblems() { return problems; }
}
