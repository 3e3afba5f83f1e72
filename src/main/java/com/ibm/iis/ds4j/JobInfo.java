package com.ibm.iis.ds4j;

import java.util.Date;
import java.util.Map;

/**
 * <h2>JobInfo</h2>
 * <p>A JobInfo object represents informational snapshot of a DataStage&reg Job (a definition), providing access to its
 * snapshot values.</p>
 */
public abstract class JobInfo
{
  /**
   * Mutable snapshot fields are filled by subclasses; boxed types let null mean the value was not
   * retrieved.
   */
  protected Job job; // implementation only
  protected Integer jobStatus;
  protected Date startedAt;
  protected Date lastRunAt;
  protected Integer waveNumber;
  protected Integer userNumber;
  protected String control;
  protected String userStatus;
  protected String controller;
  protected Integer processId;
  protected Integer interimStatus;
  protected CategoryPath categoryPath;
  protected String shortDescription;
  protected String fullDescription;
  protected Boolean multipleInvocationAllowed;
  protected Integer jobType;
  protected Map<String, String> parameterValues; // names as keys, string-represented values
  protected String[] invocationList;
  protected Boolean webServiceEnabled;
  protected Long elapsedTime;

  /**
   * Does what it says.
   * 
   * @return A Job object representing the Job whose info is held in this object.
   */
  public Job getJob()
  {
    return job;
  }

  /**
   * Does what it says.
   * 
   * @return Numerical code of the job&rsquo;s status or <code>Integer.MIN_VALUE</code> if it is not known.
   */
  public int getStatus()
  {
    // The boxed field lets a missing status show up as Integer.MIN_VALUE instead of a value that
    // might look real.
    return (jobStatus == null) ? Integer.MIN_VALUE : jobStatus.intValue();
  }

  /**
   * Does what it says.
   * 
   * @return textual representation of this job&rsquo;s status.
   */
  public String getStatusText()
  {
    // An unknown status passes Integer.MIN_VALUE to the text lookup.
    return Strings.getJobStatusText(getStatus());
  }

  /**
   * Does what it says.
   * 
   * @return The controller of this job.
   */
  public String getController()
  {
    return controller;
  }

  /**
   * Does what it says.
   * 
   * @return Start time of the job.
   */
  public Date getStartTimestamp()
  {
    return startedAt;
  }

  /**
   * Does what it says.
   * 
   * @return Time the job was last run at.
   */
  public Date getLastRunAtTimestamp()
  {
    return lastRunAt;
  }

  /**
   * Does what it says.
   * 
   * @return The wave number of the job or <code>Integer.MIN_VALUE</code> if it is not known.
   */
  public int getWaveNumber()
  {
    return (waveNumber == null) ? Integer.MIN_VALUE : waveNumber.intValue();
  }

  /**
   * Does what it says.
   * 
   * @return <code>true</code> in case the job can run in many instances at one time or <code>false</code> if it
   *         can&rsquo;t.
   */
  public boolean isMultipleInvocationAllowed()
  {
    // A missing flag reads as false.
    return (multipleInvocationAllowed == null) ? false : multipleInvocationAllowed.booleanValue();
  }

  /**
   * Does what it says.
   * 
   * @return A CategoryPath object representing the path to this job&rsquo;s category.
   */
  public CategoryPath getCategoryPath()
  {
    return categoryPath;
  }

  /**
   * Does what it says.
   * 
   * @return An Array of Strings representing the names of parameters of this job or <code>null</code> if there are none.
   */
  public String[] getParameterNames()
  {
    // An empty or missing map gives null, not an empty array, so callers must check for null.
    int expectedParameters = (parameterValues == null) ? 0 : parameterValues.size();
    // Names come out in the map's key-set order, which depends on the map implementation.
    return (expectedParameters > 0) ? parameterValues.keySet().toArray(new String[expectedParameters])
	: null;
  }

  /**
   * Does what it says.
   * 
   * @param parameterName
   *          Name of parameter to be obtained.
   * 
   * @return A String containing the value of the parameter whose name was passed via paramater.
   */
  public String getParameterValue(String parameterName)
  {
    // Returns null both when there are no parameters and when the name is absent.
    return (parameterValues == null) ? null : parameterValues.get(parameterName);
  }

  /**
   * Does what it says.
   * 
   * @return An userNumber of this job&rsquo;s user.
   */
  public int getUserNumber()
  {
    // An unknown user number is reported as Integer.MIN_VALUE, as with the other optional ints.
    return (userNumber == null) ? Integer.MIN_VALUE : userNumber.intValue();
  }

  /**
   * Does what it says.
   * 
   * @return A String holding the user status of the job.
   */
  public String getUserStatus()
  {
    return userStatus;
  }

  /**
   * Does what it says.
   * 
   * @return The process ID of the job or <code>Integer.MIN_VALUE</code> if it is not known.
   */
  public int getProcessId()
  {
    return (processId == null) ? Integer.MIN_VALUE : processId.intValue();
  }

  /**
   * Does what it says.
   * 
   * @return The interim status of the job or <code>Integer.MIN_VALUE</code> if it is not known.
   */
  public int getInterimStatus()
  {
    return (interimStatus == null) ? Integer.MIN_VALUE : interimStatus.intValue();
  }

  /**
   * Does what it says.
   * 
   * @return The job&rsquo;s invocation IDs.
   */
  public String[] getInvocationList()
  {
    // Returns the internal array itself, so changes made by a caller are seen by this snapshot.
    return invocationList;
  }

  /**
   * Does what it says.
   * 
   * @return A String representing this job&rsquo;s short description.
   * 
   * @see #getShortDescription()
   * @deprecated use {@link #getShortDescription()}
   */
  @Deprecated
  public String getDescription()
  {
    return getShortDescription();
  }

  /**
   * Does what it says.
   * 
   * @return A String representing this job&rsquo;s short description.
   * 
   * @see #getFullDescription()
   */
  public String getShortDescription()
  {
    return shortDescription;
  }

  /**
   * Does what it says.
   * 
   * @return A String representing this job&rsquo;s full description.
   * 
   * @see #getShortDescription()
   */
  public String getFullDescription()
  {
    return fullDescription;
  }

  /**
   * Does what it says.
   * 
   * @return <code>true</code> if this job is enabled as a web service or <code>false</code>.
   */
  public boolean isWebServiceEnabled()
  {
    // A missing flag reads as false.
    return (webServiceEnabled == null) ? false : webServiceEnabled.booleanValue();
  }

  /**
   * Elapsed time of this job, if known. If not - <code>0</code>.
   * 
   * @return Elapsed running time.
   */
  public long getElapsedTime()
  {
    // An unknown elapsed time reads as 0, which cannot be told apart from a real zero.
    return (elapsedTime == null) ? 0 : elapsedTime.longValue();
  }

  /**
   * Does what it says.
   * 
   * @return The job control of this job.
   */
  public String getJobControl()
  {
    return control;
  }

  /**
   * Does what it says.
   * 
   * @return The type of this job or <code>0</code> if it is not known.
   */
  public int getJobType()
  {
    // An unknown type reads as 0, not Integer.MIN_VALUE as the other optional ints do.
    return (jobType == null) ? 0 : jobType.intValue();
  }
}
