// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface RoleAssignment extends XMetaRepositoryObject {
	SystemRole getDefinedBy_SystemRole();
	void setDefinedBy_SystemRole(SystemRole v);
	RoleContext getHas_RoleContext();
	EList getAssigns_Principal();
}
