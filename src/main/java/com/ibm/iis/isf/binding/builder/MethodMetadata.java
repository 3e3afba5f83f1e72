/*
 * Holds the description of one method: its name, a unique name, return and input parameters,
 * declared throw class names, security settings and a transaction attribute. Values arrive only
 * through setters and add methods, and the constructor derives nothing. isDenyAll, isPermitAll,
 * getRolesAllowed and getTransactionAttribute merge the method's own settings with those of the
 * ServiceMetadata attached through setService, so those answers reflect inherited settings only
 * after the service is set. Input parameters are kept alongside a parallel list of their qualified
 * type names, and addInputParam fills the two together. Methods log entry and exit at FINER when
 * that level is enabled.
 */
package com.ibm.iis.isf.binding.builder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.lang.model.element.ExecutableElement;

public class MethodMetadata implements Serializable {

	/**
	 * Class name passed to Logger.entering and exiting; each method's local LOG_METHODNAME
	 * supplies the second argument.
	 */
	private static final String LOG_CLASSNAME = MethodMetadata.class.getName();
	private static final Logger logger = Logger.getLogger(MethodMetadata.class
			.getName());

	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * Stored as given; nothing here checks it against other methods' unique names.
	 */
	private String uniqueName;
	/**
	 * toString reads this without a null check and prints its qualified type name before the
	 * method name.
	 */
	private ParamMetadata returnParam;
	/**
	 * The live list returned by getInputParams; it stays index-aligned with inputParamClassNames
	 * only when entries are added through addInputParam.
	 */
	private final ArrayList<ParamMetadata> inputParams;
	/**
	 * Qualified type name of each input parameter, in the same order as inputParams.
	 */
	private final ArrayList<String> inputParamClassNames;
	private final ArrayList<String> throwClassNames;
	/**
	 * These are the method-level security settings; the is and get accessors below merge them with
	 * the owning service's settings rather than returning them directly.
	 */
	private boolean denyAll;
	private boolean permitAll;
	private String[] rolesAllowed;
	/**
	 * Owning service; when null, the accessors that can fall back to service settings use only the
	 * method's own values.
	 */
	private ServiceMetadata service;
	/**
	 * Method-level value; null lets getTransactionAttribute fall back to the service.
	 */
	private String transactionAttribute;
	/**
	 * Transient, so it is not serialized and reads back as null after deserialization.
	 */
	private transient ExecutableElement execElement;

	/**
	 * Starts with empty lists and null or false in every other field; the final lists are created
	 * here once and never replaced.
	 */
	public MethodMetadata() {
		final String LOG_METHODNAME = "MethodMetadata()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.name = null;
		this.uniqueName = null;
		this.returnParam = null;
		this.inputParams = new ArrayList<ParamMetadata>();
		this.inputParamClassNames = new ArrayList<String>();
		this.denyAll = false;
		this.permitAll = false;
		this.rolesAllowed = null;
		this.service = null;
		this.throwClassNames = new ArrayList<String>();
		this.transactionAttribute = null;

		this.execElement = null;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	public String getName() {
		final String LOG_METHODNAME = "getName()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return name;
	}

	public void setName(String name) {
		final String LOG_METHODNAME = "setName()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.name = name;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	public String getUniqueName() {
		final String LOG_METHODNAME = "getUniqueName()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return this.uniqueName;
	}

	public void setUniqueName(String uniqueName) {
		final String LOG_METHODNAME = "setUniqueName()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.uniqueName = uniqueName;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	public ParamMetadata getReturnParam() {
		final String LOG_METHODNAME = "getReturnParam()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return returnParam;
	}

	public void setReturnParam(ParamMetadata returnParam) {
		final String LOG_METHODNAME = "setReturnParam()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.returnParam = returnParam;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/**
	 * Returns the internal list itself, not a copy; adding to it directly skips
	 * inputParamClassNames, so getInputParamClassNames would not include the new entry.
	 */
	public List<ParamMetadata> getInputParams() {
		final String LOG_METHODNAME = "getInputParams()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return inputParams;
	}

	/**
	 * Appends to both parallel lists so that index i in each refers to the same parameter. param
	 * must not be null because its qualified type name is read here. That name is copied now, so a
	 * later setQualifiedTypeName on param does not change it. Duplicates are appended, not merged.
	 */
	public void addInputParam(ParamMetadata param) {
		final String LOG_METHODNAME = "addInputParam()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.inputParams.add(param);
		this.inputParamClassNames.add(param.getQualifiedTypeName());

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/**
	 * toArray with a zero-length array allocates a new array sized to the list, so callers can
	 * change the result without touching this object; with no parameters it returns an empty
	 * array, not null.
	 */
	public String[] getInputParamClassNames() {
		final String LOG_METHODNAME = "getInputParamClassNames()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return this.inputParamClassNames.toArray(new String[0]);
	}

	/**
	 * Returns the internal list, so changes made through it are kept.
	 */
	public ArrayList<String> getThrowClassNames() {
		final String LOG_METHODNAME = "getThrowClassNames()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return throwClassNames;
	}

	/**
	 * Appends in call order; duplicates and null are stored as given.
	 */
	public void addThrowClassName(String throwClassName) {
		final String LOG_METHODNAME = "addThrowClassName()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.throwClassNames.add(throwClassName);

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/**
	 * Effective deny. It is true when the method's own denyAll is set; otherwise it is true unless
	 * a grant exists. A grant is a non-empty method rolesAllowed, method permitAll, or, with a
	 * service attached, a non-empty service role list or service permitAll. Example: no method
	 * settings and a service with roles {"admin"} gives false; the same method with no service, or
	 * with a service that has an empty role array and no permitAll, gives true.
	 */
	public boolean isDenyAll() {
		final String LOG_METHODNAME = "isDenyAll()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// An explicit deny on the method wins over any grant at either level.
		if (denyAll) {
			return true;
		}
		if ((rolesAllowed != null && rolesAllowed.length > 0) || permitAll
				|| (service != null
						&& ((service.getRolesAllowed() != null
								&& service.getRolesAllowed().length > 0)
								|| service.isPermitAll()))) {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
			return false;
		} else {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
			return true;
		}
	}

	public void setDenyAll(boolean denyAll) {
		final String LOG_METHODNAME = "setDenyAll()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.denyAll = denyAll;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/**
	 * Effective permit. The method's own permitAll wins. Otherwise it is false when the method
	 * names non-empty roles, sets denyAll, or has a service whose isPermitAll is false, and true
	 * when none of these hold. So a method with no settings and no service counts as permit-all.
	 * Example: empty method settings give false with a service whose permitAll is false, and true
	 * with a service whose permitAll is true. Service roles are not consulted here.
	 */
	public boolean isPermitAll() {
		final String LOG_METHODNAME = "isPermitAll()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (permitAll) {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
			return true;
		}
		if ((rolesAllowed != null && rolesAllowed.length > 0) || denyAll
				|| (service != null && !service.isPermitAll())) {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
			return false;
		} else {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
			return true;
		}
	}

	public void setPermitAll(boolean permitAll) {
		final String LOG_METHODNAME = "setPermitAll()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.permitAll = permitAll;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/**
	 * Returns the method's own non-empty role array. Otherwise it returns the service's non-empty
	 * array, but only when the method sets neither permitAll nor denyAll; otherwise it returns
	 * null. An empty method array counts as unset. Example: method roles null, both flags false
	 * and service roles {"user"} return the service's array; setting method permitAll makes the
	 * same call return null.
	 */
	public String[] getRolesAllowed() {
		final String LOG_METHODNAME = "getRolesAllowed()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (rolesAllowed != null && rolesAllowed.length > 0) {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
			return rolesAllowed;
		}

		if (!permitAll && !denyAll && service != null
				&& service.getRolesAllowed() != null
				&& service.getRolesAllowed().length > 0) {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
			return service.getRolesAllowed();
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return null;
	}

	public void setRolesAllowed(String[] rolesAllowed) {
		final String LOG_METHODNAME = "setRolesAllowed()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.rolesAllowed = rolesAllowed;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	public ServiceMetadata getService() {
		final String LOG_METHODNAME = "getService()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return service;
	}

	public void setService(ServiceMetadata service) {
		final String LOG_METHODNAME = "setService()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.service = service;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/**
	 * The method's own attribute wins. Otherwise the service's attribute is used, but only when
	 * service.isCMT() is true and that attribute is non-null; otherwise the result is null.
	 * Example: a null method value with a CMT service that has an attribute returns the service's
	 * value; with isCMT false the result is null.
	 */
	public String getTransactionAttribute() {
		final String LOG_METHODNAME = "getTransactionAttribute()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (transactionAttribute != null) {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
			return transactionAttribute;
		}

		if (service != null && service.isCMT()
				&& service.getTransactionAttribute() != null) {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
			return service.getTransactionAttribute();
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return null;
	}

	public void setTransactionAttribute(String transactionAttribute) {
		final String LOG_METHODNAME = "setTransactionAttribute()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.transactionAttribute = transactionAttribute;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	public ExecutableElement getExecutableElement() {
		final String LOG_METHODNAME = "getExecutableElement()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return this.execElement;
	}

	public void setExecutableElement(ExecutableElement execElement) {
		final String LOG_METHODNAME = "setExecutableElement()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.execElement = execElement;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/**
	 * Builds a multi-line text form. It starts with annotation-style lines taken from the raw
	 * denyAll, permitAll and rolesAllowed fields, then prints the merged isPermitAll result, the
	 * unique name and the method's own transactionAttribute without the service fallback, and ends
	 * with a signature line. returnParam must be set first.
	 */
	public String toString() {
		final String LOG_METHODNAME = "toString()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		StringBuffer buf = new StringBuffer("");
		if (this.denyAll) {
			buf.append("@DenyAll\n");
		}
		if (this.permitAll) {
			buf.append("@PermitAll\n");
		}
		if (this.rolesAllowed != null) {
			buf.append("@RolesAllowed(").append("{")
					.append(ServiceMetadata.toString(this.rolesAllowed))
					.append("}").append(")\n");
		}

		// Uses the merged isPermitAll, so this can print true even when no @PermitAll line was
		// written above.
		buf.append("permitAll:" + this.isPermitAll()).append("\n");
		buf.append("Unique name: " + this.uniqueName).append("\n");
		buf.append("transactionAttribute: " + this.transactionAttribute)
				.append("\n");
		// The signature is the return type and name, then each input as type and name, separated
		// by a comma and a space. Example: return java.lang.String, name find and one input int id
		// give "java.lang.String find(int id)".
		buf.append(this.returnParam.getQualifiedTypeName()).append(" ")
				.append(this.name).append("(");

		boolean firstParam = true;
		for (Iterator<ParamMetadata> iter = this.inputParams.iterator(); iter
				.hasNext();) {
			// The separator goes before every parameter except the first, so no trailing comma is
			// left.
			if (!firstParam) {
				buf.append(", ");
			}
			ParamMetadata param = iter.next();

			buf.append(param.getQualifiedTypeName()).append(" ")
					.append(param.getName());
			firstParam = false;
		}
		buf.append(")");

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return buf.toString();
	}
}
