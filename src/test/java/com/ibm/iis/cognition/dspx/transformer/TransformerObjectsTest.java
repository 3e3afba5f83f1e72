package com.ibm.iis.cognition.dspx.transformer;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TransformerObjectsTest {
	@Test
	void customInputKeepsItsProperties() {
		CCustomInput input = new CCustomInput();
		input.setName("in1");
		assertEquals("in1", input.getName());
		assertTrue(input.getDirty());
		assertFalse(input.getAllowMultiRow());
	}
}
