/*
 * Adds new source stages to a parallel job's JSON definition. The constructor checks each source
 * entry and parses it up front into three parallel lists, indexed by source position: design view,
 * parameter values and stage metadata. It also builds stage records for PxCFF stages, keyed by
 * stage name. createSource then writes all of this into the job's DSJobDef in place. It extends
 * the design view's pipe-separated stage lists, hands out stage IDs from NextStageID, and appends
 * one DSStage JSON object per source. Both steps share the stage ID counter, so the design view is
 * updated before the stages are built.
 */
package com.ibm.iis.web.helper;

import ASCLModel.ParamUsageEnum;

import DataStageX.DSParamValEnum;
import DataStageX.DSParameterVal;
import DataStageX.DSStage;
import DataStageX.DataStageXFactory;

import com.ibm.gsk.ikeyman.util.Pair;
import com.ibm.iis.api.helper.DSConnectorXMLRejectSettingsConverterHelper;
import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.web.JobJSONUtils;
import com.ibm.iis.web.converter.DSStageConverter;
import com.ibm.xmeta.util.id.IRIDGenerator;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class AddSourceParallelJobHelper {
	/**
	 * Every DSStage and DSParameterVal built here comes from this shared factory and RID
	 * generator.
	 */
	private static DataStageXFactory factory = DataStageXFactory.eINSTANCE;
	private static IRIDGenerator iridGenerator = RIDGeneratorFactory.createRIDGenerator();
	private DSConnectorXMLRejectSettingsConverterHelper xmlRejConverter;
	/**
	 * A no-break space separates the per-stage entries in LazyLoadInfo, while "|" separates the
	 * fields within one entry.
	 */
	private static final String lazyLoadInfoSpace = "\u00A0";
	private static final String _class = "AddSourceParallelJobHelper";
	private JSONObject inputJson;
	/**
	 * views, params and metaArr are filled in source order by readSourceJson, so element i of each
	 * list describes source i.
	 */
	private ArrayList<DesignView> views;
	private ArrayList<ArrayList<DSParameterVal>> params;
	private ArrayList<MetaBuilder> metaArr;
	/**
	 * Keyed by stage name and filled only for PxCFF stages.
	 */
	private HashMap<String, JSONArray> stageRecord;
	/**
	 * The defaults "V0" and 0 are replaced by the design view's InternalID and NextStageID when
	 * present. Each stage ID is internalId + "S" + nextStageId.
	 */
	private String internalId;
	private int nextStageId;
	/**
	 * Position of the source being read. buildDSParameterVal uses it to attach XML settings to the
	 * matching MetaBuilder.
	 */
	private int index;
	private int size;
	
	/**
	 * All parsing and checking happens here, so a bad source fails construction with
	 * DSJsonApiException before the job JSON is touched.
	 */
	public AddSourceParallelJobHelper(JSONObject jobJson, JSONArray sources) throws Exception{
		this.xmlRejConverter = new DSConnectorXMLRejectSettingsConverterHelper();
		this.inputJson = null;
		this.views = new ArrayList<DesignView>();
		this.params = new ArrayList<ArrayList<DSParameterVal>>();
		this.metaArr = new ArrayList<MetaBuilder>();
		this.stageRecord = new HashMap<String, JSONArray>();
		this.internalId = "V0";
		this.nextStageId = 0;
		this.index = 0;
		this.size = 0;
		this.inputJson = jobJson;
		// size sets how many entries every later loop reads from views, params and metaArr.
		this.size = sources.length();
		readSourceJson(sources);	
	}

	private void readSourceJson(JSONArray inputSources)
			throws Exception {
		JSONObject view = new JSONObject();
		JSONObject source = new JSONObject();
		JSONArray paramVal = new JSONArray();
		JSONArray recordArr = new JSONArray();
		String stageType = null;
		String stageName = null;
		boolean notEmptyList = false;
		ArrayList<DSParameterVal> paramsArr = new ArrayList<DSParameterVal>();
		MetaBuilder builder;
		Pair paramCheck = null;
		String rid = null;
		ArrayList<String> stageNameList = new ArrayList<String>();
		String _method = "readSourceJson: ";
		// These duplicate checks run over the whole input before any entry is parsed: stage names
		// across sources, then parameter names and flow variable names within each stage.
		String result = JobJSONUtils.check4DuplicateName(inputSources);
		if (result != null) {
			throw new DSJsonApiException(_class, _method,
					"Duplicate stage name '"
							+ result
							+ "' is found in input. Stage name must be unique within a Container.",
					null);
		}
		paramCheck = JobJSONUtils.check4DupParamName(inputSources);
		if (paramCheck != null) {
			throw new DSJsonApiException(_class, _method,
					"Duplicate DSParameterVal parameterName '"
							+ paramCheck.getSecond() + "' is found in the stage name '"
							+ paramCheck.getFirst() + "'.  DSParameterVal parameterName must be unique.",
					null);
		}
		paramCheck = JobJSONUtils.check4DupFlowVarName(inputSources);
		if (paramCheck != null) {
			throw new DSJsonApiException(_class, _method,
					"Duplicate DSFlowVariable Name '"
							+ paramCheck.getSecond() + "' is found in the stage name [DSStageRecord] '"
							+ paramCheck.getFirst() + "'.  DSFlowVariable name must be unique.",
					null);
		}
		// Names of stages already in the job. A new source that reuses one is rejected inside the
		// loop.
		stageNameList = JobJSONUtils.getStageNames(inputJson);
		if (!stageNameList.isEmpty()) {
			notEmptyList = true;
		}
		for (int i = 0; i < size; i++) {
			builder = new MetaBuilder();
			index = i;
			source = inputSources.getJSONObject(i);
			stageName = source.getString("name");
			if (notEmptyList && stageNameList.contains(stageName)) {
				throw new DSJsonApiException(_class, _method,
						"Duplicate stage name '"
								+ stageName
								+ "' is found. Stage name must be unique within a Container.",
						null);
			}
			builder.setStageName(stageName);
			// A description that is blank after trimming is left unset, so the DSStage gets no
			// short description.
			if (source.has("description")) {
				if (source.getString("description").trim().length() > 0) {
					builder.setDescription(source.getString("description")
							.trim());
				}
			}
			// Only temporary RIDs prefixed "tempRid_" are accepted. The value later becomes the
			// DSStage's repository object id.
			rid = source.optString("_xmeta_repos_object_id");
			if (rid == null || !rid.startsWith("tempRid_")) {
				throw new DSJsonApiException(_class, _method,
						"RID is missing or isn't in the right format (tempRid_xxx) for the stage '"
								+ stageName + "'.", null);
			}
			builder.setRid(rid);
			stageType = source.getString("StageType");
			builder.setStageType(stageType);
			if (source.has("DataConnection")) {
				builder.setConnectionName(source.getString("DataConnection"));
			}
			// The builder must be in metaArr before buildDSParameterVal runs, because that method
			// reaches it through metaArr.get(index).
			metaArr.add(builder);
			// A missing DSParameterVal array shows up as JSONException and is rethrown as
			// DSJsonApiException naming the stage type.
			try {
				paramVal = source.getJSONArray("DSParameterVal");
			} catch (JSONException e) {
				throw new DSJsonApiException(_class, _method,
						"DSParameterVal" + " is required for connection "
								+ stageType, null);
			}
			paramsArr = buildDSParameterVal(paramVal);
			params.add(i, paramsArr);
			view = source.getJSONObject("DSDesignView");
			views.add(i, buildStageView(view, stageName, stageType));
			// Only PxCFF stages get a stageRecord entry. One without DSStageRecord still gets an
			// entry built from null records.
			if (stageType.equals("PxCFF")) {
				if (source.has("DSStageRecord")) {
					recordArr = source.getJSONArray("DSStageRecord");
					paramCheck = JobJSONUtils.check4DupRecordName(recordArr, stageName);
					if (paramCheck != null) {
						throw new DSJsonApiException(_class, _method,
								"Duplicate DSStageRecord Name '"
										+ paramCheck.getSecond() + "' is found in the stage name [DSStageRecord] '"
										+ paramCheck.getFirst() + "'.  DSStageRecord name must be unique.",
								null);
					}
					stageRecord.put(stageName,
							JobJSONUtils.buildDSStageRecord(null, recordArr));
				} else {
					stageRecord.put(stageName,
							JobJSONUtils.buildDSStageRecord(null, null));
				}
			}
		}
	}
	
	/**
	 * Size and position arrive as strings and are parsed as ints, so a non-numeric value throws
	 * NumberFormatException. stageTypeId is the source's StageType, while the design view's own
	 * StageType is stored separately.
	 */
	protected static DesignView buildStageView(JSONObject json, String stageName, String stageTypeId) throws Exception{
		DesignView view = new DesignView();
		if (json == null) {
			return null;
		}
		view.setxSize(Integer.parseInt(json.getString("StageXSize")));
		view.setySize(Integer.parseInt(json.getString("StageYSize")));
		view.setxPos(Integer.parseInt(json.getString("StageXPos")));
		view.setyPos(Integer.parseInt(json.getString("StageYPos")));
		view.setStageType(json.getString("StageType"));
		view.setStageName(stageName);
		view.setStageTypeId(stageTypeId);
		return view;
	}
	/**
	 * Changes the job JSON given to the constructor and returns that same object. A job without
	 * DSJobDef is returned unchanged.
	 */
	public JSONObject createSource() throws Exception {
		if (inputJson.has("DSJobDef")) {
			updateJobDef(inputJson.getJSONObject("DSJobDef"));
		}
		return inputJson;
	}

	private void updateJobDef(JSONObject json) throws Exception {
		// The design view is updated first so that stage IDs are assigned there and reused by
		// updateDSStage. Without a design view, updateDSStage assigns the IDs itself.
		if (json.has("DSDesignView")) {
			json.put("DSDesignView", updateDesignView(json.getJSONObject("DSDesignView")));
		}
		if (json.has("DSStage")) {
			json.put("DSStage", updateDSStage(json.getJSONArray("DSStage")));
		} else {
			// A job with no DSStage array gets a new one holding only the added stages.
			json.put("DSStage", updateDSStage(new JSONArray()));
		}
		inputJson.put("DSJobDef", json);
	}

	/**
	 * Example: two sources A and B, InternalID "V0", NextStageID "3". They get IDs V0S3 and V0S4,
	 * and StageList gains "V0S3|V0S4". LazyLoadInfo gains
	 * "StageID=V0S3|StageNames=A|StageTypeIDs=T|" then a no-break space, then the same form for
	 * V0S4. NextStageID becomes 5.
	 */
	private JSONObject updateDesignView(JSONObject jsonObj)
			throws Exception {
		String xSize = "", ySize = "", xPos = "", yPos = "", stageTypes = "", stageLists = "", loadInfo = "", nobreakspace = "", spacer = "";
		String stageId = null;
		if (jsonObj.has("InternalID")) {
			internalId = jsonObj.getString("InternalID");
		}
		if (jsonObj.has("NextStageID")) {
			nextStageId = Integer.parseInt(jsonObj.getString("NextStageID"));
		}
		for (int i = 0; i < size; i++) {
			stageId = assignNextStageId(i);
			xSize = xSize + spacer + views.get(i).getxSize();
			ySize = ySize + spacer + views.get(i).getySize();
			xPos = xPos + spacer + views.get(i).getxPos();
			yPos = yPos + spacer + views.get(i).getyPos();
			stageTypes = stageTypes + spacer + views.get(i).getStageType();
			stageLists = stageLists + spacer + views.get(i).getStageId();
			// spacer becomes "|" only after the first values are added, so the lists get no
			// leading separator. Each loadInfo entry still ends with "|".
			spacer = "|";
			loadInfo = loadInfo + nobreakspace + "StageID=" + stageId
					+ spacer + "StageNames=" + views.get(i).getStageName()
					+ spacer + "StageTypeIDs=" + views.get(i).getStageTypeId()
					+ spacer;
			nobreakspace = lazyLoadInfoSpace;
		}
		jsonObj = buildStageData(jsonObj, xSize, ySize, xPos, yPos, stageTypes,
				stageLists, loadInfo);
		return jsonObj;
	}

	/**
	 * Gives view i the stage ID internalId + "S" + nextStageId and moves the counter on.
	 */
	private String assignNextStageId(int i) {
		// With internalId "V0" and counter 7 this yields "V0S7" and leaves the counter at 8.
		String stageId = internalId + "S" + nextStageId;
		views.get(i).setStageId(stageId);
		nextStageId++;
		return stageId;
	}

	/**
	 * Existing values come first, joined to the new ones by "|", so added stages follow the job's
	 * current stages. Only StageXSize is tested; the other five lists are read with getString.
	 * NextStageID is written back as the counter after the last assignment.
	 */
	private JSONObject buildStageData(JSONObject json, String xSize,
			String ySize, String xPos, String yPos, String type, String list,
			String info) throws Exception {
		if (json.has("StageXSize") && !json.isNull("StageXSize")) {
			xSize = json.getString("StageXSize") + "|" + xSize;
			ySize = json.getString("StageYSize") + "|" + ySize;
			xPos = json.getString("StageXPos") + "|" + xPos;
			yPos = json.getString("StageYPos") + "|" + yPos;
			type = json.getString("StageTypes") + "|" + type;
			list = json.getString("StageList") + "|" + list;
		}
		if (json.has("LazyLoadInfo")) {
			info = json.getString("LazyLoadInfo") + lazyLoadInfoSpace + info;
		}
		json.put("NextStageID", Integer.toString(nextStageId));
		json.put("StageXSize", xSize);
		json.put("StageYSize", ySize);
		json.put("StageXPos", xPos);
		json.put("StageYPos", yPos);
		json.put("StageTypes", type);
		json.put("StageList", list);
		json.put("LazyLoadInfo", info);
		return json;
	}

	/**
	 * Each source becomes a DSStage EObject, is converted to JSON by DSStageConverter and
	 * adjusted, then is appended to the given array, which is returned.
	 */
	private JSONArray updateDSStage(JSONArray dsStageJsonArr) throws Exception {
		JSONObject json = new JSONObject();
		JSONObject rec = new JSONObject(), param;
		String id = null;
		String recId = null;				
		String recordSet = null;
		String stageName = null;
		String spacer;
		String tempStr;
		JSONArray records = new JSONArray();
		JSONArray paramArr;
		DSStage dsStage;
		for (int i = 0; i < size; i++) {
			id = views.get(i).getStageId();
			// The ID is null when updateDesignView did not run, that is, when DSJobDef has no
			// DSDesignView.
			if (id == null) {
				id = assignNextStageId(i);
			}
			stageName = views.get(i).getStageName();
			dsStage = factory.createDSStage();
			dsStage.set_xmeta_repos_object_id(metaArr.get(i).getRid());
			dsStage.setStageTypeClassName("CustomStage");
			dsStage.setInternalID(id);
			dsStage.setNextID(1);
			dsStage.setAllowColumnMapping(false);
			dsStage.setIsSystem(false);
			dsStage.setStageType(views.get(i).getStageTypeId());
			dsStage.setName(stageName);
			dsStage.setNextRecordID(0);
			dsStage.setStageTypeIsActive(false);
			if (metaArr.get(i).getDescription() != null) {
				dsStage.setShortDescription(metaArr.get(i).getDescription());
			}
			tempStr = metaArr.get(i).getConnectionName();
			// A meta bag is built when the stage names a data connection, or has XML reject
			// settings with at least one RejectDataElements entry.
			if ((tempStr != null)
					|| (metaArr.get(i).getXMLRej() != null && metaArr.get(i)
							.getXMLRej().getJSONArray("RejectDataElements")
							.length() != 0)) {
				if (tempStr != null) {
					dsStage.setDataConnection(tempStr);
				}				
				dsStage.setOf_DSMetaBag(metaArr.get(i).buildOfDSMetaBag());
			}
			// When present, XMLProperties is the last entry of params.get(i) (see
			// buildDSParameterVal), and the block below relies on that.
			dsStage.getHas_ParameterVal().addAll(params.get(i));
			json = buildDSStageEObjectJson(dsStage);
			// XMLProperties was built with a placeholder " " value. Here the last converted
			// parameter gets the original valueExpression JSON object instead. The name check
			// leaves the placeholder in place if the last entry is some other parameter.
			if (metaArr.get(i).getXMLProp() != null) {
				paramArr = json.getJSONArray("DSParameterVal");
				param = paramArr.getJSONObject(paramArr.length()-1);
				if(param.getString("parameterName").equals("XMLProperties")) {
					param.put("valueExpression", metaArr.get(i).getXMLProp());
					paramArr.remove(paramArr.length()-1);
					paramArr.put(paramArr.length(), param);
					json.put("DSParameterVal", paramArr);
				}
			}
			// Record IDs are prefixed with the stage ID, e.g. stage "V0S3" and record "R1" give
			// "V0S3R1". RecordSet lists the prefixed IDs joined by "|". The records stored in
			// stageRecord are changed themselves.
			if (stageRecord.containsKey(stageName)) {
				records = stageRecord.get(stageName);
				recordSet = "";
				spacer = "";
				for (int x = 0; x < records.length(); x++) {
					rec = records.getJSONObject(x);
					recId = id + rec.getString("InternalID");
					rec.put("InternalID", recId);
					records.remove(x);
					records.put(x, rec);
					recordSet = recordSet + spacer + recId;
					spacer = "|";
				}
				json.put("RecordSet", recordSet);
				json.put("DSStageRecord", records);
			}		
			dsStageJsonArr.put(json);
		}
		return dsStageJsonArr;
	}
		
	/**
	 * Converts entries in input order. XMLProperties keeps its JSON value on the current
	 * MetaBuilder and becomes one " " parameter added at the end, using the usage and ParamType of
	 * the last such entry. XMLRejectSettings is turned into a string by the converter, and its
	 * JSON is also kept for the meta bag. Any other entry takes valueExpression as a string when
	 * present; otherwise no value is set.
	 */
	private ArrayList<DSParameterVal> buildDSParameterVal(JSONArray jsonArr) throws Exception
	{
		ArrayList<DSParameterVal> paramArr = new ArrayList<DSParameterVal>();
		JSONObject json = new JSONObject();
		String paramTypeProp = null;	
		String usageProp = null;
		String name = null;
		String value = null;
		boolean isXMLProp = false;
		for (int i = 0; i < jsonArr.length(); i++) {
			json = jsonArr.getJSONObject(i);			
			name = json.getString("parameterName");
			value = null;
		    if(name.equals("XMLProperties")) {
		    	isXMLProp = true;		    	
		    	usageProp = json.getString("usage");
				paramTypeProp = json.getString("ParamType");
				metaArr.get(index).setXMLProp(json.getJSONObject("valueExpression"));
		    } else {	
		    	if (name.equals("XMLRejectSettings")) {
		    		JSONObject valueEx = json.getJSONObject("valueExpression");
		    		value = xmlRejConverter.convertXMLRejectSettingsToString(valueEx);
		    		System.out.println("value: " + value);
					metaArr.get(index).setXMLRej(json.getJSONObject("valueExpression"));
		    	} else if (json.has("valueExpression")) {
					value = json.getString("valueExpression");
				}
				paramArr.add(buildDSParamValProperties(name, value , json.getString("usage"), json.getString("ParamType")));
				
			}
		}
		if (isXMLProp) {
			paramArr.add(buildDSParamValProperties("XMLProperties", " " , usageProp, paramTypeProp));
		}
		return paramArr;
	}
	
	/**
	 * Each parameter gets a fresh RID. usage and ParamType are resolved by name through their
	 * enums, and a null value leaves the value expression unset.
	 */
	private DSParameterVal buildDSParamValProperties(String name, String value, String usage, String paramType) throws Exception {
		DSParameterVal paramVal = factory.createDSParameterVal();
		paramVal.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(paramVal));
		paramVal.setParameterName(name);
		if (value != null) {
			paramVal.setValueExpression(value);
		}
		paramVal.setUsage(ParamUsageEnum.getByName(usage));
		paramVal.setParamType(DSParamValEnum.getByName(paramType));
		return paramVal;
	}
	
	private JSONObject buildDSStageEObjectJson(EObject curTopEObject) throws Exception{
		// if DSStage object json is required to facilitate create DSStage,
		// just get this json and manipulate DSParameterVal/DSMetaBag or whatever of that JSONObject
		DSStageConverter dsStageConverter = new DSStageConverter();
		// A new converter is created for each stage.
		return dsStageConverter.toJson(curTopEObject);
	}
	
}
