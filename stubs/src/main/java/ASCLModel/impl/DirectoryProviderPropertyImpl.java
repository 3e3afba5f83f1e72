// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DirectoryProviderPropertyImpl extends XObjectImpl implements DirectoryProviderProperty {
	public String getValue() { return (String) g("value"); }
	public void setValue(String v) { s("value", v); }
	public ProviderPropertyInfo getOf_ProviderPropertyInfo() { return (ProviderPropertyInfo) g("of_ProviderPropertyInfo"); }
	public void setOf_ProviderPropertyInfo(ProviderPropertyInfo v) { s("of_ProviderPropertyInfo", v); }
	public ProviderPropertyType getOf_ProviderPropertyType() { return (ProviderPropertyType) g("of_ProviderPropertyType"); }
	public void setOf_ProviderPropertyType(ProviderPropertyType v) { s("of_ProviderPropertyType", v); }
}
