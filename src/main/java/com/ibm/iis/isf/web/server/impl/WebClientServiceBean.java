/*
 * Serves web client data by passing each lookup and update to a ModuleRepository created per bean;
 * that repository keeps its modules and per-user summaries in static maps, so every bean instance
 * sees the same data. The framework context root is read from configuration once, in the
 * constructor, and is used only to build the default silent login target. The authentication
 * service is looked up on first use and then reused for both silent login methods.
 */
package com.ibm.iis.isf.web.server.impl;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.web.HomeSummaryObject;
import com.ibm.iis.isf.web.ItemObject;
import com.ibm.iis.isf.web.ModuleObject;
import com.ibm.iis.isf.web.WebClientService;
import com.ibm.iis.isf.web.WebDisplayObject;
import com.ibm.iis.isf.web.WebServiceException;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.security.auth.login.LoginException;

/**
 * Provides access to common web client data and service configurations.
 */

public class WebClientServiceBean implements WebClientService
{
    private static final LogHelper log = new JavaLogHelper(
            WebClientServiceBean.class.getName());

    private ModuleRepository webRepository = null;
    /**
     * Holds the context root with no leading slash and with a trailing slash, or the empty string
     * when none is configured; the constructor replaces this initial value.
     */
    private String frameworkContextRoot = "";
    private AuthenticationService authenticationService = null;
    
    public WebClientServiceBean()
    {
        webRepository = new ModuleRepository();
        frameworkContextRoot = genFrameworkContextRoot();
    }

    /**
     * Get the WebDisplayObjects of all primary tabs.
     *
     * @return WebDisplayObject[]
     * @throws WebServiceException
     */
    public WebDisplayObject[] getPrimaryTabs() throws WebServiceException
    {
        WebDisplayObject[] webDisplayObject = null;
        // Only this method logs repository failures and wraps them in WebServiceException; the
        // other methods return repository results, including null, unchanged.
        try
        {
            webDisplayObject = webRepository.getPrimaryTabs();
        }
        catch (Exception e)
        {
            log.error(Strings_CommonServices.E_FAIL_TO_GET_PRIMARY_TABS, new Object[]{e.getMessage()});
            
            throw new WebServiceException(e);
        }

        return webDisplayObject;
    }
  
    /**
     * Get a single ItemObject based on the passes in item ID.
     *
     * @param itemId 
     * @throws WebServiceException
     */
    public ItemObject getItemById( String itemId) 
    throws WebServiceException 
    {
        // Returns null when no browse item has this name.
        return webRepository.getItemById( itemId );
    }

    /**
     * Get the ModuleObjects based on the passed in primary tab name. 
     *
     * @param tabName 
     * @throws WebServiceException
     */
    public ModuleObject[] getModulesByPrimaryTabName(String tabName)
    throws WebServiceException
    {
    	// Returns null, not an empty array, when no module is on the tab.
    	return webRepository.getModulesByPrimaryTabName( tabName );
    }
    
    /**
     * Get max history setting.
     * 
     * @param primaryTabName
     * @throws WebServiceException
     */
    public int getMaxHistory(String primaryTabName) 
    throws WebServiceException
    {
        // Returns 0 when no module on the tab has a history tab.
        return webRepository.getMaxHistory( primaryTabName );
    }
    
    public WebDisplayObject[] getSummaryList()
    throws WebServiceException
    {
        return webRepository.getSummaryList();
    }
    
    public WebDisplayObject[] getSummaryPages()
    throws WebServiceException
    {
    	return webRepository.getSummaryPages();
    }

	public HomeSummaryObject getUserSummaries(String userName)
	throws WebServiceException
	{
		// A null result means no summary choice is stored for this user.
		return webRepository.getUserSummaries(userName);	
	}
	
	public void setUserSummaries(String userName, String[] theList, String[] thePages)
	throws WebServiceException
	{
	    // Passing null for both lists clears the user's stored choices.
	    webRepository.setUserSummaries(userName, theList, thePages);	
	}
	    
	/**
     * Get a single string value based on the passed in key. 
     *
     * @param key 
     * @throws WebServiceException
     */
	public String getProperty(String key) 
	throws WebServiceException 
	{
		return webRepository.getProperty(key);
	}
	
	/**
     * Get all the strings in a Hashtable format. 
     *
     * @return Hashtable<String, String> strings 
     * @throws WebServiceException
     */
	public Hashtable<String, String> getAllProperties()
	throws WebServiceException
	{
		return webRepository.getAllProperties();
	}
	
	/**
     * Set a single value to the repository. 
     *
     * @param key 
     * @param value 
     * @throws WebServiceException
     */
	public boolean setProperty(String key, String value)
	throws WebServiceException 
	{
		// Returns true when at least one module had a help mapping with this key; no mapping is
		// added when none matches.
		return webRepository.setProperty(key, value);
	}

    public String getSilentLoginURL() throws LoginException,
                                             RemoteException {

        // Example: a configured root of "/ibm/iis" gives the target "ibm/iis/common/index.jsp";
        // with no root configured, the target is just "common/index.jsp".
        String targetUrl = frameworkContextRoot + "common/index.jsp";
        String silentLoginUrl = getAuthenticationService().getSilentLoginUrl(targetUrl);
        log.debug("WebClientServiceBean().getSilentLoginURL() silentLoginUrl is " + silentLoginUrl);
        return silentLoginUrl;
    }

    public String getSilentLoginURL(String requestURL) throws LoginException,
                                             RemoteException {
        
        // The caller's URL is passed on unchanged, without the framework context root.
        String silentLoginUrl = getAuthenticationService().getSilentLoginUrl(requestURL);
        log.debug("WebClientServiceBean()..getSilentLoginURL(requestURL) silentLoginUrlWithParms is " + silentLoginUrl);
        return silentLoginUrl;
    }
    
    /**
     * Removes at most one leading slash and appends one slash, so "/ibm/iis" becomes "ibm/iis/",
     * "ibm" becomes "ibm/", and "//x" becomes "/x/"; a missing or empty property gives the empty
     * string.
     */
    private String genFrameworkContextRoot() {
        // read the context root from the config properties, without a leading slash
        String contextRoot = "";
        String tempRoot = IISConfigProperties.getProperty("com.ibm.iis.isf.web.contextroot");
        if(null != tempRoot && tempRoot.length() != 0) {
            if(tempRoot.indexOf('/') == 0) {
                contextRoot = tempRoot.substring(1, tempRoot.length()) + "/";
            } else {
                contextRoot = tempRoot + "/";
            }
        }
        log.debug("WebClientServiceBean().genFrameworkContextRoot generated context root is " + contextRoot);
        return contextRoot;
    }

    private AuthenticationService getAuthenticationService()
    throws RemoteException
    {
        // The service is looked up once and cached in the field; a failed lookup leaves the field
        // null, so the next call tries again. ServiceNotFoundException is rethrown as
        // RemoteException, with the original as its cause and its localized message.
        if (this.authenticationService == null) {
            try {
                authenticationService = ServiceFactory
                        .getInstance().getService(
                                AuthenticationService.class);
            } catch (ServiceNotFoundException e) {
                throw new RemoteException(e.getLocalizedMessage(), e);
            }
        }
        return authenticationService;
    }

}
