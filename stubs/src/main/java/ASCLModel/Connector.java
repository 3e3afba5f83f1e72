// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface Connector extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getConnectionType();
	void setConnectionType(String v);
	String getVariant();
	void setVariant(String v);
	String getVersion();
	void setVersion(String v);
}
