// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DSStageParamProps extends XMetaRepositoryObject {
	String getConvType();
	void setConvType(String v);
	String getDisplayStyle();
	void setDisplayStyle(String v);
	String getForInput();
	void setForInput(String v);
	String getForOutput();
	void setForOutput(String v);
	String getForStage();
	void setForStage(String v);
	String getHidden();
	void setHidden(String v);
	String getLocked();
	void setLocked(String v);
	String getQuoteString();
	void setQuoteString(String v);
	String getTransactionGroupable();
	void setTransactionGroupable(String v);
	String getViewData();
	void setViewData(String v);
}
