// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSExternalDependencyImpl extends XObjectImpl implements DSExternalDependency {
	public ESDependencyTypeEnum getType() { return (ESDependencyTypeEnum) g("type"); }
	public void setType(ESDependencyTypeEnum v) { s("type", v); }
	public String getLocation() { return (String) g("location"); }
	public void setLocation(String v) { s("location", v); }
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
}
