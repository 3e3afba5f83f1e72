package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemComparator;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportingConsoleService;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingService;
import com.ibm.iis.isf.reporting.console.CategoryList;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;

import javax.security.auth.login.LoginException;

/**
 * ReportingConsoleServiceBean implements the ReportingConsoleService.
 */
public class ReportingConsoleServiceBean extends AbstractConsoleServiceBean implements ReportingConsoleService

{
    /**
     * Adds category with the specified name to the element tree.
     * @param categoryPath the path of the category to be added.
     * @return CategoryItems representing the newly added category.
     * @throws ReportingException if a reporting error occurred.
     * @throws RemoteException if a remote or other exception occurs.
     *
     */

    public CategoryItem[] addReportAndResultsCategory
        (String categoryPath) throws ReportingException, RemoteException
    {
	long startTime = System.currentTimeMillis();
        ReportingService rptSvc = this.lookupReportingService();
        if(this.getLogger().isTraceEnabled())
            this.getLogger().trace(Strings.T_CONSOLE_MSG, Strings.T_CONSOLE_ADD_REPORT_RESULT_CATEGORY.getText(categoryPath));
        // The reporting service is looked up before the trace call, so a failed lookup throws
        // before anything is logged or cached.
        CategoryItem[] items = rptSvc.addReportAndResultsCategory(categoryPath);
        if(this.getLogger().isTraceEnabled())
            this.getLogger().trace(Strings.T_CONSOLE_MSG, Strings.T_CONSOLE_UPDATE_REPORT_CATEGORY_CACHE.getText());
        // The report category cache is rebuilt only after the service call returns; if
        // addReportAndResultsCategory throws, the cache is left as it was and no elapsed time is
        // logged.
        refreshReportCategoryCache();
        logElapsedTime(Constants.REPORTING_CONSOLE_METHOD_ADD_REPORT_AND_RESULTS_CATEGORY, startTime);
        return items;
    }

    /**
     * Deletes category from the system.
     * @param categoryId the ID of the category to be deleted.
     * @return CategoryItem representing the newly removed category.
     * @throws ReportingException if a reporting error occurred.
     * @throws RemoteException if a remote or other exception occurs.
     *
     */

    public CategoryItem deleteCategory
        (String categoryId) throws ReportingException, RemoteException
    {
	long startTime = System.currentTimeMillis();
        ReportingService rptSvc = this.lookupReportingService();
        if(this.getLogger().isTraceEnabled())
        	this.getLogger().trace(Strings.T_CONSOLE_MSG, Strings.T_CONSOLE_DELETE_CATEGORY.getText(categoryId));
        CategoryItem item = rptSvc.deleteCategory(categoryId);
        if(this.getLogger().isTraceEnabled())
            this.getLogger().trace(Strings.T_CONSOLE_MSG, Strings.T_CONSOLE_UPDATE_REPORT_CATEGORY_CACHE.getText());
        // Refreshing here keeps the cached report category list in step with the deletion; a
        // failure while rebuilding surfaces as a RemoteException even though the delete has
        // already happened.
        refreshReportCategoryCache();
        logElapsedTime(Constants.REPORTING_CONSOLE_METHOD_DELETE_CATEGORY, startTime);
        return item;
    }

    /**
     * Deletes category from the system.
     * @param categoryId the ID of the category to be deleted.
     * @param deleteElements whether the elements of the category are deleted as well.
     * @return CategoryItem representing the newly removed category.
     * @throws ReportingException if a reporting error occurred.
     * @throws RemoteException if a remote or other exception occurs.
     *
     */

    public CategoryItem deleteCategory(String categoryId, boolean deleteElements) throws ReportingException, RemoteException
    {
	long startTime = System.currentTimeMillis();
        ReportingService rptSvc = this.lookupReportingService();
        if(this.getLogger().isTraceEnabled())
        	this.getLogger().trace(Strings.T_CONSOLE_MSG, Strings.T_CONSOLE_DELETE_CATEGORY.getText(categoryId)+", "+
                				Strings.T_CONSOLE_DELETE_ELEMENTS.getText(new Boolean(deleteElements).toString()));
        // The flag is passed through unchanged; this overload logs its elapsed time under the same
        // method constant as the single-argument delete.
        CategoryItem item = rptSvc.deleteCategory(categoryId,deleteElements);
        if(this.getLogger().isTraceEnabled())
            this.getLogger().trace(Strings.T_CONSOLE_MSG, Strings.T_CONSOLE_UPDATE_REPORT_CATEGORY_CACHE.getText());
        refreshReportCategoryCache();
        logElapsedTime(Constants.REPORTING_CONSOLE_METHOD_DELETE_CATEGORY, startTime);
        return item;
    }

    /**
     * Modify a persisted instance of a category in the system.
     * @param categoryItems is an array of category item names and descriptions of the category to create.
     * @throws ReportingException if a reporting error occurred.
     * @throws RemoteException if a remote or other exception occurs.
     *
     */

    public CategoryItem[] modifyCategories
        (CategoryItem[] categoryItems) throws ReportingException, RemoteException
    {
	long startTime = System.currentTimeMillis();
        ReportingService rptSvc = this.lookupReportingService();
        if(this.getLogger().isTraceEnabled())
            this.getLogger().trace(Strings.T_CONSOLE_MSG, Strings.T_CONSOLE_MODIFY_CATEGORY.getText());
        // The cache refresh that follows runs only if this call succeeds, and a failed refresh is
        // reported after the modification is already applied.
        CategoryItem[] items = rptSvc.modifyCategories(categoryItems);
        if(this.getLogger().isTraceEnabled())
            this.getLogger().trace(Strings.T_CONSOLE_MSG, Strings.T_CONSOLE_UPDATE_REPORT_CATEGORY_CACHE.getText());
        refreshReportCategoryCache();
        logElapsedTime(Constants.REPORTING_CONSOLE_METHOD_MODIFY_CATEGORIES, startTime);
        return items;
    }



    /**
     * Update the cache and bring back only those template categories which are accessible to the user.
     * @throws RemoteException if a remote or other exception happened.
     */
    public void refreshTemplateCategoryCache() throws RemoteException
    {
    	long startTime=System.currentTimeMillis();
        CategoryList catList = null;
        try
        {
             // The current cached list is handed to the builder, so a rebuild can start from what
             // is already cached rather than from nothing.
             catList = buildTemplateCategoryList(getCategoryList(TEMPLATE_CATEGORY_KEY));
             putCategoryList(TEMPLATE_CATEGORY_KEY, catList);
        }
        catch(Exception e)
        {
            // Any failure, checked or unchecked, is wrapped with its cause kept, and the cache
            // entry is left unchanged because the put never runs.
            throw new RemoteException(e.getLocalizedMessage(), e);
        }
	 	logElapsedTime(
	 			Constants.REPORTING_CONSOLE_METHOD_REFRESH_TEMPLATE_CATEGORY_CACHE,
	 			startTime);
    }


    /**
     * Update the cache and bring back only those report categories which are accessible to the user.
     * @throws RemoteException if a remote or other exception happened.
     */
    public void refreshReportCategoryCache()  throws RemoteException
    {
    	long startTime=System.currentTimeMillis();
        CategoryList catList = null;
        try
        {
            // Same pattern as the template refresh: build from the cached list, then replace the
            // entry under REPORT_CATEGORY_KEY.
            catList = buildReportCategoryList(getCategoryList(REPORT_CATEGORY_KEY));
            putCategoryList(REPORT_CATEGORY_KEY, catList);
          
        }
        catch(Exception e)
        {
            throw new RemoteException(e.getLocalizedMessage(), e);
        }
	 	logElapsedTime(
	 			Constants.REPORTING_CONSOLE_METHOD_REFRESH_REPORT_CATEGORY_CACHE,
	 			startTime);
    }


    /**
     * Brings back only those template categories which are accessible to the received user.
     * @return a CategoryList object.
     * @throws RemoteException if a remote or other exception happened.
     */
    public CategoryList getTemplateCategoryCache() throws RemoteException
    {
    	long startTime=System.currentTimeMillis();
       CategoryList catList = null;
        try
        {
            catList = getCategoryList(TEMPLATE_CATEGORY_KEY);
            // The list is built lazily on first request, from null rather than a cached list; a
            // non-null cached list is returned as is, even if stale.
            if ( catList == null )
            {
                catList = buildTemplateCategoryList(null);
                putCategoryList(TEMPLATE_CATEGORY_KEY, catList);
            }
        }
        catch(Exception e)
        {
            throw new  RemoteException(e.getLocalizedMessage(), e);
        }
	 	logElapsedTime(
	 			Constants.REPORTING_CONSOLE_METHOD_GET_TEMPLATE_CATEGORY_CACHE,
	 			startTime);
        return catList;
    }



    /**
     * Brings back only those report categories which are accessible to the received user.
     * @return a CategoryList object.
     * @throws RemoteException if a remote or other exception happened.
     */
    public CategoryList getReportCategoryCache() throws RemoteException
    {
    	long startTime=System.currentTimeMillis();
        CategoryList catList = null;
        try
        {
            catList = getCategoryList(REPORT_CATEGORY_KEY);
            // Lazy build on a cache miss; the existing entry is otherwise returned without
            // rebuilding.
            if (catList == null)
            {
                catList = buildReportCategoryList(null);
                putCategoryList(REPORT_CATEGORY_KEY, catList);
            }
        }
        catch(Exception e)
        {
            throw new RemoteException(e.getLocalizedMessage(), e);
        }
	 	logElapsedTime(
	 			Constants.REPORTING_CONSOLE_METHOD_GET_REPORT_CATEGORY_CACHE,
	 			startTime);
        return catList;
    }



    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingConsoleService#getReportingHomeURL()
     */
    public String getReportingHomeURL()
    {
    	// The context root from genFrameworkContextRoot already ends in a slash when set, or is
    	// empty, so the home URL constant is appended directly.
    	return genFrameworkContextRoot() + com.ibm.iis.isf.web.resources.Constants.REPORTING_HOME_URL;
    }

    /*
     * This method does not come from a default property
     * It is configured to IISConfigProperties
     */

    private String genFrameworkContextRoot()
    {
        // An unset or empty property yields an empty root, so the caller's URL then starts with
        // the home URL constant alone.
        String contextRoot = "";
        String tempRoot = IISConfigProperties.getProperty("com.ibm.iis.isf.web.contextroot");
        if (tempRoot != null && tempRoot.length() != 0)
        {
            // Only one leading slash is stripped and one trailing slash added; for example
            // "/ibm/iis" becomes "ibm/iis/" and "ibm" becomes "ibm/".
            if (tempRoot.indexOf('/') == 0)
            {
                contextRoot = tempRoot.substring(1, tempRoot.length()) + "/";
            }
            else
                contextRoot = tempRoot + "/";
        }

        getLogger().debug("ReportingConsoleServiceBean().genFrameworkContextRoot generated context root is "+contextRoot);

        return contextRoot;

    }


    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportingConsoleService#getReportingHomeSilentLoginURL()
     */
    public String getReportingHomeSilentLoginURL() throws LoginException, RemoteException
    {
        String silentLoginUrl = null;
        try
        {
            silentLoginUrl = getAuthenticationService().getSilentLoginUrl(this.getReportingHomeURL());
        }
        catch (RemoteException e)
        {
            getLogger().error(Strings_CommonServices.E_FAIL_TO_ACCESS_WEB_CLIENT_SERVICE, e);
            // The failure is logged first, then rethrown as a new RemoteException that keeps the
            // original as its cause.
            throw new RemoteException(e.getLocalizedMessage(), e);
        }

        return silentLoginUrl;
    }

    /**
     * Brings back most recent reports(based on last update time)
     * @return CategoryItem Array containing IDs and names of the received report categories .
     * @throws RemoteException
     *
     */
    public CategoryItem[] getRecentReports()
    throws RemoteException {
    	long startTime = System.currentTimeMillis();
    	// The arrays start empty so that when nothing is accessible the method returns a
    	// zero-length array rather than null.
    	ReportDetails[] recentReports  = new ReportDetails[0];
    	ReportDetails[] outputReportDetails  = new ReportDetails[0];
        CategoryItem[] catItems = new CategoryItem[0];
    	try
    	{
    		// A null template with the maximum recent reports option queries across all templates,
    		// capped at that maximum.
    		recentReports = getReportingQueryDAO().findMinimalReportDetailsForReportTemplate(
                    null, getUser(), Utilities.getValueRootOnlyQueryOption(Utilities.getMaxRecentReports()));
            // filter results for user security
            List accessibleReportDetails = filterReportingObjectsForPrincipal(Constants.REPORTING_CONSOLE_METHOD_GET_RECENT_REPORTS,
                    recentReports,
                    new Permission[] { Permission.READ });
            // The size check avoids building and sorting an array when the security filter removed
            // every entry.
            if (accessibleReportDetails.size() > 0)
            {
                outputReportDetails = (ReportDetails[]) accessibleReportDetails.toArray(new ReportDetails[accessibleReportDetails.size()]);
                if(outputReportDetails.length > 0){
                    // Sorting uses CategoryItemComparator on the filtered results, so the returned
                    // order comes from the comparator and not from the query.
                    Arrays.sort(outputReportDetails, new CategoryItemComparator());
                }
            }

    	    // ReportDetails elements are copied one by one into a CategoryItem array, because the
    	    // method returns the CategoryItem array type.
    	    catItems = new CategoryItem[outputReportDetails.length];
    	    for (int i = 0; i < outputReportDetails.length; i++){
    	        catItems[i] = outputReportDetails[i];
    	    }
    	}
        catch (ReportingDAOException rde)
        {
        	String error = Utilities.logDAOException(Constants.REPORTING_CONSOLE_METHOD_GET_RECENT_REPORTS, rde);
            // Only the logged message is kept; the DAO exception is not attached as the cause.
            throw new RemoteException(error);
        }
        logElapsedTime(Constants.REPORTING_CONSOLE_METHOD_GET_RECENT_REPORTS, startTime);
        return catItems;
	}

	/**
     * get reports for a report template.
	 * @param reportTemplate report template id
	 * @return ReportDetails Array of the accessible reports of the report template.
	 * @throws RemoteException
	 *
	 */
	public ReportDetails[] getReportsForReportTemplate(String reportTemplate)
	throws RemoteException {
		long startTime = System.currentTimeMillis();
		ReportDetails[] reportsForReportTemplate  = new ReportDetails[0];
		ReportDetails[] outputReportDetails  = new ReportDetails[0];
		try
		{
			// Unlike getRecentReports, this query sets no result limit.
			reportsForReportTemplate = getReportingQueryDAO().findMinimalReportDetailsForReportTemplate(
                    reportTemplate, getUser(), Utilities.getValueRootOnlyQueryOption());

	        // filter results for user security
	        List accessibleReportDetails = filterReportingObjectsForPrincipal(Constants.REPORTING_CONSOLE_METHOD_GET_REPORTS_FOR_REPORT_TEMPLATE,
	        		reportsForReportTemplate,
	                new Permission[] { Permission.READ });
	        if (accessibleReportDetails.size() > 0)
	        {
                outputReportDetails = (ReportDetails[]) accessibleReportDetails.toArray(new ReportDetails[accessibleReportDetails.size()]);
	            if(outputReportDetails.length > 0){
	                Arrays.sort(outputReportDetails, new CategoryItemComparator());
	            }
	        }
		}
		catch (ReportingDAOException rde)
		{
			String error = Utilities.logDAOException(Constants.REPORTING_CONSOLE_METHOD_GET_REPORTS_FOR_REPORT_TEMPLATE, rde);
			throw new RemoteException(error);
		}
		logElapsedTime(Constants.REPORTING_CONSOLE_METHOD_GET_REPORTS_FOR_REPORT_TEMPLATE, startTime);
		return outputReportDetails;
	}

    protected CategoryList getCategoryList(String key)
    {
        // The cache map is shared with the initialization bean, which also stores non-category
        // values in it under other keys.
        return (CategoryList) catListMap.get(key);
    }

    @SuppressWarnings("unchecked")
    protected void putCategoryList(String key, CategoryList catlist)
    {
        catListMap.put(key, catlist);
    }
}
