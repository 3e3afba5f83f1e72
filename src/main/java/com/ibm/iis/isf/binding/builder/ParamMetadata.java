/*
 * Holds the description of one parameter or return value: its name, simple, package and qualified
 * type names, void and primitive flags, and an optional VariableElement. Each value is stored
 * exactly as set. The type name fields are independent, so callers must keep typeName,
 * typePackageName and qualifiedTypeName consistent themselves. MethodMetadata reads
 * qualifiedTypeName when a parameter is added and when it renders signatures.
 */
package com.ibm.iis.isf.binding.builder;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.lang.model.element.VariableElement;

public class ParamMetadata implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String LOG_CLASSNAME = ParamMetadata.class.getName();
	private static final Logger logger = Logger.getLogger(ParamMetadata.class
			.getName());

	private String name;
	/**
	 * The type name fields are never derived from each other; setting one leaves the others
	 * unchanged.
	 */
	private String typeName;
	private String typePackageName;
	/**
	 * Read by MethodMetadata.addInputParam and by both toString methods; this toString needs it to
	 * be non-null.
	 */
	private String qualifiedTypeName;
	/**
	 * Both flags default to false and change only through their setters; nothing checks them
	 * against the type names.
	 */
	private boolean isVoid;
	private boolean isPrimitive;
	/**
	 * Transient, so it is null after deserialization; the constructor leaves it at its default
	 * null.
	 */
	private transient VariableElement varElement;

	/**
	 * All fields start null or false, so a fresh instance needs at least qualifiedTypeName set
	 * before toString is called.
	 */
	public ParamMetadata() {
		final String LOG_METHODNAME = "ParamMetadata()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.name = null;
		this.typeName = null;
		this.typePackageName = null;
		this.qualifiedTypeName = null;
		this.isVoid = false;
		this.isPrimitive = false;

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

	public String getTypeName() {
		final String LOG_METHODNAME = "getTypeName()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return typeName;
	}

	public void setTypeName(String typeName) {
		final String LOG_METHODNAME = "setTypeName()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.typeName = typeName;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	public String getTypePackageName() {
		final String LOG_METHODNAME = "getTypePackageName()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return typePackageName;
	}

	public void setTypePackageName(String typePackageName) {
		final String LOG_METHODNAME = "setTypePackageName()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.typePackageName = typePackageName;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	public String getQualifiedTypeName() {
		final String LOG_METHODNAME = "getQualifiedTypeName()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return qualifiedTypeName;
	}

	/**
	 * Setting this after the parameter was passed to MethodMetadata.addInputParam does not update
	 * the name already copied there.
	 */
	public void setQualifiedTypeName(String qualifiedTypeName) {
		final String LOG_METHODNAME = "setQualifiedTypeName()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.qualifiedTypeName = qualifiedTypeName;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	public boolean isVoid() {
		final String LOG_METHODNAME = "isVoid()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return isVoid;
	}

	public void setVoid(boolean isVoid) {
		final String LOG_METHODNAME = "setVoid()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.isVoid = isVoid;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	public boolean isPrimitive() {
		final String LOG_METHODNAME = "isPrimitive()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return isPrimitive;
	}

	public void setPrimitive(boolean isPrimitive) {
		final String LOG_METHODNAME = "setPrimitive()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.isPrimitive = isPrimitive;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	public VariableElement getVariableElement() {
		final String LOG_METHODNAME = "getVariableElement()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return varElement;
	}

	/**
	 * Only the in-memory reference is kept; it is not part of the serialized form.
	 */
	public void setVariableElement(VariableElement varElement) {
		final String LOG_METHODNAME = "setVariableElement()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		this.varElement = varElement;

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/**
	 * The first line is the qualified type name, followed by the name when it is non-null. Each
	 * field then gets one labelled line, and null fields print as "null" through string
	 * concatenation. StringBuffer's String constructor requires a non-null qualifiedTypeName.
	 * Example: qualified type int with name count gives a first line of "int count".
	 */
	public String toString() {
		final String LOG_METHODNAME = "toString()";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		StringBuffer buf = new StringBuffer(this.qualifiedTypeName);
		// A null name leaves just the type on the first line, with no trailing space.
		if (this.name != null) {
			buf.append(" ").append(this.name);
		}
		buf.append("\n");
		buf.append("typeName: " + this.typeName).append("\n");
		buf.append("qualifiedTypeName: " + this.qualifiedTypeName).append("\n");
		buf.append("typePackageName: " + this.typePackageName).append("\n");
		buf.append("isPrimitive: " + this.isPrimitive).append("\n");
		buf.append("isVoid: " + this.isVoid).append("\n");

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return buf.toString();
	}
}
