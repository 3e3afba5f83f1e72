package com.ibm.iis.isf.j2ee.impl.was.security;

import com.ibm.iis.isf.j2ee.impl.common.security.AuthenticationInterface;
import com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface;
import com.ibm.iis.isf.j2ee.impl.common.security.SecurityException;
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

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 * WebSphere custom UserRegistry implementation.
 * Registry lookups are delegated to a configurable registry info retrieval implementation,
 * password checks to a configurable authentication implementation.
 */
public class WASExtendedCustomUserRegistry implements UserRegistry {

	private static Logger logger = Logger.getLogger(WASExtendedCustomUserRegistry.class.getName());
	private Properties allRetrievedProperties = null;
	private RegistryInfoRetrievalInterface regInfoRet = null;

	/**
	 * Initialization routine - pass in WAS provided property bag of properties
	 */
	public void initialize(Properties props) throws CustomRegistryException {
		// The properties are kept even when null; lookups then fall back to the default class
		// names, and the same possibly null reference is handed to each implementation's init.
		allRetrievedProperties = props;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "initialize", props);
		}
		try {
			// read registry info class from config
			String registryInfoClass = null;
			if (allRetrievedProperties != null) {
				registryInfoClass = allRetrievedProperties.getProperty("com.ibm.iis.isf.j2ee.impl.was.security.registryInfoClass"); //$NON-NLS-1$
			}
			if (registryInfoClass == null) {
				registryInfoClass = "com.ibm.iis.isf.j2ee.impl.common.security.os.PAMRegistryInfoRetrievalImpl"; //$NON-NLS-1$
			}
			// The field is assigned before init runs, so if init throws, regInfoRet still holds an
			// instance that was never initialized.
			regInfoRet = (RegistryInfoRetrievalInterface) getInstance(registryInfoClass);
			// init registry info implementation
			regInfoRet.init(allRetrievedProperties);
		} catch (SecurityException pame) {
			throw new CustomRegistryException(pame.getMessage(), pame);
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "initialize");
		}
	}

	/**
	 * Validate the password that was passed in.
	 * Return the user name returned by the authentication implementation,
	 * throw PasswordCheckFailedException on failed authentication.
	 */
	public String checkPassword(String userSecurityName, String passwd) throws PasswordCheckFailedException,
			CustomRegistryException {
		String userName = null;
		if (logger.isLoggable(Level.FINER)) {
			// The password is masked in the trace. A null stays null, so the trace still shows
			// whether a password was supplied.
			logger.entering(this.getClass().getName(), "checkPassword", new Object[] { userSecurityName, //$NON-NLS-1$
					passwd == null ? null : "******" }); //$NON-NLS-1$
		}
		try {
			// read mod name from config if exists in config
			// use default name if neccessary
			String moduleName = null;
			String authenticationClass = null;
			if ((allRetrievedProperties != null)) {
				moduleName = allRetrievedProperties.getProperty("com.ibm.iis.isf.j2ee.impl.was.security.WASExtendedCustomUserRegistry.moduleName"); //$NON-NLS-1$
				authenticationClass = allRetrievedProperties.getProperty("com.ibm.iis.isf.j2ee.impl.was.security.authenticationClass"); //$NON-NLS-1$
			}
			if (moduleName == null) {
				moduleName = "isfpam"; //$NON-NLS-1$
			}
			if (authenticationClass == null){
				authenticationClass = "com.ibm.iis.isf.j2ee.impl.common.security.os.PAMAuthenticationImpl"; //$NON-NLS-1$
			}
			
			// A new authentication instance is created and initialized on every password check.
			// Nothing is cached between calls, so each login pays the reflection and init cost.
			AuthenticationInterface authIntf = (AuthenticationInterface)getInstance(authenticationClass);
			authIntf.init(allRetrievedProperties);
			userName = authIntf.authenticate(userSecurityName, passwd);
            // A null name from the authentication implementation means the credentials were
            // rejected. PasswordCheckFailedException is not the SecurityException caught below, so
            // it reaches the caller unwrapped.
            if (userName == null) {
                throw new PasswordCheckFailedException(Strings_Core.E_PAM_EXCEPTION_FAILEDLOGIN.getText());
            }
		} catch (SecurityException pamex) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "checkPassword", pamex);//$NON-NLS-1$
			}
			throw new CustomRegistryException(Strings_Core.E_PAM_EXCEPTION_INTERNAL.getText(), pamex);
		}

		// got here, success
		if (logger.isLoggable(Level.FINER)) {
			// This traces the name that was passed in, not the name returned by the authentication
			// implementation.
			logger.exiting(this.getClass().getName(), "checkPassword", userSecurityName);//$NON-NLS-1$
		}

		return userName;
	}

	/*
	 * Helper method to instantiate a class by name through its public no-argument constructor.
	 */
	private Object getInstance(String className) throws SecurityException {
		Object returnObject = null;
		try {
			// The class must have a public no-argument constructor. Every reflective failure is
			// rethrown as SecurityException with the original exception as its cause.
			Class<?> cls = Class.forName(className);
			Constructor ct = cls.getConstructor(new Class[0]);
			returnObject = ct.newInstance(new Object[0]);
		} catch (ClassNotFoundException cnfe) {
			throw new SecurityException(cnfe.getMessage(), cnfe);
		} catch (NoSuchMethodException nsme) {
			throw new SecurityException(nsme.getMessage(), nsme);
		} catch (InvocationTargetException ite) {
			throw new SecurityException(ite.getMessage(), ite);
		} catch (IllegalAccessException iae) {
			throw new SecurityException(iae.getMessage(), iae);
		} catch (InstantiationException ie) {
			throw new SecurityException(ie.getMessage(), ie);
		}

		return returnObject;
	}
	
	/**
	 * Return the realm name provided by the registry info implementation
	 */
	public String getRealm() throws CustomRegistryException {
		String name = null;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getRealm"); //$NON-NLS-1$
		}
		try {
			// initialize must have run first; otherwise regInfoRet is null, and every registry
			// method fails with a NullPointerException that is not wrapped.
			name = regInfoRet.getRealm();
		} catch (SecurityException pame) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getRealm", pame);//$NON-NLS-1$
			}
			throw new CustomRegistryException(pame.getMessage(), pame);
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getRealm", name); //$NON-NLS-1$
		}
		return name;
	}

	/**
	 * Return a list of Strings containing userSecurityName's from the realm under the specified pattern.
	 * A limit of zero means no limit.
	 */
	public Result getUsers(String pattern, int limit) throws CustomRegistryException {

		Result result = new Result();
		List<String> usersList = null;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUsers", new Object[] { pattern, limit }); //$NON-NLS-1$
		}
		try {
			// A null pattern skips the registry lookup entirely, and the Result is returned
			// without a list ever being set.
			if (pattern != null) {
				int count = 0;
				usersList = regInfoRet.getUsers();
				List<String> allUsers = new ArrayList<String>();
				if (usersList != null && usersList.size() > 0) {
					// process list
					for (String user : usersList) {
						// match user against glob pattern
						if (match(pattern, user)) {
							// A limit of zero never stops the loop. Only matching entries are
							// counted, so the limit caps the returned matches, not the entries
							// scanned; with limit 2 and users a, b, c all matching, only a and b
							// are returned.
							if (limit != 0 && count == limit) {
								result.setHasMore();
								break;
							}
							count++;
							allUsers.add(user);
						}
					}
				}
				// The list is set even when the registry returns null or an empty list, so callers
				// with a non-null pattern always get a list, possibly empty.
				result.setList(allUsers);
			}
		} catch (SecurityException pame) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUsers", pame);//$NON-NLS-1$
			}
			throw new CustomRegistryException(pame.getMessage(), pame);
		} catch (Exception ex) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUsers", ex);//$NON-NLS-1$
			}
			throw new CustomRegistryException(ex.getMessage(), ex);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUsers", result); //$NON-NLS-1$
		}
		return result;
	} //getUsers
	
	/**
	 * Return the displayName (non-unique) for the specified userSecurityName
	 * Method will throw EntryNotFoundException when no display name is found
	 */
	public String getUserDisplayName(String userSecurityName) throws CustomRegistryException, EntryNotFoundException {
		String displayName = null;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUserDisplayName", userSecurityName); //$NON-NLS-1$
		}
		try {
			displayName = regInfoRet.getUserDisplayName(userSecurityName);
		} catch (SecurityException pame) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUserDisplayName", pame);//$NON-NLS-1$
			}
			throw new CustomRegistryException(pame.getMessage(), pame);
		}

		// user not found
		if (displayName == null) {
			// A null from the retrieval implementation means "not found" and becomes
			// EntryNotFoundException. Backend errors arrive instead as SecurityException and
			// become CustomRegistryException, so callers can tell the two apart.
			EntryNotFoundException nsee = new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_USER.getText(new Object[] { userSecurityName }));
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUserDisplayName", nsee);//$NON-NLS-1$
			}
			throw nsee;
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUserDisplayName", userSecurityName); //$NON-NLS-1$
		}
		return displayName;
	}

	/**
	 * Return the uniqueId associated with the userSecurityName under the specified realm
	 * Method will throw EntryNotFoundException when no uniqueId is found
	 */
	public String getUniqueUserId(String userSecurityName) throws CustomRegistryException, EntryNotFoundException {
		String uniqueUsrId = null;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUniqueUserId", userSecurityName); //$NON-NLS-1$
		}
		try {
			uniqueUsrId = regInfoRet.getUniqueUserId(userSecurityName);

		} catch (SecurityException pame) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUniqueUserId", pame);//$NON-NLS-1$
			}
			throw new CustomRegistryException(pame.getMessage(), pame);
		}

		// user not found
		if (uniqueUsrId == null) {
			// Same convention: null means the user has no unique id.
			EntryNotFoundException nsee = new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_USER_UID.getText(new Object[] { userSecurityName }));
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUniqueUserId", nsee);//$NON-NLS-1$
			}
			throw nsee;
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUniqueUserId", uniqueUsrId); //$NON-NLS-1$
		}
		return uniqueUsrId;
	}

	/**
	 * Return the userSecurityName associated with the uniqueId in the specified realm
	 * Method will throw EntryNotFoundException when no userSecurityName is found
	 */
	public String getUserSecurityName(String uniqueUserId) throws CustomRegistryException, EntryNotFoundException {
		String usrSecName = null;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUserSecurityName", uniqueUserId); //$NON-NLS-1$
		}
		try {
			usrSecName = regInfoRet.getUserSecurityName(uniqueUserId);
		} catch (SecurityException pame) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUserSecurityName", pame);//$NON-NLS-1$
			}
			throw new CustomRegistryException(pame.getMessage(), pame);
		}

		// user not found
		if (usrSecName == null) {
			// Same convention, with the unique id as the message argument.
			EntryNotFoundException ex = new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_USER.getText(new Object[] { uniqueUserId }));
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUserSecurityName", ex);//$NON-NLS-1$
			}
			throw ex;
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUserSecurityName", usrSecName); //$NON-NLS-1$
		}
		return usrSecName;
	}

	/**
	 * Returns true if the specified userSecurityName is a valid user.
	 */
	public boolean isValidUser(String userSecurityName) throws CustomRegistryException {
		boolean isValid = false;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "isValidUser", userSecurityName); //$NON-NLS-1$
		}
		try {
			isValid = regInfoRet.isValidUser(userSecurityName);
		} catch (SecurityException pame) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "isValidUser", pame);//$NON-NLS-1$
			}
			throw new CustomRegistryException(pame.getMessage(), pame);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "isValidUser", new Boolean(isValid)); //$NON-NLS-1$
		}
		return isValid;
	}
	
	/**
	 * Return a List of Strings for the matching groups under the specified search pattern and limit.
	 * A limit of zero means no limit. See getUsers.
	 */
	public Result getGroups(String pattern, int limit) throws CustomRegistryException {

		Result result = new Result();


		List<String> groupsList = null;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getGroups", new Object[] { pattern, limit }); //$NON-NLS-1$
		}
		try {
			if (pattern != null) {
				int count = 0;
				groupsList = regInfoRet.getGroups();
				List<String> allGroups = new ArrayList<String>();
				if (groupsList != null && groupsList.size() > 0) {
					// process list
					for (String group : groupsList) {
						// Same matching and limit rules as getUsers.
						if (match(pattern, group)) {
							if (limit != 0 && count == limit) {
								result.setHasMore();
								break;
							}
							count++;
							allGroups.add(group);
						}
					}
				}
				result.setList(allGroups);
			}
		} catch (SecurityException pame) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getGroups", pame);//$NON-NLS-1$
			}
			throw new CustomRegistryException(pame.getMessage(), pame);
		} catch (Exception ex) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getGroups", ex);//$NON-NLS-1$
			}
			throw new CustomRegistryException(ex.getMessage(), ex);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getGroups", result); //$NON-NLS-1$
		}
		return result;
	} //getGroups

	/**
	 * Return the displayName (non-unique) for the specified groupSecurityName
	 * Method will throw EntryNotFoundException when no display name is found
	 */
	public String getGroupDisplayName(String groupSecurityName) throws CustomRegistryException, EntryNotFoundException {
		String displayName = null;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getGroupDisplayName", groupSecurityName); //$NON-NLS-1$
		}
		try {
			displayName = regInfoRet.getGroupDisplayName(groupSecurityName);
		} catch (SecurityException pame) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getGroupDisplayName", pame);//$NON-NLS-1$
			}
			throw new CustomRegistryException(pame.getMessage(), pame);
		}

		// group not found
		if (displayName == null) {
			EntryNotFoundException nsee = new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_GROUP.getText(new Object[] { groupSecurityName }));
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getGroupDisplayName", nsee);//$NON-NLS-1$
			}
			throw nsee;
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getGroupDisplayName", groupSecurityName); //$NON-NLS-1$
		}
		return displayName;
	}

	/**
	 * Return the uniqueId associated with the specified groupSecurityName
	 * Method will throw EntryNotFoundException when no uniqueId is found
	 */
	public String getUniqueGroupId(String groupSecurityName) throws CustomRegistryException, EntryNotFoundException {
		String uniqueGroupId = null;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUniqueGroupId", groupSecurityName); //$NON-NLS-1$
		}
		try {
			uniqueGroupId = regInfoRet.getUniqueGroupId(groupSecurityName);
		} catch (SecurityException pame) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUniqueGroupId", pame);//$NON-NLS-1$
			}
			throw new CustomRegistryException(pame.getMessage(), pame);
		}

		// group not found
		if (uniqueGroupId == null) {
			EntryNotFoundException nsee = new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_GROUP_UID.getText(new Object[] { groupSecurityName }));
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUniqueGroupId", nsee);//$NON-NLS-1$
			}
			throw nsee;
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUniqueGroupId", uniqueGroupId); //$NON-NLS-1$
		}
		return uniqueGroupId;
	}

	/**
	 * Return a List of Strings which are the uniqueIds for all the groups that have the specified user
	 * as one of its members.
	 */
	public List<String> getUniqueGroupIds(String uniqueUserId) throws CustomRegistryException, EntryNotFoundException {
		List<String> uniqueGrpIds = null;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUniqueGroupIds", uniqueUserId); //$NON-NLS-1$
		}
		try {
			// The result is passed through unchanged. A null list is returned as null, with no
			// EntryNotFoundException.
			uniqueGrpIds = regInfoRet.getUniqueGroupIds(uniqueUserId);
		} catch (SecurityException pame) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUniqueGroupIds", pame);//$NON-NLS-1$
			}
			throw new CustomRegistryException(pame.getMessage(), pame);
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUniqueGroupIds", uniqueGrpIds); //$NON-NLS-1$
		}
		return uniqueGrpIds;
	}

	/**
	 * Return the groupSecurityName associated with the specified uniqueGroupId in the specified realm
	 * Method will throw EntryNotFoundException when no groupSecurityName is found
	 */
	public String getGroupSecurityName(String uniqueGroupId) throws CustomRegistryException, EntryNotFoundException {
		String groupSecurityName = null;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getGroupSecurityName", uniqueGroupId); //$NON-NLS-1$
		}
		try {
			groupSecurityName = regInfoRet.getGroupSecurityName(uniqueGroupId);
		} catch (SecurityException pame) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getGroupSecurityName", pame);//$NON-NLS-1$
			}
			throw new CustomRegistryException(pame.getMessage(), pame);
		}

		// group not found
		if (groupSecurityName == null) {
			EntryNotFoundException ex = new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_GROUP.getText(new Object[] { uniqueGroupId }));
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getGroupSecurityName", ex);//$NON-NLS-1$
			}
			throw ex;
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getGroupSecurityName", groupSecurityName); //$NON-NLS-1$
		}
		return groupSecurityName;
	}

	/**
	 * Returns true if the specified groupSecurityName is a valid group.
	 */
	public boolean isValidGroup(String groupSecurityName) throws CustomRegistryException {
		boolean isValid = false;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "isValidGroup", groupSecurityName); //$NON-NLS-1$
		}
		try {
			isValid = regInfoRet.isValidGroup(groupSecurityName);
		} catch (SecurityException pame) {
			// Backend failures are wrapped the same way as in isValidUser, but this method writes
			// no trace output.
			throw new CustomRegistryException(pame.getMessage(), pame);
		}

		return isValid;
	}

	/**
	 * Return a list of Strings containing groupSecurityName's that the user is a
	 * member of. Throws EntryNotFoundException if the user is not valid.
	 */
	public List<String> getGroupsForUser(String userName) throws CustomRegistryException, EntryNotFoundException {
		List<String> grpsForUser = null;
		// Validity is checked first, so an unknown user raises EntryNotFoundException before the
		// group lookup; this costs two backend calls per request.
		if (!isValidUser(userName)) {
			throw new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_USER.getText(new Object[] { userName }));
		}
		try {
			grpsForUser = regInfoRet.getGroupsForUser(userName);
		} catch (SecurityException pame) {
			throw new CustomRegistryException(pame.getMessage(), pame);
		}

		return grpsForUser;
	}
	
	/**
	 * Return a list of Strings containing userSecurityName's that are
	 * members of the specified group.
	 * A limit of zero means no limit.
	 */
	@Deprecated
	public Result getUsersForGroup(String groupSecurityName, int limit) throws NotImplementedException,
			EntryNotFoundException, CustomRegistryException {

		// An unknown group raises EntryNotFoundException before any member lookup is made.
		if (!isValidGroup(groupSecurityName)) {
			throw new EntryNotFoundException(Strings_Core.E_FAIL_TO_FIND_GROUP.getText(new Object[] { groupSecurityName }));
		}

		Result result = new Result();

		List<String> usersList;
		try {
			usersList = regInfoRet.getUsersForGroup(groupSecurityName);
			List<String> allUsers = new ArrayList<String>();
			if (usersList != null && usersList.size() > 0) {
				// process list
				int count = 0;
				// No pattern is applied here: every member counts toward the limit, in the order
				// the retrieval implementation returns them.
				for (String user : usersList) {
					count++;
					allUsers.add(user);
					if (limit != 0 && count == limit) {
						break;
					}
				}
				if (usersList.size() > limit) {
					result.setHasMore();
				}
			}

			result.setList(allUsers);
		} catch (SecurityException pame) {
			throw new CustomRegistryException(pame.getMessage(), pame);
		} catch (Exception ex) {
			throw new CustomRegistryException(ex.getMessage(), ex);
		}

		return result;
	}

	/**
	 * Creates a WSCredential object for the given userSecurityName. 
	 * No custom values are added to the credential, so null is returned.
	 */
	public WSCredential createCredential(String userSecurityName) throws CustomRegistryException, NotImplementedException,
			EntryNotFoundException {

		WSCredential returnCredential = null;

		return returnCredential;
	}

	/**
	 * Verifies whether the given name matches the given glob pattern.
	 * @param glob
	 * @param name
	 * @return - true if the name matches the glob, else false
	 */

	private boolean match( String glob, String name)
	{
		// A new matcher is built for each call, which means once per entry in the getUsers and
		// getGroups loops.
		RegExpSample regexp = new RegExpSample(glob);

		return regexp.match(name);
	}

}
