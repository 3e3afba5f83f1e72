// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface DSFunctionCall extends XMetaRepositoryObject {
	ASCLModel.CallContextEnum getCallContext();
	void setCallContext(ASCLModel.CallContextEnum v);
	String getFunctionName();
	void setFunctionName(String v);
	EList getHas_ParameterVal();
}
