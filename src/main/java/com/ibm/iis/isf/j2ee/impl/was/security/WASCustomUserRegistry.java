/*
 * Adapts WebSphere's UserRegistry callbacks onto a CustomUserRegistryProvider whose class is named
 * by J2EEProperties and instantiated reflectively in initialize. Each lookup method traces entry
 * and exit at FINER, delegates to that provider, and converts its outcomes into WebSphere's
 * exceptions: CustomUserRegistryProviderException becomes CustomRegistryException,
 * FailedLoginException becomes PasswordCheckFailedException, and a null id becomes
 * EntryNotFoundException. A user or group counts as existing exactly when the provider returns a
 * non-null unique id for its security name, and display names are the security names themselves.
 * initialize must have succeeded before any lookup method is called, because they all dereference
 * the provider field it sets.
 */
package com.ibm.iis.isf.j2ee.impl.was.security;

import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.j2ee.security.spi.CustomUserRegistryProvider;
import com.ibm.iis.isf.j2ee.security.spi.CustomUserRegistryProviderException;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.websphere.security.CertificateMapFailedException;
import com.ibm.websphere.security.CertificateMapNotSupportedException;
import com.ibm.websphere.security.CustomRegistryException;
import com.ibm.websphere.security.EntryNotFoundException;
import com.ibm.websphere.security.NotImplementedException;
import com.ibm.websphere.security.PasswordCheckFailedException;
import com.ibm.websphere.security.Result;
import com.ibm.websphere.security.UserRegistry;
import com.ibm.websphere.security.cred.WSCredential;

import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.FailedLoginException;

/**
 * 
 * Facade class used by WAS to authenticate user, get users and groups.
 *
 */
public class WASCustomUserRegistry implements UserRegistry {

	/**
	 * Shared by all instances; every trace call below is guarded by isLoggable(FINER), so argument
	 * arrays and boxed numbers are only built when tracing is enabled.
	 */
	private static Logger logger = Logger.getLogger(WASCustomUserRegistry.class.getName());

	/**
	 * Fixed realm reported by getRealm, independent of the loaded provider or the properties
	 * passed to initialize.
	 */
	private static final String ISF_REALM_NAME = "ASBRealm";

	/**
	 * Assigned only in initialize and null before it; every method except getRealm and
	 * createCredential calls through it.
	 */
	private CustomUserRegistryProvider userRegistry;

  /**
   * Instantiate {@link CustomUserRegistryProvider} implementation.
   */
	public void initialize(Properties props) throws CustomRegistryException {
		// The props argument is only traced; the provider class name is read from J2EEProperties
		// instead.
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "initialize", props);
		}

		try {
			// Uses the public no-argument constructor of the named class; the three checked
			// reflection failures are each rewrapped as CustomRegistryException with the original
			// as cause, while a class that does not implement the provider interface fails the
			// cast with an unchecked ClassCastException.
			userRegistry = (CustomUserRegistryProvider) Class.forName(J2EEProperties.getCustomUserRegistryProviderClassName()).newInstance();
		} catch (ClassNotFoundException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "initialize", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		} catch (IllegalAccessException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "initialize", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		} catch (InstantiationException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "initialize", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "initialize");
		}
	}

	/**
	 * Authenticate user.
	 *
	 */
	public String checkPassword(String userSecurityName, String password) throws PasswordCheckFailedException,
			CustomRegistryException {
		if (logger.isLoggable(Level.FINER)) {
			// A non-null password is traced as a fixed mask so its value never reaches the log,
			// while null is traced as null so a missing password stays visible.
			logger.entering(getClass().getName(), "checkPassword", new Object[] { userSecurityName,
					(password != null ? "******" : null) });
		}

		try {
			// Success is signalled only by the absence of an exception; anything the provider
			// returns is ignored.
			userRegistry.checkPassword(userSecurityName, password);
		} catch (FailedLoginException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "checkPassword", e);
			}
			// A rejected login is reported as PasswordCheckFailedException so WebSphere can tell
			// bad credentials apart from a registry failure, which goes out as
			// CustomRegistryException below.
			throw new PasswordCheckFailedException(e.getMessage(), e);
		} catch (CustomUserRegistryProviderException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "checkPassword", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "checkPassword", userSecurityName);
		}

		// The caller's name is handed back unchanged as the authenticated security name.
		return userSecurityName;
	}

  /**
   * Finds user name from the subject of the first certificate.
   * Returns the user security name.
   */
	public String mapCertificate(X509Certificate[] cert) throws CertificateMapNotSupportedException,
			CertificateMapFailedException, CustomRegistryException {
		String name = null;

		// Only the first certificate of the chain is examined; an empty array throws
		// ArrayIndexOutOfBoundsException here, before any tracing.
		X509Certificate certificate = cert[0];

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "mapCertificate", cert);
		}

		try {
			// The whole subject distinguished name is used as the user name, not just one
			// attribute, so a subject such as "CN=alice, O=Example" is looked up in the provider
			// as that entire string.
			name = certificate.getSubjectDN().getName();
		} catch (Exception e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "mapCertificate", e);
			}
			// Any failure while reading the subject is reported as the certificate mapping being
			// unsupported rather than as a failed lookup.
			throw new CertificateMapNotSupportedException(e.getMessage(), e);
		}

		// The DN string must resolve to a unique user id in the provider; otherwise mapping fails
		// with CertificateMapFailedException, and a provider error surfaces as
		// CustomRegistryException from isValidUser.
		if (!isValidUser(name)) {
			CertificateMapFailedException e = new CertificateMapFailedException(Strings_Core.E_FAIL_TO_FIND_USER
					.getText(name));
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "mapCertificate", e);
			}
			throw e;
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "mapCertificate", name);
		}

		return name;
	}

	/**
	 * Return realm name.
	 *
	 */
  @Override
  public String getRealm() throws CustomRegistryException {
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(this.getClass().getName(), "getRealm");
      // Entry and exit are logged back to back because returning the constant cannot fail.
      logger.exiting(this.getClass().getName(), "getRealm", ISF_REALM_NAME);
    }
    return ISF_REALM_NAME;
  }

  /**
   * Returns set of valid user ids whose prefix starts with the given pattern.
   *
   * @param pattern
   *          Pattern that needs to be matched with start of the user id.
   * @param limit
   *          Maximum number of user ids returned by the call; 0 or less means no limit.
   * @return set of user ids whose prefix starts with the pattern string given.
   */
	@Override
	public Result getUsers(String pattern, int limit) throws CustomRegistryException {
		Result result = null;

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "getUsers", new Object[] { pattern, new Integer(limit) });
		}

		try {
			result = new Result();
			// The provider returns every match for the pattern; the limit is applied here, not by
			// the provider.
			List<String> users = userRegistry.findUsers(pattern);
			// A null list from the provider leaves the Result without any list set, rather than
			// with an empty one.
			if (users != null) {
				// With 10 matches and limit 3 the first three are returned and hasMore is set;
				// with limit 0 or -1 all 10 are returned; with exactly 3 matches and limit 3 all
				// three are returned and hasMore stays unset. The subList is a view over the
				// provider's list.
				if (limit > 0 && users.size() > limit) {
					result.setList(users.subList(0, limit));
					result.setHasMore();
				} else {
					result.setList(users);
				}
			}
		} catch (CustomUserRegistryProviderException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "getUsers", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "getUsers", result);
		}

		return result;
	}

	/**
	 * Return user display  name.
	 *
	 */
	public String getUserDisplayName(String userSecurityName) throws CustomRegistryException, EntryNotFoundException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "getUserDisplayName", userSecurityName);
		}

		// The display name is the security name itself; the only work done is checking existence
		// through isValidUser, which performs a unique-id lookup.
		if (!isValidUser(userSecurityName)) {
			EntryNotFoundException e = new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_USER
					.getText(userSecurityName));
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "getUserDisplayName", e);
			}
			throw e;
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "getUserDisplayName", userSecurityName);
		}

		return userSecurityName;
	}

	/**
	 * Return user unique Id given its security name.
	 *
	 */
	public String getUniqueUserId(String userSecurityName) throws CustomRegistryException, EntryNotFoundException {
		String id = null;

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "getUniqueUserId", userSecurityName);
		}

		try {
			id = userRegistry.getUserUniqueId(userSecurityName);
			// A null id from the provider means the user is unknown; the EntryNotFoundException
			// thrown here is not caught by the catch below, which only handles provider
			// exceptions.
			if (null == id) {
				EntryNotFoundException e = new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_USER
						.getText(userSecurityName));
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(getClass().getName(), "getUniqueUserId", e);
				}
				throw e;
			}
		} catch (CustomUserRegistryProviderException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "getUniqueUserId", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "getUniqueUserId", id);
		}

		return id;
	}

	/**
	 * Return user security name give its unique id.
	 *
	 */
	public String getUserSecurityName(String uniqueUserId) throws CustomRegistryException, EntryNotFoundException {
		String id = null;

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "getUserSecurityName", uniqueUserId);
		}

		try {
			// Reverse of getUniqueUserId: maps a unique id back to the security name, with null
			// again meaning not found.
			id = userRegistry.getUserId(uniqueUserId);
			if (null == id) {
				EntryNotFoundException e = new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_USER_UID
						.getText(uniqueUserId));
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(getClass().getName(), "getUserSecurityName", e);
				}
				throw e;
			}
		} catch (CustomUserRegistryProviderException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "getUserSecurityName", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "getUserSecurityName", id);
		}

		return id;
	}

	/**
	 * Check if a user name is valid.
	 *
	 */
	public boolean isValidUser(String userSecurityName) throws CustomRegistryException {
		boolean isValid = false;

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "isValidUser", userSecurityName);
		}

		try {
			// Existence is inferred from a non-null unique id; provider failures are rethrown
			// rather than being treated as an invalid user.
			isValid = (userRegistry.getUserUniqueId(userSecurityName) != null);
		} catch (CustomUserRegistryProviderException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "isValidUser", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "isValidUser", new Boolean(isValid));
		}

		return isValid;
	}

	/**
	 * Return set of valid group ids whose prefix starts with the given pattern.
	 *
	 */
	@Override
	public Result getGroups(String pattern, int limit) throws CustomRegistryException {
		Result result = null;

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "getGroups", new Object[] { pattern, new Integer(limit) });
		}

		try {
			result = new Result();
			// Same pattern and limit handling as getUsers, applied to the provider's group
			// matches.
			List<String> groups = userRegistry.findGroups(pattern);
			if (groups != null) {
				if (limit > 0 && groups.size() > limit) {
					result.setList(groups.subList(0, limit));
					result.setHasMore();
				} else {
					result.setList(groups);
				}
			}
		} catch (CustomUserRegistryProviderException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "getGroups", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "getGroups", result);
		}

		return result;
	}

	/**
	 * Return group display name.
	 *
	 */
	public String getGroupDisplayName(String groupSecurityName) throws CustomRegistryException, EntryNotFoundException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "getGroupDisplayName", groupSecurityName);
		}

		// As with users, the group display name is its security name, returned only after an
		// existence check through isValidGroup.
		if (!isValidGroup(groupSecurityName)) {
			EntryNotFoundException e = new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_GROUP
					.getText(groupSecurityName));
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "getGroupDisplayName", e);
			}
			throw e;
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "getGroupDisplayName", groupSecurityName);
		}

		return groupSecurityName;
	}

	/**
	 * Return group unique id.
	 *
	 */
	public String getUniqueGroupId(String groupSecurityName) throws CustomRegistryException, EntryNotFoundException {
		String id = null;

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "getUniqueGroupId", groupSecurityName);
		}

		try {
			// A null group id is turned into EntryNotFoundException, which passes through the
			// catch below unchanged.
			id = userRegistry.getGroupUniqueId(groupSecurityName);
			if (null == id) {
				EntryNotFoundException e = new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_GROUP
						.getText(groupSecurityName));
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(getClass().getName(), "getUniqueGroupId", e);
				}
				throw e;
			}
		} catch (CustomUserRegistryProviderException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "getUniqueGroupId", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "getUniqueGroupId", id);
		}

		return id;
	}

	/**
	 * Return list of group ids the user is belonged to.
	 *
	 */
	public List<String> getUniqueGroupIds(String uniqueUserId) throws CustomRegistryException, EntryNotFoundException {
		List<String> result = null;

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "getUniqueGroupIds", uniqueUserId);
		}

		try {
			// The provider's membership query takes a security name, so the unique id is first
			// mapped back; an unknown id raises EntryNotFoundException here before the provider's
			// group lookup runs.
			String userId = getUserSecurityName(uniqueUserId); // maps the unique id to the user security name
			// Returns the provider's unique group ids as given, including null if the provider
			// returns null.
			result = userRegistry.getUserGroupUniqueIds(userId);
		} catch (CustomUserRegistryProviderException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "getUniqueGroupIds", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "getUniqueGroupIds", result);
		}

		return result;
	}

	/**
	 * Return group security name given its unique id.
	 *
	 */
	public String getGroupSecurityName(String uniqueGroupId) throws CustomRegistryException, EntryNotFoundException {
		String id = null;

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "getGroupSecurityName", uniqueGroupId);
		}

		try {
			// Maps a unique group id back to its security name; null from the provider is reported
			// as EntryNotFoundException.
			id = userRegistry.getGroupId(uniqueGroupId);
			if (null == id) {
				EntryNotFoundException e = new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_GROUP_UID
						.getText(uniqueGroupId));
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(getClass().getName(), "getGroupSecurityName", e);
				}
				throw e;
			}
		} catch (CustomUserRegistryProviderException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "getGroupSecurityName", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "getGroupSecurityName", id);
		}

		return id;
	}

	/**
	 * Check whether group name (security name) is a valid group.
	 *
	 */
	public boolean isValidGroup(String groupSecurityName) throws CustomRegistryException {
		boolean isValid = false;

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "isValidGroup", groupSecurityName);
		}

		try {
			// Mirrors isValidUser: the group exists exactly when its unique id lookup returns
			// non-null.
			isValid = (userRegistry.getGroupUniqueId(groupSecurityName) != null);
		} catch (CustomUserRegistryProviderException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "isValidGroup", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "isValidGroup", new Boolean(isValid));
		}

		return isValid;
	}

	/**
	 * Return list of group names the user is belonged to.
	 *
	 */
	@Override
	public List<String> getGroupsForUser(String userSecurityName) throws CustomRegistryException,
			EntryNotFoundException {
		List<String> result = null;

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "getGroupsForUser", userSecurityName);
		}

		try {
			// The returned id is discarded; the call only checks existence, so an unknown user
			// raises EntryNotFoundException instead of yielding whatever the provider returns for
			// that name.
			getUniqueUserId(userSecurityName);

			// Returns group security names, unlike getUniqueGroupIds, which returns unique group
			// ids.
			result = userRegistry.getUserGroups(userSecurityName);
		} catch (CustomUserRegistryProviderException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "getGroupsForUser", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "getGroupsForUser", result);
		}

		return result;
	}

	/**
	 * Return list of user names that the group consists of.
	 *
	 */
  @Override
  public Result getUsersForGroup(String groupSecurityName, int limit) throws NotImplementedException,
			EntryNotFoundException, CustomRegistryException {
		Result result = null;

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "getUsersForGroup", new Object[] { groupSecurityName,
					new Integer(limit) });
		}

		try {
			// Existence check for the group, discarding the id, so an unknown group raises
			// EntryNotFoundException before membership is fetched.
			getUniqueGroupId(groupSecurityName);

			result = new Result();
			List<String> users = userRegistry.getGroupUsers(groupSecurityName);
			if (users != null) {
				// Same truncation as getUsers: a positive limit smaller than the member count
				// keeps the first limit entries and sets hasMore, and a null member list leaves
				// the Result empty.
				if (limit > 0 && users.size() > limit) {
					result.setList(users.subList(0, limit));
					result.setHasMore();
				} else {
					result.setList(users);
				}
			}
		} catch (CustomUserRegistryProviderException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(getClass().getName(), "getUsersForGroup", e);
			}
			throw new CustomRegistryException(e.getMessage(), e);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "getUsersForGroup", result);
		}

		return result;
	}

	public WSCredential createCredential(String userSecurityName) throws CustomRegistryException, NotImplementedException,
			EntryNotFoundException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "createCredential", userSecurityName);

			logger.exiting(getClass().getName(), "createCredential", null);
		}

		return null;
	}

}
