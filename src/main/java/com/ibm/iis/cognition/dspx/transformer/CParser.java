/*
 * Validates and rewrites expression strings with a recursive-descent parser over a CTokenizer,
 * returning a normalized text copy of the expression, an error number and, for the info generator,
 * a binary tree of CTreeNode objects. Init must run before parsing; the constructor runs it for
 * syntax type 2. Functions, transforms and variables are registered through the Add methods, which
 * hand them to the tokenizer's symbol table. Verify, VerifyLiteral and ScanToPoint each reset the
 * shared state (lookahead token, error object, tree root, operand lists), then descend from
 * Expression through one method per operator level down to OperandF. Operands of some token types
 * are recorded per type during a parse and read back through getOperandsUsed.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;
import java.util.HashMap;

public class CParser
{
	/**
	 * Lookahead token: every parse method reads it on entry and leaves it on the first token it
	 * did not consume.
	 */
	private CToken mToken;
	/**
	 * Replaced by the tokenizer's last-error object after each GetNext, so getError returns
	 * whichever object was current at the end of the last parse.
	 */
	private CParseError mError;
	private CTokenizer mLex;
	/**
	 * Root of the most recently completed subtree; PushNode clears it and PopNode makes the
	 * operator node the new root.
	 */
	private CTreeNode mCurrentNode;
	private boolean mParsingOutput;
	private boolean mParsingBrk;
	private String mFunctionName;
	/**
	 * Set to 1 when a function's argument list opens and to argument count plus one after it, so a
	 * scan that stops inside the list leaves the position readable.
	 */
	private short mArgumentNum;
	private boolean mEmptyExpr;
	/**
	 * Business analyst routines, keyed by name; kept apart from the tokenizer's symbol table and
	 * used only by the three BA methods.
	 */
	private HashMap<String, CSymbolEntry> mBARoutines = new HashMap<String, CSymbolEntry>();
	private short mSyntaxType;
	private String mstrParsedExpr;
	/**
	 * Keyed by the token type as a decimal string (the seven types 20, 31, 30, 29, 38, 41, 40);
	 * each inner map holds the operand names seen in the last parse.
	 */
	private HashMap<String, HashMap<String, String>> mcolOfColsOfOpsUsed = new HashMap<String, HashMap<String, String>>();
	/**
	 * Only types 20, 38, 41 and 40 have an entry here; OperandF uses it to add each name of those
	 * types to the matching collection once.
	 */
	private HashMap<String, HashMap<String, String>> mcolOfDictOfOpsUsed = new HashMap<String, HashMap<String, String>>();
	private CInfoGenerator mInfoGenerator = new CInfoGenerator();
	private boolean mSupportXMLGen;

	/** 
	 Creates a new CParser object.
	*/
	public CParser(boolean nlsOn)
	{
		// Create fresh context objects
		mError = new CParseError();
		mLex = new CTokenizer();
		mParsingOutput = false;
		mEmptyExpr = true;
		// Default OK to have empty expression
		String strCollectionKey = null;
		// Entries are created once here and only emptied afterwards, so getOperandsUsed hands out
		// the same map object across parses.
		strCollectionKey = String.valueOf(20);
		HashMap<String, String> OperandCollection = new HashMap<String, String>();
		mcolOfColsOfOpsUsed.put(strCollectionKey, OperandCollection);
		HashMap<String, String> OperandHashMap = new HashMap<String, String>();
		mcolOfDictOfOpsUsed.put(strCollectionKey, OperandHashMap);
		strCollectionKey = String.valueOf(31);
		OperandCollection = new HashMap<String, String>();
		mcolOfColsOfOpsUsed.put(strCollectionKey, OperandCollection);
		strCollectionKey = String.valueOf(30);
		OperandCollection = new HashMap<String, String>();
		mcolOfColsOfOpsUsed.put(strCollectionKey, OperandCollection);
		strCollectionKey = String.valueOf(29);
		OperandCollection = new HashMap<String, String>();
		mcolOfColsOfOpsUsed.put(strCollectionKey, OperandCollection);
		strCollectionKey = String.valueOf(38);
		OperandCollection = new HashMap<String, String>();
		mcolOfColsOfOpsUsed.put(strCollectionKey, OperandCollection);
		OperandHashMap = new HashMap<String, String>();
		mcolOfDictOfOpsUsed.put(strCollectionKey, OperandHashMap);
		strCollectionKey = String.valueOf(41);
		OperandCollection = new HashMap<String, String>();
		mcolOfColsOfOpsUsed.put(strCollectionKey, OperandCollection);
		OperandHashMap = new HashMap<String, String>();
		mcolOfDictOfOpsUsed.put(strCollectionKey, OperandHashMap);
		strCollectionKey = String.valueOf(40);
		OperandCollection = new HashMap<String, String>();
		mcolOfColsOfOpsUsed.put(strCollectionKey, OperandCollection);
		OperandHashMap = new HashMap<String, String>();
		mcolOfDictOfOpsUsed.put(strCollectionKey, OperandHashMap);
		// Syntax type 2 also turns on XML support, so a new parser attaches itself to the info
		// generator.
		Init(Short.valueOf((short) 2),true);
	}

	/** 
	 Set the parse context to the given syntax type
	 @param nSyntaxType The syntax type to initialise the tokenizer and error table for
	@return True if initialisation succeeded, false otherwise
	*/
	public final boolean Init(Short nSyntaxType)
	{
		return Init(nSyntaxType,true);
	}
	/** 
	 Set the parse context to the given syntax type
	 @param nSyntaxType The syntax type to initialise the tokenizer and error table for
	@param activateInfoGen Whether the info generator is activated
	@return True if initialisation succeeded, false otherwise
	*/
	public final boolean Init(Short nSyntaxType, boolean activateInfoGen)
	{
		boolean tempInit;
		mSyntaxType = nSyntaxType;
		// XML generation is supported only for syntax type 2; setGenerateXML has no effect for any
		// other type.
		mSupportXMLGen = nSyntaxType.shortValue() == 2;
		if (mSupportXMLGen)
			mInfoGenerator.setParser(this);
		mInfoGenerator.setActivated(activateInfoGen);
		// The error table is initialised only if the tokenizer accepted the syntax type; a false
		// return leaves the error object unchanged.
		tempInit = mLex.Init(nSyntaxType);
		if (tempInit)
			tempInit = mError.Init(nSyntaxType);
		return tempInit;
	}
	/** 
	 Handle for allowing the parser to report if empty expressions are ok or not
	 @return A boolean indicating the current empty expression state of the parser
	*/
	public final boolean getAllowEmptyExpression()
	{
		return mEmptyExpr;
	}
	public final void setAllowEmptyExpression(boolean Value)
	{
		mEmptyExpr = Value;
	}
	/** 
	 Handle for allowing the parser to report if names should be sanity checked
	 @return A boolean indicating the current checknames state of the parser
	*/
	public final boolean getChecknames()
	{
		return mLex.getChecknames();
	}
	public final void setChecknames(boolean Value)
	{
		mLex.setChecknames(Value);
	}
	public final short getCurrentArgumentNum()
	{
		return mArgumentNum;
	}
	/** 
	 Handle for allowing the parser to report what function it is currently processing
	 @return A String containing the name of the function currently being processed, empty string if no
	function is being processed.
	*/
	public final String getCurrentFunctionName()
	{
		return mFunctionName;
	}
	/** 
	 Handle for allowing an error object to handle and interpret the last error that occured
	 @return An object containing the last error that occured
	*/
	public final CParseError getError()
	{
		return mError;
	}
	/** 
	 Public interface for determining how many single tokens of a certain type will be allowed
	 in analyzed expressions
	 @param tokType The type to analyze
	@return The count reported by the tokenizer for the given token type
	*/
	public final int getOperandCount(short tokType)
	{
		return mLex.getOperandCount(tokType);
	}
	/** 
	 Handle for getting the output of the parser.  This parser builds/parses expressions into
	 a (possibly modified) version of the expression passed in.
	 @return A String containing the expression generated/formatted by the last run of the parser
	*/
	public final String getParsedExpression()
	{
		return mstrParsedExpr;
	}
	/** 
	 Handle for allowing the parser/tokenizer to report if it is currently in the output section
	 @return A boolean indicating the current output state of the parser
	*/
	public final boolean getParsingOutput()
	{
		return mParsingOutput;
	}
	public final void setParsingOutput(boolean Value)
	{
		mParsingOutput = Value;
	}
	/** 
	 Handle for allowing the parser to report if it is currently parsing a breakpoint expression or not
	 @return A boolean indicating the current breakpoint state of the parser
	*/
	public final boolean getParsingBreakpoint()
	{
		return mParsingBrk;
	}
	public final void setParsingBreakpoint(boolean Value)
	{
		mParsingBrk = Value;
	}
	public final CInfoGenerator getInfoGenerator()
	{
		return mInfoGenerator;
	}
	public final void setGenerateXML(boolean Value)
	{
		if (mSupportXMLGen)
		{
			mInfoGenerator.setActivated(Value);
			if (Value)
				mInfoGenerator.Reset_Renamed();
		}
	}
	/**
	 * Returns the live map for the seven recorded types and null for any other type; the map is
	 * emptied at the start of the next parse.
	 */
	public final HashMap<String, String> getOperandsUsed(short OperandType)
	{
		HashMap<String, String> tempOperandsUsed = null;
		String strCollectionKey = null;
		if (OperandType == 20 || OperandType == 31 || OperandType == 30 || OperandType == 29 || OperandType == 38 || OperandType == 41 || OperandType == 40)
		{
			strCollectionKey = String.valueOf(OperandType);
			tempOperandsUsed = mcolOfColsOfOpsUsed.get(strCollectionKey);
		}
		return tempOperandsUsed;
	}
	public final void SetNLSState(boolean NLSOn)
	{
		mInfoGenerator.SetNLSState(NLSOn);
	}
	/**
	 * These overloads default ReturnType and CallName to empty strings, the argument list to null
	 * and bHidden to false.
	 */
	public final boolean AddFunction(short nType, String newFunction, String newFuncCategory, short newMinArgs, short newMaxArgs, ArrayList<CNameType> cArgs, String ReturnType, String CallName)
	{
		return AddFunction(nType, newFunction, newFuncCategory, newMinArgs, newMaxArgs, cArgs, ReturnType, CallName, false);
	}
	public final boolean AddFunction(short nType, String newFunction, String newFuncCategory, short newMinArgs, short newMaxArgs, ArrayList<CNameType> cArgs, String ReturnType)
	{
		return AddFunction(nType, newFunction, newFuncCategory, newMinArgs, newMaxArgs, cArgs, ReturnType, "", false);
	}
	public final boolean AddFunction(short nType, String newFunction, String newFuncCategory, short newMinArgs, short newMaxArgs, ArrayList<CNameType> cArgs)
	{
		return AddFunction(nType, newFunction, newFuncCategory, newMinArgs, newMaxArgs, cArgs, "", "", false);
	}
	public final boolean AddFunction(short nType, String newFunction, String newFuncCategory, short newMinArgs, short newMaxArgs)
	{
		return AddFunction(nType, newFunction, newFuncCategory, newMinArgs, newMaxArgs, null, "", "", false);
	}
	public final boolean AddFunction(short nType, String newFunction, String newFuncCategory, short newMinArgs, short newMaxArgs, ArrayList<CNameType> cArgs, String ReturnType, String CallName, boolean bHidden)
	{
		boolean tempAddFunction = false;
		// A null entry from the tokenizer means the function was not added; error 14 is then
		// recorded with the function name and false returned.
		CSymbolEntry oNewWord = mLex.AddFunction(nType, newFunction, newFuncCategory, newMinArgs, newMaxArgs, cArgs, ReturnType, CallName, bHidden);
		if (oNewWord == null)
		{
			mError.SetError(14, null, newFunction);
			tempAddFunction = false;
		}
		else
			tempAddFunction = true;
		return tempAddFunction;
	}
	public final boolean AddTransform(String newTransform, String newDefinition, String newTransformCategory, String newReturnType, ArrayList<CNameType> newcolArgs)
	{
		boolean tempAddTransform = false;
		// On rejection error 31 is recorded with the transform name.
		CSymbolEntry oNewWord = mLex.AddTransform(newTransform, newDefinition, newTransformCategory, newReturnType, newcolArgs);
		if (oNewWord == null)
		{
			mError.SetError(31, null, newTransform);
			tempAddTransform = false;
		}
		else
			tempAddTransform = true;
		return tempAddTransform;
	}
	public final boolean AddVariable(String VariableName, String VariableCategory, short tokType)
	{
		return AddVariable(VariableName, VariableCategory, tokType, null);
	}
	public final boolean AddVariable(String VariableName, String VariableCategory, short tokType, ArrayList<CSuggest.ExpressionLocation> invalidSymbolContexts)
	{
		boolean tempAddVariable = false;
		CSymbolEntry oNewWord = null;
		short nErrorVal = 0;
		// The error number for a rejected name depends on the token type, via GetErrorNumber; on
		// success each listed context is marked invalid on the new symbol entry.
		CSuggest.ExpressionLocation eContext = CSuggest.ExpressionLocation.forValue(0);
		tempAddVariable = true;
		oNewWord = mLex.AddWord(VariableName, VariableCategory, tokType);
		if (oNewWord == null)
		{
			nErrorVal = GetErrorNumber(tokType);
			mError.SetError(nErrorVal, null, VariableName);
			tempAddVariable = false;
		}
		else
		{
			if (invalidSymbolContexts != null)
			{
				for (CSuggest.ExpressionLocation vContext : invalidSymbolContexts)
				{
					// The context is rebuilt from its integer value before being applied to the
					// symbol.
					eContext = CSuggest.ExpressionLocation.forValue(Integer.valueOf(vContext.getValue()));
					oNewWord.SetContextValidity(eContext, false);
				}
			}
		}
		return tempAddVariable;
	}
	public final void ClearTokens(short TokenType)
	{
		mLex.ClearType(TokenType);
	}
	public final Object FindString(String sStem)
	{
		return mLex.FindString(sStem);
	}
	/** 
	 Parse the expression passed in to the point passed in
	 @param newExpr The expression to parse
	@param ScanLimit The position up to which the expression is scanned
	@return The state in which validation would be expecting a token next (i.e. start = beginning, operator = after
	an operator)
	*/
	public final int ScanToPoint(String newExpr, int ScanLimit)
	{
		// Parses only up to ScanLimit and discards both the rebuilt text and the operand lists;
		// only the error object's expect state is returned.
		int tempScanToPoint = 0;
		mstrParsedExpr = "";
		ClearOperandsUsedLists();
		// Reset because a scan that stops inside an argument list leaves these set for
		// getCurrentFunctionName and getCurrentArgumentNum.
		mFunctionName = "";
		mArgumentNum = 0;
		mLex.SetInput(newExpr, ScanLimit);
		mError.Clear();
		// GetNext is passed 2 at the start of an expression and after operators or openers, 3
		// after a completed operand and 1 just after a function name.
		mToken = mLex.GetNext((short) 2);
		mError = mLex.GetLastError();
		if (! mError.getOccurred())
			Expression();
		mstrParsedExpr = "";
		ClearOperandsUsedLists();
		tempScanToPoint = mError.getExpectState();
		mCurrentNode = null;
		return tempScanToPoint;
	}
	/** 
	 Verify that the expression passed in parses correctly.
	 @param newExpr The expression object to break apart
	@return The error number, or zero if the expression parsed correctly
	*/
	public final int Verify(String newExpr)
	{
		// Returns 0 on success; mstrParsedExpr keeps the rebuilt text for getParsedExpression.
		int tempVerify = 0;
		int i = 0;
		int iMax = 0;
		mstrParsedExpr = "";
		ClearOperandsUsedLists();
		mLex.SetInput(newExpr, -1);
		mError.Clear();
		// Empty or null input reads no tokens; it fails with error 35 only when empty expressions
		// are disallowed.
		if ((newExpr == null) || newExpr.isEmpty())
		{
			if (! mEmptyExpr)
				mError.SetError(35);
		}
		else
		{
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (mError.ContinueValidation())
				mstrParsedExpr = Expression();
		}
		if (mError.getOccurred())
			tempVerify = mError.getNumber();
		else
			tempVerify = 0;
		// The tree root is passed to the info generator before being cleared, so no tree survives
		// into the next call.
		if (mInfoGenerator.getActivated())
			mInfoGenerator.GetParseTree(mCurrentNode, mstrParsedExpr);
		mCurrentNode = null;
		return tempVerify;
	}
	/** 
	 Verify that the expression passed in parses correctly as a literal.
	 @param newExpr The expression object to break apart
	@param bAllowFunctionCall Whether a SetNull() call is accepted
	@return The error number, or zero if the expression parsed correctly as a literal
	*/
	public final int VerifyLiteral(String newExpr, boolean bAllowFunctionCall)
	{
		// Parses like Verify, then, if parsing succeeded, classifies the tree root to decide
		// whether the whole expression is a single literal.
		int tempVerifyLiteral = 0;
		int i = 0;
		int iMax = 0;
		CToken oKey = null;
		int lTokType = 0;
		mstrParsedExpr = "";
		ClearOperandsUsedLists();
		mLex.SetInput(newExpr, -1);
		mError.Clear();
		if ((newExpr == null) || newExpr.isEmpty())
		{
			if (! mEmptyExpr)
				mError.SetError(35);
		}
		else
		{
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (mError.ContinueValidation())
				mstrParsedExpr = Expression();
		}
		if (mError.getOccurred())
			tempVerifyLiteral = mError.getNumber();
		else
			tempVerifyLiteral = 0;
		if (mInfoGenerator.getActivated())
			mInfoGenerator.GetParseTree(mCurrentNode, mstrParsedExpr);
		// Check that the parsed expression is a literal
		if (tempVerifyLiteral == 0)
		{
			// A function call's root is the node keyed by its opening token (type 2) with the
			// function node on the left, so for "SetNull()" the checked type is the function's 22.
			if (mCurrentNode != null)
			{
				oKey = mCurrentNode.Key;
				if (oKey != null)
				{
					lTokType = oKey.TType;
					if ((lTokType == 2) && (mCurrentNode.Left_Node != null))
					{
						oKey = mCurrentNode.Left_Node.Key;
						if (oKey != null)
							lTokType = oKey.TType;
					}
				}
			}
			// Zero means no tree was built (for example empty input allowed), and the result stays
			// 0.
			if (lTokType > 0)
			{
				if (lTokType == 22)
				{
					// Only SetNull() may be used when function calls are allowed
					if (! bAllowFunctionCall)
						tempVerifyLiteral = 38;
					else
					{
						// With calls allowed, only the text SetNull() in any letter case passes;
						// any other function gives 39.
						if (newExpr.compareToIgnoreCase("SetNull()") != 0)
							tempVerifyLiteral = 39;
					}
				}
				else
					if ((lTokType == 39) || (lTokType == 17) || (lTokType == 33) || (lTokType == 16) || (lTokType == 34));
					else
						tempVerifyLiteral = 38;
			}
		}
		mCurrentNode = null;
		return tempVerifyLiteral;
	}
	/**
	 * Returns null when the first token is type 1, so Verify can leave mstrParsedExpr null.
	 */
	private String Expression()
	{
		String tempExpression = null;
		tempExpression = null;
		if (mToken.TType != 1)
		{
			tempExpression = Expr();
			if (! mError.ContinueValidation())
				return tempExpression;
		}
		// After a full Expr the input must be at token type 1; anything left over is error 6 at
		// that token, unless an earlier error already stands.
		if (mToken.TType != 1)
		{
			if (! mError.getOccurred())
				mError.SetError(6, null, null, mToken.StartPos, mToken.Length);
		}
		return tempExpression;
	}

	/**
	 * Lowest-precedence level: the operator levels chain Expr (type 7), Conditional (8), OperandA
	 * (9), OperandB (10), OperandC (11), OperandD (12) and OperandE (4), each looping on its own
	 * type and calling the next level for operands.
	 */
	private String Expr()
	{
		String tempExpr = null;
		tempExpr = null;
		CTreeNode oNewNode = null;
		tempExpr = Conditional();
		if (! mError.ContinueValidation())
			return tempExpr;
		while (mToken.TType == 7)
		{
			// Each binary operator is written back padded with one space on each side, whatever
			// spacing the input had.
			tempExpr = tempExpr + " " + mToken.TValue + " ";
			// PushNode takes the left operand's subtree; PopNode after the right operand completes
			// the node, so "a 7 b 7 c" builds ((a 7 b) 7 c), left-associative.
			oNewNode = PushNode(mCurrentNode);
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempExpr;
			tempExpr = tempExpr + Conditional();
			if (! mError.ContinueValidation())
				return tempExpr;
			PopNode(oNewNode);
		}
		return tempExpr;
	}

	private String Conditional()
	{
		String tempConditional = null;
		tempConditional = null;
		CTreeNode oNewNode = null;
		tempConditional = OperandA();
		if (! mError.ContinueValidation())
			return tempConditional;
		while (mToken.TType == 8)
		{
			tempConditional = tempConditional + " " + mToken.TValue + " ";
			oNewNode = PushNode(mCurrentNode);
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempConditional;
			tempConditional = tempConditional + OperandA();
			if (! mError.ContinueValidation())
				return tempConditional;
			PopNode(oNewNode);
		}
		return tempConditional;
	}

	private String OperandA()
	{
		String tempOperandA = null;
		tempOperandA = null;
		CTreeNode oNewNode = null;
		tempOperandA = OperandB();
		if (! mError.ContinueValidation())
			return tempOperandA;
		while (mToken.TType == 9)
		{
			tempOperandA = tempOperandA + " " + mToken.TValue + " ";
			oNewNode = PushNode(mCurrentNode);
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandA;
			tempOperandA = tempOperandA + OperandB();
			if (! mError.ContinueValidation())
				return tempOperandA;
			PopNode(oNewNode);
		}
		return tempOperandA;
	}

	private String OperandB()
	{
		String tempOperandB = null;
		tempOperandB = null;
		CTreeNode oNewNode = null;
		tempOperandB = OperandC();
		if (! mError.ContinueValidation())
			return tempOperandB;
		while (mToken.TType == 10)
		{
			tempOperandB = tempOperandB + " " + mToken.TValue + " ";
			oNewNode = PushNode(mCurrentNode);
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandB;
			tempOperandB = tempOperandB + OperandC();
			if (! mError.ContinueValidation())
				return tempOperandB;
			PopNode(oNewNode);
		}
		return tempOperandB;
	}

	private String OperandC()
	{
		String tempOperandC = null;
		tempOperandC = null;
		CTreeNode oNewNode = null;
		tempOperandC = OperandD();
		if (! mError.ContinueValidation())
			return tempOperandC;
		while (mToken.TType == 11)
		{
			tempOperandC = tempOperandC + " " + mToken.TValue + " ";
			oNewNode = PushNode(mCurrentNode);
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandC;
			tempOperandC = tempOperandC + OperandD();
			if (! mError.ContinueValidation())
				return tempOperandC;
			PopNode(oNewNode);
		}
		return tempOperandC;
	}

	private String OperandD()
	{
		String tempOperandD = null;
		tempOperandD = null;
		CTreeNode oNewNode = null;
		tempOperandD = OperandE();
		if (! mError.ContinueValidation())
			return tempOperandD;
		while (mToken.TType == 12)
		{
			tempOperandD = tempOperandD + " " + mToken.TValue + " ";
			oNewNode = PushNode(mCurrentNode);
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandD;
			tempOperandD = tempOperandD + OperandE();
			if (! mError.ContinueValidation())
				return tempOperandD;
			PopNode(oNewNode);
		}
		return tempOperandD;
	}

	/**
	 * Tightest binary level: an operand followed by a type 4 token opens an argument list closed
	 * by type 5, appended to the text without padding.
	 */
	private String OperandE()
	{
		String tempOperandE = null;
		tempOperandE = null;
		CTreeNode oNewNode = null;
		short numArgs = 0;
		String strArgExpr = null;
		strArgExpr = null;
		tempOperandE = OperandF();
		if (! mError.ContinueValidation())
			return tempOperandE;
		while (mToken.TType == 4)
		{
			tempOperandE = tempOperandE + mToken.TValue;
			oNewNode = PushNode(mCurrentNode);
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandE;
			RefObject<String> strArgRef = new RefObject<String>(strArgExpr);
			// The count must be 1 to 3: an unclosed list (-1) gives error 7, zero arguments error
			// 19 and four or more error 8.
			numArgs = ArgumentList((short) 5, strArgRef);
			strArgExpr = strArgRef.argValue;
			if (! mError.ContinueValidation())
				return tempOperandE;
			// First Check for un-closed argument list error
			if (numArgs < 0)
				mError.SetError(7, null, null, mToken.StartPos, mToken.Length);
			else if (numArgs < 1)
				mError.SetError(19, null, null, mToken.StartPos, mToken.Length);
			else if (numArgs > 3)
				mError.SetError(8, null, null, mToken.StartPos, mToken.Length);
			if (! mError.ContinueValidation())
				return tempOperandE;
			tempOperandE = tempOperandE + strArgExpr;
			PopNode(oNewNode);
		}
		return tempOperandE;
	}

	/**
	 * Parses one primary operand, choosing a branch by token type; leaves create a fresh CTreeNode
	 * keyed by a copy of the token and make it the current root.
	 */
	private String OperandF()
	{
		String tempOperandF = new String();
		CTreeNode oNewNode = null;
		String strOperandF = null;
		short numArgs = 0;
		CToken savedToken = null;
		String strArgExpr = null;
		ArrayList<String> cArgExpr = null;
		HashMap<String, String> cOpsUsed = null;
		HashMap<String, String> dOpsList = null;
		String strListkey = null;
		String MacroString = null;
		CSymbolEntry FuncSym = null;
		int OldExprStart = 0;
		int OldExprLen = 0;
		String FullExpr = null;
		int ContinuePos = 0;
		int OldScanLimit = 0;
		// Parenthesised sub-expression: no node is made for the brackets, so the inner
		// expression's tree is returned as is; a missing type 3 closer is error 5.
		if (mToken.TType == 2)
		{
			tempOperandF = mToken.TValue;
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
			tempOperandF = tempOperandF + Expr();
			if (! mError.ContinueValidation())
				return tempOperandF;
			if (mToken.TType == 3)
			{
				tempOperandF = tempOperandF + mToken.TValue;
				mToken = mLex.GetNext((short) 3);
				mError = mLex.GetLastError();
				if (! mError.ContinueValidation())
					return tempOperandF;
			}
			else
			{
				mError.SetError(5, null, null, mToken.StartPos, mToken.Length);
				if (! mError.ContinueValidation())
					return tempOperandF;
			}
		}
		else if (mToken.TType == 13)
		{
			tempOperandF = " " + mToken.TValue + " ";
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
			tempOperandF = tempOperandF + Expr();
			if (! mError.ContinueValidation())
				return tempOperandF;
			if (mToken.TType != 14)
			{
				// Missing separators give error 9 (type 14) or error 10 (type 15); if validation
				// continues, the token found is still written back and consumed in their place.
				mError.SetError(9, null, null, mToken.StartPos, mToken.Length);
				if (! mError.ContinueValidation())
					return tempOperandF;
			}
			tempOperandF = tempOperandF + " " + mToken.TValue + " ";
			oNewNode = PushNode(mCurrentNode);
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
			tempOperandF = tempOperandF + Expr();
			if (! mError.ContinueValidation())
				return tempOperandF;
			PopNode(oNewNode);
			if (mToken.TType != 15)
			{
				mError.SetError(10, null, null, mToken.StartPos, mToken.Length);
				if (! mError.ContinueValidation())
					return tempOperandF;
			}
			tempOperandF = tempOperandF + " " + mToken.TValue + " ";
			oNewNode = PushNode(mCurrentNode);
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
			tempOperandF = tempOperandF + Expr();
			if (! mError.ContinueValidation())
				return tempOperandF;
			PopNode(oNewNode);
		}
		else if (mToken.TType == 10)
		{
			tempOperandF = " " + mToken.TValue + " ";
			// Prefix use of type 10: the node has no left child and the operand goes on the right;
			// recursing into OperandF makes it bind tighter than every binary operator.
			oNewNode = PushNode(null);
			mToken = mLex.GetNext((short) 2);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
			strOperandF = OperandF();
			tempOperandF = tempOperandF + strOperandF;
			if (! mError.ContinueValidation())
				return tempOperandF;
			PopNode(oNewNode);
		}
		else if (mToken.TType == 16)
		{
			// Types 16, 33 and 34 are written back wrapped in double quotes, single quotes and
			// backslashes respectively.
			tempOperandF = "" + '"' + mToken.TValue + '"';
			mCurrentNode = new CTreeNode();
			mCurrentNode.Key = mToken.CopyToken();
			mToken = mLex.GetNext((short) 3);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
		}
		else if (mToken.TType == 33)
		{
			tempOperandF = "" + '\'' + mToken.TValue + '\'';
			mCurrentNode = new CTreeNode();
			mCurrentNode.Key = mToken.CopyToken();
			mToken = mLex.GetNext((short) 3);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
		}
		else if (mToken.TType == 34)
		{
			tempOperandF = "" + '\\' + mToken.TValue + '\\';
			mCurrentNode = new CTreeNode();
			mCurrentNode.Key = mToken.CopyToken();
			mToken = mLex.GetNext((short) 3);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
		}
		else if (mToken.TType == 17 || mToken.TType == 39 || mToken.TType == 19 || mToken.TType == 21 || mToken.TType == 24 || mToken.TType == 36 || mToken.TType == 35 || mToken.TType == 26 || mToken.TType == 37)
		{
			if (! mParsingOutput)
			{
				// Outside the output section, types 24, 35 and 36 are rejected with error 15
				// naming the token.
				if ((mToken.TType == 24 || mToken.TType == 36 || mToken.TType == 35 || mToken.TType == 38 || mToken.TType == 41))
				{
					mError.SetError(15, null, mToken.TValue, mToken.StartPos, mToken.Length);
					if (! mError.ContinueValidation())
						return tempOperandF;
				}
			}
			tempOperandF = mToken.TValue;
			mCurrentNode = new CTreeNode();
			mCurrentNode.Key = mToken.CopyToken();
			mToken = mLex.GetNext((short) 3);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
		}
		else if (mToken.TType == 27 || mToken.TType == 32)
		{
			// In breakpoint mode type 27 is rejected with error 15; type 32 is always accepted.
			if (mParsingBrk && mToken.TType == 27)
			{
				mError.SetError(15, null, mToken.TValue, mToken.StartPos, mToken.Length);
				if (! mError.ContinueValidation())
					return tempOperandF;
			}
			tempOperandF = mToken.TValue;
			mCurrentNode = new CTreeNode();
			mCurrentNode.Key = mToken.CopyToken();
			mToken = mLex.GetNext((short) 3);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
		}
		else if (mToken.TType == 20 || mToken.TType == 38 || mToken.TType == 41 || mToken.TType == 40)
		{
			tempOperandF = mToken.TValue;
			// Update the list of operands used
			dOpsList = mcolOfDictOfOpsUsed.get(String.valueOf(mToken.TType));
			if (! dOpsList.containsKey((mToken.TValue)))
			{
				dOpsList.put(mToken.TValue, mToken.TValue);
				cOpsUsed = mcolOfColsOfOpsUsed.get(String.valueOf(mToken.TType));
				cOpsUsed.put(mToken.TValue, null);
			}
			mCurrentNode = new CTreeNode();
			mCurrentNode.Key = mToken.CopyToken();
			mToken = mLex.GetNext((short) 3);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
		}
		else if (mToken.TType == 31)
		{
			// Written back wrapped in percent signs; recorded straight into its collection, where
			// a repeat simply overwrites the same key.
			tempOperandF = "%" + mToken.TValue + "%";
			cOpsUsed = mcolOfColsOfOpsUsed.get(String.valueOf(31));
			cOpsUsed.put(mToken.TValue, mToken.TValue);
			mCurrentNode = new CTreeNode();
			mCurrentNode.Key = mToken.CopyToken();
			mToken = mLex.GetNext((short) 3);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
		}
		else if (mToken.TType == 18)
		{
			tempOperandF = mToken.TValue;
			mCurrentNode = new CTreeNode();
			mCurrentNode.Key = mToken.CopyToken();
			savedToken = mToken.CopyToken();
			mToken = mLex.GetNext((short) 3);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
			// A type 18 token followed by an opener is retyped 22 on its tree node only
			// (savedToken keeps the original); its arguments are not count-checked, only an
			// unclosed list (error 5) fails.
			if (mToken.TType == 2)
			{
				tempOperandF = tempOperandF + mToken.TValue;
				// Followed by an argument list, the token is treated as a function call
				mCurrentNode.Key.TType = 22;
				oNewNode = PushNode(mCurrentNode);
				mToken = mLex.GetNext((short) 2);
				mError = mLex.GetLastError();
				if (! mError.ContinueValidation())
					return tempOperandF;
				RefObject<String> strArgRef = new RefObject<String>(strArgExpr);
				numArgs = ArgumentList((short) 3, strArgRef);
				strArgExpr = strArgRef.argValue;
				if (! mError.ContinueValidation())
					return tempOperandF;
				if (numArgs < 0)
				{
					mError.SetError(5, null, null, mToken.StartPos, mToken.Length);
					if (! mError.ContinueValidation())
						return tempOperandF;
				}
				tempOperandF = tempOperandF + strArgExpr;
				PopNode(oNewNode);
			}
		}
		else if (mToken.TType == 22 || mToken.TType == 28 || mToken.TType == 29)
		{
			// Functions whose call name starts with "#define " are expanded as macros
			MacroString = "";
			// Macro expansion applies only to syntax type 2 and token type 22, when the symbol's
			// call name starts with "#define "; the remainder of the call name is copied into the
			// token's Definition.
			if (mSyntaxType == 2 && mToken.TType == 22)
			{
				FuncSym = mLex.LookupOperand(mToken.TValue);
				if (FuncSym != null)
				{
					int macroLen = "#define ".length();
					if (macroLen <= FuncSym.CallName.length() && FuncSym.CallName.substring(0, macroLen).equals("#define "))
						MacroString = FuncSym.CallName.substring(macroLen);
					FuncSym = null;
				}
			}
			if (MacroString != null && ! MacroString.isEmpty())
			{
				savedToken = mToken.CopyToken();
				savedToken.Definition = MacroString;
				OldExprStart = savedToken.StartPos;
				mToken = mLex.GetNext((short) 1);
				mError = mLex.GetLastError();
				if (! mError.ContinueValidation())
					return tempOperandF;
				if (mToken.TType == 2)
				{
					mArgumentNum = 1;
					mToken = mLex.GetNext((short) 2);
					mError = mLex.GetLastError();
					if (! mError.ContinueValidation())
						return tempOperandF;
					cArgExpr = new ArrayList<String>();
					RefObject<String> strArgRef = new RefObject<String>(strArgExpr);
					// Argument texts are collected separately so TransformExpression can
					// substitute them into the macro body.
					numArgs = ArgumentList((short) 3, strArgRef, cArgExpr);
					strArgExpr = strArgRef.argValue;
					mArgumentNum = (short)(numArgs + 1);
					if (! mError.ContinueValidation())
						return tempOperandF;
					// Unclosed list is error 5; fewer than MinArgs is 16 and more than MaxArgs is
					// 17, both reported at the function name.
					if (numArgs < 0)
						mError.SetError(5, null, null, mToken.StartPos, mToken.Length);
					else if (numArgs < savedToken.MinArgs)
						mError.SetError(16, null, savedToken.TValue, savedToken.StartPos, savedToken.Length);
					else if (numArgs > savedToken.MaxArgs)
						mError.SetError(17, null, savedToken.TValue, savedToken.StartPos, savedToken.Length);
					if (! mError.ContinueValidation())
						return tempOperandF;
					OldExprLen = mToken.StartPos - OldExprStart;
					tempOperandF = tempOperandF + savedToken.TransformExpression(cArgExpr);
					mFunctionName = "";
					mArgumentNum = 0;
					// The expansion is bracketed so it keeps its grouping once placed inside the
					// surrounding expression.
					tempOperandF = "(" + tempOperandF + ")";
					// Substitute the expanded macro into the full expression and parse the expansion
					ContinuePos = savedToken.StartPos + tempOperandF.length() + " ".length();
					FullExpr = mLex.getExpression().substring(0, savedToken.StartPos - 1) + tempOperandF + " " + mLex.getExpression().substring(mLex.getExpression().length() - ((mLex.getExpression() == null ? 0 : mLex.getExpression().length()) - mToken.StartPos + 1));
					OldScanLimit = mLex.getScanLimit();
					// The expansion is parsed on its own so its tree and text replace the call's;
					// the tokenizer is then reset to the full rewritten expression.
					mLex.ResetInput(tempOperandF, -1, 1);
					mToken = mLex.GetNext((short) 2);
					mError = mLex.GetLastError();
					if (! mError.ContinueValidation())
						return tempOperandF;
					tempOperandF = Expr();
					if (! mError.ContinueValidation())
						return tempOperandF;
					// A scan limit of -1 means no limit and is kept; otherwise it is moved by the
					// same length difference applied to error offsets below.
					if (OldScanLimit == -1)
						;
					else
					{
						OldScanLimit += mToken.StartPos - OldExprLen;
					}
					mLex.ResetInput(FullExpr, OldScanLimit, ContinuePos);
					mError.DecrementOffset(mToken.StartPos - OldExprLen);
					mToken = mLex.GetNext((short) 3);
					mError = mLex.GetLastError();
					if (! mError.ContinueValidation())
						return tempOperandF;
				}
				else
				{
					mError.SetError(18, null, null, mToken.StartPos, mToken.Length);
					if (! mError.ContinueValidation())
						return tempOperandF;
				}
			}
			else
			{
				tempOperandF = mToken.TValue;
				if (mToken.TType == 29)
				{
					cOpsUsed = mcolOfColsOfOpsUsed.get(String.valueOf(29));
					cOpsUsed.put(mToken.TValue, mToken.TValue);
				}
				mCurrentNode = new CTreeNode();
				mCurrentNode.Key = mToken.CopyToken();
				savedToken = mToken.CopyToken();
				mToken = mLex.GetNext((short) 1);
				mError = mLex.GetLastError();
				if (! mError.ContinueValidation())
					return tempOperandF;
				// Ordinary call: the name must be followed by an opener, otherwise error 18 at the
				// next token.
				if (mToken.TType == 2)
				{
					tempOperandF = tempOperandF + mToken.TValue;
					oNewNode = PushNode(mCurrentNode);
					// Exposed through getCurrentFunctionName while arguments are parsed; it is
					// cleared, not restored, when the call ends.
					mFunctionName = savedToken.TValue;
					mArgumentNum = 1;
					mToken = mLex.GetNext((short) 2);
					mError = mLex.GetLastError();
					if (! mError.ContinueValidation())
						return tempOperandF;
					RefObject<String> strArgRef = new RefObject<String>(strArgExpr);
					numArgs = ArgumentList((short) 3, strArgRef);
					strArgExpr = strArgRef.argValue;
					mArgumentNum = (short)(numArgs + 1);
					if (! mError.ContinueValidation())
						return tempOperandF;
					// First Check for un-closed function error
					if (numArgs < 0)
						mError.SetError(5, null, null, mToken.StartPos, mToken.Length);
					else if (numArgs < savedToken.MinArgs)
						mError.SetError(16, null, savedToken.TValue, savedToken.StartPos, savedToken.Length);
					else if (numArgs > savedToken.MaxArgs)
						mError.SetError(17, null, savedToken.TValue, savedToken.StartPos, savedToken.Length);
					if (! mError.ContinueValidation())
						return tempOperandF;
					tempOperandF = tempOperandF + strArgExpr;
					mFunctionName = "";
					mArgumentNum = 0;
					PopNode(oNewNode);
				}
				else
				{
					mError.SetError(18, null, null, mToken.StartPos, mToken.Length);
					if (! mError.ContinueValidation())
						return tempOperandF;
				}
			}
			savedToken = null;
		}
		else if (mToken.TType == 30)
		{
			// Transforms are recorded in the type 30 collection; their written text is
			// TransformExpression's output for the argument texts, without the name or brackets.
			cOpsUsed = mcolOfColsOfOpsUsed.get(String.valueOf(30));
			cOpsUsed.put(mToken.TValue, mToken.TValue);
			mCurrentNode = new CTreeNode();
			mCurrentNode.Key = mToken.CopyToken();
			savedToken = mToken.CopyToken();
			mToken = mLex.GetNext((short) 1);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return tempOperandF;
			if (mToken.TType == 2)
			{
				oNewNode = PushNode(mCurrentNode);
				mFunctionName = savedToken.TValue;
				mArgumentNum = 1;
				mToken = mLex.GetNext((short) 2);
				mError = mLex.GetLastError();
				if (! mError.ContinueValidation())
					return tempOperandF;
				cArgExpr = new ArrayList<String>();
				RefObject<String> strArgRef = new RefObject<String>(strArgExpr);
				numArgs = ArgumentList((short) 3, strArgRef, cArgExpr);
				strArgExpr = strArgRef.argValue;
				mArgumentNum = (short)(numArgs + 1);
				if (! mError.ContinueValidation())
					return tempOperandF;
				if (numArgs < 0)
					mError.SetError(5, null, null, mToken.StartPos, mToken.Length);
				else if (numArgs < savedToken.MinArgs)
					mError.SetError(16, null, savedToken.TValue, savedToken.StartPos, savedToken.Length);
				else if (numArgs > savedToken.MaxArgs)
					mError.SetError(17, null, savedToken.TValue, savedToken.StartPos, savedToken.Length);
				if (! mError.ContinueValidation())
					return tempOperandF;
				tempOperandF = tempOperandF + savedToken.TransformExpression(cArgExpr);
				mFunctionName = "";
				mArgumentNum = 0;
				PopNode(oNewNode);
			}
			else
			{
				mError.SetError(18, null, null, mToken.StartPos, mToken.Length);
				if (! mError.ContinueValidation())
					return tempOperandF;
			}
			savedToken = null;
		}
		else
		{
			// Any token type not handled above cannot start an operand and gives error 19 at that
			// token.
			mError.SetError(19, null, null, mToken.StartPos, mToken.Length);
			if (! mError.ContinueValidation())
				return tempOperandF;
		}
		return tempOperandF;
	}

	private short ArgumentList(short EndSymbol, RefObject<String> strArgExpr)
	{
		return ArgumentList(EndSymbol, strArgExpr, null);
	}
	// Parses a comma-separated argument list up to EndSymbol; returns -1 if EndSymbol is missing
	private short ArgumentList(short EndSymbol, RefObject<String> strArgExpr, ArrayList<String> cArgList)
	{
		short argCount = 0;
		CTreeNode oNewNode = null;
		String strArg = null;
		// strArgExpr is an out parameter; its value is always overwritten, never appended to.
		strArgExpr.argValue = "";
		if (mToken.TType != EndSymbol)
		{
			strArg = Expr();
			strArgExpr.argValue = strArg;
			if (cArgList != null)
				cArgList.add(strArg);
			// On an early error the count so far is returned, but every caller checks
			// ContinueValidation before using it.
			if (! mError.ContinueValidation())
				return argCount;
			argCount = (short)(argCount + 1);
			while (mToken.TType == 6)
			{
				strArgExpr.argValue = strArgExpr.argValue + mToken.TValue + " ";
				// Each type 6 separator gets a node, so "a 6 b 6 c" builds ((a 6 b) 6 c) under the
				// call's node.
				oNewNode = PushNode(mCurrentNode);
				mToken = mLex.GetNext((short) 2);
				mError = mLex.GetLastError();
				if (! mError.ContinueValidation())
					return argCount;
				strArg = Expr();
				strArgExpr.argValue = strArgExpr.argValue + strArg;
				if (cArgList != null)
					cArgList.add(strArg);
				if (! mError.ContinueValidation())
					return argCount;
				PopNode(oNewNode);
				argCount = (short)(argCount + 1);
			}
		}
		if (mToken.TType == EndSymbol)
		{
			strArgExpr.argValue = strArgExpr.argValue + mToken.TValue;
			mToken = mLex.GetNext((short) 3);
			mError = mLex.GetLastError();
			if (! mError.ContinueValidation())
				return argCount;
		}
		else
			argCount = - 1;
		return argCount;
	}
	/**
	 * Creates an operator node keyed by the current token with oChild as left operand and clears
	 * the root, so the next operand parsed becomes the right side that PopNode attaches.
	 */
	private CTreeNode PushNode(CTreeNode oChild)
	{
		CTreeNode oNew = new CTreeNode();
		oNew.Left_Node = oChild;
		oNew.Key = mToken.CopyToken();
		mCurrentNode = null;
		return oNew;
	}
	/**
	 * Must follow a matching PushNode; if the right operand built no node, the right child stays
	 * null.
	 */
	private void PopNode(CTreeNode oNew)
	{
		oNew.Right_Node = mCurrentNode;
		mCurrentNode = oNew;
	}
	/**
	 * Writes the tree in pre-order, each node prefixed by ". " once per level: a node at level 2
	 * starts ". . type=".
	 */
	private String PrintTree(short nLev, CTreeNode oNode)
	{
		String tree = new String();
		short i = 0;
		tree = "";
		for (i = 1; i <= nLev; i++)
		{
			tree = tree + ". ";
		}
		tree = tree + "type=" + oNode.Key.TType + ",value='" + oNode.Key.TValue + "'";
		if (oNode.Left_Node != null)
			tree = tree + PrintTree((short) (nLev + 1), oNode.Left_Node);
		if (oNode.Right_Node != null)
			tree = tree + PrintTree((short) (nLev + 1), oNode.Right_Node);
		return tree;
	}


	/** 
	 Basic function to find out if the passed in operand is a symbol in the list of operands loaded and if so, what it
	 is.
	 @param strOperand The string name of the symbol to check on
	@return The constant value for the token type of the token found in the dictionary.  0 is returned by default if
	the string passed in is not found in the dictionary.
	*/
	public final int LookupOperandType(String strOperand)
	{
		// Returns 0 when the name is not in the tokenizer's symbol table.
		int tempLookupOperandType = 0;
		CSymbolEntry oSymbol = null;
		tempLookupOperandType = 0;
		oSymbol = mLex.LookupOperand(strOperand);
		if (oSymbol != null)
			tempLookupOperandType = oSymbol.TType;
		return tempLookupOperandType;
	}
	/** 
	 Basic function to get the CSymbolEntry object for the passed in symbol. 
	 @param strOperandName The string name of the symbol to check on
	@return A reference type pointer to the symbol entry object for the specified operand
	*/
	public final CSymbolEntry LookupOperand(String strOperandName)
	{
		return mLex.LookupOperand(strOperandName);
	}
	/** 
	 Return the error number that should be used when setting an error based on token type passed in
	 @param tokType The type of the token that caused the error
	@return The error number for the token type, or zero if the type has none
	*/
	private short GetErrorNumber(short tokType)
	{
		// Maps a token type to the error used when a variable of that type is rejected; unlisted
		// types give 0.
		short tempGetErrorNumber = 0;
		// Default to zero.
		tempGetErrorNumber = 0;
		if (tokType == 31)
			tempGetErrorNumber = 21;
		else if (tokType == 20)
			tempGetErrorNumber = 11;
		else if (tokType == 26 || tokType == 27 || tokType == 32 || tokType == 37)
			tempGetErrorNumber = 20;
		else if (tokType == 35 || tokType == 36)
			tempGetErrorNumber = 33;
		else if (tokType == 19)
			tempGetErrorNumber = 12;
		else if (tokType == 24 || tokType == 21)
			tempGetErrorNumber = 13;
		else if (tokType == 38)
			tempGetErrorNumber = 34;
		else if (tokType == 41)
			tempGetErrorNumber = 40;
		else if (tokType == 40)
			tempGetErrorNumber = 36;
		return tempGetErrorNumber;
	}
	/**
	 * Inner maps are emptied in place, never replaced, so references from getOperandsUsed stay
	 * valid but see the new parse's contents.
	 */
	private void ClearOperandsUsedLists()
	{
		for (HashMap<String, String> UsedCollection : mcolOfColsOfOpsUsed.values())
			UsedCollection.clear();
		for (HashMap<String, String> UsedDictionary : mcolOfDictOfOpsUsed.values())
			UsedDictionary.clear();
	}


	/* Business analyst routine support */
	public final void ClearBARoutines()
	{
		mBARoutines.clear();
	}


	public final boolean AddBARoutine(short nType, String newRoutine, String newCategory, short newNumArgs, ArrayList<CNameType> cArgs, String newReturnType, String CallName)
	{
		CSymbolEntry oNewRoutine = null;

		// The first registration of a name is kept; later calls with the same name change nothing
		// and still return true.
		if (mBARoutines.containsKey(newRoutine))
			return true;
		oNewRoutine = new CSymbolEntry();
		oNewRoutine.TType = nType;
		oNewRoutine.TValue = newRoutine;
		oNewRoutine.Category = newCategory;
		// A BA routine has a fixed argument count, so both the minimum and the maximum are set to
		// newNumArgs.
		oNewRoutine.MinArgs = newNumArgs;
		oNewRoutine.MaxArgs = newNumArgs;
		oNewRoutine.ReturnType = newReturnType;
		oNewRoutine.Arguments = cArgs;
		oNewRoutine.CallName = CallName;
		mBARoutines.put(newRoutine, oNewRoutine);
		return true;
	}


	public final CSymbolEntry LookupBARoutine(String RoutineName)
	{
		// Returns null for an unregistered name.
		if (mBARoutines.containsKey(RoutineName))
			return mBARoutines.get(RoutineName);
		return null;
	}
}
