/*
 * Finds one Transformer stage, by its repository ID, inside a job definition JSON and reshapes its
 * parts into a summary object. The constructor stores the job JSON and the stage ID,
 * getTransformerStage locates the stage, and myGetTransformerInfo passes that stage to each
 * section builder, keeping only the sections that are not null. The builders read the stage's flow
 * variables, pins and meta bags, and they resolve linked link objects through
 * TransformerUtil.getLinkInJob. Flow-variable entries are copied by reparsing their text, so the
 * keys added to them do not change the job JSON.
 */
package com.ibm.iis.api.operators;

import com.ibm.iis.api.helper.DSJsonApiException;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class TransformerGet {
	/**
	 * Class label passed to every DSJsonApiException raised here.
	 */
	private static final String _class = "TransformerGet";
	/**
	 * Set only by the constructor; every method that needs links reads its DSJobDef object.
	 */
	private JSONObject jobJson = null;
	private String transformerRid = null;
	
	/**
	 * Stores both values without checking them, so a bad job JSON or ID only shows up when a
	 * method runs.
	 */
	public TransformerGet(JSONObject jobJson, String transformerRid) {
		this.jobJson = jobJson;
		this.transformerRid = transformerRid;
	}
	
	/**
	 * Scans DSStage in array order and returns the first stage whose repository ID matches. It
	 * throws when DSStage is absent, when no stage matches, or when the matching stage's StageType
	 * is not CTransformerStage.
	 */
	public JSONObject getTransformerStage( ) throws DSJsonApiException, JSONException{
		String _method = "getTransformerStage";
		
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		
		if( !jobDef.has("DSStage") ) {
			throw new DSJsonApiException(_class, _method, "The Transformer stage ID '" + transformerRid + "' does not exist in provided job JSON.", null );  
		}
        
        JSONArray stages = jobDef.getJSONArray( "DSStage" );
        
        for ( int i = 0, n = stages.length( ); i < n; i++ ) {
        	JSONObject stage = stages.getJSONObject( i );
        	
            // The first ID match decides the outcome: a wrong type throws at once, even if a later
            // stage carries the same ID.
            if ( stage.getString( "_xmeta_repos_object_id" ).equals( this.transformerRid ) ) {   
            	if( stage.getString( "StageType" ).equals( "CTransformerStage" ))
        		{
            		return stage;
        		} else
        		{
        			throw new DSJsonApiException(_class, _method, "The Stage ID '" + transformerRid + "' is not a Transformer stage type.", null );  
        		}
            }
        }
        
        throw new DSJsonApiException(_class, _method, "The Transformer stage ID '" + transformerRid + "' does not exist in the provided job JSON.", null );  
    }
	
	/**
	 * Every builder runs against the same stage, and any exception it throws propagates.
	 * transformerId is always set, and because getGeneral never returns null, "general" is always
	 * present too.
	 */
	public JSONObject myGetTransformerInfo( ) throws Exception  {
	
		
		JSONObject result = new JSONObject();
		
		JSONObject transformerStage = getTransformerStage();
		JSONArray stageVariables = getStageVariables(transformerStage);
		JSONArray inputColumns = getInputColumns(transformerStage);
		JSONArray outputColumns = getOutputs(transformerStage);
		JSONObject loopCondition = getLoopCondition(transformerStage);
		JSONObject linkOrdering = getLinkOrdering(transformerStage);
		JSONObject partitioning = getPartitioning(transformerStage);
		JSONObject generalInfo = getGeneral(transformerStage);
		
		result.put("transformerId", transformerRid);
		
		if(stageVariables != null) {
			result.put("stageVariables", stageVariables);
		}
		if(inputColumns != null) {
			result.put("inputColumns", inputColumns);
		}
		if(outputColumns != null) {
			result.put("outputs", outputColumns);
		}
		if(loopCondition != null) {
			result.put("loopCondition", loopCondition);
		}
		if(linkOrdering != null) {
			result.put("linkOrdering", linkOrdering);
		}
		if(partitioning != null) {
			result.put("partitioning", partitioning);
		}
		if(generalInfo != null) {
			result.put("general", generalInfo);
		}
		
		return result;
	}


	/**
	 * Stage variables are DSFlowVariable entries in group 0. Group 1 entries belong to
	 * getLoopCondition. Returns null rather than an empty array when none qualify.
	 */
	public JSONArray getStageVariables(JSONObject stage) throws Exception {
		JSONArray stageVariables = new JSONArray();
		
		if(stage.has("DSFlowVariable")) {
			JSONArray variables = stage.getJSONArray("DSFlowVariable");
			for (int i=0;i<variables.length();i++) { 
				JSONObject variable = variables.getJSONObject(i);
				
				// An entry with no Group key counts as group 0.
				if(!variable.has("Group") || (variable.has("Group") && variable.getString("Group").equals("0"))) {
					JSONObject stageVariable = new JSONObject(variable.toString());
					stageVariable.put("stageVariableId", stageVariable.getString("_xmeta_repos_object_id"));
					
					// SourceColumnID wins over the first hasValue_Derivation expression here, the
					// reverse of the order used for output columns.
					if(stageVariable.has("SourceColumnID")) {
						stageVariable.put("derivation", stageVariable.getString("SourceColumnID"));
					} else if(stageVariable.has("hasValue_Derivation")) {
						stageVariable.put("derivation", stageVariable.getJSONArray("hasValue_Derivation").getJSONObject(0).getString("expression"));
					}
					
					stageVariables.put(stageVariable);
				}
			}
		}
		
		if(stageVariables.length() > 0) {
			return stageVariables;
		}
		
		return null;
	}
	
	
	/**
	 * Reads only the first input pin's link, so a stage is taken to have one input. Returns null
	 * when the job has no links, the stage has no input pin, or the link has no DSFlowVariable. An
	 * empty DSFlowVariable array yields an empty array, not null.
	 */
	public JSONArray getInputColumns(JSONObject stage) throws Exception {
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		JSONArray inputColumns = new JSONArray();
		
		if(!jobDef.has("DSLink") || !stage.has("DSInputPin")) {
			return null;
		}
		
		String inputLinkRid = stage.getJSONArray("DSInputPin").getJSONObject(0).getString("isTargetOf_Link");
		JSONObject inputLink = TransformerUtil.getLinkInJob(jobDef, inputLinkRid);
		
		if(!inputLink.has("DSFlowVariable")) {
			return null;
		}
		
		JSONArray flowVariables = inputLink.getJSONArray("DSFlowVariable");
		for (int j=0;j<flowVariables.length();j++) {
			JSONObject flowVariable = flowVariables.getJSONObject(j);
			JSONObject inputColumn = new JSONObject(flowVariable.toString());
			// get rather than getString, so the ID keeps whatever JSON type it has.
			inputColumn.put("columnId", inputColumn.get("_xmeta_repos_object_id"));
			inputColumns.put(inputColumn);
		}
		
		return inputColumns;
	}
	
	
	/**
	 * Builds one entry per output pin, in pin-array order, using getOutputColumn on each pin's
	 * source link. Returns null when no pins produce entries.
	 */
	public JSONArray getOutputs(JSONObject stage) throws Exception {
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		JSONArray outputColumns = new JSONArray();
		
		if(!jobDef.has("DSLink") || !stage.has("DSOutputPin")) {
			return null;
		}
		
		JSONArray outputPins = stage.getJSONArray("DSOutputPin");
		
		for (int i=0;i<outputPins.length();i++) {
			JSONObject outputPin = outputPins.getJSONObject(i);
			String outputLinkRid = outputPin.getString("isSourceOf_Link");
			
			JSONObject link = TransformerUtil.getLinkInJob(jobDef, outputLinkRid);
			JSONObject outputColumn = getOutputColumn(link);
			outputColumns.put(outputColumn);
		}
		
		if(outputColumns.length() > 0) {
			return outputColumns;
		}
		
		return null;
	}
	
	
	/**
	 * One pass over the stage's flow variables. The entry named $LoopCondition supplies loopId and
	 * its first derivation as loopWhile, and group 1 entries become loopVariables. Returns null
	 * only when neither kind is found.
	 */
	public JSONObject getLoopCondition(JSONObject stage) throws Exception {
		if(!stage.has("DSFlowVariable")) {
			return null;
		}
		
		JSONObject loopCondition = new JSONObject();
		JSONArray loopVariables = new JSONArray();
		
		JSONArray variables = stage.getJSONArray("DSFlowVariable");
		for (int i=0;i<variables.length();i++) {
			JSONObject variable = variables.getJSONObject(i);
			
			// Every entry must have a name string. If several entries are named $LoopCondition,
			// the last one's values overwrite the earlier ones.
			if(variable.getString("name").equals("$LoopCondition")) {
				loopCondition.put("loopId", variable.getString("_xmeta_repos_object_id"));
				
				if(variable.has("hasValue_Derivation")) {
					loopCondition.put("loopWhile", variable.getJSONArray("hasValue_Derivation").getJSONObject(0).getString("expression"));
				}
			} else if(variable.has("Group") && variable.getString("Group").equals("1")) {
				JSONObject loopVariable = new JSONObject(variable.toString());
				
				loopVariable.put("loopVariableId", loopVariable.getString("_xmeta_repos_object_id"));
				
				if(loopVariable.has("SourceColumnID")) {
					loopVariable.put("derivation", loopVariable.getString("SourceColumnID"));
				} else if(loopVariable.has("hasValue_Derivation")) {
					loopVariable.put("derivation", loopVariable.getJSONArray("hasValue_Derivation").getJSONObject(0).getString("expression"));
				}
				
				loopVariables.put(loopVariable);
			}
		}
		
		if(loopVariables.length() > 0) {
			loopCondition.put("loopVariables", loopVariables);
		}
		
		if(loopCondition.length() > 0) {
			return loopCondition;
		}
		
		return null;
	}
	
	
	/**
	 * Orders the links with TransformerUtil.getLinkOrder from the stage's InputPins or OutputPins
	 * text and its pin array, then maps the IDs to names. Returns null when neither input nor
	 * output ordering applies.
	 */
	public JSONObject getLinkOrdering(JSONObject stage) throws Exception {
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		JSONObject result = null;
		
		if(jobDef.has("DSLink") && stage.has("InputPins") && stage.has("DSInputPin")) {
			String[] linkNames = TransformerUtil.linkRid2linkName(jobDef, TransformerUtil.getLinkOrder(stage.getString("InputPins"), stage.getJSONArray("DSInputPin"), "DSInputPin"));
			
			JSONArray inputLinks = new JSONArray();
			JSONObject inputLink = new JSONObject();
			
			// Only the first ordered input link is reported, always with the label Primary.
			inputLink.put("linkLabel", "Primary");
			inputLink.put("linkName", linkNames[0]);
			inputLinks.put(inputLink);
			
			result = new JSONObject();
			result.put("inputLinks", inputLinks);
		}
		
		if(jobDef.has("DSLink") && stage.has("OutputPins") && stage.has("DSOutputPin")) {
			String[] linkNames = TransformerUtil.linkRid2linkName(jobDef, TransformerUtil.getLinkOrder(stage.getString("OutputPins"), stage.getJSONArray("DSOutputPin"), "DSOutputPin"));
			
			JSONArray outputLinks = new JSONArray();
			
			// Reuses the object created for inputs so that both lists share one result.
			result = (result == null) ? new JSONObject() : result;
			
			for(int i = 0; i < linkNames.length; i++) {
				String linkName = linkNames[i];
				// Labels are 1-based in ordered position; three output links give Output 1, Output
				// 2 and Output 3.
				String linkLabel = "Output " + (i + 1);
				JSONObject outputLink = new JSONObject();
				
				outputLink.put("linkLabel", linkLabel);
				outputLink.put("linkName", linkName);
				outputLinks.put(outputLink);
			}
			
			result.put("outputLinks", outputLinks);
		}
		
		return result;
	}
	
	
	/**
	 * Takes partitioning from the first input pin's meta bag, parsed into a string map. A pin
	 * without a bag gets the fixed defaults.
	 */
	public JSONObject getPartitioning(JSONObject stage) throws Exception {
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		JSONObject result = null;
		
		if(!jobDef.has("DSLink") || !stage.has("DSInputPin")) {
			return null;
		}
		
		if(stage.has("DSInputPin")) {
			if(!stage.getJSONArray("DSInputPin").getJSONObject(0).has("DSMetaBag")) {
				return getDefaultPartitioning();
			}
			
			JSONObject metaBag = stage.getJSONArray("DSInputPin").getJSONObject(0).getJSONObject("DSMetaBag");
			HashMap<String, String> metaBagMapping = TransformerUtil.parsingMetaBag(metaBag);
			
			result = new JSONObject();
			
			// The type is the Part/Col text before "-key", dropping the one character in front of
			// it. For "hash -key CUST", indexOf gives 5 and substring(0, 4) gives "hash". With no
			// "-key" the whole text is the type. If "-key" is at index 0, or Part/Col is missing,
			// the type stays "auto".
			String partitioningType = "auto";
			
			if(metaBagMapping.containsKey("Part/Col")) {
				String part_col_Str = metaBagMapping.get("Part/Col");
				int keyIndex = part_col_Str.indexOf("-key");
				
				if(keyIndex > 0) {
					partitioningType = part_col_Str.substring(0, part_col_Str.indexOf("-key") - 1);
				}
				else if(keyIndex < 0) {
					partitioningType = part_col_Str;
				}
			}
			
			result.put("type", partitioningType);
			
			// Sorting counts as on only when the Sort text contains "tsort".
			if(metaBagMapping.containsKey("Sort") && metaBagMapping.get("Sort").indexOf("tsort") >= 0) {
				result.put("performSort", "true");
			} else {
				result.put("performSort", "false");
			}
			
			if(metaBagMapping.containsKey("SortAdv") && metaBagMapping.get("SortAdv").indexOf("-unique") >= 0) {
				result.put("unique", "true");
			} else {
				result.put("unique", "false");
			}
			
			// "-nonStable" forces stable to false. Otherwise stable follows performSort, so an
			// unsorted link is never reported as stable.
			if(metaBagMapping.containsKey("SortAdv") && metaBagMapping.get("SortAdv").indexOf("-nonStable") >= 0) {
				result.put("stable", "false");
			} else {
				if(result.get("performSort").equals("true")) {
					result.put("stable", "true");
				} else {
					result.put("stable", "false");
				}
			}
			
			// Keys come from the comma-separated _PartColSortColumns, and index records each key's
			// position as a string, starting at "0".
			if(metaBagMapping.containsKey("_PartColSortColumns")) {
				JSONArray keyJSONArray = new JSONArray();
				
				String sortStr = (metaBagMapping.containsKey("Sort")) ? metaBagMapping.get("Sort") : "";
				
				String keys = metaBagMapping.get("_PartColSortColumns");
				String[] keyArray = keys.split(Pattern.quote(","));
				
				for(int i = 0; i < keyArray.length; i++) {
					String column = keyArray[i];
					JSONObject keyJson = new JSONObject();
					keyJson.put("column", column);
					keyJson.put("index", String.valueOf(i));
					
					
					String keyDetails = "";
					// Both tests are plain substring searches on the raw text, so any occurrence
					// of the column name counts.
					boolean isSortKey = sortStr.indexOf(column) >= 0;
					boolean isPartKey = metaBagMapping.containsKey("Part/Col") && metaBagMapping.get("Part/Col").indexOf(column) >= 0;
					
					// The Sort text takes precedence over Part/Col. Details run from the column's
					// first occurrence up to the character before the next "-key". For Sort "tsort
					// -key A -asc -cs -key B -desc" and column A, the temp text is "A -asc -cs
					// -key B -desc", "-key" is at 11, and the details are "A -asc -cs".
					if(sortStr.indexOf(column) >= 0) {
						String tempStr = sortStr.substring(sortStr.indexOf(column));
						keyDetails = (tempStr.indexOf("-key") > 0) ? tempStr.substring(0, tempStr.indexOf("-key") - 1) : tempStr;
					}
					else if(metaBagMapping.containsKey("Part/Col") && metaBagMapping.get("Part/Col").indexOf(column) >= 0) {
						String part_col_Str = metaBagMapping.get("Part/Col");
						String tempStr = part_col_Str.substring(part_col_Str.indexOf(column));
						keyDetails = (tempStr.indexOf("-key") > 0) ? tempStr.substring(0, tempStr.indexOf("-key") - 1) : tempStr;
					}
					
					// "-asc" is checked before "-desc"; when neither appears, no sortDirection key
					// is written. Case sensitivity follows the same pattern.
					if(keyDetails.indexOf("-asc") >= 0) {
						keyJson.put("sortDirection", "asc");
					}
					else if(keyDetails.indexOf("-desc") >= 0) {
						keyJson.put("sortDirection", "desc");
					}
					
					if(keyDetails.indexOf("-cs") >= 0) {
						keyJson.put("caseSensitive", "true");
					}
					else if(keyDetails.indexOf("-ci") >= 0) {
						keyJson.put("caseSensitive", "false");
					}
					
					if(keyDetails.indexOf("-ebcdic") >= 0) {
						keyJson.put("sortAsEbcdic", "true");
					}
					
					// Usage is filled in only when sorting is on and the type is hash, range or
					// modulus. A key that is neither a sort key nor a partition key gets no usage.
					if(result.getString("performSort").equals("true") && (partitioningType.equals("hash") || partitioningType.equals("range") || partitioningType.equals("modulus"))) {
						if(isSortKey && isPartKey) {
							keyJson.put("usage", "Sorting,Partitioning");
						} else if(isSortKey) {
							keyJson.put("usage", "Sorting");
						} else if (isPartKey) {
							keyJson.put("usage", "Partitioning");
						}
					}
					
					keyJSONArray.put(keyJson);
				}
				
				result.put("keys", keyJSONArray);
			}
		}
		
		return result;
	}
	
	
	/**
	 * Always returns an object. The two null-handling flags default to "0" when the stage has no
	 * meta bag or the bag lacks them.
	 */
	public JSONObject getGeneral(JSONObject stage) throws Exception {
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		JSONObject result = new JSONObject();
		
		if(stage.has("shortDescription")) {
			result.put("stageDescription", stage.getString("shortDescription"));
		}
		
		if(stage.has("DSMetaBag")) {
			JSONObject metaBag = stage.getJSONObject("DSMetaBag");
			HashMap<String, String> metaBagMapping = TransformerUtil.parsingMetaBag(metaBag);
			
			if(metaBagMapping.containsKey("OldNullHandling") && metaBagMapping.get("OldNullHandling").equals("1")) {
				result.put("legacyNullProcessing", "1");
			} else {
				result.put("legacyNullProcessing", "0");
			}
			
			if(metaBagMapping.containsKey("AbortOnNull") && metaBagMapping.get("AbortOnNull").equals("1")) {
				result.put("abortOnUnhandledNull", "1");
			} else {
				result.put("abortOnUnhandledNull", "0");
			}
			
			if(metaBagMapping.containsKey("MaxRejectLogMsg")) {
				result.put("maximumLogRejectMessages", metaBagMapping.get("MaxRejectLogMsg"));
			}
		} else {
			result.put("legacyNullProcessing", "0");
			result.put("abortOnUnhandledNull", "0");
		}
		
		// Lists only the first input pin's link, taking its description from shortDescription.
		if(jobDef.has("DSLink") && stage.has("DSInputPin")) {
			String inputLinkRid = stage.getJSONArray("DSInputPin").getJSONObject(0).getString("isTargetOf_Link");
			JSONObject inputLink = TransformerUtil.getLinkInJob(jobDef, inputLinkRid);
			JSONArray inputs = new JSONArray();
			JSONObject input = new JSONObject();
			
			input.put("linkName", inputLink.get("name"));
			if(inputLink.has("shortDescription")) {
				input.put("description", inputLink.getString("shortDescription"));
			}
			
			inputs.put(input);
			result.put("inputs", inputs);
		}
		
		// Output descriptions come from longDescription, unlike the input's shortDescription.
		if(jobDef.has("DSLink") && stage.has("DSOutputPin")) {
			JSONArray outputs = new JSONArray();
			JSONArray outputPins = stage.getJSONArray("DSOutputPin");
			
			for (int i=0;i<outputPins.length();i++) {
				JSONObject outputPin = outputPins.getJSONObject(i);
				String outputLinkRid = outputPin.getString("isSourceOf_Link");
				
				JSONObject link = TransformerUtil.getLinkInJob(jobDef, outputLinkRid);
				JSONObject output = new JSONObject();
				
				output.put("linkName", link.get("name"));
				
				if(link.has("longDescription")) {
					output.put("description", link.getString("longDescription"));
				}
				
				// "1" is used when the pin has no meta bag or the bag has no SortOrderPreserved
				// entry; otherwise the bag's text is copied unchanged.
				String preservesOrder = "1";
				if(outputPin.has("DSMetaBag")) {
					JSONObject metaBag = outputPin.getJSONObject("DSMetaBag");
					HashMap<String, String> metaBagMapping = TransformerUtil.parsingMetaBag(metaBag);
					
					if(metaBagMapping.containsKey("SortOrderPreserved")) {
						preservesOrder = metaBagMapping.get("SortOrderPreserved");
					}
				}
				
				output.put("preservesSortOrder", preservesOrder);
				
				outputs.put(output);
			}
			
			result.put("outputs", outputs);
		}
		
		return result;
	}
	
	
	/**
	 * Summarises one output link: its ID, its OUT filter constraint, RowLimit and Reject parameter
	 * values, and copies of its columns with a derivation added.
	 */
	private JSONObject getOutputColumn(JSONObject link) throws Exception {
		JSONObject outputColumn = new JSONObject();
		
		outputColumn.put("linkId", link.getString("_xmeta_repos_object_id"));
		
		if(link.has("DSFilterConstraint")) {
			JSONArray filterConstraints = link.getJSONArray("DSFilterConstraint");
			
			for(int i = 0; i < filterConstraints.length(); i++) {
				JSONObject filterConstraint = filterConstraints.getJSONObject(i);
				
				if(filterConstraint.getString("usage").equals("OUT")) {
					outputColumn.put("constraint", filterConstraint.getString("filterExpression"));
					outputColumn.put("constraintId", filterConstraint.getString("_xmeta_repos_object_id"));
					// Stops at the first constraint whose usage is OUT, so any later OUT
					// constraints are ignored.
					break;
				}
			}
		}
		
		if(link.has("DSParameterVal")) {
			JSONArray parms = link.getJSONArray("DSParameterVal");
			
			for(int i = 0; i < parms.length(); i++) {
				JSONObject parm = parms.getJSONObject(i);
				
				// If a parameter name repeats, the last value overwrites the earlier ones.
				if(parm.has("parameterName") && parm.getString("parameterName").equals("RowLimit")) {
					outputColumn.put("abortAfterRows", parm.getString("valueExpression"));
				}
				
				if(parm.has("parameterName") && parm.getString("parameterName").equals("Reject")) {
					outputColumn.put("otherwise", parm.getString("valueExpression"));
				}
			}
		}
		
		if(link.has("DSFlowVariable")) {
			JSONArray columns = new JSONArray();
			JSONArray flowVariables = link.getJSONArray("DSFlowVariable");
						
			for(int i = 0; i < flowVariables.length(); i++) {
				JSONObject flowVariable = flowVariables.getJSONObject(i);
				JSONObject column = new JSONObject(flowVariable.toString());
				
				column.put("columnId", column.getString("_xmeta_repos_object_id"));
				
				// For output columns, the derivation expression takes precedence over
				// SourceColumnID.
				if(column.has("hasValue_Derivation")) {
					column.put("derivation", column.getJSONArray("hasValue_Derivation").getJSONObject(0).getString("expression"));
				} else if(column.has("SourceColumnID")) {
					column.put("derivation", column.getString("SourceColumnID"));
				}
				
				columns.put(column);
			}
			
			outputColumn.put("columns", columns);
		}
		
		return outputColumn;
	}
	
	
	// Partitioning settings used when the input pin carries no meta bag
	private JSONObject getDefaultPartitioning() throws Exception {
		// Matches what getPartitioning computes for a bag with no Part/Col, Sort or SortAdv
		// entries, except that no keys entry is ever added.
		JSONObject result = new JSONObject();
		
		result.put("type", "auto");
		result.put("performSort", "false");
		result.put("stable", "false");
		result.put("unique", "false");
		
		return result;
	}
}
