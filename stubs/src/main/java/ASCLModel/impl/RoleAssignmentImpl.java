// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class RoleAssignmentImpl extends XObjectImpl implements RoleAssignment {
	public SystemRole getDefinedBy_SystemRole() { return (SystemRole) g("definedBy_SystemRole"); }
	public void setDefinedBy_SystemRole(SystemRole v) { s("definedBy_SystemRole", v); }
	public RoleContext getHas_RoleContext() { return (RoleContext) g("has_RoleContext"); }
	public EList getAssigns_Principal() { return (EList) g("assigns_Principal"); }
}
