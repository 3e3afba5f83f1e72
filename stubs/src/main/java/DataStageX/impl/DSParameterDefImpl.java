// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;

public class DSParameterDefImpl extends ASCLModel.impl.DataFieldImpl implements DSParameterDef {
	public DSExtendedParamTypeEnum getExtendedType() { return (DSExtendedParamTypeEnum) g("extendedType"); }
	public void setExtendedType(DSExtendedParamTypeEnum v) { s("extendedType", v); }
	public String getBasedOnContext() { return (String) g("basedOnContext"); }
	public void setBasedOnContext(String v) { s("basedOnContext", v); }
	public String getCalendar() { return (String) g("calendar"); }
	public void setCalendar(String v) { s("calendar", v); }
	public ASCLModel.ConnectionPropertyEnum getConnectionProperty() { return (ASCLModel.ConnectionPropertyEnum) g("connectionProperty"); }
	public void setConnectionProperty(ASCLModel.ConnectionPropertyEnum v) { s("connectionProperty", v); }
	public String getDataElementName() { return (String) g("dataElementName"); }
	public void setDataElementName(String v) { s("dataElementName", v); }
	public String getDisplayCaption() { return (String) g("displayCaption"); }
	public void setDisplayCaption(String v) { s("displayCaption", v); }
	public DSStageParamProps getHas_DSStageParamProps() { return (DSStageParamProps) g("has_DSStageParamProps"); }
	public void setHas_DSStageParamProps(DSStageParamProps v) { s("has_DSStageParamProps", v); }
	public Boolean getIsConnectionProperty() { return (Boolean) g("isConnectionProperty"); }
	public void setIsConnectionProperty(Boolean v) { s("isConnectionProperty", v); }
	public Boolean getIsKey() { return (Boolean) g("isKey"); }
	public void setIsKey(Boolean v) { s("isKey", v); }
	public Boolean getIsRepeating() { return (Boolean) g("isRepeating"); }
	public void setIsRepeating(Boolean v) { s("isRepeating", v); }
	public DSParameterSet getIs_ParameterSet() { return (DSParameterSet) g("is_ParameterSet"); }
	public void setIs_ParameterSet(DSParameterSet v) { s("is_ParameterSet", v); }
	public ASCLModel.ParamUsageEnum getUsage() { return (ASCLModel.ParamUsageEnum) g("usage"); }
	public void setUsage(ASCLModel.ParamUsageEnum v) { s("usage", v); }
	public String getValidList() { return (String) g("validList"); }
	public void setValidList(String v) { s("validList", v); }
}
