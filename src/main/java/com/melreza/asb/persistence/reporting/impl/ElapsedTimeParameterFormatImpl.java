/*
 * Elapsed-time parameter format storing its int periods boxed as Integer under minimumPeriod and
 * maximumPeriod, plus a list of supported period types.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.ElapsedTimeParameterFormat;
import org.eclipse.emf.common.util.EList;

public class ElapsedTimeParameterFormatImpl extends ParameterFormatImpl implements ElapsedTimeParameterFormat {
	/**
	 * Because of unboxing, a null from g throws NullPointerException instead of returning 0.
	 */
	public int getMinimumPeriod() { return (Integer) g("minimumPeriod"); }
	public void setMinimumPeriod(int v) { s("minimumPeriod", v); }
	public int getMaximumPeriod() { return (Integer) g("maximumPeriod"); }
	public void setMaximumPeriod(int v) { s("maximumPeriod", v); }
	public EList getSupportedPeriodTypes() { return (EList) g("supportedPeriodTypes"); }
}
