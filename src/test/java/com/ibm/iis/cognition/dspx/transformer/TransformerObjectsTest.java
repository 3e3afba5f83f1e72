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

	@Test
	void outputColumnPropertiesThroughEditableObject() {
		COutputColumn column = new COutputColumn();
		column.SetProperty("Name", "c1");
		column.SetProperty((short) 5, 12);
		assertEquals("c1", column.getName());
		assertEquals(12, column.getPrecision());
		assertEquals("c1", ((CProperty) column.GetProperty((short) 1)).getString());
		assertEquals(column.getCount(), column.Count());
	}
}
