/*
 * Removes parts of a Transformer stage held in a job's JSON document: stage variables, loop
 * condition variables, input columns and output-link settings. Each public method first finds the
 * stage with TransformerGet. It then either edits the stage's or a link's arrays in place, or
 * builds a "delete" column request and hands it to ColumnUpdate. Every method returns the same
 * jobJson it was given, so its edits are visible through the caller's reference. A missing ID
 * throws DSJsonApiException, but removals already made for earlier IDs in the same call stay in
 * the document.
 */
package com.ibm.iis.api.operators;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.link.ColumnUpdate;
import com.ibm.iis.api.link.LinkOperation;
import com.ibm.iis.xmeta.client.exception.usage.RIDException;
import com.ibm.xmeta.util.id.IRIDGenerator;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.xml.sax.SAXException;

public class TransformerRemove
{
	/**
	 * Passed as the class name to every DSJsonApiException raised here.
	 */
	private static final String _class = "TransformerRemove";     //$NON-NLS-1$
	
	/**
	 * Handed, together with linkOperation, to each ColumnUpdate built by removeInputColumns and
	 * removeOutput.
	 */
	private IRIDGenerator iridGenerator = null;

	private LinkOperation linkOperation = null;
    
	//this function is to remove stage variables from a Transformer stage according to
	//the list of input stage variables' IDs
	public JSONObject removeStageVariables(JSONObject jobJson, String transformerRid, JSONArray stageVariableRids) 
			throws DSJsonApiException, RIDException, JSONException, IOException, ParserConfigurationException, SAXException	 
	{
		// Each requested RID is matched against "_xmeta_repos_object_id" of the stage's
		// "DSFlowVariable" entries and removed at the position found. For example, if the stage
		// holds variables A, B and C and the request is [B], foundIndex is 1 and A and C remain.
		final String _method = "removeStageVariables";  //$NON-NLS-1$
		
		//First, get the transformer stage object
		TransformerGet helper = new TransformerGet (jobJson, transformerRid);
		JSONObject transformerStage = helper.getTransformerStage();
		
		JSONArray transformerStageVariables = null;
		// A stage with no "DSFlowVariable" key has no stage variables, so any request is rejected
		// before anything is removed.
		if (transformerStage.has("DSFlowVariable"))
		{
			transformerStageVariables = transformerStage.getJSONArray("DSFlowVariable");
		}
		else
		{
			throw new DSJsonApiException(_class, _method, 
					"The list of stage variable IDs cannot be found under the given Transformer stage '" + transformerRid + "'", null); 
		}

		//Second, delete the given stage variables one by one
		for (int i = 0; i < stageVariableRids.length(); i++) {
			String rid =  stageVariableRids.getString(i);
			int foundIndex = -1;
			//Find the position of current stage variable in the given transformer stage
			for (int j = 0; j < transformerStageVariables.length(); j++) {   
				JSONObject variable = transformerStageVariables.getJSONObject(j);
				// Only the first match is used, so if an ID appears twice in the stage, a single
				// request removes just the earlier entry.
				if (variable.getString("_xmeta_repos_object_id").equals(rid)) {
					foundIndex = j;
					break;
				}
			}
			// An unknown ID stops the whole call, but variables removed for earlier IDs in the
			// list have already been taken out of jobJson.
			if (foundIndex == -1){
				throw new DSJsonApiException(_class, _method,
						"The stage variable ID '" + rid + "' cannot be found under the given Transformer stage.", null);				
			}
			else 
			{
				// When the last remaining variable is removed, the whole "DSFlowVariable" key is
				// dropped instead of leaving an empty array.
				if (transformerStageVariables.length() == 1)
				{
					//There is only one stage variable in this transformer
				    transformerStage.remove("DSFlowVariable");
				}
				else
				{
					transformerStageVariables.remove(foundIndex);
				}
			}
		}
		return jobJson;
	} //removeStageVariables
	
	/**
	 * Input columns are removed from the link that feeds the Transformer, not from the stage
	 * itself. Each requested RID is resolved to the column's "name", because ColumnUpdate
	 * addresses columns by name. "propagate" is passed through to ColumnUpdate unchanged.
	 */
	public JSONObject removeInputColumns(JSONObject jobJson, String transformerRid,boolean propagate,JSONArray inputColumnRids) throws Exception {
		final String _method = "removeInputColumns";  //$NON-NLS-1$
		
		//First, get the transformer stage object
		TransformerGet helper = new TransformerGet (jobJson, transformerRid);
		JSONObject transformerStage = helper.getTransformerStage();
		JSONObject jobDef = jobJson.getJSONObject("DSJobDef");

		//Second, get the incoming link to this Transformer
		if (transformerStage.has("DSInputPin"))
		{
			// Only the first "DSInputPin" is used to find the incoming link. Its "isTargetOf_Link"
			// value is that link's RID.
			String inputLinkRid =  transformerStage.getJSONArray("DSInputPin").getJSONObject(0).getString("isTargetOf_Link");
			JSONObject currentLink = TransformerUtil.getLinkInJob(jobDef, inputLinkRid);

            //Third, delete the given input columns of the incoming link to this Transformer one by one
			if (currentLink.has("DSFlowVariable"))    //map column variable
			{
				JSONArray currentInputColumns = currentLink.getJSONArray("DSFlowVariable");
				// Builds one request of the form {linkRid, columns: [{columnName,
				// deltaDSFlowVariable: "delete"}, ...]}, with one entry per requested column.
				JSONObject updateColumnInput = new JSONObject();
				updateColumnInput.put("linkRid", inputLinkRid);
				JSONArray updateColumns = new JSONArray();
				for (int i = 0; i < inputColumnRids.length(); i++) {						
					String rid =  inputColumnRids.getString(i);
					int foundIndex = -1;
					//Find the position of current input column in the incoming link
					for (int j = 0; j < currentInputColumns.length(); j++) {
					JSONObject inputColumn = currentInputColumns.getJSONObject(j);
					  if (inputColumn.getString("_xmeta_repos_object_id").equals(rid))
					  {
					   foundIndex = j;
					   break;
					  }
					} //end for j
					// Lookup is finished for every ID before ColumnUpdate runs. An unknown column
					// therefore throws before any column on the link is changed.
					if (foundIndex < 0)
					{
					  throw new DSJsonApiException(_class, _method,
					   "The input column ID '" + rid + "' cannot be found under the given Transformer stage.", null);	
					}
				else  //find the right position of input column 
				{
				 JSONObject updateColumn = new JSONObject();
					String columnName = currentInputColumns.getJSONObject(foundIndex).getString("name");
					updateColumn.put("columnName", columnName);
					updateColumn.put("deltaDSFlowVariable", "delete");	
					updateColumns.add(updateColumn);
				 } //end else
				} // end for
				updateColumnInput.put("columns", updateColumns);
                ColumnUpdate columnUpdate = new ColumnUpdate(iridGenerator,linkOperation);
                // The single request object is wrapped in a one-element array to match the list
                // form that updateColumns takes.
                columnUpdate.updateColumns(jobJson, new JSONArray().put(updateColumnInput),propagate);
			} // end if
		    else
		      {
		    	throw new  DSJsonApiException(_class, _method,
		    			 "The list of input columns IDs cannot be found under the given Transformer stage '" + transformerRid + "'", null);
		      }
		} 
		else
		{
			throw new  DSJsonApiException(_class, _method,
					 "The list of input columns IDs cannot be found under the given Transformer stage '" + transformerRid + "'", null);
		}
		return jobJson;
	}  //removeInputColumns
	
	//Remove output links from the given Transformer stage
	public JSONObject removeOutputs(JSONObject jobJson, String transformerRid,boolean propagate,JSONArray outputs)throws Exception {
		
		//Get the transformer stage object first
		TransformerGet helper = new TransformerGet (jobJson, transformerRid);
		// Each entry in "outputs" describes one output link by "linkId". It may also carry
		// "constraintId", "otherwise", "abortAfterRows" and "columnIds".
		JSONObject transformerStage = helper.getTransformerStage();
		
		//Second, remove the given outputs
		 for (int i = 0; i < outputs.length(); i++) {
			JSONObject output =  outputs.getJSONObject(i);			
			// Each entry is copied through its JSON text before removeOutput receives it, so the
			// caller's array is not passed on to it.
			removeOutput(jobJson,transformerStage,propagate, new JSONObject(output.toString()));
		 }
		 return jobJson;
	}  //removeOutputs
	
	//Remove a loop condition from the given Transformer stage
	public JSONObject removeLoopCondition(JSONObject jobJson, String transformerRid, JSONObject loopCondition) throws Exception {
		// Two independent parts are handled in order. "loopId" removes one stage variable, then
		// each of "loopVariableIds" removes another. Either key may be absent; if both are absent,
		// nothing changes.
		final String _method = "removeLoopCondition";  //$NON-NLS-1$
		
		//First, get the transformer stage object
		TransformerGet helper = new TransformerGet (jobJson, transformerRid);
		JSONObject transformerStage = helper.getTransformerStage();
			
		if (loopCondition.has("loopId"))
		{
			if (transformerStage.has("DSFlowVariable"))
			{
				JSONArray transformerStageVariables = transformerStage.getJSONArray("DSFlowVariable");
			
				//Find the matched stage variable
				int foundIndex = -1;
				for (int j = 0; j < transformerStageVariables.length(); j++) {   
					JSONObject variable = transformerStageVariables.getJSONObject(j);
					// The loop condition is stored as an entry of the stage's "DSFlowVariable"
					// array and is found by its repository object ID.
					if (variable.getString("_xmeta_repos_object_id").equals(loopCondition.getString("loopId"))) {
						foundIndex = j;
						break;
					}
				}
				if (foundIndex == -1){
					throw new DSJsonApiException(_class, _method,
							"The loop condition ID '" + loopCondition.getString("loopId") + "' cannot be found under the given Transformer stage '" + transformerRid + "'", null);
				}
				else
				{
					// As with stage variables, removing the only entry drops the "DSFlowVariable"
					// key altogether.
					if (transformerStageVariables.length() == 1)
					{
						transformerStage.remove("DSFlowVariable");
					}
					else
					{
						transformerStageVariables.remove(foundIndex);
					}
				}
			}
			else
			{
				throw new DSJsonApiException(_class, _method, 
						"The loop condition ID '" + loopCondition.getString("loopId") + "' cannot be found under the given Transformer stage '" + transformerRid + "'", null); 
			}
		}
		if (loopCondition.has("loopVariableIds")) 
		{
			JSONArray loopVariables = loopCondition.getJSONArray("loopVariableIds");	 
			// This checks the stage after the "loopId" step. If that step removed the last
			// variable, a request that also lists loop variables fails here.
			if (!transformerStage.has("DSFlowVariable"))
			{
				throw new DSJsonApiException(_class, _method, 
		    			"The list of loop variables cannot be found in the given Tranformer stage.", null); 
			}
			for (int i = 0; i < loopVariables.length(); i++) 
			{
				String loopVarRid =  loopVariables.getString(i);
				// The array is re-read on each pass because an earlier pass may have changed it or
				// removed its key.
				JSONArray currentStageVariables = transformerStage.getJSONArray("DSFlowVariable");
				int varIndex = -1;
				for (int j = 0; j < currentStageVariables.length(); j++) 
				{						   
					JSONObject stageVar = currentStageVariables.getJSONObject(j);
					if (stageVar.getString("_xmeta_repos_object_id").equals(loopVarRid))
					{
						varIndex = j;
						break;													
					}				
				}									
			   if (varIndex < 0)
				   throw new DSJsonApiException(_class, _method, 
						"The loop variable ID '" + loopVarRid + "' cannot be found in the given Transformer stage.", null); 	
			   else
			   {
				   if (currentStageVariables.length() == 1)
				   {
					   transformerStage.remove("DSFlowVariable");
				   }
				   else
				   {
					   currentStageVariables.remove(varIndex);
				   }
			   }
			} //for i
		}
		return jobJson;
	}  //removeLoopCondition
  
 /**
  * Applies one output description to its link in three steps: remove a filter constraint, set the
  * "Reject" and "RowLimit" parameter values, then delete columns through ColumnUpdate. An
  * exception in a later step leaves the earlier steps' edits in jobJson.
  */
 private void removeOutput(JSONObject jobJson, JSONObject transformerStage,boolean propagate,JSONObject output) throws Exception {
  final String _method = "removeOutput";  //$NON-NLS-1$
  JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
		
		// "linkId" is required. getString is called on it without a has() check, unlike the
		// optional keys.
		String outLinkRid = output.getString("linkId");
		JSONObject outLink = TransformerUtil.getLinkInJob(jobDef, outLinkRid);
		
		//Remove the link constraint from the output link   
		if (output.has("constraintId"))	{  
			String constraintRid =  output.getString("constraintId");
			// A requested constraint on a link with no "DSFilterConstraint" array is reported as
			// not found.
			if (!outLink.has("DSFilterConstraint")){
			   throw new DSJsonApiException(_class, _method,
					"The link constraint ID '" + constraintRid + "' cannot be found under the given Transformer stage.", null);				
		    }
			else
			{
				//Find the object according to requested RID
				JSONArray filterConstraints = outLink.getJSONArray("DSFilterConstraint");
				int foundIndex = -1;
			    for(int i = 0; i< filterConstraints.length(); i++) 
			    {
			    	JSONObject constraint = filterConstraints.getJSONObject(i);
		    		if (constraint.getString("_xmeta_repos_object_id").equals(constraintRid))
		    		{
		    			foundIndex = i;
		    			break;
		    		}
			    } //end for i
			    if (foundIndex == -1)
				{
		    		throw new DSJsonApiException(_class, _method,
		    				"The link constraint ID '" + constraintRid + "' cannot be found under the given Transformer stage.", null);				

				}
				else
				{
			    	// Removing the only constraint drops the "DSFilterConstraint" key rather than
			    	// leaving it empty.
			    	if(filterConstraints.length()==1) 			    	
			    		outLink.remove("DSFilterConstraint");
			    	else
			    		filterConstraints.remove(foundIndex);
				}  //end else
			}
		}
		
		//Set the 'otherwise' and 'abortAfterRows' values of the output link if given
		if (outLink.has("DSParameterVal"))
		{
			// Parameters are updated only if the link already has a "DSParameterVal" array; the
			// method never adds one.
			JSONArray parms = outLink.getJSONArray("DSParameterVal");  //list of parameter values		
			for (int j = 0; j< parms.length(); j++) {
				// "otherwise" is written to the "Reject" parameter and "abortAfterRows" to
				// "RowLimit". Both are read with getString and stored as "valueExpression". Each
				// is applied to every parameter with that name.
				JSONObject parm = parms.getJSONObject(j);  //parameter value
				//set the 'otherwise'
				if (output.has("otherwise") && parm.has("parameterName") && parm.getString("parameterName").equals("Reject"))
					parm.put("valueExpression", output.getString("otherwise"));						
				//set the 'abortAfterRows'
				if (output.has("abortAfterRows") && parm.has("parameterName") && parm.getString("parameterName").equals("RowLimit"))
					parm.put("valueExpression", output.getString("abortAfterRows"));
			}
		}
		
		//Remove the corresponding output columns from the output link
		if (output.has("columnIds"))
		{
			// Columns are matched by repository ID on the output link, then deleted by name, the
			// same way removeInputColumns handles the input link.
			JSONArray columnRids =  output.getJSONArray("columnIds");

			//Remove the link's output columns first
			if (!outLink.has("DSFlowVariable"))    //map column variable
			{
			  throw new DSJsonApiException(_class, _method, 
		    			"The list of output column's IDs cannot be found under the given Transformer stage.", null); 
			}
			
			// Every RID is resolved before ColumnUpdate runs, so an unknown column throws before
			// any column is deleted.
			JSONArray updateColumns = new JSONArray();
			JSONArray currentColumns = outLink.getJSONArray("DSFlowVariable");
			for (int i = 0; i < columnRids.length(); i++) 
			{						
				String rid =  columnRids.getString(i);
				int foundIndex = -1;
				for (int j = 0; j < currentColumns.length(); j++) 
				{
					  JSONObject currentColumn = currentColumns.getJSONObject(j);
					  if (currentColumn.getString("_xmeta_repos_object_id").equals(rid))
					  {
						  foundIndex = j;
						  break;
					  }
				} //end for j
				if (foundIndex < 0)
				{
				   throw new DSJsonApiException(_class, _method,
					   	"The output column ID '" + rid + "' cannot be found under the given Transformer stage.", null);	
				}
			else  //find the right position of output column
			 {
			  JSONObject updateColumn = new JSONObject();
			  String columnName = currentColumns.getJSONObject(foundIndex).getString("name");
			  updateColumn.put("columnName", columnName);
			  updateColumn.put("deltaDSFlowVariable", "delete");	
			  updateColumns.add(updateColumn);
			 }
			} // end for
			// Like the input-column request, it is keyed by the output link's RID and carries one
			// "delete" entry per column.
			JSONObject updateColumnsInput = new JSONObject();
			updateColumnsInput.put("linkRid", outLinkRid);
			updateColumnsInput.put("columns", updateColumns);
			ColumnUpdate columnUpdate = new ColumnUpdate(iridGenerator,linkOperation);
		    columnUpdate.updateColumns(jobJson, new JSONArray().put(updateColumnsInput),propagate);
		}
 }

}  //class
