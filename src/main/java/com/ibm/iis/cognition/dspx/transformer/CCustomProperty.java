/*
 * Stores a name and value pair as properties 1 and 2 of a CPropList built from the shared two-slot
 * definition in ObjectDefs.gType[26], and forwards the key-based calls Count, GetProperty,
 * GetPropertyInfo and SetProperty to that list. CCustomInput keeps a list of these and finds one
 * by name to read or write its value. The dirty flag lives in the list, and setID sets it there
 * directly.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.util.HashMap;

public class CCustomProperty
{

  public final int Count()
  {
    return mProps.Count();
  }
  /**
   * Passes propKey straight to the list without the GetPropertyNumber mapping that
   * GetPropertyString applies below.
   */
  public final Object GetProperty(short propKey)
  {
    return mProps.GetProperty(propKey);
  }
  public final void GetPropertyInfo(short propKey, RefObject<String> propName, RefObject<CProperty> PropValue, RefObject<Short> propType, RefObject<String> propOLEType, RefObject<String> propDescription)
  {
    mProps.GetPropertyInfo(propKey, propName, PropValue, propType, propOLEType, propDescription);
  }
  // GetPropertyDescription: returns the description for the property
  //     specified by key 

  public final String GetPropertyDescription(short propKey)
  {
    String propName = null;
    CProperty PropValue = null;
    short propType = (short)0;
    String propOLEType = null;
    String propDescription = null;

    // GetPropertyInfo returns all five values through RefObject holders; only the description is
    // used, and the other read-backs are discarded.
    RefObject<String> tempRef_propName = new RefObject<String>(propName);
    RefObject<CProperty> tempRef_PropValue = new RefObject<CProperty>(PropValue);
    RefObject<Short> tempRef_propType = new RefObject<Short>(propType);
    RefObject<String> tempRef_propOLEType = new RefObject<String>(propOLEType);
    RefObject<String> tempRef_propDescription = new RefObject<String>(propDescription);
    mProps.GetPropertyInfo(propKey, tempRef_propName, tempRef_PropValue, tempRef_propType, tempRef_propOLEType, tempRef_propDescription);
    propDescription = tempRef_propDescription.argValue;
    propOLEType = tempRef_propOLEType.argValue;
    propType = tempRef_propType.argValue;
    PropValue = tempRef_PropValue.argValue;
    propName = tempRef_propName.argValue;
    return propDescription;
  }
  // GetPropertyString - return string equivalent of a property

  public final String GetPropertyString(short propKey)
  {
    // propKey is mapped to the index in the private property array

    String result = null;
    short propNumber = (short)0;
    Object propVal = null;

    result = "";
    propNumber = mProps.GetPropertyNumber(propKey);
    // A key that maps to no property number gives an empty string; a null property value would
    // give the text null through String.valueOf.
    if (propNumber > 0)
    {
      propVal = mProps.GetProperty(propNumber);
      result = String.valueOf(propVal);
    }
    return result;
  }
  // SetProperty used to set properties from the collection

  public final boolean SetProperty(short propKey, String newValue)
  {
    return mProps.SetProperty(propKey, newValue);
  }

  public final String getID()
  {
    return mObjectID;
  }
  public final void setID(String Value)
  {
    mObjectID = Value;
    // The ID is not a list property, yet setting it marks the list dirty.
    mProps.setDirty(true);
  }
  public final boolean getDirty()
  {
    return mProps.getDirty();
  }
  public final void setDirty(boolean Value)
  {
    mProps.setDirty(Value);
  }
  public final String getOLEType()
  {
    return "CCustomProperty";
  }
  /**
   * Ignored: getOLEType returns the fixed class name whatever is passed here.
   */
  public final void setOLEType(String Value)
  {
  }
  public final boolean getReadOnly_Renamed()
  {
    return mReadOnly;
  }
  public final void setReadOnly_Renamed(boolean Value)
  {
    mReadOnly = Value;
  }

  // index 1
  public final String getName()
  {
    return mProps.GetProperty((short)1).getString();
  }
  public final void setName(String Value)
  {
    mProps.SetProperty((short)1, Value);
  }

  // index 2
  public final String getPropValue()
  {
    return mProps.GetProperty((short)2).getString();
  }
  public final void setPropValue(String Value)
  {
    mProps.SetProperty((short)2, Value);
  }

  /**
   * Hands the raw key-to-CProperty map of mProps in and out, without going through SetProperty.
   */
  public final HashMap<Integer, CProperty> getPropList()
  {
    return mProps.getPropList();
  }

  public final void setPropList(HashMap<Integer, CProperty> Value)
  {
    mProps.setPropList(Value);
  }

  // ~~~~~~~~~~~~~~~~~~ Local helper subroutines ~~~~~~~~~~~~~~~~~~~~

  private void initialize()
  {
  // shared structure containing information on each class property,
  // only built for the first CCustomProperty created
    if (ObjectDefs.gType[26] == null)
    {
      ObjectDefs.gType[26] = new CObjectDef();
      // Both slots are registered with type 1 and no class name, the same form CCustomInput uses
      // for its two action settings.
      ObjectDefs.gType[26].setCount((short)2);
      ObjectDefs.gType[26].SetPropInfo((short)1, "Name", (short)1, "Property name", "");
      ObjectDefs.gType[26].SetPropInfo((short)2, "Value", (short)1, "Property value", "");
    }

    // create a new property list - initialize its list and counts
    mProps = new CPropList();
    mProps.Init(ObjectDefs.gType[26]);
  }

  public CCustomProperty()
  {
    // Every other member dereferences mProps, so initialize must run here before any of them can
    // be called.
    initialize();
  }

  // ~~~~~~~~~~~~~~~~~~  Class property store ~~~~~~~~~~~~~~~~~~~~~~~~

  private String mObjectID;
  private boolean mReadOnly;
  private CPropList mProps;

}
