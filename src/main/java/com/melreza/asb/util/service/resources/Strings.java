package com.melreza.asb.util.service.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Strings allows access to the proper resource bundles. This is a subclass of
 * <code>com.melreza.asb.util.format.ResourceAccessor</code>, so it inherits
 * resource management features. Strings are text resources.
 */
public class Strings extends ResourceAccessor {
	// Static members; import singleton Data Bundle only
	private static final Strings BUNDLE = new Strings("StringData");

	public Strings(String name) {
		super(name);
	}

	// Text resources looked up from the string bundle.
	public static final TextResource FORMAT_LANGUAGE_ENGLISH =
        BUNDLE.getText("format.language.english");
    public static final TextResource FORMAT_LANGUAGE_FRENCH =
        BUNDLE.getText("format.language.french");
    public static final TextResource FORMAT_LANGUAGE_GERMAN =
        BUNDLE.getText("format.language.german");
    public static final TextResource FORMAT_LANGUAGE_SPANISH =
        BUNDLE.getText("format.language.spanish");
    public static final TextResource FORMAT_LANGUAGE_ITALIAN =
        BUNDLE.getText("format.language.italian");
    public static final TextResource FORMAT_LANGUAGE_PORTUGUESE_BR =
        BUNDLE.getText("format.language.portugueseBR");
    public static final TextResource FORMAT_LANGUAGE_CHINESE_SM =
        BUNDLE.getText("format.language.chineseSM");
    public static final TextResource FORMAT_LANGUAGE_CHINESE_TR =
        BUNDLE.getText("format.language.chineseTR");
    public static final TextResource FORMAT_LANGUAGE_JAPANESE =
        BUNDLE.getText("format.language.japanese");
    public static final TextResource FORMAT_LANGUAGE_KOREAN =
        BUNDLE.getText("format.language.korean");
    public static final TextResource FORMAT_LANGUAGE_OTHERS =
        BUNDLE.getText("format.language.others");
}
