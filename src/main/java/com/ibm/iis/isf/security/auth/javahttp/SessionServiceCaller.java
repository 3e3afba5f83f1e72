/*
 * Dispatches calls on a SessionService by string key: the constructor fills the inherited
 * methodCallers map with one adapter per exposed method, each casting the untyped service instance
 * and argument array and invoking that method. Keys are the method name, followed by a dot and the
 * simple type name of each parameter, so overloads map to different entries. Each adapter also
 * reports whether the call takes arguments (isVoidInput) and whether it produces a result
 * (isVoidOutput). getServiceName gives the interface name the adapters are bound to.
 */
package com.ibm.iis.isf.security.auth.javahttp;

import com.ibm.iis.isf.security.auth.SessionService;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;
import com.ibm.iis.isf.util.security.CachedObject;

import java.io.Serializable;

public class SessionServiceCaller extends AbstractServiceCaller {

	public SessionServiceCaller() {
		super();
		// No-argument methods are keyed by the bare method name and report isVoidInput true, so
		// callService never reads the args array and it may be empty.
		methodCallers.put("getSession", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args)
			throws Throwable {
				return ((SessionService)serviceInstance).getSession();
			}

			public boolean isVoidInput() {
				return true;
			}

			public boolean isVoidOutput() {
				return false;
			}

		});
		// Parameters are taken from args by position in declaration order; a wrong element type
		// fails with ClassCastException, and an array shorter than two elements fails with
		// ArrayIndexOutOfBoundsException.
		methodCallers.put("putCachedObject.Serializable.Serializable", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args)
			throws Throwable {
				return ((SessionService)serviceInstance).putCachedObject((java.io.Serializable)args[0], (java.io.Serializable)args[1]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}

		});
		methodCallers.put("getCachedObject.Serializable", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args)
			throws Throwable {
				return ((SessionService)serviceInstance).getCachedObject((java.io.Serializable)args[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}

		});
		// An array parameter is keyed with [] after its element type, and the whole array arrives
		// as the single element args[0] rather than spread over args.
		methodCallers.put("putCachedObjects.CachedObject[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args)
			throws Throwable {
				return ((SessionService)serviceInstance).putCachedObjects((CachedObject[])(CachedObject[])args[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}

		});
		methodCallers.put("getCachedObjects.Serializable[]", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args)
			throws Throwable {
				return ((SessionService)serviceInstance).getCachedObjects((java.io.Serializable[])(java.io.Serializable[])args[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}

		});
		// Void service methods are wrapped to return null and report isVoidOutput true alongside
		// that null.
		methodCallers.put("touchSession", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args)
			throws Throwable {
				((SessionService)serviceInstance).touchSession();
				return null;
			}

			public boolean isVoidInput() {
				return true;
			}

			public boolean isVoidOutput() {
				return true;
			}

		});
		methodCallers.put("isSessionValid", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args)
			throws Throwable {
				return ((SessionService)serviceInstance).isSessionValid();
			}

			public boolean isVoidInput() {
				return true;
			}

			public boolean isVoidOutput() {
				return false;
			}

		});
		methodCallers.put("deleteSession", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args)
			throws Throwable {
				((SessionService)serviceInstance).deleteSession();
				return null;
			}

			public boolean isVoidInput() {
				return true;
			}

			public boolean isVoidOutput() {
				return true;
			}

		});
		// This entry and the bare deleteSession entry are separate overloads; this one passes
		// args[0] as the String argument, the other calls the no-argument form.
		methodCallers.put("deleteSession.String", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args)
			throws Throwable {
				((SessionService)serviceInstance).deleteSession((java.lang.String)args[0]);
				return null;
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return true;
			}

		});
		methodCallers.put("getSessionConfiguration", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args)
			throws Throwable {
				return ((SessionService)serviceInstance).getSessionConfiguration();
			}

			public boolean isVoidInput() {
				return true;
			}

			public boolean isVoidOutput() {
				return false;
			}

		});
		methodCallers.put("getCurrentSessionCacheSize", new MethodCaller() {
			public Object callService(Object serviceInstance, Object[] args)
			throws Throwable {
				return ((SessionService)serviceInstance).getCurrentSessionCacheSize();
			}

			public boolean isVoidInput() {
				return true;
			}

			public boolean isVoidOutput() {
				return false;
			}

		});
	}

	/**
	 * Returns the fully qualified name of the SessionService interface that every adapter above
	 * casts the service instance to.
	 */
	public String getServiceName() {
		return "com.ibm.iis.isf.security.auth.SessionService";
	}

}
