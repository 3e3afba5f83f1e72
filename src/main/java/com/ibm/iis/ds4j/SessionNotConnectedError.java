package com.ibm.iis.ds4j;

/**
 * Exception thrown on methods calling DataStage server which were called while session was not established.
 * @see Server#openProject(String)
 */
public class SessionNotConnectedError
    extends DataStageError
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Default exception constructor. 
     * @param server Server to which connection was not established.
     */
    public SessionNotConnectedError(Server server)
    {
        // An unchecked Error, so callers need not declare it. server is not kept and must be
        // non-null.
        super(Strings.E_SESSION_NOT_CONNECTED, new Object[] {server.getHost(), server.getUser()});
    }
}
