package com.ibm.iis.ds4j;

/**
 * Interface of a DataStage server <tt>Server</tt>.
 */
public interface Server
{
    /** Returns host name or address of the DataStage server. */
    public String getHost();
    
    
    /**
     * Retrieves the port number of the DataStage server.
     * 
     * @return Port number used by the Server object for server communication.
     */
    public int getPort();

    /**
     * Retrieves the DataStage user name used to establish connection to the
     * server.
     * 
     * @return User name used for session connection to the server.
     */
    public String getUser();
    
    
    /**
     * Retrieves the password used for authenticating DataStage session on the
     * DataStage server.
     * 
     * @return Password used for session authentication on the server.
     */
     public String getPassword();


    /**
     * Retrieves a list of project names which are located on the server.
     * 
     * @return Array of strings, holding project names.
     * @throws HostNotRespondingException
     * @throws SessionConnectException
     * @throws SessionDisconnectException
     */
    public String[] getProjectNames()
        throws HostNotRespondingException,
               SessionConnectException,
               SessionDisconnectException;


    /**
     * Opens a project residing on the server. Project opening is mandatory to
     * grant access for the other DataStage API calls.
     * 
     * @param projectName  the name of the desired project to use.
     * @return Instance of Project object, which is a persistent session
     *         connection associated with the project and can be used as
     *         reference parameters for the other calls.
     * @throws HostNotRespondingException
     * @throws ProjectOpenFailedException
     * @throws SessionConnectException
     */
    public Project openProject(String projectName)
        throws HostNotRespondingException,
               ProjectOpenFailedException,
               SessionConnectException;


    /**
     * Closes the project.
     * 
     * @param project          The instance or project to be closed.
     * @throws SessionDisconnectException Thrown when the project could not be closed.
     */
    public void closeProject(Project project)
        throws SessionDisconnectException;
}
