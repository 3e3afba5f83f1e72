package com.ibm.iis.isf.util.command;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Strings
 */
public class Strings extends ResourceAccessor {
    // String resource
    public static final Strings BUNDLE = new Strings("StringData"); //$NON-NLS-1$

    // Verbose mode help
    static final TextResource VERBOSE_MODE_ARGUMENT_HELP = BUNDLE.getText("argument.verboseMode.help"); //$NON-NLS-1$

    // Output mode help
    static final TextResource OUTPUT_MODE_ARGUMENT_HELP = BUNDLE.getText("argument.outputMode.help"); //$NON-NLS-1$

    // Log mode help
    static final TextResource LOG_MODE_ARGUMENT_HELP = BUNDLE.getText("argument.logMode.help"); //$NON-NLS-1$

    // Log error mode help
    static final TextResource LOGERROR_MODE_ARGUMENT_HELP = BUNDLE.getText("argument.logerrorMode.help"); //$NON-NLS-1$

    // Log info mode help
    static final TextResource LOGINFO_MODE_ARGUMENT_HELP = BUNDLE.getText("argument.loginfoMode.help"); //$NON-NLS-1$

    // Log level mode help
    static final TextResource LOGLEVEL_MODE_ARGUMENT_HELP = BUNDLE.getText("argument.loglevelMode.help"); //$NON-NLS-1$

    // Help mode help
    static final TextResource HELP_MODE_ARGUMENT_HELP = BUNDLE.getText("argument.helpMode.help"); //$NON-NLS-1$

    /**
     * Usage patterns, read from the bundle when the class is initialized.
     */
    static final TextResource USAGE_PATTERN = BUNDLE.getText("pattern.usage"); //$NON-NLS-1$
    static final TextResource USAGE_PATTERN_NEW = BUNDLE.getText("pattern.usage.new"); //$NON-NLS-1$
    static final TextResource USAGE_PATTERN_HELP = BUNDLE.getText("pattern.usage.help"); //$NON-NLS-1$
    static final TextResource USAGE_PATTERN_VALUE = BUNDLE.getText("pattern.usage.value"); //$NON-NLS-1$

    // URL argument help
    public static final String URL_HELP = BUNDLE.getValue("argument.url.help"); //$NON-NLS-1$

    // Single Sign On
    public static final String SSO_HELP = BUNDLE.getValue("argument.sso.help"); //$NON-NLS-1$

    // Log category
    static final String LOG_CATEGORY = Strings.BUNDLE.getMessageCategory();

    public Strings(String bundleName) {
        super(bundleName);
    }

}
