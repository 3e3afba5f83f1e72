/*
 * Wraps one DataStage engine project for the runtime interface. It deploys a generated job, runs
 * it and polls until it stops, reports status, log and link row counts, and deletes, locks or
 * unlocks jobs. The constructor reads the engine context and credentials, builds and authorises a
 * UVAccessor, then opens the project kept in project_. The Server used elsewhere comes from that
 * accessor, so these steps must come first. Deployment relies on values stored earlier through
 * setDataFlowName, setJobCategory, setJobParameters, setExecutableCode and setJobNumber. Runs go
 * through dataflowExecutor, which attaches and starts the job under a lock shared by all instances
 * and then polls after releasing it.
 */
package com.ibm.iis.cognition.runtime.dspx;

import com.ibm.datastage.exception.DSServiceException;
import com.ibm.datastage.repository.exception.UniverseAuthorizationException;
import com.ibm.datastage.repository.universe.UVAccessor;
import com.ibm.iis.cognition.helper.DSPXJobCleanHelper;
import com.ibm.iis.cognition.helper.DSPXRuntimeHelper;
import com.ibm.iis.cognition.helper.Encryption;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.cognition.runtime.DSRuntime;
import com.ibm.iis.ds4j.HostNotRespondingException;
import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobAccessFailedException;
import com.ibm.iis.ds4j.JobGetInfoException;
import com.ibm.iis.ds4j.JobLogEvent;
import com.ibm.iis.ds4j.JobLogIterator;
import com.ibm.iis.ds4j.JobLogOpenFailedException;
import com.ibm.iis.ds4j.JobParam;
import com.ibm.iis.ds4j.JobParamString;
import com.ibm.iis.ds4j.LinkInfo;
import com.ibm.iis.ds4j.Project;
import com.ibm.iis.ds4j.ProjectOpenFailedException;
import com.ibm.iis.ds4j.Server;
import com.ibm.iis.ds4j.SessionConnectException;
import com.ibm.iis.ds4j.SessionDisconnectException;
import com.ibm.iis.ds4j.SessionNotConnectedError;
import com.ibm.iis.ds4j.Stage;
import com.ibm.iis.ds4j.impl.JobImpl;
import com.ibm.iis.ds4j.impl.JobParamStringImpl;
import com.ibm.iis.ds4j.impl.ProjectImpl;
import com.ibm.iis.ds4j.impl.ServerImpl;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.auth.DataStageServerNotFoundException;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.uo4j.uniobjects.UniSession;
import com.ibm.iis.uo4j.uniobjects.UniSubroutine;

import java.lang.invoke.MethodHandles;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSPXDS4JWrapper implements DSRuntime {
	/**
	 * Canonical class name, used as a prefix in trace and error text.
	 */
	private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
	private RtmonLog _log = new RtmonLog(_class);

	/**
	 * Connection settings filled by processEngineContext, partly overridable by
	 * setRuntimeCredentials; they feed both the UVAccessor and any ServerImpl built here.
	 */
	private String engineAddress_ = null;
	private String engineName_ = null;
	private int portNumber_ = UniSession.DEFAULT_PORT;
	private String username = null;
	/**
	 * Decrypted only at the moment a ServerImpl is built; the UVAccessor receives it still
	 * encrypted.
	 */
	private String password = null; // encrypted password

	private final String DATASTAGE_DSR_ADMIN = "*DataStage*DSR.ADMIN";
	/**
	 * Selectors passed as the first argument to the admin subroutine; each caller reads a
	 * different slot of the result (slot 2 for the listing, slot 1 for content, slot 3 for the
	 * path).
	 */
	private final int DIR_COUNT = 24;
	private final int CONTENT_COUNT = 25;
	private final int PATH_COUNT = 26;

	/**
	 * First-argument values for the DSR_EXECJOB subroutine: one for the OSH write in
	 * createDataStageJob, one for setJobChecksum.
	 */
	private static final String DSRSUBEXEOSHWRITE = "33";
	private static final String DSRSUBEXESETCHECKSUM = "36";
	/**
	 * Queue name set on the attached job before any start attempt.
	 */
	private static final String JOB_WLM_QUEUE= new String("MediumPriorityJobs");

	/**
	 * Appears only in log text; no shown code assigns it, so it stays 0.
	 */
	private long taskId_ = 0;

	private Server _server = null;
	private String projectName_;

	/**
	 * Replaced on every connectToRuntime call; get_server and every job operation go through it,
	 * so it must be set before they run.
	 */
	UVAccessor uvAccess = null;
	private String executableCode_;
	private String dataflowName_;
	private String jobCategory_ = null;
	/**
	 * Null means the job is not on the engine yet and createDataStageJob creates it; the initial
	 * empty string, left when setJobNumber was never called, skips creation.
	 */
	private String _jobNo = "";
	/**
	 * Opened by the constructor and used for status, log, link and delete calls; dsJobExectuor
	 * opens its own project for each run instead.
	 */
	private Project project_;
	/**
	 * Definitions are JSON text read at deploy time; values are newline-terminated name=value
	 * lines read at run time.
	 */
	private String _jobParameterDefs = "";
	private String _jobParameterValues = "";
	/**
	 * Parsed from run options; 0 when absent or unparseable, and passed to every job.run call.
	 */
	private int _warningsLimit = 0;
	/**
	 * Rebuilt on each start attempt: cleared, then filled by setMatchedParameterValue.
	 */
	private List<JobParam> _jparams = new ArrayList<JobParam>();
	private static final String JOB_WARNINGS_LIMIT = "WarningsLimit";

	public String getJobCategory() {
		return jobCategory_;
	}

	// Locks for all the DS job operations
	private static Object dsCreateLock = new Object();
	/**
	 * Static, so it is shared by every instance: only one thread at a time opens a run project,
	 * attaches, starts and detaches a job. Status polling happens after the lock is released.
	 */
	private static Object dsRunLock = new Object();
	private static Object dsDeleteLock = new Object();

	public UVAccessor getUvAccess() {
		return uvAccess;
	}

	public void setUvAccess(UVAccessor uvAccess) {
		this.uvAccess = uvAccess;
	}

	/**
	 * Connects first and opens the project second, because openProject needs get_server, which
	 * needs the UVAccessor built by connectToRuntime. A failed authorisation only makes
	 * connectToRuntime return false, so openProject still runs.
	 */
	public DSPXDS4JWrapper(JSONObject engineContext)
			throws RemoteException, HostNotRespondingException, SessionConnectException, SessionDisconnectException,
			DSServiceException, UniverseAuthorizationException, ProjectOpenFailedException,
			DataStageServerNotFoundException, JSONException {

		final String _method = "DSPXDS4JWrapper: ";
		_log.logTrace(_class + _method);

		connectToRuntime(engineContext);

		openProject(projectName_);
	}

	@Override
	public String getJobParameters() {
		return _jobParameterDefs;
	}

	/**
	 * Stored as-is; getJobParamList parses it as JSON during createDataStageJob.
	 */
	@Override
	public void setJobParameters(String JobParams) {
		_jobParameterDefs = JobParams;
	}

	/**
	 * Splits on newlines, but only text before the last newline is taken. For example,
	 * "a=1\nb=2\n" gives [a=1, b=2], while "a=1\nb=2" gives [a=1]. Blank input returns null; null
	 * input throws from trim.
	 */
	private List<String> getJobParamRuntimeValues(String JobParams) {
		List<String> paramList = new ArrayList<String>();
		String param = "";

		if (!JobParams.trim().isEmpty()) {
			int nextMark = 0;
			int end = JobParams.lastIndexOf("\n");

			for (int mark = 0; mark < end; mark = nextMark + 1) {
				nextMark = JobParams.indexOf("\n", mark);
				param = JobParams.substring(mark, nextMark);
				paramList.add(param);
			}
		} else {
			return null;
		}

		return paramList;
	}

	/**
	 * Parses the definitions through JobParameters and turns each parameter or set into
	 * "name=default". Returns null only for null input. If parsing or processing throws, the
	 * exception is printed and the entries collected so far are returned, possibly none, which
	 * makes the caller send its placeholder pair.
	 */
	private List<String> getJobParamList(String paramContent) {
		List<String> paramList = new ArrayList<String>();
		ArrayList<DSParameterSet> jplist = null;
		JSONObject paramJson = null;

		try {
			if ((paramContent != null)) {
				paramJson = new JSONObject(paramContent);
				JobParameters jparams = new JobParameters(paramJson);
				jplist = jparams.processParameters_and_ParameterSets();
				_log.logInfo("JP-LIST-size = " + jplist.size());

				for (int j = 0; j < jplist.size(); j++) {
					DSParameterSet jps = jplist.get(j);
					_log.logInfo("DisplayCaption = " + jps.getDisplayCaption());
					_log.logInfo("Name = " + jps.getName());
					_log.logInfo("DefaultValue = " + jps.getDefaultValue());
					paramList.add(jps.getName() + "=" + jps.getDefaultValue());
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return paramList;
	}

	/**
	 * Reads the integer after "WarningsLimit=" up to the next newline, so "WarningsLimit=50\n"
	 * yields 50. If no newline follows, or the text is not a number, the exception is caught and 0
	 * is used.
	 */
	private int getWarningsLimit(String runOptions) {
		int warningsLimit = 0;

		if (runOptions.contains("WarningsLimit")) {
			try {
				int begin = runOptions.indexOf(JOB_WARNINGS_LIMIT + "=");
				int end = runOptions.indexOf("\n", begin);

				String wVal = runOptions.substring(begin + (JOB_WARNINGS_LIMIT + "=").length(), end);

				_log.logInfo("wVal = " + wVal);

				warningsLimit = Integer.parseInt(wVal);
			} catch (Exception e) {
				warningsLimit = 0;
				e.printStackTrace();
			}
		} else {
			warningsLimit = 0;
		}

		_log.logInfo("warningsLimit = " + warningsLimit);
		return warningsLimit;
	}

	/**
	 * For each job parameter whose name equals paramName exactly, a string parameter copying its
	 * prompt, defaults and help text is created with the run value and added to _jparams. No match
	 * adds nothing, so unknown names are dropped. A null array counts as empty.
	 */
	private void setMatchedParameterValue(JobImpl job, JobParam[] paramVals, String paramName, String paramValue) {
		int paramCount = (paramVals == null) ? 0 : paramVals.length;

		for (int k = 0; k < paramCount; k++) {
			JobParam param = paramVals[k];

			_log.logInfo("paramName = " + paramName + " Job.name = " + param.getName());
			if (paramName.equals(param.getName())) {
				JobParamString jParam = new JobParamStringImpl(job, param.getName(), param.getPrompt(),
						param.getDefaultValue(), param.getDesignDefaultValue(), param.getHelpText(), false);
				jParam.setValueString(paramValue);
				_jparams.add(jParam);
			}
		}
	}

	@Override
	public String getJobNumber() {
		return _jobNo;
	}

	/**
	 * A missing job and any exception from the lookup both set _jobNo to null, which tells
	 * createDataStageJob to create the job.
	 */
	@Override
	public void setJobNumber(String JobName) {
		try {
			if (uvAccess.isJobExisting(JobName)) {
				_jobNo = uvAccess.getJobNumber(JobName);
				_log.logInfo(" Job ID from Engine " + _jobNo);
			} else {
				_jobNo = null;
				_log.logInfo(" Job " + JobName + " Not available on runtime yet. Deploy process will create it ");
			}
		} catch (Exception e) {
			_jobNo = null;
			_log.logInfo(" Job " + JobName + " Not available on runtime yet. Deploy process will create it ");
		}
	}

	/**
	 * Comes from the current accessor, so it changes whenever connectToRuntime builds a new one.
	 */
	@Override
	public com.ibm.iis.ds4j.Server get_server() {
		return getUvAccess().getServer();
	}

	//
	// ************* Start Common Methods
	//
	public boolean connectToDSRuntime(String engineAddress, String engineName) throws HostNotRespondingException,
			SessionConnectException, SessionDisconnectException, RemoteException {
		// The engine name is not used and the Server built is not kept; true is returned whenever
		// construction does not throw.
		connectToDSEngine(engineAddress);
		return true;
	}

	/**
	 * Uses the passed address with the port and credentials already stored in the fields.
	 */
	private Server connectToDSEngine(String engineAddress) {
		// Decrypt the password here
		String pass = Encryption.decrypt(password);
		return new ServerImpl(engineAddress, portNumber_, username, pass);
	}

	public Server connectToDSEngine(JSONObject engineContext) throws RemoteException, HostNotRespondingException,
			SessionConnectException, SessionDisconnectException, DataStageServerNotFoundException, JSONException {

		// All connection fields are refreshed from the context first, so the Server uses the new
		// address, port and credentials.
		processEngineContext(engineContext);
		// Decrypt the password here
		String pass = Encryption.decrypt(password);
		return new ServerImpl(engineAddress_, portNumber_, username, pass);
	}

	@Override
	public boolean connectToRuntime(JSONObject engineContext)
			throws HostNotRespondingException,
			SessionConnectException,
			SessionDisconnectException,
			RemoteException,
			DSServiceException,
			UniverseAuthorizationException,
			DataStageServerNotFoundException,
			JSONException {

		final String _method = "connectToRuntime: ";
		_log.logTrace(_class + _method);

		boolean isConnected = false;

		// Fields must be refreshed before the private connectToRuntime builds the accessor from
		// them.
		processEngineContext(engineContext);

		try {
			isConnected = connectToRuntime();
		} catch (DSServiceException e) {
			// Both checked types are rethrown wrapped in a new instance of the same type.
			throw new DSServiceException(e);
		} catch (UniverseAuthorizationException e) {
			throw new UniverseAuthorizationException(e);
		}

		return isConnected;
	}

	private boolean connectToRuntime() throws RemoteException, DSServiceException, UniverseAuthorizationException,
			DataStageServerNotFoundException {

		final String _method = " Universe Specific ConnectToRuntime: ";
		_log.logTrace(_class + _method);

		// A new accessor replaces any earlier one on each call, and it gets the password still
		// encrypted.
		setUvAccess(new UVAccessor(engineAddress_, portNumber_, projectName_));
		uvAccess.setDSUser(username);
		uvAccess.setDSEncryptedPassword(password);

		_log.logInfo("UVAccessor is All Set");

		// Any authorisation failure is printed, logged and reported as false rather than thrown,
		// so callers must check the result.
		try {
			return uvAccess.authorise();
		} catch (Exception e) {
			e.printStackTrace();
			_log.logError("UVAccessor Authorization Failed");
			return false;
		}
	}
	//
	// ************* END Common Methods
	//

	//
	// ************* Start of Validation Block
	//
	private boolean validateConnectionToDSUniverse() throws RemoteException, DSServiceException,
			UniverseAuthorizationException, DataStageServerNotFoundException {
		// A null accessor means not connected. An accessor that is no longer authorised is rebuilt
		// from the stored fields, and the result of that reconnect is returned.
		if (getUvAccess() != null) {
			if (getUvAccess().isUniverseAuthorised()) {
				return true;
			} else {
				return connectToRuntime();
			}

		} else {
			return false;
		}

	}// End of Validate Universe Validation

	private boolean validateConnectionToDataStage() throws RemoteException, DSServiceException,
			UniverseAuthorizationException, DataStageServerNotFoundException {
		// The connection check used by every job operation here.
		return validateConnectionToDSUniverse();
	}

	//
	// ************* END of Validation Block
	//

	//
	// ************* START Procedures
	//
	private void processEngineContext(JSONObject engineContext)
			throws SessionExpiredException, DataStageServerNotFoundException, RemoteException, JSONException {

		final String _method = "processEngineContext: ";
		_log.logTrace(_class + _method);

		// Reads the nested "engineContext" object. engineAddress and engineName are read
		// unconditionally, and the project falls back to dstage1 when dsProject is absent.
		engineAddress_ = engineContext.getJSONObject("engineContext").getString("engineAddress");
		engineName_ = engineContext.getJSONObject("engineContext").getString("engineName");
		if (engineContext.getJSONObject("engineContext").has("dsProject")) {
			projectName_ = engineContext.getJSONObject("engineContext").getString("dsProject");
		} else {
			projectName_ = "dstage1";
		}

		_log.logInfo(" Process Data Stage Information");
		// Credentials and port are looked up by engine name and overwrite any set by
		// setRuntimeCredentials. A non-numeric port string makes parseInt throw
		// NumberFormatException.
		DataStageCredential dscredentials = DSPXRuntimeHelper.getRequestedDSCredentials(engineName_);
		username = dscredentials.getUserName();
		password = dscredentials.getPassword();

		portNumber_ = Integer.parseInt(DSPXRuntimeHelper.getDSRuntimePort(engineName_));

	} // End of Process Engine Context

	/**
	 * Opens a separate project by name for one admin subroutine call and closes it in finally,
	 * even when the call throws, so project_ is untouched. Callers cast fixed slots of the
	 * returned array.
	 */
	private Object[] callAdminSubroutine(String projectName, Object[] args) throws Exception {
		Project adminProject = get_server().openProject(projectName);
		try {
			return adminProject.callSubroutine(DATASTAGE_DSR_ADMIN, args);
		} finally {
			closeProject(adminProject);
		}
	}

	@Override
	public Object[] getDirectoryList(String _directoryName) throws Exception {
		// Slot 2 is cast to an array; a different type there throws ClassCastException.
		Object[] _directoryList = callAdminSubroutine(projectName_,
				new Object[] { Integer.toString(DIR_COUNT), _directoryName, "", "" });

		return (Object[]) _directoryList[2];
	}

	public String getDirectoryPath(String _projectName, String _directoryName) throws Exception {
		Object[] fileAccessResult = callAdminSubroutine(_projectName,
				new Object[] { Integer.toString(PATH_COUNT), _directoryName, "", "" });

		// Slot 3 holds the base path, and the last segment of the requested name, with its leading
		// slash, is appended. For "conf/apt/default" the last '/' is at index 8, so "/default" is
		// appended. A name without '/' gives -1, clamped to 0, so the whole name is appended.
		String _directoryPath = (String) fileAccessResult[3];
		_directoryPath = _directoryPath + _directoryName.substring(Math.max(0, _directoryName.lastIndexOf('/')));
		return _directoryPath;
	}

	@Override
	public Object[] getDirectoryContent(String _directoryName) throws Exception {
		Object[] _directoryContent = callAdminSubroutine(projectName_,
				new Object[] { Integer.toString(CONTENT_COUNT), _directoryName, "", "" });

		return (Object[]) _directoryContent[1];
	}

	@Override
	public JSONObject getDirectoryContentJson(String _directoryName) throws Exception {
		JSONObject _contentJson = new JSONObject();
		Object[] fileAccessResult = callAdminSubroutine(projectName_,
				new Object[] { Integer.toString(CONTENT_COUNT), _directoryName, "", "" });

		// getDirectoryPath calls the admin subroutine a second time, now for the path, so this
		// method makes two engine calls.
		_contentJson.put("ConfigLocation", getDirectoryPath(projectName_, _directoryName));

		// One file comes back as a String and several as an array; append stores either under
		// ConfigFileName as a JSON array. Any other type raises a plain Exception with no message.
		if (fileAccessResult[1] instanceof String) {
			_contentJson.append("ConfigFileName", fileAccessResult[1]);
		} else if (fileAccessResult[1] instanceof Object[]) {
			for (Object file : (Object[]) fileAccessResult[1]) {
				_contentJson.append("ConfigFileName", file);
			}
		} else {
			throw new Exception();
		}

		return _contentJson;
	}

	//
	// ************* END Procedures
	//

	//
	// ************* Start Job Related CRUD Processes
	//

	private boolean deleteDataStageJob(String jobDagName) throws Throwable {
		// Steps in order: check the connection, take the delete lock, release the job lock through
		// the helper, delete datasets unless the name starts with BaseProfileLoad, then delete
		// artifacts. A lock failure is rethrown without an unlock call. A failure in the later
		// steps calls unlockForDeleteJob before rethrowing. Returns true or throws.
		final String _method = "deleteDataStageJob: ";
		_log.logInfo(_class + _method);
		boolean isConnected = false;

		try {
			isConnected = validateConnectionToDataStage();

			_log.logInfo("Job to be deleted: " + jobDagName);

			try {
				if (isConnected) {
					if (jobDagName != null) {
						_log.logInfo("Deleteing job " + jobDagName);

						// Get lock on the job
						try {
							uvAccess.lockForDeleteJob(jobDagName);
						} catch (Exception e) {
							_log.logError("Error in getting lock for delete Job", e);
							throw e;
						}
						try {
							DSPXJobCleanHelper jobCleanHelper = new DSPXJobCleanHelper();
							jobCleanHelper.releaseJobLock(uvAccess, jobDagName);

							if (jobDagName.startsWith("BaseProfileLoad")) {
								_log.logInfo("No need to delete datasets as this BaseProfileLoad");
							} else {
								// The project name comes from project_, opened by the constructor.
								jobCleanHelper.deleteJobDataSet(uvAccess, jobDagName, this.getCurrentProject().getName());
							}
							jobCleanHelper.deleteJobArtifacts(uvAccess, jobDagName, this.getCurrentProject().getName());
						} catch (Exception e) {
							_log.logError("Unable to delete the job " + jobDagName);
							uvAccess.unlockForDeleteJob(jobDagName);
							throw e;
						}
					} else {
						String err = "Unable to delete the job as job name not available";
						_log.logError(err);
						throw new Exception(err);
					}
				} else {
					String err = (new StringBuilder()).append(_class).append(_method)
							.append(", Not connected to DataStage, unable to delete job ").append(jobDagName).toString();
					_log.logError(err);
					throw new Exception("Not connected to DataStage, unable to delete job " + jobDagName);
				}
			} catch (Exception e) {
				// Each nesting level logs before rethrowing, so one failure can appear more than
				// once in the log.
				_log.logError(e.getMessage());
				throw e;
			}
		} catch (Exception e) {
			_log.logError(e.getMessage());
			throw e;
		}

		return true;
	}

	private String createDataStageJob() throws Throwable {
		// Creates the job only when _jobNo is null, then reads back its number, sets its category
		// and unlocks it. Next it writes the OSH and the parameter list in one DSR_EXECJOB call,
		// and last it sets the checksum. Returns null when the OSH write reports text back,
		// otherwise the dataflow name.
		final String _method = "createDataStageJob: ";
		_log.logTrace(_class + _method);
		String returnerror = "";
		String jobNumber = "";
		boolean isConnected = false;

		// Its field mark separates the job name and parameter entries in the subroutine argument.
		UniSession uniSession = this.uvAccess.GetUniSession();

		try {
			isConnected = validateConnectionToDataStage();

			_log.logInfo("Job " + taskId_ + ": Category : " + getJobCategory() + "  " + dataflowName_
					+ ": Creating datastage job");
			try {
				// If not connected, creation is skipped. The number lookup below is guarded by a
				// second check, but the category log and unlockJob after it call the accessor
				// unconditionally.
				if (isConnected) {
					// Make sure the job does not already exist
					if (_jobNo == null) {
						uvAccess.createJob(getJobCategory(), dataflowName_);
						_log.logInfo("Created Job " + dataflowName_ + " within DataStage Engine UNIVERSE"
								+ " and Category = " + getJobCategory());
					}
				}
			} catch (Throwable e) {
				throw e;
			}

			if (validateConnectionToDataStage()) {
				jobNumber = uvAccess.getJobNumber(dataflowName_);
				// Stored so that a later deploy of the same name on this instance skips creation.
				_jobNo = jobNumber;
				uvAccess.updateJobCategory(dataflowName_, getJobCategory());
			}

			_log.logInfo("jobName = " + dataflowName_ + " job number " + jobNumber + " Category ="
					+ uvAccess.getJobCategory(dataflowName_));

			// Released after createJob and updateJobCategory, before the OSH write.
			uvAccess.unlockJob(dataflowName_);

			_log.logInfo(" Attempting to write OSH into directory ");

			if (validateConnectionToDataStage()) {
				_log.logInfo("!!!! Processing Job Parameters and OSH to Runtime !!!!");

				StringBuffer jobAndParams = new StringBuffer();
				// Argument layout is the job name, then one field-mark-separated "name=default"
				// per parameter, e.g. MyJob FM p1=a FM p2=b.
				jobAndParams.append(dataflowName_);

				if (_jobParameterDefs != null) {
					_log.logInfo("!!! Process Job Parameters !!!");
					List<String> jplist = getJobParamList(_jobParameterDefs);

					if ((jplist != null) && (jplist.size() != 0)) {
						for (int i = 0; i < jplist.size(); i++) {
							jobAndParams.append(uniSession.getMarkCharacterFM()).append(jplist.get(i));
						}
					} else {
						// With no parameter entries a placeholder pair is sent, so the list after
						// the job name is never empty.
						_log.logInfo("No Job Parameters, setting dummy-param, for now...");
						String dummyParam = "dummyName=dummyVal";
						jobAndParams.append(uniSession.getMarkCharacterFM()).append(dummyParam);
					}
				} else {
					_log.logInfo("JobParameterDefs is NULL, setting dummy-param, for now...");
					String dummyParam = "dummyName=dummyVal";
					jobAndParams.append(uniSession.getMarkCharacterFM()).append(dummyParam);
				}

				// Arg 0 selects the OSH write, arg 1 is the name and parameter list, and arg 2 is
				// the executable code; arg 3 is not set here.
				UniSubroutine oshWriteSub = uvAccess.GetUniSession().subroutine("DSR_EXECJOB", 4);
				oshWriteSub.setArg(0, DSPXDS4JWrapper.DSRSUBEXEOSHWRITE);
				oshWriteSub.setArg(1, jobAndParams);
				oshWriteSub.setArg(2, executableCode_);
				oshWriteSub.call();

				// An empty first argument after the call means success. Any other text is logged
				// and makes this method return null, so the deploy reports failure.
				returnerror = oshWriteSub.getArg(0);

				if (!returnerror.equals("")) {
					_log.logInfo("return Error from job oshwrite = " + returnerror);
				} else {
					_log.logInfo("added OSH to the job");
				}

				// unlock job
				uvAccess.unlockJob(dataflowName_);
				if (!returnerror.equals("")) {
					return null;
				}
			} else {
				_log.logInfo("!!!! Not able to connect to Universe !!!!");
			}
		} catch (Exception ex) {
			throw ex;
		} finally {
			_log.logInfo("!!!! create DS job complete !!!!");
		}

		// try to set the job check sum
		setJobChecksum(dataflowName_);

		// Reached after a successful OSH write, and also when the connection check before the
		// write failed. setJobChecksum never throws, so a checksum failure does not change the
		// result.
		_log.logInfo("-- create DS job complete");
		return dataflowName_;
	}

	// Set the job checksum
	//
	// Do a DSR_EXECJOB SetJobCheckSum

	@Override
	public void setJobChecksum(String JobName) {
		// Sends only the job name with the checksum selector. Nothing is done when the connection
		// check fails. The engine reply in arg 0 is only logged, and any exception is printed
		// rather than thrown.
		String _method = "setJobChecksum: ";
		_log.logTrace(_class + _method);

		try {
			if (validateConnectionToDataStage() == true) {
				// everything is valid, so do it
				_log.logDebug("Inside setJobChecksum");
				StringBuffer jobName = new StringBuffer();
				jobName.append(JobName);

				UniSubroutine SetJobCheckSum = uvAccess.GetUniSession().subroutine("DSR_EXECJOB", 4);

				SetJobCheckSum.setArg(0, DSPXDS4JWrapper.DSRSUBEXESETCHECKSUM);
				SetJobCheckSum.setArg(1, jobName);
				SetJobCheckSum.call();

				String error = SetJobCheckSum.getArg(0);

				if (!error.equals("")) {
					_log.logError("return Error from job SetJobCheckSum = " + error);
				} else {
					_log.logInfo("JobCheckSum set");
				}

				// unlock job on Universe
				uvAccess.unlockJob(JobName);
			}
		} catch (Exception e) {
			// best effort, just log and continue
			e.printStackTrace();
		}
	} // End of setTheJobChecksum

	/**
	 * The three screenOutput helpers and logDetail all write at info level, whatever their names
	 * say.
	 */
	private final void screenOutputDebug(String msg) {
		_log.logInfo(msg);
	}

	private final void screenOutputInfo(String msg) {
		_log.logInfo(msg);
	}

	private final void screenOutputError(String msg) {
		_log.logInfo(msg);
	}

	private void logDetail(String msg) {
		_log.logInfo(msg);
	}

	//
	// ************* END Job Related CRUD Processes
	//

	@Override
	public boolean deployJobOnRuntime() throws Throwable {
		// False only when createDataStageJob returns null because the OSH write reported an error;
		// exceptions from it propagate.
		final String _method = "deployJobOnRuntime: ";
		_log.logTrace(_class + _method);

		if (createDataStageJob() == null) {
			return false;
		}

		return true;
	}

	@Override
	public JSONObject deleteJobOnRuntime(String jobDagName) throws Throwable {
		// Any Throwable becomes JobDeleteStatus false plus a failureMessage array holding one
		// errorMessage of "Error::" followed by the exception text. On success only
		// JobDeleteStatus true is present.
		final String _method = "deleteJobOnRuntime: ";
		_log.logInfo(_class + _method);
		JSONObject jobStatusJson = new JSONObject();
		boolean status = true;
		try {
			status = deleteDataStageJob(jobDagName);
		} catch (Throwable e) {
			_log.logError(e.getMessage(), e);
			status = false;
			jobStatusJson.put("failureMessage", new JSONArray().put(new JSONObject().put("errorMessage", "Error::" + e)));
		}
		jobStatusJson.put("JobDeleteStatus", status);
		return jobStatusJson;
	}

	@Override
	public void setExecutableCode(String executableCode) {
		executableCode_ = executableCode;
	}

	// Open the project, retrying with a delay if it fails
	private boolean projectOpen(ProjectImpl project) {
		// Makes up to 5 attempts with a 60-second sleep after each failure, so a project that
		// never opens costs about five minutes before false is returned. An interrupted sleep does
		// not use up an attempt.
		final String _method = "projectOpen: ";
		_log.logTrace(_class + _method);

		boolean connected = false;
		int retry_count = 5;
		int delay = 60;

		while (connected != true && retry_count > 0) {
			try {
				project.open();
				connected = true;
			} catch (Exception first_e) {
				try {
					_log.logInfo("Job " + taskId_
							+ ":  caught UVE_RPC_NO_CONNECTION during project open, sleeping before retry");
					Thread.sleep(1000 * delay);
					retry_count--;
					connected = false;
				} catch (InterruptedException i_e) {
				}
			}
		}

		if (!connected) {
			_log.logError("Job " + taskId_ + ": could not connect to project");
		}

		return connected;
	}

	public void processRunOptions(String jobParameterValues, String runOptions) {
		// Stores the run values for dsJobExectuor and parses the warnings limit; both persist on
		// the instance until the next call.
		_jobParameterValues = jobParameterValues;
		_log.logInfo("runOptions = " + runOptions);
		_warningsLimit = getWarningsLimit(runOptions);
	}

	@Override
	public String dataflowExecutor(String dataflowName, String jobParameterValues, String runOptions) throws Throwable {
		final String _method = "dataflowExecutor: ";
		_log.logTrace(_class + _method);

		// The name set here is the job that dsJobExectuor attaches, runs and polls. The result is
		// its status text, or "Failed" when the run project could not be opened.
		this.dataflowName_ = dataflowName;
		_log.logInfo("dataflowExecutor: Params = " + jobParameterValues + "runOptions = " + runOptions);
		processRunOptions(jobParameterValues, runOptions);

		return dsJobExectuor();
	}

	/**
	 * In phase one, under dsRunLock, it opens a fresh project, attaches the job, starts it, then
	 * detaches; each step retries up to three times with two-second pauses. In phase two it polls
	 * the started job every five seconds until a status takes it off the list, then closes the
	 * project. Returns the text of the last status read.
	 */
	private String dsJobExectuor() throws Throwable {
		final String _method = "dsJobExectuor: ";
		_log.logTrace(_class + _method);
		logDetail("Execute jobs concurrently.. ");
		List<JobImpl> jobs = new ArrayList<JobImpl>(1);
		// Each job starts at -1, so the first status read always differs and is logged.
		Map<JobImpl, Integer> jobStatusMap = new HashMap<JobImpl, Integer>();
		long start_time = System.currentTimeMillis();
		String returncode = null;
		int newJobStatus = 0;

		// number of attempts for attaching, starting, detaching, opening and closing
		int threadhold = 3;
		ProjectImpl project = null;

		try {

			synchronized (dsRunLock) {
				_log.logInfo("calling new ProjectImpl with:" + new String[] { get_server().toString(), "dstage1" });
				// A new project per run, separate from project_; it is closed at the end of this
				// method or in the outer catch.
				project = new ProjectImpl(get_server(), projectName_);

				if (projectOpen(project) == false) {
					// Returned before any job is attached; the project never opened, so nothing is
					// closed.
					return "Failed";
				} else
					_log.logInfo("project opened" + project.getName());

				JobImpl job = null;
				String jobName = dataflowName_;
				try {
					Throwable attachException = null;

					// Stops at the first successful attach. attachException is reset each pass, so
					// afterwards it is non-null only when the third attempt also failed.
					for (int i = 0; i < threadhold && job == null; i++) {
						attachException = null;
						try {
							job = (JobImpl) project.attachJob(jobName);
						} catch (Throwable t) {
							_log.logDebug("Could not attach to job " + jobName + " - attempt #" + (i + 1));
							_log.logDebug(t.getLocalizedMessage());
							attachException = t;
							Thread.sleep(2000);
						}
					}

					if (attachException != null) {
						_log.logError(new StringBuilder().append("Could not attach to job ").append(jobName).append(" after ")
								.append(threadhold).append(" attempts. Giving up and declare that job as failed.").toString());
						throw attachException;
					}

					jobStatusMap.put(job, Integer.valueOf(-1));
					_log.logInfo("job attached. job name and job: " + new String[] { jobName, job.toString() });

					job.setJobQueue(JOB_WLM_QUEUE);

					_log.logInfo("Job " + taskId_ + ": " + job.getName() + ": starting job run");
					Throwable jobRunException = null;
					for (int i = 0; i < threadhold; i++) {
						jobRunException = null;
						try {
							_log.logInfo("JOB--ID---" + job.getJobId());
							// The job id is refreshed from the engine's job number before every
							// start attempt.
							String jobNumber = uvAccess.getJobNumber(dataflowName_);
							job.setJobId(jobNumber);

							// Runs with matched parameters when run values are given, otherwise
							// with an empty array; a blank string counts as no values.
							if (_jobParameterValues.trim().isEmpty() == false) {
								JobParam[] paramVals = job.getParameters();
								List<String> jplist = getJobParamRuntimeValues(_jobParameterValues);
								String ParameterSetName = "";

								if (jplist != null) {
									// Cleared per attempt so a retry does not add the same
									// parameters twice.
									_jparams.clear();
									for (int j = 0; j < jplist.size(); j++) {
										String paramStr = jplist.get(j);
										// A line without "=" makes indexOf return -1 and substring
										// throw, which counts as a failed start attempt.
										int mark = paramStr.indexOf("=");
										String paramName = paramStr.substring(0, mark);
										String paramValue = paramStr.substring(mark + 1);

										// A header line such as "Conn parameters=(As pre-defined)"
										// only records the set name, here "Conn", the text before
										// " parameters"; it is not matched against job parameters.
										if ((paramName.contains("parameters")) && (paramValue.equalsIgnoreCase("(As pre-defined)") == true)) {
											int index = paramName.indexOf(" parameters");
											ParameterSetName = paramName.substring(0, index);

											_log.logInfo("ParameterSet-Name = " + ParameterSetName);
										} else {
											// Names containing a non-breaking space belong to the preceding parameter set
											String utf8_prefix = "\u00a0";

											if (paramName.contains(utf8_prefix)) {
												paramName = paramName.replaceAll(utf8_prefix, "");
												paramName = ParameterSetName + "." + paramName.trim();
											}

											_log.logInfo("Parameter-Name = " + paramName);

											setMatchedParameterValue(job, paramVals, paramName, paramValue);
										}
									}

									_log.logInfo("runParams-size = " + _jparams.size());
									JobParam[] runParams = new JobParam[_jparams.size()];
									runParams = _jparams.toArray(runParams);

									boolean resetJob = false;
									int wlmJobPriority = 0;
									// The reset flag (false) and priority (0) are fixed; only the
									// warnings limit comes from the run options.
									job.run(runParams, wlmJobPriority, _warningsLimit, resetJob);
								}
							} else {
								JobParam[] noParams = new JobParam[0];

								boolean resetJob = false;
								int wlmJobPriority = 0;
								job.run(noParams, wlmJobPriority, _warningsLimit, resetJob);
							}
							// Leaves the retry loop after the first attempt that does not throw.
							break;
						} catch (Throwable t) {
							_log.logError("Could not start job " + job.getName() + " - attempt #" + (i + 1));
							_log.logDebug(t.getLocalizedMessage());
							jobRunException = t;
							Thread.sleep(2000);
						}
					}

					// Cleared at the start of each pass, so it is set here only when all three
					// attempts threw.
					if (jobRunException != null) {
						_log.logError(new StringBuilder().append("Could not start to job ").append(job.getName()).append(" after ")
								.append(threadhold).append(" attempts. Giving up and declare that job as failed.").toString());
						throw jobRunException;
					}

					// Only a started job enters the polling list.
					jobs.add(job);
				} catch (Throwable t) {
					long lTotalTime = System.currentTimeMillis() - start_time;
					throw t;
				} finally {
					// Detach runs whether or not the start succeeded, with its own three attempts.
					// If all fail, the job is taken off the list and that error is thrown,
					// replacing any earlier one.
					if (job != null) {
						try {
							Throwable jobDetachException = null;
							for (int i = 0; i < threadhold; i++) {
								jobDetachException = null;
								try {
									job.detach();
									break;
								} catch (Throwable t) {
									_log.logError("Could not detach job " + job.getName() + " - attempt #" + (i + 1));
									_log.logDebug(t.getLocalizedMessage());
									jobDetachException = t;
									Thread.sleep(2000);
								}
							}

							if (jobDetachException != null) {
								_log.logError(new StringBuilder().append("Could not detach to job ").append(job.getName())
										.append(" after ").append(threadhold).append(" attempts. Giving up and declare that job as failed.")
										.toString());
								throw jobDetachException;
							}
						} catch (Throwable t) {
							// throw here without moving further
							_log.logError("Could not close/detach job:" + jobName);
							_log.logError("Job failed:" + jobName + " could not be started:\n");
							_log.logError(t.getLocalizedMessage());
							jobs.remove(job);
							throw t;
						}
					}
				}
			}

			// Clamped to 1 to 300 seconds; the fixed value 5 passes unchanged.
			int refresh_delay = 5; // polling interval in seconds

			if (refresh_delay > 300) {
				refresh_delay = 300;
			}
			if (refresh_delay < 1) {
				refresh_delay = 1;
			}

			_log.logDebug("Check Job status with Delay " + refresh_delay);

			// poll job status; handle aborting job
			int i = 0;

			// Polling ends when the list empties or a sleep is interrupted. An interrupt skips
			// straight to closing the project and leaves returncode null if no status was read
			// yet.
			while (jobs.size() > 0) {
				try {
					Thread.sleep(1000 * refresh_delay);
				} catch (InterruptedException e) {
					break;
				}

				for (i = 0; i < jobs.size(); i++) {
					JobImpl job = jobs.get(i);

					boolean jobOpened = false;
					try {
						// Up to three open attempts with two-second pauses; if all fail, the
						// status is taken as 0.
						for (int j = 0; j < threadhold && !jobOpened; j++) {
							try {
								job.open();
								jobOpened = true;
							} catch (Throwable t) {
								_log.logError("Could not open job " + job.getName() + " - attempt #" + (j + 1));
								_log.logDebug(t.getLocalizedMessage());
								Thread.sleep(2000);
							}
						}

						if (!jobOpened) {
							_log.logError(new StringBuilder().append("Could not open job ").append(job.getName()).append(" after ")
									.append(threadhold).append(" attempts. Giving up and declare that job as failed.").toString());
						}
						newJobStatus = (jobOpened) ? job.getStatus() : 0;

						if (newJobStatus != jobStatusMap.get(job).intValue()) {
							_log.logDebug("Job " + taskId_ + ": " + job.getName() + ": job status is:" + newJobStatus);
						}
						jobStatusMap.put(job, newJobStatus);

						// Codes 3, 5 and 14 throw and code 10 keeps the job listed. Every other
						// code, including the submitted and finished groups and the 0 used after a
						// failed open, reaches the removal below and ends polling for this job.
						switch (newJobStatus) {
							case 1:
							case 4:
							case 13:
								_log.logInfo("Job Submitted for processing with status code: " + newJobStatus);
								break;

							case 2:
							case 11:
								_log.logInfo(
										"Job Has Finished Sucessfully with status code: " + newJobStatus);
								break;

							// These statuses end the method with an exception. The finally block
							// still closes the job, and the project is closed before it leaves.
							case 3:
							case 5:
							case 14:
								_log.logError(
										"Job Has Failed to Finish with status code: " + newJobStatus);
								throw new Exception("Job Has Failed to Finish with status code: " + newJobStatus);

							// continue skips the removal but still runs the finally block, which
							// records the status and closes the job.
							case 10:
								// keep polling this job
								continue;

							default:
								_log.logInfo("Job Status Code: " + newJobStatus);
								break;
						}

						jobs.remove(i);
						// Keeps the index on the element that shifted into this slot.
						i--;
						long elapsed = System.currentTimeMillis() - start_time;
					} finally {
						// Runs after every poll of a job, whatever the outcome, so returncode
						// holds the text of the most recent status and the job is closed each
						// round.
						returncode = Job.getStatusText(newJobStatus);
						_log.logInfo("Current Status for data-flow " + job.getName() + " => " + returncode);
						job.close();
					}
				}
			}

			Throwable closeDSProjectException = null;

			// Three close attempts with two-second pauses; the last failure is thrown after
			// project has been cleared.
			for (int j = 0; j < threadhold; j++) {
				try {
					closeDSProjectException = null;
					project.close();
					break;
				} catch (Throwable t) {
					_log.logError("Could not close data stage project - attempt #" + (j + 1));
					_log.logDebug(t.getLocalizedMessage());
					closeDSProjectException = t;
					Thread.sleep(2000);
				}
			}
			// Closed, or tried three times: the catch below does not close it again.
			project = null;

			if (closeDSProjectException != null) {
				_log.logError("Could not close data stage project - after 3 attempts");
				throw closeDSProjectException;
			}
		} catch (Throwable t) {
			// Best-effort close for a failure in either phase. A close error is only logged, so
			// the original Throwable is the one rethrown.
			if (project != null) {
				try {
					project.close();
				} catch (Throwable c) {
					_log.logDebug(c.getLocalizedMessage());
				}
			}
			throw t;
		}

		return returncode;
	}

	@Override
	public void setDataFlowName(String dataflowName) {
		this.dataflowName_ = dataflowName;
	}

	@Override
	public void setJobCategory(String dataflowCategoryName) {
		this.jobCategory_ = dataflowCategoryName;
	}

	private Project getCurrentProject() {
		return project_;
	}

	private void openProject(String projectName)
			throws ProjectOpenFailedException, HostNotRespondingException, SessionConnectException {
		// Stores the opened project in project_, which every later status, log, link and delete
		// call uses.
		this.project_ = get_server().openProject(projectName);
	}

	private void closeProject(Project project) throws SessionDisconnectException {
		get_server().closeProject(project);
	}

	@Override
	protected void finalize() throws Throwable {
		// Closes project_ when the object is finalized; super.finalize runs even if that close
		// throws.
		try {
			closeProject(getCurrentProject());
		} finally {
			super.finalize();
		}
	}

	private String getJobStatus(Job jobName) throws JobAccessFailedException, JobGetInfoException {
		return Job.getStatusText(jobName.getStatus());
	}

	@Override
	public JSONObject getCurrentDataFlowStatus(String jobName) throws JobAccessFailedException, JSONException {
		final String _method = "getCurrentDataFlowStatus: ";
		_log.logTrace(_class + _method);
		Job job = null;
		String jobStatus = null;
		// The job is opened outside the try, so an open failure propagates. If reading the status
		// throws either checked exception, it is printed, the job is still closed, and JobStatus
		// is put with a null value.
		job = this.getCurrentProject().openJob(jobName);

		try {
			jobStatus = getJobStatus(job);
		} catch (JobAccessFailedException e) {
			e.printStackTrace();
		} catch (JobGetInfoException e) {
			e.printStackTrace();
		} finally {
			this.getCurrentProject().closeJob(job);
		}

		JSONObject jobStatusJson = new JSONObject();
		jobStatusJson.put("JobStatus", jobStatus);
		return jobStatusJson;
	}

	@Override
	public JSONObject getCurrentDataFlowLog(String dataFlowName) throws Throwable {

		Job job = null;
		JobLogIterator jobLogIter = null;
		// The job is opened before the try, so an open failure propagates without a closeJob call.
		job = this.getCurrentProject().openJob(dataFlowName);
		JSONObject jobDagLog = null;
		JSONArray jobDagLogArray = new JSONArray();

		try {
			jobLogIter = getCurrentJobLogIterator(job);
			String formatetdLog = null;

			// Each event since the last run becomes one object with occuredAt, eventType, eventID
			// and eventDetail, in iterator order, collected under JobLog. A failure while reading
			// is logged and rethrown after the job is closed.
			while (jobLogIter.hasNext()) {
				jobDagLog = new JSONObject();
				JobLogEvent jobLogEvent = jobLogIter.nextEvent();
				jobDagLog.put("occuredAt", jobLogEvent.getTimestamp().toString());
				jobDagLog.put("eventType", jobLogEvent.getTypeText());
				jobDagLog.put("eventID", jobLogEvent.getMessageId());

				formatetdLog = jobLogEvent.getFullMessageText();
				jobDagLog.put("eventDetail", formatetdLog);
				jobDagLogArray.put(jobDagLog);
			}
		} catch (Throwable e) {
			_log.logError(e.getStackTrace().toString());
			throw e;
		} finally {
			this.getCurrentProject().closeJob(job);
		}

		JSONObject jobLogJson = new JSONObject();
		jobLogJson.put("JobLog", jobDagLogArray);
		_log.logTrace(jobLogJson.toString());
		return jobLogJson;
	}

	private JobLogIterator getCurrentJobLogIterator(Job job)
			throws JobAccessFailedException, JobGetInfoException, JobLogOpenFailedException {
		return job.getLogIteratorSinceLastRun(0, (Date) null, 0);
	}

	@Override
	public JSONObject getCurrentDataFlowLinkInfo(String dataFlowName) throws JobAccessFailedException, JSONException {
		Job job = null;
		String lnkInfo = "";
		JSONArray jobDagLogArray = new JSONArray();
		JSONObject jobLogJson = new JSONObject();

		try {
			job = this.getCurrentProject().openJob(dataFlowName);
			Stage[] stages = null;
			// Builds one entry per link, keyed by link name, holding rowsReturned, the stage name
			// from the link and the status text of the owning stage. A link name repeated across
			// stages overwrites the earlier entry.
			stages = job.getAllStages();

			// Collect the link data for each stage
			for (Stage stage : stages) {
				String[] links = null;
				try {
					links = stage.getLinkNames("2");

					for (String link : links) {
						JSONObject linkObj = new JSONObject();

						LinkInfo linkInfo = null;
						linkInfo = stage.getLinkInfo(link);

						linkObj.put("rowsReturned", linkInfo.getRowCount());
						linkObj.put("stageName", linkInfo.getStage().getName());
						linkObj.put("status", Stage
								.getStatusText(stage.getStatus()));

						jobLogJson.put(linkInfo.getName(), linkObj);
					}
				} catch (JobGetInfoException e) {
					// A JobGetInfoException skips the rest of this stage's links. A
					// JobAccessFailedException ends collection entirely, and whatever was gathered
					// is returned.
					e.printStackTrace();
				}
			}
		} catch (JobAccessFailedException e) {
			e.printStackTrace();
		} finally {
			this.getCurrentProject().closeJob(job);
		}

		return jobLogJson;
	}// END of getJobLinkDetails

	@Override
	public void setRuntimeCredentials(JSONObject creds) throws JSONException {
		// Overwrites the fields used by the next connection. The password is stored as given in
		// the field other methods decrypt before use, and runtimePort must parse as an int. A
		// later processEngineContext replaces all three.
		username = creds.getString("username");
		password = creds.getString("password");
		portNumber_ = Integer.parseInt(creds.getString("runtimePort"));
	}

	// ////////////////////////////////////////////
	//
	//
	// JOB LOCKING
	//
	//
	// ///////////////////////////////////

	@Override
	public JSONObject lockJobOnRuntime(String jobDagName) throws Throwable {
		// Same shape as deleteJobOnRuntime: any failure becomes JobLockStatus false with a
		// failureMessage entry.
		final String _method = "lockJobOnRuntime: ";
		_log.logInfo(_class + _method);
		JSONObject jobStatusJson = new JSONObject();
		boolean status = true;
		try {
			status = lockDataStageJob(jobDagName);
		} catch (Throwable e) {
			_log.logError(e.getMessage(), e);
			status = false;
			jobStatusJson.put("failureMessage", new JSONArray().put(new JSONObject().put("errorMessage", "Error::" + e)));
		}
		jobStatusJson.put("JobLockStatus", status);
		return jobStatusJson;
	}

	private boolean lockDataStageJob(String jobDagName) throws Throwable {
		// Returns true or throws; lockJobExecutable runs only after the connection and null-name
		// checks pass.
		final String _method = "lockDataStageJob: ";
		_log.logInfo(_class + _method);
		boolean isConnected = false;

		try {
			isConnected = validateConnectionToDataStage();

			_log.logInfo("Job to be locked: " + jobDagName);

			try {
				if (isConnected) {
					if (jobDagName != null) {
						_log.logInfo("Locking job " + jobDagName);

						// Get lock on the job

						try {
							uvAccess.lockJobExecutable(jobDagName);

						} catch (Exception e) {
							_log.logError("Error while locking the Job: " + jobDagName);
							throw e;
						}
					} else {
						String err = "Unable to lock the job as job name not available";
						_log.logError(err);
						throw new Exception(err);
					}
				} else {
					String err = (new StringBuilder()).append(_class).append(_method)
							.append(", Not connected to DataStage, unable to lock job ").append(jobDagName).toString();
					_log.logError(err);
					throw new Exception("Not connected to DataStage, unable to lock job " + jobDagName);
				}
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception e) {
			_log.logError(e.getMessage());
			throw e;
		}

		return true;
	}

	// ////////////////////////////////////////////
	//
	//
	// JOB UNLOCKING
	//
	//
	// ///////////////////////////////////

	@Override
	public JSONObject unlockJobOnRuntime(String jobDagName) throws Throwable {
		final String _method = "unlockJobOnRuntime: ";
		// Same shape as the lock wrapper, reported under JobUnLockStatus.
		_log.logInfo(_class + _method);
		JSONObject jobStatusJson = new JSONObject();
		boolean status = true;
		try {
			status = unlockDataStageJob(jobDagName);
		} catch (Throwable e) {
			_log.logError(e.getMessage(), e);
			status = false;
			jobStatusJson.put("failureMessage", new JSONArray().put(new JSONObject().put("errorMessage", "Error::" + e)));
		}
		jobStatusJson.put("JobUnLockStatus", status);
		return jobStatusJson;
	}

	private boolean unlockDataStageJob(String jobDagName) throws Throwable {
		final String _method = "unlockDataStageJob: ";
		_log.logInfo(_class + _method);
		boolean isConnected = false;

		try {
			isConnected = validateConnectionToDataStage();

			_log.logInfo("Job to be unlocked: " + jobDagName);

			try {
				if (isConnected) {
					if (jobDagName != null) {
						_log.logInfo("Unlocking job " + jobDagName);

						// Release the lock on the job

						try {
							// Releases both locks in this order; if the first throws, unlockJob is
							// not attempted.
							uvAccess.unlockJobExecutable(jobDagName);
							uvAccess.unlockJob(jobDagName);

						} catch (Exception e) {
							_log.logError("Error while unlocking the Job: " + jobDagName);
							throw e;
						}
					} else {
						String err = "Unable to unlock the job as job name not available";
						_log.logError(err);
						throw new Exception(err);
					}
				} else {
					String err = (new StringBuilder()).append(_class).append(_method)
							.append(", Not connected to DataStage, unable to lock job ").append(jobDagName).toString();
					_log.logError(err);
					throw new Exception("Not connected to DataStage, unable to unlock job " + jobDagName);
				}
			} catch (Exception e) {
				throw e;
			}
		} catch (Exception e) {
			_log.logError(e.getMessage());
			throw e;
		}

		return true;
	}

	public String getProjectPath() throws Exception {

		// Converts backslashes to '/' and drops everything from the last '/'. For example,
		// "C:\P\Projects\dstage1" becomes "C:/P/Projects", and a path ending in a separator loses
		// only that separator. Only SessionNotConnectedError is turned into an Exception; a path
		// with no separator makes substring throw.
		String projectPath = null;
		try {
			// "D:\IBM\InformationServer\Server\Projects\"
			projectPath = getUvAccess().getProjectAccountPath();

			projectPath = projectPath.replace("\\", "/");

			// Remove the last path segment
			projectPath = projectPath.substring(0, projectPath.lastIndexOf("/"));
			return projectPath;
		} catch (SessionNotConnectedError e) {
			String err = "Not connected to DataStage, unable to determine projects path";
			_log.logError(err);
			throw new Exception(err);
		}
	}

}// END of DSPXDS4JWrapper Class
