/*
 * Adds no members; it only marks a ParameterFormatImpl as a TreeOfStringsParameterFormat.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.TreeOfStringsParameterFormat;

public class TreeOfStringsParameterFormatImpl extends ParameterFormatImpl implements TreeOfStringsParameterFormat {
}
