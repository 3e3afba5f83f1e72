package com.ibm.iis.isf.util.logging.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Error message constants for the common services, read from the
 * "StringData-CommonServices" resource bundle.
 */
public class Strings_CommonServices extends ResourceAccessor
{

  /**
   * This field must stay above every constant. Static fields are initialized in textual order, so
   * if it moved lower, BUNDLE would still be null when the getError calls run, and loading the
   * class would fail with an ExceptionInInitializerError.
   */
  private static final Strings_CommonServices BUNDLE = new Strings_CommonServices(
      "StringData-CommonServices");

  /**
   * Each message is looked up once, when the class is first loaded. Whatever getError does with an
   * unknown key therefore happens at class load, not at the place the error is raised. Keys use
   * the form CDICS, four digits, then E, and they are numbered in declaration order with no gaps.
   * The same key must not be assigned to two constants.
   */
  public static final ErrorMessage E_NULL_VALUE = BUNDLE
      .getError("CDICS0001E");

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
   * This is kept apart from E_NULL_VALUE and E_NULL_VALUES, so the choice among them selects a
   * different bundle entry.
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

  public static final ErrorMessage E_MORE_THAN_ONE_REPORTING_SERVICE_CONFIGURATION_EXIST = BUNDLE
      .getError("CDICS0040E");

  public static final ErrorMessage E_CATITEMEXISTS = BUNDLE
      .getError("CDICS0041E");

  /**
   * This is distinct from CDICS0019E, which is the reporting-specific variant, so the two resolve
   * to separate bundle entries.
   */
  public static final ErrorMessage E_RETRIEVED_OBJECT_NOT_OF_EXPECTED_TYPE = BUNDLE
      .getError("CDICS0042E");

  /**
   * This is distinct from CDICS0022E, and each name selects its own entry.
   */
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
   * CDICS0123E is the highest key in use. A new constant should take CDICS0124E and needs a
   * matching entry in the StringData-CommonServices bundle.
   */
  public static final ErrorMessage E_MULTIPLE_CATALOGS_IN_PACKAGE = BUNDLE
      .getError("CDICS0123E");

}
