/*
 * Value holder pairing a semaphore name and rid with an inactive time, and printing all three in
 * brackets for logs.
 */
package com.ibm.iis.isf.synchronization.server.impl;

final class InactiveSemaphore
{
  private String SemaphoreName;
  private String rid;
  private long inactiveTime;

  InactiveSemaphore(String SemaphoreName, String rid, long inactiveTime)
  {
    this.SemaphoreName = SemaphoreName;
    this.rid = rid;
    this.inactiveTime = inactiveTime;

  }
  String getSemaphoreName()
  {
    return this.SemaphoreName;
  }

  String getRid()
  {
    return this.rid;
  }

  long getInactiveTime()
  {
    return this.inactiveTime;
  }

  public String toString()
  {
    return new String("InactiveSemaphore[" + this.SemaphoreName + ", " + this.rid + ", " + this.inactiveTime + "]");
  }
}
