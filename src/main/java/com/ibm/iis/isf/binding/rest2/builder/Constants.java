/*
 * Shared string constants for the REST2 builder: HTTP actions, parameter kinds, formats,
 * annotation attribute names, media types, security names and path pieces. Several values appear
 * under two names, such as "GET" in GET_LITERAL and HTTPACTION_GET, and "BODY" in BODY_LITERAL and
 * PARAMTYPE_BODY.
 */
package com.ibm.iis.isf.binding.rest2.builder;

public class Constants {
    
    public static final String REST2_LITERAL = "REST2"; //$NON-NLS-1$
    
    /**
     * The same text as the wildcard addOps writes for templated path segments, though addOps
     * writes the literal "*" instead of reading this constant.
     */
    public static final String ALL_PATH_LITERAL = "*"; //$NON-NLS-1$
    
    public static final String AUTHENTICATIONMETHOD_BASIC = "BASIC"; //$NON-NLS-1$
    
    public static final String AUTHENTICATIONMETHOD_FORM = "FORM"; //$NON-NLS-1$

    public static final String TRANSPORTGUARANTEE_CONFIDENTIAL = "CONFIDENTIAL"; //$NON-NLS-1$
    
     public static final String GET_LITERAL = "GET"; //$NON-NLS-1$
    
    public static final String POST_LITERAL = "POST"; //$NON-NLS-1$

    public static final String PUT_LITERAL = "PUT"; //$NON-NLS-1$
    
    public static final String DELETE_LITERAL = "DELETE"; //$NON-NLS-1$

    public static final String FORMAT_DYNAMIC = "DYNAMIC"; //$NON-NLS-1$

    /**
     * ConfigurationGenerator assigns this format to any method whose format is null.
     */
    public static final String FORMAT_XML = "XML"; //$NON-NLS-1$

    public static final String FORMAT_JSON = "JSON"; //$NON-NLS-1$
    
    //java annotation attributes
    public static final String NAME_LITERAL = "name"; //$NON-NLS-1$
    public static final String VALUE_LITERAL = "value"; //$NON-NLS-1$
    
    public static final String URLQUERY_LITERAL = "URLQUERY"; //$NON-NLS-1$
    public static final String BODY_LITERAL = "BODY"; //$NON-NLS-1$
    public static final String QUERYPARAM_LITERAL = "QueryParam"; //$NON-NLS-1$
    public static final String MULTIPART_LITERAL = "MULTIPART"; //$NON-NLS-1$
    public static final String URLEXTENDED_LITERAL = "URLEXTENDED"; //$NON-NLS-1$
    public static final String APPCONTEXT_LITERAL = "AppContext"; //$NON-NLS-1$
   
    public static final String PROPERTY_FORMAT = "Format"; //$NON-NLS-1$
    public static final String PROPERTY_HTTPACTION = "HttpAction"; //$NON-NLS-1$
    public static final String HTTPACTION_DELETE = "DELETE"; //$NON-NLS-1$
    public static final String HTTPACTION_GET = "GET"; //$NON-NLS-1$
    public static final String HTTPACTION_POST = "POST"; //$NON-NLS-1$
    public static final String HTTPACTION_PUT = "PUT"; //$NON-NLS-1$
    public static final String PARAMTYPE_MULTIPART = "MULTIPART"; //$NON-NLS-1$
    public static final String PARAMTYPE_URLQUERY = "URLQUERY"; //$NON-NLS-1$
    public static final String PARAMTYPE_URLEXTENDED = "URLEXTENDED"; //$NON-NLS-1$
    /**
     * ConfigurationGenerator counts body parameters by comparing with the literal "BODY" ignoring
     * case, not with this constant, so changing the value here does not change that counting.
     */
    public static final String PARAMTYPE_BODY = "BODY"; //$NON-NLS-1$
    
    public static final String APPLICATION_JSON = "application/json";
    public static final String APPLICATION_XML = "application/xml";
    public static final String SECURITY_ROLE = "IISAuthRole";
    public static final String SECURITY_CONSTRAINT_NAME = "SecurityConstraint_IISAuthRole";
    public static final String OPEN_CURLY_BRC = "{";
    public static final String CLOSED_CURLY_BRC = "}";
    /**
     * addOps puts this in front of each operation context before splitting it into segments on
     * "/".
     */
    public static final String FWD_SLASH = "/";
    /**
     * As a regular expression, this matches any string, including the empty one.
     */
    public static final String REG_EXP = ".*";
    public static final String ARRAY_SYM = "[]";
    public static final String DEFAULT_TRANSPORT = "NONE";
    
}
