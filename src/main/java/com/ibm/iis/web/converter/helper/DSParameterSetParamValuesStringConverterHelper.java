package com.ibm.iis.web.converter.helper;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/*
 A parameter set can have "Values" - values for the parameters
 this can have 1 or more objects in it. The following diagram shows the structure of a
 Parameter set and its Values.
 Connection related values contain only one occurrence.

   PARAM SET NAME
  "Values":[			-- shows the sub object inside a param set "Values" JSON array
    { 								-- start of a "Values" sub object of a paramset
      "CONNECTION_NAME":[   -- first value is the name of the connection
				                -- subsequent values in the JSON array are parameter values
        {"$APT_AUTOGEN_BLOCK":""},
        {"$APT_AUTOGEN_DELIM":""},
        ...
      ]
    },
    { 								                         -- 2nd "Values" object for the parameter set
      "Batch 1":[             -- this is a stage level value with Batch
         {"$APT_ALLOCATION_NODE":""},
         {"$APT_AUTOGEN_DELIM":""},
         ...
      ]
    }
  ]
 */
public class DSParameterSetParamValuesStringConverterHelper {

  public DSParameterSetParamValuesStringConverterHelper() {

  }

  /**
   * Convert the param values string to JSON.
   *
   * Each entry starts with the schema or batch name, followed by the
   * PARAMETER=VALUE pairs, all separated by \\(1c).
   * When the string contains batch values, the entries are separated by *.
   * EXAMPLE connection related parameter set values
   * CONNECTION_NAME\\(1c)$APT_AUTOGEN_BLOCK=\\(1c)$APT_AUTOGEN_DELIM=\\(1c)$APT_ORACLE_LOAD_OPTIONS=OPTIONS(DIRECT=TRUE, PARALLEL=FALSE)
   * EXAMPLE batch related parameter set values
   * Batch 1\\(1c)$APT_AUTOGEN_DELIM=\\(1c)$APT_MONITOR_MINTIME=
   *
   * @param paramValuesString
   * @throws Exception
   */
  public JSONArray convertParamValuesStringToJSON(String paramValuesString) throws Exception{
    LinkedHashMap<String, JSONArray> resultJsonHashMap = null;
    JSONArray resultArray = new JSONArray();

    // An empty string gives an empty array but null gives null, so callers must tell "no values"
    // from "not set".
    if(paramValuesString != null && paramValuesString.length() == 0){ 
      return new JSONArray(); 
    }
    if(paramValuesString == null){
      return null;
    }
    
    System.out.println("<<<<<>>>>>> Param Values String " + paramValuesString);

    // Any occurrence of "Batch" anywhere in the string, even inside a parameter value, selects the
    // batch path.
    if(paramValuesString.contains("Batch")){
      System.out.println("inside batch related param value string");
      // Batch entries are split on every "*", so a value that itself contains "*" is cut into a
      // separate entry.
      String[] paramBatchValues = paramValuesString.split("\\*");
      for(int i = 0; i < paramBatchValues.length; i++){
        // Each batch gets its own one-key map, so the result holds one object per batch in input
        // order.
        resultJsonHashMap = new LinkedHashMap<String, JSONArray>();
        String batchName = "";
        LinkedHashMap<String, String> paramsJsonHashMap = new LinkedHashMap<String, String>();

        String paramStr = paramBatchValues[i];
        System.out.println("param string " + paramStr);
        //\\(1c)
        String[] paramValues = paramStr.split("\\\\\\(1c\\)");
        JSONArray paramValueArray = new JSONArray();
        for(int j = 0; j < paramValues.length; j++){
          JSONObject paramValJson = null;
          if(j != 0){
            paramValJson = new JSONObject();

            // The limit of 2 splits at the first "=" only, so values such as OPTIONS(DIRECT=TRUE,
            // PARALLEL=FALSE) stay whole.
            String[] params = paramValues[j].split("=", 2);
            if(params.length == 2){
              paramsJsonHashMap.put(params[0], params[1]);
              paramValJson.put(params[0], params[1]);
            }else{
              // parameter without a value
              paramsJsonHashMap.put(params[0], "");
              paramValJson.put(params[0], "");
            }
          }else{
            // The first field is always the batch name and never becomes a parameter object.
            batchName = paramValues[0];
          }
          if(paramValJson != null){
            paramValueArray.add(paramValJson);
          }
        }
        resultJsonHashMap.put(batchName, paramValueArray);
        resultArray.add(resultJsonHashMap);
      }
    }else{
      // Connection values hold a single entry, so exactly one object is added to the result.
      String schemaName = "";
      JSONArray paramValueArray = new JSONArray();
      resultJsonHashMap = new LinkedHashMap<String, JSONArray>();
      //\\(1c)
      String[] paramValues = paramValuesString.split("\\\\\\(1c\\)");
      System.out.println("inside connection related param value string");
      for(int k = 0; k < paramValues.length; k++){
        JSONObject paramValJson = null;
        LinkedHashMap<String, String> paramsJsonHashMap = new LinkedHashMap<String, String>();
        if(k != 0){
          paramValJson = new JSONObject();
          String[] params = paramValues[k].split("=", 2);
          if(params.length == 2){
            paramsJsonHashMap.put(params[0], params[1]);
            paramValJson.put(params[0], params[1]);
          }else{
            paramsJsonHashMap.put(params[0], "");
            paramValJson.put(params[0], "");
          }

        }else{
          // The first field is the connection name; every later field becomes a one-key parameter
          // object.
          schemaName = paramValues[0];
        }
        if(paramValJson != null){
          paramValueArray.add(paramValJson);
        }
      }
      resultJsonHashMap.put(schemaName, paramValueArray);
      resultArray.add(resultJsonHashMap);
    }
    
    System.out.println("json array result " + resultArray);
    return resultArray;
  }

  /**
   * Construct the param values string from the json for batches and connections.
   *
   * @param paramValuesArray
   * @throws Exception
   */
  public String convertParamValuesJSONArrayToString(JSONArray paramValuesArray) throws Exception{
    // Output mirrors the input format of convertParamValuesStringToJSON: name, then
    // \\(1c)PARAM=VALUE per object.
    StringBuffer paramValuesStr = new StringBuffer();
    for(int i = 0; i < paramValuesArray.length(); i++){
      JSONObject paramValuesJson = paramValuesArray.getJSONObject(i);

      Iterator<String> keys = paramValuesJson.keys();
      // Only the first key of each object is read; any further keys are ignored.
      String batchName = keys.next();
      if(batchName.indexOf("Batch") != -1){
        System.out.println("inside batch loop");
        JSONArray batchArray = paramValuesJson.getJSONArray(batchName);
        paramValuesStr.append(batchName);
        for(int paramVal = 0; paramVal < batchArray.length(); paramVal++){
          if(batchArray.get(paramVal) instanceof JSONObject){
            // The Java literal appends two backslashes then "(1c)".
            paramValuesStr.append("\\\\(1c)");
            JSONObject params = (JSONObject)batchArray.get(paramVal);
            Iterator<?> paramValues = params.keys();
            while(paramValues.hasNext()){
              String param = (String)paramValues.next();
              paramValuesStr.append(param);
              paramValuesStr.append("=");
              paramValuesStr.append(params.get(param));
            }
          }
        }
        // "*" goes between batch entries only, never after the last one; connection entries get no
        // separator.
        if(i != (paramValuesArray.length() - 1)){
          paramValuesStr.append("*");
        }
      }else{
        System.out.println("inside connection string loop");
        JSONArray batchArray = paramValuesJson.getJSONArray(batchName);
        paramValuesStr.append(batchName);
        for(int paramVal = 0; paramVal < batchArray.length(); paramVal++){
          // Array elements that are not JSON objects are skipped.
          if(batchArray.get(paramVal) instanceof JSONObject){
            paramValuesStr.append("\\\\(1c)");
            JSONObject params = (JSONObject)batchArray.get(paramVal);
            Iterator<?> paramValues = params.keys();
            while(paramValues.hasNext()){
              String param = (String)paramValues.next();
              paramValuesStr.append(param);
              paramValuesStr.append("=");
              paramValuesStr.append(params.get(param));
            }
          }
        }
      }
    }
    return paramValuesStr.toString();
  }

  /**
   * Construct the param values string from a JSON object whose values hold the parameters.
   *
   * @param paramValuesJson
   * @throws Exception
   */
  public String convertParamValuesJSONToString(JSONObject paramValuesJson) throws Exception{
    // Each key whose value is an object becomes one entry; non-object values are skipped entirely.
    StringBuffer paramValuesStr = new StringBuffer();
    Iterator<?> keys = paramValuesJson.keys();
    while(keys.hasNext()){
      String key = (String) keys.next();
      if (paramValuesJson.get(key) instanceof JSONObject ) {
        paramValuesStr.append(key);
        paramValuesStr.append("\\\\(1c)");
        JSONObject params = (JSONObject)paramValuesJson.get(key);
        Iterator<?> paramValues = params.keys();
        while(paramValues.hasNext()){
          String param = (String)paramValues.next();
          paramValuesStr.append(param);
          paramValuesStr.append("=");
          paramValuesStr.append(params.get(param));
          // Separators go only between parameters, so an entry with no parameters ends with a
          // trailing \\(1c).
          if(paramValues.hasNext()){
            paramValuesStr.append("\\\\(1c)");
          }
        }
        // "*" is skipped after the last key, but a trailing non-object key can leave a "*" at the
        // end.
        if(keys.hasNext()){
          paramValuesStr.append("*");
        }
      }
    }
    return paramValuesStr.toString();
  }

}
