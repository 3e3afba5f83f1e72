// Stand-in for the engine workload management API (outside code): the engine's queue configuration; the stand-in engine keeps no queues.
package com.ibm.datastage.external.runtime.local;

import org.apache.commons.json.JSONObject;

import com.ibm.datastage.external.dtos.WLMJSONOutputInfo;
import com.ibm.datastage.external.dtos.WLMMainConfig;
import com.ibm.datastage.external.dtos.results.WLMJSONResults;
import com.ibm.datastage.external.runtime.RuntimeAccessor;

public class LocalRuntimeAccessor implements RuntimeAccessor {
	/** One output: the engine's queues by name, none on the stand-in engine. */
	public WLMJSONResults getWLMConfigInfo(WLMMainConfig config, Object[] args) {
		return new WLMJSONResults(new WLMJSONOutputInfo[] { new WLMJSONOutputInfo(new JSONObject()) });
	}
}
