/*
 * Checked exception for a failed report on a job. Its message gets the job name, report type,
 * style sheet and line separator, with or without a cause.
 */
package com.ibm.iis.ds4j;

public class JobMakeReportException extends JobException
{
  private static final long serialVersionUID = 1L;

  public JobMakeReportException(Job job, int reportType, String styleSheet, String lineSeparator)
  {
    // This constructor has no underlying cause, unlike the one below.
    super(job, Strings.E_JOB_MAKE_REPORT, new Object[] { job.getName(), new Integer(reportType), styleSheet, lineSeparator });
  }

  public JobMakeReportException(Exception keyException, Job job, int reportType, String styleSheet, String lineSeparator)
  {
    super(keyException, job, Strings.E_JOB_MAKE_REPORT, new Object[] { job.getName(), new Integer(reportType), styleSheet, lineSeparator });
  }
}
