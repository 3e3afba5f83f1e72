/*
 * Builds OSH script text for a lookup stage, written as a single lookup operator, from the stage's
 * links and their column metadata. The constructor sorts the links into primary, reference and
 * output links and caches the output columns in parallel lists that the later steps search by
 * source ID or name. The input-pin call writes the operator header, key, duplicate, transfer and
 * not-found options and the input bindings; the output call writes a modify adapter for changed
 * columns, the kept column list, and a reject binding or the closing semicolon. All text is
 * appended to one StringHandler, which is cleared once at construction. populateKeyMatch fills the
 * list of key columns that the reference transfer adapter reads, so it runs before that adapter or
 * is run by it.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSDerivation;
import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSInputPin;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DSPXLookup {

	/**
	 * Collects the OSH text; every process call appends to it and returns its text.
	 */
	private StringHandler strHandler = null;

	/**
	 * The stage being written; its name is used in ident options, binding names and to tell output
	 * links from primary links.
	 */
	private DSStage _dstage ;
	/**
	 * The link currently being processed; ProcessLookupStageOutputProperties switches on its link
	 * type.
	 */
	private DSLink dsLink_; 
	/**
	 * Every link of the stage, sorted by init and passed on to the stage's reject and input link
	 * lookups.
	 */
	private List<DSLink> dsLinks_;
	private DSLink primaryLink;
	/**
	 * Filled in init from links of type REFERENCE; the lookup operator is only generated when it
	 * holds at most one link.
	 */
	private ArrayList<DSLink> referenceLinks = new ArrayList<DSLink>();
	private DSLink outputLink;
	/**
	 * The output* lists are parallel: index i of each describes the same output column, and all
	 * eight are appended together in populateOutputColumnInfo.
	 */
	private ArrayList<String> outputColName = new ArrayList<String>();
	private ArrayList<String> outputSrcColID = new ArrayList<String>();
	private ArrayList<String> outputColTypeCode = new ArrayList<String>();
	private ArrayList<String> outputODBCTypeCode = new ArrayList<String>();
	private ArrayList<String> outputColMaxLen = new ArrayList<String>();;
	private ArrayList<String> outputColMinLen = new ArrayList<String>();
	private ArrayList<String> outputColFractionDigit=new  ArrayList<String>();
	private ArrayList<String> outputColIsNullable=new  ArrayList<String>();
	/**
	 * Names of reference columns that carry a lookup derivation, that is, key columns; the
	 * reference transfer adapter reads it so that key columns are never put in the excludes list.
	 */
	private ArrayList<String> columnFromRefLinkUsedInLookupKeyMatchOption=new  ArrayList<String>();
	
	private static final String ALLOW_DUP="allow_dups";
	private static final String PARAMETERVAL_USAGE_IN="IN";
	private static final String LOOKUP_IF_NOT_FOUND_DEFAULT="fail";
	private static final String TRANSFER_EXCLUDES="transfer* excludes";
	private static final String TRANSFER_RENAMES="transfer* renames";
	private static final String INPUTDATA_EXCLUDES="inputData excludes";
	private static final String INPUTDATA_RENAMES="inputData renames";
	private static final String AS="as";

	private static final String XMETA_TYPE_CODE_STRING="STRING";
	private static final String XMETA_TYPE_CODE_WCHAR="WCHAR";
	private static final String XMETA_TYPE_CODE_WVARCHAR="WVARCHAR";
	private static final String XMETA_TYPE_CODE_WLONGVARCHAR="WLONGVARCHAR";
	private static final String XMETA_TYPE_CODE_DECIMAL="DECIMAL";
	private static final String XMETA_TYPE_CODE_BINARY="BINARY";
	private static final String XMETA_TYPE_CODE_DATETIME="DATETIME";
	private static final String XMETA_TYPE_CODE_BOOLEAN="BOOLEAN";
	
	private static final String OSH_TYPE_USTRING="USTRING";
	private static final String OSH_TYPE_DATETIME="TIMESTAMP";
	private static final String OSH_TYPE_BINARY="RAW";
	private static final String OSH_TYPE_BOOLEAN="UINT16";

	private static final String OSH_NOT_NULLABLE="not_nullable";
	private static final String OSH_NULLABLE="nullable";

	/**
	 * Value of DSInputPin.getLinkType that marks a reference input pin in
	 * populateLookupFailureAction.
	 */
	private static final String REFERENCE_INPUT_PIN_LINK_TYPE="2";
	
	/**
	 * Two spaces, used as the indent for view, modify and output column lines.
	 */
	private static final String SPACE="  " ;


	/**
	 * init runs last, after the stage and link list are set, because it reads both to sort the
	 * links.
	 */
	public DSPXLookup(DSStage dstage, DSLink dsLink, List<DSLink> dsLinks){
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		this.dsLink_ = dsLink;
		this.dsLinks_ = dsLinks;
		this._dstage = dstage;
		init();
	}
	
	/**
	 * method ProcessLookupStageInputProperties will get the properties from input pin of Lookup stage. 
	 * 
	 * @param inputPinNum
	 * @return String 
	 */
	public String ProcessLookupStageInputProperties(int inputPinNum) {
		if (!isLookupOperator()) {
			// The stage is only written as a lookup operator when all
			// of the following conditions are met:
			// 1. No more than 1 reference link
			// 2. No range defined in any reference link
			// 3. No filter defined in any reference link
			// Otherwise nothing is generated here.
			return "";
		}

		// Pin 0 writes the whole operator header and options once; any other pin number is handled
		// as the single reference link.
		if (inputPinNum == 0) { // Primary link
			strHandler.AppendOshString("\n#################################################################\n");
			strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
			strHandler.AppendOshString("\n## Operator\n");
			strHandler.AppendOshString("lookup\n");
			strHandler.AppendOshString("## Operator options\n");
			strHandler.AppendOshString("-table\n");
			// populateKeyMatch must run before populateTransferAdapterForReferenceLink, because it
			// fills the key column list that the adapter uses to leave key columns out of its
			// excludes.
			strHandler.AppendOshString(populateKeyMatch());
			strHandler.AppendOshString(populateAllowDups());
			strHandler.AppendOshString(populateTransferAdapterForReferenceLink());
			strHandler.AppendOshString(populateLookupFailureAction());
			strHandler.AppendOshString("## General options\n");
			strHandler.AppendOshString("[ident('" + _dstage.getName() + "'); jobmon_ident('" + _dstage.getName() + "')]\n");
			strHandler.AppendOshString("## Inputs\n");
			// Example: primary link "In" from stage "Src" with no renames or excludes gives "0< []
			// 'Src:In.v'".
			strHandler.AppendOshString(String.valueOf(inputPinNum) + "< ["
					+ populateTransferForPrimaryLink()
					+ "] '"
					+ primaryLink.getStageName()
					+ ":" + primaryLink.getName() + ".v'\n");
		} else { // Reference link.
			// Reaching here requires isLookupOperator to be true, so referenceLinks holds at most
			// one link; get(0) also needs that one link to be present.
			strHandler.AppendOshString(String.valueOf(inputPinNum) + "< ["
					+ populateLookupOptionKeyView()
					+ "] '"
					+ referenceLinks.get(0).getStageName() + ":"
					+ referenceLinks.get(0).getName() + ".v'\n");
		}

		// Returns the handler's text after this call's appends.
		return strHandler.getOshString().toString();
	}
	
	/**
	 * ProcessLookupStageOutputProperties 	get the properties from output pin of Lookup stage.
	 * 
	 * @return String
	 */
	public String ProcessLookupStageOutputProperties() {
		// The link type names the role of dsLink_: a PRIMARY output link gets the full outputs
		// section, and a REJECT link only gets a schema.
		if (dsLink_.getLinkType().equals("PRIMARY")) {
			strHandler.AppendOshString("## Outputs\n");
			strHandler.AppendOshString("0> [modify (\n");
			strHandler.AppendOshString(populateColumnsWithSchemaChange());
			strHandler.AppendOshString("keep\n");
			populateLookupOutputColumns();
			strHandler.AppendOshString(")] '" + _dstage.getName() + ":"
					+ dsLink_.getName() + ".v'\n");
			// Without reject links the operator statement is closed with ";"; otherwise the reject
			// binding writes the closing ";".
			if (_dstage.getRejectLinks(dsLinks_).size() == 0) {
				strHandler.AppendOshString(";\n");
			} else {
				strHandler.AppendOshString(ProcessLookupStageRejectProperties(_dstage
						.getRejectLinks(dsLinks_)));
			}
		} else if (dsLink_.getLinkType().equals("REJECT")) {
			// A reject link with no column list borrows the columns of the stage's first input
			// link, so later code reading this link's schema finds one; no OSH text is added here.
			List<DSFlowVariable> dsLinkSchema = dsLink_.getDSFlowVariable();
			if (dsLinkSchema == null) {
				dsLinkSchema = _dstage.getInputLinks(dsLinks_).get(0).getDSFlowVariable();
				dsLink_.setDSFlowVariable(dsLinkSchema);
			}
		}

		return strHandler.getOshString().toString();
	}

	/**
	 * method ProcessLookupStageRejectProperties will get the properties from reject pins of Lookup stage.
	 * 
	 * @param rejectLinks
	 * @return String
	 */
	public String ProcessLookupStageRejectProperties(
			List<DSLink> rejectLinks) {
		// Only the first reject link is bound, as output port 1, and its line also ends the
		// statement, e.g. "1> [] 'Stage:Rej.v'\n;\n".
		String oshStr = "";

		// Only the first reject link is used
		DSLink LookupRejectLink = rejectLinks.get(0);
		oshStr += "1> [] '" + _dstage.getName() + ":"
				+ LookupRejectLink.getName() + ".v'\n;\n";
		return oshStr;
	}
	
	/**
	 * method init() sorts the links into reference, output and primary links.
	 * 
	 */
	private void init(){
		// Each link lands in exactly one role: REFERENCE type goes to referenceLinks, a link whose
		// stage name equals this stage's name is taken as the output, and any other link is the
		// primary. If several links match a role, the last one wins for outputLink and
		// primaryLink.
		for (int i = 0; i < dsLinks_.size(); i++) {
			DSLink mDSLink = dsLinks_.get(i);
			if (mDSLink.getLinkType().equals("REFERENCE")) {
				referenceLinks.add(mDSLink);
			} else {
				String stageInfo = mDSLink.getStageName();
				// Each link that matches here appends its columns to the output* lists.
				if (stageInfo.equals(_dstage.getName())) {
					outputLink = mDSLink;
					populateOutputColumnInfo();
				} else {
					primaryLink = mDSLink;
				}
			}
		}

	}

	/**
	 * method populateOutputColumnInfo() 
	 *
	 */
	private void populateOutputColumnInfo() {
		// A null column list leaves the output lists empty, so later searches by ID or name find
		// nothing.
		List<DSFlowVariable> dsFlowVariables = outputLink.getDSFlowVariable();

		if (dsFlowVariables != null) {
			for (int i = 0; i < dsFlowVariables.size(); i++) {
				DSFlowVariable dsFlowVariable = dsFlowVariables.get(i);
				outputColName.add(dsFlowVariable.getName());
				outputSrcColID.add(dsFlowVariable.getSourceColumnID());
				outputColTypeCode.add(dsFlowVariable.getTypeCode());
				outputODBCTypeCode.add(dsFlowVariable.getODBCType());
				outputColMaxLen.add(dsFlowVariable.getMaximumLength());
				outputColMinLen.add(dsFlowVariable.getMinimumLength());
				outputColFractionDigit.add(dsFlowVariable.getFractionDigits());
				outputColIsNullable.add(dsFlowVariable.getIsNullable());
			}
		}
	}

	/**
	 * method isLookupOperator()
	 * 
	 * @return boolean
	 */
	private boolean isLookupOperator() {
		// Example: one reference link, no column whose first lookup derivation is "Range(...)",
		// and no filter constraint on the reference link gives true; two reference links give
		// false at once.
		boolean isLookupOperator = true;

		if (referenceLinks.size() > 1) {
			isLookupOperator = false;
		} else {
			// a column from the primary link used as lookup range
			// rules out the lookup operator
			if (ifColumnUsedInRange(primaryLink.getDSFlowVariable())) {
				isLookupOperator = false;
			} else {
				for (int i = 0; i < referenceLinks.size(); i++) {
					// a range or a filter on a reference link
					// also rules out the lookup operator
					if (ifColumnUsedInRange(referenceLinks.get(i)
							.getDSFlowVariable())) {
						isLookupOperator = false;
						break;
					} else {
						if (referenceLinks.get(i).getHasFilterConstraint()) {
							isLookupOperator = false;
							break;
						}
					}
				}
			}
		}

		return isLookupOperator;
	}

	/**
	 * Returns true on the first column whose first lookup derivation expression has the form
	 * "Range(...)"; an empty list returns false.
	 */
	private boolean ifColumnUsedInRange(List<DSFlowVariable> dsFlowVariables) {
		boolean ifColumnUsedInRange = false;

		for (int i = 0; i < dsFlowVariables.size(); i++) {
			DSFlowVariable dsFlowVariable = dsFlowVariables.get(i);

			List<DSDerivation> dsDerivations = dsFlowVariable
					.getHasLookupDerivation();
			// Only the first lookup derivation of a column is checked; a column with an empty
			// derivation list is skipped.
			if (dsDerivations != null && dsDerivations.size() != 0) {
				String expression = dsDerivations.get(0).getExpression();

				// Both ends are checked, so "Range(a,b)" matches while "Range(a,b) + 1" does not.
				if (expression.startsWith("Range(")&&expression.endsWith(")")) {
					ifColumnUsedInRange = true;
					break;
				}
			}
		}

		return ifColumnUsedInRange;
	}

	/**
	 * method populateKeyMatch()
	 * 
	 * @return String
	 */
	private String populateKeyMatch() {
		// Writes one "-key" option per reference column that has a lookup derivation, naming the
		// primary column it derives from. Example: reference link "Ref", column "CUST_ID" derived
		// from "In.ID", caseless flag "1", and an output column sourced from "Ref.CUST_ID" gives
		// "-key ID\n-ci\n-keep\n".
		String rstStr = "";

		for (int i = 0; i < referenceLinks.size(); i++) {
			DSLink dsLink = referenceLinks.get(i);
			String dsLinkName = dsLink.getName();
			List<DSFlowVariable> dsFlowVariables = dsLink
					.getDSFlowVariable();

			for (int j = 0; j < dsFlowVariables.size(); j++) {
				DSFlowVariable dsFlowVariable = dsFlowVariables.get(j);

				List<DSDerivation> dsDerivations = dsFlowVariable
						.getHasLookupDerivation();
				if (dsDerivations != null && dsDerivations.size() != 0) {
					String referenceColumnName = dsFlowVariable
							.getName();

					// Store the column names from ref link that are used in
					// "Key", but should not be excluded in "transfer*" option
					columnFromRefLinkUsedInLookupKeyMatchOption
							.add(referenceColumnName);

					DSDerivation dsDerivation = dsDerivations.get(0);

					String sourceColumnID = dsDerivation
							.getSourceColumn();
					// Source column IDs are expected as "link.column"; element 1 is the column
					// name.
					String sourceColumnName = sourceColumnID.split("\\.")[1];

					rstStr += "-key " + sourceColumnName + "\n";

					String pKeyIsCaseless = dsFlowVariable
							.getPKeyIsCaseless();
					// Any value other than "0" marks the key as caseless and adds "-ci".
					if (!pKeyIsCaseless.equals("0")) {
						rstStr += "-ci\n";
					}

					// "-keep" is added only when the reference key column itself is also sent to
					// the output.
					if (outputSrcColID.contains(dsLinkName + "."
							+ referenceColumnName)) {
						rstStr += "-keep\n";
					}
				}
			}
		}

		// Makes any non-empty result end with a newline before it is appended to the header.
		if (rstStr.length() > 0 && !rstStr.endsWith("\n")) {
			rstStr += "\n";
		}

		return rstStr;
	}

	/**
	 * method populateAllowDups()
	 * 
	 * @return String
	 */
	private String populateAllowDups() {
		// Adds one "-allow_dups" line for each reference link whose allow_dups parameter has usage
		// "IN" and value expression "allow_dups"; links without that parameter add nothing.
		String rstStr = "";

		for (int i = 0; i < referenceLinks.size(); i++) {
			DSLink dsLink = referenceLinks.get(i);
	
			Map<String,DSParameterVal>	dsParameterValMap = dsLink.getDSParameterVal();
	
			if (dsParameterValMap.containsKey(ALLOW_DUP)) {
				DSParameterVal dsParameterVal = dsParameterValMap.get(ALLOW_DUP);
				if(dsParameterVal.getUsage().equals(PARAMETERVAL_USAGE_IN)&&dsParameterVal.getValueExpression().equals(ALLOW_DUP)){
					rstStr += "-allow_dups"+"\n";
				}
				
			}
		}

		return rstStr;
	}

	/**
	 * method populateTransferAdapterForReferenceLink()
	 * 
	 * @return String
	 */
	private String populateTransferAdapterForReferenceLink() {
		String rstStr = "";
		String renameStr = "";
		String excludeColumnStr = "";

		// Fills the key column list when the header has not already done so; the list is only
		// tested with contains, so entries added by repeated calls do not change the result.
		if (columnFromRefLinkUsedInLookupKeyMatchOption.size() == 0) {
			populateKeyMatch();
		}

		for (int i = 0; i < referenceLinks.size(); i++) {
			DSLink dsLink = referenceLinks.get(i);
			String dsLinkName = dsLink.getName();

			List<DSFlowVariable> dsFlowVariables = dsLink
					.getDSFlowVariable();

			for (int j = 0; j < dsFlowVariables.size(); j++) {
				DSFlowVariable dsFlowVariable = dsFlowVariables.get(j);
				String referenceColumnName = dsFlowVariable
						.getName();

				// Rename case: the output column comes from this reference column but has another
				// name. Example: output "CUST_NAME" with source ID "Ref.NAME" gives "NAME as
				// CUST_NAME".
				if (outputSrcColID.contains(dsLinkName + "."
						+ referenceColumnName)) {
					int index = outputSrcColID.indexOf(dsLinkName + "."
							+ referenceColumnName);
					String outputColumnName = outputColName.get(index);

					if (!outputColumnName.equals(referenceColumnName)) {
						if (renameStr.length() == 0) {
							renameStr += referenceColumnName + " " + AS + " " + outputColumnName;
						} else {
							renameStr += ", " + referenceColumnName + " " + AS
									+ " " + outputColumnName;
						}
					}
				}

				// Exclude case: an output column has this reference column's name but comes from
				// another link's column of the same name, so the reference copy is left out.
				// Example: output "ID" sourced from "In.ID" excludes reference column "ID", unless
				// ID is a key column.
				if (outputColName.contains(referenceColumnName)) {
					int index = outputColName.indexOf(referenceColumnName);
					String sourceColumnID = outputSrcColID.get(index);

					if (!sourceColumnID.equals(dsLinkName + "."
							+ referenceColumnName)) {
						String sourceColumnName = sourceColumnID.split("\\.")[1];

						// Only same-named source columns are excluded; an output column that takes
						// this name from a column with another name leaves the reference column
						// in.
						if (sourceColumnName.equals(referenceColumnName)) {
							if (columnFromRefLinkUsedInLookupKeyMatchOption
									.contains(referenceColumnName)) {
								continue;
							}

							if (excludeColumnStr.length() == 0) {
								excludeColumnStr += referenceColumnName;
							} else {
								excludeColumnStr += ", "
										+ referenceColumnName;
							}
						}
					}
				}
			}
		}

		// Renames and excludes are combined, separated by "; "; the excludes-only form also keeps
		// a leading space inside the quote.
		if (renameStr.length() == 0) {
			if (excludeColumnStr.length() != 0) {
				rstStr += "-transfer_adapter ' " + TRANSFER_EXCLUDES + " "
						+ excludeColumnStr + "'\n";
			}
		} else {
			rstStr += "-transfer_adapter '" + TRANSFER_RENAMES + " " + renameStr;
			if (excludeColumnStr.length() != 0) {
				rstStr += "; " + TRANSFER_EXCLUDES + " " + excludeColumnStr;
			}
			rstStr += "'\n";
		}

		return rstStr;
	}

	/**
	 * method populateLookupFailureAction()
	 * 
	 * @return String
	 */

	private String populateLookupFailureAction() {
		// Only the first input pin with reference link type is read; a missing lookup-fail setting
		// falls back to "fail", giving "-ifNotFound fail\n".
		String rstStr = "";

		List<DSInputPin> dsInputPins = _dstage.getDSInputPin();

		for (int i = 0; i < dsInputPins.size(); i++) {
			DSInputPin dsInputPin = dsInputPins.get(i);
			String linkType = dsInputPin.getLinkType();

			// When no pin has this link type, the result is empty and no -ifNotFound option is
			// written.
			if (linkType.equals(REFERENCE_INPUT_PIN_LINK_TYPE)) { // Reference
																	// Link
																	// Input
																	// Pin
				String lookupFailAction = dsInputPin.getLookupFail();

				if (lookupFailAction == null) {
					lookupFailAction = LOOKUP_IF_NOT_FOUND_DEFAULT;
				}
				rstStr += "-ifNotFound " + lookupFailAction + "\n";
				
				break; // Only one "ifNotFound" option is written
			}
		}
		return rstStr;
	}

	/**
	 * method populateTransferForPrimaryLink()
	 * 
	 * @return String
	 */
	private String populateTransferForPrimaryLink() {
		// Builds the bracketed adapter of the primary input binding with the same rename and
		// exclude rules as the reference adapter, except that no column is spared for being a key.
		// Example: "transfer(inputData renames A as B; inputData excludes C)"; with no renames or
		// excludes it returns "" and the brackets stay empty.
		String rstStr = "";
		String renameStr = "";
		String excludeColumnStr = "";

		String dsLinkName = primaryLink.getName();
		List<DSFlowVariable> dsFlowVariables = primaryLink
				.getDSFlowVariable();

		for (int j = 0; j < dsFlowVariables.size(); j++) {
			DSFlowVariable dsFlowVariable = dsFlowVariables.get(j);
			String primaryColumnName = dsFlowVariable
					.getName();

			// Rename: an output column sourced from "In.A" but named "B" gives "A as B".
			if (outputSrcColID.contains(dsLinkName + "." + primaryColumnName)) {
				int index = outputSrcColID.indexOf(dsLinkName + "."
						+ primaryColumnName);
				String outputColumnName = outputColName.get(index);

				if (!outputColumnName.equals(primaryColumnName)) {
					if (renameStr.length() == 0) {
						renameStr += primaryColumnName + " " + AS + " "
								+ outputColumnName;
					} else {
						renameStr += ", " + primaryColumnName + " " + AS + " "
								+ outputColumnName;
					}
				}
			}

			// Exclude: the first output column named like this primary column that is sourced from
			// a same-named column of another link, such as "Ref.C", drops the primary copy.
			if (outputColName.contains(primaryColumnName)) {
				int index = outputColName.indexOf(primaryColumnName);
				String sourceColumnID = outputSrcColID.get(index);

				if (!sourceColumnID.equals(dsLinkName + "."
						+ primaryColumnName)) {
					String sourceColumnName = sourceColumnID.split("\\.")[1];

					if (sourceColumnName.equals(primaryColumnName)) {
						if (excludeColumnStr.length() == 0) {
							excludeColumnStr += primaryColumnName;
						} else {
							excludeColumnStr += ", " + primaryColumnName;
						}
					}
				}
			}
		}

		if (renameStr.length() == 0) {
			if (excludeColumnStr.length() != 0) {
				rstStr += "transfer( " + INPUTDATA_EXCLUDES + " "
						+ excludeColumnStr + ")";
			}
		} else {
			if (excludeColumnStr.length() == 0) {
				rstStr += "transfer(" + INPUTDATA_RENAMES + " " + renameStr
						+ ")";
			} else {
				rstStr += "transfer(" + INPUTDATA_RENAMES + " " + renameStr
						+ "; " + INPUTDATA_EXCLUDES + " " + excludeColumnStr
						+ ")";
			}

		}

		return rstStr;
	}

	/**
	 * method populateLookupOptionKeyView()	
	 * 
	 * @return String
	 */
	private String populateLookupOptionKeyView() {
		// Maps each reference column that differs in name from the primary column it is matched
		// against. Example: reference "CUST_ID" derived from "In.ID" gives "view (\n
		// ID=CUST_ID;\n)"; if every key has the same name on both sides the result is empty.
		String rstStr = "";
		
		for (int i = 0; i < referenceLinks.size(); i++) {
			List<DSFlowVariable> dsFlowVariables = referenceLinks.get(i)
					.getDSFlowVariable();
			for (int j = 0; j < dsFlowVariables.size(); j++) {
				DSFlowVariable dsFlowVariable = dsFlowVariables.get(j);
				List<DSDerivation> dsDerivations = dsFlowVariable
						.getHasLookupDerivation();
				if (dsDerivations != null && dsDerivations.size() != 0) {

					String referenceColumnName = dsFlowVariable
							.getName();

					DSDerivation dsDerivation = dsDerivations.get(0);

					String sourceColumnID = dsDerivation.getSourceColumn();
					String sourceColumnName = sourceColumnID.split("\\.")[1];

					if (!sourceColumnName.equals(referenceColumnName)) {
						if (rstStr.length() == 0) {
							rstStr += "view (\n" + SPACE + sourceColumnName + "="
									+ referenceColumnName + ";\n";
						} else {
							rstStr += SPACE + sourceColumnName + "=" + referenceColumnName
									+ ";\n";
						}
					}
				}
			}
		}

		// The closing parenthesis is added only when a view was opened.
		if (rstStr.length() > 0) {
			rstStr += ")";
		}

		return rstStr;
	}

	/**
	 * method populateColumnsWithSchemaChange() compares the output columns
	 * with their source columns on the primary and reference links.
	 * 
	 * @return String
	 */
	private String populateColumnsWithSchemaChange() {
		// Writes one modify line for each output column whose nullability, type, length or scale
		// differs from its source column on the primary or a reference link.
		String rstStr = "";
		String colStr = null;

		ArrayList<DSLink> linkList = new ArrayList<DSLink>();
		linkList.add(primaryLink);
		linkList.addAll(referenceLinks);

		// The primary link is visited first, so its changed columns are listed before those of the
		// reference link.
		for (DSLink linkToProcess : linkList) {
			for (int i = 0; i < outputSrcColID.size(); i++) {
				String sourceColumnId = outputSrcColID.get(i);
				String sourceDSLinkName = sourceColumnId.split("\\.")[0];
				String sourceColumnName = sourceColumnId.split("\\.")[1];
				String[] sourceColumnSchema = null;

				// An output column is matched only against the link named in the first part of its
				// source ID, and getColumnSchema returns null when that link has no such column,
				// so the column is skipped.
				if (sourceDSLinkName.equals(linkToProcess.getName())) {
					sourceColumnSchema = getColumnSchema(
							linkToProcess, sourceColumnName);
				}

				if (sourceColumnSchema != null) {
					colStr = getColumnSchemaChangeStr(sourceColumnSchema,
							outputColName.get(i),
							outputColIsNullable.get(i),
							outputColTypeCode.get(i),
							outputODBCTypeCode.get(i),
							outputColMaxLen.get(i), outputColMinLen.get(i),
							outputColFractionDigit.get(i));

					if (colStr != null) {
						rstStr += colStr;
					}
				}
			}
		}

		return rstStr;
	}

	/**
	 * method getColumnSchema(DSLink dsLink, String columnName)
	 * 
	 * @param dsLink
	 * @param columnName
	 * @return String[4] with nullable, type code, maximum length and
	 *         fraction digits, or null if the column is not found
	 */

	private String[] getColumnSchema(DSLink dsLink, String columnName) {
		// Returns the first column with that exact name; a later duplicate name is never read.
		String[] rst = null;

		List<DSFlowVariable> dsFlowVariables = dsLink
				.getDSFlowVariable();

		for (int i = 0; i < dsFlowVariables.size(); i++) {
			DSFlowVariable dsFlowVariable = dsFlowVariables.get(i);
			String colName = dsFlowVariable.getName();

			if (colName.equals(columnName)) {
				rst = new String[4];

				rst[0] = dsFlowVariable.getIsNullable();
				rst[1] = dsFlowVariable.getTypeCode();
				rst[2] = dsFlowVariable.getMaximumLength();
				rst[3] = dsFlowVariable.getFractionDigits();

				break;
			}
		}

		return rst;
	}

	/**
	 * method getColumnSchemaChangeStr()
	 * 
	 * @param sourceColumnSchema,
	 *            outputColumnName, outputColumnIsNullable,outputColumnTypeCode,
	 *            outputColumnOdbcType, outputColumnMaxLen,outputColumnMinLen,
	 *            outputColumnFracDigit
	 * @return String
	 */
	private String getColumnSchemaChangeStr(String[] sourceColumnSchema,
			String outputColumnName, String outputColumnIsNullable,
			String outputColumnTypeCode, String outputColumnOdbcType,
			String outputColumnMaxLen, String outputColumnMinLen,
			String outputColumnFracDigit) {
		// Returns null when nothing changed, so the caller writes no line for the column.
		String colStr = null;

		boolean isString = outputColumnTypeCode.equals(XMETA_TYPE_CODE_STRING);
		boolean isUString = outputColumnOdbcType.equals(XMETA_TYPE_CODE_WCHAR)
				|| outputColumnOdbcType.equals(XMETA_TYPE_CODE_WVARCHAR)
				|| outputColumnOdbcType
						.equals(XMETA_TYPE_CODE_WLONGVARCHAR);
		boolean isDecimal = outputColumnTypeCode.equals(XMETA_TYPE_CODE_DECIMAL);
		boolean isBinary = outputColumnTypeCode.equals(XMETA_TYPE_CODE_BINARY);

		// These comparisons use String.equals on the metadata strings, so "20" and "020" count as
		// a change.
		boolean isNullableChanged = !sourceColumnSchema[0].equals(outputColumnIsNullable);
		boolean isTypeCodeChanged = !sourceColumnSchema[1].equals(outputColumnTypeCode);
		// Length only counts for string, decimal and binary columns, and scale only for decimal
		// columns.
		boolean isMaxLengthChanged = (isString || isDecimal || isBinary)
				&& !sourceColumnSchema[2].equals(outputColumnMaxLen);
		// String/Decimal/Binary columns should define maximum lenth in output
		// only when maximum length is changed
		// (not equals to the maximum length in source columns)
		boolean isFractionDigitChanged = isDecimal
				&& !sourceColumnSchema[3].equals(outputColumnFracDigit);

		String nullableStr = "";
		String lengthStr = "";

		// The type name is lower-cased, then STRING with a wide ODBC type becomes ustring, BINARY
		// becomes raw, DATETIME becomes timestamp and BOOLEAN becomes uint16; other types keep
		// their lower-cased name.
		String typeCodeStr = outputColumnTypeCode.toLowerCase();

		if (typeCodeStr.equalsIgnoreCase(XMETA_TYPE_CODE_STRING)&& isUString) {
			typeCodeStr = OSH_TYPE_USTRING.toLowerCase();
		}

		if (typeCodeStr.equalsIgnoreCase(XMETA_TYPE_CODE_BINARY)) {
			typeCodeStr = OSH_TYPE_BINARY.toLowerCase();
		}

		if (typeCodeStr.equalsIgnoreCase(XMETA_TYPE_CODE_DATETIME)) {
			typeCodeStr = OSH_TYPE_DATETIME.toLowerCase();
		}

		if (typeCodeStr.equalsIgnoreCase(XMETA_TYPE_CODE_BOOLEAN)) {
			typeCodeStr = OSH_TYPE_BOOLEAN.toLowerCase();
		}

		// Returns before building any text when no tracked property differs.
		if (!isNullableChanged && !isTypeCodeChanged && !isMaxLengthChanged
				&& !isFractionDigitChanged) {
			return colStr;
		}

		if (isNullableChanged) {
			nullableStr = outputColumnIsNullable.equals("false") ? OSH_NOT_NULLABLE
					+ " "
					: OSH_NULLABLE + " ";
		}
		// In output of lookup stage, a column is written only when its
		// schema is changed
		// If a String/Decimal/Binary column is nullable, the nullable
		// keyword is always written

		if (isString || isBinary) {
			// Equal min and max lengths write a fixed length such as "[20]"; otherwise a bound
			// such as "[max=50]".
			if (outputColumnMaxLen.equals(outputColumnMinLen)) {
				lengthStr = "[" + outputColumnMaxLen + "]";
			} else {
				lengthStr = "[max=" + outputColumnMaxLen + "]";
			}
		}

		// Decimal writes precision and scale, e.g. max "10" and fraction "2" give "[10,2]".
		if (isDecimal) {
			lengthStr = "[" + outputColumnMaxLen + "," + outputColumnFracDigit
					+ "]";
		}

		// Types without a length write the nullable keyword only when nullability changed, e.g. "
		// TS:timestamp".
		if (!isString && !isDecimal && !isBinary) {
			colStr = SPACE + outputColumnName + ":" + nullableStr
					+ typeCodeStr + lengthStr;
		} else {
			// String, decimal and binary columns write the keyword when the output is nullable or
			// nullability changed. Example: source not nullable, output "true", STRING, max and
			// min "20" gives "  NAME:nullable string[20]=NAME;\n".
			if (outputColumnIsNullable.equals("true") || isNullableChanged) {
				colStr = SPACE
						+ outputColumnName
						+ ":"
						+ (outputColumnIsNullable.equals("false") ? OSH_NOT_NULLABLE
								+ " "
								: OSH_NULLABLE + " ") + typeCodeStr
						+ lengthStr;
			} else {
				colStr = SPACE + outputColumnName + ":" + nullableStr
						+ typeCodeStr + lengthStr;
			}
		}

		// Each line assigns the column to itself under the new schema.
		colStr += "=" + outputColumnName + ";\n";

		return colStr;
	}

	/**
	 * method populateLookupOutputColumns() writes the output column names,
	 * 4 per line.
	 * 
	 * @return void
	 */
	private void populateLookupOutputColumns() {
		// Lists the output columns after "keep", four per line, comma separated with ";" after the
		// last. Example: columns A to F give "  A,B,C,D,\n  E,F;". An empty list writes only the
		// indent and no ";".
		List<DSFlowVariable> dsLinkSchema = dsLink_.getDSFlowVariable();
		int colNum = 0;
		int colCnt = dsLinkSchema.size();
		int colCountPerLine = 0;
		int maxColCountPerLine = 4;

		strHandler.AppendOshString(SPACE);

		for (DSFlowVariable col : dsLinkSchema) {
			// The line break is written before the fifth, ninth and later columns, so no line ends
			// with a bare indent.
			if (colCountPerLine == maxColCountPerLine) {
				colCountPerLine = 0;
				strHandler.AppendOshString("\n" + SPACE);
			}

			colNum++;
			strHandler.AppendOshString(col.getName());
			// colNum counts columns written so far, so only the last one gets ";".
			if (colNum < colCnt) {
				strHandler.AppendOshString(",");
			} else {
				strHandler.AppendOshString(";");
			}
			colCountPerLine++;
		}
	}

}
