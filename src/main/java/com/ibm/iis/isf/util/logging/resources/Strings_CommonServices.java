/*
 * Publishes the common-services message catalog as public static constants that callers read but
 * never assign. A single private accessor over the base name "StringData-CommonServices" is built
 * first. Every other field is then filled during class initialization by asking that accessor for
 * one entry by key. getError gives an ErrorMessage, getWarn a WarnMessage, getInfo an InfoMessage
 * and getText a TextResource. The field's declared type follows the accessor that is called, not
 * the letter that ends the key. Because each value comes from a method call, no field is a
 * compile-time constant, so reading any one of them initializes the whole class in declaration
 * order.
 */
package com.ibm.iis.isf.util.logging.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;
import com.ibm.iis.isf.util.format.WarnMessage;

/**
 * Error message constants for the common services, read from the
 * "StringData-CommonServices" resource bundle.
 */
public class Strings_CommonServices extends ResourceAccessor
{

  /**
   * The one shared accessor that every constant below reads from. It must stay the first static
   * field. Java runs static initializers in textual order, so a constant declared above it would
   * call getError on a null reference and fail class initialization. The constructor only forwards
   * the base name to ResourceAccessor. It is private, so outside code reaches messages only
   * through the public constants.
   */
  private static final Strings_CommonServices BUNDLE = new Strings_CommonServices(
      "StringData-CommonServices");

  /**
   * Each entry is looked up once, when the class is initialized, and the resulting object is kept
   * in a final field from then on. Most keys follow the pattern CDICS, four digits, then a
   * severity letter. If any lookup throws during initialization, the first access fails with
   * ExceptionInInitializerError and later accesses with NoClassDefFoundError, so every key here is
   * resolved together or the class is unusable.
   */
  public static final ErrorMessage E_NULL_VALUE = BUNDLE
      .getError("CDICS0001E");

  /**
   * A separate key from the single-value form just above. The two constants are distinct objects,
   * and callers choose between them by field name, not by any argument.
   */
  public static final ErrorMessage E_NULL_VALUES = BUNDLE
      .getError("CDICS0002E");

  public static final ErrorMessage E_EMPTY_ARRAY = BUNDLE
      .getError("CDICS0003E");

  public static final ErrorMessage E_EMPTY_VALUE = BUNDLE
      .getError("CDICS0004E");

  public static final ErrorMessage E_REPORT_FILE_NOT_FOUND = BUNDLE
      .getError("CDICS0005E");

  public static final ErrorMessage E_REPORT_TEMPLATE_NOT_FOUND = BUNDLE
      .getError("CDICS0006E");

  public static final ErrorMessage E_REPORT_NOT_FOUND = BUNDLE
      .getError("CDICS0007E");

  public static final ErrorMessage E_REPORT_RESULT_NOT_FOUND = BUNDLE
      .getError("CDICS0008E");

  public static final ErrorMessage E_MULTIPLE_REPORT_RESULT_FOUND_WHILE_EXPORTING = BUNDLE
      .getError("CDICS0009E");

  public static final ErrorMessage E_REPORT_TEMPLATE_ALREADY_EXISTS = BUNDLE
      .getError("CDICS0010E");

  public static final ErrorMessage E_INCORRECT_FACTORY_CLASS = BUNDLE
      .getError("CDICS0011E");

  public static final ErrorMessage E_NO_FACTORY_CLASS_SPECIFIED = BUNDLE
      .getError("CDICS0012E");

  public static final ErrorMessage E_UNSUPPORTED_REPORT_FORMAT = BUNDLE
      .getError("CDICS0013E");

  public static final ErrorMessage E_REPORTING_ENGINE_NOT_FOUND = BUNDLE
      .getError("CDICS0014E");

  /**
   * Another null-value variant with its own key, numbered well after the first two. Key order here
   * does not group related messages, so search by field name rather than by number.
   */
  public static final ErrorMessage E_TWO_NULL_VALUES = BUNDLE
      .getError("CDICS0015E");

  public static final ErrorMessage E_REPORT_TEMPLATES_OF_DIFFERENT_ENGINES = BUNDLE
      .getError("CDICS0016E");

  public static final ErrorMessage E_REPORTS_OF_DIFFERENT_ENGINES = BUNDLE
      .getError("CDICS0017E");

  public static final ErrorMessage E_FAIL_MODIFY_REPORTING_SERVICE_CONFIGURATION = BUNDLE
      .getError("CDICS0018E");

  public static final ErrorMessage E_RETRIEVED_OBJECT_NOT_OF_REPORTING_TYPE = BUNDLE
      .getError("CDICS0019E");

  public static final ErrorMessage E_FAILED_TO_CONNECT_TO_REPORTING_ENGINE = BUNDLE
      .getError("CDICS0020E");

  public static final ErrorMessage E_CANNOT_OBTAIN_CALLER_INFO = BUNDLE
      .getError("CDICS0021E");

  public static final ErrorMessage E_INCORRECT_NUMBER_OF_REPORTS_CREATED = BUNDLE
      .getError("CDICS0022E");

  public static final ErrorMessage E_INCORRECT_NUMBER_OF_ATTRIBUTES_FOUND = BUNDLE
      .getError("CDICS0023E");

  public static final ErrorMessage E_SOME_REPORT_TEMPLATES_NOT_FOUND = BUNDLE
      .getError("CDICS0024E");

  public static final ErrorMessage E_SOME_REPORTS_NOT_FOUND = BUNDLE
      .getError("CDICS0025E");

  public static final ErrorMessage E_TEMPLATE_FOLDER_NOT_SPECIFIED = BUNDLE
      .getError("CDICS0026E");

  /**
   * Constants from here through the end of this run are wrapped over two lines before .getError.
   * The wrapping has no effect on the value.
   */
  public static final ErrorMessage E_CATALOG_NAME_NOT_SPECIFIED_IN_REPORT = BUNDLE
      .getError("CDICS0027E");

  public static final ErrorMessage E_REPORT_TEMPLATE_FULL_NAME_NOT_SPECIFIED = BUNDLE
      .getError("CDICS0028E");

  public static final ErrorMessage E_ENGINE_CONFIG_ATTRIBUTE_NOT_FOUND = BUNDLE
      .getError("CDICS0029E");

  public static final ErrorMessage E_REPORTING_SERVICE_CONFIG_NOT_FOUND = BUNDLE
      .getError("CDICS0030E");

  public static final ErrorMessage E_FAIL_CREATE_REPORTING_SERVICE_CONFIGURATION = BUNDLE
      .getError("CDICS0031E");

  public static final ErrorMessage E_REPORTING_SERVICE_CONFIG_ATTRIBUTE_NOT_FOUND = BUNDLE
      .getError("CDICS0032E");

  public static final ErrorMessage E_FAIL_TO_INITIALIZE_REPORTING_ENGINE = BUNDLE
      .getError("CDICS0033E");

  public static final ErrorMessage E_FAIL_TO_GET_REPORTING_ENGINE_RESOURCE_MANAGER = BUNDLE
      .getError("CDICS0034E");

  public static final ErrorMessage E_FAIL_RESOURCE_DIR_CREATION = BUNDLE
      .getError("CDICS0035E");

  public static final ErrorMessage E_SPECIFIED_RESOURCE_DIR_NOT_DIRECTORY = BUNDLE
      .getError("CDICS0036E");

  public static final ErrorMessage E_REPORTING_ITEM_NOT_FOUND = BUNDLE
      .getError("CDICS0037E");

  public static final ErrorMessage E_CATEGORY_NOT_VALID = BUNDLE
      .getError("CDICS0038E");

  public static final ErrorMessage E_NULLCATEGORY = BUNDLE
      .getError("CDICS0039E");

  /**
   * The key text is passed unchanged to getError. The long field name affects only source
   * readability, not the lookup.
   */
  public static final ErrorMessage E_MORE_THAN_ONE_REPORTING_SERVICE_CONFIGURATION_EXIST = BUNDLE
      .getError("CDICS0040E");

  public static final ErrorMessage E_CATITEMEXISTS = BUNDLE
      .getError("CDICS0041E");

  public static final ErrorMessage E_RETRIEVED_OBJECT_NOT_OF_EXPECTED_TYPE = BUNDLE
      .getError("CDICS0042E");

  public static final ErrorMessage E_INCORRECT_NUMBER_OF_REPORTS_REQUESTED_TO_BE_CREATED = BUNDLE
      .getError("CDICS0043E");

  public static final ErrorMessage E_INCORRECT_EXPIRY_RULE_FORMAT = BUNDLE
      .getError("CDICS0044E");

  public static final ErrorMessage E_REPORTS_ALREADY_SCHEDULED = BUNDLE
      .getError("CDICS0045E");

  public static final ErrorMessage E_INVALID_USER_ID = BUNDLE
      .getError("CDICS0046E");

  public static final ErrorMessage E_INVALID_REAL_VALUE_OR_EXPRESSION_IN_DESCRIPTOR = BUNDLE
      .getError("CDICS0047E");

  public static final ErrorMessage E_FAIL_TO_ACCESS_SCHEDULING_SERVICE = BUNDLE
      .getError("CDICS0048E");

  public static final ErrorMessage E_FAIL_TO_ACCESS_LOGGING_QUERY_SERVICE = BUNDLE
      .getError("CDICS0049E");

  public static final ErrorMessage E_FAIL_TO_ACCESS_AUTHORIZATION_SERVICE = BUNDLE
      .getError("CDICS0050E");

  public static final ErrorMessage E_FAIL_TO_ACCESS_ACL_SERVICE = BUNDLE
      .getError("CDICS0051E");

  public static final ErrorMessage E_FAIL_TO_ACCESS_DIR_SERVICE = BUNDLE
      .getError("CDICS0052E");

  public static final ErrorMessage E_FAIL_TO_ACCESS_REPORTING_SERVICE = BUNDLE
      .getError("CDICS0053E");

  public static final ErrorMessage E_FAIL_TO_ACCESS_WEB_CLIENT_SERVICE = BUNDLE
      .getError("CDICS0054E");

  public static final ErrorMessage E_PARAMETER_RETRIEVAL_SERVICE_NOT_DEFINED = BUNDLE
      .getError("CDICS0055E");

  public static final ErrorMessage E_LOADING_PACKAGE = BUNDLE
      .getError("CDICS0056E");

  public static final ErrorMessage E_LOADING_DESCRIPTOR_FROM_PACKAGE = BUNDLE
      .getError("CDICS0057E");

  public static final ErrorMessage E_DESCRIPTOR_NOT_FOUND_IN_PACKAGE = BUNDLE
      .getError("CDICS0058E");

  public static final ErrorMessage E_ATTR_NOT_FOUND_IN_DESCRIPTOR = BUNDLE
      .getError("CDICS0059E");

  public static final ErrorMessage E_NO_CLASSES_DEFINED_IN_DESCRIPTOR = BUNDLE
      .getError("CDICS0060E");

  public static final ErrorMessage E_PACKAGE_ALREADY_EXISTS = BUNDLE
      .getError("CDICS0061E");

  public static final ErrorMessage E_NO_JAR_FILES_FOUND_IN_PACKAGE = BUNDLE
      .getError("CDICS0062E");

  public static final ErrorMessage E_CUSTOM_CODE_PACKAGE_ENTRY_EXISTS = BUNDLE
      .getError("CDICS0063E");

  public static final ErrorMessage E_PACKAGE_ATTRIBUTE_NOT_FOUND = BUNDLE
      .getError("CDICS0064E");

  public static final ErrorMessage E_CUSTOM_CODE_PACKAGE_ENTRY_DOES_NOT_EXIST = BUNDLE
      .getError("CDICS0065E");

  public static final ErrorMessage E_FAIL_DELETE_CUSTOM_CODE_PACKAGE_ENTRY = BUNDLE
      .getError("CDICS0066E");

  public static final ErrorMessage E_CATEGORY_NOT_EMPTY = BUNDLE
      .getError("CDICS0067E");

  public static final ErrorMessage E_NO_MODEL_CLASS_EQUIVALENT_FOUND = BUNDLE
      .getError("CDICS0068E");

  public static final ErrorMessage E_INVALID_REPORTING_ITEM_CLASS_SPECIFIED = BUNDLE
      .getError("CDICS0069E");

  public static final ErrorMessage E_INVALID_PERMISSION_TYPE_SPECIFIED = BUNDLE
      .getError("CDICS0070E");

  public static final ErrorMessage E_NO_VALUE_SPECIFIED_FOR_ELEMENT = BUNDLE
      .getError("CDICS0071E");

  public static final ErrorMessage E_NO_REPORT_TEMPLATES_SPECIFIED_IN_DESCRIPTOR = BUNDLE
      .getError("CDICS0072E");

  public static final ErrorMessage E_SPECIFIED_REPORT_TEMPLATES_NOT_FOUND_IN_ARCHIVE = BUNDLE
      .getError("CDICS0073E");

  public static final ErrorMessage E_ACL_PERMISSION_NOT_SPECIFIED = BUNDLE
      .getError("CDICS0074E");

  public static final ErrorMessage E_REPORTING_ENGINE_FAILED_TO_UPDATE_FONT_MAP = BUNDLE
      .getError("CDICS0075E");

  public static final ErrorMessage E_REPORTING_ENGINE_FAILED_TO_DELETE_FONT_MAP = BUNDLE
      .getError("CDICS0076E");

  /**
   * One of the few names that mentions a specific reporting engine. It still uses the same
   * getError accessor and the same key pattern as its neighbours.
   */
  public static final ErrorMessage E_JREPORT_FAILED_TO_DELETE_FONT_MAP_DUE_TO_IMPROPER_XML = BUNDLE
      .getError("CDICS0077E");

  public static final ErrorMessage E_REPORT_TEMPLATE_PACKAGE_OF_DIFFERENT_ENGINES = BUNDLE
      .getError("CDICS0078E");

  public static final ErrorMessage E_REPORT_TEMPLATE_MISSING_IN_REDEPLOYMENT_PACK = BUNDLE
      .getError("CDICS0079E");

  public static final ErrorMessage E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED = BUNDLE
      .getError("CDICS0080E");

  public static final ErrorMessage E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED_DUETO_PARAMETERINFO = BUNDLE
      .getError("CDICS0081E");

  public static final ErrorMessage E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED_DUETO_REPORTEMPLATE = BUNDLE
      .getError("CDICS0082E");

  public static final ErrorMessage E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED_NO_OF_PARAMETERS = BUNDLE
      .getError("CDICS0083E");

  public static final ErrorMessage E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED_MISSING_PARAMETER_INFO = BUNDLE
      .getError("CDICS0084E");

  /**
   * Field names are public API for callers. Renaming one changes every referring class, while the
   * key string alone decides which bundle entry is read.
   */
  public static final ErrorMessage E_REPORT_TEMPLATE_PACKAGE_REDEPLOYMENT_FAILED_MISSING_DEFAULT_VALUE_FOR_REQUIRED_ADDTIONAL_PARAMETER_INFO = BUNDLE
      .getError("CDICS0085E");

  public static final ErrorMessage E_REPORT_MISSING_DEFAULT_VALUE_FOR_REQUIRED_ADDTIONAL_PARAMETER_DURING_REDEPLOYMENT = BUNDLE
      .getError("CDICS0086E");

  public static final ErrorMessage E_MISSING_RESOURCE_FILES_FOR_NLS = BUNDLE
      .getError("CDICS0087E");

  public static final ErrorMessage E_FAIL_TO_ADD_CATEGORY = BUNDLE
      .getError("CDICS0088E");

  public static final ErrorMessage E_FAIL_TO_DELETE_CATEGORY = BUNDLE
      .getError("CDICS0089E");

  public static final ErrorMessage E_REPORT_TEMPLATE_PACKAGE_NOT_FOUND = BUNDLE
      .getError("CDICS0090E");

  public static final ErrorMessage E_EXPECTING_ELEMENT = BUNDLE
      .getError("CDICS0091E");

  public static final ErrorMessage E_ELEMENTS_NOT_SPECIFIED = BUNDLE
      .getError("CDICS0092E");

  public static final ErrorMessage E_FAIL_REPORT_PARAMETER_CONVERSION = BUNDLE
      .getError("CDICS0093E");

  public static final ErrorMessage E_REPORTING_SERVICE_EXTENSION_NOT_TWO_INPUT_NAMES = BUNDLE
      .getError("CDICS0094E");

  public static final ErrorMessage E_REPORTING_SERVICE_EXTENSION_NO_INPUT_NAME = BUNDLE
      .getError("CDICS0095E");

  public static final ErrorMessage E_REPORTING_SERVICE_EXTENSION_NO_VALID_INPUT_FILE = BUNDLE
      .getError("CDICS0096E");

  public static final ErrorMessage E_INCORRECT_NAMES_IN_REPORTING_SERVICE_EXTENSION = BUNDLE
      .getError("CDICS0097E");

  public static final ErrorMessage E_NO_NAME_SPECIFIED_IN_REPORTING_SERVICE_EXTENSION = BUNDLE
      .getError("CDICS0098E");

  public static final ErrorMessage E_FAIL_DEPLOY_REPORTING_EXTENSION = BUNDLE
      .getError("CDICS0099E");

  public static final ErrorMessage E_FAIL_TO_ACCESS_REPORTING_ADMIN_SERVICE = BUNDLE
      .getError("CDICS0100E");

  public static final ErrorMessage E_FAIL_REPORTING_SERVICE_INITIALIZATION = BUNDLE
      .getError("CDICS0101E");

  public static final ErrorMessage E_FAIL_TO_DEPLOY_TEMPLATES = BUNDLE
      .getError("CDICS0102E");

  public static final ErrorMessage E_UNAUTHORIZED_OPERATION = BUNDLE
      .getError("CDICS0103E");

  public static final ErrorMessage E_MISSING_ACL_FOR_TEMPLATE = BUNDLE
      .getError("CDICS0104E");

  public static final ErrorMessage E_INVALID_SORT_ATTRIBUTE = BUNDLE
      .getError("CDICS0105E");

  public static final ErrorMessage E_REPORT_FORMAT_NOT_DEFINED_IN_REPORT = BUNDLE
      .getError("CDICS0106E");

  public static final ErrorMessage E_EXPIRY_RULE_NOT_DEFINED_IN_REPORT = BUNDLE
      .getError("CDICS0107E");

  public static final ErrorMessage E_DISPLAY_NAME_NOT_DEFINED_IN_REPORT_RESULT = BUNDLE
      .getError("CDICS0108E");

  public static final ErrorMessage E_REPORT_NOT_DEFINED_IN_RESULT = BUNDLE
      .getError("CDICS0109E");

  public static final ErrorMessage E_DISPLAY_NAME_NOT_DEFINED_IN_REPORT_FOR_RESULT = BUNDLE
      .getError("CDICS0110E");

  public static final ErrorMessage E_REPORTING_ENGINE_NOT_DEFINED_IN_TEMPLATE_FOR_RESULT = BUNDLE
      .getError("CDICS0111E");

  public static final ErrorMessage E_REPORT_FILE_NOT_DEFINED_IN_RESULT = BUNDLE
      .getError("CDICS0112E");

  public static final ErrorMessage E_REPORT_FILE_CONTENTS_NOT_DEFINED_IN_RESULT = BUNDLE
      .getError("CDICS0113E");

  public static final ErrorMessage E_REPORT_FORMAT_TYPE_NOT_DEFINED_IN_RESULT = BUNDLE
      .getError("CDICS0114E");

  public static final ErrorMessage E_REPORT_FILE_NAME_NOT_DEFINED_IN_RESULT = BUNDLE
      .getError("CDICS0115E");

  public static final ErrorMessage E_REPORT_FILE_ENTRY_NAME_NOT_CONTAINED_IN_CONTENTS = BUNDLE
      .getError("CDICS0116E");

  public static final ErrorMessage E_REPORT_FILE_ENTRY_NAME_NOT_SUPPORTED_BY_OS = BUNDLE
      .getError("CDICS0117E");

  public static final ErrorMessage E_CANNOT_DELETE_TEMPLATE_IN_PACKAGE = BUNDLE
      .getError("CDICS0118E");

  public static final ErrorMessage E_NO_TASK_SCHEDULE_FOUND_FOR_REPORT = BUNDLE
      .getError("CDICS0119E");

  public static final ErrorMessage E_UNSUPPORTED_OPERATION = BUNDLE
      .getError("CDICS0120E");

  public static final ErrorMessage E_INVALID_REPORT_FORMAT = BUNDLE
      .getError("CDICS0121E");

  public static final ErrorMessage E_MISSING_CATALOG_FILE_IN_PACKAGE = BUNDLE
      .getError("CDICS0122E");

  /**
   * Last constant of this run, using key 0123E. Numbering continues without a gap at 0124E in the
   * next run, where each declaration carries its key repeated in a comment above it.
   */
  public static final ErrorMessage E_MULTIPLE_CATALOGS_IN_PACKAGE = BUNDLE
      .getError("CDICS0123E");


	// ERROR Messages
	// CDICS0124E
	public static final ErrorMessage E_NO_TEMPLATE_FILES_IN_PACKAGE = BUNDLE
			.getError("CDICS0124E");

	// CDICS0125E
	public static final ErrorMessage E_FAIL_CREATE_REPORT = BUNDLE.getError("CDICS0125E");

	// CDICS0126E
	public static final ErrorMessage E_FAIL_MODIFY_REPORT = BUNDLE.getError("CDICS0126E");

	// CDICS0127E
	public static final ErrorMessage E_FAILED_TO_UPDATE_REPORT_PARAMETER_VALUES = BUNDLE
			.getError("CDICS0127E");

	// CDICS0128E
	public static final ErrorMessage E_FAIL_DELETE_REPORT = BUNDLE.getError("CDICS0128E");

	// CDICS0129E
	public static final ErrorMessage E_FAIL_EXECUTE_REPORT = BUNDLE.getError("CDICS0129E");

	// CDICS0130E
	public static final ErrorMessage E_FAIL_EXECUTE_REPORT_WITH_ERROR_MESSAGE = BUNDLE
			.getError("CDICS0130E");

	// CDICS0131E
	public static final ErrorMessage E_FAIL_EXECUTE_REPORT_SIMPLE = BUNDLE
			.getError("CDICS0131E");

	// CDICS0132E
	public static final ErrorMessage E_FAIL_SCHEDULE_REPORT = BUNDLE.getError("CDICS0132E");

	// CDICS0133E
	public static final ErrorMessage E_FAIL_MODIFY_REPORT_SCHEDULE = BUNDLE
			.getError("CDICS0133E");
	
	// CDICS0134E
	public static final ErrorMessage E_FAIL_DELETE_REPORT_SCHEDULE = BUNDLE
			.getError("CDICS0134E");
	
	// CDICS0135E
	public static final ErrorMessage E_FAIL_ACCESS_DATA = BUNDLE.getError("CDICS0135E");
	
	// CDICS0136E
	public static final ErrorMessage E_SPECIFIED_STYLE_SHEET_NOT_FOUND = BUNDLE.getError("CDICS0136E");
	
	// CDICS0137E
	public static final ErrorMessage E_FAIL_DELETE_RESULT = BUNDLE.getError("CDICS0137E");
	
	// CDICS0138E
	public static final ErrorMessage E_FAIL_DEPLOY_REPORT_TEMPLATE_PACKAGE = BUNDLE.getError("CDICS0138E");
	
	// CDICS0139E
	public static final ErrorMessage E_FAIL_REDEPLOY_REPORT_TEMPLATE_PACKAGE = BUNDLE.getError("CDICS0139E");
	
	// CDICS0140E
	public static final ErrorMessage E_FAIL_DEPLOY_CUSTOM_CODE_PACKAGE = BUNDLE.getError("CDICS0140E");
	
	// CDICS0141E
	public static final ErrorMessage E_FAIL_UNDEPLOY_CUSTOM_CODE_PACKAGE = BUNDLE.getError("CDICS0141E");
	
	// CDICS0142E
	public static final ErrorMessage E_FAIL_DELETE_REPORT_TEMPLATES = BUNDLE.getError("CDICS0142E");

	//CDICS0143E
	public static final ErrorMessage E_FAIL_UNDEPLOY_REPORT_TEMPLATE_PACKAGE = 
			BUNDLE.getError("CDICS0143E");  

	//CDICS0144E
	public static final ErrorMessage E_INVALID_REPORT_PARAMETER_TYPE = 
			BUNDLE.getError("CDICS0144E");  

	//CDICS0145E
	public static final ErrorMessage E_INVALID_REPORT_PARAMETER_TYPE_AND_FORMAT = 
			BUNDLE.getError("CDICS0145E");  

	//CDICS0146E
	public static final ErrorMessage E_PARAMETER_VALUE_EXCEEDED_RANGE = 
			BUNDLE.getError("CDICS0146E");  

	//CDICS0147E
	public static final ErrorMessage E_PARAMETER_VALUE_EXCEEDED_UPPER_BOUND = 
			BUNDLE.getError("CDICS0147E");  

	//CDICS0148E
	public static final ErrorMessage E_PARAMETER_VALUE_EXCEEDED_LOWER_BOUND = 
			BUNDLE.getError("CDICS0148E");  
	
	//CDICS0149E
	public static final ErrorMessage E_UNSUPPORTED_PARAMETER_FORMAT = 
			BUNDLE.getError("CDICS0149E"); 
	
	//CDICS0150E
	public static final ErrorMessage E_SPECIFIED_VALUE_NOT_FOUND_IN_POSSIBLE_LIST = 
			BUNDLE.getError("CDICS0150E"); 
	
	//CDICS0151E
	public static final ErrorMessage E_INVALID_ELEMENTS_IN_PV_ELEMENT = 
			BUNDLE.getError("CDICS0151E"); 
	
	//CDICS0152E
	public static final ErrorMessage E_FAIL_MODIFY_REPORTING_ENGINE = 
			BUNDLE.getError("CDICS0152E");
	
	//CDICS0153E
	public static final ErrorMessage E_PARAMETER_ATTRIBUTE_NOT_FOUND = 
			BUNDLE.getError("CDICS0153E"); 

	//CDICS0154E
	public static final ErrorMessage E_PARAMETER_VALUE_ATTRIBUTE_NOT_FOUND = 
			BUNDLE.getError("CDICS0154E"); 

	//CDICS0155E
	public static final ErrorMessage E_TYPE_NOT_DEFINED_IN_PARAMETER = 
			BUNDLE.getError("CDICS0155E"); 

	//CDICS0156E
	public static final ErrorMessage E_PARAMETER_TYPE_NOT_DEFINED_IN_DESCRIPTOR = 
			BUNDLE.getError("CDICS0156E"); 

	//CDICS0157E
	public static final ErrorMessage E_CATEGORY_NOT_FOUND = 
			BUNDLE.getError("CDICS0157E");

	//CDICS0158E
	public static final ErrorMessage E_CATEGORY_ITEM_NULL = 
			BUNDLE.getError("CDICS0158E"); 

	//CDICS0159E
	public static final ErrorMessage E_OPERATION_NOT_ALLOWED_ON_TRANSIENT_REPORT = 
			BUNDLE.getError("CDICS0159E"); 

	//CDICS0160E
	public static final ErrorMessage E_FAIL_TRANSIENT_REPORT_CREATION = 
			BUNDLE.getError("CDICS0160E");
	
	//CDICS0161E
	public static final ErrorMessage E_FAIL_GET_CATEGORY_CONTENTS = 
			BUNDLE.getError("CDICS0161E");

	//CDICS0162E
	public static final ErrorMessage E_FAIL_TO_ACCESS_CACHE= 
			BUNDLE.getError("CDICS0162E");

	//CDICS0163E
	public static final ErrorMessage E_FAIL_TO_PUT_CACHE = 
			BUNDLE.getError("CDICS0163E");

	//CDICS0164E
	public static final ErrorMessage E_CUSTOM_FORMULA_NOT_IN_PROPER_PACKAGE = 
			BUNDLE.getError("CDICS0164E");

	//CDICS0165E
	public static final ErrorMessage E_INVALID_CUSTOM_CODE_PACKAGE_TYPE_TYPE_SPECIFIED = 
			BUNDLE.getError("CDICS0165E");

	//CDICS0166E
	public static final ErrorMessage E_REPORT_TEMPLATE_PKG_ALREADY_EXISTS = 
			BUNDLE.getError("CDICS0166E");

	//CDICS0167E
	public static final ErrorMessage E_PARAMETER_SERVICE_NAME_NOT_DEFINED = 
			BUNDLE.getError("CDICS0167E");

	//CDICS0168E
	public static final ErrorMessage E_REAL_VALUE_NOT_DEFINED_IN_POSSIBLE_VALUES = 
			BUNDLE.getError("CDICS0168E");

	//CDICS0169E
	public static final ErrorMessage E_INVALID_ENUMERATION_STRING = 
			BUNDLE.getError("CDICS0169E");
	
	//CDICS0170E
	public static final ErrorMessage E_ELAPSED_PERIOD_TYPE_NOT_WITHIN_BOUNDS = 
			BUNDLE.getError("CDICS0170E");
	
	//CDICS0171E
	public static final ErrorMessage E_INVALID_PARAMETER_VALUE= 
			BUNDLE.getError("CDICS0171E");
	
	//CDICS0172E
	public static final ErrorMessage E_FILE_NAME_TOO_LONG= 
			BUNDLE.getError("CDICS0172E");
	
	//CDICS0173E
	public static final ErrorMessage E_FAIL_TO_MOVE_ITEMS_TO_CATEGORIES = 
			BUNDLE.getError("CDICS0173E");

	//CDICS0174E
	public static final ErrorMessage E_ALL_CONTAINING_CATEGORIES_NOT_MARKED_FOR_DELETE = 
			BUNDLE.getError("CDICS0174E");
	
	//CDICS0175E
	public static final ErrorMessage E_EMPTY_STRING_NOT_ALLOWED_FOR_CATEGORY_ID = 
			BUNDLE.getError("CDICS0175E");
	
	//CDICS0176E
	public static final ErrorMessage E_FAIL_EXECUTE_REPORT_BY_ENGINE = 
			BUNDLE.getError("CDICS0176E");
	
	//CDICS0177E
	public static final ErrorMessage E_NON_RST_REPORT_FILE_CANNOT_BE_EXPORTED = 
			BUNDLE.getError("CDICS0177E");
	
	//CDICS0178E
	public static final ErrorMessage E_RST_FILE_DOES_NOT_EXIST = 
			BUNDLE.getError("CDICS0178E");

	//CDICS0179E
	public static final ErrorMessage E_OBJECT_QUERIES_NOT_SUPPORTED_IN_UDS = BUNDLE.getError("CDICS0179E");

	//CDICS0180E
	public static final ErrorMessage E_OBJECT_QUERIES_NOT_SUPPORTED = BUNDLE.getError("CDICS0180E");

	//CDICS0181E
	public static final ErrorMessage E_UNKNOWN_IQUERY_RESULT_METADATA = BUNDLE.getError("CDICS0181E");
	
	//CDICS0182E
	public static final ErrorMessage E_POSSIBLE_VALUE_LIST_NOT_OF_TYPE = BUNDLE.getError("CDICS0182E");

	//CDICS0183E
	public static final ErrorMessage E_NOT_A_LIST_OF_PARAMETER_VALUE_OBJECTS =
			BUNDLE.getError("CDICS0183E");
	
	//CDICS0184E
	public static final ErrorMessage E_INVALID_REPORT_TEMPLATE_PARAMETER_VALUES =
			BUNDLE.getError("CDICS0184E");
	
	//CDICS0185E
	public static final ErrorMessage E_UPDATE_FONT_MAP_FOR_REPORTING_ENGINE =
			BUNDLE.getError("CDICS0185E");
	
	//CDICS0186E
	public static final ErrorMessage E_DELETE_FONT_MAP_FOR_REPORTING_ENGINE =
			BUNDLE.getError("CDICS0186E");
	
	//CDICS0187E
	public static final ErrorMessage E_INVALID_REPORT_PARAMETERS =
			BUNDLE.getError("CDICS0187E");
	
	//CDICS0188E
	public static final ErrorMessage E_INVALID_REPORT_PARAMETERS_FOR_UI =
			BUNDLE.getError("CDICS0188E");
	
	//CDICS0189E
	public static final ErrorMessage E_LARGER_FETCH_SIZE = BUNDLE.getError("CDICS0189E");

	//CDICS0190E
	public static final ErrorMessage E_DB2_NOT_REBOUND_AFTER_FIX_PACK = BUNDLE.getError("CDICS0190E");
	
	//CDICS0191E
	public static final ErrorMessage E_GRAPHICS_ENV_NOT_CONFIGURED = BUNDLE.getError("CDICS0191E");

	//CDICS0192E
	public static final ErrorMessage E_INVALID_ASB_PRINCIPAL = BUNDLE.getError("CDICS0192E");

	//CDICS0193E
	public static final ErrorMessage E_REPORTING_ASSET_INVALID_PRODUCT_OPTION = 
			BUNDLE.getError("CDICS0193E");
	
	//CDICS0194E
	public static final ErrorMessage E_REPORTING_ASSET_INVALID_PRODUCT_TYPE = 
			BUNDLE.getError("CDICS0194E");
	
	//CDICS0195E
	public static final ErrorMessage E_REPORTING_ASSET_EXPORT_FAILED = 
			BUNDLE.getError("CDICS0195E");
	
	//CDICS0196E
	public static final ErrorMessage E_REPORTING_ASSET_IMPORT_FAILED = 
			BUNDLE.getError("CDICS0196E");
	
	//CDICS0197E
	public static final ErrorMessage E_REPORTING_GET_ASSETS_TO_BE_EXPORTED_FAILED = 
			BUNDLE.getError("CDICS0197E");
	
	//CDICS0198E
	public static final ErrorMessage E_INVALID_ASSET_ARCHIVE_WITH_MULTIPLE_REPORTS =
			BUNDLE.getError("CDICS0198E");

	//CDICS0199E
	public static final ErrorMessage E_INVALID_ASSET_ARCHIVE_WITH_NO_LINKPOINTS_FOR_REPORT_TEMPLATE =
			BUNDLE.getError("CDICS0199E");

	//CDICS0200E
	public static final ErrorMessage E_INVALID_ASSET_ARCHIVE_WITH_MORE_LINKPOINTS_FOR_REPORT_TEMPLATE =
			BUNDLE.getError("CDICS0200E");

	//CDICS0201E
	public static final ErrorMessage E_INVALID_ASSET_ARCHIVE_WITH_MISSING_REPORT_TEMPLATE_IDENTITIES =
			BUNDLE.getError("CDICS0201E");

	//CDICS0202E
	public static final ErrorMessage E_INVALID_ASSET_ARCHIVE_WITH_NO_LINKPOINTS_FOR_REPORT =
			BUNDLE.getError("CDICS0202E");

	//CDICS0203E
	public static final ErrorMessage E_INVALID_ASSET_ARCHIVE_WITH_MISSING_REPORT_IDENTITIES =
			BUNDLE.getError("CDICS0203E");

	//CDICS0204E
	public static final ErrorMessage E_INVALID_IMPORT_OPERATION_WITH_NO_MATCHING_REPORT_TEMPLATE =
			BUNDLE.getError("CDICS0204E");
	
	//CDICS0205E
	public static final ErrorMessage E_INVALID_IMPORT_OPERATION_WITH_NO_MATCHING_REPORT =
			BUNDLE.getError("CDICS0205E");
	
	//CDICS0206E
	public static final ErrorMessage E_INVALID_IMPORT_RESULT =
			BUNDLE.getError("CDICS0206E");
	
	//CDICS0207E
	public static final ErrorMessage E_FAILED_FETCHING_REPOSITORY_ID =
			BUNDLE.getError("CDICS0207E");
	
	// WARNING Messages
	// CDICS0208W
	public static final WarnMessage W_UNEXPECTED_OBJECT_TYPE_RETURNED_FOR_ID = BUNDLE
			.getWarn("CDICS0208W");

	// CDICS0209W
	public static final WarnMessage W_SCHEDULED_TASK_MISSING = BUNDLE.getWarn("CDICS0209W");

	// CDICS0210W
	public static final WarnMessage W_REPORT_TEMPLATE_NOT_DEPLOYED = BUNDLE
			.getWarn("CDICS0210W");

	//CDICS0211W
	public static final WarnMessage W_REPORTING_SERVICE_CONFIGURATION_NOT_FOUND_AND_RE_CREATED =
			BUNDLE.getWarn("CDICS0211W");

	//CDICS0212W
	public static final WarnMessage W_UNABLE_TO_SET_FONTS_FOLDER =
			BUNDLE.getWarn("CDICS0212W");
	
	//CDICS0213W
	public static final WarnMessage W_FAILED_TO_DELETE_CACHE = BUNDLE.getWarn("CDICS0213W");

	//CDICS0215W
	public static final WarnMessage W_LOGO_FILE_NOT_FOUND = 
			BUNDLE.getWarn("CDICS0215W");
	
	//CDICS0216W
	public static final WarnMessage W_FAIL_TO_OVERWRITE_FILE_CONTENTS = 
			BUNDLE.getWarn("CDICS0216W");
	
	//CDICS0217W
	public static final WarnMessage W_REPORT_REFERENCED_BY_SCHEDULE_DOES_NOT_EXIST = 
			BUNDLE.getWarn("CDICS0217W");
	
	//CDICS0218W
	public static final WarnMessage W_FAILED_REPORT_PARAMETER_VALUE_UPDATION = 
			BUNDLE.getWarn("CDICS0218W");
	
	//CDICS0219W
	public static final WarnMessage W_DB_GET_TABLE_CMD_FAILED = 
			BUNDLE.getWarn("CDICS0219W");
	
	//CDICS0220W
	public static final WarnMessage W_FAILED_TO_PURGE_TASK_EXECUTIONS =
			BUNDLE.getWarn("CDICS0220W");
	
	// INFO Messages
	// CDICS0221I
	public static final InfoMessage I_REPORT_DESCRIPTION = BUNDLE.getInfo("CDICS0221I");

	//CDICS0222I
	public static final InfoMessage I_ROOT_CATEGORY_DESCRIPTION = BUNDLE.getInfo("CDICS0222I");
	
	//CDICS0223I 
	public static final InfoMessage I_CONNECTING_TO_REPORTING_ENGINE = BUNDLE.getInfo("CDICS0223I");
 	
	//CDICS0224I
	public static final InfoMessage I_EXECUTING_REPORT_WITH_TIME_TAKEN = BUNDLE.getInfo("CDICS0224I");

	//CDICS0225I
	public static final InfoMessage I_EXECUTED_REPORT_WITH_ID_AND_TIME = BUNDLE.getInfo("CDICS0225I");

	//CDICS0226I
	public static final InfoMessage I_DELETED_EXPIRED_RESULTS = BUNDLE.getInfo("CDICS0226I");

	//CDICS0227I
	public static final InfoMessage I_DELETED_TRANSIENT_REPORTS = BUNDLE.getInfo("CDICS0227I");

	//CDICS0228I
	public static final InfoMessage I_UPDATED_REPORT_PARAMETER_VALUES_IN_EXISTING_REPORTS = 
			BUNDLE.getInfo("CDICS0228I");

	//CDICS0229I
	public static final InfoMessage I_UPDATED_REPORTS_DURING_REDEPLOYMENT = 
			BUNDLE.getInfo("CDICS0229I");

	//CDICS0230I
	public static final InfoMessage I_UPDATED_REPORT_SCHEDULES_DURING_REDEPLOYMENT = 
			BUNDLE.getInfo("CDICS0230I");

	//CDICS0231I
	public static final InfoMessage I_NUMBER_OF_REPORTS_FETCHED_FOR_EXPORT = 
			BUNDLE.getInfo("CDICS0231I");

	//CDICS0232I 
	public static final InfoMessage I_NUMBER_OF_REPORTS_RESULTS_FETCHED_FOR_EXPORT = 
			BUNDLE.getInfo("CDICS0232I");

	//CDICS0233I
	public static final InfoMessage I_REPORTING_ASSET_DISPLAY_NAME = 
			BUNDLE.getInfo("CDICS0233I");

	//CDICS0234I
	public static final InfoMessage I_REPORTING_ASSET_DESCRIPTION = 
			BUNDLE.getInfo("CDICS0234I");

	//CDICS0235I
	public static final InfoMessage I_NUMBER_OF_REPORTS_TO_BE_IMPORTED = 
			BUNDLE.getInfo("CDICS0235I");
	
	//CDICS0236I
	public static final InfoMessage I_NUMBER_OF_REPORT_RESULTS_TO_BE_IMPORTED = 
			BUNDLE.getInfo("CDICS0236I");

	//CDICS0237I
	public static final InfoMessage I_NUMBER_OF_LINK_POINTS_TO_BE_IMPORTED = 
			BUNDLE.getInfo("CDICS0237I");

	//CDICS0238I
	public static final InfoMessage I_FOUND_MATCHING_REPORT = 
			BUNDLE.getInfo("CDICS0238I");
	
	//CDICS0239I
	public static final InfoMessage I_REPORTTEMPLATE_IDENTITY_DETAILS = 
			BUNDLE.getInfo("CDICS0239I");
	
	//CDICS0240E
	public static final ErrorMessage E_FAIL_TO_GET_COMPONENTS =
			BUNDLE.getError("CDICS0240E");
	
	//CDICS0241E
	public static final ErrorMessage E_FAIL_TO_GET_EXECUTED_TASKS =
			BUNDLE.getError("CDICS0241E");  
	
	//CDICS0242E
	public static final ErrorMessage E_FAIL_TO_READ_TASKSCHEDULE =
			BUNDLE.getError("CDICS0242E");

	//CDICS0243E
	public static final ErrorMessage E_FAIL_TO_CREATE_TASKSCHEDULE =
			BUNDLE.getError("CDICS0243E");

	//CDICS0244E
	public static final ErrorMessage E_FAIL_TO_CREATE_SCHEDULING_VIEW =
			BUNDLE.getError("CDICS0244E");

	//CDICS0245E
	public static final ErrorMessage E_FAIL_TO_CREATE_COMPONENT =
			BUNDLE.getError("CDICS0245E");

	//CDICS0246E
	public static final ErrorMessage E_FAIL_TO_READ_CREATED_TASKSCHEDULE =
			BUNDLE.getError("CDICS0246E");

	//CDICS0247E
	public static final ErrorMessage E_FAIL_TO_UPDATE_TASKSCHEDULE =
			BUNDLE.getError("CDICS0247E");

	//CDICS0248E
	public static final ErrorMessage E_FAIL_TO_UPDATE_TASKSCHEDULES =
			BUNDLE.getError("CDICS0248E");


    // error messages
    public static final ErrorMessage E_FAIL_TO_DELETE_TASKSCHEDULES = BUNDLE
            .getError("CDICS0249E"); //$NON-NLS-1$
    /**
     * From here the declarations end with a trailing marker comment after the semicolon. The
     * marker tells string-externalization tooling that the key literal is an identifier and not
     * user-visible text. It does not change the value. New constants added in this style should
     * keep it so the tooling stays quiet.
     */
    public static final ErrorMessage E_FAIL_TO_UPDATE_SCHEDULING_VIEW = BUNDLE
            .getError("CDICS0250E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_DELETE_SCHEDULING_VIEWS = BUNDLE
            .getError("CDICS0251E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_START_TRANSACTION = BUNDLE
            .getError("CDICS0252E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_ROLLBACK_TRANSACTION = BUNDLE
            .getError("CDICS0253E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_COMMIT_TRANSACTION = BUNDLE
            .getError("CDICS0254E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_GET_TASK_EXECUTIONS = BUNDLE
            .getError("CDICS0255E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_GET_RUNNING_TASKS = BUNDLE
            .getError("CDICS0256E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_ADD_RUNNING_TASK = BUNDLE
            .getError("CDICS0257E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_UPDATE_RUNNING_TASK = BUNDLE
            .getError("CDICS0258E"); //$NON-NLS-1$
    public static final ErrorMessage E_RUNNING_TASK_NOT_FOUND = BUNDLE
            .getError("CDICS0259E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_FIND_TASKSCHEDULES_BY_IDS = BUNDLE
            .getError("CDICS0260E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_GET_LAST_SCHEDULED_EXECUTION_DATE = BUNDLE
            .getError("CDICS0261E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_SET_LAST_SCHEDULED_EXECUTION_DATE = BUNDLE
            .getError("CDICS0262E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_GET_TASKSCHEDULE_BY_ID = BUNDLE
            .getError("CDICS0263E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_FIND_TASKSCHEDULE_NAMES_BY_ID = BUNDLE
            .getError("CDICS0264E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_FIND_TASKSCHEDULES_BY_DISPLAYNAME = BUNDLE
            .getError("CDICS0265E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_FIND_SCHEDULING_VIEWS_BY_IDS = BUNDLE
            .getError("CDICS0266E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_FIND_SHARED_SCHEDULING_VIEWS = BUNDLE
            .getError("CDICS0267E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_FIND_SCHEDULING_VIEWS_BY_USERS = BUNDLE
            .getError("CDICS0268E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_EXECUTE_SCHEDULING_VIEW = BUNDLE
            .getError("CDICS0269E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_PURGE_EXECUTED_TASKS = BUNDLE
            .getError("CDICS0270E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_SET_CONFIGURATION = BUNDLE
            .getError("CDICS0271E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_GET_CONFIGURATION = BUNDLE
            .getError("CDICS0272E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_FIND_ALL_UNFINISHED_TASKSCHEDULE_IDS = BUNDLE
            .getError("CDICS0273E"); //$NON-NLS-1$
    /**
     * Indentation switches between tabs and spaces in this stretch. Java ignores it, and the key
     * sequence still increases by one per field.
     */
    public static final ErrorMessage E_FAIL_TO_REMOVE_SANDBOX = BUNDLE
    		.getError("CDICS0274E"); //$NON-NLS-1$    
    public static final ErrorMessage E_FAIL_TO_REMOVE_SCHEDULERLISTENERBEAN = BUNDLE
    		.getError("CDICS0275E"); //$NON-NLS-1$        
    public static final ErrorMessage E_FAIL_TO_GET_SCHEDULERLISTENERBEAN_HOME = BUNDLE
    		.getError("CDICS0276E"); //$NON-NLS-1$    
    public static final ErrorMessage E_FAIL_TO_CREATE_SCHEDULERLISTENERBEAN = BUNDLE
    		.getError("CDICS0277E"); //$NON-NLS-1$
    public static final ErrorMessage E_TASKSCHEDULE_NOT_FOUND = BUNDLE
            .getError("CDICS0278E"); //$NON-NLS-1$
    public static final ErrorMessage E_TASKSCHEDULE_COMPONENT_NOT_FOUND = BUNDLE
            .getError("CDICS0279E"); //$NON-NLS-1$
    public static final ErrorMessage E_TASKSCHEDULE_TOPIC_NOT_FOUND = BUNDLE
            .getError("CDICS0280E"); //$NON-NLS-1$
    public static final ErrorMessage E_SCHEDULING_VIEW_NOT_FOUND = BUNDLE
            .getError("CDICS0281E"); //$NON-NLS-1$
    /**
     * Written on one line instead of wrapped. It yields the same kind of field as the two-line
     * declarations around it.
     */
    public static final ErrorMessage E_SERVICE_NOT_FOUND = BUNDLE.getError("CDICS0282E"); //$NON-NLS-1$
    public static final ErrorMessage E_TOO_MANY_SERVICE_FOUND = BUNDLE
            .getError("CDICS0283E"); //$NON-NLS-1$
    public static final ErrorMessage E_BINDING_NOT_FOUND = BUNDLE.getError("CDICS0284E"); //$NON-NLS-1$
    public static final ErrorMessage E_TOO_MANY_BINDING_FOUND = BUNDLE
            .getError("CDICS0285E"); //$NON-NLS-1$
    public static final ErrorMessage E_NULL_TASK_TO_EXECUTE = BUNDLE.getError("CDICS0286E"); //$NON-NLS-1$
    /**
     * A trailing space after BUNDLE before the line break. Whitespace between the receiver and
     * .getError is insignificant to the compiler.
     */
    public static final ErrorMessage E_INVALID_SCHEDULING_CONFIGURATION = BUNDLE 
            .getError("CDICS0287E"); //$NON-NLS-1$
    public static final ErrorMessage E_SCHEDULED_TASKSCHEDULE_NOT_FOUND = BUNDLE
            .getError("CDICS0288E"); //$NON-NLS-1$
    public static final ErrorMessage E_INVALID_TASKSCHEDULE_STATUS = BUNDLE
            .getError("CDICS0289E"); //$NON-NLS-1$
    public static final ErrorMessage E_INVALID_TASKEXECUTION_STATUS = BUNDLE
            .getError("CDICS0290E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_GET_TASKSCHEDULE_FORECAST = BUNDLE
            .getError("CDICS0291E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_SCHEDULE_TASKSCHEDULE = BUNDLE
            .getError("CDICS0292E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_UNSCHEDULE_TASKSCHEDULE = BUNDLE
            .getError("CDICS0293E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_UNSCHEDULE_TASKSCHEDULES = BUNDLE
            .getError("CDICS0294E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_RESCHEDULE_TASKSCHEDULE = BUNDLE
            .getError("CDICS0295E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_RESCHEDULE_TASKSCHEDULES = BUNDLE
            .getError("CDICS0296E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_START_TASKSCHEDULES = BUNDLE
            .getError("CDICS0297E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_STOP_TASKSCHEDULES = BUNDLE
            .getError("CDICS0298E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_CHECK_IF_TASKSCHEDULE_FINISHED = BUNDLE
            .getError("CDICS0299E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_RUN_TASK = BUNDLE
            .getError("CDICS0300E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_RUN_EXECUTED_TASK = BUNDLE
            .getError("CDICS0301E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_GET_SCHEDULER = BUNDLE
            .getError("CDICS0302E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_REGISTER_SCHEDULER = BUNDLE
            .getError("CDICS0303E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_INITIALIZE_SCHEDULER = BUNDLE
            .getError("CDICS0304E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_TERMINATE_SCHEDULER = BUNDLE
            .getError("CDICS0305E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_UNREGISTER_SCHEDULER = BUNDLE
            .getError("CDICS0306E"); //$NON-NLS-1$
    /**
     * Keys keep rising by one per declaration through this run, 0307E here and 0308E next, so the
     * next free number in sequence is the one after the last key used.
     */
    public static final ErrorMessage E_SCHEDULING_EXTENSION_MISSING_SERVICE_NAME = BUNDLE
            .getError("CDICS0307E"); //$NON-NLS-1$

    public static final ErrorMessage E_SCHEDULING_EXTENSION_INPUT_MISMATCH = BUNDLE
            .getError("CDICS0308E"); //$NON-NLS-1$
    public static final ErrorMessage E_CANNOT_CREATE_DOCUMENT = BUNDLE
            .getError("CDICS0309E"); //$NON-NLS-1$

    public static final ErrorMessage E_CANNOT_READ_DOCUMENT = BUNDLE.getError("CDICS0310E"); //$NON-NLS-1$

    public static final ErrorMessage E_CANNOT_CLOSE_DOCUMENT = BUNDLE.getError("CDICS0311E"); //$NON-NLS-1$

    public static final ErrorMessage E_UNEXPECTED_ELEMENT = BUNDLE.getError("CDICS0312E"); //$NON-NLS-1$

    public static final ErrorMessage E_UNEXPECTED_ATTRIBUTE = BUNDLE.getError("CDICS0313E"); //$NON-NLS-1$

    public static final ErrorMessage E_TOO_MANY_COMPONENTS = BUNDLE.getError("CDICS0314E"); //$NON-NLS-1$

    public static final ErrorMessage E_NO_NAME_COMPONENT = BUNDLE.getError("CDICS0315E"); //$NON-NLS-1$

    public static final ErrorMessage E_NO_NAME_TOPIC = BUNDLE.getError("CDICS0316E"); //$NON-NLS-1$

    public static final ErrorMessage E_SAME_NAME_TOPIC = BUNDLE.getError("CDICS0317E"); //$NON-NLS-1$

    public static final ErrorMessage E_SAME_DISPLAY_NAME_TOPIC = BUNDLE.getError("CDICS0318E"); //$NON-NLS-1$
    
    public static final ErrorMessage E_FAIL_TO_ACCESS_ADMIN_SERVICES = BUNDLE.getError("CDICS0319E"); //$NON-NLS-1$

    public static final ErrorMessage E_FAIL_TO_REMOVE_TASKEXECUTIONBEAN = BUNDLE.getError("CDICS0320E"); //$NON-NLS-1$

    public static final ErrorMessage E_FAIL_TO_LOGIN_INITIALIZATION = BUNDLE.getError("CDICS0321E"); //$NON-NLS-1$

    public static final ErrorMessage E_FAIL_TO_LOGOUT_INITIALIZATION = BUNDLE.getError("CDICS0322E"); //$NON-NLS-1$
    
    public static final ErrorMessage E_FAIL_TO_LOGIN_FOR_TASK = BUNDLE.getError("CDICS0323E"); //$NON-NLS-1$
    
    public static final ErrorMessage E_FAIL_TO_COMPLETE_ALL_RUNNING_TASKS = BUNDLE.getError("CDICS0324E"); //$NON-NLS-1$   
    
    public static final ErrorMessage E_USER_NOT_AUTHORIZED = BUNDLE.getError("CDICS0325E"); //$NON-NLS-1$   

    public static final ErrorMessage E_TIMER_WILL_NEVER_FIRE = BUNDLE.getError("CDICS0326E"); //$NON-NLS-1$
    
    public static final ErrorMessage E_FAIL_TO_ACQUIRE_SEMAPHORE = BUNDLE.getError("CDICS0327E"); //$NON-NLS-1$
    
    public static final ErrorMessage E_FAIL_TO_RELEASE_SEMAPHORE = BUNDLE.getError("CDICS0328E"); //$NON-NLS-1$
 
    // warning messages
    public static final WarnMessage W_FAIL_TO_FIND_RUNNING_TASK = BUNDLE
            .getWarn("CDICS0329W"); //$NON-NLS-1$
    /**
     * A warning constant obtained with getWarn, so its type is WarnMessage. It cannot be assigned
     * where an ErrorMessage is declared unless the two types are related in ResourceAccessor's
     * package.
     */
    public static final WarnMessage W_FAIL_TO_LOGOUT_FOR_TASK = BUNDLE
            .getWarn("CDICS0330W"); //$NON-NLS-1$
    
    // information messages
    public static final InfoMessage I_QUARTZSCHEDULERWRAPPER_INITIALIZE = BUNDLE
            .getInfo("CDICS0331I"); //$NON-NLS-1$
    /**
     * Info constants from getInfo. Each one is a separate InfoMessage object fetched by its own
     * key, even though the names come in initialize/terminate and started/interrupted/completed
     * pairs.
     */
    public static final InfoMessage I_QUARTZSCHEDULERWRAPPER_TERMINATE = BUNDLE
            .getInfo("CDICS0332I"); //$NON-NLS-1$
    public static final InfoMessage I_SCHEDULER_INITIALIZATION_STARTED = BUNDLE
            .getInfo("CDICS0333I"); //$NON-NLS-1$
    public static final InfoMessage I_SCHEDULER_INITIALIZATION_INTERRUPTED = BUNDLE
            .getInfo("CDICS0334I"); //$NON-NLS-1$
    public static final InfoMessage I_SCHEDULER_INITIALIZATION_COMPLETED = BUNDLE
            .getInfo("CDICS0335I"); //$NON-NLS-1$
    public static final InfoMessage I_COMPLETED_RUNNING_TASKS_ON_RESTART = BUNDLE
            .getInfo("CDICS0336I"); //$NON-NLS-1$
    public static final InfoMessage I_SCHEDULER_MONITORING_STARTED = BUNDLE
            .getInfo("CDICS0337I"); //$NON-NLS-1$
    public static final InfoMessage I_SCHEDULER_MONITORING_INTERRUPTED = BUNDLE
            .getInfo("CDICS0338I"); //$NON-NLS-1$

    // ACL ERROR MSGs
    public static final ErrorMessage E_FAIL_TO_CREATE_ACL = BUNDLE.getError("CDICS0339E"); //$NON-NLS-1$
    /**
     * A compact run of one-line error constants, each with its own consecutive key from 0340E
     * through 0349E. The group is distinguished only by layout; the accessor call is the same as
     * elsewhere.
     */
    public static final ErrorMessage E_FAIL_TO_READ_CREATED_ACL = BUNDLE.getError("CDICS0340E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_FIND_ALL_ACLS = BUNDLE.getError("CDICS0341E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_FIND_ACL_BY_OWNER = BUNDLE.getError("CDICS0342E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_REVOKE_PERMISSIONS = BUNDLE.getError("CDICS0343E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_CLEAR_ACL = BUNDLE.getError("CDICS0344E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_GRANT_PERMISSIONS = BUNDLE.getError("CDICS0345E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAILED_AT_HAS_ACCESS = BUNDLE.getError("CDICS0346E"); //$NON-NLS-1$
    public static final ErrorMessage E_INSUFFICIENT_PERMISSIONS = BUNDLE.getError("CDICS0347E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_FIND_OBJECT_BY_RID = BUNDLE.getError("CDICS0348E"); //$NON-NLS-1$
    public static final ErrorMessage E_INVALID_ID = BUNDLE.getError("CDICS0349E"); //$NON-NLS-1$

    // ACL INFO MSGs
    public static final InfoMessage I_ACL_OWNER = BUNDLE.getInfo("CDICS0350I"); //$NON-NLS-1$
    /**
     * Four info constants with consecutive keys from 0350I to 0353I. They are fetched through
     * getInfo, unlike the error constants around them.
     */
    public static final InfoMessage I_ACL_USER = BUNDLE.getInfo("CDICS0351I"); //$NON-NLS-1$
    public static final InfoMessage I_ACL_GROUP = BUNDLE.getInfo("CDICS0352I"); //$NON-NLS-1$
    public static final InfoMessage I_ACL_ROLE = BUNDLE.getInfo("CDICS0353I"); //$NON-NLS-1$  
    
    /**
     * Error constants resume right after the info run, continuing the same numeric sequence at
     * 0354E.
     */
    public static final ErrorMessage E_NULL_SESSION_ID = BUNDLE.getError("CDICS0354E"); //$NON-NLS-1$
    public static final ErrorMessage E_INVALID_SESSION_ID = BUNDLE.getError("CDICS0355E"); //$NON-NLS-1$    
    public static final ErrorMessage E_CERTIFICATE_NOT_FOUND = BUNDLE.getError("CDICS0356E"); //$NON-NLS-1$    
    public static final ErrorMessage E_FAIL_TO_ACCESS_REGISTRATION_SERVICE = BUNDLE.getError("CDICS0357E"); //$NON-NLS-1$    
    public static final ErrorMessage E_DATASTAGESERVER_NOT_FOUND = BUNDLE.getError("CDICS0358E");	//$NON-NLS-1$
    public static final ErrorMessage E_DATASTAGESERVER_NODE_NOT_FOUND = BUNDLE.getError("CDICS0359E"); //$NON-NLS-1$
    public static final ErrorMessage E_SERVER_NOT_FOUND = BUNDLE.getError("CDICS0360E"); //$NON-NLS-1$
    public static final ErrorMessage E_SERVER_CONNECT_FAILED = BUNDLE.getError("CDICS0361E"); //$NON-NLS-1$
    public static final ErrorMessage E_NO_LOGIN_PERMISSION = BUNDLE.getError("CDICS0362E"); //$NON-NLS-1$
    public static final ErrorMessage E_SERVERNAME_OR_PORT_ERROR = BUNDLE.getError("CDICS0363E"); //$NON-NLS-1$
    /**
     * The key here is 0365E, skipping 0364. Keys need not be contiguous; only the exact string
     * passed to getError matters.
     */
    public static final ErrorMessage E_INVALID_SSL_CERTIFICATE = BUNDLE.getError("CDICS0365E"); //$NON-NLS-1$
    public static final ErrorMessage E_NO_SESSION_DELETE_PERMISSION = BUNDLE.getError("CDICS0366E"); //$NON-NLS-1$
    public static final ErrorMessage E_CANNOT_CONNECT_TO_DIRECTORY_PROVIDER = BUNDLE.getError("CDICS0367E"); //$NON-NLS-1$
    // USER GROUP MANAGER 
    public static final ErrorMessage E_FAIL_TO_CREATE_USER = BUNDLE.getError("CDICS0368E"); //$NON-NLS-1$
    /**
     * User and group constants alternate create, update-ids, update and delete with consecutive
     * keys. Each name maps to exactly one key, and no key is reused in this run.
     */
    public static final ErrorMessage E_FAIL_TO_UPDATE_USER_IDS = BUNDLE.getError("CDICS0369E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_UPDATE_USER = BUNDLE.getError("CDICS0370E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_DELETE_USERS_FROM_GROUPS = BUNDLE.getError("CDICS0371E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_DELETE_USER = BUNDLE.getError("CDICS0372E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_CREATE_GROUP = BUNDLE.getError("CDICS0373E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_UPDATE_GROUP_IDS = BUNDLE.getError("CDICS0374E");  //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_UPDATE_GROUP = BUNDLE.getError("CDICS0375E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_DELETE_GROUP = BUNDLE.getError("CDICS0376E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_SET_CONFIG_ATRRIBUTES = BUNDLE.getError("CDICS0377E"); //$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_CREATE_ROLE = BUNDLE.getError("CDICS0378E");//$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_UPDATE_ROLE = BUNDLE.getError("CDICS0379E");//$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_DELETE_ROLE = BUNDLE.getError("CDICS0380E");//$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_GET_USER_BYID = BUNDLE.getError("CDICS0381E");//$NON-NLS-1$
    public static final ErrorMessage E_FAIL_TO_GET_INVALID_USER_IDS = BUNDLE.getError("CDICS0382E");//$NON-NLS-1$


	// Error messages

	public static final ErrorMessage E_FAIL_TO_GET_INVALID_GROUP_IDS = BUNDLE.getError("CDICS0383E");
	/**
	 * Continues the sequence at 0384E after the unnumbered first declaration of this block, which
	 * uses 0383E.
	 */
	public static final ErrorMessage E_FAIL_TO_GET_PROJECT_USERS = BUNDLE.getError("CDICS0384E");
	public static final ErrorMessage E_FAIL_TO_GET_PROJECT_GROUPS = BUNDLE.getError("CDICS0385E");
	public static final ErrorMessage E_FAIL_TO_ADD_USERS_TO_GROUPS = BUNDLE.getError("CDICS0386E");
	public static final ErrorMessage E_FIND_USERS_BY_NAME = BUNDLE.getError("CDICS0387E");
	public static final ErrorMessage E_FIND_USERS_WITH_GIVEN_CRITERIA = BUNDLE.getError("CDICS0388E");
	public static final ErrorMessage E_FIND_GROUPS_WITH_GIVEN_CRITERIA = BUNDLE.getError("CDICS0389E");
	public static final ErrorMessage E_GET_USERS_BY_ROLE = BUNDLE.getError("CDICS0390E");
	public static final ErrorMessage E_ASSIGN_ROLES_TO_USERS = BUNDLE.getError("CDICS0391E");
	public static final ErrorMessage E_ASSIGN_ROLES_TO_GROUPS = BUNDLE.getError("CDICS0392E");
	public static final ErrorMessage E_REVOKE_USERS_ROLES = BUNDLE.getError("CDICS0393E");
	public static final ErrorMessage E_REVOKE_GROUPS_ROLES = BUNDLE.getError("CDICS0394E");
	public static final ErrorMessage E_GET_USER_ROLES = BUNDLE.getError("CDICS0395E");
	public static final ErrorMessage E_GET_GROUP_ROLES = BUNDLE.getError("CDICS0396E");
	public static final ErrorMessage E_GET_USER_GROUPS = BUNDLE.getError("CDICS0397E");
	public static final ErrorMessage E_GET_USERS_BY_GROUP = BUNDLE.getError("CDICS0398E");
	public static final ErrorMessage E_FIND_GROUP_MEMBERS_BY_NAME = BUNDLE.getError("CDICS0399E");
	public static final ErrorMessage E_FIND_GROUPS_BY_NAME = BUNDLE.getError("CDICS0400E");
	public static final ErrorMessage E_FIND_ROLES_BY_NAME = BUNDLE.getError("CDICS0401E");
	public static final ErrorMessage E_FAIL_TO_SYNCHRONIZE_USER = BUNDLE.getError("CDICS0402E");
	public static final ErrorMessage E_FAIL_TO_CONNECT_TO_PROVIDER = BUNDLE.getError("CDICS0403E");
	public static final ErrorMessage E_CLASS_NOT_FOUND = BUNDLE.getError("CDICS0404E");
	public static final ErrorMessage E_ILLEGAL_ACCESS_EXCEPTION = BUNDLE.getError("CDICS0405E");
	public static final ErrorMessage E_INSTANTIATION_EXCEPTION = BUNDLE.getError("CDICS0406E");
	public static final ErrorMessage E_ATTRIBUTE_NULL_VALUE = BUNDLE.getError("CDICS0407E");
	public static final ErrorMessage E_FAIL_TO_ADD_DATASTAGE_CREDENTIAL = BUNDLE.getError("CDICS0408E");
	public static final ErrorMessage E_FAIL_TO_ADD_DEFAULT_DATASTAGE_CREDENTIAL = BUNDLE.getError("CDICS0409E");
	public static final ErrorMessage E_FAIL_TO_ASSIGN_PROJECT_ROLES_USERS = BUNDLE.getError("CDICS0410E");
	public static final ErrorMessage E_FAIL_TO_ASSIGN_PROJECT_ROLES_GROUPS = BUNDLE.getError("CDICS0411E");
	public static final ErrorMessage E_FAIL_TO_GET_ASB_CREDENTIAL = BUNDLE.getError("CDICS0412E");
	public static final ErrorMessage E_FAIL_TO_SET_ASB_CREDENTIAL = BUNDLE.getError("CDICS0413E");
	public static final ErrorMessage E_FAIL_TO_GET_DATASTAGE_CREDENTIAL = BUNDLE.getError("CDICS0414E");
	public static final ErrorMessage E_FAIL_TO_GET_DEFAULT_DATASTAGE_CREDENTIAL = BUNDLE.getError("CDICS0415E");
	public static final ErrorMessage E_FAIL_TO_GET_ALL_DATASTAGE_CREDENTIAL = BUNDLE.getError("CDICS0416E");
	public static final ErrorMessage E_FAIL_TO_REMOVE_DATASTAGE_CREDENTIAL = BUNDLE.getError("CDICS0417E");
	public static final ErrorMessage E_FAIL_TO_REVOKE_PROJECT_USERS_ROLES = BUNDLE.getError("CDICS0418E");
	public static final ErrorMessage E_FAIL_TO_REVOKE_ALL_PROJECT_ROLES = BUNDLE.getError("CDICS0419E");
	public static final ErrorMessage E_FAIL_TO_REVOKE_PROJECT_GROUPS_ROLES = BUNDLE.getError("CDICS0420E");
	public static final ErrorMessage E_FAIL_TO_GET_PROJECT_PRINCIPALS = BUNDLE.getError("CDICS0421E");
	public static final ErrorMessage E_FAIL_TO_GET_PROJECT_ROLES = BUNDLE.getError("CDICS0422E");
	public static final ErrorMessage E_FAIL_TO_GET_ALL_PROJECT_ROLES = BUNDLE.getError("CDICS0423E");
	public static final ErrorMessage E_FAIL_TO_GET_ROLES_BYTYPE = BUNDLE.getError("CDICS0424E");
	public static final ErrorMessage E_FAIL_TO_GET_ROLES_BYPRODUCT = BUNDLE.getError("CDICS0425E");
	public static final ErrorMessage E_FAIL_TO_GET_ROLES_BYTYPEANDPRODUCT = BUNDLE.getError("CDICS0426E");
	public static final ErrorMessage E_FAIL_TO_GET_ROLE = BUNDLE.getError("CDICS0427E");
	public static final ErrorMessage E_FAIL_TO_GET_PROJECT_NAMES = BUNDLE.getError("CDICS0428E");
	/**
	 * User and group parameter-check constants come as parallel sets with separate keys: 0429E to
	 * 0433E for users and 0434E to 0437E for groups. Choosing the user or group field selects a
	 * different bundle entry.
	 */
	public static final ErrorMessage E_ALL_USER_PARAMETERES_NULL = BUNDLE.getError("CDICS0429E");
	public static final ErrorMessage E_FNAME_LNAME_PARAMETERES_NULL = BUNDLE.getError("CDICS0430E");
	public static final ErrorMessage E_USER_STARTINDEX_COUNT_PARAMETERES_NEGATIVE = BUNDLE.getError("CDICS0431E");
	public static final ErrorMessage E_USER_STARTINDEX_PARAMETERES_ZERO = BUNDLE.getError("CDICS0432E");
	public static final ErrorMessage E_USER_COUNT_PARAMETERES_ZERO = BUNDLE.getError("CDICS0433E");
	public static final ErrorMessage E_GROUP_STARTINDEX_COUNT_PARAMETERES_NEGATIVE = BUNDLE.getError("CDICS0434E");
	public static final ErrorMessage E_GROUP_STARTINDEX_PARAMETERES_ZERO = BUNDLE.getError("CDICS0435E");
	public static final ErrorMessage E_GROUP_COUNT_PARAMETERES_ZERO = BUNDLE.getError("CDICS0436E");
	public static final ErrorMessage E_ALL_GROUP_PARAMETERES_NULL = BUNDLE.getError("CDICS0437E");
	public static final ErrorMessage E_FAIL_TO_GET_GROUP = BUNDLE.getError("CDICS0438E");
	public static final ErrorMessage E_FAIL_VALIDATE_THE_CREDENTIALS = BUNDLE.getError("CDICS0439E");
	public static final ErrorMessage E_FAIL_CHAGE_THE_CREDENTIALS = BUNDLE.getError("CDICS0440E");
	/**
	 * A single field with its own key. Several neighbouring credential fields each read a
	 * different entry, so they are not interchangeable.
	 */
	public static final ErrorMessage E_WRONG_PASSWORD = BUNDLE.getError("CDICS0441E");
	public static final ErrorMessage E_FAIL_TO_GET_CONFIG_ATRRIBUTES = BUNDLE.getError("CDICS0442E");
	public static final ErrorMessage E_FAIL_TO_GET_PROVIDER_ATRRIBUTES = BUNDLE.getError("CDICS0443E");
	
	/**
	 * Already-exists and not-found pairs for users, groups and roles, each with its own
	 * consecutive key. These are different entries from the constants named ERROR_USER_NOT_FOUND
	 * and ERROR_GROUP_NOT_FOUND further down.
	 */
	public static final ErrorMessage E_USER_ALREADY_EXISTS = BUNDLE.getError("CDICS0444E");
	public static final ErrorMessage E_USER_NOT_FOUND = BUNDLE.getError("CDICS0445E");
	public static final ErrorMessage E_GROUP_ALREADY_EXISTS = BUNDLE.getError("CDICS0446E");
	public static final ErrorMessage E_GROUP_NOT_FOUND = BUNDLE.getError("CDICS0447E");
	public static final ErrorMessage E_ROLE_ALREADY_EXISTS = BUNDLE.getError("CDICS0448E");
	public static final ErrorMessage E_ROLE_NOT_FOUND = BUNDLE.getError("CDICS0449E");
	public static final ErrorMessage E_DIRECTORY_NOT_FOUND = BUNDLE.getError("CDICS0450E");
	public static final ErrorMessage E_FAIL_TO_SET_DIRECTORY_PROVIDER = BUNDLE.getError("CDICS0451E");
	public static final ErrorMessage E_FAIL_TO_CHECK_DIRECTORY_PROVIDER = BUNDLE.getError("CDICS0452E");
	public static final ErrorMessage E_DIRECTORY_PROVIDER_NOT_FOUND = BUNDLE.getError("CDICS0453E");
	public static final ErrorMessage E_NUMBER_OF_DIRECTORYPROVIDERS_IS_WRONGLY_CONFIGURED = BUNDLE.getError("CDICS0454E");
	public static final ErrorMessage E_FAIL_TO_GET_CURRENT_CONFIGURED_PROVIDER = BUNDLE.getError("CDICS0455E");
	/**
	 * Distinct from E_INVALID_ID in the ACL group, which reads 0349E. This one reads 0456E.
	 */
	public static final ErrorMessage E_INVALID_ROLE_ID = BUNDLE.getError("CDICS0456E");
	public static final ErrorMessage E_INVALID_ROLE_NAME = BUNDLE.getError("CDICS0457E");
	public static final ErrorMessage E_INVALID_FIRST_NAME = BUNDLE.getError("CDICS0458E");
	public static final ErrorMessage E_INVALID_LAST_NAME = BUNDLE.getError("CDICS0459E");
	public static final ErrorMessage E_INVALID_PASSWORD = BUNDLE.getError("CDICS0460E");
	public static final ErrorMessage E_INVALID_GROUP_ID = BUNDLE.getError("CDICS0461E");
	public static final ErrorMessage E_INVALID_GROUP_NAME = BUNDLE.getError("CDICS0462E");
	public static final ErrorMessage E_READONLY_PROVIDER = BUNDLE.getError("CDICS0463E");
	public static final ErrorMessage E_OPERATION_NOT_SUPPORTED = BUNDLE.getError("CDICS0464E");
	public static final ErrorMessage E_FAIL_TO_GET_DIRECTORY_CONFIGURATION = BUNDLE.getError("CDICS0465E");
	
	/**
	 * Keys continue at 0466E after a blank line. Blank lines and grouping comments play no part in
	 * the lookup.
	 */
	public static final ErrorMessage E_FAIL_TO_GET_PROVIDERS_SERACH_CONFIG_INFO = BUNDLE.getError("CDICS0466E");
	public static final ErrorMessage E_DEFAULT_ISFADMIN_NOT_FOUND = BUNDLE.getError("CDICS0467E");
	public static final ErrorMessage E_ROLE_ASSIGNMENT_NOT_SUPPORTED = BUNDLE.getError("CDICS0468E");
	public static final ErrorMessage E_NO_PROVIDER_DEFAULT_CONFIGURATION = BUNDLE.getError("CDICS0469E");
	
	// Info messages

	public static final InfoMessage DIRECTORY_PROVIDER_1_DESCRIPTION = BUNDLE.getInfo("CDICS0470I");
	/**
	 * Provider info constants drop the I_ prefix that other info fields use; the name prefix does
	 * not affect the type. Within each provider pair the description key comes first and the
	 * display-name key second, here 0470I and 0471I, the reverse of the display-then-description
	 * order used from 0482I on.
	 */
	public static final InfoMessage DIRECTORY_PROVIDER_1_DISPLAYNAME = BUNDLE.getInfo("CDICS0471I");
	/**
	 * Provider 2 reads keys 0480I and 0481I, which are higher than the 0478I and 0479I used by
	 * provider 6 two lines below. Field order and key order differ here.
	 */
	public static final InfoMessage DIRECTORY_PROVIDER_2_DESCRIPTION = BUNDLE.getInfo("CDICS0480I");
	public static final InfoMessage DIRECTORY_PROVIDER_2_DISPLAYNAME = BUNDLE.getInfo("CDICS0481I");
	/**
	 * Provider 6 pair, again description before display name. Keys 0472I to 0477I are not used by
	 * any constant in this class.
	 */
	public static final InfoMessage DIRECTORY_PROVIDER_6_DESCRIPTION = BUNDLE.getInfo("CDICS0478I");
	public static final InfoMessage DIRECTORY_PROVIDER_6_DISPLAYNAME = BUNDLE.getInfo("CDICS0479I");

	/**
	 * From here to ROLE_TYPE_DESCRIPTION, the fields come in display-name/description pairs. The
	 * display name takes the even key and the description the following odd key, for example 0482I
	 * and 0483I. A new pair added here should keep that even/odd pattern so the two stay side by
	 * side in the bundle.
	 */
	public static final InfoMessage USERAREA_HEADER_DISPLAY_NAME_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0482I");
	public static final InfoMessage USERAREA_HEADER_DESCRIPTION_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0483I");
	public static final InfoMessage GROUPAREA_HEADER_DISPLAY_NAME_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0484I");
	public static final InfoMessage GROUPAREA_HEADER_DESCRIPTION_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0485I");
	public static final InfoMessage ROLEAREA_HEADER_DISPLAY_NAME_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0486I");
	public static final InfoMessage ROLEAREA_HEADER_DESCRIPTION_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0487I");
	public static final InfoMessage CONNECTIONAREA_HEADER_DISPLAY_NAME_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0488I");
	public static final InfoMessage CONNECTIONAREA_HEADER_DESCRIPTION_ON_CONFIG_SCREENS = BUNDLE.getInfo("CDICS0489I");
	/**
	 * Same even/odd pairing: 0490I is the display name and 0491I the description. The IS_ prefix
	 * is part of the field name only.
	 */
	public static final InfoMessage IS_EXTERNALDIRECTORY_COMPLETE_DISPLAYNAME = BUNDLE.getInfo("CDICS0490I");
	public static final InfoMessage IS_EXTERNALDIRECTORY_COMPLETE_DESCRIPTION = BUNDLE.getInfo("CDICS0491I");
	public static final InfoMessage IS_EXTERNALDIRECTORY_UPDATABLE_DISPLAYNAME = BUNDLE.getInfo("CDICS0492I");
	public static final InfoMessage IS_EXTERNALDIRECTORY_UPDATABLE_DESCRIPTION = BUNDLE.getInfo("CDICS0493I");
	public static final InfoMessage INITIAL_CONTEXT_FACTORY_DISPLAYNAME = BUNDLE.getInfo("CDICS0494I");
	public static final InfoMessage INITIAL_CONTEXT_FACTORY_DESCRIPTION = BUNDLE.getInfo("CDICS0495I");
	public static final InfoMessage PROVIDER_URL_DISPLAYNAME = BUNDLE.getInfo("CDICS0496I");
	public static final InfoMessage PROVIDER_URL_DESCRIPTION = BUNDLE.getInfo("CDICS0497I");
	public static final InfoMessage SECURITY_PRINCIPAL_DISPLAYNAME = BUNDLE.getInfo("CDICS0498I");
	public static final InfoMessage SECURITY_PRINCIPAL_DESCRIPTION = BUNDLE.getInfo("CDICS0499I");
	public static final InfoMessage SECURITY_CREDENTIALS_DISPLAYNAME = BUNDLE.getInfo("CDICS0500I");
	public static final InfoMessage SECURITY_CREDENTIALS_DESCRIPTION = BUNDLE.getInfo("CDICS0501I");
	public static final InfoMessage SECURITY_AUTHENTICATION_DISPLAYNAME = BUNDLE.getInfo("CDICS0502I");
	public static final InfoMessage SECURITY_AUTHENTICATION_DESCRIPTION = BUNDLE.getInfo("CDICS0503I");
	/**
	 * User attribute pairs begin at 0504I/0505I. Each attribute gets a DISPLAYNAME field on the
	 * even key and a DESCRIPTION field on the next odd key.
	 */
	public static final InfoMessage USER_DISPLAYNAME = BUNDLE.getInfo("CDICS0504I");
	public static final InfoMessage USER_DESCRIPTION = BUNDLE.getInfo("CDICS0505I");
	public static final InfoMessage USER_PRINCIPALID_DISPLAYNAME = BUNDLE.getInfo("CDICS0506I");
	public static final InfoMessage USER_PRINCIPALID_DESCRIPTION = BUNDLE.getInfo("CDICS0507I");
	public static final InfoMessage USER_FIRSTNAME_DISPLAYNAME = BUNDLE.getInfo("CDICS0508I");
	public static final InfoMessage USER_FIRSTNAME_DESCRIPTION = BUNDLE.getInfo("CDICS0509I");
	public static final InfoMessage USER_LASTNAME_DISPLAYNAME = BUNDLE.getInfo("CDICS0510I");
	public static final InfoMessage USER_LASTNAME_DESCRIPTION = BUNDLE.getInfo("CDICS0511I");
	public static final InfoMessage USER_TITLE_DISPLAYNAME = BUNDLE.getInfo("CDICS0512I");
	public static final InfoMessage USER_TITLE_DESCRIPTION = BUNDLE.getInfo("CDICS0513I");
	public static final InfoMessage USER_JOBTITLE_DISPLAYNAME = BUNDLE.getInfo("CDICS0514I");
	public static final InfoMessage USER_JOBTITLE_DESCRIPTION = BUNDLE.getInfo("CDICS0515I");
	public static final InfoMessage USER_HOMEPHONENUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0516I");
	public static final InfoMessage USER_HOMEPHONENUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0517I");
	public static final InfoMessage USER_IMNAME_DISPLAYNAME = BUNDLE.getInfo("CDICS0518I");
	public static final InfoMessage USER_IMNAME_DESCRIPTION = BUNDLE.getInfo("CDICS0519I");
	public static final InfoMessage USER_LOCATION_DISPLAYNAME = BUNDLE.getInfo("CDICS0520I");
	public static final InfoMessage USER_LOCATION_DESCRIPTION = BUNDLE.getInfo("CDICS0521I");
	public static final InfoMessage USER_OFFICEPHONENUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0522I");


	/**
	 * Completes the office-phone pair started before the blank lines. The display name reads 0522I
	 * and this description reads 0523I.
	 */
	public static final InfoMessage USER_OFFICEPHONENUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0523I");
	public static final InfoMessage USER_CELLPHONENUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0524I");
	public static final InfoMessage USER_CELLPHONENUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0525I");
	public static final InfoMessage USER_PAGERNUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0526I");
	public static final InfoMessage USER_PAGERNUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0527I");
	public static final InfoMessage USER_FAXNUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0528I");
	public static final InfoMessage USER_FAXNUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0529I");
	public static final InfoMessage USER_EMAILADDRESS_DISPLAYNAME = BUNDLE.getInfo("CDICS0530I");
	public static final InfoMessage USER_EMAILADDRESS_DESCRIPTION = BUNDLE.getInfo("CDICS0531I");
	public static final InfoMessage USER_BUSINESSADDRESS_DISPLAYNAME = BUNDLE.getInfo("CDICS0532I");
	public static final InfoMessage USER_BUSINESSADDRESS_DESCRIPTION = BUNDLE.getInfo("CDICS0533I");
	public static final InfoMessage USER_ORGANIZATION_DISPLAYNAME = BUNDLE.getInfo("CDICS0534I");
	public static final InfoMessage USER_ORGANIZATION_DESCRIPTION = BUNDLE.getInfo("CDICS0535I");
	/**
	 * Group attribute pairs start at 0536I and follow the same even/odd pairing as the user
	 * attributes, with their own separate keys.
	 */
	public static final InfoMessage USERGROUP_DISPLAYNAME = BUNDLE.getInfo("CDICS0536I");
	public static final InfoMessage USERGROUP_DESCRIPTION = BUNDLE.getInfo("CDICS0537I");
	public static final InfoMessage USERGROUP_MEMBERSHIP_DISPLAYNAME = BUNDLE.getInfo("CDICS0538I");
	public static final InfoMessage USERGROUP_MEMBERSHIP_DESCRIPTION = BUNDLE.getInfo("CDICS0539I");
	public static final InfoMessage USERGROUP_PRINCIPALID_DISPLAYNAME = BUNDLE.getInfo("CDICS0540I");
	public static final InfoMessage USERGROUP_PRINCIPALID_DESCRIPTION = BUNDLE.getInfo("CDICS0541I");
	public static final InfoMessage USERGROUP_GROUPNAME_DISPLAYNAME = BUNDLE.getInfo("CDICS0542I");
	public static final InfoMessage USERGROUP_GROUPNAME_DESCRIPTION = BUNDLE.getInfo("CDICS0543I");
	public static final InfoMessage USERGROUP_GROUPTYPE_DISPLAYNAME = BUNDLE.getInfo("CDICS0544I");
	public static final InfoMessage USERGROUP_GROUPTYPE_DESCRIPTION = BUNDLE.getInfo("CDICS0545I");
	public static final InfoMessage USERGROUP_WEBADRESS_DISPLAYNAME = BUNDLE.getInfo("CDICS0546I");
	public static final InfoMessage USERGROUP_WEBADRESS_DESCRIPTION = BUNDLE.getInfo("CDICS0547I");
	public static final InfoMessage USERGROUP_LOCATION_DISPLAYNAME = BUNDLE.getInfo("CDICS0548I");
	public static final InfoMessage USERGROUP_LOCATION_DESCRIPTION = BUNDLE.getInfo("CDICS0549I");
	public static final InfoMessage USERGROUP_OFFICEPHONENUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0550I");
	public static final InfoMessage USERGROUP_OFFICEPHONENUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0551I");
	public static final InfoMessage USERGROUP_CELLPHONENUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0552I");
	public static final InfoMessage USERGROUP_CELLPHONENUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0553I");
	public static final InfoMessage USERGROUP_PAGERNUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0554I");
	public static final InfoMessage USERGROUP_PAGERNUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0555I");
	public static final InfoMessage USERGROUP_FAXNUMBER_DISPLAYNAME = BUNDLE.getInfo("CDICS0556I");
	public static final InfoMessage USERGROUP_FAXNUMBER_DESCRIPTION = BUNDLE.getInfo("CDICS0557I");
	public static final InfoMessage USERGROUP_EMAILADDRESS_DISPLAYNAME = BUNDLE.getInfo("CDICS0558I");
	public static final InfoMessage USERGROUP_EMAILADDRESS_DESCRIPTION = BUNDLE.getInfo("CDICS0559I");
	public static final InfoMessage USERGROUP_BUSINESSADDRESS_DISPLAYNAME = BUNDLE.getInfo("CDICS0560I");
	public static final InfoMessage USERGROUP_BUSINESSADDRESS_DESCRIPTION = BUNDLE.getInfo("CDICS0561I");
	public static final InfoMessage USERGROUP_ORGANIZATION_DISPLAYNAME = BUNDLE.getInfo("CDICS0562I");
	public static final InfoMessage USERGROUP_ORGANIZATION_DESCRIPTION = BUNDLE.getInfo("CDICS0563I");
	/**
	 * ROLE_DISPLAYNAME and ROLE_DESCRIPTION (0564I/0565I) are a pair. They are different fields
	 * from ROLE_DESCRIPTION_DISPLAYNAME and ROLE_DESCRIPTION_DESCRIPTION (0572I/0573I) a few lines
	 * down, whose names contain DESCRIPTION twice.
	 */
	public static final InfoMessage ROLE_DISPLAYNAME = BUNDLE.getInfo("CDICS0564I");
	public static final InfoMessage ROLE_DESCRIPTION = BUNDLE.getInfo("CDICS0565I");
	public static final InfoMessage ROLE_MEMBERSHIP_DISPLAYNAME = BUNDLE.getInfo("CDICS0566I");
	public static final InfoMessage ROLE_MEMBERSHIP_DESCRIPTION = BUNDLE.getInfo("CDICS0567I");
	public static final InfoMessage ROLE_ROLEID_DISPLAYNAME = BUNDLE.getInfo("CDICS0568I");
	public static final InfoMessage ROLE_ROLEID_DESCRIPTION = BUNDLE.getInfo("CDICS0569I");
	public static final InfoMessage ROLE_NAME_DISPLAYNAME = BUNDLE.getInfo("CDICS0570I");
	public static final InfoMessage ROLE_NAME_DESCRIPTION = BUNDLE.getInfo("CDICS0571I");
	/**
	 * The pair for the description attribute itself. The field named ROLE_DESCRIPTION above reads
	 * 0565I, while this pair reads 0572I and 0573I.
	 */
	public static final InfoMessage ROLE_DESCRIPTION_DISPLAYNAME = BUNDLE.getInfo("CDICS0572I");
	public static final InfoMessage ROLE_DESCRIPTION_DESCRIPTION = BUNDLE.getInfo("CDICS0573I");
	public static final InfoMessage ROLE_PRODUCT_DISPLAYNAME = BUNDLE.getInfo("CDICS0574I");
	public static final InfoMessage ROLE_PRODUCT_DESCRIPTION = BUNDLE.getInfo("CDICS0575I");
	public static final InfoMessage ROLE_TYPE_DISPLAYNAME = BUNDLE.getInfo("CDICS0576I");
	public static final InfoMessage ROLE_TYPE_DESCRIPTION = BUNDLE.getInfo("CDICS0577I");

	/**
	 * Two standalone info constants, 0578I and 0579I, outside the display/description pairing,
	 * with plain names and no I_ prefix.
	 */
	public static final InfoMessage ADMIN_ROLES_GRANTED = BUNDLE.getInfo("CDICS0578I");

	public static final InfoMessage DIRECTORY_PROVIDER_CHANGED = BUNDLE.getInfo("CDICS0579I");

	/**
	 * Returns to error constants at 0580E, continuing the shared numeric sequence.
	 */
	public static final ErrorMessage E_FAIL_TO_EXECUTE_TXNAL_ACTION = BUNDLE.getError("CDICS0580E");

	/**
	 * The MBEAN run has seven entries in the order init, acquire, touch-session, release, getinfo,
	 * getinfos, cleanunused. The HELPER run below has register followed by the same last five
	 * operations, each under its own key.
	 */
	public static final ErrorMessage E_MBEAN_INIT_FAILED_EXCEPTION = BUNDLE.getError("CDICS0581E");
	public static final ErrorMessage E_MBEAN_ACQUIRE_FAILED_EXCEPTION = BUNDLE.getError("CDICS0582E");
	public static final ErrorMessage E_MBEAN_TOUCH_SESSION_EXCEPTION = BUNDLE.getError("CDICS0583E");
	public static final ErrorMessage E_MBEAN_RELEASE_FAILED_EXCEPTION = BUNDLE.getError("CDICS0584E");
	public static final ErrorMessage E_MBEAN_GETINFO_FAILED_EXCEPTION = BUNDLE.getError("CDICS0585E");
	public static final ErrorMessage E_MBEAN_GETINFOS_FAILED_EXCEPTION = BUNDLE.getError("CDICS0586E");
	public static final ErrorMessage E_MBEAN_CLEANUNUSED_FAILED_EXCEPTION = BUNDLE.getError("CDICS0587E");

	/**
	 * Helper counterparts to the MBEAN run above. Each operation has a separate key in each run,
	 * so the helper and MBEAN constants cannot replace one another.
	 */
	public static final ErrorMessage E_HELPER_MBEAN_REGISTER_EXCEPTION = BUNDLE.getError("CDICS0588E");
	public static final ErrorMessage E_HELPER_ACQUIRE_MBEAN_GET_EXCEPTION = BUNDLE.getError("CDICS0589E");
	public static final ErrorMessage E_HELPER_RELEASE_MBEAN_GET_EXCEPTION = BUNDLE.getError("CDICS0590E");
	public static final ErrorMessage E_HELPER_GETINFO_MBEAN_GET_EXCEPTION = BUNDLE.getError("CDICS0591E");
	public static final ErrorMessage E_HELPER_GETINFOS_MBEAN_GET_EXCEPTION = BUNDLE.getError("CDICS0592E");
	public static final ErrorMessage E_HELPER_CLEANUNUSED_MBEAN_GET_EXCEPTION = BUNDLE.getError("CDICS0593E");

	/**
	 * Menu, module deployment and repository constants with consecutive keys from 0594E through
	 * 0603E.
	 */
	public static final ErrorMessage E_FAIL_TO_GET_MENU_ITEM = BUNDLE.getError("CDICS0594E");
	public static final ErrorMessage E_FAIL_TO_DEPLOY_MODULE = BUNDLE.getError("CDICS0595E");
	public static final ErrorMessage E_FAIL_TO_REDEPLOY_MODULE = BUNDLE.getError("CDICS0596E");
	public static final ErrorMessage E_FAIL_TO_UNDEPLOY_MODULE = BUNDLE.getError("CDICS0597E");
	public static final ErrorMessage E_FAIL_TO_OPEN_REPOSITORY = BUNDLE.getError("CDICS0598E");
	public static final ErrorMessage E_FAIL_TO_CLOSE_REPOSITORY = BUNDLE.getError("CDICS0599E");
	public static final ErrorMessage E_FAIL_TO_QUERY_REPOSITORY = BUNDLE.getError("CDICS0600E");
	public static final ErrorMessage E_FAIL_TO_SAVE_REPOSITORY = BUNDLE.getError("CDICS0601E");
	public static final ErrorMessage E_FAIL_TO_REMOVE_REPOSITORY = BUNDLE.getError("CDICS0602E");
	public static final ErrorMessage E_FAIL_TO_GET_ITEM_ID = BUNDLE.getError("CDICS0603E");

	/**
	 * Module-descriptor constants from 0604E through 0632E. The duplicate-entry names near the end
	 * each read their own key.
	 */
	public static final ErrorMessage E_FAIL_TO_GET_PRIMARY_TABS = BUNDLE.getError("CDICS0604E");
	public static final ErrorMessage E_FAIL_TO_FIND_MODULE_DESCRIPTOR = BUNDLE.getError("CDICS0605E");
	public static final ErrorMessage E_FAIL_TO_FIND_MODULE_RESOURCES = BUNDLE.getError("CDICS0606E");
	public static final ErrorMessage E_FAIL_ROOT_ELEMENT_NOT_FOUND = BUNDLE.getError("CDICS0607E");
	public static final ErrorMessage E_FAIL_TO_FIND_MODULE = BUNDLE.getError("CDICS0608E");
	public static final ErrorMessage E_INVALID_MODULE_DESCRIPTOR = BUNDLE.getError("CDICS0609E");
	public static final ErrorMessage E_NO_XSD_DOC = BUNDLE.getError("CDICS0610E");
	public static final ErrorMessage E_MODULE_NOT_DEFINED = BUNDLE.getError("CDICS0611E");
	public static final ErrorMessage E_MODULES_NOT_DEFINED = BUNDLE.getError("CDICS0612E");
	public static final ErrorMessage E_CANNOT_PARSE_DESCRIPTOR = BUNDLE.getError("CDICS0613E");
	public static final ErrorMessage E_ATTRIBUTE_NOT_DEFINED = BUNDLE.getError("CDICS0614E");
	public static final ErrorMessage E_ATTRIBUTES_NOT_DEFINED = BUNDLE.getError("CDICS0615E");
	public static final ErrorMessage E_ATTRIBUTE_VALUE_NOT_DEFINED = BUNDLE.getError("CDICS0616E");
	public static final ErrorMessage E_ATTR_PRIMARYTAB_URL_NOT_DEFINED = BUNDLE.getError("CDICS0617E");
	public static final ErrorMessage E_INVALID_ITEM_TYPE = BUNDLE.getError("CDICS0618E");
	public static final ErrorMessage E_ELEMENT_NOT_DEFINED = BUNDLE.getError("CDICS0619E");
	/**
	 * The first of the DUPLICATE_ constants. Each names a different duplicated element and reads
	 * its own key.
	 */
	public static final ErrorMessage E_DUPLICATE_TAB_ELEMENT = BUNDLE.getError("CDICS0620E");
	public static final ErrorMessage E_UNKNOWN_ELEMENT = BUNDLE.getError("CDICS0621E");
	public static final ErrorMessage E_NO_LINK_ELEMENT = BUNDLE.getError("CDICS0622E");
	public static final ErrorMessage E_SUMMARY_ELEMENT_NOT_DEFINED = BUNDLE.getError("CDICS0623E");
	public static final ErrorMessage E_QUERY_MODULE_ERROR = BUNDLE.getError("CDICS0624E");
	public static final ErrorMessage E_MODULE_EXISTS = BUNDLE.getError("CDICS0625E");
	public static final ErrorMessage E_DUPLICATE_PRIMARY_TAB_LAYOUT_URL = BUNDLE.getError("CDICS0626E");
	public static final ErrorMessage E_DUPLICATE_SUMMARY_PAGE = BUNDLE.getError("CDICS0627E");
	public static final ErrorMessage E_DUPLICATE_SUMMARY_LIST = BUNDLE.getError("CDICS0628E");
	public static final ErrorMessage E_DUPLICATE_GROUP_NAME = BUNDLE.getError("CDICS0629E");
	public static final ErrorMessage E_DUPLICATE_SEARCH_TAB = BUNDLE.getError("CDICS0630E");
	public static final ErrorMessage E_DUPLICATE_HISTORY_TAB = BUNDLE.getError("CDICS0631E");
	public static final ErrorMessage E_DUPLICATE_CUSTOM_TAB = BUNDLE.getError("CDICS0632E");

	/**
	 * Four constants with keys 0633E to 0636E, followed after a blank line by 0637E.
	 */
	public static final ErrorMessage E_FAIL_TO_ENCODE_TOKEN = BUNDLE.getError("CDICS0633E");
	public static final ErrorMessage E_FAIL_TO_ENCODE_USERNAME = BUNDLE.getError("CDICS0634E");
	public static final ErrorMessage E_FAIL_TO_ENCODE_URL = BUNDLE.getError("CDICS0635E");
	public static final ErrorMessage E_FAIL_TO_ACCESS_AUTHENTICATION_SERVICE = BUNDLE.getError("CDICS0636E");

	public static final ErrorMessage E_FAIL_TO_GET_PROPERTY = BUNDLE.getError("CDICS0637E");

	/**
	 * Three warnings from getWarn with W-suffixed keys 0638W to 0640W, placed between error runs.
	 */
	public static final WarnMessage W_UNEXPECTED_MODULES = BUNDLE.getWarn("CDICS0638W");
	public static final WarnMessage W_UNEXPECTED_MENU_ITEM = BUNDLE.getWarn("CDICS0639W");
	public static final WarnMessage W_SANDBOX_CLEANUP_ERROR_OCCURRED = BUNDLE.getWarn("CDICS0640W");

	/**
	 * Error keys resume at 0641E. Session, keystore and auditing constants follow in one
	 * consecutive run to 0649E.
	 */
	public static final ErrorMessage E_FAIL_TO_GET_ROLES = BUNDLE.getError("CDICS0641E");
	public static final ErrorMessage E_FAIL_TO_FIND_SUITE_USER_ROLE = BUNDLE.getError("CDICS0642E");
	public static final ErrorMessage E_SESSION_ALREADY_EXIST = BUNDLE.getError("CDICS0643E");
	public static final ErrorMessage E_FAIL_TO_CREATE_SESSION = BUNDLE.getError("CDICS0644E");
	public static final ErrorMessage E_SESSION_LIMIT_EXCEEDED = BUNDLE.getError("CDICS0645E");
	public static final ErrorMessage E_FAIL_TO_FIND_SYSTEM_USER = BUNDLE.getError("CDICS0646E");
	public static final ErrorMessage E_FAIL_TO_LOAD_SERVER_KEYSTORE = BUNDLE.getError("CDICS0647E");
	public static final ErrorMessage E_FAIL_TO_REGISTER_AUDIT_SESSION_LISTENER = BUNDLE.getError("CDICS0648E");
	public static final ErrorMessage E_FAIL_TO_INITIALIZE_AUDITING = BUNDLE.getError("CDICS0649E");
	/**
	 * Audit info constants from getInfo, keys 0650I to 0656I. The next two audit info fields, at
	 * 0657I and 0658I, sit after the blank lines.
	 */
	public static final InfoMessage I_AUDIT_CONFIG_FILE_USED = BUNDLE.getInfo("CDICS0650I");
	public static final InfoMessage I_AUDIT_LOGGING_TO = BUNDLE.getInfo("CDICS0651I");
	public static final InfoMessage I_AUDIT_NOT_ENABLED = BUNDLE.getInfo("CDICS0652I");
	public static final InfoMessage I_AUDIT_CONFIG_FILE_KEY_NOT_FOUND = BUNDLE.getInfo("CDICS0653I");
	public static final InfoMessage I_AUDIT_CONFIG_FILE_NOT_FOUND = BUNDLE.getInfo("CDICS0654I");
	public static final InfoMessage I_DEFAULT_AUDIT_CONFIG_FILE_NOT_FOUND = BUNDLE.getInfo("CDICS0655I");
	public static final InfoMessage I_NO_AUDIT_CONFIG_FOUND_USING_DEFAULT_PROPS =  BUNDLE.getInfo("CDICS0656I");

  
  
  
  /**
   * Indentation changes to two spaces from here. The declarations are unaffected, and the audit
   * info keys continue at 0657I.
   */
  public static final InfoMessage I_AUDIT_FILE_PATH_NOT_FOUND = BUNDLE.getInfo("CDICS0657I");
  public static final InfoMessage I_AUDIT_CONFIG_FILE_INVALID = BUNDLE.getInfo("CDICS0658I");
  /**
   * A lone error at 0659E, just before the audit-event entries that use word keys.
   */
  public static final ErrorMessage E_FAIL_TO_FIND_ARCHIVE = BUNDLE.getError("CDICS0659E");
  /**
   * From here through I_SESSION_UPDATED, the keys are plain words instead of CDICS codes. Each
   * field name is I_ followed by exactly its key, for example I_ADD_USER reads "ADD_USER". Keeping
   * that one-to-one naming lets a maintainer find the bundle entry from the field name alone.
   */
  public static final InfoMessage I_ADD_USER = BUNDLE.getInfo("ADD_USER");
  public static final InfoMessage I_ADD_GROUP = BUNDLE.getInfo("ADD_GROUP");
  public static final InfoMessage I_DELETE_USERS = BUNDLE.getInfo("DELETE_USERS");
  public static final InfoMessage I_DELETE_GROUPS = BUNDLE.getInfo("DELETE_GROUPS");
  public static final InfoMessage I_ADD_USERS_TO_GROUPS = BUNDLE.getInfo("ADD_USERS_TO_GROUPS");
  public static final InfoMessage I_DELETE_USERS_FROM_GROUPS = BUNDLE.getInfo("DELETE_USERS_FROM_GROUPS");
  public static final InfoMessage I_CHANGE_PASSWORD = BUNDLE.getInfo("CHANGE_PASSWORD");
  public static final InfoMessage I_SET_CREDENTIAL = BUNDLE.getInfo("SET_CREDENTIAL");
  public static final InfoMessage I_REMOVE_CREDENTIAL = BUNDLE.getInfo("REMOVE_CREDENTIAL");
  public static final InfoMessage I_ADD_ROLE = BUNDLE.getInfo("ADD_ROLE");
  public static final InfoMessage I_DELETE_ROLES = BUNDLE.getInfo("DELETE_ROLES");
  public static final InfoMessage I_ASSIGN_GROUP_ROLES = BUNDLE.getInfo("ASSIGN_GROUP_ROLES");
  public static final InfoMessage I_ASSIGN_USER_ROLES = BUNDLE.getInfo("ASSIGN_USER_ROLES");
  public static final InfoMessage I_REVOKE_GROUP_ROLES = BUNDLE.getInfo("REVOKE_GROUP_ROLES");
  public static final InfoMessage I_REVOKE_USER_ROLES = BUNDLE.getInfo("REVOKE_USER_ROLES");
  public static final InfoMessage I_ASSIGN_PROJECT_USER_ROLES = BUNDLE.getInfo("ASSIGN_PROJECT_USER_ROLES");
  public static final InfoMessage I_ASSIGN_PROJECT_GROUP_ROLES = BUNDLE.getInfo("ASSIGN_PROJECT_GROUP_ROLES");
  public static final InfoMessage I_REVOKE_PROJECT_USER_ROLES = BUNDLE.getInfo("REVOKE_PROJECT_USER_ROLES");
  public static final InfoMessage I_REVOKE_PROJECT_GROUP_ROLES = BUNDLE.getInfo("REVOKE_PROJECT_GROUP_ROLES");
  public static final InfoMessage I_REVOKE_PROJECT_ALL_ROLES = BUNDLE.getInfo("REVOKE_PROJECT_ALL_ROLES");
  public static final InfoMessage I_ADD_DATASTAGE_CREDENTIAL = BUNDLE.getInfo("ADD_DATASTAGE_CREDENTIAL");
  public static final InfoMessage I_SET_DEFAULT_DATASTAGE_CREDENTIAL = BUNDLE.getInfo("SET_DEFAULT_DATASTAGE_CREDENTIAL");
  public static final InfoMessage I_REMOVE_DEFAULT_DATASTAGE_CREDENTIAL = BUNDLE.getInfo("REMOVE_DEFAULT_DATASTAGE_CREDENTIAL");
  public static final InfoMessage I_REMOVE_DATASTAGE_CREDENTIAL = BUNDLE.getInfo("REMOVE_DATASTAGE_CREDENTIAL");
  public static final InfoMessage I_DATASTAGE_CREDENTIAL_MAPPING_DISABLED = BUNDLE.getInfo("DATASTAGE_CREDENTIAL_MAPPING_DISABLED");
  public static final InfoMessage I_DATASTAGE_CREDENTIAL_MAPPING_ENABLED = BUNDLE.getInfo("DATASTAGE_CREDENTIAL_MAPPING_ENABLED");
  /**
   * Login, logout and session word keys follow the same I_ plus key naming as the entries above.
   * They are still fetched through getInfo.
   */
  public static final InfoMessage I_LOGIN = BUNDLE.getInfo("LOGIN");
  public static final InfoMessage I_LOGOUT = BUNDLE.getInfo("LOGOUT");
  public static final InfoMessage I_SESSION_TERMINATED = BUNDLE.getInfo("SESSION_TERMINATED");
  public static final InfoMessage I_SESSION_EXPIRED = BUNDLE.getInfo("SESSION_EXPIRED");
  public static final InfoMessage I_AUDITING_CONFIGURATION_FILE = BUNDLE.getInfo("AUDITING_CONFIGURATION_FILE");
  public static final InfoMessage I_AUDITING_CONFIGURATION_SETTINGS = BUNDLE.getInfo("AUDITING_CONFIGURATION_SETTINGS");
  public static final InfoMessage I_AUDITING_EVENT_SETTINGS = BUNDLE.getInfo("AUDITING_EVENT_SETTINGS");
  public static final InfoMessage I_SESSION_UPDATED = BUNDLE.getInfo("SESSION_UPDATED");
  /**
   * CDICS keys resume at 0692E. Keys 0660 to 0691 are not used by any constant in this class.
   */
  public static final ErrorMessage E_REGISTRATION_SERVICE_EJB_EXCEPTION = BUNDLE.getError("CDICS0692E");
  public static final ErrorMessage E_MODEL_CONVERTER_CONFIG_PROPERTY_HAS_NO_VALUE = BUNDLE.getError("CDICS0693E");
  public static final ErrorMessage E_MODEL_CONVERTER_APPLICATION_HAS_NO_VERSION = BUNDLE.getError("CDICS0694E");
  public static final ErrorMessage E_MODEL_CONVERTER_APPLICATION_HAS_NO_INSTALL_DATE = BUNDLE.getError("CDICS0695E");
  public static final ErrorMessage E_MODEL_CONVERTER_NODE_HAS_NO_LOCATION = BUNDLE.getError("CDICS0696E");
  public static final ErrorMessage E_MODEL_CONVERTER_SERVER_HAS_NO_BINDINGS = BUNDLE.getError("CDICS0697E");
  public static final ErrorMessage E_MODEL_CONVERTER_ITEM_HAS_NO_NAME = BUNDLE.getError("CDICS0698E");
  public static final ErrorMessage E_MODEL_CONVERTER_INVALID_APPLICATION_TYPE = BUNDLE.getError("CDICS0699E");
  public static final ErrorMessage E_MODEL_CONVERTER_INVALID_SERVER_TYPE = BUNDLE.getError("CDICS0700E");
  public static final ErrorMessage E_MODEL_CONVERTER_INVALID_BINDING_TYPE = BUNDLE.getError("CDICS0701E");
  
  /**
   * Three retrieval-failure errors with keys 0702E to 0704E, immediately before the TextResource
   * run.
   */
  public static final ErrorMessage E_OCCURED_WHILE_RETRIEVING_USERS = BUNDLE.getError("CDICS0702E");
  public static final ErrorMessage E_OCCURED_WHILE_RETRIEVING_GROUPS = BUNDLE.getError("CDICS0703E");
  public static final ErrorMessage E_OCCURED_WHILE_GETTING_J2EEREGISTRY = BUNDLE.getError("CDICS0704E");
  
  public static final TextResource E_INVALID_SEMAPHORE_NAME = BUNDLE.getText("CDICS0705E");
  public static final TextResource E_NOMATCHED_SEMAPHORE_NAME = BUNDLE.getText("CDICS0706E");
  public static final TextResource INFO_ACQUIRESEMAPHORE_WILL_RELEASE_SEMAPHORE = BUNDLE.getText("CDICS0707I");
  public static final TextResource INFO_ACQUIRESEMAPHORE_RELEASED_SEMAPHORE = BUNDLE.getText("CDICS0708I");
  public static final TextResource INFO_CLEAN_UNUSED_RELEASE_SEMAPHORE = BUNDLE.getText("CDICS0709I");
  public static final TextResource INFO_CLEANALL_RELEASE_SEMAPHORE = BUNDLE.getText("CDICS0710I");
  public static final TextResource INFO_CLEANALL_SEMAPHORES_CACHE = BUNDLE.getText("CDICS0711I");
  /**
   * A TXT_ field whose key ends in W. It is still fetched with getText and typed TextResource like
   * its E-suffixed neighbours.
   */
  public static final TextResource TXT_ACQUIRESEMAPHORE_CHECKCACHE_FAILED_EXCEPTION = BUNDLE.getText("CDICS0712W");
  public static final TextResource TXT_ACQUIRESEMAPHORE_FAILED_EXCEPTION = BUNDLE.getText("CDICS0713E");
  public static final TextResource TXT_RELEASESEMAPHORE_FAILED_EXCEPTION = BUNDLE.getText("CDICS0714E");
  public static final TextResource TXT_GETSEMAPHOREINFO_FAILED_EXCEPTION = BUNDLE.getText("CDICS0715E");
  public static final TextResource TXT_GETSEMAPHOREINFOS_FAILED_EXCEPTION = BUNDLE.getText("CDICS0716E");
  public static final TextResource TXT_CLEANUNUSEDSEMAPHORE_FAILED_EXCEPTION = BUNDLE.getText("CDICS0717E");
  public static final TextResource TXT_CLEANALL_FAILED_EXCEPTION = BUNDLE.getText("CDICS0718E");
  public static final TextResource TXT_UTIL_SEMAPHORECACHE_WRONG_TYPE = BUNDLE.getText("CDICS0719E");
  public static final TextResource TXT_UTIL_NAME_RID_INVALID_PARAM = BUNDLE.getText("CDICS0720E");
  public static final TextResource TXT_UTIL_SEMAPHORE_REFRESH_LONG = BUNDLE.getText("CDICS0721W");
  public static final TextResource TXT_UTIL_SEMAPHORE_REFRESH_EXCEPTION = BUNDLE.getText("CDICS0722W");
    
    /**
     * Back to getError and ErrorMessage fields at 0723E after the TextResource run.
     */
    public static final ErrorMessage E_REGISTRATION_CONTEXT_MANAGER_EXCEPTION = BUNDLE.getError("CDICS0723E");
    /**
     * The REGISTERED_SERVERS_DESCRIPTOR_ constants run consecutively from 0724E to 0747E. Each
     * names the descriptor part it reports on and reads its own key.
     */
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_UNEXPECTED_ELEMENT = BUNDLE.getError("CDICS0724E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_PARSE_ERROR = BUNDLE.getError("CDICS0725E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND = BUNDLE.getError("CDICS0726E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_PORT = BUNDLE.getError("CDICS0727E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_NAME = BUNDLE.getError("CDICS0728E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_LOCATION = BUNDLE.getError("CDICS0729E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_VERSION = BUNDLE.getError("CDICS0730E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_INSTALL_DATE = BUNDLE.getError("CDICS0731E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_NAME = BUNDLE.getError("CDICS0732E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_HOSTNAME = BUNDLE.getError("CDICS0733E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_PORT = BUNDLE.getError("CDICS0734E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_VERSION = BUNDLE.getError("CDICS0735E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_INSTALL_DATE = BUNDLE.getError("CDICS0736E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_NAME = BUNDLE.getError("CDICS0737E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_TYPE = BUNDLE.getError("CDICS0738E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_VERSION = BUNDLE.getError("CDICS0739E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_INSTALL_DATE = BUNDLE.getError("CDICS0740E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_CONFIG_PROPERTY_NAME = BUNDLE.getError("CDICS0741E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_CONFIG_PROPERTY_VALUE = BUNDLE.getError("CDICS0742E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_MORE_THAN_ONE_PRIMARY_SERVER = BUNDLE.getError("CDICS0743E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_MORE_THAN_ONE_NODE = BUNDLE.getError("CDICS0744E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_NO_NODE_FOUND = BUNDLE.getError("CDICS0745E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_NO_PRIMARY_SERVER_FOUND = BUNDLE.getError("CDICS0746E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_XSD_NOT_FOUND = BUNDLE.getError("CDICS0747E");
    /**
     * Registration helper, node and file-lock constants continue the same sequence at 0748E.
     */
    public static final ErrorMessage E_REGISTRATION_SERVICE_HELPER_CANNOT_REMOVE_PRIMARY_SERVER = BUNDLE.getError("CDICS0748E");
    public static final ErrorMessage E_REGISTRATION_SERVICE_HELPER_EXCEPTION = BUNDLE.getError("CDICS0749E");
    public static final ErrorMessage E_NODE_NOT_REGISTERED_EXCEPTION = BUNDLE.getError("CDICS0750E");
    public static final ErrorMessage E_FILE_LOCK_EXCEPTION = BUNDLE.getError("CDICS0751E");
    public static final ErrorMessage E_REGISTRATION_HELPER_EXCEPTION = BUNDLE.getError("CDICS0752E");
    public static final ErrorMessage E_SERVER_CONNECTION_EXCEPTION = BUNDLE.getError("CDICS0753E");
    /**
     * Typed WarnMessage because it uses getWarn, although its key ends in E. The accessor, not the
     * key suffix, decides the constant's type.
     */
    public static final WarnMessage W_REGISTRATION_SERVICE_HELPER_CANNOT_ADD_PRIMARY_SERVER = BUNDLE.getWarn("CDICS0754E");
    /**
     * Same arrangement as the line above: getWarn with an E-suffixed key, giving a WarnMessage.
     */
    public static final WarnMessage W_APPLICATION_PROPERTIES_COULD_NOT_RETRIEVE_APPLICATION = BUNDLE.getWarn("CDICS0755E");
    /**
     * Returns to getError for the server, node and application not-found and already-registered
     * constants, keys 0756E to 0770E.
     */
    public static final ErrorMessage E_SERVER_NOT_FOUND_EXCEPTION = BUNDLE.getError("CDICS0756E");
    public static final ErrorMessage E_SERVER_ALREADY_REGISTERED_EXCEPTION = BUNDLE.getError("CDICS0757E");
    public static final ErrorMessage E_NODE_NOT_FOUND_EXCEPTION = BUNDLE.getError("CDICS0758E");
    public static final ErrorMessage E_APPLICATION_NOT_FOUND_EXCEPTION = BUNDLE.getError("CDICS0759E");
    public static final ErrorMessage E_APPLICATION_NOT_FOUND_ON_SERVER_EXCEPTION = BUNDLE.getError("CDICS0760E");
    public static final ErrorMessage E_NODE_ALREADY_REGISTERED_EXCEPTION = BUNDLE.getError("CDICS0761E");
    public static final ErrorMessage E_APPLICATION_ALREADY_REGISTERED_EXCEPTION = BUNDLE.getError("CDICS0762E");
    public static final ErrorMessage E_APPLICATION_ALREADY_REGISTERED_ON_SERVER_EXCEPTION = BUNDLE.getError("CDICS0763E");
    public static final ErrorMessage E_APPLICATION_EXCEPTION = BUNDLE.getError("CDICS0764E");
    public static final ErrorMessage E_APPLICATION_ON_SERVER_EXCEPTION = BUNDLE.getError("CDICS0765E");
    public static final ErrorMessage E_NODE_EXCEPTION = BUNDLE.getError("CDICS0766E");
    public static final ErrorMessage E_SERVER_EXCEPTION = BUNDLE.getError("CDICS0767E");
    public static final ErrorMessage E_APPLICATION_TYPE_ALREADY_REGISTERED_EXCEPTION = BUNDLE.getError("CDICS0768E");
    public static final ErrorMessage E_APPLICATION_TYPE_NOT_REGISTERED_EXCEPTION = BUNDLE.getError("CDICS0769E");
    public static final ErrorMessage E_APPLICATION_TYPE_DEPENDENCY_EXCEPTION = BUNDLE.getError("CDICS0770E");
    /**
     * Six status info constants with consecutive keys 0771I to 0776I, each fetched separately
     * through getInfo.
     */
    public static final InfoMessage I_STARTED = BUNDLE.getInfo("CDICS0771I");
    public static final InfoMessage I_STOPPED = BUNDLE.getInfo("CDICS0772I");
    public static final InfoMessage I_FINISHED = BUNDLE.getInfo("CDICS0773I");
    public static final InfoMessage I_RUNNING = BUNDLE.getInfo("CDICS0774I");
    public static final InfoMessage I_ABORTED = BUNDLE.getInfo("CDICS0775I");
    public static final InfoMessage I_CANCELLED = BUNDLE.getInfo("CDICS0776I");


	/**
	 * Tab indentation and a blank line between declarations resume here. Keys continue at 0777E.
	 */
	public static final ErrorMessage E_INIT = BUNDLE.getError("CDICS0777E");

	public static final ErrorMessage E_GETENV = BUNDLE.getError("CDICS0778E");

	/**
	 * An InfoMessage because it uses getInfo, even though its key ends in E.
	 */
	public static final InfoMessage I_NOTIFY = BUNDLE.getInfo("CDICS0779E");

	public static final ErrorMessage E_SCHEDULE_SERVICE_NULL = BUNDLE.getError("CDICS0780E");

	public static final ErrorMessage E_INVALID_USER = BUNDLE.getError("CDICS0781E");

	/**
	 * Distinct from E_INCORRECT_FACTORY_CLASS and E_NO_FACTORY_CLASS_SPECIFIED near the top, which
	 * read 0011E and 0012E. This directory pair reads 0782E and 0783E.
	 */
	public static final ErrorMessage E_DIRECTORY_INCORRECT_FACTORY_CLASS = BUNDLE.getError("CDICS0782E");

	public static final ErrorMessage E_DIRECTORY_NO_FACTORY_CLASS_SPECIFIED = BUNDLE.getError("CDICS0783E");

	/**
	 * Keys jump from 0783E to 0850E here. Values between them are not used by any constant in this
	 * class.
	 */
	public static final ErrorMessage E_REGISTRATION_COMMAND_BAD_ARG_DESC = BUNDLE.getError("CDICS0850E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_BAD_ARGS = BUNDLE.getError("CDICS0851E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_NO_PRIMARY_OPTION = BUNDLE.getError("CDICS0852E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_TOO_MANY_PRIMARY_OPTIONS = BUNDLE.getError("CDICS0853E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_ARG_REQUIRED = BUNDLE.getError("CDICS0854E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_EXCEPTION_HAS_OCCURRED = BUNDLE.getError("CDICS0855E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_MISSING_ATTRIBUTE = BUNDLE.getError("CDICS0856E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_INVALID_INT_ATTRIBUTE = BUNDLE.getError("CDICS0857E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_INVALID_ARGS = BUNDLE.getError("CDICS0858E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_MISSING_USER = BUNDLE.getError("CDICS0859E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_MISSING_PASSWORD = BUNDLE.getError("CDICS0860E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_INVALID_APPLICATION = BUNDLE.getError("CDICS0861E");

	/**
	 * Argument-checking constants without the REGISTRATION_COMMAND prefix, keys 0862E to 0866E.
	 * They read entries separate from the REGISTRATION_COMMAND ones above.
	 */
	public static final ErrorMessage E_INVALID_ARGS = BUNDLE.getError("CDICS0862E");

	public static final ErrorMessage E_INVALID_ARG_DESCRIPTORS = BUNDLE.getError("CDICS0863E");

	public static final ErrorMessage E_ARGS_REQUIRED = BUNDLE.getError("CDICS0864E");

	public static final ErrorMessage E_CMD_ARGS_REQUIRED = BUNDLE.getError("CDICS0865E");

	public static final ErrorMessage E_BASIC_CMD_ARGS_REQUIRED = BUNDLE.getError("CDICS0866E");

	public static final ErrorMessage E_SVC_EXCEPTION = BUNDLE.getError("CDICS0867E");

	public static final ErrorMessage E_CANNOT_READ_PACKAGE = BUNDLE.getError("CDICS0868E");

	public static final ErrorMessage E_MULTIPLE_CUSTOM_CODE_PACKAGES_FOUND_FOR_NAME = BUNDLE.getError("CDICS0869E");

	public static final ErrorMessage E_NO_CUSTOM_CODE_PACKAGES_FOUND_FOR_NAME = BUNDLE.getError("CDICS0870E");

	public static final ErrorMessage E_NO_REPORT_TEMPLATE_PACKAGES_FOUND_FOR_NAME = BUNDLE.getError("CDICS0871E");

	/**
	 * Scheduling-input constants for time format, day of month, day of week, hours and minutes,
	 * keys 0872E to 0876E, one entry per field.
	 */
	public static final ErrorMessage E_INVALID_TIME_FORMAT = BUNDLE.getError("CDICS0872E");

	public static final ErrorMessage E_INVALID_DAY_OF_MONTH = BUNDLE.getError("CDICS0873E");

	public static final ErrorMessage E_INVALID_DAY_OF_WEEK = BUNDLE.getError("CDICS0874E");

	public static final ErrorMessage E_INVALID_HOURS_SPECIFIED = BUNDLE.getError("CDICS0875E");

	public static final ErrorMessage E_INVALID_MINUTES_SPECIFIED = BUNDLE.getError("CDICS0876E");

	public static final ErrorMessage E_INVALID_ASSET_TYPE_SPECIFIED = BUNDLE.getError("CDICS0877E");

	/**
	 * Deployment info constants, keys 0878I to 0884I, fetched through getInfo.
	 */
	public static final InfoMessage I_TEMPLATES_RE_DEPLOYED = BUNDLE.getInfo("CDICS0878I");

	public static final InfoMessage I_TEMPLATES_DEPLOYED = BUNDLE.getInfo("CDICS0879I");

	public static final InfoMessage I_CUSTOM_CODE_DEPLOYED = BUNDLE.getInfo("CDICS0880I");

	public static final InfoMessage I_CUSTOM_CODE_RE_DEPLOYED = BUNDLE.getInfo("CDICS0881I");

	public static final InfoMessage I_TEMPLATES_UN_DEPLOYED = BUNDLE.getInfo("CDICS0882I");

	public static final InfoMessage I_CUSTOM_CODE_UN_DEPLOYED = BUNDLE.getInfo("CDICS0883I");

	public static final InfoMessage I_CLEAR_TEMPLATE_CATEGORIES = BUNDLE.getInfo("CDICS0884I");

	/**
	 * Fields with the ERROR_ prefix are ordinary ErrorMessage constants; the prefix is naming
	 * only. The next key after 0885E is 0887E.
	 */
	public static final ErrorMessage ERROR_INSTANTIATION = BUNDLE.getError("CDICS0885E");

	/**
	 * A different entry from E_REGISTRATION_COMMAND_INVALID_ARGS (0858E). This one reads 0887E.
	 */
	public static final ErrorMessage ERROR_REGISTRATION_COMMAND_INVALID_ARGS = BUNDLE.getError("CDICS0887E");

	public static final ErrorMessage ERROR_REGISTRATION_COMMAND_INVALID_ARG_DATA = BUNDLE.getError("CDICS0888E");

	public static final ErrorMessage ERROR_COMMAND_FILE_SYNTAX = BUNDLE.getError("CDICS0889E");

	public static final ErrorMessage ERROR_COMMAND_FILE_PROCESSING = BUNDLE.getError("CDICS0890E");

	public static final ErrorMessage ERROR_PROCESSING_COMMAND = BUNDLE.getError("CDICS0891E");

	public static final ErrorMessage ERROR_DATASTAGE_SERVER_NOT_FOUND = BUNDLE.getError("CDICS0892E");

	public static final ErrorMessage ERROR_DATASTAGE_PROJECT_NAME_NOT_FOUND = BUNDLE.getError("CDICS0893E");

	public static final ErrorMessage E_DIRECTORYSYNC_COMMAND_ARG_REQUIRED = BUNDLE.getError("CDICS0894E");

	public static final ErrorMessage E_FAIL_TO_NOTIFY_REPOSITORY = BUNDLE.getError("CDICS0895E");

	/**
	 * Separate from E_INVALID_CREDENTIALS_GENERIC further down, which reads 0956E. Each field is
	 * tied to its own key.
	 */
	public static final ErrorMessage E_INVALID_CREDENTIALS = BUNDLE.getError("CDICS0896E");

	/**
	 * Repository and query error constants, keys 0897E to 0915E, one per field.
	 */
	public static final ErrorMessage E_BEGINFAILED = BUNDLE.getError("CDICS0897E");

	public static final ErrorMessage E_COMMITFAILED = BUNDLE.getError("CDICS0898E");

	public static final ErrorMessage E_FINDALLPOLICYCONFIG = BUNDLE.getError("CDICS0899E");

	public static final ErrorMessage E_INITREPOSITORY = BUNDLE.getError("CDICS0900E");

	public static final ErrorMessage E_QUERYPOLICYCONFIG = BUNDLE.getError("CDICS0901E");

	public static final ErrorMessage E_QUERYSYSTEMROLE = BUNDLE.getError("CDICS0902E");

	public static final ErrorMessage E_QUERYUSER = BUNDLE.getError("CDICS0903E");

	public static final ErrorMessage E_QUERYGROUP = BUNDLE.getError("CDICS0904E");

	public static final ErrorMessage E_QUERYUSERIDS = BUNDLE.getError("CDICS0905E");

	public static final ErrorMessage E_QUERYGROUPIDS = BUNDLE.getError("CDICS0906E");

	public static final ErrorMessage E_LOADUSERRID = BUNDLE.getError("CDICS0907E");

	public static final ErrorMessage E_LOADGROUPRID = BUNDLE.getError("CDICS0908E");

	public static final ErrorMessage E_QUERYUSERGROUPS = BUNDLE.getError("CDICS0909E");

	public static final ErrorMessage E_QUERYGROUPUSERS = BUNDLE.getError("CDICS0910E");

	public static final ErrorMessage E_QUERYUSERGROUPRIDS = BUNDLE.getError("CDICS0911E");

	public static final ErrorMessage E_QUERYUSERROLES = BUNDLE.getError("CDICS0912E");

	public static final ErrorMessage E_QUERYGROUPSROLES = BUNDLE.getError("CDICS0913E");

	public static final ErrorMessage E_QUERYPROVIDERPROP = BUNDLE.getError("CDICS0914E");

	public static final ErrorMessage E_QUERYNODECERT = BUNDLE.getError("CDICS0915E");

	/**
	 * Parameter-string and result-set error constants continue the sequence from 0916E.
	 */
	public static final ErrorMessage E_UDS_PARAMETER_STRING_NOT_PROVIDED = BUNDLE.getError("CDICS0916E");

	public static final ErrorMessage E_UNEXPECTED_DATE_FORMAT_FOR_DATE_VALUES = BUNDLE.getError("CDICS0917E");

	public static final ErrorMessage E_PARAMETER_NOT_FOUND_IN_UDS_PARAMETER_STRING = BUNDLE.getError("CDICS0918E");

	public static final ErrorMessage E_FAILED_TO_RELEASE_RESULTSET = BUNDLE.getError("CDICS0919E");

	public static final ErrorMessage E_FAILED_TO_GET_RESULTSET = BUNDLE.getError("CDICS0920E");

	public static final ErrorMessage E_FAILED_TO_GET_LOGICAL_OPERATOR = BUNDLE.getError("CDICS0921E");

	public static final ErrorMessage E_FAILED_TO_AUTHENTICATE = BUNDLE.getError("CDICS0922E");

	public static final ErrorMessage E_DATE_TIME_PARAMETERS_NOT_FOUND_IN_UDS_PARAMETER_STRING = BUNDLE.getError("CDICS0923E");

	public static final ErrorMessage E_USER_ID_ATTRIBUTE_NOT_DEFINED_IN_UDS = BUNDLE.getError("CDICS0924E");

	public static final ErrorMessage E_INDEX_OUT_OF_BOUND = BUNDLE.getError("CDICS0925E");

	public static final ErrorMessage E_FAILED_TO_PARSE_DATE_IN_GIVEN_FORMAT = BUNDLE.getError("CDICS0926E");

	/**
	 * Warnings from getWarn with W-suffixed keys 0927W to 0935W.
	 */
	public static final WarnMessage W_UNKNOWN_EMF_DATA_TYPE = BUNDLE.getWarn("CDICS0927W");

	public static final WarnMessage W_DEPRECATED_UDSPARAM = BUNDLE.getWarn("CDICS0928W");

	public static final WarnMessage W_LOGGINGSERVICELOGHELPER_COULD_NOT_BE_CONSTRUCTED = BUNDLE.getWarn("CDICS0929W");

	public static final WarnMessage W_DIRECTORY_ACCESS = BUNDLE.getWarn("CDICS0930W");

	public static final WarnMessage W_INCORRECT_NO_FILES_REQUESTED = BUNDLE.getWarn("CDICS0931W");

	public static final WarnMessage W_ACCESS_DENIED_TO_FILE = BUNDLE.getWarn("CDICS0932W");

	public static final WarnMessage W_FILE_DOES_NOT_EXIST = BUNDLE.getWarn("CDICS0933W");

	public static final WarnMessage W_FILE_FORMAT_NOT_SUPPORTED = BUNDLE.getWarn("CDICS0934W");

	public static final WarnMessage W_FILE_HANDLING = BUNDLE.getWarn("CDICS0935W");

	/**
	 * Initialization info constants, keys 0936I to 0946I, through getInfo.
	 */
	public static final InfoMessage I_INIT_START_LISTENER = BUNDLE.getInfo("CDICS0936I");

	public static final InfoMessage I_INIT_START_BEANS = BUNDLE.getInfo("CDICS0937I");

	public static final InfoMessage I_INIT_COMPLETE = BUNDLE.getInfo("CDICS0938I");

	public static final InfoMessage I_INIT_STARTUP_BEAN_COUNT = BUNDLE.getInfo("CDICS0939I");

	public static final InfoMessage I_INIT_INITIALIZING_BEAN = BUNDLE.getInfo("CDICS0940I");

	public static final InfoMessage I_INIT_INVOKE_DEPLOY = BUNDLE.getInfo("CDICS0941I");

	public static final InfoMessage I_INIT_INVOKE_UNDEPLOY = BUNDLE.getInfo("CDICS0942I");

	public static final InfoMessage I_INIT_SHUTDOWN_BEAN_COUNT = BUNDLE.getInfo("CDICS0943I");

	public static final InfoMessage I_INIT_SHUTING_DOWN_BEAN = BUNDLE.getInfo("CDICS0944I");

	public static final InfoMessage I_HOST_AND_PORT_DEPRECATED = BUNDLE.getInfo("CDICS0945I");

	public static final InfoMessage I_HOST_OR_PORT_USED_WITH_URL = BUNDLE.getInfo("CDICS0946I");

	/**
	 * Back to errors at 0947E. The remember-me token constants follow with consecutive keys
	 * through 0955E.
	 */
	public static final ErrorMessage E_URL_OR_HOST_PORT_COMPULSORY = BUNDLE.getError("CDICS0947E");

	public static final ErrorMessage E_QUERYPRINCIPALID_W_RM_TOKEN = BUNDLE.getError("CDICS0948E");

	public static final ErrorMessage E_QUERYPRINCIPAL_W_RM_TOKEN = BUNDLE.getError("CDICS0949E");

	public static final ErrorMessage E_BUILD_RM_TOKEN = BUNDLE.getError("CDICS0950E");

	public static final ErrorMessage E_DELETE_SECURITYPRINCIPAL = BUNDLE.getError("CDICS0951E");

	public static final ErrorMessage E_FAIL_TO_MATCH_REMEMBERMETOKEN = BUNDLE.getError("CDICS0952E");

	public static final ErrorMessage E_EXCEPTION_AT_MATCH_REMEMBERMETOKEN = BUNDLE.getError("CDICS0953E");

	public static final ErrorMessage E_FAIL_TO_FOUND_REMEMBERMETOKENUSER = BUNDLE.getError("CDICS0954E");

	public static final ErrorMessage E_EXCEPTION_AT_PARSE_REMEMBERMETOKEN = BUNDLE.getError("CDICS0955E");

	public static final ErrorMessage E_INVALID_CREDENTIALS_GENERIC = BUNDLE.getError("CDICS0956E");

	/**
	 * Not the same entry as E_USER_NOT_FOUND (0445E). This field reads 0957E, so choosing between
	 * the two changes the message produced.
	 */
	public static final ErrorMessage ERROR_USER_NOT_FOUND = BUNDLE.getError("CDICS0957E");

	/**
	 * Likewise separate from E_GROUP_NOT_FOUND (0447E). This one reads 0958E.
	 */
	public static final ErrorMessage ERROR_GROUP_NOT_FOUND = BUNDLE.getError("CDICS0958E");

	public static final ErrorMessage ERROR_NOT_ADMIN = BUNDLE.getError("CDICS0959E");

	public static final ErrorMessage ERROR_BAD_PROJECT_NAME_SYNTAX = BUNDLE.getError("CDICS0960E");

	public static final ErrorMessage ERROR_PROCESSING_BULK_COMMAND = BUNDLE.getError("CDICS0961E");

	/**
	 * Project-role check constants with the ERROR_ prefix, keys 0962E to 0968E.
	 */
	public static final ErrorMessage ERROR_NOT_DS_PROJECT_ROLE = BUNDLE.getError("CDICS0962E");

	public static final ErrorMessage ERROR_ONLY_ONE_DS_PROJ_ROLE_ALLOWED = BUNDLE.getError("CDICS0963E");

	public static final ErrorMessage ERROR_USER_MUST_HAVE_DS_USER_ROLE = BUNDLE.getError("CDICS0964E");

	public static final ErrorMessage ERROR_GROUP_MUST_HAVE_DS_USER_ROLE = BUNDLE.getError("CDICS0965E");

	public static final ErrorMessage ERROR_USER_MUST_NOT_BE_ADMIN = BUNDLE.getError("CDICS0966E");

	public static final ErrorMessage ERROR_GROUP_MUST_NOT_BE_ADMIN = BUNDLE.getError("CDICS0967E");

	public static final ErrorMessage ERROR_NOT_SUITE_OR_PRODUCT_ROLE = BUNDLE.getError("CDICS0968E");

	public static final ErrorMessage E_REGISTRATION_COMMAND_INVALID_REPOSITORY = BUNDLE.getError("CDICS0969E");

	/**
	 * Declared as TextResource through getText, like the earlier semaphore run, although it sits
	 * among ErrorMessage fields.
	 */
	public static final TextResource E_ACQUIRESEMAPHORE_UNMATCH_SESSION = BUNDLE.getText("CDICS0970E");

	/**
	 * A TextResource with a W-suffixed key. getText, not the suffix, sets its type.
	 */
	public static final TextResource W_TOUCHSERVERLASTTOUCHEDTIME_NOMATCHED_SERVER_NAME = BUNDLE.getText("CDICS0971W");

	public static final TextResource W_CLEANSEMAPHORES_EXCEPTION = BUNDLE.getText("CDICS0972W");

	/**
	 * Error constants resume through getError at 0973E to 0975E.
	 */
	public static final ErrorMessage E_GET_USER_AUTH_INFO = BUNDLE.getError("CDICS0973E");

	public static final ErrorMessage E_MULTI_SESSION_MATCHED_ID = BUNDLE.getError("CDICS0974E");

	public static final ErrorMessage E_MULTI_SESSION_MATCHED_HASH = BUNDLE.getError("CDICS0975E");

	public static final InfoMessage I_SPECIFIED_STYLE_SHEET_WOULD_OVERRIDE_EXISTING_ONE = BUNDLE.getInfo("CDICS0976I");
	/**
	 * Same number as the info field above with the W suffix, fetched through getWarn, so it is a
	 * separate WarnMessage entry.
	 */
	public static final WarnMessage W_SPECIFIED_STYLE_SHEET_WOULD_OVERRIDE_EXISTING_ONE = BUNDLE.getWarn("CDICS0976W");

	/**
	 * Import warnings with keys 0977W and 0978W, the highest numbers used in the class.
	 */
	public static final WarnMessage W_UNSUPPORTED_REPORT_TEMPLATES_DURING_IMPORT = BUNDLE.getWarn("CDICS0977W");

	public static final WarnMessage W_UNSUPPORTED_REPORT_RESULT_FORMAT_DURING_IMPORT = BUNDLE.getWarn("CDICS0978W");

	/**
	 * Public constructor taking the bundle base name. The class's own accessor is the one built
	 * for the static field above. Other instances can be created with other base names, but they
	 * are unrelated to the static constants, which always read from that single shared instance.
	 */
	public Strings_CommonServices(String baseName) {
		// Hands the base name to ResourceAccessor, which holds whatever state the getError,
		// getWarn, getInfo and getText lookups use. This subclass adds no fields of its own.
		super(baseName);
	}

}
