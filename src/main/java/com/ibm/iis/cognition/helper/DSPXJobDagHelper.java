package com.ibm.iis.cognition.helper;

import com.ibm.iis.cognition.runtime.DSRuntime;
import com.ibm.iis.cognition.runtime.dspx.DSPXDS4JWrapper;

import org.apache.commons.json.JSONObject;

/**
 * Thin facade; each call builds a fresh runtime wrapper from the stored engine context.
 */
public class DSPXJobDagHelper {

	private JSONObject engineContext;

	public DSPXJobDagHelper(JSONObject engineContext) {
		this.engineContext = engineContext;
	}

	/**
	 * API to delete Job Dag from DataStage server
	 * 
	 * @throws Throwable
	 *             -> in case of any error thrown from java or uvRpc or SDK
	 *             level
	 */
	public JSONObject deleteJobDag(String jobDagName) throws Throwable {

		// A new wrapper per call, so no connection state is kept between operations.
		DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
		return runtime.deleteJobOnRuntime(jobDagName);

	}
	
	/**
	 * API to lock specific Job Dag from DataStage server
	 * 
	 * @throws Throwable
	 *             -> in case of any error thrown from java or uvRpc or SDK
	 *             level
	 */
	public JSONObject lockJobDag(String jobDagName) throws Throwable {

		// Lock and unlock go through the same per-call wrapper as delete.
		DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
		return runtime.lockJobOnRuntime(jobDagName);

	}

	/**
	 * API to unlock specific Job Dag from DataStage server
	 * 
	 * @throws Throwable
	 *             -> in case of any error thrown from java or uvRpc or SDK
	 *             level
	 */
	public JSONObject unlockJobDag(String jobDagName) throws Throwable{
		
		// Returns whatever JSON result the runtime reports for the unlock.
		DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
		return runtime.unlockJobOnRuntime(jobDagName);
	}
	
}
