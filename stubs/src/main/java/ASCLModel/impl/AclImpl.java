// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class AclImpl extends XObjectImpl implements Acl {
	public CommonObject getOf_CommonObject() { return (CommonObject) g("of_CommonObject"); }
	public void setOf_CommonObject(CommonObject v) { s("of_CommonObject", v); }
	public EList<AclEntry> getHas_AclEntry() { return (EList<AclEntry>) g("has_AclEntry"); }
}
