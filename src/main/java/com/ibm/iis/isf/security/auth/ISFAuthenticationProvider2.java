/*
 * Authenticates servlet requests either from a session token, carried as a query parameter or a
 * header, or from an encrypted remember-me cookie. isCustomAuthenticationRequest decides whether a
 * request is handled here. Along the way, isRememberMeEnabled decrypts the cookie and stores the
 * remembered user id and the raw token as request attributes, which authenticate and
 * verifyRememberMeId read back later, so the remember-me path only works after that check has run
 * on the same request. authenticate returns a map of user id, unique id, groups and roles. System
 * users come from a static table loaded once from a resource bundle; all other users come from a
 * directory that is created lazily or injected.
 */
package com.ibm.iis.isf.security.auth;

import com.ibm.iis.isf.j2ee.security.spi.CustomAuthenticationProvider2;
import com.ibm.iis.isf.j2ee.security.spi.CustomUserRegistryProviderException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.directory.ASBDirectory;
import com.ibm.iis.isf.security.impl.SecurityConfigImpl;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.isf.util.common.StringUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ISFAuthenticationProvider2 implements CustomAuthenticationProvider2 {
    private static Logger logger = Logger.getLogger(ISFAuthenticationProvider2.class.getName());

    private static final String SYSTEM_USERS_BUNDLE = "com.ibm.iis.isf.security.auth.SystemUsers";
    private static final String SYSTEM_USER_REALM = "IISSystemUsers";
    /**
     * System users keyed by id. It is filled only by initSystemUsers during class initialization
     * and is only read after that.
     */
    private static final HashMap<String, SystemUser> SYSTEM_USERS = new HashMap<String, SystemUser>();

    /**
     * Created on first use by getASBDirectory unless setASBDirectory supplied one beforehand.
     */
    private ASBDirectory _directory;
    static {
        // Runs once when the class loads. A missing bundle, or a missing id, lastName or firstName
        // key, throws MissingResourceException and makes class initialization fail.
        initSystemUsers();
    }

    /**
     * Checks the raw, undecoded query string. For token name "tok", both "tok=abc" and
     * "a=1&tok=abc" match, but "xtok=1" does not, because the name must start the string or follow
     * '&'. An empty value such as "tok=" still counts as present here, unlike in
     * getAuthTokenFromRequest.
     */
    boolean hasAuthTokenFromRequest(HttpServletRequest req, String authTokenName) {
        if (authTokenName == null || authTokenName.length() == 0)
            return false;

        String urlQueryStr = req.getQueryString();
        if (urlQueryStr == null || urlQueryStr.length() == 0)
            return false;

        String name1 = authTokenName + "=";
        String name2 = "&"+authTokenName + "=";

        if ((urlQueryStr.startsWith(name1)) || (urlQueryStr.contains(name2)))
            return true;

        return false;
    }

    /**
     * Decodes the whole query string first and then splits it on '&', so an encoded %26 inside a
     * value acts as a separator after decoding, and '+' becomes a space. Example: "a=1&tok=x%3Dy"
     * decodes to "a=1&tok=x=y" and yields "x=y". Returns the first parameter with a non-empty
     * value, or null.
     */
    String getAuthTokenFromRequest(HttpServletRequest req, String authTokenName) {
        if (authTokenName == null || authTokenName.length() == 0)
            return null;

        String urlQueryStr = req.getQueryString();
        // Only the length is logged, so the token itself never reaches the log.
        if (logger.isLoggable(Level.FINER))
            logger.logp(Level.FINER, this.getClass().getName(), "getAuthTokenFromRequest", "urlQueryStr length="+(urlQueryStr == null ? 0 : urlQueryStr.length()));
        if (urlQueryStr == null || urlQueryStr.length() == 0)
            return null;

        String decodedStr = null;
        try {
            decodedStr = URLDecoder.decode(urlQueryStr, "UTF-8");
            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, this.getClass().getName(), "getAuthTokenFromRequest", "decodedStr length="+decodedStr.length());
        } catch (IllegalArgumentException e) {
            logger.logp(Level.WARNING, this.getClass().getName(), "getAuthTokenFromRequest", e.getLocalizedMessage());
            return null;
        } catch (UnsupportedEncodingException e) {
            logger.logp(Level.WARNING, this.getClass().getName(), "getAuthTokenFromRequest", e.getLocalizedMessage());            
            throw new RuntimeException(e);
        }

        String[] params = decodedStr.split("&");
        for (int i = 0; i < params.length; i++) {
            String param = params[i];
            String name = authTokenName+"=";
            // The length test skips an empty "tok=" and keeps scanning later parameters for a
            // non-empty one.
            if (param.startsWith(name) && (param.length() > name.length())) {
                String value = param.substring(name.length());
                if (logger.isLoggable(Level.FINER))
                    logger.logp(Level.FINER, this.getClass().getName(), "getAuthTokenFromRequest", "Found the value of "+authTokenName);
                return value;
            }
        }

        return null;
    }


    /**
     * Claims the request when a token header, a token query parameter or a valid remember-me
     * cookie is present, unless it also carries Basic credentials. Because of short-circuit
     * evaluation, the cookie is decrypted, and its request attributes set, only when no token
     * header or parameter was found.
     */
    public boolean isCustomAuthenticationRequest(HttpServletRequest req) {
        String authTokenName = getAuthTokenName();

        if ((req.getHeader(authTokenName) != null) ||
            hasAuthTokenFromRequest(req, authTokenName) ||
            isRememberMeEnabled(req)) {
            String authInfo = req.getHeader("Authorization");
            if (authInfo != null && authInfo.startsWith("Basic")) {
                logger.exiting(this.getClass().getName(), "isTargetInterceptor", Boolean.FALSE );
                return false;
            }

            logger.exiting(this.getClass().getName(), "isTargetInterceptor", Boolean.TRUE);
            return true;
        }

        return false;
    }
    
    /**
     * Returns true only when remember-me is configured, the request is not a j_security_check form
     * post, and the cookie decrypts and parses to a non-empty id. On success it stores the id and
     * the still-encrypted token as request attributes for authenticate and verifyRememberMeId.
     */
    boolean isRememberMeEnabled(HttpServletRequest req) {

        logger.entering(getClass().getName(), "isRememberMeEnabled", req.getRequestURI());
        // Starts empty, so the absence of a cookie reaches the empty check below and returns
        // false.
        String encToken = "";

        if (SecurityConfigImpl.isRememberMeEnabled() && !req.getRequestURI().endsWith("j_security_check")) {
            String remMeCookieName = SecurityConfigImpl.getRememberMeCookieName();
            String holdRemCookieName = SecurityConfigImpl.getHoldRemCookieName();
            boolean bHoldRem = false;
            Cookie[] cookies = req.getCookies();
            if (cookies != null) {
                // If a cookie name repeats, the last matching cookie wins. A hold cookie whose
                // value is exactly "true" suspends remember-me even when a valid token is present.
                for (int i = 0; i < cookies.length; i++) {
                    if (cookies[i] != null && remMeCookieName.equals(cookies[i].getName())){
                        logger.logp(Level.FINER, this.getClass().getName(), "isRememberMeEnabled", "found rememberMe cookie");
                        encToken = cookies[i].getValue();
                    }
                    if (cookies[i] != null && holdRemCookieName.equals(cookies[i].getName()) && "true".equals(cookies[i].getValue())){
                        bHoldRem = true;
                        logger.logp(Level.FINER, this.getClass().getName(), "isRememberMeEnabled", "found holdRem cookie: "+bHoldRem);
                    }
                }
            }

            if (encToken == null || encToken.length() == 0 || bHoldRem) {
                // No RememberMe cookie, or it is on hold. Don't validate
                logger.exiting(getClass().getName(), "isRememberMeEnabled", "FALSE, since RememberMe cookie doesn't existed.");
                return false;
            }

            try {
                // The decrypted bytes are read as UTF-8, and element 1 of the parsed token is
                // taken as the remembered user id.
                String plainToken = new String(CryptoHelper.serverDecrypt(encToken), "UTF-8");
                String[] tokenElems = StringUtil.parseRememberMeToken(plainToken);
                if (tokenElems == null || tokenElems[1] == null || (tokenElems[1].length() <= 0)) {
                    // The token is invalid.
                    logger.exiting(getClass().getName(), "isRememberMeEnabled", "FALSE, since RememberMe cookie is invalid.");
                    return false;
                }
                req.setAttribute(SecurityConfigImpl.getRememberMeIdReqAttrName(), tokenElems[1]);
                req.setAttribute(SecurityConfigImpl.getRememberMeTokenReqAttrName(), encToken);
                logger.exiting(getClass().getName(), "isRememberMeEnabled", Boolean.TRUE);
                return true;
            } catch (Exception e) {
                ErrorMessage m = Strings_CommonServices.E_EXCEPTION_AT_PARSE_REMEMBERMETOKEN;
                // The token is masked as "***" so that the cookie value is not written to the log.
                Object[] params = new Object[] { "***", e.getMessage() };
                logger.severe(m.getText(params));
                logger.exiting(getClass().getName(), "isRememberMeEnabled", "FALSE, since RememberMe cookie is invalid.");
                return false;
            }
        } else {
            logger.exiting(getClass().getName(), "isRememberMeEnabled", "FALSE, since SecurityConfig.isRememberMeEnabled return false.");
        }

        return false;
    }

    /**
     * Returns null unless isRememberMeEnabled succeeded earlier on this same request.
     */
    String getRememberMeId(HttpServletRequest req) {
        logger.entering(getClass().getName(), "getRememberMeId");
        String token = (String) req.getAttribute(SecurityConfigImpl.getRememberMeIdReqAttrName());
        logger.exiting(getClass().getName(), "getRememberMeId", token);
        return token;
    }

    String getAuthTokenName() {
        return SecurityConfigImpl.getSessionTokenName();
    }

    /**
     * A token from the query string takes precedence over the header. With a token, the session
     * must validate. System sessions take their data from the static table, and other sessions
     * take groups and roles from the directory. Without a token, a remembered id must resolve in
     * the directory and match the validated cookie; then the map holds only USER_ID. With neither,
     * the returned map is empty.
     */
    public Map<String,Object> authenticate(HttpServletRequest req, HttpServletResponse resp) throws LoginException {
        String rememberMeId = getRememberMeId(req);
        String authTokenName = getAuthTokenName();
        String authInfo = getAuthTokenFromRequest(req, authTokenName);
        if (authInfo == null)
            authInfo = req.getHeader(authTokenName);

        Map<String, Object> map = new HashMap<String, Object>();

        if (authInfo != null) {
            Session session = SessionFactory.getInstance().createSession(authInfo);
            // A null result from validation rejects the token, before any user data is added to
            // the map.
            if (SessionFactory.getInstance().validateTrustedToken(session) == null)
                throw new LoginException("Invalid trusted token");

            // System sessions need an entry in the table. Their groups list is always empty,
            // because initSystemUsers loads none.
            if (session.isSystem()) {
                SystemUser sysUser = SYSTEM_USERS.get(session.getUserId());
                if (sysUser == null)
                    throw new LoginException("Invalid system user id [" + session.getUserId() + "]");
                map.put("USER_ID", session.getUserId());
                map.put("USER_UNIQUE_ID", sysUser.getUniqueId());
                map.put("USER_GROUPS", sysUser.getGroups());
                map.put("USER_ROLES", sysUser.getRoles());
            } else {
                map.put("USER_ID", session.getUserId());
                map.put("USER_UNIQUE_ID", session.getUserUniqueId());
                String cred = ((SessionImpl)session).getUserCredential();
                // The credential is added only when the session carries one, so callers must allow
                // USER_TOKEN to be absent.
                if (cred != null)
                    map.put("USER_TOKEN", cred);
                try {
                    map.put("USER_GROUPS", getASBDirectory().getUserGroups(session.getUserId()));
                    // Roles are looked up using the groups stored on the line above, so the two
                    // puts must stay in this order.
                    map.put("USER_ROLES", getASBDirectory().getUserRoles(session.getUserId(), (List) map.get("USER_GROUPS")));
                } catch (CustomUserRegistryProviderException e) {
                    throw new LoginException(e.getLocalizedMessage());
                }
            }
        } else if (rememberMeId != null) {
            try {
                String userRID = getASBDirectory().getUserUniqueId(rememberMeId);
                if (logger.isLoggable(Level.FINER))
                    logger.logp(Level.FINER, ISFAuthenticationProvider2.class.getName(), "authenticate", "Found userRID [{0}] with rememberMeId [{1}].", new Object[] {
                        userRID, rememberMeId });
                // An id that resolves to no unique id fails before the cookie token is checked.
                if (userRID == null || (userRID.length() == 0)) {
                    ErrorMessage m = Strings_CommonServices.E_FAIL_TO_FOUND_REMEMBERMETOKENUSER;
                    logger.severe(m.getText(rememberMeId));
                    throw new FailedLoginException(m.getText(rememberMeId));
                }
                verifyRememberMeId(req, rememberMeId);
            } catch (CustomUserRegistryProviderException e) {
                throw new FailedLoginException(e.getLocalizedMessage());
            }

            map.put("USER_ID", rememberMeId);
        }
        return map;
    }

    /**
     * Returns null for an id that is not in the table.
     */
    public static SystemUser getSystemUser(String userId) {
        return SYSTEM_USERS.get(userId);
    }

    /**
     * Holds one system user as loaded from the bundle. The fields cannot be reassigned, but the
     * lists are returned as is and can therefore be changed by callers.
     */
    public static class SystemUser {
        private final String id;
        private final String uniqueId;
        private final String displayName;
        private final String lastName;
        private final String firstName;
        private final ArrayList<String> groups;
        private final ArrayList<String> roles;

        public SystemUser(String id, String uniqueId, String displayName, String lastName, String firstName, ArrayList<String> groups, ArrayList<String> roles) {
            this.id = id;
            this.uniqueId = uniqueId;
            this.displayName = displayName;
            this.lastName = lastName;
            this.firstName = firstName;
            this.groups = groups;
            this.roles = roles;
        }

        public String getId() {
            return this.id;
        }

        public ArrayList<String> getRoles() {
            return this.roles;
        }

        public String getUniqueId() {
            return this.uniqueId;
        }

        public String getDisplayName() {
            return this.displayName;
        }

        public String getLastName() {
            return this.lastName;
        }

        public String getFirstName() {
            return this.firstName;
        }

        public ArrayList<String> getGroups() {
            return this.groups;
        }
    }

    /**
     * Swaps in a directory and returns the previous one so that a caller can restore it. Passing
     * null makes the next getASBDirectory call create a default one.
     */
    ASBDirectory setASBDirectory(ASBDirectory directory){
        ASBDirectory cur = _directory;
        _directory = directory;
        return cur;
    }
    
    private ASBDirectory getASBDirectory() {
        if (_directory==null){
            _directory = new ASBDirectory();
        }
        return _directory;
    }
    /**
     * Counts users by reading user0.id, user1.id and so on up to the first missing index. Example:
     * keys user0.id=a and user1.id=b with no user2.id give two users, "IISSystemUsers/a" and
     * "IISSystemUsers/b". A repeated id replaces the earlier entry in the table.
     */
    private static void initSystemUsers() {
        logger.entering(ISFAuthenticationProvider2.class.getName(), "initSystemUsers");
        ResourceBundle resources = ResourceBundle.getBundle("com.ibm.iis.isf.security.auth.SystemUsers");

        int userCount = getProperties("user@.id", resources).size();

        for (int i = 0; i < userCount; i++) {
            String id = resources.getString("user" + i + ".id");
            String uniqueId = SYSTEM_USER_REALM + "/" + id;

            String lastName = resources.getString("user" + i + ".lastName");
            String firstName = resources.getString("user" + i + ".firstName");
            // Puts the first name first: firstName "Ann" and lastName "Lee" give "Ann, Lee".
            String displayName = firstName + ", " + lastName;

            ArrayList<String> groups = new ArrayList<String>();
            // Roles are read from user{i}.role0, user{i}.role1 and so on, up to the first missing
            // index.
            ArrayList<String> roles = getProperties("user" + i + ".role@", resources);

            ISFAuthenticationProvider2.SystemUser systemUser = new SystemUser(id, uniqueId, displayName, lastName, firstName, groups, roles);
            SYSTEM_USERS.put(id, systemUser);
            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, ISFAuthenticationProvider2.class.getName(), "initSystemUsers", "Loaded system user [{0}] with roles [{1}].", new Object[] {
                    id, listToString(roles) });
        }

        logger.exiting(ISFAuthenticationProvider2.class.getName(), "initSystemUsers");
    }

    /**
     * Every '@' in the pattern is replaced by the running index, starting at 0. Numbering must
     * therefore be contiguous: with role0 and role2 only, the result is just role0's value. A
     * pattern with no matching key at index 0 yields an empty list.
     */
    private static ArrayList<String> getProperties(String propertyName, ResourceBundle resources) {
        ArrayList<String> list = new ArrayList<String>();
        int count = 0;
        // Reads numbered properties until the first missing one
        while (true) {

            try {
                list.add(resources.getString(propertyName.replaceAll("@", Integer.toString(count))));
                count++;
            } catch (MissingResourceException e) {
                break;
            }

        }
        return list;
    }

    /**
     * Wraps each element in angle brackets for logging: ["a","b"] gives "<a><b>", and a null or
     * empty list gives "".
     */
    private static String listToString(ArrayList<String> a) {
        StringBuffer s = new StringBuffer("");
        if (a == null || a.size() <= 0) {
            return s.toString();
        }
        for (int i = 0; i < a.size(); i++) {
            s.append("<").append(a.get(i)).append(">");
        }
        return s.toString();
    }
    /**
     * Validates the encrypted token that isRememberMeEnabled stored, and requires the id it maps
     * to to equal userId. A null result from validation never equals the id, so it also fails the
     * login.
     */
    void verifyRememberMeId(HttpServletRequest req, String userId) throws LoginException {

        logger.entering(getClass().getName(), "verifyRememberMeId", req.getRequestURI());
        String token = null;
        token = (String) req.getAttribute(SecurityConfigImpl.getRememberMeTokenReqAttrName());
        String targetUserId = getASBDirectory().validateRMToken(token);
        if (!userId.equals(targetUserId)) {
            ErrorMessage m = Strings_CommonServices.E_FAIL_TO_MATCH_REMEMBERMETOKEN;
            Object[] params = new Object[] { userId, targetUserId};
            logger.severe(m.getText(params));
            throw new FailedLoginException(m.getText(params));
        }
        logger.exiting(getClass().getName(), "verifyRememberMeId");

    }
}
