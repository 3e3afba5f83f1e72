// Stand-in for the engine impact analysis service (outside code): which objects use, or are used by, an object.
package com.ibm.datastage.impactanalysis.service;

import com.ibm.iis.isf.service.PojoImpl;

@PojoImpl(implClassName = "com.ibm.datastage.impactanalysis.service.local.LocalImpactAnalysisService")
public interface ImpactAnalysisService {
	boolean isUsed(String rid) throws Exception;
	ImpactAnalysisServiceResults performAnalysis(ImpactAnalysisServiceOptions options) throws Exception;
}
