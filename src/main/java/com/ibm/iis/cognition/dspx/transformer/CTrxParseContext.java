/*
 * Holds the mutable state for parsing one expression: which kind of expression it is, an error
 * label, flags such as straight assignment and if-then-else, the current output link number, and
 * the target's declaration, type and name. `InitContext` prepares this state before an expression
 * is parsed, and `ClearContext` returns it to a neutral state. The input-column flag is
 * three-state, and its "not an input column" state can only be reached from "is an input column".
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;

public class CTrxParseContext
{
	/**
	 * The numeric value of each constant is its ordinal, so reordering the constants changes every
	 * stored number. `forValue` throws `ArrayIndexOutOfBoundsException` for values outside 0 to 9.
	 */
	public enum ParseContext
	{
		Parse_None, Parse_StageVarInit, Parse_StageVar, Parse_LoopVarInit, 
		Parse_LoopVar, Parse_LoopCondition, Parse_OutputColumn, 
		Parse_InputLinkCondition, Parse_OutputLinkConstraint, Parse_TriggerArg;

		public int getValue()
		{
			return this.ordinal();
		}

		public static ParseContext forValue(int value)
		{
			return values()[value];
		}
	}

	/**
	 * Starts as `Parse_None`, the first constant.
	 */
	private ParseContext mParseContext=ParseContext.values()[0];
	private String mErrorContext;
	private boolean mStraightAssignment;
	private short mInputColumn;
	private boolean mInIfThenElse;
	private boolean mSetNullAdded;
	private short mCurOutLinkNum;
	private String mVarDec;
	private String mTargetType;
	private CTrxGenIVar.IVARSection mIntVarSection = CTrxGenIVar.IVARSection.values()[0];
	private String mTargetName;


	private ArrayList<String> mNumberDecSource;

	// States of mInputColumn: not set / is an input column / is not an input column
	private static final short PARSECONTEXT_INCOL_NOTSET = 0;
	private static final short PARSECONTEXT_INCOL_ISINCOL = 1;
	private static final short PARSECONTEXT_INCOL_ISNOTINCOL = 2;

	/**
	 * Passes -1 as the output link number, the same value `ClearContext` uses.
	 */
	public final void InitContext(ParseContext CurrentContext, String ErrorContext, String VarDec, String TargetType, String targetName, CTrxGenIVar.IVARSection IntVarSection)
	{
		InitContext(CurrentContext, ErrorContext, VarDec, TargetType, targetName, IntVarSection, (short)-1);
	}

	public final void InitContext(ParseContext CurrentContext, String ErrorContext, String VarDec, String TargetType, String targetName, CTrxGenIVar.IVARSection IntVarSection, short CurOutLinkNum)
	{
		mParseContext = CurrentContext;
		mErrorContext = ErrorContext;

		// Straight assignment starts true for a new expression, while `ClearContext` sets it
		// false.
		mStraightAssignment = true;
		mInputColumn = PARSECONTEXT_INCOL_NOTSET;
		mInIfThenElse = false;
		mSetNullAdded = false;

		mCurOutLinkNum = CurOutLinkNum;

		mVarDec = VarDec;
		mTargetType = TargetType;
		mTargetName = targetName;
		mIntVarSection = IntVarSection;

		// A fresh list replaces the old one, so a list obtained earlier from `GetNumberDecSource`
		// is no longer the context's list.
		mNumberDecSource = new ArrayList<String>();
	}

	public final void ClearContext()
	{
		// Strings are reset to empty text rather than null, so getters return "" after clearing.
		mParseContext = ParseContext.Parse_None;
		mErrorContext = "";

		mStraightAssignment = false;
		mInputColumn = PARSECONTEXT_INCOL_NOTSET;
		mInIfThenElse = false;
		mSetNullAdded = false;

		mCurOutLinkNum = -1;

		mVarDec = "";
		mTargetType = "";
		mTargetName = "";
		mIntVarSection = CTrxGenIVar.IVARSection.IVAR_Init;

		mNumberDecSource = new ArrayList<String>();
	}

	// The parsing context currently being processed
	public final ParseContext getCurrentContext()
	{
		return mParseContext;
	}

	public final String getErrorContext()
	{
		return mErrorContext;
	}
	public final void setErrorContext(String Value)
	{
		mErrorContext = Value;
	}

	public final boolean getStraightAssignment()
	{
		return mStraightAssignment;
	}
	public final void setStraightAssignment(boolean Value)
	{
		mStraightAssignment = Value;
	}

	public final boolean getInIfThenElse()
	{
		return mInIfThenElse;
	}
	public final void setInIfThenElse(boolean Value)
	{
		mInIfThenElse = Value;
	}

	public final boolean getSetNullAdded()
	{
		return mSetNullAdded;
	}
	public final void setSetNullAdded(boolean Value)
	{
		mSetNullAdded = Value;
	}

	public final short getCurOutLinkNum()
	{
		return mCurOutLinkNum;
	}
	public final void setCurOutLinkNum(short Value)
	{
		mCurOutLinkNum = Value;
	}

	public final String getVarDec()
	{
		return mVarDec;
	}
	public final void setVarDec(String Value)
	{
		mVarDec = Value;
	}

	public final String getTargetType()
	{
		return mTargetType;
	}
	public final void setTargetType(String Value)
	{
		mTargetType = Value;
	}

	public final String gettargetName()
	{
		return mTargetName;
	}
	public final void settargetName(String Value)
	{
		mTargetName = Value;
	}

	public final CTrxGenIVar.IVARSection getIntVarSection()
	{
		return mIntVarSection;
	}
	public final void setIntVarSection(CTrxGenIVar.IVARSection Value)
	{
		mIntVarSection = Value;
	}

	public final void SetInputColumnStateClear()
	{
		mInputColumn = PARSECONTEXT_INCOL_NOTSET;
	}
	public final boolean InputColumnStateClear()
	{
		return mInputColumn == PARSECONTEXT_INCOL_NOTSET;
	}
	public final void SetInputColumnStateIsCol()
	{
		mInputColumn = PARSECONTEXT_INCOL_ISINCOL;
	}
	public final boolean InputColumnStateIsCol()
	{
		return mInputColumn == PARSECONTEXT_INCOL_ISINCOL;
	}
	/**
	 * Only moves from "is an input column" to "not an input column". From "not set" the state
	 * stays "not set", and a repeated call leaves "not an input column" unchanged.
	 */
	public final void SetInputColumnStateIsNotCol()
	{
		if (mInputColumn == PARSECONTEXT_INCOL_ISINCOL)
		{
			mInputColumn = PARSECONTEXT_INCOL_ISNOTINCOL;
		}
	}
	public final boolean InputColumnStateIsNotCol()
	{
		return mInputColumn == PARSECONTEXT_INCOL_ISNOTINCOL;
	}

	/**
	 * Returns the context's own list, so a caller's additions are held here until the next
	 * `InitContext` or `ClearContext` replaces it.
	 */
	public final ArrayList<String> GetNumberDecSource()
	{
		return mNumberDecSource;
	}
}
