/*
 * Holds the properties of a design view as plain string values, plus a map of extra named values,
 * with no parsing or validation. Each of the seventeen named properties has a getter, a void
 * setter and a with-method. The with-method assigns the same field and returns this object, so
 * calls can be chained while building an instance. Any other named values can be kept in
 * additionalProperties, whose getter exposes the map itself.
 */
package com.ibm.iis.cognition.core;

import java.util.HashMap;
import java.util.Map;

public class DSDesignView {
    /**
     * Every property is stored as a String exactly as given, including ones whose names suggest
     * numbers or flags. Nothing here converts or checks the text, so callers must parse values
     * such as positions or sizes themselves.
     */
    private String gridLines;

    private String nextStageID;

    private String stageTypes;

    private String isSystem;

    private String lazyLoadInfo;

    private String stageList;

    private String internalID;

    private String snapToGrid;

    private String stageXPos;

    private String nextID;

    private String stageYSize;

    private String stageXSize;

    private String name;

    private String isTopLevel;

    private String zoomValue;

    private String stageYPos;

    private String containerViewSizing;

    /**
     * Created at construction, so it is never null for a new object; both constructors leave it
     * empty, and the seventeen-argument constructor does not fill it.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * Each named property stays null until a setter, with-method or the other constructor assigns
     * it.
     */
    public DSDesignView() {
    }

    /**
     * Assigns each argument to the field of the same name with no checks, so null or empty strings
     * are stored as they are. The argument order matters: all seventeen parameters are Strings, so
     * a swapped pair still compiles.
     */
    public DSDesignView(String gridLines, String nextStageID, String stageTypes, String isSystem, String lazyLoadInfo, String stageList, String internalID, String snapToGrid, String stageXPos, String nextID, String stageYSize, String stageXSize, String name, String isTopLevel, String zoomValue, String stageYPos, String containerViewSizing) {
        this.gridLines = gridLines;
        this.nextStageID = nextStageID;
        this.stageTypes = stageTypes;
        this.isSystem = isSystem;
        this.lazyLoadInfo = lazyLoadInfo;
        this.stageList = stageList;
        this.internalID = internalID;
        this.snapToGrid = snapToGrid;
        this.stageXPos = stageXPos;
        this.nextID = nextID;
        this.stageYSize = stageYSize;
        this.stageXSize = stageXSize;
        this.name = name;
        this.isTopLevel = isTopLevel;
        this.zoomValue = zoomValue;
        this.stageYPos = stageYPos;
        this.containerViewSizing = containerViewSizing;
    }

    public String getGridLines() {
        return gridLines;
    }

    /**
     * The setter and the with-method for one property write the same field, so whichever runs last
     * wins.
     */
    public void setGridLines(String gridLines) {
        this.gridLines = gridLines;
    }

    /**
     * Mutates this instance and returns it rather than a copy, allowing chains such as new
     * DSDesignView().withName(n).withZoomValue(z); every other with-method follows the same
     * pattern.
     */
    public DSDesignView withGridLines(String gridLines) {
        this.gridLines = gridLines;
        return this;
    }

    public String getNextStageID() {
        return nextStageID;
    }

    public void setNextStageID(String nextStageID) {
        this.nextStageID = nextStageID;
    }

    public DSDesignView withNextStageID(String nextStageID) {
        this.nextStageID = nextStageID;
        return this;
    }

    public String getStageTypes() {
        return stageTypes;
    }

    public void setStageTypes(String stageTypes) {
        this.stageTypes = stageTypes;
    }

    public DSDesignView withStageTypes(String stageTypes) {
        this.stageTypes = stageTypes;
        return this;
    }

    public String getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(String isSystem) {
        this.isSystem = isSystem;
    }

    public DSDesignView withIsSystem(String isSystem) {
        this.isSystem = isSystem;
        return this;
    }

    public String getLazyLoadInfo() {
        return lazyLoadInfo;
    }

    public void setLazyLoadInfo(String lazyLoadInfo) {
        this.lazyLoadInfo = lazyLoadInfo;
    }

    public DSDesignView withLazyLoadInfo(String lazyLoadInfo) {
        this.lazyLoadInfo = lazyLoadInfo;
        return this;
    }

    public String getStageList() {
        return stageList;
    }

    public void setStageList(String stageList) {
        this.stageList = stageList;
    }

    public DSDesignView withStageList(String stageList) {
        this.stageList = stageList;
        return this;
    }

    public String getInternalID() {
        return internalID;
    }

    public void setInternalID(String internalID) {
        this.internalID = internalID;
    }

    public DSDesignView withInternalID(String internalID) {
        this.internalID = internalID;
        return this;
    }

    public String getSnapToGrid() {
        return snapToGrid;
    }

    public void setSnapToGrid(String snapToGrid) {
        this.snapToGrid = snapToGrid;
    }

    public DSDesignView withSnapToGrid(String snapToGrid) {
        this.snapToGrid = snapToGrid;
        return this;
    }

    public String getStageXPos() {
        return stageXPos;
    }

    public void setStageXPos(String stageXPos) {
        this.stageXPos = stageXPos;
    }

    public DSDesignView withStageXPos(String stageXPos) {
        this.stageXPos = stageXPos;
        return this;
    }

    public String getNextID() {
        return nextID;
    }

    public void setNextID(String nextID) {
        this.nextID = nextID;
    }

    public DSDesignView withNextID(String nextID) {
        this.nextID = nextID;
        return this;
    }

    public String getStageYSize() {
        return stageYSize;
    }

    public void setStageYSize(String stageYSize) {
        this.stageYSize = stageYSize;
    }

    public DSDesignView withStageYSize(String stageYSize) {
        this.stageYSize = stageYSize;
        return this;
    }

    public String getStageXSize() {
        return stageXSize;
    }

    public void setStageXSize(String stageXSize) {
        this.stageXSize = stageXSize;
    }

    public DSDesignView withStageXSize(String stageXSize) {
        this.stageXSize = stageXSize;
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DSDesignView withName(String name) {
        this.name = name;
        return this;
    }

    public String getIsTopLevel() {
        return isTopLevel;
    }

    public void setIsTopLevel(String isTopLevel) {
        this.isTopLevel = isTopLevel;
    }

    public DSDesignView withIsTopLevel(String isTopLevel) {
        this.isTopLevel = isTopLevel;
        return this;
    }

    public String getZoomValue() {
        return zoomValue;
    }

    public void setZoomValue(String zoomValue) {
        this.zoomValue = zoomValue;
    }

    public DSDesignView withZoomValue(String zoomValue) {
        this.zoomValue = zoomValue;
        return this;
    }

    public String getStageYPos() {
        return stageYPos;
    }

    public void setStageYPos(String stageYPos) {
        this.stageYPos = stageYPos;
    }

    public DSDesignView withStageYPos(String stageYPos) {
        this.stageYPos = stageYPos;
        return this;
    }

    public String getContainerViewSizing() {
        return containerViewSizing;
    }

    public void setContainerViewSizing(String containerViewSizing) {
        this.containerViewSizing = containerViewSizing;
    }

    public DSDesignView withContainerViewSizing(String containerViewSizing) {
        this.containerViewSizing = containerViewSizing;
        return this;
    }

    /**
     * Returns the live map, not a copy, so entries added or removed through the result change this
     * object directly.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * HashMap.put replaces any earlier value under the same name, so a duplicate name keeps only
     * the latest value; HashMap also accepts null names and values.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * Same put as setAdditionalProperty but returns this, so extra properties can be added inside
     * a with-method chain.
     */
    public DSDesignView withAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
        return this;
    }

}
