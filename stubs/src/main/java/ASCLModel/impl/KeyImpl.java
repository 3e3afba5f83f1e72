// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class KeyImpl extends XObjectImpl implements Key {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public EList getHas_KeyComponent() { return (EList) g("has_KeyComponent"); }
	public DataGroup getOf_DataGroup() { return (DataGroup) g("of_DataGroup"); }
	public void setOf_DataGroup(DataGroup v) { s("of_DataGroup", v); }
}
