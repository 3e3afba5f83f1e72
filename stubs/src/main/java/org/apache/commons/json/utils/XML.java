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
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = f.newDocumentBuilder().parse(in).getDocumentElement();
			return new JSONObject().put(root.getTagName(), value(root)).toString();
		} catch (ParserConfigurationException | JSONException e) {
			throw new IOException(e);
		}
	}

	private static Object value(Element e) throws JSONException {
		NamedNodeMap attrs = e.getAttributes();
		List<Element> children = new ArrayList<Element>();
		StringBuilder text = new StringBuilder();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) children.add((Element) n);
			else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) text.append(n.getNodeValue());
		}
		if (attrs.getLength() == 0 && children.isEmpty()) return text.toString();
		JSONObject o = new JSONObject();
		for (int i = 0; i < attrs.getLength(); i++) o.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		for (Element c : children) {
			Object v = value(c), old = o.opt(c.getTagName());
			if (old == null) o.put(c.getTagName(), v);
			else if (old instanceof JSONArray) ((JSONArray) old).add(v);
			else o.put(c.getTagName(), new JSONArray().put(old).put(v));
		}
		if (text.toString().trim().length() > 0) o.put("content", text.toString().trim());
		return o;
	}
}
