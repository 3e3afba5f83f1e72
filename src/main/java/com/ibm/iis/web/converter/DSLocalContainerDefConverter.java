/*
 * Converts a local container model object to JSON and back. Going out, generateContentsJson writes
 * the container's input pins, output pins and design view through their own converters, then sorts
 * the contained job objects into stages, links and nested containers.
 * generateCrossRelationshipsJson writes the repository IDs of the stages the container defines.
 * Coming in, toEObject walks the JSON keys and hands each child section to a fresh converter that
 * gets this converter's job and shared container converters. It resolves defines_Stage IDs through
 * whichever of those two is set, and when an ID is not found it registers the new container in
 * that converter's ID-to-object map under its own repository ID.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSDesignView;
import DataStageX.DSLink;
import DataStageX.DSLocalContainerDef;
import DataStageX.DSStage;
import DataStageX.DataStageXFactory;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public class DSLocalContainerDefConverter extends BaseConverter {
	/**
	 * Job-level converter used for ID lookup and registration in toEObject; when it is set it
	 * takes precedence over the shared container converter below.
	 */
	private DSJobDefConverter dsJobDefConverter = null;
	private DSSharedContainerDefConverter dsSharedContainerDefConverter = null;

	public DSJobDefConverter getDSJobDefConverter() {
		return dsJobDefConverter;
	}

	public void setDSJobDefConverter(DSJobDefConverter dsJobDefConverter) {
		this.dsJobDefConverter = dsJobDefConverter;
	}

	public DSSharedContainerDefConverter getDSSharedContainerDefConverter() {
		return dsSharedContainerDefConverter;
	}

	public void setDSSharedContainerDefConverter(
			DSSharedContainerDefConverter dsSharedContainerDefConverter) {
		this.dsSharedContainerDefConverter = dsSharedContainerDefConverter;
	}

	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson)
			throws Exception {
		DSLocalContainerDef dsLocalContainerDef = (DSLocalContainerDef) eObj;

		// The child converters created here get no job or shared container converter, unlike the
		// ones toEObject creates.
		DSInputPinConverter dsInputPinConverter = new DSInputPinConverter();
		dsInputPinConverter.attachToJson(dsLocalContainerDef.getHas_InputPin(),
				null, rstJson);

		DSOutputPinConverter dsOutputPinConverter = new DSOutputPinConverter();
		dsOutputPinConverter.attachToJson(
				dsLocalContainerDef.getHas_OutputPin(), null, rstJson);

		DSDesignViewConverter dsDesginViewConverter = new DSDesignViewConverter();
		dsDesginViewConverter.attachToJson(
				dsLocalContainerDef.getHas_DSDesignView(), null, rstJson);

		ArrayList<DSStage> dsStages = new ArrayList<DSStage>();
		ArrayList<DSLink> dsLinks = new ArrayList<DSLink>();
		ArrayList<DSLocalContainerDef> dsLocalContainerDefs = new ArrayList<DSLocalContainerDef>();

		EObject eobj = null;
		EList<EObject> jobObjects = dsLocalContainerDef.getContains_JobObject();
		// Each contained object goes to one list by type, links checked first; objects that are
		// neither link, stage nor local container are not written.
		if (jobObjects != null && jobObjects.size() > 0) {
			for (int i = 0; i < jobObjects.size(); i++) {
				eobj = jobObjects.get(i);
				if (eobj instanceof DSLink) {
					dsLinks.add((DSLink) eobj);
				} else if (eobj instanceof DSStage) {
					dsStages.add((DSStage) eobj);
				} else if (eobj instanceof DSLocalContainerDef) {
					dsLocalContainerDefs.add((DSLocalContainerDef) eobj);
				}
			}
		}

		genDSStageJson(dsStages, rstJson);
		genDSLinkJson(dsLinks, rstJson);
		genDSLocalContainerDefJson(dsLocalContainerDefs, rstJson);
	}

	@Override
	protected void generateCrossRelationshipsJson(EObject eObj,
			JSONObject rstJson) throws Exception {
		DSLocalContainerDef dsLocalContainerDef = (DSLocalContainerDef) eObj;

		registerDSStageInJson(dsLocalContainerDef, rstJson);
	}

	private void registerDSStageInJson(
			DSLocalContainerDef dsLocalContainerDef, JSONObject rstJson)
			throws Exception {
		ArrayList<String> dsStageRids = getRepositoryIDs(dsLocalContainerDef
				.getDefines_Stage());
		// The defines_Stage key is left out entirely when the container defines no stages, rather
		// than written as an empty array.
		if (dsStageRids.size() > 0) {
			rstJson.put("defines_Stage", new JSONArray(dsStageRids));
		}
	}

	@Override
	public DSLocalContainerDef toEObject(JSONObject dsLocalContainerDefJson)
			throws Exception {
		DSLocalContainerDef dsLocalContainerDef = null;
		// A null input returns null without creating an object.
		if (dsLocalContainerDefJson == null) {
			return dsLocalContainerDef;
		}

		dsLocalContainerDef = DataStageXFactory.eINSTANCE
				.createDSLocalContainerDef();
		String dsLocalContainerDefRid = dsLocalContainerDefJson
				.getString("_xmeta_repos_object_id");

		// Set when any defines_Stage ID fails to resolve; checked only after the whole key loop.
		boolean needRegisterToCache = false;
		Iterator<String> keys = dsLocalContainerDefJson.keySet().iterator();
		String key = null;
		Object value = null;
		while (keys.hasNext()) {
			key = keys.next();
			value = dsLocalContainerDefJson.get(key);
			// Keys whose value is null are skipped, so they neither create children nor set
			// properties.
			if (value == null) {
				continue;
			}

			if (key.equals("DSInputPin")) {
				JSONArray dsInputPinJsonArray = (JSONArray) value;
				if (dsInputPinJsonArray.length() > 0) {
					DSInputPinConverter dsInputPinConverter = new DSInputPinConverter();
					// Passing both parent converters down lets pins, stages and links look up and
					// register IDs through the same converters as this container.
					dsInputPinConverter.setDSJobDefConverter(dsJobDefConverter);
					dsInputPinConverter
							.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
					dsLocalContainerDef.getHas_InputPin().addAll(
							dsInputPinConverter
									.toEObjects(dsInputPinJsonArray));
				}
			} else if (key.equals("DSOutputPin")) {
				JSONArray dsOutputPinJsonArray = (JSONArray) value;
				if (dsOutputPinJsonArray.length() > 0) {
					DSOutputPinConverter dsOutputPinConverter = new DSOutputPinConverter();
					dsOutputPinConverter
							.setDSJobDefConverter(dsJobDefConverter);
					dsOutputPinConverter
							.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
					dsLocalContainerDef.getHas_OutputPin().addAll(
							dsOutputPinConverter
									.toEObjects(dsOutputPinJsonArray));
				}
			} else if (key.equals("DSStage")) {
				JSONArray dsStageJsonArray = (JSONArray) value;
				if (dsStageJsonArray.length() > 0) {
					DSStageConverter dsStageConverter = new DSStageConverter();
					dsStageConverter.setDSJobDefConverter(dsJobDefConverter);
					dsStageConverter
							.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
					// Stages, links and nested containers all land in the one contains_JobObject
					// list, in the order their keys are met.
					dsLocalContainerDef.getContains_JobObject().addAll(
							dsStageConverter.toEObjects(dsStageJsonArray));
				}
			} else if (key.equals("DSLink")) {
				JSONArray dsLinkJsonArray = (JSONArray) value;
				if (dsLinkJsonArray.length() > 0) {
					DSLinkConverter dsLinkConverter = new DSLinkConverter();
					dsLinkConverter.setDSJobDefConverter(dsJobDefConverter);
					dsLinkConverter
							.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
					dsLocalContainerDef.getContains_JobObject().addAll(
							dsLinkConverter.toEObjects(dsLinkJsonArray));
				}
			}  else if (key.equals("DSLocalContainerDef")) {
				JSONArray dsLocalContainerDefJsonArray = (JSONArray) value;
				if (dsLocalContainerDefJsonArray.length() > 0) {
					// A nested container gets its own converter of this class with the same parent
					// converters, so nesting recurses to any depth.
					DSLocalContainerDefConverter dsLocalContainerDefConverter = new DSLocalContainerDefConverter();
					dsLocalContainerDefConverter
					.setDSJobDefConverter(dsJobDefConverter);
					dsLocalContainerDefConverter
					.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
					dsLocalContainerDef.getContains_JobObject().addAll(
							dsLocalContainerDefConverter
									.toEObjects(dsLocalContainerDefJsonArray));
				}
			} else if (key.equals("DSDesignView")) {
				JSONObject dsDesignViewJson = (JSONObject) value;
				DSDesignViewConverter dsDesignViewConverter = new DSDesignViewConverter();
				dsDesignViewConverter.setDSJobDefConverter(dsJobDefConverter);
				dsDesignViewConverter
					.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
				DSDesignView dsDesignView = dsDesignViewConverter
						.toEObject(dsDesignViewJson);
				dsLocalContainerDef.setHas_DSDesignView(dsDesignView);
			} else if (key.equals("defines_Stage")) {
				// Example: IDs [a, b] where only a is found give defines_Stage [a] and set the
				// flag for b; each found object is cast to DSStage.
				ArrayList<String> stages = getRepositoryIDs((JSONArray) value);
				if (stages.size() > 0) {
					ArrayList<DSStage> dsStages = new ArrayList<DSStage>();
					for (int i = 0; i < stages.size(); i++) {
						EObject dsStage = null;
						// The job converter is asked first and the shared container converter only
						// when no job converter is set; with neither set every lookup is null, the
						// flag is set, yet the registration below finds no converter either.
						if (dsJobDefConverter != null) {
							dsStage = dsJobDefConverter.getEObjectByRid(stages.get(i));
						} else if (dsSharedContainerDefConverter != null) {
							dsStage = dsSharedContainerDefConverter.getEObjectByRid(stages.get(i));
						}
						if (dsStage != null) {
							dsStages.add((DSStage) dsStage);
						} else {
							needRegisterToCache = true;
						}
					}
					if (dsStages.size() > 0) {
						dsLocalContainerDef.getDefines_Stage().addAll(dsStages);
					}
				}
			} else {
				// Plain keys get their first letter upper-cased, e.g. name becomes Name, while
				// keys starting with _xmeta pass unchanged; an empty key would make substring
				// throw.
				if (!key.startsWith("_xmeta")) {
					key = key.substring(0, 1).toUpperCase() + key.substring(1);
				}
				setEObjectProperties(dsLocalContainerDef, key, value);
			}
		}
		// Registration uses the repository ID read before the loop, and the unresolved stage IDs
		// themselves are not recorded here.
		if (needRegisterToCache) {
			if (dsJobDefConverter != null) {
				dsJobDefConverter.addToRidToEObjectMap(dsLocalContainerDefRid,
						dsLocalContainerDef);
			} else if (dsSharedContainerDefConverter != null) {
				dsSharedContainerDefConverter.addToRidToEObjectMap(
						dsLocalContainerDefRid, dsLocalContainerDef);
			}
		}
		return dsLocalContainerDef;
	}
}
