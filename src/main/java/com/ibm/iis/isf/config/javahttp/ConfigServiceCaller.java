/*
 * Dispatch table that lets a generic service caller invoke ConfigService methods by a string key.
 * The constructor registers one MethodCaller per operation in the inherited methodCallers map.
 * Each key is the method name followed by the simple names of its parameter types, so overloads
 * such as the two getDescription forms get distinct keys. Each caller casts the service instance
 * to ConfigService and the positional entries of the parameters array to the declared types.
 * Through isVoidInput and isVoidOutput it reports whether the operation takes arguments and
 * whether it returns a value.
 */
package com.ibm.iis.isf.config.javahttp;

import com.ibm.iis.isf.config.ConfigService;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

import java.util.Locale;

public class ConfigServiceCaller extends AbstractServiceCaller
{
	public ConfigServiceCaller()
	{
	    // Void operations return null from callService and report isVoidOutput as true.
	    methodCallers.put("setProperty.String.String", new MethodCaller()
			{
				public Object callService(Object serviceInstance, Object[] parameters)
					throws Throwable
				{
       			 ((ConfigService) serviceInstance).setProperty(
       					 (String) parameters[0],(String) parameters[1]);
       			 return null;
				}
				
				public boolean isVoidInput()
				{
					return false;
				} 
				
				public boolean isVoidOutput()
				{
					return true;
				}
			});	
	    methodCallers.put("unSetProperty.String", new MethodCaller()
			{
				public Object callService(Object serviceInstance, Object[] parameters)
					throws Throwable
				{
       			 ((ConfigService) serviceInstance).unSetProperty(
       					 (String) parameters[0]);
       			 return null;
				}
				
				public boolean isVoidInput()
				{
					return false;
				} 
				
				public boolean isVoidOutput()
				{
					return true;
				}
			});	
	    // This is the only entry without parameters, so its key has no type suffix, isVoidInput is
	    // true and the parameters array is never read.
	    methodCallers.put("refreshPropertiesCache", new MethodCaller()
			{
				public Object callService(Object serviceInstance, Object[] parameters)
					throws Throwable
				{
       			 ((ConfigService) serviceInstance).refreshPropertiesCache();
       			 return null;
				}

				public boolean isVoidInput()
				{
					return true;
				}

				public boolean isVoidOutput()
				{
					return true;
				}
			});
	    methodCallers.put("getProperties.String", new MethodCaller()
			{
				public Object callService(Object serviceInstance, Object[] parameters)
					throws Throwable
				{
       			return ((ConfigService) serviceInstance).getProperties(
       					(String) parameters[0]);
				}
				
				public boolean isVoidInput()
				{
					return false;
				} 
				
				public boolean isVoidOutput()
				{
					return false;
				}
			});	
	    methodCallers.put("getDescription.String", new MethodCaller()
			{
				public Object callService(Object serviceInstance, Object[] parameters)
					throws Throwable
				{
       			 return ((ConfigService) serviceInstance).getDescription(
       					 (String) parameters[0]);
				}
				
				public boolean isVoidInput()
				{
					return false;
				} 
				
				public boolean isVoidOutput()
				{
					return false;
				}
			});	  
	    // This key differs from the previous entry only by the Locale suffix; parameters[1] must
	    // be a Locale or the cast fails.
	    methodCallers.put("getDescription.String.Locale", new MethodCaller()
			{
				public Object callService(Object serviceInstance, Object[] parameters)
					throws Throwable
				{
       			 return ((ConfigService) serviceInstance).getDescription(
       					 (String) parameters[0],(Locale)(parameters[1]));
				}
				
				public boolean isVoidInput()
				{
					return false;
				} 
				
				public boolean isVoidOutput()
				{
					return false;
				}
			});	
	}
	
	/**
	 * The fully qualified ConfigService interface name identifies which service this table
	 * dispatches to.
	 */
	public String getServiceName()
	{
		return "com.ibm.iis.isf.config.ConfigService";
	}
}
