/*
 * Models a link between stages as read from JSON, carrying its pins, parameter values, flow
 * variables and filter constraints. processDSLinksFromJSONObject turns a JSON array into new
 * DSLink objects, handing nested arrays to the DSFlowVariable, DSFlowVarProps, DSParameterVal and
 * DSConstraint parsers. The stage-info string packs stage name, type and class name separated by
 * '=', and three getters split it on demand. getSourceStage and getTargetStage find the stage
 * whose pins reference this link's ID.
 */
package com.ibm.iis.cognition.core;

import com.ibm.iis.cognition.helper.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSLink {
	private String linkType;
	private String toInputPin;
	private String fromOutputPin;
	private Map<String, DSParameterVal> dSParameterVal = null;
	/**
	 * Ordered copy of the parameter entries, replaced during parsing by the list the
	 * DSParameterVal parser built; unlike the map, it keeps every entry in JSON order, duplicate
	 * names included.
	 */
	ArrayList<Entry<String, DSParameterVal>> dsParamListArray = new ArrayList<Entry<String, DSParameterVal>>();
	private String isSystem;
	private String name;
	private String stageInfo;
	private String LinkID; 
	
	public ArrayList<Entry<String, DSParameterVal>> getDsParamListArray() {
		return dsParamListArray;
	}

	private List<DSFlowVariable> dSFlowVariable = null;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	private boolean hasFilterConstraint = false;
	private String DSFlowVarSourceColumnIDs = "";
	

	private List<DSConstraint> filterConstraints = null;
	
	public DSLink() {}
	public DSLink(String linkType, String toInputPin, String fromOutputPin, Map<String, DSParameterVal> dSParameterVal, String isSystem, String name, String stageInfo, List<DSFlowVariable> dSFlowVariable, boolean hasFilterConstraint) {
		super();
		this.linkType = linkType;
		this.toInputPin = toInputPin;
		this.fromOutputPin = fromOutputPin;
		this.dSParameterVal = dSParameterVal;
		this.isSystem = isSystem;
		this.name = name;
		this.stageInfo = stageInfo;
		this.dSFlowVariable = dSFlowVariable;
		this.hasFilterConstraint = hasFilterConstraint;
	}

	
	public String getDSFlowVarSourceColumnIDs() {
		return DSFlowVarSourceColumnIDs;
	}
	
	public void setDSFlowVarSourceColumnIDs(String DSFlowVarSourceColumnIDs) {
		this.DSFlowVarSourceColumnIDs = DSFlowVarSourceColumnIDs;
	}
	
	
	public String getLinkType() {
		return linkType;
	}
	
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	
	public DSLink withLinkType(String linkType) {
		this.linkType = linkType;
		return this;
	}
	
	public String getToInputPin() {
		return toInputPin;
	}
	
	public void setToInputPin(String toInputPin) {
		this.toInputPin = toInputPin;
	}
	
	public DSLink withToInputPin(String toInputPin) {
		this.toInputPin = toInputPin;
		return this;
	}
	
	public String getFromOutputPin() {
		return fromOutputPin;
	}
	
	public void setFromOutputPin(String fromOutputPin) {
		this.fromOutputPin = fromOutputPin;
	}
	
	public DSLink withFromOutputPin(String fromOutputPin) {
		this.fromOutputPin = fromOutputPin;
		return this;
	}
	
	public Map<String, DSParameterVal> getDSParameterVal() {
		return dSParameterVal;
	}
	
	/**
	 * Looks the name up in the parameter map and returns null when absent; the map must already be
	 * set, since the containsKey call is made on it directly.
	 */
	public DSParameterVal getDSParameterVal(String key) {
		if(this.dSParameterVal.containsKey(key)) {
			return this.dSParameterVal.get(key);
		} else { return null;}
	}
	
	public void setDSParameterVal(Map<String, DSParameterVal> dSParameterVal) {
		this.dSParameterVal = dSParameterVal;
	}
	
	public DSLink withDSParameterVal(Map<String, DSParameterVal> dSParameterVal) {
		this.dSParameterVal = dSParameterVal;
		return this;
	}
	
	public String getIsSystem() {
		return isSystem;
	}
	
	public void setIsSystem(String isSystem) {
		this.isSystem = isSystem;
	}
	
	public DSLink withIsSystem(String isSystem) {
		this.isSystem = isSystem;
		return this;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public DSLink withName(String name) {
		this.name = name;
		return this;
	}
	
	public String getStageInfo() {
		return stageInfo;
	}
	
	public void setStageInfo(String stageInfo) {
		this.stageInfo = stageInfo;
	}
	
	public DSLink withStageInfo(String stageInfo) {
		this.stageInfo = stageInfo;
		return this;
	}
	
	public List<DSFlowVariable> getDSFlowVariable() {
		return dSFlowVariable;
	}
	
	public void setDSFlowVariable(List<DSFlowVariable> dSFlowVariable) {
		this.dSFlowVariable = dSFlowVariable;
	}
	
	public DSLink withDSFlowVariable(List<DSFlowVariable> dSFlowVariable) {
		this.dSFlowVariable = dSFlowVariable;
		return this;
	}
	
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}
	
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}
	
	public DSLink withAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
		return this;
	}
	
	public boolean getHasFilterConstraint() {
		return this.hasFilterConstraint;
	}
	
	public void setHasFilterConstraint(boolean hasFilterConstraint) {
		
		this.hasFilterConstraint = hasFilterConstraint;
			}
	
	public DSLink withHasFilterConstraint(boolean hasFilterConstraint) {
		setHasFilterConstraint(hasFilterConstraint);
		return this;
	}
	
	public void setFilterConstraints(List<DSConstraint> constraints) {
		this.filterConstraints = constraints;
	}
	public List<DSConstraint> getFilterConstraints() {
		return this.filterConstraints;
	}

	/**
	 * Stage info is expected as name=type=className, so "Src=Seq=Cls" gives "Seq" here, "Cls" from
	 * the next getter and "Src" from getStageName; fewer than three '=' parts makes the higher
	 * indexes throw.
	 */
	public String getStageType() {
		return getStageInfo().split("=")[1];
	}
	public String gerStageTypeClassName() {
		return getStageInfo().split("=")[2];
	}
	public String getStageName() {
		return getStageInfo().split("=")[0];
	}
	
	public String getLinkID() {
		return LinkID;
	}
	public void setLinkID(String LinkID) {
		 this.LinkID = LinkID ;
	}
	
	/**
	 * Works only on its argument and does not touch this instance; a null array gives null, and
	 * elements that are not JSON objects are skipped without adding a link.
	 */
	public ArrayList<DSLink> processDSLinksFromJSONObject(JSONArray dslink) throws JSONException {
		if(dslink != null) 
		{
			final ArrayList<DSLink> dsLinkLst = new ArrayList<DSLink>();
			
			for(int i=0;i<dslink.length();i++) {
				
				if(Utilities.JsonArrayOrJsonObject(dslink.get(i)) == "JSONObject") {
					JSONObject dsJsonObj = (JSONObject)dslink.get(i);
					DSLink dsLink = new DSLink();
					// The keys name, linkType, StageInfo and _xmeta_repos_object_id are read
					// without a has() check, so each link object must carry them.
					dsLink.setName(dsJsonObj.get("name").toString());
					dsLink.setLinkType(dsJsonObj.get("linkType").toString());
					dsLink.setStageInfo(dsJsonObj.get("StageInfo").toString());
					dsLink.setLinkID(dsJsonObj.get("_xmeta_repos_object_id").toString());
					// DSFlowVariable wins over DSFlowVarProps when both are present; any failure
					// in either branch is caught, logged and leaves the flow variables null, so
					// one bad link does not stop the rest.
					try {
						
						if(dsJsonObj.has("DSFlowVariable"))
						{
							DSFlowVariable dsflowVar = new DSFlowVariable();
							dsLink.setDSFlowVariable(dsflowVar.processDSFlowVariableFromJSON((JSONArray)dsJsonObj.get("DSFlowVariable")));
						}
						else if(dsJsonObj.has("DSFlowVarProps"))
						{	
							DSFlowVarProps dsflowVar = new DSFlowVarProps();
							// The props parser is given the names and source column IDs before
							// processFlowVarPropsFromJSON runs, so that call can draw on them.
							dsflowVar.setDSFlowVarNames((JSONArray)dsJsonObj.get("DSFlowVarNames"));
							dsflowVar.DSFlowVarSourceColumnIDs((JSONArray)dsJsonObj.get("DSFlowVarSourceColumnIDs"));
							dsLink.setDSFlowVariable(dsflowVar.processFlowVarPropsFromJSON((JSONArray)dsJsonObj.get("DSFlowVarProps")));
						}
					} catch (Exception e) {
						dsLink.setDSFlowVariable(null);
						e.printStackTrace();
					}
					
					DSParameterVal dsparamVal = new DSParameterVal();
					Map<String, DSParameterVal> dsParameterVal_ = dsparamVal.processDSParamValFromJSON((JSONArray)dsJsonObj.get("DSParameterVal"));
					dsLink.setDSParameterVal(dsParameterVal_);
					// Must follow processDSParamValFromJSON, because that call is what fills the
					// parser's ordered entry list.
					dsLink.dsParamListArray = dsparamVal.getDsParamListArray();
					
					// The flag is set only when constraints were parsed, keeping it in step with
					// filterConstraints.
					if(dsJsonObj.has("DSFilterConstraint")) {
						DSConstraint constraint = new DSConstraint();
						dsLink.setFilterConstraints(constraint.processDSConstraintsFromJSONArray((JSONArray)dsJsonObj.get("DSFilterConstraint")));
						dsLink.setHasFilterConstraint(true);
					}
					
					dsLinkLst.add(dsLink);
				}
			}
			return dsLinkLst;
		} 
		return null;
	}
	
	/**
	 * Returns the first link whose stage-info name part equals the given stage name, ignoring
	 * case, or null; every link checked needs a stage-info string.
	 */
	public static DSLink getLinkName(String stageName, List<DSLink> dsLink) {
		for(DSLink link: dsLink ) {
			if (link.getStageName().compareToIgnoreCase(stageName) == 0)
			return link;
		}
		return null;
	}
	/**
	 * Scans stages in list order and returns the first one owning an output pin whose
	 * isSourceOfLink equals this link's ID; the ID must be set, since equals is called on it.
	 */
	public DSStage getSourceStage(List<DSStage> dstage) {
		
		 for(DSStage dsstg : dstage) {
			 if(dsstg.hasOutputPins())
			 {
				 int OutputPins = dsstg.getDSOutputPin().size();
				 for(int i=0;i<OutputPins;i++) {
					 if(getLinkID().equals(dsstg.getDSOutputPin().get(i).getIsSourceOfLink()))
						 return dsstg;
				 }				 
			 }
		 }
		return null;
	}
	/**
	 * Mirror of getSourceStage on the input side: returns the first stage with an input pin whose
	 * isTargetOfLink equals this link's ID, or null.
	 */
	public DSStage getTargetStage(List<DSStage> dstage) {
		 for(DSStage dsstg : dstage) {
			 
			 if (dsstg.hasInputPins()) {
				 int inputPins = dsstg.getDSInputPin().size();
			
			 for(int i=0;i<inputPins;i++) {
				 if (getLinkID().equals(dsstg.getDSInputPin().get(i).getIsTargetOfLink())) {
					return dsstg;
				 }
			 }
		 }
		}
		return null;
	}
}
