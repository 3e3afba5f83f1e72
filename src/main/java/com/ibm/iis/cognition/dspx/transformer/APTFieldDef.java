/*
 * Holds one field's definition in a record schema: its name, type index, precision and scale,
 * nullability, array count, subrecord nesting, NLS settings and property strings. FromDefText
 * parses a text definition line into this state and passes the type part to FromTypeText, which
 * gets the index from typeTextToIndex and sets precision and scale; ToTypeText and ToTypeLength
 * build type text back from the stored state. Type facts come from APTGlobals.getAPTTypeInfo keyed
 * by mTypeIndex, so the mapped, extended and extensible checks depend on mTypeIndex, mNLSEnabled,
 * mHasExtendedType and mNLSColMap together. Parent links let GetFullName and GetUnqualifiedName
 * build dotted names. Charset handling must be set, either by setUseCharSet or by typeTextToIndex,
 * before setFieldProps, or a charset property is not applied.
 */
package com.ibm.iis.cognition.dspx.transformer;

public class APTFieldDef
{
	private String mName;
	public final String getName()
	{
		return mName;
	}
	public final void setName(String Value)
	{
		mName = Value;
	}
	private String mSCDPurpose;
	public final String getSCDPurpose()
	{
		return mSCDPurpose;
	}
	public final void setSCDPurpose(String Value)
	{
		mSCDPurpose = Value;
	}
	private String mDateMask;
	public final String getDateMask()
	{
		return mDateMask;
	}
	public final void setDateMask(String Value)
	{
		mDateMask = Value;
	}
	private String mNativeType;
	public final String getNativeType()
	{
		return mNativeType;
	}
	public final void setNativeType(String Value)
	{
		mNativeType = Value;
	}
	public final int getTypeIndex()
	{
		return mTypeIndex;
	}
	public final void setTypeIndex(int Value)
	{
		mTypeIndex = Value;
		return;
	}
	private int mTypeIndex;
	public final int getPrecision()
	{
		return mPrecision;
	}
	public final void setPrecision(int Value)
	{
		mPrecision = Value;
		// Any precision of 1000000 or more is stored as 0, so ToTypeLength then treats it as
		// having no precision; for example, 1000000 on a fixed-length type yields an empty length.
		if (mPrecision >= 1000000)
		{
			mPrecision = 0;
		}
		return;
	}
	private int mPrecision;
	public final int getColScale()
	{
		return mColScale;
	}
	public final void setColScale(int Value)
	{
		mColScale = Value;
		return;
	}
	private int mColScale;
	public final int getKeyPosition()
	{
		return mKeyPosition;
	}
	public final void setKeyPosition(int Value)
	{
		mKeyPosition = Value;
		return;
	}
	private int mKeyPosition;
	public final int getDisplaySize()
	{
		return mDisplaySize;
	}
	public final void setDisplaySize(int Value)
	{
		mDisplaySize = Value;
		return;
	}
	private int mDisplaySize;
	public final String getNLSColMap()
	{
		return mNLSColMap;
	}
	public final void setNLSColMap(String Value)
	{
		mNLSColMap = Value;

		return;
	}
	/**
	 * Starts as "NONE"; getIsMappedType and getHasExtendedType compare against this exact literal,
	 * so "NONE" means no column map.
	 */
	private String mNLSColMap = "NONE";
	private boolean mNLSEnabled;
	public final void setNLSEnabled(boolean Value)
	{
		mNLSEnabled = Value;
		return;
	}
	public final boolean getIsMappableType()
	{
		// True when the type-info entry for the current index has a non-empty APTTypeWithNLSMap
		// name.
		return ! (DotNetToJavaStringHelper.isNullOrEmpty(APTGlobals.getAPTTypeInfo((short)mTypeIndex).APTTypeWithNLSMap));
	}
	/**
	 * A field counts as mapped only if its type has an NLS-map form and NLS is enabled; then a
	 * char type also needs getHasExtendedType, while any other type needs a column map other than
	 * "NONE". Example: a mappable non-char type with NLS on and map "NONE" gives false.
	 */
	public final boolean getIsMappedType()
	{
		boolean tempIsMappedType = false;
		tempIsMappedType = getIsMappableType() && mNLSEnabled;
		if (tempIsMappedType)
		{
			if (getIsCharType())
			{
				tempIsMappedType = getHasExtendedType();
			}
			else
			{
				tempIsMappedType = ! mNLSColMap.equals("NONE");
			}
		}
		return tempIsMappedType;
	}
	public final boolean getIsCharType()
	{
		return APTGlobals.getAPTTypeInfo((short)mTypeIndex).IsChar;
	}
	/**
	 * The stored flag alone is not enough: for char types it counts only with a column map other
	 * than "NONE", and in every case getIsExtensible must also hold, so setHasExtendedType(true)
	 * on a type without an extended name still gives false.
	 */
	public final boolean getHasExtendedType()
	{
		boolean tempHasExtendedType = false;
		if (getIsCharType())
		{
			tempHasExtendedType = mHasExtendedType && ! mNLSColMap.equals("NONE");
		}
		else
		{
			tempHasExtendedType = mHasExtendedType;
		}
		return tempHasExtendedType && getIsExtensible();
	}
	public final void setHasExtendedType(boolean Value)
	{
		mHasExtendedType = Value;
		return;
	}
	private boolean mHasExtendedType = false;
	/**
	 * Extensible means the type info names an extended type; char types also need NLS to be
	 * enabled.
	 */
	public final boolean getIsExtensible()
	{
		boolean tempIsExtensible = false;
		APTGlobals.APTTypeInfo tTypeInfo = APTGlobals.getAPTTypeInfo((short)mTypeIndex);
		if (tTypeInfo.IsChar)
		{
			tempIsExtensible = ! (DotNetToJavaStringHelper.isNullOrEmpty(tTypeInfo.APTExtendedTypeName)) && mNLSEnabled;
		}
		else
		{
			tempIsExtensible = ! DotNetToJavaStringHelper.isNullOrEmpty(tTypeInfo.APTExtendedTypeName);
		}
		return tempIsExtensible;
	}
	/**
	 * A subrecord always reports not nullable, whatever setNullable stored.
	 */
	public final boolean getNullable()
	{
		boolean tempNullable = false;
		if (getIsSubrec())
		{
			tempNullable = false;
		}
		else
		{
			tempNullable = mNullable;
		}
		return tempNullable;
	}
	public final void setNullable(boolean Value)
	{
		mNullable = Value;
		return;
	}
	private boolean mNullable;
	public final int getOccurs()
	{
		return mOccurs;
	}
	public final void setOccurs(int Value)
	{
 		mOccurs = Value;
	}
	private int mOccurs;
	public final boolean getOccursVarying()
	{
		return mOccursVarying;
	}
	public final void setOccursVarying(boolean Value)
	{
 		mOccursVarying = Value;
	}
	private boolean mOccursVarying;
	public final int getLevelNo()
	{
		return mLevelNo;
	}
	public final void setLevelNo(int Value)
	{
		mLevelNo = Value;
	}
	private int mLevelNo;
	public final boolean getIsSubrec()
	{
		return mIsSubrec;
	}
	public final void setIsSubrec(boolean Value)
	{
		mIsSubrec = Value;

		return;
	}
	private boolean mIsSubrec;
	public final APTFieldDef getParentDef()
	{
		return mParentDef;
	}
	public final void setParentDef(APTFieldDef Value)
	{
		mParentDef = Value;

		return;
	}
	private APTFieldDef mParentDef;
	public final boolean getIsTaggedSubrec()
	{
		return mIsTaggedSubrec;
	}
	/**
	 * Setting tagged also sets the subrecord flag, but clearing it leaves mIsSubrec unchanged.
	 */
	public final void setIsTaggedSubrec(boolean Value)
	{
		mIsTaggedSubrec = Value;
		if (mIsTaggedSubrec)
		{
			mIsSubrec = true;
		}
		return;
	}
	private boolean mIsTaggedSubrec;
	public final boolean getLastInSubRec()
	{
		return mLastInSubrec;
	}
	public final void setLastInSubRec(boolean Value)
	{
		mLastInSubrec = Value;
		return;
	}
	private boolean mLastInSubrec;
	public final String getDerivation()
	{
		return mDerivation;
	}
	public final void setDerivation(String Value)
	{
		mDerivation = Value;
		return;
	}
	private String mDerivation;
	public final String getKeyExpression()
	{
		return mKeyExpression;
	}
	public final void setKeyExpression(String Value)
	{
		mKeyExpression = Value;
		return;
	}
	private String mKeyExpression;
	public final String getFieldProps()
	{
		return mFieldProps;
	}
	/**
	 * Non-empty props with charset use on have their charset property read and, if it is
	 * non-empty, that value replaces the NLS column map.
	 */
	public final void setFieldProps(String Value)
	{
		mFieldProps = Value;
		if (! (DotNetToJavaStringHelper.isNullOrEmpty(mFieldProps)))
		{
			if (mUseCharset)
			{
				String sMapName = null;

				// a "charset" property overrides the column's NLS map
				RefObject<String> tempRef_mFieldProps = new RefObject<String>(mFieldProps);
				// The props go in a reference holder, and whatever the call leaves there is copied
				// back into mFieldProps.
				sMapName = String.valueOf(APTGlobals.ExtractProperty(tempRef_mFieldProps, "charset"));
				mFieldProps = tempRef_mFieldProps.argValue;
				if (! (DotNetToJavaStringHelper.isNullOrEmpty(sMapName)))
				{
					this.setNLSColMap( sMapName);
				}
			}
		}
		return;
	}
	private String mFieldProps;
	public final String getExtraProps()
	{
		return mExtraProps;
	}
	public final void setExtraProps(String Value)
	{
		mExtraProps = Value;

		return;
	}
	private String mExtraProps;
	public final String getImportString()
	{
		return mImportString;
	}
	public final void setImportString(String Value)
	{
		mImportString = Value;

		return;
	}
	private String mImportString;
	public final void setUseCharSet(boolean Value)
	{
		mUseCharset = Value;

		return;
	}
	private boolean mUseCharset;
	public final void setColumnMapping(boolean Value)
	{
		mColumnMapping = Value;

		return;
	}
	private boolean mColumnMapping;
	public final String getUsage()
	{
		return mUsage;
	}
	public final void setUsage(String Value)
	{
		mUsage = Value;

		return;
	}
	private String mUsage;
	public final String getSignIndicator()
	{
		return mSignIndicator;
	}
	public final void setSignIndicator(String Value)
	{
		mSignIndicator = Value;

		return;
	}
	private String mSignIndicator;
	public final String getDependField()
	{
		return mDependField;
	}
	public final void setDependField(String Value)
	{
		mDependField = Value;
		return;
	}
	private String mDependField; // name of field on which this Depends
	private boolean mFromTableDefn;
	public final boolean getFromTableDefn()
	{
		return mFromTableDefn;
	}
	public final void setFromTableDefn(boolean Value)
	{
		mFromTableDefn = Value;
		return;
	}
	private String mRedefinedField; // name of fields being redefined by current field.
	public final String getRedefinedField()
	{
		return mRedefinedField;
	}
	public final void setRedefinedField(String Value)
	{
		mRedefinedField = Value;
		return;
	}
	private boolean mNormalizeArray;
	public final boolean getNormalizeArray()
	{
		return mNormalizeArray;
	}
	public final void setNormalizeArray(boolean Value)
	{
		mNormalizeArray = Value;
		return;
	}
	private boolean mFromCFFStage;
	public final boolean getFromCFFStage()
	{
		return mFromCFFStage;
	}
	public final void setFromCFFStage(boolean Value)
	{
		mFromCFFStage = Value;
		return;
	}
	private boolean mLastInRec;
	public final boolean getLastInRec()
	{
		return mLastInRec;
	}
	public final void setLastInRec(boolean Value)
	{
		mLastInRec = Value;
		return;
	}
	private boolean mDropField;
	public final boolean getDropField()
	{
		return mDropField;
	}
	public final void setDropField(boolean Value)
	{
		mDropField = Value;
		return;
	}
	private boolean mSingleArray;
	public final boolean getSingleArray()
	{
		return mSingleArray;
	}
	public final void setSingleArray(boolean Value)
	{
		mSingleArray = Value;
		return;
	}
	private String mFillerString;
	public final String getFillerString()
	{
		return mFillerString;
	}
	public final void setFillerString(String Value)
	{
		mFillerString = Value;
		return;
	}
	private int mSignOption;
	public final int getSignOption()
	{
		return mSignOption;
	}
	public final void setSignOption(int Value)
	{
		mSignOption = Value;
		return;
	}
	private String mPosition;
	public final String getPosition()
	{
		return mPosition;
	}
	public final void setPosition(String Value)
	{
		mPosition = Value;
	}
	private int mlKeyType;
	public final int getkeyType()
	{
		return mlKeyType;
	}
	public final void setkeyType(int Value)
	{
		mlKeyType = Value;
		return;
	}
	private int mFieldPosition;
	public final int getFieldPosition()
	{
		return mFieldPosition;
	}
	public final void setFieldPosition(int Value)
	{
		mFieldPosition = Value;
		return;
	}
	public final int GetFieldWidth()
	{
		return GetFieldWidth(false);
	}
	/**
	 * Width starts as the display size, else the precision. The base type name, which is the
	 * ToTypeText part before "[", then picks a default that applies only if the width is still 0;
	 * date, time, timestamp and raw force the width to 0. The result is capped at 255. Example:
	 * int32 with display size and precision both 0 gives 11; a field with precision 300 gives 255;
	 * a date with display size 20 gives 0.
	 */
	public final int GetFieldWidth(Boolean bReturnDefault)
	{
		int nWidth = 0;
		int nDefault = 0;

		nWidth = mDisplaySize;
		if (nWidth == 0)
		{
			nWidth = mPrecision;
		}
		switch (DsSubroutines.FieldFunc(this.ToTypeText(), "[", 1, 1))
		{
			case "date":
			case "time":
			case "timestamp":
			case "raw":
				nWidth = 0;
				break;
			case "int8":
			case "uint8":
				nDefault = 4;
				break;
			case "int16":
			case "uint16":
				nDefault = 6;
				break;
			case "int32":
			case "uint32":
				nDefault = 11;
				break;
			case "int64":
			case "uint64":
				nDefault = 21;
				break;
			case "sfloat":
				nDefault = 14;
				break;
			case "dfloat":
				nDefault = 24;
				break;
			default:
				nDefault = 0;
				break;
		}
		if (nWidth == 0)
		{
			nWidth = nDefault;
		}

		if (nWidth > 255)
		{
			nWidth = 255;
		}

		return nWidth;
	}
	/**
	 * Removes the parent's full name plus a dot from the front of mName when present; otherwise
	 * mName is returned unchanged. The length test needs room for the prefix, the dot and at least
	 * one more character before the substring is compared. Example: parent full name "rec" with
	 * mName "rec.amount" gives "amount"; mName "amount" is returned as is.
	 */
	public final String GetUnqualifiedName()
	{
		String tempGetUnqualifiedName = null;
		String sParentFullName = null;
		int nLenParentFullName = 0;

		tempGetUnqualifiedName = mName;
		if (mParentDef != null)
		{
			sParentFullName = mParentDef.GetFullName();
			nLenParentFullName = sParentFullName == null ? 0 : sParentFullName.length();
			if ((nLenParentFullName + 2) > (mName == null ? 0 : mName.length()))
			{
				return tempGetUnqualifiedName;
			}
			if (! mName.substring(0, nLenParentFullName + 1).equals(sParentFullName + "."))
			{
				return tempGetUnqualifiedName;
			}
			tempGetUnqualifiedName = mName.substring(nLenParentFullName + 1);
		}

		return tempGetUnqualifiedName;
	}

	/**
	 * Turns the mask's tokens into %-codes, trying DDD before DD, MM before MON, and CCYY before
	 * YY, so only one form of each is replaced. Example: "CCYY-MM-DD" becomes "%yyyy-%mm-%dd", and
	 * with keyword "format" the result is "format='%yyyy-%mm-%dd'"; "DD-MON-YY" becomes
	 * "%dd-%mmm-%yy". Returns null when no mask is set.
	 */
	public final String GetDateFormat(String strKeyword)
	{
		String tempGetDateFormat = null;
		String strDateMask = null;
		String sDateMask = this.getDateMask();
		if ((sDateMask == null ? 0 : sDateMask.length()) > 0)
		{
			strDateMask = sDateMask;
			if ((strDateMask.indexOf("DDD") + 1) > 0)
			{
				strDateMask = strDateMask.replace("DDD", "%ddd");
			}
			else
			{
				if ((strDateMask.indexOf("DD") + 1) > 0)
				{
					strDateMask = strDateMask.replace("DD", "%dd");
				}
			}
			if ((strDateMask.indexOf("MM") + 1) > 0)
			{
				strDateMask = strDateMask.replace("MM", "%mm");
			}
			else
			{
				if ((strDateMask.indexOf("MON") + 1) > 0)
				{
					strDateMask = strDateMask.replace("MON", "%mmm");
				}
			}
			if ((strDateMask.indexOf("CCYY") + 1) > 0)
			{
				strDateMask = strDateMask.replace("CCYY", "%yyyy");
			}
			else
			{
				if ((strDateMask.indexOf("YY") + 1) > 0)
				{
					strDateMask = strDateMask.replace("YY", "%yy");
				}
			}

			if ((strKeyword == null ? 0 : strKeyword.length()) > 0)
			{
				tempGetDateFormat = strKeyword + "=" + "'" + strDateMask + "'";
			}
			else
			{
				tempGetDateFormat = strDateMask;
			}
		}
		return tempGetDateFormat;
	}
	/**
	 * Recurses up the parent chain and prefixes the parent's full name and a dot, unless mName
	 * already begins with that full name up to its last dot. Example: parent "rec" with mName
	 * "amount" gives "rec.amount", while mName "rec.amount" is kept. The nSep > 2 test counts only
	 * a last dot past the second character.
	 */
	public final String GetFullName()
	{
		String tempGetFullName = null;
		String sParentFullName = null;
		tempGetFullName = mName;
		int nSep = 0;
		if (mParentDef != null)
		{
			sParentFullName = mParentDef.GetFullName();
			nSep = mName.toUpperCase().lastIndexOf(".".toUpperCase()) + 1;
			if (nSep > 2 && mName.substring(0, nSep - 1).equals(sParentFullName))
			{
				return tempGetFullName;
			}
			tempGetFullName = sParentFullName + "." + tempGetFullName;
		}

		return tempGetFullName;
	}
	public final String ToTypeText()
	{
		return ToTypeText(false);
	}
	/**
	 * Subrecords give "tagged" or "subrec" and never a length. Otherwise the type name is chosen
	 * in order, NLS-mapped form, then extended form, then plain form, and an empty choice falls
	 * back to the plain name. With bWithLength, ToTypeLength's text is trimmed and added in
	 * brackets; for example, a fixed-length type with precision 10 becomes "name[10]".
	 */
	public final String ToTypeText(Boolean bWithLength)
	{
		String sText = null;
		String sLength = null;

		if (mIsSubrec)
		{
			if (mIsTaggedSubrec)
			{
				sText = "tagged";
			}
			else
			{
				sText = "subrec";
			}
		}
		else
		{
			if (getIsMappedType())
			{
				sText = APTGlobals.getAPTTypeInfo((short)mTypeIndex).APTTypeWithNLSMap;
			}
			else
			{
				if (getHasExtendedType())
				{
					sText = APTGlobals.getAPTTypeInfo((short)mTypeIndex).APTExtendedTypeName;
				}
				else
				{
					sText = APTGlobals.getAPTTypeInfo((short)mTypeIndex).APTTypeName;
				}
			}
			if (DotNetToJavaStringHelper.isNullOrEmpty(sText))
			{
				sText = APTGlobals.getAPTTypeInfo((short)mTypeIndex).APTTypeName;
			}

			if (bWithLength)
			{
				sLength = ToTypeLength();
				if (!DotNetToJavaStringHelper.isNullOrEmpty(sLength))
				{
					sText = sText + "[" + sLength.trim() + "]";
				}
			}
		}

		return sText;
	}
	/**
	 * The type-info flags are checked in order. A fixed-length type gives the precision when it is
	 * positive. A variable-length type gives "max=N", or a single space when there is no
	 * precision. A type with precision and scale gives "P,S" even when both are 0, and any other
	 * type gives "". Example: variable length with precision 30 gives "max=30".
	 */
	public final String ToTypeLength()
	{
		String sText = null;
		int lTypeIndex = this.getTypeIndex();

		// fields from table definitions or CFF stages with a DECIMAL or DISPLAY_NUMERIC
		// native type are sized like type index 3
		if ((this.getFromTableDefn() || this.getFromCFFStage()) && lTypeIndex == 9 && (getNativeType().equals("DECIMAL") || getNativeType().equals("DISPLAY_NUMERIC")))
		{
			// Only this local index changes; mTypeIndex stays 9, so ToTypeText still picks names
			// for index 9.
			lTypeIndex = 3;
		}

		sText = "";
		if (APTGlobals.getAPTTypeInfo((short)lTypeIndex).IsFixedLength)
		{
			if (mPrecision > 0)
			{
				sText = String.valueOf(mPrecision);
			}
		}
		else if (APTGlobals.getAPTTypeInfo((short)lTypeIndex).IsVariableLength)
		{
			if (mPrecision > 0)
			{
				sText = "max=" + String.valueOf(mPrecision);
			}
			else
			{
				sText = " ";
			}
		}
		else if (APTGlobals.getAPTTypeInfo((short)lTypeIndex).HasPrecisionAndScale)
		{
			sText = String.valueOf(mPrecision) + "," + String.valueOf(mColScale);
		}

		return sText;
	}
	/**
	 * Tabs and line breaks are removed and the raw text is kept as the import string. A line with
	 * no ":", or whose space-stripped name starts with "//", returns false. Text between the first
	 * "{" and the last "}" becomes the field props, and the text before "{" holds nullability and
	 * type. Example: "amount[3]: nullable decimal[10,2] {default=0}" gives name "amount", occurs
	 * 3, nullable, type "decimal[10,2]" and props "default=0".
	 */
	public final boolean FromDefText(String sText)
	{
		boolean tempFromDefText = false;
		int nPos = 0;
		int nPos2 = 0;
		String sFieldName = null;
		String sRestOfDef = null;
		String sAttributes = null;
		String sFieldVector = null;
		boolean bFieldVectorVariable = false;
		String sFieldType = null;
		boolean bFieldNotNullable = false;
		boolean bFieldNullable = false;
		String sFieldProps = null;

		tempFromDefText = false;
		sText = sText.replace("\t", "");
		sText = sText.replace("\r", "");
		sText = sText.replace("\n", "");
		this.setImportString(sText);
		nPos = sText.indexOf(":") + 1;
		if (nPos == 0)
		{
			return tempFromDefText;
		}
		sFieldName = sText.substring(0,(nPos - 1));
		sFieldName = sFieldName.replace(" ","");
		if (sFieldName.startsWith("//"))
		{
			return tempFromDefText;
		}
		sRestOfDef = sText.substring(nPos);
		nPos = sRestOfDef.indexOf("{") + 1;
		if (nPos == 0)
		{
			sAttributes = sRestOfDef;
			sFieldProps = "";
		}
		else
		{
			nPos2 = sRestOfDef.lastIndexOf("}") + 1;
			if (nPos2 > 0)
			{
				sFieldProps = sRestOfDef.substring(nPos,(nPos2 - 1));
			}
			else
			{
				sFieldProps = sRestOfDef.substring(nPos);
			}

			sAttributes = sRestOfDef.substring(0,(nPos - 1));
		}

		sFieldVector = "";
		nPos = sFieldName.indexOf("[") + 1;
		if (nPos > 0)
		{
			sFieldVector = sFieldName.substring(nPos);
			sFieldName = sFieldName.substring(0,(nPos - 1));
			nPos = sFieldVector.indexOf("]") + 1;
			if (nPos > 0)
			{
				sFieldVector = sFieldVector.substring(0,(nPos - 1));
			}
			sFieldVector = String.valueOf(sFieldVector);
			// A count of "[0]" marks a varying array, and Occurs is then 0.
			if (sFieldVector.equals("0"))
			{
				bFieldVectorVariable = true;
			}
		}
		bFieldNotNullable = false;
		bFieldNullable = false;
		nPos = sAttributes.indexOf("not_nullable") + 1;
		if (nPos > 0)
		{
			// "not_nullable" is tested first because it contains "nullable"; the keyword is cut
			// out and the rest becomes the type text.
			sFieldType = sAttributes.substring(0,(nPos - 1)) + sAttributes.substring(nPos + ("not_nullable" == null ? 0 : "not_nullable".length()) - 1);
			bFieldNotNullable = true;
		}
		else
		{
			nPos = sAttributes.indexOf("nullable") + 1;
			if (nPos > 0)
			{
				bFieldNullable = true;
				sFieldType = sAttributes.substring(0,(nPos - 1)) + sAttributes.substring(nPos + ("nullable" == null ? 0 : "nullable".length()) - 1);
			}
			else
			{
				sFieldType = sAttributes;
			}
		}

		sFieldName = sFieldName.trim();
		nPos = sFieldName.indexOf(" ") + 1;
		if (nPos > 0)
		{
			sFieldName = sFieldName.substring(nPos).trim();
		}
		sFieldType = sFieldType.trim();
		sFieldVector = sFieldVector.trim();
		sFieldProps = sFieldProps.trim();

		this.setName(sFieldName);
		// A non-numeric bracket count makes parseInt throw NumberFormatException.
		this.setOccurs(sFieldVector.isEmpty() ? 0 : Integer.parseInt(sFieldVector));
		this.setOccursVarying(bFieldVectorVariable);
		// If neither keyword is present, the nullable value set earlier is kept.
		this.setNullable((mNullable || bFieldNullable) && ! bFieldNotNullable);
		// FromTypeText always returns true, so false comes only from the early returns.
		tempFromDefText = this.FromTypeText(sFieldType);
		// This runs after type parsing because typeTextToIndex sets mUseCharset, which decides
		// whether a charset property is applied here.
		this.setFieldProps(sFieldProps);

		return tempFromDefText;
	}
	/**
	 * Splits "type[spec]" into the name and the bracket text. "microseconds" sets the extended
	 * flag. "max=N" gives length N and keeps the type variable. Otherwise "L" or "L,S" give length
	 * and scale, and the type is variable only when L is empty; with no brackets at all it is
	 * variable. Example: "string[max=20]" gives index 12 and precision 20, while "string[20]"
	 * gives index 1 and precision 20. Non-numeric length or scale makes parseInt throw.
	 */
	public final boolean FromTypeText(String sText)
	{
		int nPos = 0;
		int nPos2 = 0;
		String sTypeName = null;
		String sVarString = null;
		boolean bVariableLength = false;
		String sLength = null;
		String sScale = null;

		nPos = sText.indexOf("[") + 1;
		bVariableLength = true;
		if (nPos == 0)
		{
			sTypeName = sText;
		}
		else
		{
			sTypeName = sText.substring(0,(nPos - 1));
			nPos2 = sText.indexOf("]", nPos - 1) + 1;
			if (nPos2 == 0)
			{
				sVarString = sText.substring(nPos);
			}
			else
			{
				sVarString = sText.substring(nPos,(nPos2 - 1));
			}
			sLength = "";
			sScale = "";
			if (sVarString.equals("microseconds"))
			{
				this.setHasExtendedType(true);
			}
			else
			{
				if (sVarString.startsWith("max="))
				{
					sLength = sVarString.substring("max=" == null ? 0 : "max=".length());
				}
				else
				{
					nPos = sVarString.indexOf(",") + 1;
					if (nPos == 0)
					{
						sLength = sVarString;
					}
					else
					{
						sLength = sVarString.substring(0,(nPos - 1));
						sScale = sVarString.substring(nPos);
					}
					bVariableLength = ((sLength == null ? 0 : sLength.length()) == 0);
				}
			}
		}
		// The reference holders let typeTextToIndex return values through them, and both are read
		// back after the call.
		RefObject<String> tempRef_sTypeName = new RefObject<String>(sTypeName);
		RefObject<Boolean> tempRef_bVariableLength = new RefObject<Boolean>(bVariableLength);
		this.setTypeIndex(typeTextToIndex(tempRef_sTypeName, tempRef_bVariableLength));
	bVariableLength = tempRef_bVariableLength.argValue;
		sTypeName = tempRef_sTypeName.argValue;
		this.setPrecision(DotNetToJavaStringHelper.isNullOrEmpty(sLength) ? 0 : Integer.parseInt(sLength));
		this.setColScale(DotNetToJavaStringHelper.isNullOrEmpty(sScale) ? 0 : Integer.parseInt(sScale));

		return true;
	}

	public APTFieldDef()
	{
		super();
		this.initialize();
	}

	/**
	 * Resets the type index and key type to 0 and clears the drop flag when an object is created.
	 */
	private void initialize()
	{
		mTypeIndex = 0;
		mDropField = false;
		mlKeyType = 0;
	}

	/**
	 * Adds sProp to the comma-separated extra props only if the field props do not contain it,
	 * ignoring case and matching substrings. A value already in the extra props is not added
	 * again, but the method still returns true. Returns false for empty input or when the field
	 * props contain it. mFieldProps must be non-null here, since it is upper-cased.
	 */
	private boolean AddExtraProp(String sProp)
	{
		boolean tempAddExtraProp = false;
		tempAddExtraProp = false;
		if ((sProp == null ? 0 : sProp.length()) > 0)
		{
			if (mFieldProps.toUpperCase().indexOf(sProp.toUpperCase()) + 1 == 0)
			{
				if ((mExtraProps == null ? 0 : mExtraProps.length()) == 0)
				{
					mExtraProps = sProp;
				}
				else
				{
					if (mExtraProps.toUpperCase().indexOf(sProp.toUpperCase()) + 1 == 0)
					{
						mExtraProps = mExtraProps + "," + sProp;
					}
				}
				tempAddExtraProp = true;
			}
		}

		return tempAddExtraProp;
	}


                        ///<summary>
                        ///Maps an APT type name to its type index; bIsVar selects the
                        ///variable-length variant for raw and string types.
                        ///</summary>
	private int typeTextToIndex(RefObject<String> sType, RefObject<Boolean> bIsVar)
	{
		// Unknown names give 0, and so do "subrec" and "tagged", which set the subrecord flags
		// instead of an index. Signed and unsigned integer names share one index each, and the
		// unsigned names also set the extended flag.
		int temptypeTextToIndex = 0;
		short nIndex = 0;

		temptypeTextToIndex = 0;
		if (sType.argValue.equals("date"))
		{
			temptypeTextToIndex = 9;
		}
		else if (sType.argValue.equals("decimal"))
		{
			temptypeTextToIndex = 3;
		}
		else if (sType.argValue.equals("dfloat"))
		{
			temptypeTextToIndex = 8;
		}
		else if (sType.argValue.equals("int8"))
		{
			temptypeTextToIndex = -6;
		}
		else if (sType.argValue.equals("int16"))
		{
			temptypeTextToIndex = 5;
		}
		else if (sType.argValue.equals("int32"))
		{
			temptypeTextToIndex = 4;
		}
		else if (sType.argValue.equals("int64"))
		{
			temptypeTextToIndex = -5;
		}
		else if (sType.argValue.equals("raw"))
		{
			if (bIsVar.argValue)
			{
				temptypeTextToIndex = -3;
			}
			else
			{
				temptypeTextToIndex = -2;
			}
		}
		else if (sType.argValue.equals("sfloat"))
		{
			temptypeTextToIndex = 6;
		}
		else if (sType.argValue.equals("string"))
		{
			if (bIsVar.argValue)
			{
				temptypeTextToIndex = 12;
			}
			else
			{
				temptypeTextToIndex = 1;
			}
			// "string" turns charset handling off and "ustring" turns it on, which decides whether
			// a later setFieldProps reads a charset property.
			mUseCharset = false;
		}
		else if (sType.argValue.equals("ustring"))
		{
			if (bIsVar.argValue)
			{
				temptypeTextToIndex = 12;
			}
			else
			{
				temptypeTextToIndex = 1;
			}
			// For ustring, the extended flag copies mNLSEnabled, so setNLSEnabled must be called
			// before parsing for NLS to take effect here.
			this.setHasExtendedType(mNLSEnabled);
			mUseCharset = true;
		}
		else if (sType.argValue.equals("time"))
		{
			temptypeTextToIndex = 10;
		}
		else if (sType.argValue.equals("timestamp"))
		{
			temptypeTextToIndex = 11;
		}
		else if (sType.argValue.equals("uint8"))
		{
			temptypeTextToIndex = -6;
			this.setHasExtendedType(true);
		}
		else if (sType.argValue.equals("uint16"))
		{
			temptypeTextToIndex = 5;
			this.setHasExtendedType(true);
		}
		else if (sType.argValue.equals("uint32"))
		{
			temptypeTextToIndex = 4;
			this.setHasExtendedType(true);
		}
		else if (sType.argValue.equals("uint64"))
		{
			temptypeTextToIndex = -5;
			this.setHasExtendedType(true);
		}
		else if (sType.argValue.equals("subrec"))
		{
			this.setIsSubrec(true);
		}
		else if (sType.argValue.equals("tagged"))
		{
			this.setIsTaggedSubrec(true);
		}
		else
		{
			temptypeTextToIndex = 0;
		}

		return temptypeTextToIndex;
	}
}
