/*
 * Builds one comma-separated format property string from a nested JSON description of record,
 * field and type formatting, and supplies the owner and name under which that string is kept as
 * metadata. getFormatMetaBagValue first passes the whole object to validateFormatJson, which
 * rejects keys that must not appear together. It then walks recordLevel, fieldDefaults and
 * typeDefaults in a fixed order. Each enumerated value is checked against a static lookup map, and
 * either the mapped fragment or a prefix plus the raw value goes to appendFormatProperty. A local
 * isFirstFormatProperty flag, passed to every append, decides whether a ", " separator comes
 * before each fragment. The lookup maps are filled once in the static initializer and are only
 * read after that.
 */
package com.ibm.iis.api.link;

import com.ibm.datastage.util.StringEscapeHelper;
import com.ibm.iis.api.helper.DSJsonApiException;

import java.util.HashMap;

import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class LinkFormat {

  // *** Class name ***
  private static final String _class = "LinkFormat";

  // *** Metadata bag constants ***
  private static final String FORMAT_METADATA_OWNER = "APT";
  /**
   * The owner and name pair returned by the two getters identifies where the generated format
   * string is stored; inside this class these constants are read only by those getters.
   */
  private static final String FORMAT_METADATA_NAME = "SchemaFormat";
  /**
   * appendFormatProperty writes this before every fragment except the first, so two fragments come
   * out as, for example, fill=0, final_delim=end.
   */
  private static final String FORMAT_METADATA_VALUE_SEPARATOR = ", ";

  // *** Format string property constants ***
  private static final String DELIMITER_STRING_VALUE_PREFIX = "delim_string=";
  /**
   * Each prefix ending in "=" is followed by a value taken from the JSON. appendFormatProperty
   * puts a String value inside single quotes and writes an Integer bare, so "width=" with 10 gives
   * width=10 and "delim_string=" with "|" gives delim_string='|'.
   */
  private static final String FIELD_WIDTH_VALUE_PREFIX = "width=";
  private static final String DATE_FORMAT_STRING_VALUE_PREFIX = "date_format=";
  private static final String DAYS_SINCE_VALUE_PREFIX = "days_since=";
  private static final String TIME_FORMAT_STRING_VALUE_PREFIX = "time_format=";
  private static final String TIMESTAMP_FORMAT_STRING_VALUE_PREFIX = "timestamp_format=";
  private static final String SCALE_VALUE_PREFIX = "scale=";
  private static final String DECIMAL_SEPARATOR_VALUE_PREFIX = "decimal_separator=";
  private static final String PRECISION_VALUE_PREFIX = "precision=";
  private static final String C_FORMAT_VALUE_PREFIX = "c_format=";
  private static final String IN_FORMAT_VALUE_PREFIX = "in_format=";
  private static final String OUT_FORMAT_VALUE_PREFIX = "out_format=";
  private static final String FIELD_MAX_WIDTH_VALUE_PREFIX = "max_width=";
  private static final String RECORD_DELIMITER_STRING_VALUE_PREFIX = "record_delim_string=";
  private static final String FINAL_DELIMITER_STRING_VALUE_PREFIX = "final_delim_string=";
  /**
   * The JSON key is actualFieldLength, but the fragment written is actual_length= followed by the
   * unquoted integer.
   */
  private static final String ACTUAL_FIELD_LENGT_VALUE_PREFIX = "actual_length=";
  private static final String NULL_FIELD_LENGTH_VALUE_PREFIX = "null_length=";
  private static final String NULL_FIELD_VALUE_VALUE_PREFIX = "null_field=";
  private static final String NULL_FIELD_VALUE_SEPARATOR_VALUE_PREFIX = "null_field_sep=";
  private static final String INTACT_VALUE_PREFIX = "intact=";
  /**
   * The bare-word constants from here to print_field are appended with a null value, so they
   * appear alone. Each is written only when its JSON boolean is true; false adds nothing.
   */
  private static final String IS_MIDNIGHT_SECONDS_VALUE = "midnight_seconds";
  private static final String EXPORT_EBCDIC_AS_ASCII_VALUE = "export_ebcdic_as_ascii";
  private static final String IMPORT_ASCII_AS_EBCDIC_VALUE = "import_ascii_as_ebcdic";
  private static final String CHECK_INTACT_VALUE = "check_intact";
  private static final String ALLOW_SIGNED_IMPORT_VALUE = "allow_signed_import";
  private static final String IS_JULIAN_VALUE = "julian";
  private static final String PRINT_FIELD_VALUE = "print_field";
  /**
   * Written as a whole when recordLength equals "fixed" in any letter case; no width number is
   * attached to it.
   */
  private static final String RECORD_LENGTH_FIXED_VALUE = "record_length=fixed";
  /**
   * Returned unchanged only when the format JSON is null. An empty JSON object gives EMPTY_STRING
   * instead, and neither path runs validation.
   */
  private static final String DEFAULT_FORMAT_METABAG_VALUE = "final_delim=end, delim=',', quote=double";
  /**
   * Seeds the builder, and is also the result for a JSON object with no keys.
   */
  private static final String EMPTY_STRING = "";
  
  // *** The values expected under the property map ***
  private static final String FIXED = "fixed";
  /**
   * validateFormatJson compares dataFormat against these two ignoring case: "text" rules out any
   * date or time object, and "binary" rules out any numeric object.
   */
  private static final String TEXT = "TEXT";
  private static final String BINARY = "binary";
  /**
   * YES and NO_ZONED are compared with the packed and signed values ignoring case, although those
   * values have already passed an exact-case key lookup.
   */
  private static final String YES = "yes";
  /**
   * Wraps every String value that appendFormatProperty writes after a prefix.
   */
  private static final String SINGLE_QUOTE = "'";
  private static final String NO_ZONED = "no_zoned";

  //*** Property and Value Map *** 
  private static final HashMap<String, String> ALLOW_ALL_ZEROS_OPTION_VALUE_MAP = new HashMap<String, String>();
  /**
   * In each map the keys are the only JSON values accepted for one setting, and the values are the
   * fragments written out. The lookup is case-sensitive, so a delimiter of "Comma" throws while
   * "comma" writes delim=','.
   */
  private static final HashMap<String, String> BYTE_ORDER_OPTION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<String, String> CHARACTER_SET_OPTION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<String, String> CHECK_OPTION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<String, String> DATA_FORMAT_OPTION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<String, String> DELIMITER_OPTION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<String, String> FILL_CHAR_OPTION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<String, String> FINAL_DELIMITER_OPTION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<String, String> PACKED_OPTION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<String, String> PAD_CHAR_OPTION_VALUE_MAP = new HashMap<String, String>();
  /**
   * The Integer-keyed maps accept only 1, 2 and 4. getInt's int result is autoboxed and compared
   * by equals, so a value such as 3 or 8 fails the key-set check and throws.
   */
  private static final HashMap<Integer, String> PREFIX_BYTES_OPTION_VALUE_MAP = new HashMap<Integer, String>();
  private static final HashMap<String, String> QUOTE_OPTION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<String, String> RECORD_DELIMITER_OPION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<Integer, String> RECORD_PREFIX_OPION_VALUE_MAP = new HashMap<Integer, String>();
  private static final HashMap<String, String> RECORD_TYPE_OPION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<String, String> ROUNDING_OPION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<String, String> SIGNED_OPION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<String, String> SIGN_POSITION_OPION_VALUE_MAP = new HashMap<String, String>();
  private static final HashMap<Integer, String> VECTOR_PREFIX_OPION_VALUE_MAP = new HashMap<Integer, String>();
  static{
    // allowAllZeros
    ALLOW_ALL_ZEROS_OPTION_VALUE_MAP.put("yes", "fix_zero");
    ALLOW_ALL_ZEROS_OPTION_VALUE_MAP.put("no", "nofix_zero");
    // byteOrder 
    BYTE_ORDER_OPTION_VALUE_MAP.put("little_endian", "little_endian");
    BYTE_ORDER_OPTION_VALUE_MAP.put("big_endian", "big_endian");
    BYTE_ORDER_OPTION_VALUE_MAP.put("native_endian", "native_endian");
    // characterSet
    CHARACTER_SET_OPTION_VALUE_MAP.put("ASCII", "ascii");
    CHARACTER_SET_OPTION_VALUE_MAP.put("EBCDIC", "ebcdic");
    // check
    CHECK_OPTION_VALUE_MAP.put("yes", "check");
    CHECK_OPTION_VALUE_MAP.put("no", "nocheck");
    // dataFormat
    DATA_FORMAT_OPTION_VALUE_MAP.put("binary", "binary");
    DATA_FORMAT_OPTION_VALUE_MAP.put("text", "text");
    // delimiter - which is a string except for the escape sequence
    DELIMITER_OPTION_VALUE_MAP.put("end", "delim=end");
    DELIMITER_OPTION_VALUE_MAP.put("whitespace", "delim=ws");
    DELIMITER_OPTION_VALUE_MAP.put("none", "delim=none");
    DELIMITER_OPTION_VALUE_MAP.put("comma", "delim=','");
    // The tab entry is passed through StringEscapeHelper.escape once, when the class loads. The
    // other delimiter entries are stored as written.
    DELIMITER_OPTION_VALUE_MAP.put("tab", StringEscapeHelper.escape("delim='\\t'"));
    DELIMITER_OPTION_VALUE_MAP.put("null", "delim=null");
    // fillChar
    FILL_CHAR_OPTION_VALUE_MAP.put("null", "fill=0");
    FILL_CHAR_OPTION_VALUE_MAP.put("space", "fill=32");
    // finalDelimiter 
    FINAL_DELIMITER_OPTION_VALUE_MAP.put("end", "final_delim=end");
    FINAL_DELIMITER_OPTION_VALUE_MAP.put("whitespace", "final_delim=ws");
    FINAL_DELIMITER_OPTION_VALUE_MAP.put("none", "final_delim=none");
    FINAL_DELIMITER_OPTION_VALUE_MAP.put("comma", "final_delim=','");
    // Escaped in the same way as the tab delimiter entry, once, at class load.
    FINAL_DELIMITER_OPTION_VALUE_MAP.put("tab", StringEscapeHelper.escape("final_delim='\\t'"));
    FINAL_DELIMITER_OPTION_VALUE_MAP.put("null", "final_delim=null");
    // packed
    PACKED_OPTION_VALUE_MAP.put("yes", "packed");
    // Only "yes" writes packed; the three no_ variants choose separate, zoned or overpunch. The
    // chosen key also decides below whether signed, check and signPosition are allowed.
    PACKED_OPTION_VALUE_MAP.put("no_separate", "separate");
    PACKED_OPTION_VALUE_MAP.put("no_zoned", "zoned");
    PACKED_OPTION_VALUE_MAP.put("no_overpunch", "overpunch");
    // padChar 
    PAD_CHAR_OPTION_VALUE_MAP.put("space", "padchar=' '");
    PAD_CHAR_OPTION_VALUE_MAP.put("null", "padchar=null");
    // prefixBytes
    PREFIX_BYTES_OPTION_VALUE_MAP.put(1, "prefix=1");
    PREFIX_BYTES_OPTION_VALUE_MAP.put(2, "prefix=2");
    PREFIX_BYTES_OPTION_VALUE_MAP.put(4, "prefix=4");
    // quote
    QUOTE_OPTION_VALUE_MAP.put("single", "quote=single");
    QUOTE_OPTION_VALUE_MAP.put("double", "quote=double");
    QUOTE_OPTION_VALUE_MAP.put("none", "quote=none");
    // recordDelimiter
    RECORD_DELIMITER_OPION_VALUE_MAP.put("UNIX_newline", StringEscapeHelper.escape("record_delim='\\n'"));
    RECORD_DELIMITER_OPION_VALUE_MAP.put("null", "record_delim=null");
    // recordPrefix
    RECORD_PREFIX_OPION_VALUE_MAP.put(1, "record_prefix=1");
    RECORD_PREFIX_OPION_VALUE_MAP.put(2, "record_prefix=2");
    RECORD_PREFIX_OPION_VALUE_MAP.put(4, "record_prefix=4");
    // recordType
    RECORD_TYPE_OPION_VALUE_MAP.put("implicit", "record_format={type=implicit}");
    RECORD_TYPE_OPION_VALUE_MAP.put("varying", "record_format={type=varying}");
    // rounding
    ROUNDING_OPION_VALUE_MAP.put("up", "round=ceil");
    ROUNDING_OPION_VALUE_MAP.put("down", "round=floor");
    ROUNDING_OPION_VALUE_MAP.put("nearest", "round=round_inf");
    ROUNDING_OPION_VALUE_MAP.put("truncate", "round=trunc_zero");
    // signed
    SIGNED_OPION_VALUE_MAP.put("yes", "signed");
    SIGNED_OPION_VALUE_MAP.put("no", "unsigned");
    // signPosition
    SIGN_POSITION_OPION_VALUE_MAP.put("trailing", "trailing");
    SIGN_POSITION_OPION_VALUE_MAP.put("leading", "leading");
    // vectorPrefix
    VECTOR_PREFIX_OPION_VALUE_MAP.put(1, "vector_prefix=1");
    VECTOR_PREFIX_OPION_VALUE_MAP.put(2, "vector_prefix=2");
    VECTOR_PREFIX_OPION_VALUE_MAP.put(4, "vector_prefix=4");
  };

  /**
   * Get the Format metabag name
   * 
   * @return The format metabag Name
   */
  public static String getFormatMetaBagName() {
    // Always returns the same constant; callers use it together with getFormatMetaBagOwner.
    return FORMAT_METADATA_NAME;
  }

  /**
   * Get a value for the Format metabag OWNER
   * 
   * @return The metabag owner
   */
  public static String getFormatMetaBagOwner() {
    return FORMAT_METADATA_OWNER;
  }

  /**
   * Get the format setting to be included in the metabag
   * 
   * @return the format metabag value
   * @throws DSJsonApiException, Exception
   */
  public static String getFormatMetaBagValue(JSONObject formatJson) throws Exception {

    // Used only to label the DSJsonApiException thrown from this method.
    final String _method = "getFormatMetaBagValue"; //$NON-NLS-1$
    // A null argument means no format was supplied, so the default delimited layout is returned
    // without validation.
    if (formatJson == null) {
      return DEFAULT_FORMAT_METABAG_VALUE;
    }
    // An object with no keys returns "" rather than the default. An object whose keys are all
    // unrecognized also ends with "", because nothing is appended for it.
    if (formatJson.length() == 0) {
      return EMPTY_STRING;
    }
    // *** Initial declarations ***
    StringBuilder formatStringBuilder = new StringBuilder(EMPTY_STRING);
    // Starts true and is set false after the first fragment, so every later fragment gets a ", "
    // before it. The appends for checkIntact, nullFieldValueSeparator, signed, allowSignedImport,
    // check and signPosition leave it unchanged, since each follows an append in the same block
    // that has already set it false.
    boolean isFirstFormatProperty = true;
    // recordLevel
    JSONObject recordLevelJson = null;
    String fillChar = null;
    String finalDelimiter = null;
    String finalDelimiterString = null;
    JSONObject intact = null;
    String intactValue = null;
    boolean checkIntact = false;
    String recordDelimiter = null;
    String recordDelimiterString = null;
    String recordLength = null;
    Integer recordPrefix = null;
    String recordType = null;
    // fieldDefaults
    JSONObject fieldDefaultsJson = null;
    Integer actualFieldLength = null;
    String delimiter = null;
    String delimiterString = null;
    Integer nullFieldLength = null;
    JSONObject nullFieldValue = null;
    String nullFieldValueValue = null;
    String nullFieldValueSeparator = null;
    Integer prefixBytes = null;
    boolean printField = false;
    String quote = null;
    Integer vectorPrefix = null;
    // typeDefaults
    JSONObject typeDefaultsJson = null;
    // general 
    JSONObject generalJson = null;
    String byteOrder = null;
    String characterSet = null;
    String dataFormat = null;
    Integer fieldMaxWidth = null;
    Integer fieldWidth = null;
    String padChar = null;
    // string
    JSONObject stringJson = null;
    boolean exportEbcdicAsAscii = false;
    boolean importAsciiAsEbcdic = false;
    // decimal 
    JSONObject decimalJson = null;
    String allowAllZeros = null;
    String decimalSeparator = null;
    // packed
    JSONObject packedJson = null;
    String packedValue = null;
    String check = null;
    // signed
    JSONObject signedJson = null;
    String signedValue = null;
    boolean allowSignedImport = false;
    String signPosition = null;
    Integer precision = null;
    Integer scale = null;
    String rounding = null;
    // numeric
    JSONObject numericJson = null;
    String cFormat = null;
    String inFormat = null;
    String outFormat = null;
    // date
    JSONObject dateJson = null;
    String daysSince = null;
    String dateFormatString = null;
    boolean isJulian = false;
    // time
    JSONObject timeJson = null;
    String timeFormatString = null;
    boolean isMidnightSeconds = false;
    // timestamp
    JSONObject timestampJson = null;
    String timestampFormatString = null;

    // *** Validate format specs to make sure that the settings are logically possible ***
    validateFormatJson(formatJson);

    ////////////////////////////////////////////////
    // *** recordLevel which is the first level ***
    ////////////////////////////////////////////////
    if (formatJson.has("recordLevel")) {
      recordLevelJson = formatJson.getJSONObject("recordLevel");
      // *** fillChar ***  
      if (recordLevelJson.has("fillChar")) {
        fillChar = recordLevelJson.getString("fillChar");
        // Every enumerated setting is looked up before anything is appended. An unknown value
        // throws DSJsonApiException, and the partly built string is dropped rather than returned.
        if (!FILL_CHAR_OPTION_VALUE_MAP.keySet().contains(fillChar)) {
          throw new DSJsonApiException(_class, _method, "ERROR: The fillChar value is invalid. It must be null or space.", null);
        }
        // Add the format string property
        appendFormatProperty(formatStringBuilder, FILL_CHAR_OPTION_VALUE_MAP.get(fillChar), null, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // *** finalDelimiter *** 
      if (recordLevelJson.has("finalDelimiter")) {
        finalDelimiter = recordLevelJson.getString("finalDelimiter");
        if (!FINAL_DELIMITER_OPTION_VALUE_MAP.keySet().contains(finalDelimiter)) {
          throw new DSJsonApiException(_class, _method, "ERROR: The finalDelimiter value is invalid. It must be whitespace, end, none, null, comma, or tab.", null);
        }
        // Add the format string property
        appendFormatProperty(formatStringBuilder, FINAL_DELIMITER_OPTION_VALUE_MAP.get(finalDelimiter), null, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // ***finalDelimiterString *** 
      if (recordLevelJson.has("finalDelimiterString")) {
        // Free-text values such as this one are not checked against any list. appendFormatProperty
        // writes the value between single quotes as given, so "|" becomes final_delim_string='|'.
        finalDelimiterString = recordLevelJson.getString("finalDelimiterString");
        // Add the format string property
        appendFormatProperty(formatStringBuilder, FINAL_DELIMITER_STRING_VALUE_PREFIX, finalDelimiterString, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // *** intact ***
      // multiple properties under the same sub-object
      if (recordLevelJson.has("intact")) {
        intact = recordLevelJson.getJSONObject("intact");
        // "value" is read without a has check, so an intact object is expected to carry it. Its
        // text is always written quoted after intact=.
        intactValue = intact.getString("value");
        appendFormatProperty(formatStringBuilder, INTACT_VALUE_PREFIX, intactValue, isFirstFormatProperty);
        isFirstFormatProperty = false;
        // checkIntact is optional. When true, check_intact is written directly after the intact
        // fragment; when false, nothing is added.
        if (intact.has("checkIntact")) {
          checkIntact = intact.getBoolean("checkIntact");
          if (checkIntact) {
            appendFormatProperty(formatStringBuilder, CHECK_INTACT_VALUE, null, isFirstFormatProperty);
          }
        }
      }
      // *** recordDelimiter *** 
      if (recordLevelJson.has("recordDelimiter")) {
        recordDelimiter = recordLevelJson.getString("recordDelimiter");
        if (!RECORD_DELIMITER_OPION_VALUE_MAP.keySet().contains(recordDelimiter)) {
          throw new DSJsonApiException(_class, _method, "ERROR: The recordDelimiter value is invalid. It must be UNIX_newline or null.", null);
        }
        appendFormatProperty(formatStringBuilder, RECORD_DELIMITER_OPION_VALUE_MAP.get(recordDelimiter), null, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // *** recordDelimiterString * * * 
      if (recordLevelJson.has("recordDelimiterString")) {
        recordDelimiterString = recordLevelJson.getString("recordDelimiterString");
        // Add the format string property
        appendFormatProperty(formatStringBuilder, RECORD_DELIMITER_STRING_VALUE_PREFIX, recordDelimiterString, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // *** recordLength *** 
      if (recordLevelJson.has("recordLength")) {
        // Unlike the map lookups, this check ignores case, so "FIXED" is accepted and writes
        // record_length=fixed.
        recordLength = recordLevelJson.getString("recordLength");
        if (!FIXED.equalsIgnoreCase(recordLength)) {
          throw new DSJsonApiException(_class, _method, "ERROR: The recordLength value is invalid. It must be fixed.", null);
        }
        appendFormatProperty(formatStringBuilder, RECORD_LENGTH_FIXED_VALUE, null, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // *** recordPrefix *** 
      if (recordLevelJson.has("recordPrefix")) {
        // Read as an integer and looked up in the 1, 2, 4 map; for example 2 writes
        // record_prefix=2.
        recordPrefix = recordLevelJson.getInt("recordPrefix");
        if (!RECORD_PREFIX_OPION_VALUE_MAP.keySet().contains(recordPrefix)) {
          throw new DSJsonApiException(_class, _method, "ERROR: The recordPrefix value is invalid. It must be 1, 2, or 4.", null);
        }
        appendFormatProperty(formatStringBuilder, RECORD_PREFIX_OPION_VALUE_MAP.get(recordPrefix), null, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // *** recordType *** 
      if (recordLevelJson.has("recordType")) {
        recordType = recordLevelJson.getString("recordType");
        if (!RECORD_TYPE_OPION_VALUE_MAP.keySet().contains(recordType)) {
          throw new DSJsonApiException(_class, _method, "ERROR: The recordType value is invalid. It must be implicit or varying.", null);
        }
        appendFormatProperty(formatStringBuilder, RECORD_TYPE_OPION_VALUE_MAP.get(recordType), null, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
    }

    //////////////////////////////////////////////////
    // *** fieldDefaults which is the second level ***
    //////////////////////////////////////////////////
    if (formatJson.has("fieldDefaults")) {
      fieldDefaultsJson = formatJson.getJSONObject("fieldDefaults");
      // *** actualFieldLength *** 
      if (fieldDefaultsJson.has("actualFieldLength")) {
        // Integer values here and elsewhere are not range-checked; 5 is written unquoted as
        // actual_length=5.
        actualFieldLength = fieldDefaultsJson.getInt("actualFieldLength");
        appendFormatProperty(formatStringBuilder, ACTUAL_FIELD_LENGT_VALUE_PREFIX, actualFieldLength, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // *** delimiter ***
      if (fieldDefaultsJson.has("delimiter")) {
        delimiter = fieldDefaultsJson.getString("delimiter");
        if (!DELIMITER_OPTION_VALUE_MAP.keySet().contains(delimiter)) {
          throw new DSJsonApiException(_class, _method, "ERROR: The delimiter value is invalid. It must be whitespace, end, none, null, comma, or tab.", null);
        }
        appendFormatProperty(formatStringBuilder, DELIMITER_OPTION_VALUE_MAP.get(delimiter), null, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // *** delimiterString ***
      if (fieldDefaultsJson.has("delimiterString")) {
        // validateFormatJson has already rejected this key when delimiter is also present, so at
        // most one of the two reaches the output.
        delimiterString = fieldDefaultsJson.getString("delimiterString");
        // Add the format string property
        appendFormatProperty(formatStringBuilder, DELIMITER_STRING_VALUE_PREFIX, delimiterString, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // *** nullFieldLength ***
      if (fieldDefaultsJson.has("nullFieldLength")) {
        nullFieldLength = fieldDefaultsJson.getInt("nullFieldLength");
        appendFormatProperty(formatStringBuilder, NULL_FIELD_LENGTH_VALUE_PREFIX, nullFieldLength, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // *** nullFieldValue ***
      // multiple properties under the same sub-object
      if (fieldDefaultsJson.has("nullFieldValue")) {
        nullFieldValue = fieldDefaultsJson.getJSONObject("nullFieldValue");
        // As with intact, "value" is read without a has check and written quoted. The optional
        // separator follows it as null_field_sep='...'.
        nullFieldValueValue = nullFieldValue.getString("value");
        appendFormatProperty(formatStringBuilder, NULL_FIELD_VALUE_VALUE_PREFIX, nullFieldValueValue, isFirstFormatProperty);
        isFirstFormatProperty = false;
        if (nullFieldValue.has("nullFieldValueSeparator")) {
          nullFieldValueSeparator = nullFieldValue.getString("nullFieldValueSeparator");
          appendFormatProperty(formatStringBuilder, NULL_FIELD_VALUE_SEPARATOR_VALUE_PREFIX, nullFieldValueSeparator, isFirstFormatProperty);
        }
      }
      // *** prefixBytes ***
      if (fieldDefaultsJson.has("prefixBytes")) {
        // validateFormatJson has already rejected prefixBytes alongside delimiter, quote or
        // recordLevel.finalDelimiter, so reaching this point means none of those were given.
        prefixBytes = fieldDefaultsJson.getInt("prefixBytes");
        if (!PREFIX_BYTES_OPTION_VALUE_MAP.keySet().contains(prefixBytes)) {
          throw new DSJsonApiException(_class, _method, "ERROR: The prefixBytes value is invalid. It must be 1, 2, or 4.", null);
        }
        appendFormatProperty(formatStringBuilder, PREFIX_BYTES_OPTION_VALUE_MAP.get(prefixBytes), null, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // *** printField ***
      if (fieldDefaultsJson.has("printField")) {
        // Only true adds print_field; false leaves the output unchanged.
        printField = fieldDefaultsJson.getBoolean("printField");
        if (printField) {
          appendFormatProperty(formatStringBuilder, PRINT_FIELD_VALUE, null, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
      }
      // *** quote ***
      if (fieldDefaultsJson.has("quote")) {
        quote = fieldDefaultsJson.getString("quote");
        if (!QUOTE_OPTION_VALUE_MAP.keySet().contains(quote)) {
          throw new DSJsonApiException(_class, _method, "ERROR: The quote value is invalid. It must be single, double, or none.", null);
        }
        appendFormatProperty(formatStringBuilder, QUOTE_OPTION_VALUE_MAP.get(quote), null, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
      // *** vectorPrefix ***
      if (fieldDefaultsJson.has("vectorPrefix")) {
        vectorPrefix = fieldDefaultsJson.getInt("vectorPrefix");
        if (!VECTOR_PREFIX_OPION_VALUE_MAP.keySet().contains(vectorPrefix)) {
          throw new DSJsonApiException(_class, _method, "ERROR: The vectorPrefix value is invalid. It must be 1, 2, or 4.", null);
        }
        appendFormatProperty(formatStringBuilder, VECTOR_PREFIX_OPION_VALUE_MAP.get(vectorPrefix), null, isFirstFormatProperty);
        isFirstFormatProperty = false;
      }
    }

    //////////////////////////////////////////////////
    // *** typeDefaults which is the second level ***
    //////////////////////////////////////////////////
    if (formatJson.has("typeDefaults")) {
      typeDefaultsJson = formatJson.getJSONObject("typeDefaults");
      ///////////////////////////////////////////////
      // *** general which is the third level ***
      ///////////////////////////////////////////////
      if (typeDefaultsJson.has("general")) {
        // Within general, output order is characterSet, byteOrder, dataFormat, fieldMaxWidth,
        // padChar, fieldWidth, whatever order the JSON keys are in.
        generalJson = typeDefaultsJson.getJSONObject("general");
        // ***characterSet ***
        if (generalJson.has("characterSet")) {
          characterSet = generalJson.getString("characterSet");
          if (!CHARACTER_SET_OPTION_VALUE_MAP.keySet().contains(characterSet)) {
            throw new DSJsonApiException(_class, _method, "ERROR: The characterSet value is invalid. It must be ASCII or EBCDIC.", null);
          }
          appendFormatProperty(formatStringBuilder, CHARACTER_SET_OPTION_VALUE_MAP.get(characterSet), null, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** byteOrder ***
        if (generalJson.has("byteOrder")) {
          byteOrder = generalJson.getString("byteOrder");
          if (!BYTE_ORDER_OPTION_VALUE_MAP.keySet().contains(byteOrder)) {
            throw new DSJsonApiException(_class, _method, "ERROR: The byteOrder value is invalid. It must be little_endian, big_endian, or native_endian.", null);
          }
          appendFormatProperty(formatStringBuilder, BYTE_ORDER_OPTION_VALUE_MAP.get(byteOrder), null, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** dataFormat ***
        if (generalJson.has("dataFormat")) {
          // validateFormatJson reads this same key first and uses it to restrict the numeric, date
          // and time blocks.
          dataFormat = generalJson.getString("dataFormat");
          if (!DATA_FORMAT_OPTION_VALUE_MAP.keySet().contains(dataFormat)) {
            throw new DSJsonApiException(_class, _method, "ERROR: The dataFormat value is invalid. It must be text or binary.", null);
          }
          appendFormatProperty(formatStringBuilder, DATA_FORMAT_OPTION_VALUE_MAP.get(dataFormat), null, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** fieldMaxWidth ***
        if (generalJson.has("fieldMaxWidth")) {
          // Written as max_width= followed by the bare integer; no bounds are applied.
          fieldMaxWidth = generalJson.getInt("fieldMaxWidth");
          appendFormatProperty(formatStringBuilder, FIELD_MAX_WIDTH_VALUE_PREFIX, fieldMaxWidth, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** padChar ***
        if (generalJson.has("padChar")) {
          padChar = generalJson.getString("padChar");
          if (!PAD_CHAR_OPTION_VALUE_MAP.keySet().contains(padChar)) {
            throw new DSJsonApiException(_class, _method, "ERROR: The padChar value is invalid. It must be space or null.", null);
          }
          appendFormatProperty(formatStringBuilder, PAD_CHAR_OPTION_VALUE_MAP.get(padChar), null, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** fieldWidth ***
        if (generalJson.has("fieldWidth")) {
          fieldWidth = generalJson.getInt("fieldWidth");
          appendFormatProperty(formatStringBuilder, FIELD_WIDTH_VALUE_PREFIX, fieldWidth, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
      }
      ///////////////////////////////////////////////
      // *** string which is the third level ***
      ///////////////////////////////////////////////
      if (typeDefaultsJson.has("string")) {
        stringJson = typeDefaultsJson.getJSONObject("string");
        // *** exportEbcdicAsAscii ***
        if (stringJson.has("exportEbcdicAsAscii")) {
          // The two string flags are independent; both true writes export_ebcdic_as_ascii,
          // import_ascii_as_ebcdic.
          exportEbcdicAsAscii = stringJson.getBoolean("exportEbcdicAsAscii");
          if (exportEbcdicAsAscii) {
            appendFormatProperty(formatStringBuilder, EXPORT_EBCDIC_AS_ASCII_VALUE, null, isFirstFormatProperty);
            isFirstFormatProperty = false;
          }
        }
        // importAsciiAsEbcdic ***
        if (stringJson.has("importAsciiAsEbcdic")) {
          importAsciiAsEbcdic = stringJson.getBoolean("importAsciiAsEbcdic");
          if (importAsciiAsEbcdic) {
            appendFormatProperty(formatStringBuilder, IMPORT_ASCII_AS_EBCDIC_VALUE, null, isFirstFormatProperty);
            isFirstFormatProperty = false;
          }
        }
      }
      //////////////////////////////////////////////////
      // *** decimal which is the third level ***
      //////////////////////////////////////////////////
      if (typeDefaultsJson.has("decimal")) {
        decimalJson = typeDefaultsJson.getJSONObject("decimal");
        // *** decimalSeparator ***
        if (decimalJson.has("decimalSeparator")) {
          // The separator is free text, so it is written quoted, for example
          // decimal_separator=','.
          decimalSeparator = decimalJson.getString("decimalSeparator");
          appendFormatProperty(formatStringBuilder, DECIMAL_SEPARATOR_VALUE_PREFIX, decimalSeparator, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** allowAllZeros ***
        if (decimalJson.has("allowAllZeros")) {
          allowAllZeros = decimalJson.getString("allowAllZeros");
          if (!ALLOW_ALL_ZEROS_OPTION_VALUE_MAP.keySet().contains(allowAllZeros)) {
            throw new DSJsonApiException(_class, _method, "ERROR: The allowAllZeros value is invalid. It must be yes or no.", null);
          }
          appendFormatProperty(formatStringBuilder, ALLOW_ALL_ZEROS_OPTION_VALUE_MAP.get(allowAllZeros), null, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** precision ***
        if (decimalJson.has("precision")) {
          // precision and scale are written as bare integers; no relation between the two is
          // checked here.
          precision = decimalJson.getInt("precision");
          appendFormatProperty(formatStringBuilder, PRECISION_VALUE_PREFIX, precision, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** rounding ***
        if (decimalJson.has("rounding")) {
          rounding = decimalJson.getString("rounding");
          if (!ROUNDING_OPION_VALUE_MAP.keySet().contains(rounding)) {
            throw new DSJsonApiException(_class, _method, "ERROR: The rounding value is invalid. It must be up, down, nearest, or truncate.", null);
          }
          appendFormatProperty(formatStringBuilder, ROUNDING_OPION_VALUE_MAP.get(rounding), null, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** scale ***
        if (decimalJson.has("scale")) {
          scale = decimalJson.getInt("scale");
          appendFormatProperty(formatStringBuilder, SCALE_VALUE_PREFIX, scale, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        ///////////////////////////////////////////////
        // *** packed which is the fourth level ***
        ///////////////////////////////////////////////
        // multiple properties under the same sub-object
        if (decimalJson.has("packed")) {
          packedJson = decimalJson.getJSONObject("packed");
          // The packed object must carry "value", and it must be one of the four map keys. Its
          // fragment is written before signed, check and signPosition, which all depend on it.
          packedValue = packedJson.getString("value");
          if (!PACKED_OPTION_VALUE_MAP.keySet().contains(packedValue)) {
            throw new DSJsonApiException(_class, _method, "ERROR: The packed value is invalid. It must be yes, no_separate, no_zoned, or no_overpunch.", null);
          }
          appendFormatProperty(formatStringBuilder, PACKED_OPTION_VALUE_MAP.get(packedValue), null, isFirstFormatProperty);
          isFirstFormatProperty = false;
          // *** signed ***
          // multiple properties under the same sub-object
          if (packedJson.has("signed")) {
            // Only packed values yes and no_zoned accept a signed object; no_separate and
            // no_overpunch throw before the signed object is read.
            if (!packedValue.equalsIgnoreCase(YES) && !packedValue.equalsIgnoreCase(NO_ZONED)) {
              throw new DSJsonApiException(_class, _method, "ERROR: The signed property is only applicable when packed = yes or packed = no_zoned. But packed = " + packedValue,
                      null);
            }
            signedJson = packedJson.getJSONObject("signed");
            signedValue = signedJson.getString("value");
            if (!SIGNED_OPION_VALUE_MAP.keySet().contains(signedValue)) {
              throw new DSJsonApiException(_class, _method, "ERROR: The signed value is invalid. It must be yes or no.", null);
            }
            // Writes signed for "yes" and unsigned for "no".
            appendFormatProperty(formatStringBuilder, SIGNED_OPION_VALUE_MAP.get(signedValue), null, isFirstFormatProperty);
            if (signedJson.has("allowSignedImport")) {
              // allowSignedImport is accepted only with signed "no", because the map admits only
              // yes and no and "yes" throws here. With true the output reads unsigned,
              // allow_signed_import.
              if (signedValue.equalsIgnoreCase(YES)) {
                throw new DSJsonApiException(_class, _method, "ERROR: The allowSignedImport property is not applicable when signed = yes.", null);
              }
              allowSignedImport = signedJson.getBoolean("allowSignedImport");
              if (allowSignedImport) {
                appendFormatProperty(formatStringBuilder, ALLOW_SIGNED_IMPORT_VALUE, null, isFirstFormatProperty);
              }
            }
          }
          // *** check ***
          if (packedJson.has("check")) {
            // check is accepted only for packed yes; "yes" writes check and "no" writes nocheck.
            if (!packedValue.equalsIgnoreCase(YES)) {
              throw new DSJsonApiException(_class, _method, "ERROR: The check property is only applicable when packed = yes. But packed = " + packedValue, null);
            }
            check = packedJson.getString("check");
            if (!CHECK_OPTION_VALUE_MAP.keySet().contains(check)) {
              throw new DSJsonApiException(_class, _method, "ERROR: The check value is invalid. It must be yes or no.", null);
            }
            appendFormatProperty(formatStringBuilder, CHECK_OPTION_VALUE_MAP.get(check), null, isFirstFormatProperty);
          }
          // *** signPosition ***
          if (packedJson.has("signPosition")) {
            // signPosition is accepted only for the three no_ packed values. For example packed
            // no_zoned, signed no, signPosition leading gives zoned, unsigned, leading.
            if (packedValue.equalsIgnoreCase(YES)) {
              throw new DSJsonApiException(_class, _method, "ERROR: The signPosition property is not applicable when packed = yes.", null);
            }
            signPosition = packedJson.getString("signPosition");
            if (!SIGN_POSITION_OPION_VALUE_MAP.keySet().contains(signPosition)) {
              throw new DSJsonApiException(_class, _method, "ERROR: The signPosition value is invalid. It must be trailing or leading.", null);
            }
            appendFormatProperty(formatStringBuilder, SIGN_POSITION_OPION_VALUE_MAP.get(signPosition), null, isFirstFormatProperty);
          }

        }

      }
      //////////////////////////////////////////////////
      // *** numeric which is the third level ***
      //////////////////////////////////////////////////
      if (typeDefaultsJson.has("numeric")) {
        // validateFormatJson has already made sure that dataFormat is not binary and that cFormat
        // is not combined with inFormat or outFormat. Each value here is free text and is written
        // quoted.
        numericJson = typeDefaultsJson.getJSONObject("numeric");
        // *** cFormat ***
        if (numericJson.has("cFormat")) {
          cFormat = numericJson.getString("cFormat");
          appendFormatProperty(formatStringBuilder, C_FORMAT_VALUE_PREFIX, cFormat, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** inFormat ***
        if (numericJson.has("inFormat")) {
          inFormat = numericJson.getString("inFormat");
          appendFormatProperty(formatStringBuilder, IN_FORMAT_VALUE_PREFIX, inFormat, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** outFormat ***
        if (numericJson.has("outFormat")) {
          outFormat = numericJson.getString("outFormat");
          appendFormatProperty(formatStringBuilder, OUT_FORMAT_VALUE_PREFIX, outFormat, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
      }
      ///////////////////////////////////////////////
      // *** date which is the third level ***
      ///////////////////////////////////////////////
      if (typeDefaultsJson.has("date")) {
        dateJson = typeDefaultsJson.getJSONObject("date");
        // *** daysSince ***
        if (dateJson.has("daysSince")) {
          // At most one of daysSince, formatString and isJulian can reach this point, because
          // validateFormatJson rejects any two together. daysSince is read as a string, so it is
          // written quoted.
          daysSince = dateJson.getString("daysSince");
          appendFormatProperty(formatStringBuilder, DAYS_SINCE_VALUE_PREFIX, daysSince, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** formatString ***
        if (dateJson.has("formatString")) {
          dateFormatString = dateJson.getString("formatString");
          appendFormatProperty(formatStringBuilder, DATE_FORMAT_STRING_VALUE_PREFIX, dateFormatString, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
        // *** isJulian ***
        if (dateJson.has("isJulian")) {
          // Only true writes julian.
          isJulian = dateJson.getBoolean("isJulian");
          if (isJulian) {
            appendFormatProperty(formatStringBuilder, IS_JULIAN_VALUE, null, isFirstFormatProperty);
            isFirstFormatProperty = false;
          }
        }
      }
      ///////////////////////////////////////////////
      // *** time which is the third level ***
      ///////////////////////////////////////////////
      if (typeDefaultsJson.has("time")) {
        timeJson = typeDefaultsJson.getJSONObject("time");
        // *** formatString ***
        if (timeJson.has("formatString")) {
          // formatString and isMidnightSeconds are mutually exclusive through validateFormatJson,
          // so at most one of them is written.
          timeFormatString = timeJson.getString("formatString");
          appendFormatProperty(formatStringBuilder, TIME_FORMAT_STRING_VALUE_PREFIX, timeFormatString, isFirstFormatProperty);
          isFirstFormatProperty = false;

        }
        // *** isMidnightSeconds ***
        if (timeJson.has("isMidnightSeconds")) {
          isMidnightSeconds = timeJson.getBoolean("isMidnightSeconds");
          if (isMidnightSeconds) {
            appendFormatProperty(formatStringBuilder, IS_MIDNIGHT_SECONDS_VALUE, null, isFirstFormatProperty);
            isFirstFormatProperty = false;
          }
        }
      }
      ///////////////////////////////////////////////
      // *** timestamp which is the third level ***
      ///////////////////////////////////////////////
      if (typeDefaultsJson.has("timestamp")) {
        timestampJson = typeDefaultsJson.getJSONObject("timestamp");
        // *** formatString ***
        if (timestampJson.has("formatString")) {
          // Timestamp has no validation rule of its own; only its formatString is read.
          timestampFormatString = timestampJson.getString("formatString");
          appendFormatProperty(formatStringBuilder, TIMESTAMP_FORMAT_STRING_VALUE_PREFIX, timestampFormatString, isFirstFormatProperty);
          isFirstFormatProperty = false;
        }
      }
    }

    // Can be "" even for a non-empty object, for example when the only setting is a boolean that
    // is false.
    return formatStringBuilder.toString();
  } // getFormatMetabagValue


  // A private helper methed to append the format property so I can handle the comma separator, prefix, and value pattern that occurs often
  private static void appendFormatProperty(final StringBuilder formatStringBuilder, final String propertyPrefix, final Object propertyValue, final boolean isFirstFormatProperty) {

    // The first fragment gets no leading separator. A call with prefix "scale=", value 2 and a
    // false flag adds ", scale=2" to the builder.
    if (!isFirstFormatProperty) {
      // Add the comma separator
      formatStringBuilder.append(FORMAT_METADATA_VALUE_SEPARATOR);
    }
    // Add the property prefix
    formatStringBuilder.append(propertyPrefix);

    // Add the property value
    if (propertyValue != null) {
      // Only String and Integer values are written. Any other non-null type adds just the prefix,
      // and a null value likewise adds the prefix alone, which is how mapped fragments and bare
      // flags are emitted.
      if (propertyValue instanceof String) {
        formatStringBuilder.append(SINGLE_QUOTE);
        formatStringBuilder.append(propertyValue);
        formatStringBuilder.append(SINGLE_QUOTE);
      }
      else if (propertyValue instanceof Integer) {
        formatStringBuilder.append(propertyValue);
      }
    }

    return;
  }

  // A private helper method that will validate the format specs to be rejected
  private static void validateFormatJson(JSONObject formatJson) throws DSJsonApiException, JSONException {

    // Checks only which keys are present, never their values, and throws on the first forbidden
    // combination it meets. It returns normally when nothing conflicts.
    final String _method = "validateFormatJson"; //$NON-NLS-1$
    // *** Initial declarations ***
    // recordLevel
    JSONObject recordLevelJson = null;
    // fieldDefaults
    JSONObject fieldDefaultsJson = null;
    // typeDefaults
    JSONObject typeDefaultsJson = null;
    // general
    JSONObject generalJson = null;
    // numeric
    JSONObject numericJson = null;
    // date
    JSONObject dateJson = null;
    // time
    JSONObject timeJson = null;
    // Carries recordLevel.finalDelimiter forward to the fieldDefaults check that rejects it
    // together with prefixBytes; finalDelimiterString does not set it.
    boolean finalDelimiterSpecified = false;
    // Stays null when general or its dataFormat is absent. equalsIgnoreCase(null) is false, so
    // numeric, date and time are then not restricted.
    String dataFormat = null;

    ////////////////////////////////////////////////
    // *** recordLevel which is the first level ***
    ////////////////////////////////////////////////
    if (formatJson.has("recordLevel")) {
      recordLevelJson = formatJson.getJSONObject("recordLevel");
      // Rules here: recordType excludes recordLength, recordDelimiter, recordPrefix and
      // recordDelimiterString; recordDelimiter, recordPrefix and recordDelimiterString exclude one
      // another; finalDelimiterString excludes finalDelimiter and recordLength.
      if (recordLevelJson.has("recordDelimiter") && recordLevelJson.has("recordPrefix")) {
        throw new DSJsonApiException(_class, _method, "ERROR: recordDelimiter and recordPrefix are both specified but they are mutually exclusive.", null);
      }
      if (recordLevelJson.has("recordType") && recordLevelJson.has("recordLength")) {
        throw new DSJsonApiException(_class, _method, "ERROR: recordType and recordLength are both specified but they are mutually exclusive.", null);
      }
      if (recordLevelJson.has("recordType") && recordLevelJson.has("recordDelimiter")) {
        throw new DSJsonApiException(_class, _method, "ERROR: recordType and recordDelimiter are both specified but they are mutually exclusive.", null);
      }
      if (recordLevelJson.has("recordType") && recordLevelJson.has("recordPrefix")) {
        throw new DSJsonApiException(_class, _method, "ERROR: recordType and recordPrefix are both specified but they are mutually exclusive.", null);
      }
      if (recordLevelJson.has("finalDelimiterString") && recordLevelJson.has("finalDelimiter")) {
        throw new DSJsonApiException(_class, _method, "ERROR: finalDelimiterString and finalDelimiter are both specified but they are mutually exclusive.", null);
      }
      if (recordLevelJson.has("finalDelimiterString") && recordLevelJson.has("recordLength")) {
        throw new DSJsonApiException(_class, _method, "ERROR: finalDelimiterString and recordLength are both specified but they are mutually exclusive.", null);
      }
      if (recordLevelJson.has("recordDelimiter") && recordLevelJson.has("recordDelimiterString")) {
        throw new DSJsonApiException(_class, _method, "ERROR: recordDelimiter and recordDelimiterString are both specified but they are mutually exclusive.", null);
      }
      if (recordLevelJson.has("recordPrefix") && recordLevelJson.has("recordDelimiterString")) {
        throw new DSJsonApiException(_class, _method, "ERROR: recordPrefix and recordDelimiterString are both specified but they are mutually exclusive.", null);
      }
      if (recordLevelJson.has("recordType") && recordLevelJson.has("recordDelimiterString")) {
        throw new DSJsonApiException(_class, _method, "ERROR: recordType and recordDelimiterString are both specified but they are mutually exclusive.", null);
      }
      // Read only after all recordLevel pair checks have passed.
      finalDelimiterSpecified = recordLevelJson.has("finalDelimiter");
    }
    //////////////////////////////////////////////////
    // *** fieldDefaults which is the second level ***
    //////////////////////////////////////////////////
    if (formatJson.has("fieldDefaults")) {
      fieldDefaultsJson = formatJson.getJSONObject("fieldDefaults");
      // Rules here: delimiter excludes delimiterString; nullFieldValue excludes actualFieldLength
      // and nullFieldLength; prefixBytes excludes delimiter, quote and recordLevel.finalDelimiter.
      if (fieldDefaultsJson.has("delimiter") && fieldDefaultsJson.has("delimiterString")) {
        throw new DSJsonApiException(_class, _method, "ERROR: delimiter and delimiterString are both specified but they are mutually exclusive.", null);
      }
      if (fieldDefaultsJson.has("actualFieldLength") && fieldDefaultsJson.has("nullFieldValue")) {
        throw new DSJsonApiException(_class, _method, "ERROR: actualFieldLength and nullFieldValue are both specified but they are mutually exclusive.", null);
      }
      if (fieldDefaultsJson.has("nullFieldLength") && fieldDefaultsJson.has("nullFieldValue")) {
        throw new DSJsonApiException(_class, _method, "ERROR: nullFieldLength and nullFieldValue are both specified but they are mutually exclusive.", null);
      }
      if (fieldDefaultsJson.has("delimiter") && fieldDefaultsJson.has("prefixBytes")) {
        throw new DSJsonApiException(_class, _method, "ERROR: delimiter and prefixBytes are both specified but they are mutually exclusive.", null);
      }
      if (fieldDefaultsJson.has("quote") && fieldDefaultsJson.has("prefixBytes")) {
        throw new DSJsonApiException(_class, _method, "ERROR: quote and prefixBytes are both specified but they are mutually exclusive.", null);
      }
      if (finalDelimiterSpecified && fieldDefaultsJson.has("prefixBytes")) {
        throw new DSJsonApiException(_class, _method, "ERROR: finalDelimiter and prefixBytes are both specified but they are mutually exclusive.", null);
      }

    }
    //////////////////////////////////////////////////
    // *** typeDefaults which is the second level ***
    //////////////////////////////////////////////////
    if (formatJson.has("typeDefaults")) {
      typeDefaultsJson = formatJson.getJSONObject("typeDefaults");
      ///////////////////////////////////////////////
      // *** general which is the third level ***
      ///////////////////////////////////////////////
      if (typeDefaultsJson.has("general")) {
        // general is read before numeric, date and time because their checks below depend on
        // dataFormat; moving this block later would make those checks always see null.
        generalJson = typeDefaultsJson.getJSONObject("general");
        if (generalJson.has("dataFormat")) {
          dataFormat = generalJson.getString("dataFormat");
        }
      }
      //////////////////////////////////////////////////
      // *** numeric which is the third level ***
      //////////////////////////////////////////////////
      if (typeDefaultsJson.has("numeric")) {
        numericJson = typeDefaultsJson.getJSONObject("numeric");
        // The presence of the numeric key alone is enough, so dataFormat "Binary" with even an
        // empty numeric object throws.
        if (BINARY.equalsIgnoreCase(dataFormat)) {
          throw new DSJsonApiException(_class, _method, "ERROR: dataFormat = binary is mutually exclusive with any numeric property.", null);
        }
        // cFormat is rejected with either inFormat or outFormat; inFormat and outFormat together
        // are allowed.
        if (numericJson.has("cFormat") && (numericJson.has("inFormat") || numericJson.has("outFormat"))) {
          throw new DSJsonApiException(_class, _method, "ERROR: cFormat is mutually exclusive with inFormat or outFormat.", null);
        }
      }
      //////////////////////////////////////////////////
      // *** date which is the third level ***
      //////////////////////////////////////////////////
      if (typeDefaultsJson.has("date")) {
        dateJson = typeDefaultsJson.getJSONObject("date");
        // The presence of a date object alone conflicts with dataFormat text in any letter case,
        // even when the object is empty.
        if (TEXT.equalsIgnoreCase(dataFormat)) {
          throw new DSJsonApiException(_class, _method, "ERROR: dataFormat = text is mutually exclusive with any date property.", null);
        }
        // *** daysSince and (formatString or isJulian)***
        if ((dateJson.has("daysSince") && dateJson.has("formatString")) || (dateJson.has("daysSince") && dateJson.has("isJulian"))
                || (dateJson.has("isJulian") && dateJson.has("formatString"))) {
          throw new DSJsonApiException(_class, _method, "ERROR: The date properties daysSince, formatString, and isJulian are mutually exclusive with each other.", null);
        }
      }
      //////////////////////////////////////////////////
      // *** time which is the third level ***
      //////////////////////////////////////////////////
      if (typeDefaultsJson.has("time")) {
        timeJson = typeDefaultsJson.getJSONObject("time");
        // Same presence-only rule as for date: dataFormat text forbids any time object.
        if (TEXT.equalsIgnoreCase(dataFormat)) {
          throw new DSJsonApiException(_class, _method, "ERROR: dataFormat = text is mutually exclusive with any time property.", null);
        }
        // *** formatString and isMidnightSeconds ***
        if (timeJson.has("formatString") && timeJson.has("isMidnightSeconds")) {
          throw new DSJsonApiException(_class, _method, "ERROR: The time properties formatString and isMidnightSeconds are mutually exclusive with each other.", null);
        }
      }
    }
  }

}
