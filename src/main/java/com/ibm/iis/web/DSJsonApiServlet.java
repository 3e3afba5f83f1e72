/*
 * Receives every GET or POST, reads the "api" request parameter and hands the request to one
 * handler object per feature area, such as locks, projects, configs, transformers, table
 * definitions, ML features and the job-DAG engine calls. Each handler is built once per servlet
 * instance and is given this servlet, so it can use the static parameter readers and the JSON
 * response writers defined here. The first request runs a one-time initialization that loads
 * sandbox queries and applies the ML setting. Any exception from a handler is caught, logged and
 * turned into a JSON error envelope with "succeeded" false, and the elapsed time of every request
 * is logged. Success and error responses share an envelope of "succeeded" and "restApiName",
 * optionally compressed through Compress.
 */
package com.ibm.iis.web;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.DSJsonApiSecurity;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.RtmonLog;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.engine.web.DSCognitionDataFlowInfo;
import com.ibm.iis.engine.web.DSCognitionDataFlowLog;
import com.ibm.iis.engine.web.DSCognitionDeleteJob;
import com.ibm.iis.engine.web.DSCognitionDeploy;
import com.ibm.iis.engine.web.DSCognitionExecute;
import com.ibm.iis.engine.web.DSCognitionJobLock;
import com.ibm.iis.engine.web.DSCognitionReadSchemaFile;
import com.ibm.iis.engine.web.DSCognitionValidateJob;
import com.ibm.iis.engine.web.DSRuntimeConfiguration;
import com.ibm.iis.web.helper.ConnectionPropMap;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

/**
 * Stateful servlet: the container normally keeps one instance, so the handler fields below are
 * shared by all concurrent requests.
 */
public class DSJsonApiServlet extends HttpServlet {

  /**
   * Used as the class part of every log call and as the "class" value in fallback error details.
   */
  private static final String _class = "DSJsonApiServlet";

  /**
   * Built once when the class loads and shared by all instances; public and static so handlers can
   * read it without a servlet reference. Keys are strings and each value is a string-to-string map
   * produced by ConnectionPropMap.createConnPropMap.
   */
  public static final HashMap<String, HashMap<String, String>> _connPropMap = ConnectionPropMap.createConnPropMap();
  
  private static final long serialVersionUID = 1710303276773228389L;
  /**
   * One sandbox manager shared by the handlers that take one; initSelf loads its queries before
   * any request is dispatched. It must stay declared above the handler fields, because Java runs
   * field initializers in textual order and moving it below would pass null to those constructors.
   */
  protected XmetaSandboxManager _sandboxMgr = new XmetaSandboxManager();
  /**
   * Set to true only at the end of initSelf, so a failed initialization leaves it false and the
   * next request tries again.
   */
  private boolean _initialized = false;
  /**
   * Shared log; like _sandboxMgr it must be initialized before the handler fields that receive it.
   */
  protected IRtmonLog _log = new RtmonLog();
  /**
   * Feature handlers; each receives this servlet plus, where needed, the shared sandbox manager
   * and/or log. They are protected so a subclass can replace them.
   */
  protected DSJsonApiConnections _dsJsonApiConnections = new DSJsonApiConnections(this, _sandboxMgr);
  protected DSJsonApiAssets _dsJsonApiAssets = new DSJsonApiAssets(this, _sandboxMgr);
  protected DSJsonApiConfigs _dsJsonApiConfigs = new DSJsonApiConfigs(this, _sandboxMgr, _log);
  protected DSJsonApiDataCollections _dsJsonApiDataCollections = new DSJsonApiDataCollections(this, _sandboxMgr);
  protected DSJsonApiExternalDependency _dsJsonApiExternalDependency = new DSJsonApiExternalDependency(this, _log);
  protected DSJsonApiFunctionCall _dsJsonApiFunctonCall = new DSJsonApiFunctionCall(this, _log);
  protected DSJsonApiImpactAnalysis _dsJsonApiImpactAnalysis = new DSJsonApiImpactAnalysis(this, _sandboxMgr);
  protected DSJsonApiLocks _dsJsonApiLocks = new DSJsonApiLocks(this, _sandboxMgr, _log);
  protected DSJsonApiJobDagAdd _dsJsonApiJobDagAdd = new DSJsonApiJobDagAdd(this, _log);
  protected DSJsonApiJobDagGeneral _dsJsonApiJobDagGeneral = new DSJsonApiJobDagGeneral(this, _sandboxMgr, _log);
  protected DSJsonApiJobDagSimple _dsJsonApiJobDagSimple = new DSJsonApiJobDagSimple(this, _log);
  protected DSJsonApiJobDagRemove _dsJsonApiJobDagRemove = new DSJsonApiJobDagRemove(this, _log);
  protected DSJsonApiJobDagUpdate _dsJsonApiJobDagUpdate = new DSJsonApiJobDagUpdate(this, _sandboxMgr, _log);
  protected DSJsonApiProjects _dsJsonApiProjects = new DSJsonApiProjects(this, _log, _sandboxMgr);
  protected DSJsonApiJobProperties _dsJsonApiJobProperties = new DSJsonApiJobProperties(this, _log);
  protected DSJsonApiMLController _dsJsonApiMLController = new DSJsonApiMLController(this);
  protected DSJsonApiMLJobClustering _dsJsonApiMLJobClustering = new DSJsonApiMLJobClustering(this);
  protected DSJsonApiMLSmartPalette _dsJsonApiMLSmartPalette = new DSJsonApiMLSmartPalette(this);
  protected DSJsonApiRoles _dsJsonApiRoles = new DSJsonApiRoles(this, _sandboxMgr, _log);
  protected DSJsonApiTableDefinitions _dsJsonApiTableDefinitions = new DSJsonApiTableDefinitions(this, _sandboxMgr, _log);
  protected DSJsonApiStages _dsJsonApiStages = new DSJsonApiStages(this, _sandboxMgr);
  protected DSJsonApiStorage _dsJsonApiStorage = new DSJsonApiStorage(this, _log);
  protected DSJsonApiTransformer _dsJsonApiTransformer = new DSJsonApiTransformer(this, _sandboxMgr, _log);
  
  // JobDag Session Rest Api
  private DSCognitionDeploy _dsCognitionDeploy  = new DSCognitionDeploy(this);
  /**
   * Engine-side job-DAG handlers receive only the servlet, so any logging or sandbox access they
   * do is their own; they are private and cannot be swapped by a subclass.
   */
  private DSCognitionValidateJob _dsCognitionValidate = new DSCognitionValidateJob(this);
  private DSCognitionExecute _dsCognitionExecute = new DSCognitionExecute(this);
  private DSRuntimeConfiguration _dsRuntimeConfiguration = new DSRuntimeConfiguration(this);
  private DSCognitionDataFlowInfo _dsJobDagInfo = new DSCognitionDataFlowInfo(this);
  private DSCognitionDataFlowLog _dsJobDagCurrentLog = new DSCognitionDataFlowLog(this);
  private DSCognitionDeleteJob _dsDeleteJobDag = new DSCognitionDeleteJob(this);
  private DSCognitionJobLock _dsLockUnlockJobDag = new DSCognitionJobLock(this);
  private DSCognitionReadSchemaFile _dsReadSchemaFile = new DSCognitionReadSchemaFile(this);
  

  /**
   * Nothing is set up here; all wiring happens in the field initializers and, lazily, in initSelf
   * on the first request.
   */
  public DSJsonApiServlet() {
    super();
  }

  /**
   * GET is served exactly like POST; parameters are read with getParameter, which covers the query
   * string and, for POST forms, the body.
   */
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    String _method = "doGet: ";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }
    doPost(request, response);
  }

  /**
   * Single entry point for all APIs. It never lets a handler exception reach the container:
   * failures become a JSON error response and only problems in writing that response are merely
   * logged.
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    // Error envelopes built here always carry "doPost" as restApiName, not the requested api name;
    // the api name appears only in logs.
    String restApiName = "doPost";
    String _method = "doPost: ";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }
    // Start time for the duration logged in the finally block, which covers the init, the dispatch
    // and any error handling.
    long apiStart = System.currentTimeMillis();
    String api = null;
    // Stays null if reading "api" fails, so the resulting error response is written uncompressed.
    CompressEnum compressEnum = null;
    
    // Lazy one-time setup on the first request; initSelf is synchronized, the check here is not.
    if (!_initialized) {
      initSelf();
    }

    try {
      // A missing or empty "api" throws DSJsonApiException, which the catch below turns into an
      // error response; api then stays null and the timing log reports it as 'null'.
      api = getRequiredParameter(request, "api");
      // A null result makes sendResponse write plain JSON; otherwise Compress handles the body.
      compressEnum = Compress.getCompressEnum(request);
      // Dispatch compares the api name against each literal in turn, case-sensitively, and the
      // first match wins; a new api needs its own branch above the final else, or it falls into
      // the "Unrecognized api" error.
      if ("acquireLock".equals(api)) {
        _dsJsonApiLocks.restAcquireLock(request, response, compressEnum);
      }
      else if ("addAnnotations".equals(api)) {
        _dsJsonApiJobDagSimple.restAddAnnotations(request, response, compressEnum);
      }
      else if ("addToJob".equals(api)) {
        _dsJsonApiJobDagAdd.restAddToJob(request, response, compressEnum);
      }
      else if ("addToTransformer".equals(api)) {
        _dsJsonApiTransformer.restAddToTransformer(request, response, compressEnum);
      }
      else if ("checkAndAcquireLock".equals(api)) {
        _dsJsonApiLocks.restCheckAndAcquireLock(request, response, compressEnum);
      }
      else if ("checkLock".equals(api)) {
        _dsJsonApiLocks.restCheckLock(request, response, compressEnum);
      }
      else if ("cloneDSDataConnection".equals(api)) {
        _dsJsonApiConnections.restCloneDSDataConnection(request, response, compressEnum);
      }
      else if ("cloneJob".equals(api)) {
        _dsJsonApiJobDagGeneral.restCloneJob(request, response, compressEnum);
      }
      else if ("cloneParameterSet".equals(api)) {
        _dsJsonApiConfigs.restCloneParameterSet(request, response, compressEnum);
      }
      else if ("closeJob".equals(api)) {
        _dsJsonApiJobDagGeneral.restCloseJob(request, response, compressEnum);
      }
      else if ("configureML".equals(api)) {
        _dsJsonApiMLController.restConfigureML(request, response, compressEnum);
      }
      else if ("createDSDataConnection".equals(api)) {
        _dsJsonApiConnections.restCreateDSDataConnection(request, response, compressEnum);
      }
      else if ("createExternalDependency".equals(api)) {
        _dsJsonApiExternalDependency.restCreateExternalDependency(request, response, compressEnum);
      }
      else if ("createFolder".equals(api)) {
        _dsJsonApiProjects.restCreateFolder(request, response, compressEnum);
      }
      else if ("createFunctionCall".equals(api)) {
        _dsJsonApiFunctonCall.restCreateFunctionCall(request, response, compressEnum);
      }
      else if ("createJob".equals(api)) {
        _dsJsonApiJobDagGeneral.restCreateJob(request, response, compressEnum);
      }
      else if ("createParameterSet".equals(api)) {
        _dsJsonApiConfigs.restCreateParameterSet(request, response, compressEnum);
      }
      else if ("createProject".equals(api)) {
        _dsJsonApiProjects.restCreateProject(request, response, compressEnum);
      }
      else if ("cloneTableDefinition".equals(api)) {
        _dsJsonApiTableDefinitions.restCloneTableDefinition(request, response, compressEnum);
      }
      else if ("createTableDefinition".equals(api)) {
        _dsJsonApiTableDefinitions.restCreateTableDefinition(request, response, compressEnum);
      }
      else if ("createTableDefinitionFromDataCollection".equals(api)) {
        _dsJsonApiTableDefinitions.restCreateTableDefinitionFromDataCollection(request, response, compressEnum);
      }
      else if ("deleteDSDataConnection".equals(api)) {
        _dsJsonApiConnections.restDeleteDSDataConnection(request, response, compressEnum);
      }
      else if ("deleteExternalDependency".equals(api)) {
        _dsJsonApiExternalDependency.restDeleteExternalDependency(request, response, compressEnum);
      }
      else if ("deleteFolder".equals(api)) {
        _dsJsonApiProjects.restDeleteFolder(request, response, compressEnum);
      }
      else if ("deleteFunctionCall".equals(api)) {
        _dsJsonApiFunctonCall.restDeleteFunctionCall(request, response, compressEnum);
      }
      else if ("deleteJob".equals(api)) {
        _dsJsonApiJobDagGeneral.restDeleteJob(request, response, compressEnum);
      }
      else if ("deleteParameterSet".equals(api)) {
        _dsJsonApiConfigs.restDeleteParameterSet(request, response, compressEnum);
      }
      else if ("deleteProject".equals(api)) {
        _dsJsonApiProjects.restDeleteProject(request, response, compressEnum);
      }
      else if ("deleteUserPreferences".equals(api)) {
        _dsJsonApiStorage.restDeleteUserPreferences(request, response, compressEnum);
      }
      else if ("deleteUserPreferencesByKey".equals(api)) {
        _dsJsonApiStorage.restDeleteUserPreferencesByKey(request, response, compressEnum);
      }
      else if ("echoJsonObject".equals(api)) {
        _dsJsonApiProjects.restEchoJsonObject(request, response, compressEnum);
      }
      // Change Job properties Json Object
      else if ("editJobProperties".equals(api)) {
        _dsJsonApiJobProperties.restEditJobProperties(request, response, compressEnum);
      }
      else if ("deleteTableDefinition".equals(api)) {
        _dsJsonApiTableDefinitions.restDeleteTableDefinition(request, response, compressEnum);
      }
      else if ("getAnnotationCoordinates".equals(api)) {
        _dsJsonApiJobDagSimple.restGetAnnotationCoordinates(request, response, compressEnum);
      }
      else if ("getChildRids".equals(api)) {
        _dsJsonApiJobDagSimple.restGetChildRids(request, response, compressEnum);
      }
      else if ("getConnection".equals(api)) {
        _dsJsonApiConnections.restGetConnection(request, response, compressEnum);
      }
      else if ("getConnectionList".equals(api)) {
        _dsJsonApiConnections.restGetConnectionList(request, response, compressEnum);
      }
      else if ("getConnectors".equals(api)) {
        _dsJsonApiAssets.restGetConnectors(request, response, compressEnum);
      }
      else if ("getData".equals(api)) {
        _dsJsonApiAssets.restGetData(request, response, compressEnum);
      }
      else if ("getDatabase".equals(api)) {
        _dsJsonApiAssets.restGetDatabase(request, response, compressEnum);
      }
      else if ("getDataCollection".equals(api)) {
        _dsJsonApiDataCollections.restGetDataCollection(request, response, compressEnum);
      }
      else if ("getLockInfo".equals(api)) {
        _dsJsonApiLocks.restGetLockInfo(request, response, compressEnum);
      }
      else if ("getLockInfoList".equals(api)) {
        _dsJsonApiLocks.restGetLockInfoList(request, response, compressEnum);
      }
      else if ("getSchemaList".equals(api)) {
        _dsJsonApiAssets.restGetSchemaList(request, response, compressEnum);
      }
      else if ("getTableList".equals(api)) {
        _dsJsonApiAssets.restGetTableList(request, response, compressEnum);
      }
      else if ("getColumnList".equals(api)) {
        _dsJsonApiAssets.restGetColumnList(request, response, compressEnum);
      }
      else if ("getJob".equals(api)) {
        _dsJsonApiProjects.restGetJob(request, response, compressEnum);
      }
      else if ("getJobList".equals(api)) {
        _dsJsonApiProjects.restGetJobList(request, response, compressEnum);
      }
      else if ("getJobRunOptions".equals(api)) {
        _dsJsonApiConfigs.restGetJobRunOptions(request, response, compressEnum);
      }
      else if ("getMLConfig".equals(api)) {
        _dsJsonApiMLController.restGetMLConfig(request, response, compressEnum);
      }
      else if ("getParallelStageRankings".equals(api)) {
        _dsJsonApiMLSmartPalette.restGetParallelStageRankings(request, response, compressEnum);
      }
      else if ("getParameterList".equals(api)) {
        _dsJsonApiConfigs.restGetParameterList(request, response, compressEnum);
      }
      else if ("getParameterSet".equals(api)) {
        _dsJsonApiConfigs.restGetParameterSet(request, response, compressEnum);
      }
      else if ("getParameterSetList".equals(api)) {
        _dsJsonApiConfigs.restGetParameterSetList(request, response, compressEnum);
      }
      else if ("getParameterValue".equals(api)) {
        _dsJsonApiConfigs.restGetParameterValue(request, response, compressEnum);
      }
      else if ("getParentRids".equals(api)) {
        _dsJsonApiJobDagSimple.restGetParentRids(request, response, compressEnum);
      }
      else if ("getProject".equals(api)) {
        _dsJsonApiProjects.restGetProject(request, response, compressEnum);
      }
      else if ("getProjectList".equals(api)) {
        _dsJsonApiProjects.restGetProjectList(request, response, compressEnum);
      }
      else if ("getProject".equals(api)) {
        _dsJsonApiProjects.restGetProject(request, response, compressEnum);
      }
      else if ("getStageCoordinates".equals(api)) {
        _dsJsonApiJobDagSimple.restGetStageCoordinates(request, response, compressEnum);
      }
      else if ("getStageDescriptors".equals(api)) {
        _dsJsonApiStages.restGetStageDescriptors(request, response, compressEnum);
      }
      else if ("getStageTemplates".equals(api)) {
        _dsJsonApiJobDagSimple.restGetStageTemplates(request, response, compressEnum);
      }
      else if ("getFolder".equals(api)) {
        _dsJsonApiProjects.restGetFolder(request, response, compressEnum);
      }
      else if ("getFolderList".equals(api)) {
        _dsJsonApiProjects.restGetFolderList(request, response, compressEnum);
      }
      else if ("getSubfolderList".equals(api)) {
        _dsJsonApiProjects.restGetSubfolderList(request, response, compressEnum);
      }
      else if ("getTableDefinition".equals(api)) {
        _dsJsonApiTableDefinitions.restGetTableDefinition(request, response, compressEnum);
      }
      else if ("getTableDefinitionList".equals(api)) {
        _dsJsonApiTableDefinitions.restGetTableDefinitionList(request, response, compressEnum);
      }
      else if ("getUsedByObjectList".equals(api)) {
        _dsJsonApiImpactAnalysis.restGetUsedByObjectList(request, response, compressEnum);
      }
      else if ("getUsesObjectList".equals(api)) {
        _dsJsonApiImpactAnalysis.restGetUsesObjectList(request, response, compressEnum);
      }
      else if ("getSharedTableDefinition".equals(api)) {
        _dsJsonApiImpactAnalysis.restGetSharedTableDefinition(request, response, compressEnum);
      }
      else if ("getJobCompileStatus".equals(api)) {
        _dsJsonApiJobDagGeneral.restGetJobCompileStatus(request, response, compressEnum);
      }      
      else if ("getTransformerInfo".equals(api)) {
        _dsJsonApiTransformer.restGetTransformerInfo(request, response, compressEnum);
      }
      else if ("getUserInfo".equals(api)) {
        _dsJsonApiStorage.restGetUserInfo(request, response, compressEnum);
      }
      else if ("getUserPreferences".equals(api)) {
        _dsJsonApiStorage.restGetUserPreferences(request, response, compressEnum);
      }
      else if ("iisEncrypt".equals(api)) {
        _dsJsonApiProjects.restIisEncrypt(request, response, compressEnum);
      }
      else if ("isUsed".equals(api)) {
        _dsJsonApiImpactAnalysis.restIsUsed(request, response, compressEnum);
      }
      else if ("learnParallelJobClusters".equals(api)) {
        _dsJsonApiMLJobClustering.restLearnParallelJobClusters(request, response, compressEnum);
      }
      else if ("learnParallelStageCounts".equals(api)) {
        _dsJsonApiMLSmartPalette.restLearnParallelStageCounts(request, response, compressEnum);
      }
      else if ("loadJob".equals(api)) {
        _dsJsonApiJobDagGeneral.restLoadJob(request, response, compressEnum);
      }
      else if ("logout".equals(api)) {
        _dsJsonApiProjects.restLogout(request, response, compressEnum);
      }
      else if ("releaseLock".equals(api)) {
        _dsJsonApiLocks.restReleaseLock(request, response, compressEnum);
      }
      else if ("removeAnnotations".equals(api)) {
        _dsJsonApiJobDagSimple.restRemoveAnnotations(request, response, compressEnum);
      }
      else if ("removeFromJob".equals(api)) {
        _dsJsonApiJobDagRemove.restRemoveFromJob(request, response, compressEnum);
      }
      else if ("removeFromTransformer".equals(api)) {
        _dsJsonApiTransformer.restRemoveFromTransformer(request, response, compressEnum);
      }
      else if ("updateColumns".equals(api)) {
        _dsJsonApiJobDagUpdate.restUpdateColumns(request, response, compressEnum);
      }
      else if ("renameMoveJob".equals(api)) {
        _dsJsonApiJobDagUpdate.restRenameMoveJob(request, response, compressEnum);
      }
      else if ("renameFolder".equals(api)) {
        _dsJsonApiProjects.restRenameFolder(request, response, compressEnum);
      }
      else if ("saveJob".equals(api)) {
        _dsJsonApiJobDagGeneral.restSaveJob(request, response, compressEnum);
      }
      else if ("updateAnnotations".equals(api)) {
        _dsJsonApiJobDagSimple.restUpdateAnnotations(request, response, compressEnum);
      }
      else if ("updateDSDataConnection".equals(api)) {
        _dsJsonApiConnections.restUpdateDSDataConnection(request, response, compressEnum);
      }
      else if ("setStageCoordinates".equals(api)) {
        _dsJsonApiJobDagSimple.restSetStageCoordinates(request, response, compressEnum);
      }
      else if ("updateExternalDependency".equals(api)) {
        _dsJsonApiExternalDependency.restUpdateExternalDependency(request, response, compressEnum);
      }
       else if ("updateFunctionCall".equals(api)) {
        _dsJsonApiFunctonCall.restUpdateFunctionCall(request, response, compressEnum);
      }
      else if ("updateInJob".equals(api)) {
        _dsJsonApiJobDagUpdate.restUpdateInJob(request, response, compressEnum);
      }
      else if ("updateInTransformer".equals(api)) {
        _dsJsonApiTransformer.restUpdateInTransformer(request, response, compressEnum);
      }
      else if ("updateParameterSet".equals(api)) {
        _dsJsonApiConfigs.restUpdateParameterSet(request, response, compressEnum);
      }
      else if ("updateTableDefinition".equals(api)) {
        _dsJsonApiTableDefinitions.restUpdateTableDefinition(request, response, compressEnum);
      }
      else if ("upsertUserPreferences".equals(api)) {
        _dsJsonApiStorage.restUpsertUserPreferences(request, response, compressEnum);
      }
      // Job Dag methods
      else if ("validateJobDag".equals(api)) {
        // From here the branches go to the engine-side job-DAG handlers rather than the DSJsonApi
        // feature handlers.
        _dsCognitionValidate.restValidateJobDag(request, response, compressEnum);
      }
      else if ("compileJobDag".equals(api)) {
        // The api name is compileJobDag, while the handler method both compiles and deploys.
        _dsCognitionDeploy.restCompile_n_DeployJobDag(request, response, compressEnum);
      }
      else if ("executeJobDag".equals(api)) {
        _dsCognitionExecute.restExecuteJobDag(request, response, compressEnum);
      }
      else if ("getRuntimeConfig".equals(api)) {
        _dsRuntimeConfiguration.restRuntimeConfiguration(request, response, compressEnum);
      }
      else if ("getJobDagCurrentStatus".equals(api)) {
        _dsJobDagInfo.restJobDagCurrentStatus(request, response, compressEnum);
      }
      else if ("getJobDagCurrentLog".equals(api)) {
        _dsJobDagCurrentLog.restJobDagCurrentLog(request, response, compressEnum);
      }
      else if ("getJobDagLinkInfo".equals(api)) {
        _dsJobDagInfo.restJobDagLinkInfo(request, response, compressEnum);
      }      
      else if ("deleteJobDag".equals(api)) {
        _dsDeleteJobDag.restDeleteJobDag(request, response, compressEnum);
      }      
      else if ("lockJobDag".equals(api)) {
        _dsLockUnlockJobDag.restLockJobDag(request, response, compressEnum);
      }      
      else if ("unLockJobDag".equals(api)) {
        _dsLockUnlockJobDag.restUnLockJobDag(request, response, compressEnum);
      }      
      else if ("readSchemaFile".equals(api)) {
        // This handler gets no compressEnum, so the request's compression choice has no effect on
        // its response.
        _dsReadSchemaFile.restReadSchemaFile(request, response);
        
      }            
      else {
        // The error is logged here and then thrown, so the catch below logs it a second time and
        // builds the error response; the thrown message omits the class and method prefix.
        String errMsg = _class + _method + "Unrecognized api '" + api + "'";
        _log.logError(_class, _method, errMsg);
        throw new DSJsonApiException(_class, _method, "Unrecognized api '" + api + "'", null);
      }
    }
    catch (Exception exc) {
      // Full stack trace is logged for every failure, including unrecognized api names and missing
      // parameters.
      String errMsg = _class + _method + "api '" + api + "' caught exception: " + exc.getMessage() + "\n" + DSJsonApiUtil.getStackTrace(exc);
      _log.logError(_class, _method, errMsg);
      JSONObject errorDetails = null;
      try {
        // A DSJsonApiException whose message parses as a JSON object is passed through as the
        // error details; if the message is not valid JSON, the parse throws and the inner catch
        // builds the fallback instead.
        if (exc instanceof DSJsonApiException) {
          errorDetails = new JSONObject(exc.getMessage());
        }
        else {
          // Rethrowing inside this try sends all other exception types into the same fallback path
          // as an unparsable DSJsonApiException message.
          throw exc;
        }
      }
      catch (Exception e) {
        try {
            // Fallback details: the exception message plus this class and method names, so the
            // client still gets some context.
            errorDetails = new JSONObject()
                .put("message", exc.getMessage())
                .put("class", _class)
                .put("method", _method);
        }
        catch (JSONException e1) {
            // If even the fallback cannot be built, errorDetails stays null and writeErrorResponse
            // sends an envelope with only "succeeded" false and "restApiName".
            _log.logError(_class, _method, "Error while creating errorDetails JSONObject " + e1);
        }
      }
      try {
        // engineErrorMsg is null here, so only the apiErrorMsg branch of writeErrorResponse
        // applies.
        writeErrorResponse(request, response, restApiName, errorDetails, null, compressEnum);
      }
      catch (Exception e) {
        // A failure while writing the error response is only logged, so doPost still returns
        // normally to the container.
        _log.logError(_class, _method, "Error while processing the request " + e);
      }
    }
    finally {
      // Runs on success and on failure; milliseconds are divided by 1000.0 for the log, so 1534 ms
      // is reported as "1.534 sec".
      long apiStop = System.currentTimeMillis();
      long apiTotalMs = apiStop - apiStart;
      _log.logInfo(_class, _method, "api '" + api + "' took " + apiTotalMs/ 1000.0 + " sec");
    }
  }

  /**
   * Returns null when the parameter is absent; the value, null or not, still goes through
   * DSJsonApiSecurity.securityCheckParameter, and any exception from that check reaches the
   * caller.
   */
  public static String getOptionalParameter(HttpServletRequest request, String paramName) throws DSJsonApiException, JSONException {
    String paramValue = request.getParameter(paramName);
    DSJsonApiSecurity.securityCheckParameter(paramValue);
    return paramValue;
  }

  /**
   * Returns null when the parameter is absent, otherwise checks every value and aborts on the
   * first one the security check rejects.
   */
  public static String[] getOptionalParameterValues(HttpServletRequest request, String paramName) throws DSJsonApiException, JSONException {
    String[] paramValues = request.getParameterValues(paramName);
    if (paramValues != null) {
      for (String paramValue : paramValues) {
        DSJsonApiSecurity.securityCheckParameter(paramValue);
      }
    }
    return paramValues;
  }

  /**
   * Reads "api" separately so the error names the calling API; for api=getJob and an absent or
   * empty parameter p the message is API 'getJob' missing required parameter 'p'. An empty string
   * counts as missing.
   */
  public static String getRequiredParameter(HttpServletRequest request, String paramName) throws DSJsonApiException, JSONException {
    String _method = "getRequiredParameter";
    String api = request.getParameter("api");
    String paramValue = null;
    // When the caller asks for "api" itself, the value already read is reused instead of reading
    // the parameter twice.
    if (paramName.equals("api")) {
      paramValue = api;
    }
    else {
      paramValue = request.getParameter(paramName);
    }
    if (paramValue == null || paramValue.isEmpty()) {
      throw new DSJsonApiException(_class, _method, "API '" + api + "' missing required parameter '" + paramName + "'", null);
    }
    // The security check runs only after the null/empty test, so it always sees a non-empty value
    // here.
    DSJsonApiSecurity.securityCheckParameter(paramValue);
    return paramValue;
  }
  
  /**
   * Looks up "api" only to word the error message, so this also throws when the request has no
   * "api" parameter. Only presence of the key is checked before reading it as an array.
   */
  public JSONArray getRequiredJsonArrayKey(HttpServletRequest request, JSONObject jsonObj, String keyName) throws DSJsonApiException, JSONException {
    String _method = "getRequiredJsonArrayKey";
    String api = getRequiredParameter(request, "api");
    if (!jsonObj.has(keyName)) {
      throw new DSJsonApiException(_class, _method, "API '" + api + "' missing required JSON key '" + keyName + "'", null);
    }
    return jsonObj.getJSONArray(keyName);
  }

  /**
   * Same contract as getRequiredJsonArrayKey, but reads the key as a nested JSON object.
   */
  public JSONObject getRequiredJsonObjectKey(HttpServletRequest request, JSONObject jsonObj, String keyName) throws DSJsonApiException, JSONException {
    String _method = "getRequiredJsonObjectKey";
    String api = getRequiredParameter(request, "api");
    if (!jsonObj.has(keyName)) {
      throw new DSJsonApiException(_class, _method, "API '" + api + "' missing required JSON key '" + keyName + "'", null);
    }
    return jsonObj.getJSONObject(keyName);
  }
  
  /**
   * Synchronized on the servlet instance so concurrent first requests do not interleave the steps.
   * Queries are loaded first, then the ML setting is read and applied, and the flag is set last so
   * an exception in either step leaves the servlet uninitialized.
   */
  private synchronized void initSelf() throws IOException, ServletException {
    _sandboxMgr.loadXmetaQueries();
    // The current ML enabled state is read from the controller and passed straight back to it to
    // configure ML for this instance.
    boolean mlEnabled = _dsJsonApiMLController.getMLEnabled();
    _dsJsonApiMLController.javaConfigureML(mlEnabled);
    _initialized = true;
  }
  
  /**
   * Shared writer for the success and error envelopes; CORS headers are added to every such
   * response, including errors.
   */
  private void sendResponse(HttpServletRequest request, HttpServletResponse response, JSONObject result, CompressEnum compressEnum) throws IOException, DSJsonApiException, JSONException {
    response.addHeader("Access-Control-Allow-Origin", "*");
    response.addHeader("Access-Control-Allow-Methods", "GET, OPTIONS, HEAD, PUT, POST");
    response.addHeader("Access-Control-Allow-Credentials", "true");
    response.addHeader("Access-Control-Allow-Headers", "Authorization,Content-Type");
    response.addHeader("Access-Control-Expose-Headers", "Authorization,Content-Type");
    // Encoding and content type are set before the writer is obtained, since the servlet API
    // ignores a character encoding set after getWriter.
    response.setCharacterEncoding("UTF-8");
    response.addHeader("Content-Type", "application/json");
    // A null compressEnum means plain JSON text; otherwise Compress writes the body in the
    // requested form.
    if (compressEnum == null) {
      String resultString = result.toString();
      PrintWriter writer = response.getWriter();
      writer.write(resultString);
      writer.flush();
      // Closing the writer ends the body, so nothing can be written to this response afterwards.
      writer.close();
    }
    else {
      Compress.compressResponse(request, response, result, compressEnum, _log);
    }    
  }
  
  /**
   * Builds {"succeeded":false,"restApiName":...} with optional "errorDetails". apiErrorMsg takes
   * precedence; only when it is null is the "result" object of engineErrorMsg used, and an engine
   * message without "result" yields no errorDetails at all.
   */
  protected void writeErrorResponse(HttpServletRequest request, HttpServletResponse response, String restApiName, JSONObject apiErrorMsg, JSONObject engineErrorMsg, CompressEnum compressEnum) 
      throws IOException, DSJsonApiException, JSONException {
    String _method = "writeErrorResponse: ";
    // _log is null-checked here even though the field initializer always sets it.
    if (_log != null && _log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }
    JSONObject result = new JSONObject();
    result.put("succeeded", false);
    result.put("restApiName", restApiName);
    if (apiErrorMsg != null) {
      result.put("errorDetails", apiErrorMsg);
    }
    else if (engineErrorMsg != null && engineErrorMsg.has("result")) {
      JSONObject engineErrorJson = engineErrorMsg.getJSONObject("result");
      if (engineErrorJson.has("succeeded")) {
        // The engine result's own "succeeded" and "restApiName" are removed so they do not repeat
        // the outer envelope's keys inside errorDetails.
        engineErrorJson.remove("succeeded");
      }
      if (engineErrorJson.has("restApiName")) {
        engineErrorJson.remove("restApiName");
      }
      result.put("errorDetails", engineErrorJson);
    }
    sendResponse(request, response, result, compressEnum);
  }
  
  /**
   * Logs the exception's stack trace under the given api name, then writes the same envelope as
   * writeErrorResponse with errorMsg as the details.
   */
  protected void writeErrorResponseExc(HttpServletRequest request, HttpServletResponse response, String restApiName, JSONObject errorMsg, Exception exc, CompressEnum compressEnum) 
      throws IOException, DSJsonApiException, JSONException  
  {
    String _method = "writeErrorResponseExc: ";
    if (_log != null && _log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }
    if (_log != null) {
      _log.logError(_class, _method, restApiName + " error: " + DSJsonApiUtil.getStackTrace(exc));
    }
    writeErrorResponse(request, response, restApiName, errorMsg, null, compressEnum);
  }
  
  /**
   * Wraps the handler's result as {"succeeded":true,"restApiName":...,"result":javaResult} and
   * sends it through sendResponse, honouring compressEnum.
   */
  protected void writeSuccessResponse(HttpServletRequest request, HttpServletResponse response, String restApiName, JSONObject javaResult, CompressEnum compressEnum) 
      throws IOException, DSJsonApiException, JSONException {
    String _method = "writeSuccessResponse: ";
    if (_log != null && _log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }
    
    JSONObject result = new JSONObject();
    result.put("succeeded", true);
    result.put("restApiName", restApiName);
    result.put("result", javaResult);
    sendResponse(request, response, result, compressEnum);
  }
  
  /**
   * Unlike the other writers this adds its keys to javaResult itself instead of wrapping it, and
   * sends no CORS headers and no compression. "succeeded" is false exactly when javaResult has a
   * "failureMessage" key, whatever that key holds.
   */
  public void writeEngineResponse(HttpServletResponse response, String restApiName, JSONObject javaResult) throws IOException, JSONException {
    String _method = "writeEngineResponse: ";
    if (_log != null && _log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "");
    }
    // Alias, not a copy: the caller's javaResult object gains the "succeeded" and "restApiName"
    // keys.
    JSONObject result = javaResult;
    if (javaResult.has("failureMessage")) {
      result.put("succeeded", false);
    }
    else {
      result.put("succeeded", true);
    }
    result.put("restApiName", restApiName);
    String resultString = result.toString();
    
    // Headers and encoding are set before getWriter so the UTF-8 setting applies to the text
    // written below.
    response.addHeader("Content-Type", "application/json");
    response.setCharacterEncoding("UTF-8");
    PrintWriter writer = response.getWriter();
    writer.write(resultString);
    // close flushes the PrintWriter, so no separate flush is needed; the response body is finished
    // after this.
    writer.close();
  }
}
