// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface AclEntry extends XMetaRepositoryObject {
	EList getPermissions();
	Principal getHas_Principal();
	void setHas_Principal(Principal v);
	SystemRole getHas_SystemRole();
	void setHas_SystemRole(SystemRole v);
}
