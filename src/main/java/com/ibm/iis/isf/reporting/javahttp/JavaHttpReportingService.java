package com.ibm.iis.isf.reporting.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingSecurityException;
import com.ibm.iis.isf.reporting.ReportingService;
import com.ibm.iis.isf.reporting.ReportingServiceConfigurationDetails;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.TimerWillNeverFireException;
import com.ibm.iis.isf.security.acl.Acl;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Client-side implementation of ReportingService. Every method forwards its arguments to
 * callOperation under one operation path and casts the returned object back to the interface's
 * return type.
 */
public class JavaHttpReportingService extends JavaHttpServiceCreator implements ReportingService
{
	/**
	 * Returned by getContextRoot; every instance of this class answers with the same fixed root.
	 */
	public static final String CONTEXT_ROOT = "/ibm/iis/isf/javahttp";
	
	public String getContextRoot()
	{
		return CONTEXT_ROOT;
	}

	/**
	 * Add the passed category to the template categories. Optional setting is
	 * the parent category.
	 * 
	 * @param _categoryPath a String array specifying the path and name of the category to be added (including the 
	 * 	parents as subfolders, separated by "/". To create a category below "My Categories", a category name 
	 * 	"myCategory" would have to be passed as "/My Categories/myCategory". 
	 * @return the category items which are created
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public CategoryItem[] addTemplateCategory( String _categoryPath )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		// This try wraps both the remote call and the cast. A returned object of the wrong type
		// therefore raises ClassCastException, which reaches the Throwable branch and surfaces as
		// RemoteException rather than escaping unchecked.
		try{
			// "%5B%5D" is the percent-encoded form of "[]", so array parameter types can appear in
			// the path. The path must match the parameter list exactly, in order and in type, or a
			// different overload or no operation will be addressed.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/addTemplateCategory.String", 
					new Object[]{
						getWrapper(_categoryPath)
					 	}, false );
			// A null result passes through the cast unchanged, so callers can receive null as well
			// as an array.
			return (CategoryItem[] )ret;
		}catch(ReportingException e){
			// Checked exceptions declared by the interface are rethrown unchanged, so callers can
			// still catch the specific type. Each of these catch clauses must come before the
			// Throwable clause, or the compiler rejects it as unreachable.
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			// Anything not declared by the interface, including runtime exceptions and Errors, is
			// converted to RemoteException. The original is kept as the cause. If it has no
			// message, getMessage() returns null and the RemoteException message is null too.
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Add the passed category to the report and result categories. Optional setting is
	 * the parent category.
	 *
	 * @param _categoryPath the path and name of the category to be added (including the
	 * 	parents as subfolders, separated by "/". To create a category below "My Categories", a category name
	 * 	"myCategory" would have to be passed as "/My Categories/myCategory".
	 * @return the category items which are created
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public CategoryItem[] addReportAndResultsCategory( String _categoryPath )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/addReportAndResultsCategory.String", 
					new Object[]{
						getWrapper(_categoryPath)
						}, false );
			return (CategoryItem[] )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Delete the passed category from the categories.
	 * 
	 * @param _categoryId the id of the category item to be deleted
	 * @return the deleted category item
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public CategoryItem deleteCategory( String _categoryId )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/deleteCategory.String", 
					new Object[]{
						getWrapper(_categoryId)
					 	}, false );
			// A single CategoryItem is expected here, not an array as in the add methods. A
			// mismatch in the reply type ends in the Throwable branch.
			return (CategoryItem )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Delete the passed category from the categories.
	 * 
	 * @param _categoryId the id of the category item to be deleted
	 * @param _deleteElements if true the elements inside the category will be also deleted,
	 * otherwise only the category will be deleted. If we delete only the category and it
	 * contains elements, the deletion of the category for this case will not work until
	 * the elements will be moved in another category
	 * @return the deleted category item
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public CategoryItem deleteCategory( String _categoryId,
			boolean _deleteElements )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			// Same method name as the one-argument deleteCategory. Only the ".boolean" suffix
			// routes this call to the two-argument operation.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/deleteCategory.String.boolean", 
					new Object[]{
						getWrapper(_categoryId),
						getWrapper(_deleteElements)
					 	}, false );
			// _deleteElements is false by default in the single-argument overload only as far as
			// the server decides. This class adds no default of its own.
			return (CategoryItem )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get the content (all sub elements) of a category. Elements can be selected 
	 * by the item filter array.
	 * 
	 * @param _categoryId the id of the category item
	 * @param _itemFilter the item filter 
	 * @return the category items of the given category
	 * @throws RemoteException
	 */
	public CategoryItem[] getCategoryContent( String _categoryId,
			CategoryItemType[] _itemFilter )
		throws RemoteException
	{
		Object ret = null;
		try{
			// The filter array is forwarded as given, including null. Any meaning of a null or
			// empty filter is decided by the receiving side.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/getCategoryContent.String.CategoryItemType%5B%5D", 
					new Object[]{
						getWrapper(_categoryId),
						getWrapper(_itemFilter)
					 	}, false );
			return (CategoryItem[] )ret;
		}catch(RemoteException e){
			// This method declares only RemoteException, so any ReportingException arriving from
			// the call is wrapped by the Throwable branch instead of being rethrown as is.
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get the full content (all sub elements) of a category. Elements can be selected 
	 * by the item filter array. If this category is in another category within the report templates
	 * categories hierarchy then we will replace the parent with the path of this parent in the
	 * parent reference. Also if one category have multiple parents making the result a graph and  
	 * not a tree then we will duplicate the branch for each parent and we will identify them by
	 * doing a replacement between the parent reference / path separated with "/" and id of the  
	 * parent separated by "/".<br>
	 * Example:<br>
	 *          Category "ROOT" is parent of Category A.<br>
	 *          Category A is parent of Category B of type TemplateCategoryDetails which have two 
	 *          parents: Category C and Category D of type TemplateCategoryDetails.<br>
	 *          Category C and Category D have only the root as parent.<br>
	 *          Category B have a child: Category B1 of type ReportingTemplateDetails.<br>
	 * The resulted categories structure will be the following:<br>
	 *          ROOT<br>
	 * 				ROOT/A<br>
	 * 					ROOT/A/ROOT/B<br>
	 * 						ROOT/A/ROOT/B/ROOT/C<br>
	 *							ROOT/A/ROOT/B/ROOT/C/B1<br>
	 * 						ROOT/A/ROOT/B/ROOT/D<br>
	 *							ROOT/A/ROOT/B/ROOT/D/B1<br>
	 * 					ROOT/A/B<br>
	 * 						ROOT/A/B/C<br>
	 * 							ROOT/A/B/C/B1<br>
	 * 						ROOT/A/B/D<br>
	 * 							ROOT/A/B/D/B1<br>
	 *          ROOT/E<br>
	 * 				ROOT/E/ROOT/F<br>
	 * 					ROOT/E/ROOT/F/ROOT/C<br>
	 * 						ROOT/E/ROOT/F/ROOT/C/F1<br>
	 * 						ROOT/E/ROOT/F/ROOT/C/B1<br>
	 * 					ROOT/E/ROOT/F/ROOT/D<br>
	 *						ROOT/E/ROOT/F/ROOT/D/B1<br>
	 *						ROOT/E/ROOT/F/ROOT/D/F1<br>
	 * 				ROOT/E/F<br>
	 * 					ROOT/E/F/C<br>
	 * 						ROOT/E/F/C/F1<br>
	 * 						ROOT/E/F/C/B1<br>
	 * 					ROOT/E/F/D<br>
	 *						ROOT/E/F/D/B1<br>
	 *						ROOT/E/F/D/F1<br>
	 * @param _categoryId the id of the category item
	 * @param _itemFilter the item filter 
	 * @return the category items of the given category
	 * @throws RemoteException
	 */
	public CategoryItem[] getCategoryContentDetails( String _categoryId,
			CategoryItemType[] _itemFilter )
		throws RemoteException
	{
		Object ret = null;
		try{
			// Differs from getCategoryContent only in the operation name. Both carry the same
			// String and CategoryItemType[] arguments.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/getCategoryContentDetails.String.CategoryItemType%5B%5D", 
					new Object[]{
						getWrapper(_categoryId),
						getWrapper(_itemFilter)
					 	}, false );
			return (CategoryItem[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Update the passed categories.
	 * 
	 * @param _categoryItems the category items to be updated (default "attribute1" = TRUE for 
	 * 	reporting template category, otherwise for report category)
	 * @return the updated category items which are already passed
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public CategoryItem[] modifyCategories( CategoryItem[] _categoryItems )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/modifyCategories.CategoryItem%5B%5D", 
					new Object[]{
						getWrapper(_categoryItems)
					 	}, false );
			return (CategoryItem[] )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Move the passed report or result items to the passed categories.
	 * 
	 * @param _itemIds the array of IDs of the template, report or result to be 
	 * 	moved to other categories
	 * @param _currentCategoryIds: category ids where the template, report or 
	 * 	result items are currently located (including subfolder pathes, separated by "/")
	 * @param _destinationCategoryIds the array of category IDs where the template,
	 * 	report or result items shall be located (including subfolder pathes, 
	 * 	separated by "/")
	 * @param _disconnectCurrentCategories: if set to true, report does not belong 
	 * 	any category anymore - only to the new passed category (if set to false, 
	 * 	report will be categorized in subfolders)
	 * @return the successfully moved (and hence kept current category) items
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public CategoryItem[] moveItemsToCategories( String[] _itemIds,
			String[] _currentCategoryIds,
			String[] _destinationCategoryIds,
			boolean _disconnectCurrentCategories )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			// Four arguments: the three String arrays are sent in the order items, current
			// categories, destination categories, followed by the boolean. Swapping the two
			// category arrays would silently move items the wrong way, since both have the same
			// type.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/moveItemsToCategories.String%5B%5D.String%5B%5D.String%5B%5D.boolean", 
					new Object[]{
						getWrapper(_itemIds),
						getWrapper(_currentCategoryIds),
						getWrapper(_destinationCategoryIds),
						getWrapper(_disconnectCurrentCategories)
					 	}, false );
			return (CategoryItem[] )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get all reporting engine configuration details for the passed reporting
	 * engine name.
	 * 
	 * @param _reportingEngine the reporting engine name
	 * @return the reporting engine configuration data
	 * @throws RemoteException
	 */
	public ReportingEngineConfigDetails[] findReportingEngineConfigByName( String _reportingEngine )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportingEngineConfigByName.String", 
					new Object[]{
						getWrapper(_reportingEngine)
					 	}, false );
			return (ReportingEngineConfigDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get the names of all deployed reporting engines in alphabetical order.
	 * 
	 * @return the names of the deployed reporting engines
	 * @throws RemoteException
	 */
	public String[] getDeployedReportingEngineNames(  )
		throws RemoteException
	{
		Object ret = null;
		try{
			// Operations without parameters pass null instead of an empty array as the argument
			// list. The path then carries no type suffix.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/getDeployedReportingEngineNames", 
					null, false );
			return (String[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Find the report template details corresponding to the passed report template names.
	 * 
	 * @param _reportTemplateNames the names of the report template to search for
	 * @return the report template details corresponding to the passed ids
	 * @throws RemoteException
	 */
	public ReportTemplateDetails[] findReportTemplatesByNames( String[] _reportTemplateNames )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportTemplatesByNames.String%5B%5D", 
					new Object[]{
						getWrapper(_reportTemplateNames)
					 	}, false );
			return (ReportTemplateDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Find the report template details corresponding to the passed report template ids.
	 * 
	 * @param _reportTemplateIds the ids of the report template to search for
	 * @return the report template details corresponding to the passed ids
	 * @throws RemoteException
	 */
	public ReportTemplateDetails[] findReportTemplatesByIds( String[] _reportTemplateIds )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportTemplatesByIds.String%5B%5D", 
					new Object[]{
						getWrapper(_reportTemplateIds)
					 	}, false );
			return (ReportTemplateDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get the report templates for the query details.
	 * 
	 * @param _rtDetails template details to match (a template will be returned only 
	 * 	if all it's methods will match with the query parameters)
	 * @param _startDate start of the creationDate interval
	 * @param _endDate end of the creationDate interval
	 * @param _sortCriterion details for sorting
	 * @param _logicalOperator allowed are "and" or "or", case does not matter
	 * @return the report templates details corresponding to the passed details
	 * @throws RemoteException
	 */
	public ReportTemplateDetails[] findReportTemplatesByQuery( ReportTemplateDetails _rtDetails,
			Date _startDate,
			Date _endDate,
			SortCriterion _sortCriterion,
			String _logicalOperator )
		throws RemoteException
	{
		Object ret = null;
		try{
			// The two Date arguments are sent in start, end order. Both have the same type, so a
			// swap would not be caught by the path.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportTemplatesByQuery.ReportTemplateDetails.Date.Date.SortCriterion.String", 
					new Object[]{
						getWrapper(_rtDetails),
						getWrapper(_startDate),
						getWrapper(_endDate),
						getWrapper(_sortCriterion),
						getWrapper(_logicalOperator)
					 	}, false );
			return (ReportTemplateDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Create a report for the passed report details and report template e.g. for
	 * scheduling (regarding report parameter, please refer to parameter 
	 * "_reportParameters" of method <code>executeReport</code>)
	 * 
	 * @param _reportTemplateID the id of the report template to be reported on
	 * @param _reportDetails the details for the report to be created
	 * @param _categoryIds the id of the category the new report shall be added to
	 * 	(including subfolder structures), e.g. "ROOTID/mySubFolder";
	 * 	can be null or empty which means no category
	 * @param _validateParameters if true the new report parameters will be validated
	 * against the report template parameters
	 * @return the stored report details corresponding to the passed template 
	 * 	parameters (or null if the expression does not return a valid report)
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public ReportDetails createReport( String _reportTemplateID,
			ReportDetails _reportDetails,
			String[] _categoryIds,
			boolean _validateParameters )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			// Single-report overload of createReport. The array overload below is told apart only
			// by the "%5B%5D" markers on its first two types.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/createReport.String.ReportDetails.String%5B%5D.boolean", 
					new Object[]{
						getWrapper(_reportTemplateID),
						getWrapper(_reportDetails),
						getWrapper(_categoryIds),
						getWrapper(_validateParameters)
					 	}, false );
			// The javadoc allows a null result; the cast lets null through.
			return (ReportDetails )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Create reports for the passed report details and related report templates
	 * e.g. for scheduling (regarding report parameter, please refer to parameter 
	 * "_reportParameters" of method <code>executeReport</code>). Will create reports
	 * even the same templates are used for different reports.
	 * 
	 * @param _reportTemplateIDs the ids of the report templates to be reported on
	 * 	corresponding to the reports to be created
	 * @param _reportDetails the details for the reports to be created
	 * @param _categoryIds the ids of the categories the new reports shall be added to
	 * 	(including subfolder structures), e.g. "ROOTID/mySubFolder";
	 * 	can be null or empty which means no category
	 * @param _validateParameters if true the new report parameters will be validated
	 * against the report template parameters
	 * @return the stored report details corresponding to the passed template 
	 * 	parameters (or null if the expression does not return a valid report)
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public ReportDetails[] createReport( String[] _reportTemplateIDs,
			ReportDetails[] _reportDetails,
			String[] _categoryIds,
			boolean _validateParameters )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			// Array overload. The template ID array and the ReportDetails array are sent as
			// separate parallel arrays; pairing them by index is left to the receiving side.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/createReport.String%5B%5D.ReportDetails%5B%5D.String%5B%5D.boolean", 
					new Object[]{
						getWrapper(_reportTemplateIDs),
						getWrapper(_reportDetails),
						getWrapper(_categoryIds),
						getWrapper(_validateParameters)
					 	}, false );
			return (ReportDetails[] )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Execute the passed report with the passed parameters. The execution result is cached.
	 * Report parameter details are automatically added to the report properties. This defines
	 * the set of parameters used for the execution which are then exactly the same as the
	 * ones used at report creation time. Only[!] the passed parameters will be used for the
	 * report execution.
	 *
	 * @param _reportID report id
	 * @param _parameters array of parameters
	 * @param _persist specify if the report results should be stored in the database or not.
	 * The report itself is always stored in the database. In case a report is run multiple times
	 * with persist set to false, the latest exection results are stored. So in case persist is false
	 * for a particular report run with a well defined list of report parameters and if the report
	 * was previously executed with persist=false for the same parameters, the new report results
	 * are not generated but instead will be updated the existing ones.
	 * @param _categoryIds the id of the category the new report results shall be added to
	 * 	(including subfolder structures), e.g. "ROOTID/mySubFolder";
	 * 	can be null or empty which means no category
	 * @param _validateParameters if true the new report parameters will be validated
	 * against the report template parameters
	 * @return the report result details for the executed report (or null if the expression does
	 * not return an object for the given parameters)
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public ReportResultDetails executeReport( String _reportID,
			ReportParameter[] _parameters,
			boolean _persist,
			String[] _categoryIds,
			boolean _validateParameters )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			// The boolean wrappers for _persist and _validateParameters sit at positions three and
			// five. Both are booleans, so reordering them would not change the path and would go
			// unnoticed.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/executeReport.String.ReportParameter%5B%5D.boolean.String%5B%5D.boolean", 
					new Object[]{
						getWrapper(_reportID),
						getWrapper(_parameters),
						getWrapper(_persist),
						getWrapper(_categoryIds),
						getWrapper(_validateParameters)
					 	}, false );
			return (ReportResultDetails )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Create and/or execute the passed reports with the passed parameters. All
	 * report executions are done asynchronous i.e. they will be run in the background.
	 * Reports are scheduled to be executed immediately (no individual schedule).
	 * Report parameter details are automatically added to the report properties. This defines
	 * the set of parameters used for the execution which are then exactly the same as the
	 * ones used at report creation time. Only[!] the passed parameters will be used for the
	 * report execution.
	 * 
	 * @param _reportIDs the report IDs
	 * @param _parameters the parameters which will be set for the report executions
	 * @param _persist specify if the report results should be stored or not.
	 * The report itself is always stored in the database. In case a report is run multiple times
	 * with persist set to false, the latest exection results are stored. So in case persist is false
	 * for a particular report run with a well defined list of report parameters and if the report
	 * was previously executed with persist=false for the same parameters, the new report results
	 * are not generated but instead will be updated the existing ones.
	 * @param _categoryIds the id of the category the new report results shall be added to
	 * 	(including subfolder structures), e.g. "ROOTID/mySubFolder";
	 * 	can be null or empty which means no category
	 * @param _validateParameters if true the new report parameters will be validated
	 * against the report template parameters
	 * @return the created task schedule for each report
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public TaskSchedule[] executeReportsAsynch( String[] _reportIDs,
			ReportParameter[] _parameters,
			boolean _persist,
			String[] _categoryIds,
			boolean _validateParameters )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			// Returns one TaskSchedule per submitted report according to the interface javadoc.
			// This class only casts the array and does not check its length.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/executeReportsAsynch.String%5B%5D.ReportParameter%5B%5D.boolean.String%5B%5D.boolean", 
					new Object[]{
						getWrapper(_reportIDs),
						getWrapper(_parameters),
						getWrapper(_persist),
						getWrapper(_categoryIds),
						getWrapper(_validateParameters)
					 	}, false );
			return (TaskSchedule[] )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Create and/or execute the passed reports with the passed parameters. All
	 * reports will be scheduled with the passed schedule details. If a schedule
	 * is set for a set of reports, additionally, a new schedule will be created 
	 * and the attribute "scheduleId" will be set accordingly.
	 * NOTE: all regarding the parameter behaviour of method <code>executeReportsAsynch</code>
	 * also applies for this method.
	 * 
	 * @param _reportIDs the report IDs
	 * @param _parameters the parameters which will be set for the report executions
	 * @param _persist specify if the report results should be stored or not.
	 * The report itself is always stored in the database. In case a report is run multiple times
	 * with persist set to false, the latest exection results are stored. So in case persist is false
	 * for a particular report run with a well defined list of report parameters and if the report
	 * was previously executed with persist=false for the same parameters, the new report results
	 * are not generated but instead will be updated the existing ones.
	 * @param _categoryIds the id of the category the new report results shall be added to
	 * 	(including subfolder structures), e.g. "ROOTID/mySubFolder";
	 * 	can be null or empty which means no category
	 * @param _timer the timer with all scheduling details 
	 * @param _taskScheduleStatus the schedule status (ENABLED/DISABLED)
	 * @param _validateParameters if true the new report parameters will be validated
	 * against the report template parameters
	 * @return the task schedule for the scheduled report execution
	 * @throws TimerWillNeverFireException
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public TaskSchedule[] scheduleReportExecution( String[] _reportIDs,
			ReportParameter[] _parameters,
			boolean _persist,
			String[] _categoryIds,
			Timer _timer,
			TaskScheduleStatus _taskScheduleStatus,
			boolean _validateParameters )
		throws TimerWillNeverFireException, ReportingException, RemoteException
	{
		Object ret = null;
		try{
			// Seven arguments in a fixed order. _timer and _taskScheduleStatus come between the
			// category IDs and the validation flag, matching ".Timer.TaskScheduleStatus" in the
			// path.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/scheduleReportExecution.String%5B%5D.ReportParameter%5B%5D.boolean.String%5B%5D.Timer.TaskScheduleStatus.boolean", 
					new Object[]{
						getWrapper(_reportIDs),
						getWrapper(_parameters),
						getWrapper(_persist),
						getWrapper(_categoryIds),
						getWrapper(_timer),
						getWrapper(_taskScheduleStatus),
						getWrapper(_validateParameters)
					 	}, false );
			return (TaskSchedule[] )ret;
		}catch(TimerWillNeverFireException e){
			// TimerWillNeverFireException is rethrown ahead of ReportingException. Its catch stays
			// first, so that if it is a subtype of either later type it is not absorbed by them.
			throw e;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Remove all schedules for the passed report IDs from the scheduler.
	 * 
	 * @param _reportIds the report IDs
	 * @return the task schedules for the deleted report schedules (removes
	 * 	the passed IDs from the report and result details)
	 * @throws ReportingSecurityException
	 * @throws RemoteException
	 */
	public TaskSchedule[] deleteReportExecutionSchedule( String[] _reportIds )
		throws ReportingSecurityException, RemoteException
	{
		Object ret = null;
		try{
			// Unlike most methods, the declared checked exception here is
			// ReportingSecurityException, so only that type and RemoteException pass through
			// unwrapped.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/deleteReportExecutionSchedule.String%5B%5D", 
					new Object[]{
						getWrapper(_reportIds)
					 	}, false );
			return (TaskSchedule[] )ret;
		}catch(ReportingSecurityException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Update the report schedule for the passed report with the passed parameters and schedule details. 
	 * If no schedule exists yet, a new one will be created.
	 * NOTE: all regarding the parameter behaviour of method <code>executeReportsAsynch</code>
	 * also applies for this method.
	 * 
	 * @param _reportId the ID of the report
	 * @param _reportParameters the parameters for the report execution scheduling
	 * @param _persist specify if the report results should be stored or not.
	 * The report itself is always stored in the database. In case a report is run multiple times
	 * with persist set to false, the latest exection results are stored. So in case persist is false
	 * for a particular report run with a well defined list of report parameters and if the report
	 * was previously executed with persist=false for the same parameters, the new report results
	 * are not generated but instead will be updated the existing ones.
	 * @param _categoryIds the id of the category the new report results shall be added to
	 * 	(including subfolder structures), e.g. "ROOTID/mySubFolder";
	 * 	can be null or empty which means no category
	 * @param _timer the timer with all scheduling details 
	 * @param _taskScheduleStatus the schedule status (ENABLED/DISABLED)
	 * @param _validateParameters if true the new report parameters will be validated
	 * against the report template parameters
	 * @return the updated task schedule for the scheduled report execution
	 * @throws TimerWillNeverFireException
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public TaskSchedule modifyReportExecutionSchedule( String _reportId,
			ReportParameter[] _reportParameters,
			boolean _persist,
			String[] _categoryIds,
			Timer _timer,
			TaskScheduleStatus _taskScheduleStatus,
			boolean _validateParameters )
		throws TimerWillNeverFireException, ReportingException, RemoteException
	{
		Object ret = null;
		try{
			// Single report ID, unlike scheduleReportExecution, which takes an array. The leading
			// ".String." in the path reflects that.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/modifyReportExecutionSchedule.String.ReportParameter%5B%5D.boolean.String%5B%5D.Timer.TaskScheduleStatus.boolean", 
					new Object[]{
						getWrapper(_reportId),
						getWrapper(_reportParameters),
						getWrapper(_persist),
						getWrapper(_categoryIds),
						getWrapper(_timer),
						getWrapper(_taskScheduleStatus),
						getWrapper(_validateParameters)
					 	}, false );
			// A single TaskSchedule is cast here, not an array.
			return (TaskSchedule )ret;
		}catch(TimerWillNeverFireException e){
			throw e;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Update (change name, change parameters) the passed reports.
	 * 
	 * @param _reportDetails the details of the reports to be updated
	 * @param _validateParameters if true the new report parameters will be validated
	 * against the report template parameters
	 * @return the updated report details
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public ReportDetails[] modifyReports( ReportDetails[] _reportDetails,
			boolean _validateParameters )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/modifyReports.ReportDetails%5B%5D.boolean", 
					new Object[]{
						getWrapper(_reportDetails),
						getWrapper(_validateParameters)
					 	}, false );
			return (ReportDetails[] )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Delete all passed reports from the database. Deletes also all associated
	 * results, schedules and category references.
	 * 
	 * @param _reportIDs the IDs of the reports to be deleted
	 * @return the report details for the deleted reports
	 * @throws ReportingSecurityException
	 * @throws RemoteException
	 */
	public ReportDetails[] deleteReports( String[] _reportIDs )
		throws ReportingSecurityException, RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/deleteReports.String%5B%5D", 
					new Object[]{
						getWrapper(_reportIDs)
					 	}, false );
			return (ReportDetails[] )ret;
		}catch(ReportingSecurityException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Find all reports which where created using templates belonging to the passed products.
	 * 
	 * @param _productNames the products
	 * @return reporting item details for the found reports list
	 * @throws RemoteException
	 */
	public ReportDetails[] findReportDetailsByProducts( String[] _productNames )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportDetailsByProducts.String%5B%5D", 
					new Object[]{
						getWrapper(_productNames)
					 	}, false );
			return (ReportDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get the reports for the query details.
	 * 
	 * @param _reportDetails report details to match (a report will be returned only 
	 * 	if all it's methods will match with the query parameters)
	 * @param _startDate start of the creationDate interval
	 * @param _endDate end of the creationDate interval
	 * @param _sortCriterion details for sorting
	 * @param _logicalOperator allowed are "and" or "or", case does not matter
	 * @return the report details corresponding to the passed details
	 * @throws RemoteException
	 */
	public ReportDetails[] findReportDetailsByQuery( ReportDetails _reportDetails,
			Date _startDate,
			Date _endDate,
			SortCriterion _sortCriterion,
			String _logicalOperator )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportDetailsByQuery.ReportDetails.Date.Date.SortCriterion.String", 
					new Object[]{
						getWrapper(_reportDetails),
						getWrapper(_startDate),
						getWrapper(_endDate),
						getWrapper(_sortCriterion),
						getWrapper(_logicalOperator)
					 	}, false );
			return (ReportDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get the reports for the query details. Return whole data sets only.
	 * 
	 * @param _reportDetails report details to match (a report will be returned only 
	 * 	if all it's methods will match with the query parameters)
	 * @param _queryOptions query options
	 * @return the report details corresponding to the passed details
	 * @throws RemoteException
	 */
	public ReportDetails[] findReportDetailsByQuery(ReportDetails _reportDetails , 
			QueryOptions _queryOptions) throws RemoteException{

		Object ret = null;
		try{
			// Three overloads of findReportDetailsByQuery share this name. The QueryOptions form
			// is selected only by the ".ReportDetails.QueryOptions" suffix.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportDetailsByQuery.ReportDetails.QueryOptions", 
					new Object[]{
						getWrapper(_reportDetails),
						getWrapper(_queryOptions)
					 	}, false );
			return (ReportDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get the reports for the query details. Return whole data sets only.
	 * 
	 * @param _reportDetails report details to match (a report will be returned only 
	 * 	if all it's methods will match with the query parameters)
	 * @param _parametersToInclude the report parameters to include
	 * @param _queryOptions query options
	 * @return the report details corresponding to the passed details
	 * @throws RemoteException
	 */
	public ReportDetails[] findReportDetailsByQuery(ReportDetails _reportDetails , 
			String[] _parametersToInclude,
			QueryOptions _queryOptions) throws RemoteException{

		Object ret = null;
		try{
			// The String[] between ReportDetails and QueryOptions is what separates this path from
			// the two-argument QueryOptions overload.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportDetailsByQuery.ReportDetails.String%5B%5D.QueryOptions", 
					new Object[]{
						getWrapper(_reportDetails),
						getWrapper(_parametersToInclude),
						getWrapper(_queryOptions)
					 	}, false );
			return (ReportDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Find the report details corresponding to the passed report ids.
	 * 
	 * @param _reportIds the ids of the report to search for
	 * @return the report details corresponding to the passed ids
	 * @throws RemoteException
	 */
	public ReportDetails[] findReportsByIds( String[] _reportIds )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportsByIds.String%5B%5D", 
					new Object[]{
						getWrapper(_reportIds)
					 	}, false );
			return (ReportDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Find the report result details corresponding to the passed query template.
	 * The template name (within the result) could be something like "get all results 
	 * with same name", e.g. used for a report template.
	 * All date attributes are strings in ISO format "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
	 * e.g. "2010-04-20T16:35:37.246Z" (milliseconds are optional). Neither startExecutionDate nor
	 * endExecutionDate are currently considered.
	 * Note: findTransientResults only considered if "findReportResultDetailsByQuery" does not find anything
	 * 
	 * @param _reportResultDetails the result details to search for
	 * @param _startDate the start date to search for the execution start date
	 * @param _endDate the end date to search for the execution start date
	 * @param _sortCriterion the sort criterion for the search result
	 * @param _logicalOperator: The enum datatype can not be serialized by axis.
	 * 	Therefore use a string. The allowed strings are either "and" (= LogicalOperator.AND) 
	 * 	or "or" (= LogicalOperator.OR).
	 * @return a report result details list corresponding to the passed template details
	 * @throws RemoteException
	 */
	public ReportResultDetails[] findReportResultDetailsByQuery( ReportResultDetails _reportResultDetails,
			Date _startDate,
			Date _endDate,
			SortCriterion _sortCriterion,
			String _logicalOperator )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportResultDetailsByQuery.ReportResultDetails.Date.Date.SortCriterion.String", 
					new Object[]{
						getWrapper(_reportResultDetails),
						getWrapper(_startDate),
						getWrapper(_endDate),
						getWrapper(_sortCriterion),
						getWrapper(_logicalOperator)
					 	}, false );
			return (ReportResultDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Find the report result details corresponding to the passed query template.
	 * The template name (within the result) could be something like "get all results 
	 * with same name", e.g. used for a report template.
	 * All date attributes are strings in ISO format "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
	 * e.g. "2010-04-20T16:35:37.246Z" (milliseconds are optional). Neither startExecutionDate nor
	 * endExecutionDate are currently considered.
	 * Note: findTransientResults only considered if "findReportResultDetailsByQuery" does not find anything
	 * 
	 * @param _reportResultDetails the result details to search for
	 * @param _queryOptions the query options. Allows also return persistent and transient objects
	 * @return a report result details list corresponding to the passed template details
	 * @throws RemoteException
	 */
	public ReportResultDetails[] findReportResultDetailsByQuery( ReportResultDetails _reportResultDetails,
			QueryOptions _queryOptions)
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportResultDetailsByQuery.ReportResultDetails.QueryOptions", 
					new Object[]{
						getWrapper(_reportResultDetails),
						getWrapper(_queryOptions)
					 	}, false );
			return (ReportResultDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Find the report result details for the passed report names.
	 * Note: currently there is no way of finding the result article for composite report results.
	 * 
	 * @param _reportNames the report names to be searched for
	 * @return a report result details list corresponding to the passed template details
	 * @throws RemoteException
	 */
	public ReportResultDetails[] findReportResultDetailsByReportNames( String[] _reportNames )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportResultDetailsByReportNames.String%5B%5D", 
					new Object[]{
						getWrapper(_reportNames)
					 	}, false );
			return (ReportResultDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Find the report result details corresponding to the passed query template.
	 * The template name (within the result) could be something like "get all results 
	 * with same name", e.g. used for a report template.
	 * All date attributes are strings in ISO format "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
	 * e.g. "2010-04-20T16:35:37.246Z" (milliseconds are optional). Neither startExecutionDate nor
	 * endExecutionDate are currently considered.
	 * Note: findTransientResults only considered if "findReportResultDetailsByQuery" does not find anything
	 * 
	 * @param _reportTemplateNames the report template names to be searched for
	 * @return a report result details list corresponding to the passed template details
	 * @throws RemoteException
	 */
	public ReportResultDetails[] findReportResultDetailsByReportTemplateNames( String[] _reportTemplateNames )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportResultDetailsByReportTemplateNames.String%5B%5D", 
					new Object[]{
						getWrapper(_reportTemplateNames)
					 	}, false );
			return (ReportResultDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get the latest report result details for a given report ID.
	 * 
	 * @param _reportId the id of the report which should be checked
	 * @return the latest report result details corresponding to the passed id
	 * @throws RemoteException
	 */
	public ReportResultDetails getLatestReportResultDetailsByReportId( String _reportId )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/getLatestReportResultDetailsByReportId.String", 
					new Object[]{
						getWrapper(_reportId)
					 	}, false );
			return (ReportResultDetails )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Find the reporting item details corresponding to the passed query template.
	 * The template name (within the result) could be something like "get all results 
	 * with same name", e.g. used for a report template.
	 * All date attributes are strings in ISO format "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
	 * e.g. "2010-04-20T16:35:37.246Z" (milliseconds are optional). Neither startExecutionDate nor
	 * endExecutionDate are currently considered.
	 * 
	 * @param _riDetails the itemDetails details to search for
	 * @param _startDate the start date to search for the creation date
	 * @param _endDate the end date to search for the creation date
	 * @param _sortCriterion the sort criterion for the search result
	 * @param _logicalOperator: The enum datatype can not be serialized by axis.
	 * 	Therefore use a string. The allowed strings are either "and" (= LogicalOperator.AND) 
	 * 	or "or" (= LogicalOperator.OR).
	 * @param _itemTypesToInclude an array of allowed classes: ReportDetails, ReportResultDetails, 
	 * ReportTemplateDetails
	 * @return a reporting item details list corresponding to the passed template details
	 * @throws RemoteException
	 */
	public ReportingItemDetails[] findReportingItemDetailsByQuery( ReportingItemDetails _riDetails,
			Date _startDate,
			Date _endDate,
			SortCriterion _sortCriterion,
			String _logicalOperator,
			Class[] _itemTypesToInclude )
		throws RemoteException
	{
		Object ret = null;
		try{
			// _itemTypesToInclude is a Class array forwarded through getWrapper like every other
			// argument. How Class values are represented on the wire is left to that wrapper.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportingItemDetailsByQuery.ReportingItemDetails.Date.Date.SortCriterion.String.Class%5B%5D", 
					new Object[]{
						getWrapper(_riDetails),
						getWrapper(_startDate),
						getWrapper(_endDate),
						getWrapper(_sortCriterion),
						getWrapper(_logicalOperator),
						getWrapper(_itemTypesToInclude)
					 	}, false );
			return (ReportingItemDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Find the reporting item details corresponding to the passed query template.
	 * Examples for field names: name, purpose, team,  etc. The search is by EXACT
	 * values. Prepending or appending a "*" result in partial search
	 * e.g. "name": "*abc123*" result in total of 9 matches if the following entries have names:
	 * abc123, abc1234567, abc123456789, xyzabc123, 1xyzabc123, abc1234, 1abc123, abc1234567654321, YXabc123
	 * "name": "abc123" will return only abc123.
	 * 
	 * @param _riDetails the itemDetails details to search for
	 * @param _qOptions query options
	 * @param _itemTypesToInclude an array of allowed classes: ReportDetails, ReportResultDetails, 
	 * ReportTemplateDetails
	 * @return a reporting item details list corresponding to the passed template details
	 * @throws RemoteException
	 */
	public ReportingItemDetails[] findReportingItemDetailsByQuery(ReportingItemDetails _riDetails, 
			QueryOptions _qOptions ,
			Class[] _itemTypesToInclude ) throws RemoteException
	{
		Object ret = null;
		try{
			// This overload replaces the date range, sort criterion and operator string with one
			// QueryOptions object. The Class array stays last.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findReportingItemDetailsByQuery.ReportingItemDetails.QueryOptions.Class%5B%5D", 
					new Object[]{
						getWrapper(_riDetails),
						getWrapper(_qOptions),
						getWrapper(_itemTypesToInclude)
					 	}, false );
			return (ReportingItemDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Create the report result artifacts of the given reporting engine and 
	 * report result if not already done by the reporting engine. The results 
	 * are compressed in a ZIP; hence the file base 64 encoded.
	 * ReportingEngineException will be thrown if the export cannot be done
	 * by the reporting engine.
	 * 
	 * @param _reportResultDetailsIdentifier the task execution ID of the 
	 * 	report result which should be exported
	 * @return the base 64 encoded ZIP file of the report results
	 * @throws ReportingEngineException
	 * @throws RemoteException
	 */
	public String exportReport( String _reportResultDetailsIdentifier )
		throws ReportingEngineException, RemoteException
	{
		Object ret = null;
		try{
			// The reply is cast to String, which the interface describes as a base 64 encoded ZIP.
			// No decoding happens here.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/exportReport.String", 
					new Object[]{
						getWrapper(_reportResultDetailsIdentifier)
					 	}, false );
			return (String )ret;
		}catch(ReportingEngineException e){
			// ReportingEngineException is the only domain exception this method lets through
			// unwrapped.
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Delete all report artifacts referenced by the passed report results 
	 * from the database; including all client relationships like e.g. schedules.
	 * 
	 * @param _reportResultIDs array of IDs of report results which should be deleted
	 * @return the report result details for the deleted report results
	 * @throws ReportingSecurityException
	 * @throws RemoteException
	 */
	public ReportResultDetails[] deleteReportResults( String[] _reportResultIDs )
		throws ReportingSecurityException, RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/deleteReportResults.String%5B%5D", 
					new Object[]{
						getWrapper(_reportResultIDs)
					 	}, false );
			return (ReportResultDetails[] )ret;
		}catch(ReportingSecurityException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Import report results into the RDBMS. This is done to be able to insert
	 * report results from other products into the XML database. The user 
	 * needs the permission to insert reports or report results in the default category.
	 * For each report result a transient report is created.
	 * 
	 * @param _rrDetails details of the report results to be imported in the database
	 * @param _reportResultAcl access control for the report results to be imported
	 * @param _reportCategoryPath the category path where to insert the import results (see addTemplateCategory)
	 * @return the successfully imported report results
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public ReportResultDetails[] importReportResults( ReportResultDetails[] _rrDetails,
			Acl _reportResultAcl,
			String _reportCategoryPath )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			// The Acl argument sits between the result details and the category path, matching
			// ".Acl.String" in the path.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/importReportResults.ReportResultDetails%5B%5D.Acl.String", 
					new Object[]{
						getWrapper(_rrDetails),
						getWrapper(_reportResultAcl),
						getWrapper(_reportCategoryPath)
					 	}, false );
			return (ReportResultDetails[] )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Add the passed report ids to the favourites for the logged on user.
	 * 
	 * @param _reportIds the report IDs which should be added to the favourites
	 * @return the report details which are successfully added to the favourites
	 * @throws RemoteException
	 */
	public ReportDetails[] addToFavourites( String[] _reportIds )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/addToFavourites.String%5B%5D", 
					new Object[]{
						getWrapper(_reportIds)
					 	}, false );
			return (ReportDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportingService#addReportsToFavourites(java.lang.String[])
	 */
	public ReportDetails[] addReportsToFavourites(String[] _reportIds) throws RemoteException, ReportingException {
		Object ret = null;
		try{
			// addToFavourites and addReportsToFavourites use different operation names. They are
			// not overloads and each is routed separately.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/addReportsToFavourites.String%5B%5D", 
					new Object[]{
						getWrapper(_reportIds)
					 	}, false );
			return (ReportDetails[] )ret;
		}catch(RemoteException e){
			// Here RemoteException is caught before ReportingException, the reverse of the order
			// used elsewhere. This compiles only if neither type is a subclass of the other.
			throw e;
		}catch(ReportingException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Remove the passed report ids from the favourites for the logged on user.
	 * 
	 * @param _reportIds the report IDs which should be removed from the favourites
	 * @return the report details which are successfully removed from the favourites
	 * @throws RemoteException
	 */
	public ReportDetails[] removeFromFavourites( String[] _reportIds )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/removeFromFavourites.String%5B%5D", 
					new Object[]{
						getWrapper(_reportIds)
					 	}, false );
			return (ReportDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportingService#removeReportsFromFavourites(java.lang.String[])
	 */
	public ReportDetails[] removeReportsFromFavourites(String[] _reportIds) throws RemoteException, ReportingException {
		Object ret = null;
		try{
			// Mirrors addReportsToFavourites, with the same catch order and the same single String
			// array argument.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/removeReportsFromFavourites.String%5B%5D", 
					new Object[]{
						getWrapper(_reportIds)
					 	}, false );
			return (ReportDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(ReportingException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get all report details for the favourites of the logged on user.
	 * 
	 * @return the report details for all favourites
	 * @throws RemoteException
	 */
	public ReportDetails[] getFavouriteReports(  )
		throws RemoteException
	{
		Object ret = null;
		try{
			// No arguments, so null is passed as the argument list. The result concerns whichever
			// user the call runs as.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/getFavouriteReports", 
					null, false );
			return (ReportDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get the report parameter retrieval service/webservice name for the report template. This can be 
	 * used by other services to use the Scheduling Service/OLTP Service to call the
	 * getReportParameters() operation to retrieve the report parameter.
	 * 
	 * @param _templateId the id of the report template service/webservice
	 * @return the name of the report parameter retrieval service
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public String getReportParameterRetrievalService( String _templateId )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/getReportParameterRetrievalService.String", 
					new Object[]{
						getWrapper(_templateId)
					 	}, false );
			return (String )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Create a transient report for the passed report details and report template and execute
	 * it within the reporting engine. Additionally, it stores the report in the InfoSphere
	 * data store and logs it as a transient result (even the report result itself after
	 * execution will not be stored). The returned report details contain an id which can be used to retrieve the
	 * named report content from the reporting engine.
	 *
	 * @param _reportTemplateID the id of the report template to be reported on
	 * @param _reportDetails the details for the report to be created
	 * @param _categoryIds the ids of the category the new report shall be added to
	 * 	(including subfolder structures), e.g. "ROOTID/mySubFolder";
	 * 	if empty the report will be added to a default folder within the category
	 * 	of type "Transient Results"
	 * @param _validateParameters if true the new report parameters will be validated
	 * against the report template parameters
	 * @return the stored report details corresponding to the passed template
	 * 	parameters (or null if the expression does not return a valid report)
	 * These values will be new and will not be read from the report details. Any reference to
	 * categories will be ignored and all Transient Results will be stored in a default
	 * series of categories of type "Transient Results"
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public ReportDetails createAndExecuteTransientReport( String _reportTemplateID,
			ReportDetails _reportDetails,
			String[] _categoryIds,
			boolean _validateParameters )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			// Same parameter list as the single createReport overload. Only the operation name
			// differs, and it selects the transient create-and-execute behaviour.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/createAndExecuteTransientReport.String.ReportDetails.String%5B%5D.boolean", 
					new Object[]{
						getWrapper(_reportTemplateID),
						getWrapper(_reportDetails),
						getWrapper(_categoryIds),
						getWrapper(_validateParameters)
					 	}, false );
			return (ReportDetails )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get the latest transient report result details for the given report ID.
	 * 
	 * @param _reportID the id of the transient report
	 * @return the latest report result details corresponding to the passed id
	 * @throws RemoteException
	 */
	public ReportResultDetails findTransientReportResultDetailsByReportID( String _reportID )
		throws RemoteException
	{
		Object ret = null;
		try{
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findTransientReportResultDetailsByReportID.String", 
					new Object[]{
						getWrapper(_reportID)
					 	}, false );
			return (ReportResultDetails )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Find all transient report result details corresponding to the passed query template.
	 * The template name (within the result) could be something like "get all results 
	 * with same name", e.g. used for a report template.
	 * All date attributes are strings in ISO format "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
	 * e.g. "2010-04-20T16:35:37.246Z" (milliseconds are optional). Neither startExecutionDate nor
	 * endExecutionDate are currently considered.
	 * 
	 * @param _reportResultDetails the template details to search for
	 * @param _startDate the start date to search for the execution start date
	 * @param _endDate the end date to search for the execution start date
	 * @param _sortCriterion the sort criterion for the search result
	 *  is only used/applicable for reports created by this service call.
	 * @param _logicalOperator the logical operator can be used to combine more 
	 * 	than one condition for the template details, e.g. a template with a name or
	 * 	purpose matching a certain name
	 * @return a list of report result details for all matching user records
	 * @throws RemoteException
	 */
	public ReportResultDetails[] findTransientReportResultDetailsByQuery( ReportResultDetails _reportResultDetails,
			Date _startDate,
			Date _endDate,
			SortCriterion _sortCriterion,
			String _logicalOperator )
		throws RemoteException
	{
		Object ret = null;
		try{
			// Same argument types and order as findReportResultDetailsByQuery with dates. Only the
			// operation name routes the query to transient results.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/findTransientReportResultDetailsByQuery.ReportResultDetails.Date.Date.SortCriterion.String", 
					new Object[]{
						getWrapper(_reportResultDetails),
						getWrapper(_startDate),
						getWrapper(_endDate),
						getWrapper(_sortCriterion),
						getWrapper(_logicalOperator)
					 	}, false );
			return (ReportResultDetails[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get the reporting service configuration details.
	 * 
	 * @return the reporting service configuration details
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	public ReportingServiceConfigurationDetails getReportingServiceConfiguration(  )
		throws ReportingException, RemoteException
	{
		Object ret = null;
		try{
			// This no-argument call still declares ReportingException, so that type is rethrown
			// unwrapped, unlike the other parameterless calls here.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/getReportingServiceConfiguration", 
					null, false );
			return (ReportingServiceConfigurationDetails )ret;
		}catch(ReportingException e){
			throw e;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

	/**
	 * Get the reports and results of a category. <br>
	 * 
	 * @param _categoryId the root category id.
	 * @return the category items which are entities (ReportResult or Report) . <br>
	 * The reports will be placed by category: if a report have a result then it will
	 * be placed in the corresponding category of the 
	 * latest result, otherwise it will be placed in the corresponding category 
	 * of the report. <br>
	 * Also the results don't have set category. The category is determined
	 * by the report category.<br>
	 * ========= Example for reports ==========<br>
	 * ROOT<br>
	 * 				ROOT/A<br>
	 * 					ROOT/A/ROOT/B<br>
	 * 						ROOT/A/ROOT/B/ROOT/C<br>
	 *							ROOT/A/ROOT/B/ROOT/C/B1<br>
	 *							ROOT/A/ROOT/B/ROOT/C/RPT1(Entity: report)<br>
	 * 						ROOT/A/ROOT/B/ROOT/D<br>
	 *							ROOT/A/ROOT/B/ROOT/D/B1<br>
	 *							ROOT/A/ROOT/B/ROOT/D/RPT1(Entity: report)<br>
	 * 					ROOT/A/B<br>
	 * 						ROOT/A/B/C<br>
	 * 							ROOT/A/B/C/B1<br>
	 * 							ROOT/A/B/C/RPT1(Entity: results)<br>
	 * 						ROOT/A/B/D<br>
	 * 							ROOT/A/B/D/B1<br>
	 * 							ROOT/A/B/D/RPT1(Entity: results)<br>
	 *          ROOT/E<br>
	 * 				ROOT/E/ROOT/F<br>
	 * 					ROOT/E/ROOT/F/ROOT/C<br>
	 * 						ROOT/E/ROOT/F/ROOT/C/F1<br>
	 * 						ROOT/E/ROOT/F/ROOT/C/B1<br>
	 * 					ROOT/E/ROOT/F/ROOT/D<br>
	 *						ROOT/E/ROOT/F/ROOT/D/B1<br>
	 *						ROOT/E/ROOT/F/ROOT/D/F1<br>
	 * 				ROOT/E/F<br>
	 * 					ROOT/E/F/C<br>
	 * 						ROOT/E/F/C/F1<br>
	 * 						ROOT/E/F/C/B1(Entity: results)<br>
	 * 					ROOT/E/F/D<br>
	 *						ROOT/E/F/D/B1<br>
	 *						ROOT/E/F/D/F1(Entity: Report)<br>
	 *						<br>
	 * Observations:<br>
	 * 				ROOT/A/ROOT/B/ROOT/C(has Reports: ROOT/A/ROOT/B/ROOT/C/RPT1 and ROOT/A/B/C/RPT1)<br>
	 * 				ROOT/A/ROOT/B/ROOT/D(has Reports: ROOT/A/ROOT/B/ROOT/C/RPT1 and ROOT/A/ROOT/B/ROOT/D/RPT1)<br>
	 * 				ROOT/A/B/C(has Reports:ROOT/A/ROOT/B/ROOT/C/RPT1 and ROOT/A/B/C/RPT1)<br>
	 * 				ROOT/A/B/D(has Reports:ROOT/A/B/D/RPT1)<br>
	 * 				ROOT/E/ROOT/F/ROOT/C(has Reports:ROOT/E/ROOT/F/ROOT/C/B1)<br>
	 * 				ROOT/E/ROOT/F/ROOT/D(has Reports:ROOT/E/ROOT/F/ROOT/D/F1)<br>
	 * 				ROOT/E/F/C(has Reports:ROOT/E/F/C/B1)<br>
	 * 				ROOT/E/F/D(has Reports:ROOT/E/F/D/F1)<br>
	 * <br>
	 * ========= Example for result articles ==========<br>
	 * NOTE: results don't have category set, their category is get from the latest 
	 * result => the corresponding report category. <br>
	 * ROOT<br>
	 * 				ROOT/A<br>
	 * 					ROOT/A/ROOT/B<br>
	 * 						ROOT/A/ROOT/B/ROOT/C<br>
	 *							ROOT/A/ROOT/B/ROOT/C/B1<br>
	 *							ROOT/A/ROOT/B/ROOT/C/RPT1(Report: RR1 - old result;RR2 - latest result)<br>
	 * 						ROOT/A/ROOT/B/ROOT/D<br>
	 *							ROOT/A/ROOT/B/ROOT/D/B1<br>
	 *							ROOT/A/ROOT/B/ROOT/D/RPT1(Report: RR1)<br>
	 * 					ROOT/A/B<br>
	 * 						ROOT/A/B/C<br>
	 * 							ROOT/A/B/C/B1<br>
	 * 							ROOT/A/B/C/RPT1(Report: RR3)<br>
	 * 						ROOT/A/B/D<br>
	 * 							ROOT/A/B/D/B1<br>
	 * 							ROOT/A/B/D/RPT1(Report: RR4)<br>
	 *          ROOT/E<br>
	 * 				ROOT/E/ROOT/F<br>
	 * 					ROOT/E/ROOT/F/ROOT/C<br>
	 * 						ROOT/E/ROOT/F/ROOT/C/F1<br>
	 * 						ROOT/E/ROOT/F/ROOT/C/B1(Report: RR6)<br>
	 * 					ROOT/E/ROOT/F/ROOT/D<br>
	 *						ROOT/E/ROOT/F/ROOT/D/B1<br>
	 *						ROOT/E/ROOT/F/ROOT/D/F1<br>
	 * 				ROOT/E/F<br>
	 * 					ROOT/E/F/C<br>
	 * 						ROOT/E/F/C/F1<br>
	 * 						ROOT/E/F/C/B1(Report: RR7)<br>
	 * 					ROOT/E/F/D<br>
	 *						ROOT/E/F/D/B1<br>
	 *						ROOT/E/F/D/F1(Report: RR8)<br>
	 *						<br>
	 * Observations:<br>
	 * 				ROOT/A/ROOT/B/ROOT/C(has Results(corresponding to category and OR subcategories): RR2,RR3)<br>
	 * 				ROOT/A/ROOT/B/ROOT/D(has Results: RR1,RR4)<br>
	 * 				ROOT/A/B/C(has Results: RR2,RR3)<br>
	 * 				ROOT/A/B/D(has Results: RR1,RR4)<br>
	 * 				ROOT/E/ROOT/F/ROOT/C(has Results: RR6,R7)<br>
	 * 				ROOT/E/ROOT/F/ROOT/D(has Results: RR8)<br>
	 * 				ROOT/E/F/C(has Results: RR6,R7)<br>
	 * 				ROOT/E/F/D(has Results: RR8)<br>
	 * @throws RemoteException
	 */
	public CategoryItem[] getReportsForCategory( String _categoryId )
		throws RemoteException
	{
		Object ret = null;
		try{
			// Returns CategoryItem[] as getCategoryContent does, but it takes no item filter. Any
			// filtering to reports and results is decided by the receiving side.
			ret = callOperation( "/checked/com.ibm.iis.isf.reporting.ReportingService/getReportsForCategory.String", 
					new Object[]{
						getWrapper(_categoryId)
					 	}, false );
			return (CategoryItem[] )ret;
		}catch(RemoteException e){
			throw e;
		}catch(Throwable e){
			throw new RemoteException(e.getMessage(),e);
		}
	}

}
