// Stand-in for the engine impact analysis service (outside code): a class of objects an analysis reports, with its type and subtype.
package com.ibm.datastage.impactanalysis.service;

public class ImpactAnalysisFilterInfo {
	private final String className, type, subType;

	public ImpactAnalysisFilterInfo(String className, String type, String subType) {
		this.className = className;
		this.type = type;
		this.subType = subType;
	}

	public String getClassName() { return className; }
	public String getType() { return type; }
	public String getSubType() { return subType; }
}
