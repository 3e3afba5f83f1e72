/*
 * Holds the settings of one job parameter in a CPropList whose layout comes from a property
 * definition that all instances share through ObjectDefs.gType[2], built by the first
 * construction. The typed getters and setters read and write fixed property keys. Keys 3 to 9 are
 * registered in that definition as Prompt, Default, HelpTxt, ParamType, ListValues, ParamLength
 * and ParamScale. GetPropertyString and SetProperty convert between stored values and text,
 * turning the numeric parameter type into a localized name and back. For types 0 and 2 the name
 * also depends on the job type context set through SetJobTypeContext.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;
import java.util.HashMap;

/**
* A container class for parameters.
*/

public class CParameters
{
	/**
	 * Only stored and returned by the ReadOnly accessors; nothing else in this class reads it.
	 */
	private boolean mReadOnly;
	/**
	 * Job type context: 1 selects the alternate localized names for type codes 0 and 2 in
	 * GetPropertyString, and any other value selects the default ones; starts at 0.
	 */
	private int mJobTypeContext;

	/**
	 * Backing store for every property value and the dirty flag; it is created in
	 * Class_Initialize_Renamed, so it is set once construction finishes.
	 */
	private CPropList mProps;
	private String mObjectID;
	public CParameters()
	{
		Class_Initialize_Renamed();
	}
	public final String getID()
	{
		return mObjectID;
	}
	public final void setID(String Value)
	{
		// The ID is kept outside mProps, so the list's dirty flag is set by hand to record the
		// change.
		mObjectID = Value;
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
		return "CParameters";
	}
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
	public final String getPrompt()
	{
		return mProps.GetProperty((short) 3).getString();
	}
	public final void setPrompt(String Value)
	{
		mProps.SetProperty((short) 3, Value);
	}
	public final String getDefault_Renamed()
	{
		return mProps.GetProperty((short) 4).getString();
	}
	public final void setDefault_Renamed(String Value)
	{
		mProps.SetProperty((short) 4, Value);
	}
	public final String getName()
	{
		return mProps.GetProperty((short) 1).getString();
	}
	public final void setName(String Value)
	{
		mProps.SetProperty((short) 1, Value);
	}
	public final String getHelpTxt()
	{
		return mProps.GetProperty((short) 5).getString();
	}
	public final void setHelpTxt(String Value)
	{
		mProps.SetProperty((short) 5, Value);
	}
	public final int getParamType()
	{
		// Stored as a long and narrowed to int.
		return (int)mProps.GetProperty((short) 6).getLong();
	}
	public final void setParamType(int Value)
	{
		// Writes straight to mProps, so the value is not checked against the type codes that
		// SetProperty accepts.
		mProps.SetProperty((short) 6, Value);
	}
	public final String getListValues()
	{
		return mProps.GetProperty((short) 7).getString();
	}
	public final void setListValues(String Value)
	{
		mProps.SetProperty((short) 7, Value);
	}
	public final int getParamLength()
	{
		return (int)mProps.GetProperty((short) 8).getLong();
	}
	public final void setParamLength(int Value)
	{
		// Routed through SetProperty rather than mProps, so a negative length stores nothing and
		// the old value stays.
		SetProperty((short) 8, new CProperty(Value));
	}
	public final int getParamScale()
	{
		return (int)mProps.GetProperty((short) 9).getLong();
	}
	public final void setParamScale(int Value)
	{
		// Same route as setParamLength: a negative scale is ignored.
		SetProperty((short) 9, new CProperty(Value));
	}
	public final String getDescription()
	{
		return mProps.GetProperty((short) 2).getString();
	}
	public final void setDescription(String Value)
	{
		mProps.SetProperty((short) 2, Value);
	}
	public final Object getPropList()
	{
		return mProps.getPropList();
	}
	public final void setPropList(HashMap<Integer, CProperty> Value)
	{
		mProps.setPropList(Value);
	}
	public final int Count()
	{
		return mProps.Count();
	}
	public final ArrayList<CCustomProperty> GetCollection(short propKey)
	{
		return mProps.GetCollection(propKey);
	}
	public final CProperty GetProperty(short propKey)
	{
		return mProps.GetProperty(propKey);
	}
	/**
	 * CPropList fills the RefObject holders as out parameters.
	 */
	public final void GetPropertyInfo(short propKey, RefObject<String> propName, RefObject<CProperty> PropValue, RefObject<Short> propType, RefObject<String> propOLEType, RefObject<String> propDescription)
	{
		mProps.GetPropertyInfo(propKey, propName, PropValue, propType, propOLEType, propDescription);
	}
	public final String GetPropertyString(short propKey)
	{
		String tempGetPropertyString = null;
		short propNumber = 0;
		Object propVal = null;
		tempGetPropertyString = "";
		// Translates the key to the list's property number; zero or less means the key is unknown,
		// and the empty string is returned.
		propNumber = mProps.GetPropertyNumber(propKey);
		if (propNumber > 0)
		{
			propVal = mProps.GetProperty(propNumber);
			// The parameter type is shown by its localized name, not its number.
			if (propNumber == 6)
			{
				short paramType = (short) getParamType();
				// Codes with no branch here, such as 9, leave the empty string.
				if (paramType == 0)
				{ //String
					if (mJobTypeContext == 1)
					{ //Local mainframe job
						tempGetPropertyString = LocaleHandler.Message((short)3031);
					}
					else
					{
						tempGetPropertyString = LocaleHandler.Message((short)3012);
					}
				}
				else if (paramType == 1)
				{ //Encrypted String
					tempGetPropertyString = LocaleHandler.Message((short)3013);
				}
				else if (paramType == 2)
				{ //Integer
					if (mJobTypeContext == 1)
					{ //Local mainframe job
						tempGetPropertyString = LocaleHandler.Message((short)3033);
					}
					else
					{
						tempGetPropertyString = LocaleHandler.Message((short)3014);
					}

				}
				else if (paramType == 3)
				{ //Pathname
					tempGetPropertyString = LocaleHandler.Message((short)3015);
				}
				else if (paramType == 4)
				{ //Date
					tempGetPropertyString = LocaleHandler.Message((short)3016);
				}
				else if (paramType == 5)
				{ //Time
					tempGetPropertyString = LocaleHandler.Message((short)3017);
				}
				else if (paramType == 6)
				{ //Internal Date
					tempGetPropertyString = LocaleHandler.Message((short)3018);
				}
				else if (paramType == 7)
				{ //Internal Time
					tempGetPropertyString = LocaleHandler.Message((short)3019);
				}
				else if (paramType == 8)
				{ //List
					tempGetPropertyString = LocaleHandler.Message((short)3032);
				}
				else if (paramType == 12)
				{ //Long String
					tempGetPropertyString = LocaleHandler.Message((short)3137);
				}
				else if (paramType == 13)
				{ //Nonheader NF
					tempGetPropertyString = LocaleHandler.Message((short)3205);
				}
			}
			else
			{
				// Every other property is returned in its text form.
				tempGetPropertyString = String.valueOf(propVal);
			}
		}
		return tempGetPropertyString;
	}
	public final boolean SetProperty(short propKey, CProperty newValue)
	{
		boolean tempSetProperty = false;
		String ActiveErrorHandler = null;
		short propNumber = 0;
		String firstChar = null;
		short newPropValue = 0;
		int newLongValue = 0;
		tempSetProperty = false;
		// An unknown key stores nothing and returns false.
		propNumber = mProps.GetPropertyNumber(propKey);
			if (propNumber > 0)
			{


				if (propNumber == 6)
				{
					// The type accepts null, a numeric code or a localized type name, and anything
					// unrecognised becomes 0. Example: a long 9 is not in the allowed set and is
					// stored as 0, while the localized name for code 12 is stored as 12.
					if (newValue == null)
					{
						newPropValue = Short.valueOf((short) 0);
					}
					else if (newValue.isLong())
					{
						short propValue = (short) newValue.getLong();
						if (propValue == 0 || propValue == 1 || propValue == 2 || propValue == 3 || propValue == 4 || propValue == 5 || propValue == 6 || propValue == 7 || propValue == 8 || propValue == 12 || propValue == 13)
						{
							newPropValue = propValue;
						}
						else
						{
							newPropValue = Short.valueOf((short) 0);
						}
					}
					else if (LocaleHandler.Message((short)3012).equals(String.valueOf(newValue)) || LocaleHandler.Message((short)3031).equals(String.valueOf(newValue)))
					{ //String
						// Both localized names for the String type, one per job type context, map
						// back to code 0; the Integer names are handled the same way below.
						newPropValue = Short.valueOf((short) 0);
					}
					else if (LocaleHandler.Message((short)3013).equals(String.valueOf(newValue)))
					{ //Encrypted String
						newPropValue = Short.valueOf((short) 1);
					}
					else if (LocaleHandler.Message((short)3014).equals(String.valueOf(newValue)) || LocaleHandler.Message((short)3033).equals(String.valueOf(newValue)))
					{ //Integer
						newPropValue = Short.valueOf((short) 2);
					}
					else if (LocaleHandler.Message((short)3015).equals(String.valueOf(newValue)))
					{ //Pathname
						newPropValue = Short.valueOf((short) 3);
					}
					else if (LocaleHandler.Message((short)3016).equals(String.valueOf(newValue)))
					{ //Date
						newPropValue = Short.valueOf((short) 4);
					}
					else if (LocaleHandler.Message((short)3017).equals(String.valueOf(newValue)))
					{ //Time
						newPropValue = Short.valueOf((short) 5);
					}
					else if (LocaleHandler.Message((short)3018).equals(String.valueOf(newValue)))
					{ //Internal Date
						newPropValue = Short.valueOf((short) 6);
					}
					else if (LocaleHandler.Message((short)3019).equals(String.valueOf(newValue)))
					{ //Internal Time
						newPropValue = Short.valueOf((short) 7);
					}
					else if (LocaleHandler.Message((short)3032).equals(String.valueOf(newValue)))
					{ //List
						newPropValue = Short.valueOf((short) 8);
					}
					else if (LocaleHandler.Message((short)3137).equals(String.valueOf(newValue)))
					{ //Long String
						newPropValue = Short.valueOf((short) 12);
					}
					else if (LocaleHandler.Message((short)3205).equals(String.valueOf(newValue)))
					{ //nonheader NF
						newPropValue = Short.valueOf((short) 13);
					}
					else
					{
						newPropValue = Short.valueOf((short) 0);
					}
					// The result is whatever CPropList reports for the store.
					tempSetProperty = mProps.SetProperty(propNumber, newPropValue);
				}
				else if (propNumber == 8 || propNumber == 9)
				{
					// Length and scale take a non-negative number, or empty text meaning 0; a
					// negative number or any other text stores nothing and returns false.
					if (newValue.isLong())
					{
						ActiveErrorHandler = "SETPROPERTY_ERROR";
						newLongValue = (int) newValue.getLong();
						ActiveErrorHandler = null;
						if (newLongValue >= 0)
						{
							tempSetProperty = mProps.SetProperty(propNumber, newLongValue);
						}
					}
					else if (String.valueOf(newValue).equals(""))
					{
						tempSetProperty = mProps.SetProperty(propNumber, 0);
					}
				}
				else
				{
					// Uses propKey rather than propNumber, and stores the value as text.
					tempSetProperty = mProps.SetProperty(propKey, newValue.getString());
				}
			}
		return tempSetProperty;
	}
	private void Class_Initialize_Renamed()
	{
		// The shared definition is built once, by the first CParameters constructed, and every
		// later instance reuses it.
		if (ObjectDefs.gType[2] == null)
		{
			ObjectDefs.gType[2] = new CObjectDef();
			// The count is set before the seven properties are registered and InitEdit is called.
			ObjectDefs.gType[2].setCount((short) 29);
			ObjectDefs.gType[2].SetPropInfo((short) 3, "Prompt", (short) 1, "Operator prompt.", "");
			ObjectDefs.gType[2].SetPropInfo((short) 4, "Default", (short) 1, "Default value to be presented.", "");
			ObjectDefs.gType[2].SetPropInfo((short) 5, "HelpTxt", (short) 1, "Opererator help.", "");
			ObjectDefs.gType[2].SetPropInfo((short) 6, "ParamType", (short) 2, "Type of value.", "");
			ObjectDefs.gType[2].SetPropInfo((short) 7, "ListValues", (short) 1, "List of possible values.", "");
			ObjectDefs.gType[2].SetPropInfo((short) 8, "ParamLength", (short) 2, "Mainframe parameter length", "");
			ObjectDefs.gType[2].SetPropInfo((short) 9, "ParamScale", (short) 2, "Mainframe parameter scale", "");
			ObjectDefs.gType[2].InitEdit();
		}
		mProps = new CPropList();
		// Each instance gets its own list, laid out from the shared definition.
		mProps.Init(ObjectDefs.gType[2]);
		mJobTypeContext = 0;
	}
	public final void SetJobTypeContext(RefObject<Integer> JobTypeReq)
	{
		// The value is read from the RefObject holder; nothing is written back to it.
		mJobTypeContext = JobTypeReq.argValue;
	}

}
