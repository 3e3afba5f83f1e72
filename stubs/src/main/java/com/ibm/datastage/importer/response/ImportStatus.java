// Stand-in for the engine import service (outside code): state of one import: the repository ids imported so far.
package com.ibm.datastage.importer.response;

import java.util.ArrayList;
import java.util.List;

import com.ibm.datastage.authentication.IDSEngineSessionInfo;

public class ImportStatus {
	private final List<String> importedRids = new ArrayList<String>();

	public ImportStatus(IDSEngineSessionInfo session) {}

	public List<String> getImportedRids() { return importedRids; }
}
