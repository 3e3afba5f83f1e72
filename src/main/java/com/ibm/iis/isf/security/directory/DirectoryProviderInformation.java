package com.ibm.iis.isf.security.directory;

import java.io.Serializable;

/**
 * This class holds IdP meta data information
 */
public class DirectoryProviderInformation implements Serializable
{

    /**
     * Serializable description of an identity provider; name alone decides equality.
     */
    private String name;
    private String displayName;
    private String description;
    private boolean isConfigurationNecessary;
    private boolean isActive;
    private boolean isDirectoryProviderConfigurationReadOnly;

    /**
     * Default constructor.
     */
    public DirectoryProviderInformation()
    {
        this.name = null;
        this.displayName = null;
        this.description = null;
        // Unlike the other flags, this one defaults to true, so a new instance reports that
        // configuration is required until told otherwise.
        this.isConfigurationNecessary = true;
        this.isActive = false;
        this.isDirectoryProviderConfigurationReadOnly = false;
    }

    /**
     * Constructor
     *  
     * @param name The identity provider name
     * @param displayName The identity provider's display name
     * @param description The identity provider's description
     * @param isConfigurationNecessary true if this IdP is required to be configured
     * @param isActive true if this IdP is active
     * @param isDirectoryProviderConfigurationReadOnly true if the configuration is read only
     */
    public DirectoryProviderInformation(String name, String displayName, String description, boolean isConfigurationNecessary,
            boolean isActive, boolean isDirectoryProviderConfigurationReadOnly)
    {
        // No argument is checked; a null name equals only another null name.
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.isConfigurationNecessary = isConfigurationNecessary;
        this.isActive = isActive;
        this.isDirectoryProviderConfigurationReadOnly = isDirectoryProviderConfigurationReadOnly;
    }

    /**
     * True if this IdP is required to be configured.
     *  
     * @return The configuration necessary flag
     */
    public boolean getIsConfigurationNecessary() {
        return isConfigurationNecessary;
    }

    /**
     * Sets the value of isConfigurationNecessary flag.
     *  
     * @param value the value which to set this flag
     */
    public void setIsConfigurationNecessary(boolean value) {
        this.isConfigurationNecessary = value;
    }

    /**
     * Is this IdP active
     *  
     * @return true if active, false otherwise
     */
    public boolean getIsActive() {
        return isActive;
    }
    

    /**
     * Sets the isActive flag.
     *  
     * @param isActive the value which to set this flag
     */
    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }
    
    /**
     * Returns the flag set in the constructor or by its setter; false by default.
     */
    public boolean getIsDirectoryProviderConfigurationReadOnly() {
        return isDirectoryProviderConfigurationReadOnly;
    }
    

    /**
     * Sets if the identity provider configuration is read only or not.
     *  
     * @param isDirectoryProviderConfigurationReadOnly the value which to set this flag
     */
    public void setIsDirectoryProviderConfigurationReadOnly(boolean isDirectoryProviderConfigurationReadOnly) {
        this.isDirectoryProviderConfigurationReadOnly = isDirectoryProviderConfigurationReadOnly;
    }

    /**
     * Get the identity provider's name
     *  
     * @return The identity provider's name.
     */
    public String getName() {
        return name;
    }

    /**
     * Set the identity provider's name.
     *  
     * @param name The identity provider name
     */
    public void setName(String name) {
        this.name = name;
    }
  

    /**
     * Get the identity provider's description
     *  
     * @return The identity provider's description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description of identity provider.
     *  
     * @param description The identity provider's description
     */
    public void setDescription(String description) {
        this.description = description;
    }
  
    /**
     * Get the IdP's user-friendly name used for display purposes
     *  
     * @return The IdP's display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Set the IdP's user-friendly name.
     *  
     * @param displayName The identity provider's display name
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
  
    @Override
    public boolean equals(Object obj)
    {  
        if ((obj != null) && (obj instanceof DirectoryProviderInformation))
        {
            // Only the name is compared; flags and descriptions are ignored. Two null names are
            // equal.
            String otherName = ((DirectoryProviderInformation)obj).getName();
            return (otherName == null ? this.getName() == null : otherName.equals(this.getName()));
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Based on the name only, consistent with equals.
        return (name == null ? 0 : name.hashCode());
    }

}
