/*
 * Provides host-bound access to a native connector access client, for listing connectors, data
 * connections, databases and schemas and for browsing a data source's schemas, tables, columns and
 * sample rows. Construction registers the model packages and creates the native client, which
 * every later call goes through. The discovery methods share one pattern. For a DSDataConnection
 * with a stage type, they look up a connector from that stage type and attach it to the
 * connection. They then open a connection, run the query, and free the connection in a finally
 * block through closeConnection. Service exceptions are logged and rethrown.
 */
package com.ibm.iis.cas;

import ASCLModel.Connector;
import ASCLModel.DataCollection;
import ASCLModel.DataConnection;
import ASCLModel.DataField;
import ASCLModel.DataGroup;
import ASCLModel.DataSchema;
import ASCLModel.Database;
import ASCLModel.HostSystem;
import ASCLModel.impl.ASCLModelPackageImpl;

import DataStageX.DSDataConnection;
import DataStageX.impl.DataStageXPackageImpl;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.RtmonLog;
import com.ibm.iis.cas.client.ConnectionServerSideClient;
import com.ibm.iis.cas.client.ConnectorAccessorClientFactory;
import com.ibm.iis.cas.client.ConnectorAccessorServerSideClient;
import com.ibm.iis.cas.shared.AbstractConnection;
import com.ibm.iis.cas.shared.BulkImportFilter;
import com.ibm.iis.cas.shared.BulkImportResults;
import com.ibm.iis.cas.shared.ConnectionLogical;
import com.ibm.iis.cas.shared.ConnectorServiceException;
import com.ibm.iis.web.JobJSONUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.apache.commons.json.utils.XML;
import org.eclipse.emf.common.util.EList;

public class DefaultCasClient
{
	private static final String _class = "DefaultCasClient";
    /**
     * Each method logs through this instance and tags entries with _class and its own method name.
     */
    private IRtmonLog  logger_ = new RtmonLog(); 
    
	/**
	 * Set by createNativeCasClient during init. If its creation fails, it stays null, because that
	 * failure is only logged.
	 */
	private ConnectorAccessorServerSideClient nativeCasClient_;

    /**
     * Name used to pick the registered HostSystem. The default "localhost", or any name
     * isLocalHost accepts, is replaced by the machine's own host name in upper case.
     */
    private String hostName_ = "localhost";

    /**
     * Column width passed to getData by discoverData when maxCharacters is absent or below -1.
     */
    private static final int DEFAULT_MAXCHAR = 25;
    /**
     * Row count passed to getData by discoverData when records is absent or below -1.
     */
    private static final int DEFAULT_RECORDS = 10;

    public DefaultCasClient() throws Exception
    {
    	init();
    }

    public DefaultCasClient(String hostName) throws Exception
    {
    	hostName_ = hostName;
    	init();
    }
    /**
     * Registers the ASCLModel and DataStageX EMF packages and then creates the native client. Both
     * constructors call this only after hostName_ has its final value.
     */
    private void init() throws Exception
    {
    	ASCLModelPackageImpl.init();
        DataStageXPackageImpl.init();
    	createNativeCasClient();
    }
    
    private void createNativeCasClient() throws Exception {

        String _method = "createNativeCasClient";
    	
        try
        {
    	    // Obtained from the factory without any host argument; hostName_ appears only in the
    	    // log line and is applied later, per query, through getConnectorsHostSystem.
    	    nativeCasClient_ = ConnectorAccessorClientFactory.createConnectorAccessorServerSideClient();	
		    logger_.logInfo(_class, _method, "create nativeCasClient on host " + hostName_);
        }
        catch (ConnectorServiceException ex)
		{
         	// The exception is logged and not rethrown, so the constructor still completes even
         	// though no client was created.
         	logger_.logError(_class, _method, ex + "There was an error creating connector client.");
		}
    
    }
	
    	
    /**
     * Queries the connection types registered on the resolved host, then the connectors for each
     * type, and wraps every connector in a CasConnector.
     */
    public List<CasConnector> getConnectors() throws Exception 
    {
    	String _method = "getConnectors";
        
    	
    	List<String> connectionTypes = null;
        try
        {
        	// getConnectorsHostSystem queries the host list again on each call, so this method
        	// resolves the host once here and once more per connection type.
        	connectionTypes = nativeCasClient_.listConnectionTypes(getConnectorsHostSystem());
        }
        catch (ConnectorServiceException ex)
		{
         	logger_.logError(_class, _method, "There was an error querying connection types.", ex);
         	throw ex;
        }
        
        
        if (connectionTypes == null)
        {
            // A null list of types means nothing was returned, which callers see as null rather
            // than an empty list.
            return null;
        }
       
        List<CasConnector> casConnectors = new ArrayList<CasConnector>();
        for(String connectionType : connectionTypes)
        {
        	
            List<Connector> connectors = null;
            
        	try
            {
            	connectors = nativeCasClient_.listConnectors(getConnectorsHostSystem(), connectionType);	            		               	
            }
            catch (ConnectorServiceException ex)
            {
            	logger_.logError(_class, _method, "There was an error querying connection types of the connector " + connectionType , ex);
            	throw ex;            	
            }
            
            if (connectors == null)
            {
                // A null connector list for any type ends the whole call with null, and the
                // connectors gathered for earlier types are dropped.
                return null;
            }
            
            for(Connector connector : connectors)
            {
                casConnectors.add(new CasConnector(connector));
                logger_.logError(_class, _method, connector.getConnectionType() + ":" + connector.getVariant() + ":" + connector.getVersion());
            }
        }
        	    
        return casConnectors;
    }
    
    /**
     * Lists the data connections on the resolved host, passing null as the second argument to the
     * native client.
     */
    public List<DataConnection> getDataConnections() throws Exception 
    {
    	String _method = "getDataConnections";
        List<DataConnection> connections = null;
    	try 
    	{
			connections = nativeCasClient_.listDataConnections(getConnectorsHostSystem(),null);
		} 
    	catch (ConnectorServiceException ex) 
    	{
        	logger_.logError(_class, _method, "There was an error querying connection types of the connector " + ex);
        	throw ex; 
		}
      
        return connections;
    }    
    
    /**
     * Lists the databases known on the resolved host. A service error is logged and rethrown, and
     * any other result, null included, is returned as is.
     */
    public List<Database> listDatabases() throws Exception
    {
    	String _method = "listDatabases";
    	List<Database> databases = null;
    	
    	try 
    	{
			databases = nativeCasClient_.listDatabases(getConnectorsHostSystem());
		} 
    	catch (ConnectorServiceException ex) 
    	{
        	logger_.logError(_class, _method, "There was an error querying connection types of the connector " + ex);
        	throw ex;
		}
    	return databases;    	
    }
    
    /**
     * Asks the native client for the schemas of the given database; no connection is opened here.
     */
    public List<DataSchema> listDataSchemas(Database database) throws Exception
    {
    	String _method = "listDataSchemas";
    	List<DataSchema> dataSchema = null;
    	
    	try 
    	{
    		dataSchema = nativeCasClient_.listDataSchemas(database);
		} 
    	catch (ConnectorServiceException ex) 
    	{
        	logger_.logError(_class, _method, "There was an error querying connection types of the connector " + ex);
        	throw ex;
		}
    	return dataSchema;    	
    }
    
    /**
     * Lists the collections of an already known schema through the native client, with table, view
     * and name filtering passed through unchanged.
     */
    public List<DataCollection> listDataCollections(DataSchema schema,
    		boolean fIncludeTables, boolean fIncludeViews, String nameFilter) throws Exception
    {
    	String _method = "listDataCollections";
    	List<DataCollection> dataCollections = null;
    	
    	try 
    	{
    		dataCollections = nativeCasClient_.listDataCollections(schema, fIncludeTables, fIncludeViews, nameFilter);
		} 
    	catch (ConnectorServiceException ex) 
    	{
        	logger_.logError(_class, _method, "There was an error querying connection types of the connector " + ex);
        	throw ex;
		}
    	return dataCollections;    	
    }    
    /**
     * Resolves hostName_ to the matching registered HostSystem, with local aliases mapped to the
     * machine name first. It throws if the host is missing or not registered.
     */
    public HostSystem getConnectorsHostSystem() throws Exception
    {
        String hostName = getConnectorsHostSystemName();    	
        return getHostSystem(hostName);
    }
    
    private String getConnectorsHostSystemName() throws Exception
    {
    	String hostName = hostName_;    	
    	// For example, a hostName_ of "localhost" becomes the local host name in upper case.
    	// Matching in getHostSystem ignores case, so the upper-casing does not affect the result.
    	if (isLocalHost(hostName))
    	{
    		hostName = getLocalHostName().toUpperCase();
    	}
    	
    	return hostName;
    }
    
    /**
     * Returns the first registered host whose name equals hostName without regard to case. Hosts
     * with a null name are skipped but still listed in the error message.
     */
    private HostSystem getHostSystem(String hostName) throws Exception
    {
    	String _method = "getHostSystem";
    	List<HostSystem> hosts = null;
    	try 
        {
    		hosts = nativeCasClient_.listHostSystems();
        }
        catch (ConnectorServiceException ex)
		{
        	// A listing failure is logged here and leaves hosts null, so the check below turns it
        	// into a DSJsonApiException.
        	logger_.logError(_class, _method, ex + " There was an error querying registered hosts.", null);
		}
        
        if (hosts == null)
        {
        	logger_.logError(_class, _method, "There was an error querying registered hosts.");
        	throw new DSJsonApiException(_class, _method, "There was an error querying registered hosts.", null);
        }
        if (hosts.size() <= 0)
        {
        	logger_.logError(_class, _method, "There are no registered hosts.");
        	throw new DSJsonApiException(_class, _method, "There are no registered hosts.", null);        	
        }
        // Collects the names already checked. For hosts "A" and "B" with no match, the message
        // ends with "A, B, ", trailing separator included.
        StringBuffer allHosts = new StringBuffer("");
        
        for(HostSystem host : hosts)
        {
        	if ((host.getName() != null) && host.getName().equalsIgnoreCase(hostName))
        	{
        		return host;
        	}
            allHosts.append(host.getName());
            allHosts.append(", ");
        }
    	String msg = "The " + hostName + " host is not registered. Registered hosts are: " + allHosts.toString();
    	logger_.logError(_class, _method, msg);
    	throw new DSJsonApiException(_class, _method, msg, null);        	    	
    }
    
    /**
     * Treats a name as local when it is "localhost" in any case, or when it equals the host name
     * or address string that InetAddress.getLocalHost reports.
     */
    public boolean isLocalHost(String hostName) throws Exception
    {
        String _method = "isLocalHost";
    	try
    	{
	        // A null hostName throws here. The catch below logs it as a warning and rethrows it.
	        if (hostName.equalsIgnoreCase("localhost"))
	        {
	        	return true;
	        }
	        
	        // An address given in another form than the one getLocalHost reports, such as a
	        // loopback address, is not treated as local by this test.
	        InetAddress localHost = InetAddress.getLocalHost();
	        
	        if (localHost.getHostName().equalsIgnoreCase(hostName))
	        {
	        	return true;
	        }
	        if (localHost.getHostAddress().equalsIgnoreCase(hostName))
	        {
	        	return true;
	        }          		        	
	        return false;      	        	    		
    	}
    	catch (Exception ex)
    	{
    		logger_.logWarning(_class, _method, "There was an error identifying if the host " + hostName + " is a localhost." + ex.getMessage());
            throw ex;
     	}

    }

    /**
     * Reads the local machine's host name through InetAddress. Lookup errors are logged as
     * warnings and rethrown.
     */
    public String getLocalHostName() throws Exception
    {
    	String _method = "getLocalHostName";
    	String hostName = null;
    	InetAddress localHost = null;
    	try
    	{
	    	localHost = InetAddress.getLocalHost();
	    	hostName = localHost.getHostName();
    	}
    	catch (Exception ex)
    	{
    		logger_.logWarning(_class, _method, "There was an error querying the localhost name." + ex.getMessage());
            throw ex;
     	}            	    	

    	if (hostName == null)
    	{
    		// Falls back to the literal "unknownHost" so that callers never receive null.
    		hostName = "unknownHost";
    	}
    	return hostName;        	
    }

                
    /**
     * Opens a connection for the data connection, asks it to describe its database, and always
     * frees the connection afterwards.
     */
    public Database describeDatabase(DataConnection connection)  throws Exception
    {
        String _method = "describeDatabase";
    	Database database = null;
    	ConnectionServerSideClient conn = null;
    	Connector connector = null;
     
    	try
        {
        	
    		if ( connection instanceof DSDataConnection )
            {
                String stageType = ((DSDataConnection)connection).getStageType();
                if (stageType != null)
                {
                	if (!stageType.contains("PX"))
                	{
                		// Stage types without "PX" produce null here. The finally block still runs
                		// and calls closeConnection with null, which only logs a warning.
                		return null;
                	}
                	
                	// The connection type is the stage type text before the first "PX". For
                	// example, "ODBCConnectorPX" gives "ODBCConnector".
                	connector = findConnector(stageType.substring(0, stageType.indexOf("PX")));
                	
                	// findConnector returns null when nothing matches, so a null connector can be
                	// attached here.
                	connection.setUsedBy_Connector(connector);  
                }
            }
    		
    		// The cast assumes the native client returns a ConnectionServerSideClient, and that
    		// object is what closeConnection later frees.
    		conn = (ConnectionServerSideClient) nativeCasClient_.getConnection(connection);
    		database = conn.describeDatabase();
        }
       		           	
        catch (ConnectorServiceException ex)
        {
         	logger_.logError(_class, _method, "There was an error on describeDatabase.", ex);
        	throw ex;
        }        	
		finally 
        {
			closeConnection(conn);        	
        }
     	
        
   
        return database;
    }
    
    /**
     * Returns the schemas visible through the data connection and optionally includes system
     * objects.
     */
    public List<DataSchema> discoverSchemas(DataConnection connection, boolean fIncludeSystemObjects) throws Exception
    {
        String _method = "discoverSchemas";
    	List<DataSchema> dataSchema = null;
    	ConnectionServerSideClient conn = null;
    	Connector connector = null;
        
    	try
        {
    		if ( connection instanceof DSDataConnection )
            {
                String stageType = ((DSDataConnection)connection).getStageType();
                if (stageType != null)
                {
                	// Unlike the other discovery methods, a stage type without "PX" is not
                	// rejected. It is looked up as a connector type in full.
                	if (stageType.contains("PX"))
                	{
                		connector = findConnector(stageType.substring(0, stageType.indexOf("PX")));
                	}
                	else
                	{
                		connector = findConnector(stageType);	
                	}             	
                	// No matching connector ends the call with null before any connection is
                	// opened.
                	if (connector == null)
                		return null;
                	
                	connection.setUsedBy_Connector(connector);  
                }
            }
    		
    		conn = (ConnectionServerSideClient) nativeCasClient_.getConnection(connection);
    		dataSchema = conn.discoverDataSchemas(fIncludeSystemObjects);
       
        }
                		        
        catch (ConnectorServiceException ex)
        {
         	logger_.logError(_class, _method, "There was an error" + "on discoverSchemas.", ex);
        	throw ex;
        }        	
		finally 
        {
			closeConnection(conn);        	
        }
     	
    	return dataSchema;
    }
    
    /**
     * Opens one connection, discovers its schemas, and lists the collections of each schema over
     * that same connection. The result maps each schema object to its list.
     */
    public Map<DataSchema, List<DataCollection>> discoverAllDataCollections(DataConnection connection,
    		boolean fIncludeTables, boolean fIncludeViews, String nameFilter, boolean fIncludeSystemObjects)
    	throws Exception
    {
        String _method = "discoverAllDataCollections";
    	
        List<DataSchema> dataSchemaList = null;
        List<DataCollection> dataCollectionList = null;
        
        Map<DataSchema, List<DataCollection>> result = new HashMap<DataSchema, List<DataCollection>>();

        ConnectionServerSideClient conn = null;
        Connector connector = null;
     
        try
        {
			if ( connection instanceof DSDataConnection )
            {
                String stageType = ((DSDataConnection)connection).getStageType();
                if (stageType != null)
                {
                	if (!stageType.contains("PX"))
                	{
                		return null;
                	}
                	
                	connector = findConnector(stageType.substring(0, stageType.indexOf("PX")));
                	
                	connection.setUsedBy_Connector(connector);  
                }
            }
			
			conn = (ConnectionServerSideClient) nativeCasClient_.getConnection(connection);
			
        	dataSchemaList = conn.discoverDataSchemas(fIncludeSystemObjects);
        	
        	for (DataSchema schema : dataSchemaList) 
        	{
        		// Reusing conn avoids one connection per schema. Every schema listing finishes
        		// before the finally block frees it.
        		dataCollectionList = getDataCollections(conn, schema, fIncludeTables, fIncludeViews, nameFilter, fIncludeSystemObjects);
        		result.put(schema, dataCollectionList);
        	}
       
        }

       		        
        catch (ConnectorServiceException ex)
        {
         	logger_.logError(_class, _method, "There was an error " + "on discoverAllDataCollections.", ex);
        	throw ex;
        }        	
		finally 
        {
			closeConnection(conn);        	
        }
     	
    	return result;        	
    }
    
    /**
     * Like discoverAllDataCollections, but returns the collections of only the first schema whose
     * name equals schemaName exactly. It returns null if no schema matches.
     */
    public List<DataCollection> discoverDataCollections(DataConnection connection, String schemaName, boolean fIncludeTables, boolean fIncludeViews, String nameFilter, boolean fIncludeSystemObjects)
        	throws Exception
        {
            String _method = "discoverDataCollections";
        	
            List<DataSchema> dataSchemaList = null;
            List<DataCollection> result = null;

            ConnectionServerSideClient conn = null;
            Connector connector = null;
         
            try
            {
    			if ( connection instanceof DSDataConnection )
                {
                    String stageType = ((DSDataConnection)connection).getStageType();
                    if (stageType != null)
                    {
                    	if (!stageType.contains("PX"))
                    	{
                    		return null;
                    	}
                    	
                    	connector = findConnector(stageType.substring(0, stageType.indexOf("PX")));
                    	
                    	connection.setUsedBy_Connector(connector);  
                    }
                }
    			
    			conn = (ConnectionServerSideClient) nativeCasClient_.getConnection(connection);
    			
            	dataSchemaList = conn.discoverDataSchemas(fIncludeSystemObjects);
            	
            	for (DataSchema schema : dataSchemaList) 
            	{
            		// The comparison is case-sensitive, so "dbo" does not match a schema reported
            		// as "DBO".
            		if(schema.getName().equals(schemaName))
            		{
                		logger_.logInfo(_class, _method, "Schema.getName()=" + schema.getName()
                		+",schemaName="+schemaName);
                		result = getDataCollections(conn, schema, fIncludeTables, fIncludeViews, nameFilter, fIncludeSystemObjects);
                		break;
            		}
            	}
           
            }

           		        
            catch (ConnectorServiceException ex)
            {
             	logger_.logError(_class, _method, "There was an error " + "on discoverDataCollections.", ex);
            	throw ex;
            }        	
    		finally 
            {
    			closeConnection(conn);        	
            }
         	
        	return result;        	
        }
    
    /**
     * Lists a schema's collections over a connection the caller has already opened. The caller
     * keeps ownership and must free the connection itself.
     */
    public List<DataCollection> getDataCollections(ConnectionLogical connection, DataSchema schema,
    		boolean includeTables, boolean includeViews, String nameFilter, boolean includeSystemObjects)
    	throws Exception
    {
    	String _method = "getDataCollections";
    	
    	if (schema == null)
    	{
    		// A null schema gives null without touching the connection.
    		return null;
    	}
		logger_.logDebug(_class, _method, "Input schema: {0}" + schema.getName());
		logger_.logDebug(_class, _method, "Include tables="+ includeTables + ",Include views=" + includeViews 
				+ ",Name filter=" + nameFilter + ",Include system objects=" + includeSystemObjects);

  		List<DataCollection> dataCollections = null;
  		try 
  		{

      		dataCollections = connection.discoverDataCollections(schema,
  						                includeTables, includeViews, nameFilter,
    						                              includeSystemObjects);
      		logger_.logInfo(_class, _method, "discoverDataCollections=" + schema.getName());
  		} 
  		catch (ConnectorServiceException ex) 
  		{
        	logger_.logError(_class, _method, "There was an error querying all tables in the schema " + 
      		schema.getName() + ex.getMessage());
        	throw ex;
  		}
        
    	return dataCollections;
    }
	

	/**
	 * Returns the fields of table schemaName.tableName. It uses the bulk describe call when the
	 * connector advertises bulk support, and otherwise finds the table through per-schema
	 * discovery. It returns null when the schema or table is not found.
	 */
	public List<DataField> discoverColumns(DataConnection connection, String schemaName, String tableName)  throws Exception
	{
	    String _method = "discoverColumns";
	    EList list = null;
	
		ConnectionServerSideClient conn = null;
		Connector connector = null;
		// Stays false unless the schema-class probe below succeeds, so any probe failure leads to
		// the non-bulk path.
		boolean supportBulkDataCollections =  false;
		try
		{
			if ( connection instanceof DSDataConnection )
			{
				String stageType = ((DSDataConnection)connection).getStageType();
				if (stageType != null)
				{
					if (!stageType.contains("PX"))
					{
						return null;
					}
					
					connector = findConnector(stageType.substring(0, stageType.indexOf("PX")));
					
					connection.setUsedBy_Connector(connector);  
				}
				// This probe runs for any DSDataConnection. A null stage type makes the substring
				// call throw, and the catch below logs that as a warning.
				try{ 
					List<String> schemaClasses = nativeCasClient_.getMetadataSchemaClasses(getConnectorsHostSystem(), stageType.substring(0, stageType.indexOf("PX"))); 
					logger_.logDebug(_class, _method, 
							stageType + ": List of strings returned by schema classes : " + schemaClasses.toString());
					for(String schemaClass : schemaClasses)
				    {
				    	// Either spelling, in any case, enables the bulk path.
				    	if (schemaClass.equalsIgnoreCase("BulkDataCollections") || schemaClass.equalsIgnoreCase("Bulk Data Collections")) 
				    	{ 
				    		supportBulkDataCollections = true;
							logger_.logInfo(_class, _method, "support describeDataCollections(BulkImportFilter)");	

				    		break;
				    	}
				    }
				} catch (Exception ex)
		        {   logger_.logWarning(_class, _method, "There was an error in identifying whether connector supports bulk import api." + ex.getMessage());
		         
		     	}        
			}
			
			conn = (ConnectionServerSideClient) nativeCasClient_.getConnection(connection);
			
			if (supportBulkDataCollections) 
			{ 
				BulkImportFilter importFilter = new BulkImportFilter();
				// The filter names one schema and one table, so the bulk result should describe
				// only that table.
				importFilter.selectDataCollection(schemaName, tableName);
				BulkImportResults importResults = conn.describeDataCollections(importFilter);
				List<DataSchema> listSchema = importResults.getDataSchemas();
				// The break below leaves only the inner loop, so a later schema with the same name
				// could replace list.
				for (DataSchema schema : listSchema) {
					if (schema.getName().equals(schemaName))
					{
						logger_.logInfo(_class, _method, "discoverColumns schema=" + schema.get_xmeta_repos_object_id());
						EList<DataGroup> dataGroupList = schema.getContains_DataGroup();
						if (dataGroupList == null) {
							logger_.logInfo(_class, _method, "discoverColumns schema " + schemaName + " does not contain DataGroup.");
							return list;
						}
						for (int i=0 ; i< dataGroupList.size(); i++)
						{
							DataGroup dg = dataGroupList.get(i);
							// Only DataCollection groups carry fields. Other DataGroup kinds in
							// the schema are passed over.
							if (dg instanceof DataCollection)
							{
								if( dg.getName().equals(tableName))
								{
									list = ((DataCollection)dg).getContains_DataField();
									logger_.logInfo(_class, _method, "return the column Information for " + tableName);
									break;
								}
							}
						}
					}
				}
			}
			else 
			{
					
				// Schemas are discovered with system objects included, so that tables under system
				// schemas can also be found.
				List<DataSchema> dataSchemaList = conn.discoverDataSchemas(true);
		    	List<DataCollection> dataCollectionList = null;
		    	for (DataSchema schema : dataSchemaList) 
		    	{
		    		if(schema.getName().equals(schemaName))
		    		{
		        		logger_.logInfo(_class, _method, "Schema.getName()=" + schema.getName()
		        		+",schemaName="+schemaName);
		        		// Lists tables and views with no name filter. The matching table is then
		        		// found by exact name below.
		        		dataCollectionList = getDataCollections(conn, schema, true, true, null, true);
		    			break;
		    			}
		    	}
				// Null here means no schema matched schemaName, or the schema listing returned
				// null.
				if (dataCollectionList == null) 
				{
					logger_.logInfo(_class, _method, "Table " + schemaName + "." + tableName + " not existed.");
					return list;
				}
	    		for (DataCollection table: dataCollectionList)  
	    		{
	    		  if (table.getName().equals(tableName))
	    		  {
	    			  logger_.logInfo(_class, _method, "table.getName()=" + table.getName()
	    					  +",tableName="+tableName);	    			
	    			  // The plain listing may not carry fields, so the matched table is described
	    			  // again to get its columns. A null description leaves list null.
	    			  DataCollection dg =  conn.describeDataCollection(table, true, true, true);
	    			  if (dg != null) list = dg.getContains_DataField();
	    			  break;
	    		  }
	    		}
			}
		}
		catch (ConnectorServiceException ex)
		{
			logger_.logError(_class, _method, "There was an error on discoverDataCollections.", ex);
			throw ex;
		}        	
		finally
		{
			closeConnection(conn);        	
		}
		
		return list;
	}
    	
						
    /**
     * Runs sqlStatement over a fresh connection, optionally skips rows, and fetches a bounded
     * number of rows. The XML reply is converted to JSON and reshaped with JobJSONUtils.
     */
    public JSONObject discoverData(DataConnection connection, String sqlStatement, String skipRecords, String records, String maxCharacters)  throws Exception
    {
        String _method = "discoverData";
    	JSONObject result = null;
    	ConnectionServerSideClient conn = null;
    	Connector connector = null;
    	int rows = DEFAULT_RECORDS;
        int maxChar = DEFAULT_MAXCHAR;
     
    	try
        {
    		if ( connection instanceof DSDataConnection )
            {
                String stageType = ((DSDataConnection)connection).getStageType();
                if (stageType != null)
                {
                	if (!stageType.contains("PX"))
                	{
                		return null;
                	}
                	
                	connector = findConnector(stageType.substring(0, stageType.indexOf("PX")));
                	
                	connection.setUsedBy_Connector(connector);  
                }
            }
    		
    		conn = (ConnectionServerSideClient) nativeCasClient_.getConnection(connection);

    		// The producer must exist before skipRecords and getData, because both read from it.
    		conn.createDataProducer(sqlStatement);
    		
    		// A non-numeric skipRecords throws NumberFormatException. The handler below returns
    		// null, and the connection is still freed.
    		if (skipRecords != null)
    			conn.skipRecords(Integer.parseInt(skipRecords));
    		
    		if (records != null) 
    		{
    			rows = Integer.parseInt(records);
    			// Values of -1 and above pass through unchanged, so "-1" and "0" reach getData as
    			// given. "-5" becomes DEFAULT_RECORDS, which is 10.
    			if (rows < -1)
    				rows = DEFAULT_RECORDS;
    		}

    		if (maxCharacters != null) 
    		{
    			maxChar = Integer.parseInt(maxCharacters);
    			// The same rule applies to the width. "-3" becomes DEFAULT_MAXCHAR, which is 25,
    			// while "-1" is kept.
    			if (maxChar < -1)
    				maxChar = DEFAULT_MAXCHAR;
    		}
    		
    		byte[] retRecords = conn.getData(rows, maxChar);
   		
    		// Decoded as UTF-8, then re-encoded as UTF-8 for the XML parser so non-ASCII text
    		// is kept whatever the platform default charset is.
    		String str = new String(retRecords, "UTF-8");
    		
    		InputStream is =  new ByteArrayInputStream(str.getBytes("UTF-8"));
        	
        	JSONObject xmlJSONObj = new JSONObject(XML.toJson(is));
        	
        	// Only this line assigns result, so the two handlers below always return null.
        	result = JobJSONUtils.convertXMIToJsonGetData(xmlJSONObj);
    		
        	
        }
                		        
        catch (ConnectorServiceException ex)
        {
         	logger_.logError(_class, _method, "There was an error on discoverDataCollections.", ex);
        	throw ex;
        }
        
        catch (NumberFormatException ex)
        {
        	// Covers bad skipRecords, records or maxCharacters strings. It logs the error and
        	// returns null instead of throwing.
        	logger_.logError(_class, _method, "Cannot convert string to integer.", ex);
        	return result;
        }
        
        catch (JSONException ex) {
        	// An XML-to-JSON failure is also reported as null rather than rethrown.
        	logger_.logError(_class, _method, "Cannot convert string to JSONObject.", ex);
        	return result;
        }
        
		finally 
        {
			closeConnection(conn);        	
        }
     	
    	return result;
    }
    
    /**
     * Frees a connection opened by the methods above. Every finally block calls it, so it must
     * tolerate null.
     */
    public void closeConnection(ConnectionLogical  connection) throws Exception
    {
        String _method = "closeConnection";
    	
    	try 
    	{
    		if (connection != null)
    		{
        		// The cast requires the ConnectionLogical to be an AbstractConnection, which holds
        		// for the ConnectionServerSideClient objects passed in by this class.
        		nativeCasClient_.freeConnection((AbstractConnection) connection);	
    		}
    		else
    		{
    			logger_.logWarning(_class, _method, "Does not need to release the data connection since the connection might not be created successfully.");	
    		}

		} 
    	catch (ConnectorServiceException ex) 
    	{
        	// A ConnectorServiceException while freeing is logged and swallowed, so it does not
        	// replace an exception already leaving the caller's try block.
        	logger_.logError(_class, _method, "There was an error releasing the data connection.", ex);
 		}
    }		        
    
    /**
     * Looks up the connectors of a connection type on the resolved host and returns the first one,
     * or null if there is none.
     */
    public Connector findConnector(String connectionType) throws Exception
    {
    	String _method = "findConnector";
    	Connector connector = null;
    	List<Connector> connectors = null;
    	
    	try 
    	{
    	
    		connectors = nativeCasClient_.listConnectors(getConnectorsHostSystem(), connectionType);
		} 
    	catch (ConnectorServiceException ex) 
    	{
        	logger_.logError(_class, _method, "There was an error querying connection types of the connector " + connectionType, ex);
        	throw ex;
		}
    	
		if(connectors != null && !connectors.isEmpty())
        {
            // When several variants or versions exist, whichever the native client lists first is
            // used.
            connector = connectors.get(0);
            logger_.logInfo(_class, _method, connector.getConnectionType() + ":" + connector.getVariant() + ":" + connector.getVersion());
		}
		else
		{
        	// A missing connector is logged and returned as null. describeDatabase and similar
        	// callers still attach this null result to the connection.
        	logger_.logError(_class, _method, "connector not found");
		}

    	return connector;
    }
}
