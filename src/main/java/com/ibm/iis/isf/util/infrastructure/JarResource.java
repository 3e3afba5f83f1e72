package com.ibm.iis.isf.util.infrastructure;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

///////////////////////////////////////////////////////////////////////////
/**
 * Wraps a jar input stream as an abstraction of a jar resource. This class is responsible for 
 * providing an easy and stream-independent way to retrieve file/entry contents.
 * <p>
 */

public class JarResource
{
	/**
	 * The stream is forward-only and shared by every method here, so each getFileContents call
	 * moves it on and no entry can be read twice.
	 */
	private JarInputStream jis;
	private String name;
	private Manifest manifest;
	
	public JarResource(JarInputStream jis) 
	{
		this("unknown", jis);//$NON-NLS-1$
	}
	
	public JarResource(String name, JarInputStream jis) 
	{
		
		if (jis == null)
	     	{
			throw new IllegalArgumentException(Strings_Core.E_ARGNULL.getText("jis"));//$NON-NLS-1$
		}
		this.jis = jis;
		if (name == null)
	     	{
			throw new IllegalArgumentException(Strings_Core.E_ARGNULL.getText("name"));//$NON-NLS-1$
		}
		this.name = name;
	}
	
	/**
	 * Returns the underlying jar input stream.
	 * @return the underlying jar input stream.
	 */
	public JarInputStream getJarInputStream()
	{
		return jis;
	}
	
	/**
	 * Returns the name of the underlying jar resource.
	 * @return the name of the underlying jar resource.
	 */
	public String getName()
	{
		return name;
	}
	
	/**
	 * Returns the manifest of the jar resource, if any.
	 * @return the manifest of the jar resource, if any; null otherwise.
	 */
	public Manifest getManifest()
	{
		// Caches the manifest on its first non-null read. A jar without one is asked again on each
		// call and keeps returning null.
		if (manifest == null)
		{
			manifest = jis.getManifest();
		}		
		return manifest;
	}
	
	/**
	 * Returns the class path attribute of the application manifest.
	 * @return the class path attribute of the application manifest.
	 */
	public String[] getManifestClasspath()
	{
		// Never returns null. When there is no manifest or no Class-Path attribute, the result is
		// an empty array.
		String[] rslt = null;
  	   	if (getManifest() != null)
  	   	{
  	   		// Uses the field directly because the getManifest call above has just filled it.
  	   		String cp = manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
  	   		if (cp != null)
  	   		{
  	   			ArrayList<String> al = new ArrayList<String>();
  	   			// Splits on spaces only, and StringTokenizer drops the empty tokens between
  	   			// repeated spaces. For example, "a.jar  lib/b.jar" gives {"a.jar", "lib/b.jar"}.
  	   			StringTokenizer tok = new StringTokenizer(cp, " ");  //$NON-NLS-1$
  	   			while(tok.hasMoreElements())
  	   			{
  	   				al.add(tok.nextToken().trim());
  	   			}
  	   			rslt = al.toArray(new String[al.size()]);
  	   		}
  	   	}
  	   	if (rslt == null)
  	   	{
  	   		rslt = new String[0];
  	   	}
  	   	return rslt;
	}
	
	/**
	 * Returns a byte array containing the contents of the given file, or null if the file could not be located or read.
	 * @param fileName the name of a jar entry
	 * @return a byte array containing the contents of the given file, or null if the file could not be located or read.
	 */
	public byte[] getFileContents(String fileName)
	{
		byte[] rslt = null;
		try
		{
			// Searches from the stream's current position and stops at the first match. An entry
			// passed by an earlier call is not found and yields null.
			for (JarEntry entry = jis.getNextJarEntry() ; entry != null ; entry = jis.getNextJarEntry())
			{
				if (fileName.equals(entry.getName()))
				{
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
	 					int len;
	 					byte buf[] = new byte[65536];
	 					// JarInputStream.read returns -1 at the end of the current entry, so only
	 					// the matched entry is copied.
	 					while ((len = jis.read(buf)) > 0) 
	 					{
	 						bos.write(buf, 0, len);
	 					}
					rslt = bos.toByteArray();
					// leave before the loop reads the next entry, so a later search still sees it
					break;
				}
			}
		}
		catch (IOException ex)
		{
			// A read failure gives the same null as an entry that is not found.
			rslt = null;
		}
		return rslt;
 	}
	
	/**
	 * Release resources
	 */
	protected void finalize() throws Throwable
	{
		// Close errors are ignored, and every field is cleared either way.
		try
		{
			this.jis.close();
		}
		catch(Exception e)
		{
			this.jis = null;
		}
		finally
		{
			this.jis = null;
			this.name = null;
			this.manifest = null;
		}
		super.finalize();
	}
}

///////////////////////////////////////////////////////////////////////////
