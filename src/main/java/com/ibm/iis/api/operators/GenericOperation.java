/*
 * Edits a job's JSON model in place to add, update and remove stages, keeping the DSStage array
 * and the pipe-joined lists in the job's DSDesignView in step. Adding goes through
 * updateJobJSONWithFragment, which builds a stage with the DataStageX factory, converts it to
 * JSON, places it by the stage with the highest NextID, then appends its InternalID, size,
 * position, type and lazy-load entry to the design view. updateJobOperator finds a stage by
 * repository ID and patches its name, description, parameters, flow variables, column mapping,
 * design-view slot and link order. removeJobOperator drops a stage and hands its InternalID to
 * JobJSONUtils. Every new repository ID comes from the generator given to setIridGenertor, so that
 * setter must run first, and the static counter noOfOperators is shared by all instances.
 */
package com.ibm.iis.api.operators;

import ASCLModel.TypeCodeEnum;

import DataStageX.DSDerivation;
import DataStageX.DSFlowVariable;
import DataStageX.DSMetaBag;
import DataStageX.DSStage;
import DataStageX.DataStageXFactory;

import com.ibm.gsk.ikeyman.util.Pair;
import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.web.DSJsonApiUtil;
import com.ibm.iis.web.JobJSONUtils;
import com.ibm.iis.web.converter.DSDerivationConverter;
import com.ibm.iis.web.converter.DSFlowVariableConverter;
import com.ibm.iis.web.converter.DSMetaBagConverter;
import com.ibm.iis.web.converter.DSStageConverter;
import com.ibm.xmeta.util.id.IRIDGenerator;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/**
 * Keeps per-instance state in two fields: the injected ID generator, and stageType_, which
 * updateJobJSONWithFragment writes at its start and updateLazyLoadInfo reads near its end within
 * the same call.
 */
public class GenericOperation {

	/**
	 * Prefix of each InternalID built here; the number after it comes from the design view's
	 * NextStageID, so NextStageID "4" gives "V0S4".
	 */
	private static final String INTERNALID_PREFIX = "V0S";

	/**
	 * Stays null until setIridGenertor is called; every path that creates a repository ID
	 * (parameters, flow variables, derivations, metabags) calls through it.
	 */
	private IRIDGenerator iridGenerator_ = null;

	// JSON keys
	private static final String JSON_KEY_NEXTID = "NextID";
	/**
	 * Design-view counter whose value becomes the number part of the next added stage's
	 * InternalID.
	 */
	private static final String JSON_KEY_NEXT_STAGE_ID = "NextStageID";
	private static final String JSON_KEY_INTERNAL_ID = "InternalID";

	public static final String JSON_LINK_ORDERING = "linkOrdering";

	/**
	 * Each of these names a pipe-separated list in the design view with one entry per stage, in
	 * StageList order; a fragment's own DSDesignView carries a single value for each.
	 */
	private static final String JSON_KEY_STAGEX_POS = "StageXPos";
	private static final String JSON_KEY_STAGEX_SIZE = "StageXSize";
	private static final String JSON_KEY_STAGEY_POS = "StageYPos";
	private static final String JSON_KEY_STAGEY_SIZE = "StageYSize";
	private static final String JSON_KEY_STAGE_NAME = "name";
	private static final String JSON_KEY_STAGE_TYPE = "StageType";

	/**
	 * LazyLoadInfo, StageTypes and StageList are pipe-joined strings in the design view; adding a
	 * stage extends each by one entry.
	 */
	private static final String JSON_KEY_LAZY_LOAD_INFO = "LazyLoadInfo";
	private static final String JSON_KEY_STAGE_TYPES_INFO = "StageTypes";
	private static final String JSON_KEY_STAGE_LIST_INFO = "StageList";

	/**
	 * Only these two stage types get mapping entries in createMetaBagForStage; any other type
	 * yields a metabag with empty names, values and owners.
	 */
	private static final String PIVOT_STAGE_TYPE = "PxPivot";
	private static final String JSON_KEY_COLUMN_MAPPING = "ColumnMapping";
	private static final String STANDARDIZE_STAGE_TYPE = "Standardize";
	private static final String COLUMN_SQL_TYPE_UNKNOWN = "UNKNOWN";
	/**
	 * SQL type names that setColumnTypes compares against its input, ignoring case.
	 */
	private static final String COLUMN_SQL_TYPE_BIGINT="BIGINT"; 
	private static final String COLUMN_SQL_TYPE_BINARY="BINARY"; 
	private static final String COLUMN_SQL_TYPE_BIT="BIT"; 
	private static final String COLUMN_SQL_TYPE_CHAR="CHAR"; 
	private static final String COLUMN_SQL_TYPE_DATE="DATE"; 
	private static final String COLUMN_SQL_TYPE_DECIMAL="DECIMAL"; 
	private static final String COLUMN_SQL_TYPE_DOUBLE="DOUBLE"; 
	private static final String COLUMN_SQL_TYPE_FLOAT="FLOAT";
	private static final String COLUMN_SQL_TYPE_INTEGER="INTEGER"; 
	private static final String COLUMN_SQL_TYPE_LONGNVARCHAR="LONGNVARCHAR"; 
	private static final String COLUMN_SQL_TYPE_LONGVARBINARY="LONGVARBINARY"; 
	private static final String COLUMN_SQL_TYPE_LONGVARCHAR="LONGVARCHAR"; 
	private static final String COLUMN_SQL_TYPE_NCHAR="NCHAR"; 
	private static final String COLUMN_SQL_TYPE_NUMERIC="NUMERIC"; 
	private static final String COLUMN_SQL_TYPE_NVARCHAR="NVARCHAR"; 
	private static final String COLUMN_SQL_TYPE_REAL="REAL"; 
	private static final String COLUMN_SQL_TYPE_SMALLINT="SMALLINT"; 
	private static final String COLUMN_SQL_TYPE_TIME="TIME"; 
	private static final String COLUMN_SQL_TYPE_TIMESTAMP="TIMESTAMP"; 
	private static final String COLUMN_SQL_TYPE_TINYINT="TINYINT"; 
	private static final String COLUMN_SQL_TYPE_VARBINARY="VARBINARY"; 
	private static final String COLUMN_SQL_TYPE_VARCHAR="VARCHAR"; 
	/**
	 * Type words written out as they stand, while the other SQL types take their word from
	 * TypeCodeEnum in lower case.
	 */
	private static final String COLUMN_SQL_RAW = "raw";
	private static final String COLUMN_SQL_USTRING = "ustring";
	private static final String COLUMN_SQL_TIMESTAMP = "timestamp";

	public static final String JSON_LINK_INDEX = "linkIndex";
	public static final String JSON_LINK_NAME = "linkName";

	public static final String JSON_INPUT_LINKS = "inputLinks";
	public static final String JSON_OUTPUT_LINKS = "outputLinks";

	/**
	 * A CTransformerStage gets the transformer class name and is marked active; every other stage
	 * type gets the custom class name and is marked inactive.
	 */
	private static final String VAL_STAGE_TYPE_CLASS_NAME = "CustomStage";
	private static final String TRANSFORMER_STAGE_TYPE_CLASS_NAME = "TransformerStage";
	private static final String TRANSFORMER_STAGE_TYPE = "CTransformerStage";

	/**
	 * Code point 160, the no-break space; it separates LazyLoadInfo entries and the entries in a
	 * metabag's names, values and owners.
	 */
	private static final String LAZY_LOAD_INFO_SEPARATOR = String
			.valueOf((char) 160);

	/**
	 * Static, so one value is shared across instances and calls; updateJobJSONWithFragment reloads
	 * it from NextStageID when that key exists, otherwise the value left by an earlier call stays,
	 * and updateDesignViewPositions writes it out and then increments it.
	 */
	private static int noOfOperators = 0;

	/**
	 * Stage type of the fragment being added, reused for the StageTypeIDs part of its lazy-load
	 * entry.
	 */
	String stageType_;

	private static final String _class = "GenericOperation";

	// updates a job JSON with specific stages
	public JSONObject updateJobJSONWithFragment(JSONObject fragmentJSON,
			JSONObject jobJSON) throws Exception {
		// Adds the stage described by fragmentJSON and returns the same jobJSON object, changed in
		// place. The new stage goes into DSStage before the design-view size and position checks
		// run, so an exception from those checks comes after DSStage has already been edited.
		String _method = "updateJobJSONWithFragment: ";
		// create DSStage EObject
		DSStage genericStage = DataStageXFactory.eINSTANCE.createDSStage();
		// Setting stageInfo
		String name = fragmentJSON.optString("name");
		genericStage.setName(name);
		genericStage.setIsSystem(false);

		this.stageType_ = fragmentJSON.optString(JSON_KEY_STAGE_TYPE);
		if (this.stageType_ == null) {
			throw new DSJsonApiException("GenericOperation", _method,
					"Fragment JSON StageType is null",
					null);
		}

		genericStage.setStageType(this.stageType_);
		// Only the exact type CTransformerStage takes the transformer branch; the other branch
		// also turns column mapping off and starts the record counter at 0.
		if (this.stageType_.equals(TRANSFORMER_STAGE_TYPE)) {
			genericStage.setStageTypeClassName(TRANSFORMER_STAGE_TYPE_CLASS_NAME);
			genericStage.setStageTypeIsActive(true);
		} else {
			genericStage.setStageTypeClassName(VAL_STAGE_TYPE_CLASS_NAME);
			genericStage.setAllowColumnMapping(false);
			genericStage.setNextRecordID(0);
			genericStage.setStageTypeIsActive(false);
		}
		if (fragmentJSON.has("description")
				&& fragmentJSON.getString(
						"description").trim().length() > 0) {
			genericStage.setShortDescription(fragmentJSON.getString("description").trim());
		}
		String repoId = fragmentJSON.optString("_xmeta_repos_object_id");
		// An empty ID, or one that does not begin with tempRid_, is refused here, before anything
		// in jobJSON has been changed.
		if (repoId!=null && (repoId.equals("") || !repoId.startsWith("tempRid_"))){
			throw new DSJsonApiException("GenericOperation", _method,
					"RID is missing or isn't in the right format (tempRid_xxx) for the stage '"+name+"'.",
					null);
		}
		genericStage.set_xmeta_repos_object_id(repoId);

		// A new stage starts at optimistic lock 1 and is locked under the job's own repository ID
		// taken from DSJobDef.
		genericStage.set_xmeta_optimistic_lock_id(new Integer(1));
		// get the xmeta repo id for job
		JSONObject dsJobDef = jobJSON.getJSONObject("DSJobDef");
		String jobRid = dsJobDef.getString("_xmeta_repos_object_id");
		genericStage.set_xmeta_lockingRoot(jobRid);

		// for checking all the parameter names are unique
		Pair paramCheck = null;

		JSONArray parmVals = 
			new JSONArray();
		if (fragmentJSON.has("DSParameterVal")) {
			JSONArray jParamsArray = fragmentJSON
					.getJSONArray("DSParameterVal");
			// check4DupParamName gets a one-element array holding the fragment; a non-null Pair
			// reports a repeated parameterName, with the stage name first and the parameter name
			// second, as the message uses them.
			paramCheck = JobJSONUtils
				.check4DupParamName(new JSONArray().put(0, fragmentJSON));

			if (paramCheck != null) {
				throw new DSJsonApiException(
						"GenericOperation",
						_method,
						"Duplicate DSParameterVal parameterName '"
								+ paramCheck.getSecond() + "' is found in the stage name '"
								+ paramCheck.getFirst()
								+ "'.  DSParameterVal parameterName must be unique.", null);
			}
			// Each parameter gets a freshly generated repository ID that overwrites any it already
			// had; the ID is written into the fragment's parameter objects themselves before they
			// are collected.
			for (int i = 0; i < jParamsArray.length(); i++) {
				JSONObject parameter_jObj = jParamsArray
						.getJSONObject(i);
				JobJSONUtils.populateJson(parameter_jObj,
						"_xmeta_repos_object_id", 
						iridGenerator_
								.generateRidForObject(DataStageXFactory.eINSTANCE
										.createDSParameterVal()));
				parmVals.put(parameter_jObj);

			}
		}

		if (fragmentJSON.has("DSFlowVariable")) {
			JSONArray variablesFromInput = fragmentJSON.getJSONArray("DSFlowVariable");
			// Duplicates are checked before any conversion; each variable is then built with new
			// IDs by createDSFlowVariable and attached to the stage object before it is converted
			// to JSON below.
			DSJsonApiUtil.checkDuplicateFlowVariables(variablesFromInput);
			for(int i=0; i < variablesFromInput.length(); i++) {
				JSONObject variable = variablesFromInput.getJSONObject(i);
				DSFlowVariable dsFlowVariable = createDSFlowVariable(variable);
				genericStage.getContains_FlowVariable().add( dsFlowVariable );
			}
		}
		
		JSONObject designView_jObj = dsJobDef.getJSONObject("DSDesignView");
		// Stays 0 when the design view lacks NextStageID, so the stage's InternalID is then
		// "V0S0".
		int deisgnViewNextStageID = 0;

		DSStageConverter dsc = new DSStageConverter();
		// Parameters and the metabag are added to the converted JSON rather than to the stage
		// object, so they bypass the converter.
		JSONObject stageJSON = dsc.toJson(genericStage);

		if (parmVals.length() > 0) {
			JobJSONUtils.populateJson(stageJSON,
					"DSParameterVal",parmVals);
		}

		// A metabag is built only when ColumnMapping is a non-empty array, using the fragment's
		// top-level StageType.
		if (fragmentJSON.optJSONArray(
				JSON_KEY_COLUMN_MAPPING) != null
				&& fragmentJSON.optJSONArray(
						JSON_KEY_COLUMN_MAPPING).length() > 0) {
			JobJSONUtils
							.populateJson(
									stageJSON,
									"DSMetaBag",
									createMetaBagForStage(this.stageType_,
											fragmentJSON.optJSONArray(
													JSON_KEY_COLUMN_MAPPING)));
		}
		// Remains 0 only when the job has no stages; updateLazyLoadInfo restarts LazyLoadInfo from
		// scratch in that case.
		int pos = 0;

		// If DSStage doesn't exist create it with the new stage
		if (dsJobDef.has("DSStage")) {
			JSONArray DSStageArray = 
				dsJobDef.getJSONArray("DSStage");

			// Index chosen from the stages' NextID values; for NextIDs "2", "9", "4" it is 1, the
			// slot of the highest value.
			pos = getIdxForMaxNextIDInJobJSON(dsJobDef);

			// add the JSON stage object at the right location
			addJSONObjectAtPos(pos, stageJSON, DSStageArray);

		} else {
			JSONArray DSStageArray = new JSONArray();
			DSStageArray.put(stageJSON);
			JobJSONUtils.populateJson(dsJobDef, "DSStage",
					DSStageArray);
		}

		// Reloads the shared counter; with NextStageID "5" the stage becomes V0S5,
		// updateDesignViewPositions writes "5" back and leaves the counter at 6, and
		// updateNextStageID runs last on the design view.
		if (designView_jObj.has(JSON_KEY_NEXT_STAGE_ID)) {
			noOfOperators = Integer
					.parseInt((designView_jObj
							.getString(JSON_KEY_NEXT_STAGE_ID)));
			deisgnViewNextStageID = noOfOperators;
		}

		String jobInternalID = INTERNALID_PREFIX + String.valueOf(deisgnViewNextStageID);
		JobJSONUtils.populateJson(stageJSON, JSON_KEY_INTERNAL_ID,
				jobInternalID);

		// initialize the NextID to 1
		stageJSON.put(JSON_KEY_NEXTID,"1");

		// Update Design view with the Stage No. Positions.
		updateDesignViewPositions(designView_jObj, fragmentJSON, pos);

		// Update Design view with the LazyLoad Info.
		updateLazyLoadInfo(name, designView_jObj, jobInternalID, pos);

		// Update Design view with the StageType info.
		JSONObject fragmentDesignView = fragmentJSON.optJSONObject("DSDesignView");
		// StageTypes is extended only when the fragment has a DSDesignView, and it takes the
		// StageType found there rather than the top-level one.
		if (fragmentDesignView != null) {
			updateStageTypeInfo(designView_jObj, fragmentDesignView.optString(JSON_KEY_STAGE_TYPE));
		}

		// Update Design view with the StageList info.
		updateStageListInfo(designView_jObj, jobInternalID, pos);

		// Update Design view with the NextStage ID for this Job
		JobJSONUtils.updateNextStageID(designView_jObj);

		return jobJSON;
	}

	// Update the job JSON with a specific operation
	public JSONObject updateJobOperator(JSONObject fragmentJSON,
			JSONObject jobJSON) throws Exception {
		// Edits the first stage whose repository ID equals the fragment's and then stops; with no
		// match jobJSON is returned unchanged. DSJobDef must contain a DSStage array, since its
		// length is read directly.
		String _method = "updateJobOperator: ";
		JSONArray stageArray = jobJSON.optJSONObject("DSJobDef")
				.optJSONArray("DSStage");
		JSONObject dsJobDef = jobJSON.getJSONObject("DSJobDef");
		JSONObject stage = new JSONObject();
		JSONObject inputDesignView = null;
		String [] stageList = null;
		int designIndex = -1;
		JSONObject designView = null;
		int stagePosition = -1;
		String oldName = null;
	    boolean nameChanged = false;
	    String internalID = null;
		Pair paramCheck = null;

		for (int i = 0; i < stageArray.length(); i++) {
			if (fragmentJSON.optString(
					"_xmeta_repos_object_id").equals(
					((JSONObject) stageArray.get(i)).getString(
							"_xmeta_repos_object_id"))) {
				stage = (JSONObject) stageArray.get(i);
				oldName = stage.optString("name");
				internalID = stage.optString(JSON_KEY_INTERNAL_ID);
				stagePosition = i;
				// nameChanged decides below whether LazyLoadInfo and link StageInfo strings are
				// rewritten; oldName keeps the name before the change.
				if (!fragmentJSON.optString("name").equals(
						oldName)) {
					JobJSONUtils.populateJson(stage, "name",
							fragmentJSON.optString("name"));
					nameChanged = true;
				} else {
					nameChanged = false;
				}
				// Replaces the stage's whole DSMetaBag, typed by the fragment's StageType,
				// whenever ColumnMapping is non-empty.
				if (fragmentJSON.optJSONArray(
						JSON_KEY_COLUMN_MAPPING) != null
						&& fragmentJSON.optJSONArray(
								JSON_KEY_COLUMN_MAPPING).length() > 0) {
					JobJSONUtils
							.populateJson(
									stage,
									"DSMetaBag",
									createMetaBagForStage(
											fragmentJSON.optString(JSON_KEY_STAGE_TYPE),
											fragmentJSON.optJSONArray(
													JSON_KEY_COLUMN_MAPPING)));

				}
				
				// A description that trims to empty removes shortDescription; a fragment without a
				// description key leaves the stage's description as it was.
				if (fragmentJSON.has("description")) {
					String newDescription = fragmentJSON.getString("description").trim();
					if (newDescription.length() > 0) {
						JobJSONUtils.populateJson(stage, "shortDescription", newDescription);
					}
					else {
						if (newDescription.length() == 0 && stage.has("shortDescription")) {
							stage.remove("shortDescription");
						}
					}
				}
				
				// Parameters are replaced as a set, not merged, each with a new repository ID; an
				// empty DSParameterVal array leaves the stage's existing parameters in place.
				if (fragmentJSON.has("DSParameterVal")) {
					JSONArray paramArray = new JSONArray();
					JSONArray jParamsArray = fragmentJSON
							.getJSONArray("DSParameterVal");
					
					// checking all the parameter names are unique
					paramCheck = JobJSONUtils
							.check4DupParamName(new JSONArray()
									.put(0, fragmentJSON));
					if (paramCheck != null) {
						throw new DSJsonApiException(
								"GenericOperation",
								_method,
								"Duplicate DSParameterVal parameterName '" + paramCheck.getSecond()
										+ "' is found in the stage name '"
										+ paramCheck.getFirst()
										+ "'.  DSParameterVal parameterName must be unique.",
								null);
					}

					for (int j = 0; j < jParamsArray.length(); j++) {
						JSONObject parameter_jObj = jParamsArray.getJSONObject(j);
						JobJSONUtils.populateJson(parameter_jObj,
								"_xmeta_repos_object_id", iridGenerator_
								.generateRidForObject(DataStageXFactory.eINSTANCE
										.createDSParameterVal()));
						paramArray.put(parameter_jObj);
					}

					if (paramArray.length() > 0) {
						JobJSONUtils.populateJson(stage,
								"DSParameterVal", paramArray);
					}
				}
				
				// The fragment's list takes precedence; without one, the stage's current list goes
				// through the same merge, and with neither the stage ends up without a
				// DSFlowVariable key.
				JSONArray flowVariables = fragmentJSON.has("DSFlowVariable")
					? fragmentJSON.getJSONArray("DSFlowVariable")
					: (stage.has("DSFlowVariable") ? stage.getJSONArray("DSFlowVariable") : null);
				DSJsonApiUtil.checkDuplicateFlowVariables(flowVariables);
				updateFlowVariablesInStage(stage, flowVariables);

				// Writes the edited stage back at the index where it was found, keeping its
				// position in DSStage.
				deleteAddJSONAtPos(stagePosition, stage, stageArray);
				
				designView = dsJobDef.getJSONObject("DSDesignView");
				inputDesignView = fragmentJSON.optJSONObject("DSDesignView");
				if (null != inputDesignView) {
					// The stage's place in StageList is its slot in the size and position lists;
					// if its InternalID is not listed designIndex stays -1 and updateDesignView
					// changes no entry.
					stageList = designView.optString("StageList").split(Pattern.quote("|"));
					for (int k = 0; k < stageList.length; k++) {
						if (internalID.equals(stageList[k])) {
							designIndex = k;
							break;
						}
					}
				    //If name changed, update LazyLoadInfo in the DesignView
				    String lazyInfo = designView.optString("LazyLoadInfo");
				    // The rename replaces the old name across LazyLoadInfo and every link's
				    // StageInfo only where it stands as a whole name.
				    if (nameChanged && lazyInfo.contains(oldName)) {
				    	// Only runs for a rename whose old name occurs in LazyLoadInfo; the
				    	// design-view string and each matching link are rewritten with the same
				    	// whole-name rule.
				    	lazyInfo = replaceStageName(lazyInfo, oldName, fragmentJSON.optString("name"));
				    	JobJSONUtils.populateJson(designView, "LazyLoadInfo", lazyInfo);
						JSONArray dsLink = dsJobDef.optJSONArray("DSLink");
						for (int ln = 0; dsLink != null && ln < dsLink.length(); ln++) {
							if (dsLink.getJSONObject(ln).optString("StageInfo").contains(oldName)) {
								JobJSONUtils.populateJson(dsLink.getJSONObject(ln), "StageInfo", replaceStageName(dsLink.getJSONObject(ln).optString("StageInfo"), oldName, fragmentJSON.optString("name")));
							}
								
						}
				    }
					// Runs whenever the fragment has a DSDesignView, renamed or not; a key missing
					// from the fragment puts an empty value into that stage's slot.
					updateDesignView(designView, inputDesignView, designIndex);
				}
				// Link order is applied to the same stage object that was just written back, so
				// its pin lists change in DSStage too.
				if (fragmentJSON
						.has(JSON_LINK_ORDERING)) {
					updateLinkOrdering(
							jobJSON,
							stage,
							fragmentJSON.optJSONObject(JSON_LINK_ORDERING));

				}
				break;
			}
		}
		return jobJSON;
	}

	// Replaces oldName only where it is not part of a longer name
	private static String replaceStageName(String text, String oldName, String newName) {
		// Word characters may not sit on either side of the match; renaming "Sort" to "SortAll"
		// turns "StageNames=Sort|" into "StageNames=SortAll|" and leaves "Sorter" alone, and the
		// quoting keeps regex characters in either name literal.
		return text.replaceAll("(?<![A-Za-z0-9_])" + Pattern.quote(oldName) + "(?![A-Za-z0-9_])",
				Matcher.quoteReplacement(newName));
	}

	// remove an operator
	public JSONObject removeJobOperator(String operatorRid, JSONObject jobJson)
			throws Exception {

		// Removes the first stage with the given repository ID, then has JobJSONUtils drop its
		// InternalID from the design view. A matching stage must have InternalID; when nothing
		// matches, internalId is still null when it is passed on.
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		JSONArray dsStageArray = jobDef.getJSONArray("DSStage");
		JSONObject designer = jobDef.getJSONObject("DSDesignView");

		int operatorPosition = -1;
		String internalId = null;
		JSONObject dsStageObj = new JSONObject();
		for (int i = 0; i < dsStageArray.length(); i++) {
			dsStageObj = dsStageArray.getJSONObject(i);
			operatorPosition = i;
			if (operatorRid.equals(dsStageObj
					.optString("_xmeta_repos_object_id"))) {
				internalId = dsStageArray.getJSONObject(operatorPosition)
						.getString("InternalID");
				dsStageArray.remove(i);
				break;
			}
		}
		JobJSONUtils.removeStageInDesignView(designer, internalId);

		return jobJson;
	}

	private void updateStageListInfo(JSONObject designView, String jobInternalID, int pos)
			throws Exception {
		// Appends the InternalID with a "|" unless the list already ends in one; "V0S0|V0S1" plus
		// V0S2 gives "V0S0|V0S1|V0S2", and an empty list becomes just "V0S2".
		String sListInfo = designView.optString(JSON_KEY_STAGE_LIST_INFO);
		if (null == sListInfo || sListInfo.isEmpty()) {
			sListInfo = jobInternalID;
		} else {
			sListInfo = sListInfo
					+ (!sListInfo.endsWith("|") ? "|" + jobInternalID : jobInternalID);
		}
		JobJSONUtils.populateJson(designView, JSON_KEY_STAGE_LIST_INFO, sListInfo);
	}

	private void updateStageTypeInfo(JSONObject designView,
			String stageTypes) throws Exception {
		// Same append rule as StageList: "A|B" plus C gives "A|B|C", "A|B|" gives "A|B|C", and an
		// empty value becomes "C".
		String sTypeInfo = designView.optString(JSON_KEY_STAGE_TYPES_INFO);
		if (sTypeInfo == null || sTypeInfo.isEmpty())
			sTypeInfo = stageTypes;
		else {
			sTypeInfo = sTypeInfo
					+ (!sTypeInfo.endsWith("|") ? "|" + stageTypes : stageTypes);
		}
		JobJSONUtils.populateJson(designView, JSON_KEY_STAGE_TYPES_INFO,
				sTypeInfo);
	}

	private void updateLazyLoadInfo(String name, JSONObject designView,
			String jobInternalID, int pos) throws Exception {
		// Each entry reads "StageID=V0S2|StageNames=Load|StageTypeIDs=<type>|"; at pos 0 the old
		// value is discarded, otherwise the entry is joined to the existing text with "|" and the
		// no-break space, the "|" omitted when the text already ends in one.
		String lzInfo = designView.optString(JSON_KEY_LAZY_LOAD_INFO);
		String tempStr = "StageID=" + jobInternalID + "|" + "StageNames="
				+ name + "|" + "StageTypeIDs=" + this.stageType_;
		String separator = "|" + LAZY_LOAD_INFO_SEPARATOR;
		if (pos == 0) {
			lzInfo = tempStr + "|";
		} else {
			lzInfo = lzInfo
					+ (lzInfo.endsWith("|") ? LAZY_LOAD_INFO_SEPARATOR
							+ tempStr + "|" : separator + tempStr + "|");
		}
		JobJSONUtils.populateJson(designView, JSON_KEY_LAZY_LOAD_INFO,
				lzInfo);
	}

	// Update Design view with the Stage No. Positions.
	// If Json objects are created with existing keyValue pair, they will be
	// appended
	private void updateDesignViewPositions(JSONObject designView,
			JSONObject fragmentJSON, int pos) throws Exception {
		String _method = "updateDesignViewPositions";
		// Without a fragment DSDesignView nothing is written here, including NextStageID, and the
		// shared counter is not incremented.
		JSONObject fragDesignView = fragmentJSON.optJSONObject("DSDesignView");
		if (fragDesignView == null) {
			return;
		}
		String StageXSize = fragDesignView.optString(JSON_KEY_STAGEX_SIZE);
		String StageYSize = fragDesignView.optString(JSON_KEY_STAGEY_SIZE);
		String StageXPos = fragDesignView.optString(JSON_KEY_STAGEX_POS);
		String StageYPos = fragDesignView.optString(JSON_KEY_STAGEY_POS);

		// All four values are required once a design view is given; an empty string counts as
		// missing.
		if (StageXSize == null || StageXSize.length() == 0) {
			throw new DSJsonApiException(
					"GenericOperation",
					"updateDesignViewPositions",
					"You must specify width in input Job JSON object",
					null);
		}
		if (StageXPos == null || StageXPos.length() == 0) {
			throw new DSJsonApiException(
					"GenericOperation",
					"updateDesignViewPositions",
					"You must specify X Position in input Job JSON object",
					null);
		}
		if (StageYSize == null || StageYSize.length() == 0) {
			throw new DSJsonApiException(
					"GenericOperation",
					"updateDesignViewPositions",
					"You must specify height in input Job JSON object",
					null);
		}
		if (StageYPos == null || StageYPos.length() == 0) {
			throw new DSJsonApiException(
					"GenericOperation",
					"updateDesignViewPositions",
					"You must specify Y position in input Job JSON object",
					null);
		}
		// Appends the fragment value to the matching list: "48|192" plus "336" gives "48|192|336";
		// a trailing "|" is reused and an empty list takes the value alone.
		String dStageXSize = designView.optString(JSON_KEY_STAGEX_SIZE);
		if (null != dStageXSize
				&& dStageXSize.endsWith("|"))
			dStageXSize = dStageXSize + StageXSize;
		else
			dStageXSize = (!dStageXSize.isEmpty() ? dStageXSize + "|"
					+ StageXSize : StageXSize);

		String dStageYSize = designView.optString(JSON_KEY_STAGEY_SIZE);
		if (null != dStageYSize
				&& dStageYSize.endsWith("|"))
			dStageYSize = dStageYSize + StageYSize;
		else
			dStageYSize = (!dStageYSize.isEmpty() ? dStageYSize + "|"
					+ StageYSize : StageYSize);

		String dStageXPos = designView.optString(JSON_KEY_STAGEX_POS);
		if (null != dStageXPos
				&& dStageXPos.endsWith("|"))
			dStageXPos = dStageXPos + StageXPos;
		else
			dStageXPos = (!dStageXPos.isEmpty() ? dStageXPos + "|" + StageXPos
					: StageXPos);

		String dStageYPos = designView.optString(JSON_KEY_STAGEY_POS);
		if (null != dStageYPos
				&& dStageYPos.endsWith("|"))
			dStageYPos = dStageYPos + StageYPos;
		else
			dStageYPos = (!dStageYPos.isEmpty() ? dStageYPos + "|" + StageYPos
					: StageYPos);

		JobJSONUtils.populateJson(designView,
				JSON_KEY_STAGEX_SIZE, dStageXSize);
		JobJSONUtils.populateJson(designView,
				JSON_KEY_STAGEY_SIZE, dStageYSize);
		JobJSONUtils.populateJson(designView,
				JSON_KEY_STAGEX_POS, dStageXPos);
		JobJSONUtils.populateJson(designView,
				JSON_KEY_STAGEY_POS, dStageYPos);

		// Post-increment writes the current counter, then raises the shared static value by one
		// for any later call.
		JobJSONUtils.populateJson(designView,
				JSON_KEY_NEXT_STAGE_ID,
				Integer.toString(noOfOperators++));

	}

	public JSONObject updateLinkOrdering(JSONObject jobJson,
			JSONObject operatorStage, JSONObject linkOrdering)
			throws Exception {
		String _method = "updateLinkOrdering";
		// Output and input orders are applied independently; each requires the matching pin list
		// on the stage and replaces it with the reordered one.
		if (linkOrdering.has(JSON_OUTPUT_LINKS)) {
			if (!operatorStage.has("OutputPins")) {
				throw new DSJsonApiException("GenericOperation",
						_method,
						"Unable to update linkOrdering for OutputPins as the Operator stage doesn't have OutputPins",
						null);
			}
			JobJSONUtils.populateJson(operatorStage, "OutputPins", processInOutputLinks(
					jobJson, operatorStage,
					linkOrdering.optJSONArray(JSON_OUTPUT_LINKS),
					"DSOutputPin"));
		}
		if (linkOrdering.has(JSON_INPUT_LINKS)) {
			if (!operatorStage.has("InputPins")) {
				throw new DSJsonApiException("GenericOperation",
						_method,
						"Unable to update linkOrdering for InputPins as the Operator stage doesn't have InputPins",null);
			}
			JobJSONUtils.populateJson(operatorStage, "InputPins", processInOutputLinks(
					jobJson, operatorStage,
					linkOrdering.optJSONArray(JSON_INPUT_LINKS),
					"DSInputPin"));
		}
		return jobJson;
	}

	private String processInOutputLinks(JSONObject jobJson,
			JSONObject operatorStage, JSONArray InOutLinks, String className)
			throws Exception {
		// Returns the pipe-joined InternalIDs of the stage's pins, ordered by the requested link
		// indexes.
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		String linkSourceAttribute = null;
		// Output pins are matched by the link they start, input pins by the link they end; any
		// other class name leaves the attribute null and makes the pin lookup fail.
		if (className.equals("DSOutputPin")) {
			linkSourceAttribute = "isSourceOf_Link";
		} else if (className.equals("DSInputPin")) {
			linkSourceAttribute = "isTargetOf_Link";
		}

		// linkIndex is 1-based and must cover 1..n with no gaps or repeats: indexes "2" for L1 and
		// "1" for L2 give [L2, L1], while an index outside that range throws.
		String[] linkNames = new String[InOutLinks.length()];
		for (int i = 0; i < InOutLinks.length(); i++) {
			JSONObject outputLink = InOutLinks.getJSONObject(i);
			int linkOrder = Integer.valueOf(outputLink
					.getString(JSON_LINK_INDEX));
			String linkName = outputLink.getString(JSON_LINK_NAME);
			linkNames[linkOrder - 1] = linkName;
		}

		String[] linkRids = TransformerUtil.linkName2linkRid(jobDef,
				linkNames);

		JSONArray pinObjects = operatorStage.getJSONArray(className);

		String inoutputPins = "";

		// For each link ID in order, the first pin pointing at it contributes its InternalID; a
		// link with no pin is skipped silently.
		for (int i = 0; i < linkRids.length; i++) {
			String linkRid = linkRids[i];
			for (int j = 0; j < pinObjects.length(); j++) {
				JSONObject pinObj = pinObjects.getJSONObject(j);
				if (pinObj.getString(
						linkSourceAttribute)
						.equals(linkRid)) {
					inoutputPins = inoutputPins + "|"
							+ pinObj.getString("InternalID");
					break;
				}
			}
		}
		// Drops the leading "|": "|P1|P2" becomes "P1|P2"; if no pin matched at all the string is
		// empty and substring throws.
		inoutputPins = inoutputPins.substring(1);
		return inoutputPins;
	}

	// Replace the stage's size and position entries in the design view
	// with the values of the fragment design view
	public void updateDesignView(JSONObject designView,
			JSONObject fragDesignView, int pos)
			throws Exception {
		// Replaces slot pos in each of the four size and position lists with the fragment's value,
		// leaving the other stages' entries untouched.
		JobJSONUtils
						.populateJson(
								designView,
								JSON_KEY_STAGEX_SIZE,
								replaceXYPosition(
										designView.optString(JSON_KEY_STAGEX_SIZE),
										fragDesignView.optString(JSON_KEY_STAGEX_SIZE),
										pos));

		JobJSONUtils
						.populateJson(
								designView,
								JSON_KEY_STAGEY_SIZE,
								replaceXYPosition(
										designView.optString(JSON_KEY_STAGEY_SIZE),
										fragDesignView.optString(JSON_KEY_STAGEY_SIZE),
										pos));

		JobJSONUtils
						.populateJson(
								designView,
								JSON_KEY_STAGEX_POS,
								replaceXYPosition(
										designView.optString(JSON_KEY_STAGEX_POS),
										fragDesignView.optString(JSON_KEY_STAGEX_POS),
										pos));

		JobJSONUtils
						.populateJson(
								designView,
								JSON_KEY_STAGEY_POS,
								replaceXYPosition(
										designView.optString(JSON_KEY_STAGEY_POS),
										fragDesignView.optString(JSON_KEY_STAGEY_POS),
										pos));
	}

	// Create MetaBag JSON
	public JSONObject createMetaBagForStage(
			String stageType, JSONArray metaBagInput) throws Exception {
		// Builds a metabag with a new repository ID from the ColumnMapping rows; Standardize and
		// PxPivot build them in slightly different value formats.
		JSONObject metaBag = new JSONObject();
		DSMetaBag dsMetaBag = DataStageXFactory.eINSTANCE.createDSMetaBag();
		DSMetaBagConverter metBagConverter = new DSMetaBagConverter();
		dsMetaBag.set_xmeta_repos_object_id(iridGenerator_
				.generateRidForObject(dsMetaBag));
		StringBuffer names = new StringBuffer();
		StringBuffer values = new StringBuffer();
		StringBuffer owners = new StringBuffer();

		if (stageType != null && stageType.equals(STANDARDIZE_STAGE_TYPE)) {
			for (int i = 0; i < metaBagInput.length(); i++) {

				JSONObject metaBagJson = metaBagInput.getJSONObject(i);

				// Append metabag names
				names.append(i == 0 ? "MappingAdd" : "MappingAdd" + i);
				names.append(String.valueOf((char) 160));

				// Build the mapping value for the Standardize stage
				String fieldName = null;
				// A non-empty DictionaryFile is appended to the field name: FieldName ADDR with
				// DictionaryFile USADDR gives ADDR_USADDR.
				if (metaBagJson.optString("DictionaryFile") != null
						&& !metaBagJson.optString("DictionaryFile").equals("")) {
					fieldName = metaBagJson.optString("FieldName") + "_" + metaBagJson.optString("DictionaryFile");
				}
				else
					fieldName = metaBagJson.optString("FieldName");

				String dataType = setColumnTypes(metaBagJson.optString("DataType"),
						metaBagJson.optString("length"), metaBagJson.optString("scale"));

				// A row NVARCHAR, length 50, nullable yes, FunctionType Trim gives
				// "ADDR_USADDR":ustring[max=50];;nullable:Trim(ADDR_USADDR):::::::, followed by
				// the Description.
				values.append("\"" + fieldName + "\"");
				values.append(":");
				values.append(dataType);
				values.append(";;");
				if (metaBagJson.has("nullable")) {
					values.append((metaBagJson.optString("nullable").equals("yes") ? "nullable"
							: ""));
				}
				values.append(":");
				values.append(metaBagJson.optString("FunctionType") + "(" + fieldName + ")");
				values.append(":::::::");
				values.append(metaBagJson.optString("Description"));
				// Values are separated, not terminated, by the no-break space, unlike names and
				// owners.
				values.append((i == metaBagInput.length() - 1 ? "" : String
						.valueOf((char) 160)));

				// Append the owner of this mapping
				owners.append("APT");
				owners.append(String.valueOf((char) 160));
				// Overwritten on each pass and again after the loop, where the accumulated owners
				// list is set.
				dsMetaBag.setOwners("APT" + String.valueOf((char) 160) + "APT");

			}
		} else if (stageType != null && stageType.equals(PIVOT_STAGE_TYPE)) {
			for (int i = 0; i < metaBagInput.length(); i++) {
				JSONObject metaBagJson = metaBagInput.getJSONObject(i);

				// Append metabag names
				names.append(i == 0 ? "MappingAdd" : "MappingAdd" + i);
				names.append(String.valueOf((char) 160));

				// Build the mapping value for the Pivot stage
				String fieldName = null;
				if (metaBagJson.optString("DictionaryFile") != null
						&& !metaBagJson.optString("DictionaryFile").equals("")) {
					fieldName = metaBagJson.optString("FieldName") + "_" + metaBagJson.optString("DictionaryFile");
				}
				else
					fieldName = metaBagJson.optString("FieldName");

				String dataType = setColumnTypes(metaBagJson.optString("DataType"),
						metaBagJson.optString("length"), metaBagJson.optString("scale"));

				values.append("\"" + fieldName + "\"");
				values.append(":");
				values.append(dataType);
				values.append(";;");
				if (metaBagJson.has("nullable")) {
					values.append((metaBagJson.optString("nullable").equals("yes") ? "nullable"
							: ""));
				}
				// Pivot rows use ";:" before the function and carry no Description, e.g.
				// "ID":int32;;nullable;:Sum(ID) when the type word is int32.
				values.append(";:");
				values.append(metaBagJson.optString("FunctionType") + "(" + fieldName + ")");
				values.append((i == metaBagInput.length() - 1 ? "" : String
						.valueOf((char) 160)));

				owners.append("APT");
				owners.append(String.valueOf((char) 160));
				dsMetaBag.setOwners("APT" + String.valueOf((char) 160) + "APT");

			}
		}
		// Conditions holds one no-break space whatever the input, including an empty
		// ColumnMapping.
		dsMetaBag.setNames(names.toString());
		dsMetaBag.setValues(values.toString());
		dsMetaBag.setConditions(String.valueOf((char) 160));
		dsMetaBag.setOwners(owners.toString());

		metaBag = metBagConverter.toJson(dsMetaBag);

		return metaBag;
	}

	/* Generate the stage column types and precisions
	 * sqlType: input sql type
	 * length: input length
	 * scale: input scale
	 * return: returns back column type in long notation
	 */
	public String setColumnTypes(String sqlType, String length, String scale)
			throws Exception {

		// Builds the type word plus a bracketed precision; an SQL type matching none of the names
		// returns an empty string.
		StringBuffer dataType = new StringBuffer();
		String maxStr = "[max=length]";
		System.out.println("type : " + sqlType + " length " + length + " scale " + scale);

		// Variable-length type with a length and no scale gives "[max=50]"; DECIMAL or NUMERIC
		// with a scale gives "[10,2]"; fixed-length types give "[10]"; otherwise no brackets.
		if (isFixedLengthType(sqlType) == false && (length != null && !length.equals(""))
				&& (null == scale || scale.equals(""))) {
			maxStr = maxStr.replace("length", length);
		} else if (sqlType.equals("DECIMAL") || sqlType.equals("NUMERIC")) {
			maxStr = maxStr.replace("max=length", length + "," + scale);
		} else if (isFixedLengthType(sqlType)) {
			maxStr = maxStr.replace("max=length", length);
		} else {
			maxStr = "";
		}

		// NCHAR with length 10 ends here as "ustring[10]", NVARCHAR with length 50 as
		// "ustring[max=50]".
		if (COLUMN_SQL_TYPE_UNKNOWN.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.UNKNOWN_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_BIGINT.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.INT64_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_BINARY.equalsIgnoreCase(sqlType)) {
			dataType.append(GenericOperation.COLUMN_SQL_RAW);
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_BIT.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.BOOLEAN_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_CHAR.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.STRING_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_DATE.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.DATE_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_DECIMAL.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.DECIMAL_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_DOUBLE.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.DFLOAT_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_FLOAT.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.SFLOAT_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_INTEGER.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.INT32_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_LONGNVARCHAR.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.STRING_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_LONGVARBINARY.equalsIgnoreCase(sqlType)) {
			dataType.append(GenericOperation.COLUMN_SQL_RAW);
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_LONGVARCHAR.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.STRING_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_NCHAR.equalsIgnoreCase(sqlType)) {
			dataType.append(GenericOperation.COLUMN_SQL_USTRING);
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_NUMERIC.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.DECIMAL_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_NVARCHAR.equalsIgnoreCase(sqlType)) {
			dataType.append(GenericOperation.COLUMN_SQL_USTRING);
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_REAL.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.SFLOAT_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_SMALLINT.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.INT16_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_TIME.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.TIME_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_TIMESTAMP.equalsIgnoreCase(sqlType)) {
			dataType.append(GenericOperation.COLUMN_SQL_TIMESTAMP);
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_TINYINT.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.INT8_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_VARBINARY.equalsIgnoreCase(sqlType)) {
			dataType.append(GenericOperation.COLUMN_SQL_RAW);
			dataType.append(maxStr);
		} else if (COLUMN_SQL_TYPE_VARCHAR.equalsIgnoreCase(sqlType)) {
			dataType.append(TypeCodeEnum.STRING_LITERAL.toString().toLowerCase());
			dataType.append(maxStr);
		}

		return dataType.toString();
	}

	// return true if the given sqlType is a fixed-length SQL data type
	private boolean isFixedLengthType(String sqlType)
			throws Exception {
		if ("BINARY".equalsIgnoreCase(sqlType) ||
				"BIT".equalsIgnoreCase(sqlType) ||
				"CHAR".equalsIgnoreCase(sqlType) ||
				"NCHAR".equalsIgnoreCase(sqlType)) {
			return true;
		}
		return false;
	}

	private static String replaceXYPosition(String originalStr,
			String inputStr, int pos) {
		// Each match is a run of digits with any pipes after it; the result is rebuilt only from
		// these matches, so "48|192|336" at pos 1 with "200" becomes "48|200|336".
		Pattern p = Pattern.compile("(([0-9]+)\\|*)");
		Matcher m = p.matcher(originalStr);
		String replaceStr = "";
		int counter = 0;
		while (m.find()) {
			// A pos of -1, or one past the last entry, matches no counter and the entries are
			// copied unchanged.
			if (counter == pos) {
				// Either String could be mixed with '|' or not. Must check with
				// replace accordingly
				replaceStr += (m.group().contains("|") ? inputStr + "|"
						: inputStr);
			} else {
				replaceStr += m.group();
			}
			counter++;
		}
		return replaceStr;
	}

	// Add the given JSON element at the position inputted
	public void addJSONObjectAtPos(int pos, JSONObject jsonObject,
			JSONArray jsonArray) throws Exception {

		jsonArray.put(pos, jsonObject);

	}

	// replaces given JSON element. 
	//Required if the entire Name-value pair replaced.
	//Ordinary put will not work
	public void deleteAddJSONAtPos(int pos, JSONObject paramJson,
			JSONArray jsonArray) throws Exception {
		// Removing then putting at the same index keeps the stage at its position instead of
		// merging keys into the old object.
		jsonArray.remove(pos);
		jsonArray.put(pos, paramJson);

	}

	// get the index for max next ID value
	public int getIdxForMaxNextIDInJobJSON(JSONObject jobJSON)
			throws Exception {
		// Finds the stage with the highest NextID, the first one on ties, and returns its index,
		// except that index 0 is returned as 1 when stages exist; an empty or missing array gives
		// 0.
		int arrayLen = 0;
		int max = 0;
		int retIdx = 0;
		if (jobJSON.has("DSStage")) {
			JSONArray DSStageArray = jobJSON.getJSONArray("DSStage");
			arrayLen = DSStageArray.length();
			for (int i = 0; i < arrayLen; i++) {
				JSONObject dsStageObj = (DSStageArray.getJSONObject(i));
				// NextID must be a numeric string in every stage; a missing or non-string value
				// makes this line throw.
				int nextID = Integer.valueOf((String) dsStageObj
						.opt("NextID")).intValue();
				if (i == 0) {
					max = nextID;
					retIdx = i;
				}
				if (nextID > max) {
					retIdx = i;
					max = nextID;
				}
			}
		}

		// NextIDs "9", "3" pick index 0, which becomes 1; NextIDs "2", "9" pick 1 and return it as
		// is.
		if (retIdx == 0 && arrayLen >= 1) {
			retIdx = retIdx + 1;
			return retIdx;
		} else {
			return retIdx;
		}
	}

	/**
	 * Must be called before any add or update that creates parameters, flow variables, derivations
	 * or metabags, since those call the generator.
	 */
	public void setIridGenertor(IRIDGenerator iridGenerator) {
		this.iridGenerator_ = iridGenerator;
	}

	private DSFlowVariable createDSFlowVariable(JSONObject variable) throws Exception {
		DSFlowVariable flowVariableEObject = DataStageXFactory.eINSTANCE.createDSFlowVariable();
		
		// Works on a reparsed copy, so removing keys and writing IDs below leaves the caller's
		// variable object unchanged.
		JSONObject flowVar = new JSONObject(variable.toString());
		JSONArray sourceVariables = null;
		JSONArray valueDerivations = null;
		
		// Source links and derivations are removed from the copy before conversion and rebuilt
		// below as separate objects.
		if (flowVar.has("hasSource_FlowVariable")) {
			sourceVariables = flowVar.getJSONArray("hasSource_FlowVariable");
			flowVar.remove("hasSource_FlowVariable");
		}
		
		if (flowVar.has("hasValue_Derivation")) {
			valueDerivations = flowVar.getJSONArray("hasValue_Derivation");
			flowVar.remove("hasValue_Derivation");
		}
		
		// The factory object made at the top is used only to generate this ID; the converter
		// returns the object that is kept.
		JobJSONUtils.populateJson(flowVar, "_xmeta_repos_object_id", iridGenerator_
				.generateRidForObject(flowVariableEObject));
		
		// simple attributes
		DSFlowVariableConverter converter = new DSFlowVariableConverter();
		flowVariableEObject = converter.toEObject(flowVar);
		
		// add source variables
		if (sourceVariables != null) {
			// Each source is a fresh flow-variable object carrying just the repository ID given in
			// the input.
			for (int i=0; i < sourceVariables.length(); i++) {
				String sourceVarRid = sourceVariables.getString(i);
				DSFlowVariable sourceVarObj = DataStageXFactory.eINSTANCE.createDSFlowVariable();
				sourceVarObj.set_xmeta_repos_object_id(sourceVarRid);
				flowVariableEObject.getHasSource_FlowVariable().add(sourceVarObj);
			}
		}
		
		// add derivations
		if(valueDerivations != null) {
			DSDerivationConverter derivationConverter = new DSDerivationConverter();
			for(int i=0; i<valueDerivations.length(); i++) {
				JSONObject valueDerivation = valueDerivations.getJSONObject(i);
				DSDerivation derivationEObject = DataStageXFactory.eINSTANCE.createDSDerivation();
				// Each derivation gets a new repository ID, written into the copied JSON before it
				// is converted.
				JobJSONUtils.populateJson(valueDerivation, "_xmeta_repos_object_id", iridGenerator_
						.generateRidForObject(derivationEObject));
				derivationEObject = derivationConverter.toEObject(valueDerivation);
				
				flowVariableEObject.getHasValue_Derivation().add(derivationEObject);
			}
		}
		
		return flowVariableEObject;
	}

	
	private void updateFlowVariablesInStage(JSONObject stage,
			JSONArray inputVariables) throws Exception {
		
		// A null list removes the stage's flow variables entirely.
		if(inputVariables == null) {
			if(stage.has("DSFlowVariable")) {
				stage.remove("DSFlowVariable");
			}
			return;
		}
		JSONArray currentVars = null;
		// The old list is detached first; variables not named in the input are dropped.
		if(stage.has("DSFlowVariable")) {
			currentVars = stage.getJSONArray("DSFlowVariable");
			stage.remove("DSFlowVariable");
		}
		
		// Existing variables are looked up by name so a resubmitted variable keeps its stored
		// repository info.
		HashMap<String, JSONObject> valName2Json = buildName2Json(currentVars);
		
		JSONArray flowVariables = new JSONArray();
		
		for(int i=0; i<inputVariables.length(); i++) {
			JSONObject variable = inputVariables.getJSONObject(i);
			String varName = variable.getString("name");
			// A name already on the stage passes that stored entry to copyXmetaInfo and
			// copyDerivation; a new name gets a fresh ID and copyDerivation with no previous
			// entry.
			if(valName2Json.containsKey(varName)) {
				JSONObject currentVal = valName2Json.get(varName);
				DSJsonApiUtil.copyXmetaInfo(currentVal, variable);
				DSJsonApiUtil.copyDerivation(currentVal, variable, "hasValue_Derivation", iridGenerator_);
			} else 			{
				DSFlowVariable flowVariableEObject = DataStageXFactory.eINSTANCE.createDSFlowVariable();
				JobJSONUtils.populateJson(variable, "_xmeta_repos_object_id", iridGenerator_
						.generateRidForObject(flowVariableEObject));
				DSJsonApiUtil.copyDerivation(null, variable, "hasValue_Derivation", iridGenerator_);
			}
			flowVariables.put(variable);
		}
		
		// Input order becomes the stored order; the input objects themselves are stored after the
		// edits above.
		JobJSONUtils.populateJson(stage, "DSFlowVariable", flowVariables);
	}
	
	private HashMap<String, JSONObject> buildName2Json(JSONArray variables) throws Exception {
		HashMap<String, JSONObject> map = new HashMap<String, JSONObject>();
		if(variables != null) {
			for(int i=0; i<variables.length(); i++) {
				JSONObject variable = variables.getJSONObject(i);
				// Duplicate names keep the later entry, since put replaces the earlier mapping.
				map.put(variable.getString("name"), variable);
			}
		}
		return map;
	}
}
