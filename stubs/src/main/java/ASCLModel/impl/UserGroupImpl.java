// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import org.eclipse.emf.common.util.EList;

public class UserGroupImpl extends PrincipalImpl implements UserGroup {
	public String getGroupName() { return (String) g("groupName"); }
	public void setGroupName(String v) { s("groupName", v); }
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getGroupType() { return (String) g("groupType"); }
	public void setGroupType(String v) { s("groupType", v); }
	public String getWebAddress() { return (String) g("webAddress"); }
	public void setWebAddress(String v) { s("webAddress", v); }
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
	public EList getIncludes_Principal() { return (EList) g("includes_Principal"); }
}
