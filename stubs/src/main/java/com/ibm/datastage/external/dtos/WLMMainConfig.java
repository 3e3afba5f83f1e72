// Stand-in for the engine workload management API (outside code): the engine whose queue configuration is asked for.
package com.ibm.datastage.external.dtos;

public class WLMMainConfig {
	private String engineName;

	public void setEngineName(String engineName) { this.engineName = engineName; }
}
