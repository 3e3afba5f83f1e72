/*
 * Localizes a task execution status string the same way as the other status formulas. Unlike them,
 * it passes a null or empty key straight through, without parsing or logging.
 */
package jet.formula.javaformula;

import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.scheduling.TaskExecutionStatus;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;

import jet.connect.DbChar;

public class SchedulingStatus
{

	private static final LogHelper log = new JavaLogHelper(SchedulingStatus.class.getName());
	public SchedulingStatus()
	{
		
	}
	
	public DbChar getDisplayValue(DbChar key)
	{

        TaskExecutionStatus result = null;
        DbChar status = null;
        try
        {
        	 // A null or empty key skips fromString, so no error is logged for it. An empty key
        	 // returns an empty DbChar, and a null key returns a DbChar built from null.
        	 if (key.value != null && !"".equals(key.value))
             {
        		result = TaskExecutionStatus.fromString(key.value);
            	String displayValue = result.getLocalizedValue();
            	status = new DbChar(displayValue);
             }
        	 else
        	 {
        		 status = new DbChar(key.value);
        	 }
        }
        catch (Exception uee) 
        {
         // A parse failure on a non-empty key is logged, and the raw key is returned as the
         // display value.
         log.error(Constants.E_FAILED_TO_PROCESS_FORMULA, key.value, uee);
         status = new DbChar(key.value);        
        }
        return status;
	}

}
