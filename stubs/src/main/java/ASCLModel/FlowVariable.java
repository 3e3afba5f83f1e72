// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface FlowVariable extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	JobObject getOf_JobObject();
	void setOf_JobObject(JobObject v);
	DataField getCreatedFrom_DataField();
	void setCreatedFrom_DataField(DataField v);
}
