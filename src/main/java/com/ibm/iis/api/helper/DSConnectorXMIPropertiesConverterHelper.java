/*
 * Converts the XMLProperties of a connector stage from XML text to JSON and back.
 * getXMLPropertiesValueExpressionInJSON parses the text with parse, stores the root's attributes
 * through attributes, and turns each section element into an array built by children and element,
 * which recurse into nested properties. getXMLPropertiesValueExpressionInString rebuilds the XML
 * from that same shape with writeAttributes and writeChildren. getJobJsonXmlized applies the
 * reverse conversion in place to every XMLProperties entry anywhere in a job JSON tree. The reject
 * settings converter reuses the package-visible static helpers.
 */
package com.ibm.iis.api.helper;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Converts the XMLProperties of a connector stage between its XML form
 * (<Properties version='1.1'><Common>...</Common><Connection><X type='string' modified='1'><![CDATA[v]]></X>...)
 * and the JSON the designer edits: one array per section, each property as
 * {parameterName, ATTR_<attribute>..., valueExpression} or, with nested properties, {..., Property:[...]}.
 */
public class DSConnectorXMIPropertiesConverterHelper {
	/**
	 * Key names shared by both directions. A key that starts with ATTR_ came from an XML
	 * attribute, and the writers recognise such keys by this prefix alone, so a section or
	 * property key must never start with it.
	 */
	static final String NAME = "parameterName", VALUE = "valueExpression", NESTED = "Property", ATTR = "ATTR_";

	public JSONObject getXMLPropertiesValueExpressionInJSON(String xml) throws JSONException {
		Element root = parse(xml);
		// Text that cannot be parsed yields null rather than an exception, so callers must check
		// the result.
		if (root == null) return null;
		JSONObject json = attributes(root, new JSONObject());
		// Only element children become sections. Text, whitespace and comments between sections
		// are dropped, so they do not survive a round trip.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element) json.put(n.getNodeName(), children((Element) n));
		return json;
	}

	public String getXMLPropertiesValueExpressionInString(JSONObject json) throws JSONException {
		StringBuilder xml = new StringBuilder("<Properties");
		writeAttributes(json, xml).append('>');
		// getNames returns null for an object with no keys, so the empty array stands in and the
		// result is just the root element.
		for (String key : JSONObject.getNames(json) == null ? new String[0] : JSONObject.getNames(json)) {
			// Attribute keys were already written onto the root element, so they are skipped here.
			if (key.startsWith(ATTR)) continue;
			xml.append('<').append(key).append('>');
			// Every non-attribute key must hold an array, otherwise getJSONArray throws
			// JSONException.
			writeChildren(json.getJSONArray(key), xml);
			xml.append("</").append(key).append('>');
		}
		return xml.append("</Properties>").toString();
	}

	/** Turns every XMLProperties value of the job JSON that is in JSON form back into its XML text. */
	public JSONObject getJobJsonXmlized(JSONObject jobJson) throws JSONException {
		xmlize(jobJson);
		return jobJson;
	}

	/**
	 * Walks the tree depth first through both objects and arrays. Other values end the recursion.
	 */
	private void xmlize(Object o) throws JSONException {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			// The XMLProperties entry is matched only while its value is still an object. A value
			// that is already a string is left as it is.
			if ("XMLProperties".equals(j.opt(NAME)) && j.opt(VALUE) instanceof JSONObject) {
				j.put(VALUE, getXMLPropertiesValueExpressionInString(j.getJSONObject(VALUE)));
				// The value is now a string, so there is nothing below it left to visit.
				return;
			}
			for (Object v : j.values()) xmlize(v);
		} else if (o instanceof JSONArray) {
			for (Object v : (JSONArray) o) xmlize(v);
		}
	}

	static Element parse(String xml) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// Documents with a DOCTYPE declaration are refused, which makes parse return null.
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			// Every parser or configuration failure is turned into null here.
			return null;
		}
	}

	static JSONObject attributes(Element e, JSONObject json) throws JSONException {
		NamedNodeMap attrs = e.getAttributes();
		// For example, type='string' modified='1' becomes ATTR_type:"string" and
		// ATTR_modified:"1".
		for (int i = 0; i < attrs.getLength(); i++) json.put(ATTR + attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		return json;
	}

	static JSONArray children(Element parent) throws JSONException {
		JSONArray a = new JSONArray();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element) a.put(element((Element) n));
		return a;
	}

	static JSONObject element(Element e) throws JSONException {
		JSONObject json = attributes(e, new JSONObject().put(NAME, e.getNodeName()));
		JSONArray nested = children(e);
		// An element without child elements is a leaf. Its text, including CDATA content, becomes
		// valueExpression, and an empty element gives "".
		if (nested.isEmpty()) json.put(VALUE, e.getTextContent());
		else json.put(NESTED, nested);
		return json;
	}

	/**
	 * & is replaced before ' and <, so the entities added afterwards are not escaped a second
	 * time. For example, a'b is written as a&apos;b.
	 */
	static StringBuilder writeAttributes(JSONObject json, StringBuilder xml) throws JSONException {
		for (String key : JSONObject.getNames(json) == null ? new String[0] : JSONObject.getNames(json))
			if (key.startsWith(ATTR))
				xml.append(' ').append(key.substring(ATTR.length())).append("='").append(json.getString(key).replace("&", "&amp;").replace("'", "&apos;").replace("<", "&lt;")).append('\'');
		return xml;
	}

	static void writeChildren(JSONArray children, StringBuilder xml) throws JSONException {
		for (int i = 0; i < children.length(); i++) {
			JSONObject c = children.getJSONObject(i);
			String name = c.getString(NAME);
			writeAttributes(c, xml.append('<').append(name)).append('>');
			// When a Property array is present it wins over valueExpression. A non-empty value is
			// written as CDATA, and any ]]> inside it is split across two sections, so a]]>b
			// becomes <![CDATA[a]]]]><![CDATA[>b]]>. A missing or empty value gives an empty
			// element.
			if (c.has(NESTED)) writeChildren(c.getJSONArray(NESTED), xml);
			else if (!c.optString(VALUE).isEmpty()) xml.append("<![CDATA[").append(c.getString(VALUE).replace("]]>", "]]]]><![CDATA[>")).append("]]>");
			xml.append("</").append(name).append('>');
		}
	}
}
