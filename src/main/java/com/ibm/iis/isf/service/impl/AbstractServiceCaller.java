/*
 * Implements the name-based lookups of ServiceCallerProvider over a map that subclasses fill. Each
 * lookup fetches the MethodCaller stored under the method name and delegates to it. An
 * unregistered name makes every lookup throw IllegalArgumentException carrying that name.
 */
package com.ibm.iis.isf.service.impl;

import java.util.HashMap;

/**
 * Abstract class which provides methods caching for methods
 * 
 */
public abstract class AbstractServiceCaller implements ServiceCallerProvider {
	
	
	/**
	 * Maps from service method name (key) to the information needed to call the
	 * service (value). 
	 * 
	 */
	protected final HashMap<String, MethodCaller> methodCallers;
	
	public AbstractServiceCaller() {
		methodCallers = new HashMap<String, MethodCaller>();
	}

	/**
	 * The service instance and argument array pass unchanged to the registered MethodCaller, and
	 * anything it throws propagates to the caller.
	 */
	public Object callService(Object _service, String methodName,
			Object[] parmInst) throws Throwable {
		MethodCaller methodCaller = methodCallers.get(methodName);
		
		if (methodCaller != null) {
			return methodCaller.callService(_service, parmInst);
		} else {
			throw new IllegalArgumentException(methodName);
		}
	}
	
	public boolean isVoidOutput(String methodName) {
		MethodCaller methodCaller = methodCallers.get(methodName);
		
		if (methodCaller != null) {
			return methodCaller.isVoidOutput();
		} else {
			throw new IllegalArgumentException(methodName);
		}
	}
	
	public boolean isVoidInput(String methodName) {
		MethodCaller methodCaller = methodCallers.get(methodName);
		
		if (methodCaller != null) {
			return methodCaller.isVoidInput();
		} else {
			throw new IllegalArgumentException(methodName);
		}
	}
}
