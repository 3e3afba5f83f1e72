package jet.formula.javaformula;

import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.reporting.uds.resources.Strings;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.format.TextResource;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jet.connect.DbChar;

public class LocalizedReportLabelValue {

        /**
         * A static map without synchronization: concurrent first lookups of the same locale may
         * each build a bundle, and the last one wins.
         */
        private static Map<Locale, Strings> localeBundleMap = new HashMap<Locale, Strings>();
        private static final LogHelper log = new JavaLogHelper(LocalizedReportLabelValue.class.getName());

        public DbChar getDisplayValue(DbChar key) {

            DbChar displayValue;

            // A null locale argument resolves to the JVM default locale.
            displayValue = getDisplayValue(key, null);

            return displayValue;
        }

        /**
         * The key must not be null, because key.value is read in the catch block as well.
         */
        public DbChar getDisplayValue(DbChar key, DbChar interNLSParamValue) {
            String displayValue;
            DbChar  status;

            try {
                // An unknown key gives an empty string; an exception returns the raw key as the
                // display text.
                TextResource    resource = getResourceAccessorForInterNLSParamValue(interNLSParamValue).getText(key.value);
                if (resource == null) {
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

        private Strings getResourceAccessorForInterNLSParamValue(DbChar interNLSParamValue) {
            Locale locale = getLocaleForInterNLSParamValue(interNLSParamValue);
            Strings BUNDLE = null;
            if (localeBundleMap.get(locale)==null)
                {
                    // US English is loaded through the empty root locale, so it uses the base
                    // StringData bundle and skips any en_US variant lookup.
                    if (Locale.US.equals(locale))
                    {
                        Locale locale2 = new Locale("", "");
                        BUNDLE = new Strings("StringData", locale2);
                    }
                    else
                    {
                        BUNDLE = new Strings("StringData", locale);
                    }
                    // Cached under the requested locale, not locale2, so the next US lookup finds
                    // this entry.
                    localeBundleMap.put(locale, BUNDLE);
                }
                else
                {
                    BUNDLE = localeBundleMap.get(locale);
                }
            return BUNDLE;
        }

        private Locale getLocaleForInterNLSParamValue(DbChar interNLSParamValue) {
            Locale  corresLocale = null;

            // Null, SQL-null and values shorter than five characters all fall back to the JVM
            // default locale.
            if (interNLSParamValue == null || interNLSParamValue.isNull() || interNLSParamValue.value.length() < 5) {
                corresLocale = Locale.getDefault();
            } else {
                String  interNLSParamString = new String(interNLSParamValue.value);
                // Only the first five characters are read; for example "de_DEx" still resolves to
                // de_DE.
                String  countryCode = interNLSParamString.substring(3, 5);
                String  languageCode = interNLSParamString.substring(0, 2);
                String  separator = interNLSParamString.substring(2, 3);

                // The separator must be an underscore and both codes must be known ISO codes, so
                // "en-US" or "xx_YY" fall back to the default locale.
                if (!separator.equals("_") ||
                    !ArrayUtil.contains(Locale.getISOCountries(), countryCode) ||
                    !ArrayUtil.contains(Locale.getISOLanguages(), languageCode)) {
                    corresLocale = Locale.getDefault();
                } else {
                    corresLocale = new Locale(languageCode,
                            countryCode);
                }
            }

            return corresLocale;
        }

        /**
         * Utility function to retrieve the display value from the Strings accessor class
         * @param key Key in the resource bundle whose value corresponds to some message id and value for the message string
         * @param interNLSParam Locale parameter. Null or empty parameter means contextual i.e. default locale
         * @return Properly localized string based on the key and the value specified
         */
        private DbChar getDisplayValue(String key, DbChar interNLSParam) {
            // The wrapper lets each label accessor below pass a bundle key as a plain string.
            return getDisplayValue(new DbChar(key), interNLSParam);
        }

        /**
         * Utility function to localize <code>udfString.ownedByProduct</code> value
         */
        public DbChar getOwnedByProductValue() {
            return getOwnedByProductValue(null);
        }

        /**
         * Utility function to retrieve localized value for copyright message "<code>reporting.reports.copyright.message</code>"
         */
        public DbChar getCopyRightMessage() {
            return getCopyRightMessage(null);
        }

        /**
         * Utility function to localize <code>reporting.reports.user.label</code> value
         * header for User label for RXL's
         */
        public DbChar getUserLabelHeader() {
            return getUserLabelHeader(null);
        }

        /**
         * Utility function to localize <code>reporting.reports.description.label</code> value
         * header for Description label for RXL's
         */
        public DbChar getDescriptionLabelHeader() {
            return getDescriptionLabelHeader(null);
        }

        /**
         * Utility function to localize <code>reporting.reports.report.label</code> value
         * header for Report label for RXL's
         */
        public DbChar getReportLabelHeader() {
            return getReportLabelHeader(null);
        }

        /**
         * Utility function to localize <code>reporting.reports.report.generated.label</code> value
         * header for Report generated label for RXL's
         */
        public DbChar getReportGeneratedLabelHeader() {
            return getReportGeneratedLabelHeader(null);
        }

        /**
         * Utility function to localize <code>reporting.reports.report.name.label</code> value
         * header for Report Name label for RXL's
         */
        public DbChar getReportNameLabelHeader() {
            return getReportNameLabelHeader(null);
        }

        /**
         * Utility function to localize <code>reporting.reports.time.zone.label</code> value
         * header for Time Zone label for RXL's
         */
        public DbChar getTimeZoneLabelHeader() {
            return getTimeZoneLabelHeader(null);
        }

        /**
         * Utility function to localize <code>reporting.reports.interNLSParam.label</code> value
         * header for Inter Locale label for RXL's
         */
        public DbChar getInterNLSLabelHeader() {
            return getInterNLSLabelHeader(null);
        }

        /**
         * This and the following methods each bind one fixed bundle key; a null locale argument
         * means the default locale.
         */
        public DbChar getOwnedByProductValue(DbChar interNLSParam) {
            return getDisplayValue("udfString.ownedByProduct", interNLSParam);
        }

        public DbChar getCopyRightMessage(DbChar interNLSParam) {
            return getDisplayValue("reporting.reports.copyright.message", interNLSParam);
        }

        public DbChar getUserLabelHeader(DbChar interNLSParam) {
            return getDisplayValue("reporting.reports.user.label", interNLSParam);
        }

        public DbChar getDescriptionLabelHeader(DbChar interNLSParam) {
            return getDisplayValue("reporting.reports.description.label", interNLSParam);
        }

        public DbChar getReportLabelHeader(DbChar interNLSParam) {
            return getDisplayValue("reporting.reports.report.label", interNLSParam);
        }

        public DbChar getReportGeneratedLabelHeader(DbChar interNLSParam) {
            return getDisplayValue("reporting.reports.report.generated.label", interNLSParam);
        }

        public DbChar getReportNameLabelHeader(DbChar interNLSParam) {
            return getDisplayValue("reporting.reports.report.name.label", interNLSParam);
        }

        public DbChar getTimeZoneLabelHeader(DbChar interNLSParam) {
            return getDisplayValue("reporting.reports.time.zone.label", interNLSParam);
        }

        public DbChar getInterNLSLabelHeader(DbChar interNLSParam) {
            return getDisplayValue("reporting.reports.interNLSParam.label", interNLSParam);
        }
}
