package com.melreza.asb.util.infrastructure;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

/**
 * Class to represent the binary contents of a Jar resource.  This takes in a JarInputStream
 *
 * @see JarBinary
 */
public class JarResource {

    /**
     * The resource being accessed for this jar.
     */
    private JarInputStream jis;

    /**
     * The jar file name.
     */
    private String name;

    /**
     * The Jar's manifest made available.
     */
    private Manifest manifest;


    /**
     * Create a new JarResource object.
     *
     * @param jis
     * @throws IllegalArgumentException Thrown if jis (JarInputStream) is null.
     */
    public JarResource(JarInputStream jis) {
        // The placeholder name is shared by every resource built this way.
        this("unknown", jis);
    }

    /**
     * Create a new JarResource object.
     *
     * @param name
     * @param jis
     * @throws IllegalArgumentException Thrown if jis (JarInputStream) is null.
     * @throws IllegalArgumentException Thrown if name (String) is null.
     */
    public JarResource(String name, JarInputStream jis) {
        // The stream is checked before the name, so when both are null the error names "jis".
        if (jis == null) {
            throw new IllegalArgumentException(Strings.E_ARGNULL.getText("jis"));
        }
        // The stream is shared, not copied; reads through getJarInputStream move the same cursor
        // that getFileContents uses.
        this.jis = jis;

        if (name == null) {
            throw new IllegalArgumentException(Strings.E_ARGNULL.getText("name"));
        }
        this.name = name;
    }


    /**
     * Get the accessor to this class.
     *
     * @return JarInputStream accessor.
     */
    public JarInputStream getJarInputStream() {
        return this.jis;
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
     * Get the Manifest instance for this JarInputStream.
     *
     * @return Manifest instance for this JarInputStream.
     */
    public Manifest getManifest() {
        if (this.manifest == null) {
            // JarInputStream reads the manifest when it is constructed, so this works even after
            // entries have been consumed.
            this.manifest = jis.getManifest();
        }
        return this.manifest;
    }


    /**
     * The classpath as defined in the manifest file of the jar resource.  If not
     * set, an empty array is returned.
     *
     * @return String[] containing the contens of the Class-Path found in the
     *      manifest file of the jar resource.
     */
    public String[] getManifestClasspath() {
        String[] rslt = null;
        if (this.getManifest() != null) {
            String cp = this.manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (cp != null) {
                ArrayList al = new ArrayList();
                // Class-Path entries are split on single spaces; empty tokens are dropped.
                StringTokenizer tok = new StringTokenizer(cp, " ");
                while (tok.hasMoreElements()) {
                    al.add(tok.nextToken().trim());
                }
                rslt = (String[]) al.toArray(new String[al.size()]);
            }
        }
        // Callers always get an array, never null.
        if (rslt == null) {
            rslt = new String[0];
        }
        return rslt;
    }


    /**
     * Searches the remaining entries of the JarInputStream for the named file and
     * returns the contents of that file as a byte[].  If not found, null.
     *
     * @param fileName The name of the file to search for and return the contents
     *      on.
     * @return byte[] Return the contents of the named file.  Null if not found.
     */
    public byte[] getFileContents(String fileName) {
        byte[] rslt = null;
        try {
            // The stream is forward-only, so entries before the current position are never
            // searched, and a second call for the same file finds nothing.
            for (JarEntry entry = jis.getNextJarEntry(); entry != null; entry = jis.getNextJarEntry()) {
                if (fileName.equals(entry.getName())) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[65536];
                    int len;
                    // read returns -1 at the end of the entry, so only the matched entry's bytes
                    // are copied.
                    while ((len = jis.read(buf)) > 0) {
                        bos.write(buf, 0, len);
                    }
                    rslt = bos.toByteArray();
                    // Leave before the loop reads the next entry, so a later search starts right
                    // after the matched entry.
                    break;
                }
            }
        } catch (IOException ie) {
            // A read error discards any partial or found result.
            rslt = null;
        }
        return rslt;
    }


    /*
     * Perform cleanup when garbage collecting this resource.
     */
    protected void finalize() throws Throwable {
        try {
            // Closing here also closes the stream the caller passed in, which may still be shared
            // with other code.
            jis.close();
        } catch (Exception e) {
            // Close failures are ignored because the object is being discarded.
            jis = null;
        }
        finally {
            jis = null;
            name = null;
            manifest = null;
        }
        // Resources are released before the superclass finalizer runs.
        super.finalize();
    }
}
