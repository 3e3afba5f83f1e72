/*
 * Creates client objects for service interfaces marked with the JavaOverHttp annotation.
 * getService reads the annotation. When its clientImpl names a class, it instantiates that class;
 * otherwise it instantiates the class whose name ClassUtil.getBindingWrapper returns for the
 * interface and the binding strings. Both paths load the class through ServiceFactory.loadClass
 * and call its no-argument constructor, turning class loading and construction failures into
 * ServiceNotFoundException. FINER trace output is guarded by isLoggable checks, so the message
 * strings are only built when that level is on.
 */
package com.ibm.iis.isf.service.impl;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.common.ClassUtil;

import java.lang.annotation.Annotation;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A factory for handling creation of JavaHttpService services
 */
public class JavaHttpServiceFactory {

	
	/**
	 * A single shared instance is created when the class is initialised and handed out by
	 * getInstance; the factory has no instance fields, so every caller sees the same behaviour.
	 */
	private static JavaHttpServiceFactory serviceFactory = new JavaHttpServiceFactory();
	
	private static final String LOG_CLASSNAME	= 	JavaHttpServiceFactory.class.getName();
	private static final Logger logger = Logger.getLogger(JavaHttpServiceFactory.class.getName());
	  /**
	   * Constant for "JAVAHTTP" binding name.
	   */
	  private static final String JAVAHTTP_LITERAL      = "JAVAHTTP";

	public static JavaHttpServiceFactory getInstance() {
		final String LOG_METHODNAME	=	"getInstance";
		if(logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		if(logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, serviceFactory);
		
		// Singleton
		return serviceFactory;
	}
	
	/**
	 * Returns a new instance on every call, since nothing is cached. An interface without
	 * JavaOverHttp ends in a ServiceNotFoundException named after the interface rather than in a
	 * null return.
	 */
	public <T> T getService(Class<T> serviceInterface)
			throws ServiceNotFoundException {
		final String LOG_METHODNAME	=	"getService";
		if(logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, serviceInterface);
		
		T service = null;
		Annotation annotation = serviceInterface.getAnnotation(JavaOverHttp.class);
		if(logger.isLoggable(Level.FINER))
			logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, "JavaOverHttp annotation for "+serviceInterface.getName()+": "+annotation);
		
		if (annotation != null) {
			JavaOverHttp javaOverHttpAnnotation = (JavaOverHttp) annotation;
			
			// A clientImpl that is null or empty falls through to getServiceWithoutWrapper, which
			// works from the interface alone instead of a named class.
			if ( (javaOverHttpAnnotation.clientImpl() != null) && 
					(!"".equals(javaOverHttpAnnotation.clientImpl()))) {
				service = getServiceWrapper(javaOverHttpAnnotation.clientImpl());
			} else {
				service = getServiceWithoutWrapper(serviceInterface);
			}
			
			if(logger.isLoggable(Level.FINER))
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);
			
			return service;
		} else {
			ServiceNotFoundException snfe = new ServiceNotFoundException(serviceInterface.getName());
			if(logger.isLoggable(Level.FINER))
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			
			throw snfe;
		}		
	}

	protected <T> T getServiceWrapper(String clientImpl) 
		throws ServiceNotFoundException {
		final String LOG_METHODNAME	=	"getServiceWrapper";
		if(logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, clientImpl);
		
		T service = null;
		
		try {
			// Unchecked cast: T comes from the caller's context, and the loaded class is not
			// compared with any interface here.
			Class<T> implClass = (Class<T>)ServiceFactory.loadClass(clientImpl);
			// newInstance needs an accessible no-argument constructor. A missing one or an
			// abstract class gives InstantiationException, and a non-public one gives
			// IllegalAccessException. Each is wrapped below with clientImpl as the name and the
			// original as the cause.
			service = implClass.newInstance();
		} catch (ClassNotFoundException e) {
			ServiceNotFoundException snfe = new ServiceNotFoundException(clientImpl, e);
			if(logger.isLoggable(Level.FINER))
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			
			throw snfe;
		} catch (IllegalAccessException e) {
			ServiceNotFoundException snfe = new ServiceNotFoundException(clientImpl, e);
			if(logger.isLoggable(Level.FINER))
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			
			throw snfe;
		} catch (InstantiationException e) {			
			ServiceNotFoundException snfe = new ServiceNotFoundException(clientImpl, e);
			if(logger.isLoggable(Level.FINER))
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			
			throw snfe;
		}
		
		if(logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);
		return service;
	}
	
	public <T> T getServiceWithoutWrapper(Class<T> serviceInterface) 
		throws ServiceNotFoundException {
		final String LOG_METHODNAME	=	"getServiceWithoutWrapper";
		if(logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, serviceInterface);
		
		T service = null;
		
		try {
			// The binding name is passed both lower-cased, giving "javahttp", and as "JavaHttp";
			// how these become a class name is decided inside ClassUtil.getBindingWrapper.
			String localServiceClass = ClassUtil.getBindingWrapper(serviceInterface, JAVAHTTP_LITERAL.toLowerCase(), "JavaHttp");
			Class<T> implClass = (Class<T>)ServiceFactory.loadClass(localServiceClass);
			service = implClass.newInstance();	
		} catch (ClassNotFoundException e) {
			// Failures on this path are reported under the interface name rather than the derived
			// class name, so the attached cause is where the class that was tried shows up.
			ServiceNotFoundException snfe = new ServiceNotFoundException(serviceInterface.getName(), e);
			if(logger.isLoggable(Level.FINER))
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			
			throw snfe;
		} catch (IllegalAccessException e) {
			ServiceNotFoundException snfe = new ServiceNotFoundException(serviceInterface.getName(), e);
			if(logger.isLoggable(Level.FINER))
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			
			throw snfe;
		} catch (InstantiationException e) {
			ServiceNotFoundException snfe = new ServiceNotFoundException(serviceInterface.getName(), e);
			if(logger.isLoggable(Level.FINER))
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			
			throw snfe;
		}
		
		if(logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);
		return service;
	}

}
