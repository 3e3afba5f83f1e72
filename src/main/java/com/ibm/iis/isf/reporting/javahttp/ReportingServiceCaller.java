/*
 * Adapts generic, reflective-style calls onto the typed ReportingService interface by keeping a
 * table of small dispatcher objects keyed by method signature. The constructor fills the inherited
 * methodCallers table, and each entry is a MethodCaller whose callService casts the target to
 * ReportingService, casts each slot of the Object[] argument array to the parameter type, and
 * returns whatever the service returns. Each entry also answers isVoidInput and isVoidOutput,
 * which callers can use to decide whether an argument array is needed and whether a result is
 * expected. getServiceName ties this table to the interface it serves.
 */
package com.ibm.iis.isf.reporting.javahttp;

import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingService;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

import java.util.Date;

/**
 * One instance holds one dispatch table for the reporting service; the entries keep no state of
 * their own, so they only depend on the service instance and arguments passed in on each call.
 */
public class ReportingServiceCaller extends AbstractServiceCaller {

	/**
	 * All registration happens here, so every new ReportingServiceCaller builds its own full set
	 * of entries; an entry added elsewhere would not be visible until this constructor has run.
	 */
	public ReportingServiceCaller() {
		// Keys are the method name followed by the simple type name of each parameter, joined with
		// dots, with arrays written as "Type[]" and no suffix for a method without arguments; for
		// example, deleteCategory with one String argument is "deleteCategory.String".
		methodCallers.put("addTemplateCategory.String", new MethodCaller(){
			// The argument array is read by position, so parameters[0] must be the first argument;
			// a shorter array throws ArrayIndexOutOfBoundsException, and a value of the wrong type
			// throws ClassCastException before the service runs.
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.addTemplateCategory((String)parameters[0]);
			}

			// Returns false because this call reads one argument from the parameters array.
			public boolean isVoidInput() {
				return false;
			}

			// Returns false because the service result is returned to the caller rather than
			// discarded; this holds for every entry in this constructor.
			public boolean isVoidOutput() {
				return false;
			}});

		methodCallers.put("addReportAndResultsCategory.String", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.addReportAndResultsCategory((String)parameters[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// The plain and the boolean forms of deleteCategory are two overloads, so each gets its
		// own key suffix; the keys must stay distinct or one overload could not be reached.
		methodCallers.put("deleteCategory.String", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.deleteCategory((String)parameters[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// With parameters {"cat1", Boolean.TRUE}, this entry ends up calling
		// deleteCategory("cat1", true) on the service.
		methodCallers.put("deleteCategory.String.boolean", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				// The second slot must hold a Boolean object, since the argument array holds
				// objects only; a primitive boolean sent by a caller arrives boxed.
				return service.deleteCategory((String)parameters[0], (Boolean)parameters[1]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		methodCallers.put("getCategoryContent.String.CategoryItemType[]", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				// The cast checks the array's runtime type, so the caller must send a real
				// CategoryItemType[]; an Object[] whose elements happen to be CategoryItemType
				// still fails with ClassCastException.
				return service.getCategoryContent((String)parameters[0], (CategoryItemType[])parameters[1]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		methodCallers.put("getCategoryContentDetails.String.CategoryItemType[]", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.getCategoryContentDetails((String)parameters[0], (CategoryItemType[])parameters[1]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// The argument is an array of CategoryItem, so several categories are passed to
		// modifyCategories in one call.
		methodCallers.put("modifyCategories.CategoryItem[]", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.modifyCategories((CategoryItem[])parameters[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		methodCallers.put("moveItemsToCategories.String[].String[].String[].boolean", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				// Three String arrays are passed in slot order 0, 1, 2 followed by the Boolean in
				// slot 3, so a caller building the array must keep exactly this order; swapping
				// two String[] slots would not be caught by any cast.
				return service.moveItemsToCategories((String[])parameters[0], (String[])parameters[1], (String[])parameters[2], (Boolean)parameters[3]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		methodCallers.put("findReportingEngineConfigByName.String", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportingEngineConfigByName((String)parameters[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// With no suffix in the key, this entry is looked up by the bare method name.
		methodCallers.put("getDeployedReportingEngineNames", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				// The parameters array is never read here, so this call works whatever the array
				// holds, including an empty one.
				return service.getDeployedReportingEngineNames();
			}

			// Returns true, matching the entry's empty argument list; the only entries in this
			// table that return true are the three with no parameters.
			public boolean isVoidInput() {
				return true;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		methodCallers.put("findReportTemplatesByNames.String[]", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportTemplatesByNames((String[])parameters[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		methodCallers.put("findReportTemplatesByIds.String[]", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportTemplatesByIds((String[])parameters[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// The key lists Date twice, so the two date arguments are taken from slots 1 and 2 in that
		// order, followed by the sort criterion in slot 3 and a String in slot 4.
		methodCallers.put("findReportTemplatesByQuery.ReportTemplateDetails.Date.Date.SortCriterion.String", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				// Each slot is cast on its own; a null in any slot passes the cast unchanged and
				// reaches the service as null.
				return service.findReportTemplatesByQuery((ReportTemplateDetails)parameters[0], (java.util.Date)parameters[1], (java.util.Date)parameters[2], (SortCriterion)parameters[3], (java.lang.String)parameters[4]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// This overload takes single values for the first two arguments, while the next entry
		// takes arrays; the key suffix is what tells them apart.
		methodCallers.put("createReport.String.ReportDetails.String[].boolean", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				// The explicit booleanValue() call means a null in slot 3 throws
				// NullPointerException here, before createReport is invoked.
				return service.createReport((String)parameters[0], (ReportDetails)parameters[1], (String[])parameters[2], ((Boolean)parameters[3]).booleanValue());
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// Same shape as the single-report entry above, but slots 0 and 1 must hold String[] and
		// ReportDetails[] arrays.
		methodCallers.put("createReport.String[].ReportDetails[].String[].boolean", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.createReport((String[])parameters[0], (ReportDetails[])parameters[1], (String[])parameters[2], ((Boolean)parameters[3]).booleanValue());
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// Slots 2 and 4 each hold a Boolean, and slot 3 a String array between them, so a caller
		// must not merge or reorder the two flags.
		methodCallers.put("executeReport.String.ReportParameter[].boolean.String[].boolean", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.executeReport((String)parameters[0], (ReportParameter[])parameters[1], (Boolean)parameters[2], (String[])parameters[3], (Boolean)parameters[4]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// Differs from executeReport in that slot 0 holds a String array rather than one String.
		methodCallers.put("executeReportsAsynch.String[].ReportParameter[].boolean.String[].boolean", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.executeReportsAsynch((String[])parameters[0], (ReportParameter[])parameters[1], (Boolean)parameters[2], (String[])parameters[3], (Boolean)parameters[4]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// Seven arguments are read, from slot 0 through slot 6, including a Timer in slot 4 and a
		// TaskScheduleStatus in slot 5; the parameters array must have at least seven elements.
		methodCallers.put("scheduleReportExecution.String[].ReportParameter[].boolean.String[].Timer.TaskScheduleStatus.boolean", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.scheduleReportExecution((String[])parameters[0], (ReportParameter[])parameters[1], (Boolean)parameters[2], (String[])parameters[3], (Timer)parameters[4], (TaskScheduleStatus)parameters[5], (Boolean)parameters[6]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// Slot 0 must hold a String array, so several schedules can be named in one call.
		methodCallers.put("deleteReportExecutionSchedule.String[]", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.deleteReportExecutionSchedule((String[])parameters[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// Mirrors scheduleReportExecution with the same seven slots, except that slot 0 holds one
		// String instead of a String array.
		methodCallers.put("modifyReportExecutionSchedule.String.ReportParameter[].boolean.String[].Timer.TaskScheduleStatus.boolean", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.modifyReportExecutionSchedule((String)parameters[0], (ReportParameter[])parameters[1], (Boolean)parameters[2], (String[])parameters[3], (Timer)parameters[4], (TaskScheduleStatus)parameters[5], (Boolean)parameters[6]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// Slot 0 holds an array of ReportDetails and slot 1 a Boolean.
		methodCallers.put("modifyReports.ReportDetails[].boolean", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.modifyReports((ReportDetails[])parameters[0], (Boolean)parameters[1]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		methodCallers.put("deleteReports.String[]", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.deleteReports((String[])parameters[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// The argument is an array of String values that is passed straight through to
		// findReportDetailsByProducts.
		methodCallers.put("findReportDetailsByProducts.String[]", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportDetailsByProducts((java.lang.String[])parameters[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// This is the first of three findReportDetailsByQuery overloads; each has its own key, and
		// the one used depends on the exact key a caller supplies.
		methodCallers.put("findReportDetailsByQuery.ReportDetails.Date.Date.SortCriterion.String", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportDetailsByQuery((ReportDetails)parameters[0], (Date)parameters[1], (Date)parameters[2], (SortCriterion)parameters[3], (String)parameters[4]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// The two-argument overload takes its options as one QueryOptions object in slot 1 instead
		// of separate dates, sort criterion and String.
		methodCallers.put("findReportDetailsByQuery.ReportDetails.QueryOptions", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportDetailsByQuery((ReportDetails)parameters[0], (QueryOptions)parameters[1]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// The three-argument overload puts a String array between the ReportDetails and the
		// QueryOptions, so QueryOptions moves to slot 2.
		methodCallers.put("findReportDetailsByQuery.ReportDetails.String[].QueryOptions", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportDetailsByQuery((ReportDetails)parameters[0], (String[])parameters[1], (QueryOptions) parameters[2]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		methodCallers.put("findReportsByIds.String[]", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportsByIds((String[])parameters[0]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		// The result-details query comes in two overloads, one with the date range, sort criterion
		// and String in slots 1 to 4, and one with a QueryOptions in slot 1.
		methodCallers.put("findReportResultDetailsByQuery.ReportResultDetails.Date.Date.SortCriterion.String", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportResultDetailsByQuery((ReportResultDetails)parameters[0], (Date)parameters[1], (Date)parameters[2], (SortCriterion) parameters[3], (String)parameters[4]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}});

		methodCallers.put("findReportResultDetailsByQuery.ReportResultDetails.QueryOptions", new MethodCaller() {

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportResultDetailsByQuery((ReportResultDetails) parameters[0], (QueryOptions) parameters[1]);
			}

			public boolean isVoidInput() {
				return false;
			}

			public boolean isVoidOutput() {
				return false;
			}
		});

        // Takes a String array in slot 0 and returns the service's result unchanged.
        methodCallers.put("findReportResultDetailsByReportNames.String[]", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportResultDetailsByReportNames((java.lang.String[])parameters[0]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});

        methodCallers.put("findReportResultDetailsByReportTemplateNames.String[]", new MethodCaller(){
			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportResultDetailsByReportTemplateNames((java.lang.String[])parameters[0]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});

        // Reads exactly one String from slot 0.
        methodCallers.put("getLatestReportResultDetailsByReportId.String", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.getLatestReportResultDetailsByReportId((java.lang.String)parameters[0]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});

        // The last slot must hold a java.lang.Class array; the key writes it as "Class[]" like the
        // other simple names.
        methodCallers.put("findReportingItemDetailsByQuery.ReportingItemDetails.Date.Date.SortCriterion.String.Class[]", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportingItemDetailsByQuery((ReportingItemDetails)parameters[0], (Date)parameters[1], (Date)parameters[2], (SortCriterion) parameters[3], (String)parameters[4], (java.lang.Class[])parameters[5]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});

        // The QueryOptions overload takes the Class array from slot 2 instead of slot 5.
        methodCallers.put("findReportingItemDetailsByQuery.ReportingItemDetails.QueryOptions.Class[]", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findReportingItemDetailsByQuery((ReportingItemDetails)parameters[0], (QueryOptions)parameters[1], (java.lang.Class[])parameters[2]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});

        methodCallers.put("exportReport.String", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.exportReport((java.lang.String)parameters[0]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});

        methodCallers.put("deleteReportResults.String[]", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.deleteReportResults((java.lang.String[])parameters[0]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});

        // Three slots of three different types are read: a ReportResultDetails array, an Acl and a
        // String.
        methodCallers.put("importReportResults.ReportResultDetails[].Acl.String", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.importReportResults((ReportResultDetails[])parameters[0],(Acl)parameters[1], (String)parameters[2]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});

        // Here callService is declared after the two flag methods; the order of methods inside the
        // anonymous class makes no difference to how the entry behaves.
        methodCallers.put("addToFavourites.String[]", new MethodCaller(){

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}

        	public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.addToFavourites((java.lang.String[])parameters[0]);
			}});

        // Uses the same one-slot String array layout as addToFavourites but calls a separate
        // service method.
        methodCallers.put("addReportsToFavourites.String[]", new MethodCaller(){

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}

        	public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.addReportsToFavourites((java.lang.String[])parameters[0]);
			}});

        methodCallers.put("removeFromFavourites.String[]", new MethodCaller(){

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}

        	public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.removeFromFavourites((java.lang.String[])parameters[0]);
			}});

        methodCallers.put("removeReportsFromFavourites.String[]", new MethodCaller(){

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}

        	public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.removeReportsFromFavourites((java.lang.String[])parameters[0]);
			}});

        // One of the entries with no arguments, so the key is the bare method name.
        methodCallers.put("getFavouriteReports", new MethodCaller(){

        	public boolean isVoidInput() {
        		// Returns true because getFavouriteReports takes no arguments and the parameters
        		// array is never read.
        		return true;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}

        	public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.getFavouriteReports();
			}});


        methodCallers.put("getReportParameterRetrievalService.String", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.getReportParameterRetrievalService((java.lang.String)parameters[0]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});


        // Uses the same four-slot layout as the single createReport entry, but the Boolean in slot
        // 3 is passed as an object rather than unboxed with booleanValue().
        methodCallers.put("createAndExecuteTransientReport.String.ReportDetails.String[].boolean", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.createAndExecuteTransientReport((String)parameters[0], (ReportDetails)parameters[1], (String[])parameters[2], (Boolean)parameters[3]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});


        // Reads one String from slot 0.
        methodCallers.put("findTransientReportResultDetailsByReportID.String", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findTransientReportResultDetailsByReportID((String)parameters[0]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});

        // Uses the same five-slot layout as findReportResultDetailsByQuery, with two Date values
        // in slots 1 and 2.
        methodCallers.put("findTransientReportResultDetailsByQuery.ReportResultDetails.Date.Date.SortCriterion.String", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.findTransientReportResultDetailsByQuery((ReportResultDetails)parameters[0], (Date)parameters[1], (Date)parameters[2], (SortCriterion)parameters[3], (String)parameters[4]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});

        // The third entry with no arguments; its callService ignores the parameters array.
        methodCallers.put("getReportingServiceConfiguration", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.getReportingServiceConfiguration();
			}

        	public boolean isVoidInput() {
        		// Returns true, in line with the empty key suffix.
        		return true;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});

        // Reads one String from slot 0.
        methodCallers.put("getReportsForCategory.String", new MethodCaller(){

			public Object callService(Object serviceInstance, Object[] parameters) throws Throwable {
				ReportingService service = (ReportingService) serviceInstance;
				return service.getReportsForCategory((String)parameters[0]);
			}

        	public boolean isVoidInput() {
        		return false;
        	}

        	public boolean isVoidOutput() {
        		return false;
        	}});
	}

	@Override
	public String getServiceName() {
		// The returned name equals the fully qualified name of the imported ReportingService
		// interface that every entry casts to, so renaming or moving that interface means changing
		// this string too.
		return "com.ibm.iis.isf.reporting.ReportingService";
	}
}
