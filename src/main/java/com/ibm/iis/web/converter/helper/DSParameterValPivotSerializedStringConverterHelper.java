/*
 * Converts pivot property lists between their serialized string form and a JSON array with one
 * object per property. convertPivotSerializedStringToJSON splits the string into properties on
 * "||", cuts each property into fields on "}|{", and passes the field list to buildJSON, which
 * names the fields from one of the static key tables, chosen by how many fields there are.
 * convertPivotSerializedJSONToString goes the other way: buildPivotPropertyFieldValueStr wraps
 * each field in braces, the fields are joined with "|", and "||" ends every property. The key
 * tables are shared, read-only position maps used by both directions.
 */
package com.ibm.iis.web.converter.helper;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/**
 Represents vector value in a pivot property.  
 The serialized string looks like below in case of a vertical pivot.  
 {name}|{sqlType}|{length}|{scale}|{aggFunction}|{typeCode}|{unused}|{isPivotIndex}|{isGroupingKey}|{isPivot}
 {COL53}|{VARCHAR}|{255}|{0}|{(MAX$VARCHAR$255$0$-1)}|{12}|{0}|{0}|{0}|{1}
 Pivot properties are separated by ||.
 */
public class DSParameterValPivotSerializedStringConverterHelper {
  /**
   * Field names by position for a property with exactly ten fields, which buildJSON treats as a
   * vertical pivot.
   */
  private static String[] JSON_VERTICAL_PIVOT_KEYS = {"name", "sqlType", "length", "scale", "aggFunction", "typeCode", "unused", "isPivotIndex", "isGroupingKey", "isPivot"};
  
  /**
   * Field names by position for every other field count, so the fifth field becomes "derivation"
   * instead of "aggFunction".
   */
  private static String[] JSON_HORIZONTAL_PIVOT_KEYS = {"name", "sqlType", "length", "scale", "derivation", "typeCode", "unused", "isPivotIndex"};
  
  /**
   * Names for the "$"-separated parts of an aggregate function; "(MAX$VARCHAR$255$0$-1)" gives
   * functionName MAX, sqlType VARCHAR, length 255, scale 0 and typeCode -1.
   */
  private static String[] JSON_AGG_FUNCTION_KEYS = {"functionName", "sqlType", "length", "scale", "typeCode"};
  
  /**
   * Convert the serialized string to JSON. 
   * 
   * @param pivotSerializedString
   * @throws Exception
   */
  public JSONArray convertPivotSerializedStringToJSON(String pivotSerializedString) throws Exception {
    // A null input gives null and an empty input gives an empty array, the same as the reverse
    // conversion.
    if (pivotSerializedString == null) {
      return null;
    } else if (pivotSerializedString.length() == 0) {
      return new JSONArray();
    }
    
    // Splitting on the three-character separator leaves a "{" only at the start of the first field
    // and a "}" only at the end of the last field, and these are stripped further down.
    String separator = "}|{";
    JSONArray resultJsonArray = new JSONArray();
    
    // Drops the "||" that convertPivotSerializedJSONToString writes after every property,
    // including the last one.
    if (pivotSerializedString.endsWith("||")) {
      pivotSerializedString = pivotSerializedString.substring(0, pivotSerializedString.length() - "||".length());
    }
    
    // Pattern.quote is needed because "|" on its own is regex alternation and would split at every
    // character.
    String[] pivotProperties = pivotSerializedString.split (Pattern.quote("||"));  // Split by "||"
    
    for (int i=0; i<pivotProperties.length; i++) {
      String pivotProperty = pivotProperties[i];
      ArrayList<String> pivotPropertyFieldValues = new ArrayList<String>();
      String pivotPropertyFieldVal = "";
      
      // Each pass removes one field from the front of the remaining text and stops when the text
      // is used up.
      while (pivotProperty.length() > 0) {
        int index = pivotProperty.indexOf(separator);
        if (index == -1) {
          pivotPropertyFieldVal = pivotProperty;
          pivotProperty = "";
          
        } else if (index == 0) {  // The pivotProperty starts with "}|{" - that means the current field value is empty
          pivotPropertyFieldVal = "";
          pivotProperty = pivotProperty.substring(pivotPropertyFieldVal.length() + separator.length());
          
        } else {
          pivotPropertyFieldVal = pivotProperty.substring(0, index);
          pivotProperty = pivotProperty.substring(pivotPropertyFieldVal.length() + separator.length());
        }
        
        // Only the ends of a property keep a brace, so "{COL53}|{VARCHAR}" gives the fields
        // "COL53" and "VARCHAR". Because this is an else-if, a single-field property "{X}" loses
        // only its "{".
        if (pivotPropertyFieldVal.startsWith("{")) {
          pivotPropertyFieldVal = pivotPropertyFieldVal.substring(1);
        } else if (pivotPropertyFieldVal.endsWith("}")) {
          pivotPropertyFieldVal = pivotPropertyFieldVal.substring(0, pivotPropertyFieldVal.length() - 1);
        }
        
        pivotPropertyFieldValues.add(pivotPropertyFieldVal);
      }
      
      resultJsonArray.put(buildJSON(pivotPropertyFieldValues));
    }
    
    return resultJsonArray;
  }
  
  private JSONObject buildJSON(ArrayList<String> pivotPropertyFieldValues) throws Exception {
    JSONObject resultJson = new JSONObject();
    if (pivotPropertyFieldValues == null || pivotPropertyFieldValues.size() == 0) {
      return resultJson;
    }
    
    // The layout is chosen only by the field count. Ten fields map to the vertical keys, and any
    // other count is mapped by position to the eight horizontal keys.
    boolean isVerticalPivot = pivotPropertyFieldValues.size() == 10;
    
    if (isVerticalPivot) {
      for (int i=0; i<pivotPropertyFieldValues.size(); i++) {
        resultJson.put(JSON_VERTICAL_PIVOT_KEYS[i], pivotPropertyFieldValues.get(i));
      }
      
      String aggFunction = resultJson.getString("aggFunction");
      // An empty "{}" aggregate is removed from the object, so on the way back has("aggFunction")
      // is false and "{}" is written again.
      if (aggFunction.length() == 0) {
        resultJson.remove("aggFunction");
      } else {
        // Removes the enclosing parentheses and then splits on a literal "$" into the aggregate
        // keys.
        aggFunction = aggFunction.substring(1, aggFunction.length()-1);
        String[] aggFunctionFields = aggFunction.split(Pattern.quote("$"));
        
        JSONObject aggFunctionJson = new JSONObject();
        for (int i=0; i<aggFunctionFields.length; i++) {
          aggFunctionJson.put(JSON_AGG_FUNCTION_KEYS[i], aggFunctionFields[i]);
        }
        
        resultJson.put("aggFunction", aggFunctionJson);
      }
    } else {
      for (int i=0; i<pivotPropertyFieldValues.size(); i++) {
        resultJson.put(JSON_HORIZONTAL_PIVOT_KEYS[i], pivotPropertyFieldValues.get(i));
      }
      
      // In case of a hz. pivot - remove "derivation" if it is ""
      String derivation = resultJson.getString("derivation");
      if (derivation.length() == 0) {
        resultJson.remove("derivation");
      }
    }
    
    return resultJson;
  }
  
  /**
   * Rebuilds the "{value}|{value}..." form, ending each property with "||". Vertical objects give
   * ten fields. Horizontal ones stop after isPivotIndex with eight, so they are parsed back with
   * the horizontal keys.
   */
  public String convertPivotSerializedJSONToString(JSONArray  pivotSerializedJsonArray) throws Exception {
    StringBuffer rstPivotSerializedStr = new StringBuffer();
    if (pivotSerializedJsonArray == null) {
      return null;
    } else if (pivotSerializedJsonArray.length() == 0) {
      return "";
    }
    
    for (int i=0; i<pivotSerializedJsonArray.length(); i++) {
      JSONObject pivotPropertyJson = pivotSerializedJsonArray.getJSONObject(i);
      
      rstPivotSerializedStr.append(buildPivotPropertyFieldValueStr(pivotPropertyJson, "name"));
      rstPivotSerializedStr.append("|");
        
      rstPivotSerializedStr.append(buildPivotPropertyFieldValueStr(pivotPropertyJson, "sqlType"));
      rstPivotSerializedStr.append("|");
        
      rstPivotSerializedStr.append(buildPivotPropertyFieldValueStr(pivotPropertyJson, "length"));
      rstPivotSerializedStr.append("|");
        
      rstPivotSerializedStr.append(buildPivotPropertyFieldValueStr(pivotPropertyJson, "scale"));
      rstPivotSerializedStr.append("|");
      // The fifth field is taken from the aggFunction object if there is one, otherwise from
      // derivation, otherwise it is written as an empty "{}".
      if (pivotPropertyJson.has("aggFunction")) {
        rstPivotSerializedStr.append(buildPivotPropertyFieldValueStr(pivotPropertyJson, "aggFunction"));
      } else if (pivotPropertyJson.has("derivation")) {
        rstPivotSerializedStr.append(buildPivotPropertyFieldValueStr(pivotPropertyJson, "derivation"));
      } else {
        rstPivotSerializedStr.append("{");
        rstPivotSerializedStr.append("}");
      }
      rstPivotSerializedStr.append("|");
        
      rstPivotSerializedStr.append(buildPivotPropertyFieldValueStr(pivotPropertyJson, "typeCode"));
      rstPivotSerializedStr.append("|");
        
      rstPivotSerializedStr.append(buildPivotPropertyFieldValueStr(pivotPropertyJson, "unused"));
      rstPivotSerializedStr.append("|");
      
      rstPivotSerializedStr.append(buildPivotPropertyFieldValueStr(pivotPropertyJson, "isPivotIndex"));
      
      // isGroupingKey is present only in ten-field objects, and both of the trailing vertical
      // fields are written when it is found.
      if (pivotPropertyJson.has("isGroupingKey")) {
        rstPivotSerializedStr.append("|");
        rstPivotSerializedStr.append(buildPivotPropertyFieldValueStr(pivotPropertyJson, "isGroupingKey"));
        
        rstPivotSerializedStr.append("|");
        rstPivotSerializedStr.append(buildPivotPropertyFieldValueStr(pivotPropertyJson, "isPivot"));
      }
      // Pivot properties are separated by "||"
      rstPivotSerializedStr.append("||");
    }
    return rstPivotSerializedStr.toString();
  }
  
  /**
   * Wraps one field in braces. aggFunction is rebuilt as
   * "(functionName$sqlType$length$scale$typeCode)", which reverses the split done in buildJSON.
   */
  private String buildPivotPropertyFieldValueStr(JSONObject pivotPropertyJson, String fieldName) throws Exception {
    StringBuffer pivotPropertyFieldStr = new StringBuffer();
    pivotPropertyFieldStr.append("{");
    if (fieldName.equals("aggFunction")) {
      if (pivotPropertyJson.has("aggFunction")) {
        JSONObject aggFunctionJson = pivotPropertyJson.getJSONObject("aggFunction");
        StringBuffer aggFunctionStr = new StringBuffer();
        aggFunctionStr.append("(");
        aggFunctionStr.append(aggFunctionJson.get("functionName"));
        aggFunctionStr.append("$");
        aggFunctionStr.append(aggFunctionJson.get("sqlType"));
        aggFunctionStr.append("$");
        aggFunctionStr.append(aggFunctionJson.get("length"));
        aggFunctionStr.append("$");
        aggFunctionStr.append(aggFunctionJson.get("scale"));
        aggFunctionStr.append("$");
        aggFunctionStr.append(aggFunctionJson.get("typeCode"));
        aggFunctionStr.append(")");
        pivotPropertyFieldStr.append(aggFunctionStr.toString());
      }
    } else {
      pivotPropertyFieldStr.append(pivotPropertyJson.get(fieldName));
    }
    pivotPropertyFieldStr.append("}");
    
    return pivotPropertyFieldStr.toString();
  }

}
