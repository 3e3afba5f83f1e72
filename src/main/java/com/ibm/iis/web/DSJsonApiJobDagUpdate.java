package com.ibm.iis.web;

import DataStageX.DSExternalDependency;
import DataStageX.DSJobDef;
import DataStageX.DSStage;
import DataStageX.DataStageXPackage;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.DSJsonApiLockHelper;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.api.link.ColumnUpdate;
import com.ibm.iis.api.link.LinkOperation;
import com.ibm.iis.api.operators.GenericOperation;
import com.ibm.iis.web.converter.DSJobDefConverter;
import com.ibm.iis.web.helper.UpdateSourceParallelJobHelper;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.MarkForSaveOptions;
import com.ibm.iis.xmeta.client.option.SaveOptions;
import com.ibm.iis.xmeta.util.XMetaUtils;
import com.ibm.xmeta.util.id.IRIDGenerator;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Update job dag. This class is used by both REST API and Java API.
 * Java API will directly call the corresponding java* methods, while REST API call the corresponding rest* method.
 *
 */
public class DSJsonApiJobDagUpdate
{ 
	private final static String _class = "DSJsonApiJobDag";
    
    private final IRIDGenerator _iridGenerator;
    
    private final IRtmonLog _log;
    private final DSJsonApiServlet _servlet;
    private final XmetaSandboxManager _sandboxMgr;
    private final DSJsonApiLockHelper _lockHelper;

    /**
     * Constructor.
     * 
     * @param servlet DSJsonApiServlet object.
     * @param sandboxMgr XmetaSandboxManager object.
     * @param log IRtmonLog object.
     */
    public DSJsonApiJobDagUpdate(DSJsonApiServlet servlet, XmetaSandboxManager sandboxMgr, IRtmonLog log) {
    	_iridGenerator = RIDGeneratorFactory.createRIDGenerator();    	
    	_servlet = servlet;
    	_log = log;
    	_sandboxMgr = sandboxMgr;
    	_lockHelper = new DSJsonApiLockHelper(sandboxMgr, log);
    }
    
	/** 
	 * Update the job dag elements, such as links, operators, sources, and targets in the job. This method is used by local and remote job dag update API. 
	 * 
	 * @param jobJson JSONObject which contains the job dag. Required.
	 * @param links JSONArray which contains the links to be updated. Optional.
	 * @param operators JSONArray which contains the operators to be updated. Optional.
	 * @param sources JSONArray which contains the sources to be updated. Optional.
	 * @param targets JSONArray which contains the targets to be updated. Optional.
	 * @param getJobJsonHelpers boolean. Optional.
	 * @return JSONObject which contains the job dag and other json helpers. Latest job dag with the changes made by update.
	 * @throws Exception Error if jobJson parameter is null or missing or links, operators, sources or targets updating failed.
	 */
    public JSONObject javaUpdateInJob(JSONObject jobJson, JSONArray links, JSONArray operators, JSONArray sources, JSONArray targets, boolean getJobJsonHelpers) throws Exception
    {
     	String _method = "javaUpdateInJob: ";
    	if (jobJson == null)
    	{
    		throw new DSJsonApiException(_class, _method, "'jobJson' parameter null or missing", null);
    	}
    	
    	// The updates run in a fixed order: links, operators, sources, then targets, and each one
    	// works on the JSON returned by the step before it. Null arrays are skipped.
    	jobJson = helpUpdateInJobLinks(jobJson, links);
    	jobJson = helpUpdateInJobOperators(jobJson, operators);
    	jobJson = helpUpdateInJobSources(jobJson, sources);
    	jobJson = helpUpdateInJobTargets(jobJson, targets);

    	// Create result JSONObject
    	JSONObject result = new JSONObject();
    	result.put("jobJson", jobJson);
    	// The helpers are built from the final, updated jobJson, so they match the job that is
    	// returned.
    	if (getJobJsonHelpers) {
    		DSJsonApiJobDagSimple jobDagSimple = new DSJsonApiJobDagSimple(_servlet, _log);
    		result.put("jobJsonHelpers", jobDagSimple.javaGetJobJsonHelpers(jobJson));
    	}
		return result;
    }

	/**
	 * Update columns of a job.
	 * 
	 * @param jobJson JSONObject which contains the job dag. Required.
	 * @param columnUpdates JSONArray. Required parameter.
	 * @param propagate boolean. Optional parameter.
	 * @param getJobJsonHelpers boolean. Optional
	 * @return JSONObject which contains the job dag and other json helpers. Latest job dag with the changes made by update.
	 * @throws Exception Exception if the job json parameter is null or missing or the column update information is null, empty.
	 */
    public JSONObject javaUpdateColumns(JSONObject jobJson, JSONArray columnUpdates, boolean propagate, boolean getJobJsonHelpers) throws Exception
    {
     	String _method = "javaUpdateColumns: ";
     	//Check if the job json is not null or missing.
    	if (jobJson == null)
    	{
    		throw new DSJsonApiException(_class, _method, "'jobJson' parameter null or missing", null);
    	}
    	
    	//Check if the column update information is not null or empty.
    	if(columnUpdates == null){
    		throw new DSJsonApiException(_class, _method, "'columnUpdates' parameter is null", null);
    	}
    	// An empty array is refused as well as null, so a call always changes at least one column.
    	if(columnUpdates.length() ==0){
    		throw new DSJsonApiException(_class, _method, "'columnUpdates' parameter is empty", null);
    	}
    	
    	//Update the columns.
        LinkOperation linkOperation = new LinkOperation(_iridGenerator);
        ColumnUpdate columnUpdate = new ColumnUpdate(_iridGenerator, linkOperation);
        jobJson = columnUpdate.updateColumns(jobJson, columnUpdates, propagate);

     	// Create result JSONObject
    	JSONObject result = new JSONObject();
    	result.put("jobJson", jobJson);
    	if (getJobJsonHelpers) {
    		DSJsonApiJobDagSimple jobDagSimple = new DSJsonApiJobDagSimple(_servlet, _log);
    		result.put("jobJsonHelpers", jobDagSimple.javaGetJobJsonHelpers(jobJson));
    	}
		return result;
    }

	/**
	 * To Rename/Move a DataStage job.
	 * 
	 * @param jobRid Required. The RID of the DataStage job to be Rename/Move.
	 * @param name Optional. The new name of the job. 
	 * @param category Optional. The new category of the job.
	 * @return An empty JSONObject.
	 * @throws Exception Error if input parameter is null or missing;
	 */
    public JSONObject javaRenameMoveJob(String jobRid, String name, String category) throws Exception{
    	String method = "javaRenameMoveJob";
    	if(_log.logTraceIsActive()){
			_log.logTrace("DSJsonApiJobDag", method, "Enter ");
		}
    	    	    	
    	JSONObject resultJson = new JSONObject();
    	JSONObject jobJson = null;
    	ISandboxClient sandboxClient = null;
    	EObject jobObj = null;
    	boolean isLockedAlready = false;
        boolean editable = false;
        boolean hasExternalRelationship = false;
        
    	//Both job new name and new category are null.
    	if(name == null && category == null){
    		throw new DSJsonApiException("DSJsonApiJobDag", method,
        			"The both job new name and new category are null.",  null);
    	}
        
    	// A name is checked only when one is given; null means keep the current name.
    	if ((name != null) && (!(JobJSONUtils.isValidName(name, false)))) {
    		throw new DSJsonApiException("DSJsonApiJobDag", method,
        			"The job new name " + name + " is bad. "+
        			"The Job name must begin with an alphabetic character and consist of alpha-numerics and underscores only" +".",  null);
    	}
    	
    	// An empty or all-blank category is refused, while null means leave the category
    	// unchanged.
    	if((category != null) && (category.trim().equals(""))){
    		throw new DSJsonApiException("DSJsonApiJobDag", method,
        			"The job new category " + category + " is bad.",  null);
    	}
    	
		try {
	        sandboxClient = _sandboxMgr.getSandboxClient();
	        
	        // Get job eObject from sandbox with the rid.
	        List<EObject> lObjs = sandboxClient.loadEObjectsByRid(Collections.singletonList(jobRid),
	                "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
	        if(lObjs == null || lObjs.isEmpty() || lObjs.get(0) == null){
	        	//Pop an exception when the job rid doesn't exist in repository.
	        	throw new DSJsonApiException("DSJsonApiJobDag", method,
	        			"The job doesn't exist in repository.",  null);
	        }
	        
	        //Get the job eObject
	        jobObj = lObjs.get(0);
	        
	        //Lock the job.
	        JSONObject acquireLockRst = _lockHelper.javaAcquireLock(jobObj, sandboxClient);
	    	isLockedAlready = acquireLockRst.getBoolean("isLockedAlready");
	    	
	    	//Check whether the job has already been locked.
	        if (isLockedAlready) {
	        	//Pop an exception when the job is not editable
	            throw new DSJsonApiException("DSJsonApiJobDag", method,
	        			"The job is not editable.",  null);
	        }
	        // Set only after the lock was obtained by this call, so the finally block never
	        // releases a lock held by someone else.
	        editable = true;
	        
	        // The external relationships are read before the import, because after a rename they
	        // still point at the job rid and are cleared by rid once the import succeeds.
	        EList<DSStage> runByStagesList = ((DSJobDef)jobObj).getRunBy_DSStage();
	        EList<DSExternalDependency> runByExternalDependencyList = ((DSJobDef)jobObj).getRunBy_DSExternalDependency();
	        if(runByStagesList.size() > 0 || runByExternalDependencyList.size() > 0){
	        	hasExternalRelationship = true;
	        	_log.logInfo(_class, method, "The job "+ ((DSJobDef)jobObj).getName() + " has external relationship.");
	        }
	        
	    	//Get the job from the eObject
	    	DSJobDefConverter dsJobDefConverter = new DSJobDefConverter();
	    	jobJson = dsJobDefConverter.toJson(jobObj);
	    	
	    	// Name and category are read from the converted JSON, not the request, so the change
	    	// checks below compare against what the repository holds.
	    	String jobName = jobJson.getString("name");
	    	String jobCategory = jobJson.getString("Category");
	    	String dsNameSpace = jobJson.getString("DSNameSpace");
	        // DSNameSpace is read as "host:project"; a value with no colon makes the index 1
	        // access below throw ArrayIndexOutOfBoundsException before anything is written.
	        String[] dsNameSpaceParts = dsNameSpace.split(":");
	        String hostName = dsNameSpaceParts[0];
	        String projectName = dsNameSpaceParts[1];
	    	
	    	boolean isNameChanged = false;
	    	//Determine whether the job name is changed.
	    	if(name != null && !name.equals(jobName)){
	    		jobJson.put("name", name);
	    		isNameChanged = true;
	    	}
	    	
	    	boolean isCategoryChanged = false;
	    	//Determine whether the job category is changed.
	    	if(category != null && !category.equals(jobCategory)){
	    		jobJson.put("Category", category);
	    		isCategoryChanged = true;
	    	}
	    	
	    	//Both job name and category are not changed.
	    	if(!isNameChanged && !isCategoryChanged){
	    		// Nothing changed, so no import is done; the finally block still releases the lock
	    		// and the sandbox client.
	    		return resultJson;
	    	}
	    	
	    	if(isNameChanged){
	    		//Check whether the new name existing in the repository.
	    		String jobRidFrmXmeta = _servlet._dsJsonApiJobDagGeneral.getJobRid(name, dsNameSpace);
				if(jobRidFrmXmeta != null){
					//Pop an exception when the new name existing.
					throw new DSJsonApiException("DSJsonApiJobDag", method,
		        			"The new job name "+ name + " already exists in the repository.",  null);
				}
	    	}
	    	
	        // The session must point at the job's own host and project before the import, because
	        // the import target comes from that session and not from the XMI bytes.
	        _sandboxMgr.DSSessionInfo(hostName, projectName);	            	
	        EObject jobEObject = dsJobDefConverter.toEObject(jobJson);	            	
	        ArrayList<EObject> eObjects = new ArrayList<EObject>();
	        eObjects.add(jobEObject);
	      	
	        byte[] xmi = XMetaUtils.convertEObjectsToXmi(eObjects);	        
	        // The job is written back by importing XMI built from the edited JSON instead of
	        // saving the loaded EObject, so the rename goes through the normal import path.
	        boolean importStatus = _sandboxMgr.importJobFromBytes(xmi, false);
	        
	        // The follow-up cleanup runs only on a successful import and only for a rename; a
	        // category-only move leaves the old DSItem and the relationships as they are.
	        if(importStatus){
	        	if(isNameChanged){
	        		// Uses the old name captured before the JSON was edited, since the DSItem to
	        		// delete is the one found under the previous name.
	        		cleanOldReferenceInDSItem(jobName, dsNameSpace);
	        		
	        		if(hasExternalRelationship){
	        			cleanDSJobDefExternalRelationship(jobRid);
	        		}
	        	}
	        }
		} catch (Exception e) {
			throw e;
		} finally {
			if (editable) {
	    		//release job lock.
	            _lockHelper.javaReleaseLock(jobRid, jobObj, sandboxClient);
			}
	        // A failure while releasing the client is swallowed so it cannot hide the outcome of
	        // the rename or an exception already thrown.
	        if (sandboxClient != null){
	            try{
	            	sandboxClient.release();
	            } catch (Exception e) {
	            }
	        }
		}
    	
    	return resultJson;
    }
    
    /**
     * Update the job dag elements, such as links, operators, sources, and targets in the job. 
     * REST API calls this method to perform update.
     *  
     * @param request HttpServletRequest object.
     * @param response HttpServletResponse object.
     * @param compressEnum CompressEnum object to specify compression method of the request or response.
     * @throws Exception Error if job dag update failed.
     * @see #javaUpdateInJob
     */
    public void restUpdateInJob(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
		String restApiName = "restUpdateInJob";
    	String _method = restApiName + ": ";
    	if(_log.logTraceIsActive()){
			_log.logTrace(_class, _method, "Enter ");
		}
    	
    	JSONObject jobJson = null;
    	JSONArray links = null;
    	JSONArray operators = null;
    	JSONArray sources = null;
    	JSONArray targets = null;
    	
    	// Get the Json Object from the request
    	JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);
    	
    	jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");
    	links = postJson.optJSONArray("links");
    	operators = postJson.optJSONArray("operators");
    	sources = postJson.optJSONArray("sources");
    	targets = postJson.optJSONArray("targets");
    	String getJobJsonHelpers = postJson.optString("getJobJsonHelpers");
    	// A missing or non-"true" value reads as false, because optString gives an empty string
    	// and parseBoolean accepts only "true" in any case.
    	boolean getApiHelpers = Boolean.parseBoolean(getJobJsonHelpers);

		// Call the local job Dag update to perform update.
    	JSONObject result = javaUpdateInJob(jobJson, links, operators, sources, targets, getApiHelpers);

    	// Creates result json object.
    	_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }
        		
	/**
	 * Parses the json array and update links in the json object.
	 * 
	 * @param jobJson: JSONObject which contains the job dag.
	 * @param links: JSONArray which contains the links to be updated.
	 * @return JSONObject after updating links.
	 * @throws Exception Error if job dag update failed.
	 */
	public JSONObject helpUpdateInJobLinks(JSONObject jobJson, JSONArray links) throws Exception 
	{
		JSONObject currentJob = jobJson;
		if (links != null) {
			LinkOperation linkWorker = new LinkOperation(_iridGenerator);
			// Links are applied one by one in array order, and each update sees the result of the
			// previous one, so a later entry can depend on an earlier one.
			for (int i = 0; i < links.length(); i++) {
				JSONObject link = links.getJSONObject(i);
				currentJob = linkWorker.updateLinkToJob(currentJob, link);
			}
		}
		return currentJob;
	}
		
	/**
	 * Parses the json array and update operators in the json object.
	 * @param jobJson: JSONObject which contains the job dag.
	 * @param operators: JSONArray which contains the operators to be updated.
	 * @return JSONObject after updating operators.
	 * @throws Exception Error if job dag update failed.
	 */
	public JSONObject helpUpdateInJobOperators(JSONObject jobJson, JSONArray operators) throws Exception {
		if (operators != null) {
			for (int i = 0; i < operators.length(); i++) {
				JSONObject operator = operators.getJSONObject(i);
				// A new GenericOperation is made for each operator, so no state from one operator
				// update carries over to the next.
				GenericOperation jobOperator = new GenericOperation();
				jobOperator.setIridGenertor(_iridGenerator);
				jobJson = jobOperator.updateJobOperator(operator, jobJson);
			}
		}
		return jobJson;
	}

	/**
	 * Parses the json array and update sources in the json object.
	 * 
	 * @param jobJson JSONObject which contains the job dag.
	 * @param sources JSONArray which contains the sources to be updated.
	 * @return JSONObject after updating sources in job json object.
	 * @throws Exception Error if the update sources failed.
	 */
	public JSONObject helpUpdateInJobSources(JSONObject jobJson, JSONArray sources) throws Exception {
		if (sources != null) {
			UpdateSourceParallelJobHelper updateSource = new UpdateSourceParallelJobHelper(jobJson, sources);
			jobJson = updateSource.updateSource();
		}
		return jobJson;	
	}

	/**
	 * Parses the json array and update targets in the json object.
	 * 
	 * @param jobJson JSONObject which contains the job dag.
	 * @param targets JSONArray which contains the targets to be updated.
	 * @return JSONObject after updating targets in job json object.
	 * @throws Exception Error if the update targets failed.
	 */
	public JSONObject helpUpdateInJobTargets(JSONObject jobJson, JSONArray targets) throws Exception {
		if (targets != null) {
			// Targets go through the same helper as sources, fed with the targets array.
			UpdateSourceParallelJobHelper updateTarget = new UpdateSourceParallelJobHelper(jobJson, targets);
			jobJson = updateTarget.updateSource();
		}
		return jobJson;				
	}
	
	/**
	 * Used to update job's columns in job DAG. 
	 * REST API calls this method to perform the column updates.
	 * 
	 * @param request HttpServletRequest object. Required.
	 * @param response HttpServletResponse object. Required.
	 * @param compressEnum CompressEnum object to specify compression method of the request or response. Optional.
	 * @throws Exception Error if job's columns update failed.
	 */
    public void restUpdateColumns(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception{
		String restApiName = "restUpdateColumns";
    	String _method = restApiName + ": ";
    	if(_log.logTraceIsActive()){
			_log.logTrace(_class, _method, "Enter ");
		}
    	
    	JSONObject jobJson = null;
    	JSONArray columnUpdates = null;
    	boolean propagate = false;
    	boolean getApiHelpers = false;
		// Each flag stays false unless it is given, and any value other than "true" in any case
		// also reads as false.
		if(DSJsonApiServlet.getOptionalParameter(request, "propagate") != null){
			propagate = Boolean.valueOf(DSJsonApiServlet.getOptionalParameter(request, "propagate")); 
		}
		if(DSJsonApiServlet.getOptionalParameter(request, "getJobJsonHelpers") != null){
			getApiHelpers = Boolean.valueOf(DSJsonApiServlet.getOptionalParameter(request, "getJobJsonHelpers")); 
		}
    	
    	// Get the Json Object from the request
    	JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);
    	jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");
    	columnUpdates = _servlet.getRequiredJsonArrayKey(request, postJson, "columnUpdates");
    	
		// Call the local job Dag update to perform the column updates.
    	JSONObject result = javaUpdateColumns(jobJson, columnUpdates, propagate, getApiHelpers);
    	
    	// Creates result json object.
    	_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }
    
    /**
     * REST entry for renaming or moving a job: jobRid comes from a required request parameter,
     * name and category from optional ones, and the work is done by javaRenameMoveJob.
     */
    public void restRenameMoveJob(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception{
		String restApiName = "restRenameMoveJob";
    	String method = restApiName + ": ";
    	if(_log.logTraceIsActive()){
			_log.logTrace(_class, method, "Enter ");
		}
    	
    	String jobRid = DSJsonApiServlet.getRequiredParameter(request, "jobRid");
    	String name = DSJsonApiServlet.getOptionalParameter(request, "name");
    	// The request parameter for the category is the lowercase "category", while the job JSON
    	// key keeps the capitalised "Category".
    	String category = DSJsonApiServlet.getOptionalParameter(request, "Category".toLowerCase());

    	// Call the local Rename/Move job to perform the operation.
    	JSONObject result = javaRenameMoveJob(jobRid, name, category);
    	
    	// Creates result json object.
    	_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }
    
    /**
	 * Delete the old DSItem of a renamed DataStage job, found by the old job name.
	 * 
	 */
	private void cleanOldReferenceInDSItem(String jobName, String dsNameSpace) throws Exception {
    	ISandboxClient sandboxClient = null;
		try {
	        sandboxClient = _sandboxMgr.getSandboxClient();
	        String dsItemRid = _servlet._dsJsonApiJobDagGeneral.getDSItemRID(jobName, dsNameSpace);
			// Only delete when a DSItem was found.
			if (dsItemRid != null) {
				// Deletes by rid through its own sandbox client, separate from the one the caller
				// holds while it keeps the job lock.
				sandboxClient.deleteByRid(Collections.singleton(dsItemRid), DataStageXPackage.eINSTANCE.getNsURI(), null);
			}
		} catch (Exception e) {
			throw e;
		} finally {
	        if (sandboxClient != null){
	            sandboxClient.release();
	        }
		}
	}
	
	/**
	 * Delete the external relationship of given DataStage job.
	 * 
	 */
	private void cleanDSJobDefExternalRelationship(String jobRid) throws Exception{
		ISandboxClient sandboxClient = null;
		boolean needCleanExternalRelationship = false;
		try {
	        sandboxClient = _sandboxMgr.getSandboxClient();
	        
	        List<EObject> loadedEObjectList = sandboxClient.loadEObjectsByRid(Collections.singletonList(jobRid),
	                "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
	        
	        //The DSJobDef eObject is not found in repository.
	        if(loadedEObjectList == null || loadedEObjectList.isEmpty()){
	        	return;
	        }
	        
	        //Get the DSJobDef object from loadedEObjectList.
	        DSJobDef dsJobDef = (DSJobDef) loadedEObjectList.get(0);
	        
	        List<EObject> updateObjectList = new ArrayList<EObject>();
	        
	        //Clean DSStage external relationship
	        EList<DSStage> runByStagesList = dsJobDef.getRunBy_DSStage();
	        if(runByStagesList.size() > 0){
	        	dsJobDef.getRunBy_DSStage().clear();
	        	needCleanExternalRelationship = true;
	        }
	        //Clean DSExternalDependency external relationship
	        EList<DSExternalDependency> runByExternalDependencyList = dsJobDef.getRunBy_DSExternalDependency();
	        if(runByExternalDependencyList.size() > 0){
	        	dsJobDef.getRunBy_DSExternalDependency().clear();
	        	needCleanExternalRelationship = true;
	        }
	        
	        // Save and flush only when a list was actually cleared, so an unchanged job causes no
	        // repository write.
	        if(needCleanExternalRelationship){
	        	updateObjectList.add(dsJobDef);
	        	sandboxClient.markForSave(updateObjectList, MarkForSaveOptions.DEFAULT);
	        	sandboxClient.save(SaveOptions.DEFAULT);
	        	// The cache is flushed after saving so later loads in this manager see the cleared
	        	// relationships and not the stale cached job.
	        	sandboxClient.flushCache();
	        }
		} catch (Exception e) {
			throw e;
		} finally {
	        if (sandboxClient != null){
	            sandboxClient.release();
	        }
		}
	}
}
