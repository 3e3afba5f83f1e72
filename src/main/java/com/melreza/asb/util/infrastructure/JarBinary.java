package com.melreza.asb.util.infrastructure;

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
 * Class to represent the binary contents of a Jar file.  This takes in a byte[]
 * representation of a Jar file and (hopefully) adheres to JarInputStream through
 * subsequent calls to this class.
 */
public class JarBinary implements Serializable {


    /**
     * The binary code that represents the Jar file.
     *
     * @labels javaStorage
     * @supplierCardinality 0..1
     */
    private byte[] jar;
    /**
     * The jar file name.
     *
     * @labels javaStorage
     * @supplierCardinality 0..1
     */
    private String name;
    /**
     * The Jar's manifest made available.
     *
     * @labels javaStorage
     * @supplierCardinality 0..1
     */
    private Manifest manifest;


    /**
     * Create a new JarBinary object.
     *
     * @param jar
     * @throws IllegalArgumentException Thrown if the jar parameter is null.
     */
    public JarBinary(byte[] jar) {
        // The placeholder name is used as the map key in JarClassLoader, so several binaries built
        // with this constructor replace one another there.
        this("unknown", jar);
    }


    public JarBinary(String name, byte[] jar) {
        // The jar is checked before the name, so when both are null the error names "jar".
        if (jar == null) {
            throw new IllegalArgumentException(Strings.E_ARGNULL.getText("jar"));
        }
        // The array is stored as given, and getBytes hands back this same reference.
        this.jar = jar;

        if (name == null) {
            throw new IllegalArgumentException(Strings.E_ARGNULL.getText("name"));
        }
        this.name = name;
    }


    /**
     * Get the binary contents of the jar file.
     *
     * @return byte[] The binary contents of the jar file in a byte[].
     */
    public byte[] getBytes() {
        return this.jar;
    }


    /**
     * Get the jar file name.
     *
     * @return String the jar file name.
     */
    public String getName() {
        return this.name;
    }


    /**
     * Get the Manifest instance for this jar file.
     *
     * @return Manifest instance for this jar file.
     */
    public Manifest getManifest() {
        // The manifest is parsed at most once per instance when parsing succeeds; a jar with no
        // manifest or an unreadable one leaves it null, so every later call parses again.
        if (this.manifest == null) {
            try {
                // The stream wraps an in-memory array and is not closed; it is only used to read
                // the manifest.
                JarInputStream jis = new JarInputStream(new ByteArrayInputStream(this.jar));
                this.manifest = jis.getManifest();
            } catch (IOException e) {
                // A read failure is reported as "no manifest", which callers cannot tell apart
                // from a jar without one.
                this.manifest = null;
            }
        }
        return this.manifest;
    }


    /**
     * The classpath as defined in the manifest file of the jar binary.  If not
     * set, an empty array is returned.
     *
     * @return String[] containing the contens of the Class-Path found in the
     *      manifest file of the jar binary.
     */
    public String[] getManifestClasspath() {
        String[] rslt = null;
        // getManifest fills this.manifest as a side effect, so the field can be read directly on
        // the next line.
        if (this.getManifest() != null) {
            String cp = this.manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (cp != null) {
                ArrayList al = new ArrayList();
                // Entries are split on single spaces only. For example, "lib/a.jar  lib/b.jar"
                // gives ["lib/a.jar", "lib/b.jar"] because empty tokens are skipped.
                StringTokenizer tok = new StringTokenizer(cp, " ");
                while (tok.hasMoreElements()) {
                    al.add(tok.nextToken().trim());
                }
                rslt = (String[]) al.toArray(new String[al.size()]);
            }
        }
        // Callers always get an array, empty when there is no manifest or no Class-Path, so they
        // can loop without a null check.
        if (rslt == null) {
            rslt = new String[0];
        }
        return rslt;
    }


    /**
     * Searches the present JarBinary instance for the named file and returns the
     * contents of that file as a byte[].  If not found, null.
     *
     * @param fileName The name of the file to search for and return the contents
     *      on.
     * @return byte[] Return the contents of the named file.  Null if not found.
     */
    public byte[] getFileContents(String fileName) {
        byte[] rslt = null;
        JarInputStream jis = null;

        try {
            // Each call rescans the archive from the start, so lookups are independent of earlier
            // calls.
            jis = new JarInputStream(new ByteArrayInputStream(this.jar));
            JarEntry entry = jis.getNextJarEntry();
            while (entry != null) {
                // The match is an exact, case-sensitive comparison with the entry path as stored
                // in the archive, for example "META-INF/x.xml".
                if (fileName.equals(entry.getName())) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[65536];
                    int len;
                    // read returns -1 at the end of the current entry, so the loop stops at the
                    // entry boundary and does not read into the next entry.
                    while ((len = jis.read(buf)) > 0) {
                        bos.write(buf, 0, len);
                    }
                    rslt = bos.toByteArray();
                    // Only the first entry with a matching name is returned.
                    break;
                }
                entry = jis.getNextJarEntry();
            }
        } catch (IOException ie) {
            // Any read error discards a partial result, so the caller sees the same null as for
            // "not found".
            rslt = null;
        } finally {
            if (jis != null) {
                try {
                    jis.close();
                } catch (IOException eie) {
                    // A failure while closing also discards an otherwise complete result.
                    rslt = null;
                }
            }
        }
        return rslt;
    }
}
