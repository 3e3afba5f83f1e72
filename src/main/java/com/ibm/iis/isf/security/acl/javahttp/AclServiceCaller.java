/*
 * Maps each AclService operation to a MethodCaller, keyed by the method name followed by its
 * parameter type names joined with dots, in the inherited methodCallers map. Each caller casts the
 * service instance to AclService, casts positional arguments from the Object array to the declared
 * parameter types, and calls the matching method. Void service methods make the caller return
 * null. The isVoidInput and isVoidOutput flags report whether the method takes no arguments and
 * whether it returns nothing. All entries are registered in the constructor, so lookups depend on
 * a constructed instance.
 */
package com.ibm.iis.isf.security.acl.javahttp;

import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.security.acl.AclService;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

/**
 * Dispatches calls by method signature key to an {@link AclService} instance.
 */
public class AclServiceCaller extends AbstractServiceCaller{

    /**
     * Returns the fully qualified AclService interface name as a fixed string, which identifies
     * which service these callers dispatch to.
     */
    public String getServiceName(){
        return "com.ibm.iis.isf.security.acl.AclService";
    }
    
    /**
     * Fills methodCallers once, so every key below must match exactly the signature string used
     * for lookup; a misspelled key or type name leaves that operation unreachable.
     */
    public AclServiceCaller(){
        
        // Key lists one type per argument in call order, so args must hold five elements: owner
        // string, three string arrays, then a Permission array.
        methodCallers.put("grantPermissions.String.String[].String[].String[].Permission[]", new MethodCaller(){
            // Casts fail with ClassCastException if an element has the wrong runtime type, and a
            // shorter array gives ArrayIndexOutOfBoundsException; both propagate through the
            // declared Throwable.
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                ((AclService)serviceInstance).grantPermissions((String)args[0], (String[])(String[])args[1], (String[])(String[])args[2], (String[])(String[])args[3], (Permission[])(Permission[])args[4]);
                // The service method is void, so null is the result, matching isVoidOutput
                // returning true.
                return null;
            }
            
            public boolean isVoidInput(){
                return false;
            }
            
            public boolean isVoidOutput(){
                return true;
            }
        });
        
        // Same as the five-argument grant but with a sixth boolean; args[5] must be a non-null
        // Boolean, since unboxing a null throws NullPointerException.
        methodCallers.put("grantPermissions.String.String[].String[].String[].Permission[].boolean", new MethodCaller(){
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                ((AclService)serviceInstance).grantPermissions((String)args[0], (String[])(String[])args[1], (String[])(String[])args[2], (String[])(String[])args[3], (Permission[])(Permission[])args[4], ((Boolean)args[5]).booleanValue());
                return null;
            }
            
            public boolean isVoidInput(){
                return false;
            }
            
            public boolean isVoidOutput(){
                return true;
            }
        });
        
        // Single-argument form that takes whole Acl objects instead of separate owner, principal
        // and permission arrays.
        methodCallers.put("grantPermissions.Acl[]", new MethodCaller(){
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                ((AclService)serviceInstance).grantPermissions((Acl[])(Acl[])args[0]);
                return null;
            }
            
            public boolean isVoidInput(){
                return false;
            }
            
            public boolean isVoidOutput(){
                return true;
            }
        });
        
        // The trailing boolean key segment selects the overload that takes the extra flag; args[1]
        // is unboxed, so it cannot be null.
        methodCallers.put("grantPermissions.Acl[].boolean", new MethodCaller(){
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                ((AclService)serviceInstance).grantPermissions((Acl[])(Acl[])args[0], ((Boolean)args[1]).booleanValue());
                return null;
            }
            
            public boolean isVoidInput(){
                return false;
            }
            
            public boolean isVoidOutput(){
                return true;
            }
        });
        
        // Grants apply to the owners in args[0] with the permissions in args[1]; no principal
        // arrays are passed.
        methodCallers.put("grantEveryonePermissions.String[].Permission[]", new MethodCaller(){
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                ((AclService)serviceInstance).grantEveryonePermissions((String[])(String[])args[0], (Permission[])(Permission[])args[1]);
                return null;
            }
            
            public boolean isVoidInput(){
                return false;
            }
            
            public boolean isVoidOutput(){
                return true;
            }
        });
        
        // Three-element args: owner array, Permission array, then a Boolean unboxed to the extra
        // flag.
        methodCallers.put("grantEveryonePermissions.String[].Permission[].boolean", new MethodCaller(){
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                ((AclService)serviceInstance).grantEveryonePermissions((String[])(String[])args[0], (Permission[])(Permission[])args[1], ((Boolean)args[2]).booleanValue());
                return null;
            }
            
            public boolean isVoidInput(){
                return false;
            }
            
            public boolean isVoidOutput(){
                return true;
            }
        });
        
        // Revoke mirrors the five-argument grant signature, and only that form is registered for
        // revoke.
        methodCallers.put("revokePermissions.String.String[].String[].String[].Permission[]", new MethodCaller(){
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                ((AclService)serviceInstance).revokePermissions((String)args[0], (String[])(String[])args[1], (String[])(String[])args[2], (String[])(String[])args[3], (Permission[])(Permission[])args[4]);
                return null;
            }
            
            public boolean isVoidInput(){
                return false;
            }
            
            public boolean isVoidOutput(){
                return true;
            }
        });
        
        // Two-element args: owner array then Permission array, matching the
        // grantEveryonePermissions key without the boolean.
        methodCallers.put("revokeEveryonePermissions.String[].Permission[]", new MethodCaller(){
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                ((AclService)serviceInstance).revokeEveryonePermissions((String[])(String[])args[0], (Permission[])(Permission[])args[1]);
                return null;
            }
            
            public boolean isVoidInput(){
                return false;
            }
            
            public boolean isVoidOutput(){
                return true;
            }
        });
        
        // The key has no type segments because the method takes no parameters; args is never read
        // here.
        methodCallers.put("getAllAcls", new MethodCaller(){
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                return ((AclService)serviceInstance).getAllAcls();
            }
            
            // True only for getAllAcls among these callers, since it is the one method without
            // parameters.
            public boolean isVoidInput(){
                return true;
            }
            
            public boolean isVoidOutput(){
                return false;
            }
        });
        
        methodCallers.put("getAclByOwner.String", new MethodCaller(){
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                // Returns the service result unchanged, so the caller's output is whatever
                // getAclByOwner yields for the single owner string.
                return ((AclService)serviceInstance).getAclByOwner((String)args[0]);
            }
            
            public boolean isVoidInput(){
                return false;
            }
            
            public boolean isVoidOutput(){
                return false;
            }
        });
        
        methodCallers.put("getAclsByOwners.String[]", new MethodCaller(){
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                // Passes the owner array straight through and returns the service result as is.
                return ((AclService)serviceInstance).getAclsByOwners((String[])(String[])args[0]);
            }
            
            public boolean isVoidInput(){
                return false;
            }
            
            public boolean isVoidOutput(){
                return false;
            }
        });
        
        // Clears the ACL of the one owner given in args[0]; void, so null is returned.
        methodCallers.put("clearAcl.String", new MethodCaller(){
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                ((AclService)serviceInstance).clearAcl((String)args[0]);
                return null;
            }
            
            public boolean isVoidInput(){
                return false;
            }
            
            public boolean isVoidOutput(){
                return true;
            }
        });
        
        // Batch form of clearAcl taking an owner array in args[0]; like the other void callers it
        // returns null.
        methodCallers.put("clearAcls.String[]", new MethodCaller(){
            public Object callService(Object serviceInstance, Object[] args) throws Throwable{
                ((AclService)serviceInstance).clearAcls((String[])(String[])args[0]);
                return null;
            }
            
            public boolean isVoidInput(){
                return false;
            }
            
            public boolean isVoidOutput(){
                return true;
            }
        });
        
    }
}
