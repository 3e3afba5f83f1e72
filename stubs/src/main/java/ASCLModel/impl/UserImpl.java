// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;

public class UserImpl extends PrincipalImpl implements User {
	public String getFirstName() { return (String) g("firstName"); }
	public void setFirstName(String v) { s("firstName", v); }
	public String getLastName() { return (String) g("lastName"); }
	public void setLastName(String v) { s("lastName", v); }
	public String getTitle() { return (String) g("title"); }
	public void setTitle(String v) { s("title", v); }
	public String getJobTitle() { return (String) g("jobTitle"); }
	public void setJobTitle(String v) { s("jobTitle", v); }
	public String getHomePhoneNumber() { return (String) g("homePhoneNumber"); }
	public void setHomePhoneNumber(String v) { s("homePhoneNumber", v); }
	public void setInstantMessageID(String v) { s("instantMessageID", v); }
	public String getLocation() { return (String) g("location"); }
	public void setLocation(String v) { s("location", v); }
	public String getOfficePhoneNumber() { return (String) g("officePhoneNumber"); }
	public void setOfficePhoneNumber(String v) { s("officePhoneNumber", v); }
	public String getCellPhoneNumber() { return (String) g("cellPhoneNumber"); }
	public void setCellPhoneNumber(String v) { s("cellPhoneNumber", v); }
	public String getPagerNumber() { return (String) g("pagerNumber"); }
	public void setPagerNumber(String v) { s("pagerNumber", v); }
	public String getFaxNumber() { return (String) g("faxNumber"); }
	public void setFaxNumber(String v) { s("faxNumber", v); }
	public String getEmailAddress() { return (String) g("emailAddress"); }
	public void setEmailAddress(String v) { s("emailAddress", v); }
	public String getBusinessAddress() { return (String) g("businessAddress"); }
	public void setBusinessAddress(String v) { s("businessAddress", v); }
	public String getOrganization() { return (String) g("organization"); }
	public void setOrganization(String v) { s("organization", v); }
	public void setIsSystemUser(Boolean v) { s("isSystemUser", v); }
	public UserCredentials getHas_UserCredentials() { return (UserCredentials) g("has_UserCredentials"); }
	public void setHas_UserCredentials(UserCredentials v) { s("has_UserCredentials", v); }
}
