/*
 * Exposes REST handlers that read, add to, remove from and update the parts of one transformer
 * stage inside a job that the client posts as JSON. Each rest* method takes the required
 * transformerId parameter, decompresses the body, pulls out the required jobJson object plus any
 * optional parts, and passes them to the matching java* method. The java* methods change the job
 * through the TransformerAdd, TransformerRemove or TransformerUpdate helpers, passing the job
 * returned by each step to the next. They then re-read the stage with javaGetTransformerInfo, so
 * the reply carries both the changed job and a fresh view of the transformer. The servlet writes
 * every reply, given the same compression setting as the request.
 */
package com.ibm.iis.web;

import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.api.operators.TransformerAdd;
import com.ibm.iis.api.operators.TransformerGet;
import com.ibm.iis.api.operators.TransformerRemove;
import com.ibm.iis.api.operators.TransformerUpdate;
import com.ibm.xmeta.util.id.IRIDGenerator;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/**
 * Keeps only the log, the servlet and one id generator as fields; everything about a request lives
 * in local variables and in the job JSON passed along.
 */
public class DSJsonApiTransformer {

    //------------------------------------------------------------------------------------
    // Members
    //------------------------------------------------------------------------------------

    private static final String _class = "DSJsonApiTransformer";

    private final IRtmonLog _log;
    private final DSJsonApiServlet _servlet;
    /**
     * Created once per instance and handed to every TransformerAdd and TransformerUpdate helper,
     * so ids made by those helpers all come from this one generator; TransformerRemove gets none.
     */
    private final IRIDGenerator _iridGenerator = RIDGeneratorFactory.createRIDGenerator();


    //------------------------------------------------------------------------------------
    // operators
    //------------------------------------------------------------------------------------

    public DSJsonApiTransformer(DSJsonApiServlet servlet, XmetaSandboxManager sandboxMgr, IRtmonLog log)
    {
        _servlet = servlet;
        _log     = log;
    }

    /**
     * Handles the read request. The job is not looked up by id: it comes from the jobJson key of
     * the posted body, so the client must send the whole job along with the transformerId
     * parameter. The reply body is the object built by javaGetTransformerInfo.
     */
    public void restGetTransformerInfo(HttpServletRequest request, HttpServletResponse response,
            CompressEnum compressEnum) throws Exception {
        // Enter
        String restApiName = "restGetTransformerInfo";
        String _method =  "restGetTransformerInfo: ";
        // The trace call runs only when tracing is active, so an idle trace costs just this check;
        // each method below uses the same guard.
        if (_log.logTraceIsActive()){
            _log.logTrace(_class, _method, "Enter ");
        }

        JSONObject jobJson = null;

        JSONObject result    = null;

        //
        // required URI parameters (relative URI)
        //
        String transformerRid = DSJsonApiServlet.getRequiredParameter(request, "transformerId");

        // compress
        JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);

        // this becomes the "jobJson" argument for the Java call
        jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");


        // -----
        // Java call
        // -----
        result = javaGetTransformerInfo(jobJson, transformerRid);

        // write response
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }

    /**
     * Each of stageVariables, inputColumns, outputs and loopCondition is optional in the body. An
     * absent key stays null and javaAddToTransformer then skips that part, so a body holding only
     * jobJson adds nothing.
     */
    public void restAddToTransformer(HttpServletRequest request, HttpServletResponse response,
            CompressEnum compressEnum) throws Exception {
        // Enter
        String restApiName = "restAddToTransformer";
        String _method =  "restAddToTransformer: ";
        if (_log.logTraceIsActive()){
            _log.logTrace(_class, _method, "Enter ");
        }

        JSONObject jobJson = null;
        JSONArray stageVariables = null;
        JSONArray inputColumns = null;
        JSONArray outputs = null;
        JSONObject loopCondition = null;

        JSONObject result    = null;

        //
        // required URI parameters (relative URI)
        //
        String transformerRid = DSJsonApiServlet.getRequiredParameter(request, "transformerId");
        // propagate defaults to false. Boolean.valueOf yields true only for the text "true" in any
        // letter case, so "TRUE" turns it on while "1" or "yes" leave it false.
        boolean propagate = false;
        if (DSJsonApiServlet.getOptionalParameter(request, "propagate") != null) {
            propagate = Boolean.valueOf(DSJsonApiServlet.getOptionalParameter(request, "propagate"));
        }

        // compress
        JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);

        // this becomes the "jobJson" argument for the Java call
        jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");
        // Only keys that are present are read. stageVariables, inputColumns and outputs are read
        // as arrays, loopCondition as a single object.
        if (postJson.has("stageVariables")) {
            stageVariables = postJson.getJSONArray("stageVariables");
        }
        if (postJson.has("inputColumns")) {
            inputColumns = postJson.getJSONArray("inputColumns");
        }
        if (postJson.has("outputs")) {
            outputs = postJson.getJSONArray("outputs");
        }
        if (postJson.has("loopCondition")) {
            loopCondition = postJson.getJSONObject("loopCondition");
        }

        // -----
        // Java call
        // -----
        result = javaAddToTransformer(jobJson, transformerRid, propagate,
                stageVariables, inputColumns, outputs, loopCondition);


        // write response
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }

    /**
     * Unlike add and update, the body names stage variables and input columns under the keys
     * stageVariableIds and inputColumnIds. They land in the same stageVariables and inputColumns
     * variables, while outputs and loopCondition keep the same key names as in add.
     */
    public void restRemoveFromTransformer(HttpServletRequest request, HttpServletResponse response,
            CompressEnum compressEnum) throws Exception {
        // Enter
        String restApiName = "restRemoveFromTransformer";
        String _method =  "restRemoveFromTransformer: ";
        if (_log.logTraceIsActive()){
            _log.logTrace(_class, _method, "Enter ");
        }

        JSONObject jobJson = null;
        JSONArray stageVariables = null;
        JSONArray inputColumns = null;
        JSONArray outputs = null;
        JSONObject loopCondition = null;

        JSONObject result    = null;

        //
        // required URI parameters (relative URI)
        //
        String transformerRid = DSJsonApiServlet.getRequiredParameter(request, "transformerId");
        boolean propagate = false;
        if (DSJsonApiServlet.getOptionalParameter(request, "propagate") != null) {
            propagate = Boolean.valueOf(DSJsonApiServlet.getOptionalParameter(request, "propagate"));
        }

        // compress
        JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);
        //
        // required key in json input
        //

        // this becomes the "jobJson" argument for the Java call
        jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");

        // The values under stageVariableIds and inputColumnIds are passed unchanged to
        // removeStageVariables and removeInputColumns.
        if (postJson.has("stageVariableIds")) {
            stageVariables = postJson.getJSONArray("stageVariableIds");
        }
        if (postJson.has("inputColumnIds")) {
            inputColumns = postJson.getJSONArray("inputColumnIds");
        }
        if (postJson.has("outputs")) {
            outputs = postJson.getJSONArray("outputs");
        }
        if (postJson.has("loopCondition")) {
            loopCondition = postJson.getJSONObject("loopCondition");
        }

        // -----
        // Java call
        // -----
        result = javaRemoveFromTransformer(jobJson, transformerRid, propagate,
                stageVariables, inputColumns, outputs, loopCondition);


        // write response
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }

    /**
     * Reads the same optional parts as add, plus linkOrdering, partitioning and general settings.
     * The general settings are carried in the body under the key general.
     */
    public void restUpdateInTransformer(HttpServletRequest request, HttpServletResponse response,
            CompressEnum compressEnum) throws Exception {
        // Enter
        String restApiName = "restUpdateInTransformer";
        String _method =  "restUpdateInTransformer: ";
        if (_log.logTraceIsActive()){
            _log.logTrace(_class, _method, "Enter ");
        }

        JSONObject jobJson = null;
        JSONArray stageVariables = null;
        JSONArray inputColumns = null;
        JSONArray outputs = null;
        JSONObject loopCondition = null;
        JSONObject linkOrdering = null;
        JSONObject partitioning = null;
        JSONObject generalInfo = null;

        JSONObject result    = null;

        //
        // required URI parameters (relative URI)
        //
        String transformerRid = DSJsonApiServlet.getRequiredParameter(request, "transformerId");
        boolean propagate = false;
        if (DSJsonApiServlet.getOptionalParameter(request, "propagate") != null) {
            propagate = Boolean.valueOf(DSJsonApiServlet.getOptionalParameter(request, "propagate"));
        }
        // compress
        JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);

        // this becomes the "jobJson" argument for the Java call
        jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");
        if (postJson.has("stageVariables")) {
            stageVariables = postJson.getJSONArray("stageVariables");
        }
        if (postJson.has("inputColumns")) {
            inputColumns = postJson.getJSONArray("inputColumns");
        }
        if (postJson.has("outputs")) {
            outputs = postJson.getJSONArray("outputs");
        }
        if (postJson.has("loopCondition")) {
            loopCondition = postJson.getJSONObject("loopCondition");
        }
        // linkOrdering, partitioning and general are single objects rather than arrays, and only
        // this update path reads them; add and remove ignore such keys.
        if (postJson.has("linkOrdering")) {
            linkOrdering = postJson.getJSONObject("linkOrdering");
        }
        if (postJson.has("partitioning")) {
            partitioning = postJson.getJSONObject("partitioning");
        }
        if (postJson.has("general")) {
            generalInfo = postJson.getJSONObject("general");
        }

        // -----
        // Java call
        // -----
        result = javaUpdateInTransformer(jobJson, transformerRid, propagate,
                stageVariables, inputColumns, outputs, loopCondition, linkOrdering, partitioning, generalInfo);

        // write response
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }


    //------------------------------------------------------------------------------------
    // support - java methods using the Design API
    //------------------------------------------------------------------------------------

    /* javaGetTransformerInfo:
      Collects and formats the transformer information for a particular transformer in a job.
      @jobJson         - the job (json) object
      @transformerRid  - the rid of the transformer in question
      @return          - the transformer information
      @throws          - various
     */
    public JSONObject javaGetTransformerInfo(JSONObject jobJson, String transformerRid) throws Exception {
        // Enter
        String _method =  "javaGetTransformerInfo: ";
        if (_log.logTraceIsActive()){
            _log.logTrace(_class, _method, "Enter ");
        }
        // The helper is bound to the given job and rid. The stage object fetched below is fetched
        // once and handed to each getter.
        TransformerGet transformerHelper = new TransformerGet(jobJson, transformerRid);
        JSONObject result = new JSONObject();

        JSONObject  transformerStage    = transformerHelper.getTransformerStage();     // transformer stage

        JSONArray   stageVariables      = transformerHelper.getStageVariables(transformerStage);
        JSONArray   inputColumns        = transformerHelper.getInputColumns(transformerStage);
        JSONArray   outputColumns       = transformerHelper.getOutputs(transformerStage);
        JSONObject  loopCondition       = transformerHelper.getLoopCondition(transformerStage);
        JSONObject  linkOrdering        = transformerHelper.getLinkOrdering(transformerStage);
        JSONObject  partitioning        = transformerHelper.getPartitioning(transformerStage);
        JSONObject  general             = transformerHelper.getGeneral(transformerStage);

        // transformerId is always echoed back. The other keys are added only when their checks
        // pass, so a client must treat every key but transformerId as optional.
        result.put("transformerId", transformerRid);
        if (transformerStage != null) {
            result.put("stageVariables", stageVariables);
        }
        if (inputColumns != null) {
            result.put("inputColumns", inputColumns);
        }
        if (outputColumns != null) {
            result.put("outputs", outputColumns);
        }
        if (loopCondition != null) {
            result.put("loopCondition", loopCondition);
        }
        if (linkOrdering != null) {
            result.put("linkOrdering", linkOrdering);
        }
        if (partitioning != null) {
            result.put("partitioning", partitioning);
        }
        if (general != null) {
            result.put("general", general);
        }

        return result;
    }


    /**
     * Applies the additions in a fixed order: input columns, then stage variables, then loop
     * condition, then outputs. Each step works on the job returned by the one before it. The
     * result holds the final job under jobJson and the re-read transformer under transformerInfo.
     */
    public JSONObject javaAddToTransformer(JSONObject jobJson, String transformerRid, boolean propagate,
            JSONArray stageVariables, JSONArray inputColumns, JSONArray outputs, JSONObject loopCondition
            ) throws Exception {
        // Enter
        String _method =  "javaAddToTransformer: ";
        if (_log.logTraceIsActive()){
            _log.logTrace(_class, _method, "Enter ");
        }
        JSONObject result = new JSONObject();

        // -----
        // create a helper instance for a job jsonobject
        // -----
        TransformerAdd transformerAdd = new TransformerAdd(_iridGenerator);

        // Reassigning jobJson after every helper call keeps later steps, and the returned result,
        // working on the job each helper returned.
        if (inputColumns != null) {
            jobJson = transformerAdd.addInputColumns(jobJson, transformerRid, propagate, inputColumns);
        }
        if (stageVariables != null) {
            jobJson = transformerAdd.addStageVariables(jobJson, transformerRid, stageVariables);
        }
        if (loopCondition != null) {
            jobJson = transformerAdd.addLoopCondition(jobJson, transformerRid, loopCondition);
        }
        // propagate reaches only the input-column and output steps; the stage variable and loop
        // condition steps do not take it.
        if (outputs != null) {
            jobJson = transformerAdd.addOutputs(jobJson, transformerRid, propagate, outputs);
        }


        result.put("jobJson", jobJson);
        // Re-reading the stage from the updated job gives the client the transformer as it stands
        // after all additions.
        result.put("transformerInfo", javaGetTransformerInfo(jobJson, transformerRid));
        return result;
    }


    /**
     * Runs the removals in the reverse of the add order: outputs, loop condition, stage variables,
     * then input columns. Each step works on the job returned by the previous one, and the same
     * jobJson and transformerInfo pair is returned.
     */
    public JSONObject javaRemoveFromTransformer(JSONObject jobJson, String transformerRid, boolean propagate,
            JSONArray stageVariables, JSONArray inputColumns, JSONArray outputs, JSONObject loopCondition
            ) throws Exception {
        // Enter
        String _method =  "javaRemoveFromTransformer: ";
        if (_log.logTraceIsActive()){
            _log.logTrace(_class, _method, "Enter ");
        }

        JSONObject result = new JSONObject();

        // -----
        // create a helper instance for a job jsonobject
        // -----
        TransformerRemove transformerRemove = new TransformerRemove();
        // A step runs only when its part was sent. For example, a request carrying only outputs
        // leaves stage variables, loop condition and input columns alone.
        if (outputs != null) {
            jobJson = transformerRemove.removeOutputs(jobJson, transformerRid, propagate, outputs);
        }
        if (loopCondition != null) {
            jobJson = transformerRemove.removeLoopCondition(jobJson, transformerRid, loopCondition);
        }
        if (stageVariables != null) {
            jobJson = transformerRemove.removeStageVariables(jobJson, transformerRid, stageVariables);
        }
        if (inputColumns != null) {
            jobJson = transformerRemove.removeInputColumns(jobJson, transformerRid, propagate, inputColumns);
        }

        result.put("jobJson", jobJson);
        result.put("transformerInfo", javaGetTransformerInfo(jobJson, transformerRid));
        return result;
    }


    /**
     * Updates the shared parts in the same order as add: input columns, stage variables, loop
     * condition, outputs. After those come link ordering, partitioning and general settings. Only
     * input columns and outputs receive the propagate flag.
     */
    public JSONObject javaUpdateInTransformer(JSONObject jobJson, String transformerRid, boolean propagate,
            JSONArray stageVariables, JSONArray inputColumns, JSONArray outputs, JSONObject loopCondition,
            JSONObject linkOrdering, JSONObject partitioning, JSONObject generalInfo
            ) throws Exception {
        // Enter
        String _method =  "javaUpdateInTransformer: ";
        if (_log.logTraceIsActive()){
            _log.logTrace(_class, _method, "Enter ");
        }

        JSONObject result = new JSONObject();

        // -----
        // create a helper instance for a job jsonobject
        // -----
        TransformerUpdate transformerUpdate = new TransformerUpdate(_iridGenerator);
        if (inputColumns != null) {
            jobJson = transformerUpdate.updateInputColumns(jobJson, transformerRid, propagate, inputColumns);
        }
        if (stageVariables != null) {
            jobJson = transformerUpdate.updateStageVariables(jobJson, transformerRid, stageVariables);
        }
        if (loopCondition != null) {
            jobJson = transformerUpdate.updateLoopCondition(jobJson, transformerRid, loopCondition);
        }
        if (outputs != null) {
            jobJson = transformerUpdate.updateOutputs(jobJson, transformerRid, propagate, outputs);
        }
        // The three parts that only update handles run last, after the columns, stage variables,
        // loop condition and outputs have been updated.
        if (linkOrdering != null) {
            jobJson = transformerUpdate.updateLinkOrdering(jobJson, transformerRid, linkOrdering);
        }
        if (partitioning != null) {
            jobJson = transformerUpdate.updatePartitioning(jobJson, transformerRid, partitioning);
        }
        if (generalInfo != null) {
            jobJson = transformerUpdate.updateGeneral(jobJson, transformerRid, generalInfo);
        }

        result.put("jobJson", jobJson);
        // As in add and remove, transformerInfo is built from the updated job, not from the one
        // the caller sent.
        result.put("transformerInfo", javaGetTransformerInfo(jobJson, transformerRid));
        return result;
    }
}
