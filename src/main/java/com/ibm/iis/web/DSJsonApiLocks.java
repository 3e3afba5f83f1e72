package com.ibm.iis.web;

import com.ibm.iis.api.helper.DSJsonApiLockHelper;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.XmetaSandboxManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

/**
 * DSJsonApiLocks: Methods to perform operations with locks
 * 
 * public method restAcquireLock - Method to acquire a lock
 * restCheckAndAcquireLock - checks lock and if available, will acquire the lock
 * restReleaseLock - Release the lock on an object
 * restCheckLock - Checks the availability of lock on an object
 * restGetLockInfo - Provides lock information of an object
 * restGetLockInfoList - Provides list of the locks (optionally for the given user)
 * 
 * Inputs:  objectRid - xmeta repository object identifier
 * 			checkSession - indicates whether to check the session
 * 			checkUser - indicates whether to check the user
 * 
 * Output: JSONObject containing lock information
 * 
 **/

public class DSJsonApiLocks {

	// --------------------- static/instance variables ------------------------
	
	private static final String        _class                   = "DSJsonApiLock::";
	private final IRtmonLog			   _log;
	private final DSJsonApiServlet     _servlet;
	/**
	 * All lock operations are delegated to this helper, built once per instance over the sandbox
	 * manager given to the constructor.
	 */
	private DSJsonApiLockHelper lockHelper = null;
	 
	//------------------------ constructor -------------------------

	public DSJsonApiLocks(DSJsonApiServlet servlet, XmetaSandboxManager sandboxMgr ,IRtmonLog log)
	{
		_servlet                  = servlet;
		_log                      = log;
		lockHelper                = new DSJsonApiLockHelper(sandboxMgr,log);

	}
	//------------------------ REST API Methods ------------------------
	
	/**
	 * 
	 * restGetLockInfo: Get the lock information for a given object
	 * request parameter objectRid
	 */
	public void restGetLockInfo(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
		
		final String       restApiName             = "restGetLockInfo";
		final String       _method                 = "restGetLockInfo: ";
		if(_log.logTraceIsActive())_log.logTrace(_class, _method, "Enter ");
		// The request fails in getRequiredParameter when objectRid is absent, before the helper is
		// called.
		String objRid =  DSJsonApiServlet.getRequiredParameter(request, "objectRid");
		JSONObject result = lockHelper.javaGetLockInfo(objRid);
	// write response

		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}
	
	/**
	 * restGetLockInfoList: Returns the lock list from the helper; the optional userName parameter
	 * is passed on as null when absent, so no user filter is given.
	 */
	public void restGetLockInfoList(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
		
		final String       restApiName             = "restGetLockInfoList";
		final String       _method                 = "restGetLockInfoList: ";
		if(_log.logTraceIsActive())_log.logTrace(_class, _method, "Enter ");
		
		String userName =  DSJsonApiServlet.getOptionalParameter(request, "userName");
		JSONObject result = lockHelper.javaGetLockInfoList (userName);
	// write response

		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}
	
	/**
	 * 
	 * restAcquireLock: Acquire the Lock on given object
	 * request parameter objectRid
	 */
	public void restAcquireLock(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception {
		
		final String       restApiName             = "restAcquireLock";
		final String       _method                 = "restAcquireLock: ";
		if(_log.logTraceIsActive())_log.logTrace(_class, _method, "Enter ");
		
		String objRid =  DSJsonApiServlet.getRequiredParameter(request, "objectRid");
		
		JSONObject result = lockHelper.javaAcquireLock (objRid);
	// write response

		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}
	/**
	 * 
	 * restCheckAndAcquireLock: Check the Lock on the object and if it is available acquire it
	 * request parameter objectRid
	 * 
	 */
	public void restCheckAndAcquireLock (HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception 	{
		
		final String       restApiName             = "restCheckAndAcquireLock";
		final String       _method                 = "restCheckAndAcquireLock: ";
		if(_log.logTraceIsActive())_log.logTrace(_class, _method, "Enter ");
		
		String objRid =  DSJsonApiServlet.getRequiredParameter(request, "objectRid");
		
		JSONObject result = lockHelper.javaCheckAndAcquireLock(objRid);
	// write response

		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
		
	}
	/**
	 * 
	 * restReleaseLock: Release the lock on given object
	 * request parameter: objectRid
	 * 
	 */
	public void restReleaseLock(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception 	{
		
		final String       restApiName             = "restReleaseLock";
		final String       _method                 = "restReleaseLock: ";
		
		if(_log.logTraceIsActive())_log.logTrace(_class, _method, "Enter ");
		
		// Both flags are passed on as strings, not parsed booleans, so any value the caller sends
		// reaches the helper unchanged.
		String chkSessionFlag =  DSJsonApiServlet.getOptionalParameter(request, "checkSession");
		String chkUserFlag =  DSJsonApiServlet.getOptionalParameter(request, "checkUser");
		
	// set optional input true if not set
		
		if (chkSessionFlag == null)
			chkSessionFlag = "true";
		if (chkUserFlag == null)
			chkUserFlag = "true";
		
		
		// The flags are read before objectRid, but a missing objectRid still fails the request
		// before anything is released.
		String objRid =  DSJsonApiServlet.getRequiredParameter(request, "objectRid");
		
		JSONObject result = lockHelper.javaReleaseLock(objRid, chkSessionFlag, chkUserFlag);
	// write response

		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
		
	}
	/**
	 * 
	 * restCheckLock: checks the lock on given object
	 * request parameter objectRid
	 * 
	 */
	public void restCheckLock(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception 	{
		
		final String       restApiName             = "restCheckLock";
		final String       _method                 = "restCheckLock: ";	
		if(_log.logTraceIsActive())_log.logTrace(_class, _method, "Enter ");
		
		String objRid =  DSJsonApiServlet.getRequiredParameter(request, "objectRid");
		
		JSONObject result = lockHelper.javaCheckLock(objRid);
	// write response

		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);		
	}
}
