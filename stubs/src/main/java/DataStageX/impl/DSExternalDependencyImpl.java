// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSExternalDependencyImpl extends XObjectImpl implements DSExternalDependency {
	public ESDependencyTypeEnum getType() { return (ESDependencyTypeEnum) g("Type"); }
	public void setType(ESDependencyTypeEnum v) { s("Type", v); }
	public String getLocation() { return (String) g("Location"); }
	public void setLocation(String v) { s("Location", v); }
	public String getName() { return (String) g("Name"); }
	public void setName(String v) { s("Name", v); }
}
