/*
 * Builds a pathname job parameter and sets its starting value to a File for the default, or null
 * when the default is absent or empty.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobParamPathname;

import java.io.File;

public final class JobParamPathnameImpl extends JobParamPathname {
	public JobParamPathnameImpl(Job job, String paramName, String prompt, String defaultValue, String designDefaultValue, String helpText, boolean promptAtRun) {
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
			// new File only wraps the path text; nothing here checks that the path exists.
			setValue(new File(defaultValue));
		}
	}
}
