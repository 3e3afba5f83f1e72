package com.melreza.asb.util.infrastructure;

import com.ibm.iis.isf.util.infrastructure.EAR;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.JarLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A classloader that works off of jar files.
 *
 */
public class JarFileClassLoader extends ClassLoader {

    /**
     * A collection of jar files that will be searched when loading
     * the elemental classes of a class.
     */
    private Map jarFileHash = new HashMap();

    /**
     * Location for temporary resources and the like.
     */
    private File tempFolder;


    /**
     * Create an instance of this class for the given File[].
     * 
     * @param jarFiles
     * @throws IOException If any error occurs reading the specified jarFiles.
     */
    public JarFileClassLoader(File[] jarFiles) throws IOException {
        // A null parent makes the bootstrap loader the parent.
        this(jarFiles, null);
    }


    public JarFileClassLoader(File[] jarFiles, ClassLoader parent) throws IOException {
        super(parent);
        // Files are keyed by their simple name, so two files with the same name in different
        // folders replace one another.
        addJarBinaries(jarFiles);
    }


    /**
     * Create an intsance of this class for the given File jarFile.
     * 
     * @param jarFile
     * @param parent
     * @throws IOException If any error occurs reading the specified jarFiles.
     */
    public JarFileClassLoader(File jarFile, ClassLoader parent) throws IOException {
        this(new File[]{jarFile}, parent);
    }


    /**
     * Attempts to load a JarFileClassLoader with the specified File and any
     * of its dependent Files from the given EAR.
     *
     * @param jarFile The Jar File to load.
     * @param ear The EAR file to get dependent JarBinaries from.
     * @throws IOException If JarBinaries from the specified EAR couldn't be
     *                     read.
     */
    public JarFileClassLoader(File jarFile, EAR ear) throws IOException {
        // The parent must be set by this super call, so this constructor cannot delegate to the
        // other constructors.
        super(Thread.currentThread().getContextClassLoader());

        // Dependencies extracted from the EAR are written under this folder, which finalize
        // deletes.
        tempFolder = FileUtil.createTmpDir("jarFile");
        
        ArrayList jars = new ArrayList();
        EARFileReader er = new EARFileReader(ear);
        JarLoader loader = new JarLoader(jarFile.getAbsolutePath());
        // The Class-Path is read from the jar file on disk; the JarLoader opened here is not
        // closed.
        String[] classPath = loader.getManifestClasspath();

        // Add temp files local to the newly created temporary folder,
        // representing all dependencies given in the Class-Path entry.
        File[] tempFiles = er.writeResourcesToFolder(tempFolder, classPath);
        // The dependency files are added before jarFile, but lookup order follows the hash map,
        // not this list.
        jars.addAll(Arrays.asList(tempFiles));

        // Add in the incoming file - meaning adds the jar itself...
        jars.add(jarFile);

        // And store it all back for reference later.
        File[] result = (File[])jars.toArray(new File[jars.size()]);
    
        // This class loader should search the above files if necessary.
        addJarBinaries(result);
    }

    /**
     * Class loader should remove any temporary files used for local resources
     * in this jar.  These were created above in the constructor
     */
    protected void finalize() throws Throwable {
        // This check is needed because only the EAR constructor creates a temp folder; the other
        // constructors leave it null.
        if (tempFolder != null)
            FileUtil.deleteDirStructure(tempFolder);
        super.finalize();
    }

    /**
     * Lookup the class within the jars assigned to this classloader.
     *
     * @return Class
     */
    public Class findClass(String name) throws ClassNotFoundException {
        try {
            // This is reached only after the parent chain fails to find the class.
            byte[] classBytes = loadClassData(name);
            if (classBytes == null) {
                throw new ClassNotFoundException(Strings.E_CLASSNOTFOUND.getText(name));
            }
            // A class must not be defined twice in one loader, so repeated findClass calls for one
            // name fail.
            Class clazz = defineClass(name, classBytes, 0, classBytes.length);
            resolveClass(clazz);
            return (clazz);
        } catch (IOException eIO) {
            throw new ClassNotFoundException(Strings.E_CLASSNOTFOUND.getText(name), eIO);
        }
    }

    /**
     * Add jar files to this class loader.
     *
     * @param jarFiles
     */
    public void addJarBinaries(File[] jarFiles) {
        // A null or empty array is accepted and adds nothing.
        if (jarFiles != null && jarFiles.length > 0) {
            for (int i = 0; i < jarFiles.length; i++) {
                // The key is the simple file name, and removeJarBinary must be given that same
                // simple name.
                jarFileHash.put(jarFiles[i].getName(), jarFiles[i]);
            }
        }
    }


    /**
     * Remove the jar file from this ClassLoader.
     *
     * @param jarBinaryName
     * @return true if a jar file of that name was removed from this class loader.
     */
    public boolean removeJarBinary(String jarBinaryName) {
        return jarFileHash.remove(jarBinaryName) != null;
    }


    /**
     * The jar files assigned to this class loader.
     *
     * @return Array of jar files.
     */
    public File[] getJarFiles() {
        // The order of the array follows the hash map.
        return (File[]) jarFileHash.values().toArray(new File[jarFileHash.size()]);
    }


    /**
     * Load the byte[] of the class specified.
     *
     * @param name The name of the class to load.
     * @return byte[] The byte[] for the specified class.
     * @throws IOException
     */
    private byte[] loadClassData(String name) throws IOException {
        Iterator iter = jarFileHash.values().iterator();
        while (iter.hasNext()) {
            // The first file in map order that holds the class wins.
            byte[] classBytes = loadClassData((File) iter.next(), name);
            if (classBytes != null) {
                return classBytes;
            }
        }
        return null;
    }


    /**
     * Load the byte[] for the class from the given jar file.
     *
     * @param jarFile The jar archive the contents from.
     * @param name The name of the class to load.
     * @return byte[] The bytes for the given class.
     * @throws IOException
     */
    private byte[] loadClassData(File jarFile, String name) throws IOException {
        byte[] rslt = null;

        // First check to see if this jar contains the specified class.
        JarLoader loader = null;
        try {
            // Each lookup reopens the jar from disk by its absolute path.
            loader = new JarLoader(jarFile.getAbsolutePath());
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
     * Get a string representation of this JarFileClassLoader.
     *
     * @return The string representation of this JarFileClassLoader.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("JarFileClassLoader-jars : ");
        File[] jarFiles = this.getJarFiles();
        for (int i = 0; i < jarFiles.length; i++) {
            sb.append(jarFiles[i].getName()).append(" ");
        }
        return sb.toString();
    }


    /**
     * @see java.lang.ClassLoader#getResourceAsStream(java.lang.String)
     */
    public InputStream getResourceAsStream(String name) {
        // Resources the parent can see take precedence over those in the jars.
        InputStream is = super.getResourceAsStream(name);
        if (is != null) {
            return is;
        }

        JarLoader jarLoader = null;
        Iterator iter = jarFileHash.values().iterator();
        while (iter.hasNext()) {
            try {
                jarLoader = new JarLoader(((File) iter.next()).getAbsolutePath());
                byte[] resourceBytes = jarLoader.getResource(name);
                // Close is called before the result is checked, so each jar is released before
                // moving on; an IOException from close skips that jar's result.
                jarLoader.close();
                if (resourceBytes == null) {
                    continue;
                }
                return new ByteArrayInputStream(resourceBytes);
            } catch (IOException ie) {
                // An unreadable jar is skipped, and the search continues with the next one.
                ie = null;
            }
        }
        return null;
    }

}
