package com.ibm.iis.web;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.link.LinkOperation;
import com.ibm.iis.api.operators.GenericOperation;
import com.ibm.iis.web.helper.RemoveSourceParallelJobHelper;
import com.ibm.xmeta.util.id.IRIDGenerator;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/*
 * Remove operators, sources, targets and links from a job design.
 * 
 */
public class DSJsonApiJobDagRemove {
	/**
	 * Held so the helpers object can be built when the caller asks for jobJsonHelpers.
	 */
	private final DSJsonApiServlet _servlet;
	private final IRtmonLog _log;
	/**
	 * One generator per instance, passed to every LinkOperation and GenericOperation created here.
	 */
	private final IRIDGenerator _iridGenerator = RIDGeneratorFactory.createRIDGenerator();
	/**
	 * Prefix used in trace output and in DSJsonApiException messages.
	 */
	private final static String _class = "DSJsonApiJobDag::";
	
	// constructor
	public DSJsonApiJobDagRemove(DSJsonApiServlet servlet, IRtmonLog log) { _servlet = servlet; _log=log;}

	/**
	 * 
	 * @param joJob
	 *  JSONObject of Job design
	 * @param jaLinkIds
	 *  JSONArray of link Ids to remove
	 * @param jaOperatorIds
	 *  JSONArray of operator Ids to remove
	 * @param jaSourceIds
	 *  JSONArray of source Ids to remove
	 * @param jaTargetIds
	 *  JSONArray of target Ids to remove
	 * @param bApiHelpers
	 * 	true - return jobJsonHelpers, false - do NOT return jobJsonHelpers
	 * @return
	 * 	a JSONObject with the following keys:
	 *  	"jobJson" JSONObject with items removed
	 *  	"jobJsonHelpers" a JSONObject that represents the jobJsonHelpers 
	 *  	if bApiHelpers was true   
	 * 
	 * javaRemoveFromJob
	 */
	public JSONObject javaRemoveFromJob(JSONObject joJob,
		JSONArray jaLinkIds, JSONArray jaOperatorIds, 
		JSONArray jaSourceIds, JSONArray jaTargetIds, boolean bApiHelpers) throws Exception {

		String _method = "javaRemoveFromJob: ";
		// Reassigned after each removal step, so the next step always works on the result of the
		// previous one.
		JSONObject joJobNew = joJob;
		JSONObject joRc = null;
		
		// Validate the 'joJob' input JSONObject
		if (joJobNew == null) {
			// A null job is rejected before any removal runs. Null id arrays are allowed and skip
			// that kind of removal.
			throw new DSJsonApiException(_class, _method, "'jobJson' parameter null or missing", null);
		}
		
		// remove parallel links
		joJobNew = helpRemoveFromJobLinks(joJobNew, jaLinkIds);
		// remove parallel operators
		joJobNew = helpRemoveFromJobOperators(joJobNew, jaOperatorIds);
		// remove parallel sources
		joJobNew = helpRemoveFromJobSources(joJobNew, jaSourceIds);
		// remove parallel targets
		joJobNew = helpRemoveFromJobTargets(joJobNew, jaTargetIds);

		// create the return object
		joRc = new JSONObject();
		// The job is returned under "jobJson" whether or not anything was removed.
		joRc.put("jobJson", joJobNew);
		
		// do we need to return apiHelpers?
		if (bApiHelpers) {
			// get a references to a DSJsonApiJobDagSimple object
			DSJsonApiJobDagSimple jobDagSimple = new DSJsonApiJobDagSimple(_servlet, _log);
			// get a JSONObject that represents the JobJsonHelpers object
			// and add it to the return object
			joRc.put("jobJsonHelpers", jobDagSimple.javaGetJobJsonHelpers(joJobNew));
		}
		
		// "jobJsonHelpers" is only included when bApiHelpers is true, and it reflects the job
		// after every removal.
		return joRc;
	}

	/**
	 * @param request
	 *   	HTTPServletRequest
	 * @param response
	 *   	HTTPServletResponse
	 * @param compressEnum
	 * 		uncompress request output and compress response output
	 * 
	 * @return
	 *     void - use writeSuccessResponse
	 * 
	 * @throws Exception
	 * 		if there is a failure to convert data
	 * 
	 * restRemoveFromJob
	 */
	public void restRemoveFromJob(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {

		String restApiName = "restRemoveFromJob";
		final String _method = restApiName + ": ";

		// The trace call is made only when tracing is active.
		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "");
		}

		JSONObject joJob = null;
		JSONArray jaLinkIds = null;
		JSONArray jaOperatorIds = null;
		JSONArray jaSourceIds = null;
		JSONArray jaTargetIds = null;

		/*
		 * Get input from the HTTP post
		 */
		JSONObject postJO = Compress.uncompressRequest(request,  compressEnum, _log); // uncompress the incoming JSON and/or get json

		// Fetch the JobJson section
		joJob =  _servlet.getRequiredJsonObjectKey(request, postJO, "jobJson");
		// optJSONArray gives null when a key is absent or is not an array, and the matching
		// removal step then does nothing.
		jaLinkIds = postJO.optJSONArray("linkIds");
		jaOperatorIds = postJO.optJSONArray("operatorIds");
		jaSourceIds = postJO.optJSONArray("sourceIds");
		jaTargetIds = postJO.optJSONArray("targetIds");
		// If we need to return jobJsonHelpers
		String apiHelpers = postJO.optString("getJobJsonHelpers");
		// Only a case-insensitive "true" enables helpers. An absent key yields an empty string and
		// therefore false.
		boolean getApiHelpers = Boolean.parseBoolean(apiHelpers);

        JSONObject joRc = null;
        
        // Removal runs in a fixed order: links first, then operators, then sources, then targets.
        joRc = javaRemoveFromJob(joJob, jaLinkIds, jaOperatorIds, 
        	jaSourceIds, jaTargetIds, getApiHelpers);
        
		// The result of javaRemoveFromJob is written back using the same compression setting as
		// the request.
		_servlet.writeSuccessResponse(request, response, restApiName, joRc, compressEnum);
		return;
	}

	/**
	 * Remove links from a jobJson
	 * 
	 * @param jobJson
	 *  	a JSONObject of the job design
	 * @param linkIds
	 * 		a JSONArray of link Ids to remove from the jobJson
	 *  
	 * @return
	 *  A JSONObject containing the jobJson with removed links
	 *  
	 *  helpRemoveFromJobLinks
	 */
	public JSONObject helpRemoveFromJobLinks(JSONObject jobJson, JSONArray linkIds) throws Exception {
		
		// One LinkOperation handles every id, and ids are removed in array order.
		JSONObject json = jobJson;
		// if a JSONArray of link Ids was provided
		if (linkIds != null) {
			// create a LinkOperation object
			LinkOperation lw = new LinkOperation(_iridGenerator);
			// for each link Id in the list
			for(int ii=0;ii < linkIds.length();ii++){
				// get the linkId
				String linkId  = linkIds.getString(ii);
				// remove the link from the jobJson
				json = lw.removeLinkFromJob(json, linkId);
			}
			// When ids were given, the job after all link removals is returned.
			return json;
		}
		// This is reached only when linkIds is null.
		return jobJson; // if no links provided return the source 
	}
	
	/**
	 * Remove operators from a jobJson
	 * 
	 * @param jobJson
	 *  	a JSONObject of the job design
	 * @param operatorIds
	 * 		a JSONArray of operator Ids to remove from the jobJson
	 *  
	 * @return
	 *  A JSONObject containing the jobJson with removed operators
	 *  
	 *  helpRemoveFromJobOperators
	 */
	public JSONObject helpRemoveFromJobOperators(JSONObject jobJson, JSONArray operatorIds) throws Exception {
		
		JSONObject json = jobJson;
		// if a JSONArray of operator Ids was provided
		if (operatorIds != null) {
			// for each operator Id in the list
			for(int ii=0;ii < operatorIds.length();ii++){
				// A new GenericOperation is built for each id, each configured with the shared
				// generator.
				GenericOperation jobOperator = new GenericOperation();
				jobOperator.setIridGenertor(_iridGenerator);

				// remove the operator from the jobJson
				json = jobOperator.removeJobOperator(operatorIds.getString(ii), json);
			}
		}
		// When operatorIds is null, this is the job that was passed in.
		return json;
	}
	
	/**
	 * Remove sources from a jobJson
	 * 
	 * @param jobJson
	 *  	a JSONObject of the job design
	 * @param sourceIds
	 * 		a JSONArray of source Ids to remove from the jobJson
	 *  
	 * @return
	 *  A JSONObject containing the jobJson with removed sources
	 *  
	 *  helpRemoveFromJobSources
	 */
	public JSONObject helpRemoveFromJobSources(JSONObject jobJson, JSONArray sourceIds) throws Exception {
		
		// The helper takes the whole id array and removes the sources in one call.
		JSONObject json = jobJson;
		// if a JSONArray of source Ids was provided
		if (sourceIds != null) {
			// create a RemoveSourceParallelJobHelper object and add the
			// sourceIds JSONArray to the object
			RemoveSourceParallelJobHelper lw = new RemoveSourceParallelJobHelper(jobJson, sourceIds);
			// remove the sources
			json = lw.removeSource();
		}
		// When sourceIds is null, the job comes back unchanged.
		return json;
	}
	
	/**
	 * Remove targets from a jobJson
	 * 
	 * @param jobJson
	 *  	a JSONObject of the job design
	 * @param targetIds
	 * 		a JSONArray of target Ids to remove from the jobJson
	 *  
	 * @return
	 *  A JSONObject containing the jobJson with removed targets
	 *  
	 *  helpRemoveFromJobTargets
	 */
	public JSONObject helpRemoveFromJobTargets(JSONObject jobJson, JSONArray targetIds) throws Exception {
		
		// Targets are removed through RemoveSourceParallelJobHelper, the same helper used for
		// sources.
		JSONObject json = jobJson;
		// if a JSONArray of target Ids was provided
		if (targetIds != null) {
			// create a RemoveSourceParallelJobHelper object and add the
			// targetIds JSONArray to the object
			RemoveSourceParallelJobHelper lw = new RemoveSourceParallelJobHelper(jobJson, targetIds);
			// remove the targets
			json = lw.removeSource();
		}
		// When targetIds is null, the job comes back unchanged.
		return json;
	}
}
