/*
 * Declares the operations of a job runtime backend: connecting with a JSON context, listing
 * directory content, deploying and running a data flow, and reading its status, log and link
 * information. It also covers deleting, locking and unlocking jobs by name. DSRuntimeSession
 * obtains one through DSPXDS4JWrapper and reads only get_server.
 */
package com.ibm.iis.cognition.deploy;

import com.ibm.datastage.exception.DSServiceException;
import com.ibm.iis.ds4j.HostNotRespondingException;
import com.ibm.iis.ds4j.JobAccessFailedException;
import com.ibm.iis.ds4j.Server;
import com.ibm.iis.ds4j.SessionConnectException;
import com.ibm.iis.ds4j.SessionDisconnectException;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.auth.DataStageServerNotFoundException;

import java.rmi.RemoteException;

import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public interface DSRuntime {

	/**
	 * Declares Throwable, so callers must handle any failure, not only the listed checked
	 * exceptions.
	 */
	public abstract boolean connectToRuntime(JSONObject context)
			throws SessionExpiredException, HostNotRespondingException,
			SessionConnectException, SessionDisconnectException,
			DataStageServerNotFoundException, RemoteException,
			DSServiceException, Throwable;

	public Object[] getDirectoryContent(String path) throws Exception;

	public Object[] getDirectoryList(String path) throws Exception;

	public JSONObject getDirectoryContentJson(String path) throws Exception;

	public Server get_server();

	/**
	 * Takes no arguments; the setters below are the interface's only way to supply executable
	 * code, data flow name, category, job number and checksum before it is called.
	 */
	public boolean deployJobOnRuntime() throws Throwable;

	public void setExecutableCode(String executableCode);

	public void setDataFlowName(String dataFlowName);

	public boolean dataflowExecutor(String dataFlowName) throws Throwable;

	public void setJobCategory(String jobCategoryName);
	
	public String getJobNumber();
	
	public void setJobNumber(String jobNumber);
	
	public void setJobChecksum(String checkSum);

	public JSONObject getCurrentDataFlowStatus(String dataFlowName)
			throws JobAccessFailedException, JSONException;

	public JSONObject getCurrentDataFlowLog(String dataFlowName)
			throws JobAccessFailedException, JSONException;

	public JSONObject getCurrentDataFlowLinkInfo(String dataFlowName)
			throws JobAccessFailedException, JSONException;

	public JSONObject deleteJobOnRuntime(String jobName) throws Throwable;
	public JSONObject lockJobOnRuntime(String jobName) throws Throwable;
	public JSONObject unlockJobOnRuntime(String jobName) throws Throwable;
}
