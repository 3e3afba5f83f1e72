// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSFolderImpl extends XObjectImpl implements DSFolder {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getCategory() { return (String) g("category"); }
	public void setCategory(String v) { s("category", v); }
	public String getParentRID() { return (String) g("parentRID"); }
	public void setParentRID(String v) { s("parentRID", v); }
	public String getProjectNameSpace() { return (String) g("projectNameSpace"); }
	public void setProjectNameSpace(String v) { s("projectNameSpace", v); }
}
