// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface DSDerivation extends XMetaRepositoryObject {
	String getExpression();
	void setExpression(String v);
	String getName();
	void setName(String v);
	String getParsedExpression();
	void setParsedExpression(String v);
	String getSourceColumn();
	void setSourceColumn(String v);
	String getStageVars();
	void setStageVars(String v);
	EList getHas_FunctionCall();
}
