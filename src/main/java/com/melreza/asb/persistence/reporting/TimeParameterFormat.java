/*
 * Parameter format carrying minimum and maximum Date bounds for time parameters.
 */
package com.melreza.asb.persistence.reporting;

import java.util.Date;

public interface TimeParameterFormat extends ParameterFormat {
	Date getMinimumTime();
	void setMinimumTime(Date v);
	Date getMaximumTime();
	void setMaximumTime(Date v);
}
