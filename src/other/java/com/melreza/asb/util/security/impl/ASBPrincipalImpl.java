/*
 * Wraps a J2EEPrincipal taken from the current J2EE server and exposes it as an ASBPrincipal.
 * Every value lives on the wrapped principal, either in its own fields or as properties under the
 * string keys below, so this object holds no other state. One constructor builds a fresh principal
 * from a parsed ASBUserName; the other takes the server's current principal and copies a Session's
 * ids, flags, roles and groups onto it. Both store this object on the principal as a property,
 * linking it back to this wrapper.
 */
package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.security.ASBPrincipal;
import com.melreza.asb.util.security.ClientId;
import com.melreza.asb.util.security.SessionId;
import com.ibm.iis.isf.security.Session;
import com.ibm.is.isf.j2ee.J2EEFactory;
import com.ibm.is.isf.j2ee.security.J2EEPrincipal;

import java.io.Serializable;

/**
 * ASBPrincipalImpl provides an implementation of the ASBPrincipal.
 */
public class ASBPrincipalImpl implements ASBPrincipal, Serializable
{
    static final long serialVersionUID = 1L;

    /**
     * Property keys under which the session, client and trusted ids are stored on the wrapped
     * principal; the getters read back the same keys.
     */
    private static final String SESSION_ID = "com.melreza.asb.util.security.impl.ASBPrincipalImpl.sessionId";
    private static final String CLIENT_ID = "com.melreza.asb.util.security.impl.ASBPrincipalImpl.clientId";
    private static final String TRUSTED_SESSION_ID = "com.melreza.asb.util.security.impl.ASBPrincipalImpl.trustedSessionId";

    /**
     * Every getter and setter checks this for null and then returns null or false, or does
     * nothing, for example after setJ2EEPrincipal(null).
     */
    private J2EEPrincipal j2eePrincipal = null;

    public ASBPrincipalImpl(ASBUserName asbUsername)
    {
        if (asbUsername != null) {
            // The plain user name becomes the principal's name, unique name and unique id, so
            // getUniqueName returns the same text as getName.
            j2eePrincipal = J2EEFactory.getCurrentServer().createJ2EEPrincipal(asbUsername.getUserName());
            j2eePrincipal.setUniqueName(asbUsername.getUserName());
            j2eePrincipal.setUniqueId(asbUsername.getUserName());

            if (asbUsername.getSessionId() != null) {
                j2eePrincipal.setProperty(SESSION_ID, new SessionId(asbUsername.getSessionId()));
                j2eePrincipal.setSessionId(asbUsername.getSessionId());
            }

            if (asbUsername.getClientId() != null) {
                j2eePrincipal.setProperty(CLIENT_ID, new ClientId(asbUsername.getClientId()));
            }
            if (asbUsername.getTrustedId() != null) {
                j2eePrincipal.setProperty(TRUSTED_SESSION_ID, new SessionId(asbUsername.getTrustedId()));
            }

            // The principal is marked trusted only when both a client id and a trusted id are
            // present; either one alone sets its property but leaves the trusted flag unset.
            if ((asbUsername.getClientId() != null) && (asbUsername.getTrustedId() != null)) {
                j2eePrincipal.setIsTrusted(true);
            }

            j2eePrincipal.setIsSystem(asbUsername.isSystem());
        } else {
            // A null ASBUserName still yields a principal, with no ids or flags set here.
            j2eePrincipal = J2EEFactory.getCurrentServer().createJ2EEPrincipal(null);
        }

        //
        // Set property that links J2EEPrincipal to ASBPrincipal
        //
        j2eePrincipal.setProperty("com.melreza.asb.util.security.ASBPrincipal", this);
    }

    /**
     * The principal is fetched from the server rather than created, so the session values below
     * are written onto whatever principal the server returns. No client id property is set here.
     */
    public ASBPrincipalImpl(Session se)
    {
        j2eePrincipal = J2EEFactory.getCurrentServer().getCurrentJ2EEPrincipal(null);

        if (se != null) {
            if (se.getId() != null) {
                j2eePrincipal.setProperty(SESSION_ID, new SessionId(se.getId()));
                j2eePrincipal.setSessionId(se.getId());
            }
            if (se.getTrustedId() != null) {
                j2eePrincipal.setProperty(TRUSTED_SESSION_ID, new SessionId(se.getTrustedId()));
            }

            j2eePrincipal.setIsTrusted(se.isTrusted());
            // The system flag is taken from the session's server-SSL setting.
            j2eePrincipal.setIsSystem(se.isServerSsl());
            j2eePrincipal.setRoles(se.getUserRoles());
            j2eePrincipal.setGroups(se.getUserGroups());
        }

        //
        // Set property that links J2EEPrincipal to ASBPrincipal
        //
        j2eePrincipal.setProperty("com.melreza.asb.util.security.ASBPrincipal", this);
    }

    public String getName()
    {
        if (j2eePrincipal != null) {
            return j2eePrincipal.getName();
        } else {
            return null;
        }
    }

    public String getUniqueName()
    {
        if (j2eePrincipal != null) {
            return j2eePrincipal.getUniqueName();
        } else {
            return null;
        }
    }

    public SessionId getSessionId()
    {
        if (j2eePrincipal != null) {
            return (SessionId)j2eePrincipal.getProperty(SESSION_ID);
        } else {
            return null;
        }
    }

    public ClientId getClientId()
    {
        if (j2eePrincipal != null) {
            return (ClientId)j2eePrincipal.getProperty(CLIENT_ID);
        } else {
            return null;
        }
    }

    public SessionId getTrustedSessionId()
    {
        if (j2eePrincipal != null) {
            return (SessionId)j2eePrincipal.getProperty(TRUSTED_SESSION_ID);
        } else {
            return null;
        }
    }

    public boolean isTrusted()
    {
        if (j2eePrincipal != null) {
            return j2eePrincipal.isTrusted();
        } else {
            return false;
        }
    }

    public boolean isSystem()
    {
        if (j2eePrincipal != null) {
            return j2eePrincipal.isSystem();
        } else {
            return false;
        }
    }

    public String[] getRoles()
    {
        if (j2eePrincipal != null) {
            return j2eePrincipal.getRoles();
        } else {
            return null;
        }
    }

    public String[] getGroups()
    {
        if (j2eePrincipal != null) {
            return j2eePrincipal.getGroups();
        } else {
            return null;
        }
    }

    public J2EEPrincipal getJ2EEPrincipal()
    {
        if (j2eePrincipal != null) {
            return j2eePrincipal;
        } else {
            return null;
        }
    }

    public void setName(String name)
    {
        if (j2eePrincipal != null) {
            j2eePrincipal.setName(name);
        }
    }

    public void setUniqueName(String uniqueName)
    {
        if (j2eePrincipal != null) {
            j2eePrincipal.setUniqueName(uniqueName);
        }
    }

    public void setRoles(String[] roles)
    {
        if (j2eePrincipal != null) {
            j2eePrincipal.setRoles(roles);
        }
    }

    public void setGroups(String[] groups)
    {
        if (j2eePrincipal != null) {
            j2eePrincipal.setGroups(groups);
        }
    }

    public void setJ2EEPrincipal(J2EEPrincipal j2eePrincipal)
    {
        this.j2eePrincipal = j2eePrincipal;
    }

    public int hashCode()
    {
        // Hashes the unique name followed by the session id text, with "" for a null part; e.g.
        // name "bob" and session "s1" hash "bobs1", and two nulls hash "".
        String s = ((getUniqueName() != null) ? getUniqueName() : "") + ((getSessionId() != null) ? getSessionId().getId() : "");
        return s.hashCode();
    }

    /**
     * Any ASBPrincipal can compare equal, not only this class. Only the unique name and session id
     * count; roles, groups, trust and client ids are ignored.
     */
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ASBPrincipal)) {
            return false;
        }
        
        String uniqueName = ((ASBPrincipal)obj).getUniqueName();
        SessionId sessionId = ((ASBPrincipal)obj).getSessionId();
        boolean nameCheck = false;
        boolean sessionCheck = false;
        // Null-safe comparison: two null names match, while a null name never matches a non-null
        // one. The session id check below follows the same pattern.
        if (getUniqueName() == null) {
            nameCheck = (uniqueName == null);
        } else {
            nameCheck = getUniqueName().equals(uniqueName);
        }
        if (getSessionId() == null) {
            sessionCheck = (sessionId == null);
        } else {
            sessionCheck = getSessionId().equals(sessionId);
        }
        return nameCheck && sessionCheck;
    }
}
