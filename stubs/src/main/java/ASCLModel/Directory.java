// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface Directory extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getShortDescription();
	void setShortDescription(String v);
	DirectoryProviderConfiguration getHas_DirectoryProviderConfiguration();
	void setHas_DirectoryProviderConfiguration(DirectoryProviderConfiguration v);
	EList getHas_Principal();
}
