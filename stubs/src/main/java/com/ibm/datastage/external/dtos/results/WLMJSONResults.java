// Stand-in for the engine workload management API (outside code): outputs of a workload management call.
package com.ibm.datastage.external.dtos.results;

import com.ibm.datastage.external.dtos.WLMJSONOutputInfo;

public class WLMJSONResults {
	private final WLMJSONOutputInfo[] info;

	public WLMJSONResults(WLMJSONOutputInfo[] info) { this.info = info; }

	public WLMJSONOutputInfo[] getInfo() { return info; }
}
