/*
 * Holds one property value as a string, a long, a boolean or one of two lists. mType records which
 * constructor built it: 1 string, 2 long, 3 boolean, 6 either list, and 0 for the no-arg
 * constructor. Each constructor first fills every field with an empty default, so only the chosen
 * field differs. Setters change one field without touching mType.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;

public class CProperty
{
	/**
	 * setType can overwrite it, so it may stop matching the field that holds the value.
	 */
	private short mType;
	private ArrayList<COutputColumn> mOutputCollection;
	private ArrayList<CCustomProperty> mCollection;
	private String mString;
	private long mLong;
	private boolean mBool;

	//public types
	public CProperty()
	{
		//by default all variables are initialized to 0. so they are tested for null we have to initialize them to empty.
		mOutputCollection = new ArrayList<COutputColumn>();
		mCollection = new ArrayList<CCustomProperty>();
		mString = "";
		mLong = 0;
		mBool = false;
	}

	public CProperty(long val)
	{
		mOutputCollection = new ArrayList<COutputColumn>();
		mCollection = new ArrayList<CCustomProperty>();
		mString = "";
		mLong = 0;
		mBool = false;
		mLong = val;
		mType = 2;
	}

	public CProperty(String val)
	{
		mOutputCollection = new ArrayList<COutputColumn>();
		mCollection = new ArrayList<CCustomProperty>();
		mString = "";
		mLong = 0;
		mBool = false;
		mString = val;
		mType = 1;
	}

	public CProperty(boolean val)
	{
		mOutputCollection = new ArrayList<COutputColumn>();
		mCollection = new ArrayList<CCustomProperty>();
		mString = "";
		mLong = 0;
		mBool = false;
		mBool = val;
		mType = 3;
	}

	public CProperty(ArrayList<CCustomProperty> val)
	{
		mOutputCollection = new ArrayList<COutputColumn>();
		mCollection = new ArrayList<CCustomProperty>();
		mString = "";
		mLong = 0;
		mBool = false;
		// The caller's list is kept itself, replacing the empty list made just above.
		mCollection = val;
		mType = 6;
	}

	public CProperty(ArrayList<COutputColumn> val, boolean dummy)
	{
		// The boolean is never read. Both list constructors take an ArrayList, and generic erasure
		// would give them the same signature without this extra parameter.
		mOutputCollection = new ArrayList<COutputColumn>();
		mCollection = new ArrayList<CCustomProperty>();
		mString = "";
		mLong = 0;
		mBool = false;
		mOutputCollection = val;
		mType = 6;
	}

	public boolean isLong()
	{
		// True only for type 2; a no-arg or other-typed instance still returns 0 from getLong.
		return (mType == 2);
	}


	public final short getType()
	{
		return mType;
	}
	public final void setType(short Value)
	{
		mType = Value;
	}

	public final ArrayList<COutputColumn> getOutputCollection()
	{
		return mOutputCollection;
	}
	public final void setOutputCollection(ArrayList<COutputColumn> Value)
	{
		mOutputCollection = Value;
	}
	public final ArrayList<CCustomProperty> getCollection()
	{
		return mCollection;
	}
	public final void setCollection(ArrayList<CCustomProperty> Value)
	{
		mCollection = Value;
	}

	public final String getString()
	{
		return mString;
	}
	public final void setString(String Value)
	{
		mString = Value;
	}

	public final long getLong()
	{
		return mLong;
	}
	public final void setLong(Integer Value)
	{
		// The Integer is auto-unboxed and widened to long, so passing null throws
		// NullPointerException.
		mLong = Value;
	}

	public final boolean getBool()
	{
		return mBool;
	}
	public final void setBool(boolean Value)
	{
		mBool = Value;
	}
}
