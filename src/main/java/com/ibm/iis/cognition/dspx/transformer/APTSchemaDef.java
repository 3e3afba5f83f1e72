package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;

public class APTSchemaDef
{
	private int mStartDefinition;
	private int mEndDefinition;

    private boolean mNLSEnabled;
	private String mProps;
	private String mRecordCharset;
    private String mFieldsText;
    private ArrayList<APTFieldDef> mFieldDefs;
    
    private boolean mNullable;
    
	public final int getStartDefinition()
	{
		return mStartDefinition;
	}
	
	public final int getEndDefinition()
	{
		return mEndDefinition;
	}

	/** 
	 Returns whether or not NLS is enabled for this object.
    */
	public final boolean getNLSEnabled()
	{
		return mNLSEnabled;
	}

	/** 
	 Sets whether or not NLS is enabled for this object.
    */
	public final void setNLSEnabled(boolean Value)
	{
		mNLSEnabled = Value;
	}

	/** 
	 Get the properties
    
	 @return the properties of the record schema definition.
	 */
	public final String getProps()
	{
		return mProps;
	}

	/** 
	 Set the properties and extract the record character set from them.
    
	@param Value the new value of the properties schema.
	*/
	public final void setProps(String Value)
	{
		mProps = Value;
		// ExtractProperty may rewrite the property text through the reference, so mProps is
		// updated from it after the charset is read.
		RefObject<String> tempRef_mProps = new RefObject<String>(mProps);
		mRecordCharset =  String.valueOf(APTGlobals.ExtractProperty(tempRef_mProps, "charset"));
		mProps = tempRef_mProps.argValue;
	}

	/** 
	 Returns the character set found in the schema definition.
    
	 @return The schema character set.
	 */
	public final String getRecordCharSet()
	{
		return mRecordCharset;
	}

	/** 
	 Set the character set.
    
	@param Value the new character set value.
	*/
	public final void setRecordCharSet(String Value)
	{
            mRecordCharset = Value;
	}

	/** 
	 Returns an array of fields contained in this schema definition.
    
	 @return an array of fields.
	 */
	public final ArrayList<APTFieldDef> getFieldDefs()
	{
		// Field definitions are parsed lazily on first request; FromSchemaText must have set
		// mFieldsText before this is called.
		if (mFieldDefs == null)
		{
			ParseFieldsText();
		}
		return mFieldDefs;
	}

	/** 
	 Gets the part of the schema text that includes the properties
	 and the field definitions.
	 
	 Returns true if an inline record definition (like: record (...))
	 was found and read.  Otherwise, returns false.
    */
	public final boolean FromSchemaText(String sText, RefObject<Integer> nCurPos)
	{
		boolean result = false;
		String sNextCh = null;
		int nRecPos = 0;
		int nStartProps = 0;
                int nStartFields=0;

            // mProps is reset on every call, so a schema without a property block leaves it empty.
            mProps="";
            result = false;
        do
        {
        			
                // indexOf is zero-based while nCurPos is one-based, hence the -1 on the way in and
                // +1 on the way out; a miss gives -1 + 1 = 0, which also ends the loop.
                nRecPos = sText.indexOf("record", nCurPos.argValue - 1) + 1;
                if (nRecPos > 0)
                {
                    // For "record" found at one-based position 5, nCurPos becomes 11, the
                    // one-based position just after the keyword.
                    nCurPos.argValue = nRecPos + ("record" == null ? 0 : "record".length());
                    // The first non-blank character after the keyword decides whether this is an
                    // inline definition; other occurrences of "record" are passed over and the
                    // search repeats.
                    sNextCh =  String.valueOf(sText.substring(nCurPos.argValue - 1).replace("\r\n", "")).trim().substring(0, 1);
                    if (sNextCh.equals("{") || sNextCh.equals("(") || "nullable".substring(0, 1).equals(sNextCh))
                    {
                        if ("nullable".substring(0, 1).equals(sNextCh) && String.valueOf(sText.substring(nCurPos.argValue - 1).replace("\r\n", "")).trim().substring(0, "nullable" == null ? 0 : "nullable".length()).equals("nullable"))
                        {
                            mNullable = true;
                        }
                        mStartDefinition = nRecPos;
                        // Stepping back one makes the next SkipTo start examining exactly the
                        // character after the keyword.
                        nCurPos.argValue = nCurPos.argValue - 1;
						RefObject<String> tempRef_sText = new RefObject<String>(sText);
						RefObject<String> tempRef_sChars = new RefObject<String>("({");
						RefObject<Integer> tempRef_nCurPos2 = new RefObject<Integer>(nCurPos.argValue);
						boolean tempVar = SkipTo(tempRef_sChars, tempRef_sText, tempRef_nCurPos2);
						sText = tempRef_sText.argValue;
						nCurPos.argValue = tempRef_nCurPos2.argValue;
                        if (tempVar)
                        {
                            // When a {...} property block precedes the field list, its text is
                            // kept in mProps and the search continues to the opening "(".
                            if (sText.substring(nCurPos.argValue - 1, nCurPos.argValue - 1 + 1).equals("{"))
                            {
                                nStartProps = nCurPos.argValue;
                                RefObject<String> tempRef_sText2 = new RefObject<String>(sText);
								RefObject<String> tempRef_sChars2 = new RefObject<String>("}");
								RefObject<Integer> tempRef_nCurPos4 = new RefObject<Integer>(nCurPos.argValue);
								boolean tempVar2 = SkipTo(tempRef_sChars2, tempRef_sText2, tempRef_nCurPos4);
								sText = tempRef_sText2.argValue;
								nCurPos.argValue = tempRef_nCurPos4.argValue;
                                if (tempVar2)
                                {
                                    // nStartProps is the one-based position of "{", which as a
                                    // zero-based index is the first character inside the braces;
                                    // the end excludes the "}".
                                    mProps = sText.substring(nStartProps, nCurPos.argValue - 1);
									RefObject<String> tempRef_mProps = new RefObject<String>(mProps);
                                    NormalizeField(tempRef_mProps);
									mProps = tempRef_mProps.argValue;
									RefObject<String> tempRef_sText3 = new RefObject<String>(sText);
									RefObject<String> tempRef_sChars3 = new RefObject<String>("(");
									RefObject<Integer> tempRef_nCurPos6 = new RefObject<Integer>(nCurPos.argValue);
									boolean tempVar3 = SkipTo(tempRef_sChars3, tempRef_sText3, tempRef_nCurPos6);
									sText = tempRef_sText3.argValue;
									nCurPos.argValue = tempRef_nCurPos6.argValue;
                                    if (!tempVar3)
                                    {
                                        return result;
                                    }
                                }
                            } 
                        }
                        nStartFields = nCurPos.argValue;
						RefObject<String> tempRef_sText4 = new RefObject<String>(sText);
						RefObject<String> tempRef_sChars4 = new RefObject<String>(")");
						RefObject<Integer> tempRef_nCurPos8 = new RefObject<Integer>(nCurPos.argValue);
						boolean tempVar4 = SkipTo(tempRef_sChars4, tempRef_sText4, tempRef_nCurPos8);
						sText = tempRef_sText4.argValue;
						nCurPos.argValue = tempRef_nCurPos8.argValue;
                        if (tempVar4)
                        {
                            // Starts just inside "(" and includes the closing ")", so
                            // ParseFieldsText sees that bracket as the final terminator.
                            mFieldsText = sText.substring(nStartFields, nCurPos.argValue);
                            mEndDefinition = nCurPos.argValue;
                            result = true;
                            return result;
                        }
                    }
                }		
        }while(nRecPos != 0);
        return result;
	}
	
	
	/** 
	 Initialize the field definitions collection.
    */
	private void ParseFieldsText()
	{
		String sFieldText = null;
		int nCurPos = 0;
		int nFieldPos = 0;
		APTFieldDef oFieldDef = null;
		int nCurLevel = 0;
		mFieldDefs = new ArrayList<APTFieldDef>();
				// Line breaks become spaces so field text split across lines still parses;
				// NormalizeField later removes any that remain.
				mFieldsText = mFieldsText.replace("\r\n", " ");
	             nCurPos = 0;
	             do
	             {
	                 // Each field runs from just after the previous terminator to the next ";",
	                 // "(" or ")" found by SkipTo.
	                 nFieldPos = nCurPos;
     				 RefObject<String> tempRef_mFieldsText2 = new RefObject<String>(mFieldsText);
					 RefObject<String> tempRef_sChars = new RefObject<String>(";)(");
                     RefObject<Integer> tempRef_nCurPos4ref = new RefObject<Integer>(nCurPos);
					 boolean tempVar8 = SkipTo(tempRef_sChars, tempRef_mFieldsText2, tempRef_nCurPos4ref);
					 nCurPos = tempRef_nCurPos4ref.argValue;
                     mFieldsText = tempRef_mFieldsText2.argValue;
                     if (tempVar8)
                     {
                     	
                         // nCurPos is one-based, so nCurPos - 1 excludes the terminator itself.
                         sFieldText = mFieldsText.substring(nFieldPos, nCurPos-1).trim();
                         if (sFieldText.startsWith("XX "))
                        	 sFieldText = sFieldText.substring(3);
                         else if (sFieldText.startsWith("\\n"))
                        	 sFieldText= sFieldText.substring(2);
                         	 
                         
						 RefObject<String> tempRef_sFieldText = new RefObject<String>(sFieldText);
                         NormalizeField(tempRef_sFieldText);
						 sFieldText = tempRef_sFieldText.argValue;
                         oFieldDef = new APTFieldDef();
                         oFieldDef.setNLSEnabled(mNLSEnabled);
                         oFieldDef.setNullable(mNullable);
                         // Text rejected by FromDefText, such as the empty piece before a closing
                         // bracket, is dropped, but bracket levels are still tracked.
                         if (oFieldDef.FromDefText(sFieldText))
                         {
                             mFieldDefs.add(oFieldDef);
		                     // A field ending in "(" opens a nested group: it takes the current
		                     // level and its children are two levels deeper.
		                     if (mFieldsText.substring((nCurPos-1), (nCurPos-1) + 1).equals("("))
		                     {
		                         oFieldDef.setLevelNo(nCurLevel);
		                         nCurLevel += 2;
		                     }
		                     else if (nCurLevel > 0)
		                     {
		                         oFieldDef.setLevelNo(nCurLevel);
		                     }
                         }
                     
                         // A ")" closes a group; the level is clamped at zero because the final
                         // ")" of the field list also arrives here.
                         if (mFieldsText.substring((nCurPos-1), (nCurPos-1) + 1).equals(")"))
                         {
                             nCurLevel -= 2;
                             if (nCurLevel < 0)
                             {
                        	 nCurLevel = 0;
                             }
                         }		                
                     }
                     else
                     {
                         break;
                     }
	             }
	             while (true);
	}
	
	/** 
	 Removes line breaks from the specified text and unescapes
	 escaped double quotes and backslashes.
    */
	private void NormalizeField(RefObject<String> sProps)
	{
            // Line breaks are removed before unescaping; quotes are unescaped before backslashes
            // so "\\\"" sequences resolve in that order.
            sProps.argValue = sProps.argValue.replace("\r\n", "");
            sProps.argValue = sProps.argValue.replace("\\\"", "\"");
            sProps.argValue = sProps.argValue.replace("\\\\", "\\");
	}

	/** 
	 Finds the next occurance in the specified content of one
	 of the specified characters.  Returns true if a character
	 was found.
	 
	 On entry nCurPos is the (zero-based) index into sContent at
	 which to start the search.  When the method returns, it is the
	 (one-based) position of the character found.
	 
	 Quoted strings, text within {...} and nested (...) groups
	 are skipped.
    */
	private boolean SkipTo(RefObject<String> sChars, RefObject<String> sContent, RefObject<Integer> nCurPos)
	{
		// Positions here are one-based on return, so callers read the found character at index
		// nCurPos - 1; an empty sChar means the content ran out and the result is false.
		String sChar = null;
		String sEndBracket = "";
		do
		{
			// nCurPos is advanced before reading, so on entry it names the last position already
			// consumed and the first character examined is at zero-based index nCurPos.
			nCurPos.argValue = nCurPos.argValue + 1;
			// Past the end of the content an empty character ends the search
			int nIndex = nCurPos.argValue - 1;
			sChar = nIndex < sContent.argValue.length() ? sContent.argValue.substring(nIndex, nIndex + 1) : "";
			if (sChar.equals("\"") || sChar.equals("'"))
			{
				RefObject<String> tempRef_sChar = new RefObject<String>(sChar);
				boolean tempVar = SkipQuote(tempRef_sChar, sContent, nCurPos);
				sChar = tempRef_sChar.argValue;
				if (tempVar)
				{
					continue;
				}
				else
				{
					break;
				}
			}
			else if (!DotNetToJavaStringHelper.isNullOrEmpty(sEndBracket))
			{
				if (sChar.equals(sEndBracket))
				{
					sEndBracket = "";
				}
				continue;
			}
			// A target character is matched before any bracket handling, so searching for "(" or
			// "{" stops at that bracket instead of skipping its group.
			if (sChars.argValue.indexOf(sChar) + 1 != 0)
			{
				break;
			}
			else if (sChar.equals("{"))
			{
				sEndBracket = "}";
				continue;
			}
			else if (sChar.equals("("))
			{
				// A nested (...) group is consumed by a recursive search for its ")", leaving
				// nCurPos on that bracket so the outer loop resumes after it.
				RefObject<String> tempRef_sEndBracket = new RefObject<String>(")");
				boolean tempVar2 = SkipTo(tempRef_sEndBracket, sContent, nCurPos);
				if (!tempVar2)
				{
					sChar = "";
					break;
				}
			}
		}while(!DotNetToJavaStringHelper.isNullOrEmpty(sChar));
		if (!DotNetToJavaStringHelper.isNullOrEmpty(sEndBracket))
		{
		}
		return !DotNetToJavaStringHelper.isNullOrEmpty(sChar);
	}

	/** 
	 Searches the specified content for the next occurance of the specified character.
	 Returns true if the content was not exhausted.  Otherwise, returns false.
	 When the method returns, nCurPos will be the (one-based)
	 position in sContent of the last character read.
    */
	private boolean SkipQuote(RefObject<String> sEndQuote, RefObject<String> sContent, RefObject<Integer> nCurPos)
	{
		String sChar = null;
		do
		{
			// Scanning starts one past the opening quote; no escape handling exists, so the first
			// matching quote character ends the string.
			nCurPos.argValue = nCurPos.argValue + 1;
			int nIndex = nCurPos.argValue - 1;
			sChar = nIndex < sContent.argValue.length() ? sContent.argValue.substring(nIndex, nIndex + 1) : "";
		}while(!sEndQuote.argValue.equals(sChar) && !DotNetToJavaStringHelper.isNullOrEmpty(sChar));
		return !DotNetToJavaStringHelper.isNullOrEmpty(sChar);
	}


	/** 
	 Cleans up all resources allocated to this object.
    */
	private void classTerminate()
	{
		mFieldDefs = null;
	}

	@Override
	protected void finalize() throws Throwable
	{
		classTerminate();
		super.finalize();
	}
}
