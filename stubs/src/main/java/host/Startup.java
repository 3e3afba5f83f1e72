// Stand-in for the application server's start of the web module (outside code): binds names, runs the project's start and stop, hands the module's web client files to their registry.
package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.enterprise.concurrent.ManagedThreadFactory;
import javax.security.auth.login.LoginException;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.ibm.iis.isf.admin.ISFAdmin;
import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASThreadFactory;
import com.ibm.iis.isf.j2ee.security.spi.CustomAuthenticationProvider2;
import com.ibm.iis.isf.security.SecurityConfig;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.web.server.impl.ModuleRepository;
import com.ibm.websphere.security.PasswordCheckFailedException;
import com.ibm.wsspi.security.registry.RegistryHelper;
import org.h2.jdbcx.JdbcDataSource;

/** Runs inside the web module's class loader. */
public class Startup implements ServletContextListener {
    static final String CHECK_PASSWORD = "host.checkPassword";
    static final String CUSTOM_LOGIN = "host.customLogin";
    private static final Logger logger = Logger.getLogger(Startup.class.getName());
    private HostExecutor executor;

    public void contextInitialized(ServletContextEvent event) {
        MapContextFactory.bind("java:comp/UserTransaction", HostTransaction.INSTANCE);
        MapContextFactory.bind("java:comp/TransactionSynchronizationRegistry", HostTransaction.INSTANCE);
        executor = new HostExecutor();
        MapContextFactory.bind("concurrent/iisExecutorService", executor);
        MapContextFactory.bind("concurrent/iisContextService", new HostContextService());
        MapContextFactory.bind("java:comp/DefaultManagedThreadFactory", (ManagedThreadFactory) new LWASThreadFactory()::newThread);
        JdbcDataSource asb = new JdbcDataSource();
        asb.setURL(System.getProperty("asb.jdbc.url", "jdbc:h2:" + new File(System.getProperty("xmeta.store.dir", "xmeta-store"), "asb").getAbsolutePath()
                + ";NON_KEYWORDS=VALUE;INIT=RUNSCRIPT FROM 'classpath:host/asb-tables.sql'"));
        asb.setUser("SA");
        MapContextFactory.bind("jdbc/ASBDataSource", asb);
        event.getServletContext().setAttribute(CHECK_PASSWORD, (BiPredicate<String, String>) Startup::checkPassword);
        event.getServletContext().setAttribute(CUSTOM_LOGIN, (BiFunction<HttpServletRequest, HttpServletResponse, String>) Startup::customLogin);
        // A failure here is only logged, so the web module still starts without the project's
        // startup having run.
        try {
            IISConfigProperties.refreshPropertiesCache();
            asSystem(() -> { ServiceFactory.getInstance().getService(ISFAdmin.class).onStartup(); return null; });
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        try {
            ServletContext module = event.getServletContext();
            byte[] descriptor = read(module, "/WEB-INF/modules.xml");
            if (descriptor != null) {
                new ModuleRepository().addModules(descriptor, read(module, "/WEB-INF/modules.properties"), null, null, read(module, "/WEB-INF/helpMapping.xml"));
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    /** A file of the web module, or null when it keeps none. */
    private static byte[] read(ServletContext module, String path) throws IOException {
        try (InputStream in = module.getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    public void contextDestroyed(ServletContextEvent event) {
        try {
            asSystem(() -> { ServiceFactory.getInstance().getService(ISFAdmin.class).onShutdown(); return null; });
        } catch (Exception e) {
            logger.log(Level.WARNING, e.getMessage(), e);
        }
        // The executor is stopped even when onShutdown fails, because that failure is caught and
        // logged above.
        executor.stop();
    }

    /** Runs the action in the system session. */
    static void asSystem(Callable<Void> action) throws Exception {
        SessionImpl session = new SessionImpl();
        session.setId(UUID.randomUUID().toString());
        session.setUserId(SecurityConfig.INFORMATION_SERVER_SYSTEM_USER);
        session.setSystem(true);
        session.setUserRoles(SecurityConfig.ALL_ADMIN_ROLES);
        SessionManager.setCurrentSession(session);
        try {
            action.call();
        } finally {
            SessionManager.clearCurrentSession();
        }
    }

    static boolean checkPassword(String user, String password) {
        try {
            RegistryHelper.getUserRegistry(null).checkPassword(user, password);
            return true;
        } catch (PasswordCheckFailedException e) {
            return false;
        } catch (Exception e) {
            logger.log(Level.WARNING, e.getMessage(), e);
            return false;
        }
    }

    /** The user id the trusted provider authenticates, or null. */
    static String customLogin(HttpServletRequest request, HttpServletResponse response) {
        String name = J2EEProperties.getCustomAuthenticationProvider2ClassName();
        if (name == null) return null;
        try {
            CustomAuthenticationProvider2 p = (CustomAuthenticationProvider2) Class.forName(name).getConstructor().newInstance();
            if (!p.isCustomAuthenticationRequest(request)) return null;
            Map<String, Object> m = p.authenticate(request, response);
            if (m.get(CustomAuthenticationProvider2.USER_TOKEN) != null) {
                request.setAttribute(CustomAuthenticationProvider2.USER_TOKEN, m.get(CustomAuthenticationProvider2.USER_TOKEN));
            }
            return (String) m.get(CustomAuthenticationProvider2.USER_ID_KEY);
        } catch (LoginException e) {
            return null;
        } catch (Exception e) {
            logger.log(Level.WARNING, e.getMessage(), e);
            return null;
        }
    }
}
