/*
 * Holds runtime details of one stage, filled in by subclasses through the protected fields and
 * only read back by the getters. Numeric fields are boxed so an unset value can be told apart.
 * getStatus, getElapsedTime, getCPU, getStageInRowNum and getPid turn null into the MIN_VALUE of
 * their primitive type. The object and array getters hand back the stored reference as it is,
 * which may be null.
 */
package com.ibm.iis.ds4j;

import java.util.Date;

/**
 * Represents generic runtime information about a stage.
 *
 * @see Stage
 */

public abstract class StageInfo {

	// PROTECTED FIELDS ---------------------------------------------------------
	protected Stage stage ;
	protected Integer stageStatus;
	protected Date startedAt;
	protected Date endedAt;
	protected Long elapsedTime; //time gap between start and end
	protected String stageType;
	protected String lastError;
	protected Float CPU;
	protected Integer stageInRowNum;
	protected String description;
	protected String[] instanceIds;
	protected String[] linkTypes;
	protected Variable[] varList;
	protected Variable[] custInfoList;
	protected Integer pid;



	public Stage getStage() {
		return stage;
	}

	public int getStatus() {
		// Integer.MIN_VALUE marks a missing status, since every STATUS_ constant in Stage is zero
		// or above.
		return stageStatus == null ? Integer.MIN_VALUE : stageStatus.intValue();
	}
	
	public Date getStartTimestamp() {
		return startedAt;
	}

	public Date getEndedAtTimestamp() {
		return endedAt;
	}
	
	/*
	 * The elapsed time between startTimestamp and endTimestamp.
	 */
	public long getElapsedTime() {
		// StageInfoImpl always stores a whole number of seconds here, so objects it builds never
		// reach the Long.MIN_VALUE branch.
		return elapsedTime == null ? Long.MIN_VALUE : elapsedTime.longValue();
	}
	
	public String getStageType() {
		return stageType;
	}

	public String getLastError() {
		return lastError;
	}

	public float getCPU() {
		// Float.MIN_VALUE is the smallest positive float, not a negative number, so callers must
		// compare against it exactly.
		return CPU == null ? Float.MIN_VALUE : CPU.floatValue() ;
	}

	public int getStageInRowNum() {
		return stageInRowNum == null ? Integer.MIN_VALUE : stageInRowNum.intValue();
	}
	
	public Variable[] getVarList() {
		return varList;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String[] getInstanceIds() {
		return instanceIds;
	}
	
	public String[] getLinkTypes() {
		return linkTypes;
	}
	
	public Variable[] getCustomInfoList() {
		return custInfoList;
	}
	
	public int getPid() {
		return pid == null ? Integer.MIN_VALUE : pid.intValue(); 
	}
	

}
