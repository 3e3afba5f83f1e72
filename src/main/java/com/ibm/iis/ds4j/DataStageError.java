package com.ibm.iis.ds4j;

import com.ibm.iis.ds4j.impl.TextFormat;

/**
 * Unchecked counterpart of DataStageException; every constructor turns the key and arguments into
 * the message text before it reaches RuntimeException.
 */
public abstract class DataStageError extends RuntimeException
{
  private static final long serialVersionUID = 1L;

  /**
   * Use this constructor to indicate errors that are unlikely not to be related to DataStage but everything is
   * possible.
   * 
   * @param componentKey
   */
  public DataStageError(String componentKey)
  {
    // The cast picks the single-Object overload of format, which would otherwise be ambiguous with
    // the array overload for a null argument.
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
  public DataStageError(String componentKey, Object arguments)
  {
    // A single argument is passed as is; an Object[] passed here would be taken as one argument,
    // not spread.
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
  public DataStageError(String componentKey, Object[] arguments)
  {
    // Each array element fills its own placeholder in the keyed message.
    super(TextFormat.format(componentKey, arguments));
  }

  /**
   * Use this constructor to indicate errors that are likely (but not necessarily) to be related to DataStage but
   * everything is possible.
   * 
   * @param originalError
   *          - an exception that is assumed to be the true, underlying reason for the error.
   * 
   */
  public DataStageError(Exception originalError, String componentKey)
  {
    // The cause is kept for chaining, while the message comes only from the key, with no
    // arguments.
    super(TextFormat.format(componentKey, (Object)null), originalError);
  }

  /**
   * Use this constructor to indicate errors that are likely (but not necessarily) to be related to DataStage but
   * everything is possible.
   * 
   * @param originalError
   *          - an exception that is assumed to be the true, underlying reason for the error.
   ** @param arguments
   *          - an Object containing the arguments to be used to format the message held in the component key if a
   *          single argument will be sufficient; otherwise use the other constructor, the one with the array of
   *          Objects holding arguments
   * 
   */
  public DataStageError(Exception originalError, String componentKey, Object arguments)
  {
    // The single-argument form with a cause; the message is formatted before the cause is
    // attached.
    super(TextFormat.format(componentKey, arguments), originalError);
  }

  /**
   * Use this constructor to indicate errors that are likely (but not necessarily) to be related to DataStage but
   * everything is possible, when there are multiple arguments to be used to format the message.
   * 
   * @param originalError
   *          - an exception that is assumed to be the true, underlying reason for the error
   * @param componentKey
   * @param arguments
   *          - an array of Objects containing the arguments to be used to format the message held in the component key,
   *          if there is more than one argument.
   */
  public DataStageError(Exception originalError, String componentKey, Object[] arguments)
  {
    // The array-argument form with a cause, for keys that take more than one placeholder.
    super(TextFormat.format(componentKey, arguments), originalError);
  }
}
