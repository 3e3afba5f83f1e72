/*
 * DSInputPin holds the string attributes of one stage input pin, an open map of extra properties
 * and an optional DSMetaBag. Plain setters and chaining with-methods fill the fields, and
 * processDSInputPinFromJSON builds a list of pins from a JSON array. The two static helpers search
 * a list of DSStage objects for input pins whose partner equals a given value. One returns the
 * name of the last matching stage; the other returns the pin type of the first match whose
 * internal ID equals its stage's input pins value.
 */
package com.ibm.iis.cognition.core;

import com.ibm.iis.cognition.helper.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSInputPin {

	/**
	 * Every attribute is kept as the raw string read from JSON, with no parsing or range checks;
	 * unset fields stay null.
	 */
	private String isTargetOfLink;
	private String enableTxGroup;
	private String conditionNotMet;
	private String lookupFail;
	private String pinType;
	private String transactionSize;
	private String internalID;
	private String tXNBehaviour;
	private String linkType;
	private String partner;
	/**
	 * put replaces any earlier value under the same name, and the getter hands out this same map
	 * rather than a copy.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	private DSMetaBag dsMetaBag;

	/**
	 * Leaves every field null and the property map empty; the JSON parser starts from this state
	 * and fills only the keys it finds.
	 */
	public DSInputPin() {
	}

	/**
	 * Sets the ten string attributes only, so the meta bag stays null and the property map stays
	 * empty.
	 */
	public DSInputPin(String isTargetOfLink, String enableTxGroup, String conditionNotMet, String lookupFail, String pinType, String transactionSize, String internalID, String tXNBehaviour, String linkType, String partner) {
		this.isTargetOfLink = isTargetOfLink;
		this.enableTxGroup = enableTxGroup;
		this.conditionNotMet = conditionNotMet;
		this.lookupFail = lookupFail;
		this.pinType = pinType;
		this.transactionSize = transactionSize;
		this.internalID = internalID;
		this.tXNBehaviour = tXNBehaviour;
		this.linkType = linkType;
		this.partner = partner;
	}

	/**
	 * 
	 * @return The isTargetOfLink
	 */
	public String getIsTargetOfLink() {
		return isTargetOfLink;
	}

	/**
	 * 
	 * @param isTargetOfLink
	 *            The isTargetOf_Link
	 */
	public void setIsTargetOfLink(String isTargetOfLink) {
		this.isTargetOfLink = isTargetOfLink;
	}

	/**
	 * Each with-method changes this instance and returns it, so calls can be chained.
	 */
	public DSInputPin withIsTargetOfLink(String isTargetOfLink) {
		this.isTargetOfLink = isTargetOfLink;
		return this;
	}

	/**
	 * 
	 * @return The enableTxGroup
	 */
	public String getEnableTxGroup() {
		return enableTxGroup;
	}

	/**
	 * 
	 * @param enableTxGroup
	 *            The Enable_TxGroup
	 */
	public void setEnableTxGroup(String enableTxGroup) {
		this.enableTxGroup = enableTxGroup;
	}

	public DSInputPin withEnableTxGroup(String enableTxGroup) {
		this.enableTxGroup = enableTxGroup;
		return this;
	}

	/**
	 * 
	 * @return The conditionNotMet
	 */
	public String getConditionNotMet() {
		return conditionNotMet;
	}

	/**
	 * 
	 * @param conditionNotMet
	 *            The ConditionNotMet
	 */
	public void setConditionNotMet(String conditionNotMet) {
		this.conditionNotMet = conditionNotMet;
	}

	public DSInputPin withConditionNotMet(String conditionNotMet) {
		this.conditionNotMet = conditionNotMet;
		return this;
	}

	/**
	 * 
	 * @return The lookupFail
	 */
	public String getLookupFail() {
		return lookupFail;
	}

	/**
	 * 
	 * @param lookupFail
	 *            The LookupFail
	 */
	public void setLookupFail(String lookupFail) {
		this.lookupFail = lookupFail;
	}

	public DSInputPin withLookupFail(String lookupFail) {
		this.lookupFail = lookupFail;
		return this;
	}

	/**
	 * 
	 * @return The pinType
	 */
	public String getPinType() {
		return pinType;
	}

	/**
	 * 
	 * @param pinType
	 *            The PinType
	 */
	public void setPinType(String pinType) {
		this.pinType = pinType;
	}

	public DSInputPin withPinType(String pinType) {
		this.pinType = pinType;
		return this;
	}

	/**
	 * 
	 * @return The transactionSize
	 */
	public String getTransactionSize() {
		return transactionSize;
	}

	/**
	 * 
	 * @param transactionSize
	 *            The TransactionSize
	 */
	public void setTransactionSize(String transactionSize) {
		this.transactionSize = transactionSize;
	}

	public DSInputPin withTransactionSize(String transactionSize) {
		this.transactionSize = transactionSize;
		return this;
	}

	/**
	 * 
	 * @return The internalID
	 */
	public String getInternalID() {
		return internalID;
	}

	/**
	 * 
	 * @param internalID
	 *            The InternalID
	 */
	public void setInternalID(String internalID) {
		this.internalID = internalID;
	}

	public DSInputPin withInternalID(String internalID) {
		this.internalID = internalID;
		return this;
	}

	/**
	 * 
	 * @return The tXNBehaviour
	 */
	public String getTXNBehaviour() {
		return tXNBehaviour;
	}

	/**
	 * 
	 * @param tXNBehaviour
	 *            The TXNBehaviour
	 */
	public void setTXNBehaviour(String tXNBehaviour) {
		this.tXNBehaviour = tXNBehaviour;
	}

	public DSInputPin withTXNBehaviour(String tXNBehaviour) {
		this.tXNBehaviour = tXNBehaviour;
		return this;
	}

	/**
	 * 
	 * @return The linkType
	 */
	public String getLinkType() {
		return linkType;
	}

	/**
	 * 
	 * @param linkType
	 *            The LinkType
	 */
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public DSInputPin withLinkType(String linkType) {
		this.linkType = linkType;
		return this;
	}

	/**
	 * 
	 * @return The partner
	 */
	public String getPartner() {
		return partner;
	}

	/**
	 * 
	 * @param partner
	 *            The Partner
	 */
	public void setPartner(String partner) {
		this.partner = partner;
	}

	public DSInputPin withPartner(String partner) {
		this.partner = partner;
		return this;
	}

	/**
	 * 
	 * @return The additionalProperties
	 */
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	public DSInputPin withAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
		return this;
	}

	public void setDSMetaBag(DSMetaBag dsMetaBag) {
		this.dsMetaBag = dsMetaBag;
	}

	/**
	 * 
	 * @return The DSMetaBag
	 */
	public DSMetaBag getDSMetaBag() {
		return this.dsMetaBag;
	}

	/**
	 * Builds input pins from the JSON objects in the array; other entries are skipped.
	 * 
	 * @return the pins, or null if the array is null
	 */
	public List<DSInputPin> processDSInputPinFromJSON(JSONArray dsInputPin) throws JSONException {
		// A null array gives null, while an empty array gives an empty list, so callers must tell
		// these cases apart.
		if (dsInputPin != null) {
			List<DSInputPin> dsInputPinLst = new ArrayList<DSInputPin>();

			for (int i = 0; i < dsInputPin.length(); i++) {

				// Only entries the helper labels as "JSONObject" become pins, so a nested array or
				// a plain value is dropped without error.
				if (("JSONObject").equals(Utilities.JsonArrayOrJsonObject(dsInputPin.get(i)))) {
					DSInputPin dsInpPin = new DSInputPin();
					JSONObject dsJsonObj = (JSONObject) dsInputPin.get(i);

					// These four keys are read with no has check, unlike the optional keys below.
					// The JSON key isTargetOf_Link differs in spelling from the field it fills.
					dsInpPin.setPinType(dsJsonObj.getString("PinType"));
					dsInpPin.setInternalID(dsJsonObj.getString("InternalID"));
					dsInpPin.setPartner(dsJsonObj.getString("Partner"));
					dsInpPin.setIsTargetOfLink(dsJsonObj.getString("isTargetOf_Link"));

					// EnableTxGroup, TransactionSize and TXNBehaviour are never read here, so
					// those fields stay null on parsed pins.
					if (dsJsonObj.has("LinkType")) {
						dsInpPin.setLinkType(dsJsonObj.getString("LinkType"));
					}

					if (dsJsonObj.has("LookupFail")) {
						dsInpPin.setLookupFail(dsJsonObj.getString("LookupFail"));
					}

					if (dsJsonObj.has("ConditionNotMet")) {
						dsInpPin.setConditionNotMet(dsJsonObj.getString("ConditionNotMet"));
					}

					// The DSMetaBag value is cast to JSONObject, and its Names and Values keys are
					// each optional.
					if (dsJsonObj.has("DSMetaBag")) {
						dsMetaBag = new DSMetaBag();

						if (((JSONObject) dsJsonObj.get("DSMetaBag")).has("Names")) {
							dsMetaBag.setNames(((JSONObject) dsJsonObj.get("DSMetaBag")).getString("Names"));
						}

						if (((JSONObject) dsJsonObj.get("DSMetaBag")).has("Values")) {
							dsMetaBag.setValues(((JSONObject) dsJsonObj.get("DSMetaBag")).getString("Values"));
						}

						dsInpPin.setDSMetaBag(dsMetaBag);
					}

					// Pins are added in array order, and skipped entries leave no gap.
					dsInputPinLst.add(dsInpPin);
				}
			}
			return dsInputPinLst;
		} else {
			return null;
		}
	}

	/**
	 * Returns the name of the last stage having an input pin with the given partner.
	 */
	public static String getInputPinStageName(List<DSStage> dsStage, String partner) {

		// Every match overwrites stageName, so the last matching stage wins. For example, if
		// stages A and B both have a pin with partner P, the result is B's name. If nothing
		// matches, the result is null.
		String stageName = null;
		for (int i = 0; i < dsStage.size(); i++) {

			List<com.ibm.iis.cognition.core.DSInputPin> lst = dsStage.get(i).getDSInputPin();
			if (lst != null) {
				for (int j = 0; j < lst.size(); j++) {

					// partner must be non-null, since equals is called on it; a pin with a null
					// partner simply never matches.
					if (partner.equals(lst.get(j).getPartner())) {
						stageName = dsStage.get(i).getName();
					}
				}
			}
		}

		return stageName;
	}

	/**
	 * Returns the pin type of the first input pin with the given partner whose
	 * internal ID matches its stage's input pins.
	 */
	public static String getStagePinType(List<DSStage> dsStage, String partner) {

		String pinType = null;
		String outputPins = null;

		// The search stops at the first pin that passes both checks. A partner match whose
		// internal ID differs from the stage's value is passed over, and the search goes on.
		for (int i = 0; i < dsStage.size(); i++) {
			List<com.ibm.iis.cognition.core.DSInputPin> lst = dsStage.get(i).getDSInputPin();
			if (lst != null) {
				for (int j = 0; j < lst.size(); j++) {

					if (partner.equals(lst.get(j).getPartner())) {

						outputPins = dsStage.get(i).getInputPins();
						// For example, a stage whose input pins value is "V0S1P1" accepts only a
						// matching pin whose InternalID is exactly "V0S1P1".
						if (outputPins.equals((lst.get(j).getInternalID()))) {
							pinType = lst.get(j).getPinType();

							// The pin type is written to standard output each time a match is
							// found.
							System.out.println("Pin Type " + pinType);
							return pinType;
						}
					}
				}
			}
		}
		// Reached only when no pin passed both checks, so pinType is still null here.
		return pinType;
	}

}
