// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

public interface DSColumnDefinition extends ASCLModel.DataField {
	DSDataItemProps getHas_DSDataItemProps();
	void setHas_DSDataItemProps(DSDataItemProps v);
	String getAPTFieldProperties();
	void setAPTFieldProperties(String v);
	String getDataElementName();
	void setDataElementName(String v);
	Boolean getIsKey();
	void setIsKey(Boolean v);
	Boolean getIsUString();
	void setIsUString(Boolean v);
}
