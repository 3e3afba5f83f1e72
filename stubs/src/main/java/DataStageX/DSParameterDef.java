// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

public interface DSParameterDef extends ASCLModel.DataField {
	DSExtendedParamTypeEnum getExtendedType();
	void setExtendedType(DSExtendedParamTypeEnum v);
	String getBasedOnContext();
	void setBasedOnContext(String v);
	String getCalendar();
	void setCalendar(String v);
	ASCLModel.ConnectionPropertyEnum getConnectionProperty();
	void setConnectionProperty(ASCLModel.ConnectionPropertyEnum v);
	String getDataElementName();
	void setDataElementName(String v);
	String getDisplayCaption();
	void setDisplayCaption(String v);
	DSStageParamProps getHas_DSStageParamProps();
	void setHas_DSStageParamProps(DSStageParamProps v);
	Boolean getIsConnectionProperty();
	void setIsConnectionProperty(Boolean v);
	Boolean getIsKey();
	void setIsKey(Boolean v);
	Boolean getIsRepeating();
	void setIsRepeating(Boolean v);
	DSParameterSet getIs_ParameterSet();
	void setIs_ParameterSet(DSParameterSet v);
	ASCLModel.ParamUsageEnum getUsage();
	void setUsage(ASCLModel.ParamUsageEnum v);
	String getValidList();
	void setValidList(String v);
}
