/*
 * Builds a text description of a link's columns by appending blocks to one buffer held by a
 * StringHandler. ProcessSchema calls the setup methods in a fixed order, each writing a
 * "Name={col=value, ...}," block, then ends with a DSSchema record. The record's column entries
 * come from a recursive walk over level numbers, so GROUP columns become nested subrec blocks.
 * getColType picks the type name used both for SQL type codes and record types. Callers read the
 * result with getOshString and reset the shared buffer with clearOshString between runs.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.DSPXSqlTypeEnum;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.List;

public class DSPXSchemaProcessor {

	/**
	 * The link whose column list each setup method reads.
	 */
	private DSLink dsLink_;
	/**
	 * The output buffer; every setup method appends here, and dropTrailingSeparator rewrites it in
	 * place.
	 */
	private StringHandler strHandler = null;
	RtmonLog logger = new RtmonLog();

	public DSPXSchemaProcessor(DSLink dsLink) {
		dsLink_ = dsLink;
		strHandler = new StringHandler();
		// Starts from an empty buffer so the first block written is the start of the text.
		strHandler.ClearOshString();
	}

	public void clearOshString() {
		strHandler.ClearOshString();
	}

	public String getOshString() {
		return strHandler.getOshString().toString();
	}

	/*
	 * output link - ignore DSDerivation
	 */
	public void SetupDSDerivation() {
		// Only columns with a non-empty source column ID get an entry; dots in the ID gain a
		// backslash, so a source "T1.ID" for column ID is written as ID=\'T1\.ID\'.
		int colNum = 0;
		List<DSFlowVariable> dsLinkSchema_ = dsLink_.getDSFlowVariable();
		int colCnt = dsLinkSchema_.size();
		strHandler.AppendOshString("		DSDerivation={");
		boolean flag = false;
		for (DSFlowVariable col : dsLinkSchema_) {
			colNum++;
			if (col != null && col.getSourceColumnID() != null && !col.getSourceColumnID().isEmpty()) {
				strHandler.AppendOshString(col.getName() + "=\\\'" + col.getSourceColumnID().replaceAll("\\.", "\\\\.")
						+ "\\\'");
				flag = true;
			}
			// A separator follows a column only if that column produced an entry and is not the
			// last column. One left after the last entry is dropped below.
			if (colNum < colCnt && flag) {
				strHandler.AppendOshString(", ");
				flag = false;
			}

		}
		// Example: column A has a source and B does not; after A the check below adds ", " (1 <
		// 2), B adds nothing, so the buffer ends in ", " and it is removed here.
		dropTrailingSeparator();
		strHandler.AppendOshString("},\n");

	}

	/**
	 * Blocks appear in the order key, SQL type, derivation (input links only), precision, scale,
	 * then the record; the buffer is not cleared first.
	 */
	public void ProcessSchema(boolean isInputLink) {

		SetupKeyColumns();
		SetupColumnSQLTypes();
		if (isInputLink) {
			SetupDSDerivation();
		}
		SetupColumnPrecision();
		SetupSQLScale();
		SetupSchemaRecord(true);
	}

	private void SetupKeyColumns() {
		List<DSFlowVariable> dsLinkSchema = dsLink_.getDSFlowVariable();
		// keyCnt decides whether to open the block: the first key writes "DSIsKey={" with its
		// entry, later keys prefix ", ", so keys A and C give DSIsKey={A=1, C=1}.
		int keyCnt = 0;
		for (DSFlowVariable col : dsLinkSchema) {

			// Matched ignoring case, so "TRUE" counts; getIsKey must be non-null for every column.
			if (col.getIsKey().compareToIgnoreCase("true") == 0) {
				keyCnt++;
				if (keyCnt == 1) {
					strHandler.AppendOshString("		DSIsKey={");
					strHandler.AppendOshString(col.getName() + "=1");
				} else {
					strHandler.AppendOshString(", " + col.getName() + "=1");
				}

			}

		}
		if (strHandler.getOshString().length() > 0)
			strHandler.AppendOshString("},\n");

	}

	// Drops a ", " left at the end of the OSH string, so no separator follows a block's last entry.
	private void dropTrailingSeparator() {
		// The buffer is rewritten by clearing it and appending the shortened text.
		String str = strHandler.getOshString().toString();
		if(str.endsWith(", ")){
			str=str.substring(0, str.length() - 2);
			strHandler.ClearOshString();
			strHandler.AppendOshString(str);
		}
	}

	private String getIntegerToString(int inType) {
		return Integer.toString(inType);
	}

	private void SetupColumnSQLTypes() {
		List<DSFlowVariable> dsLinkSchema = dsLink_.getDSFlowVariable();
		strHandler.AppendOshString("		DSSQLType={");
		int colNum = 0;
		int colCnt = dsLinkSchema.size();
		// Every column gets an entry, so separators go after every entry but the last and none
		// needs dropping.
		for (DSFlowVariable col : dsLinkSchema) {
			colNum++;
			String colName = col.getName();
			strHandler.AppendOshString(colName + "=");
			String colType = getColType(col);
			try {
				String DataTypeCode = "";

				// Looks up the enum entry for the getColType name and writes its numeric value.
				DataTypeCode = getIntegerToString(DSPXSqlTypeEnum.get(colType).getValue());
				strHandler.AppendOshString(DataTypeCode);

			} catch (Exception e) {
				String msg = "Failed to process the NativeType: " + colType + " of column: " + colName;
				logger.logFatal(msg, e);
			}

			if (colNum < colCnt)
				strHandler.AppendOshString(", ");
		}
		strHandler.AppendOshString("},\n");
	}

	/**
	 * For a null native type, or one of the listed names compared ignoring case, the ODBC type is
	 * used; native "clob" yields getODBCType(), native "INTEGER" yields "INTEGER". The record
	 * switch compares exact case, so returned names must match it.
	 */
	public String getColType(DSFlowVariable col) {
		if (col.getNativeType() == null || col.getNativeType().equalsIgnoreCase("GRAPHIC")
				|| col.getNativeType().equalsIgnoreCase("DECFLOAT")
				|| col.getNativeType().equalsIgnoreCase("LONG VARCHAR") || col.getNativeType().equalsIgnoreCase("CLOB")
				|| col.getNativeType().equalsIgnoreCase("CHAR () FOR BIT DATA")
				|| col.getNativeType().equalsIgnoreCase("VARCHAR () FOR BIT DATA")) {

			return col.getODBCType();

		} else {
			return col.getNativeType();
		}
	}

	private void SetupSQLScale() {
		List<DSFlowVariable> dsLinkSchema = dsLink_.getDSFlowVariable();
		strHandler.AppendOshString("		DSSQLScale={");
		int colNum = 0;
		int colCnt = dsLinkSchema.size();
		for (DSFlowVariable col : dsLinkSchema) {

			String scale = col.getFractionDigits();
			String colName = col.getName();
			// Only scales that are non-null and parse to a non-zero number are written;
			// non-numeric text makes parseInt throw. Scale "2" on A and none on B yields
			// DSSQLScale={A=2}.
			if (scale != null && Integer.parseInt(scale) != 0) {

				strHandler.AppendOshString(colName + "=" + scale);
				if (colNum < colCnt)
					strHandler.AppendOshString(", ");
			}

		}
		dropTrailingSeparator();
		strHandler.AppendOshString("},\n");

	}

	private void SetupColumnPrecision() {
		List<DSFlowVariable> dsLinkSchema = dsLink_.getDSFlowVariable();
		strHandler.AppendOshString("		DSSQLPrecision={");
		int colNum = 0;
		int colCnt = dsLinkSchema.size();
		for (DSFlowVariable col : dsLinkSchema) {
			colNum++;
			String colName = col.getName();
			// Columns with no length or a zero length are left out; the length is parsed and
			// re-rendered, so "010" is written as 10.
			if (col.getMaximumLength() != null && Integer.parseInt(col.getMaximumLength()) != 0) {
				strHandler.AppendOshString(colName + "=" + Integer.parseInt(col.getMaximumLength()));
				if (colNum < colCnt)
					strHandler.AppendOshString(", ");
			}
		}
		dropTrailingSeparator();
		strHandler.AppendOshString("},\n");

	}

	private void SetupColumnNativeType() {
		List<DSFlowVariable> dsLinkSchema = dsLink_.getDSFlowVariable();
		strHandler.AppendOshString("		DSNativeType={");
		int colNum = 0;
		int colCnt = dsLinkSchema.size();
		for (DSFlowVariable col : dsLinkSchema) {
			colNum++;
			// Each column is written as name=\'type\' using the getColType name.
			strHandler.AppendOshString(col.getName() + "=\\\'" + getColType(col) + "\\\'");
			if (colNum < colCnt)
				strHandler.AppendOshString(", ");

		}
		strHandler.AppendOshString("},\n");
	}

	/**
	 * With isConnector true the entries are wrapped in DSSchema=\'record ( ... )\' text; with
	 * false only the entries are written.
	 */
	void SetupSchemaRecord(boolean isConnector) {
		List<DSFlowVariable> dsLinkSchema = dsLink_.getDSFlowVariable();
		if (isConnector)
			strHandler.AppendOshString("		DSSchema=\\\'record\n			" + "(\n");

		// need to traverse and set it up from source to target.
		// will have level information, within that will have name, datatype and
		// column order

		setupSchemaRecord(isConnector, dsLinkSchema, 0, 0);
		if (isConnector)
			strHandler.AppendOshString("			)" + "\\\'\n}'");

	}

	/**
	 * Returns the index of the last column it consumed, so the caller's loop increment moves to
	 * the next unconsumed column.
	 */
	private int setupSchemaRecord(boolean isConnector, List<DSFlowVariable> dsLinkSchema, int prevLevelNumber,
			int schemaIndex) {
		Integer colPrecision;
		String colType;
		DSFlowVariable curDSFlowVar;
		for (; schemaIndex < dsLinkSchema.size(); schemaIndex++) {
			curDSFlowVar = dsLinkSchema.get(schemaIndex);

			// Levels [1 GROUP, 2 A, 2 B, 1 C]: the nested call starts at A with level 1, reads A
			// and B, meets C at level 1 < 2, steps back and returns 2; the caller's increment then
			// reaches C at index 3.
			if (Integer.parseInt(curDSFlowVar.getLevelNumber()) < prevLevelNumber)// group
																					// ends
			{
				schemaIndex--;
				return schemaIndex;
			}
			prevLevelNumber = Integer.parseInt(curDSFlowVar.getLevelNumber());
			// Stays 0 when no length is given, which selects the unbounded form in the branches
			// below.
			colPrecision = 0;

			if (isConnector)
				strHandler.AppendOshString("			  " + curDSFlowVar.getName() + "\\:");
			else
				strHandler.AppendOshString(" " + curDSFlowVar.getName() + "\\:");
			if ("true".equalsIgnoreCase(curDSFlowVar.getIsNullable()))
				strHandler.AppendOshString("nullable ");

			colType = getColType(curDSFlowVar);

			if (curDSFlowVar.getMaximumLength() != null)
				colPrecision = Integer.parseInt(curDSFlowVar.getMaximumLength());

			// A String switch compares exactly, so case must match the labels.
			switch (colType) {
			
			// These types are written from the lowercased type code rather than colType.
			case "DATE":
				strHandler.AppendOshString(curDSFlowVar.getTypeCode().toLowerCase() + "\\;\n");
				break;
				
			case "SMALLINT":
			case "TINYINT":
			case "BYTEINT":
			case "INTEGER":
			case "BIGINT":
				// Only the exact text "false" adds the "u" prefix to the lowercased type code.
				if ("false".equals((curDSFlowVar.getIsSigned())))
					strHandler.AppendOshString("u" + curDSFlowVar.getTypeCode().toLowerCase() + "\\;\n");
				else
					strHandler.AppendOshString(curDSFlowVar.getTypeCode().toLowerCase() + "\\;\n");
				break;

			case "REAL":
			case "DOUBLE":
			case "FLOAT":
				strHandler.AppendOshString(curDSFlowVar.getTypeCode().toLowerCase() + "\\;\n");
				break;

			case "BIT":
				strHandler.AppendOshString("uint16\\;\n");
				break;

			case "CHAR":
			case "CHARACTER": {
				// A length of 10 gives string\[10\]\; (or ustring when getIsUString is exactly
				// "true"); fixed-length types use a plain bound.
				if (curDSFlowVar.getIsUString().equals("true")) {
					if (colPrecision != 0)
						strHandler.AppendOshString("ustring\\[" + colPrecision + "\\]\\;\n");
					else
						strHandler.AppendOshString("ustring\\;\n");
				} else {
					if (colPrecision != 0)
						strHandler.AppendOshString("string\\[" + colPrecision + "\\]\\;\n");
					else
						strHandler.AppendOshString("string\\;\n");
				}
			}
				break;

			case "NCHAR":
			case "WCHAR":
			case "GRAPHIC": {
				if (colPrecision != 0)
					strHandler.AppendOshString("ustring\\[" + colPrecision + "\\]\\;\n");
				else
					strHandler.AppendOshString("ustring\\;\n");
			}
				break;

			case "NVARCHAR":
			case "WVARCHAR":
			case "WLONGVARCHAR":
			case "LONGNVARCHAR":
			case "VARGRAPHIC": {
				// Variable-length wide types use the max= form: length 50 gives
				// ustring\[max\=50\]\;, length 0 gives ustring\[\]\;.
				if (colPrecision != 0)
					strHandler.AppendOshString("ustring\\[max\\=" + colPrecision + "\\]\\;\n");
				else
					strHandler.AppendOshString("ustring\\[\\]\\;\n");
				break;
			}

			case "VARCHAR":
			case "LONGVARCHAR": {
				if (curDSFlowVar.getIsUString().equals("true")) {
					if (colPrecision != 0)
						strHandler.AppendOshString("ustring\\[max\\=" + colPrecision + "\\]\\;\n");
					else
						strHandler.AppendOshString("ustring\\[\\]\\;\n");
				} else {
					if (colPrecision != 0)
						strHandler.AppendOshString("string\\[max\\=" + colPrecision + "\\]\\;\n");
					else
						strHandler.AppendOshString("string\\[\\]\\;\n");
				}
				break;
			}

			case "TIMESTAMP": {
				// Only the exact scale text "6" selects microseconds; any other value gives plain
				// timestamp.
				if ("6".equals(curDSFlowVar.getFractionDigits())) { // 6 fraction digits - microseconds
					strHandler.AppendOshString("timestamp\\[microseconds\\]\\;\n");
				} else {
					strHandler.AppendOshString("timestamp\\;\n");
				}
				break;
			}

			case "TIME": {
				if ("6".equals(curDSFlowVar.getFractionDigits())) { // 6 fraction digits - microseconds
					strHandler.AppendOshString("time\\[microseconds\\]\\;\n");
				} else {
					strHandler.AppendOshString("time\\;\n");
				}
				break;
			}

			case "NUMERIC":
			case "DECIMAL": {
				String scale = curDSFlowVar.getFractionDigits();
				// Type code "DECIMAL" with length 10 and scale "2" gives decimal\[10\,2\]\;.
				strHandler.AppendOshString(curDSFlowVar.getTypeCode().toLowerCase() + "\\[" + colPrecision + "\\,"
						+ scale + "\\]\\;\n");
			}
				break;

			case "BINARY":
			case "BYTE": {
				// Fixed-length binary uses a plain bound, variable-length below uses max=.
				if (colPrecision != 0)
					strHandler.AppendOshString("raw\\[" + colPrecision + "\\]\\;\n");
				else
					strHandler.AppendOshString("raw\\;\n");
			}
				break;

			case "LONGVARBINARY":
			case "VARBINARY":
			case "VARBYTE":
				if (colPrecision != 0)
					strHandler.AppendOshString("raw\\[max\\=" + colPrecision + "\\]\\;\n");
				else
					strHandler.AppendOshString("raw\\[\\]\\;\n");
				break;

			case "DISPLAY_NUMERIC": {
				String dn_scale = curDSFlowVar.getFractionDigits();
				// Written like NUMERIC plus a zoned, unsigned format suffix.
				strHandler.AppendOshString(curDSFlowVar.getTypeCode().toLowerCase() + "\\[" + colPrecision + "\\,"
						+ dn_scale + "\\] {zoned,unsigned}\\;\n");

			}
				break;

			case "UNKNOWN":
				strHandler.AppendOshString("ustring\\;\n");
				break;

			case "GROUP": {
				// nested columns follow until the level number drops again
				strHandler.AppendOshString("subrec \\( \n");
				// Skips the group row so the nested call starts at its first child, passing the
				// group's level so children at that level or deeper stay inside the subrec.
				schemaIndex++;
				// Resumes from the last child consumed; the loop increment then moves past it.
				schemaIndex = setupSchemaRecord(isConnector, dsLinkSchema, prevLevelNumber, schemaIndex);
				strHandler.AppendOshString("\n\\)\\;\n");
			}
				break;

			case "CFF_FILLER":
				// Uses the length text as given, not the parsed colPrecision.
				strHandler.AppendOshString("raw\\[" + curDSFlowVar.getMaximumLength() + "\\]\\;\n");
				break;

			default:
				// An unknown type fails the link, since the column would be written with no type.
				System.out.println("Unknown datatype: " + colType);
				// The message is kept in the helper's shared field before the throw, which ends
				// the whole record.
				DSPXExceptionHelper.errorMessage = "Unknown datatype " + colType + " for column " + curDSFlowVar.getName();
				throw new IllegalArgumentException(DSPXExceptionHelper.errorMessage);
			}
		}
		// Reached when the list runs out, returning its size.
		return schemaIndex;
	}

	private void PrintColProps() {
		List<DSFlowVariable> dsLinkSchema = dsLink_.getDSFlowVariable();
		System.out.println("Printing column data ...");

		int sz = dsLinkSchema.size();
		System.out.println("col-size =" + sz);
		for (DSFlowVariable col : dsLinkSchema) {
			// Prints each column's properties to standard output; the length is parsed, so it must
			// be numeric and non-null.
			System.out.println("Column_Name = " + col.getName() + "; NativeType = " + getColType(col) + "; typeCode = "
					+ col.getTypeCode() + "; ColPrecision = " + Integer.parseInt(col.getMaximumLength()) + "; Nullable = "
					+ col.getIsNullable() + "; Key-column = " + col.getIsKey());

		}

	}

	public void SetupSchemaRecordForCFF(List<DSFlowVariable> dsStageSchema) {

		// Writes bare column entries for the given list rather than the link's, with no record
		// wrapper; the returned index is not needed here.
		setupSchemaRecord(false, dsStageSchema, 0, 0);
	}

}
