// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface JobObject extends XMetaRepositoryObject {
	JobDef getOf_JobDef();
	void setOf_JobDef(JobDef v);
	EList getContains_FlowVariable();
}
