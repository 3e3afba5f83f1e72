// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import org.eclipse.emf.common.util.EList;

public class DSLinkImpl extends ASCLModel.impl.LinkImpl implements DSLink {
	public DSOutputPin getFrom_OutputPin() { return (DSOutputPin) g("from_OutputPin"); }
	public void setFrom_OutputPin(DSOutputPin v) { s("from_OutputPin", v); }
	public DSInputPin getTo_InputPin() { return (DSInputPin) g("to_InputPin"); }
	public void setTo_InputPin(DSInputPin v) { s("to_InputPin", v); }
	public EList getHas_FilterConstraint() { return (EList) g("has_FilterConstraint"); }
	public EList getHas_ParameterVal() { return (EList) g("has_ParameterVal"); }
	public String getDSFlowVarNames() { return (String) g("DSFlowVarNames"); }
	public void setDSFlowVarNames(String v) { s("DSFlowVarNames", v); }
	public String getDSFlowVarProps() { return (String) g("DSFlowVarProps"); }
	public void setDSFlowVarProps(String v) { s("DSFlowVarProps", v); }
	public String getDSFlowVarSourceColumnIDs() { return (String) g("DSFlowVarSourceColumnIDs"); }
	public void setDSFlowVarSourceColumnIDs(String v) { s("DSFlowVarSourceColumnIDs", v); }
	public Boolean getIsSystem() { return (Boolean) g("isSystem"); }
	public void setIsSystem(Boolean v) { s("isSystem", v); }
	public ASCLModel.LinkTypeEnum getLinkType() { return (ASCLModel.LinkTypeEnum) g("linkType"); }
	public void setLinkType(ASCLModel.LinkTypeEnum v) { s("linkType", v); }
	public String getLongDescription() { return (String) g("longDescription"); }
	public void setLongDescription(String v) { s("longDescription", v); }
	public String getShortDescription() { return (String) g("shortDescription"); }
	public void setShortDescription(String v) { s("shortDescription", v); }
	public String getStageInfo() { return (String) g("StageInfo"); }
	public void setStageInfo(String v) { s("StageInfo", v); }
}
