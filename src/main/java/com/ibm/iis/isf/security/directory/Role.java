/*
 * Describes a role by name, id, descriptions, owning product and type, together with flags for
 * direct or inherited assignment and the ids of the groups involved. Equality and hashing depend
 * only on roleId, so roles gathered from several sources merge by id in sets and maps.
 */
package com.ibm.iis.isf.security.directory;

public class Role implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    private String name;
    private String roleId;
    private String description;
    private String shortDescription;
    private Product product;
    private RoleType type;
    private boolean isDirectlyAssigned = true; // a role is assigned directly unless its lookup marks it inherited only
    /**
     * Independent of isDirectlyAssigned, so a role can be marked both direct and inherited.
     */
    private boolean isInherited;
    /**
     * Null until set; the array reference is stored and returned unchanged.
     */
    private String[] groupIds;

    public Role() {
    }

    /**
     * Leaves shortDescription and groupIds null, isInherited false and isDirectlyAssigned true.
     */
    public Role(String name, String roleId, String description, Product product, RoleType type) {
        this.name = name;
        this.roleId = roleId;
        this.description = description;
        this.product = product;
        this.type = type;
    }

    /**
     * Name, product, flags and all other fields are ignored, and two roles with null ids count as
     * equal.
     */
    public boolean equals(Object obj) {
        return obj instanceof Role && (roleId == null ? ((Role) obj).roleId == null : roleId.equals(((Role) obj).roleId));
    }

    /**
     * Agrees with equals by hashing roleId, with 0 for null; calling setRoleId on a role already
     * held in a hash set or map key leaves it in the wrong bucket.
     */
    public int hashCode() {
        return roleId == null ? 0 : roleId.hashCode();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public RoleType getType() {
        return type;
    }

    public void setType(RoleType type) {
        this.type = type;
    }

    public boolean getIsDirectlyAssigned() {
        return isDirectlyAssigned;
    }

    public void setIsDirectlyAssigned(boolean isDirectlyAssigned) {
        this.isDirectlyAssigned = isDirectlyAssigned;
    }

    public boolean getIsInherited() {
        return isInherited;
    }

    public void setIsInherited(boolean isInherited) {
        this.isInherited = isInherited;
    }

    public String[] getGroupIds() {
        return groupIds;
    }

    /**
     * The caller's array is kept by reference, so later changes the caller makes to it show
     * through here.
     */
    public void setGroupIds(String[] groupIds) {
        this.groupIds = groupIds;
    }
}
