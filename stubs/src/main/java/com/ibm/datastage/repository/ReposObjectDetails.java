// Stand-in for the engine repository API (outside code): a repository object found by an analysis.
package com.ibm.datastage.repository;

public class ReposObjectDetails {
	private final String[] fields;

	/** name, class, folder, modified (yyyy/MM/dd HH:mm:ss), modified by, created, created by, -, -, type flag, rid, display name. */
	public ReposObjectDetails(String... fields) { this.fields = fields; }

	/** The fields joined by '|', the form the analysis results are compared and listed in. */
	public String toStringDetailsFormat() { return String.join("|", fields); }
}
