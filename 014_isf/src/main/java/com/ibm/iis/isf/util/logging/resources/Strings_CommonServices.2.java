package com.ibm.iis.isf.util.logging.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.WarnMessage;

public class Strings_CommonServices extends ResourceAccessor
{
	/**
	 * This must stay the first static field. Java runs static initializers in the order they
	 * appear in the source, and every constant below calls BUNDLE while the class is being
	 * initialized. If this declaration moved below any of them, BUNDLE would still be null at that
	 * call. Loading the class would then fail with an ExceptionInInitializerError, and the class
	 * could not be used afterwards. The name passed here is the bundle that every key in this
	 * class is looked up in.
	 */
	private static final Strings_CommonServices BUNDLE = new Strings_CommonServices(
			"StringData-CommonServices");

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
	
}
