/*
 * Resolves every display name and description text used by this directory provider from one string
 * table, "StringData", and exposes each one as a public static TextResource constant. BUNDLE is
 * declared first because Java runs static initializers in textual order, and every constant below
 * calls BUNDLE.getText while the class is initialized; if a constant were placed above BUNDLE, it
 * would call getText on a null field. All lookups happen once, the first time the class is
 * initialized, so if any getText call throws, the whole class fails to initialize. The constants
 * come in display name and description pairs, grouped by directory flags, the user registry,
 * users, groups and roles.
 */
package com.ibm.iis.isf.security.directory.provider.impl.was.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * External strings.
 */
public class Strings extends ResourceAccessor
{

    /** Single bundle instance for strings. */
    private static final Strings BUNDLE = new Strings("StringData");

    /*****************************************************************/
    /*** These are for external directory flags and attribute  ******/
    /*** mappings                                              ******/
    /*****************************************************************/
    public static final TextResource IS_EXTERNALDIRECTORY_COMPLETE_DISPLAYNAME =     BUNDLE
    .getText("text.was.isExternalDirectoryCompleteDisplayname");
    /**
     * Description paired with the completeness flag's display name above, so it comes from the
     * same table and prefix; the key is built as "text.was." plus the item name plus
     * "Description", here isExternalDirectoryComplete.
     */
    public static final TextResource IS_EXTERNALDIRECTORY_COMPLETE_DESCRIPTION =     BUNDLE
    .getText("text.was.isExternalDirectoryCompleteDescription");
    /**
     * The updatable flag follows the same display name and description pattern as the completeness
     * flag, under its own keys.
     */
    public static final TextResource IS_EXTERNALDIRECTORY_UPDATABLE_DISPLAYNAME =     BUNDLE
    .getText("text.was.isExternalDirectoryUpdatableDisplayname");
    public static final TextResource IS_EXTERNALDIRECTORY_UPDATABLE_DESCRIPTION =     BUNDLE
    .getText("text.was.isExternalDirectoryUpdatableDescription");
    /**
     * The attribute mapping keys use the short form attrMapUser, which does not mirror the field
     * name, so search the table by key string rather than by constant name.
     */
    public static final TextResource IIS_USER_ATTR_PROP_MAPPINGS_DISPLAYNAME = BUNDLE
    .getText("text.was.attrMapUserDisplayname");
    public static final TextResource IIS_USER_ATTR_PROP_MAPPINGS_DESCRIPTION = BUNDLE
    .getText("text.was.attrMapUserDescription");
    /**
     * The group mapping pair uses attrMapGroup, the group counterpart of the user mapping keys
     * above.
     */
    public static final TextResource IIS_GROUP_ATTR_PROP_MAPPINGS_DISPLAYNAME = BUNDLE
    .getText("text.was.attrMapGroupDisplayname");
    public static final TextResource IIS_GROUP_ATTR_PROP_MAPPINGS_DESCRIPTION = BUNDLE
    .getText("text.was.attrMapGroupDescription");


    /*****************************************************************/
    /*** These are for user registry tree nodes *********************/
    /*****************************************************************/
    public static final TextResource USER_REGISTRY_DISPLAYNAME = BUNDLE
    .getText("text.was.userRegistryDisplayname");

    /**
     * Pairs with USER_REGISTRY_DISPLAYNAME; for example, the item name userRegistry yields the
     * keys text.was.userRegistryDisplayname and text.was.userRegistryDescription.
     */
    public static final TextResource USER_REGISTRY_DESCRIPTION = BUNDLE
    .getText("text.was.userRegistryDescription");
    
    /*****************************************************************/
    /*** These are for user directory objects ***********************/
    /*****************************************************************/
    public static final TextResource USER_DISPLAYNAME = BUNDLE
    .getText("text.was.userDisplayname");
    
    /**
     * Describes the user object itself, while the pairs that follow label the individual
     * properties of a user.
     */
    public static final TextResource USER_DESCRIPTION = BUNDLE
    .getText("text.was.userDescription");
    
    /**
     * The user principal id pair uses userPrincipalId, and the group section has a matching
     * groupPrincipalId pair, so the two objects keep separate texts for the same kind of property.
     */
    public static final TextResource USER_PRINCIPALID_DISPLAYNAME = BUNDLE
    .getText("text.was.userPrincipalIdDisplayname");
    
    public static final TextResource USER_PRINCIPALID_DESCRIPTION = BUNDLE
    .getText("text.was.userPrincipalIdDescription");
    
    /**
     * From here on, each user property adds two keys: one ending in Displayname and one ending in
     * Description.
     */
    public static final TextResource USER_FIRSTNAME_DISPLAYNAME = BUNDLE
    .getText("text.was.userFirstNameDisplayname");
    
    public static final TextResource USER_FIRSTNAME_DESCRIPTION = BUNDLE
    .getText("text.was.userFirstNameDescription");
    
    public static final TextResource USER_LASTNAME_DISPLAYNAME = BUNDLE
    .getText("text.was.userLastNameDisplayname");
    
    public static final TextResource USER_LASTNAME_DESCRIPTION = BUNDLE
    .getText("text.was.userLastNameDescription");

    /**
     * USER_TITLE and USER_JOBTITLE resolve different keys, userTitle and userJobTitle, so editing
     * one label leaves the other unchanged.
     */
    public static final TextResource USER_TITLE_DISPLAYNAME = BUNDLE
    .getText("text.was.userTitleDisplayname");

    public static final TextResource USER_TITLE_DESCRIPTION = BUNDLE
    .getText("text.was.userTitleDescription");
    
    public static final TextResource USER_JOBTITLE_DISPLAYNAME = BUNDLE
    .getText("text.was.userJobTitleDisplayname");

    public static final TextResource USER_JOBTITLE_DESCRIPTION = BUNDLE
    .getText("text.was.userJobTitleDescription");

    public static final TextResource USER_HOMEPHONENUMBER_DISPLAYNAME = BUNDLE
    .getText("text.was.userHomePhoneNumberDisplayname");

    public static final TextResource USER_HOMEPHONENUMBER_DESCRIPTION = BUNDLE
    .getText("text.was.userHomePhoneNumberDescription");

    /**
     * The field name says IMNAME, but the key is text.was.userIMDisplayname, without "Name"; look
     * up the key string when changing this text.
     */
    public static final TextResource USER_IMNAME_DISPLAYNAME = BUNDLE
    .getText("text.was.userIMDisplayname");

    public static final TextResource USER_IMNAME_DESCRIPTION = BUNDLE
    .getText("text.was.userIMDescription");

    public static final TextResource USER_LOCATION_DISPLAYNAME = BUNDLE
    .getText("text.was.userLocationDisplayname");

    public static final TextResource USER_LOCATION_DESCRIPTION = BUNDLE
    .getText("text.was.userLocationDescription");

    public static final TextResource USER_OFFICEPHONENUMBER_DISPLAYNAME = BUNDLE
    .getText("text.was.userOfficePhoneNumberDisplayname");

    public static final TextResource USER_OFFICEPHONENUMBER_DESCRIPTION = BUNDLE
    .getText("text.was.userOfficePhoneNumberDescription");

    public static final TextResource USER_CELLPHONENUMBER_DISPLAYNAME = BUNDLE
    .getText("text.was.userCellPhoneNumberDisplayname");

    public static final TextResource USER_CELLPHONENUMBER_DESCRIPTION = BUNDLE
    .getText("text.was.userCellPhoneNumberDescription");
    
    public static final TextResource USER_PAGERNUMBER_DISPLAYNAME = BUNDLE
    .getText("text.was.userPagerNumberDisplayname");

    public static final TextResource USER_PAGERNUMBER_DESCRIPTION = BUNDLE
    .getText("text.was.userPagerNumberDescription");

    public static final TextResource USER_FAXNUMBER_DISPLAYNAME = BUNDLE
    .getText("text.was.userFaxNumberDisplayname");

    public static final TextResource USER_FAXNUMBER_DESCRIPTION = BUNDLE
    .getText("text.was.userFaxNumberDescription");

    /**
     * Email, business address and organization close the user section, and the group section
     * repeats these three under group-prefixed keys.
     */
    public static final TextResource USER_EMAILADDRESS_DISPLAYNAME = BUNDLE
    .getText("text.was.userEmailAddressDisplayname");

    public static final TextResource USER_EMAILADDRESS_DESCRIPTION = BUNDLE
    .getText("text.was.userEmailAddressDescription");
    public static final TextResource USER_BUSINESSADDRESS_DISPLAYNAME = BUNDLE
    .getText("text.was.userBusinessAddressDisplayname");

    public static final TextResource USER_BUSINESSADDRESS_DESCRIPTION = BUNDLE
    .getText("text.was.userBusinessAddressDescription");
    
    /**
     * Last user property pair; the group section starts with its own display name and description
     * for the group object.
     */
    public static final TextResource USER_ORGANIZATION_DISPLAYNAME = BUNDLE
    .getText("text.was.userOrganizationDisplayname");

    public static final TextResource USER_ORGANIZATION_DESCRIPTION = BUNDLE
    .getText("text.was.userOrganizationDescription");

    /*****************************************************************/
    /*** These are for group directory objects ***********************/
    /*****************************************************************/

    public static final TextResource USERGROUP_DISPLAYNAME = BUNDLE
    .getText("text.was.groupDisplayname");

    /**
     * Describes the group object itself, the counterpart of USER_DESCRIPTION for users.
     */
    public static final TextResource USERGROUP_DESCRIPTION = BUNDLE
    .getText("text.was.groupDescription");

    /**
     * The key adds "Mapping", groupMembershipMappingDisplayname, which the field name does not
     * carry, so the constant name alone is not enough to find the table entry.
     */
    public static final TextResource USERGROUP_MEMBERSHIP_DISPLAYNAME = BUNDLE
    .getText("text.was.groupMembershipMappingDisplayname");
    
    public static final TextResource USERGROUP_MEMBERSHIP_DESCRIPTION = BUNDLE
    .getText("text.was.groupMembershipMappingDescription");

    /**
     * Group properties repeat the user pattern with a group prefix in the key, so a user text and
     * the matching group text can be changed independently.
     */
    public static final TextResource USERGROUP_PRINCIPALID_DISPLAYNAME = BUNDLE
    .getText("text.was.groupPrincipalIdDisplayname");
    
    public static final TextResource USERGROUP_PRINCIPALID_DESCRIPTION = BUNDLE
    .getText("text.was.groupPrincipalIdDescription");

    public static final TextResource USERGROUP_GROUPNAME_DISPLAYNAME = BUNDLE
    .getText("text.was.groupNameDisplayname");

    public static final TextResource USERGROUP_GROUPNAME_DESCRIPTION = BUNDLE
    .getText("text.was.groupNameDescription");
    
    /**
     * The group type pair has no user counterpart.
     */
    public static final TextResource USERGROUP_GROUPTYPE_DISPLAYNAME = BUNDLE
    .getText("text.was.groupTypeDisplayname");
    
    public static final TextResource USERGROUP_GROUPTYPE_DESCRIPTION = BUNDLE
    .getText("text.was.groupTypeDescription");

    /**
     * The key is text.was.groupWebAddressDisplayname; the field name is spelled differently, so
     * search the table by the key.
     */
    public static final TextResource USERGROUP_WEBADRESS_DISPLAYNAME = BUNDLE
    .getText("text.was.groupWebAddressDisplayname");

    public static final TextResource USERGROUP_WEBADRESS_DESCRIPTION = BUNDLE
    .getText("text.was.groupWebAddressDescription");
    
    public static final TextResource USERGROUP_LOCATION_DISPLAYNAME = BUNDLE
    .getText("text.was.groupLocationDisplayname");
    
    public static final TextResource USERGROUP_LOCATION_DESCRIPTION = BUNDLE
    .getText("text.was.groupLocationDescription");
    
    /**
     * The phone, pager, fax and email pairs mirror the user pairs one for one, each under a group
     * key.
     */
    public static final TextResource USERGROUP_OFFICEPHONENUMBER_DISPLAYNAME = BUNDLE
    .getText("text.was.groupOfficePhoneNumberDisplayname");
    
    public static final TextResource USERGROUP_OFFICEPHONENUMBER_DESCRIPTION = BUNDLE
    .getText("text.was.groupOfficePhoneNumberDescription");
    
    public static final TextResource USERGROUP_CELLPHONENUMBER_DISPLAYNAME = BUNDLE
    .getText("text.was.groupCellPhoneNumberDisplayname");
    
    public static final TextResource USERGROUP_CELLPHONENUMBER_DESCRIPTION = BUNDLE
    .getText("text.was.groupCellPhoneNumberDescription");
    
    public static final TextResource USERGROUP_PAGERNUMBER_DISPLAYNAME = BUNDLE
    .getText("text.was.groupPagerNumberDisplayname");
    
    public static final TextResource USERGROUP_PAGERNUMBER_DESCRIPTION = BUNDLE
    .getText("text.was.groupPagerNumberDescription");
    
    public static final TextResource USERGROUP_FAXNUMBER_DISPLAYNAME = BUNDLE
    .getText("text.was.groupFaxNumberDisplayname");
    
    public static final TextResource USERGROUP_FAXNUMBER_DESCRIPTION = BUNDLE
    .getText("text.was.groupFaxNumberDescription");
    
    public static final TextResource USERGROUP_EMAILADDRESS_DISPLAYNAME = BUNDLE
    .getText("text.was.groupEmailAddressDisplayname");
    
    public static final TextResource USERGROUP_EMAILADDRESS_DESCRIPTION = BUNDLE
    .getText("text.was.groupEmailAddressDescription");
    
    public static final TextResource USERGROUP_BUSINESSADDRESS_DISPLAYNAME = BUNDLE
    .getText("text.was.groupBusinessAddressDisplayname");
    
    public static final TextResource USERGROUP_BUSINESSADDRESS_DESCRIPTION = BUNDLE
    .getText("text.was.groupBusinessAddressDescription");
    
    /**
     * Last group property pair, mirroring USER_ORGANIZATION_DISPLAYNAME with the key
     * groupOrganization.
     */
    public static final TextResource USERGROUP_ORGANIZATION_DISPLAYNAME = BUNDLE
    .getText("text.was.groupOrganizationDisplayname");
    
    public static final TextResource USERGROUP_ORGANIZATION_DESCRIPTION = BUNDLE
    .getText("text.was.groupOrganizationDescription");

    /*****************************************************************/
    /*** These are for roles ****************************************/
    /*****************************************************************/

    public static final TextResource ROLE_DISPLAYNAME = BUNDLE
    .getText("text.was.roleDisplayname");

    /**
     * Describes the role object itself, not a role's description property; that property's texts
     * are ROLE_DESCRIPTION_DISPLAYNAME and ROLE_DESCRIPTION_DESCRIPTION below.
     */
    public static final TextResource ROLE_DESCRIPTION = BUNDLE
    .getText("text.was.roleDescription");

    /**
     * The role membership key has no "Mapping" part, unlike the group membership key.
     */
    public static final TextResource ROLE_MEMBERSHIP_DISPLAYNAME = BUNDLE
    .getText("text.was.roleMembershipDisplayname");
    
    public static final TextResource ROLE_MEMBERSHIP_DESCRIPTION = BUNDLE
    .getText("text.was.roleMembershipDescription");

    /**
     * The role id pair plays the part that the principal id pairs play for users and groups.
     */
    public static final TextResource ROLE_ROLEID_DISPLAYNAME = BUNDLE
    .getText("text.was.roleIdDisplayname");
    
    public static final TextResource ROLE_ROLEID_DESCRIPTION = BUNDLE
    .getText("text.was.roleIdDescription");

    public static final TextResource ROLE_NAME_DISPLAYNAME = BUNDLE
    .getText("text.was.roleNameDisplayname");

    public static final TextResource ROLE_NAME_DESCRIPTION = BUNDLE
    .getText("text.was.roleNameDescription");
    
    /**
     * Label for a role's description property, under the key text.was.roleDescriptionDisplayname,
     * which is not the same as text.was.roleDescription used by ROLE_DESCRIPTION.
     */
    public static final TextResource ROLE_DESCRIPTION_DISPLAYNAME = BUNDLE
    .getText("text.was.roleDescriptionDisplayname");
    
    /**
     * The doubled word comes from the pattern of property name plus suffix: the property is the
     * role's description, and this is that property's description text.
     */
    public static final TextResource ROLE_DESCRIPTION_DESCRIPTION = BUNDLE
    .getText("text.was.roleDescriptionDescription");
    
    /**
     * The product and type pairs end the role section and have no user or group counterpart.
     */
    public static final TextResource ROLE_PRODUCT_DISPLAYNAME = BUNDLE
    .getText("text.was.roleProductDisplayname");
    
    public static final TextResource ROLE_PRODUCT_DESCRIPTION = BUNDLE
    .getText("text.was.roleProductDescription");
    
    public static final TextResource ROLE_TYPE_DISPLAYNAME = BUNDLE
    .getText("text.was.roleTypeDisplayname");
    
    public static final TextResource ROLE_TYPE_DESCRIPTION = BUNDLE
    .getText("text.was.roleTypeDescription");
    
    /**
     * Basic constructor.
     * 
     * @param tableName Name of the table to use.
     */
    public Strings(String tableName)
    {
        // Passes the table name to ResourceAccessor; all the constants above come from the single
        // BUNDLE built with "StringData", so creating another instance with a different table does
        // not change them.
        super(tableName);
    }
}
