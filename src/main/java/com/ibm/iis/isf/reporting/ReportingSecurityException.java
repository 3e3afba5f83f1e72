package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * This exceptions is thrown while accessing, modifying, deleting reporting artifacts such as reports, 
 * categories or reporting results associated to some user/group which does not authorize (by setting Acls)
 * because of not having permissions (of the related operation) on the reporting artifact that user 
 * is trying to access.
 * 
 * 
 */
public class ReportingSecurityException extends ReportingException {

    private static final long serialVersionUID = 1L;
	private String principalId;
	private String   operationName;
	private Permission permission;
	private String[] objectNames;
	
	/**
	 * Creates a new ReportingSecurityException from the specified parameters.
	 * @param operationName name of the operation where security exception happened
	 * @param principalId OSH rep ID of the user/group which raised the security exception while performing the above operation
	 * @param objectNames node paths of the Reporting items' where the security exception happened
	 * @param permission permission necessary to perform the operation where security exception happened
	 */
    public ReportingSecurityException(String operationName, String principalId, String[] objectNames, Permission permission) {
		super(getMessage(operationName, principalId, objectNames, permission));
		this.operationName = operationName;
		this.principalId   = principalId;
		// The array is stored as given rather than copied.
		this.objectNames   = objectNames;
		this.permission    = permission;
	}

	/**
	 * Creates a new ReportingSecurityException from the specified parameters.
	 * @param  operationName name of the operation where security exception happened
	 * @param  principalId OSH rep ID of the user/group which raised the security exception while performing the above operation
	 * @param  objectNames node paths of the Reporting items' where the security exception happened
	 * @param  permission permission necessary to perform the operation where security exception happened
	 * @param  th root cause of this exception
	 */
	public ReportingSecurityException(String operationName, String principalId, String[] objectNames,Permission permission, Throwable th) {
		// Same as the constructor above, but keeps th as the cause.
		super(getMessage(operationName, principalId, objectNames, permission), th);
		this.operationName = operationName;
		this.principalId   = principalId;
		this.objectNames   = objectNames;
		this.permission    = permission;

	}

	/**
	 * Message arguments in order: operation, principal, comma-joined object names, and the
	 * permission itself.
	 */
	private static final String getMessage(String operationName, String principalId, String[] objectNames,Permission permission) {
        return Strings_CommonServices.E_UNAUTHORIZED_OPERATION.getText(new Object[] {
            		operationName, 
            		principalId, 
            	    ArrayUtil.toString(objectNames, Constants.REPORTING_DELIMITER_COMMA),
            		permission});
    }

	/**
	 * Returns the node paths of the Reporting Items where the security exception occurred.
	 * @return node paths of the Reporting Items where the security exception occurred
	 */
    public String[]   getObjectNames() {
		return this.objectNames;
	}

    /**
     * Returns the name of the operation which raised the Security violation.
     * @return name of the operation which raised the Security violation
     */
    public String     getOperationName() {
		return this.operationName;
	}

    /**
     * Returns the permission required to perform the operation.
     * @return permission required to perform the operation
     */
    public Permission getPermission() {
		return this.permission;
	}

    /**
     * Returns the principal ID of the user/group which raised the security exception while performing the above operation.
     * @return principal ID of the user/group which raised the security exception while performing the above operation
     */
    public String     getPrincipalId() {
		return this.principalId;
	}

    /**
     * Returns the same values as the message, except the permission is reduced to its access
     * string; a null permission fails here.
     */
    public String[] getParameters() {
        return new String[] { 
        	                  operationName,
            		          principalId,
            		          ArrayUtil.toString(objectNames, Constants.REPORTING_DELIMITER_COMMA),
            		          permission.getAccess()
        	                };
    }

    /**
     * @see java.lang.Throwable#getLocalizedMessage()
     */
    @Override
    public String getLocalizedMessage() {
		// Rebuilt on each call from the stored fields, with the same arguments as getMessage.
		return Strings_CommonServices.E_UNAUTHORIZED_OPERATION.getText(new Object[] {
				operationName,
				principalId,
				ArrayUtil.toString(objectNames, Constants.REPORTING_DELIMITER_COMMA),
				permission});
    }
}
