/*
 * Sets up one reporting server for the whole class. In order, it starts the scheduler in a shared
 * temporary directory, points the reporting workspace under it, binds an in-memory H2 data source,
 * initializes reporting, registers the Reporting scheduling component and deploys a two-template
 * package. Every test uses the same templates and engine store, so reports and schedules created
 * by one test are visible to the others. The run helper creates and executes a report and then
 * reads its stored XML result from disk. The tests cover result rows, scheduled runs, redeploying
 * a lost template, failed deployments, queries and parameter migration.
 */
package com.ibm.iis.isf.reporting.server.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.admin.reporting.ReportDataMigrationUtility;
import com.ibm.iis.isf.reporting.CustomCodePackageDetails;
import com.ibm.iis.isf.reporting.ExpiryRule;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplateProperty;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingService;
import com.ibm.iis.isf.reporting.format.XMLReportFormat;
import com.ibm.iis.isf.reporting.local.LocalReportingAdminService;
import com.ibm.iis.isf.reporting.local.LocalReportingService;
import com.ibm.iis.isf.reporting.parameter.value.IntegerParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.StringParameterValue;
import com.ibm.iis.isf.reporting.uds.xmeta.AbstractXmetaUDS;
import com.ibm.iis.isf.scheduling.Repeat;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.local.LocalSchedulingService;
import com.ibm.iis.test.LocalServices;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A template package deployed through the admin service, a report created from it and run through the reporting service: the stored result holds the rows of its data source for its parameters. */
public class ReportingServiceBeanTest {
	/**
	 * Static so that the BeforeAll setup and every test share one directory.
	 */
	@TempDir
	static File dir;
	/**
	 * Filled in deployment order by server(); template(name) picks one of its two entries.
	 */
	static ReportTemplateDetails[] templates;

	@org.junit.jupiter.api.AfterAll
	static void unbind() throws Exception {
		// Removes the data source binding made in server() once all tests are done.
		new javax.naming.InitialContext().unbind("jdbc/ASBDataSource");
	}

	@BeforeAll
	static void server() throws Exception {
		LocalServices.startScheduler(dir);
		// The workspace lies under dir/reporting; later tests walk that directory to find the
		// engine's deployed files.
		System.setProperty("com.ibm.iis.isf.reporting.workspace", new File(dir, "reporting").getPath());
		System.clearProperty("user.country"); // as JDK 17 leaves it with LANG=C.UTF-8
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL("jdbc:h2:mem:reports");
		// Bound under jdbc/ASBDataSource, the same name unbind() removes.
		host.MapContextFactory.bind("jdbc/ASBDataSource", ds);
		new ReportingServiceInitializationBean().onStartup();
		File reporting = new File("src/main/resources/scheduling/Reporting.xml"); // registered at install as IISAdminCommand -ac does
		// Registers the component from the file's name and bytes.
		// scheduledRunWritesItsResultAndTheSchedulingDataSourceListsIt expects its schedules to be
		// listed under component Reporting.
		new LocalSchedulingService().addComponent(reporting.getName(), Files.readAllBytes(reporting.toPath()));
		// Deploys with no template properties. The two template details returned here are used by
		// every test.
		templates = new LocalReportingAdminService().deployReportTemplatePackage(new ReportTemplateProperty[0], templatePackage()).getReportTemplateDetails();
	}

	/**
	 * Builds a zip with a descriptor under META-INF that declares package "sales" with two
	 * templates in /Sales. It also holds a properties bundle and the catalog and two .cls files
	 * read from the /reporting/sales/ test resources.
	 */
	public static byte[] templatePackage() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			out.putNextEntry(new ZipEntry("META-INF/ReportTemplatePackage.xml"));
			out.write(("<reportTemplatePackage name=\"sales\" displayName=\"Sales\" reportingEngine=\"JREPORT\">"
					+ "<reportTemplate name=\"sales.cls\" displayName=\"Orders\" ownedByProduct=\"ASB\"><category>/Sales</category></reportTemplate>"
					+ "<reportTemplate name=\"schedules.cls\" displayName=\"Schedules\" ownedByProduct=\"ASB\"><category>/Sales</category></reportTemplate></reportTemplatePackage>").getBytes());
			out.putNextEntry(new ZipEntry("ReportTemplatePackage.properties"));
			// Maps the descriptor's display name "Orders" to "Orders by region", which the first
			// test expects as the template's display name.
			out.write("Orders=Orders by region\n".getBytes());
			for (String name : new String[] { "sales.cat", "sales.cls", "schedules.cls" }) {
				out.putNextEntry(new ZipEntry(name));
				out.write(ReportingServiceBeanTest.class.getResourceAsStream("/reporting/sales/" + name).readAllBytes());
			}
		}
		return bytes.toByteArray();
	}

	private final ReportingService service = new LocalReportingService();

	/** Creates a report of the template and runs it; returns the report id and the stored result. */
	private String[] run(ReportTemplateDetails template, String name, ReportParameter... params) throws Exception {
		// The same parameters are stored with the report and passed again when it is executed.
		ReportDetails details = new ReportDetails();
		details.setName(name);
		details.setDisplayName(name);
		details.setReportFormat(new XMLReportFormat());
		details.setExpiryRule(new ExpiryRule());
		details.setParameters(params);
		String id = service.createReport(template.getID(), details, null, true).getID();
		ReportResultDetails result = service.executeReport(id, params, true, null, true);
		// The newest result of the report must be the one this execution just returned.
		assertEquals(result.getID(), service.getLatestReportResultDetailsByReportId(id).getID());
		// The result URL begins with REPORTING_SEND_FILE_CONTEXT_PATH. Stripping that prefix and
		// URL-decoding the rest gives the file's path in the static results folder; for example, a
		// "%20" becomes a space.
		File file = new File(Utilities.getStaticResultsStoreFolderPath(), URLDecoder.decode(result.getUrl().substring(Utilities.REPORTING_SEND_FILE_CONTEXT_PATH.length()), "UTF-8"));
		// Element 0 is the report ID and element 1 the text of the stored result.
		return new String[] { id, Files.readString(file.toPath()) };
	}

	private static ReportTemplateDetails template(String name) {
		// Only two templates exist, so any name that does not match the first entry returns the
		// second, even an unknown name.
		return templates[0].getName().equals(name) ? templates[0] : templates[1];
	}

	@Test
	void reportCreatedFromAClientRunsToAResultFromItsData() throws Exception {
		// Region US with minimum 50. The test data's US rows for Acme and Umbrella pass the
		// filter, and Globex falls below it.
		ReportParameter[] params = { new ReportParameter("region", new StringParameterValue("US", "US")), new ReportParameter("minimum", new IntegerParameterValue(50, "50")) };
		assertEquals("Orders by region", template("sales.cls").getDisplayName(), "the package's own bundle localizes its names");
		String[] us = run(template("sales.cls"), "US orders", params);
		assertTrue(us[1].contains(">Acme<") && us[1].contains(">Umbrella<"), us[1]);
		assertFalse(us[1].contains("Globex"), "below the minimum parameter");
		// 86400000 ms is 24 hours, so this schedule does not fire during the test; only its stored
		// form is checked.
		Timer tomorrow = new Timer(new Date(System.currentTimeMillis() + 86400000L), null, null, null, null, 0);
		TaskSchedule schedule = service.scheduleReportExecution(new String[] { us[0] }, params, true, null, tomorrow, TaskScheduleStatus.STARTED, true)[0];
		// Asserts the number of task arguments that scheduleReportExecution builds for one report.
		assertEquals(7, schedule.getTask().getTaskArguments().length);
		assertEquals(TaskScheduleStatus.STARTED, new LocalSchedulingService().findTaskSchedulesById(new String[] { schedule.getId() })[0].getStatus());
	}

	@Test
	void scheduledRunWritesItsResultAndTheSchedulingDataSourceListsIt() throws Exception {
		ReportParameter[] eu = { new ReportParameter("region", new StringParameterValue("EU", "EU")), new ReportParameter("minimum", new IntegerParameterValue(0, "0")) };
		String id = run(template("sales.cls"), "EU orders", eu)[0];
		String first = service.getLatestReportResultDetailsByReportId(id).getID();
		Timer everySecond = new Timer(new Date(), null, new Repeat[] { new Repeat("0/1", null, null, null, null, null, null) }, null, null, 0);
		TaskSchedule schedule = service.scheduleReportExecution(new String[] { id }, eu, true, null, everySecond, TaskScheduleStatus.STARTED, true)[0];
		String latest = first;
		// Polls up to 100 times at 100 ms, about 10 seconds, until the newest result ID differs
		// from the one made by run.
		for (int i = 0; i < 100 && latest.equals(first); i++) {
			Thread.sleep(100);
			ReportResultDetails result = service.getLatestReportResultDetailsByReportId(id); // may be null while a scheduled run stores its result
			latest = result == null ? first : result.getID();
		}
		assertNotEquals(first, latest, "the scheduled run stored a new result");
		// Runs the schedules template filtered on component Reporting. The schedule made above is
		// still started here, so a Started row for Reporting must appear.
		String listed = run(template("schedules.cls"), "schedules", new ReportParameter("component", new StringParameterValue("Reporting", "Reporting")))[1];
		assertTrue(listed.contains("<column name=\"component\">Reporting</column>") && listed.contains("<column name=\"status\">Started</column>"), listed);
		// Deleting the schedule stops it from adding further results for the rest of the class.
		new LocalSchedulingService().deleteTaskSchedules(new String[] { schedule.getId() });
	}

	/** A template that the engine lost (its .cls file gone) is deployed to it again from the repository when a report of it is created and run. */
	@Test
	void templateMissingFromTheEngineIsDeployedAgain() throws Exception {
		try (Stream<Path> files = Files.walk(new File(dir, "reporting").toPath())) {
			// toList collects the matches before any file is deleted, and the try block closes the
			// walk stream. Every sales.cls under the workspace is removed.
			for (Path p : files.filter(p -> p.endsWith("sales.cls")).toList()) Files.delete(p);
		}
		// With minimum 0 the Globex row passes, and it can come only from the template deployed
		// again.
		String result = run(template("sales.cls"), "All US orders", new ReportParameter("region", new StringParameterValue("US", "US")), new ReportParameter("minimum", new IntegerParameterValue(0, "0")))[1];
		assertTrue(result.contains(">Globex<"), result);
	}

	/** A package that fails to deploy (it has no catalog) leaves the packages deployed before it in the engine's store. */
	@Test
	void failedDeploymentKeepsTheDeployedPackages() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			out.putNextEntry(new ZipEntry("META-INF/ReportTemplatePackage.xml"));
			// This package has a descriptor and a .cls file but no .cat entry, unlike the sales
			// package.
			out.write("<reportTemplatePackage name=\"stock\" displayName=\"Stock\" reportingEngine=\"JREPORT\"><reportTemplate name=\"stock.cls\" displayName=\"Stock\" ownedByProduct=\"ASB\"><category>/Stock</category></reportTemplate></reportTemplatePackage>".getBytes());
			out.putNextEntry(new ZipEntry("stock.cls"));
			out.write(ReportingServiceBeanTest.class.getResourceAsStream("/reporting/sales/sales.cls").readAllBytes());
		}
		assertThrows(Exception.class, () -> new LocalReportingAdminService().deployReportTemplatePackage(new ReportTemplateProperty[0], bytes.toByteArray()));
		try (Stream<Path> files = Files.walk(new File(dir, "reporting").toPath())) {
			// The sales package's catalog must still be under the workspace after the failed
			// deployment.
			assertTrue(files.anyMatch(p -> p.endsWith("sales.cat")), "the sales package is still deployed");
		}
	}

	/** A custom code package whose redeployment fails (the new descriptor lacks its description), from bytes or from a file, stays deployed as it was. */
	@Test
	void failedRedeploymentKeepsTheCustomCodePackage() throws Exception {
		LocalReportingAdminService admin = new LocalReportingAdminService();
		String id = admin.deployCustomCodePackage(customCodePackage("Stock rows")).getID();
		// The same name with an empty description is refused when sent as bytes.
		assertThrows(ReportingException.class, () -> admin.reDeployCustomCodePackage(id, customCodePackage("")));
		File file = new File(dir, "stock.jar");
		Files.write(file.toPath(), customCodePackage(""));
		// The file-based attempt uses the ID found by name after the first failure, so it targets
		// whichever package stands at that point.
		String restored = admin.findCustomCodePackagesByName("stock")[0].getID();
		assertThrows(ReportingException.class, () -> admin.reDeployCustomCodePackage(restored, file.getPath()));
		CustomCodePackageDetails[] found = admin.findCustomCodePackagesByName("stock");
		// Exactly one package named stock remains, and it keeps the description from its first
		// deployment.
		assertEquals(1, found.length);
		assertEquals("Stock rows", found[0].getDescription());
	}

	/**
	 * Wraps a jar whose only entry is an empty stock.properties in a package. The package's
	 * descriptor puts the given description in an attribute and names AbstractXmetaUDS as the
	 * implementation class.
	 */
	private static byte[] customCodePackage(String description) throws Exception {
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(jar)) {
			out.putNextEntry(new ZipEntry("stock.properties"));
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			out.putNextEntry(new ZipEntry("META-INF/CustomCodePackage.xml"));
			out.write(("<customCodePackage name=\"stock\" displayName=\"Stock\" description=\"" + description + "\" reportingEngine=\"JREPORT\">"
					+ "<implementationClass name=\"" + AbstractXmetaUDS.class.getName() + "\"/></customCodePackage>").getBytes());
			out.putNextEntry(new ZipEntry("stock.jar"));
			out.write(jar.toByteArray());
		}
		return bytes.toByteArray();
	}

	/** Queries with default options answer every match; with no item classes the query also asks whether a template matches (an exists subquery on the item). */
	@Test
	void queriesWithDefaultOptionsAndNoItemClassesAnswerTheMatches() throws Exception {
		String id = run(template("sales.cls"), "CA orders", new ReportParameter("region", new StringParameterValue("CA", "CA")), new ReportParameter("minimum", new IntegerParameterValue(0, "0")))[0];
		ReportDetails report = new ReportDetails();
		report.setName("CA orders");
		// A single-element list means the query matches only this report, which holds because no
		// other test in the class uses the name "CA orders".
		assertEquals(List.of(id), Arrays.stream(service.findReportDetailsByQuery(report, new QueryOptions())).map(ReportDetails::getID).toList());
		ReportingItemDetails item = new ReportingItemDetails();
		item.setName("sales.cls");
		// Only the sales template is named sales.cls, so the item query must answer just its ID.
		assertEquals(List.of(template("sales.cls").getID()), Arrays.stream(service.findReportingItemDetailsByQuery(item, new QueryOptions(), null)).map(ReportingItemDetails::getID).toList());
	}

	/** The admin ReportDataMigrationUtility finds the reports of a product and rewrites the parameter values of each from the ones supplied for it, in the formats of their templates. */
	@Test
	void migrationUtilityRewritesParameterValuesOfTheProductsReports() throws Exception {
		List<String> ids = List.of(run(template("sales.cls"), "JP orders", new ReportParameter("region", new StringParameterValue("JP", "JP")), new ReportParameter("minimum", new IntegerParameterValue(1, "1")))[0],
				run(template("sales.cls"), "KR orders", new ReportParameter("region", new StringParameterValue("KR", "KR")), new ReportParameter("minimum", new IntegerParameterValue(1, "1")))[0]);
		ReportDataMigrationUtility tool = new ReportDataMigrationUtility();
		// Both templates are owned by ASB, so reports from other tests are found too; the filter
		// keeps only the two made here.
		ReportDetails[] reports = Arrays.stream(tool.findReportDetailsByProducts(new String[] { "ASB" }, "admin")).filter(r -> ids.contains(r.getID())).toArray(ReportDetails[]::new);
		for (ReportDetails report : reports) {
			// JP, at index 0, gets minimum 90 and KR gets 91, so a value copied from one report to
			// the other would show up in the check below.
			int minimum = 90 + ids.indexOf(report.getID());
			// Replaces each report's parameters with a single minimum value, which migrateReports
			// writes back.
			report.setParameters(new ReportParameter[] { new ReportParameter("minimum", new IntegerParameterValue(minimum, "" + minimum)) });
		}
		tool.migrateReports(reports, "admin");
		for (String id : ids) {
			// Reads the report again by ID and takes its minimum parameter. get fails if the
			// migration dropped that parameter.
			ReportParameter minimum = Arrays.stream(service.findReportsByIds(new String[] { id })[0].getParameters()).filter(p -> p.getKey().equals("minimum")).findFirst().get();
			assertEquals("" + (90 + ids.indexOf(id)), ReportParameterValue.getRealValues(minimum.getValues())[0], "each report keeps the values supplied for it");
		}
	}
}
