// Stand-in for the metadata repository asset import/export API (outside code).
package com.ibm.iis.xmeta.importexport;

public class MatchedPair {
	private final String imported, repository;
	public MatchedPair(String imported, String repository) { this.imported = imported; this.repository = repository; }
	public String getImportedRid() { return imported; }
	public String getRepositoryRid() { return repository; }
}
