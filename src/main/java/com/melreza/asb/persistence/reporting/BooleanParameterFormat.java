/*
 * Parameter format that adds no members of its own.
 */
package com.melreza.asb.persistence.reporting;

public interface BooleanParameterFormat extends ParameterFormat {
}
