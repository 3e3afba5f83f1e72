package com.ibm.iis.isf.repository;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Script Type class.
 * </p>Provides the different script types that can be stored as templates in an 
 * Information Server Framework Repository.
 * Can be used in a <code>switch</code> statement.<br><b>Understanding how these scripts are used is crucial before attempting to manage them.</b>
 */
public final class ScriptType {

	/**
	 * Script type constants to be used in <code>switch</code> statements.
	 */
	public static final int DB_CREATION						= 1;
	public static final int USER_CREATION					= 2;
	public static final int DB_CONFIG						= 3;
	public static final int USER_CONFIG						= 4;
	public static final int TABLESPACE_CREATION				= 5;
	public static final int TABLESPACE_CONFIG				= 6;
	public static final int TABLE_CREATION					= 7;
	public static final int TABLE_DROP						= 8;
	public static final int CUSTOM							= 9;
	public static final int SCHEMA_UPGRADE					= 10;
	public static final int USER_REMOVAL                    = 11;
	public static final int FUNCTION_REMOVAL				= 12;
	public static final int SCHEMA_REMOVAL                  = 13;
	public static final int DB_REMOVAL                      = 14;
	

	/**
	 * Enumerated values.
	 */
	public static final ScriptType DB_CREATION_LITERAL                  = new ScriptType(DB_CREATION, "DB_CREATION", "DB_CREATION");
	public static final ScriptType USER_CREATION_LITERAL				= new ScriptType(USER_CREATION, "USER_CREATION", "USER_CREATION");
	public static final ScriptType DB_CONFIG_LITERAL                    = new ScriptType(DB_CONFIG, "DB_CONFIG", "DB_CONFIG");
	public static final ScriptType USER_CONFIG_LITERAL                  = new ScriptType(USER_CONFIG, "USER_CONFIG", "USER_CONFIG");
	public static final ScriptType TABLESPACE_CREATION_LITERAL 			= new ScriptType(TABLESPACE_CREATION, "TABLESPACE_CREATION", "TABLESPACE_CREATION");
	public static final ScriptType TABLESPACE_CONFIG_LITERAL            = new ScriptType(TABLESPACE_CONFIG, "TABLESPACE_CONFIG", "TABLESPACE_CONFIG");
	public static final ScriptType TABLE_CREATION_LITERAL               = new ScriptType(TABLE_CREATION, "TABLE_CREATION", "TABLE_CREATION");
	public static final ScriptType TABLE_DROP_LITERAL                   = new ScriptType(TABLE_DROP, "TABLE_DROP", "TABLE_DROP");
	public static final ScriptType CUSTOM_LITERAL                       = new ScriptType(CUSTOM, "CUSTOM", "CUSTOM");
	public static final ScriptType SCHEMA_UPGRADE_LITERAL               = new ScriptType(SCHEMA_UPGRADE, "SCHEMA_UPGRADE", "SCHEMA_UPGRADE");
	public static final ScriptType USER_REMOVAL_LITERAL				    = new ScriptType(USER_REMOVAL, "USER_REMOVAL", "USER_REMOVAL");
	public static final ScriptType FUNCTION_REMOVAL_LITERAL				= new ScriptType(FUNCTION_REMOVAL, "FUNCTION_REMOVAL", "FUNCTION_REMOVAL");
	/**
	 * Every name and literal repeats its constant's identifier, so get(String) and getByName match
	 * the same strings.
	 */
	public static final ScriptType SCHEMA_REMOVAL_LITERAL				= new ScriptType(SCHEMA_REMOVAL, "SCHEMA_REMOVAL", "SCHEMA_REMOVAL");
	public static final ScriptType DB_REMOVAL_LITERAL				    = new ScriptType(DB_REMOVAL, "DB_REMOVAL", "DB_REMOVAL");
	
	
	/**
	 * The order follows the int values from 1 to 14 and is the order that VALUES exposes. A new
	 * type needs an int constant, a literal, an entry here and a case in get(int), or one of the
	 * lookups will miss it.
	 */
	private static final ScriptType[] VALUES_ARRAY = new ScriptType[] {
		DB_CREATION_LITERAL,
		USER_CREATION_LITERAL,
		DB_CONFIG_LITERAL,
		USER_CONFIG_LITERAL,
		TABLESPACE_CREATION_LITERAL,
		TABLESPACE_CONFIG_LITERAL,
		TABLE_CREATION_LITERAL,
		TABLE_DROP_LITERAL,
		CUSTOM_LITERAL,
		SCHEMA_UPGRADE_LITERAL,
		USER_REMOVAL_LITERAL,
		FUNCTION_REMOVAL_LITERAL,
		SCHEMA_REMOVAL_LITERAL,
		DB_REMOVAL_LITERAL
	};

	/**
	 * The unmodifiable list of enumerated values.
	 */
	public static final List<ScriptType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Gets the enumerated value corresponding to the specified literal.
	 * @param literal - the literal of the requested enumerated value.
	 * @return the specified enumerated value if found, null otherwise.
	 */
	public static ScriptType get(String literal) {
		
		// Compares through toString(), which returns _name, so this behaves the same as getByName.
		// For example, "CUSTOM" returns CUSTOM_LITERAL, while "custom" or null returns null.
		for (int i = 0; i < VALUES_ARRAY.length; ++i){
			ScriptType result = VALUES_ARRAY[i];
			if (result.toString().equals(literal))
				return result;
		}
		return null;
	}

	/**
	 * Gets the enumerated value corresponding to the specified name.
	 * @param name - the name of the requested enumerated value.
	 * @return the specified enumerated value if found, null otherwise.
	 */
	public static ScriptType getByName(String name) {
		
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			ScriptType result = VALUES_ARRAY[i];
			if (result.getName().equals(name))
				return result;
		}
		return null;
	}

	/**
	 * Gets the enumerated value corresponding to the specified integer value.
	 * @param value - the integer value of the requested enumerated value.
	 * @return the specified enumerated value if found, null otherwise.
	 */
	public static ScriptType get(int value) {
		
		// Only the numbers 1 to 14 map to a type; anything else, including 0 or a negative number,
		// returns null, so callers must check for null.
		switch (value) {
	        case DB_CREATION:
	            return DB_CREATION_LITERAL;
			case USER_CREATION:
				return USER_CREATION_LITERAL;
			case DB_CONFIG:
				return DB_CONFIG_LITERAL;
			case USER_CONFIG:
				return USER_CONFIG_LITERAL;
			case TABLESPACE_CREATION:
				return TABLESPACE_CREATION_LITERAL;
			case TABLESPACE_CONFIG:
				return TABLESPACE_CONFIG_LITERAL;
			case TABLE_CREATION:
				return TABLE_CREATION_LITERAL;
			case TABLE_DROP:
				return TABLE_DROP_LITERAL;
			case CUSTOM:
				return CUSTOM_LITERAL;
			case SCHEMA_UPGRADE:
				return SCHEMA_UPGRADE_LITERAL;
			case USER_REMOVAL:
				return USER_REMOVAL_LITERAL;
			case FUNCTION_REMOVAL:
				return FUNCTION_REMOVAL_LITERAL;
			case SCHEMA_REMOVAL:
				return SCHEMA_REMOVAL_LITERAL;
			case DB_REMOVAL:
				return DB_REMOVAL_LITERAL;
		}
		return null;
	}

	/**
	 * Gets the integer value of the enumerated value.
	 * @return integer value.
	 */
	public int getValue() {
		
		return _value;
	}

	/**
	 * Gets the name of the enumerated value.
	 * @return enumerated value name.
	 */
	public String getName() {
		
		return _name;
	}

	/**
	 * Gets the literal of the enumerated value.
	 * @return enumerated value literal.
	 */
	public String getLiteral() {
		
		return _literal;
	}
	
	/**
	 * Only this bean can create enumerated values for this type.
	 */
	private ScriptType(int v, String n, String l) {
		_value = v;
		_name = n;
		_literal = l;
	}

	/**
	 *  Fields to holding the values of the corresponding attributes in the internal implementation.
	 */
	private int _value;
	private String _name;
	private String _literal;

	/**
	 * Gets a String representation of this.
	 * @return the enumerated value name.
	 */
	@Override
	public String toString() {
		
		return _name;
	}
}
