// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface DSFilterConstraint extends XMetaRepositoryObject {
	ASCLModel.ConstraintUsageEnum getUsage();
	void setUsage(ASCLModel.ConstraintUsageEnum v);
	String getFilterExpression();
	void setFilterExpression(String v);
	String getParsedConstraint();
	void setParsedConstraint(String v);
	String getSourceColumns();
	void setSourceColumns(String v);
	String getStageVars();
	void setStageVars(String v);
	EList getHas_FunctionCall();
	EList getUses_FlowVariable();
}
