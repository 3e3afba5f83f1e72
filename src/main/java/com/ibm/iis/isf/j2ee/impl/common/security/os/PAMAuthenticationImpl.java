/*
 * Authenticates a user name and password through a native PAM library that is loaded when the
 * class initializes. The static block searches lib/iis/isfpam under the working directory, marks
 * the single matching file executable through reflection, and loads it with System.load; otherwise
 * it only logs, and the native methods stay unbound. init picks the PAM service name passed to the
 * native call. authenticate serializes every native call on the class lock, returns the user name
 * on success or null on rejection, and after a success calls the native termination with the
 * current message.
 */
package com.ibm.iis.isf.j2ee.impl.common.security.os;

import com.ibm.iis.isf.j2ee.impl.common.security.AuthenticationInterface;
import com.ibm.iis.isf.j2ee.impl.common.security.SecurityException;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PAMAuthenticationImpl implements AuthenticationInterface {

	private static Logger logger = null;
	
    private String moduleName = null;

    private String realname = null;
    
    private String message = null;
    
    /**
     * Only stored and returned here; authenticate never reads it.
     */
    private int impersonate = 0;
    
    static {
    	try {
    		logger = Logger.getLogger(PAMAuthenticationImpl.class.getName());

    		// Locate the native PAM library relative to the working directory
        	File pamLibPath = new File("lib/iis/isfpam").getAbsoluteFile();
        	// Compared against the lower-cased file name, so names such as "libisfpam.so" and
        	// "LIBISFPAM.SL" both match.
        	final String PAM_LIB_REGEX = "libisfpam.*";
        	logger.log(Level.ALL, pamLibPath.getAbsolutePath());
        	
        	File pamFile[] = pamLibPath.listFiles(new FilenameFilter() {
    			@Override
    			public boolean accept(File dir, String name) {
    				return name.toLowerCase().matches(PAM_LIB_REGEX);
    			}
    		});
        	
        	// listFiles returns null when the directory is missing; zero or several matches also
        	// skip loading, since the library to load would be unknown or ambiguous.
        	if (pamFile != null && pamFile.length == 1) {
        		// Reflection failures are caught below and only logged, so class initialization
        		// still completes.
        		Method m = File.class.getDeclaredMethod("setExecutable", boolean.class);
        		m.invoke(pamFile[0], Boolean.TRUE);
        		System.load(pamFile[0].getAbsolutePath());
        	}
        	else {
        		logger.log(Level.ALL, Strings_Core.E_PAM_EXCEPTION_LIBRARY_NOT_FOUND.getText());
        	}
    	} catch (IllegalAccessException iae) {
    		logger.log(Level.ALL, iae.getMessage());
    	} catch (NoSuchMethodException nsme) {
    		logger.log(Level.ALL, nsme.getMessage());
    	} catch (InvocationTargetException ite) {
    		logger.log(Level.ALL, ite.getMessage());
    	}
    }
    
    /**
     * Call into Native Code to authenticate the User.
     * 
     * @param servicename
     * @param user
     * @param password
     * @return true if the user was authenticated
     */
    private native boolean isf_pam_auth(String servicename, String user, String password) throws NoClassDefFoundError, NoSuchMethodException;
    
    private native void isf_pam_term(String message);
    
    @Override
    public void init(Properties props) throws SecurityException {
        if (props != null) {
        	// The "isfpam" default applies only when props is non-null; init(null) leaves
        	// moduleName unchanged, null on a fresh instance.
        	moduleName = props.getProperty("com.ibm.iis.isf.j2ee.impl.was.security.WASExtendedCustomUserRegistry.moduleName", "isfpam");
        }
    }

	/**
     * Authenticate a user name and password
     * @param userSecurityName
     * @param password
     * @throws SecurityException
     */
    @Override
    public String authenticate(String userSecurityName, String password) throws SecurityException {
    	if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "authenticate...", new Object [] { userSecurityName, (password != null) ? "******" : null } );
    	
        // Locking on the class rather than the instance serializes native calls across every
        // PAMAuthenticationImpl.
        synchronized (PAMAuthenticationImpl.class) {
        	if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "authenticate", new Object [] { userSecurityName, (password != null) ? "******" : null } );        	
        	
        	try {
                if (isf_pam_auth(moduleName, userSecurityName, password)) {
                	// Runs only after a successful check; message is null unless setMessage was
                	// called first.
                	pamTerminate(message);
                	
                	if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "authenticate", userSecurityName);
                	
                	return userSecurityName;
                }
            } catch (NoClassDefFoundError ncdfe) {
            	if (logger.isLoggable(Level.FINER)) logger.throwing(getClass().getName(), "authenticate", ncdfe);
            	
            	throw new SecurityException(Strings_Core.E_PAM_EXCEPTION_CLASSNOTFOUND.getText(), ncdfe);
            } catch (NoSuchMethodException nsme) {
            	if (logger.isLoggable(Level.FINER)) logger.throwing(getClass().getName(), "authenticate", nsme);
            	
            	throw new SecurityException(Strings_Core.E_PAM_EXCEPTION_METHODNOTFOUND.getText(), nsme);
            } catch (Exception e) {
            	if (logger.isLoggable(Level.FINER)) logger.throwing(getClass().getName(), "authenticate", e);
            	
            	throw new SecurityException(Strings_Core.E_PAM_EXCEPTION_FAILEDLOGIN.getText(), e);
            }

            if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "authenticate", null);
            
            // A rejected user name or password yields null without an exception; only errors
            // throw.
            return null;
        }
    }
    
    private void pamTerminate(final String message){
    	isf_pam_term(message);
    }

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setImpersonate(int impersonate) {
		this.impersonate = impersonate;
	}
	
	public int getImpersonate() {
		return impersonate;
	}
	
	public String getMessage() {
		return message;
	}

	public String getRealname() {
		return realname;
	}
}
