package com.ibm.iis.isf.reporting.format;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Report format used to determine the web browser type for HTML output. This
 * returns values of constants of the class.
 */

public class WebBrowserType implements Serializable {
	static final long serialVersionUID = 1L; // $NON-NLS-1$

	private String value;
		
	/**
	 * This must stay above IE and MOZILLA, because the constructor writes into it while those
	 * constants are being created.
	 */
	private static HashMap table = new HashMap();
	
    /**
     * The string representation of the IE web browswer.
     */
	public static final String IE_VALUE = "IE"; // $NON-NLS-1$
    /**
     * The string representation of the MOZILLA web browswer.
     */
	public static final String MOZILLA_VALUE = "MOZILLA"; // $NON-NLS-1$
	
    /**
     * Constructor.
     *
     * @param value The <code>String</code> value of the web browser type.
     */
	protected WebBrowserType(String value) {
		this.value = value;
		table.put(this.value, this);
	}
	
	/**
	 * The IE web browser type.
	 */
	public static final WebBrowserType IE = new WebBrowserType(IE_VALUE);
	/**
	 * The MOZILLA web browser type.
	 */
	public static final WebBrowserType MOZILLA = new WebBrowserType(MOZILLA_VALUE);
	
    /**
     * The set of all web browser types.
     */
	protected static final WebBrowserType[] ALL_VALUES = 					
	{
        IE,
        MOZILLA
	};
	/**
	 * Gets the string value of the web browser type.
	 *
	 * @return A string value representing a web browser format type.
	 */
	public String getValue() {
		return value;
	}
	
    /**
     * Converts from a <code>String</code> value to <code>WebBrowerType</code>
     * header option.
     *
     * @param value  The <code>String</code> value of the web browser type.
     * @return The object that represents the specified value.
     * @throws IllegalStateException
     *          the web browser does not exist.
     */
	public static WebBrowserType fromValue( String value )
	{
	    // A null or unknown value finds no entry.
	    WebBrowserType result = (WebBrowserType)table.get( value );
		if ( result==null )
			throw new IllegalStateException( value );
		return result;
	}
	
    /**
     * Converts from a <code>String</code> value to <code>WebBrowerType</code>
     * header option.
     *
     * @param value  The <code>String</code> value of the web browser type.
     * @return The object that represents the specified value.
     * @throws IllegalStateException
     *          the web browser does not exist.
     */
	public static WebBrowserType fromString( String value )
	{
	    return fromValue( value );
	}

    /**
     * Overrides superclass <code>Object</code> method.
     * @see java.lang.Object#equals(java.lang.Object)
     *
     * @return <code>true</code> if the <code>WebBrowswerType</code> values are the same.
     */
    public boolean equals(Object o) 
    {
        if (o == null 
            || !(o instanceof WebBrowserType)) 
            return false;

        WebBrowserType other = (WebBrowserType)o;
        // Equality compares string values, so a deserialized copy equals the registered constant.
        return other.getValue().equals( value );
    }

    /**
     * Overrides superclass <code>Object</code> method.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() 
    {
        return  this.toString().hashCode();
    }

    /**
     * Overrides superclass <code>Object</code> method.
     * @see java.lang.Object#toString()
     */
	public String toString()
	{
		return value;
	}

    /**
     * Replaces the newly deserialized <code>WebBrowserType</code> instance with 
     * a cached instance.
     *
     * @return The object that replaces <code>this</code>.
     */
    public Object readResolve()
    {
	    // Maps a deserialized copy back to the registered instance; an unregistered value makes
	    // deserialization throw.
	    return fromValue( this.value );
    }
    
    public static String [] getAllValues()
    {
        // Builds a new array each call, in the order IE, MOZILLA.
        String [] elements = new String[ALL_VALUES.length];
        for( int i=0; i<elements.length; i++ ) {
            elements[i] = ALL_VALUES[i].getValue( );
        }
        return elements;
    }

}
