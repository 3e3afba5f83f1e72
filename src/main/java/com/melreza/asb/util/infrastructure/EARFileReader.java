package com.melreza.asb.util.infrastructure;

import com.ibm.iis.isf.util.infrastructure.EAR;
import com.ibm.iis.isf.util.infrastructure.JarEntryFilter;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.JarLoader;
import com.ibm.iis.isf.util.common.Resource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

/**
 * EARFileReader will provide acesss to an ear archive on the file system.
 * Note: This class is intented for use by external developers building
 * third-party extensions and plug-ins to MetaStage.
 * Note: It is safe to use this implementation when the client is in a same VM as
 * the data source (although JarLoader will be used internally for performance).
 *
 */

public class EARFileReader implements Serializable {
  static final long serialVersionUID = 1L;

  /**
   * The ear archive being read.
   */
  private final EAR ear;

  /**
   * Each ear file or archive only creates the .jar file objects once.
   * The cached value will be created for the first getJars() request from
   * this instance.
   */
  private File[] jarFiles = null;

  /**
   * every reader gets it's own temp folder
   */
  private File tempFolder = null;

  /**
   * Constructor which takes an ear archive.
   * @param ear the ear archive.
   */
  public EARFileReader(EAR ear) {
    this.ear = ear;
  }

  /**
   * Constructor which takes an ear archive file system filepath.
   * @param filepath the file name of the ear archive.
   */
  public EARFileReader(String filepath) {
    this.ear = new EAR(filepath);
  }

  /**
   * Get the ear archive's embedded jar files. An ear archive
   * can have multiple embedded jar files.
   *
   * @return a JarLoader for each embedded jar in the ear archive.
   * @throws IOException 
   */
  public JarLoader []getJars() throws IOException
  {
    if (jarFiles == null)
    {
      // The jars are written under this reader's own temp folder, which finalize removes.
      jarFiles = writeJarsToFolder(getTempFolder());
    }
    // Each call returns new loaders, so the caller owns them and must close them.
    JarLoader []jarLoaders = new JarLoader[jarFiles.length];
    for (int jdx = 0; jdx < jarFiles.length; jdx++)
    {
      jarLoaders[jdx] = new JarLoader(
          jarFiles[jdx].getAbsolutePath());
    }
    return jarLoaders;
  }

  /**
   * Get the ear archive's embedded jar files. An ear archive
   * can have multiple embedded jar files.
   *
   * @param filter A filtering predicate to apply to each of the
   * ear archive entries.
   * @return all the embedded jars in the ear archive (as a
   * JarResource[]).
   */
  public JarResource[] getJars(JarEntryFilter filter) throws IOException
  {

    ArrayList jarEntries = new ArrayList();

    // Read each jar file, and add archive entries as a separate binary
    JarInputStream jis = new JarInputStream(
        new FileInputStream(ear.getFilepath()));

    try
    {
      ZipEntry entry;

      while ((entry = jis.getNextEntry()) != null)
      {
        // get the name of the file
        String name = entry.getName();

        // The filter is consulted only for names ending in ".jar". Other entries never reach it.
        if ((name.endsWith(".jar")) &&
            (filter == null || filter.accept(ear, name)))
        {
          // Add all jar files to the lisst, each copied to memory so it stays readable after
          // getNextEntry advances
          byte[] jarBytes = new Resource(jis).getBytes();
          jarEntries.add(
              new JarResource(
                  name,
                  new JarInputStream(new ByteArrayInputStream(jarBytes))));
        }
        else
        {
          // handle war file ...
          if (name.endsWith(".class"))
          {
            // A ".class" entry marks the archive as a war. The whole remaining stream is returned
            // as a single resource, and jars collected so far are discarded.
            return new JarResource[]
            {
              new JarResource(
              name,
              new JarInputStream(jis))
            };
          }
        }
      }
    }
    finally {
      // The stream is left open since the returned resources read from it
    }

    // Without a stray .class entry, the result holds every accepted jar in archive order. It may
    // be empty.
    return (JarResource[])jarEntries.toArray(new JarResource[jarEntries.size()]);
  }

  public File[] writeJarsToFolder(File folder) throws IOException {

    ArrayList fileList = new ArrayList();

    // Read each jar file, and add archive entries as a separate file
    JarInputStream jis = new JarInputStream(
        new FileInputStream(ear.getFilepath()));

    try
    {
      ZipEntry entry;

      while ((entry = jis.getNextEntry()) != null)
      {
        // get the name of the file
        String name = entry.getName();

        // Only top-level entries ending in ".jar" are written. Their archive paths are kept below
        // the folder.
        if (name.endsWith(".jar"))
        {
          // Entries that would resolve outside the folder are rejected before any file is created.
          File jarFile = resolveEntryFile(folder, name);
          // split dirs to folder
          jarFile.getParentFile().mkdirs();
          FileOutputStream fos = new FileOutputStream(jarFile);
          try
          {
            // Copies only the current entry, because the stream stops at the entry's end.
            FileUtil.writeToOutputStream(jis, fos);
          }
          finally
          {
            fos.close();
          }
          // Add all jar files to the lisst
          fileList.add(jarFile);
        }
      }
    }
    finally
    {
      //We are done ... close the stream
      jis.close();

    }

    return (File[])fileList.toArray(new File[fileList.size()]);
  }

  public File[] writeResourcesToFolder(
      File folder,
      String[] resourceNames)
      throws IOException {

    ArrayList fileList = new ArrayList();

    // Read each jar file, and add archive entries as a separate file
    JarInputStream jis = new JarInputStream(
        new FileInputStream(ear.getFilepath()));

    try
    {
      ZipEntry entry;

      while ((entry = jis.getNextEntry()) != null)
      {
        // get the name of the file
        String name = entry.getName();

        // Names must match the archive entry path exactly, for example "lib/a.jar".
        if (ArrayUtil.contains(resourceNames, name))
        {
          File jarFile = resolveEntryFile(folder, name);
          // split dirs to folder
          jarFile.getParentFile().mkdirs();
          FileOutputStream fos = new FileOutputStream(jarFile);
          try
          {
            FileUtil.writeToOutputStream(jis, fos);
          }
          finally
          {
            fos.close();
          }
          // Add all requested resource files to the list
          fileList.add(jarFile);
        }
      }
    }
    finally
    {
      //We are done ... close the stream
      jis.close();

    }

    return (File[])fileList.toArray(new File[fileList.size()]);
  }

  /**
   * Returns the first jar whose full entry name equals the given name, or null if none does.
   */
  public JarResource getJarByName(final String name) throws IOException
  {
    JarResource []jars = getJars(
        new JarEntryFilter()
        {
          public boolean accept(EAR ear, String entryName)
          {
            return entryName.equals(name);
          }
        }
        );
    if (jars.length>0)
      return jars[0];
    return null;
  }

  /**
   * resolves an archive entry name to a file located within the given folder
   */
  private static File resolveEntryFile(File folder, String name) throws IOException
  {
    // Example: for folder /tmp/x and name "../y.jar", the canonical path /tmp/y.jar does not start
    // with "/tmp/x/", so an IOException is thrown.
    File target = new File(folder, name);
    String base = folder.getCanonicalPath();
    // The trailing separator keeps a sibling such as /tmp/xy from passing the prefix test for
    // /tmp/x.
    if (!base.endsWith(File.separator))
    {
      base = base + File.separator;
    }
    if (!target.getCanonicalPath().startsWith(base))
    {
      throw new IOException("Archive entry is outside of the target folder: " + name);
    }
    return target;
  }

  /**
   * gets a temp folder for this reader
   * a reader always returns the same temp folder
   */
  private File getTempFolder() throws IOException
  {
    if (tempFolder==null)
    {
      // Created at most once per reader, so every extraction from this reader lands in the same
      // folder.
      tempFolder = FileUtil.createTmpDir(ear.getFilename());
    }
    return tempFolder;
  }

  /**
   * make sure we clean up the temp dir
   */
  protected void finalize() throws Throwable {
    // The folder exists only if getJars ran, and it is removed only when the reader is finalized.
    if (tempFolder!=null)
    {
      // delete the folder and all contents
      FileUtil.deleteDirStructure(tempFolder);
    }
    super.finalize();
  }

}
