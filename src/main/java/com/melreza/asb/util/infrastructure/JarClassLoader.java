package com.melreza.asb.util.infrastructure;

import com.ibm.iis.isf.util.infrastructure.EAR;
import com.ibm.iis.isf.util.common.JarLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A classloader that works off of the JarBinary object.
 *
 */
public class JarClassLoader extends ClassLoader {

    /**
     * A collection of JarBinary objects that will be searched when loading
     * the elemental classes of a class.
     */
    private HashMap jarBinaryHash = new HashMap();


    /**
     * Create an instance of this class for the given JarBinary[]
     *
     * @param jarBinaries
     */
    public JarClassLoader(JarBinary[] jarBinaries) {
        // A null parent makes the bootstrap loader the parent, so application classes are not
        // found through the parent.
        this(jarBinaries, null);
    }


    public JarClassLoader(JarBinary[] jarBinaries, ClassLoader parent) {
        super(parent);
        // Binaries are keyed by getName; a later binary with the same name replaces the earlier
        // one.
        addJarBinaries(jarBinaries);
    }


    /**
     * Create an intsance of this class for the given JarBinary
     *
     * @param jarBinary
     * @param parent
     */
    public JarClassLoader(JarBinary jarBinary, ClassLoader parent) {
        this(new JarBinary[]{jarBinary}, parent);
    }


    /**
     * Attempts to load a JarClassLoader with the specified JarBinary and any
     * of its dependent JarBinaries from the given EAR.  Dependent JarBinaries
     * that cannot be read are skipped.
     * 
     * @param jarBinary The JarBinary to load.
     * @param ear The EAR file to get dependent JarBinaries from.
     */
    public JarClassLoader(JarBinary jarBinary, EAR ear) {
        // The context class loader of the constructing thread becomes the parent, so classes it
        // can see are found before the jars are searched.
        this(createJarList(jarBinary, ear), Thread.currentThread().getContextClassLoader());
    }

    /*
     * Creates an array containing jarBinary and any JarBinaries on its
     * Class-Path attribute from the specified EAR. 
     */
    private static JarBinary[] createJarList(JarBinary jarBinary, EAR ear) {
        ArrayList jars = new ArrayList();
        // Dependencies are resolved from the given EAR using the relative names in the manifest's
        // Class-Path.
        EARReader er = new EARReader(ear);
        // If there is no manifest or no Class-Path, this is an empty array and only jarBinary is
        // loaded.
        String[] classPath = jarBinary.getManifestClasspath();

        // Add jarBinary to the list.
        jars.add(jarBinary);

        // Create JarBinaries for any cp mentioned in Class-Path 
        for (int idx=0; idx < classPath.length; idx++) {
            try {
                // Class-Path names are passed to the EAR lookup unchanged, including any relative
                // path segments.
                JarBinary jar = er.getJarByName(classPath[idx]);
                if (jar != null) {
                    jars.add(jar);
                }
            }
            catch (IOException io) {
                // will NOT add given jar to our local jarBinaryHash
            }
        }
        // The given jar comes first in the array, but the map built from it does not keep that
        // order for lookups.
        return (JarBinary[])jars.toArray(new JarBinary[jars.size()]);
    }

    /**
     * Lookup the class within the jars assigned to this classloader.
     *
     * @return Class
     */
    public Class findClass(String name) throws ClassNotFoundException {
        try {
            // This is reached only after the parent chain fails to find the class, as the standard
            // loadClass delegation does.
            byte[] classBytes = loadClassData(name);
            if (classBytes == null) {
                throw new ClassNotFoundException(Strings.E_CLASSNOTFOUND.getText(name));
            }
            // defineClass rejects a second definition of the same name in this loader, so
            // findClass must not be called twice for one class.
            Class clazz = defineClass(name, classBytes, 0, classBytes.length);
            resolveClass(clazz);
            return (clazz);
        } catch (IOException eIO) {
            throw new ClassNotFoundException(Strings.E_CLASSNOTFOUND.getText(name), eIO);
        }
    }


    /**
     * Add JarBinary instances to this class loader.
     *
     * @param jarBinaries
     */
    public void addJarBinaries(JarBinary[] jarBinaries) {
        // A null or empty array is accepted and adds nothing.
        if (jarBinaries != null && jarBinaries.length > 0) {
            for (int i = 0; i < jarBinaries.length; i++) {
                jarBinaryHash.put(jarBinaries[i].getName(), jarBinaries[i]);
            }
        }
    }


    /**
     * Remove the JarBinary instance from this ClassLoader.
     *
     * @param jarBinaryName
     * @return true if a JarBinary of that name was removed from this class loader.
     */
    public boolean removeJarBinary(String jarBinaryName) {
        // The removal affects only later lookups; classes already defined stay loaded.
        return jarBinaryHash.remove(jarBinaryName) != null;
    }


    /**
     * The JarBinary instances assigned to this class loader.
     *
     * @return Array of JarBinary instances.
     */
    public JarBinary[] getJarBinaries() {
        // The order of the returned array follows the hash map, not the order in which binaries
        // were added.
        return (JarBinary[]) jarBinaryHash.values().toArray(new JarBinary[0]);
    }


    /**
     * Load the byte[] of the class specified.
     *
     * @param name The name of the class to load.
     * @return byte[] The byte[] for the specified class.
     * @throws IOException
     */
    private byte[] loadClassData(String name) throws IOException {
        Iterator iter = jarBinaryHash.values().iterator();
        while (iter.hasNext()) {
            // The first jar in map iteration order that holds the class wins, so when several jars
            // hold the same class, which copy is loaded is not defined by insertion order.
            byte[] classBytes = loadClassData((JarBinary) iter.next(), name);
            if (classBytes != null) {
                return classBytes;
            }
        }
        return null;
    }


    /**
     * Load the byte[] for the class from the given JarBinary.
     *
     * @param jar The jar archive the contents from.
     * @param name The name of the class to load.
     * @return byte[] The bytes for the given class.
     * @throws IOException
     */
    private byte[] loadClassData(JarBinary jar, String name) throws IOException {
        byte[] rslt = null;

        // First check to see if this jar contains the specified class.
        JarLoader loader = null;
        try {
            // A new JarLoader is built over the whole byte array for every jar on every class
            // lookup.
            loader = new JarLoader(jar.getBytes());
            rslt = loader.getClassBytes(name);
        } finally {
            if (loader != null) {
                try {
                    loader.close();
                } catch (IOException eIO) {
                    // A failure while closing is ignored so that bytes already read are still
                    // returned.
                    eIO = null;
                }
            }
        }
        return rslt;
    }


    /**
     * Get a string representation of this JarClassLoader.
     *
     * @return The string representation of this JarClassLoader.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("JarClassLoader-jars : ");
        JarBinary[] jarBinaries = this.getJarBinaries();
        for (int i = 0; i < jarBinaries.length; i++) {
            sb.append(jarBinaries[i].getName()).append(" ");
        }
        return sb.toString();
    }


    /**
     * @see java.lang.ClassLoader#getResourceAsStream(java.lang.String)
     */
    public InputStream getResourceAsStream(String name) {
        // The parent chain is tried first, so resources it holds take precedence over those in the
        // jars.
        InputStream is = super.getResourceAsStream(name);
        if (is != null) {
            return is;
        }

        JarLoader jarLoader = null;
        Iterator iter = jarBinaryHash.values().iterator();
        while (iter.hasNext()) {
            try {
                // Each JarLoader created in this loop is left open and is not closed here.
                jarLoader = new JarLoader(((JarBinary) iter.next()).getBytes());
                byte[] resourceBytes = jarLoader.getResource(name);

                if (resourceBytes == null) {
                    continue;
                }
                return new ByteArrayInputStream(resourceBytes);
            } catch (IOException ie) {
                // A jar that cannot be read is skipped, and the search goes on with the next jar.
                ie = null;
            }
        }
        return null;
    }
}
