/*
 * Wraps one persistent database platform record behind the DatabasePlatform interface and checks
 * arguments before each write reaches that record. It also manages the platform's child database
 * servers and script templates. Lookups walk the persistent "has" collections and wrap each match
 * in a new DAO that shares this object's sandbox. Registration creates a persistent child, links
 * it to this platform, fills it through the child DAO and commits, all through the inherited
 * begin/commit/abort transaction helpers; unregister deletes the platform itself the same way.
 */
package com.ibm.iis.isf.repository.server.impl;

import com.ibm.iis.isf.repository.DatabasePlatform;
import com.ibm.iis.isf.repository.DatabaseServer;
import com.ibm.iis.isf.repository.DatabaseType;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.ScriptTemplate;
import com.ibm.iis.isf.repository.ScriptType;
import com.ibm.iis.isf.repository.Tool;
import com.ibm.iis.isf.repository.server.impl.resources.RegPropConstants;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.xmeta.client.option.DeleteByRidOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DatabasePlatformDAO extends AbstractDAO implements DatabasePlatform {
    /**
     * Backing persistent object: every getter and setter here reads or writes straight through it,
     * and child lookups iterate its collections, so this DAO holds no separate copy of the
     * platform's values.
     */
    com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabasePlatform persistentDatabasePlatform;
	private static final long serialVersionUID = 1L;
	
	public DatabasePlatformDAO(com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabasePlatform persistentDatabasePlatform, SandboxWrapper sandbox) throws RepositoryAdministrationException {
		// The sandbox passed to the superclass is the one used for transactions and handed on to
		// every child DAO built below.
		super(sandbox);
		this.persistentDatabasePlatform = persistentDatabasePlatform;
	}
	
	@Override
	public DatabaseType getDatabaseType(){
		// The type is stored as a name string and turned back into the enum through getByName on
		// each call.
		return DatabaseType.getByName(persistentDatabasePlatform.getDatabaseType());
	}
	
	@Override
	public void setDatabaseType(DatabaseType databaseType) throws RepositoryAdministrationException {
		// Null is rejected before anything is written, and the method name goes into the
		// invalid-argument message.
		if (databaseType == null ) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setDatabaseType"));
		}
		persistentDatabasePlatform.setDatabaseType(databaseType.getName());
	}
	public String getVersion(){
		return persistentDatabasePlatform.getVersion();
	}
	
	@Override
	public void setVersion(String value) throws RepositoryAdministrationException {
		// Null and the empty string are both rejected, so a stored version set through this method
		// is never empty.
		if (value == null || value.equals("")) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setVersion"));
		}
		persistentDatabasePlatform.setVersion(value);
	}
	
	@Override
	public String getJdbcDriverClass(){
		return persistentDatabasePlatform.getJdbcDriverClass();
	}
	
	@Override
	public void setJdbcDriverClass(String value) throws RepositoryAdministrationException {
		if (value == null || value.equals("")) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setJdbcDriverClass"));
		}
		persistentDatabasePlatform.setJdbcDriverClass(value);
	}
	
	@Override
	public List<String> getJdbcDriverJarFiles(){
		// Copies the persistent collection into a new ArrayList, so editing the returned list does
		// not change the stored jar files; callers must pass a changed list back through
		// setJdbcDriverJarFiles.
		return new ArrayList<String>(Arrays.asList((String[]) persistentDatabasePlatform.getJdbcDriverJarFiles().toArray(new String[0])));
	}
	
	@Override
	public void setJdbcDriverJarFiles(List<String> value) throws RepositoryAdministrationException {
		if (value == null || value.equals("")) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setJdbcDriverJarFiles"));
		}
		// Clearing first and then adding in the caller's order replaces the whole list, so passing
		// an empty list removes every jar file.
		persistentDatabasePlatform.getJdbcDriverJarFiles().clear();
		Iterator<String> iter = value.iterator();
		while (iter.hasNext()) {
			persistentDatabasePlatform.getJdbcDriverJarFiles().add(iter.next());
		}
	}
	
	@Override
	public String toString(boolean detailedVersion) {
		String result = "";
		// Builds key=value lines, each ending in a newline; with detailedVersion false only the
		// type and version lines are produced.
		result = RegPropConstants.RP_DATABASE_PLATFORM_DATABASE_TYPE + "=" + this.getDatabaseType() + "\n";
		result += RegPropConstants.RP_DATABASE_PLATFORM_VERSION + "=" + this.getVersion() + "\n";
		if (detailedVersion) {
			result += RegPropConstants.RP_DATABASE_PLATFORM_JDBCDRIVERCLASS + "=" + getJdbcDriverClass() + "\n";
			result += RegPropConstants.RP_DATABASE_PLATFORM_JDBCJARFILES + "=";
			Iterator<String> iter = getJdbcDriverJarFiles().iterator();
			while (iter.hasNext()) {
				result += iter.next();
				// A comma goes only between entries: jar files a.jar and b.jar give "a.jar,b.jar"
				// with no trailing comma, and no jar files leave the key followed directly by the
				// newline.
				if (iter.hasNext()) {
					result += ",";
				}
			}
			result += "\n";
		}
		return result;
	}
	
	public List<DatabaseServer> getDatabaseServers() throws RepositoryAdministrationException {
		// Returns a fresh list of newly built DAOs on each call, so the result is a snapshot of
		// the servers linked when it was made.
		List<DatabaseServer> result = new LinkedList<DatabaseServer>();
		com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabaseServer persistentDatabaseServer = null;
		Iterator<?> iter = persistentDatabasePlatform.getHas_DatabaseServer().iterator();
		while (iter.hasNext()) {
			persistentDatabaseServer = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabaseServer) iter.next();
			result.add(new DatabaseServerDAO(persistentDatabaseServer, sandbox));
		}
		return result;
	}
	
	public DatabaseServer getDatabaseServer(String host) throws RepositoryAdministrationException {
		if (host == null || host.length() == 0){
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("getDatabaseServer"));
		}
		com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabaseServer persistentDatabaseServer = null;
		Iterator<?> iter = persistentDatabasePlatform.getHas_DatabaseServer().iterator();
		while (iter.hasNext()) {
			persistentDatabaseServer = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabaseServer) iter.next();
			// Exact, case-sensitive host match, and the first match is returned; when nothing
			// matches, the method throws the not-registered error instead of returning null.
			if (persistentDatabaseServer.getHost().equals(host)) {
				return new DatabaseServerDAO(persistentDatabaseServer, sandbox);
			}
		}
		throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_SERVER_NOT_REGISTERED.getText(host));
	}
	
	/**
	 * Same scan as getDatabaseServer but answers with a boolean; a null or empty host still throws
	 * rather than returning false.
	 */
	public boolean isRegisteredDatabaseServer(String host) throws RepositoryAdministrationException {
		if (host == null || host.length() == 0){
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("isRegisteredDatabaseServer"));
		}
		com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabaseServer result = null;
		Iterator<?> iter = this.persistentDatabasePlatform.getHas_DatabaseServer().iterator();
		while (iter.hasNext()) {
			result = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabaseServer) iter.next();
			if (result.getHost().equals(host)) {
				return true;				
			}
		}
		return false;
	}
	
	public DatabaseServer registerDatabaseServer(String host, String port, String binPath, String adminUser, String adminPassword) throws RepositoryAdministrationException {
		if (host == null || host.length() == 0){
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_REGISTRATION_PROPERTY.getText());
		}
		// The duplicate check runs before any transaction is begun, so a host that is already
		// registered is refused without creating a record.
		if (this.isRegisteredDatabaseServer(host)) {
			this.abortTransactionIfNeeded();
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_SERVER_ALREADY_REGISTERED.getText(host));
		}
		DatabaseServer result = null;
		// Creation, linking and every setter run inside one transaction, so a server is committed
		// only with all its fields set.
		this.beginTransactionIfNeeded();
		try {
			com.ibm.iis.isf.persistence.CommonRepositoryAdministration.DatabaseServer persistentDatabaseServer = persistentFactory.createDatabaseServer();
			// set reference to this database platform
			persistentDatabaseServer.setOf_DatabasePlatform(this.persistentDatabasePlatform);
			result = new DatabaseServerDAO(persistentDatabaseServer, sandbox);
			// Values go through DatabaseServerDAO's setters, so that class's own checks apply; a
			// RepositoryAdministrationException from any of them aborts the transaction and is
			// rethrown, while other exception types pass through without the abort.
			result.setHost(host);
			result.setPort(port);
			result.setBinPath(binPath);
			result.setAdminUser(adminUser);
			result.setAdminPassword(adminPassword);
			
			this.commitTransaction();
		} catch (RepositoryAdministrationException e) {
			this.abortTransactionIfNeeded();
			throw e;
		}
		return result;
	}
	
	public ScriptTemplate registerScriptTemplate(String templateName, Tool ownedByTool, ScriptType scriptType, String scriptText, Map<String, String> parameters) throws RepositoryAdministrationException {
		if (templateName == null || templateName.length() == 0 
				|| ownedByTool == null || ownedByTool.equals("")
				|| scriptType == null 
				|| scriptText == null || scriptText.length() == 0) {
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_REGISTRATION_PROPERTY.getText());
		}
		// Uniqueness is per tool: isRegisteredScriptTemplate filters by owner tool first, so the
		// same template name can be registered under two different tools.
		if (isRegisteredScriptTemplate(templateName, ownedByTool)) {
			this.abortTransactionIfNeeded();
			// The message names the duplicate as tool and template joined by " : ".
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_SQLSCRIPTTEMPLATE_ALREADY_REGISTERED.getText(ownedByTool + " : " + templateName));
		}
		ScriptTemplate result = null;
		try {
			this.beginTransactionIfNeeded();
			com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptTemplate persistentScriptTemplate = persistentFactory.createScriptTemplate();			
			// set reference to this database platform!
			persistentScriptTemplate.setOf_DatabasePlatform(this.persistentDatabasePlatform);

			result = new ScriptTemplateDAO(persistentScriptTemplate, sandbox);
			result.setName(templateName);
			result.setScriptText(scriptText);
			result.setScriptType(scriptType);
			// The parameter registration that follows needs the ScriptTemplateDAO cast, and it
			// runs inside the same transaction as the setters.
			result.setTool(ownedByTool);
			((ScriptTemplateDAO) result).registerScriptParameters(parameters);

			// The commit comes after the parameters are registered, so the template and its
			// parameters are stored together or, on failure, aborted together.
			this.commitTransaction();
		} catch (RepositoryAdministrationException e) {
			this.abortTransactionIfNeeded();
			throw e;
		}
		return result;
	}

	public ScriptTemplate getScriptTemplate(String templateName, Tool ownerTool) throws RepositoryAdministrationException {
		if (templateName == null || templateName.length() == 0 || ownerTool == null || ownerTool.equals("")){
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("getScriptTemplate"));
		}
		ScriptTemplate template = null;
		// Narrows to the owner tool's templates first, then matches the name exactly; a template
		// of the same name under another tool is never returned.
		List<ScriptTemplate> templates = this.getScriptTemplatesForTool(ownerTool);
		Iterator<?> iter = templates.iterator();
		while (iter.hasNext()){
			template = (ScriptTemplate) iter.next();
			if (template.getName().equals(templateName)) {
				return template;
			}
		}
		// Not finding the name throws rather than returning null, so callers that only want to
		// test for a template should use isRegisteredScriptTemplate.
		throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_SQLSCRIPTTEMPLATE_NOT_REGISTERED.getText(templateName));
	}
	
	public boolean isRegisteredScriptTemplate(String templateName, Tool ownerTool) throws RepositoryAdministrationException {
		if (templateName == null || templateName.length() == 0 || ownerTool == null || ownerTool.equals("")){
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("isRegisteredScriptTemplate"));
		}
		boolean result = false;
		ScriptTemplate template = null;
		List<ScriptTemplate> templates = this.getScriptTemplatesForTool(ownerTool);
		Iterator<?> iter = templates.iterator();
		while (iter.hasNext()){
			template = (ScriptTemplate) iter.next();
			if (template.getName().equals(templateName)) {
				return true;
			}
		}
		return result;
	}
	

	/**
	 * Unlike getScriptTemplatesForTool, this returns the templates of every tool linked to the
	 * platform.
	 */
	public List<ScriptTemplate> getScriptTemplates() throws RepositoryAdministrationException {
		List<ScriptTemplate> result = new LinkedList<ScriptTemplate>();
		com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptTemplate persistentScriptTemplate = null;
		Iterator<?> iter = persistentDatabasePlatform.getHas_ScriptTemplate().iterator();
		while (iter.hasNext()) {
			persistentScriptTemplate = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptTemplate) iter.next();
			result.add(new ScriptTemplateDAO(persistentScriptTemplate, sandbox));
		}
		return result;
	}
	
	@Override
	public List<ScriptTemplate> getScriptTemplatesForTool(Tool ownerTool) throws RepositoryAdministrationException {
		if (ownerTool == null || ownerTool.equals("")){
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("getScriptTemplatesForTool"));
		}
		List<ScriptTemplate> result = new LinkedList<ScriptTemplate>();
		com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptTemplate persistentScriptTemplate = null;
		Iterator<?> iter = persistentDatabasePlatform.getHas_ScriptTemplate().iterator();
		while (iter.hasNext()) {
			persistentScriptTemplate = (com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptTemplate) iter.next();
			// The filter compares the stored owned-by-tool string with the tool's name, since the
			// persistent record keeps the owner as a name.
			if (persistentScriptTemplate.getOwnedByTool().equals(ownerTool.getName())) {
				result.add(new ScriptTemplateDAO(persistentScriptTemplate, sandbox));
			}
		}
		return result;
	}
	
	public Map<String, String> getScriptTemplatesToSave(Tool scriptTemplateTool) throws RepositoryAdministrationException {
		// Maps each template name to its script text for one tool; a tool with no templates yields
		// an empty map, and a null tool throws through getScriptTemplatesForTool.
		Map<String, String> scripts = new HashMap<String, String>();
		Iterator<ScriptTemplate> templateIter = null;
		templateIter = getScriptTemplatesForTool(scriptTemplateTool).iterator();

		ScriptTemplate template;
		String scriptName;
		String scriptText;
		while (templateIter.hasNext()){
			template = templateIter.next();
			scriptName = template.getName();
			scriptText = template.getScriptText();
			// If two templates share a name, put keeps the text of the one iterated last.
			scripts.put(scriptName, scriptText );
		}
		return scripts;
	}

	public void unregister() throws RepositoryAdministrationException {
		try {
			beginTransactionIfNeeded();
			// Removes the platform by its repository object id within the model namespace, using
			// default delete options.
			sandbox.deleteByRid(
				Collections.singleton(persistentDatabasePlatform.get_xmeta_repos_object_id()),
				modelNsURI,
				DeleteByRidOptions.DEFAULT
			);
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
	
	@Override
	public String getLabel() {
		// Joins the type name and version with a space: a type named T with version 9.7 gives "T
		// 9.7".
		return getDatabaseType().getName() + " " + getVersion();
	}
}
