// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class FlowVariableImpl extends XObjectImpl implements FlowVariable {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public JobObject getOf_JobObject() { return (JobObject) g("of_JobObject"); }
	public void setOf_JobObject(JobObject v) { s("of_JobObject", v); }
	public DataField getCreatedFrom_DataField() { return (DataField) g("createdFrom_DataField"); }
	public void setCreatedFrom_DataField(DataField v) { s("createdFrom_DataField", v); }
}
