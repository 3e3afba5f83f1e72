// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import org.eclipse.emf.common.util.EList;

public class DSFlowVariableImpl extends ASCLModel.impl.FlowVariableImpl implements DSFlowVariable {
	public EList getHasSource_FlowVariable() { return (EList) g("hasSource_FlowVariable"); }
	public DSDataItemProps getHas_DSDataItemProps() { return (DSDataItemProps) g("has_DSDataItemProps"); }
	public void setHas_DSDataItemProps(DSDataItemProps v) { s("has_DSDataItemProps", v); }
	public String getSourceColumnID() { return (String) g("SourceColumnID"); }
	public void setSourceColumnID(String v) { s("SourceColumnID", v); }
	public String getTableDef() { return (String) g("TableDef"); }
	public void setTableDef(String v) { s("TableDef", v); }
	public String getColumnReference() { return (String) g("ColumnReference"); }
	public void setColumnReference(String v) { s("ColumnReference", v); }
	public String getAPTFieldProperties() { return (String) g("APTFieldProperties"); }
	public void setAPTFieldProperties(String v) { s("APTFieldProperties", v); }
	public Integer getFractionDigits() { return (Integer) g("fractionDigits"); }
	public void setFractionDigits(Integer v) { s("fractionDigits", v); }
	public ASCLModel.ODBCTypeEnum getODBCType() { return (ASCLModel.ODBCTypeEnum) g("ODBCType"); }
	public void setODBCType(ASCLModel.ODBCTypeEnum v) { s("ODBCType", v); }
	public Boolean getAllowCRLF() { return (Boolean) g("AllowCRLF"); }
	public void setAllowCRLF(Boolean v) { s("AllowCRLF", v); }
	public Integer getMaximumLength() { return (Integer) g("maximumLength"); }
	public void setMaximumLength(Integer v) { s("maximumLength", v); }
	public String getGroup() { return (String) g("Group"); }
	public void setGroup(String v) { s("Group", v); }
	public Boolean getIsNullable() { return (Boolean) g("isNullable"); }
	public void setIsNullable(Boolean v) { s("isNullable", v); }
	public Boolean getPKeyIsCaseless() { return (Boolean) g("PKeyIsCaseless"); }
	public void setPKeyIsCaseless(Boolean v) { s("PKeyIsCaseless", v); }
	public Integer getMinimumLength() { return (Integer) g("minimumLength"); }
	public void setMinimumLength(Integer v) { s("minimumLength", v); }
	public String getArrayHandling() { return (String) g("ArrayHandling"); }
	public void setArrayHandling(String v) { s("ArrayHandling", v); }
	public Integer getLevelNumber() { return (Integer) g("levelNumber"); }
	public void setLevelNumber(Integer v) { s("levelNumber", v); }
	public Boolean getIsKey() { return (Boolean) g("IsKey"); }
	public void setIsKey(Boolean v) { s("IsKey", v); }
	public ASCLModel.TypeCodeEnum getTypeCode() { return (ASCLModel.TypeCodeEnum) g("typeCode"); }
	public void setTypeCode(ASCLModel.TypeCodeEnum v) { s("typeCode", v); }
	public String getSortingOrder() { return (String) g("SortingOrder"); }
	public void setSortingOrder(String v) { s("SortingOrder", v); }
	public Integer getDisplaySize() { return (Integer) g("displaySize"); }
	public void setDisplaySize(Integer v) { s("displaySize", v); }
	public Boolean getIsSigned() { return (Boolean) g("isSigned"); }
	public void setIsSigned(Boolean v) { s("isSigned", v); }
	public Boolean getIsUString() { return (Boolean) g("IsUString"); }
	public void setIsUString(Boolean v) { s("IsUString", v); }
	public String getNativeType() { return (String) g("nativeType"); }
	public void setNativeType(String v) { s("nativeType", v); }
	public String getSortType() { return (String) g("SortType"); }
	public void setSortType(String v) { s("SortType", v); }
	public Integer getSequence() { return (Integer) g("sequence"); }
	public void setSequence(Integer v) { s("sequence", v); }
	public String getSortKey() { return (String) g("SortKey"); }
	public void setSortKey(String v) { s("SortKey", v); }
	public Boolean getPadNulls() { return (Boolean) g("PadNulls"); }
	public void setPadNulls(Boolean v) { s("PadNulls", v); }
	public String getDefaultValue() { return (String) g("defaultValue"); }
	public void setDefaultValue(String v) { s("defaultValue", v); }
	public Boolean getIsParent() { return (Boolean) g("isParent"); }
	public void setIsParent(Boolean v) { s("isParent", v); }
	public EList getHasLookup_Derivation() { return (EList) g("hasLookup_Derivation"); }
	public EList getHasValue_Derivation() { return (EList) g("hasValue_Derivation"); }
	public EList getIsSourceOf_FlowVariable() { return (EList) g("isSourceOf_FlowVariable"); }
	public EList getUsedIn_FilterConstraint() { return (EList) g("usedIn_FilterConstraint"); }
}
