// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DSProject extends XMetaRepositoryObject {
	String getHostName();
	void setHostName(String v);
	String getName();
	void setName(String v);
}
