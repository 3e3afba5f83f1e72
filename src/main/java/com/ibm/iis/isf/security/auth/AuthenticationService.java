/*
 * Declares the remote contract for signing in and out. It offers password, trusted, cookie-based
 * and single sign-on logins that each return a Session, plus logout, session keep-alive and
 * public-key lookups. Annotations bind it to a named implementation bean, a local wrapper, a
 * Java-over-HTTP client class and a REST binding rooted at ibm/iis/security. That binding maps
 * LoginException to status 401 and SessionExpiredException to 408. The SuiteUser role and SUPPORTS
 * transactions are declared for the whole interface, and a few methods override them with
 * @PermitAll or REQUIRED.
 */
package com.ibm.iis.isf.security.auth;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.binding.rest2.Consumes;
import com.ibm.iis.isf.binding.rest2.DELETE;
import com.ibm.iis.isf.binding.rest2.ExceptionMapping;
import com.ibm.iis.isf.binding.rest2.MappingFile;
import com.ibm.iis.isf.binding.rest2.NameValue;
import com.ibm.iis.isf.binding.rest2.POST;
import com.ibm.iis.isf.binding.rest2.PUT;
import com.ibm.iis.isf.binding.rest2.Path;
import com.ibm.iis.isf.binding.rest2.Produces;
import com.ibm.iis.isf.binding.rest2.REST2;
import com.ibm.iis.isf.binding.rest2.ResponseCodeHeader;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.TrustedToken;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.AuthMethod;
import com.ibm.iis.isf.service.security.AuthMethodType;
import com.ibm.iis.isf.service.security.PermitAll;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.security.TransportGuarantee;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;
import com.ibm.iis.spi.security.crypto.PublicKeyInfo;

import java.rmi.RemoteException;
import java.util.List;

import javax.security.auth.login.LoginException;
import javax.servlet.http.Cookie;

/**
 * Only four methods below carry REST verb annotations: login, logout and touchSession here, plus
 * none of the overloads. The other methods have no REST route declared in this interface.
 */
@Service(
		name = "AuthenticationService",
		applicationName = "ISFApplication"
)
@PojoImpl(
        implClassName="com.ibm.iis.isf.security.auth.server.impl.AuthenticationServiceBean",
        wrapperImplClass="com.ibm.iis.isf.security.auth.server.impl.LocalAuthenticationService"
)
@JavaOverHttp(clientImpl = "com.ibm.iis.isf.security.auth.impl.HttpAuthenticationService")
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
public interface AuthenticationService
{       
	// Password login over REST is a POST to session. A rejected login raises LoginException, which
	// the exception mapping turns into 401. The other exceptions it declares have no entry in that
	// mapping.
	@POST
	@Path("session")
	@Produces({"application/xml", "application/json"})
	@Consumes({"application/xml", "application/json"})
	public Session login(String userName, char[] password, ClientInfo clientInfo) throws LoginException, MaintenanceModeException, SessionLimitExceededException, X509CertificateException, RemoteException;
	
	// Same inputs as the three-argument login plus an explicit domain, but it carries no REST
	// annotations.
	public Session login(String userName, char[] password, String domain, ClientInfo clientInfo) throws LoginException, MaintenanceModeException, SessionLimitExceededException, X509CertificateException, RemoteException;

	// Logs in by user name alone, with no password argument. The boolean is named verifyDomain
	// here but includeDomain in the next overload.
	public Session trustedLogin(String userName, boolean verifyDomain, ClientInfo clientInfo) throws LoginException, MaintenanceModeException, SessionLimitExceededException, X509CertificateException, RemoteException;

	public Session trustedLogin(String userName, boolean includeDomain, String domain, ClientInfo clientInfo) throws LoginException, MaintenanceModeException, SessionLimitExceededException, X509CertificateException, RemoteException;
	
	// Unlike the ClientInfo-based logins, the two cookie overloads do not declare
	// SessionLimitExceededException.
	public Session trustedLogin(String userName, List<Cookie> cookies) throws LoginException, MaintenanceModeException, X509CertificateException, RemoteException;
	
	public Session trustedLogin(String userName, String domain, List<Cookie> cookies) throws LoginException, MaintenanceModeException, X509CertificateException, RemoteException;

	// Accepts a TrustedToken, the same type that getTrustedToken returns.
	public Session trustedLogin(TrustedToken trustedToken, ClientInfo clientInfo) throws LoginException, MaintenanceModeException, SessionLimitExceededException, X509CertificateException, RemoteException;

	// Declares SessionExpiredException, as do the other calls that act on the caller's current
	// session.
	public TrustedToken getTrustedToken() throws SessionLimitExceededException, SessionExpiredException, RemoteException;
	
	public String getSilentLoginUrl(String returnUrl) throws SessionLimitExceededException, SessionExpiredException, RemoteException;
	                              
	// DELETE on the same session path that login POSTs to. An expired session surfaces as 408
	// through the exception mapping.
	@DELETE
	@Path("session")
	@Produces({"application/xml", "application/json"})
	@Consumes({"application/xml", "application/json"})
	public void logout() throws SessionExpiredException, RemoteException;                                                                                                                                                                                                  
	
	// PUT to session/current. SessionService declares a touchSession with the same signature but
	// gives it no REST route.
	@PUT
	@Path("session/current")
	@Produces({"application/xml", "application/json"})
	@Consumes({"application/xml", "application/json"})
	public void touchSession() throws SessionExpiredException, RemoteException;
	
	// Marked @PermitAll, unlike the SuiteUser restriction declared on the interface. It takes a
	// session id and a node name and returns raw bytes.
	@PermitAll
	public byte [] getTrustedSessionId(String sessionId, String nodeName) throws SessionLimitExceededException, RemoteException;
	
	// Also @PermitAll. This no-argument form and the nodeName form below are separate overloads
	// with the same return type.
	@PermitAll
	public PublicKeyInfo getServerPublicKey() throws RemoteException;
	
	@PermitAll
	public PublicKeyInfo getServerPublicKey(String nodeName) throws RemoteException;
	
	// The only method here whose transaction is raised from the interface's SUPPORTS to REQUIRED.
	// Unlike getServerPublicKey, it is not @PermitAll.
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public PublicKeyInfo getNodePublicKey(String nodeName) throws SessionExpiredException, RemoteException;

	// The single sign-on logins take no user name or password, only ClientInfo and optionally a
	// domain.
	public Session ssoLogin(String domain, ClientInfo clientInfo) throws LoginException,  MaintenanceModeException, SessionLimitExceededException, X509CertificateException, RemoteException;
	
	public Session ssoLogin(ClientInfo clientInfo) throws LoginException, MaintenanceModeException, SessionLimitExceededException, X509CertificateException, RemoteException;
	
}
