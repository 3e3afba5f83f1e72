// Stand-in for the engine repository API (outside code): a repository object found by an analysis.
package com.ibm.datastage.repository;

public class ReposObjectDetails {
	private final String rid, type, name;

	public ReposObjectDetails(String rid, String type, String name) {
		this.rid = rid;
		this.type = type;
		this.name = name;
	}

	/** type:name:rid, the form the analysis results are compared and listed in. */
	public String toStringDetailsFormat() { return type + ":" + name + ":" + rid; }
}
