/*
 * Exposes the command package's localized messages and help texts as constants, each looked up by
 * key in one shared "StringData" bundle when the class initializes. CommandSkeleton's credential
 * check uses the two exception messages, filling their placeholders through getText arguments.
 */
package com.melreza.asb.util.command;

import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.TextResource;

class Strings extends ResourceAccessor {

    public Strings(String bundleName)
    {
        super(bundleName);
    }
    
    /**
     * BUNDLE must stay declared above the constants, because static fields initialize in textual
     * order; moved lower, it would still be null when they call getText.
     */
    private static final Strings BUNDLE = new Strings("StringData");
    
    /**
     * checkCredParameters formats this with two arguments: the missing key name ("user" or
     * "password") and the authfile path.
     */
    static final TextResource EXCEPTION_MISSED_KEY_FROM_AUTHFILE_MESSAGE = BUNDLE
       .getText("exception.missed.key.from.authfile.message");
    static final TextResource EXCEPTION_MISSED_USER_OPTION_MESSAGE = BUNDLE
       .getText("exception.missed.user.option.message");

    static final TextResource VERBOSE_MODE_ARGUMENT_HELP = BUNDLE
    .getText("argument.verboseMode.help");

    static final TextResource OUTPUT_MODE_ARGUMENT_HELP = BUNDLE
    .getText("argument.outputMode.help");

    static final TextResource LOG_MODE_ARGUMENT_HELP = BUNDLE
    .getText("argument.logMode.help");

    static final TextResource LOGERROR_MODE_ARGUMENT_HELP = BUNDLE
    .getText("argument.logerrorMode.help");

    static final TextResource LOGINFO_MODE_ARGUMENT_HELP = BUNDLE
    .getText("argument.loginfoMode.help");
    
    static final TextResource LOGLEVEL_MODE_ARGUMENT_HELP = BUNDLE
    .getText("argument.loglevelMode.help");
    
    static final TextResource HELP_MODE_ARGUMENT_HELP = BUNDLE
    .getText("argument.helpMode.help");
    

    static final TextResource USAGE_PATTERN = BUNDLE
        .getText("pattern.usage");
    static final TextResource USAGE_PATTERN_NEW = BUNDLE
        .getText("pattern.usage.new");
    static final TextResource USAGE_PATTERN_HELP = BUNDLE
        .getText("pattern.usage.help");
    static final TextResource USAGE_PATTERN_VALUE = BUNDLE
        .getText("pattern.usage.value");
    
    /**
     * This is the reference to be used for log parameters
     */
    static final String LOG_CATEGORY = BUNDLE.getMessageCategory();
}
