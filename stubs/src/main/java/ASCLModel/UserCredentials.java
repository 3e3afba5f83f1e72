// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface UserCredentials extends XMetaRepositoryObject {
	User getOf_User();
	Credential getAsb_Credential();
	void setAsb_Credential(Credential v);
	EList getExternal_Credential();
}
