// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSDataItemPropsImpl extends XObjectImpl implements DSDataItemProps {
	public String getAssociation() { return (String) g("association"); }
	public void setAssociation(String v) { s("association", v); }
	public String getFieldType() { return (String) g("fieldType"); }
	public void setFieldType(String v) { s("fieldType", v); }
	public Integer getSCDPurpose() { return (Integer) g("SCDPurpose"); }
	public void setSCDPurpose(Integer v) { s("SCDPurpose", v); }
	public Integer getScale() { return (Integer) g("scale"); }
	public void setScale(Integer v) { s("scale", v); }
	public Integer getSignOption() { return (Integer) g("signOption"); }
	public void setSignOption(Integer v) { s("signOption", v); }
	public Boolean getSyncIndicator() { return (Boolean) g("syncIndicator"); }
	public void setSyncIndicator(Boolean v) { s("syncIndicator", v); }
}
