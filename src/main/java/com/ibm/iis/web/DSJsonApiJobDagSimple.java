/*
 * Reads and edits a job held as JSON: it reports and sets canvas coordinates of stages and
 * annotations, builds stage templates from stage descriptors, finds parent and child stage RIDs,
 * and maps links to their end stages. The design view keeps parallel '|'-separated lists
 * (StageList, StageXPos, StageYPos, StageXSize, StageYSize, StageTypes), where one index describes
 * one canvas item. Edits therefore either rewrite one slot by index or append or remove the same
 * slot in every list. Each rest* method uncompresses the request body, takes the required keys
 * through the servlet, calls the matching java* method and writes its result as a success
 * response. Editing methods work on the jobJson passed in and return it under "jobJson".
 */
package com.ibm.iis.web;

import DataStageX.DataStageXFactory;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.web.helper.ParentChildRID;
import com.ibm.xmeta.util.id.IRIDGenerator;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/**
 * Instance state is limited to the collaborators set in the constructor and the RID generator;
 * each method otherwise works only on the JSON it is given.
 */
public class DSJsonApiJobDagSimple
{
  /**
   * Passed as the class argument of each trace entry and DSJsonApiException raised here, paired
   * with the method's own _method string.
   */
  private static final String _class               = "DSJsonApiJobDagSimple::";

  /**
   * Separator of the design view's parallel lists. String.split takes a regex, where a bare '|'
   * means alternation, so each split here wraps it in Pattern.quote; an unquoted split on "|"
   * would cut between every character.
   */
  private static final String STAGE_SEPARATOR = "|";
  /**
   * Prefix of the InternalID and name given to each new annotation, followed by the design view's
   * NextStageID counter, so NextStageID 5 gives "V0A5".
   */
  private static final String INTERNALID_PREFIX = "V0A";

  /**
   * Generates the _xmeta_repos_object_id of each annotation created by javaAddAnnotations.
   */
  private final IRIDGenerator _iridGenerator = RIDGeneratorFactory.createRIDGenerator();

  private final IRtmonLog      _log;
  /**
   * Supplies the required-key helpers, success response writing and the stage descriptor service
   * used by javaGetStageTemplates.
   */
  private final DSJsonApiServlet _servlet;

  public DSJsonApiJobDagSimple(DSJsonApiServlet servlet, IRtmonLog log)
  {
    _servlet     = servlet;
    _log         = log;
  }

  /**
   * Returns one entry per DSStage, in DSStage array order rather than StageList order, pairing the
   * stage RID with the position held at its InternalID's slot in the design view lists.
   */
  public JSONObject javaGetStageCoordinates(JSONObject jobJson) throws Exception
  {
    String             _method = "javaGetStageCoordinates: ";
    if (_log.logTraceIsActive())
      _log.logTrace(_class,_method,"Enter ");

    final JSONObject result                 = new JSONObject();
    final JSONArray  stageCoordinates       = new JSONArray();
    JSONObject       stageCoordinate        = null;
    JSONObject       stage                  = null;
    String           stageInternalID        = null;
    String           stageRID               = null;
    Integer          designViewStageIndex   = null;
    //
    // { "stageCoordinates" :
    //    [ { "rid"  : "3df368d7-92e2-29f3-82d5-122150013379"   ,  // (mandatory)
    //        "xPos" : "702"                                    ,  // (mandatory)
    //        "yPos" : "36"                                        // (mandatory)
    //      }
    //    ]
    // }
    //

    /* If the input Json does not have the DSJob then throw an exception */
    if (!jobJson.has("DSJobDef")) {
        throw new DSJsonApiException(_class,_method,"DSJobDef is missing in the Job",null);
    }

    final JSONObject jobDefJson       = jobJson.getJSONObject("DSJobDef");

    /* If the input Json does not have the DSStage then just return here (valid case: perhaps there are no stages in this job ...) */
    if (!jobDefJson.has("DSStage")) {
        // A job with no stages yields an empty array; the design view is only checked after this,
        // so a stageless job needs none.
        JobJSONUtils.populateJson(result,"stageCoordinates", stageCoordinates);
        return result;
    }

    /* If the input Json does not have the DSDesignView then throw an exception */
    if (!jobDefJson.has("DSDesignView")) {
        throw new DSJsonApiException(_class,_method,"DSDesignView is missing in the jobJson",null);
    }

    final JSONObject designViewJson        = jobDefJson.getJSONObject("DSDesignView");
    final String     stageListStr          = designViewJson.getString("StageList");
    // StageList, StageXPos and StageYPos are parallel: the item at index i of StageList is drawn
    // at xPos[i], yPos[i].
    final String[]   stageInternalIDArray  = stageListStr.split(Pattern.quote(STAGE_SEPARATOR));
    final String     stageXPosStr          = designViewJson.getString("StageXPos");
    final String[]   stageXPosArray        = stageXPosStr.split(Pattern.quote(STAGE_SEPARATOR));
    final String     stageYPosStr          = designViewJson.getString("StageYPos");
    final String[]   stageYPosArray        = stageYPosStr.split(Pattern.quote(STAGE_SEPARATOR));

    // Stages come from the job definition, while annotations (in javaGetAnnotationCoordinates)
    // come from the design view.
    final JSONArray  stages                = jobDefJson.getJSONArray("DSStage");

    for (int i = 0; i < stages.length(); i++)
    {
      stage = stages.getJSONObject(i);

      if (!stage.has("InternalID"))
          throw new DSJsonApiException(_class,_method,"InternalID is missing in the DSStage entry " + i,null);
      stageInternalID = stage.getString("InternalID");

      if (!stage.has("_xmeta_repos_object_id"))
          throw new DSJsonApiException(_class,_method,"_xmeta_repos_object_id is missing in the DSStage entry " + i,null);
      stageRID = stage.getString("_xmeta_repos_object_id");

      stageCoordinate = new JSONObject();
      JobJSONUtils.populateJson(stageCoordinate,"rid" ,                                   stageRID);
      designViewStageIndex = getDesignViewStageIndex(stageInternalID,stageInternalIDArray); // Validate that stage InternalID is in the designView StageList
      // Example: StageList "A|B", StageXPos "100|250", StageYPos "40|80"; a stage with InternalID
      // B gets index 1, hence xPos "250" and yPos "80". An InternalID missing from StageList
      // throws from getDesignViewStageIndex and ends the whole call.
      JobJSONUtils.populateJson(stageCoordinate,"xPos",                  stageXPosArray[designViewStageIndex.intValue()]);
      JobJSONUtils.populateJson(stageCoordinate,"yPos",                  stageYPosArray[designViewStageIndex.intValue()]);
      stageCoordinates.put(stageCoordinate);
    }

    JobJSONUtils.populateJson(result,"stageCoordinates", stageCoordinates);
    return result;
  }


  /**
   * Returns the RID, position and size of each annotation in the design view's DSCanvasAnnotation
   * array, read from the slot that its InternalID takes in StageList. Annotations share the stage
   * lists, which is why the same index lookup serves both.
   */
  public JSONObject javaGetAnnotationCoordinates(JSONObject jobJson) throws Exception
  {
    String             _method = "javaGetAnnotationCoordinates";

    final JSONObject result                 = new JSONObject();
    final JSONArray  annotationCoordinates  = new JSONArray();
    JSONObject       annotationCoordinate   = null;
    JSONObject       annotation             = null;
    String           annotationInternalID   = null;
    Integer          designViewStageIndex   = null;
    //
    // { "annotationCoordinates" :
    //    [ { "rid"    : "3df368d7-92e2-29f3-82d5-122150013379"   ,  // (mandatory)
    //        "xPos"   : "702"                                    ,  // (mandatory)
    //        "yPos"   : "36"                                     ,  // (mandatory)
    //        "width"  : "36"                                     ,  // (mandatory)
    //        "height" : "36"                                        // (mandatory)
    //      }
    //    ]
    // }
    //

    /* If the input Json does not have the DSJob then throw an exception */
    if (!jobJson.has("DSJobDef")) {
        throw new DSJsonApiException(_class,_method,"DSJobDef is missing in the jobJson",null);
    }
    final JSONObject jobDefJson       = jobJson.getJSONObject("DSJobDef");

    /* If the input Json does not have the DSDesignView then throw an exception */
    if (!jobDefJson.has("DSDesignView")) {
        throw new DSJsonApiException(_class,_method,"DSDesignView is missing in the jobJson",null);
    }


    final JSONObject designViewJson        = jobDefJson.getJSONObject("DSDesignView");
    final String     stageListStr          = designViewJson.getString("StageList");
    final String[]   stageInternalIDArray  = stageListStr.split(Pattern.quote(STAGE_SEPARATOR));
    final String     stageXPosStr          = designViewJson.getString("StageXPos");
    final String[]   stageXPosArray        = stageXPosStr.split(Pattern.quote(STAGE_SEPARATOR));
    final String     stageYPosStr          = designViewJson.getString("StageYPos");
    final String[]   stageYPosArray        = stageYPosStr.split(Pattern.quote(STAGE_SEPARATOR));
    // Annotations carry a size, so the X and Y size lists are read too; they have to line up index
    // by index with StageList.
    final String     stageXSizeStr          = designViewJson.getString("StageXSize");
    final String[]   stageXSizeArray        = stageXSizeStr.split(Pattern.quote(STAGE_SEPARATOR));
    final String     stageYSizeStr          = designViewJson.getString("StageYSize");
    final String[]   stageYSizeArray        = stageYSizeStr.split(Pattern.quote(STAGE_SEPARATOR));

    // optJSONArray yields null when the design view has no annotations; the result then holds an
    // empty array instead of failing.
    final JSONArray  annotations            = designViewJson.optJSONArray("DSCanvasAnnotation");
    if (annotations != null) {
        for (int i = 0; i < annotations.length(); i++)
        {
          annotation = annotations.getJSONObject(i);

          if (!annotation.has("InternalID"))
              throw new DSJsonApiException(_class,_method,"InternalID is missing in the DSCanvasAnnotation entry " + i,null);
          annotationInternalID = annotation.getString("InternalID");

          if (!annotation.has("_xmeta_repos_object_id"))
              throw new DSJsonApiException(_class,_method,"_xmeta_repos_object_id is missing in the DSCanvasAnnotation entry " + i,null);

          annotationCoordinate = new JSONObject();
          // The RID is required as a key, but unlike the stage case it is read straight into the
          // output entry.
          JobJSONUtils.populateJson(annotationCoordinate,"rid" ,                        annotation.getString("_xmeta_repos_object_id"));
          designViewStageIndex = getDesignViewStageIndex(annotationInternalID,stageInternalIDArray); // Validate that stage InternalID is in the designView StageList
          JobJSONUtils.populateJson(annotationCoordinate,"xPos",           stageXPosArray[designViewStageIndex.intValue()]);
          JobJSONUtils.populateJson(annotationCoordinate,"yPos",           stageYPosArray[designViewStageIndex.intValue()]);
          JobJSONUtils.populateJson(annotationCoordinate,"width",         stageXSizeArray[designViewStageIndex.intValue()]);
          JobJSONUtils.populateJson(annotationCoordinate,"height",         stageYSizeArray[designViewStageIndex.intValue()]);
          annotationCoordinates.put(annotationCoordinate);
        }
    }

    JobJSONUtils.populateJson(result,"annotationCoordinates", annotationCoordinates);
    return result;
  }


  /**
   * Builds one template per stage type from the descriptors returned for the host and project,
   * keyed by stage type name. The "nonconnectors" group is processed before the "connectors"
   * group, and both go through getStageTemplate.
   */
  public JSONObject javaGetStageTemplates(String hostName, String projectName, String stageType) throws Exception
  {
    final JSONObject stageTsJson       = new JSONObject();
    // The stageType value goes straight to the descriptor service; this method applies no filter
    // of its own.
    final JSONObject stageDsJson       = _servlet._dsJsonApiStages.javaGetStageDescriptors(hostName,projectName,stageType,"false");
    JSONObject       stageD;
    JSONObject       stageT;
    String[]         sdKeys;
    JSONObject       sdsJson;

    // Keys in the stage descriptor JSON are stage type names
    sdsJson = stageDsJson.optJSONObject("nonconnectors");
    // getNames returns null for an empty object, so an empty group is skipped
    if (sdsJson != null && sdsJson.length() > 0)
    {
      sdKeys = JSONObject.getNames(sdsJson);
    for (String key : sdKeys) {
        stageD = sdsJson.getJSONObject(key);
        // The template is stored under the same stage type name that keys the descriptor group.
        stageT = getStageTemplate(key,stageD);
        JobJSONUtils.populateJson(stageTsJson,key,stageT);
      }
    }

    // Same handling as the non-connector group; an absent or empty group adds nothing.
    sdsJson = stageDsJson.optJSONObject("connectors");
    if (sdsJson != null && sdsJson.length() > 0)
    {
      sdKeys = JSONObject.getNames(sdsJson);
    for (String key : sdKeys) {
        stageD = sdsJson.getJSONObject(key);
        stageT = getStageTemplate(key,stageD);
        JobJSONUtils.populateJson(stageTsJson,key,stageT);
      }
    }

    return stageTsJson;
  }


  /**
   * Each call builds a fresh ParentChildRID over the job and stage RID; the lookup itself is done
   * by that helper.
   */
  public JSONObject javaGetParentRids(JSONObject jobJson, String stageRid) throws Exception
  {
    final ParentChildRID rids     = new ParentChildRID(jobJson,stageRid);
    return rids.getParentRids();
  }

  /**
   * Same as javaGetParentRids, but returns the helper's child RIDs.
   */
  public JSONObject javaGetChildRids(JSONObject jobJson, String stageRid) throws Exception
  {
    final ParentChildRID rids     = new ParentChildRID(jobJson,stageRid);
    return rids.getChildRids();
  }

  /**
   * Writes new positions for stages addressed by RID into the design view lists and returns the
   * whole job under "jobJson". Only the xPos and yPos actually present on an entry are changed, so
   * one axis can move while the other keeps its value.
   */
  public JSONObject javaSetStageCoordinates(JSONObject jobJson, JSONArray stageCoordinates) throws Exception
  {
    String             _method = "javaSetStageCoordinates: ";
    if (_log.logTraceIsActive())
      _log.logTrace(_class,_method,"Enter ");

    final JSONObject result                 = new JSONObject();
    JSONObject       stageCoordinate        = null;
    JSONObject       stage                  = null;
    String           stageInternalID        = null;
    String           stageRID               = null;
    String           stageXPos              = null;
    String           stageYPos              = null;
    Integer          designViewStageIndex   = null;
    // Maps each stage RID to its InternalID so coordinates given by RID can find their StageList
    // slot; a RID repeated in DSStage keeps the InternalID of its last entry.
    final HashMap<String, String> stageRidInternalIDMap = new HashMap<String,String>();
    //
    // { "stageCoordinates" :
    //    [ { "rid"  : "3df368d7-92e2-29f3-82d5-122150013379"   ,  // (mandatory)
    //        "xPos" : "702"                                    ,  // (optional)
    //        "yPos" : "36"                                        // (optional)
    //      }
    //    ]
    // }
    //

    /* If the input Json does not have the DSJob then throw an exception */
    if (!jobJson.has("DSJobDef")) {
        throw new DSJsonApiException(_class,_method,"DSJobDef is missing in the jobJson",null);
    }
    final JSONObject jobDefJson       = jobJson.getJSONObject("DSJobDef");

    /* If the input Json does not have the DSStage or if stageCoordinates is empty, then just return here */
    if ((!jobDefJson.has("DSStage")) || (stageCoordinates.length() == 0)) {
        // With no stages or no coordinates the job comes back untouched, before the design view is
        // even checked.
        JobJSONUtils.populateJson(result,"jobJson", jobJson);
        return result;
    }

    /* If the input Json does not have the DSDesignView then throw an exception */
    if (!jobDefJson.has("DSDesignView")) {
        throw new DSJsonApiException(_class,_method,"DSDesignView is missing in the jobJson",null);
    }


    /* Create a Mapping between stage rid and Internal ID */
    final JSONArray  stages     = jobDefJson.getJSONArray("DSStage");
    // The map is built over all stages first so every coordinate entry can be resolved regardless
    // of the order of either array.
    for (int i = 0; i < stages.length(); i++)
    {
      stage = stages.getJSONObject(i);

      if (!stage.has("InternalID"))
          throw new DSJsonApiException(_class,_method,"InternalID is missing in the DSStage entry " + i,null);
      stageInternalID = stage.getString("InternalID");

      if (!stage.has("_xmeta_repos_object_id"))
          throw new DSJsonApiException(_class,_method,"_xmeta_repos_object_id is missing in the DSStage entry " + i,null);
      stageRID = stage.getString("_xmeta_repos_object_id");

      stageRidInternalIDMap.put(stageRID, stageInternalID);
    }

    final JSONObject designViewJson        = jobDefJson.getJSONObject("DSDesignView");
    // These strings may need to be updated
    final String     stageListStr          = designViewJson.getString("StageList");
    final String[]   stageInternalIDArray  = stageListStr.split(Pattern.quote(STAGE_SEPARATOR));
    String           stageXPosStr          = designViewJson.getString("StageXPos");
    final String[]   stageXPosArray        = stageXPosStr.split(Pattern.quote(STAGE_SEPARATOR));
    String           stageYPosStr          = designViewJson.getString("StageYPos");
    final String[]   stageYPosArray        = stageYPosStr.split(Pattern.quote(STAGE_SEPARATOR));

    // Loop on each stageCoordinate: validate rid, find internalID and validate, update designView
    for (int i = 0; i < stageCoordinates.length(); i++)
    {
      // Each element must be a JSON object; the cast fails otherwise.
      stageCoordinate = (JSONObject) stageCoordinates.get(i);
      if (!stageCoordinate.has("rid"))
          throw new DSJsonApiException(_class,_method,"rid is missing in the stageCoordinates",null);
      stageRID = stageCoordinate.getString("rid"); // InternalID needs to be in the map
      stageInternalID = stageRidInternalIDMap.get(stageRID);
      // An unknown rid stops the whole call. The edits so far are only in local arrays and the
      // design view is written after this loop, so a failure leaves designView as it was.
      if (stageInternalID == null)
          throw new DSJsonApiException(_class,_method,"jobJson does not have the stage with the specified rid " + stageRID,null);

      designViewStageIndex = getDesignViewStageIndex(stageInternalID,stageInternalIDArray); // Validate that stage InternalID is in the designView StageList
      if (stageCoordinate.has("xPos")) {
          stageXPos = stageCoordinate.getString("xPos");
          // Example: xPos "300" for the stage at slot 1 turns ["100","250"] into ["100","300"],
          // and the joined string becomes "100|300".
          stageXPosArray[designViewStageIndex.intValue()] = stageXPos;
      }
      if (stageCoordinate.has("yPos")) {
          stageYPos = stageCoordinate.getString("yPos");
          stageYPosArray[designViewStageIndex.intValue()] = stageYPos;
      }
    }

    // Create the modified json properties for stageXPos and stageYPos
    stageXPosStr = getJoinedString(STAGE_SEPARATOR,stageXPosArray);
    // The lists are rebuilt from the edited arrays with getJoinedString, in the same '|' format
    // they were read in.
    JobJSONUtils.populateJson(designViewJson,"StageXPos", stageXPosStr);
    stageYPosStr = getJoinedString(STAGE_SEPARATOR,stageYPosArray);
    JobJSONUtils.populateJson(designViewJson,"StageYPos", stageYPosStr);

    // Update the JobJson
    JobJSONUtils.populateJson(jobDefJson,"DSDesignView", designViewJson);
    // These hand the same objects back to their parents, so the returned jobJson carries the
    // edited design view.
    JobJSONUtils.populateJson(jobJson,"DSJobDef", jobDefJson);
    JobJSONUtils.populateJson(result,"jobJson", jobJson);
    return result;
  }



  // Adds annotations to the job JSON:
  // 1) Read the current "NextStageID" from the design view
  // 2) Build each annotation with InternalID and name "V0A" plus the next stage ID, and a newly generated RID
  // 3) Append "StageXPos", "StageYPos", "StageXSize", "StageYSize", "StageList" and "StageTypes" in the design view
  // 4) Add the annotation to the DSCanvasAnnotation array
  // 5) Update "NextStageID" in the design view and return the job JSON
  public JSONObject javaAddAnnotations(JSONObject jobJson, JSONArray annotations) throws Exception
  {
    final JSONObject result                 = new JSONObject();
    String           _method = "javaAddAnnotations: ";
    // Counter for annotation IDs; it stays 0 when the design view has no NextStageID, so the first
    // annotation is then named "V0A0".
    int              deisgnViewNextStageID  = 0;
    JSONArray        DSAnnotationArray = new JSONArray();


    if (_log.logTraceIsActive())
      _log.logTrace(_class,_method,"Enter ");

    /* If the input Json does not have the DSJob then throw an exception */
    if (!jobJson.has("DSJobDef")) {
        throw new DSJsonApiException(_class,_method,"DSJobDef is missing in the jobJson",null);
    }
    final JSONObject jobDefJson       = jobJson.getJSONObject("DSJobDef");

    /* If the input Json does not have the DSDesignView then throw an exception */
    if (!jobDefJson.has("DSDesignView")) {
        throw new DSJsonApiException(_class,_method,"DSDesignView is missing in the jobJson",null);
    }

    // Presence was checked just above, so designView is the job's own object and the edits below
    // land inside jobJson.
    final JSONObject designView       = jobDefJson.optJSONObject("DSDesignView");

    if (designView.has("NextStageID")) {
      deisgnViewNextStageID = Integer.parseInt(designView.getString("NextStageID"));
    }

    if (designView.has("DSCanvasAnnotation")) {
      // Reusing the existing array keeps earlier annotations, and new ones are appended after
      // them.
      DSAnnotationArray = designView.optJSONArray("DSCanvasAnnotation");
    }

    // Example: NextStageID "5" and two input annotations give V0A5 and V0A6, and NextStageID is
    // written back as "7".
    for (int i = 0; i < annotations.length(); i++)
    {
        final JSONObject inputJson           = annotations.getJSONObject(i);
        final JSONObject annotationJson      = new JSONObject();

        String annotationName = INTERNALID_PREFIX + String.valueOf(deisgnViewNextStageID);

        //  Add Annotation JSON Fragment to original JSON
        JobJSONUtils.populateJson(annotationJson,"InternalID",annotationName);
        JobJSONUtils.populateJson(annotationJson,"isSystem","false");
        JobJSONUtils.populateJson(annotationJson,"name",annotationName);
        JobJSONUtils.populateJson(annotationJson,"BorderVisible",inputJson.get("BorderVisible"));
        JobJSONUtils.populateJson(annotationJson,"TextHorizontalJustification",inputJson.get("TextHorizontalJustification"));
        JobJSONUtils.populateJson(annotationJson,"BackgroundTransparent",inputJson.get("BackgroundTransparent"));
        JobJSONUtils.populateJson(annotationJson,"AnnotationType",inputJson.get("AnnotationType"));
        JobJSONUtils.populateJson(annotationJson,"TextVerticalJustification",inputJson.get("TextVerticalJustification"));
        JobJSONUtils.populateJson(annotationJson,"TextColor",inputJson.get("TextColor"));

        // AnnotationType decides where the text goes: "0" keeps it on the annotation, "1" makes it
        // the job's shortDescription, and any other value, including a missing type (optString
        // gives ""), makes it the job's longDescription.
        if (inputJson.optString("AnnotationType").equals("0")) {
          JobJSONUtils.populateJson(annotationJson,"AnnotationText",inputJson.get("AnnotationText"));
        } else {
          if (inputJson.optString("AnnotationType").equals("1")) {
            // The description is set on DSJobDef itself, not on the annotation, which then carries
            // no AnnotationText.
            JobJSONUtils.populateJson(jobDefJson,"shortDescription",inputJson.get("AnnotationText"));
          } else {
            JobJSONUtils.populateJson(jobDefJson,"longDescription",inputJson.get("AnnotationText"));
          }

        }
        JobJSONUtils.populateJson(annotationJson,"TextFont",inputJson.get("TextFont"));
        JobJSONUtils.populateJson(annotationJson,"BackgroundColor",inputJson.get("BackgroundColor"));
      // Generate a RID for the annotation.
        JobJSONUtils.populateJson(annotationJson,"_xmeta_repos_object_id",_iridGenerator.generateRidForObject(DataStageXFactory.eINSTANCE.createDSCanvasAnnotation()));

      // Add new annotationJson into annotation array
        DSAnnotationArray.put(annotationJson);

      // update the design veiw properties
      updateDesignViewPositions(designView, inputJson, annotationName);

      // Incremented once per annotation so each one added in this call gets a distinct ID and
      // StageList entry.
      deisgnViewNextStageID++;
    }

    // Written even when annotations is empty, so a design view without NextStageID then gains "0".
    JobJSONUtils.populateJson(designView,"NextStageID",Integer.toString(deisgnViewNextStageID));
    // An empty array is not stored, so a call that adds nothing and finds no existing annotations
    // leaves no empty DSCanvasAnnotation key.
    if (DSAnnotationArray.length() > 0) {
      JobJSONUtils.populateJson(designView,"DSCanvasAnnotation",DSAnnotationArray);
    }

    // Return the updated job
    JobJSONUtils.populateJson(result,"jobJson", jobJson);

    return result;
  }

  /**
   * Applies partial edits to existing annotations, matched by _xmeta_repos_object_id, and returns
   * the job under "jobJson". A design view with no DSCanvasAnnotation array leaves the job
   * unchanged, whatever the input.
   */
  public JSONObject javaUpdateAnnotations(JSONObject jobJson, JSONArray annotations) throws Exception
  {
    final JSONObject result                 = new JSONObject();
    String           _method = "javaUpdateAnnotations: ";

      if (_log.logTraceIsActive())
          _log.logTrace(_class,_method,"Enter ");

    //find job description
    if (!jobJson.has("DSJobDef"))
      throw new DSJsonApiException(_class,_method,"DSJobDef is missing in the jobJson",null);
    JSONObject jobDefJson = jobJson.getJSONObject("DSJobDef");

    //find annotation entry
    JSONObject designView = jobDefJson.optJSONObject("DSDesignView");
    if (designView == null)
      throw new DSJsonApiException(_class,_method,"DSDesignView is missing in the jobJson",null);

    JSONArray dsCanvasAnnotations = designView.optJSONArray("DSCanvasAnnotation");
    // updateFields edits the annotations and the design view lists in place, so nothing needs to
    // be written back here.
    if (dsCanvasAnnotations != null)
      updateFields(designView,dsCanvasAnnotations,annotations);

    JobJSONUtils.populateJson(result,"jobJson", jobJson);
    return result;
  }

  /**
   * Deletes the annotations whose RIDs are listed, together with their slots in each design view
   * list and any job description they set, and returns the job under "jobJson".
   */
  public JSONObject javaRemoveAnnotations(JSONObject jobJson, JSONArray annotations) throws Exception
  {
	final JSONObject result = new JSONObject();
    String _method = "javaRemoveAnnotations: ";
	if (_log.logTraceIsActive()) {
	    _log.logTrace(_class,_method,"Enter ");
	}

    //find job description
    if (!jobJson.has("DSJobDef")) {
    	throw new DSJsonApiException(_class,_method,"DSJobDef is missing in the jobJson",null);
    }
    JSONObject jobDefJson = jobJson.getJSONObject("DSJobDef");

    //find annotation entry
    JSONObject designView = jobDefJson.optJSONObject("DSDesignView");
    if (designView == null) {
    	throw new DSJsonApiException(_class,_method,"DSDesignView is missing in the jobJson",null);
    }

    JSONArray dsCanvasAnnotations = designView.optJSONArray("DSCanvasAnnotation");
    if (dsCanvasAnnotations != null) {
	    removeAnnotations(jobDefJson, designView,dsCanvasAnnotations,annotations);
	
	    // The key is dropped once the last annotation is gone, matching javaAddAnnotations, which
	    // does not store an empty array.
	    if (dsCanvasAnnotations.length() == 0) {
	    	designView.remove("DSCanvasAnnotation");
	    }
    }

	result.put("jobJson", jobJson);
	return result;
  }

  /**
   * Maps each link RID to the RIDs of the stages at its ends: output pins give the source, input
   * pins the target. A side not yet seen is JSONObject.NULL and gets filled when the stage at that
   * end is reached, so DSStage order does not matter. Example: stage A with an output pin on link
   * L and stage B with an input pin on L give L -> {source: A, target: B}.
   */
  public JSONObject javaGetLinkMappings(JSONObject jobJson) throws Exception
  {
    final HashMap<String,JSONObject> linkMappings = new HashMap<String,JSONObject>();
    final JSONObject result = new JSONObject();
    // Reads DSJobDef, DSStage, StageTypeClassName and the stage RID without has() checks, so it
    // relies on the job carrying them.
    final JSONArray dsStages = jobJson.getJSONObject("DSJobDef").getJSONArray("DSStage");
    for (int i=0; i<dsStages.length(); i++) {
      final JSONObject stage = dsStages.getJSONObject(i);
      // UnattachedSrc stages, compared ignoring case, add no ends, so their links keep NULL on
      // that side unless another stage fills it.
      if (!stage.getString("StageTypeClassName").equalsIgnoreCase("UnattachedSrc")) {
        final String stageRid = stage.getString("_xmeta_repos_object_id");

        if (stage.has("DSOutputPin")) {
          final JSONArray dsOutputPinsArray = stage.getJSONArray("DSOutputPin");
          for (int j=0; j<dsOutputPinsArray.length(); j++) {
            final JSONObject outputPin = dsOutputPinsArray.getJSONObject(j);
            final String linkRid = outputPin.getString("isSourceOf_Link");
            if (linkMappings.containsKey(linkRid)) {
              JobJSONUtils.populateJson(linkMappings.get(linkRid), "source", stageRid);
            } else {
              final JSONObject stagesObj = new JSONObject();
              JobJSONUtils.populateJson(stagesObj, "source", stageRid);
              stagesObj.put("target", JSONObject.NULL);
              linkMappings.put(linkRid, stagesObj);
            }
          }
        }

        if (stage.has("DSInputPin")) {
          final JSONArray dsInputPinsArray = stage.getJSONArray("DSInputPin");
          for (int j=0; j<dsInputPinsArray.length(); j++) {
            final JSONObject inputPin = dsInputPinsArray.getJSONObject(j);
            final String linkRid = inputPin.getString("isTargetOf_Link");
            if (linkMappings.containsKey(linkRid)) {
              // A link first seen from its source already has an entry, so only the target is set
              // on it.
              linkMappings.get(linkRid).put("target", stageRid);
            } else {
              final JSONObject stagesObj = new JSONObject();
              stagesObj.put("source", JSONObject.NULL);
              stagesObj.put("target", stageRid);
              linkMappings.put(linkRid, stagesObj);
            }
          }
        }
      }
    }
    // The HashMap is passed whole under "linkMappings", the key javaGetJobJsonHelpers reads back.
    JobJSONUtils.populateJson(result,"linkMappings",linkMappings);
    return result;
  }

  /**
   * Collects link mappings, stage coordinates and annotation coordinates for one job into one
   * object. Any exception from the three calls reaches the caller, so all three must succeed for a
   * result.
   */
  public JSONObject javaGetJobJsonHelpers(JSONObject jobJson) throws Exception
  {
    final JSONObject jobJsonHelpers = new JSONObject();

    final JSONObject mapping = javaGetLinkMappings(jobJson);
    JobJSONUtils.populateJson(jobJsonHelpers, "linkMappings", mapping.get("linkMappings"));

    final JSONObject stageCoordinates = javaGetStageCoordinates(jobJson);
    JobJSONUtils.populateJson(jobJsonHelpers, "stageCoordinates", stageCoordinates.get("stageCoordinates"));

    final JSONObject annotationCoordinates = javaGetAnnotationCoordinates(jobJson);
    JobJSONUtils.populateJson(jobJsonHelpers, "annotationCoordinates", annotationCoordinates.get("annotationCoordinates"));

    return jobJsonHelpers;
  }

  /**
   * Expects a body with a "jobJson" object, uncompressed according to compressEnum, and replies
   * with the stageCoordinates result.
   */
  public void restGetStageCoordinates(
    final HttpServletRequest  request,
    final HttpServletResponse response,
    final CompressEnum compressEnum) throws Exception
  {
    final String   restApiName   = "restGetStageCoordinates";
    String         _method = "restGetStageCoordinates: ";
    if (_log.logTraceIsActive())
      _log.logTrace(_class,_method,"Enter ");

    JSONObject     jobJson            = null;

    final JSONObject postJson = Compress.uncompressRequest(request,compressEnum,_log);
    jobJson = _servlet.getRequiredJsonObjectKey(request,postJson,"jobJson");

    final JSONObject result = javaGetStageCoordinates(jobJson);
    _servlet.writeSuccessResponse(request,response,"restGetStageCoordinates",result,compressEnum);
  }

  /**
   * Reads hostName and projectName as required request parameters and stageType as an optional
   * one; no request body is read.
   */
  public void restGetStageTemplates(
    final HttpServletRequest  request,
    final HttpServletResponse response,
    final CompressEnum compressEnum) throws Exception
  {
    final String   restApiName        = "restGetStageTemplates";

    // Take the required REST parameters from the "request" object
    final String hostName             = DSJsonApiServlet.getRequiredParameter(request,"hostName");
    final String projectName          = DSJsonApiServlet.getRequiredParameter(request,"projectName");
    final String stageType            = DSJsonApiServlet.getOptionalParameter(request,"stageType");  // If specified, then just that stage template JSON object is returned

    final JSONObject result = javaGetStageTemplates(hostName,projectName,stageType);
    _servlet.writeSuccessResponse(request,response,"restGetStageTemplates",result,compressEnum);
  }

  /**
   * Takes jobJson from the body and stageRid from the request parameters, then replies with the
   * parent RIDs.
   */
  public void restGetParentRids(
    final HttpServletRequest  request,
    final HttpServletResponse response,
    final CompressEnum      compressEnum) throws Exception
  {
    final String   restApiName   = "restGetParentRids";
    JSONObject     jobJson       = null;
    String         stageRid      = null;

    final JSONObject postJson = Compress.uncompressRequest(request,compressEnum,_log);
    jobJson  = _servlet.getRequiredJsonObjectKey(request,postJson,"jobJson");
    stageRid = DSJsonApiServlet.getRequiredParameter(request,"stageRid");

    final JSONObject result = javaGetParentRids(jobJson,stageRid);
    _servlet.writeSuccessResponse(request,response,"restGetParentRids",result,compressEnum);
  }


  /**
   * Takes jobJson from the uncompressed body and replies with the annotation coordinates.
   */
  public void restGetAnnotationCoordinates(
	    final HttpServletRequest  request,
	    final HttpServletResponse response,
	    final CompressEnum compressEnum) throws Exception
  {
    final String   restApiName   = "restGetAnnotationCoordinates";
    JSONObject     jobJson            = null;

    final JSONObject postJson = Compress.uncompressRequest(request,compressEnum,_log);
    jobJson = _servlet.getRequiredJsonObjectKey(request,postJson,"jobJson");

    final JSONObject result = javaGetAnnotationCoordinates(jobJson);
    _servlet.writeSuccessResponse(request,response,"restGetAnnotationCoordinates",result,compressEnum);
  }

  /**
   * Same inputs as restGetParentRids, replying with the child RIDs.
   */
  public void restGetChildRids(
      final HttpServletRequest  request,
      final HttpServletResponse response,
      final CompressEnum compressEnum) throws Exception
  {
    final String   restApiName   = "restGetChildRids";
    JSONObject     jobJson       = null;
    String         stageRid      = null;

    final JSONObject postJson = Compress.uncompressRequest(request,compressEnum,_log);
    jobJson  = _servlet.getRequiredJsonObjectKey(request,postJson,"jobJson");
    stageRid = DSJsonApiServlet.getRequiredParameter(request,"stageRid");

    final JSONObject result = javaGetChildRids(jobJson,stageRid);
    _servlet.writeSuccessResponse(request,response,"restGetChildRids",result,compressEnum);
  }

  /**
   * Both jobJson and the stageCoordinates array are required keys of the body; the reply holds the
   * edited job.
   */
  public void restSetStageCoordinates(
    final HttpServletRequest  request,
    final HttpServletResponse response,
    final CompressEnum compressEnum) throws Exception
  {
    final String   restApiName   = "restSetStageCoordinates";
    String         _method = "restSetStageCoordinates: ";
    if (_log.logTraceIsActive())
      _log.logTrace(_class,_method,"Enter ");

    JSONObject     jobJson            = null;
    JSONArray      stageCoordinates   = null;

    final JSONObject postJson = Compress.uncompressRequest(request,compressEnum,_log);
    jobJson          = _servlet.getRequiredJsonObjectKey(request,postJson,"jobJson");
    stageCoordinates = _servlet.getRequiredJsonArrayKey( request,postJson,"stageCoordinates");

    final JSONObject result = javaSetStageCoordinates(jobJson,stageCoordinates);
    _servlet.writeSuccessResponse(request,response,"restSetStageCoordinates",result,compressEnum);
  }


  /**
   * The body's "annotations" array holds one fragment per new annotation, and each fragment needs
   * width, height, xPos and yPos or the call fails.
   */
  public void restAddAnnotations(
    final HttpServletRequest  request,
    final HttpServletResponse response,
    final CompressEnum compressEnum) throws Exception
  {
    final String   restApiName   = "restAddAnnotations";
    JSONObject     jobJson            = null;
    JSONArray      annotations        = null;   //array of job fragments

    final JSONObject postJson = Compress.uncompressRequest(request,compressEnum,_log);
    jobJson          = _servlet.getRequiredJsonObjectKey(request,postJson,"jobJson");
    annotations      = _servlet.getRequiredJsonArrayKey( request,postJson,"annotations");

    final JSONObject result = javaAddAnnotations(jobJson,annotations);
    _servlet.writeSuccessResponse(request,response,"restAddAnnotations",result,compressEnum);
  }

  /**
   * The fragments in "annotations" identify their targets by _xmeta_repos_object_id; the reply
   * holds the edited job.
   */
  public void restUpdateAnnotations(
	    final HttpServletRequest  request,
	    final HttpServletResponse response,
	    final CompressEnum 		  compressEnum) throws Exception
  {
    final String   restApiName   = "restUpdateAnnotations";
    JSONObject     jobJson            = null;
    JSONArray      annotations        = null;   //array of job fragments

    final JSONObject postJson = Compress.uncompressRequest(request,compressEnum,_log);
    jobJson          = _servlet.getRequiredJsonObjectKey(request,postJson,"jobJson");
    annotations      = _servlet.getRequiredJsonArrayKey( request,postJson,"annotations");

    final JSONObject result = javaUpdateAnnotations(jobJson,annotations);
    _servlet.writeSuccessResponse(request,response,"restUpdateAnnotations",result,compressEnum);
  }

  /**
   * The body lists RIDs under "annotationIds", which become the annotations argument of
   * javaRemoveAnnotations.
   */
  public void restRemoveAnnotations(
	    final HttpServletRequest  request,
	    final HttpServletResponse response,
	    final CompressEnum 		  compressEnum) throws Exception
  {
    final String   restApiName   = "restRemoveAnnotations";
    JSONObject     jobJson       = null;
    JSONArray      annotationIds = null;

    final JSONObject postJson = Compress.uncompressRequest(request,compressEnum,_log);
    jobJson  	  = _servlet.getRequiredJsonObjectKey(request,postJson,"jobJson");
    annotationIds = _servlet.getRequiredJsonArrayKey(request,postJson,"annotationIds");

    final JSONObject result = javaRemoveAnnotations(jobJson,annotationIds);
    _servlet.writeSuccessResponse(request,response,"restRemoveAnnotations",result,compressEnum);
  }

  /**
   * Linear search for the first StageList slot equal to the InternalID; the int is boxed into the
   * Integer result. Callers index their parallel lists with it, so it throws rather than return a
   * missing value.
   */
  private Integer getDesignViewStageIndex(String stageInternalID, String[] stageInternalIDArray) throws Exception
  {
    String  _method = "getDesignViewStageIndex";

    // Loop over each index and check to see if it has a matching internalID.
    // If none, then throw exception
    for (int i = 0; i < stageInternalIDArray.length; i++)
    {
      if (stageInternalIDArray[i].equals(stageInternalID))
        return i;
    }

    throw new DSJsonApiException(_class,_method,"StageList does not contain the InternalID " + stageInternalID,null);
  }

  /**
   * Rejoins a split list: ["100","300"] with "|" gives "100|300"; an empty array gives "" and one
   * item comes back with no separator.
   */
  private String getJoinedString(String separator, final String[] stringArray)
  {
    final StringBuilder joinedStringBuilder = new StringBuilder();
    for (int i = 0; i < stringArray.length; i++)
    {
      if (i > 0)
          joinedStringBuilder.append(separator);
      joinedStringBuilder.append(stringArray[i]);
    }
    return joinedStringBuilder.toString();
  }

  // Note the JSON object called stageD is partially processed before passed in here
  private JSONObject getStageTemplate(String stageType, JSONObject stageD) throws Exception
  {
    String             _method = "getStageTemplate: ";
    final JSONObject basicParameters  = new JSONObject();
    final JSONArray  propsIn          = new JSONArray();
    final JSONArray  propsInOut       = new JSONArray();
    final JSONArray  propsOut         = new JSONArray();
    final JSONArray  propsStage       = new JSONArray();
    JSONObject       sdProp;

    // Each template starts as a non-connector, and a later XMLConnectorDescriptor property flips
    // isConnector.
    final JSONObject stageT = new JSONObject();
    stageT.put("stageType",             stageType);
    stageT.put("isConnector",           false);
    JSONObject       sdStageTypeProps = stageD.getJSONObject("stageTypeProperties");
    // optString gives "" for a missing key, so a description is copied only when present and
    // non-empty.
    String           tempString = sdStageTypeProps.optString("shortDescription"); // This attribute may not be in the stage descriptor
    if (tempString.length() > 0)
      stageT.put("shortDescription",tempString);
    tempString = sdStageTypeProps.optString("longDescription"); // This attribute may not be in the stage descriptor
    if (tempString.length() > 0)
      stageT.put("longDescription",tempString);
    // The descriptor's JobType is shifted by one before the name lookup, so "0" is looked up as 1.
    stageT.put("jobType",                  DSJsonApiUtil.getJobTypeName(Integer.valueOf(1+Integer.parseInt(sdStageTypeProps.getString("JobType")))));
    stageT.put("minStreamInputs",          Integer.parseInt(sdStageTypeProps.getString("minStreamInputs")));
    stageT.put("maxStreamInputs",          Integer.parseInt(sdStageTypeProps.getString("maxStreamInputs")));
    stageT.put("minOutputs",               Integer.parseInt(sdStageTypeProps.getString("minOutputs")));
    stageT.put("maxOutputs",               Integer.parseInt(sdStageTypeProps.getString("maxOutputs")));
    // A descriptor with minReferenceInputs of 0 or less gets both reference bounds as 0, and its
    // maxReferenceInputs is not read.
    int tempInt = Integer.parseInt(sdStageTypeProps.getString("minReferenceInputs"));
    if (tempInt > 0)
    {
      stageT.put("minReferenceInputs",    tempInt);
      stageT.put("maxReferenceInputs",    Integer.parseInt(sdStageTypeProps.getString("maxReferenceInputs")));
    }
    else
    {
      stageT.put("minReferenceInputs",    0);
      stageT.put("maxReferenceInputs",    0);
    }
    // basicParameters and its four arrays are attached before they are filled; the loop below adds
    // to those same array objects.
    stageT.put("basicParameters",          basicParameters);
    basicParameters.put("in",             propsIn);
    basicParameters.put("inOut",          propsInOut);
    basicParameters.put("out",            propsOut);
    basicParameters.put("stage",          propsStage);

    final JSONArray sdProperties = stageD.getJSONObject("stageDescriptors").optJSONArray("Properties"); // This array may not be in the stage descriptor
    if (sdProperties != null)
    {
      for (int prop = 0; prop < sdProperties.length(); prop++)
      {
        sdProp = sdProperties.getJSONObject(prop);

        final JSONObject stProp = new JSONObject();
        final String propName = sdProp.getString("name");
        stProp.put("name",          propName);
        // isRequired is the inverse of the descriptor's isNullable flag.
        stProp.put("isRequired",   !sdProp.getBoolean("isNullable"));
        tempString = sdProp.optString("shortDescription"); // This attribute may not be in the stage descriptor
        if (tempString != null && tempString.length() > 0)
          stProp.put("shortDescription",tempString);
        JobJSONUtils.populateJson(stProp,"defaultValue",sdProp.optString("defaultValue"));
        JobJSONUtils.populateJson(stProp,"validList",   sdProp.optString("validList"));

        // If we found a property that indicates a connector stage, then mark the template
        // as a connector and store the connector specific details.
        if ("XMLConnectorDescriptor".equals(propName))
        {
          stageT.put("isConnector",true);
          setConnectorProperties(sdProp,stageT);
        }

        // Store the stage property in the correct output property bucket
        JSONArray propsArray;
        // Each property goes into one bucket by usage: IN to in, INOUT to inOut, OUT to out and
        // DEFAULT to stage. Any other usage aborts the whole template, and so the whole
        // javaGetStageTemplates call.
        final String sdUsage = sdProp.getString("usage");
        if ("IN".equals(sdUsage))
          propsArray = propsIn;
        else if ("INOUT".equals(sdUsage))
          propsArray = propsInOut;
        else if ("OUT".equals(sdUsage))
          propsArray = propsOut;
        else if ("DEFAULT".equals(sdUsage))
          propsArray = propsStage;
        else
          throw new DSJsonApiException(_class,_method,"Unknown stage descriptor usage value '" + sdUsage + "'",null);

        propsArray.put(stProp);
      }
    }


    return stageT;
  }

  /**
   * Records the connector details held in the XMLConnectorDescriptor default value: an empty
   * connectorParameters array, the variant Name object and the version as a double. The nested
   * path under defaultValue is read without presence checks.
   */
  private void setConnectorProperties(JSONObject sdProp, JSONObject stageT) throws Exception
  {
    final JSONArray  stConnPrams         = new JSONArray();

    // We found the stage property that defines this stage
    // as a connector. Store details about the connector.
    final JSONObject ascConnector        = sdProp.getJSONObject("defaultValue").getJSONObject("ascConnector");
    stageT.put("connectorParameters",  stConnPrams);
    stageT.put("connectorVariant",     ascConnector.getJSONObject("Variants").getJSONObject("Variant").getJSONObject("Name"));
    stageT.put("connectorVersion",     ascConnector.getDouble("version"));

  }


//Utility function for updating design view from JSON fragment
private void updateDesignViewPositions(JSONObject designView, JSONObject fragmentJSON, String annotName) throws Exception {
	String _method = "updateDesignViewPositions";

	String StageXSize = fragmentJSON.optString("width");
	String StageYSize = fragmentJSON.optString("height");
	String StageXPos = fragmentJSON.optString("xPos");
	String StageYPos = fragmentJSON.optString("yPos");
	String stageList = designView.optString("StageList");
	String stageTypes = designView.optString("StageTypes");
	// The nested checks reject the fragment in the order width, xPos, height, yPos, and the design
	// view is written only after all four are non-empty.
	if ((null != StageXSize) && (StageXSize.length() != 0))
	{
		if ((null != StageXPos) && (StageXPos.length() != 0))
		{
			if ((null != StageYSize) && (StageYSize.length() != 0))
			{
				if ((null != StageYPos) && (StageYPos.length() != 0))
				{
					// Each of the four lists gets the new value appended: "100|200" becomes
					// "100|200|300", a trailing separator as in "100|" gives "100|300", and an
					// empty or absent list becomes just "300".
					String dStageXSize = designView.optString("StageXSize");
					// optString returns an empty string when the key is absent, so an absent or
					// empty list starts with the value alone.
					if ((null != dStageXSize) && (dStageXSize.endsWith("|")))
					{
						dStageXSize += (StageXSize);
					}
					else if ((null == dStageXSize) || dStageXSize.isEmpty())
					{
						dStageXSize = StageXSize;
					}
					else
					{
						dStageXSize += ("|" + StageXSize);
					}

					String dStageYSize = designView.optString("StageYSize");
					if ((null != dStageYSize) && (dStageYSize.endsWith("|")))
					{
						dStageYSize += (StageYSize);
					}
					else if ((null == dStageYSize) || dStageYSize.isEmpty())
					{
						dStageYSize = StageYSize;
					}
					else
					{
						dStageYSize += ("|" + StageYSize);
					}

					String dStageXPos = designView.optString("StageXPos");
					if ((null != dStageXPos) && (dStageXPos.endsWith("|")))
					{
						dStageXPos += (StageXPos);
					}
					else if ((null == dStageXPos) || dStageXPos.isEmpty())
					{
						dStageXPos = StageXPos;
					}
					else
					{
						dStageXPos += ("|" + StageXPos);
					}

					String dStageYPos = designView.optString("StageYPos");
					if ((null != dStageYPos) && (dStageYPos.endsWith("|")))
					{
						dStageYPos += (StageYPos);
					}
					else if ((null == dStageYPos) || dStageYPos.isEmpty())
					{
						dStageYPos = StageYPos;
					}
					else
					{
						dStageYPos += ("|" + StageYPos);
					}

					// These four lists grow by one slot here, and StageList and StageTypes grow
					// below, so the new annotation's slot index is the same in all six.
					JobJSONUtils.populateJson(designView,"StageXSize", dStageXSize);
					JobJSONUtils.populateJson(designView,"StageYSize", dStageYSize);
					JobJSONUtils.populateJson(designView,"StageXPos", dStageXPos);
					JobJSONUtils.populateJson(designView,"StageYPos", dStageYPos);


					// Add Annotation ID to the StageList
					if ((stageList != null) && (!stageList.isEmpty())) {
						// The annotation's name becomes its StageList entry, which later lookups
						// match against its InternalID; javaAddAnnotations sets both to the same
						// value.
						stageList = stageList + "|" + annotName;
					} else {
						stageList = annotName;
					}

					JobJSONUtils.populateJson(designView,"StageList", stageList);

					// StageTypes records the palette type: ID_PALETTEANNOTATION for type "0" and
					// ID_PALETTEJOBANNOTATION for any other type, in line with javaAddAnnotations
					// routing non-"0" text to the job descriptions.
					if (fragmentJSON.optString("AnnotationType").equals("0"))
					{
						// Add ID_PALETTEANNOTATION to the stage types
						if ((stageTypes != null) && (!stageTypes.isEmpty())) {
							JobJSONUtils.populateJson(designView,"StageTypes", stageTypes + "|" + "ID_PALETTEANNOTATION");
						} else {
							JobJSONUtils.populateJson(designView,"StageTypes","ID_PALETTEANNOTATION");
						}
					}
					else
					{
						if ((stageTypes != null) && (!stageTypes.isEmpty())) {
							JobJSONUtils.populateJson(designView,"StageTypes", stageTypes + "|" + "ID_PALETTEJOBANNOTATION");
						} else {
							JobJSONUtils.populateJson(designView,"StageTypes","ID_PALETTEJOBANNOTATION");
						}
					}
				}
				else
				{
					throw new DSJsonApiException(_class,_method,"must specify StageYPos in Job Fragment JSON",null);
				}
			}
			else
			{
				throw new DSJsonApiException(_class,_method,"must specify StageYSize in Job Fragment JSON",null);
			}
		}
		else
		{
			throw new DSJsonApiException(_class,_method,"must specify StageXPos in Job Fragment JSON",null);
		}
	}
	else
	{
		throw new DSJsonApiException(_class,_method,"must specify StageXSize in Job Fragment JSON",null);
	}
}

//Utility function for update fields given a job fragment
private void updateFields(JSONObject designView, JSONArray annotationsArray, JSONArray inputArray) throws Exception {
	// StageList is split once up front; this method changes only size and position lists, so the
	// slot indexes stay valid across all inputs.
	String[] stageList = designView.optString("StageList").split(Pattern.quote("|"));

	for(int i =0; i < inputArray.length(); i++)
	{
		JSONObject inputJson = inputArray.getJSONObject(i);

		for (int j = 0; j < annotationsArray.length(); j++)
		{
			JSONObject annotation = annotationsArray.getJSONObject(j);

			// Matching is by RID string; an input whose RID matches no annotation is skipped
			// without error.
			if (annotation.optString("_xmeta_repos_object_id").equals(inputJson.optString("_xmeta_repos_object_id")))
			{
				// Geometry lives in the design view lists, not on the annotation, so any of the
				// four keys triggers a lookup of the annotation's slot.
				if (inputJson.has("width") || inputJson.has("height") || inputJson.has("xPos") || inputJson.has("yPos"))
				{
					//Get the corresponding design view index of the annotation
					String internalID = annotation.optString("InternalID");
					// Stays -1 if the InternalID is not in StageList; replaceXYPosition then hits
					// no slot and replaces no token.
					int designIndex = -1;

					for (int k = 0; k < stageList.length; k++)
					{
						if (internalID.equals(stageList[k]))
						{
							designIndex = k;
							break;
						}
					}

					//update design view fields
					updateDesignView(designView, inputJson, designIndex);
				}
				//Update the current JSONObject annotation with the fields of the fragment
				@SuppressWarnings("rawtypes")
				Iterator keys = inputJson.keys();

				// Every other input key is copied onto the annotation as a string through
				// getString, the matching RID included. The four geometry keys are skipped because
				// they were applied to the lists above.
				while(keys.hasNext())
				{
				    String key = (String)keys.next();
				    if (!key.equals("width") && !key.equals("height") && !key.equals("xPos") && !key.equals("yPos")) {
				    	JobJSONUtils.populateJson(annotation, key, inputJson.getString(key));
				    }
				}
				// Only the first annotation with this RID is updated.
				break;
			}
		}
	}
}

//Utility function for removing annotations from a given annotations array
private void removeAnnotations(JSONObject dsJobDef, JSONObject designView, JSONArray annotationsArray, JSONArray inputArray) throws Exception {

	// For each listed RID, the first annotation with that RID is removed together with its design
	// view slot.
	for (int i = 0; i < inputArray.length(); i++) {
		for (int j = 0; j < annotationsArray.length(); j++) {
			JSONObject annotation = annotationsArray.getJSONObject(j);

			// The stored RID is compared with equals against the raw array element, so RIDs must
			// come as JSON strings to match.
			if (annotation.optString("_xmeta_repos_object_id").equals(inputArray.get(i))) {
				//remove annotations from design view
				removeAnnotationInDesignView(designView,annotationsArray.getJSONObject(j).optString("name"));
				// Mirrors javaAddAnnotations: type "1" set shortDescription, any type other than
				// "0" set longDescription, and type "0" set neither.
				if (annotation.optString("AnnotationType").equals("1")) {
					//remove shortDescription from dsJobDef
					dsJobDef.remove("shortDescription");
				} else if (!annotation.optString("AnnotationType").equals("0")) {
					//remove longDescription from dsJobDef
					dsJobDef.remove("longDescription");
				}
				
				//remove annotation from list
				annotationsArray.remove(j);
				// Leaving the inner loop right after remove(j) avoids reading the shifted indexes;
				// the next RID rescans from index 0.
				break;
			}
		}
	}

}

/**
 * The caller passes the annotation's name, which javaAddAnnotations also used as its StageList
 * entry. The index is taken once from the unchanged design view and removed from all six lists,
 * which keeps them aligned.
 */
private static void removeAnnotationInDesignView(JSONObject designView, String stageInternalID) throws Exception {
	int designViewIndex = JobJSONUtils.getDesignViewIndex(designView, stageInternalID);

	//remove stage x positions
	String stageXPos = designView.getString("StageXPos");
	String[] stageXPosArray = stageXPos.split(Pattern.quote(STAGE_SEPARATOR));
	stageXPos = JobJSONUtils.stringArray2String(JobJSONUtils.removeStringByIndex(stageXPosArray,designViewIndex),STAGE_SEPARATOR.charAt(0));
	JobJSONUtils.populateJson(designView,"StageXPos", stageXPos);

	//remove stage y positions
	String stageYPos = designView.getString("StageYPos");
	String[] stageYPosArray = stageYPos.split(Pattern.quote(STAGE_SEPARATOR));
	stageYPos = JobJSONUtils.stringArray2String(JobJSONUtils.removeStringByIndex(stageYPosArray,designViewIndex),STAGE_SEPARATOR.charAt(0));
	JobJSONUtils.populateJson(designView,"StageYPos", stageYPos);

	//remove stage x size
	String stageXSize = designView.getString("StageXSize");
	String[] stageXSizeArray = stageXSize.split(Pattern.quote(STAGE_SEPARATOR));
	stageXSize = JobJSONUtils.stringArray2String(JobJSONUtils.removeStringByIndex(stageXSizeArray,designViewIndex),STAGE_SEPARATOR.charAt(0));
	JobJSONUtils.populateJson(designView,"StageXSize", stageXSize);

	//remove stage y size
	String stageYSize = designView.getString("StageYSize");
	String[] stageYSizeArray = stageYSize.split(Pattern.quote(STAGE_SEPARATOR));
	stageYSize = JobJSONUtils.stringArray2String(JobJSONUtils.removeStringByIndex(stageYSizeArray,designViewIndex),STAGE_SEPARATOR.charAt(0));
	JobJSONUtils.populateJson(designView,"StageYSize", stageYSize);

	//remove stage types
	String stageTypes = designView.getString("StageTypes");
	String[] stageTypesArray = stageTypes.split(Pattern.quote(STAGE_SEPARATOR));
	stageTypes = JobJSONUtils.stringArray2String(JobJSONUtils.removeStringByIndex(stageTypesArray,designViewIndex),STAGE_SEPARATOR.charAt(0));
	JobJSONUtils.populateJson(designView,"StageTypes", stageTypes);

	//remove stage list
	String stageList = designView.getString("StageList");
	String[] stageListArray = stageList.split(Pattern.quote(STAGE_SEPARATOR));
	stageList = JobJSONUtils.stringArray2String(JobJSONUtils.removeStringByIndex(stageListArray,designViewIndex),STAGE_SEPARATOR.charAt(0));
	JobJSONUtils.populateJson(designView,"StageList", stageList);
}

// Utility function for update the design view fields given a height width and position
public void updateDesignView(JSONObject designView, JSONObject fragDesignView, int pos) throws Exception
{
	// Each of width, height, xPos and yPos is applied only when present and non-empty, to
	// StageXSize, StageYSize, StageXPos and StageYPos in turn; absent keys leave their list as it
	// is.
	if ((null != fragDesignView.optString("width")) && (!fragDesignView.optString("width").isEmpty()))
	{
		JobJSONUtils.populateJson(designView,"StageXSize", replaceXYPosition(designView.optString("StageXSize"), fragDesignView.optString("width"), pos));
	}
	if ((null != fragDesignView.optString("height")) && (!fragDesignView.optString("height").isEmpty()))
	{
		JobJSONUtils.populateJson(designView,"StageYSize", replaceXYPosition(designView.optString("StageYSize"), fragDesignView.optString("height"), pos));
	}
	if ((null != fragDesignView.optString("xPos")) && (!fragDesignView.optString("xPos").isEmpty()))
	{
		JobJSONUtils.populateJson(designView,"StageXPos", replaceXYPosition(designView.optString("StageXPos"), fragDesignView.optString("xPos"), pos));
	}
	if ((null != fragDesignView.optString("yPos")) && (!fragDesignView.optString("yPos").isEmpty()))
	{
		JobJSONUtils.populateJson(designView,"StageYPos", replaceXYPosition(designView.optString("StageYPos"), fragDesignView.optString("yPos"), pos));
	}
}

//Utility function for replace the xpos/ypos string
private static String replaceXYPosition(String originalStr, String inputStr, int pos) { 
	// Each match is one numeric token plus any separators after it, so tokens are counted in order
	// and the separators travel with them.
	Pattern p = Pattern.compile("(([0-9]+)\\|*)");
	Matcher m = p.matcher(originalStr);
	String replaceStr = "";
	int counter = 0;
	while(m.find()) { 
		// Example: originalStr "10|20|30", inputStr "99", pos 1 matches "10|", "20|", "30"; the
		// second keeps its '|' and becomes "99|", giving "10|99|30". The last token has no '|', so
		// a value placed there gets none either.
		if (counter == pos) {
			replaceStr += (m.group().contains("|"))? (inputStr + "|") : (inputStr) ;
		} else {
			replaceStr += m.group();
		}
		counter++;
	} 
	// Only matched text is copied back, and a pos at or past the token count replaces nothing.
	return replaceStr;
}
}
