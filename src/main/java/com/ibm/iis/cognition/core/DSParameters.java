package com.ibm.iis.cognition.core;

/**
 * One entry of a property's parameters: the option chosen and its value.
 */
public class DSParameters {
	/**
	 * Both fields stay null until set; nothing here checks them.
	 */
	private String choices;
	private String value;

	public String getChoices() { return choices; }
	public void setChoices(String choices) { this.choices = choices; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
