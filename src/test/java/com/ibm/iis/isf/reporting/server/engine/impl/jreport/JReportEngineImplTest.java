package com.ibm.iis.isf.reporting.server.engine.impl.jreport;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.test.LocalServices;
import com.melreza.asb.persistence.reporting.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;


import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A template package deployed to the engine, a report created from it and run: the result holds the rows its data source gives for the run parameters. */
class JReportEngineImplTest {
	private static final ReportingFactory F = ReportingFactory.eINSTANCE;
	@TempDir
	static Path dir;
	static JReportEngineImpl engine;
	static ReportTemplate template;

	@org.junit.jupiter.api.AfterAll
	static void unbind() throws Exception {
		new javax.naming.InitialContext().unbind("jdbc/ASBDataSource");
	}

	@BeforeAll
	static void deploy() throws Exception {
		LocalServices.start(dir.toFile());
		System.setProperty("com.ibm.iis.isf.reporting.workspace", dir.toString());
		if (System.getProperty("user.country") == null) System.setProperty("user.country", "US");
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL("jdbc:h2:mem:reporting");
		host.MapContextFactory.bind("jdbc/ASBDataSource", ds);
		ReportingEngineConfig config = F.createReportingEngineConfig();
		config.setName(ReportConstants.JREPORT_REPORTING_ENGINE);
		engine = new JReportEngineImpl(config);
		File zip = dir.resolve("sales.zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (String name : new String[] { "sales.cat", "sales.cls", "schedules.cls" }) {
				out.putNextEntry(new ZipEntry(name));
				out.write(JReportEngineImplTest.class.getResourceAsStream("/reporting/sales/" + name).readAllBytes());
			}
		}
		Map<String, String> props = new HashMap<>();
		props.put(ReportConstants.ATTR_FOLDER_NAME, "sales");
		ReportTemplate[] templates = engine.deployReportTemplates(props, F.createReportTemplateArtifact(), zip);
		template = templates[0].getName().equals("sales.cls") ? templates[0] : templates[1];
		assertEquals(2, template.getParameterInfos().size(), "parameters read from the template");
	}

	private static String run(String region, ReportFormatType type, ReportFormat format) throws Exception {
		Parameter p = F.createParameter();
		p.setName("region");
		ParameterValue v = F.createParameterValue();
		v.setRealValue(region);
		v.setDisplayValue(region);
		p.getValues().add(v);
		Report report = engine.createReport(F, new ReportTemplate[] { template }, new Parameter[] { p })[0];
		report.setDisplayName("Sales");
		format.setType(type);
		report.setReportFormat(format);
		ReportFile file = engine.executeReport(F, report, (Parameter[]) report.getParameters().toArray(new Parameter[0]), F.createReportResult());
		try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(file.getContents()))) {
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			for (ZipEntry e; (e = zin.getNextEntry()) != null;) zin.transferTo(all);
			return all.toString(StandardCharsets.ISO_8859_1);
		}
	}

	@Test
	void resultComesFromDataAndParameters() throws Exception {
		String xml = run("US", ReportFormatType.XML_LITERAL, F.createXMLReportFormat());
		assertTrue(xml.contains("<column name=\"customer\">Acme</column>"), xml);
		assertTrue(xml.contains("<column name=\"amount\">75</column>"));
		assertFalse(xml.contains("Initech"), "EU rows are filtered out by the region parameter");
		assertTrue(run("EU", ReportFormatType.XML_LITERAL, F.createXMLReportFormat()).contains("Initech"));
	}

	@Test
	void missingTemplateIsRefused() throws Exception {
		ReportTemplate gone = F.createReportTemplate();
		gone.setDisplayName("gone");
		Attribute catalog = F.createAttribute(), name = F.createAttribute();
		catalog.setName(JReportUtilities.ATTR_CATALOG_NAME);
		catalog.setValue("/reports/sales/sales.cat");
		name.setName(JReportUtilities.ATTR_REPORT_TEMPLATE_FULL_NAME);
		name.setValue("/reports/sales/none.cls");
		gone.getSystemAttributes().add(catalog);
		gone.getSystemAttributes().add(name);
		assertFalse(engine.doesReportTemplateExist(gone));
		assertTrue(engine.doesReportTemplateExist(template));
		assertThrows(Exception.class, () -> engine.createReport(F, new ReportTemplate[] { gone }, new Parameter[0]));
	}
}
