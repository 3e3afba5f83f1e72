/*
 * Reformats a date-time string written in the default reporting pattern into the long date and
 * time form of a requested locale. If the string cannot be parsed, the input is echoed back
 * unchanged.
 */
package jet.formula.javaformula;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jet.connect.DbChar;

public class LocalizedDateTime {
	
	public DbChar getLocalizedDateTime(DbChar dateTimeArg,DbChar localeArg) {
		DbChar localizedDateTime;
		Locale locale = null;
		
		// The locale is read as a language at positions 0-1 and a country at positions 3-4. For
		// example, "fr_FR" gives fr and FR. Shorter values fall back to the JVM default locale.
		if (localeArg.value.length() >= 5) {
			String languageCode = localeArg.value.substring(0, 2);
			String countryCode = localeArg.value.substring(3, 5);
			locale = new Locale(languageCode, countryCode);
			}
		else {
			locale = Locale.getDefault();
			}
		
		final DateFormat df = DateFormat.getDateTimeInstance(
		          DateFormat.LONG, DateFormat.LONG, locale);
		SimpleDateFormat sdFormatter = new SimpleDateFormat(
		          Constants.DEFAULT_DATE_TIME_FORMAT);
		try {
			Date date = sdFormatter.parse(dateTimeArg.value);
			localizedDateTime = new DbChar(df.format(date));
			
		} catch (Exception e) {
			// On a parse or format failure, the stack trace goes to standard error and the
			// original text is returned.
			e.printStackTrace();
			localizedDateTime = new DbChar(dateTimeArg.value);
		}
		return localizedDateTime;
		
	}

}
