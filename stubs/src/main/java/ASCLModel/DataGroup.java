// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface DataGroup extends XMetaRepositoryObject {
	String getName();
	void setName(String v);
	String getNameQualifier();
	void setNameQualifier(String v);
	String getNameQuotingChar();
	void setNameQuotingChar(String v);
	String getShortDescription();
	void setShortDescription(String v);
	String getLongDescription();
	void setLongDescription(String v);
	EList getContains_DataField();
	EList getHas_Key();
	DataConnection getImportedVia_DataConnection();
	void setImportedVia_DataConnection(DataConnection v);
	DataSchema getOf_DataSchema();
	void setOf_DataSchema(DataSchema v);
}
