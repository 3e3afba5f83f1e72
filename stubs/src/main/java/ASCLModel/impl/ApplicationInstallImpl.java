// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class ApplicationInstallImpl extends XObjectImpl implements ApplicationInstall {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public Credential getDefault_Credential() { return (Credential) g("default_Credential"); }
	public void setDefault_Credential(Credential v) { s("default_Credential", v); }
	public EList getHas_Credential() { return (EList) g("has_Credential"); }
}
