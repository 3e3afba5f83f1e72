package com.ibm.iis.ds4j.wrapper;

import com.ibm.iis.ds4j.DS4JLogHelper;
import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobLogEventTypeUnknownError;
import com.ibm.iis.ds4j.JobParamDate;
import com.ibm.iis.ds4j.JobParamEncrypted;
import com.ibm.iis.ds4j.JobParamFloat;
import com.ibm.iis.ds4j.JobParamInteger;
import com.ibm.iis.ds4j.JobParamList;
import com.ibm.iis.ds4j.JobParamPathname;
import com.ibm.iis.ds4j.JobParamSet;
import com.ibm.iis.ds4j.JobParamString;
import com.ibm.iis.ds4j.JobParamTime;
import com.ibm.iis.ds4j.Project;
import com.ibm.iis.ds4j.Strings;
import com.ibm.iis.ds4j.impl.JobImpl;
import com.ibm.iis.ds4j.impl.ProjectImpl;
import com.ibm.iis.ds4j.impl.SubroutineException;
import com.ibm.iis.uo4j.uniclientlibs.UniDynArray;
import com.ibm.iis.uo4j.uniobjects.UniSession;
import com.ibm.iis.uo4j.uniobjects.UniSessionException;
import com.ibm.iis.uo4j.uniobjects.UniSubroutine;
import com.ibm.iis.uo4j.uniobjects.UniSubroutineException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains information about a wrapper of an <code>UniObjects</code> subroutine.
 */
public class SubroutineWrapper
{

    /**
     * The logger of this class.
     */
    private static Logger logger = DS4JLogHelper.newLogHelper();

    /**
     * The name of this class (fully qualified).
     */
    private static final String LOG_CLASSNAME = SubroutineWrapper.class.getName();

    /**
     * Protected default constructor.
     */
    protected SubroutineWrapper()
    {
    }

    /**
     * Constructor with the name of the subroutine.
     */
    private SubroutineWrapper(String subroutineName)
    {
        // Defaults to no selection key, a negative status means an error, and the status string
        // itself is the single result.
        this(subroutineName, ERROR_IF_NEGATIVE, RESULT_STRING);
    }

    /**
     * Constructor with the name of the subroutine, the type of status and the type of returned value.
     */
    private SubroutineWrapper(String subroutineName, int statusType, int resultType)
    {
        // With no selection key the status sits in argument 0, and output 0 with a count of 1
        // returns that status converted by resultType.
        this(subroutineName, (String)null, statusType, resultType, 0, 1);
    }

    /**
     * Constructor with the name of tghe subroutine and the selection key.
     */
    private SubroutineWrapper(String subroutineName, String selectionKey)
    {
        // A selection-key subroutine reports errors as a message in argument 0 and returns nothing
        // by default.
        this(subroutineName, selectionKey, ERROR_IF_MESSAGE, RESULT_NONE, 0, 0);
    }

    /**
     * Constructor with the name of the subroutine, the selection key and the type of returned value.
     */
    private SubroutineWrapper(String subroutineName, String selectionKey, int resultType)
    {
        this(subroutineName, selectionKey, resultType, 1);
    }

    /**
     * Constructor with the name of the subroutine, the selection key, the type of returned value and the number of returned values
     */
    private SubroutineWrapper(String subroutineName, String selectionKey, int resultType, int numberOfOutputArguments)
    {
        // Outputs start at argument 1, right after the status, because argument 0 holds the
        // selection key and then the returned message.
        this(subroutineName, selectionKey, ERROR_IF_MESSAGE, resultType, 1, numberOfOutputArguments);
    }

    /**
     * Constructor with the name of the subroutine, the selection key, the type of status, the type of returned values, the position of the first returned value
     * and the number of returned values.
     */
    private SubroutineWrapper(String subroutineName, String selectionKey, int statusType, int resultType, int firstOutputArgument,
        int numberOfOutputArguments)
    {
        this.subroutineName = subroutineName;
        this.selectionKey = selectionKey;
        this.statusType = statusType;
        this.resultType = resultType;
        this.firstOutputArgument = firstOutputArgument;
        this.numberOfOutputArguments = numberOfOutputArguments;
    }

    //****************************************
    // Constants related to the subroutines

    /**
     * The name of subroutine for opening a job.
     */
    private static final String DSFUNC_OPEN_JOB = "DSOpenJob";

    /**
     * The name of subroutine for closing a job.
     */
    private static final String DSFUNC_CLOSE_JOB = "DSCloseJob";

    /**
     * The name of subroutine for attaching to an existing job.
     */
    private static final String DSFUNC_ATTACH_JOB = "DSAttachJob";

    /**
     * The name of subroutine for detaching from a job.
     */
    private static final String DSFUNC_DETACH_JOB = "DSDetachJob";

    /**
     * The name of subroutine for locking a job.
     */
    private static final String DSFUNC_LOCK_JOB = "DSLockJob";

    /**
     * The name of subroutine for unlocking a job.
     */
    private static final String DSFUNC_UNLOCK_JOB = "DSUnlockJob";

    /**
     * The name of the subroutine that retrieves some information about a job.
     */
    private static final String DSFUNC_JOB = "DSGetJobInfo";

    /**
     * The name of the subroutine that retrieves information about the parameters of a job.
     */
    private static final String DSFUNC_PARAM = "DSGetParamInfo";

    /**
     * The name of the subroutine that retrieves information about a project.
     */
    private static final String DSFUNC_PROJECT = "DSGetProjectInfo";

    /**
     * The name of the subroutine that retrieves details about a log entry of a job.
     */
    private static final String DSFUNC_GET_LOG_ENTRY = "DSGetLogEntry";

    // Functions for running jobs
    /**
     * The name of the subroutine that runs a job.
     */
    private static final String DSFUNC_RUN_JOB = "DSRunJob";

    /**
     * The name of the subroutine that waits for a job to complete its running.
     */
    private static final String DSFUNC_WAIT_FOR_JOB = "DSWaitForJob";

    /**
     * The name of the subroutine that stops a running job.
     */
    private static final String DSFUNC_STOP_JOB = "DSStopJob";

    /**
     * Name of the subroutine that returns the last error message.
     */
    private static final String DSFUNC_GET_LAST_ERROR_MSG = "DSGetLastErrorMsg";

    /**
     * The name of the subroutine that provides summary information about the log of a job.
     */
    private static final String DSFUNC_GET_LOG_SUMMARY = "DSGetLogSummary";

    /**
     * The name of the subroutine that provides the id of the current newest log entry of a job.
     */
    private static final String DSFUNC_GET_NEWEST_LOG_ID = "DSGetNewestLogId";

    /**
     * The name of the subroutine that adds an informational event to the log of a job.
     */
    private static final String DSFUNC_LOG_EVENT = "DSLogEvent";

    /**
     * The name of the subroutine that set limits for running a job.
     */
    private static final String DSFUNC_SET_JOB_LIMIT = "DSSetJobLimit";

    /**
     * The name of the subroutine that set the value of a job parameter.
     */
    private static final String DSFUNC_SET_PARAM = "DSSetParam";

    /**
     * The name of the subroutine that set notifications for a job.
     */
    private static final String DSFUNC_SET_NOTIFY = "DSSetNotify";

    /**
     * The name of the subroutine that gets the job's meta bag.
     */
    private static final String DSFUNC_GETJOBMETABAG = "DSGetJobMetaBag";

    /**
     * The name of the subroutine that retrieves the information about a given stage of a job.
     */
    private static final String DSFUNC_GETSTAGEINFO = "DSGetStageInfo";

    /**
     * The name of the subroutine that retrieves information about a given link in a job.
     */
    private static final String DSFUNC_GETLINKINFO = "DSGetLinkInfo";

    /**
     * The name of the subroutine that retrieves the metadata for the rows that passed through
     * the link.
     */
    private static final String DSFUNC_GETLINKMETADATA = "DSGetLinkMetaData";

    /**
     * The name of the subroutine that retrieves the names of the links of a given stage in a
     * job.
     */
    private static final String DSFUNC_GETSTAGELINKS = "DSGetStageLinks";

    /**
     * The name of the subroutine that retrieves the environment variables of a job, job stage
     * or job link.
     */
    private static final String DSFUNC_GETVARINFO = "DSGetVarInfo";

    /**
     * The name of the subroutine that retrieves the custom information stored inside a job,
     * stage or link.
     */
    private static final String DSFUNC_GETCUSTINFO = "DSGetCustInfo";

    /**
     * Name of the subroutine that builds a job report.
     */
    private static final String DSFUNC_MAKEJOBREPORT = "DSMakeJobReport";

    /**
     * The name of the subroutine that retrieves the internal ID of a job based on its name.
     */
    private static final String DSFUNC_GETIDFORJOB = "DSGetIdForJob";

    /**
     * The name of the subroutine that associates a specific id with a job in the runtime cache.
     */
    private static final String DSFUNC_SETIDFORJOB = "DSSetIdForJob";

    /**
     * The name of the subroutine that converts the ID of a job to its name
     */
    private static final String DSFUNC_JOBNAMEFROMJOBID = "DSJobNameFromJobId";

    /**
     * The name of the subroutine that retrieves the version of the DataStage installation.
     */
    private static final String DSFUNC_GETVERSIONINFO = "DSGetVersionInfo";

    /**
     * The name of the subroutine that retrieves the stages from a job, giving a stage type.
     */
    private static final String DSFUNC_GETSTAGESOFTYPE = "DSGetStagesOfType";

    /**
     * Name of the subroutine that sets the queue of a job.
     */
    private static final String DSFUNC_SETJOBQUEUE = "DSSetJobQueue";

    // DSR subroutines

    private static final String DSR_SUB_SELECT = "*DataStage*DSR_SELECT";

    /**
     * The qualified name takes over from DSR_SUB_PROJECT_OLD; both are listed in
     * GeneralConstants.VERSIONS.
     */
    private static final String DSR_SUB_PROJECT = "*DataStage*DSR_PROJECT";

    private static final String DSR_SUB_PROJECT_OLD = "DSR_PROJECT";

    private static final String DSR_SUB_LOG = "DSR_LOG";

    private static final String DSR_SUB_JOB = "DSR_JOB";

    private static final String DSR_SUB_EXECJOB = "DSR_EXECJOB";

    private static final String DSR_SUB_ADMIN = "*DataStage*DSR.ADMIN";

    // Selection keys

    private static final String DSR_SUB_SEL_ALL = "2";

    /**
     * Selection keys are sent as argument 0 of the DSR subroutines. The same number can mean
     * different actions in different subroutines.
     */
    private static final String DSR_SUB_SEL_CATLIST = "4";

    private static final String DSR_SUB_PRJ_CHECK = "1";

    private static final String DSR_SUB_LOG_DETAILS = "1";

    private static final String DSR_SUB_LOG_READ = "5";

    private static final String DSR_SUB_LOG_READID = "12";

    private static final String DSR_SUB_LOG_PURGE = "4";

    private static final String DSR_SUB_JOB_DELETE = "3";

    private static final String DSR_SUB_EXE_PARAMS = "3";

    private static final String DSR_SUB_EXE_DELETE = "4";

    private static final String DSR_SUB_EXE_STATUS = "5";

    private static final String DSR_SUB_EXE_START = "6";

    private static final String DSR_SUB_EXE_CONTROL = "7";

    private static final String DSR_SUB_EXE_STAGELIST = "8";

    private static final String DSR_SUB_EXE_STAGEINFO = "9";

    private static final String DSR_SUB_EXE_STAGETRACE = "10";

    private static final String DSR_SUB_EXE_PINLIST = "12";

    private static final String DSR_SUB_EXE_LOCKL = "13";

    private static final String DSR_SUB_EXE_UNLOCKL = "14";

    private static final String DSR_SUB_EXE_INVOCATIONLIST = "23";

    private static final String DSR_SUB_EXE_ALLINVOCATIONS = "27";

    private static final String DSR_SUB_ADMIN_ASBLOGOUT = "38";

    /**
     * Indicates that an error occurred if the returned status value is not the number zero.
     */
    private static final int ERROR_IF_NON_ZERO = 0;

    /**
     * Indicates that an error occurred if the returned status value contains a message.
     */
    private static final int ERROR_IF_MESSAGE = 1;

    /**
     * Indicates that an error occurred if the returned status value is a negative number.
     */
    private static final int ERROR_IF_NEGATIVE = 2;

    /**
     * Indicates that an error occurred if the returned status value is a negative number or zero.
     */
    private static final int ERROR_IF_NEGATIVE_OR_ZERO = 3;

    /**
     * Indicates that an error occurred if the returned status value is null.
     */
    private static final int ERROR_IF_NULL = 4;

    /**
     * Indicates that no error is possible.
     */
    private static final int ERROR_IF_NEVER = 5;

    /**
     * Indicates that no value is returned.
     */
    private static final int RESULT_NONE = 0;

    /**
     * Indicates that a value of type <code>Integer</code> is returned.
     */
    private static final int RESULT_INTEGER = 1;

    /**
     * Indicates that a value of type <code>Integer</code> or <code>null</code> is returned.
     */
    private static final int RESULT_INTEGER_OR_EMPTY = 2;

    /**
     * Indicates that a value of type <code>Long</code> is returned.
     */
    private static final int RESULT_LONG = 3;

    /**
     * Indicates that a simple string value is returned.
     */
    private static final int RESULT_STRING = 4;

    /**
     * Indicates that a dynamic array value of type <code>UniDynArray</code> is returned.
     */
    private static final int RESULT_DYNAMIC_ARRAY = 5;

    /**
     * Indicates that an array value of type <code>String</code> is returned.
     */
    private static final int RESULT_ARRAY_OF_STRINGS = 6;

    /**
     * Indicates that a value of type <code>Date</code> or <code>null</code> is returned.
     */
    private static final int RESULT_DATE_OR_EMPTY = 7;

    /**
     * The position of the output argument containing the status.
     */
    private static final int ARGUMENT_OUT_STATUS = 0;

    /**
     * Indicates the position of the first returned value, if the first output argument contains
     * the status.
     */
    private static final int ARGUMENT_OUT_COMMON_FIRST = ARGUMENT_OUT_STATUS + 1;

    /**
     * Indicates that the first value contains an array of all properties of a job.
     */
    protected static final int ARGUMENT_OUT_JOB_PROPERTIES = 0;

    /**
     * Indicates that the first value contains an array of all attributes of a job.
     */
    protected static final int ARGUMENT_OUT_JOB_ATTRIBUTES = 1;

    /**
     * Indicates that the first output argument contains an array of values of job parameters.
     */
    protected static final int ARGUMENT_OUT_JOB_PARAM_VALUES = 2;

    /**
     * Indicates that a <code>FALSE</code> boolean argument is sent to a subroutine.
     */
    protected static final String ARGUMENT_VALUE_FALSE = "0";

    /**
     * Indicates that the events of a job since its last run must be retrieved.
     */
    protected static final String ARGUMENT_VALUE_EVENTS_SINCE_LAST_RUN = "-1";

    /**
     * Indicates that an empty field is sent to an argument of related to strings.
     */
    protected static final String ARGUMENT_VALUE_EMPTY = "";

    /**
     * Indicates the position of the first field containing the last error message.
     */
    protected static final int LAST_ERROR_FIELD_NUMBER = 1;

    /**
     * Indicates the position of the first value containing the last error message.
     */
    protected static final int LAST_ERROR_VALUE_NUMBER = 1;

    // Pre-defined subroutine wrappers

    static final SubroutineWrapper pCloseJob = new SubroutineWrapper(DSFUNC_CLOSE_JOB, ERROR_IF_NON_ZERO, RESULT_STRING);

    /**
     * The job handle comes back as the status. Zero or a negative value is an error, and a
     * positive handle is returned as a Long.
     */
    static final SubroutineWrapper pOpenJob = new SubroutineWrapper(DSFUNC_OPEN_JOB, ERROR_IF_NEGATIVE_OR_ZERO, RESULT_LONG);

    static final SubroutineWrapper pAttachJob = new SubroutineWrapper(DSFUNC_ATTACH_JOB, ERROR_IF_NEGATIVE_OR_ZERO, RESULT_LONG);

    static final SubroutineWrapper pDetachJob = new SubroutineWrapper(DSFUNC_DETACH_JOB, ERROR_IF_NON_ZERO, RESULT_STRING);

    /**
     * Prototype of the method that locks a job.
     */
    static final SubroutineWrapper pLockJob = new SubroutineWrapper(DSFUNC_LOCK_JOB, ERROR_IF_NON_ZERO, RESULT_STRING);

    static final SubroutineWrapper pUnlockJob = new SubroutineWrapper(DSFUNC_UNLOCK_JOB, ERROR_IF_NON_ZERO, RESULT_STRING);

    static final SubroutineWrapper pGetProjectInfo = new SubroutineWrapper(DSFUNC_PROJECT);

    static final SubroutineWrapper pGetJobController = new SubroutineWrapper(DSFUNC_JOB);

    static final SubroutineWrapper pGetJobUserStatus = new SubroutineWrapper(DSFUNC_JOB);

    static final SubroutineWrapper pGetJobParameterNames = new SubroutineWrapper(DSFUNC_JOB);

    /**
     * Only a null status fails here. A non-numeric status then fails in the integer conversion.
     */
    static final SubroutineWrapper pGetJobStatus = new SubroutineWrapper(DSFUNC_JOB, ERROR_IF_NULL, RESULT_INTEGER);

    /**
     * Never fails on status. An empty start time yields null rather than a date.
     */
    static final SubroutineWrapper pGetJobStartTimestamp = new SubroutineWrapper(DSFUNC_JOB, ERROR_IF_NEVER, RESULT_DATE_OR_EMPTY);

    /**
     * Never fails on status. An empty wave number yields null.
     */
    static final SubroutineWrapper pGetJobWaveNumber = new SubroutineWrapper(DSFUNC_JOB, ERROR_IF_NEVER, RESULT_INTEGER_OR_EMPTY);

    static final SubroutineWrapper pGetStageList = new SubroutineWrapper(DSFUNC_JOB, ERROR_IF_NEVER, RESULT_STRING);

    static final SubroutineWrapper pRunJob = new SubroutineWrapper(DSFUNC_RUN_JOB, ERROR_IF_NON_ZERO, RESULT_STRING);

    static final SubroutineWrapper pWaitForJob = new SubroutineWrapper(DSFUNC_WAIT_FOR_JOB, ERROR_IF_NON_ZERO, RESULT_STRING);

    static final SubroutineWrapper pStopJob = new SubroutineWrapper(DSFUNC_STOP_JOB, ERROR_IF_NON_ZERO, RESULT_STRING);

    /**
     * Only a null status fails. The message comes back as a dynamic array, which is read at
     * LAST_ERROR_FIELD_NUMBER and LAST_ERROR_VALUE_NUMBER.
     */
    static final SubroutineWrapper pGetLastErrorMsg = new SubroutineWrapper(DSFUNC_GET_LAST_ERROR_MSG, ERROR_IF_NULL, RESULT_DYNAMIC_ARRAY);

    static final SubroutineWrapper pGetLogEntry = new SubroutineWrapper(DSFUNC_GET_LOG_ENTRY);

    /**
     * A negative code is an error. Otherwise the summary is split into one string per field.
     */
    static final SubroutineWrapper pGetLogSummary = new SubroutineWrapper(DSFUNC_GET_LOG_SUMMARY, ERROR_IF_NEGATIVE, RESULT_ARRAY_OF_STRINGS);

    static final SubroutineWrapper pGetNewestLogId = new SubroutineWrapper(DSFUNC_GET_NEWEST_LOG_ID);

    static final SubroutineWrapper pLogEvent = new SubroutineWrapper(DSFUNC_LOG_EVENT, ERROR_IF_NON_ZERO, RESULT_STRING);

    static final SubroutineWrapper pSetJobLimits = new SubroutineWrapper(DSFUNC_SET_JOB_LIMIT, ERROR_IF_NON_ZERO, RESULT_STRING);

    static final SubroutineWrapper pSetParam = new SubroutineWrapper(DSFUNC_SET_PARAM, ERROR_IF_NON_ZERO, RESULT_STRING);

    static final SubroutineWrapper pGetJobParamType = new SubroutineWrapper(DSFUNC_PARAM);

    /**
     * The status itself is the parameter information, parsed as a dynamic array unless it is a
     * negative code.
     */
    static final SubroutineWrapper pGetJobParameter = new SubroutineWrapper(DSFUNC_PARAM, ERROR_IF_NEGATIVE, RESULT_DYNAMIC_ARRAY);

    static final SubroutineWrapper pSetNotify = new SubroutineWrapper(DSFUNC_SET_NOTIFY);

    static final SubroutineWrapper pGetJobEOTCount = new SubroutineWrapper(DSFUNC_JOB, ERROR_IF_NULL, RESULT_INTEGER);

    static final SubroutineWrapper pGetJobMetaBag = new SubroutineWrapper(DSFUNC_GETJOBMETABAG, ERROR_IF_NULL, RESULT_DYNAMIC_ARRAY);

    static final SubroutineWrapper pGetLinkInfo = new SubroutineWrapper(DSFUNC_GETLINKINFO, ERROR_IF_NULL, RESULT_STRING);

    static final SubroutineWrapper pGetLinkMetaData = new SubroutineWrapper(DSFUNC_GETLINKMETADATA, ERROR_IF_NULL, RESULT_DYNAMIC_ARRAY);

    static final SubroutineWrapper pGetStageLinkNames = new SubroutineWrapper(DSFUNC_GETSTAGELINKS, ERROR_IF_NULL, RESULT_ARRAY_OF_STRINGS);

    static final SubroutineWrapper pGetStageInfoFunc = new SubroutineWrapper(DSFUNC_GETSTAGEINFO, ERROR_IF_NEGATIVE, RESULT_STRING);

    static final SubroutineWrapper pGetVarInfo = new SubroutineWrapper(DSFUNC_GETVARINFO, ERROR_IF_NULL, RESULT_STRING);

    static final SubroutineWrapper pGetCustInfo = new SubroutineWrapper(DSFUNC_GETCUSTINFO, ERROR_IF_NULL, RESULT_STRING);

    static final SubroutineWrapper pMakeJobReport = new SubroutineWrapper(DSFUNC_MAKEJOBREPORT, ERROR_IF_NULL, RESULT_STRING);

    /**
     * Prototype of the method that sets the queue of a job.
     */
    static final SubroutineWrapper pSetJobQueue = new SubroutineWrapper(DSFUNC_SETJOBQUEUE, ERROR_IF_NON_ZERO, RESULT_STRING);

    /**
     * Returns arguments 0 to 2 as an array of three strings, the status included. A negative
     * status is an error.
     */
    static final SubroutineWrapper pGetIdForJob = new SubroutineWrapper(DSFUNC_GETIDFORJOB, (String)null, ERROR_IF_NEGATIVE, RESULT_STRING, 0, 3);

    static final SubroutineWrapper pSetIdForJob = new SubroutineWrapper(DSFUNC_SETIDFORJOB, (String)null, ERROR_IF_NEGATIVE, RESULT_STRING, 0, 3);

    static final SubroutineWrapper pGetNameFromJobId = new SubroutineWrapper(DSFUNC_JOBNAMEFROMJOBID, (String)null, ERROR_IF_NEGATIVE, RESULT_STRING, 0, 3);

    /**
     * Prototype of the method that retrieves, from the server, the version of a DataStage installation.
     */
    static final SubroutineWrapper pGetVersionInfo = new SubroutineWrapper(DSFUNC_GETVERSIONINFO, (String)null, ERROR_IF_NULL, RESULT_STRING, 0, 1);

    /**
     * Prototype of the method that retrieves the names of all projects.
     */
    static final SubroutineWrapper pGetProjectNames = new SubroutineWrapper(DSR_SUB_SELECT, DSR_SUB_SEL_ALL, RESULT_DYNAMIC_ARRAY);

    /**
     * Prototype of the method that retrieves the list of categories.
     */
    static final SubroutineWrapper pGetCategoryNames = new SubroutineWrapper(DSR_SUB_SELECT, DSR_SUB_SEL_CATLIST, RESULT_DYNAMIC_ARRAY);

    /**
     * Prototype of the method that opens a project, using the old name of the subroutine.
     */
    static final SubroutineWrapper pOpenProjectOld = new SubroutineWrapper(DSR_SUB_PROJECT_OLD, DSR_SUB_PRJ_CHECK);

    /**
     * Prototype of the method that opens a project, as a replacement for {@link #pOpenProjectOld}.
     */
    static final SubroutineWrapper pOpenProject = new SubroutineWrapper(DSR_SUB_PROJECT, DSR_SUB_PRJ_CHECK);

    /**
     * Prototype of the method that retrieves the details of a job log.
     */
    static final SubroutineWrapper pGetLogDetails = new SubroutineWrapper(DSR_SUB_LOG, DSR_SUB_LOG_DETAILS, RESULT_ARRAY_OF_STRINGS);

    /**
     * Prototype of the method that reads an event of a job log.
     */
    static final SubroutineWrapper pGetLogEvent = new SubroutineWrapper(DSR_SUB_LOG, DSR_SUB_LOG_READ, RESULT_STRING);

    /**
     * Prototype of the method that reads an event of a job log by its id.
     */
    static final SubroutineWrapper pGetLogEventWithId = new SubroutineWrapper(DSR_SUB_LOG, DSR_SUB_LOG_READID, RESULT_STRING);

    /**
     * Prototype of the method that purges a job log.
     */
    static final SubroutineWrapper pPurgeLog = new SubroutineWrapper(DSR_SUB_LOG, DSR_SUB_LOG_PURGE, RESULT_STRING);

    /**
     * Prototype of the method that deletes a job.
     */
    static final SubroutineWrapper pDeleteJob = new SubroutineWrapper(DSR_SUB_JOB, DSR_SUB_JOB_DELETE);

    /**
     * Prototype of the method that retrieves the parameters of a job.
     */
    static final SubroutineWrapper pGetJobParams = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_PARAMS, RESULT_ARRAY_OF_STRINGS, 3);

    /**
     * Prototype of the method that starts a job.
     */
    static final SubroutineWrapper pStartJob = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_START);

    /**
     * Prototype of the method that controls a job.
     */
    static final SubroutineWrapper pControlJob = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_CONTROL);

    /**
     * Prototype of the method that sets a light lock on a job.
     */
    static final SubroutineWrapper pLockLightJob = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_LOCKL);

    /**
     * Prototype of the method that removes a light lock from a job.
     */
    static final SubroutineWrapper pUnlockLightJob = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_UNLOCKL);

    /**
     * Prototype of the method that clears out the status of a job.
     */
    static final SubroutineWrapper pClearOutJob = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_DELETE);

    /**
     * Prototype of the method that retrieves the status of a job.
     */
    static final SubroutineWrapper pGetJobInfo = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_STATUS, RESULT_STRING, 3);

    /**
     * Prototype of the method that retrieves the names of the stages of a job.
     */
    static final SubroutineWrapper pGetJobStageNames = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_STAGELIST, RESULT_ARRAY_OF_STRINGS, 2);

    /**
     * Prototype of the method that retrieves the details of a job stage.
     */
    static final SubroutineWrapper pGetStageInfo = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_STAGEINFO, RESULT_STRING, 2);

    /**
     * Prototype of the method that retrieves the instances of a job.
     */
    static final SubroutineWrapper pGetInvocationList = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_INVOCATIONLIST, RESULT_ARRAY_OF_STRINGS);

    /**
     * Prototype of the method that retrieves the links of a job stage.
     */
    static final SubroutineWrapper pGetStageLinks = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_PINLIST, RESULT_ARRAY_OF_STRINGS, 2);

    /**
     * Prototype of the method that sets the tracing of a job stage.
     */
    static final SubroutineWrapper pSetStageTrace = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_STAGETRACE);

    /**
     * Prototype of the method that retrieves all the instances of a job.
     */
    static final SubroutineWrapper pGetAllInvocations = new SubroutineWrapper(DSR_SUB_EXECJOB, DSR_SUB_EXE_ALLINVOCATIONS, RESULT_ARRAY_OF_STRINGS);

    /**
     * Prototype of the method that retrieves the stages of a job having a given type.
     */
    static final SubroutineWrapper pGetStagesOfType = new SubroutineWrapper(DSFUNC_GETSTAGESOFTYPE, ERROR_IF_NULL, RESULT_ARRAY_OF_STRINGS);

    /**
     * Prototype of the method that logs out of the session.
     */
    static final SubroutineWrapper pAsbLogout = new SubroutineWrapper(DSR_SUB_ADMIN, DSR_SUB_ADMIN_ASBLOGOUT);

    /**
     * The characteristic status of this subroutine wrapper.
     */
    private int statusType;

    /**
     * The name of this subroutine wrapper.
     */
    private String subroutineName;

    /**
     * The selection key of this subroutine wrapper.
     */
    private String selectionKey;

    /**
     * The characteristic result of this subroutine wrapper.
     */
    private int resultType;

    /**
     * The position of the first returned value in this subroutine wrapper.
     */
    private int firstOutputArgument;

    /**
     * The number of returned values in this subroutine wrapper.
     */
    private int numberOfOutputArguments;

    /**
     * Returns the name of this subroutine wrapper.
     */
    public String getName()
    {
        return subroutineName;
    }

    /**
     * Returns the selection key of this subroutine wrapper.
     */
    public String getSelectionKey()
    {
        return selectionKey;
    }

    /**
     * Calls the subroutine represented by this subroutine wrapper.
     *
     * @param job is the job where the subroutine is called.
     * @param arguments contains all the arguments of the subroutine in the order they should be set.
     * @return the returned value of the subroutine. Null is returned if <code>resultType</code>
     *  is {@link #RESULT_NONE}.
     * @throws SubroutineException if a general error occurs.
     */
    public Object call(Job job, String[] arguments) throws SubroutineException
    {
        // Copy the arguments in another array with additional two arguments; first is empty and second is the job handle
        final int numberOfArguments = (arguments == null ? 0 : arguments.length);
        final String[] allArguments = new String[numberOfArguments + 2];
        allArguments[0] = ARGUMENT_VALUE_EMPTY; // Empty field
        // The job must be a JobImpl, otherwise this cast throws ClassCastException.
        allArguments[1] = String.valueOf(((JobImpl)job).getServerJobHandle()); // Job handle
        if (numberOfArguments > 0)
        {
            System.arraycopy(arguments, 0, allArguments, 2, numberOfArguments);
        }

        // The session comes from the job's project; it is null when the project has no connection
        // handle.
        return call(getUniSession(job.getProject()), allArguments);
    }

    /**
     * Calls the subroutine represented by this subroutine wrapper.
     *
     * @param uniSession is the session to be used in calling the subroutine.
     * @param arguments contains all the arguments of the subroutine in the order they should be set.
     * @return the returned value of the subroutine. Null is returned if <code>resultType</code>
     *  is {@link #RESULT_NONE}.
     * @throws SubroutineException if a general error occurs.
     */
    public Object call(UniSession uniSession, String[] arguments) throws SubroutineException
    {
        final String LOG_METHODNAME = "call";

        // Get the value of the selection key and the length of the arguments array
        final int additionalArgumentCount = (selectionKey == null ? 0 : 1);
        final int numberOfInputArguments = (arguments == null ? 0 : arguments.length);

        // Get a new subroutine
        UniSubroutine uniSubroutine = null;
        try
        {
            // The subroutine is sized to exactly the selection key plus the given arguments, so
            // output positions read later must fall inside this count.
            uniSubroutine = uniSession.subroutine(subroutineName, numberOfInputArguments + additionalArgumentCount);
        }
        catch (UniSessionException eUniSession)
        {
            logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eUniSession);
            throw new SubroutineException(eUniSession, this);
        }

        // Go through the subroutine arguments
        String status = null;
        try
        {
            // Build the selection key
            if (selectionKey != null)
            {
                uniSubroutine.setArg(0, selectionKey);
            }

            // Build the input arguments
            if (arguments != null)
            {
                for (int argumentNumber = 0; argumentNumber < numberOfInputArguments; argumentNumber++)
                {
                    // A null argument is sent as an empty string, because every slot of the
                    // subroutine must hold a value.
                    uniSubroutine.setArg(argumentNumber + additionalArgumentCount, arguments[argumentNumber] == null ? ARGUMENT_VALUE_EMPTY : arguments[argumentNumber]);
                }
            }

            // Run the subroutine then get the status in the main returned argument
            uniSubroutine.call();
        }
        catch (UniSubroutineException eUniSubroutine)
        {
            logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eUniSubroutine);
            throw new SubroutineException(eUniSubroutine, this);
        }
        try
        {
            // The status is always read from argument 0 after the call. Argument 0 is the
            // selection key slot when a key is set, and the leading empty slot otherwise.
            status = uniSubroutine.getArg(0);
        }
        catch (UniSubroutineException eUniSubroutine)
        {
            logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eUniSubroutine);
            throw new SubroutineException(eUniSubroutine, this);
        }

        // Check if the status is correct or not
        checkStatus(status);

        // Return nothing if no result is expected, else convert the output arguments
        if (resultType == 0)
        {
            return null;
        }
        try
        {
            Object[] results = new Object[numberOfOutputArguments];
            for (int i = 0; i < numberOfOutputArguments; i++)
            {
                int argumentPosition = firstOutputArgument + i;
                // A position of ARGUMENT_OUT_STATUS reuses the status already read, so the default
                // constructors (first output 0, one output) return the converted status itself as
                // the result.
                results[i] = convertResult(argumentPosition == ARGUMENT_OUT_STATUS ? status : uniSubroutine.getArg(argumentPosition));
            }
            // With one output argument the bare converted value is returned. With more, an
            // Object[] is returned in argument order, so callers must cast according to
            // numberOfOutputArguments.
            return (numberOfOutputArguments == 1 ? results[0] : (Object)results);
        }
        catch (UniSubroutineException eUniSubroutine)
        {
            logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eUniSubroutine);
            throw new SubroutineException(eUniSubroutine, this);
        }
    }

    /**
     * Calls any subroutine based on its name. Array arguments are sent as dynamic arrays, and every output argument is
     * returned as a string or as nested arrays.
     * @throws SubroutineException if an unexpected exception occurs.
     */
    public static Object[] call(UniSession uniSession, String subroutineName, Object[] arguments) throws SubroutineException
    {
        final String LOG_METHODNAME = "call";

        // Get the length of the arguments array
        final int numberOfArguments = (arguments == null ? 0 : arguments.length);

        // Get a new subroutine
        UniSubroutine uniSubroutine = null;
        try
        {
            // Every argument is both input and output here: the subroutine is sized to the
            // argument count, and each slot is read back after the call.
            uniSubroutine = uniSession.subroutine(subroutineName, numberOfArguments);
        }
        catch (UniSessionException eUniSession)
        {
            logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eUniSession);
            throw new SubroutineException(eUniSession, subroutineName);
        }

        try
        {
            // Build the input arguments
            if (arguments != null)
            {
                for (int argumentNumber = 0; argumentNumber < numberOfArguments; argumentNumber++)
                {
                    String arg = null;
                    if (arguments[argumentNumber] == null)
                    {
                        arg = ARGUMENT_VALUE_EMPTY;
                    }
                    else if (arguments[argumentNumber].getClass().isArray())
                    {
                        Object[] temp = (Object[])(arguments[argumentNumber]);
                        arg = convertStaticArrayToDynamicArray(temp).toString();
                    }
                    else
                    {
                        arg = (String)(arguments[argumentNumber]);
                    }
                    uniSubroutine.setArg(argumentNumber, arg);
                }
            }

            // Run the subroutine
            uniSubroutine.call();
        }
        catch (ClassCastException eClassCast)
        {
            logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eClassCast);
            throw new SubroutineException(eClassCast, subroutineName);
        }
        catch (UniSubroutineException eUniSubroutine)
        {
            logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eUniSubroutine);
            throw new SubroutineException(eUniSubroutine, subroutineName);
        }
        try
        {
            // No status is checked in this generic form. Each output is returned as it converts,
            // either a string or nested arrays, and the caller interprets it.
            Object[] results = new Object[numberOfArguments];
            for (int i = 0; i < numberOfArguments; i++)
            {
                results[i] = convertDynamicArrayToStaticArray(uniSubroutine.getArg(i));
            }
            return results;
        }
        catch (UniSubroutineException eUniSubroutine)
        {
            logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eUniSubroutine);
            throw new SubroutineException(eUniSubroutine, subroutineName);
        }

    }

    /**
     * Checks the status of this subroutine wrapper.
     *
     * @param status is the returned value of the subroutine
     * @throws SubroutineException if a general error occurs in the subroutine
     */
    public void checkStatus(String status) throws SubroutineException
    {
        final String LOG_METHODNAME = "checkStatus";

        switch (statusType)
        {
        case ERROR_IF_NON_ZERO:
            // The status must be a number equal to zero
            if (status == null)
            {
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_UNKNOWN, this, status);
            }
            try
            {
                int errorCode = Integer.parseInt(status);
                // For example, "-14" maps to the TIMEOUT message; any code without a case maps to
                // the unknown-return message.
                if (errorCode != 0)
                {
                    throw new SubroutineException(ErrorCodes.convertReturnCodeFromDS(errorCode), this, status);
                }
            }
            catch (NumberFormatException eNumberFormat)
            {
                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eNumberFormat);
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_UNKNOWN, this, status);
            }
            break;
        case ERROR_IF_MESSAGE:
            // If the status is not empty, check if the error message is about the client version
            if (status != null && status.length() > 0)
            {
                throw new SubroutineException(
                    status.indexOf(GeneralConstants.VERSIONS_ERRMSG_BEGIN) >= 0 // The message contains "Your client version (x"
                    && status.indexOf(GeneralConstants.VERSIONS_ERRMSG_END) >= 0 // The message contains ") is not compatible with..."
                    ? Strings.E_SUBROUTINE_RETURN_BADVERSION // The client version is bad
                    : Strings.E_SUBROUTINE_RETURN_ERRMSG, this, status); // There is an unknown error message
            }
            break;
        case ERROR_IF_NEGATIVE_OR_ZERO:
        case ERROR_IF_NEGATIVE:
            // A negative error code is an error; zero is an error too in the ERROR_IF_NEGATIVE_OR_ZERO mode.
            if (status != null && status.length() > 0)
            {
                // A status that is not a number is accepted
                try
                {
                    int errorCode = Integer.parseInt(status);
                    // A non-negative code passes, except that 0 fails in the
                    // ERROR_IF_NEGATIVE_OR_ZERO mode. For example, "-10" gives the JOBLOCKED
                    // message, while "0" in that mode maps to the unknown-return message, because
                    // 0 has no case in convertReturnCodeFromDS.
                    if (errorCode >= 0 && !(errorCode == 0 && statusType == ERROR_IF_NEGATIVE_OR_ZERO))
                    {
                        break;
                    }
                    // This exception is thrown inside the try block, but only
                    // NumberFormatException is caught, so it still reaches the caller.
                    throw new SubroutineException(ErrorCodes.convertReturnCodeFromDS(errorCode), this, status);
                }
                catch (NumberFormatException eNumberFormat)
                {
                    // Do nothing !!
                }
            }
            break;
        // ERROR_IF_NEVER has no case, so it falls out of the switch and accepts any status.
        case ERROR_IF_NULL:
            // If the status is null, there is a problem
            if (status == null)
            {
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_UNKNOWN, this, status);
            }
            break;
        }
    }

    /**
     * Converts the returned value of this subroutine wrapper.
     *
     * @param result is the returned value of the subroutine
     * @return the value converted according to {@link #resultType}, or <code>result</code> itself if no conversion applies.
     *  Null is returned if <code>result</code> is null or empty and <code>resultType</code> is {@link #RESULT_INTEGER_OR_EMPTY}
     *  or {@link #RESULT_DATE_OR_EMPTY}.
     * @throws SubroutineException if the value does not have the expected format
     */
    public Object convertResult(String result) throws SubroutineException
    {
        final String LOG_METHODNAME = "convertResult";

        // Convert the value according to the expected type of result
        switch (resultType)
        {
        case RESULT_INTEGER:
            if (result == null)
            {
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, this, result);
            }
            try
            {
                // Integer parsing accepts an optional sign and decimal digits only. An empty
                // string throws, unlike RESULT_INTEGER_OR_EMPTY, which maps it to null.
                return new Integer(result);
            }
            catch (NumberFormatException eNumberFormat)
            {
                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eNumberFormat);
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, this, result);
            }
        case RESULT_INTEGER_OR_EMPTY:
            if (result == null || result.length() == 0)
            {
                return null;
            }
            try
            {
                return new Integer(result);
            }
            catch (NumberFormatException eNumberFormat)
            {
                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eNumberFormat);
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, this, result);
            }

        case RESULT_LONG:
            if (result == null)
            {
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, this, result);
            }
            try
            {
                // Long parsing lets handles beyond the int range be kept. For example,
                // "3000000000" converts here but would fail as RESULT_INTEGER.
                return new Long(result);
            }
            catch (NumberFormatException eNumberFormat)
            {
                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eNumberFormat);
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, this, result);
            }
        case RESULT_DYNAMIC_ARRAY:
            if (result == null)
            {
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, this, result);
            }
            return new UniDynArray(result);
        case RESULT_ARRAY_OF_STRINGS:
            if (result == null)
            {
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, this, result);
            }
            return convertDynamicArrayToStatic(result);
        case RESULT_DATE_OR_EMPTY:
            // An empty or null timestamp means no date. A non-empty value must match
            // TIMESTAMP_FORMAT, otherwise a bad-format SubroutineException is thrown.
            return (result == null || result.length() == 0 ? null : GeneralConstants.convertDateFromDS(this, result));
        }
        return result;
    }

    /**
     * Converts a dynamic array, given as a string, into an array of the values of its fields.
     *
     * @return the array of fields, or <code>null</code> if <code>dynamicArray</code> is null.
     */
    public static String[] convertDynamicArrayToStatic(String dynamicArray)
    {
        return (dynamicArray == null ? null : convertDynamicArrayToStatic(new UniDynArray(dynamicArray)));
    }

    /**
     * Converts a dynamic array into an array of the values of its fields.
     *
     * @return the array of fields, or <code>null</code> if <code>dynamicArray</code> is null.
     */
    public static String[] convertDynamicArrayToStatic(UniDynArray dynamicArray)
    {
        if (dynamicArray == null)
        {
            return null;
        }
        // dcount counts fields and extract is 1-based, so array index i holds field i + 1. For
        // example, "a", field mark, "b" gives {"a", "b"}.
        final int elementCount = dynamicArray.dcount();
        final String[] elements = new String[elementCount];
        for (int elementNumber = 0; elementNumber < elementCount; elementNumber++)
        {
            elements[elementNumber] = dynamicArray.extract(elementNumber + 1).toString();
        }
        return elements;
    }

    /**
     * Converts a field of a dynamic array, given as a string, into an array of its values.
     *
     * @return the array of values, or <code>null</code> if <code>dynamicArray</code> is null.
     */
    public static String[] convertDynamicArrayToStatic(String dynamicArray, int fieldNumber)
    {
        return (dynamicArray == null ? null : convertDynamicArrayToStatic(new UniDynArray(dynamicArray), fieldNumber));
    }

    /**
     * Converts a field of a dynamic array into an array of its values.
     *
     * @return the array of values, or <code>null</code> if <code>dynamicArray</code> is null.
     */
    public static String[] convertDynamicArrayToStatic(UniDynArray dynamicArray, int fieldNumber)
    {
        if (dynamicArray == null)
        {
            return null;
        }
        // Counts the values of the given 1-based field only. Values of other fields are ignored.
        final int elementCount = dynamicArray.dcount(fieldNumber);
        final String[] elements = new String[elementCount];
        for (int elementNumber = 0; elementNumber < elementCount; elementNumber++)
        {
            elements[elementNumber] = dynamicArray.extract(fieldNumber, elementNumber + 1).toString();
        }
        return elements;
    }

    /**
     * Converts a dynamic array, given as a string, into a string or into nested arrays.
     *
     * @see #convertDynamicArrayToStaticArray(UniDynArray)
     */
    public static Object convertDynamicArrayToStaticArray(String dynamicArray)
    {
        return (dynamicArray == null ? null : convertDynamicArrayToStaticArray(new UniDynArray(dynamicArray)));
    }

    /**
     * Converts a dynamic array into a string if it holds a single value, else into an array of fields, where each field
     * is a string or an array of values, and each value is a string or an array of sub-values.
     *
     * @return the converted value, or <code>null</code> if <code>dynamicArray</code> is null.
     */
    public static Object convertDynamicArrayToStaticArray(UniDynArray dynamicArray)
    {
        if (dynamicArray == null)
        {
            return null;
        }
        Object element = null;
        final int fieldCount = dynamicArray.dcount();
        // A single string comes back only when there is at most one field, field 1 has at most one
        // value and value 1 has at most one sub-value. Anything richer becomes nested arrays, so
        // callers must check the runtime type of each result.
        if (fieldCount <= 1 && dynamicArray.dcount(1) <= 1 && dynamicArray.dcount(1, 1) <= 1)
        {
            element = dynamicArray.toString();
        }
        else
        {
            final Object[] elements = new Object[fieldCount];
            for (int fieldNumber = 0; fieldNumber < fieldCount; fieldNumber++)
            {
                final int valueCount = dynamicArray.dcount(fieldNumber + 1);
                // A field holding one value with at most one sub-value is returned as a plain
                // string. Otherwise it becomes an array of values, even if only some of those
                // values have sub-values.
                if (valueCount <= 1 && dynamicArray.dcount(fieldNumber + 1, 1) <= 1)
                {
                    elements[fieldNumber] = dynamicArray.extract(fieldNumber + 1).toString();
                }
                else
                {
                    final Object[] values = new Object[valueCount];
                    elements[fieldNumber] = values;
                    for (int valueNumber = 0; valueNumber < valueCount; valueNumber++)
                    {
                        final int subValueCount = dynamicArray.dcount(fieldNumber + 1, valueNumber + 1);
                        // A value with more than one sub-value becomes an array. A value with one
                        // or no sub-value stays a string, so arrays are at most three levels deep:
                        // fields, values, sub-values.
                        if (subValueCount > 1)
                        {
                            final Object[] subValues = new Object[subValueCount];
                            values[valueNumber] = subValues;
                            for (int subValueNumber = 0; subValueNumber < subValueCount; subValueNumber++)
                            {
                                subValues[subValueNumber] = dynamicArray.extract(fieldNumber + 1, valueNumber + 1, subValueNumber + 1).toString();
                            }
                        }
                        else
                        {
                            values[valueNumber] = dynamicArray.extract(fieldNumber + 1, valueNumber + 1).toString();
                        }
                    }
                }
            }
            element = elements;
        }
        return element;
    }

    /**
     * Converts an array, whose elements are strings or nested arrays, into a dynamic array.
     *
     * @return the dynamic array, or <code>null</code> if <code>values</code> is null.
     * @throws ClassCastException if an element is neither a string nor an array, or if arrays are nested too deeply.
     */
    public static UniDynArray convertStaticArrayToDynamicArray(Object[] values)
    {
        if (values == null)
        {
            return null;
        }
        // An empty input array yields an empty dynamic array rather than null, so null and empty
        // stay distinguishable.
        final UniDynArray dynamicArray = new UniDynArray();
        if (values.length <= 0)
        {
            return dynamicArray;
        }
        // Insertion starts at field 1. The -1 positions mean that values and sub-values are not
        // yet in use.
        insertArrayInDynamicArray(dynamicArray, values, 1, -1, -1);
        return dynamicArray;
    }

    /**
     * Inserts the elements of an array into a dynamic array, as fields, values or sub-values depending on which of the
     * positions are set (a negative position is not set). A nested array goes one level down.
     *
     * @throws ClassCastException if an element is neither a string nor an array, or if arrays are nested below sub-values.
     */
    private static void insertArrayInDynamicArray(UniDynArray dynamicArray, Object[] data, int aField, int aValue, int aSubValue)
    {
        if (data == null || data.length <= 0)
        {
            return;
        }
        for (int i = 0; i < data.length; i++)
        {
            String val = null;
            if (data[i] == null)
            {
                val = ARGUMENT_VALUE_EMPTY;
            }
            else if (data[i].getClass().isArray())
            {
                // One nesting level down: an array met at field level is written as values 1.. of
                // the current field, and an array met at value level as sub-values 1.. of the
                // current value. For example, {"a", {"x", "y"}} puts "a" in field 1, and "x" and
                // "y" as values 1 and 2 of field 2.
                if (aValue < 0)
                {
                    insertArrayInDynamicArray(dynamicArray, (Object[])data[i], aField++, 1, -1);
                }
                else
                {
                    // A third level of nesting has no place in a dynamic array, so it is rejected
                    // with ClassCastException, which the generic call reports as a
                    // SubroutineException.
                    if (aSubValue >= 0)
                    {
                        throw new ClassCastException();
                    }
                    insertArrayInDynamicArray(dynamicArray, (Object[])data[i], aField, aValue++, 1);
                }
            }
            else
            {
                // Any element that is neither null, an array nor a String throws
                // ClassCastException here. An array of primitives also throws, at the Object[]
                // cast above.
                val = (String)data[i];
            }
            // val stays null only after a nested array has been written. The position was already
            // advanced when the nested array was passed down.
            if (val != null)
            {
                // The innermost position in use is the one advanced after each insert, so
                // consecutive strings fill consecutive fields, values or sub-values.
                if (aSubValue > 0)
                {
                    dynamicArray.insert(aField, aValue, aSubValue++, val);
                }
                else if (aValue > 0)
                {
                    dynamicArray.insert(aField, aValue++, val);
                }
                else
                {
                    dynamicArray.insert(aField++, val);
                }
            }
        }
    }

    /**
     * Splits a string at each character found in a set of delimiters.
     *
     * @see #stringToArray(String, String, int)
     */
    public static final String[] stringToArray(String value, String delimiterSet)
    {
        return stringToArray(value, delimiterSet, Integer.MAX_VALUE);
    }

    /**
     * Splits a string at each character found in a set of delimiters, at most <code>lastOccurrence</code> times; the last
     * token holds the rest of the string.
     *
     * @param value is the string to split.
     * @param delimiterSet contains the delimiter characters; the default delimiters are used if it is null.
     * @param lastOccurrence is the maximum number of delimiters to split at.
     * @return the tokens, <code>null</code> if <code>value</code> is null, or <code>value</code> alone if it is empty
     *  or <code>lastOccurrence</code> is not positive.
     */
    public static final String[] stringToArray(String value, String delimiterSet, int lastOccurrence)
    {
        if (value == null)
        {
            return null;
        }
        if (delimiterSet == null)
        {
            delimiterSet = GeneralConstants.DEFAULT_DELIMITER_SET;
        }
        final int characterCount = value.length();
        // A non-positive limit or an empty value yields a single token holding the whole value,
        // with no splitting.
        if (lastOccurrence <= 0 || characterCount == 0)
        {
            return new String[] { value };
        }

        // Count the delimiters to know the number of tokens
        int delimiterCount = 0;
        for (int characterNumber = 0; characterNumber < characterCount; characterNumber++)
        {
            if (delimiterSet.indexOf(value.charAt(characterNumber)) >= 0)
            {
                delimiterCount++;
            }
        }
        // The token count is the number of delimiters, capped at lastOccurrence, plus one. For
        // example, "a b c" with a limit of 1 has 2 delimiters and gives {"a", "b c"}. Consecutive
        // delimiters give empty tokens, such as "a  b" giving {"a", "", "b"}.
        final int fieldCount = Math.min(delimiterCount, lastOccurrence) + 1;
        final String[] tokens = new String[fieldCount];
        int characterNumber = 0;
        for (int fieldNumber = 0; fieldNumber < fieldCount; fieldNumber++)
        {
            // Every token but the last stops at the next delimiter, which is consumed. The last
            // token takes the remaining text verbatim, delimiters included.
            if (fieldNumber + 1 != fieldCount)
            {
                final StringBuffer token = new StringBuffer();
                while (characterNumber < characterCount)
                {
                    final char currentCharacter = value.charAt(characterNumber);
                    characterNumber++;
                    if (delimiterSet.indexOf(currentCharacter) >= 0)
                    {
                        tokens[fieldNumber] = token.toString();
                        break;
                    }
                    token.append(currentCharacter);
                }
            }
            else
            {
                // characterNumber already points past the last consumed delimiter, so this is the
                // untouched rest of the string.
                tokens[fieldNumber] = value.substring(characterNumber);
            }
        }
        return tokens;
    }

    static final class GeneralConstants
    {
        //****************************************
        // Constants related to DataStage in general

        /**
         * The format of a date, including the time, as accepted by DataStage.
         */
        static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";

        /**
         * The format of a date, without the time, as accepted by DataStage.
         */
        static final String SHORT_DATE_FORMAT = "yyyy-MM-dd";

        /**
         * The format of a time, without the date, as accepted by DataStage.
         */
        static final String TIME_FORMAT = "HH:mm:ss";

        /**
         * The epoch date as a timestamp.
         */
        static final String THE_EPOCH = "1970-01-01 00:00:00";

        /**
         * The set of default delimiters between two values.
         */
        static final String DEFAULT_DELIMITER_SET = " \t\n\r\f";

        /**
         * The delimiter between the items of a list.
         */
        static final String DSJ_LIST_DELIM = ",";

        /**
         * Selection values for the project and job lists.
         */
        static final String DSR_BWS_PROJECTS = "1";

        static final String DSR_BWS_JOBS = "2";

        static final String DSJ_JOBLIST = "1";

        static final String DSJ_INSTALLTAG = "4";

        /**
         * The delimiter between a category name and its parents.
         */
        static final String DSR_TREESEP = "\\";

        /**
         * The flag for stopping a job.
         */
        static final String DSR_STOP_JOB = "1";

        /**
         * The flag for resetting a job.
         */
        static final String DSR_RESET_JOB = "4";

        /**
         * The mode for running a job normally.
         */
        static final String DSJ_RUNNORMAL = "1";

        /**
         * The mode for resetting a job.
         */
        static final String DSJ_RUNRESET = "2";

        /**
         * The mode for validating a job.
         */
        static final String DSJ_RUNVALIDATE = "3";

        /**
         * The limit of a job run by number of warnings.
         */
        static final String DSJ_LIMITWARN = "1";

        /**
         * The limit of a job run by number of rows.
         */
        static final String DSJ_LIMITROWS = "2";

        /**
         * Error-handling modes sent as string arguments.
         */
        static final String DSJ_ERRFATAL = "1";

        static final String DSJ_ERRWARN = "2";

        static final String DSJ_ERRNONE = "3";

        /**
         * The delimiter between a job name and its invocation id
         */
        static final String DSJ_JOBINSTANCE_DELIMITER = ".";

        /**
         * The delimiter in the limit of rows and warnings.
         */
        static final String DSJ_LIMITROWSWARN_DELIMITER = "/";

        /**
         * The delimiter between the parts of a version string.
         */
        static final String DSJ_VERSION_DELIM = "/";

        /**
         * The name of the UniVerse account.
         */
        static final String UV_ACCOUNT_NAME = "UV";

        /**
         * The older engine connection string.
         */
        static final String DSENGINE_CONNECTION_STRING_50 = "defcs";

        /**
         * The engine connection string.
         */
        static final String DSENGINE_CONNECTION_STRING = "dscs";

        /**
         * The port of the old connectivity servers.
         */
        static final int DSRPC_OLD_PORT = 31438;

        /**
         * A standard DateFormat for parsing and formatting timestamps
         */
        static final SimpleDateFormat timestampFormat = new SimpleDateFormat(TIMESTAMP_FORMAT);

        /**
         * A standard DateFormat for parsing and formatting short dates
         */
        static final SimpleDateFormat shortDateFormat = new SimpleDateFormat(SHORT_DATE_FORMAT);

        /**
         * A standard DateFormat for parsing and formatting times, without date
         */
        static final SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT);

        /**
         * The epoch as parsed in the local time zone, in milliseconds.
         */
        static final long timeCorrection = convertDateFromDS(THE_EPOCH);

        /**
         * The error message parts for an improper version of the client
         */
        static final String VERSIONS_ERRMSG_BEGIN = "Your client version (";

        static final String VERSIONS_ERRMSG_END = ") is not compatible with the installed server version";

        /**
         * The array of versions supported by the client
         */
        static final ProjectVersion[] VERSIONS = {
            new ProjectVersion("*", pOpenProject),
            new ProjectVersion("*", pOpenProjectOld),
            new ProjectVersion("7.1/12/2/45", pOpenProjectOld),
            new ProjectVersion("7.0/11/2/40", pOpenProjectOld),
            new ProjectVersion("6.5/11/2/40", pOpenProjectOld),
            new ProjectVersion("6.0/9/1/10",  pOpenProjectOld),
            new ProjectVersion("5.2/8/1/11",  pOpenProjectOld),
            new ProjectVersion("5.2/8/1/9",   pOpenProjectOld) };

        /**
         * Selectors for the parts of the version information.
         */
        static final String DSJ_VER_PRODREV = "1";

        static final String DSJ_VER_CSREPOS = "2";

        static final String DSJ_VER_CSJC = "3";

        static final String DSJ_VER_RUNTIME = "4";

        static final String DSJ_VER_ALL = "5";

        private static final long convertDateFromDS(String dateAndTime)
        {
            try
            {
                // SimpleDateFormat keeps internal state while parsing and formatting and is not
                // thread-safe, so every use of the shared instance is synchronized on it.
                synchronized (timestampFormat)
                {
                    return timestampFormat.parse(dateAndTime).getTime();
                }
            }
            catch (NumberFormatException eNumberFormat)
            {
                // An unparsable value gives 0, so timeCorrection falls back to 0 rather than
                // failing class initialization.
                return 0;
            }
            catch (java.text.ParseException eParse)
            {
                return 0;
            }
        }

        static final java.util.Date convertDateFromDS(SubroutineWrapper prototype, String dateAndTime) throws SubroutineException
        {
            final String LOG_METHODNAME = "convertDateFromDS";
            try {
                synchronized (timestampFormat)
                {
                    return timestampFormat.parse(dateAndTime);
                }
            }
            catch (NumberFormatException eNumberFormat)
            {
                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eNumberFormat);
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, prototype, dateAndTime);
            }
            catch (java.text.ParseException eParse)
            {
                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eParse);
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, prototype, dateAndTime);
            }
        }

        static final String convertDateToDS(java.util.Date date)
        {
            synchronized (timestampFormat)
            {
                // A null date is sent as an empty string, since the server takes an empty field
                // for no value.
                return date == null ? new String() : timestampFormat.format(date);
            }
        }

        static final String convertShortDateToDS(java.util.Date date)
        {
            synchronized (shortDateFormat)
            {
                return date == null ? new String() : shortDateFormat.format(date);
            }
        }

        static final String convertTimeToDS(java.util.Date date)
        {
            synchronized (timeFormat)
            {
                return date == null ? new String() : timeFormat.format(date);
            }
        }

        static final Integer parseIntegerIfAny(String value)
        {
            if (value == null || value.length() == 0)
            {
                return null;
            }
            try
            {
                return new Integer(value);
            }
            catch (NumberFormatException eNumberFormat)
            {
                // An unparsable value is treated as absent and gives null, never an exception.
                return null;
            }
        }

        static final Float parseFloatIfAny(String value)
        {
            if (value == null || value.length() == 0)
            {
                return null;
            }
            try
            {
                return new Float(value);
            }
            catch (NumberFormatException eNumberFormat)
            {
                return null;
            }
        }

        static final Boolean parseBooleanIfAny(String value)
        {
            // Any nonzero integer is true. For example, "0" gives false, "5" gives true, and "x"
            // or "" give null. The value is parsed twice, but the second parse cannot fail once
            // the first has succeeded.
            return (parseIntegerIfAny(value) == null ? null : new Boolean(Integer.parseInt(value) != 0));
        }

        static Date parseDateIfAny(String value)
        {
            if (value == null || value.length() == 0)
            {
                return null;
            }
            try
            {
                synchronized (timestampFormat)
                {
                    // Unlike convertDateFromDS with a prototype, a bad timestamp here gives null
                    // instead of a SubroutineException.
                    return timestampFormat.parse(value);
                }
            }
            catch (NumberFormatException eNumberFormat)
            {
                return null;
            }
            catch (java.text.ParseException eParse)
            {
                return null;
            }
        }
    }

    static final class ErrorCodes
    {
        //*****************************
        // Error codes in server

        static final int DSJE_NOERROR = 0;

        /**
         * Negative return codes of the server; each one maps to a message in
         * convertReturnCodeFromDS.
         */
        static final int DSJE_BADHANDLE = -1;

        static final int DSJE_BADSTATE = -2;

        static final int DSJE_BADPARAM = -3;

        static final int DSJE_BADVALUE = -4;

        static final int DSJE_BADTYPE = -5;

        static final int DSJE_WRONGJOB = -6;

        static final int DSJE_BADSTAGE = -7;

        static final int DSJE_NOTINSTAGE = -8;

        static final int DSJE_BADLINK = -9;

        static final int DSJE_JOBLOCKED = -10;

        static final int DSJE_JOBDELETED = -11;

        static final int DSJE_BADNAME = -12;

        static final int DSJE_BADTIME = -13;

        static final int DSJE_TIMEOUT = -14;

        static final int DSJE_DECRYPTERR = -15;

        static final int DSJE_NOACCESS = -16;

        static final int DSJE_NOTEMPLATE = -17;

        static final int DSJE_BADTEMPLATE = -18;

        static final int DSJE_NOPARAM = -19;

        static final int DSJE_NOFILEPATH = -20;

        static final int DSJE_CMDERROR = -21;

        /**
         * Codes -22 to -24 have no constant, so they map to the unknown-return message.
         */
        static final int DSJE_INVALIDQUEUE = -25;

        static final int DSJE_REPERROR = -99;

        /**
         * Codes without a case, including 0 and positive values, map to the unknown-return
         * message.
         */
        static final String convertReturnCodeFromDS(int returnCode)
        {
            switch (returnCode)
            {
            case DSJE_REPERROR:
                return Strings.E_SUBROUTINE_RETURN_REPERROR;
            case DSJE_INVALIDQUEUE:
                return Strings.E_SUBROUTINE_RETURN_INVALIDQUEUE;
            case DSJE_CMDERROR:
                return Strings.E_SUBROUTINE_RETURN_CMDERROR;
            case DSJE_NOFILEPATH:
                return Strings.E_SUBROUTINE_RETURN_NOFILEPATH;
            case DSJE_NOPARAM:
                return Strings.E_SUBROUTINE_RETURN_NOPARAM;
            case DSJE_BADTEMPLATE:
                return Strings.E_SUBROUTINE_RETURN_BADTEMPLATE;
            case DSJE_NOTEMPLATE:
                return Strings.E_SUBROUTINE_RETURN_NOTEMPLATE;
            case DSJE_NOACCESS:
                return Strings.E_SUBROUTINE_RETURN_NOACCESS;
            case DSJE_DECRYPTERR:
                return Strings.E_SUBROUTINE_RETURN_DECRYPTERR;
            case DSJE_TIMEOUT:
                return Strings.E_SUBROUTINE_RETURN_TIMEOUT;
            case DSJE_BADTIME:
                return Strings.E_SUBROUTINE_RETURN_BADTIME;
            case DSJE_BADNAME:
                return Strings.E_SUBROUTINE_RETURN_BADNAME;
            case DSJE_JOBDELETED:
                return Strings.E_SUBROUTINE_RETURN_JOBDELETED;
            case DSJE_JOBLOCKED:
                return Strings.E_SUBROUTINE_RETURN_JOBLOCKED;
            case DSJE_BADLINK:
                return Strings.E_SUBROUTINE_RETURN_BADLINK;
            case DSJE_NOTINSTAGE:
                return Strings.E_SUBROUTINE_RETURN_NOTINSTAGE;
            case DSJE_BADSTAGE:
                return Strings.E_SUBROUTINE_RETURN_BADSTAGE;
            case DSJE_WRONGJOB:
                return Strings.E_SUBROUTINE_RETURN_WRONGJOB;
            case DSJE_BADTYPE:
                return Strings.E_SUBROUTINE_RETURN_BADTYPE;
            case DSJE_BADVALUE:
                return Strings.E_SUBROUTINE_RETURN_BADVALUE;
            case DSJE_BADPARAM:
                return Strings.E_SUBROUTINE_RETURN_BADPARAM;
            case DSJE_BADSTATE:
                return Strings.E_SUBROUTINE_RETURN_BADSTATE;
            case DSJE_BADHANDLE:
                return Strings.E_SUBROUTINE_RETURN_BADHANDLE;
            default:
                return Strings.E_SUBROUTINE_RETURN_UNKNOWN;
            }
        }
    }

    static final class ParamInfoConstants
    {
        /**
         * Selectors sent to the parameter-information subroutine; 99 asks for all of them at once.
         */
        static final String DSJ_PARAMDEFAULT = "1";

        static final String DSJ_PARAMHELPTEXT = "2";

        static final String DSJ_PARAMPROMPT = "3";

        static final String DSJ_PARAMTYPE = "4";

        static final String DSJ_PARAMVALUE = "5";

        static final String DSJ_PARAMDES_DEFAULT = "6";

        static final String DSJ_PARAMLISTVALUES = "7";

        static final String DSJ_PARAMDES_LISTVALUES = "8";

        static final String DSJ_PARAMPROMPT_AT_RUN = "9";

        static final String DSJ_PARAMALL = "99"; // Get all the parameters info

        /**
         * Field positions of each item in the all-parameters result.
         */
        static final int DSJ_PARAMTYPE_F = 1;

        static final int DSJ_PARAMPROMPT_F = 2;

        static final int DSJ_PARAMLISTVALUES_F = 3;

        static final int DSJ_PARAMDES_LISTVALUES_F = 4;

        static final int DSJ_PARAMDEFAULT_F = 5;

        static final int DSJ_PARAMDES_DEFAULT_F = 6;

        static final int DSJ_PARAMHELPTEXT_F = 7;

        static final int DSJ_PARAMPROMPT_AT_RUN_F = 8;

        static final int DSJ_PARAMTYPE_STRING = 0;

        static final int DSJ_PARAMTYPE_ENCRYPTED = 1;

        static final int DSJ_PARAMTYPE_INTEGER = 2;

        static final int DSJ_PARAMTYPE_FLOAT = 3;

        static final int DSJ_PARAMTYPE_PATHNAME = 4;

        static final int DSJ_PARAMTYPE_LIST = 5;

        static final int DSJ_PARAMTYPE_DATE = 6;

        static final int DSJ_PARAMTYPE_TIME = 7;

        static final int DSJ_PARAMTYPE_SET = 13;

        static final String DSJ_PARAMLISTVALUES_DELIMITER_SET = "\t";

        static final String DSJ_PARAMASSIGNMENT_DELIMITER = "=";

        /**
         * Maps the numeric server parameter type to its parameter class. Numbers 8 to 12 have no
         * mapping and, like other unknown numbers, raise the not-in-enum error.
         */
        static final Class<?> convertParamTypeFromDS(SubroutineWrapper prototype, String type) throws SubroutineException
        {
            final String LOG_METHODNAME = "convertParamTypeFromDS";
            if (type == null)
            {
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, prototype, type);
            }
            try
            {
                switch (Integer.parseInt(type))
                {
                case DSJ_PARAMTYPE_STRING:
                    return JobParamString.class;
                case DSJ_PARAMTYPE_ENCRYPTED:
                    return JobParamEncrypted.class;
                case DSJ_PARAMTYPE_INTEGER:
                    return JobParamInteger.class;
                case DSJ_PARAMTYPE_FLOAT:
                    return JobParamFloat.class;
                case DSJ_PARAMTYPE_PATHNAME:
                    return JobParamPathname.class;
                case DSJ_PARAMTYPE_LIST:
                    return JobParamList.class;
                case DSJ_PARAMTYPE_DATE:
                    return JobParamDate.class;
                case DSJ_PARAMTYPE_TIME:
                    return JobParamTime.class;
                case DSJ_PARAMTYPE_SET:
                    return JobParamSet.class;
                default:
                    throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_NOTINENUM, prototype, type);
                }
            }
            catch (NumberFormatException eNumberFormat)
            {
                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eNumberFormat);
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, prototype, type);
            }
        }
    }

    static final class LogEntryConstants
    {
        /**
         * Delimiters inside log entries; the first is a single backslash.
         */
        static final String DSJ_LOGENTRY_DELIM = "\\";

        static final String DSJ_LOGUSERINFO_DELIM = "|";

        /**
         * Field positions in log detail and log event results.
         */
        static final int DSJ_LOGDETAILTIMESTAMP_F = 1;

        static final int DSJ_LOGDETAILUSERINFO_F = 2;

        static final int DSJ_LOGDETAILEVENTTYPE_F = 3;

        /**
         * The message field number depends on the log layout: field 4 in the old layout and field
         * 5 in the new one, where field 4 holds the message id.
         */
        static final int DSJ_LOGDETAILMESSAGE_OLD_F = 4;

        static final int DSJ_MESSAGEID_F = 4;

        static final int DSJ_LOGDETAILMESSAGE_NEW_F = 5;

        static final int DSJ_LOGEVENTID_F = 1;

        static final int DSJ_LOGEVENTTIMESTAMP_F = 2;

        static final int DSJ_LOGEVENTTYPE_F = 3;

        static final int DSJ_LOGEVENTMESSAGE_F = 6;

        static final int DSJ_LOGMESSAGE_FIELD = 1;

        /**
         * Server log event types; 98 and 99 stand for other and any.
         */
        static final int DSJ_LOGINFO = 1;

        static final int DSJ_LOGWARNING = 2;

        static final int DSJ_LOGFATAL = 3;

        static final int DSJ_LOGREJECT = 4;

        static final int DSJ_LOGSTARTED = 5;

        static final int DSJ_LOGRESET = 6;

        static final int DSJ_LOGBATCH = 7;

        static final int DSJ_LOGOTHER = 98;

        static final int DSJ_LOGANY = 99;

        /**
         * Converts a log event type of the server into a log event mask.
         */
        static final int convertLogTypeFromDS(SubroutineWrapper prototype, String type) throws SubroutineException
        {
            final String LOG_METHODNAME = "convertLogTypeFromDS";
            if (type == null)
            {
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, prototype, type);
            }
            try
            {
                // Each server event type maps to one bit of the event mask. Bit 32 has no type,
                // and type 99 (any) maps to mask 0, which means no filter.
                switch (Integer.parseInt(type))
                {
                case DSJ_LOGINFO:
                    return 1;
                case DSJ_LOGWARNING:
                    return 2;
                case DSJ_LOGFATAL:
                    return 4;
                case DSJ_LOGREJECT:
                    return 8;
                case DSJ_LOGSTARTED:
                    return 16;
                case DSJ_LOGRESET:
                    return 64;
                case DSJ_LOGBATCH:
                    return 128;
                case DSJ_LOGOTHER:
                    return 256;
                case DSJ_LOGANY:
                    return 0;
                default:
                    throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_NOTINENUM, prototype, type);
                }
            }
            catch (NumberFormatException eNumberFormat)
            {
                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eNumberFormat);
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, prototype, type);
            }
        }

        /**
         * Converts a log event mask into a log event type of the server.
         */
        static final int convertLogTypeToDS(int type) throws JobLogEventTypeUnknownError
        {
            // Only single-bit masks, or 0 for any type, can be converted. A combined mask such as
            // 3 throws JobLogEventTypeUnknownError, and convertLogMaskToDS is used for
            // combinations.
            switch (type)
            {
            case 0:
                return DSJ_LOGANY;
            case 1:
                return DSJ_LOGINFO;
            case 2:
                return DSJ_LOGWARNING;
            case 4:
                return DSJ_LOGFATAL;
            case 8:
                return DSJ_LOGREJECT;
            case 16:
                return DSJ_LOGSTARTED;
            case 64:
                return DSJ_LOGRESET;
            case 128:
                return DSJ_LOGBATCH;
            case 256:
                return DSJ_LOGOTHER;
            default:
                throw new JobLogEventTypeUnknownError(type);
            }
        }

        static final int convertLogMaskToDS(int mask)
        {
            // The mask is passed to the server unchanged, so the mask bits must match the server's
            // encoding.
            return mask;
        }
    }

    static final class JobInfoConstants
    {
        static final int DSJ_JOBINFO_STATUS_F = 1;

        static final int DSJ_JOBINFO_STARTED_AT_F = 2;

        static final int DSJ_JOBINFO_LAST_RUN_AT_F = 3;

        static final int DSJ_JOBINFO_ACTUAL_WAVE_NUMBER_F = 4;

        static final int DSJ_JOBINFO_USER_NUMBER_F = 5;

        static final int DSJ_JOBINFO_CONTROL_F = 6;

        static final int DSJ_JOBINFO_USER_STATUS_F = 7;

        static final int DSJ_JOBINFO_CONTROLLER_F = 8;

        static final int DSJ_JOBINFO_PID_F = 9;

        static final int DSJ_JOBINFO_INTERIM_STATUS_F = 10;

        /**
         * These field numbers restart at 1 because they index a different result array from the
         * status fields above.
         */
        static final int DSJ_JOBINFO_CATEGORY_F = 1;

        static final int DSJ_JOBINFO_DESCRIPTION_F = 2;

        static final int DSJ_JOBINFO_MULTIPLE_INVOCATION_F = 3;

        static final int DSJ_JOBINFO_TYPE_F = 4;

        static final int DSJ_JOBINFO_DMICODE_F = 5;

        static final int DSJ_JOBINFO_FULLDESC_F = 6;

        /**
         * Job states returned to callers. 0 is not among them and marks an unparsable status.
         */
        static final int DSR_JOB_RUNNING = 1;

        static final int DSR_JOB_FINISHED = 2;

        static final int DSR_JOB_ABORTED = 3;

        static final int DSR_JOB_PAUSED = 4;

        static final int DSR_JOB_STOPPED = 5;

        static final int DSR_JOB_NONE = 6;

        static final int DSR_JOB_VALIDATED = 7;

        static final int DSR_JOB_INVALIDATED = 8;

        static final int DSR_JOB_RESET = 9;

        static final int DSR_JOB_NEVERRUN = 10;

        static final int DSR_JOB_FINISHED_W_WARNINGS = 11;

        static final int DSR_JOB_VALIDATED_W_WARNINGS = 12;

        static final int DSR_JOB_QUEUED = 13;

        static final int DSR_JOB_CRASHED = 14;

        /**
         * Information keys sent to the job-information subroutine, as strings.
         */
        static final String DSJ_JOBSTATUS = "1";

        static final String DSJ_JOBNAME = "2";

        static final String DSJ_JOBCONTROLLER = "3";

        static final String DSJ_JOBSTARTTIMESTAMP = "4";

        static final String DSJ_JOBWAVENO = "5";

        static final String DSJ_PARAMLIST = "6";

        static final String DSJ_STAGELIST = "7";

        static final String DSJ_USERSTATUS = "8";

        static final String DSJ_STAGELIST2 = "16";

        static final String DSJ_JOBELAPSED = "17";

        static final String DSJ_JOBEOTCOUNT = "18";

        static final String DSJ_JOBEOTTIMESTAMP = "19";

        static final String DSJ_JOBDMISERVICE = "20";

        static final String DSJ_JOBMULTIINVOKABLE = "21";

        static final String DSJ_JOBFULLDESC = "22";

        /**
         * Raw job status codes of the server, converted to the DSR_JOB states below.
         */
        static final int DSJS_RUNNING = 0;  // these are for job status field

        static final int DSJS_RUNOK = 1;

        static final int DSJS_RUNWARN = 2;

        static final int DSJS_RUNFAILED = 3;

        static final int DSJS_QUEUED = 4;

        static final int DSJS_VALOK = 11;

        static final int DSJS_VALWARN = 12;

        static final int DSJS_VALFAILED = 13;

        static final int DSJS_RESET = 21;

        static final int DSJS_CRASHED = 96;

        static final int DSJS_STOPPED = 97;

        static final int DSJS_NOTRUNNABLE = 98;

        static final int DSJS_NOTRUNNING = 99;

        static final int convertJobStatusFromDS(SubroutineWrapper prototype, String status)
        {
            final String LOG_METHODNAME = "convertJobStatusFromDS";
            try
            {
                // A known code is returned as is. An unknown number is logged and still passed
                // through, and a non-numeric or null status gives 0, which is not a valid job
                // state.
                switch (Integer.parseInt(status))
                {
                case DSR_JOB_RUNNING:
                    return DSR_JOB_RUNNING;
                case DSR_JOB_FINISHED:
                    return DSR_JOB_FINISHED;
                case DSR_JOB_ABORTED:
                    return DSR_JOB_ABORTED;
                case DSR_JOB_PAUSED:
                    return DSR_JOB_PAUSED;
                case DSR_JOB_STOPPED:
                    return DSR_JOB_STOPPED;
                case DSR_JOB_NONE:
                    return DSR_JOB_NONE;
                case DSR_JOB_VALIDATED:
                    return DSR_JOB_VALIDATED;
                case DSR_JOB_INVALIDATED:
                    return DSR_JOB_INVALIDATED;
                case DSR_JOB_RESET:
                    return DSR_JOB_RESET;
                case DSR_JOB_NEVERRUN:
                    return DSR_JOB_NEVERRUN;
                case DSR_JOB_FINISHED_W_WARNINGS:
                    return DSR_JOB_FINISHED_W_WARNINGS;
                case DSR_JOB_VALIDATED_W_WARNINGS:
                    return DSR_JOB_VALIDATED_W_WARNINGS;
                case DSR_JOB_QUEUED:
                    return DSR_JOB_QUEUED;
                case DSR_JOB_CRASHED:
                    return DSR_JOB_CRASHED;
                default:
                    logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_SUBROUTINE_RETURN_BADFORMAT, new Object[] { prototype, status });
                    return Integer.parseInt(status);
                }
            }
            catch (NumberFormatException eNumberFormat)
            {
                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_SUBROUTINE_RETURN_BADFORMAT, new Object[] { prototype, status });
                return 0;
            }
        }

        static final int convertJobStatusFromDS(SubroutineWrapper prototype, int status)
        {
            final String LOG_METHODNAME = "convertJobStatusFromDS";
            // Maps the numeric job status of the server to the DSR_JOB states. For example, 2 (run
            // with warnings) gives 11, and 99 (not running) gives 10. Unknown codes are logged and
            // returned unchanged.
            switch (status)
            {
            case DSJS_RUNNING:
                return DSR_JOB_RUNNING;
            case DSJS_RUNOK:
                return DSR_JOB_FINISHED;
            case DSJS_RUNWARN:
                return DSR_JOB_FINISHED_W_WARNINGS;
            case DSJS_RUNFAILED:
                return DSR_JOB_ABORTED;
            case DSJS_QUEUED:
                return DSR_JOB_QUEUED;
            case DSJS_RESET:
                return DSR_JOB_RESET;
            case DSJS_CRASHED:
                return DSR_JOB_CRASHED;
            case DSJS_STOPPED:
                return DSR_JOB_STOPPED;
            case DSJS_NOTRUNNABLE:
                return DSR_JOB_NONE;
            case DSJS_NOTRUNNING:
                return DSR_JOB_NEVERRUN;
            case DSJS_VALOK:
                return DSR_JOB_VALIDATED;
            case DSJS_VALWARN:
                return DSR_JOB_VALIDATED_W_WARNINGS;
            case DSJS_VALFAILED:
                return DSR_JOB_INVALIDATED;
            default:
                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_SUBROUTINE_RETURN_BADFORMAT, new Object[] { prototype, String.valueOf(status) });
                return status;
            }
        }
    }

    static class StageInfoConstants
    {
        /**
         * Information keys sent for stage information.
         */
        static final String DSJ_STAGEINROWNUM = "5";

        static final String DSJ_VARLIST = "6";

        static final String DSJ_CUSTINFONAME = "18";

        static final String DSJ_VARVALUE = "1";

        static final String DSJ_VARDESC = "2";

        static final String DSJ_CUSTINFOVALUE = "1";

        static final String DSJ_CUSTINFODESC = "2";

        static final String DSJ_LINKTYPES = "12";

        /**
         * Field positions in the stage information result.
         */
        static final int DSJ_STAGEINFO_STATUS_F = 1;

        static final int DSJ_STAGEINFO_STARTTIME_F = 3;

        static final int DSJ_STAGEINFO_ENDTIME_F = 4;

        static final int DSJ_STAGEINFO_CPU_F = 10;

        static final int DSJ_STAGEINFO_LASTERR_F = 11;

        static final int DSJ_STAGEINFO_TYPE_F = 12;

        static final int DSJ_STAGEINFO_DESC_F = 1;

        static final int DSJ_STAGEINFO_INSTANCEID_F = 2;

        static final int DSJ_STAGEINFO_PID_F = 17;

        /**
         * Stage status codes; an unknown code is rejected.
         */
        static final int DSR_STAGE_RUNNING = 1; // these are for stage status field

        static final int DSR_STAGE_FINISHED = 2;

        static final int DSR_STAGE_ABORTED = 3;

        static final int DSR_STAGE_PAUSED = 4;

        static final int DSR_STAGE_STOPPED = 5;

        static final int DSR_STAGE_NONE = 6;

        static final int DSR_STAGE_WAITING = 7;

        static final int DSR_STAGE_READY = 8;

        static final int DSR_STAGE_STARTING = 9;

        /**
         * Link kinds reported for the pins of a stage.
         */
        static final int DSR_PIN_UNKNOWN = 0;

        static final int DSR_PIN_PRIMARY = 1;

        static final int DSR_PIN_REFERENCE = 2;

        static final int DSR_PIN_WRITE = 3;

        static final int DSR_PIN_REJECT = 4;

        /**
         * Field positions of each column in link metadata.
         */
        static final int LINK_MD_COLNAME = 1;

        static final int LINK_MD_PRIMEKEY = 2;

        static final int LINK_MD_COLSQLTYP = 3;

        static final int LINK_MD_COLPRECISE = 4;

        static final int LINK_MD_COLSCALE = 5;

        static final int LINK_MD_COLWIDTH = 6;

        static final int LINK_MD_COLNULL = 7;

        static final int LINK_MD_COLDESC = 8;

        static final int LINK_MD_COLDERIVE = 9;

        static final int convertStageStatusFromDS(SubroutineWrapper prototype, String status) throws SubroutineException
        {
            final String LOG_METHODNAME = "convertStageStatusFromDS";
            if (status == null)
            {
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, prototype, status);
            }
            try
            {
                // Unlike the job status, an unknown stage status is an error rather than being
                // passed through.
                switch (Integer.parseInt(status))
                {
                case DSR_STAGE_RUNNING:
                    return DSR_STAGE_RUNNING;
                case DSR_STAGE_FINISHED:
                    return DSR_STAGE_FINISHED;
                case DSR_STAGE_ABORTED:
                    return DSR_STAGE_ABORTED;
                case DSR_STAGE_PAUSED:
                    return DSR_STAGE_PAUSED;
                case DSR_STAGE_STOPPED:
                    return DSR_STAGE_STOPPED;
                case DSR_STAGE_NONE:
                    return DSR_STAGE_NONE;
                case DSR_STAGE_WAITING:
                    return DSR_STAGE_WAITING;
                case DSR_STAGE_READY:
                    return DSR_STAGE_READY;
                case DSR_STAGE_STARTING:
                    return DSR_STAGE_STARTING;
                default:
                    throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_NOTINENUM, prototype, status);
                }
            }
            catch (NumberFormatException eNumberFormat)
            {
                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, eNumberFormat);
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, prototype, status);
            }
        }
    }

    static class LinkInfoConstants
    {
        /**
         * Information keys sent for link information.
         */
        static final String DSJ_LINKLASTERR = "1";

        static final String DSJ_LINKNAME = "2";

        static final String DSJ_LINKROWCOUNT = "3";

        static final String DSJ_LINKSQLSTATE = "4";

        static final String DSJ_LINKDBMSCODE = "5";

        static final String DSJ_LINKDESC = "6";
    }

    static class CategoryConstants
    {
        /**
         * Flags choosing whether only category nodes or nodes and leaves are listed.
         */
        static final String DSJ_NODES_ONLY = "0";

        static final String DSJ_NODES_AND_LEAVES = "1";

        /**
         * Field positions of each entry in a category listing.
         */
        static final int DSJ_CATEGORY_NAME_F = 1;

        static final int DSJ_CATEGORY_LEAF_F = 2;

        static final int DSJ_CATEGORY_READ_ONLY_F = 3;
    }

    static final class ProjectVersion
    {
        /**
         * The datastage version
         */
        private final String version;

        /**
         * The open subroutine to use for this version
         */
        private final SubroutineWrapper openSub;

        /**
         * Constructor
         */
        ProjectVersion(String strVersion, SubroutineWrapper openSubroutine)
        {
            this.version = strVersion;
            this.openSub = openSubroutine;
        }

        /**
         * Gets the version supported.
         */
        String getVersion()
        {
            return version;
        }

        /**
         * Gets the open subroutine to use for this version.
         */
        SubroutineWrapper getOpenSub()
        {
            return openSub;
        }
    }

    //*****************************
    // Useful methods

    /**
     * Gets the fieldNumber-th field of a given array of properties.
     *
     * @param properties are the properties of a job, organized into a string array.
     * @param fieldNumber is the number of the field to extract, starting at 1.
     * @return the string at position <code>fieldNumber</code> in <code>properties</code>, or <code>null</code> if
     *  <code>properties</code> is null or <code>fieldNumber</code> is larger than its length.
     */
    protected static String getProperty(Object[] properties, int fieldNumber)
    {
        // fieldNumber is 1-based and must be at least 1; a value of 0 or less throws
        // ArrayIndexOutOfBoundsException. A non-String element throws ClassCastException.
        return (properties == null || fieldNumber > properties.length ? (String)(null) : (String)properties[fieldNumber - 1]);
    }

    /**
     * Gets the <code>UniSession</code> object of the connection handle of a project.
     *
     * @param project is the project holding the connection handle.
     * @return the <code>UniSession</code> object, or <code>null</code> if the project has no connection handle.
     */
    protected static final UniSession getUniSession(Project project)
    {
        // The project must be a ProjectImpl. A null result means there is no connection, and
        // callers then pass a null session on to call.
        return ((ProjectImpl)project).getConnectionHandle() == null ? null : ((ProjectImpl)project).getConnectionHandle().getUniSession();
    }

    /**
     * The <code>UniSession</code> handle.
     */
    public static final class ConnectionHandle
    {
        /**
         * The session of the connection to the UniObjects server.
         */
        private final UniSession uniSession;

        /**
         * Constructor
         */
        protected ConnectionHandle(UniSession uniSession)
        {
            this.uniSession = uniSession;
        }

        /**
         * Gets the object that is stored through the construction of a <code>ConnectionHandle</code> object.
         */
        protected UniSession getUniSession()
        {
            return uniSession;
        }
    }

    /**
     * Returns the character by which the parts of a category name are separated, from {@link GeneralConstants#DSR_TREESEP}.
     */
    public static final char getCategoryNameSeparator()
    {
        // The separator constant holds a single backslash; the doubled one is Java escaping.
        return GeneralConstants.DSR_TREESEP.charAt(0);
    }

    /**
     * For a job instance, the returned string is composed of the name of the mother job followed by the instance id connected to it by a period.
     *
     * @param job is a job instance.
     * @return the complete name of a job instance.
     */
    protected static String getJobInstanceName(Job job)
    {
        // For example, job "Load" with invocation id "Day1" gives "Load.Day1". A job without an
        // invocation id gives just "Load".
        final StringBuffer jobInstanceName = new StringBuffer(job.getName());
        if (job.getInvocationId() != null)
        {
            jobInstanceName.append(GeneralConstants.DSJ_JOBINSTANCE_DELIMITER).append(job.getInvocationId());
        }
        return jobInstanceName.toString();
    }

    public static Object callSubroutine(String subroutineName, Job job, String[] args)
        throws SubroutineException
    {
        // This ad hoc wrapper fails only on a null status, takes the status slot as its single
        // output, and splits it into an array of fields.
        SubroutineWrapper wrap = new  SubroutineWrapper(subroutineName, SubroutineWrapper.ERROR_IF_NULL, SubroutineWrapper.RESULT_ARRAY_OF_STRINGS);
        // args must not be null. Slot 0 is left null and is sent as an empty field, and slot 1
        // carries the job instance name rather than the job handle.
        String[] newArgs = new String[args.length + 2];
        newArgs[0] = null;
        newArgs[1] = getJobInstanceName(job);
        for (int i = 0; i < args.length; ++i)
        {
            // ARGUMENT_OUT_COMMON_FIRST + 1 is 2, so caller arguments start right after the empty
            // slot and the job name.
            newArgs[i + SubroutineWrapper.ARGUMENT_OUT_COMMON_FIRST + 1] = args[i];
        }

        return wrap.call(getUniSession(job.getProject()), newArgs);
    }
}
