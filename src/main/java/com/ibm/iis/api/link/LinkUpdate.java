/*
 * Applies an incoming link definition (JSON) to a job's JSON in place, editing the link, the pins
 * on its source and target stages, the design view's LazyLoadInfo text and any expressions that
 * refer to the link or its columns. updateLinkOnJob reads the request and finds the link by RID.
 * It then decides for each end whether the stage changes: a null stage RID moves that end onto a
 * new "UnattachedSrc"/"UnattachedDst" dummy stage, and a different RID moves it onto an existing
 * stage. It then either patches the existing pins or removes them and builds new ones through the
 * shared LinkOperation, and finishes with descriptions, parameters, flow variables and filter
 * constraints. Meta bags are edited by splitting their Names, Values and Owners strings into
 * parallel lists, changing one index in each, and converting a rebuilt DSMetaBag back to JSON with
 * the old bag's xmeta info copied over.
 */
package com.ibm.iis.api.link;

import ASCLModel.ConstraintUsageEnum;

import DataStageX.DSFilterConstraint;
import DataStageX.DSFlowVariable;
import DataStageX.DSInputPin;
import DataStageX.DSMetaBag;
import DataStageX.DSOutputPin;
import DataStageX.DSParameterVal;
import DataStageX.DataStageXFactory;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.web.DSJsonApiUtil;
import com.ibm.iis.web.JobJSONUtils;
import com.ibm.iis.web.converter.DSFilterConstraintConverter;
import com.ibm.iis.web.converter.DSMetaBagConverter;
import com.ibm.xmeta.util.id.IRIDGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

/**
 * Holds the RID generator and the LinkOperation instance that every update shares; all other state
 * lives in the job JSON passed to each call.
 */
public class LinkUpdate {
	/**
	 * Class name passed to each DSJsonApiException thrown here.
	 */
	private final static String _class = "LinkUpdate";	
	/**
	 * Supplies repository object IDs for new dummy stages, new parameter values, new flow
	 * variables and their derivations.
	 */
	private IRIDGenerator iridGenerator = null;
	/**
	 * Instance used for pin, meta bag and filter constraint creation; the static LinkOperation
	 * helpers are called on the class instead.
	 */
	private LinkOperation linkOperation = null;
	  
	/**
	 * Both collaborators are stored as given with no null check; the methods that create pins,
	 * meta bags or RIDs call through them.
	 */
	public LinkUpdate(IRIDGenerator _iridGenerator, LinkOperation _linkOperation){
	  iridGenerator = _iridGenerator;
	  linkOperation = _linkOperation; 
	}
	
	// Update a link in a job.
	// The source (or target) stage of the link is replaced when:
	//		fromStageRid is null and the current source stage is not a dummy stage (a new dummy stage is created);
	//      fromStageRid differs from the RID of the current source stage.
	//      The same rule applies to toStageRid.
	// Otherwise the link's pins are updated in place.
	public JSONObject updateLinkOnJob(JSONObject jobJson, JSONObject linkInput) throws Exception {
      
	  // Method name reported in the exceptions thrown below.
	  String _method = "updateLinkOnJob";

	  // An absent fromStageRid or toStageRid becomes null, and null is the signal further down to
	  // detach that end of the link onto a dummy stage.
	  String inputSourceRid = linkInput.has("fromStageRid") ? linkInput.getString("fromStageRid") : null;
	  String inputTargetRid = linkInput.has("toStageRid") ? linkInput.getString("toStageRid") : null;
	  // name, linkType and the link RID are read without a has() check, unlike the optional keys
	  // around them.
	  String inputLinkName = linkInput.getString("name");
	  String inputLinkType = linkInput.getString("linkType");
	  String inputLinkRid = linkInput.getString("_xmeta_repos_object_id");
	  // A null parameters array means the link's parameters are left as they are (see
	  // updateParameterValsInLink); duplicates are rejected here, before anything in the job is
	  // changed.
	  JSONArray parameters = linkInput.has("DSParameterVal") ? linkInput.getJSONArray("DSParameterVal") : null;
	  LinkOperation.checkDuplicateParm(parameters);
	  // Same null meaning and duplicate check for flow variables, again before any edit to the
	  // job.
	  JSONArray flowVariables = linkInput.has("DSFlowVariable") ? linkInput.getJSONArray("DSFlowVariable") : null;
	  DSJsonApiUtil.checkDuplicateFlowVariables(flowVariables);
	  // lookupCondition may carry three optional values; each one is null when the object or its
	  // key is missing.
	  JSONObject lookupCondition = linkInput.has("lookupCondition") ? linkInput.getJSONObject("lookupCondition") : null;
	  // conditionNotMet or lookupFail could be null 
	  String conditionNotMet = (lookupCondition != null) && lookupCondition.has("ConditionNotMet") ? 
			                    lookupCondition.getString("ConditionNotMet") : null;
	  // A null LookupFail (or ConditionNotMet) is later written as "fail" by
	  // handleUpdateLookupCondition, not left untouched.
	  String lookupFail = (lookupCondition != null) && lookupCondition.has("LookupFail") ? 
			                    lookupCondition.getString("LookupFail") : null;    
	  // Lookup filter expression consumed in step 09; a blank string removes the constraint, while
	  // null leaves it unchanged.
	  String filterExpression = (lookupCondition != null) && lookupCondition.has("filterExpression") ? 
			                    lookupCondition.getString("filterExpression") : null;  
	  // RTColumnProp defaults to "0" when absent, so an update without it still drives
	  // handleUpdateRCP towards "0".
	  String rcp = linkInput.has("RTColumnProp") ? linkInput.getString("RTColumnProp") : new String("0");
	  JSONObject transformerConstraint = linkInput.has("transformerConstraint") ? 
              linkInput.getJSONObject("transformerConstraint") : null;
      // Transformer filter expression consumed in step 10, with the same null and blank meanings
      // as the lookup filter.
      String transformerFilter = (transformerConstraint != null) && transformerConstraint.has("filterExpression") ? 
    		        transformerConstraint.getString("filterExpression") : null;
	  JSONObject partitionInput = linkInput.has("partitioning") ? linkInput.getJSONObject("partitioning") : null;
	  // The partitioning section is converted once here and then reused by both the in-place path
	  // and the target-replacement path.
	  JSONObject partition = LinkPartition.processPartitioning(partitionInput);
	  // Format settings only take effect on PxSequentialFile stages (see handleUpdateFormat).
	  JSONObject formatInput = linkInput.has("format") ? linkInput.getJSONObject("format") : null;

	  // jobDef, stages and links are live references into jobJson, so every edit below changes the
	  // object this method returns.
	  JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
	  JSONArray stages = jobDef.getJSONArray("DSStage");
	  JSONArray links = jobDef.getJSONArray("DSLink");	  
	  JSONArray dsOutputPins,dsInputPins;	  

	  
	  //Step 01 find the current link in the job
	  int linkIndex = LinkOperation.findObjectIndexByRID(links,inputLinkRid);
      // This check runs before any mutation, so a missing link leaves the job untouched.
      if( linkIndex < 0 ){
    	    //not found
			throw new DSJsonApiException(_class, _method, 
	        			"Unable to update the link because the link's RID '"
	        			+ inputLinkRid + "' does not exist in the job", null);
	  }
      //link found
      
      JSONObject linkJson = links.getJSONObject(linkIndex);	      
      // The old name is kept because linkJson's name may be overwritten next, and LazyLoadInfo and
      // expression references still hold the old name.
      String currentLinkName = linkJson.getString("name");
      
      // Step 02: check if link name is changed
      boolean updateLinkName = false;
      // updateLinkName only triggers step 11 when the target stage is not replaced.
      if( !currentLinkName.equals(inputLinkName)){
      	    linkJson.put("name", inputLinkName);
      	    updateLinkName = true;
      }
      
	  // Step 02.1: update link type
      linkJson.put("linkType", inputLinkType);
 	  
 	  // Step 03: check if source stage is changed
 	  //     get the stageIndex and default source stage ID from link's "from_OutputPin"    
	  int currentSourceIndex = LinkOperation.getSourceStageIndex(linkJson, jobDef);
	  
  	  // sourceStage stays the current source even when the link moves: its output pin is removed
  	  // from it and it may be deleted if it is a dummy.
  	  JSONObject sourceStage = stages.getJSONObject(currentSourceIndex); 	  
  	  // sourceStageInternalID ends up as the new source's ID whenever the source is replaced; it
  	  // feeds the pin Partner strings and LazyLoadInfo.
  	  String sourceStageInternalID = sourceStage.getString("InternalID");  
  	  boolean updateSourceStage = false;
  	  JSONObject inputSourceStage = null;
  	  // This type switches to the new stage's type only on the existing-stage replacement path; on
  	  // the dummy path it keeps the old source's type. Step 08 uses it to detect a PxFunnel
  	  // source.
  	  String inputSourceStageType = sourceStage.has("StageType") ? sourceStage.getString("StageType") : null;
	  // A null fromStageRid detaches the link; a link already on a dummy source stays on it.
	  if( inputSourceRid == null && !LinkOperation.isDummyStage(sourceStage)){
		  // Create a new dummy source stage
		  inputSourceStage = JobJSONUtils.createDummyStage(jobDef, "UnattachedSrc", iridGenerator);
		  // The dummy is appended at the end of the stages array, so currentSourceIndex and
		  // currentTargetStageIndex keep pointing at the same stages.
		  stages.put(inputSourceStage);
		  sourceStageInternalID = inputSourceStage.getString("InternalID");
		  updateSourceStage = true;
	  }
	  else if( inputSourceRid != null && !sourceStage.getString("_xmeta_repos_object_id").equals(inputSourceRid)){
		  // Find the new source stage
		  updateSourceStage = true;	
		  // findStageByRID returns null when no stage has that RID, which ends the update with an
		  // exception.
		  inputSourceStage = LinkOperation.findStageByRID(stages,inputSourceRid);
		  if( inputSourceStage == null ){
			//not found
			  throw new DSJsonApiException(_class, _method, 
	        			"Unable to update the link because fromStageRid: '"
	        			+ inputSourceRid + "' does not exist in the job", null);
		  }		   
		  // Only the InternalID and type of the new source are needed here; its pin is created
		  // later in handleUpdateSourceStage.
		  sourceStageInternalID = inputSourceStage.getString("InternalID");
		  inputSourceStageType = inputSourceStage.getString("StageType");
	  }	 
	  //Now, get the current output pin of the link 	  
	  dsOutputPins = sourceStage.getJSONArray("DSOutputPin");	      
	  // The link's output pin is found by the RID stored in the link's from_OutputPin, inside the
	  // current source stage.
	  int currentOutputPinIndex = LinkOperation.findObjectIndexByRID(dsOutputPins, 
			  						linkJson.getString("from_OutputPin"));	      
      JSONObject outputPin = dsOutputPins.getJSONObject(currentOutputPinIndex);
      String outputPinInternalID = outputPin.getString("InternalID");	      
      // Partner has the form "stageInternalID|pinInternalID", pointing at the pin on the other end
      // of the link.
      String outputPinPartner = outputPin.getString("Partner");
      // The text before the first '|' is the current target's InternalID; for a Partner such as
      // "T1|P9" this yields "T1".
      String targetInternalID = outputPinPartner.substring(0, outputPinPartner.indexOf('|'));
      // The target index is taken here, before any stage removal; it is adjusted at the
      // dummy-source removal below.
      int currentTargetStageIndex = LinkOperation.getStageIndexByInternalID(targetInternalID, stages);
      // currentTargetStageIndex is taken before any stage removal; it is moved down when a dummy
      // source stage stored before it is removed later.
      JSONObject targetStage = stages.getJSONObject(currentTargetStageIndex);
 
      // Step 04: check if target stage is changed	
      JSONObject inputTargetStage = null;
  	  // Becomes the new target's InternalID if the target is replaced; it is used for the output
  	  // pin's Partner and the LazyLoadInfo edits.
  	  String targetStageInternalID = targetStage.getString("InternalID");  
  	  boolean updateTargetStage = false;  	  
	  // Same rule as for the source: a null toStageRid moves the link to a fresh dummy target
	  // unless the current target already is a dummy.
	  if( inputTargetRid == null && !LinkOperation.isDummyStage(targetStage) ){
		  // Create a new dummy target stage
		  inputTargetStage = JobJSONUtils.createDummyStage(jobDef, "UnattachedDst", iridGenerator);
		  // Appended after every existing stage (and after a new dummy source, if one was created
		  // in this call), so no existing index shifts.
		  stages.put(inputTargetStage);
		  targetStageInternalID = inputTargetStage.getString("InternalID");
		  updateTargetStage = true;
	  }
	  else if( inputTargetRid != null && !targetStage.getString("_xmeta_repos_object_id").equals(inputTargetRid)){
		  // Find the new target stage
		  updateTargetStage = true;	
		  // A toStageRid naming no stage in the job ends the update with an exception.
		  inputTargetStage = LinkOperation.findStageByRID(stages,inputTargetRid);
		  if( inputTargetStage == null ){
			//not found
			  throw new DSJsonApiException(_class, _method, 
	        			"Unable to update the link because toStageRid: '"
	        			+ inputTargetRid + "' does not exist in the job", null);
		  }  		   
		  // The new target's pin is built in handleUpdateTargetStage; only its InternalID is
		  // needed until then.
		  targetStageInternalID = inputTargetStage.getString("InternalID");
	  }
	  
  	 
  	  //Now, get the current input pin of the link ;  	  
	  dsInputPins = targetStage.getJSONArray("DSInputPin");	      
	  // The link's input pin is found by the RID in the link's to_InputPin, inside the current
	  // target stage.
	  int currentInputPinIndex = LinkOperation.findObjectIndexByRID(dsInputPins, 
			  						linkJson.getString("to_InputPin"));	  
      JSONObject inputPin = dsInputPins.getJSONObject(currentInputPinIndex);
      // Replaced by the new input pin's InternalID when the target changes, so the output pin's
      // Partner points at the right pin.
      String inputPinInternalID = inputPin.getString("InternalID");
      
      //
      //Step 05 replace source or target stages or input pin/output pin of the links
      //        if required by updateSourceStage or updateTargetStage
      //        Otherwise just do a partial update
      if( !updateSourceStage && !updateTargetStage ) {
    	  //Step 05.1 perform a partial update without updating source and target stage  
    	  
    	  //Update the lookup condition
    	  handleUpdateLookupCondition(inputPin,conditionNotMet,lookupFail);
    	  
    	  //Update RTColumnProp
    	  handleUpdateRCP(targetStage,inputPin,rcp);
    	  
    	  //Update partitioning
    	  handleUpdatePartition(targetStage,inputPin,partition);	  

    	  //Update format
    	  handleUpdateFormat(sourceStage,outputPin,formatInput,false);
    	  // Each end's pin has its own meta bag; the boolean picks the input-pin builder (entry
    	  // appended) or the output-pin builder (entry put first).
    	  handleUpdateFormat(targetStage,inputPin,formatInput,true);    	
    	  
          //Step 05.2 Update LazyLoadInfo if link name is changed
    	  if( !currentLinkName.equals(inputLinkName)){
    		  // The link name is replaced only inside the source stage's LazyLoadInfo section, and
    		  // only as a whole list entry.
    		  updateLazyLoadInfo_updateText(jobDef.getJSONObject("DSDesignView"),
 	        		currentLinkName,inputLinkName,sourceStageInternalID);
    	  }    	  
      }
      else{ //need to replace the link source or target or both.
    	  
	      // Stays null unless the source is replaced; handlePinsUpdate uses null to decide whether
	      // to edit the existing output pin or insert a new one.
	      DSOutputPin dsOutputPin = null;
	      if( updateSourceStage ){
	    	  // Removes the link's output pin from the old source and returns a new DSOutputPin
	    	  // for inputSourceStage; the new pin is inserted later in handlePinsUpdate.
	    	  dsOutputPin = handleUpdateSourceStage(jobDef,
	    			  sourceStage,
	    			  inputSourceStage,
	    			  linkJson,
	    			  dsOutputPins,
	    			  currentOutputPinIndex);
	    	  // The new output pin's InternalID must be used in the input pin's Partner from here
	    	  // on.
	    	  outputPinInternalID = dsOutputPin.getInternalID();
	    	  String linkType = DSJsonApiUtil.getLinkTypeFromDSLinkJson(linkJson);
	    	  // Runs after the pin removal, so a dummy source left with no output and no input
	    	  // pins is deleted instead of kept.
	    	  if( LinkOperation.isDummyStage(sourceStage) && !sourceStage.has("DSOutputPin") 
	    		   && !sourceStage.has("DSInputPin") ){
	    		  // remove the dummy stage if there is no more links attached to it
	    		  handleUpdateSourceStage_removeDummySource(jobDef,
	    				  linkJson.getString("name"),
	    				  linkType,
	    				  sourceStage.getString("InternalID"),
	    				  currentSourceIndex,sourceStageInternalID,targetStageInternalID,dsOutputPin);
	    		  // The removal was by index, so a target stored after the source moves down one
	    		  // place; with the source at 2 and the target at 5, the target becomes 4.
	    		  if( currentSourceIndex < currentTargetStageIndex )
	    			  currentTargetStageIndex--;
	    	  }
	    	  else{ // not a dummy stage or there are other links attached to it.	    	
	    		  // The old source still exists, so the link entry moves in LazyLoadInfo from the
	    		  // old source's section to the new one's.
	    		  handleUpdateSourceStage_inDesignView(jobDef.getJSONObject("DSDesignView"),		  
		    			  currentLinkName,
		    			  linkJson.getString("name"),
		    			  linkType,
		    			  sourceStage.getString("InternalID"),
		    			  sourceStageInternalID,targetStageInternalID,dsOutputPin);			       
	    	  }
	      }
	      else{  
	    	  //update format
	    	  handleUpdateFormat(sourceStage,outputPin,formatInput,false);
	    	  
	    	  //update LazyLoadInfo (targetStageID within sourceStage)
	    	  updateLazyLoadInfo_updateText(jobDef.getJSONObject("DSDesignView"),
	        		targetStage.getString("InternalID"),targetStageInternalID,sourceStageInternalID);
	    	  //Update LazyLoadInfo if link name is changed
	    	  if( !currentLinkName.equals(inputLinkName)){
	    		  // The call just before swaps the old target's InternalID for the new one in the
	    		  // source's section, and this one swaps the link name; both replace whole list
	    		  // entries only.
	    		  updateLazyLoadInfo_updateText(jobDef.getJSONObject("DSDesignView"),
	 	        		currentLinkName,inputLinkName,sourceStageInternalID);
	    	  }
	    	  
	      }
	      // Stays null unless the target is replaced, and handlePinsUpdate branches on it the same
	      // way as on dsOutputPin.
	      DSInputPin dsInputPin = null;	      
	      if( updateTargetStage){
	          // Removes the old input pin, may delete a dummy target at currentTargetStageIndex
	          // (hence the adjustment above), and returns a new pin for inputTargetStage that
	          // carries the lookup, RCP, partition and format settings.
	          dsInputPin = handleUpdateTargetStage(jobDef,
	        		  inputLinkName,				  
    			      inputLinkType, 
    			      inputLinkRid,
	        		  dsInputPins,
	        		  currentInputPinIndex,
	        		  targetStage,
	        		  currentTargetStageIndex,
	        		  inputTargetStage,
	        		  conditionNotMet,
	        		  lookupFail,
	        		  rcp,
	        		  partition,
	        		  formatInput);
	          // The output pin's Partner must now name this new pin.
	          inputPinInternalID = dsInputPin.getInternalID();
	      }
	      else { //not updating target stage
	    	  
	    	  //update the lookup condition
	    	  handleUpdateLookupCondition(inputPin,conditionNotMet,lookupFail);    
	    	  
	    	  //update RTColumnProp
	    	  handleUpdateRCP(targetStage,inputPin,rcp);
	    	  
	    	  //update partitioning
	    	  handleUpdatePartition(targetStage,inputPin,partition);	 
	    	  
	    	  //Update format
	    	  handleUpdateFormat(targetStage,inputPin,formatInput,true);    
	    	  
	      }
	      
	      // Runs after both new pins exist, because each Partner string needs the other pin's
	      // InternalID.
	      handlePinsUpdate(linkJson,					  
					      inputSourceStage,dsOutputPin,outputPin,sourceStageInternalID,outputPinInternalID,
					      inputTargetStage,dsInputPin,inputPin,targetStageInternalID,inputPinInternalID);	      	      
		
      }
      
      //
      // Step 06  Update descriptions
      // 06a check for new fromDescription
      // 06b check for new toDescription
      String fromDescription = linkInput.has("fromDescription")? linkInput.getString("fromDescription") : null;
      // fromDescription is written to longDescription and toDescription to shortDescription (see
      // updateLinkDescriptions).
      String toDescription = linkInput.has("toDescription")? linkInput.getString("toDescription") : null;
      // A null description leaves the field unchanged, and a blank one removes it.
      updateLinkDescriptions(linkJson,fromDescription,toDescription);
    
      //
      // Step 07 Update parameters
      //
      updateParameterValsInLink(linkJson,parameters);
	  
      //
      // Step 08: update flow variables
      //
      updateFlowVariablesInLink(linkJson,flowVariables,
    		  jobDef,updateTargetStage,
    		  updateTargetStage ? inputTargetStage : targetStage,
    		  currentLinkName,inputSourceStageType);
      
      //
      // Step 09: update filter constraint for lookup
      //
      updateLookupFilterConstraintsInLink(jobDef,linkJson,filterExpression,
    		  updateTargetStage ? inputTargetStage : targetStage);
      
      // 
      // Step 10 : update filter constraint for transformer
      //
      updateTransformerFilterConstraintsInLink(jobDef,linkJson,transformerFilter,
    		  updateSourceStage ? inputSourceStage : sourceStage);
      
      //
      // Step 11 : handle the change of link name, if any
      //
      if( updateLinkName && !updateTargetStage ){
    	  // Runs only when the name changed and the target stayed; the renamed link's old name is
    	  // rewritten in that target's expressions and in its other links.
    	  handleUpdateLinkName(jobDef,inputLinkRid,
    			  currentLinkName,inputLinkName,targetStage);
      }
      // push down the update to target stage if there is any update on target stage
      if(updateTargetStage){
    	  // The new target is marked "target"; the old one becomes "none" once it has no input
    	  // pins left.
    	  LinkOperation.updateContextParam(inputTargetStage,"target");
    	  if( !targetStage.has("DSInputPin") )
    		  LinkOperation.updateContextParam(targetStage,"none");
      }
      // Same rule for the source side, keyed on the old source losing its last output pin.
      if(updateSourceStage){
    	  LinkOperation.updateContextParam(inputSourceStage,"source");
    	  if( !sourceStage.has("DSOutputPin") )
    		  LinkOperation.updateContextParam(sourceStage,"none");
      }
      
      // jobJson is returned after being changed in place.
      return jobJson;
  }
	
	
	// Propagate a link rename to the references in the target stage: its output links,
	// its other input links, its stage variables and the lookup derivations of its reference links.
	// Dummy target stages are skipped.
	private void handleUpdateLinkName(JSONObject jobDef,String linkRid,String oldLinkName, String newLinkName,
				JSONObject targetStage) throws Exception{

		// Dummy stages hold no expressions to rewrite, and a null stage is skipped the same way.
		if( targetStage == null || LinkOperation.isDummyStage(targetStage))
			return; 
		
		String targetStageInternalID = targetStage.getString("InternalID");
		
		// Output link names come from the stage's LazyLoadInfo section, not from its pins, and are
		// then looked up by name.
		String[] outputLinkNames = getOutputLinksOfStage(jobDef,targetStageInternalID); //list of links which has target stage as the source stage
		if( outputLinkNames != null && outputLinkNames.length > 0 ){
			for( int i = 0; i < outputLinkNames.length; i++ ){
				String outputLinkName = outputLinkNames[i];
				JSONObject outputLink = findLinkJsonByName(jobDef,outputLinkName);
				handleUpdateLinkNameReference(outputLink,oldLinkName,newLinkName);
			}
		}
		
		//get other input links of targetStage and handle references to the renamed link
		ArrayList<String> inputLinkRids = LinkOperation.getInputLinksOfStage(targetStage);
		if( inputLinkRids != null && inputLinkRids.size() > 1){// if only one link exists, it's the link to be changed. 
			for( int i = 0; i < inputLinkRids.size(); i++ ){
				String inputLinkRid = inputLinkRids.get(i);
				// The renamed link's own expressions are not rewritten here.
				if( inputLinkRid.equals(linkRid) ) // skip the current link
					continue;
				handleUpdateLinkNameReference(LinkOperation.findLinkJsonByRid(jobDef,inputLinkRid),oldLinkName,newLinkName);
			}
		}
		
		if( targetStage.has("DSFlowVariable") ){
			JSONArray stageVariables = targetStage.getJSONArray("DSFlowVariable");
			String stageVariablesStr = stageVariables.toString();
			if( stageVariablesStr.indexOf(oldLinkName + ".") >= 0 ){
				// "oldName." is replaced as plain text, so a reference to a link such as "oldName1"
				// is left alone.
				targetStage.put("DSFlowVariable", new JSONArray(stageVariablesStr.replace(oldLinkName + ".", newLinkName + ".")));
			}
		}
		
		// Lookup derivations on the target's reference links use the same "old." to "new." prefix
		// replacement.
		handleRenameInLookupDerivation(jobDef,targetStage,oldLinkName+".",newLinkName+".");
	}
	
	/**
	 * Rewrites "oldName." to "newName." in a link's filter constraints and in each flow variable's
	 * value derivations, lookup derivations and SourceColumnID. The arrays are serialized,
	 * replaced literally and parsed again; with a rename from In1 to In2, "In1.col" becomes
	 * "In2.col".
	 */
	private void handleUpdateLinkNameReference(JSONObject linkJson, String oldLinkName, String newLinkName) throws Exception {
		
		if( linkJson.has("DSFilterConstraint") ){
			JSONArray filterConstraints = linkJson.getJSONArray("DSFilterConstraint");
			String filterConstraintsStr = filterConstraints.toString();
			if( filterConstraintsStr.indexOf(oldLinkName + ".") >= 0 ){
				linkJson.put("DSFilterConstraint", new JSONArray(filterConstraintsStr.replace(oldLinkName + ".", newLinkName + ".")));
			}
		}
		
		if( linkJson.has("DSFlowVariable") ){ 
			JSONArray flowVariables = linkJson.getJSONArray("DSFlowVariable");
			for( int i = 0; i < flowVariables.length(); i++ ){
				JSONObject flowVariable = flowVariables.getJSONObject(i);
				if( flowVariable.has("hasValue_Derivation") ){
					JSONArray valueDerivations = flowVariable.getJSONArray("hasValue_Derivation");
					String valueDerivationsStr = valueDerivations.toString();
					if( valueDerivationsStr.indexOf(oldLinkName + ".") >= 0 ){
						flowVariable.put("hasValue_Derivation", new JSONArray(valueDerivationsStr.replace(oldLinkName + ".", newLinkName + ".")));
					}					
				}
				
				if( flowVariable.has("hasLookup_Derivation") ){
					JSONArray lookupDerivations = flowVariable.getJSONArray("hasLookup_Derivation");
					String lookupDerivationsStr = lookupDerivations.toString();
					if( lookupDerivationsStr.indexOf(oldLinkName + ".") >= 0 ){
						flowVariable.put("hasLookup_Derivation", new JSONArray(lookupDerivationsStr.replace(oldLinkName + ".", newLinkName + ".")));
					}					
				}
				
				if( flowVariable.has("SourceColumnID") ){
					String sourceColumnID = flowVariable.getString("SourceColumnID");
					if( sourceColumnID.indexOf(oldLinkName + ".") >= 0 ){
						flowVariable.put("SourceColumnID", sourceColumnID.replace(oldLinkName + ".", newLinkName + "."));
					}					
				}
			}
		}
	}
	
	/**
	 * Returns the first link whose name matches exactly, or null if none does.
	 */
	private JSONObject findLinkJsonByName(JSONObject jobDef, String linkName) throws Exception {
		JSONArray links = jobDef.getJSONArray("DSLink");
		for( int i = 0; i < links.length(); i++ ){
			JSONObject link = links.getJSONObject(i);
			if( link.getString("name").equals(linkName) ){
				return link;
			}
		}
		return null;
	}
	
	// retrieve output links of a stage from LazyLoadInfo
	private String[] getOutputLinksOfStage(JSONObject jobDef,String stageInternalID) throws Exception {
		
		// Stays null when the stage's section has fewer than eight '|'-separated attributes.
		String[] linkNames = null;
		JSONObject designView = jobDef.getJSONObject("DSDesignView");
		// The stage's section runs from "StageID=<id>|" up to the next "StageID="; the search for
		// the next one starts after this stage's own marker.
		String lazyLoad = designView.getString("LazyLoadInfo");
		String sourceStageIDStr = "StageID=" + stageInternalID + "|"; //StageID=6ac11f9438624597a9c8edd6fc23aa7a|Type=PxSequentialFile
		int indexSourceStage = lazyLoad.indexOf(sourceStageIDStr);
		int indexNextStage = lazyLoad.indexOf("StageID=",indexSourceStage + sourceStageIDStr.length());
		
		// indexNextStage - 1 drops the one separator character in front of the next stage's
		// "StageID=".
		String sourceStageInfo = indexNextStage < 0 
				? lazyLoad.substring(indexSourceStage)
				: lazyLoad.substring(indexSourceStage,indexNextStage - 1);
		// Pattern.quote is needed because '|' is a regex alternation character in split.
		String[] attributes = sourceStageInfo.split(Pattern.quote("|")); 
		
		// the eighth attribute holds the comma separated link names after its last '='
		if( attributes.length > 7 ){
			String linkNamesStr = attributes[7];
			// Takes everything after the last '=', so an attribute such as "a=b=L1,L2" yields [L1,
			// L2].
			int lastEqualIndex = linkNamesStr.lastIndexOf('=');
			linkNames = linkNamesStr.substring(lastEqualIndex + 1).split(Pattern.quote(","));
		}

		return linkNames;
	}
	
	/**
	 * Both keys are written on every call, so leaving them out of the request resets a pin's
	 * lookup settings to "fail".
	 */
	private void handleUpdateLookupCondition(JSONObject inputPin,String conditionNotMet,String lookupFail)
		throws Exception {
	       if( conditionNotMet != null)  //Ignore ConditionNotMet in previous json if any.
	    	  inputPin.put("ConditionNotMet", conditionNotMet);
	       else
	    	  inputPin.put("ConditionNotMet", "fail");  //Default to fail if doesn't exist.
	       
	       if( lookupFail != null)  //Ignore LookupFail in previous json if any.
		      inputPin.put("LookupFail", lookupFail);
	       else
		      inputPin.put("LookupFail", "fail"); //Default to fail if doesn't exist.
	}
	
	private void handleUpdateRCP(JSONObject targetStage,JSONObject inputPin, String rcp)
			throws Exception {
		if( inputPin == null ) // No need to change RCP attribute if inputPin is null
			return;
		
		// The input pin is expected to hold a DSMetaBag object.
		JSONObject metaBag = inputPin.getJSONObject("DSMetaBag");
		if( metaBag.has("Values")){
			// Only the first character of the Values string is compared with rcp; for Values
			// starting with "1" and rcp "1", the pin is left untouched.
			String currentRCP = String.valueOf(metaBag.getString("Values").charAt(0));
			if( currentRCP.equals(rcp)){
				return;
			}
		}
		// The stage type is needed only when the pin's bag has no Names and a fresh input-pin bag
		// must be created.
		String targetStageType = targetStage.has("StageType") ? targetStage.getString("StageType") : null;
		DSMetaBag newMetaBagObj = updateDSMetaBagForInputPinWithRCP(targetStageType,metaBag,rcp);
		DSMetaBagConverter converter = new DSMetaBagConverter();
		JSONObject newMetaBag = converter.toJson(newMetaBagObj);
		// The old bag's xmeta info is copied onto the converted JSON before the new bag replaces
		// it on the pin.
		DSJsonApiUtil.copyXmetaInfo(metaBag, newMetaBag);
		inputPin.put("DSMetaBag", newMetaBag);
	}
	
	/**
	 * Does nothing for a null pin or a null partition, so
	 * updateDSMetaBagForInputPinWithPartition's null-partition branch is never reached from here.
	 */
	public void handleUpdatePartition(JSONObject targetStage,JSONObject inputPin, JSONObject partition)
			throws Exception {
		if( inputPin == null || partition == null) // We update partition info only if inputPin and partition are not null.
			return;
		
		JSONObject metaBag = inputPin.getJSONObject("DSMetaBag");
		// LinkPartition decides whether the bag already matches; the bag is rebuilt only when it
		// does not.
		boolean partitionNeedsUpdate = LinkPartition.checkIfPartitionNeedsUpdate(metaBag,partition);
		String targetStageType = targetStage.has("StageType") ? targetStage.getString("StageType") : null;
         
		if( partitionNeedsUpdate ){
			DSMetaBag newMetaBagObj = updateDSMetaBagForInputPinWithPartition(targetStageType, metaBag,partition);
			DSMetaBagConverter converter = new DSMetaBagConverter();
			JSONObject newMetaBag = converter.toJson(newMetaBagObj);
			DSJsonApiUtil.copyXmetaInfo(metaBag, newMetaBag);
			inputPin.put("DSMetaBag", newMetaBag);
		}
	}
	
	/**
	 * Returns without change unless the stage, pin and format are all present and the stage type
	 * is PxSequentialFile.
	 */
	public void handleUpdateFormat(JSONObject stage,JSONObject inputOrOutputPin, JSONObject formatInput, boolean isInputPin) 
			throws Exception {
		
		if(stage ==null || inputOrOutputPin ==null || formatInput == null) // We update only if stage, inputOrOutputPin and formatInput are not null.
			return;
		
		String stageType = stage.has("StageType") ? stage.getString("StageType") : null;
		
		if( !"PxSequentialFile".equals(stageType))
			return;
			
		JSONObject metaBag = inputOrOutputPin.getJSONObject("DSMetaBag");		
		DSMetaBag newMetaBagObj = null;
                
		// The input-pin builder appends a missing format entry at the end, and the output-pin
		// builder inserts it at the front.
		if( isInputPin)
			newMetaBagObj = updateDSMetaBagForInputPinWithFormat(metaBag, formatInput);
		else 
			newMetaBagObj = updateDSMetaBagForOutputPinWithFormat(metaBag, formatInput);
		
		DSMetaBagConverter converter = new DSMetaBagConverter();
		JSONObject newMetaBag = converter.toJson(newMetaBagObj);
		// The old bag's xmeta info is carried onto the rebuilt bag before it replaces the pin's
		// DSMetaBag.
		DSJsonApiUtil.copyXmetaInfo(metaBag, newMetaBag);
		inputOrOutputPin.put("DSMetaBag", newMetaBag);
	}
	
	
	/**
	 * Replace text within the LazyLoadInfo section of a stage.
	 */
	private void updateLazyLoadInfo_updateText(JSONObject designView,
			String currentText,String newText,String sourceStageInternalID) throws Exception{
		
		// LazyLoadInfo is trimmed first, so the reassembled value has no leading or trailing
		// whitespace even where nothing was replaced.
		String lazyLoadInfo = designView.getString("LazyLoadInfo").trim();
		String sourceStageIDStr = "StageID=" + sourceStageInternalID + "|"; //StageID=6ac11f9438624597a9c8edd6fc23aa7a|Type=PxSequentialFile
		// The section bounds are found the same way as in getOutputLinksOfStage: from this stage's
		// marker up to the next "StageID=".
		int indexSourceStage = lazyLoadInfo.indexOf(sourceStageIDStr);
		int indexNextStage = lazyLoadInfo.indexOf("StageID=",indexSourceStage + sourceStageIDStr.length());
				
		// LazyLoadInfo_BeforeSource: LazyLoadInfo before the stage
		// LazyLoadInfo_AfterSource: LazyLoadInfo after the stage
		String lazyLoadInfo_beforeSource = indexSourceStage > 0 ? lazyLoadInfo.substring(0,indexSourceStage) : "";
		// The after-part starts one character before the next marker, keeping the separator that
		// sourceStageInfo leaves out.
		String lazyLoadInfo_afterSource = indexNextStage < 0 ? "" : lazyLoadInfo.substring(indexNextStage - 1);
		
		// Only this slice is searched, so the same text in another stage's section is never
		// touched.
		String sourceStageInfo = indexNextStage < 0 
				? lazyLoadInfo.substring(indexSourceStage)
				: lazyLoadInfo.substring(indexSourceStage,indexNextStage - 1);
		
		// The replacement applies to every whole entry of a list (after '=' or ',', before ',' or
		// '|') equal to currentText inside this stage's section only, so "L" leaves "L1" and
		// "LI=LinkNames" alone. The other sections stay unchanged.
		String sourceStageInfo_after = sourceStageInfo.replaceAll("(?<=[=,])" + Pattern.quote(currentText) + "(?=[,|]|$)",
				Matcher.quoteReplacement(newText));
		// Matcher.quoteReplacement makes '$' and '\' in newText literal; the three parts are
		// joined back in their original order.
		designView.put("LazyLoadInfo", lazyLoadInfo_beforeSource + sourceStageInfo_after + lazyLoadInfo_afterSource);
	}
	
	
	/**
	 * Wires the two link ends: each side's Partner is set to "stageInternalID|pinInternalID" of
	 * the other side. With target T2 and input pin P5, the output pin's Partner becomes "T2|P5".
	 */
	private void handlePinsUpdate(JSONObject linkJson,
			JSONObject inputSourceStage,DSOutputPin dsOutputPin,JSONObject outputPin,
			String sourceStageInternalID,String outputPinInternalID,
			JSONObject inputTargetStage,DSInputPin dsInputPin,JSONObject inputPin,
			String targetStageInternalID,String inputPinInternalID) throws Exception{

		if( dsOutputPin != null ){                             //source stage replaced
	    	  // A new output pin gets its Partner before insertion into the new source, and the
	    	  // link's from_OutputPin switches to the new pin's RID.
	    	  dsOutputPin.setPartner(targetStageInternalID + "|" + inputPinInternalID);
	    	  LinkOperation.insertOutputPin2SourceStage(dsOutputPin,inputSourceStage);
	    	  linkJson.put("from_OutputPin", dsOutputPin.get_xmeta_repos_object_id());
	      }
		  else{//source stage NOT replaced
			  //Update outputPin attributes if there is any change
	    	  outputPin.put("Partner", targetStageInternalID + "|" + inputPinInternalID);
	      }
		  // Symmetric for the input side: a new pin is inserted into the new target and
		  // to_InputPin is repointed; otherwise only the existing pin's Partner is rewritten.
		  if( dsInputPin != null ){ 
			  dsInputPin.setPartner(sourceStageInternalID + "|" + outputPinInternalID);
			  LinkOperation.insertInputPin2TargetStage(dsInputPin,inputTargetStage);
			  linkJson.put("to_InputPin", dsInputPin.get_xmeta_repos_object_id());
		  }
		  else{
			  //Update inputPin attributes if there is any change
			  inputPin.put("Partner", sourceStageInternalID + "|" + outputPinInternalID);
		  }
	}
	
	private DSInputPin handleUpdateTargetStage(JSONObject jobDef,
			String linkName,				  
		    String linkType, 
		    String linkRid,
			  JSONArray dsInputPins,
			  int currentInputPinIndex,
			  JSONObject currentTargetStage,
			  int currentTargetIndex,
			  JSONObject inputTargetStage,
			  String conditionNotMet,
			  String lookupFail,
			  String rcp,
			  JSONObject partition,
			  JSONObject formatInput
			  ) throws Exception {
		
		// The InternalID is read before the pin is removed, because it is still needed to clean
		// the InputPins string.
		String currentInputPinInternalID = dsInputPins.getJSONObject(currentInputPinIndex).getString("InternalID");
		
		//remove the current input pin from the target stage		 	 
		dsInputPins.remove(currentInputPinIndex);
		// An empty array is removed rather than left in place, which is how the has("DSInputPin")
		// checks below and in the caller detect a stage with no input pins.
		if( dsInputPins.length() == 0){// no more input pin
			currentTargetStage.remove("DSInputPin");
		}
		//clean up "InputPins" attribute in the target stage.
		String inputPinsStr = LinkOperation.removeSubString(
				currentTargetStage.getString("InputPins"),currentInputPinInternalID);

		// The InputPins key is dropped when nothing is left in it after the removal (empty or null
		// result).
		if( inputPinsStr != null && inputPinsStr.length() > 0){
			currentTargetStage.put("InputPins",inputPinsStr);
		}
		else{
			currentTargetStage.remove("InputPins");
		}
		
		//remove the dummy stage if there is no more inputPin and outputPin.
		if( LinkOperation.isDummyStage(currentTargetStage) 
				&& !currentTargetStage.has("DSInputPin")
				&& !currentTargetStage.has("DSOutputPin")){
			
			// The dummy target is removed from both the design view and the stages array, by the
			// caller-adjusted index.
			JSONObject designView = jobDef.getJSONObject("DSDesignView");
	    	JSONArray stages = jobDef.getJSONArray("DSStage");
	    	
			JobJSONUtils.removeStageInDesignView(designView, currentTargetStage.getString("InternalID"));
	    	stages.remove(currentTargetIndex);
		}
		
		// The new pin is built for inputTargetStage but not inserted here; handlePinsUpdate
		// inserts it after setting its Partner.
		return linkOperation.createDSInputPin(linkName,linkType,linkRid,inputTargetStage,
				conditionNotMet,lookupFail,rcp,partition,formatInput);
	}
	
	 //dsOutputPins belongs to the current source stage; the new output pin is created for inputSourceStage
	private DSOutputPin handleUpdateSourceStage(JSONObject jobDef,
					JSONObject currentSourceStage,
					JSONObject inputSourceStage,
  				  JSONObject linkJson,
					JSONArray dsOutputPins,
					int currentOutputPinIndex) throws JSONException, Exception {
					
  	  // The InternalID is captured before removing the pin, because it is needed to clean the
  	  // OutputPins string.
  	  String currentOutputPinInternalID = dsOutputPins.getJSONObject(currentOutputPinIndex).getString("InternalID");
	  // replace the stageInfo in the linkJson;
      String stageInfo = JobJSONUtils.getStageInfo(inputSourceStage);
      // The link's StageInfo is taken from the new source stage.
      linkJson.put("StageInfo", stageInfo);
      
	  //remove the dsOutputPin from the current source stage		 	 
	  dsOutputPins.remove(currentOutputPinIndex);
	  // As on the target side, an emptied DSOutputPin array is deleted so the has() checks see a
	  // stage with no output pins.
	  if( dsOutputPins.length() == 0){// no more output pin
		  currentSourceStage.remove("DSOutputPin");
	  }
	  //clean up "OutputPins" attribute in the current source stage.
	  String outputPinsStr = LinkOperation.removeSubString(
			  currentSourceStage.getString("OutputPins"),currentOutputPinInternalID);
	  // OutputPins is removed entirely once no pin IDs remain in it.
	  if( outputPinsStr != null && outputPinsStr.length() > 0){
	      currentSourceStage.put("OutputPins",outputPinsStr);
	  }
	  else{
	      currentSourceStage.remove("OutputPins");
	  }
	  // The format comes from the link JSON already stored in the job, not from the request's
	  // format section.
	  JSONObject formatInput = linkJson.has("format") ? linkJson.getJSONObject("format") : null;
      // The link name used here is already the new one, since step 02 wrote it into linkJson.
      return linkOperation.createDSOutputPin(jobDef,linkJson.getString("name"),
	                     linkJson.getString("linkType"),
	      		         linkJson.getString("_xmeta_repos_object_id"),
	      		         inputSourceStage,
	      		         formatInput);
 }
	

	
	
	/**
	 * Moves the link entry between the old and new source sections of LazyLoadInfo, listing the
	 * new section under the new name and type, then refreshes the next stage ID.
	 */
	private void handleUpdateSourceStage_inDesignView(
			JSONObject designView,			
			String currentLinkName,
			String newLinkName,
			String newLinkType,
			String currentSourceStageInternalID,
			String newSourceStageInternalID,
			String newTargetStageInternalID,
			DSOutputPin newDsOutputPin
			) throws Exception{
		
		//LazyLoad source stage and update associated links
		LinkOperation.updateLazyLoadInfo_removeLinkFromSourceStage(designView,currentLinkName,currentSourceStageInternalID);
		LinkOperation.updateLazyLoadInfo_addLinkToSourceStage(designView,newLinkName,
				newLinkType,newSourceStageInternalID,newDsOutputPin,newTargetStageInternalID);
		
		// update next stage ID
		JobJSONUtils.updateNextStageID(designView);
	}
	
	/**
	 * Removes a dummy source that has lost its last pin, from the design view and from the stages
	 * array, then lists the link under the new source. Unlike
	 * handleUpdateSourceStage_inDesignView, it calls no removeLinkFromSourceStage, because the old
	 * stage itself is removed from the design view.
	 */
	private void handleUpdateSourceStage_removeDummySource(
			JSONObject jobDef,
			String linkName,
			String linkType,
			String currentSourceStageInternalID,
			int currentSourceIndex,
			String newSourceStageInternalID,
			String newTargetStageInternalID,
			DSOutputPin newDSOutputPin
			) throws Exception{
		
		// The design view is read once and used for both the stage removal and the LazyLoadInfo
		// addition.
		JSONObject designView = jobDef.getJSONObject("DSDesignView");
		
		//remove the current source stage from the design view
		JobJSONUtils.removeStageInDesignView(designView,currentSourceStageInternalID);
		
		//remove the current source stage from the job
    	JSONArray stages = jobDef.getJSONArray("DSStage");
    	// This removal is by index and happens before target handling; the caller moves
    	// currentTargetStageIndex down for a target stored after this index.
    	stages.remove(currentSourceIndex);
    	
    	//LazyLoad new source stage
    	LinkOperation.updateLazyLoadInfo_addLinkToSourceStage(designView,linkName,
				linkType,newSourceStageInternalID,newDSOutputPin,newTargetStageInternalID);
    	// update next stage ID
    	JobJSONUtils.updateNextStageID(designView);
	}
	
	/**
	 * A null input keeps the current values and an empty array removes them. Otherwise the input
	 * list replaces the current one entirely, so current entries missing from the input are
	 * dropped.
	 */
	private void updateParameterValsInLink(JSONObject link, JSONArray inputParmVals)
	throws Exception {
		
		if(inputParmVals == null) //no change to the current parmVals
			return;
		
		if( inputParmVals.length() == 0 ){//remove DSParameterVal
			if( link.has("DSParameterVal")){
				link.remove("DSParameterVal");
			}			
			return;
		}
		
		// need to update parameter vals
		JSONArray currentParmVals = link.has("DSParameterVal") ? link.getJSONArray("DSParameterVal") : null;

		//build a map <parmName:usage>-> json
		
		HashMap<String,JSONObject> parmName2Json = new HashMap<String,JSONObject>();
		if(currentParmVals != null ) {
			for( int i = 0; i < currentParmVals.length(); i++){
				JSONObject variable = currentParmVals.getJSONObject(i);
				// Entries are keyed by "parameterName:usage"; if two current entries share a key,
				// the later one wins.
				parmName2Json.put(variable.getString("parameterName") + ":" + variable.getString("usage"),variable);
			}
		}
		JSONArray parmVals = new JSONArray();
		for( int i = 0; i < inputParmVals.length(); i++){
			JSONObject parameter = inputParmVals.getJSONObject(i);
			String parmName = parameter.getString("parameterName");
			String usage = parameter.getString("usage");
			// With a current [A:in] and an input [A:in, B:out], A gets A's existing xmeta info
			// copied in and B gets a new RID.
			if( parmName2Json.containsKey(parmName + ":" + usage)){
				//copy all Xmeta info from currentParm to parameter
				JSONObject currentParm = parmName2Json.get(parmName + ":" + usage);		
				DSJsonApiUtil.copyXmetaInfo(currentParm, parameter);			
			}
			else{
			// create empty DSParameterVal and generate xmeta rid;
				DSParameterVal dsParmVal = DataStageXFactory.eINSTANCE.createDSParameterVal();
				// A throwaway DSParameterVal object is created only so the generator can produce a
				// RID for it.
				parameter.put("_xmeta_repos_object_id",iridGenerator.generateRidForObject(dsParmVal));
			}
			parmVals.put(parameter);
		}
		// The stored array is the request's own objects, with xmeta info copied in or a new RID
		// added.
		link.put("DSParameterVal",parmVals);
	}
	
	/**
	 * A null input keeps the current variables and an empty array removes them. Otherwise each
	 * input variable is matched to a current one first by RID, then by name; if neither matches it
	 * gets a new RID and new derivations. Variables missing from the input are dropped.
	 */
	private void updateFlowVariablesInLink(JSONObject link, JSONArray inputVariables,
				JSONObject jobDef,
				boolean updateTargetStage,
				JSONObject targetStage,
				String oldLinkName,
				String inputSourceStageType
			) throws Exception{
		
		if(inputVariables == null ) //no change to the current flow variables
			return;

		if( inputVariables.length() == 0 ){// remove DSFlowVariables
			if( link.has("DSFlowVariable")){
				link.remove("DSFlowVariable");
			}
			return;
		}
		
		// need to updates flow variables and other objects
		//build a map RID-> variable json		
		JSONArray currentVars = null;
		if( link.has("DSFlowVariable")) {
			currentVars = link.getJSONArray("DSFlowVariable");
		}
		
		JSONArray flowVariables = new JSONArray();
		// Both maps are built from the link's variables before any of them are replaced.
		HashMap<String,JSONObject> valRid2Json = buildRid2Json(currentVars);
		HashMap<String,JSONObject> valName2Json = buildName2Json(currentVars);
		for( int i = 0; i < inputVariables.length(); i++ ){
			JSONObject variable = inputVariables.getJSONObject(i);
			String varName = variable.getString("name");
			// A RID match is the only case that can carry a rename, because the two names may
			// differ.
			if( variable.has("_xmeta_repos_object_id") 
					&& valRid2Json.containsKey(variable.getString("_xmeta_repos_object_id"))){
				JSONObject currentVal = valRid2Json.get(variable.getString("_xmeta_repos_object_id"));
				DSJsonApiUtil.copyXmetaInfo(currentVal, variable);
				DSJsonApiUtil.copyDerivation(currentVal, variable,"hasValue_Derivation",iridGenerator);
				DSJsonApiUtil.copyDerivation(currentVal, variable,"hasLookup_Derivation",iridGenerator);
				linkOperation.copyDSDataItemProps(currentVal, variable);	
				String currentValName = currentVal.getString("name");
				// Column renames spread to other stages only when the target stays, is not a
				// dummy, and has output links that could use the column.
				if( !varName.equals(currentValName) && !updateTargetStage 
						&& targetStage != null
						&& !LinkOperation.isDummyStage(targetStage) && targetStage.has("DSOutputPin")){
					// need to rename the variable's name for the var in other stages.
					handleRenameColumnInSubsequentLinks(jobDef,targetStage,
							oldLinkName+"."+currentValName,link.getString("name")+"."+varName);
					// The qualified names pair the old link name with the link's current name; for
					// link L renamed M and column c renamed d, "L.c" becomes "M.d".
					handleRenameColumnInTargetStage(targetStage,
							oldLinkName+"."+currentValName,link.getString("name")+"."+varName,
							currentValName,varName);
					// The pin's meta bag is edited using the bare column names, not the qualified
					// ones.
					handleRenameColumnInInputPin(link,targetStage,currentValName,varName);
					handleRenameInLookupDerivation(jobDef,targetStage,
							oldLinkName+"."+currentValName,link.getString("name")+"."+varName);
				}
			}
			else if( valName2Json.containsKey(varName)){				
				// A name match copies the same xmeta, derivation and item properties as a RID
				// match, but does not propagate anything.
				JSONObject currentVal = valName2Json.get(varName);
				DSJsonApiUtil.copyXmetaInfo(currentVal, variable);
				DSJsonApiUtil.copyDerivation(currentVal, variable,"hasValue_Derivation",iridGenerator);
				DSJsonApiUtil.copyDerivation(currentVal, variable,"hasLookup_Derivation",iridGenerator);
				linkOperation.copyDSDataItemProps(currentVal, variable);				
			}
			else{  				
				// A throwaway DSFlowVariable object exists only to obtain a RID for the new
				// variable.
				DSFlowVariable flowVariableEObject = DataStageXFactory.eINSTANCE.createDSFlowVariable();
				variable.put("_xmeta_repos_object_id",iridGenerator.generateRidForObject(flowVariableEObject));
				DSJsonApiUtil.copyDerivation(null,variable,"hasValue_Derivation",iridGenerator);
				DSJsonApiUtil.copyDerivation(null,variable,"hasLookup_Derivation",iridGenerator);
				linkOperation.copyDSDataItemProps(null,variable);
			}
			// special processing for funnel stage
			if( inputSourceStageType != null && inputSourceStageType.equals("PxFunnel") ){
				// For a PxFunnel source, each stored variable loses its SourceColumnID whichever
				// branch produced it.
				variable.remove("SourceColumnID");
			}
			flowVariables.put(variable);
		}
		// The rebuilt array replaces the link's variables.
		link.put("DSFlowVariable", flowVariables);
	}
	
	/**
	 * For each output link of the stage, the old qualified column name is rewritten in its
	 * variables' SourceColumnID (exact match only), in their value and lookup derivations, and in
	 * its filter constraints. Returns at once when the stage has no output pins.
	 */
	public static void handleRenameColumnInSubsequentLinks(JSONObject jobDef, 
													JSONObject stage, 
													String oldName, 
													String newName) throws Exception {
	
		if (!stage.has("DSOutputPin"))
			return;

		JSONArray dsOutputPins = stage.getJSONArray("DSOutputPin");
		JSONArray links = jobDef.getJSONArray("DSLink");
        for (int i = 0; i < dsOutputPins.length(); i++) {
		        JSONObject dsOutputPin = dsOutputPins.getJSONObject(i);
        		
        		// Each output pin names its link by RID in isSourceOf_Link.
        		String linkRid = dsOutputPin.getString("isSourceOf_Link");
        		//find the link in the json
        		int linkIndex = LinkOperation.findObjectIndexByRID(links, linkRid);
        		JSONObject linkJson = links.getJSONObject(linkIndex);
        		// update vars
        		if( linkJson.has("DSFlowVariable")){
        			JSONArray flowVariables = linkJson.getJSONArray("DSFlowVariable");
        			for( int j = 0; j < flowVariables.length(); j++ ){
        				JSONObject flowVariable = flowVariables.getJSONObject(j);
        				// SourceColumnID is changed only when it equals oldName exactly, while the
        				// derivations and filters below are changed wherever the text occurs.
        				if( flowVariable.has("SourceColumnID") && flowVariable.getString("SourceColumnID").equals(oldName) ){
        					flowVariable.put("SourceColumnID", newName);
        				}
        				if( flowVariable.has("hasValue_Derivation") ){
        					JSONArray valueDerivations = flowVariable.getJSONArray("hasValue_Derivation");
        					String valueDerivationsStr = valueDerivations.toString();
        					if( valueDerivationsStr.indexOf(oldName) >= 0 ){
        						flowVariable.put("hasValue_Derivation", new JSONArray(valueDerivationsStr.replaceAll(oldName, newName)));
        					}	 					
        				}
        				if( flowVariable.has("hasLookup_Derivation") ){
        					JSONArray lookupDerivations = flowVariable.getJSONArray("hasLookup_Derivation");
        					String lookupDerivationsStr = lookupDerivations.toString();
        					if( lookupDerivationsStr.indexOf(oldName) >= 0 ){
        						flowVariable.put("hasLookup_Derivation", new JSONArray(lookupDerivationsStr.replaceAll(oldName, newName)));
        					}					
        				}
        			}
        		}
        		
        		if( linkJson.has("DSFilterConstraint") ){			
    				JSONArray filterConstraints = linkJson.getJSONArray("DSFilterConstraint");
    				String filterConstraintsStr = filterConstraints.toString();
					if( filterConstraintsStr.indexOf(oldName) >= 0 ){
						linkJson.put("DSFilterConstraint", new JSONArray(filterConstraintsStr.replaceAll(oldName, newName)));
					}
				}
		}
	}
	
	/**
	 * Rewrites the qualified name in the stage's variables, then, in the first "key" parameter
	 * that has a valueExpression, renames the first value entry whose key equals the bare old
	 * name.
	 */
	public static void handleRenameColumnInTargetStage(JSONObject stage, 
			String qualifiedOldName,
			String qualifiedNewName, 
			String oldName, 
			String newName) throws Exception {
		
		// vars
		if( stage.has("DSFlowVariable") ){
			JSONArray stageVariables = stage.getJSONArray("DSFlowVariable");
			String stageVariablesStr = stageVariables.toString();
			if( stageVariablesStr.indexOf(qualifiedOldName) >= 0 ){
				// Stage variables are serialized, rewritten and parsed again as a whole.
				stage.put("DSFlowVariable", new JSONArray(stageVariablesStr.replaceAll(qualifiedOldName, qualifiedNewName)));
			}
		}
		
		// parms
		String KEY = "key";
		if( stage.has("DSParameterVal")){
			JSONArray stageParms = stage.getJSONArray("DSParameterVal");
			for( int i = 0; i < stageParms.length(); i++ ){
				JSONObject stageParm = stageParms.getJSONObject(i);
				if( stageParm.getString("parameterName").equals(KEY) ){
					if( stageParm.has("valueExpression")){
						JSONArray values = stageParm.getJSONArray("valueExpression");
						for( int j = 0; j < values.length(); j++ ){
							JSONObject value = values.getJSONObject(j);
							// The match uses the bare column name, because key entries hold names
							// without a link prefix.
							if( value.has(KEY) && value.getString(KEY).equals(oldName)){
								value.put(KEY,newName);
								// Returns right after the first rename, which also skips anything
								// that follows in the method.
								return;
							}
						}
						// A "key" parameter with valueExpression ends the method whether or not an
						// entry matched.
						return;
					}
				}
			}	
		}		
	}
	
	/**
	 * Collects the stage's input links whose linkType is "REFERENCE", then rewrites the qualified
	 * name in their variables' lookup derivations with a literal replace. The stage must have a
	 * DSInputPin array.
	 */
	public static void handleRenameInLookupDerivation(JSONObject jobDef,JSONObject stage,
			String qualifiedOldName,
			String qualifiedNewName
			) throws Exception {
		
		JSONArray referenceLinks = new JSONArray();
		JSONArray dsInputPins = stage.getJSONArray("DSInputPin");
		for( int i = 0; i < dsInputPins.length(); i++ ){
			JSONObject dsInputPin = dsInputPins.getJSONObject(i);
			JSONObject link = LinkOperation.findLinkJsonByRid(jobDef,dsInputPin.getString("isTargetOf_Link"));
			// Links are found through each input pin's isTargetOf_Link RID.
			if( link.getString("linkType").equals("REFERENCE")){
				referenceLinks.add(link);
			}
		}
		
		for( int i = 0; i < referenceLinks.length(); i++ ){
			JSONObject refLink = referenceLinks.getJSONObject(i);
			if( refLink.has("DSFlowVariable") ){
				JSONArray dsFlowVariables = refLink.getJSONArray("DSFlowVariable");
				for( int j = 0; j < dsFlowVariables.length(); j++ ){
					JSONObject dsFlowVariable = dsFlowVariables.getJSONObject(j);
					if( dsFlowVariable.has("hasLookup_Derivation") &&
							dsFlowVariable.getJSONArray("hasLookup_Derivation").toString().indexOf(qualifiedOldName) >= 0){
						
						String lookupDerivation = dsFlowVariable.getJSONArray("hasLookup_Derivation").toString();
						// The derivation array is serialized, replaced as plain text and parsed
						// back.
						dsFlowVariable.put("hasLookup_Derivation", new JSONArray(lookupDerivation.replace(qualifiedOldName, qualifiedNewName)));
					}									
				}
			}
		}
	}
	
	
/**
 * Finds this link's input pin in the target through to_InputPin and rewrites the old column name
 * in its meta bag's Values and Conditions strings.
 */
public static void handleRenameColumnInInputPin(JSONObject link,
		JSONObject targetStage, 
		String oldName, 
		String newName) throws Exception {
	
	JSONArray dsInputPins = targetStage.getJSONArray("DSInputPin");
	int pinIndex = LinkOperation.findObjectIndexByRID(dsInputPins,link.getString("to_InputPin"));
	JSONObject inputPin = dsInputPins.getJSONObject(pinIndex);
	if( inputPin.has("DSMetaBag") ){
		JSONObject metaBag = inputPin.getJSONObject("DSMetaBag");
		// Names, Owners and other meta bag keys are left unchanged.
		if( metaBag.has("Values") && metaBag.getString("Values").indexOf(oldName) >= 0){
			metaBag.put("Values", metaBag.getString("Values").replaceAll(oldName, newName));
		}
		if( metaBag.has("Conditions") && metaBag.getString("Conditions").indexOf(oldName) >= 0){
			metaBag.put("Conditions", metaBag.getString("Conditions").replaceAll(oldName, newName));
		}
	}
	
}
	
	/**
	 * Maps each variable by name; a null array gives an empty map, and with duplicate names the
	 * later entry wins.
	 */
	public static HashMap<String,JSONObject> buildName2Json(JSONArray variables) throws Exception{
		
		HashMap<String,JSONObject> map = new HashMap<String,JSONObject>();
		if( variables != null ){
			for( int i = 0; i < variables.length(); i++ ){
				JSONObject variable = variables.getJSONObject(i);
				map.put(variable.getString("name"),variable);
			}
		}
		return map;
	}
	
	/**
	 * Maps each variable by its repository RID, which every current variable must have.
	 */
	private HashMap<String,JSONObject> buildRid2Json(JSONArray variables) throws Exception{
		
		HashMap<String,JSONObject> map = new HashMap<String,JSONObject>();
		if( variables != null ){
			for( int i = 0; i < variables.length(); i++ ){
				JSONObject variable = variables.getJSONObject(i);
				map.put(variable.getString("_xmeta_repos_object_id"),variable);
			}
		}
		return map;
	}
	
	/**
	 * Checks LinkOperation.validLookupFilterOperation for the link type and target stage first: an
	 * expression on a link that fails it is rejected, and a null one is ignored. A null expression
	 * then means no change, a blank one removes the constraint, one equal to the current
	 * constraint is kept, and anything else replaces it with a single new constraint.
	 */
	private void updateLookupFilterConstraintsInLink(
			  JSONObject jobDef,
			  JSONObject link,
			  String inputFilterExpression, 
			  JSONObject targetStage) throws Exception {
		
		String _method = "updateLookupFilterConstraintsInLink";
		// The check runs even when no expression was sent; it only decides whether sending one is
		// an error.
		if( !LinkOperation.validLookupFilterOperation(link.getString("linkType"), targetStage) ){
			if( inputFilterExpression == null )
				return; //No need to proceed with processing for filter expression. 
			else
				throw new DSJsonApiException(_class, _method, "The Attribute 'lookupCondition' can be applied only to "
						+ "reference link and the Lookup target stage.", null);
		}
		
		if( inputFilterExpression == null )
			return; //No need to proceed with processing for filter expression.
		
		// Whitespace-only input counts as a request to remove the constraint.
		if( inputFilterExpression.trim().isEmpty()){//Filter constraint removed
			if( link.has("DSFilterConstraint")){
				link.remove("DSFilterConstraint"); //Removed it from json.	
			}
			return;
		}
		
		JSONObject currentFilterConstraint = null;
		if( link.has("DSFilterConstraint")){
			// Only the first stored constraint is compared, and the whole array is removed before
			// the new one is written.
			currentFilterConstraint = link.getJSONArray("DSFilterConstraint").getJSONObject(0);
			if( currentFilterConstraint.getString("filterExpression").equals(inputFilterExpression)){
				return; //Same as current filter - No need to proceed further
			}
			link.remove("DSFilterConstraint"); //Removed if it exist before updating it again.
		}
		
		// The raw expression is also stored as the parsed constraint.
		String inputParsedConstraint = inputFilterExpression;
	    String inputSourceColumns = LinkOperation.getFilterConstraintSourceColumns(jobDef,targetStage,inputFilterExpression);
	  
	    // The constraint's source columns are resolved against the target stage and stored with
	    // IN_LITERAL usage.
	    DSFilterConstraint dsFilterConstraint = linkOperation.createDSFilterConstraint(inputFilterExpression, inputParsedConstraint,
			inputSourceColumns,null,ConstraintUsageEnum.IN_LITERAL);
	    DSFilterConstraintConverter converter = new DSFilterConstraintConverter();
	    link.put("DSFilterConstraint", new JSONArray().put(converter.toJson(dsFilterConstraint)));
	}
	
	private void updateTransformerFilterConstraintsInLink(
			  JSONObject jobDef,
			  JSONObject link,
			  String inputFilterExpression, 
			  JSONObject sourceStage) throws Exception {
		
		String _method = "updateTransformerFilterConstraintsInLink";
		// The same rules as the lookup filter, but the check is
		// LinkOperation.validTransformationConstraintOperation on the source stage.
		if( !LinkOperation.validTransformationConstraintOperation(sourceStage) ){
			if( inputFilterExpression == null )
				return; //No need to proceed with processing for filter expression. 
			else
				throw new DSJsonApiException(_class, _method, "The Attribute 'transformerConstraint' can be applied only to "
						+ "the link with Transformer source stage.", null);
		}
		
		if( inputFilterExpression == null )
			return; //No need to proceed with processing for filter expression.
		
		if( inputFilterExpression.trim().isEmpty()){//Filter constraint removed
			if( link.has("DSFilterConstraint")){
				link.remove("DSFilterConstraint"); //Removed it from json.	
			}
			return;
		}
		
		JSONObject currentFilterConstraint = null;
		if( link.has("DSFilterConstraint")){
			currentFilterConstraint = link.getJSONArray("DSFilterConstraint").getJSONObject(0);
			if( currentFilterConstraint.getString("filterExpression").equals(inputFilterExpression)){
				return; //Same as current filter - No need to proceed further
			}
			link.remove("DSFilterConstraint"); //Removed if it exist before updating it again.
		}
		
		String inputParsedConstraint = inputFilterExpression;
	    // Source columns and stage variables are both resolved against the source stage for this
	    // constraint.
	    String inputSourceColumns = LinkOperation.getFilterConstraintSourceColumns(jobDef,sourceStage,inputFilterExpression);
	    String inputStageVars = LinkOperation.getFilterConstraintStageVariables(sourceStage,inputFilterExpression);
	  
	    // Stored with OUT_LITERAL usage and with the stage variables, unlike the lookup filter.
	    DSFilterConstraint dsFilterConstraint = linkOperation.createDSFilterConstraint(inputFilterExpression, inputParsedConstraint,
			inputSourceColumns,inputStageVars,ConstraintUsageEnum.OUT_LITERAL);
	    DSFilterConstraintConverter converter = new DSFilterConstraintConverter();
	    link.put("DSFilterConstraint", new JSONArray().put(converter.toJson(dsFilterConstraint)));
	}

	/**
	 * A bag with no Names key counts as empty, and a fresh input-pin bag with this RCP is created.
	 * Otherwise RTColumnProp is set at its existing index or appended with owner "APT", and the
	 * lists are joined back with LinkPartition's separator.
	 */
	public DSMetaBag updateDSMetaBagForInputPinWithRCP(String targetStageType, JSONObject metabag, String rcp) throws Exception {		  
		
	     DSMetaBag dsMetaBag = DataStageXFactory.eINSTANCE.createDSMetaBag();
	     
	     ArrayList<String> names;
	     ArrayList<String> values;
	     ArrayList<String> owners;
	     ArrayList<String> conditions = null;
	    		 
		 boolean currentMetabagIsEmpty = true;
	     if( metabag.has("Names"))
	    	 currentMetabagIsEmpty = false;
	     
	     if ( !currentMetabagIsEmpty ){
	       // The -1 limit keeps trailing empty entries, so Names, Values and Owners stay the same
	       // length and aligned by index; "A" plus a trailing separator splits into ["A", ""].
	       names = new ArrayList<String>(Arrays.asList(metabag.getString("Names").split(String.valueOf('\u00A0'),-1)));
	       values = new ArrayList<String>(Arrays.asList(metabag.getString("Values").split(String.valueOf('\u00A0'),-1)));
	       owners = new ArrayList<String>(Arrays.asList(metabag.getString("Owners").split(String.valueOf('\u00A0'),-1)));
	       
	 	   if( metabag.has("Conditions"))
	    	 conditions = new ArrayList<String>(Arrays.asList(metabag.getString("Conditions").split(String.valueOf('\u00A0'),-1)));
	       
		   // Values is changed at the same index as Names, leaving the owner as it was.
		   if ( names.contains("RTColumnProp")) {  	      
		      int index = names.indexOf("RTColumnProp");
		      values.set(index, rcp);
		   }
		   else{//add RTColumnProp
			   names.add("RTColumnProp");
			   values.add(rcp);
			   owners.add("APT");	        
		   }
		   // Conditions are written back unchanged and are not extended when an entry is appended.
		   dsMetaBag.setNames(LinkPartition.formatStringWithListSeparator(names));
		   dsMetaBag.setValues(LinkPartition.formatStringWithListSeparator(values));
		   dsMetaBag.setOwners(LinkPartition.formatStringWithListSeparator(owners));
		   if( conditions != null )
		      dsMetaBag.setConditions(LinkPartition.formatStringWithListSeparator(conditions));
	       
	     } 
	     else{// DSMetaBag object is empty.
	    	 // The empty-bag case replaces the object created at the start of the method.
	    	 dsMetaBag = linkOperation.createDSMetaBagForInputPin(targetStageType,rcp,null,null);
	     }
	     
	     return dsMetaBag; 
	}
	
/**
 * With a null partition, every property in LinkPartition.partitionProperties is removed from the
 * three lists. Otherwise each partition key is set at its index or appended with owner "APT", and
 * an existing Part/Col is removed if the partition has none. An empty bag gets a fresh input-pin
 * bag with RCP "0".
 */
public DSMetaBag updateDSMetaBagForInputPinWithPartition(String targetStageType, JSONObject metabag, JSONObject partition) throws Exception {
		
	    DSMetaBag dsMetaBag = DataStageXFactory.eINSTANCE.createDSMetaBag();
	     
	    ArrayList<String> names;
	    ArrayList<String> values;
	    ArrayList<String> owners;
	    ArrayList<String> conditions = null;
	    		 
		boolean currentMetabagIsEmpty = true;
	    if( metabag.has("Names"))
	    	currentMetabagIsEmpty = false;
	     
	    if ( !currentMetabagIsEmpty ){
	       names = new ArrayList<String>(Arrays.asList(metabag.getString("Names").split(String.valueOf('\u00A0'),-1)));
	       values = new ArrayList<String>(Arrays.asList(metabag.getString("Values").split(String.valueOf('\u00A0'),-1)));
	       owners = new ArrayList<String>(Arrays.asList(metabag.getString("Owners").split(String.valueOf('\u00A0'),-1)));	       
	 	   if( metabag.has("Conditions"))
	         conditions = new ArrayList<String>(Arrays.asList(metabag.getString("Conditions").split(String.valueOf('\u00A0'),-1)));
		   if( partition == null ){
			   for( String property: LinkPartition.partitionProperties ){
				   if( names.contains(property) ){
					   int i = names.indexOf(property);
					   // The three lists are removed from at the same index so they stay aligned.
					   names.remove(i);
					   values.remove(i);
					   owners.remove(i);
				   }
			   }
		   }
		   else{
			   // Keys are copied in the JSON object's iteration order, so appended properties
			   // follow that order.
			   Iterator<String> mbNames = partition.keys();
			   boolean foundPartCol = false;
			   while( mbNames.hasNext() ){
				   String propertyName = mbNames.next();
				   if( propertyName.equals("Part/Col")){
					   foundPartCol = true;
				   }
				   if( names.contains(propertyName)){
					   int index = names.indexOf(propertyName);
					   values.set(index, partition.getString(propertyName));
				   }
				   else{
					   names.add(propertyName);
					   values.add(partition.getString(propertyName));
					   owners.add("APT");			   
				   }
			   }
			   // With a partition of only {"Part/Type": "x"}, an existing "Part/Col" entry is
			   // removed from all three lists.
			   if( foundPartCol == false ){ //remove the existing Part/Col
				   if( names.contains("Part/Col") ){
					   int index = names.indexOf("Part/Col");
					   names.remove(index);
					   values.remove(index);
					   owners.remove(index);
				   }
			   }
		   }
		   dsMetaBag.setNames(LinkPartition.formatStringWithListSeparator(names));
		   dsMetaBag.setValues(LinkPartition.formatStringWithListSeparator(values));
		   dsMetaBag.setOwners(LinkPartition.formatStringWithListSeparator(owners));
		   if( conditions != null )
		      dsMetaBag.setConditions(LinkPartition.formatStringWithListSeparator(conditions));
	     } 
	     else{// DSMetaBag object is empty.
	    	 // The new bag starts with RTColumnProp "0" rather than the request's RCP.
	    	 dsMetaBag = linkOperation.createDSMetaBagForInputPin(targetStageType,new String("0"),partition,null);
	     }	     
	     return dsMetaBag;	     
	}

/**
 * Sets the format entry built by LinkFormat in an input pin's bag, appending it at the end if
 * absent. An empty bag gets a fresh PxSequentialFile input-pin bag with RCP "0".
 */
public DSMetaBag updateDSMetaBagForInputPinWithFormat(JSONObject metabag, JSONObject formatInput) throws Exception {
	
    DSMetaBag dsMetaBag = DataStageXFactory.eINSTANCE.createDSMetaBag();
     
    ArrayList<String> names;
    ArrayList<String> values;
    ArrayList<String> owners;
    ArrayList<String> conditions = null;
    
    // create the FormatMetaBagValue string
    String formatMetaBagValue = LinkFormat.getFormatMetaBagValue(formatInput);
   		 
	boolean currentMetabagIsEmpty = true;
	
    if( metabag.has("Names"))
    	currentMetabagIsEmpty = false;
     
    if ( !currentMetabagIsEmpty ){
       names = new ArrayList<String>(Arrays.asList(metabag.getString("Names").split(String.valueOf('\u00A0'),-1)));
       values = new ArrayList<String>(Arrays.asList(metabag.getString("Values").split(String.valueOf('\u00A0'),-1)));
       owners = new ArrayList<String>(Arrays.asList(metabag.getString("Owners").split(String.valueOf('\u00A0'),-1)));	       
 	   if( metabag.has("Conditions"))
         conditions = new ArrayList<String>(Arrays.asList(metabag.getString("Conditions").split(String.valueOf('\u00A0'),-1)));
 	   
        // LinkFormat supplies the entry's name, value and owner, so this method does not depend on
        // their contents.
        int formatNameIndex = names.indexOf( LinkFormat.getFormatMetaBagName() );
 	   
        if( formatNameIndex == -1 ){ //add entry
        	names.add(LinkFormat.getFormatMetaBagName());
 		    values.add(formatMetaBagValue);
 		    owners.add(LinkFormat.getFormatMetaBagOwner());        	
        }
        else{ //update existing entry
 		   values.set(formatNameIndex, formatMetaBagValue);
        }
        
	   dsMetaBag.setNames(LinkPartition.formatStringWithListSeparator(names));
	   dsMetaBag.setValues(LinkPartition.formatStringWithListSeparator(values));
	   dsMetaBag.setOwners(LinkPartition.formatStringWithListSeparator(owners));
	   if( conditions != null )
	      dsMetaBag.setConditions(LinkPartition.formatStringWithListSeparator(conditions));
     } 
     else{// DSMetaBag object is empty.
    	 // The stage type is fixed because handleUpdateFormat only calls this for PxSequentialFile
    	 // stages.
    	 dsMetaBag = linkOperation.createDSMetaBagForInputPin("PxSequentialFile", new String("0"),null,formatInput);
     }	             
     return dsMetaBag;	     
}

/**
 * The output-pin counterpart: same parsing and update, but a missing format entry goes to index 0
 * in all three lists, and an empty bag gets a fresh output-pin bag.
 */
public DSMetaBag updateDSMetaBagForOutputPinWithFormat(JSONObject metabag, JSONObject formatInput) throws Exception {
	
    DSMetaBag dsMetaBag = DataStageXFactory.eINSTANCE.createDSMetaBag();
     
    ArrayList<String> names;
    ArrayList<String> values;
    ArrayList<String> owners;
    ArrayList<String> conditions = null;
    
    // create the FormatMetaBagValue string
    String formatMetaBagValue = LinkFormat.getFormatMetaBagValue(formatInput);
   		 
	boolean currentMetabagIsEmpty = true;
	
    if( metabag.has("Names"))
    	currentMetabagIsEmpty = false;
     
    if ( !currentMetabagIsEmpty ){
       names = new ArrayList<String>(Arrays.asList(metabag.getString("Names").split(String.valueOf('\u00A0'),-1)));
       values = new ArrayList<String>(Arrays.asList(metabag.getString("Values").split(String.valueOf('\u00A0'),-1)));
       owners = new ArrayList<String>(Arrays.asList(metabag.getString("Owners").split(String.valueOf('\u00A0'),-1)));	       
 	   if( metabag.has("Conditions"))
         conditions = new ArrayList<String>(Arrays.asList(metabag.getString("Conditions").split(String.valueOf('\u00A0'),-1)));
 	   
        int formatNameIndex = names.indexOf( LinkFormat.getFormatMetaBagName() );
 	   
        // Inserting at index 0 in every list keeps Names, Values and Owners aligned.
        if( formatNameIndex == -1 ){ //add entry at the front
        	names.add(0,LinkFormat.getFormatMetaBagName());
 		    values.add(0,formatMetaBagValue);
 		    owners.add(0,LinkFormat.getFormatMetaBagOwner());        	
        }
        else{ //update existing entry
 		   values.set(formatNameIndex, formatMetaBagValue);
        }
        
	   dsMetaBag.setNames(LinkPartition.formatStringWithListSeparator(names));
	   dsMetaBag.setValues(LinkPartition.formatStringWithListSeparator(values));
	   dsMetaBag.setOwners(LinkPartition.formatStringWithListSeparator(owners));
	   if( conditions != null )
	      dsMetaBag.setConditions(LinkPartition.formatStringWithListSeparator(conditions));
     } 
     else{// DSMetaBag object is empty.
    	 // No RCP is passed for an output-pin bag.
    	 dsMetaBag = linkOperation.createDSMetaBagForOutputPin("PxSequentialFile", formatInput );
     }	             
     return dsMetaBag;	     
}
/**
 * A null description leaves its field unchanged. Whitespace-only input removes the field, and
 * anything else is stored trimmed.
 */
private void updateLinkDescriptions(JSONObject linkJson, String fromDescription,String toDescription) throws Exception{
		
	//update long description
	if( fromDescription != null ){
	   // fromDescription maps to longDescription.
	   String newDescription = fromDescription.trim();
	   if( newDescription.length() > 0 ) {
		   linkJson.put("longDescription",newDescription);
	   }
	   else if( newDescription.length() == 0 && linkJson.has("longDescription")){
		   linkJson.remove("longDescription");
	   }
	}
	//update short description
	if( toDescription != null ){
	   // toDescription maps to shortDescription.
	   String newDescription = toDescription.trim();
	   if( newDescription.length() > 0 ) {
		   linkJson.put("shortDescription",newDescription);
	   }
	   else if( newDescription.length() == 0 && linkJson.has("shortDescription")){
		   linkJson.remove("shortDescription");
	   }
	}
}
}
