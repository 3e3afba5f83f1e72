package com.ibm.iis.cognition.dspx.transformer;

/**
* The object definition Meta class. This class assigns human readable aliases
* to properties on the various objects passed.
*<p><p>
* Prop features are used internally as cross-listing shortcuts.
*/
public class CObjectDef
{

	/**
	 * The object's ID feature.
	 */
	private Object mID_feature;


	/**
	 * The object's readonly feature.
	 */
	private Object mReadOnly_feature;


	/**
	 * The object's repository ID feature.
	 */
	private Object mReposID_feature;


	/**
	 * propDefString stores the current property definition setup.
	 */
	private String mPropDefString;


	/**
	 * The current property count
	 */
	private short mPropCount = 0;


	/**
	 * The definitions of properties
	 */
	private PropDef[] mPropInfo;


	/**
	 * PropDef holds one row of the definition table. Rows are indexed from 1, and slot 0 stays
	 * null.
	 */
	private static final class PropDef
	{
		public String Name;
		public short Type;
		public String Description;
		public String SubClass;
		/**
		 * Feature attached to the property.
		 */
		public Object feature;

		/**
		 * Feature used when the property is derived.
		 */
		public Object derived_feature;

		/**
		 * This is a shallow copy: the two feature objects are shared with the original, not
		 * duplicated.
		 */
		@Override
		public PropDef clone()
		{
			PropDef varCopy = new PropDef();

			varCopy.Name = Name;
			varCopy.Type = Type;
			varCopy.Description = Description;
			varCopy.SubClass = SubClass;
			varCopy.feature = feature;
			varCopy.derived_feature = derived_feature;

			return varCopy;
		}

	}


	// Feature's go with properties
	/**
	* returns mID_feature; Returns the ID feature
	* @return Object
	*/
	public final Object getID_feature()
	{
		return mID_feature;
	}


	/**
	* sets mID_feature; Sets the given ID feature
	* @param Object
	* @return void
	*/
	public final void setID_feature(Object Value)
	{
		mID_feature = Value;
	}


	/**
	* returns mReadOnly_feature; Returns the ReadOnly feature
	* @return Object
	*/
	public final Object getReadOnly_feature()
	{
		return mReadOnly_feature;
	}


	/**
	* sets mReadOnly_feature; Sets the given ReadOnly feature
	* @param Object
	* @return void
	*/
	public final void setReadOnly_feature(Object Value)
	{
		mReadOnly_feature = Value;
	}


	/**
	* returns mReposID_feature; Returns the ReposID feature
	* @return Object
	*/
	public final Object getReposID_feature()
	{
		return mReposID_feature;
	}


	/**
	* sets mReposID_feature; Sets the given ReposID feature
	* @param Object
	* @return void
	*/
	public final void setReposID_feature(Object Value)
	{
		mReposID_feature = Value;
	}


	/**
	* gets mPropDefString; property definition setup.
	* @return String
	*/
	public final String getPropDefString()
	{
		return mPropDefString;
	}


	/**
	* sets mPropDefString; property definition setup.
	* @param String
	* @return void
	*/
	public final void setPropDefString(String Value)
	{
		mPropDefString = Value;
	}


	/**
	* gets mPropCount; Returns the current property count
	* @return short
	*/
	public final short getCount()
	{
		return mPropCount;
	}


	/**
	* Sets the object definition property count
	* @param short
	* @return void
	*/
	public final void setCount(short Value)
	{
		// setCount can be called more than once. Existing rows are kept, and only the newly added
		// slots from old count + 1 to the new count receive defaults.
		short initStart = 0;
		short initIndex = 0;

		//init start as earlier count + 1
		initStart = (short)(mPropCount + 1);

		//see if this is the first time or a resize
		if (mPropCount == 0)
		{
			mPropCount = Value;
			// The array has count + 1 entries so that property numbers can be used directly as
			// indexes, 1 to count. For example, count 11 gives an array of length 12.
			mPropInfo = new PropDef[mPropCount + 1];
		}
		else
		{
			mPropCount = Value;
			// On a resize, the old rows are copied over. When shrinking, rows beyond the new count
			// are dropped, and the loop below does not run.
			RedimInfo();
		}


		//assign the default propdef info

			for (initIndex = initStart; initIndex <= mPropCount; initIndex++)
			{
			    // New rows start with empty name, description and subclass, and type 7, until
			    // SetPropInfo overwrites them.
			    PropDef prop = new PropDef();
				mPropInfo[initIndex] = prop;

				mPropInfo[initIndex].Name = "";
				mPropInfo[initIndex].Type = 7;
				mPropInfo[initIndex].Description = "";
				mPropInfo[initIndex].SubClass = "";
			}

	}



	/**
	* <p>getPropertyNumber( propIndex ) For the given property index (short), it returns
	* 0 if the property doesn't exist, or the property's index number (short) on
	* success.</p>
	* @param short
	* @return short
	*/
	public final short GetPropertyNumber(short propIndex)
	{
		short tempGetPropertyNumber = 0;

		tempGetPropertyNumber = 0;

		// Valid numbers are 1 to the count. 9999 is also passed through unchanged, even though it
		// has no row in the table.
		if ((Short) propIndex > 0 && (Short)propIndex <= mPropCount || propIndex == 9999)
		{
			tempGetPropertyNumber = propIndex;
		}
		return tempGetPropertyNumber;
	}


	/**
	* <p>getPropertyNumber( propName ) For the given property name (String), it returns
	* 0 if the property doesn't exist, or the property's index number on success.</p>
	* @param String
	* @return short
	*/
	public final short GetPropertyNumber(String propName)
	{
		short tempGetPropertyNumber = 0;

		// Returns the first row whose name matches, or 0 when none does. A null name is compared
		// as the text "null".
		for (short i = 1; i <= mPropCount; i++)
		{
			if (mPropInfo[i].Name.equals(String.valueOf(propName)))
			{
				tempGetPropertyNumber = i;
				break;
			}
		}

		return tempGetPropertyNumber;

	}


	/**
	* <p>getPropFeature( propNumber ) Fetches the property feature for the given
	* property number. Returns the property feature</p>
	* @param short
	* @return Object
	*/
	public final Object GetPropFeature(RefObject<Short> propNumber)
	{
		return GetPropFeature(propNumber, false);
	}


	/**
	* <p>getPropFeature( propNumber, bDerivedFeature ) Fetches the property feature
	* for the given property number. Returns the property feature</p>
	* @param short
	* @param boolean
	* @return Object
	*/
	public final Object GetPropFeature(RefObject<Short> propNumber, Boolean bDerivedFeature)
	{
		Object tempGetPropFeature = null;

		// propNumber is used directly as an index, so it must lie between 1 and the count.
		if (bDerivedFeature) // looking for derived_feature
			tempGetPropFeature = mPropInfo[propNumber.argValue].derived_feature;
		else
			tempGetPropFeature = mPropInfo[propNumber.argValue].feature;
		return tempGetPropFeature;
	}


	/**
	* <p>setPropFeature( propNumber, propFeature ) Sets the given property feature for
	* the given property number.</p>
	* @param short
	* @param Object
	* @return void
	*/
	public final void SetPropFeature(RefObject<Short> propNumber, 
					RefObject<Object> propFeature)
	{
		SetPropFeature(propNumber, propFeature, false);
	}


	/**
	* <p>setPropFeature( propNumber, propFeature, bDerivedFeature ) Sets the given
	* property feature for the given property number.</p>
	* @param short
	* @param Object
	* @param boolean
	* @return void
	*/
	public final void SetPropFeature(RefObject<Short> propNumber,
					RefObject<Object> propFeature, Boolean bDerivedFeature)
	{
		if (bDerivedFeature) // set derived_feature
			mPropInfo[propNumber.argValue].derived_feature = propFeature.argValue;
		else
			mPropInfo[propNumber.argValue].feature = propFeature.argValue;
	}


	/**
	* <p>setPropInfo( propNumber, propName, propType, propDesc, propSubClass) Sets
	* the property info for the given value.</p>
	* @param short
	* @param String
	* @param short
	* @param String
	* @param String
	* @return void
	*/
	public final void SetPropInfo(short propNumber, String propName, short propType, String propDesc, String propSubClass)
	{

		// The row must already exist, which means setCount must have been called with a count of
		// at least propNumber.
		mPropInfo[propNumber].Name = propName;
		mPropInfo[propNumber].Type = propType;
		mPropInfo[propNumber].Description = propDesc;

		// A subclass is kept only for object-typed properties (type 6); for every other type it is
		// cleared to "".
		if (propType == 6) //if object type - assign subclass
			mPropInfo[propNumber].SubClass = propSubClass;
		else
			mPropInfo[propNumber].SubClass = "";
	}


	/**
	* <p>getPropInfo( propNumber, propName, propType, propSubClass, propDesc ) gets
	* the property info for the given value. Returns whether the property number is valid</p>
	* @param short
	* @param String[]
	* @param short[]
	* @param String[]
	* @param String[]
	* @return boolean
	*/
	public final boolean GetPropInfo(short propNumber, RefObject<String> propName,
					RefObject<Short> propType, RefObject<String> propSubClass, 
					RefObject<String> propDesc)
	{

	boolean tempGetPropInfo = false;

		//validate property number
		if (propNumber >= 1 && propNumber <= mPropCount) 
		{
			propName.argValue = mPropInfo[propNumber].Name;
			propType.argValue = mPropInfo[propNumber].Type;
			if (mPropInfo[propNumber].Type == 6) //if object type
				propSubClass.argValue = mPropInfo[propNumber].SubClass;
			else
				propSubClass.argValue = "";

			propDesc.argValue = mPropInfo[propNumber].Description;
			tempGetPropInfo = true;
		}
		else
		{
			tempGetPropInfo = false;
		}
	return tempGetPropInfo;
	}


	/**
	* <p>getPropType( propNumer ) returns the type for a given property number</p>
	* @param short
	* @return short
	*/
	public final short GetPropType(short propNumber)
	{
		short tempGetPropType = 0;

		//validate property number
		if (propNumber >= 1 && propNumber <= mPropCount)
		{
			tempGetPropType = mPropInfo[propNumber].Type;
		}
		else
		{
			tempGetPropType = 0;
		}
		return tempGetPropType;
	}


	/**
	* initEdit sets up the default info for editable objects
	* @return void
	*/
	public final void InitEdit()
	{
		//assumes object def already setup via setCount( Value )
		SetPropInfo((short) 1, "Name", (short) 1, "Name", "");
		// Slots 1 and 2 become Name and Description. Callers put their own properties at 3 and
		// above.
		SetPropInfo((short) 2, "Description", (short) 1, "Description", "");
	}


	/**
	* <p>initPin() setups the default info for pin objects.
	* Assumes object def already setup by a call to setCount()</p>
	* @return void
	*/
	public final void InitPin()
	{
		InitEdit();

		// Pins add their partner reference in slot 3, after the two edit slots.
		SetPropInfo((short) 3, "Partner", (short) 1, "Partner stage and pin id", "");
	}


	/**
	* <p>initStage() setup the default info for stage objects
	* assumes object def already setup by a call to setCount()</p>
	* @return void
	*/
	public final void InitStage()
	{
		InitEdit();

		// Stages use slots 3 to 5, so a stage definition needs a count of at least 5.
		SetPropInfo((short) 3, "NextID", (short) 2, "Next pin id.", "");
		SetPropInfo((short) 4, "InputPins", (short) 5, "Stage input pin id list.", "");
		SetPropInfo((short) 5, "OutputPins", (short) 5, "Stage output pin id list.", "");
	}


	/**
	* <p>initTopLevel() default info for top level stage types.
	* assumes object def already setup by a call to setCount()
	* notice not calling initEdit()</p>
	* @return void
	*/
	public final void InitTopLevel()
	{
		// Top-level types use a different layout for slots 1 to 3; anything built on InitEdit's
		// layout cannot share this definition.
		SetPropInfo((short) 1, "Category", (short) 1, "'Built-In' or user-defined", "");
		SetPropInfo((short) 2, "ShortDesc", (short) 1, "Short description", "");
		SetPropInfo((short) 3, "Description", (short) 1, "Documentary text", "");
	}


	/**
	* <p>initOutputPin() column out pins</p>
	* @param short columnPropNumber
	* @return void
	*/
	public final void InitOutputPin(short columnPropNumber)
	{
		InitPin();
		// The columns slot comes from the caller, so it must be above 3 to avoid overwriting the
		// Partner slot set by InitPin.
		SetPropInfo(columnPropNumber, "Columns", (short) 6, "Column definitions", "COutputColumn");
	}


	/**
	* <p>initMetaBag(bagPropNumber)</p>
	* @param short
	* @return void
	*/
	public final void InitMetaBag(short bagPropNumber)
	{
		SetPropInfo(bagPropNumber, "MetaBag", (short) 6, "Collection of MetaProperty objects", "CMetaProperty");
	}


	/**
	* <p>initIMSSub()</p>
	* @return void
	*/
	public final void InitIMSSub()
	{
		//subobjects have ordinal numbers
		SetPropInfo((short) 1, "Ordinal", (short) 2, "Ordinal number of object in the database", "");
	}


	/**
	* <p>initIMSRoot()</p>
	* @return void
	*/
	public final void InitIMSRoot()
	{
		//root object has version, next subobject id and platform type as extra properties
		InitTopLevel();
		// Slots 4 to 6 follow InitTopLevel's three slots, so a root definition needs a count of at
		// least 6.
		SetPropInfo((short) 4, "Version", (short) 1, "Version number of repos object", "");
		SetPropInfo((short) 5, "NextID", (short) 2, "Next subobject ID", "");
		SetPropInfo((short) 6, "PlatformType", (short) 1, "Platform Type", "");
	}


	/**
	* Resizes the property info array to the current count, keeping existing entries
	*/
	private void RedimInfo()
	{
			PropDef[] tempVar = new PropDef[mPropCount + 1];
			if( mPropInfo != null )
			{
				// Copying only the shorter length keeps every index below both sizes. For example,
				// growing from length 6 to length 9 copies 6 entries and leaves slots 6 to 8 null
				// until setCount fills them.
				System.arraycopy( mPropInfo, 0, tempVar, 0, Math.min(mPropInfo.length, tempVar.length) );
			}
			mPropInfo = tempVar;
	}

}
