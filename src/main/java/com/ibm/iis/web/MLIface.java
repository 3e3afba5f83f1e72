/*
 * Declares a single learn operation that returns a long value.
 */
package com.ibm.iis.web;

public interface MLIface {
    public long learn() throws Exception;
}
