package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.ClassUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * This exception is thrown when a reporting item is not found.  
 * 
 *
 */
public class ReportingItemNotFoundException extends ReportingException {

    private ReportingItemDetails riDetails;
    private String[] identifiers;
    
    /**
     * Creates a new ReportingItemNotFoundException from the specified parameters.
     * @param riDetails the details related to this exception
     * @param identifier the reporting item ID or the node ID of the specific reporting
     *                   item for which the exception occurred
     */
    public ReportingItemNotFoundException(ReportingItemDetails riDetails, String identifier) {
        // A single identifier is wrapped in a one-element array so both constructors build the
        // message the same way.
        super(getMessage(riDetails, new String[] { identifier }));
        this.riDetails = riDetails;
        this.identifiers = new String[1];
        this.identifiers[0] =identifier;
    }

	/**
	 * Creates a new ReportingItemNotFoundException from the specified parameters.
	 * @param riDetails   the details related to this exception
	 * @param identifiers the reporting items ID or the node ID of the specific reporting
	 *                   item for which the exception occurred
	 */
    public ReportingItemNotFoundException(ReportingItemDetails riDetails, String[] identifiers) {
        super(getMessage(riDetails, identifiers));
        this.riDetails = riDetails;
        // The caller's array is kept as given, so later changes to it show in getIdentifiers and
        // in the message.
        this.identifiers = identifiers;
	}

    /**
     * The message names the runtime class of riDetails and lists the identifiers joined by commas;
     * a null riDetails fails here, before the exception exists.
     */
    private static String getMessage(ReportingItemDetails riDetails,String[] identifiers) {
        return Strings_CommonServices.E_REPORTING_ITEM_NOT_FOUND.getText(new Object[] {
                ClassUtil.getName(riDetails.getClass()), 
                ArrayUtil.toString(identifiers, Constants.REPORTING_DELIMITER_COMMA)        
            });
    }

    /**
     * Returns the identifiers specific to this exception.
     * @return identifiers specific to the exception
     */    
	public String[] getIdentifiers() {
		return identifiers;
	}

	/**
     * Sets the IDs of the Reporting Items specific to the exception.
     * @param identifiers IDs of the Reporting Items specific to the exception
     */
	public void setIdentifiers(String[] identifiers) {
		this.identifiers = identifiers;
	}


    /**
     * @see java.lang.Throwable#getLocalizedMessage()
     */
	@Override
    public String getLocalizedMessage() {    	        	
        // The message is rebuilt on each call, so it reflects identifiers replaced through
        // setIdentifiers.
        return Strings_CommonServices.E_REPORTING_ITEM_NOT_FOUND.getText(new Object[] {
                ClassUtil.getName(riDetails.getClass()), 
            	ArrayUtil.toString(identifiers, Constants.REPORTING_DELIMITER_COMMA)        
            });
    }

}
