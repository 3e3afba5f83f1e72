/*
 * Holds one symbol as CSymbolTable stores it: its token type, text, argument bounds and
 * descriptors, return type, category and transform definition. getListSelectionDisplay and
 * getTreeSelectionDisplay build the text shown in lists and trees. Expression builds the text to
 * insert. Each of them hands the argument text to GetDSFuncArgs, GetFuncArgs or GetDSTransArgs
 * according to TType. IsOperand classifies the symbol by token type, and SetContextValidity keeps
 * a lazily created list of expression locations where the symbol is marked invalid.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;

public class CSymbolEntry {
	/**
	 * Token type code. It picks the display and insertion format below and decides which map
	 * CSymbolTable.AddWord stores the entry in.
	 */
	public short TType;
	public String TValue;
	public short MinArgs;
	public short MaxArgs;
	/**
	 * GetDSTransArgs calls size() on this list without a null check, so it must be set for
	 * transform types 29 and 30; GetDSFuncArgs and GetFuncArgs accept null.
	 */
	public ArrayList<CNameType> Arguments;
	public String ReturnType;
	public String Category;
	public String TransformDefinition;
	public String CallName;
	public boolean Hidden;
	
	public final String getListSelectionDisplay() {
		String tempListSelectionDisplay = null;
		// Generate the display text for a symbol
		String strArgs = null;
		String strReturn = "";
		short nRet = 0;
		int nChars = 0;
		
		tempListSelectionDisplay = "";
		
		// Only transform types 29 and 30 get an argument list here; every other type shows TValue
		// alone.
		if ((TType == 30) || (TType == 29)) {
		
			if ((ReturnType != null) && (ReturnType.isEmpty() == false)) {
				strReturn = " As " + ReturnType;
			}
			
			// Counts the characters taken by the name, the parentheses and the return suffix, so
			// the arguments get the rest of a 1023-character budget; e.g. name Trim with return
			// type String gives "Trim() As String", 16 chars, leaving 1007.
			nChars = ((TValue + "()") + strReturn).length();
			
			strArgs = GetDSTransArgs(true, nRet, 1023 - nChars);
			
			tempListSelectionDisplay = ((TValue + "(") + strArgs) + ")" + strReturn;
		}
		 
		else {
		
			tempListSelectionDisplay = TValue;
		}
		
		return tempListSelectionDisplay;
	}
	
	public final String getTreeSelectionDisplay() {
		String tempTreeSelectionDisplay = null;
		// Return the display text for tree viewer, with back slashes instead of dots.
		
		if ((Category != null) && (Category.isEmpty() == false)) {
		
			// A non-empty category becomes a leading path segment; e.g. Category Date with type-20
			// TValue a.b gives Date\a\b.
			tempTreeSelectionDisplay = Category + "\\";
		}
		
		else {
		
			tempTreeSelectionDisplay = "";
		}
		
		// For these four types, dots in the list text become backslashes, so each dotted part
		// becomes its own backslash-separated segment.
		if ((TType == 36) || (TType == 35) || (TType == 20) || (TType == 40)) {
			String listDisp = getListSelectionDisplay();
			tempTreeSelectionDisplay = tempTreeSelectionDisplay + listDisp.replace(".", "\\");
		}
		
		else {
		
			tempTreeSelectionDisplay = tempTreeSelectionDisplay + getListSelectionDisplay();
		}
		
		return tempTreeSelectionDisplay;
	}
	
	/**
	 * Function types 28 and 22 and transform types 29 and 30 get TValue followed by a
	 * parenthesised argument template; type 31 is wrapped in percent signs; every other type is
	 * TValue alone.
	 */
	public final String Expression(Short nStartPos, Short nHiliteLength) {
		String tempExpression = null;
		// Generate the display text for a symbol
		String strArgs = null;
		
		tempExpression = TValue;
		
		if (TType == 28) {
		
			strArgs = GetDSFuncArgs(nStartPos, nHiliteLength);
			
			tempExpression = (tempExpression + "(") + strArgs + ")";
			
			nStartPos = (short) (nStartPos.shortValue() + (TValue == null ? 0 : TValue.length()) + 1);
		}
		
		else {
			// Check if extended variable
			if (TType == 31) {
			
				// Extended variables are written between percent signs, e.g. TValue HOME gives
				// %HOME%.
				tempExpression = "%" + tempExpression + "%";
				
				nStartPos = (short) tempExpression.length();
				nHiliteLength = 0;
			}
			
			else {
				// Check if function
				if (TType == 22) {
				
					strArgs = GetFuncArgs(nStartPos, nHiliteLength);
					
					tempExpression = (tempExpression + "(") + strArgs + ")";
					
					nStartPos = (short) (nStartPos.shortValue() + (TValue == null ? 0 : TValue.length()) + 1);
				}
				
				else {
					// Check if transform
					if ((TType == 30) || (TType == 29)) {
					
						nStartPos = (short) ((TValue == null ? 0 : TValue.length()) + 1);
						
						// Transform arguments are inserted without types and without truncation,
						// joined by ", ".
						strArgs = GetDSTransArgs(false, nHiliteLength);
						
						tempExpression = (tempExpression + "(") + strArgs + ")";
					}
					
					else {
					
						nStartPos = (short) (TValue == null ? 0 : TValue.length());
						nHiliteLength = 0;
					}
				}
			}
		}
		
		return tempExpression;
	}
	
	/**
	 * When any arguments exist, the first name in the list leads it and the %ArgN% placeholders
	 * start at number 2.
	 */
	private String GetDSFuncArgs(Short nStartPos, Short nHiliteLen )
	{
		short nCurrentArg = 0, nFixedArgs = 0;
		short iArgIndex = 0;
		String strSep = null, strArg = null;
		String strReturn = "";
		
		nStartPos = 0;
		nHiliteLen = 0;

		nCurrentArg = 1;
		nFixedArgs = 0;
		strSep = "";
		
		if( Arguments != null ) 
		{
			nFixedArgs = (short) Arguments.size();
			if(nFixedArgs > 0) 
			{
				nCurrentArg++;
				// Index 0 is the first element of the list.
				strReturn = Arguments.get(0).getName();
				strSep = ",";
			}
		}
		nStartPos = (short) (((strReturn == null ? 0 : strReturn.length())) + (strSep == null ? 0 : strSep.length()));
		// Example: Arguments [x] with MinArgs 3 give x,%Arg2%,%Arg3%, and no Arguments with
		// MinArgs 2 give %Arg1%,%Arg2%. If MinArgs is below the starting number, the loop adds
		// nothing.
		for (iArgIndex = nCurrentArg; iArgIndex <= MinArgs; iArgIndex++) 
		{
		   strArg = "%Arg" + iArgIndex + "%";
		   if(iArgIndex == nCurrentArg) 
		   {
			   nHiliteLen = strArg == null ? 0 : ((short) strArg.length());
		   }    
		   strReturn = strReturn + strSep + strArg;
		   strSep = ",";
		}
		return strReturn;
	}
	
	/**
	 * -1 marks no character limit for the three-argument form.
	 */
	private String GetDSTransArgs(boolean bShowType, Short nHiliteLength) 
	{
		return GetDSTransArgs(bShowType, nHiliteLength, -1);
	}
	
	/**
	 * Joins argument names with ", ", and adds " As String" to each when bShowType is set, because
	 * strType is fixed to String. Under a limit, an argument that would leave no room for ", ..."
	 * plus one character ends the list with ", ..."; e.g. limit 20 with A, B: 0+11+5+1=17 < 20
	 * keeps "A As String", then 11+13+5+1=30 >= 20 gives "A As String, ...".
	 */
	private String GetDSTransArgs(boolean bShowType, Short nHiliteLength, int nMaxChars)
	{
		String tempGetDSTransArgs = "";
		
		int i = 0, iMax = 0;
		String strArg = null, strType = null, strArgSep = null, strArgTruncation = null;
		iMax = Arguments.size();
		strArg = "";
		strArgSep = ", ";
		strArgTruncation = strArgSep + "...";
		
		// The loop runs from 0 up to, but not including, size.
		for (i = 0; i < iMax; i++) {
		
			strArg = strArg + Arguments.get(i).getName();
			strType = "String";
			
			if (i == 0) {
				nHiliteLength = (strArg == null ? 0 : ((short) strArg.length()));
			}
			
			
			if ((bShowType) && (strType != null) && (strType.isEmpty() == false)) {
				strArg = (strArg + " As ") + strType;
			}
			
			if (nMaxChars != -1) {
			
				if (nMaxChars <= (((tempGetDSTransArgs + strArg).length()) + (strArgTruncation == null ? 0 : strArgTruncation.length())) + 1) {
				
					tempGetDSTransArgs = tempGetDSTransArgs + strArgTruncation;
					break;
				}
				
				else {
				
					tempGetDSTransArgs = tempGetDSTransArgs + strArg;
				}
			}
			
			else {
			
				tempGetDSTransArgs = tempGetDSTransArgs + strArg;
			}
			// From the second argument on, strArg starts with the separator, so the length check
			// counts it too.
			strArg = strArgSep;
		}
		
		return tempGetDSTransArgs;
	}
	
	/**
	 * Arguments 1 to MinArgs become %Name% and MinArgs+1 to MaxArgs become optional [%Name%],
	 * comma-separated; e.g. MinArgs 1, MaxArgs 2 and null Arguments give %Arg1%,[%Arg2%]. Names
	 * default to ArgN; with Arguments set, they come from the matching entry, or from an empty
	 * string past the end of the list.
	 */
	private String GetFuncArgs(Short nStartPos, Short nHiliteLen ) {
		String tempGetFuncArgs = "";
		
		short nCurrentArg = 0;
		short iArgIndex = 0;
		String strSep = null;
		String strArg = null;
		String strReturn = null;
		String ArgName = null;
		String ThisArg = null;
		
		strReturn = "";
		nStartPos = 0;
		nHiliteLen = 0;
		
		strSep = "";
		
		for (iArgIndex = 1; iArgIndex <= MinArgs; iArgIndex++) {
		
			ArgName = "Arg" + iArgIndex;
			
			if (Arguments != null) {
			
				if (Arguments.size() >= iArgIndex) {
				
					ThisArg = Arguments.get(iArgIndex - 1).getName();
				}
				
				else {
				
					ThisArg = "";
				}
				
				// The name is taken from everything after the first colon of the argument; when
				// that part is empty, the type name from the part before the colon is shown in its
				// place.
				ArgName = DsSubroutines.FieldFunc(ThisArg, ":", 2, 99);
				
				if ((ArgName == null) || ArgName.isEmpty()) {
				
					ArgName = ObjectStrs.GetArgTypeDisplayName(DsSubroutines.FieldFunc(ThisArg, ":", 1, 1));
				}
			}
			
			tempGetFuncArgs = ((tempGetFuncArgs + strSep) + "%") + ArgName + "%";
			
			if (iArgIndex == 1) {
				nHiliteLen = (short) tempGetFuncArgs.length();
			}
			
			strSep = ",";
		}
		
		// Starts right after the required arguments so no index is rendered twice. If MaxArgs is
		// not above MinArgs, this loop adds nothing.
		for (iArgIndex = (short) (MinArgs + 1); iArgIndex <= MaxArgs; iArgIndex++) {
		
			ArgName = "Arg" + iArgIndex;
			
			if (Arguments != null) {
			
				if (Arguments.size() >= iArgIndex) {
				
					ThisArg = Arguments.get(iArgIndex - 1).getName();
				}
				
				else {
				
					ThisArg = "";
				}
				
				ArgName = DsSubroutines.FieldFunc(ThisArg, ":", 2, 99);
				
				if ((ArgName == null) || ArgName.isEmpty()) {
				
					ArgName = ObjectStrs.GetArgTypeDisplayName(DsSubroutines.FieldFunc(ThisArg, ":", 1, 1));
				}
			}
			
			tempGetFuncArgs = (((tempGetFuncArgs + strSep) + "[%") + ArgName) + "%]";
			
			if (iArgIndex == 1) {
				nHiliteLen = (short) tempGetFuncArgs.length();
			}
			
			strSep = ",";
		}
		
		return tempGetFuncArgs;
	}
	
	public final boolean IsOperand() {
		// Assumes an operand is expected, so type 2 counts as an operand.
		return IsOperand(true);
	}
	
	public final boolean IsOperand(boolean bExpectedOperand) {
		boolean bIsOperand = true;
		// Returns false for operator, keyword and comparison token types, true for operands.
		// Token type 2 counts as an operand only where one is expected.
		if (((TType == 1) || (TType == 3)) || 
            (TType == 4) || (TType == 5) ||
            (TType == 6) || (TType == 7) || 
            (TType == 8) || (TType == 9) || 
            (TType == 10) || (TType == 11) || 
            (TType == 12) || (TType == 14) || 
            (TType == 15)) {
        	

			bIsOperand = false;
		}
		else {

        	if (TType == 2) {
			
				bIsOperand = bExpectedOperand;
			}
			
			else {
			
				bIsOperand = true;
			}
		}
		
		return bIsOperand;
	}
	
	/**
	 * Expression locations where this symbol is marked invalid. The list is created on first use,
	 * and SetContextValidity keeps it free of duplicates.
	 */
	private ArrayList<CSuggest.ExpressionLocation> mInvalidContexts = null;
	public final void SetContextValidity(CSuggest.ExpressionLocation exprType, boolean isValid)
	{
		short Index = 0;
		boolean Found = false;

		if(mInvalidContexts == null)
		{
			mInvalidContexts = new ArrayList<CSuggest.ExpressionLocation>();
		}

		// Locations are matched by reference with ==, not with equals.
		for(Index = 0, Found = false; Index < mInvalidContexts.size(); Index++)
		{
			if(exprType == mInvalidContexts.get(Index))
			{
				Found = true;
				break;
			}
		}

		if(isValid == true)
		{
			if(Found == true)
			{
				// Index is a short, which widens to int, so remove deletes by position rather than
				// by object.
				mInvalidContexts.remove(Index);
			}
		}
		else if(Found == false)
		{
			// A location is added only when absent, so it is held at most once, and a single valid
			// call undoes any number of invalid calls.
			mInvalidContexts.add(exprType);
		}

		return;
	}
}
