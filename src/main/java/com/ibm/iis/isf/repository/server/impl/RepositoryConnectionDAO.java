/*
 * Wraps one persisted repository connection record and exposes it through the RepositoryConnection
 * interface, reading and writing the record's fields directly. Getters and setters validate input,
 * trim the URL, and encrypt or decrypt the password with CredentialTool. Connection properties are
 * child records; each read builds fresh ConnectionPropertyDAO wrappers. Registering, removing and
 * deleting records run between beginTransactionIfNeeded and commitTransaction, and call
 * abortTransactionIfNeeded on failure. getConnectionURL builds a URL from the repository's
 * database settings when none is stored, and toString fills placeholders in a text template from
 * these values.
 */
package com.ibm.iis.isf.repository.server.impl;

import com.ibm.iis.isf.repository.ConnectionProperty;
import com.ibm.iis.isf.repository.Database;
import com.ibm.iis.isf.repository.DatabasePlatform;
import com.ibm.iis.isf.repository.DatabaseServer;
import com.ibm.iis.isf.repository.DatabaseType;
import com.ibm.iis.isf.repository.Repository;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.RepositoryConnection;
import com.ibm.iis.isf.repository.server.impl.resources.RegPropConstants;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.security.console.CredentialTool;
import com.ibm.iis.isf.security.console.CredentialToolException;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.xmeta.client.option.DeleteByRidOptions;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RepositoryConnectionDAO extends AbstractDAO
implements RepositoryConnection {

  /**
   * The persisted record behind this wrapper; every getter and setter below reads or writes it
   * directly.
   */
  private final com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection persistentRepositoryConnection;
  private static final long serialVersionUID = 1L;

  public RepositoryConnectionDAO(
      com.ibm.iis.isf.persistence.CommonRepositoryAdministration.RepositoryConnection persistentRepositoryConnection, SandboxWrapper sandbox
      ) throws RepositoryAdministrationException {
    super(sandbox);
    this.persistentRepositoryConnection = persistentRepositoryConnection;
  }

  public Repository getRepository()   throws RepositoryAdministrationException {
    // Builds a new RepositoryDAO on each call, so toString and getConnectionURL each wrap the
    // owning repository again.
    return new RepositoryDAO(persistentRepositoryConnection.getOf_Repository(), sandbox);
  }

  public String getName() {
    return persistentRepositoryConnection.getName();
  }

  public void setName(String value) throws RepositoryAdministrationException {
    // The method name is passed into the error text so the message names the failing setter.
    if (value == null || value.equals("")) { throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setName")); }
    else { persistentRepositoryConnection.setName(value); }
  }

  public String getConnectionURL() throws RepositoryAdministrationException {
    String result = persistentRepositoryConnection.getConnectionURL();
    // A stored non-empty URL is returned as it is, with no connection properties appended.
    if (result == null || result.isEmpty()) {
      // No stored URL: build one from the repository's database settings
      Database db = getRepository().getDatabase();
      String dbName = db.getName();
      DatabaseServer dbServer = db.getDatabaseServer();
      DatabaseType dbType = dbServer.getDatabasePlatform().getDatabaseType();

      switch(dbType.getValue())
      {
      case 1:
        result = "jdbc:db2://" + dbServer.getHost() + ":" +
            dbServer.getPort() + "/" + dbName;
        break;

      case 2:
        // This form carries host and port only; the database name is not part of the URL.
        result = "jdbc:ibm:oracle://" + dbServer.getHost() + ":" +
            dbServer.getPort();
        break;

      case 3:
        result = "jdbc:ibm:sqlserver://" + dbServer.getHost() + ":" +
            dbServer.getPort() + ";DatabaseName=" + dbName;
        break;

      // Uses only the first entry of the database's location list as the path.
      case 4:String dbPath = db.getLocation().get(0);
      // When the path starts with a letter, each backslash is doubled, so "C:\db" becomes
      // "C:\\db"; paths starting with "/" are kept as they are.
      if (dbPath.matches("[a-zA-Z].*")) {
        dbPath = dbPath.replace("\\", "\\\\");
      }
      result = "jdbc:derby://" + dbServer.getHost() + ":" + dbServer.getPort() + "/" + dbPath;
      break;        
      }

      Iterator<ConnectionProperty> iter = getConnectionProperties().iterator();

      while (iter.hasNext()) {
        ConnectionProperty prop = iter.next();
        result += ";" + prop.getName()  + "=" + prop.getValue();
      }
    }
    return result;
  }

  public void setConnectionURL(String value) throws RepositoryAdministrationException{
    if (value != null && value.equals("")) { }
    // Null is stored as null; any other value is trimmed, so a blank value is stored as an empty
    // string and getConnectionURL will then build the URL.
    persistentRepositoryConnection.setConnectionURL(value==null?value:value.trim());
  }

  public List<ConnectionProperty> getConnectionProperties()  throws RepositoryAdministrationException {
    // Returns a new list of new wrappers on each call, so changes to the list do not change the
    // stored properties.
    List<ConnectionProperty> result = new LinkedList<ConnectionProperty>();
    com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ConnectionProperty persistentConnectionProperty = null;
    Iterator<?> iter = persistentRepositoryConnection.getHas_ConnectionProperty().iterator();
    while (iter.hasNext()) {
      persistentConnectionProperty = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ConnectionProperty)iter.next();
      result.add(new ConnectionPropertyDAO(persistentConnectionProperty, sandbox));
    }
    return result;
  }

  public ConnectionProperty registerConnectionProperty(String propertyName, String propertyValue)
      throws RepositoryAdministrationException {
    // Null or empty names and values are rejected before any transaction is touched.
    if (propertyName == null || propertyName.length()==0 ||
        propertyValue == null || propertyValue.length()==0) {
      throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_REGISTRATION_PROPERTY.getText()); }
    // A duplicate name makes this method call abortTransactionIfNeeded before throwing, unlike the
    // argument check above.
    if (isRegisteredConnectionProperty(propertyName)) {
      abortTransactionIfNeeded();
      throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_CONNECTIONPROPERTY_ALREADY_REGISTERED.getText(propertyName)); 
    }
    ConnectionProperty result = null;
    try {
      beginTransactionIfNeeded();
      com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ConnectionProperty persistentConnectionProperty = persistentFactory.createConnectionProperty();
      // Links the new child record to this connection before its name and value are set through
      // the wrapper.
      persistentConnectionProperty.setOf_RepositoryConnection(persistentRepositoryConnection);
      result = new ConnectionPropertyDAO(persistentConnectionProperty, sandbox);    
      result.setName(propertyName);
      result.setValue(propertyValue);
      commitTransaction();
    }
    catch (RepositoryAdministrationException e) {
      abortTransactionIfNeeded();
      throw e;
    }
    return result;
  }

  public boolean isRegisteredConnectionProperty(String propertyName) 
      throws RepositoryAdministrationException {
    Iterator<?> iter = getConnectionProperties().iterator();
    while (iter.hasNext()) {
      // Matching is an exact, case-sensitive equals on the name, and each call scans the whole
      // property list.
      if (((ConnectionProperty)iter.next()).getName().equals(propertyName)) { return true; }
    }
    return false;
  }

  public void unregisterConnectionProperty(String propertyName) throws RepositoryAdministrationException {
    if (propertyName == null || propertyName.length()==0) {
      throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("unregisterConnectionProperty")); }
    if (!isRegisteredConnectionProperty(propertyName)) {
      abortTransactionIfNeeded();
      throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_CONNECTIONPROPERTY_NOT_REGISTERED.getText(propertyName)); }
    com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ConnectionProperty persistentConnectionProperty = null;
    String ridToDelete = null;
    // Scans the stored records again to find the repository object id; if more than one record had
    // the name, the last one found is deleted.
    Iterator<?> iter = persistentRepositoryConnection.getHas_ConnectionProperty().iterator();
    while (iter.hasNext()) {
      persistentConnectionProperty = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ConnectionProperty)iter.next();
      if (persistentConnectionProperty.getName().equals(propertyName)) {
        ridToDelete = persistentConnectionProperty.get_xmeta_repos_object_id();
      }
    }
    if (ridToDelete != null) {
      try {
        beginTransactionIfNeeded();
        // Deletes the record by its object id within the model namespace held in modelNsURI.
        sandbox.deleteByRid(Collections.singletonList(ridToDelete), modelNsURI, DeleteByRidOptions.DEFAULT);
        commitTransaction();
      }
      catch (RepositoryAdministrationException e) {
        abortTransactionIfNeeded();
        throw e;
      }
      catch (Exception e) {
        abortTransactionIfNeeded();
        throw new RepositoryAdministrationException(e.getMessage());
      }

    }
    return;
  }

  public String getUserName(){
    return persistentRepositoryConnection.getUserName();
  }
  
  public String getManagedDataSourceName() {
    return persistentRepositoryConnection.getManagedDataSourceName();
  }

  public void setUserName(String value) throws RepositoryAdministrationException {
    if (value == null || value.equals("")) {
      throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setUserName")); 
    }
    persistentRepositoryConnection.setUserName(value);
  }

  /**
   * With decrypt false the stored, encrypted form is returned; toString and getLabel both use that
   * form.
   */
  public String getPassword(boolean decrypt) throws RepositoryAdministrationException{ 
    if (!decrypt) {
      return persistentRepositoryConnection.getPassword();  
    } else {
      String pwd = persistentRepositoryConnection.getPassword();

      if (pwd == null) {
        return pwd;
      } else {
        byte[] decryptedPwd = null;
        try {
          decryptedPwd = CredentialTool.decrypt(persistentRepositoryConnection.getPassword());
        } catch (CredentialToolException e) {
          throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_DECRYPTION_ERROR.getText("getPassword"));
        }
        // The decrypted bytes are turned into text with the platform default charset, matching
        // getBytes in setPassword.
        return new String(decryptedPwd);
      }
    }
  } 

  public void setPassword(String value) throws RepositoryAdministrationException{
    String encryptedPwd = null;

    // Null and empty values are stored without encryption, so getPassword(true) returns them
    // unchanged.
    if(value == null || value.equals("")) {
      persistentRepositoryConnection.setPassword(value);
      return;
    }
    else {
      try {
        // Values already carrying the encryption prefix are stored as-is
        if (value.startsWith("{iisenc}")) {
          encryptedPwd = value;
        } else {
          // Plain text is turned into bytes with the platform default charset before encryption.
          encryptedPwd = CredentialTool.encrypt(value.getBytes());
        }
      } catch (CredentialToolException e) {
        throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_ENCRYPTION_ERROR.getText("setPassword"));
      }

      persistentRepositoryConnection.setPassword(encryptedPwd);
    }     
  } 

  public void setManagedDataSourceName(String value) throws RepositoryAdministrationException{
    if (value != null && value.equals("")) { }
    // The value is stored unchanged, null included; toString shows a null name as an empty string.
    persistentRepositoryConnection.setManagedDataSourceName(value);
  } 

  public void unregister() throws RepositoryAdministrationException{
    try {
      beginTransactionIfNeeded();
      // Deletes this connection's own record by its object id; this wrapper should not be used
      // afterwards.
      sandbox.deleteByRid(Collections.singletonList(persistentRepositoryConnection.get_xmeta_repos_object_id()), 
          modelNsURI, DeleteByRidOptions.DEFAULT);
      commitTransaction();
    }
    catch (RepositoryAdministrationException e) {
      abortTransactionIfNeeded();
      throw e;
    }
    catch (Exception e) {
      abortTransactionIfNeeded();
      throw new RepositoryAdministrationException(e.getMessage());
    }
    return;
  } 

  /**
   * Placeholders are replaced with the values as literal text, so a '$' or '\' in a value such as
   * a password or Windows jar path is written unchanged.
   */
  public String toString(String configTemplate) throws RepositoryAdministrationException {
    String result = "";
    // Driver class, jar list and type name come from the platform of the database server linked to
    // the owning repository.
    DatabasePlatform dbPlatform = getRepository().getDatabase().getDatabaseServer().getDatabasePlatform();
    String dbType = dbPlatform.getDatabaseType().getName();
    String driverClass = dbPlatform.getJdbcDriverClass();
    String driverJars = "";
    
    Iterator<String> jars = dbPlatform.getJdbcDriverJarFiles().iterator();
    while (jars.hasNext()) {
      // Each jar name is followed by ";", so jars a.jar and b.jar give "a.jar;b.jar;" and an empty
      // list gives "".
      driverJars = driverJars + jars.next() + ";";
    }
    
    String url = getConnectionURL();
    String userName = getUserName();
    String password = getPassword(false);
    String managedDataSourceName = getManagedDataSourceName();
    String name = getName();
    String schemaName = getRepository().getSchemaName();
    
    String displayTemplate  = configTemplate;
    
    // A null template falls back to five "key=placeholder" lines for name, user, password, URL and
    // managed data source; the DBTYPE, driver and schema placeholders then have nothing to
    // replace.
    if (displayTemplate == null) {
      displayTemplate = "";
      displayTemplate += RegPropConstants.RP_REPOSITORY_CONNECTION_NAME            + "=@NAME@"                    + "\n";
      displayTemplate += RegPropConstants.RP_REPOSITORY_CONNECTION_USERNAME         + "=@USER@"                    + "\n";
      displayTemplate += RegPropConstants.RP_REPOSITORY_CONNECTION_PASSWORD         + "=@PASSWORD@"                + "\n";
      displayTemplate += RegPropConstants.RP_REPOSITORY_CONNECTION_CONNECTIONURL    + "=@CONNECTION_URL@"          + "\n";
      displayTemplate += RegPropConstants.RP_REPOSITORY_CONNECTION_MANAGED_DATASOURCE_NAME + "=@MANAGED_DATA_SOURCE@" + "\n";
    }
    
    result = displayTemplate;  
    
    /* DBTYPE */
    result = result.replace("@DBTYPE@", dbType);
    /* DRIVER_CLASS */
    result = result.replace("@DRIVER_CLASS@", driverClass);
    /* DRIVER_JARFILES */
    result = result.replace("@DRIVER_JARFILES@", driverJars);
    /* URL */
    result = result.replace("@CONNECTION_URL@", url);
    /* USER */
    result = result.replace("@USER@", userName);
    /* SCHEMA_NAME */
    result = result.replace("@SCHEMA_NAME@", schemaName);
    
    /* PASSWORD */
    result = result.replace("@PASSWORD@", password);
    /* MANAGED_DATA_SOURCE */
    result = result.replace("@MANAGED_DATA_SOURCE@", managedDataSourceName==null?"":managedDataSourceName);
       
    /* NAME */
    result = result.replace("@NAME@", name);
    
    return result;
  }
  
  public void update (String user,
      String password,
      String managedDSN,
      String connectionURL,
      Map<String /* PropName */, String /* PropValue */> propMap) throws RepositoryAdministrationException
  {
    try {
      // All setters and property changes below run between this begin and the single commit at the
      // end; a RepositoryAdministrationException from any of them aborts and is rethrown.
      beginTransactionIfNeeded();

      // A null argument leaves that field unchanged, while an empty string still reaches the
      // setter, where setUserName rejects it.
      if (user != null) 
        setUserName(user);
      
      if (password != null)
        setPassword(password);
      
      if (managedDSN != null)
        setManagedDataSourceName(managedDSN);
      
      if (connectionURL != null)
        setConnectionURL(connectionURL);
      
      if (propMap != null) {
        Iterator<String> iter = propMap.keySet().iterator();
        while(iter.hasNext()) {
          String propName = iter.next();
          String propValue = propMap.get(propName);
          
          // A registered name with a non-empty value is replaced by removing and registering it
          // again; a registered name with a null or empty value is removed. For example, {a="x",
          // b=""} with both registered replaces a and removes b.
          if (isRegisteredConnectionProperty(propName)) {
            if (propValue != null && !propValue.isEmpty()) {
              unregisterConnectionProperty(propName);
              registerConnectionProperty(propName, propValue);
            } else {
              unregisterConnectionProperty(propName);
            }
          } else {
            // An unregistered name is always registered, so a null or empty value here makes
            // registerConnectionProperty throw and the whole update abort.
            registerConnectionProperty(propName, propValue);
          }
        }
      }

      commitTransaction();
    }
    catch (RepositoryAdministrationException e) {
      abortTransactionIfNeeded();
      throw e;
    }
  }
  
  public String getLabel() throws RepositoryAdministrationException {
    // The label shows the stored, encrypted password form, for example "conn1 [ user = u, password
    // = <stored value> ]".
    return getName() +
    " [ user = " + getUserName() +
    ", password = " + getPassword(false) + " ]";
  }

}
