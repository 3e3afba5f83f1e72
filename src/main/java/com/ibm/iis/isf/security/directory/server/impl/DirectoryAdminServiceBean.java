/*
 * Administers the security directory setup: it lists the providers that can be chosen, switches
 * the active provider, reads and stores provider attributes, and reconciles the locally stored
 * users and groups with the active directory. Provider objects are built by loading a
 * DirectoryProviderFactory class by name, either a fixed class or one found in the static
 * factories map under the upper-cased provider name, and then asking it for its default provider.
 * Stored state goes through DirectoryConfigurationDAO and DirectoryServiceDAO. Lookups in the
 * active directory go through the DirectoryService obtained from ServiceFactory. The listing
 * methods at the end delegate to the current server's J2EEDirectory, and checked failures are
 * mostly rethrown as RemoteException, often after a localized message is logged.
 */
package com.ibm.iis.isf.security.directory.server.impl;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.security.GroupNotFoundException;
import com.ibm.iis.isf.j2ee.security.J2EEDirectory;
import com.ibm.iis.isf.j2ee.security.J2EEDirectoryException;
import com.ibm.iis.isf.j2ee.security.UserNotFoundException;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.SecurityConfig;
import com.ibm.iis.isf.security.directory.ASBCredential;
import com.ibm.iis.isf.security.directory.CannotConnectToTheProviderException;
import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.DirectoryAdminService;
import com.ibm.iis.isf.security.directory.DirectoryConfiguration;
import com.ibm.iis.isf.security.directory.DirectoryProviderInformation;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.DuplicateEntityException;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.PropertyType;
import com.ibm.iis.isf.security.directory.SearchAttributes;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.provider.CannotConnectToProviderException;
import com.ibm.iis.isf.security.directory.provider.DirectoryProvider;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderConfig;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderException;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderFactory;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderUtil;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryConfigurationDAO;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryConfigurationDAOException;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryServiceDAO;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryServiceDAOException;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implementation of DirectoryAdminService in which each instance owns its own DAO objects but uses
 * the static factories map and the configuration returned by DirectoryProviderConfig.getInstance.
 */
public class DirectoryAdminServiceBean implements DirectoryAdminService {

	static final long serialVersionUID = 1L;
	private static final LogHelper log = new JavaLogHelper(DirectoryAdminServiceBean.class.getName());
	// Access to the stored directory configuration.
	private final DirectoryConfigurationDAO directoryConfigurationDAO;

	// Access to the users and groups of the security directory.
	private final DirectoryServiceDAO directoryServiceDAO;

	// Configuration handed to the directory provider factories.
	private final DirectoryProviderConfig directoryProviderConfig;

	/**
	 * Name of the active provider as last read from the configuration DAO;
	 * getSupportedDirectoryProviders and getSearchAttributes overwrite it on every call rather
	 * than reusing an earlier value.
	 */
	private String currentlyConfiguredProvider;

	/**
	 * Provider name recorded for the internal ASB directory; setDirectoryProvider demands a
	 * password only for this name, and updateUserIds and updateGroupIds skip the external lookup
	 * when it is active.
	 */
	private static final String DEFAULT_DIRECTORY_PROVIDER = "ASBDirectoryProvider";
	/**
	 * Provider name recorded when the J2EE server's own user registry backs the directory.
	 */
	private static final String J2EE_DIRECTORY_PROVIDER = "J2EEProvider";
	/**
	 * Read with the upper-cased provider name to get the class name of that provider's
	 * DirectoryProviderFactory.
	 */
	private static HashMap<String, String> factories;

	static {

		// Filled once when the class is loaded and used by every instance as well as by the static
		// checkDirectoryProvider.
		factories = DirectoryProviderUtil.getProviderFactories();
	}

	/**
	 * Creates fresh DAO objects for this bean and takes the provider configuration from
	 * DirectoryProviderConfig.getInstance; loadDirectoryProviderConfig fills this object before a
	 * provider is built from it.
	 */
	public DirectoryAdminServiceBean() {
		directoryConfigurationDAO = new DirectoryConfigurationDAO();
		directoryServiceDAO = new DirectoryServiceDAO();
		directoryProviderConfig = DirectoryProviderConfig.getInstance();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.iis.isf.security.directory.DirectoryAdminService#getSupportedDirectoryProviders()
	 */
	public DirectoryProviderInformation[] getSupportedDirectoryProviders() throws RemoteException {
		ErrorMessage message;
		String error = null;
		DirectoryProvider directoryProvider = null;
		// Six slots are walked, one per provider number, but only slot 1 (ASB) and slot 6 (J2EE)
		// add an entry, so a successful call returns those two entries in that order.
		int numberOfSupportedDirectoryProviders = 6;
		List<DirectoryProviderInformation> supportedProvidersList = new ArrayList<DirectoryProviderInformation>();
		DirectoryProviderInformation dpc;
		int iteration;

		// The active provider is read first so that each entry's active flag can be compared
		// against it; a null result means setIsActive is never called.
		try {
			// Get the current configured provider
			currentlyConfiguredProvider = directoryConfigurationDAO
					.getCurrentConfiguredDirectoryProvider();

			for (int i = 0; i < numberOfSupportedDirectoryProviders; i++) {
				dpc = new DirectoryProviderInformation();
				iteration = i + 1;

				switch (iteration) {
				case 1:
					// ASB Directory Provider Info
					dpc.setName(DEFAULT_DIRECTORY_PROVIDER);
					dpc.setDescription(Strings_CommonServices.DIRECTORY_PROVIDER_1_DESCRIPTION.getText());
					dpc.setDisplayName(Strings_CommonServices.DIRECTORY_PROVIDER_1_DISPLAYNAME.getText());
					dpc.setIsDirectoryProviderConfigurationReadOnly(true);

					// Update current configured provider and active flag
					if (currentlyConfiguredProvider != null) {
						if (DEFAULT_DIRECTORY_PROVIDER.equals(currentlyConfiguredProvider)) {
							// Set the active flag to true
							dpc.setIsActive(true);
						}
					}
					// A default ASB provider is created here only to ask whether it can run
					// without stored configuration.
					directoryProvider = (
					((DirectoryProviderFactory) Class.forName("com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProviderFactory").newInstance()).getDefaultProvider());
					// Configuration is marked necessary only when the provider has no stored
					// attributes and also has no default configuration; for example, stored=false
					// and hasDefault=true gives false.
					if (directoryConfigurationDAO.isProviderConfigured(DEFAULT_DIRECTORY_PROVIDER)) {
						dpc.setIsConfigurationNecessary(false);
					} else {
						if (directoryProvider.hasDefaultConfiguration()) {
							dpc.setIsConfigurationNecessary(false);
						} // if has default configuration
						else {
							dpc.setIsConfigurationNecessary(true);
						}
					}

					// Add the ASB provider to the supported directory provider
					supportedProvidersList.add(dpc);
					break;

				// Slots 2 to 5 add nothing to the list.
				case 2:

					break;

				case 3:
				case 4:
				case 5:
					break;

				case 6:
					dpc.setName(J2EE_DIRECTORY_PROVIDER);
					dpc.setDescription(Strings_CommonServices.DIRECTORY_PROVIDER_6_DESCRIPTION.getText());
					dpc.setDisplayName(Strings_CommonServices.DIRECTORY_PROVIDER_6_DISPLAYNAME.getText());
					dpc.setIsDirectoryProviderConfigurationReadOnly(true);

					// Update current configured provider and active flag
					if (currentlyConfiguredProvider != null) {
						if (J2EE_DIRECTORY_PROVIDER.equals(currentlyConfiguredProvider)) {
							// Set the active flag to true
							dpc.setIsActive(true);
						}
					}

					// Same checks as the ASB entry, run against the J2EE factory and name.
					directoryProvider = (
					    (DirectoryProviderFactory) Class.forName("com.ibm.iis.isf.security.directory.provider.impl.J2EEProviderFactory").newInstance()).getDefaultProvider();
                    if (directoryConfigurationDAO.isProviderConfigured(J2EE_DIRECTORY_PROVIDER)) {
                        dpc.setIsConfigurationNecessary(false);
                    } else {
                        if (directoryProvider.hasDefaultConfiguration()) {
                            dpc.setIsConfigurationNecessary(false);
                        } // if has default configuration
                        else {
                            dpc.setIsConfigurationNecessary(true);
                        }
                    }

					supportedProvidersList.add(dpc);
					break;

				// Runs only for a slot number above six; it logs the misconfiguration and records
				// the message, but it neither throws nor adds an entry.
				default:
					message = Strings_CommonServices.E_NUMBER_OF_DIRECTORYPROVIDERS_IS_WRONGLY_CONFIGURED;
					Object[] parameters = { new Integer(6)};
					log.error(message, parameters);
					error = message.getText(parameters);
					break;
				}

				dpc = null;
			}
		} // try

		catch (DirectoryConfigurationDAOException dcdaoe) {
			// A failure to read the active provider is logged and rethrown, and the
			// RemoteException carries only the localized text.
			message = Strings_CommonServices.E_FAIL_TO_GET_CURRENT_CONFIGURED_PROVIDER;
			Object[] parameters = { dcdaoe.getMessage()};
			log.error(message, parameters, dcdaoe);
			error = message.getText(parameters);
			throw new RemoteException(error);
		} 
		catch (InstantiationException ie) {
			// Reflection and provider failures are rethrown with their own message and cause,
			// without being logged.
			throw new RemoteException(ie.getLocalizedMessage(), ie);
		} 
		catch (IllegalAccessException iae) {
			throw new RemoteException(iae.getLocalizedMessage(), iae);
		} 
		catch (ClassNotFoundException cnfe) {
			throw new RemoteException(cnfe.getLocalizedMessage(), cnfe);
		} catch (DirectoryProviderException dpe) {
			throw new RemoteException(dpe.getLocalizedMessage(), dpe);
		}

		return (supportedProvidersList
				.toArray(new DirectoryProviderInformation[supportedProvidersList.size()]));
	} // getSupportedDirectoryProviders

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.iis.isf.security.directory.DirectoryAdminService#setDirectoryProvider(
	 * java.lang.String, java.lang.String, java.lang.String, boolean)
	 */
	public void setDirectoryProvider(String directoryProviderName, String defaultISFAdminUserId,
			String password, boolean cleanRepo) throws EntityNotFoundException, CannotConnectToTheProviderException, RemoteException {
		// The provider name and admin id are always required; a password is required only for the
		// ASB provider, and for any other provider a null password simply leaves the credential
		// unset.
		assertNull(directoryProviderName, "directoryProvider");
		assertNull(defaultISFAdminUserId, "defaultISFAdminUserId");
		if (directoryProviderName.equals(DEFAULT_DIRECTORY_PROVIDER))
			assertNull(password, "password");

		ErrorMessage message;
		String error = null;
		DirectoryProvider directoryProvider = null;
		try {
			// Stored users and groups are removed before any other step, so the removal stands
			// even if a later step fails.
			if (cleanRepo) {
				directoryConfigurationDAO.deleteUsersAndGroupsOfSecurityDirectory();
			}

			// Set the configuration for the provider
			String factory = factories.get(directoryProviderName.toUpperCase());


			// The default provider from the mapped factory decides whether stored attributes can
			// be seeded without any configuration from the caller.
			directoryProvider = (
					(DirectoryProviderFactory) Class.forName(factory).newInstance()).getDefaultProvider();

			
			// A provider that already has stored attributes keeps them. Otherwise its default
			// attributes are saved, and if it has none the switch is refused before the admin or
			// the active provider is touched.
			if (!directoryConfigurationDAO.isProviderConfigured(directoryProviderName)) {
				if (directoryProvider.hasDefaultConfiguration()) {
					
					directoryConfigurationDAO.setConfigAttributes(directoryProviderName,
							directoryProvider.getProviderAttributes());
					
				}
				// else, no configuration information is known, the
				// application must configure the security directory provider
				else
					throw new RemoteException(
							Strings_CommonServices.E_FAIL_TO_SET_DIRECTORY_PROVIDER.getText(new Object[] {directoryProviderName,
									Strings_CommonServices.E_NO_PROVIDER_DEFAULT_CONFIGURATION.getText(directoryProviderName)}));
			}

			// Set the default admin id and its password. The admin user is created in the
			// internal (ASB) directory and assigned all admin roles.
			setDefaultISFAdmin(directoryProviderName, defaultISFAdminUserId, password);

			// The active provider is recorded last, so it changes only after the admin user has
			// been set up without error.
			directoryConfigurationDAO.setDirectoryProvider(directoryProviderName);
		} // try

		catch (DirectoryConfigurationDAOException dpe) {
			// The RemoteException has no cause attached, so the cause's stack trace text is
			// appended to its message instead.
			message = Strings_CommonServices.E_FAIL_TO_SET_DIRECTORY_PROVIDER;
			Object[] parameters = { directoryProviderName, dpe.getMessage()};
			log.error(message, parameters, dpe);
			error = message.getText(parameters);
			error += ExceptionHelper.getTraceAsString(dpe);
			throw new RemoteException(error);
		}

		catch (InstantiationException e) {
			throw new RemoteException(e.getLocalizedMessage(), e);
		}

		catch (IllegalAccessException e) {
			throw new RemoteException(e.getLocalizedMessage(), e);
		}
		catch (ClassNotFoundException e) {
			throw new RemoteException(e.getLocalizedMessage(), e);
		} catch (DirectoryProviderException e) {
			throw new RemoteException(e.getLocalizedMessage(), e);
		}
	} // setDirectoryProvider


	/**
	 * Set the default ISF Administrator. An administrator administers for the
	 * whole administration server such as adding users to the security
	 * directory and adding users to application components.
	 * 
	 * @param directoryProviderStr
	 *            The name of the directory provider. It must not be null.
	 * @param defaultISFAdminUserId
	 *            The user id of the default ISF admin. It must not be null.
	 * @param password
	 *            The password of the default admin; it is only set when it is
	 *            not null and not empty.
	 * @throws EntityNotFoundException
	 */
	private void setDefaultISFAdmin(String directoryProviderStr, String defaultISFAdminUserId, String password)
			throws RemoteException, EntityNotFoundException, CannotConnectToTheProviderException {
		// The checks are repeated so that this method enforces its own preconditions independently
		// of the caller.
		assertNull(directoryProviderStr, "directoryProvider");
		assertNull(defaultISFAdminUserId, "defaultISFAdminUserId");

		DirectoryProvider asbProvider = null;
		ConfigAttribute[] configAtttributes = null;
		
		// The stored attributes must be in directoryProviderConfig before getProvider is called
		// with that configuration.
		try {
			//get the provider configuration
			loadDirectoryProviderConfig(directoryProviderStr, configAtttributes);
			
			// The admin account is always created through the ASB provider, whichever provider is
			// being selected.
			asbProvider = (
			    (DirectoryProviderFactory) Class.forName("com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProviderFactory").newInstance()).getDefaultProvider();
			
			// Building the selected provider with the loaded configuration checks that it can
			// connect; a CannotConnectToProviderException is turned into
			// CannotConnectToTheProviderException for the caller.
			String providerFactory = factories.get(directoryProviderStr.toUpperCase());
			
			((DirectoryProviderFactory) Class.forName(providerFactory).newInstance()).getProvider(directoryProviderConfig);
			
		} catch (ClassNotFoundException clsNotFoundExcp) {
			// Reflection failures keep only their message; the cause is dropped.
			throw new RemoteException(clsNotFoundExcp.getMessage());
		} catch (InstantiationException instExcp) {
			throw new RemoteException(instExcp.getMessage());
		} catch (IllegalAccessException iae) {
			throw new RemoteException(iae.getMessage());
		} catch (CannotConnectToProviderException cctp) {
			throw new CannotConnectToTheProviderException(cctp.getMessage());
		}
		try {			
			// The admin user is identified by principal id alone.
			User adminUser = new User();
			adminUser.setPrincipalId(defaultISFAdminUserId);

			// A DuplicateEntityException is swallowed, so an admin that already exists is reused
			// and still goes through the credential and role steps below.
			try {
				asbProvider.addUser(adminUser);
			} catch (DuplicateEntityException e) {
				DuplicateEntityException e1 = null;
			}

			// A null or empty password skips the credential call entirely.
			if (password != null && password.length() > 0) {
				ASBCredential asbCredential = new ASBCredential(password);
				asbProvider.setASBCredential(defaultISFAdminUserId, asbCredential);
			}

			// Grant the default administrator all ISF roles.
			asbProvider.assignUserRoles(new String[] { defaultISFAdminUserId }, SecurityConfig.ALL_ADMIN_ROLES);
		} catch (DirectoryProviderException dpe) {
			// Any provider error while adding the user, setting the credential or assigning roles
			// is reported with the same role-assignment message, and the cause is dropped.
			throw new RemoteException(Strings_CommonServices.E_ROLE_ASSIGNMENT_NOT_SUPPORTED.getText());
		}

	} // setDefaultISFAdmin
	
	
	/**
	 * Copies each stored attribute of the named provider into directoryProviderConfig, keyed by
	 * the attribute's name, so that a provider can then be built from that configuration.
	 */
	private void loadDirectoryProviderConfig(String directoryName, ConfigAttribute[] configAttributes) throws RemoteException {
		/**
		 * Load the supported attributes from the directory into the provider
		 * configuration.
		 */
		configAttributes = getConfigAttributes(directoryName);
		for (int i = 0; i < configAttributes.length; i++) {
			String key = configAttributes[i].getName();
			directoryProviderConfig.put(key, configAttributes[i]);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.iis.isf.security.directory.DirectoryAdminService#getConfigAttributes(java.lang.String)
	 */
	public ConfigAttribute[] getConfigAttributes(String providerName) throws RemoteException {
		// A null name raises IllegalArgumentException before the DAO is called.
		assertNull(providerName, "providerName");

		ErrorMessage message;
		ConfigAttribute[] configAttribute = null;
		String error = null;

		try {
			// Returns what the store holds for the provider, with no fallback to the provider's
			// defaults; getProviderAttributes returns those instead.
			configAttribute = directoryConfigurationDAO.getConfigAttributes(providerName);
		} catch (DirectoryConfigurationDAOException dpe) {
			message = Strings_CommonServices.E_FAIL_TO_SET_CONFIG_ATRRIBUTES;
			Object[] parameters = { providerName, dpe.getMessage()};
			log.error(message, parameters, dpe);
			error = message.getText(parameters);
			throw new RemoteException(error);
		}

		return configAttribute;
	}


	/**
	 * Set the attributes for a given directory provider.
	 * 
	 * @param directoryProviderName
	 *            The name of the directory provider. It must not be null.
	 * @param attributes
	 *            The list of the attribute properties. It must not be null.
	 * @throws java.rmi.RemoteException
	 */
	public void setConfigAttributes(String directoryProviderName, ConfigAttribute[] attributes)
			throws RemoteException {
		// Both arguments are required; an empty array returns at once without touching the store.
		assertNull(directoryProviderName, "directoryProvider");
		assertNull(attributes, "attributes");
		if (attributes.length == 0)
			return;

		ErrorMessage message;
		String error = null;

		try {
			directoryConfigurationDAO.setConfigAttributes(directoryProviderName, attributes);
		} catch (DirectoryConfigurationDAOException dpe) {
			message = Strings_CommonServices.E_FAIL_TO_SET_CONFIG_ATRRIBUTES;
			Object[] parameters = { directoryProviderName, dpe.getMessage()};
			log.error(message, parameters, dpe);
			error = message.getText(parameters);
			throw new RemoteException(error);
		}
	} // setConfigAttributes


	/**
	 * Asks a fresh default instance of the named provider for its attributes, ignoring anything
	 * stored; getSearchAttributes calls this for the active provider.
	 */
	public ConfigAttribute[] getProviderAttributes(String providerName) throws RemoteException {
		assertNull(providerName, "providerName");

		ErrorMessage message;
		String error = null;
		DirectoryProvider directoryProvider = null;
		ConfigAttribute[] providerAttributes = null;
		try {
			String providerFactory = factories.get(providerName.toUpperCase());
					
			
			directoryProvider = ((DirectoryProviderFactory) Class.forName(providerFactory).newInstance()).getDefaultProvider();
			providerAttributes = directoryProvider.getProviderAttributes();
		} catch (DirectoryProviderException dpe) {
			// Provider errors are logged and reported with a localized message, while reflection
			// failures pass on only their own message.
			message = Strings_CommonServices.E_FAIL_TO_GET_PROVIDER_ATRRIBUTES;
			Object[] parameters = { providerName, dpe.getMessage()};
			log.error(message, parameters, dpe);
			error = message.getText(parameters);
			throw new RemoteException(error);
		} catch (ClassNotFoundException clsNotFoundExcp) {
			throw new RemoteException(clsNotFoundExcp.getMessage());
		} catch (InstantiationException instExcp) {
			throw new RemoteException(instExcp.getMessage());
		} catch (IllegalAccessException iae) {
			throw new RemoteException(iae.getMessage());
		}

		return providerAttributes;
	}


	/**
	 * Returns the configuration exactly as the DAO builds it; a DAO failure is logged and becomes
	 * a RemoteException.
	 */
	public DirectoryConfiguration getDirectoryConfiguration() throws RemoteException {
		ErrorMessage message;
		String error = null;
		DirectoryConfiguration directoryConfiguration;

		try {
			directoryConfiguration = directoryConfigurationDAO.getDirectoryConfiguration();
		} catch (DirectoryConfigurationDAOException dpe) {
			message = Strings_CommonServices.E_FAIL_TO_GET_DIRECTORY_CONFIGURATION;
			Object[] parameters = { dpe.getMessage()};
			log.error(message, parameters, dpe);
			error = message.getText(parameters);
			throw new RemoteException(error);
		}

		return (directoryConfiguration);
	} // getDirectoryConfiguration


	/**
	 * Get the attributes that have flag isSearchable set to "true".
	 * 
	 * @return The list of attributes
	 */
	public SearchAttributes getSearchAttributes() throws RemoteException {
		ErrorMessage message;
		String error = null;
		SearchAttributes searchAttributes = null;
		ConfigAttribute[] configAttributes = null;

		List<ConfigAttribute> basicSearchUserList = new ArrayList<ConfigAttribute>();
		List<ConfigAttribute> basicSearchGroupList = new ArrayList<ConfigAttribute>();
		List<ConfigAttribute> additionalSearchUserList = new ArrayList<ConfigAttribute>();
		List<ConfigAttribute> additionalSearchGroupList = new ArrayList<ConfigAttribute>();

		ConfigAttribute configAttr;

		try {
			searchAttributes = new SearchAttributes();

			// Get the current configured provider
			currentlyConfiguredProvider = directoryConfigurationDAO
					.getCurrentConfiguredDirectoryProvider();
			
			// Attributes come from the active provider's defaults, not from the stored ones; a
			// null or empty array leaves all four lists empty.
			configAttributes = getProviderAttributes(currentlyConfiguredProvider);
			
			if (configAttributes != null && configAttributes.length > 0) {
				for (int i = 0; i < configAttributes.length; i++) {
					configAttr = configAttributes[i];
					// Only searchable attributes count. Basic ones go to the basic lists; the
					// others are kept only when their search priority is non-zero. Each kept
					// attribute is split by type into the user or group list, and other types are
					// skipped. For example, a searchable USER attribute that is not basic and has
					// priority 0 is left out.
					if (configAttr.getAttributeInfo().getIsSearchable()) {
						// basic search attributes
						if (configAttr.getAttributeInfo().isBasicSearchAttribute()) {
							if (configAttr.getType().equals(PropertyType.USER))
								basicSearchUserList.add(configAttr);
							else if (configAttr.getType().equals(PropertyType.USER_GROUP))
								basicSearchGroupList.add(configAttr);
						}
						// additional search attributes with a non-zero
						// search priority
						else if (configAttr.getAttributeInfo().getSearchPriority() != 0) {
							if (configAttr.getType().equals(PropertyType.USER))
								additionalSearchUserList.add(configAttr);
							else if (configAttr.getType().equals(PropertyType.USER_GROUP))
								additionalSearchGroupList.add(configAttr);
						}
					} // if is searchable
				} // for
			} // if has config attributes

			// Each setter receives an array even when nothing matched, in which case the array is
			// empty.
			searchAttributes
					.setUserBasicSearchAttributes(basicSearchUserList
							.toArray(new ConfigAttribute[basicSearchUserList.size()]));
			searchAttributes
					.setGroupBasicSearchAttributes(basicSearchGroupList
							.toArray(new ConfigAttribute[basicSearchGroupList.size()]));
			searchAttributes
					.setUserAdditionalSearchAttributes(additionalSearchUserList
							.toArray(new ConfigAttribute[additionalSearchUserList.size()]));
			searchAttributes
					.setGroupAdditionalSearchAttributes(additionalSearchGroupList
							.toArray(new ConfigAttribute[additionalSearchGroupList.size()]));

		} // try

		catch (DirectoryConfigurationDAOException dpe) {
			// Errors from getProviderAttributes already arrive as RemoteException and pass through
			// without reaching this catch.
			message = Strings_CommonServices.E_FAIL_TO_GET_PROVIDERS_SERACH_CONFIG_INFO;
			Object[] parameters = { dpe.getMessage()};
			log.error(message, parameters, dpe);
			error = message.getText(parameters);
			throw new RemoteException(error);
		}

		return (searchAttributes);
	} // getSearchAttributes


	/**
	 * Returns the ids of stored users that the active directory no longer resolves.
	 */
	public String[] getInvalidUserIds(int maxCount) throws RemoteException {
		User userTemplate = new User();
		List<String> invalidUsers = new ArrayList<String>();
		User[] users;
		String userId;
		User[] extUsers;
		ErrorMessage message;
		String error = null;
		
		try {
			// An empty User template limited by maxCount fetches the stored users, and each one is
			// then looked up by id in the DirectoryService, one call per user.
			users = directoryServiceDAO.findUsers(userTemplate, null, maxCount);
			DirectoryService directoryService = getDirectoryService();
			if (users != null && users.length > 0) {
				for (int i = 0; i < users.length; i++) {
					if (users[i] != null) {
						userId = users[i].getPrincipalId();
						extUsers = directoryService.getUsersById(new String[] { userId});
						// A null or empty lookup result marks the id invalid; null entries in the
						// stored list are skipped.
						if (extUsers == null || extUsers.length == 0) {
							invalidUsers.add(userId);
						}
					}
				}
			}
		} // try

		catch (DirectoryServiceDAOException dsde) {
			message = Strings_CommonServices.E_FAIL_TO_GET_INVALID_USER_IDS;
			Object[] parameters = { dsde.getMessage()};
			log.error(message, parameters, dsde);
			error = message.getText(parameters);
			throw new RemoteException(error);
		}

		return invalidUsers.toArray(new String[invalidUsers.size()]);
	} // getInvalidUserIds


	/**
	 * Same check as getInvalidUserIds, applied to stored groups through getGroupsById.
	 */
	public String[] getInvalidGroupIds(int maxCount) throws RemoteException {
		Group groupTemplate = new Group();
		List<String> invalidGroups = new ArrayList<String>();
		Group[] groups;
		String groupId;
		Group[] extGroups;
		ErrorMessage message;
		String error = null;
		
		try {
			groups = directoryServiceDAO.findGroups(groupTemplate, null, maxCount);
			DirectoryService directoryService = getDirectoryService();
			if (groups != null && groups.length > 0) {
				for (int i = 0; i < groups.length; i++) {
					if (groups[i] != null) {
						groupId = groups[i].getPrincipalId();
						extGroups = directoryService.getGroupsById(new String[] { groupId});
						if (extGroups == null || extGroups.length == 0) {
							// The group id is not in the directory
							invalidGroups.add(groupId);
						}
					}
				}
			}
		} // try

		catch (DirectoryServiceDAOException dsde) {
			message = Strings_CommonServices.E_FAIL_TO_GET_INVALID_GROUP_IDS;
			Object[] parameters = { dsde.getMessage()};
			log.error(message, parameters, dsde);
			error = message.getText(parameters);
			throw new RemoteException(error);
		}

		return invalidGroups.toArray(new String[invalidGroups.size()]);
	} // getInvalidGroupIds


	/**
	 * Passes the ids to the DAO as given; a failure is logged and rethrown.
	 */
	public void deleteUserIds(String[] userIds) throws RemoteException {
		ErrorMessage message;
		String error = null;

		try {
			directoryServiceDAO.deleteUsers(userIds);
		} // try

		catch (DirectoryServiceDAOException dsde) {
			message = Strings_CommonServices.E_FAIL_TO_DELETE_USER;
			Object[] parameters = { dsde.getMessage()};
			log.error(message, parameters, dsde);
			error = message.getText(parameters);
			throw new RemoteException(error);
		}
	} // deleteUserIds


	/**
	 * Passes the ids to the DAO as given; a failure is logged and rethrown.
	 */
	public void deleteGroupIds(String[] groupIds) throws RemoteException {
		ErrorMessage message;
		String error = null;

		try {
			directoryServiceDAO.deleteGroups(groupIds);
		} // try

		catch (DirectoryServiceDAOException dsde) {
			message = Strings_CommonServices.E_FAIL_TO_DELETE_GROUP;
			Object[] parameters = { dsde.getMessage()};
			log.error(message, parameters, dsde);
			error = message.getText(parameters);
			throw new RemoteException(error);
		}
	} // deleteGroupIds


	/**
	 * Renames stored user ids pair by pair and returns whatever the DAO's updateUserIds reports.
	 */
	public String[][] updateUserIds(String[] oldUserIds, String[] newUserIds) throws RemoteException {
		ErrorMessage message;
		String error = null;
		String[][] results = (String[][]) null;
		HashMap<String, String> mappingIds = new HashMap<String, String>();
		String oldId;
		String newId;
		String[] checkedOldUserIds;
		String[] checkedNewUserIds;
		String newExtUserId;
		User user[];
		DirectoryService directoryService;

		try {
			// The service is fetched before the provider check, so a missing DirectoryService
			// fails the call even when the ASB provider is active.
			directoryService = getDirectoryService();
			// If the provider is in-built directory, we do not need to check
			// if the id is valid in the external user repository
			try {
				String configuredDirectory = directoryConfigurationDAO
						.getCurrentConfiguredDirectoryProvider();



				// With the ASB provider no external check is made, and each pair is mapped as
				// given.
				if (!DEFAULT_DIRECTORY_PROVIDER.equals(configuredDirectory)) {
					// oldUserIds[i] pairs with newUserIds[i], so oldUserIds must be at least as
					// long as newUserIds. A new id the external directory cannot find drops its
					// pair, and a found one is replaced by the principal id the directory returns.
					for (int i = 0; i < newUserIds.length; i++) {
						newId = newUserIds[i];
						user = directoryService.getUsersById(new String[] { newId});

						// If the user id exists in the external repository, we
						// replace the value of the old one by the new one.
						if (user != null && user.length > 0) {
							// The user id exists in the external repository
							// Continue replacing
							newExtUserId = user[0].getPrincipalId();
							mappingIds.put(oldUserIds[i], newExtUserId);
						}
					} // for
				} else {
					// With the ASB provider every pair is kept as given.
					for (int i = 0; i < newUserIds.length; i++) {
						mappingIds.put(oldUserIds[i], newUserIds[i]);
					}
				}
			} // try
			catch (DirectoryConfigurationDAOException dcdaoe) {
				// This inner catch covers only the read of the active provider; DAO update
				// failures are handled by the outer catch.
				message = Strings_CommonServices.E_FAIL_TO_GET_CURRENT_CONFIGURED_PROVIDER;
				Object[] parameters = { dcdaoe.getMessage()};
				log.error(message, parameters, dcdaoe);
				error = message.getText(parameters);
				throw new RemoteException(error);
			}


			// Pairs pass through a HashMap, so a repeated old id keeps only its last new id, and
			// the order sent to the DAO follows the map rather than the input. For example, old
			// [a,a,b] with new [x,y,z] sends a→y and b→z.
			int size = mappingIds.size();
			checkedOldUserIds = new String[size];
			checkedNewUserIds = new String[size];
			Set<String> keys = mappingIds.keySet();
			Iterator<String> iterator = keys.iterator();
			int count = 0;
			while (iterator.hasNext()) {
				oldId = iterator.next();
				newId = mappingIds.get(oldId);
				checkedOldUserIds[count] = oldId;
				checkedNewUserIds[count] = newId;
				count++;
			}
			// Both arrays are filled in the same loop pass, so index k in each still forms one
			// pair.
			results = directoryServiceDAO.updateUserIds(checkedOldUserIds, checkedNewUserIds);
		} // try
		catch (DirectoryServiceDAOException dsde) {
			message = Strings_CommonServices.E_FAIL_TO_UPDATE_USER_IDS;
			Object[] parameters = { dsde.getMessage()};
			log.error(message, parameters, dsde);
			error = message.getText(parameters);
			throw new RemoteException(error);
		}
		return results;
	} // updateUserIds


	/**
	 * Same flow as updateUserIds, but for group ids checked through getGroupsById.
	 */
	public String[][] updateGroupIds(String[] oldGroupIds, String[] newGroupIds) throws RemoteException {
		ErrorMessage message;
		String error = null;
		String[][] results = (String[][]) null;
		HashMap<String, String> mappingIds = new HashMap<String, String>();
		String oldId;
		String newId;
		String[] checkedOldGroupIds;
		String[] checkedNewGroupIds;
		String newExtGroupId;
		Group group[];

		DirectoryService directoryService;

		try {
			directoryService = getDirectoryService();
			// If the provider is in-built directory, we do not need to check
			// if the id is valid in the external user repository
			try {
				String configuredDirectory = directoryConfigurationDAO
						.getCurrentConfiguredDirectoryProvider();

				if (!DEFAULT_DIRECTORY_PROVIDER.equals(configuredDirectory)) {
					for (int i = 0; i < newGroupIds.length; i++) {
						newId = newGroupIds[i];
						group = directoryService.getGroupsById(new String[] { newId});

						// If the group id exists in the external repository, we
						// replace the value of the old one by the new one.
						if (group != null && group.length > 0) {
							// The group id exists in the external repository
							// Continue replacing
							newExtGroupId = group[0].getPrincipalId();
							mappingIds.put(oldGroupIds[i], newExtGroupId);
						}
					} // for
				} else {
					for (int i = 0; i < newGroupIds.length; i++) {
						mappingIds.put(oldGroupIds[i], newGroupIds[i]);
					}
				}
			} // try

			catch (DirectoryConfigurationDAOException dcdaoe) {
				message = Strings_CommonServices.E_FAIL_TO_GET_CURRENT_CONFIGURED_PROVIDER;
				Object[] parameters = { dcdaoe.getMessage()};
				log.error(message, parameters, dcdaoe);
				error = message.getText(parameters);
				throw new RemoteException(error);
			}

			// Same HashMap pairing as for users: a duplicate old id keeps its last mapping, and
			// the order follows the map.
			int size = mappingIds.size();
			checkedOldGroupIds = new String[size];
			checkedNewGroupIds = new String[size];
			Set<String> keys = mappingIds.keySet();
			Iterator<String> iterator = keys.iterator();
			int count = 0;
			while (iterator.hasNext()) {
				oldId = iterator.next();
				newId = mappingIds.get(oldId);
				checkedOldGroupIds[count] = oldId;
				checkedNewGroupIds[count] = newId;
				count++;
			}
			results = directoryServiceDAO.updateGroupIds(checkedOldGroupIds, checkedNewGroupIds);
		} // try
		
		catch (DirectoryServiceDAOException dsde) {
			message = Strings_CommonServices.E_FAIL_TO_UPDATE_GROUP_IDS;
			Object[] parameters = { dsde.getMessage()};
			log.error(message, parameters, dsde);
			error = message.getText(parameters);
			throw new RemoteException(error);
		}
		return results;
	} // updateGroupIds


	/**
	 * Finds the invalid user ids, deletes them and returns them; if the lookup fails, nothing is
	 * deleted.
	 */
	public String[] synchronizeUsers(int maxCount) throws RemoteException {
		String[] invalidUserIds = getInvalidUserIds(maxCount);
		deleteUserIds(invalidUserIds);
		return (invalidUserIds);
	}


	/**
	 * Finds the invalid group ids, deletes them and returns them; if the lookup fails, nothing is
	 * deleted.
	 */
	public String[] synchronizeGroups(int maxCount) throws RemoteException {
		String[] invalidGroupIds = getInvalidGroupIds(maxCount);
		deleteGroupIds(invalidGroupIds);
		return (invalidGroupIds);
	}


	/**
	 * Get the reference of the Directory Service
	 * 
	 * @return DirectoryService The reference of DirectoryService
	 * @throws RemoteException 
	 */
	private DirectoryService getDirectoryService() throws RemoteException {
		// Fetched again on every call; a ServiceNotFoundException becomes a RemoteException that
		// carries only its message.
		DirectoryService directoryService = null;
		try {
			// Get a reference to the Directory Service
			directoryService = ServiceFactory.getInstance().getService(
					DirectoryService.class);
		} catch (ServiceNotFoundException e) {
			throw new RemoteException(e.getMessage());
		}
		return (directoryService);
	}


	/**
	 * Throw an IllegalArgumentException if the value is null.
	 */
	private void assertNull(Object value, String valueName) {
		// Throws IllegalArgumentException naming the argument when the value is null; a non-null
		// value passes.
		if (value == null) {
			throw new IllegalArgumentException(Strings_CommonServices.E_NULL_VALUE.getText(valueName));
		}
	}

	/**
	 * Check that the directory provider matching the configured user registry
	 * is set; the ASB provider for the internal registry, the J2EE provider
	 * otherwise. The default admin is then granted all admin roles.
	 * 
	 * @throws RemoteException if the provider cannot be checked or set.
	 */
	protected static void checkDirectoryProvider() throws RemoteException {
		ErrorMessage message;
		String error = null;
		DirectoryProvider directoryProvider = null;
		String directoryProviderName = null;
		String defaultAdminId = null;
		DirectoryConfigurationDAO dirConfigDAO = null;

		try {
			// The method is static and has no bean instance, so it uses its own DAO.
			dirConfigDAO = new DirectoryConfigurationDAO();
			// The server's configured registry decides the provider: the string "isf" selects ASB,
			// and anything else selects J2EE.
			boolean isInternalUserRegistry = "isf".equals(J2EEFactory.getCurrentServer().getConfiguredUserRegistry().toString());
			defaultAdminId = J2EEFactory.getCurrentServer().getDefaultAdminId();
			
			directoryProviderName = isInternalUserRegistry ? DEFAULT_DIRECTORY_PROVIDER : J2EE_DIRECTORY_PROVIDER;

			
			String currentProvider = dirConfigDAO.getCurrentConfiguredDirectoryProvider();
			// The provider is switched only when none is recorded or a different one is; an
			// unchanged provider goes straight to granting roles.
			if ((currentProvider == null) || (!directoryProviderName.equals(currentProvider))) {

				// Set the configuration for the provider
				String factory = factories.get(directoryProviderName.toUpperCase());

				directoryProvider = (
						(DirectoryProviderFactory) Class.forName(factory).newInstance()).getDefaultProvider();

				// If the provider is not configured, use default configuration
				if (!dirConfigDAO.isProviderConfigured(directoryProviderName)) {
					// Same seeding rule as setDirectoryProvider: default attributes are saved only
					// when none are stored, and the switch is refused if the provider has no
					// defaults.
					if (directoryProvider.hasDefaultConfiguration())
						dirConfigDAO.setConfigAttributes(directoryProviderName, directoryProvider.getProviderAttributes());
					// else, no configuration information is known, abort directory provider configuration
					else
						throw new RemoteException(Strings_CommonServices.E_FAIL_TO_CHECK_DIRECTORY_PROVIDER.getText(new Object[] {
								directoryProviderName, defaultAdminId, 
								Strings_CommonServices.E_NO_PROVIDER_DEFAULT_CONFIGURATION.getText(directoryProviderName)}));
				}

				dirConfigDAO.setDirectoryProvider(directoryProviderName);
				log.info(Strings_CommonServices.DIRECTORY_PROVIDER_CHANGED, directoryProviderName);
			}
			
			// If provider is configured then grant admin roles to default admin
			DirectoryService dirSvc = ServiceFactory
					.getInstance().getService(DirectoryService.class);
			// Roles are granted on every call, through the DirectoryService rather than a
			// provider, whether or not the provider changed.
			dirSvc.assignUserRoles(new String[] { defaultAdminId },
					SecurityConfig.ALL_ADMIN_ROLES);
			log.info(Strings_CommonServices.ADMIN_ROLES_GRANTED,
					defaultAdminId);
		}

		catch (Exception e) {
			// Any exception, including the RemoteException thrown for a missing default
			// configuration, is logged and rewrapped with the provider name and admin id, keeping
			// the cause.
			message = Strings_CommonServices.E_FAIL_TO_CHECK_DIRECTORY_PROVIDER;
			Object[] parameters = { directoryProviderName, defaultAdminId, e.getMessage() };
			log.error(message, parameters, e);
			error = message.getText(parameters);
			throw new RemoteException(error, e);
		}
	} // checkDirectoryProvider

	/**
	 * Delegates straight to the current server's J2EEDirectory whichever provider is active; a
	 * J2EEDirectoryException becomes a RemoteException with its cause.
	 */
	public List<String> getGroups(String groupIdPattern, int max) throws RemoteException {
		J2EEDirectory j2eeDirectory = J2EEFactory.getCurrentServer().getJ2EEDirectory();
		try {
			return j2eeDirectory.getGroups(groupIdPattern, max);
		} catch (J2EEDirectoryException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Same delegation; UserNotFoundException is declared and passes through uncaught.
	 */
	public List<String> getGroupsForUser(String userId) throws UserNotFoundException, RemoteException {
		J2EEDirectory j2eeDirectory = J2EEFactory.getCurrentServer().getJ2EEDirectory();
		try {
			return j2eeDirectory.getGroupsForUser(userId);
		} catch (J2EEDirectoryException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Same delegation, with the pattern and limit passed on unchanged.
	 */
	public List<String> getUsers(String userIdPattern, int max) throws RemoteException {
		J2EEDirectory j2eeDirectory = J2EEFactory.getCurrentServer().getJ2EEDirectory();
		try {
			return j2eeDirectory.getUsers(userIdPattern, max);
		} catch (J2EEDirectoryException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * Same delegation; GroupNotFoundException is declared and passes through uncaught.
	 */
	public List<String> getUsersForGroup(String groupId, int max) throws GroupNotFoundException, RemoteException {
		J2EEDirectory j2eeDirectory = J2EEFactory.getCurrentServer().getJ2EEDirectory();
		try {
			return j2eeDirectory.getUsersForGroup(groupId, max);
		} catch (J2EEDirectoryException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

}
