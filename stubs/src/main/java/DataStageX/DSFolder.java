// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DSFolder extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getCategory();
	void setCategory(String v);
	String getParentRID();
	void setParentRID(String v);
	String getProjectNameSpace();
	void setProjectNameSpace(String v);
}
