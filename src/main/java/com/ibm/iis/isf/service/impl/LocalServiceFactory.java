/*
 * Creates local service objects for interfaces marked with the PojoImpl annotation. getService
 * prefers the annotation's wrapperImplClass. If only implClassName is set, it uses the class name
 * that ClassUtil.getBindingWrapper derives from the interface with the local binding strings.
 * getServiceImpl instead instantiates implClassName itself. Every path loads through
 * ServiceFactory.loadClass and calls the no-argument constructor, wrapping class loading and
 * construction failures in ServiceNotFoundException.
 */
package com.ibm.iis.isf.service.impl;

import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.common.ClassUtil;

import java.lang.annotation.Annotation;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LocalServiceFactory {

	/**
	 * Created during class initialisation, so getInstance needs no lazy setup; the class has no
	 * instance fields, so the one object serves all callers.
	 */
	private static LocalServiceFactory serviceFactory = new LocalServiceFactory();
	private static final String LOG_CLASSNAME	= 	LocalServiceFactory.class.getName();
	private static final Logger logger = Logger.getLogger(LocalServiceFactory.class.getName());

	public static LocalServiceFactory getInstance() {
		final String LOG_METHODNAME	=	"getInstance";
		if(logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		if(logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, serviceFactory);
		return serviceFactory;
	}

	/**
	 * Selection order: a non-empty wrapperImplClass wins even when implClassName is also set.
	 * implClassName acts only as a switch, because its value is not passed on;
	 * getServiceWithoutWrapper derives the class from the interface alone.
	 */
	public <T> T getService(Class<T> serviceInterface)
			throws ServiceNotFoundException {
		final String LOG_METHODNAME	=	"getService";
		if(logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, serviceInterface);
		T service = null;
		
		Annotation annotation = serviceInterface.getAnnotation(PojoImpl.class);
		if(logger.isLoggable(Level.FINER))
			logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, "PojoImpl annotation for "+serviceInterface.getName()+": "+annotation);
		
		if (annotation != null) {
			PojoImpl pojoImplAnnotation = (PojoImpl) annotation; 

			//check for wrapper class - if defined then use it
			if(pojoImplAnnotation.wrapperImplClass()!=null && !"".equals(pojoImplAnnotation.wrapperImplClass()))
			{
				// The wrapperImplClass string is used as the class name just as written in the
				// annotation.
				service = getServiceWrapper(pojoImplAnnotation.wrapperImplClass());
				if(logger.isLoggable(Level.FINER))
					logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);				
				return service;				
			}
			else if (pojoImplAnnotation.implClassName()!=null && !"".equals(pojoImplAnnotation.implClassName())) {
				//assume that the Service interface will be used as the wrapper class and thus, we need to generate the name of the wrapper class
				service = getServiceWithoutWrapper(serviceInterface);
				if(logger.isLoggable(Level.FINER))
					logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);
				
				return service;
			}
		} 
		// Reached both when PojoImpl is absent and when it is present with both class names null
		// or empty; either way the exception carries the interface name.
		ServiceNotFoundException snfe = new ServiceNotFoundException(serviceInterface.getName());
		if(logger.isLoggable(Level.FINER))
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
		
		throw snfe;		
	}
	
	/**
	 * Instantiates the implementation class named by the PojoImpl annotation directly.
	 * @param serviceInterface
	 * @return instance of @{T}
	 * @throws ServiceNotFoundException
	 */
	public <T> T getServiceImpl(Class<T> serviceInterface) 
		throws ServiceNotFoundException {
		final String LOG_METHODNAME	=	"getServiceImpl";
		if(logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, serviceInterface);
		T service = null;
		
		try {
			// Unlike getService, this path ignores wrapperImplClass entirely and loads the
			// implClassName from the annotation, bypassing any wrapper class.
			Annotation annotation = serviceInterface.getAnnotation(PojoImpl.class);
			if (annotation == null) {	
				ServiceNotFoundException snfe = new ServiceNotFoundException(serviceInterface.getName());
				if(logger.isLoggable(Level.FINER))
					logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
				
				throw snfe;
			}
			PojoImpl localImpl = (PojoImpl)annotation;
			String implClassName = localImpl.implClassName();
			// implClassName is not checked for emptiness here; it goes to ServiceFactory.loadClass
			// as is, and whatever that throws decides the outcome.
			Class<T> implClass = (Class<T>)ServiceFactory.loadClass(implClassName);
			// Requires an accessible no-argument constructor. The three reflective failures below
			// are each wrapped with the interface name and the original cause.
			service =  implClass.newInstance();	

			if(logger.isLoggable(Level.FINER))
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);
			return service;
		} catch (ClassNotFoundException e) {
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
	}
	
	/**
	 * classes are assumed to exist - those with no wrapper classes
	 * @param serviceInterface
	 * @return instance of @{T}
	 * 
	 * @throws ServiceNotFoundException
	 */
	public <T> T getServiceWithoutWrapper(Class<T> serviceInterface) 
		throws ServiceNotFoundException {
		final String LOG_METHODNAME	=	"getServiceWithoutWrapper";
		if(logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, serviceInterface);
		
		T service = null;
		
		try {
			// This is the same derivation as the HTTP factory, but with "local" and "Local" as the
			// binding strings; the resulting class must have an accessible no-argument
			// constructor.
			String localServiceClass = ClassUtil.getBindingWrapper(serviceInterface, "LOCAL".toLowerCase(), "Local");
			Class<T> implClass = (Class<T>)ServiceFactory.loadClass(localServiceClass);
			service =  implClass.newInstance();	
		} catch (ClassNotFoundException e) {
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
	/**
	 * Wrapper class (ie *Local.java class) which is part of the built jar
	 * @param implClassName
	 * @return @{T}
	 * @throws ServiceNotFoundException
	 */
	private <T> T getServiceWrapper(String implClassName) 
		throws ServiceNotFoundException {
		final String LOG_METHODNAME	=	"getServiceWithoutWrapper";
		if(logger.isLoggable(Level.FINER))
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, implClassName);
		
		T service = null;
		
		try {

			// implClassName here is the annotation's wrapperImplClass value, so failures below are
			// reported under that class name rather than the interface name.
			Class<T> implClass = (Class<T>)ServiceFactory.loadClass(implClassName);
			service = implClass.newInstance();
		} catch (ClassNotFoundException e) {
			ServiceNotFoundException snfe = new ServiceNotFoundException(implClassName, e);
			if(logger.isLoggable(Level.FINER))
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			
			throw snfe;
		} catch (IllegalAccessException e) {
			ServiceNotFoundException snfe = new ServiceNotFoundException(implClassName, e);
			if(logger.isLoggable(Level.FINER))
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			
			throw snfe;
		} catch (InstantiationException e) {			
			ServiceNotFoundException snfe = new ServiceNotFoundException(implClassName, e);
			if(logger.isLoggable(Level.FINER))
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, snfe);
			
			throw snfe;
		}
		
		if(logger.isLoggable(Level.FINER))
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, service);
		return service;
	}
}
