// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface Credential extends XMetaRepositoryObject {
	String getUsername();
	void setUsername(String v);
	String getPassword();
	void setPassword(String v);
	UserCredentials getOf_UserCredentials();
	ApplicationInstall getFor_ApplicationInstall();
	void setFor_ApplicationInstall(ApplicationInstall v);
}
