package com.ibm.iis.isf.util.common;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/**
 * This exception is thrown when the environment is not configured to allow graphics-related operations.
 *
 */
public class GraphicsEnvNotConfiguredException extends Exception
{
  private static final long serialVersionUID = 1L;

  /**
   * common constructor
   */
  public GraphicsEnvNotConfiguredException()
  {
      // The message text always comes from the shared string table, so callers cannot pass their
      // own.
      super(Strings_Core.E_GRAPHICS_ENV_NOT_CONFIGURED_EXCEPTION.getText());
  }

  /**
   * Constructs an <code>GraphicsEnvNotConfiguredException</code> with the specified root cause.
   *
   * @param inner
   */
  public GraphicsEnvNotConfiguredException(Throwable inner)
  {
      super(Strings_Core.E_GRAPHICS_ENV_NOT_CONFIGURED_EXCEPTION.getText(), inner);
  }

  /**
   * The message is looked up again on each call rather than taken from the stored detail message.
   */
  @Override
  public String getLocalizedMessage()
  {
    return Strings_Core.E_GRAPHICS_ENV_NOT_CONFIGURED_EXCEPTION.getText();
  }

}
