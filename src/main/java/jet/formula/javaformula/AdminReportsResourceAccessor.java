/*
 * Resolves a report formula key to its text in the StringData bundle. An unknown key yields empty
 * text, and a lookup that throws yields the key itself.
 */
package jet.formula.javaformula;

import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.reporting.uds.resources.Strings;
import com.ibm.iis.isf.util.format.TextResource;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;

import jet.connect.DbChar;

public class AdminReportsResourceAccessor {
	
	/**
	 * A single bundle and logger are created at class load and shared by every instance.
	 */
	private final static Strings BUNDLE = new Strings("StringData");
	private static final LogHelper log = new JavaLogHelper(AdminReportsResourceAccessor.class.getName());
	  
	public DbChar getDisplayValue(DbChar key) {
	    String displayValue;
	    DbChar	status;

	    try {
	    	TextResource	resource = BUNDLE.getText(key.value);
			if (resource == null) {
				// A missing entry gives an empty string rather than echoing the key.
				displayValue = "";
	    	} else {
				displayValue = resource.getText();
			}
	        status = new DbChar(displayValue);
	    } catch (Exception uee) {
	        log.error(Constants.E_FAILED_TO_PROCESS_FORMULA, key.value, uee);
	        status = new DbChar(key.value);
	    }

        return (status);
	}	

}
