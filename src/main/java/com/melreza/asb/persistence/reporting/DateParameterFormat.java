/*
 * Parameter format carrying a minimum and a maximum Date for date-typed parameters.
 */
package com.melreza.asb.persistence.reporting;

import java.util.Date;

public interface DateParameterFormat extends ParameterFormat {
	Date getMinimumDate();
	void setMinimumDate(Date v);
	Date getMaximumDate();
	void setMaximumDate(Date v);
}
