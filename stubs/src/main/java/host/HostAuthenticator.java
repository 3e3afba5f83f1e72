// Stand-in for the application server's web authentication (outside code): session, trusted provider, then BASIC.
package host;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BiFunction;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.security.ServerAuthException;
import org.eclipse.jetty.security.authentication.LoginAuthenticator;
import org.eclipse.jetty.security.authentication.SessionAuthentication;
import org.eclipse.jetty.server.Authentication;
import org.eclipse.jetty.server.UserIdentity;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServlet;

public class HostAuthenticator extends LoginAuthenticator {
    public String getAuthMethod() {
        return "BASIC";
    }

    @SuppressWarnings("unchecked")
    public Authentication validateRequest(ServletRequest req, ServletResponse res, boolean mandatory) throws ServerAuthException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;
        HttpSession session = request.getSession(false);
        Object kept = session == null ? null : session.getAttribute(SessionAuthentication.__J_AUTHENTICATED);
        if (kept instanceof Authentication.User) return (Authentication) kept;
        if (!mandatory) return Authentication.NOT_CHECKED;
        try {
            BiFunction<HttpServletRequest, HttpServletResponse, String> custom = (BiFunction<HttpServletRequest, HttpServletResponse, String>) request
                    .getServletContext().getAttribute(Startup.CUSTOM_LOGIN);
            String user = custom == null ? null : custom.apply(request, response);
            if (user != null) return keep(request, ((HostLoginService) _loginService).identity(user));
            String header = request.getHeader("Authorization");
            if (header != null && header.regionMatches(true, 0, "basic ", 0, 6)) {
                String cred = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
                int colon = cred.indexOf(':');
                UserIdentity id = colon < 0 ? null : login(cred.substring(0, colon), cred.substring(colon + 1), request);
                if (id != null) return keep(request, id);
            }
            response.setHeader("WWW-Authenticate", "basic realm=\"" + _loginService.getName() + "\"");
            JavaHttpServlet.sendError(response, HttpServletResponse.SC_UNAUTHORIZED, _loginService.getName());
            return Authentication.SEND_CONTINUE;
        } catch (Exception e) {
            throw new ServerAuthException(e);
        }
    }

    private Authentication keep(HttpServletRequest request, UserIdentity id) {
        SessionAuthentication auth = new SessionAuthentication(getAuthMethod(), id, null);
        request.getSession(true).setAttribute(SessionAuthentication.__J_AUTHENTICATED, auth);
        return auth;
    }

    public boolean secureResponse(ServletRequest req, ServletResponse res, boolean mandatory, Authentication.User validatedUser) {
        return true;
    }
}
