// Stand-in for the application server's security API (outside code): a credential.
package com.ibm.websphere.security.cred;

public interface WSCredential {
}
