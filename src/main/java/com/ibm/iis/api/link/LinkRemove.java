package com.ibm.iis.api.link;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.web.JobJSONUtils;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class LinkRemove {
	
    private static final String _class="LinkRemove";
    
	/**
	 * Remove a link within the Json object that represents the job.
	 * 
	 * @param jobJson
	 * @param linkRid : rid of the link to be removed
	 * @return modified JobJson, with the link removed.
	 * @throws Exception 
	 */
	public JSONObject removeLinkJson(JSONObject jobJson, String linkRid) throws Exception {
        final String _method = "removeLinkJson";
        JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
        JSONArray stages = jobDef.getJSONArray("DSStage");
        JSONArray links = jobDef.getJSONArray("DSLink");
        JSONObject designer = jobDef.getJSONObject("DSDesignView");
        
        int linkIndex = LinkOperation.findObjectIndexByRID(links, linkRid);
        if (linkIndex < 0) {
            throw new DSJsonApiException(_class, _method, "Unable to remove link from the job because the link's RID:'"+linkRid+"' does not exist in the provided Job", null);
        }
        JSONObject linkJson = links.getJSONObject(linkIndex);
		
        //Remove pins
		int sourceStageIndex = LinkOperation.getSourceStageIndex(linkJson, jobDef);
		JSONObject sourceStage = stages.getJSONObject(sourceStageIndex);
		// The source pin must be removed first, because its Partner field is what locates the
		// target stage.
		JSONObject outputPin = removeOutputPinInSource(sourceStage, linkJson);
		
		//get target stageIndex
		String outputPinPartner = outputPin.getString("Partner");
		
		// Partner begins with the target stage InternalID before the first '|'. A Partner without
		// '|' makes substring throw.
		String targetInternalID = outputPinPartner.substring(0, outputPinPartner.indexOf('|'));
		int targetStageIndex = LinkOperation.getStageIndexByInternalID(targetInternalID, stages);
		JSONObject targetStage = stages.getJSONObject(targetStageIndex);
		removeInputPinInTarget(targetStage, linkJson);
		//update the lazy load info of the source stage in the design view
		LinkOperation.updateLazyLoadInfo_removeLinkFromSourceStage(designer, linkJson.getString("name"), sourceStage.getString("InternalID"));
		// remove link from joblinks array
		if (links.length() == 1) {
		    // the last link is removed by dropping the whole DSLink entry instead of leaving an empty array
		    jobDef.remove("DSLink");
		} else {
		    links.remove(linkIndex);
		}
		
		//Does source stage have more outputs? If not reset its context
		if (!sourceStage.has("DSOutputPin")) {
			LinkOperation.updateContextParam(sourceStage, "none");
		}
		
		//Does target stage have more inputs? If not reset its context
		if (!targetStage.has("DSInputPin")) {
			LinkOperation.updateContextParam(targetStage, "none");
		}
		
		// This runs after the context reset and uses indexes captured before any stage removal.
		// The target index is adjusted inside for that reason.
		removeDummyStage(jobDef, sourceStage, sourceStageIndex, 
				targetStage, targetStageIndex);
		
		return jobJson;
	}
	
	private void removeDummyStage(JSONObject jobDef, JSONObject sourceStage, int sourceStageIndex, 
			JSONObject targetStage, int targetStageIndex) throws Exception {
		
		JSONObject designView = jobDef.getJSONObject("DSDesignView");
		//remove dummy stages that are left without pins
		JSONArray stages = jobDef.getJSONArray("DSStage");
		boolean sourceRemoved = false;
		if (LinkOperation.isDummyStage(sourceStage)) {
			if (!sourceStage.has("DSOutputPin")) {
				//   a. remove stage from designView
				JobJSONUtils.removeStageInDesignView(designView, sourceStage.getString("InternalID"));
				//   b. remove stage object			
				stages.remove (sourceStageIndex);
				sourceRemoved = true;
				
			}
		}
		if (LinkOperation.isDummyStage(targetStage)) {
			if (!targetStage.has("DSInputPin")) {
				//    c. remove stage from designView
				JobJSONUtils.removeStageInDesignView(designView, targetStage.getString("InternalID"));
				//    d. remove stage object; its index shifts if the source stage before it was removed
				stages.remove (sourceRemoved && sourceStageIndex < targetStageIndex ? targetStageIndex - 1 : targetStageIndex);
			}
		}	
	}

	private JSONObject removeOutputPinInSource(JSONObject sourceStage, JSONObject linkJson) throws Exception {
		
		JSONObject outputPin = null;
		
		  JSONArray outputPins = sourceStage.getJSONArray("DSOutputPin");

		    // With a single pin, it is taken as the link's pin without matching its id, and the
		    // array key is removed.
		    if (outputPins.length() != 1)
		    {
		        for (int i=0; i< outputPins.length(); ++i)
		        {
		             JSONObject current = outputPins.getJSONObject(i);
		             if (current.getString("_xmeta_repos_object_id").equals(linkJson.getString("from_OutputPin")))
		             {
		                 // found output pin to be deleted.
		             	outputPin = current;
		                 outputPins.remove(i);
		                 break;
		             }
		         }
		    }
		    else
		    {
		    	outputPin = outputPins.getJSONObject(0);
		    	 sourceStage.remove("DSOutputPin");
		    }
		    
		    //Update OutputPins
		  if (outputPin!=null) {
		  		// The pin's InternalID is removed from the OutputPins string. When nothing is
		  		// left, the key is removed instead of storing an empty value.
		  		String outputPinsStr = LinkOperation.removeSubString(sourceStage.getString("OutputPins"),outputPin.getString("InternalID"));
		  		if (outputPinsStr!=null && outputPinsStr.length()>0){
		  			sourceStage.put("OutputPins", outputPinsStr);
		  		}else {
		  			sourceStage.remove("OutputPins");
		  		}
		  	}	
		  
			// This may be null when several pins exist and none matches from_OutputPin. The caller
			// then fails when it reads Partner.
			return outputPin;
		
	}

	private void removeInputPinInTarget(JSONObject targetStage, JSONObject linkJson) throws Exception {
		
		JSONObject inputPin = null;
		 JSONArray inputPins = targetStage.getJSONArray("DSInputPin");
		    // This mirrors the output-pin logic, matching on to_InputPin when there is more than
		    // one input pin.
		    if (inputPins.length() != 1)
		    {
		    	for (int i=0; i<inputPins.length(); ++i)
                {
                    JSONObject current = inputPins.getJSONObject(i);
                    if (current.getString("_xmeta_repos_object_id").equals(linkJson.getString("to_InputPin")))
                    {
                        // found associated inputpin
                    	inputPin = current;
                        inputPins.remove(i);
                        break;
                    }
                }
		    }
		    else
		    {
		    	inputPin = inputPins.getJSONObject(0);
		    	targetStage.remove("DSInputPin");
		    }
		    
		    //update InputPins
		    if (inputPin != null) {
		    	// This keeps the InputPins string consistent with the DSInputPin array, and the
		    	// key is dropped once it is empty.
		    	String inputPinsStr = LinkOperation.removeSubString(targetStage.getString("InputPins"), inputPin.getString("InternalID"));
		    	if (inputPinsStr!=null && inputPinsStr.length()>0){
		    		targetStage.put("InputPins", inputPinsStr);
		    	}else {
		    		targetStage.remove("InputPins");
		    	}
		    }		  
		}	
	
}
