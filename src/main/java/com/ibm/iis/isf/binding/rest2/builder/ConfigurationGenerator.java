/*
 * Builds the REST configuration text for a list of services by turning each service and each of
 * its methods into Object-array rows and passing those rows to a configuration template. generate
 * walks the services in order and adds one service row for each. For each service it calls addOps,
 * which, for each method, calls getParameterList, records the method's roles in roleMap, and
 * appends an operation row. getParameterList and addOps share state through hasRequestWrapper and
 * requestWrapperList, so the parameter list must be built before the row that reads them. roleMap
 * and the wrapper list grow on every generate call, and this class never clears them.
 */
package com.ibm.iis.isf.binding.rest2.builder;

import com.ibm.iis.isf.binding.builder.BuilderException;
import com.ibm.iis.isf.binding.builder.MethodMetadata;
import com.ibm.iis.isf.binding.builder.ParamMetadata;
import com.ibm.iis.isf.binding.builder.ServiceMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Generates the REST configuration from the service metadata
 */
public class ConfigurationGenerator {
	/**
	 * Passed as the source class name on every entering and exiting trace call below.
	 */
	private static final String LOG_CLASSNAME = ConfigurationGenerator.class.getName();
	private final Logger logger = Logger.getLogger(ConfigurationGenerator.class.getName());
	/**
	 * Holds one wrapper for each method that has at least one BODY parameter and no input
	 * pass-through. Wrappers are numbered from 1 in the order they are added.
	 */
	private final List<RequestWrapperGenerator> requestWrapperList;
	/**
	 * Written by each getParameterList call and read by addOps right after it, so it only
	 * describes the method most recently processed.
	 */
	private boolean hasRequestWrapper;
	/**
	 * Filled by toArray into a Rest2ServiceMetadata array, so any list element of another
	 * ServiceMetadata type throws ArrayStoreException in the constructor.
	 */
	private final Rest2ServiceMetadata[] services;
	/**
	 * Maps an interface name to a map from method name to allowed roles. addOps fills it and
	 * getRoles reads it back.
	 */
	private final HashMap<String, HashMap<String,String[]>> roleMap;
	private static final String CLASS_SUFFIX = ".class";
	private static final char URLPART_SEPARATOR_CHAR = '/';
	/**
	 * Maps primitive type names to an expression naming the wrapper class's TYPE field.
	 * getClassName appends ".class" to every other name, so "void" is not in the map and becomes
	 * "void.class".
	 */
	private static final HashMap<String, String> PRIMITIVE_MAP;
	/**
	 * Used only when a method's header map is null. The same inner arrays are added to every such
	 * list, so those rows share them.
	 */
	private static final String[][] DEFAULT_HEADERS = new String[][] {{"Cache-Control","no-cache"},{"Pragma","no-cache"},{"Expires","0"}};
	static {
		final HashMap<String, String> primMap = new HashMap<>();
		primMap.put("boolean", "java.lang.Boolean.TYPE");
		primMap.put("byte", "java.lang.Byte.TYPE");
		primMap.put("char", "java.lang.Character.TYPE");
		primMap.put("float", "java.lang.Float.TYPE");
		primMap.put("double", "java.lang.Double.TYPE");
		primMap.put("int", "java.lang.Integer.TYPE");
		primMap.put("long", "java.lang.Long.TYPE");
		primMap.put("short", "java.lang.Short.TYPE");

		PRIMITIVE_MAP = primMap;
	}

	/**
	 * Throws NullPointerException on a null list. It does no other work, so no rows or wrappers
	 * exist until generate runs.
	 */
	public ConfigurationGenerator(final List<ServiceMetadata> serviceList) {
		final String LOG_METHODNAME = "ConfigurationGenerator";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME,LOG_METHODNAME,serviceList);
		}
		services = serviceList.toArray(new Rest2ServiceMetadata[serviceList.size()]);		
		requestWrapperList = new ArrayList<>();
		roleMap = new HashMap<>();
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
		}
	}

	/**
	 * Returns the live list rather than a copy. It stays empty until generate has run and
	 * accumulates across repeated runs.
	 */
	public List<RequestWrapperGenerator> getRequestWrapperList() {
		final String LOG_METHODNAME = "getRequestWrapperList";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME,LOG_METHODNAME,requestWrapperList);
		}
		return requestWrapperList;
	}
	
	/**
	 * Returns one row per input parameter: {name, class expression, missing value, parameter
	 * type}. As a side effect, it sets hasRequestWrapper and may append a wrapper. Example:
	 * (String id URLQUERY, Order o BODY, Item i body) gives bodyCount 2, so a wrapper with names
	 * [o, i] and the two raw qualified type names is added, numbered size()+1.
	 */
	private List<Object[]> getParameterList(final MethodMetadata method, boolean inputPassThrough) throws BuilderException {
		final String LOG_METHODNAME = "getParameterList";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME,LOG_METHODNAME,new Object[]{method, inputPassThrough});
		}
		List<ParamMetadata> parameters = method.getInputParams();
		List<Object[]> paramList = new ArrayList<>();
		int bodyCount = 0;
		String className = null;
		// Keeps the raw qualified type names, generics included, because the wrapper receives
		// these rather than the ".class" expressions stored in the rows.
		String[] paramClasses = new String[parameters.size()];
		int paramId = 0;
		for (final Iterator<ParamMetadata> iter = parameters.iterator(); iter.hasNext();) {
			// Any parameter that is not a Rest2ParamMetadata fails here with ClassCastException.
			Rest2ParamMetadata param = (Rest2ParamMetadata)iter.next();
			String paramType = param.getParamType();
			String name = param.getName();
			className = getClassName(param.getQualifiedTypeName());
			paramClasses[paramId] = param.getQualifiedTypeName();
			// Counting is case-insensitive here, and the second pass below matches "BODY" the same
			// way, so every counted parameter is copied.
			if ("BODY".equalsIgnoreCase(paramType)) {
				++bodyCount;
			}

			paramList.add(new Object[]{name, className, param.getMissingValue(), paramType});			
			++paramId;
		}
		// The flag is reset to false here so that an earlier method's wrapper is not attached to
		// this method's row.
		if (inputPassThrough || bodyCount <= 0) {
			hasRequestWrapper = false;
		} else {
			String[] bodyNames = new String[bodyCount];
			String[] bodyClasses = new String[bodyCount];
			int bodyIndex = 0;
			int paramIdx = 0;
			for (final Iterator<Object[]> iter1 = paramList.iterator(); iter1.hasNext();) {
				Object[] param = iter1.next();
				if ("BODY".equalsIgnoreCase((String)param[3])) {
					bodyNames[bodyIndex] = (String)param[0];
					// paramIdx stays aligned with paramClasses because paramList has exactly one
					// row per parameter, in the same order.
					bodyClasses[bodyIndex] = paramClasses[paramIdx];
					++bodyIndex;
				}
				++paramIdx;
			}
			hasRequestWrapper = true;
			// The number given is size()+1, so after the add, size() equals it, and addOps uses
			// size() to refer to this wrapper.
			requestWrapperList.add(new RequestWrapperGenerator(requestWrapperList.size() + 1, bodyNames, bodyClasses));
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME,LOG_METHODNAME,paramList);
		}
		return paramList;
	}

	/**
	 * Appends one operation row per method of the service that has an HTTP action, tagged with
	 * serviceIndex, the service's 0-based position in generate's loop.
	 */
	private void addOps(final Rest2ServiceMetadata service, final int serviceIndex, final ArrayList<Object[]> methodList) throws BuilderException {
        final String LOG_METHODNAME = "addOps";
        if (logger.isLoggable(Level.FINER)) {
        	logger.entering(LOG_CLASSNAME,LOG_METHODNAME, new Object[]{service, serviceIndex, methodList});
        }
        //Might be NULL
        String httpSessionNeeded  = service.getHttpSession();
        //add method description
        List<MethodMetadata> methods = service.getMethods();
        for (final Iterator<MethodMetadata> iter = methods.iterator(); iter.hasNext();) {
            Rest2MethodMetadata method = (Rest2MethodMetadata)iter.next();
            String opContext = method.getOpContext();
            String httpAction = method.getHttpAction();
            String format = null;
            String inputEncodingOverride = method.getInputEncodingOverride();
            boolean inputPassThrough = method.isInputPassThrough();
            boolean outputPassThrough = method.isOutputPassThrough();
            // Must run before the row is built, because the row reads hasRequestWrapper and the
            // wrapper list size that this call sets.
            List<Object[]> paramList = getParameterList(method, inputPassThrough);
            String[] svcRoles = method.getRolesAllowed();
            Map<String,String>headerMap = method.getHeaderMap();
            // method format, defaults to XML
            if(method.getFormat() == null){
				format = Constants.FORMAT_XML;
			} else {
				format = method.getFormat();
			}
            
            // method resource URL pattern
            if(method.getOpContext() != null){
            	opContext = Constants.FWD_SLASH + method.getOpContext();
        		String[] result = opContext.split("/");
        		StringBuffer buffer = new StringBuffer();
        		for(int x=0; x<result.length;x++){
        			if(result[x].contains("{")){
        				buffer.append("*");
        				buffer.append("/");
        			} else {
        				buffer.append(result[x]);
        				buffer.append("/");
        			}
        		}
        		opContext = buffer.substring(0,buffer.length()-1);
        	}        
            // roles
            if(svcRoles != null && svcRoles.length > 0) {
                HashMap<String,String[]> svcMap = roleMap.get(service.getInterfaceName());
                if(svcMap == null) {
                    svcMap = new HashMap<>();
                    roleMap.put( service.getInterfaceName(), svcMap);
                }
                svcMap.put(method.getName(), svcRoles);
            }
            // Methods with no HTTP action get no row but have still been through getParameterList,
            // so they can add a wrapper and roles. The action is normalised, for example "gET" to
            // "Get". The session flag is true only for a string that Boolean.valueOf reads as
            // true.
            if (httpAction != null) {
                methodList.add(new Object[]{String.valueOf(serviceIndex),
                                            httpAction.substring(0, 1).toUpperCase() +
                                            httpAction.substring(1).toLowerCase(),
                                            opContext, method.getName(),
                                            paramList,
                                            getClassName(method.getReturnParam().getQualifiedTypeName()),
                                            format, hasRequestWrapper ? String.valueOf(requestWrapperList.size()) : null, outputPassThrough, service.getInterfaceName(), 
                                            getRoles(service.getInterfaceName(), method.getName()), (httpSessionNeeded==null)?false:(Boolean.valueOf(httpSessionNeeded)), getHeaders(headerMap),inputEncodingOverride
                                        }
                );
            }
        }
        if (logger.isLoggable(Level.FINER)) {
        	logger.exiting(LOG_CLASSNAME,LOG_METHODNAME);
        }
	}
    
    /**
     * Find the roles allowed for the specified method
     * @param serviceName
     * @param operationName
     * @return String[] or null
     */
    public String[] getRoles(String serviceName, String operationName) {
        final String LOG_METHODNAME = "getRoles";
        if (logger.isLoggable(Level.FINER)) {
        	logger.entering(LOG_CLASSNAME,LOG_METHODNAME,new Object[]{serviceName, operationName});
        }
        HashMap<String, String[]> svcMap = roleMap.get(serviceName);
        String[] roles = null;
        if(svcMap != null) {
            roles = svcMap.get(operationName);
        }
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME,LOG_METHODNAME,roles);
    }
        return roles;
    }
    
    /**
     * Returns the method's headers as {name, value} pairs in the map's iteration order. Only a
     * null map gets the three defaults; an empty map gives an empty list.
     */
    private List<String[]> getHeaders(Map<String,String> headerMap ) {
    	final String LOG_METHODNAME = "getHeaders";
    	if (logger.isLoggable(Level.FINER)) {
    		logger.entering(LOG_CLASSNAME,LOG_METHODNAME,headerMap);
    	}
    	ArrayList<String[]> headers = new ArrayList<>();
    	if(headerMap != null) {
    		ArrayList<Map.Entry<String,String>> list = new ArrayList<>(headerMap.entrySet());
    		for ( Iterator<Map.Entry<String,String>> iter = list.iterator(); iter.hasNext(); ) {
    			Map.Entry<String,String> entry = iter.next();
    			headers.add(new String[]{entry.getKey(),entry.getValue()});
    		}
    	} else { // no headers defined, use defaults
    		for ( int i = 0; i < DEFAULT_HEADERS.length; ++i ) {
    			headers.add(DEFAULT_HEADERS[i]);
    		}
    	}

    	if (logger.isLoggable(Level.FINER)) {
    		logger.exiting(LOG_CLASSNAME,LOG_METHODNAME,headers);
    	}
    	return headers;
    }
    
    /**
     * Turns the exception mapping into {key, value} rows. A null map returns null rather than an
     * empty list, and that null is placed in the service row.
     */
    private List<Object[]> addCheckedExceptions(final Map<String,String>exceptionMap) {
        final String LOG_METHODNAME = "addCheckedExceptions";
        if (logger.isLoggable(Level.FINER)) {
          logger.entering(LOG_CLASSNAME,LOG_METHODNAME,exceptionMap);
        }
        if(exceptionMap == null) {
            if (logger.isLoggable(Level.FINER)) {
              logger.exiting(LOG_CLASSNAME,LOG_METHODNAME,null);
            }
            return null;
        }
        
        final List<Object[]> rslt = new ArrayList<>();
        for(final Iterator<Map.Entry<String,String>>iter = exceptionMap.entrySet().iterator();iter.hasNext();) {
            final Map.Entry<String,String> elem = iter.next();
            rslt.add(new Object[]{elem.getKey(),elem.getValue()});
        }
        
        if (logger.isLoggable(Level.FINER)) {
          logger.exiting(LOG_CLASSNAME,LOG_METHODNAME,rslt);
        }
        return rslt;
    }

    /**
     * Generate the REST configuration
     * @return the configuration text, or null if there are no services
     * @throws BuilderException
     */
	public String generate() throws BuilderException {
        final String LOG_METHODNAME = "generate";
        if (logger.isLoggable(Level.FINER)) {
        	logger.entering(LOG_CLASSNAME,LOG_METHODNAME);
        }
        String applicationName = null;
        String configTemplate = null;
        ArrayList<Object[]> svcList = new ArrayList<>();
        ArrayList<Object[]> opList = new ArrayList<>();
        //no services to export leaves configTemplate null
        if (services != null && services.length != 0) {
            applicationName = services[0].getApplicationName();
            for (int index = 0; index < services.length; ++index) {
                //add service description
            	svcList.add(new Object[]{services[index].getInterfaceName(),
                                        services[index].getQualifiedInterfaceName(),
                                        services[index].getQualifiedFactoryName(),
                                        services[index].getResponseHeader(),
                                        addCheckedExceptions(services[index].getExceptionMapping())});

                //add operations of the service
                addOps(services[index], index, opList);
            }
            // Template arguments are passed in this order: service rows, operation rows,
            // ServerTemplates.DATE, mapping file, application name.
            configTemplate = ServerTemplates.TEMPLATE_CONFIGURATION.getText(new Object[] {svcList,
                                                               opList,
                                                               ServerTemplates.DATE, services[0].getMappingFile(),
                                                               applicationName});
        }
        if (logger.isLoggable(Level.FINER)) {
        	logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, configTemplate);
        }
        return configTemplate;
	}
	
	/**
	 * Turns a type name into a class expression. "java.util.List<java.lang.String>" is cut at the
	 * first "<" and becomes "java.util.List.class", "int" becomes "java.lang.Integer.TYPE", and
	 * "int[]" is not in the map, so it becomes "int[].class". A null name throws
	 * NullPointerException.
	 */
	private String getClassName(String className) {
		final String LOG_METHODNAME = "getClassName";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME,LOG_METHODNAME,className);
		}
		//handle generics
		if (className.endsWith(">")) {
			className = className.substring(0, className.indexOf('<'));
		}
		String str = PRIMITIVE_MAP.get(className);

		if (str != null) {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME,LOG_METHODNAME,str);
			}
			return str;
		} else {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME,LOG_METHODNAME,className + CLASS_SUFFIX);
			}
			return className + CLASS_SUFFIX;
		}
	}
}
