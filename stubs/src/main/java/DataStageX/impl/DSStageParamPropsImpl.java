// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSStageParamPropsImpl extends XObjectImpl implements DSStageParamProps {
	public String getConvType() { return (String) g("convType"); }
	public void setConvType(String v) { s("convType", v); }
	public String getDisplayStyle() { return (String) g("displayStyle"); }
	public void setDisplayStyle(String v) { s("displayStyle", v); }
	public String getForInput() { return (String) g("forInput"); }
	public void setForInput(String v) { s("forInput", v); }
	public String getForOutput() { return (String) g("forOutput"); }
	public void setForOutput(String v) { s("forOutput", v); }
	public String getForStage() { return (String) g("forStage"); }
	public void setForStage(String v) { s("forStage", v); }
	public String getHidden() { return (String) g("hidden"); }
	public void setHidden(String v) { s("hidden", v); }
	public String getLocked() { return (String) g("locked"); }
	public void setLocked(String v) { s("locked", v); }
	public String getQuoteString() { return (String) g("quoteString"); }
	public void setQuoteString(String v) { s("quoteString", v); }
	public String getTransactionGroupable() { return (String) g("transactionGroupable"); }
	public void setTransactionGroupable(String v) { s("transactionGroupable", v); }
	public String getViewData() { return (String) g("viewData"); }
	public void setViewData(String v) { s("viewData", v); }
}
