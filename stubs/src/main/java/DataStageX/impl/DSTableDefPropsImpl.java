// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSTableDefPropsImpl extends XObjectImpl implements DSTableDefProps {
	public String getAPTRecordProp() { return (String) g("APTRecordProp"); }
	public void setAPTRecordProp(String v) { s("APTRecordProp", v); }
	public String getAccessType() { return (String) g("AccessType"); }
	public void setAccessType(String v) { s("AccessType", v); }
	public Boolean getAllowColumnMapping() { return (Boolean) g("AllowColumnMapping"); }
	public void setAllowColumnMapping(Boolean v) { s("AllowColumnMapping", v); }
	public String getLocator() { return (String) g("locator"); }
	public void setLocator(String v) { s("locator", v); }
	public Boolean getMultivalued() { return (Boolean) g("Multivalued"); }
	public void setMultivalued(Boolean v) { s("Multivalued", v); }
	public String getNLSMapName() { return (String) g("NLSMapName"); }
	public void setNLSMapName(String v) { s("NLSMapName", v); }
	public String getPadChar() { return (String) g("PadChar"); }
	public void setPadChar(String v) { s("PadChar", v); }
	public String getPlatformType() { return (String) g("PlatformType"); }
	public void setPlatformType(String v) { s("PlatformType", v); }
	public Boolean getSEQColHeaders() { return (Boolean) g("SEQColHeaders"); }
	public void setSEQColHeaders(Boolean v) { s("SEQColHeaders", v); }
	public Integer getSEQColSpace() { return (Integer) g("SEQColSpace"); }
	public void setSEQColSpace(Integer v) { s("SEQColSpace", v); }
	public String getSEQDelimiter() { return (String) g("SEQDelimiter"); }
	public void setSEQDelimiter(String v) { s("SEQDelimiter", v); }
	public Boolean getSEQFixedWidth() { return (Boolean) g("SEQFixedWidth"); }
	public void setSEQFixedWidth(Boolean v) { s("SEQFixedWidth", v); }
	public String getSEQNullString() { return (String) g("SEQNullString"); }
	public void setSEQNullString(String v) { s("SEQNullString", v); }
	public Boolean getSEQOmitNewLine() { return (Boolean) g("SEQOmitNewLine"); }
	public void setSEQOmitNewLine(Boolean v) { s("SEQOmitNewLine", v); }
	public String getSEQQuoteChar() { return (String) g("SEQQuoteChar"); }
	public void setSEQQuoteChar(String v) { s("SEQQuoteChar", v); }
	public String getSPErrorCodes() { return (String) g("SPErrorCodes"); }
	public void setSPErrorCodes(String v) { s("SPErrorCodes", v); }
	public String getVersion() { return (String) g("version"); }
	public void setVersion(String v) { s("version", v); }
}
