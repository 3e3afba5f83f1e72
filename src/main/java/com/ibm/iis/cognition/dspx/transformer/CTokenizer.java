package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 Tokenizer for transform expressions. Splits the input string into tokens,
 classifying words through the transform symbol table.
*/
public class CTokenizer {
	/** 
	 input string 
	*/
	private String mExpr;
	/** 
	 the symbols in the global symbol table for transform environment.
	*/
	private CSymbolTable mWords = new CSymbolTable();
	/** 
	 the last token found
	*/
	private CToken mLastToken;
	/** 
	 Last Parsing Error Registered
	*/
	private CParseError mLastError;
	/** 
	 True if unknown names are reported immediately
	*/
	private boolean mCheckNames;
	/** 
	 search pattern for tokens
	*/
	private String idStartChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz@_$";
	private String idContinueChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890._$";
	/** 
	 True if nothing allowed past scan limit postion
	*/
	private boolean mLimited;
	/** 
	 last position to scan (1 based), negative for no limit
	*/
	private int mScanLimit;

	/** 
	 on or off check validity of names
	*/
	public final boolean getChecknames() {
		return mCheckNames;
	}

	public final void setChecknames(boolean Value) {
		mCheckNames = Value;
	}

	/** 
	 Operand count for specified function
	*/
	public final int getOperandCount(short tokType) {
		return mWords.getOperandCount(tokType);
	}

	/** 
	 Current Expression being tokenized
	*/
	public final String getExpression() {
		return mExpr;
	}

	/** 
	 Current Scan Limit
	*/
	public final int getScanLimit() {
		return mScanLimit;
	}

	/** 
	 Add a Function to tokenizer Symbol Table
	 @return CSymbolEntry q.v.
	 @param nTokenType Item Type Required
	 @param strItemName Item Name Required
	 @param strDescription Item Category
	 @param nMinArgs If Function, Minimum Args
	 @param nMaxArgs If Function, Maximum Args
	 @param colArgs name and type of each argument in sequential order
	 @param ReturnType return data type
	 @param strFunctionName call name of the function
	 @param bPrivate true if hidden
	*/
	public final CSymbolEntry AddFunction(short nTokenType, String strItemName, String strDescription, short nMinArgs,
			short nMaxArgs, ArrayList<CNameType> colArgs, String ReturnType, String strFunctionName, boolean bPrivate) {
		return mWords.AddFunction(nTokenType, strItemName, strDescription, nMinArgs, nMaxArgs, colArgs, ReturnType,
				strFunctionName, bPrivate);
	}

	/** 
	 Add a Transform to tokenizer Symbol Table
	 @return CSymbolEntry q.v.
	 @param strItemName Item Name
	 @param strDefinition Transform Definition
	 @param strCategory Item Category
	 @param strType data type
	 @param colArgs name and type of each argument in sequential order
	*/
	public final CSymbolEntry AddTransform(String strItemName, String strDefinition, String strCategory,
			String strType, ArrayList<CNameType> colArgs) {
		return mWords.AddTransform(strItemName, strDefinition, strCategory, strType, colArgs);
	}

	/** 
	 Add a tokenizable word to tokenizer Symbol Table
	 @return CSymbolEntry q.v.
	 @param nTokenType Item Type Required
	 @param strItemName Item Name Required
	 @param strDescription Item Category
	*/
	public final CSymbolEntry AddWord(String strItemName, String strDescription, short nTokenType) {
		return mWords.AddWord(strItemName, strDescription, nTokenType);
	}

	/** 
	 Delete all Symbol Table Items of Type
	 @param Type Token type
	*/
	public final void ClearType(short Type) {
		mWords.ClearType(Type);
	}

	/** 
	 Find String in Contents Collection using LIKE Strategy, Return Matching Key-Description Pair Collection
	 @param strSearch    What to find
	 @return Collection of Key-Value Pairs, indexed by Key
	*/
	public final HashMap<String, String> FindString(String strSearch) {
		return mWords.FindString(strSearch);
	}

	/** 
	   Search of symbol table for operand.
	   @param strOperandName
	   @return CSymbolEntry operand found.  no  operand found is null
	 */
	public final CSymbolEntry LookupOperand(String strOperandName) {
		CSymbolEntry lookupOperandRet = null;
		lookupOperandRet = mWords.Lookup(strOperandName);
		return lookupOperandRet;
	}

	/** 
	 Specify Input String for Tokenize
	 @param strInput Input String
	 @param nScanTokenLimit last position to scan, negative for no limit
	*/
	public final void SetInput(String strInput, int nScanTokenLimit) {
		// save away for use
		mExpr = strInput;
		mScanLimit = nScanTokenLimit;
		// if limited token get
		mLimited = nScanTokenLimit >= 0;
		// ...always start with zero token stats
		mLastToken = new CToken();
	}

	/** 
	 Reset Input String for Tokenize, Start at Subscript
	 @param strInput Input String
	 @param nScanTokenLimit last position to scan, negative for no limit
	 @param nStartPos position to continue from
	*/
	public final void ResetInput(String strInput, int nScanTokenLimit, int nStartPos) {
		SetInput(strInput, nScanTokenLimit);
		mLastToken.StartPos = nStartPos;
		mLastToken.Length = 0;
	}

	/** 
	 Last Parsing Error Registered
	*/
	public final CParseError GetLastError() {
		return mLastError;
	}

	/** 
	 Find Next Token
	 @param nextTokenType expected kind of next token (2 operand, 3 operator)
	 @return token found, null on error
	*/
	public final CToken GetNext(short nextTokenType) {
		// index into string to scan
		int nNextTokenStart = 0;
		// the character at the index position
		String sFirstChar = null;
		// length of token
		int nLengthOfString = 0;
		// terminating delimiter position
		int nClosing = 0;
		// name of string to lookup
		String strUserName = null;
		// symbol if found
		CSymbolEntry itemUserName = null;
		// true if the token found is an operand
		boolean bArg = false;
		// token type of string constants
		short tempTType = 0;
		// true if %name% refers to an internal variable
		boolean bIvarFound = false;
		if (mLastToken == null) {
			mLastError.SetError(3);
			return null;
		}
		// unable to tokenize when never setup for get
		// bump to next token
		nNextTokenStart = mLastToken.StartPos + mLastToken.Length;
		// Positions are 1 based, so a fresh token (start 0, length 0) begins scanning at character
		// 1.
		if (nNextTokenStart == 0) {
			nNextTokenStart = 1;
		}
		// find non blank character index for next token
		for (; nNextTokenStart <= (mExpr == null ? 0 : mExpr.length()); nNextTokenStart++) {
			sFirstChar = mExpr.substring(nNextTokenStart - 1, nNextTokenStart - 1 + 1);
			if ((" \r\n\t".indexOf(sFirstChar) + 1) <= 0) {
				break;
			}
		}
		// done searching for non  blank, index represents position or > length
		// if scan limit to be honored
		if (mLimited && nNextTokenStart > mScanLimit) {
			if (mLastError.ContinueValidation()) {
				mLastError.SetError(1, nextTokenType);
			}
			return null;
		}
		bArg = true;
		// -------------------------------------------------------------------
		// if end of expression
		// -------------------------------------------------------------------
		if (nNextTokenStart > (mExpr == null ? 0 : mExpr.length())) {
			// start should be at very end
			mLastToken.SetToken(nNextTokenStart, 0, (short) 1, "");
			// An end-of-input token counts as an operand only where one was expected, so it does
			// not trigger the operand or operator mismatch errors below.
			bArg = nextTokenType == 2;
		}
		// -------------------------------------------------------------------
		// name: bump over greatest sequence of letters, numbers or periods,
		// then check if it's reserved before concluding it's a name
		// -------------------------------------------------------------------
		else if (DsSubroutines.CheckCharIn(idStartChars, sFirstChar, true)) {
			// The first character is already known to be a start character, so continuation
			// scanning begins one position later; for "ab.c+1" starting at 1 this gives length 1 +
			// 3 = 4.
			nLengthOfString = 1 + ScanChars(nNextTokenStart + 1, idContinueChars);
			// get original character string
			strUserName = mExpr.substring(nNextTokenStart - 1, nNextTokenStart - 1 + nLengthOfString);
			// look up user string
			itemUserName = mWords.Lookup(strUserName);
			// Unknown names still become type 18 tokens so parsing can go on; the error is raised
			// only when names are checked and no scan limit is set.
			if (itemUserName == null) {
				// not found?
				if (mLimited == false && mCheckNames) {
					mLastError.SetError(15, null, strUserName, nNextTokenStart, nLengthOfString);
					if (!mLastError.ContinueValidation()) {
						return null;
					}
				}
				mLastToken.SetToken(nNextTokenStart, nLengthOfString, (short) 18, strUserName);
			} else if (itemUserName.TType == 31) {
				// internal variables are only referenced as %name%
				if (mLimited == false && mCheckNames) {
					mLastError.SetError(15, null, strUserName, nNextTokenStart, nLengthOfString);
					if (!mLastError.ContinueValidation()) {
						return null;
					}
				}
				mLastToken.SetToken(nNextTokenStart, nLengthOfString, (short) 18, strUserName);
			} else {
				mLastToken.SetToken(nNextTokenStart, nLengthOfString, itemUserName.TType, strUserName);
				mLastToken.MinArgs = itemUserName.MinArgs;
				mLastToken.MaxArgs = itemUserName.MaxArgs;
				// Definition for single item function constants
				mLastToken.Definition = itemUserName.TransformDefinition;
				// Arguments is passed on for 0 or more items
				mLastToken.Arguments = itemUserName.Arguments;
				bArg = itemUserName.IsOperand(nextTokenType == 2);
				// done with symbol reference
				itemUserName = null;
			}
		}
		// -------------------------------------------------------------------
		// number: starts with a digit or .
		// -------------------------------------------------------------------
		else if (sFirstChar.equals(".") || ("1234567890".indexOf(sFirstChar) + 1) > 0) {
			ScanNumber(nNextTokenStart);
		} else if (("\"'\\".indexOf(sFirstChar) + 1) > 0) {
			// string constant
			// -------------------------------------------------------------------
			// " ' or \
			// bump over substring to matching ending delimiter
			// -------------------------------------------------------------------
			nClosing = mExpr.indexOf(sFirstChar, nNextTokenStart) + 1;
			if (nClosing == 0) {
				// terminating string delimiter missing
				mLastError.SetError(2, null, null, nNextTokenStart);
				return null;
			} else {
				if (sFirstChar.equals("\"")) {
					// Double Quoted String
					tempTType = 16;
				} else if (sFirstChar.equals("'")) {
					// single quoted String
					tempTType = 33;
				} else if (sFirstChar.equals("\\")) {
					// backslash delimited String
					tempTType = 34;
				}
				// INCLUDE delimiters in length, but not in the value
				mLastToken.SetToken(nNextTokenStart, nClosing - nNextTokenStart + 1, tempTType,
						mExpr.substring(nNextTokenStart, nClosing - 1));
			}
		}
		// --------------------------------
		// %name% internal variable reference
		// --------------------------------
		else if (sFirstChar.equals("%")) {
			nClosing = mExpr.indexOf(sFirstChar, nNextTokenStart) + 1;
			if (nClosing == 0) {
				// closing % missing
				mLastError.SetError(22, null, null, nNextTokenStart);
				return null;
			}
			// length includes both % delimiters
			nLengthOfString = nClosing - nNextTokenStart + 1;
			// For "%x%" at position 1 the closing % is at 3, giving length 3 and name "x" with
			// both % signs removed.
			strUserName = mExpr.substring(nNextTokenStart, nNextTokenStart + nLengthOfString - 2);
			// look up user string
			itemUserName = mWords.Lookup(strUserName);
			bIvarFound = false;
			if (itemUserName != null) {
				if (itemUserName.TType == 31) {
					bIvarFound = true;
				}
			}
			// FORK ON ITEM FOUND
			if (bIvarFound) {
				mLastToken.SetToken(nNextTokenStart, nLengthOfString, itemUserName.TType, strUserName);
			} else {
				// ISSUE ERROR INFORMATION
				mLastError.SetError(23, null, strUserName, nNextTokenStart, nLengthOfString);
				// FOR FURTHER VALIDATION, ACCEPT THE ITEM, BUT INVALID
				mLastToken.SetToken(nNextTokenStart, nLengthOfString, (short) 18, strUserName);
				if (!mLastError.ContinueValidation()) {
					return null;
				}
			}
		} else if (sFirstChar.equals(",")) {
			// comma
			mLastToken.SetToken(nNextTokenStart, 1, (short) 6, sFirstChar);
			bArg = false;
		} else if (sFirstChar.equals("(")) {
			// List Open
			mLastToken.SetToken(nNextTokenStart, 1, (short) 2, sFirstChar);
			bArg = nextTokenType == 2;
		} else if (sFirstChar.equals(")")) {
			// List Close
			mLastToken.SetToken(nNextTokenStart, 1, (short) 3, sFirstChar);
			bArg = nextTokenType == 2;
		} else if (sFirstChar.equals("[")) {
			// Filter Open
			mLastToken.SetToken(nNextTokenStart, 1, (short) 4, sFirstChar);
			bArg = false;
		} else if (sFirstChar.equals("]")) {
			// Filter Close
			mLastToken.SetToken(nNextTokenStart, 1, (short) 5, sFirstChar);
			bArg = false;
		}
		// -------------------------------------------------------------------
		// <=, >=, <>, <, >, =, #
		// -------------------------------------------------------------------
		else if (sFirstChar.equals("<") || sFirstChar.equals("=") || sFirstChar.equals(">") || sFirstChar.equals("#")) {
			// process double char comparator
			MatchCharPairs(nNextTokenStart, (short) 8);
			bArg = false;
		} else if (sFirstChar.equals(":")) {
			// association
			mLastToken.SetToken(nNextTokenStart, 1, (short) 9, sFirstChar);
			bArg = false;
		} else if (sFirstChar.equals("+") || sFirstChar.equals("-")) {
			// sign of a number where an operand is expected, otherwise add/subtract operator
			bArg = false;
			// Where an operand is expected, + or - is read as the sign of a number; ScanNumber
			// yields type 10 for a lone sign, which is then an operator and not an argument.
			if (nextTokenType == 2) {
				ScanNumber(nNextTokenStart);
				if (mLastToken.TType != 10) {
					bArg = true;
				} else {
					bArg = nextTokenType == 2;
				}
			} else {
				mLastToken.SetToken(nNextTokenStart, 1, (short) 10, sFirstChar);
			}
		} else if (sFirstChar.equals("*")) {
			// MULTIPLY or ** POWER
			MatchCharPairs(nNextTokenStart, (short) 11);
			bArg = false;
		} else if (sFirstChar.equals("/")) {
			// DIVIDE
			mLastToken.SetToken(nNextTokenStart, 1, (short) 11, sFirstChar);
			bArg = false;
		}
		// EXPONENT
		else if (sFirstChar.equals("^")) {
			mLastToken.SetToken(nNextTokenStart, 1, (short) 12, sFirstChar);
			bArg = false;
		}
		// any other character is undefined
		else {
			mLastToken.SetToken(nNextTokenStart, 1, (short) 23, sFirstChar);
		}
		// Keeps the token reference before the error checks; the same token object is reused and
		// overwritten by the next GetNext call.
		CToken hisToken = mLastToken;
		// is trouble coming?  Test for rules
		if (bArg == false) {
			if (mWords.IsValidOperator(mLastToken) == false) {
				mLastError.SetError(41, nextTokenType, mLastToken.TValue, mLastToken.StartPos, mLastToken.Length);
			}
		}
		// throw errors for context dependent issues
		if (mLimited) {
			// The last character of a token is at StartPos + Length - 1; the error differs by
			// token kind so a partial constant or comparator is reported with its own context.
			if (mScanLimit < (((mLastToken.StartPos + mLastToken.Length) - 1))) {
				// token extends past the scan limit
				if ((mLastToken.TType == 7) || (mLastToken.TType == 8)) {
					mLastError.SetError(1, (short) 5, null, mLastToken.StartPos, mLastToken.Length);
				} else {
					if ((mLastToken.TType == 16) || (mLastToken.TType == 33) ||
							(mLastToken.TType == 34) || (mLastToken.TType == 17) ||
							(mLastToken.TType == 39) || (mLastToken.TType == 18) ||
							(mLastToken.TType == 19) || (mLastToken.TType == 20) ||
							(mLastToken.TType == 21) || (mLastToken.TType == 26) ||
							(mLastToken.TType == 27) || (mLastToken.TType == 31) ||
							(mLastToken.TType == 24) || (mLastToken.TType == 36) ||
							(mLastToken.TType == 35) || (mLastToken.TType == 40)) {
						// any constant token
						mLastError.SetError(1, (short) 4, null, mLastToken.StartPos, mLastToken.Length);
					} else {
						mLastError.SetError(1, (short) 1);
					}
				}
			}
		} else {
			// operand expected but not found
			if (nextTokenType == 2 && !bArg) {
				mLastError.SetError(19, nextTokenType, null, mLastToken.StartPos, mLastToken.Length);
			}
			// operator expected but operand found
			else if (nextTokenType == 3 && bArg) {
				mLastError.SetError(4, nextTokenType, null, mLastToken.StartPos, mLastToken.Length);
			}
		}
		return hisToken;
	}

	/** 
	 Scan forward from start to find character NOT in set
	*/
	private int ScanChars(int nStart, String strCharSet) {
		int lengthPos = mExpr == null ? 0 : mExpr.length();
		int nNextEscape = 0;
		// Returns how many characters from nStart (1 based) are in the set; running off the end
		// returns the count up to the last character, and a start past the end returns 0.
		for (nNextEscape = nStart; nNextEscape <= lengthPos; nNextEscape++) {
			if (DsSubroutines.CheckCharIn(strCharSet, mExpr.substring(nNextEscape - 1, ((nNextEscape - 1) + 1)), true) == false) {
				return nNextEscape - nStart;
			}
		}
		// if not found .. end was reached
		return lengthPos - nStart + 1;
	}

	/** 
	 Scan string forward for character pair as selected
	*/
	private void MatchCharPairs(int nStart, short tTypeOpt1) {
		// This reads up to two characters, so a lone trailing <, =, >, # or * at the end of the
		// input falls to the one-character default.
		switch (mExpr.substring(nStart - 1, Math.min((nStart - 1) + 2, mExpr.length()))) {
			// Alternate spellings are normalized: >< becomes <>, #< becomes >=, and #> and =<
			// become <=.
			case "><": 
			case "<>": 
			{
				mLastToken.SetToken(nStart, 2, (short) 8, "<>");
				break;
			}
			case "#<": 
			case ">=": 
			{
				mLastToken.SetToken(nStart, 2, (short) 8, ">=");
				break;
			}
			case "#>": 
			case "<=": 
			case "=<": 
			{
				mLastToken.SetToken(nStart, 2, (short) 8, "<=");
				break;
			}
			// ** is returned as the ^ power operator, type 12.
			case "**": 
			{
				mLastToken.SetToken(nStart, 2, (short) 12, "^");
				break;
			}
			default: 
			{
				mLastToken.SetToken(nStart, 1, tTypeOpt1, mExpr.substring(nStart - 1, ((nStart - 1) + 1)));
				break;
			}

		}
	}

	/** 
	 Scan for a number at character index position
	*/
	private void ScanNumber(int nNextTokenStart) {
		int nNextEscape = 0;
		boolean bFirstPeriod = false;
		boolean seenDigits = false;
		boolean bFirstFlag = false;
		boolean seenExponent = false;
		int nLengthOfString = 0;
		int lengthPos = 0;
		int expStart = 0;
		// -------------------------------
		// scan number as follows:
		// 1. optional + or -
		// 2. Choice of .nnnnn or nnnnn.[nnnnn] or nnnnn
		// 3. if digits seen, optional E or e with optional sign
		// 4. followed by exponent digits
		// -------------------------------
		bFirstFlag = false;
		bFirstPeriod = false;
		seenDigits = false;
		seenExponent = false;
		lengthPos = 0;
		nNextEscape = nNextTokenStart;
		// ------------------------------------------------------
		// TEST 1. FOR OPTIONAL + OR -
		// ------------------------------------------------------
		if (mExpr.substring(nNextEscape - 1, ((nNextEscape - 1) + 1)).equals("+") || mExpr.substring(nNextEscape - 1, ((nNextEscape - 1) + 1)).equals("-")) {
			bFirstFlag = true;
			nNextEscape = nNextEscape + 1;
		}
		// ------------------------------------------------------
		// TEST 2. . AS FIRST CHARACTER
		// ------------------------------------------------------
		if (nNextEscape <= mExpr.length() && mExpr.substring(nNextEscape - 1, ((nNextEscape - 1) + 1)).equals(".")) {
			bFirstPeriod = true;
			nNextEscape = nNextEscape + 1;
		}
		// ------------------------------------------------------
		// TEST 3. SERIES OF DIGITS
		// ------------------------------------------------------
		nLengthOfString = ScanChars(nNextEscape, "1234567890");
		if (nLengthOfString > 0) {
			seenDigits = true;
			nNextEscape = nNextEscape + nLengthOfString;
		}
		// ------------------------------------------------------
		// TEST 4. nnn. followed by optional digits
		// ------------------------------------------------------
		if (bFirstPeriod != true) {
			// This strict < skips a period in the last position, so "12." scans as the integer
			// "12" and leaves the period for the next token.
			if (nNextEscape < mExpr.length()) {
				if (mExpr.substring(nNextEscape - 1, ((nNextEscape - 1) + 1)).equals(".")) {
					bFirstPeriod = true;
					nNextEscape = nNextEscape + 1;
				}
			}
			// SEQUENCE OF DIGITS follow decimal point if present
			nLengthOfString = ScanChars(nNextEscape, "1234567890");
			if (nLengthOfString > 0) {
				seenDigits = true;
				nNextEscape = nNextEscape + nLengthOfString;
			}
		}
		// ------------------------------------------------------
		// TEST 5. E IN ANY CASE, OPTIONAL SIGN, DIGITS
		// ------------------------------------------------------
		// end of mantissa, used when no exponent digits follow
		expStart = nNextEscape;
		if (seenDigits && (nNextEscape < (mExpr == null ? 0 : mExpr.length())) &&
				mExpr.substring(nNextEscape - 1, ((nNextEscape - 1) + 1)).toUpperCase().equals("E")) {
			nNextEscape = nNextEscape + 1;
			if (nNextEscape < (mExpr == null ? 0 : mExpr.length()) &&
					(mExpr.substring(nNextEscape - 1, ((nNextEscape - 1) + 1)).equals("+") || mExpr.substring(nNextEscape - 1, ((nNextEscape - 1) + 1)).equals("-"))) {
				// bump over if found
				nNextEscape = nNextEscape + 1;
			}
			// do not go past end of string
			if (nNextEscape <= (mExpr == null ? 0 : mExpr.length())) {
				nLengthOfString = ScanChars(nNextEscape, "1234567890");
				if (nLengthOfString > 0) {
					seenExponent = true;
					nNextEscape = nNextEscape + nLengthOfString;
				}
			}
		}
		if (seenDigits) {
			// length of number, including E and sign in case of exponent
			if (seenExponent) {
				// Example: "1.5e-3" at position 1 ends with nNextEscape 7, so its length is 6 and
				// it is a type 17 decimal; "42" is type 39.
				lengthPos = nNextEscape - nNextTokenStart;
			} else {
				lengthPos = expStart - nNextTokenStart;
			}
			// .nnn OR nnn.nnn OR xxExx
			if (bFirstPeriod || seenExponent) {
				mLastToken.SetToken(nNextTokenStart, lengthPos, (short) 17,
						mExpr.substring(nNextTokenStart - 1, ((nNextTokenStart - 1) + lengthPos)));
			} else {
				// integer
				mLastToken.SetToken(nNextTokenStart, lengthPos, (short) 39,
						mExpr.substring(nNextTokenStart - 1, ((nNextTokenStart - 1) + lengthPos)));
			}
		}
		else {
			lengthPos = nNextEscape - nNextTokenStart;
			// With no digits, a lone sign becomes an add or subtract operator, and anything else
			// (like "+." or ".") becomes undefined type 23.
			if (bFirstFlag && bFirstPeriod == false) {
				// lone sign: add/subtract operator
				mLastToken.SetToken(nNextTokenStart, lengthPos, (short) 10,
						mExpr.substring(nNextTokenStart - 1, ((nNextTokenStart - 1) + lengthPos)));
			} else {
				// combination like +. is undefined
				mLastToken.SetToken(nNextTokenStart, lengthPos, (short) 23,
						mExpr.substring(nNextTokenStart - 1, ((nNextTokenStart - 1) + lengthPos)));
			}
		}
	}

	/** 
	 true on success
	*/
	public final boolean Init(Short nSyntaxType) {
		boolean bXln = false;
		bXln = mWords.Init(nSyntaxType);
		return bXln;
	}

	/**
	 * Only the error object is created here; mLastToken stays null until SetInput, so GetNext
	 * first fails with error 3.
	 */
	public CTokenizer() {
		mLastError = new CParseError();
	}
} // End Of Class
