// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface DSParameterSet extends XMetaRepositoryObject {
	EList getHas_ParameterDef();
	String getCategory();
	void setCategory(String v);
	String getDSNameSpace();
	void setDSNameSpace(String v);
	Boolean getIsSystem();
	void setIsSystem(Boolean v);
	String getLongDescription();
	void setLongDescription(String v);
	String getName();
	void setName(String v);
	String getNativeID();
	void setNativeID(String v);
	String getParamValues();
	void setParamValues(String v);
	String getShortDescription();
	void setShortDescription(String v);
	String getStageType();
	void setStageType(String v);
	String getSubtype();
	void setSubtype(String v);
	EList getCreatedFrom_DSDataConnection();
	EList getUsedAs_ParameterDef();
}
