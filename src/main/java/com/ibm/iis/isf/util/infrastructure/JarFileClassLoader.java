package com.ibm.iis.isf.util.infrastructure;

import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.JarLoader;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.JarFile;

/**
 * Class loader over jar files on disk, keyed by file name, so two jars with the same name in
 * different folders collide.
 */
public class JarFileClassLoader extends ClassLoader {
    private final Map<String, File> jarFileHash = new HashMap<String, File>();
    private File tempFolder;

    public JarFileClassLoader(File[] jarFiles) throws IOException {
        this(jarFiles, null);
    }
    
    public JarFileClassLoader(File[] jarFiles, ClassLoader parent) throws IOException {
        super(parent);
        this.addJarBinaries(jarFiles);
    }
    
    public JarFileClassLoader(File jarFile, ClassLoader parent) throws IOException {
        this(new File[] {jarFile}, parent);
    }
    
    public JarFileClassLoader(File jarFile, EAR ear) throws IOException {
        super(Thread.currentThread().getContextClassLoader());
        // Holds the Class-Path jars taken out of the EAR and is deleted only on finalization.
        this.tempFolder = FileUtil.createTmpDir("jarFile");
        ArrayList<File> jars = new ArrayList<File>();
        EARFileReader er = new EARFileReader(ear);
        
        JarLoader loader = new JarLoader(jarFile.getAbsolutePath());
        
        String[] classPath = loader.getManifestClasspath();
        // Class-Path entries are matched against exact EAR entry names; names that are absent are
        // skipped.
        jars.addAll(Arrays.asList(er.writeResourcesToFolder(this.tempFolder, classPath)));
        // Added last, so a Class-Path jar with the same file name is replaced by this jar.
        jars.add(jarFile);
        this.addJarBinaries(jars.toArray(new File[jars.size()]));
    }

    /**
     * Find a class after looking at all of the jar files passed into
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
            resolveClass(clazz);
            
            return clazz;
        } catch (IOException eIO) {
            throw new ClassNotFoundException(Strings_Core.E_CLASSNOTFOUND.getText(name), eIO);
        }
    }

    /**
     * Add jar files
     * 
     * @param jarFiles the jar files to add, keyed by their names
     */
    public void addJarBinaries(File[] jarFiles) {
        if (jarFiles != null && jarFiles.length > 0) {
            for (int i = 0; i < jarFiles.length; i++) {
                // A jar with the same file name replaces the earlier one, and a null element
                // throws.
                this.jarFileHash.put(jarFiles[i].getName(), jarFiles[i]);
            }
        }
    }
    
    /**
     * Remove jar file
     * @param jarBinaryName the name of the jar file to remove
     * @return whether jar file is found to be removed or not
     */
    public boolean removeJarBinary(String jarBinaryName) {
        return this.jarFileHash.remove(jarBinaryName) != null;
    }
    
    /**
     * Return JarFile array
     * @return the registered jar files
     */
    public File[] getJarFiles() {
        return this.jarFileHash.values().toArray(new File[this.jarFileHash.size()]);
    }

    /**
     * Returns the bytes of the named class from the first registered jar
     * containing it, or null if none does.
     * 
     * @param name the class name
     */
    private byte[] loadClassData(String name) throws IOException {
        // HashMap order decides which jar wins when two jars hold the same class.
        Iterator<File> iter = this.jarFileHash.values().iterator();
        while (iter.hasNext()) {
            byte[] classBytes = loadClassData(iter.next(), name);
            if (classBytes != null)
                return classBytes;
        }
        return null;
    }
    
    /**
     * Returns the bytes of the named class from the given jar file, or null.
     * 
     * @param jarFile the jar file to search
     * @param name the class name
     */
    private byte[] loadClassData(File jarFile, String name) throws IOException {
        JarLoader loader = null;
        try {
            loader = new JarLoader(jarFile.getAbsolutePath());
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
        StringBuffer sb = new StringBuffer("JarFileClassLoader-jars : ");
        File[] jarFiles = this.getJarFiles();
        for (int i = 0; i < jarFiles.length; i++) {
            sb.append(jarFiles[i].getName()).append(" ");
        }
        return sb.toString();
    }
    
    /**
     * The parent is asked first, so parent resources hide those in these jars.
     */
    public InputStream getResourceAsStream(String name) {
        InputStream is = super.getResourceAsStream(name);
        if (is != null)
            return is;
        JarLoader jarLoader = null;
        byte[] resourceBytes = null;
        Iterator<File> iter = this.jarFileHash.values().iterator();
        while (iter.hasNext()) {
            try {
                jarLoader = new JarLoader(iter.next().getAbsolutePath());
                resourceBytes = jarLoader.getResource(name);
                // If getResource throws, this close is skipped and the loader stays open.
                jarLoader.close();
                
                if (resourceBytes == null) {
                    continue;
                }
                return new ByteArrayInputStream(resourceBytes);
            } catch (IOException ie) {
                ie = null;
            }
        }
        return null;
    }

    /**
     * The URL of the named resource in the first of these jars that holds it, or null; resource
     * bundles are read through this URL.
     */
    protected URL findResource(String name) {
        Iterator<File> iter = this.jarFileHash.values().iterator();
        while (iter.hasNext()) {
            File jarFile = iter.next();
            try (JarFile jar = new JarFile(jarFile)) {
                if (jar.getEntry(name) != null)
                    return new URL("jar:" + jarFile.toURI() + "!/" + name);
            } catch (IOException ie) {
                ie = null;
            }
        }
        return null;
    }

    @Override
    protected void finalize() throws Throwable {
        if (this.tempFolder != null)
            FileUtil.deleteDirStructure(this.tempFolder);
        super.finalize();
    }
}
