// Stand-in for the connector access service (outside code): a server-side connection: describes the database, its schemas and tables, and reads rows as <D><RD><FD n="1">col</FD>..</RD><R><F n="1">v</F>..</R>..</D>
// (each field numbered, so that a lone one is an object with its text as content).
package com.ibm.iis.cas.client;

import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import ASCLModel.ASCLModelFactory;
import ASCLModel.DataCollection;
import ASCLModel.DataConnection;
import ASCLModel.DataSchema;
import ASCLModel.Database;

import com.ibm.iis.cas.shared.BulkImportFilter;
import com.ibm.iis.cas.shared.BulkImportResults;
import com.ibm.iis.cas.shared.ConnectionLogical;
import com.ibm.iis.cas.shared.ConnectorServiceException;

public class ConnectionServerSideClient extends ConnectionLogical {
	private ResultSet producer;

	ConnectionServerSideClient(DataConnection dc) throws ConnectorServiceException { super(dc); }

	public Database describeDatabase() throws ConnectorServiceException {
		try {
			Database database = ASCLModelFactory.eINSTANCE.createDatabase();
			database.setName(jdbc.getCatalog() == null ? dataConnection.getName() : jdbc.getCatalog());
			database.setDBMS(jdbc.getMetaData().getDatabaseProductName());
			return database;
		} catch (SQLException e) {
			throw new ConnectorServiceException("Cannot describe database", e);
		}
	}

	@SuppressWarnings("unchecked")
	public List<DataSchema> discoverDataSchemas(boolean system) throws ConnectorServiceException {
		List<DataSchema> schemas = new ArrayList<DataSchema>();
		try (ResultSet rs = jdbc.getMetaData().getSchemas()) {
			while (rs.next()) {
				String name = rs.getString("TABLE_SCHEM");
				if (!system && (name.equalsIgnoreCase("INFORMATION_SCHEMA") || name.startsWith("SYS") || name.equals("pg_catalog"))) continue;
				DataSchema schema = ASCLModelFactory.eINSTANCE.createDataSchema();
				schema.setName(name);
				schemas.add(schema);
			}
		} catch (SQLException e) {
			throw new ConnectorServiceException("Cannot list schemas", e);
		}
		return schemas;
	}

	public DataCollection describeDataCollection(DataCollection c, boolean columns, boolean keys, boolean system) throws ConnectorServiceException {
		return describe(c.getOf_DataSchema() == null ? null : c.getOf_DataSchema().getName(), c);
	}

	@SuppressWarnings("unchecked")
	public BulkImportResults describeDataCollections(BulkImportFilter filter) throws ConnectorServiceException {
		BulkImportResults results = new BulkImportResults();
		for (String[] selected : filter.getSelected()) {
			DataSchema schema = ASCLModelFactory.eINSTANCE.createDataSchema();
			schema.setName(selected[0]);
			for (DataCollection c : discoverDataCollections(schema, true, true, selected[1], false)) schema.getContains_DataGroup().add(describe(selected[0], c));
			results.getDataSchemas().add(schema);
		}
		return results;
	}

	public void createDataProducer(String sql) throws ConnectorServiceException {
		try {
			Statement st = jdbc.createStatement();
			producer = st.executeQuery(sql);
		} catch (SQLException e) {
			throw new ConnectorServiceException("Cannot run " + sql, e);
		}
	}

	public void skipRecords(int n) throws ConnectorServiceException {
		try {
			for (int i = 0; i < n && producer.next(); i++) {}
		} catch (SQLException e) {
			throw new ConnectorServiceException("Cannot skip records", e);
		}
	}

	public byte[] getData(int rows, int maxChars) throws ConnectorServiceException {
		try {
			ResultSetMetaData md = producer.getMetaData();
			StringBuilder xml = new StringBuilder("<D><RD>");
			for (int i = 1; i <= md.getColumnCount(); i++) xml.append("<FD n=\"" + i + "\">").append(escape(md.getColumnLabel(i))).append("</FD>");
			xml.append("</RD>");
			for (int r = 0; r < rows && producer.next(); r++) {
				xml.append("<R>");
				for (int i = 1; i <= md.getColumnCount(); i++) {
					String value = producer.getString(i);
					// a lone field is written plain, so that a NULL reads back as "" as it does beside others
					xml.append(md.getColumnCount() == 1 ? "<F>" : "<F n=\"" + i + "\">").append(value == null ? "" : escape(maxChars > 0 && value.length() > maxChars ? value.substring(0, maxChars) : value)).append("</F>");
				}
				xml.append("</R>");
			}
			return xml.append("</D>").toString().getBytes(StandardCharsets.UTF_8);
		} catch (SQLException e) {
			throw new ConnectorServiceException("Cannot read data", e);
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
