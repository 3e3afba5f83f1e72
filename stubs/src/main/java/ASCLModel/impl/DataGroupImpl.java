// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DataGroupImpl extends XObjectImpl implements DataGroup {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getNameQualifier() { return (String) g("nameQualifier"); }
	public void setNameQualifier(String v) { s("nameQualifier", v); }
	public String getNameQuotingChar() { return (String) g("nameQuotingChar"); }
	public void setNameQuotingChar(String v) { s("nameQuotingChar", v); }
	public String getShortDescription() { return (String) g("shortDescription"); }
	public void setShortDescription(String v) { s("shortDescription", v); }
	public String getLongDescription() { return (String) g("longDescription"); }
	public void setLongDescription(String v) { s("longDescription", v); }
	public EList getContains_DataField() { return (EList) g("contains_DataField"); }
	public EList getHas_Key() { return (EList) g("has_Key"); }
	public DataConnection getImportedVia_DataConnection() { return (DataConnection) g("importedVia_DataConnection"); }
	public void setImportedVia_DataConnection(DataConnection v) { s("importedVia_DataConnection", v); }
	public DataSchema getOf_DataSchema() { return (DataSchema) g("of_DataSchema"); }
	public void setOf_DataSchema(DataSchema v) { s("of_DataSchema", v); }
}
