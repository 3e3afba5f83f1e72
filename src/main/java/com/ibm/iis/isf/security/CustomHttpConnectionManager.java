package com.ibm.iis.isf.security;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.security.impl.ISFSPNegoSchemeFactory;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.IISClientProperties;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.File;
import java.io.IOException;
import java.net.ProxySelector;
import java.nio.charset.CodingErrorAction;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.auth.params.AuthParams;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;
import org.ietf.jgss.GSSName;

/**
 * A general class for managing multiple {@link org.apache.http.HttpClient} instances.
 * includes a CustomX509TrustManager to manage trusted certifiates for ssl communication.
 */
public class CustomHttpConnectionManager {
    private final static String LOG_CLASSNAME = CustomHttpConnectionManager.class.getName();
    private final static Logger logger = Logger.getLogger(LOG_CLASSNAME);

    /**
     * Constants--parameter names and default values
     */

    // Timeout until a connection is established.
    private final static String CONNECTION_TIMEOUT = "com.ibm.iis.http.connectionTimeout";
    /**
     * Milliseconds: 30000 is 30 seconds.
     */
    private final static int CONNECTION_TIMEOUT_DEFAULT = 30000;

    private final static String LINGER = "com.ibm.iis.http.linger";
    /**
     * A negative value leaves SO_LINGER disabled.
     */
    private final static int LINGER_DEFAULT = -1;

    private final static String SOCKET_BUFFER_SIZE = "com.ibm.iis.http.socketBufferSize";
    /**
     * Bytes.
     */
    private final static int SOCKET_BUFFER_SIZE_DEFAULT = 128000;

    private final static String SO_KEEP_ALIVE = "com.ibm.iis.http.soKeepalive";
    private final static boolean SO_KEEP_ALIVE_DEFAULT = false;

    private final static String SO_REUSE_ADDR = "com.ibm.iis.http.soReuseaddr";
    private final static boolean SO_REUSE_ADDR_DEFAULT = false;

    // Defines the socket timeout ({@link SocketOptions#SO_TIMEOUT}) in milliseconds,
    // which is the timeout for waiting for data or, put differently,
    // a maximum period inactivity between two consecutive data packets).
    private final static String SO_TIMEOUT = "com.ibm.iis.http.soTimeout";
    private final static int SO_TIMEOUT_DEFAULT = 30000;

    // Defines whether stale connection check is to be used. Disabling stale connection check may result in slight performance improvement at the risk of
    // getting an I/O error when executing a request over a connection that has been closed at the server side.
    private final static String STALE_CHECKING_ENABLED = "com.ibm.iis.http.staleCheckingEnabled";
    private final static boolean STALE_CHECKING_ENABLED_DEFAULT = false;

    // Defines whether Nagle's algorithm is to be used. The Nagle's algorithm tries to conserve bandwidth by minimizing the number of segments that are sent.
    // When applications wish to decrease network latency and increase performance, they can disable Nagle's algorithm (that is enable TCP_NODELAY).
    // Data will be sent earlier, at the cost of an increase in bandwidth consumption.
    private final static String TCP_NO_DELAY = "com.ibm.iis.http.tcpNoDelay";
    private final static boolean TCP_NO_DELAY_DEFAULT = true;

    private final static String CONNECTION_REUSE = "com.ibm.iis.http.connectionReuse";
    /**
     * Any value other than "STANDARD" behaves as "NEVER".
     */
    private final static String CONNECTION_REUSE_DEFAULT = "NEVER";

    private final static String POOL_TIMEOUT = "com.ibm.iis.http.pool.timeout";
    /**
     * Milliseconds to wait for a free pooled connection before failing.
     */
    private final static int POOL_TIMEOUT_DEFAULT = 30000;

    private final static String POOL_MAX_PER_ROUTE = "com.ibm.iis.http.pool.maxPerRoute";
    private final static int POOL_MAX_PER_ROUTE_DEFAULT = 2;

    private final static String POOL_MAX_TOTAL = "com.ibm.iis.http.pool.maxTotal";
    private final static int POOL_MAX_TOTAL_DEFAULT = 20;

    private final static String CONTENT_CHARSET = "com.ibm.iis.http.contentCharset";
    private final static String CONTENT_CHARSET_DEFAULT = "UTF-8";

    private final static String HTTP_ELEMENT_CHARSET = "com.ibm.iis.http.httpElementCharset";
    private final static String HTTP_ELEMENT_CHARSET_DEFAULT = "UTF-8";

    private final static String CREDENTIAL_CHARSET = "com.ibm.iis.http.credentialCharset";
    private final static String CREDENTIAL_CHARSET_DEFAULT = "UTF-8";

    // Defines the response decoding behaviour upon receipt of a message with malformed sequences. See HttpProtocolParams.getMalformedInputAction for details.
    private final static String MALFORMED_INPUT_ACTION = "com.ibm.iis.http.malformedInputAction";
    /**
     * Values other than IGNORE, REPLACE or REPORT fall back to REPORT.
     */
    private final static String MALFORMED_INPUT_ACTION_DEFAULT = "REPORT";

    private final static String UNMAPPABLE_INPUT_ACTION = "com.ibm.iis.http.unmappableInputAction";
    /**
     * Values other than IGNORE, REPLACE or REPORT fall back to REPORT.
     */
    private final static String UNMAPPABLE_INPUT_ACTION_DEFAULT = "REPORT";

    // Activates 'Expect: 100-Continue' handshake for the entity enclosing methods. The purpose of the 'Expect: 100-Continue' handshake is
    // to allow a client that is sending a request message with a request body to determine
    // if the origin server is willing to accept the request (based on the request headers)
    // before the client sends the request body. See HttpProtocolParams.getUseExpectContinue() for details.
    private final static String USE_EXPECT_CONTINUE = "com.ibm.iis.http.useExpectContinue";
    private final static boolean USE_EXPECT_CONTINUE_DEFAULT = false;

    // Defines the content of the User-Agent header. See HttpProtocolParams.getUserAgent() for details.
    private final static String USER_AGENT = "com.ibm.iis.http.userAgent";
    private final static String USER_AGENT_DEFAULT = "IIS HTTP Client";

    // HTTP protocol version: "1.1", "1.0" or "0.9"; anything else falls back to 1.1.
    private final static String HTTP_VERSION = "com.ibm.iis.http.version";
    private final static String HTTP_VERSION_DEFAULT = "1.1";

    // Singleton instance to provide default HTTP Client(s)
    private static CustomHttpConnectionManager DEFAULT_INSTANCE = null;

    /**
     * PERMANENT adds the chain to the in-memory trust manager and writes it to the trust store
     * file. SESSION only adds it in memory, for the life of this manager's trust manager. REJECT
     * adds nothing.
     */
    static public enum CertificateScope {
        PERMANENT, SESSION, REJECT
    };

    /**
     * Lazily builds one shared instance on the first call. Trust store location, password and type
     * are read from IISClientProperties only then, so later property changes do not reach it.
     */
    static public synchronized CustomHttpConnectionManager getDefault() throws IOException {
        if (DEFAULT_INSTANCE == null) {
            DEFAULT_INSTANCE = new CustomHttpConnectionManager(IISClientProperties.getTrustStore(), IISClientProperties.getTrustStorePassword(),
                    IISClientProperties.getTrustStoreType()) {

                // In a server environment the JVM default SSLContext is used and the custom trust
                // manager is bypassed. Otherwise the trust manager's context goes through
                // CustomSSLSocketFactory, which pins the protocol and cipher suites on every
                // socket.
                @Override
                protected SSLSocketFactory getSSLSocketFactory() throws IOException {
                    if (J2EEFactory.isInServerEnvironment()) {
                        try {
                            return new SSLSocketFactory(SSLContext.getDefault(), IISClientProperties.getHostnameVerifier());
                        } catch (NoSuchAlgorithmException e) {
                            throw new IOException(e.getLocalizedMessage(), e);
                        }
                    } else {
                        return new CustomSSLSocketFactory(getTrustManager().getSSLContext(), IISClientProperties.getHostnameVerifier());
                    }
                }
            };
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Request header carrying the credential charset, added by the interceptor in getHttpClient.
     */
    private static final String AUTH_ENCODE_HEADER = "Authorization-Encoding";

    private String trustStoreLocation = null;
    /**
     * Holds the caller's array itself, not a copy. Clearing it afterwards affects later trust
     * store loads and saves.
     */
    private char[] trustStorePassword = null;
    private String trustStoreType = null;
    protected CustomX509TrustManager trustManager = null;
    protected ClientConnectionManager clientConnectionManager = null;

    /**
     * Performs no I/O. The trust store is read only when the trust manager is first needed.
     */
    public CustomHttpConnectionManager(String trustStoreLocation, char[] trustStorePassword, String trustStoreType) {
        this.trustStoreLocation = trustStoreLocation;
        this.trustStorePassword = trustStorePassword;
        this.trustStoreType = trustStoreType;
    }

    public String getTrustStoreLocation() {
        return this.trustStoreLocation;
    }

    public String getTrustStoreType() {
        return this.trustStoreType;
    }

    public CertificateScope promptCertificate(X509Certificate[] chain) throws IOException {
        // prompt user to see if he accepts the certificate
        // 1=accept and store permanently,
        // 2=accept and store for the session
        // any other input rejects the certificate chain
        if (chain == null || chain.length < 1 || chain[0] == null) {
            return CertificateScope.REJECT;
        }
        // use first certificate to prompt the user
        CertificateDetails certDetails = new CertificateDetails(chain[0]);

        // reporting the certificate details
        System.out.println(Strings_Core.I_MESSAGE_CERT_HEADER.getText());
        System.out.println();
        System.out.println(Strings_Core.I_MESSAGE_CERT_OWNER.getText(certDetails.getOwner()));
        System.out.println(Strings_Core.I_MESSAGE_CERT_ISSUER.getText(certDetails.getIssuer()));
        System.out.println(Strings_Core.I_MESSAGE_CERT_SERIAL.getText(certDetails.getSerial()));
        System.out.println(Strings_Core.I_MESSAGE_CERT_VALID_FROM.getText(certDetails.getValidFrom()));
        System.out.println(Strings_Core.I_MESSAGE_CERT_EXPIRED_TO.getText(certDetails.getExpiredTo()));
        System.out.println(Strings_Core.I_MESSAGE_CERT_SHA1.getText(certDetails.getSha1FingerPrint()));
        System.out.println(Strings_Core.I_MESSAGE_CERT_MD5.getText(certDetails.getMd5FingerPrint()));

        int res;
        // trustStoreLocation must be non-null here, because new File(null) throws
        // NullPointerException.
        String trustStoreParentFolder = new File(this.trustStoreLocation).getParent();
        boolean trustStoreExists = new File(this.trustStoreLocation).exists();
        // Permanent storage is offered only if it could be written: either the store exists and is
        // writable, or it does not exist and its parent folder is writable. Otherwise '1' means
        // session-only.
        if ((trustStoreExists && FileUtil.isReadOnly(trustStoreLocation)) || (!trustStoreExists && FileUtil.isReadOnly(trustStoreParentFolder))) {

            // ask to accept the certificate for the session or reject
            System.out.print(Strings_Core.I_MESSAGE_CERT_PROMPT_FOR_READ_ONLY_STORE.getText());
            // Only the first byte typed is examined, so input "12" counts as '1'. End of stream
            // gives -1 and falls through to REJECT.
            res = System.in.read();
            if (res == '1') {
                return CertificateScope.SESSION;
            } else { // rejecting by default
                return CertificateScope.REJECT;
            }
        } else {
            // ask to accept the certificate permanently, for the session or reject
            System.out.print(Strings_Core.I_MESSAGE_CERT_PROMPT.getText());
            res = System.in.read();
            if (res == '1') {
                return CertificateScope.PERMANENT;
            } else if (res == '2') {
                return CertificateScope.SESSION;
            } else { // rejecting by default
                return CertificateScope.REJECT;
            }
        }
    }

    /**
     * Returns false only when the user rejects. Any accepted scope is applied before returning
     * true.
     */
    public boolean promptAndAcceptCertificate(X509Certificate[] chain) throws IOException {
        CertificateScope certScope = promptCertificate(chain);
        if (certScope.equals(CertificateScope.REJECT)) {
            return false;
        }
        acceptCertificateChain(chain, certScope);
        return true;
    }

    /**
     * Null or empty chains, and a null or REJECT scope, are silent no-ops. The chain is always
     * added in memory before a PERMANENT save. Synchronization keeps concurrent accepts from
     * interleaving that add and the save.
     */
    public synchronized void acceptCertificateChain(X509Certificate[] certChain, CertificateScope certScope) throws IOException {
        if (certChain == null || certChain.length <= 0) {
            return;
        }
        if (certScope == null
                || !(certScope.equals(CertificateScope.SESSION) || certScope.equals(CertificateScope.PERMANENT))) {
            return;
        }

        // add chain to trustManager
        getTrustManager().addChain(certChain);

        // add the certificate chain to the trustStore
        if (certScope.equals(CertificateScope.PERMANENT)) {
            getTrustManager().saveCertificates(new File(this.trustStoreLocation), trustStoreType, trustStorePassword);
        }
    }

    /*
     * get details for individual X509 certificates provided by the chain.
     */
    public CertificateDetails[] getCertificateDetails(X509Certificate[] certChain) {

        // Null entries are skipped, so the result can be shorter than the input. A null chain
        // yields an empty array, never null.
        List<CertificateDetails> certDetails = new ArrayList<CertificateDetails>();
        if (certChain != null) {
            for (int i = 0; i < certChain.length; i++) {
                if (certChain[i] != null) {
                    certDetails.add(new CertificateDetails(certChain[i]));
                }
            }
        }
        return certDetails.toArray(new CertificateDetails[certDetails.size()]);
    }

    /**
     * Creates new HttpClient.
     * 
     * @return HttpClient associated with this connection manager.
     */
    public DefaultHttpClient getHttpClient() throws IOException {
        final String LOG_METHODNAME = "getHTTPClient";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // Each call returns a new client, but all clients of this manager share one pooled
        // connection manager. The pool limits therefore apply across all of them together.
        DefaultHttpClient httpClient = new DefaultHttpClient(getClientConnectionManager(), null);
        HttpParams params = new BasicHttpParams();

        // HTTP & HTTPCORE parameters
        String s = IISClientProperties.getProperty(HTTP_VERSION, HTTP_VERSION_DEFAULT);
        if ("1.1".equals(s)) {
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        } else if ("1.0".equals(s)) {
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_0);
        } else if ("0.9".equals(s)) {
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_0_9);
        } else {
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        }

        HttpProtocolParams.setContentCharset(params, IISClientProperties.getProperty(CONTENT_CHARSET, CONTENT_CHARSET_DEFAULT));
        HttpProtocolParams.setHttpElementCharset(params, IISClientProperties.getProperty(HTTP_ELEMENT_CHARSET, HTTP_ELEMENT_CHARSET_DEFAULT));
        AuthParams.setCredentialCharset(params, IISClientProperties.getProperty(CREDENTIAL_CHARSET, CREDENTIAL_CHARSET_DEFAULT));
        // CodingErrorAction.IGNORE, CodingErrorAction.REPLACE, CodingErrorAction.REPORT
        s = IISClientProperties.getProperty(MALFORMED_INPUT_ACTION, MALFORMED_INPUT_ACTION_DEFAULT);
        if ("IGNORE".equals(s)) {
            HttpProtocolParams.setMalformedInputAction(params, CodingErrorAction.IGNORE);
        } else if ("REPLACE".equals(s)) {
            HttpProtocolParams.setMalformedInputAction(params, CodingErrorAction.REPLACE);
        } else if ("REPORT".equals(s)) {
            HttpProtocolParams.setMalformedInputAction(params, CodingErrorAction.REPORT);
        } else {
            HttpProtocolParams.setMalformedInputAction(params, CodingErrorAction.REPORT);
        }

        s = IISClientProperties.getProperty(UNMAPPABLE_INPUT_ACTION, UNMAPPABLE_INPUT_ACTION_DEFAULT);
        if ("IGNORE".equals(s)) {
            HttpProtocolParams.setUnmappableInputAction(params, CodingErrorAction.IGNORE);
        } else if ("REPLACE".equals(s)) {
            HttpProtocolParams.setUnmappableInputAction(params, CodingErrorAction.REPLACE);
        } else if ("REPORT".equals(s)) {
            HttpProtocolParams.setUnmappableInputAction(params, CodingErrorAction.REPORT);
        } else {
            HttpProtocolParams.setUnmappableInputAction(params, CodingErrorAction.REPORT);
        }

        HttpProtocolParams.setUseExpectContinue(params, IISClientProperties.getBooleanProperty(USE_EXPECT_CONTINUE, USE_EXPECT_CONTINUE_DEFAULT));
        HttpProtocolParams.setUserAgent(params, IISClientProperties.getProperty(USER_AGENT, USER_AGENT_DEFAULT));
        HttpConnectionParams.setConnectionTimeout(params, IISClientProperties.getIntProperty(CONNECTION_TIMEOUT, CONNECTION_TIMEOUT_DEFAULT));
        HttpConnectionParams.setLinger(params, IISClientProperties.getIntProperty(LINGER, LINGER_DEFAULT));
        HttpConnectionParams.setSocketBufferSize(params, IISClientProperties.getIntProperty(SOCKET_BUFFER_SIZE, SOCKET_BUFFER_SIZE_DEFAULT));
        HttpConnectionParams.setSoKeepalive(params, IISClientProperties.getBooleanProperty(SO_KEEP_ALIVE, SO_KEEP_ALIVE_DEFAULT));
        HttpConnectionParams.setSoReuseaddr(params, IISClientProperties.getBooleanProperty(SO_REUSE_ADDR, SO_REUSE_ADDR_DEFAULT));
        HttpConnectionParams.setSoTimeout(params, IISClientProperties.getIntProperty(SO_TIMEOUT, SO_TIMEOUT_DEFAULT));
        HttpConnectionParams.setStaleCheckingEnabled(params, IISClientProperties.getBooleanProperty(STALE_CHECKING_ENABLED, STALE_CHECKING_ENABLED_DEFAULT));
        HttpConnectionParams.setTcpNoDelay(params, IISClientProperties.getBooleanProperty(TCP_NO_DELAY, TCP_NO_DELAY_DEFAULT));

        // Only "STANDARD" enables keep-alive reuse. The default "NEVER" and any unrecognised value
        // mean a connection is not kept for a later request.
        s = IISClientProperties.getProperty(CONNECTION_REUSE, CONNECTION_REUSE_DEFAULT);
        if ("STANDARD".equals(s)) {
            httpClient.setReuseStrategy(new DefaultConnectionReuseStrategy());
        } else if ("NEVER".equals(s)) {
            httpClient.setReuseStrategy(new NoConnectionReuseStrategy());
        } else {
            // unknown values never reuse connections
            httpClient.setReuseStrategy(new NoConnectionReuseStrategy());
        }

        // timeout for obtaining a connection from the pool
        HttpClientParams.setConnectionManagerTimeout(params, IISClientProperties.getIntProperty(POOL_TIMEOUT, POOL_TIMEOUT_DEFAULT));

        // use thus defined parameters
        httpClient.setParams(params);

        // deal with proxy settings
        if (IISClientProperties.isProxyEnabled()) {
            // Routes through the JVM-wide default ProxySelector, using the scheme registry of the
            // shared connection manager.
            ProxySelectorRoutePlanner routePlanner = new ProxySelectorRoutePlanner(httpClient.getConnectionManager().getSchemeRegistry(),
                    ProxySelector.getDefault());
            httpClient.setRoutePlanner(routePlanner);
        }
        // configure SPNEGO
        String krb5Conf = IISClientProperties.getProperty("java.security.krb5.conf");
        String spn = IISClientProperties.getProperty("com.ibm.iis.isf.security.krb5.spn");
        // SPNEGO is configured only when both the krb5 configuration path and the SPN are
        // non-empty.
        if (krb5Conf != null && krb5Conf.length() > 0 && spn != null && spn.length() > 0) {
            // These are JVM-wide system properties, so they affect every Kerberos and JGSS user in
            // the process, not just this client. An optional property that is not configured is
            // left unset, because System.setProperty throws NullPointerException on a null value.
            System.setProperty("java.security.krb5.conf", krb5Conf);
            setSystemPropertyIfConfigured("javax.security.auth.useSubjectCredsOnly");
            setSystemPropertyIfConfigured("com.ibm.security.krb5.Krb5Debug");
            setSystemPropertyIfConfigured("com.ibm.security.jgss.debug");

            ISFSPNegoSchemeFactory spnego = null;
            // Any spn.type other than "user" or "host" registers no negotiate scheme, although the
            // system properties above have already been set.
            if ("user".equals(IISClientProperties.getProperty("com.ibm.iis.isf.security.krb5.spn.type"))) {
                spnego = new ISFSPNegoSchemeFactory(spn, GSSName.NT_USER_NAME);
            } else if ("host".equals(IISClientProperties.getProperty("com.ibm.iis.isf.security.krb5.spn.type"))) {
                spnego = new ISFSPNegoSchemeFactory(spn, GSSName.NT_HOSTBASED_SERVICE);
            }
            if (spnego != null) {
                httpClient.getAuthSchemes().register("negotiate", spnego);
            }
        }

        // send the credential charset with every request as the first interceptor
        if (AuthParams.getCredentialCharset(params) != null) {

            // The charset is captured once, so the header does not follow later changes to the
            // client's parameters.
            final String authEncoding = AuthParams.getCredentialCharset(params);
            HttpRequestInterceptor interceptor = new HttpRequestInterceptor() {

                public void process(final HttpRequest req, final HttpContext context) throws HttpException, IOException {

                    req.addHeader(AUTH_ENCODE_HEADER, authEncoding);
                }
            };

            // Index 0 puts this interceptor ahead of all others, so the header is present before
            // they process the request.
            httpClient.addRequestInterceptor(interceptor, 0);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, httpClient);
        }
        return httpClient;
    }

    public void clearLastRefusedChain() throws IOException {
        getTrustManager().clearLastRefusedChain();
    }

    public X509Certificate[] getLastRefusedChain() throws IOException {
        return getTrustManager().getLastRefusedChain();
    }

    /**
     * Created once per manager and loaded from the trust store on first use. Synchronization
     * ensures concurrent callers never load the store twice.
     */
    protected synchronized CustomX509TrustManager getTrustManager() throws IOException {
        if (this.trustManager == null) {
            this.trustManager = new CustomX509TrustManager(null, IISClientProperties.getHostnameVerifier(), true, IISClientProperties.getSSLProtocol());
            this.trustManager.loadCertificates(new File(this.trustStoreLocation), this.trustStoreType, this.trustStorePassword);
        }

        return this.trustManager;
    }

    protected synchronized ClientConnectionManager getClientConnectionManager() throws IOException {
        if (clientConnectionManager == null) {
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
            // getSSLSocketFactory is overridable, and the instance from getDefault replaces it.
            // That override only takes effect here, at the pool's creation.
            schemeRegistry.register(new Scheme("https", 443, getSSLSocketFactory()));

            // Pool limits are read once when the pool is built. With the defaults of 20 total and
            // 2 per route, one host:port gets at most 2 concurrent connections, and 10 routes at
            // full use exhaust the pool.
            PoolingClientConnectionManager cm = new PoolingClientConnectionManager(schemeRegistry);
            // max total connections, 20 by default
            cm.setMaxTotal(IISClientProperties.getIntProperty(POOL_MAX_TOTAL, POOL_MAX_TOTAL_DEFAULT));
            // default max connections per route, 2 by default
            cm.setDefaultMaxPerRoute(IISClientProperties.getIntProperty(POOL_MAX_PER_ROUTE, POOL_MAX_PER_ROUTE_DEFAULT));
            clientConnectionManager = cm;
        }

        return clientConnectionManager;
    }

    /**
     * The base variant uses the trust manager's context with the stock factory, so protocols and
     * cipher suites are not pinned per socket.
     */
    protected SSLSocketFactory getSSLSocketFactory() throws IOException {
        return new SSLSocketFactory(getTrustManager().getSSLContext(), IISClientProperties.getHostnameVerifier());
    }

    private static void setSystemPropertyIfConfigured(String name) {
        String value = IISClientProperties.getProperty(name);
        if (value != null) {
            System.setProperty(name, value);
        }
    }
}
