// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class ProviderPropertyTypeImpl extends XObjectImpl implements ProviderPropertyType {
	public ProviderPropertyTypeEnum getPropertyType() { return (ProviderPropertyTypeEnum) g("propertyType"); }
	public void setPropertyType(ProviderPropertyTypeEnum v) { s("propertyType", v); }
}
