// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface DataSchema extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getNativeID();
	void setNativeID(String v);
	Database getOf_Database();
	void setOf_Database(Database v);
	EList getContains_DataGroup();
}
