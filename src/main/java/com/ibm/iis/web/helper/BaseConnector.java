package com.ibm.iis.web.helper;

import org.apache.commons.json.JSONObject;

/**
 * A connector stage being built: its name, type, description, repository id and the JSON forms of
 * its XMLProperties and XMLRejectSettings.
 */
public class BaseConnector {
	/**
	 * Stored by reference as given. Like stageType, they are protected, so subclasses can reach
	 * them directly.
	 */
	protected JSONObject XMLProp, XMLRej;
	protected String stageType;
	/**
	 * All fields start null. These are read only through the getters.
	 */
	private String stageName, description, rid;

	public String getStageName() { return stageName; }
	public void setStageName(String stageName) { this.stageName = stageName; }
	public String getStageType() { return stageType; }
	public void setStageType(String stageType) { this.stageType = stageType; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getRid() { return rid; }
	public void setRid(String rid) { this.rid = rid; }
	public JSONObject getXMLProp() { return XMLProp; }
	public void setXMLProp(JSONObject XMLProp) { this.XMLProp = XMLProp; }
	public JSONObject getXMLRej() { return XMLRej; }
	public void setXMLRej(JSONObject XMLRej) { this.XMLRej = XMLRej; }
}
