// Stand-in for the engine import service (outside code): state of one import: its engine session and the repository ids imported so far.
package com.ibm.datastage.importer.response;

import java.util.ArrayList;
import java.util.List;

import com.ibm.datastage.authentication.IDSEngineSessionInfo;

public class ImportStatus {
	private final IDSEngineSessionInfo session;
	private final List<String> importedRids = new ArrayList<String>();

	public ImportStatus(IDSEngineSessionInfo session) { this.session = session; }

	public IDSEngineSessionInfo getSession() { return session; }
	public List<String> getImportedRids() { return importedRids; }
}
