// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface DSMetaBag extends XMetaRepositoryObject {
	String getNames();
	void setNames(String v);
	String getValues();
	void setValues(String v);
	String getOwners();
	void setOwners(String v);
	String getConditions();
	void setConditions(String v);
}
