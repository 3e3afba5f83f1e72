package com.ibm.iis.isf.reporting.format;

import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.util.service.EnumerationType;

/**
 * Report format used to determine the XLS output. This
 * returns values of constants of the class.
 */
public class WordWrapOption extends EnumerationType 
{
	static final long serialVersionUID = 1L; // $NON-NLS-1$
	
	protected WordWrapOption(String key, String localizedValue) 
	{
	    super( key, localizedValue );
	}

    /**
     * The string representation of keep word wrap existing.
     */
    public static final String KEEP_EXISTING_VALUE = Strings.FORMAT_WORD_WRAP_OPTION_KEEP_EXISTING.getText();
    /**
     * The string representation of disable wrap word wrap.
     */
    public static final String ALL_DISABLED_VALUE = Strings.FORMAT_WORD_WRAP_OPTION_ALL_DISABLED.getText();
    /**
     * The string representation of enable  word wrap.
     */
    public static final String ALL_ENABLED_VALUE = Strings.FORMAT_WORD_WRAP_OPTION_ALL_ENABLED.getText();

	/**
	 * Keeps the existing word wrap settings.
	 */
	public static final WordWrapOption KEEP_EXISTING = new WordWrapOption(
	    Constants.FORMAT_WORD_WRAP_OPTION_KEEP_EXISTING_KEY, KEEP_EXISTING_VALUE);
	/**
	 * Disables word wrap everywhere.
	 */
	public static final WordWrapOption ALL_DISABLED = new WordWrapOption(
	    Constants.FORMAT_WORD_WRAP_OPTION_ALL_DISABLED_KEY, ALL_DISABLED_VALUE);
	/**
	 * Enables word wrap everywhere.
	 */
	public static final WordWrapOption ALL_ENABLED = new WordWrapOption(
	    Constants.FORMAT_WORD_WRAP_OPTION_ALL_ENABLED_KEY, ALL_ENABLED_VALUE);
	
    /**
     * The set of all word wrap options.
     */
	protected static final WordWrapOption[] ALL_VALUES = 					
	{  
        KEEP_EXISTING,
        ALL_DISABLED,
        ALL_ENABLED
    }; 

    /**
     * Converts from a <code>String</code> value (or key) to <code>WordWrapOption</code>
     * If the given value can't be matched to a valid value, an 
     * <code>IllegalArgumentException</code> is thrown.  
     * Note: The key is converted to the localized value when it matches and the converted value is returned.
     * 
     * @param value  The value or key of the word wrap option.
     * @return The object that represents the given value.
     * @throws IllegalArgumentException Invalid argument for enumeration values 
     */    

    public static WordWrapOption fromValue(String value) 
    {
        // Delegates to the inherited lookup, which accepts either the key or the localized value.
        // An unknown string raises IllegalArgumentException.
        return (WordWrapOption)fromValueOrKey(WordWrapOption.class, value); 
    }    

    /**
     * Converts from a <code>String</code> value (or key) to <code>WordWrapOption</code>.
     * If the given value can't be matched to a valid value, an 
     * <code>IllegalArgumentException</code> is thrown.  
     * Note: The key is converted to the localized value when it matches and the converted value is returned.
     * 
     * @param value  The <code>String</code> value of the word wrap option.
     * @return The object that represents the given value.
     * @throws IllegalArgumentException Invalid argument for enumeration values 
     */    
    public static WordWrapOption fromString(String value) 
    {
        return fromValue( value );
    }
    
    public static String [] getAllValues()
    {
        // Converts through the inherited toString helper, using the order of ALL_VALUES.
        return toString(getAllTypes());
    }
    
    public static WordWrapOption [] getAllTypes()
    {
        // Returns the shared static array itself, not a copy.
        return ALL_VALUES;
    }
}
