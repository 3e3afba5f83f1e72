// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DataConnection extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getConnectionString();
	void setConnectionString(String v);
	String getUsername();
	void setUsername(String v);
	String getNativeID();
	void setNativeID(String v);
	String getSubtype();
	void setSubtype(String v);
	Connector getUsedBy_Connector();
	void setUsedBy_Connector(Connector v);
}
