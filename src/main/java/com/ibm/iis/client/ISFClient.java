/*
 * Sets JVM system properties when the bundle starts. It follows a chain of files: the install
 * location, a link properties file under it, a feature path read from that file, and then an
 * environment properties file under the feature path. The Java options string found there is split
 * into -D options, and each one becomes a system property. It then points the registered-servers
 * property at a file URL for a resource in this bundle. Any failure along the chain logs a warning
 * and stops. No property that already exists is overwritten.
 */
package com.ibm.iis.client;

import com.ibm.iis.client.resources.Constants;
import com.ibm.iis.client.resources.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Properties;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.service.datalocation.Location;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class ISFClient extends Plugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.iis.client";

	// The shared instance
	private static ISFClient plugin;

	/** 
	 * Constructor
	 */
	public ISFClient() {
		// The framework creates the instance, which publishes it as the shared instance returned
		// by getDefault until stop clears it.
		plugin = this;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Both setters skip properties that already exist, so a -D option for the
		// registered-servers property in the Java options takes precedence over the bundled
		// resource.
		setJ2EEOptions();
		setSystemPropertyFromResource(Constants.REGISTERED_SERVERS_PROPERTY,
				Constants.REGISTERED_SERVERS_RESOURCE, PLUGIN_ID);
	}

	private void setJ2EEOptions() {
		// Find installation directory:
		Location l = Platform.getInstallLocation();
		if (l == null) {
			getLog().log(new Status(IStatus.WARNING, PLUGIN_ID, 0, 
					Strings.ERROR_CANNOT_FIND_INSTALLATION.getText(), 
					null));
			return;
		}

		String installDir;
		try {
			// Literal plus signs are escaped first so that URLDecoder keeps them instead of
			// turning them into spaces; "/opt/a+b/" stays "/opt/a+b/".
			installDir = URLDecoder.decode(l.getURL().getPath().replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			getLog().log(new Status(IStatus.WARNING, PLUGIN_ID, 0, 
					Strings.ERROR_CANNOT_FIND_FEATURE_PATH.getText(new Object[] { l.getURL().toString(), e.getMessage() }), 
					e));
			return;
		}
		
		// Load feature properties to find the feature path:
		Properties props = new Properties();
		String linkPath = installDir + Constants.ISF_CLIENT_FEATURE_RELATIVE_PATH;
		try {
			props.load(new FileInputStream(linkPath));
		} catch (IOException e) {
			getLog().log(new Status(IStatus.WARNING, PLUGIN_ID, 0, 
					Strings.ERROR_CANNOT_FIND_FEATURE_PATH.getText(new Object[] { linkPath, e.getMessage() }), 
					e));
			return;
		}

		// Find feature path:
		String pathProp = props.getProperty(Constants.ISF_CLIENT_FEATURE_PATH_PROPERTY);
		if (pathProp == null || pathProp.length() <= 0) {
			getLog().log(new Status(IStatus.WARNING, PLUGIN_ID, 0, 
					Strings.ERROR_CANNOT_FIND_FEATURE_PATH_PROP.getText(new Object[] { linkPath, Constants.ISF_CLIENT_FEATURE_PATH_PROPERTY }), 
					null));
			return;
		}
		
		// Load the setup environment properties to retrieve the required Java options:
		String envPath = pathProp + File.separator + Constants.SETUPENV_RELATIVE_PATH;
		try {
			// Loads into the same Properties object, so keys from the link file remain visible
			// unless the environment file redefines them.
			props.load(new FileInputStream(envPath));
		} catch (IOException e) {
			getLog().log(new Status(IStatus.WARNING, PLUGIN_ID, 0, 
					Strings.ERROR_CANNOT_LOAD_ENV.getText(new Object[] { envPath, e.getMessage() }), 
					e));
			return;
		}

		setJ2EEOptions(props.getProperty(Constants.J2EEOPTS_PROPERTY), envPath);
	}

	protected void setJ2EEOptions(String j2eeProps, String envPath) {
		// J2EE options should include system properties as options:
		// -D<key name>[=<key value>]
		if (j2eeProps == null || j2eeProps.length() <= 0) {
			getLog().log(new Status(IStatus.WARNING, PLUGIN_ID, 0, 
					Strings.ERROR_CANNOT_LOAD_J2EE_PROPS.getText(new Object[] { Constants.J2EEOPTS_PROPERTY, envPath }), 
					null));
			return;
		}

		getLog().log(new Status(IStatus.INFO, PLUGIN_ID, 0, 
				Strings.INFO_SET_SYSTEM_PROPS.getText(new Object[] { Constants.J2EEOPTS_PROPERTY, envPath }), 
				null));

		// Split the options manually at each " -D" that is followed by a non-whitespace character:
		j2eeProps = " " + j2eeProps.trim();
		ArrayList<Integer> markers = new ArrayList<Integer>();
		int idx = 0;
		int lastIdx = 0;
		int l = j2eeProps.length();
		while (idx >= 0) {
			idx = j2eeProps.indexOf(" -D", lastIdx);
			if (idx >= 0) {
				lastIdx = idx + 3;
				// A split point is recorded only when a non-whitespace character follows "-D".
				// Otherwise a bare " -D " stays inside the previous option's text.
				if (lastIdx < l && !Character.isWhitespace(j2eeProps.charAt(lastIdx)))
					markers.add(Integer.valueOf(idx));
			}
		}
		
		// The string length acts as an end sentinel, so the last option runs to the end. For "
		// -Da=1 -Db" the markers are 0, 6 and 10, which give "a=1" and "b".
		markers.add(Integer.valueOf(l));
		for (int i = 0; i < markers.size() - 1; i++) {
			String opt = j2eeProps.substring(markers.get(i).intValue() + 3, markers.get(i + 1).intValue()).trim();
			if (opt == null || opt.length() <= 0)
				continue;
			String key = opt;
			String value = "";
			// Splits at the first '=' only, so "x=a=b" gives key "x" and value "a=b". An option
			// without '=' gets an empty value.
			idx = opt.indexOf('=');
			if (idx >= 0) {
				key = opt.substring(0, idx).trim();
				value = opt.substring(idx + 1).trim();
			}
			setSystemProperty(key, value);
		}
	}
	
	private void setSystemPropertyFromResource(String property, String resource, String bundleID) {
		// An existing value, such as one given on the JVM command line, is left unchanged.
		if (System.getProperty(property) != null)
			return;
		try {
			Bundle bundle = Platform.getBundle(bundleID);
			URL res = FileLocator.find(bundle, new Path(resource), null);
			// Converts the bundle-relative URL into a file: URL, whose string form becomes the
			// property value.
			res = FileLocator.toFileURL(res);
			System.setProperty(property, res.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setSystemProperty(String property, String value) {
		if (System.getProperty(property) != null)
			return;
		getLog().log(new Status(IStatus.INFO, PLUGIN_ID, 0, 
				Strings.INFO_SET_SYSTEM_PROP.getText(new Object[] { property, value }), 
				null));
		System.setProperty(property, value);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Clears the shared instance before the framework finishes stopping the bundle.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static ISFClient getDefault() {
		return plugin;
	}

	/**
	 * Intentionally empty.
	 */
	public static void initialize() {
	}
}
