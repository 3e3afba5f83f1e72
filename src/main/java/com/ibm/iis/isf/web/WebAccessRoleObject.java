package com.ibm.iis.isf.web;

import java.io.Serializable;

public class WebAccessRoleObject implements Serializable {
  static final long serialVersionUID = 1L;
  /**
   * Set once in the constructor and never changed afterwards.
   */
  private final String roleName;

  public WebAccessRoleObject(String roleName) {
    this.roleName = roleName;
  }

  public String getRoleName() {
    return roleName;
  }

  /** The role name, as the descriptor's accessRoles attribute lists it. */
  public String toString() {
    return roleName;
  }
}
