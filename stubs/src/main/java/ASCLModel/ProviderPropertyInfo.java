// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface ProviderPropertyInfo extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getDisplayName();
	void setDisplayName(String v);
	String getDescription();
	void setDescription(String v);
	String getDefaultValue();
	void setDefaultValue(String v);
	String getPropertyDataType();
	void setPropertyDataType(String v);
	Boolean getIsRequired();
	void setIsRequired(Boolean v);
	Boolean getIsEditable();
	void setIsEditable(Boolean v);
	Boolean getIsSearchable();
	void setIsSearchable(Boolean v);
	Boolean getIsComplexAttribute();
	void setIsComplexAttribute(Boolean v);
	Boolean getComplexAttributeSource();
	void setComplexAttributeSource(Boolean v);
}
