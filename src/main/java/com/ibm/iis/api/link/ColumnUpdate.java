/*
 * Applies per-link column edits, given as JSON deltas, to a job's DSJobDef JSON in place, and can
 * carry them on to downstream links. updateColumns finds each link by RID and hands its column
 * list to updateColumnsPerLink. For each column, updateColumnsPerLink deletes it, merges the delta
 * into the existing flow variable, rewrites references on a column-less REJECT link, or adds a new
 * flow variable with a fresh RID. When propagate is set, it finds the link's target stage and
 * rebuilds the list for every link leaving it, with join, merge and funnel rules, then recurses
 * into those links. Added columns are marked with "newColumn" on the caller's input entries, and
 * the rebuild step reads that mark to tell additions from edits.
 */
package com.ibm.iis.api.link;

import DataStageX.DSDerivation;
import DataStageX.DSFlowVariable;
import DataStageX.DataStageXFactory;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.operators.TransformerUtil;
import com.ibm.iis.web.DSJsonApiUtil;
import com.ibm.xmeta.util.id.IRIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/**
 Utility function to update/insert/delete columns into links.
 */
 

public class ColumnUpdate {
	
	/**
	 * The only string accepted as a deltaDSFlowVariable value; any other string makes
	 * updateColumnsPerLink throw.
	 */
	public static final String DELETE_VALUE = "delete";
	/**
	 * Key set to "true" on an input column once it has been added; composeInputColumnsForLink
	 * tests for it with has(), and handleJoinSource removes it when a new column is mapped onto an
	 * existing join output column.
	 */
	public static final String NEW_COLUMN_FLAG = "newColumn";
	
	
	/**
	 * Supplies repository object ids for new flow variables and funnel derivations, and is passed
	 * to copyDerivation.
	 */
	private IRIDGenerator iridGenerator = null; 
	/**
	 * Used only for copyDSDataItemProps on newly added columns.
	 */
	private LinkOperation linkOperation = null;
	
		
	/**
	 * Class name reported in every DSJsonApiException thrown here.
	 */
	private static final String _class = "ColumnUpdate";
	
	/**
	 * Both collaborators are stored as given and used by later calls.
	 */
	public ColumnUpdate(IRIDGenerator _iridGenerator, LinkOperation _linkOperation) {
		iridGenerator = _iridGenerator;
		linkOperation = _linkOperation;
	}
	
	
	/**
	 * Applies the column updates of each link given in columnUpdates to the job.
	 */
	public JSONObject updateColumns(JSONObject jobJson, JSONArray columnUpdates, boolean propagate) throws Exception {
		String _method = "updateColumns";

		// jobJson must hold a DSJobDef object with a DSLink array, or getJSONObject and
		// getJSONArray throw.
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		JSONArray links = jobDef.getJSONArray("DSLink");
		
		// Entries are applied in array order, and each one sees the changes made by the entries
		// before it.
		for (int i = 0; i < columnUpdates.length(); i++) {
			JSONObject updatesPerLink = columnUpdates.getJSONObject(i);
			String linkRid = updatesPerLink.getString("linkRid");
	
			// The RID is checked before "columns" is looked at, so an entry with an unknown RID
			// throws even without columns. Links handled by earlier entries stay changed, because
			// the edits are made in place.
			int linkIndex = LinkOperation.findObjectIndexByRID(links, linkRid);
			if (linkIndex < 0) {
				throw new DSJsonApiException(_class, _method, "Unable to update link, the link's RID '" + linkRid + "' does not exist in job", null);
			}
			JSONObject linkJson = links.getJSONObject(linkIndex);
			if (updatesPerLink.has("columns")) {
				JSONArray inputColumns = updatesPerLink.getJSONArray("columns");
				// linkJson is the object inside jobJson, so the job returned at the end is the
				// same object that was passed in, now changed.
				updateColumnsPerLink(jobJson, linkJson, inputColumns, propagate);
			}
		}
		return jobJson;
	}
	

	/**
	 * Applies one link's column list. Each entry has a columnName and a deltaDSFlowVariable that
	 * is either the string "delete" or an object of flow-variable attributes. With propagate set,
	 * it then recurses into each link leaving this link's target stage.
	 */
	private void updateColumnsPerLink(JSONObject jobJson, JSONObject link, JSONArray inputColumns, boolean propagate) throws Exception {
		String _method = "updateColumnsPerLink";
			
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		
		// Stays null when the link has no DSFlowVariable array; added columns then go into a fresh
		// array that is attached after the loop.
		JSONArray currentVars = null;
		if (link.has("DSFlowVariable")) 	
			currentVars = link.getJSONArray("DSFlowVariable");
		
		// The name-to-variable map is updated by additions and by renames in
		// handleUpdateExistingColumn, so later entries in the same list find the earlier changes.
		HashMap<String, JSONObject> valName2Json = LinkUpdate.buildName2Json(currentVars);		
		JSONObject sourceStage = getSourceStageOfLink(jobDef, link); 
		
		// Computed once per link; it decides whether new columns keep a SourceColumnID.
		boolean isFunnelSource = isFunnelStage(sourceStage);	
	
		for (int i = 0; i < inputColumns.length(); i++) {
			JSONObject inputColumn = inputColumns.getJSONObject(i);
			String inputColumnName = inputColumn.getString("columnName");
		
			// a string delta must be a delete request
			if (inputColumn.get("deltaDSFlowVariable") instanceof String) {
				String deltaDSFlowVar = inputColumn.getString("deltaDSFlowVariable");
				if (!deltaDSFlowVar.equals(DELETE_VALUE)) {
					throw new DSJsonApiException(_class, _method, "Bad input of deltaDSFlowVariable: " + deltaDSFlowVar, null);
				}
				// Removes the first flow variable with that name. The delete entry stays in
				// inputColumns, so propagation forwards it to a downstream column whose
				// SourceColumnID or name matches.
				removeColumn(link, inputColumnName);
				continue;
			}
		
			// Any delta that is not a string must be a JSON object, or getJSONObject throws.
			JSONObject delta = inputColumn.getJSONObject("deltaDSFlowVariable");
		
			// The lookup uses the column's current name; a rename is carried in the delta's
			// "name".
			if (valName2Json.containsKey(inputColumnName)) {  // update existing column
				handleUpdateExistingColumn(jobDef, link, inputColumn, valName2Json);
			} else if (link.getString("linkType").equals("REJECT") && currentVars == null) { 
				if ((isNameChanged(inputColumn))) {
					handleColumnNameChangedInReference(jobDef, link, inputColumn);  
				}
			} else {  // add a new column 
				// Refuses an addition whose delta name already exists on the link. For example,
				// adding columnName "X" with delta name "A" throws when "A" is already present.
				if (valName2Json.containsKey(delta.getString("name"))) { 
					throw new DSJsonApiException(_class, _method, "Unable to proceed the operation, existing column name '" + delta.getString("name") + "' was found.", null);
				}
				// The EMF object is created only so the generator can produce a RID. newVar is a
				// copy of the delta made through its JSON text, so the later puts and removes on
				// newVar leave the caller's delta unchanged.
				DSFlowVariable flowVariableEObject = DataStageXFactory.eINSTANCE.createDSFlowVariable();
				JSONObject newVar = new JSONObject(delta.toString());
				newVar.put("_xmeta_repos_object_id", iridGenerator.generateRidForObject(flowVariableEObject));
				DSJsonApiUtil.copyDerivation(null, newVar, "hasValue_Derivation", iridGenerator);
				DSJsonApiUtil.copyDerivation(null, newVar, "hasLookup_Derivation", iridGenerator);
				
				linkOperation.copyDSDataItemProps(null, newVar);
				// New columns on a funnel's output link are stored without SourceColumnID.
				if (isFunnelSource && newVar.has("SourceColumnID")) {
					newVar.remove("SourceColumnID");
				}
				if (currentVars == null)
					currentVars = new JSONArray();
				// When the link already had an array, currentVars is that same array, so this put
				// changes the link directly.
				currentVars.put(newVar);
				// Keyed by columnName, so a later entry in the same list that names this column is
				// treated as an update.
				valName2Json.put(inputColumnName, newVar);				
				// Written onto the caller's entry before propagation runs, because
				// composeInputColumnsForLink uses it to forward the column as an addition.
				inputColumn.put(NEW_COLUMN_FLAG, "true");
			}
		} // for
	
		// this is a new created link
		// need to add columns at the link level
		if ( ! link.has("DSFlowVariable") && currentVars != null) {	
			// Attached only for a link that had no array before; in every other case the columns
			// were already added in place.
			link.put("DSFlowVariable", currentVars);
		}

		// since link's possibly been updated , let's propagate changes to any link that has this output as the source
		if (propagate) {
			// The target stage is found through this link's output pin on its source stage.
			JSONObject targetStage = getTargetStageOfLink(jobDef, link);
			if (!LinkOperation.isDummyStage(targetStage)) {
				if (targetStage.has("DSOutputPin")) {
					JSONArray pinObjects = targetStage.getJSONArray("DSOutputPin");
					for (int j = 0; j < pinObjects.length(); j++) {
						JSONObject pinObj = pinObjects.getJSONObject(j);
						// Each output pin of the target stage names the next link through
						// isSourceOf_Link.
						String nextLinkRid = pinObj.getString("isSourceOf_Link");
						JSONObject nextLink = LinkOperation.findLinkJsonByRid(jobDef, nextLinkRid);
						// reference links without columns of their own get the updates passed on as they are
						if (nextLink.getString("linkType").equals("REJECT") && (!nextLink.has("DSFlowVariable")) ) {
							// For a merge stage, this returns null unless the next link's output
							// position equals this link's input position, which stops that branch.
							JSONArray newInputColumns = composeInputColumnsForRefLink(targetStage, link, nextLink, inputColumns);
							// A null or empty list ends recursion on this branch. Otherwise
							// recursion continues with the same flag until it reaches a dummy
							// stage, a stage without output pins, or a link with nothing to
							// forward.
							if (newInputColumns != null && newInputColumns.length() > 0) 
								updateColumnsPerLink(jobJson, nextLink, newInputColumns, propagate);							
						} else {							
							// The target stage of this link is passed as the source stage of
							// nextLink, and this link as its previous link.
							JSONArray newInputColumns = composeInputColumnsForLink(jobDef, link, targetStage, nextLink, inputColumns);
							if (newInputColumns != null && newInputColumns.length() > 0)						
								updateColumnsPerLink(jobJson, nextLink, newInputColumns, propagate);
						}						
					}
				}
			}
		}
	} 
	
	
	/**
	 * Null-safe; true only for a StageType of exactly "PxFunnel".
	 */
	private boolean isFunnelStage(JSONObject stage) throws Exception {
		return stage != null && stage.has("StageType")
				&& stage.getString("StageType").equals("PxFunnel");
	}
	
	/**
	 * Null-safe; true only for a StageType of exactly "PxJoin".
	 */
	private boolean isJoinStage(JSONObject stage) throws Exception {
		return stage != null && stage.has("StageType")
				&& stage.getString("StageType").equals("PxJoin");
	}
	
	/**
	 * Null-safe; true only for a StageType of exactly "PxMerge".
	 */
	private boolean isMergeStage(JSONObject stage) throws Exception {
		return stage != null && stage.has("StageType")
				&& stage.getString("StageType").equals("PxMerge");
	}
	
	/**
	 * Returns the valueExpression of the first DSParameterVal named "operator". It returns null
	 * when the stage has no parameters or none has that name. handleJoinSource compares the result
	 * with "fullouterjoin" and "rightouterjoin".
	 */
	private String getJoinType(JSONObject stage) throws Exception {
		
		if ( ! stage.has("DSParameterVal"))
			return null;
		
		JSONArray stageParms = stage.getJSONArray("DSParameterVal");
		for (int i=0; i < stageParms.length(); i++) {
			
			JSONObject parm = stageParms.getJSONObject(i); 
			if (parm.has("parameterName") && parm.getString("parameterName").equals("operator"))
				return parm.getString("valueExpression");
		}
		return null;
	}
	

	/**
	 * Reads the first DSParameterVal named "key", whose valueExpression is an array of objects
	 * that each carry a "key" field, and returns those names in order. It returns null when there
	 * is no such parameter, and an empty list when the array is empty.
	 */
	private ArrayList<String> getKeyColumns(JSONObject stage) throws Exception {		
		if ( ! stage.has("DSParameterVal"))
			return null;
		
		JSONArray stageParms = stage.getJSONArray("DSParameterVal");
		for (int i=0; i < stageParms.length(); i++) {
			JSONObject parm = stageParms.getJSONObject(i); 
			if (parm.has("parameterName") && parm.getString("parameterName").equals("key")) {
				
				JSONArray keys = parm.getJSONArray("valueExpression");
				ArrayList<String> keyColumns = new ArrayList<String>();
				for (int j = 0; j < keys.length(); j++) {
					JSONObject key = keys.getJSONObject(j);
					keyColumns.add(key.getString("key"));
				}
				return keyColumns;
			}
		}
		return null;
	}
	

	/**
	 * Builds the update list for one link leaving sourceStage from the list just applied to
	 * previousLink, one of that stage's inputs. An existing downstream column is matched by
	 * SourceColumnID "previousLinkName.column", or by name when it has no SourceColumnID. New
	 * columns are forwarded with lineage unless the source is a funnel, and join and merge rules
	 * may rename or drop them. Entries that match nothing are left out.
	 */
	private JSONArray composeInputColumnsForLink(JSONObject jobDef, 
												JSONObject previousLink,
												JSONObject sourceStage,
												JSONObject link, 
												JSONArray currentInputColumns) throws Exception {   			
		JSONArray newInputCols = new JSONArray();
		// When the downstream link has no columns, only entries marked newColumn are forwarded.
		JSONArray flowVariables = link.has("DSFlowVariable")? link.getJSONArray("DSFlowVariable") : null;
		
		boolean isFunnelSource = isFunnelStage(sourceStage);
		boolean isJoinSource = isJoinStage(sourceStage);
		boolean isMergeSource = isMergeStage(sourceStage);
		
		String[] inputLinkRids = null;
		// Input link RIDs in the order given by the InputPins string; index 0 is the first input.
		// Join prefixes, precedence between inputs and merge key filtering all depend on this
		// order.
		if (isJoinSource && sourceStage.has("DSInputPin")) {
			inputLinkRids = TransformerUtil.getLinkOrder(sourceStage.getString("InputPins"), sourceStage.getJSONArray("DSInputPin"), "DSInputPin");
		}
		if (isMergeSource && sourceStage.has("DSInputPin")) {
			inputLinkRids = TransformerUtil.getLinkOrder(sourceStage.getString("InputPins"), sourceStage.getJSONArray("DSInputPin"), "DSInputPin");
		}
		
		String previousLinkName = previousLink.getString("name");
		
		for (int i = 0; i < currentInputColumns.length(); i++) {
			// Each entry is copied through its JSON text, so renaming or stripping it here leaves
			// the list applied upstream unchanged.
			JSONObject currentInputCol = new JSONObject(currentInputColumns.getJSONObject(i).toString());
			String colName = currentInputCol.getString("columnName");	       		

			// For example, previous link "lnkA" and column "Cust" give "lnkA.Cust". If the delta
			// renames the column to "Client", the expected value becomes "lnkA.Client".
			String expectedSourceColumnID = previousLinkName + "." + colName;
			if (isNameChanged(currentInputCol)) {
				expectedSourceColumnID = previousLinkName + "." + currentInputCol.getJSONObject("deltaDSFlowVariable").getString("name");
			}
			// Entries without the newColumn mark are forwarded only through a matching downstream
			// variable; the first match in array order wins.
			if (flowVariables != null && ! currentInputCol.has("newColumn")) { // existing column
				for (int j = 0; j < flowVariables.length(); j++) {
					JSONObject flowVariable = flowVariables.getJSONObject(j); 
					if (flowVariable.has("SourceColumnID") 
						&& flowVariable.getString("SourceColumnID").equals(expectedSourceColumnID)) {
						// The forwarded entry takes the downstream column's own name. For example,
						// a variable "CustId" with SourceColumnID "lnkA.Cust" turns columnName
						// "Cust" into "CustId".
						currentInputCol.put("columnName", flowVariable.getString("name"));
						// Lineage, derivations, SourceColumnID and _xmeta_ keys are stripped so
						// the forwarded delta cannot overwrite them on the downstream column.
						removeNotNeededAttributes(currentInputCol);
						newInputCols.put(currentInputCol);
						break;
					} else if ((! flowVariable.has("SourceColumnID")) && (flowVariable.getString("name").equals(colName))) {
						removeNotNeededAttributes(currentInputCol);
						newInputCols.put(currentInputCol);
						break;						
					} 
				}
			} else if (currentInputCol.has("newColumn")) { // new added column 
				removeNotNeededAttributes(currentInputCol);
				// Funnel outputs get the new column as it is, with no SourceColumnID.
				if ( ! isFunnelSource) {
					if (isJoinSource) {
						// A null result means the join does not pass this column to its output, so
						// it is skipped.
						JSONObject newInputCol = handleJoinSource(jobDef, sourceStage, previousLink, link, inputLinkRids, currentInputCol);
						if (newInputCol == null) {
							continue;
						}
						else {
							currentInputCol = newInputCol;
						}
					} 
				
					if (isMergeSource) {
						// At a merge, a key column added on any input other than the first in link
						// order is not forwarded; every other new column is.
						ArrayList<String> keyColumns = this.getKeyColumns(sourceStage);
						if (!inputLinkRids[0].equals(previousLink.getString("_xmeta_repos_object_id"))
								&& keyColumns.contains(colName)) {
							continue;
						}
							
					}
					// Records the lineage "previousLinkName.column" on the forwarded addition.
					currentInputCol.getJSONObject("deltaDSFlowVariable").put("SourceColumnID", expectedSourceColumnID);
				} 
				newInputCols.put(currentInputCol);
			}
		}

		return newInputCols;
	}
	
	
	/**
	 * Maps a new column coming through a join stage onto the join output.
	 * Returns null if the column is not to be propagated to the output link.
	 */
	private JSONObject handleJoinSource(JSONObject jobDef, JSONObject sourceStage, JSONObject previousLink,
			JSONObject link, String[] linkOrdering, JSONObject currentInputCol) throws Exception {
		// The join type comes from the "operator" parameter and the keys from the "key" parameter
		// of the join stage.
		String joinType = getJoinType(sourceStage);		
		String colName = currentInputCol.getString("columnName");
		ArrayList<String> joinKeys = getKeyColumns(sourceStage);

		// Full outer join
		if (joinType.equals("fullouterjoin")) {
			// In a full outer join, key columns appear once per side, prefixed "leftRec_" when
			// they arrive on the first input in link order and "rightRec_" otherwise. For example,
			// key "id" added on the second input becomes "rightRec_id" in both columnName and the
			// delta name.
			if (joinKeys.contains(colName)) {
				String prefix = linkOrdering[0].equals(previousLink.getString("_xmeta_repos_object_id")) ? "leftRec" : "rightRec";
				colName = prefix + "_" + colName;
				currentInputCol.put("columnName", colName);
				currentInputCol.getJSONObject("deltaDSFlowVariable").put("name", colName);
			} else {
				// For a non-key column, looks for an output column whose SourceColumnID ends in
				// this column's name, whatever link it came from.
				JSONObject existingColumn = columnOnJoinOutput(link, colName);
				if (existingColumn != null) {
					// the existing column comes from an earlier link
					// no change is needed for column naming
					int previousLinkPosition = getPositionInArray(linkOrdering, previousLink.getString("_xmeta_repos_object_id"));
					String sourceColumnID = existingColumn.getString("SourceColumnID");
					String sourceColumnID_linkName = sourceColumnID.substring(0, sourceColumnID.indexOf("."));
					int existingColumnLinkPosition = getPositionInArray(
							TransformerUtil.linkRid2linkName(jobDef, linkOrdering), sourceColumnID_linkName);
					if (existingColumnLinkPosition < previousLinkPosition)
						return null;
					// map this new column name to be the existing column name
					currentInputCol.remove("newColumn");
					currentInputCol.getJSONObject("deltaDSFlowVariable").put("name", existingColumn.getString("name"));
				}
			}
		} else { // other join types
			JSONObject existingColumn = columnOnJoinOutput(link, colName);
			if (existingColumn != null) {
				// the existing column comes from an earlier link
				// no change is needed for column naming
				int previousLinkPosition = getPositionInArray(linkOrdering, previousLink.getString("_xmeta_repos_object_id"));

				String sourceColumnID = existingColumn.getString("SourceColumnID");
				String sourceColumnID_linkName = sourceColumnID.substring(0, sourceColumnID.indexOf("."));
				int existingColumnLinkPosition = getPositionInArray(
						TransformerUtil.linkRid2linkName(jobDef, linkOrdering), sourceColumnID_linkName);
				// handle right outer join keys be added by the last link:
				// the new column is mapped onto the existing key column
				if (joinType.equals("rightouterjoin") && joinKeys.contains(colName)
						&& previousLink.getString("_xmeta_repos_object_id").equals(linkOrdering[linkOrdering.length - 1])) {
					currentInputCol.remove("newColumn");
					currentInputCol.getJSONObject("deltaDSFlowVariable").put("name", existingColumn.getString("name"));
				} else {
					if (existingColumnLinkPosition < previousLinkPosition) {
						return null;
					}
					currentInputCol.remove("newColumn");
					currentInputCol.getJSONObject("deltaDSFlowVariable").put("name", existingColumn.getString("name"));
				}
			}
		}
		return currentInputCol;
	}

	/**
	 * Returns the index of the first equal string, or -1 when either argument is null or nothing
	 * matches.
	 */
	private int getPositionInArray(String[] array, String obj) throws Exception {
		if (array == null || obj == null)
			return -1;
		
		for (int i = 0; i<array.length;i++) {
			String item = array[i];
			if(item.equals(obj))
				return i;
		}
		
		return -1;
	}

	/**
	 * Scans the link's columns in order and returns the first whose SourceColumnID, after its
	 * first dot, equals columnName. For example, "L1.x" matches "x".
	 */
	private JSONObject columnOnJoinOutput(JSONObject link, String columnName) throws Exception {
		
		if (link.has("DSFlowVariable")) {
			JSONArray columns = link.getJSONArray("DSFlowVariable");
			for (int i = 0; i < columns.length(); i++) {
				JSONObject column = columns.getJSONObject(i);
				// A column without SourceColumnID ends the search with null, so columns after it
				// are not checked.
				if (!column.has("SourceColumnID")) {
					return null;
				}
				String sourceColumnID = column.getString("SourceColumnID");
				// A match needs the text after the first dot to equal columnName, with at least
				// one character, that is, a link name, before the dot.
				int dot = sourceColumnID.indexOf(".");
				if (dot > 0 && sourceColumnID.substring(dot + 1).equals(columnName)) {
					return column;
				}
			}
		}
		return null;
	}
		

	/**
	 * Forwards every entry to a REJECT link that has no columns. When the source is a merge stage,
	 * it does so only if previousLink's position among the inputs equals this link's position
	 * among the outputs; for example, input 1 pairs with output 1.
	 */
	private JSONArray composeInputColumnsForRefLink(JSONObject sourceStage, 
													JSONObject previousLink,
													JSONObject link, 
													JSONArray currentInputColumns) throws Exception {   			
		JSONArray newInputCols = new JSONArray();
		
		boolean isMergeSource = isMergeStage(sourceStage);
		if (isMergeSource) {
			String[] inLinkRids = TransformerUtil.getLinkOrder(sourceStage.getString("InputPins"), sourceStage.getJSONArray("DSInputPin"), "DSInputPin");
			String[] outLinkRids = TransformerUtil.getLinkOrder(sourceStage.getString("OutputPins"), sourceStage.getJSONArray("DSOutputPin"), "DSOutputPin");
			
			int previousLinkPosition = getPositionInArray(inLinkRids, previousLink.getString("_xmeta_repos_object_id"));
			int thisLinkPosition = getPositionInArray(outLinkRids, link.getString("_xmeta_repos_object_id"));
			if (previousLinkPosition != thisLinkPosition)
				return null;
			
		}
		
		for (int i = 0; i < currentInputColumns.length(); i++) {
			// Entries are not copied here, so the stripping below also changes the caller's input
			// column objects.
			JSONObject currentInputCol = currentInputColumns.getJSONObject(i);
			removeNotNeededAttributes(currentInputCol);
			newInputCols.put(currentInputCol);
		}
		return newInputCols;
	}
	

	/**
	 * Leaves the entry unchanged when it is null, has no delta, or holds a string delete request.
	 * Otherwise it strips attributes that belong to one particular link.
	 */
	private void removeNotNeededAttributes(JSONObject updateColumnInput) throws Exception {	

		if (updateColumnInput == null || ! updateColumnInput.has("deltaDSFlowVariable"))
			return;
		
		// delete requests carry no attributes
		if (updateColumnInput.get("deltaDSFlowVariable") instanceof String)
			return;
		
		JSONObject deltaChanges = updateColumnInput.getJSONObject("deltaDSFlowVariable");
		if (deltaChanges.has("hasSource_FlowVariable"))
			deltaChanges.remove("hasSource_FlowVariable");
		if (deltaChanges.has("isSourceOf_FlowVariable"))
			deltaChanges.remove("isSourceOf_FlowVariable");    		
		if (deltaChanges.has("SourceColumnID"))
			deltaChanges.remove("SourceColumnID");
		if (deltaChanges.has("hasValue_Derivation"))
			deltaChanges.remove("hasValue_Derivation");
		if (deltaChanges.has("hasLookup_Derivation"))
			deltaChanges.remove("hasLookup_Derivation");
		
		// Also drops repository bookkeeping keys so the downstream column keeps its own.
		removeXmetaInfo(deltaChanges);
	} 
	
	
	/**
	 * Removes the seven _xmeta_ bookkeeping keys from obj when they are present; a null obj is
	 * ignored.
	 */
	private void removeXmetaInfo(JSONObject obj) throws Exception {
		if (obj == null)
			return;
		if (obj.has("_xmeta_repos_object_id"))
			obj.remove("_xmeta_repos_object_id");
		if (obj.has("_xmeta_created_by_user"))
			obj.remove("_xmeta_created_by_user");
		if (obj.has("_xmeta_creation_timestamp"))
			obj.remove("_xmeta_creation_timestamp");
		if (obj.has("_xmeta_modification_timestamp"))
			obj.remove("_xmeta_modification_timestamp");
		if (obj.has("_xmeta_modified_by_user"))
			obj.remove("_xmeta_modified_by_user");
		if (obj.has("_xmeta_optimistic_lock_id"))
			obj.remove("_xmeta_optimistic_lock_id");
		if (obj.has("_xmeta_lockingRoot"))
			obj.remove("_xmeta_lockingRoot");
	}
	
	/**
	 * Removes only the first flow variable with that name; no match leaves the link unchanged. The
	 * link must have a DSFlowVariable array, or getJSONArray throws.
	 */
	private void removeColumn(JSONObject link, String columnName) throws Exception {
		JSONArray currentVars = link.getJSONArray("DSFlowVariable");
		for (int i = 0; i < currentVars.length(); i++) {
			JSONObject currentVar = currentVars.getJSONObject(i);
			if (currentVar.getString("name").equals(columnName)) {
				currentVars.remove(i);
				break;
			}
		}
	}


	/**
	 * Finds the source stage first, because the target is reached through that stage's output pin.
	 */
	private JSONObject getTargetStageOfLink(JSONObject jobDef, JSONObject linkJson) throws Exception {
		
		JSONObject sourceStage = getSourceStageOfLink(jobDef, linkJson);
		return getTargetStageOfLink(jobDef, sourceStage, linkJson);
	}
	
	/**
	 * Finds the source stage's output pin whose RID equals the link's from_OutputPin. The target
	 * stage's internal ID is the Partner text before the first '|'; for example, "S5|P1" gives
	 * "S5".
	 */
	private JSONObject getTargetStageOfLink(JSONObject jobDef, JSONObject sourceStage, JSONObject linkJson) throws Exception {
		String targetInternalID;
		JSONArray stages = jobDef.getJSONArray("DSStage");
		int currentTargetStageIndex;
		JSONObject targetStage;

		JSONArray dsOutputPins = sourceStage.getJSONArray("DSOutputPin");
		int currentOutputPinIndex = LinkOperation.findObjectIndexByRID(dsOutputPins, linkJson.getString("from_OutputPin"));
		JSONObject outputPin = dsOutputPins.getJSONObject(currentOutputPinIndex);
		String outputPinPartner = outputPin.getString("Partner");
		targetInternalID = outputPinPartner.substring(0, outputPinPartner.indexOf('|'));
		currentTargetStageIndex = LinkOperation.getStageIndexByInternalID(targetInternalID, stages);
		targetStage = stages.getJSONObject(currentTargetStageIndex);		
		return targetStage;
	}
	
	
	/**
	 * The stage index comes from LinkOperation.getSourceStageIndex.
	 */
	private JSONObject getSourceStageOfLink(JSONObject jobDef, JSONObject linkJson) throws Exception {
		JSONArray stages = jobDef.getJSONArray("DSStage");
		int currentSourceIndex = LinkOperation.getSourceStageIndex(linkJson, jobDef);
		return stages.getJSONObject(currentSourceIndex);
	}

	/**
	 * Merges every delta key into the existing flow variable found under the old name, then
	 * handles a rename: it updates the map, rewrites downstream references, and adds a derivation
	 * for funnel outputs.
	 */
	private void handleUpdateExistingColumn(JSONObject jobDef, JSONObject link, JSONObject inputColumn, HashMap<String, JSONObject> valName2Json) throws Exception {
		String _method = "handleUpdateExistingColumn";
		
		String inputColumnName = inputColumn.getString("columnName");
		JSONObject delta = inputColumn.getJSONObject("deltaDSFlowVariable");
	
		JSONObject currentVar = valName2Json.get(inputColumnName);
		boolean nameChanged = isNameChanged(inputColumn);
		
		Iterator<String> deltaKeys = delta.keys();
		while (deltaKeys.hasNext()) {
			String deltaKey = deltaKeys.next();
			Object value = delta.get(deltaKey);
			
			// a value derivation replaces the SourceColumnID; an empty expression removes the derivation
			if (deltaKey.equals("hasValue_Derivation")) {
				// The value must be a JSONArray, and only its first element is examined. A first
				// element without "expression" counts as non-empty, so the array is stored.
				JSONArray valueDerivations = (JSONArray)value;
   				if (valueDerivations.getJSONObject(0).has("expression") &&
    					valueDerivations.getJSONObject(0).getString("expression").isEmpty()) {
   					currentVar.remove(deltaKey);
   					continue;
   				} else {
   					currentVar.put(deltaKey, value);
   					if (currentVar.has("SourceColumnID"))
   						currentVar.remove("SourceColumnID");
   				}
   			} else if (deltaKey.equals("SourceColumnID")) {
   				// Setting a SourceColumnID removes any value derivation, so the column ends up
   				// with only one of the two.
   				currentVar.put(deltaKey, value);
   				if (currentVar.has("hasValue_Derivation"))
   					currentVar.remove("hasValue_Derivation");
   			} else if (! currentVar.has(deltaKey) || 
					(currentVar.has(deltaKey) && (!currentVar.get(deltaKey).toString().equals(value.toString())))) {
    			// Other keys are applied only when missing or different in their string form. A
    			// blank value, or a key starting with "_xmeta_", removes the key instead of
    			// setting it. For example, {"description":" "} deletes the description. A changed
    			// "name" is set here too.
    			if ((!value.toString().trim().isEmpty()) && (deltaKey.indexOf("_xmeta_")!=0)) {
    				currentVar.put(deltaKey, value);
    			} else if (currentVar.has(deltaKey)) {
    				currentVar.remove(deltaKey);
    			}
    		}
		} // while	
		
        if (nameChanged) {
    		String newName = delta.getString("name"); 
    		
    		// The new name must not already belong to another column of this link.
    		if (valName2Json.containsKey(newName)) { 
				throw new DSJsonApiException(_class, _method, "Unable to proceed the operation, existing column name '" + newName + "' was found.", null);
			}    		
    		// The entry moves to the new name so that later entries in the same list find it
    		// there.
    		valName2Json.remove(inputColumnName);
    		valName2Json.put(newName, currentVar);
    		    		
    		// handle reference link with renamed column
    		handleColumnNameChangedInReference(jobDef, link, inputColumn);
    		
    		// handle case: this link is from funnel stage
    		// need to add a derivation for binding the column on funnel stage
    		JSONObject sourceStage = getSourceStageOfLink(jobDef, link); 
    		boolean isFunnelSource = isFunnelStage(sourceStage);
    		// A renamed funnel output column with no value derivation gets one that reads the old
    		// name from every input link carrying it. If the funnel has no input links, the method
    		// returns without adding it.
    		if (isFunnelSource && (!currentVar.has("hasValue_Derivation"))) {
    			
     			ArrayList<String> inputLinkRids = LinkOperation.getInputLinksOfStage(sourceStage);
     			if ((inputLinkRids == null) || inputLinkRids.isEmpty())
     				return;
     		
    			// columnName still holds the old name; only the flow variable was renamed.
    			String oldName = inputColumn.getString("columnName"); 
    			JSONObject derivationJson = createDerivationForFunnelColumn(jobDef, oldName, inputLinkRids);
    			currentVar.put("hasValue_Derivation", new JSONArray().put(derivationJson));	
    		}
    	}		
	}

	/**
	 * Builds a derivation with a fresh RID, whose expression and ParsedExpression are the old name
	 * and whose name is empty. SourceColumn lists "link.oldName" for each input link that has that
	 * column, in the given order and joined by ";". For example, lnk1 and lnk2 both carrying
	 * "Cust" give "lnk1.Cust;lnk2.Cust", and no match gives "".
	 */
	private JSONObject createDerivationForFunnelColumn(JSONObject jobDef, String oldName, ArrayList<String> inputLinkRids) throws Exception {
		JSONObject derivationJson = new JSONObject();
    	DSDerivation derivationEObject = DataStageXFactory.eINSTANCE.createDSDerivation();
    	derivationJson.put("_xmeta_repos_object_id", iridGenerator.generateRidForObject(derivationEObject));
    	derivationJson.put("expression", oldName);
    	derivationJson.put("ParsedExpression", oldName);
    	derivationJson.put("name", "");
    	StringBuilder sourceColumn = new StringBuilder();
    	for (int i = 0; i < inputLinkRids.size(); i++) {
    		JSONObject linkJson = LinkOperation.findLinkJsonByRid(jobDef, inputLinkRids.get(i));
    		if (isColumnOnLink(linkJson, oldName)) {
    			String linkName = linkJson.getString("name");
    			if (sourceColumn.length() > 0) {
    				sourceColumn.append(";");
    			}
    			sourceColumn.append(linkName + "." + oldName);
    		}
    	}
    	derivationJson.put("SourceColumn", sourceColumn.toString());    	
    	
		return derivationJson;
	}

	/**
	 * Exact name match over the link's columns; false when the link has no DSFlowVariable array.
	 */
	private boolean isColumnOnLink(JSONObject linkJson, String columnName) throws Exception {
		if (linkJson.has("DSFlowVariable")) {
			JSONArray columns = linkJson.getJSONArray("DSFlowVariable");
			for (int i = 0; i < columns.length(); i++) {
				JSONObject column = columns.getJSONObject(i);
				if (column.getString("name").equals(columnName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Passes a rename on to the link's target stage. Subsequent links, the stage and lookup
	 * derivations get the qualified "link.old" to "link.new" pair, while the input pin gets the
	 * bare names.
	 */
	private void handleColumnNameChangedInReference(JSONObject jobDef, JSONObject link, JSONObject inputColumn) throws Exception {
		
		String inputColumnName = inputColumn.getString("columnName");
		JSONObject delta = inputColumn.getJSONObject("deltaDSFlowVariable");
		String newName = delta.getString("name");
		String oldName = inputColumnName;
		String linkName = link.getString("name");
		JSONObject targetStage = getTargetStageOfLink(jobDef, link);
		
		LinkUpdate.handleRenameColumnInSubsequentLinks(jobDef, targetStage, linkName + "." + oldName, linkName + "." + newName);
		LinkUpdate.handleRenameColumnInTargetStage(targetStage, linkName + "." + oldName, linkName + "." + newName, oldName, newName); 
		LinkUpdate.handleRenameColumnInInputPin(link, targetStage, oldName, newName);    		
		LinkUpdate.handleRenameInLookupDerivation(jobDef, targetStage, linkName + "." + oldName, linkName + "." + newName);
	}

	
	/**
	 * True only when the delta is an object with a "name" that differs from columnName. A delete
	 * request, or a delta without a name or with the same name, gives false.
	 */
	private boolean isNameChanged(JSONObject inputColumnUpdate) throws Exception {
		
		String columnName = inputColumnUpdate.getString("columnName");
		if (inputColumnUpdate.get("deltaDSFlowVariable") instanceof String)
			return false;
		if (! inputColumnUpdate.getJSONObject("deltaDSFlowVariable").has("name"))
			return false;
		if (! columnName.equals(inputColumnUpdate.getJSONObject("deltaDSFlowVariable").getString("name")))
			return true;
		return false;
	}
	
}
