package com.ibm.iis.isf.security.directory;

import java.io.Serializable;

/**
 Contains the group ID of a group and the roles attached to that group.
 */
public class GroupRoles  implements Serializable

{ 
    private String groupId= null;
    private Role[] roles;
    final static long serialVersionUID=1;

    /**
     * Construct the <code>GroupRoles</code> object.
     */
    public GroupRoles()
    {
        // Both fields start null; callers of getRoles must allow for a null array, not only an
        // empty one.
        groupId = null;
        roles = null;
    }

    /**
     * Set the group ID of the group assigned to the roles.
     * @param agroupId The group ID.
     */
    public void setGroupId(String agroupId)
    {
        groupId= agroupId;
    }

    /**
     * Set the roles attached to the group with the specified groupID.
     * @param aroles The role(s) array.
     * @see Role
     */
    public void setRoles(Role[] aroles)
    {
        // The array is stored as given, so later changes by the caller show through this object.
        roles= aroles;
    }


    /**
     * Retrieve the group ID.
     * @return The group ID.
     */
    public String getGroupId()
    {
        return groupId;
    }

    /**
     * Retrieve the roles that are attached to the object's groupId.
     * @return An array of {@link Role} objects.
     */
    public Role[] getRoles()
    {
        return roles;
    }

     /**
     * Compare two <code>GroupRoles</code> objects to determine if this object is equal to another <code>GroupRoles</code> object. Two <code>GroupRoles</code> objects
     * are considered equal if they have the same group IDs.
     * @param obj The object whose group roles' group ID is being compared with this object's group IDs.
       * @return <code>true</code> if both objects have the same group ID. Otherwise, return <code>false</code>.
     */

    public boolean equals(Object obj ) {

        // Equality uses the group ID only; the roles arrays are not compared.
        if ( (obj != null ) && (obj instanceof GroupRoles )) {
            String otherGroupId = ((GroupRoles)obj).getGroupId();
            // Two objects with null group IDs are equal. hashCode also uses the group ID only, so equal
            // objects hash alike.
            return otherGroupId == null ? getGroupId() == null : otherGroupId.equals(getGroupId());
        }
        return false;
    }

    /**
     * Return a hash code based on the group ID, consistent with {@link #equals(Object)}.
     * @return The hash code of the group ID, or 0 if the group ID is null.
     */
    public int hashCode() {
        String id = getGroupId();
        return id == null ? 0 : id.hashCode();
    }

}
