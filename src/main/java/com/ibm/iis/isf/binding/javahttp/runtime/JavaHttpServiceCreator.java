/*
 * Calls server operations over HTTP by posting a Java-serialized parameter array and reading back
 * one serialized result, which is thrown if it is a Throwable. The login methods prepare
 * per-session state: an HTTP client and target host stored under session keys, and possibly a map
 * of headers for the next call only. callOperation gets the current session from SessionManager,
 * creates the client or host if a login path did not store them, and removes the one-time headers
 * so they are sent once. It posts to the subclass's context root plus the operation path. Error
 * statuses become exceptions through throwException and getErrorMessage.
 */
package com.ibm.iis.isf.binding.javahttp.runtime;

import com.ibm.iis.isf.security.HttpConnectionManager;
import com.ibm.iis.isf.security.InvalidSessionException;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.SecurityConfig;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.UnauthorizedRoleException;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.security.impl.SecurityConfigImpl;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.util.logging.resources.CDIHT;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.json.java.JSONObject;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StringReader;
import java.rmi.AccessException;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.servlet.http.Cookie;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthProtocolState;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthState;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.SerializableEntity;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Subclasses supply only getContextRoot; login and call logic share state solely through the
 * Session entries keyed by the constants below.
 */
public abstract class JavaHttpServiceCreator {

	// session key of the headers sent once with the next call
	private static final String CUSTOM_ONE_TIME_HEADER_KEY = "com.ibm.iis.isf.binding.javahttp.runtime.CustomOneTimeHeader"; //$NON-NLS-1$ 

	// session key of the HTTP client
	public static final String HTTP_CLIENT_KEY = "com.ibm.iis.isf.binding.javahttp.runtime.HttpClient"; //$NON-NLS-1$ 

	// session key of the target host
	private static final String HTTP_HOST_KEY= "com.ibm.iis.isf.binding.javahttp.runtime.HttpHost"; //$NON-NLS-1$ 

	/**
	 * Passed as the source class to every entering, exiting, logp and throwing call in this class.
	 */
	private static final String LOG_CLASSNAME = JavaHttpServiceCreator.class.getName();

	private final Logger logger = Logger.getLogger(JavaHttpServiceCreator.class.getName());

	private static final String HTTP_SCHEME = "http"; //$NON-NLS-1$  
	private static final String HTTPS_SCHEME = "https"; //$NON-NLS-1$ 
	private static final String COLON = ":"; //$NON-NLS-1$ 
	private static final String SPACE = " "; //$NON-NLS-1$ 
	private static final String CHARSET = "UTF-8"; //$NON-NLS-1$ 
	private static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8"; //$NON-NLS-1$ 
	private static final String CONTENT_TYPE_XML = "application/xml; charset=utf-8"; //$NON-NLS-1$ 
	/**
	 * Used both as JSON field names and as XML element names when getErrorMessage extracts a
	 * message from an error body.
	 */
	private static final String MESSAGE_ID = "msgId"; //$NON-NLS-1$  
	private static final String MESSAGE_TEXT = "msgText"; //$NON-NLS-1$  
	/**
	 * Built once by the constructor and used only by getErrorMessage for XML error bodies; it
	 * stays null if newDocumentBuilder fails, because the constructor logs that failure instead of
	 * throwing.
	 */
	private DocumentBuilder docBuilder;	

	/**
	 * The disallow-doctype feature is set in its own try so that a parser which rejects the
	 * feature name still gets a builder, with entity expansion turned off.
	 */
	public JavaHttpServiceCreator() {
		final String LOG_METHODNAME = "JavaHttpServiceCreator"; //$NON-NLS-1$ 
		if(logger.isLoggable(Level.FINER)){
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// error bodies come from the server; keep external entities out
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
			}
			catch (ParserConfigurationException e) {
				logger.logp(Level.FINEST, LOG_CLASSNAME, LOG_METHODNAME, e.getLocalizedMessage(), e);
			}
			factory.setExpandEntityReferences(false);
			// A ParserConfigurationException here is logged at SEVERE and swallowed, so
			// construction always succeeds.
			docBuilder = factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException e) {
			logger.logp(Level.SEVERE, LOG_CLASSNAME, LOG_METHODNAME, e.getLocalizedMessage(), e);
		}
		if(logger.isLoggable(Level.FINER)){
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}
	
	/**
	 * Initialize HTTP Client instance
	 * @return the HTTP client
	 * @throws IOException 
	 */
	protected DefaultHttpClient initializeHTTPClient() throws IOException {
		// Every login path and callOperation obtain their client through this method; the finally
		// block logs the exit whether getHttpClient returns or throws.
		final String LOG_METHODNAME = "initializeHTTPClient"; //$NON-NLS-1$ 
		if(logger.isLoggable(Level.FINER)){
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		try {
			 return HttpConnectionManager.getHttpClient();
		}
		finally {
			if(logger.isLoggable(Level.FINER)){
				logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}
	}
	
	/**
	 * Get the context root.
	 *
	 * @return {@link String} the context root for the subclass implementation.
	 */
	public abstract String getContextRoot();

	/**
	 * Prepare runtime authentication. The host name and port number will be
	 * determined from the current session.
	 * 
	 * Uses the passed in cookies, the trusted session token or the
	 * user credentials, in this order.
	 * 
	 */
	public void loginImpl(String username, char[] password, Session session, List<Cookie> cookies, boolean sso)  throws LoginException {
		// The path is chosen by precedence: a non-null cookie list, even an empty one, wins;
		// otherwise a trusted session uses its token; otherwise the user name and password are
		// used. The client time zone header is collected first, whatever path follows.
		final String LOG_METHODNAME = "loginImpl"; //$NON-NLS-1$  
		if(logger.isLoggable(Level.FINER)){
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}
		
		// Stored in the session only if non-empty, so for a non-trusted session without a time
		// zone no key is written and the next call sends no extra headers.
		HashMap<String, String> oneTimeHeaders = new HashMap<>();

		if( session.getClientTimeZone() != null ) {
			oneTimeHeaders.put(
				SecurityConfigImpl.getSessionClientTimeZoneName(),
				session.getClientTimeZone().getID()
			);
		}
		// The cookie and regular paths store a client and host in the session; the trusted path
		// stores neither, and callOperation creates them on first use.
		if (cookies != null) {
			cookiesLoginImpl( session, cookies);
		}
		else if (session.isTrusted()) {
			trustedLoginImpl( session, oneTimeHeaders );
		}
		else {
			regularLoginImpl( username, password, session, sso );
		}

		// Example: a trusted session with a time zone leaves two entries, the time zone name and
		// the session token, which the next callOperation removes and sends.
		if( oneTimeHeaders.size() > 0 ) {
			session.put( CUSTOM_ONE_TIME_HEADER_KEY, oneTimeHeaders );
		}
		if(logger.isLoggable(Level.FINER)){
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	/**
	 * Authenticate using the passed in cookies
	 *
	 * @param session The session to authenticate (cannot be <code>null</code>).
	 * @param cookies The cookies to use for authentication (cannot be <code>null</code>).
	 *
	 * @throws LoginException if the authentication failed.
	 */
	private void cookiesLoginImpl(Session session, List<Cookie> cookies ) throws LoginException {
		// Failure to obtain a client is rethrown as a LoginException that keeps the IOException as
		// its cause.
		final String LOG_METHODNAME = "cookiesLoginImpl"; //$NON-NLS-1$

		if(logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[]{ session, cookies });
		}

		DefaultHttpClient httpClient;

		try {
			httpClient = this.initializeHTTPClient();
		}
		catch (IOException e) {
			LoginException lex = new LoginException(e.getMessage());
			lex.initCause(e);
			throw lex;
		}

		String host = session.getServerHostName();
		int port = session.getServerPort();

		// The converted cookies go into the client's own cookie store, so every later request made
		// with this client, which is kept in the session, carries them.
		CookieStore cookieStore = httpClient.getCookieStore();
		List<org.apache.http.cookie.Cookie> apacheCookies = SessionFactory.getApacheCookiesFromServletCookies(cookies);

		for( org.apache.http.cookie.Cookie cookie : apacheCookies ) {
			cookieStore.addCookie(cookie);
		}

		session.put( HTTP_CLIENT_KEY, httpClient );
		session.put( HTTP_HOST_KEY, new HttpHost(host,port,session.isServerSsl() ? HTTPS_SCHEME : HTTP_SCHEME));

		if(logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME );
		}
	}

	/**
	 * Makes no network call and creates no client; it only queues the session token under the
	 * configured token header name for the next request.
	 */
	private void trustedLoginImpl(Session session, HashMap<String, String> oneTimeHeaders) {
		final String LOG_METHODNAME = "trustedLoginImpl"; //$NON-NLS-1$ 

		if(logger.isLoggable(Level.FINER)){
			logger.entering(LOG_CLASSNAME,LOG_METHODNAME, session);
		}

		oneTimeHeaders.put(
			SecurityConfigImpl.getSessionTokenName(),
			session.getToken() 
		);

		if(logger.isLoggable(Level.FINER)){
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	private void regularLoginImpl(String username, char[] password, Session session, boolean sso ) throws LoginException {
		final String LOG_METHODNAME = "regularLoginImpl"; //$NON-NLS-1$ 

		if(logger.isLoggable(Level.FINER)){
			// The password itself is never logged: a non-null password appears as asterisks and a
			// null one as an empty string.
			logger.entering(LOG_CLASSNAME,LOG_METHODNAME, new Object[]{
				username,
				password != null ? "********" : "", //$NON-NLS-1$  //$NON-NLS-2$ 
				session
			});
		}

		DefaultHttpClient httpClient;

		try {
			httpClient = initializeHTTPClient();
		}
		catch (IOException e) {
			LoginException lex = new LoginException(e.getMessage());
			lex.initCause(e);
			throw lex;
		}

		String host = session.getServerHostName();
		int port = session.getServerPort();

		// With single sign-on no user name or password is supplied from here; the scope built from
		// nulls and -1 matches any host, port and realm.
		if(sso){
			// empty credentials for any scope when single sign-on is used
		 	Credentials use_jaas_creds = new Credentials() { 
				public String getPassword() { 
					return null; 
				}
				public Principal getUserPrincipal() { 
					return null; 
				}
			};		 
			httpClient.getCredentialsProvider().setCredentials( new AuthScope(null, -1, null), use_jaas_creds );
		}
		else{		
			// Credentials are limited to the session's host and port in any realm; password must
			// be non-null on this path because it is copied into a String.
			httpClient.getCredentialsProvider().setCredentials(new AuthScope(host,port, AuthScope.ANY_REALM),new UsernamePasswordCredentials(username,new String(password)));
		}

		// Storing the client lets later calls reuse its credentials provider and cookie store for
		// the whole session.
		session.put( HTTP_CLIENT_KEY, httpClient );
		session.put (HTTP_HOST_KEY, new HttpHost(host,port,session.isServerSsl() ? HTTPS_SCHEME : HTTP_SCHEME));
		
		if(logger.isLoggable(Level.FINER)){
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME); 
		}
			
	}

	
	/**
	 * Implement a service operation to invoke. The <code>endpoint</code> and
	 * port number will be determined from the current session.
	 * 
	 * If the invocation fails the method will throw an exception, mostly one
	 * which derives from <code>RemoteException</code>.
	 * 
	 * @param contextUrl The operation path below the context root.
	 * @param params The parameters to pass to the method.
	 * @param voidReturn <code>true</code> if the operation does not have a
	 *        return value
	 * @return the return value of the invoked/remote method. If the method
	 *            returns a primitive type the returned value is wrapped by
	 *            its Wrapper.
	 * @throws Throwable if an exception occurred in the define method on the server the exception is returned and will be throw.
	 */
	protected Object callOperation(String contextUrl, Object[] params, boolean voidReturn) throws Throwable {

		// The request is built from session state, executed, and the response is turned into a
		// return value, a thrown server exception, or a mapped HTTP error.
		final String LOG_METHODNAME = "callOperation"; //$NON-NLS-1$ 

		if(logger.isLoggable(Level.FINER)){
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		}

		Session session = SessionManager.getCurrentSession();
        // Without a current session nothing is sent; the caller gets SessionExpiredException at
        // once.
        if (session == null) {
            throw new SessionExpiredException();
        }
		HashMap<String, String> oneTimeHeaders = null;
		DefaultHttpClient localHttpClient = null;
		HttpHost targetHost = null;
		localHttpClient = (DefaultHttpClient) session.get( HTTP_CLIENT_KEY );
		// Covers sessions that never went through a login path storing a client, such as the
		// trusted path; the new client is kept for later calls.
		if (localHttpClient == null) {
			localHttpClient = initializeHTTPClient();
			session.put(HTTP_CLIENT_KEY, localHttpClient);
		}
		targetHost = (HttpHost) session.get( HTTP_HOST_KEY );
		if (targetHost == null) {
			targetHost = new HttpHost(session.getServerHostName(),
					session.getServerPort(),
					session.isServerSsl() ? HTTPS_SCHEME : HTTP_SCHEME);
			session.put(HTTP_HOST_KEY, targetHost);
		}
		// Removing rather than reading makes these headers go with this request only; the result
		// is null when no login queued any or a previous call already took them.
		oneTimeHeaders = (HashMap<String,String>) session.remove( CUSTOM_ONE_TIME_HEADER_KEY );
		// The URL is relative and the host is passed separately to execute. Example: context root
		// "/svc" and contextUrl "/op" post to "/svc/op" on the stored host.
		String url = getContextRoot() + contextUrl;
		HttpPost httppost = new HttpPost(url);
		if (params != null) {
			SerializableEntity e;
			// The flag asks HttpClient to serialize the array into a buffer up front; with null
			// params the POST has no body.
			e = new SerializableEntity(params, true);
			(e).setContentType(CONTENTTYPE_JAVA);
			httppost.setEntity(e);		
		}
		if( oneTimeHeaders != null ) {
			for (Iterator<Map.Entry<String,String>> iter = oneTimeHeaders.entrySet().iterator(); iter.hasNext(); ) {
				Map.Entry<String, String> entry = iter.next();
				httppost.addHeader( entry.getKey(), entry.getValue() );
			}
		}

		// Unlike the one-time headers, the client type header is added to every call when the
		// session has a non-empty value.
		String clientType = session.getClientType();
		if (clientType != null && clientType.length() > 0) {
			httppost.addHeader(SecurityConfig.getSessionClientTypeTokenName(), clientType);
		}

		HttpContext localContext = new BasicHttpContext();
		HttpResponse res = null;
		try {
			// Clearing first means a refused chain found after a failure belongs to this request
			// and not to an earlier one.
			HttpConnectionManager.clearLastRefusedChain(); 
			res = localHttpClient.execute(targetHost, httppost, localContext);
		}
		catch (IOException e) {
			// a refused certificate chain means the SSL handshake failed;
			// report it as X509CertificateException
			X509Certificate[] chain = HttpConnectionManager.getLastRefusedChain();
			// A recorded refused chain turns the I/O failure into an X509CertificateException
			// naming the target URI and carrying the chain.
			if (chain != null) {
				String httpsUrl = targetHost.toURI();
				throw
					new X509CertificateException(
						Strings_CommonServices.E_INVALID_SSL_CERTIFICATE.getText( new Object[] { httpsUrl } ),
						chain,
						e);
			}
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, e);

			// force to release connection
			httppost.abort();
			throw e;
		}
		catch (NullPointerException e) {
			// a null pointer exception while executing the request is
			// reported as a single sign-on login failure
			LoginException lexp = new LoginException(Strings_Core.E_SSO_NPE.getText());
			lexp.initCause(e);
			logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, lexp);
			
			// force to release connection
			httppost.abort();
			throw lexp;
		}

		HttpEntity resEntity = res.getEntity();
		Object ret = null;

		//if needs to be compliant with HTTP Definition, remove the preempt
		//authentication credentials from CredentialsProvider
		if(SecurityConfigImpl.isRemovingCredAfterBasicAuth()){
			AuthState authState = 
				(AuthState) localContext.getAttribute("http.auth.target-scope"); //$NON-NLS-1$
			if(logger.isLoggable(Level.FINER)){
				logger.logp(
					Level.FINER, 
					LOG_CLASSNAME,
					LOG_METHODNAME, 
					"authState's state: " + authState.getState()); //$NON-NLS-1$ 
				logger.logp(
					Level.FINER, 
					LOG_CLASSNAME,
					LOG_METHODNAME, 
					"authState's scheme: " + authState.getAuthScheme()); //$NON-NLS-1$
			}
	
			if(authState.getAuthScheme() instanceof BasicScheme && AuthProtocolState.SUCCESS == authState.getState()){
				logger.logp(
					Level.FINER, 
					LOG_CLASSNAME,
					LOG_METHODNAME, 
					"clean up the credentials from http client."); //$NON-NLS-1$ 
				localHttpClient.getCredentialsProvider().clear();
			}
		}
		
		try {
			int statusCode = res.getStatusLine().getStatusCode();
			// throwException throws on every path, so for status 400 and above control leaves
			// through the finally block without a return value.
			if (statusCode >= 400) {
				this.throwException(statusCode, resEntity, url);
			}
			else {
				try {
					// A missing body is valid only for a void operation; otherwise it is reported
					// as an IOException.
					if (resEntity == null) {
						if (voidReturn) {
							return null;
						}
						throw new IOException(Strings_Core.E_HTTP_RESPONSE_BODY_NULL.getText());
					}
					else if (voidReturn && resEntity.getContentLength() == 0) {
						return null;
					}
					// Exactly one object is read; a Throwable sent by the server is rethrown here
					// as if the remote method had thrown it.
					ObjectInputStream in = new ObjectInputStream(resEntity.getContent());
					ret = in.readObject();
					if (ret instanceof Throwable) {
						throw (Throwable) ret;
					}
					return ret;
				}
				// an operation without a return value may send a body
				// without any object, which ends in EOF; just return null
				catch (EOFException e) {
					if (voidReturn)
						return null;
					else {
						logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, 
						Strings_Core.E_EXCEPTION_INVOKING_SERVICE_HTTP_STATUS.getText(), new Object[]{
							url,
							res.getStatusLine(),
							e
						});
						throw e;
					}
				}
				catch (IOException e) {
					logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, 
					Strings_Core.E_EXCEPTION_INVOKING_SERVICE_HTTP_STATUS.getText(), new Object[]{
						url,
						res.getStatusLine(),
						e
					});		
					throw e;
				}
				catch (ClassNotFoundException e) {
					logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, 
					Strings_Core.E_EXCEPTION_INVOKING_SERVICE_HTTP_STATUS.getText(), new Object[]{
						url,
						res.getStatusLine(),
						e
					});		
					throw e;
				}
			}
		}
		finally {
			// Consuming the entity on every exit, including thrown ones, returns the connection to
			// the client for reuse.
			if (resEntity != null) {
				EntityUtils.consumeQuietly(resEntity);
			}
		}
		if(logger.isLoggable(Level.FINER)){
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
		return ret;
	}

	/**
	 * Boxes a value by its static type for callers that need an Object, e.g. getWrapper(3) gives
	 * an Integer of 3; the Object overload returns its argument unchanged.
	 */
	public static Object getWrapper(boolean b) {
		return Boolean.valueOf(b);
	}

	public static Object getWrapper(byte b) {
		return new Byte(b);
	}

	public static Object getWrapper(char c) {
		return new Character(c);
	}

	public static Object getWrapper(double d) {
		return new Double(d);
	}

	public static Object getWrapper(float f) {
		return new Float(f);
	}

	public static Object getWrapper(int i) {
		return new Integer(i);
	}

	public static Object getWrapper(long l) {
		return new Long(l);
	}

	public static Object getWrapper(short s) {
		return new Short(s);
	}

	public static Object getWrapper(Object o) {
		return o;
	}

	/**
	 * Returns "msgId: msgText" only when both values are found, and null otherwise. The body is
	 * read as UTF-8; a read failure is logged and leaves the content null, so the result is null.
	 */
	private String getErrorMessage(HttpEntity entity) throws  IOException {
		final String LOG_METHODNAME = "getErrorMessage"; // $NON-NLS-1$

		logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		String message = null;
		String msgId = null;
		String msgText = null;
		String contentType = entity.getContentType() != null ? entity.getContentType().getValue() : null;
		String content = null;
		try {
			content = EntityUtils.toString(entity, CHARSET);
		}  catch (IOException e) {
			logger.logp(Level.FINEST, LOG_CLASSNAME, LOG_METHODNAME, e.getLocalizedMessage(), e);
		}
		// The content type is compared with spaces removed and in lower case, so
		// "Application/JSON; charset=utf-8" is treated as JSON.
		if (contentType != null && contentType.replace(" ", "").toLowerCase().startsWith("application/json") && content != null) {
			// Both fields must hold strings; the casts fail for other JSON value types.
			JSONObject jsonObject = JSONObject.parse(content);
			msgId = (String) jsonObject.get(MESSAGE_ID);
			msgText = (String) jsonObject.get(MESSAGE_TEXT);
		} else if (contentType != null && contentType.replace(" ", "").toLowerCase().startsWith("application/xml") && content != null) {
			try {
				InputSource is = new InputSource(new StringReader(content));
				Document doc = docBuilder.parse(is);
				doc.getDocumentElement().normalize();
				// The first element with each name anywhere in the document is used, at any depth;
				// a parse or read error is logged and leaves both values null.
				Node msgIdNode = doc.getElementsByTagName(MESSAGE_ID).item(0);
				Node msgTextNode = doc.getElementsByTagName(MESSAGE_TEXT).item(0);
				msgId = msgIdNode != null ? msgIdNode.getTextContent() : null;
				msgText = msgTextNode != null ? msgTextNode.getTextContent() : null;
			} catch (SAXException e) {
				logger.logp(Level.FINEST, LOG_CLASSNAME, LOG_METHODNAME, e.getLocalizedMessage(), e);
			} catch (IOException e) {
				logger.logp(Level.FINEST, LOG_CLASSNAME, LOG_METHODNAME, e.getLocalizedMessage(), e);
			}
		}
		if (msgId != null && msgText != null) {
			message = msgId + COLON + SPACE + msgText;
		}
		logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		return message;
	}

	/**
	 * Always ends by throwing: either the exception chosen from the status code, or a
	 * RemoteException when no message exists for that code.
	 */
	private void throwException(int statusCode, HttpEntity resEntity, String uri) throws Exception {

		final String LOG_METHODNAME = "throwException"; //$NON-NLS-1$

		logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

		String servletFilterErrorMessage = resEntity != null ? this.getErrorMessage(resEntity) : null;
		String errorMessage = "";
		// A message from the body wins; otherwise the text is looked up by status code, and a 401
		// replaces the looked-up text with the generic invalid-credentials text.
		if (servletFilterErrorMessage != null && !servletFilterErrorMessage.equals("")) {
			errorMessage = servletFilterErrorMessage;
		} 
		else {
			String msgId;
			String msgText;
			try {
				msgId = CDIHT.getErrorMessageId(statusCode);
				msgText = CDIHT.getErrorMessage(msgId).getText();
				if(statusCode == 401) {
					msgText = Strings_CommonServices.E_INVALID_CREDENTIALS_GENERIC.getText();
				}
				errorMessage = msgId + ": " + msgText;
			} catch (NullPointerException npe) {
				RemoteException re = new RemoteException(Strings_Core.E_INVALID_HTTP_STATUS_CODE.getText(new Object[]{uri, Integer.valueOf(statusCode)}));
				logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, re);
				throw re;
			}
		}
		Exception e;
		// Example: a 404 with JSON body msgId "X" and msgText "gone" yields NoSuchObjectException
		// with message "X: gone".
		switch (statusCode) {
			case 400 : //Bad Request
			case 402 : //Payment Required
			case 405 : //Method Not Allowed
			case 406 : //Not Acceptable
			case 409 : //Conflict
			case 411 : //Length Required
			case 412 : //Precondition Failed
			case 413 : //Request Entry Too Large
			case 414 : //Request-URI Too Long
			case 415 : //Unsupported Media Type
			case 416 : //Requested Range Not Satisfiable
			case 417 : //Expectation Failed
			case 418 : //I'm a tea pot
			case 419 : //Authentication Timeout
			case 500 : //Internal Server Error
			case 501 : //Not Implemented
			case 505 : //HTTP Version Not Supported
				e = new RemoteException(errorMessage);
				break;

			case 401 : //Unauthorized
				e = new FailedLoginException(errorMessage);
				break;

			case 403 : //Forbidden
				// The 403 and 503 cases compare against the message id at the start of the built
				// message, so only a message whose id is one of these prefixes selects a
				// specialized exception.
				if (errorMessage.startsWith("CDISF0003E")) {
					e = new InvalidSessionException(errorMessage);
				} else if (errorMessage.startsWith("CDISF0004E")) {
					// This exception is built from the current session id rather than from the
					// error message.
					e = new SessionExpiredException(SessionManager.getCurrentSession().getId());
				} else if (errorMessage.startsWith("CDISF0005E")) {
					e = new UnauthorizedRoleException(errorMessage);
				}
				else {
					e = new AccessException(errorMessage);
				}
				break;

			case 404 : //Not Found
			case 410 : //Gone
				e = new NoSuchObjectException(errorMessage);
				break;

			case 407 : //Proxy authentication Required
				e = new ConnectException(errorMessage);
				break;

			case 408 : //Request Timeout
			case 502 : //Bad Gateway
			case 504 : //Gateway Timeout
				e = new ConnectIOException(errorMessage);
				break;
			case 503 : //Service Unavailable
				if (errorMessage.startsWith("CDISF0001E")) {
					e = new SessionLimitExceededException(errorMessage);
				}
				else if (errorMessage.startsWith("CDISF0002E")) {
					e = new MaintenanceModeException(errorMessage);
				} 
				else {
					e = new RemoteException(errorMessage);
				}
				break;
			// Any other code reaching here, such as 429, gives a RemoteException with no message
			// even though errorMessage was built.
			default :
				e = new RemoteException();
				break;
		}
		logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, 
			Strings_Core.E_EXCEPTION_INVOKING_SERVICE_ERROR_MESSAGE.getText(), new Object[]{
				uri,
				e,
				errorMessage
			});

		logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		throw e;
	}

	/**
	 * Set as the content type of every serialized parameter body in callOperation.
	 */
	protected static final String CONTENTTYPE_JAVA = "application/octet-stream"; //$NON-NLS-1$ 
}
