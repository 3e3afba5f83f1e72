/*
 * Handles a POST that deletes a job DAG. It reads the required jobDagName parameter and
 * decompresses the JSON body. It then builds an engine context from the body's engineDetails or,
 * failing that, from the host and port the request reached. Deletion itself is left to a new
 * CognitveJobDagHelper, whose JSON result is written back through the owning servlet.
 */
package com.ibm.iis.engine.web;

import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.RtmonLog;
import com.ibm.iis.cognition.execute.CognitveJobDagHelper;
import com.ibm.iis.web.Compress;
import com.ibm.iis.web.CompressEnum;
import com.ibm.iis.web.DSJsonApiServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

/**
 * restDeleteJobDag()
 *      o POST Delete a Job
 *
 */
public class DSCognitionDeleteJob {

    /**
     * Tag given as the class name in the log calls below.
     */
    private static final String _class = "DSCognitionDeleteJob::";
    private IRtmonLog _log=new RtmonLog(); // class level member, the log utility
    /**
     * Used only to send the helper's result back to the client.
     */
    private final DSJsonApiServlet  _servlet;

    /**
     * Constructor
     *
     * @param dsJsonApiServlet The servlet which instantiated this object
     */
    public DSCognitionDeleteJob(DSJsonApiServlet dsJsonApiServlet) {
        _servlet = dsJsonApiServlet;
    }

    /**
     * Deletes the job task flow
     *
     * @param request  The servlet request
     * @param response The servlet response
     *
     * @throws Exception
     */
    public void restDeleteJobDag(HttpServletRequest  request,
                             HttpServletResponse response, CompressEnum compressEnum) throws Exception {

        String restApiName = "restDeleteJobDag: ";
        if (_log.logTraceIsActive()) {
            _log.logTrace(_class, restApiName,"");
        }

        String jobDagName=null;
        JSONObject engineContext = null;
        

        // The target job DAG is named by a request parameter, not by the JSON body.
        jobDagName = DSJsonApiServlet.getRequiredParameter(request, "jobDagName");
        _log.logInfo(_class, restApiName,">>>>>>Job Name from UI : "+jobDagName);
        
        //Step 1: get the uncompressed request json
        JSONObject postJson = Compress.uncompressRequest (request, compressEnum, _log);
        //step 2: get the engine details
        String engDetails = postJson.optString("engineDetails", null);
        if ( engDetails != null){
        	engineContext = new JSONObject(engDetails);
        	// A caller-supplied context without engineAddress is completed with this server's name
        	// and port, the port going in as a number.
        	if (engineContext.getJSONObject("engineContext").has("engineAddress")== false){
        		  engineContext.getJSONObject("engineContext").put("engineAddress", request.getServerName());
                  engineContext.getJSONObject("engineContext").put("portNumber",request.getServerPort());
        	}
        }else{
        	// With no engineDetails, a default dspx context is built in which the server name
        	// serves as both engine address and engine name, and the port is a string.
        	String engineDetails = "{\"engineContext\": {"+
    				"\"runtimeType\": \"dspx\","+
    				"\"engineAddress\": \"" + request.getServerName() + "\","+ 
    				"\"engineName\": \"" + request.getServerName() + "\""+ ","+
                    "\"portNumber\":\"" + request.getServerPort() +"\"" + "}}";
        	engineContext = new JSONObject (engineDetails);
        }
        _log.logInfo(_class, restApiName, ">>>>>>Engine Context from UI : "+engineContext );
        // A new helper is created for each delete, so no helper state carries over between
        // requests.
        CognitveJobDagHelper deleteJob = new CognitveJobDagHelper();
        
        JSONObject result = deleteJob.javaDeleteJobDag(jobDagName, engineContext);
        //Compress result and write into response
        _servlet.writeEngineResponse(response, "restDeleteJobDag: ", result);

    }

}
