package com.ibm.iis.cognition.dspx;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The Class DSPXOshSegment.
 */
public class DSPXOshSegment {
	
	/** The Name Of Stage. */
	private String _stageName = null;
	
	/**
	 * Sets the stage name.
	 *
	 * @param _stageName the new stage name
	 */
	public void set_stageName(String _stageName) {
		this._stageName = _stageName;
	}


	/** The Name of Operator. */
	private String _operatorName = null;
	
	/**
	 * Sets the operator name.
	 *
	 * @param _operatorName the new operator name
	 */
	public void set_operatorName(String _operatorName) {
		this._operatorName = _operatorName;
	}


	/** The job name. */
	private String _jobName = null;

	/**
	 * Instantiates a new dSPX osh segment.
	 *
	 * @param jobName the job name
	 * @param stageName the stage name
	 * @param operatorName the operator name
	 */
	public DSPXOshSegment(String jobName, String stageName, String operatorName)
	{
		_jobName = jobName;
		_stageName = stageName;
		_operatorName = operatorName;
	}
	
	/**
	 * The header carries the current local time, so two runs never give identical text.
	 */
	public String getCommentSegment()
	{
		DateFormat df = new SimpleDateFormat("HH:mm:ss dd MMM yyyy");
		Date dateobj = new Date();
		return "\n# OSH / orchestrate script for Job "+_jobName +" compiled at "+df.format(dateobj);
		
	}

	public String getStageSegment()
	{
		return "\n#### STAGE: "+_stageName;
	}
	
	public String getOperatorSegment()
	{
		return "\n## Operator\n"+_operatorName;
	}
	
	public String getOperatorOptionsSegment()
	{
		return "\n## Operator options\n";
	}
	
	/**
	 * Full segment with the job comment header in front of the stage block.
	 */
	public String getDSPXOshSegment()
	{
		return getCommentSegment()+ "\n" +  "\n#################################################################" + getStageSegment() + getOperatorSegment() + getOperatorOptionsSegment();
	}
	/**
	 * Same stage block without the job comment, for stages after the first.
	 */
	public String getDSPXOshSegmentNC()
	{
		return "\n#################################################################" + getStageSegment() + getOperatorSegment() + getOperatorOptionsSegment();
	}
}
