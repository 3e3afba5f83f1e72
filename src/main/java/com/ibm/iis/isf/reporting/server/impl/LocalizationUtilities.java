package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.infrastructure.JarFileClassLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * This class provides all the facilities necessary for localizing content. 
 */
public final class LocalizationUtilities {
	
	private LocalizationUtilities() {
		
	}
	
    /**
     * Static maps shared JVM-wide: loader name to accessor, and RID to loader name. Access is not
     * synchronized.
     */
    private static HashMap<String, ResourceAccessor> loaderMap = 
        new HashMap<String, ResourceAccessor>();
    private static HashMap<String, String> loaderRegisterMap = 
        new HashMap<String, String>();
    

    /**
     * This method determines if the loader exists for 
     * loader name.
     * 
     * @param loaderName Name of the loader.
     * @return True if the loader exists, false otherwise.
     */
    public static boolean doesResourceMappingLoaderExist(String loaderName) {
        if(loaderMap.get(loaderName)!=null) {
            return true;
        }
        return false;
    }
    
    
    /**
     * This method returns a resource mapping loader for 
     * the resource IDentifier..
     * 
     * @param rid 
     * @return IResourceMappingLoader loader present for the rid .
     */
    public static ResourceAccessor getResourceMappingLoaderForRid(String rid) {
        	        
        // On a miss, all resource bundles are registered once and the lookup is repeated;
        // registration errors, including Errors, are swallowed, so the result is simply null.
        String loaderName =loaderRegisterMap.get(rid);

        if (loaderName ==null) {
            try {
                ReportDAO reportDAO = new ReportDAO();
                reportDAO.registerResourceBundles();
            } 
            catch (ReportingException e)
            {
                ReportingException e1 =e;
            }
        	catch (ReportingDAOException e)
            {
                ReportingDAOException e1 =e;
            }
            catch (Error e)
            {
                Error e1 =e;
            }
			finally
            {
                //get the loaderName again after we tried to register it.
                 loaderName =loaderRegisterMap.get(rid);
            } 
        }
        
        if (loaderName !=null){
            return loaderMap.get(loaderName);
        }
        
        return null;
    }
    
    /**
     * This method returns a resource mapping loader for 
     * the loader name.
     * 
     * @param name Name of the loader.
     * @return loader registered under the name.
     */
    public static ResourceAccessor getResourceMappingLoaderByName(String name) {

        return  loaderMap.get(name);
    }
    
    /**
     * This method creates a resource mapping loader for the
     * class loader supplied.
     * 
     * @param loaderName Name of the loader that will contain the resource mapping.
     * @param jarFileClassLoader ClassLoader containing the locale mapping 
     * @param overrideIfExisting If a loader exists then override it.
     * @return True if the loader was created / overritten, false otherwise.
     * @throws ReportingDAOException Thown if the loader
     * cannot be created...
     */
    public static boolean createResourceMappingLoader(String loaderName,
    		JarFileClassLoader jarFileClassLoader, 
            boolean overrideIfExisting) throws ReportingDAOException {
    	
        try{
        	// Returns false only when the loader exists and override is off; otherwise a new
        	// accessor replaces any existing one under that name.
        	if(doesResourceMappingLoaderExist(loaderName) && 
	          !(doesResourceMappingLoaderExist(loaderName) && overrideIfExisting)) {
	            return false;
	        }
        
	        ResourceAccessor retobj = new ResourceAccessorExtension(
	                jarFileClassLoader);
	        
	        loaderMap.put(loaderName, retobj);
        
	        return true;
        }
        catch(ClassCastException e) {
            throw new ReportingDAOException(e.getLocalizedMessage());
        }
        catch(IllegalArgumentException e) {
            throw new ReportingDAOException(e.getLocalizedMessage());
        }
    }

    
    /**
     * This method removes a resource mapping loader for the given name,
     * along with all RIDs registered to it.
     * 
     * @param loaderName Name of the loader to remove.
     * @returns true if removed. false if not
     */
    public static boolean removeResourceMappingLoaderForName(
            String loaderName) {
        
        // The RID map is rebuilt without the entries of this loader, so no RID is left pointing at
        // a removed loader.
        if(doesResourceMappingLoaderExist(loaderName)){

        	Set<String> keySet = loaderRegisterMap.keySet();

        	HashMap<String,String> tempHashMap = new HashMap<String,String>();

        	Iterator<String> iter = keySet.iterator();

        	while (iter.hasNext()) {

        		String key = iter.next();
        		
        		String value = loaderRegisterMap.get(key);

        		if (value.equals(loaderName) != true ) 
        			tempHashMap.put(key,value);
        	}

        	loaderRegisterMap.clear();
        	loaderRegisterMap.putAll(tempHashMap);
        	
        	loaderMap.remove(loaderName);

        	return true;
        }
        return false;
        
    }


    /*
     * @param rid the rid of the resource
     * @param loaderName the name of the loader.
     * @return true if registered false if not
     */
    public static boolean registerRIDToResourceMappingLoader(String rid, String loaderName ) {
    	
    	//check if laoder exists
        if(doesResourceMappingLoaderExist(loaderName) == true) {
            // Registration succeeds only for an existing loader; a RID already registered is moved
            // to the new loader.
            loaderRegisterMap.put(rid, loaderName);
            return true;
        }

        return false;
    }
    
    public static boolean deRegisterRIDToResourceMappingLoader(String rid) {
    	// The lookup may trigger bundle registration first, so deregistering an unknown RID can
    	// register bundles as a side effect.
    	if(getResourceMappingLoaderForRid(rid) != null) {
    		loaderRegisterMap.remove(rid);
    		return true;
    	}
    	return false;
    }

    public static String resolveLocalizedValue (String key, String valueIfEmpty, ResourceAccessor rAccessor) {
    	// Order of preference: the localized text if non-empty, then the key, then valueIfEmpty
    	// when the key is null.
    	String value = key == null ? valueIfEmpty : key;

        String tempValue = key;
        if (rAccessor != null){
        	tempValue = rAccessor.getText(key).getText();
        }
        value = (tempValue != null && tempValue.length() > 0) ? tempValue : value;
        
    	return value;
    }

    /**
     * This class extends the ResourceAccessor class
     * and sets the quiet flag to true 
     */
    public static class ResourceAccessorExtension extends ResourceAccessor {
   
    	ResourceAccessorExtension(
                String resourceBundleName,  Locale locale, ClassLoader classLoader,
                boolean qualifiedBundleName ) {
        	super(resourceBundleName,locale,classLoader,qualifiedBundleName);
        	setQuiet( true );
        }    	
        
        ResourceAccessorExtension(
                String resourceBundleName,  Locale locale, ClassLoader classLoader) {
         	this(resourceBundleName,locale,classLoader, true);
        }
        
        ResourceAccessorExtension(
                String resourceBundleName, ClassLoader classLoader) {
         	this(resourceBundleName, Locale.getDefault(), classLoader);
        }
        
        ResourceAccessorExtension(ClassLoader classLoader) {
         	this(Constants.REPORT_TEMPLATE_PACKAGE_DETAILS_RESOURCE_BUNDLE_NAME,classLoader);
        }
    }
}
