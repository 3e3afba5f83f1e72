/*
 * Represents a token with its type, text, position and length, plus argument bounds, argument
 * descriptors and a definition. SetToken resets every field, CopyToken builds its copy through it,
 * and TransformExpression substitutes argument expressions into the definition.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;

public class CToken {
	public short TType;
	public String TValue;
	public short MinArgs;
	public short MaxArgs;
	public int StartPos;
	public int Length;
	public String Definition;
	public ArrayList<CNameType> Arguments;
	
	public final void SetToken(int tokStart, int tokLength, short tokType, String tokChar) {
		// Reset the token to the given position, type and value.
		
		TType = tokType;
		TValue = tokChar;
		MinArgs = 0;
		MaxArgs = 0;
		StartPos = tokStart;
		Length = tokLength;
		Definition = "";
		Arguments = null;
	}
	
	public final CToken CopyToken() {
		CToken oToken = new CToken();
		
		oToken.SetToken(StartPos, Length, TType, TValue);
		oToken.MinArgs = MinArgs;
		oToken.MaxArgs = MaxArgs;
		oToken.Definition = Definition;
		// The copy shares the same argument list, not a new one, so changing the list affects both
		// tokens.
		oToken.Arguments = Arguments;
		
		return oToken;
	}
	
	/**
	 * Substitutes placeholders in argument order through DsSubroutines.ConvertFunc; e.g. argument
	 * x with expression a+1 builds placeholder %x% and replacement (a+1). Arguments must not be
	 * null.
	 */
	public final String TransformExpression(ArrayList<String> cArgExpr) {
		int i = 0;
		int nArguments = 0;
		int nArgExprs = 0;
		int iMax = 0;
		String strDef = null;
		String strArgName = null;
		String strArgExpr = null;
		
		// iMax is the smaller of the two counts, so only arguments that have an expression are
		// substituted and get() stays within both lists.
		nArguments = Arguments.size();
		nArgExprs = cArgExpr.size();
		
		if (nArguments > nArgExprs) {
			iMax = nArgExprs;
		}
		
		else {
			iMax = nArguments;
		}
		
		strDef = Definition;
		
		for (i = 0; i < iMax; i++) {
		
			strArgName = Arguments.get(i).getName();
			
			if (strArgName.isEmpty()) {
				// An empty name falls back to the data element only when that element contains a
				// colon; otherwise the placeholder becomes %%.
				if (Arguments.get(i).getDataElement().indexOf(':') + 1 > 0) {
					strArgName = DsSubroutines.FieldFunc(Arguments.get(i).getDataElement(), ":", 2, 9999);
				}
			}
			
			else {
				if (strArgName.indexOf(':') + 1 > 0) { strArgName = DsSubroutines.FieldFunc(strArgName, ":", 2, 9999); }
			}
			strArgName = "%" + strArgName + "%";
			// The parentheses keep the argument's operators grouped once it is placed inside the
			// definition.
			strArgExpr = "(" + cArgExpr.get(i) + ")";
			strDef = DsSubroutines.ConvertFunc(strArgName, strArgExpr, strDef, false);
		}
		
		return strDef;
	}
}
