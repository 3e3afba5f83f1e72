// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class ProviderPropertyInfoImpl extends XObjectImpl implements ProviderPropertyInfo {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getDisplayName() { return (String) g("displayName"); }
	public void setDisplayName(String v) { s("displayName", v); }
	public String getDescription() { return (String) g("description"); }
	public void setDescription(String v) { s("description", v); }
	public String getDefaultValue() { return (String) g("defaultValue"); }
	public void setDefaultValue(String v) { s("defaultValue", v); }
	public String getPropertyDataType() { return (String) g("propertyDataType"); }
	public void setPropertyDataType(String v) { s("propertyDataType", v); }
	public Boolean getIsRequired() { return (Boolean) g("isRequired"); }
	public void setIsRequired(Boolean v) { s("isRequired", v); }
	public Boolean getIsEditable() { return (Boolean) g("isEditable"); }
	public void setIsEditable(Boolean v) { s("isEditable", v); }
	public Boolean getIsSearchable() { return (Boolean) g("isSearchable"); }
	public void setIsSearchable(Boolean v) { s("isSearchable", v); }
	public Boolean getIsComplexAttribute() { return (Boolean) g("isComplexAttribute"); }
	public void setIsComplexAttribute(Boolean v) { s("isComplexAttribute", v); }
	public Boolean getComplexAttributeSource() { return (Boolean) g("complexAttributeSource"); }
	public void setComplexAttributeSource(Boolean v) { s("complexAttributeSource", v); }
}
