/*
 * Represents a stage's output pin, with its link reference, partner, text position, pin type and
 * an optional meta bag of names and values. processDSOutputPinFromJSON builds pins from a JSON
 * array, and getOutputPinStageName searches stages for the one owning a pin whose ID occurs in a
 * partner string.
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

public class DSOutputPin {
	private String internalID;
	private String isSourceOfLink;
	private String topTextPos;
	private String leftTextPos;
	private String pinType;
	private String partner;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	/**
	 * Besides holding a pin's own bag, this field on the parsing instance is overwritten with each
	 * bag it builds, so after parsing it refers to the last one.
	 */
	private DSMetaBag dsMetaBag;
	public DSOutputPin() {}
	
	public DSOutputPin(String internalID, String isSourceOfLink, String topTextPos, String leftTextPos, String pinType, String partner) {
		super();
		this.internalID = internalID;
		this.isSourceOfLink = isSourceOfLink;
		this.topTextPos = topTextPos;
		this.leftTextPos = leftTextPos;
		this.pinType = pinType;
		this.partner = partner;
	}
	
	public String getInternalID() {
		return internalID;
	}
	
	public void setInternalID(String internalID) {
		this.internalID = internalID;
	}
	
	public DSOutputPin withInternalID(String internalID) {
		this.internalID = internalID;
		return this;
	}
	
	public String getIsSourceOfLink() {
		return isSourceOfLink;
	}
	
	public void setIsSourceOfLink(String isSourceOfLink) {
		this.isSourceOfLink = isSourceOfLink;
	}
	
	public DSOutputPin withIsSourceOfLink(String isSourceOfLink) {
		this.isSourceOfLink = isSourceOfLink;
		return this;
	}
	
	public String getTopTextPos() {
		return topTextPos;
	}
	
	public void setTopTextPos(String topTextPos) {
		this.topTextPos = topTextPos;
	}
	
	public DSOutputPin withTopTextPos(String topTextPos) {
		this.topTextPos = topTextPos;
		return this;
	}
	
	public String getLeftTextPos() {
		return leftTextPos;
	}
	
	public void setLeftTextPos(String leftTextPos) {
		this.leftTextPos = leftTextPos;
	}
	
	public DSOutputPin withLeftTextPos(String leftTextPos) {
		this.leftTextPos = leftTextPos;
		return this;
	}
	
	public String getPinType() {
		return pinType;
	}
	
	public void setPinType(String pinType) {
		this.pinType = pinType;
	}
	
	public DSOutputPin withPinType(String pinType) {
		this.pinType = pinType;
		return this;
	}
	
	public String getPartner() {
		return partner;
	}
	
	public void setPartner(String partner) {
		this.partner = partner;
	}
	
	public DSOutputPin withPartner(String partner) {
		this.partner = partner;
		return this;
	}
	
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}
	
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}
	
	public DSOutputPin withAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
		return this;
	}
	
	public void setDSMetaBag(DSMetaBag dsMetaBag) {
		this.dsMetaBag = dsMetaBag;
	}
	
	public DSMetaBag getDSMetaBag() {
		return this.dsMetaBag;
	}

    /**
     * Null input gives null; only JSON-object elements become pins, and PinType, InternalID,
     * Partner and isSourceOf_Link are read with getString, so each object must carry them.
     */
    public List<DSOutputPin> processDSOutputPinFromJSON(JSONArray dsOutputPin) throws JSONException {
		
		if(dsOutputPin != null) 
		{
			List<DSOutputPin> dsOutputPinLst = new ArrayList<DSOutputPin>();
			
			for(int i=0;i<dsOutputPin.length();i++) {
				
				if(Utilities.JsonArrayOrJsonObject(dsOutputPin.get(i)) == "JSONObject") {
					DSOutputPin dsOutPin = new DSOutputPin();
					JSONObject dsJsonObj = (JSONObject)dsOutputPin.get(i);
					dsOutPin.setPinType(dsJsonObj.getString("PinType"));
					dsOutPin.setInternalID(dsJsonObj.getString("InternalID"));
					dsOutPin.setPartner(dsJsonObj.getString("Partner"));
					dsOutPin.setIsSourceOfLink(dsJsonObj.getString("isSourceOf_Link"));
					
					if(dsJsonObj.has("DSMetaBag")) {
						// A fresh bag is made for each pin that has one, so pins never share a
						// bag; pins without DSMetaBag keep a null bag.
						this.dsMetaBag = new DSMetaBag();
						if(((JSONObject)(dsJsonObj.get("DSMetaBag"))).has("Names"))
							dsMetaBag.setNames(((JSONObject)(dsJsonObj.get("DSMetaBag"))).getString("Names"));

						if(((JSONObject)(dsJsonObj.get("DSMetaBag"))).has("Values"))
							dsMetaBag.setValues(((JSONObject)(dsJsonObj.get("DSMetaBag"))).getString("Values"));
							
						dsOutPin.setDSMetaBag(this.dsMetaBag);
					}

					dsOutputPinLst.add(dsOutPin);
				}
			}
			return dsOutputPinLst;
		}
		return null;
	}

    /**
     * The break only leaves the inner loop, so scanning goes on and the last matching stage in
     * list order wins; null is returned when none match.
     */
    public static String getOutputPinStageName(List<DSStage> dsStage, String partner) {
    	String stageName = null;
    	for(int i=0; i<dsStage.size(); i++) {
    		List<DSOutputPin> lst = dsStage.get(i).getDSOutputPin();
    		if(lst != null) {
	    		for(int j=0; j<lst.size(); j++) {
	    			// A substring test, not equality: any pin whose ID occurs anywhere inside
	    			// partner matches, so partner and each pin's ID must be non-null.
	    			if(partner.contains(lst.get(j).getInternalID())) {
	    				stageName = dsStage.get(i).getName();
	    				break;
	    			}
	    		}
	    	}
    	}
    	return stageName;
    }
    
}
