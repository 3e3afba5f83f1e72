/*
 * Parameter format carrying minimum and maximum Date bounds for date-time parameters.
 */
package com.melreza.asb.persistence.reporting;

import java.util.Date;

public interface DateTimeParameterFormat extends ParameterFormat {
	Date getMinimumDateTime();
	void setMinimumDateTime(Date v);
	Date getMaximumDateTime();
	void setMaximumDateTime(Date v);
}
