/*
 * Supplies a directory whose only own behavior is answering group-membership queries with an empty
 * list; all other directory behavior is inherited from IBMJ2EEDirectoryImpl.
 */
package com.ibm.iis.isf.j2ee.impl.lwas.security;

import com.ibm.iis.isf.j2ee.impl.common.security.IBMJ2EEDirectoryImpl;
import com.ibm.iis.isf.j2ee.security.GroupNotFoundException;
import com.ibm.iis.isf.j2ee.security.J2EEDirectoryException;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * WebSphere AS specific directory.
 */
public class LWASJ2EEDirectory extends IBMJ2EEDirectoryImpl {
  static final long serialVersionUID = 1L;

  private static Logger logger = Logger.getLogger(LWASJ2EEDirectory.class.getName());

  /**
   * Constructor
   */
  public LWASJ2EEDirectory() {
    final String LOG_METHODNAME = "LWASJ2EEDirectory";
    logger.entering(getClass().getName(), LOG_METHODNAME);
    logger.exiting(getClass().getName(), LOG_METHODNAME);
  }

  /**
   * {@inheritDoc}
   */
  public List<String> getUsersForGroup(String groupId, int max) throws J2EEDirectoryException, GroupNotFoundException {
    // Both arguments are ignored and neither declared exception is thrown; each call returns a
    // new, empty, modifiable list.
    return new ArrayList<String>(0);
  }
}
