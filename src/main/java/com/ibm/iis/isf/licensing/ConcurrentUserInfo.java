/*
 * Serializable holder pairing a user hash string with a creation time kept as a long, with plain
 * getters and setters for both.
 */
package com.ibm.iis.isf.licensing;

import java.io.Serializable;

public class ConcurrentUserInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  private String userHash;
  private long creationDate;

  /**
   * The no-argument constructor builds an unset record: a null hash and a creation date of -1.
   */
  public ConcurrentUserInfo() {
    userHash = null;
    creationDate = -1;
  }

  public ConcurrentUserInfo(String userHash, long creationDate) {
    this.userHash = userHash;
    this.creationDate = creationDate;
  }

  public String getUserHash() {
    return userHash;
  }

  public void setUserHash(String userHash) {
    this.userHash = userHash;
  }

  public long getCreationDate() {
    return creationDate;
  }

  public void setCreationDate(long creationDate) {
    this.creationDate = creationDate;
  }

  @Override
  public String toString() {
    // Both fields go in brackets, e.g. hash h1 created at 5 prints ConcurrentUserInfo[h1, 5].
    return "ConcurrentUserInfo[" + userHash + ", " + creationDate + "]";
  }

}
