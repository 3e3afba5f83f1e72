/*
 * Provides static string helpers for delimited-field counting and extraction, case-insensitive
 * search and replace, list joining, detection of #name# parameter references, and quoting,
 * alongside window and list-view constants and native method declarations. String positions passed
 * between FindString, ReplaceString and ReplaceStringAll are 1-based and inclusive.
 * FindCandidateParameter writes the shared static fields mFirstIndex and mSecondIndex, and
 * FindJobParameter and ValJobParameter read them straight after calling it, so those reads depend
 * on that call order. Most methods return an empty or default result for null or empty input
 * instead of throwing.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class DsSubroutines {

	private static final String VBTRACE_CLASS = "DSSubroutines";

	public static final short POSFORM_PARENTCENTER = -2;
	public static final short POSFORM_DESIGN = -1;
	public static final short POSFORM_SCREENCENTER = 0;
	public static final short POSFORM_TWIPS = 1;
	public static final short POSFORM_PIXELS = 2;

	public static final String REG_STATE = "State";
	public static final String REG_LEFT = "Left";
	public static final String REG_TOP = "Top";
	public static final String REG_WIDTH = "Width";
	public static final String REG_HEIGHT = "Height";
	public static final String REG_SORTKEY = "SortKey";
	public static final String REG_SORTORDER = "SortOrder";
	public static final String SORT_ASC_CHAR = ">";
	public static final String SORT_DESC_CHAR = "<";
	/**
	 * Equals the length of SORT_ASC_CHAR and SORT_DESC_CHAR, so it must change if either marker
	 * gets longer.
	 */
	public static final short SORT_CHAR_LEN = 1;

	private static final String DSPC_CONST_ATSIGN = "@";
	private static final String DSPC_CONST_PERIOD = ".";
	private static final String DSPC_CONST_PIPE = "|";
	private static final String DSPC_CONST_UNDERSCORE = "_";
	private static final String DSPC_CONST_NUMERIC = "1234567890";
	private static final String DSPC_CONST_ALPHA_LOWER = "abcdefghijklmnopqrstuvwxyz";
	private static final String DSPC_CONST_ALPHA_UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * Upper-case letters come first, then lower-case, giving 52 characters.
	 */
	private static final String DSPC_CONST_ALPHA = DSPC_CONST_ALPHA_UPPER + DSPC_CONST_ALPHA_LOWER;
	/**
	 * Holds three characters: the double quote, the single quote (code 39) and the backslash (code
	 * 92).
	 */
	private static final String DSPC_CONST_QUOTES = "\"" + (char) 39 + (char) 92;
	private static final String DSPC_CONST_DOLLAR = "$";
	private static final String DSPC_CONST_BRACKET = "()";

	public static final short DS_MAX_PARAM_NAME_LEN = 255;
	private static final String DS_PREFIX = "DS";
	private static final String CP_PREFIX = "CP";
	private static final String UNI_ENCODE_ESCAPE_CHAR1 = "\\";
	private static final String UNI_ENCODE_ESCAPE_CHAR2 = "u";
	private static final String DSPC_CONST_SQLRESERVED = " assoc date desc first format key total type ";

	public static final String RepString = "%$\ufffd#7";

/** 
 '-----------------------------------------------------------------------------
 '  
 '   API Constants
 '  
 '-----------------------------------------------------------------------------
*/

	public static final int LVM_FIRST = 4096;
	/**
	 * 4126 is LVM_FIRST plus 30.
	 */
	public static final int LVM_SETCOLUMNWIDTH = 4126;
	/**
	 * Held as BigDecimal rather than int; 4150 is LVM_FIRST plus 54, and the getter below is plus
	 * 55.
	 */
	public static final BigDecimal LVM_SETEXTENDEDLISTVIEWSTYLE = new BigDecimal(4150);
	public static final BigDecimal LVM_GETEXTENDEDLISTVIEWSTYLE = new BigDecimal(4151);
	public static final short LV_AUTOSIZE_WIDTHDATA = -1;
	public static final short LV_AUTOSIZE_WIDTHDATAORHEADER = -2;
	public static final int LVS_EX_FULLROWSELECT = 32;
	public static final int LVS_EX_INFOTIP = 1024;
	public static final int LVS_EX_LABELTIP = 16384;
	public static final int LVS_EX_DOUBLEBUFFER = 65536;
	public static final short GWL_HWNDPARENT = -8;
	public static final int EM_CANUNDO = 198;
	public static final int EM_UNDO = 199;
	public static final int WM_COPY = 769;
	public static final int WM_CUT = 768;
	public static final int WM_PASTE = 770;
	public static final int WM_SETREDRAW = 11;
	public static final int CB_GETDROPPEDSTATE = 343;
	public static final int CB_SETDROPPEDWIDTH = 352;
	public static final int MF_BYPOSITION = 1024;
	public static final short IDI_APPLICATION = 32512;
	public static final short IDI_INFORMATION = 32516;
	/**
	 * Shares 32516 with IDI_INFORMATION, just as IDI_HAND matches IDI_ERROR and IDI_EXCLAMATION
	 * matches IDI_WARNING.
	 */
	public static final short IDI_ASTERISK = 32516;
	public static final short IDI_ERROR = 32513;
	public static final short IDI_HAND = 32513;
	public static final short IDI_QUESTION = 32514;
	public static final short IDI_WARNING = 32515;
	public static final short IDI_EXCLAMATION = 32515;
	public static final short HWND_TOPMOST = -1;
	public static final short HWND_NOTOPMOST = -2;
	public static final int SWP_NOACTIVATE = 16;
	public static final int SWP_NOSIZE = 1;
	public static final int SWP_NOMOVE = 2;

	/**
	 * Mutable rectangle whose clone copies the four int fields one by one, so the copy never
	 * shares state with the source.
	 */
	public static final class RECT {
		public int Left_Renamed;
		public int Top;
		public int Right_Renamed;
		public int Bottom;
		@Override public RECT clone() {
		RECT varCopy = new RECT();

		varCopy.Left_Renamed = this.Left_Renamed;
		varCopy.Top = this.Top;
		varCopy.Right_Renamed = this.Right_Renamed;
		varCopy.Bottom = this.Bottom;

		return varCopy;
	}

	}

	/**
	 * Set by every FindCandidateParameter call and shared by all callers in the process:
	 * mFirstIndex is the 1-based position of the opening '#' and mSecondIndex that of the closing
	 * '#'.
	 */
	public static int mFirstIndex = 0;
	public static int mSecondIndex = 0;

	/**
	 * Holds the text between the hashes of the last reference FindJobParameter accepted, and keeps
	 * its old value when no reference is found.
	 */
	public static String mJobParam = "";

	public static final int LB_ITEMFROMPOINT = 0x1A9;

	private static final short IMAGE_BITMAP = 0;
	private static final short IMAGE_ICON = 1;
	private static final short IMAGE_CURSOR = 2;
	private static final short LR_DEFAULTCOLOR = 0;
	private static final int LR_SHARED = 32768;
	private static final short CF_UNICODETEXT = 13;
	private static final int GMEM_FIXED = 0;

	/**
	 * Indexed by nibble value, so charAt(11) gives 'b'.
	 */
	public static final String HEX_DIGITS = "0123456789abcdef";
	public static float mSkipCharTime;
	public static float mParseStringTime;
	public static float mParseKeyTime;

/** 
 '-----------------------------------------------------------------------------
 '  
 '   JSON Constants
 '  
 '-----------------------------------------------------------------------------
*/

	private static final String JSON_SKIP_KEY = "\r\n\r\n\t ";
	private static final short JSON_CONCAT_INCREMENT = 1024;
	private static int mJSONConcatOffset;
	private static String mClientVersionStr;

	private static final class PicBmp {
		public int Size;
		public int Type;
		public int hBmp;
		public int hPal;
		public int Reserved;
		@Override public PicBmp clone() {
		PicBmp varCopy = new PicBmp();

		varCopy.Size = this.Size;
		varCopy.Type = this.Type;
		varCopy.hBmp = this.hBmp;
		varCopy.hPal = this.hPal;
		varCopy.Reserved = this.Reserved;

		return varCopy;
	}

	}

	private static final class GUID {
		public int Data1;
		public short Data2;
		public short Data3;
		public byte[] Data4;

		/**
		 * Must run before Data4 is read or written, since the field starts out null.
		 */
		public void Initialize() {
			Data4 = new byte[8];
		}

		@Override public GUID clone() {
		GUID varCopy = new GUID();

		varCopy.Data1 = this.Data1;
		varCopy.Data2 = this.Data2;
		varCopy.Data3 = this.Data3;
		// Copies the array reference, so the clone and the source share one Data4 array.
		varCopy.Data4 = this.Data4;

		return varCopy;
	}

	}


	/**
	 * Declared native: the JVM needs an implementation in a loaded native library, and calling one
	 * without it throws UnsatisfiedLinkError.
	 */
	public static native int GetMenuItemCount(int Param1);
	public static native int GetMenuItemID(int Param1 ,int Param2);
	public static native int GetMenuString(int Param1 ,int Param2 ,String Param3 ,int Param4 ,int Param5);
	public static native int GetSystemMenu(int Param1 ,int Param2);
	public static native int RemoveMenu(int Param1 ,int Param2 ,int Param3);
	public static native int SetWindowPos(int Param1 ,int Param2 ,int Param3 ,int Param4 ,int Param5 ,int Param6 ,int Param7);
	public static native int FindExecutable(String Param1 ,String Param2 ,String Param3);
	public static native int ShellExecute(int Param1 ,String Param2 ,String Param3 ,String Param4 ,String Param5 ,int Param6);
	public static native int GetTempFileName(String Param1 ,String Param2 ,int Param3 ,String Param4);
	public static native int GetTempPath(int Param1 ,String Param2);
	public static native int GetVersion();
	public static native int APIBlockInput(int Param1);
    /**
     * Accepts whatever Double.parseDouble accepts, including surrounding whitespace, "NaN",
     * "Infinity" and a trailing d or f; a null argument raises NullPointerException, which the
     * catch below does not cover.
     */
    public static boolean IsNumeric(String sourceStr)
    {
        try
        {
            Double.parseDouble(sourceStr);
            return true;
        }
        catch (NumberFormatException nfe)
        {
            return false;
        }
    }
	private static native int LoadLibrary(String Param1);
	private static native int FreeLibrary(int Param1);
	private static native int LoadImage(int Param1 ,int Param2 ,int Param3 ,int Param4 ,int Param5 ,int Param6);
	private static native int DestroyIcon(int Param1);
	private static native int OpenClipboard(int Param1);
	private static native int CloseClipboard();
	private static native int SetClipboardData(int Param1 ,int Param2);
	private static native int GlobalAlloc(int Param1 ,int Param2);
	private static native int GlobalLock(int Param1);
	private static native int GlobalUnlock(int Param1);

	/**
	 * Case-sensitive shorthand for the four-argument form.
	 */
	public static String ConvertFunc(String c1, String c2, String sourceStr) {
		return ConvertFunc(c1, c2, sourceStr, true);
	}

	/**
	 * Replaces every occurrence of c1 in sourceStr with c2, returning an empty string, not the
	 * source, when sourceStr or c1 is null or empty.
	 */
	public static String ConvertFunc(String c1, String c2, String sourceStr, boolean bCaseSensitive)
	{

		String result = null;

		int iStart = 0;
		int c1len = 0;
		int iEnd = 0;
		String c1Local = null;
		String strLocal = null;
		String c2Local = null;

		result = "";

		if(sourceStr == null || sourceStr.isEmpty() == true) { return result; }

		c1len = (c1 == null) ? 0 : c1.length();
		if(c1len == 0) { return result; }

		if(bCaseSensitive)
		{
			// String.replace swaps every literal occurrence in one pass.
			return sourceStr.replace(c1, c2);
		}
		else
		{
			iStart = 1;
			strLocal = sourceStr.toUpperCase();
			c1Local = c1.toUpperCase();

			do
			{
				// Matches are found in the upper-cased copies but text is cut from the original,
				// so the original's case survives outside the matches; iEnd is the 1-based match
				// start, and 0 means no match.
				iEnd = strLocal.indexOf(c1Local, iStart - 1) + 1;
				if(iEnd <= 0) { break; }

				// Appends the original text from iStart up to just before the match. Example:
				// "aXbx", "x" and "-" give matches at 2 and 4, yielding "a-", then "a-b-", and the
				// tail after the last match is empty.
				result = result + sourceStr.substring(iStart - 1, (iStart - 1) + (iEnd - iStart));
				result = result + c2;
				// Jumps past the whole match so the search never rescans replaced text.
				iStart = iEnd + c1len;
			} while(true);

			// Appends what follows the last match, or the whole source when nothing matched.
			result = result + sourceStr.substring(iStart - 1);
		}

		return result;
	}

	/**
	 * Returns 1 plus the number of single characters equal to sep, so "a,b,c" with "," gives 3. An
	 * empty str or sep gives 1, and a sep longer than one character never matches.
	 */
	public static short DCountFunc(String str, String sep)
	{

		short result = 0;

		int strlen = 0;
		int n = 0;

		strlen = (str == null) ? 0 : str.length();
		result = 1;
		if(strlen == 0 || (sep == null ? 0 : sep.length()) == 0) { return result; }

		for(n = 1; n <= strlen; n++)
		{
			// Compares a one-character slice, which is why only one-character separators can be
			// counted.
			if(str.substring(n - 1, (n - 1) + 1).equals(sep))
			{
				result += 1;
			}
		}

		return result;
	}

	/**
	 * Returns FieldCount fields joined by Delim, starting at 1-based field FieldNo. Example:
	 * "a|b|c|d", "|", 2, 2 skips "a", collects "b", then "c", and returns "b|c". A FieldNo beyond
	 * the last field gives "", and DA must not be null.
	 */
	public static String FieldFunc(String DA, String Delim, int FieldNo, int FieldCount)
	{
		String fields = "";
		int pos;
		int curFieldNo = 1; // the current field number to search for
		int curFieldCount = 0; // the current field count

		while ((pos = DA.indexOf(Delim)) != -1) // while there are still delimiters in the string...
		{
			// if we haven't found the first desired field yet
			if (curFieldNo < FieldNo)
			{
				curFieldNo++; // increment to the next field #
				DA = DA.substring(pos + Delim.length()); // trim src to the part after the next delimiter
			}
			else
			{
				// if this isn't the first field to be put in the fields string
				if (curFieldCount > 0)
				{
					// add this field to the fields string, along with the preceding delimiter
					fields += Delim;
				}

				// add the field to the end of the field string
				fields += DA.substring(0, pos);

				// if we have found the last desired field
				if (++curFieldCount == FieldCount)
				{
					// terminate the loop, and return
					return fields;
				}
				else
				{
					// trim the source string, to throw out all previous fields & the surrounding delimiters
					DA = DA.substring(pos + Delim.length());
				}
			}
		}

		// fall-through case
		// if the field delim wasn't found, and the first desired field # has been found,
		//  and the # of desired fields hasn't been found yet
		if ((curFieldNo >= FieldNo) && (curFieldCount < FieldCount))
		{
			// add this field to the fields string, along with the preceding delimiter
			if (curFieldCount > 0)
			{
				fields += Delim;
			}

			fields += DA;
		}

		return fields;
	}

	/**
	 * Returns the text before the first sep, or all of str when sep is absent.
	 */
	public static String FirstField(String str, String sep)
	{
		return FieldFunc(str, sep, 1, 1);
	}

	/**
	 * True when sCharToCheck occurs in sCheckStr; an empty sCharToCheck is found at index 0 and so
	 * returns true.
	 */
	public static boolean CheckCharIn(String sCheckStr, String sCharToCheck, boolean bExtendedAlpha)
	{

		boolean result = false;

		// indexOf plus 1 turns the "not found" value of -1 into 0.
		result = sCheckStr.indexOf(sCharToCheck) + 1 > 0;
		if(bExtendedAlpha && !result)
		{
			// look for Unicode characters above normal ascii range, 
			// these may be translated into lower byte values
			// or multibyte converts into the same characters !
			result = Integer.valueOf(sCharToCheck.charAt(0)) < 0 || Integer.valueOf(sCharToCheck.charAt(0)) > 127;
			// testing for lw space is the quick way to weed out the odd INTLCHAR pair
			if(result && sCheckStr.indexOf(" ") + 1 == 0)
			{
				// Only reached when the character is above 127 and sCheckStr has no ASCII space;
				// then every such character passes except the ideographic space U+3000.
				result = !sCharToCheck.equals(String.valueOf('\u3000'));
			}
		}

		return result;
	}

	/**
	 * These overloads fill in an empty prefix, an empty suffix and a growth step of 400, then
	 * unwrap chrDelim and pass it to CollectionToStringEx.
	 */
	public static String CollectionToString(RefObject<String> chrDelim, ArrayList<String> colList, RefObject<String> sPrefix, RefObject<String> sSuffix)
	{
		RefObject<Short> defaultIncrement = new RefObject<Short>((short)400);

		return CollectionToString(chrDelim, colList, sPrefix, sSuffix, defaultIncrement);
	}

	public static String CollectionToString(RefObject<String> chrDelim, ArrayList<String> colList, RefObject<String> sPrefix)
	{
		RefObject<String> emptySuffix = new RefObject<String>("");
		RefObject<Short> defaultIncrement = new RefObject<Short>((short)400);
		return CollectionToString(chrDelim, colList, sPrefix, emptySuffix, defaultIncrement);
	}

	public static String CollectionToString(RefObject<String> chrDelim, ArrayList<String> colList)
	{
		RefObject<String> emptyPrefix = new RefObject<String>("");
		RefObject<String> emptySuffix = new RefObject<String>("");
		RefObject<Short> defaultIncrement = new RefObject<Short>((short)400);
		return CollectionToString(chrDelim, colList, emptyPrefix, emptySuffix, defaultIncrement);
	}

	/**
	 * Only the delimiter's current value is passed on, so the caller's holder is never written.
	 */
	public static String CollectionToString(RefObject<String> chrDelim, ArrayList<String> colList, RefObject<String> sPrefix, RefObject<String> sSuffix, RefObject<Short> nStringIncrement)
	{
		return CollectionToStringEx(colList, chrDelim.argValue, sPrefix, sSuffix, nStringIncrement);
	}

	public static String CollectionToStringEx(ArrayList<String> colList, String chrDelim, RefObject<String> sPrefix, RefObject<String> sSuffix)
	{
		RefObject<Short> defaultIncrement = new RefObject<Short>((short)400);
		return CollectionToStringEx(colList, chrDelim, sPrefix, sSuffix, defaultIncrement);
	}

	public static String CollectionToStringEx(ArrayList<String> colList, String chrDelim, RefObject<String> sPrefix)
	{
		RefObject<String> emptySuffix = new RefObject<String>("");
		RefObject<Short> defaultIncrement = new RefObject<Short>((short)400);
		return CollectionToStringEx(colList, chrDelim, sPrefix, emptySuffix, defaultIncrement);
	}

	public static String CollectionToStringEx(ArrayList<String> colList, String chrDelim)
	{
		RefObject<String> emptyPrefix = new RefObject<String>("");
		RefObject<String> emptySuffix = new RefObject<String>("");
		RefObject<Short> defaultIncrement = new RefObject<Short>((short)400);
		return CollectionToStringEx(colList, chrDelim, emptyPrefix, emptySuffix, defaultIncrement);
	}

	public static String CollectionToStringEx(ArrayList<String> colList)
	{
		RefObject<String> emptyPrefix = new RefObject<String>("");
		RefObject<String> emptySuffix = new RefObject<String>("");
		RefObject<Short> defaultIncrement = new RefObject<Short>((short)400);
		return CollectionToStringEx(colList, ",", emptyPrefix, emptySuffix, defaultIncrement);
	}

	/**
	 * Joins the items with chrDelim, wrapping each in sPrefix and sSuffix; a null or empty list
	 * gives "".
	 */
	public static String CollectionToStringEx(ArrayList<String> colList, String chrDelim, RefObject<String> sPrefix, RefObject<String> sSuffix, RefObject<Short> nStringIncrement)
	{

		String result = null;

		String sString = null;
		short i = 0;

		int nStrPointer = 0;
		int nStrLen = 0;
		int nChrDelimLen = 0;

		result = "";
		if(colList == null) { return result; }
		if(colList.size() < 1) { return result; }

		// Implement an optomized approach for larger collections
		if(colList.size() > 10 && (DotNetToJavaStringHelper.isNullOrEmpty(sPrefix.argValue)) && (DotNetToJavaStringHelper.isNullOrEmpty(sSuffix.argValue)))
		{
			// Lists of more than ten items with no prefix and no suffix are built in a
			// space-padded buffer; nStrPointer counts the characters already used, and the buffer
			// starts with nStringIncrement spaces.
			sString = new String(new char[nStringIncrement.argValue]).replace('\0', ' ');
			nStrPointer = 0;

			nChrDelimLen = (chrDelim == null) ? 0 : chrDelim.length();

			for (String vStr : colList) {
				//dry run - determine length
				nStrLen = ((vStr == null) ? 0 : vStr.length()) + nChrDelimLen;

				//grow the sString to accomodate the length of the new string
				if(nStrLen > 0)
				{
					// Adds padding one step at a time until the item and its delimiter fit after
					// the pointer.
					while(nStrLen > ((sString == null) ? 0 : sString.length()) - nStrPointer)
					{
						sString = sString + new String(new char[nStringIncrement.argValue]).replace('\0', ' ');
					}
				}

				//add the new string & reposition the pointer
				sString = sString.substring(0, nStrPointer) + vStr + chrDelim + sString.substring(nStrPointer, (nStrPointer) + (sString.length()) - (nStrPointer));
				// Moves the pointer past the item and its trailing delimiter. Example: twelve
				// items "ab" with "," end at 36, and the final cut to 35 drops the last comma.
				nStrPointer = nStrPointer + nStrLen;
			}

			//clip off any leftover characters
			result = sString.substring(0, nStrPointer - nChrDelimLen);
		}
		else
		{
			// Used for ten or fewer items, or when a prefix or suffix is set: ["a","b"] with ",",
			// "[" and "]" gives "[a],[b]".
			result = sPrefix.argValue + colList.get(0) + sSuffix.argValue;
			for(i = 1; i < colList.size(); i++)
			{
				result = result + chrDelim + sPrefix.argValue + colList.get(i) + sSuffix.argValue;
			}
		}

		return result;
	}

	/**
	 * These overloads search with the default flag true and, for the shorter one, from position 1.
	 */
	public static boolean FindString(RefObject<String> sSource, RefObject<String> sSubString, RefObject<Integer> P1, RefObject<Integer> P2, int iStart)
	{
		return FindString(sSource, sSubString, P1, P2, iStart, true);
	}

	public static boolean FindString(RefObject<String> sSource, RefObject<String> sSubString, RefObject<Integer> P1, RefObject<Integer> P2)
	{
		return FindString(sSource, sSubString, P1, P2, 1, true);
	}

	/**
	 * Finds sSubString in sSource from 1-based iStart without regard to case, writing the 1-based
	 * first and last positions of the match to P1 and P2. It returns false and leaves P1 and P2
	 * unchanged when either string is empty or nothing matches.
	 */
	public static boolean FindString(RefObject<String> sSource, RefObject<String> sSubString, RefObject<Integer> P1, RefObject<Integer> P2, int iStart, boolean compareText)
	{
		boolean result = false;

		result = false;
		int c1 = 0;
		int c2 = 0;

		if(((sSource.argValue == null) ? 0 : sSource.argValue.length()) <= 0 || ((sSubString.argValue == null) ? 0 : sSubString.argValue.length()) <= 0)
		{
			return result;
		}
		// Positions below 1 are raised to 1, so indexOf never gets a negative start.
		if(iStart < 1) { iStart = 1; }

		// Both strings are upper-cased, so case never affects the match.
		c1 = sSource.argValue.toUpperCase().indexOf(sSubString.argValue.toUpperCase(), iStart - 1) + 1;
		if(c1 > 0 && c1 <= ((sSource.argValue == null) ? 0 : sSource.argValue.length()))
		{
			// P2 is inclusive: "Hello World" with "WORLD" gives P1 = 7 and P2 = 11.
			c2 = c1 + ((sSubString.argValue == null) ? 0 : sSubString.argValue.length()) - 1;
			result = true;
			P1.argValue = c1;
			P2.argValue = c2;
		}

		return result;
	}

	/**
	 * Replaces every case-insensitive occurrence of sPattern with sEscapeString and returns the
	 * new text, or the source unchanged when nothing matches. Example: "a'b'" with "'" and "''"
	 * gives "a''b''".
	 */
	public static String ReplaceStringAll(RefObject<String> sSource, RefObject<String> sPattern, RefObject<String> sEscapeString)
	{
		String result = null;

		int P1 = 0;
		int P2 = 0;
		int iStart = 0;
		String sResult = null;
		boolean compareText = true;

		if(sPattern.argValue.equals("\"")) { compareText = false; }

		result = sSource.argValue;

		iStart = 1;

		sResult = sSource.argValue;
		RefObject<String> tempRef_sResult = new RefObject<String>(sResult);
		RefObject<Integer> tempRef_P1 = new RefObject<Integer>(P1);
		RefObject<Integer> tempRef_P2 = new RefObject<Integer>(P2);
		while(FindString(tempRef_sResult, sPattern, tempRef_P1, tempRef_P2, iStart, compareText))
		{
			P2 = tempRef_P2.argValue;
			P1 = tempRef_P1.argValue;
			sResult = tempRef_sResult.argValue;
			RefObject<String> tempRef_sResult2 = new RefObject<String>(sResult);
			RefObject<Integer> tempRef_P12 = new RefObject<Integer>(P1);
			RefObject<Integer> tempRef_P22 = new RefObject<Integer>(P2);
			sResult = ReplaceString(tempRef_sResult2, sEscapeString, tempRef_P12, tempRef_P22);
			P1 = tempRef_P12.argValue;
			P2 = tempRef_P22.argValue;
			// continue searching in the string with the replacement applied
			tempRef_sResult.argValue = sResult;
			// Resumes just after the inserted text so it is not matched again; in the example, the
			// first replacement at 2 moves the search start to 4.
			iStart = P1 + (((sEscapeString.argValue == null) ? 0 : sEscapeString.argValue.length()));
			result = sResult;
		}
		P2 = tempRef_P2.argValue;
		P1 = tempRef_P1.argValue;
		sResult = tempRef_sResult.argValue;

		return result;
	}

	/**
	 * Replaces the inclusive 1-based range P1..P2 of sSource with sReplaceString, so "Hello World"
	 * with "There", 7 and 11 gives "Hello There".
	 */
	public static String ReplaceString(RefObject<String> sSource, RefObject<String> sReplaceString, RefObject<Integer> P1, RefObject<Integer> P2)
	{

		String result = null;

		result = sSource.argValue;
		// A reversed range, or a P1 or P2 of 0 or less, leaves the source unchanged.
		if(P2.argValue < P1.argValue) { return result; }

		String s = null;

		if(P1.argValue > 0 && P2.argValue > 0)
		{
			// P1 - 1 and P2 convert the 1-based inclusive range into Java's 0-based substring
			// bounds.
			result = sSource.argValue.substring(0, (P1.argValue - 1));
			result = result + sReplaceString.argValue;
			result = result + sSource.argValue.substring(P2.argValue);
		}

		return result;
	}

	/**
	 * Searches without a name list, so any #text# that holds no space counts.
	 */
	public static boolean FindCandidateParameter(int iStart, String sSource)
	{
		return FindCandidateParameter(iStart, sSource, null, false, false);
	}

	/**
	 * Looks for a #name# reference starting at 1-based iStart and, on success, leaves the hash
	 * positions in mFirstIndex and mSecondIndex, with the name being
	 * sSource.substring(mFirstIndex, mSecondIndex - 1).
	 */
	public static boolean FindCandidateParameter(int iStart, String sSource, ArrayList<String> Parameters, Boolean FindOrpheusParameter, Boolean RawParams)
	{
		boolean result = false;
		int nLen = 0;
		int inx = 0;
		String sLookup = null;

		mFirstIndex = 0;
		mSecondIndex = 0;
		result = false;
		nLen = (sSource == null) ? 0 : sSource.length();
		// A start at or beyond the length returns false with both indexes reset to 0.
		if(iStart >= nLen) { return result; }

		mFirstIndex = sSource.toUpperCase().indexOf("#".toUpperCase(), iStart - 1) + 1;
		// An opening '#' in the last character cannot have a closing one.
		if(mFirstIndex > 0 && mFirstIndex <= nLen - 1)
		{
			while(result == false && mFirstIndex < nLen)
			{
				// Searches for the closing '#' from the character after the opening one, because
				// indexOf takes 0-based positions.
				mSecondIndex = sSource.toUpperCase().indexOf("#".toUpperCase(), mFirstIndex) + 1;

				// No further '#' makes the result 0, which ends the search.
				if(mSecondIndex <= mFirstIndex || mSecondIndex > nLen)
				{
					break;
				}
				else if(mSecondIndex - mFirstIndex > 1)
				{
					// With a name list, only exact matches count; under RawParams a listed name
					// starting with "$" is compared as "_" followed by the rest, so "$abc" matches
					// "abc" written as "_abc".
					if(Parameters != null)
					{
						String strPossibleParameter = sSource.substring(mFirstIndex, (mFirstIndex) + ((mSecondIndex - 1)) - (mFirstIndex));
						for (String param  : Parameters) {
							if(RawParams && param.substring(0, 1).equals("$"))
							{
								sLookup = "_" + param.substring(1, 1 + param == null ? 0 : param.length());
							}
							else
							{
								sLookup = param;
							}
							if(sLookup.equals(strPossibleParameter))
							{
								result = true;
								break;
							}
						}
					}
					else
					{
						// inx is the 1-based position of the first space in the text between the
						// hashes, or 0 if there is none.
						inx = sSource.substring(mFirstIndex, (mFirstIndex) + ((mSecondIndex - 1)) - (mFirstIndex)).toUpperCase().indexOf(" ".toUpperCase()) + 1;

						// Because inx can never exceed the text length, which is one less than the
						// gap, this accepts only text with no space.
						if(inx <= 0 || inx >= mSecondIndex - mFirstIndex)
						{
							result = true;
						}

					}
				}

				// On rejection the closing '#' becomes the next opening one. Example: "a #b c#
				// #d#" rejects "b c", then the single space between the middle hashes, then
				// accepts "d" with indexes 9 and 11.
				if(!result) { mFirstIndex = mSecondIndex; }
			}
		}

		return result;
	}

	/**
	 * Copies the first acceptable #name# into mJobParam, so "path/#Dir#/x" sets it to "Dir" and
	 * returns true.
	 */
	public static boolean FindJobParameter(String sSource)
	{
		boolean result = false;

		result = false;

		if(((sSource == null) ? 0 : sSource.length()) == 0) { return result; }

		if(FindCandidateParameter(1, sSource))
		{
			mJobParam = sSource.substring(mFirstIndex, (mFirstIndex) + ((mSecondIndex - 1)) - (mFirstIndex));
			result = true;
		}

		return result;
	}

	/**
	 * Passes each acceptable #name# in sSource to objParser.Validate and returns false if any of
	 * them reports an error. It keeps checking the rest after a failure, and an empty source gives
	 * true.
	 */
	public static boolean ValJobParameter(String sSource, CSuggest objParser)
	{

		boolean result = false;

		String sJobParameter = null;

		int pos1 = 0;
		int Pos2 = 0;
		int nStartPos = 0;

		result = true;
		if(((sSource == null) ? 0 : sSource.length()) == 0) { return result; }

		nStartPos = 1;
		while(FindCandidateParameter(nStartPos, sSource))
		{
			pos1 = mFirstIndex;
			Pos2 = mSecondIndex;

			// Reads the indexes right away, since the next FindCandidateParameter call overwrites
			// them.
			sJobParameter = sSource.substring(pos1, Pos2 - 1);

			if(((sJobParameter == null) ? 0 : sJobParameter.length()) > 0)
			{
				objParser.Validate(sJobParameter);

				// A failure also turns off the parser's info generation, and nothing here turns it
				// back on.
				if(objParser.getError().getOccurred() == true)
				{
					result = false;
					objParser.setInfoGenerationRequired(false);
				}
			}

			// Pos2 is the 1-based position of the closing '#', so Pos2 + 1 starts the next search
			// on the character after it.
			nStartPos = Pos2 + 1; // Start from next character for next search
		}

		return result;
	}

	/**
	 * Wraps s in double quotes, character code 34.
	 */
	public static String Quote(String s)
	{

		String quote = null;
		quote = ((char) 34) + "";
		return Quote(s, quote);

	}

	/**
	 * Adds SQuote on both sides without altering s; a null s becomes the text "null" between the
	 * quotes.
	 */
	public static String Quote(String s, String SQuote)
	{

		return SQuote + s + SQuote;

	}

	/**
	 * Wraps s in single quotes.
	 */
	public static String SQuote(String s)
	{
		return Quote(s, "'");
	}




}
