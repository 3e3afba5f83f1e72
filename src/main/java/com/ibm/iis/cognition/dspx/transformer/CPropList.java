/*
 * Stores the property values of one object whose layout comes from a CObjectDef. Init must run
 * first: it keeps the definition and builds a map from 1-based property numbers to default
 * CProperty values chosen by each number's type code, with a placeholder at key 0. The public
 * methods take a short or String key, turn it into a number through mDef.GetPropertyNumber and
 * hand it to the lowercase number-based methods. Those methods treat a number of 0 or less as not
 * found. The setters store a new CProperty and set mDirty only when the value differs, or in every
 * case for collections.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class CPropList
{
	/**
	 * Definition that turns keys into property numbers and supplies the property count, names and
	 * type codes.
	 */
	private CObjectDef mDef;
	/**
	 * Keyed by property number; key 0 holds the placeholder, so real entries run from 1 to the
	 * definition's count.
	 */
	private HashMap<Integer, CProperty> mPropList;
	/**
	 * Set to true by any setter that stores a value; only setDirty clears it.
	 */
	private boolean mDirty;
	/**
	 * Not kept in mPropList; getProperty exposes it under property number 9999.
	 */
	private String mReposID;

	public final void Init(CObjectDef PropTypeRef)
	{
		@SuppressWarnings("unused")
		short i = 0;
		// The loop counter is a short, so the count from the definition is held in a short too.
		short iMax = 0;

		mDef = PropTypeRef;
		iMax = mDef.getCount(); 
		mPropList = new HashMap<Integer, CProperty>();
		/*
		 * dummy to get the indexes to work out to 1 based numbers mLists are 0 based, our
		 * property indexes are 1 to N based so just add one place holder and now they are
		 * the same
		 */
		mPropList.put(0, new CProperty("DUMMY")); 
		for (i = 1; i <= iMax; i++)
		{
			// Type 1 gets an empty string, 2 a long 0, 3 false, and 6 the no-arg CProperty with
			// empty lists. For example, count 3 with types 1, 2 and 6 gives keys 0 to 3:
			// placeholder, "", 0, and empty collections.
			short propType = mDef.GetPropType(i); 

			if(propType == 1)
			{
				mPropList.put((int)i, new CProperty(""));
			}
			else if (propType == 2)
			{
				mPropList.put((int)i, new CProperty((long)0));
			}
			else if (propType == 3)
			{
				mPropList.put((int)i, new CProperty(false));
			}
			else if(propType == 6)
			{
				mPropList.put((int)i, new CProperty());
			}
			else
			{
				//unknown types default to false
				mPropList.put((int)i, new CProperty(false));
			}
		}
	}

	public final String getReposId()
	{
		return mReposID;
	}
	public final void setReposId(String Value)
	{
		mReposID = Value;
	}

	public final boolean getDirty()
	{
		return mDirty;
	}
	public final void setDirty(boolean Value)
	{
		mDirty = Value;
	}

	public final HashMap<Integer, CProperty> getPropList()
	{
		// Returns the live map, so changes made through it do not set mDirty.
		return mPropList;
	}
	public final void setPropList(HashMap<Integer, CProperty> Value)
	{
		mPropList = Value;
	}

	//property collection methods
	public final int Count()
	{
		// Taken from the definition, not from the map, which has one extra entry for the
		// placeholder.
		return mDef.getCount();
	}

	public final CProperty GetProperty(short propKey)
	{
		short propNumber;

		// A result of 0 or less flows through to getProperty, which returns null for it.
		propNumber = mDef.GetPropertyNumber(propKey);
		return getProperty(propNumber);
	}
	public final CProperty GetProperty(String propKey)
	{
		short propNumber;

		propNumber = mDef.GetPropertyNumber(propKey);
		return getProperty(propNumber);
	}

	public final CProperty getProperty(short propNumber)
	{
		// Number 9999 returns a new CProperty whose string is mReposID. A positive number returns
		// the stored instance itself, so changes to it skip mDirty, or null when the map has no
		// such key. Anything else returns null.
		CProperty tempGetProperty = new CProperty();

		if(propNumber == 9999) //repos id is not a real property (dummy up)
		{
			tempGetProperty.setString(mReposID);
		}
		else if(propNumber > 0)
		{
			tempGetProperty =  mPropList .get((int) propNumber);
		}
		else
		{
			tempGetProperty = null;
		}

		return tempGetProperty;
	}

	public final void GetPropertyInfo(short propKey, RefObject<String> propName, RefObject<CProperty> PropValue, RefObject<Short> propType, RefObject<String> propOLEType, RefObject<String> propDescription)
	{
		short propNumber;

		propNumber = mDef.GetPropertyNumber(propKey);
		getPropertyInfo(propNumber, propName, PropValue, propType, propOLEType, propDescription);
	}
	public final void GetPropertyInfo(String propKey, RefObject<String> propName, RefObject<CProperty> PropValue, RefObject<Short> propType, RefObject<String> propOLEType, RefObject<String> propDescription)
	{
		short propNumber;

		propNumber = mDef.GetPropertyNumber(propKey);
		getPropertyInfo(propNumber, propName, PropValue, propType, propOLEType, propDescription);
	}

	public final void getPropertyInfo(short propNumber, RefObject<String> propName, RefObject<CProperty> PropValue, RefObject<Short> propType, RefObject<String> propOLEType, RefObject<String> propDescription)
	{
		boolean junk = false;
		if(propNumber > 0)
		{
			// Name, type, OLE type and description come from the definition; only the value is
			// read from mPropList.
			junk = mDef.GetPropInfo(propNumber, propName, propType, propOLEType, propDescription);
			if(propType.argValue == 6)
			{
				PropValue.argValue = mPropList.get((int) propNumber);
			}
			else
			{
				PropValue.argValue = mPropList.get((int) propNumber); //<should be a variant... keep them all in ONE list
			}
		}
		else
		{
			// For a number of 0 or less, every output is reset, so callers get empty strings, type
			// 0 and a null value instead of stale data.
			propName.argValue = "";
			PropValue.argValue = null;
			propType.argValue = (short)0;
			propOLEType.argValue = "";
			propDescription.argValue = "";
		}
	}

	public final String GetPropertyString(short propKey)
	{
		short propNumber;

		propNumber = mDef.GetPropertyNumber(propKey);
		return getPropertyString(propNumber);
	}
	public final String GetPropertyString(String propKey)
	{
		short propNumber;

		propNumber = mDef.GetPropertyNumber(propKey);
		return getPropertyString(propNumber);
	}

	public final String getPropertyString(short propNumber)
	{
		String tempGetPropertyString = null;
		if(propNumber > 0)
		{
			// Applies String.valueOf to the stored CProperty object instead of reading getString.
			tempGetPropertyString = String.valueOf(mPropList.get((int) propNumber));
		}
		else
		{
			tempGetPropertyString = "";
		}
		return tempGetPropertyString;
	}

	public final boolean SetProperty(short propKey, String newValue)
	{
		short propNumber;

		propNumber = mDef.GetPropertyNumber(propKey);
		return setProperty(propNumber, newValue);
	}
	public final boolean SetProperty(String propKey, String newValue)
	{
		short propNumber;

		propNumber = mDef.GetPropertyNumber(propKey);
		return setProperty(propNumber, newValue);
	}

	public final boolean SetProperty(short propKey, int newValue)
	{
		short propNumber;

		propNumber = mDef.GetPropertyNumber(propKey);
		return setProperty(propNumber, newValue);
	}
	public final boolean SetProperty(String propKey, int newValue)
	{
		short propNumber;

		propNumber = mDef.GetPropertyNumber(propKey);
		return setProperty(propNumber, newValue);
	}

	//<should be an out parameter... Any calling code that wants to check that it succeeded must do two passes, or check first.
	public final boolean setProperty(short propNumber, String newValue)
	{
		// Returns true for any positive number, even when nothing changed. An empty slot gets a
		// new string property. Otherwise Objects.equals compares against the stored string, null
		// on either side included. For example, a slot holding "a" set to "a" keeps mDirty; set to
		// "b" it is replaced and mDirty becomes true.
		boolean tempSetProperty = false;
		if(propNumber > 0)
		{
			if(mPropList.get((int) propNumber) == null)
			{
				mPropList.put((int) propNumber, new CProperty(newValue));
				mDirty = true;
			}
			else
			{
				if(!Objects.equals(newValue, mPropList.get((int) propNumber).getString()))
				{
					mPropList.put((int) propNumber, new CProperty(newValue));
					mDirty = true;
				}
			}
			tempSetProperty = true;
		}
		else
		{
			tempSetProperty = false;
		}
		return tempSetProperty;
	}

	public final boolean setProperty(short propNumber, int newValue)
	{
		// Same flow as the String version, but compares with the stored getLong(). For example, a
		// stored 5 with newValue 7 is replaced by a new long property and marks mDirty; newValue 5
		// leaves both untouched.
		boolean tempSetProperty = false;
		if(propNumber > 0)
		{
			if(mPropList.get((int) propNumber) == null)
			{
				mPropList.put((int) propNumber, new CProperty(newValue));
				mDirty = true;
			}
			else
			{
				if(newValue != mPropList.get((int) propNumber).getLong())
				{
					mPropList.put((int) propNumber, new CProperty(newValue));
					mDirty = true;
				}
			}
			tempSetProperty = true;
		}
		else
		{
			tempSetProperty = false;
		}
		return tempSetProperty;
	}

	public final boolean setProperty(short propNumber, boolean newValue)
	{
		// Boolean variant with the same flow. It compares with the stored getBool() and can only
		// be reached by property number.
		boolean tempSetProperty = false;
		if(propNumber > 0)
		{
			if(mPropList.get((int) propNumber) == null)
			{
				mPropList.put((int) propNumber, new CProperty(newValue));
				mDirty = true;
			}
			else
			{
				if(newValue != mPropList.get((int) propNumber).getBool())
				{
					mPropList.put((int) propNumber, new CProperty(newValue));
					mDirty = true;
				}
			}
			tempSetProperty = true;
		}
		else
		{
			tempSetProperty = false;
		}
		return tempSetProperty;
	}

	public final short GetPropertyNumber(short propKey)
	{
		return mDef.GetPropertyNumber(propKey);
	}
	public final short GetPropertyNumber(String propKey)
	{
		return mDef.GetPropertyNumber(propKey);
	}

	public final ArrayList<COutputColumn> GetOutputCollection(short propKey)
	{
		// Stays null unless the number is positive and the definition types it 6. On success it is
		// the stored list itself, not a copy.
		ArrayList<COutputColumn> tempGetCollection = null;
		short propNumber = 0;
		tempGetCollection = null;

		propNumber = mDef.GetPropertyNumber(propKey);
		if(propNumber > 0 && mDef.GetPropType(propNumber) == 6)
		{
			tempGetCollection = mPropList.get((int) propNumber).getOutputCollection();
		}
		return tempGetCollection;
	}

	public final boolean SetOutputCollection(short propKey, ArrayList<COutputColumn> newCollection)
	{
		boolean tempSetCollection = false;
		short propNumber = 0;

		tempSetCollection = false;

		propNumber = mDef.GetPropertyNumber(propKey);
		// No equality check here: a type-6 property is always replaced and marked dirty. Any other
		// key returns false and changes nothing.
		if(propNumber > 0 && mDef.GetPropType(propNumber) == 6)
		{
				// The true argument only selects the output-column constructor of CProperty.
				mPropList.put((int) propNumber, new CProperty(newCollection ,true));
				mDirty = true;
				tempSetCollection = true;
		}
		return tempSetCollection;
	}

	public final ArrayList<CCustomProperty> GetCollection(short propKey)
	{
		// Same rules as GetOutputCollection, but reads the custom-property list of the stored
		// entry.
		ArrayList<CCustomProperty> tempGetCollection = null;
		short propNumber = 0;
		tempGetCollection = null;

		propNumber = mDef.GetPropertyNumber(propKey);
		if(propNumber > 0 && mDef.GetPropType(propNumber) == 6)
		{
			tempGetCollection = mPropList.get((int) propNumber).getCollection();
		}
		return tempGetCollection;
	}

	public final boolean SetCollection(short propKey, RefObject<ArrayList<CCustomProperty>> newCollection)
	{
		boolean tempSetCollection = false;
		short propNumber = 0;

		tempSetCollection = false;

		propNumber = mDef.GetPropertyNumber(propKey);
		if(propNumber > 0 && mDef.GetPropType(propNumber) == 6)
		{
				// Only the list held in argValue is stored; the RefObject itself is left as it
				// was.
				mPropList.put((int) propNumber, new CProperty(newCollection.argValue));
				mDirty = true;
				tempSetCollection = true;
		}
		return tempSetCollection;
	}

}
