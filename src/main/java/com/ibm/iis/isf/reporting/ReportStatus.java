package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.io.Serializable;
import java.text.Collator;
import java.util.HashMap;

/**
 * Type-safe enum over a string key: each pre-defined instance registers itself in a static table,
 * and lookups and deserialization resolve back to those shared instances.
 */
public class ReportStatus implements Serializable {

    static final long serialVersionUID = 1;

    /**
     * Default ctor.
     */
    public ReportStatus() {
    }

    /**
     * Ctor to be used to create pre-defined enum values
     */
    protected ReportStatus(String value) {
         this.value = value;
         // Registration happens in the constructor, so an instance made with the public default
         // constructor is never in the table and has a null value.
         table.put(value, this);
    }

    /**
     * Get the "raw string" value for the instance of this enum.
     */    
    public String getValue() {
        return value;
    }

    /**
     * Get the enum value for the specified string form.
     */
    public static ReportStatus fromValue(String value) {
        ReportStatus enumValue = (ReportStatus)table.get(value);

        // An unknown or null key is not mapped to a default; callers get an IllegalStateException
        // instead.
        if (enumValue == null) {
            throw new IllegalStateException();
        }    
     
        return enumValue;
    }
    
    /**
     * Same as {@link #fromValue(String)}.
     */
    public static ReportStatus fromString(String str) {
        return fromValue(str);
    }

    /**
     * Compares the values of both instances using the default collator.
     */
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ReportStatus)) {
            return false;
        }
        
        // Equality compares values through the default-locale Collator, while hashCode uses the
        // plain string hash, so equal objects keep equal hashes only when the collator treats just
        // identical strings as equal.
        Collator col = Collator.getInstance();
        return col.equals(((ReportStatus)obj).getValue(), value);
    }    

    public int hashCode() {
        // A default-constructed instance has a null value, so this throws NullPointerException.
        return toString().hashCode();
    }    
    
    public String toString() {
        return value;
    }
    
    /**
     * Used on deserialization to return the cached pre-defined
     * instance rather than a "new" object.
     */
    public Object readResolve() {
        // A value that is not registered makes deserialization fail with IllegalStateException
        // rather than produce a detached instance.
        return fromValue(value);
    }     

    /** 
     * Instance "value", passed to ctor for pre-defined enum values
     * and retrieved via the getValue method.
     */
    private String value;
    
    /**
     * The table of cached pre-defined enum values.
     */
    private static HashMap table = new HashMap();    

    /**
     * The externalized values for each of the pre-defined enum values.
     */
    public static final String NEW_STR             = Constants.REPORT_STATUS_NEW_KEY;
    public static final String AVAILABLE_STR       = Constants.REPORT_STATUS_AVAILABLE_KEY;
    public static final String NOT_AVAILABLE_STR   = Constants.REPORT_STATUS_NOT_AVAILABLE_KEY;
    public static final String EXECUTING_STR       = Constants.REPORT_STATUS_EXECUTING_KEY;

    /**
     * Pre-defined enum values.
     */
    public final static ReportStatus NEW         = new ReportStatus(NEW_STR);
    public final static ReportStatus AVAILABLE   = new ReportStatus(AVAILABLE_STR);    
    public final static ReportStatus UNAVAILABLE = new ReportStatus(NOT_AVAILABLE_STR);        
    public final static ReportStatus EXECUTING   = new ReportStatus(EXECUTING_STR);    
}
