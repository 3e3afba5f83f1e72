/*
 * Answers authorization questions about the caller's current session: whether the user holds a
 * role, globally or for one owner, whether ACL permissions grant access to owners, and which
 * credential or user name a DataStage server should receive for that user. Public methods get the
 * current session through SessionManager, which may throw SessionExpiredException, and read the
 * user's unique id, groups and roles from it. Credential lookups first ask the registration
 * service whether the server shares the user registry; if so, the session's own credential or user
 * id is used. Otherwise a per-user mapping is looked up, falling back to the server's default
 * mapping. Data-layer exceptions are rethrown as RemoteException.
 */
package com.ibm.iis.isf.security.auth.server.impl;

import com.ibm.iis.isf.registration.ApplicationNotFoundException;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.registration.NodeNotFoundException;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.acl.server.impl.AclDAO;
import com.ibm.iis.isf.security.acl.server.impl.AclDAOException;
import com.ibm.iis.isf.security.auth.AuthorizationService;
import com.ibm.iis.isf.security.auth.DataStageServerNotFoundException;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryServiceDAO;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryServiceDAOException;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.SessionFactoryImpl;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.security.DSEncryption;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;

import java.io.IOException;
import java.rmi.RemoteException;

public class AuthorizationServiceBean implements AuthorizationService {

	private static final LogHelper log = new JavaLogHelper(
			AuthorizationServiceBean.class.getName());

	/**
	 * Stays null until getRegistrationService fills it on first use; that instance is then reused.
	 */
	private RegistrationService regService;

	private final AclDAO aclDAO = new AclDAO();

	private final DirectoryServiceDAO directorySrvDAO = new DirectoryServiceDAO();

	/**
	 * A null array throws IllegalArgumentException; an empty array returns false, because
	 * assertAnyRoles needs at least one expected role.
	 */
	public boolean isUserInRole(String[] roleIds) throws SessionExpiredException {
		assertNull(roleIds, "roleIds");
		String[] userRoles = SessionManager.touchCurrentSession().getUserRoles();
		return assertAnyRoles(roleIds, userRoles);
	}

	public boolean isUserInRoleForOwner(String owner, String[] roleIds)
			throws SessionExpiredException, RemoteException {
		assertNull(owner, "owner");
		assertNull(roleIds, "roleIds");
		// The owner-scoped roles come back as an empty array rather than null, so no roles means
		// false; null role entries are skipped.
		String[] roles = getUserRolesForOwner(owner);

		if (roles != null && roles.length > 0) {
			for (int i = 0; i < roles.length; i++) {
				if (roles[i] != null) {
					for (int j = 0; j < roleIds.length; j++) {
						// Matches on exact string equality, for example roles {"a","b"} against
						// roleIds {"b"} returns true at i=1, j=0.
						if (roles[i].equals(roleIds[j])) {
							return true;
						}
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}

	public String[] getUserRoles() throws SessionExpiredException {
		return SessionManager.touchCurrentSession().getUserRoles();
	}

	public String[] getUserRolesForOwner(String owner) throws SessionExpiredException,
			RemoteException {

		assertNull(owner, "owner");
		Session session = SessionManager.touchCurrentSession();

		Role[] roles = null;

		try {
			// Roles are resolved from the user's unique id together with the session's groups, so
			// roles granted through a group count too.
			roles = directorySrvDAO.getProjectUserRoles(session.getUserUniqueId(), owner,
					session.getUserGroups());
		} catch (DirectoryServiceDAOException dsdaoex) {
			throw new RemoteException(dsdaoex.getLocalizedMessage(), dsdaoex);
		} catch (EntityNotFoundException enfe) {
			throw new RemoteException(enfe.getLocalizedMessage(), enfe);
		}

		// Keeps the DAO's order and returns one role id per Role; no roles gives an empty array,
		// never null.
		if (roles != null && roles.length > 0) {
			String[] roleIds = new String[roles.length];
			for (int i = 0; i < roles.length; i++) {
				roleIds[i] = roles[i].getRoleId();
			}
			return roleIds;
		} else {
			return new String[0];
		}

	}

	public boolean hasAccess(String owner, Permission permission)
			throws SessionExpiredException, RemoteException {
		assertNull(owner, "owner");
		assertNull(permission, "permission");

		// Wraps both arguments in one-element arrays and treats any non-empty result from the
		// array overload as granted.
		return hasAccess(new String[] { owner }, new Permission[] { permission }).length > 0;

	}

	public String[] hasAccess(String[] owners, Permission[] permissions)
			throws SessionExpiredException, RemoteException {
		assertNull(owners, "owners");
		assertNull(permissions, "permissions");

		// Empty inputs return before the session is touched, so they neither refresh the session
		// nor raise SessionExpiredException.
		if (AclDAO.isNullOrEmpty(owners) || AclDAO.isNullOrEmpty(permissions)) {
			return new String[0];
		}

		Session session = SessionManager.touchCurrentSession();
		try {
			// The user id goes in as a one-element array alongside the session's groups and roles,
			// so access from any of the three counts.
			return aclDAO.hasAccess(new String[] { session.getUserUniqueId() },
					session.getUserGroups(), session.getUserRoles(), owners, permissions);
		} catch (AclDAOException ex) {
			throw new RemoteException(ex.getLocalizedMessage(), ex);
		}

	}

	private boolean usesSharedRegistry(String dataStageServer)
			throws DataStageServerNotFoundException, RemoteException {
		try {
			ConfigProperty prop = getRegistrationService().getConfigProperty(dataStageServer,
					"DSServer", "shareUserRegistry");
			// Boolean.valueOf yields true only for "true" in any case; a missing property or any
			// other value selects the per-user mapping path.
			if (prop != null && Boolean.valueOf(prop.getValue()))
				return true;
			else
				return false;
		} catch (ApplicationNotFoundException ex) {
			// Both missing-application and missing-node cases become the same
			// DataStageServerNotFoundException naming the server.
			throw new DataStageServerNotFoundException(
					Strings_CommonServices.E_DATASTAGESERVER_NODE_NOT_FOUND.getText(dataStageServer), ex);
		} catch (NodeNotFoundException ex) {
			throw new DataStageServerNotFoundException(
					Strings_CommonServices.E_DATASTAGESERVER_NODE_NOT_FOUND.getText(dataStageServer), ex);
		} catch (RemoteException ex) {
			throw new RemoteException(ex.getLocalizedMessage(), ex);
		}
	}

	/**
	 * Requires a SessionImpl because of the cast, and returns null when the session holds no
	 * credential. The credential is decrypted with the server key, read as UTF-8, then
	 * re-encrypted with DSEncryption, so the password is in the same form
	 * decryptDataStageCredential produces.
	 */
	DataStageCredential createDataStageCredentialFromSession(String dataStageServer, Session session)
			throws SessionExpiredException, RemoteException {
		String cred = ((SessionImpl) session).getUserCredential();
		if (cred == null) {
			return null;
		}
		try {
			cred = new String(CryptoHelper.serverDecrypt(cred), "UTF-8");
			cred = DSEncryption.encrypt(cred);

			return new DataStageCredential(dataStageServer, session.getUserId(), cred);
		} catch (IOException e) {
			throw new RemoteException(e.getMessage(), e);
		} catch (DecryptException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	public DataStageCredential getDataStageCredential(String dataStageServer)
			throws SessionExpiredException, DataStageServerNotFoundException, RemoteException {
		assertNull(dataStageServer, "dataStageServer");
		DataStageCredential dsc = null;

		Session session = SessionManager.touchCurrentSession();

		if (usesSharedRegistry(dataStageServer)) {
			dsc = createDataStageCredentialFromSession(dataStageServer, session);
		} else {
			try {
				dsc = directorySrvDAO
						.getDataStageCredential(session.getUserUniqueId(), dataStageServer);
				// When the user has no personal mapping, the server's default mapping is used; dsc
				// can still be null, which decryptDataStageCredential accepts.
				if (dsc == null) {
					dsc = directorySrvDAO.getDefaultDataStageCredential(dataStageServer);
				}
				decryptDataStageCredential(dsc);

			} catch (DirectoryServiceDAOException ex) {
				throw new RemoteException(ex.getLocalizedMessage(), ex);
			}
		}
		return dsc;
	}

	public String getDataStageMappedUserName(String dataStageServer)
			throws SessionExpiredException, DataStageServerNotFoundException, RemoteException {
		assertNull(dataStageServer, "dataStageServer");
		String rc = null;

		Session session = SessionManager.touchCurrentSession();

		// With a shared registry the mapped name is simply the session's user id, so no directory
		// lookup happens.
		if (usesSharedRegistry(dataStageServer)) {
			rc = session.getUserId();
		} else {
			try {
				rc = directorySrvDAO.getDataStageMappedUserName(session.getUserUniqueId(),
						dataStageServer);
				if (rc == null) {
					// Same fallback as the credential lookup: a null per-user name is replaced by
					// the server's default name, which may itself be null.
					rc = directorySrvDAO.getDefaultDataStageMappedUserName(dataStageServer);
				}
			} catch (DirectoryServiceDAOException ex) {
				throw new RemoteException(ex.getLocalizedMessage(), ex);
			}
		}
		return rc;
	}

	public DataStageCredential getNodeEncryptedDataStageCredential(String dataStageServer)
			throws SessionExpiredException, DataStageServerNotFoundException, RemoteException {

		// Reuses getDataStageCredential, so the password arrives in DSEncryption form and is
		// decrypted back to clear text before being encrypted for the node.
		DataStageCredential dsc = getDataStageCredential(dataStageServer);
		if (dsc != null) {
			// decrypt the password
			String cred = DSEncryption.decrypt(dsc.getPassword());

			// now encrypt the password using the node's certificate

			try {
				((SessionFactoryImpl) (Object) SessionFactory.getInstance())
						.getNodeCertificate(dataStageServer);
				// The clear password is encrypted with the certificate that SessionFactoryImpl
				// holds for this server; String.getBytes uses the platform default charset here.
				cred = CryptoHelper.nodeEncrypt(cred.getBytes(),
						((SessionFactoryImpl) (Object) SessionFactory.getInstance())
								.getNodeCertificate(dataStageServer));
			} catch (EncryptException e) {
				throw new RemoteException(e.getMessage(), e);
			}

			// return the credential with the node key encrypted password
			dsc.setPassword(cred);
		}
		return dsc;
	}

	/**
	 * Returns true as soon as any expected role equals any actual role; null or empty on either
	 * side returns false.
	 */
	private boolean assertAnyRoles(String[] expectedRoles, String[] actualRoles) {

		if (expectedRoles != null && expectedRoles.length > 0) {
			if (actualRoles != null && actualRoles.length > 0) {
				for (int i = 0; i < expectedRoles.length; i++) {
					for (int j = 0; j < actualRoles.length; j++) {
						if (actualRoles[j].equals(expectedRoles[i])) {
							return true;
						}
					}
				}
			}

			return false;
		}
		return false;

	}

	/**
	 * Despite its name, this throws IllegalArgumentException with a localized message naming the
	 * argument when the value is null, and otherwise does nothing.
	 */
	private void assertNull(Object value, String valueName) {
		if (value == null) {
			throw new IllegalArgumentException(Strings_CommonServices.E_NULL_VALUE.getText(valueName));
		}
	}

	/**
	 * Protected so it can be overridden. A failed lookup is logged and rethrown as
	 * RemoteException, and because the field stays null the next call tries again.
	 */
	protected RegistrationService getRegistrationService() throws RemoteException {
		if (regService == null) {
			try {
				regService = ServiceFactory.getInstance().getService(
						RegistrationService.class);
			} catch (ServiceNotFoundException epcnfex) {
				log.error(Strings_CommonServices.E_FAIL_TO_ACCESS_REGISTRATION_SERVICE, epcnfex);
				throw new RemoteException(epcnfex.getMessage(), epcnfex);
			}
		}
		return regService;
	}

	/**
	 * Leaves the credential untouched when it or its password is null. Otherwise the stored
	 * password is server-decrypted as UTF-8, then passed through DSEncryption decrypt and encrypt,
	 * so dsc ends up holding DSEncryption output, as the shared-registry path does.
	 */
	private void decryptDataStageCredential(DataStageCredential dsc) throws RemoteException {
		try {
			if (dsc != null && dsc.getPassword() != null) {
				String clearPass = new String(CryptoHelper.serverDecrypt(dsc.getPassword()),
						"UTF-8");
				clearPass = DSEncryption.encrypt(DSEncryption.decrypt(clearPass));
				dsc.setPassword(clearPass);
			}
		} catch (IOException e) {
			throw new RemoteException(e.getMessage(), e);
		} catch (DecryptException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}
}
