// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import org.eclipse.emf.common.util.EList;

public class DSDataConnectionImpl extends ASCLModel.impl.DataConnectionImpl implements DSDataConnection {
	public EList getHas_ParameterVal() { return (EList) g("has_ParameterVal"); }
	public DSMetaBag getHas_DSMetaBag() { return (DSMetaBag) g("has_DSMetaBag"); }
	public void setHas_DSMetaBag(DSMetaBag v) { s("has_DSMetaBag", v); }
	public String getCategory() { return (String) g("Category"); }
	public void setCategory(String v) { s("Category", v); }
	public String getDSNameSpace() { return (String) g("DSNameSpace"); }
	public void setDSNameSpace(String v) { s("DSNameSpace", v); }
	public Boolean getIsSystem() { return (Boolean) g("isSystem"); }
	public void setIsSystem(Boolean v) { s("isSystem", v); }
	public String getPassword() { return (String) g("password"); }
	public void setPassword(String v) { s("password", v); }
	public String getShortDescription() { return (String) g("shortDescription"); }
	public void setShortDescription(String v) { s("shortDescription", v); }
	public String getStageType() { return (String) g("stageType"); }
	public void setStageType(String v) { s("stageType", v); }
	public EList getUsedBy_DSStage() { return (EList) g("usedBy_DSStage"); }
}
