/*
 * Converts between the different type vocabularies used here: basic type codes and names, standard
 * SQL type codes and names, APT argument types, server argument types and native C type names. It
 * also holds one shared static table of SQL type properties, indexed by SQL code plus an offset.
 * UseDefaultSQLTypes refills that table in place for either the UV or the ODBC flavour. The
 * remaining methods check basic/SQL compatibility and build or parse localized extended-attribute
 * and NLS map labels through LocaleHandler. Callers should run UseDefaultSQLTypes before reading
 * SupportedSQLTypes, because until then every entry has a null name and zeroed limits.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;

public final class ObjectStrs
{
	private static final String BASIC_BASIC = "Basic";
	private static final String BASIC_INTDATE = "Date";
	private static final String BASIC_NUMBER = "Number";
	private static final String BASIC_INTTIME = "Time";
	private static final String BASIC_STRING = "String";
	private static final String BASIC_DEFAULT = "Default";
	private static final String BASIC_TIMESTAMP = "Timestamp";
	private static final String TEXT_SQL_CHAR = "Char";
	private static final String TEXT_SQL_NUMERIC = "Numeric";
	private static final String TEXT_SQL_DECIMAL = "Decimal";
	private static final String TEXT_SQL_INTEGER = "Integer";
	private static final String TEXT_SQL_SMALLINT = "SmallInt";
	private static final String TEXT_SQL_FLOAT = "Float";
	private static final String TEXT_SQL_REAL = "Real";
	private static final String TEXT_SQL_DOUBLE = "Double";
	private static final String TEXT_SQL_DATE = "Date";
	private static final String TEXT_SQL_TIME = "Time";
	private static final String TEXT_SQL_TIMESTAMP = "Timestamp";
	private static final String TEXT_SQL_VARCHAR = "VarChar";
	private static final String TEXT_SQL_LONGVARCHAR = "LongVarChar";
	private static final String TEXT_SQL_BINARY = "Binary";
	private static final String TEXT_SQL_VARBINARY = "VarBinary";
	private static final String TEXT_SQL_LONGVARBINARY = "LongVarBinary";
	private static final String TEXT_SQL_BIGINT = "BigInt";
	private static final String TEXT_SQL_TINYINT = "TinyInt";
	private static final String TEXT_SQL_BIT = "Bit";
	private static final String TEXT_SQL_WCHAR = "NChar";
	private static final String TEXT_SQL_WVARCHAR = "NVarChar";
	private static final String TEXT_SQL_WLONGVARCHAR = "LongNVarChar";
	private static final String TEXT_SQL_UNIQUEIDENTIFIER = "UniqueIdentifier";

	/**
	 * One row of the SupportedSQLTypes table: the type name to emit and the limits that apply to
	 * it. After UseDefaultSQLTypes, MaxPrecision and MaxScale stay 0 wherever UsePrecision or
	 * UseScale is false.
	 */
	public static final class SQLTypeInfo
	{
		public String TypeName_Renamed;
		public boolean UsePrecision;
		public boolean UseScale;
		public int MaxPrecision;
		public int MaxScale;
		public int MinScale;
		public boolean Nullable;

		/**
		 * The copy holds only primitives and a String reference, so changing the copy's fields
		 * never changes the original table row.
		 */
		@Override
		public SQLTypeInfo clone()    // field-by-field copy
		{
			SQLTypeInfo varCopy = new SQLTypeInfo();

			varCopy.TypeName_Renamed = TypeName_Renamed;
			varCopy.UsePrecision = UsePrecision;
			varCopy.UseScale = UseScale;
			varCopy.MaxPrecision = MaxPrecision;
			varCopy.MaxScale = MaxScale;
			varCopy.MinScale = MinScale;
			varCopy.Nullable = Nullable;

			return varCopy;
		}

	}

	/**
	 * Indexed by SQL type code plus SQL_TYPE_OFFSET, since the codes run from -11 to 12.
	 */
	public static final int SQL_TYPE_OFFSET = 11;

	/**
	 * Holds 24 slots, and UseDefaultSQLTypes writes into these entries instead of creating new
	 * ones.
	 */
	public static SQLTypeInfo[] SupportedSQLTypes = new SQLTypeInfo[SQL_TYPE_OFFSET + 13];

	/**
	 * Fills every slot with an empty row, so UseDefaultSQLTypes can assign fields without null
	 * checks. TypeName_Renamed stays null until that method runs.
	 */
	static
	{
		for (int i = 0; i < SupportedSQLTypes.length; i++)
		{
			SupportedSQLTypes[i] = new SQLTypeInfo();
		}
	}

	/**
	 * A new list is built on each call, so a caller can change it without affecting other callers.
	 * "Basic" and "Timestamp" are not in the list.
	 */
	public static ArrayList<String> GetBasicTypeList()
	{
		ArrayList<String> cTemp = new ArrayList<String>();
		cTemp.add("Date");
		cTemp.add("Number");
		cTemp.add("Time");
		cTemp.add("String");
		cTemp.add("Default");
		return cTemp;
	}

	/**
	 * Reverses GetBasicTypeValue for 100 to 103 and 1. For example, 99 gives "Default", and
	 * GetBasicTypeValue("Default") falls to its default case and returns 99 again. An unknown code
	 * such as 5 gives "", which GetBasicTypeValue also turns into 99.
	 */
	public static String GetBasicTypeString(int PropValue)
	{
		String tempGetBasicTypeString = null;
		if(PropValue == 100)
		{
			tempGetBasicTypeString = "Basic";
		}
		else if(PropValue == 101)
		{
			tempGetBasicTypeString = "Date";
		}
		else if(PropValue == 102)
		{
			tempGetBasicTypeString = "Number";
		}
		else if(PropValue == 103)
		{
			tempGetBasicTypeString = "Time";
		}
		else if(PropValue == 1)
		{
			tempGetBasicTypeString = "String";
		}
		else if(PropValue == 99)
		{
			tempGetBasicTypeString = "Default";
		}
		else
		{
			tempGetBasicTypeString = "";
		}
		return tempGetBasicTypeString;
	}

	/**
	 * The match is case-sensitive, so "date" returns 99 rather than 101. Every unmatched name,
	 * including "Default", gives 99. A null propText throws NullPointerException, because a switch
	 * on a null String does.
	 */
	public static int GetBasicTypeValue(String propText)
	{
		int tempGetBasicTypeValue = 0;
		switch(propText)
		{
			case "Basic" : 
				tempGetBasicTypeValue = 100;
				break;
			case "Date" : 
				tempGetBasicTypeValue = 101;
				break;
			case "Number" : 
				tempGetBasicTypeValue = 102;
				break;
			case "Time" : 
				tempGetBasicTypeValue = 103;
				break;
			case "String" : 
				tempGetBasicTypeValue = 1;
				break;
			default:
				tempGetBasicTypeValue = 99;
				break;
		}
		return tempGetBasicTypeValue;
	}

	/**
	 * Rebuilds all 24 table rows for one mode. UvFlag is unboxed, so passing null throws
	 * NullPointerException.
	 */
	public static void UseDefaultSQLTypes(Boolean UvFlag)
	{
		short iIndex = 0;
		// clear the current types for reuse
		for(iIndex = -11;iIndex <= 12;iIndex++)
		{
			// Every slot is reset first, so switching modes leaves nothing behind. For example, a
			// call with true and then a call with false clears the NCHAR row at code -8 back to
			// "".
			SupportedSQLTypes[SQL_TYPE_OFFSET + iIndex].TypeName_Renamed = "";
			SupportedSQLTypes[SQL_TYPE_OFFSET + iIndex].UsePrecision = false;
			SupportedSQLTypes[SQL_TYPE_OFFSET + iIndex].UseScale = false;
			SupportedSQLTypes[SQL_TYPE_OFFSET + iIndex].MaxPrecision = 0;
			SupportedSQLTypes[SQL_TYPE_OFFSET + iIndex].MinScale = 0;
			SupportedSQLTypes[SQL_TYPE_OFFSET + iIndex].MaxScale = 0;
			SupportedSQLTypes[SQL_TYPE_OFFSET + iIndex].Nullable = false;
		}

		// setup the common SQL types
		SupportedSQLTypes[SQL_TYPE_OFFSET + 1].TypeName_Renamed = "CHAR";
		// Slot 11 + 1 = 12 holds SQL code 1, which GetDefaultSQLTypeString calls Char. Only
		// precision applies here, up to 254.
		SupportedSQLTypes[SQL_TYPE_OFFSET + 1].UsePrecision = true;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 1].MaxPrecision = 254;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 1].Nullable = true;

		// Codes 2 and 3 both take precision up to 15 and scale up to 9. MinScale stays 0 from the
		// reset.
		SupportedSQLTypes[SQL_TYPE_OFFSET + 2].TypeName_Renamed = "NUMERIC";
		SupportedSQLTypes[SQL_TYPE_OFFSET + 2].UsePrecision = true;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 2].UseScale = true;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 2].MaxPrecision = 15;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 2].MaxScale = 9;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 2].Nullable = true;

		SupportedSQLTypes[SQL_TYPE_OFFSET + 3].TypeName_Renamed = "DECIMAL";
		SupportedSQLTypes[SQL_TYPE_OFFSET + 3].UsePrecision = true;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 3].UseScale = true;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 3].MaxPrecision = 15;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 3].MaxScale = 9;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 3].Nullable = true;

		// INTEGER, SMALLINT and REAL (codes 4, 5 and 7) have no precision or scale, so their
		// limits stay at 0.
		SupportedSQLTypes[SQL_TYPE_OFFSET + 4].TypeName_Renamed = "INTEGER";
		SupportedSQLTypes[SQL_TYPE_OFFSET + 4].Nullable = true;

		SupportedSQLTypes[SQL_TYPE_OFFSET + 5].TypeName_Renamed = "SMALLINT";
		SupportedSQLTypes[SQL_TYPE_OFFSET + 5].Nullable = true;

		// FLOAT takes precision up to 15 but never scale.
		SupportedSQLTypes[SQL_TYPE_OFFSET + 6].TypeName_Renamed = "FLOAT";
		SupportedSQLTypes[SQL_TYPE_OFFSET + 6].UsePrecision = true;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 6].MaxPrecision = 15;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 6].Nullable = true;

		SupportedSQLTypes[SQL_TYPE_OFFSET + 7].TypeName_Renamed = "REAL";
		SupportedSQLTypes[SQL_TYPE_OFFSET + 7].Nullable = true;

		// VARCHAR is code 12, the highest code, so it sits in the last slot, index 23.
		SupportedSQLTypes[SQL_TYPE_OFFSET + 12].TypeName_Renamed = "VARCHAR";
		SupportedSQLTypes[SQL_TYPE_OFFSET + 12].UsePrecision = true;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 12].MaxPrecision = 254;
		SupportedSQLTypes[SQL_TYPE_OFFSET + 12].Nullable = true;

		// index 8 is only set up as DOUBLE for UV
		if(UvFlag)
		{
			SupportedSQLTypes[SQL_TYPE_OFFSET + 8].TypeName_Renamed = "DOUBLE";
			SupportedSQLTypes[SQL_TYPE_OFFSET + 8].Nullable = true;
		}

		//
		// Datetimes
		//
		// UV stores dates and times as integers with a conversion; ODBC uses a native DATETIME type
		//
		if(UvFlag)
		{
			// Code 9 always gets a name and is always nullable. Only the name depends on the mode.
			SupportedSQLTypes[SQL_TYPE_OFFSET + 9].TypeName_Renamed = "INTEGER CONV 'D4-YMD'";
		}
		else // ODBC: Select native date type
		{
			SupportedSQLTypes[SQL_TYPE_OFFSET + 9].TypeName_Renamed = "DATETIME";
		}
		SupportedSQLTypes[SQL_TYPE_OFFSET + 9].Nullable = true;

		if(UvFlag)
		{
			// Code 10 is set only for UV. In ODBC mode slot 21 keeps the empty name from the
			// reset.
			SupportedSQLTypes[SQL_TYPE_OFFSET + 10].TypeName_Renamed = "INTEGER CONV 'MTS: '";
			SupportedSQLTypes[SQL_TYPE_OFFSET + 10].Nullable = true;
		}

		// ODBC BIT is code -7, at slot 4. Its Nullable flag is not set, so it stays false.
		if(!UvFlag)
		{
			SupportedSQLTypes[SQL_TYPE_OFFSET - 7].TypeName_Renamed = "BIT";
		}


		if(!UvFlag)
		{
			SupportedSQLTypes[SQL_TYPE_OFFSET - 6].TypeName_Renamed = "TINYINT";
			SupportedSQLTypes[SQL_TYPE_OFFSET - 6].Nullable = true;
		}

		// Codes -8, -9 and -10 are filled only for UV, with precision enabled but MaxPrecision
		// left at 0.
		if(UvFlag)
		{
			SupportedSQLTypes[SQL_TYPE_OFFSET - 8].TypeName_Renamed = "NCHAR";
			SupportedSQLTypes[SQL_TYPE_OFFSET - 8].Nullable = true;
			SupportedSQLTypes[SQL_TYPE_OFFSET - 8].UsePrecision = true;
		}
		if(UvFlag)
		{
			SupportedSQLTypes[SQL_TYPE_OFFSET - 9].TypeName_Renamed = "NVARCHAR";
			SupportedSQLTypes[SQL_TYPE_OFFSET - 9].Nullable = true;
			SupportedSQLTypes[SQL_TYPE_OFFSET - 9].UsePrecision = true;
		}
		if(UvFlag)
		{
			// Code -10 gets the same name, NVARCHAR, as code -9.
			SupportedSQLTypes[SQL_TYPE_OFFSET - 10].TypeName_Renamed = "NVARCHAR";
			SupportedSQLTypes[SQL_TYPE_OFFSET - 10].Nullable = true;
			SupportedSQLTypes[SQL_TYPE_OFFSET - 10].UsePrecision = true;
		}

		if(UvFlag)
		{
			// In UV mode BIT is stored under code -2 with precision, while in ODBC mode it is
			// stored under code -7 without precision.
			SupportedSQLTypes[SQL_TYPE_OFFSET - 2].TypeName_Renamed = "BIT";
			SupportedSQLTypes[SQL_TYPE_OFFSET - 2].Nullable = true;
			SupportedSQLTypes[SQL_TYPE_OFFSET - 2].UsePrecision = true;
		}

		if(UvFlag)
		{
			// Codes -3 and -4 both map to VARBIT in UV mode.
			SupportedSQLTypes[SQL_TYPE_OFFSET - 3].TypeName_Renamed = "VARBIT";
			SupportedSQLTypes[SQL_TYPE_OFFSET - 3].Nullable = true;
			SupportedSQLTypes[SQL_TYPE_OFFSET - 3].UsePrecision = true;
		}
		if(UvFlag)
		{
			SupportedSQLTypes[SQL_TYPE_OFFSET - 4].TypeName_Renamed = "VARBIT";
			SupportedSQLTypes[SQL_TYPE_OFFSET - 4].Nullable = true;
			SupportedSQLTypes[SQL_TYPE_OFFSET - 4].UsePrecision = true;
		}
		// Only ODBC fills slot 0 (code -11). In both modes codes 11, -1 and -5 are never named, so
		// their rows keep the empty name after this call.
		if(!UvFlag)
		{
			SupportedSQLTypes[SQL_TYPE_OFFSET - 11].TypeName_Renamed = "UNIQUEIDENTIFIER";
			SupportedSQLTypes[SQL_TYPE_OFFSET - 11].Nullable = true;
			SupportedSQLTypes[SQL_TYPE_OFFSET - 11].UsePrecision = true;
		}
	}

	/**
	 * The result starts at 2 and only matching branches lower it. An unknown basic code such as 5
	 * therefore returns 2 for every SQL type.
	 */
	public static short CheckTypeMatch(int iBasicType,int iSqlType)
	{
		// returns 0 for Compatible
		//         1 for Compatible with a Warning
		//         2 for Not Compatible

		short tempCheckTypeMatch = 2;


		if(iBasicType != 100 && iBasicType != 99) // Basic and Default match any SQL type
		{
			// For example, CheckTypeMatch(101, 9) gives 0, but CheckTypeMatch(101, 11) stays 2,
			// because Timestamp is not accepted for a date.
			if(iBasicType == 101) // intDate
			{
				if(iSqlType == 9) // Date
				{
					tempCheckTypeMatch = 0;
				}
			}
			else if(iBasicType == 102) // Number
			{
				// Number matches the exact and approximate numeric codes plus -5, -6 and -7
				// (BigInt, TinyInt, Bit).
				if(iSqlType == 2 || iSqlType == 3 || iSqlType == 4 || iSqlType == 5 || iSqlType == 
					6 || iSqlType == 7 || iSqlType == 8 || iSqlType == -5 || iSqlType == -6 || 
					iSqlType == -7)
				{
					tempCheckTypeMatch = 0;
				}
				else if(iSqlType == 1 || iSqlType == 12 || iSqlType == -1)
				{
					tempCheckTypeMatch = 1;
				}
			}
			else if(iBasicType == 103) // intTime
			{
				if(iSqlType == 10) // Time
				{
					tempCheckTypeMatch = 0;
				}
			}
			else if(iBasicType == 1) // String
			{
				// String against numeric, date, time or timestamp codes returns 1 (a warning).
				// National codes -8, -9 and -10 appear in neither list, so (1, -9) returns 2.
				if(iSqlType == 2 || iSqlType == 3 || iSqlType == 4 || iSqlType == 5 || iSqlType == 
					6 || iSqlType == 7 || iSqlType == 8 || iSqlType == 9 || iSqlType == 10 || 
					iSqlType == -5 || iSqlType == -6 || iSqlType == -7 || iSqlType == 11)
				{
					tempCheckTypeMatch = 1;
				}
				else if(iSqlType == 1 || iSqlType == 12 || iSqlType == -1 || iSqlType == -11) // Any String type is okay
				{
					tempCheckTypeMatch = 0;
				}
			}
		}
		else
		{
			tempCheckTypeMatch = 0;
		}

		return tempCheckTypeMatch;
	}


	/**
	 * Gives the display names for codes -11 to 12, the same range the table covers. Any other
	 * value, such as 13, gives "Unknown".
	 */
	public static String GetDefaultSQLTypeString(short SqlType)
	{
		String sName = null;


		if(SqlType == 1)
		{
			sName = "Char";
		}
		else if(SqlType == 2)
		{
			sName = "Numeric";
		}
		else if(SqlType == 3)
		{
			sName = "Decimal";
		}
		else if(SqlType == 4)
		{
			sName = "Integer";
		}
		else if(SqlType == 5)
		{
			sName = "SmallInt";
		}
		else if(SqlType == 6)
		{
			sName = "Float";
		}
		else if(SqlType == 7)
		{
			sName = "Real";
		}
		else if(SqlType == 8)
		{
			sName = "Double";
		}
		else if(SqlType == 9)
		{
			sName = "Date";
		}
		else if(SqlType == 10)
		{
			sName = "Time";
		}
		else if(SqlType == 11)
		{
			sName = "Timestamp";
		}
		else if(SqlType == 12)
		{
			sName = "VarChar";
		}
		else if(SqlType == -1)
		{
			sName = "LongVarChar";
		}
		else if(SqlType == -2)
		{
			sName = "Binary";
		}
		else if(SqlType == -3)
		{
			sName = "VarBinary";
		}
		else if(SqlType == -4)
		{
			sName = "LongVarBinary";
		}
		else if(SqlType == -5)
		{
			sName = "BigInt";
		}
		else if(SqlType == -6)
		{
			sName = "TinyInt";
		}
		else if(SqlType == -7)
		{
			sName = "Bit";
		}
		else if(SqlType == -8)
		{
			sName = "NChar";
		}
		else if(SqlType == -9)
		{
			sName = "NVarChar";
		}
		else if(SqlType == -10)
		{
			sName = "LongNVarChar";
		}
		else if(SqlType == -11)
		{
			sName = "UniqueIdentifier";
		}
		else
		{
			sName = "Unknown";
		}
		return sName;
	}

	public static String GetValidAPTArgType(String APTType,Boolean AllowAny)
	{
		String tempGetValidAPTArgType = null;
		// The input is lowercased before matching, so the result is always lowercase. For example,
		// "DFloat" gives "dfloat", and "Bogus" gives "string". A null APTType throws
		// NullPointerException.
		APTType = APTType.toLowerCase();
		switch(APTType)
		{
			case "string" : 
			case "int32" : 
			case "uint32" : 
			case "int16" : 
			case "uint16" : 
			case "int8" : 
			case "uint8" : 
			case "int64" : 
			case "uint64" : 
			case "sfloat" : 
			case "dfloat" : 
			case "decimal" : 
			case "raw" : 
			case "date" : 
			case "time" : 
			case "timestamp" : 
			case "anystring" : 
				tempGetValidAPTArgType = APTType;
				break;
			case "any" : 
				// AllowAny is unboxed here only when the type is "any". A null AllowAny then
				// throws NullPointerException, but it is never read for other inputs.
				if(AllowAny) {
					tempGetValidAPTArgType = APTType;
				}
				else
				{
					tempGetValidAPTArgType = "string";
				}
				break;
			default:
				tempGetValidAPTArgType = "string";
				break;
		}
		return tempGetValidAPTArgType;
	}

	public static String GetValidServerArgType(String SVType)
	{
		String tempGetValidServerArgType = null;
		SVType = SVType.toLowerCase();
		// Compares the lowercased input against the six server type names, ignoring case. For
		// example, "NUMBER" gives "number", while an APT type such as "int32" falls back to
		// "string".
		if(!"Date".toLowerCase().equals(SVType) && !"Number".toLowerCase().equals(SVType) && !"String".toLowerCase().equals(
			SVType) && !"Time".toLowerCase().equals(SVType) && !"Timestamp".toLowerCase().equals(SVType) && !
			"Default".toLowerCase().equals(SVType))
		{
			tempGetValidServerArgType = "String".toLowerCase();
		}
		else
		{
			tempGetValidServerArgType = SVType;
		}

		return tempGetValidServerArgType;

	}

	public static String GetArgTypeDisplayName(String ArgType)
	{
		String tempGetArgTypeDisplayName = null;
		ArgType = ArgType.toLowerCase();
		// A server type name is returned lowercased as it is. Otherwise the APT type is grouped
		// into a lowercase display family.
		if("Date".toLowerCase().equals(ArgType) || "Number".toLowerCase().equals(ArgType) || "String".toLowerCase().equals(
			ArgType) || "Time".toLowerCase().equals(ArgType) || "Timestamp".toLowerCase().equals(ArgType) || 
			"Default".toLowerCase().equals(ArgType))
		{
			tempGetArgTypeDisplayName = ArgType; // these are already in display names
		}
		else // if its an APT type, give a friendly name for display
			{
			// For example, "raw" shows as "string", and "UInt64" shows as "number". "anystring"
			// matches none of the groups and falls to "default".
			if(ArgType.equals("string") || ArgType.equals("raw"))
			{
				tempGetArgTypeDisplayName = "String".toLowerCase();
			}
			else if(ArgType.equals("int32") || ArgType.equals("uint32") || ArgType.equals("int16") || ArgType.equals(
				"uint16") || ArgType.equals("int8") || ArgType.equals("uint8") || ArgType.equals("int64") || ArgType.equals(
				"uint64") || ArgType.equals("sfloat") || ArgType.equals("dfloat") || ArgType.equals("decimal"))
			{
				tempGetArgTypeDisplayName = "Number".toLowerCase();
			}
			else if(ArgType.equals("date"))
			{
				tempGetArgTypeDisplayName = "Date".toLowerCase();
			}
			else if(ArgType.equals("time"))
			{
				tempGetArgTypeDisplayName = "Time".toLowerCase();
			}
			else if(ArgType.equals("timestamp"))
			{
				tempGetArgTypeDisplayName = "Timestamp".toLowerCase();
			}
			else if(ArgType.equals("any"))
			{
				tempGetArgTypeDisplayName = "any";
			}
			else
			{
				tempGetArgTypeDisplayName = "Default".toLowerCase();
			}
		}

		return tempGetArgTypeDisplayName;
	}

	public static String GetAPTTypeFromNativeC(String NativeType)
	{
		String tempGetAPTTypeFromNativeC = null;

		// The match is exact after lowercasing, including the spaces. "Unsigned Int" gives
		// "uint32", but "char *" or "unsigned  int" (with two spaces) falls through to "int32", as
		// does any unknown type.
		NativeType = NativeType.toLowerCase();
		if("char".toLowerCase().equals(NativeType))
		{
			tempGetAPTTypeFromNativeC = "int8";
		}
		else if("unsigned char".toLowerCase().equals(NativeType))
		{
			tempGetAPTTypeFromNativeC = "uint8";
		}
		else if("short".toLowerCase().equals(NativeType))
		{
			tempGetAPTTypeFromNativeC = "int16";
		}
		else if("unsigned short".toLowerCase().equals(NativeType))
		{
			tempGetAPTTypeFromNativeC = "uint16";
		}
		else if("int".toLowerCase().equals(NativeType))
		{
			tempGetAPTTypeFromNativeC = "int32";
		}
		else if("unsigned int".toLowerCase().equals(NativeType))
		{
			tempGetAPTTypeFromNativeC = "uint32";
		}
		else if("long".toLowerCase().equals(NativeType))
		{
			tempGetAPTTypeFromNativeC = "int64";
		}
		else if("unsigned long".toLowerCase().equals(NativeType))
		{
			tempGetAPTTypeFromNativeC = "uint64";
		}
		else if("float".toLowerCase().equals(NativeType))
		{
			tempGetAPTTypeFromNativeC = "sfloat";
		}
		else if("double".toLowerCase().equals(NativeType))
		{
			tempGetAPTTypeFromNativeC = "dfloat";
		}
		else if("char*".toLowerCase().equals(NativeType))
		{
			tempGetAPTTypeFromNativeC = "string";
		}
		else if("void".toLowerCase().equals(NativeType))
		{
			tempGetAPTTypeFromNativeC = "void";
		}
		else
		{
			tempGetAPTTypeFromNativeC = "int32";
		}


		return tempGetAPTTypeFromNativeC;
	}

	/**
	 * Purposes 1 to 7 map to consecutive message ids 341 to 347. Purpose 8 maps to 376, and any
	 * other value gives "".
	 */
	public static String GetSCDPurposeString(int PurposeVal)
	{
		String tempGetSCDPurposeString = null;
		if(PurposeVal == 1)
		{
			tempGetSCDPurposeString = LocaleHandler.Message((short)341);

		}
		else if(PurposeVal == 2)
		{
			tempGetSCDPurposeString = LocaleHandler.Message((short)342);

		}
		else if(PurposeVal == 3)
		{
			tempGetSCDPurposeString = LocaleHandler.Message((short)343);
		}
		else if(PurposeVal == 4)
		{
			tempGetSCDPurposeString = LocaleHandler.Message((short)344);

		}
		else if(PurposeVal == 5)
		{
			tempGetSCDPurposeString = LocaleHandler.Message((short)345);
		}
		else if(PurposeVal == 6)
		{
			tempGetSCDPurposeString = LocaleHandler.Message((short)346);
		}
		else if(PurposeVal == 7)
		{
			tempGetSCDPurposeString = LocaleHandler.Message((short)347);
		}
		else if(PurposeVal == 8)
		{
			tempGetSCDPurposeString = LocaleHandler.Message((short)376);
		}
		else
		{
			tempGetSCDPurposeString = "";
		}
		return tempGetSCDPurposeString;
	}

	/**
	 * Same as the three-argument form with NLS treated as enabled.
	 */
	public static String GetExtendedNameForSQLType(Integer nSQLType,Short nExtendedValue)
	{
		return GetExtendedNameForSQLType(nSQLType, nExtendedValue, true);
	}

	/**
	 * Gives a localized label only when nExtendedValue is nonzero. Character codes 1, 12 and -1
	 * also need bNLSEnabled, so with NLS off they always give "". Codes outside the three groups,
	 * such as 9, always give "". Null arguments throw NullPointerException on unboxing.
	 */
	public static String GetExtendedNameForSQLType(Integer nSQLType,Short nExtendedValue, boolean bNLSEnabled)
	{
		String sExtendedName = "";

		if(nSQLType == 1 || nSQLType == 12 || nSQLType == -1)
		{
			if(nExtendedValue != 0 && bNLSEnabled)
			{
				sExtendedName = LocaleHandler.Message((short)288);
			}
		}
		else if(nSQLType == -6 || nSQLType == 5 || nSQLType == 4 || nSQLType == -5)
		{
			if(nExtendedValue != 0)
			{
				sExtendedName = LocaleHandler.Message((short)285);
			}
		}
		else if(nSQLType == 10 || nSQLType == 11)
		{
			if(nExtendedValue != 0)
			{
				sExtendedName = LocaleHandler.Message((short)286);
			}
		}

		// nothing for other types

		return sExtendedName;
	}

	/**
	 * The reverse of GetExtendedNameForSQLType. The name is compared with the same message for the
	 * same group of codes, ignoring case, and a match sets the output to 1.
	 */
	public static boolean GetExtendedValueForSQLType(Integer nSQLType,String sExtendedName, RefObject<Integer> nExtendedValue)
	{
		boolean tempGetExtendedValueForSQLType = false;
		// return true if we can accept sExtendedName

		nExtendedValue.argValue = 0; // default

		if(nSQLType == 1 || nSQLType == 12 || nSQLType == -1)
		{
			if(sExtendedName.toUpperCase().equals(LocaleHandler.Message((short)288).toUpperCase()))
			{
				nExtendedValue.argValue = 1;
			}
		}
		else if(nSQLType == -6 || nSQLType == 5 || nSQLType == 4 || nSQLType == -5)
		{
			if(sExtendedName.toUpperCase().equals(LocaleHandler.Message((short)285).toUpperCase()))
			{
				nExtendedValue.argValue = 1;
			}
		}
		else if(nSQLType == 10 || nSQLType == 11)
		{
			if(sExtendedName.toUpperCase().equals(LocaleHandler.Message((short)286).toUpperCase()))
			{
				nExtendedValue.argValue = 1;
			}
		}

		// For example, type 4 with the message-285 text in any case gives 1 and true. Type 9 with
		// "X" gives 0 and false. Any type with "" gives 0 and true, because an empty name counts
		// as "no extended value".
		tempGetExtendedValueForSQLType = nExtendedValue.argValue != 0 || sExtendedName.isEmpty();

		return tempGetExtendedValueForSQLType;
	}

	public static String MakeDefaultNLSMapMsg(Integer nSQLType,String sDefaultMapName,Boolean bIsPxMode,Boolean bExtendedMode)
	{
		// Starts from message 287 and then blanks it out in PX mode, except for national codes -8,
		// -9 and -10 and for character codes in extended mode.
		String sMsg = LocaleHandler.Message((short)287);


		if(nSQLType == 1 || nSQLType == 12 || nSQLType == -1)
		{
			if(bIsPxMode && !bExtendedMode) // if not extended mode in PX mode, no message shown for NLS
			{
				sMsg = "";
			}
		}
		else if(((nSQLType != -8 && nSQLType != -9 && nSQLType != -10))) // other non-national types show no NLS message in PX mode
		{
			if(bIsPxMode)
			{
				sMsg = "";
			}
		}


		// The map name is appended in parentheses only when both the message and the map name are
		// non-empty. For example, type 4 outside PX mode with map "MAP1" gives the message
		// followed by "(MAP1)".
		if(sMsg != null && !sMsg.isEmpty() && sDefaultMapName != null && !sDefaultMapName.isEmpty())
		{
			sMsg += "(" + sDefaultMapName + ")";
		}

		return sMsg;
	}

	public static boolean IsDefaultNLSMapMsg(String sMsg)
	{
		boolean tempIsDefaultNLSMapMsg = false;
		String sDefMsg = LocaleHandler.Message((short)287);

		// Accepts both forms MakeDefaultNLSMapMsg can return: the bare message, or the message
		// followed by a parenthesised map name. A null sMsg throws NullPointerException.
		if(sMsg.startsWith(sDefMsg + "(") || sMsg.equals(
			sDefMsg))
		{
			tempIsDefaultNLSMapMsg = true;
		}
		else
		{
			tempIsDefaultNLSMapMsg = false;
		}

		return tempIsDefaultNLSMapMsg;
	}

	public static boolean SQLTypeIsChar(Integer nSQLType)
	{
		// These are the same three character codes that the extended-name and NLS methods treat as
		// one group. A null nSQLType throws NullPointerException on unboxing.
		return (nSQLType == 1 || nSQLType == 12 || nSQLType == -1);
	}
}
