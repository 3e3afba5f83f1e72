/*
 * Callback interface with one method taking a property name and value.
 */
package com.ibm.iis.isf.admin.config.impl;

public interface PropertyChangeListener {
	
	public void notify(String name, String value);

}
