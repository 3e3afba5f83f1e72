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
		List<DataCollection> collections = new ArrayList<DataCollection>();
		try (ResultSet rs = jdbc.getMetaData().getTables(null, schema.getName(), nameFilter == null || nameFilter.isEmpty() ? "%" : nameFilter, types.toArray(new String[0]))) {
			while (rs.next()) {
				DataCollection collection = ASCLModelFactory.eINSTANCE.createDataCollection();
				collection.setName(rs.getString("TABLE_NAME"));
				collection.setOf_DataSchema(schema);
				collection.setImportedVia_DataConnection(dataConnection);
				collections.add(collection);
			}
		} catch (SQLException e) {
			throw new ConnectorServiceException("Cannot list tables of " + schema.getName(), e);
		}
		return collections;
	}

	@SuppressWarnings("unchecked")
	protected DataCollection describe(String schema, DataCollection collection) throws ConnectorServiceException {
		try (ResultSet rs = jdbc.getMetaData().getColumns(null, schema, collection.getName(), "%")) {
			while (rs.next()) {
				DataField field = ASCLModelFactory.eINSTANCE.createDataField();
				field.setName(rs.getString("COLUMN_NAME"));
				field.setNativeType(rs.getString("TYPE_NAME"));
				field.setODBCType(ODBCTypeEnum.getByName(JDBCType.valueOf(rs.getInt("DATA_TYPE")).getName()));
				field.setTypeCode(typeCode(JDBCType.valueOf(rs.getInt("DATA_TYPE"))));
				field.setMaximumLength(rs.getInt("COLUMN_SIZE"));
				field.setFractionDigits(rs.getInt("DECIMAL_DIGITS"));
				field.setIsNullable(rs.getInt("NULLABLE") != 0);
				field.setSequence(rs.getInt("ORDINAL_POSITION"));
				field.setOf_DataGroup(collection);
				collection.getContains_DataField().add(field);
			}
		} catch (SQLException | IllegalArgumentException e) {
			throw new ConnectorServiceException("Cannot describe " + collection.getName(), e);
		}
		try (ResultSet rs = jdbc.getMetaData().getPrimaryKeys(null, schema, collection.getName())) {
			CandidateKey key = null;
			while (rs.next()) {
				if (key == null) {
					key = ASCLModelFactory.eINSTANCE.createCandidateKey();
					key.setName(rs.getString("PK_NAME"));
					key.setIsPrimary(Boolean.TRUE);
					collection.getHas_Key().add(key);
				}
				KeyComponent component = ASCLModelFactory.eINSTANCE.createKeyComponent();
				key.getHas_KeyComponent().add(component);
				for (Object field : collection.getContains_DataField()) if (((DataField) field).getName().equals(rs.getString("COLUMN_NAME"))) component.setUses_DataField((DataField) field);
			}
		} catch (SQLException e) {
			throw new ConnectorServiceException("Cannot read the primary key of " + collection.getName(), e);
		}
		return collection;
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
