// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;

public class DSColumnDefinitionImpl extends ASCLModel.impl.DataFieldImpl implements DSColumnDefinition {
	public DSDataItemProps getHas_DSDataItemProps() { return (DSDataItemProps) g("has_DSDataItemProps"); }
	public void setHas_DSDataItemProps(DSDataItemProps v) { s("has_DSDataItemProps", v); }
	public String getAPTFieldProperties() { return (String) g("APTFieldProperties"); }
	public void setAPTFieldProperties(String v) { s("APTFieldProperties", v); }
	public String getDataElementName() { return (String) g("DataElementName"); }
	public void setDataElementName(String v) { s("DataElementName", v); }
	public Boolean getIsKey() { return (Boolean) g("IsKey"); }
	public void setIsKey(Boolean v) { s("IsKey", v); }
	public Boolean getIsUString() { return (Boolean) g("IsUString"); }
	public void setIsUString(Boolean v) { s("IsUString", v); }
}
