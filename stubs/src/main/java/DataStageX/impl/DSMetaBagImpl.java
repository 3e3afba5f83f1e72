// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class DSMetaBagImpl extends XObjectImpl implements DSMetaBag {
	public String getNames() { return (String) g("names"); }
	public void setNames(String v) { s("names", v); }
	public String getValues() { return (String) g("values"); }
	public void setValues(String v) { s("values", v); }
	public String getOwners() { return (String) g("owners"); }
	public void setOwners(String v) { s("owners", v); }
	public String getConditions() { return (String) g("conditions"); }
	public void setConditions(String v) { s("conditions", v); }
}
