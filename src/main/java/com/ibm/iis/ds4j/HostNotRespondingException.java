package com.ibm.iis.ds4j;

/**
 * HostNotRespondingException is constructed when the host of a server is unreachable.
 */
public class HostNotRespondingException extends DataStageException
{
  static final long serialVersionUID = 1L;
  /**
   * Kept so callers can find which server could not be reached.
   */
  private Server server;

  /**
   * Constructor for HostNotRespondingException.
   * 
   * @param keyException
   *          Exception
   * @param server
   *          Server
   */
  public HostNotRespondingException(Exception keyException, Server server)
  {
    // The server must not be null, because its host and user are read to build the message before
    // the field is set.
    super(keyException, Strings.E_HOST_NOT_RESPONDING, new Object[] { server.getHost(), server.getUser() });
    this.server = server;
  }

  /**
   * The Server property represents the server to which the requested DataStage connectivity could not be
   * established.
   * 
   * @return Server server
   */
  public Server getServer()
  {
    return server;
  }
}
