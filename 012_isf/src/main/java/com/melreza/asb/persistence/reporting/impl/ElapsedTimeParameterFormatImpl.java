package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.*;
import org.eclipse.emf.common.util.EList;

public class ElapsedTimeParameterFormatImpl extends ParameterFormatImpl implements ElapsedTimeParameterFormat {
	public Integer getMinimumPeriod() { return (Integer) g("minimumPeriod"); }
	public void setMinimumPeriod(Integer v) { s("minimumPeriod", v); }
	public Integer getMaximumPeriod() { return (Integer) g("maximumPeriod"); }
	public void setMaximumPeriod(Integer v) { s("maximumPeriod", v); }
	public EList getSupportedPeriodTypes() { return (EList) g("supportedPeriodTypes"); }
}
