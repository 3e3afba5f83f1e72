// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import org.eclipse.emf.common.util.EList;

public interface DSLocalContainerDef extends ASCLModel.ContainerDef {
	DSDesignView getHas_DSDesignView();
	void setHas_DSDesignView(DSDesignView v);
	EList getContains_JobObject();
	EList getHas_InputPin();
	EList getHas_OutputPin();
	EList getDefines_Stage();
}
