/*
 * Kinds of sandbox a wrapper can be created for; the factory uses MANAGED_POJO when none is given.
 */
package com.ibm.iis.isf.sandbox;

public enum SandboxType {
  MANAGED_POJO,
  UNMANAGED_POJO
}
