// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import org.eclipse.emf.common.util.EList;

public interface DSDataConnection extends ASCLModel.DataConnection {
	EList getHas_ParameterVal();
	DSMetaBag getHas_DSMetaBag();
	void setHas_DSMetaBag(DSMetaBag v);
	String getCategory();
	void setCategory(String v);
	String getDSNameSpace();
	void setDSNameSpace(String v);
	Boolean getIsSystem();
	void setIsSystem(Boolean v);
	String getPassword();
	void setPassword(String v);
	String getShortDescription();
	void setShortDescription(String v);
	String getStageType();
	void setStageType(String v);
	EList getUsedBy_DSStage();
}
