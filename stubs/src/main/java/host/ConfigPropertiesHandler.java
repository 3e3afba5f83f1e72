// Stand-in for the application server's configuration store (outside code): file defaults overlaid with the repository's config items.
package host;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.ibm.iis.isf.admin.config.impl.PropertiesHandler;
import com.ibm.iis.isf.repository.LocalAccess;

public class ConfigPropertiesHandler implements PropertiesHandler {
    /** Server-only defaults, on the web module's class path. */
    public static final String DEFAULTS = "isf.server.properties";
    private static final Logger logger = Logger.getLogger(ConfigPropertiesHandler.class.getName());
    private final Map<String, String> props = new ConcurrentHashMap<String, String>();

    public ConfigPropertiesHandler() {
        Properties defaults = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(DEFAULTS)) {
            if (in != null) defaults.load(in);
        } catch (Exception e) {
            logger.log(Level.WARNING, DEFAULTS, e);
        }
        for (String k : defaults.stringPropertyNames()) props.put(k, defaults.getProperty(k));
        String installDate = System.getProperty("com.ibm.iis.install.date");
        if (installDate != null) props.put("com.ibm.iis.install.date", installDate);
    }

    public String getProperty(String key) {
        return props.get(key);
    }

    public String getProperty(String key, String defaultValue) {
        String v = props.get(key);
        return v == null ? defaultValue : v;
    }

    public HashMap<String, String> getProperties() {
        return new HashMap<String, String>(props);
    }

    public HashMap<String, String> getProperties(String prefix) {
        HashMap<String, String> m = new HashMap<String, String>();
        for (Map.Entry<String, String> e : props.entrySet()) {
            if (e.getKey().startsWith(prefix)) m.put(e.getKey(), e.getValue());
        }
        return m;
    }

    /** Overlays the config items stored in the repository. */
    public void refreshPropertiesCache(boolean refreshOnDemand) {
        try {
            for (Map.Entry<String, String> e : new LocalAccess().getProperties("*").entrySet()) {
                refreshPropertiesCache(e.getKey(), e.getValue());
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, e.getMessage(), e);
        }
    }

    public void refreshPropertiesCache(String name, String value) {
        if (value == null) props.remove(name); else props.put(name, value);
    }
}
