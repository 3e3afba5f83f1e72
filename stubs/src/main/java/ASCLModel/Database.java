// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Database extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getDBMS();
	void setDBMS(String v);
	String getNativeID();
	void setNativeID(String v);
	HostSystem getHostedBy_HostSystem();
	void setHostedBy_HostSystem(HostSystem v);
	EList getContains_DataSchema();
}
