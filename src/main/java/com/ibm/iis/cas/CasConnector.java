/*
 * Wraps a model Connector so it can be serialized, and passes through its connection type,
 * variant, version and name unchanged; getId joins type and variant into one key.
 */
package com.ibm.iis.cas;

import ASCLModel.Connector;

import java.io.Serializable;


public class CasConnector implements Serializable {

  private static final long serialVersionUID = 1L;  
  private static final String  ID_PART_SEPARATOR = "__";
  
  private Connector connector_;
  
  public CasConnector(Connector connector) {
    this.connector_ = connector;  
  }

  /**
   * Builds the key from the connection type and variant with the double-underscore separator. For
   * example, type "T" and variant "V" give "T__V".
   */
  public String getId() {
    return connector_.getConnectionType() + ID_PART_SEPARATOR + connector_.getVariant();
  }
  
  public String getConnectionType() {
    return connector_.getConnectionType();
  }

  public String getVariant() {
    return connector_.getVariant();
  }
  
  public String getVersion() {
    return connector_.getVersion();
  }

  public String getName() {
    return connector_.getName();
  }
}
