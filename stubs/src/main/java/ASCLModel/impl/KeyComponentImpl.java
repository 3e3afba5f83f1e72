// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;

public class KeyComponentImpl extends XObjectImpl implements KeyComponent {
	public Key getOf_Key() { return (Key) g("of_Key"); }
	public void setOf_Key(Key v) { s("of_Key", v); }
	public DataField getUses_DataField() { return (DataField) g("uses_DataField"); }
	public void setUses_DataField(DataField v) { s("uses_DataField", v); }
}
