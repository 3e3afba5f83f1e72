package com.ibm.iis.isf.util.common;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * A lower level class used to zip and unzip jar, ear and war files. It zips and unzips all files in a directory, 
 * and unzips files in a zip archive. It also zips files from the file system so that items to be added to an 
 * archive do not all have to be in one place.
 */
public class ArchiveUtil {
	public static String JAR_EXT = ".jar";
	public static String EAR_EXT = ".ear";
	public static String SAR_EXT = ".sar";
	public static String WAR_EXT = ".war";
	public static String[] AR_EXTENSIONS = { JAR_EXT, EAR_EXT, SAR_EXT, WAR_EXT };
	public static String MANIFEST_FILE = "Manifest.mf";

	private static String tempFolderName = "ArchiveTmpFldr";
		
	/**
	 * Reads the listed entries fully into memory, keyed by entry name. Names not present in the
	 * archive are simply absent from the map; the first occurrence of a duplicated name wins.
	 */
	public static Map<String, byte[]> extractFilesFromArchive(File archiveFile, Collection<String> entryNames) throws IOException {
		Map<String, byte[]> resources = new HashMap<String, byte[]>();
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(archiveFile);
			Enumeration<JarEntry> e = jarFile.entries();
			JarEntry entry = null;
			while (e.hasMoreElements()) {
				entry = e.nextElement();
				String anEntryName = entry.getName();
				if (entryNames.contains(anEntryName)) {
					if (!resources.containsKey(anEntryName)) {
						InputStream is = jarFile.getInputStream(entry);
						byte[] fileBytes = new Resource(is).getBytes();
						resources.put(anEntryName, fileBytes);
					}
				}
			}
		}
		finally {
			if (jarFile != null) {
				jarFile.close();
			}
		}
		return resources;
	}

	/**
	 * Read the contents of a single entry from an archive held in memory.
	 * @param arContents - The contents of the archive.
	 * @param entryName - The name of the entry to read.
	 * @return the bytes of the entry, or null if the entry is not found.
	 * @throws IOException 
	 */
	public static byte[] extractFileFromArchive(byte[] arContents, String entryName) throws IOException {
		JarInputStream jis = null;
		try {
			JarEntry nextEntry = null;
			jis = new JarInputStream(new ByteArrayInputStream(arContents));

			// Only the first entry whose name matches exactly is returned; the stream is
			// positioned at that entry, so copying from jis reads just its data.
			while ((nextEntry = jis.getNextJarEntry()) != null) {
				String anEntryName = nextEntry.getName();
				if (anEntryName.equals( entryName )) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					FileUtil.writeToOutputStream(jis, bos);
					byte[]  fileBytes = bos.toByteArray();
					return fileBytes;
				}
			}
		} finally {
			try {
				if (jis != null) {
					jis.close();
					jis = null;
				}
			} catch (IOException ie) {
				ie = null;
			}
		}
		return null;
	}
	
	/**
	 * Writes the first matching entry into destinationFolder under its full entry name, so any
	 * directories in the name must already exist. Returns null when no entry matches.
	 */
	public static File extractFileFromArchive(File archiveFile, String entryName, File destinationFolder) throws IOException {
		JarInputStream jis = null;
		try {
			JarEntry nextEntry = null;
			jis = new JarInputStream(new FileInputStream(archiveFile));

			while ((nextEntry = jis.getNextJarEntry()) != null) {
				String anEntryName = nextEntry.getName();
				if (anEntryName.equals( entryName )) {
					File destination = new File(destinationFolder, entryName);
					FileOutputStream fos = new FileOutputStream(destination);
					try {
						FileUtil.writeToOutputStream(jis, fos);
					}
					finally {
						fos.close();
					}

					return destination;
				}
			}
		} finally {
			try {
				if (jis != null) {
					jis.close();
					jis = null;
				}
			} catch (IOException ie) {
				ie = null;
			}
		}

		return null;
	}
	
	/**
	 * Extract an archive file to the specified location.
	 * @param location - The location to extract to
	 * @param arName - The name for the resulting file
	 * @param arContents - The contents of the jar file itself being extracted.
	 * @return the directory the archive was extracted into
	 */
	public static File extractArchive(File location, String arName, byte[] arContents) throws IOException, FileNotFoundException {
		return extractArchive(location, arName, arContents, ArchiveUtil.AR_EXTENSIONS);
	}
	
	/**
	 * Extract an archive file to the specified location using the specified file extensions to determine if a given
	 * file is an archive or not. If it is, then that file gets extracted deleting the original in the process.
	 * @param location - The location to extract to
	 * @param arName - The name for the resulting file
	 * @param arContents - The contents of the jar file itself being extracted.
	 * @param arExtensions - The list of extensions to use to determine if a file is an archive or not.
	 * @return the directory the archive was extracted into
	 */
	public static File extractArchive(File location, String arName, byte[] arContents, String[] arExtensions) throws IOException, FileNotFoundException {
		return extractArchive(location, arName, arContents, arExtensions, true);
	}
	
	/**
	 * Extract an archive file to the specified location using the specified file extensions to determine if a given
	 * file is an archive or not. If it is, then that file gets extracted deleting the original in the process.
	 * @param location - The location to extract to
	 * @param arName - The name for the resulting file
	 * @param arContents - The contents of the jar file itself being extracted.
	 * @param arExtensions - The list of extensions to use to determine if a file is a archive or not.
	 * @param deleteFolderContents - When true, the contents of the destination folder will be deleted. Otherwise, the files will be
	 * extracted just overwriting any existing files with the same names.
	 * @return the directory the archive was extracted into
	 */
	public static File extractArchive(File location, String arName, byte[] arContents, String[] arExtensions, boolean deleteFolderContents) throws IOException, FileNotFoundException {
		return extractArchive(location, arName, arContents, arExtensions, deleteFolderContents, false);
	}	
	
	/**
	 * Extract an archive file to the specified location using the specified file extensions to determine if a given
	 * file is an archive or not. If it is, then that file gets extracted deleting the original in the process.
	 * @param location - The location to extract to
	 * @param arName - The name for the resulting file
	 * @param arContents - The contents of the jar file itself being extracted.
	 * @param arExtensions - The list of extensions to use to determine if a file is a archive or not.
	 * @param deleteFolderContents - When true, the contents of the destination folder will be deleted. Otherwise, the files will be
	 * extracted just overwriting any existing files with the same names.
	 * @param compromiseLocation - When true and the destination directory cannot be created, extract into a directory
	 * relative to the current working directory instead.
	 * @return the directory the archive was extracted into
	 */
	public static File extractArchive(File location, String arName, byte[] arContents, String[] arExtensions, boolean deleteFolderContents, boolean compromiseLocation) throws IOException, FileNotFoundException {		
		// The bytes are staged in a temp file under a fresh temp directory so the File-based
		// extraction can open them as a JarFile; the whole temp directory is removed afterwards,
		// even on failure.
		File archiveFile = new File(FileUtil.createTmpDir(arName), arName);
		try {
			FileUtil.writeBytes(archiveFile, arContents);
			// Dropping the reference lets the array be collected during a long extraction,
			// provided the caller holds no other reference.
			arContents = null;
			return extractArchive(location, arName, archiveFile, arExtensions, deleteFolderContents, compromiseLocation);
		}
		finally {
			if( archiveFile.getParentFile() != null && archiveFile.getParentFile().exists() ) {
				FileUtil.deleteDirStructure( archiveFile.getParentFile() );
			}
		}
	}	
	
	/**
	 * Each archive is moved into a shared temp folder and its original deleted, so the extracted
	 * directory can take the archive's own name in the same parent. If deletion fails an
	 * IOException stops the loop and earlier archives stay extracted.
	 */
	public static File[] extractArchive(File[] arFiles) throws IOException, FileNotFoundException {
		File[] arDirs = new File[arFiles.length];
		File[] tempFiles = new File[arFiles.length];
        File tempDir = FileUtil.createTmpDir(tempFolderName);
		try {
		
			for (int i = 0; i < arFiles.length; i++) {
				File aArFile = arFiles[i];
				File parentDirectory = aArFile.getParentFile();
				
	            tempFiles[i] = new File(tempDir, aArFile.getName());
	            FileUtil.copyFile(aArFile, tempFiles[i]);
	            if (!aArFile.delete()) {
	                throw new IOException(Strings_Core.W_FAIL_DELETE_FILE.getText(aArFile.getAbsolutePath()));
	            }
	            
				arDirs[i] = extractArchive(parentDirectory, tempFiles[i].getName(), tempFiles[i], AR_EXTENSIONS, true, false);
			}
			
		}
		finally {
			if (tempDir != null && tempDir.exists()) {
				FileUtil.deleteDirStructure(tempDir);
			}
		}
		
		
		return arDirs;
	}
	
	public static File extractArchive(File location, String arName, File arFile, boolean deleteOriginal, String[] arExtensions, boolean deleteFolderContents) throws IOException, FileNotFoundException {
		return extractArchive(location, arName, arFile, deleteOriginal, arExtensions, deleteFolderContents, false);
	}
		
	public static File extractArchive(File location, String arName, File arFile, boolean deleteOriginal, String[] arExtensions, boolean deleteFolderContents, boolean compromiseLocation) throws IOException, FileNotFoundException {
        File tempDir = null;
        try {
            File tempArchiveFile = arFile;
            // The copy is made before deleting so extraction reads from the temp copy; the
            // original is gone even if extraction later fails.
            if (deleteOriginal) {
                tempDir = FileUtil.createTmpDir(tempFolderName);
                tempArchiveFile = new File(tempDir, arFile.getName());				
                FileUtil.copyFile(arFile, tempArchiveFile);	
                if (deleteOriginal && !arFile.delete()) {
                    throw new IOException(Strings_Core.W_FAIL_DELETE_FILE.getText(arFile.getAbsolutePath()));
                }
            }
            return extractArchive(location, arName, tempArchiveFile, arExtensions, deleteFolderContents, compromiseLocation);
        }
        finally {
            if (tempDir != null && tempDir.exists()) {
                FileUtil.deleteDirStructure(tempDir);
            }
        }
	}
	
	/**
	 * Copies additional jars into arDir unless a file of that name is already there; copy failures
	 * are ignored. Every exploded .war or .jar subdirectory then gets those names appended to its
	 * manifest Class-Path, space separated, e.g. "a.jar b.jar ".
	 */
	public static File compressArchive(File arDir, String arName, File[] additionalJars) throws IOException, FileNotFoundException {
        if (!arDir.isDirectory()) {
            throw new FileNotFoundException( Strings_Core.E_NOT_A_DIRECTORY.getText(arDir.getAbsolutePath()) );
        } 
        if (additionalJars != null && additionalJars.length > 0) {
			for (int i = 0; i < additionalJars.length; i++) {
				File aFile = new File(arDir, additionalJars[i].getName());
				if (!aFile.exists()) {
					try {
						FileUtil.copyFilesToDir(
								new File[] { additionalJars[i] },
								arDir);
					} catch (Exception e) {
					}
				}
			}
        }
		// Create that part of the classpath required for manifest.mf files within wars
		StringBuffer additionalJarBuf = new StringBuffer();
		if (additionalJars != null) {
			for (int i = 0; i < additionalJars.length; i++) {
				additionalJarBuf.append( additionalJars[i].getName() ).append(" ");
			}
		}
		File[] jarDirs = arDir.listFiles(new ArDirectoryFilenameFilter(new String[] {ArchiveUtil.WAR_EXT, ArchiveUtil.JAR_EXT}));
		for (int i = 0; i < jarDirs.length; i ++) {
			File manifestDir = new File(jarDirs[i], "META-INF");
			if (!manifestDir.exists()) {
				manifestDir.mkdirs();
			}
			// listFiles returns null when META-INF is not a readable directory and an empty array
			// when META-INF is empty; in both cases a manifest is created.
			File[] manifestFiles = manifestDir.listFiles();
			if (manifestFiles == null || manifestFiles.length == 0) {
				File aManifestFile = new File(manifestDir, MANIFEST_FILE);
				if (!aManifestFile.exists()) {
					aManifestFile.createNewFile();
				}
				manifestFiles = new File[] { aManifestFile };
			}
			for (int j = 0; j < manifestFiles.length; j++) {
				File f = manifestFiles[j];
				String path = f.getCanonicalPath();
				// Matching is case-insensitive on the path suffix, so both Manifest.mf and
				// MANIFEST.MF qualify; only the first match is updated.
				if (path.toUpperCase().endsWith(MANIFEST_FILE.toUpperCase())) {
					FileInputStream fis = new FileInputStream(f);
					Manifest aManifest = new Manifest();
					try {
						aManifest.read(fis);
					}
					finally {
						fis.close();
					}
					Attributes attr = aManifest.getMainAttributes();
					// Manifest.write leaves out every main attribute when Manifest-Version is missing,
					// as in a manifest just created above, so the version is set first.
					if (attr.getValue(Attributes.Name.MANIFEST_VERSION) == null) {
						attr.put(Attributes.Name.MANIFEST_VERSION, "1.0");
					}
					String classPath = attr.getValue(Attributes.Name.CLASS_PATH);
					if (classPath != null && classPath.length() > 0) {
						classPath = classPath + " " + additionalJarBuf.toString();
					}
					else {
						classPath = additionalJarBuf.toString();
					}
					attr.put(Attributes.Name.CLASS_PATH, classPath);
					
					FileOutputStream fos = new FileOutputStream(f);
					try {
						aManifest.write(fos);
					}
					finally {
						fos.close();
					}
					break;
				}
			}
		}
        return compressArchive(arDir, arName);
	}
	
	public static File compressArchive(File arDir, String arName) throws IOException, FileNotFoundException {
		return compressArchive(arDir, arName, true);
	}

	/**
	 * Exploded .war and .jar subdirectories are packed first, recursively, so they are stored in
	 * this archive as single files rather than as trees.
	 */
	public static File compressArchive(File arDir, String arName, boolean deleteDirectory) throws IOException, FileNotFoundException {
		if (!arDir.isDirectory()) {
			throw new FileNotFoundException( Strings_Core.E_NOT_A_DIRECTORY.getText(arDir.getAbsolutePath()) );
		} 

		File[] jarDirectories = arDir.listFiles(new ArDirectoryFilenameFilter(new String[] { ArchiveUtil.WAR_EXT, ArchiveUtil.JAR_EXT }));
		if (jarDirectories.length > 0) {
			for (int i = 0; i < jarDirectories.length; i++) {
				compressArchive(jarDirectories[i], jarDirectories[i].getName());
			}
		}
		
		ArrayList<File> fileList = new ArrayList<File>();
		FileUtil.addFilesInDirectory(fileList, arDir);
				
		JarOutputStream arJos = null;
		ByteArrayOutputStream arBos = new ByteArrayOutputStream();
		try {
			String arPath = arDir.getCanonicalPath();
			
			Manifest manifest = null;
			Iterator<File> iter = fileList.iterator();
			while (iter.hasNext()) {
				File f = iter.next();
				String path = f.getCanonicalPath();
				// The first file ending in Manifest.mf becomes the jar manifest; all such files
				// are then skipped as regular entries to avoid a duplicate META-INF/MANIFEST.MF.
				if (path.toUpperCase().endsWith(MANIFEST_FILE.toUpperCase())) {
					manifest = new Manifest();
					FileInputStream fis = new FileInputStream(f);
					try {
						manifest.read(fis);
					}
					finally {
						fis.close();
					}
					break;
				}
			}
			if (manifest != null) {
				arJos = new JarOutputStream(arBos, manifest);
			}
			else {
				arJos = new JarOutputStream(arBos);	
			}
			
			
			iter = fileList.iterator();
			while (iter.hasNext()) {
				File f = iter.next();
				String path = f.getCanonicalPath();
				
				if (path.toUpperCase().endsWith(MANIFEST_FILE.toUpperCase())) {
					continue;
				}				
				if (path.startsWith( arPath )) {
					// Entry paths are made relative to arDir by cutting its canonical path plus
					// one separator, e.g. "/w/app.war/WEB-INF/web.xml" becomes "WEB-INF/web.xml".
					path = path.substring(arPath.length() + 1);
				}
				addJarEntry(arJos, path, f);
			}
			
			// The directory is deleted before the archive bytes are written; the jar is held fully
			// in memory at this point, and the new file is written beside arDir, so it can reuse
			// arDir's name.
			if (deleteDirectory) {
				FileUtil.deleteDirStructure( arDir );
			}
			
			// Closing finishes the jar's central directory; without it the bytes written below
			// would not be a complete archive.
			arJos.close();
			
			File arFile = new File(arDir.getParent(), arName);
			FileUtil.writeBytes(arFile, arBos.toByteArray());
			return arFile;
		}
		finally {
			if (arJos != null) {
				arJos.close();
			}
			if (arBos != null) {
				arBos.close();
			}
		}
	}
	
	private static void addJarEntry(JarOutputStream jarStream, String path, File f) throws IOException {
		FileInputStream fis = new FileInputStream(f);
		try {
			addJarEntry(jarStream, path, fis);
		}
		finally {
			fis.close();
		}
	}
	
	private static void addJarEntry(JarOutputStream jarStream, String path, InputStream is) throws IOException {
		// Zip entry names always use forward slashes, so Windows separators are converted.
		jarStream.putNextEntry( new JarEntry(path.replace('\\', '/')));
		FileUtil.writeToOutputStream(is, jarStream);
		jarStream.closeEntry();
	}	
	
	/**
	 * Dump the contents of the specified archive into the specified directory supplying the provided name as the name
	 * of the resulting file. This will delete the directory and all its contents if it currently exists.
	 * @param arFileName - the name to name the file specified by arContents
	 * @param arContents -  the contents of the jar file to be dumped.
	 * @param arDirectory - the name of the directory to which the specified archive will be written.
	 * @return File - The File reference to the archive that was just written.
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws SecurityException
	 */
	public static File dumpArchiveContents(String arFileName, byte[] arContents, String arDirectory) throws FileNotFoundException, IOException, SecurityException {
		// Any existing directory at arDirectory is removed with all its contents before the
		// archive is written.
		File arFileDir = new File(arDirectory);
		if (arFileDir.exists()) {
			FileUtil.deleteDirStructure(arFileDir);
		}
		arFileDir.mkdirs();
		File arFile = new File(arFileDir, arFileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(arFile);
			fos.write(arContents);
			return arFile;
		}
		finally {
			try {
				if (fos != null) {
					fos.close();
					fos = null;
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Get the names of the jar entries contained within the archive (zip) file 
	 * with absolute path of archivePath.
	 * 
	 * @param archivePath - Absolute path of archive.
	 * @return the names of the entries ending with the jar extension.
	 * @throws IOException - Can be thrown for any io errors.
	 */
	public static String[] getEntryNames(String archivePath) throws IOException {
		JarInputStream jis = new JarInputStream(new BufferedInputStream(new FileInputStream(new File(archivePath))));
		ArrayList<String> jarEntryList=new ArrayList<String>();
		try {
			JarEntry jarEntry = null;
			while ((jarEntry = jis.getNextJarEntry()) != null) {
				if (jarEntry.getName().endsWith(JAR_EXT))
				jarEntryList.add(jarEntry.getName());
			}
		}
		finally {
			jis.close();
		}

		return jarEntryList.toArray(new String[0]);
	} 
	
	/**
	 * Get the names of the jar entries contained within the archive 
	 * held in memory.
	 * 
	 * @param arContents - The contents of an archive file.
	 * @return the names of the entries ending with the jar extension.
	 * @throws IOException - Can be thrown for any io errors.
	 */
	public static String[] getEntryNames(byte[] arContents) throws IOException {
		// This stream wraps only memory, so it is not closed.
		JarInputStream jis = new JarInputStream(new ByteArrayInputStream(arContents));
		ArrayList<String> jarEntryList=new ArrayList<String>();
		JarEntry jarEntry = null;
		while ((jarEntry = jis.getNextJarEntry()) != null) {
			if (jarEntry.getName().endsWith(JAR_EXT))
			jarEntryList.add(jarEntry.getName());
		}

		return jarEntryList.toArray(new String[0]);
	} 
	
	   /**
	    * For testing. 
	    */
	   public static void main(String[] args) throws Exception {
	   		byte[] jarBytes = FileUtil.readBytes(new File(args[0]));
	   		File workingDir = new File("working_dir");
	   		
	   		FileUtil.writeBytes(new File(workingDir, new File(args[0]).getName()), jarBytes);
	       File extractedFile = ArchiveUtil.extractArchive(workingDir, new File(args[0]).getName(), jarBytes, 
	                  new String[] {".ear", ".war", ".jar"});
	       System.out.println(" Now compressing the same archive ");
	       java.io.File[] additionalJars = new File[0];
	       if (args[1].equals("-c"))
	       ArchiveUtil.compressArchive(extractedFile, extractedFile.getName(), additionalJars);
	   }
    
  public static class ArDirectoryFilenameFilter implements FilenameFilter {
    String[] extensions;
    
    public ArDirectoryFilenameFilter(String[] extensions) {
      this.extensions = extensions;
    }    
        
        @Override
        public boolean accept(File dir, String name) {
            String fileExtension = FileUtil.getFileExtension(name);
            // Accepts only directories whose names carry a listed extension, i.e. exploded
            // archives awaiting compression.
            return ArrayUtil.contains(extensions, fileExtension ) && new File(dir, name).isDirectory();
        }
    } 
	
  /**
   * Core extraction. Returns the directory actually used, which may differ from location/arName
   * when deletion or creation failed.
   */
  private static File extractArchive(File location, String arName, File archiveFile, String[] arExtensions, boolean deleteFolderContents, boolean compromiseLocation) throws IOException, FileNotFoundException {		
		JarFile jarFile = null;
		try	{			
			File arDir = new File(location, arName);
			if (deleteFolderContents && arDir.exists()) {
				boolean deletedDir = FileUtil.deleteDirStructure(arDir);
				if (!deletedDir) {
					// When the old tree cannot be removed, extraction moves to a sibling directory
					// named with the archive File's hash code, so callers must use the returned
					// directory rather than assume location/arName.
					arDir = new File(location, arName + archiveFile.hashCode());
				}
			}
			// The second exists() check covers another thread or process creating the directory
			// between the first check and mkdirs(), which would otherwise be reported as a
			// failure.
			if (!arDir.exists() && !arDir.mkdirs() && !arDir.exists()) {
                if (!compromiseLocation) {
                    throw new IOException(Strings_Core.FAILED_TO_CREATE_DIRECTORY_FOR_EXTRACTION.getText(arDir.getAbsolutePath()));
                } else {
                    // The fallback is relative to the process working directory and ignores
                    // location entirely.
                    arDir = new File(arName);
                    arDir.mkdirs();
                    if( !arDir.exists() ){
                        throw new IOException( Strings_Core.FAILED_TO_CREATE_FLEXIBLE_DIRECTORY_FOR_EXTRACTION.getText(arDir.getAbsolutePath()));
                    }
                }
			}			
			jarFile = new JarFile(archiveFile);
			Enumeration<JarEntry> jarEntries = jarFile.entries();
			String entryName;
			String fileExtension;
			InputStream nextInputStream = null;
			JarEntry nextEntry = null;		
			File temp = null;
			FileOutputStream fos = null;		
			while (jarEntries.hasMoreElements()) {
				try	{
					nextEntry = jarEntries.nextElement();
					nextInputStream = jarFile.getInputStream(nextEntry);					
					entryName = nextEntry.getName();
					
					// Reject entries that would be written outside the extraction directory
					File arDirCanonical = arDir.getCanonicalFile();
					File entryTarget = new File(arDir, entryName).getCanonicalFile();
					// Canonicalizing both sides resolves ".." segments and links before comparing,
					// so an entry such as "../x" is refused instead of written beside the target.
					// The trailing separator stops a sibling like "appX" from passing as inside
					// "app".
					if (!entryTarget.equals(arDirCanonical) && !entryTarget.getPath().startsWith(arDirCanonical.getPath() + File.separator)) {
						throw new IOException("Archive entry is outside of the extraction directory: " + entryName);
					}
					
					// Parent folders are created up front because entries may arrive without
					// separate directory entries.
					String parent = new File(entryName).getParent();
                    if( parent != null){
                        temp = new File(arDir,parent);
                        if( !temp.exists() && !temp.mkdirs() && !temp.exists()){
                            throw new IOException(Strings_Core.FAILED_TO_CREATE_SUB_FOLDER_FOR_EXTRACTION.getText(temp.getAbsolutePath()));
                        }
                        temp = null;
                    }							
					fileExtension = FileUtil.getFileExtension(entryName);
					
					// Nested archives are copied to their own temp directory and extracted
					// recursively into a directory named after the entry, so the nested archive
					// file itself never appears in the output; recursion always uses
					// AR_EXTENSIONS, not the caller's list.
					if (ArrayUtil.contains(arExtensions, fileExtension)) {
						temp = FileUtil.createTmpDir(entryName);
						File tempFile = new File(temp, entryName);
						try	{							
							try	{
								fos = new FileOutputStream(tempFile);
								FileUtil.writeToOutputStream(nextInputStream, fos);																		
							}
							finally	{
								if (fos != null) {
									fos.close();
								}
							}
							// Recursion always deletes existing contents of the nested target
							// directory and never falls back to a compromise location.
							extractArchive(arDir, entryName, tempFile, AR_EXTENSIONS, true, false);					
						}
						finally {							
							if (temp != null && temp.exists() && temp.isDirectory()) {
								FileUtil.deleteDirStructure(temp);
							}
							temp = null;
						}
					}
					else if(nextEntry.isDirectory()) {
						File nextEntryDir = null;
						try {
							nextEntryDir = new File(arDir,nextEntry.getName());
							if(!nextEntryDir.exists() && !nextEntryDir.mkdirs()&& !nextEntryDir.exists()){
								throw new IOException(Strings_Core.FAILED_TO_CREATE_SUB_FOLDER_FOR_EXTRACTION.getText(nextEntryDir.getAbsolutePath()));
							}
						} finally {
							nextEntryDir = null;
						}				
					}
					else {					
						try {
							
							fos = new FileOutputStream(new File(arDir, entryName));
							FileUtil.writeToOutputStream(nextInputStream, fos);
						}
						finally	{
							if (fos != null) {
								fos.close(); 
							}			
						}
					}
				}
				finally {
					nextInputStream = null;
				}
			}			
			// The manifest is rewritten from JarFile's parsed copy as META-INF/MANIFEST.MF, after
			// the entry loop, so it replaces whatever the loop wrote for that entry.
			Manifest manifest = jarFile.getManifest();
			
			if (manifest != null) {				
				BufferedOutputStream fos2 = null;
				try {
					File manifestDir = new File(arDir, "META-INF");
					if (!manifestDir.exists() && !manifestDir.mkdirs() && !manifestDir.exists()) {
						throw new IOException(Strings_Core.E_FAIL_CREATE_DIR.getText(manifestDir.getAbsolutePath()));
					}					
					fos2 = new BufferedOutputStream(new FileOutputStream(new File(manifestDir, "MANIFEST.MF")));
					manifest.write(fos2);
				}
				finally	{
					try {
						if (fos2 != null) {
							fos2.flush();
							fos2.close();
						}
					} catch (Exception e) {
					}
				}				
			}
			return arDir;
		}
		finally	{

			if (jarFile != null) {
				jarFile.close();
			}
		}		
	}	  
}
