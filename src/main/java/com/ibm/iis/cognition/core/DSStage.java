package com.ibm.iis.cognition.core;

import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

/**
 * DSStage Class handles everything related to the Datastage stage
 * 
 */

public class DSStage {

	private String dataConnection;
	private java.util.Map<String, DSParameterVal> dSParameterVal = null;
	private String stageTypeClassName;
	private String isSystem;
	private String outputPins;
	private String stageTypeIsActive;
	private List<DSOutputPin> dSOutputPin = null;
	private String internalID;
	private String stageType;
	private String allowColumnMapping;
	private String nextID;
	private String name;
	private String nextRecordID;
	private String inputPins;
	private List<DSInputPin> dSInputPin = null;
	private boolean hasInputPins = false;
	private boolean hasOutputPins = false;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	private DSMetaBag dsMetaBag;
	private List<DSFlowVariable> dSFlowVariables = null;
	private int num_pin_processed = 0;

	/**
	 * 
	 * @return num_pin_processed
	 */

	public int getNum_pin_processed() {
		return num_pin_processed;
	}

	/**
	 * set num_pin_processed
	 */

	public void setNum_pin_processed() {
		// Advances the cursor over the output pins and wraps it back to 0 once it reaches the last
		// pin. With 3 output pins the value runs 0, 1, 2, 0. With one pin it stays at 0. Throws if
		// dSOutputPin was never set, which happens when the JSON had no "OutputPins".
		if (dSOutputPin.size() == num_pin_processed + 1)
			init_num_pin_processed();
		else if (dSOutputPin.size() > num_pin_processed + 1)
			num_pin_processed++;
	}

	/**
	 * Initialize num_pin_processed
	 */

	public void init_num_pin_processed() {
		num_pin_processed = 0;
	}

	/**
	 * No args constructor
	 * 
	 */

	public DSStage() {
	}

	/**
	 * 
	 * @param inputPins
	 * @param allowColumnMapping
	 * @param dataConnection
	 * @param stageType
	 * @param stageTypeClassName
	 * @param dSInputPin
	 * @param nextID
	 * @param dSParameterVal
	 * @param name
	 * @param isSystem
	 * @param outputPins
	 * @param stageTypeIsActive
	 * @param nextRecordID
	 * @param dSOutputPin
	 * @param internalID
	 */

	public DSStage(String dataConnection, Map<String, DSParameterVal> dSParameterVal, String stageTypeClassName,
			String isSystem, String outputPins, String stageTypeIsActive, List<DSOutputPin> dSOutputPin,
			String internalID, String stageType, String allowColumnMapping, String nextID, String name,
			String nextRecordID, String inputPins, List<DSInputPin> dSInputPin) {
		super();
		this.dataConnection = dataConnection;
		this.dSParameterVal = dSParameterVal;
		this.stageTypeClassName = stageTypeClassName;
		this.isSystem = isSystem;
		this.outputPins = outputPins;
		this.stageTypeIsActive = stageTypeIsActive;
		this.dSOutputPin = dSOutputPin;
		this.internalID = internalID;
		this.stageType = stageType;
		this.allowColumnMapping = allowColumnMapping;
		this.nextID = nextID;
		this.name = name;
		this.nextRecordID = nextRecordID;
		this.inputPins = inputPins;
		this.dSInputPin = dSInputPin;
	}

	/**
	 * set DSStages metabag for a link
	 * 
	 * @param DSMetaBag
	 *            .
	 * 
	 */

	public void setDSMetaBag(DSMetaBag dsMetaBag) {
		this.dsMetaBag = dsMetaBag;
	}

	/**
	 * Get DSStages metabag for a link
	 * 
	 * 
	 */

	public DSMetaBag getDSMetaBag() {
		// Lazily creates an empty metabag, so callers never get null back from this getter.
		if (dsMetaBag == null)
			dsMetaBag = new DSMetaBag();
		return dsMetaBag;
	}

	/**
	 * DSStage Flow Variable
	 * 
	 * @param DSFlowVariable
	 *            .
	 * 
	 */

	public void setDSFlowVariables(List<DSFlowVariable> dSFlowVariables) {
		this.dSFlowVariables = dSFlowVariables;
	}

	/**
	 * Get DSStage Flowvariable
	 * 
	 * @return DSFlowVariable.
	 * 
	 */

	public List<DSFlowVariable> getDSFlowVariables() {
		return dSFlowVariables;
	}

	/**
	 * 
	 * @return dataConnection
	 */

	public String getDataConnection() {
		return dataConnection;
	}

	/**
	 * 
	 * @param dataConnection
	 */

	public void setDataConnection(String dataConnection) {
		this.dataConnection = dataConnection;
	}

	public DSStage withDataConnection(String dataConnection) {
		this.dataConnection = dataConnection;
		return this;
	}

	/**
	 * Returns dSParameterVal
	 * 
	 * @return dSParameterVal.
	 */

	public Map<String, DSParameterVal> getDSParameterVal() {
		return dSParameterVal;
	}

	/**
	 * Set DSParameterVal
	 * 
	 */

	public void setDSParameterVal(Map<String, DSParameterVal> dSParameterVal) {
		this.dSParameterVal = dSParameterVal;
	}

	public DSStage withDSParameterVal(Map<String, DSParameterVal> dSParameterVal) {
		this.dSParameterVal = dSParameterVal;
		return this;
	}

	/**
	 * Get stage type class name
	 * 
	 * @return stageTypeClassName.
	 */

	public String getStageTypeClassName() {
		return stageTypeClassName;
	}

	/**
	 * Set stage type classname
	 * 
	 * @param stageTypeClassName
	 */

	public void setStageTypeClassName(String stageTypeClassName) {
		this.stageTypeClassName = stageTypeClassName;
	}

	public DSStage withStageTypeClassName(String stageTypeClassName) {
		this.stageTypeClassName = stageTypeClassName;
		return this;
	}

	/**
	 * Check if stage is system.
	 * 
	 * @return isSystem.
	 */

	public String getIsSystem() {
		return isSystem;
	}

	/**
	 * Set if stage is system or not
	 * 
	 */

	public void setIsSystem(String isSystem) {
		this.isSystem = isSystem;
	}

	public DSStage withIsSystem(String isSystem) {
		this.isSystem = isSystem;
		return this;
	}

	/**
	 * Returns output pins
	 * 
	 * @return ouput pins.
	 */

	public String getOutputPins() {
		return outputPins;
	}

	/**
	 * 
	 * @param outputPins
	 */

	public void setOutputPins(String outputPins) {
		this.outputPins = outputPins;
	}

	public DSStage withOutputPins(String outputPins) {
		this.outputPins = outputPins;
		return this;
	}

	/**
	 * Returns true if stage is active
	 * 
	 * @return StageTypeIsActive
	 */

	public String getStageTypeIsActive() {
		return stageTypeIsActive;
	}

	/**
	 * Set StageTypeIsActive
	 */

	public void setStageTypeIsActive(String stageTypeIsActive) {
		this.stageTypeIsActive = stageTypeIsActive;
	}

	public DSStage withStageTypeIsActive(String stageTypeIsActive) {
		this.stageTypeIsActive = stageTypeIsActive;
		return this;
	}

	/**
	 * Returns DSOutputPin object
	 *
	 * @return DsOutputPin
	 */

	public List<DSOutputPin> getDSOutputPin() {
		return dSOutputPin;
	}

	/**
	 * Set DSOutputPin
	 * 
	 * @param dSOutputPin
	 */

	public void setDSOutputPin(List<DSOutputPin> dSOutputPin) {
		this.dSOutputPin = dSOutputPin;
	}

	public DSStage withDSOutputPin(List<DSOutputPin> dSOutputPin) {
		this.dSOutputPin = dSOutputPin;
		return this;
	}

	/**
	 * Returns Internal ID
	 * 
	 * @return Internal ID
	 */

	public String getInternalID() {
		return internalID;
	}

	/**
	 * Set Internal ID
	 * 
	 * @param internalID
	 */
	public void setInternalID(String internalID) {
		this.internalID = internalID;
	}

	public DSStage withInternalID(String internalID) {
		this.internalID = internalID;
		return this;
	}

	/**
	 * Return stage type
	 * 
	 * @return stage Type
	 */

	public String getStageType() {
		return stageType;
	}

	/**
	 * Set Stage Type
	 * 
	 * @param stageType
	 */

	public void setStageType(String stageType) {
		this.stageType = stageType;
	}

	public DSStage withStageType(String stageType) {
		this.stageType = stageType;
		return this;
	}

	/**
	 * Returns true if ColumnMapping is allowed
	 * 
	 * @return
	 *         <ul>
	 *         <li>return true - Allow Coulmn mapping</li>
	 *         <li>return false - Don't allow Coulmn mapping</li>
	 *         </ul>
	 */

	public String getAllowColumnMapping() {
		return allowColumnMapping;
	}

	/**
	 * Enables/Disables column mapping
	 * 
	 * @param allowColumnMapping
	 *            to
	 *            <ul>
	 *            <li>true - Enables column mapping</li>
	 *            <li>false - Disables column mapping</li>
	 *            </ul>
	 */

	public void setAllowColumnMapping(String allowColumnMapping) {
		this.allowColumnMapping = allowColumnMapping;
	}

	public DSStage withAllowColumnMapping(String allowColumnMapping) {
		this.allowColumnMapping = allowColumnMapping;
		return this;
	}

	/**
	 * Returns next ID
	 * 
	 * @return NextID
	 */

	public String getNextID() {
		return nextID;
	}

	/**
	 * Set NextID
	 * 
	 * @param nextID
	 */

	public void setNextID(String nextID) {
		this.nextID = nextID;
	}

	public DSStage withNextID(String nextID) {
		this.nextID = nextID;
		return this;
	}

	/**
	 * Returns name of the stage
	 * 
	 * @return Name of the stage
	 */

	public String getName() {
		return name;
	}

	/**
	 * Set name of the stage
	 * 
	 * @param name
	 */

	public void setName(String name) {
		this.name = name;
	}

	public DSStage withName(String name) {
		this.name = name;
		return this;
	}

	/**
	 * Returns NextRecordID
	 * 
	 * @return NextRecordId
	 */

	public String getNextRecordID() {
		return nextRecordID;
	}

	/**
	 * Set NextRecordID
	 * 
	 * @param nextRecordID
	 */

	public void setNextRecordID(String nextRecordID) {
		this.nextRecordID = nextRecordID;
	}

	public DSStage withNextRecordID(String nextRecordID) {
		this.nextRecordID = nextRecordID;
		return this;
	}

	/**
	 * Returns InputPins
	 * 
	 * @return InputPins
	 */

	public String getInputPins() {
		return inputPins;
	}

	/**
	 * Set InputPins
	 * 
	 * @param inputPins
	 */

	public void setInputPins(String inputPins) {
		this.inputPins = inputPins;
	}

	public DSStage withInputPins(String inputPins) {
		this.inputPins = inputPins;
		return this;
	}

	/**
	 * Return DSInputPin List
	 * 
	 * @return DSInputPin
	 */

	public List<DSInputPin> getDSInputPin() {
		return dSInputPin;
	}

	/**
	 * Returns the input pin that is the target of the given link, or null
	 * 
	 */

	public DSInputPin getDSInputPin(String linkID) {
		// Throws if dSInputPin was never set, which happens when the stage JSON had no
		// "InputPins". The first pin whose target link equals linkID wins.
		for (DSInputPin inPin : dSInputPin) {
			if (inPin.getIsTargetOfLink().equals(linkID))
				return inPin;
		}
		return null;
	}

	/**
	 * Set DSInputPin
	 * 
	 * @param dSInputPin
	 */

	public void setDSInputPin(List<DSInputPin> dSInputPin) {
		this.dSInputPin = dSInputPin;
	}

	public DSStage withDSInputPin(List<DSInputPin> dSInputPin) {
		this.dSInputPin = dSInputPin;
		return this;
	}

	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	public DSStage withAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
		return this;
	}

	/**
	 * Check if stage has any input pins.
	 * 
	 * @return true/false
	 */

	public boolean hasInputPins() {
		return hasInputPins;
	}

	/**
	 * Sets boolean value for InputPins
	 * 
	 * @parm hasInputPins
	 *       <ul>
	 *       <li>true-: Stage has InputPins</li>
	 *       <li>false-: Stage has no InputPins</li>
	 *       </ul>
	 */

	public void setHasInputPins(boolean hasInputPins) {
		this.hasInputPins = hasInputPins;
	}

	/**
	 * Check if stage has output pins
	 * 
	 * @return true/false
	 */

	public boolean hasOutputPins() {
		return hasOutputPins;
	}

	/**
	 * Sets DSOutputPin boolean value
	 * 
	 * @parm hasOutputPins
	 *       <ul>
	 *       <li>true-: stage has DSOutputPin</li>
	 *       <li>false-: stage has no DSOutputPin</li>
	 *       </ul>
	 */

	public void setHasOutputPins(boolean hasOutputPins) {
		this.hasOutputPins = hasOutputPins;
	}

	/**
	 * This method helps to parse the JSON objects to get the sequence,stages
	 * and then populate corresponding data to the respective objects using
	 * class DSSeqTemplate, DSStage.
	 * 
	 * @param dsstage
	 *            JSONArray retrieved from job JSON.
	 * @return dsStage ArrayList of DSStage
	 * 
	 */

	public ArrayList<DSStage> processDSStagesFromJSONObject(JSONArray dsstage) throws JSONException {
		if (dsstage != null) {
			ArrayList<DSStage> dsStage = new ArrayList<DSStage>();
			for (int i = 0; i < dsstage.length(); i++) {
				// The check uses reference equality on a String, so it relies on the helper
				// returning that exact literal. Array elements that are not objects are skipped
				// silently.
				if (Utilities.JsonArrayOrJsonObject(dsstage.get(i)) == "JSONObject") {
					JSONObject dsJsonObj = (JSONObject) dsstage.get(i);
					DSStage ds = new DSStage();
					// "name", "StageType" and "StageTypeClassName" are required, and a missing one
					// throws JSONException. The keys tested with has() below are optional.
					ds.setName(dsJsonObj.get("name").toString());
					ds.setStageType(dsJsonObj.get("StageType").toString());
					ds.setStageTypeClassName(dsJsonObj.get("StageTypeClassName").toString());
					if (dsJsonObj.has("StageTypeIsActive"))
						ds.setStageTypeIsActive(dsJsonObj.get("StageTypeIsActive").toString());

					if (dsJsonObj.has("InternalID"))
						ds.setInternalID(dsJsonObj.getString("InternalID"));

					if (dsJsonObj.has("DataConnection"))
						ds.setDataConnection(dsJsonObj.get("DataConnection").toString());

					if (dsJsonObj.has("OutputPins")) {
						ds.setOutputPins(dsJsonObj.get("OutputPins").toString());
						DSOutputPin dsOutputPin = new DSOutputPin();
						// "DSOutputPin" is read only when "OutputPins" is present, and it must
						// then be a JSONArray or the cast fails.
						List<DSOutputPin> dsOutpPinLst = dsOutputPin
								.processDSOutputPinFromJSON((JSONArray) dsJsonObj.get("DSOutputPin"));
						ds.setDSOutputPin(dsOutpPinLst);
						// The hasOutputPins flag, not a null check on the list, is what the link
						// lookups use to decide whether to touch the output pin list.
						ds.setHasOutputPins(true);
					}
					if (dsJsonObj.has("InputPins")) {
						ds.setInputPins(dsJsonObj.get("InputPins").toString());
						DSInputPin dsInputPin = new DSInputPin();
						List<DSInputPin> dsInputPinLst = dsInputPin
								.processDSInputPinFromJSON((JSONArray) dsJsonObj.get("DSInputPin"));
						ds.setDSInputPin(dsInputPinLst);
						ds.setHasInputPins(true);
					}
					if (dsJsonObj.has("DSParameterVal")) {
						try {
							DSParameterVal dsparamVal = new DSParameterVal();
							Map<String, DSParameterVal> dSParameterVal = dsparamVal
									.processDSParamValFromJSON((JSONArray) dsJsonObj.get("DSParameterVal"));
							ds.setDSParameterVal(dSParameterVal);
						} catch (Throwable t) {
							// A message is recorded in the shared helper field before rethrowing,
							// so callers see a reason for the failure. The original exception
							// still propagates unchanged.
							DSPXExceptionHelper.errorMessage = "DSParam value missing";
							throw t;
						}
					}

					if (dsJsonObj.has("DSMetaBag")) {
						// This assigns this instance's dsMetaBag field rather than a local
						// variable. The same object is then handed to the parsed stage, so the
						// parser instance ends up sharing the last parsed metabag.
						dsMetaBag = new DSMetaBag();
						if (((JSONObject) dsJsonObj.get("DSMetaBag")).has("Names"))
							dsMetaBag.setNames(((JSONObject) dsJsonObj.get("DSMetaBag")).getString("Names"));
						if (((JSONObject) dsJsonObj.get("DSMetaBag")).has("Values"))
							dsMetaBag.setValues(((JSONObject) dsJsonObj.get("DSMetaBag")).getString("Values"));
						ds.setDSMetaBag(dsMetaBag);
					}

					if (dsJsonObj.has("DSFlowVariable")) {
						DSFlowVariable dsflowVar = new DSFlowVariable();
						ds.setDSFlowVariables(
								dsflowVar.processDSFlowVariableFromJSON((JSONArray) dsJsonObj.get("DSFlowVariable")));
					} else if (dsJsonObj.has("DSStageRecord")) {
						JSONArray stageInfo = (JSONArray) dsJsonObj.get("DSStageRecord");
						// only the first stage record is checked for flow variables
						int j = 0;
						if (j < stageInfo.length() && ((JSONObject) stageInfo.get(j)).has("DSFlowVariable")) {
							DSFlowVariable dsflowVar = new DSFlowVariable();
							ds.setDSFlowVariables(dsflowVar.processDSFlowVariableFromJSON(
									(JSONArray) ((JSONObject) stageInfo.get(j)).get("DSFlowVariable")));
						}
					}
					dsStage.add(ds);
				}
			}
			return dsStage;
		} else
			return null;
	}

	/**
	 * get stage link that is pointed by num_processed.
	 * 
	 */

	public DSLink getStageLink(List<DSLink> dsLink, int num_processed) {
		// Returns the link at position num_processed (zero-based) among those whose stage name
		// matches this stage, compared case-insensitively. For example, num_processed 1 skips the
		// first match and returns the second. Returns null when there are fewer matches than that.
		int linkIndex = 0;
		for (DSLink link : dsLink) {
			if (link.getStageName().compareToIgnoreCase(getName()) == 0) {
				if (linkIndex < num_processed) {
					linkIndex++;
					continue;
				} else {
					return link;
				}
			}
		}
		return null;
	}

	/**
	 * get all stage links input or output.
	 * 
	 * @param List
	 *            <DSLink>
	 * @return ArrayList<DSLink>
	 */

	public ArrayList<DSLink> getAllStageLinks(List<DSLink> dsJobLinkList) {

		ArrayList<DSLink> stgLinks = new ArrayList<DSLink>();
		int inputPins = 0;
		int outputPins = 0;

		if (hasInputPins())
			inputPins = getDSInputPin().size();
		if (hasOutputPins())
			outputPins = getDSOutputPin().size();

		// A link is added once for every pin that references it, so two pins naming the same link
		// ID produce a duplicate. Input links come before output links only within each link, not
		// across the whole result.
		for (DSLink link : dsJobLinkList) {
			for (int i = 0; i < inputPins; i++) {
				if (link.getLinkID().equals(getDSInputPin().get(i).getIsTargetOfLink())) {
					stgLinks.add(link);
				}
			}
			for (int i = 0; i < outputPins; i++) {
				if (link.getLinkID().equals(getDSOutputPin().get(i).getIsSourceOfLink())) {
					stgLinks.add(link);
				}
			}
		}
		return stgLinks;
	}

	public List<DSLink> getOutputLinks(List<DSLink> dsLink) {
		List<DSLink> outputLinks = new ArrayList<DSLink>();
		for (DSLink link : dsLink) {
			// Output and reject links are picked out by stage name, not by this stage's output
			// pins. That differs from getOutputAndRejectLinks.
			if (link.getStageName().compareToIgnoreCase(getName()) == 0) {
				if (link.getLinkType().equals("PRIMARY"))
					outputLinks.add(link);
			}
		}
		return outputLinks;
	}

	public List<DSLink> getRejectLinks(List<DSLink> dsLink) {
		List<DSLink> rejectLinks = new ArrayList<DSLink>();
		for (DSLink link : dsLink) {
			if (link.getStageName().compareToIgnoreCase(getName()) == 0) {
				if (link.getLinkType().equals("REJECT"))
					rejectLinks.add(link);
			}
		}
		return rejectLinks;
	}

	/**
	 * get input links for a stage
	 * 
	 * @param List
	 *            <DSLink>
	 * @return List <DSLink>
	 */

	public List<DSLink> getInputLinks(List<DSLink> dsLink) {
		List<DSLink> inputLinks = new ArrayList<DSLink>();
		for (DSLink link : dsLink) {
			String linkID = link.getLinkID();
			// Assumes dSInputPin is non-null. Unlike getAllStageLinks, this method does not
			// consult hasInputPins.
			int inLinks = getDSInputPin().size();
			for (int i = 0; i < inLinks; i++) {
				if (linkID.equals(getDSInputPin().get(i).getIsTargetOfLink())) {
					if (link.getLinkType().equals("PRIMARY"))
						inputLinks.add(link);
				}
			}
		}
		return inputLinks;
	}

	public List<DSLink> getReferenceLinks(List<DSLink> dsLink) {
		List<DSLink> referenceLinks = new ArrayList<DSLink>();
		for (DSLink link : dsLink) {
			String linkID = link.getLinkID();
			int inLinks = getDSInputPin().size();
			for (int i = 0; i < inLinks; i++) {
				if (linkID.equals(getDSInputPin().get(i).getIsTargetOfLink())) {
					if (link.getLinkType().equals("REFERENCE"))
						referenceLinks.add(link);
				}
			}
		}
		return referenceLinks;
	}

	/**
	 * get input links for a stage
	 * 
	 * @param List
	 *            <DSLink>
	 * @return List <DSLink>
	 */

	public List<DSLink> getAllInputLinks(List<DSLink> dsLinks) {
		List<DSLink> inputLinks = new ArrayList<DSLink>();
		for (DSLink link : dsLinks) {
			String linkID = link.getLinkID();
			int inLinks = getDSInputPin().size();
			for (int i = 0; i < inLinks; i++) {
				if (linkID.equals(getDSInputPin().get(i).getIsTargetOfLink())) {
					inputLinks.add(link);
				}
			}
		}
		return inputLinks;
	}

	public DSLink getInputLink(List<DSLink> dsLink, String inputPinID) {
		for (DSLink link : dsLink) {
			String linkID = link.getLinkID();
			// Despite the parameter name, inputPinID is compared against the link ID. It should be
			// the value held in a pin's target-of-link field.
			if (linkID.equals(inputPinID)) {
				return link;
			}
		}
		return null;
	}

	/**
	 * get output and reject links for a stage
	 * 
	 * @param List
	 *            <DSLink> dsLink
	 * @return list of links
	 */

	public List<DSLink> getOutputAndRejectLinks(List<DSLink> dsLink) {
		List<DSLink> outputLinks = new ArrayList<DSLink>();
		for (DSLink link : dsLink) {
			String linkID = link.getLinkID();
			// Scans the pins twice so that, for each link, any PRIMARY match is added before
			// REJECT matches. A single link has one type, however, so in practice each pass adds
			// at most the same link once per matching pin.
			int outLinks = getDSOutputPin().size();
			for (int i = 0; i < outLinks; i++) {
				if (linkID.equals(getDSOutputPin().get(i).getIsSourceOfLink())) {
					if (link.getLinkType().equals("PRIMARY"))
						outputLinks.add(link);
				}
			}
			for (int i = 0; i < outLinks; i++) {
				if (linkID.equals(getDSOutputPin().get(i).getIsSourceOfLink())) {
					if (link.getLinkType().equals("REJECT"))
						outputLinks.add(link);
				}
			}
		}
		return outputLinks;
	}

	/**
	 * 
	 * @return This method checks whether partitioning is enabled for input link
	 * 
	 * 
	 */
	public boolean isPartitionEnabled() {
		if (dSInputPin != null) {
			for (DSInputPin stageInputpins : dSInputPin) {
				// Assumes every input pin has a metabag with non-null names. This is a substring
				// match on the names string.
				if (stageInputpins.getDSMetaBag().getNames().contains("Part/Col"))
					return true;
			}
		}
		return false;
	}
}
