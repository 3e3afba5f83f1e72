// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface DSStageRecord extends XMetaRepositoryObject {
	String getInternalID();
	void setInternalID(String v);
	Boolean getIsSystem();
	void setIsSystem(Boolean v);
	String getName();
	void setName(String v);
	Integer getOtherRecordsInitializationFlag();
	void setOtherRecordsInitializationFlag(Integer v);
	String getRecordName();
	void setRecordName(String v);
	EList getHas_DSFlowVariable();
}
