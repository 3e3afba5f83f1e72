package com.ibm.iis.isf.security.directory.provider;

import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Manages interactions with a directory provider.  DirectoryProviderFactory instances are
 * loaded by class name and cached for later connections.</p>
 */
public final class DirectoryProviderManager {

	/**
	 * <p>
	 * Constructor.</p>
	 * <p>
	 * The constructor is declared private; all members of this class are static.</p>
	 */
	private DirectoryProviderManager() {}
	

	/**
	 * <p>
	 * The most recently instantiated DirectoryProviderFactory.</p>
	 */
	private static DirectoryProviderFactory currentProviderFactory;

	/**
	 * <p>
	 * Contains the DirectoryProviderFactory instances, keyed by factory class name.</p>
	 */
	private static Map directoryFactories = new HashMap();


	/**
	 * <p>
	 * Establishes a connection to a DirectoryProvider.</p>
	 * <p>
	 * The factory class name is read from attribute "" in dirProviderConfig.  A factory
	 * that was loaded previously using the same class name is reused; otherwise the class is
	 * loaded, instantiated and cached.</p>
	 * @param	dirProviderConfig The configuration that describes the connection with the provider.
	 * @throws	CannotConnectToProviderException If the attempt to connect to the DirectoryProvider fails.
	 * @throws	ClassNotFoundException If no class name is specified or the factory class cannot be found given the class name
	 *                                 in attribute "" in dirProviderConfig.
	 * @throws	ClassCastException If the class found by the class name in attribute "" in dirProviderConfig
	 * 							   does not implement DirectoryProviderFactory.
	 * @throws	IllegalAccessException If the factory class is not accessible.
	 * @throws	InstantiationException If an instance of the factory class cannot be created.
	 * @see	DirectoryProvider
	 */
	public static DirectoryProvider connectToProvider(DirectoryProviderConfig dirProviderConfig)
	throws CannotConnectToProviderException, ClassNotFoundException, IllegalAccessException, InstantiationException
	{
		String className;
		// The factory class name is stored under the empty-string key; a missing or non-String
		// value means no factory can be chosen.
		className = (String) dirProviderConfig.get("");
		DirectoryProviderFactory dpFactory=null;

		// We must have a class name supplied.
		if ((className != null) && (className.length() > 0)) {
			// Factories are cached by class name and reused, so one factory instance serves every
			// config naming that class. The map is not synchronized, so concurrent first
			// connections can each create and store a factory.
			if (directoryFactories.containsKey(className)) dpFactory = (DirectoryProviderFactory) directoryFactories.get(className);
			else {	
					// Look up the specific factory implementation.
						Class factoryClass = Thread.currentThread().getContextClassLoader().loadClass(className);
					// The factory class must implement DirectoryProviderFactory.
						if (DirectoryProviderFactory.class.isAssignableFrom(factoryClass)) {
							// Instantiate the factory.
							dpFactory = (DirectoryProviderFactory) factoryClass.newInstance();
							// Updated only when a new factory is created; reusing a cached one
							// leaves this pointing at whichever factory was created last.
							currentProviderFactory = dpFactory;
							directoryFactories.put(className,dpFactory);
						}
						else {
							// Checked before the cast so a wrong class produces a descriptive
							// message instead of a bare cast failure.
							throw new ClassCastException(Strings_CommonServices.E_DIRECTORY_INCORRECT_FACTORY_CLASS.getText(new Object[]{factoryClass.getName(),DirectoryProviderFactory.class.getName()}));
						}
			     } 
		}
		else
		{
			// A null or empty class name is reported as a missing class.
			throw new ClassNotFoundException(Strings_CommonServices.E_DIRECTORY_NO_FACTORY_CLASS_SPECIFIED.getText());
		}

		// A new provider is requested from the factory on every call; only the factory is cached,
		// not the provider.
		return dpFactory.getProvider(dirProviderConfig);
	}


	/**
	 * <p>
	 * Retrieves the most recently instantiated provider factory.</p>
	 * @see	DirectoryProviderFactory
	 */
	public static DirectoryProviderFactory getCurrentProviderFactory()
	{
		return currentProviderFactory;
	}

	/**
	 * <p>
	 * Removes all cached DirectoryProviderFactory instances.</p>
	 * <p>
	 * If no factory is cached this method has no effect.
	 * @see	DirectoryProviderFactory
	 */
	public static void clearRegistrarFactories()
	{
		// currentProviderFactory is left unchanged, so getCurrentProviderFactory() can still
		// return a factory that is no longer cached.
		directoryFactories.clear();
	}
	
}
