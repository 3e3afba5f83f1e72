/*
 * Wraps one persistent script template so that callers read and change it through the
 * ScriptTemplate interface, with every call bound to the sandbox passed in at construction. Simple
 * values pass straight through to the persistent object, and each setter rejects null with a
 * RepositoryAdministrationException before writing. Script type and tool are stored as name
 * strings and turned back into objects with getByName. Related objects come back as new DAO
 * wrappers that share this sandbox, and unregister deletes the template by its repository object
 * id inside a transaction.
 */
package com.ibm.iis.isf.repository.server.impl;

import com.ibm.iis.isf.repository.DatabasePlatform;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.ScriptParameter;
import com.ibm.iis.isf.repository.ScriptTemplate;
import com.ibm.iis.isf.repository.ScriptType;
import com.ibm.iis.isf.repository.Tool;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.xmeta.client.option.DeleteByRidOptions;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Data access object for SQL script template.
 */
public class ScriptTemplateDAO extends AbstractDAO implements ScriptTemplate {
  /**
   * The persistent model object behind every accessor; it is final, so the DAO stays bound to one
   * template for its whole life.
   */
  private final com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptTemplate persistentScriptTemplate;

  private static final long serialVersionUID = 1L;

  public ScriptTemplateDAO(
    com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptTemplate scriptTemplate,
    SandboxWrapper sandbox)
    throws RepositoryAdministrationException {
    super(sandbox);
    persistentScriptTemplate = scriptTemplate;
  }

  public String getName() {
    return persistentScriptTemplate.getName();
  }

  public void setName(String value) throws RepositoryAdministrationException {
    if (value == null) {
      throw new RepositoryAdministrationException(
        Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setName"));
    }

    persistentScriptTemplate.setName(value);
  }

  public String getScriptText() {
    return persistentScriptTemplate.getScriptText();
  }

  public void setScriptText(String value) throws RepositoryAdministrationException {
    if (value == null) {
      throw new RepositoryAdministrationException(
        Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setScriptText"));
    }

    persistentScriptTemplate.setScriptText(value);
  }

  public ScriptType getScriptType() {
    return ScriptType.getByName(persistentScriptTemplate.getScriptType());
  }

  public void setScriptType(ScriptType value) throws RepositoryAdministrationException {
    if (value == null) {
      throw new RepositoryAdministrationException(
        Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setScriptType"));
    }

    // Only the name string is persisted, which getScriptType converts back through
    // ScriptType.getByName.
    persistentScriptTemplate.setScriptType(value.getName());
  }
  
  public Tool getTool() {
    return Tool.getByName(persistentScriptTemplate.getOwnedByTool());
  }
  
  public void setTool(Tool value) throws RepositoryAdministrationException {
    if (value == null) {
      throw new RepositoryAdministrationException(
        Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setTool"));
    }
    
    // The tool is kept in the ownedByTool attribute by name and is read back through
    // Tool.getByName in getTool.
    persistentScriptTemplate.setOwnedByTool(value.getName());    
  }
  
  public List<ScriptParameter> getScriptParameters() throws RepositoryAdministrationException {
    // A new list is built on each call, so adding to it or removing from it does not change the
    // template's own parameters.
    List<ScriptParameter> result = new LinkedList<ScriptParameter> ();

    com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptParameter persistentScriptParameter = null;
    // The persistent collection is iterated raw, hence the cast on each element before it is
    // wrapped in a ScriptParameterDAO that shares this sandbox.
    for (Iterator iter = persistentScriptTemplate.getHas_Parameter().iterator(); iter.hasNext();) {
      persistentScriptParameter = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptParameter)iter.next();
      result.add(new ScriptParameterDAO(persistentScriptParameter, sandbox));
    }

    return result;
  }
  
  /**
   * Creates one persistent parameter for each map key, named by the key, with the map value as its
   * default. Nothing is created for an empty map, and this method begins no transaction of its
   * own.
   */
  protected void registerScriptParameters(Map<String,String> parameters) 
    throws RepositoryAdministrationException {
    if (parameters == null) {
      throw new RepositoryAdministrationException(
        Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("registerScriptParameters"));
    }
    
    for (Iterator<String> iter = parameters.keySet().iterator(); iter.hasNext();) {
      String paramName = iter.next();
      com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptParameter persistentScriptParam = 
        persistentFactory.createScriptParameter();
      persistentScriptParam.setName(paramName);
      persistentScriptParam.setDefaultValue(parameters.get(paramName));
      // Attaches the new parameter to this template by setting its owning-template reference on
      // the parameter side.
      persistentScriptParam.setOf_ScriptTemplate(persistentScriptTemplate);
    }
  }
  
  public DatabasePlatform getDatabasePlatform() throws RepositoryAdministrationException {
    // A fresh DatabasePlatformDAO wraps the owning platform on every call.
    return new DatabasePlatformDAO(persistentScriptTemplate.
      getOf_DatabasePlatform(), sandbox);
  }
  
  public void unregister() throws RepositoryAdministrationException {
    try {
      // The delete and the commit run in one transaction, and the catch blocks abort it whenever
      // any step fails.
      beginTransactionIfNeeded();
      sandbox.deleteByRid(Collections.singletonList(persistentScriptTemplate.get_xmeta_repos_object_id()), 
        modelNsURI, DeleteByRidOptions.DEFAULT);
      commitTransaction();
    } catch (RepositoryAdministrationException e) {
      abortTransactionIfNeeded();
      throw e;
    } catch (Exception e) {
      abortTransactionIfNeeded();
      throw new RepositoryAdministrationException(e.getMessage());
    }
  }
}
