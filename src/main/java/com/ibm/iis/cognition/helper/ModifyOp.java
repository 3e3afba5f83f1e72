/*
 * Builds the text of a modify operator for one output link. setupModifyOperator resolves each
 * output column to a source column in the links given to the constructor, and turns each changed
 * pair into a "name:type=source;" line using IsColumnChanged and getColumnModifierStr. It then
 * adds a "keep" list of the unchanged columns, or of all output columns when none were unchanged.
 * The keep lists are formatted four names per line.
 */
package com.ibm.iis.cognition.helper;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ModifyOp {
	/**
	 * Links searched by name when source columns are resolved. The constructor stores the caller's
	 * list itself.
	 */
	private List<DSLink> _dslinks = new ArrayList<DSLink>();
	RtmonLog logger = new RtmonLog();

	public ModifyOp(List<DSLink> dslinks) {
		super();
		this._dslinks = dslinks;

	}

	/**
	 * Result is the modifier lines followed by "keep\n" and a keep list. If no column was
	 * unchanged, either because all changed or because the loop stopped at once, every output
	 * column is kept through SetupAllOutputColumnsInKeepList.
	 */
	public String setupModifyOperator(DSLink outputLink) {

		int i = 0;
		String modifyopStr = "";
		List<String> UnchangedCols = new ArrayList<String>();

		String sourceLinkName = "";
		String sourceColName = "";
		DSLink sourceLink = null;
		DSFlowVariable inputCol = null, outputCol = null;
		String sourceColID = null;

		List<DSFlowVariable> derivedCols = outputLink.getDSFlowVariable();
		if (derivedCols != null) {
			for (i = 0; i < derivedCols.size(); i++) {
				// get link name and column name
				outputCol = derivedCols.get(i);
				sourceColID = outputCol.getSourceColumnID();
				// The source is taken from the first match in this order: sourceColumnID
				// "link.col", then the first value derivation, then the column reference on this
				// output link.
				if (sourceColID == null || sourceColID.trim().isEmpty()) {
					// Check for cc:valueDerivation
					if (outputCol.getHasValueDerivation() != null) {
						// The column part is split on ';' first, then on '.'. For example,
						// "lnk_in.CUST_ID;x" gives link "lnk_in" and column "CUST_ID".
						sourceLinkName = outputCol.getHasValueDerivation().get(0).getSourceColumn()
								.split("[.]")[0];
						sourceColName = outputCol.getHasValueDerivation().get(0).getSourceColumn()
								.split("[;]")[0].split("[.]")[1];
					}
					else if(outputCol.getColumnReference() == null){
						// With no source ID, derivation or reference, the loop stops. The
						// remaining columns are neither modified nor added to the keep list.
						logger.logDebug("RCP is enabled");
						break;
					}
					// When no reference, implicit link
					else {
						sourceLinkName = outputLink.getName();
						sourceColName = outputCol.getColumnReference();
					}
				} else {
					// "lnk_in.AMOUNT" gives link "lnk_in" and column "AMOUNT". The ID must contain
					// a '.'.
					sourceLinkName = sourceColID.split("[.]")[0];
					sourceColName = sourceColID.split("[.]")[1];
				}

				sourceLink = getLinkbyName(_dslinks, sourceLinkName);
				inputCol = getInputCol(sourceLink, sourceColName);

				// A column with no matching input column, or with no change, goes to the keep list
				// instead of getting a modifier.
				if (inputCol != null && IsColumnChanged(inputCol, outputCol))
					modifyopStr += getColumnModifierStr(inputCol, outputCol);
				else
					UnchangedCols.add(outputCol.getName());
			}
		}
		// need to keep all the unchanged columns
		if (UnchangedCols.size() > 0)
			modifyopStr += "keep\n" + getKeepColList(UnchangedCols);
		else
			modifyopStr += "keep\n" + SetupAllOutputColumnsInKeepList(outputLink);

		return modifyopStr;
	}

	/**
	 * Emits a string conversion and a keep for every output column, one after the other. Column N
	 * gives "N:string=N;\nkeep\nN;\n", so each column has its own "keep" line.
	 */
	public String setupModifyOperatorForValueDerivation(DSLink outputLink) {
		StringBuilder keepStr = new StringBuilder();

		List<DSFlowVariable> derivedCols = outputLink.getDSFlowVariable();
		if (derivedCols != null) {
			for (int i = 0; i < derivedCols.size(); i++) {
				// get link name and column name
				DSFlowVariable outputCol = derivedCols.get(i);
				keepStr.append(outputCol.getName()).append(":string=").append(outputCol.getName()).append(";\n")
						.append("keep\n");
				keepStr.append(outputCol.getName()).append(";\n");

			}
		}

		return keepStr.toString();
	}

	/**
	 * Ends with ';' and breaks the line after every fourth name. ["A","B","C","D","E"] gives
	 * "A,B,C,D,\nE;". An empty list gives "". No space follows the commas here, unlike
	 * SetupAllOutputColumnsInKeepList.
	 */
	public String getKeepColList(List<String> keepCols) {
		int colCnt = 0;
		int maxColumnsPerLine = 4;
		int colNum = 0;
		int colsPrintedPerLine = 0;
		colCnt = keepCols.size();
		String keepStr = "";

		for (int i = 0; i < colCnt; i++) {
			colNum++;
			colsPrintedPerLine++;

			keepStr += keepCols.get(i);

			if (colNum < colCnt)
				keepStr += ",";
			else
				keepStr += ";";

			if (colsPrintedPerLine == maxColumnsPerLine) {
				keepStr += "\n";
				colsPrintedPerLine = 0;
			}
		}

		return keepStr;
	}

	/**
	 * Returns the first link whose name matches exactly, with case counting, or null.
	 */
	public DSLink getLinkbyName(List<DSLink> links, final String LinkName) {

		for (final DSLink link : links) {
			if (link.getName().equals(LinkName)) {
				return link;
			}
		}
		return null;
	}

	/**
	 * Returns the first column of the link with exactly this name, or null.
	 */
	public DSFlowVariable getInputCol(DSLink sourceLink, String colName) {

		int i;
		List<DSFlowVariable> sourceCols = sourceLink.getDSFlowVariable();
		DSFlowVariable inputCol = null;

		for (i = 0; i < sourceCols.size(); i++) {
			inputCol = sourceCols.get(i);
			if (inputCol.getName().equals(colName))
				return inputCol;
		}

		return null;
	}

	/**
	 * Nullability is compared with Objects.equals, so nulls are allowed there. The type and
	 * maximum length are compared with equals on the input column, so those values must be
	 * non-null. The attributes that count depend on the output type group. An unknown type prints
	 * a message and leaves only the name check.
	 */
	public boolean IsColumnChanged(DSFlowVariable inputCol, DSFlowVariable outputCol) {
		String colType;
		boolean isChanged = false;
		boolean NullableChanged = false;
		boolean ODBCTypeChanged = false;
		boolean MaxLengthChanged = false;
		boolean FractionDigitsChanged = false;

		if (Objects.equals(inputCol.getIsNullable(), outputCol.getIsNullable()))
			NullableChanged = false;
		else
			NullableChanged = true;

		if (inputCol.getODBCType().equals(outputCol.getODBCType()))
			ODBCTypeChanged = false;
		else
			ODBCTypeChanged = true;

		// The group is chosen from the output type. A change from the input type is already
		// recorded in ODBCTypeChanged.
		colType = outputCol.getODBCType();

		switch (colType) {
		case "INTEGER":
		case "DATE":
		case "DOUBLE":
		case "SMALLINT":
		case "TINYINT":
		case "BIGINT":
		case "FLOAT":
		case "REAL":
		case "BIT":
			if (NullableChanged || ODBCTypeChanged) {
				isChanged = true;
			} else {
				isChanged = false;
			}
			break;

		case "CHAR":
		case "NCHAR":
		case "WCHAR":
		case "VARCHAR":
		case "LONGVARCHAR":
		case "NVARCHAR":
		case "WVARCHAR":
		case "WLONGVARCHAR":
		case "LONGNVARCHAR":
		case "VARGRAPHIC":
		case "BINARY":
		case "LONGVARBINARY":
		case "VARBINARY":
			if (inputCol.getMaximumLength().equals(outputCol.getMaximumLength()))
				MaxLengthChanged = false;
			else
				MaxLengthChanged = true;

			if (NullableChanged || ODBCTypeChanged || MaxLengthChanged) {
				isChanged = true;
			} else {
				isChanged = false;
			}
			break;

		case "TIME":
		case "TIMESTAMP":
			if (Objects.equals(inputCol.getFractionDigits(), outputCol.getFractionDigits()))
				FractionDigitsChanged = false;
			else
				FractionDigitsChanged = true;

			if (NullableChanged || ODBCTypeChanged || FractionDigitsChanged) {
				isChanged = true;
			} else {
				isChanged = false;
			}
			break;

		case "NUMERIC":
		case "DECIMAL":
			if (inputCol.getMaximumLength().equals(outputCol.getMaximumLength()))
				MaxLengthChanged = false;
			else
				MaxLengthChanged = true;
			if (Objects.equals(inputCol.getFractionDigits(), outputCol.getFractionDigits()))
				FractionDigitsChanged = false;
			else
				FractionDigitsChanged = true;

			if (NullableChanged || ODBCTypeChanged || MaxLengthChanged || FractionDigitsChanged) {
				isChanged = true;
			} else {
				isChanged = false;
			}
			break;

		default:
			System.out.println("IsColumnChanged: Unknown datatype: " + colType);
			break;
		}

		// A rename always counts as a change. For example, INTEGER CUST_ID to INTEGER CUSTOMER_ID
		// with equal nullability returns true.
		if (!inputCol.getName().equals(outputCol.getName()))
			isChanged = true;

		return isChanged;
	}

	/**
	 * Builds "out:[nullable |not_nullable ]type=in;\n". For example, input AMT and output AMOUNT,
	 * DECIMAL type code, length 10, 2 fraction digits and nullability changed to "true", give
	 * "AMOUNT:nullable decimal[10,2]=AMT;\n".
	 */
	public String getColumnModifierStr(DSFlowVariable inputCol, DSFlowVariable outputCol) {
		String colType;
		String modifyStr = "";
		boolean NullableChanged = false;

		modifyStr += outputCol.getName() + ":";

		if (Objects.equals(inputCol.getIsNullable(), outputCol.getIsNullable()))
			NullableChanged = false;
		else
			NullableChanged = true;

		if (NullableChanged) {
			// Any value other than "true", null included, gives not_nullable.
			if ("true".equals(outputCol.getIsNullable())) {
				modifyStr += "nullable ";
			} else {
				modifyStr += "not_nullable ";
			}
		}

		colType = outputCol.getODBCType();

		switch (colType) {
		case "INTEGER":
		case "DATE":
		case "DOUBLE":
		case "SMALLINT":
		case "TINYINT":
		case "BIGINT":
		case "FLOAT":
		case "REAL":
		case "BIT":
			// BIT always becomes uint16. The other types use the output type code in lower case.
			if (!colType.equals("BIT"))
				modifyStr += outputCol.getTypeCode().toLowerCase() + "=" + inputCol.getName() + ";\n";
			else
				modifyStr += "uint16" + "=" + inputCol.getName() + ";\n";
			break;

		case "CHAR":
			// isUString "true" selects ustring. CHAR uses a fixed length [n], while VARCHAR below
			// uses [max=n].
			if (outputCol.getIsUString().equals("true"))
				modifyStr += "ustring[" + outputCol.getMaximumLength() + "]" + "=" + inputCol.getName() + ";\n";
			else
				modifyStr += "string[" + outputCol.getMaximumLength() + "]" + "=" + inputCol.getName() + ";\n";
			break;

		case "NCHAR":
		case "WCHAR":
			modifyStr += "ustring[" + outputCol.getMaximumLength() + "]" + "=" + inputCol.getName() + ";\n";
			break;

		case "BINARY":
			modifyStr += "raw[" + outputCol.getMaximumLength() + "]" + "=" + inputCol.getName() + ";\n";
			break;

		case "VARCHAR":
		case "LONGVARCHAR":
			if (outputCol.getIsUString().equals("true"))
				modifyStr += "ustring[max=" + outputCol.getMaximumLength() + "]" + "=" + inputCol.getName() + ";\n";
			else
				modifyStr += "string[max=" + outputCol.getMaximumLength() + "]" + "=" + inputCol.getName() + ";\n";
			break;

		case "NVARCHAR":
		case "WVARCHAR":
		case "WLONGVARCHAR":
		case "LONGNVARCHAR":
		case "VARGRAPHIC":
			modifyStr += "ustring[max=" + outputCol.getMaximumLength() + "]" + "=" + inputCol.getName() + ";\n";
			break;

		case "LONGVARBINARY":
		case "VARBINARY":
			modifyStr += "raw[max=" + outputCol.getMaximumLength() + "]" + "=" + inputCol.getName() + ";\n";
			break;

		// Only exactly "6" fraction digits selects microseconds. Any other value, null included,
		// gives plain time. TIMESTAMP below follows the same rule.
		case "TIME":
			if ("6".equals(outputCol.getFractionDigits()))
				modifyStr += "time[microseconds]=" + inputCol.getName() + ";\n";
			else
				modifyStr += "time=" + inputCol.getName() + ";\n";
			break;

		case "TIMESTAMP":
			if ("6".equals(outputCol.getFractionDigits()))
				modifyStr += "timestamp[microseconds]=" + inputCol.getName() + ";\n";
			else
				modifyStr += "timestamp=" + inputCol.getName() + ";\n";

			break;

		case "NUMERIC":
		case "DECIMAL":
			modifyStr += outputCol.getTypeCode().toLowerCase() + "[" + outputCol.getMaximumLength() + ","
					+ outputCol.getFractionDigits() + "]" + "=" + inputCol.getName() + ";\n";
			break;

		// For an unknown type, the result is only "name:" plus any nullability word, with no
		// "=source;".
		default:
			System.out.println("IsColumnChanged: Unknown datatype: " + colType);
			break;

		}

		return modifyStr;
	}

	/**
	 * Qualifies nested columns with their parent's name using level numbers, which must parse as
	 * integers. Levels 1 A, 5 B, 5 C, 1 D give "A, A.B, A.C, D;\n". B's higher level makes A the
	 * parent, and D's level equal to A's clears it. Only one parent is tracked at a time. Null or
	 * no columns give "".
	 */
	public String SetupAllOutputColumnsInKeepList(DSLink outputLink) {
		int colCnt = 0;
		int maxColumnsPerLine = 4;
		int i = 0;
		int colNum = 0;
		int colsPrintedPerLine = 0;

		List<DSFlowVariable> outputCols = outputLink.getDSFlowVariable();
		StringBuilder keepStr = new StringBuilder("");
		if (outputCols != null) {
			colCnt = outputCols.size();

			DSFlowVariable parentDSFlowVar = null;

			for (i = 0; i < outputCols.size(); i++) {
				DSFlowVariable col = outputCols.get(i);
				colNum++;
				colsPrintedPerLine++;

				if (i != 0) {

					// A parent is set only when none is active. A deeper level under an active
					// parent is still qualified with the first parent.
					if (parentDSFlowVar == null
							&& Integer.parseInt(col.getLevelNumber()) > Integer
									.parseInt(outputCols.get(i - 1).getLevelNumber())) {

						parentDSFlowVar = outputCols.get(i - 1);

					} else {

						if (parentDSFlowVar != null
								&& Integer.parseInt(col.getLevelNumber()) == Integer
										.parseInt(parentDSFlowVar.getLevelNumber()))
							parentDSFlowVar = null;

					}
				}

				if (parentDSFlowVar == null)
					keepStr.append(col.getName());
				else {
					keepStr.append(new StringBuilder(parentDSFlowVar.getName()).append(".").append(col.getName()));

				}

				if (colNum < colCnt)
					keepStr.append(", ");
				else
					keepStr.append(";");

				if (colsPrintedPerLine == maxColumnsPerLine) {

					keepStr.append("\n");
					colsPrintedPerLine = 0;
				}

			}

		}

		return keepStr.toString();
	}

}
