/*
 * Starts an embedded Jetty server from layered configuration: a bundled default property resource,
 * optionally overlaid by a file named on the command line or by a JVM property, with missing or
 * blank keys falling back to JVM system properties. The String[] constructor loads that
 * configuration and fixes the log folder, which must happen before start reads ports, keystore
 * settings and timeouts through getConfig and getIntConfig. start redirects console output to a
 * rolling log and builds two connectors: plain HTTP bound to localhost on the shutdown port, and
 * TLS on the secure port. Both connectors serve one handler collection holding /runtime, a
 * token-protected shutdown handler and the root handler, and start blocks in join until the server
 * stops.
 */
package com.ibm.iis.cognition.connection;

import com.ibm.iis.cognition.helper.RtmonLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.invoke.MethodHandles;
import java.net.URL;
import java.util.Arrays;
import java.util.Properties;

import org.eclipse.jetty.http.HttpVersion;
import org.eclipse.jetty.server.ConnectionFactory;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.NCSARequestLog;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.ShutdownHandler;
import org.eclipse.jetty.util.RolloverFileOutputStream;
import org.eclipse.jetty.util.ssl.SslContextFactory;

/**
 * This class is an embedded jetty server which starts the https server at 
 * the configured secure port.
 * This class configures the HTTPS connector for Cognition Engine server.
 */
public class EmbeddedJettyHttps {
	
	private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
	
	private RtmonLog jettyLogger = new RtmonLog(_class);
	
	/**
	 * Set only by the String[] constructor; it stays null after the no-argument constructor, and
	 * start then fails at mkdirs.
	 */
	File logDirectory = null;
	
	private static final String SHUTDOWN_HOSTNAME = "localhost";
	
	private static final String DEFAULT_CONFIG_FILE_PATH = "cognition_engine_jetty_default.properties";
	private static final String CONFIG_FILE_PATH = System.getProperty("cognition.engine.jetty.properties");
	/**
	 * Static, so the file chosen by the most recently constructed instance is what every instance
	 * sees.
	 */
	private static String configFile = DEFAULT_CONFIG_FILE_PATH;
	/**
	 * Built by loadConfig with the bundled defaults as its fallback table; stays null if the
	 * default resource cannot be read, and every getConfig call then throws NullPointerException.
	 */
	private Properties serverConfigProperties = null;
	
	public static int MAX_FORMAT_CONTENT_SIZE = 200000;
	
	public EmbeddedJettyHttps() {
		
	}

	/**
	 * The configuration file is taken from the first argument, otherwise from
	 * the JVM argument -Dcognition.engine.jetty.properties, otherwise the
	 * default property file is used. It can be either a classpath based
	 * resource or a file path.
	 * Properties missing or empty in the property files are looked up in
	 * the JVM system properties.
	 * 
	 * @param args
	 */
	public EmbeddedJettyHttps(String[] args) {
		//config_file_name
		if(args.length > 0) {
			// A command-line argument takes precedence over the JVM property, which in turn takes
			// precedence over the default resource name.
			configFile = args[0];
		} else {
			if(CONFIG_FILE_PATH != null) {
				configFile = CONFIG_FILE_PATH;
			}
		}
		loadConfig(configFile);
		String jettyLogDir = getConfig("com.ibm.iis.cognition.engine.jetty.logdir");
		// If the logdir key is missing everywhere, getConfig returns null and new File throws
		// NullPointerException.
		logDirectory = new File(jettyLogDir);
		
		jettyLogger.logInfo("The configuration is loaded from: " + configFile);
		jettyLogger.logInfo("The Jetty server logs are written into the folder: " + logDirectory );
	}
	
	public static void main(String[] args) throws Exception {
		new EmbeddedJettyHttps(args).start();
	}
	
	public void start() throws Exception {
		// getIntConfig without a default throws NumberFormatException when the key is absent, so a
		// missing port stops startup here.
		int jettyEngineHttpsPort = getIntConfig("com.ibm.iis.cognition.engine.jetty.secureport");
		String keystorePath = getConfig("com.ibm.iis.cognition.engine.ssl.keyStore");
		jettyLogger.logDebug("The keystore location is: " + keystorePath);
		
		File keystoreFile = new File(keystorePath);
		// Checked before console output is redirected, so this exception still reaches the
		// original console.
		if(!keystoreFile.exists()) {
			throw new FileNotFoundException(keystoreFile.getAbsolutePath());
        }
		
		//Bring up a file based logging
		logDirectory.mkdirs();
		// The folder must exist before RolloverFileOutputStream opens its file inside it, which is
		// why mkdirs runs first.
		String baseLogDir = getLogDir();
		RolloverFileOutputStream os = new RolloverFileOutputStream(baseLogDir + "/jetty_logging.log",true);
		jettyLogger.logDebug("Jetty connection log file location is: " + baseLogDir);
		PrintStream logStream = new PrintStream(os);
		// From here on everything written to System.out and System.err, including printed stack
		// traces, goes to the rolling Jetty log instead of the console.
		System.setOut(logStream);
		System.setErr(logStream);
        
		Server server = new Server();
		//Server level limit for the form content size
		MAX_FORMAT_CONTENT_SIZE = getIntConfig("org.eclipse.jetty.server.Request.maxFormContentSize", MAX_FORMAT_CONTENT_SIZE);
		server.setAttribute("org.eclipse.jetty.server.Request.maxFormContentSize", MAX_FORMAT_CONTENT_SIZE);
		
		//NCSARequestLog setting from the Cognition engine
		NCSARequestLog requestLog = new NCSARequestLog(baseLogDir +"/jetty-yyyy_mm_dd.request.log");
		requestLog.setAppend( true );
		requestLog.setExtended( false );
		requestLog.setLogTimeZone( "PST" );
		requestLog.setLogLatency( true );
		// Jetty replaces yyyy_mm_dd in the file name with the current date and deletes rotated
		// request logs older than this many days.
		requestLog.setRetainDays( getIntConfig("com.ibm.iis.cognition.engine.jetty.log.retain.days"));
		server.setRequestLog( requestLog );
		
		HttpConfiguration http_config = new HttpConfiguration();
		http_config.setSecureScheme("https");
		http_config.setSecurePort(jettyEngineHttpsPort);
		
		http_config.setOutputBufferSize(32*1024);
		
		ServerConnector httpConnector = new ServerConnector(server, new HttpConnectionFactory(http_config));
		
		//Setup things for the shutdown connector
		int shutdownPort = getIntConfig("com.ibm.iis.cognition.engine.jetty.shutdown.port");
		// This plain connector listens on the shutdown port, but it serves the same handler
		// collection as the HTTPS connector, not only the shutdown handler.
		httpConnector.setPort(shutdownPort);
		httpConnector.setHost(SHUTDOWN_HOSTNAME);
		httpConnector.setIdleTimeout(getIntConfig("com.ibm.iis.cognition.engine.http.connection.idleTimeout"));
		jettyLogger.logDebug("Created HTTP Shutdown Connector at the port: " + shutdownPort);
		
 		SslContextFactory sslContextFactory = new SslContextFactory();
 		sslContextFactory.setKeyStorePath(keystoreFile.getAbsolutePath());
 		
 		sslContextFactory.setIncludeProtocols(new String[]{"TLSv1.2"});
 		
 		sslContextFactory.setRenegotiationAllowed(true);
 		sslContextFactory.setEndpointIdentificationAlgorithm("HTTPS");
 		sslContextFactory.setKeyStorePassword(getConfig("com.ibm.iis.cognition.engine.ssl.keyStorePassword"));
 		sslContextFactory.setKeyManagerPassword(getConfig("com.ibm.iis.cognition.engine.ssl.keyManagerPassword"));
 		// parseBoolean yields false for null or any value other than true (ignoring case), so
 		// client certificates are required only when the property says true.
 		sslContextFactory.setNeedClientAuth(Boolean.parseBoolean(getConfig("com.ibm.iis.cognition.engine.ssl.clientAuth")));
 		sslContextFactory.setKeyStoreType(getConfig("com.ibm.iis.cognition.engine.ssl.keyStoreType"));
 		sslContextFactory.setKeyStoreProvider(getConfig("com.ibm.iis.cognition.engine.ssl.keyStoreProvider"));
 		
 		jettyLogger.logDebug("KeyManager password is set: " + (getConfig("com.ibm.iis.cognition.engine.ssl.keyManagerPassword") != null));
 		jettyLogger.logDebug("Client auth value is: " + sslContextFactory.getNeedClientAuth());
 		jettyLogger.logDebug("KeyStore type is: " + sslContextFactory.getKeyStoreType());
 		jettyLogger.logDebug("KeyStore provider is: " + sslContextFactory.getKeyStoreProvider());
 		jettyLogger.logDebug("Supported protocols are: " + Arrays.toString(sslContextFactory.getIncludeProtocols()));
 		jettyLogger.logDebug("Protocol assigned is: " + sslContextFactory.getProtocol());
 		jettyLogger.logDebug("Keystore path is: " + sslContextFactory.getKeyStorePath());

 		// SSL HTTP Configuration
        HttpConfiguration https_config = new HttpConfiguration(http_config);
        
        // The copied configuration keeps the secure scheme, port and buffer size; the customizer
        // marks requests as secure and adds a Strict-Transport-Security header with a 2000-second
        // max age covering subdomains.
        SecureRequestCustomizer src = new SecureRequestCustomizer();
        src.setStsMaxAge(2000L);
        src.setStsIncludeSubDomains(true);
        https_config.addCustomizer(src);

        // SSL Connector
        ServerConnector https = new ServerConnector(server,
            new ConnectionFactory[] {new SslConnectionFactory(sslContextFactory,HttpVersion.HTTP_1_1.asString()),
            new HttpConnectionFactory(https_config)});
        // TLS is decrypted by the SSL factory and passed to the HTTP/1.1 factory named as its next
        // protocol; with no host set, this connector binds all interfaces.
        https.setPort(jettyEngineHttpsPort);
        
        https.setIdleTimeout(getIntConfig("com.ibm.iis.cognition.engine.https.connection.idleTimeout"));
        jettyLogger.logInfo("Created HTTPS Connector at the port: " + jettyEngineHttpsPort);
        
        server.setConnectors(new Connector[] {httpConnector, https});
        
        ContextHandler baseContext = new ContextHandler("/");
        baseContext.setHandler( new EngineConnectionHandler());
		
        ContextHandler engineRuntimeContext = new ContextHandler();
        // Requests under /runtime reach EngineRuntimeConnectionHandler because the collection
        // prefers the longest matching context path.
        engineRuntimeContext.setContextPath("/runtime");
        engineRuntimeContext.setHandler(new EngineRuntimeConnectionHandler());
        
        //Build the HandlerCollection here
        
        String shutdownPasswd = getConfig("com.ibm.iis.cognition.engine.jetty.shutdown.keyToken");
        ContextHandler shutdownContextHandler = new ContextHandler();
        // The arguments are the token, true to exit the JVM after stopping, and true to send a
        // shutdown request to an already running instance when this one starts.
        shutdownContextHandler.setHandler(new ShutdownHandler(shutdownPasswd, true, true));
        shutdownContextHandler.setServer(server);
        jettyLogger.logDebug("Get the context path for the shutdown handler: " + shutdownContextHandler.getContextPath());
        jettyLogger.logDebug("The shutdown token is set: " + (shutdownPasswd != null));
        ContextHandlerCollection contexts = new ContextHandlerCollection();
        
        // The shutdown context keeps the default path "/" shared with baseContext, so their order
        // in this array decides which is tried first.
        contexts.setHandlers(new Handler[] { engineRuntimeContext, shutdownContextHandler, baseContext  });
        server.setHandler(contexts);
        
        server.start();
        
 		server.setDumpBeforeStop(true);
 		// Set after start: stopAtShutdown registers a JVM shutdown hook that stops the server, and
 		// dumpBeforeStop writes the server state to the redirected output on stop.
 		server.setStopAtShutdown(true);
 		
 		jettyLogger.logInfo("The server state is: " + server.getState());
 		jettyLogger.logDebug("The server shutdown timer is: " + server.getStopTimeout());
 		jettyLogger.logDebug("The property of stop at shutdown is: " + server.getStopAtShutdown());
		// Blocks the calling thread until the server stops, for example through the shutdown
		// handler or the shutdown hook.
		server.join();
	}
	
	public String getLogDir() {
		return this.logDirectory.getAbsolutePath();
	}

	public void loadConfig(String configFileName) {
		InputStream configInput = null;
		Properties defaultServerConfig = new Properties();
		jettyLogger.logTrace("Loading the configurations");
		try {
			// The bundled defaults are always read from the classpath root; a null stream makes
			// load throw, and the overlay is then skipped.
			configInput = EmbeddedJettyHttps.class.getResourceAsStream("/"+ DEFAULT_CONFIG_FILE_PATH);
			defaultServerConfig.load(configInput);
			configInput.close();
			jettyLogger.logInfo("The default configuration is loaded from: " + DEFAULT_CONFIG_FILE_PATH);
			// Keys absent from the overlay are looked up in defaultServerConfig through this
			// Properties default chain.
			serverConfigProperties = new Properties(defaultServerConfig);
			if(!configFileName.equalsIgnoreCase(DEFAULT_CONFIG_FILE_PATH)) {
				String resourceFile = getResourceFile(configFileName);
				jettyLogger.logInfo("The configuration file path is: " + resourceFile);
				configInput = new FileInputStream(resourceFile);
				serverConfigProperties.load(configInput);
				configInput.close();
			}
		} catch(Exception e) {
			// Failures are only logged, so the constructor continues with whatever was loaded; a
			// broken overlay file leaves the bundled defaults in place.
			jettyLogger.logError("Could not load the configuration successfully. Stack trace: ", e);
			e.printStackTrace();
		}
	}
	
	protected String getConfig( String key, String defaultValue ) {
		// defaultValue applies only when the key is in neither table; a present but blank value
		// still falls through to the system property below.
		String value = serverConfigProperties.getProperty(key, defaultValue);
		if ( value == null || value.trim().isEmpty() ) {
			// System properties fill gaps but never override a non-blank value from the files.
			value = System.getProperty( key );
		}
		return value;
		
	}
	
	protected String getConfig( String key ) {
		String value = serverConfigProperties.getProperty(key);
		if ( value == null || value.trim().isEmpty() ) {
			value = System.getProperty( key );
		}
		return value;
	}
	
	protected int getIntConfig( String key, int defaultValue  ) {
        int ret = 0;
        String retStr = getConfig( key, String.valueOf(defaultValue));
        ret = Integer.parseInt( retStr );
        return ret;
    }
	
	protected int getIntConfig( String key) {
        int ret = 0;
        // A null result from getConfig makes parseInt throw NumberFormatException.
        String retStr = getConfig(key);
        ret = Integer.parseInt( retStr );
        return ret;
    }
	
    /**
     * Resolves a resource name to a file path through the class loader,
     * falling back to the name itself.
     *
     * @param aResourceName
     * @return
     */
    private String getResourceFile( String aResourceName )
    {
        String ret = aResourceName;
        ClassLoader cl = this.getClass().getClassLoader();
        // Try without leading '/' first, and then with leading '/'
        for ( String path : new String[] { aResourceName, "/" + aResourceName } )
        {
            try
            {
                URL lurl = cl.getResource( path );
                if ( lurl != null )
                {
                    // getFile keeps only the path part of the URL, which loadConfig then opens
                    // with FileInputStream.
                    ret = lurl.getFile();
                }
            }
            catch ( Throwable t )
            {
                // A failed lookup clears ret so the loop goes on to the next path.
                ret = null;
            }
            if ( ret != null )
            {
                break;
            }
        }
        // If every lookup threw, the plain name is returned and opened as a file path.
        if(ret == null) {
        	ret = aResourceName;
        }
        return ret;
    }
    
    private void setLogDir() {
    	File baseDir = new File(".");
    	logDirectory = new File(baseDir, "logs"); 
        if(!logDirectory.exists()) {
        	logDirectory.mkdirs();
        }
    }
    
}
