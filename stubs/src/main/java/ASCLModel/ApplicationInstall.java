// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface ApplicationInstall extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	Credential getDefault_Credential();
	void setDefault_Credential(Credential v);
	EList getHas_Credential();
}
