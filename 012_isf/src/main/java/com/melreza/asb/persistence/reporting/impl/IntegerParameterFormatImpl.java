package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.*;

public class IntegerParameterFormatImpl extends ParameterFormatImpl implements IntegerParameterFormat {
	public int getMinimumValue() { return (Integer) g("minimumValue"); }
	public void setMinimumValue(int v) { s("minimumValue", v); }
	public int getMaximumValue() { return (Integer) g("maximumValue"); }
	public void setMaximumValue(int v) { s("maximumValue", v); }
}
