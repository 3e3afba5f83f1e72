/*
 * Reads the server configuration directory's server.xml and bootstrap.properties and caches the
 * user registry type and trust store settings found there. Each public getter first calls
 * refreshConfig. On its first successful run, refreshConfig works out the file paths from system
 * properties. After that, each file is reloaded only when its modification time moves forward.
 * Loading bootstrap properties forces server.xml to be parsed again, because ${key} placeholders
 * in keyStore attributes are filled from those properties. Cached values found by an earlier parse
 * stay in place when a later parse does not find the matching elements.
 */
package com.ibm.iis.isf.j2ee.impl.lwas;

import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.j2ee.UserRegistryType;
import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class LWASServerXml {

  private static Logger log = Logger.getLogger(LWASServerXml.class.getName());

  /**
   * Null until refreshConfig resolves the directory; once set, these paths stay fixed for the life
   * of the object.
   */
  private File serverXml;
  private File bootstrapProps;
  /**
   * A value of 0 means the file has never been loaded, so any positive lastModified of a readable
   * file passes the "newer than" check.
   */
  private long serverXmlLastModified;
  private long bootstrapPropsLastModified;
  /**
   * Cleared and reloaded in place on each bootstrap reload; it also supplies the values for ${key}
   * substitution in trust store attributes.
   */
  private final Properties bootstrapProperties;
  private String profileDir; // pulled from system properties

  /**
   * Stays null until a parse finds one of the three registry elements, and is not cleared when a
   * later parse finds none.
   */
  private UserRegistryType userRegistryType;

  private String trustStoreLocation;
  private char[] trustStorePassword;
  private String trustStoreType;

  public static final String CONFIG_DIR_PROP = "server.config.dir"; //$NON-NLS-1$
  public static final String WAS_USER_ROOT_PROP = "was.user.root"; //$NON-NLS-1$
  public static final String IIS_SERVER_UID = "iis.server.uid"; //$NON-NLS-1$

  // XML Elements/Attributes
  protected static final String SERVER_ELEMENT = "server"; //$NON-NLS-1$
  protected static final String SSL_ELEMENT = "ssl"; //$NON-NLS-1$
  protected static final String TRUSTSTOREREF_ATTRIBUTE = "trustStoreRef"; //$NON-NLS-1$
  protected static final String KEYSTORE_ELEMENT = "keyStore"; //$NON-NLS-1$
  protected static final String ID_ATTRIBUTE = "id"; //$NON-NLS-1$
  protected static final String LOCATION_ATTRIBUTE = "location"; //$NON-NLS-1$
  protected static final String PASSWORD_ATTRIBUTE = "password"; //$NON-NLS-1$
  protected static final String TYPE_ATTRIBUTE = "type"; //$NON-NLS-1$


  public LWASServerXml() {
    if (log.isLoggable(Level.FINER)) {
      log.entering(this.getClass().getName(), "LWASServerXml");
    }
    serverXml = null;
    bootstrapProps = null;
    profileDir = null;
    serverXmlLastModified = 0;
    bootstrapPropsLastModified = 0;
    bootstrapProperties = new Properties();
    if (log.isLoggable(Level.FINER)) {
      log.exiting(this.getClass().getName(), "LWASServerXml");
    }
  }

  /**
   * Calling refreshConfig first lets edits to either file show up without a restart; it throws if
   * the directory property is unset or a file cannot be parsed.
   */
  public UserRegistryType getConfiguredUserRegistry() throws J2EEServerException {
    if (log.isLoggable(Level.FINER)) {
      log.entering(this.getClass().getName(), "getConfiguredUserRegistry");
    }
    refreshConfig();
    if (log.isLoggable(Level.FINER)) {
      log.exiting(this.getClass().getName(), "getConfiguredUserRegistry", userRegistryType);
    }
    return userRegistryType;
  }

  public String getTrustStoreLocation() throws J2EEServerException {
    if (log.isLoggable(Level.FINER)) {
      log.entering(this.getClass().getName(), "getTrustStoreLocation");
    }
    refreshConfig();
    if (log.isLoggable(Level.FINER)) {
      log.exiting(this.getClass().getName(), "getTrustStoreLocation", trustStoreLocation);
    }
    return trustStoreLocation;
  }

  public char[] getTrustStorePassword() throws J2EEServerException {
    if (log.isLoggable(Level.FINER)) {
      log.entering(this.getClass().getName(), "getTrustStorePassword");
    }
    refreshConfig();
    if (log.isLoggable(Level.FINER)) {
      log.exiting(this.getClass().getName(), "getTrustStorePassword", trustStorePassword);
    }
    return trustStorePassword;
  }

  public String getTrustStoreType() throws J2EEServerException {
    if (log.isLoggable(Level.FINER)) {
      log.entering(this.getClass().getName(), "getTrustStoreType");
    }
    refreshConfig();
    if (log.isLoggable(Level.FINER)) {
      log.exiting(this.getClass().getName(), "getTrustStoreType", trustStoreType);
    }
    return trustStoreType;
  }

  /**
   * Returns null when bootstrap.properties has no iis.server.uid entry or has never been readable.
   */
  public String getServerId() throws J2EEServerException {
    if (log.isLoggable(Level.FINER)) {
      log.entering(this.getClass().getName(), "getServerId");
    }
    refreshConfig();
    if (log.isLoggable(Level.FINER)) {
      log.exiting(this.getClass().getName(), "getServerId", bootstrapProperties.getProperty(LWASServerXml.IIS_SERVER_UID));
    }
    return bootstrapProperties.getProperty(LWASServerXml.IIS_SERVER_UID);
  }

  /**
   * Returns true if either file was reloaded. If neither directory property is set, the exception
   * leaves the paths null, so the next call tries to resolve them again.
   */
  public boolean refreshConfig() throws J2EEServerException {
    if (log.isLoggable(Level.FINER)) {
      log.entering(this.getClass().getName(), "refreshConfig");
    }
    if ((serverXml == null) | (bootstrapProps == null)) {
      // resolve defaults
      profileDir = System.getProperty(CONFIG_DIR_PROP);
      if (profileDir == null) {
        profileDir = System.getProperty(WAS_USER_ROOT_PROP);
      }
      if (null == profileDir) {
        log.severe(Strings_Core.E_WAS_SERVER_DIR_NOT_SET.getText());
        throw new J2EEServerException(Strings_Core.E_WAS_SERVER_DIR_NOT_SET.getText());
      }
      serverXml = new File(profileDir + File.separator + "server.xml"); //$NON-NLS-1$;
      bootstrapProps = new File(profileDir + File.separator + "bootstrap.properties"); //$NON-NLS-1$;
    }
    // Bootstrap properties are loaded first so that server.xml placeholders resolve against the
    // current values. The refreshServerXml call is placed on the left of || so that short-circuit
    // evaluation never skips it.
    boolean ret = refreshBootstrapProperties();
    // bootstrap refresh will probably call this, so don't execute it twice:
    ret = refreshServerXml(false) || ret;

    if (log.isLoggable(Level.FINER)) {
      log.exiting(this.getClass().getName(), "refreshConfig", ret);
    }

    return ret;
  }

  /**
   * Returns false when the file is unreadable or unchanged, and true after a full parse. For
   * example, with a stored time of 1000, a file time of 1000 returns false and a file time of 1500
   * triggers a parse. forceRefresh skips the time check but not the readability check.
   */
  private boolean refreshServerXml(boolean forceRefresh) throws J2EEServerException {
    if (log.isLoggable(Level.FINER)) {
      log.entering(this.getClass().getName(), "refreshServerXml");
    }
    DocumentBuilder parser = null;
    XPath xpath = null;
    Document doc = null;

    if (!serverXml.canRead()) {
      log.severe(Strings_Core.E_FILE_MISSING_OR_NOT_READABLE.getText(serverXml.getAbsolutePath()));
      if (log.isLoggable(Level.FINER)) {
        log.exiting(this.getClass().getName(), "refreshServerXml", Boolean.FALSE);
      }
      return false;
    }
    long lastModified = serverXml.lastModified();
    if ((lastModified > serverXmlLastModified) || forceRefresh) {
      // The time is recorded before parsing, so if the parse then throws, later calls skip the
      // file until its modification time changes again.
      serverXmlLastModified = lastModified;
    } else {
      if (log.isLoggable(Level.FINER)) {
        log.exiting(this.getClass().getName(), "refreshServerXml", Boolean.FALSE);
      }
      return false;
    }
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
      factory.setExpandEntityReferences(false);
      parser = factory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      J2EEServerException je = new J2EEServerException(e);
      if (log.isLoggable(Level.FINER)) {
        log.throwing(this.getClass().getName(), "refreshServerXml", je);
      }
      throw je;
    }
    try {
      doc = parser.parse(serverXml);
    } catch (IOException e) {
      J2EEServerException je = new J2EEServerException(e);
      if (log.isLoggable(Level.FINER)) {
        log.throwing(this.getClass().getName(), "refreshServerXml", je);
      }
      throw je;
    } catch (SAXException e) {
      J2EEServerException je = new J2EEServerException(e);
      if (log.isLoggable(Level.FINER)) {
        log.throwing(this.getClass().getName(), "refreshServerXml", je);
      }
      throw je;
    }

    xpath = XPathFactory.newInstance().newXPath();
    try {
      // An XPath NODE result is the first match or null. Precedence is basicRegistry, then
      // ldapRegistry, then usr_iisRegistry.
      Node registryNode = (Node) xpath.evaluate("/" + SERVER_ELEMENT + "/basicRegistry", doc, XPathConstants.NODE); //$NON-NLS-1$ //$NON-NLS-2$
      Node ldapRegistryNode = (Node) xpath.evaluate("/" + SERVER_ELEMENT + "/ldapRegistry", doc, XPathConstants.NODE); //$NON-NLS-1$ //$NON-NLS-2$
      if (registryNode != null) {
        userRegistryType = UserRegistryType.BASIC;
      } else if (ldapRegistryNode != null) {
        userRegistryType = UserRegistryType.LDAP;
      } else {
        registryNode = (Node) xpath.evaluate("/server/usr_iisRegistry", doc, XPathConstants.NODE); //$NON-NLS-1$
        if (registryNode != null) {
          userRegistryType = UserRegistryType.Internal;
        }
      }
      String trustStoreRefAttribute = "/" + //$NON-NLS-1$
          SERVER_ELEMENT + "/" + //$NON-NLS-1$
          SSL_ELEMENT + "/" + //$NON-NLS-1$
          "@" + TRUSTSTOREREF_ATTRIBUTE; //$NON-NLS-1$
      String trustStoreRef = XMLUtil.getNodeValue(trustStoreRefAttribute, doc);
      // A null or empty trustStoreRef leaves every trust store field unchanged.
      if ((trustStoreRef != null) && (! "".equals(trustStoreRef))) { //$NON-NLS-1$
        // For trustStoreRef "defaultTrust", this builds /server/keyStore[@id="defaultTrust"].
        String trustStoreRefQuery = "/" + //$NON-NLS-1$
            LWASServerXml.SERVER_ELEMENT + "/" + //$NON-NLS-1$
            LWASServerXml.KEYSTORE_ELEMENT + "[@" + //$NON-NLS-1$
              LWASServerXml.ID_ATTRIBUTE + "=\"" + //$NON-NLS-1$
              trustStoreRef +
            "\"]"; //$NON-NLS-1$
        Node trustStoreRefNode = XMLUtil.getNode(trustStoreRefQuery, doc);
        if (trustStoreRefNode != null) {
          // The keyStore element must carry location and password attributes; if one is
          // missing, getNamedItem returns null and this throws a NullPointerException. A missing
          // type attribute leaves the type null, so callers use their default keystore type.
          trustStoreLocation = trustStoreRefNode.getAttributes().getNamedItem(LWASServerXml.LOCATION_ATTRIBUTE).getNodeValue();
          // For example, "${server.config.dir}/trust.jks" becomes a path under the configured
          // directory.
          trustStoreLocation = resolveTrustStoreAttributes(bootstrapProperties, trustStoreLocation);

          String localTrustStorePassword = trustStoreRefNode.getAttributes().getNamedItem(LWASServerXml.PASSWORD_ATTRIBUTE).getNodeValue();
          localTrustStorePassword = resolveTrustStoreAttributes(bootstrapProperties, localTrustStorePassword);
          trustStorePassword = localTrustStorePassword.toCharArray();

          Node trustStoreTypeNode = trustStoreRefNode.getAttributes().getNamedItem(LWASServerXml.TYPE_ATTRIBUTE);
          trustStoreType = (trustStoreTypeNode != null) ? resolveTrustStoreAttributes(bootstrapProperties, trustStoreTypeNode.getNodeValue()) : null;
        }
      }
    } catch (XPathExpressionException e) {
      J2EEServerException je = new J2EEServerException(e);
      if (log.isLoggable(Level.FINER)) {
        log.throwing(this.getClass().getName(), "refreshServerXml", je);
      }
      throw je;
    }
    if (log.isLoggable(Level.FINER)) {
      log.exiting(this.getClass().getName(), "refreshServerXml", Boolean.TRUE);
    }
    return true;
  }

  /**
   * Returns false when the file is unreadable or unchanged. Otherwise it reloads the properties
   * and forces a server.xml parse, which also records server.xml's current time. Because of that,
   * the refreshServerXml(false) call that follows in refreshConfig returns false unless the file
   * changed in between.
   */
  private boolean refreshBootstrapProperties() throws J2EEServerException {
    if (log.isLoggable(Level.FINER)) {
      log.entering(this.getClass().getName(), "refreshBootstrapProperties");
    }
    if (!bootstrapProps.canRead()) {
      log.severe(Strings_Core.E_FILE_MISSING_OR_NOT_READABLE.getText(bootstrapProps.getAbsolutePath()));
      if (log.isLoggable(Level.FINER)) {
        log.exiting(this.getClass().getName(), "refreshBootstrapProperties", Boolean.FALSE);
      }
      return false;
    }
    long lastModified = bootstrapProps.lastModified();
    if (lastModified > bootstrapPropsLastModified) {
      bootstrapPropsLastModified = lastModified;
    } else {
      if (log.isLoggable(Level.FINER)) {
        log.exiting(this.getClass().getName(), "refreshBootstrapProperties", Boolean.FALSE);
      }
      return false;
    }
    // Clearing first ensures that keys removed from the file do not carry over from the previous
    // load.
    bootstrapProperties.clear();
    try {
      bootstrapProperties.load(new FileInputStream(bootstrapProps));
      // Adding the resolved directory when the file lacks it lets ${server.config.dir}
      // placeholders still resolve.
      if (!bootstrapProperties.containsKey(CONFIG_DIR_PROP)) {
        // sanity check
        bootstrapProperties.setProperty(CONFIG_DIR_PROP, profileDir);
      }
    } catch (IOException e) {
      J2EEServerException je = new J2EEServerException(e);
      if (log.isLoggable(Level.FINER)) {
        log.throwing(this.getClass().getName(), "refreshBootstrapProperties", je);
      }
      throw je;
    }
    // server.xml probably hasn't been refreshed with the new values:
    refreshServerXml(true);
    if (log.isLoggable(Level.FINER)) {
      log.exiting(this.getClass().getName(), "refreshBootstrapProperties", Boolean.TRUE);
    }
    return true;
  }

  /**
   * Replaces every ${key} occurrence with the property's value, for each key whose text appears
   * anywhere in the attribute. For example, with server.config.dir=/opt/cfg,
   * "${server.config.dir}/t.p12" becomes "/opt/cfg/t.p12". Unknown placeholders stay as literal
   * text. A value that itself contains a placeholder is expanded only if that key's entry comes
   * later in the iteration, and that order follows the Hashtable, not the file.
   */
  private String resolveTrustStoreAttributes(Properties properties, String Attribute)
  {
    // attribute values may be passwords, so they are not traced
    if (log.isLoggable(Level.FINER)) {
      log.entering(this.getClass().getName(), "resolveTrustStoreAttributes");
    }

    String attributeInternal = Attribute;

    for(Iterator<?> iter = properties.entrySet().iterator(); iter.hasNext();)
    {
      Map.Entry<?,?> entry = (Map.Entry<?,?>)iter.next();
      // The casts hold because Properties.load and setProperty store only String keys and values.
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();

      if(attributeInternal.contains(key))
      {
        attributeInternal = attributeInternal.replace("${" + key + "}", value);
      }
    }

    if (log.isLoggable(Level.FINER)) {
      log.exiting(this.getClass().getName(), "resolveTrustStoreAttributes");
    }

    return attributeInternal;
  }
}
