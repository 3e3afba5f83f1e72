package com.ibm.iis.cognition.dspx.transformer;

import com.ibm.iis.cognition.core.DSConstraint;
import com.ibm.iis.cognition.core.DSInputPin;
import com.ibm.iis.cognition.core.DSLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CTrxInput
{
	private final String TYPE_NAME = "CTrxInput";
	private String mObjectID;
	private boolean mReadOnly;
	private CPropList mProps;
	private boolean mLocked;
	private boolean mCopyFlag;
	private ArrayList<COutputColumn> mColumnSet;
	private boolean mColsChanged;
	private boolean mAllowDups = false;
	private int mJobType;
	private boolean mRCP = false;

	// convert a DSLink to CTrxInput
	public CTrxInput(DSLink dsLink, ArrayList<COutputColumn> columns, DSInputPin inPin) {
		// Register the property definitions of transformer inputs once.
		if (ObjectDefs.gType[21] == null) {
		ObjectDefs.gType[21] = new CObjectDef();
		ObjectDefs.gType[21].setCount((short)(15));
		ObjectDefs.gType[21].SetPropInfo((short)(4), "KeyExpression", (short)(1), "Primary key derivations", "");
		ObjectDefs.gType[21].SetPropInfo((short)(5), "LinkType", (short)(2), "Link type", "");
		ObjectDefs.gType[21].SetPropInfo((short)(7), "MultiRow", (short)(2), "Multi Row reference Link", "");
		ObjectDefs.gType[21].SetPropInfo((short)(8), "LinkMinimised", (short)(3), "Whether Input link is Minimised", "");
		ObjectDefs.gType[21].InitPin();
		ObjectDefs.gType[21].InitMetaBag((short)(6));
		ObjectDefs.gType[21].SetPropInfo((short)(13), "ConditionNotMet", (short)(1), "Action if condition not met", "");
		ObjectDefs.gType[21].SetPropInfo((short)(14), "LookupFail", (short)(1), "Action if a lookup fails", "");
		}
		
		mProps = new CPropList();
		// Properties must be initialised from the definition before any setter below writes to
		// them.
		mProps.Init(ObjectDefs.gType[21]);
		
		mCopyFlag = false;
		mColumnSet = null ;
		mColsChanged = false;
		
		setName(dsLink.getName());
		mColumnSet = columns;
		// set link type
		setLinkType(dsLink.getLinkType());
		
		// The condition-not-met and lookup-fail actions stay at their defaults when no input pin
		// is given.
		if (inPin != null) {
			setConditionNotMet(inPin.getConditionNotMet());
			setLookupFail(inPin.getLookupFail());
		}
		
		// allow duplicate rows on the lookup
		if (dsLink.getDSParameterVal("allow_dups") != null) {
			// Duplicates are allowed only when the parameter's value expression is exactly
			// "allow_dups". Any other value clears the flag.
			setAllowDups("allow_dups".equals(dsLink.getDSParameterVal("allow_dups").getValueExpression()));
		}
		
		// set the join condition from the first filter constraint
		if (dsLink.getHasFilterConstraint()) {
			List<DSConstraint> constraints = dsLink.getFilterConstraints();
			if (!constraints.isEmpty())
				this.setCondition(constraints.get(0).getExpression());
		}
	}
	
	public final String getID () 
	{
	    return mObjectID;
	}
	public final void setID (String value)
	{
	    mObjectID = value;
	    // Changing the ID marks the whole property list dirty.
	    setDirty(true);
	}
	public final boolean getDirty () 
	{
	        return mProps.getDirty();
	}
	public final void setDirty (boolean value)
	{
	    mProps.setDirty(value);
	}
	
	public final boolean getRCP ()
	{
		return mRCP;
	}
	
	public final void setRCP(boolean isRCP)
	{
		mRCP = isRCP;
	}
	public final String getOLEType ()
	{
	    return TYPE_NAME;
	}
	
	public final boolean getReadOnly_Renamed () 
	{
	    return mReadOnly;
	}
	public final void setReadOnly_Renamed (boolean value)
	{
	    mReadOnly = value;
	}
	
	public final String getName () 
	{
	    return mProps.GetProperty((short)(1)).getString();
	}
	public final void setName (String value)
	{
	    mProps.SetProperty((short)(1), value);
	}
	public final String getDescription () 
	{
	    return mProps.GetProperty((short)(2)).getString();
	}
	public final void setDescription (String value)
	{
	    mProps.SetProperty((short)(2), value);
	}
	public final boolean getMultiRow () 
	{
	    return mProps.GetProperty((short)(7)).getBool();
	}
	public final void setMultiRow (boolean value)
	{
		int temp = 0;
		// The property stores 1 or 0 rather than a boolean.
		if (value)
			temp = 1;
		else
			temp = 0;
	    mProps.SetProperty((short)(7),temp);
	}
	public void setAllowDups(boolean allow) {
		this.mAllowDups = allow;
	}
	
	public final int getLinkType () 
	{
	    return (int)(mProps.GetProperty((short)(5)).getLong());
	}
	public final void setLinkType (int value)
	{
	    mProps.SetProperty((short)(5), value);
	}
	
	// 1 = primary link, 2 = reference link
	public final void setLinkType(String linkType) {
		// Any value other than "PRIMARY", including null, is stored as a reference link.
		if("PRIMARY".equals(linkType))
			this.mProps.SetProperty((short)(5), 1);
		else
			this.mProps.SetProperty((short)(5), 2);
	}
	
	public final boolean getLinkMinimised () 
	{
	    return mProps.GetProperty((short)(8)).getBool();
	}
	public final void setLinkMinimised (boolean value)
	{
	    mProps.setProperty((short)(8), value);
	}
	
	public final ArrayList<CCustomProperty> getMetaBag ()
	{
		return mProps.GetCollection((short)(6));
	}
	/**
	 * The value passed in is ignored, so the meta bag only changes through the collection returned
	 * by getMetaBag.
	 */
	public final void setMetaBag (Object value)
	{
	}
	public final String getConditionNotMet () 
	{
	    return mProps.GetProperty((short)(13)).getString();
	}
	public final void setConditionNotMet (String value)
	{
	    mProps.SetProperty((short)(13), value);
	}
	public final String getLookupFail () 
	{
	    return mProps.GetProperty((short)(14)).getString();
	}
	public final void setLookupFail (String value)
	{
	    mProps.SetProperty((short)(14), value);
	}
	public final int Count ()
	{
	    return mProps.Count();
	}
	public final CProperty GetProperty (short propKey) 
	{
	    return mProps.GetProperty(propKey);
	}
	public final void GetPropertyInfo (short propKey, RefObject<String> propName, RefObject<CProperty> PropValue, RefObject<Short> propType, RefObject<String> propOLEType, RefObject<String> propDescription)
	{
	    mProps.GetPropertyInfo(propKey,  propName, PropValue, propType, propOLEType, propDescription);
	}
	
	// Returns the string representation of the specified property, or an empty
	// string if the property is unknown.
	public final String GetPropertyString(short propKey)
	{
	    String result = null;
	    short propNumber = 0;
	    Object propVal = null;

	    result = "";
	    propNumber = mProps.GetPropertyNumber(propKey);
	    if (propNumber > 0 ) {
	        propVal = mProps.GetProperty(propNumber);
	        result = String.valueOf(propVal);
	    }

	    return result;
	}
	
	// Set the value of the specified key.
	public final boolean SetProperty(short propKey, String newValue)
	{
	    return mProps.SetProperty(propKey, newValue);
	}
	
	// This routine returns a collection of metadata objects.
	public final ArrayList<CCustomProperty> GetCollection (short propKey)
	{
		return mProps.GetCollection(propKey);
	}
	public final ArrayList<COutputColumn> GetColumns () 
	{
	    return mColumnSet;  
	}
	public final boolean PrepareCompile(CSuggest objParser, CPreCompileErrCol colErrors, RefObject<Boolean> bChanged, boolean bValidateOnly)
	  {
	  // Parse and store the key derivations of a reference link.
	  // If user has specified validate only, then the info generator is not used.


	  ArrayList<COutputColumn> objColumns = null;
	  boolean bPinChanged = false; // local variable
	  boolean bColIsKey = false;   // local variable
	  CInfoGenerator objInfoGenerator = null; // local variable
	  boolean bParserGenActive = false; // local variable
	  boolean bRet = false; // local variable
	  CPreCompileErrCol colSubErrors = new CPreCompileErrCol();
	    
	    
	  // In validate-only mode the info generator is never fetched, so objInfoGenerator stays null
	  // and every generator call is guarded by bParserGenActive.
	  if (bValidateOnly)
	      bParserGenActive = false;
	  else
	  {
	    objInfoGenerator = objParser.getInfoGenerator();
	    bParserGenActive = objInfoGenerator.getActivated();
	  }

	  // Compile all the key derivations.
	    if (this.getLinkType() == 2)
	    {
	        // Extract the reference information from the object.
	        {
	          if (bParserGenActive)
	            objInfoGenerator.StartRefInput(this);

	          objColumns = this.GetColumns();

	          objParser.setContext(CSuggest.ExpressionLocation.locPKey);
	          // Only key columns, those with a key position above 0, have derivations compiled.
	          // Every column is still passed to the generator with its key flag.
	          for (COutputColumn objCol:objColumns)
	          {
	            bPinChanged = false;
	            bColIsKey = (objCol.getKeyPosition() > 0);

	            // If the column is part of the key, then we process the derivation, no
	            // other pins exist against reference links.
	            if (bColIsKey)
	            {
	              // The sub-error collection is reused per column, so it is emptied before each
	              // compile.
	              colSubErrors.RemoveAll();
	              // RefObject carries the out value of the column compile back into bPinChanged.
	              RefObject<Boolean> pinChangedRef = new RefObject<Boolean>(bPinChanged);
	              RefObject<Boolean> forceRef = new RefObject<Boolean>(false);
	              bRet=objCol.PrepareCompile(objParser, CSuggest.ExpressionLocation.locPKey, colSubErrors, pinChangedRef, forceRef, bValidateOnly);
	              bPinChanged = pinChangedRef.argValue;
	              if (bPinChanged)
	              {
	                bChanged.argValue = true;
	                this.setDirty(true);
	              }
	              // Stops at the first key column whose derivation fails, after appending only
	              // that column's errors. Later columns are then not sent to the generator.
	              if (! bRet)
	              {
	                colErrors.AppendCol(colSubErrors);
	                return false;
	              }
	           }

	            // Now tell the generation system about the reference column.
	            if (bParserGenActive)
	              objInfoGenerator.AddRefColumn(objCol, bColIsKey);

	         }

	       }

	    }

	    return true;
	  }
	
	public final  boolean PrepareCompile(CSuggest objParser, CPreCompileErrCol colErrors, RefObject<Boolean> bChanged, boolean bValidateOnly, HashMap<String, String> ParserInputColumns, HashMap<String, String> ParserPrimInputColumns, RefObject<ArrayList<String>> RefKeyCols, RefObject<ArrayList<String>> RefKeyColsUsed, RefObject<Boolean> bRangeLU, boolean isSCD)
	{
	  // Parse and store the join condition and the key derivations, taking account of differing pin types.
	  // If user has specified validate only, then we don't store anything and the info generator is not used.

	  boolean result = true;
	  String strCondition = null; // local variable
	  String strParsedExpr = null; // local variable
	  HashMap<String, String> cInputColsUsed = null; // local variable
	  HashMap<String, String> cTransformsUsed = null; // local variable
	  HashMap<String, String> cRoutinesUsed = null; // local variable
	  short nCols = 0;
	  short i = 0;
	  Object objColumns = null;
	  Object objCol = null;
	  boolean bPinChanged = false; // local variable
	  CPreCompileErrCol colSubErrors = new CPreCompileErrCol();
	  boolean bIOChanged = false; // local variable
	  CInfoGenerator objInfoGenerator = null; // local variable
	  boolean bParserGenActive = false; // local variable
	  boolean bRet = false; // local variable
	  boolean IsSingleOpLU = false; // local variable
	  boolean IsSparseLU = false; // local variable
	  boolean bPrimaryLink = false; // local variable
	  boolean bSupportsKeyExpr = false; // local variable
	    
	  // Only link type 2 counts as a reference link. Every other type is handled as primary, and
	  // no generator output is produced for it.
	  bPrimaryLink = this.getLinkType() != 2;
	  if (bValidateOnly || bPrimaryLink)
	      bParserGenActive = false;
	  else
	  {
	    objInfoGenerator = objParser.getInfoGenerator();
	    bParserGenActive = objInfoGenerator.getActivated();
	  }

	  // Add parser groups.
	  objParser.LoadInputColumns(ParserInputColumns);

	  // Deal with the join condition first.
	  objParser.setContext(CSuggest.ExpressionLocation.locLookupCondition);

	  IsSingleOpLU = this.IsSingleOperatorLookup();
	  // A single-operator lookup cannot return multiple rows. Multi-row is backed by the same flag
	  // as allow-dups, so clearing it also clears duplicates.
	  if (IsSingleOpLU && this.getAllowMultiRow())
	      this.setAllowMultiRow(false);
	  // Conditions are blanked on primary links before validation. Validation then runs on an
	  // empty condition, so a primary link never keeps a join condition.
	  if (!this.SupportsConditions() || bPrimaryLink)
	  {
	      if (!this.getCondition().equals(""))
	          this.setCondition("");
	  }
	  strCondition = mProps.GetProperty((short)(9)).getString();
	  result = objParser.Validate(strCondition);
	  // A failed validation can still continue when the parser error allows precompile to go on.
	  // Only an error that cannot continue is reported as message 3170.
	  if (!result)
	  {
	    result = objParser.getError().ContinuePreCompile();
	  }
	  if (!result)
	  {
	      colErrors.CreateAndAdd("CTrxInput", null, null, LocaleHandler.Message((short)(3170), strCondition, objParser.getError().getDescription()), (short)(11));
	    // When the condition fails to compile, the raw text is kept as the parsed expression
	    // behind the "#<>~" marker, and the operand maps are cleared. StoreCondition then writes
	    // empty column lists and a null transform/routine property for it.
	    strParsedExpr = "#<>~" + strCondition;
	    cInputColsUsed = null; 
	    cTransformsUsed = null;
	    cRoutinesUsed = null;
	  }
	  else
	  {
	    strParsedExpr = objParser.getExpression();
	    cInputColsUsed = objParser.getOperandsUsed(7);
	    cTransformsUsed = objParser.getOperandsUsed(5);
	    cRoutinesUsed = objParser.getOperandsUsed(4);
	    // Check if any of those used are key columns
	    // Adjust arrays where needed to record it
	    if (RefKeyCols.argValue != null  && cInputColsUsed != null)
	    {
	      for (String ThisColName: cInputColsUsed.keySet())
	      {
	        if (RefKeyCols.argValue.contains(ThisColName) && (RefKeyColsUsed.argValue.contains(ThisColName) == false))
	        {
	        	RefKeyColsUsed.argValue.add(ThisColName);
	        }
	      }
	    }
	  }

	  // In validate-only mode nothing is stored, so bChanged is left untouched by the condition.
	  if (!bValidateOnly)
	  {
		RefObject<HashMap<String, String>>inputColsRef=new RefObject<HashMap<String, String>>(cInputColsUsed);
	    RefObject<HashMap<String, String>> transformsRef=new RefObject<HashMap<String, String>>(cTransformsUsed);
		RefObject<HashMap<String, String>> routinesRef=new RefObject<HashMap<String, String>>(cRoutinesUsed);
	    bChanged.argValue = this.StoreCondition(strCondition, strParsedExpr, inputColsRef, transformsRef,routinesRef);
		cRoutinesUsed=routinesRef.argValue;
		cTransformsUsed=transformsRef.argValue;
		cInputColsUsed=inputColsRef.argValue;
		  
	  }

	  if (bParserGenActive)
	    objInfoGenerator.StartRefInput(this);

	  IsSparseLU = this.IsSparseLookup();

	  // Now compile all of the key derivations.
	  if (result || bValidateOnly)
	  {
	    // Load the primary input columns.
	    objParser.LoadInputColumns(ParserPrimInputColumns);
	    
	    for (COutputColumn objColWithinLoop:this.GetColumns()) 
	    {
	    	objCol=objColWithinLoop;
	      // Sparse lookups take no key expressions. On single-operator lookups and primary links,
	      // only columns whose caseless flag is 2 take one.
	      bSupportsKeyExpr = !IsSparseLU;
	      if (bSupportsKeyExpr)
	      {
	        if (IsSingleOpLU || bPrimaryLink)
	        {
	            bSupportsKeyExpr = objColWithinLoop.getPKeyExprIsCaseless() == 2;
	        }
	      }
	      if (bSupportsKeyExpr)
	      {
	        if (objColWithinLoop.getKeyPosition() > 0)
	        {
	          bIOChanged = false;
	          colSubErrors.RemoveAll();
	          RefObject<Boolean> pinChangedRef = new RefObject<Boolean>(bIOChanged);
              RefObject<Boolean> forceRef = new RefObject<Boolean>(false);
              bRet=objColWithinLoop.PrepareCompile(objParser, CSuggest.ExpressionLocation.locPKey, colSubErrors, pinChangedRef, forceRef, bValidateOnly);
	          bIOChanged = pinChangedRef.argValue;
	          if (bIOChanged)
	          {
	            bChanged.argValue = true;
	            this.setDirty(true);
	          }
	          if (! bRet)
	          {
	        	// For SCD processing, a key column with an empty derivation gets the single
	        	// message 3212 instead of the parser's own errors.
	        	if (isSCD == true && objColWithinLoop.getKeyExpression().length() == 0)
	        	{
	        		colSubErrors.RemoveAll();
	        		colErrors.CreateAndAdd("CTrxInput", null, null, LocaleHandler.Message((short)(3212), objColWithinLoop.getName()), (short)(2));
	        	}
	        colErrors.AppendCol(colSubErrors);
	            
	            
	            result = false;
	            // Validate-only mode keeps looping so every failing key column is reported.
	            // Otherwise compilation stops at the first failure.
	            if (!bValidateOnly)
	              return result;
	          }
	          else
	          {
	            // A caseless flag of 2 marks a range lookup. The input columns its key expression
	            // uses are added to RefKeyCols, without duplicates.
	            if (objColWithinLoop.getPKeyExprIsCaseless() == 2)
	            {
	              // Range lookup: record the input columns used by the key expression.
					bRangeLU.argValue = true;
					cInputColsUsed = objParser.getOperandsUsed(7);
					// Add the columns used to the key columns
					if (RefKeyCols.argValue != null  && cInputColsUsed != null)
					{
						for (String ThisColName: cInputColsUsed.keySet())
						{
							if (RefKeyCols.argValue.contains(ThisColName) == false)
							{
								RefKeyCols.argValue.add(ThisColName);
							}
						}
					}
				}
	          }

	          if (bRet && bParserGenActive)
	            objInfoGenerator.AddRefColumn(objColWithinLoop, true);
	        }
	        else
	        {
	          if (bParserGenActive)
	            objInfoGenerator.AddRefColumn( objColWithinLoop, false);
	        }

	      }
	      else
	      {
	      
	          // Link type 3 keeps its key derivations untouched when key expressions are not
	          // supported.
	          if (! (this.getLinkType() == 3))
	        {
	        // Ensure that the key derivation and the caseless bit are cleared.
	        if (!bValidateOnly)
	        {
	          if (objColWithinLoop.getKeyPosition() > 0)
	          {
	            // Clearing goes through StorePKeyDerivation so the change is detected. A nonzero
	            // caseless flag also counts as a change.
	            bIOChanged = objColWithinLoop.StorePKeyDerivation("", "", null, null, null);
	            if (objColWithinLoop.getPKeyExprIsCaseless() != 0)
	            {
	              bIOChanged = true;
	              objColWithinLoop.setPKeyExprIsCaseless((short)(0));
	            }

	            if (bIOChanged)
	            {
	              bChanged.argValue = true;
	              this.setDirty(true);
	            }
	          }

	        }

	        if (bParserGenActive)
	          objInfoGenerator.AddRefColumn(objColWithinLoop, false);
	        }

	      }

	    }

	  }

	  return result;
	}
	public final boolean IsSingleOperatorLookup()
	{
		return false;	
	}
	public final boolean getAllowMultiRow() 
	{
	    // Multi-row lookup and allow-dups share one flag.
	    return mAllowDups;
	}
	public final void setAllowMultiRow(boolean value)
	{
	    mAllowDups = value;
	}
	public final boolean SupportsConditions()
	{
		return true;
	}
	public final String getCondition() 
	{
	    return mProps.GetProperty((short)(9)).getString();
	}
	public final void setCondition(String value)
	{
	    mProps.SetProperty((short)(9), value);
	}
	public final boolean IsSparseLookup()
	{
		return false;
	}

	public final boolean StoreCondition(String SourceExpr, String ParsedExpr, RefObject<HashMap<String, String>> cInputColsUsed, RefObject<HashMap<String, String>> cTransformsUsed, RefObject<HashMap<String,String>> cRoutinesUsed)
	{
	  // Store the user defined join condition.
	  // Inputs are the raw expression (regardless of compilation), the parsed expression (if
	  // available), and references to the input columns hash, transforms hash and routines hash.
	  // Note that these objects can be passed in a null if there is no compiled version available.

	  boolean tempStoreCondition = false;
	  String strTransforms = null; // local variable
	  String strRoutines = null;  // local variable
	  String strInputCols = null;  // local variable
	  String strSep = null; // local variable
	  String strStoredVal = null; // local variable
	  String strTransRoutProp = ""; // local variable
	    
	  strTransforms = "";
	  strRoutines = "";
	  strInputCols = "";

	  if (cInputColsUsed.argValue != null)
	  {
	    strSep = "";
	    // Names are joined with ";" in HashMap key order. That order is not defined, so the same
	    // set of names can produce a differently ordered string.
	    for (Object vItemInColl : cInputColsUsed.argValue.keySet())
	    {
	      strInputCols += strSep + String.valueOf(vItemInColl);
	      strSep = ";";
	    }
	  }

	  if (cTransformsUsed.argValue != null)
	  {
	    strSep = "";
	    for (String i : cTransformsUsed.argValue.keySet())
	    {
	      strTransforms += strSep + i;
	      strSep = ";";
	    }
	  }

	  if (cRoutinesUsed.argValue != null)
	  {
	    strSep = "";
	    for (String i : cRoutinesUsed.argValue.keySet())
	    {
	      strRoutines += strSep + i;
	      strSep = ";";
	    }
	  }

	  // Property 12 holds the routines, then a backslash, then the transforms. For example,
	  // routines "R1;R2" and transforms "T1" give "R1;R2\T1". Transforms alone give "\T1". When
	  // neither is used, the value stays empty.
	  if (!DotNetToJavaStringHelper.isNullOrEmpty(strRoutines) || !DotNetToJavaStringHelper.isNullOrEmpty(strTransforms))
	  {
	    strTransRoutProp = strRoutines;
	    if (!DotNetToJavaStringHelper.isNullOrEmpty(strTransforms))                        
	        strTransRoutProp += "\\" + strTransforms;
	  }

	  // Store parsed expression and lookup details.
	    strStoredVal = mProps.GetProperty((short)(9)).getString();
	  // Each of properties 9 to 12 is written only when it differs from the stored value. The
	  // result is true if any of them changed, and callers use that to report the input as
	  // changed.
	  if (!SourceExpr.equals(strStoredVal))
	  {
	      mProps.SetProperty((short)(9), SourceExpr);
	    tempStoreCondition = true;
	  }

	    strStoredVal = mProps.GetProperty((short)(10)).getString();
	  if (!ParsedExpr.equals(strStoredVal))
	  {
	      mProps.SetProperty((short)(10), ParsedExpr);
	    tempStoreCondition = true;
	  }

	    strStoredVal = mProps.GetProperty((short)(11)).getString();
	  if (!strInputCols.equals(strStoredVal))
	  {
	      mProps.SetProperty((short)(11), strInputCols);
	    tempStoreCondition = true;
	  }

	    strStoredVal = mProps.GetProperty((short)(12)).getString();
	  if (!strStoredVal.equals(strTransRoutProp))
	  {
	      mProps.SetProperty((short)(12), strTransRoutProp);
	    tempStoreCondition = true;
	  }

	  return tempStoreCondition;
	}
	public final ArrayList<CCustomProperty> getProperties ()
	{
	  return mProps.GetCollection((short)(15));
	}
	public final boolean HasMetaData()
	{
	  return this.GetColumns().size() > 0;
	}
};
