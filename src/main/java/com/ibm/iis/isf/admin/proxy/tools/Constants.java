package com.ibm.iis.isf.admin.proxy.tools;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Constants of the ProxyConfigCommand class
 */
public class Constants extends ResourceAccessor {

  /**
   * Resource bundle for arguments and their description.
   */
  static private final Constants BUNDLE = new Constants("ConstantData");


  /**
   * Argument naming the directory whose subdirectories hold the
   * proxy_config.xml files.
   */
  public static final TextResource ASB_APPLICATIONS_DIR =  BUNDLE.getText("argument.ProxyConfigCommand.ASB_APPLICATIONS_DIR");

  /**
   * Argument naming the install root directory.
   */
  public static final TextResource INSTALL_ROOT_DIR =  BUNDLE.getText("argument.ProxyConfigCommand.INSTALL_ROOT_DIR");

  /**
   * Argument naming the JVM path.
   */
  public static final TextResource JVM_PATH =  BUNDLE.getText("argument.ProxyConfigCommand.JVM_PATH");

  /**
   * The proxy.xml template file.
   */
  public static final TextResource PROXY_TEMPLATE =  BUNDLE.getText("argument.ProxyConfigCommand.PROXY_TEMPLATE");


  /**
   * Create an accessor for the specified bundle.
   * 
   * @param bundleName
   *          The name of the bundle which contains the text.
   */
  public Constants(String bundleName) {
    // The bundle name is passed on unchanged; the four argument names above are read from the
    // "ConstantData" bundle when this class is loaded.
    super(bundleName);
  }

}
