/*
 * Wraps the platform's PasswordUtil encode and decode as static methods that turn its checked
 * exceptions into J2EEServerException. Both follow one pattern: trace entry when FINER is enabled,
 * call the library, trace and wrap any failure, and trace exit in a finally block. The exit trace
 * appears whether the call returned or threw.
 */
package com.ibm.iis.isf.j2ee.impl.lwas;

import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.websphere.crypto.InvalidPasswordDecodingException;
import com.ibm.websphere.crypto.InvalidPasswordEncodingException;
import com.ibm.websphere.crypto.PasswordUtil;
import com.ibm.ws.crypto.util.UnsupportedCryptoAlgorithmException;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LWASPasswordUtil
{

    /**
     * One static logger shared by both methods; every trace call is guarded by a FINER check.
     */
    private static Logger log = Logger.getLogger(LWASPasswordUtil.class.getName());

    /**
     * Decodes an obfuscated password.
     * @param password the obfuscated password
     * @return the un-obfuscated password
     */
    public static String decode(String password) throws J2EEServerException
    {
        if (log.isLoggable(Level.FINER))
        {
            log.entering(LWASPasswordUtil.class.getName(), "decode");
        }
        try
        {
            // The finally block still traces exit after this value is returned.
            return PasswordUtil.decode(password);
        }
        catch (InvalidPasswordDecodingException e)
        {
            // The library exception is kept as the cause.
            J2EEServerException je = new J2EEServerException(e);
            if (log.isLoggable(Level.FINER))
                log.throwing(LWASPasswordUtil.class.getName(), "decode", je);
            // After the throwing trace, finally also traces exit, so a failed call logs both.
            throw je;
        }
        catch (UnsupportedCryptoAlgorithmException e)
        {
            J2EEServerException je = new J2EEServerException(e);
            if (log.isLoggable(Level.FINER))
                log.throwing(LWASPasswordUtil.class.getName(), "decode", je);
            throw je;
        }
        finally
        {
            if (log.isLoggable(Level.FINER))
            {
                log.exiting(LWASPasswordUtil.class.getName(), "decode");
            }
        }
    }

    /**
     * Encodes a password based on a specific encoding algorithm.
     * @param password the password to be encoded
     * @param cryptoAlog the name of the encoding algorithm
     * @return the obfuscated password string
     * @throws J2EEServerException
     */

    public static String encode(String password, String cryptoAlog) throws J2EEServerException
    {
        if (log.isLoggable(Level.FINER))
        {
            log.entering(LWASPasswordUtil.class.getName(), "encode");
        }

        try
        {
            // The algorithm name is passed on unchanged; a name the library does not support
            // raises UnsupportedCryptoAlgorithmException, which is wrapped below.
            return PasswordUtil.encode(password, cryptoAlog );
        }
        catch (InvalidPasswordEncodingException e)
        {
            // Wrapped with the library exception as cause; finally traces exit after the throw.
            J2EEServerException je = new J2EEServerException(e);
            if (log.isLoggable(Level.FINER))
                log.throwing(LWASPasswordUtil.class.getName(), "encode", je);
            throw je;
        }
        catch (UnsupportedCryptoAlgorithmException e)
        {
            J2EEServerException je = new J2EEServerException(e);
            if (log.isLoggable(Level.FINER))
                log.throwing(LWASPasswordUtil.class.getName(), "encode", je);
            throw je;
        }
        finally
        {
            if (log.isLoggable(Level.FINER))
            {
                log.exiting(LWASPasswordUtil.class.getName(), "encode");
            }
        }

    }

}
