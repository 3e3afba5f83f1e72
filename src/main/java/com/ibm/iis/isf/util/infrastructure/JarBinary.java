/*
 * Pairs a jar's name with its bytes, keeping the array it is given rather than a copy, and reads
 * the manifest and single entries out of those bytes on demand.
 */
package com.ibm.iis.isf.util.infrastructure;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

/**
 * A wrapper for a JAR byte array
 */
public class JarBinary implements Serializable {
  private static final long serialVersionUID = 1;

  private final byte[] jar;
  private final String name;
  /**
   * Cached after the first successful parse; a jar without a manifest leaves it null, so each
   * later call parses again.
   */
  private Manifest manifest;

  public JarBinary(byte[] jar) {
    this("unknown", jar);
  }

  public JarBinary(String name, byte[] jar) {
    // jar is checked before name, so when both are null the message names jar.
    if (jar == null)
      throw new IllegalArgumentException(Strings_Core.E_ARGNULL.getText("jar"));
    this.jar = jar;
    if (name == null)
      throw new IllegalArgumentException(Strings_Core.E_ARGNULL.getText("name"));
    this.name = name;
  }

  public byte[] getBytes() {
    return this.jar;
  }

  public String getName() {
    return this.name;
  }

  public Manifest getManifest() {
    if (this.manifest == null) {
      try {
        JarInputStream jis = 
          new JarInputStream(new ByteArrayInputStream(this.jar));
        this.manifest = jis.getManifest();
      } catch (IOException eIO) {
        this.manifest = null;
      }
    }
    return this.manifest;
  }

  /**
   * Splits the Class-Path attribute on spaces, so "lib/a.jar  lib/b.jar" gives lib/a.jar and
   * lib/b.jar, since runs of spaces are skipped. It never returns null, only an empty array when
   * there is no manifest or no Class-Path.
   */
  public String[] getManifestClasspath() {
    String[] rslt = null;
    
    if (this.getManifest() != null) {
        String cp = this.manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
        if (cp != null) {
            ArrayList<String> al = new ArrayList<String>();
            StringTokenizer tok = new StringTokenizer(cp, " ");
            while (tok.hasMoreElements())
                al.add(tok.nextToken().trim());
            rslt = al.toArray(new String[al.size()]);
        }
    }
    if (rslt == null)
        rslt = new String[0];
    return rslt;
  }
  
  /**
   * Scans entries for an exact name match and copies that entry in 64 KiB chunks until the entry's
   * end. Returns null when no entry matches or any read or close fails, and an empty array for an
   * empty entry.
   */
  public byte[] getFileContents(String fileName) {
    byte[] rslt = null;
    JarInputStream jis = null;
    
    try {
      jis = new JarInputStream( new ByteArrayInputStream( this.jar ));
      JarEntry entry = jis.getNextJarEntry();
      while (entry != null) {
        if (fileName.equals(entry.getName())) {
          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          int len;
          byte[] buf = new byte[64 * 1024];
          while ((len = jis.read(buf)) > 0)
              bos.write(buf, 0, len);
          rslt = bos.toByteArray();
          break;
        } else {
          entry = jis.getNextJarEntry();
        }
      }
    } catch (IOException e) {
      rslt = null;
    } finally {
      if (jis != null) {
        try {
          jis.close();
        } catch (IOException ignore) {
          rslt = null;
        }
      }
    }
    return rslt;
  }
}
