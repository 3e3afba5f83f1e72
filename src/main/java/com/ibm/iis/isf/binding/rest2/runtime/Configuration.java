package com.ibm.iis.isf.binding.rest2.runtime;

/**
 * Callback handed a servlet instance so an implementation can apply its own settings to it.
 */
public interface Configuration {

    /**
     * Configures the given servlet instance.
     */
    public void configure(Servlet servletInstance);
}
