package com.ibm.iis.web;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.link.LinkOperation;
import com.ibm.iis.api.operators.GenericOperation;
import com.ibm.iis.web.helper.AddSourceParallelJobHelper;
import com.ibm.xmeta.util.id.IRIDGenerator;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/*
 * Add operators, sources, targets and/or links to a job design.
 * 
 */
public class DSJsonApiJobDagAdd {
	/**
	 * Shared by every request handled through this instance, since the servlet is held rather than
	 * looked up per call.
	 */
	private final DSJsonApiServlet _servlet;
	private final IRtmonLog _log;
	/**
	 * One generator per instance feeds both the link and the operator helpers, so every identifier
	 * minted while adding to a job comes from the same source.
	 */
	private final IRIDGenerator _iridGenerator = RIDGeneratorFactory.createRIDGenerator();
	/**
	 * Prefix passed to the trace log and to DSJsonApiException so messages can be traced back to
	 * this class.
	 */
	private final static String _class = "DSJsonApiJobDag::";
	
	// constructor
	public DSJsonApiJobDagAdd(DSJsonApiServlet servlet, IRtmonLog log) { _servlet = servlet; _log=log;}

	/**
	 * 
	 * @param joJob
	 *  	jobJson JSONObject of Job design
	 * @param jaLinks
	 *  	links JSONArray of simpleLinks to append to jobJson
	 * @param jaOperators
	 *  	jaOperators JSONArray of simpleOps to append to jobJson
	 * @param jaSources
	 *  	jaSources JSONArray of simpleSources to append to jobJson
	 * @param jaTargets
	 *  	jaTargets JSONArray of simpleTargets to append to jobJson
	 * @param bApiHelpers
	 *  	true - return jobJsonHelpers, false - do NOT return jobJsonHelpers
	 * @return
	 * 	a JSONObject with a key of "jobJson", the value is the modified jobJson
	 *  JSONObject and a key of a "jobJsonHelpers", the value is JSONObject that
	 *  represents the jobJsonHelpers if bApiHelpers is true.
	 * 
	 * javaAddToJob
	 */
	public JSONObject javaAddToJob(JSONObject joJob,
		JSONArray jaLinks, JSONArray jaOperators, 
		JSONArray jaSources, JSONArray jaTargets, boolean bApiHelpers) throws Exception {

		// Passed with _class to DSJsonApiException so the error names the failing method.
		String _method = "javaAddToJob: ";

		// Each helper hands back the job object to use next, so this variable is reassigned after
		// every step rather than assumed to stay the same object.
		JSONObject joJobNew = joJob;
		JSONObject joRc = null;

		// Validate the 'joJob' input JSONObject
		if (joJobNew == null) {
			// A null job is rejected before any helper runs, so no partial additions happen for a
			// missing job. Null arrays are allowed and mean nothing of that kind is added.
			throw new DSJsonApiException(_class, _method, "The jobJson parameter null or missing", null);
		}
		
		// add parallel job sources
		joJobNew = helpAddToJobSources(joJobNew, jaSources);
		// add parallel job targets
		joJobNew = helpAddToJobTargets(joJobNew, jaTargets);
		// add parallel job operators
		joJobNew = helpAddToJobOperators(joJobNew, jaOperators);
		// add parallel job links
		joJobNew = helpAddToJobLinks(joJobNew, jaLinks);
		
		// create the return object
		joRc = new JSONObject();
		// The job is returned under "jobJson" even when every input array was null, in which case
		// it is the object that was passed in.
		joRc.put("jobJson", joJobNew);
		
		// do we need to return jobJsonHelpers?
		if (bApiHelpers) {
			// get a references to a DSJsonApiJobDagSimple object
			DSJsonApiJobDagSimple jobDagSimple = new DSJsonApiJobDagSimple(_servlet, _log);
			// get a JSONObject that represents the JobJsonHelpers object
			// and add it to the return object
			joRc.put("jobJsonHelpers", jobDagSimple.javaGetJobJsonHelpers(joJobNew));
		}
		
		// "jobJsonHelpers" is only present when bApiHelpers is true, and it is built from the job
		// after all additions.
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
	 * restAddToJob
	 */
	public void restAddToJob(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {

		String restApiName = "restAddToJob";
		final String _method = restApiName + ": ";

		// The check skips building the trace call when tracing is off.
		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "");
		}

		JSONObject joJob = null;
		JSONArray linkJA = null;
		JSONArray operatorJA = null;
		JSONArray sourceJA = null;
		JSONArray targetJA = null;

		/*
		 * Get input from the HTTP post
		 */
		JSONObject postJO = Compress.uncompressRequest(request,  compressEnum, _log); // uncompress the incoming JSON and/or get json

		// Fetch the JobJson section
		joJob =  _servlet.getRequiredJsonObjectKey(request, postJO, "jobJson");
		// fetch the links array
		linkJA = postJO.optJSONArray("links");
		// fetch the operators array
		operatorJA = postJO.optJSONArray("operators");
		// fetch the sources array
		sourceJA = postJO.optJSONArray("sources");
		// fetch the targets array
		targetJA = postJO.optJSONArray("targets");
		// If we need to return jobJsonHelpers
		String apiHelpers = postJO.optString("getJobJsonHelpers");
		// Only the strings "true" or "TRUE" (any letter case) turn helpers on. A missing key gives
		// an empty string from optString, so the result is false.
		boolean getApiHelpers = Boolean.parseBoolean(apiHelpers);
        
		/**
		 * Add the requested items and get the return object with
		 * the updated joJob
		 */
		JSONObject joRc = javaAddToJob(joJob, linkJA, operatorJA, sourceJA, targetJA, getApiHelpers);

		// The response carries the object built by javaAddToJob, including "jobJsonHelpers" only
		// when it was requested.
		_servlet.writeSuccessResponse(request, response, restApiName, joRc, compressEnum);
		return;
	}

	/**
	 * @param jobJson
	 *  	a JSONObject of the job design
	 * @param linkJA
	 * 		a JSONArray of link JSONObjects to create and add to the jobJson
	 *  
	 * @return
	 *  The passed in jobJson
	 *  
	 *  helpAddToJobLinks
	 */
	public JSONObject helpAddToJobLinks(JSONObject jobJson, JSONArray linkJA) throws Exception {
		// A single LinkOperation is reused for every link in the array, so all links share
		// _iridGenerator.
		JSONObject json = jobJson;
		// if a JSONArray of link JSONObjects was provided
		if (linkJA != null) {
			// create a LinkOperation object that uses the shared iridGenerator
			LinkOperation lw = new LinkOperation(_iridGenerator);
			// for each JSONObject that exists in the JSONArray
			for(int ii=0;ii < linkJA.length();ii++){
				// get the current link JSONObject
				JSONObject jobjLink = linkJA.getJSONObject(ii);

				// add the link to the json 
				json = lw.addLinkToJob(json, jobjLink);
			}
		}
		// return the passed in jobJson
		return jobJson;
	}
	
	/**
	 * @param jobJson
	 *  	a JSONObject of the job design
	 * @param operatorJA
	 * 		a JSONArray of operator JSONObjects to create and add to the jobJson
	 * 
	 * @return
	 *  A JSONObject containing the jobJson with additional operators
	 *  
	 *  helpAddToJobOperators
	 */
	public JSONObject helpAddToJobOperators(JSONObject jobJson, JSONArray operatorJA) throws Exception {
		// Operators are applied one at a time in array order, and each fragment is merged into the
		// result of the previous one.
		JSONObject json = jobJson;
		// if a JSONArray of operator JSONObjects was provided
		if (operatorJA != null) {
			// for each JSONObject that exists in the JSONArray
			for(int ii=0;ii < operatorJA.length();ii++){
				
				// get the current operator JSONObjects
				JSONObject jobOperator = operatorJA.getJSONObject(ii);

				// ~~~~~ CREATE THE GENERIC OPERATOR  ~~~~~
				// create a new basic operator object
				GenericOperation go = new GenericOperation();
				// The generator must be set before updateJobJSONWithFragment, because each new
				// operator takes its identifiers from the shared generator.
				go.setIridGenertor(_iridGenerator);

				// add the generic operator to the job
				json = go.updateJobJSONWithFragment(jobOperator, json);
			}
		}
		// return the updated json
		return json;
	}
	
	/**
	 * @param jobJson
	 *  	a JSONObject of the job design
	 * @param sourceJA
	 * 		a JSONArray of source JSONObjects to create and add to the jobJson
	 * 
	 * @return
	 *  A JSONObject containing the jobJson with additional sources
	 *  
	 *  helpAddToJobSources
	 */
	public JSONObject helpAddToJobSources(JSONObject jobJson, JSONArray sourceJA) throws Exception {
		// When sourceJA is null the job comes back unchanged. Otherwise the helper processes the
		// whole array in one call.
		JSONObject json = jobJson;
		// if a JSONArray of source JSONObjects was provided
		if (sourceJA != null) {
			// create an AddSourceParallelJobHelper object for the
			// sourceJA JSONArray and create the sources
			AddSourceParallelJobHelper lw = new AddSourceParallelJobHelper(jobJson, sourceJA);
			// The helper receives the original jobJson at construction, and its result replaces
			// the working job.
			json = lw.createSource();
		}
		// return the updated json
		return json;
	}
	
	/**
	 * @param jobJson
	 *  	a JSONObject of the job design
	 * @param targetJA 
	 * 		a JSONArray of target JSONObjects to create and add to the jobJson
	 * 
	 * @return
	 *  A JSONObject containing the jobJson with additional targets
	 *  
	 *  helpAddToJobTargets
	 */
	public JSONObject helpAddToJobTargets(JSONObject jobJson, JSONArray targetJA) throws Exception {
		// Targets go through the same AddSourceParallelJobHelper as sources. Only the array passed
		// in differs.
		JSONObject json = jobJson;
		// if a JSONArray of target JSONObjects was provided
		if (targetJA != null) {
			// create an AddSourceParallelJobHelper object for the
			// targetJA JSONArray and create the targets
			AddSourceParallelJobHelper lw = new AddSourceParallelJobHelper(jobJson, targetJA);
			// When targetJA is null the job comes back unchanged.
			json = lw.createSource();
		}
		// return the updated json
		return json;
	}
}
