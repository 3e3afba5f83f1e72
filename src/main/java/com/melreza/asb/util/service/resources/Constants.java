package com.melreza.asb.util.service.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Constants allows access to the proper resource bundles. This is a subclass of
 * <code>com.melreza.asb.util.format.ResourceAccessor</code>, so it inherits
 * resource management features. Constants are essentially a set of strings
 * which do not change depending on locale.
 */
public class Constants extends ResourceAccessor {
	// Static members; import singleton Data Bundle only
	private static final Constants BUNDLE = new Constants("ConstantData");

	public Constants(String name) {
		super(name);
	}

	// Statics created from the constant bundle, non-localized constants.

    public static final String FORMAT_LANGUAGE_ENGLISH_KEY =
        BUNDLE.getValue("format.language.english.key");
    public static final String FORMAT_LANGUAGE_GERMAN_KEY =
        BUNDLE.getValue("format.language.german.key");
    public static final String FORMAT_LANGUAGE_ITALIAN_KEY =
        BUNDLE.getValue("format.language.italian.key");
    public static final String FORMAT_LANGUAGE_SPANISH_KEY =
        BUNDLE.getValue("format.language.spanish.key");
    public static final String FORMAT_LANGUAGE_FRENCH_KEY =
        BUNDLE.getValue("format.language.french.key");
    public static final String FORMAT_LANGUAGE_PORTUGUESE_BR_KEY =
        BUNDLE.getValue("format.language.portugueseBR.key");
    public static final String FORMAT_LANGUAGE_CHINESE_TR_KEY =
        BUNDLE.getValue("format.language.chineseTR.key");
    public static final String FORMAT_LANGUAGE_CHINESE_SM_KEY =
        BUNDLE.getValue("format.language.chineseSM.key");
    public static final String FORMAT_LANGUAGE_JAPANESE_KEY =
        BUNDLE.getValue("format.language.japanese.key");
    public static final String FORMAT_LANGUAGE_KOREAN_KEY =
        BUNDLE.getValue("format.language.korean.key");
    public static final String FORMAT_LANGUAGE_OTHER_KEY =
        BUNDLE.getValue("format.language.others.key");

    /**
     * Only languages with no ready-made java.util.Locale constant take their ISO codes from the
     * bundle.
     */
    public static final String ISO_LANGUAGE_CODE_SPANISH =
        BUNDLE.getValue("iso.language.spanish.code");
    public static final String ISO_LANGUAGE_CODE_PORTUGUESE =
        BUNDLE.getValue("iso.language.portugueseBR.code");
    public static final String ISO_LANGUAGE_CODE_OTHERS =
        BUNDLE.getValue("iso.language.others.code");

    public static final String ISO_COUNTRY_CODE_SPAIN =
        BUNDLE.getValue("iso.country.spain.code");
    public static final String ISO_COUNTRY_CODE_BRAZIL =
        BUNDLE.getValue("iso.country.brazil.code");
    public static final String ISO_COUNTRY_CODE_OTHERS =
        BUNDLE.getValue("iso.country.others.code");
}
