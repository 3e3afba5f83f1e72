/*
 * Applies a list of source-stage updates, each identified by its repository object id, to an
 * existing parallel job held as JSON. The constructor checks the updates against the job and
 * stores them in lists aligned by update position. updateSource then rewrites the job's stages,
 * design view, links and job-level meta bag in place. updateDSStage must run first, since it fills
 * the internal-id, old-name, old-type and current-name lists that the other three rewrites read.
 * The object passed in is changed and returned, not copied.
 */
package com.ibm.iis.web.helper;

import com.ibm.gsk.ikeyman.util.Pair;
import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.web.JobJSONUtils;
import com.ibm.iis.web.converter.DSMetaBagConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class UpdateSourceParallelJobHelper {
	private static final String _class = "UpdateSourceParallelJobHelper::";
	private JSONObject inputJson = null;
	/**
	 * Repository ids of the updates in input order; a position here is the shared index into
	 * views, metaArr, params and the four lists that updateDSStage fills.
	 */
	private ArrayList<String> sourceIds = new ArrayList<String>();
	/**
	 * Filled by updateDSStage with one slot per update; a slot stays null when no stage in the job
	 * carried that update's id.
	 */
	private ArrayList<String> internalIds;
	/**
	 * Stage name before the rename, or null when the update keeps the name.
	 */
	private ArrayList<String> oldNames;
	/**
	 * Stage type before the change, or null when the type is unchanged.
	 */
	private ArrayList<String> oldStageTypeIds;
	/**
	 * Name each matched stage had before this update, whether or not it is renamed.
	 */
	private ArrayList<String> curNames;
	private ArrayList<JSONArray> params = new ArrayList<JSONArray>();
	private ArrayList<DesignView> views = new ArrayList<DesignView>();
	private ArrayList<MetaBuilder> metaArr = new ArrayList<MetaBuilder>();
	/**
	 * CFF stage records keyed by the name given in the update, which is the stage's name after any
	 * rename, so updateDSStage finds them by the rewritten name.
	 */
	private LinkedHashMap<String,JSONArray> records = new LinkedHashMap<String,JSONArray>();
	/**
	 * Non-breaking space that separates LazyLoadInfo entries and bounds the first and last entries
	 * of the meta bag Values string.
	 */
	private static final String lazyLoadInfoSpace = "\u00A0";
	
	public UpdateSourceParallelJobHelper (JSONObject jobJson, JSONArray sources) throws Exception{
		this.inputJson = jobJson;
		readSources (sources);
	}
	
	private void readSources(JSONArray sources) throws Exception{
		String stageType = null;
		String stageName = null;
		String rid = null;
		JSONObject jsonObj = new JSONObject();
		JSONObject viewJSON = new JSONObject();
		JSONArray paramArr = new JSONArray();
		String _method = "readSources: ";
		ArrayList<String> newNames = new ArrayList<String>();
		
		LinkedHashMap <String,String> ridNameMap = JobJSONUtils.getRidNameMap(inputJson);
		// The job must already hold at least one stage with an id, otherwise no update could be
		// matched.
		if (ridNameMap.isEmpty()){
			throw new DSJsonApiException(_class, _method, "Cannot update. There's no connector in the existing job.", null);
		}
		Pair paramCheck = JobJSONUtils.check4DupParamName(sources);		//check for duplicate param names
		if (paramCheck != null){
			throw new DSJsonApiException(_class, _method, "Duplicate DSParameterVal parameterName '"+paramCheck.getSecond()+"' is found in the stage name '"+paramCheck.getFirst()+"'.  DSParameterVal parameterName must be unique." , null);
		}
		paramCheck = JobJSONUtils.check4DupFlowVarName(sources);				//check for duplicate flowvar names
		if (paramCheck != null){
			throw new DSJsonApiException(_class, _method, "Duplicate DSFlowVariable Name '"+paramCheck.getSecond()+"' is found in the stage name [DSStageRecord] '"+paramCheck.getFirst()+"'.  DSFlowVariable name must be unique.", null );
		}
		
		for (int i = 0 ; i < sources.length(); i ++ ){
			MetaBuilder builder = new MetaBuilder();
			jsonObj = sources.getJSONObject(i);
			rid = jsonObj.getString("_xmeta_repos_object_id");
			stageName =	jsonObj.getString("name");
			// Every update must name a stage already in the job by its repository id.
			if (! ridNameMap.containsKey(rid)){
				throw new DSJsonApiException(_class, _method, "Cannot find RID '"+rid+"' in the existing job.", null );
			}
			else{
			// A changed name must not clash with any existing stage name or with a name claimed by
			// an earlier update, e.g. with r1=A and r2=B, renaming r1 to B fails; an unchanged
			// name is stored as null so later steps treat it as no rename.
			if (! ridNameMap.get(rid).equals(stageName)){
				if (ridNameMap.containsValue(stageName) || newNames.contains(stageName)){
					throw new DSJsonApiException(_class, _method, "Duplicate stage name '"+stageName+"' is found. Stage name must be unique within a Container.", null);
				}
				newNames.add(stageName);
			}
			else{
				stageName = null;						
			}
			}
			sourceIds.add(rid);
			stageType =	jsonObj.getString("StageType");
			builder.setRid(rid);
			builder.setStageType(stageType);
			builder.setStageName(stageName);
			
			if (jsonObj.has("description")){
				builder.setDescription(jsonObj.getString("description").trim());
			}
			paramArr = jsonObj.optJSONArray("DSParameterVal");
			if (jsonObj.has("DataConnection")){
				builder.setConnectionName(jsonObj.getString("DataConnection"));
				// Only the XMLProperties entry of the update's parameters is kept for the meta
				// bag; it is null when that entry is absent.
				builder.setXMLProp(getXMLProperties(paramArr));
			}
			viewJSON = jsonObj.optJSONObject("DSDesignView");
			// Exactly one entry per update is added to views, metaArr and params, so the three
			// lists stay aligned with sourceIds.
			views.add(AddSourceParallelJobHelper.buildStageView(viewJSON, stageName, stageType));
			metaArr.add(builder);
			params.add(paramArr);
			
			//buildStageRecord for PX CFF	
			if (stageType.equals("PxCFF") && jsonObj.has("DSStageRecord")){
				JSONArray recordArr = jsonObj.getJSONArray("DSStageRecord");
				paramCheck = JobJSONUtils.check4DupRecordName(recordArr, stageName);
				if (paramCheck != null){
					throw new DSJsonApiException(_class, _method, "Duplicate DSStageRecord Name '"+paramCheck.getSecond()+"' is found in the stage name [DSStageRecord] '"+paramCheck.getFirst()+"'.  DSStageRecord name must be unique.", null);
				}
				records.put(jsonObj.getString("name"), recordArr);
			}
		}
	}
	
	/**
	 * Returns the object given to the constructor; without DSJobDef it comes back unchanged.
	 */
	public JSONObject updateSource() throws Exception{
		if (inputJson.has("DSJobDef")){
				updateJobDef( inputJson.getJSONObject("DSJobDef"));
		}
		return inputJson;
	}
	
	private void updateJobDef(JSONObject json ) throws Exception{
		// Stages are rewritten first because that fills the lists the design view, link and meta
		// bag steps depend on; DSStage and DSDesignView must both exist.
		json.put("DSStage", updateDSStage(json.getJSONArray("DSStage")));
		json.put("DSDesignView", updateDSDesignView(json.getJSONObject("DSDesignView")));
		if (json.has("DSLink")){
			json.put("DSLink", updateDSLink(json.getJSONArray("DSLink")));
		}
		if (json.has("DSMetaBag")){
			json.put("DSMetaBag", updateJobDSMetaBag(json.getJSONObject("DSMetaBag")));
		}
		
		inputJson.put("DSJobDef", json);
	}
	
	private JSONArray updateDSStage(JSONArray dsStageJsonArr) throws Exception{
		JSONObject dsStageObj = new JSONObject();
		JSONArray dsParamValArr = new JSONArray();
		String _method = "updateDSStage: ";
		int count = metaArr.size();
		int index = -1;
		String rid = null;
		String stageType = null;
		String stageName = null;
		String[] internalIdsArr = new String[count];
		String[] oldNamesArr = new String[count];
		String[] oldStageTypeIdsArr = new String[count];
		String[] curNamesArr = new String[count];

		// The loop ends early once every update is matched, since count drops by one for each
		// matched stage.
		for (int i = 0; i < dsStageJsonArr.length() && count > 0; i++){
			dsStageObj = dsStageJsonArr.getJSONObject(i);
			rid = dsStageObj.getString("_xmeta_repos_object_id");
			if (sourceIds.contains(rid)){
				// index is the update's position in sourceIds, and so also in metaArr, params and
				// views.
				index = sourceIds.indexOf(rid);
				internalIdsArr[index] = dsStageObj.getString("InternalID");
				stageName = dsStageObj.getString("name");
				curNamesArr[index] = stageName;
				// A non-null new name means a rename, so the current name is kept as the old name
				// for the view, link and meta bag rewrites.
				if (metaArr.get(index).getStageName() != null){
					oldNamesArr[index] = stageName;
					dsStageObj.put("name", metaArr.get(index).getStageName());					
				}
				else{
					oldNamesArr[index] = null;
				}

				stageType = dsStageObj.getString("StageType");
				if (!metaArr.get(index).getStageType().equals(stageType)){
					oldStageTypeIdsArr[index] = stageType;
					dsStageObj.put("StageType", metaArr.get(index).getStageType());
				}
				else{
					oldStageTypeIdsArr[index] = null;
				}

				// A description that trims to empty deletes shortDescription; a missing
				// description leaves it alone.
				if (metaArr.get(index).getDescription() != null){
					String newDescription = metaArr.get(index).getDescription().trim();
					if (newDescription.length() > 0){
						dsStageObj.put("shortDescription", newDescription);
					}
					else if (newDescription.length() == 0 && dsStageObj.has("shortDescription")){
						dsStageObj.remove("shortDescription");
					}
				}

				// An empty parameter array clears all parameters, a non-empty one is merged into
				// the existing ones, and a missing one leaves them untouched.
				if (params.get(index)!= null && params.get(index).length() == 0){
					dsStageObj.remove("DSParameterVal");
				}
				else if (params.get(index) != null){
					dsParamValArr = dsStageObj.optJSONArray("DSParameterVal");
					dsParamValArr = JobJSONUtils.updateDSParameterVal(dsParamValArr, params.get(index));
					dsStageObj.put("DSParameterVal", dsParamValArr);
				}

				dsParamValArr = dsStageObj.optJSONArray("DSParameterVal");
				// With a connection, the stage needs parameters and either new XMLProperties,
				// which rebuild the meta bag, or an existing meta bag backed by an XMLProperties
				// parameter; without a connection, any old connection and its meta bag are
				// dropped.
				if (metaArr.get(index).getConnectionName() != null){
					JSONObject tempObj = new JSONObject();
					if (dsParamValArr == null){
						throw new DSJsonApiException(_class, _method, "Cannot update. There's no XMLProperties DSParameterVal in the existing job.", null);
					}
					if (metaArr.get(index).getXMLProp() != null){	//User also passed DSMetaBags and DSParameterVal has XMLProperties
						tempObj = buildDSMetaBagJson ( metaArr.get(index).buildOfDSMetaBag());
						// An existing bag keeps its other keys; only the four value strings are
						// replaced.
						if (dsStageObj.has("DSMetaBag")){
							JSONObject bag = dsStageObj.getJSONObject("DSMetaBag");
							bag.put("Names", tempObj.getString("Names"));
							bag.put("Values", tempObj.getString("Values"));
							bag.put("Conditions", tempObj.getString("Conditions"));
							bag.put("Owners", tempObj.getString("Owners"));
							dsStageObj.put("DSMetaBag", bag);
						}
						else{
							dsStageObj.put("DSMetaBag", tempObj);
						}
					}
					else if (dsStageObj.has("DSMetaBag")){	//DSMetaBag exisited before
						if (getXMLProperties (dsParamValArr) == null){
							throw new DSJsonApiException(_class, _method, "Cannot update. There's no XMLProperties DSParameterVal in the existing job.", null );
						}
					}
					else{
						throw new DSJsonApiException(_class, _method, "Cannot update. XMLProperties DSParameterVal needs to be provided for the new connection.", null );
					}
					dsStageObj.put("DataConnection", metaArr.get(index).getConnectionName());				
				}
				else if (dsStageObj.has("DataConnection")){
					dsStageObj.remove("DataConnection");
					dsStageObj.remove("DSMetaBag");
				}
				/**CFF StageRecord*/
				JSONArray newRecords = new JSONArray();
				// Read after any rename, which matches how records was keyed.
				String currentName = dsStageObj.getString("name");
				if (records.containsKey(currentName)){									//exist in what user passed
					newRecords = records.get(currentName);
					// An empty record array for the stage leaves its records as they are.
					if (newRecords.length() != 0){		//User updates an existing record.
						String recordSet = "";
						String stageId = dsStageObj.getString("InternalID");
						JSONArray oldRecords = dsStageObj.optJSONArray("DSStageRecord");	//exists in running deisng(can be null)
						newRecords = JobJSONUtils.buildDSStageRecord(oldRecords, newRecords);
						JSONObject recObj = new JSONObject();
						String recId = null;
						String spacer = "";
						// Each record id is prefixed with the stage's InternalID and joined into
						// RecordSet, e.g. stage V0S1 with records R1 and R2 gives V0S1R1, V0S1R2
						// and RecordSet "V0S1R1|V0S1R2".
						for (int x = 0; x < newRecords.length(); x++){
							recObj = newRecords.getJSONObject(x);
							recId = recObj.getString("InternalID");
							recId = stageId + recId;
							recObj.put("InternalID", recId);		//">NetCFF_31~RT_1~Lnk1"
							newRecords.remove(x);
							newRecords.put(x, recObj);
							recordSet = recordSet + spacer + recId;
							spacer = "|";
						}
						dsStageObj.put("RecordSet", recordSet);
						dsStageObj.put("DSStageRecord", newRecords);
					}
				}
				else if (dsStageObj.has("DSStageRecord")){						//exist in running design (not in what user passed)
					dsStageObj.remove("DSStageRecord");
					dsStageObj.remove("RecordSet");
				}

				dsStageJsonArr.remove(i);
				dsStageJsonArr.put(i, dsStageObj);
				count--;
			}
		}
		// Slots for updates that were never matched stay null in these lists.
		internalIds = new ArrayList<String>(Arrays.asList(internalIdsArr));
		oldNames = new ArrayList<String>(Arrays.asList(oldNamesArr));
		oldStageTypeIds = new  ArrayList<String>(Arrays.asList(oldStageTypeIdsArr));		
		curNames = new ArrayList<String>(Arrays.asList(curNamesArr));
		return dsStageJsonArr;
	}
	
	/**
	 * Returns the valueExpression of the first parameter named XMLProperties, or null for a null
	 * or empty array or when none matches; every entry checked must have a parameterName.
	 */
	private JSONObject getXMLProperties(JSONArray paramArr) throws Exception{
		if (paramArr != null && paramArr.length() > 0){
			JSONObject tempObj = new JSONObject();
			for (int j = 0; j < paramArr.length(); j++){
				tempObj = paramArr.getJSONObject(j);
				if (tempObj.getString("parameterName").equals("XMLProperties")){
					return tempObj.getJSONObject("valueExpression");					
				}
			}	
		}
		return null;
	}
	
	/**
	 * Cuts value into at most size pieces, each starting at a StageID= key; the search begins one
	 * past the current start so the leading key does not split, and each piece drops the one
	 * separator character before the next key. For "StageID=A StageID=B" and size 3, the pieces
	 * are "StageID=A", "StageID=B" and null, and any text from a key beyond size onward is
	 * dropped.
	 */
	private String[] splitLazyLoadInfo(String value, int size){
		String[] lazyLoadInfo = new String[size];
		String key = "StageID=";
		int beginIndex = 0;
		int endIndex = 0;
		for (int i = 0; i < size && endIndex > -1; i++){
			endIndex = value.indexOf(key, beginIndex+1);
			if (endIndex > -1){
				lazyLoadInfo[i] = value.substring(beginIndex, endIndex-1);
				beginIndex = endIndex;
			}
			else{
				lazyLoadInfo[i] = value.substring(beginIndex, value.length());
			}
		}
		return lazyLoadInfo;
	}
	
	private JSONObject updateDSDesignView (JSONObject jsonObj) throws Exception{
		String spacer = "|";
		String loadInfo = jsonObj.getString("LazyLoadInfo");
		// The six pipe lists are aligned by stage position, while LazyLoadInfo pieces are indexed
		// without annotations.
		String[] stageList = jsonObj.getString("StageList").split(Pattern.quote(spacer));
		String[] xSize = jsonObj.getString("StageXSize").split(Pattern.quote(spacer));
		String[] ySize = jsonObj.getString("StageYSize").split(Pattern.quote(spacer));
		String[] xPos = jsonObj.getString("StageXPos").split(Pattern.quote(spacer));
		String[] yPos = jsonObj.getString("StageYPos").split(Pattern.quote(spacer));
		String[] stageTypes = jsonObj.getString("StageTypes").split(Pattern.quote(spacer));
		String[] lazyLoadInfo = splitLazyLoadInfo(loadInfo, stageList.length);		//adjust lazyLoadInfo array
		
		StringBuilder xs = new StringBuilder();
		StringBuilder ys = new StringBuilder();
		StringBuilder xp = new StringBuilder();
		StringBuilder yp = new StringBuilder();
		StringBuilder lazy = new StringBuilder();
		StringBuilder stypes = new StringBuilder();
		StringBuilder slist = new StringBuilder();
		spacer = "";
		String lazySpacer = "";
		
		String STAGENAME = "StageNames=";
		String STAGETYPEIDS = "StageTypeIDs=";

		int annoCount = 0;
		for (int i = 0; i < stageList.length; i++){
			boolean skip = false;
			// Annotations keep their slot in the pipe lists but have no LazyLoadInfo piece, so
			// annoCount shifts the piece index; e.g. types "ID_PALETTEANNOTATION|PxCFF" make stage
			// 1 use piece 0.
			if (stageTypes[i].equals("ID_PALETTEANNOTATION")){
				annoCount++;
				System.out.println("anno count: "+annoCount);
				skip = true;
			}
			// Only stages touched by an update get their StageNames and StageTypeIDs entries
			// replaced, and their size, position and type taken from the update's view.
			if (internalIds.contains(stageList[i])){
				int index = internalIds.indexOf(stageList[i]);
				String oldName = oldNames.get(index);
				String oldType = oldStageTypeIds.get(index);
				if (oldName != null){
					lazyLoadInfo[i-annoCount] = lazyLoadInfo[i-annoCount].replace(STAGENAME+oldName, STAGENAME+metaArr.get(index).getStageName());	//StageNames=xxx
				}
				if (oldType != null){
					lazyLoadInfo[i-annoCount] = lazyLoadInfo[i-annoCount].replace(STAGETYPEIDS+oldType, STAGETYPEIDS+metaArr.get(index).getStageType());
				}
				if (views.get(index)!= null){
					xSize[i] = views.get(index).getxSize()+"";
					ySize[i] = views.get(index).getySize()+"";
					xPos[i] = views.get(index).getxPos()+"";
					yPos[i] = views.get(index).getyPos()+"";
					stageTypes[i] = views.get(index).getStageType();
				}
			}
			xs.append(spacer+xSize[i]);
			ys.append(spacer+ySize[i]);
			xp.append(spacer+xPos[i]);
			yp.append(spacer+yPos[i]);
			stypes.append(spacer+stageTypes[i]);
			slist.append(spacer+stageList[i]);
			if (! skip){
				lazy.append(lazySpacer+lazyLoadInfo[i-annoCount]);	//adjust lazyLoadInfo array
				lazySpacer = lazyLoadInfoSpace;
			}
			spacer = "|";
		}
		jsonObj.put("StageXSize", xs.toString());
		jsonObj.put("StageYSize", ys.toString());
		jsonObj.put("StageXPos", xp.toString());
		jsonObj.put("StageYPos", yp.toString());
		jsonObj.put("StageList", slist.toString());
		jsonObj.put("StageTypes", stypes.toString());
		// Pieces are rejoined with the non-breaking space, while the other lists keep the pipe.
		jsonObj.put("LazyLoadInfo", lazy.toString().trim());
		
		return jsonObj;
	}
	
	/**
	 * Rewrites StageInfo of links whose text before the first '=' is an old stage name or the name
	 * of a stage whose type changed.
	 * replaceFirst treats the names as regular expressions, so special characters in a name change
	 * what is matched.
	 */
	private JSONArray updateDSLink (JSONArray dsLinkArr) throws Exception{
		JSONObject dsLinkObj = new JSONObject();
		int index = -1;

		for (int i = 0; i < dsLinkArr.length(); i ++){
			dsLinkObj = dsLinkArr.getJSONObject(i);
			String stageInfo = dsLinkObj.getString("StageInfo");
			// StageInfo must contain '=', since the text before it is taken as the stage name.
			index = stageInfo.indexOf("=");
			String stageName = stageInfo.substring(0, index);		//part of StageInfo before '='
			// Renamed stage: the first match of the old name is swapped, then the first match of
			// the old type if the type changed.
			if (oldNames.contains(stageName)){
				index = oldNames.indexOf(stageName);
				stageInfo = stageInfo.replaceFirst(stageName, metaArr.get(index).getStageName());
				if (oldStageTypeIds.get(index) != null){
					stageInfo = stageInfo.replaceFirst(oldStageTypeIds.get(index), metaArr.get(index).getStageType());
				}
				dsLinkObj.put("StageInfo", stageInfo);
				dsLinkArr.remove(i);
				dsLinkArr.put(i, dsLinkObj);
			}
			else if (curNames.contains(stageName) && oldStageTypeIds.get(curNames.indexOf(stageName)) != null){
				index = curNames.indexOf(stageName);
				stageInfo = stageInfo.replaceFirst(oldStageTypeIds.get(index), metaArr.get(index).getStageType());
				dsLinkObj.put("StageInfo", stageInfo);
				dsLinkArr.remove(i);
				dsLinkArr.put(i, dsLinkObj);
			}
		}
		return dsLinkArr;
	}

	private JSONObject updateJobDSMetaBag (JSONObject jsonObj) throws Exception{
		String spacer = "";
		String values = jsonObj.optString("Values").trim();
		StringBuilder valueBuilder = new StringBuilder();
		if (values == null ) return jsonObj;
			
		String[] valueArr = values.split(Pattern.quote("|"));
		for (int i = 0; i < valueArr.length; i++){
			String value = valueArr[i];
			System.out.println("valueInfo Before: "+value);
			if (i == 0){
				int index = value.lastIndexOf(lazyLoadInfoSpace);
				value = value.substring(index +1);
			}
			if (i == valueArr.length-1 && i > 0){
				int index = value.indexOf(lazyLoadInfoSpace);
				if (index != -1){					
					value = value.substring(0, index);
				}
			}
			// A matching name is replaced at every place it occurs inside that element.
			if (oldNames.contains(value)){
				int index = oldNames.indexOf(value);
				valueArr[i] = valueArr[i].replace(value, metaArr.get(index).getStageName());
				System.out.println("valueInfo After: "+valueArr[i]);				
			}
			valueBuilder.append(spacer+valueArr[i]);					
			spacer = "|";
		}
		jsonObj.put("Values", valueBuilder.toString());
		return jsonObj;
	}

	/**
	 * Converts the meta bag model built by MetaBuilder into the JSON form stored under DSMetaBag.
	 */
	private JSONObject buildDSMetaBagJson (EObject curTopEObject) throws Exception{
		DSMetaBagConverter dsMetaBagConverter = new DSMetaBagConverter();
		return dsMetaBagConverter.toJson(curTopEObject);
	}
}
