// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DSStageRecordImpl extends XObjectImpl implements DSStageRecord {
	public String getInternalID() { return (String) g("InternalID"); }
	public void setInternalID(String v) { s("InternalID", v); }
	public Boolean getIsSystem() { return (Boolean) g("isSystem"); }
	public void setIsSystem(Boolean v) { s("isSystem", v); }
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public Integer getOtherRecordsInitializationFlag() { return (Integer) g("OtherRecordsInitializationFlag"); }
	public void setOtherRecordsInitializationFlag(Integer v) { s("OtherRecordsInitializationFlag", v); }
	public String getRecordName() { return (String) g("RecordName"); }
	public void setRecordName(String v) { s("RecordName", v); }
	public EList getHas_DSFlowVariable() { return (EList) g("has_DSFlowVariable"); }
}
