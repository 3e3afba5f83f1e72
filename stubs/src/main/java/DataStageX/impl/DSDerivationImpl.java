// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DSDerivationImpl extends XObjectImpl implements DSDerivation {
	public String getExpression() { return (String) g("expression"); }
	public void setExpression(String v) { s("expression", v); }
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getParsedExpression() { return (String) g("ParsedExpression"); }
	public void setParsedExpression(String v) { s("ParsedExpression", v); }
	public String getSourceColumn() { return (String) g("SourceColumn"); }
	public void setSourceColumn(String v) { s("SourceColumn", v); }
	public String getStageVars() { return (String) g("StageVars"); }
	public void setStageVars(String v) { s("StageVars", v); }
	public EList getHas_FunctionCall() { return (EList) g("has_FunctionCall"); }
}
