// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class JobObjectImpl extends XObjectImpl implements JobObject {
	public JobDef getOf_JobDef() { return (JobDef) g("of_JobDef"); }
	public void setOf_JobDef(JobDef v) { s("of_JobDef", v); }
	public EList getContains_FlowVariable() { return (EList) g("contains_FlowVariable"); }
}
