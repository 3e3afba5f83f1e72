// Stand-in for the connector Java stage API (outside code): a stage's processor, as the SDK tools load it.
package com.ibm.is.cc.javastage.api;

import java.util.List;

public abstract class Processor {

	public Processor() {
	}

	public Capabilities getCapabilities() {
		return new Capabilities();
	}

	public List<PropertyDefinition> getUserPropertyDefinitions() {
		return null;
	}
}
