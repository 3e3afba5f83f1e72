package com.ibm.iis.ds4j;

/**
 * Thrown when a connection to DataStage server could not be closed.
 */
public class SessionDisconnectException
    extends DataStageException
{
    private static final long serialVersionUID = 1L;
    
    /** Instance of server to which session was to be disconnected. */
    private Server server;
    
    
    /**
     * Parameter exception constructor.
     * @param e Original exception
     * @param server Instance of server to which session was to be disconnected.
     */
    public SessionDisconnectException(Exception e, Server server)
    {
        // The message arguments are host and user; server must be non-null.
        super(e, Strings.E_SESSION_DISCONNECT, new Object[] {server.getHost(), server.getUser()});
        this.server = server;
    }

    /** Returns the instance of server to which session was to be disconnected. */
    public Server getServer()
    {
        return server;
    }
}
