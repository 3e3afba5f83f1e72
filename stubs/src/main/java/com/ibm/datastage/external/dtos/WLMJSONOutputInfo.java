// Stand-in for the engine workload management API (outside code): one JSON output of a workload management call.
package com.ibm.datastage.external.dtos;

public class WLMJSONOutputInfo {
	private final Object output;

	public WLMJSONOutputInfo(Object output) { this.output = output; }

	public Object getOutput() { return output; }
}
