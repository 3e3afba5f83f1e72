package com.ibm.iis.ds4j;

public class CommandException extends DataStageException
{
  private static final long serialVersionUID = 1L;

  /**
   * CommandException is constructed from the name of the command that was attempted, the project the command was
   * going to be executed against, and the exception that caused it to fail.
   * 
   * @param e
   *            - the exception that occurred when executing the command
   * @param command
   *            - the name of the command
   * @param projectName
   *            - the name of the project the command was going to be executed against
   */
  public CommandException(Exception e, String command, String projectName)
  {
    // The command name comes first and the project name second in the message arguments.
    super(e, Strings.E_COMMAND_FAILED, new String[] { command, projectName });
  }

  /**
   * Builds the message from a key and arguments with no underlying cause attached.
   */
  public CommandException(String componentKey, Object[] arguments)
  {
    super(componentKey, arguments);
  }
}
