package com.melreza.asb.util.infrastructure;

import com.ibm.iis.isf.util.common.JarLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * EARClassLoader provides a subclass of java.lang.ClassLoader.
 * EARClassLoader defines a class loader, which loads classes and resources
 * from an ear file.  This utility is intended to provide extensibility to
 * MetaStage for third-party operations or image handlers.
 * <p><strong>
 * Note: Internal MetaStage users should not use this class as it is intended for
 * use by external developers building third-party extensions and plug-ins to
 * MetaStage.
 * </strong>
 * <p>
 * Using an EARClassLoader allows the standard class and resource loading
 * mechanisms to be used.  For example, the following is a very simple
 * third-party code fragment that will load a class (so long as its
 * name is known) from an ear stored in a MetaStage Operation.
 * <code>
 * <pre>
 *   Operation op = ... // gets the Operation from MetaStage API
 *   EARClassLoader loader = new EARClassLoader(new EARReader(op.getResource()));
 *   Class byeClass = loader.findClass("com.acme.util.Goodbye");
 *   // now have a class which can be used directly or via reflection
 *   Object bye = byeClass.newInstance();
 * </pre>
 * </code>
 *
 */
public class EARClassLoader extends ClassLoader
{
  private EARReader earReader;
  private HashMap resourceMap;

  /**
   * Constructs an EARClassLoader instance using the given EARReader.
   * The resulting class loader instance will have as its parent the default
   * system classloader.
   *
   * @param earReader The reader of the ear archive which will be the sole "local" source of
   * classes & resources for this EARClassLoader (in addition to any parent classloader).
   */
  public EARClassLoader (EARReader earReader)
  {
    // Passes a null parent to the two-argument constructor.
    this(earReader, null);
  }

  /**
   * Constructs an EARClassLoader instance using the given EARReader.
   * The resulting class loader instance will have as its parent the given
   * ClassLoader instance.
   *
   * @param earReader The reader of the ear archive which will be the "local" source of classes
   * & resources for this EARClassLoader.
   * @param parent The parent ClassLoader instance.
   */
  public EARClassLoader (EARReader earReader, ClassLoader parent)
  {
    super(parent);
    // Checked after super(parent), because the superclass constructor call must come first.
    if (earReader==null)
    {
      throw new IllegalArgumentException(
          Strings.E_ARGNULL.getText("earReader"));
    }
    this.earReader = earReader;
    // One cache holds both class bytes (keyed by class name) and resource bytes (keyed by resource
    // name) for the life of this loader.
    resourceMap = new HashMap();
  }

  /**
   * Finds the resource as an input stream.
   * <p>
   * {@inheritDoc}
   */
  public InputStream getResourceAsStream (String name)
  {
    try
    {
      // The ear is searched before the parent, so a resource in the ear hides one of the same name
      // on the parent's path.
      byte[] bytes = loadResourceData(name);
      if (bytes!=null)
      {
        return new ByteArrayInputStream(bytes);
      }
      // else see if our parent can find it
      return super.getResourceAsStream(name);
    }
    catch (IOException e)
    {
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
   * {@inheritDoc}
   */
  public Class findClass (String name) throws ClassNotFoundException
  {
    try
    {
      byte[] classBytes = loadClassData(name);
      if (classBytes==null)
      {
        throw new ClassNotFoundException(
            Strings.E_CLASSNOTFOUND.getText(name));
      }
      // defineClass is reached only after the bytes are found. A missing class and an I/O failure
      // both surface as ClassNotFoundException.
      return defineClass(name, classBytes, 0, classBytes.length);
    }
    catch (IOException eIO)
    {
      throw new ClassNotFoundException(
          Strings.E_CLASSNOTFOUND.getText(name),
          eIO);
    }
  }

  /*
   * Loads the named resource and returns the contents as a
   * byte array.
   */
  private byte[] loadResourceData(String name) throws IOException
  {
    // Allow this result to be cached
    byte[] rslt = (byte[])resourceMap.get(name);
    // Only found resources are cached. A miss scans every jar again on every request.
    if (rslt==null)
    {
      // Load the jar bytes, and find the resource
      JarBinary[] jars = earReader.getJars();
      // Jars are searched in archive order, and the first jar containing the name wins.
      for (int i=0; i<jars.length; i++)
      {
        rslt = loadResourceData(jars[i], name);
        if (rslt!=null)
        {
          // found a matching resource, so cache it
          // and then we are done
          resourceMap.put(name, rslt);
          break;
        }
      }
    }
    // otherwise the resource was not found
    return rslt;
  }

  private byte[] loadResourceData(JarBinary jar, String name) throws IOException
  {
    JarLoader loader = null;
    // A fresh JarLoader is built from the jar bytes for each lookup and closed afterwards, even
    // when getResource throws.
    try
    {
      loader = new JarLoader(jar.getBytes());
      byte[] rslt = loader.getResource(name);
      return rslt;
    }
    finally
    {
      if (loader!=null)
      {
        try { loader.close(); } catch (IOException closeError) { }
      }
    }
  }

  private byte[] loadClassData(String name) throws IOException
  {
    byte[] rslt = (byte[])resourceMap.get(name);
    if (rslt==null)
    {
      // load from jars
      // Get all the jar files from the ear file
      JarBinary[] jars = earReader.getJars();
      // The loop stops at the first jar that yields class bytes.
      for (int jarIdx = 0; rslt==null && jarIdx<jars.length; jarIdx++)
      {
        rslt = getClassData(jars[jarIdx], name);
        if (rslt!=null)
        {
          resourceMap.put(name, rslt);
        }
      }
    }
    return rslt;
  }

  private byte[] getClassData(JarBinary jar, String className)
    throws IOException
  {
    JarLoader loader = null;
    byte[] classBytes;
    try
    {
      loader = new JarLoader(jar.getBytes());
      classBytes = loader.getClassBytes(className);
    }
    finally
    {
      if (loader!=null)
      {
        try { loader.close(); } catch (IOException closeError) { }
      }
    }
    // The bytes are cached here and again by the caller under the same key, so the second put only
    // replaces the same array.
    if (classBytes!=null)
    {
      // first cache in the resourceMap
      resourceMap.put(className, classBytes);
      // then we will try to get/set the package definition
      String packName = className.substring(0, className.lastIndexOf('.'));
      // A package is defined only once per loader. Its attributes come from the manifest of the
      // first jar that supplies a class in it.
      Package pack = getPackage(packName);
      if (pack==null)
      {
        String specTitle = null;
        String specVersion = null;
        String specVendor = null;
        String implTitle = null;
        String implVersion = null;
        String implVendor = null;
        Manifest manifest = jar.getManifest();
        // When the jar has no manifest or main attributes, the package is defined with all
        // attributes null.
        if (manifest!=null)
        {
          Attributes attrs = manifest.getMainAttributes();
          if (attrs!=null)
          {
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
