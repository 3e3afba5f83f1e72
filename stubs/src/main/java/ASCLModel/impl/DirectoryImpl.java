// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DirectoryImpl extends XObjectImpl implements Directory {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getShortDescription() { return (String) g("shortDescription"); }
	public void setShortDescription(String v) { s("shortDescription", v); }
	public DirectoryProviderConfiguration getHas_DirectoryProviderConfiguration() { return (DirectoryProviderConfiguration) g("has_DirectoryProviderConfiguration"); }
	public void setHas_DirectoryProviderConfiguration(DirectoryProviderConfiguration v) { s("has_DirectoryProviderConfiguration", v); }
	public EList getHas_Principal() { return (EList) g("has_Principal"); }
}
