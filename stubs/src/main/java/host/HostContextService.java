// Stand-in for the application server's context service (outside code): proxies run with the class loader captured at creation.
package host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Map;

public class HostContextService {
    /**
     * Carries only the class loader and ignores the properties; real context services also
     * propagate naming and security.
     */
    public Object createContextualProxy(Object instance, Map<String, String> properties, Class<?> intf) {
        ClassLoader captured = Thread.currentThread().getContextClassLoader();
        return Proxy.newProxyInstance(intf.getClassLoader(), new Class<?>[] { intf }, (proxy, method, args) -> {
            Thread current = Thread.currentThread();
            ClassLoader old = current.getContextClassLoader();
            current.setContextClassLoader(captured);
            try {
                return method.invoke(instance, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } finally {
                current.setContextClassLoader(old);
            }
        });
    }
}
