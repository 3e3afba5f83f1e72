/*
 * Implements the DSRuntime contract against a DataStage engine: it reads the engine address,
 * engine name and project from a JSON context, builds a UVAccessor authorised with credentials
 * looked up by engine name, and opens a ds4j project that later status, log, link and delete calls
 * reuse. Deployment expects setDataFlowName, setJobCategory, setExecutableCode and setJobNumber to
 * run before deployJobOnRuntime, which creates the job when no job number was found and writes the
 * executable code through a server subroutine. dataflowExecutor attaches to and runs the job, then
 * polls its status until it finishes. Delete, lock and unlock wrap their outcome in a JSON status
 * object instead of throwing.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.datastage.exception.DSServiceException;
import com.ibm.datastage.repository.exception.UniverseAuthorizationException;
import com.ibm.datastage.repository.universe.UVAccessor;
import com.ibm.iis.cognition.deploy.DSRuntime;
import com.ibm.iis.cognition.helper.DSPXJobCleanHelper;
import com.ibm.iis.cognition.helper.DSPXRuntimeHelper;
import com.ibm.iis.cognition.helper.Encryption;
import com.ibm.iis.cognition.helper.IRtmonLog;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.ds4j.HostNotRespondingException;
import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.JobAccessFailedException;
import com.ibm.iis.ds4j.JobGetInfoException;
import com.ibm.iis.ds4j.JobLogEvent;
import com.ibm.iis.ds4j.JobLogIterator;
import com.ibm.iis.ds4j.JobLogOpenFailedException;
import com.ibm.iis.ds4j.JobParam;
import com.ibm.iis.ds4j.LinkInfo;
import com.ibm.iis.ds4j.Project;
import com.ibm.iis.ds4j.ProjectOpenFailedException;
import com.ibm.iis.ds4j.Server;
import com.ibm.iis.ds4j.SessionConnectException;
import com.ibm.iis.ds4j.SessionDisconnectException;
import com.ibm.iis.ds4j.Stage;
import com.ibm.iis.ds4j.impl.JobImpl;
import com.ibm.iis.ds4j.impl.ProjectImpl;
import com.ibm.iis.ds4j.impl.ServerImpl;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.auth.DataStageServerNotFoundException;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.uo4j.uniobjects.UniSession;
import com.ibm.iis.uo4j.uniobjects.UniSubroutine;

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
	private IRtmonLog _log = new RtmonLog();
	
	private static final String _class = "DSPXDS4JWrapper::";

	/**
	 * Set by processEngineContext from the nested engineContext object; portNumber_ starts at the
	 * UniSession default and is replaced by the engine's configured port in connectToRuntime().
	 */
	private String engineAddress_ = null;
	private String engineName_ = null;
	private int portNumber_ = UniSession.DEFAULT_PORT;
	/**
	 * Name of the server subroutine that callAdminSubroutine invokes for every directory
	 * operation.
	 */
	private final String DATASTAGE_DSR_ADMIN = "*DataStage*DSR.ADMIN";
	/**
	 * Passed as text in the first argument of the admin subroutine call to pick the operation;
	 * each getter then reads a different slot of the returned array.
	 */
	private final int DIR_COUNT = 24;
	private final int CONTENT_COUNT = 25;
	private final int PATH_COUNT = 26;
	/**
	 * Values for argument 0 of the DSR_EXECJOB subroutine, choosing between the code-write
	 * operation and the checksum operation.
	 */
	private static final String DSRSUBEXEOSHWRITE = "33";
	private static final String DSRSUBEXESETCHECKSUM = "36";

	/**
	 * Queue assigned to each attached job just before it is run in dsJobExectuor.
	 */
	private static final String JOB_WLM_QUEUE = new String(
			"MediumPriorityJobs");

	private long taskId_ = 0;

	private Server _server = null;

	private String projectName_;
	/**
	 * Created by connectToRuntime(); it provides the engine Server and UniSession and handles job
	 * numbers, creation, categories and locks.
	 */
	UVAccessor uvAccess = null;
	private String executableCode_;

	private String dataflowName_;
	private String jobCategory_ = null;
	// Job number on the engine
	private String _jobNo = "";

	public String getJobCategory() {
		return jobCategory_;
	}

	// Lock for synchronization purpose
	private static Object dsCreateLock = new Object();
	/**
	 * Static, so one lock is shared by every instance; dsJobExectuor holds it while opening,
	 * attaching, running and detaching, but not while polling.
	 */
	private static Object dsRunLock = new Object();
	private static Object dsDeleteLock = new Object();

	public UVAccessor getUvAccess() {
		return uvAccess;
	}

	public void setUvAccess(UVAccessor uvAccess) {
		this.uvAccess = uvAccess;
	}

	public DSPXDS4JWrapper(JSONObject engineContext)
			throws SessionExpiredException, DataStageServerNotFoundException,
			RemoteException, HostNotRespondingException,
			SessionConnectException, SessionDisconnectException,
			DSServiceException, UniverseAuthorizationException, ProjectOpenFailedException, JSONException {
		// The order matters: connectToRuntime parses the context and builds uvAccess, and
		// openProject needs both the Server from uvAccess and projectName_ from the context.
		connectToRuntime(engineContext);
		
		openProject(projectName_);
		this.engineContext = engineContext;
	}

	private JSONObject engineContext;
	
	public JSONObject getEngineContext() {
		return engineContext;
	}

	@Override
	public String getJobNumber() {
		return _jobNo;
	}

	@Override
	public void setJobNumber(String JobName) {
		try {
			
			// Cleared before the lookup so that a failed lookup leaves null rather than a number
			// from an earlier job.
			_jobNo=null;
			
			_jobNo = uvAccess.getJobNumber(JobName);
			_log.logInfo(" Job ID from Engine " + _jobNo);
		}

		catch (Exception e) {
			_jobNo=null;
			_log.logInfo(" Job " + JobName + " Not available on runtime yet. Deploy process will create it ");
			
		}

	}

	@Override
	public Server get_server() {
		// Requires connectToRuntime to have created uvAccess; before that getUvAccess() returns
		// null.
		return getUvAccess().getServer();
	}

	/**
	 * This method is to connect to DataStage runtime
	 * 
	 * @param engineAddress
	 *            - address of DS engine
	 * @param engineName
	 *            -name of DS Engine
	 * @return bool-true
	 */

	public boolean connectToDSRuntime(String engineAddress, String engineName)
			throws HostNotRespondingException, SessionConnectException,
			SessionDisconnectException, SessionExpiredException,
			DataStageServerNotFoundException, RemoteException {
		//Fetch DataStage credentials from isfFramework
		DataStageCredential dscredentials = DSPXRuntimeHelper
				.getRequestedDSCredentials(engineName);
		
		// The Server built here is not kept; true is returned whenever the credential lookup and
		// the call finish without an exception.
		this.connectToDSEngine(engineAddress, dscredentials);
		return true;

	}

	/**
	 * @param engineAddress
	 * @param dscredentials
	 * @return server
	 */

	private Server connectToDSEngine(String engineAddress,
			DataStageCredential dscredentials) {
		Server server = null;

		// The stored password is decrypted before it goes to ServerImpl; the port is whatever
		// portNumber_ holds at this moment.
		String pass = Encryption.decrypt(dscredentials.getPassword());
		server = new ServerImpl(engineAddress,
				portNumber_, dscredentials.getUserName(), pass);

		return server;
	}

	/**
	 * This method is to connect to DataStage engine
	 * 
	 * @param engineContext
	 *            -
	 * @return server
	 */
	public Server connectToDSEngine(JSONObject engineContext)
			throws SessionExpiredException, DataStageServerNotFoundException,
			RemoteException, HostNotRespondingException,
			SessionConnectException, SessionDisconnectException, JSONException {
		// Fills engineAddress_ and engineName_ first, because connectToDSRuntime and the
		// credential lookup below both read them.
		processEngineContext(engineContext);
		this.connectToDSRuntime(engineAddress_, engineName_);

		// Get the DataStage credentials
		DataStageCredential dscredentials = DSPXRuntimeHelper
				.getRequestedDSCredentials(engineName_);
		String pass = Encryption.decrypt(dscredentials.getPassword());

		Server server = null;
		server = new ServerImpl(engineAddress_, portNumber_,
				dscredentials.getUserName(), pass);

		return server;
	}

	@Override
	public boolean connectToRuntime(JSONObject engineContext) throws SessionExpiredException,
	HostNotRespondingException, SessionConnectException,
	SessionDisconnectException, DataStageServerNotFoundException,
	RemoteException, DSServiceException, UniverseAuthorizationException, JSONException {
		
		// Must come first, since the no-argument connectToRuntime reads engineName_,
		// engineAddress_ and projectName_.
		processEngineContext(engineContext);
		try {
			// The authorisation result is not passed on; callers learn about a failed connection
			// only through the exceptions below.
			connectToRuntime();
			return false;
		} catch (DSServiceException e) {
			
			throw new DSServiceException(e);
		} catch (UniverseAuthorizationException e) {
			throw new UniverseAuthorizationException(e);
		}
	}

	/**
	 * Connects to the DataStage Universe using the credentials fetched from the
	 * ISF.
	 * 
	 * @return the result of the Universe authorisation
	 * @throws DataStageServerNotFoundException
	 *             in case the credentials for the desired DataStage server
	 *             could not be found in the ISF.
	 * @throws RemoteException
	 *             in case a connection to the ISF's Directory Service fails.
	 * @throws DSServiceException
	 *             if the connection to the DataStage Universe fails.
	 */
	private boolean connectToRuntime() throws RemoteException, DSServiceException, DataStageServerNotFoundException, UniverseAuthorizationException {
		// Fetch DataStage credentials from isfFramework
		DataStageCredential dscredentials = null;
		
			dscredentials = DSPXRuntimeHelper.getRequestedDSCredentials(engineName_);
		
		// The helper gives the port as text; text that is not a number makes parseInt throw
		// NumberFormatException.
		portNumber_ = Integer.parseInt(DSPXRuntimeHelper
				.getDSRuntimePort(engineName_));
		// Replaces any earlier accessor, so later calls use the new session.
		setUvAccess(new UVAccessor(engineAddress_, portNumber_, projectName_));
		uvAccess.setDSUser(dscredentials.getUserName());
		// The password goes to the accessor still encrypted, while the ServerImpl path decrypts it
		// first.
		uvAccess.setDSEncryptedPassword(dscredentials.getPassword());
		
			return uvAccess.authorise();
	}
	
	
	/**
	 * Reconnects to the Universe if the existing accessor is no longer authorised.
	 * 
	 * @throws UniverseAuthorizationException 
	 * @throws DataStageServerNotFoundException 
	 * @throws DSServiceException 
	 * @throws RemoteException 
	 */
	private boolean validateConnectionToDSUniverse() throws RemoteException, DSServiceException, DataStageServerNotFoundException, UniverseAuthorizationException {
		// Returns false when no accessor exists yet. An accessor that is no longer authorised is
		// rebuilt through connectToRuntime(), which reads the credentials and port again.
		if(getUvAccess()!=null){
			if(getUvAccess().isUniverseAuthorised())
				return true;			
				
			else
				return connectToRuntime();
			
		}
		else
			return false;
	}
	
	
	/**
	 * This method is to guarantee the session is valid and active for DataStage
	 * connectivity
	 * 
	 * @return true if connected
	 * @throws UniverseAuthorizationException 
	 * @throws DataStageServerNotFoundException 
	 * @throws DSServiceException 
	 * @throws RemoteException 
	 */
	private boolean validateConnectionToDataStage() throws RemoteException,
			DSServiceException, DataStageServerNotFoundException, UniverseAuthorizationException {
		return this.validateConnectionToDSUniverse();
	}

	/**
	 * This method is to process engine context
	 * 
	 * @param engineContext
	 *            -
	 * @throws JSONException 
	 */
	private void processEngineContext(JSONObject engineContext) throws JSONException {
		try {
			// Keys are read from an object nested under "engineContext"; for example
			// {"engineContext":{"engineAddress":"h","engineName":"e"}} leaves projectName_ at
			// "dstage1" because dsProject is absent.
			engineAddress_ = engineContext.getJSONObject("engineContext").getString("engineAddress");
			engineName_ = engineContext.getJSONObject("engineContext").getString(
					"engineName");
			if (engineContext.getJSONObject("engineContext").has("dsProject")) {
				projectName_ = engineContext.getJSONObject("engineContext").getString(
						"dsProject");
			} else {
				projectName_ = "dstage1";
			}

		} catch (JSONException e) {
			throw e;
		}

	}

	/**
	 * Opens a separate project for each call and closes it in finally, so the project is released
	 * even when the subroutine throws.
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
		// Get the Directory Listing
		Object[] _directoryList = callAdminSubroutine(projectName_,
						new Object[] { Integer.toString(DIR_COUNT),
								_directoryName, "", "" });

		// Slot 2 of the subroutine result holds the listing; a value there that is not an array
		// makes the cast throw ClassCastException.
		return (Object[]) _directoryList[2];
	}

	public String getDirectoryPath(String _projectName, String _directoryName)
			throws Exception {
		Object[] fileAccessResult = callAdminSubroutine(_projectName,
						new Object[] { Integer.toString(PATH_COUNT),
								_directoryName, "", "" });
		// Slot 3 holds the base path. The last segment of the name, slash included, is appended,
		// so base "/x/p" and name "cfg/app" give "/x/p/app". A name with no '/' makes
		// substring(-1) throw.
		String _directoryPath = (String) fileAccessResult[3];
		_directoryPath = _directoryPath
				+ _directoryName.substring(_directoryName.lastIndexOf('/'));
		return _directoryPath;

	}

	@Override
	public Object[] getDirectoryContent(String _directoryName) throws Exception {
		// Get the Directory Listing
		Object[] _directoryContent = callAdminSubroutine(projectName_,
						new Object[] { Integer.toString(CONTENT_COUNT),
								_directoryName, "", "" });

		return (Object[]) _directoryContent[1];
	}

	@Override
	public JSONObject getDirectoryContentJson(String _directoryName)
			throws Exception {
		// Get the Directory Listing
		JSONObject _contentJson = new JSONObject();
		// Two admin calls are made, one here and one inside getDirectoryPath, and each opens and
		// closes its own project.
		Object[] fileAccessResult = callAdminSubroutine(projectName_,
						new Object[] { Integer.toString(CONTENT_COUNT),
								_directoryName, "", "" });
		_contentJson.put("ConfigLocation",
				getDirectoryPath(projectName_, _directoryName));

		// Slot 1 holds a single String for one file or an array for several; append collects every
		// name under ConfigFileName, and any other type ends in a plain Exception.
		if (fileAccessResult[1] instanceof String) {
			_contentJson.append("ConfigFileName", fileAccessResult[1]);
			return _contentJson;

		} else if (fileAccessResult[1] instanceof Object[]) {
			for (Object file : (Object[]) fileAccessResult[1]) {
				_contentJson.append("ConfigFileName", file);
			}
			return _contentJson;
		}
		throw new Exception();
	}

	private boolean deleteDataStageJob(String jobDagName) throws Throwable {
		final String _method = "deleteDataStageJob: ";
		_log.logInfo(_class+_method);
		boolean isConnected = false;

		try {

			isConnected = validateConnectionToDataStage();
			_log.logInfo("Job to be deleted: " + jobDagName);

			try {
				if (isConnected) {

					if (jobDagName != null) {
						String jobName = jobDagName;
						_log.logInfo("Deleteing job " + jobName);
						try{
						// The delete lock is taken before any cleanup; if taking it fails, the
						// error is rethrown and nothing is unlocked.
						uvAccess.lockForDeleteJob(jobName);
						}catch(Exception e){
							_log.logError("Error in getting lock for delete Job",e);
							throw e;
						}
						try {

							// delete job and its related dataset
							DSPXJobCleanHelper jobCleanHelper = new DSPXJobCleanHelper();
							jobCleanHelper.releaseJobLock(uvAccess, jobName);
							// Jobs whose names start with BaseProfileLoad keep their datasets;
							// only their artifacts are deleted.
							if (jobName.startsWith("BaseProfileLoad")) {
								_log.logInfo("No need to delete datasets as this BaseProfileLoad");
							} else {
								// The project name comes from project_, which the constructor
								// opened, not from projectName_ directly.
								jobCleanHelper.deleteJobDataSet(
										uvAccess, jobName,
										getCurrentProject().getName());
							}

							jobCleanHelper.deleteJobArtifacts(
									uvAccess, jobName,
									getCurrentProject().getName());

							return true;
						} catch (Exception e1) {
							_log.logError("Unable to delete the job "
									+ jobName);
							// The delete lock is released only on this failure path, before the
							// original exception is rethrown.
							uvAccess.unlockForDeleteJob(jobName);
							
							throw (e1);
						}

					} else {
						String mesg = "Unable to delete the job as job name not available";
						_log.logError(mesg);
						throw new Exception(mesg);
					}

				} else {
					String mesg = _class
							+ _method
							+ ", "
							+ "Not connected to DataStage, unable to delete job "
							+ jobDagName;
					_log.logError(mesg);
					throw new Exception(
							"Not connected to DataStage, unable to delete job "
									+ jobDagName);
				}
			} catch (Exception e) {
				// Each failure is logged at this level and again by the outer catch before it
				// reaches deleteJobOnRuntime.
				_log.logError(e.getMessage());
				throw e;
			}

		} catch (Exception e) {
			_log.logError(e.getMessage());
			throw e;

		}

	}

	private String createDataStageJob() throws Throwable {
		String returnerror = "";
		String jobNumber = "";
		String dsProjectPath = "";
		boolean isConnected = false;

		try {
			isConnected = validateConnectionToDataStage();
			_log.logInfo("Job " + taskId_ + ": " + dataflowName_
					+ ": Creating datastage job");

			try {

					// Create datastage Job only if its not deployed
					if (isConnected) {
						// Only a null _jobNo triggers creation, and setJobNumber sets null only
						// when its lookup fails; the initial "" does not trigger it.
						if (_jobNo == null) {
							uvAccess.createJob(getJobCategory(), dataflowName_);
						}
					}
				
			} catch (Throwable e) {
				throw e;
			}

			if (validateConnectionToDataStage()){
			// Runs for both new and existing jobs, so the stored number and the engine category
			// are refreshed on every deploy.
			_jobNo = jobNumber = uvAccess.getJobNumber(dataflowName_);
			uvAccess.updateJobCategory(dataflowName_, this.getJobCategory());
			}
			

			_log.logInfo("jobName = " + dataflowName_ + " job number " + jobNumber
					+ " Category =" + uvAccess.getJobCategory(dataflowName_));
			// The job is unlocked after the category update and before the code write, which then
			// takes the job again through the subroutine.
			uvAccess.unlockJob(dataflowName_);
			_log.logInfo("Attempting to write OSH into directory");
			
			
			if (validateConnectionToDataStage()) {
				StringBuffer jobAndEnvVars = new StringBuffer();
				jobAndEnvVars.append(dataflowName_);
				// Four arguments: 0 is the operation code, 1 is the job name, 2 is the executable
				// code, and after the call argument 0 holds the error text.
				UniSubroutine oshWriteSub = uvAccess.GetUniSession().subroutine(
						"DSR_EXECJOB", 4);
				oshWriteSub.setArg(0, DSRSUBEXEOSHWRITE);
				oshWriteSub.setArg(1, jobAndEnvVars);
				oshWriteSub.setArg(2, executableCode_);

				oshWriteSub.call();
				returnerror = oshWriteSub.getArg(0);
				// An empty string means success. A non-empty error is logged and makes this method
				// return null, so deployment reports failure.
				if (!returnerror.equals("")) {
					_log.logInfo("return Error from job oshwrite = "
							+ returnerror);
				} else {
					_log.logInfo("added OSH to the job");
				}
				// The job is unlocked whatever the write returned, before a failure leads to the
				// null return.
				uvAccess.unlockJob(dataflowName_);
				if (!returnerror.equals("")) {
					return null;
				}
			}

		} catch (Exception ex) {
			throw ex;

		} finally {
				_log.logInfo("-- create DS job complete");
		}
		_log.logInfo("-- create DS job complete");
		// The dataflow name once the OSH write succeeds, so deployJobOnRuntime returns true.
		return dataflowName_;
	}
	
	
	/**
	 * Sets the checksum of the given job on the engine.
	 * 
	 * @param JobName
	 */
	@Override
	public void setJobChecksum(String JobName)  {
		try{
		// Nothing happens if the connection cannot be validated. Errors from the subroutine are
		// only logged, and exceptions are printed, not thrown, so callers cannot see a failure.
		if (validateConnectionToDataStage()) {
			_log.logInfo("Inside setJobChecksum");
			StringBuffer jobName = new StringBuffer();
			jobName.append(JobName);
			

			UniSubroutine SetJobCheckSum = uvAccess.GetUniSession()
					.subroutine("DSR_EXECJOB", 4);
			// Same subroutine as the code write, with the checksum operation code and the job
			// name; argument 0 holds any error text after the call.
			SetJobCheckSum.setArg(0, DSRSUBEXESETCHECKSUM);
			SetJobCheckSum.setArg(1, jobName);
			SetJobCheckSum.call();
			String error = SetJobCheckSum.getArg(0);
			if (!error.equals("")) {
				_log.logInfo("return Error from job SetJobCheckSum = "
						+ error);
			} else {
				_log.logInfo("JobCheckSum set");
			}
			// The job is unlocked whether or not the checksum call reported an error.
			uvAccess.unlockJob(JobName);
		}
	}catch(Exception e){
	 e.printStackTrace();
	}
	}
       

	private final void screenOutputDebug(String msg) {
		_log.logInfo(msg);
	}


	@Override
	public boolean deployJobOnRuntime() throws Throwable {
		// Null comes only from a non-empty error from the code write; every other failure reaches
		// the caller as an exception.
		if(createDataStageJob()==null){
			return false;
		}else{
			return true;
		}
	}

	@Override
	public JSONObject deleteJobOnRuntime(String jobDagName) throws Throwable {
		final String _method = "deleteJobOnRuntime: ";
		_log.logInfo(_class+_method);
		JSONObject jobStatusJson = new JSONObject();
		boolean status = true;
		// Every failure becomes a result: the object always has JobDeleteStatus and, on failure, a
		// failureMessage array with one errorMessage entry of the form "Error::" plus the
		// exception text.
		try {
			status = deleteDataStageJob(jobDagName);
		} catch (Throwable e) {
			_log.logError(e.getMessage(), e);
			status = false;
			jobStatusJson
					.put("failureMessage",
							new JSONArray()
									.put(new JSONObject().put("errorMessage",
											"Error::" + e)));
		}
		jobStatusJson.put("JobDeleteStatus", status);
		return jobStatusJson;
	}

	@Override
	public void setExecutableCode(String executableCode) {
		this.executableCode_ = executableCode;
	}

	/**
	 * Makes up to 5 open attempts with a 60-second sleep after each failure, about five minutes at
	 * most. If the sleep is interrupted, the count is not reduced, so that attempt is not counted.
	 * The log mentions a connection error whatever the exception was.
	 */
	private boolean projectOpen(ProjectImpl project) {
		boolean connected = false;
		int retry_count = 5;
		int delay = 60;
		while (!connected && retry_count > 0) {
			try {
				project.open();
				connected = true;
			} catch (Exception first_e) {
				try {
					_log.logInfo("Job "
							+ taskId_
							+ ":  caught UVE_RPC_NO_CONNECTION during project open, sleeping before retry");
					Thread.sleep(1000 * delay);
					--retry_count;
					connected = false;
				} catch (InterruptedException e) {

				}
			}
		}

		if (!connected) {
			_log.logInfo("Job " + taskId_ + ": could not connect to project");
		}
		return connected;
	}

	@Override
	public boolean dataflowExecutor(String dataflowName) throws Throwable {
		// The name is stored on the instance because dsJobExectuor and its engine lookups read
		// dataflowName_.
		this.dataflowName_ = dataflowName;
		return dsJobExectuor();

	}

	private boolean dsJobExectuor() throws Throwable {
		_log.logInfo("Execute jobs concurrently.. ");

		// Holds at most one job, the one named by dataflowName_; polling ends when it is removed.
		List<JobImpl> jobs = new ArrayList<JobImpl>(1);

		ProjectImpl project = null;
		// The first status is stored as -1, so the status from the first poll always differs and
		// is logged.
		Map<JobImpl, Integer> jobStatusMap = new HashMap<JobImpl, Integer>();

		long start_time = System.currentTimeMillis();

		boolean returncode = true;
		int newJobStatus = 0;
		// try 3 times for attach, run, open, detach and project close
		int threadhold = 3;
		try {

			synchronized (dsRunLock) {
					_log.logInfo("calling new ProjectImpl with:"
							+ new String[] { get_server().toString(), "dstage1" });

					// A fresh project is opened for each run, separate from the project_ that the
					// constructor opened.
					project = new ProjectImpl(get_server(), projectName_);

					// A project that still cannot be opened after the retries gives false instead
					// of an exception.
					if (!projectOpen(project)) {
						return false;
					} else {
						_log.logInfo("project opened = "
								+ project.isOpened());
					}

					
						JobImpl job = null;
						String jobName = 
								dataflowName_;

						try {
						Throwable attachException = null;
						// Up to 3 attempts with 2-second sleeps. attachException is cleared at the
						// start of each attempt, so it is non-null only when the last attempt
						// failed.
						for (int i = 0; i < threadhold && job == null; i++) {
							attachException = null;
							try {
								job = (JobImpl) project.attachJob(jobName);
							} catch (Throwable t) {
								_log.logInfo("Could not attach to job "
										+ jobName + " - attempt #" + (i + 1));
								screenOutputDebug(t.getLocalizedMessage());
								attachException = t;
								// sleep for 2 seconds
								Thread.sleep(2000);
							}
						}

						if (attachException != null) {
							_log.logInfo("Could not attach to job " + jobName
									+ " after " + threadhold
									+ " attempts. " + "Giving up "
									+ "and declare that job as failed.");
							throw (attachException);
						}

						// Track the job status while polling
						jobStatusMap.put(job, -1);

						_log.logInfo("Job name attached = " + jobName
								+ ", Job attached = " + job.toString());
						job.setJobQueue(JOB_WLM_QUEUE);
						// Run the job and add it to the list of jobs
						_log.logInfo("Job " + taskId_ + ": " + job.getName()
								+ ": starting job run");
						Throwable jobRunException = null;
						for (int i = 0; i < threadhold; i++) {
							jobRunException = null;
							try {
								_log.logInfo("JOB--ID---" + job.getJobId());
								// The job id is replaced with the number the engine reports for
								// this name before each run attempt.
								String jobNumber = uvAccess
										.getJobNumber(dataflowName_);
								job.setJobId(jobNumber);
								job.run((JobParam[]) null, 0, 0, false);
								break;
							} catch (Throwable t) {
								_log.logInfo("Could not start job "
										+ job.getName() + " - attempt #"
										+ (i + 1));
								screenOutputDebug(t.getLocalizedMessage());
								jobRunException = t;
								// sleep for 2 seconds
								Thread.sleep(2000);
							}
						}

						if (jobRunException != null) {
							_log.logInfo("Could not start to job " + job.getName()
									+ " after " + threadhold
									+ " attempts. " + "Giving up "
									+ "and declare that job as failed.");
							throw jobRunException;
						}

						// The job is queued for polling only after a run call succeeded; a failed
						// run was already thrown above.
						jobs.add(job);
						} finally {
							// The job is detached whether or not the run succeeded. A detach that
							// still fails after 3 tries removes the job from polling and throws,
							// and that exception replaces any pending run exception.
							if (job != null) {
								try {
									Throwable jobDetachException = null;
									for (int i = 0; i < threadhold; i++) {
										jobDetachException = null;
										try {
											job.detach();
											break;
										} catch (Throwable t) {
											_log.logInfo("Could not detach job "
													+ job.getName() + " - attempt #"
													+ (i + 1));
											screenOutputDebug(t.getLocalizedMessage());
											jobDetachException = t;
											// sleep for 2 seconds
											Thread.sleep(2000);
										}
									}

									if (jobDetachException != null) {
										_log.logInfo("Could not detach to job " + job.getName()
												+ " after " + threadhold
												+ " attempts. " + "Giving up "
												+ "and declare that job as failed.");
										throw jobDetachException;
									}
								} catch (Throwable t2) {
									_log.logInfo("Could not close/detach job:" + jobName);
									_log.logInfo("Job failed:" + jobName + " could not be started:\n");
									_log.logInfo(t2.getLocalizedMessage());
									jobs.remove(job);
									throw t2;
								}
							}
						}
			}

			// The delay is fixed at 5 seconds; the clamp keeps any value within 1 to 300 seconds.
			int refresh_delay = 5;

			// truncate the value specified for polling to acceptable levels
			final int MAX_POLLING_VALUE = 300;
			final int MIN_POLLING_VALUE = 1;
			if (refresh_delay > MAX_POLLING_VALUE) {
				refresh_delay = MAX_POLLING_VALUE;
			}
			if (refresh_delay < MIN_POLLING_VALUE) {
				refresh_delay = MIN_POLLING_VALUE;
			}

			screenOutputDebug("Check Job status with Delay " + refresh_delay);
			JobImpl job = null;

			// An interrupted sleep ends polling early; returncode then keeps the value set by the
			// last poll, or true if no poll ran.
			while (jobs.size() > 0) {

				try {
					Thread.sleep(1000 * refresh_delay);
				} catch (InterruptedException e) {
					break;
				}

					for (int i = 0; i < jobs.size(); i++) {
						job = jobs.get(i);

						boolean jobOpened = false;
						try {

							// The job is opened again on every poll, with up to 3 tries. If all of
							// them fail, the status is taken as 0, which reaches the default
							// branch, removes the job and makes returncode false.
							for (int j = 0; j < threadhold && !jobOpened; j++) {
								try {
									job.open();
									jobOpened = true;
								} catch (Throwable t) {
									_log.logInfo("Could not open job "
											+ job.getName() + " - attempt #"
											+ (j + 1));
									screenOutputDebug(t.getLocalizedMessage());
									// sleep for 2 seconds
									Thread.sleep(2000);
								}
							}

							if (!jobOpened) {
								_log.logInfo("Could not open job "
										+ job.getName() + " after "
										+ threadhold + " attempts. "
										+ "Giving up "
										+ "and declare that job as failed.");
							}

							newJobStatus = (jobOpened ? job.getStatus() : 0);
							// A change is logged only when the status differs from the last poll;
							// the map holds one entry per polled job.
							if (newJobStatus != jobStatusMap.get(job)) {
								screenOutputDebug("Job " + taskId_ + ": "
										+ job.getName() + ": job status is:"
										+ newJobStatus);
							}
							jobStatusMap.put(job, newJobStatus);

							// Check the job status.
							switch (newJobStatus) {

							// keep polling the job for these status codes
							case 1:
							// continue skips the removal below, but the finally still runs, so the
							// job is closed and returncode is set: true for status 1, false for 4,
							// 10 and 13.
							case 4:
							case 10:
							case 13:
								continue;

							case 2:
							case 11:
								_log.logInfo("Job Has Finished Sucessfully with status code: "
										+ newJobStatus);
								// Leaves the switch only, so the job is then removed from the list
								// below.
								break;

							case 3:
							case 5:
							case 14:
								_log.logInfo("Job Has Failed to Finish with status code: "
										+ newJobStatus);
								// The finally closes the job and the exception propagates, so the
								// project close loop below is skipped; the outer catch closes the
								// project.
								throw new Exception(
										"Job Has Failed to Finish with status code: "
												+ newJobStatus);

							// Any status not listed, including 0 from a failed open, also removes
							// the job, and the finally sets returncode to false.
							default:
								_log.logInfo("Job Status Code: " + newJobStatus);
							}

							// remove the job from list since no reason to poll
							// on it
							jobs.remove(i);
							// Moves the index back after remove(i) so that the next element, now
							// at i, is not skipped.
							i--;

							long lTotalTime = System.currentTimeMillis()
									- start_time;
						} finally {
							// The last polled status decides the result: only 1, 2 and 11 give
							// true. With one job, the final value comes from its terminal status.
							if ((newJobStatus == 2)
									|| (newJobStatus == 11)
									|| (newJobStatus == 1)) {
								returncode = true;
							} else {
								returncode = false;
							}
							job.close();
						}
					}
			}

			Throwable closeDSProjectException = null;

			// Up to 3 close attempts with 2-second sleeps; the error is cleared at the start of
			// each attempt, so it survives only when all three fail.
			for (int i = 0; i < threadhold; i++) {
				try {
					closeDSProjectException = null;
					project.close();
					break;
				} catch (Throwable t) {
					_log.logInfo("Could not close data stage project - attempt #"
							+ (i + 1));
					screenOutputDebug(t.getLocalizedMessage());
					closeDSProjectException = t;
					// sleep for 2 seconds
					Thread.sleep(2000);
				}
			}
			// Closed, or tried three times: the catch below does not close it again.
			project = null;

			// Thrown after project is nulled, so the outer catch rethrows it without another
			// close.
			if (closeDSProjectException != null) {
				_log.logInfo("Could not close data stage project - after 3 attempts");

				throw closeDSProjectException;
			}

		} catch (Throwable t) {
			// Any failure while the project is open gets a single close attempt; an error from
			// that close is only logged, and the original throwable is rethrown.
			if (project != null) {
				try {
					project.close();
				} catch (Throwable closeError) {
					_log.logInfo("Could not close data stage project: "
							+ closeError.getLocalizedMessage());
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
		jobCategory_=dataflowCategoryName;
	}

    /**
     * Opened by the constructor and used by the delete, status, log and link methods; finalize
     * closes it.
     */
    private Project project_;
    
    /**
     * Get the current open DS Project 
     * @return the current project
     */
    private Project getCurrentProject(){
    	return project_;
    }
    
   
    
    /**
     * Opens the DS Project provided
     * @param projectName
     * @throws ProjectOpenFailedException
     * @throws HostNotRespondingException
     * @throws SessionConnectException
     */
    private void openProject(String projectName) throws ProjectOpenFailedException, 
    			HostNotRespondingException, SessionConnectException{
    	project_ = get_server().openProject(projectName); 
    	     	
    }
    
    private void closeProject(com.ibm.iis.ds4j.Project project) throws SessionDisconnectException {
		get_server().closeProject(project);
		
	}
    
  /**
  * Overriding finalize method to ensure that the project is closed properly on gc	
  */
    @Override
    protected void finalize() throws Throwable{
    	
    	try{
    	// Closes the project opened in the constructor; super.finalize runs even when that close
    	// throws.
    	closeProject(getCurrentProject());
    	}
    	finally{    		
    		super.finalize();
    	}
    }
    
    
    private String getJobStatus(Job jobName) throws JobAccessFailedException, JobGetInfoException{
    	return Job.getStatusText(jobName.getStatus());
    }
    
    

    @Override
    public JSONObject getCurrentDataFlowStatus(String jobName) throws JobAccessFailedException, JSONException {
    	Job job = null;
    	String jobStatus = null;
    	
    	
    		// openJob is outside the try, so an open failure propagates. Errors while reading the
    		// status are printed and JobStatus stays null; the job is closed in the finally.
    		job = getCurrentProject().openJob(jobName);
    		try {
    			jobStatus = getJobStatus(job);
    		} catch (JobAccessFailedException e) {
    			e.printStackTrace();
    		} catch (JobGetInfoException e) {
    			e.printStackTrace();
    		}finally{
    			getCurrentProject().closeJob(job);
    		}
    		
    		
    	JSONObject jobStatusJson=new JSONObject();
    	jobStatusJson.put("JobStatus",jobStatus);
    	return jobStatusJson;

		}
    
    @Override
    public JSONObject getCurrentDataFlowLog(String dataFlowName) throws JobAccessFailedException, JSONException {
       	Job job = null;
    	JobLogIterator jobLogIter = null;
    	

    		// An open failure here propagates to the caller before any log is read.
    		job = getCurrentProject().openJob(dataFlowName);
    	
    	String logEvent = "";
    	JSONObject jobDagLog=null;
    	JSONArray jobDagLogArray=new JSONArray();
    	try {
    		// Each event becomes an object with occuredAt, eventType, eventID and eventDetail. An
    		// info or log-open error stops the iteration, and the events gathered so far are still
    		// returned under JobLog.
    		jobLogIter = getCurrentJobLogIterator(job);
    		
    		String formatetdLog=null;
    		while (jobLogIter.hasNext()) {
    			
    			jobDagLog=new JSONObject();
    		JobLogEvent jobLogEvent = jobLogIter.nextEvent();
    	
    		jobDagLog.put("occuredAt",jobLogEvent.getTimestamp().toString());
    		jobDagLog.put("eventType",jobLogEvent.getTypeText());
    		jobDagLog.put("eventID",jobLogEvent.getMessageId());
    		
    		formatetdLog=jobLogEvent.getFullMessageText();
    		jobDagLog.put("eventDetail",formatetdLog);
    		
    		jobDagLogArray.put(jobDagLog);
    		} 
    		
    		
    	} catch (JobGetInfoException | JobLogOpenFailedException e) {
    		e.printStackTrace();
    	}finally{
    		getCurrentProject().closeJob(job);
    	}
    	JSONObject jobLogJson=new JSONObject();
    	jobLogJson.put("JobLog",jobDagLogArray);
    	return jobLogJson;

		}
    private JobLogIterator getCurrentJobLogIterator(Job job) throws JobAccessFailedException, JobGetInfoException, JobLogOpenFailedException {
    	
    	
    	return job.getLogIteratorSinceLastRun(0, (Date) null, 0);
	}
    
    
    @Override
    public JSONObject getCurrentDataFlowLinkInfo(String dataFlowName) throws JobAccessFailedException, JSONException {
       	Job job = null;
    	
    	
    	String lnkInfo = "";
    	LinkInfo linkInfo = null;
    	String[] links = null;
    	Stage[] stages = null;
    	JSONArray jobLinkInfoArray=new JSONArray();
    	JSONObject jobLinkJson=new JSONObject();
    	try {
    	
      		// Opened inside the try here, so a JobAccessFailedException is printed and an empty or
      		// partial object is returned instead of thrown.
      		job = getCurrentProject().openJob(dataFlowName);
    		
    		stages = job.getAllStages();
    		for (Stage stage : stages) {
    	
    			 try {
    				 
    				 
    				// A failure on one stage is printed and skipped, and the loop goes on with the
    				// next stage.
    				links = stage.getLinkNames("2");
    				 
    				
    				 
					for (String link : links) {
						 JSONObject linkObj=new JSONObject();
						linkInfo = stage.getLinkInfo(link);
						linkObj.put("rowsReturned", linkInfo.getRowCount());
						linkObj.put("stageName", linkInfo.getStage().getName());
						linkObj.put("status", Stage.getStatusText(stage.getStatus()));
						// Entries are keyed by link name, so a link name repeated on another stage
						// replaces the earlier entry. The status shown is the owning stage's
						// status.
						jobLinkJson.put(linkInfo.getName(), linkObj);
						
				}
    			 
    			 } catch (JobGetInfoException e) {
    					e.printStackTrace();
    				}
    				}
    	} catch (JobAccessFailedException e) {
    		e.printStackTrace();
    	}finally{
    		getCurrentProject().closeJob(job);
    	}
    	
    	return jobLinkJson;

		}
    
    /**
     * Locks the job on the DS Server
     */
    
	@Override
	public JSONObject lockJobOnRuntime(String jobDagName) throws Throwable {
		
		final String _method = "lockJobOnRuntime: ";
		_log.logInfo(_class+_method);
		JSONObject jobStatusJson = new JSONObject();
		boolean status = true;
		// Same result shape as deleteJobOnRuntime, with JobLockStatus in place of JobDeleteStatus.
		try {
			status = lockDataStageJob(jobDagName);
		} catch (Throwable e) {
			_log.logError(e.getMessage(), e);
			status = false;
			jobStatusJson
					.put("failureMessage",
							new JSONArray()
									.put(new JSONObject().put("errorMessage",
											"Error::" + e)));
		}
		jobStatusJson.put("JobLockStatus", status);
		return jobStatusJson;
	}

	private boolean lockDataStageJob(String jobDagName) throws Throwable{
		final String _method = "lockDataStageJob: ";
		_log.logInfo(_class+_method);
		boolean isConnected = false;

		try {

			isConnected = validateConnectionToDataStage();
			_log.logInfo("Job to be locked: " + jobDagName);

			try {
				if (isConnected) {

					if (jobDagName != null) {
						String jobName = jobDagName;
						_log.logInfo("Locking job " + jobName);
						try{
						
							// The only path that returns true; every other path throws, so the
							// false in lockJobOnRuntime comes from its catch.
							uvAccess.lockJobExecutable(jobName);
							return true;
						}catch(Exception e){
							_log.logError("Error while locking the Job: " + jobName);
							throw e;
						}
						

					} else {
						String mesg = "Unable to lock the job as job name not available";
						_log.logError(mesg);
						throw new Exception(mesg);
					}

				} else {
					String mesg = _class
							+ _method
							+ ", "
							+ "Not connected to DataStage, unable to lock job "
							+ jobDagName;
					_log.logError(mesg);
					throw new Exception(
							"Not connected to DataStage, unable to lock job "
									+ jobDagName);
				}
			} catch (Exception e) {
				
				throw e;
			}

		} catch (Exception e) {
			_log.logError(e.getMessage());
			throw e;

		}
			
		
	}
	/**
     * Unlocks the job on the DS Server 
     */
    
	@Override
	public JSONObject unlockJobOnRuntime(String jobDagName) throws Throwable {
		
		final String _method = "unlockJobOnRuntime: ";
		_log.logInfo(_class+_method);
		JSONObject jobStatusJson = new JSONObject();
		boolean status = true;
		try {
			// Same result shape as deleteJobOnRuntime, with JobUnLockStatus as the flag.
			status = unlockDataStageJob(jobDagName);
		} catch (Throwable e) {
			_log.logError(e.getMessage(), e);
			status = false;
			jobStatusJson
					.put("failureMessage",
							new JSONArray()
									.put(new JSONObject().put("errorMessage",
											"Error::" + e)));
		}
		jobStatusJson.put("JobUnLockStatus", status);
		return jobStatusJson;
	}

	private boolean unlockDataStageJob(String jobDagName) throws Throwable{
		final String _method = "unlockDataStageJob: ";
		_log.logInfo(_class+_method);
		boolean isConnected = false;

		try {

			isConnected = validateConnectionToDataStage();
			_log.logInfo("Job to be unlocked: " + jobDagName);

			try {
				if (isConnected) {

					if (jobDagName != null) {
						String jobName = jobDagName;
						_log.logInfo("Unlocking job " + jobName);
						try{
						
							// Two unlocks in order: the executable lock, then the job lock. If the
							// first throws, the second is not attempted.
							uvAccess.unlockJobExecutable(jobName);	
							uvAccess.unlockJob(jobName);
							return true;
						}catch(Exception e){
							_log.logError("Error while unlocking the Job: " + jobName);
							throw e;
						}
						

					} else {
						String mesg = "Unable to unlock the job as job name not available";
						_log.logError(mesg);
						throw new Exception(mesg);
					}

				} else {
					String mesg = _class
							+ _method
							+ ", "
							+ "Not connected to DataStage, unable to lock job "
							+ jobDagName;
					_log.logError(mesg);
					throw new Exception(
							"Not connected to DataStage, unable to unlock job "
									+ jobDagName);
				}
			} catch (Exception e) {
				
				throw e;
			}

		} catch (Exception e) {
			_log.logError(e.getMessage());
			throw e;

		}
			
		
	}

}
