// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import org.eclipse.emf.ecore.EFactory;

public interface ASCLModelFactory extends EFactory {
	ASCLModelFactory eINSTANCE = (ASCLModelFactory) ASCLModelPackage.eINSTANCE.getEFactoryInstance();

	ASCLModelPackage getASCLModelPackage();
	Acl createAcl();
	AclEntry createAclEntry();
	User createUser();
	UserGroup createUserGroup();
	Directory createDirectory();
	DirectoryProviderConfiguration createDirectoryProviderConfiguration();
	DirectoryProviderProperty createDirectoryProviderProperty();
	ProviderPropertyType createProviderPropertyType();
	ProviderPropertyInfo createProviderPropertyInfo();
	SystemRole createSystemRole();
	RoleContext createRoleContext();
	RoleAssignment createRoleAssignment();
	UserCredentials createUserCredentials();
	Credential createCredential();
	ApplicationInstall createApplicationInstall();
	HostSystem createHostSystem();
	Database createDatabase();
	DataSchema createDataSchema();
	DataGroup createDataGroup();
	DataCollection createDataCollection();
	DataField createDataField();
	Key createKey();
	CandidateKey createCandidateKey();
	KeyComponent createKeyComponent();
	DataConnection createDataConnection();
	Connector createConnector();
	FlowVariable createFlowVariable();
	JobObject createJobObject();
	JobDef createJobDef();
	Link createLink();
	InputPin createInputPin();
	OutputPin createOutputPin();
	ContainerDef createContainerDef();
	StageType createStageType();
}
