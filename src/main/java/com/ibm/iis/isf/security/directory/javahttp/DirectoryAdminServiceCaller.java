/*
 * Adapts generic calls onto DirectoryAdminService by filling the inherited methodCallers map with
 * one MethodCaller per supported method. Each key is the method name followed by its parameter
 * types, joined with dots, as in "getUsers.String.int", and a no-argument method is keyed by its
 * bare name. Each adapter casts args by position to the listed types and invokes the method on the
 * given service instance. Methods without a result return null from callService, and the two flags
 * tell the caller whether arguments are expected and whether a result comes back.
 */
package com.ibm.iis.isf.security.directory.javahttp;

import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.DirectoryAdminService;
import com.ibm.iis.isf.service.impl.AbstractServiceCaller;
import com.ibm.iis.isf.service.impl.MethodCaller;

public class DirectoryAdminServiceCaller extends AbstractServiceCaller{

	 /**
	  * Names the service interface that every adapter below casts its target to.
	  */
	 public String getServiceName(){
		   return "com.ibm.iis.isf.security.directory.DirectoryAdminService"; 
	 }
	 /**
	  * All adapters are registered in the constructor, so each new caller instance carries the
	  * full table.
	  */
	 public DirectoryAdminServiceCaller() {
		  methodCallers.put("setDirectoryProvider.String.String.String.boolean", new MethodCaller(){
				 // Takes four positional arguments in key order: three Strings and, in args[3], a
				 // Boolean that the key lists as boolean.
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    ((DirectoryAdminService)serviceInstance).setDirectoryProvider((java.lang.String) (java.lang.String)args[0],(java.lang.String) (java.lang.String)args[1],(java.lang.String) (java.lang.String)args[2],(java.lang.Boolean) (java.lang.Boolean)args[3]);
					// The method has no result, so null is returned and isVoidOutput reports true.
					return null;
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return true;
				 }
			 });
		  methodCallers.put("getSupportedDirectoryProviders", new MethodCaller(){
				 // The args array is not read here, matching isVoidInput returning true.
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).getSupportedDirectoryProviders();
				 }
				 public boolean isVoidInput(){
				   return true;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("getConfigAttributes.String", new MethodCaller(){
				 // Takes a single String from args[0] and returns the service's result unchanged.
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).getConfigAttributes((java.lang.String) (java.lang.String)args[0]);
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("setConfigAttributes.String.ConfigAttribute[]", new MethodCaller(){
				 // args[1] must be a ConfigAttribute array, the only parameter type in this table
				 // drawn from the directory package.
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    ((DirectoryAdminService)serviceInstance).setConfigAttributes((java.lang.String) (java.lang.String)args[0],(ConfigAttribute[]) (ConfigAttribute[])args[1]);
					return null;
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return true;
				 }
			 });
		  methodCallers.put("getProviderAttributes.String", new MethodCaller(){
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).getProviderAttributes((java.lang.String) (java.lang.String)args[0]);
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("getDirectoryConfiguration", new MethodCaller(){
				 // Like getSupportedDirectoryProviders and getSearchAttributes, this takes no
				 // input and returns a value.
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).getDirectoryConfiguration();
				 }
				 public boolean isVoidInput(){
				   return true;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("getSearchAttributes", new MethodCaller(){
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).getSearchAttributes();
				 }
				 public boolean isVoidInput(){
				   return true;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("getInvalidUserIds.int", new MethodCaller(){
				 // The int parameter travels as an Integer in args[0] and is cast to Integer
				 // before the call.
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).getInvalidUserIds((java.lang.Integer) (java.lang.Integer)args[0]);
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("getInvalidGroupIds.int", new MethodCaller(){
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).getInvalidGroupIds((java.lang.Integer) (java.lang.Integer)args[0]);
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("deleteUserIds.String[]", new MethodCaller(){
				 // Deletion takes one String array and returns nothing, and the group variant
				 // below has the same shape.
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    ((DirectoryAdminService)serviceInstance).deleteUserIds((java.lang.String[]) (java.lang.String[])args[0]);
					return null;
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return true;
				 }
			 });
		  methodCallers.put("deleteGroupIds.String[]", new MethodCaller(){
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    ((DirectoryAdminService)serviceInstance).deleteGroupIds((java.lang.String[]) (java.lang.String[])args[0]);
					return null;
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return true;
				 }
			 });
		  methodCallers.put("updateUserIds.String[].String[]", new MethodCaller(){
				 // The update methods read two String arrays from args[0] and args[1] and, unlike
				 // the deletes, return a result.
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).updateUserIds((java.lang.String[]) (java.lang.String[])args[0],(java.lang.String[]) (java.lang.String[])args[1]);
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("updateGroupIds.String[].String[]", new MethodCaller(){
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).updateGroupIds((java.lang.String[]) (java.lang.String[])args[0],(java.lang.String[]) (java.lang.String[])args[1]);
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("synchronizeUsers.int", new MethodCaller(){
				 // Synchronization takes one Integer argument and returns the service's result,
				 // and synchronizeGroups has the same shape.
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).synchronizeUsers((java.lang.Integer) (java.lang.Integer)args[0]);
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("synchronizeGroups.int", new MethodCaller(){
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).synchronizeGroups((java.lang.Integer) (java.lang.Integer)args[0]);
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("getUsers.String.int", new MethodCaller(){
				 // Search-style lookups take a String in args[0] and an Integer in args[1], in the
				 // order the key lists them.
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).getUsers((java.lang.String) (java.lang.String)args[0],(java.lang.Integer) (java.lang.Integer)args[1]);
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("getGroups.String.int", new MethodCaller(){
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).getGroups((java.lang.String) (java.lang.String)args[0],(java.lang.Integer) (java.lang.Integer)args[1]);
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("getGroupsForUser.String", new MethodCaller(){
				 // Unlike the group-to-users lookup below, this one takes just a String, with no
				 // Integer argument.
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).getGroupsForUser((java.lang.String) (java.lang.String)args[0]);
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
		  methodCallers.put("getUsersForGroup.String.int", new MethodCaller(){
				 // The last entry mirrors getUsers and getGroups: a String in args[0] followed by
				 // an Integer in args[1].
				 public Object callService(Object serviceInstance, Object[] args)throws Throwable{
				    return ((DirectoryAdminService)serviceInstance).getUsersForGroup((java.lang.String) (java.lang.String)args[0],(java.lang.Integer) (java.lang.Integer)args[1]);
				 }
				 public boolean isVoidInput(){
				   return false;
				 }
				 public boolean isVoidOutput(){
				   return false;
				 }
			 });
	 }
}
