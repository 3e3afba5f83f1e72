package com.ibm.iis.api.operators;

import ASCLModel.ConstraintUsageEnum;

import DataStageX.DSDerivation;
import DataStageX.DSFilterConstraint;
import DataStageX.DSFlowVariable;
import DataStageX.DataStageXFactory;

import com.ibm.iis.api.link.LinkOperation;
import com.ibm.iis.web.converter.DSDerivationConverter;
import com.ibm.iis.web.converter.DSFilterConstraintConverter;
import com.ibm.iis.xmeta.client.exception.usage.RIDException;
import com.ibm.xmeta.util.id.IRIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class TransformerUtil 
{
	
	/**
	 * The stage type for Transformer stage.
	 */
	public final static String TRANSFORMER_STAGETYPE = "CTransformerStage";
	
	/**
	 * The name for the loop condition variable.
	 */
	public final static String TRANSFORMER_LOOP_CONDITION_VAR_NAME = "$LoopCondition";
	
	/**
	 * The JSON property "Group".
	 */		
    public final static String JSON_GROUP = "Group";
    
    /**
     * The JSON property "stageVariableId".
     */			    
    public final static String JSON_STAGE_VARIABLE_ID = "stageVariableId";
    
    /**
     * The JSON property "stageVariableIds".
     */			    
    public final static String JSON_STAGE_VARIABLE_IDS = "stageVariableIds";
    
    /**
     * The JSON property "derivation".
     */			
    public final static String JSON_DERIVATION = "derivation";
    
    /**
     * The JSON property "columnId".
     */								
    public final static String JSON_COLUMN_ID = "columnId";
    
    /**
     * The JSON property "linkId".
     */								
    public final static String JSON_LINK_ID = "linkId";
    
    /**
     * The JSON property "constraint".
     */				    
    public final static String JSON_CONSTRAINT = "constraint";
    
    /**
     * The JSON property "constraintId".
     */				    
    public final static String JSON_CONSTRAINT_ID = "constraintId";
    
    /**
     * The JSON property "otherwise".
     */				    
    public final static String JSON_OTHERWISE = "otherwise";
    
    /**
     * The JSON property "columns".
     */				    
    public final static String JSON_COLUMNS = "columns";
    
    /**
     * The JSON property "columnIds".
     */		
    public final static String JSON_COLUMN_IDS = "columnIds";
    
    /**
     * The JSON property "abortAfterRows".
     */		
    public final static String JSON_ABORT_AFTER_ROWS = "abortAfterRows";
    
    /**
     * The JSON property "loopWhile".
     */			
    public final static String JSON_LOOP_WHILE = "loopWhile";		    										
    
    /**
     * The JSON property "loopId".
     */		
    public final static String JSON_LOOP_ID = "loopId";
    
    /**
     * The JSON property "loopVariables".
     */		
    public final static String JSON_LOOP_VARIABLES = "loopVariables";
    
    /**
     * The JSON property "loopVariableId".
     */		
    public final static String JSON_LOOP_VARIABLE_ID = "loopVariableId";
    
    /**
     * The JSON property "loopVariableIds".
     */		
    public final static String JSON_LOOP_VARIABLE_IDS = "loopVariableIds";
    
    /**
     * The attribute name "SourceColumnID".
     */		
    public final static String ATTRIBUTE_SOURCE_COLUMN_ID = "SourceColumnID";
    
    /**
     * The attribute name "expression".
     */		
    public final static String ATTRIBUTE_EXPRESSION = "expression";

    /**
     * The attribute name "filterExpression".
     */		
    public final static String ATTRIBUTE_FILTER_EXPRESSION = "filterExpression";
    
	/**
	 * The value of Group of an loop variable column.
	 */
	public final static String LOOP_VARIABLE_GROUP_VALUE = "1";
	
	/**
	 * The value of Group of an loop condition variable column. 
	 */
	public final static String LOOP_CONDITON_GROUP_VALUE = "2";

	/**
	 * The value of Group of an stage variable column.
	 */
	public final static String STAGE_VARIABLE_GROUP_VALUE = "0";

    /**
     * The JSON property "linkOrdering".
     */		
    public final static String JSON_LINK_ORDERING = "linkOrdering";
                  
    /**
     * The JSON property "linkLabel".
     */		
    public final static String JSON_LINK_LABEL = "linkLabel";           
    
    /**
     * The JSON property "linkName".
     */		
    public final static String JSON_LINK_NAME = "linkName";   
    
    /**
     * The JSON property "inputLinks".
     */		
    public final static String JSON_INPUT_LINKS = "inputLinks";
    
    /**
     * The JSON property "outputLinks".
     */		
    public final static String JSON_OUTPUT_LINKS = "outputLinks";
    
    /**
     * The JSON property "linkLabel" value indicating a primary link.
     */		
    public final static String LINK_LABEL_PRIMARY = "Primary";
		
    /**
     * The JSON property "type".
     */		
    public final static String JSON_TYPE = "type";
    
    /**
     * The JSON property "partitioning".
     */		
    public final static String JSON_PARTITIONING = "partitioning";
    
    /**
     * The JSON property "performSort".
     */		
    public final static String JSON_PERFORM_SORT = "performSort";
       
    /**
     * The JSON property "stable".
     */		
    public final static String JSON_STABLE = "stable";
    
    /**
     * The JSON property "unique".
     */		
    public final static String JSON_UNIQUE = "unique";	
	
    /**
     * The JSON property "keys".
     */		
    public final static String JSON_KEYS = "keys";
    
    /**
     * The JSON property "column".
     */		
    public final static String JSON_COLUMN = "column";
    
    /**
     * The JSON property "usage".
     */		
    public final static String JSON_USAGE = "usage";
    
    /**
     * The JSON property "sortDirection".
     */		
    public final static String JSON_SORT_DIRECTION = "sortDirection";			
   
    /**
     * The JSON property "caseSensitive".
     */		
    public final static String JSON_CASE_SENSITIVE = "caseSensitive";   
    
    /**
     * The JSON property "sortAsEbcdic".
     */		
    public final static String JSON_SORT_AS_EBCDIC = "sortAsEbcdic"; 
       
    /**
     * The JSON property "nullsPosition".
     */		
    public final static String JSON_NULLS_POSITION = "nullsPosition"; 
    
    /**
     * The JSON property "index".
     */		
    public final static String JSON_INDEX = "index";        
                      
    /**
     * The setting for "auto partitioning".
     */			
    public final static String PARTITIONING_TYPE_AUTO = "auto";	
    
    /**
     * The JSON value "true".
     */			
    public final static String JSON_TRUE_VALUE = "true";	
    
    /**
     * The JSON value "false".
     */			
    public final static String JSON_FALSE_VALUE = "false";	
    
    /**
     * The metaBag name "Part/Col".
     */			
    public final static String METABAG_PART_COL = "Part/Col";	    

    /**
     * The metaBag name "Sort".
     */			
    public final static String METABAG_SORT = "Sort";	    

    /**
     * The metaBag name "SortAdv".
     */			
    public final static String METABAG_SORTADV = "SortAdv";	        
    
    /**
     * The metaBag name "_PartColSortColumns".
     */			
    public final static String METABAG_PART_COL_SORT_COLUMNS = "_PartColSortColumns";	                    
    
    /**
     * The JSON value for "asc".
     */			    
    public final static String SORT_DIRECTION_ASC = "asc";
    
    /**
     * The JSON value for "desc".
     */			    
    public final static String SORT_DIRECTION_DESC = "desc";		    
    
    /**
     * The JSON value for "cs".
     */			    
    public final static String CASE_SENSITIVE = "cs";	
    
    /**
     * The JSON value for "ci".
     */			    
    public final static String CASE_INSENSITIVE = "ci";	
    
    /**
     * The JSON value for "ebcdic".
     */			    
    public final static String EBCDIC = "ebcdic";		    
    
    /**
     * The JSON property "stageDescription".
     */
    public final static String JSON_STAGE_DESCRIPTION = "stageDescription";
    
    /**
     * The JSON property "legacyNullProcessing".
     */			    
    public final static String JSON_LEGACY_NULL_PROCESSING = "legacyNullProcessing";
    
    /**
     * The JSON property "abortOnUnhandledNull".
     */			    
    public final static String JSON_ABORT_ON_UNHANDLED_NULL = "abortOnUnhandledNull";
    
    /**
     * The JSON property "maximumLogRejectMessages".
     */			    
    public final static String JSON_MAXIMUM_LOG_REJECT_MESSAGES = "maximumLogRejectMessages";
    
    /**
     * The JSON property "inputs".
     */			    
    public final static String JSON_INPUTS = "inputs";
    
    /**
     * The JSON property "description".
     */			    
    public final static String JSON_DESCRIPTION = "description";
    
    /**
     * The JSON property "preservesSortOrder".
     */			    
    public final static String JSON_PRESERVES_SORT_ORDER = "preservesSortOrder";
        
    /**
     * The MetaBag name used for legacy null processing.
     */			    
    public final static String METABAG_OLD_NULL_HANDLING = "OldNullHandling";
    
    /**
     * The MetaBag name used for abort on unhandled null.
     */			    
    public final static String METABAG_ABORT_ON_NULL = "AbortOnNull";           

    /**
     * The MetaBag name used for maximum log reject rows number.
     */			    
    public final static String METABAG_MAX_REJECT_LOG_MSG = "MaxRejectLogMsg"; 
    
    /**
     * The MetaBag name used for preserves sort order or not.
     */			    
    public final static String METABAG_SORT_ORDER_PRESERVED = "SortOrderPreserved";        
    
    /**
     * The JSON template for a stage variable column.
     */
    public final static String COLUMN_TEMPLATE = ""+
		"{"+
		"\"Group\":\"0\","+
		"\"isSigned\":\"false\","+
		"\"AllowCRLF\":\"0\","+
		"\"minimumLength\":\"0\","+
		"\"SortKey\":\"0\","+
		"\"displaySize\":\"0\","+
		"\"IsKey\":\"false\","+
		"\"maximumLength\":\"0\","+
		"\"levelNumber\":\"0\","+
		"\"PadNulls\":\"0\","+
		"\"PKeyIsCaseless\":\"0\","+
		"\"SortingOrder\":\"0\","+
		"\"ArrayHandling\":\"0\","+
		"\"fractionDigits\":\"0\","+
		"\"IsUString\":\"false\","+
		"\"ODBCType\":\"CHAR\","+
		"\"typeCode\":\"STRING\","+
		"\"SortType\":\"0\","+
		"\"isNullable\":\"false\""+
		"}";		
    
    /**
     * The JSON template for a loop variable column.
     */	
    public final static String LOOP_VAR_TEMPLATE = ""+
        "{"+
        "\"Group\":\"1\","+
        "\"isSigned\":\"false\","+
        "\"minimumLength\":\"0\","+
        "\"fractionDigits\":\"0\","+
        "\"IsUString\":\"false\","+
        "\"ODBCType\":\"VARCHAR\","+
        "\"typeCode\":\"STRING\","+
        "\"maximumLength\":\"255\","+
        "\"levelNumber\":\"0\""+
        "}";      
    
    /**
     * The JSON template for a loop condition variable column.
     */	
    public final static String LOOP_CONDITON_TEMPLATE = ""+
        "{"+
        "\"Group\":\"2\","+
        "\"isSigned\":\"false\","+
        "\"minimumLength\":\"0\","+
        "\"fractionDigits\":\"4\","+
        "\"IsUString\":\"false\","+
        "\"ODBCType\":\"DECIMAL\","+
        "\"typeCode\":\"DECIMAL\","+
        "\"maximumLength\":\"18\","+
        "\"name\":\"$LoopCondition\","+
        "\"levelNumber\":\"0\""+
        "}";  	        
    
    /**
     * Create a Transformer Loop Condition JSON definition.
     * @param iridGenerator The RID generator.
     * @param jobDef The job definition from the client.
     * @param transformerStage The transformer stage JSON in the job definition.
     * @param expression The loop condition.
     * @return The DSFlowVariable in JSON format.
     * @throws RIDException
     * @throws Exception
     */
    public static JSONObject createLoopCondition(IRIDGenerator iridGenerator, JSONObject jobDef, JSONObject transformerStage, 
    		                                        String expression) throws RIDException, Exception
    {  
		// The derivation is built from the job first, so its source columns and stage variables
		// are resolved against the current stage definition.
		JSONObject derivation = createDerivationJson(iridGenerator, expression, jobDef, transformerStage);    
             	
    	// The template fixes Group "2", the name "$LoopCondition" and a DECIMAL(18,4) type. These
    	// match LOOP_CONDITON_GROUP_VALUE and TRANSFORMER_LOOP_CONDITION_VAR_NAME.
    	JSONObject loopCondition = new JSONObject(LOOP_CONDITON_TEMPLATE);
    	// A new DSFlowVariable is created only so a repository rid can be generated for it. Only
    	// the rid is carried into the JSON.
    	DSFlowVariable dsFlowVariable = DataStageXFactory.eINSTANCE.createDSFlowVariable();
    	loopCondition.put("_xmeta_repos_object_id", iridGenerator.generateRidForObject(dsFlowVariable));
    	// The derivation is stored as a single-element array under "hasValue_Derivation".
    	loopCondition.put("hasValue_Derivation", new JSONArray().put(derivation));
    	
		return loopCondition;        	
    }
     
	
  /**
   * Create a new DSFilterConstraint JSON definition based on the given filter constraint.
   * @param iridGenerator The RID generator.
   * @param jobDef The job definition from the client.
   * @param transformerStage The transformer stage JSON in the job definition.
   * @param expression The filter constraint.
   * @return The DSFilterConstraint in JSON format.
   * @throws Exception
   */
  public static JSONObject createNewFilterConstraint(IRIDGenerator iridGenerator, JSONObject jobDef, JSONObject transformerStage, String expression)
          throws Exception
  {
  	String filterExpression = expression;
    
    // The parsed constraint is the raw expression unchanged, so both fields carry the same text.
    String parsedConstraint = filterExpression;
    
    // Source columns and stage variables are derived from the expression so the constraint records
    // what it references.
    String sourceColumns = LinkOperation.getFilterConstraintSourceColumns(jobDef, transformerStage, filterExpression);
    String stageVars = LinkOperation.getFilterConstraintStageVariables(transformerStage, filterExpression);
    
    LinkOperation linkOperation = new LinkOperation(iridGenerator);
    // The constraint is always created with usage OUT_LITERAL.
    DSFilterConstraint dsFilterConstraint = linkOperation.createDSFilterConstraint(filterExpression, parsedConstraint, sourceColumns, stageVars, ConstraintUsageEnum.OUT_LITERAL);
    DSFilterConstraintConverter converter = new DSFilterConstraintConverter();
    return converter.toJson(dsFilterConstraint);
  }
  
  	
	/**
	 * Create a DSDerivation with the given parameters.
	 */	
    public static DSDerivation createDSDerivation(IRIDGenerator iridGenerator, String expression, String sourceColumnStr, String stageVarsStr)
    				throws RIDException
    {    	
    	DSDerivation dsDerivation = DataStageXFactory.eINSTANCE.createDSDerivation();
    	
		// set the rid:
		String rid = iridGenerator.generateRidForObject(dsDerivation);
		// Every derivation gets its own repository rid at creation.
		dsDerivation.set_xmeta_repos_object_id(rid);
		
		// set the name to empty
		dsDerivation.setName(""); //$NON-NLS-1$
		
		// set the Expression
		if (expression != null) {
			// The parsed expression is set to the raw expression. When the expression is null,
			// both stay unset.
			dsDerivation.setExpression(expression);
			dsDerivation.setParsedExpression(expression);
		}
		
		// set the Src Col Rid
		if (sourceColumnStr != null)
			dsDerivation.setSourceColumn(sourceColumnStr);

        // set the stageVars
        if (stageVarsStr != null)
            dsDerivation.setStageVars(stageVarsStr);
    	
    	return dsDerivation;
    }  

    /**
     * Check if the given string is a source column ID or not.
     * @param derivatonExpression The derivation expression.
     * @param inputLinkName The name of the input link.
     * @param inputColumns The column names of the input link.
     * @return The boolean value.
     */
  public static boolean isSourceColumnID(String derivatonExpression, String inputLinkName, ArrayList<String> inputColumns)
  {
	// A missing link name, or a null or empty column list, always answers false without looking at
	// the expression.
	if (inputLinkName == null || inputColumns == null || inputColumns.isEmpty())
		return false;
	
	// The expression must not be null here. Only the link name and the column list are checked
	// above.
	String str = derivatonExpression.trim();
	// The link name plus a dot must appear at the very start of the trimmed expression. A later
	// occurrence, such as "x + lnk.col", does not count.
	if (str.indexOf(inputLinkName + ".") != 0) {
		return false;
	}
	else {
		// Strips the "link." prefix. For example, "lnk.col" with link "lnk" leaves "col". That
		// remainder must equal an input column name exactly, so any trailing operator or text
		// makes this return false.
		str = str.substring(inputLinkName.length() + 1);
		for (int i = 0; i < inputColumns.size(); i++) {
			String inputColumn = inputColumns.get(i);
			if (str.equals(inputColumn))
				return true;
		}
	}
	
    return false;
  }

  /**
   * Builds a DSDerivation JSON for an expression. It resolves the source columns and stage
   * variables the expression refers to within the given stage, using the same lookup as filter
   * constraints.
   */
  public static JSONObject createDerivationJson(IRIDGenerator iridGenerator, String expression, JSONObject jobDef, JSONObject transformerStage) 
  				throws RIDException, Exception
  {	
      String sourceColumns = LinkOperation.getFilterConstraintSourceColumns(jobDef, transformerStage, expression);	
      String stageVars = LinkOperation.getFilterConstraintStageVariables(transformerStage, expression);
      DSDerivation dsDerivation = createDSDerivation(iridGenerator, expression, sourceColumns, stageVars);  

	  DSDerivationConverter converter = new DSDerivationConverter();    	       
      return converter.toJson(dsDerivation);         
  }        
  
	/**
	 * Find the link with the given rid in the job definition.
	 * @return The link JSON, or null if none matches.
	 */
	public static JSONObject getLinkInJob(JSONObject jobDef, String linkRid) throws Exception 
	{
		// getJSONArray throws when the job has no "DSLink" array, so this fails rather than
		// returning null.
		JSONArray links = jobDef.getJSONArray("DSLink");

		for (int i = 0; i < links.length(); i++) {
			JSONObject link = links.getJSONObject(i);
			// Every link must carry "_xmeta_repos_object_id", because getString throws on a link
			// without it. The first match is returned.
			if (link.getString("_xmeta_repos_object_id").equals(linkRid)) {
				return link;
			}
		}

		return null;		
	}
	
	/**
	 * Get the linkOrder array from the link pin array.
	 * @param pins The "|"-separated pin ids.
	 * @param pinObjects The pin JSON objects.
	 * @param pinType "DSInputPin" or "DSOutputPin".
	 * @return The link rids in pin order, or null if no pins are given.
	 * @throws Exception
	 */
    public static String[] getLinkOrder(String pins, JSONArray pinObjects, String pinType) throws Exception
    {
    	// A null or empty pin string returns null rather than an empty array, so callers must
    	// check for null.
    	String[] linkRid = null;
    	if (pins != null && !pins.isEmpty())
    	{
    		// Pattern.quote is needed because a bare "|" is regex alternation and would split
    		// between every character.
    		String[] pinArray = pins.split(Pattern.quote("|"));
    		linkRid = new String[pinArray.length];
    		for (int i = 0; i < pinArray.length; i++) {
    			String pin = pinArray[i];
    			// The first pin object whose InternalID matches wins. A pin with no match, or a
    			// pinType other than the two known ones, leaves a null slot, so the result keeps
    			// one position per pin.
    			for (int j = 0; j < pinObjects.length(); j++) {
    				JSONObject pinObj = pinObjects.getJSONObject(j);
    		    	if (pinObj.getString("InternalID").equals(pin)) {
    		    		// Input pins point to their link through "isTargetOf_Link" and output pins
    		    		// through "isSourceOf_Link".
    		    		if (pinType.equals("DSInputPin"))
    		    			linkRid[i] = pinObj.getString("isTargetOf_Link");
    		    		else if (pinType.equals("DSOutputPin"))
    		    			linkRid[i] = pinObj.getString("isSourceOf_Link");
    		    		break;
    		    	}
    			}
    		}    		 
    	}  
    	    	
    	return linkRid;    	    		
    }
    
    /**
     * Convert link rids to link names.
     * @param jobDef The job definition.
     * @param linkRids The link rids.
     * @return The link names.
     * @throws Exception
     */
    public static String[] linkRid2linkName(JSONObject jobDef, String[] linkRids) throws Exception
    {
    	// A null or empty input is returned as is, so null in gives null out.
    	if (linkRids == null || linkRids.length == 0)
    		return linkRids;
    		
    	// The result stays index-aligned with the input. A rid with no matching link leaves null
    	// at that index. If rids are duplicated, the first matching link's name is used.
    	String[] linkNames = new String[linkRids.length];
    	
    	for (int i = 0; i < linkRids.length; i++) {
    		String linkRid = linkRids[i];
    		JSONArray linkObjects = jobDef.getJSONArray("DSLink");
    		for (int j = 0; j < linkObjects.length(); j++) {
    			JSONObject linkObj = linkObjects.getJSONObject(j);
    			if (linkObj.getString("_xmeta_repos_object_id").equals(linkRid)) {
    				linkNames[i] = linkObj.getString("name");
    				break;
    			}
    		}
    	}
    	
    	return linkNames;
    }    
    
    /**
     * Convert link name to link rid.
     * @param jobDef The job definition.
     * @param linkNames The link names.
     * @return The link rids.
     * @throws Exception
     */
    public static String[] linkName2linkRid(JSONObject jobDef, String[] linkNames) throws Exception
    {
    	// A null or empty input is returned as is, so null in gives null out.
    	if (linkNames == null || linkNames.length == 0)
    		return linkNames;

    	// The result stays index-aligned with the input. An unknown name leaves null at that
    	// index. If two links share a name, the first one in "DSLink" order supplies the rid.
    	String[] linkRids = new String[linkNames.length];
    	
    	for (int i = 0; i < linkNames.length; i++) {
    		String linkName = linkNames[i];
    		JSONArray linkObjects = jobDef.getJSONArray("DSLink");
    		for (int j = 0; j < linkObjects.length(); j++) {
    			JSONObject linkObj = linkObjects.getJSONObject(j);
    			if (linkObj.getString("name").equals(linkName)) {
    				linkRids[i] = linkObj.getString("_xmeta_repos_object_id");
    				break;
    			}
    		}
    	}
    	
    	return linkRids;
    }
    
    /**
     * Parse all Metabags in the given metabag JSON.
     * @param metaBag The metabag JSON.
     * @return The Metabag name/value map.
     * @throws Exception
     */
    public static HashMap<String, String> parsingMetaBag(JSONObject metaBag) throws Exception
    {
    	// Both keys must be present, because getString throws when a key is missing.
    	String namesStr = metaBag.getString("Names");
    	String valuesStr = metaBag.getString("Values");
    	
    	// Names are split without a limit, so trailing empty names are dropped, while values keep
    	// their trailing empty entries. If "Values" holds fewer entries than "Names", the lookup
    	// below throws ArrayIndexOutOfBoundsException. Extra values are ignored.
    	String[] namesArray = namesStr.split(Pattern.quote(String.valueOf('\u00a0')));
    	// keep trailing empty values so they stay aligned with their names
    	String[] valuesArray = valuesStr.split(Pattern.quote(String.valueOf('\u00a0')), -1);
    	
    	HashMap<String, String> metaBagMap = new HashMap<String, String>();
    	
    	for (int i = 0; i < namesArray.length; i++) {
    		String name = namesArray[i];
    		metaBagMap.put(name, valuesArray[i]);
    	}
    	
    	return metaBagMap;    	    	
    }
            
}
