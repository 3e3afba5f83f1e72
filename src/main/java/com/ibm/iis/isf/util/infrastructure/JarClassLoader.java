package com.ibm.iis.isf.util.infrastructure;

import com.ibm.iis.isf.util.common.JarLoader;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Class loader over in-memory jars, keyed by jar name.
 */
public class JarClassLoader extends ClassLoader {
    /**
     * HashMap iteration order decides which jar wins when two jars hold the same class.
     */
    private final HashMap<String, JarBinary> jarBinaryHash = new HashMap<String, JarBinary>();

    public JarClassLoader(JarBinary[] jarBinaries) {
        this(jarBinaries, null);
    }
    
    public JarClassLoader(JarBinary[] jarBinaries, ClassLoader parent) {
        super(parent);
        this.addJarBinaries(jarBinaries);
    }
    
    public JarClassLoader(JarBinary jarBinary, ClassLoader parent) {
        this(new JarBinary[] {jarBinary}, parent);
    }
    
    /**
     * Loads from the jar plus the jars its manifest Class-Path names inside the EAR, with the
     * context class loader as parent.
     */
    public JarClassLoader(JarBinary jarBinary, EAR ear) {
        this(createJarList(jarBinary, ear), 
                Thread.currentThread().getContextClassLoader());
    }
    
    private static JarBinary[] createJarList(JarBinary jarBinary, EAR ear) {
        ArrayList<JarBinary> jars = new ArrayList<JarBinary>();
        EARReader er = new EARReader(ear);
        
        String[] classPath = jarBinary.getManifestClasspath();
        jars.add(jarBinary);
        for (int idx = 0; idx < classPath.length; idx++) {
            try {
                // Class-Path entries are looked up as exact EAR entry names; missing or unreadable
                // ones are skipped.
                JarBinary jar = er.getJarByName(classPath[idx]);
                if (jar != null)
                    jars.add(jar);
            } catch (IOException e) {
                ; // ignore
            }
        }
        return jars.toArray(new JarBinary[jars.size()]);
    }

    /**
     * Find a class after looking at all of the jar binaries passed into
     * the classloader.
     * 
     * @param name the requested class name to look for
     */
    public Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            byte[] classBytes = loadClassData(name);
            
            if (classBytes == null)
                throw new ClassNotFoundException(Strings_Core.E_CLASSNOTFOUND.getText(name));
            
            Class<?> clazz = defineClass (name, classBytes, 0, classBytes.length);
            // Links the class right away, so linkage errors show up here rather than at first use.
            resolveClass(clazz);
            
            return clazz;
        } catch (IOException eIO) {
            throw new ClassNotFoundException(Strings_Core.E_CLASSNOTFOUND.getText(name), eIO);
        }
    }

    /**
     * Add jar binaries
     * 
     * @param jarBinaries the jar binaries to add, keyed by their names
     */
    public void addJarBinaries(JarBinary[] jarBinaries) {
        if (jarBinaries != null && jarBinaries.length > 0) {
            for (int i = 0; i < jarBinaries.length; i++) {
                // A jar with the same name replaces the earlier one, and a null element throws.
                this.jarBinaryHash.put(jarBinaries[i].getName(), jarBinaries[i]);
            }
        }
    }
    
    /**
     * Remove jar binary
     * @param jarBinaryName the name of the jar binary to remove
     * @return whether jar binary is found to be removed or not
     */
    public boolean removeJarBinary(String jarBinaryName) {
        return this.jarBinaryHash.remove(jarBinaryName) != null;
    }
    
    /**
     * Return JarBinary array
     * @return the registered jar binaries
     */
    public JarBinary[] getJarBinaries() {
        return this.jarBinaryHash.values().toArray(new JarBinary[0]);
    }

    /**
     * Returns the bytes of the named class from the first registered jar
     * containing it, or null if none does.
     * 
     * @param name the class name
     */
    private byte[] loadClassData(String name) throws IOException {
        Iterator<JarBinary> iter = this.jarBinaryHash.values().iterator();
        while (iter.hasNext()) {
            byte[] classBytes = loadClassData(iter.next(), name);
            if (classBytes != null)
                return classBytes;
        }
        return null;
    }
    
    /**
     * Returns the bytes of the named class from the given jar, or null.
     * 
     * @param jar the jar binary to search
     * @param name the class name
     */
    private byte[] loadClassData(JarBinary jar, String name) throws IOException {
        JarLoader loader = null;
        try {
            loader = new JarLoader(jar.getBytes());
            return loader.getClassBytes(name);
        } finally {
            if (loader != null) {
                try {
                    loader.close();
                } catch (IOException eIO) {
                    eIO = null;
                }
            }
        }
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer("JarClassLoader-jars : ");
        JarBinary[] jarBinaries = this.getJarBinaries();
        for (int i = 0; i < jarBinaries.length; i++) {
            sb.append(jarBinaries[i].getName()).append(" ");
        }
        return sb.toString();
    }
    
    /**
     * Unlike findClass, the parent is asked first, so parent resources hide jar resources.
     */
    public InputStream getResourceAsStream(String name) {
        InputStream is = super.getResourceAsStream(name);
        if (is != null)
            return is;
        JarLoader jarLoader = null;
        byte[] resourceBytes = null;
        Iterator<JarBinary> iter = this.jarBinaryHash.values().iterator();
        while (iter.hasNext()) {
            try {
                // These loaders are never closed here.
                jarLoader = new JarLoader(
                        iter.next().getBytes());
                if ((resourceBytes = jarLoader.getResource(name)) == null) {
                    continue;
                }
                return new ByteArrayInputStream(resourceBytes);
            } catch (IOException ie) {
                ie = null;
            }
        }
        return null;
    }
}
