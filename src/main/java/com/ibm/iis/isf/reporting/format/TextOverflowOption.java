package com.ibm.iis.isf.reporting.format;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.util.service.EnumerationType;

/**
 * Report format used to determine the HTML overflow text output. This
 * returns values of constants of the class.
 */

public class TextOverflowOption extends EnumerationType {
	static final long serialVersionUID = 1L; // $NON-NLS-1$

	protected TextOverflowOption(String key, String localizedValue) {
		super(key, localizedValue);
	}
	
    /**
     * The string representation of hidden Text overflow.
     */
    public static final String HIDDEN_VALUE = Strings.FORMAT_TEXT_OVERFLOW_OPTION_HIDDEN.getText();
    /**
     * The string representation of visible Text overflow.
     */
    public static final String VISIBLE_VALUE = Strings.FORMAT_TEXT_OVERFLOW_OPTION_VISIBLE.getText();

	/**
	 * Overflow text is hidden.
	 */
	public static final TextOverflowOption HIDDEN =
		new TextOverflowOption(Constants.FORMAT_TEXT_OVERFLOW_OPTION_HIDDEN_KEY, HIDDEN_VALUE);
	/**
	 * Overflow text is visible.
	 */
	public static final TextOverflowOption VISIBLE =
		new TextOverflowOption(Constants.FORMAT_TEXT_OVERFLOW_OPTION_VISIBLE_KEY, VISIBLE_VALUE);
	
    /**
     * The set of all text overflow options.
     */
	protected static final TextOverflowOption[] ALL_VALUES = 					
	{
        HIDDEN,
        VISIBLE
	};

    /**
     * Converts from a <code>String</code> value (or key) to <code>TextOverflowOption</code>
     * If the given value can't be matched to a valid value, an 
     * <code>IllegalArgumentException</code> is thrown.  
     * Note: The key is converted to the localized value when it matches and the converted value is returned.
     * 
     * @param value  The value or key of the overflow text option.
     * @return The object that represents the given value.
     * @throws IllegalArgumentException Invalid argument for enumeration values 
     */    

    public static TextOverflowOption fromValue(String value) 
    {
        // Delegates to the inherited lookup, which takes either the key or the localized value.
        return (TextOverflowOption)fromValueOrKey(TextOverflowOption.class, value); 
    }    

    /**
     * Converts from a <code>String</code> value (or key) to <code>TextOverflowOption</code>.
     * If the given value can't be matched to a valid value, an 
     * <code>IllegalArgumentException</code> is thrown.  
     * Note: The key is converted to the localized value when it matches and the converted value is returned.
     * 
     * @param value  The <code>String</code> value of the overflow text.
     * @return The object that represents the given value.
     * @throws IllegalArgumentException Invalid argument for enumeration values 
     */    
    public static TextOverflowOption fromString(String value) 
    {
        return fromValue( value );
    }
    
    public static String [] getAllValues()
    {
        // Returns the localized values in list order: HIDDEN first, then VISIBLE.
        String [] elements = new String[ALL_VALUES.length];
        for( int i=0; i<elements.length; i++ ) {
            elements[i] = ALL_VALUES[i].getValue( );
        }
        return elements;
    }
    
    public static TextOverflowOption [] getAllTypes()
    {
        // Returns the shared static array itself, so writing to an element changes what every
        // later caller sees.
        return ALL_VALUES;
    }
	
}
