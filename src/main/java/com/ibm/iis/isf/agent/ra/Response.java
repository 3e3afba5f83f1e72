/*
 * Accessors for a reply: its data plus two boolean flags.
 */
package com.ibm.iis.isf.agent.ra;

public interface Response {
    
    public Object getData();
    public boolean isException();
    public boolean hasMore();
}
