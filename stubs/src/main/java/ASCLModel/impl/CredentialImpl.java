// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class CredentialImpl extends XObjectImpl implements Credential {
	public String getUsername() { return (String) g("username"); }
	public void setUsername(String v) { s("username", v); }
	public String getPassword() { return (String) g("password"); }
	public void setPassword(String v) { s("password", v); }
	public UserCredentials getOf_UserCredentials() { return (UserCredentials) g("of_UserCredentials"); }
	public ApplicationInstall getFor_ApplicationInstall() { return (ApplicationInstall) g("for_ApplicationInstall"); }
	public void setFor_ApplicationInstall(ApplicationInstall v) { s("for_ApplicationInstall", v); }
}
