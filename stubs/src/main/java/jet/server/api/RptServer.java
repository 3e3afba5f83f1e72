// Stand-in for the report server API (outside code): a plain report server that runs a template's user-defined data source with the run parameters and writes the rows as the result file.
package jet.server.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.cs.util.APIConst;
import jet.datasource.JRUserDataSource;
import jet.server.api.engine.ReportEngineFactory;

public class RptServer {
	private static final Pattern PLACEHOLDER = Pattern.compile("@(\\w+)");
	private final ResourceManager resources;
	private final ServerEnv env = new ServerEnv();
	private final OndemandReportManager ondemand = new OndemandReportManager();
	private final CompletedTaskTable completed = new CompletedTaskTable();
	private final UserPreferenceManager preferences;
	private final Map<String, String> errors = new HashMap<String, String>();
	private final AtomicInteger ids = new AtomicInteger();
	private boolean started;

	public RptServer(File home) {
		home.mkdirs();
		resources = new ResourceManager(home);
		preferences = new UserPreferenceManager(new File(home, "dhtml.preferences"));
	}

	public boolean isStarted() { return started; }
	public void start() { started = true; }
	public void shutdown() { started = false; }
	public ResourceManager getResourceManager() { return resources; }
	public ServerEnv getServerEnv() { return env; }
	public OndemandReportManager getOndemandReportManager() { return ondemand; }
	public CompletedTaskTable getCompletedTaskTable() { return completed; }
	public UserPreferenceManager getUserDHTMLPreferenceManager() { return preferences; }

	private static Properties load(File f) throws IOException {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(f)) {
			props.load(in);
		}
		return props;
	}

	/** The .cls file: report is a virtual path if it starts with "/", else relative to the catalog's folder. */
	private File template(String catalog, String report) {
		return report.startsWith("/") ? resources.real(report) : new File(resources.real(catalog).getParentFile(), report);
	}

	public ReportInfo getReportInfo(String user, String catalog, String report) {
		try {
			File cls = template(catalog, report);
			return cls.isFile() ? new ReportInfo(load(cls)) : null;
		} catch (IOException e) {
			return null;
		}
	}

	/** Runs the data source of the template with the parameters of props; the rows of the result set become the output. */
	private ReportOutput query(String catalog, File cls, Properties props) throws RptServerException {
		try {
			Properties tpl = load(cls), cat = load(resources.real(catalog));
			String ds = "datasource." + tpl.getProperty("datasource") + ".";
			String className = cat.getProperty(ds + "class");
			if (className == null)
				throw new RptServerException("no data source " + ds + "class in " + catalog);
			Matcher m = PLACEHOLDER.matcher(cat.getProperty(ds + "params", ""));
			StringBuffer params = new StringBuffer();
			while (m.find())
				m.appendReplacement(params, Matcher.quoteReplacement(props.getProperty(APIConst.TAG_PARAM_PREFIX + m.group(1), "")));
			m.appendTail(params);
			JRUserDataSource uds = (JRUserDataSource) Class.forName(className, true, ReportEngineFactory.getClassLoader()).getDeclaredConstructor().newInstance();
			ResultSet rs = uds.getResultSet(params.toString());
			try {
				String[] columns;
				if (tpl.getProperty("columns") != null) {
					columns = tpl.getProperty("columns").split(",");
				} else {
					ResultSetMetaData md = rs.getMetaData();
					columns = new String[md.getColumnCount()];
					for (int i = 0; i < columns.length; i++)
						columns[i] = md.getColumnName(i + 1);
				}
				boolean byName = tpl.getProperty("columns") != null;
				List<String[]> rows = new ArrayList<String[]>();
				while (rs.next()) {
					String[] row = new String[columns.length];
					for (int i = 0; i < row.length; i++)
						row[i] = byName ? rs.getString(columns[i].trim()) : rs.getString(i + 1);
					rows.add(row);
				}
				return new ReportOutput(tpl.getProperty("title", cls.getName()), columns, rows);
			} finally {
				uds.releaseResultSet();
			}
		} catch (RptServerException e) {
			throw e;
		} catch (Exception e) {
			throw new RptServerException(e.toString());
		}
	}

	public String runReport(String user, String catalog, String report, Properties props) throws RptServerException, TooManyReportsException {
		File cls = template(catalog, report);
		if (!cls.isFile())
			throw new RptServerException(report);
		ReportOutput output = query(catalog, cls, props);
		int type = Integer.parseInt(props.getProperty(APIConst.TAG_RESULT_TYPE, "1"));
		String base = cls.getName().substring(0, cls.getName().lastIndexOf('.'));
		File out = new File(props.getProperty(APIConst.TAG_RESULT_LOCATION), base + "." + ReportOutput.EXT[type]);
		try {
			output.write(type, out, props);
			if (type == 2 || type == 5 || type == 6)
				output.writeSnapshot(new File(out.getParentFile(), base + ".rst"));
		} catch (IOException e) {
			synchronized (errors) {
				errors.put(out.getName(), e.toString());
			}
		}
		ondemand.add(user, new OndemandReportRecord(String.valueOf(ids.incrementAndGet()), out.getName()));
		return out.getPath();
	}

	/** The error of the run that wrote this result file, null if it was written. */
	public String waitTempResultReady(String file) throws InterruptedException {
		synchronized (errors) {
			return errors.get(new File(file).getName());
		}
	}

	/** Publishes the report as HTML into TAG_RSD_DIR/TAG_RSD and records the finished task. */
	public String submitScheduledTask(String user, Properties props) throws RptServerException {
		String id = String.valueOf(ids.incrementAndGet()), catalog = props.getProperty(APIConst.TAG_CATALOG);
		String error = null;
		try {
			query(catalog, template(catalog, props.getProperty(APIConst.TAG_REPORT)), props).write(1, new File(props.getProperty(APIConst.TAG_RSD_DIR), props.getProperty(APIConst.TAG_RSD)), props);
		} catch (RptServerException | IOException e) {
			error = e.getMessage();
		}
		completed.add(new CompletedTaskRecord(id, error));
		return id;
	}

	/** Writes the stored result rst again in each format whose TAG_TO_* property is true. */
	public ExportedFileList exportResult(String user, String rst, Properties props) throws RptServerException {
		String[] to = { null, APIConst.TAG_TO_HTML, APIConst.TAG_TO_PDF, APIConst.TAG_TO_TEXT, APIConst.TAG_TO_EXCEL, APIConst.TAG_TO_PS, APIConst.TAG_TO_RTF, APIConst.TAG_TO_XML };
		ExportedFileList list = new ExportedFileList();
		try {
			File file = new File(rst);
			ReportOutput output = ReportOutput.readSnapshot(file);
			String base = file.getName().substring(0, file.getName().lastIndexOf('.'));
			for (int type = 1; type < to.length; type++) {
				if (Boolean.parseBoolean(props.getProperty(to[type]))) {
					File out = new File(file.getParentFile(), base + "." + ReportOutput.EXT[type]);
					output.write(type, out, props);
					list.add(out.getPath());
				}
			}
		} catch (IOException e) {
			throw new RptServerException(e.toString());
		}
		return list;
	}
}
