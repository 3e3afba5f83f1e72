// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface KeyComponent extends XMetaRepositoryObject {
	Key getOf_Key();
	void setOf_Key(Key v);
	DataField getUses_DataField();
	void setUses_DataField(DataField v);
}
