/*
 * Builds a new DataStage link from a JSON request and adds it to a job JSON document, editing that
 * document in place. addLinkToJob drives the work: createLinkJson checks the input for duplicate
 * names, parameters and flow variables, then finds the source and target stages or creates dummy
 * ones. It then builds and cross-links the output and input pins through LinkOperation, attaches
 * flow variables and filter constraints, and updates the design view. The resulting DSLink is
 * converted to JSON, given parameter values with fresh repository ids, and appended to DSJobDef's
 * DSLink array. Stages, pins and the design view are all changed before the link itself is
 * appended.
 */
package com.ibm.iis.api.link;

import ASCLModel.ConstraintUsageEnum;

import DataStageX.DSDataItemProps;
import DataStageX.DSDerivation;
import DataStageX.DSFilterConstraint;
import DataStageX.DSFlowVariable;
import DataStageX.DSInputPin;
import DataStageX.DSLink;
import DataStageX.DSOutputPin;
import DataStageX.DataStageXFactory;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.web.DSJsonApiUtil;
import com.ibm.iis.web.JobJSONUtils;
import com.ibm.iis.web.converter.DSDataItemPropsConverter;
import com.ibm.iis.web.converter.DSDerivationConverter;
import com.ibm.iis.web.converter.DSFlowVariableConverter;
import com.ibm.iis.web.converter.DSLinkConverter;
import com.ibm.xmeta.util.id.IRIDGenerator;

import java.util.ArrayList;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/*
 * Class for creating a new Link and add it to the provided Job json
 * */

public class LinkCreate {
	/**
	 * Class name passed to every DSJsonApiException thrown here, paired with the method name.
	 */
	private static final String _class = "LinkCreate";
	/**
	 * Supplies repository ids for new parameter values, flow variables, derivations, data item
	 * props and dummy stages; it is also passed to the static createDSFlowVariable.
	 */
	private IRIDGenerator iridGenerator = null;
	/**
	 * Instance used to create the link, its pins and its filter constraints; the other
	 * LinkOperation helpers here are static calls.
	 */
	private LinkOperation linkOperation = null;
	
	public LinkCreate(IRIDGenerator _iridGenerator, LinkOperation _linkOperation){
		iridGenerator = _iridGenerator;
		linkOperation = _linkOperation;
	}	
	
	/**
	 * Returns the same jobJson object it was given, after changing it. Parameter values are
	 * checked inside createLinkJson but only attached here, to the converted link JSON, because
	 * the DSLink object is never given them.
	 */
	public JSONObject addLinkToJob(JSONObject jobJson, JSONObject linkInput) throws Exception {
		//create link json from provided jsonObject
		DSLink dsLink = createLinkJson(jobJson, linkInput);	
		DSLinkConverter converter = new DSLinkConverter();
		JSONObject linkJson = converter.toJson(dsLink);
		// Read a second time from the same input, so the array inserted is the one already checked
		// for duplicates.
		JSONArray parameterVals = linkInput.has("DSParameterVal") ? linkInput.getJSONArray("DSParameterVal") : null;
		insertParameterVals2Link(linkJson, parameterVals);		
		
		//insert new link json into job
		return insertLink2Job(linkJson, jobJson);
	}		
	
	/*
	 * insert new Link into Job DSLink array
	 * */	
	private JSONObject insertLink2Job(JSONObject linkJson, JSONObject jobJson) throws Exception{
		// An alias, not a copy, so the caller's job JSON is the one edited and returned.
		JSONObject jobAfter=jobJson;			
		//add Link into job's DSLink array:		
		JSONObject jobDef = jobAfter.getJSONObject("DSJobDef");		
		// A job with no links yet has no DSLink key, so the array is created here for the first
		// link.
		if(jobDef.has("DSLink")){
			JSONArray links = jobDef.getJSONArray("DSLink");
			links.put(linkJson);
		}else{
			JSONArray links = new JSONArray();
			links.put(linkJson);
			jobDef.put("DSLink", links);
		}		
		return jobAfter;
	}
	
	/*
	 * Internal method for creating Link json object using provided linkInput
	 * */
	private DSLink createLinkJson(JSONObject jobJson, JSONObject linkInput) throws Exception{
		// Method name for exception messages.
		String _method="createLinkJson";	
		// A missing fromStageRid or toStageRid leaves null, which later makes an unattached dummy
		// stage stand in for that end.
		String sourceRidFromInput= linkInput.has("fromStageRid") ? linkInput.getString("fromStageRid"): null;
		String targetRidFromInput= linkInput.has("toStageRid") ? linkInput.getString("toStageRid"): null;			
		
		//Pull all the link properties from input
		String linkName = linkInput.getString("name");		
		// The duplicate-name check runs before anything in the job is changed.
		LinkOperation.checkDuplicateLinkName(jobJson.getJSONObject("DSJobDef"), linkName);
		String linkType = linkInput.getString("linkType");
		// The link's repository id comes from the input rather than from iridGenerator.
		String linkRid = linkInput.getString("_xmeta_repos_object_id");
		JSONArray parameterVals = linkInput.has("DSParameterVal") ? linkInput.getJSONArray("DSParameterVal") : null;
		
		LinkOperation.checkDuplicateParm(parameterVals);
		JSONArray flowVariables = linkInput.has("DSFlowVariable")? linkInput.getJSONArray("DSFlowVariable"): null;
			
		DSJsonApiUtil.checkDuplicateFlowVariables(flowVariables);
		
		JSONObject lookupCondition = linkInput.has("lookupCondition")? linkInput.getJSONObject("lookupCondition"): null;
		// Each lookupCondition field is optional, and a missing one stays null when passed to the
		// input pin.
		String conditionNotMet = (lookupCondition != null && lookupCondition.has("ConditionNotMet"))? lookupCondition.getString("ConditionNotMet"):null;
		String lookupFail = (lookupCondition != null && lookupCondition.has("LookupFail"))? lookupCondition.getString("LookupFail"):null;
		String filterExpression = (lookupCondition != null && lookupCondition.has("filterExpression"))? lookupCondition.getString("filterExpression"):null;
		// Runtime column propagation defaults to "0" when the input does not give it.
		String rcp = linkInput.has("RTColumnProp")? linkInput.getString("RTColumnProp"): new String("0");
		
		JSONObject transformerConstraint = linkInput.has("transformerConstraint")? linkInput.getJSONObject("transformerConstraint"): null;
		String transformerFilter = (transformerConstraint != null && transformerConstraint.has("filterExpression"))? transformerConstraint.getString("filterExpression"):null;
		
		JSONObject partitionInput = linkInput.has("partitioning")? linkInput.getJSONObject("partitioning"): null;
		// Called even when partitioning is absent, so processPartitioning receives null in that
		// case.
		JSONObject partition = LinkPartition.processPartitioning(partitionInput);
		
		JSONObject formatInput =  linkInput.has("format")? linkInput.getJSONObject("format"): null;
	
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		// This is the job's own stage array, so any dummy stage put into it becomes part of the
		// job.
		JSONArray stages = jobDef.getJSONArray("DSStage");
		JSONObject designerView = jobDef.getJSONObject("DSDesignView");
		//create Link json object by given pins
			
		JSONObject sourceStage=null, targetStage=null;	
		// Stays null when the source is a dummy stage, so the funnel rule for flow variables never
		// applies in that case.
		String sourceStageType = null;
		
		DSLink dsLink = linkOperation.createDSLink(linkName, linkType, linkRid);		
			
		// No source rid: a dummy "UnattachedSrc" stage is created and added to the job before any
		// validation below.
		if(sourceRidFromInput == null){
			//create dummy stage and add it to provided jobJson's stage array
			JSONObject dummyStage = JobJSONUtils.createDummyStage(jobDef, "UnattachedSrc", iridGenerator);
			stages.put(dummyStage);
			sourceStage = dummyStage;
		}else{
			//from user input
			sourceStage = LinkOperation.findStageByRID(stages, sourceRidFromInput);
			if(sourceStage == null){
				throw new DSJsonApiException(_class, _method, "Unable to add link to job, fromStageRid:'" + sourceRidFromInput +"' does not exist in provided jobJson", null);
			}
			// The stage type is read only from a stage the caller named, and is used to detect a
			// PxFunnel source.
			sourceStageType = sourceStage.has("StageType") ? sourceStage.getString("StageType"): null;
		}	
		if(targetRidFromInput == null){
			//create dummy stage and add it to provided jobJson's stage array
			JSONObject dummyStage = JobJSONUtils.createDummyStage(jobDef, "UnattachedDst", iridGenerator);
			stages.put(dummyStage);
			targetStage = dummyStage;
		}else{
			//from user input
			targetStage = LinkOperation.findStageByRID(stages, targetRidFromInput);
			if(targetStage == null){
				throw new DSJsonApiException(_class, _method, "Unable to add link to job, toStageRid:'" + targetRidFromInput + "' does not exist in provided jobJson", null);
			}
		}
	
		//Validate lookup and transformer filters
		if(!LinkOperation.validLookupFilterOperation(linkType, targetStage) && lookupCondition != null){
			throw new DSJsonApiException(_class, _method, "Attribute 'lookupCondition' only can only be applied to reference link and Lookup target stage.",null);
		}	
		// Same pattern, but judged by the source stage alone.
		if(!LinkOperation.validTransformationConstraintOperation(sourceStage) && transformerConstraint != null){
			throw new DSJsonApiException(_class, _method, "Attribute 'transformerConstraint' can only be applied to the link with Transformer source stage.",null);		
		}
	
	
		// The output pin belongs to the source stage. The input pin carries the lookup outcomes,
		// the rcp flag, the partitioning and the format settings.
		DSOutputPin outputPin = linkOperation.createDSOutputPin(jobDef, dsLink, sourceStage, formatInput);			
		DSInputPin inputPin = linkOperation.createDSInputPin(dsLink, targetStage, conditionNotMet, lookupFail, rcp, partition, formatInput);
		
		// Partners can be set only here, because they use the internal ids the pins were just
		// given.
		setPartnerForPins(sourceStage, outputPin, targetStage, inputPin);
	
		LinkOperation.insertOutputPin2SourceStage(outputPin, sourceStage);	
		LinkOperation.insertInputPin2TargetStage(inputPin, targetStage);
	
		dsLink.setFrom_OutputPin(outputPin);
		dsLink.setTo_InputPin(inputPin);
		// The link's stage info is taken from the source stage, not the target.
		String stageInfo = JobJSONUtils.getStageInfo(sourceStage);
		dsLink.setStageInfo(stageInfo);
	
		// A null sourceStageType, as with a dummy source, keeps each flow variable's source column
		// id.
		insertFlowVariables2Link(dsLink, flowVariables, sourceStageType);
		
		// filterExpression can be non-null only when lookupCondition exists, and the check above
		// has already accepted that condition.
		if(filterExpression!=null)
			insertLookupFilterConstraints2Link(jobDef, targetStage, dsLink, filterExpression);
		if(transformerFilter!=null)
			insertTransformerFilterConstraints2Link(jobDef, sourceStage, dsLink, transformerFilter);
		
		//update DSDesignView to include related lazy load info, and add link to source stage
		LinkOperation.updateLazyLoadInfo_addLinkToSourceStage(designerView, dsLink.getName(), linkType, sourceStage.getString("InternalID"), outputPin, targetStage.getString("InternalID"));
		// Runs after any dummy stages were created, so the next-id counter accounts for them.
		JobJSONUtils.updateNextStageID(designerView);
	
		LinkOperation.updateContextParam(sourceStage, "source");
		LinkOperation.updateContextParam(targetStage, "target");
		
		// fromDescription sets the long description and toDescription the short one. Values are
		// trimmed, and blank or whitespace-only values are ignored.
		if(linkInput.has("fromDescription") && linkInput.getString("fromDescription").trim().length()>0)
			dsLink.setLongDescription(linkInput.getString("fromDescription").trim());
		
		if(linkInput.has("toDescription") && linkInput.getString("toDescription").trim().length()>0)
			dsLink.setShortDescription(linkInput.getString("toDescription").trim());
		
		return dsLink;
	}
	
	/**
	 * Insert Parameter Vals into link JSON object
	 * */
	private void insertParameterVals2Link(JSONObject linkJson, JSONArray parameterVals) throws Exception{
		// No parameter values leaves the link JSON as the converter produced it.
		if(parameterVals == null)
			return;
		//give each parameter val a new rid and add them into the link JSONObject:
		JSONArray parmVals = new JSONArray();		
		for (int i=0; i<parameterVals.length(); i++){
			JSONObject parameter = parameterVals.getJSONObject(i);	
			// Each input parameter object is changed in place, and any rid it already had is
			// overwritten. A throwaway DSParameterVal is made only to generate the id.
			parameter.put("_xmeta_repos_object_id", iridGenerator.generateRidForObject(DataStageXFactory.eINSTANCE.createDSParameterVal()));
			parmVals.put(parameter);
		}
		// put replaces any DSParameterVal entry the converter may have written.
		linkJson.put("DSParameterVal", parmVals);
	}		
	
	private void setPartnerForPins(JSONObject sourceStage, DSOutputPin outputPin, JSONObject targetStage, DSInputPin inputPin) throws Exception{		
		// Partner strings are "stageInternalID|pinInternalID". For example, stage "V0S1" with
		// output pin "V0S1P1" gives "V0S1|V0S1P1", which is stored on the input pin, while the
		// output pin gets the target's pair.
		String sourcePartner = sourceStage.getString("InternalID") + "|" + outputPin.getInternalID();
		String targetPartner = targetStage.getString("InternalID") + "|" + inputPin.getInternalID();		
		outputPin.setPartner(targetPartner);
		inputPin.setPartner(sourcePartner);
	}
	
	/**
	 * Insert all the flow variables into the link
	 * 
	 * @param dsLink - DSLink to insert flow variables to
	 * @param flowVariables - flow variables json to insert
	 * @param sourceStageType - stage type of the link's source stage
	 * @throws Exception 
	 */
	private void insertFlowVariables2Link(DSLink dsLink, JSONArray flowVariables, String sourceStageType) throws Exception{
		if(flowVariables == null)
			return;
		ArrayList<DSFlowVariable> dsFlowVariables = createDSFlowVariableArray(flowVariables, sourceStageType);
		
		// Appended after any flow variables the link already holds, in input order.
		dsLink.getContains_FlowVariable().addAll(dsFlowVariables);		
	}
	
	
	/**
	 * Converts the variables json from passed into dsFlowVariable objects.
	 * 
	 * <li> Don't add sourceColumnId if coming from a funnel stage
	 * 
	 * @param variablesFromInput - a json array of variable json objects representing the flow variables to create
	 * @param sourceStageType - stage type of the link's source stage
	 * @return the array of flow variable eObjects created given the json passed 
	 * @throws Exception 
	 */
	private ArrayList<DSFlowVariable> createDSFlowVariableArray(JSONArray variablesFromInput, String sourceStageType) throws Exception{
		//create new dsElements and add rids to them
		ArrayList<DSFlowVariable> dsFlowVariables = new ArrayList<>();
		// Builds one DSFlowVariable per input element, keeping their order.
		for(int i = 0; i < variablesFromInput.length(); i++){
			JSONObject variable = variablesFromInput.getJSONObject(i);
			DSFlowVariable dsFlowVariable = LinkCreate.createDSFlowVariable(variable, iridGenerator);
			
			//funnel stages do not store source column IDs
			if("PxFunnel".equals(sourceStageType)){
				dsFlowVariable.setSourceColumnID(null);
			}
			dsFlowVariables.add(dsFlowVariable);
		}			
		return dsFlowVariables;
	}
	
	/**
	 * Works on a string round-trip copy of the variable, so removing keys and writing rids into
	 * nested objects leaves the caller's JSON untouched. Related variables, derivations and data
	 * item props are taken out first and rebuilt as objects after conversion.
	 */
	public static DSFlowVariable createDSFlowVariable(JSONObject variable, IRIDGenerator iridGenerator) throws Exception {
		
		DSFlowVariable flowVariableEObject = DataStageXFactory.eINSTANCE.createDSFlowVariable();
		JSONObject flowVar = new JSONObject(variable.toString());
		
		JSONArray sourceVariables = null;
		JSONArray isSourceOf = null;
		JSONArray valueDerivations = null;
		JSONArray lookupDerivations = null;
		JSONObject dataItemProps = null;
		
		// Each relation key is removed from the copy, so the converter sees only the remaining
		// attributes.
		if(flowVar.has("hasSource_FlowVariable")){
			sourceVariables = flowVar.getJSONArray("hasSource_FlowVariable");			
			flowVar.remove("hasSource_FlowVariable");
		}
		if(flowVar.has("isSourceOf_FlowVariable")){
			isSourceOf = flowVar.getJSONArray("isSourceOf_FlowVariable");			
			flowVar.remove("isSourceOf_FlowVariable");
		}
		if(flowVar.has("hasValue_Derivation")){
			valueDerivations = flowVar.getJSONArray("hasValue_Derivation");			
			flowVar.remove("hasValue_Derivation");
		}
		if(flowVar.has("hasLookup_Derivation")){
			lookupDerivations = flowVar.getJSONArray("hasLookup_Derivation");			
			flowVar.remove("hasLookup_Derivation");
		}
		if(flowVar.has("DSDataItemProps")){
			dataItemProps = flowVar.getJSONObject("DSDataItemProps");			
			flowVar.remove("DSDataItemProps");
		}
		
		// The rid is generated from the empty factory object, which the converter result then
		// replaces; the id reaches the new object through the JSON.
		flowVar.put("_xmeta_repos_object_id", iridGenerator.generateRidForObject(flowVariableEObject));
		
		DSFlowVariableConverter converter = new DSFlowVariableConverter();
		flowVariableEObject = converter.toEObject(flowVar);
	
		if(sourceVariables != null){
			for(int i=0; i<sourceVariables.length(); i++){
				// Related variables are given as rid strings. Each one becomes a placeholder
				// DSFlowVariable that holds only that rid.
				String sourceVarRid = sourceVariables.getString(i);
				DSFlowVariable sourceVarObj = DataStageXFactory.eINSTANCE.createDSFlowVariable();
				sourceVarObj.set_xmeta_repos_object_id(sourceVarRid);
				flowVariableEObject.getHasSource_FlowVariable().add(sourceVarObj);
			}			
		}
	
		if(isSourceOf != null){
			for(int i=0; i<isSourceOf.length(); i++){
				String isSourceOfRid = isSourceOf.getString(i);
				DSFlowVariable isSourceOfObj = DataStageXFactory.eINSTANCE.createDSFlowVariable();
				isSourceOfObj.set_xmeta_repos_object_id(isSourceOfRid);
				flowVariableEObject.getIsSourceOf_FlowVariable().add(isSourceOfObj);		
			}			
		}
		
		if(valueDerivations != null){		
			DSDerivationConverter derivationConverter =  new DSDerivationConverter();
			// Every value derivation gets a newly generated rid, overwriting any rid in the input,
			// and is converted separately.
			for(int i=0; i<valueDerivations.length(); i++){			
				JSONObject valueDerivation = valueDerivations.getJSONObject(i);
				DSDerivation derivationEObject = DataStageXFactory.eINSTANCE.createDSDerivation();
				valueDerivation.put("_xmeta_repos_object_id", iridGenerator.generateRidForObject(derivationEObject));
				derivationEObject = derivationConverter.toEObject(valueDerivation);		
				flowVariableEObject.getHasValue_Derivation().add(derivationEObject);
			}
		}
	
		if(lookupDerivations != null){		
			DSDerivationConverter derivationConverter =  new DSDerivationConverter();
			// Lookup derivations follow the same steps as value derivations but go into the lookup
			// list.
			for(int i=0; i<lookupDerivations.length(); i++){			
				JSONObject lookupDerivation = lookupDerivations.getJSONObject(i);
				DSDerivation derivationEObject = DataStageXFactory.eINSTANCE.createDSDerivation();
				lookupDerivation.put("_xmeta_repos_object_id", iridGenerator.generateRidForObject(derivationEObject));
				derivationEObject = derivationConverter.toEObject(lookupDerivation);
				flowVariableEObject.getHasLookup_Derivation().add(derivationEObject);
			}
		}
	
		// At most one data item props object is attached, also with a fresh rid.
		if(dataItemProps != null){
			DSDataItemPropsConverter dsDataItemPropsConverter = new DSDataItemPropsConverter();	
			DSDataItemProps dsDataItemProps = DataStageXFactory.eINSTANCE.createDSDataItemProps();
			dataItemProps.put("_xmeta_repos_object_id", iridGenerator.generateRidForObject(dsDataItemProps));
			dsDataItemProps = dsDataItemPropsConverter.toEObject(dataItemProps);
			flowVariableEObject.setHas_DSDataItemProps(dsDataItemProps);
		}
	
		return flowVariableEObject;
	}
	
	/**
	 * Insert filter constraint to the link connected with 'Lookup' stage
	 */
	private void insertLookupFilterConstraints2Link(JSONObject jobDef, JSONObject targetStage, DSLink dsLink, String filterExpression) throws Exception {
		if(filterExpression == null)
			return;
		String parsedConstraint = filterExpression;
		// Source columns are resolved against the target Lookup stage, and no stage variables are
		// passed.
		String sourceColumns = LinkOperation.getFilterConstraintSourceColumns(jobDef, targetStage, filterExpression);
		// The unparsed expression is used as both the raw and the parsed constraint, with IN
		// usage.
		DSFilterConstraint dsFilterConstraint = linkOperation.createDSFilterConstraint(filterExpression, parsedConstraint, sourceColumns, null, ConstraintUsageEnum.IN_LITERAL);
		dsLink.getHas_FilterConstraint().add(dsFilterConstraint);		
	}
	
	/**
	 * Insert TransformationConstraint to the link connected with 'Transformer' stage
	 * */
	private void insertTransformerFilterConstraints2Link(JSONObject jobDef, JSONObject sourceStage, DSLink dsLink, String filterExpression) throws Exception {
		if(filterExpression == null)
			return;
		
		String parsedConstraint = filterExpression;
		// Source columns and stage variables are resolved against the source Transformer stage.
		String sourceColumns = LinkOperation.getFilterConstraintSourceColumns(jobDef, sourceStage, filterExpression);
		String stageVars = LinkOperation.getFilterConstraintStageVariables(sourceStage, filterExpression);
		// Marked with OUT usage, unlike the lookup constraint's IN.
		DSFilterConstraint dsFilterConstraint = linkOperation.createDSFilterConstraint(filterExpression, parsedConstraint, sourceColumns, stageVars, ConstraintUsageEnum.OUT_LITERAL);
		dsLink.getHas_FilterConstraint().add(dsFilterConstraint);		
	}	
}
