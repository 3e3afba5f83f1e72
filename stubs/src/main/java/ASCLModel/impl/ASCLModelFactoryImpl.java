// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XFactoryImpl;

public class ASCLModelFactoryImpl extends XFactoryImpl implements ASCLModelFactory {
	public ASCLModelPackage getASCLModelPackage() { return (ASCLModelPackage) getEPackage(); }
	public Acl createAcl() { return (Acl) create("Acl"); }
	public AclEntry createAclEntry() { return (AclEntry) create("AclEntry"); }
	public User createUser() { return (User) create("User"); }
	public UserGroup createUserGroup() { return (UserGroup) create("UserGroup"); }
	public Directory createDirectory() { return (Directory) create("Directory"); }
	public DirectoryProviderConfiguration createDirectoryProviderConfiguration() { return (DirectoryProviderConfiguration) create("DirectoryProviderConfiguration"); }
	public DirectoryProviderProperty createDirectoryProviderProperty() { return (DirectoryProviderProperty) create("DirectoryProviderProperty"); }
	public ProviderPropertyType createProviderPropertyType() { return (ProviderPropertyType) create("ProviderPropertyType"); }
	public ProviderPropertyInfo createProviderPropertyInfo() { return (ProviderPropertyInfo) create("ProviderPropertyInfo"); }
	public SystemRole createSystemRole() { return (SystemRole) create("SystemRole"); }
	public RoleContext createRoleContext() { return (RoleContext) create("RoleContext"); }
	public RoleAssignment createRoleAssignment() { return (RoleAssignment) create("RoleAssignment"); }
	public UserCredentials createUserCredentials() { return (UserCredentials) create("UserCredentials"); }
	public Credential createCredential() { return (Credential) create("Credential"); }
	public ApplicationInstall createApplicationInstall() { return (ApplicationInstall) create("ApplicationInstall"); }
	public HostSystem createHostSystem() { return (HostSystem) create("HostSystem"); }
	public Database createDatabase() { return (Database) create("Database"); }
	public DataSchema createDataSchema() { return (DataSchema) create("DataSchema"); }
	public DataGroup createDataGroup() { return (DataGroup) create("DataGroup"); }
	public DataCollection createDataCollection() { return (DataCollection) create("DataCollection"); }
	public DataField createDataField() { return (DataField) create("DataField"); }
	public Key createKey() { return (Key) create("Key"); }
	public CandidateKey createCandidateKey() { return (CandidateKey) create("CandidateKey"); }
	public KeyComponent createKeyComponent() { return (KeyComponent) create("KeyComponent"); }
	public DataConnection createDataConnection() { return (DataConnection) create("DataConnection"); }
	public Connector createConnector() { return (Connector) create("Connector"); }
	public FlowVariable createFlowVariable() { return (FlowVariable) create("FlowVariable"); }
	public JobObject createJobObject() { return (JobObject) create("JobObject"); }
	public JobDef createJobDef() { return (JobDef) create("JobDef"); }
	public Link createLink() { return (Link) create("Link"); }
	public InputPin createInputPin() { return (InputPin) create("InputPin"); }
	public OutputPin createOutputPin() { return (OutputPin) create("OutputPin"); }
	public ContainerDef createContainerDef() { return (ContainerDef) create("ContainerDef"); }
	public StageType createStageType() { return (StageType) create("StageType"); }
}
