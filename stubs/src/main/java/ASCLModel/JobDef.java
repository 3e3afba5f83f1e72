// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface JobDef extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	EList getContains_JobObject();
}
