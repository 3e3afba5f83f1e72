// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DSTableDefProps extends XMetaRepositoryObject {
	String getAPTRecordProp();
	void setAPTRecordProp(String v);
	String getAccessType();
	void setAccessType(String v);
	Boolean getAllowColumnMapping();
	void setAllowColumnMapping(Boolean v);
	String getLocator();
	void setLocator(String v);
	Boolean getMultivalued();
	void setMultivalued(Boolean v);
	String getNLSMapName();
	void setNLSMapName(String v);
	String getPadChar();
	void setPadChar(String v);
	String getPlatformType();
	void setPlatformType(String v);
	Boolean getSEQColHeaders();
	void setSEQColHeaders(Boolean v);
	Integer getSEQColSpace();
	void setSEQColSpace(Integer v);
	String getSEQDelimiter();
	void setSEQDelimiter(String v);
	Boolean getSEQFixedWidth();
	void setSEQFixedWidth(Boolean v);
	String getSEQNullString();
	void setSEQNullString(String v);
	Boolean getSEQOmitNewLine();
	void setSEQOmitNewLine(Boolean v);
	String getSEQQuoteChar();
	void setSEQQuoteChar(String v);
	String getSPErrorCodes();
	void setSPErrorCodes(String v);
	String getVersion();
	void setVersion(String v);
}
