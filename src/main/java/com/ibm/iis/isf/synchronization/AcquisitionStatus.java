package com.ibm.iis.isf.synchronization;

import java.io.Serializable;

/**
 * Description: This object is used to return the result and status of
 * acquireSemaphore.
 * 
 * <ol>
 * <li>When <code>status == 0</code>, it means "already acquired" and
 * <code>semaphoreRid</code> has semaphore rid.</li>
 * <li>when <code>status == 1</code>, it means "got by others" and
 * <code>semaphoreRid</code> will be null.</li>
 * </ol>
 */
public class AcquisitionStatus implements Serializable {
  /**  
   * The object version.
   */
  private static final long serialVersionUID = 3216080785973289993L;

  /**
   * Status code for a call that got the semaphore; the rid is set in this case.
   */
  public static final int ACQUIRED = 0;
  /**
   * Status code for a semaphore held by another caller; the rid is null in this case.
   */
  public static final int LOCKED_BY_OTHER = 1;

  private int status;
  private String semaphoreRid;


  /**
   * Constructor
   * 
   * @param status
   * @param semaphoreRid
   */
  public AcquisitionStatus(int status, String semaphoreRid) {
    this.status = status;
    this.semaphoreRid = semaphoreRid;
  }


  public int getStatus() {
    return status;
  }

  public String getSemaphoreRid() {
    return semaphoreRid;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer("AcquisitionStatus["); //$NON-NLS-1$
    buf.append("status=").append(getStatus()); //$NON-NLS-1$
    buf.append(",semaphoreRid=").append(getSemaphoreRid()); //$NON-NLS-1$
    buf.append("]"); //$NON-NLS-1$
    return buf.toString();
  }

  /**
   * Hash and equality both rest on the toString text, so two statuses match only when status and
   * rid print the same; a null rid prints as "null".
   */
  public int hashCode() {
    return toString().hashCode();
  }

  public boolean equals(Object obj) {
    if (obj instanceof AcquisitionStatus) {
      // String.valueOf turns the other object into its toString text, so the comparison stays
      // within this class's format.
      return toString().equals(String.valueOf(obj));
    } else {
      return false;
    }
  }


}
