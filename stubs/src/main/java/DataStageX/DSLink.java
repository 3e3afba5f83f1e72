// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import org.eclipse.emf.common.util.EList;

public interface DSLink extends ASCLModel.Link {
	DSOutputPin getFrom_OutputPin();
	void setFrom_OutputPin(DSOutputPin v);
	DSInputPin getTo_InputPin();
	void setTo_InputPin(DSInputPin v);
	EList getHas_FilterConstraint();
	EList getHas_ParameterVal();
	String getDSFlowVarNames();
	void setDSFlowVarNames(String v);
	String getDSFlowVarProps();
	void setDSFlowVarProps(String v);
	String getDSFlowVarSourceColumnIDs();
	void setDSFlowVarSourceColumnIDs(String v);
	Boolean getIsSystem();
	void setIsSystem(Boolean v);
	ASCLModel.LinkTypeEnum getLinkType();
	void setLinkType(ASCLModel.LinkTypeEnum v);
	String getLongDescription();
	void setLongDescription(String v);
	String getShortDescription();
	void setShortDescription(String v);
	String getStageInfo();
	void setStageInfo(String v);
}
