/*
 * Builds a float job parameter and sets its starting value from the default string, or null when
 * the default is absent or empty.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobParamFloat;

public final class JobParamFloatImpl extends JobParamFloat {
	public JobParamFloatImpl(Job job, String paramName, String prompt, String defaultValue, String designDefaultValue, String helpText, boolean promptAtRun) {
		this.job                 = job;
		this.paramName           = paramName;
		this.prompt              = prompt;
		this.defaultValue        = defaultValue;
		this.designDefaultValue  = designDefaultValue;
		this.helpText            = helpText;
		this.promptAtRun         = promptAtRun;
		if (defaultValue == null || defaultValue.length() == 0) {
			setValue(null);
		} else {
			// A non-numeric default makes new Float throw NumberFormatException out of the
			// constructor; "2.5" gives 2.5f.
			setValue(new Float(defaultValue));
		}
	}

}
