/*
 * Builds a report whose template declares a date-time parameter named "from" and whose stored
 * parameter holds one value. It then calls createParametersForExecution twice with no extra
 * parameters. The second call must still give exactly one value for "from", and the report's
 * stored value must keep its original text, so the first call may not rewrite it.
 */
package com.ibm.iis.isf.reporting.server.engine.impl.jreport;

import static org.junit.jupiter.api.Assertions.*;

import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportingFactory;

import org.junit.jupiter.api.Test;

class JReportUtilitiesTest {
	@Test
	void dateTimeValueOfTheReportIsPassedAgainOnItsNextExecution() {
		ReportingFactory factory = ReportingFactory.eINSTANCE;
		ParameterInfo info = factory.createParameterInfo();
		info.setName("from");
		info.setFormat(factory.createDateTimeParameterFormat());
		Report report = factory.createReport();
		report.setReportTemplate(factory.createReportTemplate());
		report.getReportTemplate().getParameterInfos().add(info);
		ParameterValue value = factory.createParameterValue();
		value.setRealValue("2024-05-06 07:08:09 UTC");
		Parameter from = factory.createParameter();
		from.setName("from");
		from.getValues().add(value);
		report.getParameters().add(from);
		// The result of this first call is discarded; the call is made only so that the next one
		// sees whatever this one left in the report.
		JReportUtilities.createParametersForExecution(report, new Parameter[0]);
		assertEquals(1, JReportUtilities.createParametersForExecution(report, new Parameter[0]).get("from").size());
		assertEquals("2024-05-06 07:08:09 UTC", value.getRealValue(), "the report's own value keeps its format");
	}
}
