package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.TimerWillNeverFireException;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * The Reporting Service Admin interface.
 */
@Service(name="ReportingAdminService", applicationName="ISFApplication")
@PojoImpl(implClassName="com.ibm.iis.isf.reporting.server.impl.ReportingAdminServiceBean")
@JavaOverHttp
@TransactionManagement(TransactionManagementType.BEAN)
@RolesAllowed("SuiteAdmin")

public interface ReportingAdminService {
    
    /**
     * Deploy and configure the report template package (The zipped package, not an exploded directory.)
     * 
     * @param reportTemplateProperties  An array of <code>ReportTemplateProperty</code> which will be applied 
     *                                  to applicable report templates before they are deployed 
     * @param packageContent            The report template package to deploy (in zipped form)
     * @return {@link ReportTemplatePackageDetails} which include the details of the deployed report template package. 
     * @throws ReportingException
     * @throws RemoteException
     */
    public ReportTemplatePackageDetails deployReportTemplatePackage(
            ReportTemplateProperty[] reportTemplateProperties, byte[] packageContent)
           throws ReportingException, RemoteException;
    
    /**
     * Deploy and configure the report template package (The zipped package, not an exploded directory.)
     * 
     * @param reportTemplateProperties  An array of <code>ReportTemplateProperty</code> which will be applied 
     *                                  to applicable report templates before they are deployed 
     * @param packageFileName           The file name containing the content of the zipped report template package to be deployed. 
     * @return {@link ReportTemplatePackageDetails} which include the details of the deployed report template package. 
     * @throws ReportingException
     * @throws RemoteException
     */
    public ReportTemplatePackageDetails deployReportTemplatePackage(
            ReportTemplateProperty[] reportTemplateProperties, String packageFileName)
            throws ReportingException, RemoteException;    
    
    /**
     * Undeploy the specified report template package.
     * 
     * @param packageName               The name of the report template package
     * @return {@link ReportTemplatePackageDetails} which include the details of the undeployed report template package.
     * @throws RemoteException
     */
    public ReportTemplatePackageDetails undeployReportTemplatePackage(
            String              packageName) throws RemoteException;
     
    /**
     * Redeploy the report template package (The content of the zipped package, not an exploded directory.)
     * 
     * @param packageName   The name of the report template package to redeploy
     * @param packageContent  The content of the zipped report template package to be redeployed.
     * @return {@link ReportTemplatePackageDetails} which include the details of the redeployed report template package.
     * @throws ReportingException
     * @throws RemoteException
     */
    public ReportTemplatePackageDetails redeployReportTemplatePackage(
        String                packageName, 
        byte[]                packageContent) throws ReportingException, RemoteException;

    /**
     * Redeploy the report template package (The zipped package, not an exploded directory.)
     * 
     * @param packageName       The name of the report template package to redeploy
     * @param packageFileName   The file name containing the content of the zipped report template package to be redeployed. 
     * @return {@link ReportTemplatePackageDetails} which include the details of the redeployed report template package.
     * @throws ReportingException
     * @throws RemoteException
     */
    public ReportTemplatePackageDetails redeployReportTemplatePackage(
        String                packageName, 
        String                packageFileName) throws ReportingException, RemoteException;

    /**
     * Find report template packages using the specified query.
     *  
     * @param searchQueryDetails
     * @param searchQuery         A query.
     * @return The list of report template package details found with the query.
     * @throws RemoteException
     */
    public ReportTemplatePackageDetails[] findReportTemplatePackagesByQuery(
        ReportTemplatePackageDetails searchQueryDetails,
        String                       searchQuery) throws RemoteException;

    /**
     * Deploy and configure the custom code package (The zipped package, not an exploded directory).
     * 
     * @param packageContent	The content of the zipped custom code package to deploy.
     * @return {@link CustomCodePackageDetails} which include the basic details of the deployed custom code package. 
     * @throws RemoteException 
     * @throws ReportingException 
     */
    public CustomCodePackageDetails deployCustomCodePackage(byte[] packageContent)
    	throws ReportingException, RemoteException;
    
    /**
     * Deploy and configure the custom code package (The zipped package, not an exploded directory).
     * 
     * @param packageFileName	The file name containing the content of the zipped custom code package to deploy. 
     * @return {@link CustomCodePackageDetails} which include the basic details of the deployed custom code package. 
     * @throws ReportingException 
     * @throws RemoteException 
     */
    public CustomCodePackageDetails deployCustomCodePackage(String packageFileName)
    	throws ReportingException, RemoteException; 
    
    /**
     * Redeploy the custom code package (The zipped package, not an exploded directory.)
     * 
     * @param packageName		The name of the custom code package to redeploy
     * @param packageContent	The content of the zipped custom code package to redeploy
     * 
     * @throws RemoteException 
     * @throws ReportingException 
     */
    public CustomCodePackageDetails reDeployCustomCodePackage(
    		String packageName, byte[] packageContent)
    	throws ReportingException, RemoteException;
    
    /**
     * Redeploy the custom code package (The zipped package, not an exploded directory.)
     * 
     * @param packageName		The name of the custom code package to redeploy
     * @param packageFileName	The file name containing the content of the zipped custom code package to redeploy. 
     * 
     * @throws RemoteException 
     * @throws ReportingException 
     */
    public CustomCodePackageDetails reDeployCustomCodePackage(
    		String packageName, String packageFileName)
    	throws ReportingException, RemoteException; 
    
    /**
     * Undeploy the specified custom code package.
     * 
     * @param packageName				The name of the custom code package
     * 
     * @return {@link CustomCodePackageDetails} which include the details of the undeployed custom code package.
     * @throws RemoteException 
     * @throws ReportingException 
     */
    public CustomCodePackageDetails undeployCustomCodePackage(String packageName)
    	throws ReportingException, RemoteException;
    
    /**
     * Find custom code packages with the specified name.
     * 
     * @param packageName				The package name of the custom code packages
     * @return The list of custom code packages found.
     * @throws RemoteException 
     */
    public CustomCodePackageDetails[] findCustomCodePackagesByName(String packageName) 
    	throws RemoteException;

    /**
     * Export a zipped package containing the contents of the specified report template package.
     * 
     * @param reportTemplatePackage			The name of the report template package
     * @return a byte array containing the zipped file
     * @throws ReportingException 
     * @throws RemoteException 
     */
    public byte[] exportReportTemplatePackageContents(String 						reportTemplatePackage)
    	throws ReportingException, RemoteException;
	
    /**
     * Purges the report files which are not connected to any report.
     * 
     * @return int indicating the number of report files that were purged.
     * @throws RemoteException
     */
    public int purgeAllReportFiles() 
        throws RemoteException;
    
    /**
     * Updates the status of the reports that have expired.
     *
     * @return number of expired reports
     * @throws RemoteException
     */
    public int updateReportStatusForExpiredReports() 
        throws RemoteException;
    
    /**
     * Deletes the reports between the specified dates.
     * 
     * @param startDate
     * @param endDate
     * @return {@link ReportResultDetails} which include the details of the deleted reports.
     * @throws RemoteException
     */	
    public ReportResultDetails[] deleteReportResultsByDate(Date startDate, Date endDate) 
        throws RemoteException;

    /**
     * Deletes the reports for the specified user.
     * 
     * @param ownedByUser
     * @return {@link ReportResultDetails} which include the details of the deleted reports.
     * @throws RemoteException
     */
    public ReportResultDetails[] deleteReportResultsByUser(String ownedByUser) 
        throws RemoteException;
        
    /**
     * Deletes the reports for the specified product.
     * 
     * @param productID
     * @return {@link ReportResultDetails} which include the details of the deleted reports.
     * @throws RemoteException
     */
    public ReportResultDetails[] deleteReportResultsByProductID(String productID) 
        throws RemoteException;
    
    /**
     * Deletes report templates using the provided report template name(s).
     * 
     * @param reportTemplateNames        The array of report template names
     * @return {@link ReportTemplateDetails} which include the details of the deleted report templates. 
     * @throws RemoteException
     */
    public ReportTemplateDetails[] deleteReportTemplates(
            String[]            reportTemplateNames) throws RemoteException;

    /**
     * Schedules the expired report result deletion as described by the argument schedule.
     * 
     * @param schedule               schedule that describe when a job should be scheduled.
     * @throws TimerWillNeverFireException
     * @throws RemoteException
     * @see com.ibm.iis.isf.scheduling.Timer
     */
    public void scheduleExpiredReportResultDeletion(Timer schedule)
        throws TimerWillNeverFireException, RemoteException;
    
    /**
     * Finds detail information of the reporting engine configurations.
     * 
     * @param engineName The name of reporting engine.
     * @return array of the ReportingEngineConfigDetails.
     * @throws RemoteException
     */
    public ReportingEngineConfigDetails[] findReportingEngineConfigDetails(
        String engineName) throws RemoteException;

    /**
     * Finds detail information of the reporting engine configurations.
     * 
     * @param engineName              the name of reporting engine.
     * @param includeOnlyDynamicAttrs if true the returned engine configuration will hold only
     *                                the dynamic engine attributes
     * @return array of the ReportingEngineConfigDetails.
     * @throws ReportingException
     * @throws RemoteException
     */
    public ReportingEngineConfigDetails[] findReportingEngineConfigDetails(
        String engineName, boolean includeOnlyDynamicAttrs) 
       throws RemoteException, ReportingException;

    /**
     * Modifies the reporting engine configurations with the provided attributes.
     * 
     * @param engineName             The name of the reporting engine to modify
     * @param attributes             The attributes to set
     * @param restartEngine          Whether the reporting engine should be restarted
     * @return The ReportingEngineConfigDetails which include the details of the reporting engine configuration attributes.
     * @throws ReportingException
     * @throws RemoteException
     */
    public ReportingEngineConfigDetails modifyReportingEngineAttributes(
        String             engineName,
        AttributeItem[]    attributes,
        boolean            restartEngine)
        throws ReportingException, RemoteException;

    /**
     * Replace an existing report template package logo image file
     * with a logo image provided by the user.
     * 
     * @param oldLogoName            The original report template package logo image file name to be replaced
     * @param newLogoImage           The new report template package logo image content in as a byte array
     * @throws ReportingException
     * @throws RemoteException
     */
    public void replaceLogoImageForTemplatePackage(String oldLogoName, 
        byte[] newLogoImage) 
        throws ReportingException, RemoteException;
    
    /**
     * Modifies the reporting service configuration.
     * 
     * @param configuration the reporting service configuration details.
     * @param applyImmediately indicates whether the changed configuration should be applied immediately.
     * @throws ReportingException
     * @throws RemoteException
     */
    public void modifyReportingServiceConfiguration(
            ReportingServiceConfigurationDetails configuration,
            boolean applyImmediately)
        throws ReportingException, RemoteException;

    /**
     * Updates parameter values in existing reports.
     * 
     * @throws ReportingException
     * @throws RemoteException
     */
    public void updateParameterValuesInExistingReports() 
        throws ReportingException, RemoteException;
    
    /**
     * Updates font map in the Reporting Engine system.
     * @param fontMapName           New font map file name
     * @param fontMapContent        New font map content in as a byte array
     * @throws ReportingException
     * @throws RemoteException
     */
    public void updateFontMap(String fontMapName, byte[] fontMapContent)
        throws ReportingException, RemoteException;
    
    /**
     * Finds the invisible reporting items that match the provided query details.
     *
     * @param queryDetails           The query with the attributes that need to match the details returned from this method.
     * @param categoryTypes          One or more category types.
     * @param options                The query options to use to modify the query result
     * @return the reporting item details
     * @throws RemoteException
     */
    public ReportingItemDetails[] findInvisibleReportingItemDetailsByQuery(
        ReportingItemDetails     queryDetails,
        CategoryItemType[]       categoryTypes,
        QueryOptions             options) throws RemoteException;
    
    /**
     * Recovers the invisible reporting item details.
     * To find the items to be recovered, 
     * use {@link #findInvisibleReportingItemDetailsByQuery(ReportingItemDetails, CategoryItemType[], QueryOptions)}.
     * 
     * @param itemDetails    the details of the items to recover
     * @param validAcl       Acl to use when recovering the items
     * @param categoryTypes  one or more category types.
     * @return the recovered items
     * @throws ReportingException
     * @throws RemoteException
     */
    public ReportingItemDetails[] recoverInvisibleReportingItemDetails(
        ReportingItemDetails    itemDetails,
        Acl                     validAcl,
        CategoryItemType[]      categoryTypes) throws ReportingException, RemoteException;
    
    /**
     * Recovers the invisible items with the given names.
     * 
     * @param nameAclPairs   the names of the invisible items
     * @param acl            Acl to use when recovering the items
     * @return the recovered item details array
     * @throws ReportingException
     * @throws RemoteException
     */
    public ReportingItemDetails[] recoverInvisibleReportingItemDetails(String[] nameAclPairs, Acl acl) 
                throws ReportingException, RemoteException;
    
}
