/*
 * Holds an object's properties in a CPropList shaped by the shared definition in
 * ObjectDefs.gType[24], exposing them as typed getters and setters and as key-based collection
 * calls. Name and description sit at keys 1 and 2, two action settings at 9 and 10, and a list of
 * CCustomProperty objects at 11. The multi-row flag has no slot of its own: it is read from and
 * written to the custom property named allow_dups in that list. When keys 9 or 10 are read by key,
 * DisplayedActionValue turns their stored keywords into localized text from LocaleHandler.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;

public class CCustomInput
{
  private static final String VBTRACE_CLASS = "CCustomInput";

  public CCustomInput()
  {
    // The definition in slot 24 is built once and shared by every later instance.
    if (ObjectDefs.gType[24] == null)
    {
      ObjectDefs.gType[24] = new CObjectDef();
      // Sixteen slots are allocated, while only properties 9, 10 and 11 receive descriptions in
      // this block.
      ObjectDefs.gType[24].setCount((short)16);
      ObjectDefs.gType[24].InitPin();
      ObjectDefs.gType[24].SetPropInfo((short)9, "ConditionNotMet", (short)1, "Action if condition not met", "");
      ObjectDefs.gType[24].SetPropInfo((short)10, "LookupFail", (short)1, "Action if a lookup fails", "");
      // Slot 11 is registered with the element class name CCustomProperty, matching the list that
      // getProperties returns through GetCollection.
      ObjectDefs.gType[24].SetPropInfo((short)11, "Properties", (short)6, "Custom properties", "CCustomProperty");
    }

    // Each instance builds its own list from the shared definition, and the dirty flag read by
    // getDirty lives in this list.
    mProps = new CPropList();
    mProps.Init(ObjectDefs.gType[24]);
  }

  public final String getID()
  {
    return mObjectID;
  }
  public final void setID(String Value)
  {
    mObjectID = Value;
    // The ID itself is kept outside mProps, but changing it still marks the list dirty.
    setDirty(true);
  }
  
  public final boolean getDirty()
  {
    return mProps.getDirty();
  }
  public final void setDirty(boolean Value)
  {
    mProps.setDirty(Value);
  }
  public final boolean getTargetViewData()
  {
    return mTargetViewData;
  }
  public final void setTargetViewData(boolean Value)
  {
    // Kept only in a field, so changing it leaves the dirty flag as it is.
    mTargetViewData = Value;
  }
  public final String getOLEType()
  {
    return "CCustomInput";
  }

  public final boolean getReadOnly_Renamed()
  {
    return mReadOnly;
  }

  public final void setReadOnly_Renamed(boolean Value)
  {
    // This stores Value as the read-only flag.
    mReadOnly = Value;
  }

  // Index 1
  public final String getName()
  {
    return mProps.GetProperty((short)1).getString();
  }

  public final void setName(String Value)
  {
    mProps.SetProperty((short)1, Value);
  }

  // Index 2
  public final String getDescription()
  {
    return mProps.GetProperty((short)2).getString();
  }

  public final void setDescription(String Value)
  {
    mProps.SetProperty((short)2, Value);
  }

  // Collection of CCustomProperty's (index 11)
  public final ArrayList<CCustomProperty> getProperties()
  {
    return mProps.GetCollection((short)11);
  }
  
  // Allow Multi Row - returns true/false
  public final boolean getAllowMultiRow()
  {
    // Looks for the first custom property named allow_dups; the result is true only when that
    // property's value is also allow_dups, and false when no such property exists or the list is
    // empty.
    boolean allowMultiRow = false;
	
    allowMultiRow = false;
	for(CCustomProperty oCustProp : getProperties())
	{
	  if (oCustProp.getName().equals("allow_dups"))
	  {
	    allowMultiRow = oCustProp.getPropValue().equals("allow_dups");
	    break;
      }
    }
    return allowMultiRow;
  }
  
  public final void setAllowMultiRow(boolean Value)
  {
	// Only an existing allow_dups property is changed: true writes allow_dups, false writes a
	// single space, and the object is marked dirty; without such a property nothing is added and
	// the dirty flag stays as it was.
	for(CCustomProperty oCustProp : getProperties())
	{
	  if(!oCustProp.getName().equals("allow_dups"))
	    continue;
	  if(Value)
	    oCustProp.setPropValue("allow_dups");
	  else
	    oCustProp.setPropValue(" ");
	  setDirty(true);
	  break;
      }
  }

  // Index 9
  public final String getConditionNotMet()
  {
    return mProps.GetProperty((short)9).getString();
  }

  public final void setConditionNotMet(String Value)
  {
    mProps.SetProperty((short)9, Value);
  }

  // Index 10
  public final String getLookupFail()
  {
    return mProps.GetProperty((short)10).getString();
  }

  public final void setLookupFail(String Value)
  {
    mProps.SetProperty((short)10, Value);
  }

  // property collection methods

  // Count - returns number of properties
  public final int Count()
  {
    return mProps.Count();
  }

  // GetProperty - return a property (style is VB collections)
  public final CProperty GetProperty(int propKey)
  {
    CProperty property = null;
    short propNumber = (short)0;

    // propKey is mapped to the index in the private property array

    propNumber = mProps.GetPropertyNumber((short)propKey);

    // For the two action keys the caller gets a new CProperty holding display text, not the stored
    // object, so changes to it do not reach mProps; propKey is narrowed to short before mapping.
    if (propNumber == 9 || propNumber == 10)
    {
      // We need to display the longer constraint strings
      property = new CProperty(DisplayedActionValue(mProps.GetProperty(propNumber).getString()));
    }
    else
    {
      property = mProps.GetProperty(propNumber);
    }

    return property;
  }

  // GetPropertyInfo - return info about a property through the ref params

  public final void GetPropertyInfo(short propKey, RefObject<String> propName, RefObject<CProperty> PropValue, RefObject<Short> propType, RefObject<String> propOLEType, RefObject<String> propDescription)
  {
    mProps.GetPropertyInfo(propKey, propName, PropValue, propType, propOLEType, propDescription);
  }

  // GetPropertyString - return string equivalent of a property
  public final String GetPropertyString(short propKey)
  {
    String result = null;
    short propNumber = (short)0;
    CProperty propVal = null;

    result = "";
    propNumber = mProps.GetPropertyNumber(propKey);
    // Keys that map to no property number, zero or below, give an empty string rather than an
    // error.
    if (propNumber > 0)
    {
      propVal = mProps.GetProperty(propNumber);
      if (propNumber == 9 || propNumber == 10)
      {
        result = DisplayedActionValue(String.valueOf(propVal));
      }
      else
      {
        result = String.valueOf(propVal);
      }
    }
    return result;
  }

  // ~~~~~~~~~~~~~~~~~~ Local helper subroutines ~~~~~~~~~~~~~~~~~~~~

  // Given the action key returns the corresponding display string

  private String DisplayedActionValue(String sActionValue)
  {
    String displayed = null;

    // Starts from the fail message, so an unrecognised keyword such as skip displays as fail,
    // while reject, for example, becomes message 3173.
    displayed = LocaleHandler.Message((short)3171);
    if (sActionValue.equals("continue"))
    {
      displayed = LocaleHandler.Message((short)3172);
    }
    else if (sActionValue.equals("fail"))
    {
      displayed = LocaleHandler.Message((short)3171);
    }
    else if (sActionValue.equals("reject"))
    {
      displayed = LocaleHandler.Message((short)3173);
    }
    else if (sActionValue.equals("drop"))
    {
      displayed = LocaleHandler.Message((short)3174);
    }
    else if (LocaleHandler.Message((short)3172).equals(sActionValue) || LocaleHandler.Message((short)3171).equals(sActionValue) || LocaleHandler.Message((short)3173).equals(sActionValue) || LocaleHandler.Message((short)3174).equals(sActionValue))
    {
      // Text that already equals one of the four localized messages comes back unchanged, so
      // converting a value twice gives the same result as converting it once.
      displayed = sActionValue;
    }
    return displayed;
  }

  // ~~~~~~~~~~~~~~~~~~  Class property store ~~~~~~~~~~~~~~~~~~~~~~~~

  private String mObjectID;
  private boolean mReadOnly;
  private CPropList mProps;

   private boolean mLocked;
   private boolean mCopyFlag;
  private ArrayList<COutputColumn> mColumnSet;
   private boolean mColsChanged;
   private boolean mTargetViewData;

  private String mDSTableDefName;
  
  
}
