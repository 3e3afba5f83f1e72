package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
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
 * This is the main service used to manage all the reporting artifacts.
 * A client can create multiple categories and add reports, report results or other categories.
 * It is also possible to 
 * <ul>
 * <li> retrieve the report results for a given request and filter criteria. </li>
 * <li> execute the reports synchronously or asynchronously. </li>
 * <li> get the schedules for report executions and modify/delete them.</li>
 * </ul>
 * 
 *
 */
@Service(applicationName = "ISFApplication", name = "ReportingService")
@PojoImpl(implClassName = "com.ibm.iis.isf.reporting.server.impl.ReportingServiceBean")
@JavaOverHttp
@TransactionManagement(TransactionManagementType.BEAN)
@RolesAllowed("SuiteUser")
public interface ReportingService {
	/**
	 * Create a category for deploying reports of design type while handling explosion of result sets.
	 * @param categoryName name of category that needs to be added
	 * @return hierarchy of newly added categories
	 * @throws ReportingException if there is any error creating the category
	 * @throws java.rmi.RemoteException
	 */
	public CategoryItem[] addTemplateCategory(String categoryName) throws ReportingException, RemoteException;
	
	/**
	 * Create a category for storing reports and report results while managing both their access and their lifecycle.
	 * @param categoryName name of category that needs to be added
	 * @return hierarchy of newly added categories
	 * @throws ReportingException if there is any error creating the category
	 * @throws java.rmi.RemoteException
	 */  
	public CategoryItem[] addReportAndResultsCategory(String categoryName) throws ReportingException, RemoteException;


	/**
	 * Delete the specified category before deleting the enclosed items  
	 * @param categoryId node ID of the category that needs to be deleted
	 * @return category item of the category which was requested to get deleted along with the hierarchy
	 * @throws ReportingException if there is any error deleting the category
	 * @throws java.rmi.RemoteException
	 */
	public CategoryItem deleteCategory(String categoryId) throws ReportingException, RemoteException;
	
	/**
	 * Delete the specified category
	 * @param categoryId node ID of the category that needs to be deleted
     * @param deleteContent specify if the contents of category should be deleted
	 * @return category item of the category which was requested to get deleted along with the hierarchy
	 * @throws ReportingException if there is any error deleting the category
	 * @throws java.rmi.RemoteException
	 */
    public CategoryItem deleteCategory(String categoryId, boolean deleteContent) throws ReportingException, RemoteException;

	
	
	/**
	 * Get the contents of the specified category. It returns only those items of the specified types that are contained 
	 * by the category (including all of its subcategories).
	 * @param categoryId node ID of the category that needs to be fetched
	 * @param cat types of categories that need to be fetched
	 * @return Category contents for the specified types
	 * @throws java.rmi.RemoteException
	 */
	public CategoryItem[] getCategoryContent(String categoryId, CategoryItemType[] cat) throws RemoteException;

	/**
	 * Get the contents of the specified category. It returns only those items of the specified types that are contained 
	 * by the category (including all of its subcategories). These contents also include their details.
	 * @param categoryId node ID of the category that needs to be fetched
	 * @param cat types of categories that need to be fetched
	 * @return Category contents for the specified types
	 * @throws java.rmi.RemoteException
	 */
    public CategoryItem[] getCategoryContentDetails(String categoryId, CategoryItemType[] cat) throws RemoteException;
	
	/**
	 * Modify the specified categories. 
	 * It is possible to change only the name of category but no other details are changed.
	 * @param categoryItemDetails array of categories that needs to be modified
	 * @return array of category items
	 * @throws ReportingException if there is any error in modifying the category items
	 * @throws java.rmi.RemoteException
	 */
	public CategoryItem[] modifyCategories(CategoryItem[] categoryItemDetails) throws ReportingException, RemoteException;

	/**
	 * Move categories or reporting results to somewhere else.
	 * @param itemIds Reporting items to be moved
	 * @param sourceCategoryIds source category ids to be merged
	 * @param targetCategoryIds category items where the above entities are to be moved
	 * @param keepSource 
	 * @return updated set of category items
	 * @throws ReportingException if there is any error in moving items
	 * @throws java.rmi.RemoteException
	 */
	public CategoryItem[] moveItemsToCategories(String[] itemIds, String[] sourceCategoryIds, String[] targetCategoryIds, boolean keepSource) throws ReportingException, RemoteException;
	
	/**
	 * Get the reporting engine configuration details for given engine name.
	 * 
	 * @param engineName The name of reporting engine whose report configuration details are required.
	 * @return configuration details for that engine
	 * 
	 * @throws java.rmi.RemoteException
	 * @deprecated Retrieve the engine configurations from one of the connection data sources
	 * 
	 */
	@Deprecated
	public ReportingEngineConfigDetails[] findReportingEngineConfigByName(String engineName) throws RemoteException;

    /**
     * Get engine names for installed and deployed reporting engines
     * @return array of engine names
     * @throws java.rmi.RemoteException
     */
	public String[] getDeployedReportingEngineNames() throws RemoteException;
    	
	/**
	 * Get report template details for the given set of report template names.
	 * @param templateNames Names of the report templates that needs to be fetched.
	 * @return array of the details of the report templates that matched the specified names.
	 * @throws java.rmi.RemoteException
	 */
    public ReportTemplateDetails[] findReportTemplatesByNames(String templateNames[]) throws RemoteException;	
	
	/**
	 * Get report template details for the given set of report template ids.
	 * @param TemplateIds Names of the report templates that needs to be fetched.
	 * @return array of the details of the report templates that matched the specified names.
	 * @throws java.rmi.RemoteException
	 */
    public ReportTemplateDetails[] findReportTemplatesByIds(String TemplateIds[]) throws RemoteException;	
	
	
	/**
	 * Get the report templates for the given set of query parameters. System Acl is used to check whether the user can get the template details or not.
	 * @param reportTemplate report template criteria
	 * @param createdFrom date range from which the report templates were created
	 * @param createdTo date range to which the report templates were created
	 * @param sortCriterion for sorting the report templates that are fetched 
	 * @param ownedByUser returns all the report templates of the user(using OIH rep Id) that are created for the given duration
	 * @return array of report template details that matched the specified criteria
	 * @throws java.rmi.RemoteException
	 */	
	public ReportTemplateDetails[] findReportTemplatesByQuery(ReportTemplateDetails reportTemplate, Date createdFrom, Date createdTo, SortCriterion sortCriterion, String ownedByUser) throws RemoteException;
	
	/**
	 * Create a set of reports based on the passed in criteria.
	 * @param overwrite flag to determine if the report should be overwritten if it already exists.
	 * @param addToCategories optional. if specified (not null), then the reports will be added to these categories.
	 * @param reports the list of reports to be created. No 2 should have the same display name. 
	 * @param reportNames the names (display names) of the reports to be created if not specified in the individual ReportDetails object
	 * @return array of details of the reports that were successfully created or modified.
	 * @throws ReportingException if any failure in creating the reports. Detailed results must be inspected at the request level to determine the failure of various reports.
	 * @throws java.rmi.RemoteException
	 */
    public ReportDetails[] createReport(String reportNames[], ReportDetails reports[], String addToCategories[], boolean overwrite) throws ReportingException, RemoteException;

	/**
	 * Create a new report for the specified report template and resource selection criteria.
	 * @param reportName the name of the report to be created if not specified in reportDetails
	 * @param reportDetails report details
	 * @param overwrite flag to determine if the report should be overwritten if it already exists.
	 * @param categoryIds optional. If specified and not null, then the report will be created in these categories.
	 * @return report details of report that was created with the extra attributes set to referenece, such as report ID
	 * @throws ReportingException
	 * @throws java.rmi.RemoteException
	 */
	public ReportDetails createReport(String reportName, ReportDetails reportDetails, String[] categoryIds, boolean overwrite) throws ReportingException, RemoteException;

	/**
	 * This method presents a single interface for executing a report synchronously or asynchronously. If executed asynchronously, the executeReportsAsynch method is utilized.
	 * @param reportId Report to be executed
	 * @param reportParameters parameter values for the report
	 * @param executeSynchronously Specifies if report needs to be executed synchronously
	 * @param categoryIds optional. Report results will be added to these categories if specified.
	 * @param saveResult whether report results needs to be saved
	 * @return report result specified
	 * @throws ReportingException if the report execution fails.
	 * @throws java.rmi.RemoteException
	 */
	public ReportResultDetails executeReport(String reportId, ReportParameter[] reportParameters, boolean executeSynchronously, String[] categoryIds, boolean saveResult) throws ReportingException, RemoteException;


    /**
     * This method presents an interface for executing a set of reports asynchronously. 
     * The client may wait for the reports to complete by querying the reports result details service
     * The client may also check the status of the request by querying the request details 
     * The results of the execution need to be queried through a separately maintained array.
     * @param reportIds set of reports to be executed
     * @param parameters any parameters passed for the report execution
     * @param mode the parameter is set to true to execute them asynchronously
     * @param resultCategoryIds the category of result
     * @param saveReportResult defines whether the result needs to be saved
     * @return the schedule which is created for execution of the reports
     * @throws java.rmi.RemoteException
     * @throws ReportingException thrown in case of any errors
     */
    public TaskSchedule[] executeReportsAsynch(String reportIds[], ReportParameter[] parameters, boolean mode, String[] resultCategoryIds, boolean saveReportResult) throws ReportingException, RemoteException;
	
	/**
	 * Schedule the execution of the specified reports with the specified parameter values using the specified timer and schedule status.
	 * This service ensures that the status is returned only after it is persisted to database. Schedules should be added for
	 * only from the reporting service.
	 * @param reportIds set of reports for which schedule is created
	 * @param parameter parameter which is used for the schedule of the reports
	 * @param synchronous specifies if report needs to be executed synchronously
	 * @param categoryId specifies the category of the schedule item
	 * @param timer Schedule time interval for recurring schedules and start date of schedule for single run schedules.
	 *              This field decides the specifics of the schedule.
	 * @param scheduleStatus  start/end date for the scheduled operation. The active attribute determines
	 *              whether the schedule is active.
	 * @param saveResult whether report results needs to be saved
	 * @return the schedule that was created
	 * @throws ReportingException in case of any errors
	 * @throws TimerWillNeverFireException thrown to indicate that timer can never fire. In case, of this exception, schedule is still created.
	 * @throws java.rmi.RemoteException
	 * @see com.ibm.iis.isf.scheduling.Timer
	 * @see com.ibm.iis.isf.scheduling.TaskScheduleStatus
	 */
    public TaskSchedule[] scheduleReportExecution(String[] reportIds, ReportParameter[] parameter, boolean synchronous, String[] categoryId, Timer timer, TaskScheduleStatus scheduleStatus, boolean saveResult)  throws TimerWillNeverFireException, ReportingException, RemoteException;
	

    /**
     * Delete the specified schedules for execution of reports.
     * @param scheduleIds reports schedule IDs for reports that need to be deleted
     * @return list of schedules deleted
     * @throws ReportingSecurityException if the user does not have permissions to delete any of the schedule ids specified
     * @throws java.rmi.RemoteException
     */
    public TaskSchedule[] deleteReportExecutionSchedule(String[] scheduleIds) throws ReportingSecurityException, RemoteException;
	
	/**
	 * Modify the specified schedule for execution of the report using the specified parameter, timer, schedule status.
	 * This API ensures that the status is returned only after it is persisted to database.
	 * @param scheduleId ID of the schedule object that needs to be modified
	 * @param parameters schedule parameter which is used during the schedule of the report
	 * @param synchronous determines if report should be executed synchronously
	 * @param categoryIds specifies the category of the schedule item
	 * @param timer Schedule time interval for recurring schedules and start date of schedule for single run schedules.
	 *              This field decides the specifics of the schedule.
	 * @param scheduleStatus start/end date for the scheduled operation. The active attribute determines
	 *              whether the schedule is active.
	 * @param saveResult whether result needs to be saved
	 * @return base schedule that was modified
	 * @throws ReportingException in case of any errors
	 * @throws TimerWillNeverFireException Exception thrown to indicate that timer will never fire. In case, of this exception, the schedule is still modified.
	 * @throws java.rmi.RemoteException
	 * @see com.ibm.iis.isf.scheduling.Timer
	 * @see com.ibm.iis.isf.scheduling.TaskScheduleStatus
	 */
    public TaskSchedule modifyReportExecutionSchedule(String scheduleId, ReportParameter[] parameters, boolean synchronous, String[] categoryIds, Timer timer, TaskScheduleStatus scheduleStatus, boolean saveResult) throws TimerWillNeverFireException, ReportingException, RemoteException;

	/**
	 * Modify the specified reports. 
	 * @param reportDetails report details
	 * @param addToCategories if mentioned (not null) then the reports will be added to the specified categories
	 * @return details of the modified reports
	 * @throws ReportingException
	 * @throws java.rmi.RemoteException
	 */
    public ReportDetails[] modifyReports(ReportDetails reportDetails[], boolean addToCategories) throws ReportingException, RemoteException;


    /**
     * Delete the specified reports. This may delete the report as well as all relationship information.
     * @param reportIds report IDs of the reports which need to be deleted
     * @return array of the report items that were deleted
     * @throws ReportingSecurityException if the user does not have permission to delete any of the reports specified
     * @throws java.rmi.RemoteException 
     */
    public ReportDetails[] deleteReports(String[] reportIds) throws ReportingSecurityException, RemoteException;

     /**
     * Get report details for the given set of reports ids.
     * @param reportIds Ids of the reports that needs to be fetched.
     * @return array of the details of the reports that matched the specified names.
     * @throws java.rmi.RemoteException
     */
    public ReportDetails[] findReportsByIds(String[] reportIds) throws RemoteException;

    /**
     * Get report details for the given list of products. 
     * It brings all the reports and report templates associated with these products if "include reports" flag is set with the use of Relationship service.
     * @param productNames list of product names for which the reports need to be fetched
     * @return array of report details of the specified products and all the reports associated with it.
     * @throws java.rmi.RemoteException 
     */
    public ReportDetails[] findReportDetailsByProducts(String[] productNames) throws RemoteException;
    
    /**
     * Get reports for the given set of query parameters. System Acl is used to check whether the user can get the report details or not.
     * @param reportDetails report details
     * @param createdFrom reports are filtered based on their created time
     * @param createdTo reports are filtered based on their created time
     * @param sortCriterion result specification which can be used to specify the field that needs to be used for sorting. 
     * @param ownedByUser user who created the report
     * @return Array of report details that matched the specified criteria
     * @throws java.rmi.RemoteException
     */
    public ReportDetails[] findReportDetailsByQuery(ReportDetails reportDetails, Date createdFrom, Date createdTo, SortCriterion sortCriterion, String ownedByUser) throws RemoteException;

    /**
     * Get reports for the given set of query parameters. System Acl is used to determine whether the user can get the template details or not.
     * @param reportDetails Deployed report details
     * @param queryOptions Options for the query. See the {@link QueryOptions} class for details about the content.                  
     * @return Array of deployed report details that matched the specified criteria
     * @throws java.rmi.RemoteException
     */
    public ReportDetails[] findReportDetailsByQuery(ReportDetails reportDetails, QueryOptions queryOptions) throws RemoteException;

    /**
     * Get deployed reports for the given set of query parameters. System Acl is used to determine whether the user can get the template details or not.
     * @param reportDetails report details
     * @param categoryIds categories from which the report need to be searched. search is not recursive
     * @param queryOptions Options for the query. See the {@link QueryOptions} class for details about the content.                  
     * @return Array of deployed report details that matched the specified criteria
     * @throws java.rmi.RemoteException
     */
    public ReportDetails[] findReportDetailsByQuery(ReportDetails reportDetails, String[] categoryIds, QueryOptions queryOptions) throws RemoteException;
    
    /**
     * Get report results for the given set of query parameters. System Acl is used to determine whether the user can get the results details or not.
     * @param reportResults report result details
     * @param createdFrom reports are filtered based on the report creation time
     * @param createdTo bounds report results based on reports creation time
     * @param sortCriterion result specification which can be used to specify the field that needs to be used for sorting. 
     * @param ownedByUser returns all the report results of the user(user Id as seen by OIH RepFactory) that are created for the given duration
     * @return set of report result details that matched the specified criteria
     * @throws java.rmi.RemoteException
     */
	public ReportResultDetails[] findReportResultDetailsByQuery(ReportResultDetails reportResults, Date createdFrom, Date createdTo, SortCriterion sortCriterion, String ownedByUser) throws RemoteException;
	
	
	 /**
     * Get report results for the given set of query parameters. System Acl is used to determine whether the user can get the results details or not.
     * @param reportResults Report result details
     * @param queryOptions Options for the query. See the {@link QueryOptions} class for details about the content.                  
     * @return Array of report result details that matched the specified criteria
     * @throws java.rmi.RemoteException
     */
    public ReportResultDetails[] findReportResultDetailsByQuery(ReportResultDetails reportResults, QueryOptions queryOptions) throws RemoteException;
	
	/**
	 * Get the list of report results for the given set of report Ids. System Acl is used while removing the report results from the resultset before returning.
	 * @param reportNames it can be the name or display of the report which will be used for locating the report.
	 * @return set of report result details that matched the specified criteria
	 * @throws java.rmi.RemoteException
	 */
	public ReportResultDetails[] findReportResultDetailsByReportNames(String reportNames[]) throws RemoteException;
	
	/**
	 * Get the list of report results for the given set of report template object names. System Acl is used while removing the report results from the resultset before returning.
	 * @param templateNames it can be the name or display of the report which will be used for locating the report.
	 * @return set of report result details that matched the specified criteria
	 * @throws java.rmi.RemoteException
	 */
    public ReportResultDetails[] findReportResultDetailsByReportTemplateNames(String templateNames[]) throws RemoteException;
	
	/**
	 * Get the latest report result for the given report. System Acl is used while removing the report results from the resultset before returning.
	 * @param reportName it can be the name or display of the report which will be used for locating the report.
	 * @return the latest report result for the specified report
	 * @throws java.rmi.RemoteException
	 */
	public ReportResultDetails getLatestReportResultDetailsByReportId(String reportName) throws RemoteException;

	
	

	/**
	 * Get reporting items for the given set of query parameters and item class. System Acl is used to check whether the user can get the report results or not.
	 * @param commonItemDetails base class details
     * @param createdFrom Reporting items filtered based on their created time
     * @param createdTo Reporting items filtered based on their created time
     * @param sortCriterion result specification which can be used to specify the field that needs to be used for sorting. 
     * @param ownedByUser returns all the report results of the user (user ID as seen by OIH RepFactory) that are created for the given duration
     * @param itemClasses class which is used to identify the item (reports, report results or report templates)
     * @return set of report result details that matched the specified criteria
     * @throws java.rmi.RemoteException
     * @deprecated method specifies the classes to be included for search without giving options for specifying the relationships between each class for joins
     *             for greater flexibility use the findReportingItemDetailsByQuery with {@link QueryOptions} parameter
	 */
    @Deprecated
    public ReportingItemDetails[] findReportingItemDetailsByQuery(ReportingItemDetails commonItemDetails, Date createdFrom, Date createdTo, SortCriterion sortCriterion, String ownedByUser, Class[] itemClasses) throws RemoteException;

	/**
	 * Get reporting items for the given set of query parameters and item class.  System Acl is used to check whether the user can get the item details or not.
	 * @param commonItemDetails base class details
     * @param queryOptions Options for the query. See the {@link QueryOptions} class for details about the content.                  	 
	 * @param itemClasses classes of the items to return, may be null or 0 length, in which case all classes will be returned
	 * @return set of item details that matched the specified criteria
	 * @throws java.rmi.RemoteException
	 */
    public ReportingItemDetails[] findReportingItemDetailsByQuery(ReportingItemDetails commonItemDetails, QueryOptions queryOptions, Class[] itemClasses) throws RemoteException;

	/**
	 * Export the deployed report definition as a BIRT XML report design. Design reports should be exported using the IMAM interfaces.
	 * @param reportId report to be exported
	 * @return string containing the export report
	 * @throws ReportingEngineException if the export operation fails.
	 * @throws java.rmi.RemoteException
	 */
	public String exportReport(String reportId) throws ReportingEngineException, RemoteException;
	
    /**
     * Delete one or more report results.
     * @param reportResultDetails report result details
     * @return articles that were deleted.
     * @throws ReportingSecurityException if the user does not have permission to delete any of the reports specified
     * @throws java.rmi.RemoteException
     */
    public ReportResultDetails[] deleteReportResults(String reportResultDetails[]) throws ReportingSecurityException, RemoteException; 

    
    /**
	 * The new ACLs and categories are overwritten if they are supplied for the corresponding result details. All ACLs and categories are moved to the new results if not supplied.
	 * @param reportResults report result details
	 * @param resultResultACL ACL which is given to the specified result
     * @param addToCategories if mentioned (not null) then the reports results will be added to the specified categories
	 * @return the report details of the imported report
	 * @throws ReportingException
	 * @throws java.rmi.RemoteException
	 */
    public ReportResultDetails[] importReportResults(ReportResultDetails reportResults[], Acl resultResultACL, String addToCategories) throws ReportingException, RemoteException;
      
	
	/**
	 * Flag a set of reports as favourites. This is done to prioritize these reports for display on the UI.
	 * @param reportId report ID of the report that needs to be added to favorites
	 * @return array of reports that were flagged
	 * @throws java.rmi.RemoteException
	 */
	public ReportDetails[] addToFavourites(String reportId[]) throws RemoteException;


    /**
     * Flag a set of reports as favourites. This is done by associating the flag table with the reports.
     * @param reportIds report IDs of reports that needs to be added to favorites
     * @return array of reports that were flagged
     * @throws java.rmi.RemoteException
     * @throws ReportingException
     */
    public ReportDetails[] addReportsToFavourites(String reportIds[]) throws RemoteException, ReportingException;
    
    /**
     * Removes the specified reports from the set of reports tagged as favorites.
     * @param reportId report IDs of reports that to be removed from favorites
     * @return array of reports that were removed from favorites
     * @throws java.rmi.RemoteException
     */
    public ReportDetails[] removeFromFavourites(String reportId[]) throws RemoteException;

    /**
     * Removes the specified reports associated with the result ID from the set of reports tagged as favourites.
     * @param reportId report ID of reports that to be removed from favorites
     * @return array of reports that were removed from favorites
     * @throws java.rmi.RemoteException
     * @throws ReportingException
     */
    public ReportDetails[] removeReportsFromFavourites(String reportId[]) throws RemoteException, ReportingException;
    
    /**
     * Get the set of reports currently flagged as favourites. System ACLs are used at request level while returning the report details.
     * @return array of report details that were flagged
     * @throws java.rmi.RemoteException
     */
    public ReportDetails[] getFavouriteReports() throws RemoteException;
    
    
    /**
     * Get the Java reference for the report parameter retrieval service.
     * @param reportId the BIRT report ID
     * @return the Java reference for the report parameter retrieval service that is valid in the current context, or null if there are errors getting it to work (only known at request level)
     * @throws ReportingException if there is any error in getting the retrieval parameters
     * @throws java.rmi.RemoteException
     */
     public String getReportParameterRetrievalService(String reportId) throws ReportingException, RemoteException;

    /**
     * This method creates and executes a report, but avoids saving the report definition in the XMeta repository.
     * @param reportName name of the report to be executed
     * @param reportDetailsItem report description item containing necesary report information
     * @param categoryIds the reporting categories to add the reports to
     * @param overwrite flag to determine if the report should be overwritten if it already exists
     * @return a report descriptor that can be used to access the report result details.
     * @throws ReportingException
     * @throws java.rmi.RemoteException
     */
    public ReportDetails createAndExecuteTransientReport(String reportName, ReportDetails reportDetailsItem, String[] categoryIds, boolean overwrite) throws ReportingException, RemoteException;

    /**
     * Get the results for a transiently executed report.
	 * @param reportId reports to looked upon for result
     * @return a report result item with the content, if any.
     * @throws java.rmi.RemoteException
     */
    public ReportResultDetails findTransientReportResultDetailsByReportID(String reportId) throws RemoteException;
    
    /**
     * Get transiently generated report results for the given set of query parameters. System Acl is used to determine whether the user can get the results details or not.
     * @param reportResults report result details
     * @param createdFrom reports are filtered based on the report creation time
     * @param createdTo bounds report results based on reports creation time
     * @param sortCriterion result specification which can be used to specify the field that needs to be used for sorting. 
     * @param ownedByUser returns all the report results of the user(user Id as seen by OIH RepFactory) that are created for the given duration
     * @return set of report result details that matched the specified criteria
     * @throws java.rmi.RemoteException
     */
    public ReportResultDetails[] findTransientReportResultDetailsByQuery(ReportResultDetails reportResults, Date createdFrom, Date createdTo, SortCriterion sortCriterion, String ownedByUser) throws RemoteException;
    
    
    /**
     * Get the reporting configurations and settings as specified in the ISRA settings file.
     * <br>
     * The configurations include the following: 
     * <ul>
     *  <li>The default reporting connection to be used with the reporting service.</li>
     *  <li>The preferred report creation mode, i.e., whether new reports should be created as transient.</li>
     * </ul>
     * 
     * @return the reporting configuration and settings as specified in the ISRA settings file
     * @throws ReportingException if there is an error while building the configuration based on the ISRA settings file
     * @throws java.rmi.RemoteException
     */
    public ReportingServiceConfigurationDetails getReportingServiceConfiguration() throws ReportingException, RemoteException;
    
	/**
	 * Get details of the reports belonging to a given category
	 * @param categoryId the node id of the category to which return the reports
	 * @return category items containing the reporting items found in the given category
	 * @throws java.rmi.RemoteException
	 */
	public CategoryItem[] getReportsForCategory(String categoryId) throws java.rmi.RemoteException ;

}
