/*
 * Wraps one persisted script-parameter record behind the ScriptParameter interface. Name and
 * default value are read and written straight through to that record, and the sandbox handed to
 * the constructor is passed on to the template wrapper this class builds.
 */
package com.ibm.iis.isf.repository.server.impl;

import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.ScriptParameter;
import com.ibm.iis.isf.repository.ScriptTemplate;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class ScriptParameterDAO extends AbstractDAO implements ScriptParameter {

	private static final long serialVersionUID = 1L;
	/**
	 * The record every accessor reads and writes; being final, each wrapper stays bound to one
	 * record.
	 */
	private final com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptParameter persistentScriptParameter;

	public ScriptParameterDAO(com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ScriptParameter persistentScriptParameter, SandboxWrapper sandbox) throws RepositoryAdministrationException {
		super(sandbox);
		this.persistentScriptParameter = persistentScriptParameter;
	}

	public String getName() {
		return persistentScriptParameter.getName();
	}

	/**
	 * Null or empty names are rejected before the record is touched, so a stored name is never
	 * replaced by null or "".
	 */
	public void setName(String value) throws RepositoryAdministrationException {
		if ((value == null) || (value.equals(""))) { //$NON-NLS-1$
			throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText("setName")); //$NON-NLS-1$
		}
		persistentScriptParameter.setName(value);
	}

	/**
	 * Each call builds a new wrapper around the owning template, sharing this object's sandbox.
	 */
	public ScriptTemplate getScriptTemplate() throws RepositoryAdministrationException {

		return new ScriptTemplateDAO(persistentScriptParameter.getOf_ScriptTemplate(), sandbox);
	}

	public String getDefaultValue() {
		return persistentScriptParameter.getDefaultValue();
	}

	/**
	 * Null and empty strings are both passed on to the record as given.
	 */
	public void setDefaultValue(String value) throws RepositoryAdministrationException {
		if((value != null) && (value.equals(""))) { //$NON-NLS-1$
		}
		persistentScriptParameter.setDefaultValue(value);
	}


}
