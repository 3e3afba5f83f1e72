// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface ASCLModelPackage extends EPackage {
	String eNAME = "ASCLModel";
	String eNS_URI = "http:///5.0/ASCLModel.ecore";
	ASCLModelPackage eINSTANCE = ASCLModel.impl.ASCLModelPackageImpl.init();

	EClass getCommonObject();
	EReference getCommonObject_Has_Acl();
	EClass getPrincipal();
	EReference getPrincipal_MemberOf_UserGroup();
	EReference getPrincipal_Has_SystemRole();
	EClass getUser();
	EReference getUser_Has_UserCredentials();
	EClass getUserGroup();
	EReference getUserGroup_Includes_Principal();
	EClass getRoleContext();
	EClass getRoleAssignment();
	EReference getUserCredentials_Asb_Credential();
	EReference getUserCredentials_External_Credential();
	EClass getCredential();
	EReference getApplicationInstall_Has_Credential();
}
