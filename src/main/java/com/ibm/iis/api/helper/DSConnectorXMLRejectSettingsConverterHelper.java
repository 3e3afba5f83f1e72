/*
 * Converts the XMLRejectSettings of a connector stage between XML text and JSON, reusing the
 * parse, attributes, element, writeAttributes and writeChildren helpers of the properties
 * converter. Unlike there, the root's own name is kept under ATTR_rootElement, and the root's
 * child elements are grouped directly by name, with no section wrapper.
 */
package com.ibm.iis.api.helper;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converts the XMLRejectSettings of a connector stage between its XML text and JSON: the root's
 * attributes as ATTR_<name>, its child elements grouped by name into arrays (e.g.
 * RejectDataElements:[{valueExpression}]).
 */
public class DSConnectorXMLRejectSettingsConverterHelper {
	/**
	 * The key uses the ATTR_ prefix, so the loop that writes child elements skips it like any
	 * attribute.
	 */
	private static final String ROOT = "ATTR_rootElement";

	public JSONObject convertXMLRejectSettingsToJSON(String xml) throws JSONException {
		Element root = DSConnectorXMIPropertiesConverterHelper.parse(xml);
		if (root == null) return null;
		JSONObject json = DSConnectorXMIPropertiesConverterHelper.attributes(root, new JSONObject());
		json.put(ROOT, root.getNodeName());
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element) json.append(n.getNodeName(), DSConnectorXMIPropertiesConverterHelper.element((Element) n));
		return json;
	}

	public String convertXMLRejectSettingsToString(JSONObject json) throws JSONException {
		// When the root name is missing, RejectSettings is used.
		String root = json.optString(ROOT, "RejectSettings");
		JSONObject attrs = new JSONObject(json);
		// The root name is removed before the attributes are written, so it is not emitted as a
		// rootElement attribute.
		attrs.remove(ROOT);
		StringBuilder xml = DSConnectorXMIPropertiesConverterHelper.writeAttributes(attrs, new StringBuilder("<").append(root)).append('>');
		// Each non-attribute key is written as its elements directly inside the root, mirroring
		// how the reader grouped them. A value that is not an array fails the cast with
		// ClassCastException.
		for (String key : JSONObject.getNames(json))
			if (!key.startsWith(DSConnectorXMIPropertiesConverterHelper.ATTR))
				DSConnectorXMIPropertiesConverterHelper.writeChildren((JSONArray) json.get(key), xml);
		return xml.append("</").append(root).append('>').toString();
	}
}
