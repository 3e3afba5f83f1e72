package com.ibm.iis.cognition.dspx.transformer;

import com.ibm.iis.cognition.core.DSDerivation;
import com.ibm.iis.cognition.core.DSFlowVariable;

import java.util.HashMap;
import java.util.List;

/// A CStageVar represents a stage or loop variable defined on a transformer stage.
public class CStageVar
{
	

	private final String TYPE_NAME = "CStageVar";
	
	private String mObjectID;
	private boolean mReadOnly;
	private CPropList mProps;
	////////////////////////////////////////////////////////////////
	// Job compilation context
	private int mJobTypeContext;
	private String mPlatformTypeContext;
	
	///////////////////////////////////////////////////////////////
	// Routines used by the initial value; merged into the routines
	// used by the derivation when the derivation is pre-compiled.
	private HashMap<String, String> mcRoutinesUsedInInit; 
	
	public CStageVar()
	{
		this(null);
	}
	public CStageVar(DSFlowVariable flowVar)
	{
		 
		// The definition in slot 42 is built only by the first instance and then shared by every
		// later CStageVar, so changes to it affect all instances.
		if (ObjectDefs.gType[42] == null)
		{
			ObjectDefs.gType[42] = new CObjectDef();
			ObjectDefs.gType[42].setCount((short)19);
			ObjectDefs.gType[42].SetPropInfo((short)1, "Name", (short)1, "Variable name", "");
			ObjectDefs.gType[42].SetPropInfo((short)2, "Description", (short)1, "Variable description", "");
			ObjectDefs.gType[42].SetPropInfo((short)3, "Expression", (short)1, "User-visible expression", "");
			ObjectDefs.gType[42].SetPropInfo((short)4, "InitialValue", (short)1, "Initial value for variable", "");
			ObjectDefs.gType[42].SetPropInfo((short)5, "SqlType", (short)2, "SQL type of variable (MF only)", "");
			ObjectDefs.gType[42].SetPropInfo((short)6, "ParsedExpression", (short)1, "Internal representation of expression", "");
			ObjectDefs.gType[42].SetPropInfo((short)7, "SourceColumn", (short)1, "List of source columns used in expression", "");
			ObjectDefs.gType[42].SetPropInfo((short)8, "StageVars", (short)1, "List of stage and stage loop variables used in expression", "");
			ObjectDefs.gType[42].SetPropInfo((short)9, "Transform", (short)1, "List of routines & transforms used in expression", "");
			ObjectDefs.gType[42].SetPropInfo((short)10, "Precision", (short)2, "Length for SQL char type, otherwise precision", "");
			ObjectDefs.gType[42].SetPropInfo((short)11, "ColScale", (short)2, "Scale for SQL type", "");
			ObjectDefs.gType[42].SetPropInfo((short)12, "ExtendedPrecision", (short)2, "Data type is extended when used in parallel jobs", "");
		}

		mProps = new CPropList();
		// The property list must be initialised from the definition before SetDefaults writes to
		// slots 5, 10 and 11.
		mProps.Init(ObjectDefs.gType[42]);

		// Defaults are applied before the flow variable is read, so any value copied from flowVar
		// overrides them.
		SetDefaults();

		mJobTypeContext = 1;
		mPlatformTypeContext = "";
		
		if(flowVar != null){
			
			// Only the text "true", in any case, counts as a Unicode string; null or any other
			// text gives false.
			boolean isUString = "true".equalsIgnoreCase(flowVar.getIsUString());
			setName(flowVar.getName());
			setSqlType(DsConstants.odbcToSql(flowVar.getODBCType(),isUString));
			List<DSDerivation> dsDerivations = flowVar.getHasValueDerivation();
			// Only the first derivation is used; with none, the source column ID becomes the
			// expression.
			if(dsDerivations != null && !dsDerivations.isEmpty()){
				setExpression(dsDerivations.get(0).getExpression());
			} else {
				setExpression(flowVar.getSourceColumnID());
			}
			



			int maximumLength=0;
			int minimumLength=0;
			int fractionDigits=0;
			
			// A null or non-numeric length makes Integer.parseInt throw NumberFormatException, so
			// the value stays 0.
			try{
				maximumLength = Integer.parseInt(flowVar.getMaximumLength());
			} catch(NumberFormatException e){}
			try{
				minimumLength = Integer.parseInt(flowVar.getMinimumLength());
			} catch(NumberFormatException e){}
			try{
				fractionDigits =  Integer.parseInt(flowVar.getFractionDigits());
			} catch(NumberFormatException e){}
			
			// Precision is always written here, so an unparseable maximum length replaces the
			// default 18 with 0.
			setPrecision(maximumLength);
			// A DECIMAL takes its scale from the fraction digits, for example "2" gives scale 2.
			// Every other type takes it from the minimum length.
			if("DECIMAL".equals(flowVar.getODBCType())){
				setColScale(fractionDigits);
			} else {
				setColScale(minimumLength);
			}

			// Only the first matching case applies. When none matches, ExtendedPrecision keeps the
			// value from property initialisation.
			if(DsConstants.isNumeric(getSqlType()) && "false".equalsIgnoreCase(flowVar.getIsSigned())){
				setExtendedPrecision(1);
			} else  if("true".equalsIgnoreCase(flowVar.getIsUString())){
				setExtendedPrecision(1);
			} else if("TIME".equals(flowVar.getODBCType()) && fractionDigits >0){
				setExtendedPrecision(1);
			} else if("TIMESTAMP".equals(flowVar.getODBCType()) && fractionDigits >0){
				setExtendedPrecision(1);
			}

			// The initial value is copied last, after the type and size settings.
			setInitialValue(flowVar.getDefaultValue());
		}
	
	}

	///////////////////////////////////////////////////////////////////////////////
	private void SetDefaults()
	{
		// A variable built without a flow variable keeps SqlType 3, Precision 18 and ColScale 4.
		mProps.SetProperty((short)5, 3);
		mProps.SetProperty((short)10, 18);
		mProps.SetProperty((short)11, 4);
	}

	///////////////////////////////////////////////////////////////////////////////
	public final String getID()
	{
		return mObjectID;
	}
	public final void setID(String Value)
	{
		mObjectID = Value;
		mProps.setDirty(true);
	}

	///////////////////////////////////////////////////////////////////////////////
	public final boolean getDirty()
	{
		return mProps.getDirty();
	}
	public final void setDirty(boolean Value)
	{
		mProps.setDirty(Value);
	}

	public final String getOLEType()
	{
		return TYPE_NAME;
	}
	/**
	 * The type name is fixed, so this setter deliberately ignores its argument.
	 */
	public final void setOLEType(String Value)
	{
		// Note: Don't set anything here --- it is read-only.
	}
	 
	public final boolean getReadOnly_Renamed()
	{
		return mReadOnly;
	}
	public final void setReadOnly_Renamed(boolean Value)
	{
		mReadOnly = Value;
	}

	public final String getName()
	{
		return (mProps.GetProperty((short)1).getString());
	}
	public final void setName(String Value)
	{
		mProps.SetProperty((short)1, Value);
	}

	public final String getDescription()
	{
	return (mProps.GetProperty((short)2).getString());
	}
	public final void setDescription(String Value)
	{
		mProps.SetProperty((short)2, Value);
	}

	public final String getExpression()
	{
		return (mProps.GetProperty((short)3).getString());
	}
	public final void setExpression(String Value)
	{
		mProps.SetProperty((short)3, Value);
	}

	public final String getInitialValue()
	{
		return (mProps.GetProperty((short)4).getString());
	}
	public final void setInitialValue(String Value)
	{
		mProps.SetProperty((short)4, Value);
	}

	public final int getSqlType()
	{
		return (int) (mProps.GetProperty((short)5).getLong());
	}
	public final void setSqlType(int Value)
	{
		mProps.SetProperty((short)5, Value);
	}

	public final String getParsedExpression()
	{
		return (mProps.GetProperty((short)6).getString());
	}
	public final void setParsedExpression(String Value)
	{
		mProps.SetProperty((short)6, Value);
	}

	public final String getsourceColumn()
	{
		return (mProps.GetProperty((short)7).getString());
	}
	public final void setsourceColumn(String Value)
	{
		mProps.SetProperty((short)7, Value);
	}
	
	public final String getStageVars()
	{
		return (mProps.GetProperty((short)8).getString());
	}
	public final void setStageVars(String Value)
	{
		mProps.SetProperty((short)8, Value);
	}

	public final String getTransform()
	{
		return (mProps.GetProperty((short)9).getString());
	}
	public final void setTransform(String Value)
	{
		mProps.SetProperty((short)9, Value);
	}

	public final int getPrecision()
	{
		return (int) (mProps.GetProperty((short)10).getLong());
	}
	public final void setPrecision(int Value)
	{
		mProps.SetProperty((short)10, Value);
	}

	public final int getColScale()
	{
		return (int) (mProps.GetProperty((short)11).getLong());
	}
	public final void setColScale(int Value)
	{
		mProps.SetProperty((short)11, Value);
	}

	public final int getExtendedPrecision()
	{
		return (int) (mProps.GetProperty((short)12).getLong());
	}
	public final void setExtendedPrecision(int Value)
	{
		mProps.SetProperty((short)12, Value);
	}

	/**
	 * Builds a semicolon-separated list from the keys of each map, for example keys A and B give
	 * "A;B". The order of the list follows HashMap iteration order. A null map gives an empty
	 * list. Properties 3, 6, 7, 9 and 8 are written only when they differ from the stored value.
	 * The method returns true, and marks the object dirty, only if at least one of them changed.
	 */
	public final boolean StoreExpression(String SourceExpr, String ParsedExpr, RefObject<HashMap<String, String>> cInputColsUsed, RefObject<HashMap<String, String>> cTransformsUsed, RefObject<HashMap<String, String>> cRoutinesUsed, RefObject<HashMap<String, String>> cStageVarsUsed, RefObject<HashMap<String, String>> cLoopVarsUsed)
	{
		boolean tempStoreExpression = false;
		String strTransforms = null;
		String strRoutines = null;
		String strInputCols = null;
		String strSep = null;
		String strStoredVal = null;
		String strTransRoutProp = "";
		String strStageLoopProp = null;
		String strStageVars = null;
		String strLoopVars = null;

		tempStoreExpression = false; // Assume no changes made
		strTransforms = "";
		strRoutines = "";
		strInputCols = "";
		strStageVars = "";
		strLoopVars = "";
		strStageLoopProp = "";

		// Create a semicolon delimited list of input columns used in the expression.
		if (cInputColsUsed.argValue != null)
		{
			strSep = "";
			for (String vItemInColl : cInputColsUsed.argValue.keySet())
			{
				strInputCols += strSep + vItemInColl;
				strSep = ";";
			}
		}

		// Create a semicolon delimited list of transforms used in the expression.
		if (cTransformsUsed.argValue != null)
		{
			strSep = "";
			for (String vItemInColl : cTransformsUsed.argValue.keySet())
			{
				strTransforms += strSep + vItemInColl;
				strSep = ";";
			}
		}

		// Create a semicolon delimited list of routines used in the expression.
		if (cRoutinesUsed.argValue != null)
		{
			strSep = "";
			for (String vItemInColl : cRoutinesUsed.argValue.keySet())
			{
				strRoutines += strSep + vItemInColl;
				strSep = ";";
			}
		}

		// Consolidate routines and transforms being used in the expression.
		if ((!DotNetToJavaStringHelper.isNullOrEmpty(strRoutines) || !DotNetToJavaStringHelper.isNullOrEmpty(strTransforms)))
		{
			// When neither routines nor transforms were found, strTransRoutProp stays empty.
			strTransRoutProp = strRoutines;
			if (!DotNetToJavaStringHelper.isNullOrEmpty(strTransforms))
			{
				strTransRoutProp = strTransRoutProp + "\\" + strTransforms;
			}
		}

		// Create a semicolon delimited list of stage variables used in the expression.
		if (cStageVarsUsed.argValue != null)
		{
			strSep = "";
			for (String vItemInColl : cStageVarsUsed.argValue.keySet())
			{
				strStageVars += strSep + vItemInColl;
				strSep = ";";
			}
		}

		// Create a semicolon delimited list of loop variables used in the expression.
		if (cLoopVarsUsed.argValue != null)
		{
			strSep = "";
			for (String vItemInColl : cLoopVarsUsed.argValue.keySet())
			{
				strLoopVars += strSep + vItemInColl;
				strSep = ";";
			}
		}

		// Consolidate stage and loop variables being used in the expression.
		if ((!DotNetToJavaStringHelper.isNullOrEmpty(strStageVars) || !DotNetToJavaStringHelper.isNullOrEmpty(strLoopVars)))
		{
			// When neither stage nor loop variables were found, strStageLoopProp stays the empty
			// string.
			strStageLoopProp = strStageVars;
			if (!DotNetToJavaStringHelper.isNullOrEmpty(strLoopVars))
			{
				strStageLoopProp = strStageLoopProp + "\\" + strLoopVars;
			}
		}

		strStoredVal = mProps.GetProperty((short)3).getString();
		// SourceExpr and ParsedExpr must not be null, because equals is called on them.
		if (strStoredVal == null || !SourceExpr.equals(strStoredVal))
		{
			mProps.SetProperty((short)3, SourceExpr);
			tempStoreExpression = true;
		}
		strStoredVal = mProps.GetProperty((short)6).getString();
		if (strStoredVal == null || !ParsedExpr.equals(strStoredVal))
		{
			mProps.SetProperty((short)6, ParsedExpr);
			tempStoreExpression = true;
		}
		strStoredVal = mProps.GetProperty((short)7).getString();
		if (strStoredVal == null || !strInputCols.equals(strStoredVal))
		{
			mProps.SetProperty((short)7, strInputCols);
			tempStoreExpression = true;
		}
		strStoredVal = mProps.GetProperty((short)9).getString();
		if(strStoredVal == null || !strStoredVal.equals(strTransRoutProp))
		{
			mProps.SetProperty((short)9, strTransRoutProp);
			tempStoreExpression = true;
		}
		strStoredVal = mProps.GetProperty((short)8).getString();
		if(strStoredVal == null || !strStoredVal.equals(strStageLoopProp))
		{
			mProps.SetProperty((short)8, strStageLoopProp);
			tempStoreExpression = true;
		}

		if (tempStoreExpression)
		{
			setDirty(true);
		}
		return tempStoreExpression;
	}

	// Unless bValidateOnly is set, bChanged receives whether the stored expression changed.
	// Returns "successful pre-compile"
	public final boolean PrepareCompile(CSuggest objParser, CPreCompileErrCol colErrors, RefObject<Boolean> bChanged, boolean bValidateOnly, CSuggest.ExpressionLocation nContext)
	{
		String strDerivation = null;
		String strParsedExpr = null;
		HashMap<String, String> cInputColsUsed = null;
		HashMap<String, String> cTransformsUsed = null;
		HashMap<String, String> cRoutinesUsed = null;
		HashMap<String, String> cStageVarsUsed = null;
		HashMap<String, String> cLoopVarsUsed = null;

		objParser.setContext(nContext);
		strDerivation = mProps.GetProperty((short)3).getString();

		// Reset stored collections to defaults
		cInputColsUsed = null;
		cTransformsUsed = null;
		cRoutinesUsed = null;
		cStageVarsUsed = null;
		cLoopVarsUsed = null;

		boolean valid = objParser.Validate(strDerivation);
		if (!valid)
		{
			// Some parser errors still let the pre-compile go ahead. In that case the expression
			// is treated as valid.
			valid = objParser.getError().ContinuePreCompile();
		}
		if (!valid)
		{
			// Context value 5 reports a stage variable error with message 3038, any other value a
			// loop variable error with message 3245; the name and derivation are written back.
			if (nContext.getValue() == 5)
			{
				RefObject<Short> errorCode = new RefObject<>((short) 3038);
				RefObject<String> nameRef = new RefObject<>(getName());
				RefObject<String> derivationRef = new RefObject<>(strDerivation);
				RefObject<String> description = new RefObject<>(objParser.getError().getDescription());
				colErrors.CreateAndAdd(TYPE_NAME, null, null, LocaleHandler.Message(errorCode, nameRef, derivationRef, description), (short) nContext.getValue());
				strDerivation = derivationRef.argValue;
				setName(nameRef.argValue);
			}
			else
			{
				RefObject<Short> errorCode = new RefObject<>((short) 3245);
				RefObject<String> nameRef = new RefObject<>(getName());
				RefObject<String> derivationRef = new RefObject<>(strDerivation);
				RefObject<String> description = new RefObject<>(objParser.getError().getDescription());
				colErrors.CreateAndAdd(TYPE_NAME, null, null, LocaleHandler.Message(errorCode, nameRef, derivationRef, description), (short) nContext.getValue());
				strDerivation = derivationRef.argValue;
				setName(nameRef.argValue);
			}

			// On failure the parsed expression becomes the "#<>~" marker followed by the raw
			// derivation. The operand collections stay null, so StoreExpression stores empty lists
			// for them.
			strParsedExpr = "#<>~" + strDerivation;
		}
		else
		{
			strParsedExpr = objParser.getExpression();

			// Get the columns used in the expression.
			cInputColsUsed = objParser.getOperandsUsed(7);

			// Get the transforms used in the expression.
			cTransformsUsed = objParser.getOperandsUsed(5);

			// Get the routines used in the expression, including those of the initial value.
			RefObject<HashMap<String, String>> routinesInInitRef = new RefObject<>(mcRoutinesUsedInInit);
			// When the initial-value map is non-null, it is updated in place and returned, and the
			// derivation's routines are added to it.
			cRoutinesUsed = MergeParserCollections(routinesInInitRef, objParser.getOperandsUsed(4));
			mcRoutinesUsedInInit = routinesInInitRef.argValue;

			cStageVarsUsed = objParser.getOperandsUsed(14);
			cLoopVarsUsed = objParser.getOperandsUsed(16);

			// need to add ourself to the info generator
			// for the stage or loop variable
			if (nContext.getValue() == 5)
			{
				objParser.getInfoGenerator().AddStageVarDrv(this);
			}
			else // must be a loop var
			{
				objParser.getInfoGenerator().AddLoopVarDrv(this);
			}
		}

		// With bValidateOnly set, nothing is stored and bChanged is left untouched.
		if (!bValidateOnly)
		{
			// Then store the info
			RefObject<HashMap<String, String>> inputColsRef = new RefObject<>(cInputColsUsed);
			RefObject<HashMap<String, String>> transformsRef = new RefObject<>(cTransformsUsed);
			RefObject<HashMap<String, String>> routinesRef = new RefObject<>(cRoutinesUsed);
			RefObject<HashMap<String, String>> stageVarsRef = new RefObject<>(cStageVarsUsed);
			RefObject<HashMap<String, String>> loopVarsRef = new RefObject<>(cLoopVarsUsed);
			bChanged.argValue = StoreExpression(strDerivation, strParsedExpr, inputColsRef, transformsRef, routinesRef, stageVarsRef, loopVarsRef);
			cLoopVarsUsed = loopVarsRef.argValue;
			cStageVarsUsed = stageVarsRef.argValue;
			cRoutinesUsed = routinesRef.argValue;
			cTransformsUsed = transformsRef.argValue;
			cInputColsUsed = inputColsRef.argValue;
		}

		// The routines of the initial value are merged only once.
		mcRoutinesUsedInInit = null;

		// Return True if all's well and false otherwise.
		return valid;
	}

	/**
	 * Validates the initial value and records its routines for the next PrepareCompile call. On
	 * failure an error is added to colErrors, and the old routine set is left as it was.
	 */
	public final boolean PrepareCompileInitValue(CSuggest objParser, CPreCompileErrCol colErrors, boolean bValidateOnly, CSuggest.ExpressionLocation nContext)
	{
		String strDerivation = null;

		objParser.setContext(nContext);
		strDerivation = getInitialValue();

		boolean valid = objParser.Validate(strDerivation);

		if (!valid)
		{
			valid = objParser.getError().ContinuePreCompile();
		}

		if (!valid)
		{
			// Context value 6 reports a stage variable error with message 3039 and code 6. Any
			// other value reports a loop variable error with message 3235 and code 15.
			if (nContext.getValue() == 6)
			{
				colErrors.CreateAndAdd(TYPE_NAME, null, null, LocaleHandler.Message((short) 3039, getName(), strDerivation, objParser.getError().getDescription()), (short) 6);
			}
			else
			{
				colErrors.CreateAndAdd(TYPE_NAME, null, null, LocaleHandler.Message((short) 3235, getName(), strDerivation, objParser.getError().getDescription()), (short) 15);
			}
		}
		else
		{
			// A copy is kept so that the later in-place merge never alters the parser's own map.
			mcRoutinesUsedInInit = CopyParserCollection(objParser.getOperandsUsed(4));

			// need to add ourself to the info generator
			// for the stage or loop variable
			if (nContext.getValue() == 6)
			{
				// The info generator is given this object for its initial value here. Its
				// derivation is added separately in PrepareCompile.
				objParser.getInfoGenerator().AddStageVar(this);
			}
			else // must be a loop var
			{
				objParser.getInfoGenerator().AddLoopVar(this);
			}
		}

		return valid;
	}


	// Creates a new collection that contains a copy of the items in the source collection.
	private HashMap<String, String> CopyParserCollection(HashMap<String, String> colInput)
	{
		HashMap<String, String> colOutput = new HashMap<String, String>();

		if (colInput != null)
		{
			for (String vItem : colInput.keySet())
			{
				// Only the map itself is copied; the keys and values are the same String objects.
				colOutput.put(vItem, colInput.get(vItem));
			}
		}

		return colOutput;
	}

	// This function merges two collections together.
	// The return value is the first collection with the elements from the
	// second collection added falling into the following cases.  Elements
	// are compared based on keys in the collections, not on values.
	// - null, null: Return an empty collection
	// - null, notnull: Return copy of second collection
	// - notnull, null: Return first collection
	// - notnull, notnull: Return first collection updated with any unique entries from second
	private HashMap<String, String> MergeParserCollections(RefObject<HashMap<String, String>> colInput1, HashMap<String, String> colInput2)
	{
		// if the first collection is null, return a copy of the second one
		if (colInput1 == null || colInput1.argValue == null)
		{
			// Even a null second map yields a new empty map, so the result is never null.
			return CopyParserCollection(colInput2);
		}
		else if (colInput2 == null)
		{
			return colInput1.argValue;
		}

		// At this point, have to do a merge
		for (String vItem2 : colInput2.keySet())
		{
			// On a duplicate key the entry from the first map is kept and the second map's value
			// is dropped.
			if (!colInput1.argValue.containsKey(vItem2))
			{
				colInput1.argValue.put(vItem2, colInput2.get(vItem2));
			}
		}

		//  Return collection 1, which has been updated to include the unique entries from collection 2
		return colInput1.argValue;
	}
}
