// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XPackageImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;

public class ASCLModelPackageImpl extends XPackageImpl implements ASCLModelPackage {
	public static ASCLModelPackage init() {
		Object p = Registry.INSTANCE.get(eNS_URI);
		if (p instanceof ASCLModelPackage) return (ASCLModelPackage) p;
		ASCLModelPackageImpl pkg = new ASCLModelPackageImpl();
		pkg.build(eNS_URI, eNAME, new ASCLModelFactoryImpl(), new String[] {
				"CommonObject has_Acl>Acl~of_CommonObject",
				"Acl of_CommonObject>CommonObject has_AclEntry>>AclEntry*~usedBy_Acl",
				"AclEntry permissions:PermissionEnum* has_Principal>Principal~of_AclEntry has_SystemRole>SystemRole~of_AclEntry",
				"Principal principalId of_Directory>Directory~has_Principal memberOf_UserGroup>UserGroup*~includes_Principal has_SystemRole>SystemRole*~of_Principal assignedBy_RoleAssignment>RoleAssignment*~assigns_Principal assignedBy_ContactAssignment>ContactAssignment*",
				"ContactAssignment",
				"User<Principal firstName lastName title jobTitle homePhoneNumber instantMessageID location officePhoneNumber cellPhoneNumber pagerNumber faxNumber emailAddress businessAddress organization isSystemUser:B has_UserCredentials>UserCredentials~of_User",
				"UserGroup<Principal groupName name groupType webAddress firstName lastName title jobTitle homePhoneNumber instantMessageID location officePhoneNumber cellPhoneNumber pagerNumber faxNumber emailAddress businessAddress organization",
				"Directory name shortDescription has_DirectoryProviderConfiguration>>DirectoryProviderConfiguration",
				"DirectoryProviderConfiguration providerName has_DirectoryProviderProperty>>DirectoryProviderProperty*",
				"DirectoryProviderProperty value of_ProviderPropertyInfo>ProviderPropertyInfo of_ProviderPropertyType>ProviderPropertyType",
				"ProviderPropertyType propertyType:ProviderPropertyTypeEnum",
				"ProviderPropertyInfo name displayName description defaultValue propertyDataType isRequired:B isEditable:B isSearchable:B isComplexAttribute:B complexAttributeSource:B",
				"SystemRole roleId name shortDescription description product:ProductTypeEnum roleType:RoleTypeEnum defines_RoleAssignment>RoleAssignment*~definedBy_SystemRole",
				"RoleContext contextId defines_RoleAssignment>RoleAssignment*~has_RoleContext",
				"RoleAssignment definedBy_SystemRole>SystemRole has_RoleContext>RoleContext",
				"UserCredentials of_User>User asb_Credential>Credential~usedBy_UserCredentials external_Credential>Credential*~of_UserCredentials",
				"Credential username password of_UserCredentials>UserCredentials usedBy_UserCredentials>UserCredentials for_ApplicationInstall>ApplicationInstall~has_Credential defaultFor_ApplicationInstall>ApplicationInstall~default_Credential",
				"ApplicationInstall name default_Credential>Credential~defaultFor_ApplicationInstall",
				"HostSystem name",
				"Database name DBMS nativeID hostedBy_HostSystem>HostSystem",
				"DataSchema name nativeID of_Database>Database~contains_DataSchema contains_DataGroup>>DataGroup*~of_DataSchema",
				"DataGroup name nameQualifier nameQuotingChar shortDescription longDescription contains_DataField>>DataField*~of_DataGroup has_Key>>Key*~of_DataGroup importedVia_DataConnection>DataConnection",
				"DataCollection<DataGroup",
				"DataField name nativeID nativeType typeCode:TypeCodeEnum ODBCType:ODBCTypeEnum maximumLength:I minimumLength:I displaySize:I fractionDigits:I sequence:I levelNumber:I isNullable:B isUnique:B isSigned:B isComputed:B isSystem:B allowsEmptyValue:B defaultValue nullValue itemKind logicalName subtype shortDescription longDescription createdFrom_DataField>DataField~usedAs_DataField usedAs_FlowVariable>FlowVariable*~createdFrom_DataField usedAs_KeyComponent>KeyComponent*~uses_DataField of_DataItemDef>DataField",
				"Key name has_KeyComponent>>KeyComponent*~of_Key",
				"CandidateKey<Key isPrimary:B",
				"KeyComponent of_Key>Key uses_DataField>DataField~usedAs_KeyComponent",
				"DataConnection name connectionString username password nativeID subtype shortDescription longDescription usedBy_Connector>Connector",
				"Connector name connectionType variant version",
				"FlowVariable name of_JobObject>JobObject createdFrom_DataField>DataField~usedAs_FlowVariable",
				"JobObject of_JobDef>JobDef contains_FlowVariable>>FlowVariable*~of_JobObject",
				"JobDef name contains_JobObject>>JobObject*~of_JobDef",
				"Link<JobObject name",
				"InputPin name",
				"OutputPin name",
				"ContainerDef name",
				"StageType name" }, PermissionEnum.class, ProductTypeEnum.class, RoleTypeEnum.class, ProviderPropertyTypeEnum.class, TypeCodeEnum.class, ODBCTypeEnum.class, ConnectionPropertyEnum.class, ConstraintUsageEnum.class, LinkTypeEnum.class, ParamUsageEnum.class, JobTypeEnum.class, CallContextEnum.class);
		return pkg;
	}

	public EClass getCommonObject() { return cls("CommonObject"); }
	public EReference getCommonObject_Has_Acl() { return ref("CommonObject", "has_Acl"); }
	public EClass getPrincipal() { return cls("Principal"); }
	public EReference getPrincipal_MemberOf_UserGroup() { return ref("Principal", "memberOf_UserGroup"); }
	public EReference getPrincipal_Has_SystemRole() { return ref("Principal", "has_SystemRole"); }
	public EClass getUser() { return cls("User"); }
	public EReference getUser_Has_UserCredentials() { return ref("User", "has_UserCredentials"); }
	public EClass getUserGroup() { return cls("UserGroup"); }
	public EReference getUserGroup_Includes_Principal() { return ref("UserGroup", "includes_Principal"); }
	public EClass getRoleContext() { return cls("RoleContext"); }
	public EClass getRoleAssignment() { return cls("RoleAssignment"); }
	public EReference getUserCredentials_Asb_Credential() { return ref("UserCredentials", "asb_Credential"); }
	public EReference getUserCredentials_External_Credential() { return ref("UserCredentials", "external_Credential"); }
	public EClass getCredential() { return cls("Credential"); }
	public EReference getApplicationInstall_Has_Credential() { return ref("ApplicationInstall", "has_Credential"); }
}
