package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.*;

public class BooleanParameterFormatImpl extends ParameterFormatImpl implements BooleanParameterFormat {
}
