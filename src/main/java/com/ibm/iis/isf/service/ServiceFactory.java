package com.ibm.iis.isf.service;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.service.impl.JavaHttpServiceFactory;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Single shared factory; each getService call returns an HTTP client or a local implementation
 * depending on the environment.
 */
public class ServiceFactory {
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static ServiceFactory serviceFactory = new ServiceFactory();
	
	private static final String LOG_CLASSNAME = ServiceFactory.class.getName();
	private static final Logger logger = Logger.getLogger(ServiceFactory.class.getName());


	public static ServiceFactory  getInstance() {
		final String LOG_METHODNAME = "getInstance";

		// Level checks keep the logging calls, and the boxing of their arguments, off the path
		// when FINER is disabled.
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, serviceFactory);
		}
		return serviceFactory;
	}
	
	/**
	 * Obtain the service with the passed in interface name.
	 * @param serviceInterfaceName -- the name of the interface (NOT THE IMPLEMENTATION) 
	 */
	public <T> T getServiceImpl(String serviceInterfaceName)
			throws ServiceNotFoundException { 
		final String LOG_METHODNAME = "getServiceImpl";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, serviceInterfaceName);
		}

		T service = null;
		try {

			// The context class loader is used so interfaces visible to the calling application
			// can be found.
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader(); 
			// Unchecked cast: nothing here checks that the loaded class is an interface or matches
			// T.
			Class<T> serviceInterface = (Class<T>) classLoader.loadClass(serviceInterfaceName);
			// Always resolves locally, even outside a server, unlike getService.
			service = getServiceImpl(serviceInterface);
		} catch (Exception exception) {
			// Any failure, including ClassNotFoundException and runtime errors from the lookup, is
			// reported as ServiceNotFoundException naming the interface.
			ServiceNotFoundException snfe = new ServiceNotFoundException(serviceInterfaceName, exception);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			}
			throw snfe;
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);
		}
		return service;
	}

	/**
	 * Obtain the service with the passed in interface.
	 * @param serviceInterface -- the interface (NOT THE IMPLEMENTATION) 
	 */
	public <T> T getServiceImpl(Class<T> serviceInterface)
			throws ServiceNotFoundException { 
		final String LOG_METHODNAME = "getServiceImpl";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, serviceInterface);
		}

		T service = null;
		// No environment check here; the local factory is always used.
		service = LocalServiceFactory.getInstance().getServiceImpl(serviceInterface);
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);
		}
		return service;
	}

	/**
	 * Obtain the service with the passed in interface name.
	 * @param serviceInterfaceName -- the name of the interface (NOT THE IMPLEMENTATION) 
	 */
	public <T> T getService(String serviceInterfaceName)
			throws ServiceNotFoundException { 
		final String LOG_METHODNAME = "getService";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, serviceInterfaceName);
		}

		T service = null;
		try {

			// ask classloader to check that class exists,
			//  then call getService of interface
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader(); 
			Class<T> serviceInterface = (Class<T>) classLoader.loadClass(serviceInterfaceName);
			service = getService(serviceInterface);
		} catch (Exception exception) {
			ServiceNotFoundException snfe = new ServiceNotFoundException(serviceInterfaceName, exception);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			}
			throw snfe;
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);
		}
		return service;
	}

	/**
	 * Obtain the service with the passed in interface.
	 * @param serviceInterface -- the interface (NOT THE IMPLEMENTATION) 
	 */
	public <T> T getService(Class<T> serviceInterface)
			throws ServiceNotFoundException { 
		final String LOG_METHODNAME = "getService";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, serviceInterface);
		}

		T service = null;
		// Outside a server the call goes over HTTP(S) through a client proxy; inside it the local
		// implementation is returned.
		if (!this.isInServerEnvironment()) {
			// if we are in local java application environment
			//  return the svc client over http(s) for svc proxy
			service = JavaHttpServiceFactory.getInstance().getService(serviceInterface);
		} else {
			// we are in server environment
			//  return the local svc impl
			service = LocalServiceFactory.getInstance().getService(serviceInterface);
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);
		}
		return service;
	}

	/**
	 * Obtain the service with the passed in interface name without using the Wrapper
	 * @param serviceInterfaceName -- the name of the interface (NOT THE IMPLEMENTATION) 
	 */
	public <T> T getServiceWithoutWrapper(String serviceInterfaceName)
			throws ServiceNotFoundException { 
		final String LOG_METHODNAME = "getServiceWithoutWrapper";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, serviceInterfaceName);
		}

		T service = null;
		try {
			// ask classloader to check that class exists,
			//  then call getServiceWithoutWrapper of interface
			ClassLoader classLoader = Thread.currentThread().getContextClassLoader(); 
			Class<T> serviceInterface = (Class<T>) classLoader.loadClass(serviceInterfaceName);
			service = getServiceWithoutWrapper(serviceInterface);
		} catch (Exception exception) {
			ServiceNotFoundException snfe = new ServiceNotFoundException(serviceInterfaceName, exception);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			}
			throw snfe;
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);
		}
		return service;
	}

	/**
	 * Obtain the service with the passed in interface without using the Wrapper
	 * @param serviceInterface -- the interface (NOT THE IMPLEMENTATION) 
	 */
	public <T> T getServiceWithoutWrapper(Class<T> serviceInterface)
			throws ServiceNotFoundException { 
		final String LOG_METHODNAME = "getServiceWithoutWrapper";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, serviceInterface);
		}

		T service = null;
		// Same environment split as getService, but both factories are asked for the unwrapped
		// service.
		if (!this.isInServerEnvironment()) {
			// if we are in local java application environment
			//  return the svc client over http(s) for svc proxy
			service = JavaHttpServiceFactory.getInstance().getServiceWithoutWrapper(serviceInterface);
		} else {
			// we are in server environment
			//  return the local svc impl
			service = LocalServiceFactory.getInstance().getServiceWithoutWrapper(serviceInterface);
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);
		}
		return service;
	}

	/**
	 * determine if it is safe to create service impl of
	 *  the intended interface locally in the Java
	 *  caller's environment for the intended interface
	 *   -- or if we must instead use a client 
	 */
	protected boolean isInServerEnvironment() {
		final String LOG_METHODNAME = "isInServerEnvironment";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// when this value is true, we know that the caller is tied
		//  to a specific server environment and therefore we
		//  can safely return the svc impl
		boolean ret = J2EEFactory.isInServerEnvironment();

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, Boolean.valueOf(ret));
		}
		return ret;
	}

	/**
	 * Loads through the context class loader rather than this class's own loader; a missing class
	 * throws ClassNotFoundException unchanged.
	 */
	public static Class<?> loadClass(String className) throws ClassNotFoundException {
		final String LOG_METHODNAME = "loadClass";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, className);
		}
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader(); 
		Class<?> serviceInterface = classLoader.loadClass(className);

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, serviceInterface);
		}

		return serviceInterface;

	}
}
