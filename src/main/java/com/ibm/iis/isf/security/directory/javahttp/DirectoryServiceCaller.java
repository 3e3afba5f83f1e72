/*
 * Builds a dispatch table that turns a method key and a generic argument array into a typed call
 * on a DirectoryService. The constructor registers one anonymous MethodCaller per directory
 * operation in the inherited methodCallers table. Each key is a method name plus its parameter
 * type names. Each caller casts the target object to DirectoryService, casts each element of the
 * Object[] argument array to its declared parameter type, and invokes the matching method. Void
 * operations return null and report isVoidOutput true. getServiceName reports the name of the
 * interface that every caller casts to.
 */
package com.ibm.iis.isf.security.directory.javahttp;

import com.ibm.iis.isf.security.directory.ASBCredential;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

/**
 * All behaviour of this subclass sits in the constructor's registrations and getServiceName; the
 * methodCallers table it fills is declared in AbstractServiceCaller.
 */
public class DirectoryServiceCaller extends AbstractServiceCaller {
    /**
     * Every entry is registered while the instance is being constructed, so the table is complete
     * before any caller can look up a key. Keys must stay distinct: a second put with an existing
     * key would silently replace the earlier MethodCaller, which matters most for the overloaded
     * operations registered further down.
     */
    public DirectoryServiceCaller() {
        // Each key is the method name followed by its parameter type names, joined by dots.
        methodCallers.put("addUser.User", new MethodCaller() {
            // The target arrives as a plain Object and is cast to DirectoryService, so a wrong
            // service object fails with ClassCastException. An args array that is too short fails
            // with ArrayIndexOutOfBoundsException. Both propagate through throws Throwable, as
            // does any exception thrown by the service itself.
            public Object callService(Object svc, Object[] args) throws Throwable {
                // The service's return value is handed back unchanged, and no conversion is
                // applied here.
                return ((DirectoryService) svc).addUser(((User) args[0]));
            }
            // isVoidInput is false in every registration in this class, because each mapped method
            // takes at least one parameter, so callers always supply a non-empty args array.
            public boolean isVoidInput() { return false; }
            // false here means the Object returned by callService is the real result of addUser
            // and should be passed on to the client.
            public boolean isVoidOutput() { return false; }
        });
        // Same shape as addUser: one parameter of type User at args[0], and a result returned
        // unchanged.
        methodCallers.put("updateUser.User", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).updateUser(((User) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // The key spells the array parameter as String[], so a lookup must build the key from the
        // array type name, giving deleteUsers.String[], not from the element type alone.
        methodCallers.put("deleteUsers.String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).deleteUsers(((String[]) args[0]));
                // deleteUsers returns nothing, so null is returned only to satisfy the Object
                // signature. Callers tell it apart from a real null result by checking
                // isVoidOutput.
                return null;
            }
            public boolean isVoidInput() { return false; }
            // true pairs with the null return above. Every entry in this class whose callService
            // ends in return null sets this to true.
            public boolean isVoidOutput() { return true; }
        });
        // Same pattern as addUser, but args[0] must be a Group.
        methodCallers.put("addGroup.Group", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).addGroup(((Group) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // args[0] must be a Group. A User passed here fails at the cast before the service is
        // reached.
        methodCallers.put("updateGroup.Group", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).updateGroup(((Group) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Void entry with one String[] argument, handled the same way as deleteUsers.
        methodCallers.put("deleteGroups.String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).deleteGroups(((String[]) args[0]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // args[0] must be a Role, and the created result is returned.
        methodCallers.put("addRole.Role", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).addRole(((Role) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Mirrors addRole, taking a Role at args[0] and returning the service result.
        methodCallers.put("updateRole.Role", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).updateRole(((Role) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Void entry with one String[] argument.
        methodCallers.put("deleteRoles.String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).deleteRoles(((String[]) args[0]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // The key lists both parameter types in declaration order, addUsersToGroups then .String[]
        // then .String[]. args[0] feeds the first parameter and args[1] the second. Both are
        // String[], so a caller that swaps them gets no cast error and the arrays are passed in
        // reversed roles.
        methodCallers.put("addUsersToGroups.String[].String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).addUsersToGroups(((String[]) args[0]), ((String[]) args[1]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Same two-array layout as addUsersToGroups. Argument order again cannot be checked by the
        // casts, since both elements share one type.
        methodCallers.put("deleteUsersFromGroups.String[].String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).deleteUsersFromGroups(((String[]) args[0]), ((String[]) args[1]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Single String[] argument. The service's result is returned as the call result.
        methodCallers.put("getUsersById.String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getUsersById(((String[]) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Same pattern as getUsersById, for groups.
        methodCallers.put("getGroupsById.String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getGroupsById(((String[]) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Same pattern as getUsersById, for roles.
        methodCallers.put("getRolesById.String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getRolesById(((String[]) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Two String parameters map positionally to args[0] and args[1]. A three-argument overload
        // with an int is registered under a longer key further down.
        methodCallers.put("findUsersByName.String.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).findUsersByName(((String) args[0]), ((String) args[1]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Mixed types: args[0] must be a User and args[1] a String[]. This two-parameter key
        // differs from the int overload only by the trailing .int.
        methodCallers.put("findUsers.User.String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).findUsers(((User) args[0]), ((String[]) args[1]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Like findUsers but with a Group at args[0]. An int-limited overload is registered
        // separately.
        methodCallers.put("findGroups.Group.String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).findGroups(((Group) args[0]), ((String[]) args[1]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Void entry with two String[] arguments, in the same order as in the key.
        methodCallers.put("assignGroupRoles.String[].String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).assignGroupRoles(((String[]) args[0]), ((String[]) args[1]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Same layout as assignGroupRoles. The two arrays are distinguished only by position.
        methodCallers.put("assignUserRoles.String[].String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).assignUserRoles(((String[]) args[0]), ((String[]) args[1]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Void two-array entry.
        methodCallers.put("revokeGroupRoles.String[].String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).revokeGroupRoles(((String[]) args[0]), ((String[]) args[1]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Void two-array entry, the counterpart of assignUserRoles.
        methodCallers.put("revokeUserRoles.String[].String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).revokeUserRoles(((String[]) args[0]), ((String[]) args[1]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Single String argument. Note the key getUserRoles.String differs from
        // getUsersRoles.String[] only by one letter and the array suffix.
        methodCallers.put("getUserRoles.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getUserRoles(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument, with the result returned.
        methodCallers.put("getUserAuthInfo.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getUserAuthInfo(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Plural form taking a String[]. Looking it up with a single String would miss this key
        // and find no entry.
        methodCallers.put("getUsersRoles.String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getUsersRoles(((String[]) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument, paired with the String[] form getGroupsRoles registered next.
        methodCallers.put("getGroupRoles.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getGroupRoles(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Array form of getGroupRoles.
        methodCallers.put("getGroupsRoles.String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getGroupsRoles(((String[]) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument, with the result returned unchanged.
        methodCallers.put("getPrincipalsByRole.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getPrincipalsByRole(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument.
        methodCallers.put("getUserGroups.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getUserGroups(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Three String parameters mapped positionally from args[0] to args[2]. An overload with a
        // trailing int is registered later.
        methodCallers.put("findGroupMembersByName.String.String.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).findGroupMembersByName(((String) args[0]), ((String) args[1]), ((String) args[2]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // One-argument form. findGroupsByName.String.int is a separate key for the overload with
        // an int.
        methodCallers.put("findGroupsByName.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).findGroupsByName(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument.
        methodCallers.put("findRolesByName.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).findRolesByName(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // First of three addDataStageCredential overloads. Java picks the overload here from the
        // static cast types, String[] then DataStageCredential, so each key must be paired with
        // casts that match exactly that overload.
        methodCallers.put("addDataStageCredential.String[].DataStageCredential", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).addDataStageCredential(((String[]) args[0]), ((DataStageCredential) args[1]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Overload taking only a DataStageCredential, at args[0] rather than args[1].
        methodCallers.put("addDataStageCredential.DataStageCredential", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).addDataStageCredential(((DataStageCredential) args[0]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // The key names the primitive type boolean, but the value arrives boxed as a Boolean in
        // args[2] and is unboxed with booleanValue(). A null third element would throw
        // NullPointerException.
        methodCallers.put("addDataStageCredential.String[].DataStageCredential.boolean", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).addDataStageCredential(((String[]) args[0]), ((DataStageCredential) args[1]), ((Boolean) args[2]).booleanValue());
                // Void like the other addDataStageCredential forms, so null is returned.
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Void entry taking a String[] and a DataStageCredential, in that order.
        methodCallers.put("setDefaultDataStageCredential.String[].DataStageCredential", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).setDefaultDataStageCredential(((String[]) args[0]), ((DataStageCredential) args[1]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Two-argument overload of removeDataStageCredential. The one-argument form is registered
        // next under its own key.
        methodCallers.put("removeDataStageCredential.String[].String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).removeDataStageCredential(((String[]) args[0]), ((String) args[1]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // One-argument overload, taking a single String at args[0].
        methodCallers.put("removeDataStageCredential.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).removeDataStageCredential(((String) args[0]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Two String arguments, with the service result returned.
        methodCallers.put("getDataStageMappedUserName.String.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getDataStageMappedUserName(((String) args[0]), ((String) args[1]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument.
        methodCallers.put("getAllDataStageCredentials.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getAllDataStageCredentials(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument, with the result returned unchanged.
        methodCallers.put("getDefaultDataStageMappedUserName.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getDefaultDataStageMappedUserName(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Two-argument overload of setASBCredential, with the String first and the ASBCredential
        // second.
        methodCallers.put("setASBCredential.String.ASBCredential", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).setASBCredential(((String) args[0]), ((ASBCredential) args[1]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // One-argument overload. The ASBCredential sits at args[0] here, not args[1].
        methodCallers.put("setASBCredential.ASBCredential", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).setASBCredential(((ASBCredential) args[0]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Returns the service's result, unlike changePassword below, which shares the same
        // String.String parameter shape but is void.
        methodCallers.put("validateCredential.String.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).validateCredential(((String) args[0]), ((String) args[1]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Void entry with two String arguments. Only the method name in the key separates it from
        // validateCredential.
        methodCallers.put("changePassword.String.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).changePassword(((String) args[0]), ((String) args[1]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Void entry with one String[] argument.
        methodCallers.put("removeASBCredential.String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).removeASBCredential(((String[]) args[0]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Three parameters in key order: a String at args[0], then two String[] at args[1] and
        // args[2]. The two arrays share a type, so their order is not checked by the casts.
        methodCallers.put("assignProjectUsersRoles.String.String[].String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).assignProjectUsersRoles(((String) args[0]), ((String[]) args[1]), ((String[]) args[2]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Two String arguments, with the result returned.
        methodCallers.put("getProjectUserRoles.String.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getProjectUserRoles(((String) args[0]), ((String) args[1]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument.
        methodCallers.put("getAllProjectUserRoles.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getAllProjectUserRoles(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Same three-argument layout as assignProjectUsersRoles, for a void revoke.
        methodCallers.put("revokeProjectUsersRoles.String.String[].String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).revokeProjectUsersRoles(((String) args[0]), ((String[]) args[1]), ((String[]) args[2]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Same String, String[], String[] layout, for groups.
        methodCallers.put("assignProjectGroupsRoles.String.String[].String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).assignProjectGroupsRoles(((String) args[0]), ((String[]) args[1]), ((String[]) args[2]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Two String arguments.
        methodCallers.put("getProjectGroupRoles.String.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getProjectGroupRoles(((String) args[0]), ((String) args[1]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // The parameter order is String[] then String, the reverse of the leading-String project
        // entries above. The key getProjectGroupsRoles.String[].String must keep that order.
        methodCallers.put("getProjectGroupsRoles.String[].String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getProjectGroupsRoles(((String[]) args[0]), ((String) args[1]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Also String[] first and String second, matching getProjectGroupsRoles.
        methodCallers.put("getProjectUsersRoles.String[].String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getProjectUsersRoles(((String[]) args[0]), ((String) args[1]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument.
        methodCallers.put("getAllProjectGroupRoles.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getAllProjectGroupRoles(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Void entry with one String argument.
        methodCallers.put("revokeAllProjectRoles.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).revokeAllProjectRoles(((String) args[0]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Void entry with the String, String[], String[] layout.
        methodCallers.put("revokeProjectGroupsRoles.String.String[].String[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                ((DirectoryService) svc).revokeProjectGroupsRoles(((String) args[0]), ((String[]) args[1]), ((String[]) args[2]));
                return null;
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return true; }
        });
        // Two String arguments, with the result returned.
        methodCallers.put("getProjectPrincipals.String.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getProjectPrincipals(((String) args[0]), ((String) args[1]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // args[0] must be a RoleType, and the key uses that simple type name.
        methodCallers.put("getRoleByType.RoleType", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getRoleByType(((RoleType) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Array form, so the key ends in RoleType[] and args[0] must be a RoleType array, not a
        // single RoleType.
        methodCallers.put("getRolesByTypes.RoleType[]", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getRolesByTypes(((RoleType[]) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // args[0] must be a Product.
        methodCallers.put("getRoleByProduct.Product", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getRoleByProduct(((Product) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // RoleType at args[0] and Product at args[1], matching the key order.
        methodCallers.put("getRoleByTypeAndProduct.RoleType.Product", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getRoleByTypeAndProduct(((RoleType) args[0]), ((Product) args[1]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // One-argument overload. The boolean form below has its own key.
        methodCallers.put("getUsersByRole.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getUsersByRole(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // The boolean second argument arrives boxed and is unboxed with booleanValue(). A null
        // there throws NullPointerException before the service is called.
        methodCallers.put("getUsersByRole.String.boolean", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getUsersByRole(((String) args[0]), ((Boolean) args[1]).booleanValue());
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument.
        methodCallers.put("getGroupsByRole.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getGroupsByRole(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument, with the result returned.
        methodCallers.put("getProjectUsers.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getProjectUsers(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument.
        methodCallers.put("getProjectGroups.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).getProjectGroups(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // The key names the primitive int, while args[1] must be a boxed Integer that intValue()
        // unwraps. For example, the key findGroupsByName.String.int with args {"x", 5} calls
        // findGroupsByName("x", 5).
        methodCallers.put("findGroupsByName.String.int", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).findGroupsByName(((String) args[0]), ((Integer) args[1]).intValue());
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Three-argument overload of findUsers with a trailing Integer at args[2], unboxed to int.
        methodCallers.put("findUsers.User.String[].int", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).findUsers(((User) args[0]), ((String[]) args[1]), ((Integer) args[2]).intValue());
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Three-argument overload. args[2] must be a non-null Integer.
        methodCallers.put("findUsersByName.String.String.int", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).findUsersByName(((String) args[0]), ((String) args[1]), ((Integer) args[2]).intValue());
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Int overload of findGroups, laid out like findUsers with the int at args[2].
        methodCallers.put("findGroups.Group.String[].int", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).findGroups(((Group) args[0]), ((String[]) args[1]), ((Integer) args[2]).intValue());
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Four-argument overload. The Integer sits at args[3], after the three String arguments.
        methodCallers.put("findGroupMembersByName.String.String.String.int", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).findGroupMembersByName(((String) args[0]), ((String) args[1]), ((String) args[2]), ((Integer) args[3]).intValue());
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument, with the result returned unchanged.
        methodCallers.put("bulkCopy.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).bulkCopy(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument.
        methodCallers.put("validateUserId.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).validateUserId(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Single String argument.
        methodCallers.put("validateGroupId.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).validateGroupId(((String) args[0]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
        // Two String arguments. This is the last registration in the constructor.
        methodCallers.put("findDataStageProjectNames.String.String", new MethodCaller() {
            public Object callService(Object svc, Object[] args) throws Throwable {
                return ((DirectoryService) svc).findDataStageProjectNames(((String) args[0]), ((String) args[1]));
            }
            public boolean isVoidInput() { return false; }
            public boolean isVoidOutput() { return false; }
        });
    }
    /**
     * Returns the fully qualified name of the DirectoryService interface imported above, the same
     * type that every callService casts its target to.
     */
    public String getServiceName() {
        return "com.ibm.iis.isf.security.directory.DirectoryService";
    }
}
