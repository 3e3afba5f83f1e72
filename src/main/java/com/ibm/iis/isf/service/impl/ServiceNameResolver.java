/*
 * Maps a service name to the fully qualified name of its interface for a given provider key. On
 * first use of a key, it reads every META-INF/services resource of that name visible to the class
 * loader. It treats each property key as an interface class name and records that name under the
 * class's Service annotation name. Each resulting map is cached per key, and all lookups and loads
 * run while holding the cache's lock.
 */
package com.ibm.iis.isf.service.impl;

import com.ibm.iis.isf.service.Service;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Service name resolver 
 * Resolves a service name to an interface
 * based on the service provider interface
 * 
 */
public class ServiceNameResolver {
	
	private static final Logger logger = Logger.getLogger(ServiceNameResolver.class.getName());
	/**
	 * The outer key is the provider interface string; the inner map goes from Service annotation
	 * name to interface class name. Entries are never removed, so a key keeps its first map, even
	 * an empty one, for the life of the class.
	 */
	private static final HashMap<String,HashMap<String,String>> SERVICES_MAPS = new HashMap<String, HashMap<String,String>>();
	
	/**
	 * Looks up the interface registered for a service name.
	 * 
	 * @param serviceName the name of the service
	 * @param serviceProviderInterface the service's service provider
	 * @return return the interface of the service
	 */
	public static String getServiceInterface(String serviceName, String serviceProviderInterface) {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(ServiceNameResolver.class.getName(), "getServiceInterface", new Object[] {serviceName, serviceProviderInterface});
		}
		
		// Null or empty arguments return null before any locking or scanning, the same result as
		// an unknown service name.
		if (serviceName == null || serviceName.length() <= 0 ||
				serviceProviderInterface == null || serviceProviderInterface.length() <= 0) {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(ServiceNameResolver.class.getName(), "getServiceInterface", null);
			}
			return null;
		}
		
		// Because the lock is held across the load, concurrent first requests for one key cause a
		// single scan, and other lookups wait for it.
		synchronized (SERVICES_MAPS) {
			HashMap<String, String> servicesMap = SERVICES_MAPS.get(serviceProviderInterface);
			if(servicesMap == null) {
				servicesMap = loadServicesMap(serviceProviderInterface);
				SERVICES_MAPS.put(serviceProviderInterface, servicesMap);
			}
			String serviceInterface = servicesMap.get(serviceName);
			
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(ServiceNameResolver.class.getName(), "getServiceInterface", serviceInterface);
			}
			return serviceInterface;
		}
	}
	
	private static HashMap<String,String> loadServicesMap(String serviceProviderInterface) {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(ServiceNameResolver.class.getName(), 
					"loadServices", 
					serviceProviderInterface);
		}
		
		HashMap<String,String> servicesMap = new HashMap<String,String>();
		
		// The thread's context class loader is tried first, with the resolver's own loader as the
		// fallback; the same loader then loads each listed interface.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl == null) {
			cl = ServiceNameResolver.class.getClassLoader();
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.finer("Using classloader " + cl);
		}
		
		Enumeration<URL> en = null;
		try {
			// Every matching resource is returned, for example one per jar that ships a file of
			// this name, and all of them are merged into one map.
			en = cl.getResources("META-INF/services/" + serviceProviderInterface);
		} catch (IOException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, ServiceNameResolver.class.getName(), 
						"loadServices", 
						e.getMessage(),
						e);
			}
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(ServiceNameResolver.class.getName(), 
						"loadServices", 
						servicesMap);
			}
			// The caller still caches this empty map, so a failed scan is not retried for this
			// key.
			return servicesMap;
		}
		while (en.hasMoreElements()) {
			URL url = en.nextElement();
			
			if (logger.isLoggable(Level.FINER)) {
				logger.finer("Loading " + url);
			}
			
			Properties prop = new Properties();
			try {
				// A stream that fails to open or parse is only logged at FINER, and the loop below
				// then runs on whatever the Properties object holds.
				InputStream is = url.openStream();
				try {
					prop.load(is);
				} finally {
					is.close();
				}
			} catch (IOException e) {
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, ServiceNameResolver.class.getName(), 
							"loadServices", 
							e.getMessage(), 
							e);
				}
			}
			
			Enumeration<Object> en2 = prop.keys();
			while (en2.hasMoreElements()) {
				String serviceInterface = (String) en2.nextElement();
				try {
					Class<?> c = cl.loadClass(serviceInterface);
					
					Service serviceAnnotation = 
						c.getAnnotation(Service.class);
					if (serviceAnnotation != null) {
						if (logger.isLoggable(Level.FINER)) {
							logger.finer("Add service name " + 
									serviceAnnotation.name() +
									" for service interface " + 
									serviceInterface);
						}
						
						// When two interfaces declare the same service name, the later one read
						// replaces the earlier entry; the order follows resource and key
						// enumeration.
						servicesMap.put(serviceAnnotation.name(), serviceInterface);
					} else {
						if (logger.isLoggable(Level.FINER)) {
							logger.finer("Service annotation not found on interface " + serviceInterface);
						}
					}
					
				} catch (ClassNotFoundException e) {
					// A listed class that cannot be loaded is skipped after a FINER log, so one
					// bad entry does not stop the rest.
					if (logger.isLoggable(Level.FINER)) {
						logger.logp(Level.FINER, ServiceNameResolver.class.getName(), 
								"loadServices", 
								e.getMessage(), 
								e);
					}
					
				}
			}
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(ServiceNameResolver.class.getName(), 
					"loadServices", 
					servicesMap);
		}
		
		return servicesMap;
	}
}
