// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;

public class DSInputPinImpl extends ASCLModel.impl.InputPinImpl implements DSInputPin {
	public DSLink getIsTargetOf_Link() { return (DSLink) g("isTargetOf_Link"); }
	public void setIsTargetOf_Link(DSLink v) { s("isTargetOf_Link", v); }
	public String getConditionNotMet() { return (String) g("conditionNotMet"); }
	public void setConditionNotMet(String v) { s("conditionNotMet", v); }
	public Integer getEnableTxGroup() { return (Integer) g("enableTxGroup"); }
	public void setEnableTxGroup(Integer v) { s("enableTxGroup", v); }
	public DSMetaBag getHas_DSMetaBag() { return (DSMetaBag) g("has_DSMetaBag"); }
	public void setHas_DSMetaBag(DSMetaBag v) { s("has_DSMetaBag", v); }
	public String getInternalID() { return (String) g("internalID"); }
	public void setInternalID(String v) { s("internalID", v); }
	public Integer getLinkType() { return (Integer) g("linkType"); }
	public void setLinkType(Integer v) { s("linkType", v); }
	public String getLookupFail() { return (String) g("lookupFail"); }
	public void setLookupFail(String v) { s("lookupFail", v); }
	public String getPartner() { return (String) g("partner"); }
	public void setPartner(String v) { s("partner", v); }
	public String getPinType() { return (String) g("pinType"); }
	public void setPinType(String v) { s("pinType", v); }
	public Integer getTXNBehaviour() { return (Integer) g("TXNBehaviour"); }
	public void setTXNBehaviour(Integer v) { s("TXNBehaviour", v); }
	public Integer getTransactionSize() { return (Integer) g("transactionSize"); }
	public void setTransactionSize(Integer v) { s("transactionSize", v); }
}
