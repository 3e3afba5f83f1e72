package com.ibm.iis.isf.service.impl;

/**
 * Interface to executing service methods.
 * A MethodCaller contains all the information and logic for 
 * calling a service.
 * 
 *
 */
public interface MethodCaller {

	/**
	 * Calls the service
	 * 
	 * @param _service the service instance to call
	 * @param parmInst input parameter registry (array)
	 * @return output parameters (single Object or array of objects)
	 * @throws Throwable when an error occurs
	 */
	public Object callService(Object _service, Object[] parmInst)
		throws Throwable;
	
	/**
	 * @return true when the method has no output parameters, 
	 * false otherwise.
	 */
	public boolean isVoidOutput();
	
	/**
	 * @return true when the method has no input parameters, 
	 * false otherwise.
	 */
	public boolean isVoidInput();
}
