/*
 * Loads classes and resources from the jars nested in an archive, reaching them through an
 * EARFileReader that extracts the jars to disk once and hands out a fresh JarLoader per lookup.
 * Both kinds of lookup first check resourceMap, a per-loader byte cache keyed by the requested
 * name. On a miss they scan the jars in the order getJars returns them, cache the first hit and
 * close every JarLoader afterwards. findClass turns the bytes into a class and defines its package
 * from the jar manifest on first use, while getResourceAsStream prefers these jars and falls back
 * to the parent lookup.
 */
package com.ibm.iis.isf.util.infrastructure;

import com.ibm.iis.isf.util.common.JarLoader;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class EARFileClassLoader extends ClassLoader {
    private final EARFileReader earFileReader;
    /**
     * Shared by class and resource lookups, so class names and resource names land in the same
     * map; entries are never removed.
     */
    private HashMap<String, byte[]> resourceMap = null;

    public EARFileClassLoader(EARFileReader earFileReader) {
        // Passes a null parent, which the JDK treats as the bootstrap loader.
        this(earFileReader, null);
    }
    
    public EARFileClassLoader(EARFileReader earFileReader, ClassLoader parent) {
        super(parent);
        
        if (earFileReader == null)
            throw new IllegalArgumentException(Strings_Core.E_ARGNULL.getText("earFileReader"));
        
        this.earFileReader = earFileReader;
        this.resourceMap = new HashMap<String, byte[]>();
    }
    
    public InputStream getResourceAsStream(String name) {
        try {
            // The archive's jars are searched before the parent, the reverse of the default
            // ClassLoader order, so a copy inside the archive wins.
            byte[] bytes =  loadResourceAsStream(name);
                
            if (bytes != null)
                return new ByteArrayInputStream(bytes);
                
            // otherwise, get the resource using superclass
            return super.getResourceAsStream(name);
        } catch (IOException e) {
            // if we fail with reading from jar, use superclass to hopefully find it
            return super.getResourceAsStream(name);
        }
    }

    /**
     * Find a class after looking at all of the jars contained in the
     * EAR file.
     * 
     * @param name the requested class name to look for
     */
    public Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            byte[] classBytes = loadClassData(name);
            
            if (classBytes == null)
                throw new ClassNotFoundException(Strings_Core.E_CLASSNOTFOUND.getText(name));
            
            // When reached through loadClass, this runs only after the parent missed; defineClass
            // throws if the bytes are malformed or declare a different class name.
            return defineClass (name, classBytes, 0, classBytes.length);
        } catch (IOException eIO) {
            throw new ClassNotFoundException(Strings_Core.E_CLASSNOTFOUND.getText(name), eIO);
        }
    }
    
    /**
     * Returns cached bytes when present; otherwise it scans the jars and stops at the first that
     * holds the name. For example, with jars a and b both holding config.xml, a's copy is returned
     * and cached. The finally block closes every loader, searched or not, and swallows close
     * errors so they cannot replace the lookup result, while a read failure still propagates as
     * IOException.
     */
    private byte[] loadResourceAsStream(String name) throws IOException {
        byte[] bytes = resourceMap.get(name);
        
        if (bytes == null) {
            JarLoader[] jars = this.earFileReader.getJars();
            try {
                for (int jarIdx = 0; (bytes == null) && (jarIdx < jars.length); jarIdx++) {
                    bytes = loadResourceAsStream(jars[jarIdx], name);
                    if (bytes != null)
                        resourceMap.put(name, bytes);
                }
            } finally {
                for (int jarIdx = 0; jarIdx < jars.length; jarIdx++) {
                    try {
                        jars[jarIdx].close();
                    } catch (IOException ignore) {}
                }
            }
        }

        return bytes;
    }
    
    private byte[] loadResourceAsStream(JarLoader jar, String name) throws IOException {
            return jar.getResource(name);
    }

    private byte[] loadClassData(String name) throws IOException {
        byte[] rslt = resourceMap.get(name);
        
        if (rslt == null) {
            JarLoader[] jars = this.earFileReader.getJars();
            try {
                for (int jarIdx = 0; (rslt == null) && (jarIdx < jars.length); jarIdx++) {
                    rslt = getClassData(jars[jarIdx], name);
                    if (rslt != null)
                        resourceMap.put(name, rslt);
                }
            } finally {
                for (int jarIdx = 0; jarIdx < jars.length; jarIdx++) {
                    try {
                        jars[jarIdx].close();
                    } catch (IOException ignore) {}
                }
            }
        }

        return rslt;
    }
    
    /**
     * Needed for getPackage, which is deprecated on newer JDKs.
     */
    @SuppressWarnings("deprecation")
    private byte[] getClassData(JarLoader jarLoader, String name) throws IOException {
        byte[] classBytes =jarLoader.getClassBytes(name);
        
        if (classBytes != null) {
            resourceMap.put(name, classBytes);
        
            // For com.acme.Foo this yields com.acme.
            String packName = name.substring(0, name.lastIndexOf('.'));
            // definePackage throws if the package already exists in this loader, so it is defined
            // only for the first class of each package. Attributes missing from the manifest stay
            // null, and a null seal base leaves the package unsealed.
            if (getPackage(packName) == null) {
                String specTitle = null;
                String specVersion = null;
                String specVendor = null;
                String implTitle = null;
                String implVersion = null;
                String implVendor = null;
                
                Manifest manifest = jarLoader.getManifest();
                if (manifest != null) {
                    Attributes attrs = manifest.getMainAttributes();
                    if (attrs != null) {
                        specTitle = attrs.getValue(Attributes.Name.SPECIFICATION_TITLE);
                        specVersion = attrs.getValue(Attributes.Name.SPECIFICATION_VERSION);
                        specVendor = attrs.getValue(Attributes.Name.SPECIFICATION_VENDOR);
                        implTitle = attrs.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
                        implVersion = attrs.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
                        implVendor = attrs.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
                    }
                }
                definePackage(packName, specTitle, specVersion, specVendor, implTitle, implVersion, implVendor, null);
            }
        }
        return classBytes;
    }
}
