package com.ibm.iis.isf.agent.ra.impl;

import java.io.PrintWriter;
import java.util.Set;

public class ManagedConnectionFactoryImpl {
    static final long serialVersionUID = 1L;
    
    /**
     * Single shared factory; equals and hashCode treat every instance as equal, matching this
     * design.
     */
    private static final ManagedConnectionFactoryImpl SINGLETON = new ManagedConnectionFactoryImpl();

    private AdapterConfiguration config = null;

    /**
     * Retrieves instance.
     *
     * @return an instance of this ManagedConnectionFactoryImpl, with default
     *         configuration.
     */
    public static ManagedConnectionFactoryImpl getInstance() {
        return SINGLETON;
    }
    
    /**
     * Constructs an <code>ManagedConnectionFactoryImpl</code>.
     */
    private ManagedConnectionFactoryImpl() {
        initConfig();
    }


    /**
     * Create a new managed connection
     * 
     * @return a <code>ManagedConnectionImpl</code>
     */
    public ManagedConnectionImpl createManagedConnection() {
        return new ManagedConnectionImpl(config);
    }

    
    /**
     * Assumes a non-empty set; an empty set throws NoSuchElementException from next().
     */
    public ManagedConnectionImpl matchManagedConnections(Set<?> connectionSet) {
        // there is only one in the set, return it.
        return (ManagedConnectionImpl) connectionSet.iterator().next();
    }

    
    public void setLogWriter(PrintWriter writer) {
        // attempt to get config
        initConfig();
        config.setPrintWriter(writer);
    }

    public PrintWriter getLogWriter() {
        // attempt to get config
        initConfig();
        return config.getPrintWriter();
    }

    
    public boolean equals(Object other) {
        if (other instanceof ManagedConnectionFactoryImpl)
            return true;
        else
            return false;
    }

    public int hashCode() {
        return 0;
    }

    private void initConfig() {
        
        // Locks on the class so concurrent callers never create two configurations; the
        // constructor has already set config, so later calls do nothing.
        synchronized (ManagedConnectionFactoryImpl.class) {
            if (config == null) {
                // initialize config
                config = new AdapterConfigurationImpl();
            }

        }
    }

	public AdapterConfiguration getAdapterConfiguration() {
		return config;
	}
}
