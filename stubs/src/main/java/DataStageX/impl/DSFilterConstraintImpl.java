// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DSFilterConstraintImpl extends XObjectImpl implements DSFilterConstraint {
	public ASCLModel.ConstraintUsageEnum getUsage() { return (ASCLModel.ConstraintUsageEnum) g("usage"); }
	public void setUsage(ASCLModel.ConstraintUsageEnum v) { s("usage", v); }
	public String getFilterExpression() { return (String) g("filterExpression"); }
	public void setFilterExpression(String v) { s("filterExpression", v); }
	public String getParsedConstraint() { return (String) g("ParsedConstraint"); }
	public void setParsedConstraint(String v) { s("ParsedConstraint", v); }
	public String getSourceColumns() { return (String) g("SourceColumns"); }
	public void setSourceColumns(String v) { s("SourceColumns", v); }
	public String getStageVars() { return (String) g("StageVars"); }
	public void setStageVars(String v) { s("StageVars", v); }
	public EList getHas_FunctionCall() { return (EList) g("has_FunctionCall"); }
	public EList getUses_FlowVariable() { return (EList) g("uses_FlowVariable"); }
}
