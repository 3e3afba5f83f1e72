/*
 * Concrete BooleanParameterFormat that inherits everything from ParameterFormatImpl.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.BooleanParameterFormat;

public class BooleanParameterFormatImpl extends ParameterFormatImpl implements BooleanParameterFormat {
}
