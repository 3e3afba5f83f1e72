// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class JobDefImpl extends XObjectImpl implements JobDef {
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public EList getContains_JobObject() { return (EList) g("contains_JobObject"); }
}
