/*
 * Decides which nested jar entry names an archive scan collects.
 */
package com.ibm.iis.isf.util.infrastructure;

public interface JarEntryFilter {
  public boolean accept(EAR ear, String entryName);
}
