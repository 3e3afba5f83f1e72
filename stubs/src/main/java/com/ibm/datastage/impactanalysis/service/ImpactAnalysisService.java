// Stand-in for the DataStage impact analysis service (outside code): which objects use, or are used by, an object.
package com.ibm.datastage.impactanalysis.service;

import com.ibm.iis.isf.service.PojoImpl;

@PojoImpl(implClassName = "com.ibm.datastage.impactanalysis.service.ImpactAnalysisServiceImpl")
public interface ImpactAnalysisService {
	boolean isUsed(String rid) throws Exception;
	ImpactAnalysisServiceResults performAnalysis(ImpactAnalysisServiceOptions options) throws Exception;
}
