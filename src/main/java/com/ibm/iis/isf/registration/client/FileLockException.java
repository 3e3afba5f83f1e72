package com.ibm.iis.isf.registration.client;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

/**
 * Exception to be thrown when a file cannot be locked
 */
public class FileLockException extends RemoteException {

	/**
	 * A fixed version keeps serialized instances compatible across both ends of a remote call.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * @param fileName name of file to be locked
	 * @param log helper used for logging messages
	 */
	public FileLockException(
			String fileName, 
			LogHelper log) {
		super(getExceptionMessage().getText(getExceptionParameters (
				fileName)));
	}
	/**
	 * Constructor
	 * @param fileName name of file to be locked
	 * @param cause exception that caused the problem
	 * @param log helper used for logging messages
	 */
	public FileLockException(
			String fileName, 
			Exception cause, 
			LogHelper log) {
		// This constructor keeps the underlying failure as the cause. The log argument is unused
		// in both constructors.
		super(getExceptionMessage().getText(getExceptionParameters (
				fileName)),cause);
	}
 
	/**
     * Get the ErrorMessage
     * @return the error message of this exception
     */
    private static ErrorMessage getExceptionMessage() {
    	return Strings_CommonServices.E_FILE_LOCK_EXCEPTION;
    }
	/**
	 * Get the parameters for the exception
	 * @return the message parameters
	 * @param fileName name of file to be locked
	 */
	 private static Object[] getExceptionParameters (
			 String fileName) {
		// The file name is the only message parameter and fills the error text's placeholder.
		return new Object[] {fileName};
	 }
	
}
