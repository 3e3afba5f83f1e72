package com.ibm.iis.isf.repository;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * DatabaseType class.
 * </p>Provides a Database Type abstraction to an Information Server Framework Repository.
 * Can be used in a <code>switch</code> statement.
 */
public final class DatabaseType implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public static final int DB2 = 1;
	public static final int ORACLE = 2;
	public static final int SQLSERVER = 3;
	
	public static final DatabaseType DB2_LITERAL = new DatabaseType(DB2, "DB2", "DB2"); 
	public static final DatabaseType ORACLE_LITERAL = new DatabaseType(ORACLE, "ORACLE", "ORACLE"); 
	public static final DatabaseType SQLSERVER_LITERAL = new DatabaseType(SQLSERVER, "SQLSERVER", "SQLSERVER"); 
	
	/**
	 * The array order is the order of VALUES. VALUES is a read-only view over this array, so the
	 * array itself is never exposed.
	 */
	private static final DatabaseType[] VALUES_ARRAY = new DatabaseType[] { DB2_LITERAL, ORACLE_LITERAL, SQLSERVER_LITERAL };

	/**
	 * Provides a collection representation of the list of the enumerated values.
	 */
	public static final List<DatabaseType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Gets the enumerated value corresponding to the specified literal.
	 * @param literal - the literal of the requested enumerated value.
	 * @return the specified enumerated value if found, null otherwise.
	 */
	public static DatabaseType get(String literal) {
		
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			
			DatabaseType result = VALUES_ARRAY[i];
			// The match is made on toString(), which returns _name rather than _literal. The two
			// are equal for every constant here, so both lookups agree; a null argument returns
			// null without throwing.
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
	public static DatabaseType getByName(String name) {
		
		for (int i = 0; i < VALUES_ARRAY.length; ++i){
			
			DatabaseType result = VALUES_ARRAY[i];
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
	public static DatabaseType get(int value) {
		
		// The case labels depend on DB2, ORACLE and SQLSERVER being compile-time int constants.
		// Any other number, such as 0 or 4, falls through to null.
		switch (value) {
		
            case DatabaseType.DB2:
                return DB2_LITERAL;
            case DatabaseType.ORACLE:
                return ORACLE_LITERAL;
            case DatabaseType.SQLSERVER:
                return SQLSERVER_LITERAL;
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
	private DatabaseType(int v, String n, String l) {
		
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
