/*
 * Read-only, forward-only ResultSet over string rows. A subclass advances with next and fills
 * values. The single-argument typed getters all read through getString, and the parsing ones also
 * go through text, so each getter records in bWasNull whether the value was missing. Label-based
 * getters first translate the name with findColumn, and a dynamic proxy built from the column
 * table answers metadata calls. Scrolling, updates, streams, LOBs, warnings and wrapper checks all
 * throw SQLFeatureNotSupportedException.
 */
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

	/**
	 * Holds the current row, indexed from 0 while JDBC column numbers start at 1. close sets it to
	 * null, after which the getters have no row to read.
	 */
	protected String[] values;
	/**
	 * Shared with the metadata proxy through the constructor; findColumn scans its [i][0] entries.
	 */
	protected String[][] attribNameDataType;
	/**
	 * Records the result of the most recent getter call. For the parsing getters, an empty string
	 * also counts as missing, not only null.
	 */
	protected boolean bWasNull;
	/**
	 * Stays null when the no-argument constructor is used, in which case getMetaData returns null.
	 */
	protected ResultSetMetaData genRstMetaData;

	public BasicResultSet() {
	}

	/**
	 * Builds the metadata as a java.lang.reflect.Proxy rather than a class. Example: with columns
	 * {{"ID","4"},{"NAME","12"}}, getColumnCount returns 2, getColumnName(2) and getColumnLabel(2)
	 * return NAME, and getColumnType(1) returns 4.
	 */
	public BasicResultSet(String[][] attribNameDataType) {
		this.attribNameDataType = attribNameDataType;
		// The lambda captures this final local reference, so the metadata keeps describing the
		// array passed here even if the field is later reassigned.
		final String[][] columns = attribNameDataType;
		genRstMetaData = (ResultSetMetaData) Proxy.newProxyInstance(ResultSetMetaData.class.getClassLoader(), new Class<?>[] { ResultSetMetaData.class }, (proxy, method, args) -> {
			// Dispatch uses only the method name, so every overload with a given name receives the
			// same answer.
			switch (method.getName()) {
			case "getColumnCount": return columns.length;
			// Column numbers are 1-based, hence the - 1; names and labels are the same string.
			case "getColumnName": case "getColumnLabel": return columns[(Integer) args[0] - 1][0];
			// The type text is parsed with Integer.valueOf on every call, so a non-numeric entry
			// raises NumberFormatException.
			case "getColumnType": return Integer.valueOf(columns[(Integer) args[0] - 1][1]);
			// Any other ResultSetMetaData method, such as isNullable or getPrecision, throws with
			// the method name as its message.
			default: throw new SQLFeatureNotSupportedException(method.getName());
			}
		});
	}

	/**
	 * Returns a new exception instead of throwing one, so each unsupported method can write throw
	 * nf() and still meet the compiler's rule that a value-returning method must return or throw.
	 */
	private static SQLException nf() {
		return new SQLFeatureNotSupportedException();
	}

	/**
	 * Getters read whatever values currently holds, so an implementation has to set values for
	 * each row it moves to; under the ResultSet contract, it returns false once no row remains.
	 */
	public abstract boolean next() throws SQLException;

	/**
	 * Drops only the row reference. attribNameDataType and the metadata stay in place, and
	 * isClosed cannot report the change because it is unsupported.
	 */
	public void close() throws SQLException {
		values = null;
	}

	/**
	 * Reports the flag left by the last getter, so it has to be called right after the getter it
	 * refers to.
	 */
	public boolean wasNull() throws SQLException { return bWasNull; }
	public ResultSetMetaData getMetaData() throws SQLException { return genRstMetaData; }

	/**
	 * Performs a linear, case-sensitive scan and returns the first match as a 1-based number, so a
	 * duplicated name resolves to the earlier column. Example: NAME at index 1 gives 2, and an
	 * unknown name throws SQLException carrying that name.
	 */
	public int findColumn(String name) throws SQLException {
		for (int i = 0; i < attribNameDataType.length; i++)
			if (attribNameDataType[i][0].equals(name))
				return i + 1;
		throw new SQLException(name);
	}

	/**
	 * Expects a 1-based index from 1 to values.length; any other index fails with Java's array
	 * index exception rather than SQLException. Only null counts as missing here, so an empty
	 * string is returned as is, with wasNull false.
	 */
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

	/**
	 * True for "true" in any case, or for exactly "1" after trimming. So " 1 " and "TRUE" give
	 * true, while "0", "yes" and a missing value give false.
	 */
	public boolean getBoolean(int i) throws SQLException { String v = text(i); return v != null && (Boolean.parseBoolean(v) || v.equals("1")); }
	/**
	 * A missing value gives 0, as JDBC expects, and wasNull tells it apart from a stored 0. Text
	 * that is not a number or lies outside the type's range throws NumberFormatException: "300"
	 * fails for getByte because a byte ends at 127.
	 */
	public byte getByte(int i) throws SQLException { String v = text(i); return v == null ? 0 : Byte.parseByte(v); }
	public short getShort(int i) throws SQLException { String v = text(i); return v == null ? 0 : Short.parseShort(v); }
	public int getInt(int i) throws SQLException { String v = text(i); return v == null ? 0 : Integer.parseInt(v); }
	public long getLong(int i) throws SQLException { String v = text(i); return v == null ? 0 : Long.parseLong(v); }
	/**
	 * Float.parseFloat and Double.parseDouble also accept exponent forms such as "1e3", which
	 * gives 1000.0.
	 */
	public float getFloat(int i) throws SQLException { String v = text(i); return v == null ? 0 : Float.parseFloat(v); }
	public double getDouble(int i) throws SQLException { String v = text(i); return v == null ? 0 : Double.parseDouble(v); }
	/**
	 * Unlike the primitive getters, this one returns null for a missing value.
	 */
	public BigDecimal getBigDecimal(int i) throws SQLException { String v = text(i); return v == null ? null : new BigDecimal(v); }
	/**
	 * Parsed by Utilities.getSQLDate using the XMETA_DATE_TIME_FORMAT pattern from UDSParameters.
	 */
	public Date getDate(int i) throws SQLException { String v = text(i); return v == null ? null : Utilities.getSQLDate(UDSParameters.XMETA_DATE_TIME_FORMAT, v); }
	/**
	 * Built from the millisecond value of getDate, so it keeps whatever date and time that Date
	 * carries and shares its wasNull result.
	 */
	public Time getTime(int i) throws SQLException { Date d = getDate(i); return d == null ? null : new Time(d.getTime()); }
	public Timestamp getTimestamp(int i) throws SQLException { Date d = getDate(i); return d == null ? null : new Timestamp(d.getTime()); }
	/**
	 * Returns the raw string whatever the column type, without trimming, and only null counts as
	 * missing.
	 */
	public Object getObject(int i) throws SQLException { return getString(i); }

	/**
	 * Each label-based getter calls findColumn again, so every call scans the columns once before
	 * reading.
	 */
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

	/**
	 * Cursor movement other than next is not supported, so callers can only read forward through
	 * the rows.
	 */
	public boolean absolute(int row) throws SQLException { throw nf(); }
	public void afterLast() throws SQLException { throw nf(); }
	public void beforeFirst() throws SQLException { throw nf(); }
	public void cancelRowUpdates() throws SQLException { throw nf(); }
	/**
	 * Warnings are not kept: clearWarnings and getWarnings both throw instead of doing nothing or
	 * returning null.
	 */
	public void clearWarnings() throws SQLException { throw nf(); }
	public void deleteRow() throws SQLException { throw nf(); }
	public boolean first() throws SQLException { throw nf(); }
	public Array getArray(String columnLabel) throws SQLException { throw nf(); }
	public Array getArray(int columnIndex) throws SQLException { throw nf(); }
	public InputStream getAsciiStream(String columnLabel) throws SQLException { throw nf(); }
	public InputStream getAsciiStream(int columnIndex) throws SQLException { throw nf(); }
	/**
	 * Only the single-argument getBigDecimal is supported; these scale-taking overloads throw.
	 */
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { throw nf(); }
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException { throw nf(); }
	public InputStream getBinaryStream(String columnLabel) throws SQLException { throw nf(); }
	public InputStream getBinaryStream(int columnIndex) throws SQLException { throw nf(); }
	public Blob getBlob(String columnLabel) throws SQLException { throw nf(); }
	public Blob getBlob(int columnIndex) throws SQLException { throw nf(); }
	public byte[] getBytes(String columnLabel) throws SQLException { throw nf(); }
	public byte[] getBytes(int columnIndex) throws SQLException { throw nf(); }
	public Reader getCharacterStream(String columnLabel) throws SQLException { throw nf(); }
	public Reader getCharacterStream(int columnIndex) throws SQLException { throw nf(); }
	public Clob getClob(String columnLabel) throws SQLException { throw nf(); }
	public Clob getClob(int columnIndex) throws SQLException { throw nf(); }
	public int getConcurrency() throws SQLException { throw nf(); }
	public String getCursorName() throws SQLException { throw nf(); }
	/**
	 * The Calendar-taking date overloads throw; only the plain getDate parses values.
	 */
	public Date getDate(String columnLabel, Calendar cal) throws SQLException { throw nf(); }
	public Date getDate(int columnIndex, Calendar cal) throws SQLException { throw nf(); }
	public int getFetchDirection() throws SQLException { throw nf(); }
	public int getFetchSize() throws SQLException { throw nf(); }
	public int getHoldability() throws SQLException { throw nf(); }
	/**
	 * The N-prefixed getters throw even though the values are plain Strings, so getString is the
	 * supported way to read text.
	 */
	public Reader getNCharacterStream(String columnLabel) throws SQLException { throw nf(); }
	public Reader getNCharacterStream(int columnIndex) throws SQLException { throw nf(); }
	public NClob getNClob(String columnLabel) throws SQLException { throw nf(); }
	public NClob getNClob(int columnIndex) throws SQLException { throw nf(); }
	public String getNString(String columnLabel) throws SQLException { throw nf(); }
	public String getNString(int columnIndex) throws SQLException { throw nf(); }
	/**
	 * Only getObject without a type or map is supported, and it yields the raw string.
	 */
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { throw nf(); }
	public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException { throw nf(); }
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException { throw nf(); }
	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException { throw nf(); }
	public Ref getRef(String columnLabel) throws SQLException { throw nf(); }
	public Ref getRef(int columnIndex) throws SQLException { throw nf(); }
	/**
	 * Row numbers are not tracked by this class, so getRow throws.
	 */
	public int getRow() throws SQLException { throw nf(); }
	public RowId getRowId(String columnLabel) throws SQLException { throw nf(); }
	public RowId getRowId(int columnIndex) throws SQLException { throw nf(); }
	public SQLXML getSQLXML(String columnLabel) throws SQLException { throw nf(); }
	public SQLXML getSQLXML(int columnIndex) throws SQLException { throw nf(); }
	/**
	 * No Statement is held by this class, so getStatement throws rather than returning null.
	 */
	public Statement getStatement() throws SQLException { throw nf(); }
	public Time getTime(String columnLabel, Calendar cal) throws SQLException { throw nf(); }
	public Time getTime(int columnIndex, Calendar cal) throws SQLException { throw nf(); }
	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { throw nf(); }
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException { throw nf(); }
	public int getType() throws SQLException { throw nf(); }
	public URL getURL(String columnLabel) throws SQLException { throw nf(); }
	public URL getURL(int columnIndex) throws SQLException { throw nf(); }
	public InputStream getUnicodeStream(String columnLabel) throws SQLException { throw nf(); }
	public InputStream getUnicodeStream(int columnIndex) throws SQLException { throw nf(); }
	public SQLWarning getWarnings() throws SQLException { throw nf(); }
	public void insertRow() throws SQLException { throw nf(); }
	public boolean isAfterLast() throws SQLException { throw nf(); }
	public boolean isBeforeFirst() throws SQLException { throw nf(); }
	/**
	 * isClosed, like isWrapperFor below, throws instead of answering, so code that probes it has
	 * to catch SQLFeatureNotSupportedException.
	 */
	public boolean isClosed() throws SQLException { throw nf(); }
	public boolean isFirst() throws SQLException { throw nf(); }
	public boolean isLast() throws SQLException { throw nf(); }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { throw nf(); }
	public boolean last() throws SQLException { throw nf(); }
	public void moveToCurrentRow() throws SQLException { throw nf(); }
	public void moveToInsertRow() throws SQLException { throw nf(); }
	public boolean previous() throws SQLException { throw nf(); }
	public void refreshRow() throws SQLException { throw nf(); }
	public boolean relative(int rows) throws SQLException { throw nf(); }
	public boolean rowDeleted() throws SQLException { throw nf(); }
	public boolean rowInserted() throws SQLException { throw nf(); }
	public boolean rowUpdated() throws SQLException { throw nf(); }
	public void setFetchDirection(int direction) throws SQLException { throw nf(); }
	public void setFetchSize(int rows) throws SQLException { throw nf(); }
	/**
	 * unwrap throws for every interface, including ResultSet itself.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException { throw nf(); }
	/**
	 * Every update method from here on throws, so these result sets are read-only.
	 */
	public void updateArray(String columnLabel, Array x) throws SQLException { throw nf(); }
	public void updateArray(int columnIndex, Array x) throws SQLException { throw nf(); }
	public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException { throw nf(); }
	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { throw nf(); }
	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { throw nf(); }
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException { throw nf(); }
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { throw nf(); }
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { throw nf(); }
	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException { throw nf(); }
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException { throw nf(); }
	public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException { throw nf(); }
	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { throw nf(); }
	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { throw nf(); }
	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException { throw nf(); }
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { throw nf(); }
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { throw nf(); }
	public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException { throw nf(); }
	public void updateBlob(String columnLabel, InputStream x) throws SQLException { throw nf(); }
	public void updateBlob(String columnLabel, Blob x) throws SQLException { throw nf(); }
	public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException { throw nf(); }
	public void updateBlob(int columnIndex, InputStream x) throws SQLException { throw nf(); }
	public void updateBlob(int columnIndex, Blob x) throws SQLException { throw nf(); }
	public void updateBoolean(String columnLabel, boolean x) throws SQLException { throw nf(); }
	public void updateBoolean(int columnIndex, boolean x) throws SQLException { throw nf(); }
	public void updateByte(String columnLabel, byte x) throws SQLException { throw nf(); }
	public void updateByte(int columnIndex, byte x) throws SQLException { throw nf(); }
	public void updateBytes(String columnLabel, byte[] x) throws SQLException { throw nf(); }
	public void updateBytes(int columnIndex, byte[] x) throws SQLException { throw nf(); }
	public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException { throw nf(); }
	public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw nf(); }
	public void updateCharacterStream(String columnLabel, Reader x) throws SQLException { throw nf(); }
	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException { throw nf(); }
	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw nf(); }
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException { throw nf(); }
	public void updateClob(String columnLabel, Reader x, long length) throws SQLException { throw nf(); }
	public void updateClob(String columnLabel, Reader x) throws SQLException { throw nf(); }
	public void updateClob(String columnLabel, Clob x) throws SQLException { throw nf(); }
	public void updateClob(int columnIndex, Reader x, long length) throws SQLException { throw nf(); }
	public void updateClob(int columnIndex, Reader x) throws SQLException { throw nf(); }
	public void updateClob(int columnIndex, Clob x) throws SQLException { throw nf(); }
	public void updateDate(String columnLabel, Date x) throws SQLException { throw nf(); }
	public void updateDate(int columnIndex, Date x) throws SQLException { throw nf(); }
	public void updateDouble(String columnLabel, double x) throws SQLException { throw nf(); }
	public void updateDouble(int columnIndex, double x) throws SQLException { throw nf(); }
	public void updateFloat(String columnLabel, float x) throws SQLException { throw nf(); }
	public void updateFloat(int columnIndex, float x) throws SQLException { throw nf(); }
	public void updateInt(String columnLabel, int x) throws SQLException { throw nf(); }
	public void updateInt(int columnIndex, int x) throws SQLException { throw nf(); }
	public void updateLong(String columnLabel, long x) throws SQLException { throw nf(); }
	public void updateLong(int columnIndex, long x) throws SQLException { throw nf(); }
	public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw nf(); }
	public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException { throw nf(); }
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw nf(); }
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { throw nf(); }
	public void updateNClob(String columnLabel, Reader x, long length) throws SQLException { throw nf(); }
	public void updateNClob(String columnLabel, Reader x) throws SQLException { throw nf(); }
	public void updateNClob(String columnLabel, NClob x) throws SQLException { throw nf(); }
	public void updateNClob(int columnIndex, Reader x, long length) throws SQLException { throw nf(); }
	public void updateNClob(int columnIndex, Reader x) throws SQLException { throw nf(); }
	public void updateNClob(int columnIndex, NClob x) throws SQLException { throw nf(); }
	public void updateNString(String columnLabel, String x) throws SQLException { throw nf(); }
	public void updateNString(int columnIndex, String x) throws SQLException { throw nf(); }
	public void updateNull(String columnLabel) throws SQLException { throw nf(); }
	public void updateNull(int columnIndex) throws SQLException { throw nf(); }
	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException { throw nf(); }
	public void updateObject(String columnLabel, Object x) throws SQLException { throw nf(); }
	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException { throw nf(); }
	public void updateObject(int columnIndex, Object x) throws SQLException { throw nf(); }
	public void updateRef(String columnLabel, Ref x) throws SQLException { throw nf(); }
	public void updateRef(int columnIndex, Ref x) throws SQLException { throw nf(); }
	public void updateRow() throws SQLException { throw nf(); }
	public void updateRowId(String columnLabel, RowId x) throws SQLException { throw nf(); }
	public void updateRowId(int columnIndex, RowId x) throws SQLException { throw nf(); }
	public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { throw nf(); }
	public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { throw nf(); }
	public void updateShort(String columnLabel, short x) throws SQLException { throw nf(); }
	public void updateShort(int columnIndex, short x) throws SQLException { throw nf(); }
	public void updateString(String columnLabel, String x) throws SQLException { throw nf(); }
	public void updateString(int columnIndex, String x) throws SQLException { throw nf(); }
	public void updateTime(String columnLabel, Time x) throws SQLException { throw nf(); }
	public void updateTime(int columnIndex, Time x) throws SQLException { throw nf(); }
	/**
	 * Apart from close, no method in this class writes to values.
	 */
	public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException { throw nf(); }
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException { throw nf(); }
}
