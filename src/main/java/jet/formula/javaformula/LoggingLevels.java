/*
 * Converts a logging level name into its localized display text for report formulas, falling back
 * to the raw name when conversion fails.
 */
package jet.formula.javaformula;

import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.event.Level;

import jet.connect.DbChar;

public class LoggingLevels
{

	/**
	 * Each instance builds its own LogHelper, whereas the sibling formula classes use a static
	 * one.
	 */
	LogHelper logHelper = new JavaLogHelper(LoggingLevels.class.getName());
	public LoggingLevels()
	{
		
	}
	
	public DbChar getDisplayValue(DbChar key)
	{
		DbChar  status;

        try 
        {
            Level result = null;
            // An unrecognized name, or a null result that then fails in getLocalizedValue, ends up
            // in the catch below.
            result = Level.fromString(key.value);
            String displayValue = result.getLocalizedValue();
            status = new DbChar(displayValue);
        } 
        catch (Exception uee) 
        {
                logHelper.error(Constants.E_FAILED_TO_PROCESS_FORMULA, key.value, uee);
                status = new DbChar(key.value);
        }

        return (status);
	}
}
