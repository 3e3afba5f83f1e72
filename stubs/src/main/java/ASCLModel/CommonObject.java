// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface CommonObject extends XMetaRepositoryObject {
	Acl getHas_Acl();
}
