// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DSStageRecordImpl extends XObjectImpl implements DSStageRecord {
	public String getInternalID() { return (String) g("internalID"); }
	public void setInternalID(String v) { s("internalID", v); }
	public Boolean getIsSystem() { return (Boolean) g("isSystem"); }
	public void setIsSystem(Boolean v) { s("isSystem", v); }
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public Integer getOtherRecordsInitializationFlag() { return (Integer) g("otherRecordsInitializationFlag"); }
	public void setOtherRecordsInitializationFlag(Integer v) { s("otherRecordsInitializationFlag", v); }
	public String getRecordName() { return (String) g("recordName"); }
	public void setRecordName(String v) { s("recordName", v); }
	public EList getHas_DSFlowVariable() { return (EList) g("has_DSFlowVariable"); }
}
