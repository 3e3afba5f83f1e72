/*
 * Adapts the admin service to a generic caller by registering, under each operation name, a
 * MethodCaller that casts the target instance to ISFAdmin and calls the matching no-argument
 * method. getServiceName returns the interface name these callers belong to.
 */
package com.ibm.iis.isf.admin.javahttp;

import com.ibm.iis.isf.admin.ISFAdmin;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

/**
 * An <code>ISFAdminCaller</code> can serve
 * to call the bean instances if called locally
 */
public class ISFAdminCaller extends AbstractServiceCaller {

	/**
	 * Creates a <code>ISFAdminCaller</code> setting the relevant method caller
	 */
	public ISFAdminCaller() {
		// Arguments are ignored and null is returned, and both flags report that there is no input
		// and no output.
		methodCallers.put("onStartup", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] arguments) throws Throwable {
				((ISFAdmin) serviceInstance).onStartup();
				return null;
			}

			public boolean isVoidInput() {
				return true;
			}

			public boolean isVoidOutput() {
				return true;
			}

		});

		methodCallers.put("onShutdown", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] arguments) throws Throwable {
				((ISFAdmin) serviceInstance).onShutdown();
				return null;
			}

			public boolean isVoidInput() {
				return true;
			}

			public boolean isVoidOutput() {
				return true;
			}
		});
	}

	public String getServiceName() {
		return "com.ibm.iis.isf.admin.ISFAdmin";
	}
}
