/*
 * Serves the REST and Java calls that create, clone, read, list, update and delete parameter sets,
 * and that report a job's parameters, the parameter references of a job item and a job's run
 * options. Each rest method reads request parameters or an uncompressed JSON body, calls the
 * matching java method and writes its JSONObject through the servlet. The java methods load
 * DSParameterSet and job EObjects by RID through the sandbox client, run named stored queries
 * through a QueryHelper, and convert between EObjects and JSON. Create and update share
 * getAndValidateParameterSetJson, setupDSParameterSetEObject and saveParameterSet, and clone goes
 * through create. The sandbox manager, log, lock helper and RID generator are instance state
 * shared by all calls.
 */
package com.ibm.iis.web;

import ASCLModel.ConnectionPropertyEnum;
import ASCLModel.ODBCTypeEnum;
import ASCLModel.ParamUsageEnum;
import ASCLModel.TypeCodeEnum;

import DataStageX.DSExtendedParamTypeEnum;
import DataStageX.DSParameterDef;
import DataStageX.DSParameterSet;
import DataStageX.DataStageXFactory;
import DataStageX.DataStageXPackage;

import com.ibm.datastage.external.dtos.WLMJSONOutputInfo;
import com.ibm.datastage.external.dtos.WLMMainConfig;
import com.ibm.datastage.external.dtos.results.WLMJSONResults;
import com.ibm.datastage.external.runtime.RuntimeAccessor;
import com.ibm.datastage.repository.QueryHelper;
import com.ibm.datastage.util.StringEscapeHelper;
import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.DSJsonApiLockHelper;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.web.converter.DSJobDefConverter;
import com.ibm.iis.web.converter.DSParameterSetConverter;
import com.ibm.iis.web.converter.helper.DSParameterSetParamValuesStringConverterHelper;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.MarkForSaveOptions;
import com.ibm.iis.xmeta.client.option.SaveOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.xmeta.util.XMetaUtils;
import com.ibm.xmeta.util.id.IRIDGenerator;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/** The API Handler for configurations of parameter sets. */
public class DSJsonApiConfigs {
  /** Debug: my constants. */
  private static final String _class = "DSJsonApiConfigs";

  /** Constants for string literals ("SomeString") used below. */
  private static final String JSON_KEY_IS_REPEATING = "IsRepeating";
  /**
   * Keys of the JSON read from requests and written to responses: JSON_KEY_DSPARAMETERSET wraps a
   * whole set, JSON_KEY_DSPARAMETERDEF holds its parameter array, and
   * JSON_KEY_XMETA_REPOS_OBJECT_ID holds an object's RID.
   */
  private static final String JSON_KEY_PARAMETERS = "parameters";
  private static final String JSON_KEY_PARAMETER_SETS = "parameterSets";
  private static final String JSON_KEY_PARAMETERSET_RID = "parameterSetRid";
  private static final String JSON_KEY_DSPARAMETERSET = "DSParameterSet";
  private static final String JSON_KEY_DSPARAMETERDEF = "DSParameterDef";
  private static final String JSON_KEY_PARAM_VALUES = "ParamValues";
  private static final String JSON_KEY_DISPLAY_CAPTION = "DisplayCaption";
  private static final String JSON_KEY_NAME = "name";
  private static final String JSON_KEY_XMETA_REPOS_OBJECT_ID = "_xmeta_repos_object_id";
  private static final String JSON_KEY_EXTENDED_TYPE = "ExtendedType";
  private static final String JSON_KEY_VALID_LIST = "ValidList";
  private static final String JSON_KEY_QUEUE_INFO = "QueueInformation";
  private static final String PARAMETER_SET = "ParameterSet";
  /**
   * Type name used when a parameter gives no typeCode or only a blank one; it is resolved through
   * TypeCodeEnum.getByName like any supplied name.
   */
  private static final String PARAMETER_TYPE_STRING = "STRING";

  /** The servlet running this. */
  private final DSJsonApiServlet _servlet;

  /** The xmeta sandbox manager open before calling this. */
  private final XmetaSandboxManager _sandboxMgr;

  /** For creating RIDs on the fly. */
  private IRIDGenerator iridGenerator = null;

  /** The instance log for tracing. */
  private IRtmonLog _log;

  /** The instance lockHelper for locking. */
  private DSJsonApiLockHelper _lockHelper;

  /** ctor. */
  public DSJsonApiConfigs(final DSJsonApiServlet servlet,
      final XmetaSandboxManager sandboxMgr, final IRtmonLog log) {
    _servlet = servlet;
    _sandboxMgr = sandboxMgr;
    // One generator per handler supplies the RID that javaCreateParameterSet gives each new set
    // before filling and saving it.
    iridGenerator = RIDGeneratorFactory.createRIDGenerator();
    _log = log;
    // The lock helper gets the same sandbox manager and log as this handler, so locks and edits go
    // through one manager.
    _lockHelper = new DSJsonApiLockHelper(_sandboxMgr, _log);
  }

  /** Implementation of the clone API for general REST and java calls. */
  public JSONObject javaCloneParameterSet(String parameterSetRid, String cloneParameterSetName,
      String folderPath) throws Exception {
    // Copies a stored set under a new name. It loads the source by RID, rejects a name already
    // used in the source's namespace, converts the source to JSON, overrides name and Category,
    // and passes the result to javaCreateParameterSet, which validates and saves it as a new
    // object. Only the new RID is returned, under cloneRid.
    String _method = "javaCloneParameterSet";
    final long startTime = System.currentTimeMillis();
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    JSONObject result = null;

    // source parameterSet
    DSParameterSet existingParameterSet = null;
    JSONObject cloneParameterSetJsonObj = null;
    String cloneParameterSetRid = null;
    String dsNameSpace = null;

    // read the parameterSet into eobject
    List<EObject> eObjectsList =
        _sandboxMgr.getSandboxClient()
          .loadEObjectsByRid(
              Collections.singletonList(parameterSetRid),
              "http:///1.5/DataStageX.ecore",
              LoadObjectsByRidOptions.ROOT_ONLY);
    // A null list, an empty list or a null first entry all mean the RID found nothing, and the
    // clone stops with an error before any JSON is built.
    if ((eObjectsList == null) || eObjectsList.isEmpty()
        || (eObjectsList.get(0) == null)) {
      throw new DSJsonApiException(_class, _method,
          "ERROR: " + "Can't find the parameter set with the RID '"
              + parameterSetRid + "'.", null);
    }

    // check if destination parameterSet name exists
    existingParameterSet = (DSParameterSet) eObjectsList.get(0);
    dsNameSpace = existingParameterSet.getDSNameSpace();
    // This check runs against the source's namespace, where the clone will live, so a taken name
    // fails before any conversion; create mode validation checks the name again against the
    // namespace in the JSON.
    validateDupParameterSetName(dsNameSpace, cloneParameterSetName);

    
    // Get the JSON from the EObject
    DSParameterSetConverter dsParameterSetConverter =
        new DSParameterSetConverter();
    // The JSON carries the source's fields and parameters; any RID in it is not reused, because
    // create builds a fresh EObject and setupDSParameterSetEObject never reads the RID key.
    cloneParameterSetJsonObj = dsParameterSetConverter.toJson(existingParameterSet);
    
    // A null folderPath keeps the clone in the source's folder; an empty or blank string is passed
    // on and then rejected by validation as an empty Category.
    if (folderPath == null) {
      folderPath = existingParameterSet.getCategory();
    }
    // Name and Category are set after conversion so they replace the source's values in the JSON
    // handed to create.
    JobJSONUtils.populateJson(cloneParameterSetJsonObj,
        JSON_KEY_NAME, cloneParameterSetName);
    JobJSONUtils.populateJson(cloneParameterSetJsonObj,
        "Category", folderPath);
    
    // create the parameter set
    JSONObject tempCloneParameterSetJsonObj = new JSONObject();
    // javaCreateParameterSet expects the set wrapped under DSParameterSet, the same shape a create
    // request body has.
    JobJSONUtils.populateJson(tempCloneParameterSetJsonObj,
        JSON_KEY_DSPARAMETERSET, cloneParameterSetJsonObj);
    cloneParameterSetJsonObj =
    		javaCreateParameterSet(tempCloneParameterSetJsonObj);
    // The create result is unwrapped to read the RID that saveParameterSet found in the repository
    // after import.
    cloneParameterSetJsonObj = cloneParameterSetJsonObj.getJSONObject(JSON_KEY_DSPARAMETERSET);
    cloneParameterSetRid = cloneParameterSetJsonObj.
                                getString(JSON_KEY_XMETA_REPOS_OBJECT_ID);

    result = new JSONObject();
    JobJSONUtils.populateJson(result,
        "cloneRid", cloneParameterSetRid);
    
    final long endTime = System.currentTimeMillis();
    final long timeSpent = (endTime - startTime);
    // The elapsed time covers the source load, the name check, the conversion and the whole create
    // and save.
    if (_log.logInfoIsActive()) {
      _log.logInfo(_class, _method, new Timestamp(endTime)
          + " Time spent in this API: " + timeSpent + "ms");
    }

    return result;
  }

  /** Implementation of the create API for general REST and java calls. */
  public JSONObject javaCreateParameterSet(
          final JSONObject parameterSetJsonInput) throws Exception {
    // Builds a new set from request JSON. It validates in create mode, makes a fresh EObject with
    // a generated RID, copies the JSON fields onto it, marks it as a non-system set and saves it.
    // The returned JSON is what saveParameterSet read back from the repository, so it shows the
    // stored object, including the upper-cased host in its namespace.
    String _method = "javaCreateParameterSet";
    final long startTime = System.currentTimeMillis();
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Validate the JSON parameters
    JSONObject parameterSetJson =
        getAndValidateParameterSetJson(parameterSetJsonInput, false);

    DSParameterSet dsParameterSet = null;

    // Create the EObject.
    dsParameterSet = DataStageXFactory.eINSTANCE.createDSParameterSet();
    // The RID is assigned before the fields are filled; the RID in the response is read from the
    // repository after import, by namespace and name.
    dsParameterSet.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsParameterSet));

    // Fill in the EObject from the JSON.
    setupDSParameterSetEObject(parameterSetJson, dsParameterSet);

    // Update and get the updated values for the JSON
    dsParameterSet.setIsSystem(false);
    // Both clear flags are false on create; only a rename during update sets them.
    JSONObject createdParameterSetJson =
        saveParameterSet(dsParameterSet, false, false);

    final long endTime = System.currentTimeMillis();
    final long timeSpent = (endTime - startTime);
    if (_log.logInfoIsActive()) {
      _log.logInfo(_class, _method, new Timestamp(endTime)
          + " Time spent in this API: " + timeSpent + "ms");
    }

    return createdParameterSetJson;
  }

  /** Implementation of the delete API. */
  public JSONObject javaDeleteParameterSet(String parameterSetRid)
      throws Exception {
    // Deletes a set and the one item the stored query links to it. The lock step runs first, so if
    // it throws, nothing is deleted. The linked item, if any, is deleted before the set itself.
    String _method = "javaDeleteParameterSet";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Check and acquire lock for the parameter set.
    _lockHelper.javaCheckAndAcquireLock(parameterSetRid);

    // Delete the item found for the parameter set, if any
    String query = _sandboxMgr.getXmetaQuery("javaDeleteParameterSet");
    QueryHelper qHelper = _sandboxMgr.getDsRepository().getQueryHelper();
    Long queryID =
        qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
    // The query takes the set RID as its only parameter, and the first column of a row is the RID
    // of the item to delete.
    Iterator<Object[]> dsItemQueryResult =
        qHelper.executeCompiledQueryWith1Param(queryID, parameterSetRid);
    // Only the first row is used, so at most one linked item is deleted; with no row, only the set
    // itself is deleted.
    if (dsItemQueryResult.hasNext()) {
      final Object[] dsItemCols = dsItemQueryResult.next();
      final String dsItemRid = (String) dsItemCols[0];
      _sandboxMgr
        .getSandboxClient()
        .deleteByRid(
          Collections.singleton(dsItemRid),
          DataStageXPackage.eINSTANCE.getNsURI(), null);
    }

    // Delete the parameter set
    _sandboxMgr
      .getSandboxClient()
      .deleteByRid(
        Collections.singleton(parameterSetRid),
        DataStageXPackage.eINSTANCE.getNsURI(), null);

    // An empty object is the success payload, which the REST handler writes unchanged.
    return new JSONObject();
  }

  /** Implementation of the GetParameterList API. */
  public JSONObject javaGetParameterList(String hostName, String projectName,
      String jobName) throws Exception {

    // Returns a job's parameter definitions, with each parameter of extended type PARAMETERSET
    // carrying the full set it refers to. A query first maps each parameter RID of the job to its
    // set RID. The job is then loaded, converted to JSON, and its DSParameterDef array is walked;
    // each set parameter gets javaGetParameterSet's result for the mapped RID. A job that cannot
    // be loaded, or has no DSParameterDef key, yields an empty parameters array.
    String _method = "javaGetParameterList";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Local variables for the loop below.
    JSONObject result = null;
    JSONArray parameterInfos = new JSONArray();
    JSONObject parameterInfo = null;
    String parameterRid = null;
    String parameterSetRid = null;
    JSONObject parameterSetInfo = null;
    Object[] parameterSetRidCols = null;

    // local variables for queries
    String query = null;
    QueryHelper qHelper = _sandboxMgr.getDsRepository().getQueryHelper();
    Long queryID = null;
    String param1 = null;
    Iterator<Object[]> parameterSetRidsQueryResult;

    // map each parameter RID to its parameter set RID
    HashMap<String, String> parameterParameteSetRidMap = new HashMap<String, String>();
    query = _sandboxMgr.getXmetaQuery("javaGetParameterList_1");
    queryID = qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
    // The namespace is built from host and project with the same helper the other lookups use, and
    // together with the job name it selects the job's rows.
    param1 = DSJsonApiUtil.getNameSpace(hostName, projectName);
    parameterSetRidsQueryResult = qHelper.executeCompiledQueryWith2Params(queryID, param1, jobName);
    while (parameterSetRidsQueryResult.hasNext()) {
      parameterSetRidCols = parameterSetRidsQueryResult.next();
      parameterRid = (String) parameterSetRidCols[0];
      parameterSetRid = (String) parameterSetRidCols[1];
      // Each row pairs a parameter RID with its set RID; if two rows share a parameter RID, the
      // later one overwrites the earlier.
      parameterParameteSetRidMap.put(parameterRid, parameterSetRid);
    }

    // loop through the parameters
    // for each parameter, check if it is a parameterType
    // Get parameterSetInfo corresponding to the parameter
    String nameSpace = DSJsonApiUtil.getNameSpace(hostName, projectName);
    // The job RID comes from the job handler held by the servlet, looked up by job name and
    // namespace.
    String jobRid = _servlet._dsJsonApiJobDagGeneral.getJobRid(jobName, nameSpace);

    final List<EObject> eObjectsList =
        _sandboxMgr.getSandboxClient().loadEObjectsByRid(
                Collections.singletonList(jobRid),
                "http:///1.5/DataStageX.ecore",
                LoadObjectsByRidOptions.ROOT_ONLY);
    // A job that cannot be found is a valid outcome here, so the empty array created above is
    // returned instead of an error.
    if ((eObjectsList == null) || eObjectsList.isEmpty()
        || (eObjectsList.get(0) == null)) {
      // valid case. return empty object).
    } else {
      final EObject jobEObj = eObjectsList.get(0);
      // Convert this JobEObj to JSON.
      DSJobDefConverter converter = new DSJobDefConverter();
      JSONObject jobJson = converter.toJson(jobEObj);

      // Get Parameters
      if (jobJson.has(JSON_KEY_DSPARAMETERDEF)) {
        // The array is edited in place and returned, so parameters that are not sets come back
        // exactly as the converter produced them.
        parameterInfos = jobJson.getJSONArray(JSON_KEY_DSPARAMETERDEF);
        // Check and add parameterSet info
        for (int i = 0; i < parameterInfos.length(); i += 1) {
          // Each entry is a JSONObject taken from the array, so adding a key to it changes the
          // array that is returned.
          parameterInfo = parameterInfos.getJSONObject(i);
          // for each parameter
          // check if it is a parameterType
          if (parameterInfo.has(JSON_KEY_EXTENDED_TYPE)
              && ("PARAMETERSET".equals(parameterInfo.getString(JSON_KEY_EXTENDED_TYPE)))) {
            parameterRid = parameterInfo.getString(JSON_KEY_XMETA_REPOS_OBJECT_ID);
            parameterSetRid = parameterParameteSetRidMap.get(parameterRid);
            // Each referenced set is loaded separately, lock info included, so a job with three
            // set parameters costs three extra loads.
            parameterSetInfo = javaGetParameterSet(parameterSetRid);
            // Only the inner DSParameterSet object is copied in; when the set cannot be loaded,
            // javaGetParameterSet returns an empty object, and that is embedded.
            JobJSONUtils.populateJson(parameterInfo, JSON_KEY_DSPARAMETERSET, parameterSetInfo.get(JSON_KEY_DSPARAMETERSET));
          } 
        }
      }
    }
    // Return the parameters
    result = new JSONObject();
    JobJSONUtils.populateJson(result, JSON_KEY_PARAMETERS, parameterInfos);
    return result;
  }

  /** Implementation of the GetParameterSet API for general REST and java calls. */
  public JSONObject javaGetParameterSet(final String parameterSetRid)
      throws Exception {

    // Loads one set by RID and returns it under DSParameterSet, adding the set's lock info as a
    // lockInfo field inside that object. An RID that finds nothing is not an error: the result
    // holds an empty DSParameterSet object, and no lock lookup is made.
    String _method = "javaGetParameterSet";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    JSONObject result = null;

    DSParameterSetConverter converter = new DSParameterSetConverter();

    final List<EObject> eObjectsList =
        _sandboxMgr.getSandboxClient().loadEObjectsByRid(
                Collections.singletonList(parameterSetRid),
                "http:///1.5/DataStageX.ecore",
                LoadObjectsByRidOptions.ROOT_ONLY);
    if ((eObjectsList == null) || eObjectsList.isEmpty()
        || (eObjectsList.get(0) == null)) {
      // return empty object).
      result = new JSONObject();
      JobJSONUtils.populateJson(result, JSON_KEY_DSPARAMETERSET,
          new JSONObject());
    } else {
      // Convert this JobEObj to JSON.
      result = converter.toJsonWithClassWrapper(eObjectsList.get(0));
      
      // add the lock info as a field of the parameter set
      JSONObject lockInfo = _lockHelper.javaGetLockInfo(parameterSetRid);
      // The inner object is taken out, given lockInfo and stored again under the same key, so
      // callers find the lock info next to the set's own fields.
      JSONObject dsParam = result.getJSONObject(JSON_KEY_DSPARAMETERSET);
      JobJSONUtils.populateJson(dsParam, "lockInfo", lockInfo.getJSONObject("lockInfo"));
      JobJSONUtils.populateJson(result, JSON_KEY_DSPARAMETERSET, dsParam);
    }

    return result;
  }

  /** Implementation of the getParameterSetList API. */
  public JSONObject javaGetParameterSetList(final String hostName,
      final String projectName) throws Exception {

    // Lists the sets of one project, one entry per query row. Each entry is built by
    // extractParameterSet, which runs a second query per set for its parameters, so the number of
    // queries grows with the number of sets.
    String _method = "javaGetParameterSetList";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Local variables
    JSONObject result = null;
    JSONArray parameterSetInfos = null;
    JSONObject parameterSetInfo = null;
    Object[] parameterSetCols = null;
    Iterator<Object[]> parameterSetsQueryResult;

    parameterSetInfos = new JSONArray();

    // Execute the query
    String query = _sandboxMgr.getXmetaQuery("javaGetParameterSetList");
    QueryHelper qHelper = _sandboxMgr.getDsRepository().getQueryHelper();
    Long queryID =
        qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
    String param1 = null;
    // With a host, the namespace comes from getNameSpace; without one, the parameter becomes '%:'
    // followed by the project, e.g. '%:proj' for project proj, instead of a full host:project
    // namespace.
    if (hostName != null) {
      param1 = DSJsonApiUtil.getNameSpace(hostName, projectName);
    } else {
      param1 = "%:" + projectName;
    }

    parameterSetsQueryResult =
        qHelper.executeCompiledQueryWith1Param(queryID, param1);

    // Loop through the results and handle them
    while (parameterSetsQueryResult.hasNext()) {
      // Rows are turned into JSON while the query is still being iterated, including the nested
      // parameter query each entry runs.
      parameterSetCols = parameterSetsQueryResult.next();
      // Get the Parameter Set Info
      parameterSetInfo = new JSONObject();
      extractParameterSet(parameterSetInfo, parameterSetCols);
      parameterSetInfos.put(parameterSetInfo);
    }

    // Clean up and return.
    qHelper.releaseResources();

    // parameterSetInfo --> "parameterSets"
    result = new JSONObject();
    // The parameterSets array is present but empty when no set matches.
    JobJSONUtils.populateJson(result, JSON_KEY_PARAMETER_SETS, parameterSetInfos);

    return result;
  }

  /** Implementation of the GetParameterValue API. */
  public JSONObject javaGetParameterValue(String host, String projectName, String jobName, 
		  String itemType, String itemName)
    throws Exception {

	// Local variables
    JSONObject result = new JSONObject();
    // Lists the parameter references of one job item. itemType picks one of three stored queries
    // and is compared without regard to case; all three queries take the same named parameters
    // nameSpace, jobName and itemName.
    JSONArray parameterInfos = new JSONArray();
    JSONObject parameterInfo = null;
    String query = null;
    String nameSpace = DSJsonApiUtil.getNameSpace(host, projectName);
    Iterator<Object[]> parameterQueryResult;
    // Hashtable allows no null values, so put throws NullPointerException if the namespace, job
    // name or item name is null.
    Hashtable<String, String> params = new Hashtable<String, String>();
    params.put("nameSpace", nameSpace);
    params.put("jobName", jobName);
    params.put("itemName", itemName);

    // Select different query for different item type
    if (itemType.equalsIgnoreCase("dsLink")) {
    	query = _sandboxMgr.getXmetaQuery("javaGetParameterValue_1");
    }
    else if (itemType.equalsIgnoreCase("dsStage")) {
    	query = _sandboxMgr.getXmetaQuery("javaGetParameterValue_2");
    }
    else if (itemType.equalsIgnoreCase("dsFunctionCall")) {
    	query = _sandboxMgr.getXmetaQuery("javaGetParameterValue_3");
    }

    // Execute the query
    QueryHelper qHelper = _servlet._sandboxMgr.getDsRepository().getQueryHelper();   
    Long queryID =
        qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
    // Values are bound by name from the table, so their order in it does not matter.
    parameterQueryResult = qHelper.executeCompiledQueryWithNamedParams(queryID, params);

    // Loop through the results and handle them
    while (parameterQueryResult.hasNext()) {
      // Columns are read by position: parameter name, value expression, usage code, parameter type
      // and value type. The usage column must be an Integer, which getUsageName turns into a name.
      Object[] parameterVals = parameterQueryResult.next();
      // Get the Parameter Value Info
      parameterInfo = new JSONObject();
      JobJSONUtils.populateJson(parameterInfo, "parameterName", parameterVals[0]);
      JobJSONUtils.populateJson(parameterInfo, "valueExpression", parameterVals[1]);
      JobJSONUtils.populateJson(parameterInfo, "usage", DSJsonApiUtil.getUsageName((Integer)parameterVals[2]));
      JobJSONUtils.populateJson(parameterInfo, "paramType", parameterVals[3]);
      JobJSONUtils.populateJson(parameterInfo, "valueType", parameterVals[4]);
      parameterInfos.put(parameterInfo);
    }

    // The parameters array is present but empty when the item has no references.
    JobJSONUtils.populateJson(result, "parameters", parameterInfos);

    // Clean up and return
    qHelper.releaseResources();
    return result;
  }

  /** Implementation of the getJobRunOptions API. */
  public JSONObject javaGetJobRunOptions(final String hostName,
      final String projectName, final String jobName, 
      final String engineContext)
      throws Exception {
    
    // local variables
	JSONObject result = new JSONObject(); 
	// Combines a job's parameter list with the queue configuration that the runtime service's
	// getWLMConfigInfo returns for the named engine.
	JSONObject parameterSetInfos = null;

    // Get the Parameter Set Info
    parameterSetInfos = javaGetParameterList(hostName, projectName, jobName);

    // Get the WLM configuration for the engine
    WLMMainConfig context;
    // The engine name is the only setting placed on the config object before the call.
    context = new WLMMainConfig();
    context.setEngineName(engineContext);
    // No extra arguments are passed; the engine is given only through the config object.
    Object[] inputArgs = new Object[0];
    WLMJSONResults configResults = null;
    configResults =
        ServiceFactory.getInstance().getService(
            RuntimeAccessor.class).getWLMConfigInfo(context, inputArgs);
    // Only the first output entry is used. Its output text is parsed as a JSON object, so it must
    // be JSON object text or the JSONObject constructor throws.
    WLMJSONOutputInfo[] outputInfoArr = configResults.getInfo();
    
    // parameterSetInfo --> "parameterSets"
	// QueueInformation
    JobJSONUtils.populateJson(result, JSON_KEY_PARAMETER_SETS, parameterSetInfos);
    // The parameterSets entry holds the whole javaGetParameterList result, so clients read the
    // list at parameterSets.parameters.
    JobJSONUtils.populateJson(result, JSON_KEY_QUEUE_INFO,
        new JSONObject(outputInfoArr[0].getOutput().toString()));

    return result;
  }

  /** Implementation of the UpdateParameterSet API. */
  public JSONObject javaUpdateParameterSet(
    final JSONObject parameterSetJsonInput) throws Exception {
    // Updates a stored set in place. It validates in update mode, which requires the RID and
    // allows a partial body, loads the stored set, locks it, applies the JSON over the stored
    // values and saves. Keys missing from the JSON keep their stored values, but a DSParameterDef
    // array, or a full set of connection fields, replaces all parameters.
    String _method = "javaUpdateParameterSet";
    final long startTime = System.currentTimeMillis();
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Validate the JSON parameters
    // These must include the parameterSetRid
    JSONObject parameterSetJson =
        getAndValidateParameterSetJson(parameterSetJsonInput, true);

    // pull the parameterSetRid
    String parameterSetRid = null;

    ISandboxClient parameterSetSandBoxClient = null;
    DSParameterSet dsParameterSet = null;
    String oldParameterSetName = null;
    // Each flag is set only when a rename empties that relationship list, so saveParameterSet
    // clears the same list again on the object it reloads.
    boolean clearUsedAs_ParameterDef = false;
    boolean clearCreatedFrom_DSDataConnection = false;

    parameterSetRid =
        parameterSetJson
          .getString(JSON_KEY_XMETA_REPOS_OBJECT_ID);

    // read the parameterSet into eobject
    parameterSetSandBoxClient = _sandboxMgr.getSandboxClient();
    final List<EObject> eObjectsList =
        parameterSetSandBoxClient.loadEObjectsByRid(
                Collections.singletonList(parameterSetRid),
                "http:///1.5/DataStageX.ecore",
                LoadObjectsByRidOptions.ROOT_ONLY);
    if ((eObjectsList == null) || eObjectsList.isEmpty()
        || (eObjectsList.get(0) == null)) {
      throw new DSJsonApiException(_class, _method,
          "The parameter set with the specified "
              + JSON_KEY_XMETA_REPOS_OBJECT_ID + " '"
              + parameterSetRid + "' does not exist.", null);
    }

    // set Java EOBJECT to parameterSet obj
    dsParameterSet = (DSParameterSet) eObjectsList.get(0);
    // The name is captured before the JSON is applied, so a rename can be detected by comparing
    // with the name afterwards.
    oldParameterSetName = dsParameterSet.getName(); 

    // Acquire lock for the Parameter Set
    _lockHelper.javaAcquireLocks(eObjectsList, parameterSetSandBoxClient);

    JSONObject updatedParameterSetJson = null;
    String rid = null;
    // Every step from applying the JSON to reading the saved RID sits inside the try, so any
    // failure in them reaches the release below before the exception is rethrown.
    try {
    // Update the EOBJECT
    setupDSParameterSetEObject(parameterSetJson, dsParameterSet);
    
    // Remove UsedAs_ParameterDef property if parameter set Name changed
    if (!oldParameterSetName.equals(dsParameterSet.getName())) {
      // After a rename, UsedAs_ParameterDef and CreatedFrom_DSDataConnection are emptied before
      // the save, and each flag records whether its list had entries; an empty list leaves its
      // flag false, so the save skips clearing it.
      if (!dsParameterSet.getUsedAs_ParameterDef().isEmpty()){
        clearUsedAs_ParameterDef = true;
        dsParameterSet.getUsedAs_ParameterDef().clear();
      }
      if (!dsParameterSet.getCreatedFrom_DSDataConnection().isEmpty()){
        clearCreatedFrom_DSDataConnection = true;
        dsParameterSet.getCreatedFrom_DSDataConnection().clear();
      }
    } 

    // Update the db and return the updated JSON
    updatedParameterSetJson = saveParameterSet(dsParameterSet, 
    		clearUsedAs_ParameterDef, clearCreatedFrom_DSDataConnection);
    // The lock is released on the RID the save returned, not on the one from the request. If an
    // exception is thrown before this point, the lock is released on the RID from the request.
    rid = updatedParameterSetJson.getJSONObject(JSON_KEY_DSPARAMETERSET)
    		.getString(JSON_KEY_XMETA_REPOS_OBJECT_ID);
    } catch (Exception e) {
      // No saved RID exists yet at this point, so the lock is released on the request RID, with
      // the same two arguments as the success path.
      _lockHelper.javaReleaseLock(parameterSetRid, "true", "true");
      throw e;
    }

    // Release the lock.
    _lockHelper.javaReleaseLock(rid, "true", "true");

    final long endTime = System.currentTimeMillis();
    final long timeSpent = (endTime - startTime);
    if (_log.logInfoIsActive()) {
      _log.logInfo(_class, _method, new Timestamp(endTime)
          + " Time spent in this API: " + timeSpent + "ms");
    }

    // The returned JSON is the reloaded set from saveParameterSet, not the request body.
    return updatedParameterSetJson;
  }

  /**
   * The Parameter Set may hold a connectionString, connectionName, stageType,
   * username, and password. If they were provided to the API call, then these
   * are entered as the parameters of the parameter set, replacing any
   * existing parameters.
   */
  private void addConnectionParametersToParameterSet(
      final DSParameterSet dsParameterSet, final JSONObject parameterSetJson)
      throws Exception {

    // Replaces all parameters with exactly three, ConnectionString, Username and Password, in that
    // order. Each is an input string whose default value is the matching JSON field and whose
    // caption equals its name. All three carry the connection-string connection property; only
    // Password gets the ENCRYPTED extended type, the other two UNUSED. It is called only when
    // isCreateParameterSetFromDataConnection has confirmed that the fields are present.
    DSParameterDef dsParameterDef = null;
    // Clear ALL parameters, to ensure this overwrites any existing parameters
    dsParameterSet.getHas_ParameterDef().clear();
    // add connectionString parameter
    dsParameterDef = DataStageXFactory.eINSTANCE.createDSParameterDef();
    dsParameterDef.setName("ConnectionString");
    dsParameterDef.setDisplayCaption("ConnectionString");
    // The connection string is stored in plain text as the parameter's default value.
    String connectionString = parameterSetJson.getString("connectionString");
    dsParameterDef.setDefaultValue(connectionString);
    dsParameterDef.setUsage(ParamUsageEnum.IN_LITERAL);
    dsParameterDef.setODBCType(ODBCTypeEnum.UNKNOWN_LITERAL);
    dsParameterDef.setTypeCode(TypeCodeEnum.STRING_LITERAL);
    dsParameterDef.setConnectionProperty(ConnectionPropertyEnum.CONNECTIONSTRING_LITERAL);
    dsParameterDef.setExtendedType(DSExtendedParamTypeEnum.UNUSED_LITERAL);
    dsParameterSet.getHas_ParameterDef().add(dsParameterDef);

    // add username parameter. this is 'userName' or 'username' in the JSON
    dsParameterDef = DataStageXFactory.eINSTANCE.createDSParameterDef();
    dsParameterDef.setName("Username");
    dsParameterDef.setDisplayCaption("Username");
    String userName = null;
    // check for userName or username
    if (parameterSetJson.has("userName")) {
      userName = parameterSetJson.getString("userName");
    } else {
      userName = parameterSetJson.getString("username");
    }
    dsParameterDef.setDefaultValue(userName);
    dsParameterDef.setUsage(ParamUsageEnum.IN_LITERAL);
    dsParameterDef.setODBCType(ODBCTypeEnum.UNKNOWN_LITERAL);
    dsParameterDef.setTypeCode(TypeCodeEnum.STRING_LITERAL);
    dsParameterDef.setConnectionProperty(ConnectionPropertyEnum.CONNECTIONSTRING_LITERAL);
    dsParameterDef.setExtendedType(DSExtendedParamTypeEnum.UNUSED_LITERAL);
    dsParameterSet.getHas_ParameterDef().add(dsParameterDef);

    // add password parameter
    dsParameterDef = DataStageXFactory.eINSTANCE.createDSParameterDef();
    dsParameterDef.setName("Password");
    dsParameterDef.setDisplayCaption("Password");
    // The password goes in as the default value; only the ENCRYPTED extended type below marks this
    // parameter differently from the other two.
    String password = parameterSetJson.getString("password");
    dsParameterDef.setDefaultValue(password);
    dsParameterDef.setUsage(ParamUsageEnum.IN_LITERAL);
    dsParameterDef.setODBCType(ODBCTypeEnum.UNKNOWN_LITERAL);
    dsParameterDef.setTypeCode(TypeCodeEnum.STRING_LITERAL);
    dsParameterDef.setConnectionProperty(ConnectionPropertyEnum.CONNECTIONSTRING_LITERAL);
    dsParameterDef.setExtendedType(DSExtendedParamTypeEnum.ENCRYPTED_LITERAL);
    dsParameterSet.getHas_ParameterDef().add(dsParameterDef);

  }

  /**
   * Add the parameters to an existing DSParameterSet, using the JSON Array.
   */
  private void addParametersToParameterSet(
      final DSParameterSet dsParameterSet, final JSONArray parameterSetParameters)
      throws Exception {

    // default types for unspecified input
    String parameterName = null;
    // Rebuilds the set's parameter list from the JSON array, in array order. Existing parameters
    // are cleared first, so the array is the complete new list. Only name is required, which
    // validation enforces; every other field is copied only when its key is present, and fields
    // left out keep the values of a freshly created DSParameterDef.
    String parameterShortDescription = null;
    String parameterLongDescription = null;
    String parameterDefaultValue = null;
    // Local variables
    DSParameterDef dsParameterDef = null;

    // The locals declared here are reassigned for each array entry, and each one is used only
    // inside the has() check that sets it.
    JSONObject parameterJson = null;

    String extendedTypeName = null;
    String validList = null;

    // additional optional paramaters
    String odbcType = null;
    String usage = null;
    String connectionProperty = null;
    String isRepeating = null;
    String allowsEmptyValue = null;
    String isKey = null;
    String isConnectionProperty = null;
    String isComputed = null;
    String basedOnContext = null;
    String minimumLength = null;
    String calendar = null;
    String nullValue = null;
    String fractionDigits = null;
    String isUnique = null;
    String levelNumber = null;
    String maximumLength = null;
    String isSigned = null;
    String isNullable = null;
    String sequence = null;
    String itemKind = null;
    String nativeType = null;
    String displaySize = null;
    String logicalName = null;
    String subtype = null;
    String isSystem = null;
    String nativeID = null;
    String dataElementName = null;

    // Clear any existing parameters from the Parameter Set
    dsParameterSet.getHas_ParameterDef().clear();

    // Generate the new parameters
    for (int i = 0; i < parameterSetParameters.length(); i += 1) {

      // get JSON and create DSParameterDef
      parameterJson = parameterSetParameters.getJSONObject(i);
      dsParameterDef = DataStageXFactory.eINSTANCE.createDSParameterDef();

      // name
      parameterName = parameterJson.getString(JSON_KEY_NAME);
      // The name is stored as given; uniqueness within the array was already checked by
      // getAndValidateParameterSetJson.
      dsParameterDef.setName(parameterName);

      // display caption
      String parameterDisplayCaption = null;
      // displayCaption cannot be empty. so, default to name
      if (parameterJson.has(JSON_KEY_DISPLAY_CAPTION))
        parameterDisplayCaption =
            parameterJson.getString(JSON_KEY_DISPLAY_CAPTION);
      // A missing or blank caption falls back to the name, e.g. {"name":"Port","DisplayCaption":"
      // "} gets the caption Port.
      if ((parameterDisplayCaption == null)
          || parameterDisplayCaption.trim().isEmpty())
        parameterDisplayCaption = parameterName;
      dsParameterDef.setDisplayCaption(parameterDisplayCaption);

      // typecode
      String parameterTypeName = null;
      if (parameterJson.has("typeCode"))
        parameterTypeName = parameterJson.getString("typeCode").toUpperCase();
      // typeCode is upper-cased before the lookup, e.g. "string" becomes "STRING"; a missing or
      // blank value also becomes STRING.
      if ((parameterTypeName == null) || parameterTypeName.trim().isEmpty())
        parameterTypeName = PARAMETER_TYPE_STRING;
      dsParameterDef.setTypeCode(TypeCodeEnum.getByName(parameterTypeName));

      // ExtendedType and the other enum fields below go to getByName exactly as given, without the
      // upper-casing applied to typeCode.
      if (parameterJson.has(JSON_KEY_EXTENDED_TYPE)) {
        extendedTypeName = parameterJson.getString(JSON_KEY_EXTENDED_TYPE);
        dsParameterDef.setExtendedType(DSExtendedParamTypeEnum
            .getByName(extendedTypeName));
      }
      if (parameterJson.has(JSON_KEY_VALID_LIST)) {
        validList = parameterJson.getString(JSON_KEY_VALID_LIST);
        dsParameterDef.setValidList(validList);
      }
      if (parameterJson.has("defaultValue")) {
        parameterDefaultValue = parameterJson.getString("defaultValue");
        dsParameterDef.setDefaultValue(parameterDefaultValue);
      }
      if (parameterJson.has("shortDescription")) {
        parameterShortDescription = parameterJson.getString("shortDescription");
        dsParameterDef.setShortDescription(parameterShortDescription);
      }
      if (parameterJson.has("longDescription")) {
        parameterLongDescription = parameterJson.getString("longDescription");
        dsParameterDef.setLongDescription(parameterLongDescription);
      }

      // Add other optional parameters
      if (parameterJson.has("ODBCType")) {
        odbcType = parameterJson.getString("ODBCType");
        dsParameterDef.setODBCType(ODBCTypeEnum.getByName(odbcType));
      }
      if (parameterJson.has("usage")) {
        usage = parameterJson.getString("usage");
        dsParameterDef.setUsage(ParamUsageEnum.getByName(usage));
      }
      if (parameterJson.has("connectionProperty")) {
        connectionProperty = parameterJson.getString("connectionProperty");
        dsParameterDef.setConnectionProperty(ConnectionPropertyEnum
            .getByName(connectionProperty));
      }
      if (parameterJson.has(JSON_KEY_IS_REPEATING)) {
        isRepeating = parameterJson.getString(JSON_KEY_IS_REPEATING);
        // Flags arrive as strings, and Boolean.valueOf yields true only for "true" in any case, so
        // "yes" or "1" become false.
        dsParameterDef.setIsRepeating(Boolean.valueOf(isRepeating));
      }
      if (parameterJson.has("allowsEmptyValue")) {
        allowsEmptyValue = parameterJson.getString("allowsEmptyValue");
        dsParameterDef.setAllowsEmptyValue(Boolean.valueOf(allowsEmptyValue));
      }
      if (parameterJson.has("IsKey")) {
        isKey = parameterJson.getString("IsKey");
        dsParameterDef.setIsKey(Boolean.valueOf(isKey));
      }
      if (parameterJson.has("isConnectionProperty")) {
        isConnectionProperty = parameterJson.getString("isConnectionProperty");
        dsParameterDef
          .setIsConnectionProperty(Boolean.valueOf(isConnectionProperty));
      }
      if (parameterJson.has("isComputed")) {
        isComputed = parameterJson.getString("isComputed");
        dsParameterDef.setIsComputed(Boolean.valueOf(isComputed));
      }
      if (parameterJson.has("basedOnContext")) {
        basedOnContext = parameterJson.getString("basedOnContext");
        dsParameterDef.setBasedOnContext(basedOnContext);
      }
      if (parameterJson.has("minimumLength")) {
        minimumLength = parameterJson.getString("minimumLength");
        // Numeric fields are parsed with Integer.valueOf, so a non-numeric string such as "ten"
        // throws NumberFormatException and the whole request fails.
        dsParameterDef.setMinimumLength(Integer.valueOf(minimumLength));
      }
      if (parameterJson.has("calendar")) {
        calendar = parameterJson.getString("calendar");
        dsParameterDef.setCalendar(calendar);
      }
      if (parameterJson.has("nullValue")) {
        nullValue = parameterJson.getString("nullValue");
        dsParameterDef.setNullValue(nullValue);
      }
      if (parameterJson.has("fractionDigits")) {
        fractionDigits = parameterJson.getString("fractionDigits");
        dsParameterDef.setFractionDigits(Integer.valueOf(fractionDigits));
      }
      if (parameterJson.has("isUnique")) {
        isUnique = parameterJson.getString("isUnique");
        dsParameterDef.setIsUnique(Boolean.valueOf(isUnique));
      }
      if (parameterJson.has("levelNumber")) {
        levelNumber = parameterJson.getString("levelNumber");
        dsParameterDef.setLevelNumber(Integer.valueOf(levelNumber));
      }
      if (parameterJson.has("maximumLength")) {
        maximumLength = parameterJson.getString("maximumLength");
        dsParameterDef.setMaximumLength(Integer.valueOf(maximumLength));
      }
      if (parameterJson.has("isSigned")) {
        isSigned = parameterJson.getString("isSigned");
        dsParameterDef.setIsSigned(Boolean.valueOf(isSigned));
      }
      if (parameterJson.has("isNullable")) {
        isNullable = parameterJson.getString("isNullable");
        dsParameterDef.setIsNullable(Boolean.valueOf(isNullable));
      }
      if (parameterJson.has("sequence")) {
        sequence = parameterJson.getString("sequence");
        dsParameterDef.setSequence(Integer.valueOf(sequence));
      }
      if (parameterJson.has("itemKind")) {
        itemKind = parameterJson.getString("itemKind");
        dsParameterDef.setItemKind(itemKind);
      }
      if (parameterJson.has("nativeType")) {
        nativeType = parameterJson.getString("nativeType");
        dsParameterDef.setNativeType(nativeType);
      }
      if (parameterJson.has("displaySize")) {
        displaySize = parameterJson.getString("displaySize");
        dsParameterDef.setDisplaySize(Integer.valueOf(displaySize));
      }
      if (parameterJson.has("logicalName")) {
        logicalName = parameterJson.getString("logicalName");
        dsParameterDef.setLogicalName(logicalName);
      }
      if (parameterJson.has("subtype")) {
        subtype = parameterJson.getString("subtype");
        dsParameterDef.setSubtype(subtype);
      }
      if (parameterJson.has("isSystem")) {
        isSystem = parameterJson.getString("isSystem");
        dsParameterDef.setIsSystem(Boolean.valueOf(isSystem));
      }
      if (parameterJson.has("nativeID")) {
        nativeID = parameterJson.getString("nativeID");
        dsParameterDef.setNativeID(nativeID);
      }
      if (parameterJson.has("DataElementName")) {
        dataElementName = parameterJson.getString("DataElementName");
        dsParameterDef.setDataElementName(dataElementName);
      }
      // add the DSParameterDef to the DSParameterSet
      dsParameterSet.getHas_ParameterDef().add(dsParameterDef);
    }

    // The set now holds one new DSParameterDef per array entry, with none of the previous
    // parameters left.
    return;
  }

  /** Implementation for clearing relationship with other JOBS for parameter set */
  private void clearParameterSetRelationship(ISandboxClient sandboxClient,
      DSParameterSet parameterSet, boolean clearUsedAs_ParameterDef,
      boolean clearCreatedFrom_DSDataConnection) throws Exception {
    // Empties the flagged relationship lists on the set reloaded by saveParameterSet and saves
    // that one object through the sandbox client: markForSave, then save, then flushCache. Because
    // it runs after the import, this save comes after the import's own write.
    List<EObject> updateEObjectList = new ArrayList<EObject>();
    updateEObjectList.add(parameterSet);
    
    // Each list is cleared only when its flag is set, so a rename that found one list empty leaves
    // that list alone.
    if (clearUsedAs_ParameterDef) {
      parameterSet.getUsedAs_ParameterDef().clear();
    }
    if (clearCreatedFrom_DSDataConnection) {
      parameterSet.getCreatedFrom_DSDataConnection().clear();
    } 

    // Only the parameter set is in the marked list, so this save covers that single object.
    sandboxClient.markForSave(updateEObjectList, MarkForSaveOptions.DEFAULT);
    sandboxClient.save(SaveOptions.DEFAULT);
    sandboxClient.flushCache();
    
  }

  
  /**
   * Populate an JSONObject parameter Set Info from a set of object from the
   * parameter set query.
   */
  private void extractParameterSet(JSONObject parameterSetInfo,
      Object[] parameterSetCols) throws Exception {

    // Local variables
    String parameterSetRid = null;
    // Fills one list entry from a set query row read by position: RID, name, short description,
    // ParamValues string, namespace, creation date, creator, modification date and modifier. It
    // then runs a second query for the parameters contained in the set and stores them under
    // DSParameterDef.
    String parameterSetName = null;
    String parameterSetShortDescription = null;
    String parameterSetValues = null;
    Object[] containedParameterCols = null;
    JSONArray containedParameters = null;
    JSONObject containedParameterInfo = null;
    String nameSpace = null;
    String host = null;
    String projectName = null;

    // parameterSetRid
    parameterSetRid = (String) parameterSetCols[0];
    JobJSONUtils.populateJson(parameterSetInfo,
        JSON_KEY_XMETA_REPOS_OBJECT_ID, parameterSetRid);

    // parameterSetName
    parameterSetName = (String) parameterSetCols[1];
    JobJSONUtils.populateJson(parameterSetInfo, JSON_KEY_NAME,
        parameterSetName);

    // parameterShortDescription
    parameterSetShortDescription = (String) parameterSetCols[2];
    JobJSONUtils.populateJson(parameterSetInfo,
        "shortDescription", parameterSetShortDescription);

    // paramValues
    parameterSetValues = (String) parameterSetCols[3];
    JobJSONUtils.populateJson(parameterSetInfo, JSON_KEY_PARAM_VALUES, parameterSetValues);

    // nameSpace - split into host and project
    nameSpace = (String) parameterSetCols[4];
    // The namespace must look like host:project, e.g. "HOST1:proj" gives hostName HOST1 and
    // projectName proj; without a colon the [1] index throws ArrayIndexOutOfBoundsException, and
    // anything after a second colon is dropped.
    host = nameSpace.split(":")[0];
    JobJSONUtils.populateJson(parameterSetInfo, "hostName", host);
    projectName = nameSpace.split(":")[1];
    JobJSONUtils.populateJson(parameterSetInfo, "projectName", projectName);

    // creation timestamp
    JobJSONUtils.populateJson(parameterSetInfo,
        "creationTimestamp",
        DSJsonApiConstants._dateFormatter.format((Date) parameterSetCols[5]));

    // Dates are formatted with the shared DSJsonApiConstants formatter, the same one
    // extractParameter uses, so set and parameter timestamps share one format.
    JobJSONUtils.populateJson(parameterSetInfo,
		    "createdByUser", parameterSetCols[6]);

    // modification timestamp
    JobJSONUtils.populateJson(parameterSetInfo,
        "modificationTimestamp",
        DSJsonApiConstants._dateFormatter.format((Date) parameterSetCols[7]));

    JobJSONUtils.populateJson(parameterSetInfo,
		    "modifiedByUser", parameterSetCols[8]);

    // Now, get the parameters
    containedParameters = new JSONArray();

    // Get the query and do it
    String query = _sandboxMgr.getXmetaQuery("extractParameterSet");
    // This parameter query runs once per set while the caller is still iterating its own list
    // query.
    QueryHelper qHelper = _sandboxMgr.getDsRepository().getQueryHelper();
    Long queryID =
        qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
    // The set RID from column 0 is the only query parameter, so the rows are the parameters
    // contained in this set.
    Iterator<Object[]> containedParametersQueryResult =
        qHelper.executeCompiledQueryWith1Param(queryID, parameterSetRid);

    // Loop through the results and handle them
    while (containedParametersQueryResult.hasNext()) {
      containedParameterCols = containedParametersQueryResult.next();
      // Get the Parameter Info
      containedParameterInfo = new JSONObject();
      extractParameter(containedParameterInfo, containedParameterCols);
      containedParameters.put(containedParameterInfo);
    }

    // Clean up and return
    qHelper.releaseResources();

    // The DSParameterDef array is present but empty when the set has no parameters.
    JobJSONUtils.populateJson(parameterSetInfo, JSON_KEY_DSPARAMETERDEF,
        containedParameters);

    return;
  }

  /** Fill in a JSONObject properly from an Object from a Query. */
  private void extractParameter(JSONObject parameterInfo,
      final Object[] parameterCols) throws Exception {

    // Local variables
    String parameterName = null;
    // Maps a contained-parameter row to JSON by column position: RID, name, prompt, default value,
    // integer type code, short and long description, creation date, creator, modification date and
    // modifier. The prompt is stored as DisplayCaption and the type code as its enum name, which
    // are among the keys addParametersToParameterSet reads when a parameter is sent back.
    String parameterRid = null;

    // turn Integer into ENUM name
    String parameterTypeName = null;
    String parameterShortDescription = null;
    Integer parameterTypeCode = null;

    // additional parms
    String parameterPrompt = null;
    String parameterDefaultValue = null;
    String parameterLongDescription = null;

    // parameterRid
    parameterRid = (String) parameterCols[0];
    JobJSONUtils.populateJson(parameterInfo,
		    JSON_KEY_XMETA_REPOS_OBJECT_ID, parameterRid);

    // parameterName
    parameterName = (String) parameterCols[1];
    JobJSONUtils.populateJson(parameterInfo, JSON_KEY_NAME,
        parameterName);

    //parameterPrompt
    parameterPrompt = (String) parameterCols[2];
    JobJSONUtils.populateJson(parameterInfo,JSON_KEY_DISPLAY_CAPTION, parameterPrompt);

    // parameterDefaultValue
    parameterDefaultValue = (String) parameterCols[3];
    JobJSONUtils.populateJson(parameterInfo, "defaultValue",
        parameterDefaultValue); 
    
    //parameterTypeCode
    parameterTypeCode = (Integer) parameterCols[4];
    // The type code column must not be null, because getTypeName unboxes it with intValue and a
    // null throws NullPointerException.
    parameterTypeName = getTypeName(parameterTypeCode);
    JobJSONUtils.populateJson(parameterInfo, "typeCode", parameterTypeName);
    
    // parameterShortDescription
    parameterShortDescription = (String) parameterCols[5];
    JobJSONUtils.populateJson(parameterInfo, "shortDescription",
        parameterShortDescription);

    // parameterLongDescription
    parameterLongDescription = (String) parameterCols[6];
    JobJSONUtils.populateJson(parameterInfo, "longDescription",
        parameterLongDescription);

    // creation timestamp
    JobJSONUtils.populateJson(parameterInfo,
        "creationTimestamp",
        DSJsonApiConstants._dateFormatter.format((Date) parameterCols[7]));

    JobJSONUtils.populateJson(parameterInfo, 
        "createdByUser", parameterCols[8]);

    // modification timestamp
    JobJSONUtils.populateJson(parameterInfo,
        "modificationTimestamp",
        DSJsonApiConstants._dateFormatter.format((Date) parameterCols[9]));

    JobJSONUtils.populateJson(parameterInfo, 
        "modifiedByUser", parameterCols[10]);

    return;

  }

  /**
   * Check if the parameter set JSON is valid.
   * 
   * @param parameterSetJsonInput
   *          the incoming JSON
   * @param isUpdate
   *          set TRUE if this is for UPDATE to accommodate the addtional
   *          parameters
   * @return the fields from 'DSParameterSet'
   */
  private JSONObject getAndValidateParameterSetJson(
      final JSONObject parameterSetJsonInput, boolean isUpdate)
      throws Exception {
    // Checks the request before anything is written and returns the inner DSParameterSet object.
    // Create mode requires DSNameSpace, Category and name, a name not yet used in that namespace,
    // and either a DSParameterDef array or all data-connection fields; update mode requires only
    // the RID. In both modes each of these fields that is present must be non-blank, and a
    // parameter array must be non-empty with unique, non-blank names.
    String _method = "getAndValidateParameterSetJson";
    String errorMsg = null;
    JSONObject parameterJson = null;
    String parameterName = null;
    String parameterSetDSNameSpace = null;
    String parameterSetName = null;
    List<String> parameterNames = new ArrayList<String>();

    // The returned values
    JSONObject parameterSetJson = null;

    // Validate Paramter Set JSon
    if (!parameterSetJsonInput
      .has(JSON_KEY_DSPARAMETERSET)) {
      errorMsg =
          "Parameter " + JSON_KEY_DSPARAMETERSET
              + " is missing";
      throw new DSJsonApiException(_class, _method, errorMsg, null);
    }

    // Validate Parameter Set json
    parameterSetJson =
        parameterSetJsonInput.getJSONObject(JSON_KEY_DSPARAMETERSET);
    // An empty object {} under DSParameterSet is rejected in the same way as a missing one.
    if ((parameterSetJson == null) || (parameterSetJson.length() == 0)) {
      errorMsg =
          "Parameter " + JSON_KEY_DSPARAMETERSET
              + " must not be empty";
      throw new DSJsonApiException(_class, _method, errorMsg, null);
    }

    // validate the parameterSetJson
    // DSNameSpace
    if (!isUpdate && !parameterSetJson.has("DSNameSpace")) {
      errorMsg = "DSNameSpace must be specified for a parameter set";
      throw new DSJsonApiException(_class, _method, errorMsg, null);
    }

    // In update mode the namespace is optional, but if it is sent it must not be blank; the same
    // rule applies to Category and name below.
    if (parameterSetJson.has("DSNameSpace")) {
      parameterSetDSNameSpace = parameterSetJson.
          getString("DSNameSpace");
      if ((parameterSetDSNameSpace == null)
          || parameterSetDSNameSpace.trim().isEmpty()) {
        errorMsg =
            "DSNameSpace must not be empty for a parameter set";
        throw new DSJsonApiException(_class, _method, errorMsg, null);
      }
    }
    
    //Category
    if (!isUpdate && !parameterSetJson.has("Category")) {
      errorMsg = "Category must be specified for a parameter set";
      throw new DSJsonApiException(_class, _method, errorMsg, null);
    }

    if (parameterSetJson.has("Category")) {
      String parameterSetCategory = parameterSetJson.
          getString("Category");
      if ((parameterSetCategory == null)
          || parameterSetCategory.trim().isEmpty()) {
        errorMsg =
          "Category must not be empty for a parameter set";
        throw new DSJsonApiException(_class, _method, errorMsg, null);
      }
    }

    //Name
    if (!isUpdate && !parameterSetJson.has(JSON_KEY_NAME)) {
      errorMsg = "Name must be specified for a parameter set";
      throw new DSJsonApiException(_class, _method, errorMsg, null);
    }

    if (parameterSetJson.has(JSON_KEY_NAME)) {
        parameterSetName = parameterSetJson.
          getString(JSON_KEY_NAME);
      if ((parameterSetName == null)
          || parameterSetName.trim().isEmpty()) {
        errorMsg =
          "Name must not be empty for a parameter set";
        throw new DSJsonApiException(_class, _method, errorMsg, null);
      }
    }
    
    //validate duplicate parameter set name
    if (!isUpdate)
        validateDupParameterSetName(parameterSetDSNameSpace, parameterSetName);    

    // if this is NOT an update, then it must have parameters
    if (!isUpdate && !parameterSetJson
        .has(JSON_KEY_DSPARAMETERDEF)
        && !isCreateParameterSetFromDataConnection(parameterSetJson)) {
      // A create body may carry parameters, connection fields or both; with both,
      // setupDSParameterSetEObject builds the parameters from the DSParameterDef array.
      errorMsg =
        "At least one parameter must be defined to create a parameter set"
            + " or specify connectionString, connectionName, stageType,"
            + " username, and password to create the parameter set"
            + " from a data connection.";
      throw new DSJsonApiException(_class, _method, errorMsg, null);
    }

    // validate each of the parameters
    if (parameterSetJson.has(JSON_KEY_DSPARAMETERDEF)) {
      JSONArray parameterSetParameters = parameterSetJson
          .getJSONArray(JSON_KEY_DSPARAMETERDEF);
      // Sending an empty array is an error even on update, so an update cannot remove every
      // parameter.
      if (parameterSetParameters.length() == 0) {
        errorMsg =
            "At least one parameter must be defined for a parameter set";
        throw new DSJsonApiException(_class, _method, errorMsg, null);
      }
      for (int i = 0; i < parameterSetParameters.length(); i += 1) {
        parameterJson = parameterSetParameters.getJSONObject(i);
        if (!parameterJson.has(JSON_KEY_NAME)) {
          errorMsg = "Name must be specified for a parameter";
          throw new DSJsonApiException(_class, _method, errorMsg, null);
        }
        parameterName = parameterJson.getString(JSON_KEY_NAME);
        if ((parameterName == null) || parameterName.trim().isEmpty()) {
          errorMsg = "Name must not be empty for a parameter";
          throw new DSJsonApiException(_class, _method, errorMsg, null);
        }
        // check for local duplicate parameter names
        if (parameterNames.contains(parameterName)) {
          errorMsg =
              "This parameter set already contains a parameter called '"
                  + parameterName + "'. Choose another parameter name.";
          throw new DSJsonApiException(_class, _method, errorMsg, null);
        }
        parameterNames.add(parameterName);
      }
    }
    // The RID check comes last, so an update body that lacks the RID and also has a blank name
    // reports the name error.
    if (isUpdate & !parameterSetJson.has(JSON_KEY_XMETA_REPOS_OBJECT_ID)){
        throw new DSJsonApiException(_class, _method, JSON_KEY_XMETA_REPOS_OBJECT_ID + " is missing for updateParameterSet", null);
    }
    return parameterSetJson;
  }

  /**
   * Turns a stored integer type code into the name of its TypeCodeEnum value, for the typeCode key
   * of listed parameters.
   */
  private String getTypeName(Integer typeCode) throws Exception {
	  TypeCodeEnum typeCodeEnum = TypeCodeEnum.get(typeCode.intValue());
	  return typeCodeEnum.getName();
}

  /**
   * This returns true if the API call provided the information to 
   * to create the parameter set from a data connection. The 
   * parameters MUST be provided.connectionString, connectionName, 
   * stageType, username OR userName, and password.These may be 
   * provided along with other parameters.
   * 
   * @param parameterSetJson
   *          the parameterSet JSON
   * @returns true if these test conditions are met.
   */
  boolean isCreateParameterSetFromDataConnection(
    final JSONObject parameterSetJson) throws Exception {
      // check the necessary parameters entered
      if (parameterSetJson.has("connectionString")
          && parameterSetJson.has("connectionName")
          && ((parameterSetJson.has("stageType")) || parameterSetJson.has("StageType"))
          && parameterSetJson.has("password")
          && (parameterSetJson.has("userName") || parameterSetJson.has("username"))) {
        // Only key presence is checked, not the values. stageType is accepted in either
        // capitalization, and the user name as userName or username.
        return true;
      }
      return false;
  }

  /** Save a parameter set EObject to the repository. */
  public JSONObject saveParameterSet(DSParameterSet dsParameterSet, 
		  boolean clearUsedAs_ParameterDef, boolean clearCreatedFrom_DSDataConnection)
      throws Exception {
    // Shared by create and update, and by clone through create. It rewrites the namespace,
    // converts the set to XMI, imports it, then finds the stored set by namespace and name,
    // reloads it and returns it as JSON under DSParameterSet. The RID in the result therefore
    // comes from that lookup, not from the object passed in. Relationship clearing, when flagged,
    // runs after the import on the reloaded object.
    String _method = "saveParameterSet";
    JSONObject result = new JSONObject();
    // Saving into the xmeta repository.

    // This is used both for create and updates.

    // Save the Parameter Set Eobject to the repository.
	ISandboxClient sandboxClient = null;
	// The name is read before the import and is later used, with the rewritten namespace, to find
	// the stored set.
	String name = dsParameterSet.getName();
    //construct a nameSpace in the format used by the DB queries
    String dsNameSpace = dsParameterSet.getDSNameSpace();
    // The namespace is split on ':' into host and project; a namespace without ':' throws
    // ArrayIndexOutOfBoundsException here. The host is upper-cased and the namespace rebuilt and
    // stored, so the lookup query below finds it, e.g. "myhost:proj" becomes "MYHOST:proj".
    String host = dsNameSpace.split(":")[0].toUpperCase();
    String projectName = dsNameSpace.split(":")[1];
    dsNameSpace = host + ":" + projectName;
    dsParameterSet.setDSNameSpace(dsNameSpace);
    // The session is given the upper-cased host and the project before the import runs.
    _sandboxMgr.DSSessionInfo(host, projectName);

    // construct xmi from the DSParameterSet
    // this is needed for saving
    ArrayList<EObject> eObjects = new ArrayList<EObject>();
    eObjects.add(dsParameterSet);
    // Only this set is put into the XMI bytes, which are the input importJobFromBytes takes.
    byte[] xmi = XMetaUtils.convertEObjectsToXmi(eObjects);

    // import (save) the DSParameterSet
    boolean status = _sandboxMgr.importJobFromBytes(xmi);
    // A false import status ends in the same error message as a failed reload below.
    if (status) {

      //find the Rid of the DSParameterSet
      String query = _sandboxMgr.getXmetaQuery("saveParameterSet");
      QueryHelper qHelper = _sandboxMgr.getDsRepository().getQueryHelper();
      Long queryID =
              qHelper.compileQuery(query, null,
                      ProxyStrategy.CONTAINMENT_ONLY, null);
      // The lookup uses the rewritten namespace and the name, and only the first row's RID is used
      // to reload.
      Iterator<Object[]> parameterSetQueryResult =
    		  qHelper.executeCompiledQueryWith2Params(queryID, dsNameSpace, name);
      
      //get the result of the parameterSet
      Object[] parameterSetCols = parameterSetQueryResult.next();
      String parameterSetRid = (String)parameterSetCols[0];
      
      sandboxClient = _sandboxMgr.getSandboxClient();
      List<EObject> eObjectsList =
              sandboxClient.loadEObjectsByRid(
                      Collections.singletonList(parameterSetRid),
                      "http:///1.5/DataStageX.ecore",
                      LoadObjectsByRidOptions.ROOT_ONLY);
      if ((eObjectsList == null) || eObjectsList.isEmpty()
              || (eObjectsList.get(0) == null)) {
          throw new DSJsonApiException(_class, _method, "Save parameter Set failed", null);
      }
      // From here on the method works with the reloaded object, not the one passed in.
      dsParameterSet = (DSParameterSet) eObjectsList.get(0);
      
      //convert to json
      final DSParameterSetConverter dsParameterSetConverter =
              new DSParameterSetConverter();
      JSONObject resultWithoutWrapper = dsParameterSetConverter.toJson(dsParameterSet);
      // A ParamValues key holding null is removed, so the response leaves the key out instead of
      // sending a null.
      if (resultWithoutWrapper.has(JSON_KEY_PARAM_VALUES) && (resultWithoutWrapper.get(JSON_KEY_PARAM_VALUES) == null)){
          resultWithoutWrapper.remove(JSON_KEY_PARAM_VALUES);
      }
      JobJSONUtils.populateJson(result, JSON_KEY_DSPARAMETERSET, resultWithoutWrapper);

      // Clearing runs after the response JSON is built, so the lists in the returned JSON are
      // those read back right after the import.
      if (clearUsedAs_ParameterDef || clearCreatedFrom_DSDataConnection){
          //clear the relation
          clearParameterSetRelationship(sandboxClient, dsParameterSet, clearUsedAs_ParameterDef, 
        		  clearCreatedFrom_DSDataConnection);
      }
      return result;
    }
    else
    {
      throw new DSJsonApiException(_class, _method, "Save parameter Set failed", null);
    }
  }

  /**
   * Fill in a DSParameterSet EObject from the JSON. This method is used for
   * both create and update.
   * 
   * @param parameterSetJson
   *          the incoming JSON
   * @param dsParameterSet
   *          create a new DSParameterSet from the generated RID before calling.
   *          Update: set this by getting the object from the ROOT FOLDER set of
   *          EObjects.
   */
  private void setupDSParameterSetEObject(
      final JSONObject parameterSetJson,
      final DSParameterSet dsParameterSet) throws Exception {

    // JSON fields
    String parameterSetShortDescription = null;
    // Copies the JSON fields onto the set, each only when its key is present, so on update missing
    // keys leave stored values alone. Parameters come from DSParameterDef when given, otherwise
    // from the connection fields when all of them are present; when neither applies, the parameter
    // list is left unchanged. ParamValues may be a ready string or a JSON array that is converted
    // to the string form.
    String parameterSetLongDescription = null;
    String parameterSetDSNameSpace = null;
    String parameterSetName = null;
    JSONArray parameterSetParameters = null;
    String category = null;
    Object paramValues = null;
    Object stageType = null;
    String connectionName = null;
    String subtype = null;
    String nativeID = null;

    // used for repetitive tasks at a certain point in the method
    boolean isCreateFromDataConnection =
    		isCreateParameterSetFromDataConnection(parameterSetJson);
    // Fill in the name
    if (parameterSetJson.has(JSON_KEY_NAME)) {
      parameterSetName = parameterSetJson.getString(JSON_KEY_NAME);
      dsParameterSet.setName(parameterSetName);
    }

    // Fill in the DSNameSpace
    if (parameterSetJson.has("DSNameSpace")) {
      // The namespace is stored as given here; saveParameterSet upper-cases its host part later.
      parameterSetDSNameSpace = parameterSetJson.getString("DSNameSpace");
      dsParameterSet.setDSNameSpace(parameterSetDSNameSpace);
    }

    // Fill in the Category
    if (parameterSetJson.has("Category")) {
      category = parameterSetJson.getString("Category");
      dsParameterSet.setCategory(category);
    }

    // Fill in the description if it was provided
    if (parameterSetJson.has("shortDescription")) {
      parameterSetShortDescription =
        parameterSetJson.getString("shortDescription");
      dsParameterSet.setShortDescription(parameterSetShortDescription);
    }
    else if (isCreateFromDataConnection) {
    	//create the description
    	connectionName = parameterSetJson.getString("connectionName");
    	// A description is generated only when none is given, e.g. a connectionName of Sales
    	// yields "Created From Data Connection 'Sales'".
    	parameterSetShortDescription = "Created From Data Connection '" 
    		+ connectionName + "'";
    	dsParameterSet.setShortDescription(parameterSetShortDescription);
    }

    if (parameterSetJson.has("longDescription")) {
      parameterSetLongDescription = parameterSetJson.getString("longDescription");
      dsParameterSet.setLongDescription(parameterSetLongDescription);
    }

    // Fill in the parameters
    if (parameterSetJson.has(JSON_KEY_DSPARAMETERDEF)) {
      parameterSetParameters = parameterSetJson.getJSONArray(JSON_KEY_DSPARAMETERDEF);
      addParametersToParameterSet(dsParameterSet, parameterSetParameters);
    }
    else if (isCreateFromDataConnection) {
    	addConnectionParametersToParameterSet(dsParameterSet, parameterSetJson);
    }

    // Fill in the parameter values if they are provided
    if (parameterSetJson.has(JSON_KEY_PARAM_VALUES)) {
      paramValues = parameterSetJson.get(JSON_KEY_PARAM_VALUES);
      // ParamValues of any other JSON type, such as a number, are ignored and leave the stored
      // value unchanged.
      if (paramValues instanceof String) {
    	  dsParameterSet.setParamValues((String) paramValues);
      } else if (paramValues instanceof JSONArray) {
    	  //use converter helper
    	  DSParameterSetParamValuesStringConverterHelper converter =
    			  new DSParameterSetParamValuesStringConverterHelper();
    	  // The converter builds the string from the array, then StringEscapeHelper.unescape is
    	  // applied to that string before it is stored.
    	  String convertedString = StringEscapeHelper.unescape(
    			  converter.convertParamValuesJSONArrayToString((JSONArray)paramValues));
    	  dsParameterSet.setParamValues(convertedString);
      }
    }

    // fill in parameterset from connection info
    boolean stageTypeSpecified = false;
    // StageType takes precedence over stageType when both keys exist.
    if (parameterSetJson.has("StageType")) {
    	stageTypeSpecified = true;
    	stageType = parameterSetJson.get("StageType");
    }
    else if (parameterSetJson.has("stageType")) {
    	stageTypeSpecified = true;
    	stageType = parameterSetJson.get("stageType");
    }
    if (stageTypeSpecified) {
    	// A JSON null clears the stage type; any other non-string value fails the String cast with
    	// ClassCastException.
    	if (stageType == JSONObject.NULL) {
    		dsParameterSet.setStageType(null);
    	} else {
    		dsParameterSet.setStageType((String)stageType);
    	}
    }

    // subtype and nativeID overwrite the stored values only when their keys are sent.
    if (parameterSetJson.has("subtype")) {
      subtype = parameterSetJson.getString("subtype");
      dsParameterSet.setSubtype(subtype);
    }
    if (parameterSetJson.has("nativeID")) {
      nativeID = parameterSetJson.getString("nativeID");
      dsParameterSet.setNativeID(nativeID);
    }
    return;
  }
  
  /**
   * Throws when a set with this name already exists in the namespace, and names the folder of the
   * first match in the error.
   */
  private void validateDupParameterSetName(String parameterSetDSNameSpace, 
          String parameterSetName) throws Exception {
    String _method = "validateDupParameterSetName" ;
    // the namespace as saveParameterSet stores it, with the host upper-cased
    String[] hostAndProject = parameterSetDSNameSpace.split(":");
    // The namespace must contain a colon, or hostAndProject[1] throws
    // ArrayIndexOutOfBoundsException; it is rebuilt with getNameSpace before the query.
    parameterSetDSNameSpace = DSJsonApiUtil.getNameSpace(hostAndProject[0], hostAndProject[1]);

    //Get the parameter set with same name
    String query = _sandboxMgr.getXmetaQuery("getAndValidateParameterSetJson");
    QueryHelper qHelper = _sandboxMgr.getDsRepository().getQueryHelper();
    Long queryID =
            qHelper.compileQuery(query, null,
                    ProxyStrategy.CONTAINMENT_ONLY, null);
    Iterator<Object[]> queryResult =
            qHelper.executeCompiledQueryWith2Params(queryID, 
            		parameterSetDSNameSpace, parameterSetName);
    
    //get result
    if (queryResult.hasNext()) {
      Object[] parameterSetCols =
              queryResult.next();
      // The first column of the matching row is the folder of the existing set, shown to the
      // caller in the error message.
      String folder = (String) parameterSetCols[0];
      String errorMsg = "The parameter set name '" + parameterSetName + "' is already in use, in folder " + folder;
      throw new DSJsonApiException(_class, _method, errorMsg, null);        
    }
  }

  //
  // REST Handlers Below
  //

  /** Implementation of the clone API for general REST and java calls. */
  public void restCloneParameterSet(HttpServletRequest request,
    HttpServletResponse response, CompressEnum compressEnum) throws Exception {
    // Reads parameterSetRid and cloneName as required request parameters and folderPath as
    // optional; javaCloneParameterSet keeps the source's folder when folderPath is null.
    String restApiName = "restCloneParameterSet";
    String _method = "restCloneParameterSet";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Get parameters
	//parameterSetRid, cloneName, folderPath
    String parameterSetRid = DSJsonApiServlet.getRequiredParameter(
    		request, JSON_KEY_PARAMETERSET_RID);
    String cloneParameterSetName = DSJsonApiServlet.getRequiredParameter(
    		request, "cloneName");
    String folderPath = DSJsonApiServlet.getOptionalParameter(
            request, "folderPath");

    // Call the implementation
    JSONObject result = javaCloneParameterSet(
      parameterSetRid, cloneParameterSetName, folderPath);

    // Write the response
    _servlet.writeSuccessResponse(request, response, "restCloneParameterSet",
        result, compressEnum);
  }

  /** Implementation of the create API for general REST and java calls. */
  public void restCreateParameterSet(HttpServletRequest request,
    HttpServletResponse response, CompressEnum compressEnum) throws Exception {
    // The body is uncompressed according to compressEnum; the create JSON must sit under
    // parameterSetJson, and that object must itself hold the DSParameterSet wrapper that
    // validation looks for.
    String restApiName = "restCreateParameterSet";
    String _method = "restCreateParameterSet";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Get parameters
    JSONObject postJson = Compress.uncompressRequest(request, compressEnum, _log);
    JSONObject parameterSetJson =
        _servlet.getRequiredJsonObjectKey(request, postJson, "parameterSetJson");

    // Call the implementation
    JSONObject result = javaCreateParameterSet(parameterSetJson);

    // Write the response
    _servlet.writeSuccessResponse(request, response, "restCreateParameterSet",
        result, compressEnum);

  }

  /** Implementation of the delete API. */
  public void restDeleteParameterSet(HttpServletRequest request,
    HttpServletResponse response, CompressEnum compressEnum) throws Exception {
    // Deletes by the parameterSetRid request parameter; on success an empty JSON object is
    // written.
    String restApiName = "restDeleteParameterSet";
    final String _method = "restDeleteParameterSet";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Get parameters
    final String parameterSetRid = DSJsonApiServlet
        .getRequiredParameter(request, JSON_KEY_PARAMETERSET_RID);

    // Call the implementation and write the response
    final JSONObject result = javaDeleteParameterSet(parameterSetRid);
    _servlet.writeSuccessResponse(request, response, "restDeleteParameterSet",
        result, compressEnum);
  }

  /** Implementation of the GetParameterList API. */
  public void restGetParameterList(HttpServletRequest request,
    HttpServletResponse response, CompressEnum compressEnum) throws Exception {
    // hostName, projectName and jobName are all required and together identify the job.
    String restApiName = "restGetParameterList";
    String _method = "restGetParameterList";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Get parameters
    final String hostName =
        DSJsonApiServlet.getRequiredParameter(request, "hostName");
    final String projectName =
        DSJsonApiServlet.getRequiredParameter(request, "projectName");
    final String jobName =
        DSJsonApiServlet.getRequiredParameter(request, "jobName");

    // Call the implementation and write the response.
    final JSONObject result =
        javaGetParameterList(hostName, projectName, jobName);
    _servlet.writeSuccessResponse(request, response, "restGetParameterList",
        result, compressEnum);
  }

  /** Implementation of the GetParameterSet API. */
  public void restGetParameterSet(HttpServletRequest request,
    HttpServletResponse response, CompressEnum compressEnum) throws Exception {
    // An RID that finds nothing still gets a success response, holding an empty DSParameterSet
    // object.
    String restApiName = "restGetParameterSet";
    final String _method = "restGetParameterSet";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Get parameters
    String parameterSetRid = DSJsonApiServlet
        .getRequiredParameter(request, JSON_KEY_PARAMETERSET_RID);

    // Call the implementation
    final JSONObject result = javaGetParameterSet(parameterSetRid);

    // Write the response
    _servlet.writeSuccessResponse(request, response, "restGetParameterSet",
        result, compressEnum);
  }

  /** Implementation of the getParameterSetList API. */
  public void restGetParameterSetList(HttpServletRequest request,
    HttpServletResponse response, CompressEnum compressEnum) throws Exception {
    // hostName is optional; without it the listing covers the project on any host, as
    // javaGetParameterSetList builds the '%:' pattern.
    String restApiName = "restGetParameterSetList";
    String _method = "restGetParameterSetList: ";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Get parameters
    final String hostName =
        DSJsonApiServlet.getOptionalParameter(request, "hostName");
    final String projectName =
        DSJsonApiServlet.getRequiredParameter(request, "projectName");

    // Call the implementation
    final JSONObject result = javaGetParameterSetList(hostName, projectName);

    // Write the response
    _servlet.writeSuccessResponse(request, response, "restGetParameterSetList",
        result, compressEnum);
  }
  

  /** Implementation of getParameterValue API. */
  public void restGetParameterValue(HttpServletRequest request,
    HttpServletResponse response, CompressEnum compressEnum) throws Exception {
    String restApiName = "restGetParameterValue";
    final String _method = "restGetParameterValue";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Get parameters
    final String host = DSJsonApiServlet
        .getRequiredParameter(request, "hostName");
    final String projectName = DSJsonApiServlet
        .getRequiredParameter(request, "projectName");
    final String jobName = DSJsonApiServlet
        .getRequiredParameter(request, "jobName");
    final String itemName = DSJsonApiServlet
        .getRequiredParameter(request, "itemName");
    final String itemType = DSJsonApiServlet
        .getRequiredParameter(request, "itemType");

    // The regex must match the whole value, ignoring case, so only the three item types that
    // javaGetParameterValue has queries for get through.
    if (!itemType.matches("(?i)dsLink|dsStage|dsFunctionCall")) {
        throw new DSJsonApiException(_class, _method,
                "Invalid itemType. Valid values are dsStage, dsLink or dsFunctionCall", null);
    }
    
    // Call the implementation
    final JSONObject result = javaGetParameterValue(host, projectName,
    		jobName, itemType, itemName);

    // Write the response
    _servlet.writeSuccessResponse(request, response, "restGetParameterValue",
        result, compressEnum);
  }
  

  /** Implementation of the getJobRunOptions API. */
  public void restGetJobRunOptions(HttpServletRequest request,
    HttpServletResponse response, CompressEnum compressEnum) throws Exception {
    // All four parameters are required; engineContext names the engine whose queue configuration
    // is fetched.
    String restApiName = "restGetJobRunOptions";
    String _method = "restGetJobRunOptions: ";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Get parameters
    final String host = DSJsonApiServlet
            .getRequiredParameter(request, "hostName");
    final String projectName = DSJsonApiServlet
            .getRequiredParameter(request, "projectName");
    final String jobName = DSJsonApiServlet
            .getRequiredParameter(request, "jobName");
    final String engineContext = DSJsonApiServlet
            .getRequiredParameter(request, "engineContext");

    // Call the implementation
    final JSONObject result = javaGetJobRunOptions(host, projectName, jobName, engineContext);

    // Write the response
    _servlet.writeSuccessResponse(request, response, "restGetJobRunOptions",
            result, compressEnum);
  }

  /** Implementation of the UpdateParameterSet API. */
  public void restUpdateParameterSet(HttpServletRequest request,
    HttpServletResponse response, CompressEnum compressEnum) throws Exception {
    // The body has the same shape as for create, but its inner DSParameterSet must carry
    // _xmeta_repos_object_id, and its other fields may be partial.
    String restApiName = "restUpdateParameterSet";
    final String _method = "restUpdateParameterSet: ";
    if (_log.logTraceIsActive()) {
      _log.logTrace(_class, _method, "Enter ");
    }

    // Get parameters
    final JSONObject postJson =
        Compress.uncompressRequest(request, compressEnum, _log);
    final JSONObject parameterSetJson = _servlet.getRequiredJsonObjectKey(
        request, postJson, "parameterSetJson");

    // Call the implementation.
    final JSONObject result = javaUpdateParameterSet(parameterSetJson);

    // Write the response
    _servlet.writeSuccessResponse(request, response, "restUpdateParameterSet",
        result, compressEnum);
  }

}
