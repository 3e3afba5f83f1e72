/*
 * Reads and writes dictionary record attributes by field position: type 1, location 2, conversion
 * 3, name 4, format 5, SM 6, association 7 and SQL type 8. Each attribute has a getter and a
 * setter in two forms. One form uses the record ID the file currently holds through getRecordID(),
 * and the other takes an explicit record ID. Every accessor goes through getIndexedField or
 * setIndexedField, which pass the record ID and field number straight to UniFile's readField and
 * writeField, so the class keeps no state of its own.
 */
package com.ibm.iis.uo4j.uniobjects;

import com.ibm.iis.uo4j.uniclientlibs.UniString;

public class UniDictionary extends UniFile
{
	/**
	 * This constructor never yields an instance: it always throws a UniFileException with code
	 * 88889, so callers must use the session-based constructor.
	 */
	public UniDictionary() throws UniFileException
	{
		throw new UniFileException(88889);
	}

	/**
	 * All opening work is left to the UniFile constructor, which gets the caller's session, name
	 * and flag unchanged.
	 */
	public UniDictionary(UniSession aSession, Object aDictName, int dictFlag)
		throws UniFileException
	{
		super(aSession, aDictName, dictFlag);
	}

	/* - Associative Dictionary Attributes (field 7) - */

	public UniString getAssoc() throws UniFileException
	{
		// Reads field 7 of whatever record ID getRecordID() returns at call time, so the result
		// depends on the record the file currently holds.
		return getIndexedField(getRecordID(), 7);
	}

	/**
	 * The explicit-ID overload leaves the file's current record ID untouched and names the target
	 * record directly.
	 */
	public UniString getAssoc(Object aRecordID) throws UniFileException
	{
		return getIndexedField(aRecordID, 7);
	}

	public void setAssoc(Object aString) throws UniFileException
	{
		// Writes field 7 of the current record ID; aString is an Object and is handed to
		// writeField unconverted.
		setIndexedField(getRecordID(), aString, 7);
	}

	public void setAssoc(Object aRecordID, Object aString)
		throws UniFileException
	{
		setIndexedField(aRecordID, aString, 7);
	}

	/* - Conversion Dictionary Attributes (field 3) - */

	public UniString getConv() throws UniFileException
	{
		return getIndexedField(getRecordID(), 3);
	}

	public UniString getConv(Object aRecordID) throws UniFileException
	{
		return getIndexedField(aRecordID, 3);
	}

	public void setConv(Object aString) throws UniFileException
	{
		setIndexedField(getRecordID(), aString, 3);
	}

	public void setConv(Object aRecordID, Object aString)
		throws UniFileException
	{
		setIndexedField(aRecordID, aString, 3);
	}

	/* - Format Dictionary Attributes (field 5) - */

	public UniString getFormat() throws UniFileException
	{
		return getIndexedField(getRecordID(), 5);
	}

	public UniString getFormat(Object aRecordID) throws UniFileException
	{
		return getIndexedField(aRecordID, 5);
	}

	public void setFormat(Object aString) throws UniFileException
	{
		setIndexedField(getRecordID(), aString, 5);
	}

	public void setFormat(Object aRecordID, Object aString)
		throws UniFileException
	{
		setIndexedField(aRecordID, aString, 5);
	}

	/* - File Location Dictionary Attributes (field 2) - */

	public UniString getLoc() throws UniFileException
	{
		return getIndexedField(getRecordID(), 2);
	}

	public UniString getLoc(Object aRecordID) throws UniFileException
	{
		return getIndexedField(aRecordID, 2);
	}

	public void setLoc(Object aString) throws UniFileException
	{
		setIndexedField(getRecordID(), aString, 2);
	}

	public void setLoc(Object aRecordID, Object aString)
		throws UniFileException
	{
		setIndexedField(aRecordID, aString, 2);
	}

	/* - Name Dictionary Attributes (field 4) - */

	public UniString getName() throws UniFileException
	{
		return getIndexedField(getRecordID(), 4);
	}

	public UniString getName(Object aRecordID) throws UniFileException
	{
		return getIndexedField(aRecordID, 4);
	}

	public void setName(Object aString) throws UniFileException
	{
		setIndexedField(getRecordID(), aString, 4);
	}

	public void setName(Object aRecordID, Object aString)
		throws UniFileException
	{
		setIndexedField(aRecordID, aString, 4);
	}

	/* - SM Dictionary Attributes (field 6) - */

	public UniString getSM() throws UniFileException
	{
		return getIndexedField(getRecordID(), 6);
	}

	public UniString getSM(Object aRecordID) throws UniFileException
	{
		return getIndexedField(aRecordID, 6);
	}

	public void setSM(Object aString) throws UniFileException
	{
		setIndexedField(getRecordID(), aString, 6);
	}

	public void setSM(Object aRecordID, Object aString)
		throws UniFileException
	{
		setIndexedField(aRecordID, aString, 6);
	}

	/* - SQL Dictionary Attributes (field 8) - */

	public UniString getSQLType() throws UniFileException
	{
		// Field 8 is the highest position used here; no accessor checks the field number itself.
		return getIndexedField(getRecordID(), 8);
	}

	public UniString getSQLType(Object aRecordID) throws UniFileException
	{
		return getIndexedField(aRecordID, 8);
	}

	public void setSQLType(Object aString) throws UniFileException
	{
		setIndexedField(getRecordID(), aString, 8);
	}

	public void setSQLType(Object aRecordID, Object aString)
		throws UniFileException
	{
		setIndexedField(aRecordID, aString, 8);
	}

	/* - Type Dictionary Attributes (field 1) - */

	public UniString getType() throws UniFileException
	{
		return getIndexedField(getRecordID(), 1);
	}

	public UniString getType(Object aRecordID) throws UniFileException
	{
		return getIndexedField(aRecordID, 1);
	}

	public void setType(Object aString) throws UniFileException
	{
		setIndexedField(getRecordID(), aString, 1);
	}

	public void setType(Object aRecordID, Object aString)
		throws UniFileException
	{
		// Like every setter, this one only differs from its siblings in the constant field number
		// it passes.
		setIndexedField(aRecordID, aString, 1);
	}

	/**
	 * All getters share this single read path: aType is used directly as the field position in
	 * readField, with no range check here.
	 */
	private UniString getIndexedField(Object aRecordID, int aType)
		throws UniFileException
	{
		return readField(aRecordID, aType);
	}

	/**
	 * All setters share this single write path: the value and field position go to writeField as
	 * given, and any failure surfaces as its UniFileException.
	 */
	private void setIndexedField(Object aRecordID, Object aString, int aType)
		throws UniFileException
	{
		writeField(aRecordID, aString, aType);
	}
}
