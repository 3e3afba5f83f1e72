// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DSFunctionCallImpl extends XObjectImpl implements DSFunctionCall {
	public ASCLModel.CallContextEnum getCallContext() { return (ASCLModel.CallContextEnum) g("callContext"); }
	public void setCallContext(ASCLModel.CallContextEnum v) { s("callContext", v); }
	public String getFunctionName() { return (String) g("FunctionName"); }
	public void setFunctionName(String v) { s("FunctionName", v); }
	public EList getHas_ParameterVal() { return (EList) g("has_ParameterVal"); }
}
