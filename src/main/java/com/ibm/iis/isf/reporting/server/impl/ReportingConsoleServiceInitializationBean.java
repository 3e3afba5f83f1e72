package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportingAdminService;
import com.ibm.iis.isf.reporting.ReportingService;
import com.ibm.iis.isf.reporting.ReportingServiceConfigurationDetails;
import com.ibm.iis.isf.reporting.console.CategoryList;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.service.Initialization;
import com.ibm.iis.isf.service.ServiceFactory;

import java.rmi.RemoteException;
import java.util.HashMap;

/**
 * Startup bean that fills the shared catListMap with the report category list, archival policy
 * values and the role ID to name mapping.
 */
public class ReportingConsoleServiceInitializationBean extends AbstractConsoleServiceBean implements Initialization
{

	public ReportingConsoleServiceInitializationBean()
	{
	    super();
	}

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.iis.isf.service.Initialization#onStartup()
     */
    public void onStartup()
                throws RemoteException
    {
    	long startTime = System.currentTimeMillis();
        // Policy properties are written before the category cache is built, and the role mapping
        // comes last; a failure at any step stops the rest of startup.
        initializeConsoleProperties();
        initCategoryCache();
        getRolesByName();
        logElapsedTime(
        		Constants.REPORTING_CONSOLE_METHOD_ON_STARTUP, startTime);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.iis.isf.service.Initialization#onShutdown()
     */
    public void onShutdown()
        throws RemoteException
    {
    	long startTime = System.currentTimeMillis();
        // clear caches
		if (catListMap != null)
			catListMap.clear();
        logElapsedTime(
        		Constants.REPORTING_CONSOLE_METHOD_ON_SHUTDOWN, startTime);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.iis.isf.service.Initialization#getPriority()
     */
    public int getPriority()      throws RemoteException
    {
        // Priority 9, compared with 6 for ReportingServiceInitializationBean; the framework uses
        // this value to order startup.
        return 9;
    }

    /**
     * Initialize CategoryList cache
     */
    protected void initCategoryCache()
    throws RemoteException
    {
        CategoryList catList = null;
        try
        {
            catList = buildReportCategoryList(null);
            putCategoryList(REPORT_CATEGORY_KEY, catList);
        }
        catch(Exception e)
        {
            throw new RemoteException(e.getLocalizedMessage(), e);
        }
    }

	/**
	 * Get CategoryDAO for superclass using Categories
	 */
    protected CategoryDAO getCategoryDAO()
	{
		return categoryDAO;
	}


    @SuppressWarnings("unchecked")
    protected void putCategoryList(String key, Object obj)
    {
        // This overload accepts any object, which is how policy strings and the role map are
        // stored in the category list cache.
        catListMap.put(key, obj);
    }

    /**
	 * Initialize the Console properties which contain the Reporting archival policy (Expiration policy and History policy).
	 * The policies are written to the service configuration, with their stored values where set and the defaults otherwise, and entered in the map, together with the
	 * max history limit if it is present in the configuration. The values can be fetched from the map whenever required
	 * @throws RemoteException
	*/
    @SuppressWarnings("unchecked")
    public void initializeConsoleProperties() throws RemoteException
    {

        ReportingService reportingService = null;
        ReportingAdminService reportingAdminService = null;

        try
        {
        	reportingService = ServiceFactory.getInstance().getService(ReportingService.class);
        	reportingAdminService=ServiceFactory.getInstance().getService(ReportingAdminService.class);
        	AttributeItem[] attrItem  =  (reportingService.getReportingServiceConfiguration()).getAttributes();
        	AttributeItem[] addingAttrItem  =  new AttributeItem[2];
    		addingAttrItem[0] = new AttributeItem();
    		addingAttrItem[0].setName(Constants.EXPIRATION_POLICY);
    		addingAttrItem[0].setValue(Constants.EXPIRATION_POLICY_VALUE);
    		addingAttrItem[1] = new AttributeItem();
    		addingAttrItem[1].setName(Constants.HISTORY_POLICY);
    		addingAttrItem[1].setValue(Constants.HISTORY_POLICY_VALUE);
    		// The maximum history limit and any stored policies are taken from the existing
    		// configuration; other attributes are not cached.
    		for(int x = 0 ; x < attrItem.length ; x++ ) {
    			if(attrItem[x].getName().equals(ReportConstants.ATTR_SC_MAX_HISTORY_LIMIT) )
    				putCategoryList(ReportConstants.ATTR_SC_MAX_HISTORY_LIMIT,attrItem[x].getValue());
    			for(int y = 0 ; y < addingAttrItem.length ; y++ ) {
    				if(attrItem[x].getName().equals(addingAttrItem[y].getName()))
    					addingAttrItem[y].setValue(attrItem[x].getValue());
    			}
    		}
    		ReportingServiceConfigurationDetails rsConfigDetails = reportingService.getReportingServiceConfiguration();
            if(addingAttrItem.length > 0) {
            	// Only the two policies are passed; the modification keeps the configuration's
            	// other attributes and adds a policy it does not hold yet.
            	rsConfigDetails.setAttributes(addingAttrItem);
            	reportingAdminService.modifyReportingServiceConfiguration(rsConfigDetails,false);
            }
            putCategoryList(Constants.EXPIRATION_POLICY,addingAttrItem[0].getValue());
            putCategoryList(Constants.HISTORY_POLICY,addingAttrItem[1].getValue());
            // When the expiration value is the default constant, this branch stores
            // EXPIRE_AFTER_VALUE.
            if(addingAttrItem[0].getValue().equals(Constants.EXPIRATION_POLICY_VALUE))
            	putCategoryList(Constants.EXPIRE_AFTER,Constants.EXPIRE_AFTER_VALUE);
            else
            	putCategoryList(Constants.EXPIRE_AFTER,addingAttrItem[0].getValue());

        }
        catch(Exception e)
        {
            // The cause is dropped here; only the localized message survives.
            throw new RemoteException(e.getLocalizedMessage());
        }

    }

    /**
	 * Get the roleNames to role Id mapping form the DirectoryService ,so that it can be used in the code when required
	 * @throws RemoteException
	 */
    @SuppressWarnings("unchecked")
    public void getRolesByName() throws RemoteException
    {
        DirectoryService directoryService = null;
        try
        {
            directoryService = ServiceFactory.getInstance().getService(DirectoryService.class);
            HashMap <String,String> roleNamesHashMap = null;
            if(directoryService != null)
            {
            		roleNamesHashMap = new HashMap <String,String> ();
            		// "*" is passed as the name pattern so every role is read; the map is keyed by
            		// role ID with the name as the value, the reverse of the method's name.
            		Role[] roles=directoryService.findRolesByName("*");
            		for(int x = 0 ; x < roles.length ; x++) {
            			roleNamesHashMap.put(roles[x].getRoleId(),roles[x].getName());

            		}
            		// With no directory service, nothing is stored under this key and no error is
            		// raised.
            		putCategoryList(Constants.ROLENAMES_ID_MAPPING,roleNamesHashMap);
            }
        }
        catch(Exception e)
        {
            throw new RemoteException(e.getLocalizedMessage());
        }

    }
}
