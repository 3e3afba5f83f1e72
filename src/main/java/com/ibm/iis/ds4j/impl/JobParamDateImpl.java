/*
 * Builds a date job parameter from its design data and sets its starting value by parsing the
 * default as yyyy-MM-dd.
 */
package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobParamDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class JobParamDateImpl extends JobParamDate {
	/**
	 * SimpleDateFormat keeps mutable parse state, so this instance, shared by all objects of the
	 * class, is locked on each use.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	public JobParamDateImpl(Job job, String paramName, String prompt, String defaultValue, String designDefaultValue, String helpText, boolean promptAtRun) {
		this.job                 = job;
		this.paramName           = paramName;
		this.prompt              = prompt;
		this.defaultValue        = defaultValue;
		this.designDefaultValue  = designDefaultValue;
		this.helpText            = helpText;
		this.promptAtRun         = promptAtRun;
		if (defaultValue == null) {
			setValue(null);
		} else {
			synchronized (sdf) {
				try {
					setValue(sdf.parse(defaultValue));
				} catch (ParseException exception) {
					// An unparseable default, including an empty string, gives a null value
					// instead of failing construction.
					setValue(null);
				}
			}
		}
	}
}
