package com.ibm.iis.isf.util.format;

import java.util.ResourceBundle;

/**
 * Convenience interface to use internally when checking resource bundle messages.
 * Implementation typically manages logging to check for missing resources.
 * 
 */
public interface ResourceChecker {
	/**
	 * Records the lookup of a resource bundle.
	 * The name is fully qualified with package names.
 	 * @param resourceBundle null for missing resource bundle.
 	 * @param qualifiedResourceBundleName
 	 */
    void addResourceBundle(ResourceBundle resourceBundle, String qualifiedResourceBundleName);

    /**
	 * Records the lookup of a string resource.
 	 * @param resourceBundle null for missing resource bundle.
 	 * @param resourceKey
 	 */
	public abstract void addStringResource(ResourceBundle resourceBundle, String resourceKey);

	/**
	 * Records the creation of a text resource.
 	 * @param resourceBundle null for missing resource bundle.
 	 * @param resourceKey
	 * @param messageResource
 	 */
	public abstract void addTextResource(ResourceBundle resourceBundle, String resourceKey, TextResource messageResource);

}
