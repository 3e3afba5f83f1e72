// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface DSDesignView extends XMetaRepositoryObject {
	EList getHas_DSCanvasAnnotation();
	String getContainerViewSizing();
	void setContainerViewSizing(String v);
	Integer getGridLines();
	void setGridLines(Integer v);
	String getInternalID();
	void setInternalID(String v);
	Boolean getIsSystem();
	void setIsSystem(Boolean v);
	Boolean getIsTopLevel();
	void setIsTopLevel(Boolean v);
	String getLazyLoadInfo();
	void setLazyLoadInfo(String v);
	String getName();
	void setName(String v);
	Integer getNextID();
	void setNextID(Integer v);
	Integer getNextStageID();
	void setNextStageID(Integer v);
	Integer getSnapToGrid();
	void setSnapToGrid(Integer v);
	Integer getZoomValue();
	void setZoomValue(Integer v);
	String getStageXSize();
	void setStageXSize(String v);
	String getStageYSize();
	void setStageYSize(String v);
	String getStageXPos();
	void setStageXPos(String v);
	String getStageYPos();
	void setStageYPos(String v);
	String getStageTypes();
	void setStageTypes(String v);
	String getStageList();
	void setStageList(String v);
}
