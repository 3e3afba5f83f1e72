/*
 * Marker parameter format for tree-of-strings parameters, adding no properties.
 */
package com.melreza.asb.persistence.reporting;

public interface TreeOfStringsParameterFormat extends ParameterFormat {
}
