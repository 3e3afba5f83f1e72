// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Principal extends XMetaRepositoryObject {
	String getPrincipalId();
	void setPrincipalId(String v);
	void setOf_Directory(Directory v);
	EList getMemberOf_UserGroup();
	EList getHas_SystemRole();
	EList getAssignedBy_RoleAssignment();
	EList getAssignedBy_ContactAssignment();
	EList getOf_AclEntry();
}
