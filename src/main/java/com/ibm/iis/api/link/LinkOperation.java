/*
 * Edits a job definition held as JSON, with stage, link and design-view sections, and builds the
 * DataStage model objects that a new link needs. The three instance entry points each hand the job
 * JSON to a new LinkCreate, LinkRemove or LinkUpdate worker. The static helpers find stages and
 * links by repository id (RID) or internal id, add pins to stage JSON, and rewrite the design
 * view's pipe-delimited LazyLoadInfo string. The instance methods build output pins, input pins,
 * meta bags and filter constraints, and each gets a fresh RID from the shared IRIDGenerator. A
 * pin's internal id comes from the stage's NextID, so a pin must be created before it is inserted,
 * because the insert step increments NextID.
 */
package com.ibm.iis.api.link;

import ASCLModel.ConstraintUsageEnum;
import ASCLModel.LinkTypeEnum;

import DataStageX.DSDataItemProps;
import DataStageX.DSFilterConstraint;
import DataStageX.DSInputPin;
import DataStageX.DSLink;
import DataStageX.DSMetaBag;
import DataStageX.DSOutputPin;
import DataStageX.DataStageXFactory;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.web.DSJsonApiUtil;
import com.ibm.iis.web.JobJSONUtils;
import com.ibm.iis.web.converter.DSInputPinConverter;
import com.ibm.iis.web.converter.DSOutputPinConverter;
import com.ibm.xmeta.util.id.IRIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class LinkOperation {
	
	private static final String _class = LinkOperation.class.getSimpleName();
	public static final String ATTRIBUTE_LINK_TYPE         = "linkType";
	public static final String ATTRIBUTE_STAGE_INFO        = "StageInfo";
	public static final String ATTRIBUTE_TO_INPUTPIN       = "to_InputPin";
	public static final String ATTRIBUTE_FROM_OUTPUTPIN    = "from_OutputPin";
	public static final String ATTRIBUTE_PARTNER           = "Partner";
	public static final String ATTRIBUTE_STAGE_TYPE_CLASS_NAME = "StageTypeClassName";
	public static final String ATTRIBUTE_CONDITION_NOT_MET = "ConditionNotMet";
	public static final String ATTRIBUTE_LOOKUP_FAIL       = "LookupFail";
	public static final String ATTRIBUTE_FILTER_EXPRESSION = "filterExpression";
	public static final String ATTRIBUTE_SOURCE_COLUMN_ID  = "SourceColumnID";
	public static final String ATTRIBUTE_VALUES            = "Values";
	public static final String ATTRIBUTE_STAGE_TYPE        = "StageType";
	public static final String LINK_TYPE_REFERENCE_LITERAL = "REFERENCE";
	public static final String LINK_TYPE_REJECT_LITERAL    = "REJECT";
	/**
	 * Used by createDSInputPin when the caller passes null for lookupFail; the conditionNotMet
	 * default below is used the same way.
	 */
	public static final String ATTRIBUTE_LOOKUP_FAIL_DEFAULT     = "fail";
	public static final String ATTRIBUTE_CONDITION_NOT_MET_DEFAULT = "fail";
	
	public static final String LINK_INPUT_FROM_STAGE_RID = "fromStageRid";
	public static final String LINK_INPUT_TO_STAGE_RID = "toStageRid";
	public static final String LINK_INPUT_LOOKUP_CONDITION = "lookupCondition";
	public static final String LINK_INPUT_RT_COLUMN_PROP = "RTColumnProp";
	public static final String LINK_INPUT_TRANSFORMER_CONSTRAINT = "transformerConstraint";
	public static final String LINK_INPUT_PARTITIONING = "partitioning";
	
	public static final String SEQUENTIAL_FILE_STAGE_TYPE  = "PxSequentialFile";
	public static final String LOOKUP_STAGE_TYPE           = "PxLookup";
	public static final String TRANSFORMER_STAGE_TYPE      = "CTransformerStage";
	public static final String FUNNEL_STAGE_TYPE           = "PxFunnel";
	public static final String JOIN_STAGE_TYPE             = "PxJoin";
	public static final String MERGE_STAGE_TYPE            = "PxMerge";	
	public static final String USAGE_IN                    = "IN";
	public static final String CONTEXT_NONE                = "none";
	public static final String CONTEXT_SOURCE              = "source";
	public static final String CONTEXT_TARGET              = "target";
	
	/**
	 * Shared by every instance method that needs a new RID: pins, meta bags, filter constraints
	 * and DSDataItemProps. The static helpers never read it. It is only set by the constructor, so
	 * it must be non-null before any create method runs.
	 */
	private IRIDGenerator iridGenerator = null;
	
	
	/**
	 * Turns a context word into the numeric code that updateContextParam writes under
	 * XMLProperties Common/Context, e.g. "source" becomes "1". It is built with an anonymous
	 * subclass and an instance initializer, which is why the subclass declares its own
	 * serialVersionUID.
	 */
	public static final HashMap<String, String> CONTEXT_MAP =
	new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(CONTEXT_NONE, "0");
			put(CONTEXT_SOURCE, "1");
			put(CONTEXT_TARGET, "2");
		}
	};
	
	
	/**
	 * Constructor
	 */
	public LinkOperation(IRIDGenerator _iridGenerator)
	{
		this.iridGenerator = _iridGenerator;
	}
	
	
	/**
	 * Add a link to a job definition JSON object
	 * @param jobJson
	 * @param linkInput
	 * @return
	 * @throws Exception
	 */
	public JSONObject addLinkToJob(JSONObject jobJson, JSONObject linkInput) throws Exception
	{			
		// A new worker is built on every call and given the generator and this instance. No worker
		// state is kept between calls.
		LinkCreate createLink = new LinkCreate(iridGenerator, this);
		return createLink.addLinkToJob(jobJson, linkInput);
	}
	
	
	/**
	 * Remove a link from a job definition JSON object
	 * @param jobJson
	 * @param linkId
	 * @return
	 * @throws Exception
	 */
	public JSONObject removeLinkFromJob(JSONObject jobJson, String linkId) throws Exception
	{
		// LinkRemove takes no generator, because this class gives a removal nothing that would
		// need a new RID.
		LinkRemove  worker = new LinkRemove();
		return worker.removeLinkJson(jobJson, linkId);
	}
	
	
	/**
	 * Update a link on a job job definition JSON object
	 * @param jobJson
	 * @param linkInput
	 * @return
	 * @throws Exception
	 */
	public JSONObject updateLinkToJob(JSONObject jobJson, JSONObject linkInput) throws Exception
	{
		LinkUpdate linkUpdate = new LinkUpdate(iridGenerator, this);
		return linkUpdate.updateLinkOnJob(jobJson, linkInput);
	}
	

	/**
	 * Keeps two parameters in step. It sets the "Context" parameter's valueExpression to the
	 * context word, and writes that word's code from CONTEXT_MAP into the XMLProperties
	 * valueExpression. If several parameters share one of these names, the last one in the array
	 * is the one that gets updated.
	 */
	public static void updateContextParam(JSONObject stage, String contextValue) throws Exception
	{
		// A null stage, or a stage without a parameter list, is left as it is and raises no error.
		if (stage == null ||
			stage.has("DSParameterVal") == false)
		{
			return;
		}
		
		JSONObject           context = null;
		JSONObject           xmlProp = null;
		
		JSONArray params = stage.getJSONArray("DSParameterVal");
		
		for (int i = 0; i < params.length(); i++)
		{
			JSONObject param = params.getJSONObject(i);
			if (param.has("parameterName") &&
				param.getString("parameterName").equals("Context"))
			{
				context = param;
			}			
			else if (param.has("parameterName") &&
					 param.getString("parameterName").equals("XMLProperties"))
			{
				xmlProp = param;
			}			
		}
		
		// Nothing is written unless both parameters were found, so the word and its numeric code
		// cannot drift apart.
		if (xmlProp != null &&
			context != null)
		{
			context.put("valueExpression", contextValue);
			
			xmlProp.getJSONObject("valueExpression").getJSONObject("Common").put("Context", CONTEXT_MAP.get(contextValue));
		}			
	}
	
	
	/**
	 * Linear scan that returns the position of the first element whose _xmeta_repos_object_id
	 * equals rid, or -1 when there is none. Every element must carry that key.
	 */
	public static int findObjectIndexByRID(JSONArray array, String rid) throws Exception
	{
		for (int i = 0; i < array.length(); i++)
		{
			JSONObject obj = array.getJSONObject(i);
			if (obj.getString("_xmeta_repos_object_id").equals(rid))
			{
				return i;
			}
		}		
		return -1;
	}


	/**
	 * The link's from_OutputPin value is the RID of an output pin. The method searches the
	 * DSOutputPin array of every stage for that RID and returns the index of the owning stage in
	 * DSStage. Stages without output pins are skipped. It returns -1 when the link has no source
	 * pin or no stage owns it.
	 */
	public static int getSourceStageIndex (JSONObject linkJson,
										   JSONObject jobDef)
										   throws Exception
	{
		if (!linkJson.has(ATTRIBUTE_FROM_OUTPUTPIN))
		{
			return -1;
		}
		
		String linkOutputPin = linkJson.getString(ATTRIBUTE_FROM_OUTPUTPIN);
		JSONArray stages = jobDef.getJSONArray("DSStage");
		
		for (int i = 0; i < stages.length(); i++)
		{
			JSONObject stage = stages.getJSONObject(i);
			
			if (!stage.has("DSOutputPin"))
			{
				continue;
			}
			
			JSONArray outputPins = stage.getJSONArray("DSOutputPin");
			
			for (int j = 0; j < outputPins.length(); j++)
			{
				JSONObject outputPin = outputPins.getJSONObject(j);
				
				if (outputPin.getString("_xmeta_repos_object_id").equals(linkOutputPin))
				{
					return i;
				}
			}			
		}
	
		return -1;		
	}
	
	
	/**
	 * Like findObjectIndexByRID, but it returns the stage object itself, or null when no stage has
	 * that RID.
	 */
	public static JSONObject findStageByRID (JSONArray stages, String rid) throws Exception
	{
		JSONObject foundStage = null;
		
		for (int i = 0; i < stages.length(); i++)
		{
			JSONObject stage = stages.getJSONObject(i);
			if (stage.getString("_xmeta_repos_object_id").equals(rid))
			{
				foundStage = stage;
				break;
			}
		}
		
		return foundStage;
	}
	
	
	/**
	   * Get stage index by Stage's internal ID
	   * 
	   * @param   internalID
	   * @param   stage array
	   * @throws  Exception
	   * @return  int index
	   * 
	   */
	public static int getStageIndexByInternalID(String internalID, JSONArray stages)
			                                            	throws Exception {
		
		// Returns the first match, so if two stages share an InternalID the later one is never
		// found. Every stage must have an InternalID string.
		for (int i = 0; i < stages.length(); i++) {
			JSONObject stage = stages.getJSONObject(i);

			if (stage.getString("InternalID").equals(internalID)) {
				return i;
			}
		}

		return -1;
	}

	
	/**
	 * Remove a sub string from the 'original' string
	 * e.g.   original:  "aaa|bbb|ccc|ddd",
	 *        substring: "ccc"
	 *        result:    "aaa|bbb|ddd"
	 */
	public static String removeSubString (String original, String substring)
	{
		// Shortcut for a list that holds only the removed item, e.g. "ccc" minus "ccc" gives "".
		if (original.equals(substring))
		{
			return "";
		}
		
		char separator = '|';
		// The '|' character is quoted because in a regex it means alternation. Splitting on a bare
		// "|" would break the string into single characters.
		String[] tokens = original.split(Pattern.quote(separator+""));
		String result = "";
		
		// Removes every token equal to substring, not just the first, e.g. "aaa|ccc|bbb|ccc" minus
		// "ccc" gives "aaa|bbb". Empty tokens before the first kept token vanish, because they add
		// nothing while result is still empty.
		for (int i = 0; i < tokens.length; i++)
		{
			if (!tokens[i].equals(substring))
			{
				if (result.length() > 0)
				{
					result = result + separator + tokens[i];
				}
				else
				{
					result = tokens[i];
				}				
			}
		}
		
		return result;
	}

	
	/**
	 * Insert an outputpin to the source stage's outputpin array
	 */
	public static void insertOutputPin2SourceStage(DSOutputPin dsOutputPin, JSONObject sourceStage) throws Exception
	{
		// Adds the pin to the stage in two places, the DSOutputPin JSON array and the
		// pipe-separated OutputPins id list, and then moves NextID forward so the next pin gets a
		// new internal id.
		DSOutputPinConverter outPinConverter = new DSOutputPinConverter();
		JSONObject outPinJson = outPinConverter.toJson(dsOutputPin);		

		if (sourceStage.has("DSOutputPin"))
		{
			JSONArray  outputPins = sourceStage.getJSONArray("DSOutputPin");
			outputPins.put(outPinJson);
			// This branch expects OutputPins to exist whenever DSOutputPin does. It appends the
			// new id, e.g. "144000P0" becomes "144000P0|144000P1".
			String outputPinsStr = sourceStage.getString("OutputPins");
			sourceStage.put("OutputPins", outputPinsStr + '|' + dsOutputPin.getInternalID());
		}			
		else
		{
			JSONArray  outputPins = new JSONArray();
			outputPins.put(outPinJson);			
			sourceStage.put("DSOutputPin", outputPins);
			sourceStage.put("OutputPins", dsOutputPin.getInternalID());
		}
		// NextID is kept as a decimal string, so it is parsed, incremented and written back, e.g.
		// "1" becomes "2". The pin's id was built from the old value in createDSOutputPin, so the
		// increment must come after the pin is created.
		sourceStage.put("NextID", String.valueOf(Integer.valueOf(sourceStage.getString("NextID")).intValue() + 1));		
	}

	
	/**
	 * Insert an inputpin to the target stage
	 */
	public static void insertInputPin2TargetStage(DSInputPin dsInputPin, JSONObject targetStage) throws Exception
	{
		// Mirror of insertOutputPin2SourceStage for the target side: it updates the DSInputPin
		// array and the InputPins id list, then increments NextID.
		DSInputPinConverter inPinConverter = new DSInputPinConverter();
		JSONObject inPinJson = inPinConverter.toJson(dsInputPin);

		if (targetStage.has("DSInputPin"))
		{
			JSONArray  inputPins = targetStage.getJSONArray("DSInputPin");
			inputPins.put(inPinJson);
			String inputPinsStr = targetStage.getString("InputPins");
			targetStage.put("InputPins", inputPinsStr + '|' + dsInputPin.getInternalID());
		}			
		else
		{
			JSONArray  inputPins = new JSONArray();
			inputPins.put(inPinJson);			
			targetStage.put("DSInputPin", inputPins);
			targetStage.put("InputPins", dsInputPin.getInternalID());
		}
		// Same NextID step as on the source side. Skipping it would give the next input pin on
		// this stage the same internal id.
		targetStage.put("NextID", String.valueOf(Integer.valueOf(targetStage.getString("NextID")).intValue() + 1));		
	}

	
	/**
	 * Remove stage info for the link from source staage, e.g. after deleting the link	
	 * Here is an example of the string:
	 * 
	 * StageType=PxSource|Partitioners=40|Collectors=42000|OutputPins=154240
	 * P3|LI=OutputPinID=154240P3|LI=LinkHasMetaDatas=0|LI=LinkNamePositionXs=-9
	 * 999|LI=LinkNamePositionYs=-9999|LI=LinkNames=link1|LI=LinkTypes=STREAM|L
	 * I=TargetStageIDs=55050|LI=SourceStageEffectiveExecutionModes=1|LI=Sourc
	 * eStageRuntimeExecutionModes=1|LI=TargetStageEffectiveExecutionModes=2|L
	 * I=TargetStageRuntimeExecutionModes=2|LI=LinkIsSingleOperatorLookup=0|LI
	 * =LinkIsSortSequential=0|LI=LinkPartColMode=1|LI=LinkSortMode=0
	 */
	public static void updateLazyLoadInfo_removeLinkFromSourceStage(JSONObject 			   designView,
																	String				   linkName,
			  											  	  		 	String      	       sourceStageInternalID) throws Exception
	{
		// LazyLoadInfo is one flat string with one segment per stage, and each segment starts with
		// "StageID=<id>|". The source stage's segment is cut out, its LI lists are rebuilt without
		// the link, and the three pieces are joined again.
		String lazyLoadInfo = designView.getString("LazyLoadInfo").trim();

		// e.g. StageID=155EA0P0|
		String sourceStageIDStr = "StageID=" + sourceStageInternalID + "|";
		int indexSourceStage = lazyLoadInfo.indexOf(sourceStageIDStr);
		// The search for the next segment starts after this stage's header, so the header itself
		// cannot match.
		int indexNextStage = lazyLoadInfo.indexOf("StageID="
				, indexSourceStage + sourceStageIDStr.length());

		// When the segment starts at position 0, nothing comes before it.
		String lazyLoadInfo_beforeSource = (indexSourceStage > 0) ? lazyLoadInfo.substring(0, indexSourceStage) : "";

		// Starts one character before the next "StageID=" so that the '|' between segments stays
		// with the following part. For "StageID=A|x|y|StageID=B|z" this part is "|StageID=B|z" and
		// the source segment is "StageID=A|x|y".
		String lazyLoadInfo_afterSource = (indexNextStage < 0) ? ""
				: lazyLoadInfo.substring(indexNextStage - 1);

		String sourceStageInfo = (indexNextStage < 0) ? lazyLoadInfo.substring(indexSourceStage)
				: lazyLoadInfo.substring(indexSourceStage, indexNextStage - 1);

		String[] attributes = sourceStageInfo.split(Pattern.quote("|"));
		// This segment's own '|'-separated fields are passed as an array, and
		// removeStageInfoForLink finds the link by name in the LinkNames list.
		String sourceStageInfo_after = removeStageInfoForLink(attributes, linkName);

		designView.put("LazyLoadInfo", lazyLoadInfo_beforeSource + sourceStageInfo_after + lazyLoadInfo_afterSource); 
	}
	
	
	/**
	 * Update stage info for the link from source staage as below, e.g. after creating the link
	 * Here is an example of the string:
	 * 
	 * StageType=PxSource|Partitioners=40|Collectors=42000|OutputPins=154240
	 * P3|LI=OutputPinID=154240P3|LI=LinkHasMetaDatas=0|LI=LinkNamePositionXs=-9
	 * 999|LI=LinkNamePositionYs=-9999|LI=LinkNames=link1|LI=LinkTypes=STREAM|L
	 * I=TargetStageIDs=55050|LI=SourceStageEffectiveExecutionModes=1|LI=Sourc
	 * eStageRuntimeExecutionModes=1|LI=TargetStageEffectiveExecutionModes=2|L
	 * I=TargetStageRuntimeExecutionModes=2|LI=LinkIsSingleOperatorLookup=0|LI
	 * =LinkIsSortSequential=0|LI=LinkPartColMode=1|LI=LinkSortMode=0
	 */
	public static void updateLazyLoadInfo_addLinkToSourceStage(JSONObject 			designView,
														 	   String               linkName,
														 	   String 				linkType,
												  	  		   String      	 		sourceStageInternalID,
												  	  		   DSOutputPin			outputPin,
												  	  		   String      	 		targetStageInternalID) throws Exception
	{
		// Same cutting and rejoining as updateLazyLoadInfo_removeLinkFromSourceStage. Here the
		// source stage's LI lists gain one entry for the new link.
		String lazyLoadInfo = designView.getString("LazyLoadInfo").trim();	
		
		
		// e.g. StageID=155EA0P0|
		String sourceStageIDStr = "StageID=" + sourceStageInternalID + "|";
		int indexSourceStage = lazyLoadInfo.indexOf(sourceStageIDStr);
		int indexNextStage  = lazyLoadInfo.indexOf("StageID=", indexSourceStage + sourceStageIDStr.length()); 
				

		String lazyLoadInfo_beforeSource = (indexSourceStage > 0) ? lazyLoadInfo.substring(0, indexSourceStage) : "";
		
		String lazyLoadInfo_afterSource = (indexNextStage < 0) ? "" : lazyLoadInfo.substring(indexNextStage - 1);
		
		String sourceStageInfo = (indexNextStage < 0) ? lazyLoadInfo.substring(indexSourceStage) : 
														lazyLoadInfo.substring(indexSourceStage, indexNextStage -1);		
		

		String[] attributes = sourceStageInfo.split(Pattern.quote("|"));
		// The code stored in LinkTypes is the LinkTypeEnum value minus one, except when no type is
		// given. In that case CONTROL_LITERAL's value is used as it is, without the shift.
		// createDSInputPin uses the same formula.
		int linkTypeCode = (linkType == null) ? LinkTypeEnum.CONTROL_LITERAL.getValue() : LinkTypeEnum.get(linkType).getValue() - 1;
		// The link label position comes from the output pin's text position, so createDSOutputPin
		// must have set it first.
		String sourceStageInfo_after = setStageInfoForLink(attributes, outputPin.getInternalID(), String.valueOf(outputPin.getLeftTextPos()), String.valueOf(outputPin.getTopTextPos()), linkName, String.valueOf(linkTypeCode), targetStageInternalID);
		
		
		designView.put("LazyLoadInfo", lazyLoadInfo_beforeSource + sourceStageInfo_after + lazyLoadInfo_afterSource);
	}	

	
	public static boolean isDummyStage(JSONObject stage) throws Exception {

		return (stage.getString(ATTRIBUTE_STAGE_TYPE_CLASS_NAME).equals("UnattachedSrc") || stage.getString(
				ATTRIBUTE_STAGE_TYPE_CLASS_NAME).equals("UnattachedDst"));
	}
	
	
	/*
	 * Set the stage info which is the value of "LI" attributes in the ERD DESIGN element
	 */
	static private String setStageInfoForLink(String stageInfo[], 
											  String outputPinID, 
											  String linkNamePosX, 
											  String linkNamePosY, 
											  String linkName, 
											  String linkType, 
											  String targetStageID) {
		// The array needs at least three fields. Those first three are copied unchanged, and every
		// LI field is rebuilt after them.
		String stageInfoReturn = new String();
		stageInfoReturn = stageInfo[0]; //StageType=PxSource
		stageInfoReturn += '|' + stageInfo[1]; //Partitioners=40
		stageInfoReturn += '|' + stageInfo[2]; //Collectors=42000
					
		// Fewer than 18 attributes means the stage has no LI settings yet
		if (stageInfo.length < 18)
		{
			// Set stage info for FIRST TIME
			
			// "LI=OutputPinID="
			stageInfoReturn += '|' + new String("LI=OutputPinID=" + outputPinID);
			
			// "LI=LinkHasMetaDatas=0" 
			stageInfoReturn += '|' + new String("LI=LinkHasMetaDatas=0");
			
			// "LI=LinkNamePositionXs/Ys="
			stageInfoReturn += '|' + new String("LI=LinkNamePositionXs=" + linkNamePosX);
			stageInfoReturn += '|' + new String("LI=LinkNamePositionYs=" + linkNamePosY);

			// "LI=LinkNames="
			stageInfoReturn += '|' + new String("LI=LinkNames=" + linkName);
			
			// "LI=LinkTypes="
			stageInfoReturn += '|' + new String("LI=LinkTypes=" + linkType);

			// "LI=TargetStageIDs="
			stageInfoReturn += '|' + new String("LI=TargetStageIDs=" + targetStageID);

			// "LI=SourceStageEffectiveExecutionModes=1"
			stageInfoReturn += '|' + new String("LI=SourceStageEffectiveExecutionModes=1");

			// "LI=SourceStageRuntimeExecutionModes=1"
			stageInfoReturn += '|' + new String("LI=SourceStageRuntimeExecutionModes=1");

			// "LI=TargetStageEffectiveExecutionModes=2"
			stageInfoReturn += '|' + new String("LI=TargetStageEffectiveExecutionModes=2");

			// "LI=TargetStageRuntimeExecutionModes=2"
			stageInfoReturn += '|' + new String("LI=TargetStageRuntimeExecutionModes=2");

			// "LI=LinkIsSingleOperatorLookup=0"
			stageInfoReturn += '|' + new String("LI=LinkIsSingleOperatorLookup=0");

			// "LI=LinkIsSortSequential=0"
			stageInfoReturn += '|' + new String("LI=LinkIsSortSequential=0");

			// "LI=LinkPartColMode=1"
			stageInfoReturn += '|' + new String("LI=LinkPartColMode=1");

			// "LI=LinkSortMode=0"
			stageInfoReturn += '|' + new String("LI=LinkSortMode=0");
			
		} 
		else {
			// Update stage info for SECOND TIME and later
			
			stageInfoReturn += '|' + stageInfo[3] + "," + outputPinID;      // "LI=OutputPinID="
			stageInfoReturn += '|' + stageInfo[4] + "," + 0;                                // "LI=LinkHasMetaDatas="
			stageInfoReturn += '|' + stageInfo[5] + "," + linkNamePosX;     // "LI=LinkNamePositionXs="
			stageInfoReturn += '|' + stageInfo[6] + "," + linkNamePosY;     // "LI=LinkNamePositionYs="
			stageInfoReturn += '|' + stageInfo[7] + "," + linkName;         // "LI=LinkNames="
			stageInfoReturn += '|' + stageInfo[8] + "," + linkType;        // "LI=LinkTypes="
			stageInfoReturn += '|' + stageInfo[9] + "," + targetStageID;    // "LI=TargetStageIDs="
			stageInfoReturn += '|' + stageInfo[10] + "," + 1;                               // "LI=SourceStageEffectiveExecutionModes="
			stageInfoReturn += '|' + stageInfo[11] + "," + 1;                               // "LI=SourceStageRuntimeExecutionModes="
			stageInfoReturn += '|' + stageInfo[12] + "," + 2;                               // "LI=TargetStageEffectiveExecutionModes="
			stageInfoReturn += '|' + stageInfo[13] + "," + 2;                               // "LI=TargetStageRuntimeExecutionModes="
			stageInfoReturn += '|' + stageInfo[14] + "," + 0;                               // "LI=LinkIsSingleOperatorLookup="
			stageInfoReturn += '|' + stageInfo[15] + "," + 0;                               // "LI=LinkIsSortSequential="
			stageInfoReturn += '|' + stageInfo[16] + "," + 1;                               // "LI=LinkPartColMode="
			stageInfoReturn += '|' + stageInfo[17] + "," + 0;                               // "LI=LinkSortMode="
		}								
		
		return stageInfoReturn;
	}
	
	
	/*
	 * Remove stage info for the link from source staage, 
	 * e.g. after deleting the link	
	 * Here is an example of the string:
	 * 
	 * StageType=PxSource|Partitioners=40|Collectors=42000|OutputPins=154240
	 * P3|LI=OutputPinID=154240P3|LI=LinkHasMetaDatas=0|LI=LinkNamePositionXs=-9
	 * 999|LI=LinkNamePositionYs=-9999|LI=LinkNames=link1|LI=LinkTypes=STREAM|L
	 * I=TargetStageIDs=55050|LI=SourceStageEffectiveExecutionModes=1|LI=Sourc
	 * eStageRuntimeExecutionModes=1|LI=TargetStageEffectiveExecutionModes=2|L
	 * I=TargetStageRuntimeExecutionModes=2|LI=LinkIsSingleOperatorLookup=0|LI
	 * =LinkIsSortSequential=0|LI=LinkPartColMode=1|LI=LinkSortMode=0
	 */
	private static String removeStageInfoForLink(String stageInfo[], String linkName) {
		
		String stageInfoReturn = new String();
		
		// The first three fields are kept unchanged. Only indices 3 to 17, which hold the per-link
		// LI lists, are edited.
		stageInfoReturn = stageInfo[0];	// StageType=PxSource
		stageInfoReturn += '|' + stageInfo[1];	// Partitioners=40
		stageInfoReturn += '|' + stageInfo[2];	// Collectors=42000
		
		// Index 7 must be the LinkNames list. The position found there is the position of the
		// link's entry in every other LI list.
		int linkIndex = findLinkIndexByLinkName(stageInfo[7], linkName);
		// If there is no comma, the stage has a single link, and every LI field is dropped no
		// matter which name was passed. The result then ends in '|'.
		if (stageInfo[7].indexOf(',') < 0)
		{
			// only one link, so return empty LI settings
			return stageInfoReturn + '|';
		}
		
		for (int i = 3; i <= 17; i++)
		{
			String stageInfoStr = stageInfo[i];
			// The split happens at the last '=', so "LI=LinkNames=a,b,c" gives the prefix
			// "LI=LinkNames=" and the list "a,b,c". Removing index 1 gives "LI=LinkNames=a,c". If
			// the name was not found, linkIndex is -1 and every list stays as it was.
			String prefixStr = stageInfoStr.substring(0, stageInfoStr.lastIndexOf('=') + 1);			
			String infoStr   = stageInfoStr.substring(stageInfoStr.lastIndexOf('=') + 1);
			
			stageInfoReturn += '|' + prefixStr + removeAtIndex(infoStr, linkIndex); 
		}
		
		return stageInfoReturn;
	}
	

	/*
	 * Find the position of a link name in the "LI=LinkNames=" list, -1 if absent
	 */
	private static int findLinkIndexByLinkName (String li_OutputPinID_Str, String searchStr)
	{
		String prefix = "LI=LinkNames=";
		// The first 13 characters, the length of "LI=LinkNames=", are cut off by length alone,
		// without checking that the field really starts with that prefix. The rest is split on
		// commas, and names are compared exactly.
		String content = li_OutputPinID_Str.substring(prefix.length());
		String contents[] = content.split(Pattern.quote(","));
		
		for (int i = 0; i < contents.length; i++)
		{
			String outputPinID =  contents[i];
			if (outputPinID.equals(searchStr))
			{
				return i;
			}
		}
		
		return -1;
	}
		
	/*
	 * Remove the sub string at index of a string with pattern e.g. "Aaa,Bbbb,Ccc"
	 *                      index:  0    1      2 
	 */
	private static String removeAtIndex (String originalString, int index)
	{
		// An index outside 0 to length-1 removes nothing and returns the list re-joined. Leading
		// empty entries are dropped, because a comma is only added once the result is non-empty.
		String strArray[] = originalString.split(Pattern.quote(","));
		String resultStr = "";
		
		for (int i = 0; i < strArray.length; i++)
		{
			if (i != index)
			{
				if (resultStr.length() > 0)
				{
					resultStr = resultStr + "," + strArray[i];
				}
				else
				{
					resultStr = strArray[i];
				}
			}
		}
		
		return resultStr;		
	}
			
	
	public DSOutputPin createDSOutputPin(JSONObject jobDef,
										 DSLink dsLink,
	                                     JSONObject sourceStage,
	                                     JSONObject formatInput)
			 throws Exception {

		String _method = "createDSOutputPin";
		// The design view is needed only to place the link label next to the source stage.
		JSONObject designView = jobDef.getJSONObject("DSDesignView");

		// get source stage's design view PinID
		//e.g. <outputPins xsi:type="erd_design:PinDesignView" _xmeta_repos_object_id="3FC6BPQ152K9H9R16SEUU1G1E" leftTextPos="355" pinID="144000P1" topTextPos="37"/>
		String sourceStageID = sourceStage.getString("InternalID");
		// The pin id is the stage id plus "P" plus the current NextID, e.g. "144000" + "P" + "1"
		// gives "144000P1". NextID is not changed here.
		String pinID = sourceStageID + "P" + sourceStage.getString("NextID");

		// get X pos, Y pos, size of the stage to place the link text
		int designViewIndex = JobJSONUtils.getDesignViewIndex(designView, sourceStageID);
		
		if (designViewIndex < 0)
		{
			// A stage without a design-view entry has no position to place the label from, so
			// creation stops with an error.
			throw new DSJsonApiException(_class, _method, "Unable to find stage in design view", null);
		}
		
		int sourceXPos = JobJSONUtils.getStageXPos(designView, designViewIndex);
		int sourceYPos = JobJSONUtils.getStageYPos(designView, designViewIndex);
		int sourceXSize = JobJSONUtils.getStageXSize(designView, designViewIndex);

		DSOutputPin dsOutputPin = DataStageXFactory.eINSTANCE.createDSOutputPin();
		dsOutputPin.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsOutputPin));

		// The pin type follows the source stage: a dummy source gets StdPin, a transformer gets
		// TrxOutput, and anything else gets CustomOutput. Any stage that is not a dummy must
		// therefore have a StageType.
		if (sourceStage.getString(ATTRIBUTE_STAGE_TYPE_CLASS_NAME).equals("UnattachedSrc")) {
			dsOutputPin.setPinType("StdPin");
		} else if (sourceStage.getString("StageType").equals("CTransformerStage")) {
			dsOutputPin.setPinType("TrxOutput");
		} else {
			dsOutputPin.setPinType("CustomOutput");
		}
		dsOutputPin.setInternalID(pinID);
		dsOutputPin.setIsSourceOf_Link(dsLink);		

		// construct dsmetabag
		String sourceStageType = sourceStage.has("StageType") ? sourceStage.getString("StageType") : null;
		
		dsOutputPin.setHas_DSMetaBag(createDSMetaBagForOutputPin(sourceStageType, formatInput));
		
		// The label goes at the stage's right edge. Its vertical offset is half of the X size,
		// using integer division. For x=300, y=20 and an X size of 48, the label goes at left 348,
		// top 44.
		int leftPos = sourceXPos + sourceXSize;
		int topPos = sourceYPos + (sourceXSize / 2);
		dsOutputPin.setLeftTextPos(new Integer(leftPos));
		dsOutputPin.setTopTextPos(new Integer(topPos));
		
		return dsOutputPin;
	}
	
	
	public DSOutputPin createDSOutputPin(JSONObject 	   jobDef,
										 String 		   linkName,
										 String 		   linkType,
										 String 		   linkRid,
										 JSONObject        sourceStage,
		  								 JSONObject        formatInput) throws Exception
	{
		// The link built here has only the given name, type and RID. When linkRid is null it has
		// no RID.
		DSLink tempLink = createDSLink(linkName, linkType, linkRid);		
		return createDSOutputPin (jobDef, tempLink, sourceStage, formatInput);
	}
	
	
	public DSInputPin createDSInputPin (DSLink		  dsLink,
			  						 						JSONObject    targetStage,
			  						 						String 		  conditionNotMet, 
			  						 						String 		  lookupFail, 
			  						 						String		  rcp,
			  						 						JSONObject    partition,
			  						 						JSONObject    formatInput) throws Exception {

		// The id is built the same way as for output pins. insertInputPin2TargetStage increments
		// NextID afterwards.
		String pinID = targetStage.getString("InternalID") + "P" + targetStage.getString("NextID");

		DSInputPin dsInputPin = DataStageXFactory.eINSTANCE.createDSInputPin();
		dsInputPin.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsInputPin));

		// The same three-way pin type choice as for output pins: a dummy target gets StdPin, a
		// transformer gets TrxInput, and anything else gets CustomInput. A target that is not a
		// dummy must have a StageType.
		if (targetStage.getString(ATTRIBUTE_STAGE_TYPE_CLASS_NAME).equals("UnattachedDst")) {
			dsInputPin.setPinType("StdPin");
		} else if (targetStage.getString("StageType").equals("CTransformerStage")) {
			dsInputPin.setPinType("TrxInput");
		} else {
			dsInputPin.setPinType("CustomInput");
		}
		dsInputPin.setInternalID(pinID);
		dsInputPin.setIsTargetOf_Link(dsLink);
		
		// targetStage may be a dummy stage
		if (!targetStage.has("StageType") ||
			!(targetStage.getString("StageType").equals("CTransformerStage"))) {
			
			// Targets that are not transformers, including stages with no StageType, always get
			// ConditionNotMet and LookupFail set, using "fail" when the caller gives null. Their
			// transaction settings are set to zero. Transformer targets get none of these fields.
			if (conditionNotMet != null) {
				dsInputPin.setConditionNotMet(conditionNotMet);
			}
			else {
				dsInputPin.setConditionNotMet(ATTRIBUTE_CONDITION_NOT_MET_DEFAULT);
			}
			if (lookupFail != null) {
				dsInputPin.setLookupFail(lookupFail);
			}
			else {
				dsInputPin.setLookupFail(ATTRIBUTE_LOOKUP_FAIL_DEFAULT);
			}
			
			dsInputPin.setTransactionSize(new Integer(0));
			dsInputPin.setTXNBehaviour(new Integer(0));
			dsInputPin.setEnableTxGroup(new Integer(0));
		}
		
		// The same type code as in updateLazyLoadInfo_addLinkToSourceStage, so the pin and
		// LazyLoadInfo agree. Here it is read from the link object's enum instead of parsed from a
		// string.
		int linkTypeCode = (dsLink.getLinkType() == null) ? LinkTypeEnum.CONTROL_LITERAL.getValue() : dsLink.getLinkType().getValue() - 1;
		
		dsInputPin.setLinkType(linkTypeCode);

		String targetStageType = targetStage.has("StageType") ? targetStage.getString("StageType") : null;
		
		dsInputPin.setHas_DSMetaBag(createDSMetaBagForInputPin(targetStageType, rcp, partition, formatInput));
		
		return dsInputPin;
	}
		
	
	public DSInputPin createDSInputPin (String 		  linkName,
										String 		  linkType,
										String 		  linkRid,
									 	JSONObject    targetStage,
									 	String 		  conditionNotMet, 
									 	String 		  lookupFail, 
									 	String		  rcp,
									 	JSONObject    partition,
									 	JSONObject    formatInput) throws Exception
	{
		DSLink tempLink = createDSLink(linkName, linkType, linkRid);
		
		return createDSInputPin(tempLink, targetStage, conditionNotMet, lookupFail, rcp, partition, formatInput);
	}
	
	
	public DSMetaBag createDSMetaBagForInputPin(String 		stageType,
												String 		rcp,
												JSONObject  partition,
												JSONObject  formatInput) throws Exception
	{
		// Names, Values and Owners are parallel lists split by U+00A0 (no-break space), so the
		// entry at a given position in each list belongs together. Every input-pin bag starts with
		// RTColumnProp set to rcp. A null rcp is written as the text "null".
		DSMetaBag dsMetaBag = DataStageXFactory.eINSTANCE.createDSMetaBag();
		dsMetaBag.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsMetaBag));

		StringBuilder Names = new StringBuilder();
		StringBuilder Values = new StringBuilder();
		StringBuilder Owners = new StringBuilder();
		String formatValues = null;
		
		if (stageType != null &&
		    stageType.equals(SEQUENTIAL_FILE_STAGE_TYPE)) {
			
			//RTColumnProp
			Names.append(LINK_INPUT_RT_COLUMN_PROP);
			Values.append(rcp);
			Owners.append("APT");
			
			// Only sequential-file inputs get this Conditions value. For other stage types
			// Conditions is not set on input pins.
			dsMetaBag.setConditions(" \u00a0 ");
			
			formatValues = LinkFormat.getFormatMetaBagValue(formatInput);
			
			// The format entry is added only when LinkFormat returns a value. The separator goes
			// before it, because RTColumnProp is already first.
			if (formatValues != null) {
				Names.append('\u00a0').append(LinkFormat.getFormatMetaBagName());
				Values.append('\u00a0').append(formatValues);
				Owners.append('\u00a0').append(LinkFormat.getFormatMetaBagOwner());
			}
		}
		else {
			Names.append(LINK_INPUT_RT_COLUMN_PROP);
			Values.append(rcp);
			Owners.append("APT");
		}
		
		
		// Add partition information, if any
		if (partition != null) {
			
			// The partition names, values and owners are appended as they are returned, with no
			// separator added here.
			JSONObject partitionVar = LinkPartition.getPartitionVariablesForMetabag(partition);
			
			String partitionNames  = partitionVar.getString("names");
			String partitionValues = partitionVar.getString("values");
			String partitionOwners = partitionVar.getString("owners");

			Names.append(partitionNames);
			Values.append(partitionValues);
			Owners.append(partitionOwners);
		}
				
		dsMetaBag.setNames(Names.toString());
		dsMetaBag.setValues(Values.toString());
		dsMetaBag.setOwners(Owners.toString());
		
		return dsMetaBag;
	}
	
	
	public DSMetaBag createDSMetaBagForOutputPin(String 	   stageType,
												 JSONObject    formatInput) throws Exception
	{
		// Output-pin bags always have the same Conditions value and four APT buffer settings.
		StringBuilder conditions = new StringBuilder();
		StringBuilder names = new StringBuilder();
		StringBuilder values = new StringBuilder();
		StringBuilder owners = new StringBuilder();
		String        formatValues = null;
		DSMetaBag dsMetaBag = DataStageXFactory.eINSTANCE.createDSMetaBag();
		dsMetaBag.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsMetaBag));
		
		if (stageType != null &&
		    stageType.equals(SEQUENTIAL_FILE_STAGE_TYPE)) {
			conditions.append(" \u00a0 ");
			
			formatValues = LinkFormat.getFormatMetaBagValue(formatInput);
			
			if (formatValues != null) {
				// For sequential files the format entry comes first and the separator comes after
				// it, so the buffer settings follow it in the same position in all three lists.
				names.append(LinkFormat.getFormatMetaBagName()).append('\u00a0');
				values.append(formatValues).append('\u00a0');
				owners.append(LinkFormat.getFormatMetaBagOwner()).append('\u00a0');
			}
			
			names.append("DiskWriteInc" +  '\u00a0' + "BufFreeRun" +  '\u00a0' + "MaxMemBufSize" + '\u00a0' + "QueueUpperSize");
			values.append("1048576" + '\u00a0' + "50" + '\u00a0' + "3145728" + '\u00a0' + "0");
			owners.append("APT" + '\u00a0' + "APT" + '\u00a0' + "APT" + '\u00a0' + "APT");
		}
		else {
			conditions.append(" \u00a0 ");
			names.append("DiskWriteInc" +  '\u00a0' + "BufFreeRun" +  '\u00a0' + "MaxMemBufSize" + '\u00a0' + "QueueUpperSize");
			values.append("1048576" + '\u00a0' + "50" + '\u00a0' + "3145728" + '\u00a0' + "0");
			owners.append("APT" + '\u00a0' + "APT" + '\u00a0' + "APT" + '\u00a0' + "APT");
		}
			dsMetaBag.setConditions(conditions.toString());
			
			dsMetaBag.setNames(names.toString());
			dsMetaBag.setValues(values.toString());
			dsMetaBag.setOwners(owners.toString());
			
		return dsMetaBag;
	}
	
	
	public DSLink createDSLink(String linkName, String linkType, String linkRid) throws Exception {

		// Only non-null arguments are set. A link created without a RID keeps none, because this
		// method never calls the generator.
		DSLink dsLink = DataStageXFactory.eINSTANCE.createDSLink();
		
		if (linkRid != null) {
			dsLink.set_xmeta_repos_object_id(linkRid);
		}
		if (linkName != null) {
			dsLink.setName(linkName);
		}
		if (linkType != null) {
			dsLink.setLinkType(LinkTypeEnum.get(linkType));
		}
		// Every link built here is marked as not a system link.
		dsLink.setIsSystem(new Boolean(false));
		
		return dsLink;
	}

	
	/**
	 * Get all links whose target is this stage
	 * @param stage
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<String> getInputLinksOfStage (JSONObject stage)
														  throws Exception
	{
		// Each input pin's isTargetOf_Link holds the RID of the link that feeds it, so the list
		// holds link RIDs in pin order.
		ArrayList<String> linkRids = new ArrayList<String>();

		if (!stage.has("DSInputPin"))
		{
			// Returns null, not an empty list, when the stage has no input pins, so callers must
			// check for null, as getFilterConstraintSourceColumns does.
			return null;
		}
		
		JSONArray inputPins = stage.getJSONArray("DSInputPin");
		
		for (int i = 0; i < inputPins.length(); i++)
		{
			JSONObject inputPin = inputPins.getJSONObject(i);
			
			linkRids.add(inputPin.getString("isTargetOf_Link"));
		}
		
		return linkRids;
	}
	
	
	/**
	 * Find the link with its rid
	 * @param jobDef
	 * @param linkRid
	 * @return
	 * @throws Exception
	 */
	public static JSONObject findLinkJsonByRid (JSONObject jobDef,
												String linkRid)
						 						throws Exception
	{
		// The job must have a DSLink array. The first link whose RID matches is returned, or null
		// when none matches.
		JSONArray links = jobDef.getJSONArray("DSLink");
		
		for (int i = 0; i < links.length(); i++)
		{
			JSONObject link = links.getJSONObject(i);
			
			if (link.getString("_xmeta_repos_object_id").equals(linkRid))
			{
				return link;
			}
		}
		
		return null;
	}	

	
	/**
	 * Create a DSFilterConstraint object
	 * @param filterExpression
	 * @param parsedConstraint
	 * @param sourceColumns
	 * @param stageVars
	 * @param usage
	 * @return
	 * @throws Exception
	 */
	public DSFilterConstraint createDSFilterConstraint(String          filterExpression, 
													   String          parsedConstraint,
													   String          sourceColumns,
													   String          stageVars,
													   ConstraintUsageEnum usage
													   ) throws Exception
	{
		// A new RID is given on every call. The other fields are set only when the argument is not
		// null, so a null leaves the model's default in place.
		DSFilterConstraint dsFilterConstraint = DataStageXFactory.eINSTANCE.createDSFilterConstraint();
		dsFilterConstraint.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsFilterConstraint));

		if (filterExpression != null)
		{
			dsFilterConstraint.setFilterExpression(filterExpression);
		}
		if (parsedConstraint != null)
		{
			dsFilterConstraint.setParsedConstraint(parsedConstraint);
		}
		if (sourceColumns != null)
		{
			dsFilterConstraint.setSourceColumns(sourceColumns);
		}
		if (stageVars != null)
		{	
			dsFilterConstraint.setStageVars(stageVars);
		}
		
		if (usage != null)
		{
			dsFilterConstraint.setUsage(usage);
		}			
		
		return dsFilterConstraint;		
	}

	
	/**
	 * Parser filter expression, find all sourceColumn references
	 * they are in the service of its INCOMING links
	 * @param jobDef
	 * @param targetStage
	 * @param filterExpression
	 * @return
	 * @throws Exception
	 */
	public static String getFilterConstraintSourceColumns (JSONObject jobDef, 
														   JSONObject targetStage,
														   String filterExpression) throws Exception
	{
		String sourceColumns = null;
		ArrayList<String> possibleInputColumns = new ArrayList<String>();
		ArrayList<String> inputLinkRids = LinkOperation.getInputLinksOfStage(targetStage);
		
		if (inputLinkRids != null)
		{
			for (int i = 0; i < inputLinkRids.size(); i++)
			{
				// Links that cannot be found by RID are skipped. The rest add candidates of the
				// form "linkName.columnName" built from their DSFlowVariable entries.
				JSONObject linkObj = LinkOperation.findLinkJsonByRid (jobDef, inputLinkRids.get(i));
				if (linkObj != null)
				{
					String linkName = linkObj.getString("name");
					JSONArray flowVariables = linkObj.has("DSFlowVariable") ? linkObj.getJSONArray("DSFlowVariable") : new JSONArray();
					for (int j = 0; j < flowVariables.length(); j++)
					{
						JSONObject flowVariable = flowVariables.getJSONObject(j);
						String flowVariableName = flowVariable.getString("name");
						possibleInputColumns.add(linkName + "." + flowVariableName);
					}
				}
			}
		}
		
		// Each candidate is kept if it appears anywhere in the expression as plain text, and the
		// matches are joined with ";" in candidate order. For link "lnk" with columns "id" and
		// "name", the expression "lnk.id > 5" gives "lnk.id". The method returns null when nothing
		// matches.
		for (int i = 0; i < possibleInputColumns.size(); i++)
		{
			String inputColumn = possibleInputColumns.get(i);
			if (filterExpression.indexOf(inputColumn) >= 0)
			{
				if (sourceColumns == null)
				{
					sourceColumns = new String(inputColumn);
				}
				else
				{
					sourceColumns = sourceColumns + ";" + inputColumn;
				}
			}
		}
		
		return sourceColumns;		
	}
	
	/**
	 * Check if there is a duplicate link name
	 * @param jobDef
	 * @param linkName
	 * @throws JSONException
	 * @throws DSJsonApiException
	 */
	public static void checkDuplicateLinkName(JSONObject jobDef, String linkName) throws JSONException, DSJsonApiException
	{
		String _method = "checkDuplicateLinkName";
		
		// A job with no links cannot have a name clash.
		if (!jobDef.has("DSLink"))
		{
			return;
		}
		
		JSONArray links = jobDef.getJSONArray("DSLink");
		
		for (int i = 0; i < links.length(); i++)
		{
			JSONObject link = links.getJSONObject(i);
			// Names are compared exactly, so the check is case-sensitive. It throws on the first
			// link that has the same name.
			if (link.getString("name").equals(linkName))
			{
				throw new DSJsonApiException(_class, _method, "Unable to create link with name '" + link.getString("name") + "', link of the requested name already exists.", null);
			}
		}
	}
	
	/**
	 * Check if there is a duplicate parameter
	 * @param parameters
	 * @throws JSONException
	 * @throws DSJsonApiException
	 */
	public static void checkDuplicateParm(JSONArray parameters) throws JSONException, DSJsonApiException
	{
		String _method = "checkDuplicateParm";
		
		if (parameters == null)
		{
			return;
		}
		
		for (int i = 0; i < parameters.length(); i++)
		{
			JSONObject parm1 = parameters.getJSONObject(i);
			
			// Two parameters count as duplicates when parameterName followed by usage gives the
			// same string. Every pair is checked, and the error names the later one of the two.
			// For example, two entries both named "Context" with usage "IN" cause an error.
			String key1 = parm1.getString("parameterName") + parm1.getString("usage");
			
			for (int j = i + 1; j < parameters.length(); j++)
			{
				JSONObject parm2 = parameters.getJSONObject(j);
				String key2 = parm2.getString("parameterName") + parm2.getString("usage");
			
				if (key1.equals(key2))
				{
					throw new DSJsonApiException(_class, _method, "Unable to proceed link operation, duplication of parameter with name '" + parm2.getString("parameterName") + "' was found in the input arguments.", null);
				}
			}			
		}
	}

	
	/**
	 * Judge whether a lookup filter is valid for this link: a REFERENCE link into a lookup stage
	 * @param linkType
	 * @param targetStage
	 * @return
	 * @throws Exception
	 */
	public static boolean validLookupFilterOperation(String 	linkType, 
													 JSONObject targetStage) throws Exception
	{
		// The link type must be exactly "REFERENCE", and the target's StageType must be
		// "PxLookup". Any other case, including a target with no StageType, gives false.
		if (!linkType.equals(LINK_TYPE_REFERENCE_LITERAL))
		{
			return false;
		}
		if (targetStage.has("StageType") &&
			targetStage.getString("StageType").equals("PxLookup"))
		{
			return true;
		}		
		return false;
	}	
	
	
	/**
	 * Judge whether a transformer constraint is valid for this link: the source is a transformer stage
	 * @param sourceStage
	 * @return
	 * @throws Exception
	 */
	public static boolean validTransformationConstraintOperation(JSONObject sourceStage) throws Exception
	{
		// A source with no StageType is not a transformer, so it gives false.
		if (sourceStage.has("StageType") &&
			sourceStage.getString("StageType").equals("CTransformerStage"))
		{
			return true;
		}
		return false;
	}

	
	/**
	 * Get stage variables used in the filterExpression
	 * @param sourceStage
	 * @param filterExpression
	 * @return
	 * @throws Exception
	 */
	public static String getFilterConstraintStageVariables(JSONObject sourceStage, 
														   String 	  filterExpression) throws Exception
	{
		String stageVarsString = null;
		ArrayList<String> possibleStageVars = new ArrayList<String>();
		
		// Stage variables come from the source stage's own DSFlowVariable entries. A stage without
		// them gives null.
		if (!sourceStage.has("DSFlowVariable"))
		{
			return null;
		}
		
		JSONArray stageVars = sourceStage.getJSONArray("DSFlowVariable");
		
		for (int i = 0; i < stageVars.length(); i++)
		{
			JSONObject stageVar = stageVars.getJSONObject(i);
			// Entries without a name are skipped. The names that remain are matched against the
			// expression as plain text, as in getFilterConstraintSourceColumns, and the matches
			// are joined with ";".
			if (stageVar.has("name"))
			{
				possibleStageVars.add(stageVar.getString("name"));
			}
		}
		
		for (int i = 0; i < possibleStageVars.size(); i++)
		{
			String stageVarName = possibleStageVars.get(i);
			if (filterExpression.indexOf(stageVarName) >= 0)
			{
				if (stageVarsString == null)
				{
					stageVarsString = new String(stageVarName);
				}
				else
				{
					stageVarsString = stageVarsString + ";" + stageVarName;
				}
			}
		}
		
		return stageVarsString;
	}	

	
	/**
	 * Copy the DSDataItemProps segment from an input object to a target JSON, 
	 * allocate a new rid for the target if the input has none
	 * @param fromObj
	 * @param toObj
	 * @throws Exception
	 */
	public void copyDSDataItemProps (JSONObject fromObj,
									 JSONObject toObj) throws Exception
	{
		if (toObj == null)
		{
			return;
		}
		// Only a target that already has a DSDataItemProps section is changed. Nothing is added to
		// a target that lacks one.
		if (!toObj.has("DSDataItemProps"))
		{
			return;
		}
		
		if (fromObj != null &&
			fromObj.has("DSDataItemProps"))
		{
			JSONObject dataItemProps_from = fromObj.getJSONObject("DSDataItemProps");
			JSONObject dataItemProps_to = toObj.getJSONObject("DSDataItemProps");
			// When the source has its own DSDataItemProps, both objects go to
			// DSJsonApiUtil.copyXmetaInfo, and no new RID is made.
			DSJsonApiUtil.copyXmetaInfo(dataItemProps_from, dataItemProps_to);
		}
		else
		{
			JSONObject dataItemProps_to = toObj.getJSONObject("DSDataItemProps");
			// The model object is built only so the generator can make a RID for that kind of
			// object. Only the id is written into the target JSON.
			DSDataItemProps dsDataItemProps = DataStageXFactory.eINSTANCE.createDSDataItemProps();
			dataItemProps_to.put("_xmeta_repos_object_id", this.iridGenerator.generateRidForObject(dsDataItemProps));
		}
	}
}
