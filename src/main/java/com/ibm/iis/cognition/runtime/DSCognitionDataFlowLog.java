/*
 * Handles a request for the current log of a named job DAG. It reads the job name and an optional
 * engineDetails JSON from the request parameters, then completes or builds an engine context from
 * the receiving server's name and port. It asks a DSPXDS4JWrapper built from that context for the
 * log. Any Throwable from that call is folded into the result body, so the client gets the log or
 * the failure details through writeSuccessResponse.
 */
package com.ibm.iis.cognition.runtime;

import com.ibm.iis.cognition.connection.EngineRuntimeConnectionHandler;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.cognition.runtime.dspx.DSPXDS4JWrapper;

import java.lang.invoke.MethodHandles;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

public class DSCognitionDataFlowLog {

    private final EngineRuntimeConnectionHandler _connectionHandler;
    private static final String  _class = MethodHandles.lookup().lookupClass().getCanonicalName();
    private RtmonLog _log = new RtmonLog(_class);
	
    public DSCognitionDataFlowLog(EngineRuntimeConnectionHandler handler){
    	this._connectionHandler  = handler;
    	
    }
	
	public void restJobDagCurrentLog(HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		String restApiName = "restJobDagCurrentLog: ";

		if (_log.logTraceIsActive())
			_log.logTrace(_class + restApiName);

		JSONObject result = new JSONObject();
		String jobDagName = null;
		JSONObject engineContext = null;
		
		jobDagName = request.getParameter("jobDagName");
		_log.logInfo(">>>>>>Job Name from UI : " + jobDagName);
		
		String pramString = request.getParameter("engineDetails");
		if(pramString !=null)
		{
			engineContext =new JSONObject(pramString);
			// The supplied JSON must hold an "engineContext" object, or getJSONObject throws
			// before any response is written. When it has no engineAddress, this server's name and
			// port are added, with the port put as a number.
			if(!engineContext.getJSONObject("engineContext").has("engineAddress"))
			{
				engineContext.getJSONObject("engineContext").put("engineAddress",request.getServerName());
				engineContext.getJSONObject("engineContext").put("portNumber",request.getServerPort());
			}
		}	
		else
		{
			// Without engineDetails, a dspx context pointing at this server is built, and here the
			// port is a quoted string. Example: host h1 on port 9443 gives
			// {"engineContext":{"runtimeType":"dspx","engineAddress":"h1","engineName":"h1","portNumber":"9443"}}.
			String engineDetails = "{\"engineContext\": {\"runtimeType\": \"dspx\","
					+ "\"engineAddress\": \"" + request.getServerName() + "\""
					+ ",\"engineName\": \"" + request.getServerName() + "\""
					+ ",\"portNumber\":\"" + request.getServerPort() + "\"}}";
			
			engineContext = new JSONObject(engineDetails);
		}
		_log.logInfo(">>>>>>Engine Context from UI : " + engineContext);

		DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
		
		try {
			 // On failure, the empty result created above gets failureMessage, JobStatus "Failed"
			 // and dataflowName, so the caller still receives a JSON body.
			 result = runtime.getCurrentDataFlowLog(jobDagName);	
		} catch (Throwable e) {
			result.put("failureMessage", DSPXExceptionHelper.getJSONArrayFormatException(e));
			result.put("JobStatus", "Failed");
			result.put("dataflowName", jobDagName);
		}

		_connectionHandler.writeSuccessResponse(response,
				"restJobDagCurrentLog: ", result);	
		
	}
	
}
