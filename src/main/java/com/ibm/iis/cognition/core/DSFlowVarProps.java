/*
 * Parses flow-variable column properties from JSON and turns them into DSFlowVariable objects. A
 * caller first loads the parallel arrays of names and source column IDs with setDSFlowVarNames and
 * DSFlowVarSourceColumnIDs. It then passes the array of property objects to
 * processFlowVarPropsFromJSON. For each JSON object entry, that method fills a fresh
 * DSFlowVarProps from the JSON fields and calls setDSFlowVar to copy those fields into a new
 * DSFlowVariable. It then attaches the name and source column ID found at the same array position.
 */
package com.ibm.iis.cognition.core;

import com.ibm.iis.cognition.helper.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSFlowVarProps{
    private String levelNumber;
    private String fractionDigits;
    private String ODBCType;
    private String AllowCRLF;
    private String ColumnReference;
    private String IsKey;
    private String typeCode;
    private String SortingOrder;
    private String displaySize;
    private String isSigned;
    private String maximumLength;
    private String IsUString;
    private String Group;
    private String SortType;
    private String isNullable;
    private String SortKey;
    private String TableDef;
    private String PKeyIsCaseless;
    private String minimumLength;
    private String PadNulls;
    private String ArrayHandling;
    /**
     * Filled only by setDSFlowVarNames; processFlowVarPropsFromJSON reads entry i as the name for
     * the i-th element of its input, so this array must be set first.
     */
    private DSFlowVarNames[] dsFlowVarNames;
    /**
     * Filled only by DSFlowVarSourceColumnIDs and read by position in the same way as
     * dsFlowVarNames.
     */
    private DSFlowVarSourceColumnIDs[] dsSrcColumnIDs;

    
    /**
     * Holds one flow-variable name; the only code that fills it stores the same string as both key
     * and value.
     */
    private class DSFlowVarNames{
    	private String key;
        private String value;
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
    }
    
    /**
     * Holds one source column ID as both key and value; when built by DSFlowVarSourceColumnIDs,
     * both already have their semicolons removed.
     */
    private class DSFlowVarSourceColumnIDs{
    	private String key;
        private String value;
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
    }

    public String getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(String levelNumber) {
        this.levelNumber = levelNumber;
    }

    public String getFractionDigits() {
        return fractionDigits;
    }

    public void setFractionDigits(String fractionDigits) {
        this.fractionDigits = fractionDigits;
    }

    public String getODBCType() {
        return ODBCType;
    }

    public void setODBCType(String ODBCType) {
        this.ODBCType = ODBCType;
    }

    public String getAllowCRLF() {
        return AllowCRLF;
    }

    public void setAllowCRLF(String AllowCRLF) {
        this.AllowCRLF = AllowCRLF;
    }

    public String getColumnReference() {
        return ColumnReference;
    }

    public void setColumnReference(String ColumnReference) {
        this.ColumnReference = ColumnReference;
    }

    public String getIsKey() {
        return IsKey;
    }

    public void setIsKey(String IsKey) {
        this.IsKey = IsKey;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getSortingOrder() {
        return SortingOrder;
    }

    public void setSortingOrder(String SortingOrder) {
        this.SortingOrder = SortingOrder;
    }

    public String getDisplaySize() {
        return displaySize;
    }

    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }

    public String getIsSigned() {
        return isSigned;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
    }

    public String getMaximumLength() {
        return maximumLength;
    }

    public void setMaximumLength(String maximumLength) {
        this.maximumLength = maximumLength;
    }

    public String getIsUString() {
        return IsUString;
    }

    public void setIsUString(String IsUString) {
        this.IsUString = IsUString;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String Group) {
        this.Group = Group;
    }

    public String getSortType() {
        return SortType;
    }

    public void setSortType(String SortType) {
        this.SortType = SortType;
    }

    public String getIsNullable() {
        return isNullable;
    }

    public void setIsNullable(String isNullable) {
        this.isNullable = isNullable;
    }

    public String getSortKey() {
        return SortKey;
    }

    public void setSortKey(String SortKey) {
        this.SortKey = SortKey;
    }

    public String getTableDef() {
        return TableDef;
    }

    public void setTableDef(String TableDef) {
        this.TableDef = TableDef;
    }

    public String getPKeyIsCaseless() {
        return PKeyIsCaseless;
    }

    public void setPKeyIsCaseless(String PKeyIsCaseless) {
        this.PKeyIsCaseless = PKeyIsCaseless;
    }

    public String getMinimumLength() {
        return minimumLength;
    }

    public void setMinimumLength(String minimumLength) {
        this.minimumLength = minimumLength;
    }

    public String getPadNulls() {
        return PadNulls;
    }

    public void setPadNulls(String PadNulls) {
        this.PadNulls = PadNulls;
    }

    public String getArrayHandling() {
        return ArrayHandling;
    }

    public void setArrayHandling(String ArrayHandling) {
        this.ArrayHandling = ArrayHandling;
    }
    
    /**
     * Replaces any earlier array with one entry per JSON element, in the same order, using
     * getString on element i for both key and value; an empty JSON array yields an empty array.
     */
    public void setDSFlowVarNames(JSONArray jsArrDSFlowVarNames) throws JSONException{
    	dsFlowVarNames = new DSFlowVarNames[jsArrDSFlowVarNames.length()];
    	for(int i=0;i< jsArrDSFlowVarNames.length();i++){ 
    		DSFlowVarNames dsFlowVarName = new DSFlowVarNames();
    		dsFlowVarName.setKey(jsArrDSFlowVarNames.getString(i));
    		dsFlowVarName.setValue(jsArrDSFlowVarNames.getString(i));
    		dsFlowVarNames[i] = dsFlowVarName;
    	}
    }
    
    private DSFlowVarNames[] getDSFlowVarNames(){
    	return dsFlowVarNames;
    }
    
    /**
     * Works like setDSFlowVarNames but strips every semicolon from each element: the pattern [;]*
     * matches runs of semicolons, so "col;1;" becomes "col1". Despite sharing the inner class's
     * name, this is an ordinary void method that replaces dsSrcColumnIDs.
     */
    public void DSFlowVarSourceColumnIDs(JSONArray dsSrcColId) throws JSONException{
    	dsSrcColumnIDs = new DSFlowVarSourceColumnIDs[dsSrcColId.length()];
    	for(int i=0;i< dsSrcColId.length();i++){ 
    		DSFlowVarSourceColumnIDs dsSrcColID = new DSFlowVarSourceColumnIDs();
    		dsSrcColID.setKey(dsSrcColId.getString(i).replaceAll("[;]*", ""));
    		dsSrcColID.setValue(dsSrcColId.getString(i).replaceAll("[;]*", ""));
    		dsSrcColumnIDs[i] = dsSrcColID;
    	}
    }
    
    private DSFlowVarSourceColumnIDs[] getDSFlowVarSourceColumnIDs(){
    	return dsSrcColumnIDs;
    }
    
    /**
     * Returns null for a null input, and otherwise a list with one DSFlowVariable per element that
     * is a JSON object. Other elements are skipped but still advance i, so names and source IDs
     * stay aligned with input positions. Both arrays must be set beforehand and be at least as
     * long as flowValProps, or the index-i lookups throw NullPointerException or
     * ArrayIndexOutOfBoundsException.
     */
    public List<DSFlowVariable> processFlowVarPropsFromJSON(JSONArray flowValProps) throws JSONException{
    	if(flowValProps != null){
    		List<DSFlowVariable> dSFlowVariableLst = new ArrayList<>();
    		DSFlowVarNames[] dsfvNamesArr = this.getDSFlowVarNames();
    		DSFlowVarSourceColumnIDs[] dsfvSrcColIDs = this.getDSFlowVarSourceColumnIDs();
    		for (int i = 0; i < flowValProps.length(); i++) {
    			if(Utilities.JsonArrayOrJsonObject(flowValProps.get(i)) == "JSONObject") {
    				// A new instance per entry leaves this object's own fields untouched; only its
    				// name and source ID arrays are used.
    				DSFlowVarProps dsflVar = new DSFlowVarProps();
    				JSONObject dsJsonObj = (JSONObject)flowValProps.get(i);
    				if(dsJsonObj.has("ColumnReference")){
    					dsflVar.setColumnReference(dsJsonObj.getString("ColumnReference"));
    				}
    				// IsKey, ODBCType, typeCode, isNullable, IsUString and maximumLength are read
    				// without a has() check, while the other fields are copied only when present
    				// and otherwise stay null.
    				dsflVar.setIsKey(dsJsonObj.getString("IsKey"));
    				dsflVar.setODBCType(dsJsonObj.getString("ODBCType"));
    				dsflVar.setTypeCode(dsJsonObj.getString("typeCode"));
    				dsflVar.setIsNullable(dsJsonObj.getString("isNullable"));
    				dsflVar.setIsUString(dsJsonObj.getString("IsUString"));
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
    				if(dsJsonObj.has("hasLookup_Derivation")){
    					DSDerivation dsDerivation = new DSDerivation();
    					ArrayList<DSDerivation> dsDerivations =  dsDerivation.processDSDerivationsFromJSONArray(dsJsonObj.getJSONArray("hasLookup_Derivation"));
    					if(dsDerivations != null && dsDerivations.size() > 0){
    						
    					}
    				}
    				if(dsJsonObj.has("hasValue_Derivation")){
    					DSDerivation dsDerivation = new DSDerivation();
    					ArrayList<DSDerivation> dsDerivations =  dsDerivation.processDSDerivationsFromJSONArray(dsJsonObj.getJSONArray("hasValue_Derivation"));
    					if(dsDerivations != null && dsDerivations.size() > 0){
    						
    					}
    				}
    				if(dsJsonObj.has("PKeyIsCaseless")){
    					dsflVar.setPKeyIsCaseless(dsJsonObj.getString("PKeyIsCaseless"));
    				}
    				// setDSFlowVar must run before the lines below, because getDSFlowVar returns
    				// null until it has built the object.
    				dsflVar.setDSFlowVar();
    				// The source column ID and name come from the arrays at input position i, not
    				// from the JSON object itself.
    				dsflVar.getDSFlowVar().setSourceColumnID(dsfvSrcColIDs[i].getValue());
    				dsflVar.getDSFlowVar().setName(dsfvNamesArr[i].getValue());
    				dSFlowVariableLst.add(dsflVar.getDSFlowVar());
    			}
    		}
    		return dSFlowVariableLst;
    	}
    	return null;
    }
    
    /**
     * Null until setDSFlowVar runs; each call replaces it with a new object.
     */
    private DSFlowVariable dsFlowVar=null;
    
    /**
     * Copies the current field values into a fresh DSFlowVariable; later setter calls on this
     * object are not reflected in it until setDSFlowVar runs again.
     */
    public void setDSFlowVar(){
    	dsFlowVar = new DSFlowVariable();
    	dsFlowVar.setAllowCRLF(this.AllowCRLF);
    	dsFlowVar.setArrayHandling(this.ArrayHandling);
    	dsFlowVar.setColumnReference(this.ColumnReference);
    	dsFlowVar.setDisplaySize(this.displaySize);
    	dsFlowVar.setFractionDigits(this.fractionDigits);
    	dsFlowVar.setGroup(this.Group);
    	dsFlowVar.setIsKey(this.IsKey);
    	dsFlowVar.setIsNullable(this.isNullable);
    	dsFlowVar.setIsSigned(this.isSigned);
    	dsFlowVar.setIsUString(this.IsUString);
    	dsFlowVar.setLevelNumber(this.levelNumber);
    	dsFlowVar.setMaximumLength(this.maximumLength);
    	dsFlowVar.setMinimumLength(this.minimumLength);
    	dsFlowVar.setPadNulls(this.PadNulls);
    	dsFlowVar.setODBCType(this.ODBCType);
    	dsFlowVar.setPKeyIsCaseless(this.PKeyIsCaseless);
    	dsFlowVar.setSortingOrder(this.SortingOrder);
    	dsFlowVar.setTableDef(this.TableDef);
    	dsFlowVar.setTypeCode(this.typeCode);

    }
    
    /**
     * Returns null if setDSFlowVar has not been called on this instance.
     */
    public DSFlowVariable getDSFlowVar(){
    	return dsFlowVar;
    }

    /**
     * Lists only the scalar string fields; the name and source ID arrays and the built
     * DSFlowVariable are left out.
     */
    @Override
    public String toString(){
        return "ClassPojo [levelNumber = "+levelNumber+", fractionDigits = "+fractionDigits+", ODBCType = "+ODBCType+", AllowCRLF = "+AllowCRLF+", ColumnReference = "+ColumnReference+", IsKey = "+IsKey+", typeCode = "+typeCode+", SortingOrder = "+SortingOrder+", displaySize = "+displaySize+", isSigned = "+isSigned+", maximumLength = "+maximumLength+", IsUString = "+IsUString+", Group = "+Group+", SortType = "+SortType+", isNullable = "+isNullable+", SortKey = "+SortKey+", TableDef = "+TableDef+", PKeyIsCaseless = "+PKeyIsCaseless+", minimumLength = "+minimumLength+", PadNulls = "+PadNulls+", ArrayHandling = "+ArrayHandling+"]";
    }
}
