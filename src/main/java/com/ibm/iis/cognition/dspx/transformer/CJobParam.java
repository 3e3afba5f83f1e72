package com.ibm.iis.cognition.dspx.transformer;

import com.ibm.iis.cognition.core.DSJobParam;

import java.util.ArrayList;
import java.util.HashMap;

/**
* The Job Parameter Meta class.
*/
public class CJobParam
{

	/**
	 * Job Parameter object ID.
	 */
	private String mObjectID;


	/**
	 * Job Parameter object read-only attribute.
	 */
	private boolean mReadOnly;


	/**
	 * Property List for this Job Parameter object.
	 */
	private CPropList mProps;


	/**
	 * Flag used to denote whether the JobParameter is to be added or deleted.
	 */
	private boolean mFlag;


	public CJobParam()
	{
        this(null) ;
	}

    public CJobParam( DSJobParam param)
    {
        // Each instance gets its own property list, but the shared definition in slot 27 is built
        // only the first time any CJobParam is created.
        classInitialize();
        // With a null source, only the definition defaults are present; name, default and type are
        // left unset.
        if( param != null )
        {
            setName( param.getName() );
            setDefault_Renamed( param.getDefaultValue() );
            // Map the data element type
            switch( param.getTypeCode() )
            {
                case "Number":
                    setParamType( 2 );
                    break;
                case "Encrypted":
                    setParamType( 1 );
                    break;
                case "List":
                case "Boolean":
                    setParamType( 5 );
                    break;
                case "String":
                case "UserDef":
                default:
                    setParamType( 0 );
                    break;
                case "FilePath":
                case "DirPath":
                    setParamType( 4 );
                    break;
            }
        }
    }



	/**
	* Initialize the structure
	*/
	private void classInitialize()
	{

		// The definition in slot 27 is shared by every job parameter and is built once. Its layout
		// must stay fixed, because every getter and setter below reads a hard-coded property
		// number from it.
		if (ObjectDefs.gType[27] == null)
		{
			ObjectDefs.gType[27] = new CObjectDef();
			// The count must be set before any SetPropInfo call, since that call fills slots 1 to
			// 11 which SetPropInfo then writes into.
			ObjectDefs.gType[27].setCount((short) 11);

			ObjectDefs.gType[27].SetPropInfo((short) 3, "Type", (short) 2, "Type of value.", "");
			ObjectDefs.gType[27].SetPropInfo((short) 4, "Parameter Prompt", (short) 1, "Operator prompt.", "");
			ObjectDefs.gType[27].SetPropInfo((short) 5, "ListValues", (short) 1, "List of possible values.", "");
			ObjectDefs.gType[27].SetPropInfo((short) 6, "Pre-compiled ListValues", (short) 1, "Pre-compiled List of possible values.", "");
			ObjectDefs.gType[27].SetPropInfo((short) 7, "Default Value", (short) 1, "Default value to be presented.", "");
			ObjectDefs.gType[27].SetPropInfo((short) 8, "Pre-compiled Default", (short) 1, "Pre-compiled Default value.", "");
			ObjectDefs.gType[27].SetPropInfo((short) 9, "Help Text", (short) 1, "Operator help.", "");
			ObjectDefs.gType[27].SetPropInfo((short) 10, "Prompt?", (short) 1, "Prompt operator to enter value.", "");
			ObjectDefs.gType[27].SetPropInfo((short) 11, "Parameter Value", (short) 1, "Parameter Value.", "");

			// This fills slots 1 ("Name") and 2 ("Description"), which were left at their defaults
			// above. getName relies on slot 1.
			ObjectDefs.gType[27].InitEdit();
		}

		mProps = new CPropList();
		mProps.Init(ObjectDefs.gType[27]);

		mFlag = false;
	}




	/**
	* gets mFlag
	* @return boolean
	*/
	public final boolean getFlag()
	{
		return mFlag;
	}


	/**
	* sets mFlag; The Flag is used to indicate that Params are to be
	* added or removed.
	* @param boolean
	* @return void
	*/
	public final void setFlag(boolean Value)
	{
		mFlag = Value;
	}


	/**
	* Get JobParameter Name.
	* @return String
	*/
	public final String getName()
	{
		return mProps.GetProperty((short) 1).getString();
	}


	/**
	* Set JobParameter Name.
	*
	* @param String
	* @return void
	*/
	public final void setName(String Value)
	{
		mProps.SetProperty((short) 1, Value);
	}


	/**
	* Get JobParameter Type.
	*
	* @return int
	*/
	public final int getParamType()
	{
		// The type is stored from an int and read back as a long, then narrowed; codes used here
		// fit in either.
		return (int) mProps.GetProperty((short) 3).getLong();
	}


	/**
	* Set JobParameter Type.
	*
	* @param int
	* @return void
	*/
	public final void setParamType(int Value)
	{
		mProps.SetProperty((short) 3, Value);
	}


	/**
	* Get JobParameter Prompt.
	*
	* @return String
	*/
	public final String getPrompt()
	{
		return mProps.GetProperty((short) 4).getString();
	}


	/**
	* Set JobParameter Prompt.
	*
	* @param String
	* @return void
	*/
	public final void setPrompt(String Value)
	{
		mProps.SetProperty((short) 4, Value);
	}


	/**
	* Get JobParameter default value.
	*
	* @return String
	*/
	public final String getDefault_Renamed()
	{
		return mProps.GetProperty((short) 7).getString();
	}


	/**
	* Set JobParameter default value.
	*
	* @param String
	* @return void
	*/
	public final void setDefault_Renamed(String Value)
	{
		mProps.SetProperty((short) 7, Value);
	}


	/**
	* Get JobParameter precompiled default value.
	*
	* @return String
	*/
	public final String getPrecompiledDefault()
	{
		return mProps.GetProperty((short) 8).getString();
	}


	/**
	* Set JobParameter precompiled default value.
	*
	* @param String
	* @return void
	*/
	public final void setPrecompiledDefault(String Value)
	{
		mProps.SetProperty((short) 8, Value);
	}


	/**
	* Get JobParameter help text.
	*
	* @return String
	*/
	public final String getHelpText()
	{
		return mProps.GetProperty((short) 9).getString();
	}


	/**
	* Set JobParameter help text.
	*
	* @param String
	* @return void
	*/
	public final void setHelpText(String Value)
	{
		mProps.SetProperty((short) 9, Value);
	}


	/**
	* Get JobParameter list of values.
	*
	* @return String
	*/
	public final String getListValues()
	{
		return mProps.GetProperty((short) 5).getString();
	}


	/**
	* Set JobParameter list of values.
	*
	* @param String
	* @return void
	*/
	public final void setListValues(String Value)
	{
		mProps.SetProperty((short) 5, Value);
	}


	/**
	* Get JobParameter precompiled list of values.
	*
	* @return String
	*/
	public final String getPrecompiledListValues()
	{
		return mProps.GetProperty((short) 6).getString();
	}


	/**
	* Set JobParameter precompiled list of values.
	*
	* @param String
	* @return void
	*/
	public final void setPrecompiledListValues(String Value)
	{
		mProps.SetProperty((short) 6, Value);
	}


	/**
	* Get the number of properties in the JobParameter
	*
	* @return int
	*/
	public final int getCount()
	{
		return mProps.Count();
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
	* gets mObjectID; Returns the object ID
	* @return String
	*/
	public final String getID()
	{
		return mObjectID;
	}


	/**
	* sets mObjectID; Sets the objectId to the given value and marks
	* the object dirty
	* @param String
	* @return void
	*/
	public final void setID(String Value)
	{
		mObjectID = Value;
		mProps.setDirty(true);
	}


	/**
	* Returns the class name as a string
	* @return String
	*/
	public final String getOLEType()
	{
		return "CJobParam";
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
	* <p>gets String named "Prompt?"; Returns the flag for whether the
	* job parameter should be prompted for at run time.</p>
	* @return short
	*/
	public final short getPromptAtRun()
	{
		// "Prompt?" is stored as localized text rather than a number. Message 152 reads back as 1,
		// and any other text, including message 150, reads back as 0.
		short tempPromptAtRun = 0;
		String sPromptAtRun = mProps.GetProperty((short) 10).getString();

		if (LocaleHandler.Message((short) 152).equals(sPromptAtRun))
			tempPromptAtRun = 1;
		else if (sPromptAtRun.equals(LocaleHandler.Message((short) 150)))
			tempPromptAtRun = 0;
		return tempPromptAtRun;
	}


	/**
	* sets mProps.SetProperty ( Value ); Sets the flag for whether the
	* job parameter should be prompted for at run time.
	* @param short
	* @return void
	*/
	public final void setPromptAtRun(short Value)
	{
		// Only 1 and 0 have a text form. Any other value stores null into property 10.
		String sPromptAtRun = null;
		if (Value == 1)
			sPromptAtRun = LocaleHandler.Message((short) 152);
		else if (Value == 0)
			sPromptAtRun = LocaleHandler.Message((short) 150);
		mProps.SetProperty((short) 10, sPromptAtRun);
	}


	public final String getValue()
	{
		return mProps.GetProperty((short) 11).getString();
	}

	public final void setValue( String Value )
	{
		mProps.SetProperty((short) 11, Value);
	}

	/**
	* gets mProps.getPropList(); Returns the property list (HashMap)
	* @return Object
	*/
	public final Object getPropList()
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


	/**
	* <p>getProperty( propKey ) returns the property value for the given key (short)</p>
	* @param short
	* @return CProperty
	*/
	public final CProperty GetProperty(short propKey)
	{
		return mProps.GetProperty(propKey);
	}


	/**
	* <p>propertyInfo( propKey, sPropert[], CProperty[], shortPropType[],
	* sOLEType[], sDesc[] ) returns property info.</p>
	* @param short
	* @param String
	* @param CProperty
	* @param short
	* @param String
	* @param String
	* @return void
	*/

	public final void GetPropertyInfo(short propKey, RefObject<String> propName, 
	                RefObject<CProperty> PropValue, RefObject<Short> propType, 
	                RefObject<String> propOLEType, RefObject<String> propDescription)
	{
		mProps.GetPropertyInfo(propKey, propName, PropValue, propType, propOLEType, propDescription);
	}


	/**
	* <p>getPropertyString( propKey ) returns the property value for the
	* given key (short) as a string</p>
	* @param short
	* @return String
	*/
	public final String GetPropertyString(short propKey)
	{
		String tempGetPropertyString = null;
short propNumber = 0;
Object propVal = null;

// An unknown key, or a type code with no name, yields an empty string rather than null.
tempGetPropertyString = ""; //assume no match
//get the property number

propNumber = mProps.GetPropertyNumber(propKey);

// GetPropertyNumber returns 0 for keys outside the definition, so nothing is looked up for them.
if (propNumber > 0)
{
  propVal = mProps.GetProperty(propNumber);


  //need special processing for enumerations if param type...
  if (propNumber == 3)
  {
    short paramType = (short) getParamType();
    if (paramType == 0)
	{
		tempGetPropertyString = LocaleHandler.Message((short) 3012);
	}
	else if (paramType == 1)
	{
		tempGetPropertyString = LocaleHandler.Message((short) 3013);
	}
	else if (paramType == 2)
	{
		tempGetPropertyString = LocaleHandler.Message((short) 3014);
	}
	else if (paramType == 3)
	{
		tempGetPropertyString = LocaleHandler.Message((short) 3015);
	}
	else if (paramType == 4)
	{
		tempGetPropertyString = LocaleHandler.Message((short) 3016);
	}
	else if (paramType == 5)
	{
		tempGetPropertyString = LocaleHandler.Message((short) 3017);
	}
	else if (paramType == 6)
	{
		tempGetPropertyString = LocaleHandler.Message((short) 3018);
	}
	else if (paramType == 7)
	{
		tempGetPropertyString = LocaleHandler.Message((short) 3019);
	}
	else if (paramType == 13)
	{
		tempGetPropertyString = LocaleHandler.Message((short) 3205);
	}
  }
  else
  {
	//get the property value
	tempGetPropertyString = String.valueOf(propVal);
  }

}
		return tempGetPropertyString; 
	}


	/**
	* <p>setProperty( propKey, newValue ) finds property. Sets property to its
	* new value (String). Returns whether or not the property was set</p>
	* @param short
	* @param String
	* @return boolean
	*/
	public final boolean SetProperty(short propKey, String newValue)
	{
		boolean tempSetProperty = false;
		short propNumber = 0;
		String newPropValue = null;

		tempSetProperty = false;

		//get the property number
		propNumber = mProps.GetPropertyNumber(propKey);

		// Keys outside the definition are rejected and the method returns false.
		if (propNumber > 0)
		{
			//need special processing for enumerations if param type...
			if (propNumber == 3)
			{
				// A null value resets the type to 0.
				if (newValue == null)
				{
					newPropValue = String.valueOf(0);

				}
				else
				{
					if (DsSubroutines.IsNumeric(newValue))
					{
						Short sValue = Short.parseShort(newValue);
						// Only codes 0 to 7 and 13 are kept; any other number is stored as 0. For
						// example, "4" is stored as "4" and "9" is stored as "0".
						if ((sValue == 0) || (sValue == 1) || (sValue == 2) || (sValue == 3) || (sValue == 4) || (sValue == 5) || (sValue == 6) || (sValue == 7) || (sValue == 13))
						{
							newPropValue = String.valueOf(newValue);
						}
						else
						{
							newPropValue = String.valueOf(0);
						}

					}
					else
					{
						//is it a stream value?
						if (LocaleHandler.Message((short) 3012).equals(String.valueOf(newValue)))
						{
							newPropValue = String.valueOf(0);
						}
						else if (String.valueOf(newValue).equals(LocaleHandler.Message((short) 3013)))
						{
							newPropValue = String.valueOf(1);
						}
						else if (String.valueOf(newValue).equals(LocaleHandler.Message((short) 3014)))
						{
							newPropValue = String.valueOf(2);
						}
						else if (String.valueOf(newValue).equals(LocaleHandler.Message((short) 3015)))
						{
							newPropValue = String.valueOf(3);
						}
						else if (String.valueOf(newValue).equals(LocaleHandler.Message((short) 3016)))
						{
							newPropValue = String.valueOf(4);;
						}
						else if (String.valueOf(newValue).equals(LocaleHandler.Message((short) 3017)))
						{
							newPropValue = String.valueOf(5);
						}
						else if (String.valueOf(newValue).equals(LocaleHandler.Message((short) 3018)))
						{
							newPropValue = String.valueOf(6);
						}
						else if (String.valueOf(newValue).equals(LocaleHandler.Message((short) 3019)))
						{
							newPropValue = String.valueOf(7);
						}
						else if (String.valueOf(newValue).equals(LocaleHandler.Message((short) 3205)))
						{
							newPropValue = String.valueOf(13);
						}
						else
						{
							newPropValue = String.valueOf(0);
						}
					}
				}
				tempSetProperty = mProps.SetProperty( propNumber, newPropValue );

			}
			else
			{
				//set the property value
				tempSetProperty = mProps.SetProperty( propKey, newValue );
			}
		}

		return tempSetProperty;
	}


	/**
	* <p>getValueList( propKey ) returns the property value 
	* list of strings</p>
	* @param short
	* @return Object
	*/
	public final Object GetValueList(short propKey)
	{
		short propNumber = 0;
		ArrayList<String> tempGetValueList = null;

		//get the property number
		propNumber = mProps.GetPropertyNumber(propKey);

		if (propNumber > 0)
		{
			// Only "Prompt?" and the type property have a choice list; every other key returns
			// null.
			if (propNumber == 10) //if Prompt? property
			{
				// The "yes" text (152) is listed before the "no" text (150), matching the 1/0
				// mapping in getPromptAtRun.
				tempGetValueList = new ArrayList<String>();
				tempGetValueList.add( LocaleHandler.Message((short) 152));
				tempGetValueList.add( LocaleHandler.Message((short) 150));
			}
			else if (propNumber == 3) //if type property
			{
				// The list order follows the codes, so list index n is the name of type code n for
				// codes 0 to 7. Code 13 is accepted by SetProperty but is not offered here.
				tempGetValueList = new ArrayList<String>();
				tempGetValueList.add( LocaleHandler.Message((short) 3012));
				tempGetValueList.add( LocaleHandler.Message((short) 3013));
				tempGetValueList.add( LocaleHandler.Message((short) 3014));
				tempGetValueList.add( LocaleHandler.Message((short) 3015));
				tempGetValueList.add( LocaleHandler.Message((short) 3016));
				tempGetValueList.add( LocaleHandler.Message((short) 3017));
				tempGetValueList.add( LocaleHandler.Message((short) 3018));
				tempGetValueList.add( LocaleHandler.Message((short) 3019));
			}
		}

		return tempGetValueList;
	}



}
