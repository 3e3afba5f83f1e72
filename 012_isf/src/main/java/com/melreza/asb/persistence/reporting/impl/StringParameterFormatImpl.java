package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.*;

public class StringParameterFormatImpl extends ParameterFormatImpl implements StringParameterFormat {
	public Integer getMinimumSize() { return (Integer) g("minimumSize"); }
	public void setMinimumSize(Integer v) { s("minimumSize", v); }
	public Integer getMaximumSize() { return (Integer) g("maximumSize"); }
	public void setMaximumSize(Integer v) { s("maximumSize", v); }
}
