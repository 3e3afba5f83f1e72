package com.ibm.iis.isf.admin.appserver.tools;

import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.util.command.OutputPrinter;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.spi.security.crypto.DecryptException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Date;
import java.util.Properties;

/**
 * Test the database connection.
 * 
 */
public class WaitDatabase extends AppServerBase {

    /**
     * Wait for the database connection; exits with status 1 if it fails
     * 
     * @param _log the log
     * @param _printer the outputPrinter
     * @param time is a numeric number representing the minute to wait to connect to the
     *            database
     */
    public void run(LogHelper _log, OutputPrinter _printer, int time) {
        log = _log;
        printer = _printer;

        // When the property is unset, root is null and the File below resolves
        // conf/database.properties against the working directory.
        root = System.getProperty("root");

        try {
            if (testDatabaseConnection(time)) {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on timeout, on a decryption failure, or on an exception such as a missing
        // properties file. Success returns before this.
        System.exit(1);
    }

    /**
     * Load properties
     * 
     * @param file is the File to load
     * @return the Properties loaded
     * @throws IOException
     */
    protected static Properties loadProperties(File file) throws IOException {
        Properties props = new Properties();
        FileInputStream in = new FileInputStream(file);
        try {
            props.load(in);
        } finally {
            in.close();
        }
        return props;
    }

    /**
     * Test the connection specified in the properties file
     * 
     * @param time is a numeric number representing the minute to wait to connect to the
     *            database
     * @return true if connection is ok.
     * @throws IOException
     */
    protected boolean testDatabaseConnection(int time) throws IOException {

        // The deadline is in milliseconds, so time 5 gives now plus 300000. The int product only
        // holds for time up to 35791.
        final long stopDate = new Date().getTime() + (time * 60000);

        // Verify database using JDBC
        final File file = new File(root, "conf/database.properties");
        final Properties props = loadProperties(file);

        final String driver = props.getProperty("driver");
        final String url = props.getProperty("url");

        String dbUser = null;
        String dbPassword = null;

        try {
            // The credentials are decrypted once, before the retry loop. A decryption failure
            // returns false without attempting any connection.
            dbUser = new String(CryptoHelper.decrypt(props.getProperty("user")), "UTF-8");
            dbPassword = new String(CryptoHelper.decrypt(props.getProperty("password")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            log.error(Strings_Core.E_DBCONNECT, new Object[] {url, dbUser, e.getLocalizedMessage()});
            return false;
        } catch (DecryptException e) {
            log.error(Strings_Core.E_DBCONNECT, new Object[] {url, dbUser, e.getLocalizedMessage()});
            return false;
        }

        // Any exception, including a missing driver class or a missing type property, is retried
        // every 10 seconds. The deadline is checked only after a failure, so even time 0 makes one
        // attempt.
        while (true) {
            try {
                Class.forName(driver);
                Connection con = DriverManager.getConnection(url, dbUser, dbPassword);
                try {
                    final String type = props.getProperty("type");
                    String query = "SELECT 1";
                    // The db2_zos prefix must be tested inside the broader db2 prefix check. Any
                    // other type uses SELECT 1.
                    if (type.startsWith("db2")) {
                        if (type.startsWith("db2_zos")) {
                            query = "SELECT * FROM SYSIBM.SYSDUMMY1 WHERE 0 = 1";
                        } else {
                            query = "VALUES(1)";
                        }
                    } else if (type.startsWith("oracle")) {
                        query = "SELECT 1 FROM DUAL";
                    }

                    PreparedStatement stmt = con.prepareStatement(query);
                    try {
                        stmt.execute();
                    } finally {
                        stmt.close();
                    }
                } finally {
                    con.close();
                }

                log.info(Strings_Core.I_DBCONNECT_OK);
                return true;

            } catch (Exception e) {
                if (stopDate <= new Date().getTime()) {
                    log.error(Strings_Core.E_DBCONNECT, new Object[] {url, dbUser, e.getLocalizedMessage()});
                    return false;
                }
                try {
                    // An interrupt is ignored and polling continues.
                    Thread.sleep(10000L);
                } catch (InterruptedException e1) {
                }
            }
        }
    }
}
