// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSProjectImpl extends XObjectImpl implements DSProject {
	public String getHostName() { return (String) g("HostName"); }
	public void setHostName(String v) { s("HostName", v); }
	public String getName() { return (String) g("Name"); }
	public void setName(String v) { s("Name", v); }
}
