/*
 * Holds the metadata of one data flow entry, most of it as raw strings, and builds lists of such
 * entries from JSON. Each property has a getter and a setter, and many also have a fluent "with"
 * method that changes this instance and returns it. processDSFlowVariableFromJSON turns each JSON
 * object in an array into a new entry. While it runs, it keeps a running currentParent and
 * compares level numbers against it, so each entry is linked to the GROUP entry that encloses it.
 * Lookup and value derivations are parsed through DSDerivation and stored as fresh ArrayList
 * copies. From DSDataItemProps, only RedefinedField is kept, and redefinesAnotherDsFlvar checks
 * for it.
 */
package com.ibm.iis.cognition.core;

import com.ibm.iis.cognition.helper.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

/**
 * Flags, lengths and level numbers are kept as unvalidated text, so a value such as IsKey or
 * levelNumber is only interpreted where some code parses it.
 */
public class DSFlowVariable {
	private String aptFieldProperties;
	private String fractionDigits;
	private String oDBCType;
	private String allowCRLF;
	private String maximumLength;
	private String group;
	private String name;
	private String isNullable;
	private String pKeyIsCaseless;
	/**
	 * Null until set. The constructor and setter store the caller's list itself, so later changes
	 * to that list show through the getter.
	 */
	private List<String> isSourceOfFlowVariable = null;	
	private String minimumLength;
	private String arrayHandling;
	/**
	 * Kept as text, but the JSON parser reads it with Integer.parseInt while a group is open, so
	 * it must then hold a plain integer such as 05 or 10.
	 */
	private String levelNumber;
	private String columnReference;
	private String isKey;
	private String typeCode;
	private String sortingOrder;
	private String displaySize;
	private String isSigned;
	private String isUString;
	/**
	 * The exact value GROUP, compared case-sensitively, marks the entry as a parent during
	 * parsing.
	 */
	private String nativeType;
	private String sortType;
	private String sequence;
	private String tableDef;
	private String sortKey;
	private String padNulls;
	private String defaultValue;
	/**
	 * True only for GROUP entries. The parser makes such an entry the currentParent for the
	 * entries that follow it.
	 */
	private boolean isParent = false;
	/**
	 * The enclosing GROUP entry. It is null for top-level entries.
	 */
	private DSFlowVariable parent;

	/**
	 * Null until set; like isSourceOfFlowVariable, it shares the caller's list rather than copying
	 * it.
	 */
	private List<String> hasSourceFlowVariable = null;
	private String sourceColumnID;
	/**
	 * Free-form extras keyed by name. Putting a name that already exists replaces its earlier
	 * value.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	/**
	 * Starts empty and is replaced as a whole by setdSDataItemProps, which copies in only the
	 * RedefinedField key.
	 */
	private Map<String, Object> dSDataItemProps = new HashMap<String, Object>();
	/**
	 * Both derivation lists stay null until set. The parser leaves them null when the JSON
	 * supplies no derivations, so callers must null-check them.
	 */
	private List<DSDerivation> hasLookupDerivations = null; 
    private List<DSDerivation> valueDerivations = null; 
	
	/**
	 * Used by the JSON parser, which creates one blank instance per JSON object and fills it
	 * through setters.
	 */
	public DSFlowVariable() {
	}

	/**
	 * Stores each argument as given. valueDerivations, defaultValue, both parent links and both
	 * maps keep their field defaults.
	 */
	public DSFlowVariable(
			String aptFieldProperties,
			String fractionDigits, String oDBCType,
			String allowCRLF, String maximumLength,
			String group, 
			String name,
			String isNullable,
			String pKeyIsCaseless,
			List<String> isSourceOfFlowVariable,
			String minimumLength, 
			String arrayHandling,
			String levelNumber,
			String columnReference,
			String isKey, 
			String typeCode, 
			String sortingOrder,
			String displaySize, 
			String isSigned,
			String isUString, 
			String nativeType, 
			String sortType,
			String sequence,
			String tableDef,
			String sortKey,
			String padNulls, 
			List<String> hasSourceFlowVariable, 
			String sourceColumnID, 
			List<DSDerivation> hasLookupDerivation) {
		this.aptFieldProperties = aptFieldProperties;
		this.fractionDigits = fractionDigits;
		this.oDBCType = oDBCType;
		this.allowCRLF = allowCRLF;
		this.maximumLength = maximumLength;
		this.group = group;
		this.name = name;
		this.isNullable = isNullable;
		this.pKeyIsCaseless = pKeyIsCaseless;
		this.isSourceOfFlowVariable = isSourceOfFlowVariable;
		this.minimumLength = minimumLength;
		this.arrayHandling = arrayHandling;
		this.levelNumber = levelNumber;
		this.columnReference = columnReference;
		this.isKey = isKey;
		this.typeCode = typeCode;
		this.sortingOrder = sortingOrder;
		this.displaySize = displaySize;
		this.isSigned = isSigned;
		this.isUString = isUString;
		this.nativeType = nativeType;
		this.sortType = sortType;
		this.sequence = sequence;
		this.tableDef = tableDef;
		this.sortKey = sortKey;
		this.padNulls = padNulls;
		this.hasSourceFlowVariable = hasSourceFlowVariable;
		this.sourceColumnID = sourceColumnID;
		// Assigned directly here, while setHasLookupDerivation stores a copy of the list instead.
		this.hasLookupDerivations = hasLookupDerivation;
	}

	public String getFractionDigits() {
		return fractionDigits;
	}

	public void setFractionDigits(String fractionDigits) {
		this.fractionDigits = fractionDigits;
	}

    /**
     *
     * @param fractionDigits
     * @return
     *     Class Instance
     */
	public DSFlowVariable withFractionDigits(String fractionDigits) {
		this.fractionDigits = fractionDigits;
		return this;
	}

	public String getODBCType() {
		return oDBCType;
	}

	public void setODBCType(String oDBCType) {
		this.oDBCType = oDBCType;
	}

	/**
	 * 
	 * @param oDBCType
	 * @return
	 *     Class Instance
	 */
	public DSFlowVariable withODBCType(String oDBCType) {
		this.oDBCType = oDBCType;
		return this;
	}

	public String getAllowCRLF() {
		return allowCRLF;
	}

	public void setAllowCRLF(String allowCRLF) {
		this.allowCRLF = allowCRLF;
	}
	
	/**
	 * 
	 * @param allowCRLF
	 * @return
	 *     Class Instance
	 */
	public DSFlowVariable withAllowCRLF(String allowCRLF) {
		this.allowCRLF = allowCRLF;
		return this;
	}
	
	public String getMaximumLength() {
		return maximumLength;
	}

	public void setMaximumLength(String maximumLength) {
		this.maximumLength = maximumLength;
	}
	
	/**
	 * 
	 * @param maximumLength
	 * @return
	 *     Class Instance
	 */
	public DSFlowVariable withMaximumLength(String maximumLength) {
		this.maximumLength = maximumLength;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		Group
	 */
	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

    /**
     *
     * @param group
     * @return
     *     Class Instance
     */
	public DSFlowVariable withGroup(String group) {
		this.group = group;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		Name
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

    /**
     *
     * @param name
     *     Name
     * @return
     *     Class Instance
     */
	public DSFlowVariable withName(String name) {
		// Fluent setters can be chained, for example new DSFlowVariable().withName(n).withIsKey(k)
		// sets both fields on one instance.
		this.name = name;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		IsNullable
	 */
	public String getIsNullable() {
		return isNullable;
	}

	public void setIsNullable(String isNullable) {
		this.isNullable = isNullable;
	}

    /**
     *
     * @param isNullable
     *     IsNullable
     * @return
     *     Class Instance
     */
	public DSFlowVariable withIsNullable(String isNullable) {
		this.isNullable = isNullable;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		PKeyIsCaseless
	 */
	public String getPKeyIsCaseless() {
		return pKeyIsCaseless;
	}

	public void setPKeyIsCaseless(String pKeyIsCaseless) {
		this.pKeyIsCaseless = pKeyIsCaseless;
	}

    /**
     *
     * @param pKeyIsCaseless
     *     PKeyIsCaseless
     * @return
     *     Class Instance
     */
	public DSFlowVariable withPKeyIsCaseless(String pKeyIsCaseless) {
		this.pKeyIsCaseless = pKeyIsCaseless;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		IsSourceOfFlowVariable
	 */
	public List<String> getIsSourceOfFlowVariable() {
		return isSourceOfFlowVariable;
	}

	public void setIsSourceOfFlowVariable(List<String> isSourceOfFlowVariable) {
		this.isSourceOfFlowVariable = isSourceOfFlowVariable;
	}

    /**
     *
     * @param isSourceOfFlowVariable
     *     IsSourceOfFlowVariable
     * @return
     *     Class Instance
     */
	public DSFlowVariable withIsSourceOfFlowVariable(List<String> isSourceOfFlowVariable) {
		this.isSourceOfFlowVariable = isSourceOfFlowVariable;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		MinimumLength
	 */
	public String getMinimumLength() {
		return minimumLength;
	}

	public void setMinimumLength(String minimumLength) {
		this.minimumLength = minimumLength;
	}

    /**
     *
     * @param minimumLength
     *     MinimumLength
     * @return
     *     Class Instance
     */
	public DSFlowVariable withMinimumLength(String minimumLength) {
		this.minimumLength = minimumLength;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		ArrayHandling
	 */
	public String getArrayHandling() {
		return arrayHandling;
	}

	public void setArrayHandling(String arrayHandling) {
		this.arrayHandling = arrayHandling;
	}

    /**
     *
     * @param arrayHandling
     *     ArrayHandling
     * @return
     *     Class Instance
     */
	public DSFlowVariable withArrayHandling(String arrayHandling) {
		this.arrayHandling = arrayHandling;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		LevelNumber
	 */
	public String getLevelNumber() {
		return levelNumber;
	}

	public void setLevelNumber(String levelNumber) {
		this.levelNumber = levelNumber;
	}

    /**
     *
     * @param levelNumber
     *     LevelNumber
     * @return
     *     Class Instance
     */
	public DSFlowVariable withLevelNumber(String levelNumber) {
		this.levelNumber = levelNumber;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		ColumnReference
	 */
	public String getColumnReference() {
		return columnReference;
	}

	public void setColumnReference(String columnReference) {
		this.columnReference = columnReference;
	}

    /**
     *
     * @param columnReference
     *     ColumnReference
     * @return
     *     Class Instance
     */
	public DSFlowVariable withColumnReference(String columnReference) {
		this.columnReference = columnReference;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		IsKey
	 */
	public String getIsKey() {
		return isKey;
	}

	public void setIsKey(String isKey) {
		this.isKey = isKey;
	}

    /**
     *
     * @param isKey
     *     IsKey
     * @return
     *     Class Instance
     */
	public DSFlowVariable withIsKey(String isKey) {
		this.isKey = isKey;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		TypeCode
	 */
	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

    /**
     *
     * @param typeCode
     *     TypeCode
     * @return
     *     Class Instance
     */
	public DSFlowVariable withTypeCode(String typeCode) {
		this.typeCode = typeCode;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		SortingOrder
	 */
	public String getSortingOrder() {
		return sortingOrder;
	}

	public void setSortingOrder(String sortingOrder) {
		this.sortingOrder = sortingOrder;
	}

    /**
     *
     * @param sortingOrder
     *     SortingOrder
     * @return
     *     Class Instance
     */
	public DSFlowVariable withSortingOrder(String sortingOrder) {
		this.sortingOrder = sortingOrder;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		DisplaySize
	 */
	public String getDisplaySize() {
		return displaySize;
	}

	public void setDisplaySize(String displaySize) {
		this.displaySize = displaySize;
	}

    /**
     *
     * @param displaySize
     *     DisplaySize
     * @return
     *     Class Instance
     */
	public DSFlowVariable withDisplaySize(String displaySize) {
		this.displaySize = displaySize;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		IsSigned
	 */
	public String getIsSigned() {
		return isSigned;
	}

	public void setIsSigned(String isSigned) {
		this.isSigned = isSigned;
	}

    /**
     *
     * @param isSigned
     *     IsSigned
     * @return
     *     Class Instance
     */
	public DSFlowVariable withIsSigned(String isSigned) {
		this.isSigned = isSigned;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		IsUString
	 */
	public String getIsUString() {
		return isUString;
	}

	public void setIsUString(String isUString) {
		this.isUString = isUString;
	}

    /**
     *
     * @param isUString
     *     IsUString
     * @return
     *     Class Instance
     */
	public DSFlowVariable withIsUString(String isUString) {
		this.isUString = isUString;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		NativeType
	 */
	public String getNativeType() {
		return nativeType;
	}

	public void setNativeType(String nativeType) {
		this.nativeType = nativeType;
	}

    /**
     *
     * @param nativeType
     *     NativeType
     * @return
     *     Class Instance
     */
	public DSFlowVariable withNativeType(String nativeType) {
		this.nativeType = nativeType;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		SortType
	 */
	public String getSortType() {
		return sortType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

    /**
     *
     * @param sortType
     *     SortType
     * @return
     *     Class Instance
     */
	public DSFlowVariable withSortType(String sortType) {
		this.sortType = sortType;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		Sequence
	 */
	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

    /**
     *
     * @param sequence
     *     Sequence
     * @return
     *     Class Instance
     */
	public DSFlowVariable withSequence(String sequence) {
		this.sequence = sequence;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		TableDef
	 */
	public String getTableDef() {
		return tableDef;
	}

	public void setTableDef(String tableDef) {
		this.tableDef = tableDef;
	}

    /**
     *
     * @param tableDef
     *     TableDef
     * @return
     *     Class Instance
     */
	public DSFlowVariable withTableDef(String tableDef) {
		this.tableDef = tableDef;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		SortKey
	 */
	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

    /**
     *
     * @param sortKey
     *     SortKey
     * @return
     *     Class Instance
     */
	public DSFlowVariable withSortKey(String sortKey) {
		this.sortKey = sortKey;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		PadNulls
	 */
	public String getPadNulls() {
		return padNulls;
	}

	public void setPadNulls(String padNulls) {
		this.padNulls = padNulls;
	}

    /**
     *
     * @param padNulls
     *     PadNulls
     * @return
     *     Class Instance
     */
	public DSFlowVariable withPadNulls(String padNulls) {
		this.padNulls = padNulls;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		HasSourceFlowVariable
	 */
	public List<String> getHasSourceFlowVariable() {
		return hasSourceFlowVariable;
	}

	public void setHasSourceFlowVariable(List<String> hasSourceFlowVariable) {
		this.hasSourceFlowVariable = hasSourceFlowVariable;
	}

    /**
     *
     * @param hasSourceFlowVariable
     *     HasSourceFlowVariable
     * @return
     *     Class Instance
     */
	public DSFlowVariable withHasSourceFlowVariable(List<String> hasSourceFlowVariable) {
		this.hasSourceFlowVariable = hasSourceFlowVariable;
		return this;
	}

	/**
	 * 
	 * @return
	 * 		SourceColumnID
	 */
	public String getSourceColumnID() {
		return sourceColumnID;
	}

	public void setSourceColumnID(String sourceColumnID) {
		this.sourceColumnID = sourceColumnID;
	}

    /**
     *
     * @param sourceColumnID
     *     SourceColumnID
     * @return
     *     Class Instance
     */
	public DSFlowVariable withSourceColumnID(String sourceColumnID) {
		this.sourceColumnID = sourceColumnID;
		return this;
	}
	
	/**
	 * Returns the live map, so edits through it change this entry.
	 */
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		additionalProperties.put(name, value);
	}

	public DSFlowVariable withAdditionalProperty(String name, Object value) {
		additionalProperties.put(name, value);
		return this;
	}
	
	public List<DSDerivation> getHasValueDerivation() {
		return valueDerivations;
	}

	/**
	 * Copies the argument into a new ArrayList, so later changes to the caller's list are not
	 * seen. A null argument makes addAll throw NullPointerException.
	 */
	public void setHasValueDerivation(List<DSDerivation> ValueDerivation) {
		valueDerivations = new ArrayList<DSDerivation>();
		valueDerivations.addAll(ValueDerivation);
	}
	
	public List<DSDerivation> getHasLookupDerivation() {
		return hasLookupDerivations;
	}

	/**
	 * Same copying rule as setHasValueDerivation. A null argument throws NullPointerException, and
	 * withHasLookupDerivation shares this behaviour.
	 */
	public void setHasLookupDerivation(List<DSDerivation> hasLookupDerivation) {
		this.hasLookupDerivations = new ArrayList<DSDerivation>();
		hasLookupDerivations.addAll(hasLookupDerivation);
	}

	public String getAptFieldProperties() {
		return aptFieldProperties;
	}

	public void setAptFieldProperties(String aptFieldProperties) {
		this.aptFieldProperties = aptFieldProperties;
	}

    /**
     *
     * @param mHasLookupDerivation
     *     HasLookupDerivation
     * @return
     *     Class Instance
     */
	public DSFlowVariable withHasLookupDerivation(List<DSDerivation> mHasLookupDerivation) {
		// Goes through the setter rather than assigning, so it also stores a copy.
		this.setHasLookupDerivation(mHasLookupDerivation);
		return this;
	}
	
	  public String getDefaultValue() {
		  return defaultValue;
	  }

	  /**
	   * The only setter for defaultValue. The parser calls it when the JSON object has a
	   * defaultValue key.
	   */
	  public void setDefaultVaule(String defaultValue) {
		  this.defaultValue = defaultValue;
	  }
	  
	  @SuppressWarnings("unused")
	public List<DSFlowVariable> processDSFlowVariableFromJSON(JSONArray dsflowvar) throws JSONException{
		  if(dsflowvar != null){
			  List<DSFlowVariable>  dSFlowVariableLst = new ArrayList<DSFlowVariable>();
			  // Innermost GROUP still open. It carries nesting from one element to the next, so
			  // each group must come before its members in the array.
			  DSFlowVariable currentParent = null;
			  for(int i=0;i<dsflowvar.length();i++){				  
				  // Elements that fail this check are skipped without error and add nothing to the
				  // result.
				  if(Utilities.JsonArrayOrJsonObject(dsflowvar.get(i)) == "JSONObject"){
					  DSFlowVariable dsflVar = new DSFlowVariable();
					  JSONObject dsJsonObj = (JSONObject) dsflowvar.get(i);
					  // The keys name, ODBCType, typeCode, IsUString and maximumLength are read
					  // with getString without a has() check, unlike the optional keys around
					  // them.
					  dsflVar.setName(dsJsonObj.getString("name"));
					  
					  if(dsJsonObj.has("ColumnReference")){
						  dsflVar.setColumnReference(dsJsonObj.getString("ColumnReference"));
					  }
					  if(dsJsonObj.has("IsKey")){
						  dsflVar.setIsKey(dsJsonObj.getString("IsKey"));
					  }
					  dsflVar.setODBCType(dsJsonObj.getString("ODBCType"));
					  if(dsJsonObj.has("isSigned")){
						  dsflVar.setIsSigned(dsJsonObj.getString("isSigned"));
					  }
					  if(dsJsonObj.has("APTFieldProperties")){
						  dsflVar.setAptFieldProperties(dsJsonObj.getString("APTFieldProperties"));
					  }
					  
					  if(dsJsonObj.has("levelNumber")){
						  dsflVar.setLevelNumber(dsJsonObj.getString("levelNumber"));
					  }
					  if(dsJsonObj.has("nativeType")){
						  dsflVar.setNativeType(dsJsonObj.getString("nativeType"));
						  // This runs before the parent walk below, so a GROUP entry is already
						  // flagged when the code decides whether it becomes currentParent.
						  if(dsflVar.getNativeType().equals("GROUP")){
							  // this Flowvar is a parent
							  dsflVar.setParent(true);
						  }
					  }
					  // Level numbers are compared as integers. Once a parent is open, every later
					  // entry must carry a numeric levelNumber, or parseInt throws. For example,
					  // with an open parent at level 05, an entry at level 10 becomes its child.
					  // An entry at level 05 instead moves currentParent up until an enclosing group
					  // with a lower level is found, and becomes its child if one exists.
					  while(currentParent != null && Integer.parseInt(dsflVar.getLevelNumber())  <=  Integer.parseInt(currentParent.getLevelNumber())){
						  currentParent = currentParent.getParent();
					  }
					  // Nested example: GROUP A at 01, then GROUP B at 05 becomes a child of A,
					  // and a field C at 10 becomes a child of B. A later field D at 05 pops B (5
					  // <= 5), stops at A (5 > 1), and so becomes a child of A.
					  if(currentParent != null){
						  dsflVar.setParent(currentParent);
					  }
					  // currentParent is replaced only after the new group is linked to its own
					  // enclosing group. This keeps the getParent() chain intact, so the walk
					  // above can climb back through several levels.
					  if(dsflVar.isParent){
						  currentParent = dsflVar;
					  }					  
					  // The remaining keys do not affect nesting, which depends only on
					  // levelNumber and nativeType, both read above.
					  dsflVar.setTypeCode((dsJsonObj.getString("typeCode")));
					  
					  if(dsJsonObj.has("isNullable")){
						  dsflVar.setIsNullable(dsJsonObj.getString("isNullable"));
					  }
					  
					  dsflVar.setIsUString(dsJsonObj.getString("IsUString"));
					  
					  if(dsJsonObj.has("SourceColumnID")){
						  dsflVar.setSourceColumnID(dsJsonObj.getString("SourceColumnID"));
					  }
					  if(dsJsonObj.has("TableDef")){
						  dsflVar.setTableDef(dsJsonObj.getString("TableDef"));
					  }
					  if(dsJsonObj.has("fractionDigits")){
						  dsflVar.setFractionDigits(dsJsonObj.getString("fractionDigits"));
					  }
					  dsflVar.setMaximumLength(dsJsonObj.getString("maximumLength"));
					  if(dsJsonObj.has("minimumLength")){
						  dsflVar.setMinimumLength(dsJsonObj.getString("minimumLength"));
					  }
					  
					  // If the parsed list is null or empty, the setter is not called, so the
					  // field stays null rather than holding an empty list.
					  if(dsJsonObj.has("hasLookup_Derivation")){
						  DSDerivation dsDerivation = new DSDerivation();
						  ArrayList<DSDerivation> dsDerivations = dsDerivation.processDSDerivationsFromJSONArray(dsJsonObj.getJSONArray("hasLookup_Derivation")); 
						  if(dsDerivations != null && dsDerivations.size() > 0){
							  dsflVar.setHasLookupDerivation(dsDerivations);
						  }
					  }
					  
					  // Same handling as the lookup derivations above, stored in valueDerivations.
					  if(dsJsonObj.has("hasValue_Derivation")){
						  DSDerivation dsDerivation = new DSDerivation();
						  ArrayList<DSDerivation> dsDerivations = dsDerivation.processDSDerivationsFromJSONArray(dsJsonObj.getJSONArray("hasValue_Derivation")); 
						  if(dsDerivations != null && dsDerivations.size() > 0){
							  dsflVar.setHasValueDerivation(dsDerivations);
						  }
					  }
					  
					  if(dsJsonObj.has("PKeyIsCaseless")){
						  dsflVar.setPKeyIsCaseless(dsJsonObj.getString("PKeyIsCaseless"));
					  }
					  
					  if(dsJsonObj.has("defaultValue")){
						  dsflVar.setDefaultVaule(dsJsonObj.getString("defaultValue"));
					  }
					  
					  if(dsJsonObj.has("Group")){
						  dsflVar.setGroup(dsJsonObj.getString("Group"));
					  }
					  
					  // The value is cast to JSONObject, so a DSDataItemProps value of any other
					  // kind makes this cast throw ClassCastException.
					  if(dsJsonObj.has("DSDataItemProps")){
						  JSONObject dsDataItemProps = (JSONObject) dsJsonObj.get("DSDataItemProps");
						  dsflVar.setdSDataItemProps(dsDataItemProps);
					  }
					  
					  // GROUP entries are appended as well, so groups and their members sit side
					  // by side in one flat list. Nesting is only visible through getParent().
					  dSFlowVariableLst.add(dsflVar);
				  }				  
			  }
			  return dSFlowVariableLst;
		  }
		  return null;
	  }
	  
	  public Map<String, Object> getdSDataItemProps() {
		  return dSDataItemProps;
	  }

	  /**
	   * Private and used only by the parser. RedefinedField is the only key copied, so any other
	   * keys in the JSON object are dropped.
	   */
	  private void setdSDataItemProps(JSONObject jsonDSDataItemProps) throws JSONException {
		  Map<String, Object> dsDataItemPropsMap = new HashMap<String, Object>();
          if( jsonDSDataItemProps != null && jsonDSDataItemProps.has("RedefinedField")){
			  dsDataItemPropsMap.put("RedefinedField", jsonDSDataItemProps.get("RedefinedField"));
		  }
          // Replaces rather than merges. An object without RedefinedField leaves the entry with an
          // empty map, which makes redefinesAnotherDsFlvar return false.
          dSDataItemProps = dsDataItemPropsMap;
	 } 
	  
	  public boolean isParent() {
		return isParent;
	}
	 /**
	  * Overloads setParent(DSFlowVariable): this one sets the GROUP flag, the other sets the
	  * enclosing entry. A boolean argument selects this one.
	  */
	 public void setParent(boolean isParent) {
		this.isParent = isParent;
	}
	 public DSFlowVariable getParent(){
		 return parent;
	 }
	 /**
	  * The parser sets this only when a lower-level group is open, so top-level entries keep a
	  * null parent.
	  */
	 public void setParent(DSFlowVariable parent) {
		this.parent = parent;
	}
	  
	  public boolean redefinesAnotherDsFlvar(){
		  // True only when the props map has a RedefinedField key; the value stored under it is
		  // not examined.
		  if(this.getdSDataItemProps() != null && this.getdSDataItemProps().containsKey("RedefinedField")){
			  return true;
		  }
		  return false;
	  }
	  
	  // compares the names of the dsflowvar
	  public boolean equals(DSFlowVariable other){
		  // Compares names only, with String.equals. A null name on this entry, or a null other,
		  // throws NullPointerException.
		  return this.getName().equals(other.getName());
	  }
		
  }
