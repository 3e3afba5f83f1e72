/*
 * Builds small transformer definitions in memory and passes each one through the expression parser
 * and the operator code generator, printing what comes out. main checks that a JSON job file
 * exists and parses it, then calls eight test methods in a fixed order. Each test fills lists of
 * input links, output links and stage variables, plus maps of link-qualified column names, and
 * hands them all to compileTransform. compileTransform loads those names into a new CSuggest
 * parser in a set order and compiles stage-variable and output-column expressions. When the
 * parser's info generator is active, it turns the generator's XML document into transform code
 * with CTrxOpGen. The tests share no state, because each method builds its own collections and
 * each compileTransform call creates its own parser.
 */
package com.ibm.iis.cognition.core;

import com.ibm.iis.cognition.dspx.DSPXEngineParamHelper;
import com.ibm.iis.cognition.dspx.transformer.CObjectDef;
import com.ibm.iis.cognition.dspx.transformer.COutputColumn;
import com.ibm.iis.cognition.dspx.transformer.CPreCompileErrCol;
import com.ibm.iis.cognition.dspx.transformer.CStageVar;
import com.ibm.iis.cognition.dspx.transformer.CSuggest;
import com.ibm.iis.cognition.dspx.transformer.CTrxInput;
import com.ibm.iis.cognition.dspx.transformer.CTrxOpGen;
import com.ibm.iis.cognition.dspx.transformer.CTrxOutput;
import com.ibm.iis.cognition.dspx.transformer.RefObject;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.apache.commons.json.JSONObject;

/**
 * A static-only driver: every test method is private and is reached through main, and the shown
 * code creates no instance of the class.
 */
public class TrxCodeGeneratorSample {
	
    /**
     * Exits with status 1 when the job file is missing and returns early when it cannot be parsed.
     * Otherwise it runs the eight tests in order and discards their boolean results, so a failing
     * test does not stop the ones after it.
     */
    public static void main(String[] args) throws Exception {
    	// _debug is fixed to true, so the file-exists message is printed whenever the file is
    	// found.
    	boolean _debug = true;
    	System.out.println("# Hello modernization of Engine Project");
    	
    	// read Transform
		String strJSON = "InputData/Job.TRX5.json";
		// The path is relative, so File resolves it against the working directory the program is
		// started from; running from another directory takes the missing-file branch.
		File f = new File(strJSON);
		if(f.exists()) { 
			if(_debug) System.out.println("# File exists");
		}
		else
		{ 
			System.out.println("File doesn't exist: " + strJSON);
			// System.exit ends the JVM here, so for a missing file nothing after this block runs,
			// including the tests.
			System.exit(1);
		}
		
		FileReader fr = null;
    	JSONObject json = null;
    	
		try {
			fr = new FileReader(strJSON);
	    	// The whole reader is parsed into one JSONObject. If opening or parsing throws, json
	    	// keeps its null value and only the stack trace is printed, which the null check below
	    	// turns into an early return.
	    	json = new JSONObject(fr);
	    	fr.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
		try {
			// Closes the reader a second time. After a successful first close this has no effect.
			// When opening failed, fr is still null, so this call throws a NullPointerException,
			// which the catch prints.
			fr.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
		// A null json means the read or the parse failed; returning here skips every test.
		if(json == null) {
			System.out.println("Error processing JSON, exiting.");
			return;
		}
		
		// use hardcoded values as points to test parser
	    testString();
		// Each call builds its own link layout and compiles it. The tests share nothing, so their
		// order only decides the order of the printed banners, parse trees and generated code.
		testMath();
		testStageVariables();
		testMultipleOutputs();
		testTest14();
		
		testDateTimeAll();
		testMathAll();
		testStringAll();
    }
    
    /**
     * Compiles one VARCHAR input column, col1 on link DSLink4, into four derived output columns on
     * DSLink5 using UpCase, Left, Len and an If/Then/Else. It returns compileTransform's result.
     */
    private static boolean testString() {
			
		// layout of link
        ArrayList<COutputColumn> couts_in = new ArrayList<COutputColumn>();
        // One column list for the input link and one for the output link. Together with the three
        // link and stage lists and the five name maps below, these make up the eight arguments
        // compileTransform takes.
        ArrayList<COutputColumn> couts_out = new ArrayList<COutputColumn>();
        ArrayList<CTrxInput> refInputLinks = new ArrayList<CTrxInput>();
        ArrayList<CTrxOutput> refOutputLinks = new ArrayList<CTrxOutput>();
        ArrayList<CStageVar> refStageVars = new ArrayList<CStageVar>();
        // Maps keyed by link-qualified names such as DSLink4.col1. Every value this test puts into
        // them is an empty string, so the keys are the part each test varies.
        HashMap<String,String> refInputColumns = new HashMap<String,String>();
        HashMap<String,String> refStreamColumns = new HashMap<String,String>();
        HashMap<String,String> refStageColumns = new HashMap<String,String>();
        HashMap<String,String> refLoopColumns = new HashMap<String,String>();
    	HashMap<String,String> refOutputColumns = new HashMap<String,String>();
    	
		System.out.println("---------------------------------");
		System.out.println("----- Testing String Funcs ------");
		System.out.println("---------------------------------");
		// A single col variable is reused: each new COutputColumn is configured and added to a
		// list before the next one replaces it, so each list holds distinct objects.
		COutputColumn col = null;
		// inputs
		col = new COutputColumn();
		col.setName("col1");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
		couts_in.add(col);
        // assemble pin
        CTrxInput inPin = new CTrxInput(
        			new DSLink("","","",null,"","DSLink4","",null,false), // dslink
        			couts_in, // columns for input link
        			null);    // column derivations for input link
        // The DSLink is built mostly from empty strings and nulls. Its sixth argument, DSLink4,
        // matches the prefix the derivations use, as in DSLink4.col1.
        refInputLinks.add(inPin);

		// outputs
	    col = new COutputColumn();
	    col.setName("col1");
		// The derivation is kept as a string and compiled only when compileTransform calls
		// PrepareCompile on the output pin holding this column. For an input of abc, UpCase gives
		// ABC.
		col.setDerivation("UpCase(DSLink4.col1)");
	    col.setSqlType(java.sql.Types.VARCHAR); 
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col2");
		// Left with a length of 1 keeps the first character, so abc gives a.
		col.setDerivation("Left(DSLink4.col1, 1)");
	    col.setSqlType(java.sql.Types.VARCHAR); 
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col3");
		// Len yields a character count, so this column is declared INTEGER; abc gives 3.
		col.setDerivation("Len(DSLink4.col1)");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);

	    col = new COutputColumn();
	    col.setName("col4");
		// For a col1 of length 12, the test 12 > 10 holds and the column gets BIG. For abc, 3 > 10
		// fails and it gets SMALL. The backslash escapes are Java syntax, so the parser receives
		// the two literals in plain double quotes.
		col.setDerivation( "If Len(DSLink4.col1) > 10 Then " + 
						   "\"BIG\" Else " +
						   "\"SMALL\"");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
        // assemble pin
        CTrxOutput outPin = new CTrxOutput(
        			new String("DSLink5"),  // outputLinkName
        			couts_out               // outputColumns
        			);
        // A single output pin named DSLink5 carries all four columns. Its name is the prefix used
        // in the stream-column key below.
        refOutputLinks.add(outPin);
	    
	    // input columns
        refInputColumns.put("DSLink4.col1", ""); 
        
        // stream and output columns
        refStreamColumns.put("DSLink5.col1", ""); 
        // Among the eight tests, only this one puts a key into refStreamColumns, on the line
        // above. compileTransform loads that map first and replaces it with a null load right
        // after the input links are registered. This output key is loaded later, just before the
        // output pin's derivations compile.
        refOutputColumns.put("Output4.col1", ""); 
	    
        // call compile
        return compileTransform( refInputLinks,
	    					    refOutputLinks,
	    					    refStageVars,
	    					    refInputColumns,
	    					    refStreamColumns,
	    					    refStageColumns,
	    					    refLoopColumns,
	    					    refOutputColumns
	    );
    }
    
    /**
     * Compiles arithmetic derivations over two INTEGER inputs, col1 and col1a on DSLink4. They
     * cover a plain copy, adding a constant and adding a second column, subtraction,
     * multiplication, and the Ceil, Abs and Max functions, all into INTEGER outputs on DSLink5.
     */
    private static boolean testMath() {
			
		// layout of link
        ArrayList<COutputColumn> couts_in = new ArrayList<COutputColumn>();
        ArrayList<COutputColumn> couts_out = new ArrayList<COutputColumn>();
        ArrayList<CTrxInput> refInputLinks = new ArrayList<CTrxInput>();
        ArrayList<CTrxOutput> refOutputLinks = new ArrayList<CTrxOutput>();
        ArrayList<CStageVar> refStageVars = new ArrayList<CStageVar>();
        HashMap<String,String> refInputColumns = new HashMap<String,String>();
        HashMap<String,String> refStreamColumns = new HashMap<String,String>();
        HashMap<String,String> refStageColumns = new HashMap<String,String>();
        HashMap<String,String> refLoopColumns = new HashMap<String,String>();
    	HashMap<String,String> refOutputColumns = new HashMap<String,String>();
    	
		System.out.println("---------------------------------");
		System.out.println("----- Testing Math Funcs --------");
		System.out.println("---------------------------------");
		COutputColumn col = null;
		// inputs
		col = new COutputColumn();
		col.setName("col1");
		col.setSqlType(java.sql.Types.INTEGER);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
		couts_in.add(col);
		
		// The second integer input, read only by the col3 derivation that adds it to col1.
		col = new COutputColumn();
		col.setName("col1a");
		col.setSqlType(java.sql.Types.INTEGER);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
		couts_in.add(col);
        // assemble pin
        CTrxInput inPin = new CTrxInput(
        			new DSLink("","","",null,"","DSLink4","",null,false), // dslink
        			couts_in, // columns for input link
        			null);    // column derivations for input link
        // The single input pin, whose name DSLink4 is the prefix of every input reference in the
        // derivations below.
        refInputLinks.add(inPin);

		// outputs
	    col = new COutputColumn();
	    col.setName("col1");
		// A bare column reference: output col1 copies DSLink4.col1 unchanged, the simplest name
		// the parser has to resolve.
		col.setDerivation("DSLink4.col1");
	    col.setSqlType(java.sql.Types.INTEGER); 
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col2");
		// With col1 = 4 this gives 5.
		col.setDerivation("DSLink4.col1 + 1");
	    col.setSqlType(java.sql.Types.INTEGER); 
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col3");
		// With col1 = 4 and col1a = 6 this gives 10. Both qualified names are listed in
		// refInputColumns further down.
		col.setDerivation("DSLink4.col1 + DSLink4.col1a");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);

	    col = new COutputColumn();
	    col.setName("col4");
		// With col1 = 400 this gives -23.
		col.setDerivation("DSLink4.col1 - 423");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);

	    col = new COutputColumn();
	    col.setName("col5");
		// With col1 = 4 this gives 8.
		col.setDerivation("DSLink4.col1 * 2");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);

	    col = new COutputColumn();
	    col.setName("col6");
		// The division sits inside nested parentheses. With col1 = 4, (4 + 1) / 2 is 2.5 if the
		// division keeps the fraction, and Ceil rounds that up to 3.
		col.setDerivation("Ceil(((DSLink4.col1 + 1) / 2))");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);

	    col = new COutputColumn();
	    col.setName("col7");
		// Wraps the col4 expression in Abs: with col1 = 400, 400 - 423 is -23, and Abs gives 23.
		col.setDerivation("Abs(DSLink4.col1 - 423)");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);

	    col = new COutputColumn();
	    col.setName("col8");
		// Max against a constant: col1 = 3 gives 5, and col1 = 9 gives 9.
		col.setDerivation("Max(DSLink4.col1, 5)");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
        // assemble pin
        CTrxOutput outPin = new CTrxOutput(
        			new String("DSLink5"),  // outputLinkName
        			couts_out               // outputColumns
        			);
        refOutputLinks.add(outPin);
	    
	    // input columns
        refInputColumns.put("DSLink4.col1", ""); 
        // Both input names are registered because the col3 derivation reads both of them.
        refInputColumns.put("DSLink4.col1a", ""); 
        
        // output columns
        refOutputColumns.put("Output4.col1", ""); 
	    
        // call compile
        return compileTransform( refInputLinks,
	    					    refOutputLinks,
	    					    refStageVars,
	    					    refInputColumns,
	    					    refStreamColumns,
	    					    refStageColumns,
	    					    refLoopColumns,
	    					    refOutputColumns
	    );
    }
    
    /**
     * Six input columns on Link_IN feed six stage variables. The output link DSLink5 mixes direct
     * column copies with columns whose derivation is only a stage-variable name, so the parser has
     * to resolve unqualified stage names as well as link-qualified input names.
     */
    private static boolean testStageVariables() {
			
		// layout of link
        ArrayList<COutputColumn> couts_in = new ArrayList<COutputColumn>();
        ArrayList<COutputColumn> couts_out = new ArrayList<COutputColumn>();
        ArrayList<CTrxInput> refInputLinks = new ArrayList<CTrxInput>();
        ArrayList<CTrxOutput> refOutputLinks = new ArrayList<CTrxOutput>();
        ArrayList<CStageVar> refStageVars = new ArrayList<CStageVar>();
        HashMap<String,String> refInputColumns = new HashMap<String,String>();
        HashMap<String,String> refStreamColumns = new HashMap<String,String>();
        HashMap<String,String> refStageColumns = new HashMap<String,String>();
        HashMap<String,String> refLoopColumns = new HashMap<String,String>();
    	HashMap<String,String> refOutputColumns = new HashMap<String,String>();
    	
		System.out.println("---------------------------------");
		System.out.println("---- Testing Stage Variables ----");
		System.out.println("---------------------------------");

		// inputs
		COutputColumn col = null;
		col = new COutputColumn();
		col.setName("OrderID");
		col.setSqlType(java.sql.Types.INTEGER);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
		couts_in.add(col);
		
		col = new COutputColumn();
		col.setName("ProductName");
		col.setSqlType(java.sql.Types.VARCHAR); 
		// VARCHAR with precision 50; the same column shape is repeated for ProductName and
		// Comments in the later tests.
		col.setPrecision(50);
	    col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Unit_Price");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Quantity");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Order_Date");
	    col.setSqlType(9);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Comments");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(50);
	    // Comments is the one input set with setNullable 1; every other input in this test uses 0.
	    col.setNullable((short)1);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
        // assemble pin
        CTrxInput inPin = new CTrxInput(
        			new DSLink("","","",null,"","Link_IN","",null,false), // dslink
        			couts_in, // columns for input link
        			null);    // column derivations for input link
        refInputLinks.add(inPin);

		// outputs
	    col = new COutputColumn();
	    col.setName("OrderID");
		// A direct copy of an input column, qualified by the input link name Link_IN.
		col.setDerivation("Link_IN.OrderID");
	    col.setSqlType(java.sql.Types.INTEGER); 
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("ProductName");
		col.setDerivation("Link_IN.ProductName");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(50);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Unit_Price");
		// An unqualified name: it matches no input key, but it does match the StagePrice key in
		// refStageColumns and the CStageVar of that name defined below.
		col.setDerivation("StagePrice");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Quantity");
		col.setDerivation("StageQuantity");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Total");
		col.setDerivation("StageTotal");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("PerUnit");
		col.setDerivation("StagePerUnit");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("PlusVat");
		col.setDerivation("StagePlusVat");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("MinusTest");
		col.setDerivation("StageMinus");
	    col.setSqlType(java.sql.Types.INTEGER); 
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
				
        // assemble pin
        CTrxOutput outPin = new CTrxOutput(
        			new String("DSLink5"),  // outputLinkName
        			couts_out               // outputColumns
        			);
        refOutputLinks.add(outPin);
    	
    	// stage variables
        CStageVar stageVar = new CStageVar();
        // Each stage variable gets a name, an expression, a type and a precision. The same name is
        // also put into refStageColumns below, and output derivations refer to it by that bare
        // name.
        stageVar.setName("StagePrice");
        stageVar.setExpression("Link_IN.Unit_Price");
        stageVar.setSqlType(java.sql.Types.FLOAT);
        stageVar.setPrecision(10);
        refStageVars.add(stageVar);
        
        stageVar = new CStageVar();
        stageVar.setName("StageQuantity");
        stageVar.setExpression("Link_IN.Quantity");
        stageVar.setSqlType(java.sql.Types.INTEGER);
        stageVar.setPrecision(10);
        refStageVars.add(stageVar);
        
        stageVar = new CStageVar();
        stageVar.setName("StageTotal");
        // Built from the two earlier stage variables: with Unit_Price 4.0 and Quantity 8,
        // StageTotal is 32.
        stageVar.setExpression("StagePrice * StageQuantity");
        stageVar.setSqlType(java.sql.Types.FLOAT);
        stageVar.setPrecision(10);
        refStageVars.add(stageVar);
        
        stageVar = new CStageVar();
        stageVar.setName("StagePerUnit");
        // With the same inputs this gives 8 / 4 = 2. The doubled spaces around the operator are
        // part of the expression string as written.
        stageVar.setExpression("StageQuantity  /  StagePrice");
        stageVar.setSqlType(java.sql.Types.FLOAT);
        stageVar.setPrecision(10);
        refStageVars.add(stageVar);
        
        stageVar = new CStageVar();
        stageVar.setName("StagePlusVat");
        // The leading space is kept in the string. With a price of 4.0, the expression is 4 + 4 ×
        // 17.5 = 74.
        stageVar.setExpression(" StagePrice +  (StagePrice * 17.5)");
        stageVar.setSqlType(java.sql.Types.FLOAT);
        stageVar.setPrecision(10);
        refStageVars.add(stageVar);
        
        stageVar = new CStageVar();
        stageVar.setName("StageMinus");
        // With Quantity 8 this gives -2, declared INTEGER like the variable it reads.
        stageVar.setExpression("StageQuantity - 10");
        stageVar.setSqlType(java.sql.Types.INTEGER);
        stageVar.setPrecision(10);
        refStageVars.add(stageVar);
	    
	    // input columns
        refInputColumns.put("Link_IN.OrderID", ""); 
        refInputColumns.put("Link_IN.ProductName", ""); 
        refInputColumns.put("Link_IN.Unit_Price", ""); 
        refInputColumns.put("Link_IN.Quantity", ""); 
        refInputColumns.put("Link_IN.Order_Date", ""); 
        refInputColumns.put("Link_IN.Comments", ""); 
        
        // stage columns
        refStageColumns.put("StagePrice", ""); 
        refStageColumns.put("StageQuantity", ""); 
        refStageColumns.put("StageTotal", ""); 
        refStageColumns.put("StagePerUnit", ""); 
        refStageColumns.put("StagePlusVat", ""); 
        refStageColumns.put("StageMinus", ""); 
        
        // output columns
        refOutputColumns.put("DSLink5.OrderID", ""); 
        refOutputColumns.put("DSLink5.ProductName", ""); 
        refOutputColumns.put("DSLink5.Unit_Price", ""); 
        refOutputColumns.put("DSLink5.Quantity", ""); 
        refOutputColumns.put("DSLink5.Total", ""); 
        refOutputColumns.put("DSLink5.PerUnit", ""); 
        refOutputColumns.put("DSLink5.PlusVat", ""); 
        refOutputColumns.put("DSLink5.MinusTest", ""); 
        
        // call compile
        return compileTransform( refInputLinks,
	    					    refOutputLinks,
	    					    refStageVars,
	    					    refInputColumns,
	    					    refStreamColumns,
	    					    refStageColumns,
	    					    refLoopColumns,
	    					    refOutputColumns
	    );
    }
    
    /**
     * Feeds one input link into two output links. Link_OUT_1 copies all six input columns, and
     * Link_OUT_2 copies OrderID, Quantity and Order_Date. No stage variables are defined, so
     * refStageVars and refStageColumns stay empty.
     */
    private static boolean testMultipleOutputs() {
			
		// layout of link
        ArrayList<COutputColumn> couts_in = new ArrayList<COutputColumn>();
        // One column list per output link. The two lists hold separate COutputColumn objects even
        // where the column names repeat.
        ArrayList<COutputColumn> couts_out1 = new ArrayList<COutputColumn>();
        ArrayList<COutputColumn> couts_out2 = new ArrayList<COutputColumn>();
        ArrayList<CTrxInput> refInputLinks = new ArrayList<CTrxInput>();
        ArrayList<CTrxOutput> refOutputLinks = new ArrayList<CTrxOutput>();
        ArrayList<CStageVar> refStageVars = new ArrayList<CStageVar>();
        HashMap<String,String> refInputColumns = new HashMap<String,String>();
        HashMap<String,String> refStreamColumns = new HashMap<String,String>();
        HashMap<String,String> refStageColumns = new HashMap<String,String>();
        HashMap<String,String> refLoopColumns = new HashMap<String,String>();
    	HashMap<String,String> refOutputColumns = new HashMap<String,String>();
    	
		System.out.println("---------------------------------");
		System.out.println("---- Testing Multiple Outputs ---");
		System.out.println("---------------------------------");

		// inputs
		COutputColumn col = null;
		col = new COutputColumn();
		col.setName("OrderID");
		col.setSqlType(java.sql.Types.INTEGER);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
		couts_in.add(col);
		
		col = new COutputColumn();
		col.setName("ProductName");
		col.setSqlType(java.sql.Types.VARCHAR); 
		col.setPrecision(50);
	    col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Unit_Price");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Quantity");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Order_Date");
	    col.setSqlType(9);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Comments");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(50);
	    col.setNullable((short)1);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
        // assemble pin
        CTrxInput inPin = new CTrxInput(
        			new DSLink("","","",null,"","Link_IN","",null,false), // dslink
        			couts_in, // columns for input link
        			null);    // column derivations for input link
        refInputLinks.add(inPin);

		// outputs
	    col = new COutputColumn();
	    col.setName("OrderID");
		col.setDerivation("Link_IN.OrderID");
	    col.setSqlType(java.sql.Types.INTEGER); 
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out1.add(col);
	    
	    col = new COutputColumn();
	    col.setName("ProductName");
		col.setDerivation("Link_IN.ProductName");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(50);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out1.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Unit_Price");
		col.setDerivation("Link_IN.Unit_Price");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out1.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Quantity");
		col.setDerivation("Link_IN.Quantity");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out1.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Order_Date");
		col.setDerivation("Link_IN.Order_Date");
	    col.setSqlType(9);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out1.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Comments");
		col.setDerivation("Link_IN.Comments");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(50);
	    col.setNullable((short)1);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out1.add(col);
				
        // assemble pin
        CTrxOutput outPin = new CTrxOutput(
        			new String("Link_OUT_1"),  // outputLinkName
        			couts_out1               // outputColumns
        			);
        // Output pins stay in list order, and compileTransform compiles them in that order, so
        // Link_OUT_1 is prepared before Link_OUT_2.
        refOutputLinks.add(outPin);

		// outputs
	    col = new COutputColumn();
	    // The second link reuses column names from the first. Names remain distinct in the
	    // reference map because each key is qualified by its own link name.
	    col.setName("OrderID");
		col.setDerivation("Link_IN.OrderID");
	    col.setSqlType(java.sql.Types.INTEGER); 
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out2.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Quantity");
		col.setDerivation("Link_IN.Quantity");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out2.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Order_Date");
		col.setDerivation("Link_IN.Order_Date");
	    col.setSqlType(9);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out2.add(col);
				
        // assemble pin
        outPin = new CTrxOutput(
    			new String("Link_OUT_2"),  // outputLinkName
    			couts_out2               // outputColumns
    			);
        refOutputLinks.add(outPin);
	    
	    // input columns
	    refInputColumns.put("Link_IN.OrderID", ""); 
	    refInputColumns.put("Link_IN.ProductName", ""); 
	    refInputColumns.put("Link_IN.Unit_Price", ""); 
	    refInputColumns.put("Link_IN.Quantity", ""); 
	    refInputColumns.put("Link_IN.Order_Date", ""); 
	    refInputColumns.put("Link_IN.Comments", ""); 
	    
	    // output columns
	    refOutputColumns.put("Link_OUT_1.OrderID", ""); 
	    refOutputColumns.put("Link_OUT_1.ProductName", ""); 
	    refOutputColumns.put("Link_OUT_1.Unit_Price", ""); 
	    refOutputColumns.put("Link_OUT_1.Quantity", ""); 
	    refOutputColumns.put("Link_OUT_1.Order_Date", "");
	    refOutputColumns.put("Link_OUT_1.Comments", "");
	    refOutputColumns.put("Link_OUT_2.OrderID", ""); 
	    refOutputColumns.put("Link_OUT_2.Quantity", ""); 
	    refOutputColumns.put("Link_OUT_2.Order_Date", ""); 
        
        // call compile
        return compileTransform( refInputLinks,
	    					    refOutputLinks,
	    					    refStageVars,
	    					    refInputColumns,
	    					    refStreamColumns,
	    					    refStageColumns,
	    					    refLoopColumns,
	    					    refOutputColumns
	    );
    }
    
    /**
     * Runs a mix of functions over the six-column Link_IN layout into Link_OUT_1. They are
     * DownCase, a Not over a comparison, a product of two inputs, Floor, MonthDayFromDate, and an
     * If that uses IsNull on the one nullable input.
     */
    private static boolean testTest14() {
		// layout of link
        ArrayList<COutputColumn> couts_in = new ArrayList<COutputColumn>();
        ArrayList<COutputColumn> couts_out = new ArrayList<COutputColumn>();
        ArrayList<CTrxInput> refInputLinks = new ArrayList<CTrxInput>();
        ArrayList<CTrxOutput> refOutputLinks = new ArrayList<CTrxOutput>();
        ArrayList<CStageVar> refStageVars = new ArrayList<CStageVar>();
        HashMap<String,String> refInputColumns = new HashMap<String,String>();
        HashMap<String,String> refStreamColumns = new HashMap<String,String>();
        HashMap<String,String> refStageColumns = new HashMap<String,String>();
        HashMap<String,String> refLoopColumns = new HashMap<String,String>();
    	HashMap<String,String> refOutputColumns = new HashMap<String,String>();
    	
		System.out.println("---------------------------------");
		System.out.println("--- Testing Various Functions ---");
		System.out.println("---------------------------------");

		// inputs
		COutputColumn col = null;
		col = new COutputColumn();
		col.setName("OrderID");
		col.setSqlType(java.sql.Types.INTEGER);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
		couts_in.add(col);
		
		col = new COutputColumn();
		col.setName("ProductName");
		col.setSqlType(java.sql.Types.VARCHAR); 
		col.setPrecision(50);
	    col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Unit_Price");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Quantity");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Order_Date");
	    col.setSqlType(9);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Comments");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(50);
	    col.setNullable((short)1);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
        // assemble pin
        CTrxInput inPin = new CTrxInput(
        			new DSLink("","","",null,"","Link_IN","",null,false), // dslink
        			couts_in, // columns for input link
        			null);    // column derivations for input link
        refInputLinks.add(inPin);

		// outputs
	    col = new COutputColumn();
	    col.setName("OrderID");
		col.setDerivation("Link_IN.OrderID");
	    col.setSqlType(java.sql.Types.INTEGER); 
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("ProductName");
		// DownCase of ProductName: AbC gives abc.
		col.setDerivation("DownCase(Link_IN.ProductName)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(50);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Unit_Price");
		// Not inverts the comparison: a Unit_Price of 150 fails < 100, so the result is true,
		// while 50 gives false.
		col.setDerivation("Not( Link_IN.Unit_Price < 100 )");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Total");
		// Total has no input column of its own: with Unit_Price 2.5 and Quantity 4 it is 10.
		col.setDerivation("Link_IN.Unit_Price * Link_IN.Quantity");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Quantity");
		// Floor applied to an INTEGER input leaves whole numbers as they are, so 7 stays 7.
		col.setDerivation("Floor(Link_IN.Quantity)");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Order_Date");
		col.setDerivation("Link_IN.Order_Date");
	    col.setSqlType(9);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Month_Day");
		// Takes the day of the month from the Order_Date input column, into an INTEGER output.
		col.setDerivation("MonthDayFromDate(Link_IN.Order_Date)");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("Comments");
		// For a null Comments the column gets No Comments; otherwise the input passes through.
		// Like its source, the output is set with setNullable 1.
		col.setDerivation("if IsNull(Link_IN.Comments) then \"No Comments\" Else Link_IN.Comments");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(50);
	    col.setNullable((short)1);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
				
        // assemble pin
        CTrxOutput outPin = new CTrxOutput(
        			new String("Link_OUT_1"),  // outputLinkName
        			couts_out               // outputColumns
        			);
        refOutputLinks.add(outPin);
	    
	    // input columns
	    refInputColumns.put("Link_IN.OrderID", ""); 
	    refInputColumns.put("Link_IN.ProductName", ""); 
	    refInputColumns.put("Link_IN.Unit_Price", ""); 
	    refInputColumns.put("Link_IN.Quantity", ""); 
	    refInputColumns.put("Link_IN.Order_Date", ""); 
	    refInputColumns.put("Link_IN.Comments", ""); 
	    
	    // output columns
	    refOutputColumns.put("Link_OUT_1.OrderID", ""); 
	    refOutputColumns.put("Link_OUT_1.ProductName", ""); 
	    refOutputColumns.put("Link_OUT_1.Unit_Price", ""); 
	    refOutputColumns.put("Link_OUT_1.Total", ""); 
	    refOutputColumns.put("Link_OUT_1.Quantity", ""); 
	    refOutputColumns.put("Link_OUT_1.Order_Date", "");
	    refOutputColumns.put("Link_OUT_1.Month_Day", "");
	    refOutputColumns.put("Link_OUT_1.Comments", "");
        
        // call compile
        return compileTransform( refInputLinks,
	    					    refOutputLinks,
	    					    refStageVars,
	    					    refInputColumns,
	    					    refStreamColumns,
	    					    refStageColumns,
	    					    refLoopColumns,
	    					    refOutputColumns
	    );
    }

    
    /**
     * Exercises date and time functions. Six input columns on Link_IN supply the five derivations
     * that read link data, while most outputs call a function on quoted literals only, so their
     * result does not depend on any input row.
     */
    private static boolean testDateTimeAll() {
		// layout of link
        ArrayList<COutputColumn> couts_in = new ArrayList<COutputColumn>();
        ArrayList<COutputColumn> couts_out = new ArrayList<COutputColumn>();
        ArrayList<CTrxInput> refInputLinks = new ArrayList<CTrxInput>();
        ArrayList<CTrxOutput> refOutputLinks = new ArrayList<CTrxOutput>();
        ArrayList<CStageVar> refStageVars = new ArrayList<CStageVar>();
        HashMap<String,String> refInputColumns = new HashMap<String,String>();
        HashMap<String,String> refStreamColumns = new HashMap<String,String>();
        HashMap<String,String> refStageColumns = new HashMap<String,String>();
        HashMap<String,String> refLoopColumns = new HashMap<String,String>();
    	HashMap<String,String> refOutputColumns = new HashMap<String,String>();
    	
		System.out.println("---------------------------------");
		System.out.println("-- Testing Date/Time Functions --");
		System.out.println("---------------------------------");

		// inputs
		COutputColumn col = null;
		col = new COutputColumn();
		col.setName("col02");
		col.setSqlType(java.sql.Types.INTEGER);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
		// Extended precision 1 is set on the integer input that DateFromJulianDay reads for output
		// col02.
		col.setExtendedPrecision(1);
		couts_in.add(col);
		
		col = new COutputColumn();
		col.setName("col05");
		col.setSqlType(9);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col13");
	    col.setSqlType(11);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    // col13 and col14 share a type and are the two arguments, in that order, of the
	    // SecondsSinceFromTimestamp derivation on output col13.
	    col = new COutputColumn();
	    col.setName("col14");
	    col.setSqlType(11);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    // FLOAT input with precision 10, read by TimeFromMidnightSeconds on output col15.
	    col = new COutputColumn();
	    col.setName("col15");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
	    // INTEGER input passed to TimestampFromTimet on output col17.
	    col = new COutputColumn();
	    col.setName("col17");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_in.add(col);
	    
        // assemble pin
        CTrxInput inPin = new CTrxInput(
        			new DSLink("","","",null,"","Link_IN","",null,false), // dslink
        			couts_in, // columns for input link
        			null);    // column derivations for input link
        refInputLinks.add(inPin);

		// outputs
	    col = new COutputColumn();
	    col.setName("col01");
		// Only literal arguments: the escaped quotes make the second argument a string literal.
		// The first argument, 10, is a day count applied to that literal.
		col.setDerivation("DateFromDaysSince(10, \"2001-01-01\")");
	    col.setSqlType(9);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col02");
		// One of the five derivations in this test that reads an input column, here Link_IN.col02.
		col.setDerivation("DateFromJulianDay(Link_IN.col02)");
	    col.setSqlType(9);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col03");
		// Both arguments are quoted literals, so the parser sees no column reference in this
		// expression.
		col.setDerivation("DaysSinceFromDate(\"2008-08-18\",\"1958-08-18\")");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col04");
		// HoursFromTime reads the hour part of the literal time, giving 22 here.
		col.setDerivation("HoursFromTime(\"22:30:00\")");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col05");
		col.setDerivation("JulianDayFromDate(Link_IN.col05)");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col06");
		// The literal includes a fractional seconds part, which is the part MicroSecondsFromTime
		// extracts.
		col.setDerivation("MicroSecondsFromTime(\"22:30:00.32\")");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col07");
		col.setDerivation("MinutesFromTime(\"21:09:45\")");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col08");
		col.setDerivation("MonthDayFromDate(\"2008-08-18\")");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col09");
		col.setDerivation("MonthFromDate(\"2008-08-18\")");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);

	    col = new COutputColumn();
	    col.setName("col10");
		// Takes the same literal and weekday name as col11 below: one asks for the next such
		// weekday, the other for the previous one.
		col.setDerivation("NextWeekdayFromDate(\"2008-08-18\", \"thursday\")");
	    col.setSqlType(9);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col11");
		col.setDerivation("PreviousWeekdayFromDate(\"2008-08-18\", \"thursday\")");
	    col.setSqlType(9);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col12");
		col.setDerivation("SecondsFromTime(\"16:30:06\")");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col13");
		// Two input columns are passed, col13 first and col14 second, and both are registered in
		// refInputColumns.
		col.setDerivation("SecondsSinceFromTimestamp(Link_IN.col13,Link_IN.col14)");
	    col.setSqlType(java.sql.Types.FLOAT);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);

	    col = new COutputColumn();
	    col.setName("col15");
		col.setDerivation("TimeFromMidnightSeconds(Link_IN.col15)");
	    col.setSqlType(10);
	    col.setPrecision(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col16");
		col.setDerivation("TimestampFromDateTime(\"2011-09-17\",\"16:30:06\")");
	    col.setSqlType(11);
	    col.setPrecision(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col17");
		// The same function as col18 below, fed here from an input column and there from a quoted
		// literal, so both argument forms get parsed.
		col.setDerivation("TimestampFromTimet( Link_IN.col17)");
	    col.setSqlType(11);
	    col.setPrecision(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col18");
		col.setDerivation("TimestampFromTimet(\"1234567890\")");
	    col.setSqlType(11);
	    col.setPrecision(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);

	    col = new COutputColumn();
	    col.setName("col20");
		col.setDerivation("WeekdayFromDate(\"2008-08-18\")");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(15);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);

	    col = new COutputColumn();
	    col.setName("col21");
		col.setDerivation("YeardayFromDate(\"2008-08-18\")");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);

	    col = new COutputColumn();
	    col.setName("col22");
		col.setDerivation("YearFromDate(\"2008-08-18\")");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);

	    col = new COutputColumn();
	    col.setName("col23");
		col.setDerivation("YearweekFromDate(\"2008-08-18\")");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
				
        // assemble pin
        CTrxOutput outPin = new CTrxOutput(
        			new String("Link_OUT"),  // outputLinkName
        			couts_out               // outputColumns
        			);
        refOutputLinks.add(outPin);
	    
	    // input columns
	    refInputColumns.put("Link_IN.col02", ""); 
	    refInputColumns.put("Link_IN.col05", ""); 
	    refInputColumns.put("Link_IN.col13", ""); 
	    refInputColumns.put("Link_IN.col14", ""); 
	    refInputColumns.put("Link_IN.col15", ""); 
	    refInputColumns.put("Link_IN.col17", ""); 
	    
	    // output columns
	    refOutputColumns.put("Link_OUT.col01", ""); 
	    refOutputColumns.put("Link_OUT.col02", ""); 
	    refOutputColumns.put("Link_OUT.col03", ""); 
	    refOutputColumns.put("Link_OUT.col04", ""); 
	    refOutputColumns.put("Link_OUT.col05", "");
	    refOutputColumns.put("Link_OUT.col06", "");
	    refOutputColumns.put("Link_OUT.col07", "");
	    refOutputColumns.put("Link_OUT.col08", "");
	    refOutputColumns.put("Link_OUT.col09", "");
	    refOutputColumns.put("Link_OUT.col10", "");
	    refOutputColumns.put("Link_OUT.col11", "");
	    refOutputColumns.put("Link_OUT.col12", "");
	    refOutputColumns.put("Link_OUT.col13", "");
	    refOutputColumns.put("Link_OUT.col15", ""); 
	    refOutputColumns.put("Link_OUT.col16", ""); 
	    refOutputColumns.put("Link_OUT.col17", "");
	    refOutputColumns.put("Link_OUT.col18", "");
	    refOutputColumns.put("Link_OUT.col20", "");
	    refOutputColumns.put("Link_OUT.col21", ""); 
	    refOutputColumns.put("Link_OUT.col22", ""); 
	    refOutputColumns.put("Link_OUT.col23", "");
        
        // call compile
        return compileTransform( refInputLinks,
	    					    refOutputLinks,
	    					    refStageVars,
	    					    refInputColumns,
	    					    refStreamColumns,
	    					    refStageColumns,
	    					    refLoopColumns,
	    					    refOutputColumns
	    );
    }
    
    /**
     * Applies 28 math functions, one per output column from col01 to col28, to a 28-column Link_IN
     * layout. Most outputs read the input of the same number. Atan2, Div, Ldexp, Max, Min, Mod and
     * Pwr read two inputs, and Rand and Random read none.
     */
    private static boolean testMathAll() {
			
		// layout of link
        ArrayList<COutputColumn> couts_in = new ArrayList<COutputColumn>();
        ArrayList<COutputColumn> couts_out = new ArrayList<COutputColumn>();
        ArrayList<CTrxInput> refInputLinks = new ArrayList<CTrxInput>();
        ArrayList<CTrxOutput> refOutputLinks = new ArrayList<CTrxOutput>();
        ArrayList<CStageVar> refStageVars = new ArrayList<CStageVar>();
        HashMap<String,String> refInputColumns = new HashMap<String,String>();
        HashMap<String,String> refStreamColumns = new HashMap<String,String>();
        HashMap<String,String> refStageColumns = new HashMap<String,String>();
        HashMap<String,String> refLoopColumns = new HashMap<String,String>();
    	HashMap<String,String> refOutputColumns = new HashMap<String,String>();
    	
		System.out.println("---------------------------------");
		System.out.println("----- Testing Math Functions ----");
		System.out.println("---------------------------------");

		// inputs
		COutputColumn col = null;
		// col01 feeds Abs and is also the second argument of Ldexp on output col13.
		col = new COutputColumn();
		col.setName("col01");
		col.setSqlType(java.sql.Types.INTEGER);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
		col.setExtendedPrecision(0);
		couts_in.add(col);

		// col 02
		col = new COutputColumn();
		col.setName("col02");
		// Most inputs use DOUBLE with precision 5 and scale 3, and the matching DOUBLE outputs
		// repeat that shape.
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);

		// col 03
		col = new COutputColumn();
		col.setName("col03");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);

		// col 04
		col = new COutputColumn();
		col.setName("col04");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);

		// col 05
		col = new COutputColumn();
		col.setName("col05");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);

		// col 06
		col = new COutputColumn();
		col.setName("col06");
		// DECIMAL rather than DOUBLE, as the input of Ceil; col12 is DECIMAL in the same way for
		// Floor.
		col.setSqlType(java.sql.Types.DECIMAL);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);

		// col 07
		col = new COutputColumn();
		col.setName("col07");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);

		// col 08
		col = new COutputColumn();
		col.setName("col08");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 09
		col = new COutputColumn();
		col.setName("col09");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 10
		col = new COutputColumn();
		col.setName("col10");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 11
		col = new COutputColumn();
		col.setName("col11");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 12
		col = new COutputColumn();
		col.setName("col12");
		col.setSqlType(java.sql.Types.DECIMAL);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 13
		col = new COutputColumn();
		col.setName("col13");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 14
		col = new COutputColumn();
		col.setName("col14");
		// BIGINT input for Llabs, whose output column is BIGINT as well, with extended precision
		// 1.
		col.setSqlType(java.sql.Types.BIGINT);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 15
		col = new COutputColumn();
		col.setName("col15");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 16
		col = new COutputColumn();
		col.setName("col16");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 17
		col = new COutputColumn();
		// col17, col18 and col19 are INTEGER with precision and scale 0, and they feed Max, Min
		// and Mod.
		col.setName("col17");
		col.setSqlType(java.sql.Types.INTEGER);
		col.setPrecision(0);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 18
		col = new COutputColumn();
		col.setName("col18");
		col.setSqlType(java.sql.Types.INTEGER);
		col.setPrecision(0);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 19
		col = new COutputColumn();
		col.setName("col19");
		col.setSqlType(java.sql.Types.INTEGER);
		col.setPrecision(0);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 20
		col = new COutputColumn();
		col.setName("col20");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 21
		col = new COutputColumn();
		col.setName("col21");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 22
		col = new COutputColumn();
		col.setName("col22");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 23
		col = new COutputColumn();
		col.setName("col23");
		col.setSqlType(java.sql.Types.INTEGER);
		col.setPrecision(0);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 24
		col = new COutputColumn();
		col.setName("col24");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 25
		col = new COutputColumn();
		col.setName("col25");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 26
		col = new COutputColumn();
		col.setName("col26");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 27
		col = new COutputColumn();
		col.setName("col27");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 28
		col = new COutputColumn();
		col.setName("col28");
		col.setSqlType(java.sql.Types.DOUBLE);
		col.setPrecision(5);
		col.setColScale(3);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
        // assemble pin
        CTrxInput inPin = new CTrxInput(
        			new DSLink("","","",null,"","Link_IN","",null,false), // dslink
        			couts_in, // columns for input link
        			null);    // column derivations for input link
        refInputLinks.add(inPin);

		// outputs
	    col = new COutputColumn();
	    col.setName("col01");
		// Abs on an integer: -7 gives 7.
		col.setDerivation("Abs(Link_IN.col01)");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col02");
		// Acos, Asin, Atan and the other trigonometric functions here take and return DOUBLE. Acos
		// of 1.0 is 0.
		col.setDerivation("Acos(Link_IN.col02)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col03");
		col.setDerivation("Asin(Link_IN.col03)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col04");
		col.setDerivation("Atan(Link_IN.col04)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col05");
		// Atan2 takes col05 as the first argument and col04 as the second: with 1.0 and 1.0 it
		// gives about 0.785.
		col.setDerivation("Atan2(Link_IN.col05,Link_IN.col04)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col06");
		// Ceil of a DECIMAL into an INTEGER output: 2.125 rounds up to 3.
		col.setDerivation("Ceil(Link_IN.col06)");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(0);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col07");
		col.setDerivation("Cos(Link_IN.col07)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col08");
		col.setDerivation("Cosh(Link_IN.col08)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col09");
		// Div of col09 by col08: 9.0 and 2.0 give 4.5.
		col.setDerivation("Div(Link_IN.col09,Link_IN.col08)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col10");
		col.setDerivation("Exp(Link_IN.col10)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col11");
		// Fabs is the floating-point absolute value: -2.5 gives 2.5.
		col.setDerivation("Fabs(Link_IN.col11)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col12");
		// Floor of a DECIMAL into an INTEGER output: 2.875 rounds down to 2.
		col.setDerivation("Floor(Link_IN.col12)");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(0);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col13");
		// Ldexp multiplies col13 by 2 raised to the integer col01: 1.5 with 3 gives 1.5 × 8 = 12.
		col.setDerivation("Ldexp(Link_IN.col13,Link_IN.col01)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col14");
		// Llabs works on the BIGINT input col14, and its result goes into a BIGINT output.
		col.setDerivation("Llabs(Link_IN.col14)");
	    col.setSqlType(java.sql.Types.BIGINT);
	    col.setPrecision(0);
	    col.setColScale(0);
	    col.setExtendedPrecision(1);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col15");
		// Natural logarithm: an input of about 2.718 gives about 1.
		col.setDerivation("Ln(Link_IN.col15)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col16");
		// Base-10 logarithm: 100 gives 2.
		col.setDerivation("Log10(Link_IN.col16)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col17");
		// Max and Min read the same two INTEGER inputs in opposite order, into DOUBLE outputs:
		// with 3 and 8, Max gives 8 and Min gives 3.
		col.setDerivation("Max(Link_IN.col17,Link_IN.col18)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(0);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col18");
		col.setDerivation("Min(Link_IN.col18,Link_IN.col17)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(0);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col19");
		// Mod of col19 by col18: 17 and 5 give 2.
		col.setDerivation("Mod(Link_IN.col19,Link_IN.col18)");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(0);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col20");
		// Neg flips the sign: 2.5 gives -2.5.
		col.setDerivation("Neg(Link_IN.col20)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col21");
		// Pwr raises col21 to the power col22: 2.0 and 3.0 give 8.
		col.setDerivation("Pwr(Link_IN.col21,Link_IN.col22)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col22");
		// Rand and Random take no arguments, so these two outputs depend on no input column.
		col.setDerivation("Rand()");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(0);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col23");
		col.setDerivation("Random()");
	    col.setSqlType(java.sql.Types.INTEGER);
	    col.setPrecision(0);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col24");
		col.setDerivation("Sin(Link_IN.col24)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col25");
		col.setDerivation("Sinh(Link_IN.col25)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col26");
		// Sqrt: 9.0 gives 3.
		col.setDerivation("Sqrt(Link_IN.col26)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col27");
		col.setDerivation("Tan(Link_IN.col27)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col28");
		col.setDerivation("Tanh(Link_IN.col28)");
	    col.setSqlType(java.sql.Types.DOUBLE);
	    col.setPrecision(5);
	    col.setColScale(3);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
			
        // assemble pin
        CTrxOutput outPin = new CTrxOutput(
        			new String("Link_OUT"),  // outputLinkName
        			couts_out               // outputColumns
        			);
        refOutputLinks.add(outPin);
	    
	    // input columns
	    refInputColumns.put("Link_IN.col01", ""); 
	    refInputColumns.put("Link_IN.col02", ""); 
	    refInputColumns.put("Link_IN.col03", ""); 
	    refInputColumns.put("Link_IN.col04", ""); 
	    refInputColumns.put("Link_IN.col05", "");
	    refInputColumns.put("Link_IN.col06", ""); 
	    refInputColumns.put("Link_IN.col07", ""); 
	    refInputColumns.put("Link_IN.col08", ""); 
	    refInputColumns.put("Link_IN.col09", ""); 
	    refInputColumns.put("Link_IN.col10", ""); 
	    refInputColumns.put("Link_IN.col11", "");
	    refInputColumns.put("Link_IN.col12", "");
	    refInputColumns.put("Link_IN.col13", ""); 
	    refInputColumns.put("Link_IN.col14", ""); 
	    refInputColumns.put("Link_IN.col15", "");
	    refInputColumns.put("Link_IN.col16", "");
	    refInputColumns.put("Link_IN.col17", "");
	    refInputColumns.put("Link_IN.col18", "");
	    refInputColumns.put("Link_IN.col19", "");
	    refInputColumns.put("Link_IN.col20", "");
	    refInputColumns.put("Link_IN.col21", ""); 
	    refInputColumns.put("Link_IN.col22", ""); 
	    refInputColumns.put("Link_IN.col23", "");
	    refInputColumns.put("Link_IN.col24", "");
	    refInputColumns.put("Link_IN.col25", ""); 
	    refInputColumns.put("Link_IN.col26", ""); 
	    refInputColumns.put("Link_IN.col27", "");
	    refInputColumns.put("Link_IN.col28", "");
	    
	    // output columns
	    refOutputColumns.put("Link_OUT.col01", ""); 
	    refOutputColumns.put("Link_OUT.col02", ""); 
	    refOutputColumns.put("Link_OUT.col03", ""); 
	    refOutputColumns.put("Link_OUT.col04", ""); 
	    refOutputColumns.put("Link_OUT.col05", ""); 
	    refOutputColumns.put("Link_OUT.col06", ""); 
	    refOutputColumns.put("Link_OUT.col07", ""); 
	    refOutputColumns.put("Link_OUT.col08", ""); 
	    refOutputColumns.put("Link_OUT.col09", ""); 
	    refOutputColumns.put("Link_OUT.col10", ""); 
	    refOutputColumns.put("Link_OUT.col11", ""); 
	    refOutputColumns.put("Link_OUT.col12", ""); 
	    refOutputColumns.put("Link_OUT.col13", ""); 
	    refOutputColumns.put("Link_OUT.col14", ""); 
	    refOutputColumns.put("Link_OUT.col15", ""); 
	    refOutputColumns.put("Link_OUT.col16", ""); 
	    refOutputColumns.put("Link_OUT.col17", ""); 
	    refOutputColumns.put("Link_OUT.col18", ""); 
	    refOutputColumns.put("Link_OUT.col19", ""); 
	    refOutputColumns.put("Link_OUT.col20", ""); 
	    refOutputColumns.put("Link_OUT.col21", ""); 
	    refOutputColumns.put("Link_OUT.col22", ""); 
	    refOutputColumns.put("Link_OUT.col23", ""); 
	    refOutputColumns.put("Link_OUT.col24", "");
	    refOutputColumns.put("Link_OUT.col25", "");
	    refOutputColumns.put("Link_OUT.col26", "");
	    refOutputColumns.put("Link_OUT.col27", "");
	    refOutputColumns.put("Link_OUT.col28", "");
        
        // call compile
        return compileTransform( refInputLinks,
	    					    refOutputLinks,
	    					    refStageVars,
	    					    refInputColumns,
	    					    refStreamColumns,
	    					    refStageColumns,
	    					    refLoopColumns,
	    					    refOutputColumns
	    );
    }

    /**
     * Applies string functions across a 28-column Link_IN layout into Link_OUT. Most inputs are
     * VARCHAR with precision 10, and several derivations take two to four arguments drawn from
     * neighbouring columns.
     */
    private static boolean testStringAll() {
			
		// layout of link
        ArrayList<COutputColumn> couts_in = new ArrayList<COutputColumn>();
        ArrayList<COutputColumn> couts_out = new ArrayList<COutputColumn>();
        ArrayList<CTrxInput> refInputLinks = new ArrayList<CTrxInput>();
        ArrayList<CTrxOutput> refOutputLinks = new ArrayList<CTrxOutput>();
        ArrayList<CStageVar> refStageVars = new ArrayList<CStageVar>();
        HashMap<String,String> refInputColumns = new HashMap<String,String>();
        HashMap<String,String> refStreamColumns = new HashMap<String,String>();
        HashMap<String,String> refStageColumns = new HashMap<String,String>();
        HashMap<String,String> refLoopColumns = new HashMap<String,String>();
    	HashMap<String,String> refOutputColumns = new HashMap<String,String>();
    	
		System.out.println("---------------------------------");
		System.out.println("--- Testing String Functions ----");
		System.out.println("---------------------------------");

		// inputs
		COutputColumn col = null;
		// col01 gets no precision, unlike the other 27 inputs, which all use precision 10.
		col = new COutputColumn();
		col.setName("col01");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
		col.setExtendedPrecision(0);
		couts_in.add(col);

		// col 02
		col = new COutputColumn();
		col.setName("col02");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 03
		col = new COutputColumn();
		col.setName("col03");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 04
		col = new COutputColumn();
		col.setName("col04");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 05
		col = new COutputColumn();
		col.setName("col05");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 06
		col = new COutputColumn();
		col.setName("col06");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 07
		col = new COutputColumn();
		col.setName("col07");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 08
		col = new COutputColumn();
		col.setName("col08");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 09
		col = new COutputColumn();
		col.setName("col09");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 10
		col = new COutputColumn();
		col.setName("col10");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 11
		col = new COutputColumn();
		col.setName("col11");
		// col11 and col16 are the two INTEGER inputs. The derivations pass col11 to Field and
		// Left, and col16 to PadString, Right, Space and Str.
		col.setSqlType(java.sql.Types.INTEGER);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 12
		col = new COutputColumn();
		col.setName("col12");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 13
		col = new COutputColumn();
		col.setName("col13");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 14
		col = new COutputColumn();
		col.setName("col14");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 15
		col = new COutputColumn();
		col.setName("col15");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 16
		col = new COutputColumn();
		col.setName("col16");
		col.setSqlType(java.sql.Types.INTEGER);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 17
		col = new COutputColumn();
		col.setName("col17");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 18
		col = new COutputColumn();
		col.setName("col18");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 19
		col = new COutputColumn();
		col.setName("col19");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 20
		col = new COutputColumn();
		col.setName("col20");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 21
		col = new COutputColumn();
		col.setName("col21");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 22
		col = new COutputColumn();
		col.setName("col22");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 23
		col = new COutputColumn();
		col.setName("col23");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 24
		col = new COutputColumn();
		col.setName("col24");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 25
		col = new COutputColumn();
		col.setName("col25");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 26
		col = new COutputColumn();
		col.setName("col26");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 27
		col = new COutputColumn();
		col.setName("col27");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
		// col 28
		col = new COutputColumn();
		col.setName("col28");
		col.setSqlType(java.sql.Types.VARCHAR);
		col.setPrecision(10);
		col.setColScale(0);
		col.setNullable((short)0);
		col.setOccurs(0);
		col.setOccursVarying(0);
	    couts_in.add(col);
	    
        // assemble pin
        CTrxInput inPin = new CTrxInput(
        			new DSLink("","","",null,"","Link_IN","",null,false), // dslink
        			couts_in, // columns for input link
        			null);    // column derivations for input link
        refInputLinks.add(inPin);

		// outputs
	    col = new COutputColumn();
	    col.setName("col01");
		// AlNum and Alpha below each take a single column, and their outputs are VARCHAR with
		// precision 10 like the inputs.
		col.setDerivation("AlNum(Link_IN.col01)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col02");
		col.setDerivation("Alpha(Link_IN.col02)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col03");
		// CompactWhiteSpace collapses runs of blanks: a followed by three spaces and b gives a b.
		col.setDerivation("CompactWhiteSpace(Link_IN.col03)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col04");
		// Compare takes three columns here, while CompareNoCase below takes only the first two of
		// them.
		col.setDerivation("Compare(Link_IN.col04,Link_IN.col05,Link_IN.col06)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col05");
		col.setDerivation("CompareNoCase(Link_IN.col04,Link_IN.col05)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col06");
		col.setDerivation("CompareNum(Link_IN.col04,Link_IN.col05,Link_IN.col06)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col07");
		col.setDerivation("CompareNumNoCase(Link_IN.col04,Link_IN.col05,Link_IN.col06)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col08");
		// Convert takes col06, col07 and col08 as its three arguments. With from-list ab, to-list
		// xy and string abc it gives xyc.
		col.setDerivation("Convert(Link_IN.col06,Link_IN.col07,Link_IN.col08)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col09");
		// Count finds occurrences of col07 within col08: a-b-c searched for - gives 2.
		col.setDerivation("Count(Link_IN.col08,Link_IN.col07)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col10");
		// Dcount counts the col09-delimited fields in col10: a,b,c with a comma gives 3.
		col.setDerivation("Dcount(Link_IN.col10,Link_IN.col09)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col11");
		// This output, col11, reads Link_IN.col12, the same input as the DQuote on the next
		// output: AbC gives abc.
		col.setDerivation("DownCase(Link_IN.col12)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col12");
		// DQuote wraps its input in double quotes: abc gives "abc".
		col.setDerivation("DQuote(Link_IN.col12)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col13");
		// Field takes four arguments, with col11 both first and last.
		col.setDerivation("Field(Link_IN.col11,Link_IN.col12,Link_IN.col13,Link_IN.col11)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col14");
		col.setDerivation("Index(Link_IN.col12,Link_IN.col13,Link_IN.col14)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    // The one output in this test with extended precision set, value 1, on the Index result.
	    col.setExtendedPrecision(1);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col15");
		// Left with an INTEGER count taken from col11: hello and 2 give he.
		col.setDerivation("Left(Link_IN.col15,Link_IN.col11)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col16");
		// Len of col17: hello gives 5, stored into a VARCHAR output.
		col.setDerivation("Len(Link_IN.col17)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col17");
		// Num tests whether col17 is numeric: 123 gives 1 and abc gives 0.
		col.setDerivation("Num(Link_IN.col17)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col18");
		// PadString appends col16 copies of the col18 pad string to col17: ab, x and 3 give abxxx.
		col.setDerivation("PadString(Link_IN.col17,Link_IN.col18,Link_IN.col16)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col19");
		// Right keeps the last col16 characters: hello and 3 give llo.
		col.setDerivation("Right(Link_IN.col19,Link_IN.col16)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col20");
		// Space builds a string of col16 blanks: 4 gives four spaces.
		col.setDerivation("Space(Link_IN.col16)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col21");
		// Squote wraps its input in single quotes: abc gives 'abc'.
		col.setDerivation("Squote(Link_IN.col21)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col22");
		// Str repeats col22 col16 times: ab and 3 give ababab.
		col.setDerivation("Str(Link_IN.col22,Link_IN.col16)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col23");
		// StripWhiteSpace drops every whitespace character: a b c gives abc.
		col.setDerivation("StripWhiteSpace(Link_IN.col23)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col); 
	    
	    col = new COutputColumn();
	    col.setName("col24");
		// Trim with three arguments: the string from col24, the character from col23 and the
		// option from col25.
		col.setDerivation("Trim(Link_IN.col24,Link_IN.col23,Link_IN.col25)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col25");
		// TrimB removes trailing blanks, TrimF below removes leading ones, and TrimLeadingTrailing
		// removes both.
		col.setDerivation("TrimB(Link_IN.col25)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col26");
		col.setDerivation("TrimF(Link_IN.col26)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col27");
		col.setDerivation("TrimLeadingTrailing(Link_IN.col27)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
	    
	    col = new COutputColumn();
	    col.setName("col28");
		// UpCase: ab gives AB.
		col.setDerivation("UpCase(Link_IN.col28)");
	    col.setSqlType(java.sql.Types.VARCHAR);
	    col.setPrecision(10);
	    col.setColScale(0);
	    col.setNullable((short)0);
	    col.setOccurs(0);
	    col.setOccursVarying(0);
	    couts_out.add(col);
			
        // assemble pin
        CTrxOutput outPin = new CTrxOutput(
        			new String("Link_OUT"),  // outputLinkName
        			couts_out               // outputColumns
        			);
        refOutputLinks.add(outPin);
	    
	    // input columns
	    refInputColumns.put("Link_IN.col01", ""); 
	    refInputColumns.put("Link_IN.col02", ""); 
	    refInputColumns.put("Link_IN.col03", ""); 
	    refInputColumns.put("Link_IN.col04", ""); 
	    refInputColumns.put("Link_IN.col05", "");
	    refInputColumns.put("Link_IN.col06", ""); 
	    refInputColumns.put("Link_IN.col07", ""); 
	    refInputColumns.put("Link_IN.col08", ""); 
	    refInputColumns.put("Link_IN.col09", ""); 
	    refInputColumns.put("Link_IN.col10", ""); 
	    refInputColumns.put("Link_IN.col11", "");
	    refInputColumns.put("Link_IN.col12", "");
	    refInputColumns.put("Link_IN.col13", ""); 
	    refInputColumns.put("Link_IN.col14", ""); 
	    refInputColumns.put("Link_IN.col15", "");
	    refInputColumns.put("Link_IN.col16", "");
	    refInputColumns.put("Link_IN.col17", "");
	    refInputColumns.put("Link_IN.col18", "");
	    refInputColumns.put("Link_IN.col19", "");
	    refInputColumns.put("Link_IN.col20", "");
	    refInputColumns.put("Link_IN.col21", ""); 
	    refInputColumns.put("Link_IN.col22", ""); 
	    refInputColumns.put("Link_IN.col23", "");
	    refInputColumns.put("Link_IN.col24", "");
	    refInputColumns.put("Link_IN.col25", ""); 
	    refInputColumns.put("Link_IN.col26", ""); 
	    refInputColumns.put("Link_IN.col27", "");
	    refInputColumns.put("Link_IN.col28", "");
	    
	    // output columns
	    refOutputColumns.put("Link_OUT.col01", ""); 
	    refOutputColumns.put("Link_OUT.col02", ""); 
	    refOutputColumns.put("Link_OUT.col03", ""); 
	    refOutputColumns.put("Link_OUT.col04", ""); 
	    refOutputColumns.put("Link_OUT.col05", ""); 
	    refOutputColumns.put("Link_OUT.col06", ""); 
	    refOutputColumns.put("Link_OUT.col07", ""); 
	    refOutputColumns.put("Link_OUT.col08", ""); 
	    refOutputColumns.put("Link_OUT.col09", ""); 
	    refOutputColumns.put("Link_OUT.col10", ""); 
	    refOutputColumns.put("Link_OUT.col11", ""); 
	    refOutputColumns.put("Link_OUT.col12", ""); 
	    refOutputColumns.put("Link_OUT.col13", ""); 
	    refOutputColumns.put("Link_OUT.col14", ""); 
	    refOutputColumns.put("Link_OUT.col15", ""); 
	    refOutputColumns.put("Link_OUT.col16", ""); 
	    refOutputColumns.put("Link_OUT.col17", ""); 
	    refOutputColumns.put("Link_OUT.col18", ""); 
	    refOutputColumns.put("Link_OUT.col19", ""); 
	    refOutputColumns.put("Link_OUT.col20", ""); 
	    refOutputColumns.put("Link_OUT.col21", ""); 
	    refOutputColumns.put("Link_OUT.col22", ""); 
	    refOutputColumns.put("Link_OUT.col23", ""); 
	    refOutputColumns.put("Link_OUT.col24", "");
	    refOutputColumns.put("Link_OUT.col25", "");
	    refOutputColumns.put("Link_OUT.col26", "");
	    refOutputColumns.put("Link_OUT.col27", "");
	    refOutputColumns.put("Link_OUT.col28", "");
        
        // call compile
        return compileTransform( refInputLinks,
	    					    refOutputLinks,
	    					    refStageVars,
	    					    refInputColumns,
	    					    refStreamColumns,
	    					    refStageColumns,
	    					    refLoopColumns,
	    					    refOutputColumns
	    );
    }
    
    
    /**
     * Runs one transformer definition through parsing and code generation. It resets the parser's
     * name sets with null loads, then loads stream columns while registering input links, then
     * compiles stage-variable initial values. It then loads input columns, loads stage variables
     * and compiles their expressions, and finally loads output columns and compiles each output
     * pin. It then builds operator code from the parser's XML document and returns whether all
     * checked compile steps succeeded.
     */
    private static boolean compileTransform(
		    ArrayList<CTrxInput> refInputLinks,
		    ArrayList<CTrxOutput> refOutputLinks,
		    ArrayList<CStageVar> refStageVars,
		    HashMap<String,String> refInputColumns,
		    HashMap<String,String> refStreamColumns,
		    HashMap<String,String> refStageColumns,
		    HashMap<String,String> refLoopColumns,
		    HashMap<String,String> refOutputColumns
	    ) {
			
		// defs
		CPreCompileErrCol colErrors = null;
		HashMap<String,String> cLoopVars = null;
		Object cTriggers = null;
		Object oOutputRejectLink = null;
		// A new parser is created on every call, so names loaded for one test are not carried into
		// the next test's parser.
		CSuggest objParser = new CSuggest();
		// Both initialisers run on the parser before any Load call. The engine parameter helper
		// here is built from null.
		objParser.Init(Short.valueOf((short)2),0);
        
		objParser.InitParser(new DSPXEngineParamHelper(null));

		boolean bParserGenActive = false;
		boolean bRet = false;
		boolean bIOChanged = false;
		boolean bChanged = false;
		CPreCompileErrCol colSubErrors = new CPreCompileErrCol();
		boolean bHasSurrogateKey = false;
		String sEnvVal = null;
		CObjectDef oJobDef = null;
		boolean bValidateOnly = false;
		// bSuccess starts true and is cleared by the input-link check, stage-variable
		// initial-value compilation, a failed LoadStageVars with stage columns, stage-variable
		// compilation and output-pin compilation. Other Load failures and the generation result
		// are printed but leave it as it is.
		boolean bSuccess = true;
		
		System.out.println("Starting prepareCompile for transform");
		
		// reset links and variables with null
		if( !objParser.LoadOutputLinks(null) ) {
			System.out.println("LoadOutputLinks: " + objParser.getError().getDescription());
		}
    	
        // A false return from any of these null loads is reported through
        // getError().getDescription(), and processing continues without touching bSuccess.
        if( !objParser.LoadReferenceLinks(null) ) {
			System.out.println("LoadReferenceLinks: " + objParser.getError().getDescription());
		}
        
        if( !objParser.LoadStageVars(null) ) {
			System.out.println("LoadStageVars: " + objParser.getError().getDescription());
		}
        
        if( !objParser.LoadLoopVars(null) ) {
			System.out.println("LoadLoopVars: " + objParser.getError().getDescription());
		}
        
        // The stream-column map is loaded ahead of the input-link registration, and
        // LoadInputColumns(null) replaces it right after, so it is in place for that step only.
        if( !objParser.LoadInputColumns(refStreamColumns) ) {
			System.out.println("LoadInputColumns: " + objParser.getError().getDescription());
		}
        
        // Info generation is requested before the activation flag is read. bParserGenActive keeps
        // the flag as it stands now and later decides whether input links are registered and
        // whether code is generated.
        objParser.setInfoGenerationRequired(true);
        bParserGenActive = objParser.getInfoGenerator().getActivated();
        if(bParserGenActive) {
        	// The generator is reset only when active, and before any stream input is added to it.
        	objParser.getInfoGenerator().Reset_Renamed();
        }
        
        // A hit in this list prints the parser's current error, turns info generation off and
        // clears bSuccess, but the loop still goes on to register the link.
        ArrayList<String> dParamList = new ArrayList<String>(); 
        for(CTrxInput trxInput: refInputLinks) {
        	if( dParamList.contains(trxInput) ) {
    			System.out.println("dParamList: " + objParser.getError().getDescription());
    			objParser.setInfoGenerationRequired(false);
    			bSuccess = false;
	        }
        	if(bParserGenActive) {
            	// Gives the generator every input link's name and column list before any stage or
            	// output expression is compiled.
            	objParser.getInfoGenerator().AddStreamInput(trxInput.getName(), trxInput.GetColumns());
        	}
        }
        
        // stream columns (SKIP)
        if( !objParser.LoadInputColumns(null) ) {
			System.out.println("LoadInputColumns: " + objParser.getError().getDescription());
		}
        
        // stage variables (Initial Value)
        for( CStageVar stageVar: refStageVars ) {
			// Initial values compile at the initial-stage-variable location, while the last
			// LoadInputColumns call was the null one and the real input columns have not been
			// loaded yet. The same colSubErrors object is passed for every stage variable and
			// output pin, and a failure still lets the rest compile.
			bRet = stageVar.PrepareCompileInitValue(objParser, colSubErrors, bValidateOnly, CSuggest.ExpressionLocation.locInitialStageVariable);
			if( !bRet ) {
			System.out.println("stageVar.PrepareCompileInitValue: " + objParser.getError().getDescription());
			objParser.setInfoGenerationRequired(false);
			bSuccess = false;
			}
        }
        
        // input columns
        if( !objParser.LoadInputColumns(refInputColumns) ) {
			// Real input columns are loaded only now, after the initial values and before the
			// stage-variable expressions that read names such as Link_IN.Unit_Price.
			System.out.println("LoadInputColumns: " + objParser.getError().getDescription());
		}
        
        // stage variables
        bRet = objParser.LoadStageVars(refStageColumns);
        // Unlike the input and output loads, a failed stage-variable load clears bSuccess and
        // turns info generation off.
        if( !bRet ) {
			System.out.println("LoadStageVars: " + objParser.getError().getDescription());
			objParser.setInfoGenerationRequired(false);
			bSuccess = false;
			}
        // Stage variables compile in list order. The stage-variable test lists StagePrice and
        // StageQuantity ahead of the variables whose expressions use them.
        for( CStageVar stageVar: refStageVars ) {
        	bIOChanged = false;
        	// RefObject carries a Boolean out of PrepareCompile: it is seeded with false, and
        	// argValue is read back after the call. A true value from any stage variable or output
        	// pin sets bChanged for the rest of the call.
        	RefObject<Boolean> ioChangedRef = new RefObject<Boolean>(bIOChanged);
			bRet = stageVar.PrepareCompile(objParser, colSubErrors, ioChangedRef, bValidateOnly, CSuggest.ExpressionLocation.locStageVariable);
			bIOChanged = ioChangedRef.argValue;
			if(bIOChanged) { 
				bChanged = true;
			}
			if( !bRet ) {
				System.out.println("stageVar.PrepareCompile: " + objParser.getError().getDescription());
				objParser.setInfoGenerationRequired(false);
				bSuccess = false;
			}
			// A case-insensitive substring test: both sides are upper-cased, and indexOf(...) + 1
			// > 0 holds exactly when indexOf is 0 or more. An expression containing
			// NextSurrogateKey() sets bHasSurrogateKey, which is passed to the generator later; no
			// stage expression in the shown tests contains it.
			if( stageVar.getExpression().toUpperCase().indexOf( "nextsurrogatekey".toUpperCase() ) + 1 > 0 )
			{
				bHasSurrogateKey = true;
			}
		}
        
        // output links
        if( !objParser.LoadOutputLinks(refOutputColumns) ) {
			// Output names are loaded after every stage variable has been compiled, and just
			// before the output pins compile their derivations against input, stage and output
			// names.
			System.out.println("LoadOutputLinks: " + objParser.getError().getDescription());
		}
        for( CTrxOutput outPin: refOutputLinks ) {
        	bIOChanged = false;
        	RefObject<Boolean> ioChangedRef = new RefObject<Boolean>(bIOChanged);
			// Each output pin compiles its column derivations with the shared colSubErrors. A
			// failing pin is reported, and the loop moves on to the next pin.
			bRet = outPin.PrepareCompile(objParser, colSubErrors, ioChangedRef, bValidateOnly);
			bIOChanged = ioChangedRef.argValue;
			if(bIOChanged) { 
				bChanged = true;
			}
			if( !bRet ) {
				System.out.println("outPin.PrepareCompile: " + objParser.getError().getDescription());
				objParser.setInfoGenerationRequired(false);
				bSuccess = false;
			}
		}
        
        // done 
        System.out.println("Parser complete");
        
        // Prints whatever error description the parser holds at the end, even when bSuccess is
        // still true. An empty description prints nothing.
        if( !objParser.getError().getDescription().isEmpty()) {
			System.out.println("Error: " + objParser.getError().getDescription());
		}
        
        // The generator takes its input from the parser's XML document plus the two surrogate-key
        // settings made below.
        CTrxOpGen genObj = new CTrxOpGen();
        String codeStr = null;
        
        String XMLString = null;
        String ExternRtns = null;
        String OpName = null;
        boolean NLSOn = false;
        String curValue = null;
        String needCacheOption = null;
        String JobParamNames = null;
        String warnStr = null;
        Object genErrorObject = null;
        Collection colWarnings = null;
        short iLoop = 0;
    	
        // Because bParserGenActive was read before the compile loops, turning info generation off
        // there does not change this local, and bSuccess is not consulted here, so a test with
        // compile errors still reaches GenerateOperator when the generator was active.
        if(bParserGenActive) {
        
        	// Passes on the surrogate-key detection from the stage-variable loop and fixes the
        	// database-sequence option to false.
        	genObj.setHasNextSurrogateKey(bHasSurrogateKey);
        	genObj.setSKUseDBSequence(false);
        	
        	// The document is fetched twice with different flag values. The first copy is only
        	// printed, and the second, fetched with both flags false, is the one handed to
        	// GenerateOperator.
        	XMLString = objParser.getInfoGenerator().GetDoc(Boolean.valueOf(true), true);
        	System.out.println("Generated XML Parse Tree:\n" + XMLString);
	
        	XMLString = objParser.getInfoGenerator().GetDoc(Boolean.valueOf(false), false);
        
	        // generate operator code 
	        NLSOn = false;
	        OpName = "TrxTest";
	        // Generates the operator under the fixed name TrxTest with NLS off. The extern
	        // routines and the transform code are read back from genObj right after, whether or
	        // not generation succeeded.
	        bRet = genObj.GenerateOperator(OpName, XMLString, NLSOn);
	        ExternRtns = genObj.getExternRtns();
	        codeStr = genObj.getTransformCode();
	        
	        // report the generation result
	        if(bRet) {
	        	// On success the generated transform code is printed in full.
	        	System.out.println( "Transform compiled succcessfully!" );
	        	System.out.println( "Transform code:" );
	        	System.out.println( codeStr );
	        }
	        else {
	        	// On failure the generator's last error is printed instead of the code.
	        	System.out.println( "Transform compile failed!" );
	        	System.out.println( genObj.GetLastError() );
	        }
        }
        
        // The return value reflects only the parse stage through bSuccess; the generation result
        // held in bRet is printed but not returned.
        return bSuccess;
    }
}
