// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface ProviderPropertyType extends XMetaRepositoryObject {
	ProviderPropertyTypeEnum getPropertyType();
	void setPropertyType(ProviderPropertyTypeEnum v);
}
