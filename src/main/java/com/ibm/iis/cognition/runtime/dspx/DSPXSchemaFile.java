/*
 * Turns a record schema file into a JSON list of SQL-style column descriptions. getSchema reads
 * the whole file, strips the first "record", "(" and ")", and splits the rest at semicolons.
 * ProcessSchemaEntry parses each entry into a name, nullability and type, setColumnProperties maps
 * the type to SQL terms, and AddSchemaToJsonArray appends the column. Columns build up in one
 * array per instance, so calling getSchema twice lists every column twice.
 */
package com.ibm.iis.cognition.runtime.dspx;

import com.ibm.iis.cognition.helper.RtmonLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSPXSchemaFile {
	private String _schemaFile;
	private JSONObject _jSchema = new JSONObject();
	private JSONArray _jArray = new JSONArray();
	private final static String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
	RtmonLog _logger = new RtmonLog(_class);

	public DSPXSchemaFile(String FilePath) {
		_schemaFile = FilePath;
	}

	/**
	 * Reads the file as UTF-8 and joins its lines without separators; any exception is printed,
	 * and the text read so far, possibly "", is returned.
	 */
	public String readSchemaFile() {
		BufferedReader reader = null;
		String filebuf = "";
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(_schemaFile), "UTF-8"), 1024);
			_logger.logInfo("schemaFile1 = " + _schemaFile);
			String line = "";
			while ((line = reader.readLine()) != null) {
				_logger.logInfo("str = " + line);
				filebuf += line;
				_logger.logInfo("filebuf1 = " + filebuf);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		_logger.logInfo("filebuf2 = " + filebuf);
		return filebuf;
	}

	public void AddSchemaToJsonArray(String colName, String colType, String colLength, String colScale, String colNullable, String colExtendedAttr) throws JSONException {
		JSONObject column = new JSONObject();
		column.put("columnName", colName);
		column.put("columnType", colType);
		column.put("columnLength", colLength);
		column.put("columnScale", colScale);
		column.put("columnNullable", colNullable);
		column.put("columnExtendedAttr", colExtendedAttr);
		_jArray.put(column);
	}

	/**
	 * A "[" in the column name marks a variable-length column and is cut from the name; the type's
	 * precision is the text between its first "[" and first "]". Example: "city[]" with
	 * "string[20]" gives city, VARCHAR, length "20".
	 */
	public void setColumnProperties(String columnName, boolean isNullable, String SQLType) throws JSONException {
		boolean varColumn = false;
		String schemaPrecision = "";
		String schemaType = "";
		String colName = "";
		String colType = "";
		String colLength = "";
		String colScale = "";
		String colExtendedAttr = "";
		String colNullable = "";
		if (columnName.contains("[")) {
			varColumn = true;
			int index = columnName.indexOf("[");
			colName = columnName.substring(0, index);
		} else {
			varColumn = false;
			colName = columnName;
		}

		if (SQLType.contains("[")) {
			int begin = SQLType.indexOf("[");
			schemaType = SQLType.substring(0, begin);
			// A "[" with no "]" leaves end at -1, and substring throws.
			int end = SQLType.indexOf("]");
			schemaPrecision = SQLType.substring(begin + 1, end);
		} else
			schemaType = SQLType;
		if (isNullable)
			colNullable = "true";
		else
			colNullable = "false";

		int index;
		switch (schemaType) {
		case "string":
			colLength = schemaPrecision;
			if (varColumn)
				colType = "VARCHAR";
			else
				colType = "CHAR";
			break;
		case "ustring":
			colLength = schemaPrecision;
			if (varColumn)
				colType = "NVARCHAR";
			else
				colType = "NCHAR";
			break;
		case "int32":
			colType = "INTEGER";
			break;
		case "int64":
			colType = "BIGINT";
			break;
		case "int16":
			colType = "SMALLINT";
			break;
		case "int8":
			colType = "TINYINT";
			break;
		case "sfloat":
			colType = "FLOAT";
			break;
		case "dfloat":
			colType = "DOUBLE";
			break;
		case "decimal":
			colType = "DECIMAL";
			// "decimal[10,2]" gives length "10" and scale "2"; without a comma, the whole
			// precision becomes the length.
			index = schemaPrecision.indexOf(",");
			if (index >= 0) {
				colScale = schemaPrecision.substring(index + 1);
				colLength = schemaPrecision.substring(0, index);
			} else
				colLength = schemaPrecision;
			break;
		case "timestamp":
			colType = "TIMESTAMP";
			colExtendedAttr = schemaPrecision;
			break;
		case "time":
			colType = "TIME";
			colExtendedAttr = schemaPrecision;
			break;
		case "date":
			colType = "DATE";
			break;
		case "raw":
			colLength = schemaPrecision;
			if (varColumn)
				colType = "VARBINARY";
			else
				colType = "BINARY";  
			break;
		// An unknown type is logged but still added, with an empty column type.
		default:
			_logger.logError("Unknown DataType: " + schemaType);
			break;
		}
		AddSchemaToJsonArray(colName, colType, colLength, colScale, colNullable, colExtendedAttr);
	}

	/**
	 * "Id: nullable int32" lowers to "id: nullable int32". The name ends at the first colon (index
	 * 2), "nullable" moves mark to 12, and the type is the trimmed text from index 13, "int32". An
	 * entry without a colon makes substring throw.
	 */
	public void ProcessSchemaEntry(String schStr) throws JSONException {
		String lowered = schStr.toLowerCase();
		int mark = lowered.indexOf(":", 0);

		String colName;
		String SQLType = "";
		int next;
		boolean isNullable = false;
		colName = lowered.substring(0, mark);
		if (lowered.contains("nullable")) {
			next = lowered.indexOf("nullable", mark + 1);
			mark = next + "nullable".length();
			// "not nullable" also contains "nullable", so this second test keeps such columns not
			// nullable.
			if (!lowered.contains("not nullable"))
				isNullable = true;
		}
		SQLType = lowered.substring(mark + 1).trim();
		setColumnProperties(colName, isNullable, SQLType);
	}

	public JSONObject getSchema() throws JSONException {
		String filedata = readSchemaFile();
		_logger.logInfo("schemaFile2 = " + filedata);
		// A file without "record" is logged as fatal but still parsed.
		if (filedata.contains("record") == false)
			_logger.logFatal("Invalid Schema-file-format");
		filedata = filedata.replaceFirst("record", "");
		filedata = filedata.replaceFirst("\\(", "");
		filedata = filedata.replaceFirst("\\)", "");
		filedata = filedata.trim();
		int lastIndex = filedata.lastIndexOf(";");
		int nextIndex;
		// "a: int32; b: nullable int8;" yields two entries; text after the last semicolon is never
		// parsed, and a body without any semicolon gives no columns.
		for (int index = 0; index < lastIndex;) {  
			nextIndex = filedata.indexOf(";", index);
			String schemaStr = filedata.substring(index, nextIndex).trim();
			ProcessSchemaEntry(schemaStr);
			index = nextIndex + 1;
		}
		_jSchema.put("Columns", _jArray);
		return _jSchema;
	}
}
