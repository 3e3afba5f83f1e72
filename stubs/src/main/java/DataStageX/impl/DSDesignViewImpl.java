// Stand-in for the repository model DataStageX (outside code).
package DataStageX.impl;

import DataStageX.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class DSDesignViewImpl extends XObjectImpl implements DSDesignView {
	public EList getHas_DSCanvasAnnotation() { return (EList) g("has_DSCanvasAnnotation"); }
	public String getContainerViewSizing() { return (String) g("containerViewSizing"); }
	public void setContainerViewSizing(String v) { s("containerViewSizing", v); }
	public Integer getGridLines() { return (Integer) g("gridLines"); }
	public void setGridLines(Integer v) { s("gridLines", v); }
	public String getInternalID() { return (String) g("internalID"); }
	public void setInternalID(String v) { s("internalID", v); }
	public Boolean getIsSystem() { return (Boolean) g("isSystem"); }
	public void setIsSystem(Boolean v) { s("isSystem", v); }
	public Boolean getIsTopLevel() { return (Boolean) g("isTopLevel"); }
	public void setIsTopLevel(Boolean v) { s("isTopLevel", v); }
	public String getLazyLoadInfo() { return (String) g("lazyLoadInfo"); }
	public void setLazyLoadInfo(String v) { s("lazyLoadInfo", v); }
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public Integer getNextID() { return (Integer) g("nextID"); }
	public void setNextID(Integer v) { s("nextID", v); }
	public Integer getNextStageID() { return (Integer) g("nextStageID"); }
	public void setNextStageID(Integer v) { s("nextStageID", v); }
	public Integer getSnapToGrid() { return (Integer) g("snapToGrid"); }
	public void setSnapToGrid(Integer v) { s("snapToGrid", v); }
	public Integer getZoomValue() { return (Integer) g("zoomValue"); }
	public void setZoomValue(Integer v) { s("zoomValue", v); }
	public String getStageXSize() { return (String) g("stageXSize"); }
	public void setStageXSize(String v) { s("stageXSize", v); }
	public String getStageYSize() { return (String) g("stageYSize"); }
	public void setStageYSize(String v) { s("stageYSize", v); }
	public String getStageXPos() { return (String) g("stageXPos"); }
	public void setStageXPos(String v) { s("stageXPos", v); }
	public String getStageYPos() { return (String) g("stageYPos"); }
	public void setStageYPos(String v) { s("stageYPos", v); }
	public String getStageTypes() { return (String) g("stageTypes"); }
	public void setStageTypes(String v) { s("stageTypes", v); }
	public String getStageList() { return (String) g("stageList"); }
	public void setStageList(String v) { s("stageList", v); }
}
