/*
 * Tests transformer model classes directly, without a job compile. The tests cover input and
 * output column properties, reporting an invalid stage variable expression, substitution of
 * argument placeholders, the static SQL type table, extended type lookup, job parameters on a
 * reset info generator, and rendering of function signatures.
 */
package com.ibm.iis.cognition.dspx.transformer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import com.ibm.iis.cognition.dspx.DSPXEngineParamHelper;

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
		// Properties can be set by name or by short index; the assertions tie index 5 to precision
		// and index 1 to the name.
		column.SetProperty((short) 5, 12);
		assertEquals("c1", column.getName());
		assertEquals(12, column.getPrecision());
		assertEquals("c1", ((CProperty) column.GetProperty((short) 1)).getString());
		assertEquals(column.getCount(), column.Count());
	}

	@Test
	void invalidStageVariableDerivationIsReported() {
		CSuggest parser = new CSuggest();
		parser.Init(0, new DSPXEngineParamHelper(null));
		CStageVar stageVar = new CStageVar();
		stageVar.setName("sv");
		// "1 +" is an incomplete expression, so PrepareCompile returns false and adds exactly one
		// error.
		stageVar.setExpression("1 +");
		CPreCompileErrCol errors = new CPreCompileErrCol();
		assertFalse(stageVar.PrepareCompile(parser, errors, new RefObject<Boolean>(false), false, CSuggest.ExpressionLocation.locStageVariable));
		assertEquals(1, errors.Count());
	}

	@Test
	void transformWithFewerArgumentExpressions() {
		CToken token = new CToken();
		token.Definition = "%a% + %b%";
		token.Arguments = new ArrayList<CNameType>(Arrays.asList(new CNameType("a"), new CNameType("b")));
		// Only one argument expression is given, so %a% becomes "(1)" and %b% stays as it is.
		assertEquals("(1) + %b%", token.TransformExpression(new ArrayList<String>(Arrays.asList("1"))));
	}

	@Test
	void defaultSqlTypesSwitchTarget() {
		// The SQL type table is static, so the call that comes last here (true) is the state other
		// code sees afterwards.
		ObjectStrs.UseDefaultSQLTypes(false);
		assertEquals("UNIQUEIDENTIFIER", ObjectStrs.SupportedSQLTypes[ObjectStrs.SQL_TYPE_OFFSET - 11].TypeName_Renamed);
		ObjectStrs.UseDefaultSQLTypes(true);
		// With the defaults the slot at OFFSET-11 is blank, while the slot at OFFSET-8 still holds
		// NCHAR.
		assertEquals("", ObjectStrs.SupportedSQLTypes[ObjectStrs.SQL_TYPE_OFFSET - 11].TypeName_Renamed);
		assertEquals("NCHAR", ObjectStrs.SupportedSQLTypes[ObjectStrs.SQL_TYPE_OFFSET - 8].TypeName_Renamed);
	}

	@Test
	void acceptedExtendedNameGivesItsValue() {
		RefObject<Integer> extendedValue = new RefObject<Integer>(0);
		assertTrue(ObjectStrs.GetExtendedValueForSQLType(4, LocaleHandler.Message((short) 285), extendedValue));
		assertEquals(1, extendedValue.argValue);
	}

	@Test
	void jobParamOnInactiveInfoGenerator() {
		CInfoGenerator generator = new CInfoGenerator();
		generator.Reset_Renamed();
		assertDoesNotThrow(() -> generator.AddJobParam(new CJobParam()));
	}

	@Test
	void functionArgumentsShowNameOrElseType() {
		CSymbolEntry function = new CSymbolEntry();
		function.TType = 22;
		function.TValue = "Fn";
		function.MinArgs = 1;
		function.MaxArgs = 2;
		function.Arguments = new ArrayList<CNameType>(Arrays.asList(new CNameType("string:Text"), new CNameType("int32:")));
		// "string:Text" is shown by its name and the nameless "int32:" as %number%; the second
		// argument is bracketed because MinArgs is 1.
		assertEquals("Fn(%Text%,[%number%])", function.Expression((short) 0, (short) 0));
	}
}
