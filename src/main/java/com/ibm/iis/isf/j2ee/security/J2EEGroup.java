/*
 * Value holder for a group from the application server's registry: a principal id plus a name, a
 * type, and contact and organization details.
 */
package com.ibm.iis.isf.j2ee.security;

/** A group of the application server's registry. */
public class J2EEGroup {
  private String name, groupType, webAddress, principalId, location, officePhoneNumber, cellPhoneNumber,
      pagerNumber, faxNumber, emailAddress, businessAddress, organization;

  /**
   * Sets only the principal id; every other field, including name, stays null unless setName is
   * called later.
   */
  public J2EEGroup(String principalId) {
    this.principalId = principalId;
  }

  /**
   * The parameters follow the field order. All twelve are Strings, so swapped arguments still
   * compile and are stored without any check.
   */
  public J2EEGroup(String name, String groupType, String webAddress, String principalId, String location,
      String officePhoneNumber, String cellPhoneNumber, String pagerNumber, String faxNumber,
      String emailAddress, String businessAddress, String organization) {
    this.name = name;
    this.groupType = groupType;
    this.webAddress = webAddress;
    this.principalId = principalId;
    this.location = location;
    this.officePhoneNumber = officePhoneNumber;
    this.cellPhoneNumber = cellPhoneNumber;
    this.pagerNumber = pagerNumber;
    this.faxNumber = faxNumber;
    this.emailAddress = emailAddress;
    this.businessAddress = businessAddress;
    this.organization = organization;
  }

  public String getName() { return name; }
  /**
   * name is the only field that can change after construction, because this is the class's only
   * setter.
   */
  public void setName(String name) { this.name = name; }
  public String getGroupType() { return groupType; }
  public String getWebAddress() { return webAddress; }
  public String getPrincipalId() { return principalId; }
  public String getLocation() { return location; }
  public String getOfficePhoneNumber() { return officePhoneNumber; }
  public String getCellPhoneNumber() { return cellPhoneNumber; }
  public String getPagerNumber() { return pagerNumber; }
  public String getFaxNumber() { return faxNumber; }
  public String getEmailAddress() { return emailAddress; }
  public String getBusinessAddress() { return businessAddress; }
  public String getOrganization() { return organization; }
}
