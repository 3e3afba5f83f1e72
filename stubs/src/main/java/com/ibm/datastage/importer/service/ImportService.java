// Stand-in for the engine import service (outside code): imports designs given as XMI into the repository.
package com.ibm.datastage.importer.service;

import com.ibm.datastage.authentication.IDSEngineSessionInfo;
import com.ibm.datastage.importer.response.ImportResponse;
import com.ibm.datastage.importer.response.ImportStatus;
import com.ibm.iis.isf.service.PojoImpl;

@PojoImpl(implClassName = "com.ibm.datastage.importer.service.local.LocalImportService")
public interface ImportService {
	ImportResponse initiateImport(IDSEngineSessionInfo session);
	ImportResponse importDesign(ImportStatus status, byte[] xmi, Boolean overwrite, Boolean designOnly);
	ImportResponse importDesign(ImportStatus status, byte[] xmi, Boolean overwrite, Boolean designOnly, Boolean compile, Boolean executables);
}
