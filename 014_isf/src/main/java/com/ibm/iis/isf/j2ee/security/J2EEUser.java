package com.ibm.iis.isf.j2ee.security;

/** A user of the application server's registry. */
public class J2EEUser {
    private String firstName, lastName, title, jobTitle, homePhoneNumber, imName, principalId, location,
            officePhoneNumber, cellPhoneNumber, pagerNumber, faxNumber, emailAddress, businessAddress, organization;

    public J2EEUser(String principalId) {
        this.principalId = principalId;
    }

    public J2EEUser(String firstName, String lastName, String title, String jobTitle, String homePhoneNumber,
            String imName, String principalId, String location, String officePhoneNumber, String cellPhoneNumber,
            String pagerNumber, String faxNumber, String emailAddress, String businessAddress, String organization) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.title = title;
        this.jobTitle = jobTitle;
        this.homePhoneNumber = homePhoneNumber;
        this.imName = imName;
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

    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getTitle() { return title; }
    public String getJobTitle() { return jobTitle; }
    public String getHomePhoneNumber() { return homePhoneNumber; }
    public String getImName() { return imName; }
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
