// Stand-in for the DataStage impact analysis service (outside code): which objects use, or are used by, an object.
package com.ibm.datastage.impactanalysis.service;

public interface ImpactAnalysisService {
	boolean isUsed(String rid) throws Exception;
	ImpactAnalysisServiceResults performAnalysis(ImpactAnalysisServiceOptions options) throws Exception;
}
