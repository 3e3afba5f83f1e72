/*
 * Exposes connection and metadata discovery as JSON for a servlet. REST handlers read request
 * parameters, call the matching java* method, and hand the resulting JSONObject to the servlet's
 * success writer. Methods that take a repository id first load the object through the sandbox
 * manager and cast it to DataConnection, then delegate to an overload that works on the connection
 * itself. Each lookup goes through a CAS client chosen by host name; clients are cached per host
 * in a map shared by all calls on this instance, so the first request for a host creates the
 * client and later ones reuse it. Except for data retrieval, whose result comes straight from the
 * client, each java* method wraps its data under one fixed key and still returns that key, holding
 * an empty array or object, when the client returns null.
 */
package com.ibm.iis.web;

import ASCLModel.ASCLModelPackage;
import ASCLModel.CandidateKey;
import ASCLModel.DataCollection;
import ASCLModel.DataConnection;
import ASCLModel.DataField;
import ASCLModel.DataSchema;
import ASCLModel.Database;
import ASCLModel.Key;
import ASCLModel.KeyComponent;

import DataStageX.DSDataConnection;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.RtmonLog;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.cas.CasConnector;
import com.ibm.iis.cas.DefaultCasClient;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/**
 * All state is per instance: the client cache, logger and JSON helper belong to one object, so two
 * instances keep separate client caches.
 */
public class DSJsonApiAssets {
    
    /**
     * Class name passed to the logger and to DSJsonApiException as the source of each message.
     */
    private static final String _class = "DSJsonApiAssets";
    
    /**
     * Servlet used only to write successful REST responses; the rest* methods declare throws
     * Exception, so failures propagate to whoever calls them.
     */
    private final DSJsonApiServlet _servlet;
    /**
     * Resolves repository ids to model objects in the ASCL model namespace for every rid-based
     * overload.
     */
    private final XmetaSandboxManager _sandboxMgr;
    
    /**
     * Cache of CAS clients keyed by the exact host string given. Keys are not normalised here, so
     * a host taken as typed from a REST parameter and the same host uppercased by getHostName map
     * to separate clients.
     */
    private HashMap<String, DefaultCasClient> _casClientMap = new HashMap<String, DefaultCasClient>();
    /**
     * Logger used when the client cache is consulted and when the POST body of restGetData is
     * uncompressed.
     */
    private IRtmonLog logger_ = new RtmonLog();
  
    /**
     * Helper that writes a single field into a JSON object; list entries below are built through
     * it, while fixed flags such as IsKey and IsUString are put directly.
     */
    private JobJSONUtils _utils = new JobJSONUtils();
    
    /**
     * Constructor
     * 
     * @param servlet        the servlet that is handling the API
     * @param sandboxMgr     the model manager to use
     */
    public DSJsonApiAssets(DSJsonApiServlet servlet, XmetaSandboxManager sandboxMgr) { 
        // Both collaborators are fixed for the life of the instance; the client cache starts
        // empty.
        _servlet = servlet;
        _sandboxMgr = sandboxMgr;
    }
    
    /**
     * getCasClient()
     * 
     * Get the CAS client from the casClientMap or create a new one and add it
     * 
     * @param hostName 
     * @throws Exception
     */
    private DefaultCasClient getCasClient(String hostName) throws Exception {
        final String _method = "getCasClient";
        DefaultCasClient dcc = null;
        
        // A miss returns null from the map, which is the signal to build a new client; a host
        // stored earlier gets back the same client object.
        dcc = _casClientMap.get(hostName);
        
        if ( dcc == null ) {
            // Created lazily and stored before returning, so only the first call for a given host
            // string constructs a client; nothing is ever removed from the map.
            dcc = new DefaultCasClient(hostName);
            _casClientMap.put(hostName, dcc);
            logger_.logInfo(_class, _method, "creating a new DeaultClient on host " + hostName + " into DefaultClient map.");
            return dcc;
        }
        logger_.logInfo(_class, _method, "getting a existing DefaultClient on host " + hostName + " from DefaultClient map.");
        return dcc;
    }
    
    /**
     * getHostName()
     * 
     * get host name from the namespace
     * 
     * @param dc
     */
    private String getHostName(DataConnection dc) {
        // Only DataStage connections carry a namespace; any other connection type yields null,
        // which callers pass on unchanged as the host key.
        if ( dc instanceof DSDataConnection ) {
            String namespace = ((DSDataConnection)dc).getDSNameSpace();
            // Takes the part before the first colon and uppercases it, e.g. a namespace of
            // myhost:proj gives MYHOST; a namespace with no colon is uppercased whole.
            return namespace.split(":")[0].toUpperCase();
        }
        return null;
    }
    
    /**
     * javaGetConnectors()
     */
    public JSONObject javaGetConnectors(String hostName) throws Exception {
        
        // The array is attached to the result before it is filled, so an early return still yields
        // an empty Connectors array.
        List<CasConnector> casConnectorList = getCasClient(hostName).getConnectors();
        JSONObject result = new JSONObject();
        JSONArray connectionInfos = new JSONArray();
        result.put("Connectors", connectionInfos);

        // A null list from the client is treated as no connectors rather than an error.
        if (casConnectorList == null)
            return result;
        
        // Each connector becomes one object with name, type, id, variant and version, in the order
        // the client returned them.
        for (CasConnector connector : casConnectorList) {
            JSONObject connectionInfo = new JSONObject();
            _utils.populateJson(connectionInfo, "ConnectorName", connector.getName());
            _utils.populateJson(connectionInfo, "ConnectorType", connector.getConnectionType());
            _utils.populateJson(connectionInfo, "Id", connector.getId());
            _utils.populateJson(connectionInfo, "Variant", connector.getVariant());
            _utils.populateJson(connectionInfo, "Version", connector.getVersion());
            
            connectionInfos.put(connectionInfo);
        }
        
        return result;
    }
    
    /**
     * javaListDatabases()
     */
    public JSONObject javaListDatabases(String hostName) throws Exception {
        
        // Each database entry carries its name, DBMS, native id and repository object id.
        List<Database> databaseList = getCasClient(hostName).listDatabases();
        JSONObject result = new JSONObject();
        JSONArray connectionInfos = new JSONArray();
        // The array is stored under the key connectors, the same key javaGetDataConnections uses.
        result.put("connectors", connectionInfos);
        
        if (databaseList == null)
            return result;

        for (Database database : databaseList) {
            JSONObject connectionInfo = new JSONObject();
            _utils.populateJson(connectionInfo, "DatabaseName", database.getName());
            _utils.populateJson(connectionInfo, "DBMS", database.getDBMS());
            _utils.populateJson(connectionInfo, "nativeId", database.getNativeID());
            _utils.populateJson(connectionInfo, "rid", database.get_xmeta_repos_object_id());
            connectionInfos.put(connectionInfo);
        }
        
        return result;
    }
    
    /**
     * javaGetDataSchema()
     */
    public JSONObject javaGetDataSchema(String hostName, Database database) throws Exception {
        
        // Schemas of the given database, looked up through the host's client; each entry gets
        // name, native id and repository id.
        List<DataSchema> dataSchemaList = getCasClient(hostName).listDataSchemas(database);
        JSONObject result = new JSONObject();
        JSONArray connectionInfos = new JSONArray();
        result.put("DataSchemas", connectionInfos);
        
        // Null from the client yields an empty DataSchemas array.
        if (dataSchemaList == null)
            return result;

        for (DataSchema schema : dataSchemaList) {
            JSONObject connectionInfo = new JSONObject();
            _utils.populateJson(connectionInfo, "DatabaseSchema", schema.getName());
            _utils.populateJson(connectionInfo, "schemaId", schema.getNativeID());
            _utils.populateJson(connectionInfo, "rid", schema.get_xmeta_repos_object_id());
            connectionInfos.put(connectionInfo);
        }
        
        return result;
    }  
    
    /** 
     * javaGetDatabase()
     */
    public JSONObject javaGetDatabase(String rid) throws Exception {
        
        // The sandbox load uses the ASCL model namespace without proxies; the result is cast to
        // DataConnection, so an object of another type fails with ClassCastException before any
        // client call.
        EObject eobject = _sandboxMgr.loadEObjectsByRid(rid, ASCLModelPackage.eINSTANCE.getNsURI(), LoadObjectsByRidOptions.NO_PROXIES);
        return javaGetDatabase((DataConnection) eobject);
    }
    
    /**
     * javaGetDatabase()
     */
    public JSONObject javaGetDatabase(DataConnection dc) throws Exception {
        
        // The host comes from the connection's namespace, so the client cache is keyed by the
        // uppercased namespace host, not by a request parameter.
        Database database = getCasClient( getHostName(dc)  ).describeDatabase(dc);
        JSONObject result = new JSONObject();
        JSONObject connectionInfo = new JSONObject();
        
        result.put("database", connectionInfo);
        
        // With no description from the client, the result still holds an empty database object.
        if (database == null)
            return result;
        
        _utils.populateJson(connectionInfo, "database", database.getName());
        _utils.populateJson(connectionInfo, "DBMS", database.getDBMS());
        // connectionHostName is added only when the database has a hosting system; its name is
        // uppercased, the same form getHostName produces.
        if ( database.getHostedBy_HostSystem() != null )
        connectionInfo.put("connectionHostName", database.getHostedBy_HostSystem().getName().toUpperCase());
        
        return result;
    }
    
    /**
     * javaGetSchemas()
     */
    public JSONObject javaGetSchemas(String rid, boolean fIncludeSystemObjects) throws Exception {
        
        // Same load-and-cast as javaGetDatabase(String); the flag is passed through unchanged.
        EObject eobject = _sandboxMgr.loadEObjectsByRid(rid, ASCLModelPackage.eINSTANCE.getNsURI(), LoadObjectsByRidOptions.NO_PROXIES);
        
        return javaGetSchemas( (DataConnection)eobject, fIncludeSystemObjects );
    }
    
    /**
     * javaGetSchemas()
     */
    public JSONObject javaGetSchemas(DataConnection dc, boolean fIncludeSystemObjects) throws Exception {
        
        // Discovery works directly on the connection; fIncludeSystemObjects is forwarded to the
        // client, which decides what counts as a system object.
        List<DataSchema> dataSchemaList = getCasClient( getHostName(dc) ).discoverSchemas(dc, fIncludeSystemObjects);
        JSONObject result = new JSONObject();
        JSONArray infos = new JSONArray();
        result.put("schemaList", infos);
        
        if (dataSchemaList == null)
            return result;
        
        // Sort the list in ascending order
        Collections.sort(dataSchemaList,
                new Comparator<Object>() {
                    // Orders schemas by name with String.compareTo, which is case-sensitive:
                    // uppercase letters sort before lowercase, so Zeta comes before alpha. The
                    // client's list is sorted in place.
                    public int compare(Object o1, Object o2) {
                        String s1 = ((DataSchema) o1).getName();
                        String s2 = ((DataSchema) o2).getName();
                        return s1.compareTo(s2);
                    }
                });
        
        // Only the name of each schema is returned, unlike javaGetDataSchema, which also returns
        // ids.
        for (DataSchema schema : dataSchemaList) {
            JSONObject info = new JSONObject();
            _utils.populateJson(info, "name", schema.getName());
            infos.put(info);
        }
        
        return result;
    }
    /**
     * javaDiscoverAllDataCollections()
     * A service that returns the list of all data collections (tables/views) in a data connection.
     */
    public JSONObject javaDiscoverAllDataCollections(String rid, boolean fIncludeTables, boolean fIncludeViews, String nameFilter, boolean fIncludeSystemObjects) throws Exception {
        
        // Load-and-cast as in the other rid overloads; all filters are forwarded unchanged.
        EObject eobject = _sandboxMgr.loadEObjectsByRid(rid, ASCLModelPackage.eINSTANCE.getNsURI(), LoadObjectsByRidOptions.NO_PROXIES);
        
        return javaDiscoverAllDataCollections( (DataConnection)eobject, fIncludeTables, fIncludeViews, nameFilter, fIncludeSystemObjects);
    }
    
    /**
     * javaDiscoverAllDataCollections()
     */
    public JSONObject javaDiscoverAllDataCollections(DataConnection connection, boolean fIncludeTables, boolean fIncludeViews, String nameFilter, boolean fIncludeSystemObjects) throws Exception {
        
        // grab list from java API.
        List<DataCollection> dataCollectionList = null;
        // The client returns collections already grouped by schema; a null map yields an empty
        // allDataCollections array.
        Map<DataSchema, List<DataCollection>> resultMap = getCasClient( getHostName(connection)  ).discoverAllDataCollections (connection, fIncludeTables, fIncludeViews, nameFilter, fIncludeSystemObjects);
        
        // create JSONObject
        JSONObject result = new JSONObject();
        JSONArray infos = new JSONArray();
        result.put("allDataCollections", infos);
        if (resultMap == null)
            return result;
        
        // convert map to JSONArray
        for ( DataSchema schema : resultMap.keySet() ) {
            
            // create initial information for the schema
            JSONObject info = new JSONObject();
            // Schemas appear in whatever order the returned map iterates; unlike the other
            // discovery lists, nothing here sorts the schemas or their collections.
            _utils.populateJson(info, "schemaName", schema.getName());
            
            // append data collection list to the schema
            JSONArray collectionInfos = new JSONArray();
            // The collections array is attached before it is filled, so it is present even when a
            // schema maps to an empty list.
            info.put("dataCollections", collectionInfos);
            
            // second level inforamtion
            dataCollectionList = resultMap.get(schema);
            // Each collection contributes its name and qualifier, in the order the client listed
            // them.
            for (DataCollection dataCollection : dataCollectionList) {
                JSONObject collectionInfo = new JSONObject();
                _utils.populateJson(collectionInfo, "name", dataCollection.getName());
                _utils.populateJson(collectionInfo, "qualifier", dataCollection.getNameQualifier());
                collectionInfos.put(collectionInfo);
            }
            
            // more information to schema
            _utils.populateJson(info, "schemaId", schema.getNativeID());
            // schemaId and rid are added after the collection array, and the schema entry is
            // appended to the outer array only once it is complete.
            _utils.populateJson(info, "rid", schema.get_xmeta_repos_object_id());
            infos.put(info);
        }
        
        return result;
    }
    
    /**
     * javaDiscoverDataCollections()
     * This promoted java API returns a list of data collections, filtered by inputs.
     */
    public JSONObject javaDiscoverDataCollections(String rid, String schemaName, boolean fIncludeTables, boolean fIncludeViews, String nameFilter, boolean fIncludeSystemObjects) throws Exception {
        
        // Resolves the connection as in the other rid overloads; schemaName selects which schema's
        // collections are discovered.
        EObject eobject = _sandboxMgr.loadEObjectsByRid(rid, ASCLModelPackage.eINSTANCE.getNsURI(), LoadObjectsByRidOptions.NO_PROXIES);
        return javaDiscoverDataCollections( (DataConnection)eobject, schemaName, fIncludeTables, fIncludeViews, nameFilter, fIncludeSystemObjects );
    }
    
    /**
     * javaDiscoverDataCollections()
     */
    public JSONObject javaDiscoverDataCollections(DataConnection dc, String schemaName, boolean fIncludeTables, boolean fIncludeViews, String nameFilter, boolean fIncludeSystemObjects) throws Exception {
        
        // discover data collections by java API
        List<DataCollection> dataCollectionList = null;
        
        // Discovery is limited to one schema and filtered by the table, view, name and
        // system-object options.
        dataCollectionList = getCasClient( getHostName(dc) ).discoverDataCollections(dc, schemaName, fIncludeTables, fIncludeViews, nameFilter, fIncludeSystemObjects);
        
        // create the return JSONObject
        JSONObject result = new JSONObject();
        JSONArray infos = new JSONArray();
        result.put("tableList", infos);
        
        if (dataCollectionList == null)
            return result;
        
        // Sort the list in ascending order
        Collections.sort(dataCollectionList,
                new Comparator<Object>() {
                    // Same case-sensitive ascending sort by name as javaGetSchemas, applied in
                    // place to the client's list.
                    public int compare(Object o1, Object o2) {
                        String s1 = ((DataCollection) o1).getName();
                        String s2 = ((DataCollection) o2).getName();
                        return s1.compareTo(s2);
                    }
                });
        
        // convert existing table list to JSONArray
        for (DataCollection dataCollection : dataCollectionList) {
            // Each table entry carries only its name and qualifier.
            JSONObject info = new JSONObject();
            _utils.populateJson(info, "name", dataCollection.getName());
            _utils.populateJson(info, "qualifier", dataCollection.getNameQualifier());
            infos.put(info);
        }
        
        return result;
    }
    
    /**
     * javaGetDataConnections()
     */
    public JSONObject javaGetDataConnections(String hostName) throws Exception {
        
        // Lists the data connections the host's client returns, with connection string, user name,
        // subtype, native id and repository id for each.
        List<DataConnection> dataConnectionList = getCasClient(hostName).getDataConnections();
        JSONObject result = new JSONObject();
        JSONArray connectionInfos = new JSONArray();
        result.put("connectors", connectionInfos);

        if (dataConnectionList == null)
            return result;
        
        for (DataConnection connection : dataConnectionList) {
            JSONObject connectionInfo = new JSONObject();
            _utils.populateJson(connectionInfo, "Name", connection.getName());
            _utils.populateJson(connectionInfo, "ConnectionString", connection.getConnectionString());
            _utils.populateJson(connectionInfo, "User", connection.getUsername());
            _utils.populateJson(connectionInfo, "SubType", connection.getSubtype());
            _utils.populateJson(connectionInfo, "NativeID", connection.getNativeID());
            _utils.populateJson(connectionInfo, "rid", connection.get_xmeta_repos_object_id());
            connectionInfos.put(connectionInfo);
        }
        
        return result;
    }
    
    /**
     * javaDiscoverColumns()
     */
    public JSONObject javaDiscoverColumns(String rid, String schemaName, String tableName) throws Exception {

        // Load-and-cast as in the other rid overloads; schema and table name the single collection
        // whose columns are discovered.
        EObject eobject = _sandboxMgr.loadEObjectsByRid(rid, ASCLModelPackage.eINSTANCE.getNsURI(), LoadObjectsByRidOptions.NO_PROXIES);
        
        return javaDiscoverColumns( (DataConnection)eobject, schemaName, tableName );
    }
    
    /**
     * Builds one JSON object per column with type, length, nullability and descriptive attributes,
     * plus a derived IsKey flag and a fixed IsUString flag.
     */
    public JSONObject javaDiscoverColumns(DataConnection dc, String schemaName, String tableName)  throws Exception {
        
        boolean isKey = false;
        List<DataField> dataFieldList = null;

        dataFieldList = getCasClient( getHostName(dc) ).discoverColumns(dc, schemaName, tableName);
        
        // Create the return object
        JSONObject result = new JSONObject();
        JSONArray infos = new JSONArray();
        result.put("columnList", infos);
        
        if (dataFieldList == null)
            return result;
        
        // isKey is reset for each column, so a key found on one column cannot carry over to the
        // next.
        for (DataField df : dataFieldList) {
            // by default, assume the item is not a key essentially.
            isKey = false;
            JSONObject info = new JSONObject();
            _utils.populateJson(info, "name", df.getName());
            // The ODBC type and type code must be non-null for every column, since their names are
            // read without a check.
            _utils.populateJson(info, "odbcType", df.getODBCType().getName());
            _utils.populateJson(info, "typeCode", df.getTypeCode().getName());
            _utils.populateJson(info, "isUnique", df.getIsUnique());

            // A missing length is reported as 0, so a column with no maximum length gives
            // maximumLength 0 rather than an absent field.
            if(df.getMaximumLength() == null)
                _utils.populateJson(info, "maximumLength", 0);
            else
                _utils.populateJson(info, "maximumLength", df.getMaximumLength());
            
            // minimumLength follows the same rule: null becomes 0.
            if(df.getMinimumLength() == null)
                _utils.populateJson(info, "minimumLength", 0);
            else
                _utils.populateJson(info, "minimumLength", df.getMinimumLength());
            // The remaining attributes are copied as the data field returns them; how a null value
            // is written is decided by populateJson.
            _utils.populateJson(info, "nativeType", df.getNativeType());
            _utils.populateJson(info, "isNullable", df.getIsNullable());
            _utils.populateJson(info, "subType", df.getSubtype());
            _utils.populateJson(info, "allowsEmptyValue", df.getAllowsEmptyValue());
            _utils.populateJson(info, "defaultValue", df.getDefaultValue());
            _utils.populateJson(info, "displaySize", df.getDisplaySize());
            _utils.populateJson(info, "fractionDigits", df.getFractionDigits());
            _utils.populateJson(info, "isComputed", df.getIsComputed());
            _utils.populateJson(info, "isSigned", df.getIsSigned());
            _utils.populateJson(info, "isUnique", df.getIsUnique());
            _utils.populateJson(info, "itemKind", df.getItemKind());
            _utils.populateJson(info, "levelNumber", df.getLevelNumber());
            _utils.populateJson(info, "logicalName", df.getLogicalName());
            _utils.populateJson(info, "longDescription", df.getLongDescription());
            _utils.populateJson(info, "nativeID", df.getNativeID());
            _utils.populateJson(info, "nullValue", df.getNullValue());
            _utils.populateJson(info, "sequence", df.getSequence());
            _utils.populateJson(info, "shortDescription", df.getShortDescription());
            
            // the column is a key if any of its key components belongs to a candidate key
            if ( df.getUsedAs_KeyComponent()!=null && !df.getUsedAs_KeyComponent().isEmpty() ) {
                // Every key component is checked and the loop does not stop early, so once any
                // component's key is a CandidateKey, isKey stays true; with one candidate and one
                // non-candidate key, in either order, the result is true.
                for ( int i=0; i< df.getUsedAs_KeyComponent().size(); i++ ) {
                    KeyComponent kp = (KeyComponent) df.getUsedAs_KeyComponent().get(i);
                    Key key = kp.getOf_Key();
                    // The key must be non-null here, because its name is read before the type
                    // test.
                    key.getName(); // get the name so that eclipse will not complain the unused variable.
                    if ( key instanceof CandidateKey ) {
                        isKey = true;
                    }
                }
            }
            // IsKey is always written, as true or false, so it is never missing from a column
            // entry.
            if ( isKey == true )
                info.put("IsKey", true);
            else 
                info.put("IsKey", false);

            // IsUString is a constant false for every column.
            info.put("IsUString", false);
            infos.put(info);
        }
        
        return result;
    }
    /**
     * javaGetData()
     */
    public JSONObject javaGetData(String rid, String schemaName, String tableName, String sqlStatement, String skipRecords, String records, String maxCharacters) throws Exception {
        
        final String _method = "javaGetData";
        // query stays empty unless a statement, schema or table fills it; ignore records that
        // sqlStatement took over.
        String query = "";
        boolean ignore = false;
        
        // form return object
        JSONObject result = new JSONObject();
        
        // form query
        EObject eobject = _sandboxMgr.loadEObjectsByRid(rid, ASCLModelPackage.eINSTANCE.getNsURI(), LoadObjectsByRidOptions.NO_PROXIES);
        // Unlike the other rid-based methods, a missing object is reported as a DSJsonApiException
        // naming the rid.
        if (eobject == null)
            throw new DSJsonApiException( _class, _method,
                    "Unable to find object with objectRid:" + rid, null);
        
        // sqlStatement can override the value of table name 
        if ( sqlStatement != null ) {
            // When a statement is given, parseQuery's result becomes the query, and schemaName and
            // tableName are ignored.
            query = JobJSONUtils.parseQuery(sqlStatement);
            ignore = true;
        }
        
        // Without a statement, a schema prefixes the table: schema S and table T give SELECT *
        // FROM S.T, while table T alone gives SELECT * FROM T.
        if ( ignore != true && schemaName != null )
            query = schemaName + ".";
        
        if ( ignore != true && tableName!= null )
            query = "SELECT * FROM " + query + tableName;
        
        // The query is empty only when no statement, schema or table was supplied.
        if ( ignore != true && query.equals("")) {
            throw new DSJsonApiException( _class, _method,
                    "Unable to get data. Please provide SQL Statement or Table Name.", null);
        }
        
        // get data
        result = getCasClient( getHostName((DataConnection)eobject) ).discoverData((DataConnection)eobject, query, skipRecords, records, maxCharacters);
        
        // The client's discoverData output is returned as is, with no wrapping key; the skip,
        // record and character limits pass through as the request's strings.
        return result;
    }
    
    //======================================================================
    // REST APIs
    //======================================================================
    
    public void restGetConnectors(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
        // This name is handed to writeSuccessResponse along with the result.
        String restApiName = "restGetConnectors";
        
        // Host defaults to localhost when hostName is absent; the string is used as given, so it
        // keys the client cache separately from uppercased namespace hosts.
        String host = DSJsonApiServlet.getOptionalParameter(request, "hostName");
        if (host == null) 
            host = "localhost";
        
        JSONObject result = javaGetConnectors( host );
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
     }
    
    public void restGetDatabase(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
        // Describes the database behind the connection identified by conRid; the response is
        // written under the name restDescribeDatabase.
        String restApiName = "restDescribeDatabase";
        
        // conRid is required; it is the repository id of the connection to describe.
        String conn = DSJsonApiServlet.getRequiredParameter(request, "conRid");
        
        JSONObject result = javaGetDatabase( conn );
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
     }
    
    public void restGetSchemaList(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
        String restApiName = "restGetSchemaList";
        
        boolean fIncludeSystemObjects = false;
        
        String conn = DSJsonApiServlet.getRequiredParameter(request, "conRid");
        String includeSystemObjects = DSJsonApiServlet.getOptionalParameter(request, "includeSystemObjects");
        
        // Only the value true, in any case, enables system objects; any other value, or an absent
        // parameter, leaves them off.
        if(includeSystemObjects != null && includeSystemObjects.equalsIgnoreCase("true"))
            fIncludeSystemObjects = true;
        
        JSONObject result = javaGetSchemas( conn, fIncludeSystemObjects );
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
     }
    
    public void restGetAllDataCollections(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
        String restApiName = "restGetAllDataCollections";
        
        // Defaults are tables on and views and system objects off; each request parameter can only
        // flip its own default.
        boolean fIncludeTables = true;
        boolean fIncludeViews = false;
        boolean fIncludeSystemObjects = false;
        
        String includeTables = DSJsonApiServlet.getOptionalParameter(request, "includeTables");
        String includeViews = DSJsonApiServlet.getOptionalParameter(request, "includeViews");
        String nameFilter = DSJsonApiServlet.getOptionalParameter(request, "nameFilter");
        String includeSystemObejcts = DSJsonApiServlet.getOptionalParameter(request, "includeSystemObjects");
        String conn = DSJsonApiServlet.getRequiredParameter(request, "conRid");
        
        // Tables are turned off only by false, in any case, and views and system objects are
        // turned on only by true, so a value such as yes changes nothing.
        if(includeTables != null && includeTables.equalsIgnoreCase("false"))
            fIncludeTables = false;
        if(includeViews != null && includeViews.equalsIgnoreCase("true"))
            fIncludeViews = true;
        if(includeSystemObejcts != null && includeSystemObejcts.equalsIgnoreCase("true"))
            fIncludeSystemObjects = true;
        
        JSONObject result = javaDiscoverAllDataCollections( conn, fIncludeTables, fIncludeViews, nameFilter, fIncludeSystemObjects );
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
     }
    
    public void restGetTableList(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
        String restApiName = "restGetTableList";
        
        // Same defaults and parameter rules as restGetAllDataCollections, plus a required schema
        // that limits discovery to one schema.
        boolean fIncludeTables = true;
        boolean fIncludeViews = false;
        boolean fIncludeSystemObjects = false;
        
        String conn = DSJsonApiServlet.getRequiredParameter(request, "conRid");
        String includeTables = DSJsonApiServlet.getOptionalParameter(request, "includeTables");
        String includeViews = DSJsonApiServlet.getOptionalParameter(request, "includeViews");
        String nameFilter = DSJsonApiServlet.getOptionalParameter(request, "nameFilter");
        String includeSystemObjects = DSJsonApiServlet.getOptionalParameter(request, "includeSystemObjects");
        String schema = DSJsonApiServlet.getRequiredParameter(request, "schema");
        
        if(includeTables != null && includeTables.equalsIgnoreCase("false"))
            fIncludeTables = false;
        if(includeViews != null && includeViews.equalsIgnoreCase("true"))
            fIncludeViews = true;
        if(includeSystemObjects != null && includeSystemObjects.equalsIgnoreCase("true"))
            fIncludeSystemObjects = true;
        
        JSONObject result = javaDiscoverDataCollections( conn, schema, fIncludeTables, fIncludeViews, nameFilter, fIncludeSystemObjects );
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
     }
    
    public void restGetColumnList(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
        String restApiName = "restGetColumnList";
        
        // All three parameters are required and passed unchanged to javaDiscoverColumns.
        String conn = DSJsonApiServlet.getRequiredParameter(request, "conRid");
        String schema = DSJsonApiServlet.getRequiredParameter(request, "schema");
        String table = DSJsonApiServlet.getRequiredParameter(request, "table");
        
        JSONObject result = javaDiscoverColumns( conn, schema, table );
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
     }
    
    public void restGetData(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
        String restApiName = "restGetData";
        
        String conn = DSJsonApiServlet.getRequiredParameter(request, "conRid");
        
        // The paging and size limits are read as strings and passed on without parsing here.
        String skipRecords = DSJsonApiServlet.getOptionalParameter(request, "skipRecords");
        String records = DSJsonApiServlet.getOptionalParameter(request, "records");
        String maxCharacters = DSJsonApiServlet.getOptionalParameter(request, "maxCharacters");
        
        // get content from POST body.
        final JSONObject postJson = Compress.uncompressRequest(request, compressEnum, logger_);
        
        // The POST body is uncompressed according to compressEnum and parsed as JSON; optString
        // with a null default turns absent keys into null, which javaGetData treats as not
        // supplied.
        String schema = postJson.optString("schema", null);
        String table = postJson.optString("table", null);
        String sqlStatement = postJson.optString("sqlStatement", null);
        
        JSONObject result = javaGetData( conn, schema, table, sqlStatement, skipRecords, records, maxCharacters);
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
     }
    
    public void restListDatabases(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
        // Same localhost default as restGetConnectors; the response is written under the name
        // restGetDatabases.
        String restApiName = "restGetDatabases";
        
        String host = DSJsonApiServlet.getOptionalParameter(request, "hostName");
        if (host == null) 
            host = "localhost";
        
        JSONObject result = javaListDatabases( host );
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
     }
    
}
