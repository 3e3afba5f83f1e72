/*
 * Models one transformer output link as a property list (`CPropList`) whose layout comes from a
 * shared definition in `ObjectDefs.gType[22]`, built once on first construction. Constructors can
 * copy the name, link type, `RowLimit`, `Reject` and first filter constraint from a `DSLink`, then
 * store the column collection. `PrepareCompile` parses the constraint through `CSuggest` and
 * stores its results via `StoreConstraint`. It then prepares each column and hands the successful
 * ones to an active info generator. The lookup overload instead checks column derivations and
 * records which reference key columns were used.
 */
package com.ibm.iis.cognition.dspx.transformer;

import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CTrxOutput
{
	private final String TYPE_NAME = "CTrxOutput";
	private String mObjectID;
	private boolean mReadOnly;
	private CPropList mProps;
	private boolean mLocked;
	private boolean mCopyFlag;
	private boolean mColsChanged;
	private boolean mRCP = false;  //to identify output link is RCP enabled

	/**
	 * Builds a link with no `DSLink`, an empty column list and an empty name.
	 */
	public CTrxOutput()
	{
		this((DSLink)null, new ArrayList<COutputColumn>());
		setName("");
	}

	public CTrxOutput(String linkName, ArrayList<COutputColumn> cols)
	{
		this((DSLink)null, cols);
		setName(linkName);
	}

	/**
	 * Every instance reads the one static definition in slot 22, so the property layout must be
	 * complete before any instance calls `Init` on it. The definition reserves 52 property slots,
	 * and slots 11 and 12 are set up as collections rather than scalar properties.
	 */
	public CTrxOutput(DSLink link, ArrayList<COutputColumn> cols)
	{
		//
		// Perform one-time initialisation of the property definitions
		//
		if (ObjectDefs.gType[22] == null)
		{
			ObjectDefs.gType[22] = new CObjectDef();
			ObjectDefs.gType[22].setCount((short)52);
			ObjectDefs.gType[22].SetPropInfo((short)4, "Constraint", (short)1, "Output constraint expression", "");
			ObjectDefs.gType[22].SetPropInfo((short)5, "Reject", (short)2, "True = reject pin", "");
			ObjectDefs.gType[22].SetPropInfo((short)6, "ErrorPin", (short)2, "True = transform error pin", "");
			ObjectDefs.gType[22].SetPropInfo((short)7, "RowLimit", (short)2, "Abort job limit", "");
			ObjectDefs.gType[22].SetPropInfo((short)8, "ParsedConstraint", (short)1, "Parsed output constraint expression without the Transforms", "");
			ObjectDefs.gType[22].SetPropInfo((short)9, "SourceColumns", (short)1, "Source columns used in the constraint", "");
			ObjectDefs.gType[22].SetPropInfo((short)10, "RoutineTransforms", (short)1, "Transforms and Routines used in the constraint", "");
			ObjectDefs.gType[22].SetPropInfo((short)13, "StageVars", (short)1, "Stage and Loop Variables used in the constraint", "");
			ObjectDefs.gType[22].SetPropInfo((short)14, "LeftTextPos", (short)2, "Left position of a links text label", "");
			ObjectDefs.gType[22].SetPropInfo((short)15, "TopTextPos", (short)2, "Top position of a links text label", "");
			ObjectDefs.gType[22].SetPropInfo((short)16, "LinkMinimised", (short)3, "Whether Output link is Minimised", "");
			// set the collection proplists
			ObjectDefs.gType[22].InitOutputPin((short)11);
			ObjectDefs.gType[22].InitMetaBag((short)12);
		}
		mProps= new CPropList();
		// `Init` runs before any setter, so every property the definition declares already exists
		// when the name, link type or constraint is written.
		mProps.Init(ObjectDefs.gType[22]);
		mCopyFlag=false;
		mColsChanged=false;
			
		// With a null link, only the columns are stored; the name and link type are left as `Init`
		// created them, and the first two constructors then set the name themselves.
		if (link !=null)	{
			
			setName(link.getName());
			
			setLinkType(link.getLinkType());
			
			ArrayList<Map.Entry<String, DSParameterVal>> paramList;
			paramList=link.getDsParamListArray();
			
			for (Map.Entry<String, DSParameterVal> param : paramList){
				if("RowLimit".equals(param.getKey())){
					// `Integer.parseInt` needs plain integer text, so a value expression of "100"
					// gives 100. Any other text throws `NumberFormatException` out of the
					// constructor.
					setRowLimit(Integer.parseInt(param.getValue().getValueExpression()));
				}
				if("Reject".equals(param.getKey())){
					setReject(Integer.parseInt(param.getValue().getValueExpression()));
				}	
			}

			if(link.getHasFilterConstraint()){
			//setting only the first constraint
			setConstraint(link.getFilterConstraints().get(0).getExpression());
			}
	
		}
		// The columns are stored last and in every case, including when the link is null.
		setColumns(cols);
	}


	public final String getName()
	{
		return mProps.GetProperty((short)1).getString();
	}
	public final void setName(String Value)
	{
		mProps.SetProperty((short)1, Value);
	}

	/**
	 * Both link type 3 and every other type read collection slot 11, so the link type never
	 * changes the result.
	 */
	public final ArrayList<COutputColumn> getColumns()
	{
		ArrayList<COutputColumn> tempColumns = null;
		if(getLinkType()==3)
		{
			tempColumns=mProps.GetOutputCollection((short)11);
		}
		else
		{
			tempColumns=mProps.GetOutputCollection((short)11);
		}
		return tempColumns;
	}
	public final void setColumns(ArrayList<COutputColumn> Value)
	{		
		mProps.SetOutputCollection((short)11, Value);
	}

	public final String getConstraint()
	{
		return mProps.GetProperty((short)4).getString();
	}
	public final void setConstraint(String Value)
	{
		mProps.SetProperty((short)4, Value);
	}

	public final int getReject()
	{
		// Unlike the other getters, this goes through `GetProperty(short)`, which first maps the
		// key with `GetPropertyNumber` before reading the property.
		return (int)GetProperty((short)5).getLong();
	}
	public final void setReject(int Value)
	{
		mProps.SetProperty((short)5, Value);
	}

	public final boolean getRCP()
	{
		return mRCP;
	}
	public final void setRCP(boolean isRCP)
	{
		mRCP = isRCP;
	}
	
	public final int getRowLimit()
	{
		return (int)mProps.GetProperty((short)7).getLong();
	}
	public final void setRowLimit(int Value)
	{
		mProps.SetProperty((short)7, Value);
	}

	public final int Count()
	{
		    return mProps.Count();
	}

	/**
	 * Returns null when the mapped property number is zero or negative. For slot 5 (`Reject`), a
	 * property comparing equal to the empty string is set to 0 before it is returned.
	 */
	public final CProperty GetProperty(short propKey)
	{
			CProperty property = null;
			short propNumber = mProps.GetPropertyNumber(propKey);
	
			if (propNumber > 0)
			{
				property = mProps.GetProperty(propNumber);
				if (propNumber == 5 && property.equals(""))
				{
					property.setLong(0);
				}
			}
	
			return property;
	}
	
	public final int getLinkType()
	{
		return (int)mProps.GetProperty((short)17).getLong();
	}
	public final void setLinkType(int Value)
	{
		mProps.SetProperty((short)17, Value);
	}
	
	/**
	 * Only the exact text "REJECT" gives type 3; any other value, null included, gives 1.
	 */
	public final void setLinkType(String linkType)
	{
		if("REJECT".equals(linkType))
		{
			mProps.SetProperty((short)17, 3);
		}
		else
		{
			mProps.SetProperty((short)17, 1);
		}
		
	}

	/**
	 * Returns true only when the constraint and every column prepare without error. Each failure
	 * adds message 3005, naming this link, to `colErrors`. `bChanged` is only ever set to true
	 * here, so the caller must start it at false.
	 */
	public final boolean PrepareCompile(CSuggest oParser, CPreCompileErrCol colErrors, RefObject<Boolean> bChanged, boolean bValidateOnly)
	{
		boolean prepared = false, bColChanged;
		ArrayList<COutputColumn> objColumns = null;
		CInfoGenerator objInfoGenerator = null;
		boolean bParserGenActive = false;
		boolean bAllowEmpty = false;
		boolean bRet = false;

		CPreCompileErrCol colColumnErrors = new CPreCompileErrCol();
		CPreCompileErrCol colConstrErrors = new CPreCompileErrCol();

		// Validate all of the columns, but only allow one to be null
		prepared = true;

		bColChanged = false;
		RefObject<Boolean> colChangedRef = new RefObject<Boolean> (bColChanged);
		// The constraint is checked first, and its failure only clears `prepared`, so the columns
		// are still validated and report their own errors in the same pass.
		bRet = PreCompileConstraint(oParser,colConstrErrors,colChangedRef, bValidateOnly);
		bColChanged = colChangedRef.argValue;

		if (bColChanged)
		{
			bChanged.argValue = true;
		}

		if (! bRet) // failed
			{
			colErrors.CreateAndAdd("CTrxOutput", null, null, LocaleHandler.Message((short)3005, getName(), colConstrErrors.ToString_Renamed( ", ")), (short)0);
			prepared = false;
			}
		// In validate-only mode the info generator is never fetched, so `objInfoGenerator` stays
		// null and no output or column is sent to it.
		if (bValidateOnly)
		{
			bParserGenActive = false; // can't start anything yet
		}
		else
		{
			objInfoGenerator = oParser.getInfoGenerator();
			bParserGenActive = objInfoGenerator.getActivated();
		}

		if (bParserGenActive)
		{
			objInfoGenerator.StartOutput(this);
		}

		objColumns = getColumns();

		// `allowEmptyRef` carries the value returned by one column's `PrepareCompile` into the
		// next column's call. This is how an earlier column can stop later columns from being
		// empty.
		bAllowEmpty = true;
		for (COutputColumn objCol : objColumns)
		{
			bColChanged = false;
			colColumnErrors = new CPreCompileErrCol();
			RefObject<Boolean> allowEmptyRef = new RefObject<Boolean> (bAllowEmpty);
			bRet = objCol.PrepareCompile(oParser, CSuggest.ExpressionLocation.locOutputColumn, colColumnErrors, colChangedRef,allowEmptyRef, bValidateOnly);
			bColChanged = colChangedRef.argValue;
			bAllowEmpty = allowEmptyRef.argValue;

			if (bColChanged)
			{
				bChanged.argValue = true;
			}

			if (! bRet)
			{
				colErrors.CreateAndAdd("CTrxOutput",null,null,LocaleHandler.Message((short)3005, getName(), colColumnErrors.ToString_Renamed( ", ")), (short)1);
				prepared = false;
			}

			// Columns that fail are reported but never passed to `AddOutputColumn`.
			if (bRet && bParserGenActive) // not in validation && succeeded
				{
				objInfoGenerator.AddOutputColumn(objCol);
				}
		}


		return prepared;

	}

	/**
	 * Prepares a lookup output link. `bChanged` is reset to false first, and the info generator is
	 * consulted even in validate-only mode. Every column is prepared with allow-empty false,
	 * because a fresh reference starting at false is made on each pass.
	 */
	public final boolean PrepareCompile(CSuggest oParser, CPreCompileErrCol colErrors, RefObject<Boolean> bChanged, boolean bValidateOnly,
		HashMap<String, String> ParserInputColumns, ArrayList<String> RefKeyCols, ArrayList<String> RefKeyColsUsed)
	{
		boolean prepared = false, bColChanged;
		CInfoGenerator objInfoGenerator = null;
		boolean bParserGenActive = false;
		boolean bAllowEmpty = false;
		boolean bRet = false;

		CPreCompileErrCol colColumnErrors = new CPreCompileErrCol();

		HashMap<String, String> dictExpressionList = new HashMap<String, String>();
		String ThisDrv = null;

		bChanged.argValue = false;

		objInfoGenerator = oParser.getInfoGenerator();
		bParserGenActive = objInfoGenerator.getActivated();
		if (bParserGenActive)
		{
			objInfoGenerator.StartLookupOutput(this);
		}

		// The input columns are loaded before the loop, so every column derivation is parsed with
		// them available.
		oParser.LoadInputColumns(ParserInputColumns);

		// Validate all of the columns, but only allow one to be null
		prepared = true;
		bAllowEmpty = false;

		for (COutputColumn objCol : getColumns())
		{
			bColChanged = false;
			colColumnErrors = new CPreCompileErrCol();
			RefObject<Boolean> allowEmptyRef = new RefObject<Boolean> (bAllowEmpty);
			RefObject<Boolean> colChangedRef = new RefObject<Boolean> (bColChanged);
			bRet = objCol.PrepareCompile(oParser, CSuggest.ExpressionLocation.locOutputColumn, colColumnErrors,
				colChangedRef, allowEmptyRef, bValidateOnly);
			bColChanged = colChangedRef.argValue;

			if (bColChanged)
			{
				bChanged.argValue = true;
			}

			if (! bRet)
			{
				colErrors.CreateAndAdd("CTrxOutput", null,null,LocaleHandler.Message((short)3005, getName(), colColumnErrors.ToString_Renamed( ", ")), (short)1);
				prepared = false;
			}

			if (bRet)
			{
				// Each non-empty parsed derivation must be unique and must equal the column's
				// source column. For example, if columns A and B both derive "in.Key", A is kept
				// in the map and B gets message 3175. A column whose derivation differs from its
				// source gets message 3184.
				ThisDrv = objCol.getParsedDerivation();
				if (! DotNetToJavaStringHelper.isNullOrEmpty(ThisDrv))
				{
					if (dictExpressionList.containsKey(ThisDrv))
					{
						colErrors.CreateAndAdd("CTrxOutput",null,null,LocaleHandler.Message((short)3175, objCol.getName(), ThisDrv), (short)1);
						prepared = false;
						bRet = false;
					}
					else
					{
						dictExpressionList.put(ThisDrv, objCol.getName());
					}

					// check it's using the derivation it started with
					if (! ThisDrv.equals(objCol.getsourceColumn()))
					{
						colErrors.CreateAndAdd("CTrxOutput",null,null,LocaleHandler.Message((short)3184), (short)1);
						prepared = false;
						bRet = false;
					}
					// add to keys used
					if (RefKeyCols != null)
					{
						if (RefKeyCols.contains(ThisDrv))
						{
							if (! RefKeyColsUsed.contains(ThisDrv))
							{
								RefKeyColsUsed.add(ThisDrv);
							}
						}
					}
				}
			}

			// A duplicate or mismatched derivation sets `bRet` to false, so that column is kept
			// out of the generator even though the column itself parsed.
			if (bRet && bParserGenActive) // not in validation && succeeded
			{
				objInfoGenerator.AddOutputColumn(objCol);
			}
		}

		return prepared;

	}

	/**
	 * Parses the stored constraint in constraint context and returns whether it is usable,
	 * allowing the parser to carry on past some errors. A hard failure adds message 3004 with the
	 * parser's description. The results are written back only outside validate-only mode, with
	 * `bChanged` taking `StoreConstraint`'s result.
	 */
	private boolean PreCompileConstraint(CSuggest objParser,
			CPreCompileErrCol colErrors,
			RefObject<Boolean> bChanged,
			boolean bValidateOnly)
		{
		boolean valid = false;
		String strConstraint = null;
		String strParsedExpr = null;
		HashMap<String, String> cInputColsUsed = null;
		HashMap<String, String> cTransformsUsed = null;
		HashMap<String, String> cRoutinesUsed = null;
		HashMap<String, String> cStageVarsUsed = null;
		HashMap<String, String> cLoopVarsUsed = null;
		short nCols = 0;
		short i = 0;
		objParser.setContext(CSuggest.ExpressionLocation.locConstraint);

		strConstraint = mProps.GetProperty((short)4).getString();
		valid = objParser.Validate(strConstraint);

		if (! valid)
		{
			// the parser can still keep going if it thinks it can
			valid = objParser.getError().ContinuePreCompile();
		}

		if (! valid)
		{
			colErrors.CreateAndAdd("CTrxOutput",null,null, LocaleHandler.Message((short)3004, strConstraint, objParser.getError().getDescription()), (short)0);

			// Set the parsed derivation to something *wrong* so it is never empty.
			strParsedExpr = "#<>~" + strConstraint;
			// With every operand map null, `StoreConstraint` produces empty strings for all the
			// used-operand properties, so values stored from an earlier successful parse are
			// cleared.
			cInputColsUsed = null;
			cTransformsUsed = null;
			cRoutinesUsed = null;
		}
		else
		{
			strParsedExpr = objParser.getExpression();
			// Each call asks the parser for the names of one kind of operand it met in the
			// expression; the map keys become the stored lists.
			cInputColsUsed = objParser.getOperandsUsed(7);
			cTransformsUsed = objParser.getOperandsUsed(5);
			cRoutinesUsed = objParser.getOperandsUsed(4);
			cStageVarsUsed = objParser.getOperandsUsed(14);
			cLoopVarsUsed = objParser.getOperandsUsed(16);
		}

		if (! bValidateOnly)
		{
			bChanged.argValue = StoreConstraint(strConstraint,
				strParsedExpr, cInputColsUsed, cTransformsUsed,
				cRoutinesUsed, cStageVarsUsed, cLoopVarsUsed);
		}

		return valid;
	}

	/**
	 * Joins the keys of each map with ';' in `HashMap` iteration order, so the order within a list
	 * is not fixed. Routines and transforms are joined by a backslash, as are stage and loop
	 * variables. For example, routines {R1} with transforms {T1} give "R1\T1", while transforms
	 * {T1} alone give "\T1". The leading backslash keeps the position meaningful. Returns true if
	 * any stored property was rewritten.
	 */
	public final boolean StoreConstraint(String SourceExpr, String ParsedExpr, HashMap<String, String> cInputColsUsed, HashMap<String, String> cTransformsUsed, HashMap<String, String> cRoutinesUsed, HashMap<String, String> cStageVarsUsed, HashMap<String, String> cLoopVarsUsed)
	{
		boolean changed = false;
		String strTransforms = null;
		String strRoutines = null;
		String strInputCols = null;
		String strSep = null;
		String strStoredVal = null;
		String strTransRoutProp = null;
		String strStageVars = null;
		String strLoopVars = null;
		String strStageLoopProp = null;

		changed = false;
		strTransforms = "";
		strRoutines = "";
		strInputCols = "";
		strStageVars = "";
		strLoopVars = "";

		strStageLoopProp = "";
		strTransRoutProp = "";

		// Create strings from the passed params.
		// Input Columns
		if (cInputColsUsed != null)
			{
			strSep = "";
			for (String vItemInColl : cInputColsUsed.keySet())
				{
				strInputCols += strSep+vItemInColl;
				strSep = ";";
				}
			}

		// Transforms
		if (cTransformsUsed != null)
			{
			strSep = "";
			for (String vItemInColl : cTransformsUsed.keySet())
				{
				strTransforms += strSep+vItemInColl;
				strSep = ";";
				}
			}

		// Routines
		if (cRoutinesUsed != null)
			{
			strSep = "";
			for (String vItemInColl : cRoutinesUsed.keySet())
				{
				strRoutines += strSep+vItemInColl;
				strSep = ";";
				}
			}
			if ((! DotNetToJavaStringHelper.isNullOrEmpty(strRoutines)) || (! DotNetToJavaStringHelper.isNullOrEmpty(strTransforms)))
			{
				 // backslash separates routines from transforms
				strTransRoutProp = strRoutines;
				if (! DotNetToJavaStringHelper.isNullOrEmpty(strTransforms))
				{
					strTransRoutProp += '\\' + strTransforms;
				}
			}

		// StageVars
		if (cStageVarsUsed != null)
			{
			strSep = "";
			for (String vItemInColl : cStageVarsUsed.keySet())
				{
				strStageVars += strSep+vItemInColl;
				strSep = ";";
				}
			}

		// LoopVars
		if (cLoopVarsUsed != null)
			{
			strSep = "";
			for (String vItemInColl : cLoopVarsUsed.keySet())
				{
				strLoopVars += strSep+vItemInColl;
				strSep = ";";
				}
			}

		// construct the StageLoop property value
		if (! DotNetToJavaStringHelper.isNullOrEmpty(strStageVars) || ! DotNetToJavaStringHelper.isNullOrEmpty(strLoopVars))
			{
				strStageLoopProp = strStageVars;
				if (! DotNetToJavaStringHelper.isNullOrEmpty(strLoopVars))
					{
						// backslash separates stage vars from loop vars
						strStageLoopProp += '\\' + strLoopVars;
					}
			}

		strStoredVal = mProps.GetProperty((short)4).getString();
		// Each property is rewritten only when its text differs, so storing the same constraint
		// twice returns false the second time.
		if ( ! SourceExpr.equals(strStoredVal) )
			{
				mProps.SetProperty((short)4, SourceExpr);
				changed = true;
			}

		strStoredVal = mProps.GetProperty((short)8).getString();
		if (! ParsedExpr.equals(strStoredVal) )
			{
				mProps.SetProperty((short)8, ParsedExpr);
				changed = true;
			}
		strStoredVal = mProps.GetProperty((short)9).getString();
		if (! strInputCols.equals(strStoredVal) )
			{
				mProps.SetProperty((short)9, strInputCols);
				changed = true;
			}

		strStoredVal = mProps.GetProperty((short)10).getString();
		// strTransRoutProp stays empty when there are neither routines nor transforms.
		if (! strStoredVal.equals(strTransRoutProp) )
			{
				mProps.SetProperty((short)10, strTransRoutProp);
				changed = true;
			}

		strStoredVal = mProps.GetProperty((short)13).getString();
		if (! strStoredVal.equals(strStageLoopProp))
			{
				mProps.SetProperty((short)13, strStageLoopProp);
				changed = true;
			}

		return changed;
	}

	
	/**
	 * Always returns null.
	 */
	public final Object GetCallbackInstance()
	{
		return null;
	}

} // class CTrxOutput
