/*
 * Handles deployment of a compiled job DAG. It reads the compiled DAG, the job parameters, the
 * name and the category from request parameters. When transformer content is present, it also
 * attaches a runtime job description. It then calls DSJobDagDeploy.javaDeployJobDag and writes its
 * JSON result. Unlike the sibling handlers, engineDetails is parsed exactly as given, with no
 * fallback to or completion from the receiving server.
 */
package com.ibm.iis.cognition.runtime;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.iis.cognition.connection.EngineRuntimeConnectionHandler;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.cognition.helper.RuntimeJob;
import com.ibm.iis.cognition.runtime.dspx.DSJobDagDeploy;

import java.lang.invoke.MethodHandles;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

public class DSCognitionDeploy {
	
	private final EngineRuntimeConnectionHandler _connectionHandler;
    private static final String  _class = MethodHandles.lookup().lookupClass().getCanonicalName();
    private RtmonLog _log = new RtmonLog(_class);
    
    public DSCognitionDeploy (EngineRuntimeConnectionHandler handler)
    {
    	this._connectionHandler  = handler;	
    }
    
	public void restDeployJobDag(HttpServletRequest request, HttpServletResponse response) throws Throwable {
		
		String restApiName = "restDeployJobDag: ";

		if (_log.logTraceIsActive())
			_log.logTrace(_class + restApiName);
		
		JSONObject result = null;

		JSONObject engineContext = null;
		
		String compiledJobDag = request.getParameter("compiledJobDag");
		_log.logInfo(">>>>>>Compiled Job Dag from API : " + compiledJobDag);
		
		String jobParameters = request.getParameter("jobParameters");
		_log.logInfo(">>>>>>Job Parameters from API : " + jobParameters);
		
		String jobDagName = request.getParameter("jobDagName");
		_log.logInfo(">>>>>> Job Dag Name from API : " + jobDagName);
		
		String categoryName = request.getParameter("categoryName");
		_log.logInfo(">>>>>> Job Dag Category Name from API : " + categoryName);
				
	    String engineDetails = request.getParameter("engineDetails");
	
		// When engineDetails is absent, engineContext stays null and is passed to javaDeployJobDag
		// as null.
		if(engineDetails !=null)
		{
			engineContext =new JSONObject(engineDetails);
		}
		_log.logInfo(">>>>>>Engine Context from UI : " + engineContext);

		DSJobDagDeploy dsJobDagDeploy = new DSJobDagDeploy();
	    String transformerContent = request.getParameter("transformerContent");

	    // This branch runs only when transformerContent is present, and that content is only
	    // logged. The runtimejob parameter, lowercase as spelled here, is given to the deployer
	    // both as the raw string and as a Jackson-mapped RuntimeJob.
	    if(transformerContent != null) {
			_log.logInfo(">>>>>> Design contains Transformers from API : " + transformerContent);	    	
	    	
	    	String transformerSchema = request.getParameter("transformerSchema");
	    	
	    	String runtimeJob = request.getParameter("runtimejob");
	    	
	    	_log.logTrace("transformerSchema = " + transformerSchema);
	    	_log.logTrace("runtimeJob = " + runtimeJob);

	    	dsJobDagDeploy.setRuntimejob(runtimeJob);
	    	
	    	ObjectMapper objectMapper = new ObjectMapper();

	    	// readValue throws when runtimejob is missing or does not map onto RuntimeJob, so such
	    	// a request fails before any deployment is attempted.
	    	RuntimeJob runtimeJobObj = objectMapper.readValue(runtimeJob,RuntimeJob.class);
	    	
	    	dsJobDagDeploy.setRuntimeJob(runtimeJobObj);
			
			// writeValueAsString runs on every call with transformer content, because logDebug is
			// not guarded by a level check.
			_log.logDebug("Response from services mapped into Object = " + objectMapper.writeValueAsString(runtimeJobObj));
	    }
	
    	// Both setters above must run before this call so the deployer sees the runtime job.
    	// Without transformer content, neither is set.
    	result= dsJobDagDeploy.javaDeployJobDag(jobDagName,categoryName,compiledJobDag,jobParameters,engineContext);
    
       	_connectionHandler.writeSuccessResponse(response,"restDeployJobDag: ",result);
	
	}
	
}
