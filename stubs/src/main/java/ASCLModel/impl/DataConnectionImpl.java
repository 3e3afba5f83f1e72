// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DataConnectionImpl extends XObjectImpl implements DataConnection {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getConnectionString() { return (String) g("connectionString"); }
	public void setConnectionString(String v) { s("connectionString", v); }
	public String getUsername() { return (String) g("username"); }
	public void setUsername(String v) { s("username", v); }
	public String getNativeID() { return (String) g("nativeID"); }
	public void setNativeID(String v) { s("nativeID", v); }
	public String getSubtype() { return (String) g("subtype"); }
	public void setSubtype(String v) { s("subtype", v); }
	public Connector getUsedBy_Connector() { return (Connector) g("usedBy_Connector"); }
	public void setUsedBy_Connector(Connector v) { s("usedBy_Connector", v); }
}
