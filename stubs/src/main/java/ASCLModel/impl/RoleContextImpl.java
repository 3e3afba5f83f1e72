// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class RoleContextImpl extends XObjectImpl implements RoleContext {
	public void setContextId(String v) { s("contextId", v); }
	public EList getDefines_RoleAssignment() { return (EList) g("defines_RoleAssignment"); }
}
