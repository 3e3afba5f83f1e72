package com.ibm.iis.ds4j.wrapper;

import com.ibm.iis.ds4j.CategoryPath;
import com.ibm.iis.ds4j.DS4JLogHelper;
import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobInfo;
import com.ibm.iis.ds4j.JobLogEvent;
import com.ibm.iis.ds4j.JobLogEventTypeUnknownError;
import com.ibm.iis.ds4j.JobParam;
import com.ibm.iis.ds4j.JobParamDate;
import com.ibm.iis.ds4j.JobParamEncrypted;
import com.ibm.iis.ds4j.JobParamFloat;
import com.ibm.iis.ds4j.JobParamInteger;
import com.ibm.iis.ds4j.JobParamList;
import com.ibm.iis.ds4j.JobParamPathname;
import com.ibm.iis.ds4j.JobParamSet;
import com.ibm.iis.ds4j.JobParamString;
import com.ibm.iis.ds4j.JobParamTime;
import com.ibm.iis.ds4j.Strings;
import com.ibm.iis.ds4j.impl.JobImpl;
import com.ibm.iis.ds4j.impl.JobInfoImpl;
import com.ibm.iis.ds4j.impl.JobLogEventImpl;
import com.ibm.iis.ds4j.impl.JobParamDateImpl;
import com.ibm.iis.ds4j.impl.JobParamEncryptedImpl;
import com.ibm.iis.ds4j.impl.JobParamFloatImpl;
import com.ibm.iis.ds4j.impl.JobParamIntegerImpl;
import com.ibm.iis.ds4j.impl.JobParamListImpl;
import com.ibm.iis.ds4j.impl.JobParamPathnameImpl;
import com.ibm.iis.ds4j.impl.JobParamSetImpl;
import com.ibm.iis.ds4j.impl.JobParamStringImpl;
import com.ibm.iis.ds4j.impl.JobParamTimeImpl;
import com.ibm.iis.ds4j.impl.SubroutineException;
import com.ibm.iis.uo4j.uniclientlibs.UniDynArray;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A static class containing calls to IBM InfoSphere DataStage job-related subroutines.
 *
 * @see SubroutineWrapper
 */
public final class JobWrapper extends SubroutineWrapper {
    /**
     * A handle to the log helper for this package.
     * 
     */
    private static Logger logger = DS4JLogHelper.newLogHelper();

    private static final String LOG_CLASSNAME = JobWrapper.class.getName();

    /**
     * Open a job, making it ready for start and attach calls.
     * 
     * @param job
     *            An object that represents a DataStage job
     * @return A server job handle which can be used in DSAttachJob calls.
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static long openJob(
            Job job
    ) throws SubroutineException {
        // The slot before the instance name is left null; the call returns the handle as a Long.
        Long result = (Long) pOpenJob.call(getUniSession(job.getProject()), new String[] { null, getJobInstanceName(job) });
        return result.longValue();
    }

    /**
     * Close an open job.
     * 
     * @param job
     *            An object that represents an open DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void closeJob(
            Job job
    ) throws SubroutineException {
        pCloseJob.call(job, (String[]) null);
    }

    /**
     * Attach to a previously opened job.
     * 
     * @param job
     *            An object that represents a DataStage job
     * @return A server job handle that can be used in other calls to this job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static long attachJob(
            Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "attachJob";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_ATTACH_JOB_IN, new Object[] { job.getName(), job.getInvocationId() });
        // The trailing "1" is a fixed option passed on every attach.
        Long result = (Long) pAttachJob.call(getUniSession(job.getProject()), new String[] { null, getJobInstanceName(job), "1" });
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_ATTACH_JOB_OUT, new Object[] { result });
        return result.longValue();
    }

    /**
     * Detach from an attached job.
     * 
     * @param job
     *            An object that represents an attached DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void detachJob(
            Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "detachJob";
        // The handle is read through JobImpl for logging only, so any other Job implementation
        // fails here with ClassCastException.
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_DETACH_JOB_IN, new Object[] { job.getName(), job.getInvocationId(), new Long(((JobImpl) job).getServerJobHandle()) });
        pDetachJob.call(job, (String[]) null);
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_DETACH_JOB_OUT, (Object) null);
    }

    /**
     * Obtain exclusive control of a job using an attached job handle.
     * 
     * @param job
     *            An object that represents an attached DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void lockJob(
            Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "lockJob";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_LOCK_JOB_IN, new Object[] { job.getName(), job.getInvocationId(), new Long(((JobImpl) job).getServerJobHandle()) });
        pLockJob.call(job, null);
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_LOCK_JOB_OUT, (Object) null);
    }

    /**
     * Release exclusive control of a job using an attached job handle.
     * 
     * @param job
     *            An object that represents a locked, attached DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void unlockJob(
            Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "unlockJob";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_UNLOCK_JOB_IN, new Object[] { job.getName(), job.getInvocationId(), new Long(((JobImpl) job).getServerJobHandle()) });
        pUnlockJob.call(job, null);
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_UNLOCK_JOB_OUT, (Object) null);
    }

    /**
     * Obtain exclusive control of a job using a job name.
     * 
     * @param job
     *            An object that represents a DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    static void lockLightJob(
            Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "lockLightJob";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_LOCK_LIGHT_JOB_IN, new Object[] { job.getName(), job.getInvocationId() });
        // second and third parameters omitted -- null instead
        String result = (String) pLockLightJob.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), null, null });
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_LOCK_LIGHT_JOB_OUT, new Object[] { result });
    }

    /**
     * Release exclusive control of a job using a job name.
     * 
     * @param job
     *            An object that represents a locked DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    static void unlockLightJob(
            Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "unlockLightJob";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_UNLOCK_LIGHT_JOB_IN, new Object[] { job.getName(), job.getInvocationId() });
        // second and third parameters omitted -- null instead
        String result = (String) pUnlockLightJob.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), null, null });
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_UNLOCK_LIGHT_JOB_OUT, new Object[] { result });
    }

    /**
     * Start a previously opened job.
     * 
     * @param job
     *            An object that represents an open DataStage job
     * @param parameters
     *            An array of JobParam objects containing a set of parameters for the job run
     * @param rowLimit
     *            The maximum number of rows before ending the job.
     * @param warningLimit
     *            The maximum number of warnings before ending the job.
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void startJob(
            Job job,
            JobParam[] parameters,
            int rowLimit,
            int warningLimit
    ) throws SubroutineException {
        // Assignments are separated by field marks, so two parameters a=1 and b=2 become "a=1",
        // field mark, "b=2". A null array gives an empty string.
        StringBuffer parameterAssignment = new StringBuffer();
        int parameterCount = parameters == null ? 0 : parameters.length;
        if (parameters != null) {
            for (int parameterNumber = 0; parameterNumber < parameterCount; ++parameterNumber) {
                JobParam parameter = parameters[parameterNumber];
                if (parameterNumber > 0) {
                    parameterAssignment.append(UniDynArray.FM);
                }
                parameterAssignment.append(parameter.getName()).append("=").append(parameter.getValue());
            }
        }

        StringBuffer limitAssignment = new StringBuffer();
        // Limits travel as a single "rows/warnings" string, so a row limit of 0 and a warning
        // limit of 50 give "0/50".
        limitAssignment.append(rowLimit).append("/").append(warningLimit);

        pStartJob.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), limitAssignment.toString(), parameterAssignment.toString() });
    }

    /**
     * Run a previously attached job. To determine when the job has
     * completed, use {@link #waitForJob}.
     * 
     * @param job
     *            An object that represents an attached DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void runJob(
            Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "runJob";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_RUN_JOB_IN, new Object[] { job.getName(), job.getInvocationId(), new Long(((JobImpl) job).getServerJobHandle()) });
        // Run and validate share one subroutine; the mode argument picks the action, "1" here and
        // "3" in validateJob.
        pRunJob.call(job, new String[] { "1" });
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_RUN_JOB_OUT, (Object) null);
    }

    /**
     * Validate an attached job. To determine when the validation has
     * completed, use {@link #waitForJob}.
     * 
     * @param job
     *            An object that represents an attached DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void validateJob(
            Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "validateJob";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_VALIDATE_JOB_IN, new Object[] { job.getName(), job.getInvocationId(), new Long(((JobImpl) job).getServerJobHandle()) });
        pRunJob.call(job, new String[] { "3" });
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_VALIDATE_JOB_OUT, (Object) null);
    }

    /**
     * Reset the status of an open job.
     * 
     * @param job
     *            An object that represents an open DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void resetJob(
            Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "resetJob";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_RESET_JOB_IN, new Object[] { job.getName(), job.getInvocationId(), new Long(((JobImpl) job).getServerJobHandle()) });
        // Reset and stop share pControlJob; the second argument picks the action, "4" for reset
        // and "1" for stop.
        pControlJob.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), "4", null });
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_RESET_JOB_OUT, (Object) null);
    }

    /**
     * Stop an open job.
     * 
     * @param job
     *            An object that represents an open DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void stopJob(
            Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "stopJob";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_STOP_JOB_IN, new Object[] { job.getName(), job.getInvocationId(), new Long(((JobImpl) job).getServerJobHandle()) });
        pControlJob.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), "1", null });
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_STOP_JOB_OUT, (Object) null);
    }

    /**
     * 
     * Delete a job.
     * @param job 
     *		An object that represents an open DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void deleteJob(
           Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "deleteJob";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_DELETE_JOB_IN, new Object[] { job.getName(), job.getInvocationId(), new Long(((JobImpl) job).getServerJobHandle()) });
        pDeleteJob.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job) });
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_DELETE_JOB_OUT, (Object) null);
    }

    /**
     * Clear status file for an open job. Logs can then be cleared using {@link #purgeLog}
     * 
     * @param job
     *            An object that represents an open DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void clearOutJob(
            Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "clearOutJob";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_CLEAR_OUT_JOB_IN, new Object[] { job.getName(), job.getInvocationId(), new Long(((JobImpl) job).getServerJobHandle()) });
        pClearOutJob.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), null, null });
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_CLEAR_OUT_JOB_OUT, (Object) null);
    }

    /**
     * Wait for the job to finish running.
     * 
     * @param job
     *            An object that represents an attached DataStage job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void waitForJob(
            Job job
    ) throws SubroutineException {
        String LOG_METHODNAME = "waitForJob";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_WAIT_FOR_JOB_IN, new Object[] { job.getName(), job.getInvocationId(), new Long(((JobImpl) job).getServerJobHandle()) });
        pWaitForJob.call(job, (String[]) null);
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_WAIT_FOR_JOB_OUT, (Object) null);
    }

    /**
     * Return information about a given job parameter.
     * 
     * @param job
     *            An object that represents a DataStage job
     * @param name
     *            The name of the job parameter for which information is needed
     * @return A JobParam subclass containing the required information
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static JobParam getJobParameter(
            Job job,
            String name
    ) throws SubroutineException {
        int type = Integer.MIN_VALUE;
        String prompt = null;
        String[] listValues = null;
        String[] designListValues = null;
        String defaultValue = null;
        String designDefaultValue = null;
        String helpText = null;
        boolean promptAtRun = false;

        String LOG_METHODNAME = "getJobParameter";

        /*        
         * Work is done in three parts: 
         *   -- parse the results of the call into an easily usable format 
         *   -- do assignments from said easily usable format into variables above 
         *   -- assemble assignments from variables above into an object to be returned
         */
        Object[] results = (Object[]) pGetJobParams.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), null, null });
        
        // The reply holds three parallel arrays indexed by the same parameter number: info,
        // defaults and help.
        UniDynArray paramInfo = convertStaticArrayToDynamicArray((Object[]) results[0]);
        UniDynArray paramDefaults = convertStaticArrayToDynamicArray((Object[]) results[1]);
        UniDynArray paramHelp = convertStaticArrayToDynamicArray((Object[]) results[2]);

        // find the parameter head
        int paramCount = paramInfo.dcount();
        // Parameters are numbered from 1. If no name matches, type stays Integer.MIN_VALUE and the
        // switch below throws NOTINENUM.
        for (int paramNumber = 1; paramNumber <= paramCount; ++paramNumber) {
            String str = paramInfo.extract(paramNumber, 1).toString();
            if (!name.equals(str)) {
                continue;
            }

            // found it!
            String val = paramInfo.extract(paramNumber, 2).toString();
            try {
                type = Integer.parseInt(val);
            }
            catch (NumberFormatException eNumberFormat) {
                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, (Object) null);
                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, pGetJobParams, val);
            }

            prompt = paramInfo.extract(paramNumber, 3).toString();
            listValues = stringToArray(paramInfo.extract(paramNumber, 4).toString(), "\t");
            designListValues = stringToArray(paramInfo.extract(paramNumber, 5).toString(), "\t");
            defaultValue = paramDefaults.extract(paramNumber, 1).toString();
            designDefaultValue = paramDefaults.extract(paramNumber, 2).toString();
            helpText = paramHelp.extract(paramNumber, 1).toString();
            try {
                // A missing or non-numeric prompt flag is read as false rather than failing the
                // whole lookup; only a bad type is fatal.
                promptAtRun = (Integer.parseInt(paramHelp.extract(paramNumber, 2).toString()) != 0);
            }
            catch (NumberFormatException eNumberFormatException) {
                promptAtRun = false;
            }

            break;
        }

        // return the type-specific parameter object
        switch (type) {
        // The engine's type codes run 0 to 7, plus 13 for parameter sets. Any other code is
        // rejected, and that error names pGetJobParameter, not the subroutine that was called.
        case 0:
            return new JobParamStringImpl(job, name, prompt, defaultValue, designDefaultValue, helpText, promptAtRun);
        case 1:
            return new JobParamEncryptedImpl(job, name, prompt, defaultValue, designDefaultValue, helpText, promptAtRun);
        case 2:
            return new JobParamIntegerImpl(job, name, prompt, defaultValue, designDefaultValue, helpText, promptAtRun);
        case 3:
            return new JobParamFloatImpl(job, name, prompt, defaultValue, designDefaultValue, helpText, promptAtRun);
        case 4:
            return new JobParamPathnameImpl(job, name, prompt, defaultValue, designDefaultValue, helpText, promptAtRun);
        case 5:
            return new JobParamListImpl(job, name, prompt, listValues, designListValues, defaultValue, designDefaultValue, helpText, promptAtRun);
        case 6:
            return new JobParamDateImpl(job, name, prompt, defaultValue, designDefaultValue, helpText, promptAtRun);
        case 7:
            return new JobParamTimeImpl(job, name, prompt, defaultValue, designDefaultValue, helpText, promptAtRun);
        case 13:
            return new JobParamSetImpl(job, name, prompt, defaultValue, designDefaultValue, helpText, promptAtRun);
        default:
            throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_NOTINENUM, pGetJobParameter, Integer.toString(type));
        }
    }

    /**
     * Return information about a job, such as its status, run times,
     * parameter values and the list of invocations.
     * 
     * @param job
     *            An object that represents a DataStage job
     * @param waveNumber
     *            The wave number of the job for which information is needed
     * @return A JobInfo object containing the information
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static JobInfo getJobInfo(
            Job job,
            int waveNumber
    ) throws SubroutineException {
        String LOG_METHODNAME = "getJobInfo";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_GET_JOB_INFORMATION_IN, new Object[] { job.getName(), job.getInvocationId(), new Integer(waveNumber) });

        /*
         * Work is done in three parts: -- parse the results of the call into an
         * easily usable format -- do assignments from said easily usable
         * format into variables above -- assemble assignments from variables
         * above into an object to be returned
         */
        Object[] results = (Object[]) pGetJobInfo.call(
                    getUniSession(job.getProject()), 
                    new String[] { getJobInstanceName(job), Integer.toString(waveNumber), null });
        // Status properties are backslash-separated and read by 1-based position: 1 is status and
        // 10 is interim status. Attributes come from a dynamic array and are read the same way.
        String[] properties = stringToArray((String) results[0], "\\");
        String[] attributes = convertDynamicArrayToStatic((String) results[1]);
        // An empty parameter string yields null rather than an empty array, so parameterValues
        // stays null below.
        String[] parameters = ((String) results[2]).length() == 0 ? null : convertDynamicArrayToStatic((String) results[2]);
        
        String sJobStatus = getProperty(properties, JobInfoConstants.DSJ_JOBINFO_STATUS_F);
        String sStartedAt = getProperty(properties, JobInfoConstants.DSJ_JOBINFO_STARTED_AT_F);
        String sLastRunAt = getProperty(properties, JobInfoConstants.DSJ_JOBINFO_LAST_RUN_AT_F);
        String sWaveNumber = getProperty(properties, JobInfoConstants.DSJ_JOBINFO_ACTUAL_WAVE_NUMBER_F);
        String sUserNumber = getProperty(properties, JobInfoConstants.DSJ_JOBINFO_USER_NUMBER_F);
        String sControl = getProperty(properties, JobInfoConstants.DSJ_JOBINFO_CONTROL_F);
        String sUserStatus = getProperty(properties, JobInfoConstants.DSJ_JOBINFO_USER_STATUS_F);
        String sController = getProperty(properties, JobInfoConstants.DSJ_JOBINFO_CONTROLLER_F);
        String sProcessId = getProperty(properties, JobInfoConstants.DSJ_JOBINFO_PID_F);
        String sInterimStatus = getProperty(properties, JobInfoConstants.DSJ_JOBINFO_INTERIM_STATUS_F);
        String sCategoryPath = getProperty(attributes, JobInfoConstants.DSJ_JOBINFO_CATEGORY_F);
        String sShortDescription = getProperty(attributes, JobInfoConstants.DSJ_JOBINFO_DESCRIPTION_F);
        String sMultipleInvocationAllowed = getProperty(attributes, JobInfoConstants.DSJ_JOBINFO_MULTIPLE_INVOCATION_F);
        String sJobType = getProperty(attributes, JobInfoConstants.DSJ_JOBINFO_TYPE_F);
        String sWebServiceEnabled = getProperty(attributes, 5);
        String sFullDescription = getProperty(attributes, JobInfoConstants.DSJ_JOBINFO_FULLDESC_F);

        // Status is converted only when the text parses as an integer; otherwise it stays null
        // instead of failing.
        Integer jobStatus = GeneralConstants.parseIntegerIfAny(sJobStatus) == null ?
                null : new Integer(JobInfoConstants.convertJobStatusFromDS(pGetJobInfo, sJobStatus));
        Date startedAt = GeneralConstants.parseDateIfAny(sStartedAt);
        Date lastRunAt = GeneralConstants.parseDateIfAny(sLastRunAt);
        Integer actualWaveNumber = GeneralConstants.parseIntegerIfAny(sWaveNumber);
        Integer userNumber = GeneralConstants.parseIntegerIfAny(sUserNumber);
        Integer processId = GeneralConstants.parseIntegerIfAny(sProcessId);
        Integer interimStatus = GeneralConstants.parseIntegerIfAny(sInterimStatus) == null ?
                null : new Integer(JobInfoConstants.convertJobStatusFromDS(pGetJobInfo, sInterimStatus));

        // elapsed time in seconds, never negative
        long lElapsed = 0;
        if (lastRunAt != null && startedAt != null) {
            // Whole seconds, truncated. A last run time earlier than the start time, for example
            // from a run still in progress or stale data, is clamped to 0.
            lElapsed = (lastRunAt.getTime() - startedAt.getTime()) / 1000L;
            if (lElapsed < 0)
                lElapsed = 0;
        }
        Long elapsedTime = new Long(lElapsed);

        // The separator is prefixed so the category path is absolute; an empty category becomes
        // just the separator.
        CategoryPath categoryPath = new CategoryPath(getCategoryNameSeparator() + sCategoryPath);
        Boolean multipleInvocationAllowed = GeneralConstants.parseBooleanIfAny(sMultipleInvocationAllowed);
        Boolean webServiceEnabled = GeneralConstants.parseBooleanIfAny(sWebServiceEnabled);
        Integer jobType = GeneralConstants.parseIntegerIfAny(sJobType);

        int parameterCount = parameters == null ? 0 : parameters.length;
        // The map is created only when there are parameters, and only then is the loop below
        // entered, so it never writes to a null map.
        HashMap<String, String> parameterValues = parameterCount == 0 ? null : new HashMap<String, String>(parameterCount);
        if (parameters != null) {
            for (int parameterNumber = 0; parameterNumber < parameterCount; ++parameterNumber) {
                String parameterAssignment = parameters[parameterNumber];
                // "NAME" with no '=' maps to an empty value; "NAME=" also maps to empty; "=x" and
                // empty strings are skipped. Only the first '=' splits, so "a=b=c" gives a ->
                // "b=c".
                int delimiterIndex = parameterAssignment.indexOf("=");
                if (delimiterIndex < 0) {
                    if (parameterAssignment.length() > 0) {
                        parameterValues.put(parameterAssignment, new String());
                    }
                }
                else {
                    if (delimiterIndex > 0) {
                        parameterValues.put(parameterAssignment.substring(0, delimiterIndex), delimiterIndex < parameterAssignment.length() - 1 ? parameterAssignment.substring(delimiterIndex + 1) : new String());
                    }
                }
            }
        }
        String[] invocationList = (String[]) pGetInvocationList.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), null, null });
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_GET_JOB_INFORMATION_OUT, new Object[] { jobStatus == null ? null : com.ibm.iis.ds4j.Strings.getJobStatusText(jobStatus.intValue()), startedAt, lastRunAt, actualWaveNumber, userNumber, sControl, sUserStatus, sController, processId,
                interimStatus == null ? null : com.ibm.iis.ds4j.Strings.getJobStatusText(interimStatus.intValue()), categoryPath, sShortDescription, multipleInvocationAllowed, jobType, parameters, invocationList });
        return new JobInfoImpl(job, jobStatus, startedAt, lastRunAt, actualWaveNumber, userNumber, sControl, sUserStatus, sController, processId, interimStatus, categoryPath, sShortDescription, multipleInvocationAllowed, jobType, parameterValues, invocationList, sFullDescription, webServiceEnabled, elapsedTime);
    }

    /**
     * Return status of a job that was previously attached.
     * 
     * @param job
     *            An object that represents an attached DataStage job
     * @return An integer specifying the status of the job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static final int getJobStatus(
            Job job
    ) throws SubroutineException {
        // The raw engine status is mapped to this library's status constants before it is
        // returned.
        Integer jobStatus = (Integer) pGetJobStatus.call(job, new String[] { "1" });
        return JobInfoConstants.convertJobStatusFromDS(pGetJobStatus, jobStatus.intValue());
    }

    /**
     * Return the EOT count of a job.
     * 
     * @param job
     *            A handle to an open DataStage job.
     * @return The EOT count of the job.
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static final int getJobEOTCount(
            Job job
    ) throws SubroutineException {
        Integer eotCount= (Integer) pGetJobEOTCount.call(job, new String[] { "18" });
        return eotCount.intValue();
    }

    /**
     * Return the name of the controller of a job that is currently attached.
     * 
     * @param job
     *            An object that represents an attached DataStage job
     * @return The name of the controller
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static final String getJobController(
            Job job
    ) throws SubroutineException {
        return (String) pGetJobController.call(job, new String[] { "3" });
    }

    /**
     * Return the date at which an attached job started.
     * 
     * @param job
     *            An object that represents an attached DataStage job
     * @return The job's start timestamp
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    static final Date getJobStartTimestamp(
            Job job
    ) throws SubroutineException {
        return (Date) pGetJobStartTimestamp.call(job, new String[] { "4" });
    }

    /**
     * Return the wave number of an attached job.
     * 
     * @param job
     *            An object that represents an attached DataStage job
     * @return The wave number or Integer.MIN_VALUE if none is returned
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    static final int getJobWaveNumber(
            Job job
    ) throws SubroutineException {
        Integer waveNumber = (Integer) pGetJobWaveNumber.call(job, new String[] { "5" });
        // A missing wave number is reported as Integer.MIN_VALUE instead of throwing.
        return waveNumber == null ? Integer.MIN_VALUE : waveNumber.intValue();
    }

   /**
     * Returns the current user status for the job.
     * 
     * @param job
     *            An object that represents a DataStage job
     * @return The current user status
     * @throws SubroutineException
     *             If the subroutine call fails
     */
     static final String getJobUserStatus(
             Job job
     ) throws SubroutineException {
         return (String) pGetJobUserStatus.call(job, new String[] { "8" });
     }


    /**
     * Return an array of parameter names for a DataStage job.
     * 
     * @param job
     *            An object that represents a DataStage job
     * @return A String array of parameter names or null if there are none
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static final String[] getJobParameterNames(
            Job job
    ) throws SubroutineException {
        String result = (String) pGetJobParameterNames.call(job, new String[] { "6" });
        // Names come back comma-separated; a null or empty reply means the job has no parameters
        // and gives null, not an empty array.
        return result == null || result.length() == 0 ? null : stringToArray(result, ",");
    }

    /**
     * Return a log event of a job. Projects older than version 8.0 do not
     * provide a message identifier.
     * 
     * @param job
     *            An object that represents an open DataStage job
     * @param eventId
     *            An identifier of a log entry, for example the result of a call to getNewestLogId
     * @return The log event
     * @throws SubroutineException
     *             If the subroutine call fails
     * @see #getNewestLogId
     */
    public static JobLogEvent getLogEvent(
            Job job,
            int eventId
    ) throws SubroutineException {
        // Projects before 8.0 use a different subroutine whose reply has no message id field, so
        // each reply needs its own parser.
        if (job.getProject().getVersion() < 8.0) {
            String result = (String) pGetLogEvent.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), Integer.toString(eventId) });
            return buildLogEvent_Pre_8_0(job, eventId, pGetLogEvent, result);
        }
        else {
            String result = (String) pGetLogEventWithId.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), Integer.toString(eventId) });
            return buildLogEvent(job, eventId, pGetLogEventWithId, result);
        }
    }

    /**
     * Return information about log events generated since the last run of the job.
     * 
     * @param job
     *            An object that represents a DataStage job
     * @param eventTypeMask
     *            Filters the events returned. This is a bit mask where the bits represent values of constants in 
     *            the JobLogEvent interface.
     * @param newestTime
     *            The timestamp of the most recent log events to be returned, or
     *            null if no upper bound is desired.
     * @param maxEvents
     *            The maximum number of log events to return, or zero or less for no limit
     * @return An array of JobLogEvent objects representing the log events
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static JobLogEvent[] getLogDetailsSinceLastRun(
            Job job,
            int eventTypeMask,
            Date newestTime,
            int maxEvents
    ) throws SubroutineException {
        return getLogDetails(job, eventTypeMask, true, (Date) null, newestTime, maxEvents);
    }

    /**
     * Return information about log events of the job with a timestamp
     * between oldestTime and newestTime.
     * 
     * @param job
     *            An object that represents a DataStage job
     * @param eventTypeMask
     *            Filters the events returned. This is a bit mask where the bits represent values of constants in 
     *            the JobLogEvent interface.
     * @param oldestTime
     *            The timestamp of the oldest log events to be returned, or null
     *            if no lower bound is desired.
     * @param newestTime
     *            The timestamp of the most recent log events to be returned, or
     *            null if no upper bound is desired.
     * @param maxEvents
     *            The maximum number of log events to return, or zero or less for no limit
     * @return An array of JobLogEvent objects representing the log events
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static JobLogEvent[] getLogDetails(
            Job job,
            int eventTypeMask,
            Date oldestTime,
            Date newestTime,
            int maxEvents
    ) throws SubroutineException {
        return getLogDetails(job, eventTypeMask, false, oldestTime, newestTime, maxEvents);
    }

    /**
     * Return information about log events of the job.
     * 
     * @param job
     *            An object that represents a DataStage job.
     * @param eventTypeMask
     *            Filters the events returned. This is a bit mask where the bits represent values of constants in 
     *            the JobLogEvent interface.
     * @param eventsSinceLastRun
     *            If true, only log events since the last run are returned and
     *            oldestTime is ignored.
     * @param oldestTime
     *            The timestamp of the oldest log events to be returned, or null
     *            if no lower bound is desired.
     * @param newestTime
     *            The timestamp of the most recent log events to be returned, or
     *            null if no upper bound is desired.
     * @param maxEvents
     *            The maximum number of log events to return, or zero or less for no limit
     * @return An array of JobLogEvent objects representing the log events
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    static JobLogEvent[] getLogDetails(
            Job job,
            int eventTypeMask,
            boolean eventsSinceLastRun,
            Date oldestTime,
            Date newestTime,
            int maxEvents
    ) throws SubroutineException {
        String LOG_METHODNAME = "getLogDetails";
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_GET_LOG_DETAILS_IN,
                new Object[] { job.getName(), Integer.toHexString(eventTypeMask), new Boolean(eventsSinceLastRun), oldestTime, newestTime, new Integer(maxEvents) });
        String query = buildLogQuery(eventTypeMask, eventsSinceLastRun, oldestTime, newestTime, maxEvents);
        String[] events = (String[]) pGetLogDetails.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), query });
        JobLogEvent[] jobLogEvents = buildLogEvents(job, pGetLogDetails, events);
        logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, Strings.D_GET_LOG_DETAILS_OUT, new Object[] { new Integer(jobLogEvents.length) });
        return jobLogEvents;
    }

    /**
     * Return summary information from the job log file.
     * 
     * @deprecated
     * @param job
     *            An object that represents a DataStage job.
     * @param eventType
     *            An integer representing a type of log event.
     * @param startTime
     *            The timestamp of the oldest log events to be returned.
     * @param endTime
     *            The timestamp of the most recent log events to be returned.
     * @param maxEvents
     *            The maximum number of log events to return.
     * @return An array of JobLogEvent objects of the specified eventType
     * @throws JobLogEventTypeUnknownError If the value of eventType is invalid
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    @Deprecated
    static JobLogEvent[] getLogSummary(
            Job job,
            int eventType,
            Date startTime,
            Date endTime,
            int maxEvents
    ) throws JobLogEventTypeUnknownError, SubroutineException {
        String[] events = (String[]) pGetLogSummary.call(job, new String[] { Integer.toString(LogEntryConstants.convertLogTypeToDS(eventType)), GeneralConstants.convertDateToDS(startTime), GeneralConstants.convertDateToDS(endTime), Integer
                .toString(maxEvents) });
        return buildLogEvents(job, pGetLogSummary, events);
    }

    private static String buildLogQuery(
            int eventTypeMask,
            boolean eventsSinceLastRun,
            Date oldestTime,
            Date newestTime,
            int maxEvents
    ) {
        StringBuffer query = new StringBuffer();
        if (eventsSinceLastRun) {
            query.append("-1");
        }
        else {
            if (oldestTime != null) {
                query.append(GeneralConstants.convertDateToDS(oldestTime));
            }
        }
        query.append("\\");
        if (newestTime != null) {
            query.append(GeneralConstants.convertDateToDS(newestTime));
        }
        query.append("\\").append(LogEntryConstants.convertLogMaskToDS(eventTypeMask));
        if (maxEvents > 0) {
            query.append("\\").append(maxEvents);
        }
        return query.toString();
    }

    private static JobLogEvent[] buildLogEvents(
            Job job,
            SubroutineWrapper prototype,
            String[] events
    ) throws SubroutineException {
        String LOG_METHODNAME = "JobLogEvent";
        int eventCount = events == null ? 0 : events.length;
        JobLogEvent[] jobLogEvents = new JobLogEvent[eventCount];

        if (events != null) {
            for (int eventNumber = 0; eventNumber < eventCount; ++eventNumber) {
                int eventId = Integer.MIN_VALUE;
                int eventType = 0;
                Date timestamp = null;
                String shortMessage = null;

                // The entry is split on backslashes with a limit of 5, giving at most 5 fields; as
                // far as this split goes, the case for field 6 below is therefore never reached
                // and shortMessage stays null.
                String[] listOfFields = stringToArray(events[eventNumber], "\\", 5);
                int fieldCount = listOfFields == null ? 0 : listOfFields.length;
                if (listOfFields != null) {
                    for (int fieldNumber = 0; fieldNumber < fieldCount; ++fieldNumber) {
                        String field = listOfFields[fieldNumber];

                        // Fields are numbered from 1 to match the subroutine's positional layout:
                        // id, timestamp, type, and so on. Positions with no case are ignored.
                        switch (fieldNumber + 1) {
                        case LogEntryConstants.DSJ_LOGEVENTID_F:
                            try {
                                eventId = Integer.parseInt(field);
                            }
                            catch (NumberFormatException eNumberFormat) {
                                logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, (Object) null);
                                throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, prototype, field);
                            }
                            break;

                        case LogEntryConstants.DSJ_LOGEVENTTIMESTAMP_F:
                            timestamp = GeneralConstants.convertDateFromDS(prototype, field);
                            break;

                        case LogEntryConstants.DSJ_LOGEVENTTYPE_F:
                            eventType = LogEntryConstants.convertLogTypeFromDS(prototype, field);
                            break;

                        case LogEntryConstants.DSJ_LOGEVENTMESSAGE_F:
                            shortMessage = field;
                            break;
                        }
                    }
                }

                // Each summary entry costs one more subroutine call to fetch the user info, full
                // message and message id, so a query returning 50 events makes 51 calls in all. An
                // entry whose id field is missing keeps Integer.MIN_VALUE and is still looked up
                // with that id.
                JobLogEvent detailedEvent = getLogEvent(job, eventId);
                jobLogEvents[eventNumber] = new JobLogEventImpl(job, eventId, eventType, timestamp, detailedEvent.getUserInfo(), detailedEvent.getFullMessage(), shortMessage, detailedEvent.getMessageId());
            }
        }

        return jobLogEvents;
    }

    private static JobLogEvent buildLogEvent_Pre_8_0(
            Job job,
            int eventId,
            SubroutineWrapper prototype,
            String eventFromDS
    ) throws SubroutineException {
        int eventType = 0;
        Date timestamp = null;
        String userInfo = null;
        String[] fullMessage = null;

        // With a limit of 3 the split yields at most 3 fields, so the case for field 4 (full
        // message) is not reached by this split.
        String[] listOfFields = stringToArray(eventFromDS, "\\", 3);
        int fieldCount = listOfFields == null ? 0 : listOfFields.length;
        if (listOfFields != null) {
            for (int fieldNumber = 0; fieldNumber < fieldCount; ++fieldNumber) {
                String field = listOfFields[fieldNumber];

                switch (fieldNumber + 1) {
                case LogEntryConstants.DSJ_LOGDETAILTIMESTAMP_F:
                    timestamp = GeneralConstants.convertDateFromDS(prototype, field);
                    break;

                case LogEntryConstants.DSJ_LOGDETAILUSERINFO_F:
                    // User info comes back with '|' in place of '\\', because the backslash
                    // separates fields in the reply; this step restores the original backslashes.
                    userInfo = field.replace("|".charAt(0), "\\".charAt(0));
                    break;

                case LogEntryConstants.DSJ_LOGDETAILEVENTTYPE_F:
                    eventType = LogEntryConstants.convertLogTypeFromDS(prototype, field);
                    break;

                case LogEntryConstants.DSJ_LOGDETAILMESSAGE_OLD_F:
                    fullMessage = convertDynamicArrayToStatic(field, 1);
                    break;
                }
            }
        }

        return new JobLogEventImpl(job, eventId, eventType, timestamp, userInfo, fullMessage, (String) null, null);
    }

    private static JobLogEvent buildLogEvent(
            Job job,
            int eventId,
            SubroutineWrapper prototype,
            String eventFromDS
    ) throws SubroutineException {
        int eventType = 0;
        Date timestamp = null;
        String userInfo = null;
        String messageId = null;
        String[] fullMessage = null;

        // With a limit of 4 the split yields at most 4 fields, so the case for field 5 (full
        // message) is not reached by this split; field 4 holds the message id, which only newer
        // projects provide.
        String[] listOfFields = stringToArray(eventFromDS, "\\", 4);
        int fieldCount = listOfFields == null ? 0 : listOfFields.length;
        if (listOfFields != null) {
            for (int fieldNumber = 0; fieldNumber < fieldCount; ++fieldNumber) {
                String field = listOfFields[fieldNumber];

                switch (fieldNumber + 1) {
                case LogEntryConstants.DSJ_LOGDETAILTIMESTAMP_F:
                    timestamp = GeneralConstants.convertDateFromDS(prototype, field);
                    break;

                case LogEntryConstants.DSJ_LOGDETAILUSERINFO_F:
                    userInfo = field.replace("|".charAt(0), "\\".charAt(0));
                    break;

                case LogEntryConstants.DSJ_LOGDETAILEVENTTYPE_F:
                    eventType = LogEntryConstants.convertLogTypeFromDS(prototype, field);
                    break;

                case LogEntryConstants.DSJ_MESSAGEID_F:
                    messageId = field;
                    break;

                case LogEntryConstants.DSJ_LOGDETAILMESSAGE_NEW_F:
                    fullMessage = convertDynamicArrayToStatic(field, 1);
                    break;
                }
            }
        }

        return new JobLogEventImpl(job, eventId, eventType, timestamp, userInfo, fullMessage, (String) null, messageId);
    }

    /**
     * Purge a job's log events up to a given time. The job is light-locked
     * around the purge.
     * 
     * @param job
     * 			An object that represents an open DataStage job.
     * @param endTime
     * 			The timestamp up to which log events are purged.
     * @return The number returned by the purge subroutine
     * @throws SubroutineException
     *             If the subroutine call fails
     * @see #lockLightJob
     * @see #unlockLightJob
     */
    public static int purgeLog(
    	Job job, 
    	Date endTime
    ) throws SubroutineException {
        // The date is formatted into the engine's format and passed as the purge filter.
        return purgeLog(job, GeneralConstants.convertDateToDS(endTime));
    }

    /**
     * Purge a job's log events, leaving a set of the most recent ones. The job
     * is light-locked around the purge.
     * 
     * @param job
     * 			An object that represents an open DataStage job.
     * @param keepCount
     * 			The number of entries to keep
     * @return The number returned by the purge subroutine
     * @throws SubroutineException
     *             If the subroutine call fails
     * @see #lockLightJob
     * @see #unlockLightJob
     */
    public static int purgeLog(
        Job job, 
        int keepCount
    ) throws SubroutineException {
        // The keep count is sent negated, so keeping 10 entries sends "-10"; the date overload
        // sends a formatted date instead, and the same filter argument carries both forms.
        return purgeLog(job, Integer.toString(-keepCount));
    }

    /**
     * Every purge runs under a light lock on the job name; the unlock sits in a finally block so a
     * failing purge call never leaves the job locked. The lock is taken before the try, so if
     * locking itself fails no unlock is attempted.
     */
    private static int purgeLog(
           Job job, 
           String filter
    ) throws SubroutineException {
        lockLightJob(job);
        String LOG_METHODNAME = "purgeLog";
        String result;
        try {
            result = (String) pPurgeLog.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), filter });
        }
        finally {
            unlockLightJob(job);
        }

        // The result is parsed only after the lock is released, so a malformed reply still unlocks
        // the job before the SubroutineException is thrown.
        try {
            return Integer.parseInt(result);
        }
        catch (NumberFormatException eNumberFormat) {
            logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, (Object) null);
            throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, pPurgeLog, result);
        }
    }

    /**
     * Return the identifier of the most recent log event of a given type for an open job.
     * 
     * @param job
     *            An object that represents an open DataStage job
     * @param type
     *            An integer representing a type of log event.
     * @return The identifier of the most recent log event
     * @throws JobLogEventTypeUnknownError
     *            If the supplied event type is not valid
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static int getNewestLogId(
            Job job,
            int type
    ) throws JobLogEventTypeUnknownError, SubroutineException {
        String LOG_METHODNAME = "getNewestLogId";
        String result = (String) pGetNewestLogId.call(job, new String[] { Integer.toString(LogEntryConstants.convertLogTypeToDS(type)) });
        try {
            return Integer.parseInt(result);
        }
        catch (NumberFormatException eNumberFormat) {
            logger.logp(Level.FINE, LOG_CLASSNAME, LOG_METHODNAME, Strings.E_UNEXPECTED_EXCEPTION, (Object) null);
            throw new SubroutineException(Strings.E_SUBROUTINE_RETURN_BADFORMAT, pGetNewestLogId, result);
        }
    }

    /**
     * Write an entry to a job's log file.
     * 
     * @param job
     *            An object that represents an open DataStage job
     * @param eventType
     *            An integer representing a type of log event.
     * @param msg
     *            The log file message
     * @throws JobLogEventTypeUnknownError
     *            If the supplied event type is not valid
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    static void logEvent(
            Job job,
            int eventType,
            String msg
    ) throws JobLogEventTypeUnknownError, SubroutineException {
        pLogEvent.call(job, new String[] { Integer.toString(LogEntryConstants.convertLogTypeToDS(eventType)), msg });
    }

    /**
     * Set job limits for an open job.
     * 
     * @param job
     *            An object that represents an open DataStage job
     * @param warningLimit
     *            The maximum number of warnings before ending the job.
     * @param rowLimit
     *            The maximum number of rows before ending the job.
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void setJobLimits(
            Job job,
            int warningLimit,
            int rowLimit
    ) throws SubroutineException {
        // Two calls are needed, one per limit: code 1 sets the warning limit and code 2 the row
        // limit. Note that the argument order is the reverse of startJob's.
        pSetJobLimits.call(job, new String[] { "1", Integer.toString(warningLimit) });
        pSetJobLimits.call(job, new String[] { "2", Integer.toString(rowLimit) });
    }

    /**
     * Set the value of a job parameter for an open job.
     * 
     * @param job
     *            An object that represents an open DataStage job.
     * @param jobParam
     *            The parameter for which a value needs to be set.
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void setParam(
            Job job,
            JobParam jobParam
    ) throws SubroutineException {
        Object paramValue = jobParam.getValue();
        String paramString;

        // A null value is sent as null for every type. Pathname, date and time values need
        // formatting; the other types go through toString.
        if (paramValue == null) {
            paramString = null;
        } else if (jobParam instanceof JobParamString) {
        	paramString = paramValue.toString();
        } else if (jobParam instanceof JobParamEncrypted) {
        	paramString = paramValue.toString();
        } else if (jobParam instanceof JobParamFloat) {
        	paramString = paramValue.toString();
        } else if (jobParam instanceof JobParamInteger) {
        	paramString = paramValue.toString();
        } else if (jobParam instanceof JobParamList) {
        	paramString = paramValue.toString();
        } else if (jobParam instanceof JobParamSet) {
        	paramString = paramValue.toString();
        } else if (jobParam instanceof JobParamPathname) {
        	paramString = ((File) paramValue).getPath();
        }  else if (jobParam instanceof JobParamDate) {
        	paramString = GeneralConstants.convertShortDateToDS((Date) paramValue);
        } else if (jobParam instanceof JobParamTime) {
        	paramString = GeneralConstants.convertTimeToDS((Date) paramValue);
        } else if (jobParam instanceof JobParamSet) {
        	return;
        } else {
        	paramString = null;
        }
        pSetParam.call(job, new String[] { jobParam.getName(), paramString });
    }

    /**
     * 
     * Set the queue of a job.  
     * @param job	  job whose queue is to be set.
     * @param queueName name of queue
     * @throws SubroutineException
     * 			If the subroutine call fails
     * 
     */
    public static void setJobQueue(
    	Job job, 
    	String queueName
    ) throws SubroutineException {
    	pSetJobQueue.call(job, new String[] { queueName });
    }

    /**
     * Get the Class of a job parameter for an open job.
     * 
     * @param job
     *            An object that represents an open DataStage job
     * @param name
     *            The name of a job parameter
     * @return The class of the parameter
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static Class<?> getJobParamClass(
            Job job,
            String name
    ) throws SubroutineException {
        String paramType = (String) pGetJobParamType.call(job, new String[] { name, "4" });
        return ParamInfoConstants.convertParamTypeFromDS(pGetJobParamType, paramType);
    }

    /**
     * Return the stage names of a job.
     * 
     * @param job
     *            An object that represents an open DataStage job
     * @param stageType 
     *            0 or 1 for one of the two stage name lists returned by the
     *            engine, 2 for both lists combined.
     * 
     * @return The stage names, or null for any other stage type
     * 
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static String[] getJobStageNames(Job job, int stageType) throws SubroutineException  {
    	String[] rslt = null;
    	
    	Object [] names = (Object[]) pGetJobStageNames.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), null, null });
    	    	
    	// Any stage type other than 0, 1 or 2 returns null. For 0 or 1 the engine's array is
    	// returned as it stands and may itself be null.
    	switch(stageType) {
    	case 0:
    		rslt = (String[])names[0];
    		break;
    	case 1:
    		rslt = (String[])names[1];
    		break;
    	case 2:
    		// A null list counts as empty, so the merged array is list 0 followed by list 1;
    		// lengths 3 and 2 give 5 entries, with list 1 starting at index 3.
    		int len = 0;
    		if(names[0] != null) {
    			len += ((String[])names[0]).length;
    		}
    		if(names[1] != null ) {
    			len += ((String[])names[1]).length;
    		}
    		
    		int currPos=0;
    		rslt = new String[len];
    		if(names[0] != null) {
    			System.arraycopy(names[0], 0, rslt, 0, ((String[])names[0]).length);
    			currPos += ((String[])names[0]).length;
    		}
    		if(names[1] != null) {
    			System.arraycopy(names[1], 0, rslt, currPos, ((String[])names[1]).length);
    		}
    		
    		break;
    	}
    	        
    	return rslt;
    } 
    
    /**
     * Set socket notification for a job.
     * 
     * @param job
     *            An object that represents an open DataStage job.
     * @param port Port on which to receive the notification message.
     * @param options Notification options.
     * @throws SubroutineException 
     * 			If the subroutine call fails.
     */
    public static void setNotify(Job job, int port, int options) throws SubroutineException  {    	 
    	pSetNotify.call(job, new String[] {"DSSocketNotify", Integer.toString(port), Integer.toString(options)});
    }      
    
    /**
     * Extract a user property from a job's meta bag indicated by owner.  Will return
     * null if the property is unset.
     * 
     * @param job
     *            An object that represents an open DataStage job.
     * @param owner
     * 			The owner of the meta bag.
     * @param propertyName
     * 			The name of the property.
     * @return The value associated with the property.
     * @throws SubroutineException If the subroutine call fails.
     */
	public static String getJobMetaBag(Job job, String owner, String propertyName) throws SubroutineException {
		UniDynArray metaBag = (UniDynArray) pGetJobMetaBag.call(getUniSession(job.getProject()), new String[] { null, getJobInstanceName(job) , owner });    	
		// Entries are read from index 1 up to count(1). The first entry whose name matches wins,
		// and null is returned when none matches.
		for (int i = 1; i <= metaBag.count(1); i++) {
			String propName = metaBag.extract(i, 1).toString();
			if (propName.equals(propertyName))
				return metaBag.extract(i, 2).toString();
        }
    	return null;    	
    }

    /**
     * Produce a report for a job using the engine.
     * 
     * @param job
     *            An object that represents an open DataStage job.
     * @param reportType The type of report to produce.
     * @param styleSheet The optional path name of a style sheet to be applied to the XML.
     * @param lineSeparator the line separator to use in the generated report.
     * @return The report string.
     * @throws SubroutineException 
     *             If the subroutine call fails
     */
    public static String makeJobReport(Job job, int reportType, String styleSheet, String lineSeparator) throws SubroutineException {
    	String sReportType = Integer.toString(reportType);
    	// A style sheet is appended after ';' to the report type, so type 2 with "s.xsl" gives
    	// "2;s.xsl". An empty or null sheet is left off.
    	if (styleSheet != null && styleSheet.length() > 0) 
    		sReportType += ";" + styleSheet;
    	return (String) pMakeJobReport.call(job, new String[] {sReportType, lineSeparator});
    }
    

    /**
     * Get the identifier of a job.
     * 
     * @param job
     *            An object that represents a DataStage job
     * @return The identifier of the job
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static String getIdForJob(Job job) throws SubroutineException {
    	// The status comes back in the third slot and is checked before the id in the first slot
    	// is trusted.
    	Object[] rslt = (Object[])(pGetIdForJob.call(getUniSession(job.getProject()), new String[] { null, job.getName(), null }));
    	pGetIdForJob.checkStatus((String)rslt[2]);
    	return (String)rslt[0];
    }
    

    /**
     * Set the identifier of a job.
     * 
     * @param job
     *            An object that represents a DataStage job
     * @param jobId
     *            The identifier to set
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void setIdForJob(Job job, String jobId) throws SubroutineException {
    	Object[] rslt = (Object[])pSetIdForJob.call(getUniSession(job.getProject()), new String[] { job.getName(), jobId, null});
    	pSetIdForJob.checkStatus((String)rslt[2]);
    }

    /**
     * 
     * Set the trace level for every stage in the first stage name list of a job.
     * @param job  A Job object for a job.
     * @param traceLevel  The desired trace level. 
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static void setTraceLevel(Job job, int traceLevel) throws SubroutineException {
    	// Only the first stage name list (type 0) is traced, with one call per stage. If that list
    	// is null, the loop throws NullPointerException.
    	String[] stageNames= getJobStageNames(job, 0);
    	for (int i = 0; i < stageNames.length; ++i) {
    		pSetStageTrace.call(getUniSession(job.getProject()), new String[] { getJobInstanceName(job), stageNames[i], String.valueOf(traceLevel) });
    	}
    }
    
    /**
     * 
     * Return names of all stages of given type.  
     * 
     * @param job an open DataStage job
     * @param stageTypeName the name of the stage type
     * @return the names of all stages of type <code>stageTypeName</code> in the form of a String array.
     * @throws SubroutineException
     *             If the subroutine call fails
     */
    public static String[] getStagesOfType(Job job, String stageTypeName) throws SubroutineException {
    	return (String[]) pGetStagesOfType.call(getUniSession(job.getProject()),  new String[] { null, job.getName(), stageTypeName });
    }
}
