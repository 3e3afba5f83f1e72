/*
 * Keeps the name/value pairs from the AttributeItem table in one static synchronized map, which
 * every instance shares, and answers lookups from it. When the class is initialized it loads the
 * whole table once and, inside a server, takes a scheduled executor. Each read first calls
 * refreshPropertiesCache(false), which hands loadProperties to that executor only when the
 * executor exists and the refresh interval has passed. Later loads fetch only rows changed since
 * the previous load and merge them in with putAll, so a load adds or replaces entries but never
 * removes one. Connection settings come from a database.properties resource.
 */
package com.ibm.iis.isf.admin.config;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.spi.security.crypto.DecryptException;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class IISConfigPropertiesHandler  implements PropertiesHandler {	
	
	/**
	 * The synchronized wrapper guards single calls only; iterating or copying needs an explicit
	 * synchronized (PROPS) block, as the getProperties methods do.
	 */
	private static Map<String, String> PROPS = Collections.synchronizedMap(new HashMap<String, String>());
	
	/**
	 * Filled lazily by getDatabaseProperties; after decryption "password" holds a char[] rather
	 * than a String, so it is read with get, not getProperty.
	 */
	private static Properties DATABASE_PROPERTIES = new Properties();
	
	private static final String LOG_CLASSNAME = IISConfigPropertiesHandler.class.getName();
	private static final Logger logger = Logger.getLogger(IISConfigPropertiesHandler.class.getName());
	
	/**
	 * Start time in milliseconds of the last load; -1 means no load has run yet, which makes
	 * loadProperties read the whole table.
	 */
	private static long lastRefreshed = -1;
	
	private static final String REFRESH_INTERVAL_KEY = "com.ibm.iis.isf.admin.config.refreshInterval";

	/**
	 * In seconds; getRefreshInterval multiplies by 1000, so 60 becomes 60000 ms.
	 */
	private static final long DEFAULT_REFRESH_INTERVAL = 60;
	
	private static final String DATABASE_PROPERTIES_FILE = "database.properties";
    
	/**
	 * Null outside a server environment, which disables every background refresh.
	 */
	private static ExecutorService executorService;
	
	static {
		// Runs during class initialization, so a RuntimeException here makes the class fail to
		// initialize.
		loadProperties();
		initializeExecutorService();
	}
	
	protected static void initializeExecutorService() {
    	final String LOG_METHODNAME = "initializeExecutorService";
        if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME); 
        
        try {
            if (J2EEFactory.isInServerEnvironment()) {
                executorService = J2EEFactory.getCurrentServer().getScheduledExecutorService();
            } else {
                executorService = null;
            }
        } catch (J2EEServerException e) {
        	logger.logp(Level.SEVERE, LOG_CLASSNAME, LOG_METHODNAME, e.getMessage(), e);
			// Rethrown unchecked because a static initializer cannot throw checked exceptions.
			throw new RuntimeException(e.getMessage(), e);
        } finally {
            if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, executorService);    
        }    
	}
	
	protected static ExecutorService getExecutorService() {
		return executorService;
	}

	/**
	 * All state is static, so every instance reads and refreshes the same cache.
	 */
	protected IISConfigPropertiesHandler() {
	}
	
	@Override
	public String getProperty(String key) {
		final String LOG_METHODNAME = "getProperty";
        if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, key); 
        
        // This may only schedule an asynchronous load; the value returned is whatever the cache
        // holds now, so a table change shows up only after the background load finishes.
        refreshPropertiesCache(false);
        String value =  PROPS.get(key);
       
        if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, value); 
        return value;
	}
	
	@Override
    public String getProperty(String key, String defaultValue) {
		final String LOG_METHODNAME = "getProperty";
        if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {key, defaultValue}); 
        
        refreshPropertiesCache(false);
        String value =  PROPS.get(key);
        // Null values are never cached: loadProperties skips them and refreshPropertiesCache(name,
        // null) removes the key.
        if (value == null) {
            value = defaultValue;
        }
        
        if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, value); 
        return value;
    }
	
	@Override
	public HashMap<String, String> getProperties() {
		final String LOG_METHODNAME = "getProperties";
        if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        
        refreshPropertiesCache(false);
        HashMap<String, String> props;
        // Copying under the map's lock keeps a concurrent putAll from changing the map mid-copy.
        synchronized (PROPS) {
        	props = new HashMap<String, String>(PROPS);
        }
        if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {props.size(), props});
        return props;
	}
	
	@Override
	public HashMap<String, String> getProperties(String prefix) {
		final String LOG_METHODNAME = "getProperties";
        if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, prefix);
        
        refreshPropertiesCache(false);
        HashMap<String,String> props;
        synchronized (PROPS) {
            props = new HashMap<String,String>();
            Iterator<Map.Entry<String, String>> i = PROPS.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry<String, String> e = i.next();
                // The match is case-sensitive; an empty prefix returns every entry, and a null
                // prefix throws NullPointerException once the map has an entry.
                if (e.getKey().startsWith(prefix)) {
                    props.put(e.getKey(),  e.getValue());
                }
            }
        }
        if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, new Object[] {props.size(), props});
        return props;
	}
	
	/**
	 * Locks on the class, so the static initializer and background loads run one at a time;
	 * readers lock only PROPS.
	 */
	protected static synchronized void loadProperties() {
		final String LOG_METHODNAME = "loadProperties";
        if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        Map<String, String> refreshedProps = new HashMap<String, String>();
        
        Connection connection = null;
        Statement statement = null;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        // The old value is kept so that any failure can restore it and the next load retries from
        // the same point.
        long cachedLastRefreshed = lastRefreshed;
        // Set before querying, so a row modified while this query runs still has a newer timestamp
        // for the next load. For example, if this load starts at T1, the next one asks for rows
        // modified after T1.
        lastRefreshed = System.currentTimeMillis();
        try {
            connection = createConnection();
            // With no connection (incomplete database.properties), no rows are read, the cache
            // keeps its contents and lastRefreshed is set back to its previous value.
            if (connection != null) { 
                try {
                    if (cachedLastRefreshed == -1) { // initial load: read everything
                        statement = connection.createStatement();
                        resultSet = statement.executeQuery("select name, value from AttributeItem");
                    } else { // later loads: only rows modified since the previous load
                        // The driver converts the bound millisecond value using a UTC calendar.
                        preparedStatement = connection.prepareStatement("select name, value from AttributeItem where xmeta_modification_timestamp > ?");
                        preparedStatement.setTimestamp(1, new Timestamp(cachedLastRefreshed), 
                            Calendar.getInstance(TimeZone.getTimeZone("UTC")));
                        resultSet = preparedStatement.executeQuery();
                    }
                    try {
                        while(resultSet.next()) {
                            String key = resultSet.getString("name");
                            String value = resultSet.getString("value");
                            
                            if (logger.isLoggable(Level.FINER)) logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, "Loading [" + key + "]=[" + value + "]");
                            // A row whose value is now null is skipped, so an earlier cached value
                            // for that name stays.
                            if (value != null) {
                                refreshedProps.put(key,  value);
                            }
                        }
                    } finally {
                        closeResultSet(resultSet);
                    }
                } finally {
                    // Closes whichever statement was opened, chosen by the same test as above.
                    if (cachedLastRefreshed == -1) {
                        closeStatement(statement);
                    } else {
                        closeStatement(preparedStatement);
                    }
                }    
            } else {
                lastRefreshed = cachedLastRefreshed;
            }
            
            synchronized (PROPS) {
                PROPS.putAll(refreshedProps);
            }
            
        } catch (ClassNotFoundException e) {
            // Restores the previous time. When run through the executor, the exception is captured
            // in the Future that refreshPropertiesCache does not keep.
            lastRefreshed = cachedLastRefreshed;
            throw new RuntimeException(e.getLocalizedMessage(), e);
        } catch (SQLException e) {
            lastRefreshed = cachedLastRefreshed;
            throw new RuntimeException(e.getLocalizedMessage(), e);
        } finally {
            closeConnection(connection);
            
            if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	
	@Override
    public void refreshPropertiesCache(boolean refreshOnDemand) {
	    final String LOG_METHODNAME = "refreshPropertiesCache";
	    if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, refreshOnDemand);
	    // refresh the properties only when an executor service is available (server environment)
	    // and either a refresh is requested or the interval has lapsed
	    long t = System.currentTimeMillis();
	    // Example: with the default interval of 60000 ms, lastRefreshed 1000 and t 61000, the
	    // difference is 60000 and a load is submitted. lastRefreshed advances only when the task
	    // starts, so calls made before then may submit more loads; these run one at a time on the
	    // class lock.
	    if ((getExecutorService() != null) && (refreshOnDemand || (t - lastRefreshed >= getRefreshInterval()))) {
	        getExecutorService().submit(new Callable<Void>() {
	            @Override
	            public Void call() throws Exception {
	                loadProperties();
	                return null;
	            }
	        });
	        
	        if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, "Refresh triggered");
	    } else {
            if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, 
                    "Refresh skipped (ExecutorService: " + getExecutorService() + ", currentTime: " + t + ", lastRefreshed: " + lastRefreshed + ", refreshInterval: " + getRefreshInterval());
	    }
	    if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
	
	@Override
	public void refreshPropertiesCache(String name, String value) {
		final String LOG_METHODNAME = "refreshPropertiesCache";
		if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { name, value } );

		// Changes only this JVM's cache, not the table. A later incremental load overwrites it
		// only if the row's timestamp changes.
		if (value == null) {
			PROPS.remove(name);
		} else {
			PROPS.put(name, value);
		}
		
		if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME); 
	}
    
	/**
	 * Returns the Refresh Interval of the props cache in milliseconds.
	 * 
	 * @return
	 */
	private static long getRefreshInterval() {
		// The interval is itself a cached property, so it can be set through AttributeItem. A
		// non-numeric value makes Long.parseLong throw from every refresh check.
		String sInterval = IISConfigPropertiesHandler.PROPS.get(IISConfigPropertiesHandler.REFRESH_INTERVAL_KEY);
		
		// default value is DEFAULT_REFRESH_INTERVAL
		long interval;
		if (sInterval != null) {
			interval = Long.parseLong(sInterval);
		} else {
			interval = IISConfigPropertiesHandler.DEFAULT_REFRESH_INTERVAL;
		}
		
		// A value of "30" gives 30000 ms.
		return interval * 1000; // Converting seconds into milliseconds...
	}

	private static synchronized Properties  getDatabaseProperties() {
		// An empty result counts as not loaded, so a missing resource is looked up again on every
		// call.
		if (DATABASE_PROPERTIES.isEmpty()) {
			loadDatabaseProperties();
		}
		
		return DATABASE_PROPERTIES;
	}
	
	private static void loadDatabaseProperties() {
		final String LOG_METHODNAME = "loadDatabaseProperties";
		if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		
		try {
			InputStream dbStream = IISConfigPropertiesHandler.class.getClassLoader()
					.getResourceAsStream(DATABASE_PROPERTIES_FILE);
			// Falls back to the thread's context class loader when the class's own loader cannot
			// find the resource.
			if (dbStream == null) {
				dbStream = Thread.currentThread().getContextClassLoader()
						.getResourceAsStream(DATABASE_PROPERTIES_FILE);
			}
	
			if (dbStream != null) {
				try {
					DATABASE_PROPERTIES.load(dbStream);
				
				} catch (Exception e) {
					logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
				} finally {
					try {
						dbStream.close();
					} catch (Exception e) {
					}
				}
				
				// The file's user and password are replaced by their decrypted forms, with the
				// password stored as a char[]. If decryption fails, the put does not happen and
				// the value from the file stays.
				try {
					DATABASE_PROPERTIES.put("user",
							new String(CryptoHelper.decrypt(DATABASE_PROPERTIES
									.getProperty("user")), "UTF-8"));
					DATABASE_PROPERTIES.put("password",
							new String(CryptoHelper.decrypt(DATABASE_PROPERTIES
									.getProperty("password")), "UTF-8").toCharArray());

				} catch (DecryptException e) {
					logger.log(Level.SEVERE, e.getLocalizedMessage(), e);

				} catch (UnsupportedEncodingException e) {
					logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
				}
			}
		} finally {
			if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
		}
	}

	private static Connection createConnection()
			throws ClassNotFoundException, SQLException {
		final String LOG_METHODNAME = "createConnection";
		if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		
		String user = getDatabaseProperties().getProperty("user");
		// Relies on the char[] stored by loadDatabaseProperties.
		char[] pw = (char[])getDatabaseProperties().get("password");
		String pwd = pw == null ? null : new String(pw);
		String driver = getDatabaseProperties().getProperty("driver");
		String url = getDatabaseProperties().getProperty("url");

		Connection connection = null;
		// If driver, url or user is missing, null is returned and loadProperties reads nothing; a
		// null password is passed on unchanged.
		if ((driver != null) && (url != null) && (user != null)) {
			try {
				// Loading the class lets the JDBC driver register itself with DriverManager.
				Class.forName(driver);
	
				connection = DriverManager.getConnection(url, user, pwd);
			} finally {
				if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
			}
		}

		return connection;
	}
	
	/**
	 * Logs and swallows SQLException so that cleanup in a finally block never replaces the
	 * exception that is already propagating.
	 */
	private static void closeConnection(Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException ex) {
				logger.severe(ex.getLocalizedMessage());
			}
		}
	}

	private static void closeStatement(Statement statement) {
		if (statement != null) {
			try {
				statement.close();
			} catch (SQLException ex) {
				logger.severe(ex.getLocalizedMessage());
			}
		}
	}
	
	private static void closeResultSet(ResultSet resultSet) {
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (SQLException ex) {
				logger.severe(ex.getLocalizedMessage());
			}
		}
	}
}
