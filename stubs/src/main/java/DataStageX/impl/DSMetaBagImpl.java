// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSMetaBagImpl extends XObjectImpl implements DSMetaBag {
	public String getNames() { return (String) g("Names"); }
	public void setNames(String v) { s("Names", v); }
	public String getValues() { return (String) g("Values"); }
	public void setValues(String v) { s("Values", v); }
	public String getOwners() { return (String) g("Owners"); }
	public void setOwners(String v) { s("Owners", v); }
	public String getConditions() { return (String) g("Conditions"); }
	public void setConditions(String v) { s("Conditions", v); }
}
