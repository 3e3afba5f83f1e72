package com.ibm.iis.isf.reporting.uds.util;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Base of the UDS result sets: the current row is held as strings in values, described by
 * attribNameDataType ([i][0] column name, [i][1] java.sql.Types code as text); typed getters parse
 * them. Subclasses move through the rows in next().
 */
public abstract class BasicResultSet implements ResultSet {

	protected String[] values;
	protected String[][] attribNameDataType;
	protected boolean bWasNull;
	protected ResultSetMetaData genRstMetaData;

	public BasicResultSet() {
	}

	public BasicResultSet(String[][] attribNameDataType) {
		this.attribNameDataType = attribNameDataType;
		final String[][] columns = attribNameDataType;
		genRstMetaData = (ResultSetMetaData) Proxy.newProxyInstance(ResultSetMetaData.class.getClassLoader(), new Class<?>[] { ResultSetMetaData.class }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getColumnCount": return columns.length;
			case "getColumnName": case "getColumnLabel": return columns[(Integer) args[0] - 1][0];
			case "getColumnType": return Integer.valueOf(columns[(Integer) args[0] - 1][1]);
			default: throw new SQLFeatureNotSupportedException(method.getName());
			}
		});
	}

	private static SQLException nf() {
		return new SQLFeatureNotSupportedException();
	}

	public abstract boolean next() throws SQLException;

	public void close() throws SQLException {
		values = null;
	}

	public boolean wasNull() throws SQLException { return bWasNull; }
	public ResultSetMetaData getMetaData() throws SQLException { return genRstMetaData; }

	public int findColumn(String name) throws SQLException {
		for (int i = 0; i < attribNameDataType.length; i++)
			if (attribNameDataType[i][0].equals(name))
				return i + 1;
		throw new SQLException(name);
	}

	public String getString(int i) throws SQLException {
		String v = values[i - 1];
		bWasNull = v == null;
		return v;
	}

	// the value as a string, null when missing or empty
	private String text(int i) throws SQLException {
		String v = getString(i);
		bWasNull = v == null || v.length() == 0;
		return bWasNull ? null : v.trim();
	}

	public boolean getBoolean(int i) throws SQLException { String v = text(i); return v != null && (Boolean.parseBoolean(v) || v.equals("1")); }
	public byte getByte(int i) throws SQLException { String v = text(i); return v == null ? 0 : Byte.parseByte(v); }
	public short getShort(int i) throws SQLException { String v = text(i); return v == null ? 0 : Short.parseShort(v); }
	public int getInt(int i) throws SQLException { String v = text(i); return v == null ? 0 : Integer.parseInt(v); }
	public long getLong(int i) throws SQLException { String v = text(i); return v == null ? 0 : Long.parseLong(v); }
	public float getFloat(int i) throws SQLException { String v = text(i); return v == null ? 0 : Float.parseFloat(v); }
	public double getDouble(int i) throws SQLException { String v = text(i); return v == null ? 0 : Double.parseDouble(v); }
	public BigDecimal getBigDecimal(int i) throws SQLException { String v = text(i); return v == null ? null : new BigDecimal(v); }
	public Date getDate(int i) throws SQLException { String v = text(i); return v == null ? null : Utilities.getSQLDate(UDSParameters.XMETA_DATE_TIME_FORMAT, v); }
	public Time getTime(int i) throws SQLException { Date d = getDate(i); return d == null ? null : new Time(d.getTime()); }
	public Timestamp getTimestamp(int i) throws SQLException { Date d = getDate(i); return d == null ? null : new Timestamp(d.getTime()); }
	public Object getObject(int i) throws SQLException { return getString(i); }

	public String getString(String n) throws SQLException { return getString(findColumn(n)); }
	public boolean getBoolean(String n) throws SQLException { return getBoolean(findColumn(n)); }
	public byte getByte(String n) throws SQLException { return getByte(findColumn(n)); }
	public short getShort(String n) throws SQLException { return getShort(findColumn(n)); }
	public int getInt(String n) throws SQLException { return getInt(findColumn(n)); }
	public long getLong(String n) throws SQLException { return getLong(findColumn(n)); }
	public float getFloat(String n) throws SQLException { return getFloat(findColumn(n)); }
	public double getDouble(String n) throws SQLException { return getDouble(findColumn(n)); }
	public BigDecimal getBigDecimal(String n) throws SQLException { return getBigDecimal(findColumn(n)); }
	public Date getDate(String n) throws SQLException { return getDate(findColumn(n)); }
	public Time getTime(String n) throws SQLException { return getTime(findColumn(n)); }
	public Timestamp getTimestamp(String n) throws SQLException { return getTimestamp(findColumn(n)); }
	public Object getObject(String n) throws SQLException { return getObject(findColumn(n)); }

	public boolean absolute(int p0) throws SQLException { throw nf(); }
	public void afterLast() throws SQLException { throw nf(); }
	public void beforeFirst() throws SQLException { throw nf(); }
	public void cancelRowUpdates() throws SQLException { throw nf(); }
	public void clearWarnings() throws SQLException { throw nf(); }
	public void deleteRow() throws SQLException { throw nf(); }
	public boolean first() throws SQLException { throw nf(); }
	public Array getArray(String p0) throws SQLException { throw nf(); }
	public Array getArray(int p0) throws SQLException { throw nf(); }
	public InputStream getAsciiStream(String p0) throws SQLException { throw nf(); }
	public InputStream getAsciiStream(int p0) throws SQLException { throw nf(); }
	public BigDecimal getBigDecimal(String p0, int p1) throws SQLException { throw nf(); }
	public BigDecimal getBigDecimal(int p0, int p1) throws SQLException { throw nf(); }
	public InputStream getBinaryStream(String p0) throws SQLException { throw nf(); }
	public InputStream getBinaryStream(int p0) throws SQLException { throw nf(); }
	public Blob getBlob(String p0) throws SQLException { throw nf(); }
	public Blob getBlob(int p0) throws SQLException { throw nf(); }
	public byte[] getBytes(String p0) throws SQLException { throw nf(); }
	public byte[] getBytes(int p0) throws SQLException { throw nf(); }
	public Reader getCharacterStream(String p0) throws SQLException { throw nf(); }
	public Reader getCharacterStream(int p0) throws SQLException { throw nf(); }
	public Clob getClob(String p0) throws SQLException { throw nf(); }
	public Clob getClob(int p0) throws SQLException { throw nf(); }
	public int getConcurrency() throws SQLException { throw nf(); }
	public String getCursorName() throws SQLException { throw nf(); }
	public Date getDate(String p0, Calendar p1) throws SQLException { throw nf(); }
	public Date getDate(int p0, Calendar p1) throws SQLException { throw nf(); }
	public int getFetchDirection() throws SQLException { throw nf(); }
	public int getFetchSize() throws SQLException { throw nf(); }
	public int getHoldability() throws SQLException { throw nf(); }
	public Reader getNCharacterStream(String p0) throws SQLException { throw nf(); }
	public Reader getNCharacterStream(int p0) throws SQLException { throw nf(); }
	public NClob getNClob(String p0) throws SQLException { throw nf(); }
	public NClob getNClob(int p0) throws SQLException { throw nf(); }
	public String getNString(String p0) throws SQLException { throw nf(); }
	public String getNString(int p0) throws SQLException { throw nf(); }
	public <T> T getObject(String p0, Class<T> p1) throws SQLException { throw nf(); }
	public Object getObject(String p0, Map<String, Class<?>> p1) throws SQLException { throw nf(); }
	public <T> T getObject(int p0, Class<T> p1) throws SQLException { throw nf(); }
	public Object getObject(int p0, Map<String, Class<?>> p1) throws SQLException { throw nf(); }
	public Ref getRef(String p0) throws SQLException { throw nf(); }
	public Ref getRef(int p0) throws SQLException { throw nf(); }
	public int getRow() throws SQLException { throw nf(); }
	public RowId getRowId(String p0) throws SQLException { throw nf(); }
	public RowId getRowId(int p0) throws SQLException { throw nf(); }
	public SQLXML getSQLXML(String p0) throws SQLException { throw nf(); }
	public SQLXML getSQLXML(int p0) throws SQLException { throw nf(); }
	public Statement getStatement() throws SQLException { throw nf(); }
	public Time getTime(String p0, Calendar p1) throws SQLException { throw nf(); }
	public Time getTime(int p0, Calendar p1) throws SQLException { throw nf(); }
	public Timestamp getTimestamp(String p0, Calendar p1) throws SQLException { throw nf(); }
	public Timestamp getTimestamp(int p0, Calendar p1) throws SQLException { throw nf(); }
	public int getType() throws SQLException { throw nf(); }
	public URL getURL(String p0) throws SQLException { throw nf(); }
	public URL getURL(int p0) throws SQLException { throw nf(); }
	public InputStream getUnicodeStream(String p0) throws SQLException { throw nf(); }
	public InputStream getUnicodeStream(int p0) throws SQLException { throw nf(); }
	public SQLWarning getWarnings() throws SQLException { throw nf(); }
	public void insertRow() throws SQLException { throw nf(); }
	public boolean isAfterLast() throws SQLException { throw nf(); }
	public boolean isBeforeFirst() throws SQLException { throw nf(); }
	public boolean isClosed() throws SQLException { throw nf(); }
	public boolean isFirst() throws SQLException { throw nf(); }
	public boolean isLast() throws SQLException { throw nf(); }
	public boolean isWrapperFor(Class<?> p0) throws SQLException { throw nf(); }
	public boolean last() throws SQLException { throw nf(); }
	public void moveToCurrentRow() throws SQLException { throw nf(); }
	public void moveToInsertRow() throws SQLException { throw nf(); }
	public boolean previous() throws SQLException { throw nf(); }
	public void refreshRow() throws SQLException { throw nf(); }
	public boolean relative(int p0) throws SQLException { throw nf(); }
	public boolean rowDeleted() throws SQLException { throw nf(); }
	public boolean rowInserted() throws SQLException { throw nf(); }
	public boolean rowUpdated() throws SQLException { throw nf(); }
	public void setFetchDirection(int p0) throws SQLException { throw nf(); }
	public void setFetchSize(int p0) throws SQLException { throw nf(); }
	public <T> T unwrap(Class<T> p0) throws SQLException { throw nf(); }
	public void updateArray(String p0, Array p1) throws SQLException { throw nf(); }
	public void updateArray(int p0, Array p1) throws SQLException { throw nf(); }
	public void updateAsciiStream(String p0, InputStream p1, int p2) throws SQLException { throw nf(); }
	public void updateAsciiStream(String p0, InputStream p1, long p2) throws SQLException { throw nf(); }
	public void updateAsciiStream(String p0, InputStream p1) throws SQLException { throw nf(); }
	public void updateAsciiStream(int p0, InputStream p1, int p2) throws SQLException { throw nf(); }
	public void updateAsciiStream(int p0, InputStream p1, long p2) throws SQLException { throw nf(); }
	public void updateAsciiStream(int p0, InputStream p1) throws SQLException { throw nf(); }
	public void updateBigDecimal(String p0, BigDecimal p1) throws SQLException { throw nf(); }
	public void updateBigDecimal(int p0, BigDecimal p1) throws SQLException { throw nf(); }
	public void updateBinaryStream(String p0, InputStream p1, int p2) throws SQLException { throw nf(); }
	public void updateBinaryStream(String p0, InputStream p1, long p2) throws SQLException { throw nf(); }
	public void updateBinaryStream(String p0, InputStream p1) throws SQLException { throw nf(); }
	public void updateBinaryStream(int p0, InputStream p1, int p2) throws SQLException { throw nf(); }
	public void updateBinaryStream(int p0, InputStream p1, long p2) throws SQLException { throw nf(); }
	public void updateBinaryStream(int p0, InputStream p1) throws SQLException { throw nf(); }
	public void updateBlob(String p0, InputStream p1, long p2) throws SQLException { throw nf(); }
	public void updateBlob(String p0, InputStream p1) throws SQLException { throw nf(); }
	public void updateBlob(String p0, Blob p1) throws SQLException { throw nf(); }
	public void updateBlob(int p0, InputStream p1, long p2) throws SQLException { throw nf(); }
	public void updateBlob(int p0, InputStream p1) throws SQLException { throw nf(); }
	public void updateBlob(int p0, Blob p1) throws SQLException { throw nf(); }
	public void updateBoolean(String p0, boolean p1) throws SQLException { throw nf(); }
	public void updateBoolean(int p0, boolean p1) throws SQLException { throw nf(); }
	public void updateByte(String p0, byte p1) throws SQLException { throw nf(); }
	public void updateByte(int p0, byte p1) throws SQLException { throw nf(); }
	public void updateBytes(String p0, byte[] p1) throws SQLException { throw nf(); }
	public void updateBytes(int p0, byte[] p1) throws SQLException { throw nf(); }
	public void updateCharacterStream(String p0, Reader p1, int p2) throws SQLException { throw nf(); }
	public void updateCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw nf(); }
	public void updateCharacterStream(String p0, Reader p1) throws SQLException { throw nf(); }
	public void updateCharacterStream(int p0, Reader p1, int p2) throws SQLException { throw nf(); }
	public void updateCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw nf(); }
	public void updateCharacterStream(int p0, Reader p1) throws SQLException { throw nf(); }
	public void updateClob(String p0, Reader p1, long p2) throws SQLException { throw nf(); }
	public void updateClob(String p0, Reader p1) throws SQLException { throw nf(); }
	public void updateClob(String p0, Clob p1) throws SQLException { throw nf(); }
	public void updateClob(int p0, Reader p1, long p2) throws SQLException { throw nf(); }
	public void updateClob(int p0, Reader p1) throws SQLException { throw nf(); }
	public void updateClob(int p0, Clob p1) throws SQLException { throw nf(); }
	public void updateDate(String p0, Date p1) throws SQLException { throw nf(); }
	public void updateDate(int p0, Date p1) throws SQLException { throw nf(); }
	public void updateDouble(String p0, double p1) throws SQLException { throw nf(); }
	public void updateDouble(int p0, double p1) throws SQLException { throw nf(); }
	public void updateFloat(String p0, float p1) throws SQLException { throw nf(); }
	public void updateFloat(int p0, float p1) throws SQLException { throw nf(); }
	public void updateInt(String p0, int p1) throws SQLException { throw nf(); }
	public void updateInt(int p0, int p1) throws SQLException { throw nf(); }
	public void updateLong(String p0, long p1) throws SQLException { throw nf(); }
	public void updateLong(int p0, long p1) throws SQLException { throw nf(); }
	public void updateNCharacterStream(String p0, Reader p1, long p2) throws SQLException { throw nf(); }
	public void updateNCharacterStream(String p0, Reader p1) throws SQLException { throw nf(); }
	public void updateNCharacterStream(int p0, Reader p1, long p2) throws SQLException { throw nf(); }
	public void updateNCharacterStream(int p0, Reader p1) throws SQLException { throw nf(); }
	public void updateNClob(String p0, Reader p1, long p2) throws SQLException { throw nf(); }
	public void updateNClob(String p0, Reader p1) throws SQLException { throw nf(); }
	public void updateNClob(String p0, NClob p1) throws SQLException { throw nf(); }
	public void updateNClob(int p0, Reader p1, long p2) throws SQLException { throw nf(); }
	public void updateNClob(int p0, Reader p1) throws SQLException { throw nf(); }
	public void updateNClob(int p0, NClob p1) throws SQLException { throw nf(); }
	public void updateNString(String p0, String p1) throws SQLException { throw nf(); }
	public void updateNString(int p0, String p1) throws SQLException { throw nf(); }
	public void updateNull(String p0) throws SQLException { throw nf(); }
	public void updateNull(int p0) throws SQLException { throw nf(); }
	public void updateObject(String p0, Object p1, int p2) throws SQLException { throw nf(); }
	public void updateObject(String p0, Object p1) throws SQLException { throw nf(); }
	public void updateObject(int p0, Object p1, int p2) throws SQLException { throw nf(); }
	public void updateObject(int p0, Object p1) throws SQLException { throw nf(); }
	public void updateRef(String p0, Ref p1) throws SQLException { throw nf(); }
	public void updateRef(int p0, Ref p1) throws SQLException { throw nf(); }
	public void updateRow() throws SQLException { throw nf(); }
	public void updateRowId(String p0, RowId p1) throws SQLException { throw nf(); }
	public void updateRowId(int p0, RowId p1) throws SQLException { throw nf(); }
	public void updateSQLXML(String p0, SQLXML p1) throws SQLException { throw nf(); }
	public void updateSQLXML(int p0, SQLXML p1) throws SQLException { throw nf(); }
	public void updateShort(String p0, short p1) throws SQLException { throw nf(); }
	public void updateShort(int p0, short p1) throws SQLException { throw nf(); }
	public void updateString(String p0, String p1) throws SQLException { throw nf(); }
	public void updateString(int p0, String p1) throws SQLException { throw nf(); }
	public void updateTime(String p0, Time p1) throws SQLException { throw nf(); }
	public void updateTime(int p0, Time p1) throws SQLException { throw nf(); }
	public void updateTimestamp(String p0, Timestamp p1) throws SQLException { throw nf(); }
	public void updateTimestamp(int p0, Timestamp p1) throws SQLException { throw nf(); }
}
