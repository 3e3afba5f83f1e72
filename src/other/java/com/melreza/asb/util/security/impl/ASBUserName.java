package com.melreza.asb.util.security.impl;

import com.melreza.asb.util.common.UUID;

/**
 * ASBUserName parses the set of component parts which make up an ASBPrincipal username
 * and provides methods to access the various parts and to re-generate the
 * canonical username.
 */
public class ASBUserName 
{
    private String userName = null;
    private String sessionId = null;
    private String clientId = null;
    private String trustedId = null;
    private boolean isSystem = false;

    /**
     * Constructor to take the ASBPrincipal username (String) and
     * parse it appropriately.
     * @param asbUserName The String to parse and initialize the ASBUserName with.
     */
    public ASBUserName(String asbUserName)
    {
        parse(asbUserName);
    }

    /**
     * Constructor to create an ASBUserName based upon the specified arguments.
     * If the sessionId is null a session Id will be automatically generated.
     * If the clientId is null then isSystem is ignored.
     * 
     * @param userName The user name.
     * @param sessionId The Session Id, may be null if one is not being specified.
     * @param clientId The Client Id, may be null if one is not being specified.
     * @param trustedId The Trusted Id, may be null if one is not being specified.
     * @param isSystem Indicates if the session is a System session.
     */
    public ASBUserName(String userName, String sessionId, String clientId, String trustedId, boolean isSystem)
    {
        this.userName = userName;
        // A null session id is replaced by a random UUID, so an instance built here always has a
        // session id.
        if (sessionId != null) {
            this.sessionId = sessionId;
        } else {
            // Generate sessionId if not provided
            this.sessionId = UUID.randomUUID().toString();
        }
        this.clientId = clientId;
        this.trustedId = trustedId;
        // The system flag needs a client id, matching toString and getTrustedToken, which write
        // IsSystem only after ClientId.
        if (this.clientId != null) {
            this.isSystem = isSystem;
        } else {
            // Turn off system session flag if clientId is null.
            this.isSystem = false;
        }
    }

    //
    // "Getter" Methods
    //

    public String getUserName()
    {
        return userName;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public String getClientId()
    {
        return clientId;
    }

    public String getTrustedId()
    {
        return trustedId;
    }

    public boolean isSystem()
    {
        return isSystem;
    }

    /**
     * Method to re-generate the username to use as the ASBPrincipal username.
     * The re-generated username is in the format: 
     * userName[/SessionId=value][/ClientId=value][/TrustedId=value][/IsSystem=true]
     * @return Re-generated ASB Principal username.
     */
    public String toString()
    {
        StringBuffer asbUserName = null;

        if (userName == null) {
            asbUserName = new StringBuffer("");
        } else {
            asbUserName = new StringBuffer(userName);
        }
        // Parts nest: ClientId is written only with a SessionId, TrustedId and IsSystem only with
        // a ClientId, so parse can split by position. Example:
        // "bob/SessionId=s1/ClientId=c1/IsSystem=true".
        if (sessionId != null) {
            asbUserName.append("/SessionId=").append(sessionId);
            if (clientId != null) {
                asbUserName.append("/ClientId=").append(clientId);
                if (trustedId != null) {
                    asbUserName.append("/TrustedId=").append(trustedId);
                }
                if (isSystem) {
                    asbUserName.append("/IsSystem=true");
                }
            }
        }
        return asbUserName.toString();
    }

    /**
     * Method to re-generate a trusted token representation for use within
     * another token.  The generated trusted token is in the format: 
     * [/ClientId=value][/TrustedId=value][/IsSystem=true]
     * @return Re-generated trusted token suitable for inclusion as part of a token.
     */
    public String getTrustedToken()
    {
        StringBuffer asbUserName = new StringBuffer("");

        // Returns an empty string when there is no client id.
        if (clientId != null) {
            asbUserName.append("/ClientId=").append(clientId);
            if (trustedId != null) {
                asbUserName.append("/TrustedId=").append(trustedId);
            }
            if (isSystem) {
                asbUserName.append("/IsSystem=true");
            }
        }
        return asbUserName.toString();
    }

    /**
     * Method to take the ASBPrincipal username and parse it.
     * @param asbUserName The String to parse and initialize
     * the set of ASBUserName parts with.
     */
    private void parse(String asbUserName)
    {
        // length() is never negative, so an empty string goes on to the normal path and becomes an
        // empty userName.
        if ((asbUserName == null) || (asbUserName.length() < 0)) {
            // Invalid User Name, no information available
            userName = null;
            return;
        }

        // lastIndexOf finds the final marker, so a user name that itself contains "/SessionId="
        // keeps that text in userName.
        int sessionIdx = asbUserName.lastIndexOf("/SessionId=");
        int clientIdx = asbUserName.lastIndexOf("/ClientId=");
        int trustedIdx = asbUserName.lastIndexOf("/TrustedId=");
        int systemIdx = asbUserName.lastIndexOf("/IsSystem=true");

        if (sessionIdx >= 0) {
            userName = asbUserName.substring(0, sessionIdx);

            if (clientIdx >= 0) {
                // Each value runs up to the next marker, so markers must appear in the order
                // toString writes them; out-of-order markers give bad substring bounds.
                sessionId = asbUserName.substring(sessionIdx + "/SessionId=".length(), clientIdx);
                if (trustedIdx >= 0) {
                    clientId = asbUserName.substring(clientIdx + "/ClientId=".length(), trustedIdx);
                    // IsSystem is read after TrustedId when present, otherwise after ClientId.
                    if (systemIdx >= 0) {
                        trustedId = asbUserName.substring(trustedIdx + "/TrustedId=".length(), systemIdx);
                        isSystem = true;
                    } else {
                        trustedId = asbUserName.substring(trustedIdx + "/TrustedId=".length());
                        isSystem = false;
                    }
                } else {
                    trustedId = null;
                    if (systemIdx > clientIdx) {
                        clientId = asbUserName.substring(clientIdx + "/ClientId=".length(), systemIdx);
                        isSystem = true;
                    } else {
                        isSystem = false;
                        clientId = asbUserName.substring(clientIdx + "/ClientId=".length());
                    }
                }
            } else {
                trustedId = null;
                clientId = null;
                isSystem = false;
                sessionId = asbUserName.substring(sessionIdx + "/SessionId=".length());
            }
        } else {
            sessionId = null;
            trustedId = null;
            clientId = null;
            isSystem = false;
            userName = asbUserName;
        }
    }
}
