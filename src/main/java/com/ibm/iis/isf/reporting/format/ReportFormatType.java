package com.ibm.iis.isf.reporting.format;

import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Enumeration of report formats supported.
 */

public class ReportFormatType implements Serializable {
	
	static final long serialVersionUID = 1L; // $NON-NLS-1$

	private String value;
		
	/**
	 * This must stay above the constants below, because static fields initialise in source order
	 * and the constructor writes into this table.
	 */
	private static HashMap table = new HashMap();
	
	
	/**
	 * The string representation of XML output format.
	 */
	public static final String XML_STR = "XML"; // $NON-NLS-1$
	/**
	 * The string representation of HTML output format.
	 */
	public static final String HTML_STR = "HTML"; // $NON-NLS-1$
	/**
	 * The string representation of PDF output format.
	 */
	public static final String PDF_STR = "PDF"; // $NON-NLS-1$
	/**
	 * The string representation of Excel output format.
	 */
	public static final String XLS_STR = "XLS"; // $NON-NLS-1$
	/**
	 * The string representation of text output format.
	 */
	public static final String TXT_STR = "TXT"; // $NON-NLS-1$
	/**
	 * The string representation of Richtext output format.
	 */
	public static final String RTF_STR = "RTF"; // $NON-NLS-1$
	/**
	 * The string representation of PostScript output format.
	 */
	public static final String PS_STR = "PS"; // $NON-NLS-1$
	/**
	 * The string representation of DHTML output format.
	 */
	public static final String DHTML_STR = "DHTML"; // $NON-NLS-1$
	/**
	 * The string representation of any output format supported by server.
	 */
	public static final String ANY_STR = "ANY"; // $NON-NLS-1$
	
	protected ReportFormatType(String value) {
	    this.value = value;
		// Every constant, ANY included, is added, so fromValue can resolve all of them.
		table.put(this.value,this);
	}
	
	/**
	 * Represents XML report output format.
	 */
	public static final ReportFormatType XML = new ReportFormatType(XML_STR);
	/**
	 * Represents HTML report output format.
	 */
	public static final ReportFormatType HTML = new ReportFormatType(HTML_STR);
	/**
	 * Represents PDF report output format.
	 */
	public static final ReportFormatType PDF = new ReportFormatType(PDF_STR);
	/**
	 * Represents Excel report output format.
	 */
	public static final ReportFormatType XLS = new ReportFormatType(XLS_STR);
	/**
	 * Represents text report output format.
	 */
	public static final ReportFormatType TXT = new ReportFormatType(TXT_STR);
	/**
	 * Represents Richtext report output format.
	 */
	public static final ReportFormatType RTF = new ReportFormatType(RTF_STR);
	/**
	 * Represents PostScript report output format.
	 */
	public static final ReportFormatType PS = new ReportFormatType(PS_STR);
	/**
	 * Represents DHTML report output format.
	 */
	public static final ReportFormatType DHTML = new ReportFormatType(DHTML_STR);
	
	/**
	 * The set of all concrete output format types; <code>ANY</code> is not included.
	 */
	protected static final ReportFormatType[] ALL_FORMATS =
	{
		DHTML,
		HTML,
		PDF,
		PS,
		RTF,
		TXT,
		XML,
		XLS
	};
	/**
	 * Represents any report output format supported by server.
	 */
	public static final ReportFormatType ANY = new ReportFormatType(ANY_STR);
	
    /**
     * Gets the string value of the report format type.
     *
     * @return A string value representing a report format type.
     */
	public String getValue() {
		return value;
	}
	
    /**
     * Converts from a <code>String</code> value to <code>ReportFormatType</code>
     *
     * @param value  The <code>String</code> value of a report format type.
     * 
     * @return The object that represents the specified value.
     * @throws IllegalArgumentException Invalid argument for enumeration values 
     */
	public static ReportFormatType fromValue( String value )
	{
	    // Unknown strings and null both fail here.
	    ReportFormatType result = (ReportFormatType)table.get( value );
		if ( result==null )
			throw new IllegalArgumentException(
			    Strings_CommonServices.E_INVALID_ENUMERATION_STRING.getText(
			        new String[] {value,ArrayUtil.toString(ALL_FORMATS,",")} ) ); // $NON-NLS-1$
		return result;
	}
	
	/**
     * Converts from a <code>String</code> value to <code>ReportFormatType</code>.
     *
     * @param value  The <code>String</code> value of a report format type.
     * @return The object that represents the specified value.
     * @throws IllegalArgumentException Invalid argument for enumeration values 
     */
	public static ReportFormatType fromString( String value )
	{
	    return fromValue( value );
	}

    /**
     * Overrides superclass <code>Object</code> method.
     * @see java.lang.Object#equals(java.lang.Object)
     * 
     * @return <code>true</code> if the <code>ReportFormatType</code> values are the same.
     */
    public boolean equals(Object o) 
    {
        if (o == null 
            || !(o instanceof ReportFormatType)) 
            return false;

        ReportFormatType other = (ReportFormatType)o;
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
     * Replaces the newly deserialized <code>ReportFormatType</code> instance with 
     * a cached instance.
     *
     * @return The object that replaces <code>this</code>.
     */
    public Object readResolve()
    {
	    // Keeps a single instance per value after deserialization, so == checks keep working.
	    return fromValue( this.value );
    }
    
    public static String [] getAllValues()
    {
        // Builds a new array each call, in ALL_FORMATS order: DHTML, HTML, PDF, PS, RTF, TXT, XML,
        // XLS.
        String [] elements = new String[ALL_FORMATS.length];
        for( int i=0; i<elements.length; i++ ) {
            elements[i] = ALL_FORMATS[i].getValue();
        }
        return elements;
    }
}
