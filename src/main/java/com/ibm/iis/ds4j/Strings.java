package com.ibm.iis.ds4j;

import com.ibm.iis.ds4j.impl.TextFormat;

import java.util.ResourceBundle;

/**
 * Strings is the helper class to support
 * internationalization.
 */
public class Strings
{
    /** The name of the localized strings for logging. */
    private static final String LOGGING_BUNDLE_NAME =
        "com.ibm.iis.ds4j.LocalizedMessages";
    
    /** The resource bundle holding the localized strings. */
    private static ResourceBundle bundle = getBundle();

    /** Error message on host not responding. */
    public static final String E_HOST_NOT_RESPONDING =
        bundle.getString("error.hostNotResponding");

    /** Error message on failed connect or login. */
    public static final String E_SESSION_CONNECT =
        bundle.getString("error.sessionConnect");

    /** Error message on failed disconnect or logoff. */
    public static final String E_SESSION_DISCONNECT =
        bundle.getString("error.sessionDisconnect");

    /** Error message on session not connected or already closed. */
    public static final String E_SESSION_NOT_CONNECTED =
        bundle.getString("error.sessionNotConnected");

    /** Error message on failed project open. */
    public static final String E_PROJECT_OPEN_FAILED =
        bundle.getString("error.projectOpenFailed");

    /** Error message on failed project getting job. */
    public static final String E_PROJECT_GET_JOB =
        bundle.getString("error.projectGetJob");

    /** Error message on failed project subroutine call. */
    public static final String E_PROJECT_SUBROUTINE_CALL_FAILED =
        bundle.getString("error.projectSubroutineCallFailed");

    /** Error message on command failure. */
    public static final String E_COMMAND_FAILED =
        bundle.getString("error.commandFailed");

    /** Error message on command cancellation. */
    public static final String E_COMMAND_CANCELLED =
        bundle.getString("error.commandCancelled");

    /** Error message on failed job getting info. */
    public static final String E_JOB_GET_INFO =
        bundle.getString("error.jobGetInfo");

    /** Error message on failed job access. */
    public static final String E_JOB_ACCESS_FAILED =
        bundle.getString("error.jobAccessFailed");

    /** Error message on failed job parameter opening. */
    public static final String E_JOB_PARAM_OPEN_FAILED =
        bundle.getString("error.jobParamOpenFailed");

    /** Error message on failed job locking. */
    public static final String E_JOB_LOCK_FAILED =
        bundle.getString("error.jobLockFailed");

    /** Error message on failed job log opening. */
    public static final String E_JOB_LOG_OPEN_FAILED =
        bundle.getString("error.jobLogOpenFailed");

    /** Error message on failed job log purging. */
    public static final String E_JOB_LOG_PURGE_FAILED =
        bundle.getString("error.jobLogPurgeFailed");

    /** Error message on failed job log event adding. */
    public static final String E_JOB_LOG_ADD =
        bundle.getString("error.jobLogAdd");

    /** Error message on failed job report making. */
    public static final String E_JOB_MAKE_REPORT =
        bundle.getString("error.jobMakeReport");

    /** Error message on failed job id setting. */
    public static final String E_JOB_SET_JOBID_FAILED =
        bundle.getString("error.jobSetJobIdFailed");

    /** Error message on failed job limits setting. */
    public static final String E_JOB_SET_LIMITS_FAILED =
        bundle.getString("error.jobSetLimitsFailed");

    /** Message on job parameter type mismatch. */
    public static final String E_JOB_SET_PARAM_TYPE_MISMATCH =
        bundle.getString("error.jobSetParamTypeMismatch");

    /** Error message on failed job parameter setting. */
    public static final String E_JOB_SET_PARAM_FAILED =
        bundle.getString("error.jobSetParamFailed");

    /** Error message on failed job notification setting. */
    public static final String E_JOB_SET_NOTIFY_FAILED =
        bundle.getString("error.jobSetNotifyFailed");

    /** Error message on failed job queue setting. */
    public static final String E_JOB_SET_QUEUE_FAILED =
        bundle.getString("error.jobSetQueueFailed");

    /** Error message on failed job trace setting. */
    public static final String E_JOB_SET_TRACE_FAILED =
        bundle.getString("error.jobSetTraceFailed");

    /** Error message on failed job starting. */
    public static final String E_JOB_START_FAILED =
        bundle.getString("error.jobStartFailed");

    /** Error message on failed job stopping. */
    public static final String E_JOB_STOP_FAILED =
        bundle.getString("error.jobStopFailed");

    /** Error message on failed job reset. */
    public static final String E_JOB_RESET_FAILED =
        bundle.getString("error.jobResetFailed");

    /** Error message on failed job waiting. */
    public static final String E_JOB_WAIT_FAILED =
        bundle.getString("error.jobWaitFailed");

    /** Error message on failed job log iterator opening. */
    public static final String E_JOB_LOG_ITERATOR =
        bundle.getString("error.jobLogIterator");

    /** Error message on unknown log event type. */
    public static final String E_JOB_LOG_EVENT_TYPE_UNKNOWN =
        bundle.getString("error.jobLogEventTypeUnknown");

    /** Error message on failed job metabag getting. */
    public static final String E_JOB_GET_METABAG =
        bundle.getString("error.jobGetMetaBag");

    /** Error message on failed subroutine call. */
    public static final String E_SUBROUTINE_CALL_FAILED =
        bundle.getString("error.subroutineCallFailed");

    /** Error message on unexpected exception. */
    public static final String E_UNEXPECTED_EXCEPTION =
        bundle.getString("error.unexpectedException");

    /** Error message on no job elements in project. */
    public static final String E_PROJECT_GET_JOBS_NO_ELEMENTS =
        bundle.getString("error.projectGetJobsNoElements");

    /** Error message on no job log elements present. */
    public static final String E_JOB_LOG_ITERATOR_NO_MORE_ELEMENTS =
        bundle.getString("error.jobLogIteratorNoMoreElements");

    /** Error message on unsupported job log removal. */
    public static final String E_JOB_LOG_ITERATOR_REMOVE_UNSUPPORTED =
        bundle.getString("error.jobLogIteratorRemoveUnsupported");

    /** Error message on no job parameter elements present. */
    public static final String E_JOB_GET_PARAMETERS_NO_ELEMENTS =
        bundle.getString("error.jobGetParametersNoElements");

    /** Error message on bad handle in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_BADHANDLE =
        bundle.getString("error.subroutineReturnBadHandle");

    /** Error message on bad state in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_BADSTATE =
        bundle.getString("error.subroutineReturnBadState");

    /** Error message on bad param in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_BADPARAM =
        bundle.getString("error.subroutineReturnBadParam");

    /** Error message on bad value in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_BADVALUE =
        bundle.getString("error.subroutineReturnBadValue");

    /** Error message on bad type in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_BADTYPE =
        bundle.getString("error.subroutineReturnBadType");

    /** Error message on wrong job name in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_WRONGJOB =
        bundle.getString("error.subroutineReturnWrongJob");

    /** Error message on bad stage in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_BADSTAGE =
        bundle.getString("error.subroutineReturnBadStage");

    /** Error message on not in stage in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_NOTINSTAGE =
        bundle.getString("error.subroutineReturnNotInStage");

    /** Error message on bad link in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_BADLINK =
        bundle.getString("error.subroutineReturnBadLink");

    /** Error message on locked job in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_JOBLOCKED =
        bundle.getString("error.subroutineReturnJobLocked");

    /** Error message on deleted job in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_JOBDELETED =
        bundle.getString("error.subroutineReturnJobDeleted");

    /** Error message on bad name in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_BADNAME =
        bundle.getString("error.subroutineReturnBadName");

    /** Error message on bad time in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_BADTIME =
        bundle.getString("error.subroutineReturnBadTime");

    /** Error message on timeout in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_TIMEOUT =
        bundle.getString("error.subroutineReturnTimeout");

    /** Error message on decryption error in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_DECRYPTERR =
        bundle.getString("error.subroutineReturnDecryptErr");

    /** Error message on no access in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_NOACCESS =
        bundle.getString("error.subroutineReturnNoAccess");

    /** Error message on no template in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_NOTEMPLATE =
        bundle.getString("error.subroutineReturnNoTemplate");

    /** Error message on bad template in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_BADTEMPLATE =
        bundle.getString("error.subroutineReturnBadTemplate");

    /** Error message on no parameter in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_NOPARAM =
        bundle.getString("error.subroutineReturnNoParam");

    /** Error message on no file path in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_NOFILEPATH =
        bundle.getString("error.subroutineReturnNoFilePath");

    /** Error message on command error in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_CMDERROR =
        bundle.getString("error.subroutineReturnCmdError");

    /** Error message on report error in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_REPERROR =
        bundle.getString("error.subroutineReturnRepError");

    /** Error message on bad format in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_BADFORMAT =
        bundle.getString("error.subroutineReturnBadFormat");

    /** Error message on not in enum in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_NOTINENUM =
        bundle.getString("error.subroutineReturnNotInEnum");

    /** Error message on unknown error in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_UNKNOWN =
        bundle.getString("error.subroutineReturnUnknown");

    /** Error message on error message in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_ERRMSG =
        bundle.getString("error.subroutineReturnErrMsg");

    /** Error message on bad version in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_BADVERSION =
        bundle.getString("error.subroutineReturnBadVersion");
    
    /** Error message on invalid queue in DataStage return value. */
    public static final String E_SUBROUTINE_RETURN_INVALIDQUEUE =
        bundle.getString("error.subroutineReturnInvalidQueue");

    /** Message on getLogDetails entry. */
    public static final String D_GET_LOG_DETAILS_IN =
        bundle.getString("debug.getLogDetailsIn");

    /** Message on getJobInformation entry. */
    public static final String D_GET_JOB_INFORMATION_IN =
        bundle.getString("debug.getJobInformationIn");

    /** Message on getJobInformation exit. */
    public static final String D_GET_JOB_INFORMATION_OUT =
        bundle.getString("debug.getJobInformationOut");

    /** Message on getLogDetails exit. */
    public static final String D_GET_LOG_DETAILS_OUT =
        bundle.getString("debug.getLogDetailsOut");

    /** Message on attachJob entry. */
    public static final String D_ATTACH_JOB_IN =
        bundle.getString("debug.attachJobIn");

    /** Message on attachJob exit. */
    public static final String D_ATTACH_JOB_OUT =
        bundle.getString("debug.attachJobOut");

    /** Message on detachJob entry. */
    public static final String D_DETACH_JOB_IN =
        bundle.getString("debug.detachJobIn");

    /** Message on detachJob exit. */
    public static final String D_DETACH_JOB_OUT =
        bundle.getString("debug.detachJobOut");

    /** Message on lockJob entry. */
    public static final String D_LOCK_JOB_IN =
        bundle.getString("debug.lockJobIn");

    /** Message on lockJob exit. */
    public static final String D_LOCK_JOB_OUT =
        bundle.getString("debug.lockJobOut");

    /** Message on unlockJob entry. */
    public static final String D_UNLOCK_JOB_IN =
        bundle.getString("debug.unlockJobIn");

    /** Message on unlockJob exit. */
    public static final String D_UNLOCK_JOB_OUT =
        bundle.getString("debug.unlockJobOut");

    /** Message on deleteJob entry. */
    public static final String D_DELETE_JOB_IN =
        bundle.getString("debug.deleteJobIn");

    /** Message on deleteJob exit. */
    public static final String D_DELETE_JOB_OUT =
        bundle.getString("debug.deleteJobOut");

    /** Message on clearOutJob entry. */
    public static final String D_CLEAR_OUT_JOB_IN =
        bundle.getString("debug.clearOutJobIn");

    /** Message on clearOutJob exit. */
    public static final String D_CLEAR_OUT_JOB_OUT =
        bundle.getString("debug.clearOutJobOut");

    /** Message on runJob entry. */
    public static final String D_RUN_JOB_IN =
        bundle.getString("debug.runJobIn");

    /** Message on runJob exit. */
    public static final String D_RUN_JOB_OUT =
        bundle.getString("debug.runJobOut");

    /** Message on validateJob entry. */
    public static final String D_VALIDATE_JOB_IN =
        bundle.getString("debug.validateJobIn");

    /** Message on validateJob exit. */
    public static final String D_VALIDATE_JOB_OUT =
        bundle.getString("debug.validateJobOut");

    /** Message on resetJob entry. */
    public static final String D_RESET_JOB_IN =
        bundle.getString("debug.resetJobIn");

    /** Message on resetJob exit. */
    public static final String D_RESET_JOB_OUT =
        bundle.getString("debug.resetJobOut");

    /** Message on stopJob entry. */
    public static final String D_STOP_JOB_IN =
        bundle.getString("debug.stopJobIn");

    /** Message on stopJob exit. */
    public static final String D_STOP_JOB_OUT =
        bundle.getString("debug.stopJobOut");

    /** Message on waitForJob entry. */
    public static final String D_WAIT_FOR_JOB_IN =
        bundle.getString("debug.waitForJobIn");

    /** Message on waitForJob exit. */
    public static final String D_WAIT_FOR_JOB_OUT =
        bundle.getString("debug.waitForJobOut");

    /** Message on lightweight lockJob entry. */
    public static final String D_LOCK_LIGHT_JOB_IN =
        bundle.getString("debug.lockLightJobIn");

    /** Message on lightweight lockJob exit. */
    public static final String D_LOCK_LIGHT_JOB_OUT =
        bundle.getString("debug.lockLightJobOut");

    /** Message on lightweight unlockJob entry. */
    public static final String D_UNLOCK_LIGHT_JOB_IN =
        bundle.getString("debug.unlockLightJobIn");

    /** Message on lightweight unlockJob exit. */
    public static final String D_UNLOCK_LIGHT_JOB_OUT =
        bundle.getString("debug.unlockLightJobOut");

    /** String representation for a server. */
    public static final String SERVER_STRING_REPRESENTATION =
        bundle.getString("SERVER_STRING_REPRESENTATION");

    /** String representation for a project. */
    public static final String PROJECT_STRING_REPRESENTATION =
        bundle.getString("PROJECT_STRING_REPRESENTATION");

    /** String representation for a category. */
    public static final String CATEGORY_STRING_REPRESENTATION =
        bundle.getString("CATEGORY_STRING_REPRESENTATION");

    /** String representation for a job. */
    public static final String JOB_STRING_REPRESENTATION =
        bundle.getString("JOB_STRING_REPRESENTATION");

    /** String representation for a job parameter. */
    public static final String JOB_PARAM_STRING_REPRESENTATION =
        bundle.getString("JOB_PARAM_STRING_REPRESENTATION");

    /** String representation for a job log event. */
    public static final String JOB_LOG_EVENT_STRING_REPRESENTATION =
        bundle.getString("JOB_LOG_EVENT_STRING_REPRESENTATION");

    /** String representation for a message or warning. */
    public static final String MESSAGE_STRING_REPRESENTATION =
        bundle.getString("MESSAGE_STRING_REPRESENTATION");

    /** Text representation of the job status "queued". */
    public static final String JOB_STATUS_QUEUED =
        bundle.getString("JOB_STATUS_QUEUED");

    /** Text representation of the job status "running". */
    public static final String JOB_STATUS_RUNNING =
        bundle.getString("JOB_STATUS_RUNNING");

    /** Text representation of the job status "finished". */
    public static final String JOB_STATUS_FINISHED =
        bundle.getString("JOB_STATUS_FINISHED");

    /** Text representation of the job status "aborted". */
    public static final String JOB_STATUS_ABORTED =
        bundle.getString("JOB_STATUS_ABORTED");

    /** Text representation of the job status "paused". */
    public static final String JOB_STATUS_PAUSED =
        bundle.getString("JOB_STATUS_PAUSED");

    /** Text representation of the job status "stopped". */
    public static final String JOB_STATUS_STOPPED =
        bundle.getString("JOB_STATUS_STOPPED");

    /** Text representation of the job status "none". */
    public static final String JOB_STATUS_NONE =
        bundle.getString("JOB_STATUS_NONE");

    /** Text representation of the job status "validated". */
    public static final String JOB_STATUS_VALIDATED =
        bundle.getString("JOB_STATUS_VALIDATED");

    /** Text representation of the job status "invalidated". */
    public static final String JOB_STATUS_INVALIDATED =
        bundle.getString("JOB_STATUS_INVALIDATED");

    /** Text representation of the job status "reset". */
    public static final String JOB_STATUS_RESET =
        bundle.getString("JOB_STATUS_RESET");

    /** Text representation of the job status "never run". */
    public static final String JOB_STATUS_NEVERRUN =
        bundle.getString("JOB_STATUS_NEVERRUN");

    /** Text representation of the job status "finished with warnings". */
    public static final String JOB_STATUS_FINISHED_WITH_WARNINGS =
        bundle.getString("JOB_STATUS_FINISHED_WITH_WARNINGS");

    /** Text representation of the job status "validated with warnings". */
    public static final String JOB_STATUS_VALIDATED_WITH_WARNINGS =
        bundle.getString("JOB_STATUS_VALIDATED_WITH_WARNINGS");

    /** Text representation of the job status "crashed". */
    public static final String JOB_STATUS_CRASHED =
        bundle.getString("JOB_STATUS_CRASHED");

    /** Text representation of the unknown job status considered "other".
        The parameter of this format string is the status
        numeric value. */
    public static final String JOB_STATUS_OTHER =
        bundle.getString("JOB_STATUS_OTHER");

    /** Text representation of the job log event type "info". */
    public static final String JOB_LOG_EVENT_TYPE_INFO =
        bundle.getString("JOB_LOG_EVENT_TYPE_INFO");

    /** Text representation of the job log event type "warning". */
    public static final String JOB_LOG_EVENT_TYPE_WARNING =
        bundle.getString("JOB_LOG_EVENT_TYPE_WARNING");

    /** Text representation of the job log event type "fatal". */
    public static final String JOB_LOG_EVENT_TYPE_FATAL =
        bundle.getString("JOB_LOG_EVENT_TYPE_FATAL");

    /** Text representation of the job log event type "reject". */
    public static final String JOB_LOG_EVENT_TYPE_REJECT =
        bundle.getString("JOB_LOG_EVENT_TYPE_REJECT");

    /** Text representation of the job log event type "started". */
    public static final String JOB_LOG_EVENT_TYPE_STARTED =
        bundle.getString("JOB_LOG_EVENT_TYPE_STARTED");

    /** Text representation of the job log event type "reset". */
    public static final String JOB_LOG_EVENT_TYPE_RESET =
        bundle.getString("JOB_LOG_EVENT_TYPE_RESET");

    /** Text representation of the job log event type "batch". */
    public static final String JOB_LOG_EVENT_TYPE_BATCH =
        bundle.getString("JOB_LOG_EVENT_TYPE_BATCH");

    /** Text representation of the unknown job log event type considered "other". */
    public static final String JOB_LOG_EVENT_TYPE_OTHER =
        bundle.getString("JOB_LOG_EVENT_TYPE_OTHER");

    /** Text representation of the job parameter type "String". */
    public static final String JOB_PARAM_TYPE_STRING =
        bundle.getString("JOB_PARAM_TYPE_STRING");

    /** Text representation of the job parameter type "Encrypted". */
    public static final String JOB_PARAM_TYPE_ENCRYPTED =
        bundle.getString("JOB_PARAM_TYPE_ENCRYPTED");

    /** Text representation of the job parameter type "Integer". */
    public static final String JOB_PARAM_TYPE_INTEGER =
        bundle.getString("JOB_PARAM_TYPE_INTEGER");

    /** Text representation of the job parameter type "Float". */
    public static final String JOB_PARAM_TYPE_FLOAT =
        bundle.getString("JOB_PARAM_TYPE_FLOAT");

    /** Text representation of the job parameter type "Pathname". */
    public static final String JOB_PARAM_TYPE_PATHNAME =
        bundle.getString("JOB_PARAM_TYPE_PATHNAME");

    /** Text representation of the job parameter type "List". */
    public static final String JOB_PARAM_TYPE_LIST =
        bundle.getString("JOB_PARAM_TYPE_LIST");

    /** Text representation of the job parameter type "Date". */
    public static final String JOB_PARAM_TYPE_DATE =
        bundle.getString("JOB_PARAM_TYPE_DATE");

    /** Text representation of the job parameter type "Time". */
    public static final String JOB_PARAM_TYPE_TIME =
        bundle.getString("JOB_PARAM_TYPE_TIME");

    /** Text representation of the job parameter type "Set". */
    public static final String JOB_PARAM_TYPE_SET =
        bundle.getString("JOB_PARAM_TYPE_SET");

    /** Text representation of the unknown job parameter type considered "other".
        The parameter of this format string is the job parameter
        class name. */
    public static final String JOB_PARAM_TYPE_OTHER =
        bundle.getString("JOB_PARAM_TYPE_OTHER");

    /** Text representation of the stage status "running". */
    public static final String STAGE_STATUS_RUNNING =
        bundle.getString("STAGE_STATUS_RUNNING");

    /** Text representation of the stage status "finished". */
    public static final String STAGE_STATUS_FINISHED =
        bundle.getString("STAGE_STATUS_FINISHED");

    /** Text representation of the stage status "aborted". */
    public static final String STAGE_STATUS_ABORTED =
        bundle.getString("STAGE_STATUS_ABORTED");

    /** Text representation of the stage status "paused". */
    public static final String STAGE_STATUS_PAUSED =
        bundle.getString("STAGE_STATUS_PAUSED");

    /** Text representation of the stage status "stopped". */
    public static final String STAGE_STATUS_STOPPED =
        bundle.getString("STAGE_STATUS_STOPPED");

    /** Text representation of the stage status "none". */
    public static final String STAGE_STATUS_NONE =
        bundle.getString("STAGE_STATUS_NONE");

    /** Text representation of the stage status "waiting". */
    public static final String STAGE_STATUS_WAITING =
        bundle.getString("STAGE_STATUS_WAITING");

    /** Text representation of the stage status "ready". */
    public static final String STAGE_STATUS_READY =
        bundle.getString("STAGE_STATUS_READY");

    /** Text representation of the stage status "starting". */
    public static final String STAGE_STATUS_STARTING =
        bundle.getString("STAGE_STATUS_STARTING");

    /** Text representation of the unknown stage status considered "other".
        The parameter of this format string is the status
        numeric value. */
    public static final String STAGE_STATUS_OTHER =
        bundle.getString("STAGE_STATUS_OTHER");

    /** Magic value of the {@code getJobInformation()}
        {@code info} parameter which makes it return
        requested job information fields independent on
        job status. */
    public static final int JOB_INFO_ANY_FIELD = 0;

    /** Magic value of the {@code getJobInformation()}
        {@code info} parameter which makes it return
        job status field only when it can actually
        retrieve the job state. */
    public static final int JOB_INFO_STATUS = 1;

    /** Magic value of the {@code getJobInformation()}
        {@code info} parameter which makes it return
        controller name field only when it can actually
        retrieve the job state. */
    public static final int JOB_INFO_CONTROLLER = 2;

    /** Magic value of the {@code getJobInformation()}
        {@code info} parameter which makes it return
        start time field only when it can actually
        retrieve the job state. */
    public static final int JOB_INFO_START_TIME = 3;

    /** Magic value of the {@code getJobInformation()}
        {@code info} parameter which makes it return
        wave number field only when it can actually
        retrieve the job state. */
    public static final int JOB_INFO_WAVE_NUMBER = 4;

    /** Magic value of the {@code getJobInformation()}
        {@code info} parameter which makes it return
        user status field only when it can actually
        retrieve the job state. */
    public static final int JOB_INFO_USER_STATUS = 5;

    /** Magic value of the {@code getJobInformation()}
        {@code info} parameter which makes it return
        parameters field only when it can actually
        retrieve the job state. */
    public static final int JOB_INFO_PARAMETERS = 6;

    /**
     * Returns a localized string representing the given
     * job status.
     * 
     * @param jobStatus
     *        the numeric job status.
     * @return the job status representation text.
     */
    public static final String getJobStatusText(final int jobStatus) {
        // Job status codes run from 1 to 13. Queued is code 13, even though its constant is
        // declared first. Code 0, negative codes and anything above 13 reach the default branch.
        switch (jobStatus) {
        case 1:
            // The (Object) cast keeps the null typed as a single Object rather than as an argument
            // array, so the text is formatted with no real arguments. The other fixed cases below
            // rely on the same form.
            return TextFormat.format(JOB_STATUS_RUNNING, (Object) null);
        case 2:
            return TextFormat.format(JOB_STATUS_FINISHED, (Object) null);
        case 3:
            return TextFormat.format(JOB_STATUS_ABORTED, (Object) null);
        case 4:
            return TextFormat.format(JOB_STATUS_PAUSED, (Object) null);
        case 5:
            return TextFormat.format(JOB_STATUS_STOPPED, (Object) null);
        case 6:
            return TextFormat.format(JOB_STATUS_NONE, (Object) null);
        case 7:
            return TextFormat.format(JOB_STATUS_VALIDATED, (Object) null);
        case 8:
            return TextFormat.format(JOB_STATUS_INVALIDATED, (Object) null);
        case 9:
            return TextFormat.format(JOB_STATUS_RESET, (Object) null);
        case 10:
            return TextFormat.format(JOB_STATUS_NEVERRUN, (Object) null);
        case 11:
            return TextFormat.format(JOB_STATUS_FINISHED_WITH_WARNINGS, (Object) null);
        case 12:
            return TextFormat.format(JOB_STATUS_VALIDATED_WITH_WARNINGS, (Object) null);
        case 13:
            return TextFormat.format(JOB_STATUS_QUEUED, (Object) null);
        default:
            // JOB_STATUS_OTHER expects the numeric status as its only argument. For example,
            // status 42 is rendered with 42 in place of the parameter.
            return TextFormat.format(JOB_STATUS_OTHER,
                                     new Object[] { new Integer(jobStatus) });
        }
    }

    /**
     * Returns a localized string representing the given
     * job log event type.
     * 
     * @param eventType
     * 		the numeric event type.
     * @return the event type representation text.
     */
    public static final String getJobLogEventTypeText(final int eventType) {
        // Event types are single bit values, so a code with no case, such as 32 or a combined
        // value like 3, falls to the default branch. Do not treat this switch as a bit mask
        // decoder.
        switch (eventType) {
        case JobLogEvent.TYPE_INFO:
            return TextFormat.format(JOB_LOG_EVENT_TYPE_INFO, (Object) null);
        case JobLogEvent.TYPE_WARNING:
            return TextFormat.format(JOB_LOG_EVENT_TYPE_WARNING, (Object) null);
        case JobLogEvent.TYPE_FATAL:
            return TextFormat.format(JOB_LOG_EVENT_TYPE_FATAL, (Object) null);
        case JobLogEvent.TYPE_REJECT:
            return TextFormat.format(JOB_LOG_EVENT_TYPE_REJECT, (Object) null);
        case JobLogEvent.TYPE_STARTED:
            return TextFormat.format(JOB_LOG_EVENT_TYPE_STARTED, (Object) null);
        case JobLogEvent.TYPE_RESET:
            return TextFormat.format(JOB_LOG_EVENT_TYPE_RESET, (Object) null);
        case JobLogEvent.TYPE_BATCH:
            return TextFormat.format(JOB_LOG_EVENT_TYPE_BATCH, (Object) null);
        // Code 256 maps to the same "other" text as unknown codes. It passes no argument, whereas
        // the default branch passes the numeric code. Keep the bundle text for
        // JOB_LOG_EVENT_TYPE_OTHER readable in both forms.
        case JobLogEvent.TYPE_OTHER:
            return TextFormat.format(JOB_LOG_EVENT_TYPE_OTHER, (Object) null);
        default:
            // For an unmapped code the number is passed as the single format argument. For
            // example, 32 yields the "other" text filled with 32.
            return TextFormat.format(JOB_LOG_EVENT_TYPE_OTHER,
                                     new Object[] { new Integer(eventType) });
        }
    }

    /**
     * Returns a localized string representing the type of
     * the given job parameter.
     * 
     * @param parameter
     * 		the job parameter, may be {@code null}.
     * @return the parameter type representation text.
     */
    public static final String getJobParamTypeText(final JobParam parameter) {
        // A null parameter gives the "other" text with no class name argument. This check must
        // come first, because the final return calls parameter.getClass() and would fail on null.
        if (null == parameter) {
            return TextFormat.format(JOB_PARAM_TYPE_OTHER, (Object) null);
        }
        // The first matching instanceof test wins. If a listed type ever extends another listed
        // type, its test must come before the test for its supertype, or it will be reported as
        // the supertype.
        if (parameter instanceof JobParamString) {
            return TextFormat.format(JOB_PARAM_TYPE_STRING, (Object) null);
        }
        if (parameter instanceof JobParamEncrypted) {
            return TextFormat.format(JOB_PARAM_TYPE_ENCRYPTED, (Object) null);
        }
        if (parameter instanceof JobParamInteger) {
            return TextFormat.format(JOB_PARAM_TYPE_INTEGER, (Object) null);
        }
        if (parameter instanceof JobParamFloat) {
            return TextFormat.format(JOB_PARAM_TYPE_FLOAT, (Object) null);
        }
        if (parameter instanceof JobParamPathname) {
            return TextFormat.format(JOB_PARAM_TYPE_PATHNAME, (Object) null);
        }
        if (parameter instanceof JobParamList) {
            return TextFormat.format(JOB_PARAM_TYPE_LIST, (Object) null);
        }
        if (parameter instanceof JobParamDate) {
            return TextFormat.format(JOB_PARAM_TYPE_DATE, (Object) null);
        }
        if (parameter instanceof JobParamTime) {
            return TextFormat.format(JOB_PARAM_TYPE_TIME, (Object) null);
        }
        if (parameter instanceof JobParamSet) {
            return TextFormat.format(JOB_PARAM_TYPE_SET, (Object) null);
        }
        // Any JobParam that matches none of the tests is described by its runtime class name as
        // the format argument. The full package-qualified name is used, as returned by
        // getClass().getName().
        return TextFormat.format(JOB_PARAM_TYPE_OTHER,
                                 new Object[] { parameter.getClass().getName() });
    }

    /**
     * Returns a localized string representing the given
     * stage status.
     * 
     * @param stageStatus
     * 		the numeric stage status.
     * @return the stage status representation text.
     */
    public static final String getStageStatusText(final int stageStatus) {
        // Stage status codes run from 1 to 9. They share numbers with job statuses for running
        // through none, but 7 to 9 mean waiting, ready and starting here, not the job meanings.
        // Keep this switch separate from getJobStatusText.
        switch (stageStatus) {
        case Stage.STATUS_RUNNING:
            return TextFormat.format(STAGE_STATUS_RUNNING, (Object) null);
        case Stage.STATUS_FINISHED:
            return TextFormat.format(STAGE_STATUS_FINISHED, (Object) null);
        case Stage.STATUS_ABORTED:
            return TextFormat.format(STAGE_STATUS_ABORTED, (Object) null);
        case Stage.STATUS_PAUSED:
            return TextFormat.format(STAGE_STATUS_PAUSED, (Object) null);
        case Stage.STATUS_STOPPED:
            return TextFormat.format(STAGE_STATUS_STOPPED, (Object) null);
        case Stage.STATUS_NONE:
            return TextFormat.format(STAGE_STATUS_NONE, (Object) null);
        case Stage.STATUS_WAITING:
            return TextFormat.format(STAGE_STATUS_WAITING, (Object) null);
        case Stage.STATUS_READY:
            return TextFormat.format(STAGE_STATUS_READY, (Object) null);
        case Stage.STATUS_STARTING:
            return TextFormat.format(STAGE_STATUS_STARTING, (Object) null);
        default:
            // STAGE_STATUS_OTHER takes the numeric status as its only argument. For example, 0 or
            // 10 are rendered with that number in place of the parameter.
            return TextFormat.format(STAGE_STATUS_OTHER,
                                     new Object[] { new Integer(stageStatus) });
        }
    }

    /** Formats the bundle entry for the given key with the given arguments. */
    public static String getString(final String keyName,
                                   final Object[] objects) {
        // The key is looked up on every call, not cached. An unknown key throws
        // MissingResourceException at the call site, unlike the constants, which fail at class
        // initialisation. The objects array is passed through unchanged as the format arguments.
        return TextFormat.format(bundle.getString(keyName), objects);
    }

    /** The name of the ds4j logging component. */
    public static final String LOGGING_COMPONENT_NAME = "ISFAgent";

    /** The name of the root ds4j logging category. */
    public static final String ROOT_LOG_CATEGORY = "ISF-DS4J";
    
    
    /** Loads the localized message bundle on first use. */
    private static synchronized ResourceBundle getBundle() {
    	
    	// This runs during class initialisation, because the static field bundle is initialised by
    	// calling this method. At that point bundle still holds its default null, so this branch
    	// always loads it. Every message constant above calls bundle.getString, and they run in
    	// textual order, so bundle must stay declared before them. LOGGING_BUNDLE_NAME is a
    	// compile-time constant, so it is already set when this runs. If the bundle cannot be
    	// found, getBundle throws MissingResourceException, class initialisation fails, and the
    	// class cannot be used for the rest of the JVM's life. The same happens if any key read by
    	// a constant is missing from the bundle.
    	if(bundle == null) {
    		// The bundle is resolved for the default locale in effect when the class is first
    		// initialised. A later change of the default locale does not change any message,
    		// because the constants are final and bundle is never reloaded here.
    		bundle = ResourceBundle.getBundle(LOGGING_BUNDLE_NAME);
    	}
       // Repeat calls return the bundle already loaded. The method is synchronized, so concurrent
       // callers see a single loaded instance.
       return bundle;      
    }

}
