// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class AclEntryImpl extends XObjectImpl implements AclEntry {
	public EList getPermissions() { return (EList) g("permissions"); }
	public Principal getHas_Principal() { return (Principal) g("has_Principal"); }
	public void setHas_Principal(Principal v) { s("has_Principal", v); }
	public SystemRole getHas_SystemRole() { return (SystemRole) g("has_SystemRole"); }
	public void setHas_SystemRole(SystemRole v) { s("has_SystemRole", v); }
}
