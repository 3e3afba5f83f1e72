package com.ibm.iis.ds4j;

/**
 * <h2>JobInvocationInfo</h2>
 * <p>A JobInvocationInfo object represents informational snapshot of a DataStage&reg; Job (a definition) with vector of
 * its invocation IDs and status codes of the listed invocations.</p>
 */
public abstract class JobInvocationInfo
{
  protected String name;
  /**
   * A plain int, unlike JobInfo, so there is no marker for an unknown status.
   */
  protected int status;
  protected String[] invocationIds;
  /**
   * Matches invocationIds index by index; both arrays are returned as they are, not copied.
   */
  protected int[] invocationStatus;

  /**
   * @return The job name.
   */
  public String getName()
  {
    return name;
  }

  /**
   * @return The job status.
   */
  public int getStatus()
  {
    return status;
  }

  /**
   * @return A list of invocation IDs associated to the job.
   */
  public String[] getInvocationIds()
  {
    return invocationIds;
  }

  /**
   * @return A list of statuses of invocation IDs that are returned aligned with corresponding IDs by index.
   */
  public int[] getInvocationStatus()
  {
    return invocationStatus;
  }
}
