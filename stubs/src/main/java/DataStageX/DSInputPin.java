// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

public interface DSInputPin extends ASCLModel.InputPin {
	DSLink getIsTargetOf_Link();
	void setIsTargetOf_Link(DSLink v);
	String getConditionNotMet();
	void setConditionNotMet(String v);
	Integer getEnableTxGroup();
	void setEnableTxGroup(Integer v);
	DSMetaBag getHas_DSMetaBag();
	void setHas_DSMetaBag(DSMetaBag v);
	String getInternalID();
	void setInternalID(String v);
	Integer getLinkType();
	void setLinkType(Integer v);
	String getLookupFail();
	void setLookupFail(String v);
	String getPartner();
	void setPartner(String v);
	String getPinType();
	void setPinType(String v);
	Integer getTXNBehaviour();
	void setTXNBehaviour(Integer v);
	Integer getTransactionSize();
	void setTransactionSize(Integer v);
}
