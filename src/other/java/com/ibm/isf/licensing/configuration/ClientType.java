package com.ibm.isf.licensing.configuration;

import java.util.Hashtable;

/**
 * This class represents the client type for
 * {@link ClientFeatureType ClientFeatureTypes}.
 */
public final class ClientType
{
    private String name;
    //@ invariant name != null;
    
    private boolean metered;
    
    /**
     * A single registry shared by all callers, keyed by type name. A later load with the same name
     * replaces the earlier entry.
     */
    private static Hashtable types = new Hashtable();
    //@ invariant types != null;
    
    private static boolean initialized = false;
    
    ClientType(String name, boolean metered) {
        this.name = name;
        this.metered = metered;
    }
    
    //@ ensures initialized;
    static void initialize() { initialized = true; }
    
    //@ requires name != null;
    static void loadType(String name, boolean metered) {
        // Every load is logged, with the message chosen by the metered flag.
        ClientType type = new ClientType(name, metered);
        LicenseConfiguration.getLogHelper().info(
            metered ? Strings.INFO_CLIENT_TYPE_METERED_ADDED :
                Strings.INFO_CLIENT_TYPE_NOT_METERED_ADDED, new Object[] {
                name });
        types.put(name, type);
    }
    
    /**
     * Gets the specific client type.
     *
     * @param name The type name.
     *
     * @return The type.
     */
    //@ requires name != null;
    public static ClientType getType(String name) {
        // The first lookup before any configuration has loaded triggers loading of the default
        // bundle. A name that is not registered yields null.
        if (!initialized) LicenseConfiguration.initialize();
        return (ClientType) types.get(name);
    }
    
    /**
     * Gets the name of the type.
     *
     * @return The name.
     */
    //@ ensures \result != null;
    public String getName() { return name; }
    
    /**
     * Indicates if the type is metered.
     *
     * @return <code>true</code> if metered.
     */
    //@ pure;
    public boolean isMetered() { return metered; }
}
