// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DirectoryProviderProperty extends XMetaRepositoryObject {
	String getValue();
	void setValue(String v);
	ProviderPropertyInfo getOf_ProviderPropertyInfo();
	void setOf_ProviderPropertyInfo(ProviderPropertyInfo v);
	ProviderPropertyType getOf_ProviderPropertyType();
	void setOf_ProviderPropertyType(ProviderPropertyType v);
}
