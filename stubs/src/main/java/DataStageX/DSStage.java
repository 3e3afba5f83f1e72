// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import org.eclipse.emf.common.util.EList;

public interface DSStage extends ASCLModel.JobObject {
	String getName();
	void setName(String v);
	EList getHas_InputPin();
	EList getHas_OutputPin();
	EList getHas_ParameterVal();
	EList getHas_DSStageRecord();
	EList getHas_FunctionCall();
	DSDataConnection getUses_DSDataConnection();
	void setUses_DSDataConnection(DSDataConnection v);
	Boolean getAllowColumnMapping();
	void setAllowColumnMapping(Boolean v);
	String getDataConnection();
	void setDataConnection(String v);
	DSLocalContainerDef getHas_ContainerDef();
	void setHas_ContainerDef(DSLocalContainerDef v);
	String getInternalID();
	void setInternalID(String v);
	Boolean getIsSystem();
	void setIsSystem(Boolean v);
	Integer getNextID();
	void setNextID(Integer v);
	Integer getNextRecordID();
	void setNextRecordID(Integer v);
	DSMetaBag getOf_DSMetaBag();
	void setOf_DSMetaBag(DSMetaBag v);
	DSStageType getOf_StageType();
	void setOf_StageType(DSStageType v);
	String getShortDescription();
	void setShortDescription(String v);
	String getStageType();
	void setStageType(String v);
	String getStageTypeClassName();
	void setStageTypeClassName(String v);
	Boolean getStageTypeIsActive();
	void setStageTypeIsActive(Boolean v);
	String getInputPins();
	void setInputPins(String v);
	String getOutputPins();
	void setOutputPins(String v);
}
