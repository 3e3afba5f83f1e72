/*
 * Holds one process-wide table that maps configuration attribute names to ConfigAttribute values,
 * and answers whether entity attributes are mapped to an external source. isExternal is the test
 * that the three supportsAll checks build on. setEntityAllAttributesSupportability must run after
 * the attributes are put into the table, because supportsAllEntityAttributes only reads the static
 * flags it sets. Those flags are only ever set to true and never reset.
 */
package com.ibm.iis.isf.security.directory.provider;

import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.util.common.ArrayUtil;

import java.util.Hashtable;

public final class DirectoryProviderConfig extends Hashtable<String,Object>{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Created eagerly when the class loads; getInstance always returns this same object, so every
	 * caller shares one attribute table.
	 */
	private static DirectoryProviderConfig dpcInstance = new DirectoryProviderConfig();
	private static boolean areAllUserAttributesSupported = false;
	private static boolean areAllGroupAttributesSupported = false;
	private static boolean areAllRoleAttributesSupported = false;		
	private static final String COMMA = ",";
	private static final String FALSE = "false";
	private static final String NULL = "null";


	private DirectoryProviderConfig(){		
	}

	/**
	 * Sets the user flag only when every listed user attribute passes isExternal; one missing or
	 * blank attribute leaves the flag unchanged.
	 */
	private void supportsAllUserAttributes(){
		if(isExternal("user_firstName") && isExternal(
			"user_lastName") && isExternal(
			"user_principalId") && isExternal("user_title")
			&& isExternal("user_jobTitle") && isExternal("user_homePhoneNumber") 
			&& isExternal("user_imName") && isExternal("user_location")
			&& isExternal("user_officePhoneNumber") && isExternal("user_cellPhoneNumber")
			&& isExternal("user_pagerNumber") && isExternal("user_faxNumber")
			&& isExternal("user_emailAddress") && isExternal("user_businessAddress")
			&& isExternal("user_organization")){		
			areAllUserAttributesSupported = true;
		}
	}

	private void supportsAllGroupAttributes(){
		if(isExternal("userGroup_groupName") && isExternal(
			"userGroup_principalId") && isExternal(
			"userGroup_groupType") && isExternal("userGroup_webAdress")
			&& isExternal("userGroup_location") && isExternal("userGroup_officePhoneNumber") 
			&& isExternal("userGroup_cellPhoneNumber") && isExternal("userGroup_pagerNumber")
			&& isExternal("userGroup_faxNumber") && isExternal("userGroup_emailAddress")
			&& isExternal("userGroup_businessAddress") && isExternal("userGroup_organization")){
			areAllGroupAttributesSupported = true;

		}

	}

	private void supportsAllRoleAttributes(){
		if(isExternal("role_roleId") && isExternal(
			"role_name") && isExternal(
			"role_description") && isExternal("role_product")
			&& isExternal("role_type")){
			areAllRoleAttributesSupported = true;
		}
	}


	public void setEntityAllAttributesSupportability(){

		supportsAllUserAttributes();		
		supportsAllGroupAttributes();		
		supportsAllRoleAttributes();    
	}


 	public static synchronized DirectoryProviderConfig getInstance(){
		return dpcInstance;
	}
 	
	
	public boolean isExternal(String entityAttribute){
		boolean isExtFlag = false;
		ConfigAttribute ca = (ConfigAttribute) get(entityAttribute);
		String attrValue = null;
		// A complex attribute is judged by its source and a plain one by its value; concatenating
		// with an empty string turns a null source into the text "null", which the test below
		// rejects.
		if(ca != null && ca.getAttributeInfo() != null){
			if(ca.getAttributeInfo().getIsComplexAttribute()){
				attrValue =ca.getAttributeInfo().getComplexAttributeSource() + "";
			}else{
				attrValue= ca.getValue();
			}			
		}
		// An attribute counts as external only if its value is non-blank and is not "null" or
		// "false" in any case: "FALSE" or "  " gives false, while "mail" gives true.
		if(attrValue != null && attrValue.trim().length() > 0 && !attrValue.equalsIgnoreCase(NULL) && !attrValue.equalsIgnoreCase(FALSE)){
			isExtFlag = true;
		}
		attrValue = null;
		return isExtFlag;
	}

	/**
	 * Returns the flag for "user", "userGroup" or "role"; any other type yields false, and
	 * entityType must not be null.
	 */
	public boolean supportsAllEntityAttributes(String entityType){
		if(entityType.equals("user")){
			return areAllUserAttributesSupported;
		}else if(entityType.equals("userGroup")){
			return areAllGroupAttributesSupported;
		}else if(entityType.equals("role")){
			return areAllRoleAttributesSupported;
		}
		return false;
	}

	public String getAttributeKey(String entityAttribute){	
		String attributeKey = null;
		// Blank names and the text "null" return null without a lookup, as do names with no entry;
		// otherwise the attribute's configured value is returned.
		if(entityAttribute != null && entityAttribute.trim().length() > 0 && !entityAttribute.equalsIgnoreCase(NULL)){
			ConfigAttribute ca = (ConfigAttribute) get(entityAttribute);
			if(ca != null){
				attributeKey = ca.getValue();
			}
		}
		return attributeKey;
	}	

	public String toString(){
		return ArrayUtil.toString(this,COMMA);
	}
}
