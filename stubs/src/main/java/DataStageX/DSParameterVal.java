// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DSParameterVal extends XMetaRepositoryObject {
	DSParamValEnum getParamType();
	void setParamType(DSParamValEnum v);
	ASCLModel.ParamUsageEnum getUsage();
	void setUsage(ASCLModel.ParamUsageEnum v);
	String getParameterName();
	void setParameterName(String v);
	String getValueExpression();
	void setValueExpression(String v);
}
