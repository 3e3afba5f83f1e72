/*
 * Callback that receives a property's name and its new value.
 */
package com.ibm.iis.isf.admin.config;

public interface PropertyChangeListener {

	public void notify(String name, String value);

}
