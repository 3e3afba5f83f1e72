/*
 * Builds an encrypted job parameter by copying its prompt, defaults, help text and run-time prompt
 * flag, then passing the default string unchanged to setValue as the starting value.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobParamEncrypted;

public final class JobParamEncryptedImpl extends JobParamEncrypted {
	public JobParamEncryptedImpl(Job job, String paramName, String prompt, String defaultValue, String designDefaultValue, String helpText, boolean promptAtRun) {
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
