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
	public String getInternalID() { return (String) g("InternalID"); }
	public void setInternalID(String v) { s("InternalID", v); }
	public Boolean getIsSystem() { return (Boolean) g("isSystem"); }
	public void setIsSystem(Boolean v) { s("isSystem", v); }
	public Boolean getIsTopLevel() { return (Boolean) g("isTopLevel"); }
	public void setIsTopLevel(Boolean v) { s("isTopLevel", v); }
	public String getLazyLoadInfo() { return (String) g("LazyLoadInfo"); }
	public void setLazyLoadInfo(String v) { s("LazyLoadInfo", v); }
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public Integer getNextID() { return (Integer) g("NextID"); }
	public void setNextID(Integer v) { s("NextID", v); }
	public Integer getNextStageID() { return (Integer) g("NextStageID"); }
	public void setNextStageID(Integer v) { s("NextStageID", v); }
	public Integer getSnapToGrid() { return (Integer) g("snapToGrid"); }
	public void setSnapToGrid(Integer v) { s("snapToGrid", v); }
	public Integer getZoomValue() { return (Integer) g("zoomValue"); }
	public void setZoomValue(Integer v) { s("zoomValue", v); }
	public String getStageXSize() { return (String) g("StageXSize"); }
	public void setStageXSize(String v) { s("StageXSize", v); }
	public String getStageYSize() { return (String) g("StageYSize"); }
	public void setStageYSize(String v) { s("StageYSize", v); }
	public String getStageXPos() { return (String) g("StageXPos"); }
	public void setStageXPos(String v) { s("StageXPos", v); }
	public String getStageYPos() { return (String) g("StageYPos"); }
	public void setStageYPos(String v) { s("StageYPos", v); }
	public String getStageTypes() { return (String) g("StageTypes"); }
	public void setStageTypes(String v) { s("StageTypes", v); }
	public String getStageList() { return (String) g("StageList"); }
	public void setStageList(String v) { s("StageList", v); }
}
