// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface InputPin extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
}
