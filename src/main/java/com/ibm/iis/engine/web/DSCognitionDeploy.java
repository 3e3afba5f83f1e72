package com.ibm.iis.engine.web;

import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.RtmonLog;
import com.ibm.iis.cognition.deploy.DSJobDagDeploy;
import com.ibm.iis.web.Compress;
import com.ibm.iis.web.CompressEnum;
import com.ibm.iis.web.DSJsonApiServlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

/**
 * restCompile_n_DeployJobDag()
 *      o POST compile and deploy a Job Dag
 *
 */
public class DSCognitionDeploy {

	private static final String _class = "DSCognitionDeploy::";
	private final DSJsonApiServlet  _servlet;
	/**
	 * Replaced with a new instance on every call of restCompile_n_DeployJobDag.
	 */
	DSJobDagDeploy dsJobDagDeploy = null;

	private IRtmonLog _log=new RtmonLog(); // class level member, the log utility

	/**
	 * Constructor
	 *
	 * @param dsJsonApiServlet The servlet which instantiated this object
	 */

	public DSCognitionDeploy(DSJsonApiServlet dsJsonApiServlet) {
		_servlet = dsJsonApiServlet;
	}

	/**
	 * Compiles and deploys the job dag and returns the result back
	 * @param request  The servlet request
	 * @param response The servlet response
	 * @param compressEnum the compression of the request
	 * @throws Exception
	 */
	public void restCompile_n_DeployJobDag (HttpServletRequest  request,
			HttpServletResponse response,
			CompressEnum        compressEnum) throws Exception {

		String restApiName = "restCompile_n_DeployJobDag: ";
		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, restApiName, "");
		}

		JSONObject result = null;
		JSONObject jobJson =null;
		JSONObject engineContext =null;
		JSONObject paramJson =null;
		//Step 1: get the uncompressed request json
		JSONObject postJson = Compress.uncompressRequest (request, compressEnum, _log);
		//step 2: get the engine details, parameter sets and job json
		String engDetails = postJson.optString("engineDetails", null);
		// JobParameterSets is read with getString rather than optString, so unlike engineDetails
		// it is treated as a required key.
		String paramSet = postJson.getString("JobParameterSets");
		jobJson = _servlet.getRequiredJsonObjectKey (request, postJson, "jobJson");
		// The engineDetails string must hold an engineContext object. When that object has no
		// engineAddress, the name and port of the server that received this request are filled in.
		if ( engDetails != null){
			engineContext = new JSONObject(engDetails);
			if (engineContext.getJSONObject("engineContext").has("engineAddress")== false){
				engineContext.getJSONObject("engineContext").put("engineAddress", request.getServerName());
				engineContext.getJSONObject("engineContext").put("portNumber",request.getServerPort());
			}
		}else{
			// Without engineDetails, the local dspx engine is assumed, named and addressed after
			// the host that received the request.
			String engineDetails = "{\"engineContext\": {"+
					"\"runtimeType\": \"dspx\","+
					"\"engineAddress\": \"" + request.getServerName() + "\","+ 
					"\"engineName\": \"" + request.getServerName() + "\""+ ","+
					"\"portNumber\":\"" + request.getServerPort() +"\"" + "}}";
			engineContext = new JSONObject (engineDetails);
		}
		if ( paramSet != null){
			paramJson = new JSONObject(paramSet);
		}

		dsJobDagDeploy = new DSJobDagDeploy();
		try {
			result = dsJobDagDeploy.javaDeployJobDag(jobJson, engineContext, paramJson);
		}catch(Throwable e) {
			_log.logError(_class, restApiName,"Got exception during job deploy. Exception: ", e);
			Exception ex = new Exception (e);
			throw ex;
		}

		//Compress result and write into response
		_servlet.writeEngineResponse(response, "restCompile_n_DeployJobDag: ", result);
	}
}
