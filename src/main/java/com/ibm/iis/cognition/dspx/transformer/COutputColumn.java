/*
 * Holds the editable property set of one transformer output column and can fill it from a
 * DSFlowVariable. Every value lives in a per-instance CPropList. That list is built from a
 * property definition that the first instance registers in the shared ObjectDefs.gType table, and
 * the typed accessors read or write fixed slot numbers in it. Derivation and key expressions pass
 * through PrepareCompile, which validates the stored text with a CSuggest parser. StoreDerivation
 * or StorePKeyDerivation then write the source text, the parsed text and the ';'-joined operand
 * lists back to their slots, and mark the column dirty when anything changed. The
 * IESEditableObject_ methods give generic access by property name or number.
 */
package com.ibm.iis.cognition.dspx.transformer;

import com.ibm.iis.cognition.core.DSDerivation;
import com.ibm.iis.cognition.core.DSFlowVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class COutputColumn {

	/**
	 * Returned as the OLE type and passed as the source type name when PrepareCompile records a
	 * precompile error.
	 */
	private final String TYPE_NAME = "COutputColumn";
	/**
	 * The object ID is kept outside the property list, so it is not reachable through the generic
	 * GetProperty or SetProperty paths.
	 */
	private String mObjectID;
	private boolean mReadOnly;
	/**
	 * Created fresh in classInitialize for every instance, so columns never share property values;
	 * they share only the property definition it is initialised from.
	 */
	private CPropList mProps;
	/**
	 * These context fields get their defaults in classInitialize: access "DB2", job 0, platform
	 * empty.
	 */
	private String mAccessTypeContext;
	private int mJobTypeContext;
	private String mPlatformTypeContext;
	private String mDefaultMapName;
	private boolean mPxCharsUnmapped;
	private boolean mIsPxMode;

	@SuppressWarnings("unused")
	private static final String MF_TRANSFORM_DELIM = ",";

	/**
	 * Creates an empty column whose properties hold whatever defaults CPropList.Init gives them.
	 */
	public COutputColumn() {
		classInitialize();
	}

	/**
	 * Copies a flow variable's metadata into the new column. Text flags count as set only when
	 * they equal "true" in any letter case, and a numeric text that cannot be parsed becomes 0.
	 */
	public COutputColumn(DSFlowVariable dsColumn) {
		classInitialize();
		setName(dsColumn.getName());
		// A null or any other text gives false, because equalsIgnoreCase is called on the literal.
		boolean isUString = "true".equalsIgnoreCase(dsColumn.getIsUString()) ? true : false;
		// The SQL type is set before the extended-precision checks below, because they read it
		// back through getSqlType.
		setSqlType(DsConstants.odbcToSql(dsColumn.getODBCType(), isUString));
		// Only the first derivation's expression is used; any further entries in the list are
		// ignored.
		List<DSDerivation> dsDerivations = dsColumn.getHasValueDerivation();
		if (dsDerivations != null && !dsDerivations.isEmpty()) {
			setDerivation(dsDerivations.get(0).getExpression());
		} else {
			// Without a derivation expression the source column is used as the derivation
			setDerivation(dsColumn.getSourceColumnID());
		}
		// The source column is stored even when it was also used as the derivation, so
		// getSourceColumnsUsed reports it in both cases.
		setsourceColumn(dsColumn.getSourceColumnID());
		// A null nullable text gives 0. Only "true" in any case gives 1; everything else gives 0.
		setNullable((short) ("true".equalsIgnoreCase(dsColumn.getIsNullable()) ? 1 : 0));

		// Each length is parsed on its own, so one bad value does not stop the others from being
		// read.
		int maxLength = 0;
		int minLength = 0;
		int fractionDigits = 0;
		try {
			// Integer.parseInt throws NumberFormatException for null as well as for text such as
			// "12.5", so both leave the value at 0.
			maxLength = Integer.parseInt(dsColumn.getMaximumLength());
		} catch (NumberFormatException ex) {
			// keep the default value 0
		}
		try {
			minLength = Integer.parseInt(dsColumn.getMinimumLength());
		} catch (NumberFormatException ex) {
			// keep the default value 0
		}
		try {
			fractionDigits = Integer.parseInt(dsColumn.getFractionDigits());
		} catch (NumberFormatException ex) {
			// keep the default value 0
		}

		// Scale takes the parsed minimum length and precision takes the parsed maximum length. For
		// example, texts "3" and "20" give scale 3 and precision 20.
		setColScale(minLength);
		setPrecision(maxLength);

		// Any one of these conditions sets ExtendedPrecision to 1. When none matches, the property
		// keeps its initial value. Example: a numeric type with isSigned "FALSE" matches the first
		// branch; TIMESTAMP with fraction digits "6" matches the last.
		if (DsConstants.isNumeric(getSqlType()) && "false".equalsIgnoreCase(dsColumn.getIsSigned())) {
			setExtendedPrecision(1);
		} else if ("true".equalsIgnoreCase(dsColumn.getIsUString())) {
			setExtendedPrecision(1);
		} else if ("TIME".equals(dsColumn.getODBCType()) && fractionDigits > 0) {
			setExtendedPrecision(1);
		} else if ("TIMESTAMP".equals(dsColumn.getODBCType()) && fractionDigits > 0) {
			setExtendedPrecision(1);
		}
		// With a value of 0, setOccursVarying does not clear Occurs, so both end at 0 regardless
		// of order.
		setOccurs(0);
		setOccursVarying(0);
	}

	/**
	 * Registers the column property definition once in the shared table, then gives this instance
	 * its own property list and context defaults.
	 */
	private void classInitialize() {
		// The definition is built only when slot 8 of the shared table is still empty, so later
		// instances reuse the first one's definition.
		if (ObjectDefs.gType[8] == null) {
			ObjectDefs.gType[8] = new CObjectDef();
			ObjectDefs.gType[8].setCount((short) 83);
			// Each SetPropInfo call passes its slot number explicitly, so the calls need not run
			// in numeric order (22 to 24 are registered before 20 and 21).
			ObjectDefs.gType[8].SetPropInfo((short) 1, "Name", (short) 1, "Column name", "");
			ObjectDefs.gType[8].SetPropInfo((short) 2, "Description", (short) 1, "Column description", "");
			ObjectDefs.gType[8].SetPropInfo((short) 3, "DataType", (short) 1, "Extended Data type", "");
			ObjectDefs.gType[8].SetPropInfo((short) 4, "SqlType", (short) 2, "SQL Data type", "");
			ObjectDefs.gType[8].SetPropInfo((short) 5, "Precision", (short) 2, "Data precision or length", "");
			ObjectDefs.gType[8].SetPropInfo((short) 6, "Scale", (short) 2, "Data scale factor", "");
			ObjectDefs.gType[8].SetPropInfo((short) 7, "Nullable", (short) 2, "Are NULL values allowed?", "");
			ObjectDefs.gType[8].SetPropInfo((short) 8, "KeyPosition", (short) 2, "Position within key", "");
			ObjectDefs.gType[8]
					.SetPropInfo((short) 9, "DisplaySize", (short) 2, "Max. characters required for display", "");
			ObjectDefs.gType[8].SetPropInfo((short) 10, "Derivation", (short) 1, "Derivation expressions", "");
			ObjectDefs.gType[8].SetPropInfo((short) 11, "Group", (short) 2, "True if part of Group By clause", "");
			ObjectDefs.gType[8].SetPropInfo((short) 12, "ParsedDerivation", (short) 1,
					"Parsed Derivation after Transform substitution", "");
			ObjectDefs.gType[8].SetPropInfo((short) 13, "SourceColumn", (short) 1,
					"Source columns used in Output Column Derivation", "");
			ObjectDefs.gType[8].SetPropInfo((short) 14, "Transform", (short) 1,
					"Transforms and Routines used in Output Column Derivation", "");
			ObjectDefs.gType[8].SetPropInfo((short) 15, "SqlName", (short) 1, "Column's SQL name", "");
			ObjectDefs.gType[8].SetPropInfo((short) 16, "KeyExpression", (short) 1, "Primary key derivation", "");
			ObjectDefs.gType[8].SetPropInfo((short) 17, "SortKey", (short) 2, "Sort key position", "");
			ObjectDefs.gType[8].SetPropInfo((short) 18, "SortType", (short) 2, "Sort type", "");
			ObjectDefs.gType[8].SetPropInfo((short) 19, "SPValue", (short) 1, "Stored procedure parameter value", "");
			ObjectDefs.gType[8].SetPropInfo((short) 22, "Association", (short) 1, "Association name for the column", "");
			ObjectDefs.gType[8].SetPropInfo((short) 23, "FieldPos", (short) 1, "Field position within the record", "");
			ObjectDefs.gType[8].SetPropInfo((short) 24, "FieldType", (short) 1, "Field type (single/multivalued)", "");
			ObjectDefs.gType[8].SetPropInfo((short) 20, "NLSMap", (short) 1, "NLS Column Map", "");
			ObjectDefs.gType[8].SetPropInfo((short) 21, "TableDef", (short) 1, "Source Table Definition", "");
			ObjectDefs.gType[8].SetPropInfo((short) 25, "AllowCRLF", (short) 2,
					"Can server seq. column can contain end of record", "");
			ObjectDefs.gType[8].SetPropInfo((short) 26, "ColNull", (short) 1, "SQLNull string in server sequential files",
					"");
			ObjectDefs.gType[8].SetPropInfo((short) 43, "PadChar", (short) 1,
					"SQLNull padding character in server sequential files", "");
			ObjectDefs.gType[8].SetPropInfo((short) 27, "DateMask", (short) 1, "Mainframe date format", "");
			ObjectDefs.gType[8].SetPropInfo((short) 28, "DependField", (short) 1, "Mainframe DEPENDING ON column", "");
			ObjectDefs.gType[8].SetPropInfo((short) 29, "LevelNo", (short) 2, "Mainframe Cobol record level", "");
			ObjectDefs.gType[8].SetPropInfo((short) 30, "MFUpdateValue", (short) 1,
					"Update value/expression for next mainframe relational stage", "");
			ObjectDefs.gType[8].SetPropInfo((short) 31, "NativeType", (short) 1, "Mainframe native type", "");
			ObjectDefs.gType[8].SetPropInfo((short) 32, "Occurs", (short) 2, "Mainframe Cobol occurs value", "");
			ObjectDefs.gType[8].SetPropInfo((short) 33, "PadNulls", (short) 2,
					"Can server seq. column be padded with SQLNULL?", "");
			ObjectDefs.gType[8].SetPropInfo((short) 34, "FillerParents", (short) 1,
					"Stores the comma separated parent column names for the filler", "");
			ObjectDefs.gType[8].SetPropInfo((short) 35, "RedefinedField", (short) 1, "Mainframe column being redefined",
					"");
			ObjectDefs.gType[8].SetPropInfo((short) 36, "SignIndicator", (short) 1,
					"Signed indication for mainframe values", "");
			ObjectDefs.gType[8].SetPropInfo((short) 37, "SignOption", (short) 2,
					"Sign options for mainframe CFD data", "");
			ObjectDefs.gType[8].SetPropInfo((short) 38, "SortingOrder", (short) 2,
					"Sorting order to be performed by mainframe aggregator", "");
			ObjectDefs.gType[8].SetPropInfo((short) 39, "StageVars", (short) 1,
					"Stage variables used in transformation", "");
			ObjectDefs.gType[8].SetPropInfo((short) 40, "ArrayHandling", (short) 2,
					"Flag to indicate the type of processing the arrays", "");
			ObjectDefs.gType[8].SetPropInfo((short) 41, "SyncIndicator", (short) 2,
					"Set if field has valid Cobol synchronised clause.", "");
			ObjectDefs.gType[8].SetPropInfo((short) 42, "Usage", (short) 1, "Usage from mainframe UFD capture", "");
			ObjectDefs.gType[8].SetPropInfo((short) 44, "ColumnReference", (short) 1, "Source column name", "");
			ObjectDefs.gType[8].SetPropInfo((short) 45, "FlattenDependingField", (short) 1,
					"Used if column is flattened and has depending field", "");
			ObjectDefs.gType[8].SetPropInfo((short) 46, "APTFieldProp", (short) 1,
					"Field-level properties when used in parallel jobs", "");
			ObjectDefs.gType[8].SetPropInfo((short) 47, "ExtendedPrecision", (short) 2,
					"Data type is extended when used in parallel jobs", "");
			ObjectDefs.gType[8].SetPropInfo((short) 48, "TaggedSubrec", (short) 2,
					"Grouping field is tagged (parallel jobs)", "");
			ObjectDefs.gType[8].SetPropInfo((short) 49, "OccursVarying", (short) 2,
					"Vector field occurs varying number of times (parallel jobs)", "");
			ObjectDefs.gType[8].SetPropInfo((short) 50, "SPParameterType", (short) 1,
					"Stored procedure input/output parameter type", "");
			ObjectDefs.gType[8].SetPropInfo((short) 51, "PKeyParsedDerivation", (short) 1,
					"Parsed Key expression after Transform substitution", "");
			ObjectDefs.gType[8].SetPropInfo((short) 52, "PKeySourceColumn", (short) 1,
					"Source columns used in Primary Key Derivation", "");
			ObjectDefs.gType[8].SetPropInfo((short) 53, "PKeyTransform", (short) 1,
					"Transforms and Routines used in Primary Key Derivation", "");
			ObjectDefs.gType[8].SetPropInfo((short) 54, "PKeyIsCaseless", (short) 2,
					"Whether PKey expression is caseless", "");
			ObjectDefs.gType[8].SetPropInfo((short) 55, "SCDPurpose", (short) 2, "Purpose when used in SCD jobs", "");
		}

		// Init must run after the definition above exists, because it takes the definition as
		// input.
		mProps = new CPropList();
		mProps.Init(ObjectDefs.gType[8]);

		mAccessTypeContext = "DB2";
		mJobTypeContext = 0;
		mPlatformTypeContext = "";

	}

	/**
	 * Reports the property count as kept by the property list, the same value Count and
	 * IESEditableObject_Count return.
	 */
	public final int getCount() {
		return mProps.Count();
	}

	public final String getID() {
		return mObjectID;
	}

	/**
	 * Changing the ID marks the property list dirty even though the ID is not stored in it.
	 */
	public final void setID(String Value) {
		mObjectID = Value;
		mProps.setDirty(true);
	}

	public final boolean getDirty() {
		return mProps.getDirty();
	}

	/**
	 * Writes straight through to the property list's dirty flag. StoreExpression uses this to flag
	 * a changed column.
	 */
	public final void setDirty(boolean Value) {
		mProps.setDirty(Value);
	}

	public final String getOLEType() {
		return TYPE_NAME;
	}

	/**
	 * The value is ignored; the OLE type is fixed to TYPE_NAME.
	 */
	public final void setOLEType(String Value) {
	}

	/**
	 * The read-only flag is a plain field; the shown code does not consult it before any setter
	 * writes.
	 */
	public final boolean getReadOnly_Renamed() {
		return mReadOnly;
	}

	public final void setReadOnly_Renamed(boolean Value) {
		mReadOnly = Value;
	}

	public final String getName() {
		// Slot 1 is the Name property registered in classInitialize. Every accessor below
		// addresses its property by the slot number given there, so changing a SetPropInfo slot
		// means changing the matching getter and setter too.
		return mProps.GetProperty((short) 1).getString();
	}

	public final void setName(String Value) {
		mProps.SetProperty((short) 1, Value);
	}

	public final String getDescription() {
		return mProps.GetProperty((short) 2).getString();
	}

	public final void setDescription(String Value) {
		mProps.SetProperty((short) 2, Value);
	}

	public final String getDataType() {
		return mProps.GetProperty((short) 3).getString();
	}

	public final void setDataType(String Value) {
		mProps.SetProperty((short) 3, Value);
	}

	public final int getSqlType() {
		// Numeric slots are read as long and narrowed to int, so a stored value outside the int
		// range would wrap.
		return (int) mProps.GetProperty((short) 4).getLong();
	}

	public final void setSqlType(int Value) {
		mProps.SetProperty((short) 4, Value);
	}

	public final int getPrecision() {
		return (int) mProps.GetProperty((short) 5).getLong();
	}

	public final void setPrecision(int Value) {
		mProps.SetProperty((short) 5, Value);
	}

	public final int getColScale() {
		return (int) mProps.GetProperty((short) 6).getLong();
	}

	public final void setColScale(int Value) {
		mProps.SetProperty((short) 6, Value);
	}

	public final short getNullable() {
		return (short) mProps.GetProperty((short) 7).getLong();
	}

	public final void setNullable(short Value) {
		// Only 0, 1 and 2 are accepted. Any other value is dropped silently and the previous
		// setting stays.
		if (Value == 0 || Value == 1 || Value == 2) {
			mProps.SetProperty((short) 7, Value);
		}
	}

	public final int getKeyPosition() {
		return (int) mProps.GetProperty((short) 8).getLong();
	}

	public final void setKeyPosition(int Value) {
		mProps.SetProperty((short) 8, Value);
	}

	public final int getDisplaySize() {
		return (int) mProps.GetProperty((short) 9).getLong();
	}

	public final void setDisplaySize(int Value) {
		mProps.SetProperty((short) 9, Value);
	}

	public final String getDerivation() {
		return mProps.GetProperty((short) 10).getString();

	}

	public final void setDerivation(String Value) {
		mProps.SetProperty((short) 10, Value);
	}

	public final int getGroup() {
		return (int) mProps.GetProperty((short) 11).getLong();
	}

	public final void setGroup(int Value) {
		mProps.SetProperty((short) 11, Value);
	}

	/**
	 * Slot 13 holds a ';'-delimited list of source column names, the format that
	 * getSourceColumnsUsed splits and setSourceColumnsUsed and StoreExpression write.
	 */
	public final String getsourceColumn() {
		return mProps.GetProperty((short) 13).getString();
	}

	public final void setsourceColumn(String Value) {
		mProps.SetProperty((short) 13, Value);
	}

	/**
	 * Slot 14 holds routines and transforms joined by ';', with a backslash between the routine
	 * part and the transform part, as StoreExpression builds it.
	 */
	public final String getTransform() {
		return mProps.GetProperty((short) 14).getString();
	}

	public final void setTransform(String Value) {
		mProps.SetProperty((short) 14, Value);
	}

	public final String getKeyExpression() {
		return mProps.GetProperty((short) 16).getString();
	}

	public final void setKeyExpression(String Value) {
		mProps.SetProperty((short) 16, Value);

	}

	public final String getPKeySourceColumn() {
		return mProps.GetProperty((short) 52).getString();
	}

	public final void setPKeySourceColumn(String Value) {
		mProps.SetProperty((short) 52, Value);
	}

	public final String getPKeyTransform() {
		return mProps.GetProperty((short) 53).getString();
	}

	public final void setPKeyTransform(String Value) {
		mProps.SetProperty((short) 53, Value);
	}

	public final int getSortKey() {
		return (int) mProps.GetProperty((short) 17).getLong();
	}

	public final void setSortKey(int Value) {
		mProps.SetProperty((short) 17, Value);
	}

	public final int getSortType() {
		return (int) mProps.GetProperty((short) 18).getLong();
	}

	public final void setSortType(int Value) {
		mProps.SetProperty((short) 18, Value);
	}

	public final String getSPValue() {
		return mProps.GetProperty((short) 19).getString();
	}

	public final void setSPValue(String Value) {
		mProps.SetProperty((short) 19, Value);
	}

	public final String getAssociation() {
		return mProps.GetProperty((short) 22).getString();
	}

	public final void setAssociation(String Value) {
		mProps.SetProperty((short) 22, Value);
	}

	/**
	 * The column map accessors use slot 20, which is registered under the name NLSMap, so a
	 * by-name lookup must use that name, not ColMap.
	 */
	public final String getColMap() {
		return mProps.GetProperty((short) 20).getString();
	}

	public final void setColMap(String Value) {
		mProps.SetProperty((short) 20, Value);
	}

	public final String getTableDef() {
		return mProps.GetProperty((short) 21).getString();
	}

	public final void setTableDef(String Value) {
		mProps.SetProperty((short) 21, Value);
	}

	public final String getFieldPos() {
		return mProps.GetProperty((short) 23).getString();
	}

	public final void setFieldPos(String Value) {
		mProps.SetProperty((short) 23, Value);
	}

	public final String getFieldType() {
		return mProps.GetProperty((short) 24).getString();
	}

	public final void setFieldType(String Value) {
		mProps.SetProperty((short) 24, Value);
	}

	public final String getFillerParents() {
		return mProps.GetProperty((short) 34).getString();
	}

	public final void setFillerParents(String Value) {
		mProps.SetProperty((short) 34, Value);
	}

	public final String getFlatteningDependingField() {
		return mProps.GetProperty((short) 45).getString();
	}

	public final void setFlatteningDependingField(String Value) {
		mProps.SetProperty((short) 45, Value);
	}

	public final String getParsedDerivation() {
		return mProps.GetProperty((short) 12).getString();
	}

	public final void setParsedDerivation(String Value) {
		mProps.SetProperty((short) 12, Value);
	}

	/**
	 * Unlike getParsedDerivation, this returns the property object itself instead of its string
	 * value.
	 */
	public final Object getParsedPKeyDerivation() {
		return mProps.GetProperty((short) 51);
	}

	public final void setParsedPKeyDerivation(String Value) {
		mProps.SetProperty((short) 51, Value);
	}

	public final int getAllowCRLF() {
		return (int) mProps.GetProperty((short) 25).getLong();
	}

	public final void setAllowCRLF(int Value) {
		mProps.SetProperty((short) 25, Value);
	}

	public final String getColNull() {
		return mProps.GetProperty((short) 26).getString();
	}

	public final void setColNull(String Value) {
		mProps.SetProperty((short) 26, Value);
	}

	public final String getColumnRef() {
		return mProps.GetProperty((short) 44).getString();
	}

	public final void setColumnRef(String Value) {
		mProps.SetProperty((short) 44, Value);
	}

	public final String getPadChar() {
		return mProps.GetProperty((short) 43).getString();
	}

	public final void setPadChar(String Value) {
		mProps.SetProperty((short) 43, Value);
	}

	public final String getDateMask() {
		return mProps.GetProperty((short) 27).getString();
	}

	public final void setDateMask(String Value) {
		mProps.SetProperty((short) 27, Value);
	}

	public final String getDependField() {
		return mProps.GetProperty((short) 28).getString();
	}

	public final void setDependField(String Value) {
		mProps.SetProperty((short) 28, Value);
	}

	public final int getLevelNo() {
		return (int) mProps.GetProperty((short) 29).getLong();
	}

	public final void setLevelNo(int Value) {
		mProps.SetProperty((short) 29, Value);
	}

	public final String getMFUpdateValue() {
		return mProps.GetProperty((short) 30).getString();
	}

	public final void setMFUpdateValue(String Value) {
		mProps.SetProperty((short) 30, Value);
	}

	public final String getNativeType() {
		return mProps.GetProperty((short) 31).getString();

	}

	public final void setNativeType(String Value) {
		mProps.SetProperty((short) 31, Value);
	}

	public final int getOccurs() {
		return (int) mProps.GetProperty((short) 32).getLong();
	}

	public final void setOccurs(int Value) {
		mProps.SetProperty((short) 32, Value);
	}

	public final int getPadNulls() {
		return (int) mProps.GetProperty((short) 33).getLong();
	}

	public final void setPadNulls(int Value) {
		mProps.SetProperty((short) 33, Value);
	}

	public final String getRedefinedField() {
		return mProps.GetProperty((short) 35).getString();
	}

	public final void setRedefinedField(String Value) {
		mProps.SetProperty((short) 35, Value);
	}

	public final String getSignIndicator() {
		return mProps.GetProperty((short) 36).getString();
	}

	public final void setSignIndicator(String Value) {
		mProps.SetProperty((short) 36, Value);
	}

	public final int getSignOption() {
		return (int) mProps.GetProperty((short) 37).getLong();

	}

	public final void setSignOption(int Value) {
		mProps.SetProperty((short) 37, Value);
	}

	public final int getSortingOrder() {
		return (int) mProps.GetProperty((short) 38).getLong();

	}

	public final void setSortingOrder(int Value) {
		mProps.SetProperty((short) 38, Value);
	}

	/**
	 * Slot 39 holds stage variables joined by ';', then a backslash and the loop variables, as
	 * StoreExpression writes it for derivations.
	 */
	public final String getStageVars() {
		return mProps.GetProperty((short) 39).getString();
	}

	public final void setStageVars(String Value) {
		mProps.SetProperty((short) 39, Value);
	}

	public final int getSyncIndicator() {
		return (int) mProps.GetProperty((short) 41).getLong();

	}

	public final void setSyncIndicator(int Value) {
		mProps.SetProperty((short) 41, Value);
	}

	public final String getUsage() {
		return mProps.GetProperty((short) 42).getString();
	}

	public final void setUsage(String Value) {
		mProps.SetProperty((short) 42, Value);
	}

	/**
	 * Splits the SourceColumn property back into a new list. Callers get a fresh list each time,
	 * so changing it does not change the column.
	 */
	public final ArrayList<String> getSourceColumnsUsed() {

		// Parse the ';'-delimited list and add each item to a new list
		String strCols = null;
		String strOneCol = null;
		short nCols = 0;
		short i = 0;

		strCols = getsourceColumn();
		ArrayList<String> tempSourceColumnsUsed = new ArrayList<String>();

		// A null or empty property yields an empty list without calling the subroutines.
		if ((strCols == null ? 0 : strCols.length()) > 0) {
			nCols = DsSubroutines.DCountFunc(strCols, ";");
			// The field index starts at 1 and runs up to the count from DCountFunc, matching
			// FieldFunc's indexing.
			for (i = 1; i <= nCols; i++) {
				strOneCol = DsSubroutines.FieldFunc(strCols, ";", i, 1);
				tempSourceColumnsUsed.add(strOneCol);
			}
		}

		return tempSourceColumnsUsed;
	}

	/**
	 * Joins the given items with ';' into the SourceColumn property, replacing whatever was there.
	 * Example: ["A","B"] is stored as "A;B", and an empty list is stored as "".
	 */
	public final void setSourceColumnsUsed(ArrayList<String> Value) {

		// Store all the items passed in, delimited, in the source column property
		// of this output column

		String strSrcCols = null;

		// The property is cleared before the null check, so a null argument leaves it empty, not
		// unchanged.
		setsourceColumn("");

		if (Value == null) {
			return;
		}

		strSrcCols = "";
		for (Object ThisCol : Value) {
			// The separator is added only once the text built so far is non-empty, so leading
			// empty items drop out: ["", "B"] is stored as "B".
			if ((strSrcCols == null ? 0 : strSrcCols.length()) == 0) {
				strSrcCols = String.valueOf(ThisCol);
			} else {
				strSrcCols += ";" + String.valueOf(ThisCol);
			}
		}

		setsourceColumn(strSrcCols);
	}

	public final String getAPTFieldProp() {
		return mProps.GetProperty((short) 46).getString();
	}

	public final void setAPTFieldProp(String Value) {
		mProps.SetProperty((short) 46, Value);
	}

	public final int getArrayHandling() {
		return (int) mProps.GetProperty((short) 40).getLong();
	}

	public final void setArrayHandling(int Value) {
		mProps.SetProperty((short) 40, Value);
	}

	/**
	 * Slot 47 is set to 1 by the DSFlowVariable constructor for unsigned numeric, Unicode-string,
	 * and TIME or TIMESTAMP columns with fractional digits.
	 */
	public final int getExtendedPrecision() {
		return (int) mProps.GetProperty((short) 47).getLong();
	}

	public final void setExtendedPrecision(int Value) {
		mProps.SetProperty((short) 47, Value);
	}

	public final int getTaggedSubrec() {
		return (int) mProps.GetProperty((short) 48).getLong();
	}

	public final void setTaggedSubrec(int Value) {
		mProps.SetProperty((short) 48, Value);
	}

	public final int getOccursVarying() {
		return (int) mProps.GetProperty((short) 49).getLong();
	}

	public final void setOccursVarying(int Value) {
		// Occurs is cleared only when the property list accepted the new value and that value is
		// positive. Setting 3 leaves OccursVarying 3 and Occurs 0, while setting 0 leaves Occurs
		// as it was.
		boolean ok = mProps.SetProperty((short) 49, Value);

		// A varying occurs count clears the fixed occurs count
		if (ok && Value > 0) {
			setOccurs(0);
		}
	}

	public final String getSPParameterType() {
		return mProps.GetProperty((short) 50).getString();

	}

	public final void setSPParameterType(String Value) {
		mProps.SetProperty((short) 50, Value);
	}

	public final int getSCDPurpose() {
		return (int) mProps.GetProperty((short) 55).getLong();
	}

	public final void setSCDPurpose(int Value) {
		mProps.SetProperty((short) 55, Value);
	}

	public final short getPKeyExprIsCaseless() {
		return (short) mProps.GetProperty((short) 54).getLong();
	}

	public final void setPKeyExprIsCaseless(short Value) {
		mProps.SetProperty((short) 54, Value);
	}

	/**
	 * Validates either the derivation (expression type 1) or the key expression (type 2) stored in
	 * this column. When validation fails and the parser's error does not allow precompiling to
	 * continue, it adds a localized entry to colErrors. It returns whether precompiling may go on.
	 */
	public final boolean PrepareCompile(CSuggest objParser, CSuggest.ExpressionLocation nExpressionType,
			CPreCompileErrCol colErrors, RefObject<Boolean> bChanged, RefObject<Boolean> bAllowEmpty,
			boolean bValidateOnly) {

		boolean prepared = false;
		String strDerivation = null;
		String strParsedExpr = null;
		HashMap<String, String> cInputColsUsed = null;
		HashMap<String, String> cTransforms = null;
		HashMap<String, String> cRoutines = null;
		HashMap<String, String> cStagesUsed = null;
		HashMap<String, String> cLoopsUsed = null;

		// 1 = derivation, 2 = key expression
		int SrcPropNo = 0;
		// Type 1 reads the Derivation slot 10 and type 2 reads the KeyExpression slot 16; any
		// other value leaves the slot number at 0.
		if (nExpressionType.getValue() == 1) {
			SrcPropNo = 10;
		} else if (nExpressionType.getValue() == 2) {
			SrcPropNo = 16;
		}

		// The parser context is set before validation so that it checks the text for the right
		// kind of expression.
		objParser.setContext(nExpressionType);

		// Empty expressions are allowed only for derivations, and only when the caller's flag is
		// true; key expressions never switch this on.
		if (nExpressionType.getValue() == 1 && bAllowEmpty.argValue.booleanValue()) {
			objParser.AllowEmptyExpressions(true);
		}

		strDerivation = mProps.GetProperty((short) SrcPropNo).getString();

		// Initiate the evaluation
		cInputColsUsed = null;
		cTransforms = null;
		cRoutines = null;
		cStagesUsed = null;
		cLoopsUsed = null;

		// Validate works on the text read from the property list; a false result is then offered a
		// second chance through the error's ContinuePreCompile.
		prepared = objParser.Validate(strDerivation);
		// Some validation errors still allow precompiling to continue
		if (prepared == false) {
			prepared = objParser.getError().ContinuePreCompile();
		}

		if (prepared == false) {
			// The message arguments are wrapped in RefObjects, so LocaleHandler.Message can
			// rewrite them, and the derivation and name are read back from them afterwards.
			RefObject<Short> errorCode = new RefObject<Short>((short) 3003);
			RefObject<String> objectName = new RefObject<String>(getName());
			RefObject<String> derivationRef = new RefObject<String>(strDerivation);
			RefObject<String> description = new RefObject<String>(objParser.getError().getDescription());
			// The error is tagged with this class's type name and the numeric expression type, so
			// callers can tell a derivation failure from a key-expression failure.
			colErrors.CreateAndAdd(TYPE_NAME, null, null,
					LocaleHandler.Message(errorCode, objectName, derivationRef, description), (short) nExpressionType.getValue());
			strDerivation = derivationRef.argValue;
			// The column name is set from the value returned through the reference, which keeps it
			// in step with the name the error message used.
			setName(objectName.argValue);
			// For a failed expression the parsed form is the marker "#<>~" followed by the raw
			// derivation text.
			strParsedExpr = "#<>~" + strDerivation;
		} else {
			// On success the parsed expression and the operand collections are taken from the
			// parser.
			strParsedExpr = objParser.getExpression();
			cInputColsUsed = objParser.getOperandsUsed(7);
			cTransforms = objParser.getOperandsUsed(5);
			cRoutines = objParser.getOperandsUsed(4);
			// Stage and loop operands are fetched only for derivations, matching StoreExpression,
			// which writes slot 39 only for slot 10.
			if (SrcPropNo == 10) {
				cStagesUsed = objParser.getOperandsUsed(14);
				cLoopsUsed = objParser.getOperandsUsed(16);
			}
		}

		// True means validation passed, or that its error still allowed precompiling to continue.
		return prepared;
	}

	/**
	 * Stores a derivation into slots 10, 12, 13, 14 and 39 through StoreExpression and returns
	 * whether any of them changed.
	 */
	public final boolean StoreDerivation(String SourceExpr, String ParsedExpr,
			RefObject<HashMap<String, String>> cInputColsUsed, RefObject<HashMap<String, String>> cTransforms,
			RefObject<HashMap<String, String>> cRoutines, RefObject<HashMap<String, String>> cStagesUsed,
			RefObject<HashMap<String, String>> cLoopsUsed) {
		return StoreExpression(10, SourceExpr, ParsedExpr, cInputColsUsed, cTransforms, cRoutines, cStagesUsed,
				cLoopsUsed);
	}

	/**
	 * Stores a primary-key expression into slots 16, 51, 52 and 53. Stage and loop variables do
	 * not apply to it.
	 */
	public final boolean StorePKeyDerivation(String SourceExpr, String ParsedExpr,
			RefObject<HashMap<String, String>> cInputColsUsed, RefObject<HashMap<String, String>> cTransforms,
			RefObject<HashMap<String, String>> cRoutines) {
		// The references are non-null but hold null maps, so StoreExpression skips building stage
		// and loop text without a null dereference.
		RefObject<HashMap<String, String>> nullStageVars = new RefObject<HashMap<String, String>>(null);
		RefObject<HashMap<String, String>> nullLoopVars = new RefObject<HashMap<String, String>>(null);

		return StoreExpression(16, SourceExpr, ParsedExpr, cInputColsUsed, cTransforms, cRoutines, nullStageVars,
				nullLoopVars);
	}

	/**
	 * Writes one expression and the lists derived from it to the property slots chosen by
	 * SourcePropNo, changing only the slots whose text differs, and returns true if at least one
	 * was written. SourceExpr and ParsedExpr must be non-null, because equals is called on them,
	 * and every RefObject argument must be non-null, because its argValue is read.
	 */
	private boolean StoreExpression(int SourcePropNo, String SourceExpr, String ParsedExpr,
			RefObject<HashMap<String, String>> cInputColsUsed, RefObject<HashMap<String, String>> cTransforms,
			RefObject<HashMap<String, String>> cRoutines, RefObject<HashMap<String, String>> cStagesUsed,
			RefObject<HashMap<String, String>> cLoopsUsed) {

		boolean stored = false;
		String strTransforms = "";
		String strRoutines = "";
		String strInputCols = "";
		String strSep = null;
		String strStoredVal = null;
		String strTransRoutProp = "";
		String strStageVars = "";
		String strLoopVars = "";
		String strStageLoopProp = "";

		int ParsedPropNo = 0;
		int ColumnsPropNo = 0;
		int TransformsPropNo = 0;
		// Slot 10 selects the Derivation family 12, 13, 14; any other number selects the
		// primary-key family 51, 52, 53.
		if (SourcePropNo == 10) {
			ParsedPropNo = 12;
			ColumnsPropNo = 13;
			TransformsPropNo = 14;
		} else {
			ParsedPropNo = 51;
			ColumnsPropNo = 52;
			TransformsPropNo = 53;
		}

		// Only the map keys are joined, in the map's iteration order, so the list order follows
		// the HashMap's own ordering and not the order of appearance in the expression.
		if (cInputColsUsed.argValue != null) {
			strSep = "";
			for (String vItemInColl : cInputColsUsed.argValue.keySet()) {
				strInputCols += strSep + String.valueOf(vItemInColl);
				strSep = ";";
			}
		}

		if (cTransforms.argValue != null) {
			strSep = "";
			for (String vItemInColl : cTransforms.argValue.keySet()) {
				strTransforms += strSep + String.valueOf(vItemInColl);
				strSep = ";";
			}
		}

		if (cRoutines.argValue != null) {
			strSep = "";
			for (String vItemInColl : cRoutines.argValue.keySet()) {
				strRoutines += strSep + String.valueOf(vItemInColl);
				strSep = ";";
			}
		}

		// Figure out the contents to be put into the Transform property:
		// the Routines are first, the Transforms are second, and the two are separated
		// by a backslash.
		if (DotNetToJavaStringHelper.isNullOrEmpty(strRoutines) == false
				|| DotNetToJavaStringHelper.isNullOrEmpty(strTransforms) == false) {
			// Routines R1 and R2 with transform T1 give "R1;R2\T1". Only routines give "R1;R2".
			// Only T1 gives "\T1", with an empty routine part before the backslash.
			strTransRoutProp = strRoutines;
			if (!(DotNetToJavaStringHelper.isNullOrEmpty(strTransforms))) {
				strTransRoutProp += "\\" + strTransforms;
			}
		}

		// If the StageVars collection was passed in, add each of its items
		// to the StageVars property (delimited). Do the same for the LoopVars.

		if (cStagesUsed.argValue != null) {
			strSep = "";
			for (String vItemInColl : cStagesUsed.argValue.keySet()) {
				strStageVars += strSep + String.valueOf(vItemInColl);
				strSep = ";";
			}
		}

		if (cLoopsUsed.argValue != null) {
			strSep = "";
			for (String vItemInColl : cLoopsUsed.argValue.keySet()) {
				strLoopVars += strSep + String.valueOf(vItemInColl);
				strSep = ";";
			}
		}

		// Set up Stage Variable/Loop Variable String.
		if (DotNetToJavaStringHelper.isNullOrEmpty(strStageVars) == false
				|| DotNetToJavaStringHelper.isNullOrEmpty(strLoopVars) == false) {
			// Stage variable S1 with loop variable L1 gives "S1\L1". Loop variable L1 alone gives
			// "\L1". With neither, the property text stays "".
			strStageLoopProp = strStageVars;
			if (!(DotNetToJavaStringHelper.isNullOrEmpty(strLoopVars))) {
				strStageLoopProp += "\\" + strLoopVars;
			}
		}

		// Write out the expressions to our properties.

		strStoredVal = mProps.GetProperty((short) SourcePropNo).getString();
		// A write happens only when the new text differs from the stored text, so re-storing an
		// unchanged expression returns false and does not mark the column dirty.
		if (SourceExpr.equals(strStoredVal) == false) {
			mProps.SetProperty((short) SourcePropNo, SourceExpr);
			stored = true;
		}

		strStoredVal = mProps.GetProperty((short) ParsedPropNo).getString();
		if (ParsedExpr.equals(strStoredVal) == false) {
			mProps.SetProperty((short) ParsedPropNo, ParsedExpr);
			stored = true;
		}

		// The column list is treated differently from the Transform and StageVars slots: a stored
		// "A;B" survives an expression that uses no input columns, whereas an empty Transform text
		// does overwrite a stored one.
		strStoredVal = mProps.GetProperty((short) ColumnsPropNo).getString();
		// Keep the existing column list if this derivation uses no columns.
		if (strInputCols.equals(strStoredVal) == false && strInputCols.isEmpty() == false) {
			mProps.SetProperty((short) ColumnsPropNo, strInputCols);
			stored = true;
		}

		strStoredVal = mProps.GetProperty((short) TransformsPropNo).getString();
		// The comparison is made on the stored value, so the property list must return a non-null
		// string for this slot.
		if (strStoredVal.equals(strTransRoutProp) == false) {
			mProps.SetProperty((short) TransformsPropNo, strTransRoutProp);
			stored = true;
		}

		// LoopVars/StageVars only matter if SourcePropNo = 10.
		if (SourcePropNo == 10) {
			// Slot 39 is StageVars; for key expressions it is left untouched.
			strStoredVal = mProps.GetProperty((short) 39).getString();
			if (strStoredVal.equals(strStageLoopProp) == false) {
				mProps.SetProperty((short) 39, strStageLoopProp);
				stored = true;
			}
		}

		// The dirty flag is only ever raised here, never cleared, so an earlier dirty state
		// survives a call that changes nothing.
		if (stored) {
			setDirty(true);
		}

		return stored;

	}

	/**
	 * Public entry point that delegates to the IESEditableObject_ form; the other generic methods
	 * below follow the same pattern.
	 */
	public final Object GetProperty(Object propKey) {
		return IESEditableObject_GetProperty(propKey);
	}

	// IESEditableObject
	public final Object IESEditableObject_GetProperty(Object propKey) {

		// The key is resolved to a slot number first, so a name and its number return the same
		// property.
		return mProps.getProperty(getPropertyNumber(propKey));
	}

	public final boolean SetProperty(Object propKey, Object newValue) {
		return IESEditableObject_SetProperty(propKey, newValue);
	}

	public final boolean IESEditableObject_SetProperty(Object propKey, Object newValue) {

		// Numbers are converted to short, so a key above the short range wraps before the lookup.
		short propNumber = getPropertyNumber(propKey);
		// Boolean values take the boolean overload and any Number takes the int overload.
		// Everything else is cast to String, so a value of another type throws ClassCastException,
		// while null reaches the String overload.
		if (newValue instanceof Boolean) {
			return mProps.setProperty(propNumber, ((Boolean) newValue).booleanValue());
		} else if (newValue instanceof Number) {
			// intValue truncates fractions and wraps large values, so 2.7 is stored as 2.
			return mProps.setProperty(propNumber, ((Number) newValue).intValue());
		}
		return mProps.setProperty(propNumber, (String) newValue);
	}

	public final void GetPropertyInfo(Object propKey, RefObject<String> propName, RefObject<Object> PropValue,
			RefObject<Short> propType, RefObject<String> propOLEType, RefObject<String> propDescription) {
		IESEditableObject_GetPropertyInfo(propKey, propName, PropValue, propType, propOLEType, propDescription);
	}

	public final void IESEditableObject_GetPropertyInfo(Object propKey, RefObject<String> propName,
			RefObject<Object> PropValue, RefObject<Short> propType, RefObject<String> propOLEType,
			RefObject<String> propDescription) {

		short propNumber = getPropertyNumber(propKey);
		// The property list returns a CProperty through its own reference, which is then copied
		// into the caller's Object reference, because a RefObject<CProperty> cannot be passed
		// where a RefObject<Object> is expected.
		RefObject<CProperty> propValueRef = new RefObject<CProperty>(null);
		mProps.getPropertyInfo(propNumber, propName, propValueRef, propType, propOLEType, propDescription);
		PropValue.argValue = propValueRef.argValue;
	}

	/**
	 * Maps a property key, a name or a number, to its slot in the property list.
	 */
	private short getPropertyNumber(Object propKey) {
		// Any key that is neither a String nor a Number throws ClassCastException, and a null key
		// throws NullPointerException at the unboxing.
		return propKey instanceof String ? mProps.GetPropertyNumber((String) propKey) : mProps.GetPropertyNumber(((Number) propKey).shortValue());
	}

	/**
	 * Same count as getCount, exposed under the IESEditableObject naming.
	 */
	public final int Count() {
		return IESEditableObject_Count();
	}

	public final int IESEditableObject_Count() {

		return mProps.Count();
	}
}
