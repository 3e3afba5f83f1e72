// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

public interface DSOutputPin extends ASCLModel.OutputPin {
	DSLink getIsSourceOf_Link();
	void setIsSourceOf_Link(DSLink v);
	DSMetaBag getHas_DSMetaBag();
	void setHas_DSMetaBag(DSMetaBag v);
	String getInternalID();
	void setInternalID(String v);
	Integer getLeftTextPos();
	void setLeftTextPos(Integer v);
	String getPartner();
	void setPartner(String v);
	String getPinType();
	void setPinType(String v);
	Integer getTopTextPos();
	void setTopTextPos(Integer v);
}
