// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class HostSystemImpl extends XObjectImpl implements HostSystem {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
}
