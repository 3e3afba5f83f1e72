// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class CommonObjectImpl extends XObjectImpl implements CommonObject {
	public Acl getHas_Acl() { return (Acl) g("has_Acl"); }
}
