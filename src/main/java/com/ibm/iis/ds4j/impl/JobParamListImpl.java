/*
 * Builds a list job parameter holding its run-time and design-time allowed values, and sets its
 * starting value to the default string.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobParamList;

public final class JobParamListImpl extends JobParamList {
	public JobParamListImpl(Job job, String paramName, String prompt, String[] authorizedValues, String[] designAuthorizedValues, String defaultValue, String designDefaultValue, String helpText, boolean promptAtRun) {
		this.job                    = job;
		this.paramName              = paramName;
		this.prompt                 = prompt;
		this.defaultValue           = defaultValue;
		this.designDefaultValue     = designDefaultValue;
		this.helpText               = helpText;
		this.promptAtRun            = promptAtRun;
		// setValue runs before this constructor assigns authorizedValues and
		// designAuthorizedValues, so the default is not checked against them here.
		setValue(defaultValue);
		this.authorizedValues       = authorizedValues;
		this.designAuthorizedValues = designAuthorizedValues;
	}
}
