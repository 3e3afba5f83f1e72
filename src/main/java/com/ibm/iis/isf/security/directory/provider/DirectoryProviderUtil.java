/*
 * Supplies the table of supported directory provider names with their factory class names, and
 * loads the configuration attributes of a named directory from the configuration DAO into a
 * DirectoryProviderConfig. The DAO lives in a static field that only
 * getCurrentlyConfiguredProvider assigns. That method must therefore run before
 * loadDirectoryProviderConfig, which otherwise has no DAO to read from.
 */
package com.ibm.iis.isf.security.directory.provider;

import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryConfigurationDAO;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryConfigurationDAOException;

import java.util.HashMap;

public class DirectoryProviderUtil {

	public static final int NUMBER_OF_SUPPORTED_PROVIDERS = 6;
	private static HashMap<String, String> factories = null;
	private static DirectoryConfigurationDAO directoryConfigurationDAO;
	private static String currentlyConfiguredProvider;

	public DirectoryProviderUtil() {
		
	}

	//Method to get the list of Providers
	public static HashMap<String, String> getProviderFactories() {

		// Builds a fresh map on every call and replaces the static field with it.
		factories = new HashMap<String, String>();
		for (int i = 0; i < NUMBER_OF_SUPPORTED_PROVIDERS; i++) {
			//Put one provider name and its factory class into the HashMap per iteration
			int iteration = i + 1;
			// Each iteration adds one entry through cases 1 to 6; raising
			// NUMBER_OF_SUPPORTED_PROVIDERS without adding a case adds nothing for the extra
			// iterations.
			switch (iteration) {
			case 1:
				// Keys are upper-cased, for example "LDAPProvider" becomes "LDAPPROVIDER", so
				// lookups must use upper-case names.
				factories.put("ASBDirectoryProvider"
						.toUpperCase(),
									"com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProviderFactory");
				break;
			case 2:
				factories.put("ActiveDirectoryProvider"
						.toUpperCase(),
						"com.ibm.iis.isf.security.directory.provider.impl.win.ActiveDirectoryProviderFactory");
				break;
			case 3:
				factories.put("LDAPProvider".toUpperCase(),
						"com.ibm.iis.isf.security.directory.provider.impl.ldap.LdapProviderFactory");
				break;
			case 4:
				factories.put("NISProvider".toUpperCase(),
						"com.ibm.iis.isf.security.directory.provider.impl.nis.NISProviderFactory");
				break;

			case 5:
				factories.put("WASProvider".toUpperCase(),
						"com.ibm.iis.isf.security.directory.provider.impl.was.WasProviderFactory"); 

				break;
			case 6:
				factories.put("J2EEProvider".toUpperCase(),
						"com.ibm.iis.isf.security.directory.provider.impl.J2EEProviderFactory");
				break;
			}

		}
		return factories;
	}

	//Getting the currently configured Directory Service
	public static String getCurrentlyConfiguredProvider()
			throws DirectoryConfigurationDAOException {
		// A new DAO is created on each call and kept for later use by loadDirectoryProviderConfig.
		directoryConfigurationDAO = new DirectoryConfigurationDAO();
		currentlyConfiguredProvider = directoryConfigurationDAO
				.getCurrentConfiguredDirectoryProvider();
		return currentlyConfiguredProvider;

	}

	//Method to load the Directory Configuration information to Directory Provider Configuration
	public static DirectoryProviderConfig loadDirectoryProviderConfig(
			String directoryName,
			DirectoryProviderConfig directoryProviderConfig)
			throws DirectoryConfigurationDAOException {
		ConfigAttribute[] configAttributes = directoryConfigurationDAO
				.getConfigAttributes(directoryName);

		// Each attribute is stored under its own name, so a repeated name overwrites the earlier
		// entry; the passed-in config is changed in place and returned, and its supportability
		// flags are not recomputed here.
		for (int i = 0; i < configAttributes.length; i++) {
			String key = configAttributes[i].getName();
			directoryProviderConfig.put(key, configAttributes[i]);
		}
		return directoryProviderConfig;

	}

}
