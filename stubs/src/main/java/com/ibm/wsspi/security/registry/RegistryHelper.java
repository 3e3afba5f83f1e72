// Stand-in for the application server's registry lookup (outside code): one custom registry per process.
package com.ibm.wsspi.security.registry;

import java.util.Properties;

import com.ibm.iis.isf.j2ee.impl.was.security.WASCustomUserRegistry;
import com.ibm.websphere.security.UserRegistry;
import com.ibm.websphere.security.WSSecurityException;

public class RegistryHelper {
    private static UserRegistry registry;

    /**
     * The realm is ignored; the server returns the registry configured for it.
     */
    public static synchronized UserRegistry getUserRegistry(String realm) throws WSSecurityException {
        if (registry == null) {
            WASCustomUserRegistry r = new WASCustomUserRegistry();
            r.initialize(new Properties());
            registry = r;
        }
        return registry;
    }
}
