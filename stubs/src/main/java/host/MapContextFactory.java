// Stand-in for the application server's naming service (outside code): one map of names shared in this class loader.
package host;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class MapContextFactory implements InitialContextFactory {
    static final Map<String, Object> NAMES = new ConcurrentHashMap<String, Object>();

    public static void bind(String name, Object value) {
        NAMES.put(name, value);
    }

    public Context getInitialContext(Hashtable<?, ?> environment) {
        return new MapContext(environment);
    }

    static class MapContext implements Context {
        private final Hashtable<Object, Object> env = new Hashtable<Object, Object>();

        MapContext(Hashtable<?, ?> environment) {
            if (environment != null) env.putAll(environment);
        }

        public Object lookup(String name) throws NamingException {
            Object o = NAMES.get(name);
            if (o == null) throw new NameNotFoundException(name);
            return o;
        }
        public Object lookup(Name name) throws NamingException { return lookup(name.toString()); }
        /**
         * Binding a name that is already bound replaces its value in this stub, whereas the JNDI
         * Context contract has bind throw NameAlreadyBoundException.
         */
        public void bind(String name, Object obj) { NAMES.put(name, obj); }
        public void bind(Name name, Object obj) { bind(name.toString(), obj); }
        public void rebind(String name, Object obj) { NAMES.put(name, obj); }
        public void rebind(Name name, Object obj) { rebind(name.toString(), obj); }
        public void unbind(String name) { NAMES.remove(name); }
        public void unbind(Name name) { unbind(name.toString()); }
        /**
         * This stub's rename overwrites any binding already under newName, whereas Context.rename
         * is specified to throw NameAlreadyBoundException in that case.
         */
        public void rename(String oldName, String newName) throws NamingException {
            Object o = lookup(oldName);
            NAMES.remove(oldName);
            NAMES.put(newName, o);
        }
        public void rename(Name oldName, Name newName) throws NamingException { rename(oldName.toString(), newName.toString()); }
        /**
         * Listing and subcontexts are not supported in this stub; each of these methods always
         * throws OperationNotSupportedException.
         */
        public NamingEnumeration<NameClassPair> list(String name) throws NamingException { throw new OperationNotSupportedException(); }
        public NamingEnumeration<NameClassPair> list(Name name) throws NamingException { throw new OperationNotSupportedException(); }
        public NamingEnumeration<Binding> listBindings(String name) throws NamingException { throw new OperationNotSupportedException(); }
        public NamingEnumeration<Binding> listBindings(Name name) throws NamingException { throw new OperationNotSupportedException(); }
        public void destroySubcontext(String name) throws NamingException { throw new OperationNotSupportedException(); }
        public void destroySubcontext(Name name) throws NamingException { throw new OperationNotSupportedException(); }
        public Context createSubcontext(String name) throws NamingException { throw new OperationNotSupportedException(); }
        public Context createSubcontext(Name name) throws NamingException { throw new OperationNotSupportedException(); }
        public Object lookupLink(String name) throws NamingException { return lookup(name); }
        public Object lookupLink(Name name) throws NamingException { return lookup(name); }
        public NameParser getNameParser(String name) { return n -> new CompositeName(n); }
        public NameParser getNameParser(Name name) { return getNameParser(name.toString()); }
        public Name composeName(Name name, Name prefix) throws NamingException { return ((Name) prefix.clone()).addAll(name); }
        public String composeName(String name, String prefix) { return prefix.isEmpty() ? name : prefix + "/" + name; }
        public Object addToEnvironment(String propName, Object propVal) { return env.put(propName, propVal); }
        public Object removeFromEnvironment(String propName) { return env.remove(propName); }
        public Hashtable<?, ?> getEnvironment() { return (Hashtable<?, ?>) env.clone(); }
        public void close() {}
        public String getNameInNamespace() { return ""; }
    }
}
