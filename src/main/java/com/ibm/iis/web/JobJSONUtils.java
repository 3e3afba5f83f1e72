package com.ibm.iis.web;

import ASCLModel.ParamUsageEnum;

import DataStageX.DSDataItemProps;
import DataStageX.DSFlowVariable;
import DataStageX.DSParamValEnum;
import DataStageX.DSParameterVal;
import DataStageX.DSStage;
import DataStageX.DSStageRecord;
import DataStageX.DataStageXFactory;

import com.ibm.gsk.ikeyman.util.Pair;
import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.web.converter.DSDataItemPropsConverter;
import com.ibm.iis.web.converter.DSFlowVariableConverter;
import com.ibm.iis.web.converter.DSParameterValConverter;
import com.ibm.iis.web.converter.DSStageConverter;
import com.ibm.iis.web.converter.DSStageRecordConverter;
import com.ibm.xmeta.util.id.IRIDGenerator;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/*
 * JobJSONUtils contains utility methods to manipulate the json object
 * representation of Job definition
 */

public class JobJSONUtils {
	private static final String _class = "JobJSONUtils";
	private static IRIDGenerator _iridGenerator = RIDGeneratorFactory
			.createRIDGenerator();
	private static DataStageXFactory factory = DataStageXFactory.eINSTANCE;
	private static DSParameterValConverter converter = new DSParameterValConverter();

	private static final String DEFAULT_RECORDNAME = "RECORD_";

	private static final String INSERT = "INSERT INTO ";
	private static final String DELETE = "DELETE FROM ";
	private static final String UPDATE = "UPDATE ";
	private static final String SELECT = "SELECT ";

	private static final String ROOT = "D";
	private static final String ROOT_COLUMNS = "RD";
	private static final String COLUMNS = "FD";
	private static final String ROOT_RECORDS = "R";
	private static final String RECORDS = "F";
	private static final String CONTENT = "content";

	/**
	 * Get the DesignView index through stage InternalID. DesignView index is
	 * used by StageXPos/StageYPos/StageTypes/StageList...
	 * 
	 */
	public static int getDesignViewIndex(JSONObject designView, String stageID)
			throws Exception {
		String stageList = designView.getString("StageList");
		String[] tokens = stageList.split(Pattern.quote("|"));
		for (int i = 0; i < tokens.length; i++) {
			String token = tokens[i];
			if (token.equals(stageID)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Get the stage x position in the design view using the design view index
	 * of the stage.
	 * 
	 */
	public static int getStageXPos(JSONObject designView, int designViewIndex)
			throws Exception {
		String stageXPos = designView.getString("StageXPos");
		String[] tokens = stageXPos.split(Pattern.quote("|"));

		return Integer.valueOf(tokens[designViewIndex]).intValue();
	}

	/**
	 * Get the stage y position in the design view using the design view index
	 * of the stage.
	 * 
	 */
	public static int getStageYPos(JSONObject designView, int designViewIndex)
			throws Exception {
		String stageXPos = designView.getString("StageYPos");
		String[] tokens = stageXPos.split(Pattern.quote("|"));

		return Integer.valueOf(tokens[designViewIndex]).intValue();
	}

	/**
	 * Get the stage width in the design view using the design view index of the
	 * stage.
	 * 
	 */
	public static int getStageXSize(JSONObject designView, int designViewIndex)
			throws Exception {
		String stageXPos = designView.getString("StageXSize");
		String[] tokens = stageXPos.split(Pattern.quote("|"));

		return Integer.valueOf(tokens[designViewIndex]).intValue();
	}

	/*
	 * Get information for a stage: name, Stage type, Stage type class name
	 */
	public static String getStageInfo(JSONObject sourceStage) throws Exception {
		String stageInfo = "";

		if (sourceStage.has("name")) {
			stageInfo += sourceStage.getString("name") + "=";
		} else {
			stageInfo += "=";
		}
		if (sourceStage.has("StageType")) {
			stageInfo += sourceStage.getString("StageType") + "=";
		} else {
			stageInfo += "=";
		}
		if (sourceStage.has("StageTypeClassName")) {
			stageInfo += sourceStage.getString("StageTypeClassName");
		}

		return stageInfo;
	}

	// increase the NextStageID in the design view information by one
	public static void updateNextStageID(JSONObject designView)
			throws Exception {
		int nextStageID = Integer.valueOf(designView.getString("NextStageID"))
				.intValue();

		designView.put("NextStageID", String.valueOf(nextStageID + 1));
	}

	/**
	 * Remove element from string array at specific index -When deleting a stage
	 * of a job definition, we need to remove this stage from stageXPos,
	 * stageYPos, StageXSize, StageYSize, and StageTypes
	 * 
	 * @param strArray
	 *            : array need to modify
	 * @param index
	 *            : the index of the element need to be removed
	 * @return result: string array
	 */
	public static String[] removeStringByIndex(String[] strArray, int index) {
		// Precondition: index lies within the array; otherwise no element is skipped and writing
		// the last element overruns the result, which is one shorter than the input.
		String[] result = new String[strArray.length - 1];

		int j = 0;
		for (int i = 0; i < strArray.length; i++) {
			if (i != index) {
				result[j] = strArray[i];
				j++;
			}
		}
		return result;
	}

	/**
	 * Convert a string array element to a single string
	 * 
	 * @param strArray
	 *            : string array [1,2,3]
	 * @param separator
	 *            : |
	 * @return result: string 1|2|3
	 */
	public static String stringArray2String(String[] strArray, char separator) {
		String result = "";

		for (int i = 0; i < strArray.length; i++) {
			// An empty element at the head of the array leaves the result empty, so the next
			// element is added without a leading separator.
			if (result.length() > 0) {
				result += separator + strArray[i];
			} else {
				result = strArray[i];
			}
		}
		return result;
	}

	// remove the stage of stageInternalID from design view information. This
	// would be used when deleting a stage of job definition
	public static void removeStageInDesignView(JSONObject designView,
			String stageInternalID) throws Exception {

		// All six pipe-separated lists share one index per stage, so the same index is removed
		// from each to keep them aligned; a stage missing from StageList yields -1 and nothing is
		// removed, yet each list still shrinks by one.
		int designViewIndex = getDesignViewIndex(designView, stageInternalID);
		String stageXPos = designView.getString("StageXPos");
		stageXPos = stringArray2String(
				removeStringByIndex(stageXPos.split(Pattern.quote("|")),
						designViewIndex), '|');
		designView.put("StageXPos", stageXPos);

		String stageYPos = designView.getString("StageYPos");
		stageYPos = stringArray2String(
				removeStringByIndex(stageYPos.split(Pattern.quote("|")),
						designViewIndex), '|');
		designView.put("StageYPos", stageYPos);

		String stageXSize = designView.getString("StageXSize");
		stageXSize = stringArray2String(
				removeStringByIndex(stageXSize.split(Pattern.quote("|")),
						designViewIndex), '|');
		designView.put("StageXSize", stageXSize);

		String stageYSize = designView.getString("StageYSize");
		stageYSize = stringArray2String(
				removeStringByIndex(stageYSize.split(Pattern.quote("|")),
						designViewIndex), '|');
		designView.put("StageYSize", stageYSize);

		String stageTypes = designView.getString("StageTypes");
		stageTypes = stringArray2String(
				removeStringByIndex(stageTypes.split(Pattern.quote("|")),
						designViewIndex), '|');
		designView.put("StageTypes", stageTypes);

		String stageList = designView.getString("StageList");
		stageList = stringArray2String(
				removeStringByIndex(stageList.split(Pattern.quote("|")),
						designViewIndex), '|');
		designView.put("StageList", stageList);

		// remove the lazy load information of this stage from
		// designView/LazyLoadInfo
		String lazyLoadInfo = designView.getString("LazyLoadInfo").trim();
		// The trailing "|" keeps an ID that is a prefix of another, such as "V0S1" against
		// "V0S12", from matching the longer one.
		String stageIDStr = "StageID=" + stageInternalID + "|";
		int indexStage = lazyLoadInfo.indexOf(stageIDStr);
		int indexNextStage = lazyLoadInfo.indexOf("StageID=", indexStage
				+ stageIDStr.length());
		// A match at index 0 leaves nothing before it; when the ID is absent, indexOf yields -1
		// and the search for the next entry starts at the beginning of the string.
		String lazyLoadInfo_beforeSource = indexStage > 0 ? lazyLoadInfo
				.substring(0, indexStage) : "";

		// With no later "StageID=" entry, the removed stage was the last one and everything from
		// it to the end is dropped.
		String lazyLoadInfo_afterSource = indexNextStage < 0 ? "" : lazyLoadInfo
				.substring(indexNextStage);

		designView.put("LazyLoadInfo", lazyLoadInfo_beforeSource
				+ lazyLoadInfo_afterSource);

	}

	// Create dummy input or output stage
	// Add the corresponding stage info to the design view
	public static JSONObject createDummyStage(JSONObject jobDef,
			String classType, IRIDGenerator iridGenerator) throws Exception {

		DSStage dummyDSStage = null;

		dummyDSStage = DataStageXFactory.eINSTANCE.createDSStage();

		dummyDSStage.set_xmeta_repos_object_id(iridGenerator
				.generateRidForObject(dummyDSStage));
		dummyDSStage.set_xmeta_optimistic_lock_id(new Integer(1));
		dummyDSStage.setIsSystem(new Boolean(false));
		dummyDSStage.setStageTypeClassName(classType);
		dummyDSStage.setNextID(new Integer(1));

		JSONObject designView = jobDef.getJSONObject("DSDesignView");
		// The ID is the container prefix, "S", and the current NextStageID, which is incremented
		// straight after so the next stage gets a different ID.
		String internalID = jobDef.getString("Container") + "S"
				+ designView.getString("NextStageID");
		dummyDSStage.setInternalID(internalID);

		// update design view
		designView.put(
				"NextStageID",
				String.valueOf(Integer.valueOf(
						designView.getString("NextStageID")).intValue() + 1));
		// The stage is appended at the end of every list, and the new stage ID is appended last to
		// StageList, so its design view index is the last position in each list.
		designView.put("StageXSize", designView.getString("StageXSize") + "|1");
		designView.put("StageYSize", designView.getString("StageYSize") + "|1");

		String stageYPos = designView.getString("StageYPos");
		// A list with no "|" holds a single value, which is used as a whole.
		String lastYPos = stageYPos.lastIndexOf('|') < 0 ? stageYPos
				: stageYPos.substring(stageYPos.lastIndexOf('|') + 1);
		// The new stage is drawn 100 units above the last stage, e.g. a last Y of 300 gives 200.
		int YPos = Integer.valueOf(lastYPos).intValue() - 100;
		designView.put("StageYPos",
				stageYPos + "|" + String.valueOf(YPos));

		String stageXPos = designView.getString("StageXPos");
		String lastXPos = stageXPos.lastIndexOf('|') < 0 ? stageXPos : stageXPos
				.substring(stageXPos.lastIndexOf('|') + 1);
		if (classType.equals("UnattachedSrc")) {
			// Unattached ends are drawn 600 units left of the last stage, e.g. a last X of 800
			// gives 200.
			int endOfLink = Integer.valueOf(lastXPos).intValue() - 600;
			designView.put("StageXPos", stageXPos + "|"
					+ String.valueOf(endOfLink));
			designView.put("StageTypes", designView.getString("StageTypes")
					+ "|ID_PALETTEUNATTACHEDSRC");
		} else if (classType.equals("UnattachedDst")) {
			int endOfLink = Integer.valueOf(lastXPos).intValue() - 600;
			designView.put("StageXPos", stageXPos + "|"
					+ String.valueOf(endOfLink));
			designView.put("StageTypes", designView.getString("StageTypes")
					+ "|ID_PALETTEUNATTACHEDDST");
		} else {
			int endOfLink = Integer.valueOf(lastXPos).intValue();
			designView.put("StageXPos", stageXPos + "|"
					+ String.valueOf(endOfLink));
		}

		designView.put("StageList", designView.getString("StageList") + "|"
				+ internalID);

		// The entry has empty StageNames and StageTypeIDs values and is joined to the existing
		// info by a (char) 160 separator, the separator splitLazyLoadInfo drops.
		String dummyStageLoadInfo = "StageID=" + internalID + "|"
				+ "StageNames=" + "|" + "StageTypeIDs=" + "|";
		designView.put("LazyLoadInfo", designView.getString("LazyLoadInfo")
				+ (char) 160 + dummyStageLoadInfo);

		DSStageConverter dsconverter = new DSStageConverter();
		return dsconverter.toJson(dummyDSStage);
	}

	public static ArrayList<String> getStageNames(JSONObject jobJson)
			throws Exception {

		ArrayList<String> nameList = new ArrayList<String>();
		JSONArray dsStageArr = new JSONArray();
		JSONObject tempObj = jobJson.getJSONObject("DSJobDef");

		if (tempObj.has("DSStage")) {
			dsStageArr = tempObj.getJSONArray("DSStage");

			for (int i = 0; i < dsStageArr.length(); i++) {
				tempObj = dsStageArr.getJSONObject(i);
				if (tempObj.has("name"))
					nameList.add(tempObj.getString("name"));
			}
		}
		return nameList;
	}

	public static ArrayList<String> getRids(JSONObject jobJson)
			throws Exception {

		ArrayList<String> ridList = new ArrayList<String>();
		JSONArray dsStageArr = new JSONArray();
		JSONObject tempObj = jobJson.getJSONObject("DSJobDef");

		if (tempObj.has("DSStage")) {
			dsStageArr = tempObj.getJSONArray("DSStage");

			for (int i = 0; i < dsStageArr.length(); i++) {
				tempObj = dsStageArr.getJSONObject(i);
				ridList.add(tempObj.getString("_xmeta_repos_object_id"));
			}
		}
		return ridList;
	}

	public static LinkedHashMap<String, String> getRidNameMap(JSONObject jobJson)
			throws Exception {

		LinkedHashMap<String, String> ridNameMap = new LinkedHashMap<String, String>();
		JSONArray dsStageArr = new JSONArray();
		JSONObject tempObj = jobJson.getJSONObject("DSJobDef");

		if (tempObj.has("DSStage")) {
			dsStageArr = tempObj.getJSONArray("DSStage");

			for (int i = 0; i < dsStageArr.length(); i++) {
				tempObj = dsStageArr.getJSONObject(i);
				if (tempObj.has("name"))
					ridNameMap.put(tempObj.getString("_xmeta_repos_object_id"),
							tempObj.getString("name"));
			}
		}
		return ridNameMap;
	}

	public static ArrayList<String> getNameList(JSONArray jsonArr)
			throws Exception {

		ArrayList<String> names = new ArrayList<String>();
		JSONObject tempObj = new JSONObject();

		for (int i = 0; i < jsonArr.length(); i++) {
			tempObj = jsonArr.getJSONObject(i);
			names.add(tempObj.getString("name"));
		}
		return names;
	}

	/*
	 * compareParams and update/add/remove objects in the existing parameter set
	 */
	public static JSONArray updateDSParameterVal(JSONArray oldDSParams,
			JSONArray newDSParams) throws Exception {
		LinkedHashMap<String, Integer> newParams = new LinkedHashMap<String, Integer>();
		JSONObject jsonObj = new JSONObject();
		JSONObject tempJson = new JSONObject();
		String name = null;
		int index = -1;
		ArrayList<Integer> removeList = new ArrayList<Integer>();

		// If a name repeats in the new set, the later index wins, so only the last entry of that
		// name is used.
		newParams = convertToHashMap(newDSParams);

		for (int i = 0; i < oldDSParams.length(); i++) {
			jsonObj = oldDSParams.getJSONObject(i);
			name = jsonObj.getString("parameterName");
			if (newParams.containsKey(name)) {
				index = newParams.get(name).intValue();
				tempJson = newDSParams.getJSONObject(index);

				// XMLProperties carries an object as its valueExpression, so it is copied field by
				// field rather than compared as a string.
				if (name.equals("XMLProperties")) {
					populateJson(jsonObj, "valueExpression",
							tempJson.getJSONObject("valueExpression"));
					populateJson(jsonObj, "ParamType",
							tempJson.getString("ParamType"));
					populateJson(jsonObj, "usage", tempJson.getString("usage"));

					// remove followed by put(i, ...) puts the updated object back at the same
					// position so that the indexes kept in removeList stay valid.
					oldDSParams.remove(i);
					oldDSParams.put(i, jsonObj);
				} else if (!compareParamJsonObj(jsonObj, tempJson)) {
					jsonObj = updateParam(jsonObj, tempJson);

					oldDSParams.remove(i);
					oldDSParams.put(i, jsonObj);
				}

				// -1 marks a name as matched so the loop over new parameters below appends only
				// names that had no counterpart in the old set.
				newParams.put(name, -1);
			} else {
				// parameter not found in the new set, needs to be removed
				removeList.add(Integer.valueOf(i));
			}
		}

		// remove from the old param set
		for (int i = removeList.size() - 1; i > -1; i--) {
			index = removeList.get(i);

			oldDSParams.remove(index);
		}

		// process parameters that were not in the existing parameter set
		for (Iterator<Integer> iterator = newParams.values().iterator(); iterator
				.hasNext();) {
			index = iterator.next().intValue();
			if (index != -1) {
				tempJson = newDSParams.getJSONObject(index);

				name = tempJson.getString("parameterName");
				if (name.equals("XMLProperties")) {
					jsonObj = tempJson.getJSONObject("valueExpression");

					DSParameterVal param = buildDSParamValProperties(name, "",
							tempJson.getString("usage"),
							tempJson.getString("ParamType"));
					tempJson = converter.toJson(param);
					tempJson.put("valueExpression", jsonObj);
				} else {
					String valueExp = null;
					if (tempJson.has("valueExpression")) {
						valueExp = tempJson.getString("valueExpression");
					}

					DSParameterVal param = buildDSParamValProperties(name,
							valueExp, tempJson.getString("usage"),
							tempJson.getString("ParamType"));

					tempJson = converter.toJson(param);
				}

				oldDSParams.put(tempJson);
			}
		}

		return oldDSParams;
	}

	/*
	 * Add/update the old record with the new one(s)
	 */
	public static JSONArray buildDSStageRecord(JSONArray oldArr,
			JSONArray newArr) throws Exception {

		JSONArray recs = new JSONArray();
		JSONObject recObj = new JSONObject();
		JSONArray flowVarArr = new JSONArray();
		JSONArray flowVars = new JSONArray();
		DSStageRecord stageRec = factory.createDSStageRecord();

		// no new set of records; initialize default when a stage is created
		if (newArr == null) {
			stageRec = buildDefaultDSStageRecord(null, -1, true);
			recs.put(buildDSStageRecordEObjectJson(stageRec));
			return recs;
		}

		LinkedHashMap<String, Integer> oldRecNameMap = new LinkedHashMap<String, Integer>();
		if (oldArr != null) {
			// Records are matched to old ones by name; a matched record keeps its old RID, and any
			// other gets a new RID.
			oldRecNameMap = getNameMap(oldArr);
		}
		JSONObject newRec = new JSONObject();
		JSONObject oldRec = new JSONObject();
		JSONArray oldFlowVarArr = new JSONArray();
		String recName = null;
		int index = -1;

		for (int i = 0; i < newArr.length(); i++) {
			boolean isNew = true;
			flowVars = null;
			oldFlowVarArr = null;
			recObj = newArr.getJSONObject(i);

			recName = recObj.getString("name");

			if (oldRecNameMap.containsKey(recName)) {
				// old record
				isNew = false;
				// update the old record with new set of attributes
				index = oldRecNameMap.get(recName).intValue();
				oldRec = oldArr.getJSONObject(index);
				oldFlowVarArr = oldRec.optJSONArray("DSFlowVariable");
			}
			flowVarArr = recObj.optJSONArray("DSFlowVariable");

			// remove FlowVar info so that it wouldn't be part of the complex
			// converter
			recObj.remove("DSFlowVariable");

			// update/create dsflowvariable
			if (flowVarArr != null && flowVarArr.length() != 0) {
				flowVars = buildDSFlowVariable(oldFlowVarArr, flowVarArr, isNew);
			}

			stageRec = buildDefaultDSStageRecord(recObj, i, isNew);

			// retrieve the original rid
			if (!isNew) {
				stageRec.set_xmeta_repos_object_id(oldRec
						.getString("_xmeta_repos_object_id"));
			}
			// need to convert the newly built stage record back to json object
			newRec = buildDSStageRecordEObjectJson(stageRec);

			if (flowVars != null)
				newRec.put("DSFlowVariable", flowVars);

			recs.put(newRec);
		}
		return recs;
	}

	/*
	 * Build a default DSStageRecord object
	 */
	private static DSStageRecord buildDefaultDSStageRecord(JSONObject recObj,
			int index, boolean isNew) throws Exception {
		DSStageRecord stageRec = factory.createDSStageRecord();
		DSStageRecordConverter recConverter = new DSStageRecordConverter();

		// create a default stage record when recObj is null
		if (recObj == null) {
			stageRec.set_xmeta_repos_object_id(_iridGenerator
					.generateRidForObject(stageRec));
			stageRec.setIsSystem(false);
			stageRec.setOtherRecordsInitializationFlag(0);
			stageRec.setRecordName(DEFAULT_RECORDNAME + "1");
			stageRec.setName(DEFAULT_RECORDNAME + "1");
			stageRec.setInternalID("R" + 0);

			return stageRec;
		}

		// update the input json object with new rid so that the generated
		// EObject will contain the right id
		if (isNew) {
			// The RID has to be on the JSON before conversion because toEObject builds the object
			// from the JSON.
			recObj.put("_xmeta_repos_object_id", _iridGenerator
					.generateRidForObject(stageRec));
		}

		stageRec = recConverter.toEObject(recObj);

		if (!recObj.has("OtherRecordsInitializationFlag")) {
			stageRec.setOtherRecordsInitializationFlag(0);
		}

		stageRec.setIsSystem(false);
		// The internal ID is "R" plus the position in the new array, so it is renumbered on every
		// rebuild, e.g. the third record becomes "R2".
		stageRec.setInternalID("R" + index);

		return stageRec;
	}

	/*
	 * Add/update the old flowVariables with the new object(s)
	 */
	private static JSONArray buildDSFlowVariable(JSONArray oldFlowVarArr,
			JSONArray flowVarArr, boolean isNew) throws Exception {
		JSONArray vars = new JSONArray();
		DSFlowVariable var = factory.createDSFlowVariable();
		DSFlowVariableConverter flowConverter = new DSFlowVariableConverter();

		JSONObject flowVar = new JSONObject();
		JSONObject item = new JSONObject();
		DSDataItemProps itemEObj = null;
		String fvName = null;
		JSONArray sourceOf = null;

		LinkedHashMap<String, Integer> oldfvNameMap = new LinkedHashMap<String, Integer>();
		JSONObject oldFV = new JSONObject();
		int index = -1;

		if (oldFlowVarArr != null) {
			oldfvNameMap = getNameMap(oldFlowVarArr);
		}

		for (int i = 0; i < flowVarArr.length(); i++) {
			flowVar = flowVarArr.getJSONObject(i);
			itemEObj = null;
			sourceOf = null;

			fvName = flowVar.getString("name");

			if (flowVar.has("isSourceOf_FlowVariable")) {
				// isSourceOf_FlowVariable and DSDataItemProps are taken out before the converter
				// runs and put back afterwards, so they pass through unchanged.
				sourceOf = flowVar.getJSONArray("isSourceOf_FlowVariable");

				// remove to avoid interfere the converter
				flowVar.remove("isSourceOf_FlowVariable");
			}

			// strip dataItemProps out of flowVariable so that it wouldn't
			// interfere the complex object converter
			if (flowVar.has("DSDataItemProps")) {
				item = flowVar.getJSONObject("DSDataItemProps");
				flowVar.remove("DSDataItemProps");
				// build the DSDataItemProps object and save it for resetting
				// later
				itemEObj = buildDSDataItemPropsEObj(item);
			}

			// An old RID is reused only when the parent record already existed and a variable of
			// the same name was there; otherwise a new RID is made.
			if (!isNew && oldfvNameMap.containsKey(fvName)) {
				// old dsFlowVariable
				index = oldfvNameMap.get(fvName).intValue();
				oldFV = oldFlowVarArr.getJSONObject(index);

				flowVar.put("_xmeta_repos_object_id",
						oldFV.getString("_xmeta_repos_object_id"));
			} else {
				flowVar.put("_xmeta_repos_object_id", _iridGenerator
						.generateRidForObject(var));
			}

			var = flowConverter.toEObject(flowVar);

			// reset DataItemProps
			if (itemEObj != null)
				var.setHas_DSDataItemProps(itemEObj);

			flowVar = flowConverter.toJson(var);

			if (sourceOf != null)
				flowVar.put("isSourceOf_FlowVariable", sourceOf);

			vars.put(flowVar);
		}

		return vars;
	}

	private static DSDataItemProps buildDSDataItemPropsEObj(JSONObject item)
			throws Exception {

		DSDataItemPropsConverter itemConverter = new DSDataItemPropsConverter();
		DSDataItemProps itemEObj = factory.createDSDataItemProps();

		String rid = item.optString("_xmeta_repos_object_id");

		// An existing RID is kept; only an absent or empty one is replaced.
		if (rid == null || rid.isEmpty()) {
			item.put("_xmeta_repos_object_id", _iridGenerator
					.generateRidForObject(itemEObj));
		}
		itemEObj = itemConverter.toEObject(item);

		return itemEObj;
	}

	/*
	 * Convert the DSStageRecord into json object
	 */
	private static JSONObject buildDSStageRecordEObjectJson(
			EObject curTopEObject) throws Exception {

		DSStageRecordConverter dsStageRecConverter = new DSStageRecordConverter();
		return dsStageRecConverter.toJson(curTopEObject);
	}

	/*
	 * Check if there is duplicate names in a given JSON array. This method is
	 * used for checking duplicate record names, flowvariable names,
	 * parameter(dsparameterVal) names...
	 */
	public static String check4DuplicateName(JSONArray jsonArr)
			throws Exception {

		Set<String> names = new HashSet<String>();
		JSONObject tempObj = new JSONObject();
		String name = null;

		for (int i = 0; i < jsonArr.length(); i++) {
			tempObj = jsonArr.getJSONObject(i);
			name = tempObj.getString("name");

			if (!names.add(name)) {
				return name;
			}
		}

		return null;
	}

	/*
	 * Check if there is duplicate name in the parameter set
	 */
	public static Pair check4DupParamName(JSONArray inputArr) throws Exception {

		Set<String> names = new HashSet<String>();
		JSONArray paramArr = new JSONArray();
		String name = null;

		for (int i = 0; i < inputArr.length(); i++) {
			if (inputArr.getJSONObject(i).has("DSParameterVal")) {
				paramArr = inputArr.getJSONObject(i).getJSONArray(
						"DSParameterVal");
				// Names are cleared per stage, so a duplicate is only one within the same stage;
				// the first one found is returned with its stage name.
				names.clear();

				for (int j = 0; j < paramArr.length(); j++) {
					name = paramArr.getJSONObject(j).getString("parameterName");

					if (!names.add(name)) {
						return new Pair(inputArr.getJSONObject(i).getString(
								"name"), name);
					}
				}
			}
		}

		return null;
	}

	/*
	 * Check if there is duplicate name in the record set
	 */
	public static Pair check4DupRecordName(JSONArray stageRecord,
			String stageName) throws Exception {
		final String _method = "check4DupRecordName";
		Set<String> names = new HashSet<String>();
		JSONObject rec = new JSONObject();
		String name = null;

		for (int i = 0; i < stageRecord.length(); i++) {
			rec = stageRecord.getJSONObject(i);

			name = rec.optString("name");
			// A record without a name raises an error, not a duplicate result.
			if (name == null || name.isEmpty()) {
				throw new DSJsonApiException(_class, _method,
						"DSStageRecord name is missing in stage " + stageName
								+ "[" + i + "]", null);
			}

			if (!names.add(name)) {

				return new Pair(stageName + "[" + i + "]", name);
			}
		}

		return null;
	}

	/*
	 * Check if there is duplicate name in the FlowVariable set
	 */
	public static Pair check4DupFlowVarName(JSONArray inputArr)
			throws Exception {

		Set<String> names = new HashSet<String>();
		JSONArray flowArr = new JSONArray();
		JSONArray recArr = new JSONArray();
		String name = null;

		for (int i = 0; i < inputArr.length(); i++) {
			if (inputArr.getJSONObject(i).has("DSStageRecord")) {
				recArr = inputArr.getJSONObject(i).getJSONArray("DSStageRecord");

				for (int j = 0; j < recArr.length(); j++) {
					if (recArr.getJSONObject(j).has("DSFlowVariable")) {
						flowArr = recArr.getJSONObject(j).getJSONArray(
								"DSFlowVariable");
						// Names are cleared per record, so only duplicates inside one record are
						// reported, labelled as stageName[recordIndex].
						names.clear();

						for (int x = 0; x < flowArr.length(); x++) {
							name = flowArr.getJSONObject(x).getString("name");

							if (!names.add(name)) {
								return new Pair(inputArr.getJSONObject(i)
										.getString("name")
										+ "[" + j + "]", name);
							}
						}
					}
				}
			}
		}

		return null;
	}

	/*
	 * Split the lazy load information into per-stage entries, each starting
	 * with "StageID="
	 */
	public static String[] splitLazyLoadInfo(String value, int size) {
		String[] lazyLoadInfo = new String[size];
		String key = "StageID=";
		int beginIndex = 0;
		int endIndex = 0;

		// Once no further key is found, the rest of the string fills the current slot and the loop
		// stops; any slots left over stay null, and a size smaller than the number of entries
		// leaves the tail of the last slot holding the remaining entries.
		for (int i = 0; i < size && endIndex > -1; i++) {

			// The search starts one past beginIndex so the "StageID=" at the current position is
			// not found again.
			endIndex = value.indexOf(key, beginIndex + 1);
			if (endIndex > -1) {
				// endIndex - 1 drops the one character just before the next "StageID=", which is
				// the single separator put between entries, as in createDummyStage's (char) 160.
				lazyLoadInfo[i] = value.substring(beginIndex, (endIndex - 1));
				beginIndex = endIndex;
			} else {
				lazyLoadInfo[i] = value.substring(beginIndex, value.length());
			}
		}

		return lazyLoadInfo;
	}

	/*
	 * Compare two DSParameterVal object to see if they equal or not They are
	 * expressed in JSON object
	 */
	private static boolean compareParamJsonObj(JSONObject oldJson,
			JSONObject newJson) throws Exception {
		boolean result = false;

		// A missing valueExpression on either side counts as a difference, which sends the
		// parameter through updateParam.
		if (oldJson.has("valueExpression") && newJson.has("valueExpression")) {
			result = oldJson.getString("valueExpression").equals(
					newJson.getString("valueExpression"));
		}

		if (result) {
			// Both objects must carry ParamType and usage; a missing key throws.
			if (oldJson.getString("ParamType").equals(
					newJson.getString("ParamType"))
					&& oldJson.getString("usage").equals(
							newJson.getString("usage"))) {
				result = true;
			}
		}

		return result;
	}

	/*
	 * Convert a JSONArray object into LinkedHashMap. An index is assigned to
	 * each entry which is to correlate it with the original array object so
	 * that when we search for a match entry in this map, we know where to look
	 * in the original array.
	 */
	private static LinkedHashMap<String, Integer> convertToHashMap(
			JSONArray params) throws Exception {
		LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
		JSONObject jsonObj = new JSONObject();

		for (int i = 0; i < params.length(); i++) {
			jsonObj = params.getJSONObject(i);
			map.put(jsonObj.getString("parameterName"), Integer.valueOf(i));
		}
		return map;
	}

	private static LinkedHashMap<String, Integer> getNameMap(JSONArray params)
			throws Exception {
		LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
		JSONObject jsonObj = new JSONObject();

		for (int i = 0; i < params.length(); i++) {
			jsonObj = params.getJSONObject(i);
			map.put(jsonObj.getString("name"), Integer.valueOf(i));
		}
		return map;
	}

	/*
	 * Update an old parameter object with new values
	 * They are expressed in JSON object
	 */
	private static JSONObject updateParam(JSONObject oldJson, JSONObject newJson)
			throws Exception {
		String tempStr = null;

		DSParameterVal param = converter.toEObject(oldJson);

		tempStr = newJson.getString("ParamType");
		param.setParamType(DSParamValEnum.getByName(tempStr));

		tempStr = newJson.getString("usage");
		param.setUsage(ParamUsageEnum.getByName(tempStr));

		if (newJson.has("valueExpression"))
			param.setValueExpression(newJson.getString("valueExpression"));

		return converter.toJson(param);
	}

	/*
	 * Build a DSParameterVal object using given arguments: name, value, usage,
	 * and type
	 */
	private static DSParameterVal buildDSParamValProperties(String name,
			String value, String usage, String type) throws Exception {
		DSParameterVal paramVal = factory.createDSParameterVal();

		paramVal.set_xmeta_repos_object_id(_iridGenerator
				.generateRidForObject(paramVal));
		paramVal.setParameterName(name);

		// a null value leaves the value expression unset
		if (value != null)
			paramVal.setValueExpression(value);

		paramVal.setUsage(ParamUsageEnum.getByName(usage));
		paramVal.setParamType(DSParamValEnum.getByName(type));
		return paramVal;
	}
   
   public static ArrayList<String> getValueList (String key, JSONArray jsonArr)
   throws Exception {
      
      ArrayList<String> list = new ArrayList<String>();
      
      for (int i=0; i<jsonArr.length(); i++){
         list.add(jsonArr.getJSONObject(i).getString(key));
      }
      return list;
   }

	/***************************************************************************
	 * 
	 * Methods for parsing sql statements
	 * 
	 **************************************************************************/
	/*
	 * Parse sql statement as required by InfoSphere Information Server. The
	 * given sql statement is in another of string: INSERT INTO table_name
	 * VALUES (value1,value2,value3,...); UPDATE table_name SET column1=value1,
	 * column2=value2,... WHERE some_column=some_value; DELETE FROM table_name
	 * WHERE some_column=some_value;
	 * 
	 * Information server requires the sql statement to be: SELECT * FROM
	 * table_name
	 */
	public static String parseQuery(String sqlStatement) throws Exception {
		final String _method = "parseQuery";
		String selectStmt = SELECT + "* " + "FROM ";
		String query = null;

		// Keywords are found on an upper-cased copy, but the substrings are cut from the input as
		// given, so the statement is expected to start with its keyword.
		if (sqlStatement.toUpperCase().contains(INSERT)) {
			// The table name runs up to the first "(", less a VALUES keyword before it, e.g.
			// "INSERT INTO T1 (a) VALUES (1)" and "INSERT INTO T1 VALUES (1)" give "SELECT * FROM T1".
			query = selectStmt
					+ sqlStatement.substring(INSERT.length(),
							sqlStatement.indexOf('(')).trim().replaceFirst("(?i)\\s+VALUES$", "");
		} else if (sqlStatement.toUpperCase().contains(UPDATE)) {
			// The table name runs up to the first space after the keyword, e.g. "UPDATE T1 SET
			// a=1" gives "SELECT * FROM T1"; with no such space indexOf returns -1 and substring
			// throws.
			query = selectStmt
					+ sqlStatement.substring(UPDATE.length(), sqlStatement
							.indexOf(' ', UPDATE.length()));
		} else if (sqlStatement.toUpperCase().contains(DELETE)) {
			query = selectStmt
					+ sqlStatement.substring(DELETE.length()).trim()
							.split("\\s+")[0];
		} else if (sqlStatement.toUpperCase().contains(SELECT)) {
			query = sqlStatement.trim();
		} else {
			throw new DSJsonApiException(_class, _method, "Invalid query: "
					+ sqlStatement, null);
		}

		return query;
	}

   /*
    * convert EObject xmi data to JSON response structure
    * 
    */
   public static JSONObject convertXMIToJsonGetData (JSONObject json) throws Exception{
      JSONObject result = new JSONObject();
      JSONArray columns = new JSONArray();
      JSONArray rows    = new JSONArray();
      JSONObject rootJson = json.getJSONObject(ROOT);
      
      //process root columns
      JSONObject tempObj = rootJson.getJSONObject(ROOT_COLUMNS).optJSONObject(COLUMNS);
      // A single column comes back as an object and several as an array, so both forms are
      // handled.
      if (tempObj != null){
         columns.put(tempObj);
         result.put("columns", columns);
      }else{
         JSONArray tempArr = rootJson.getJSONObject(ROOT_COLUMNS).getJSONArray(COLUMNS);
         result.put("columns", tempArr);
      }
      
      //process rows
      tempObj = rootJson.optJSONObject(ROOT_RECORDS);
      if (tempObj != null)
         rows.put(convertToRows(tempObj));
      
      JSONArray tempArr = rootJson.optJSONArray(ROOT_RECORDS);
      if (tempArr != null){
         for (int i=0; i<tempArr.length(); i++){
            rows.put(convertToRows(tempArr.getJSONObject(i)));
         }
      }
      
      result.put("rows", rows);

      return result;
   }
   
   /*
    * process a record entry (R) of the json response object
    */
   public static JSONArray convertToRows (JSONObject jsonObj) throws Exception{
      JSONArray rows = new JSONArray();
      
      JSONObject recObj = jsonObj.optJSONObject(RECORDS);
      if (recObj != null){
         rows.put(recObj.getString(CONTENT));
         return rows;
      }
      
      JSONArray recArr = jsonObj.optJSONArray(RECORDS);
      if (recArr != null){
         for (int i=0; i<recArr.length(); i++){
            Object obj = recArr.opt(i);
            if (obj != null && obj instanceof JSONObject){
               String recStr = ((JSONObject)obj).optString(CONTENT);
               // A record with no content yields an empty string here, so the "nil" branch is
               // taken only if optString returns null.
               if (recStr != null)
                  rows.put(recStr);
               else
                  rows.put("nil");
            } else if (obj != null && obj instanceof String){
               rows.put((String)obj);
            }
         }
         return rows;
      }
         
      // Without an F object or array, the plain value of F, or an empty string if it is absent,
      // becomes the only row.
      String recStr = jsonObj.optString(RECORDS);
      if (recStr != null){
         rows.put(recStr);
         return rows;
      }
      
      return null;
   }
   
   /*
    * populate a non-nil field into a JSONObject object
    */
   public static void populateJson (JSONObject jsonObj, String key, Object value)
   throws Exception {
      // A null key or value leaves the object unchanged rather than putting a null in.
      if (key != null && value != null){
         jsonObj.put (key, value);
      }
   }
   
   /*
    * check names against general naming conventions:
    */
   public static boolean isValidName (String name, boolean includePeriod){
      boolean isValidName = false;
      String patternStr = null;
      
      if (includePeriod){
         // Names must start with a letter and then hold only letters, digits and underscores, with
         // periods also allowed when includePeriod is true; an empty name never matches.
         patternStr = "^[a-zA-Z][a-zA-Z0-9_\\.]*$";
      }else{
         patternStr = "^[a-zA-Z][a-zA-Z0-9_]*$";
      }
      
      Pattern p = Pattern.compile(patternStr);
      Matcher m = p.matcher(name);
      if (m.matches())
         isValidName = true;
      
      return isValidName;
   }
}
