// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;

public class DSParameterDefImpl extends ASCLModel.impl.DataFieldImpl implements DSParameterDef {
	public DSExtendedParamTypeEnum getExtendedType() { return (DSExtendedParamTypeEnum) g("ExtendedType"); }
	public void setExtendedType(DSExtendedParamTypeEnum v) { s("ExtendedType", v); }
	public String getBasedOnContext() { return (String) g("basedOnContext"); }
	public void setBasedOnContext(String v) { s("basedOnContext", v); }
	public String getCalendar() { return (String) g("calendar"); }
	public void setCalendar(String v) { s("calendar", v); }
	public ASCLModel.ConnectionPropertyEnum getConnectionProperty() { return (ASCLModel.ConnectionPropertyEnum) g("connectionProperty"); }
	public void setConnectionProperty(ASCLModel.ConnectionPropertyEnum v) { s("connectionProperty", v); }
	public String getDataElementName() { return (String) g("DataElementName"); }
	public void setDataElementName(String v) { s("DataElementName", v); }
	public String getDisplayCaption() { return (String) g("DisplayCaption"); }
	public void setDisplayCaption(String v) { s("DisplayCaption", v); }
	public DSStageParamProps getHas_DSStageParamProps() { return (DSStageParamProps) g("has_DSStageParamProps"); }
	public void setHas_DSStageParamProps(DSStageParamProps v) { s("has_DSStageParamProps", v); }
	public Boolean getIsConnectionProperty() { return (Boolean) g("isConnectionProperty"); }
	public void setIsConnectionProperty(Boolean v) { s("isConnectionProperty", v); }
	public Boolean getIsKey() { return (Boolean) g("IsKey"); }
	public void setIsKey(Boolean v) { s("IsKey", v); }
	public Boolean getIsRepeating() { return (Boolean) g("IsRepeating"); }
	public void setIsRepeating(Boolean v) { s("IsRepeating", v); }
	public DSParameterSet getIs_ParameterSet() { return (DSParameterSet) g("is_ParameterSet"); }
	public void setIs_ParameterSet(DSParameterSet v) { s("is_ParameterSet", v); }
	public ASCLModel.ParamUsageEnum getUsage() { return (ASCLModel.ParamUsageEnum) g("usage"); }
	public void setUsage(ASCLModel.ParamUsageEnum v) { s("usage", v); }
	public String getValidList() { return (String) g("ValidList"); }
	public void setValidList(String v) { s("ValidList", v); }
}
