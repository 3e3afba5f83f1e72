/*
 * Adds, updates and deletes function-call entries held in the "DSFunctionCall" array under
 * "DSJobDef" of a job JSON document, with one REST handler per operation. Create validates each
 * requested call and builds a model object for it, giving each parameter value a rid from a
 * generator owned by this instance, then converts it back to JSON and appends it. Update edits
 * matching calls in place and routes unmatched ones through create. Delete removes calls by rid
 * and drops the key once the array is empty. All java* methods change the passed job JSON and
 * return that same object.
 */
package com.ibm.iis.web;

import ASCLModel.CallContextEnum;
import ASCLModel.ParamUsageEnum;

import DataStageX.DSFunctionCall;
import DataStageX.DSParamValEnum;
import DataStageX.DSParameterVal;
import DataStageX.DataStageXFactory;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.web.converter.DSFunctionCallConverter;
import com.ibm.xmeta.util.id.IRIDGenerator;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class DSJsonApiFunctionCall {
	private static final String _class = "DSJsonApiFunctionCall";
	@SuppressWarnings("unused")
	private final DSJsonApiServlet _servlet;
	private final IRtmonLog _log;

	/**
	 * Created once in the constructor and shared by every create call on this instance to stamp
	 * new parameter-value rids.
	 */
	private IRIDGenerator iridGenerator  = null;

	public DSJsonApiFunctionCall(DSJsonApiServlet servlet, IRtmonLog log) {
		_servlet = servlet;
		_log = log;
    	iridGenerator = RIDGeneratorFactory.createRIDGenerator(); 

	}

	/**
	 * Validation and conversion of the whole input finish before the job array is touched, so a
	 * failing entry leaves jobJson unchanged.
	 */
	public JSONObject javaCreateFunctionCall(JSONObject jobJson, JSONArray functionCallArr) throws Exception {
		ArrayList<String> ridList = getListOfRids(jobJson);
		JSONArray formattedFunctionCallArray = validateAndGetFunctionCallArray(functionCallArr, ridList);

		// New calls go after existing ones; if the job has no function-call array yet, the
		// converted array is stored as the new value.
		if (jobJson.getJSONObject("DSJobDef").has("DSFunctionCall")) {
			JSONArray functionCalls = jobJson.getJSONObject("DSJobDef")
					.getJSONArray("DSFunctionCall");
			for (int i = 0; i < formattedFunctionCallArray.length(); i++) {
				JSONObject obj = formattedFunctionCallArray.getJSONObject(i);
				functionCalls.put(obj);
			}
		} else {
			jobJson.getJSONObject("DSJobDef").put("DSFunctionCall",
					formattedFunctionCallArray);
		}
		return jobJson;
	}

	/**
	 * Expects DSJobDef to already contain a DSFunctionCall array, since it is read without a
	 * presence check.
	 */
	public JSONObject javaUpdateFunctionCall(JSONObject jobJson, JSONArray functionCallArr)
			throws Exception {
		JSONArray functionCalls = jobJson.getJSONObject("DSJobDef")
				.getJSONArray("DSFunctionCall");
		JSONArray newFunctionCall = new JSONArray();
		for (int i = 0; i < functionCallArr.length(); i++) {
			JSONObject functionCallObj = functionCallArr.getJSONObject(i);
			String rid = functionCallObj.getString("_xmeta_repos_object_id");
			// Calls whose rid is not found are collected and created after all in-place edits are
			// made.
			int index = findObjectIndexByRID(functionCalls, rid);
			if (index < 0) {
				newFunctionCall.put(functionCallObj);
			} else {
				JSONObject currentFunctionCall = functionCalls.getJSONObject(index);
				// FunctionName and callContext are overwritten from the request without a presence
				// check, unlike the checks create makes.
				currentFunctionCall.put("FunctionName", functionCallObj.getString("FunctionName"));
				currentFunctionCall.put("callContext", functionCallObj.getString("callContext"));
				// The parameter array from the request replaces the stored one as sent; it does
				// not pass through the converter, and its entries get no generated rids.
				if (functionCallObj.has("DSParameterVal")) {
					currentFunctionCall.put("DSParameterVal", functionCallObj
							.getJSONArray("DSParameterVal"));
				}
			}
		}
		if (newFunctionCall.length() > 0) {
			// Unmatched calls are fully validated by create against the rids the job holds after
			// the edits above.
			jobJson = javaCreateFunctionCall(jobJson, newFunctionCall);
		}

		return jobJson;
	}

	/**
	 * Each index is found again after the previous removal, so removing ids in any order works;
	 * ids processed before a missing id stay removed when the exception is thrown.
	 */
	public JSONObject javaDeleteFunctionCall(JSONObject jobJson, JSONArray functionCallIds) throws Exception {
		String _method = "javaDeleteFunctionCall";
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		JSONArray functionCalls = jobDef.getJSONArray("DSFunctionCall");

		for (int i = 0; i < functionCallIds.length(); i++) {
			String rid = functionCallIds.getString(i);
			int index = findObjectIndexByRID(functionCalls, rid);
			if (index < 0) {
				throw new DSJsonApiException(_class, _method,
						"A Delete functionCall with id  \'" + rid + "\' does not exist in job", null);
			} else {
				functionCalls.remove(index);
			}
		}
		// An empty array is removed so the job carries no empty DSFunctionCall key.
		if (functionCalls.length() == 0) {
			jobDef.remove("DSFunctionCall");
		}
		return jobJson;
	}

	/**
	 * Builds the converted array while validating; the first missing field or duplicate rid
	 * throws, and the partly built array is discarded.
	 */
	public JSONArray validateAndGetFunctionCallArray(JSONArray functionCallArr,
		ArrayList<String> ridList) throws Exception {
		String _method = "validateAndGetFunctionCallArray";
		DSFunctionCallConverter dsFunctionCallConv = new DSFunctionCallConverter();
		JSONArray formattedFunctionCallArray = new JSONArray();
		 String errorMsg = null;
		for (int i = 0; i < functionCallArr.length(); i++) {
			JSONObject functionCallObj = functionCallArr.getJSONObject(i);			
			// A fresh model object per entry collects the validated fields before conversion.
			DSFunctionCall dsFunctionCall = DataStageXFactory.eINSTANCE.createDSFunctionCall();
			if (!functionCallObj.has("_xmeta_repos_object_id")) {
				errorMsg = "The Parameter _xmeta_repos_object_id is missing";
				throw new DSJsonApiException(_class, _method, errorMsg, null);
			}
			String rid = functionCallObj.getString("_xmeta_repos_object_id");
			// Compared only with rids already in the job, not with other entries in the same
			// request.
			if (ridList.contains(rid)) {
				errorMsg = "JobJson already contains a function Call with rid : " + rid;
				throw new DSJsonApiException(_class, _method, errorMsg, null);
			}
			dsFunctionCall.set_xmeta_repos_object_id(functionCallObj.getString("_xmeta_repos_object_id"));
			if (!functionCallObj.has("FunctionName")) {
				errorMsg = "The Parameter FunctionName is missing";
				throw new DSJsonApiException(_class, _method, errorMsg, null);
			}
			dsFunctionCall.setFunctionName(functionCallObj.getString("FunctionName"));
			if (!functionCallObj.has("callContext")) {
				errorMsg = "The Parameter callContext is missing";
				throw new DSJsonApiException(_class, _method, errorMsg, null);
			}
			// The callContext string is mapped by enum name; the result is set on the model
			// without a further check here.
			dsFunctionCall.setCallContext(CallContextEnum.getByName(functionCallObj.getString("callContext")));
			if (functionCallObj.has("DSParameterVal")) {
				JSONArray parameterValArr = functionCallObj.getJSONArray("DSParameterVal"); 
				for(int j=0;j<parameterValArr.length();j++) { 
					JSONObject parameterValObj = parameterValArr.getJSONObject(j);
					DSParameterVal dsParameterVal = DataStageXFactory.eINSTANCE.createDSParameterVal();
					// Parameter values always get a freshly generated rid
					dsParameterVal.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsParameterVal));
					 
					// Each parameter value needs parameterName, valueExpression, usage and
					// ParamType, checked in that order so the first missing one is the one
					// reported.
					if (!parameterValObj.has("parameterName")) { errorMsg =
						"The Parameter parameterName is missing"; throw new
						DSJsonApiException(_class, _method, errorMsg, null); }
					dsParameterVal.setParameterName(parameterValObj.getString("parameterName"));
					 
					 if (!parameterValObj.has("valueExpression")) { errorMsg =
					  "The Parameter valueExpression is missing"; throw new
					   DSJsonApiException(_class, _method, errorMsg, null); }
					 dsParameterVal.setValueExpression(parameterValObj.getString("valueExpression"));
					 
					 if (!parameterValObj.has("usage")) { errorMsg =
					  "The Parameter usage is missing"; throw new
					   DSJsonApiException(_class, _method, errorMsg, null); }
					 dsParameterVal.setUsage(ParamUsageEnum.getByName(parameterValObj.getString("usage")));
					 
					 if (!parameterValObj.has("ParamType")) { errorMsg =
					  "The Parameter ParamType is missing"; throw new
					   DSJsonApiException(_class, _method, errorMsg, null); }
					 dsParameterVal.setParamType(DSParamValEnum.getByName(parameterValObj.getString("ParamType")));
					 // Parameter values are attached to the call's model object so the converter
					 // emits them with the call.
					 dsFunctionCall.getHas_ParameterVal().add(dsParameterVal);
					 
							
				} 
			}
			
			  // The converter produces the JSON form that is appended to the job, including the
			  // generated parameter rids.
			  formattedFunctionCallArray.put(dsFunctionCallConv.toJson(dsFunctionCall));
			 
		}
		return formattedFunctionCallArray;

	}

	/**
	 * Returns the index of the first call whose _xmeta_repos_object_id equals rid, or -1; every
	 * element must be an object carrying that key.
	 */
	public int findObjectIndexByRID(JSONArray functionCalls, String rid) throws Exception {
		for (int i = 0; i < functionCalls.length(); i++) {
			JSONObject obj = functionCalls.getJSONObject(i);
			if (obj.getString("_xmeta_repos_object_id").equals(rid)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Empty list when the job has no function-call array, so every requested rid passes the
	 * duplicate check.
	 */
	public ArrayList<String> getListOfRids(JSONObject jobJson) throws Exception {
		ArrayList<String> ridList = new ArrayList<String>();
		if (jobJson.getJSONObject("DSJobDef").has("DSFunctionCall")) {
			JSONArray functionCalls = jobJson.getJSONObject("DSJobDef")
					.getJSONArray("DSFunctionCall");
			for (int i = 0; i < functionCalls.length(); i++) {
				JSONObject obj = functionCalls.getJSONObject(i);
				ridList.add(obj.getString("_xmeta_repos_object_id"));
			}
		}
		return ridList;
	}

	public void restCreateFunctionCall(HttpServletRequest request, HttpServletResponse response,
			CompressEnum compressEnum) throws Exception {
		String restApiName = "restCreateFunctionCall";
		String _method = "restCreateFunctionCall: ";

		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "");
		}

		// The request body is decompressed per compressEnum before the required keys are read.
		JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);
		JSONObject jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");
		// The required functionCalls array is passed unchanged to create, which validates every
		// entry.
		JSONArray functionCalls = _servlet.getRequiredJsonArrayKey(request, postJson, "functionCalls");
		
		// The updated job is wrapped under "jobJson" in the success response; a validation
		// exception skips the response write.
		JSONObject updatedJobJson = javaCreateFunctionCall(jobJson, functionCalls);
		JSONObject result = new JSONObject();
		result.put("jobJson", updatedJobJson);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}

	public void restUpdateFunctionCall(HttpServletRequest request, HttpServletResponse response,
			CompressEnum compressEnum) throws Exception {
		String restApiName = "restUpdateFunctionCall";
		String _method = "restUpdateFunctionCall: ";
		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "");
		}
		JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);
		JSONObject jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");
		// Same request shape as create; entries with unknown rids are created instead of rejected.
		JSONArray functionCalls = _servlet.getRequiredJsonArrayKey(request, postJson, "functionCalls");
		JSONObject updatedJobJson = javaUpdateFunctionCall(jobJson, functionCalls);
		JSONObject result = new JSONObject();
		result.put("jobJson", updatedJobJson);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}

	public void restDeleteFunctionCall(HttpServletRequest request, HttpServletResponse response,
			CompressEnum compressEnum) throws Exception {
		String restApiName = "restDeleteFunctionCall";
		String _method = "restDeleteFunctionCall: ";
		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "");
		}
		JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);
		JSONObject jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");
		// Delete takes plain rid strings under functionCallIds.
		JSONArray functionCallIds = _servlet.getRequiredJsonArrayKey(request, postJson, "functionCallIds");
		JSONObject updatedJobJson = javaDeleteFunctionCall(jobJson, functionCallIds);
		JSONObject result = new JSONObject();
		result.put("jobJson", updatedJobJson);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);

	}
}
