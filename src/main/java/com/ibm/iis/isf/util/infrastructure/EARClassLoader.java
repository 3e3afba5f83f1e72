/*
 * Class loader that serves classes and resources from the jars an EARReader supplies. Lookups try
 * those jars in the order getJars returns them, and the first hit is cached in resourceMap, which
 * holds resource names and class names side by side. Resource streams come from the archive before
 * the parent; classes still go through the default parent-first loadClass and reach findClass only
 * when the parent fails. Each jar is opened with JarLoader from its bytes and closed again on
 * every lookup.
 */
package com.ibm.iis.isf.util.infrastructure;

import com.ibm.iis.isf.util.common.JarLoader;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class EARClassLoader extends ClassLoader {

  private final EARReader earReader;

  private final HashMap<String, byte[]> resourceMap;
  
  public EARClassLoader(EARReader earReader) {
    this(earReader, null);
  }

  /**
   * A null parent gives the bootstrap loader as parent, per ClassLoader's contract.
   */
  public EARClassLoader(EARReader earReader, ClassLoader parent) {
    super(parent);
    if (earReader == null) {
      throw new IllegalArgumentException(Strings_Core.E_ARGNULL.getText("earReader"));
    }
    this.earReader = earReader;
    this.resourceMap = new HashMap<String, byte[]>();
  }

  
  /**
   * Overwrites the behavior of the parent class loader when the requested resource is part of the EAR file.
   */
  public InputStream getResourceAsStream(String name) {    
    // A read error is treated like a miss and falls back to the parent.
    try {
      byte[] bytes = loadResourceData(name);
      
      if (bytes != null)
        return new ByteArrayInputStream(bytes);
      else {
        return super.getResourceAsStream(name);
      }
    } catch (IOException e) {
      return super.getResourceAsStream(name);
    }
  }

  
  /**
   * Overwrites the behavior of the parent class loader when the requested class is part of the EAR file.
   */
  public Class<?> findClass(String name) throws ClassNotFoundException {
    // Both a missing class and a read error become ClassNotFoundException, with the IOException
    // kept as the cause.
    try {
      byte[] classBytes = loadClassData(name);
      if (classBytes == null)
        throw new ClassNotFoundException(Strings_Core.E_CLASSNOTFOUND.getText(name));
      return defineClass(name, classBytes, 0, classBytes.length);
    } catch (IOException eIO) {
      throw new ClassNotFoundException(Strings_Core.E_CLASSNOTFOUND.getText(name), eIO);
    }
  }


  private byte[] loadResourceData(String name) throws IOException {
    
    byte[] rslt = this.resourceMap.get(name);
    
    if (rslt == null) {

      // Misses are not cached, so every later lookup of an absent name opens each jar again.
      JarBinary[] jars = earReader.getJars();
      for (int i = 0; i < jars.length; i++) {
        rslt = loadResourceData(jars[i], name);
        if (rslt != null) {
          this.resourceMap.put(name, rslt);
          break;
        }
      }
    
    }
    return rslt;

  }

  /**
   * Opens one jar from its bytes and returns the named resource, or null; a failure while closing
   * is ignored.
   */
  private byte[] loadResourceData(JarBinary jar, String name) throws IOException {
    
    JarLoader loader = null;
    try {
      loader = new JarLoader(jar.getBytes());
      return loader.getResource(name);
    } finally {
      if (loader != null) {
        try {
          loader.close();
        } catch (IOException eIO) {
          IOException eIO1 = null;
        }
      }
    }

  }

  /**
   * The cache is keyed by the dotted class name, so it never collides with a resource path such as
   * a/b/C.class.
   */
  private byte[] loadClassData(String name) throws IOException {
    
    byte[] rslt = this.resourceMap.get(name);
    
    if (rslt == null) {
      JarBinary[] jars = earReader.getJars();
      for (int jarIdx = 0; rslt == null && jarIdx < jars.length; jarIdx++) {
        rslt = getClassData(jars[jarIdx], name);
        if (rslt != null) {
          this.resourceMap.put(name, rslt);
        }
      }
    }
    return rslt;

  }
  
  private byte[] getClassData(JarBinary jar, String className) throws IOException {

    JarLoader loader = null;
    
    loader = new JarLoader(jar.getBytes());
    byte[] classBytes;
    try {
      classBytes = loader.getClassBytes(className);
    } finally {
      try {
        loader.close();
      } catch (IOException eIO) {
        // a failed close keeps the bytes already read
      }
    }

    if (classBytes != null) {
      this.resourceMap.put(className, classBytes);

      // Example: com.acme.Foo gives package com.acme.
      String packName = className.substring(0, className.lastIndexOf('.'));
      // The package is defined only once, using the manifest main attributes of the jar that
      // supplied its first class; definePackage rejects a duplicate name.
      if (this.getPackage(packName) == null) {
        String specTitle = null, specVersion = null, specVendor = null;
        String implTitle = null, implVersion = null, implVendor = null;
        Manifest manifest = jar.getManifest();
        if (manifest != null) {
          Attributes attrs = manifest.getMainAttributes();
          if (attrs != null) {
            specTitle = attrs.getValue(Attributes.Name.SPECIFICATION_TITLE);
            specVersion = attrs.getValue(Attributes.Name.SPECIFICATION_VERSION);
            specVendor = attrs.getValue(Attributes.Name.SPECIFICATION_VENDOR);
            implTitle = attrs.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
            implVersion = attrs.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
            implVendor = attrs.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
          }
        }
        // A null seal base leaves the package unsealed.
        this.definePackage(packName, specTitle, specVersion, specVendor, implTitle, implVersion, implVendor, null);        
      }
    }
    return classBytes;

  }
}
