/*
 * Defines the fixed set of languages the program knows. Each one pairs a key from the constant
 * bundle and a display name from the string bundle with ISO language and country codes. Instances
 * register through the base constructor, so fromValue accepts either the key or the display name.
 * getLanguageForLocale maps a Locale onto an instance and getLocale turns an instance back into a
 * Locale. The key doubles as the TLA used by getTLAForLocale and getLocaleForTLA, and getAllValues
 * returns the display names sorted with a Collator.
 */
package com.melreza.asb.util.service;

import com.melreza.asb.util.service.resources.Constants;
import com.melreza.asb.util.service.resources.Strings;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public final class Language extends EnumerationType {

    static final long serialVersionUID = 1L;
    
    // ISO codes used to build the Locale of this language.
    private String isoLanguageCode;
    private String isoCountryCode;

    private Language(String key, String localizedValue, String isoLanguageCode,
            String isoCountryCode) {
        super(key, localizedValue);
        this.isoLanguageCode = isoLanguageCode;
        this.isoCountryCode = isoCountryCode;
    }

    /**
     * Static fields initialize in textual order, so these display names must stay above the
     * instances below. If they were moved after them, each instance would be built and registered
     * with a null localized value.
     */
    public static final String ENGLISH_VALUE = Strings.FORMAT_LANGUAGE_ENGLISH
            .getText();
    public static final String FRENCH_VALUE = Strings.FORMAT_LANGUAGE_FRENCH
            .getText();
    public static final String GERMAN_VALUE = Strings.FORMAT_LANGUAGE_GERMAN
            .getText();
    public static final String ITALIAN_VALUE = Strings.FORMAT_LANGUAGE_ITALIAN
            .getText();
    public static final String SPANISH_VALUE = Strings.FORMAT_LANGUAGE_SPANISH
            .getText();
    public static final String PORTUGUESE_BR_VALUE = Strings.FORMAT_LANGUAGE_PORTUGUESE_BR
            .getText();
    public static final String CHINESE_TR_VALUE = Strings.FORMAT_LANGUAGE_CHINESE_TR
            .getText();
    public static final String CHINESE_SM_VALUE = Strings.FORMAT_LANGUAGE_CHINESE_SM
            .getText();
    public static final String JAPANESE_VALUE = Strings.FORMAT_LANGUAGE_JAPANESE
            .getText();
    public static final String KOREAN_VALUE = Strings.FORMAT_LANGUAGE_KOREAN
            .getText();
    public static final String OTHERS_VALUE = Strings.FORMAT_LANGUAGE_OTHERS
            .getText();

    /**
     * Locale.US gives language "en" and country "US". The same pair is what getLocaleForTLA falls
     * back to for an unknown TLA.
     */
    public static final Language ENGLISH = new Language(
            Constants.FORMAT_LANGUAGE_ENGLISH_KEY, ENGLISH_VALUE, Locale.US
                    .getLanguage(), Locale.US.getCountry());
    public static final Language FRENCH = new Language(
            Constants.FORMAT_LANGUAGE_FRENCH_KEY, FRENCH_VALUE, Locale.FRANCE
                    .getLanguage(), Locale.FRANCE.getCountry());
    public static final Language GERMAN = new Language(
            Constants.FORMAT_LANGUAGE_GERMAN_KEY, GERMAN_VALUE,
            Locale.GERMANY.getLanguage(), Locale.GERMANY.getCountry());
    public static final Language ITALIAN = new Language(
            Constants.FORMAT_LANGUAGE_ITALIAN_KEY, ITALIAN_VALUE,
            Locale.ITALY.getLanguage(), Locale.ITALY.getCountry());
    public static final Language SPANISH = new Language(
            Constants.FORMAT_LANGUAGE_SPANISH_KEY, SPANISH_VALUE,
            Constants.ISO_LANGUAGE_CODE_SPANISH,
            Constants.ISO_COUNTRY_CODE_SPAIN);
    public static final Language PORTUGUESE_BR = new Language(
            Constants.FORMAT_LANGUAGE_PORTUGUESE_BR_KEY, PORTUGUESE_BR_VALUE,
            Constants.ISO_LANGUAGE_CODE_PORTUGUESE,
            Constants.ISO_COUNTRY_CODE_BRAZIL);
    public static final Language CHINESE_TR = new Language(
            Constants.FORMAT_LANGUAGE_CHINESE_TR_KEY, CHINESE_TR_VALUE,
            Locale.TRADITIONAL_CHINESE.getLanguage(), Locale.TRADITIONAL_CHINESE
                    .getCountry());
    public static final Language CHINESE_SM = new Language(
            Constants.FORMAT_LANGUAGE_CHINESE_SM_KEY, CHINESE_SM_VALUE,
            Locale.SIMPLIFIED_CHINESE.getLanguage(), Locale.SIMPLIFIED_CHINESE
                    .getCountry());
    public static final Language JAPANESE = new Language(
            Constants.FORMAT_LANGUAGE_JAPANESE_KEY, JAPANESE_VALUE, Locale.JAPAN
                    .getLanguage(), Locale.JAPAN.getCountry());
    public static final Language KOREAN = new Language(
            Constants.FORMAT_LANGUAGE_KOREAN_KEY, KOREAN_VALUE, Locale.KOREA
                    .getLanguage(), Locale.KOREA.getCountry());
    /**
     * OTHERS is registered, so fromValue can return it. It is left out of ALL_VALUES, though, so
     * getAllTypes and getAllValues never include it, and no branch of getLanguageForLocale returns
     * it.
     */
    public static final Language OTHERS = new Language(
            Constants.FORMAT_LANGUAGE_OTHER_KEY, OTHERS_VALUE,
            Constants.ISO_LANGUAGE_CODE_OTHERS,
            Constants.ISO_COUNTRY_CODE_OTHERS);

    protected static final Language[] ALL_VALUES = { ENGLISH, FRENCH, GERMAN,
            ITALIAN, SPANISH, PORTUGUESE_BR, CHINESE_TR, CHINESE_SM, JAPANESE,
                    KOREAN };

    /**
     * @return The enumeration value that corresponds to the passed value.
     * @param value The value based on which retrieve the enumeration.
     */
    public static Language fromValue(String value) {
        // Casts the shared lookup result. A string that is neither the key nor the display name of
        // a Language throws IllegalStateException.
        return (Language) fromValueOrKey(Language.class, value);
    }

    /**
     * @return The enumeration value that corresponds to the passed string.
     * @param value The string value based on which retrieve the enumeration.
     */
    public static Language fromString(String value) {
        return fromValue(value);
    }

    /**
     * @return All of the values for the enumeration, sorted using our default locale.
     */
    public static String[] getAllValues() {
        return getAllValues(Locale.getDefault());
    }

    /**
     * @return All of the values for the enumeration, sorted using the passed locale.
     */
    public static String[] getAllValues(Locale locale) {
        // The Collator orders names by the rules of the given locale rather than by the UTF-16
        // code unit order that String.compareTo uses.
        final Collator sorter = Collator.getInstance(locale);
        Comparator localeSpecificComparator = new Comparator() {
            public int compare(Object value1, Object value2) {
                int compResult = -1;
                
                if ((value1 != null) && (value2 != null) &&
                    (value1 instanceof String) && (value2 instanceof String)) {
                    String displayNameA = (String) value1;
                    String displayNameB = (String) value2;
                    compResult = sorter.compare(displayNameA, displayNameB);
                }
                
                return compResult;
            }
        };
        
        // toString builds a fresh array of display names, so sorting it leaves ALL_VALUES in
        // declaration order.
        String[] allValues = toString(getAllTypes());
        Arrays.sort(allValues, localeSpecificComparator);
        
        return allValues;
    }
    
    /**
     * @return All of the enumeration values for the enumeration.
     */
    public static Language[] getAllTypes() {
        // Returns the array itself rather than a copy: ten entries in declaration order.
        return ALL_VALUES;
    }

    /**
     * Determine the language which corresponds to this Locale.
     * 
     * @param locale The Locale for which to determine the corresponding language.
     * @return The Language corresponding to the passed locale.
     */
    public static Language getLanguageForLocale(Locale locale) {
        if (locale == null) {
            return null;
        }
        
        // Checks run top to bottom and the first match wins. Most languages match on the language
        // code alone, so fr_CA gives FRENCH.
        String countryCode = locale.getCountry();
        String languageCode = locale.getLanguage();
        
        if (languageCode.equals(ENGLISH.isoLanguageCode)) {
            return ENGLISH;
        } else if (languageCode.equals(GERMAN.isoLanguageCode)) {
            return GERMAN;
        } else if (languageCode.equals(FRENCH.isoLanguageCode)) {
            return FRENCH;
        } else if (languageCode.equals(ITALIAN.isoLanguageCode)) {
            return ITALIAN;
        } else if (languageCode.equals(SPANISH.isoLanguageCode)) {
            return SPANISH;
        } else if (languageCode.equals(PORTUGUESE_BR.isoLanguageCode)
                && countryCode.equals(PORTUGUESE_BR.isoCountryCode)) {
            return PORTUGUESE_BR;
        } else if (languageCode.equals(CHINESE_TR.isoLanguageCode)
                && countryCode.equals(CHINESE_TR.isoCountryCode)) {
            return CHINESE_TR;
        } else if (languageCode.equals(CHINESE_SM.isoLanguageCode)) {
            return CHINESE_SM;
        } else if (languageCode.equals(JAPANESE.isoLanguageCode)) {
            return JAPANESE;
        } else if (languageCode.equals(KOREAN.isoLanguageCode)) {
            return KOREAN;
        } else {
            // Every unmatched locale maps to ENGLISH, so only a null locale gives null.
            return ENGLISH;
        }
    }

    /** Get the Language string for the given <code>Locale</code>.
     * @param locale the <code>Locale</code>.
     * @return the string value of the language.
     */
	public static String getTLAForLocale(Locale locale) {
        Language language = getLanguageForLocale(locale);
        return (language == null) ? null : language.getTLA(); 
	}

    public String getTLA() {
        // The TLA is the key, so passing it to getLocaleForTLA resolves to this instance's Locale
        // when keys are distinct.
        return getKey();
    }

	public Locale getLocale() {
		// Builds a new Locale on each call from the stored codes.
		return new Locale(isoLanguageCode, isoCountryCode);
	}
    
    public static Locale getLocaleForTLA(String tla) {
        if (tla == null) {
            return null;
        }
        Language language = null;
        // fromValue also accepts a display name, so a localized name works here as well as a key.
        try {
            language = fromValue(tla);
        } catch (IllegalStateException ise) {
            // Unknown TLA: falls back to Locale.US below.
            ise = null;
        }
        // An unknown string gives Locale.US. Only a null input gives null.
        return (language != null) ? language.getLocale() : Locale.US;
    }
}
