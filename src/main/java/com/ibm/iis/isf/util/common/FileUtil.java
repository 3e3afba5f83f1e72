package com.ibm.iis.isf.util.common;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.jar.Manifest;

/**
 * Utility class regarding file management methods.
 * 
 * 
 * 
 */
public final class FileUtil {
  
  /**
   * This buffer size is used both for the write buffer and for the copy buffer in
   * writeToOutputStream.
   */
  private final static int BUFFER_SIZE = 2048;
  private final static String DOT = ".";

  /**
   * Private constructor, no instances.
   */
  private FileUtil() {
  }

  /**
   * Changes the extension of a file.
   * 
   * @param fileName
   *          String
   * @param ext
   *          String
   * @return String
   */
  public static String changeExtension(String fileName, String ext) {
    StringBuffer buffer = new StringBuffer();
    // Only the last dot is replaced, so "a.tar.gz" with ext "zip" gives "a.tar.zip". A null or
    // empty ext just strips the extension.
    int index = fileName.lastIndexOf('.');
    if (index > -1)
      buffer.append(fileName.substring(0, index));
    else
      buffer.append(fileName);
    if (ext != null && ext.length() > 0) {
      // The ext may be given with or without its leading dot. Both "txt" and ".txt" give the same
      // result.
      if (ext.charAt(0) != '.')
        buffer.append('.');
      buffer.append(ext);
    }
    return buffer.toString();
  }

  /**
   * Gets the path portion of a file's name.
   * 
   * @param pathName
   *          String
   * @return String
   */
  public static String getPath(String pathName) {
    File path = new File(pathName).getParentFile();
    // A name with no parent gives "", never null.
    return (path == null) ? "" : path.getPath();
  }

  /**
   * Gets the file name portion of a path, unlike <code>File.getName()</code>
   * this does not depend on the platform to process the input.
   * 
   * @param pathName
   *          String
   * @return String
   */
  public static String getFileName(String pathName) {
    char sep = '/';
    char plsep = System.getProperty("file.separator").charAt(0);
    // The platform separator is turned into '/' so both kinds of separator are found. The
    // substring is taken from the original string, which has the same length.
    String path = (plsep != '/') ? pathName.replace(plsep, '/') : pathName;
    int index = path.lastIndexOf(sep);
    // After the increment, index is 0 when no separator was found. A trailing separator gives "".
    if (++index > 0) {
      if (index < pathName.length())
        return pathName.substring(index);
      else
        return "";
    } else
      return pathName;
  }

  /**
   * Creates a new temporary directory based upon File.createTempFile
   * 
   * @param name
   *          String
   * @return File
   * @throws IOException
   */
  public static File createTmpDir(String name) throws IOException {
    // A unique temp file name is reserved and then deleted, so a directory can be made under that
    // same name.
    File dir = File.createTempFile(name, (String) null);
    String defaultLocationName = dir.getAbsolutePath();
    dir.delete();
    if (!dir.exists() || !dir.isDirectory()) {
      dir.mkdirs();
      if (!dir.exists() || !dir.isDirectory()) {
        // The tmp directory cannot be created; fall back to a
        // directory relative to the current working directory.
        dir = new File(dir.getName());
        dir.mkdirs();
        if ((!dir.exists() || !dir.isDirectory()))
          throw new IOException(Strings_Core.FAILED_TO_CREATE_TEMPORARY_DIRECTORY.getText(
                  new Object[] {defaultLocationName, dir.getAbsolutePath()}));
      }
    }
    return dir;
  }

  /**
   * Read the contents of the designated file into an array of bytes
   * 
   * @param file
   *          File
   * @return byte[]
   * @throws IOException
   */
  public static byte[] readBytes(File file) throws IOException {
    FileInputStream istream = new FileInputStream(file);
    try {
      return new Resource(istream).getBytes();
    } finally {
      istream.close();
    }
  }

  /**
   * Write the given byte array to the given file
   * 
   * @param file
   *          File
   * @param bytes
   *          byte[]
   * @throws IOException
   */
  public static void writeBytes(File file, byte[] bytes) throws IOException {
    BufferedOutputStream ostream = new BufferedOutputStream(new FileOutputStream(file),
            BUFFER_SIZE);
    try {
      ostream.write(bytes);
    } finally {
      // The flush happens in finally, so any data already buffered is written even if write
      // throws.
      ostream.flush();
      ostream.close();
    }
  }

  /**
   * Search a File recursively.
   * 
   * @param folderOrDir
   *          : specify a folder or directory to search the file in.
   * @param fileName
   *          : specify the file name to search.
   * @return List of Files in the folder or directory.
   * @throws IOException
   */
  public static ArrayList<File> searchFile(File folderOrDir, String fileName) throws IOException {
    // The list includes directories as well as files at every depth, so a directory with a
    // matching name is also returned.
    ArrayList<File> fileOrFolderList = exploreFolder(folderOrDir);
    ArrayList<File> resultList = new ArrayList<File>();

    // Search for the given file
    if (fileOrFolderList.size() > 0) {
      Iterator<File> fileListIterator = fileOrFolderList.iterator();
      File searchFile;
      while (fileListIterator.hasNext()) {
        searchFile = fileListIterator.next();
        if (searchFile.getName().equals(fileName))
          resultList.add(searchFile);
      }
    }
    return resultList;
  }

  /**
   * Read all files recursively in the given folder or file.
   * 
   * @param folderOrFile
   *          : Specify a folder or file to explore(recurse).
   */
  private static ArrayList<File> exploreFolder(File folderOrFile) {
    // This will hold all the list of files and folders driectly+indirectly under the input path
    // excluding the input file however
    ArrayList<File> result = new ArrayList<File>();
    File[] filesOrDirs = folderOrFile.listFiles();
    // listFiles gives null for a plain file or an unreadable directory, and that case becomes an
    // empty list.
    if (filesOrDirs == null)
      return result;
    List<File> filesDirsList = Arrays.asList(filesOrDirs);
    File tempFile = null;

    // Hold the list of files and folders recursively under the input path
    for (Iterator<File> filesIterator = filesDirsList.iterator(); filesIterator.hasNext();) {
      tempFile = filesIterator.next();
      result.add(tempFile);
      if (tempFile.isDirectory()) {
        ArrayList<File> innerList = exploreFolder(tempFile);
        result.addAll(innerList);
      }
    }

    if (result.size() > 0) {
      for (Iterator<File> resultIterator = result.iterator(); resultIterator.hasNext();) {
        tempFile = resultIterator.next();
      }
    }
    return result;
  }
  
  /**
   * Creates a File object given a file with a path.
   */
  public static File createFile(String pathName, File parentDir)  throws IOException 
  {
      // Parent directories from pathName are created under parentDir. When pathName has no file
      // name part, the directory itself is returned.
      File path = parentDir;
	  String dirPath = getPath(pathName);
      if (dirPath.length() > 0) {
		  path = new File(parentDir, dirPath);
		  path.mkdirs();
      }
	  String baseName = getFileName(pathName);
      if (baseName.length() > 0) {
		  File file = new File(path, baseName);
		  file.createNewFile();
		  return file;
      }
	  return path;
  }

	/**
	 * Deletes a directory tree and all the contents in it.
	 * 
	 * @param dir
	 *          to be removed.
	 * 
	 * @return <code>true</code> if the dir and its content is successfully
	 *         deleted; <code>false</code> otherwise.
	 */
	public static boolean deleteDirStructure(File dir) {
		// Get a list of all the files in it
		File[] files = dir.listFiles();

		// loop through each file to delete the files
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File f = files[i];
				// Subdirectory and file delete failures are not checked. They only show up when
				// the final delete of dir fails because it is not empty.
				if (f.isDirectory()) // a dir in to delete its sub files
					deleteDirStructure(f);
				else
					f.delete(); // delete file
			}
		}

		// return, deleting the dir
		return (dir.delete());
	}

	/**
	 * Writes the manifest to a MANIFEST.MF file in the given directory.
	 * 
	 * @param dir
	 * @param manifest
	 * @return File
	 * @throws IOException
	 */
	public static File writeManifest(File dir, Manifest manifest) throws IOException {
		File manifestFile = null;
		BufferedOutputStream ostream = null;
		try {
			manifestFile = new File(dir, "MANIFEST.MF");
			// The stream is assigned inside the call so that finally can close it. It stays null
			// if opening the file throws.
			manifest.write(ostream = new BufferedOutputStream(new FileOutputStream(manifestFile)));
			return manifestFile;
		} finally {
			if (ostream != null)
				ostream.close();
		}
	}

	
	
	 /**
	 * Adds the files in the directory and its subdirectories to the list.
	 * 
	 * @param list
	 * @param dir
	 */
	public static void addFilesInDirectory(ArrayList<File> list, File dir) {
			// listFiles gives null for a non-directory, so a plain file passed here throws
			// NullPointerException.
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					addFilesInDirectory(list, files[i]);
				} else {
					list.add(files[i]);
				}
			}
		}
  
  /**
   * Write file content through input/output streams.
   * 
   * @param is
   * @param os
   * @throws IOException
   */
  public static void writeToOutputStream(InputStream is, OutputStream os)
          throws IOException {
    int len = 0;
    byte[] buffer = new byte[BUFFER_SIZE];
    // The copy stops on -1 at end of stream, and also on a read of 0. Neither stream is closed
    // here.
    while ((len = is.read(buffer)) > 0)
      os.write(buffer, 0, len);
  }

  /*
   * Function to copy a set of files to a target diretory
   */
  public static void copyFilesToDir(File[] srcFiles, File destDir)
          throws IOException {
    for (int i = 0; i < srcFiles.length; i++) {
      // Each target keeps the source's name and overwrites any existing file with that name in
      // destDir.
      copyFile(srcFiles[i], new File(destDir, srcFiles[i].getName()));
    }
  }

  /**
   * Function to copy the contents of srcFile to destFile. Target diretory must be already present.
   * 
   * @param srcFile
   * @param destFile
   * @throws IOException
   */
  public static void copyFile(File srcFile, File destFile)
          throws IOException {
    FileOutputStream fos = null;
    FileInputStream fis = null;
    if (srcFile.getCanonicalFile().equals(destFile.getCanonicalFile()))
      return;
    try {
      fis = new FileInputStream(srcFile);
      fos = new FileOutputStream(destFile);
      FileUtil.writeToOutputStream(fis, fos);
    } finally {
      if (fos != null)
        fos.close();

      if (fis != null)
        fis.close();
    }
  }

  /**
   * Returns the extension of the filename, if any. If the filename has no extension an empty string
   * is returned.
   * 
   * @param fileName
   */
  public static String getFileExtension(String fileName) {
    // A dot at position 0 does not count, so ".profile" has no extension. The result includes the
    // dot, as in ".txt".
    return (fileName.lastIndexOf(DOT) > 0) ? fileName.substring(fileName
            .lastIndexOf(DOT)) : "";
  }
  
  /**
   * Filters files based on an extension filter
   * @param dir File to list
   * @param extensions List of extensions to filter
   * @return File[]
   */
  public static File[] listFilesOfExtension(File dir, String[] extensions) {
    // The filter entries must include the dot and match exactly, for example ".jar".
    File[] fileList = dir.listFiles(new ExtensionFilenameFilter(extensions));
    // A non-directory or an I/O error gives an empty array instead of null.
    if (fileList == null){
    	return new File[0];
    }
    return fileList;
  }

  /**
   * Converts an array of File with absolute paths to an array of URL:
   * file://... with the correct UNC format.
   * @param fileArray
   * @return
   * @throws MalformedURLException
   */
  public static URL[] convertToURL(File[] fileArray) throws MalformedURLException {
	URL[] fileURLs = new URL[fileArray.length]; // Returned fileURLs
    for(int i=0; i<fileArray.length; i++){
    	// toURI is used so that spaces and UNC paths are escaped correctly in the URL.
    	fileURLs[i] = fileArray[i].toURI().toURL();
    }
    return fileURLs;
  }
  
  /**
   * Check whether file is read only or not.
   * 
   * @param filePath
   * @return true, file cannot write and false otherwise.
   */
  public static boolean isReadOnly(String filePath) {
	  File file = new File(filePath);
	  // A file that does not exist also counts as read-only, because canWrite is false for it.
	  return !file.canWrite();
  }
  
  /**
   * ExtensionFilenameFilter
   * Filter the filenames using the file extension
   */
  static class ExtensionFilenameFilter implements FilenameFilter {
	    
	  private final String[] extensions;
	    
	  public ExtensionFilenameFilter(String[] extensions) { this.extensions = extensions; }
	    
	    @Override
	    public boolean accept(File dir, String name) {
	      // Extract extension out of filename
	      String fileExtension = FileUtil.getFileExtension(name);
	      // If filename extension is contained in extensions, return true;
	      return ArrayUtil.contains(extensions, fileExtension);
	    }
	  }
	
}
