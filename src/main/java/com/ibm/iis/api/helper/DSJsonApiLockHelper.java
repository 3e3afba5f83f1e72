/*
 * Reports, acquires, checks and releases locks on repository objects, and returns the results as
 * JSON. Most single-object methods first load the root object by repository id through the sandbox
 * client from the sandbox manager, then read its ILockInfo. Depending on that state they build a
 * lockInfo JSON, lock the object, or throw DSJsonApiException. Several acquire paths report the
 * new lock by calling javaGetLockInfo(String) again, which reloads the object. The single-object
 * release methods check the current SessionManager session against the lock holder and then delete
 * the object's row from the XMetaLockInfo table over JDBC instead of calling unlock; batch release
 * uses client.unlock. All timestamps in JSON pass through one shared static formatter set to UTC.
 */
package com.ibm.iis.api.helper;

import DataStageX.DSDataConnection;
import DataStageX.DSJobDef;
import DataStageX.DSParameterSet;
import DataStageX.DSTableDefinition;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.LockOptions;
import com.ibm.iis.xmeta.client.result.ILockInfo;
import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/*********************************************
 * DSJsonApiLockHelper
 * 
 * Helper class to perform various lock related request.
 *********************************************/

public class DSJsonApiLockHelper {

	/**
	 * Class tag passed as the first argument to every log call and every DSJsonApiException, so it
	 * is what appears in log and error output for this helper.
	 */
	private final static String _class = "DSJsonApiLock";	
	/**
	 * JNDI name of the data source; only javaGetLockInfoList looks it up, while the delete path
	 * gets its connection from DBUtil.getConnection instead.
	 */
	private final String jndiName = "jdbc/ASBDataSource";     

	/**
	 * SQL fragments that deleteRecordFromXMETALockInfo joins into its delete statement; the
	 * spacing between them is significant.
	 */
	private static final String DELETE = "DELETE";
	private static final String EQUAL = "=";
	private static final String FROM = "FROM";
	private static final String SINGLE_QUOTE = "'";
	private static final String SPACE = " ";
	private static final String WHERE = "WHERE";
	/**
	 * Unqualified lock table name; both JDBC paths prefix it with the connection's database user
	 * name as schema, e.g. user DSADM gives DSADM.XMetaLockInfo.
	 */
	private static final String LOCKINFO_TABLE = "XMetaLockInfo";
	private static final String WHERE_COL_NAME = "repository_id";	

	// JSON Attribute
	private static final String JSON_KEY_LOCK_RELEASED = "true";
	/**
	 * The release status is stored as the string "true" or "false" under LockReleased, not as a
	 * JSON boolean, so clients must compare strings.
	 */
	private static final String JSON_KEY_LOCK_NOT_RELEASED = "false";
	private static final String JSON_KEY_LOCK_STATUS = "LockReleased";

	/**
	 * The pattern gives second precision and a numeric zone offset, which under UTC is always
	 * +0000.
	 */
	private static SimpleDateFormat _dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
	static {
		TimeZone tz = TimeZone.getTimeZone("UTC");
		// The static block replaces the instance created by the field initializer with a new one
		// and sets UTC on it, so every lockedAt value is rendered in UTC whatever the server's
		// default zone is.
		_dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		_dateFormatter.setTimeZone(tz);
	}

	/**
	 * Logger used for trace, info and timing messages; trace and timing output are guarded by the
	 * is-active checks.
	 */
	private final IRtmonLog _log;
	/**
	 * Source of the ISandboxClient used by every method that takes a repository id instead of a
	 * loaded object.
	 */
	private final XmetaSandboxManager _sandboxMgr;

	/**
	 * Create a lock helper using the given sandbox manager and log.
	 * 
	 * @param manager
	 * @param log
	 */

	public DSJsonApiLockHelper(XmetaSandboxManager manager, IRtmonLog log) {
		_sandboxMgr = manager;
		_log = log;
	}

	/**
	 * Resolves the repository id to its root object and delegates to the EObject overload; an
	 * unknown id throws instead of returning an unlocked result.
	 */
	public JSONObject javaGetLockInfo(String objectRid) throws Exception
	{
		if (_log.logTraceIsActive()) _log.logTrace(_class, "javaGetLockInfo: ", "Enter ");

	    XMetaRepositoryObject currObject = null;
		ISandboxClient client = _sandboxMgr.getSandboxClient();
		// Objects are loaded from the DataStageX ecore namespace with ROOT_ONLY, the same load
		// every id-based method here uses.
		EObject eObject = client.loadEObjectsByRid(objectRid, "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
		if ( eObject == null)
			throw new DSJsonApiException(_class, "javaGetLockInfo: ", "Unable to find object with objectRid:" + objectRid, null);
	    return javaGetLockInfo(eObject, client);
	}

	/**
	 * Builds {"lockInfo": {...}}, which always has objectRid and isLocked; the holder's user,
	 * client, session and lockedAt are added only while the object is locked. Acquire methods take
	 * the inner "lockInfo" object from this result and wrap it under their own key.
	 */
	public JSONObject javaGetLockInfo(EObject eObject, ISandboxClient client) throws Exception
	{
		long timeStart = System.currentTimeMillis();

		if (_log.logTraceIsActive()) _log.logTrace(_class, "javaGetLockInfo: ", "Enter ");

	    JSONObject wrapper = new JSONObject();
	    JSONObject lockInfoTop = new JSONObject();

	    ILockInfo lockInfo = client.getLockInfo(eObject);
	    // The cast assumes the loaded object is an XMetaRepositoryObject; any other EObject fails
	    // here with ClassCastException before any JSON is built.
	    XMetaRepositoryObject currObject = (XMetaRepositoryObject)eObject; 
	    lockInfoTop.put("objectRid", currObject.get_xmeta_repos_object_id());
	    // An unlocked object yields only objectRid plus isLocked false, so clients must not expect
	    // the holder fields.
	    if (lockInfo.isLocked()) 
	    {
			lockInfoTop.put("isLocked", Boolean.valueOf(lockInfo.isLocked()));
			lockInfoTop.put("lockedByUser", lockInfo.getLockedByUser());
			lockInfoTop.put("lockedByClient", lockInfo.getLockedByClientType());
			lockInfoTop.put("lockedBySession", lockInfo.getLockedBySession());
			lockInfoTop.put("lockedAt", _dateFormatter.format(lockInfo.getLockedAt()));
	    } 
	    else 
	    {
	 	    lockInfoTop.put("isLocked", Boolean.valueOf(lockInfo.isLocked()));
	    }

	    wrapper.put("lockInfo", lockInfoTop);
		
		// Elapsed wall-clock time covers only the lock-info lookup and JSON building, and it is
		// logged only when info logging is active.
		long timeEnd = System.currentTimeMillis();
		long timeElapsed = timeEnd - timeStart;

		if (_log.logInfoIsActive()) _log.logInfo(_class, "javaGetLockInfo: ", "Time spent in this API: " + timeElapsed + "ms" );

		return wrapper;
	}

	/**
	 * Lists locks by reading XMetaLockInfo directly instead of asking the sandbox client. A null
	 * user returns every row; otherwise rows are filtered by lock_user. Each row becomes an entry
	 * in the same shape as javaGetLockInfo, with isLocked always true, inside {"lockInfos":
	 * [...]}. If there are no rows, the result is an empty array.
	 */
	public JSONObject javaGetLockInfoList(String user) throws Exception 
	{
		if (_log.logTraceIsActive()) _log.logTrace(_class, "javaGetLockInfoList: ", "Enter ");

		Connection connection = null;
		String tableName = null;
		JSONObject wrapper = new JSONObject();

		// The connection is opened before the try block, so a failed lookup or getConnection
		// propagates with nothing to close.
		InitialContext  ic = new InitialContext();
		DataSource  ds = (DataSource)ic.lookup(this.jndiName);
		connection = ds.getConnection();

		try
		{
			DatabaseMetaData metadata = connection.getMetaData();
			// Qualifies the table with the connection's user name as schema, matching how the
			// delete path names the same table.
			tableName = metadata.getUserName() + "." + LOCKINFO_TABLE;

			StringBuilder builder = new StringBuilder("select repository_id, locked_at, lock_user, lock_session, lock_client from");
			builder.append(SPACE).append(tableName);

			if ( user != null)
			{
				// The user is checked by DSJsonApiSecurity and then bound as a parameter, not
				// concatenated into the SQL.
				DSJsonApiSecurity.securityCheckParameter(user);
				builder.append(SPACE).append("where");
				builder.append(SPACE).append("lock_user");
				builder.append(SPACE).append(EQUAL);
				builder.append(SPACE).append("?");
			}

		    String tempQuery = builder.toString();
			// Logged at info level regardless of the logger's active flag; the user value is not
			// in the logged text, only the "?" placeholder.
			_log.logInfo(_class, "javaGetLockInfoList: ", "query: " + tempQuery );

		    JSONArray jsonArray = new JSONArray();
			PreparedStatement stmt = connection.prepareStatement(tempQuery);
			if ( user != null)
				stmt.setString(1, user);
			// execute returns true when the statement yields a result set, which a select does; a
			// false result leaves the array empty.
			boolean bResult = stmt.execute();
			if (bResult) 
			{
				ResultSet res = stmt.getResultSet();
				if (res != null) 
				{
					while ( res.next()) {
						String repos_id = res.getString(1);
						// locked_at is read as a long and taken as milliseconds since the epoch,
						// so it is formatted the same way as ILockInfo times.
						long time = res.getLong(2);
						Date date = new Date(time);
						String lock_user = res.getString(3);
						String lock_session = res.getString(4);
						String lock_client = res.getString(5);
				
						JSONObject lockInfoTop = new JSONObject();
					    lockInfoTop.put("objectRid", repos_id);
					    lockInfoTop.put("isLocked", Boolean.valueOf(true));
					    lockInfoTop.put("lockedByUser", lock_user);
					    lockInfoTop.put("lockedByClient", lock_client);
					    lockInfoTop.put("lockedBySession", lock_session);
					    lockInfoTop.put("lockedAt", _dateFormatter.format(date));
						jsonArray.put( lockInfoTop);
					}
					res.close();
				}
			}

			wrapper.put("lockInfos", jsonArray);
		}
		finally
		{
			// The connection is closed even when the query or JSON building throws.
			connection.close();
		}
		return wrapper;
	}

    /**************************************************
     * AcquireLock
     *
     * Acquires lock of an existing object retrieved 
     * using the objectId and returns the Lock Acquired information.
     * Throws exception if it is unable to acquire the object
     *
     **************************************************/
	public JSONObject javaAcquireLock(String objectRid) throws Exception {
		if (_log.logTraceIsActive()) _log.logTrace(_class, "javaAcquireLock: ", "Enter ");
        JSONObject wrapper = new JSONObject();
        JSONObject eObjectJson = new JSONObject();

	    XMetaRepositoryObject currObject = null;
		ISandboxClient client = _sandboxMgr.getSandboxClient();
		EObject eObject = client.loadEObjectsByRid(objectRid, "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
		if ( eObject == null)
			throw new DSJsonApiException(_class, "javaAcquireLock: ", "Unable to find object with objectRid:" + objectRid, null);
 
 		// This refuses any existing lock, including one held by the calling session;
 		// javaCheckAndAcquireLock accepts that case instead.
 		ILockInfo lockInfo = client.getLockInfo(eObject);
 		if (lockInfo.isLocked())
 		{
 			throw new DSJsonApiException(_class, "javaAcquireLock: ", "Unable to acquire lock for object with objectRid:" + objectRid + " Object is already locked by session " + lockInfo.getLockedBySession(), null);
 		}

 		// After locking, the wrapper is filled by calling javaGetLockInfo(objectRid), which
 		// reloads the object and reads its lock state again, and the result is placed under
 		// lockAcquired.
 		client.lock(Collections.singleton(eObject), LockOptions.DEFAULT);

 		// Return the lock info as a JSON
 		wrapper.put("lockAcquired", javaGetLockInfo(objectRid).getJSONObject("lockInfo"));
       
       
        return wrapper;
    }

    /**************************************************
     * javaAcquireLocks
     *
     * Acquires locks on a list of existing objects.
     * Throws exception if any of the objects is locked
     * by another session.
     *
     **************************************************/
	public void javaAcquireLocks (List<EObject> eObjectList, ISandboxClient client) throws Exception 
	{
		long timeStart = System.currentTimeMillis();
		if (_log.logTraceIsActive()) _log.logTrace(_class, "javaAcquireLocks: ", "Enter ");

		Session session = null;
		String objectRid = null;
		EObject eObject = null;
		ILockInfo lockInfo = null;

		// The current session identifies which existing locks count as already owned by the
		// caller.
		session = SessionManager.getCurrentSession();

		// All objects are checked before anything is locked, so a lock held by another session on
		// any object aborts the whole batch with no lock attempted. Objects that are unlocked or
		// already held by this session pass, and afterwards the whole list, including ones already
		// held, is handed to client.lock in one call.
		for (int n = 0; n < eObjectList.size(); n++) 
		{
	 	   	eObject = eObjectList.get(n);
	
	 	   	XMetaRepositoryObject currObject = (XMetaRepositoryObject)eObject;
 	   		objectRid = currObject.get_xmeta_repos_object_id();

 	   		lockInfo = client.getLockInfo(eObject);
 	   		if (lockInfo.isLocked()) 
	   		{
 	   			// Only the session id is compared; the same user in a different session is treated
 	   			// as a different owner.
 	   			if ( !session.getId().equals(lockInfo.getLockedBySession()))
 	   			{
 	   				throw new DSJsonApiException(_class, "javaAcquireLocks: ", "User does not own the lock of this object: " + objectRid, null);
 	   			}
 	   		}
 	   	}

 	    // Lock collection of eObject
        client.lock(eObjectList, LockOptions.DEFAULT);
       
		// Timing spans the ownership check and the lock call together.
		long timeEnd = System.currentTimeMillis();
		long timeElapsed = timeEnd - timeStart;
		if (_log.logInfoIsActive()) _log.logInfo(_class, "javaAcquireLocks: ", "Time spent in this API: " + timeElapsed + "ms" );
       
        return;
    }
	/**************************************************
	 * Check Lock
	 *
	 * Presence of lock of an existing object retrieved
	 * using the objectRid is to be checked and returns the lock information.
	 * If User is not able to get any information on the object, throw exception
	 * @throws Exception
	 *
	 **************************************************/
	public JSONObject javaCheckLock(String objectRid) throws Exception {
		// Succeeds only when the object is locked by the current session, returning {"lockInfo":
		// {...}}. In every other case it throws, and that includes an unlocked object, whose
		// message then uses whatever holder and time the unlocked lock info reports.
		if (_log.logTraceIsActive()) _log.logTrace(_class, "javaCheckLock: ", "Enter ");
		JSONObject wrapper = new JSONObject();
		JSONObject eObjectJson = new JSONObject();
		Session session = null;

		session = SessionManager.getCurrentSession();
		// Without a session there is no id to compare the lock holder with, so the method stops
		// before loading the object.
		if (session == null) {
			throw new DSJsonApiException(_class, "javaCheckLock: ", "Unable to connect to current session.", null);
		}

		ISandboxClient client = _sandboxMgr.getSandboxClient();
		EObject eObject = client.loadEObjectsByRid(objectRid, "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
		if ( eObject == null)
			throw new DSJsonApiException(_class, "javaCheckLock: ", "Unable to find object with objectRid:" + objectRid, null);

		ILockInfo lockInfo = client.getLockInfo(eObject);

			// Ownership here means the current session id equals the lock's session; matching only
			// the user is not enough.
			if (lockInfo.isLocked() && session.getId().equals(lockInfo.getLockedBySession())) {
				JSONObject lockInfoTop = new JSONObject();
				lockInfoTop.put("objectRid", objectRid);
				lockInfoTop.put("isLocked", Boolean.valueOf(lockInfo.isLocked()));
				lockInfoTop.put("lockedByUser",lockInfo.getLockedByUser());
				lockInfoTop.put("lockedByClient",lockInfo.getLockedByClientType());
				lockInfoTop.put("lockedBySession",lockInfo.getLockedBySession());
				lockInfoTop.put("lockedAt", _dateFormatter.format(lockInfo.getLockedAt()));
				wrapper.put("lockInfo", lockInfoTop);
			} else {
				// The error message names the object by its kind and name for jobs, parameter
				// sets, table definitions and data connections; any other type falls through to
				// the generic message that uses the repository id.
				if (eObject instanceof DSJobDef) {
					DSJobDef job = (DSJobDef) eObject;
					// lockedAt appears in messages through Date.toString, in the server's default
					// zone, not through the UTC formatter used in the JSON.
					throw new DSJsonApiException(_class, "javaCheckLock: ", "User \"" + lockInfo.getLockedByUser() + "\" locked job \"" + job.getName()+ "\" on " + lockInfo.getLockedAt(), null);
				} else if (eObject instanceof DSParameterSet) {
					DSParameterSet parameterSet = (DSParameterSet) eObject;
					throw new DSJsonApiException(_class, "javaCheckLock: ", "User \"" + lockInfo.getLockedByUser() + "\" locked parameter set \"" + parameterSet.getName()+ "\" on " + lockInfo.getLockedAt(), null);
				} else if (eObject instanceof DSTableDefinition) {
					DSTableDefinition tableDefinition = (DSTableDefinition) eObject;
					throw new DSJsonApiException(_class, "javaCheckLock: ", "User \"" + lockInfo.getLockedByUser() + "\" locked table definition \"" + tableDefinition.getName()+ "\" on " + lockInfo.getLockedAt(), null);
				} else if (eObject instanceof DSDataConnection) {
					DSDataConnection dataConnection = (DSDataConnection) eObject;
					throw new DSJsonApiException(_class, "javaCheckLock: ", "User \"" + lockInfo.getLockedByUser() + "\" locked data connection \"" + dataConnection.getName()+ "\" on " + lockInfo.getLockedAt(), null);
				}
				// Reached only when the object matches none of the four named types, since each
				// type branch throws first.
				throw new DSJsonApiException(_class, "javaCheckLock: ", "User \"" + lockInfo.getLockedByUser() + "\" locked object \"" + objectRid+ "\" on " + lockInfo.getLockedAt(), null);

			}
			return wrapper;
	}

	/**************************************************
	 * Check/AcquireLock
	 *
	 * Acquires lock of an existing object retrieved
	 * using the objectRid and returns the Lock Acquired information.
	 * Throws exception if it is unable to acquire the object
	 *
	 **************************************************/
	public JSONObject javaCheckAndAcquireLock(String objectRid) throws Exception {
		// Has three outcomes. If the object is locked by this session, the existing lock is
		// reported under lockAcquired without locking again. If another session holds it, the
		// method throws with a type-specific message. If it is unlocked, the object is locked and
		// its fresh lock info is reported.
		if (_log.logTraceIsActive()) _log.logTrace(_class, "javaCheckAndAcquireLock: ", "Enter ");
		JSONObject wrapper = new JSONObject();
		JSONObject eObjectJson = new JSONObject();
		XMetaRepositoryObject currObject = null;
		Session session = null;

		// The session is read before the object is loaded, and its id decides the branch when the
		// object is already locked.
		session = SessionManager.getCurrentSession();
		ISandboxClient client = _sandboxMgr.getSandboxClient();
		EObject eObject = client.loadEObjectsByRid(objectRid, "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
		if (eObject == null)
			throw new DSJsonApiException(_class, "javaCheckAndAcquireLock: ", "Unable to find object with objectRid:" + objectRid, null);

		ILockInfo lockInfo = client.getLockInfo(eObject);
		// Re-entrant: a caller that already holds the lock gets the same result shape as a fresh
		// acquire, so retrying is harmless.
		if (lockInfo.isLocked()) {
			if (session.getId().equals(lockInfo.getLockedBySession())) {
				JSONObject lockInfoTop = new JSONObject();
				lockInfoTop.put("objectRid", objectRid);
				lockInfoTop.put("isLocked", Boolean.valueOf(lockInfo.isLocked()));
				lockInfoTop.put("lockedByUser",lockInfo.getLockedByUser());
				lockInfoTop.put("lockedByClient",lockInfo.getLockedByClientType());
				lockInfoTop.put("lockedBySession",lockInfo.getLockedBySession());
				lockInfoTop.put("lockedAt", _dateFormatter.format(lockInfo.getLockedAt()));
				wrapper.put("lockAcquired", lockInfoTop);
			} else {
				if (eObject instanceof DSJobDef) {
					DSJobDef job = (DSJobDef) eObject;
					throw new DSJsonApiException(_class, "javaCheckAndAcquireLock: ", "User \"" + lockInfo.getLockedByUser() + "\" locked job \"" + job.getName()+ "\" on " + lockInfo.getLockedAt(), null);
				} else if (eObject instanceof DSParameterSet) {
					DSParameterSet parameterSet = (DSParameterSet) eObject;
					throw new DSJsonApiException(_class, "javaCheckAndAcquireLock: ", "User \"" + lockInfo.getLockedByUser() + "\" locked parameter set \"" + parameterSet.getName()+ "\" on " + lockInfo.getLockedAt(), null);
				} else if (eObject instanceof DSTableDefinition) {
					DSTableDefinition tableDefinition = (DSTableDefinition) eObject;
					throw new DSJsonApiException(_class, "javaCheckAndAcquireLock: ", "User \"" + lockInfo.getLockedByUser() + "\" locked table definition \"" + tableDefinition.getName()+ "\" on " + lockInfo.getLockedAt(), null);
				} else if (eObject instanceof DSDataConnection) {
					DSDataConnection dataConnection = (DSDataConnection) eObject;
					throw new DSJsonApiException(_class, "javaCheckAndAcquireLock: ", "User \"" + lockInfo.getLockedByUser() + "\" locked data connection \"" + dataConnection.getName()+ "\" on " + lockInfo.getLockedAt(), null);
				}
				throw new DSJsonApiException(_class, "javaCheckAndAcquireLock: ", "User \"" + lockInfo.getLockedByUser() + "\" locked object \"" + objectRid+ "\" on " + lockInfo.getLockedAt(), null);
			}
		} else {
			// Locks only this one object; the following javaGetLockInfo call reloads it by id to
			// report the new holder and time.
			client.lock(Collections.singleton(eObject), LockOptions.DEFAULT);

			// Return the lock info as a JSON
			wrapper.put("lockAcquired", javaGetLockInfo(objectRid).getJSONObject("lockInfo"));
		}
		return wrapper;
	}

    /**************************************************
     * AcquireLock
     *
     * Acquires lock of an existing object retrieved 
     * using the objectId and returns the Lock information. 
     * Throws exception if the object cannot be found
     *
     **************************************************/
	public JSONObject javaAcquireLock2(String objectRid) throws Exception {
		// Never fails because of an existing lock. If anyone, including another session, holds it,
		// their details come back with isLockedAlready true and nothing is locked. Callers must
		// compare lockedBySession themselves to know whether they own it.
		if (_log.logTraceIsActive()) _log.logTrace(_class, "javaAcquireLock2", "Enter ");

        ISandboxClient mySandboxClient = _sandboxMgr.getSandboxClient();
		Session session = null;
 

        EObject eObject = mySandboxClient.loadEObjectsByRid(objectRid, "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
        if (eObject == null) {
        	throw new DSJsonApiException(_class, "javaAcquireLock2", "Unable to find object with repository ID: " + objectRid, null);
        }

        JSONObject wrapper = new JSONObject();
        int userNum = 0;
        JSONObject lockInfoTop = new JSONObject();
        ILockInfo lockInfo = mySandboxClient.getLockInfo(eObject);
        if(lockInfo.isLocked()) {
            lockInfoTop.put("objectRid", objectRid);
            lockInfoTop.put("isLocked", Boolean.valueOf(lockInfo.isLocked()));
            lockInfoTop.put("lockedByUser",lockInfo.getLockedByUser());
            lockInfoTop.put("lockedByClient",lockInfo.getLockedByClientType());
            lockInfoTop.put("lockedBySession",lockInfo.getLockedBySession());
            lockInfoTop.put("lockedAt", _dateFormatter.format(lockInfo.getLockedAt()));
            // Extra flag not present in the javaGetLockInfo shape, used to tell a pre-existing
            // lock from one taken by this call.
            lockInfoTop.put("isLockedAlready", true);
            wrapper.put("lockAcquired", lockInfoTop);
        } else {
            // Locks the object and rereads its lock info; the inner object from that fresh wrapper
            // gets isLockedAlready false.
            mySandboxClient.lock(Collections.singleton(eObject), LockOptions.DEFAULT);

            JSONObject temp = javaGetLockInfo(objectRid).getJSONObject("lockInfo");
            temp.put("isLockedAlready", false);
            wrapper.put("lockAcquired", temp);
        }

        return wrapper; 
    }
    
	/**
	 * Lightweight variant for an object and client the caller already holds. It does no load or
	 * not-found check and returns only {"isLockedAlready": true|false}. When the object is already
	 * locked by anyone, it is left untouched.
	 */
	public JSONObject javaAcquireLock(EObject eObject, ISandboxClient mySandboxClient) throws Exception {
		if (_log.logTraceIsActive()) _log.logTrace(_class, "javaAcquireLock", "Enter ");
		
        JSONObject wrapper = new JSONObject();
        ILockInfo lockInfo = mySandboxClient.getLockInfo(eObject);
        if(lockInfo.isLocked()) {

        	int userNum = 0;
            wrapper.put("isLockedAlready", true);
        } else {
            mySandboxClient.lock(Collections.singleton(eObject), LockOptions.DEFAULT);

            wrapper.put("isLockedAlready", false);
        }

        return wrapper; 
    }

    /**************************************************
     * ReleaseLock
     *
     * Releases lock of an existing object retrieved 
     * using objectRid
     *
     **************************************************/
	public JSONObject javaReleaseLock(String objectRid, String byLoggedInSession, String byLoggedInUser) throws Exception 
	{
		// The two flags are strings, and only a case-insensitive "true" counts as set; any other
		// text counts as unset.
		if (_log.logTraceIsActive()) _log.logTrace(_class, "javaReleaseLock", "Enter ");
 	    JSONObject wrapper = new JSONObject();
        XMetaRepositoryObject currObject = null;
		Session session = null;

		session = SessionManager.getCurrentSession();
		// User and session id of the caller, compared below with the lock holder according to the
		// flags.
		String currLoggedInUser = session.getUserId(); 
        String currLoggedInSession= session.getId();
        
		ISandboxClient mySandboxClient = _sandboxMgr.getSandboxClient();
        // The id is validated before it is used to load the object and later bound into the delete
        // statement.
        DSJsonApiSecurity.securityCheckParameter(objectRid);

	    EObject eObject = mySandboxClient.loadEObjectsByRid(objectRid, "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
		if ( eObject == null)
			throw new DSJsonApiException(_class, "javaReleaseLock", "Unable to find object with objectRid:" + objectRid, null);
	    ILockInfo lockInfo = mySandboxClient.getLockInfo(eObject);
	    // An unlocked object is reported as released ("true") without touching the lock table.
	    if (!lockInfo.isLocked()) 
	    {
	    	wrapper.put(JSON_KEY_LOCK_STATUS, JSON_KEY_LOCK_RELEASED);
	    	return wrapper;
	    }
	    _log.logInfo(_class, "javaReleaseLock", "session id from locked object " + lockInfo.getLockedBySession() + " currentsession from api " + currLoggedInSession);
	    _log.logInfo(_class, "javaReleaseLock", "user id from locked object " + lockInfo.getLockedByUser() +  " currentuser from api sesssion " + currLoggedInUser);
      
	    // Flags choose which ownership test applies. Session only requires the same session. User
	    // only requires the same user. Neither flag deletes the lock row with no ownership check.
	    // Both flags require the same session and the same user. For example, "TRUE" and "no"
	    // select the session-only branch. Every release here works by deleting the lock table row,
	    // not by calling client.unlock.
	    if ( byLoggedInSession.equalsIgnoreCase("true") && !byLoggedInUser.equalsIgnoreCase("true")) 
	    {
		    if (currLoggedInSession.equals(lockInfo.getLockedBySession()))          
		    {
		       wrapper = deleteRecordFromXMETALockInfo(objectRid, wrapper); 
		     } 
		     else 
	    	 {
		    	 throw new DSJsonApiException(_class, "javaReleaseLock", 
		    			 "Unable to release the lock for job " + objectRid +  " because job is currently locked by session " + 
		    			 lockInfo.getLockedBySession() + " type " + lockInfo.getLockedByClientType(), null);
		    }
	    }
	    else if ( byLoggedInUser.equalsIgnoreCase("true") && !byLoggedInSession.equalsIgnoreCase("true")) 
	    {
		    // The user-only test lets the same user release a lock taken in another session.
		    if (currLoggedInUser.equals(lockInfo.getLockedByUser()))          
		    {
		       wrapper = deleteRecordFromXMETALockInfo(objectRid, wrapper); 
		     } 
		     else 
	    	 {
		    	 throw new DSJsonApiException(_class, "javaReleaseLock", 
		    			 "Unable to release the lock for job " + objectRid +  " because job is currently locked by session " + 
		    			 lockInfo.getLockedBySession() + " type " + lockInfo.getLockedByClientType(), null);
		    }
	    }
	    else if ( !byLoggedInUser.equalsIgnoreCase("true") && !byLoggedInSession.equalsIgnoreCase("true")) 
	    {
		       // With neither flag set, any caller's request deletes the row, whoever holds the
		       // lock.
		       wrapper = deleteRecordFromXMETALockInfo(objectRid, wrapper); 
	    }
	    else
	    {
		    // Reached only when both flags are "true", since the other three combinations are
		    // handled above.
		    if (currLoggedInSession.equals(lockInfo.getLockedBySession()) && currLoggedInUser.equals(lockInfo.getLockedByUser()))          
		    {
		       wrapper = deleteRecordFromXMETALockInfo(objectRid, wrapper); 
		     } 
		     else 
	    	 {
		    	 throw new DSJsonApiException(_class, "javaReleaseLock", 
		    			 "Unable to release the lock for job " + objectRid +  " because job is currently locked by session " + 
		    			 lockInfo.getLockedBySession() + " type " + lockInfo.getLockedByClientType(), null);
		    }
	    }


	    
        return  wrapper;		    
	}

	/**
	 * Releases one lock the caller already loaded, requiring both the same session and the same
	 * user. It returns silently when the object is unlocked. The wrapper filled by the delete is
	 * never returned, so a delete that removed no row is not reported to the caller.
	 */
	public void javaReleaseLock(String objectRid, EObject eObject, ISandboxClient mySandboxClient) throws Exception {
		if (_log.logTraceIsActive()) _log.logTrace(_class, "javaReleaseLock", "Enter ");
 	    JSONObject wrapper = new JSONObject();
		Session session = null;

		session = SessionManager.getCurrentSession();
		String currLoggedInUser = session.getUserId(); 
        String currLoggedInSession= session.getId();

	    ILockInfo lockInfo = mySandboxClient.getLockInfo(eObject);
	    
	    if (!lockInfo.isLocked()) 
	    {
	    	return;
	    }
	    
		// Failing either the session or the user comparison throws, and the row is left in place.
		if (currLoggedInSession.equals(lockInfo.getLockedBySession()) && currLoggedInUser.equals(lockInfo.getLockedByUser())) {
			wrapper = deleteRecordFromXMETALockInfo(objectRid, wrapper);
	     } 
	     else 
    	 {
	    	 throw new DSJsonApiException(_class, "javaReleaseLock", 
	    			 "Unable to release the lock for object " + objectRid +  " because job is currently locked by session " + 
	    			 lockInfo.getLockedBySession() + " type " + lockInfo.getLockedByClientType(), null);
	    }
	    
        return;
    }

	/**************************************************
	 * javaReleaseLocks
	 *
	 * Releases lock of an list of existing objects
	 * using objectRids
	 *
	 **************************************************/
	public void javaReleaseLocks(List<EObject> eObjectList, ISandboxClient client) throws Exception
	{
		// Validates the whole list first, then makes a single unlock call; the object ids are used
		// only in error messages.
		long timeStart = System.currentTimeMillis();
		if (_log.logTraceIsActive()) _log.logTrace(_class, "javaReleaseLocks: ", "Enter ");

		String objectRid = null;
		ILockInfo lockInfo = null;
		EObject eObject = null;
		List<EObject> eObjectLocked = new ArrayList<EObject> ();

		Session session = SessionManager.getCurrentSession();
		// A missing session stops the call before any lock info is read.
		if (session == null) {
			throw new DSJsonApiException(_class, "javaReleaseLocks: ", "Unable to connect to current session.", null);
		}

		// The first object locked by another session throws before anything is unlocked, so a
		// batch is released either in full or not at all by this method.
		for ( int n = 0; n < eObjectList.size(); n++) 
		{
			eObject = eObjectList.get( n);
			XMetaRepositoryObject currObject = (XMetaRepositoryObject)eObject; 
	 	   	objectRid = currObject.get_xmeta_repos_object_id();
		
		    lockInfo = client.getLockInfo(eObject);
		
			if (!lockInfo.isLocked() || session.getId().equals(lockInfo.getLockedBySession()) ) 
		    {
			   // Only objects actually locked are collected; unlocked ones pass the check but do
			   // not count toward the unlock decision.
			   if ( lockInfo.isLocked())
				   eObjectLocked.add( eObject);
		    }
		    else
		    {
		    	 throw new DSJsonApiException(_class, "javaReleaseLocks: ", "Unable to release the lock for job " + objectRid +  " because the job is currently locked by session " + lockInfo.getLockedBySession() + " type " + lockInfo.getLockedByClientType(), null);
		    }
		}

		// eObjectLocked only decides whether to call unlock; when any object is locked, the full
		// eObjectList is passed, including unlocked entries.
		if ( !eObjectLocked.isEmpty())
		{
			client.unlock(eObjectList);
		}

		// Timing spans both the validation loop and the unlock call.
		long timeEnd = System.currentTimeMillis();
		long timeElapsed = timeEnd - timeStart;
		if (_log.logInfoIsActive()) _log.logInfo(_class, "javaReleaseLocks: ", "Time spent in this API: " + timeElapsed + "ms" );

		return ;
	}

	/**
	 * Deletes the object's lock row by repository id over JDBC and records the outcome on the
	 * given wrapper, which is also returned. The builder produces "DELETE FROM XMetaLockInfo WHERE
	 * repository_id= ?", and the table name is then replaced with the schema-qualified name.
	 */
	private JSONObject deleteRecordFromXMETALockInfo(String objectRid, JSONObject wrapper) throws Exception{
		
		int queryStatus =0;
		Connection connection = null;
		PreparedStatement stmt = null;

		StringBuilder builder = new StringBuilder(DELETE);
		builder.append(SPACE).append(FROM).append(SPACE).append(LOCKINFO_TABLE);
		builder.append(SPACE).append(WHERE).append(SPACE).append(WHERE_COL_NAME);
		builder.append(EQUAL).append(SPACE).append("?");
		
		try 
		{
			// Unlike javaGetLockInfoList, this connection comes from DBUtil, not from the JNDI
			// data source.
			connection = DBUtil.getConnection();
			DatabaseMetaData metadata = connection.getMetaData();
			String tableName = metadata.getUserName() + "." + LOCKINFO_TABLE;
			String deleteQuery =  builder.toString();
			// String.replace swaps every occurrence, and only the table name in the built
			// statement contains XMetaLockInfo, so the column name is unaffected.
			deleteQuery = deleteQuery.replace(LOCKINFO_TABLE, tableName);
			_log.logInfo(_class, "deleteRecordFromXMETALockInfo", "final delete query  >>>> " +deleteQuery);
			stmt = connection.prepareStatement(deleteQuery);
			stmt.setString(1, objectRid);
			// executeUpdate returns the number of rows deleted, which drives the status below.
			queryStatus = stmt.executeUpdate();  
			_log.logInfo(_class, "deleteRecordFromXMETALockInfo", "Status of Delete Record " + objectRid + " from XMETALOCKINFO table : " + queryStatus);

		} 
		catch(Exception e) {
			// Exceptions propagate unchanged; the catch exists only so that the finally block
			// closes resources first.
			throw e;
		}finally {
			// The statement is closed before its connection, and each close is skipped when
			// opening it failed.
			if(null != stmt) stmt.close();
			if(null != connection) connection.close();
		}
		// Exactly one deleted row means "true"; zero rows or more than one give "false", so an
		// already-removed lock reports as not released.
		if ( queryStatus == 1) 
	    {
	    	wrapper.put(JSON_KEY_LOCK_STATUS, JSON_KEY_LOCK_RELEASED);
	     }
	     else
	    	wrapper.put(JSON_KEY_LOCK_STATUS, JSON_KEY_LOCK_NOT_RELEASED);

		
		return wrapper;
	}

}
