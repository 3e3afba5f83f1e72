/*
 * Adapts the J2EEServer abstraction to WebSphere: topology and security facts come from the admin
 * service and configuration repository, while executors and transactions come from JNDI lookups.
 * The topology and registry getters each call the synchronized initialize first. It runs a
 * privileged action under the system identity that fills the shared fields those getters then
 * return. The JNDI-backed methods create a new InitialContext on each call and wrap
 * NamingException in J2EEServerException.
 */
package com.ibm.iis.isf.j2ee.impl.was;

import com.ibm.iis.isf.j2ee.J2EEServer;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.j2ee.ServerType;
import com.ibm.iis.isf.j2ee.UserRegistryType;
import com.ibm.iis.isf.j2ee.impl.common.transaction.DefaultTransactionManagerImpl;
import com.ibm.iis.isf.j2ee.impl.was.security.WASJ2EEDirectoryImpl;
import com.ibm.iis.isf.j2ee.impl.was.thread.WASScheduledExecutorService;
import com.ibm.iis.isf.j2ee.security.J2EEDirectory;
import com.ibm.iis.isf.j2ee.transaction.J2EETransactionManager;
import com.ibm.websphere.asynchbeans.WorkManager;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.models.config.security.CustomUserRegistry;
import com.ibm.websphere.models.config.security.LDAPUserRegistry;
import com.ibm.websphere.models.config.security.LocalOSUserRegistry;
import com.ibm.websphere.models.config.security.SecurityCommon;
import com.ibm.websphere.models.config.security.UserRegistry;
import com.ibm.websphere.models.config.security.WIMUserRegistry;
import com.ibm.websphere.runtime.ServerName;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.ws.runtime.service.ConfigRoot;
import com.ibm.ws.runtime.service.ConfigRootImpl;
import com.ibm.ws.runtime.service.Repository;
import com.ibm.ws.security.core.ContextManagerFactory;
import com.ibm.wsspi.runtime.service.WsServiceRegistry;
import com.ibm.wsspi.servlet.session.IBMSessionExt;

import java.io.File;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.transaction.UserTransaction;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

public class WASJ2EEServer implements J2EEServer {

	private static Logger logger = Logger.getLogger(WASJ2EEServer.class.getName());
	
	/**
	 * Set by initialize: false only for an UnManagedProcess, true for any other process type.
	 */
	private boolean isClustered;
	/**
	 * localServerName joins node and server with a slash, so node01 and server1 give
	 * node01/server1.
	 */
	private String localNode, localServer, localServerName;
	private String serverName;
	/**
	 * Starts null, and a pass of initialize leaves it as it was when the security resource is
	 * empty or its registry matches no mapped type.
	 */
	private UserRegistryType userRegistry;
	private String primaryAdminId;
	/**
	 * Set to false in the constructor and checked by initialize before it does any work.
	 */
	private final boolean initialized;
	/**
	 * Holds whatever the latest getUserTransaction call looked up.
	 */
	private UserTransaction transaction;

	public WASJ2EEServer() {
		initialized = false;
	}

	
	public ServerType getServerType() {
		return ServerType.WEBSPHERE;
	}

	public String getServerName() {
		logger.entering(getClass().getName(), "getServerName");	
		// This method declares no checked exception, so a failure during initialization reaches
		// the caller as a RuntimeException.
		try {
			initialize();
		} catch (J2EEServerException e) {
			throw new RuntimeException(e);
		}
		logger.exiting(getClass().getName(), "getServerName", serverName);
		return serverName;
	}

	public String getLocalServerName() throws J2EEServerException {
		logger.entering(getClass().getName(), "getLocalServerName");	
		initialize();
		logger.exiting(getClass().getName(), "getLocalServerName", localServerName);
		return localServerName;
	}

	public UserRegistryType getConfiguredUserRegistry()
			throws J2EEServerException {
		logger.entering(getClass().getName(), "getConfiguredUserRegistry");
		initialize();
		logger.exiting(getClass().getName(), "getConfiguredUserRegistry", userRegistry);
		return userRegistry;
	}

	public String getDefaultAdminId() throws J2EEServerException {
		logger.entering(getClass().getName(), "getDefaultAdminId");
		initialize();
		logger.exiting(getClass().getName(), "getDefaultAdminId", primaryAdminId);
		return primaryAdminId;
	}
	
	public J2EEDirectory getJ2EEDirectory() {
		return new WASJ2EEDirectoryImpl();
	}

	public Throwable getRootLoginException() {
		return WSSubject.getRootLoginException();
	}

	@SuppressWarnings("deprecation")
	public boolean isClustered() throws J2EEServerException {
		logger.entering(getClass().getName(), "isClustered");
		
		initialize();

		logger.exiting(getClass().getName(), "isClustered", isClustered);
		return isClustered;
	}

	public void invalidCurrentHTTPSession(HttpServletRequest req, HttpServletResponse resp) throws J2EEServerException {
		logger.entering(getClass().getName(), "invalidCurrentHTTPSession", req.getRequestURL().toString());	
		HttpSession session = null;
		try {
			// Passing false stops a new session from being created, so a request without a session
			// leaves nothing to invalidate.
			session = req.getSession(false);
		} catch (Exception e) {
			// A failed lookup is logged and treated as no session, so the method still returns
			// normally.
			logger.logp(Level.WARNING, getClass().getName(), "invalidCurrentHTTPSession", e.getLocalizedMessage());
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, getClass().getName(), "invalidCurrentHTTPSession", "Exception was thrown when retrieving HTTP session.", e);
			}
		}
		
		if (session != null) {
			// The cast requires the WebSphere session implementation and throws ClassCastException
			// for any other HttpSession; invalidation goes through the WebSphere extension's
			// invalidateAll rather than the servlet API.
			IBMSessionExt sess = (IBMSessionExt)session;
			sess.invalidateAll(true);
		}
		logger.exiting(getClass().getName(), "invalidCurrentHTTPSession", session);
	}
	
	public ScheduledExecutorService getScheduledExecutorService() throws J2EEServerException {
		logger.entering(getClass().getName(), "getExecutorService");
		
		try {
			InitialContext ctx = new InitialContext();

			// The work manager bound at wm/default backs the executor, and each call wraps it in a
			// new WASScheduledExecutorService.
			WorkManager wm = (WorkManager)ctx.lookup("wm/default");
			logger.exiting(getClass().getName(), "getExecutorService");
			return new WASScheduledExecutorService(wm);
		} catch(NamingException e) {
			logger.throwing(getClass().getName(), "getExecutorService", e);
			throw new J2EEServerException(e.getMessage(), e);
		}
	}

	public J2EETransactionManager getTransactionManager()
			throws J2EEServerException {
		logger.entering(getClass().getName(), "getTransactionManager");
		logger.exiting(getClass().getName(), "getTransactionManager");
		// Uses no server state, so it neither initializes nor looks anything up, and each call
		// gets a new instance.
		return new DefaultTransactionManagerImpl();
	}
	
	
	public UserTransaction getUserTransaction() throws J2EEServerException {
		logger.entering(getClass().getName(), "getUserTransaction");
		try {
			InitialContext ctx = new InitialContext();
			// Standard JNDI name for the component's UserTransaction; the result also replaces the
			// transaction field.
			transaction = (UserTransaction)
					ctx.lookup("java:comp/UserTransaction");
		} catch(NamingException exp) {
			logger.throwing(getClass().getName(), "getUserTransaction", exp);
			throw new J2EEServerException(exp.getMessage(), exp);
		}
		logger.exiting(getClass().getName(), "getUserTransaction");
		return transaction;
	}



	/**
	 * Synchronized so that concurrent getters cannot interleave their writes to the shared fields.
	 * The work runs through runAsSystem, and a failure arrives as PrivilegedActionException, which
	 * is rethrown as J2EEServerException.
	 */
	@SuppressWarnings("deprecation")
	private synchronized void initialize() throws J2EEServerException {

		if( initialized) {
			return;
		}
		
		PrivilegedExceptionAction<Object> init = 
			new PrivilegedExceptionAction<Object> () {
			public Object run() throws Exception {
				AdminService adminService = AdminServiceFactory.getAdminService();
				String processType = adminService.getProcessType();
				if (processType.equals("UnManagedProcess")) {
					isClustered = false;
				} else {
					isClustered = true;
				}
				localNode = adminService.getNodeName();
				localServer = (String)adminService.getAttribute(adminService.getLocalServer(), "name");
				localServerName = localNode + "/" + localServer;
				serverName = ServerName.getDisplayName();
				// The repository service supplies the configuration root from which the security
				// resource is loaded.
				Repository repo = (Repository) WsServiceRegistry.getService(this, Repository.class);
				ConfigRoot wasConfig = repo.getConfigRoot();
				Resource res = null;
				// Clustered setups read the domain-security.xml of the IBM_Information_Server_sd
				// security domain by absolute path, e.g.
				// rootPath/waspolicies/default/securitydomains/IBM_Information_Server_sd/domain-security.xml,
				// with File.separator between the parts.
				if (isClustered) {
					String domainName = "IBM_Information_Server_sd";
					String rootPath = wasConfig.getConfigRootPath();
					String domainPath = rootPath + File.separator + "waspolicies" + File.separator + "default" + 
						File.separator + "securitydomains" + File.separator + domainName + 
						File.separator + "domain-security.xml";
					res = ((ConfigRootImpl)wasConfig).getResourceAbsolute(domainPath);
				} else {
					// Otherwise the repository's security.xml resource is read through the normal
					// resource lookup.
					res = wasConfig.getResource(0, "security.xml");
				}
				
				@SuppressWarnings("unchecked") TreeIterator<EObject> tree = res.getAllContents();
				// Only the first content object is read, and it must be a SecurityCommon; if the
				// resource is empty, the admin id and the registry type keep their earlier values.
				if (tree.hasNext()) {
					SecurityCommon security = (SecurityCommon)tree.next();
					UserRegistry registry = security.getActiveUserRegistry();
					// These exiting records carry the names of the getters whose values are being
					// resolved, so each result is traced as it is found.
					logger.exiting(getClass().getName(), "getDefaultAdminId", registry.getPrimaryAdminId());
					primaryAdminId = registry.getPrimaryAdminId();
					if (registry instanceof LocalOSUserRegistry) {
						logger.exiting(getClass().getName(), "getConfiguredUserRegistry", UserRegistryType.localOS);
						userRegistry = UserRegistryType.localOS;
					} else if (registry instanceof CustomUserRegistry) {
						String className = ((CustomUserRegistry)registry).getCustomRegistryClassName();
						if (className.equals("com.ibm.iis.isf.j2ee.impl.was.security.WASExtendedCustomUserRegistry")) {
							logger.exiting(getClass().getName(), "getConfiguredUserRegistry", UserRegistryType.InternalPAM);
							userRegistry = UserRegistryType.InternalPAM;
						} else {
							logger.exiting(getClass().getName(), "getConfiguredUserRegistry", UserRegistryType.Internal);
							userRegistry = UserRegistryType.Internal;
						}
					} else if (registry instanceof LDAPUserRegistry) {
						logger.exiting(getClass().getName(), "getConfiguredUserRegistry", UserRegistryType.LDAP);
						userRegistry = UserRegistryType.LDAP;
					} else if (registry instanceof WIMUserRegistry) {
						logger.exiting(getClass().getName(), "getConfiguredUserRegistry", UserRegistryType.WIM);
						userRegistry = UserRegistryType.WIM;
					} else {
						// An unrecognized registry type is only traced, and userRegistry keeps its
						// earlier value.
						logger.exiting(getClass().getName(), "getConfiguredUserRegistry", null);
					}
				}
				return null;
			}
		};

		
		try {
			ContextManagerFactory.getInstance().runAsSystem(init);
		} catch (PrivilegedActionException e) {
			throw new J2EEServerException(e.getMessage(), e);
		} 
	}

}
