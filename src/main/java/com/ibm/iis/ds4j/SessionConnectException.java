package com.ibm.iis.ds4j;

/**
 * Thrown when a connection to DataStage server could not be established.
 */
public class SessionConnectException
    extends DataStageException
{
    private static final long serialVersionUID = 1L;
    
    /** Instance of server to which session was to be connected. */
    private Server server;
    
    
    /**
     * Parameter exception constructor.
     * @param e Original exception
     * @param server Instance of server to which session was to be connected.
     */
    public SessionConnectException(Exception e, Server server)
    {
        // Only the host and user name go into the message arguments; the password is not included.
        super(e, Strings.E_SESSION_CONNECT, new Object[] {server.getHost(), server.getUser()});
        this.server = server;
    }

    /** Returns the instance of server to which session was to be connected. */
    public Server getServer()
    {
        return server;
    }
}
