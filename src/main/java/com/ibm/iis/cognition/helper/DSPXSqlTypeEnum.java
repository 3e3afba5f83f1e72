package com.ibm.iis.cognition.helper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

/**
 * A representation of the literals of the enumeration '
 * <em><b>Sql Type Enum</b></em>', and utility methods for working with them.
 */
public final class DSPXSqlTypeEnum extends AbstractEnumerator {
  
  /**
   * Integer codes for the SQL types; several names below share one code, so get(int) returns only
   * one literal per code.
   */
  public static final int UNKNOWN = 0;
  public static final int CHAR = 1;
  public static final int NUMERIC = 2;
  public static final int DECIMAL = 3;
  public static final int INTEGER = 4;
  public static final int SMALLINT = 5;
  
  public static final int FLOAT = 6;
  public static final int REAL = 7;
  public static final int DOUBLE = 8;
  public static final int DATE = 9;
  public static final int TIME = 10;
  public static final int TIMESTAMP = 11;
  public static final int VARCHAR = 12;
  public static final int LONGVARCHAR = -1;
  public static final int BINARY = -2;
  public static final int VARBINARY = -3;
  public static final int LONGVARBINARY = -4;
  public static final int BIGINT = -5;
  public static final int TINYINT = -6;
  public static final int BIT = -7;
  public static final int WCHAR = -8;
  public static final int WVARCHAR = -9;
  /**
   * Same value as WVARCHAR, so get(int) with -9 always yields WVARCHAR_LITERAL.
   */
  public static final int VARGRAPHIC = -9;
  public static final int WLONGVARCHAR = -10;
  /**
   * Same value as WLONGVARCHAR, so get(int) with -10 always yields WLONGVARCHAR_LITERAL.
   */
  public static final int LONGVARGRAPHIC = -10;
  

  /**
   * The '<em><b>UNKNOWN</b></em>' literal value.
   * 
   * @see #UNKNOWN
   */
  public static final DSPXSqlTypeEnum UNKNOWN_LITERAL = new DSPXSqlTypeEnum(
      UNKNOWN, "UNKNOWN", "UNKNOWN");

  /**
   * The '<em><b>CHAR</b></em>' literal value.
   * 
   * @see #CHAR
   */
  public static final DSPXSqlTypeEnum CHAR_LITERAL = new DSPXSqlTypeEnum(CHAR,
      "CHAR", "CHAR");

  /**
   * The '<em><b>NUMERIC</b></em>' literal value.
   * 
   * @see #NUMERIC
   */
  public static final DSPXSqlTypeEnum NUMERIC_LITERAL = new DSPXSqlTypeEnum(
      NUMERIC, "NUMERIC", "NUMERIC");

  /**
   * The '<em><b>DECIMAL</b></em>' literal value.
   * 
   * @see #DECIMAL
   */
  public static final DSPXSqlTypeEnum DECIMAL_LITERAL = new DSPXSqlTypeEnum(
      DECIMAL, "DECIMAL", "DECIMAL");

  /**
   * The '<em><b>INTEGER</b></em>' literal value.
   * 
   * @see #INTEGER
   */
  public static final DSPXSqlTypeEnum INTEGER_LITERAL = new DSPXSqlTypeEnum(
      INTEGER, "INTEGER", "INTEGER");

  /**
   * The '<em><b>SMALLINT</b></em>' literal value.
   * 
   * @see #SMALLINT
   */
  public static final DSPXSqlTypeEnum SMALLINT_LITERAL = new DSPXSqlTypeEnum(
      SMALLINT, "SMALLINT", "SMALLINT");

  /**
   * The '<em><b>FLOAT</b></em>' literal value.
   * 
   * @see #FLOAT
   */
  public static final DSPXSqlTypeEnum FLOAT_LITERAL = new DSPXSqlTypeEnum(FLOAT,
      "FLOAT", "FLOAT");

  /**
   * The '<em><b>REAL</b></em>' literal value.
   * 
   * @see #REAL
   */
  public static final DSPXSqlTypeEnum REAL_LITERAL = new DSPXSqlTypeEnum(REAL,
      "REAL", "REAL");

  /**
   * The '<em><b>DOUBLE</b></em>' literal value.
   * 
   * @see #DOUBLE
   */
  public static final DSPXSqlTypeEnum DOUBLE_LITERAL = new DSPXSqlTypeEnum(
      DOUBLE, "DOUBLE", "DOUBLE");

  /**
   * The '<em><b>DATE</b></em>' literal value.
   * 
   * @see #DATE
   */
  public static final DSPXSqlTypeEnum DATE_LITERAL = new DSPXSqlTypeEnum(DATE,
      "DATE", "DATE");

  /**
   * The '<em><b>TIME</b></em>' literal value.
   * 
   * @see #TIME
   */
  public static final DSPXSqlTypeEnum TIME_LITERAL = new DSPXSqlTypeEnum(TIME,
      "TIME", "TIME");

  /**
   * The '<em><b>TIMESTAMP</b></em>' literal value.
   * 
   * @see #TIMESTAMP
   */
  public static final DSPXSqlTypeEnum TIMESTAMP_LITERAL = new DSPXSqlTypeEnum(
      TIMESTAMP, "TIMESTAMP", "TIMESTAMP");

  /**
   * The '<em><b>VARCHAR</b></em>' literal value.
   * 
   * @see #VARCHAR
   */
  public static final DSPXSqlTypeEnum VARCHAR_LITERAL = new DSPXSqlTypeEnum(
      VARCHAR, "VARCHAR", "VARCHAR");

  /**
   * The '<em><b>LONGVARCHAR</b></em>' literal value.
   * 
   * @see #LONGVARCHAR
   */
  public static final DSPXSqlTypeEnum LONGVARCHAR_LITERAL = new DSPXSqlTypeEnum(
      LONGVARCHAR, "LONGVARCHAR", "LONGVARCHAR");

  /**
   * The '<em><b>BINARY</b></em>' literal value.
   * 
   * @see #BINARY
   */
  public static final DSPXSqlTypeEnum BINARY_LITERAL = new DSPXSqlTypeEnum(
      BINARY, "BINARY", "BINARY");
  
  /**
   * The '<em><b>BYTE</b></em>' literal value, sharing the BINARY code.
   * 
   * @see #BINARY
   */
  public static final DSPXSqlTypeEnum BYTE_LITERAL = new DSPXSqlTypeEnum(
      BINARY, "BYTE", "BYTE");
  
  /**
   * The '<em><b>VARBINARY</b></em>' literal value.
   * 
   * @see #VARBINARY
   */
  public static final DSPXSqlTypeEnum VARBINARY_LITERAL = new DSPXSqlTypeEnum(
      VARBINARY, "VARBINARY", "VARBINARY");

  /**
   * The '<em><b>VARBYTE</b></em>' literal value, sharing the VARBINARY code.
   * 
   * @see #VARBINARY
   */
  public static final DSPXSqlTypeEnum VARBYTE_LITERAL = new DSPXSqlTypeEnum(
      VARBINARY, "VARBYTE", "VARBYTE");
  /**
   * The '<em><b>LONGVARBINARY</b></em>' literal value.
   * 
   * @see #LONGVARBINARY
   */
  public static final DSPXSqlTypeEnum LONGVARBINARY_LITERAL = new DSPXSqlTypeEnum(
      LONGVARBINARY, "LONGVARBINARY", "LONGVARBINARY");

  /**
   * The '<em><b>BIGINT</b></em>' literal value.
   */
  public static final DSPXSqlTypeEnum BIGINT_LITERAL = new DSPXSqlTypeEnum(
      BIGINT, "BIGINT", "BIGINT");

  /**
   * The '<em><b>TINYINT</b></em>' literal value.
   * 
   * @see #TINYINT
   */
  public static final DSPXSqlTypeEnum TINYINT_LITERAL = new DSPXSqlTypeEnum(
      TINYINT, "TINYINT", "TINYINT");
  /**
   * The '<em><b>BYTEINT</b></em>' literal value, sharing the TINYINT code.
   * 
   * @see #TINYINT
   */
  public static final DSPXSqlTypeEnum BYTEINT_LITERAL = new DSPXSqlTypeEnum(
      TINYINT, "BYTEINT", "BYTEINT");

  /**
   * The '<em><b>BIT</b></em>' literal value.
   * 
   * @see #BIT
   */
  public static final DSPXSqlTypeEnum BIT_LITERAL = new DSPXSqlTypeEnum(BIT,
      "BIT", "BIT");

  /**
   * The '<em><b>WCHAR</b></em>' literal value.
   * 
   * @see #WCHAR
   */
  public static final DSPXSqlTypeEnum WCHAR_LITERAL = new DSPXSqlTypeEnum(
      WCHAR, "WCHAR", "WCHAR");

  /**
   * The '<em><b>GRAPHIC</b></em>' literal value, sharing the WCHAR code.
   * 
   * @see #WCHAR
   */
  public static final DSPXSqlTypeEnum GRAPHIC_LITERAL = new DSPXSqlTypeEnum(
      WCHAR, "GRAPHIC", "GRAPHIC");
  
  /**
   * The '<em><b>WVARCHAR</b></em>' literal value.
   * 
   * @see #WVARCHAR
   */
  public static final DSPXSqlTypeEnum WVARCHAR_LITERAL = new DSPXSqlTypeEnum(
      WVARCHAR, "WVARCHAR", "WVARCHAR");

  /**
   * The '<em><b>VARGRAPHIC</b></em>' literal value.
   * 
   * @see #VARGRAPHIC
   */
  public static final DSPXSqlTypeEnum VARGRAPHIC_LITERAL = new DSPXSqlTypeEnum(
      VARGRAPHIC, "VARGRAPHIC", "VARGRAPHIC");

  /**
   * The '<em><b>WLONGVARCHAR</b></em>' literal value.
   * 
   * @see #WLONGVARCHAR
   */
  public static final DSPXSqlTypeEnum WLONGVARCHAR_LITERAL = new DSPXSqlTypeEnum(
      WLONGVARCHAR, "WLONGVARCHAR", "WLONGVARCHAR");

  /**
   * The '<em><b>LONGVARGRAPHIC</b></em>' literal value.
   * 
   * @see #LONGVARGRAPHIC
   */
  public static final DSPXSqlTypeEnum LONGVARGRAPHIC_LITERAL = new DSPXSqlTypeEnum(
      LONGVARGRAPHIC, "LONG VARGRAPHIC", "LONG VARGRAPHIC");
  
  /**
   * Declared after the other literals but before GUID_LITERAL, which must read it during static
   * initialisation.
   */
  public static final int GUID = -11;

  /**
   * The '<em><b>GUID</b></em>' literal value.
   * 
   * @see #GUID
   */
  public static final DSPXSqlTypeEnum GUID_LITERAL = new DSPXSqlTypeEnum(
      GUID, "GUID", "GUID");

  /**
   * An array of all the '<em><b>Sql Type Enum</b></em>' enumerators.
   */
  private static final DSPXSqlTypeEnum[] VALUES_ARRAY = new DSPXSqlTypeEnum[] {
      UNKNOWN_LITERAL, CHAR_LITERAL, NUMERIC_LITERAL, DECIMAL_LITERAL,
      INTEGER_LITERAL, SMALLINT_LITERAL, FLOAT_LITERAL, REAL_LITERAL,
      DOUBLE_LITERAL, DATE_LITERAL, TIME_LITERAL, TIMESTAMP_LITERAL,
      VARCHAR_LITERAL, LONGVARCHAR_LITERAL, BINARY_LITERAL, BYTE_LITERAL, VARBINARY_LITERAL, VARBYTE_LITERAL,
      LONGVARBINARY_LITERAL, BIGINT_LITERAL, TINYINT_LITERAL, BYTEINT_LITERAL,BIT_LITERAL, WCHAR_LITERAL,GRAPHIC_LITERAL,
      WVARCHAR_LITERAL, VARGRAPHIC_LITERAL, WLONGVARCHAR_LITERAL, LONGVARGRAPHIC_LITERAL, GUID_LITERAL, };

  /**
   * A public read-only list of all the '<em><b>Sql Type Enum</b></em>'
   * enumerators.
   */
  public static final List VALUES = Collections.unmodifiableList(Arrays
      .asList(VALUES_ARRAY));

  /**
   * Returns the '<em><b>Sql Type Enum</b></em>' literal with the specified
   * literal value.
   */
  public static DSPXSqlTypeEnum get(String literal) {
    // Linear search in array order, so for shared codes the first listed literal wins; returns
    // null for an unknown or null literal.
    for (int i = 0; i < VALUES_ARRAY.length; ++i) {
      DSPXSqlTypeEnum result = VALUES_ARRAY[i];
      if (result.toString().equals(literal)) {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the '<em><b>Sql Type Enum</b></em>' literal with the specified
   * name.
   */
  public static DSPXSqlTypeEnum getByName(String name) {
    // Matches on name, which differs from the literal text for none of these entries, so it
    // behaves like get(String); null when absent.
    for (int i = 0; i < VALUES_ARRAY.length; ++i) {
      DSPXSqlTypeEnum result = VALUES_ARRAY[i];
      if (result.getName().equals(name)) {
        return result;
      }
    }
    return null;
  }

  /**
   * Returns the '<em><b>Sql Type Enum</b></em>' literal with the specified
   * integer value.
   */
  public static DSPXSqlTypeEnum get(int value) {
    // Aliases such as BYTE, VARBYTE, BYTEINT, GRAPHIC, VARGRAPHIC and LONGVARGRAPHIC are never
    // returned here; unlisted codes give null.
    switch (value) {
    case UNKNOWN:
      return UNKNOWN_LITERAL;
    case CHAR:
      return CHAR_LITERAL;
    case NUMERIC:
      return NUMERIC_LITERAL;
    case DECIMAL:
      return DECIMAL_LITERAL;
    case INTEGER:
      return INTEGER_LITERAL;
    case SMALLINT:
      return SMALLINT_LITERAL;
    case FLOAT:
      return FLOAT_LITERAL;
    case REAL:
      return REAL_LITERAL;
    case DOUBLE:
      return DOUBLE_LITERAL;
    case DATE:
      return DATE_LITERAL;
    case TIME:
      return TIME_LITERAL;
    case TIMESTAMP:
      return TIMESTAMP_LITERAL;
    case VARCHAR:
      return VARCHAR_LITERAL;
    case LONGVARCHAR:
      return LONGVARCHAR_LITERAL;
    case BINARY:
      return BINARY_LITERAL;
    case VARBINARY:
      return VARBINARY_LITERAL;
    case LONGVARBINARY:
      return LONGVARBINARY_LITERAL;
    // Returns BIGINT_LITERAL, whose stored value is the BIGINT code.
    case BIGINT:
      return BIGINT_LITERAL;
    case TINYINT:
      return TINYINT_LITERAL;
    case BIT:
      return BIT_LITERAL;
    case WCHAR:
      return WCHAR_LITERAL;
    case WVARCHAR:
      return WVARCHAR_LITERAL;
    case WLONGVARCHAR:
      return WLONGVARCHAR_LITERAL;
    case GUID:
    	return GUID_LITERAL;
    }
    return null;
  }

  /**
   * Only this class can construct instances.
   */
  private DSPXSqlTypeEnum(int value, String name, String literal) {
    super(value, name, literal);
  }

}
