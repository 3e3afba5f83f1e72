// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface RoleContext extends XMetaRepositoryObject {
	void setContextId(String v);
	EList getDefines_RoleAssignment();
}
