/*
 * Declares the remote contract for role and permission checks on the caller, plus credential and
 * mapped-user-name lookups keyed by a node name. It shares the REST root, the 401/408 error
 * mapping and the SuiteUser role with the authentication contract. Its default transaction is
 * REQUIRED, and the role queries without an owner lower that to SUPPORTS. Only the two
 * getUserRoles methods carry REST routes.
 */
package com.ibm.iis.isf.security.auth;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.binding.rest2.Consumes;
import com.ibm.iis.isf.binding.rest2.ExceptionMapping;
import com.ibm.iis.isf.binding.rest2.GET;
import com.ibm.iis.isf.binding.rest2.MappingFile;
import com.ibm.iis.isf.binding.rest2.NameValue;
import com.ibm.iis.isf.binding.rest2.Path;
import com.ibm.iis.isf.binding.rest2.PathParam;
import com.ibm.iis.isf.binding.rest2.Produces;
import com.ibm.iis.isf.binding.rest2.REST2;
import com.ibm.iis.isf.binding.rest2.ResponseCodeHeader;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.AuthMethod;
import com.ibm.iis.isf.service.security.AuthMethodType;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.security.TransportGuarantee;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;

@Service(
		name = "AuthorizationService",
		applicationName = "ISFApplication"
)
@PojoImpl(
        implClassName="com.ibm.iis.isf.security.auth.server.impl.AuthorizationServiceBean"
)
@JavaOverHttp
@REST2
@TransportGuarantee
@Path("ibm/iis/security")
@ResponseCodeHeader("X-HTTP-Error-Override")
@ExceptionMapping({@NameValue(name="javax.security.auth.login.LoginException", value="401"), @NameValue(name="com.ibm.iis.isf.security.SessionExpiredException", value="408")})
@AuthMethod(AuthMethodType.BASIC)
@MappingFile("isf-castor-mapping.xml")
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
@RolesAllowed("SuiteUser")
public interface AuthorizationService
{   
	// SUPPORTS here overrides the interface default of REQUIRED. The check takes several role
	// names but answers with a single boolean.
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public boolean isUserInRole(String[] roleNames) throws SessionExpiredException, RemoteException;	
	
	// Same check scoped to an owner. It keeps the REQUIRED default, unlike isUserInRole.
	public boolean isUserInRoleForOwner(String owner, String[] roleNames) throws SessionExpiredException, RemoteException; 
	
	// GET session/current/roles returns the current user's role names as XML or JSON.
	@GET
	@Path("session/current/roles")
	@Produces({"application/xml", "application/json"})
	@Consumes({"application/xml", "application/json"})
	@TransactionAttribute(TransactionAttributeType.SUPPORTS)
	public String[] getUserRoles() throws SessionExpiredException, RemoteException;

	// @PathParam binds the {owner} segment of the URL to the owner parameter. For example, GET
	// .../session/current/roles/x passes "x" as owner. This route keeps the REQUIRED transaction
	// default.
	@GET
	@Path("session/current/roles/{owner}")
	@Produces({"application/xml", "application/json"})
	@Consumes({"application/xml", "application/json"})
	public String[] getUserRolesForOwner(@PathParam("owner") String owner) throws SessionExpiredException, RemoteException;
	
	public boolean hasAccess(String owner, Permission permission) throws SessionExpiredException, RemoteException;
		
	// The batch form takes parallel arrays of owners and permissions and returns strings rather
	// than a boolean.
	public String[] hasAccess(String[] owners, Permission[] permissions) throws SessionExpiredException, RemoteException;

	// The three node lookups declare DataStageServerNotFoundException in addition to
	// SessionExpiredException. That exception has no entry in the REST exception mapping.
	public String getDataStageMappedUserName(String nodeName) throws SessionExpiredException, DataStageServerNotFoundException, RemoteException;

	public DataStageCredential getDataStageCredential(String nodeName) throws SessionExpiredException, DataStageServerNotFoundException, RemoteException;
	
	// Same parameter, return type and exceptions as getDataStageCredential, under a separate name.
	public DataStageCredential getNodeEncryptedDataStageCredential(String nodeName) throws SessionExpiredException, DataStageServerNotFoundException, RemoteException;
}
