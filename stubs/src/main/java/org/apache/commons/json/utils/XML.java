// Stand-in for the org.apache.commons.json library (outside code): XML to JSON text conversion.
package org.apache.commons.json.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XML {
	/**
	 * {root: value}: an element with only text becomes its string; otherwise an object of its
	 * attributes and child elements (repeated names become arrays), with its text under "content".
	 */
	public static String toJson(InputStream in) throws SAXException, IOException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
			return new JSONObject().put(root.getTagName(), value(root)).toString();
		} catch (ParserConfigurationException | JSONException e) {
			throw new IOException(e);
		}
	}

	private static Object value(Element element) throws JSONException {
		NamedNodeMap attrs = element.getAttributes();
		List<Element> children = new ArrayList<Element>();
		StringBuilder text = new StringBuilder();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) children.add((Element) node);
			else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) text.append(node.getNodeValue());
		}
		if (attrs.getLength() == 0 && children.isEmpty()) return text.toString();
		JSONObject json = new JSONObject();
		for (int i = 0; i < attrs.getLength(); i++) json.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		for (Element child : children) {
			Object childValue = value(child), old = json.opt(child.getTagName());
			if (old == null) json.put(child.getTagName(), childValue);
			else if (old instanceof JSONArray) ((JSONArray) old).add(childValue);
			else json.put(child.getTagName(), new JSONArray().put(old).put(childValue));
		}
		if (text.toString().trim().length() > 0) json.put("content", text.toString().trim());
		return json;
	}
}
