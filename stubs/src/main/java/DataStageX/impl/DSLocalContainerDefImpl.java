// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import org.eclipse.emf.common.util.EList;

public class DSLocalContainerDefImpl extends ASCLModel.impl.ContainerDefImpl implements DSLocalContainerDef {
	public DSDesignView getHas_DSDesignView() { return (DSDesignView) g("has_DSDesignView"); }
	public void setHas_DSDesignView(DSDesignView v) { s("has_DSDesignView", v); }
	public EList getContains_JobObject() { return (EList) g("contains_JobObject"); }
	public EList getHas_InputPin() { return (EList) g("has_InputPin"); }
	public EList getHas_OutputPin() { return (EList) g("has_OutputPin"); }
	public EList getDefines_Stage() { return (EList) g("defines_Stage"); }
}
