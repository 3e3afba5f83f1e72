/*
 * Shared helpers for the converters. One decides whether to skip a named attribute, two collect
 * repository ids from model lists or JSON arrays, and three turn lists of stages, links or local
 * container definitions into JSON arrays through their own converters. Each of the three JSON
 * builders writes under a key taken from the class name of the first element, and writes nothing
 * for an empty list.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSLink;
import DataStageX.DSLocalContainerDef;
import DataStageX.DSStage;

import java.util.ArrayList;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public class Utilities {

	/**
	 * Returns true only for the exact, case-sensitive name OrchestrateCode; attributeName must not
	 * be null.
	 */
	protected boolean isAttrToSkip(String attributeName) {
		boolean isSkip = false;
		if (attributeName.equals("OrchestrateCode")) {
			isSkip = true;
		}
		return (isSkip);
	}

	/**
	 * Reads each object's _xmeta_repos_object_id reflectively, drops empty ids and keeps first
	 * occurrences in order, so ids a, b, a give [a, b]; a null or empty list gives an empty
	 * result.
	 */
	protected ArrayList<String> getRepositoryIDs(EList<EObject> eObjects) {
		ArrayList<String> rstRids = new ArrayList<String>();

		String rid = null;
		if (eObjects != null && eObjects.size() > 0) {
			for (int i = 0; i < eObjects.size(); i++) {
				EObject eObject = eObjects.get(i);
				rid = "" + eObject.eGet(eObject.eClass().getEStructuralFeature("_xmeta_repos_object_id"));
				if (rid.length() > 0) {
					if (!rstRids.contains(rid)) {
						rstRids.add(rid);
					}
				}
			}
		}

		return (rstRids);
	}

	/**
	 * Copies each element as a string in order, without removing empty or repeated ids; null or
	 * empty input gives an empty list.
	 */
	protected ArrayList<String> getRepositoryIDs(JSONArray idsJsonArray) throws Exception {
		ArrayList<String> rstRids = new ArrayList<String>();
		
		if (idsJsonArray != null && idsJsonArray.length() > 0) {
			for (int i = 0; i < idsJsonArray.length(); i++) {
				rstRids.add(idsJsonArray.getString(i));
			}
		}
		
		return (rstRids);
	}

	protected void genDSStageJson(ArrayList<DSStage> dsStages, JSONObject rstJson) throws Exception {
		if (dsStages.size() > 0) {
			DSStageConverter dsStageConverter = new DSStageConverter();
			JSONArray dsStagesJsonArray = new JSONArray();
			for (int i = 0; i < dsStages.size(); i++) {
				JSONObject dsStageJson = dsStageConverter.toJson(dsStages.get(i));
				dsStagesJsonArray.put(dsStageJson);
			}
			// Every element is expected to share the first element's class, since that class name
			// becomes the single JSON key for the whole array.
			rstJson.put(dsStages.get(0).eClass().getName(), dsStagesJsonArray);
		}
	}

	protected void genDSLinkJson(ArrayList<DSLink> dsLinks, JSONObject rstJson) throws Exception {
		if (dsLinks.size() > 0) {
			DSLinkConverter dsLinkConverter = new DSLinkConverter();
			JSONArray dsLinksJsonArray = new JSONArray();
			for (int i = 0; i < dsLinks.size(); i++) {
				JSONObject dsLinkJson = dsLinkConverter.toJson(dsLinks.get(i));
				dsLinksJsonArray.put(dsLinkJson);
			}
			rstJson.put(dsLinks.get(0).eClass().getName(), dsLinksJsonArray);
		}
	}

	protected void genDSLocalContainerDefJson(ArrayList<DSLocalContainerDef> dsLocalContainerDefs, JSONObject rstJson) throws Exception {
		if (dsLocalContainerDefs.size() > 0) {
			DSLocalContainerDefConverter dsLocalContainerDefConverter = new DSLocalContainerDefConverter();
			JSONArray dsLocalContainerDefConvertersJsonArray = new JSONArray();
			for (int i = 0; i < dsLocalContainerDefs.size(); i++) {
				JSONObject dsLocalContainerDefJson = dsLocalContainerDefConverter.toJson(dsLocalContainerDefs.get(i));
				dsLocalContainerDefConvertersJsonArray.put(dsLocalContainerDefJson);
			}
			rstJson.put(dsLocalContainerDefs.get(0).eClass().getName(), dsLocalContainerDefConvertersJsonArray);
		}
	}
}
