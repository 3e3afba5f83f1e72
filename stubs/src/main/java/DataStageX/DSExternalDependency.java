// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DSExternalDependency extends XMetaRepositoryObject {
	ESDependencyTypeEnum getType();
	void setType(ESDependencyTypeEnum v);
	String getLocation();
	void setLocation(String v);
	String getName();
	void setName(String v);
}
