// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DSParameterSetImpl extends XObjectImpl implements DSParameterSet {
	public EList getHas_ParameterDef() { return (EList) g("has_ParameterDef"); }
	public String getCategory() { return (String) g("Category"); }
	public void setCategory(String v) { s("Category", v); }
	public String getDSNameSpace() { return (String) g("DSNameSpace"); }
	public void setDSNameSpace(String v) { s("DSNameSpace", v); }
	public Boolean getIsSystem() { return (Boolean) g("isSystem"); }
	public void setIsSystem(Boolean v) { s("isSystem", v); }
	public String getLongDescription() { return (String) g("longDescription"); }
	public void setLongDescription(String v) { s("longDescription", v); }
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getNativeID() { return (String) g("nativeID"); }
	public void setNativeID(String v) { s("nativeID", v); }
	public String getParamValues() { return (String) g("paramValues"); }
	public void setParamValues(String v) { s("paramValues", v); }
	public String getShortDescription() { return (String) g("shortDescription"); }
	public void setShortDescription(String v) { s("shortDescription", v); }
	public String getStageType() { return (String) g("stageType"); }
	public void setStageType(String v) { s("stageType", v); }
	public String getSubtype() { return (String) g("subtype"); }
	public void setSubtype(String v) { s("subtype", v); }
	public EList getCreatedFrom_DSDataConnection() { return (EList) g("createdFrom_DSDataConnection"); }
	public EList getUsedAs_ParameterDef() { return (EList) g("usedAs_ParameterDef"); }
}
