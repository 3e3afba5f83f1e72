package com.ibm.iis.isf.util.logging.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.WarnMessage;

public class Strings_CommonServices extends ResourceAccessor {
    /**
     * This field must stay above every other static field. Java runs static initializers in the
     * order they appear in the source. If a constant came before BUNDLE, it would call getError on
     * a null reference and class initialization would fail. The string names the resource data the
     * keys are read from, so renaming it breaks every lookup below.
     */
    private static final Strings_CommonServices BUNDLE = new Strings_CommonServices(
            "StringData-CommonServices"); //$NON-NLS-1$

    // error messages
    public static final ErrorMessage E_FAIL_TO_DELETE_TASKSCHEDULES = BUNDLE
            .getError("CDICS0249E"); //$NON-NLS-1$
    /**
     * Each key must match an entry in the resource data exactly. A key that is edited here but not
     * there still compiles, so nothing reports the mismatch until the message is looked up.
     * Changing the number of a key that already exists also changes the identifier that users and
     * logs see for that message.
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
     * Some entries fit on one line and others are wrapped. The layout has no effect on behaviour;
     * only the key string and the getter matter.
     */
    public static final ErrorMessage E_SERVICE_NOT_FOUND = BUNDLE.getError("CDICS0282E"); //$NON-NLS-1$
    public static final ErrorMessage E_TOO_MANY_SERVICE_FOUND = BUNDLE
            .getError("CDICS0283E"); //$NON-NLS-1$
    public static final ErrorMessage E_BINDING_NOT_FOUND = BUNDLE.getError("CDICS0284E"); //$NON-NLS-1$
    public static final ErrorMessage E_TOO_MANY_BINDING_FOUND = BUNDLE
            .getError("CDICS0285E"); //$NON-NLS-1$
    public static final ErrorMessage E_NULL_TASK_TO_EXECUTE = BUNDLE.getError("CDICS0286E"); //$NON-NLS-1$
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
    public static final ErrorMessage E_SCHEDULING_EXTENSION_MISSING_SERVICE_NAME = BUNDLE
            .getError("CDICS0307E"); //$NON-NLS-1$

    /**
     * The key numbers rise by one per entry in source order. A new entry can take the next free
     * number, but it must not reuse a number that is already assigned in this class.
     */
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

    /**
     * These error keys are resolved once, when the class is initialized, together with all the
     * others. A key that is missing or misspelled shows up at the point where ErrorMessage,
     * ResourceAccessor or the caller uses it, not at compile time.
     */
    public static final ErrorMessage E_TIMER_WILL_NEVER_FIRE = BUNDLE.getError("CDICS0326E"); //$NON-NLS-1$
    
    public static final ErrorMessage E_FAIL_TO_ACQUIRE_SEMAPHORE = BUNDLE.getError("CDICS0327E"); //$NON-NLS-1$
    
    public static final ErrorMessage E_FAIL_TO_RELEASE_SEMAPHORE = BUNDLE.getError("CDICS0328E"); //$NON-NLS-1$
 
    // warning messages
    public static final WarnMessage W_FAIL_TO_FIND_RUNNING_TASK = BUNDLE
            .getWarn("CDICS0329W"); //$NON-NLS-1$
    /**
     * Warning keys use the W suffix and are obtained through getWarn, not getError. Swapping the
     * getter for a W key would create a message object whose type does not match its own key.
     */
    public static final WarnMessage W_FAIL_TO_LOGOUT_FOR_TASK = BUNDLE
            .getWarn("CDICS0330W"); //$NON-NLS-1$
    
    // information messages
    public static final InfoMessage I_QUARTZSCHEDULERWRAPPER_INITIALIZE = BUNDLE
            .getInfo("CDICS0331I"); //$NON-NLS-1$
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
     * The ACL error keys continue the same numbering sequence as the scheduling errors above. The
     * section comments only group the entries; they create no separate namespace, so a number must
     * be unique across the whole class.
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
     * These four are declared as InfoMessage even though they sit among the ACL entries. The field
     * type, not the position in the file, decides which getter applies.
     */
    public static final InfoMessage I_ACL_USER = BUNDLE.getInfo("CDICS0351I"); //$NON-NLS-1$
    public static final InfoMessage I_ACL_GROUP = BUNDLE.getInfo("CDICS0352I"); //$NON-NLS-1$
    public static final InfoMessage I_ACL_ROLE = BUNDLE.getInfo("CDICS0353I"); //$NON-NLS-1$  
    
    /**
     * These session and server error keys follow the ACL info keys in the same sequence.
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
     * This key is CDICS0365E and no entry in this class uses CDICS0364E. The sequence is not
     * guaranteed to be contiguous, so nothing should derive a key's number from its position in
     * the file.
     */
    public static final ErrorMessage E_INVALID_SSL_CERTIFICATE = BUNDLE.getError("CDICS0365E"); //$NON-NLS-1$
    public static final ErrorMessage E_NO_SESSION_DELETE_PERMISSION = BUNDLE.getError("CDICS0366E"); //$NON-NLS-1$
    public static final ErrorMessage E_CANNOT_CONNECT_TO_DIRECTORY_PROVIDER = BUNDLE.getError("CDICS0367E"); //$NON-NLS-1$
    // USER GROUP MANAGER 
    public static final ErrorMessage E_FAIL_TO_CREATE_USER = BUNDLE.getError("CDICS0368E"); //$NON-NLS-1$
    /**
     * The user and group manager keys carry on the same sequence. New entries should continue from
     * the highest number in use, currently CDICS0382E, to avoid colliding with a key already
     * defined in the resource data.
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
    

}
