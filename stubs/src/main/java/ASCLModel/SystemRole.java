// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import org.eclipse.emf.common.util.EList;

public interface SystemRole extends XMetaRepositoryObject {
	String getRoleId();
	void setRoleId(String v);
	String getName();
	void setName(String v);
	String getShortDescription();
	void setShortDescription(String v);
	String getDescription();
	void setDescription(String v);
	ProductTypeEnum getProduct();
	void setProduct(ProductTypeEnum v);
	RoleTypeEnum getRoleType();
	void setRoleType(RoleTypeEnum v);
	EList getDefines_RoleAssignment();
	EList getOf_AclEntry();
	EList getOf_Principal();
}
