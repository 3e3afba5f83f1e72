// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class UserCredentialsImpl extends XObjectImpl implements UserCredentials {
	public User getOf_User() { return (User) g("of_User"); }
	public Credential getAsb_Credential() { return (Credential) g("asb_Credential"); }
	public void setAsb_Credential(Credential v) { s("asb_Credential", v); }
	public EList getExternal_Credential() { return (EList) g("external_Credential"); }
}
