/*
 * Loads numbered message strings from classpath resource files into one static map keyed by
 * integer id, then returns them with line-feed, tab and %1 to %5 placeholders filled in.
 * AppInitLocale must run first: it creates the map, and both lookup paths dereference it, so an
 * earlier lookup throws NullPointerException. GetStringEx reads through GetString, which adds the
 * resource prefix and converts %L before substitution. Message reads the map directly and adds the
 * message prefix after substitution. All state is static, so every caller shares one map.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Scanner;

public final class LocaleHandler {

	public static String gDesignerHelpFile;
	public static String gDirectorHelpFile;
	public static String gAdminHelpFile;
	
	/**
	 * Short application mnemonics published as constants for callers; AppInitLocale receives one
	 * as its argument.
	 */
	public static final String ADMIN_MNEMONIC ="adm";
	public static final String COMMTABS_MNEMONIC ="cmt";
	public static final String COMMCTLS_MNEMONIC ="cmc";
	public static final String COLUMNS_MNEMONIC ="col";
	public static final String DIRECTOR_MNEMONIC ="dir";

	public static final String EDITSRV_MNEMONIC ="esv";
	public static final String ENVVARED_MNEMONIC ="enved";
	public static final String EXPRED_MNEMONIC ="eed";
	public static final String GRID_MNEMONIC ="grd";
	public static final String IMPEXPTOOLS_MNEMONIC ="iet";
	public static final String MANAGER_MNEMONIC ="rmg";
	public static final String MANAGEROPTIONS_MNEMONIC ="rmgopt";
	public static final String OBJSRV_MNEMONIC ="osv";
	public static final String PARSER_MNEMONIC ="par";
	public static final String REPORTING_MNEMONIC ="ras";
	public static final String REPOS_MNEMONIC ="rps";
	public static final String STAGEDIT_MNEMONIC ="sed";
	public static final String STAGESRV_MNEMONIC ="ssv";
	public static final String TEXTEXT_MNEMONIC ="txt";
	public static final String TOOLSRV_MNEMONIC ="tsv";
	public static final String CLPL_MNEMONIC ="clpl";
	public static final String JOBAPI_MNEMONIC ="api";
	public static final String JOBSEL_MNEMONIC ="jbs";
	public static final String XMLIMPORTER_MNEMONIC ="xmi";
	public static final String JOBSEQGEN_MNEMONIC ="jsg";

	public static final String APTSCHEMAHANDLER_MNEMONIC ="ash";
	public static final String APTCOMPILER_MNEMONIC ="ace";
	public static final String APTDATASETVIEWER_MNEMONIC ="adv";

	public static final String MONITOR_MNEMONIC ="mon";
	public static final String COLSEDIT_MNEMONIC ="ced";
	public static final String MGRDIALOGS_MNEMONIC ="mdg";

	public static final String ABOUTSPLASH_MNEMONIC ="abt";
	public static final String CONVERTEROBJECT_MNEMONIC ="cvt";
	
	private static Object oResObj;
	private static Object oENUObj;

	private static final String DLL_PREFIX = "VMDS";
	private static final String DFLT_LOCALE = "ENU";
	
	private static final String RES_CLASS = ".ResourceHandler";
	
	private static final short LF_FACESIZE = 32;
	private static final short LOGPIXELSY = 90;
	private static final int   DEFAULT_GUI_FONT = 17;
	private static final short FIXED_PITCH = 1;
	private static final short TRUETYPE_FONTTYPE = 4;
	private static final short DEFAULT_CHARSET = 1;
    
	private static final String MS_SHELL_DLG_FACENAME = "MS Shell Dlg";
	private static final String COURIER_NEW_FACENAME = "Courier New";
	public static final short   TCI_SRCCHARSET       = 1;
	public static final short   TCI_SRCCODEPAGE      = 2;
	public static final short   TCI_SRCFONTSIG       = 3;

	private static String mFontToFind;
	private static String sPropFont;
	private static int lPropFontSz;
	private static String sFixedFont;
	private static int lFixedFontSz;
	private static int lCharset;
	private static String sLocale;
	
	// prefixes for message strings
	private static String sMsgPrefix;
	private static String sNoTagPrefix;
	private static String sResPrefix;
	private static String sNoResPrefix;
	
	// global message map for whole Java System
	private static HashMap<Integer, String> msgMapGlobal = null;
	

	// initialization failure flag
	public static boolean AppInitFailed;
	
	/**
	 * Returns true on every path, because load failures inside LoadResourceFile are printed, not
	 * thrown, and AppInitFailed is only reset to false here.
	 */
	public static boolean AppInitLocale(String sAppMnemonic) {		
		AppInitFailed = false ;
		GetLocale();
		// initialize message map
		msgMapGlobal = new HashMap<Integer, String>();
		// load message file global.rc		
        LoadResourceFile("global");
        
        // load other resource files
        LoadResourceFile("parser");
        LoadResourceFile("editserv");
		return true;
	}
	
	// load a resource file
	private static void LoadResourceFile(String resFile){
		// Parses one resource script named resFile plus ".rc" and adds each valid entry to
		// msgMapGlobal; a bad line is printed and skipped, and the rest of the file still loads.
		Scanner scanner = null;
		try{
			String line = null;
			// If the resource is absent, the stream is null and the Scanner constructor throws
			// NullPointerException, which is caught below; the "Loaded message file" line is still
			// printed afterwards.
			InputStream inputStream = getResourceAsStream(resFile + ".rc");
			scanner = new Scanner(inputStream);
			while (scanner.hasNextLine()){
				line = scanner.nextLine().trim();
				// Lines that hold only resource-script structure or comments carry no message and
				// are passed over after trimming.
				if(line.isEmpty() || line.startsWith("BEGIN") || line.startsWith("END")
						|| line.startsWith("/*") || line.startsWith("//")
						|| line.startsWith("#include") || line.startsWith("STRINGTABLE"))
					continue;
				// each line should have a message Id followed by the message string
				// First, find the message id and put it into a new Integer object
				int nMsgNumber = 0;
				// A single space must separate id from text. For `1001 "File %1 not found"`, pos
				// is 4 and the id text is "1001". A line with no space gives -1 and is rejected.
				// Trimming means pos cannot be 0.
				int pos = line.indexOf(" ");
				if(pos <= 0){
					System.out.println("Improperly formatted resource file entry: " + line);
					continue;
				}
				String strMsgNumber = line.substring(0, pos);
				// parse message Id
				try{
					// A non-numeric id, or one outside int range, raises NumberFormatException and
					// the line is skipped.
					nMsgNumber = Integer.parseInt(strMsgNumber);
				}catch(NumberFormatException ex){
					// not a numeric Id. skip this line
					System.out.println("Improperly formatted resource file entry: " + line);
					continue;
				}
				// Next, put the rest of the line into message substring and trim quotation marks around it
				String msg = line.substring(pos + 1);
				// One quote is removed at each end, so `"File %1 not found"` becomes `File %1 not
				// found`; quotes inside the text stay.
				if(msg.startsWith("\""))
					msg = msg.substring(1);
				if(msg.endsWith("\""))
					msg = msg.substring(0, msg.length() - 1);
				// check if message Id has been used
				if(msgMapGlobal.containsKey(nMsgNumber)){
					// The first definition of an id is kept and later ones are only reported.
					System.out.println("Duplicate message: " + strMsgNumber);
					continue;
				}
				// save message into message map
				msgMapGlobal.put(new Integer(nMsgNumber), msg);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(scanner != null)
				scanner.close();
		}
		System.out.println("Loaded message file " + resFile);
	}
	
	private static InputStream getResourceAsStream(String name){
		// The thread's context class loader is tried first, so the .rc files are looked up on the
		// application classpath.
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		if(classLoader == null)
			classLoader = Class.class.getClassLoader();
		return classLoader.getResourceAsStream(name);
	}
	
	/**
	 * The locale is fixed to the default English code whatever the application passes in.
	 */
	private static void  GetLocale() {
		// use English Locale for Java System
		sLocale = DFLT_LOCALE;
	}

	
	/**
	 * The shorter GetStringEx overloads pass null for every omitted parameter, which stops
	 * substitution at that position.
	 */
	public static String GetStringEx(Integer lTag , String sOrigString, String P1, String P2, String P3) {
		String nullP4 = null;
		return GetStringEx(lTag , sOrigString, P1, P2, P3, nullP4);
	}
	
	public static String GetStringEx(Integer lTag , String sOrigString, String P1, String P2) {
		String nullP3 = null;
		String nullP4 = null;
		return GetStringEx(lTag , sOrigString, P1, P2, nullP3, nullP4);
	}
	
	public static String GetStringEx(Integer lTag , String sOrigString, String P1) {
		String nullP2 = null;
		String nullP3 = null;
		String nullP4 = null;
		return GetStringEx(lTag , sOrigString, P1, nullP2, nullP3, nullP4);
	}
	
	public static String GetStringEx(Integer lTag , String sOrigString) {
		String nullP1 = null;
		String nullP2 = null;
		String nullP3 = null;
		String nullP4 = null;
		return GetStringEx(lTag , sOrigString, nullP1, nullP2, nullP3, nullP4);
	}
	
	// *********************************************************************************************** 
	// GetStringEx
	//    This function uses LocaleHandler::GetString() to retrieve a locale specific 
    //    string. P1-P4 parameters (may be NULL) are then replaced via InsertMsgParams().
	// 
	// *********************************************************************************************** 
	// Dependencies:
	//    InsertMsgParams, GetString.
	//
	// *********************************************************************************************** 
    public static String GetStringEx(Integer lTag , String sOrigString, 
	   						 String P1 /* = NULL */,  
							 String P2 /* = NULL */, 
							 String P3 /* = NULL */,
							 String P4 /* = NULL */
							 ) {
        	 
        // get String from the global message map
        String sMsg = null;
		String result = null;

		// Takes the text from GetString, so it already has the resource prefix and %L converted,
		// and a missing id gives the "Unmatched string id" text, not null.
		sMsg = GetString(lTag , sOrigString); 

		// substitute only the parameters that were passed
		if (P1 == null) {
		   // Substitution stops at the first null parameter: with P1 "a", P2 null and P3 "c", only
		   // %1 is replaced, and %2 and %3 stay in the text.
		   result = InsertMsgParams(sMsg);
		} else if (P2 == null)
		   result = InsertMsgParams(sMsg, P1);
		else if (P3 == null)
		   result = InsertMsgParams(sMsg, P1, P2);
		else if (P4 == null)
		   result = InsertMsgParams(sMsg, P1, P2, P3);
		else
		   result = InsertMsgParams(sMsg, P1, P2, P3, P4);

		return result;
	}

	// *********************************************************************************************** 
	// GetString
    //
    //	This function gets the string for the passed tag from the global message map,
	//	adds the resource prefix and converts %L to line feeds.

	// *********************************************************************************************** 
	// Dependencies:
	//   None
	// *********************************************************************************************** 	
	public static String GetString(Integer lTag , String sOrigString) {
    	boolean bUsingDflt;
        String msgString = null;
        
        bUsingDflt = false;
        
        // look up the global message map
        if(msgMapGlobal.containsKey(lTag))
        	msgString = msgMapGlobal.get(lTag);

	    if (msgString == null) {
	       // A lookup always returns text, so callers never receive null for an unknown id.
	       msgString = "Unmatched string id: " + String.valueOf(lTag);
	    }
	    
	    // new strings prefix 
        if ( sResPrefix != null && !sResPrefix.isEmpty() ) {
           // The prefix is added before %L conversion and before any parameter substitution, so
           // placeholders in the prefix are also processed.
           msgString = sResPrefix + msgString;
        }
	    
        // Convert %L to line feed.
        if ( msgString.indexOf("%L") + 1 != 0 ) {
           msgString = msgString.replace("%L", "\r\n");
        }
	
			return msgString;
	}
	
	/**
	 * The shorter InsertMsgParams overloads forward with null for each missing parameter; the
	 * six-argument form skips every null one.
	 */
	public static String InsertMsgParams(String sMsg, String P1 /* = NULL */,
			String P2 /* = NULL */, 
			String P3 /* = NULL */, 
			String P4 /* = NULL */
			) { 
		String nullP5 = null;
		return InsertMsgParams(sMsg, P1, P2, P3, P4, nullP5);
	}
	
	public static String InsertMsgParams(String sMsg, String P1 /* = NULL */,
			String P2 /* = NULL */, 
			String P3 /* = NULL */
			) {
		String nullP4 = null;
		String nullP5 = null;
		return InsertMsgParams(sMsg, P1, P2, P3, nullP4, nullP5);
	}
	
	public static String InsertMsgParams(String sMsg, String P1 /* = NULL */,
			String P2 /* = NULL */
			) {
		String nullP3 = null;
		String nullP4 = null;
		String nullP5 = null;
		return InsertMsgParams(sMsg, P1, P2, nullP3, nullP4, nullP5);
	}
	
	public static String InsertMsgParams(String sMsg, String P1 /* = NULL */ 
			) {
		String nullP2 = null;
		String nullP3 = null;
		String nullP4 = null;
		String nullP5 = null;
		return InsertMsgParams(sMsg, P1, nullP2, nullP3, nullP4, nullP5);
	}
	
	public static String InsertMsgParams(String sMsg) {
		String nullP1 = null;
		String nullP2 = null;
		String nullP3 = null;
		String nullP4 = null;
		String nullP5 = null;
		return InsertMsgParams(sMsg, nullP1, nullP2, nullP3, nullP4, nullP5);
	}
	
	// *********************************************************************************************** 
    //
    // This function replaces the Message parameter strings (%1, %2..) in message from collection.
    // Returns a String 
    //
	// *********************************************************************************************** 
    // Dependencies:
    //    None
    //
	// ***********************************************************************************************
	public static String InsertMsgParams(String sMsg, String P1 /* = NULL */,
			  							String P2 /* = NULL */, 
			  							String P3 /* = NULL */, 
			  							String P4 /* = NULL */,
			  							String P5 /* = NULL */
		 ) {

		 	String result = null;	   
		   
		 	// sMsg must not be null, or replace throws NullPointerException. %L and %T are
		 	// converted before parameters are inserted, so a %L inside a parameter value stays as
		 	// typed.
		 	result = sMsg.replace("%L", "\r\n");	// convert line feed
		 	result = result.replace("%T", "\t");	// convert tab

	
			// Each guard avoids String.replace with a null replacement, which throws
			// NullPointerException.
			if (P1 != null) {
				// Replacement is plain text in order %1 to %5, so later passes also scan earlier
				// values: "Copy %1 to %2" with P1 "a%2" and P2 "b" gives "Copy ab to b". "%10"
				// with P1 "x" becomes "x0".
				result = result.replace("%1", P1);
			}
			
			if ( P2 != null ) {
				result = result.replace("%2", P2);
			}
	
			if (P3 != null) {
				result = result.replace("%3", P3);
			}

			if (P4 != null)	{
				result = result.replace("%4", P4);
			}
			
			if (P5 != null)  {
				result = result.replace("%5", P5);
			}

		return result;
	}
			  
	// *********************************************************************************************** 
   //
   // Message looks up a message by number and substitutes its parameters via InsertMsgParams.
   //
   // ***********************************************************************************************
   // Dependencies:
   //    InsertMsgParams.
   //
   // ***********************************************************************************************
	public static String Message(RefObject<Short> MsgNum,
			RefObject<String> P1, RefObject<String> P2, RefObject<String> P3, RefObject<String> P4) {
				  // The RefObject overloads read argValue from each holder and never write back. A
				  // null MsgNum.argValue fails when it is unboxed to short.
				  return Message(MsgNum.argValue, P1.argValue, P2.argValue, P3.argValue, P4.argValue, null);
	}
	
	public static String Message(RefObject<Short> MsgNum,
			RefObject<String> P1, RefObject<String> P2, RefObject<String> P3) {
				  return Message(MsgNum.argValue, P1.argValue, P2.argValue, P3.argValue, null, null);
	}
	
	public static String Message(RefObject<Short> MsgNum,
			RefObject<String> P1, RefObject<String> P2) {
		return Message(MsgNum.argValue, P1.argValue, P2.argValue, null, null, null);
	}
	
	public static String Message(RefObject<Short> MsgNum,
			RefObject<String> P1) {
		return Message(MsgNum.argValue, P1.argValue, null, null, null, null);
	}
	
	public static String Message(short MsgNum,
			RefObject<String> P1) {
		return Message(MsgNum, P1.argValue, null, null, null, null);
	}
	
	public static String Message(RefObject<Short> MsgNum) {
		// shortValue unwraps the Short holder so the call reaches the short overload.
		return Message(MsgNum.argValue.shortValue(), null, null, null, null, null);
	}
	
	/**
	 * The short-id overloads without references fill each omitted parameter with null and forward
	 * to the six-argument form.
	 */
	public static String Message(short MsgNum, String P1 /*= NULL */,
			String P2 /*= NULL */, 
			String P3 /*= NULL */,
			String P4 /*= NULL */) {
		String nullP5 = null;
		return Message(MsgNum, P1, P2, P3, P4, nullP5);
	}
	
	
	public static String Message(short MsgNum, String P1 /*= NULL */,
			String P2 /*= NULL */, 
			String P3 /*= NULL */) {
		String nullP4 = null;
		String nullP5 = null;
		return Message(MsgNum, P1, P2, P3, nullP4, nullP5);
	}
	
	public static String Message(short MsgNum, String P1 /*= NULL */,
			String P2 /*= NULL */) {
		String nullP3 = null;
		String nullP4 = null;
		String nullP5 = null;
		return Message(MsgNum, P1, P2, nullP3, nullP4, nullP5);
	}
	
	public static String Message(short MsgNum, String P1 /*= NULL */) {
		String nullP2 = null;
		String nullP3 = null;
		String nullP4 = null;
		String nullP5 = null;
		return Message(MsgNum, P1, nullP2, nullP3, nullP4, nullP5);
	}
	
	public static String Message(short MsgNum) {
		String nullP1 = null;
		String nullP2 = null;
		String nullP3 = null;
		String nullP4 = null;
		String nullP5 = null;
		return Message(MsgNum, nullP1, nullP2, nullP3, nullP4, nullP5);
		
	}
	  
	public static String Message(short MsgNum, String P1 /*= NULL */,
							  				String P2 /*= NULL */, 
							  				String P3 /*= NULL */,
							  				String P4 /*= NULL */,
							  				String P5 /*= NULL */) {
		
		   boolean bUsingDflt = false;
		   // The short id is widened into an Integer key, so ids above 32767 in a resource file
		   // can be reached only through GetString, which takes an Integer.
		   Integer msgID = new Integer(MsgNum);
		   String msgString = null;

		   // look up msg string in the map
	       if ( msgMapGlobal.containsKey(msgID) )
	    	   msgString = msgMapGlobal.get(msgID);
		   
		   if (msgString == null) {
		      // An unknown id, for example 42, yields "Unmatched message id: 42", which then goes
		      // through substitution like any message.
		      msgString = "Unmatched message id: " + msgID.toString();
		   }

		   // substitute only the parameters that were passed
		   if (P1 == null) {
		      msgString = InsertMsgParams(msgString);
		   } else if (P2 == null) {
		      msgString = InsertMsgParams(msgString, P1) ;
		   } else if (P3 == null) {
		      msgString = InsertMsgParams( msgString, P1, P2) ;
		   } else if ( P4 == null ) {
		      msgString = InsertMsgParams( msgString, P1, P2, P3) ;
		   } else if  ( P5 == null ) {
		      msgString = InsertMsgParams( msgString, P1, P2, P3, P4);
		   } else {
			   msgString = InsertMsgParams( msgString, P1, P2, P3, P4, P5) ;
		   }
		   
		   // Unlike GetString, the prefix is added after substitution, so placeholders in the
		   // prefix are not replaced. When the prefix is null or empty, the message is returned
		   // unchanged.
		   if ( sMsgPrefix != null && !sMsgPrefix.isEmpty() ) {
		      msgString = sMsgPrefix + msgString ;
		   }
		   return msgString; 
	}
}
