// Stand-in for the connector Java stage API (outside code): a user property of a processor.
package com.ibm.is.cc.javastage.api;

public class PropertyDefinition {

	public enum Scope { STAGE, LINK, INPUT_LINK_ONLY, OUTPUT_LINK_ONLY }

	private final String name, defaultValue, label, description;
	private final Scope scope;

	public PropertyDefinition(String name, String defaultValue, String label, String description, Scope scope) {
		this.name = name;
		this.defaultValue = defaultValue;
		this.label = label;
		this.description = description;
		this.scope = scope;
	}

	public String getName() { return name; }
	public String getDefaultValue() { return defaultValue; }
	public String getLabel() { return label; }
	public String getDescription() { return description; }
	public Scope getScope() { return scope; }
}
