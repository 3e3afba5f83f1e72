// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Acl extends XMetaRepositoryObject {
	CommonObject getOf_CommonObject();
	void setOf_CommonObject(CommonObject v);
	EList<AclEntry> getHas_AclEntry();
}
