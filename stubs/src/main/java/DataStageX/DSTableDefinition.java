// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

public interface DSTableDefinition extends ASCLModel.DataCollection {
	DSTableDefProps getHas_DSTableDefProps();
	void setHas_DSTableDefProps(DSTableDefProps v);
	String getCategory();
	void setCategory(String v);
	ASCLModel.DataCollection getCreatedFrom_DataCollection();
	void setCreatedFrom_DataCollection(ASCLModel.DataCollection v);
	String getDSNameSpace();
	void setDSNameSpace(String v);
	String getDataConnection();
	void setDataConnection(String v);
	DSDataConnection getImportedBy_DSDataConnection();
	void setImportedBy_DSDataConnection(DSDataConnection v);
	Boolean getIsSystem();
	void setIsSystem(Boolean v);
	Boolean getIsTypeDef();
	void setIsTypeDef(Boolean v);
	String getSubtype();
	void setSubtype(String v);
}
