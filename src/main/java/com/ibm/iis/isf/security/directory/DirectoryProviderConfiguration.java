package com.ibm.iis.isf.security.directory;

import java.io.Serializable;

/**
 * This class holds identity provider configuration information
 */
public class DirectoryProviderConfiguration implements Serializable
{

    /**
     * Serializable state of one identity provider; name alone decides equality.
     */
    private String name;
    private String displayName;
    private String description;
    private boolean isConfigured;
    private boolean isActive;
    private boolean isDirectoryProviderConfigurationReadOnly;

    /**
     * Default constructor.
     */
    public DirectoryProviderConfiguration()
    {
        // Every flag starts false, so a new instance reads as unconfigured, inactive and not
        // read-only.
        this.name = null;
        this.displayName = null;
        this.description = null;
        this.isConfigured = false;
        this.isActive = false;
        this.isDirectoryProviderConfigurationReadOnly = false;
    }

    /**
     * Constructor
     *  
     * @param name The identity provider name
     * @param displayName The identity provider's display name
     * @param description The identity provider's description
     * @param isConfigured true if this IdP is configured
     * @param isActive true if this IdP is active
     * @param isDirectoryProviderConfigurationReadOnly true if the configuration is read only
     */
    public DirectoryProviderConfiguration(String name, String displayName, String description, boolean isConfigured,
            boolean isActive, boolean isDirectoryProviderConfigurationReadOnly)
    {
        // No argument is checked; name may be null, and a null name breaks equals on the other
        // side.
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.isConfigured = isConfigured;
        this.isActive = isActive;
        this.isDirectoryProviderConfigurationReadOnly = isDirectoryProviderConfigurationReadOnly;
    }

    /**
     * True if this IdP is configured.
     *  
     * @return The configured flag
     */
    public boolean getIsConfigured() {
        return isConfigured;
    }

    /**
     * Sets the isConfigured flag.
     *  
     * @param value the value which to set this flag
     */
    public void setIsConfigured(boolean value) {
        this.isConfigured = value;
    }

    /**
     * Is this IdP is active 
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
        return this.isDirectoryProviderConfigurationReadOnly;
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
     * Get the identity provider's user-friendly name used for display purposes
     *  
     * @return The identity provider's display name
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Set the identity provider's user-friendly name.
     *  
     * @param displayName The identity provider's display name
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
  
    @Override
    public boolean equals(Object obj)
    {  
        if ((obj != null) && (obj instanceof DirectoryProviderConfiguration))
        {
            // Only the name is compared, so two entries for the same provider with different flags
            // are equal. Two null names are treated as equal.
            String otherName = ((DirectoryProviderConfiguration)obj).getName();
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
        // Based on the name only, matching equals.
        return (this.name == null ? 0 : this.name.hashCode());
    }

}
