// Stand-in for the engine impact analysis service (outside code): what an analysis looks for.
package com.ibm.datastage.impactanalysis.service;

import java.util.List;

public class ImpactAnalysisServiceOptions {
	private String analysisType, context, sourceRID;
	private List<ImpactAnalysisFilterInfo> filterInfoList;
	private boolean ignoreIntermediateNodes, recurseProjectObjects;
	private int maxPathsPerTarget;

	public String getAnalysisType() { return analysisType; }
	public void setAnalysisType(String v) { analysisType = v; }
	public void setContext(String v) { context = v; }
	public String getSourceRID() { return sourceRID; }
	public void setSourceRID(String v) { sourceRID = v; }
	public List<ImpactAnalysisFilterInfo> getFilterInfoList() { return filterInfoList; }
	public void setFilterInfoList(List<ImpactAnalysisFilterInfo> v) { filterInfoList = v; }
	public void setIgnoreIntermediateNodes(boolean v) { ignoreIntermediateNodes = v; }
	public boolean isRecurseProjectObjects() { return recurseProjectObjects; }
	public void setRecurseProjectObjects(boolean v) { recurseProjectObjects = v; }
	public void setMaxPathsPerTarget(int v) { maxPathsPerTarget = v; }
}
