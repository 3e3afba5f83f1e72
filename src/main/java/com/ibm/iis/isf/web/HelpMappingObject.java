package com.ibm.iis.isf.web;

import java.io.Serializable;

/**
 * Provides a place to hold a mapping between a help topic ID and the location of the
 * topic's help file.
 */
public class HelpMappingObject implements Serializable {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;
  
  /** The help topic id. */
  private String helpTopicId;
  
  /** The help topic path. */
  private String helpTopicPath;
  
  /**
 * Instantiates a new help mapping object.
 *
 * @param helpTopicId the help topic id
 * @param helpTopicPath the help topic path
 */
public HelpMappingObject( String helpTopicId, String helpTopicPath )
  {
    // Both values are stored as given; a null id or path is not rejected.
    this.helpTopicId = helpTopicId;
    this.helpTopicPath = helpTopicPath;
  }
  
  /**
   * Gets the help topic id.
   *
   * @return the help topic id
   */
  public String getHelpTopicId() {
    return helpTopicId;
  }

  /**
   * Sets the help topic id.
   *
   * @param helpTopicId the new help topic id
   */
  public void setHelpTopicId(String helpTopicId) {
    this.helpTopicId = helpTopicId;
  }

  /**
   * Gets the help topic path.
   *
   * @return the help topic path
   */
  public String getHelpTopicPath() {
    return helpTopicPath;
  }

  /**
   * Sets the help topic path.
   *
   * @param helpTopicPath the new help topic path
   */
  public void setHelpTopicPath(String helpTopicPath) {
    this.helpTopicPath = helpTopicPath;
  }
}
