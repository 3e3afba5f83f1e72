package com.ibm.iis.isf.util.service;

import com.melreza.asb.util.service.resources.Strings;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * This class models a enumeration of the several supported languages of the product.
 * Its constructor is private; the supported languages are provided as constants.
 */
public final class Language extends EnumerationType {
	static final long serialVersionUID = 1l;

	/** The ISO language code associated with this Language. */
	private final String isoLanguageCode;

	/** The ISO Country code associated with this Language. */
	private final String isoCountryCode;
	
	/**
	 * Each constructed instance registers itself in the lookup tables of EnumerationType, so
	 * construction order of the constants below matters only for static initialization of the
	 * localized values they use.
	 */
	private Language(String key, String displayValue, String isoLanguageCode, String isoCountryCode){
		super(key, displayValue);
		this.isoLanguageCode = isoLanguageCode;
		this.isoCountryCode = isoCountryCode;
	}
	
/** The localized English value */
  public static final String ENGLISH_VALUE = Strings.FORMAT_LANGUAGE_ENGLISH.getText();  	
/** The localized French value */
  public static final String FRENCH_VALUE = Strings.FORMAT_LANGUAGE_FRENCH.getText(); 
/** The localized German value */
  public static final String GERMAN_VALUE = Strings.FORMAT_LANGUAGE_GERMAN.getText(); 
/** The localized Italian value */
  public static final String ITALIAN_VALUE = Strings.FORMAT_LANGUAGE_ITALIAN.getText(); 
/** The localized Spanish value */
  public static final String SPANISH_VALUE = Strings.FORMAT_LANGUAGE_SPANISH.getText(); 
/** The localized Portuguese value */
  public static final String PORTUGUESE_BR_VALUE = Strings.FORMAT_LANGUAGE_PORTUGUESE_BR.getText(); 
/** The localized Traditional Chinese value */
  public static final String CHINESE_TR_VALUE = Strings.FORMAT_LANGUAGE_CHINESE_TR.getText(); 
/** The localized Simplified Chinese value */
  public static final String CHINESE_SM_VALUE = Strings.FORMAT_LANGUAGE_CHINESE_SM.getText(); 
/** The localized Japanese value */
  public static final String JAPANESE_VALUE = Strings.FORMAT_LANGUAGE_JAPANESE.getText(); 
/** The localized Korean value */
  public static final String KOREAN_VALUE = Strings.FORMAT_LANGUAGE_KOREAN.getText();       
/** The localized Other value */
  public static final String OTHERS_VALUE = Strings.FORMAT_LANGUAGE_OTHERS.getText();       

  /** The type representing the English Language */
  public static final Language ENGLISH =
		  new Language("ENU", ENGLISH_VALUE, Locale.US.getLanguage(), Locale.US.getCountry());
  /** The type representing the French Language */
  public static final Language FRENCH = 
		  new Language("FRA", FRENCH_VALUE, Locale.FRANCE.getLanguage(), Locale.FRANCE.getCountry());
  /** The type representing the German Language */
  public static final Language GERMAN = 
		  new Language("DEU", GERMAN_VALUE, Locale.GERMANY.getLanguage(), Locale.GERMANY.getCountry());
  /** The type representing the Italian Language */
  public static final Language ITALIAN = 
		  new Language("ITA", ITALIAN_VALUE, Locale.ITALY.getLanguage(), Locale.ITALY.getCountry());
  /** The type representing the Spanish Language */
  public static final Language SPANISH = new Language("ESP", SPANISH_VALUE, "es", "ES");

  /** The type representing the Portuguese Language */
  public static final Language PORTUGUESE_BR = 
		  new Language("PTB", PORTUGUESE_BR_VALUE, "pt", "BR");
  /** The type representing the Chinese Language - Traditional */
  public static final Language CHINESE_TR = 
		  new Language("CHT", CHINESE_TR_VALUE, Locale.TRADITIONAL_CHINESE.getLanguage(), Locale.TRADITIONAL_CHINESE.getCountry());
  /** The type representing the Chinese Language - Simplified */
  public static final Language CHINESE_SM = 
		  new Language("CHS", CHINESE_SM_VALUE, Locale.SIMPLIFIED_CHINESE.getLanguage(), Locale.SIMPLIFIED_CHINESE.getCountry());
  /** The type representing the Japanese Language */
  public static final Language JAPANESE = 
		  new Language("JPN", JAPANESE_VALUE, Locale.JAPAN.getLanguage(), Locale.JAPAN.getCountry());
  /** The type representing the Korean Language */
  public static final Language KOREAN = 
		  new Language("KOR", KOREAN_VALUE, Locale.KOREA.getLanguage(), Locale.KOREA.getCountry());
  /** The type representing the Other Language */
  public static final Language OTHERS = 
		  new Language("OTHR", OTHERS_VALUE, "OTHR", "OTHR");

  /** Simple array to hold all the possible object values */
  protected static final Language[] ALL_VALUES = 
	  {ENGLISH, FRENCH, GERMAN, ITALIAN, SPANISH, PORTUGUESE_BR,
	   CHINESE_TR, CHINESE_SM, JAPANESE, KOREAN};

  
  /**
   * Static factory method, used for looking up an instance of this class.
   * The value given may be either the key or the localized value of a
   * language.
   * @param value A String representation of the language.
   * @return A Language enumeration object.
   * @throws IllegalStateException if no language matches the value.
   */  
  public static Language fromValue(String value) {
    return (Language) fromValueOrKey(Language.class, value);
  }
  
  /**
   * Generates an object value from a String.  This method deliberately
   * performs the same operation as fromValue().
   * @param value A String representation of the language.
   * @return A Language enumeration object.
   * @see Language#fromValue(String)
   */  
  public static Language fromString(String value) {
	  return fromValue(value);
  }
  
    /**
   * This method does locale-specific sorting of Enum values.
   * @return A sorted array of Strings representing the Enum value
   */
  public static String[] getAllValues() {
    return getAllValues(Locale.getDefault());
  }
  
  /**
   * This method does locale-specific sorting of Enum values.
   * @param locale The Locale instance
   * @return A sorted array of Strings representing the Enum value
   */
  public static String[] getAllValues(Locale locale) {
    // Locale-specific comparator for sorting
    final Collator sorter = Collator.getInstance(locale);
    // Returning -1 for a null on either side is not a consistent ordering; the result with null
    // values is only defined as unsorted.
    Comparator<String> localeSpecificComparator = new Comparator<String>() {
      public int compare(String value1, String value2) {
        // default to unsorted
        int compResult = -1;
        // ensure no null values and do the compare
        if (value1 != null && value2 != null) {
          compResult = sorter.compare(value1, value2);
        }
        return compResult;
      }
    };
    // create array
    String[] allValues = Language.toString(Language.getAllTypes());
    // sort the array
    Arrays.sort(allValues, localeSpecificComparator);
    // return value
    return allValues;
  }
  
  /**
   * Gets an array of all possible Language values.
   * 
   * @return An array of all possible Language values.
   */
  public static Language[] getAllTypes() {
    // Returns the shared array itself, so a caller that writes into it changes it for every later
    // caller.
    return ALL_VALUES;
  }

  /**
   * Returns a Language for the given Locale. This method will examine the
   * language and country components of the given Locale. It will ignore region
   * and any local variants or extensions. If no match is found, it will return
   * ENGLISH.
   * 
   * @param locale
   *          The Locale instance
   * @return A Language instance that corresponds to the given Locale instance,
   *         or null if the locale is null.
   */
  public static Language getLanguageForLocale(Locale locale) {

    if (locale == null) {
      return null;
    }

    String countryCode = locale.getCountry();
    String languageCode = locale.getLanguage();

    // Only the language code is checked for most entries, so any English locale, such as en_GB,
    // maps to ENGLISH.
    if (languageCode.equals(ENGLISH.isoLanguageCode)) {
      return ENGLISH;
    }
    if (languageCode.equals(GERMAN.isoLanguageCode)) {
      return GERMAN;
    }
    if (languageCode.equals(FRENCH.isoLanguageCode)) {
      return FRENCH;
    }
    if (languageCode.equals(ITALIAN.isoLanguageCode)) {
      return ITALIAN;
    }
    if (languageCode.equals(SPANISH.isoLanguageCode)) {
      return SPANISH;
    }
    // Portuguese needs country BR; pt_PT falls through to the English default.
    if (languageCode.equals(PORTUGUESE_BR.isoLanguageCode) &&
        countryCode.equals(PORTUGUESE_BR.isoCountryCode)) {
      return PORTUGUESE_BR;
    }
    // Traditional Chinese needs its country match first; any other Chinese locale then falls to
    // CHINESE_SM below, so these two checks must stay in this order.
    if (languageCode.equals(CHINESE_TR.isoLanguageCode) &&
        countryCode.equals(CHINESE_TR.isoCountryCode)) {
      return CHINESE_TR;
    }
    if (languageCode.equals(CHINESE_SM.isoLanguageCode)) {
      return CHINESE_SM;
    }
    if (languageCode.equals(JAPANESE.isoLanguageCode)) {
      return JAPANESE;
    }
    if (languageCode.equals(KOREAN.isoLanguageCode)) {
      return KOREAN;
    }
    // Fall back to English for anything not matched above
    return ENGLISH;
  }

  /**
   * Returns a three letter abbreviation of a language for the given Locale.
   * This method will examine the language and country components of the
   * given Locale. It will ignore region and any local variants or 
   * extensions. If no match is found, it will return "ENU".
   * 
   * @param locale
   *          The Locale instance
   * @return A String three letter acronym that corresponds to the given 
   * Locale instance, or null if the locale is null.
   */
  public static String getTLAForLocale(Locale locale) {
    Language language = getLanguageForLocale(locale);
    return (language == null ? null : language.getTLA()); 
  }

  /**
   * Gets the three letter abbreviation for this Language instance.
   * 
   * @return The key of this Language instance.
   */
  public String getTLA() {
    return getKey();
  }

  /**
   * Gets the predetermined locale for this Language instance.
   * 
   * @return The Locale instance that corresponds to this Language instance.
   */
  public Locale getLocale() {

    // For OTHERS this builds a locale from "OTHR" for both language and country.
    return new Locale(this.isoLanguageCode, this.isoCountryCode);
  }

  /**
   * Returns the predetermined locale for the given three letter language 
   * abbreviation (TLA).  If a match cannot be found, Locale.US is returned. 
   * @param tla a three letter language abbreviation, or a localized language value
   * @return locale the instance of locale instance using the TLA, or null if
   *         the TLA is null
   */
  public static Locale getLocaleForTLA(String tla) {
    
    if (tla == null) {
      return null;
    }
    
    Language language = null;
    
    try {
      // Accepts either a key or a localized value; a miss is swallowed so the method falls back to
      // Locale.US.
      language = fromValue(tla);
    } catch (IllegalStateException ise) {
      ise = null;
    }
    
    return (language != null ? language.getLocale() : Locale.US);
  }
}
