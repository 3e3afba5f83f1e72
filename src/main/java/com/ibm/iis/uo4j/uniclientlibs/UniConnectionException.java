package com.ibm.iis.uo4j.uniclientlibs;

/**
 * Exception to indicate that an error has occurred with the connection to Universe. A connection exception can occur if
 * there are problems connecting or communicating with the Universe database.
 * 
 * @see UniException
 */

public class UniConnectionException extends UniException {

    /**
     * Serial version for this exception type; changing it breaks deserialization of previously
     * serialized instances.
     */
    static final long serialVersionUID = 1L;

	/**
     * Constructor
     */
    UniConnectionException() {
        super();
        // Every constructor sets errorType to 11 after the superclass call, so connection errors
        // are always tagged with this type whichever constructor is used.
        errorType = 11;
    }

    /**
     * Constructor
     * @param aErrorCode Universe error code.
     */
    UniConnectionException(int aErrorCode) {
        super(aErrorCode);
        errorType = 11;
    }

    /**
     * Constructor
     * @param aError Description of error.
     * @param aErrorCode Universe error code.
     */
    UniConnectionException(String aError, int aErrorCode) {
        super(aError, aErrorCode);
        errorType = 11;
    }

    /**
     * Constructor
     * @param aErrorCode Universe error code.
     * @param aExtraInfo Additional information about the error.
     */
	UniConnectionException(int aErrorCode, String aExtraInfo) {
		super(aErrorCode,aExtraInfo);
		errorType = 11;
	}   

}
