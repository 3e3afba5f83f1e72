package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;

//~~~~~~~~~~~~~~~~~~~~~~
//CDSError
//The CDSError object contains error information for the last operation performed,
//along with any warnings collected.
//
//The lastErrorDescription and lastErrorNumber fields can be used to view the error information
//resulting from the last operation.
//----------------------------------------------------------------------------

public class CDSError
{
  /**
   * Starts at 0 with an empty description, and stays that way until SetReposError is called.
   */
  public int lastErrorNumber;
  public String lastErrorDescription;
  private ArrayList<String> warnings;

  public CDSError()
  {
    lastErrorNumber = 0;
    lastErrorDescription = "";
    this.warnings = new ArrayList<String>();
  }

  /**
   * Replaces the number and message of the last error. Warnings are not cleared.
   */
  public final void SetReposError(int errNumber, String errMsg)
  {
    lastErrorNumber = errNumber;
    lastErrorDescription = errMsg;
  }

  public final void addWarning(String msg)
  {
    this.warnings.add(msg);
  }

  /**
   * Returns the live list and not a copy, so changes made by the caller show up here.
   */
  public final ArrayList<String> getWarnings()
  {
    return warnings;
  }
}
