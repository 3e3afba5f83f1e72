// Stand-in for the engine workload management API (outside code): engine runtime settings service.
package com.ibm.datastage.external.runtime;

import com.ibm.datastage.external.dtos.WLMMainConfig;
import com.ibm.datastage.external.dtos.results.WLMJSONResults;
import com.ibm.iis.isf.service.PojoImpl;

@PojoImpl(implClassName = "com.ibm.datastage.external.runtime.local.LocalRuntimeAccessor")
public interface RuntimeAccessor {
	WLMJSONResults getWLMConfigInfo(WLMMainConfig config, Object[] args) throws Exception;
}
