/*
 * Keeps the symbols for expressions in two maps: mSymbols, keyed by upper-case word for
 * case-insensitive lookup, and mSymbolsCased, keyed by the exact word for a few token types.
 * AddWord picks the map by token type; AddFunction and AddTransform call it and then fill in
 * argument and return details. Lookup, FindString, getOperandCount and ClearType read or sweep
 * both maps. Init stores the syntax type and seeds keyword and comparison words, and
 * IsValidOperator later checks operator tokens against that syntax type.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;
import java.util.HashMap;

	public class CSymbolTable {
	
	
	
	/**
	 * Syntax type given to Init. IsValidOperator restricts operators only when it is 3.
	 */
	private short mSyntaxType;
	
	public final CSymbolEntry AddFunction(short TType, String sWord, String sWordCategory, short newMinArgs, short newMaxArgs, ArrayList<CNameType> cArgs, String ReturnType, String CallName, boolean Hidden) {
		CSymbolEntry oWord = AddWord(sWord, sWordCategory, TType);
		
		if (oWord != null) {
		
			oWord.MinArgs = newMinArgs;
			oWord.MaxArgs = newMaxArgs;
			oWord.Arguments = cArgs;
			oWord.ReturnType = ReturnType;
			oWord.CallName = CallName;
			oWord.Hidden = Hidden;
		}
		
		return oWord;
	}
	
	public final CSymbolEntry AddTransform(String sWord, String sDefinition, String sWordCategory, String sReturnType, ArrayList<CNameType> cArgs) {
		CSymbolEntry oWord = AddWord(sWord, sWordCategory, (short) 30);
		
		if (oWord != null) {
			// A transform takes exactly as many arguments as it lists, so cArgs must not be null.
			oWord.MinArgs = (short) cArgs.size();
			oWord.MaxArgs = (short) cArgs.size();
			oWord.ReturnType = sReturnType;
			oWord.TransformDefinition = sDefinition;
			oWord.Arguments = cArgs;
		}
		
		return oWord;
	}
	
	public final CSymbolEntry AddWord(String sWord, String sWordCategory, short tokType) {
		CSymbolEntry oNewWord = new CSymbolEntry();
		
		oNewWord.TType = tokType;
		oNewWord.TValue = sWord;
		oNewWord.Category = sWordCategory;
		oNewWord.MinArgs = 0;
		oNewWord.MaxArgs = 0;
		oNewWord.ReturnType = "";
		
		
		// Some token types are stored case-sensitively, all others under their upper-case key.
		if ((oNewWord.TType == 20) || (oNewWord.TType == 38) || (oNewWord.TType == 41) || (oNewWord.TType == 19) || (oNewWord.TType == 40)) {
		
			mSymbolsCased.put(sWord, oNewWord);
		}
		
		else {
		
			// A word whose key already exists replaces the earlier entry; here Trim and TRIM share
			// one key.
			mSymbols.put(sWord.toUpperCase(), oNewWord);
		}
		
		return oNewWord;
	}
	
	public final void ClearType(short whichType) {
		short i = 0;
		short iMax = 0;
		CSymbolEntry ThisSymbol = null;
		ArrayList<String> RemList = new ArrayList<String>();
		

		// Keys are collected first and removed afterwards, because removing from a HashMap while
		// iterating its keySet throws ConcurrentModificationException.
		for (String ThisKey : mSymbols.keySet()) {
		
			ThisSymbol = mSymbols.get(ThisKey);
			
			if (ThisSymbol.TType == whichType) {
			
				RemList.add(ThisKey);
			}
		}
		
		for (String ThisEntry : RemList) {
		
			mSymbols.remove(ThisEntry);
		}
		
		RemList.clear();
		
		for (String ThisKey : mSymbolsCased.keySet()) {
		
			ThisSymbol = mSymbolsCased.get(ThisKey);
			
			if (ThisSymbol.TType == whichType) {
			
				RemList.add(ThisKey);
			}
		}
		
		for (String ThisEntry : RemList) {
		
			mSymbolsCased.remove(ThisEntry);
		}
	}
	
	public final CSymbolEntry Lookup(String sWord) {
		CSymbolEntry tempLookup = null;
		CSymbolEntry oWord = null;
		
		// If symbol is found in hash table, return the value.
		// If it is not found, return a null.
		
		tempLookup = mSymbols.get(sWord.toUpperCase());
		// The case-insensitive map is checked first, so a word present in both maps resolves to
		// the mSymbols entry. sWord must not be null.
		if (tempLookup == null) {
			if (mSymbolsCased.containsKey(sWord)) {
				tempLookup = mSymbolsCased.get(sWord);
			}
		}
		
		return tempLookup;
	}
	
	/**
	 * Returns the TValue of every symbol that starts with sStem, compared case-sensitively in both
	 * maps. The text is both key and value, so a name found twice appears once. A null stem
	 * matches nothing, because the empty prefix compared never equals null.
	 */
	public final HashMap<String, String> FindString(String sStem) {
		CSymbolEntry oWord = null;
		HashMap<String, String> tempFindString = new HashMap<String, String>();
		
		for (CSymbolEntry oWordWithinLoop : mSymbols.values()) {
			oWord = oWordWithinLoop;
			if (oWordWithinLoop.TValue.length() >= (sStem == null ? 0 : sStem.length()) && oWordWithinLoop.TValue.substring(0, (sStem == null ? 0 : sStem.length())).equals(sStem)) {
			
				tempFindString.put(oWordWithinLoop.TValue, oWordWithinLoop.TValue);
			}
		}
		
		// Second pass for the case-sensitive hash table.
		
		for (String ThisKey : mSymbolsCased.keySet()) {
		
			oWord = mSymbolsCased.get(ThisKey);
			
			if (oWord.TValue.length() >= (sStem == null ? 0 : sStem.length()) && oWord.TValue.substring(0, (sStem == null ? 0 : sStem.length())).equals(sStem)) {
			
				tempFindString.put(oWord.TValue, oWord.TValue);
			}
		}
		
		return tempFindString;
	}
	
	/**
	 * Counts the entries of the given type across both maps.
	 */
	public final int getOperandCount(short tokType) {
		int tempOperandCount = 0;
		CSymbolEntry oWord = null;
		
		tempOperandCount = 0;
		
		for (CSymbolEntry oWordWithinLoop : mSymbols.values()) {
			oWord = oWordWithinLoop;
			if (oWordWithinLoop.TType == tokType) {
				tempOperandCount++;
			}
		}
		
		// Second pass for the case-sensitive hash table.
		
		for (String ThisKey : mSymbolsCased.keySet()) {
		
			oWord = mSymbolsCased.get(String.valueOf(ThisKey));
			
			if (oWord.TType == tokType) {
				tempOperandCount++;
			}
		}
		
		return tempOperandCount;
	}
	
	private HashMap<String, CSymbolEntry> mSymbols = new HashMap<String, CSymbolEntry>();
	
	private HashMap<String, CSymbolEntry> mSymbolsCased = new HashMap<String, CSymbolEntry>();
	
	/**
	 * Always returns true. MATCHES is added as a comparison word only for syntax type 1.
	 */
	public final boolean Init(Short nSyntaxType) {
		boolean tempInit = false;
		CSymbolEntry oWord = null;
		mSyntaxType = nSyntaxType;
		
		tempInit = true;
		
		oWord = AddWord("IF", "", (short) 13);
		oWord = AddWord("THEN", "", (short) 14);
		oWord = AddWord("ELSE", "", (short) 15);
		
		oWord = AddWord("AND", "", (short) 7);
		oWord = AddWord("OR", "", (short) 7);
		oWord = AddWord("LT", "", (short) 8);
		oWord = AddWord("LE", "", (short) 8);
		oWord = AddWord("GT", "", (short) 8);
		oWord = AddWord("GE", "", (short) 8);
		oWord = AddWord("EQ", "", (short) 8);
		oWord = AddWord("NE", "", (short) 8);
		
		if (nSyntaxType.shortValue() == 1) {
		
			oWord = AddWord("MATCHES", "", (short) 8);
		}
		
		oWord = null;
		
		return tempInit;
	}
	
	public final Boolean IsValidOperator(CToken Token)
	{
		Boolean isValidOperator = true;
		// Under syntax type 3, types 7 and 9 to 15 are rejected, and type 8 is accepted only for
		// <, >, = and <>, so word forms such as LT or EQ fail. Any other syntax type accepts every
		// token. Token.TValue must not be null for type 8.
		if(mSyntaxType == 3)
		{
			if((Token.TType == 7) || (Token.TType == 8) || (Token.TType == 9) || (Token.TType == 10) || (Token.TType == 11) || (Token.TType == 12) || (Token.TType == 13) || (Token.TType == 14) || (Token.TType == 15))
			{
				isValidOperator = false;
			}
			
			if(Token.TType == 8)
			{
				isValidOperator = false;
				if((Token.TValue.equals("<") == true) || (Token.TValue.equals(">") == true) || (Token.TValue.equals("=") == true) || (Token.TValue.equals("<>") == true))
				{
					isValidOperator = true;
				}
			}
		}

		return isValidOperator;
	}

	}
