// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DirectoryProviderConfigurationImpl extends XObjectImpl implements DirectoryProviderConfiguration {
	public String getProviderName() { return (String) g("providerName"); }
	public void setProviderName(String v) { s("providerName", v); }
	public EList getHas_DirectoryProviderProperty() { return (EList) g("has_DirectoryProviderProperty"); }
}
