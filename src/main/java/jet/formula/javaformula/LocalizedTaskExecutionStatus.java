/*
 * Maps a stored task execution status string to its localized display text for report formulas. If
 * conversion fails for any reason, the raw string is returned and the error is logged.
 */
package jet.formula.javaformula;

import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.scheduling.TaskExecutionStatus;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;

import jet.connect.DbChar;

public class LocalizedTaskExecutionStatus {

        private static final LogHelper log = new JavaLogHelper(LocalizedTaskExecutionStatus.class.getName());

        public DbChar getDisplayValue(DbChar key) {

            DbChar  status;

            try {
                TaskExecutionStatus result = null;
                // If fromString returns null, the following getLocalizedValue call throws
                // NullPointerException. The catch below handles that the same way as a parse
                // error.
                result =
                        TaskExecutionStatus.fromString(key.value);
                String displayValue = result.getLocalizedValue();                                                                                
                status = new DbChar(displayValue);
            } catch (Exception uee) {
                // The key is logged with the exception. Returning the key keeps the report cell
                // non-blank instead of failing the whole formula.
                log.error(Constants.E_FAILED_TO_PROCESS_FORMULA, key.value, uee);
                status = new DbChar(key.value);                
            }

            return (status);
        }
    
}
