// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DSDataItemProps extends XMetaRepositoryObject {
	String getAssociation();
	void setAssociation(String v);
	String getFieldType();
	void setFieldType(String v);
	Integer getSCDPurpose();
	void setSCDPurpose(Integer v);
	Integer getScale();
	void setScale(Integer v);
	Integer getSignOption();
	void setSignOption(Integer v);
	Boolean getSyncIndicator();
	void setSyncIndicator(Boolean v);
}
