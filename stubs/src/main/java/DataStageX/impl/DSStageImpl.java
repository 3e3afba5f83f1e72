// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import org.eclipse.emf.common.util.EList;

public class DSStageImpl extends ASCLModel.impl.JobObjectImpl implements DSStage {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public EList getHas_InputPin() { return (EList) g("has_InputPin"); }
	public EList getHas_OutputPin() { return (EList) g("has_OutputPin"); }
	public EList getHas_ParameterVal() { return (EList) g("has_ParameterVal"); }
	public EList getHas_DSStageRecord() { return (EList) g("has_DSStageRecord"); }
	public EList getHas_FunctionCall() { return (EList) g("has_FunctionCall"); }
	public DSDataConnection getUses_DSDataConnection() { return (DSDataConnection) g("uses_DSDataConnection"); }
	public void setUses_DSDataConnection(DSDataConnection v) { s("uses_DSDataConnection", v); }
	public Boolean getAllowColumnMapping() { return (Boolean) g("AllowColumnMapping"); }
	public void setAllowColumnMapping(Boolean v) { s("AllowColumnMapping", v); }
	public String getDataConnection() { return (String) g("DataConnection"); }
	public void setDataConnection(String v) { s("DataConnection", v); }
	public DSLocalContainerDef getHas_ContainerDef() { return (DSLocalContainerDef) g("has_ContainerDef"); }
	public void setHas_ContainerDef(DSLocalContainerDef v) { s("has_ContainerDef", v); }
	public String getInternalID() { return (String) g("InternalID"); }
	public void setInternalID(String v) { s("InternalID", v); }
	public Boolean getIsSystem() { return (Boolean) g("isSystem"); }
	public void setIsSystem(Boolean v) { s("isSystem", v); }
	public Integer getNextID() { return (Integer) g("NextID"); }
	public void setNextID(Integer v) { s("NextID", v); }
	public Integer getNextRecordID() { return (Integer) g("NextRecordID"); }
	public void setNextRecordID(Integer v) { s("NextRecordID", v); }
	public DSMetaBag getOf_DSMetaBag() { return (DSMetaBag) g("of_DSMetaBag"); }
	public void setOf_DSMetaBag(DSMetaBag v) { s("of_DSMetaBag", v); }
	public DSStageType getOf_StageType() { return (DSStageType) g("of_StageType"); }
	public void setOf_StageType(DSStageType v) { s("of_StageType", v); }
	public String getShortDescription() { return (String) g("shortDescription"); }
	public void setShortDescription(String v) { s("shortDescription", v); }
	public String getStageType() { return (String) g("StageType"); }
	public void setStageType(String v) { s("StageType", v); }
	public String getStageTypeClassName() { return (String) g("StageTypeClassName"); }
	public void setStageTypeClassName(String v) { s("StageTypeClassName", v); }
	public Boolean getStageTypeIsActive() { return (Boolean) g("StageTypeIsActive"); }
	public void setStageTypeIsActive(Boolean v) { s("StageTypeIsActive", v); }
	public String getInputPins() { return (String) g("InputPins"); }
	public void setInputPins(String v) { s("InputPins", v); }
	public String getOutputPins() { return (String) g("OutputPins"); }
	public void setOutputPins(String v) { s("OutputPins", v); }
	public void setRecordSet(String v) { s("RecordSet", v); }
}
