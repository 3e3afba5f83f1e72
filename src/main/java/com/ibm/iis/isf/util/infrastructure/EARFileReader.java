/*
 * Reads an archive file on disk and gives access to the jars nested in it, either as files
 * extracted to a folder or as in-memory streams. getJars() extracts every nested jar on its first
 * call into a temporary folder created for this reader and remembers the files. On each call it
 * wraps them in new JarLoader instances, which the caller must close. Every write to disk goes
 * through resolveEntryFile, which refuses entry paths leading outside the target folder, and
 * finalize removes the temporary folder. If a scan meets a .class entry, the archive is treated as
 * a single jar rather than a container of jars.
 */
package com.ibm.iis.isf.util.infrastructure;

import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.JarLoader;
import com.ibm.iis.isf.util.common.Resource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

/**
 * Simple class to extract jar entries from an archive file
 * 
 */
public class EARFileReader implements Serializable {
    static final long serialVersionUID = 1;

    private final EAR ear;
    /**
     * Null until the first getJars() call, then reused, so the archive is unpacked at most once
     * per reader.
     */
    private File[] jarFiles = null;
    private File tempFolder = null;
    
    public EARFileReader(EAR ear) {
        this.ear = ear;
    }

    public EARFileReader(String filepath) {
        this.ear = new EAR(filepath);
    }

    public JarLoader[] getJars() throws IOException {
        if (this.jarFiles == null) {
            // create a temp folder to write jars to
            this.jarFiles = this.writeJarsToFolder(this.getTempFolder());
        }
        JarLoader[] jarLoaders = new JarLoader[this.jarFiles.length];
        for (int jarIdx = 0 ; jarIdx < this.jarFiles.length ; jarIdx++)
                jarLoaders[jarIdx] = new JarLoader(this.jarFiles[jarIdx].getAbsolutePath());
        return jarLoaders;
    }
    
    /**
     * Entries ending in .jar that the filter accepts are returned in archive order, and a null
     * filter accepts all of them. A .class entry met during the scan ends it: the jars collected
     * so far are discarded and the open archive stream is returned as the single result, named
     * after that class entry.
     */
    public JarResource[] getJars(JarEntryFilter filter) throws IOException {
        ArrayList<JarResource> jarEntries = new ArrayList<JarResource>();
        // the stream stays open, the returned jar resources read from in-memory copies of their entries
        JarInputStream jis = new JarInputStream(new FileInputStream(this.ear.getFilepath()));
        ZipEntry entry;

        // iterate over entries in jar file
        while ((entry = jis.getNextEntry()) != null) {
            String name = entry.getName();
            // if we have a matching jar entry, then collect it
            if (name.endsWith(".jar") && (filter == null || filter.accept(this.ear, name))) {
                // The entry is copied to memory, so it stays readable after getNextEntry
                // advances.
                byte[] jarBytes = new Resource(jis).getBytes();
                jarEntries.add(new JarResource(name, new JarInputStream(new ByteArrayInputStream(jarBytes))));
            }
            else if (name.endsWith(".class")) { 
                // bail and treat earFile as the only jar in the ear file
                return new JarResource[] { new JarResource(name, new JarInputStream(jis)) };
            }
        }
        return jarEntries.toArray(new JarResource[jarEntries.size()]);
    }
    
    /**
     * Each .jar entry, at any depth, is written under folder at its entry path, so lib/a.jar
     * becomes folder/lib/a.jar. Reading jis after getNextEntry yields only the current entry's
     * bytes, so each write stops at that entry's end.
     */
    public File[] writeJarsToFolder(File folder) throws IOException {
        ArrayList<File> fileList = new ArrayList<File>();
        File jarFile;
        FileOutputStream fos;
        
        JarInputStream jis = new JarInputStream(new FileInputStream(this.ear.getFilepath()));
        try {
            ZipEntry entry;

            // iterate over entries in jar file
            while ((entry = jis.getNextEntry()) != null) {
                String name = entry.getName();
                // if we have jar entry, then write temp jar file
                if (name.endsWith(".jar")) {
                    jarFile = resolveEntryFile(folder, name);
                    // Entry paths may name folders that must exist before FileOutputStream can
                    // create the file.
                    jarFile.getParentFile().mkdirs();
                    fos = new FileOutputStream(jarFile);
                    try {
                        FileUtil.writeToOutputStream(jis, fos);
                    } finally {
                        fos.close();
                    }
                    fileList.add(jarFile);
                }
            }
        } finally { 
            jis.close();
        }
        return fileList.toArray(new File[fileList.size()]);
    }
    
    /**
     * Same walk as writeJarsToFolder, but it writes only entries whose names ArrayUtil.contains
     * finds in resourceNames; requested names with no matching entry are skipped without error.
     */
    public File[] writeResourcesToFolder(File folder, String[] resourceNames) throws IOException {
        ArrayList<File> fileList = new ArrayList<File>();
        File jarFile;
        FileOutputStream fos;
        
        JarInputStream jis = new JarInputStream(new FileInputStream(this.ear.getFilepath()));
        try {
            ZipEntry entry;

            // iterate over entries in jar file
            while ((entry = jis.getNextEntry()) != null) {
                String name = entry.getName();
                // if the entry is one of the requested resources, then write it to the folder
                if (ArrayUtil.contains(resourceNames, name)) {
                    jarFile = resolveEntryFile(folder, name);
                    jarFile.getParentFile().mkdirs();
                    fos = new FileOutputStream(jarFile);
                    try {
                        FileUtil.writeToOutputStream(jis, fos);
                    } finally {
                        fos.close();
                    }
                    fileList.add(jarFile);
                }
            }
        } finally { 
            jis.close();
        }
        return fileList.toArray(new File[fileList.size()]);
    }
    
    public JarResource getJarByName(final String name) throws IOException {
        JarResource[] jars = this.getJars(
            new JarEntryFilter() {
                public boolean accept(EAR ear, String entryName) {
                    return entryName.equals(name);
                }
        });
        // An archive holding a .class entry yields the whole-archive resource here, whatever name
        // was asked for.
        return jars.length > 0 ? jars[0] : null;
    }

    /**
     * Compares canonical paths: with folder /tmp/x, entry ../y.jar resolves to /tmp/y.jar, which
     * lacks the /tmp/x/ prefix, so IOException is thrown. The trailing separator keeps a sibling
     * such as /tmp/xy from passing the prefix test, and a null folder resolves against the working
     * directory.
     */
    private static File resolveEntryFile(File folder, String name) throws IOException {
        File target = new File(folder, name);
        String basePath = (folder == null ? new File("") : folder).getCanonicalPath();
        if (!basePath.endsWith(File.separator))
            basePath += File.separator;
        if (!target.getCanonicalPath().startsWith(basePath))
            throw new IOException("Archive entry is outside the target folder: " + name);
        return target;
    }

    private File getTempFolder() throws IOException {
        if (this.tempFolder == null)
            this.tempFolder = FileUtil.createTmpDir(this.ear.getFilename());
        return this.tempFolder;
    }
    
    @Override
    protected void finalize() throws Throwable {
        if (this.tempFolder != null)
            FileUtil.deleteDirStructure(this.tempFolder);
        super.finalize();
    }
}
