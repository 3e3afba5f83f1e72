// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel.impl;

import ASCLModel.*;
import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import org.eclipse.emf.common.util.EList;

public class SystemRoleImpl extends XObjectImpl implements SystemRole {
	public String getRoleId() { return (String) g("roleId"); }
	public void setRoleId(String v) { s("roleId", v); }
	public String getName() { return (String) g("name"); }
	public void setName(String v) { s("name", v); }
	public String getShortDescription() { return (String) g("shortDescription"); }
	public void setShortDescription(String v) { s("shortDescription", v); }
	public String getDescription() { return (String) g("description"); }
	public void setDescription(String v) { s("description", v); }
	public ProductTypeEnum getProduct() { return (ProductTypeEnum) g("product"); }
	public void setProduct(ProductTypeEnum v) { s("product", v); }
	public RoleTypeEnum getRoleType() { return (RoleTypeEnum) g("roleType"); }
	public void setRoleType(RoleTypeEnum v) { s("roleType", v); }
	public EList getDefines_RoleAssignment() { return (EList) g("defines_RoleAssignment"); }
	public EList getOf_AclEntry() { return (EList) g("of_AclEntry"); }
	public EList getOf_Principal() { return (EList) g("of_Principal"); }
}
