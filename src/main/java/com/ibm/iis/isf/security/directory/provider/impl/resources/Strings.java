/*
 * Supplies the localized labels for the J2EE directory provider's configuration objects: each
 * public constant is a TextResource fetched by key from the StringData bundle through the shared
 * BUNDLE accessor. Constants come in DISPLAYNAME and DESCRIPTION pairs, grouped into
 * external-directory connection settings, user attributes and user-group attributes.
 */
package com.ibm.iis.isf.security.directory.provider.impl.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Strings for the j2ee configuration objects.
 */
public class Strings extends ResourceAccessor {

    /**
     * BUNDLE must stay above every constant, because static fields initialise in textual order;
     * declared below them, each BUNDLE.getText call would run while BUNDLE is still null, throw a
     * NullPointerException and fail class initialisation.
     */
    private static final Strings BUNDLE = new Strings("StringData"); //$NON-NLS-1$


    // External Provider
    public static final TextResource IS_EXTERNALDIRECTORY_COMPLETE_DISPLAYNAME = BUNDLE
    .getText("text.isExternalDirectoryCompleteDisplayname");
    
    /**
     * Each DESCRIPTION key shares its stem with the DISPLAYNAME key above it and differs only in
     * suffix: text.isExternalDirectoryComplete plus Displayname or Description.
     */
    public static final TextResource IS_EXTERNALDIRECTORY_COMPLETE_DESCRIPTION = BUNDLE
    .getText("text.isExternalDirectoryCompleteDescription");

    /**
     * getText runs once per constant while the class initialises, and each final field then keeps
     * that same TextResource object for the life of the class.
     */
    public static final TextResource IS_EXTERNALDIRECTORY_UPDATABLE_DISPLAYNAME = BUNDLE
    .getText("text.isExternalDirectoryUpdatableDisplayname");
    
    public static final TextResource IS_EXTERNALDIRECTORY_UPDATABLE_DESCRIPTION = BUNDLE
    .getText("text.isExternalDirectoryUpdatableDescription");

    /**
     * The connection-setting pairs from here through SECURITY_AUTHENTICATION follow the
     * text.<setting>Displayname and text.<setting>Description pattern, so adding a setting takes a
     * new constant pair here and both keys in the StringData bundle.
     */
    public static final TextResource INITIAL_CONTEXT_FACTORY_DISPLAYNAME = BUNDLE
    .getText("text.initialContextFactoryDisplayname");
    
    public static final TextResource INITIAL_CONTEXT_FACTORY_DESCRIPTION = BUNDLE
    .getText("text.initialContextFactoryDescription");
    
    public static final TextResource PROVIDER_URL_DISPLAYNAME = BUNDLE
    .getText("text.providerUrlDisplayname");
    
    public static final TextResource PROVIDER_URL_DESCRIPTION = BUNDLE
    .getText("text.providerUrlDescription");
    
    public static final TextResource SECURITY_PRINCIPAL_DISPLAYNAME = BUNDLE
    .getText("text.securityPrincipalDisplayname");
    
    public static final TextResource SECURITY_PRINCIPAL_DESCRIPTION = BUNDLE
    .getText("text.securityPrincipalDescription");
    
    /**
     * These constants carry only the label and help text for the credentials setting, never a
     * credential value.
     */
    public static final TextResource SECURITY_CREDENTIALS_DISPLAYNAME = BUNDLE
    .getText("text.securityCredentialsDisplayname");
    
    public static final TextResource SECURITY_CREDENTIALS_DESCRIPTION = BUNDLE
    .getText("text.securityCredentialsDescription");

    public static final TextResource SECURITY_AUTHENTICATION_DISPLAYNAME =BUNDLE
    .getText("text.securityAuthenticationDisplayname");
    
    public static final TextResource SECURITY_AUTHENTICATION_DESCRIPTION =BUNDLE
    .getText("text.securityAuthenticationDescription");

    

    // User
	public static final TextResource USER_DISPLAYNAME =BUNDLE.getText("text.userDisplayname");
	
	/**
	 * Unlike the attribute pairs below, this pair and USER_DISPLAYNAME use the bare text.user stem
	 * with no attribute name.
	 */
	public static final TextResource USER_DESCRIPTION =BUNDLE.getText("text.userDescription");
	
	/**
	 * Principal-id labels have separate user and group pairs, text.userPrincipalId and
	 * text.groupPrincipalId, so rewording one leaves the other unchanged.
	 */
	public static final TextResource USER_PRINCIPALID_DISPLAYNAME =BUNDLE.getText("text.userPrincipalIdDisplayname");
	
	public static final TextResource USER_PRINCIPALID_DESCRIPTION =BUNDLE.getText("text.userPrincipalIdDescription");
	
	public static final TextResource USER_FIRSTNAME_DISPLAYNAME =BUNDLE.getText("text.userFirstNameDisplayname");
	
	public static final TextResource USER_FIRSTNAME_DESCRIPTION =BUNDLE.getText("text.userFirstNameDescription");
	
	public static final TextResource USER_LASTNAME_DISPLAYNAME =BUNDLE.getText("text.userLastNameDisplayname");
	
	public static final TextResource USER_LASTNAME_DESCRIPTION =BUNDLE.getText("text.userLastNameDescription");
	
	/**
	 * TITLE and JOBTITLE are separate pairs read from different keys, text.userTitle and
	 * text.userJobTitle, so each can be worded on its own.
	 */
	public static final TextResource USER_TITLE_DISPLAYNAME =BUNDLE.getText("text.userTitleDisplayname");
	
	public static final TextResource USER_TITLE_DESCRIPTION =BUNDLE.getText("text.userTitleDescription");
	
	public static final TextResource USER_JOBTITLE_DISPLAYNAME =BUNDLE.getText("text.userJobTitleDisplayname");
	
	public static final TextResource USER_JOBTITLE_DESCRIPTION =BUNDLE.getText("text.userJobTitleDescription");
	
	public static final TextResource USER_HOMEPHONENUMBER_DISPLAYNAME =BUNDLE.getText("text.userHomePhoneNumberDisplayname");
	
	public static final TextResource USER_HOMEPHONENUMBER_DESCRIPTION =BUNDLE.getText("text.userHomePhoneNumberDescription");
	
	/**
	 * Constant names and keys do not always line up: USER_IMNAME reads text.userIMDisplayname,
	 * with no Name in the key, so look up bundle entries by key rather than by constant name.
	 */
	public static final TextResource USER_IMNAME_DISPLAYNAME =BUNDLE.getText("text.userIMDisplayname");
	
	public static final TextResource USER_IMNAME_DESCRIPTION =BUNDLE.getText("text.userIMDescription");
	
	public static final TextResource USER_LOCATION_DISPLAYNAME =BUNDLE.getText("text.userLocationDisplayname");
	
	public static final TextResource USER_LOCATION_DESCRIPTION =BUNDLE.getText("text.userLocationDescription");
	
	public static final TextResource USER_OFFICEPHONENUMBER_DISPLAYNAME =BUNDLE.getText("text.userOfficePhoneNumberDisplayname");
	
	public static final TextResource USER_OFFICEPHONENUMBER_DESCRIPTION =BUNDLE.getText("text.userOfficePhoneNumberDescription");
	
	public static final TextResource USER_CELLPHONENUMBER_DISPLAYNAME =BUNDLE.getText("text.userCellPhoneNumberDisplayname");
	
	public static final TextResource USER_CELLPHONENUMBER_DESCRIPTION =BUNDLE.getText("text.userCellPhoneNumberDescription");
	
	public static final TextResource USER_PAGERNUMBER_DISPLAYNAME =BUNDLE.getText("text.userPagerNumberDisplayname");
	
	public static final TextResource USER_PAGERNUMBER_DESCRIPTION =BUNDLE.getText("text.userPagerNumberDescription");
	
	public static final TextResource USER_FAXNUMBER_DISPLAYNAME =BUNDLE.getText("text.userFaxNumberDisplayname");
	
	public static final TextResource USER_FAXNUMBER_DESCRIPTION =BUNDLE.getText("text.userFaxNumberDescription");
	
	/**
	 * The email, business-address and organization pairs close the user section, and the group
	 * section below repeats these three with matching key stems.
	 */
	public static final TextResource USER_EMAILADDRESS_DISPLAYNAME =BUNDLE.getText("text.userEmailAddressDisplayname");
	
	public static final TextResource USER_EMAILADDRESS_DESCRIPTION =BUNDLE.getText("text.userEmailAddressDescription");
	
	public static final TextResource USER_BUSINESSADDRESS_DISPLAYNAME =BUNDLE.getText("text.userBusinessAddressDisplayname");
	
	public static final TextResource USER_BUSINESSADDRESS_DESCRIPTION =BUNDLE.getText("text.userBusinessAddressDescription");
	
	public static final TextResource USER_ORGANIZATION_DISPLAYNAME =BUNDLE.getText("text.userOrganizationDisplayname");
	
	public static final TextResource USER_ORGANIZATION_DESCRIPTION =BUNDLE.getText("text.userOrganizationDescription");
	
	
    // User Group
	public static final TextResource USERGROUP_DISPLAYNAME =BUNDLE.getText("text.groupDisplayname");
	
	/**
	 * Group constants use the USERGROUP_ prefix while their keys use the text.group stem; for
	 * example, USERGROUP_DESCRIPTION reads text.groupDescription.
	 */
	public static final TextResource USERGROUP_DESCRIPTION =BUNDLE.getText("text.groupDescription");
	
	/**
	 * The word Mapping appears only in the keys of the membership pair,
	 * text.groupMembershipMappingDisplayname and text.groupMembershipMappingDescription.
	 */
	public static final TextResource USERGROUP_MEMBERSHIP_DISPLAYNAME =BUNDLE.getText("text.groupMembershipMappingDisplayname");
	
	public static final TextResource USERGROUP_MEMBERSHIP_DESCRIPTION =BUNDLE.getText("text.groupMembershipMappingDescription");
	
	public static final TextResource USERGROUP_PRINCIPALID_DISPLAYNAME =BUNDLE.getText("text.groupPrincipalIdDisplayname");
	
	public static final TextResource USERGROUP_PRINCIPALID_DESCRIPTION =BUNDLE.getText("text.groupPrincipalIdDescription");
	
	public static final TextResource USERGROUP_GROUPNAME_DISPLAYNAME =BUNDLE.getText("text.groupNameDisplayname");
	
	public static final TextResource USERGROUP_GROUPNAME_DESCRIPTION =BUNDLE.getText("text.groupNameDescription");

	public static final TextResource USERGROUP_GROUPTYPE_DISPLAYNAME =BUNDLE.getText("text.groupTypeDisplayname");
	
	public static final TextResource USERGROUP_GROUPTYPE_DESCRIPTION =BUNDLE.getText("text.groupTypeDescription");

	/**
	 * The WEBADRESS spelling exists only in the constant names; the keys spell
	 * text.groupWebAddress, and code that reads these fields must use the single-d name.
	 */
	public static final TextResource USERGROUP_WEBADRESS_DISPLAYNAME =BUNDLE.getText("text.groupWebAddressDisplayname");
	
	public static final TextResource USERGROUP_WEBADRESS_DESCRIPTION =BUNDLE.getText("text.groupWebAddressDescription");

	public static final TextResource USERGROUP_LOCATION_DISPLAYNAME =BUNDLE.getText("text.groupLocationDisplayname");
	
	public static final TextResource USERGROUP_LOCATION_DESCRIPTION =BUNDLE.getText("text.groupLocationDescription");
	
	/**
	 * The contact and organization pairs from here to the end mirror the user ones, with
	 * text.group in place of text.user, so the two subjects can be labelled differently without
	 * sharing entries.
	 */
	public static final TextResource USERGROUP_OFFICEPHONENUMBER_DISPLAYNAME =BUNDLE.getText("text.groupOfficePhoneNumberDisplayname");
	
	public static final TextResource USERGROUP_OFFICEPHONENUMBER_DESCRIPTION =BUNDLE.getText("text.groupOfficePhoneNumberDescription");
	
	public static final TextResource USERGROUP_CELLPHONENUMBER_DISPLAYNAME =BUNDLE.getText("text.groupCellPhoneNumberDisplayname");
	
	public static final TextResource USERGROUP_CELLPHONENUMBER_DESCRIPTION =BUNDLE.getText("text.groupCellPhoneNumberDescription");
	
	public static final TextResource USERGROUP_PAGERNUMBER_DISPLAYNAME =BUNDLE.getText("text.groupPagerNumberDisplayname");
	
	public static final TextResource USERGROUP_PAGERNUMBER_DESCRIPTION =BUNDLE.getText("text.groupPagerNumberDescription");
	
	public static final TextResource USERGROUP_FAXNUMBER_DISPLAYNAME =BUNDLE.getText("text.groupFaxNumberDisplayname");
	
	public static final TextResource USERGROUP_FAXNUMBER_DESCRIPTION =BUNDLE.getText("text.groupFaxNumberDescription");
	
	public static final TextResource USERGROUP_EMAILADDRESS_DISPLAYNAME =BUNDLE.getText("text.groupEmailAddressDisplayname");
	
	public static final TextResource USERGROUP_EMAILADDRESS_DESCRIPTION =BUNDLE.getText("text.groupEmailAddressDescription");
	
	public static final TextResource USERGROUP_BUSINESSADDRESS_DISPLAYNAME =BUNDLE.getText("text.groupBusinessAddressDisplayname");
	
	public static final TextResource USERGROUP_BUSINESSADDRESS_DESCRIPTION =BUNDLE.getText("text.groupBusinessAddressDescription");
	
	public static final TextResource USERGROUP_ORGANIZATION_DISPLAYNAME =BUNDLE.getText("text.groupOrganizationDisplayname");
	
	public static final TextResource USERGROUP_ORGANIZATION_DESCRIPTION =BUNDLE.getText("text.groupOrganizationDescription");
    
    /**
     * The class creates only one instance itself, BUNDLE for StringData; the public constructor
     * lets a caller bind the same accessor type to another bundle name.
     */
    public Strings(String bundleName) {
        super(bundleName);
    }
}
