package com.ibm.iis.isf.util.common;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

/**
 * This class can traverse the jar file listing one jar entry at a time.
 * Entries can be traversed only in a sequential forward order. it is not possible to rewind traversal through the jar.
 */
public class JarLoader {
	
	/**
	 * Pairs a dotted class name with the bytes of its class file. The array is stored as given,
	 * without a copy, so changes made by a caller show through getClassBytes.
	 */
	public static class ClassData {
		private final String className;
		private final byte[] classBytes;
		
		public ClassData( String name, byte[] bytes ) {
			className = name;
			classBytes = bytes;
		}
		
		public String getClassName( ) {
			return className;
		}
		
		public byte[] getClassBytes( ) {
			return classBytes;
		}
	}
	
	/**
	 * One forward-only stream is shared by every traversal method. Each call resumes where the
	 * previous call stopped. After close() the field is null.
	 */
	private JarInputStream jis = null;
	/**
	 * Cached by getManifest() the first time it finds a manifest.
	 */
	private Manifest manifest;
	
	
	/**
	 * The JarLoader must be closed when no longer used to release system resources.
	 * 
	 * @param jar
	 * @throws IOException
	 */
	public JarLoader(byte[] jar) throws IOException {
		this.jis = new JarInputStream(new ByteArrayInputStream(jar));
	}
	
	/**
	 * The JarLoader must be closed when no longer used to release system resources.
	 * 
	 * @param filepath
	 * @throws IOException
	 */
	public JarLoader(String filepath) throws IOException {
		// The FileInputStream opened here belongs to this loader and is released only through
		// close().
		this.jis = new JarInputStream(new FileInputStream(filepath));
	}
	
	/**
	 * The JarLoader must be closed when no longer used to release system resources.
	 * 
	 * @param jis
	 * @throws IOException
	 */
	public JarLoader(JarInputStream jis) throws IOException {
		// The caller's stream is used from its current position, and close() closes it too.
		this.jis = jis;
	}
	
	/**
	 * Get the name and bytes of
	 * each .class file
	 * found in the jar file
	 * as traversal of the jar advances sequentially
	 * from one entry to the next.
	 *
	 * This method may be interleaved with other public methods
	 * that may advance the traversal of a jar file.
	 * 
	 * @return The ClassData object for the next ".class" entry,
	 * or null if there are no more Class entries.
	 * 
	 * @throws IOException
	 */
	public ClassData getNextClassData() throws IOException {
		// Scanning continues from the current position. Entries consumed by earlier calls, of any
		// method, are not visited again.
		for (JarEntry entry = jis.getNextJarEntry(); entry != null; entry = jis.getNextJarEntry()) {
			if (entry.isDirectory()) {
				// closeEntry skips the rest of this entry's data, so the next header can be read.
				jis.closeEntry();
				continue;
			}

			String entryName = entry.getName();
			if (!entryName.endsWith(".class")) {
				jis.closeEntry(); 
				continue;
			}

			// Drops the 6 characters of ".class" and turns path separators into dots. For example,
			// "com/x/Foo.class" gives "com.x.Foo" and "a/B$C.class" gives "a.B$C".
			String className = entryName.substring(0, entryName.length() - 6).replace('/', '.');

			// The bytes come from jis at the current entry. The entry is left open, and the next
			// getNextJarEntry call moves past it. entry.getSize() is -1 when the size is not
			// recorded ahead of the data, and that value is passed on unchanged.
			Resource jarEntryResource = new Resource(jis);
			return new ClassData( className, jarEntryResource.getBytes((int) entry.getSize()) );
		}

		// Also returned on every later call once the stream is exhausted.
		return null;
	}

	/**
	 * Get the bytes for the named class
	 * in the jar
	 * as traversal of jar advances sequentially.
	 *
	 * Not a random access.
	 *
	 * This method may be interleaved with other public methods
	 * that may advance the traversal of a jar file.
	 * 
	 * @param name
	 * @return The requested class byte[], or null if not found.
	 * 
	 * @throws IOException
	 */
	public byte[] getClassBytes(String name) throws IOException {
		// "com.x.Foo" becomes "com/x/Foo.class". A nested class must be named with '$', because
		// every '.' turns into '/'.
		String classPathName = name.replace('.', '/').concat(".class");
		return getResource(classPathName);
	}

	/**
	 * Get the byte[] for a resource file
	 * in the jar
	 * as traversal of jar advances sequentially.
	 *
	 * Not a random access.
	 *
	 * This method may be interleaved with other public methods
	 * that may advance the traversal of a jar file.
	 * 
	 * @param name
	 * @return The requested resource byte[], or null if not found.
	 * 
	 * @throws IOException
	 */
	public byte[] getResource(String name) throws IOException {
		// The name is compared exactly, path and case included. A miss consumes the rest of the
		// jar, so any later lookup on this loader finds nothing.
		for (JarEntry entry = jis.getNextJarEntry(); entry != null; entry = jis.getNextJarEntry()) {
			if (entry.isDirectory()) {
				jis.closeEntry();
				continue;
			}
			final String entryName = entry.getName();
			if (entryName.equals(name)) {
				Resource jarEntryResource = new Resource(jis); 
				return jarEntryResource.getBytes((int) entry.getSize());
			} else {
				jis.closeEntry();
				continue;
			}
		}

		return null;
	}

	/**
	 * Returns a map of jar entryName to byte[] for the jar entries passed in.
	 * 
	 * This method may be interleaved with other public methods
	 * that may advance the traversal of a jar file.
	 * 
	 * @param names List of jar entry names 
	 * @return Map of jar entryName to byte[] for the jar entries found, or empty if not found.
	 * @throws IOException
	 */
	public Map<String, byte[]> getResources(List<String> names) throws IOException {
		// One pass over the remaining entries finds every listed name whatever its order in the
		// jar. Separate getResource calls would each lose the entries skipped before them.
		Map<String, byte[]> resources = new HashMap<String, byte[]>();
		if (names.isEmpty()) {
			return resources;
		}

		for (JarEntry entry = jis.getNextJarEntry(); entry != null; entry = jis.getNextJarEntry()) {
			if (entry.isDirectory()) {
				jis.closeEntry();
				continue;
			}

			String entryName = entry.getName();
			// For a name that occurs twice in the jar, the first occurrence is kept.
			// names.contains is a linear search run once per entry.
			if (names.contains(entryName) && !resources.containsKey(entryName)) {
				Resource jarEntryResource = new Resource(jis); 
				final byte[] resourceContents = jarEntryResource.getBytes((int) entry.getSize());
				resources.put(entryName, resourceContents);
			}
			jis.closeEntry();
		}

		return resources;
	}

	/**
	 * Get the names of all classes in the jar
	 * as traversal of jar advances sequentially.
	 *
	 * Not a random access.
	 *
	 * Note that if traversing a jar that contains multiple identical
	 * jar entries will produce duplicate entries in the result array.
	 * 
	 * @return Names of all classes as an array.
	 * 
	 * @throws IOException
	 */
	public String[] getAllClasses() throws IOException {
		// This consumes the rest of the jar, so other traversal methods return nothing afterwards.
		ArrayList<String> classList = new ArrayList<String>();
		for (JarEntry entry = jis.getNextJarEntry(); entry != null; entry = jis.getNextJarEntry()) {
			if (entry.isDirectory()) {
				jis.closeEntry();
				continue;
			}
			
			String entryName = entry.getName();
			if (entryName.endsWith(".class")) {
				classList.add(ClassUtil.fromEntryToClassName(entryName));
			}
			jis.closeEntry();
		}
		return classList.toArray(new String[0]);
	}
	

	/**
	 * Gets the manifest for this jar loader
	 * 
	 * @return the manifest for this jar loader
	 */
	public Manifest getManifest( ) {
		// JarInputStream reads the manifest when it is constructed, so the result does not depend
		// on how far traversal has gone. A null result is not cached and is asked for again on the
		// next call.
		if ( manifest == null ) {
			manifest = jis.getManifest( );
		}

		return manifest;
	}

	/**
	 * Gets the classpath from the jar loader's manifest
	 * 
	 * @return the classpath in the manifest or an empty string array if none is present.
	 */
	public String[] getManifestClasspath( ) {
		String[] rslt = null;
		
		if ( getManifest( ) != null ) {			
			// Reads the field that the getManifest() call above has just filled.
			String cp = manifest.getMainAttributes().getValue( Attributes.Name.CLASS_PATH );

			if ( cp != null ) {
				ArrayList<String> al = new ArrayList<String>( );
				// Class-Path entries are separated by spaces. For example, "a.jar  lib/b.jar"
				// gives ["a.jar", "lib/b.jar"], and runs of spaces produce no empty tokens.
				StringTokenizer tok = new StringTokenizer( cp, " " );
				while ( tok.hasMoreElements( ) ) {
					al.add( tok.nextToken( ).trim( ) );
				}
				
				rslt = al.toArray( new String[al.size( )] );
			}
		}

		// A missing manifest and a missing Class-Path both give an empty array, never null.
		if ( rslt == null ) {
			rslt = new String[0];
		}
		
		return rslt;
	}
	
	/**
	 * Always close the JarLoader to release system resources.
	 * 
	 * @throws IOException
	 */
	public void close() throws IOException {
		// A second close() does nothing. After close, the traversal methods must not be called
		// because jis is null.
		if (jis != null) {
			jis.close();
			jis = null;
		}
	}
	
	/**
	 * A fallback for loaders that were never closed. It runs only if and when the object is
	 * garbage collected.
	 */
	@Override
	protected void finalize() throws Throwable {
	    try {
	        close();
	    } finally {
	        super.finalize();
	    }
	}
}
