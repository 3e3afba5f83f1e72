/*
 * Finds registered-servers.xml through a system property or the context class loader, locks it,
 * copies its bytes into memory and parses them with RegisteredServersDescriptor to answer queries
 * about the primary server, applications and node. Every query goes through
 * getReadOnlyInputSource, which takes a shared lock, reads the whole file and closes it, so each
 * call re-reads the file and holds the lock only briefly. Writers take an exclusive lock with
 * lockRegisteredServerFile, write with writeBytes and must close the returned file to release the
 * lock. Jar version lookups derive a lib/java directory from the same file's location.
 */
package com.ibm.iis.isf.registration.client;

import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.ServerNotFoundException;
import com.ibm.iis.isf.registration.VersionInfo;
import com.ibm.iis.isf.util.common.ClassUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.xml.sax.InputSource;

public class RegistrationHelper {

	public final static String RESOURCE_NAME = "registered-servers.xml"; //$NON-NLS-1$
	public final static String PROPERTY_KEY = "com.ibm.iis.isf.RegisteredServersURL"; //$NON-NLS-1$
	private final static String SPECIFICATION_VERSION = "Specification-Version"; //$NON-NLS-1$
	private final static String IMPLEMENTATION_VERSION = "Implementation-Version"; //$NON-NLS-1$

	/**
	 * An unresolvable local host is wrapped in RegistrationHelperException instead of surfacing as
	 * UnknownHostException.
	 */
	public static String getLocalHost() throws RegistrationHelperException {
		InetAddress addr = null;
		try {
			addr = InetAddress.getLocalHost();
		} catch(UnknownHostException e) {
			throw new RegistrationHelperException(e,null);
		}
		return addr.getHostName();
	}

	/**
	 * Parses a fresh copy of the file; a descriptor with no primary server gives
	 * ServerNotFoundException rather than null.
	 */
	public static RegisteredServer getPrimaryRegisteredServer() throws ServerNotFoundException, FileLockException, RegistrationHelperException {
		RegisteredServersDescriptor rsd = null;
		try {
			rsd = new RegisteredServersDescriptor(getReadOnlyInputSource());
		} catch (RegisteredServersDescriptorParseException ex) {
			throw new RegistrationHelperException(ex, null);
		}
		RegisteredServer primaryServer = rsd.getPrimaryServer();
		if (primaryServer == null)
			throw new ServerNotFoundException(null);
		return primaryServer;
	}

	public static ASBApplication getApplication(String applicationName) throws FileLockException, RegistrationHelperException {
		try {
			RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getReadOnlyInputSource());
			return rsd.getApplication(applicationName);
		} catch (RegisteredServersDescriptorParseException ex) {
			throw new RegistrationHelperException(ex, null);
		}
	}

	public static ASBApplication[] getApplications() throws FileLockException, RegistrationHelperException {
		try {
			RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getReadOnlyInputSource());
			return rsd.getASBNode().getRegisteredApplications();
		} catch (RegisteredServersDescriptorParseException ex) {
			throw new RegistrationHelperException(ex, null);
		}
	}

	public static ASBNode getNode() throws FileLockException, RegistrationHelperException {
		try {
			RegisteredServersDescriptor rsd = new RegisteredServersDescriptor(getReadOnlyInputSource());
			return rsd.getASBNode();
		} catch (RegisteredServersDescriptorParseException ex) {
			throw new RegistrationHelperException(ex, null);
		}
	}

	/**
	 * Reads the file once through getNode and copies the node's name, version and install date
	 * into a VersionInfo.
	 */
	public static VersionInfo getASBNodeVersion() throws FileLockException, RegistrationHelperException {
		ASBNode node = getNode();
		return new VersionInfo(node.getName(), node.getVersion(), node.getInstallDate());
	}

	public static VersionInfo[] getASBNodeJarVersions() throws RegistrationHelperException {
		return getASBNodeJarVersions(getDefaultASBNodeJarLocation(), ".*"); //$NON-NLS-1$
	}

	public static VersionInfo[] getASBNodeJarVersions(File location) throws RegistrationHelperException {
		return getASBNodeJarVersions(location, ".*"); //$NON-NLS-1$
	}

	public static VersionInfo[] getASBNodeJarVersions(String name) throws RegistrationHelperException {
		return getASBNodeJarVersions(getDefaultASBNodeJarLocation(), name);
	}

	/**
	 * The name is a regular expression that must match the whole file name once \.jar is appended,
	 * so "asb.*" matches asb-core.jar but not myasb.jar. Files are sorted by path before matching,
	 * and results come back in that order. A jar without a manifest still yields an entry, with
	 * null spec and implementation versions, and the first jar that cannot be opened aborts the
	 * whole call.
	 */
	public static VersionInfo[] getASBNodeJarVersions(File location, String name) throws RegistrationHelperException {
		String regexp = name + "\\.jar"; //$NON-NLS-1$
		if (location.exists() && location.isDirectory()) {
			File[] jars = location.listFiles();
			Arrays.sort(jars);
			ArrayList<VersionInfo> vis = new ArrayList<VersionInfo>();
			for (int i=0; i<jars.length; i++) {
				if (jars[i].getName().matches(regexp)) {
					try {
						JarFile jarfile = new JarFile(jars[i]);
						try {
							Manifest manifest = jarfile.getManifest();
							Attributes attrs = manifest != null ? manifest.getMainAttributes() : new Attributes();
							VersionInfo vi = new VersionInfo(jars[i].getName(), new Date(jars[i].lastModified()));
							vi.setSpecVersion(attrs.getValue(SPECIFICATION_VERSION));
							vi.setImplVersion(attrs.getValue(IMPLEMENTATION_VERSION));
							vis.add(vi);
						} finally {
							jarfile.close();
						}
					} catch(IOException e) {
						throw new RegistrationHelperException(e, null);
					}
				}
			}
			return vis.toArray(new VersionInfo[vis.size()]);
		} else {
			// A missing path or a plain file is reported as a wrapped FileNotFoundException naming
			// the absolute path.
			throw new RegistrationHelperException(new FileNotFoundException(location.getAbsolutePath()), null);
		}
	}

	public static RandomAccessFile lockRegisteredServerFile() throws FileLockException, FileNotFoundException, UnsupportedEncodingException {
		return lockRegisteredServerFile(false);
	}

	/**
	 * With readonly the file is opened with mode r and a shared lock is requested over the whole
	 * file; otherwise mode rw and an exclusive lock are used. On success the caller owns the open
	 * file and its lock, and closing the file releases the lock.
	 */
	public static RandomAccessFile lockRegisteredServerFile(boolean readonly) throws FileLockException, FileNotFoundException, UnsupportedEncodingException {
		URL url = getResourceURL();
		String path = ClassUtil.decodeURLPath(url.getPath()); //$NON-NLS-1$
		File file = new File(path);

		RandomAccessFile raf = null;
		FileLock lock = null;
		FileLockException reason = null;
		try {
			raf = new RandomAccessFile(file, readonly ? "r" : "rw"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch(FileNotFoundException fnfe) {
			throw new FileLockException(file.getPath(), fnfe, null);
		}
		// Try to lock the file 10 times
		for(int i=0; i<10; i++) {
			try {
				FileChannel fc = raf.getChannel();
				// tryLock returns null at once when another process holds a conflicting lock, and
				// throws OverlappingFileLockException when this JVM already holds an overlapping
				// one; either case leads to another attempt.
				lock = fc.tryLock(0, Long.MAX_VALUE, readonly);
			} catch (OverlappingFileLockException ofle) {
				reason = new FileLockException(file.getPath(), ofle, null);
			} catch (IOException ioe) {
				reason = new FileLockException(file.getPath(), ioe, null);
			} catch (Exception ioe) {
				reason = new FileLockException(file.getPath(), ioe, null);
			}

			if(lock != null) {
				break;
			}

			// Wait 1 second and retry
			try {
				// Ten attempts with a one-second pause after each failure mean the method gives up
				// after about ten seconds.
				Thread.sleep(1000);
			} catch (InterruptedException ex) {}
		}

		// The file is closed before the failure is thrown, so no handle stays open; the most
		// recently recorded exception is rethrown, or a plain FileLockException when every attempt
		// only returned null.
		if(lock == null) {
			try {
				if(reason != null) {
					throw reason;
				} else {
					throw new FileLockException(file.getPath(), null);
				}
			} finally {
				try {
					raf.close();
				} catch (IOException ex) {
					throw new AssertionError(ex);
				}
			}
		} else {
			return raf;
		}
	}

	/**
	 * The bytes are copied into memory before the finally closes the file, so the shared lock is
	 * released as soon as reading ends and the returned source no longer depends on the file.
	 */
	public static InputSource getReadOnlyInputSource() throws FileLockException, RegistrationHelperException {
		try {
			RandomAccessFile raf = lockRegisteredServerFile(true);
			try {
				return getInputSource(raf);
			} finally {
				raf.close();
			}
		} catch(IOException ioe) {
			throw new RegistrationHelperException(ioe,null);
		}
	}

	public static byte[] getContents(RandomAccessFile raf)
			throws IOException {
		// An empty file returns null rather than an empty array, and getInputSource turns that
		// into a null InputSource.
		int length = (int)raf.length();
		if (length==0)
			return null;
		byte[] bytes = new byte[length];
		// seek to beginning of raf
		raf.seek(0);
		raf.read(bytes);
		return bytes;
	}

	public static InputSource getInputSource(RandomAccessFile raf)
			throws IOException {
		byte[] contents = getContents(raf);
		if (contents!=null)
			return new InputSource(new ByteArrayInputStream(contents));

		return null;
	}

	public static void writeBytes(RandomAccessFile raf, byte[] bytes) throws IOException {
			// Writes from offset 0 and then truncates to the number of bytes written, so shorter
			// content leaves no tail of the old file: 60 bytes written over a 100-byte file leave
			// a 60-byte file.
			raf.getChannel().truncate(raf.getChannel().write(ByteBuffer.wrap(bytes), 0));
	}

	private static URL getResourceURL() throws FileNotFoundException {
		return getResourceURL(PROPERTY_KEY, RegistrationHelper.RESOURCE_NAME);
	}

	/**
	 * A set property is taken as a URL and used as is if it ends with the file name; otherwise a
	 * separator and the file name are appended, so a directory value D becomes
	 * D/registered-servers.xml where the separator is a slash. Without the property, the context
	 * class loader looks up the bare file name, and a malformed URL or an unfound resource is
	 * reported as FileNotFoundException.
	 */
	private static URL getResourceURL(String prop, String filename) throws FileNotFoundException {
		URL location = null;

		String res = System.getProperty(prop, null);
		if (res!=null) {
			try {
				if (res.endsWith(filename))
					location = new URL(res);
				else
					location = new URL(res+File.separator+filename);
			} catch(MalformedURLException mue) {
				throw new FileNotFoundException(res+File.separator+filename);
			}
		}
		else {
			location = Thread.currentThread().getContextClassLoader().getResource(filename);
		}
		if (location == null) {
			throw new FileNotFoundException(filename);
		}
		return location;
	}

	/**
	 * Takes the parent of the directory that holds the registration file and then lib/java under
	 * it: a file at R/conf/registered-servers.xml gives R/lib/java.
	 */
	private static File getDefaultASBNodeJarLocation() throws RegistrationHelperException {
		URL location = null;
		try {
			location = getResourceURL();
			String path = ClassUtil.decodeURLPath(location.getPath()); //$NON-NLS-1$
			File conf = new File(path);
			return new File(conf.getParentFile().getParentFile(), "lib"+File.separator+"java"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (FileNotFoundException e) {
			throw new RegistrationHelperException(e, null);
		} catch (UnsupportedEncodingException e) {
			throw new RegistrationHelperException(e, null);
		}
	}
}
