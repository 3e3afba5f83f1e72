/*
 * Adds stage variables, input columns, output settings and loop conditions/variables to one
 * transformer stage inside a job JSON document, changing the given jobJson in place and returning
 * it. Each public method finds the stage through TransformerGet and runs the name checks before it
 * changes anything. It then either appends flow-variable objects to the stage's DSFlowVariable
 * array or builds column-update requests that ColumnUpdate applies, optionally propagating them. A
 * derivation that TransformerUtil.isSourceColumnID accepts as a column of the stage's first input
 * link is stored as SourceColumnID; any other derivation becomes a derivation object. New flow
 * variables get RIDs from the shared IRIDGenerator, with Group 0 for stage variables and Group 1
 * for loop variables.
 */
package com.ibm.iis.api.operators;

import DataStageX.DSDerivation;
import DataStageX.DSFlowVariable;
import DataStageX.DataStageXFactory;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.link.ColumnUpdate;
import com.ibm.iis.api.link.LinkOperation;
import com.ibm.iis.web.converter.DSDerivationConverter;
import com.ibm.iis.xmeta.client.exception.usage.RIDException;
import com.ibm.xmeta.util.id.IRIDGenerator;

import java.util.ArrayList;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

/**
 * One instance holds a single IRIDGenerator and a LinkOperation built from it, and every add
 * method reuses both, so all RIDs it creates come from that one generator.
 */
public class TransformerAdd {
	/**
	 * Passed as the class name to every DSJsonApiException this class throws.
	 */
	final private static String _class = "TransformerAdd";

	private IRIDGenerator iridGenerator = null;
	private LinkOperation linkOperation = null;

	public TransformerAdd(IRIDGenerator iridGenerator)
			throws DSJsonApiException {
		super();
		this.iridGenerator = iridGenerator;
		// The LinkOperation shares the same generator and is handed to each ColumnUpdate created
		// by addInputColumns and addOutput.
		this.linkOperation = new LinkOperation(this.iridGenerator);
	}

	/**
	 * Appends each entry of inputStageVariables as a new Group 0 flow variable on the stage after
	 * checking that its name is present and unused by current stage variables or earlier entries
	 * in the batch. Missing type attributes get string defaults. A derivation is turned into
	 * either a SourceColumnID or a hasValue_Derivation array.
	 */
	public JSONObject addStageVariables(JSONObject jobJson,
			String transformerRid, JSONArray inputStageVariables)
			throws DSJsonApiException, RIDException, Exception {
		TransformerGet helper = new TransformerGet(jobJson, transformerRid);
		JSONObject transformerStage = helper.getTransformerStage();

		// check the name is not duplicate
		validateNames(new TransformerGet(jobJson, transformerRid)
				.getStageVariables(transformerStage), inputStageVariables,
				"stage variable");
		// The job definition is needed to resolve link RIDs to link objects.
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");

		// When the stage has no DSFlowVariable yet, a fresh array is used and attached to the
		// stage at the end of the method.
		JSONArray transformerStageVariables = null;
		if (transformerStage.has("DSFlowVariable")) {
			transformerStageVariables = transformerStage
					.getJSONArray("DSFlowVariable");
		} else {
			transformerStageVariables = new JSONArray();
		}
		// Only the first input pin is consulted, so the stage is expected to have at least one
		// input pin linked to an input link.
		String inputLinkRid = transformerStage
				.getJSONArray("DSInputPin").getJSONObject(0)
				.getString("isTargetOf_Link");
		JSONObject inputLink = TransformerUtil.getLinkInJob(jobDef,
				inputLinkRid);
		String inputLinkName = inputLink.getString("name");
		// Stays null when the input link has no columns, and is passed as is to isSourceColumnID.
		ArrayList<String> inputColumnNames = (inputLink
				.has("DSFlowVariable")) ? getColumnNames(inputLink
				.getJSONArray("DSFlowVariable")) : null;
		// Validation has already passed for the whole batch at this point, so every name here is
		// unique among existing and new stage variables.
		for (int i = 0; i < inputStageVariables.length(); i++) {
			JSONObject inputVar = inputStageVariables.getJSONObject(i);

			// force create a new flow variable
			JSONObject newVar = new JSONObject(inputVar.toString());
			// Working on a copy made through toString leaves the caller's objects untouched. The
			// DSFlowVariable model object exists only so the generator can issue an RID for it,
			// and that RID overwrites any _xmeta_repos_object_id the caller supplied.
			DSFlowVariable dsFlowVariable = DataStageXFactory.eINSTANCE
					.createDSFlowVariable();
			newVar.put("_xmeta_repos_object_id", iridGenerator
					.generateRidForObject(dsFlowVariable));

			// The name is read before the defaults are filled in, because
			// getExpressionStageVariables needs it to count a reference to this variable inside
			// its own derivation.
			String name = newVar.getString("name");

			// set default props
			if (!newVar.has("isSigned")) {
				newVar.put("isSigned", "false");
			}
			if (!newVar.has("minimumLength")) {
				newVar.put("minimumLength", "0");
			}
			if (!newVar.has("maximumLength")) {
				newVar.put("maximumLength", "255");
			}
			if (!newVar.has("fractionDigits")) {
				newVar.put("fractionDigits", "0");
			}
			if (!newVar.has("IsUString")) {
				newVar.put("IsUString", "false");
			}
			// ODBCType and typeCode are defaulted together only when ODBCType is absent, so a
			// caller that sends typeCode without ODBCType has its typeCode replaced with STRING.
			if (!newVar.has("ODBCType")) {
				newVar.put("ODBCType", "VARCHAR");
				newVar.put("typeCode", "STRING");
			}
			if (!newVar.has("levelNumber")) {
				newVar.put("levelNumber", "0");
			}

			// The derivation key is removed in both branches, so the stored variable keeps only
			// SourceColumnID or hasValue_Derivation. A variable sent without a derivation gets
			// neither.
			if (newVar.has("derivation")) {
				String derivation = newVar.getString("derivation");
				newVar.remove("derivation");
				if (TransformerUtil.isSourceColumnID(derivation,
						inputLinkName, inputColumnNames)) {
					newVar.put("SourceColumnID", derivation);
				} else {
					// For an expression, the source columns it uses (found by LinkOperation) and
					// the stage variable names it mentions are passed to createDSDerivation. The
					// resulting model is converted to JSON as a one-element hasValue_Derivation
					// array.
					String sourceColumnStr = LinkOperation
							.getFilterConstraintSourceColumns(jobDef,
									transformerStage, derivation);
					// For example, with existing stage variables svA and svB, a new variable svC
					// and the derivation "svA + 1", the result is "svA".
					String stageVarsStr = getExpressionStageVariables(
							transformerStage, derivation, name);
					DSDerivation dsDerivation = TransformerUtil
							.createDSDerivation(iridGenerator, derivation,
									sourceColumnStr, stageVarsStr);
					newVar.put(
							"hasValue_Derivation",
							new JSONArray().put(new DSDerivationConverter()
									.toJson(dsDerivation)));
				}
			}

			// Group is set here whatever the caller sent, so an input Group value never survives.
			newVar.put("Group", String.valueOf(0)); // Group 0 is stage variable
			transformerStageVariables.put(newVar);
		}

		// update stage
		transformerStage.put("DSFlowVariable",
				transformerStageVariables);
		return jobJson;
	}

	/**
	 * Adds nothing directly. Each input column becomes a columnName plus deltaDSFlowVariable
	 * request for the first input link, and ColumnUpdate applies it, with propagate passed
	 * through. A stage without DSInputPin still has the names checked but is returned unchanged.
	 */
	public JSONObject addInputColumns(JSONObject jobJson,
			String transformerRid, boolean propagate, JSONArray inputColumns)
			throws Exception {
		TransformerGet helper = new TransformerGet(jobJson, transformerRid);
		JSONObject transformerStage = helper.getTransformerStage();

		// check the name is not duplicate
		validateNames(new TransformerGet(jobJson, transformerRid)
				.getInputColumns(transformerStage), inputColumns,
				"input column");

		// update input link
		if (transformerStage.has("DSInputPin")) {
			String inputLinkRid = transformerStage
					.getJSONArray("DSInputPin").getJSONObject(0)
					.getString("isTargetOf_Link");
			// The request has the form {"linkRid":..., "columns":[{"columnName":...,
			// "deltaDSFlowVariable":{...}}]}, wrapped in a one-element array. addOutput builds the
			// same shape for an output link.
			JSONObject updateColumnInputLink = new JSONObject();
			updateColumnInputLink.put("linkRid", inputLinkRid);
			JSONArray updateColumnsInput = new JSONArray();
			for (int i = 0; i < inputColumns.length(); i++) {
				JSONObject inputColumn = inputColumns.getJSONObject(i);
				JSONObject updateColumn = new JSONObject();
				updateColumn.put("columnName",
						inputColumn.getString("name"));
				// The delta is a copy of the caller's column, so later changes made by
				// ColumnUpdate do not reach the input array.
				JSONObject deltaDSFlowVariable = new JSONObject(
						inputColumn.toString());
				updateColumn.put("deltaDSFlowVariable", deltaDSFlowVariable);
				updateColumnsInput.put(updateColumn);
			}
			updateColumnInputLink.put("columns", updateColumnsInput);
			ColumnUpdate columnUpdate = new ColumnUpdate(iridGenerator,
					this.linkOperation);
			columnUpdate
					.updateColumns(jobJson,
							new JSONArray().put(updateColumnInputLink),
							propagate);
		}
		return jobJson;
	}

	/**
	 * Checks the column names of every output before applying any of them, so a duplicate in the
	 * last output throws before the job is touched. Each output is then copied and handed to
	 * addOutput in order.
	 */
	public JSONObject addOutputs(JSONObject jobJson, String transformerRid,
			boolean propagate, JSONArray outputs) throws Exception {
		TransformerGet helper = new TransformerGet(jobJson, transformerRid);
		JSONObject transformerStage = helper.getTransformerStage();

		// check the name is not duplicate
		validateOutputs(new TransformerGet(jobJson, transformerRid)
				.getOutputs(transformerStage), outputs);
		for (int i = 0; i < outputs.length(); i++) {
			JSONObject output = outputs.getJSONObject(i);
			addOutput(jobJson, transformerStage, new JSONObject(
					output.toString()), propagate);
		}
		return jobJson;
	}

	/**
	 * A loopWhile expression replaces the stage's $LoopCondition flow variable, and loopVariables
	 * are appended as Group 1 variables. Loop variable names are checked against the whole
	 * DSFlowVariable array, so they may not repeat any stage variable, loop variable or the
	 * condition's name.
	 */
	public JSONObject addLoopCondition(JSONObject jobJson,
			String transformerRid, JSONObject loopCondition) throws Exception {
		TransformerGet helper = new TransformerGet(jobJson, transformerRid);
		JSONObject transformerStage = helper.getTransformerStage();

		// check the name is not duplicate
		JSONArray newLoopVariables = loopCondition
				.has("loopVariables") ? loopCondition
				.getJSONArray("loopVariables") : null;
		JSONArray transformerStageVariables = transformerStage
				.has("DSFlowVariable") ? transformerStage
				.getJSONArray("DSFlowVariable") : null;
		// The name check is skipped when no loopVariables are given; validateNames accepts a null
		// current array as having no names.
		if (newLoopVariables != null)
			validateNames(transformerStageVariables, newLoopVariables,
					"loop variable");

		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		if (loopCondition.has("loopWhile")) {
			JSONObject newLoopCondition = TransformerUtil.createLoopCondition(
					iridGenerator, jobDef, transformerStage,
					loopCondition.getString("loopWhile"));
			if (transformerStageVariables != null) {
				// Only the first variable named $LoopCondition is removed. The new condition is
				// appended, so it moves to the end of the array instead of keeping its old
				// position.
				int currentLoopConditionIndex = -1;
				for (int i = 0; i < transformerStageVariables.length(); i++) {
					JSONObject variable = transformerStageVariables
							.getJSONObject(i);
					if (variable.getString("name").equals(
							"$LoopCondition")) {
						currentLoopConditionIndex = i;
						break;
					}
				}
				if (currentLoopConditionIndex >= 0)
					transformerStageVariables
							.remove(currentLoopConditionIndex);
				transformerStageVariables.put(newLoopCondition);
			} else {
				// When the stage had no flow variables, this new array also receives the loop
				// variables added below.
				transformerStageVariables = new JSONArray()
						.put(newLoopCondition);
			}
			transformerStage.put("DSFlowVariable",
					transformerStageVariables);
		}

		// Loop variables are handled after the condition, so they follow it in the DSFlowVariable
		// array.
		if (loopCondition.has("loopVariables")) {
			JSONArray loopVariables = loopCondition
					.getJSONArray("loopVariables");

			String inputLinkRid = transformerStage
					.getJSONArray("DSInputPin").getJSONObject(0)
					.getString("isTargetOf_Link");
			JSONObject inputLink = TransformerUtil.getLinkInJob(jobDef,
					inputLinkRid);
			String inputLinkName = inputLink.getString("name");
			ArrayList<String> inputColumnNames = (inputLink
					.has("DSFlowVariable")) ? getColumnNames(inputLink
					.getJSONArray("DSFlowVariable")) : null;
			for (int i = 0; i < loopVariables.length(); i++) {
				// Each variable is copied so that the caller's loopVariables array is not
				// modified.
				JSONObject newLoopVariable = new JSONObject(loopVariables
						.getJSONObject(i).toString());
				if (newLoopVariable.has("derivation")) {
					String derivation = newLoopVariable.getString("derivation");
					newLoopVariable.remove("derivation");
					// In the source-column branch, type attributes are copied from the matching
					// input column only when the caller gave no typeCode; otherwise the caller's
					// attributes are kept.
					if (TransformerUtil.isSourceColumnID(derivation,
							inputLinkName, inputColumnNames)) {
						newLoopVariable.put("SourceColumnID", derivation);
						if (!newLoopVariable.has("typeCode")) {
							JSONObject inputColumn = findInputColumn(inputLink,
									derivation);
							copyInputCol2OutputCol(inputColumn, newLoopVariable);
						}
					} else {
						// set default props
						if (!newLoopVariable.has("typeCode")) {
							// Without a typeCode, the variable is replaced by this string-typed
							// template and only its name is carried over. Any other attributes the
							// caller sent are dropped.
							JSONObject variable = new JSONObject(
									"{\"Group\":\"1\",\"isSigned\":\"false\",\"minimumLength\":\"0\",\"fractionDigits\":\"0\",\"IsUString\":\"false\",\"ODBCType\":\"VARCHAR\",\"typeCode\":\"STRING\",\"maximumLength\":\"255\",\"levelNumber\":\"0\"}");
							variable.put(
									"name",
									newLoopVariable
											.getString("name"));
							newLoopVariable = variable;
						}
						// The expression derivation comes from
						// TransformerUtil.createDerivationJson, unlike addStageVariables, which
						// builds a DSDerivation itself.
						newLoopVariable
								.put("hasValue_Derivation",
										new JSONArray()
												.put(TransformerUtil
														.createDerivationJson(
																iridGenerator,
																derivation,
																jobDef,
																transformerStage)));
					}
				} else {
					// set default props
					if (!newLoopVariable.has("typeCode")) {
						// The same template replacement applies to a loop variable that has no
						// derivation and no typeCode.
						JSONObject variable = new JSONObject(
								"{\"Group\":\"1\",\"isSigned\":\"false\",\"minimumLength\":\"0\",\"fractionDigits\":\"0\",\"IsUString\":\"false\",\"ODBCType\":\"VARCHAR\",\"typeCode\":\"STRING\",\"maximumLength\":\"255\",\"levelNumber\":\"0\"}");
						variable.put("name",
								newLoopVariable.getString("name"));
						newLoopVariable = variable;
					}
				}

				// The RID is assigned after any template replacement, so the object that is stored
				// always gets a freshly generated id.
				DSFlowVariable dsFlowVariable = DataStageXFactory.eINSTANCE
						.createDSFlowVariable();
				newLoopVariable.put("_xmeta_repos_object_id", iridGenerator
						.generateRidForObject(dsFlowVariable));

				newLoopVariable.put("Group", String.valueOf(1)); // Group 1 is
																	// loop
																	// variable
				if (transformerStageVariables == null)
					transformerStageVariables = new JSONArray();
				transformerStageVariables.put(newLoopVariable);
			}

			transformerStage.put("DSFlowVariable",
					transformerStageVariables);
		}
		return jobJson;
	}

	// output: constraint, abortAfterRows, otherwise, columns
	private void addOutput(JSONObject jobJson, JSONObject transformerStage,
			JSONObject output, boolean propagate) throws Exception {
		// An output is identified by linkId, and each of constraint, otherwise, abortAfterRows and
		// columns is optional and applied independently to that output link.
		String outLinkRid = output.getString("linkId");
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		JSONObject outLink = TransformerUtil.getLinkInJob(jobDef, outLinkRid);
		// An empty constraint leaves any existing filter unchanged. A non-empty one replaces the
		// whole DSFilterConstraint array with a single new constraint.
		if (output.has("constraint")
				&& !output.getString("constraint").isEmpty()) {
			JSONObject filterConstraint = TransformerUtil
					.createNewFilterConstraint(iridGenerator, jobDef,
							transformerStage,
							output.getString("constraint"));
			outLink.put("DSFilterConstraint", new JSONArray()
					.put(filterConstraint));
		}

		// Sets the valueExpression of the parameter named Reject. If the link has no such
		// parameter, nothing changes; the link must still have a DSParameterVal array.
		if (output.has("otherwise")) {
			JSONArray parms = outLink
					.getJSONArray("DSParameterVal");
			for (int j = 0; j < parms.length(); j++) {
				JSONObject parm = parms.getJSONObject(j);
				if (parm.getString("parameterName").equals("Reject")) {
					parm.put("valueExpression", output.getString("otherwise"));
					break;
				}
			}
		}

		// Works like otherwise, but targets the RowLimit parameter.
		if (output.has("abortAfterRows")) {
			JSONArray parms = outLink
					.getJSONArray("DSParameterVal");
			for (int j = 0; j < parms.length(); j++) {
				JSONObject parm = parms.getJSONObject(j);
				if (parm.getString("parameterName").equals("RowLimit")) {
					parm.put("valueExpression",
							output.getString("abortAfterRows"));
					break;
				}
			}
		}

		// Columns are added to the output link through ColumnUpdate rather than written directly,
		// so propagate can carry them to downstream stages.
		if (output.has("columns")) {
			JSONArray newColumns = output.getJSONArray("columns");

			String inputLinkRid = transformerStage
					.getJSONArray("DSInputPin").getJSONObject(0)
					.getString("isTargetOf_Link");
			JSONObject inputLink = TransformerUtil.getLinkInJob(jobDef,
					inputLinkRid);
			String inputLinkName = inputLink.getString("name");

			JSONObject updateColumnsInput = new JSONObject();
			updateColumnsInput.put("linkRid", outLinkRid);
			JSONArray updateColumns = new JSONArray();
			ArrayList<String> inputColumnNames = inputLink
					.has("DSFlowVariable") ? getColumnNames(inputLink
					.getJSONArray("DSFlowVariable")) : null;
			for (int j = 0; j < newColumns.length(); j++) {
				JSONObject newColumn = new JSONObject(newColumns
						.getJSONObject(j).toString());
				JSONObject updateColumnInput = new JSONObject();

				// The derivation is read without a has check, so each output column is expected to
				// carry one. It is always removed before the column is stored.
				String derivation = newColumn.getString("derivation");
				newColumn.remove("derivation");

				if (TransformerUtil.isSourceColumnID(derivation,
						inputLinkName, inputColumnNames)) {
					newColumn.put("SourceColumnID", derivation);
					// Copies type attributes from the referenced input column only when the caller
					// gave no typeCode.
					if (!newColumn.has("typeCode")) {
						JSONObject inputColumn = findInputColumn(inputLink,
								derivation);
						copyInputCol2OutputCol(inputColumn, newColumn);
					}
				} else {
					if (!newColumn.has("typeCode")) {
						// An expression column without typeCode is replaced by a CHAR template
						// with maximumLength 0 and Group 0, keeping only the caller's name.
						JSONObject column = new JSONObject(
								"{\"Group\":\"0\",\"isSigned\":\"false\",\"AllowCRLF\":\"0\",\"minimumLength\":\"0\",\"SortKey\":\"0\",\"displaySize\":\"0\",\"IsKey\":\"false\",\"maximumLength\":\"0\",\"levelNumber\":\"0\",\"PadNulls\":\"0\",\"PKeyIsCaseless\":\"0\",\"SortingOrder\":\"0\",\"ArrayHandling\":\"0\",\"fractionDigits\":\"0\",\"IsUString\":\"false\",\"ODBCType\":\"CHAR\",\"typeCode\":\"STRING\",\"SortType\":\"0\",\"isNullable\":\"false\"}");
						column.put("name",
								newColumn.getString("name"));
						newColumn = column;
					}
					newColumn.put("hasValue_Derivation",
							new JSONArray().put(TransformerUtil
									.createDerivationJson(iridGenerator,
											derivation, jobDef, transformerStage)));
				}
				// The request is built from the final column object, so the template or the copied
				// input attributes are what ColumnUpdate receives.
				updateColumnInput.put("columnName",
						newColumn.getString("name"));
				JSONObject deltaDSFlowVariable = new JSONObject(
						newColumn.toString());
				updateColumnInput.put("deltaDSFlowVariable", deltaDSFlowVariable);
				updateColumns.put(updateColumnInput);
			}
			updateColumnsInput.put("columns", updateColumns);
			ColumnUpdate columnUpdate = new ColumnUpdate(iridGenerator,
					this.linkOperation);
			columnUpdate.updateColumns(jobJson,
					new JSONArray().put(updateColumnsInput), propagate);
		}
	}

	/**
	 * Strips everything up to and including the first '.' from the source column id and returns
	 * the input column with the remaining name. For example, "In.custId" looks up custId; an id
	 * without a dot is matched whole because indexOf gives -1. Returns null when no name matches.
	 */
	private JSONObject findInputColumn(JSONObject inputLink,
			String sourceColumnID) throws Exception {
		JSONArray inputColumns = inputLink
				.getJSONArray("DSFlowVariable");
		String columnNameInDerivation = sourceColumnID.substring(sourceColumnID
				.indexOf('.') + 1);
		for (int i = 0; i < inputColumns.length(); i++) {
			JSONObject inputColumn = inputColumns.getJSONObject(i);
			if (inputColumn.getString("name").equals(
					columnNameInDerivation))
				return inputColumn;
		}
		return null;
	}

	/**
	 * Collects the names of stage variables mentioned in an expression, joined with ';', or
	 * returns null when none appear. The extra name comes first, followed by the stage's current
	 * flow variables in array order. Matching is by plain substring, so with variables sv and sv2
	 * the expression "sv2 * 2" yields "sv;sv2".
	 */
	private String getExpressionStageVariables(JSONObject sourceStage,
			String filterExpression, String extraStageVarName) throws Exception {
		String stageVarsString = null;
		ArrayList<String> possibleStageVars = new ArrayList<String>();
		possibleStageVars.add(extraStageVarName);
		if (sourceStage.has("DSFlowVariable")) {
			JSONArray stageVars = sourceStage
					.getJSONArray("DSFlowVariable");
			for (int i = 0; i < stageVars.length(); i++) {
				JSONObject stageVar = stageVars.getJSONObject(i);
				if (stageVar.has("name")) {
					possibleStageVars.add(stageVar
							.getString("name"));
				}
			}
		}

		for (int i = 0; i < possibleStageVars.size(); i++) {
			String stageVarName = possibleStageVars.get(i);
			if (filterExpression.indexOf(stageVarName) >= 0) {
				if (stageVarsString == null)
					stageVarsString = new String(stageVarName);
				else
					stageVarsString += ";" + stageVarName;
			}
		}
		return stageVarsString;
	}

	/**
	 * Builds the list of current names, then checks each new object in order against that list and
	 * the new names accepted before it. For example, existing ["a"] with new ["b","b"] throws on
	 * the second "b". A new object without a name throws, and the objectName text only labels the
	 * error message.
	 */
	private void validateNames(JSONArray currentObjects, JSONArray newObjects,
			String objectName) throws DSJsonApiException, JSONException {
		final String _method = "validateNames";
		ArrayList<String> currentNames = new ArrayList<>();
		if (currentObjects != null) {
			for (int i = 0; i < currentObjects.length(); i++) {
				currentNames.add(currentObjects.getJSONObject(i).getString(
						"name"));
			}
		}

		for (int i = 0; i < newObjects.length(); i++) {
			JSONObject inputVar = newObjects.getJSONObject(i);
			if (!inputVar.has("name")) {
				throw new DSJsonApiException(_class, _method,
						"Missing attribute 'name' in " + objectName + ":"
								+ inputVar.toString(), null);
			}
			if (currentNames.contains(inputVar.getString("name"))) {
				throw new DSJsonApiException(_class, _method,
						"The " + objectName + " name '"
								+ inputVar.getString("name")
								+ "' is already used.", null);
			} else
				currentNames.add(inputVar.getString("name"));
		}
	}

	/**
	 * Only outputs that carry columns are checked. Their column names are compared with the
	 * current columns of the output whose linkId matches; when none matches, only duplicates
	 * within the new columns are caught.
	 */
	private void validateOutputs(JSONArray currentOutputs, JSONArray newOutputs)
			throws DSJsonApiException, JSONException {
		for (int i = 0; i < newOutputs.length(); i++) {
			JSONObject newOutput = newOutputs.getJSONObject(i);
			if (newOutput.has("columns")) {
				JSONArray newOutputColumns = newOutput.getJSONArray("columns");
				String outputLinkRid = newOutput
						.getString("linkId");
				JSONArray currentOutputColumns = null;
				for (int j = 0; j < currentOutputs.length(); j++) {
					JSONObject currentOutput = currentOutputs.getJSONObject(j);
					if (currentOutput.getString("linkId").equals(
							outputLinkRid)) {
						 currentOutputColumns = currentOutput
								.has("columns") ? currentOutput
								.getJSONArray("columns") : null;
						break;
					}
				}
				validateNames(currentOutputColumns, newOutputColumns,
						"output column");
			}
		}
	}

	/**
	 * Returns null for a null array, and otherwise returns every entry's name in array order.
	 */
	private ArrayList<String> getColumnNames(JSONArray flowVariables)
			throws Exception {
		if (flowVariables == null)
			return null;
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < flowVariables.length(); i++) {
			names.add(flowVariables.getJSONObject(i).getString(
					"name"));
		}
		return names;
	}

	/**
	 * Copies only the listed type and sort attributes that the input column has, leaving others on
	 * the output column unchanged. The name is not copied. Group is copied too, though
	 * addLoopCondition later sets it to 1 for loop variables.
	 */
	private void copyInputCol2OutputCol(JSONObject inputColumn,
			JSONObject outputColumn) throws Exception {
		if (inputColumn.has("Group")) {
			outputColumn.put("Group", inputColumn.getString("Group"));
		}
		if (inputColumn.has("isSigned")) {
			outputColumn.put("isSigned", inputColumn.getString("isSigned"));
		}
		if (inputColumn.has("AllowCRLF")) {
			outputColumn.put("AllowCRLF", inputColumn.getString("AllowCRLF"));
		}
		if (inputColumn.has("minimumLength")) {
			outputColumn.put("minimumLength",
					inputColumn.getString("minimumLength"));
		}
		if (inputColumn.has("SortKey")) {
			outputColumn.put("SortKey", inputColumn.getString("SortKey"));
		}
		if (inputColumn.has("displaySize")) {
			outputColumn.put("displaySize",
					inputColumn.getString("displaySize"));
		}
		if (inputColumn.has("IsKey")) {
			outputColumn.put("IsKey", inputColumn.getString("IsKey"));
		}
		if (inputColumn.has("maximumLength")) {
			outputColumn.put("maximumLength",
					inputColumn.getString("maximumLength"));
		}
		if (inputColumn.has("levelNumber")) {
			outputColumn.put("levelNumber",
					inputColumn.getString("levelNumber"));
		}
		if (inputColumn.has("PadNulls")) {
			outputColumn.put("PadNulls", inputColumn.getString("PadNulls"));
		}
		if (inputColumn.has("PKeyIsCaseless")) {
			outputColumn.put("PKeyIsCaseless",
					inputColumn.getString("PKeyIsCaseless"));
		}
		if (inputColumn.has("SortingOrder")) {
			outputColumn.put("SortingOrder",
					inputColumn.getString("SortingOrder"));
		}
		if (inputColumn.has("ArrayHandling")) {
			outputColumn.put("ArrayHandling",
					inputColumn.getString("ArrayHandling"));
		}
		if (inputColumn.has("fractionDigits")) {
			outputColumn.put("fractionDigits",
					inputColumn.getString("fractionDigits"));
		}
		if (inputColumn.has("IsUString")) {
			outputColumn.put("IsUString", inputColumn.getString("IsUString"));
		}
		if (inputColumn.has("ODBCType")) {
			outputColumn.put("ODBCType", inputColumn.getString("ODBCType"));
		}
		if (inputColumn.has("typeCode")) {
			outputColumn.put("typeCode", inputColumn.getString("typeCode"));
		}
		if (inputColumn.has("SortType")) {
			outputColumn.put("SortType", inputColumn.getString("SortType"));
		}
		if (inputColumn.has("isNullable")) {
			outputColumn.put("isNullable", inputColumn.getString("isNullable"));
		}
	}
}
