// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DataSchemaImpl extends XObjectImpl implements DataSchema {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getNativeID() { return (String) g("nativeID"); }
	public void setNativeID(String v) { s("nativeID", v); }
	public Database getOf_Database() { return (Database) g("of_Database"); }
	public void setOf_Database(Database v) { s("of_Database", v); }
	public EList getContains_DataGroup() { return (EList) g("contains_DataGroup"); }
}
