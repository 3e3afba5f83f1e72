package com.melreza.asb.util.infrastructure;

import com.ibm.iis.isf.util.common.ClassUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

/**
 * Reader to get the classes from a jar file of the JarBinary instance down to
 * a collection of Class instances of a particular class type.
 *
 */
public class JarReader implements Serializable {

    /**
     * The ".class"
     */
    private static final String EXT_CLASS = ".class";


    /**
     * The JarBinary instance intercrace that this class is intended to read.
     *
     * @labels javaStorage
     */
    private JarBinary jarBinary;


    public JarReader(JarBinary jarBinary) {
        this.jarBinary = jarBinary;
    }


    /**
     * Load classes from the jar of the orginating JarBinary instance where the
     * class type is assignable from the give class type.
     *
     * @param superClass The class type of interest.
     * @param classLoader The class loader to use when creating the class.
     * @return Class[] The classes found in the jar of the given type.
     * @throws IOException If jar contents are not readable.
     */
    public Class[] loadClassesOfType(Class superClass, ClassLoader classLoader) throws IOException {
        ArrayList classList = new ArrayList();
        // A fresh loader wraps only this binary, so classes it references that live in other jars
        // must come from the given parent.
        JarClassLoader cl = new JarClassLoader(new JarBinary[]{jarBinary}, classLoader);
        // The scan re-reads the entries separately from the loader; the finally block closes this
        // stream even when loading throws.
        JarInputStream jis = new JarInputStream(new ByteArrayInputStream(jarBinary.getBytes()));
        try {
            ZipEntry entry;
            while ((entry = jis.getNextEntry()) != null) {
                String name = entry.getName();
                if (name.endsWith(EXT_CLASS)) {
                    // Entry paths such as "a/b/C.class" are turned into binary class names before
                    // loading.
                    String className = ClassUtil.fromEntryToClassName(name);
                    try {
                        // loadClass delegates to the parent first, so a class with the same name
                        // visible to the parent is returned in place of the jar's copy.
                        Class clazz = cl.loadClass(className);
                        // Only subtypes of superClass, or superClass itself, are kept; interfaces
                        // and abstract classes that match are included.
                        if (superClass.isAssignableFrom(clazz)) {
                            classList.add(clazz);
                        }
                    } catch (ClassNotFoundException cnfe) {
                        // Entries that cannot be loaded are skipped, so the result may be smaller
                        // than the number of class entries.
                        cnfe = null;
                    }
                }
            }
            // A new loader is created on each call, so the same class read twice gives two
            // distinct Class objects.
            return (Class[]) classList.toArray(new Class[0]);
        } finally {
            jis.close();
        }
    }
}
