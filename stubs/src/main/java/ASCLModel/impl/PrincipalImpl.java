// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class PrincipalImpl extends XObjectImpl implements Principal {
	public String getPrincipalId() { return (String) g("principalId"); }
	public void setPrincipalId(String v) { s("principalId", v); }
	public void setOf_Directory(Directory v) { s("of_Directory", v); }
	public EList getMemberOf_UserGroup() { return (EList) g("memberOf_UserGroup"); }
	public EList getHas_SystemRole() { return (EList) g("has_SystemRole"); }
	public EList getAssignedBy_RoleAssignment() { return (EList) g("assignedBy_RoleAssignment"); }
	public EList getAssignedBy_ContactAssignment() { return (EList) g("assignedBy_ContactAssignment"); }
	public EList getOf_AclEntry() { return (EList) g("of_AclEntry"); }
}
