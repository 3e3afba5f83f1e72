/*
 * Handles a POST that runs a job DAG. It takes an optional jobDagName parameter and decompresses
 * the JSON body. From the body it reads the engine details, job parameters and run options, and
 * wraps the last two as JSON arrays under their own keys. It builds or completes the engine
 * context the same way the other cognition handlers do, then passes everything to a new
 * CognitveExecutor and writes its JSON result back through the owning servlet.
 */
package com.ibm.iis.engine.web;

import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.RtmonLog;
import com.ibm.iis.cognition.execute.CognitveExecutor;
import com.ibm.iis.web.Compress;
import com.ibm.iis.web.CompressEnum;
import com.ibm.iis.web.DSJsonApiServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/**
 * restExecuteJobDag()
 *      o POST run a job
 *
 */
public class DSCognitionExecute {
	/**
	 * Tag given as the class name in every log call here.
	 */
	private static final String _class = "DSCognitionExecute::";
	private IRtmonLog _log = new RtmonLog(); // class level member, the log utility
	private final DSJsonApiServlet  _servlet;
	/**
	 * Reassigned to a new executor on every run request.
	 */
	CognitveExecutor cognitionJobDagExecute = null;
	
	/**
	 * The servlet is kept only for writing the response.
	 */
	public DSCognitionExecute(DSJsonApiServlet dsJsonApiServlet) {
		_servlet = dsJsonApiServlet;
	}
	/**
	 * Runs the job dag and returns the result
	 *
	 * @param request  The servlet request
	 * @param response The servlet response
	 *
	 * @throws Exception
	 */
	public void restExecuteJobDag(HttpServletRequest  request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {

		String restApiName = "restExecuteJobDag: ";
		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, restApiName,"");
		}	
		String jobDagName=null;
		JSONObject engineContext = null;
		JSONObject jobParameters = null;
		JSONObject jobRunOptions = null;
		
		// The name is optional here, so when the parameter is absent jobDagName stays null and is
		// passed to the executor as null.
		String pramString = DSJsonApiServlet.getOptionalParameter(request, "jobDagName" );
		if(pramString!=null) jobDagName = pramString;
		
		_log.logInfo(_class, restApiName,">>>>>>Job Name from UI : "+jobDagName);
		
		//Step 1: get the uncompressed request json
		JSONObject postJson = Compress.uncompressRequest (request, compressEnum, _log);
		//step 2: get the engine details, job parameters and run options
		String engDetails = postJson.getString("engineDetails");
		// Both values are logged as raw strings before they are parsed.
		String jobParams =postJson.getString("jobParameters");
		String runOptions = postJson.getString("jobRunOptions");
		
		_log.logInfo(_class, restApiName, "jobParameters = "+jobParams);
		_log.logInfo(_class, restApiName, "jobRunOptions = "+runOptions);

        
        // The parameter string must be a JSON array, so an input such as [{"name":"p1"}] becomes
        // {"jobParameters":[{"name":"p1"}]}, while a null string leaves jobParameters null.
        if (jobParams != null) {
        	JSONArray jParams = new JSONArray (jobParams);
        	jobParameters = new JSONObject ();
        	jobParameters.put("jobParameters", jParams);
        }
        
        // Run options are wrapped the same way under the key jobRunOptions, and stay null when the
        // string is null.
        if (runOptions != null) {
        	JSONArray jrunOpts = new JSONArray (runOptions);
        	jobRunOptions = new JSONObject ();
        	jobRunOptions.put("jobRunOptions", jrunOpts);
        }

		if ( engDetails != null){
			engineContext = new JSONObject(engDetails);
			// A context without engineAddress is given this server's name and port, the port as a
			// number.
			if (engineContext.getJSONObject("engineContext").has("engineAddress")== false){
				engineContext.getJSONObject("engineContext").put("engineAddress", request.getServerName());
				engineContext.getJSONObject("engineContext").put("portNumber",request.getServerPort());
			}
		}else{
			// The fallback context uses runtime type dspx, the server name as both address and
			// engine name, and the port as a quoted string.
			String engineDetails = "{\"engineContext\": {"+
					"\"runtimeType\": \"dspx\","+
					"\"engineAddress\": \"" + request.getServerName() + "\","+ 
					"\"engineName\": \"" + request.getServerName() + "\""+ ","+
					"\"portNumber\":\"" + request.getServerPort() +"\"" + "}}";
			engineContext = new JSONObject (engineDetails);
		}
		_log.logInfo(_class, restApiName, ">>>>>>Engine Context from UI : "+engineContext );
		cognitionJobDagExecute = new CognitveExecutor();
		// The executor receives the name, context, and wrapped parameters and options, and its
		// JSONObject becomes the response payload.
		JSONObject result = cognitionJobDagExecute.javaExecuteJobDag(jobDagName, engineContext, jobParameters, jobRunOptions);
		//Compress result and write into response
		_servlet.writeEngineResponse(response, "restExecuteJobDag: ", result);

	}

}
