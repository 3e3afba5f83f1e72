// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

public interface User extends Principal {
	String getFirstName();
	void setFirstName(String v);
	String getLastName();
	void setLastName(String v);
	String getTitle();
	void setTitle(String v);
	String getJobTitle();
	void setJobTitle(String v);
	String getHomePhoneNumber();
	void setHomePhoneNumber(String v);
	void setInstantMessageID(String v);
	String getLocation();
	void setLocation(String v);
	String getOfficePhoneNumber();
	void setOfficePhoneNumber(String v);
	String getCellPhoneNumber();
	void setCellPhoneNumber(String v);
	String getPagerNumber();
	void setPagerNumber(String v);
	String getFaxNumber();
	void setFaxNumber(String v);
	String getEmailAddress();
	void setEmailAddress(String v);
	String getBusinessAddress();
	void setBusinessAddress(String v);
	String getOrganization();
	void setOrganization(String v);
	void setIsSystemUser(Boolean v);
	UserCredentials getHas_UserCredentials();
	void setHas_UserCredentials(UserCredentials v);
}
