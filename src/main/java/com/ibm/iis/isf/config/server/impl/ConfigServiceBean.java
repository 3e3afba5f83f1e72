/*
 * Server-side ConfigService that reads and writes configuration properties through a LocalAccess
 * store and keeps the IISConfigProperties cache and its listeners in step. Each store operation
 * gets a fresh LocalAccess from getLocalAccess and wraps any failure in a RemoteException.
 * Whenever an instance was obtained, it calls cleanup in a finally block and logs a cleanup
 * failure instead of rethrowing it. After a successful write, the cached entry for the key is
 * refreshed, and listeners are notified only when the store call returned true. Descriptions are
 * looked up through ResourceUtils under the iis-config name in the caller's locale.
 */
package com.ibm.iis.isf.config.server.impl;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.admin.config.impl.PropertyChangeListener;
import com.ibm.iis.isf.config.ConfigService;
import com.ibm.iis.isf.repository.LocalAccess;
import com.ibm.iis.isf.repository.LocalAccessException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.util.security.impl.ResourceUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigServiceBean implements ConfigService
{
    static final long serialVersionUID = 1L;

    private final Logger logger = Logger.getLogger(ConfigServiceBean.class.getName());

    private static final String LOG_CLASSNAME = ConfigServiceBean.class.getName();

    private static final String IIS_CONFIG_FILE = "iis-config";
    
    private static final String EMPTY_STRING = "";


    /**
     * @see ConfigService#setProperty(String, String)
     */
    public void setProperty(String key, String value)
            throws RemoteException
    {
        String LOG_METHODNAME = "setProperty"; //$NON-NLS-1$
        if (logger.isLoggable(Level.FINER))
        {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        boolean alreadyThere = false;
        LocalAccess localAccess = null;

        try
        {
        	localAccess = getLocalAccess();
			// The boolean result decides below whether listeners are notified. An exception here
			// skips both the cache refresh and the notification, because the rethrow leaves the
			// method.
			alreadyThere = localAccess.setProperty(key, value);           
       }   
       catch (Exception e)
       {
           throw new RemoteException(e.getLocalizedMessage(),e);
       } 
       finally
       {
           if(localAccess!=null)
           {
           	   try
               {
               	   localAccess.cleanup();
               }
           	   catch (Exception e)
	           {
	           	// A cleanup failure is only logged, so it cannot replace the store result or an
	           	// exception that is already propagating.
	           	logger.warning(e.getLocalizedMessage());
	           }
           }
       }
       
       // This runs only after a successful store, so the cache is not updated for a write that
       // failed.
       IISConfigProperties.refreshPropertiesCache(key, value);
       
       if (alreadyThere)
       {
			notifyPropertyChangeListeners(key, value);
       }

       if (logger.isLoggable(Level.FINER))
       {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
       }
    }

    /**
     * @see ConfigService#unSetProperty(String)
     */
    public void unSetProperty(String key)
            throws RemoteException
    {
        String LOG_METHODNAME = "unSetProperty"; //$NON-NLS-1$
        if (logger.isLoggable(Level.FINER))
        {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        LocalAccess localAccess = null;
        boolean alreadyThere = false;

        try
        {
        	localAccess = getLocalAccess();
			alreadyThere = localAccess.removeProperty(key);
        } 
        catch (Exception e)
        {
            throw new RemoteException(e.getLocalizedMessage(),e);
        } 
        finally
        {
           if(localAccess!=null)
           {
           	   try
               {
           		   localAccess.cleanup();
               }
           	   catch (Exception e)
	           {
	           	logger.warning(e.getLocalizedMessage());
	           }
           }
        }
        
        // A null value tells the cache, and the listeners when removeProperty returned true, that
        // the property no longer has a value.
        IISConfigProperties.refreshPropertiesCache(key, null);
        if (alreadyThere)
        {
			notifyPropertyChangeListeners(key, null);
        }
        
        if (logger.isLoggable(Level.FINER))
        {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);

        }
    }

    /**
     * @see ConfigService#getProperties(String)
     */
    public HashMap<String, String> getProperties(String key)
            throws RemoteException
    {
        String LOG_METHODNAME = "getProperties"; //$NON-NLS-1$
        if (logger.isLoggable(Level.FINER))
        {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        LocalAccess localAccess = null;

        try
        {
        	localAccess = getLocalAccess();
			// Returning inside the try still runs the finally block, so cleanup and the exiting
			// log happen on both the normal path and the failing path.
			return localAccess.getProperties(key);
        } 
        catch (Exception e)
        {
            throw new RemoteException(e.getLocalizedMessage(),e);
        } 
        finally
        {
           if(localAccess!=null)
           {
           	   try
               {
               	  localAccess.cleanup();
               }
           	   catch (Exception e)
	           {
	           	logger.warning(e.getLocalizedMessage());
	           }
           }
           if (logger.isLoggable(Level.FINER))
           {
             logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);

           }
        }
    }

    /**
     * @see ConfigService#getDescription(String)
     */
    public String getDescription(String key)
    {
        return getDescription(key, this.getClientLocale());
    }

    /**
     * @see ConfigService#getDescription(String, Locale)
     */
    public String getDescription(String key, Locale clientLocale)
    {
    	String propertyDesc = ResourceUtils.getProperty(key, IIS_CONFIG_FILE,
    			clientLocale);
    	     
        // A null lookup result and a zero-length one both become the empty string, so callers
        // never receive null.
        if (propertyDesc != null && !(propertyDesc.length() == 0))
        {
        	return propertyDesc;
        }
        else
    	{
        	return EMPTY_STRING;
    	}
    }
    
    
    protected Locale getClientLocale()
    {
        // The JVM default locale is used when there is no current session or the session carries
        // no locale.
        Locale locale = Locale.getDefault();
        Session session = SessionManager.getCurrentSession();
        if (session != null && session.getClientLocale() != null)
        {
            locale = session.getClientLocale();
        }
        return locale;
    }
    
    protected LocalAccess getLocalAccess() throws LocalAccessException
    {
    	// Each call creates a new instance; subclasses can override this to supply a different
    	// LocalAccess, and every caller must call cleanup on it.
    	return new LocalAccess();
    }
    
    /**
     * @see ConfigService#refreshPropertiesCache()
     */
    public void refreshPropertiesCache() throws RemoteException
    {
        // This delegates straight to the static cache without opening a LocalAccess, so there is
        // nothing to clean up.
        IISConfigProperties.refreshPropertiesCache();
    }

    protected void notifyPropertyChangeListeners(String name, String newValue)
    {
        // Listeners are notified in list order. A listener that throws a runtime exception stops
        // the remaining listeners from being notified, and the exception reaches the caller of
        // setProperty or unSetProperty.
        ArrayList<PropertyChangeListener> listeners = 
        	IISConfigProperties.getListeners();
        Iterator<PropertyChangeListener> iterator = listeners.iterator();
        while(iterator.hasNext())
        {
               PropertyChangeListener propertyChangeListener = iterator.next();
               propertyChangeListener.notify(name, newValue);
        }
    }
  
}
