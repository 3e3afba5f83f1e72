/*
 * A user from the application server's registry, built either from a principal id alone or from
 * all fifteen profile fields, which are passed straight to User.
 */
package com.ibm.iis.isf.j2ee.security;

import com.ibm.iis.isf.security.directory.User;

/** A user of the application server's registry. */
public class J2EEUser extends User {
  /**
   * Only the principal id is set here; the other fields keep whatever User's no-argument
   * constructor gives them.
   */
  public J2EEUser(String principalId) {
    setPrincipalId(principalId);
  }

  public J2EEUser(String firstName, String lastName, String title, String jobTitle, String homePhoneNumber,
      String imName, String principalId, String location, String officePhoneNumber, String cellPhoneNumber,
      String pagerNumber, String faxNumber, String emailAddress, String businessAddress, String organization) {
    super(firstName, lastName, title, jobTitle, homePhoneNumber, imName, principalId, location, officePhoneNumber,
        cellPhoneNumber, pagerNumber, faxNumber, emailAddress, businessAddress, organization);
  }
}
