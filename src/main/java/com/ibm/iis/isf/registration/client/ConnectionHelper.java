package com.ibm.iis.isf.registration.client;

import com.ibm.iis.isf.util.common.ClassUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Determines the protocol (http or https) used to connect to the server
 * and opens connections.
 * <p>
 * This is a client side class. 
 */
public class ConnectionHelper {
	
	public final static String RESOURCE_NAME_HTTPS = "https.conf";
	public final static String PROPERTY_KEY_HTTPS = "com.ibm.SSL.HttpsConfig";
	private final static String PROPERTY_KEY_LOGIN = "java.security.auth.login.config";
	private final static String ASBSERVER = "ASBSERVER";
	private final static String ASBNODE = "ASBNODE";
	private final static String CONF = "conf";
	/**
	 * These cached flags are static and guarded by the class lock. Once the first call has run, later changes
	 * to the system properties or files are never seen.
	 */
	static private boolean useHttps = false;
	static private boolean HttpsCheckedYet = false;

	 static synchronized public String getProtocol() {
		 String PROTOCOL = "http";
		 String PROTOCOL_SECURE = "https";
		 String path = null;
		 
		 // the check is done only once
		 if(!HttpsCheckedYet)
		 {
			 // The flag is set before the check, so if the check fails the failure is not retried
			 // and the protocol stays http.
			 HttpsCheckedYet = true;
			 useHttps=false;
			 try {
				// First check for the https configured in usual way - create a URL object for this.
				try {
						URL url = getResourceURL (PROPERTY_KEY_HTTPS, RESOURCE_NAME_HTTPS);
						if (url != null) {
							// URL paths escape characters such as spaces, so the path is decoded
							// before it is used as a file path.
							path = ClassUtil.decodeURLPath(url.getPath());
						}
				} catch (FileNotFoundException e) {	
					// Fall back to the non-standard configuration
					String res = System.getProperty(PROPERTY_KEY_LOGIN, null);
					
					if (res != null) {
						// The search ignores case, but the cut is made in the original string. For
						// "/opt/ASBServer/conf/x.conf" the path becomes "/opt/ASBServer" +
						// "/conf/https.conf".
						int loc = res.toUpperCase().indexOf(ASBSERVER);
						if(loc != -1) {
							loc += ASBSERVER.length();
						}else {
							// try node name too
							loc = res.toUpperCase().indexOf(ASBNODE);
							if(loc != -1) {
								loc += ASBNODE.length();
							}
						}
						if(loc != -1) {
							// https configuration file next to the login configuration
							path = res.substring (0,loc)+ File.separator +CONF+ File.separator + RESOURCE_NAME_HTTPS;
						}
					}
				}
				if (path != null) {
					// convert any remaining %20 to spaces
					path=path.replaceAll("%20"," ");
					File f = new File(path);
					// Https is chosen only if the configuration file actually exists. Finding the
					// resource alone is not enough.
					if(f.exists()) useHttps=true;
				}
		     }	catch(Exception e) {
		    	 e.printStackTrace();
		     }
		}
		 
		return (useHttps)? PROTOCOL_SECURE:PROTOCOL;
		
	 }

	 
	public static InputStream connect (URLConnection con) throws IOException {
		 return con.getInputStream();
	}
    private static URL getResourceURL(
    		String prop,
    		String filename) throws FileNotFoundException {
    	URL location = null;
        String res = System.getProperty(prop, null);
        if (res != null) {
            try {
            	// If the property already names the file, it is used as is. Otherwise the property
            	// is treated as a directory.
            	if (res.endsWith(filename)) {
            		location = new URL(res);
            	} else {
            		location = new URL(res + File.separator + filename);
            	}
            } catch (MalformedURLException e) {
                // A malformed property value is reported like a missing file, which sends the
                // caller to its fallback.
                throw new FileNotFoundException(res + File.separator + filename);
            }
        } else {
            // With no property set, the file is looked up on the context classpath instead.
            location = Thread.currentThread().getContextClassLoader().getResource(filename);
        }
        if (location == null) {
            throw new FileNotFoundException(filename);
        }
        return location;
    }



}
