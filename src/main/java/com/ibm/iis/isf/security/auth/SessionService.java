/*
 * Declares operations on the caller's current session. They read the session, manage a key/value
 * cache of Serializable objects kept with it, keep it alive, check whether it is valid and delete
 * it. It shares the REST root, the 401/408 error mapping and the SuiteUser role with the
 * authentication contract. Only getSession, isSessionValid and deleteSession by id have REST
 * routes. Single cache entries go through putCachedObject and getCachedObject, and several at once
 * through the CachedObject array forms.
 */
package com.ibm.iis.isf.security.auth;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.binding.rest2.Consumes;
import com.ibm.iis.isf.binding.rest2.DELETE;
import com.ibm.iis.isf.binding.rest2.ExceptionMapping;
import com.ibm.iis.isf.binding.rest2.GET;
import com.ibm.iis.isf.binding.rest2.MappingFile;
import com.ibm.iis.isf.binding.rest2.NameValue;
import com.ibm.iis.isf.binding.rest2.Path;
import com.ibm.iis.isf.binding.rest2.PathParam;
import com.ibm.iis.isf.binding.rest2.Produces;
import com.ibm.iis.isf.binding.rest2.REST2;
import com.ibm.iis.isf.binding.rest2.ResponseCodeHeader;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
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
import com.ibm.iis.isf.util.security.CachedObject;
import com.ibm.iis.isf.util.security.SessionConfiguration;

import java.io.Serializable;
import java.rmi.AccessException;
import java.rmi.RemoteException;

@Service(
		name = "SessionService",
		applicationName = "ISFApplication"
)
@PojoImpl(
        implClassName="com.ibm.iis.isf.security.auth.server.impl.SessionServiceBean"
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
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@RolesAllowed("SuiteUser")
public interface SessionService
{
	@GET
	@Path("session/current")
	@Produces({"application/xml", "application/json"})
	@Consumes({"application/xml", "application/json"})
	public Session getSession() throws SessionExpiredException, RemoteException;                                                                                            
	
	// Returns a Serializable rather than void. The final modifiers on these interface parameters
	// do not bind implementing classes.
	public Serializable putCachedObject(final Serializable key, final Serializable value) throws SessionExpiredException, RemoteException;
	
	public Serializable getCachedObject(Serializable key) throws SessionExpiredException, RemoteException;
	
	public CachedObject[] putCachedObjects(CachedObject[] objects) throws SessionExpiredException, RemoteException;
	
	// Looks entries up by an array of keys and returns them as CachedObject values.
	public CachedObject[] getCachedObjects(Serializable[] keys) throws SessionExpiredException, RemoteException;
	
	public void touchSession() throws SessionExpiredException, RemoteException;
    
	// GET session/current/status declares no SessionExpiredException, unlike the other
	// current-session calls, so the boolean is its only answer.
	@GET
	@Path("session/current/status")
	@Produces({"application/xml", "application/json"})
	@Consumes({"application/xml", "application/json"})
	public boolean isSessionValid() throws RemoteException;
	
	// The no-argument delete has no REST route; the by-id overload below does.
	public void deleteSession() throws SessionExpiredException, RemoteException;
	
	// DELETE user/session/{sessionId} binds that path segment to sessionId. It also declares
	// java.rmi.AccessException, which has no entry in the exception mapping.
	@DELETE
	@Path("user/session/{sessionId}")
	@Produces({"application/xml", "application/json"})
	@Consumes({"application/xml", "application/json"})
	public void deleteSession(@PathParam("sessionId") String sessionId) throws SessionExpiredException, AccessException, RemoteException;
	
	// Same return type as SessionAdminService.getSessionConfiguration but under the SuiteUser
	// role. This interface has no matching setter.
	public SessionConfiguration getSessionConfiguration() throws RemoteException;
	
	public int getCurrentSessionCacheSize() throws SessionExpiredException, RemoteException;

}
