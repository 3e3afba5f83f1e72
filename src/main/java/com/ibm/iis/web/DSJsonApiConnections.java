/*
 * Serves the connection endpoints of a JSON REST servlet. The rest* methods read request
 * parameters or a posted, possibly compressed, JSON body, call the matching java* method and pass
 * its JSONObject to the servlet's writeSuccessResponse. Reads run named XMeta queries and turn
 * each row into a JSON object inside a "connections" array. Create, update and clone build a
 * DSDataConnection JSON, convert it to an EMF object, serialize it to XMI, import it, and then
 * find the resulting rid by name and namespace through getConRID. Update and delete take a
 * repository lock on the rid before changing anything, and update releases it in a finally block.
 */
package com.ibm.iis.web;

import DataStageX.DSDataConnection;
import DataStageX.DSStage;
import DataStageX.DataStageXPackage;

import com.ibm.datastage.repository.QueryHelper;
import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.DSJsonApiLockHelper;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.RtmonLog;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.isf.util.security.DSEncryption;
import com.ibm.iis.web.converter.DSDataConnectionConverter;
import com.ibm.iis.web.converter.DSParameterValConverter;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.MarkForSaveOptions;
import com.ibm.iis.xmeta.client.option.SaveOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.xmeta.util.XMetaUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

public class DSJsonApiConnections {
  /**
   * Class tag passed as the first argument to every logger and DSJsonApiException call in this
   * class.
   */
  private static final String _class="DSJsonApiConnections";
  
  /**
   * Owning servlet, used for its own sandbox manager field in several queries and for writing
   * every success response.
   */
  private final DSJsonApiServlet _servlet;
  private final XmetaSandboxManager _sandboxMgr;
  /**
   * Lock helper built on the same sandbox manager and logger. It supplies lock state for
   * single-connection reads and guards update and delete.
   */
  private final DSJsonApiLockHelper _lockHelper;
  
  /**
   * One logger per instance, shared with the lock helper created in the constructor.
   */
  private IRtmonLog logger_ = new RtmonLog();

  
  /**
   * The lock helper is created here rather than passed in, so it always uses this instance's
   * sandbox manager and logger.
   */
  public DSJsonApiConnections(DSJsonApiServlet servlet, XmetaSandboxManager sandboxMgr) {
    _servlet = servlet;
    _sandboxMgr = sandboxMgr;
    _lockHelper = new DSJsonApiLockHelper(_sandboxMgr, logger_);
}

  /**
   * Runs the javaGetAllConnectionList query and maps every row into the "connections" array. An
   * empty result still yields {"connections":[]}. Columns 0 to 12 are written under the keys
   * shown, in column order, and this list reads no further columns.
   */
  public JSONObject javaGetAllConnectionList() throws Exception {
    String query = _sandboxMgr.getXmetaQuery("javaGetAllConnectionList");
    
    List<Object[]> queryResult = _servlet._sandboxMgr.queryXmeta(query);
    
    JSONObject result = new JSONObject();
    JSONArray connectionInfos = new JSONArray();
    // The empty array is attached to result first. Rows are then added to that same array, so
    // result is complete once the loop ends.
    result.put("connections", connectionInfos);
    for(Object[] cols : queryResult) {
        JSONObject connectionInfo = new JSONObject();
        JobJSONUtils.populateJson(connectionInfo, "connectionRid", cols[0]);
        JobJSONUtils.populateJson(connectionInfo, "connectionName", cols[1]);
        JobJSONUtils.populateJson(connectionInfo, "connectionString", cols[2]);
        JobJSONUtils.populateJson(connectionInfo, "connectionType", cols[3]);
        JobJSONUtils.populateJson(connectionInfo, "shortDescription", cols[4]);
        JobJSONUtils.populateJson(connectionInfo, "longDescription", cols[5]);
        // Columns 6 and 8 are cast to Date and formatted with the shared formatter. A row holding
        // another type in either column fails with a ClassCastException and stops the whole list.
        JobJSONUtils.populateJson(connectionInfo, "creationTimestamp", DSJsonApiConstants._dateFormatter.format((Date)cols[6]));
        JobJSONUtils.populateJson(connectionInfo, "createdByUser", cols[7]);
        JobJSONUtils.populateJson(connectionInfo, "modificationTimestamp", DSJsonApiConstants._dateFormatter.format((Date)cols[8]));
        JobJSONUtils.populateJson(connectionInfo, "modifiedByUser", cols[9]);
        JobJSONUtils.populateJson(connectionInfo, "username", cols[10]);
        JobJSONUtils.populateJson(connectionInfo, "password", cols[11]);
        JobJSONUtils.populateJson(connectionInfo, "connectorType", cols[12]);

        connectionInfos.put(connectionInfo);
    }
    return result;
  }
    
    /**
     * Compiles the javaGetConnection query and runs it with the rid as its single parameter. Each
     * row is mapped like the list methods, plus stage type, host and project split from the
     * namespace, category, and the lock state of the rid. An unknown rid returns
     * {"connections":[]}.
     */
    public JSONObject javaGetConnection(String connectionRid) throws Exception {
        QueryHelper qHelper = _servlet._sandboxMgr.getDsRepository().getQueryHelper();     
        String query = _sandboxMgr.getXmetaQuery("javaGetConnection");
            
        // The id returned by compileQuery is what executeCompiledQueryWith1Param takes. The same
        // helper is released only after the loop has read every row.
        Long queryID = qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);   
        
        Iterator<Object[]> connection = qHelper.executeCompiledQueryWith1Param(queryID, connectionRid);
    
        JSONObject result = new JSONObject();
        JSONArray connectionInfos = new JSONArray();
        result.put("connections", connectionInfos);
        while (connection.hasNext()) {
            Object[] cols = connection.next();
            JSONObject connectionInfo = new JSONObject();
            JobJSONUtils.populateJson(connectionInfo, "connectionRid", cols[0]);
            JobJSONUtils.populateJson(connectionInfo, "connectionName", cols[1]);
            JobJSONUtils.populateJson(connectionInfo, "connectionString", cols[2]);
            JobJSONUtils.populateJson(connectionInfo, "connectionType", cols[3]);
            JobJSONUtils.populateJson(connectionInfo, "shortDescription", cols[4]);
            JobJSONUtils.populateJson(connectionInfo, "longDescription", cols[5]);
            JobJSONUtils.populateJson(connectionInfo, "creationTimestamp", DSJsonApiConstants._dateFormatter.format((Date)cols[6]));
            JobJSONUtils.populateJson(connectionInfo, "createdByUser", cols[7]);
            JobJSONUtils.populateJson(connectionInfo, "modificationTimestamp", DSJsonApiConstants._dateFormatter.format((Date)cols[8]));
            JobJSONUtils.populateJson(connectionInfo, "modifiedByUser", cols[9]);
            JobJSONUtils.populateJson(connectionInfo, "username", cols[10]);
            JobJSONUtils.populateJson(connectionInfo, "password", cols[11]);
            JobJSONUtils.populateJson(connectionInfo, "connectorType", cols[12]);        
            JobJSONUtils.populateJson(connectionInfo, "stageType", cols[13]);

            // Column 14 is expected to hold "host:project". For example, "HOST1:proj" yields
            // hostName "HOST1" and projectName "proj". A null or colon-free value adds neither
            // key.
            String nameSpace = (String)cols[14];
            if( nameSpace != null && nameSpace.contains(":")){
                // An index above 0 means text precedes the colon. ":proj" has the colon at 0, so
                // it adds only projectName "proj".
                if( nameSpace.indexOf(":") > 0){
                    connectionInfo.put("hostName",nameSpace.substring(0, nameSpace.indexOf(":")));
                }
                
                // Skips an empty project part. "HOST1:" has the colon at 5 and length 6, and 5 + 1
                // < 6 is false, so no projectName is added.
                if( nameSpace.indexOf(":") + 1 < nameSpace.length()){
                    connectionInfo.put("projectName",nameSpace.substring(nameSpace.indexOf(":") +1, nameSpace.length()));
                }
            }
            
            JobJSONUtils.populateJson(connectionInfo, "Category", cols[15]); 

            // get lock info for connection
            JSONObject lockInfo = _lockHelper.javaGetLockInfo(connectionRid);
            // The helper's answer wraps the data under its own "lockInfo" key, and only that inner
            // object is copied. The lookup uses the requested rid, so every row gets the same lock
            // info.
            connectionInfo.put("lockInfo", lockInfo.getJSONObject("lockInfo"));

            connectionInfos.put(connectionInfo);
            
        }
        // Reached only after the loop finishes. A row that throws during mapping leaves this call
        // unrun.
        qHelper.releaseResources();
        return result;
    } 

/**
 * Same mapping as the all-connections list, but it runs javaGetDSConnectionList through
 * queryXmetaASCLModel and reads three more columns: 13 stage type, 14 the host:project namespace,
 * and 15 category.
 */
public JSONObject javaGetDSConnectionList() throws Exception {
    String query = _sandboxMgr.getXmetaQuery("javaGetDSConnectionList");
    
    List<Object[]> queryResult = _sandboxMgr.queryXmetaASCLModel(query);
    
    JSONObject result = new JSONObject();
    JSONArray connectionInfos = new JSONArray();
    result.put("connections", connectionInfos);
    for(Object[] cols : queryResult) {
        JSONObject connectionInfo = new JSONObject();
        JobJSONUtils.populateJson(connectionInfo, "connectionRid", cols[0]);
        JobJSONUtils.populateJson(connectionInfo, "connectionName", cols[1]);
        JobJSONUtils.populateJson(connectionInfo, "connectionString", cols[2]);
        JobJSONUtils.populateJson(connectionInfo, "connectionType", cols[3]);
        JobJSONUtils.populateJson(connectionInfo, "shortDescription", cols[4]);
        JobJSONUtils.populateJson(connectionInfo, "longDescription", cols[5]);
        JobJSONUtils.populateJson(connectionInfo, "creationTimestamp", DSJsonApiConstants._dateFormatter.format((Date)cols[6]));
        JobJSONUtils.populateJson(connectionInfo, "createdByUser", cols[7]);
        JobJSONUtils.populateJson(connectionInfo, "modificationTimestamp", DSJsonApiConstants._dateFormatter.format((Date)cols[8]));
        JobJSONUtils.populateJson(connectionInfo, "modifiedByUser", cols[9]);
        JobJSONUtils.populateJson(connectionInfo, "username", cols[10]);
        JobJSONUtils.populateJson(connectionInfo, "password", cols[11]);
        JobJSONUtils.populateJson(connectionInfo, "connectorType", cols[12]);
        JobJSONUtils.populateJson(connectionInfo, "stageType", cols[13]);
        
        
        // Same split as javaGetConnection: "HOST1:proj" gives hostName "HOST1" and projectName
        // "proj". An empty host or project part drops that key.
        String nameSpace = (String)cols[14];
        
        if( nameSpace != null && nameSpace.contains(":")){
            if( nameSpace.indexOf(":") > 0){
                connectionInfo.put("hostName",nameSpace.substring(0, nameSpace.indexOf(":")));
            }
            
            if( nameSpace.indexOf(":") + 1 < nameSpace.length()){
                connectionInfo.put("projectName",nameSpace.substring(nameSpace.indexOf(":") +1, nameSpace.length()));
            }
        }
        
        JobJSONUtils.populateJson(connectionInfo, "Category", cols[15]); 
        
        connectionInfos.put(connectionInfo);
    }
    return result;
}

   /**
    * Same row mapping as javaGetDSConnectionList, but filtered by passing the namespace as the
    * single parameter of javaGetDSConnectionList_2. restGetConnectionList passes host:project with
    * % for a missing part. javaCloneDSDataConnection passes the source's namespace to collect the
    * names already in use.
    */
   public JSONObject javaGetDSConnectionListByNameSpace(String namespace) throws Exception {
        String query = _sandboxMgr.getXmetaQuery("javaGetDSConnectionList_2");
        QueryHelper qHelper = _servlet._sandboxMgr.getDsRepository().getQueryHelper();
        Long queryID = qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
        Iterator<Object[]> connection = qHelper.executeCompiledQueryWith1Param(queryID, namespace);
        
        JSONObject result = new JSONObject();
        JSONArray connectionInfos = new JSONArray();
        result.put("connections", connectionInfos);
        
        while (connection.hasNext()) {
            Object[] cols = connection.next();
            JSONObject connectionInfo = new JSONObject();
            JobJSONUtils.populateJson(connectionInfo, "connectionRid", cols[0]);
            JobJSONUtils.populateJson(connectionInfo, "connectionName", cols[1]);
            JobJSONUtils.populateJson(connectionInfo, "connectionString", cols[2]);
            JobJSONUtils.populateJson(connectionInfo, "connectionType", cols[3]);
            JobJSONUtils.populateJson(connectionInfo, "shortDescription", cols[4]);
            JobJSONUtils.populateJson(connectionInfo, "longDescription", cols[5]);
            JobJSONUtils.populateJson(connectionInfo, "creationTimestamp", DSJsonApiConstants._dateFormatter.format((Date)cols[6]));
            JobJSONUtils.populateJson(connectionInfo, "createdByUser", cols[7]);
            JobJSONUtils.populateJson(connectionInfo, "modificationTimestamp", DSJsonApiConstants._dateFormatter.format((Date)cols[8]));
            JobJSONUtils.populateJson(connectionInfo, "modifiedByUser", cols[9]);
            JobJSONUtils.populateJson(connectionInfo, "username", cols[10]);
            JobJSONUtils.populateJson(connectionInfo, "password", cols[11]);
            JobJSONUtils.populateJson(connectionInfo, "connectorType", cols[12]);
            JobJSONUtils.populateJson(connectionInfo, "stageType", cols[13]);
            
            
            String nameSpace = (String)cols[14];
            
            if( nameSpace != null && nameSpace.contains(":")){
                if( nameSpace.indexOf(":") > 0){
                    connectionInfo.put("hostName",nameSpace.substring(0, nameSpace.indexOf(":")));
                }
                
                if( nameSpace.indexOf(":") + 1 < nameSpace.length()){
                    connectionInfo.put("projectName",nameSpace.substring(nameSpace.indexOf(":") +1, nameSpace.length()));
                }
            }
            
            JobJSONUtils.populateJson(connectionInfo, "Category", cols[15]); 
            
            connectionInfos.put(connectionInfo);
        }
        // Runs after every row has been read, as in javaGetConnection.
        qHelper.releaseResources();
        return result;
    }

/**
 * Reads javaGetIMAMConnectionList through the ASCL model path and maps only columns 0 to 12. These
 * rows therefore carry no stageType, hostName, projectName or Category keys.
 */
public JSONObject javaGetIMAMConnectionList() throws Exception {
    String query = _sandboxMgr.getXmetaQuery("javaGetIMAMConnectionList");
    
    List<Object[]> queryResult = _sandboxMgr.queryXmetaASCLModel(query);
    
    JSONObject result = new JSONObject();
    JSONArray connectionInfos = new JSONArray();
    result.put("connections", connectionInfos);
    for(Object[] cols : queryResult) {
        JSONObject connectionInfo = new JSONObject();
        JobJSONUtils.populateJson(connectionInfo, "connectionRid", cols[0]);
        JobJSONUtils.populateJson(connectionInfo, "connectionName", cols[1]);
        JobJSONUtils.populateJson(connectionInfo, "connectionString", cols[2]);
        JobJSONUtils.populateJson(connectionInfo, "connectionType", cols[3]);
        JobJSONUtils.populateJson(connectionInfo, "shortDescription", cols[4]);
        JobJSONUtils.populateJson(connectionInfo, "longDescription", cols[5]);
        JobJSONUtils.populateJson(connectionInfo, "creationTimestamp", DSJsonApiConstants._dateFormatter.format((Date)cols[6]));
        JobJSONUtils.populateJson(connectionInfo, "createdByUser", cols[7]);
        JobJSONUtils.populateJson(connectionInfo, "modificationTimestamp", DSJsonApiConstants._dateFormatter.format((Date)cols[8]));
        JobJSONUtils.populateJson(connectionInfo, "modifiedByUser", cols[9]);
        JobJSONUtils.populateJson(connectionInfo, "username", cols[10]);
        JobJSONUtils.populateJson(connectionInfo, "password", cols[11]);
        JobJSONUtils.populateJson(connectionInfo, "connectorType", cols[12]);
        

        connectionInfos.put(connectionInfo);
    }
    return result;
}

/**
 * Validates the request and encrypts the password. It forces isSystem to false and rejects a name
 * already used in the namespace. It then imports the converted object and returns
 * javaGetConnection for the new rid. A failed import returns null, which
 * restCreateDSDataConnection turns into an error.
 */
public JSONObject javaCreateDSDataConnection(JSONObject reqConJson) throws Exception 
{     
    String _method = "javaCreateDSDataConnection";
    
    String conRid = null;
    if (logger_.logTraceIsActive())
    {
        logger_.logTrace(_class, _method, "");
    }   
    JSONObject resConJson = null;
    
    // All three default to empty strings. Without DSNameSpace, the duplicate lookup, the session
    // and the final rid lookup all receive empty values.
    String nameSpace = "";
    String hostName = "";
    String projectName = "";
    
    // Step 1: Check if there is DSDataConnection and name exists in reqConJson
    if (!reqConJson.has("DSDataConnection")){
        logger_.logError(_class, _method,"The required DSDataConnection is missing in the input json");
        throw new DSJsonApiException(_class, _method, "The required DSDataConnection is missing in the input json",null);
    }
    JSONObject conObj = reqConJson.getJSONObject("DSDataConnection");
    
    if(reqConJson.getJSONObject("DSDataConnection").has("DSNameSpace")){
        nameSpace = reqConJson.getJSONObject("DSDataConnection").getString("DSNameSpace");
        // DSNameSpace must contain a colon. "host1:proj" gives hostName "HOST1" and projectName
        // "proj". A value without a colon makes split return one element, so index 1 throws. Only
        // the host is upper-cased, and the duplicate lookup uses nameSpace exactly as sent.
        hostName = nameSpace.split(":")[0].toUpperCase();
        projectName = nameSpace.split(":")[1];
    }
    String conName = "";
    if (conObj.has("name"))
    {   
        // Step 2: Encrypt the password in the input json
        conName = conObj.getString("name");
        if (conObj.has("password"))
        {   
            String password = conObj.getString("password");

            // A password that already begins with the {iisenc} prefix is kept as is, so it is
            // never encrypted a second time.
            if (!password.startsWith("{iisenc}"))
            {
                // Writes the encrypted value back under "password", replacing the plain text
                // before any conversion or import.
                conObj.put("password", DSEncryption.encrypt(password)); 
            }
        }
    }  
    else{
        logger_.logError(_class, _method,"The required name is missing for DSDataConnection.");
        throw new DSJsonApiException(_class, _method, "The required name is missing for DSDataConnection.",null);
    }
    
    // Step 3: Set isSystem=false in DSDataConnection in reqConJson, log a warning if the user set it
    if (conObj.has("isSystem")){
        // Only a warning is logged; the request is not rejected.
        logger_.logWarning(_class, _method,"The connection.isSystem property is set to false since it is set by user.");
    }
    // Whatever the caller sent for isSystem is overwritten with the string "false".
    conObj.put("isSystem", "false");

    // Step 4: Check if there is any existing connection with same name and in the same namespace, return error if yes
    conRid = getConRID(conName, nameSpace);
    
    // getConRID returns the first matching rid or null, so any non-null value means the name is
    // already taken in this namespace.
    if (conRid != null) 
    {
        logger_.logError(_class, _method, "A connection with the name " + conName + " is already existed in the " +nameSpace);
        throw new DSJsonApiException(_class, _method, "A connection with the name " + conName + " is already existed in the " + nameSpace,null);
    }
         
    // Step 5: Set the session to the target host and project
    _sandboxMgr.DSSessionInfo(hostName, projectName);
    
    //Step 6: Convert the json to resource and create the DSDataConnection
    ArrayList<EObject> eObjects = new ArrayList<EObject>();
    // A new converter is built for every call and holds no state between requests.
    DSDataConnectionConverter dsConDefConverter = new DSDataConnectionConverter();
    EObject conEObject = null;
    // Converts the object under the first key the iterator yields. When DSDataConnection is the
    // only top-level key, that object is conObj with its encrypted password and forced isSystem.
    Iterator<String> keyItr = reqConJson.keys();
    if (keyItr.hasNext()) 
    {
        JSONObject eJson = reqConJson.getJSONObject(keyItr.next());
        conEObject = dsConDefConverter.toEObject(eJson);
    }
    eObjects.add(conEObject);
  
    // The single object is serialized to XMI bytes and imported into the session set just above.
    // The boolean result reports whether the import succeeded.
    byte[] jobXMI = XMetaUtils.convertEObjectsToXmi(eObjects);
    boolean flag = _sandboxMgr.importJobFromBytes(jobXMI);
    
    // The import status is only logged here. A false flag leaves resConJson null for the caller to
    // handle.
    logger_.logInfo(_class, _method,  ">>>>>DSDataConnection created" + (flag ? "Successfully." : "failed."));
    
    //step 7: Get the connection info and return it
    if (flag) {
        // The import does not return the rid, so it is looked up again by name and namespace.
        // javaGetConnection then returns the same shape as restGetConnection.
        conRid = getConRID(conName, nameSpace);
        resConJson = javaGetConnection(conRid);
    }
    
    return resConJson;
}


/**
 * Takes the lock on the rid, loads the root object and requires it to be a DSDataConnection. It
 * then deletes the parameter set that javaDeleteParameterSet links to the rid, deletes the
 * connection, and returns {"connections":{}}. Every failure reaches the caller as an exception.
 */
public JSONObject javaDeleteDSDataConnection(String conRid ) throws Exception 
{
    String _method = "javaCreateDSDataConnection: ";
    
    JSONObject result = new JSONObject();
    EObject conEObject = null;
    
    //step 1: check the lock  
    _lockHelper.javaCheckAndAcquireLock(conRid);
    
    // Step 2: Load the connection object and verify it is a DSDataConnection.
    ISandboxClient sandboxClient= _sandboxMgr.getSandboxClient();
    // Loads by rid against the DataStageX ecore URI with ROOT_ONLY. Only the first returned object
    // is checked below.
    List<EObject> eObj = sandboxClient.loadEObjectsByRid(Collections.singletonList(conRid), "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
    
    if(eObj == null || eObj.isEmpty())
    {
        logger_.logError(_class, _method, "Can not find the DSDataConnection with rid = " + conRid);
        throw new DSJsonApiException(_class, _method, "Can not find the DSDataConnection with rid = " + conRid,null);
    }
     conEObject = eObj.get(0);
     
     // A rid that exists but names another kind of object fails with the same not-found message.
     if(!(conEObject instanceof DSDataConnection)){
         logger_.logError(_class, _method, "Can not find the DSDataConnection with rid = " + conRid);
         throw new DSJsonApiException(_class, _method, "Can not find the DSDataConnection with rid = " + conRid,null);
     }
  
    // step 3: check if there is any relationship between DSDataConnection and DSParamterSet
    String query = _sandboxMgr.getXmetaQuery("javaDeleteParameterSet"); 
    QueryHelper qHelper = _sandboxMgr.getDsRepository().getQueryHelper(); 
    Long queryID = qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
    Iterator<Object[]> dsItemQueryResult = qHelper.executeCompiledQueryWith1Param(queryID, conRid);
    
    // Only the first row is read, so at most one related parameter set is deleted per call, and
    // that happens before the connection itself.
    if ( dsItemQueryResult.hasNext() )
    {
        // Delete the DSParamterSet which has relationship with input connection.
        Object[] dsItemCols = dsItemQueryResult.next();
        String dsItemRid = (String)dsItemCols[0];        
        // Column 0 of the row is taken as the parameter set's rid and deleted within the
        // DataStageX package namespace.
        sandboxClient.deleteByRid(Collections.singleton(dsItemRid), DataStageXPackage.eINSTANCE.getNsURI(), null);
    }
    
    //step 4: delete the DSDataConnection
    sandboxClient.deleteByRid(Collections.singleton(conRid), DataStageXPackage.eINSTANCE.getNsURI(), null);
    
    // Success returns an empty object under "connections", with no data about the deleted item.
    result.put("connections", new JSONObject());
    return result;
}

/**
 * Requires name, DSNameSpace and _xmeta_repos_object_id, then locks the rid and loads the stored
 * connection. It fills in missing parameter values from the stored copy, detaches stages when the
 * name changes, reimports the JSON, and returns javaGetConnection for the rid found by the
 * requested name.
 */
public JSONObject javaUpdateDSDataConnection(JSONObject reqConJson) throws Exception 
{
    String _method = "javaUpdateDSDataConnection: ";
    
    String conRid = null;
    String rid = null;
    EObject conEObject = null;
    String origConName = null;
    
    if (logger_.logTraceIsActive())
    {
        logger_.logTrace(_class, _method, "");
    }   
    JSONObject resConJson = null;
    
    String nameSpace = "";
    String hostName = "";
    String projectName = "";
    
    // Step 1: Check if there is DSDataConnection and name exists in reqConJson
    if (!reqConJson.has("DSDataConnection")){
        logger_.logError(_class, _method,"The required DSDataConnection is missing for reqConJson.");
        throw new DSJsonApiException(_class, _method, "The required name is missing for DSDataConnection.",null);
    }
    JSONObject conObj = reqConJson.getJSONObject("DSDataConnection");
    
    String conName = "";
    if (conObj.has("name")){
        conName = conObj.getString("name");
        
    // Same host:project format as create. "host1:proj" yields session host "HOST1" and project
    // "proj", and a value without a colon throws at index 1.
    if(reqConJson.getJSONObject("DSDataConnection").has("DSNameSpace")){
        nameSpace = reqConJson.getJSONObject("DSDataConnection").getString("DSNameSpace");
        hostName = nameSpace.split(":")[0].toUpperCase();
        projectName = nameSpace.split(":")[1];
        
    }
    else{
        logger_.logError(_class, _method,"The required DSNameSpace is missing for DSDataConnection.");
        throw new DSJsonApiException(_class, _method, "The required DSNameSpace is missing for DSDataConnection.",null);
    }
        
    // The rid here is the repository id of the connection being updated and is the key for both
    // the lock and the load.
    if(reqConJson.getJSONObject("DSDataConnection").has("_xmeta_repos_object_id")){
         rid = reqConJson.getJSONObject("DSDataConnection").getString("_xmeta_repos_object_id");
    }
    else{
        logger_.logError(_class, _method,"The required _xmeta_repos_object_id is missing for DSDataConnection.");
        throw new DSJsonApiException(_class, _method, "The required _xmeta_repos_object_id is missing for DSDataConnection.",null);
    }
        
         // The lock is taken only after every required field has been found, so the earlier checks
         // need no release. The try block starts right after it, so every later path releases the
         // lock.
         _lockHelper.javaCheckAndAcquireLock(rid);
         try {
    
         // Step 2: Load the existing connection object.
         ISandboxClient sandboxClient= _sandboxMgr.getSandboxClient();
         List<EObject> eObj = sandboxClient.loadEObjectsByRid(Collections.singletonList(rid), "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);

         
         
         // All loaded objects are scanned and the first DSDataConnection wins. When found is true,
         // conEObject is left pointing at that connection.
         boolean found = false;
         if(eObj != null && !eObj.isEmpty()) {
             Iterator<EObject> itr = eObj.iterator();
             while( itr.hasNext()) {
                 conEObject = itr.next();
                 if( conEObject instanceof DSDataConnection) {
                     found = true; 
                     break;
                 }
             }
         }
         
         if(!found){
             logger_.logError(_class, _method, "Can not find the DSDataConnection with _xmeta_repos_object_id = " + rid);
             throw new DSJsonApiException(_class, _method, "Can not find the DSDataConnection with _xmeta_repos_object_id = " + rid,null);
         }
         
         if(conEObject != null) {
             // The stored name before any change is kept for comparison with the requested name
             // further down.
             origConName = ((DSDataConnection) conEObject).getName();
         }
         
        // Step 3: Encrypt the password in the input json
          if (conObj.has("password"))
          {   
              String password = conObj.getString("password");

              if (!password.startsWith("{iisenc}"))
              {
                  conObj.put("password", DSEncryption.encrypt(password)); 
              }
          }
          
          // Step 4: Set isSystem=false in DSDataConnection in reqConJson, log a warning if the user set it
          if (conObj.has("isSystem")){
              logger_.logWarning(_class, _method,"The connection.isSystem property is set to false since it is set by user.");
          }
          conObj.put("isSystem", "false");
          
          /* Step 6: Handle the case where the user can update the DSDataConnection with the json that has only the 
           * _xmeta_repos_object_id, DSNameSpace, name and the new parameter val. The existing parametersVal should be retained */
          JSONArray parameterVals = conObj.has("DSParameterVal") ? conObj.getJSONArray("DSParameterVal") : null;
          
          JSONArray newParameterSet = new JSONArray();
          // In this case we use original paramterVal values
          if( parameterVals == null && conEObject != null) {
              DSParameterValConverter dsParameterValConverter = new DSParameterValConverter();
              // Raw EList, so each element is cast to EObject before conversion.
              EList has_ParameterVal = ((DSDataConnection) conEObject).getHas_ParameterVal();
                for (int i = 0; i < has_ParameterVal.size(); i++) {                  
                  newParameterSet.put(dsParameterValConverter.toJson((EObject) has_ParameterVal.get(i)));
                }  
              
              conObj.put("DSParameterVal",newParameterSet);
          }
          // If the connection name changed, detach the stages using it, then save and flush the cache.
         
          if(!conName.equals(origConName)) {
              EReference dsStageUsesDSDataConnection = DataStageXPackage.eINSTANCE.getDSStage_Uses_DSDataConnection();
              
              EList<DSStage> dsstageList = ((DSDataConnection) conEObject).getUsedBy_DSStage();
              // The stages are copied into li first, which keeps the walk stable if clearing the
              // reference also removes the stage from the live list.
              ArrayList<DSStage> li = new ArrayList<DSStage>();
              if(dsstageList != null) {
                  for(int i = 0; i < dsstageList.size(); i++) {
                      li.add(dsstageList.get(i));
                  }
                  Iterator<DSStage> itr = li.iterator();
                  while( itr.hasNext()) {
                      DSStage dg = itr.next();
                      dg.eSet(dsStageUsesDSDataConnection, null);
                  }
              }else {
                  logger_.logInfo(_class, _method, "DSDataConnection does not used by DSStage.");
              }
              
              // li is empty when the stage list is null, and save and flushCache still run.
              sandboxClient.markForSave(li, MarkForSaveOptions.DEFAULT);
              
              sandboxClient.save(SaveOptions.DEFAULT);
              sandboxClient.flushCache();
          }
          // Step 5: Set the session to the target host and project
          _sandboxMgr.DSSessionInfo(hostName, projectName);
      
          // Step 7: Convert the json to resource and create the DSDataConnection
          ArrayList<EObject> eObjects = new ArrayList<EObject>();
          DSDataConnectionConverter dsConDefConverter = new DSDataConnectionConverter();
          // conEObject is reset, so the object imported below comes only from the request JSON and
          // not from the stored copy.
          conEObject = null;
          Iterator<String> keyItr = reqConJson.keys();
          if (keyItr.hasNext()) 
          {
              JSONObject eJson = reqConJson.getJSONObject(keyItr.next());
              
              conEObject = dsConDefConverter.toEObject(eJson);
          }
          eObjects.add(conEObject);
          byte[] jobXMI = XMetaUtils.convertEObjectsToXmi(eObjects);
          // Imports into the session set just above, with the same one-argument call that create
          // uses.
          boolean flag =_sandboxMgr.importJobFromBytes(jobXMI);
          logger_.logInfo(_class, _method,  ">>>>>DSDataConnection created" + (flag ? "Successfully." : "failed."));

          if (flag) 
          {
              // Looked up by the requested name, so after a rename it finds the connection under
              // its new name in the same namespace.
              conRid = getConRID(conName, nameSpace);
              resConJson = javaGetConnection(conRid);
          }
          
          return resConJson;
          } finally {
              // Runs on both the return and the exception paths once the lock has been acquired.
              _lockHelper.javaReleaseLock(rid, "true", "true");
          }
        }
        else{
            logger_.logError(_class, _method,"The required name is missing for DSDataConnection.");
            throw new DSJsonApiException(_class, _method, "The required name is missing for DSDataConnection.",null);
        }
    }
    
    /**
     * Reads the source connection as JSON and renames it to copyName. It strips repository ids
     * from the connection and its parameter values, optionally sets the category, imports the
     * result, and returns {"cloneRid": rid}. It fails when DSNameSpace is absent, when copyName
     * already exists in the source's namespace, or when the import reports failure.
     */
    public JSONObject javaCloneDSDataConnection( String conRid,
                                                 String copyName, String folderPath) throws Exception 
    {
        String _method = "javaCloneDSDataConnection: ";
        JSONObject conAttr = null;
        JSONObject reqConJson = null;
        
        if (logger_.logTraceIsActive())
        {
            logger_.logTrace(_class, _method, "");
        }   

        // step 1: Get the connection defination for the connection rid
        reqConJson = javaGetConnectionInfo(conRid);

        // Step 2: Replace the connection name with copyName.
        conAttr = reqConJson.getJSONObject("DSDataConnection");
        // The clone always goes to the source's own namespace. There is no parameter to place it
        // in another project.
        if(conAttr.has("DSNameSpace")){
            String nameSpace = conAttr.getString("DSNameSpace");
            String hostName = nameSpace.split(":")[0].toUpperCase();
            // Same host:project split as create and update: the host is upper-cased for the
            // session, and a colon-free namespace throws at index 1.
            String projectName = nameSpace.split(":")[1];
            
            // Collects connectionName from every row in the namespace. ArrayList.contains compares
            // with equals, so the check is exact and case-sensitive.
            JSONObject conListJson = javaGetDSConnectionListByNameSpace(nameSpace);
            ArrayList<String> nameList = JobJSONUtils.getValueList("connectionName", 
                                                                    conListJson.getJSONArray("connections"));
            
            if(nameList.contains(copyName)) {
                throw new DSJsonApiException(_class, _method, " The new clone connection name '" + copyName + "' is already existed.",null);
            }
            conAttr.put("name", copyName);
            // the clone is a new object: without the source's repository ids the import does not save over the source
            conAttr.remove("_xmeta_repos_object_id");
            // optJSONArray gives null when DSParameterVal is absent, and the null test in the loop
            // condition then skips the loop.
            JSONArray parameterVals = conAttr.optJSONArray("DSParameterVal");
            for (int i = 0; parameterVals != null && i < parameterVals.length(); i++) {
                parameterVals.getJSONObject(i).remove("_xmeta_repos_object_id");
            }
            
            // A null or empty folderPath keeps the source's Category, so the clone lands in the
            // same folder.
            if(folderPath != null && !folderPath.isEmpty()){
                conAttr.put("Category", folderPath);
            }
      
            // The session must be set before the import so the new object goes to the source's
            // host and project.
            _sandboxMgr.DSSessionInfo(hostName, projectName);
            
            //Step 4: Convert the json to resource and create the DSDataConnection
            ArrayList<EObject> eObjects = new ArrayList<EObject>();
            DSDataConnectionConverter dsConDefConverter = new DSDataConnectionConverter();
            EObject conEObject = null;
            // The JSON from javaGetConnectionInfo has DSDataConnection as its only top-level key,
            // so the first key is always that object.
            Iterator<String> keyItr = reqConJson.keys();
            if (keyItr.hasNext()) 
            {
                JSONObject eJson = reqConJson.getJSONObject(keyItr.next());
                conEObject = dsConDefConverter.toEObject(eJson);
            }
            eObjects.add(conEObject);
          
            byte[] jobXMI = XMetaUtils.convertEObjectsToXmi(eObjects);
            // Uses the two-argument import, unlike create and update.
            boolean flag = _sandboxMgr.importJobFromBytes(jobXMI,true);
            
            
            logger_.logInfo(_class, _method,  ">>>>>DSDataConnection created" + (flag ? "Successfully." : "failed."));
            
            //step 5: Get the connection info and return the connection Rid.
            if (flag) {
                // Looked up by copyName in the source namespace, which the earlier check showed
                // was free before the import.
                conRid = getConRID(copyName, nameSpace);
                return new JSONObject().put("cloneRid", conRid);
            }else {
                throw new DSJsonApiException(_class, _method, " The clone connection failed.",null);
            }
        } else {
            logger_.logError(_class, _method,"The required DSNameSpace is missing for DSDataConnection.");
            throw new DSJsonApiException(_class, _method, "The required DSNameSpace is missing for DSDataConnection.",null);
            
        }
    }
   
    /**
     * Loads the connection by rid and rebuilds it as {"DSDataConnection":{...}}. The object holds
     * name, rid, short description, isSystem, connection string, credentials, category, namespace,
     * stage type and every stored parameter value, which clone edits and reimports. Any load or
     * cast failure becomes a single DSJsonApiException with the not-found message.
     */
    private JSONObject javaGetConnectionInfo(String conRid) throws Exception {
        String _method = "javaGetConnectionInfo"; 
        
        DSDataConnection conEObject = null;
        try
        {
            List<EObject> eObj = _sandboxMgr.getSandboxClient().loadEObjectsByRid(Collections.singletonList(conRid),
                                                            "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
            
            // A null first element is treated like an empty list. A first element of another type
            // fails the cast below, which the catch also reports as not found.
            if ((eObj == null || eObj.isEmpty() || eObj.get(0) == null))
            {
                throw new DSJsonApiException(_class, _method, "Cannot find the DSDataConnection with the _xmeta_repos_object_id '"+conRid+"'.", null);
            }      
            conEObject = (DSDataConnection) eObj.get(0);
        } catch (Exception e)
        {
            // Every exception, including the one thrown just above, is replaced by the same
            // message with no cause attached.
            throw new DSJsonApiException(_class, _method, "Cannot find the DSDataConnection with the _xmeta_repos_object_id '"+conRid+"'.", null);
        }  
        JSONObject result = new JSONObject();
        JSONObject connectionInfo = new JSONObject();
        result.put("DSDataConnection",  connectionInfo);
        
        JobJSONUtils.populateJson(connectionInfo, "name", conEObject.getName());
        JobJSONUtils.populateJson(connectionInfo, "_xmeta_repos_object_id", conEObject.get_xmeta_repos_object_id()); 
        JobJSONUtils.populateJson(connectionInfo, "shortDescription", conEObject.getShortDescription());
        // Stored as a string, the same form that create and update write for isSystem.
        JobJSONUtils.populateJson(connectionInfo, "isSystem", conEObject.getIsSystem().toString());
        JobJSONUtils.populateJson(connectionInfo, "connectionString", conEObject.getConnectionString());
        JobJSONUtils.populateJson(connectionInfo, "username", conEObject.getUsername());
        JobJSONUtils.populateJson(connectionInfo, "password", conEObject.getPassword());
        JobJSONUtils.populateJson(connectionInfo, "Category", conEObject.getCategory());
        JobJSONUtils.populateJson(connectionInfo, "DSNameSpace", conEObject.getDSNameSpace());
        JobJSONUtils.populateJson(connectionInfo, "StageType", conEObject.getStageType());
        
     // Copy the existing parameter values of the connection
     JSONArray newParameterSet = new JSONArray();
     // The array is attached first and filled afterwards, with one converted entry per stored
     // parameter value, in list order.
     connectionInfo.put("DSParameterVal",newParameterSet);
    
     DSParameterValConverter dsParameterValConverter = new DSParameterValConverter();
     EList has_ParameterVal = conEObject.getHas_ParameterVal();
       for (int i = 0; i < has_ParameterVal.size(); i++) {                  
         newParameterSet.put(dsParameterValConverter.toJson((EObject) has_ParameterVal.get(i)));
       }     
        return result;
    }
    
    
    /**
     * Runs javaGetRidOfConnection with name and namespace as its two parameters. It returns the
     * rid in column 0 of the first row, or null when nothing matches, and ignores any further
     * rows.
     */
    public String getConRID( String conName, String projectNameSpace) throws Exception
    {
        String  rid = null;
        
        String query = _sandboxMgr.getXmetaQuery("javaGetRidOfConnection");

        QueryHelper qHelper = _servlet._sandboxMgr.getQueryHelper();
        Long queryID = qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
        
        // Parameter order is fixed: name first, then namespace.
        Iterator<Object[]> queryResult = qHelper.executeCompiledQueryWithParams(queryID, new String[] {conName, projectNameSpace});

        if ((queryResult != null && queryResult.hasNext()))
        {
            rid = (String) queryResult.next()[0];
        }
        // Called on both the match and the no-match paths, but skipped if the query itself throws.
        qHelper.releaseResources();
        
        return rid;
    }
    
    /**
     * Throws when DSDataConnection is missing or when two DSParameterVal entries share a
     * parameterName. Entries without parameterName are not checked. For example, names url, user,
     * url fail on the third entry. Otherwise it returns true, and both callers ignore that value.
     */
    private boolean isValidDSDataConnectionJSON(JSONObject conJson) throws Exception 
    {
        String _method = "isValidDSDataConnectionJSON";
        JSONObject con = null;
        // Used as a set of names seen so far; the stored count is never read.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        String name = null;

        if (!conJson.has("DSDataConnection")) 
        {
            throw new DSJsonApiException(_class, _method, "DSDataConnection is empty",null);
        } else {
            con = conJson.getJSONObject("DSDataConnection");
            
            JSONArray parameterVals = con.has("DSParameterVal")? con.getJSONArray("DSParameterVal") : null;
            if (parameterVals != null) 
            {
                for (int i = 0; i < parameterVals.length(); i++) 
                {
                    JSONObject param = parameterVals.getJSONObject(i);
                    if (param.has("parameterName")) 
                    {
                        name = param.getString("parameterName");
                        if (map.containsKey(name)) 
                        {
                            throw new DSJsonApiException(_class, _method, "Duplicate parameterName '" + name
                                    + "' in " + "DSParameterVal",null);
                        } else {
                            map.put(name, 1);
                        }
                    }
                }
            }
        } 
        return true;
    }
    
    /**
     * connectionType selects the query: "all", "DSDataConnection" or "DataConnection". hostName
     * and projectName only narrow the DSDataConnection case.
     */
    public void restGetConnectionList(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception 
    {
        String restApiName = "restGetConnectionList";

        JSONObject result = null;
        String host = DSJsonApiServlet.getOptionalParameter(request, "hostName");
        String project = DSJsonApiServlet.getOptionalParameter(request, "projectName");
        String type = DSJsonApiServlet.getRequiredParameter(request, "connectionType");
        
        if( type.equals("all")) {
            result = javaGetAllConnectionList();
        } else if( type.equals("DSDataConnection")){
            // When either part is given, a missing part becomes %. Host h1 alone queries "h1:%",
            // and project p alone queries "%:p". With neither part given, the unfiltered DS list
            // is used.
            if( (host != null && !host.isEmpty()) || ((project != null && !project.isEmpty()))) {
                 if (host == null || host.isEmpty()){
                     host = "%"; 
                 }
                 if(project == null || project.isEmpty()) {
                     project = "%";
                 }
                 result = javaGetDSConnectionListByNameSpace(host + ":" + project);
            }else {
                result = javaGetDSConnectionList();
            }
        } else if ( type.equals("DataConnection")){
            result = javaGetIMAMConnectionList();
        }
        // Any other connectionType value leaves result null, and that null is still passed to
        // writeSuccessResponse.
        _servlet.writeSuccessResponse(request, response, "restGetConnectionList", result, compressEnum);
    }
    
    /**
     * rid is required. An unknown rid still returns a success response with an empty "connections"
     * array.
     */
    public void restGetConnection(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
        String restApiName = "restGetConnection";
        JSONObject result = null;
        String rid = DSJsonApiServlet.getRequiredParameter(request, "rid");
        result = javaGetConnection(rid);
        
        _servlet.writeSuccessResponse(request, response, "restGetConnection", result, compressEnum);        
    }
    
/**
 * Decompresses the body, takes the required conJson object, checks its parameter names, and
 * creates the connection. A null result from the import becomes an error instead of a success
 * response.
 */
public void restCreateDSDataConnection(HttpServletRequest request, HttpServletResponse response,CompressEnum compressEnum) throws Exception 
{
    String restApiName = "restCreateDSDataConnection: ";

    if (logger_.logTraceIsActive())
    {
        logger_.logTrace(_class, restApiName, "");
    }   
    JSONObject reqConJson = null;
    // The request body is decompressed according to compressEnum before conJson is read from it.
    JSONObject postJson = Compress.uncompressRequest(request, compressEnum, logger_);
     reqConJson = _servlet.getRequiredJsonObjectKey(request, postJson, "conJson");

    // The request body may hold a plain text password, so it is not logged
    logger_.logInfo(_class, restApiName, ">>>>>>con JSON from UI received.");
   
    // Runs before any repository work, so duplicate parameter names fail before the session or
    // import is touched.
    isValidDSDataConnectionJSON(reqConJson);
    JSONObject result = javaCreateDSDataConnection(reqConJson);
    
    logger_.logInfo(_class, restApiName, " returned " + result);
    if (result == null) 
    {
        throw new DSJsonApiException(_class, restApiName, "Error on creating DSDataConnection.",null);
    } else {
       _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    } 
}

/**
 * Deletes the connection named by the required rid parameter. Any exception from the delete,
 * including lock and not-found errors, is replaced with one generic message and no cause.
 */
public void restDeleteDSDataConnection(HttpServletRequest request, HttpServletResponse response,  CompressEnum compressEnum) throws Exception 
{
    String restApiName = "restDeleteDSDataConnection: ";

    if (logger_.logTraceIsActive())
    {
        logger_.logTrace(_class, restApiName, "");
    }   
    
    JSONObject result = new JSONObject();
    String conRid = DSJsonApiServlet.getRequiredParameter(request, "rid");
    
    try {
         result = javaDeleteDSDataConnection(conRid);
    } catch (Exception ex) {
        throw new DSJsonApiException(_class, restApiName, "Problem on delete the connection with rid="+ conRid,null);
    }
       
    _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
}

/**
 * Same flow as create: decompress, read conJson, check parameter names, then update. A null result
 * becomes an error.
 */
public void restUpdateDSDataConnection(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception 
{
    String restApiName = "restUpdateDSDataConnection: ";

    if (logger_.logTraceIsActive())
    {
        logger_.logTrace(_class, restApiName, "");
    }   
    JSONObject reqConJson = null;
    JSONObject postJson = Compress.uncompressRequest(request, compressEnum, logger_);
     reqConJson = _servlet.getRequiredJsonObjectKey(request, postJson, "conJson");

    // The request body may hold a plain text password, so it is not logged
    logger_.logInfo(_class, restApiName, ">>>>>>con JSON from UI received.");
    
    // Duplicate parameter names are rejected here, before javaUpdateDSDataConnection takes the
    // lock.
    isValidDSDataConnectionJSON(reqConJson);
    JSONObject result = javaUpdateDSDataConnection(reqConJson);
    
    logger_.logInfo(_class, restApiName, " returned " + result);
    if (result == null) 
    {
        throw new DSJsonApiException(_class, restApiName, "Error on updating DSDataConnection.",null);
    } else {
       _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    } 
}

/**
 * Clones the connection given by rid under cloneName, optionally into folderPath, and returns the
 * new rid as cloneRid.
 */
public void restCloneDSDataConnection(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception 
{
    String restApiName = "restCloneDSDataConnection";
    String _method = "restCloneDSDataConnection";
    
    if (logger_.logTraceIsActive())  {
        logger_.logTrace(_class, _method, "");
    }   
    String conRid = DSJsonApiServlet.getRequiredParameter(request, "rid");
    String cloneName = DSJsonApiServlet.getRequiredParameter(request, "cloneName");
    String folderPath = DSJsonApiServlet.getOptionalParameter(request, "folderPath");

    // The Java literal is two backslash characters. A folderPath equal to exactly that is refused
    // before the clone runs, and any other non-empty value becomes the clone's Category.
    if( folderPath != null && folderPath.equals("\\\\")){
        throw new DSJsonApiException(_class, _method, "can not set folderPath to the root location.", null);
    }
    
    JSONObject result = javaCloneDSDataConnection(conRid, cloneName,folderPath );  
    logger_.logInfo(_class, _method, " returned " + result);
    
    _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
     
}

}
