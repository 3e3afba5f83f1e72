/*
 * Removes the stages with the given RIDs from a job JSON and drops them from the design view's
 * parallel layout lists. The constructor checks each RID against the job's RIDs and records it
 * with a null InternalID. removeSource then runs updateJobDef. There removeDSStage deletes the
 * DSStage entries and fills in their InternalIDs, and only after that can updateDesignView match
 * those IDs in StageList. The job JSON passed in is edited in place, and the same object is
 * returned.
 */
package com.ibm.iis.web.helper;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.web.JobJSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class RemoveSourceParallelJobHelper {

	private JSONObject inputJson = null;
	/**
	 * Keys are the RIDs to remove; values stay null until removeDSStage finds each stage and
	 * stores its InternalID. Repeated RIDs in the input collapse to one key.
	 */
	private HashMap<String, String> ridInternalIdMap = new HashMap<String, String>();
	/**
	 * skipList belongs to each instance and is created by its constructor.
	 */
	private ArrayList<Integer> skipList;
	private static final String lazyLoadInfoSpace = "\u00A0";
	private static final String _class = "RemoveSourceParallelJobHelper::";

	// **************************************************************************************
	// Constructor
	// **************************************************************************************
	public RemoveSourceParallelJobHelper(JSONObject jobJson, JSONArray ids) throws Exception {
		inputJson = jobJson;
		readSourceIds(ids);
		skipList = new ArrayList<Integer>();
	}

	// **************************************************************************************
	// IMPORTANT:  Need check jobJson is not null before calling this method
	// **************************************************************************************
	private void readSourceIds(JSONArray ids) throws Exception {
		// Sanity check to see if the inputJson has the given stage(s)

		ArrayList<String> jobRidList = JobJSONUtils.getRids(inputJson);
		String _method = "readSourceIds: ";

		// A job with no RIDs fails even when ids is empty.
		if (jobRidList.isEmpty()) {
			throw new DSJsonApiException(_class, _method,
					"Existing job does not have any connector to be removed.", null);
		}

		String rid = null;
		for (int i = 0; i < ids.length(); i++) {
			rid = ids.getString(i);

			// One unknown RID aborts the whole request with a DSJsonApiException before anything
			// is removed.
			if (jobRidList.contains(rid)) {
				ridInternalIdMap.put(rid, null);
			} else {
				throw new DSJsonApiException(_class, _method, "ERROR: Cannot find RID '" + rid + "' in existing job.",
						null);
			}
		}
	}

	// **************************************************************************************
	// IMPORTANT:  Need check jobJson is not null before calling this method
	// **************************************************************************************
	public JSONObject removeSource() throws Exception {
		// Without DSJobDef the job is returned unchanged.
		if (inputJson.has("DSJobDef")) {
			updateJobDef(inputJson.getJSONObject("DSJobDef"));
		}
		return inputJson;
	}

	private void updateJobDef(JSONObject json) throws Exception {
		// updateJobDef(JSONObject json) updates the sub-JSON objects, DSStage and DSDesignView

		JSONArray dsStageArr = removeDSStage(json.getJSONArray("DSStage"));
		// Update DSStage JSONArray
		if (dsStageArr.length() == 0) {
			// An emptied stage array is removed rather than stored as an empty array.
			json.remove("DSStage");
		} else {
			json.put("DSStage", dsStageArr);
		}

		// Update DSDesignView JSONObject
		json.put("DSDesignView", updateDesignView(json.getJSONObject("DSDesignView")));

		// Put DSJobDef back to inputJson
		inputJson.put("DSJobDef", json);
	}

	private JSONArray removeDSStage(JSONArray dsStageJsonArr) throws Exception {
		JSONObject dsStageObj = new JSONObject();
		String rid = null;
		String tempStr = null;
		int count = 0;
		int j = 0;

		while ((j < dsStageJsonArr.length()) && (count < ridInternalIdMap.size())) {
			dsStageObj = dsStageJsonArr.getJSONObject(j);
			rid = dsStageObj.getString("_xmeta_repos_object_id");

			if (ridInternalIdMap.containsKey(rid)) {
				// Found the stage RID, save the internal ID

				tempStr = dsStageObj.getString("InternalID");
				ridInternalIdMap.put(rid, tempStr);
				count++;
				// j is not advanced after a removal because the next element shifts into slot j:
				// removing B from [A,B,C] leaves j at 1, now on C. The loop ends early once every
				// requested RID has been found.
				dsStageJsonArr.remove(j);
			} else {
				j++;
			}
		}
		return dsStageJsonArr;
	}

	private JSONObject updateDesignView(JSONObject jsonObj) throws Exception {

		ArrayList<Integer> loadinfoSkipList = new ArrayList<Integer>();
		int countAnno = 0;
		int annoSize = 0;
		skipList.clear();

		JSONArray annoArray = jsonObj.optJSONArray("DSCanvasAnnotation");
		if (annoArray != null) {
			annoSize = annoArray.length();
		}

		String spacer = "|";
		// Spaces in LazyLoadInfo become non-breaking spaces before splitting, and the kept entries
		// are rejoined with that same character.
		String loadInfo = jsonObj.getString("LazyLoadInfo").replaceAll(" ", lazyLoadInfoSpace);
		String[] stageList = jsonObj.getString("StageList").split(Pattern.quote(spacer));
		String[] xSize = jsonObj.getString("StageXSize").split(Pattern.quote(spacer));
		String[] ySize = jsonObj.getString("StageYSize").split(Pattern.quote(spacer));
		String[] xPos = jsonObj.getString("StageXPos").split(Pattern.quote(spacer));
		String[] yPos = jsonObj.getString("StageYPos").split(Pattern.quote(spacer));
		String[] stageTypes = jsonObj.getString("StageTypes").split(Pattern.quote(spacer));
		// LazyLoadInfo has entries only for non-annotation stages, so its count is the StageList
		// length minus the annotation count.
		String[] lazyLoadInfo = JobJSONUtils.splitLazyLoadInfo(loadInfo, (stageList.length - annoSize));

		// The scan stops once one index per requested RID has been collected.
		for (int i = 0; (i < stageList.length) && (skipList.size() < ridInternalIdMap.size()); i++) {
			if (stageTypes[i].equals("ID_PALETTEANNOTATION")) {
				countAnno++;
			} else if (ridInternalIdMap.containsValue(stageList[i])) {
				skipList.add(i);
				// countAnno counts the annotations before i, which turns a StageList index into a
				// LazyLoadInfo index. With StageTypes ID_PALETTEANNOTATION|T|T and stage 2
				// removed, LazyLoadInfo index 1 is skipped.
				loadinfoSkipList.add(i - countAnno);
			}
		}

		StringBuilder xs = new StringBuilder();
		StringBuilder ys = new StringBuilder();
		StringBuilder xp = new StringBuilder();
		StringBuilder yp = new StringBuilder();
		StringBuilder lazy = new StringBuilder();
		StringBuilder stypes = new StringBuilder();
		StringBuilder slist = new StringBuilder();

		spacer = "";
		String lazySpacer = "";

		// The six lists are indexed together, one entry per StageList item. Indexes in skipList
		// are left out and the rest are joined with |, the separator being set only after the
		// first kept entry.
		for (int i = 0; i < stageList.length; i++) {
			if (!skipList.contains(i)) {
				xs.append(spacer + xSize[i]);
				ys.append(spacer + ySize[i]);
				xp.append(spacer + xPos[i]);
				yp.append(spacer + yPos[i]);
				stypes.append(spacer + stageTypes[i]);
				slist.append(spacer + stageList[i]);
				spacer = "|";
			}
		}

		for (int i = 0; i < lazyLoadInfo.length; i++) {
			if (!loadinfoSkipList.contains(i)) {
				lazy.append(lazySpacer + lazyLoadInfo[i]);
				lazySpacer = lazyLoadInfoSpace;
			}
		}

		if (lazy.toString().isEmpty()) {
			jsonObj.remove("LazyLoadInfo");
		} else {
			jsonObj.put("LazyLoadInfo", lazy.toString().trim());
		}

		// When every stage was removed, all six layout keys are deleted rather than stored as
		// empty strings.
		if (xs.toString().isEmpty()) {
			jsonObj.remove("StageXSize");
			jsonObj.remove("StageYSize");
			jsonObj.remove("StageXPos");
			jsonObj.remove("StageYPos");
			jsonObj.remove("StageList");
			jsonObj.remove("StageTypes");
		} else {
			jsonObj.put("StageXSize", xs.toString());
			jsonObj.put("StageYSize", ys.toString());
			jsonObj.put("StageXPos", xp.toString());
			jsonObj.put("StageYPos", yp.toString());
			jsonObj.put("StageList", slist.toString());
			jsonObj.put("StageTypes", stypes.toString());
		}
		return jsonObj;
	}
}
