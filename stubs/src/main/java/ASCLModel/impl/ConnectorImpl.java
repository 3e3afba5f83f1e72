// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class ConnectorImpl extends XObjectImpl implements Connector {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getConnectionType() { return (String) g("connectionType"); }
	public void setConnectionType(String v) { s("connectionType", v); }
	public String getVariant() { return (String) g("variant"); }
	public void setVariant(String v) { s("variant", v); }
	public String getVersion() { return (String) g("version"); }
	public void setVersion(String v) { s("version", v); }
}
