// Stand-in for the connector access service (outside code): metadata discovery through JDBC DatabaseMetaData.
package com.ibm.iis.cas.shared;

import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ASCLModel.ASCLModelFactory;
import ASCLModel.DataCollection;
import ASCLModel.DataConnection;
import ASCLModel.DataField;
import ASCLModel.DataSchema;
import ASCLModel.ODBCTypeEnum;

public abstract class ConnectionLogical extends AbstractConnection {
	protected ConnectionLogical(DataConnection dc) throws ConnectorServiceException { super(dc); }

	@SuppressWarnings("unchecked")
	public List<DataCollection> discoverDataCollections(DataSchema schema, boolean tables, boolean views, String nameFilter, boolean system) throws ConnectorServiceException {
		List<String> types = new ArrayList<String>();
		if (tables) types.add("TABLE");
		if (views) types.add("VIEW");
		if (system) types.add("SYSTEM TABLE");
		List<DataCollection> l = new ArrayList<DataCollection>();
		try (ResultSet rs = jdbc.getMetaData().getTables(null, schema.getName(), nameFilter == null || nameFilter.isEmpty() ? "%" : nameFilter, types.toArray(new String[0]))) {
			while (rs.next()) {
				DataCollection c = ASCLModelFactory.eINSTANCE.createDataCollection();
				c.setName(rs.getString("TABLE_NAME"));
				c.setOf_DataSchema(schema);
				c.setImportedVia_DataConnection(dataConnection);
				l.add(c);
			}
		} catch (SQLException e) {
			throw new ConnectorServiceException("Cannot list tables of " + schema.getName(), e);
		}
		return l;
	}

	@SuppressWarnings("unchecked")
	protected DataCollection describe(String schema, DataCollection c) throws ConnectorServiceException {
		try (ResultSet rs = jdbc.getMetaData().getColumns(null, schema, c.getName(), "%")) {
			while (rs.next()) {
				DataField f = ASCLModelFactory.eINSTANCE.createDataField();
				f.setName(rs.getString("COLUMN_NAME"));
				f.setNativeType(rs.getString("TYPE_NAME"));
				f.setODBCType(ODBCTypeEnum.getByName(JDBCType.valueOf(rs.getInt("DATA_TYPE")).getName()));
				f.setMaximumLength(rs.getInt("COLUMN_SIZE"));
				f.setFractionDigits(rs.getInt("DECIMAL_DIGITS"));
				f.setIsNullable(rs.getInt("NULLABLE") != 0);
				f.setSequence(rs.getInt("ORDINAL_POSITION"));
				f.setOf_DataGroup(c);
				c.getContains_DataField().add(f);
			}
		} catch (SQLException | IllegalArgumentException e) {
			throw new ConnectorServiceException("Cannot describe " + c.getName(), e);
		}
		return c;
	}
}
