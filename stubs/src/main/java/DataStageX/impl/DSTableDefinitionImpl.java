// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;

public class DSTableDefinitionImpl extends ASCLModel.impl.DataCollectionImpl implements DSTableDefinition {
	public DSTableDefProps getHas_DSTableDefProps() { return (DSTableDefProps) g("has_DSTableDefProps"); }
	public void setHas_DSTableDefProps(DSTableDefProps v) { s("has_DSTableDefProps", v); }
	public String getCategory() { return (String) g("Category"); }
	public void setCategory(String v) { s("Category", v); }
	public ASCLModel.DataCollection getCreatedFrom_DataCollection() { return (ASCLModel.DataCollection) g("createdFrom_DataCollection"); }
	public void setCreatedFrom_DataCollection(ASCLModel.DataCollection v) { s("createdFrom_DataCollection", v); }
	public String getDSNameSpace() { return (String) g("DSNameSpace"); }
	public void setDSNameSpace(String v) { s("DSNameSpace", v); }
	public String getDataConnection() { return (String) g("DataConnection"); }
	public void setDataConnection(String v) { s("DataConnection", v); }
	public DSDataConnection getImportedBy_DSDataConnection() { return (DSDataConnection) g("importedBy_DSDataConnection"); }
	public void setImportedBy_DSDataConnection(DSDataConnection v) { s("importedBy_DSDataConnection", v); }
	public Boolean getIsSystem() { return (Boolean) g("isSystem"); }
	public void setIsSystem(Boolean v) { s("isSystem", v); }
	public Boolean getIsTypeDef() { return (Boolean) g("isTypeDef"); }
	public void setIsTypeDef(Boolean v) { s("isTypeDef", v); }
	public String getSubtype() { return (String) g("subtype"); }
	public void setSubtype(String v) { s("subtype", v); }
}
