/*
 * Directory user made of Principal's identity and contact fields plus six personal ones, each with
 * a getter and setter. The long constructor hands its last nine arguments to Principal in order
 * and keeps the first six here. Equality and hashing both defer to Principal, with equals also
 * demanding a User, so none of the six fields declared here affects either.
 */
package com.ibm.iis.isf.security.directory;

public class User extends Principal implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    private String firstName;
    private String lastName;
    private String title;
    private String jobTitle;
    private String homePhoneNumber;
    private String imName;

    public User() {
    }

    /**
     * Argument order matters: firstName through imName are this class's fields, and principalId
     * through organization go to super in the same order, all as plain strings with no checks.
     */
    public User(String firstName, String lastName, String title, String jobTitle, String homePhoneNumber, String imName,
                String principalId, String location, String officePhoneNumber, String cellPhoneNumber, String pagerNumber,
                String faxNumber, String emailAddress, String businessAddress, String organization) {
        super(principalId, location, officePhoneNumber, cellPhoneNumber, pagerNumber, faxNumber, emailAddress, businessAddress, organization);
        this.firstName = firstName;
        this.lastName = lastName;
        this.title = title;
        this.jobTitle = jobTitle;
        this.homePhoneNumber = homePhoneNumber;
        this.imName = imName;
    }

    /**
     * A Principal that is not a User is never equal to a User here, even with the same Principal
     * data; whether the reverse call agrees depends on Principal.equals.
     */
    public boolean equals(Object obj) {
        return obj instanceof User && super.equals(obj);
    }

    public int hashCode() {
        return super.hashCode();
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getHomePhoneNumber() {
        return homePhoneNumber;
    }

    public void setHomePhoneNumber(String homePhoneNumber) {
        this.homePhoneNumber = homePhoneNumber;
    }

    public String getImName() {
        return imName;
    }

    public void setImName(String imName) {
        this.imName = imName;
    }
}
