/*
 * Serves two POST handlers that report on a job DAG: one returns its current status, the other its
 * link information. Both read the required jobDagName parameter and decompress the JSON body. They
 * then build an engine context, either from the body's engineDetails string or from the host and
 * port the request reached. Each passes the name and context to a newly created cognition helper
 * and writes that helper's JSON result back through the owning servlet.
 */
package com.ibm.iis.engine.web;

import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.RtmonLog;
import com.ibm.iis.cognition.execute.CognitveJobDagLinkInfo;
import com.ibm.iis.cognition.execute.CognitveJobDagStatus;
import com.ibm.iis.web.Compress;
import com.ibm.iis.web.CompressEnum;
import com.ibm.iis.web.DSJsonApiServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

/**
 * restJobDagCurrentStatus()
 *      o POST status of a Job
 * restJobDagLinkInfo()
 *      o POST link info of a Job
 *
 */
public class DSCognitionDataFlowInfo {

    /**
     * Tag passed as the class name in every log call made by this class.
     */
    private static final String _class = "DSCognitionDataFlowStatus::";
    /**
     * Replaced with a new instance on every status request, so it only ever holds the helper from
     * the latest call.
     */
    CognitveJobDagStatus dsJobDagStatus = null;
    CognitveJobDagLinkInfo dsJobDagLinkInfo =null;
    
    private final DSJsonApiServlet  _servlet;
    private IRtmonLog _log=new RtmonLog(); // class level member, the log utility

    /**
     * Constructor
     *
     * @param dsJsonApiServlet The servlet which instantiated this object
     */
    public DSCognitionDataFlowInfo(DSJsonApiServlet dsJsonApiServlet) {
        // The servlet is kept only so that results can be written out through its
        // writeEngineResponse.
        _servlet = dsJsonApiServlet;
    }

    /**
     * Returns the jobs cognitive job Dag current status
     *
     * @param request  The servlet request
     * @param response The servlet response
     *
     * @throws Exception
     */
    public void restJobDagCurrentStatus(HttpServletRequest  request,
                             HttpServletResponse response, CompressEnum compressEnum) throws Exception {

        String restApiName = "restJobDagCurrentStatus: ";
        if (_log.logTraceIsActive()) {
            _log.logTrace(_class, restApiName,"");
        }
        String jobDagName=null;
        JSONObject engineContext = null;
        
        // The job DAG name comes from the request parameters, not from the JSON body decoded
        // below.
        jobDagName = DSJsonApiServlet.getRequiredParameter(request, "jobDagName");
        _log.logInfo(_class, restApiName,">>>>>>Job Name from UI : "+jobDagName);
        
        //Step 1: get the uncompressed request json
        JSONObject postJson = Compress.uncompressRequest (request, compressEnum, _log);
        //step 2: get the engine details
        String engDetails = postJson.optString("engineDetails", null);
        // An engineDetails string must itself be JSON holding an engineContext object, which the
        // next lines read and may change.
        if ( engDetails != null){
        	engineContext = new JSONObject(engDetails);
        	if (engineContext.getJSONObject("engineContext").has("engineAddress")== false){
        		// When the caller gives no engine address, the request's own server name and port
        		// are used, and the port is stored as a JSON number here.
        		engineContext.getJSONObject("engineContext").put("engineAddress", request.getServerName());
                 engineContext.getJSONObject("engineContext").put("portNumber",request.getServerPort());
        	}
        }else{
        	// Without engineDetails a default context is built, so a request reaching host
        	// enginehost on port 9443 yields runtimeType dspx, engineAddress and engineName both
        	// enginehost, and portNumber as the string "9443".
        	String engineDetails = "{\"engineContext\": {"+
    				"\"runtimeType\": \"dspx\","+
    				"\"engineAddress\": \"" + request.getServerName() + "\","+ 
    				"\"engineName\": \"" + request.getServerName() + "\""+ ","+
                    "\"portNumber\":\"" + request.getServerPort() +"\"" + "}}";
        	engineContext = new JSONObject (engineDetails);
        }
        _log.logInfo(_class, restApiName, ">>>>>>Engine Context from UI : "+engineContext );
        dsJobDagStatus = new CognitveJobDagStatus();
        JSONObject result = dsJobDagStatus.javaGetCurrentDataFlowStatus(jobDagName, engineContext);
        //Compress result and write into response
        _servlet.writeEngineResponse(response, "restJobDagCurrentStatus: ", result);
    }
    
    /**
     * Follows restJobDagCurrentStatus step for step, except that a new CognitveJobDagLinkInfo
     * supplies link information instead of status.
     */
    public void restJobDagLinkInfo(HttpServletRequest  request,
            HttpServletResponse response, CompressEnum compressEnum) throws Exception {

		String restApiName = "restJobDagLinkInfo: ";
		if (_log.logTraceIsActive()) {
		_log.logTrace(_class, restApiName,"");
		}
		String jobDagName=null;
		JSONObject engineContext = null;
		
		jobDagName = DSJsonApiServlet.getRequiredParameter(request, "jobDagName");
		_log.logInfo(_class, restApiName,">>>>>>Job Name from UI : "+jobDagName);
		
		//Step 1: get the uncompressed request json
		JSONObject postJson = Compress.uncompressRequest (request, compressEnum, _log);
		//step 2: get the engine details
		String engDetails = postJson.optString("engineDetails", null);
		if ( engDetails != null){
			engineContext = new JSONObject(engDetails);
			if (engineContext.getJSONObject("engineContext").has("engineAddress")== false){
			engineContext.getJSONObject("engineContext").put("engineAddress", request.getServerName());
			 engineContext.getJSONObject("engineContext").put("portNumber",request.getServerPort());
			}
		}else{
			String engineDetails = "{\"engineContext\": {"+
					"\"runtimeType\": \"dspx\","+
					"\"engineAddress\": \"" + request.getServerName() + "\","+ 
					"\"engineName\": \"" + request.getServerName() + "\""+ ","+
					"\"portNumber\":\"" + request.getServerPort() +"\"" + "}}";
			engineContext = new JSONObject (engineDetails);
		}
		_log.logInfo(_class, restApiName, ">>>>>>Engine Context from UI : "+engineContext );
		// Like the status helper field, this is reassigned on every call before it is used.
		dsJobDagLinkInfo = new CognitveJobDagLinkInfo();
		JSONObject result = dsJobDagLinkInfo.javaGetCurrentDataFlowLinkInfo(jobDagName, engineContext);
		//Compress result and write into response
		_servlet.writeEngineResponse(response, "restJobDagLinkInfo: ", result);
		}
}
