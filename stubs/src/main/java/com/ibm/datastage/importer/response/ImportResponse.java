// Stand-in for the engine import service (outside code): outcome of an import step.
package com.ibm.datastage.importer.response;

public class ImportResponse {
	private final ImportStatus status;
	private final Exception exception;

	public ImportResponse(ImportStatus status, Exception exception) {
		this.status = status;
		this.exception = exception;
	}

	public ImportStatus getImportStatus() { return status; }
	public Exception getException() { return exception; }
	public boolean isSuccessful() { return exception == null; }
}
