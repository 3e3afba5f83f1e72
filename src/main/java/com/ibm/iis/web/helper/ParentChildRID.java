/*
 * Lists, for one stage in a job JSON, the links on one side of it and the stage RID at each link's
 * other end. The constructor stores the job and stage RID and validates at once that DSJobDef has
 * DSStage and that the RID is among those stages, throwing DSJsonApiException otherwise.
 * getParentRids and getChildRids both call buildLinkStageRidMap, which differs only in the pin and
 * link keys it reads. They turn its map into a JSON array of link and stage pairs.
 */
package com.ibm.iis.web.helper;

import com.ibm.iis.api.helper.DSJsonApiException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class ParentChildRID {

	private static final String _class = "ParentChildRID::";

	private JSONObject jobJson = new JSONObject();
	private String stageRid = null;

	public ParentChildRID(JSONObject jobJson, String stageRid) throws Exception {
		// Constructor
		this.jobJson = jobJson;
		this.stageRid = stageRid;
		validateJobJson();
	}

	public JSONObject getParentRids() throws Exception {
		// If parentLinkRid found, parentStageRid may or may not be found
		JSONObject json = new JSONObject();
		JSONArray parentRids = new JSONArray();
		JSONArray dsStageArr = new JSONArray();

		dsStageArr = this.jobJson.getJSONObject("DSJobDef").getJSONArray("DSStage");
		// false selects DSInputPin and isTargetOf_Link, the links ending at this stage. Entries
		// come out in HashMap order, so the array order is not defined.
		HashMap<String, String> linkIdStageIdMap = buildLinkStageRidMap(dsStageArr, false);

		Iterator<Map.Entry<String, String>> it = linkIdStageIdMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> pair = it.next();

			JSONObject parentRID = new JSONObject();
			parentRID.put("parentLinkRid", pair.getKey());

			if (pair.getValue() == null) {
				// JSONObject.NULL writes an explicit JSON null when no stage RID was resolved for
				// the link.
				parentRID.put("parentStageRid", JSONObject.NULL);
			} else {
				parentRID.put("parentStageRid", pair.getValue());
			}
			parentRids.put(parentRID);
		}
		json.put("parentRids", parentRids);
		return json;
	}

	public JSONObject getChildRids() throws Exception {
		// If childLinkRid found, childStageRid may or may not be found
		JSONObject json = new JSONObject();
		JSONArray childRids = new JSONArray();
		JSONArray dsStageArr = new JSONArray();

		dsStageArr = this.jobJson.getJSONObject("DSJobDef").getJSONArray("DSStage");
		// true selects DSOutputPin and isSourceOf_Link, the links starting at this stage.
		HashMap<String, String> linkIdStageIdMap = buildLinkStageRidMap(dsStageArr, true);

		Iterator<Map.Entry<String, String>> it = linkIdStageIdMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> pair = it.next();

			JSONObject childRID = new JSONObject();
			childRID.put("childLinkRid", pair.getKey());

			if (pair.getValue() == null) {
				childRID.put("childStageRid", JSONObject.NULL);
			} else {
				childRID.put("childStageRid", pair.getValue());
			}
			childRids.put(childRID);
		}
		json.put("childRids", childRids);
		return json;
	}

	private void validateJobJson() throws Exception {
		// Check if DSJobObject/DSJobDef/DSStage exists and if the given stage RID matched one in DSStage
		String _method = "validateJobJson: ";

		if (!this.jobJson.getJSONObject("DSJobDef").has("DSStage")) {
			throw new DSJsonApiException(_class, _method, "This job doesn't have any stage.", null);
		}

		JSONArray dsStage = this.jobJson.getJSONObject("DSJobDef").getJSONArray("DSStage");
		if (!isStageIdFound(dsStage)) {
			throw new DSJsonApiException(_class, _method, "Cannot find the stage RID '" + stageRid + "'.", null);
		}
	}

	/**
	 * The first pass maps each link RID on the selected stage's pins to the first |-separated
	 * field of the pin's Partner, which is an InternalID. It also maps InternalID to RID for each
	 * CustomStage holding the opposite pin type. The second pass swaps each partner InternalID for
	 * that RID, or null if no such custom stage exists: Partner "DSLink4|x" becomes the RID of the
	 * custom stage with InternalID DSLink4. A later pin with the same link RID overwrites an
	 * earlier one.
	 */
	private HashMap<String, String> buildLinkStageRidMap(JSONArray dsStageArr, boolean isParent) throws Exception {
		// Build a Hash Map with key = link RID and value = stage RID (partner)
		HashMap<String, String> linkIdStageIdMap = new HashMap<String, String>();
		JSONObject stageObj = new JSONObject();
		HashMap<String, String> partnerMap = new HashMap<String, String>();

		String pinType = null;
		String linkType = null;
		String partnerPinType = null;
		String spacer = "|";

		if (isParent)
		{
			pinType = "DSOutputPin";
			linkType = "isSourceOf_Link";
			partnerPinType = "DSInputPin";
		} else {
			pinType = "DSInputPin";
			linkType = "isTargetOf_Link";
			partnerPinType = "DSOutputPin";
		}

		for (int i = 0; i < dsStageArr.length(); i++) {
			stageObj = dsStageArr.getJSONObject(i);

			if (stageObj.getString("_xmeta_repos_object_id").equals(stageRid)) {
				if (stageObj.has(pinType)) {
					// the stage has input/output pin(s)
					JSONArray pins = stageObj.getJSONArray(pinType);
					JSONObject pin = new JSONObject();
					for (int j = 0; j < pins.length(); j++) {
						pin = pins.getJSONObject(j);
						String partnerId = null;
						// A pin without Partner leaves partnerId null, and the second pass keeps
						// it null.
						if (pin.has("Partner")) {
							partnerId = pin.getString("Partner").split(Pattern.quote(spacer))[0];
						}
						if (pin.has(linkType)) {
							// the pin is attached to a link
							linkIdStageIdMap.put(pin.getString(linkType), partnerId);
						}
					}
				}
			} else if (stageObj.has(partnerPinType)
					&& stageObj.getString("StageTypeClassName").equals("CustomStage")) {
				// There is a custom stage connected to the stage whose parents or children are wanted
				// "InternalID": "DSLink4" <-----> "InternalID": "ExternalTargetInternalID0"

				partnerMap.put(stageObj.getString("InternalID"), stageObj
						.getString("_xmeta_repos_object_id"));
			}
		}
		Iterator<Map.Entry<String, String>> it = linkIdStageIdMap.entrySet().iterator();
		while (it.hasNext()) {
			// Only values are replaced in this loop, never keys, so the key set does not change
			// while it is iterated.
			Map.Entry<String, String> pair = it.next();
			if (pair.getValue() == null) {
				continue;
			} else if (partnerMap.containsKey(pair.getValue())) {
				linkIdStageIdMap.put(pair.getKey(), partnerMap.get(pair.getValue()));
			} else {
				// If parentStageRid is still null, set to NULL.
				// Not NULL, but "null" here means java null.
				linkIdStageIdMap.put(pair.getKey(), null);
			}
		}
		return linkIdStageIdMap;
	}

	private boolean isStageIdFound(JSONArray dsStage) throws Exception {
		JSONObject json = new JSONObject();

		for (int i = 0; i < dsStage.length(); i++) {
			json = dsStage.getJSONObject(i);
			// A null stageRid matches no stage, so validation then fails.
			if (json.getString("_xmeta_repos_object_id").equals(stageRid)) {
				return true;
			}
		}
		return false;
	}

}
