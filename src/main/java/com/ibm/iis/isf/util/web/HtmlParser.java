/*
 * Rebuilds HTML parsed by the Swing HTML parser into tempBuffer, keeping tags whose names were
 * passed to setAllowedTags and escaping every other tag as text. Start and simple tags are written
 * together with their attributes, end tags only once some start tag has been handled, text is
 * always escaped, and comments are kept only inside a script element. setAllowedTags must be
 * called before parsing, and finalString read afterwards.
 */
package com.ibm.iis.isf.util.web;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;

public class HtmlParser extends HTMLEditorKit.ParserCallback {

	private final String className = HtmlParser.class.getName();
	private final Logger logger = Logger.getLogger(className);

	/**
	 * Holds lowercased names, matched against the names the parser gives its tags.
	 */
	private final ArrayList<String> allowedTags;
	private final StringBuffer tempBuffer;
	/**
	 * Set by the first start tag that is written; while it is false, end tags are left out of the
	 * output.
	 */
	private boolean handleEndTag = false;
	/**
	 * True between a script start tag and its end tag; handleComment reads it.
	 */
	private boolean isScriptTag = false;

	public HtmlParser() {
		super();
		allowedTags = new ArrayList<String>();
		tempBuffer = new StringBuffer();
	}

	/**
	 * Adds to any names already present; a null array adds nothing.
	 */
	public void setAllowedTags(String[] allowedTags) {
		if (allowedTags != null) {
			Iterator<String> iter = Arrays.asList(allowedTags).iterator();
			while (iter.hasNext()) {
				this.allowedTags.add(iter.next().toLowerCase());
			}
		}
	}

	public String finalString() {
		return tempBuffer.toString();
	}

	@Override
	public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
		String methodName = "handleStartTag";
		logger.entering(className, methodName, tag);
		// The html, head and body tags the parser reports are skipped, so they never show up in
		// the output.
		if (tag != HTML.Tag.HTML && tag != HTML.Tag.HEAD && tag != HTML.Tag.BODY) {
			// The closing bracket is left off because appendAttributes writes it after the
			// attributes.
			String tagString = "<" + tag;
			if (tag == HTML.Tag.SCRIPT) {
				isScriptTag = true;
			}
			if (allowedTags.contains(tag.toString())) {
				tempBuffer.append(tagString);
				appendAttributes(attributes, false);
				handleEndTag = true;
			} else {
				// A disallowed tag such as "<b" becomes "&lt;b", and its attributes are followed
				// by "&gt;", so the whole tag displays as text.
				tempBuffer.append(HTMLEscaper.escapeForElementContent(tagString));
				appendAttributes(attributes, true);
				handleEndTag = true;
			}
		}
		logger.exiting(className, methodName);
	}

	@Override
	public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
		// Void tags such as br go through the start-tag path.
		handleStartTag(tag, attributes, pos);
	}

	@Override
	public void handleEndTag(HTML.Tag tag, int pos) {
		String methodName = "handleEndTag";
		logger.entering(className, methodName, tag);
		if (tag != HTML.Tag.HTML && tag != HTML.Tag.HEAD && tag != HTML.Tag.BODY) {
			String tagString = "</" + tag + ">";
			if (tag == HTML.Tag.SCRIPT) {
				isScriptTag = false;
			}
			if (handleEndTag) {
				if (allowedTags.contains(tag.toString())) {
					tempBuffer.append(tagString);
				} else {
					tempBuffer.append(HTMLEscaper.escapeForElementContent(tagString));
				}
			}
		}
		logger.exiting(className, methodName);
	}

	@Override
	public void handleText(char[] data, int pos) {
		// Text is always escaped, so "x & y" becomes "x &amp; y".
		tempBuffer.append(HTMLEscaper.escapeForElementContent(new String(data)));
	}

	/**
	 * Comments outside a script element produce no output.
	 */
	@Override
	public void handleComment(char[] data, int pos) {
		// inside a script element, the content reported as a comment
		// is kept and escaped like ordinary text
		if (isScriptTag) {
			handleText(data, pos);
		}
	}

	/**
	 * Writes each attribute as name='value', with both parts attribute-escaped, then writes a
	 * literal or an escaped closing bracket. Unsafe attributes are dropped only for allowed tags;
	 * in an escaped tag they are harmless text.
	 */
	private void appendAttributes(AttributeSet attributes, boolean doEscape) {
		Enumeration<?> e = attributes.getAttributeNames();
    	while (e.hasMoreElements()) { 
    		Object name = e.nextElement();
    		String value = attributes.getAttribute(name).toString();
    		if (!doEscape && isUnsafeAttribute(name.toString(), value)) {
    			continue;
    		}
	        // escapeHTMLAttribute hex-encodes every non-alphanumeric character, so a quote in the
	        // value cannot end the single-quoted value.
	        tempBuffer.append(" " + HTMLEscaper.escapeHTMLAttribute(name.toString()) + "='" + HTMLEscaper.escapeHTMLAttribute(value) + "'");
		}
		if (doEscape) {
			tempBuffer.append("&gt;");
		} else {
	    	tempBuffer.append(">");
		}
	}

	/**
	 * Flags any attribute whose name starts with "on" in any case, and any value that starts with
	 * a script scheme once control characters and spaces are removed and the value is lowercased.
	 * For example, " Java Script:x" becomes "javascript:x" and is flagged.
	 */
	private static boolean isUnsafeAttribute(String name, String value) {
		if (name.regionMatches(true, 0, "on", 0, 2)) {
			return true;
		}
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray()) {
			if (c > ' ') {
				sb.append(Character.toLowerCase(c));
			}
		}
		String v = sb.toString();
		return v.startsWith("javascript:") || v.startsWith("vbscript:");
	}
}
