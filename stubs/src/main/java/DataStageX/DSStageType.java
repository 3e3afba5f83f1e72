// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import org.eclipse.emf.common.util.EList;

public interface DSStageType extends ASCLModel.StageType {
	String getCategory();
	void setCategory(String v);
	String getDSNameSpace();
	void setDSNameSpace(String v);
	DSMetaBag getHas_DSMetaBag();
	void setHas_DSMetaBag(DSMetaBag v);
	EList getHas_ParameterDef();
	String getJobType();
	void setJobType(String v);
	String getLongDescription();
	void setLongDescription(String v);
	String getMaxOutputs();
	void setMaxOutputs(String v);
	String getMaxReferenceInputs();
	void setMaxReferenceInputs(String v);
	String getMaxStreamInputs();
	void setMaxStreamInputs(String v);
	String getMinOutputs();
	void setMinOutputs(String v);
	String getMinReferenceInputs();
	void setMinReferenceInputs(String v);
	String getMinStreamInputs();
	void setMinStreamInputs(String v);
	String getShortDescription();
	void setShortDescription(String v);
	String getStageName();
	void setStageName(String v);
	String getTableDefNames();
	void setTableDefNames(String v);
}
