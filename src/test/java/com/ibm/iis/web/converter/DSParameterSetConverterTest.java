package com.ibm.iis.web.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import DataStageX.DSParameterSet;
import DataStageX.DataStageXFactory;

class DSParameterSetConverterTest {
	/** A parameter set read back from the JSON the converter writes keeps its values. */
	@Test
	void paramValuesReadBack() throws Exception {
		DSParameterSet set = DataStageXFactory.eINSTANCE.createDSParameterSet();
		set.setParamValues("Batch 1\\(1c)$A=1\\(1c)$B=x=y");
		DSParameterSetConverter converter = new DSParameterSetConverter();
		assertEquals(set.getParamValues(), converter.toEObject(converter.toJson(set)).getParamValues());
	}
}
