/*
 * Defines a fixed set of tools that use the metadata repository, as a type-safe enumeration built
 * from a final class with a private constructor. Each int constant is paired with exactly one
 * shared Tool instance that holds that value, a name and a literal. Lookups by string scan
 * VALUES_ARRAY in declaration order, and lookup by int uses a switch. No other instances can be
 * created, so the seven literals can be compared by reference.
 */
package com.ibm.iis.isf.repository;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Defines the kind of tool, that is using the metadata repository.
 */
public final class Tool {
  public static final int METADATA_SERVER = 1;

  public static final int METADATA_ASSET_MANAGER = 2;

  public static final int DATASTAGE = 3;

  public static final int STANDARDIZATION_RULES_DESIGNER = 4;

  public static final int DATA_QUALITY_CONSOLE = 5;

  public static final int INFORMATION_ANALYZER = 6;

  public static final int GLOBAL = 7;

  public static final Tool METADATA_SERVER_LITERAL = new Tool(METADATA_SERVER, "MetadataServer", "MetadataServer");

  public static final Tool METADATA_ASSET_MANAGER_LITERAL = new Tool(METADATA_ASSET_MANAGER, "MetadataAssetManager", "MetadataAssetManager");

  public static final Tool DATASTAGE_LITERAL = new Tool(DATASTAGE, "DataStage", "DataStage");

  public static final Tool STANDARDIZATION_RULES_DESIGNER_LITERAL = new Tool(STANDARDIZATION_RULES_DESIGNER, "StandardizationRulesDesigner", "StandardizationRulesDesigner");

  public static final Tool DATA_QUALITY_CONSOLE_LITERAL = new Tool(DATA_QUALITY_CONSOLE, "DataQualityConsole", "DataQualityConsole");

  public static final Tool INFORMATION_ANALYZER_LITERAL = new Tool(INFORMATION_ANALYZER, "InformationAnalyzer", "InformationAnalyzer");

  public static final Tool GLOBAL_LITERAL = new Tool(GLOBAL, "Global", "Global");

  /**
   * Matches against toString(), which returns the name rather than the literal; for every constant
   * here the two strings are identical. Returns the first match, or null when nothing matches, for
   * example get("Foo").
   */
  public static Tool get(String literal) {
    for (int i = 0; i < VALUES_ARRAY.length; ++i) {
      Tool result = VALUES_ARRAY[i];
      if (result.toString().equals(literal)) {
        return result;
      }
    }
    return null;
  }

  /**
   * Linear scan by name with the same first-match and null-on-miss behaviour as get(String).
   */
  public static Tool getByName(String name) {
    for (int i = 0; i < VALUES_ARRAY.length; ++i) {
      Tool result = VALUES_ARRAY[i];
      if (result.getName().equals(name)) {
        return result;
      }
    }
    return null;
  }

  /**
   * Only the values 1 through 7 map to a literal; any other int, such as 0 or 8, falls out of the
   * switch and returns null.
   */
  public static Tool get(int value) {
    switch (value) {
      case METADATA_SERVER: return METADATA_SERVER_LITERAL;
      case METADATA_ASSET_MANAGER: return METADATA_ASSET_MANAGER_LITERAL;
      case DATASTAGE: return DATASTAGE_LITERAL;
      case STANDARDIZATION_RULES_DESIGNER: return STANDARDIZATION_RULES_DESIGNER_LITERAL;
      case DATA_QUALITY_CONSOLE: return DATA_QUALITY_CONSOLE_LITERAL;
      case INFORMATION_ANALYZER: return INFORMATION_ANALYZER_LITERAL;
      case GLOBAL: return GLOBAL_LITERAL;
    }
    return null;
  }

  /**
   * Must stay declared after the literal constants: static fields initialise in textual order, so
   * moving this array above them would fill it with nulls and break both string lookups and
   * VALUES.
   */
  private static final Tool[] VALUES_ARRAY = new Tool[]
    {    
      METADATA_SERVER_LITERAL,
      METADATA_ASSET_MANAGER_LITERAL,
      DATASTAGE_LITERAL,
      STANDARDIZATION_RULES_DESIGNER_LITERAL,
      DATA_QUALITY_CONSOLE_LITERAL,
      INFORMATION_ANALYZER_LITERAL,
      GLOBAL_LITERAL,
    };

  /**
   * Read-only list view backed by VALUES_ARRAY, in the same order as the array.
   */
  public static final List<Tool> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));


  /**
   * Assigned only by the private constructor and never changed afterwards.
   */
  private int _value;
  private String _name;
  private String _literal;

  public int getValue()
  {
    return _value;
  }
  public String getName()
  {
    return _name;
  }

  public String getLiteral()
  {
    return _literal;
  }

  private Tool(int value, String name, String literal)
  {
    _value = value;
    _name = name;
    _literal = literal;
  }

  public String toString()
  {
    return _name;
  }

}
