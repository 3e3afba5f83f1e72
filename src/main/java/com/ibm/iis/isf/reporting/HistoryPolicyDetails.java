/*
 * Serializable bean holding a maximum report count that starts at one; the setter accepts any int
 * without checking it.
 */
package com.ibm.iis.isf.reporting;

import java.io.Serializable;

public class HistoryPolicyDetails implements Serializable {

  static final long serialVersionUID = 1;
  private int maxNumberOfReports = 1;

  public int getMaxNumberOfReports() {
    return maxNumberOfReports;
  }

  public void setMaxNumberOfReports(int maxNumberOfReports) {
    this.maxNumberOfReports = maxNumberOfReports;
  }

}
