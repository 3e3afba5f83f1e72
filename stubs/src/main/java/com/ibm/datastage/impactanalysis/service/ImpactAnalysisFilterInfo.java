// Stand-in for the engine impact analysis service (outside code): a class of objects an analysis reports (type and subtype are not told apart).
package com.ibm.datastage.impactanalysis.service;

public class ImpactAnalysisFilterInfo {
	private final String className;

	public ImpactAnalysisFilterInfo(String className, String type, String subType) {
		this.className = className;
	}

	public String getClassName() { return className; }
}
