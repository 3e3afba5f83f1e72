// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface DirectoryProviderConfiguration extends XMetaRepositoryObject {
	String getProviderName();
	void setProviderName(String v);
	EList getHas_DirectoryProviderProperty();
}
