// Stand-in for the application server's user registry login (outside code): checks passwords through the web module's registry.
package host;

import java.security.Principal;
import java.util.function.BiPredicate;

import javax.security.auth.Subject;
import javax.servlet.ServletRequest;

import org.eclipse.jetty.security.DefaultIdentityService;
import org.eclipse.jetty.security.IdentityService;
import org.eclipse.jetty.security.LoginService;
import org.eclipse.jetty.server.UserIdentity;
import org.eclipse.jetty.webapp.WebAppContext;

public class HostLoginService implements LoginService {
    /** The role every authenticated user has (web.xml). */
    public static final String ROLE = "IISAuthRole";
    private final WebAppContext webapp;
    private IdentityService identityService = new DefaultIdentityService();

    public HostLoginService(WebAppContext webapp) {
        this.webapp = webapp;
    }

    public String getName() {
        return "ASBRealm";
    }

    @SuppressWarnings("unchecked")
    public UserIdentity login(String username, Object credentials, ServletRequest request) {
        BiPredicate<String, String> check = (BiPredicate<String, String>) webapp.getServletContext().getAttribute(Startup.CHECK_PASSWORD);
        return check != null && check.test(username, String.valueOf(credentials)) ? identity(username) : null;
    }

    UserIdentity identity(String username) {
        Principal p = () -> username;
        Subject s = new Subject();
        s.getPrincipals().add(p);
        return identityService.newUserIdentity(s, p, new String[] { ROLE });
    }

    public boolean validate(UserIdentity user) {
        return true;
    }

    public IdentityService getIdentityService() {
        return identityService;
    }

    public void setIdentityService(IdentityService service) {
        identityService = service;
    }

    public void logout(UserIdentity user) {
    }
}
