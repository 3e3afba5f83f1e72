// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DatabaseImpl extends XObjectImpl implements Database {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getDBMS() { return (String) g("DBMS"); }
	public void setDBMS(String v) { s("DBMS", v); }
	public String getNativeID() { return (String) g("nativeID"); }
	public void setNativeID(String v) { s("nativeID", v); }
	public HostSystem getHostedBy_HostSystem() { return (HostSystem) g("hostedBy_HostSystem"); }
	public void setHostedBy_HostSystem(HostSystem v) { s("hostedBy_HostSystem", v); }
	public EList getContains_DataSchema() { return (EList) g("contains_DataSchema"); }
}
