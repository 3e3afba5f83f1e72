/*
 * Declares the operations that a runtime backend offers: credentials and connection, directory
 * browsing on the engine, staging and deploying a job, running it, reading its status, log and
 * link data, and deleting, locking and unlocking it by job number. Staging works through setters
 * that hold state in the implementation. DSJobDagDeploy calls setJobCategory, setDataFlowName,
 * setJobNumber, setExecutableCode and setJobParameters before deployJobOnRuntime, then reads
 * getJobNumber back.
 */
package com.ibm.iis.cognition.runtime;

import com.ibm.iis.ds4j.HostNotRespondingException;
import com.ibm.iis.ds4j.JobAccessFailedException;
import com.ibm.iis.ds4j.Server;
import com.ibm.iis.ds4j.SessionConnectException;
import com.ibm.iis.ds4j.SessionDisconnectException;

import java.rmi.RemoteException;

import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public interface DSRuntime {

	public abstract void setRuntimeCredentials(JSONObject runtimePref)
			throws JSONException;

	public abstract boolean connectToRuntime(JSONObject engineContext)
			throws HostNotRespondingException, SessionConnectException,
			SessionDisconnectException, RemoteException, Throwable;

	public abstract Object[] getDirectoryContent(String folderPath)
			throws Exception;

	public abstract Object[] getDirectoryList(String folderPath)
			throws Exception;

	public abstract JSONObject getDirectoryContentJson(String folderPath)
			throws Exception;

	public abstract Server get_server();

	/**
	 * Reports success as a boolean; DSJobDagDeploy goes on to its transformer steps only when this
	 * returns true.
	 */
	public abstract boolean deployJobOnRuntime() throws Throwable;

	public abstract void setExecutableCode(String dataFlowCode);

	public abstract void setDataFlowName(String dataFlowName);

	public abstract String dataflowExecutor(String jobNumber,
			String contextName, String context) throws Throwable;

	public abstract void setJobCategory(String jobCategory);

	public abstract void setJobParameters(String jobParameters);

	public abstract String getJobParameters();

	public abstract String getJobNumber();

	public abstract void setJobNumber(String dataflowName);

	/**
	 * DSJobDagDeploy calls this with the job name after each transformer's compile, so it runs
	 * once per transformer.
	 */
	public abstract void setJobChecksum(String jobDagName); 

	public abstract JSONObject getCurrentDataFlowStatus(String dataflowName)
			throws JobAccessFailedException, JSONException;

	public abstract JSONObject getCurrentDataFlowLog(String dataflowName)
			throws Throwable;

	public abstract JSONObject getCurrentDataFlowLinkInfo(String dataflowName)
			throws JobAccessFailedException, JSONException;

	public abstract JSONObject deleteJobOnRuntime(String jobNumber)
			throws Throwable;

	public abstract JSONObject lockJobOnRuntime(String jobNumber)
			throws Throwable;

	public abstract JSONObject unlockJobOnRuntime(String jobNumber)
			throws Throwable;

}
