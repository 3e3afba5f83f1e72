// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSParameterValImpl extends XObjectImpl implements DSParameterVal {
	public DSParamValEnum getParamType() { return (DSParamValEnum) g("ParamType"); }
	public void setParamType(DSParamValEnum v) { s("ParamType", v); }
	public ASCLModel.ParamUsageEnum getUsage() { return (ASCLModel.ParamUsageEnum) g("usage"); }
	public void setUsage(ASCLModel.ParamUsageEnum v) { s("usage", v); }
	public String getParameterName() { return (String) g("parameterName"); }
	public void setParameterName(String v) { s("parameterName", v); }
	public String getValueExpression() { return (String) g("valueExpression"); }
	public void setValueExpression(String v) { s("valueExpression", v); }
}
