package com.ibm.iis.isf.repository.server.impl.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Resource accessor for query text kept in the ConstantData properties bundle.
 */
public class Constants extends ResourceAccessor {
  /**
   * We reference the properties bundle through this variable which points to the constants file
   */
  private static final Constants BUNDLE = new Constants("ConstantData");

  /**
   * Constructor creates an instance of this resource accessor bound to the supplied property file;
   * could be used to access resources in contexts other than this class
   * 
   * @param bundleName -
   *            name of the properties file (without the .properties suffix)
   */
  public Constants(String bundleName) {
    // The bundle name has no .properties suffix.
    super(bundleName);
  }
  
  /*
   * Strings
   */
  public static final TextResource Q_ALL_DATABASE_PLATFORMS = BUNDLE.getText("query.ReposAdminSvc.ALL_DATABASE_PLATFORMS");     
}
