// Stand-in for the connector access service (outside code): metadata discovery through JDBC DatabaseMetaData (columns with their type codes, the primary key).
package com.ibm.iis.cas.shared;

import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ASCLModel.ASCLModelFactory;
import ASCLModel.CandidateKey;
import ASCLModel.DataCollection;
import ASCLModel.DataConnection;
import ASCLModel.DataField;
import ASCLModel.DataSchema;
import ASCLModel.KeyComponent;
import ASCLModel.ODBCTypeEnum;
import ASCLModel.TypeCodeEnum;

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
				f.setTypeCode(typeCode(JDBCType.valueOf(rs.getInt("DATA_TYPE"))));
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
		try (ResultSet rs = jdbc.getMetaData().getPrimaryKeys(null, schema, c.getName())) {
			CandidateKey key = null;
			while (rs.next()) {
				if (key == null) {
					key = ASCLModelFactory.eINSTANCE.createCandidateKey();
					key.setName(rs.getString("PK_NAME"));
					key.setIsPrimary(Boolean.TRUE);
					c.getHas_Key().add(key);
				}
				KeyComponent k = ASCLModelFactory.eINSTANCE.createKeyComponent();
				key.getHas_KeyComponent().add(k);
				for (Object f : c.getContains_DataField()) if (((DataField) f).getName().equals(rs.getString("COLUMN_NAME"))) k.setUses_DataField((DataField) f);
			}
		} catch (SQLException e) {
			throw new ConnectorServiceException("Cannot read the primary key of " + c.getName(), e);
		}
		return c;
	}

	/** The type code of a JDBC type. */
	private static TypeCodeEnum typeCode(JDBCType t) {
		switch (t) {
		case BIT: case BOOLEAN: return TypeCodeEnum.BOOLEAN_LITERAL;
		case TINYINT: return TypeCodeEnum.INT8_LITERAL;
		case SMALLINT: return TypeCodeEnum.INT16_LITERAL;
		case INTEGER: return TypeCodeEnum.INT32_LITERAL;
		case BIGINT: return TypeCodeEnum.INT64_LITERAL;
		case REAL: return TypeCodeEnum.SFLOAT_LITERAL;
		case FLOAT: case DOUBLE: return TypeCodeEnum.DFLOAT_LITERAL;
		case DECIMAL: case NUMERIC: return TypeCodeEnum.DECIMAL_LITERAL;
		case CHAR: case VARCHAR: case LONGVARCHAR: case NCHAR: case NVARCHAR: case LONGNVARCHAR: case CLOB: case NCLOB: return TypeCodeEnum.STRING_LITERAL;
		case DATE: return TypeCodeEnum.DATE_LITERAL;
		case TIME: case TIME_WITH_TIMEZONE: return TypeCodeEnum.TIME_LITERAL;
		case TIMESTAMP: case TIMESTAMP_WITH_TIMEZONE: return TypeCodeEnum.DATETIME_LITERAL;
		case BINARY: case VARBINARY: case LONGVARBINARY: case BLOB: return TypeCodeEnum.BINARY_LITERAL;
		default: return TypeCodeEnum.UNKNOWN_LITERAL;
		}
	}
}
