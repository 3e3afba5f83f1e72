/*
 * In-memory counterpart of EARFileReader: holds the whole archive as bytes and returns its nested
 * jars as JarBinary copies. When no bytes were supplied, it reads the file at filepath on first
 * use. An archive containing a .class entry is returned as one JarBinary named unknown, holding
 * the entire archive.
 */
package com.ibm.iis.isf.util.infrastructure;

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
 * Simple class to extract jar entries from an archive file
 * 
 */
public class EARReader implements Serializable {
  static final long serialVersionUID = 1;

  private byte[] arBytes;
  private final String filepath;

  public EARReader(EAR ear) {
    this.arBytes = ear.getContent();
    this.filepath = ear.getFilepath();
  }

  @Deprecated
  public EARReader(byte[] arBytes) {
    this.arBytes  = arBytes;
    this.filepath = "";
  }

  public JarBinary[] getJars() throws IOException {
    return this.getJars(null);
  }

  public JarBinary[] getJars(JarEntryFilter filter) throws IOException {
    if (this.arBytes == null) {
      // The bytes read are kept, so the file is read at most once per reader.
      this.arBytes = FileUtil.readBytes(new File(this.filepath));
    }

    // Filters are given this EAR, built from the bytes with an empty path, not the one passed to
    // the constructor.
    EAR ear = new EAR("", this.arBytes);
    ArrayList<JarBinary> jarEntries = new ArrayList<JarBinary>();
    JarInputStream jis = new JarInputStream(new ByteArrayInputStream(this.arBytes));
    try {
      ZipEntry entry;

      // iterate over entries in jar file
      while ((entry = jis.getNextEntry()) != null) {
        String name = entry.getName();
        // if we have a matching jar entry, then read its bytes
        if (name.endsWith(".jar") && (filter == null || filter.accept(ear, name))) {
          // Reads the current entry, so each JarBinary owns a separate copy of that jar's bytes.
          jarEntries.add(new JarBinary(name, new Resource(jis).getBytes()));
        }
        else if (name.endsWith(".class")) { 
          // bail and treat earFile as the only jar in the ear file
          return new JarBinary[] { new JarBinary(this.arBytes) };
        }
      }
    } finally { 
      jis.close();
    }
    return jarEntries.toArray(new JarBinary[jarEntries.size()]);
  }
  
  public JarBinary getJarByName(final String name) throws IOException {
    JarBinary[] jars = this.getJars(
      new JarEntryFilter() {
        public boolean accept(EAR ear, String entryName) {
          return entryName.equals(name);
        }
    });
    return jars.length > 0 ? jars[0] : null;
  }
  
  /**
   * Returns the first nested jar, in archive order, whose JarLoader finds the class bytes, or null
   * when none does.
   */
  public JarBinary getJarForClass(String className) throws ClassNotFoundException,
          IOException {
      JarBinary[] jars = this.getJars();
      JarBinary retJar = null;
          for (int idx = 0; idx < jars.length; idx++) {
              JarLoader jarLoader = 
                  new JarLoader(jars[idx].getBytes());
              if (jarLoader.getClassBytes(className) != null) {
                  retJar = jars[idx];
                  break;
              }
          }
      
      return retJar;
  }
}
