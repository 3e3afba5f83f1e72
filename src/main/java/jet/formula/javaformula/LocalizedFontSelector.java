package jet.formula.javaformula;

import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.infrastructure.ISFConfigProperties;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Locale;

import jet.connect.DbChar;

/**
 * Logic to provide a font name to render depending on the locale. If no
 * better font is found for a locale, it defaults to font "Tahoma".
 * 
 * This implementation is based on the following logic - - pick a particular
 * font (if specified in the config properties and installed) for that locale
 * based on the property
 * com.ibm.iis.isf.reporting.localizedFontSelector.font.name.<locale string> -
 * if not provided, pickup the appropriate selection string from config
 * properties, using the property
 * com.ibm.iis.isf.reporting.localizedFontSelector.font.selectorString.<locale
 * string>, and use the first installed font able to display it for all the
 * reports with that locale.
 * 
 * The selected fonts are cached per locale and the same font is returned for
 * subsequent requests.
 * 
 */
public class LocalizedFontSelector {

	private static final LogHelper logHelper = new JavaLogHelper(
			LocalizedFontSelector.class.getName());

	/**
	 * This should be extended including all the font family names for the
	 * supported by the tool for latin1 locale.
	 */
	public static final String DEFAULT_FONT = "Tahoma";

	/**
	 * Selection string used when the default font is not installed either.
	 */
	private static final String DEFAULT_FONT_SELECTOR_STRING = "A\u0200\u00df\u00bf\u00f9\u00e3";

	/**
	 * Key to be used to pickup the name of the font from the
	 * ISFConfigProperties for the locale specified at the end. This shall be
	 * added as prefix to resolve the final property name.
	 */
	public static final String FONT_PROP_PREFIX = "com.ibm.iis.isf.reporting.localizedFontSelector.font.name.";
	public static final String FONT_SELECTOR_STRING_PROP_PREFIX = "com.ibm.iis.isf.reporting.localizedFontSelector.font.selectorString.";

	/**
	 * Static caches shared by all instances and accessed without synchronization; entries are
	 * never evicted.
	 */
	private static HashMap<String, String> fontMap = new HashMap<String, String>(
			10); // by locale
	
	/**
	 * Nothing in this class writes to this map, so lookups only hit entries added from elsewhere.
	 */
	private static HashMap<String, String> fontSelectionStringMap = new HashMap<String, String>(
			10); // by locale

	/**
	 * These are instance fields, so every new selector enumerates the system fonts again on first
	 * use.
	 */
	private String[] allFontNames = new String[0];
	private Font[] allFonts = new Font[0];

	/**
	 * Utility method to check if the specified font name is installed on this
	 * machine, if it is, then the user can use the font name to render, else it
	 * shall be discarded
	 * 
	 * @param fontName
	 * @return boolean
	 */
	private boolean isValidFont(String fontName) {
		// retrieve all the fonts from the system
		getAllFonts();
		// A name counts as valid if it matches the logical name, the face name or the family name
		// of any installed font.
		for (int idx = 0; idx < allFonts.length; idx++) {
			if (allFonts[idx].getName().equals(fontName)
					|| allFonts[idx].getFontName().equals(fontName)
					|| allFonts[idx].getFamily().equals(fontName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Utility to cache all the fonts supported by the system
	 * 
	 * @return all installed fonts
	 */
	private Font[] getAllFonts() {
		// The enumeration runs only once per instance; a system with no fonts repeats it on every
		// call.
		if (allFonts == null || allFonts.length <= 0) {
			GraphicsEnvironment ge = GraphicsEnvironment
					.getLocalGraphicsEnvironment();
			allFonts = ge.getAllFonts();
			allFontNames = new String[allFonts.length];
			for (int fontIdx = 0; fontIdx < allFonts.length; fontIdx++) {
				allFontNames[fontIdx] = new String(allFonts[fontIdx].getName());
			}
		}
		return allFonts;
	}

	/**
	 * Retrieve font name based on the locale that actually is hosting this time
	 * 
	 * returns the name of the font family by detection the fonts supported by a
	 * set of locale specific string defined in the config properties. This
	 * function shall cache the result and reuse it thereafter whenever a call
	 * is made for locale. A specific font can be chosen by setting
	 * FONT_PROP_PREFIX appropriately in the ISFConfigProperties file. Logic-- see if the
	 * specific locale fontmap is found in cache, if found return that, else if
	 * the config Properties has a specific font name, return that, else start
	 * traversing all the fonts supported by the system and test against the
	 * test string for font containiment (from config properties). If found,
	 * font name is put into the cache and returned. If nothing is found,
	 * return some predefined font family string i.e. DEFAULT_FONT (currently
	 * "Tahoma").
	 * 
	 * @param interNLSParam
	 * @return DbChar
	 */
	public final DbChar getLocalizedFont(DbChar interNLSParam) {
		String fontName = DEFAULT_FONT;

		try {
			String localeString = interNLSParam.value;

			if (logHelper != null && logHelper.isTraceEnabled()) {
				logHelper.trace(Constants.T_TRACE_MESSAGE,
						"[LocalizedFontSelector] defaultLocale = " //$NON-NLS-1$
								+ (localeString));
			}

			// step 1: retrieve from cache
			fontName = fontMap.get(localeString);
			
			// A hit in the cache skips the configuration lookup and the detection entirely, so
			// changes to the configuration are not seen for locales already cached.
			if (fontName == null) {
				// step 2: look into config propertiesfor font name
				String configFontName = ISFConfigProperties
						.getProperty(FONT_PROP_PREFIX + localeString);
				// find if this font is installed, if so, put into cache
				// if not discard it??
				if (configFontName != null) {
					// A configured font that is not installed is ignored, and selection falls
					// through to detection by selector string.
					if (isValidFont(configFontName)) {
						fontMap.put(localeString, configFontName);
					}
				}

				// step 3: if not found, pick up test pattern & attempt detection
				if (fontMap.containsKey(localeString) == false) {
					String fontSelectorString = ISFConfigProperties
							.getProperty(FONT_SELECTOR_STRING_PROP_PREFIX + localeString);
					
					if (fontSelectorString == null) {
						//if not found in config properties, pick from cache
						fontSelectorString = fontSelectionStringMap.get(localeString);
					}
					
					// detect and cache a font able to render the selector string
					if (fontSelectorString != null) {
						// The first installed font that renders the whole selector string is
						// cached for this locale.
						detectFontBasedOnSelectorString(localeString,
								fontSelectorString);
					}
				}

				// look at the cache to find the font for the locale
				fontName = fontMap.get(localeString);

				// 4. if none found, then pickup the default set in this class
				// and verify whether it can be used against the default
				// selection string
				if (fontName == null) {
					// Tahoma is returned without being cached, so later calls for this locale
					// repeat steps 2 to 4.
					fontName = DEFAULT_FONT;
					// Only when Tahoma itself is missing is a font searched for that can render
					// the built-in default string; a match is then cached under this locale.
					if (isValidFont(fontName) == false) {
						// search locale specific string also to be cautious
						detectFontBasedOnSelectorString(localeString, 
								DEFAULT_FONT_SELECTOR_STRING);

						fontName = fontMap.get(localeString);
						if (fontName == null) {
							fontName = DEFAULT_FONT;
							logHelper
									.trace(
											Constants.T_TRACE_MESSAGE,
											"[LocalizedFontSelector.getLocalizedFont(" + localeString + ")] Default font " + DEFAULT_FONT + " is not found." +
											" No suitable font found to render default selector string either, defaulting to default font");
						}
						else {
							logHelper
							.trace(
									Constants.T_TRACE_MESSAGE,
									"[LocalizedFontSelector.getLocalizedFont(" + localeString + ")]" +
									" font supporting default selector string:" + fontName);
						}
					}
				}
			}

			if (logHelper != null && logHelper.isTraceEnabled()) {
				logHelper.trace(
						Constants.T_TRACE_MESSAGE,
						"[LocalizedFontSelector.getLocalizedFont(" + localeString +")]" +
						" fontName = " + fontName);
			}
		} catch (Exception uee) {
			// Logging is guarded again here because a logger failure must not escape; the method
			// always returns a font name, by default Tahoma.
			try {
				logHelper.error(Constants.E_FAILED_TO_PROCESS_FORMULA,
						interNLSParam.value, uee);
			} catch (Exception logEx) {
				System.err.println(Constants.E_FAILED_TO_PROCESS_FORMULA
						.getText(interNLSParam.value));
				logEx.printStackTrace();
				uee.printStackTrace();
			} catch (Error logErr) {
				System.err.println(Constants.E_FAILED_TO_PROCESS_FORMULA
						.getText(interNLSParam.value));
				logErr.printStackTrace();
				uee.printStackTrace();
			}
		}

		return new DbChar(fontName);
	}	

	private void detectFontBasedOnSelectorString(String localeString, String fontSelectorString) {
		getAllFonts();
		
		//traverse through all the fonts to search for the font that supports the test pattern
		boolean foundFontBySelection = false;
		for (int fontIdx = 0; foundFontBySelection == false
				&& fontIdx < allFonts.length; fontIdx++) {
			// canDisplayUpTo returns -1 only when every character of the string can be rendered.
			if (allFonts[fontIdx].canDisplayUpTo(fontSelectorString) == -1) {
				fontMap.put(localeString, allFonts[fontIdx].getName());
				foundFontBySelection = true;
			}
			// The names are refreshed only up to the index where the loop stopped, so the trace
			// below lists every font only when nothing matched.
			allFontNames[fontIdx] = new String(allFonts[fontIdx].getName());
		}
		
		if (foundFontBySelection == false && logHelper != null && logHelper.isTraceEnabled()) {
			logHelper
			.trace(
					Constants.T_TRACE_MESSAGE,
					"[LocalizedFontSelector.getLocalizedFont(" + localeString + ")"
							+ " Suitable font for given locale not found" +
					" in installed fonts nor defined in : "
							+ ArrayUtil.toString(allFontNames, ","));
		}
	}
	
	/**
	 * Uses the JVM default locale string, for example "en_US", as the cache key.
	 */
	public DbChar getLocalizedFont() {
		return getLocalizedFont(new DbChar(Locale.getDefault().toString()));	
	}
}
