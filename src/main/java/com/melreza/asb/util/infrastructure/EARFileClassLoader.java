package com.melreza.asb.util.infrastructure;

import com.ibm.iis.isf.util.common.JarLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * EARFileClassLoader provides a subclass of java.lang.ClassLoader.
 * This class defines a class loader, which loads classes and resources
 * from an ear file.  This utility is intended to provide extensibility to
 * MetaStage for third-party operations or image handlers.
 * <p><strong>
 * Note: Internal MetaStage users should not use this class as it is intended for
 * use by external developers building third-party extensions and plug-ins to
 * MetaStage.
 * </strong>
 * <p>
 * Using an EARFileClassLoader allows the standard class and resource loading
 * mechanisms to be used.  For example, the following is a very simple
 * third-party code fragment that will load a class (so long as its
 * name is known) from an ear stored in a MetaStage Operation.
 * <code>
 * <pre>
 *   Operation op = ... // gets the Operation from MetaStage API
 *   EARFileClassLoader loader = new EARFileClassLoader(new EARFileReader(op.getResource()));
 *   Class byeClass = loader.findClass("com.acme.util.Goodbye");
 *   // now have a class which can be used directly or via reflection
 *   Object bye = byeClass.newInstance();
 * </pre>
 * </code>
 *
 */

public class EARFileClassLoader extends ClassLoader {
  private EARFileReader earFileReader;
  private HashMap resourceMap = null;

  /**
   * Constructs an EARFileClassLoader instance using the given EARFileReader.
   * The resulting class loader instance will have as its parent the default
   * system classloader.
   *
   * @param earFileReader The reader of the ear archive which will be the sole "local" source of
   * classes & resources for this EARFileClassLoader (in addition to any parent classloader).
   */
  public EARFileClassLoader(EARFileReader earFileReader) {
    this(earFileReader, null);
  }

  /**
   * Constructs an EARFileClassLoader instance using the given EARFileReader.
   * The resulting class loader instance will have as its parent the given
   * ClassLoader instance.
   *
   * @param earFileReader The reader of the ear archive which will be the "local" source of classes
   * & resources for this EARFileClassLoader.
   * @param parent The parent ClassLoader instance.
   */
  public EARFileClassLoader(EARFileReader earFileReader, ClassLoader parent) {
    super(parent);

    if (earFileReader == null) {
      throw new IllegalArgumentException(
          Strings.E_ARGNULL.getText("earFileReader"));
    }
    this.earFileReader = earFileReader;
    // One cache shared by class and resource lookups. Entries are never evicted.
    resourceMap = new HashMap();
  }

  /**
   * Finds the resource as an input stream.
   * <p>
   * <p>
   * {@inheritDoc}
   */
  public InputStream getResourceAsStream(String name) {
    try {
      // The ear is searched before the parent, so ear resources hide same-named parent resources.
      byte[] bytes = loadResourceAsStream(name);
      if (bytes != null) {
        return new ByteArrayInputStream(bytes);
      }
      // else see if our parent can find it
      return super.getResourceAsStream(name);
    }
    catch (IOException e) {
      // if fail to get the resource, see what our parent can do
      // either it does not exist, or we hit ugliness trying to find it ...
      // in either case, let our parent do what it can for us
      return super.getResourceAsStream(name);
    }
  }

  /**
   * Finds a class with the given name.
   * Note: users of this class will generally prefer to use the standard
   * class loading mechanisms - those which operate by looking for fully qualified
   * class names at runtime, rather than using this method, which must be passed
   * a specific name.
   * <p>
   * <p>
   * {@inheritDoc}
   */
  public Class findClass(String name) throws ClassNotFoundException {
    try {
      byte[] classBytes = loadClassData(name);
      if (classBytes == null) {
        throw new ClassNotFoundException(Strings.E_CLASSNOTFOUND.getText(name));
      }
      return defineClass(name, classBytes, 0, classBytes.length);
    }
    catch (IOException eIO) {
      throw new ClassNotFoundException(
          Strings.E_CLASSNOTFOUND.getText(name),
          eIO);
    }
  }

  /*
   * Loads the named resource and returns the contents as a
   * byte array.
   */
  private byte[] loadResourceAsStream(String name) throws IOException {
    // Allow this result to be cached
    byte[] bytes = (byte[]) resourceMap.get(name);
    // Each cache miss asks the reader for a new set of JarLoaders, and this method closes all of
    // them before returning.
    if (bytes == null) {
      // Load the jar bytes, and find the resource
      JarLoader[] jars = earFileReader.getJars();
      try {
        // The loop stops at the first jar that has the resource. Later jars are not read.
        for (int jarIdx = 0; bytes == null && jarIdx < jars.length; jarIdx++) {
          bytes = loadResourceAsStream(jars[jarIdx], name);
          if (bytes != null) {
            resourceMap.put(name, bytes);
          }
        }
      }
      finally {
        // Every loader is closed even if a lookup threw. Close failures are ignored so the
        // original exception survives.
        for (int jdx = 0; jdx < jars.length; jdx++) {
          try {
            jars[jdx].close();
          }
          catch (IOException closeError) {
          }

        }
      }
    }

    return bytes;
  }

  private byte[] loadResourceAsStream(JarLoader jar, String name)
      throws IOException {
    return jar.getResource(name);
  }

  private byte[] loadClassData(String name) throws IOException {
    byte[] rslt = null;
    // try to get from the cache
    rslt = (byte[]) resourceMap.get(name);
    // Only hits are cached. A class that is not found reopens every jar on each request.
    if (rslt == null) {
      // load from jars
      // Get all the jar files from the ear file
      JarLoader[] jars = earFileReader.getJars();
      try {
        // Jars are searched in archive order, and the first match wins.
        for (int jarIdx = 0; rslt == null && jarIdx < jars.length; jarIdx++) {
          rslt = getClassData(jars[jarIdx], name);
          if (rslt != null) {
            resourceMap.put(name, rslt);
          }
        }
      }
      finally {
        // The loaders are closed here, so getClassData must read the manifest before this finally
        // block runs.
        for (int jdx = 0; jdx < jars.length; jdx++) {
          try {
            jars[jdx].close();
          }
          catch (IOException closeError) {
          }

        }
      }
    }
    return rslt;
  }

  private byte[] getClassData(JarLoader jarLoader, String name)
      throws IOException {
    // The bytes are cached here and also by the caller under the same key.
    byte[] classBytes = jarLoader.getClassBytes(name);
    if (classBytes != null) {
      resourceMap.put(name, classBytes);
      // Strip off the simple class name
      String packName = name.substring(0, name.lastIndexOf('.'));
      // Make sure the package is defined
      Package pack = getPackage(packName);
      // The package is defined only the first time one of its classes is loaded, using that jar's
      // manifest attributes, or nulls if there are none.
      if (pack == null) {
        String specTitle = null;
        String specVersion = null;
        String specVendor = null;
        String implTitle = null;
        String implVersion = null;
        String implVendor = null;
        Manifest manifest = jarLoader.getManifest();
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
        pack = definePackage(
            packName,
            specTitle,
            specVersion,
            specVendor,
            implTitle,
            implVersion,
            implVendor,
            null);
      }
    }
    return classBytes;
  }

}
