// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import org.eclipse.emf.common.util.EList;

public class DSStageTypeImpl extends ASCLModel.impl.StageTypeImpl implements DSStageType {
	public String getCategory() { return (String) g("category"); }
	public void setCategory(String v) { s("category", v); }
	public String getDSNameSpace() { return (String) g("DSNameSpace"); }
	public void setDSNameSpace(String v) { s("DSNameSpace", v); }
	public DSMetaBag getHas_DSMetaBag() { return (DSMetaBag) g("has_DSMetaBag"); }
	public void setHas_DSMetaBag(DSMetaBag v) { s("has_DSMetaBag", v); }
	public EList getHas_ParameterDef() { return (EList) g("has_ParameterDef"); }
	public String getJobType() { return (String) g("jobType"); }
	public void setJobType(String v) { s("jobType", v); }
	public String getLongDescription() { return (String) g("longDescription"); }
	public void setLongDescription(String v) { s("longDescription", v); }
	public String getMaxOutputs() { return (String) g("maxOutputs"); }
	public void setMaxOutputs(String v) { s("maxOutputs", v); }
	public String getMaxReferenceInputs() { return (String) g("maxReferenceInputs"); }
	public void setMaxReferenceInputs(String v) { s("maxReferenceInputs", v); }
	public String getMaxStreamInputs() { return (String) g("maxStreamInputs"); }
	public void setMaxStreamInputs(String v) { s("maxStreamInputs", v); }
	public String getMinOutputs() { return (String) g("minOutputs"); }
	public void setMinOutputs(String v) { s("minOutputs", v); }
	public String getMinReferenceInputs() { return (String) g("minReferenceInputs"); }
	public void setMinReferenceInputs(String v) { s("minReferenceInputs", v); }
	public String getMinStreamInputs() { return (String) g("minStreamInputs"); }
	public void setMinStreamInputs(String v) { s("minStreamInputs", v); }
	public String getShortDescription() { return (String) g("shortDescription"); }
	public void setShortDescription(String v) { s("shortDescription", v); }
	public String getStageName() { return (String) g("stageName"); }
	public void setStageName(String v) { s("stageName", v); }
	public String getTableDefNames() { return (String) g("tableDefNames"); }
	public void setTableDefNames(String v) { s("tableDefNames", v); }
}
