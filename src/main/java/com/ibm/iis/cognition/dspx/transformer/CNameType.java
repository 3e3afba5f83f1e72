package com.ibm.iis.cognition.dspx.transformer;

import java.util.HashMap;

/**
* The Name / Type Meta class.
*/
public class CNameType
{

	/**
	 * Name/Type object ID.
	 */
	private String mObjectID;


	/**
	 * Name/Type object read-only attribute.
	 */
	private boolean mReadOnly;


	/**
	 * Property List for this Name/Type object.
	 */
	private CPropList mProps;



	public CNameType()
	{
		// The no-argument form starts with an empty name, not a null one.
		this("");
	}


	public CNameType(String name)
	{
		// Slot 39 is shared by all Name/Type objects and is defined once with exactly two
		// properties: 1 is the name and 2 is the type. getName and getDataElement read those fixed
		// numbers. Unlike job parameters, InitEdit is not called here, because both slots are
		// filled directly.
		if (ObjectDefs.gType[39] == null)
		{
			ObjectDefs.gType[39] = new CObjectDef();
			ObjectDefs.gType[39].setCount((short) 2);

			ObjectDefs.gType[39].SetPropInfo((short) 1, "Name", (short) 1, "Name", "");
			ObjectDefs.gType[39].SetPropInfo((short) 2, "Type", (short) 1, "Type", "");
		}

		mProps = new CPropList();
		mProps.Init(ObjectDefs.gType[39]);

		// The name is set after the property list is initialised from the definition; setting it
		// earlier would have no list to write into.
		setName(name);
	}


	/**
	* <p>count() returns the number of properties in the Name/Type</p>
	* @return int
	*/
	public final int Count()
	{
		return mProps.Count();
	}


	/**
	* <p>getProperty( propKey ) returns the property
	* value for the given key (short number) as an Object</p>
	* @param Short
	* @return Object
	*/
	public final Object GetProperty(Short propKey)
	{
		// The key is unboxed, so a null key throws a NullPointerException.
		return mProps.GetProperty(propKey.shortValue());
	}


	/**
	* <p>propertyInfo( propKey, sPropert[], CProperty[], shortPropType[], sOLEType[], sDesc[] )
	* returns property info.</p>
	* @param short
	* @param String
	* @param CProperty
	* @param short
	* @param String
	* @param String
	* @return void
	*/
	public final void GetPropertyInfo(short propKey, RefObject<String> propName,RefObject<CProperty> PropValue,
	                RefObject<Short> propType, RefObject<String> propOLEType, RefObject<String> propDescription)
	{
		mProps.GetPropertyInfo(propKey, propName, PropValue, propType, propOLEType, propDescription);
	}


	/**
	* <p>getPropertyString( propKey ) returns the property value for the given key (short) as a String</p>
	* @param Short
	* @return String
	*/
	public final String GetPropertyString(Short propKey)
	{
		String tempGetPropertyString = null;
		short propNumber = 0;
		Object propVal = null;

		tempGetPropertyString = ""; //assume no match

		//get the property number
		propNumber = mProps.GetPropertyNumber(propKey.shortValue());
		// Keys outside 1 to 2 (or the special 9999 allowed by GetPropertyNumber) give an empty
		// string.
		if (propNumber > 0)
		{
			propVal = mProps.GetProperty(propNumber);

			//need special processing for enumerations if appropriate...
			switch (propNumber)
			{
				default:
					//get the property value
					tempGetPropertyString = String.valueOf(propVal);
					break;
			}

		}
		return tempGetPropertyString;
	}


	/**
	* <p>setProperty( propKey, newValue ) finds property. Sets property to its new value (String). Returns whether or not the property was set</p>
	* @param short
	* @param String
	* @return boolean
	*/
	public final boolean SetProperty(short propKey, String newValue)
	{
		boolean tempSetProperty = false;
		short propNumber = 0;
		int newLongValue = 0;
		String firstChar = null;

		tempSetProperty = false;

		//get the property number
		propNumber = mProps.GetPropertyNumber(propKey);

		// Every valid key is stored unchanged, and an invalid key returns false without storing
		// anything.
		if (propNumber > 0)
		{
			//need special processing for enumerations if appropriate...
			switch (propNumber)
			{
				default:
					//set the property value
					tempSetProperty = mProps.SetProperty(propKey, newValue);
					break;
			}
		}
		return tempSetProperty;
	}


	/**
	* gets mObjectID; Returns the object ID
	* @return String
	*/
	public final String getID()
	{
		return mObjectID;
	}


	/**
	* sets mObjectID; Sets the objectId to the given
	* value and marks the object dirty
	* @param String
	* @return void
	*/
	public final void setID(String Value)
	{
		mObjectID = Value;
		// Assigning an ID also marks the property list dirty, so the change is reported by
		// getDirty.
		mProps.setDirty(true);
	}


	/**
	* gets mProps.getDirty() flag; Tests to see if attr has been modified.
	* @return boolean
	*/
	public final boolean getDirty()
	{
		return mProps.getDirty();
	}


	/**
	* sets mProps.setDirty(Value); Sets the dirty flag for this object
	* @param boolean
	* @return void
	*/
	public final void setDirty(boolean Value)
	{
		mProps.setDirty(Value);
	}


	/**
	* Returns the class name as a string
	* @return String
	*/
	public final String getOLEType()
	{
		return "CNameType";
	}


	/**
	* sets string repre of class name
	* @param String
	* @return void
	*/
	public final void setOLEType(String Value)
	{
		//Shouldn't be setting this string - ignore
	}


	/**
	* <p>gets mReadOnly; Returns whether the object is read-only</p>
	* @return boolean
	*/
	public final boolean getReadOnly_Renamed()
	{
		return mReadOnly;
	}


	/**
	* sets mReadOnly; Set the read-only attribute for this object
	* @param boolean
	* @return void
	*/
	public final void setReadOnly_Renamed(boolean Value)
	{
		mReadOnly = Value;
	}


	/**
	* gets mProps.GetProperty( 1 ); Returns the name string
	* @return String
	*/
	public final String getName()
	{
		return mProps.GetProperty((short) 1).getString();
	}


	/**
	* sets mProps.SetProperty( 1 ); Sets the name with the given String
	* @param String
	* @return void
	*/
	public final void setName(String Value)
	{
		mProps.SetProperty((short) 1, Value);
	}


	/**
	* gets mProps.GetProperty( 2 ); Returns the data element string
	* @return String
	*/
	public final String getDataElement()
	{
		return mProps.GetProperty((short) 2).getString();
	}


	/**
	* sets mProps.SetProperty( 2 ); Sets the data element with the given String
	* @param String
	* @return void
	*/
	public final void setDataElement(String Value)
	{
		mProps.SetProperty((short) 2, Value);
	}


	/**
	* gets mProps.getPropList(); Returns the property list (HashMap)
	* @return HashMap
	*/
	public final HashMap<Integer, CProperty> getPropList()
	{
		return mProps.getPropList();
	}


	/**
	* sets mProps.setPropList( Value ); Sets the property list (HashMap)
	* @param HashMap
	* @return void
	*/
	public final void setPropList(HashMap<Integer, CProperty> Value)
	{
		mProps.setPropList(Value);
	}

}
