package com.ibm.iis.ds4j;

import com.ibm.iis.ds4j.impl.TextFormat;

/**
 * Checked base for this package; the message is always formatted from a component key and optional
 * arguments when it is built.
 */
public abstract class DataStageException extends Exception
{
  private static final long serialVersionUID = 1L;

  /**
   * Use this constructor to indicate errors that are unlikely not to be related to DataStage but everything is
   * possible.
   * 
   * @param componentKey
   */
  public DataStageException(String componentKey)
  {
    // The cast selects the single-Object overload of format and avoids an ambiguous call with
    // null.
    super(TextFormat.format(componentKey, (Object)null));
  }

  /**
   * Use this constructor to indicate errors that are unlikely to be related to DataStage but everything is possible.
   * 
   * @param componentKey
   * @param arguments
   *          - an Object containing the arguments to be used to format the message held in the component key if a
   *          single argument will be sufficient; otherwise use the other constructor, the one with the array of
   *          Objects holding arguments
   */
  public DataStageException(String componentKey, Object arguments)
  {
    // A single argument is passed as is; use the array constructor when a key has several
    // placeholders.
    super(TextFormat.format(componentKey, arguments));
  }

  /**
   * Use this constructor to indicate errors that are likely (but not necessarily) to be related to DataStage but
   * everything is possible. this constructor takes in an array of objects (arguments), compared to its signature twin
   * which takes in a single object.
   * 
   * @param componentKey
   * @param arguments
   *          - an array of Objects containing the arguments to be used to format the message held in the component key,
   *          if there is more than one argument.
   */
  public DataStageException(String componentKey, Object[] arguments)
  {
    // Each array element fills its own placeholder in the keyed message.
    super(TextFormat.format(componentKey, arguments));
  }

  /**
   * Use this constructor to indicate errors that are likely (but not necessarily) to be related to DataStage but
   * everything is possible.
   * 
   * @param originalException
   *          - an exception that is assumed to be the true, underlying reason for the error.
   * 
   */
  public DataStageException(Exception originalException, String componentKey)
  {
    // The cause is kept for chaining; the message comes from the key alone.
    super(TextFormat.format(componentKey, (Object)null), originalException);
  }

  /**
   * Use this constructor to indicate errors that are likely (but not necessarily) to be related to DataStage but
   * everything is possible.
   * 
   * @param originalException
   *          - an exception that is assumed to be the true, underlying reason for the error.
   ** @param arguments
   *          - an Object containing the arguments to be used to format the message held in the component key if a
   *          single argument will be sufficient; otherwise use the other constructor, the one with the array of
   *          Objects holding arguments
   * 
   */
  public DataStageException(Exception originalException, String componentKey, Object arguments)
  {
    // The message is formatted from one argument, and the cause is attached for chaining.
    super(TextFormat.format(componentKey, arguments), originalException);
  }

  /**
   * Use this constructor to indicate errors that are likely (but not necessarily) to be related to DataStage but
   * everything is possible, when there are multiple arguments to be used to format the message.
   * 
   * @param originalException
   *          - an exception that is assumed to be the true, underlying reason for the error
   * @param componentKey
   * @param arguments
   *          - an array of Objects containing the arguments to be used to format the message held in the component key,
   *          if there is more than one argument.
   */
  public DataStageException(Exception originalException, String componentKey, Object[] arguments)
  {
    // The array-argument form with a cause; the elements map to placeholders in order.
    super(TextFormat.format(componentKey, arguments), originalException);
  }
}
