package com.ibm.iis.isf.util.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EscapeUtilsTest {
	@Test
	void unescapesHtmlUrlAndJsFormsAndKeepsPlainText() {
		assertEquals("<b>", EscapeUtils.unescapeParameter(HTMLEscaper.escapeHTMLAttribute("<b>")));
		assertEquals("a b", EscapeUtils.unescapeParameter("a%20b"));
		assertEquals("<", EscapeUtils.unescapeParameter("\\x3c"));
		assertEquals("a+b", EscapeUtils.unescapeParameter("a+b"));
	}

	@Test
	void validStringRejectsTagsAndControlCharacters() {
		assertTrue(EscapeUtils.isValidString("a > b < c\tline\r\n"));
		assertFalse(EscapeUtils.isValidString("x<script>"));
		assertFalse(EscapeUtils.isValidString("a\u0000b"));
		assertFalse(EscapeUtils.containsSpecialCharOtherThan("%41b", "%"));
	}
}
