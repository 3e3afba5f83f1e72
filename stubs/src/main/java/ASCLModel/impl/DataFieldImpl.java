// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DataFieldImpl extends XObjectImpl implements DataField {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getNativeID() { return (String) g("nativeID"); }
	public void setNativeID(String v) { s("nativeID", v); }
	public String getNativeType() { return (String) g("nativeType"); }
	public void setNativeType(String v) { s("nativeType", v); }
	public TypeCodeEnum getTypeCode() { return (TypeCodeEnum) g("typeCode"); }
	public void setTypeCode(TypeCodeEnum v) { s("typeCode", v); }
	public ODBCTypeEnum getODBCType() { return (ODBCTypeEnum) g("ODBCType"); }
	public void setODBCType(ODBCTypeEnum v) { s("ODBCType", v); }
	public Integer getMaximumLength() { return (Integer) g("maximumLength"); }
	public void setMaximumLength(Integer v) { s("maximumLength", v); }
	public Integer getMinimumLength() { return (Integer) g("minimumLength"); }
	public void setMinimumLength(Integer v) { s("minimumLength", v); }
	public Integer getDisplaySize() { return (Integer) g("displaySize"); }
	public void setDisplaySize(Integer v) { s("displaySize", v); }
	public Integer getFractionDigits() { return (Integer) g("fractionDigits"); }
	public void setFractionDigits(Integer v) { s("fractionDigits", v); }
	public Integer getSequence() { return (Integer) g("sequence"); }
	public void setSequence(Integer v) { s("sequence", v); }
	public Integer getLevelNumber() { return (Integer) g("levelNumber"); }
	public void setLevelNumber(Integer v) { s("levelNumber", v); }
	public Boolean getIsNullable() { return (Boolean) g("isNullable"); }
	public void setIsNullable(Boolean v) { s("isNullable", v); }
	public Boolean getIsUnique() { return (Boolean) g("isUnique"); }
	public void setIsUnique(Boolean v) { s("isUnique", v); }
	public Boolean getIsSigned() { return (Boolean) g("isSigned"); }
	public void setIsSigned(Boolean v) { s("isSigned", v); }
	public Boolean getIsComputed() { return (Boolean) g("isComputed"); }
	public void setIsComputed(Boolean v) { s("isComputed", v); }
	public Boolean getIsSystem() { return (Boolean) g("isSystem"); }
	public void setIsSystem(Boolean v) { s("isSystem", v); }
	public Boolean getAllowsEmptyValue() { return (Boolean) g("allowsEmptyValue"); }
	public void setAllowsEmptyValue(Boolean v) { s("allowsEmptyValue", v); }
	public String getDefaultValue() { return (String) g("defaultValue"); }
	public void setDefaultValue(String v) { s("defaultValue", v); }
	public String getNullValue() { return (String) g("nullValue"); }
	public void setNullValue(String v) { s("nullValue", v); }
	public String getItemKind() { return (String) g("itemKind"); }
	public void setItemKind(String v) { s("itemKind", v); }
	public String getLogicalName() { return (String) g("logicalName"); }
	public void setLogicalName(String v) { s("logicalName", v); }
	public String getSubtype() { return (String) g("subtype"); }
	public void setSubtype(String v) { s("subtype", v); }
	public String getShortDescription() { return (String) g("shortDescription"); }
	public void setShortDescription(String v) { s("shortDescription", v); }
	public String getLongDescription() { return (String) g("longDescription"); }
	public void setLongDescription(String v) { s("longDescription", v); }
	public DataField getCreatedFrom_DataField() { return (DataField) g("createdFrom_DataField"); }
	public void setCreatedFrom_DataField(DataField v) { s("createdFrom_DataField", v); }
	public EList getUsedAs_FlowVariable() { return (EList) g("usedAs_FlowVariable"); }
	public EList getUsedAs_KeyComponent() { return (EList) g("usedAs_KeyComponent"); }
	public DataField getOf_DataItemDef() { return (DataField) g("of_DataItemDef"); }
	public void setOf_DataItemDef(DataField v) { s("of_DataItemDef", v); }
	public DataGroup getOf_DataGroup() { return (DataGroup) g("of_DataGroup"); }
	public void setOf_DataGroup(DataGroup v) { s("of_DataGroup", v); }
	public EList getUsedAs_DataField() { return (EList) g("usedAs_DataField"); }
}
