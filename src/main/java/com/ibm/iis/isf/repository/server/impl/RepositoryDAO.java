package com.ibm.iis.isf.repository.server.impl;

import com.ibm.iis.isf.repository.Database;
import com.ibm.iis.isf.repository.Repository;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.RepositoryConnection;
import com.ibm.iis.isf.repository.ScriptParameter;
import com.ibm.iis.isf.repository.ScriptTemplate;
import com.ibm.iis.isf.repository.Tablespace;
import com.ibm.iis.isf.repository.Tool;
import com.ibm.iis.isf.repository.server.impl.resources.RegPropConstants;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.xmeta.client.option.DeleteByRidOptions;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RepositoryDAO extends AbstractDAO implements Repository {

	private final com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository persistentRepository;
	
	private static final long serialVersionUID = 1L;

	public RepositoryDAO(com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Repository persistentRepository, SandboxWrapper sandbox) throws RepositoryAdministrationException {
		super(sandbox);
		this.persistentRepository = persistentRepository;
	}

	public String getName() {
		return persistentRepository.getName();
	}

	public void setName(String value) throws RepositoryAdministrationException {
		// Names must be non-empty. Null and "" are both rejected before anything is persisted.
		if ((value == null) || (value.equals(""))) { //$NON-NLS-1$
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setName")); //$NON-NLS-1$
		}
		persistentRepository.setName(value);;
	}
	
	public String getDescription() {
		return persistentRepository.getDescription();
	}

	public void setDescription(String value) throws RepositoryAdministrationException {
		persistentRepository.setDescription(value);
	}

	public Tool getTool() {
		// Stored as the tool's name and turned back into a Tool by name lookup.
		return Tool.getByName(persistentRepository.getOwnedByTool());
	}

	public void setTool(Tool value) throws RepositoryAdministrationException {
		if (value == null) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setTool")); //$NON-NLS-1$
		}
		persistentRepository.setOwnedByTool(value.getName());
	}
	
	/**
	 * This wraps each persistent tablespace in a new DAO that shares this sandbox. The list is a
	 * fresh copy each time it is called.
	 */
	public List<Tablespace> getTablespaces() throws RepositoryAdministrationException {
		//TODO improve to use filtering rather than manual loop
		List<Tablespace> result = new LinkedList<Tablespace>();
		com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Tablespace persistentTablespace = null;
		
		for(Iterator<?> iter = persistentRepository.getHas_Tablespace().iterator(); iter.hasNext();){
			persistentTablespace = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Tablespace)iter.next();
			result.add(new TablespaceDAO(persistentTablespace, sandbox));
		}

		return result;
	}

	public Database getDatabase() throws RepositoryAdministrationException {
		return new DatabaseDAO(persistentRepository.getOf_Database(), sandbox);
	}

	public List<RepositoryConnection> getRepositoryConnections() throws RepositoryAdministrationException {
		//TODO improve to use filtering rather than manual loop
		List<RepositoryConnection> result = new LinkedList<RepositoryConnection>();
		com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection persistentRepositoryConnection = null;
		
		for(Iterator<?> iter = persistentRepository.getHas_Connection().iterator(); iter.hasNext();){
			persistentRepositoryConnection = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection)iter.next();
			result.add(new RepositoryConnectionDAO(persistentRepositoryConnection, sandbox));
		}

		return result;
	}

	public String getSchemaName() {
		return persistentRepository.getSchemaName();
	}

	public void setSchemaName(String value) throws RepositoryAdministrationException {
		if ((value == null) || (value.equals(""))) { //$NON-NLS-1$
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setSchemaName")); //$NON-NLS-1$
		}
		persistentRepository.setSchemaName(value);
	}

	public String getContext() {
		return persistentRepository.getContext();
	}

	public void setContext(String value) throws RepositoryAdministrationException {
		persistentRepository.setContext(value);
	}

	/**
	 * The name comparison is exact and case-sensitive.
	 */
	public boolean isRegisteredConnection(String connectionName) throws RepositoryAdministrationException {
		if ((connectionName == null) || (connectionName.length() == 0)) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("isRegisteredConnection")); //$NON-NLS-1$
		}
		return getConnectionNames().contains(connectionName);
	}

	private List<String> getConnectionNames() {
		// TODO improve to use filtering
		List<String> result = new LinkedList<String>();	
		
		for(Iterator<?> iter = persistentRepository.getHas_Connection().iterator(); iter.hasNext();) {
			result.add(((com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection)iter.next()).getName());
		}
		
		return result;
	}

	private List<String> getTablespaceNames(){
		//TODO improve to use filtering rather than manual loop
		List<String> result = new LinkedList<String>();
		
		for(Iterator<?> iter = persistentRepository.getHas_Tablespace().iterator(); iter.hasNext();){
			result.add(((com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Tablespace)iter.next()).getName());
		}
		
		return result;
	}

	/**
	 * The driver class is loaded by name from the database platform before DriverManager is asked
	 * for the connection. A missing class and an SQL failure are both reported as the same JDBC
	 * error for this connection name. The caller owns the returned connection and must close it.
	 */
	public Connection getJDBCConnection(String connectionName) throws RepositoryAdministrationException {
		if ((connectionName == null || connectionName.length() == 0)) { 
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("getJDBCConnection")); //$NON-NLS-1$
		}
		
		//Determine the JDBC driver class to use
		String jdbcDriverClass = getDatabase().getDatabaseServer().getDatabasePlatform().getJdbcDriverClass();

		//Load the JDBC Driver class
		try {
			Class.forName (jdbcDriverClass);
		} catch (ClassNotFoundException e1) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_REPOSITORYCONNECTION_JDBC_FAILED.getText(connectionName), e1);
		} 

		//We fetch the connection properties for given repository connection name
		RepositoryConnection connection = getRepositoryConnection(connectionName);
		Connection result = null;
		try {
			// The true argument is passed to get the password as used for the login.
			result = DriverManager.getConnection(connection.getConnectionURL(), connection.getUserName(), connection.getPassword(true));
		} catch (SQLException e) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_REPOSITORYCONNECTION_JDBC_FAILED.getText(connectionName), e);
		}
		
		return result;
	}
	
	/**
	 * Returns the first connection whose name matches exactly. If none matches, this throws
	 * instead of returning null.
	 */
	public RepositoryConnection getRepositoryConnection(String connectionName)throws RepositoryAdministrationException {
		if ((connectionName == null) || (connectionName.length() == 0)) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("getRepositoryConnection")); //$NON-NLS-1$
		}
		
		com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection result = null;
		//TODO improve to use filtering rather than manual loop
		for(Iterator<?> iter = persistentRepository.getHas_Connection().iterator(); iter.hasNext();){
			result = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection)iter.next();
			if (result.getName().equals(connectionName)) {
				return new RepositoryConnectionDAO(result, sandbox);
			}
		}
		
		// No registered repository connection with this name was found
		throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_REPOSITORYCONNECTION_NOT_REGISTERED.getText(connectionName));
	}

	/**
	 * Rejects a duplicate name before any transaction starts. The new tablespace is linked to this
	 * repository before its name is set, and all of it is committed in one transaction.
	 */
	public Tablespace registerTablespace(String tablespaceName, List<String> container) throws RepositoryAdministrationException {			 
		if ((tablespaceName == null) || (tablespaceName.length() == 0)) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_REGISTRATION_PROPERTY.getText()); 
		}
		// The duplicate check is done outside the transaction. Any already open transaction is
		// aborted before the error is thrown.
		if(isRegisteredTablespace(tablespaceName)){
			abortTransactionIfNeeded();
            throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_TABLESPACE_ALREADY_REGISTERED.getText(tablespaceName));
		}
		Tablespace result = null;
		
		try {
			beginTransactionIfNeeded();
			
			// Instantiate a new tablespace
			com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Tablespace persistentTablespace = persistentFactory.createTablespace();
			persistentTablespace.setOf_Repository(persistentRepository);			
			result = createTablespaceDAO(persistentTablespace);
			
			result.setName(tablespaceName);
			result.setContainer(container);
		
			// Commit happens only after the name and container are set, so a failure in either one
			// aborts the whole registration.
			commitTransaction();

			return result;
		} catch (RepositoryAdministrationException e) {
			abortTransactionIfNeeded();
			throw e;
		}
	}
	
	private Tablespace createTablespaceDAO(com.ibm.iis.isf.persistence.CommonRepositoryAdministration.Tablespace persistentTablespace) throws RepositoryAdministrationException {
		return new TablespaceDAO(persistentTablespace, sandbox);
	}

	public boolean isRegisteredTablespace(String tablespaceName) throws RepositoryAdministrationException {
		if ((tablespaceName == null) || (tablespaceName.length() == 0)) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("isRegisteredTablespace")); //$NON-NLS-1$
		}
		return getTablespaceNames().contains(tablespaceName);
	}

	/**
	 * This follows the same pattern as registerTablespace. Connection names must be unique within
	 * this repository. The other values are passed through without checks here.
	 */
	public RepositoryConnection registerRepositoryConnection(String connectionName, String connectionString, String userName, String password, String managedDataSourceName)	throws RepositoryAdministrationException {
		if ((connectionName == null) || (connectionName.length() == 0)) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_REGISTRATION_PROPERTY.getText()); 
		}
		if(isRegisteredConnection(connectionName)){
			abortTransactionIfNeeded();
            throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_REPOSITORYCONNECTION_ALREADY_REGISTERED.getText(connectionName));
		}
		RepositoryConnection result = null;
		
		try {
			beginTransactionIfNeeded();
			
			// Instantiate a new repository connection
			com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection persistentRepositoryConnection = persistentFactory.createRepositoryConnection();
			persistentRepositoryConnection.setOf_Repository(persistentRepository);			
			result = createRepositoryConnectionDAO(persistentRepositoryConnection);
			
			result.setName(connectionName);
			result.setConnectionURL(connectionString);
			result.setUserName(userName);
			// The password goes through the connection DAO's setter, which decides how it is
			// stored.
			result.setPassword(password);
			result.setManagedDataSourceName(managedDataSourceName);
		
			commitTransaction();

			return result;
		} catch (RepositoryAdministrationException e) {
			abortTransactionIfNeeded();
			throw e;
		}
	}

	private RepositoryConnection createRepositoryConnectionDAO(com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection persistentRepositoryConnection) throws RepositoryAdministrationException {

		return new RepositoryConnectionDAO(persistentRepositoryConnection, sandbox);
	}

	/**
	 * Builds each script for this repository's tool, keyed by template name, with parameter tokens
	 * filled from the registration data. Problems that are not fatal are appended to the caller's
	 * warnings list rather than thrown. That list must be non-null and mutable.
	 */
	public Map<String, String> getScriptsToSave(List<String> warnings) throws RepositoryAdministrationException {
		// Map that will be returned containing keys = script names, and values = script texts with parameter values replaced 
		Map<String, String> scripts = new HashMap<String, String>();
		
		// For each script template associated with this repository's owned by tool field
		Iterator<ScriptTemplate> templateIter = getDatabase().getDatabaseServer().getDatabasePlatform().getScriptTemplatesForTool(getTool()).iterator();
		while (templateIter.hasNext()){
			ScriptTemplate template = templateIter.next();
			
			String scriptName = template.getName();
			String scriptText = template.getScriptText();
			
			// For each script parameter associated with the current script template
			Iterator<ScriptParameter> parameterIter = template.getScriptParameters().iterator();
			while (parameterIter.hasNext()){
				String paramName = parameterIter.next().getName();
				
				// Get the corresponding properties file property name using the known parameter name
				String property = getRegPropForParam(paramName);
				if (property == null) {
					// No property is registered for getting this property's value
					// Add a warning to the warnings list and continue with the next script parameter
					warnings.add(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_UNKNOWN_PARAMETER.getText(new String[]{paramName, scriptName}));
					// An unknown parameter leaves its token in the script text untouched. The
					// script itself is still returned.
					continue;
				}
				
				// This stays null when a property has no usable value, so the parameter is skipped
				// instead of being replaced with an empty string.
				String value = null; // The value that will be used to replace the parameter's value
				if (property.equals(RegPropConstants.RP_DATABASE_NAME)){
					value = getDatabase().getName();
				}
				else if(property.equals(RegPropConstants.RP_DATABASE_LOCATION)){
					List<String> location = getDatabase().getLocation();
					if(location.isEmpty()){
						//List is empty so no value for property, add a warning and continue through loop
						warnings.add(Strings_Core.E_REPOSITORY_ADMIN_PROPERTY_NOT_REGISTERED.getText(new String[]{paramName, scriptName, property}));
					} else {
						value = location.get(0);
						// A value starting with a letter is taken as a Windows path such as
						// "C:\db". Every backslash is doubled because replaceAll below reads the
						// replacement as a pattern in which a backslash escapes the next
						// character. "C:\db" becomes "C:\\db" here and is written into the script
						// as "C:\db".
						if (value.matches("[a-zA-Z].*")) { //$NON-NLS-1$
							value = value.replace("\\", "\\\\"); //$NON-NLS-1$ //$NON-NLS-2$
							if(!value.endsWith("\\")) { //$NON-NLS-1$
								// Value is a Windows path and must end in a backslash
								value = value + "\\\\"; //$NON-NLS-1$
							}
						} else if(!value.endsWith("/")){//$NON-NLS-1$
							value = value + "/"; //$NON-NLS-1$
						}
					}
				}
				else if (property.equals(RegPropConstants.RP_DATABASE_ALIAS)){
					if((getDatabase().getAlias()!=null)&&(!getDatabase().getAlias().equals(""))){ //$NON-NLS-1$
						value = getDatabase().getAlias();
					}
					else{
						//Database alias does not exist so add a warning and continue through loop
						warnings.add(Strings_Core.E_REPOSITORY_ADMIN_PROPERTY_NOT_REGISTERED.getText(new String[]{paramName, scriptName, property}));
					}
				}
				else if (property.equals(RegPropConstants.RP_REPOSITORY_SCHEMANAME)){
					if((getSchemaName()!=null)&&(!getSchemaName().equals(""))){ //$NON-NLS-1$
						value = getSchemaName();
					}
					else{
						//Schema name does not exist so add a warning and continue through loop
						warnings.add(Strings_Core.E_REPOSITORY_ADMIN_PROPERTY_NOT_REGISTERED.getText(new String[]{paramName, scriptName, property}));
					}

				}
				else if (property.equals(RegPropConstants.RP_REPOSITORY_CONNECTION_USERNAME)){
					// We choose to retrieve the default repository connection
					String userName = getDefaultRepositoryConnection().getUserName(); 
					if((userName!=null)&&(!userName.equals(""))){ //$NON-NLS-1$
						value = userName;
					}
					else{
						// UserName value does not exist so add a warning and continue through loop
						warnings.add(Strings_Core.E_REPOSITORY_ADMIN_PROPERTY_NOT_REGISTERED.getText(new String[]{paramName, scriptName, property}));
					}
				}
				else if(property.equals(RegPropConstants.RP_TABLESPACE_NAME)){
					// in a Many Repositories - Many Tablespaces world, the choice of a tablespace 
					// to set the parameter with is arbitrary, the first one in the array
					List<Tablespace> tbspcs =getTablespaces();
					if(tbspcs.isEmpty()){
						//List is empty so no value for property, add a warning and continue through loop
						warnings.add(Strings_Core.E_REPOSITORY_ADMIN_PROPERTY_NOT_REGISTERED.getText(new String[]{paramName, scriptName, property}));
					}
					else{
						value = tbspcs.get(0).getName();
					}
					
				}
				else if(property.equals(RegPropConstants.RP_DATABASE_SERVER_HOST)) {
					value = getDatabase().getDatabaseServer().getHost();
				}
				
				// Check for NULL (for instance no value specified in registration file)
				if (value != null) {
					// Parameter name found, create new parameter value mask
					String paramToken = "@" + paramName + "@"; //$NON-NLS-1$ //$NON-NLS-2$
					
					// This replaces every occurrence of the token. Tokens whose value stayed null
					// remain in the script unchanged, and a warning was already added for the
					// known cases.
					scriptText = scriptText.replaceAll(paramToken, value);		
				}
			}
			scripts.put(scriptName, scriptText);
		}
		return scripts;
	}

	/**
	 * @param parameter the script parameter name
	 * @return the registration property name, or null if the parameter is not known
	 * @throws RepositoryAdministrationException
	 */
	private String getRegPropForParam(String parameter) throws RepositoryAdministrationException {
		
		if ((parameter == null) || (parameter.equals(""))) { //$NON-NLS-1$
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("getRegPropForParam")); //$NON-NLS-1$
		}
		
		// If the parameter is not known, return null
		String regProperty = null;
		
		if (parameter.equals("DATABASE_NAME")){ //$NON-NLS-1$
			regProperty = RegPropConstants.RP_DATABASE_NAME;
		}
		else if(parameter.equals("INSTALL_ROOT")){ //$NON-NLS-1$
			regProperty = RegPropConstants.RP_DATABASE_LOCATION;
		}
		else if(parameter.equals("DATABASE_ALIAS")){ //$NON-NLS-1$
			regProperty = RegPropConstants.RP_DATABASE_ALIAS;
		}
		else if(parameter.equals("SCHEMA_NAME")){ //$NON-NLS-1$
			regProperty = RegPropConstants.RP_REPOSITORY_SCHEMANAME;
		}
		else if(parameter.equals("DATABASE_USERNAME")){ //$NON-NLS-1$
			regProperty = RegPropConstants.RP_REPOSITORY_CONNECTION_USERNAME;
		}
		else if(parameter.equals("TABLE_SPACE")){ //$NON-NLS-1$
			regProperty = RegPropConstants.RP_TABLESPACE_NAME;
		}
		else if(parameter.equals("SERVER_NAME")) { //$NON-NLS-1$
			regProperty = RegPropConstants.RP_DATABASE_SERVER_HOST;
		}
		return regProperty;
	}

	/**
	 * Updates the properties with respect to the given arguments.
	 * Repository name cannot be updated using this method, use setName instead.
	 * @param description
	 * @param ownedByTool
	 * @param context
	 * @param schemaName
	 */
	public void update(String description, Tool ownedByTool, String context, String schemaName) throws RepositoryAdministrationException {
		try {
			beginTransactionIfNeeded();
			
			if(description != null) {
				setDescription(description);
			}
			if(ownedByTool != null) {
				setTool(ownedByTool);
			}
			if(context!=null){
				setContext(context);
			}
			if(schemaName!=null){
				setSchemaName(schemaName);
			}
			commitTransaction();
		} catch (RepositoryAdministrationException e) {
			abortTransactionIfNeeded();
			throw e;
		} 
	}

	/**
	 * Deletes this repository's persistent object by its repository id in one transaction. Any
	 * other exception is wrapped so callers only see RepositoryAdministrationException.
	 */
	public void unregister() throws RepositoryAdministrationException {
		try {
			beginTransactionIfNeeded();
			
			sandbox.deleteByRid(Collections.singleton(persistentRepository.get_xmeta_repos_object_id()), modelNsURI, DeleteByRidOptions.DEFAULT);
			
			commitTransaction();
		} catch (RepositoryAdministrationException e) {
			abortTransactionIfNeeded();
			throw e;
		} catch (Exception e) {
			abortTransactionIfNeeded();
			throw new RepositoryAdministrationException(e.getMessage(), e);
		}		
	}

	/**
	 * Produces "property=value" lines, with the database first and then the repository, its
	 * connections and its tablespaces. Null text fields print as empty. The detailedVersion
	 * argument is not used here.
	 */
	public String toString(boolean detailedVersion) {
		String result = ""; //$NON-NLS-1$
		// Retrieve the database properties
		try {
			result = getDatabase().toString(false);
		} catch (RepositoryAdministrationException e) {
			// Checked failures are rethrown unchecked because this method declares no exceptions.
			// Only the message is kept.
			throw new RuntimeException(e.getMessage());
		}
		// Build up the string with repository properties
		result += RegPropConstants.RP_REPOSITORY_NAME + "=" + getName() + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
		
		String description = getDescription() == null?"":getDescription(); //$NON-NLS-1$
		result += RegPropConstants.RP_REPOSITORY_DESCRIPTION + "=" + description + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
		
		result += RegPropConstants.RP_REPOSITORY_OWNEDBYTOOL + "=" + getTool() + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
		
		String context = getContext() == null?"":getContext(); //$NON-NLS-1$
		result += RegPropConstants.RP_REPOSITORY_CONTEXT + "=" + context + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
		
		String schemaName = getSchemaName() == null?"":getSchemaName(); //$NON-NLS-1$
		result += RegPropConstants.RP_REPOSITORY_SCHEMANAME + "=" + schemaName + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
		
		try {
			for(Iterator<RepositoryConnection> connections = getRepositoryConnections().iterator(); connections.hasNext();) {
				result += connections.next().toString(null);
			}
		} catch (RepositoryAdministrationException e) {
			throw new RuntimeException(e.getMessage());
		}
		
		// Get the list of registered tablespaces
		try {
			for(Iterator<Tablespace> tablespaces = getTablespaces().iterator(); tablespaces.hasNext();) {
				result += tablespaces.next().toString();		
			}
		} catch (RepositoryAdministrationException e) {
			throw new RuntimeException(e.getMessage());
		}
		
		return result;
	}

	/**
	 * With exactly one connection, that connection is the default whatever its name. With several,
	 * the default is the one whose name equals the repository name.
	 */
	public RepositoryConnection getDefaultRepositoryConnection() throws RepositoryAdministrationException {
		com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection result = null;
		int numberOfConnections = persistentRepository.getHas_Connection().size();
		
		// If no repository connections are registered yet, throw an error
		if(numberOfConnections == 0 ){
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_REPOSITORYCONNECTION_NOT_REGISTERED.getText(getName()));
		}
		else if(numberOfConnections == 1){
			result = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection)persistentRepository.getHas_Connection().get(0);
			return new RepositoryConnectionDAO(result, sandbox);	
		}

		//TODO improve to use filtering rather than manual loop
		for(Iterator<?> iter = persistentRepository.getHas_Connection().iterator(); iter.hasNext();){
			result = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection)iter.next();
			if (result.getName().equals(getName())) {
				return new RepositoryConnectionDAO(result, sandbox);
			}
		}
	
		// There were no registered repository connections found for this repository
		throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_REPOSITORYCONNECTION_NOT_REGISTERED.getText(getName()));
	}

}
