/*
 * Converts column, stage-variable and job-parameter metadata into APTFieldDef field definitions
 * and reports their type codes, type names and attribute text. Each From* method replaces one
 * current definition, and the ToField* methods read it, so their results always reflect the latest
 * From* call and are empty or zero before any. SetDefaultNLSMapName must run before a From* call
 * for the new definition to pick up NLS, since the flag is copied when the definition is created.
 * For a column list, loadDSColumns builds definitions in order and links each to its enclosing
 * subrecord by level number, while loadDSColumn sets the subrecord and end-of-group flags from the
 * current and next levels.
 */
package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;

public class APTSchemaHandler
	{		
		private boolean mSchemaIsFixedWidth;
		private short mSchemaColSpace;
		private String mSchemaDelim;
		private String mSchemaQuote;
		private String mSchemaNullStr;
		private String mSchemaPadChar;
		private String mSchemaProps;
		private String mSchemaExtraProps;
		private String mSchemaNLSMapName;
		private short mSchemaNLSBytesPerChar;
		private boolean mSchemaColumnMapping;
		private boolean mNLSEnabled;
		private boolean mbUseKeyExpr;
		private boolean mFromTableDefn;
		
		private boolean mFromCFFStage;
		
		/**
		 * Definitions for a column list, in load order; entries may point to earlier entries as
		 * their parent subrecord.
		 */
		private ArrayList<APTFieldDef> mFieldDefs;
		private APTFieldDef mSoloFieldDef;
		private boolean mColumnsHasVarChar;
		private boolean mOrderColumns;
		
		// just setup all schema defaults
		public APTSchemaHandler()
		{
			clearSchemaDef();
			// The type table is set up here because ToFieldDSType looks up entries in it by the
			// definition's type index.
			APTGlobals.initTypeInfoArr();
			mFromTableDefn = false;
			mFromCFFStage = false;
			mColumnsHasVarChar = false;
		}
		
		/**
		 * Resets only the schema-level format settings; field definitions, the NLS flag and the
		 * varchar flag keep their values.
		 */
		private void clearSchemaDef()
		{
			mSchemaIsFixedWidth = false;
			mSchemaColSpace = 0;
			mSchemaDelim = "";
			mSchemaQuote = "";
			mSchemaNullStr = "";
			mSchemaPadChar = "";
			mSchemaProps = "";
			mSchemaNLSMapName = "";
			mSchemaNLSBytesPerChar = 0;
			mSchemaColumnMapping = false;
			mSchemaExtraProps = "";
			mbUseKeyExpr = false;
		}
		
		
		public final boolean getOrderColumns()
		{
			return mOrderColumns;
		}
		public final void setOrderColumns(boolean Value)
		{
			mOrderColumns = Value;
		}
		
		
		public final void SetDefaultNLSMapName(String sMapName)
		{
			// only default the map name if it has not been set yet
			if (mSchemaNLSMapName == null || mSchemaNLSMapName.isEmpty())
			{
				mSchemaNLSMapName = sMapName;
			}
			// NLS is switched on even when an existing map name is kept, and no method here turns
			// it off again.
			mNLSEnabled = true;
		}
		
		public final boolean FromColumn(COutputColumn oColumn)
		{
			// A lone column is treated as having no following column (next level 0), so a column
			// with a positive level is marked last in its record and, since its level differs from
			// the first level of 0, last in its subrecord too.
			return FromColumn(oColumn, Integer.valueOf(0));
		}
		
		public final boolean FromColumn(COutputColumn oColumn, Integer nNextLevelNo)
		{
			mSoloFieldDef = new APTFieldDef();
			mSoloFieldDef.setNLSEnabled(NLSEnabled());
			RefObject<APTFieldDef> soloFieldDefRef = new RefObject<APTFieldDef>(mSoloFieldDef);
			loadDSColumn(oColumn, soloFieldDefRef, nNextLevelNo);
			// loadDSColumn fills the definition through the holder, and the holder's final value
			// is read back into the field.
			mSoloFieldDef = soloFieldDefRef.argValue;
			return true;
		}
		
		public final boolean FromEditableObject(CStageVar oEdObj)
		{
				mSoloFieldDef = new APTFieldDef();
				mSoloFieldDef.setNLSEnabled(NLSEnabled());
				// A null stage variable leaves a nameless definition with only the NLS flag set;
				// true is returned either way.
				if (oEdObj != null)
				{
					mSoloFieldDef.setName(oEdObj.getName());
					mSoloFieldDef.setTypeIndex(oEdObj.getSqlType());
					mSoloFieldDef.setPrecision(oEdObj.getPrecision());
					mSoloFieldDef.setColScale(oEdObj.getColScale());
					// Any nonzero extended precision counts as an extended type.
					mSoloFieldDef.setHasExtendedType(oEdObj.getExtendedPrecision() != 0);
					mSoloFieldDef.setExtraProps(extractExtraSchema(oEdObj.getDescription()));
				}
			return true;
		}
		
		public final boolean FromJobParam(CJobParam oJobParam)
		{
				mSoloFieldDef = new APTFieldDef();
			if (mSoloFieldDef != null)
			{
				mSoloFieldDef.setNLSEnabled(NLSEnabled());
				// With no parameter, the definition falls back to the string type: code -9 when
				// NLS is on, VARCHAR otherwise.
				if (oJobParam == null)
				{
					if (NLSEnabled())
					{
						mSoloFieldDef.setTypeIndex(-9); // NVARCHAR
					}
					else
					{
						mSoloFieldDef.setTypeIndex(java.sql.Types.VARCHAR);
					}
				}
				else
				{
					mSoloFieldDef.setName(oJobParam.getName());
					// need to map the job param type to a column type here
					if (oJobParam.getParamType() == 2)
					{
						mSoloFieldDef.setTypeIndex(java.sql.Types.BIGINT); // BIGINT
					}
					else if (oJobParam.getParamType() == 3)
					{
						mSoloFieldDef.setTypeIndex(java.sql.Types.FLOAT); // FLOAT
					}
					else if (oJobParam.getParamType() == 8)
					{
						mSoloFieldDef.setTypeIndex(3);
					}
					else if (oJobParam.getParamType() == 11)
					{
						mSoloFieldDef.setTypeIndex(5);
					}
					else if (NLSEnabled())
					{
						mSoloFieldDef.setTypeIndex(-9); //default to NVARCHAR for unidentified types
					}
					else
					{
						mSoloFieldDef.setTypeIndex(java.sql.Types.VARCHAR); // VARCHAR
					}						//all other types - use string type
					
					mSoloFieldDef.setHasExtendedType(false);
					mSoloFieldDef.setExtraProps("");
				}
			}
			return true;
		}
		public final int ToFieldDSTypeNum()
		{
			int typeNum = 0;
			if (mSoloFieldDef == null)
			{
				typeNum = 0;
			}
			else
			{
				typeNum = mSoloFieldDef.getTypeIndex();
			}
			return typeNum;
		}
		
		public final String ToFieldDSType()
		{
			String typeName = null;
			if (mSoloFieldDef == null)
			{
				typeName = "";
			}
			else
			{
				// The type index is narrowed to short for the table lookup, and the matching
				// entry's DSTypeName is returned.
				typeName = APTGlobals.getAPTTypeInfo((short)((mSoloFieldDef.getTypeIndex()))).DSTypeName;
			}
			return typeName;
		}
		
		public final String ToFieldType()
		{
			String typeText = null;
			if (mSoloFieldDef == null)
			{
				typeText = "";
			}
			else
			{
				// ToFieldType and ToFieldAttrs differ only in the flag passed to ToTypeText: false
				// here, true for the attribute text.
				typeText = mSoloFieldDef.ToTypeText(Boolean.valueOf(false));
			}
			return typeText;
		}
		
		public final String ToFieldAttrs()
		{
			String attrText = null;
			if (mSoloFieldDef == null)
			{
				attrText = "";
			}
			else
			{
				attrText = mSoloFieldDef.ToTypeText(Boolean.valueOf(true));
			}
			return attrText;
		}
		public final boolean NLSEnabled()
		{
			return mNLSEnabled;
		}
		
	
		private APTFieldDef addFieldDef(String sName)
		{
			APTFieldDef oNewFieldDef = new APTFieldDef();
			oNewFieldDef.setName(sName);
			mFieldDefs.add(oNewFieldDef);
			return oNewFieldDef;
		}
		
		private void loadDSColumns(RefObject<ArrayList<COutputColumn>> oCol, RefObject<Boolean> bDerivations, RefObject<Boolean> bIgnoreEmptyDrvCols)
		{
			loadDSColumns(oCol, bDerivations, bIgnoreEmptyDrvCols, false);
		}

		private void loadDSColumns(RefObject<ArrayList<COutputColumn>> oCol, RefObject<Boolean> bDerivations, RefObject<Boolean> bIgnoreEmptyDrvCols, boolean bAdjustLevelNum)
		{
			int nNumCols = 0;
			int n = 0;
			COutputColumn oColumn = null;
			COutputColumn oNextColumn = null;
			COutputColumn oFirstColumn = null;
			int nNextLevelNo = 0;
			int nFirstLevelNo = 0;
			APTFieldDef oParentDef = null;
			APTFieldDef oFieldDef = null;
			APTFieldDef oSourceFieldDef = null;
			boolean bIncludeCol = false;
			String sProps = null;
			
			// A null or empty list returns at once without adding any definitions.
			if (oCol.argValue == null)
			{
				return;
			}
			nNumCols = oCol.argValue.size();
			if (nNumCols == 0)
			{
				return;
			}
			oParentDef = null;
			
			oFirstColumn = null;
			nFirstLevelNo = 0;
			if (nNumCols >= 1)
			{
				// The first column's level counts as the top level: fields at that level get no
				// parent, and loadDSColumn uses it to tell a record's final top-level field from
				// one that closes a subrecord.
				oFirstColumn = oCol.argValue.get(0);
				nFirstLevelNo = oFirstColumn.getLevelNo();
			}
			
			int nLevel = 0;
			boolean bEndLoop = false;
			// n is 1-based; list access is 0-based
			for (n = 1; n <= nNumCols; n++)
			{
				oColumn = oCol.argValue.get(n - 1);
				// The last column sees a next level of 0, which loadDSColumn treats as the end of
				// the record.
				if (n < nNumCols)
				{
					oNextColumn = oCol.argValue.get(n);
					nNextLevelNo = oNextColumn.getLevelNo();
				}
				else
				{
					nNextLevelNo = 0;
				}
				// When both flags are set, columns whose derivation is an empty string are skipped
				// and get no definition.
				if (bIgnoreEmptyDrvCols.argValue && bDerivations.argValue)
				{
					bIncludeCol = !oColumn.getDerivation().equals("");
				}
				else
				{
					bIncludeCol = true;
				}
				if (bIncludeCol)
				{
					oFieldDef = addFieldDef(oColumn.getName());
					RefObject<APTFieldDef> fieldDefRef = new RefObject<APTFieldDef>(oFieldDef);
					loadDSColumn(oColumn, fieldDefRef, Integer.valueOf(nNextLevelNo), Integer.valueOf(nFirstLevelNo));
					oFieldDef = fieldDefRef.argValue;
					
					// handle subrecord and vector nesting
					oFieldDef.setParentDef(null);
					if (oFieldDef.getLevelNo() != nFirstLevelNo)
					{
						oFieldDef.setParentDef(oParentDef);
						// A field that closes a subrecord pops the parent once, then climbs while
						// parents sit at or below the next column's level. Example: levels
						// 1,2,3,4,2 — after the level-4 field the pop moves from the level-3 group
						// to the level-2 group, the loop climbs once more to the level-1 group,
						// and that group becomes parent of the following level-2 field.
						if (oFieldDef.getLastInSubRec())
						{
							if (oParentDef != null)
							{
								oParentDef = oParentDef.getParentDef();
								if (nNextLevelNo != 0)
								{
									nLevel = nNextLevelNo;
									// With levels shifted by 2, the next level is shifted too, so
									// it is compared with parents whose levels were already
									// shifted when they were loaded.
									if (bAdjustLevelNum)
									{
										nLevel += 2;
									}
									while (oParentDef != null && oParentDef.getLevelNo() >= nLevel)
									{
										oParentDef = oParentDef.getParentDef();
									}
								}
							}
						}
					}
					if (oFieldDef.getIsSubrec())
					{
						oParentDef = oFieldDef;
					}
					// END handle subrecord and vector nesting
					
					if (bDerivations.argValue)
					{
						oFieldDef.setDerivation(oColumn.getDerivation());
					}
					if (bAdjustLevelNum)
					{
						oFieldDef.setLevelNo(oFieldDef.getLevelNo() + 2);
					}
					bEndLoop = false;
					// Climbs the parent chain while the field is not deeper than its parent, so a
					// field ends up under the nearest shallower group. The name comparison stops
					// the loop at once when the field was itself just made the parent, which would
					// otherwise satisfy the level test against itself.
					while (oParentDef != null && ! bEndLoop)
					{
						if (oFieldDef.getName().equals(oParentDef.getName()))
						{
							bEndLoop = true;
						}
						else
						{
							if (oFieldDef.getLevelNo() <= oParentDef.getLevelNo())
							{
								oParentDef = oParentDef.getParentDef();
								oFieldDef.setParentDef(oParentDef);
							}
							else
							{
								bEndLoop = true;
							}
						}
					}
				} //if bincludecol
			} //for n
			
		}
		
		private void loadDSColumn(COutputColumn oColumn, RefObject<APTFieldDef> oFieldDef, Integer nNextLevelNo)
		{
			loadDSColumn(oColumn, oFieldDef, nNextLevelNo, Integer.valueOf(0));
		}
		
		private void loadDSColumn(COutputColumn oColumn, RefObject<APTFieldDef> oFieldDef, Integer nNextLevelNo, Integer nFirstLevelNo)
		{
			int nCurLevelNo = 0;
			APTFieldDef oTempField = null;
			
			oFieldDef.argValue.setName(oColumn.getName());
			oFieldDef.argValue.setTypeIndex(oColumn.getSqlType());
			
			// The varchar flag is sticky: once any loaded column has type VARCHAR, -10 or -9,
			// later columns are not checked, and clearSchemaDef does not reset it.
			if (! mColumnsHasVarChar)
			{
				if (oFieldDef.argValue.getTypeIndex() == java.sql.Types.VARCHAR || oFieldDef.argValue.getTypeIndex() == -10 || oFieldDef.argValue.getTypeIndex() == -9)
				{
					mColumnsHasVarChar = true;
				}
			}
			
			oFieldDef.argValue.setHasExtendedType(oColumn.getExtendedPrecision() != 0);
			oFieldDef.argValue.setNLSColMap(oColumn.getColMap());
			oFieldDef.argValue.setPrecision(oColumn.getPrecision());
			oFieldDef.argValue.setColScale(oColumn.getColScale());
			oFieldDef.argValue.setNullable(oColumn.getNullable() == 1);
			oFieldDef.argValue.setFieldProps(oColumn.getAPTFieldProp());
			oFieldDef.argValue.setDisplaySize(oColumn.getDisplaySize());
			oFieldDef.argValue.setFillerString(oColumn.getFillerParents());
			oFieldDef.argValue.setSignOption(oColumn.getSignOption());
			oFieldDef.argValue.setNativeType((oColumn.getNativeType()).toUpperCase());
			oFieldDef.argValue.setDateMask(oColumn.getDateMask());
			
			if ((oColumn.getOLEType() == "COutputColumn"))
			{
				oFieldDef.argValue.setKeyExpression(oColumn.getKeyExpression());
				oFieldDef.argValue.setkeyType(oColumn.getPKeyExprIsCaseless());
				oFieldDef.argValue.setKeyPosition(oColumn.getKeyPosition());
			}
			
			oFieldDef.argValue.setOccurs(oColumn.getOccurs());
			oFieldDef.argValue.setOccursVarying(oColumn.getOccursVarying() == 1);
			oFieldDef.argValue.setDependField(oColumn.getDependField());
			oFieldDef.argValue.setUsage(oColumn.getUsage());
			// A DISPLAY_NUMERIC native type with no usage is given the usage DISPLAY.
			if (oColumn.getUsage().length() == 0 && oColumn.getNativeType().equals("DISPLAY_NUMERIC"))
			{
				oFieldDef.argValue.setUsage("DISPLAY");
			}
			
			oFieldDef.argValue.setSignIndicator(oColumn.getSignIndicator());
			oFieldDef.argValue.setIsTaggedSubrec(oColumn.getTaggedSubrec() == 1);
			
			nCurLevelNo = oColumn.getLevelNo();
			// A deeper next column makes this field a subrecord, and a shallower one ends a
			// subrecord. A next level of 0 marks the last column of the record, which closes a
			// subrecord only when its level differs from the first column's level.
			if (nCurLevelNo > 0)
			{
				oFieldDef.argValue.setLevelNo(nCurLevelNo);
				if (nNextLevelNo > nCurLevelNo)
				{
					oFieldDef.argValue.setIsSubrec(true);
				}
				if (nNextLevelNo < nCurLevelNo)
				{
					if (nNextLevelNo == 0)
					{
						oFieldDef.argValue.setLastInRec(true);
						if (nCurLevelNo == nFirstLevelNo)
						{
							oFieldDef.argValue.setLastInSubRec(false);
						}
						else
						{
							oFieldDef.argValue.setLastInSubRec(true);
						}
					}
					else
					{
						oFieldDef.argValue.setLastInSubRec(true);
					}
				}
			}
			else
			{
				// Without a level number, any positive next level marks the field as a subrecord.
				if (nNextLevelNo > 0)
				{
					oFieldDef.argValue.setIsSubrec(true);
				}
			}
			oFieldDef.argValue.setExtraProps(extractExtraSchema(oColumn.getDescription()));
		}
		
		/**
		 * Scans the CRLF-separated lines for the first one that begins with schema{ in any letter
		 * case. It returns the trimmed text between that prefix and the last } in what FirstField
		 * yields for that line; an empty description or no match gives an empty string.
		 */
		private String extractExtraSchema(String sText)
		{
			// gets schema{} properties out of description fields
			String sAns = null;
			String sLine = null;
			int nStartPos = 0;
			int nEndPos = 0;
			
			sAns = "";
			
			if (sText.isEmpty())
			{
				return sAns;
			}
			// nStartPos is a 1-based position: it starts at -1 so that the first += 2 gives 1, the
			// start of the text.
			nStartPos = - ("\r\n".length()) + 1;
			do
			{
				nStartPos += "\r\n".length();
				sLine = sText.substring(nStartPos - 1);
				if (sLine.length() >= "schema{".length() && (sLine.substring(0, 0 + "schema{".length())).toLowerCase().equals("schema{"))
				{
					nEndPos = DsSubroutines.FirstField(sLine, "\r\n").lastIndexOf("}") + 1;
					 // A line without a closing brace is passed over and scanning continues.
					 if (nEndPos > 0)
					 {
						 sAns = sLine.substring("schema{".length(), nEndPos - 1);
						 break;
					 }
				}
				// Example: for "ab\r\nschema{x}" the CRLF is at index 2, so nStartPos becomes 3,
				// the next pass adds 2 to get 5, and substring(4) starts at schema{. When no
				// further CRLF exists, indexOf returns -1, nStartPos becomes 0 and the loop ends.
				nStartPos = sText.indexOf("\r\n", nStartPos - 1) + 1;
			}
			while ((nStartPos > 0));
			
			return sAns.trim();
		}
		
		public final boolean IsColumnsHasVarChar()
		{
			return mColumnsHasVarChar;
		}
	} //class APTSchemaHandler
