/*
 * Contract for reporting a service's name and for checking and invoking its methods by method
 * name.
 */
package com.ibm.iis.isf.service.impl;

public interface ServiceCallerProvider {

	public String getServiceName();
	
	public boolean isVoidOutput(String methodName);
	
	public boolean isVoidInput(String methodName);
	
	public Object callService(Object _service, String methodName, 
			Object[] parmInst) throws Throwable;
}
