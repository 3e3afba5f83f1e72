/*
 * Plain bean that holds a stage's canvas size and position as integers and its type, name, type id
 * and id as strings, with no checks on the values.
 */
package com.ibm.iis.web.helper;

/**
 * Size, position and identity of a stage on the design canvas.
 */
public class DesignView {
	/**
	 * The integers are 0 and the strings null until they are set.
	 */
	private int xSize, ySize, xPos, yPos;
	private String stageType, stageName, stageTypeId, stageId;

	/**
	 * The getxSize spelling makes JavaBeans introspection derive the property name xSize, the same
	 * as the field name.
	 */
	public int getxSize() { return xSize; }
	public void setxSize(int xSize) { this.xSize = xSize; }
	public int getySize() { return ySize; }
	public void setySize(int ySize) { this.ySize = ySize; }
	public int getxPos() { return xPos; }
	public void setxPos(int xPos) { this.xPos = xPos; }
	public int getyPos() { return yPos; }
	public void setyPos(int yPos) { this.yPos = yPos; }
	public String getStageType() { return stageType; }
	public void setStageType(String stageType) { this.stageType = stageType; }
	public String getStageName() { return stageName; }
	public void setStageName(String stageName) { this.stageName = stageName; }
	public String getStageTypeId() { return stageTypeId; }
	public void setStageTypeId(String stageTypeId) { this.stageTypeId = stageTypeId; }
	public String getStageId() { return stageId; }
	public void setStageId(String stageId) { this.stageId = stageId; }
}
