package com.melreza.asb.util.infrastructure;

import com.ibm.iis.isf.util.infrastructure.EAR;
import com.ibm.iis.isf.util.infrastructure.JarEntryFilter;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.JarLoader;
import com.ibm.iis.isf.util.common.Resource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

/**
 * EARReader will provide acesss to an ear archive (byte[]).
 * Note: This class is intented for use by external developers building
 * third-party extensions and plug-ins to MetaStage.
 * Note: It is safe to use this implementation when the client is in a same VM as
 * the data source (although JarLoader will be used internally for performance).
 *
 */

public class EARReader implements Serializable {
  static final long serialVersionUID = 1L;

  /**
   * Holds the actual bytes which represent the ear archive.
   */
  private byte[] arBytes;
  private final String filepath;

  /**
   * Constructor which takes an ear archive as a parameter.
   * @param ear the ear archive.
   */
  public EARReader(EAR ear) {
    // Filepath is kept so the bytes can be reread from disk if arBytes is null.
    arBytes = ear.getContent();
    this.filepath = ear.getFilepath();
  }

  /**
   * Constructor which takes an ear archive (byte[]) as a parameter.
   * @param arBytes the ear archive (as a byte[]).
   */
  public EARReader(byte[] arBytes) {
    this.arBytes = arBytes;
    // With no path, arBytes must be non-null, because getJars would otherwise read a file named by
    // the empty path.
    this.filepath = "";
  }

  /**
   * Get the ear archive's embedded jar files. An ear archive
   * can have multiple embedded jar files.
   *
   * @return all the embedded jars in the ear archive (as a JarBinary[]).
   */
  public JarBinary[] getJars() throws IOException
  {
    return getJars(null);
  }

  /**
   * Get the ear archive's embedded jar files. An ear archive
   * can have multiple embedded jar files.
   *
   * @param filter A filtering predicate to apply to each of the
   * ear archive entries.
   * @return all the embedded jars in the ear archive (as a
   * JarBinary[]).
   */
  public JarBinary[] getJars(JarEntryFilter filter) throws IOException
  {
    // The bytes are loaded lazily on the first call and then kept for later calls.
    if (arBytes==null)
    {
      // haven't cached the bytes, so load from filepath now ...
      arBytes = FileUtil.readBytes(new File(filepath));
    }
    // The filter receives an EAR with an empty path that wraps the same bytes.
    EAR ear = new EAR("", arBytes);

    ArrayList jarEntries = new ArrayList();

    // Read each jar file, and add archive entries as a byte[]
    JarInputStream jis = new JarInputStream(
        new ByteArrayInputStream(arBytes));

    try {
      ZipEntry entry;

      while ((entry = jis.getNextEntry()) != null)
      {
        // get the name of the file
        String name = entry.getName();

        if ((name.endsWith(".jar")) &&
            (filter == null || filter.accept(ear, name)))
        {
          // Add all jar files to the lisst
          jarEntries.add(new JarBinary(name, new Resource(jis).getBytes()));
        }
        else
        {
          // handle war file ...
          if (name.endsWith(".class"))
          {
            // A ".class" entry marks the archive as a war. The whole archive is returned as one
            // jar, and jars already collected are discarded.
            return new JarBinary[]
            {
              new JarBinary(arBytes)
            };
          }
        }
      }
    }
    finally {
      //We are done ... close the stream
      jis.close();
    }

    return (JarBinary[])jarEntries.toArray(new JarBinary[jarEntries.size()]);
  }

  public JarBinary getJarByName(final String name) throws IOException {
    JarBinary[] jars = getJars(
        new JarEntryFilter() {
          public boolean accept(EAR ear, String entryName)
          {
            return entryName.equals(name);
          }
        }
        );
    // If several entries have the same name, the first in archive order is returned.
    if (jars.length>0) {
      return jars[0];
    }
    else {
      return null;
    }
  }

  public JarBinary getJarForClass(String className)
      throws ClassNotFoundException, IOException
  {
    JarBinary[] jars = getJars();
    // Returns the first jar in archive order that contains the class, or null if no jar does.
    for (int i = 0; i < jars.length; i++)
    {
      JarLoader jarLoader = new JarLoader(jars[i].getBytes());
      byte[] theClass = jarLoader.getClassBytes(className);
      if (theClass != null) return jars[i];
    }
    return null;
  }
}
