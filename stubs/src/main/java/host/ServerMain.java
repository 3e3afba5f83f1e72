// Stand-in for the application server (outside code): embedded Jetty on 127.0.0.1 deploying the project's web modules (javahttp and the generated REST2 one).
package host;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.EventListener;
import java.util.Properties;

import javax.servlet.DispatcherType;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.webapp.WebAppClassLoader;
import org.eclipse.jetty.webapp.WebAppContext;

import com.ibm.iis.isf.security.SessionServletFilter;

/** Usage: ServerMain [port [web module dir [site conf dir [https port]]]]; defaults 9080 and src/main/webapp.
 *  HTTPS (setting iis.https.port, 0 = any) serves with the key isserver2048 of the site dir's isserver.jceks.
 *  The REST2 module that the build generates (WEB-INF/web.xml on the class path) is served at REST2_CONTEXT. */
public class ServerMain {
    public static final String CONTEXT = "/ibm/iis/isf/javahttp";
    public static final String REST2_CONTEXT = "/ibm/iis/security";

    public static void main(String[] args) throws Exception {
        if (args.length > 3) System.setProperty("iis.https.port", args[3]);
        Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9080,
                args.length > 1 ? args[1] : "src/main/webapp", args.length > 2 ? new String[] { args[2] } : new String[0]);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        System.out.println("listening on http://127.0.0.1:" + port(server) + CONTEXT);
        if (server.getConnectors().length > 1) System.out.println("listening on https://127.0.0.1:" + httpsPort(server) + CONTEXT + " and " + REST2_CONTEXT);
        server.join();
    }

    public static int port(Server server) {
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    public static int httpsPort(Server server) {
        return ((ServerConnector) server.getConnectors()[1]).getLocalPort();
    }

    private static void addHttps(Server server, File site) throws IOException {
        Properties cryptoProps = new Properties();
        try (FileReader r = new FileReader(new File(site, "iis.crypto.site.properties"))) {
            cryptoProps.load(r);
        }
        SslContextFactory.Server ssl = new SslContextFactory.Server();
        ssl.setKeyStorePath(new File(site, "isserver.jceks").getAbsolutePath());
        ssl.setKeyStoreType("JCEKS");
        ssl.setKeyStorePassword(cryptoProps.getProperty("iis.crypto.server.keystore.storepassword"));
        ssl.setKeyManagerPassword(cryptoProps.getProperty("iis.crypto.server.keystore.keypassword"));
        ssl.setCertAlias("isserver2048");
        HttpConfiguration config = new HttpConfiguration();
        config.addCustomizer(new SecureRequestCustomizer()); // a request here is secure, as CONFIDENTIAL transport asks
        ServerConnector https = new ServerConnector(server, new SslConnectionFactory(ssl, "http/1.1"), new HttpConnectionFactory(config));
        https.setHost("127.0.0.1");
        https.setPort(Integer.getInteger("iis.https.port"));
        server.addConnector(https);
    }

    /** Starts the server; the web module gets its own class loader over the site dirs and this class path. */
    public static Server start(int port, String webappDir, String... siteDirs) throws Exception {
        String dir = new File(webappDir).getAbsolutePath();
        System.setProperty("java.naming.factory.initial", MapContextFactory.class.getName());
        System.setProperty("com.ibm.iis.isf.admin.config.properties.handler", ConfigPropertiesHandler.class.getName());
        if (System.getProperty("server.config.dir") == null) {
            System.setProperty("server.config.dir", dir + "/WEB-INF/server");
        }
        if (System.getProperty("com.ibm.iis.install.date") == null) {
            System.setProperty("com.ibm.iis.install.date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S").format(new Date()));
        }
        Server server = new Server(new InetSocketAddress("127.0.0.1", port));
        WebAppContext webapp = new WebAppContext(dir, CONTEXT);
        // The module's own classes are looked up before the parent loader's.
        webapp.setParentLoaderPriority(false);
        webapp.setThrowUnavailableOnStartupException(true);
        WebAppClassLoader loader = new WebAppClassLoader(ServerMain.class.getClassLoader(), webapp);
        for (String site : siteDirs) loader.addClassPath(site);
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            // Jetty's own jars stay out of the module's class path, so the module gets the server
            // classes from the parent loader.
            if (!new File(entry).getName().startsWith("jetty-")) loader.addClassPath(entry);
        }
        webapp.setClassLoader(loader);
        HostLoginService login = new HostLoginService(webapp);
        webapp.getSecurityHandler().setAuthenticator(new HostAuthenticator());
        webapp.getSecurityHandler().setLoginService(login);
        webapp.addEventListener((EventListener) loader.loadClass(Startup.class.getName()).getConstructor().newInstance());
        // the REST2 module shares the web module's class loader (its services and sessions), login and session filter
        URL rest2Descriptor = ServerMain.class.getClassLoader().getResource("WEB-INF/web.xml");
        WebAppContext rest2 = new WebAppContext(new URL(rest2Descriptor, "..").toExternalForm(), REST2_CONTEXT);
        rest2.setClassLoader(loader);
        rest2.getSecurityHandler().setAuthenticator(new HostAuthenticator());
        rest2.getSecurityHandler().setLoginService(login);
        rest2.addFilter(SessionServletFilter.class.getName(), "/*", EnumSet.of(DispatcherType.REQUEST));
        ContextHandler state = new ContextHandler("/ibm/iis/isf/registration");
        state.setHandler(new AbstractHandler() { // unauthenticated GET /state, polled by the tools' WaitServer
            public void handle(String target, Request base, HttpServletRequest req, HttpServletResponse res) throws IOException {
                if (!"/state".equals(target)) return;
                base.setHandled(true);
                res.setContentType("text/plain");
                res.getWriter().print("initState=" + (webapp.isAvailable() ? "COMPLETED" : webapp.isStarting() ? "STARTING" : "FAILED"));
            }
        });
        server.setHandler(new HandlerList(state, webapp, rest2));
        if (System.getProperty("iis.https.port") != null && siteDirs.length > 0) addHttps(server, new File(siteDirs[0]));
        // Starting the server can change the thread's context class loader, so the caller's loader
        // is put back even when start fails.
        ClassLoader old = Thread.currentThread().getContextClassLoader();
        try {
            server.start();
        } finally {
            Thread.currentThread().setContextClassLoader(old);
        }
        return server;
    }
}
