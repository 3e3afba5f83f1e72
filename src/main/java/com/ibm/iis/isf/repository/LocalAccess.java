/*
 * Stores string name/value properties as AttributeItem objects in a metadata repository, reached
 * through a SandboxWrapper. init creates the wrapper and a change-tracking factory, and the
 * property methods read the fields it sets, so init must run before them and again after cleanup.
 * Each property method builds a query string, runs it against the iisconfig namespace URI and
 * branches on how many items come back. Writes mark items for save or delete and then call save.
 * Every failure is rethrown as a LocalAccessException wrapping the cause.
 */
package com.ibm.iis.isf.repository;

import com.ibm.iis.isf.persistence.iisconfig.AttributeItem;
import com.ibm.iis.isf.persistence.iisconfig.IisconfigFactory;
import com.ibm.iis.isf.persistence.iisconfig.IisconfigPackage;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.SaveOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides local access to the metadata repository.
 */
public class LocalAccess {
	/**
	 * Created by init only when null, released and nulled by cleanup; every query, save and delete
	 * goes through it.
	 */
	private SandboxWrapper _sandbox;
	/**
	 * Supplies the namespace URI passed with every query; cleanup clears it and init sets it
	 * again.
	 */
	private IisconfigPackage _iisconfigPackage;
	/**
	 * Factory obtained from the sandbox's getChangeTrackingFactory, not IisconfigFactory.eINSTANCE
	 * itself; setProperty creates new items through it.
	 */
	private IisconfigFactory _iisconfigFactory;

	private static final String LOG_CLASSNAME = LocalAccess.class.getName();

	private final Logger logger = Logger.getLogger(LOG_CLASSNAME);

	/**
	 * Constructor
	 */
	public LocalAccess() throws LocalAccessException {
		// Passes true so a publicly built instance is ready for the property methods.
		this(true);
	}

	/**
	 * Constructor with optional initialization
	 */
	protected LocalAccess(boolean doInit) throws LocalAccessException {
		final String LOG_METHODNAME = "LocalAccess";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// With false, the sandbox and factory stay unset until the caller runs init itself.
		if (doInit) {
			init();
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/**
	 * Release the sandbox resources
	 * 
	 * @throws LocalAccessException
	 */
	public void cleanup() throws LocalAccessException {
		final String LOG_METHODNAME = "cleanup";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		try {
			// The null check lets cleanup be called twice; the second call only clears the package
			// field.
			if (_sandbox != null) {
				_sandbox.release();
				// Nulling the field is what makes a later init create a new wrapper, since init
				// keeps any existing one.
				_sandbox = null;
			}
			_iisconfigPackage = null;
		} catch (Exception e) {
			throw new LocalAccessException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}

	}

	/**
	 * Initialize this repository access layer
	 */
	public void init() throws LocalAccessException {
		final String LOG_METHODNAME = "init";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		try {
			_iisconfigPackage = IisconfigPackage.eINSTANCE;

			// Reuses an existing wrapper, so calling init twice without cleanup keeps one sandbox.
			if (_sandbox == null) {
				_sandbox = SandboxWrapperFactory.createSandboxWrapper();
			}
			// The factory is derived again on each init from whichever sandbox is current.
			_iisconfigFactory = (IisconfigFactory) _sandbox.getChangeTrackingFactory(IisconfigFactory.eINSTANCE);

		} catch (Exception e) {
			throw new LocalAccessException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
	}

	/**
	 * Retrieve the property for the specified key
	 * 
	 * @param key
	 * @return Property value if found, null otherwise
	 * @throws LocalAccessException
	 */
	@SuppressWarnings("unchecked")
	public String getProperty(String key) throws LocalAccessException {
		final String LOG_METHODNAME = "getProperty";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		String value = null;

		try {
			// The key goes through Args.convertToXMQL before it is placed between the double
			// quotes, and = makes this an exact-name match.
			String queryString = "select x from x in AttributeItem where x.name = \"" + Args.convertToXMQL(key) + "\"";

			Collection<Object> resultSet = _sandbox.executeObjectQuery(queryString, _iisconfigPackage.getNsURI(),
					ObjectQueryOptions.DEFAULT).getAll();

			// Returning inside the try still runs the finally block, so the exit trace is logged.
			if (resultSet.size() == 0) { // key not found
				return null;
			}

			// One match returns its stored value, which may itself be null, so null does not prove
			// the key is absent.
			if (resultSet.size() == 1) {
				AttributeItem ai = (AttributeItem) resultSet.iterator().next();
				value = ai.getValue();
				return value;
			} else { // more than one
				// Two or more items with this name are not resolved: after the info message
				// control falls through to the final return null.
				logger.info(Strings_Core.I_MULTIPLE_KEYS_TOKEN.getText());
			}
		} catch (Exception e) {
			throw new LocalAccessException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}

		return null;
	}

	/**
	 * Retrieve the properties for the specified key pattern
	 * 
	 * @param key
	 * @return Properties HashMap of the matching items, empty if none found
	 * @throws LocalAccessException
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, String> getProperties(String key) throws LocalAccessException {
		final String LOG_METHODNAME = "getProperties";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		// Created before the try so a query with no matches returns an empty map rather than null.
		HashMap<String, String> properties = new HashMap<String, String>();

		try {
			// The key is run through Args.convertWildcard(true, ...) and only then through
			// convertToXMQL, and the result is used with like, so the key acts as a pattern.
			String keyXMQL = Args.convertToXMQL(Args.convertWildcard(true, key));

			String queryString = "select x from x in AttributeItem where x.name like \"" + keyXMQL + "\"";

			Collection<Object> resultSet = _sandbox.executeObjectQuery(queryString, _iisconfigPackage.getNsURI(),
					ObjectQueryOptions.DEFAULT).getAll();

			Iterator<Object> iterator = resultSet.iterator();
			while (iterator.hasNext()) {
				AttributeItem attributeItem = (AttributeItem) iterator.next();
				// Keyed by item name; if two items share a name, the one met later in iteration
				// replaces the earlier value.
				properties.put(attributeItem.getName(), attributeItem.getValue());
			}

		} catch (Exception e) {
			throw new LocalAccessException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}

		return properties;
	}

	/**
	 * Create or set the property for the specified key
	 * 
	 * @param key
	 * @param value
	 * @return True if an existing item was updated, false otherwise
	 * @throws LocalAccessException
	 */
	@SuppressWarnings("unchecked")
	public boolean setProperty(String key, String value) throws LocalAccessException {
		final String LOG_METHODNAME = "setProperty";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		boolean alreadyThere = false;

		try {
			String queryString = "select x from x in AttributeItem where x.name = \"" + Args.convertToXMQL(key) + "\"";

			Collection<Object> resultSet = _sandbox.executeObjectQuery(queryString, _iisconfigPackage.getNsURI(),
					ObjectQueryOptions.DEFAULT).getAll();

			// No match: a new item is built with the key as given, not the converted form, and
			// saved; the method returns false.
			if (resultSet.size() == 0) {
				// create the attribute item and save
				AttributeItem ai = _iisconfigFactory.createAttributeItem();
				ai.setName(key);
				ai.setValue(value);

				Collection<AttributeItem> aiList = new ArrayList<AttributeItem>();
				aiList.add(ai);

				// The raw Collection cast is needed because markForSave takes an untyped
				// collection; save then commits what was marked.
				_sandbox.markForSave((Collection) aiList);
				_sandbox.save(SaveOptions.DEFAULT);
			} else if (resultSet.size() == 1) {
				AttributeItem ai = (AttributeItem) resultSet.iterator().next();
				// set the attribute item value and save
				ai.setValue(value);
				Collection<AttributeItem> aiList = new ArrayList<AttributeItem>();
				aiList.add(ai);

				_sandbox.markForSave((Collection) aiList);
				_sandbox.save(SaveOptions.DEFAULT);
				// True only in this branch, where one existing item was updated.
				alreadyThere = true;
			} else { // more than one
				// With duplicates nothing is written, and the false result matches the new-item
				// case, so the return value alone cannot tell them apart.
				alreadyThere = false;
				logger.info(Strings_Core.I_MULTIPLE_KEYS_TOKEN.getText());
			}
		} catch (Exception e) {
			throw new LocalAccessException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}

		return alreadyThere;
	}

	/**
	 * Remove the property for the specified key
	 * 
	 * @param key
	 * @return True if item was removed, false if not found or found more than once
	 * @throws LocalAccessException
	 */
	@SuppressWarnings("unchecked")
	public boolean removeProperty(String key) throws LocalAccessException {
		final String LOG_METHODNAME = "removeProperty";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		boolean alreadyThere = false;

		try {
			String queryString = "select x from x in AttributeItem where x.name = \"" + Args.convertToXMQL(key) + "\"";

			Collection<Object> resultSet = _sandbox.executeObjectQuery(queryString, _iisconfigPackage.getNsURI(),
					ObjectQueryOptions.DEFAULT).getAll();

			if (resultSet.size() == 0) { // key not found
				// Key not found: nothing is deleted and false is returned.
				alreadyThere = false;
			} else if (resultSet.size() == 1) {
				AttributeItem ai = (AttributeItem) resultSet.iterator().next();

				Collection<AttributeItem> aiList = new ArrayList<AttributeItem>();
				aiList.add(ai);

				// Exactly one match is marked for delete and committed by the save that follows.
				_sandbox.markForDelete((Collection) aiList);
				_sandbox.save(SaveOptions.DEFAULT);
				alreadyThere = true;
			} else {
				// With duplicates nothing is deleted and false is returned, as when the key is
				// absent.
				alreadyThere = false;
				logger.info(Strings_Core.I_MULTIPLE_KEYS_TOKEN.getText());
			}
		} catch (Exception e) {
			throw new LocalAccessException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}

		return alreadyThere;
	}

	/**
	 * Get the number of properties in the repository
	 * 
	 * @return number of properties
	 * @throws LocalAccessException
	 */
	@SuppressWarnings("unchecked")
	public int size() throws LocalAccessException {
		final String LOG_METHODNAME = "size";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		int size = 0;

		try {
			// Unfiltered query on the qualified iisconfig::AttributeItem type; the count is the
			// length of the full list, so three stored items give 3.
			String queryString = "select x from x in iisconfig::AttributeItem";

			Collection<Object> resultSet = _sandbox.executeObjectQuery(queryString, _iisconfigPackage.getNsURI(),
					ObjectQueryOptions.DEFAULT).getAll();

			// An empty result leaves size at its initial 0.
			if (resultSet.size() > 0) {
				size = resultSet.size();
			}
		} catch (Exception e) {
			throw new LocalAccessException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}

		return size;
	}

	/**
	 * Check if any properties exist in the repository
	 * 
	 * @return true if no properties exist
	 * @throws LocalAccessException
	 */
	@SuppressWarnings("unchecked")
	public boolean isEmpty() throws LocalAccessException {
		final String LOG_METHODNAME = "isEmpty";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		boolean isEmpty = true;

		try {
			// Fetches every item just to check whether the list is non-empty; isEmpty starts true
			// and only a non-empty result clears it.
			String queryString = "select x from x in iisconfig::AttributeItem";

			Collection<Object> resultSet = _sandbox.executeObjectQuery(queryString, _iisconfigPackage.getNsURI(),
					ObjectQueryOptions.DEFAULT).getAll();

			if (resultSet.size() > 0) {
				isEmpty = false;
			}
		} catch (Exception e) {
			throw new LocalAccessException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}

		return isEmpty;
	}

	/**
	 * Clear all properties in the repository
	 * 
	 * @throws LocalAccessException
	 */
	@SuppressWarnings("unchecked")
	public void clear() throws LocalAccessException {
		final String LOG_METHODNAME = "clear";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		try {
			String queryString = "select x from x in iisconfig::AttributeItem";

			// Kept as a raw Collection so it can be passed straight to markForDelete.
			@SuppressWarnings("rawtypes")
			Collection resultSet = _sandbox.executeObjectQuery(queryString, _iisconfigPackage.getNsURI(),
					ObjectQueryOptions.DEFAULT).getAll();

			// With no items, save is skipped entirely.
			if (resultSet.size() > 0) {
				_sandbox.markForDelete(resultSet);
				_sandbox.save(SaveOptions.DEFAULT);
			}
		} catch (Exception e) {
			throw new LocalAccessException(e);
		} finally {
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
	}
}
