/*
 * Builds a parameter-set job parameter by copying its design data and passing the default string
 * unchanged to setValue as the starting value.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobParamSet;

public final class JobParamSetImpl extends JobParamSet {
	public JobParamSetImpl(Job job, String paramName, String prompt, String defaultValue, String designDefaultValue, String helpText, boolean promptAtRun) {
		this.job                 = job;
		this.paramName           = paramName;
		this.prompt              = prompt;
		this.defaultValue        = defaultValue;
		this.designDefaultValue  = designDefaultValue;
		this.helpText            = helpText;
		this.promptAtRun         = promptAtRun;
		setValue(defaultValue);
	}
}
