// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;

public class DSInputPinImpl extends ASCLModel.impl.InputPinImpl implements DSInputPin {
	public DSLink getIsTargetOf_Link() { return (DSLink) g("isTargetOf_Link"); }
	public void setIsTargetOf_Link(DSLink v) { s("isTargetOf_Link", v); }
	public String getConditionNotMet() { return (String) g("ConditionNotMet"); }
	public void setConditionNotMet(String v) { s("ConditionNotMet", v); }
	public Integer getEnableTxGroup() { return (Integer) g("enableTxGroup"); }
	public void setEnableTxGroup(Integer v) { s("enableTxGroup", v); }
	public DSMetaBag getHas_DSMetaBag() { return (DSMetaBag) g("has_DSMetaBag"); }
	public void setHas_DSMetaBag(DSMetaBag v) { s("has_DSMetaBag", v); }
	public String getInternalID() { return (String) g("InternalID"); }
	public void setInternalID(String v) { s("InternalID", v); }
	public Integer getLinkType() { return (Integer) g("LinkType"); }
	public void setLinkType(Integer v) { s("LinkType", v); }
	public String getLookupFail() { return (String) g("LookupFail"); }
	public void setLookupFail(String v) { s("LookupFail", v); }
	public String getPartner() { return (String) g("Partner"); }
	public void setPartner(String v) { s("Partner", v); }
	public String getPinType() { return (String) g("PinType"); }
	public void setPinType(String v) { s("PinType", v); }
	public Integer getTXNBehaviour() { return (Integer) g("TXNBehaviour"); }
	public void setTXNBehaviour(Integer v) { s("TXNBehaviour", v); }
	public Integer getTransactionSize() { return (Integer) g("transactionSize"); }
	public void setTransactionSize(Integer v) { s("transactionSize", v); }
}
