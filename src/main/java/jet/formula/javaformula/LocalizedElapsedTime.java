/*
 * Formats an elapsed-time string for display as its period length, a space, and then the localized
 * name of its period type. If the string cannot be processed, the raw string is shown instead.
 */
package jet.formula.javaformula;

import com.ibm.iis.isf.reporting.parameter.ElapsedTime;
import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;

import jet.connect.DbChar;

public class LocalizedElapsedTime {

	private static final LogHelper log = new JavaLogHelper(
			LocalizedElapsedTime.class.getName());

	public DbChar getDisplayValue(DbChar key) {

		DbChar status;

		try {
			// The ElapsedTime constructor parses the key. A malformed value surfaces as an
			// exception that is handled below.
			ElapsedTime result = new ElapsedTime(key.value);
			StringBuffer sb = new StringBuffer();
			sb.append(result.getPeriodLength());
			sb.append(" ").append(result.getPeriodType().getLocalizedValue());
			status = new DbChar(sb.toString());
		} catch (Exception e) {
			// Failures are logged with the offending key, and the key itself is returned as the
			// display value.
			log.error(Constants.E_FAILED_TO_PROCESS_FORMULA, key.value, e);
			status = new DbChar(key.value);
		}

		return (status);
	}
	
}
