package com.ibm.iis.api.operators;

import DataStageX.DSDerivation;
import DataStageX.DSMetaBag;
import DataStageX.DataStageXFactory;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.link.ColumnUpdate;
import com.ibm.iis.api.link.LinkOperation;
import com.ibm.iis.api.link.LinkPartition;
import com.ibm.iis.api.link.LinkUpdate;
import com.ibm.iis.web.DSJsonApiUtil;
import com.ibm.iis.web.converter.DSDerivationConverter;
import com.ibm.iis.web.converter.DSMetaBagConverter;
import com.ibm.iis.xmeta.client.exception.usage.RIDException;
import com.ibm.xmeta.util.id.IRIDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class TransformerUpdate
{
  private static final String _class = "TransformerUpdate";
  
  private IRIDGenerator iridGenerator = null;
  private LinkOperation linkOperation = null;
  
  public TransformerUpdate(IRIDGenerator iridGenerator) throws DSJsonApiException
  {
    this.iridGenerator = iridGenerator;
    linkOperation = new LinkOperation(iridGenerator);
  }


  /**
   * Update stage variables of a transformer.
   * @param jobJson the job JSON object
   * @param transformerRid the RID of the transformer
   * @param inputStageVariables an array of stage variable updates, each of which is a JSON object with following attributes:
   * - stageVariableId: The RID of the stage variable to update. Required.
   * - name: The new name of the stage variable. Optional.
   * - derivation: The new derivation expression of the stage variable. Optional.
   * - Other stage variable attributes are optional.
   * 
   * The update on each stage variable always occurs on the given transformer only, but if the name changes it also
   * affects the other stage variables, the output columns and the constraints that reference the renamed
   * stage variable.
   * 
   * @throws DSJsonApiException
   * @throws RIDException
   * @throws Exception
   */
  public JSONObject updateStageVariables(JSONObject jobJson,     // The job JSON object
                                        String transformerRid, // The target stage
                                        JSONArray inputStageVariables // The updated definitions of the stage variables to be changed
  ) throws DSJsonApiException, RIDException, Exception
  {
    final String _method = "updateStageVariables";

    TransformerGet helper = new TransformerGet(jobJson, transformerRid);
    JSONObject transformerStage = helper.getTransformerStage();
    JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
	      
    // Get the stagevariables in the transformer
    JSONArray transformerStageVariables = null;
    if (transformerStage.has("DSFlowVariable"))
    {
      transformerStageVariables = transformerStage.getJSONArray("DSFlowVariable");
    }
    else
    {
      throw new DSJsonApiException(_class, 
          _method,
          "The list of stage variables input cannot be found in the given transformer stage.",
          null);
    }
    ArrayList <String> currentNames = getColumnNames(transformerStageVariables);
    
    // Get the rid of the input link in the transformer
    String inputLinkRid = transformerStage.getJSONArray("DSInputPin").getJSONObject(0).getString("isTargetOf_Link");
    JSONObject inputLink = TransformerUtil.getLinkInJob(jobDef, inputLinkRid);
    String inputLinkName = inputLink.getString("name");
    
    // Get all the column names in the input link
    ArrayList <String> inputColumnNames = inputLink.has("DSFlowVariable") ? getColumnNames(inputLink.getJSONArray("DSFlowVariable")) : null;

    //for each updated stage variable in the input
    for (int i = 0; i < inputStageVariables.length(); i++)
    {
      JSONObject inputVar = inputStageVariables.getJSONObject(i);
      // A deep copy is taken through its string form, so removing "derivation" below does not
      // change the caller's array.
      JSONObject newVar = new JSONObject(inputVar.toString());
      
      // Get the stagevariable ID
      if (!newVar.has("stageVariableId"))
      {
        throw new DSJsonApiException(_class, 
            _method,
            "The stage variable input '" + newVar.toString() + "' missing attribute 'stageVariableId'.",
            null);
      }
      
      // Obtain the JSON object of the target stage variable
      JSONObject currentVar = findObjectByRid(transformerStageVariables,
                                              newVar.getString("stageVariableId"));
      if (currentVar == null)
      {
        throw new DSJsonApiException(_class, 
            _method,
            "The stage variable ID '" + newVar.getString("stageVariableId") + "' cannot be found in the given transformer stage.",
            null);          
      }
      
      // Name change
      boolean nameChanged = false;
      String oldName = null;
      String newName = null;
      if (newVar.has("name") && !currentVar.getString("name").equals(newVar.getString("name")))
      {
        oldName = currentVar.getString("name");
        newName = newVar.getString("name");
        nameChanged = true;
        
        // currentNames keeps the names from the start of the call and every new name added below;
        // the old name is never removed. A later entry in the same request therefore cannot reuse
        // a name that was just given up.
        if (currentNames.contains(newVar.getString("name")))
        {
          throw new DSJsonApiException(_class, 
              _method,
              "The stage variable name '" + newVar.getString("name") + "' is already used.",
              null);
        }
      
        currentVar.put("name", newVar.getString("name"));
        // Recording the new name makes two entries in one request that try to take the same name
        // fail on the second.
        currentNames.add(newVar.getString("name"));  // Add new name to the name list
      }
      
      // isSigned change
      if (newVar.has("isSigned"))
      {
        currentVar.put("isSigned", newVar.getString("isSigned"));
      }
      
      // minimumLength change
      if (newVar.has("minimumLength"))
      {
        currentVar.put("minimumLength", newVar.getString("minimumLength"));
      }
      
      // maximumLength change
      if (newVar.has("maximumLength"))
      {
        currentVar.put("maximumLength", newVar.getString("maximumLength"));
      }
      
      // fractionDigits change
      if (newVar.has("fractionDigits"))
      {
        currentVar.put("fractionDigits", newVar.getString("fractionDigits"));
      }
      
      // IsUString change
      if (newVar.has("IsUString"))
      {
        currentVar.put("IsUString", newVar.getString("IsUString"));
      }
      
      // ODBCType change
      if (newVar.has("ODBCType"))
      {
        currentVar.put("ODBCType", newVar.getString("ODBCType"));
      }
      
      // typeCode change
      if (newVar.has("typeCode"))
      {
        currentVar.put("typeCode", newVar.getString("typeCode"));
      }
      
      // levelNumber change
      if (newVar.has("levelNumber"))
      {
        currentVar.put("levelNumber", newVar.getString("levelNumber"));
      }
      
      // shortDescription change
      if (newVar.has("shortDescription"))
      {
        currentVar.put("shortDescription", newVar.getString("shortDescription"));
      }
      
      // longDescription change
      if (newVar.has("longDescription"))
      {
        currentVar.put("longDescription", newVar.getString("longDescription"));
      }
      
      // defaultValue change
      if (newVar.has("defaultValue"))
      {
        currentVar.put("defaultValue", newVar.getString("defaultValue"));
      }
      
      // derivation change
      if (newVar.has("derivation"))
      {
        // A derivation that is blank after trimming clears both forms of derivation; otherwise
        // exactly one form is written: SourceColumnID when the text names an input column, else a
        // new hasValue_Derivation.
        String derivation = newVar.getString("derivation").trim();
        newVar.remove("derivation");   // Remove this from the attributes
        if (derivation.length() == 0)
        {
          // The derivation should be removed
          if (currentVar.has("SourceColumnID"))
            currentVar.remove("SourceColumnID");
          if (currentVar.has("hasValue_Derivation"))
            currentVar.remove("hasValue_Derivation");
        }
        else
        {
          if (TransformerUtil.isSourceColumnID(derivation, inputLinkName, inputColumnNames))
          {
            // Source column ID
            currentVar.put("SourceColumnID", derivation);
            if (currentVar.has("hasValue_Derivation"))
              currentVar.remove("hasValue_Derivation");
          }
          else
          {
            // A derivation expression
            String sourceColumnStr = LinkOperation.getFilterConstraintSourceColumns(jobDef, transformerStage, derivation);
            // currentVar's name is passed because the rename above has already been written into
            // it, so the derivation records the new name when the variable refers to itself.
            String stageVarsStr = getExpressionStageVariables(transformerStage, derivation, currentVar.getString("name"));
            DSDerivation dsDerivation = TransformerUtil.createDSDerivation(iridGenerator, derivation, sourceColumnStr, stageVarsStr);
            currentVar.put("hasValue_Derivation", new JSONArray().put(new DSDerivationConverter().toJson(dsDerivation)));
            if (currentVar.has("SourceColumnID"))
              currentVar.remove("SourceColumnID");
          }
        }
      }
      
      // References are renamed only after this variable's own derivation is rebuilt, so the
      // rewrite also reaches the new derivation whenever its StageVars lists the old name.
      if (nameChanged)
      {
        handleStageVariableNameChanged(jobDef, transformerStage, oldName, newName);
      }
    } // Loop per input variable
    
    return jobJson;
  }
  
  /**
   * Updates the input columns of the given transformer.
   * @param jobJson the job JSON object
   * @param transformerRid the RID of the transformer
   * @param propagate whether the update should be propagated to all downstream and upstream
   * @param inputColumns an array of updated input columns of the tranformer, each of which is an object with the following attributes:
   * - columnId: the RID of the column in the input link to be updated
   * - All other attributes are passed on as the changes of the column and are optional.
   * 
   * The update always occurs at the input link as well. In addition, if propagate = true, then
   * the corresponding changes would be propogated to the upstream and downstream by ColumnUpdate.updateColumns.
   * 
   * @return the same JSON with updates applied.
   * @throws Exception
   */
  public JSONObject updateInputColumns(JSONObject jobJson, String transformerRid, boolean propagate, JSONArray inputColumns) throws Exception
  {
    final String _method = "updateInputColumns";
    
    TransformerGet helper = new TransformerGet(jobJson, transformerRid);
    JSONObject transformerStage = helper.getTransformerStage();
    JSONObject jobDef = jobJson.getJSONObject("DSJobDef");

    if (!transformerStage.has("DSInputPin"))
    {
      throw new DSJsonApiException(_class, 
          _method,
          "The list of updated input columns cannot be found in the given transformer stage.",
          null);
    }
    String inputLinkRid = transformerStage.getJSONArray("DSInputPin").getJSONObject(0).getString("isTargetOf_Link");
    JSONObject inputLink = TransformerUtil.getLinkInJob(jobDef, inputLinkRid);
    
    if (!inputLink.has("DSFlowVariable"))
    {
      throw new DSJsonApiException(_class, 
          _method,
          "The list of updated input columns cannot be found in the given transformer stage.",
          null);
    }
    
    // Construct a ColumnUpdate.updateColumns-format input and perform column update
    JSONObject updateColumnInputLink = new JSONObject();
    updateColumnInputLink.put("linkRid", inputLinkRid);
    JSONArray updateColumnsInput = new JSONArray();
    
    JSONArray currentInputColumns = inputLink.getJSONArray("DSFlowVariable");
    for (int i = 0; i < inputColumns.length(); i++)
    {
      JSONObject inputColumn = inputColumns.getJSONObject(i);
      JSONObject updateColumn = new JSONObject();
      
      // getString throws a JSONException when an entry has no "columnId"; an ID that is present
      // but unknown gets the DSJsonApiException below.
      int currentIndex = findObjectIndexByRid(currentInputColumns,
                                              inputColumn.getString("columnId"));
      if (currentIndex < 0)
      {
        throw new DSJsonApiException(_class, 
            _method,
            "The input column ID '" + inputColumn.getString("columnId") + "' cannot be found in the given transformer stage.",
            null);
      }
      JSONObject currentColumn = currentInputColumns.getJSONObject(currentIndex);
      
      // Get the current name, name could be updated via deltaDSFlowVariable
      inputColumn.remove("columnId");
      
      String oldName = currentColumn.getString("name");
      updateColumn.put("columnName", oldName);
      
      // Construct deltaDSFlowVariable to update the current column
      JSONObject deltaDSFlowVariable = new JSONObject (inputColumn.toString());
      updateColumn.put("deltaDSFlowVariable", deltaDSFlowVariable);
      
      updateColumnsInput.put(updateColumn);
    }
    
    updateColumnInputLink.put("columns", updateColumnsInput);
    ColumnUpdate columnUpdate = new ColumnUpdate(iridGenerator, linkOperation);
    
    // The whole batch goes to ColumnUpdate in a single call, so every ID is validated before any
    // column changes.
    columnUpdate.updateColumns(jobJson,            // The job JSON object
                                new JSONArray().put(updateColumnInputLink), // Perform updates on the input link columns
                                propagate);        // Whether the update should be propagated 
    
    return jobJson;
  }
  
  /**
   * Update the output pins of the transformer as a whole. This API can be used to change
   * the constraint and/or columns of the output pins, with the level of propagation specified.
   * @param jobJson the job JSON object
   * @param transformerRid the RID of the transformer
   * @param propagate whether the update should be propagated to all downstream and upstream
   * @param outputs the array of output changes, each identified by its "linkId"
   * The update always occurs on all output pins of the current transformer, but may also affect other
   * stages which are directly connected to the transformer via the output pins. If propagate = true,
   * the column updates could be further propagated by ColumnUpdate.updateColumns.
   * @throws Exception
   */
  public JSONObject updateOutputs(JSONObject jobJson, 
                                  String transformerRid, 
                                  boolean propagate, 
                                  JSONArray outputs
  ) throws Exception
  {
    TransformerGet helper = new TransformerGet(jobJson, transformerRid);
    JSONObject transformerStage = helper.getTransformerStage();
    
    // Loop for each output
    for (int i = 0; i < outputs.length(); i++)
    {
      JSONObject output = outputs.getJSONObject(i);
      updateOutput(jobJson, transformerStage, propagate, output);
    }
    
    return jobJson;
  }
  
  /**
   * Update the loop condition and loop variables in a Transformer.
   * This API can be used to modify the loop settings within one single execution command.
   * @param jobJson the job JSON object
   * @param transformerRid the RID of the transformer to be updated
   * @param loopCondition the new loop settings with the following attributes:
   *   loopWhile: (optional) the Boolean expression of the loop condition. An empty string can be used to clear the loop condition.
   *   loopVariables: (optional) an array of the loop variables.
   * @return the same JSON with updates applied
   * @throws Exception
   */
  public JSONObject updateLoopCondition(JSONObject jobJson, String transformerRid, JSONObject loopCondition) throws Exception
  {
    final String _method = "updateLoopCondition";
    
    TransformerGet helper = new TransformerGet(jobJson, transformerRid);
    JSONObject transformerStage = helper.getTransformerStage();

    JSONArray transformerStageVariables = transformerStage.has("DSFlowVariable") ? transformerStage.getJSONArray("DSFlowVariable") : null;
    JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
    int currentLoopConditionIndex = getLoopConditionIndex(transformerStageVariables);
    
    // If loop while is specified
    if (loopCondition.has("loopWhile"))
    {
      if (loopCondition.getString("loopWhile").isEmpty())
      {
        // The loop condition is going to be removed
        if (currentLoopConditionIndex >= 0)
        {
          // Removing shifts later entries down; currentLoopConditionIndex is not used again on
          // this path, because the non-empty branch below is skipped.
          transformerStageVariables.remove(currentLoopConditionIndex);
        }
      }
      
      if (!loopCondition.getString("loopWhile").isEmpty())
      {
        // Create a derivation of the loop condition
        JSONObject derivation = TransformerUtil.createDerivationJson(iridGenerator,
                                                                loopCondition.getString("loopWhile"),
                                                                jobDef,
                                                                transformerStage);
        
        if (currentLoopConditionIndex >= 0)
        {
          // Loop condition exists
          JSONObject currentLoopCondition = transformerStageVariables.getJSONObject(currentLoopConditionIndex);
          if (currentLoopCondition.has("hasValue_Derivation"))
          {
            // The RID and repository info of the existing derivation are carried over to the new
            // one, so the repository updates the object rather than creating another.
            DSJsonApiUtil.copyXmetaInfo(currentLoopCondition.getJSONArray("hasValue_Derivation").getJSONObject(0),
                                    derivation);
          }
          currentLoopCondition.put("hasValue_Derivation", new JSONArray().put(derivation));
        }
        else
        {
          // Create a new Loop condition
          JSONObject newLoopCondition = TransformerUtil.createLoopCondition(iridGenerator,
                                                                       jobDef,
                                                                       transformerStage,
                                                                       loopCondition.getString("loopWhile"));
          // The stage had no stage variables, so the array is created here and attached; only then
          // does the stage hold a DSFlowVariable list.
          if (transformerStageVariables == null)
          {
            transformerStageVariables = new JSONArray();
            transformerStageVariables.put(newLoopCondition);
            transformerStage.put("DSFlowVariable", transformerStageVariables);
          }
          else
          {
            transformerStageVariables.put(newLoopCondition);
          }
        }
      }
    }
    
    if (loopCondition.has("loopVariables"))
    {
      JSONArray loopVariables = loopCondition.getJSONArray("loopVariables");
      
      // Get the rid of the input link in the transformer
      String inputLinkRid = transformerStage.getJSONArray("DSInputPin").getJSONObject(0).getString("isTargetOf_Link");
      JSONObject inputLink = TransformerUtil.getLinkInJob(jobDef, inputLinkRid);
      String inputLinkName = inputLink.getString("name");
      
      // Get all the column names in the input link
      ArrayList <String> inputColumnNames = inputLink.has("DSFlowVariable") ? getColumnNames(inputLink.getJSONArray("DSFlowVariable")) : null;

      // Loop for each loop variable changed
      for (int i = 0; i < loopVariables.length(); i++)
      {
        JSONObject loopVariable = loopVariables.getJSONObject(i);
        
        // findObjectIndexByRid returns -1 for a null array, so with no stage variables every loop
        // variable ID ends in the not-found exception.
        int currentIndex = findObjectIndexByRid(transformerStageVariables, loopVariable.getString("loopVariableId"));
        if (currentIndex < 0)
        {
          throw new DSJsonApiException(_class, 
              _method,
              "This loop variable ID '" + loopVariable.getString("loopVariableId") + "' cannot be found in the given transformer stage.",
              null);
        }
        JSONObject currentVariable = transformerStageVariables.getJSONObject(currentIndex);
        
        // Check if it is name change, and also do the derivation update
        loopVariable.remove("loopVariableId");
        // "name" is required for each loop variable; getString throws if it is absent, even when
        // only the derivation changes.
        String newName = loopVariable.getString("name");
        String oldName = currentVariable.getString("name");
        
        if (loopVariable.has("derivation"))
        {
          String derivation = loopVariable.getString("derivation").trim();
          loopVariable.remove("derivation");
          if (derivation.isEmpty())
          {
            // These checks read the incoming loopVariable, not currentVariable. Because the
            // incoming object replaces the stored one below, a field it carries is dropped and a
            // field it lacks is never copied over.
            if (loopVariable.has("SourceColumnID"))
            {
              loopVariable.remove("SourceColumnID");
            }
            if (loopVariable.has("hasValue_Derivation"))
            {
              loopVariable.remove("hasValue_Derivation");
            }
          }
          else
          {
            if (TransformerUtil.isSourceColumnID(derivation, inputLinkName, inputColumnNames))
            {
              loopVariable.put("SourceColumnID", derivation);
            }
            else
            {
              // A derivation expression
              loopVariable.put("hasValue_Derivation", new JSONArray().put(TransformerUtil.createDerivationJson(iridGenerator, 
                                  derivation,
                                  jobDef, 
                                  transformerStage)));
            }
          }
        }
        
        if (!newName.equals(oldName))
        {
          // The check runs against all stage variables, including this variable's own entry, which
          // still holds the old name at this point.
          validateName(transformerStageVariables, newName);
          // The name has changed, need to update the references of this name
          handleStageVariableNameChanged(jobDef, transformerStage, oldName, newName);
        }
        
        // The repository identity of the stored variable is copied to the replacement so the
        // variable keeps its RID after the swap.
        DSJsonApiUtil.copyXmetaInfo(currentVariable, loopVariable);
        
        // For completeness
        loopVariable.put("Group", String.valueOf(1));
        
        // Replace (delete and then add) at the same position to keep the order of the stage variables
        transformerStageVariables.remove(currentIndex);
        transformerStageVariables.put(currentIndex, loopVariable);
      }
    }

    return jobJson;
  }
  
  /**
   * Update the display order of the output links in of a transformer stage.
   * @param jobJson the job JSON object
   * @param transformerRid the RID of the transformer stage
   * @param linkOrdering JSON object of the ordering updates. The object contains an output links
   * array, each of which is an object with the following attributes:
   *   linkName - Link name
   *   linkLabel - Label of the link whose number gives the new position, e.g. "Link 2".
   * @return the same JSON with the updated output link ordering
   * @throws Exception
   */
  public JSONObject updateLinkOrdering(JSONObject jobJson, String transformerRid, JSONObject linkOrdering) throws Exception
  {
    TransformerGet helper = new TransformerGet(jobJson, transformerRid);
    JSONObject transformerStage = helper.getTransformerStage();
    JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
	  
    // The gate checks for "OutputPins" but the pins are read from "DSOutputPin"; both must exist
    // for the reordering to happen.
    if (linkOrdering.has("outputLinks") && transformerStage.has("OutputPins"))
    {
      JSONArray outputLinks = linkOrdering.getJSONArray("outputLinks");
      String[] linkNames = new String[outputLinks.length()];
      
      // Loop for each output link
      for (int i = 0; i < outputLinks.length(); i++)
      {
        JSONObject outputLink = outputLinks.getJSONObject(i);
        // The label's number is 1-based, e.g. "Link 2" puts its link at linkNames[1]. A number
        // below 1 or above the number of links throws ArrayIndexOutOfBoundsException, and a
        // repeated number overwrites the earlier entry and leaves a null slot.
        int linkOrder = linkOrder(outputLink.getString("linkLabel"));
        String linkName = outputLink.getString("linkName");
        linkNames[linkOrder - 1] = linkName;
      }
      
      // Get the link RIDs for the given link names
      String[] linkRids = TransformerUtil.linkName2linkRid(jobDef, linkNames);
      JSONArray pinObjects = transformerStage.getJSONArray("DSOutputPin");

      // Map the link RIDs to output pins and construct the OutputPins property of the transformer stage
      String outputPins = "";
      // Pins are joined in the new link order as "|id1|id2"; a link RID with no matching pin adds
      // nothing.
      for (int i = 0; i < linkRids.length; i++)
      {
        String linkRid = linkRids[i];
        for (int j = 0; j < pinObjects.length(); j++)
        {
          JSONObject pinObj = pinObjects.getJSONObject(j);
          if (pinObj.getString("isSourceOf_Link").equals(linkRid))
          {
            outputPins = outputPins + "|" + pinObj.getString("InternalID");
            break;
          }
        }
      }
      // When no pin matched, outputPins is empty and substring(1) throws
      // StringIndexOutOfBoundsException.
      outputPins = outputPins.substring(1); // Remove the leading '|' delimiter
      transformerStage.put("OutputPins", outputPins);
    }
    return jobJson;
  }
  
  /**
   * Update the partitioning setting of the input link of the given transformer.
   * @param jobJson the job JSON object
   * @param transformerRid the RID of the Transformer stage to be updated
   * @param partitioning the JSON object of the new Partitioning settings, processed by LinkPartition.processPartitioning.
   */
  public JSONObject updatePartitioning(JSONObject jobJson, String transformerRid, JSONObject partitioning) throws Exception
  {
    TransformerGet helper = new TransformerGet(jobJson, transformerRid);
    JSONObject transformerStage = helper.getTransformerStage();
    JSONObject processedPartition = LinkPartition.processPartitioning(partitioning);
    
    if (transformerStage.has("DSInputPin"))
    {
      JSONObject inputPin = transformerStage.getJSONArray("DSInputPin").getJSONObject(0);
      // This local LinkOperation shadows the field; the field built in the constructor is used
      // elsewhere.
      LinkOperation linkOperation = new LinkOperation(iridGenerator); 

      LinkUpdate linkUpdate = new LinkUpdate(iridGenerator, linkOperation);
      linkUpdate.handleUpdatePartition(transformerStage, inputPin, processedPartition);
    }
    
    return jobJson;
  }

  /**
   * Update the general settings of a transformer as a whole: stage description, null handling and
   * reject log settings, input link description, output link descriptions and sort order preservation.
   * @param jobJson the job JSON object
   * @param transformerRid the RID of the Transformer stage to update
   * @param general the "general" section with the settings to update.
   * @throws Exception
   */
  public JSONObject updateGeneral(JSONObject jobJson, String transformerRid, JSONObject general) throws Exception
  {
	TransformerGet helper = new TransformerGet(jobJson, transformerRid);
    JSONObject transformerStage = helper.getTransformerStage();
    JSONObject jobDef = jobJson.getJSONObject("DSJobDef");

    // Get updated setting values (null if not updated)
    String nullProcessing = general.has("legacyNullProcessing") ? general.getString("legacyNullProcessing") : null;
    String unhandledNull = general.has("abortOnUnhandledNull") ? general.getString("abortOnUnhandledNull") : null;
    String maximumLog = general.has("maximumLogRejectMessages") ? general.getString("maximumLogRejectMessages") : null;

    if (general.has("stageDescription"))
    {
      // Update the stage description
      String newDescription = general.getString("stageDescription").trim();
      // A description that is blank after trimming removes shortDescription; an absent key leaves
      // it unchanged.
      if (newDescription.length() > 0)
      {
        transformerStage.put("shortDescription", newDescription);
      }
      else if (newDescription.length() == 0 && transformerStage.has("shortDescription"))
      {
        transformerStage.remove("shortDescription");
      }
    }

    // The bag is null only when none of the three settings is given. If either null setting is
    // given, both OldNullHandling and AbortOnNull are written, and the missing one defaults to
    // "0".
    JSONObject stageMetaBag = buildTransformerMetaBag(nullProcessing,
                                              unhandledNull,
                                              maximumLog);
    if (stageMetaBag != null)
    {
      // A new bag gets a fresh RID from a throwaway DSMetaBag; the prebuilt JSON is used as the
      // stored bag.
      if (!transformerStage.has("DSMetaBag"))
      {
        DSMetaBag dsMetaBag = DataStageXFactory.eINSTANCE.createDSMetaBag();
        stageMetaBag.put("_xmeta_repos_object_id", iridGenerator.generateRidForObject(dsMetaBag));
        transformerStage.put("DSMetaBag", stageMetaBag);
      }
      else
      {
        JSONObject currentMetaBag = transformerStage.getJSONObject("DSMetaBag");
        ArrayList <String> nameIndex = new ArrayList<String>();
        // nameIndex keeps the existing item order; new keys are appended to it so composeMetaBag
        // writes old items first and then the added ones.
        HashMap<String, MetaBagItem> metaBagMapping = MetaBagItem.parseMetaBag(currentMetaBag, nameIndex);
        
        if (nullProcessing != null)
        {
          if (metaBagMapping.containsKey("OldNullHandling"))
          {
            MetaBagItem item = metaBagMapping.get("OldNullHandling");
            item.setValue(nullProcessing);
          }
          else
          {
            metaBagMapping.put("OldNullHandling", MetaBagItem.createNewItem("OldNullHandling", nullProcessing));
            nameIndex.add("OldNullHandling");
          }
        }
        
        if (unhandledNull != null)
        {
          if (metaBagMapping.containsKey("AbortOnNull"))
          {
            MetaBagItem item = metaBagMapping.get("AbortOnNull");
            item.setValue(unhandledNull);
          }
          else
          {
            metaBagMapping.put("AbortOnNull", MetaBagItem.createNewItem("AbortOnNull", unhandledNull));
            nameIndex.add("AbortOnNull");
          }
        }
        
        if (maximumLog != null)
        {
          if (metaBagMapping.containsKey("MaxRejectLogMsg"))
          {
            MetaBagItem item = metaBagMapping.get("MaxRejectLogMsg");
            item.setValue(maximumLog);
          }
          else
          {
            metaBagMapping.put("MaxRejectLogMsg", MetaBagItem.createNewItem("MaxRejectLogMsg", maximumLog));
            nameIndex.add("MaxRejectLogMsg");
          }
        }
        
        JSONObject composeMetaBag = MetaBagItem.composeMetaBag(metaBagMapping, nameIndex);
        // Only Names, Values and Owners are replaced, so the bag keeps its RID and any other
        // attributes.
        currentMetaBag.put("Names", composeMetaBag.getString("Names"));
        currentMetaBag.put("Values", composeMetaBag.getString("Values"));
        currentMetaBag.put("Owners", composeMetaBag.getString("Owners"));
      }
    }

    if (general.has("inputs"))
    {
      // Update the input link descriptions (only one)
      JSONObject input = general.getJSONArray("inputs").getJSONObject(0);
      String inputLinkRid = transformerStage.getJSONArray("DSInputPin").getJSONObject(0).getString("isTargetOf_Link");
      JSONObject inputLink = TransformerUtil.getLinkInJob(jobDef, inputLinkRid);
      
      if (inputLink.getString("name").equals(input.getString("linkName")) && input.has("description"))
      {
        String newDescription = input.getString("description").trim();
        if (newDescription.length() == 0 && inputLink.has("shortDescription"))
        {
          // to remove the description
          inputLink.remove("shortDescription");
        }
        else if (newDescription.length() > 0)
        {
          inputLink.put("shortDescription", newDescription);
        }
      }
    }
    
    if (general.has("outputs"))
    {
      // Update the output link descriptions, sort orders
      JSONArray outputs = general.getJSONArray("outputs");

      JSONArray currentOutputPins = transformerStage.getJSONArray("DSOutputPin");
      for (int i = 0; i < outputs.length(); i++)
      {
        JSONObject output = outputs.getJSONObject(i);
        updateOutputGeneral(jobDef, output, currentOutputPins);
      }
    }
    return jobJson;
  }
  
  
  /**
   * Parse the link label to get the order number. The link label could be any string 
   * as long as it follows the format "xx yy" and yy is an integer number.
   * @param linkLabel the link label
   * @return the order number in the label
   */
  private int linkOrder(String linkLabel)
  {
    // The space index comes from the trimmed label but is applied to the untrimmed one, so a
    // leading space shifts the cut. With no space, indexOf gives -1 and substring throws. "Link 2"
    // gives " 2", which parses to 2.
    int spaceIndex = linkLabel.trim().indexOf(' ');
    String number = linkLabel.substring(spaceIndex);
    return Integer.valueOf(number.trim());
  }
  
  /**
   * If the name of a stage variable changed, we need to update the references
   * to that stage variable in the other stage variables, the constraints and the output columns.
   * @param jobDef      The job definition which contains the transformer
   * @param transformerStage The transformer stage object
   * @param oldName     The old name of the stage variable
   * @param newName     The new name of the stage variable
   * @throws Exception
   */
  private void handleStageVariableNameChanged(JSONObject jobDef,
                                              JSONObject transformerStage,
                                              String oldName,
                                              String newName
  ) throws Exception
  {
    // Handle the other stage variables that reference this stage variable
    JSONArray stageVars = transformerStage.getJSONArray("DSFlowVariable");
    for (int i = 0; i < stageVars.length(); i++)
    {
      // DSDerivation
      updateStageVarNameInFlowVariable(stageVars.getJSONObject(i), oldName, newName);
    }
    
    if (transformerStage.has("DSOutputPin"))
    {
      //Handle reference in the output pins (constraints)
      JSONArray outputPins = transformerStage.getJSONArray("DSOutputPin");
      for (int i = 0; i < outputPins.length(); i++)
      {
        JSONObject outputPin = outputPins.getJSONObject(i);
        String outputLinkRid = outputPin.getString("isSourceOf_Link");
        JSONObject outputLink = TransformerUtil.getLinkInJob(jobDef, outputLinkRid);
        // DSFilterConstraint
        if (outputLink.has("DSFilterConstraint"))
        {
          JSONArray filterConstraints = outputLink.getJSONArray("DSFilterConstraint");
          if (derivationHasOldStageVar(filterConstraints, oldName, newName))
          {
            String filterConstraintsStr = filterConstraints.toString();
            // The whole constraint array is serialized and oldName is replaced literally wherever it
            // stands as a whole identifier, so names that merely contain oldName, and the JSON keys,
            // are left alone.
            outputLink.put("DSFilterConstraint", new JSONArray(replaceStageVarName(filterConstraintsStr, oldName, newName)));
          }
        }
        //Handle references in the output columns
        if (outputLink.has("DSFlowVariable"))
        {
          JSONArray columns = outputLink.getJSONArray("DSFlowVariable");
          for (int j = 0; j < columns.length(); j++)
          {
            updateStageVarNameInFlowVariable(columns.getJSONObject(j), oldName, newName);
          }
        }
      }
    }
  }
  
  private void updateStageVarNameInFlowVariable(JSONObject flowVariable, String oldName, String newName) throws Exception
  {
    if (flowVariable.has("hasValue_Derivation"))
    {
      JSONArray valueDerivations = flowVariable.getJSONArray("hasValue_Derivation");
      if (derivationHasOldStageVar(valueDerivations, oldName, newName))
      {
        String valueDerivationsStr = valueDerivations.toString();
        // As with constraints, oldName is replaced literally only where it stands as a whole
        // identifier in the serialized derivations.
        flowVariable.put("hasValue_Derivation", new JSONArray (replaceStageVarName(valueDerivationsStr, oldName, newName)));
      }
    }
  }
  
  private static String replaceStageVarName(String text, String oldName, String newName)
  {
    Pattern pattern = Pattern.compile("(?<!(?<!\\\\)[\\w$#.])" + Pattern.quote(oldName) + "(?![\\w$#]|\":)");
    return pattern.matcher(text).replaceAll(Matcher.quoteReplacement(newName));
  }
  
  /**
   * Checks whether the given derivation uses an old stage variable name in derivation expression (StageVars section).
   * @param derivations the derivation JSON array
   * @param oldName the old stage variable name
   * @param newName the new stage variable name
   * @return true if oldName is found in the derivation and newName is not found before it. false otherwise.
   * @throws Exception
   */
  private boolean derivationHasOldStageVar(JSONArray derivations, String oldName, String newName) throws Exception
  {
    for (int j = 0; j < derivations.length(); j++)
    {
      JSONObject derivation = derivations.getJSONObject(j);
      if (derivation.has("StageVars"))
      {
        String stageVarsStr = derivation.getString("StageVars");
        // StageVars holds names separated by ';', as built by getExpressionStageVariables, e.g.
        // "SV1;SV2" gives ["SV1", "SV2"].
        String[] stageVarNames = stageVarsStr.split(Pattern.quote(";"));
        for (int i = 0; i < stageVarNames.length; i++)
        {
          // The newName check comes first, so a derivation whose StageVars already mentions
          // newName reports no rename, which keeps a repeated rename from rewriting it again. Both
          // tests are substring tests: with oldName "SV1", an entry "SV10" also matches.
          if (stageVarNames[i].indexOf(newName) >= 0)
            return false;
          if (stageVarNames[i].indexOf(oldName) >= 0)
            return true;
        }
        
      }
    }
    return false;
  }

  /**
   * Get the index position of the LoopCondition if the stage variables have one
   * @param stageVariables  JSON array of the stage variables which might contain a loop condition
   * @return  The nonnegative index position of the loop condition if one exists; -1 outherwise.
   * @throws Exception
   */
  private int getLoopConditionIndex(JSONArray stageVariables) throws Exception
  {
    if (stageVariables != null)
    {
      for (int i = 0; i < stageVariables.length(); i++)
      {
        JSONObject variable = stageVariables.getJSONObject(i);
        // Every variable must have a "name"; the loop condition is the entry named
        // "$LoopCondition".
        if (variable.getString("name").equals("$LoopCondition"))
        {
          return i;
        }
      } // Loop variables 
    }
    return -1;
  }
  
  /**
   * Update a single output pin of a transformer.
   * @param jobJson     The job object
   * @param transformerStage  The transformer stage
   * @param propagate         Whether the update should be propagated
   * @param output            The JSON object with the changes of the output to be updated
   * @throws Exception
   */
  private void updateOutput(JSONObject jobJson, JSONObject transformerStage, boolean propagate, JSONObject output) throws Exception
  {
    final String _method = "updateOutput";
    JSONObject jobDef = jobJson.getJSONObject("DSJobDef");
    
    // Get the output link
    String outLinkRid = output.getString("linkId");
    JSONObject outLink = TransformerUtil.getLinkInJob(jobDef, outLinkRid);

    if (output.has("constraint"))
    {
      // An empty constraint removes any existing DSFilterConstraint. When the link has none,
      // control falls to the else branch, which builds a constraint from the empty string.
      if (output.getString("constraint").isEmpty() && outLink.has("DSFilterConstraint"))
      {
        outLink.remove("DSFilterConstraint");
      }
      else
      {
        JSONObject filterConstraint = TransformerUtil.createNewFilterConstraint(iridGenerator, 
            jobDef, 
            transformerStage,
            output.getString("constraint"));
        if (outLink.has("DSFilterConstraint"))
        {
          // The existing constraint's RID is carried over to the new one; only the first element
          // of the old array is consulted.
          DSJsonApiUtil.copyXmetaInfo(outLink.getJSONArray("DSFilterConstraint").getJSONObject(0), filterConstraint);
        }
        
        outLink.put("DSFilterConstraint", new JSONArray().put(filterConstraint));
      }
    }
    
    if (output.has("otherwise"))
    {
      // "otherwise" and "abortAfterRows" update only an existing Reject or RowLimit parameter.
      // When none matches, the value is dropped; if the link has no DSParameterVal, getJSONArray
      // throws.
      JSONArray parms = outLink.getJSONArray("DSParameterVal");
      for (int j = 0; j < parms.length(); j++)
      {
        JSONObject parm = parms.getJSONObject(j);
        if (parm.getString("parameterName").equals("Reject"))
        {
          parm.put("valueExpression", output.getString("otherwise"));
          break;
        }
      }
    }
    
    if (output.has("abortAfterRows"))
    {
      JSONArray parms = outLink.getJSONArray("DSParameterVal");
      for (int j = 0; j < parms.length(); j++)
      {
        JSONObject parm = parms.getJSONObject(j);
        if (parm.getString("parameterName").equals("RowLimit"))
        {
          parm.put("valueExpression", output.getString("abortAfterRows"));
          break;
        }
      }
    }
    
    if (output.has("columns"))
    {
      // Convert the output columns to the inputs to columnUpdate
      JSONArray inputColumns = output.getJSONArray("columns");
      
      if (!outLink.has("DSFlowVariable"))
      {
        throw new DSJsonApiException(_class, 
            _method,
            "The request updated output columns cannot be found in the given transformer stage.",
            null);
      }
      
      JSONArray currentColumns = outLink.getJSONArray("DSFlowVariable");
	    
      // Get the rid of the input link in the transformer
      String inputLinkRid = transformerStage.getJSONArray("DSInputPin").getJSONObject(0).getString("isTargetOf_Link");
      JSONObject inputLink = TransformerUtil.getLinkInJob(jobDef, inputLinkRid);
      String inputLinkName = inputLink.getString("name");
      
      // Get all the column names in the input link
      ArrayList <String> inputColumnNames = inputLink.has("DSFlowVariable") ? getColumnNames(inputLink.getJSONArray("DSFlowVariable")) : null;

      JSONObject updateColumnsInput = new JSONObject();
      updateColumnsInput.put("linkRid", outLinkRid);

      JSONArray updateColumns = new JSONArray();
      // Loop for each input column to be updated 
      for (int i = 0; i < inputColumns.length(); i++)
      {
        JSONObject inputColumn = inputColumns.getJSONObject(i);
        JSONObject updateColumnInput = new JSONObject();
        
        // Get the RID of the column to be updated
        String updatingRid = inputColumn.getString("columnId");
        // Every column entry must carry both "columnId" and "derivation"; getString throws if
        // either is missing.
        String derivation = inputColumn.getString("derivation").trim();
        inputColumn.remove("columnId");
        inputColumn.remove("derivation");
        
        int currentIndex = findObjectIndexByRid(currentColumns, updatingRid);
        if (currentIndex < 0)
        {
          // Cannot find the input column, abort the request            
          throw new DSJsonApiException(_class, 
              _method,
              "The column ID '" + updatingRid + "' cannot be found in the given transformer stage.",
              null);
        }
        JSONObject currentColumn = currentColumns.getJSONObject(currentIndex);
        
        // Get the current name, name could be updated via deltaDSFlowVariable
        String oldName = currentColumn.getString("name");
        
        // Handle derivation
        if (derivation.isEmpty())
        {
          // It is reset to none
          if (currentColumn.has("SourceColumnID"))
          {
            inputColumn.put("SourceColumnID", "");
          }
          if (currentColumn.has("hasValue_Derivation"))
          {
            JSONArray clearedDerivations = new JSONArray(currentColumn.getJSONArray("hasValue_Derivation").toString());
            clearedDerivations.getJSONObject(0).put("expression", "");
            inputColumn.put("hasValue_Derivation", clearedDerivations);
          }
        }
        else
        {
          // It is not reset
          if  (TransformerUtil.isSourceColumnID(derivation, inputLinkName, inputColumnNames))
          {
            // It is a source column ID
            inputColumn.put("SourceColumnID", derivation);
            if (inputColumn.has("hasValue_Derivation"))
            {
              inputColumn.remove("hasValue_Derivation");
            }
          }
          else
          {
            // It is not a source column ID, it should be a derivation expression
            inputColumn.put("hasValue_Derivation", new JSONArray().put(
                TransformerUtil.createDerivationJson(iridGenerator,
                    derivation,
                    jobDef,
                    transformerStage)));
            if (inputColumn.has("SourceColumnID"))
            {
              inputColumn.remove("SourceColumnID");
            }
          }
        }
        // The column is addressed by its current name, because a "name" in the delta may rename
        // it.
        updateColumnInput.put("columnName", oldName);
        
        // Construct deltaDSFlowVariable to update the current column
        JSONObject deltaDSFlowVariable = new JSONObject (inputColumn.toString());
        updateColumnInput.put("deltaDSFlowVariable", deltaDSFlowVariable);
        
        updateColumns.put(updateColumnInput);
      } // For each input column to be updated
      
      updateColumnsInput.put("columns", updateColumns);
      
      ColumnUpdate columnUpdate = new ColumnUpdate(iridGenerator, linkOperation);
      columnUpdate.updateColumns(
          jobJson,            // job json
          new JSONArray().put(updateColumnsInput), // Perform updates on the output link columns
          propagate);        // Whether the update should be propagated 
    }
  }
  
  /**
   * Validates if the given name is valid, throws exception if the name has been used by one stage variable
   * @param objects the object array to be compared
   * @param name the new name
   * @throws DSJsonApiException
   * @throws JSONException
   */
  private void validateName(JSONArray objects, String name) throws DSJsonApiException, JSONException
  {
    final String _method = "validateName";
    for (int i = 0; i < objects.length(); i++)
    {
      JSONObject obj = objects.getJSONObject(i);
      // The comparison is exact and case-sensitive, so names that differ only in case both pass.
      if (obj.getString("name").equals(name))
      {
        throw new DSJsonApiException(_class, _method, "The name '" + name + "' is already used.", null);
      }
    }
    
  }
  /**
   * Find the object whose ID (_xmeta_repos_object_id) matches the given RID from an array of JSON objects.
   * @param objects the object array
   * @param rid the given RID
   * @return the matching object, or null if none matches
   * @throws Exception
   */
  private JSONObject findObjectByRid(JSONArray objects, String rid) throws Exception
  {
    for (int i = 0; i < objects.length(); i++)
    {
      JSONObject obj = objects.getJSONObject(i);
      // Every element must have "_xmeta_repos_object_id"; getString throws if one lacks it. The
      // first match wins.
      if (obj.getString("_xmeta_repos_object_id").equals(rid))
      {
        return obj;
      }
    }
    return null;
  }
  
  /**
   * Find the index of the object whose ID (_xmeta_repos_object_id) matches the given RID from an array of JSON objects and return the index of that object. 
   * If the RID is not found in the objects, return -1. If objects or rid is null, return -1 
   * 
   * @param objects the object arrays
   * @param rid the given RID
   * @return the index to the target object in the array
   * @throws Exception
   */
  private int findObjectIndexByRid(JSONArray objects, String rid) throws Exception
  {
    if (objects == null || rid == null)
    {
      return -1;
    }
    
    for (int i = 0; i < objects.length(); i++)
    {
      JSONObject obj = objects.getJSONObject(i);
      if (obj.getString("_xmeta_repos_object_id").equals(rid))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Given an expression from a filter constraint, return the stage variable names that are used in the expression.
   * An extra stage variable can be specified by parameter extraStageVarName. This is useful e.g. when a stage variable is renamed and we want to generate
   * the list for the changed stage variable. If the extraStageVarName is specified then it is added to the list of stage variables if it exists in the expression.
   * If it is null then it is ignored.
   * @param sourceStage    The source stage which stage variable can be used in the filter constraint.
   * @param filterExpression  The filter expression
   * @param extraStageVarName The name of an additional stage variable which is included when checking for valid stage variables. 
   * @return String of the stage variable names separated by ; e.g. "SV1;SV2". If no stage variables then null.
   * @throws Exception 
   */
  private static String getExpressionStageVariables (JSONObject sourceStage,
                                              String filterExpression,
                                              String extraStageVarName) throws Exception
  {
    String stageVarsString = null;
    ArrayList<String> possibleStageVars = new ArrayList <String> ();
    // The extra name goes first so a variable being renamed is recognized under its new name,
    // which the stage's list already holds because the rename was applied before this call.
    if (extraStageVarName != null)
    {
      possibleStageVars.add(extraStageVarName);
    }
    
    if (sourceStage.has("DSFlowVariable"))
    {
      //Add the source structure
      JSONArray stageVars =  sourceStage.getJSONArray("DSFlowVariable");
      for (int i = 0; i < stageVars.length(); i++)
      {
        JSONObject stageVar = stageVars.getJSONObject(i);
        if (stageVar.has("name") && !possibleStageVars.contains(stageVar.getString("name")))
        {
          possibleStageVars.add(stageVar.getString("name"));
        }
      }
    }
    
    // Possible stage variables now contains the possible variables
    for (int i = 0; i < possibleStageVars.size(); i++)
    {
      String stageVarName = possibleStageVars.get(i);
      // Matching is a plain substring search, so "SV1" is reported when the expression only uses
      // "SV10". Names are collected in list order with no duplicates, e.g. expression "SV1 + SV2"
      // with variables SV1, SV2, SV3 gives "SV1;SV2".
      if (filterExpression.indexOf(stageVarName) >= 0)
      {
        if (stageVarsString == null)
        {
          stageVarsString = new String(stageVarName);
        }
        else
        {
          stageVarsString = stageVarsString + ";" + stageVarName;
        }
      }
    }
    return stageVarsString;
    
  }
  
  /**
   * Return the list of column names
   * @param flowVariables JSON array containing the JSON objects for the columns
   * @return ArrayList of the column names
   */
  private ArrayList<String> getColumnNames(JSONArray flowVariables) throws Exception
  {
    // A null array gives null rather than an empty list, so callers must allow for null.
    if (flowVariables == null)
    {
      return null;
    }
    
    ArrayList<String> names = new ArrayList<String>(); 
    for (int i = 0; i < flowVariables.length(); i++)
    {
      names.add(flowVariables.getJSONObject(i).getString("name"));
    }
    return names;
  }
  
  /**
   * Build the transformer meta bag with the three settings
   * @param nullProcessingValue the legacy null processing setting, or null
   * @param unhandledNullValue the abort on unhandled null setting, or null
   * @param maxLogValue the maximum reject log messages setting, or null
   * @return the meta bag JSON object, or null if no setting is specified
   * @throws Exception
   */
  private JSONObject buildTransformerMetaBag(String nullProcessingValue, String unhandledNullValue, String maxLogValue
  ) throws Exception
  {
    StringBuilder Names = new StringBuilder();
    StringBuilder Values = new StringBuilder();
    StringBuilder Owners = new StringBuilder();
    StringBuilder Conditions = new StringBuilder();
    
    if (nullProcessingValue != null || unhandledNullValue != null)
    {
      nullProcessingValue = nullProcessingValue != null ? nullProcessingValue : "0";
      unhandledNullValue = unhandledNullValue != null ? unhandledNullValue : "0";
      // Two default settings, generate meta bag with two default values
      Names.append("OldNullHandling");
      Values.append(nullProcessingValue);
      Owners.append("APT");
      Conditions.append(" ");
      
      // Entries in the parallel Names, Values, Owners and Conditions strings are separated by a
      // non-breaking space (U+00A0), so position i in each string belongs to the same setting.
      // Conditions is built but never put into the result.
      Names.append(String.valueOf('\u00a0'));
      Values.append(String.valueOf('\u00a0'));
      Owners.append(String.valueOf('\u00a0'));
      Conditions.append(String.valueOf('\u00a0'));

      Names.append("AbortOnNull");
      Values.append(unhandledNullValue);
      Owners.append("APT");
      Conditions.append(" ");
    }
    
    if (maxLogValue != null)
    {
      // A separator goes in only when an entry is already present, so a bag holding just
      // MaxRejectLogMsg has no leading separator.
      if (Names.length() > 0)
      {
        Names.append(String.valueOf('\u00a0'));
        Values.append(String.valueOf('\u00a0'));
        Owners.append(String.valueOf('\u00a0'));
        Conditions.append(String.valueOf('\u00a0'));
      }
      
      Names.append("MaxRejectLogMsg");
      Values.append(maxLogValue);
      Owners.append("APT");
      Conditions.append(" ");
    }
    
    if (Names.length() == 0)
    {
      return null; // no settings specified
    }
    else
    {
      JSONObject result = new JSONObject();
      result.put("Names", Names.toString());
      result.put("Values", Values.toString());
      result.put("Owners", Owners.toString());
      return result;
    }
  }
  
  /**
   * Update the general info (description and sort order preservation) of a single output for the general
   * update of the given transformer.
   * @param jobDef  The job definition containing the transformer.
   * @param outputObj The JSON object describing the updated output
   * @param currentOutputPins The current outputs of the transformer
   * @throws JSONException
   * @throws Exception
   */
  private void updateOutputGeneral(JSONObject jobDef, JSONObject outputObj,
      JSONArray currentOutputPins)
      throws JSONException, Exception
  {
    // Update the output link descriptions, sort orders
    String linkName = outputObj.getString("linkName");
    
    String description = outputObj.has("description") ? outputObj.getString("description").trim() : null;
    String preservsSortOrder = outputObj.has("preservesSortOrder") ? outputObj.getString("preservesSortOrder") : null;
    
    JSONObject linkObj = null;
    JSONObject outputPinObj = null;
    for (int j = 0; j < currentOutputPins.length(); j++)
    {
      JSONObject outputPin = currentOutputPins.getJSONObject(j);
      String outputLinkRid = outputPin.getString("isSourceOf_Link");
      JSONObject link = TransformerUtil.getLinkInJob(jobDef, outputLinkRid);
      if (link.getString("name").equals(linkName))
      {
        linkObj = link;
        outputPinObj = outputPin;
        break;
      }
    }
    // An unknown linkName leaves linkObj null, so the output entry is skipped without error.
    // Output descriptions are stored as longDescription, while the stage and input link use
    // shortDescription.
    if (description != null && linkObj != null)
    {
      // Update the description of the link
      if (description.length() == 0 && linkObj.has("longDescription"))
      {
        linkObj.remove("longDescription");
      }
      else if (description.length() > 0)
      {
        linkObj.put("longDescription", description);
      }
    }
    
    if (preservsSortOrder != null && linkObj != null)
    {
      // Update the sort order preservation
      if (outputPinObj.has("DSMetaBag"))
      {
        JSONObject currentMetaBag = outputPinObj.getJSONObject("DSMetaBag");
        ArrayList<String> nameIndex = new ArrayList<String>();
        HashMap<String, MetaBagItem> metaBagMapping = MetaBagItem.parseMetaBag(currentMetaBag, nameIndex);

        if (metaBagMapping.containsKey("SortOrderPreserved"))
        {
          MetaBagItem item = metaBagMapping.get("SortOrderPreserved");
          item.setValue(preservsSortOrder);
        }
        else
        {
          metaBagMapping.put("SortOrderPreserved", MetaBagItem.createNewItem("SortOrderPreserved", preservsSortOrder));
          nameIndex.add("SortOrderPreserved");
        }

        //Update the current meta bag
        JSONObject composeMetaBag = MetaBagItem.composeMetaBag(metaBagMapping, nameIndex);
        currentMetaBag.put("Names", composeMetaBag.getString("Names"));
        currentMetaBag.put("Values", composeMetaBag.getString("Values"));
        currentMetaBag.put("Owners", composeMetaBag.getString("Owners"));
      }
      else
      {
        // No current meta bag, create one and set the SortOrderPreserved value
        DSMetaBag dsMetaBag = DataStageXFactory.eINSTANCE.createDSMetaBag();
        // A pin with no bag gets a new one holding only SortOrderPreserved owned by "APT", with a
        // fresh RID.
        dsMetaBag.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsMetaBag));
        dsMetaBag.setNames("SortOrderPreserved");
        dsMetaBag.setValues(preservsSortOrder);
        dsMetaBag.setOwners("APT");
        DSMetaBagConverter converter = new DSMetaBagConverter();
        outputPinObj.put("DSMetaBag", converter.toJson(dsMetaBag));
      }
    }
  }
}
