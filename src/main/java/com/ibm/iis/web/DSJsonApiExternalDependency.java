/*
 * Adds, updates and deletes the external-dependency entries held in the "DSExternalDependency"
 * array under "DSJobDef" of a job JSON document, and exposes each operation as a REST handler. The
 * java* methods change the passed job JSON in place and return it, and each rest* method unpacks
 * the request, calls its java* counterpart and writes the result back under "jobJson". Create
 * checks every new entry against the rids already in the job before anything is appended. Update
 * edits matching entries directly and sends unmatched ones through create, so they get the same
 * checks.
 */
package com.ibm.iis.web;

import DataStageX.DSExternalDependency;
import DataStageX.DataStageXFactory;
import DataStageX.ESDependencyTypeEnum;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.web.converter.DSExternalDependencyConverter;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class DSJsonApiExternalDependency {
	private static final String _class = "DSJsonApiExternalDependency";
	@SuppressWarnings("unused")
	private final DSJsonApiServlet _servlet;
	private final IRtmonLog _log;

	public DSJsonApiExternalDependency(DSJsonApiServlet servlet, IRtmonLog log) {
		_servlet = servlet;
		_log = log;
	}

	/**
	 * Validation runs before any entry is converted or appended, so one bad entry throws and
	 * leaves jobJson unchanged.
	 */
	public JSONObject javaCreateExternalDependency(JSONObject jobJson, JSONArray externalDependencyArr)
			throws Exception {
		JSONArray formattedExternalDependency = new JSONArray();
		DSExternalDependencyConverter dsExtDependencyConv = new DSExternalDependencyConverter();
		// Rids already in the job, used to reject duplicates; this list is empty when the job has
		// no dependency array yet.
		ArrayList<String> ridList = getListOfRids(jobJson);
		validateExternalDependencyJson(externalDependencyArr, ridList);
		for (int i = 0; i < externalDependencyArr.length(); i++) {
			JSONObject externalDependencyJsonObj = externalDependencyArr.getJSONObject(i);
			// Each JSON entry is rebuilt as a model object and turned back into JSON by the
			// converter, so the stored form comes from the converter and not from the raw request
			// fields.
			DSExternalDependency dsExternalDependencyEObj = DataStageXFactory.eINSTANCE.createDSExternalDependency();
			dsExternalDependencyEObj
					.set_xmeta_repos_object_id(externalDependencyJsonObj.getString("_xmeta_repos_object_id"));
			dsExternalDependencyEObj.setName(externalDependencyJsonObj.getString("Name"));
			dsExternalDependencyEObj.setType(ESDependencyTypeEnum.getByName(externalDependencyJsonObj.getString("Type")));
			// Location is optional here; validation has already required it where the Type needs
			// it.
			if (externalDependencyJsonObj.has("Location")) {
				dsExternalDependencyEObj.setLocation(externalDependencyJsonObj.getString("Location"));
			}
			formattedExternalDependency.put(dsExtDependencyConv.toJson(dsExternalDependencyEObj));
		}
		// New entries are appended after existing ones; when the key is absent the new array
		// itself becomes the value.
		if (jobJson.getJSONObject("DSJobDef").has("DSExternalDependency")) {
			JSONArray externalDependencies = jobJson.getJSONObject("DSJobDef")
					.getJSONArray("DSExternalDependency");
			for (int i = 0; i < formattedExternalDependency.length(); i++) {
				JSONObject obj = formattedExternalDependency.getJSONObject(i);
				externalDependencies.put(obj);
			}
		} else {
			jobJson.getJSONObject("DSJobDef").put("DSExternalDependency", formattedExternalDependency);
		}
		return jobJson;
	}

	/**
	 * Expects DSJobDef to already hold a DSExternalDependency array, since the lookup below reads
	 * it without checking.
	 */
	public JSONObject javaUpdateExternalDependency(JSONObject jobJson, JSONArray externalDependencyArr)
			throws Exception {
		JSONArray externalDependencies = jobJson.getJSONObject("DSJobDef")
				.getJSONArray("DSExternalDependency");
		JSONArray newExternalDependencies = new JSONArray();
		for (int i = 0; i < externalDependencyArr.length(); i++) {
			JSONObject dependencyObj = externalDependencyArr.getJSONObject(i);
			String rid = dependencyObj.getString("_xmeta_repos_object_id");
			// A negative index means the rid is not in the job yet, so the entry is queued for
			// creation instead of being edited.
			int index = findObjectIndexByRID(externalDependencies, rid);
			if (index < 0) {
				newExternalDependencies.put(dependencyObj);
			} else {
				JSONObject currentExternalDependency = externalDependencies.getJSONObject(index);
				// Name and Type are written straight onto the stored object, so the change shows
				// in jobJson without being put back; Location is kept unless the request supplies
				// a new one.
				currentExternalDependency.put("Name", dependencyObj.getString("Name"));
				currentExternalDependency.put("Type", dependencyObj.getString("Type"));
				if (dependencyObj.has("Location")) {
					currentExternalDependency.put("Location",
							dependencyObj.getString("Location"));
				}
			}
		}
		if (newExternalDependencies.length() > 0) {
			// Queued entries reach create after the edits above, so they are validated against the
			// job's current rids.
			jobJson = javaCreateExternalDependency(jobJson, newExternalDependencies);
		}
		return jobJson;
	}

	/**
	 * Ids are handled in order and each index is looked up again after the previous removal; for
	 * entries [x, y, z] and ids [y, z], y is at index 1, leaving [x, z], then z is at index 1,
	 * leaving [x].
	 */
	public JSONObject javaDeleteExternalDependency(JSONObject jobJson, JSONArray externalDependencyIds)
			throws Exception {
		String _method = "javaDeleteExternalDependency";
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		JSONArray dsExternalDependency = jobDef.getJSONArray("DSExternalDependency");

		for (int i = 0; i < externalDependencyIds.length(); i++) {
			String rid = externalDependencyIds.getString(i);
			int index = findObjectIndexByRID(dsExternalDependency, rid);
			if (index < 0) {
				// Removals made for earlier ids in the list stay in jobJson when a later id is not
				// found.
				throw new DSJsonApiException(_class, _method,
						"An external dependency with id  \'" + rid + "\' does not exist in job", null);
			} else {
				dsExternalDependency.remove(index);
			}
		}
		// An emptied array is dropped from DSJobDef, which create handles by adding the key again
		// when needed.
		if (dsExternalDependency.length() == 0) {
			jobDef.remove("DSExternalDependency");
		}
		return jobJson;
	}

	/**
	 * Throws on the first failing entry; checks run in the order rid, duplicate rid, Name, Type,
	 * Location, and the thrown message reports only that first failure.
	 */
	public void validateExternalDependencyJson(JSONArray extDependencyArr, ArrayList<String> ridList) throws Exception {

		String _method = "validateExternalDependencyJson";
		String errorMsg = null;
		for (int i = 0; i < extDependencyArr.length(); i++) {
			JSONObject externalDependencyObj = extDependencyArr.getJSONObject(i);
			if (!externalDependencyObj.has("_xmeta_repos_object_id")) {
				errorMsg = "The external dependency parameter _xmeta_repos_object_id is missing";
				throw new DSJsonApiException(_class, _method, errorMsg, null);
			} else {
				String rid = externalDependencyObj.getString("_xmeta_repos_object_id");
				// A rid already present in the job is rejected, so create never produces two
				// entries with the same rid.
				if (ridList.contains(rid)) {
					errorMsg = "JobJson already contains an external dependency with rid : " + rid;
					throw new DSJsonApiException(_class, _method, errorMsg, null);
				}
			}
			if (!externalDependencyObj.has("Name")) {
				errorMsg = "The external dependency parameter Name is missing";
				throw new DSJsonApiException(_class, _method, errorMsg, null);
			}
			if (!externalDependencyObj.has("Type")) {
				errorMsg = "The external dependency parameter Type is missing";
				throw new DSJsonApiException(_class, _method, errorMsg, null);
			}

			String type = externalDependencyObj.getString("Type");
			if ((type.matches("UVROUTINE||FILE||ACTIVEX")) && !externalDependencyObj.has("Location")) {
				errorMsg = "Parameter <Location> is required when Type is UVROUTINE or FILE or ACTIVEX";
				throw new DSJsonApiException(_class, _method, errorMsg, null);
			}

		}
	}

	/**
	 * Linear scan that returns the first position whose _xmeta_repos_object_id equals rid, or -1
	 * when none does; every element is read as an object with that key.
	 */
	public int findObjectIndexByRID(JSONArray externalDependencies, String rid) throws Exception {
		for (int i = 0; i < externalDependencies.length(); i++) {
			JSONObject obj = externalDependencies.getJSONObject(i);
			if (obj.getString("_xmeta_repos_object_id").equals(rid)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Collects the rid of each existing dependency in array order.
	 */
	public ArrayList<String> getListOfRids(JSONObject jobJson) throws Exception {
		ArrayList<String> ridList = new ArrayList<String>();
		if (jobJson.getJSONObject("DSJobDef").has("DSExternalDependency")) {
			JSONArray externalDependencies = jobJson.getJSONObject("DSJobDef")
					.getJSONArray("DSExternalDependency");
			for (int i = 0; i < externalDependencies.length(); i++) {
				JSONObject obj = externalDependencies.getJSONObject(i);
				ridList.add(obj.getString("_xmeta_repos_object_id"));
			}
		}
		return ridList;
	}

	public void restCreateExternalDependency(HttpServletRequest request, HttpServletResponse response,
			CompressEnum compressEnum) throws Exception {
		String restApiName = "restCreateExternalDependency";
		String _method = "restCreateExternalDependency: ";
		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "");
		}
		// The body is decompressed according to compressEnum before the required jobJson and
		// externalDependencies keys are read from it.
		JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);
		JSONObject jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");
		JSONArray externalDependencies = _servlet.getRequiredJsonArrayKey(request, postJson, "externalDependencies");
		// Any validation failure propagates as an exception, so the success response is written
		// only when the create completes.
		JSONObject updatedJobJson = javaCreateExternalDependency(jobJson, externalDependencies);
		JSONObject result = new JSONObject();
		result.put("jobJson", updatedJobJson);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}

	public void restUpdateExternalDependency(HttpServletRequest request, HttpServletResponse response,
			CompressEnum compressEnum) throws Exception {
		String restApiName = "restUpdateExternalDependency";
		String _method = "restUpdateExternalDependency: ";
		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "");
		}
		JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);
		JSONObject jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");
		// Update takes the same request keys as create; entries whose rid is new are created
		// rather than rejected.
		JSONArray externalDependencies = _servlet.getRequiredJsonArrayKey(request, postJson, "externalDependencies");
		JSONObject updatedJobJson = javaUpdateExternalDependency(jobJson, externalDependencies);
		JSONObject result = new JSONObject();
		result.put("jobJson", updatedJobJson);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}

	public void restDeleteExternalDependency(HttpServletRequest request, HttpServletResponse response,
			CompressEnum compressEnum) throws Exception {
		String restApiName = "restDeleteExternalDependency";
		String _method = "restDeleteExternalDependency: ";
		if (_log.logTraceIsActive()) {
			_log.logTrace(_class, _method, "");
		}
		JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);
		JSONObject jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");
		// Delete expects an array of rid strings under externalDependencyIds rather than
		// dependency objects.
		JSONArray externalDependencyIds = _servlet.getRequiredJsonArrayKey(request, postJson, "externalDependencyIds");
		JSONObject updatedJobJson = javaDeleteExternalDependency(jobJson, externalDependencyIds);
		JSONObject result = new JSONObject();
		result.put("jobJson", updatedJobJson);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}

}
