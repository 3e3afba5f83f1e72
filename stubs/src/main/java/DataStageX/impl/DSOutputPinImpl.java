// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;

public class DSOutputPinImpl extends ASCLModel.impl.OutputPinImpl implements DSOutputPin {
	public DSLink getIsSourceOf_Link() { return (DSLink) g("isSourceOf_Link"); }
	public void setIsSourceOf_Link(DSLink v) { s("isSourceOf_Link", v); }
	public DSMetaBag getHas_DSMetaBag() { return (DSMetaBag) g("has_DSMetaBag"); }
	public void setHas_DSMetaBag(DSMetaBag v) { s("has_DSMetaBag", v); }
	public String getInternalID() { return (String) g("InternalID"); }
	public void setInternalID(String v) { s("InternalID", v); }
	public Integer getLeftTextPos() { return (Integer) g("leftTextPos"); }
	public void setLeftTextPos(Integer v) { s("leftTextPos", v); }
	public String getPartner() { return (String) g("Partner"); }
	public void setPartner(String v) { s("Partner", v); }
	public String getPinType() { return (String) g("PinType"); }
	public void setPinType(String v) { s("PinType", v); }
	public Integer getTopTextPos() { return (Integer) g("topTextPos"); }
	public void setTopTextPos(Integer v) { s("topTextPos", v); }
}
