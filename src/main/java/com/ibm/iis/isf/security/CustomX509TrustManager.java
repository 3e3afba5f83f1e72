package com.ibm.iis.isf.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Custom X509TrustManager implementation.
 */
public class CustomX509TrustManager implements X509TrustManager {

	/** The https protocol name. **/
	private static final String HTTPS_PROTOCOL = "HTTPS";

	/** The common keystore default keystore type. **/
	private static final String DEFAULT_KEYSTORE_TYPE = "JKS";

	/** The default https support. **/
	private static final String DEFAULT_SSL_PROTOCOL = "SSL_TLSv2";

	/** The message digest for the SHA1 algorithm. **/
	private static MessageDigest SHA1_DIGEST = null;

	/** The message digest for the MD5 algorithm. **/
	private static MessageDigest MD5_DIGEST = null;

	/** The class logger. **/
	private static Logger logger = Logger.getLogger(CustomX509TrustManager.class.getName());

	/** The Default Hostname verifier. **/
	public static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
		public boolean verify(String urlHostName, SSLSession session) {
			// The JVM default verifier decides the result. A host name mismatch is only logged at
			// FINE and never changes the return value.
			boolean verified = HttpsURLConnection.getDefaultHostnameVerifier().verify(urlHostName, session);
			// Nothing is logged when the host name is null or equals the session peer host. In
			// both cases the original result is returned unchanged.
			if (!verified && (urlHostName != null)) {
				if (!urlHostName.equals(session.getPeerHost())) {
					if (logger.isLoggable(Level.FINE)) {
						logger.logp(Level.FINE, CustomX509TrustManager.class.getName(), "HostnameVerifier.verify",
								"URL host name <" + urlHostName + "> does not match the SSL certificate host name <" + session.getPeerHost() + ">.");
					}
				}
			}
			return verified;
		}
	};

	/** The last certificate chain refused by the trust manager. **/
	private final ThreadLocal<X509Certificate[]> LAST_REFUSED_CHAIN = new ThreadLocal<X509Certificate[]>();

	/** The default trust manager. **/
	private X509TrustManager defaultX509TrustManager = null;

	/** The trust manager this instance initialized with the contents of the inMemoryKeystore: remember accepted self-signed certificates and certificate chains. **/
	private X509TrustManager dynamicX509TrustManager = null;

	/** The keystore that stores certificates approved by the client of the trust store. **/
	private KeyStore inMemoryKeystore = null;

	/** Allow clients to add validations after the checkServerTrusted and checkClientTrusted calls of this trust manager. **/
	private final X509CertificateVerifier x509CertificateVerifier;

	/** The HostnameVerifier with the logic to deal with URL host names and SSL certificate host names. **/
	private HostnameVerifier hostnameVerifier = null;

	/** The SSL context. **/
	private SSLContext sslContext;

	/**
	 * Initialize digests: SHA1 and MD5.
	 */
	static {
		// If a digest algorithm is missing, the field stays null. The matching fingerprint method
		// then returns an empty string instead of failing.
		try {
			SHA1_DIGEST = MessageDigest.getInstance("SHA1");
		} catch (NoSuchAlgorithmException e) {
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "static initialization",
					"Failed to initialize the SHA1 message digest", e);
		}
		try {
			MD5_DIGEST = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "static initialization",
					"Failed to initialize the MD5 message digest", e);
		}
	}

	/**
	 * Default constructor.
	 */
	public CustomX509TrustManager() {
		// Defaults: no extra verifier, the default host name verifier, the JVM trust store in use,
		// and the DEFAULT_SSL_PROTOCOL name for the SSLContext.
		this(null, DEFAULT_HOSTNAME_VERIFIER, false, DEFAULT_SSL_PROTOCOL);
	}

	/**
	 * Constructor that allows you to specify if should use the trust keystore provided by the JVM.
	 * 
	 * @param ignoreDefaultTrustManager
	 *            <code>true</code> if the trust manager should ignore the trust keystore provided by the JVM. If <code>false</code>, the trust manager will
	 *            consider the certificates in the default trust keystore. Setting this parameter as <code>true</code> means that only the certificates provided
	 *            by the client will be added in the in memory keystore.
	 */
	public CustomX509TrustManager(boolean ignoreDefaultTrustManager) {
		this(null, DEFAULT_HOSTNAME_VERIFIER, ignoreDefaultTrustManager, DEFAULT_SSL_PROTOCOL);
	}

	/**
	 * Constructor that allows you to specify a custom certificate verifier to complement the validation of the default trust manager.
	 * 
	 * @param x509CertificateVerifier
	 *            The certificate verifier interface implementation to complement the acceptance of client certificates.
	 */
	public CustomX509TrustManager(X509CertificateVerifier x509CertificateVerifier) {
		this(x509CertificateVerifier, DEFAULT_HOSTNAME_VERIFIER, false, DEFAULT_SSL_PROTOCOL);
	}

	/**
	 * Constructor that allows you to specify a custom certificate verifier to complement the validation of the default trust manager and if should use the
	 * trust keystore provided by the JVM.
	 * 
	 * @param x509CertificateVerifier
	 *            The certificate verifier interface implementation to complement the acceptance of client certificates.
	 * @param ignoreDefaultTrustManager
	 *            <code>true</code> if the trust manager should ignore the trust keystore provided by the JVM. If <code>false</code>, the trust manager will
	 *            consider the certificates in the default trust keystore.
	 */
	public CustomX509TrustManager(X509CertificateVerifier x509CertificateVerifier, boolean ignoreDefaultTrustManager) {
		this(x509CertificateVerifier, DEFAULT_HOSTNAME_VERIFIER, ignoreDefaultTrustManager, DEFAULT_SSL_PROTOCOL);
	}

	/**
	 * Constructor that allows you to specify a custom HostnameVerifier implementation.
	 * 
	 * @param hostnameVerifier
	 *            The hostname verifier.
	 */
	public CustomX509TrustManager(HostnameVerifier hostnameVerifier) {
		this(null, hostnameVerifier, false, DEFAULT_SSL_PROTOCOL);
	}

	/**
	 * Constructor that allows you to specify a custom HostnameVerifier implementation.
	 * 
	 * @param hostnameVerifier
	 *            The hostname verifier.
	 * @param ignoreDefaultTrustManager
	 *            <code>true</code> if the trust manager should ignore the trust keystore provided by the JVM. If <code>false</code>, the trust manager will
	 *            consider the certificates in the default trust keystore.
	 */
	public CustomX509TrustManager(HostnameVerifier hostnameVerifier, boolean ignoreDefaultTrustManager) {
		this(null, hostnameVerifier, ignoreDefaultTrustManager, DEFAULT_SSL_PROTOCOL);
	}

	/**
	 * Constructor that allows you to specify a custom HostnameVerifier implementation.
	 * 
	 * @param x509CertificateVerifier
	 *            The certificate verifier interface implementation to complement the acceptance of client certificates.
	 * @param hostnameVerifier
	 *            The hostname verifier.
	 * @param ignoreDefaultTrustManager
	 *            <code>true</code> if the trust manager should ignore the trust keystore provided by the JVM. If <code>false</code>, the trust manager will
	 *            consider the certificates in the default trust keystore.
	 * @param sslProtocol
	 *            The ssl protocol to use in the creation of the SSLContext.
	 */
	public CustomX509TrustManager(X509CertificateVerifier x509CertificateVerifier, HostnameVerifier hostnameVerifier, boolean ignoreDefaultTrustManager,
			String sslProtocol) {

		// Provider details are only looked up at FINER. A failure there is logged and never stops
		// construction.
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "CustomX509TrustManager", new Object[] { x509CertificateVerifier,
					hostnameVerifier, Boolean.valueOf(ignoreDefaultTrustManager), sslProtocol });
			try {
				logger.logp(Level.FINER, CustomX509TrustManager.class.getName(), "CustomX509TrustManager",
						"TrustManagerFactory.getDefaultAlgorithm(): <" + TrustManagerFactory.getDefaultAlgorithm() + ">");
				logger.logp(
						Level.FINER,
						CustomX509TrustManager.class.getName(),
						"CustomX509TrustManager",
						"TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).getProvider().getName(): <"
								+ TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).getProvider().getName() + ">");
				logger.logp(
						Level.FINER,
						CustomX509TrustManager.class.getName(),
						"CustomX509TrustManager",
						"TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).getProvider().getInfo(): <"
								+ TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).getProvider().getInfo() + ">");
			} catch (Exception e) {
				logger.logp(Level.FINER, CustomX509TrustManager.class.getName(), "CustomX509TrustManager",
						"Exception while trying to get TrustManager information", e);
			}
		}

		this.x509CertificateVerifier = x509CertificateVerifier;
		this.hostnameVerifier = hostnameVerifier;

		// When the JVM trust store is ignored, defaultX509TrustManager stays null. Every chain
		// then falls through to the in-memory keystore and the optional verifier.
		if (ignoreDefaultTrustManager) {
			this.defaultX509TrustManager = null;
		} else {
			TrustManagerFactory tmf = null;

			try {
				tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			} catch (NoSuchAlgorithmException e) {
				logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "CustomX509TrustManager",
						"Failed to get a TrustManagerFactory instance using the default algorithm <" + TrustManagerFactory.getDefaultAlgorithm() + ">.", e);
				// Checked setup failures are rethrown as IllegalStateException, so the constructor
				// declares no checked exceptions.
				IllegalStateException isex = new IllegalStateException(e.getMessage(), e);
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(CustomX509TrustManager.class.getName(), "CustomX509TrustManager", isex);
				}
				throw isex;
			}

			try {
				tmf.init((KeyStore) null);
			} catch (KeyStoreException e) {
				logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "CustomX509TrustManager",
						"Failed to initialize the TrustManagerFactory instance using a null keystore.", e);
				IllegalStateException isex = new IllegalStateException(e.getMessage(), e);
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(CustomX509TrustManager.class.getName(), "CustomX509TrustManager", isex);
				}
				throw isex;
			}
			// The first trust manager from the default factory is cast to X509TrustManager. It was
			// initialised with a null keystore, so it trusts what the JVM's default trust store
			// trusts.
			this.defaultX509TrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
		}

		try {
			// This must run before the SSLContext is built. It creates the empty in-memory
			// keystore and the dynamic trust manager. checkServerTrusted, checkClientTrusted,
			// getAcceptedIssuers and size() all dereference these without null checks.
			loadCertificates(null);
		} catch (IOException e) {
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "CustomX509TrustManager", "Failed to initialize the in memory keystore.", e);
			IllegalStateException isex = new IllegalStateException(e.getMessage(), e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "CustomX509TrustManager", isex);
			}
			throw isex;
		}

		try {
			this.sslContext = SSLContext.getInstance(sslProtocol);
		} catch (NoSuchAlgorithmException e) {
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "CustomX509TrustManager",
					"Failed to get an SSLContext instance using the SSL protocol.", e);
			IllegalStateException isex = new IllegalStateException(e.getMessage(), e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "CustomX509TrustManager", isex);
			}
			throw isex;
		}
		try {
			// This instance is the only trust manager in the context. Every handshake made through
			// getSSLContext() or openStream() therefore runs through
			// checkServerTrusted/checkClientTrusted below.
			this.sslContext.init(null, new TrustManager[] { this }, null);
		} catch (KeyManagementException e) {
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "CustomX509TrustManager",
					"Failed to get a TrustManagerFactory instance using the default algorithm <" + TrustManagerFactory.getDefaultAlgorithm() + ">.", e);
			IllegalStateException isex = new IllegalStateException(e.getMessage(), e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "CustomX509TrustManager", isex);
			}
			throw isex;
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CustomX509TrustManager.class.getName(), "CustomX509TrustManager");
		}
	}

	/**
	 * Get the SSL context that has been initialized with this trust manager.
	 * 
	 * @return the SSL context that has been initialized with this trust manager.
	 */
	public SSLContext getSSLContext() {
		return this.sslContext;
	}

	/**
	 * Loads certificates into the in memory keystore. To operate properly the in memory keystore should be loaded before any SSL connection be initiated.
	 * 
	 * @param keystore
	 *            The keystore to load from disk. Is ignored if <code>null</code> or is currently not a file, or if does not exist.
	 * @throws java.io.IOException
	 *             In case of IO error accessing the keystore file or preventing that the in-memory keystore be initialized.
	 */
	public void loadCertificates(File keystore) throws IOException {
		loadCertificates(keystore, DEFAULT_KEYSTORE_TYPE, null);
	}

	/**
	 * Loads certificates into the in memory keystore. To operate properly the in memory keystore should be loaded before any SSL connection be initiated.
	 * 
	 * @param keystore
	 *            The keystore to load from disk. Is ignored if <code>null</code> or is currently not a file, or if does not exist.
	 * @param keystoreType
	 *            The type of the keystore to load. The default value <code>JKS</code> is used if this parameter is null.
	 * @throws java.io.IOException
	 *             In case of IO error accessing the keystore file or preventing that the in-memory keystore be initialized.
	 */
	public void loadCertificates(File keystore, String keystoreType) throws IOException {
		loadCertificates(keystore, keystoreType, null);
	}

	/**
	 * Loads certificates into the in memory keystore. To operate properly the in memory keystore should be loaded before any SSL connection be initiated.
	 * 
	 * @param keystore
	 *            The keystore to load from disk. Is ignored if <code>null</code> or is currently not a file, or if does not exist.
	 * @param keystoreType
	 *            The type of the keystore to load. The default value <code>JKS</code> is used if this parameter is null.
	 * @param password
	 *            The keystore password.
	 * @throws java.io.IOException
	 *             In case of IO error accessing the keystore file or preventing that the in-memory keystore be initialized.
	 */
	public void loadCertificates(File keystore, String keystoreType, char[] password) throws IOException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "loadCertificates",
					new Object[] { keystore, keystoreType, ((password == null) ? "null" : ((password.length <= 0) ? "" : "*******")) });
		}
		try {
			if (keystoreType == null) {
				keystoreType = DEFAULT_KEYSTORE_TYPE;
			}
			// A new keystore instance replaces the old one. Certificates added earlier through
			// addCertificate/addChain are discarded unless they are in the loaded file.
			this.inMemoryKeystore = KeyStore.getInstance(keystoreType);
			// A null, missing or non-file path gives an empty keystore of the requested type
			// rather than an error.
			if ((keystore != null) && keystore.exists() && keystore.isFile()) {
				this.inMemoryKeystore.load(new FileInputStream(keystore), password);
			} else {
				if (logger.isLoggable(Level.FINER)) {
					logger.logp(Level.FINER, CustomX509TrustManager.class.getName(), "loadCertificates", "Failed to load certificates from keystore <" + keystore
							+ ">. Keystore is either null, or does not exist or is not a file.");
				}
				this.inMemoryKeystore.load(null);
			}
			// The dynamic trust manager takes a snapshot of the keystore at init time. It has to
			// be rebuilt after every change for new certificates to be trusted.
			initDynamicX509TrustManager();
		} catch (KeyStoreException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "loadCertificates", "Failed to load certificates from keystore <" + keystore
					+ ">.", e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "loadCertificates", ioex);
			}
			throw ioex;
		} catch (NoSuchAlgorithmException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "loadCertificates", "Failed to load certificates from keystore <" + keystore
					+ ">.", e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "loadCertificates", ioex);
			}
			throw ioex;
		} catch (CertificateException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "loadCertificates", "Failed to load certificates from keystore <" + keystore
					+ ">.", e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "loadCertificates", ioex);
			}
			throw ioex;
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CustomX509TrustManager.class.getName(), "loadCertificates");
		}
	}

	/**
	 * Allows to add a certificate chain supplied out of band (for instance: from the interactive trust manager) into the local in memory keystore.
	 * 
	 * @param chain
	 *            The certificate chain.
	 * @throws java.io.IOException
	 *             In case of an IO error adding the certificate to the keystore or reloading the dynamic trust manager.
	 */
	public void addChain(X509Certificate[] chain) throws IOException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "addChain", new Object[] { chain });
		}
		// A null or empty chain is a no-op. The dynamic trust manager is rebuilt once after all
		// certificates are added, not once per certificate.
		if ((chain != null) && (chain.length > 0)) {
			// Adding and rebuilding happen under the instance lock, so concurrent additions do not
			// interleave between the keystore update and the rebuild.
			synchronized (this) {
				for (int i = 0; i < chain.length; i++) {
					// Each certificate's subject DN is used as its alias. Clashes are resolved by
					// suffixing in the static addCertificate.
					addCertificate(chain[i].getSubjectDN().getName(), chain[i], false);
				}
				initDynamicX509TrustManager();
			}
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CustomX509TrustManager.class.getName(), "addChain");
		}
	}

	/**
	 * Allows to add a certificate supplied out of band (for instance: from the interactive trust manager) into the local in memory keystore.
	 * 
	 * @param cert
	 *            The certificate.
	 * @throws java.io.IOException
	 *             In case of an IO error adding the certificate to the keystore or reloading the dynamic trust manager.
	 */
	public void addCertificate(X509Certificate cert) throws IOException {
		if (cert != null) {
			// A null certificate is ignored. The subject DN becomes the alias, and the trust
			// manager is rebuilt immediately.
			addCertificate(cert.getSubjectDN().getName(), cert, true);
		}
	}

	/**
	 * Allows to add a certificate supplied out of band (for instance: from the interactive trust manager) into the local in memory keystore.
	 * 
	 * @param alias
	 *            The alias for the certificate.
	 * @param cert
	 *            The certificate.
	 * @throws java.io.IOException
	 *             In case of an IO error adding the certificate to the keystore or reloading the dynamic trust manager.
	 */
	public void addCertificate(String alias, X509Certificate cert) throws IOException {
		addCertificate(alias, cert, true);
	}

	/**
	 * Gets the amount of certificates in the in memory keystore.
	 * 
	 * @return the amount of certificates in the in memory keystore.
	 * @throws java.io.IOException
	 *             In case of an IO error accessing the in memory keystore size.
	 */
	public int size() throws IOException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "size");
		}
		try {
			synchronized (this) {
				// Reads the keystore under the same lock that additions use, so the count does not
				// change mid-update.
				int size = this.inMemoryKeystore.size();
				if (logger.isLoggable(Level.FINER)) {
					logger.exiting(CustomX509TrustManager.class.getName(), "size", Integer.valueOf(size));
				}
				return size;
			}
		} catch (KeyStoreException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "size", "Failed to get the in memory keystore size.", e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "size", ioex);
			}
			throw ioex;
		}
	}

	/**
	 * Saves the local in-memory trusted certificates into the file provided. If the file already exists, its certificates are merged with the in-memory
	 * ones.
	 * 
	 * @param keystoreFile
	 *            The keystore file to append the new certificates.
	 * @param password
	 *            The keystore password.
	 * @throws java.io.IOException
	 *             In case of an IO error saving the keystore file.
	 */
	public void saveCertificates(File keystoreFile, char[] password) throws IOException {
		saveCertificates(keystoreFile, DEFAULT_KEYSTORE_TYPE, password);
	}

	/**
	 * Saves the local in-memory trusted certificates into the file provided.
	 * 
	 * @param keystoreFile
	 *            The keystore file to append the new certificates.
	 * @param keystoreType
	 *            The type of the keystore to save.
	 * @param password
	 *            The keystore password.
	 * @throws java.io.IOException
	 *             In case of an IO error saving the keystore file.
	 */
	public void saveCertificates(File keystoreFile, String keystoreType, char[] password) throws IOException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "saveCertificates",
					new Object[] { keystoreFile, keystoreType, ((password == null) ? "null" : ((password.length <= 0) ? "" : "*******")) });
		}
		KeyStore keystore = null;
		try {

			// If the file exists, its entries are kept and the in-memory certificates are merged
			// into them. If the target type differs from the in-memory type, entries are copied
			// into a keystore of the target type. Only a new file of the same type gets the
			// in-memory keystore stored directly.
			if (keystoreFile.exists() || !(this.inMemoryKeystore.getType().equals(keystoreType))) {
				keystore = KeyStore.getInstance(keystoreType);
				if (keystoreFile.exists()) {
					// The file is read with the given password. A wrong password or a type
					// mismatch surfaces as an IOException from this method.
					keystore.load(new FileInputStream(keystoreFile), password);
				} else {
					keystore.load(null);
				}
				mergeKeystore(this.inMemoryKeystore, keystore);
				// The merged keystore overwrites the file, so the file ends up with both its
				// previous entries and the in-memory ones.
				keystore.store(new FileOutputStream(keystoreFile), password);
			} else {
				this.inMemoryKeystore.store(new FileOutputStream(keystoreFile), password);
			}
		} catch (KeyStoreException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "saveCertificates", "Failed to save certificates.", e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "saveCertificates", ioex);
			}
			throw ioex;
		} catch (NoSuchAlgorithmException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "saveCertificates", "Failed to save certificates.", e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "saveCertificates", ioex);
			}
			throw ioex;
		} catch (CertificateException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "saveCertificates", "Failed to save certificates.", e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "saveCertificates", ioex);
			}
			throw ioex;
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CustomX509TrustManager.class.getName(), "saveCertificates");
		}
	}

	/**
	 * Allows client of the trust manager open the input stream of an SSL connection. The client of the trust manager always should use this method to handle
	 * secure connections correctly.
	 * 
	 * @param urlConnection
	 *            The url connection to open the input stream. Use HTTPS protocol to activate SSL support and to execute the option to accept self signed
	 *            certificates.
	 * @throws X509CertificateException
	 *             In case of an X509 certificate exception containing the invalid certificate, use the method
	 *             <code>addChain(X509Certificate[] chain)</code> of this trust manager to add the X509 certificate in the local keystore of the trust manager.
	 * @throws java.io.IOException
	 *             In case of an IO error opening the input stream from the connection.
	 * @return the input stream from the URL connection.
	 */
	public InputStream openStream(URLConnection urlConnection) throws X509CertificateException, IOException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "openStream", urlConnection);
		}
		InputStream is = null;
		if (urlConnection != null) {
			// The protocol is compared in upper case, so "https" and "HTTPS" both take this path.
			// On this path the connection is cast to HttpsURLConnection. Other protocols are
			// opened without any trust manager involvement.
			if (HTTPS_PROTOCOL.equals(urlConnection.getURL().getProtocol().toUpperCase())) {
				((HttpsURLConnection) urlConnection).setHostnameVerifier(this.hostnameVerifier);
				((HttpsURLConnection) urlConnection).setSSLSocketFactory(this.sslContext.getSocketFactory());
				// Clear the last refused chain
				clearLastRefusedChain();
				try {
					is = urlConnection.getInputStream();
				} catch (SSLException e) {
					// A refused chain is only present when every check in checkServerTrusted
					// failed. Any other SSL failure is rethrown as the original SSLException.
					if (getLastRefusedChain() != null) {
						// The refused chain travels with the exception so the caller can inspect
						// it and pass it to addChain() before retrying.
						X509CertificateException cex = new X509CertificateException(getLastRefusedChain(), e);
						if (logger.isLoggable(Level.FINER)) {
							logger.throwing(CustomX509TrustManager.class.getName(), "openStream", cex);
						}
						throw cex;
					}
					if (logger.isLoggable(Level.FINER)) {
						logger.throwing(CustomX509TrustManager.class.getName(), "openStream", e);
					}
					throw e;
				}
			} else {
				is = urlConnection.getInputStream();
			}
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(CustomX509TrustManager.class.getName(), "openStream", is);
			}
		}
		return is;
	}

	/**
	 * {@inheritDoc}
	 */
	public X509Certificate[] getAcceptedIssuers() {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "getAcceptedIssuers");
		}
		ArrayList<X509Certificate> allIssuers = new ArrayList<X509Certificate>();
		X509Certificate[] issuers = null;
		// The default trust manager.
		if (this.defaultX509TrustManager != null) {
			issuers = this.defaultX509TrustManager.getAcceptedIssuers();
			if (issuers != null) {
				for (int i = 0; i < issuers.length; i++) {
					allIssuers.add(issuers[i]);
				}
			}
		}
		// The dynamic trust manager
		issuers = this.dynamicX509TrustManager.getAcceptedIssuers();
		if (issuers != null) {
			for (int i = 0; i < issuers.length; i++) {
				allIssuers.add(issuers[i]);
			}
		}
		X509Certificate[] ret = allIssuers.toArray(new X509Certificate[allIssuers.size()]);
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CustomX509TrustManager.class.getName(), "getAcceptedIssuers", ret);
		}
		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "checkClientTrusted", new Object[] { chain, authType });
		}
		CertificateException ce = null;
		// Cleared on entry so that an accepted chain leaves no refused chain behind on this
		// thread.
		clearLastRefusedChain();
		try {
			// check with the default first
			if (this.defaultX509TrustManager == null) {
				throw new CertificateException("No certificates available to check the given certificate chain.");
			}
			this.defaultX509TrustManager.checkClientTrusted(chain, authType);
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(CustomX509TrustManager.class.getName(), "checkClientTrusted", "Certificate accepted by the default JVM trust manager.");
			}
			return;
		} catch (CertificateException ce1) {
			try {
				try {
					// check with the dynamic trust manager
					if (this.inMemoryKeystore.size() <= 0) { // shortcut to speed up
						throw ce1;
					}
					this.dynamicX509TrustManager.checkClientTrusted(chain, authType);
					if (logger.isLoggable(Level.FINER)) {
						logger.exiting(CustomX509TrustManager.class.getName(), "checkClientTrusted", "Certificate accepted by the dynamic trust manager.");
					}
					return;
				} catch (KeyStoreException kse) {
					// Keystore errors are converted so they follow the same rejection path as an
					// untrusted chain.
					throw new CertificateException(kse.getMessage(), kse);
				}
			} catch (CertificateException ce2) {
				// allow clients extra validations
				if (this.x509CertificateVerifier == null) {
					// The chain is recorded only when it is finally rejected, so openStream() can
					// report it.
					setLastRefusedChain(chain);
					if (logger.isLoggable(Level.FINER)) {
						logger.throwing(CustomX509TrustManager.class.getName(), "checkClientTrusted", ce2);
					}
					throw ce2;
				} else {
					// Holds the previous failure while the verifier runs. If the verifier also
					// refuses, the verifier's exception replaces it.
					ce = ce2;
					try {
						// delegate to the custom authenticator
						this.x509CertificateVerifier.checkClientTrusted(chain, authType);
						if (logger.isLoggable(Level.FINER)) {
							logger.exiting(CustomX509TrustManager.class.getName(), "checkClientTrusted", "Certificate accepted by the custom certificate verifier.");
						}
						return;
					} catch (CertificateException ce3) {
						ce = ce3;
						setLastRefusedChain(chain);
						if (logger.isLoggable(Level.FINER)) {
							logger.throwing(CustomX509TrustManager.class.getName(), "checkClientTrusted", ce);
						}
						throw ce;
					}
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "checkServerTrusted", new Object[] { chain, authType });
		}
		CertificateException ce = null;
		// Cleared on entry so that an accepted chain leaves no refused chain behind on this
		// thread.
		clearLastRefusedChain();
		try {
			// check with the default first
			if (this.defaultX509TrustManager == null) {
				throw new CertificateException("No certificates available to check the given certificate chain.");
			}
			this.defaultX509TrustManager.checkServerTrusted(chain, authType);
			if (logger.isLoggable(Level.FINER)) {
				logger.exiting(CustomX509TrustManager.class.getName(), "checkServerTrusted", "Certificate accepted by the default JVM trust manager.");
			}
			return;
		} catch (CertificateException ce1) {
			try {
				try {
					// check with the dynamic trust manager
					if (this.inMemoryKeystore.size() <= 0) { // shortcut to speed up
						throw ce1;
					}
					this.dynamicX509TrustManager.checkServerTrusted(chain, authType);
					if (logger.isLoggable(Level.FINER)) {
						logger.exiting(CustomX509TrustManager.class.getName(), "checkServerTrusted", "Certificate accepted by the dynamic trust manager.");
					}
					return;
				} catch (KeyStoreException kse) {
					// Keystore errors are converted so they follow the same rejection path as an
					// untrusted chain.
					throw new CertificateException(kse.getMessage(), kse);
				}
			} catch (CertificateException ce2) {
				// allow clients extra validations
				if (this.x509CertificateVerifier == null) {
					// The chain is recorded only when it is finally rejected, so openStream() can
					// wrap it in an X509CertificateException.
					setLastRefusedChain(chain);
					if (logger.isLoggable(Level.FINER)) {
						logger.throwing(CustomX509TrustManager.class.getName(), "checkServerTrusted", ce2);
					}
					throw ce2;
				} else {
					// Holds the previous failure while the verifier runs. If the verifier also
					// refuses, the verifier's exception replaces it.
					ce = ce2;
					try {
						// delegate to the custom authenticator
						this.x509CertificateVerifier.checkServerTrusted(chain, authType);
						if (logger.isLoggable(Level.FINER)) {
							logger.exiting(CustomX509TrustManager.class.getName(), "checkServerTrusted", "Certificate accepted by the custom certificate verifier.");
						}
						return;
					} catch (CertificateException ce3) {
						ce = ce3;
						setLastRefusedChain(chain);
						if (logger.isLoggable(Level.FINER)) {
							logger.throwing(CustomX509TrustManager.class.getName(), "checkServerTrusted", ce);
						}
						throw ce;
					}
				}
			}
		}
	}

	/**
	 * Allows to add a certificate supplied out of band (for instance: from the interactive trust manager) into the local in memory keystore.
	 * 
	 * @param alias
	 *            The alias for the certificate.
	 * @param cert
	 *            The certificate.
	 * @param initTrustManager
	 *            if should reinitialize the dynamic trust manager.
	 * @throws java.io.IOException
	 *             In case of an IO error adding the certificate to the keystore or reloading the dynamic trust manager.
	 */
	private void addCertificate(String alias, X509Certificate cert, boolean initTrustManager) throws IOException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "addCertificate", new Object[] { alias, cert, Boolean.valueOf(initTrustManager) });
		}
		// A null certificate is ignored. The keystore change and the optional rebuild happen under
		// the instance lock.
		if (cert != null) {
			synchronized (this) {
				addCertificate(alias, cert, this.inMemoryKeystore);
				if (initTrustManager) {
					initDynamicX509TrustManager();
				}
			}
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CustomX509TrustManager.class.getName(), "addCertificate");
		}
	}

	/**
	 * Clears de last refused certifica chain from the thread local.
	 */
	public void clearLastRefusedChain() {
		LAST_REFUSED_CHAIN.set(null);
	}

	/**
	 * Get the last refused certificate chain.
	 * 
	 * @return the last refused certificate chain.
	 */
	public X509Certificate[] getLastRefusedChain() {
		return LAST_REFUSED_CHAIN.get();
	}

	/**
	 * Set the last refused certificate chain.
	 * 
	 * @param chain
	 *            the last refused certificate chain.
	 */
	private void setLastRefusedChain(X509Certificate[] chain) {
		if (chain == null) {
			LAST_REFUSED_CHAIN.set(null);
		} else {
			// The chain is copied so that later changes to the caller's array do not alter the
			// stored refused chain.
			X509Certificate[] lastRefusedChain = new X509Certificate[chain.length];
			System.arraycopy(chain, 0, lastRefusedChain, 0, chain.length);
			LAST_REFUSED_CHAIN.set(lastRefusedChain);
		}
	}

	/**
	 * Initializes the dynamic trsut manager instance.
	 * 
	 * @throws java.io.IOException
	 *             In case of an IO error preventing that the dynamic trust manager de properly initialized.
	 */
	private void initDynamicX509TrustManager() throws IOException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "initDynamicX509TrustManager");
		}
		TrustManagerFactory tmf = null;
		try {
			tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		} catch (NoSuchAlgorithmException e) {
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "initDynamicX509TrustManager",
					"Failed to get a TrustManagerFactory instance using the default algorithm <" + TrustManagerFactory.getDefaultAlgorithm() + ">.", e);
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "initDynamicX509TrustManager", ioex);
			}
			throw ioex;
		}
		try {
			// The factory reads the in-memory keystore as it is now. Later additions need another
			// call to this method.
			tmf.init(this.inMemoryKeystore);
		} catch (KeyStoreException e) {
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "initDynamicX509TrustManager",
					"Failed to initialize the TrustManagerFactory instance using the in memory keystore.", e);
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "initDynamicX509TrustManager", ioex);
			}
			throw ioex;
		}
		// The new manager replaces the old one in a single reference assignment. Checks already in
		// progress keep using the old one.
		this.dynamicX509TrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CustomX509TrustManager.class.getName(), "initDynamicX509TrustManager");
		}
	}

	/**
	 * Utility method to merge the source keystore certificates into the destination keystore.
	 * 
	 * @param src
	 *            Source keystore.
	 * @param dest
	 *            Destination keystore.
	 * @throws java.io.IOException
	 *             In case of a keystore exception.
	 */
	public static void mergeKeystore(KeyStore src, KeyStore dest) throws IOException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "mergeKesytore", new Object[] { src, dest });
		}
		try {
			// Only trusted-certificate entries are copied. Key entries and their chains in the
			// source are skipped.
			for (Enumeration<?> aliases = src.aliases(); aliases.hasMoreElements();) {
				String alias = (String) aliases.nextElement();
				if (src.isCertificateEntry(alias)) {
					addCertificate(alias, src.getCertificate(alias), dest);
				}
			}
		} catch (KeyStoreException e) {
			logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "mergeKesytore", "Keystore exception while merging keystores.", e);
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(CustomX509TrustManager.class.getName(), "mergeKesytore", ioex);
			}
			throw ioex;
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CustomX509TrustManager.class.getName(), "mergeKesytore");
		}
	}

	/**
	 * Adds a certificate to a keystore. Make sure the alias is unique.
	 * 
	 * @param alias
	 *            Alias of the certificate.
	 * @param cert
	 *            The certificate.
	 * @param dest
	 *            The keystore.
	 * @throws java.io.IOException
	 *             In case of a key store exception.
	 */
	public static void addCertificate(String alias, Certificate cert, KeyStore dest) throws IOException {
		try {
			// A certificate already present in the destination under any alias is not added again,
			// so repeated merges do not grow the keystore.
			if (dest.getCertificateAlias(cert) == null) {
				int i = 1;
				String newAlias = alias;
				// Existing aliases are never overwritten. For example, if "CN=a" and "CN=a_1" are
				// taken, the new entry is stored as "CN=a_2".
				while (dest.containsAlias(newAlias)) {
					newAlias = alias + "_" + (i++);
				}
				dest.setCertificateEntry(newAlias, cert);
			}
		} catch (KeyStoreException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			throw ioex;
		}
	}

	/**
	 * Validates a keystore and loads the contained certificates into an in memory keystore.
	 * 
	 * @param keystoreFile
	 *            The keystore file.
	 * @return the amount of certificates loaded
	 * @throws java.io.IOException
	 *             In case of an IO error validating the keystore file.
	 */
	public static int validateKeystore(File keystoreFile) throws IOException {
		return validateKeystore(keystoreFile, DEFAULT_KEYSTORE_TYPE, null);
	}

	/**
	 * Validates a keystore and loads the contained certificates into an in memory keystore.
	 * 
	 * @param keystoreFile
	 *            The keystore file.
	 * @param keystoreType
	 *            The keystore file type.
	 * @return the amount of certificates loaded
	 * @throws java.io.IOException
	 *             In case of an IO error validating the keystore file.
	 */
	public static int validateKeystore(File keystoreFile, String keystoreType) throws IOException {
		return validateKeystore(keystoreFile, keystoreType, null);
	}

	/**
	 * Validates a keystore and loads the contained certificates into an in memory keystore.
	 * 
	 * @param keystoreFile
	 *            The keystore file.
	 * @param keystoreType
	 *            The keystore file type.
	 * @param password
	 *            The keystore password.
	 * @return the amount of certificates loaded
	 * @throws java.io.IOException
	 *             In case of an IO error validating the keystore file.
	 */
	public static int validateKeystore(File keystoreFile, String keystoreType, char[] password) throws IOException {
		KeyStore keystore;
		try {
			keystore = KeyStore.getInstance(keystoreType);
			// The keystore is only read and counted. A wrong type or password surfaces as an
			// IOException.
			keystore.load(new FileInputStream(keystoreFile), password);
			return keystore.size();
		} catch (KeyStoreException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			throw ioex;
		} catch (NoSuchAlgorithmException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			throw ioex;
		} catch (CertificateException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			throw ioex;
		}
	}

	/**
	 * Utility method to print the keystore content.
	 * 
	 * @param keystoreFile
	 *            The keystore file.
	 * @param keystoreType
	 *            The keystore type.
	 * @param password
	 *            The keystore password.
	 * @throws java.io.IOException
	 *             In case of an IO error printing the keystore file.
	 */
	public static void printKeystoreContent(File keystoreFile, String keystoreType, char[] password) throws IOException {
		KeyStore keystore;
		try {
			keystore = KeyStore.getInstance(keystoreType);
			keystore.load(new FileInputStream(keystoreFile), password);
			Enumeration<?> aliases = keystore.aliases();
			System.out.println("Content of keystore <" + keystoreFile.getAbsolutePath() + ">:");
			while (aliases.hasMoreElements()) {
				String alias = (String) aliases.nextElement();
				// A key entry has a certificate chain. A trusted-certificate entry returns null
				// and is printed as a single certificate.
				Certificate[] chain = keystore.getCertificateChain(alias);
				if (chain != null) {
					System.out.println("Alias chain <" + alias + ">:");
					for (int i = 0; i < chain.length; i++) {
						System.out.println(chain[i]);
					}
				} else {
					System.out.println("Alias certificate <" + alias + ">:");
					System.out.println(keystore.getCertificate(alias));
				}
				System.out.println("==================================");
			}
		} catch (KeyStoreException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			throw ioex;
		} catch (NoSuchAlgorithmException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			throw ioex;
		} catch (CertificateException e) {
			IOException ioex = new IOException(e.getMessage());
			ioex.initCause(e);
			throw ioex;
		}
	}

	/**
	 * Returns the SHA-1 certificate fingerprint.
	 * 
	 * @param cert
	 *            The certificate.
	 * @return the SHA-1 certificate fingerprint, empty if it fails.
	 */
	public static String getCertificateSHA1Fingerprint(X509Certificate cert) {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "getCertificateSHA1Fingerprint", cert);
		}
		String ret = null;
		// An empty string means either a null certificate or a digest that failed to initialise.
		// It is never null.
		if ((cert == null) || (SHA1_DIGEST == null)) {
			ret = "";
		} else {
			// The digest is reset before use so that state left by an earlier call does not leak
			// into this fingerprint.
			SHA1_DIGEST.reset();
			try {
				SHA1_DIGEST.update(cert.getEncoded());
				ret = toHexString(SHA1_DIGEST.digest());
			} catch (CertificateEncodingException e) {
				logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "getCertificateSHA1Fingerprint", e.getMessage(), e);
				ret = "";
			}
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CustomX509TrustManager.class.getName(), "getCertificateSHA1Fingerprint", ret);
		}
		return ret;
	}

	/**
	 * Returns the MD5 certificate fingerprint.
	 * 
	 * @param cert
	 *            The certificate.
	 * @return the MD5 certificate fingerprint, empty if it fails.
	 */
	public static String getCertificateMD5Fingerprint(X509Certificate cert) {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CustomX509TrustManager.class.getName(), "getCertificateMD5Fingerprint", cert);
		}
		String ret = null;
		// An empty string means either a null certificate or a digest that failed to initialise.
		// It is never null.
		if ((cert == null) || (MD5_DIGEST == null)) {
			ret = "";
		} else {
			// The digest is reset before use so that state left by an earlier call does not leak
			// into this fingerprint.
			MD5_DIGEST.reset();
			try {
				MD5_DIGEST.update(cert.getEncoded());
				ret = toHexString(MD5_DIGEST.digest());
			} catch (CertificateEncodingException e) {
				logger.logp(Level.SEVERE, CustomX509TrustManager.class.getName(), "getCertificateMD5Fingerprint", e.getMessage(), e);
				ret = "";
			}
		}
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(CustomX509TrustManager.class.getName(), "getCertificateMD5Fingerprint", ret);
		}
		return ret;
	}

	/**
	 * Utility method for the creation of an hexadecimal string from a digest.
	 * 
	 * @param hex
	 *            The digest to convert.
	 * @return the hexadecimal string for this digest.
	 */
	private static String toHexString(byte[] hex) {
		StringBuffer buf = new StringBuffer("");
		if ((hex != null) && (hex.length > 0)) {
			String s = null;
			int b;
			for (int i = 0; i < hex.length; i++) {
				// A colon separates each byte. A null or empty input gives an empty string.
				if (i != 0) {
					buf.append(":");
				}
				// The mask turns a signed byte into 0..255. For example, byte -1 becomes 255
				// ("FF"), and 10 becomes "a", which is padded to "0A". The bytes {10, -1} give
				// "0A:FF".
				b = 0xff & hex[i];
				s = Integer.toHexString(b);
				if (s.length() == 1) {
					buf.append("0");
				}
				buf.append(s.toUpperCase());
			}
		}
		return buf.toString();
	}

	/**
	 * Interface that allows customers to verify the last refused certificate chain.
	 */
	public interface X509CertificateVerifier {

		/**
		 * Checks if the server certificate chain can be trusted.
		 * 
		 * @param chain
		 *            The certificate chain.
		 * @param authType
		 *            The authentidation type.
		 * @throws java.security.cert.CertificateException
		 *             Thrown if the certificate has to be refused.
		 */
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException;

		/**
		 * Checks if the client certificate chain can be trusted.
		 * 
		 * @param chain
		 *            The certificate chain.
		 * @param authType
		 *            The authentidation type.
		 * @throws java.security.cert.CertificateException
		 *             Thrown if the certificate has to be refused.
		 */
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException;

	}
}
