/*
 * Fills every StageInfo field from the caller's values, but computes the elapsed time itself
 * instead of taking it as an argument.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.Stage;
import com.ibm.iis.ds4j.StageInfo;
import com.ibm.iis.ds4j.Variable;

import java.util.Date;

/**
 * Stores global data about this stage.
 */
public final class StageInfoImpl extends StageInfo {
	// PUBLIC CONSTRUCTOR -------------------------------------------------------

	public StageInfoImpl(Stage stage, Integer stageStatus, Date startedAt, Date endedAt,
			String stageType, String lastError, Float CPU, Integer stageInRowNum,
			String description, String[] instanceIds, String[] linkTypes, Variable[] varList,
			Variable[] custInfoList, Integer pid) {
		this.stage = stage;
		this.stageStatus = stageStatus;
		this.startedAt = startedAt;
		this.endedAt = endedAt;
		this.stageType = stageType;
		this.lastError = lastError;
		this.CPU = CPU;
		
		// Elapsed time is in whole seconds, truncated: a start and end 2500 ms apart gives 2. A
		// missing start or end stores 0 rather than null.
		if (startedAt != null && endedAt != null) {
			long diff = (endedAt.getTime() - startedAt.getTime())/1000;//ms to sec
			// An end earlier than the start gives a negative diff, which this branch also raises
			// to 1.
			if(diff < 1)  {
				//a run that finished within the same second still counts as one second
				diff = 1 ;
			}
			
			this.elapsedTime = new Long(diff);
			
		} else {
			this.elapsedTime = new Long(0);
		}
		

		this.stageInRowNum = stageInRowNum;
		this.varList = varList;
		this.description = description;
		this.instanceIds = instanceIds;
		this.custInfoList = custInfoList;
		this.linkTypes = linkTypes;
		this.pid = pid;
	}
}
