// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Key extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	EList getHas_KeyComponent();
	DataGroup getOf_DataGroup();
	void setOf_DataGroup(DataGroup v);
}
