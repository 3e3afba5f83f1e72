package com.ibm.iis.web;

import DataStageX.DSFolder;
import DataStageX.DataStageXFactory;
import DataStageX.DataStageXPackage;

import com.ibm.datastage.projectmanagement.ProjectManagement;
import com.ibm.datastage.repository.QueryHelper;
import com.ibm.datastage.repository.universe.UVAccessor;
import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.DSJsonApiLockHelper;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.console.CredentialTool;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/**
 * Handler for REST API's concerning projects, like getProjects etc
 */
public class DSJsonApiProjects
{
	private final static String _class = "DSJsonApiProjects";

	// JSON keys and tags
	public final static String JSON_KEY_CHILDREN = "children";
	public final static String JSON_KEY_CREATED_BY = "createdByUser";
	public final static String JSON_KEY_CREATION_DATE = "creationTimestamp";
	public final static String JSON_KEY_FOLDER_DETAILS = "folderDetails";
	public final static String JSON_TAG_FOLDER_ITEM = "folderItem";
	public final static String JSON_KEY_MODIFICATION_DATE = "modificationTimestamp";
	public final static String JSON_KEY_MODIFIED_BY = "modifiedByUser";
	public final static String JSON_KEY_PROJECT_DETAILS = "projectDetails";
	public final static String JSON_KEY_PROJECT_RID = "projectRid";
	public final static String JSON_KEY_TYPE = "type";
	private static final String JSON_TAG_FOLDER = "folder";

	private final IRtmonLog _log;
	private final DSJsonApiServlet _servlet;
	private final XmetaSandboxManager _sandboxMgr;
	private final DSJsonApiLockHelper _lockHelper;
	/**
	 * This is the port passed to every UVAccessor in this class; project create, delete and
	 * location lookup all use it.
	 */
	private final int _enginePort = 31538; 

	/**
	 * Construct an object for handling API calls concerning projects
	 * 
	 * @param servlet
	 *            The servlet that handles all requests
	 * @param log
	 *            The logger instance to be used
	 * @param sandboxMgr
	 *            The sandbox manager to be used
	 */
	public DSJsonApiProjects(DSJsonApiServlet servlet, IRtmonLog log, XmetaSandboxManager sandboxMgr)
	{
		_servlet = servlet;
		_log = log;
		_sandboxMgr = sandboxMgr;
		// The lock helper shares this handler's sandbox manager and log.
		_lockHelper = new DSJsonApiLockHelper(sandboxMgr, log);
	}

	/**
	 * Java version of the restCreateFolder web service
	 * @param hostName
	 * @param projectName
	 * @param folderPath
	 * @param folderName name of the folder to be created
	 * @return JSONObject for the return package
	 *
	 */
	public JSONObject javaCreateFolder(String hostName,
			String projectName,
			String folderPath,
			String folderName) throws Exception
	{
		final String _method = "javaCreateFolder";
		JSONObject result = new JSONObject();
		JSONObject jObj = new JSONObject();

		// The namespace is the upper-cased host, a colon and the project name, unchanged: host
		// "myhost" and project "prj1" give "MYHOST:prj1". This must match the stored DSNameSpace
		// exactly for the folder queries to find anything.
		String projectNameSpace = hostName.toUpperCase() + ":" + projectName;
		// get parent folder rid 
		String parentFolderRID = null;
		String fullPath = null;
		
		if (folderPath.equals("\\"))
		{
			// "\" means the parent is the root folder of the project
			parentFolderRID = getProjectRid(projectName);
			// For the root, the new path is just "\" plus the name, e.g. "\F". Otherwise a
			// separator is inserted, e.g. "\A" gives "\A\F".
			fullPath = folderPath + folderName;
		}
		else
		{
			// find folder rid based on parent folder's category and its name
			int index = folderPath.lastIndexOf('\\');
			String parentFolderName = folderPath.substring(index + 1);
			String parentFolderLocation = (index == 0) ? "\\" : folderPath.substring(0, index);
			// Stored categories have every backslash doubled, so the location "\A" is looked up as
			// \\A and the root "\" as \\.
			parentFolderRID = getFolderRID(parentFolderName, parentFolderLocation.replace("\\", "\\\\"), projectNameSpace);
			fullPath = folderPath + "\\" + folderName;
		}
			
		if (parentFolderRID == null)
		{
			// parent folder rid is not found, throws error message
			throw new DSJsonApiException(_class, _method,
					"Folder path does not exist.", null);
		}

		// create new DSFolder under parent folder
		createDSFolder(folderName, parentFolderRID, projectNameSpace, folderPath.replace("\\", "\\\\"));

		// output json object for created folder
		String folderRID = getFolderRID(folderName, folderPath.replace("\\", "\\\\"), projectNameSpace);
		// The returned path uses doubled backslashes, the form stored in categories, e.g. "\A\F"
		// is reported as \\A\\F.
		jObj.put("folderPath", fullPath.replace("\\", "\\\\"));
		jObj.put("folderRid", folderRID);
		jObj.put("hostName", hostName);
		jObj.put("projectName", projectName);
		result.put("createFolder", jObj);
		return result;
	}

	// query related
	/**
	 * Java version of restDeleteFolder web service
	 * @param hostName
	 * @param projectName
	 * @param folderPath
	 * @param folderName
	 * @param deleteChildren
	 * @return JSONObject for the return package
	 * @throws Exception
	 */
	public JSONObject javaDeleteFolder(String hostName,
			String projectName,
			String folderPath,
			String folderName,
			boolean deleteChildren) throws Exception
	{
		final String _method = "javaDeleteFolder";

		JSONObject result = new JSONObject();

		String projectNameSpace = hostName.toUpperCase() + ":" + projectName;
		
		// get folder rid based on its category and name
		String folderRID = getFolderRID(folderName, folderPath.replace("\\", "\\\\"), projectNameSpace);
		// The folder is identified by name, the doubled-backslash category of its path and the
		// namespace; a miss means nothing is deleted.
		if (folderRID == null)
		{
			throw new DSJsonApiException(_class, _method,
					"Folder " + folderName + " doesn't exist under path " + folderPath + " in project " + projectName, null);
		}
		
		// delete folder
		JSONObject jObj = new JSONObject();
		deleteFolderHelper(folderRID, projectNameSpace, deleteChildren);
		result.put("deleteFolder", jObj);
		return result;
	}
	
	// CHECKSTYLE:OFF
	/**
	 * Java version of restRenameFolder web service.
	 * The methods updates the prefix of category for all the objects, items and folders 
	 * under the folder, replacing the old folder path by the new one.
	 * 
	 * @param hostName
	 * @param projectName
	 * @param folderPath
	 * @param folderName
	 * @param folderNewName
	 * @return JSONObject for the return package
	 * @throws Exception
	 */
	// CHECKSTYLE:ON
	public JSONObject javaRenameFolder(String hostName,
			String projectName,
			String folderPath,
			String folderName,
			String folderNewName) throws Exception
	{
		final String _method = "javaRenameFolder";

		JSONObject result = new JSONObject();

		// get all the DSItems under the folder and its subfolder
		// these dsItems will be updated which category
		String projectNameSpace = hostName.toUpperCase() + ":" + projectName;
		String folderRID = getFolderRID(folderName, folderPath.replace("\\", "\\\\"), projectNameSpace);
		if (folderRID == null)
		{
			throw new DSJsonApiException(_class, _method,
					"Folder " + folderName + " doesn't exist under path " + folderPath + " in project " + projectName, null);
		}
		// The sandbox client that loads the folder is the one that saves it and its children.
		ISandboxClient sandbox = _sandboxMgr.getSandboxClient();
		JSONObject jObj = new JSONObject();
		// Only the folder object itself is loaded. Its children are found by query in
		// renameCategoryHelper.
		DSFolder dsFolder = (DSFolder)sandbox.loadEObjectsByRid(folderRID, DataStageXPackage.eINSTANCE.getNsURI(), LoadObjectsByRidOptions.ROOT_ONLY);
		dsFolder.setName(folderNewName);
		ArrayList<EObject> saveList = new ArrayList<EObject>();
		saveList.add(dsFolder);
		// A folder directly under the project has the category \\ (two backslashes), so no extra
		// separator is added. For example, folder B under \\A has the old path \\A\\B, while B at
		// the root has \\B.
		String separator = dsFolder.getCategory().equals("\\\\") ? "" : "\\\\";
		// The old and new full paths of the folder are passed down, so every descendant's category
		// prefix is swapped. With B renamed to C under \\A, \\A\\B\\X becomes \\A\\C\\X.
		renameCategoryHelper(sandbox, saveList, folderRID, projectNameSpace, dsFolder.getCategory()
				+ separator + folderName, dsFolder.getCategory() + separator + folderNewName);
		// The renamed folder and every recategorised child are saved in one saveXmeta call, after
		// the whole tree has been walked.
		_sandboxMgr.saveXmeta(sandbox, saveList);
		result.put("renameFolder", jObj);
		return result;
	}

	/**
	 * Java version of restGetFolder web service.
	 * @param folderRid rid of the folder to get subfolder, program, table def, etc from.
	 * @return JSONObject for the return package
	 * @throws Exception
	 */
	public JSONObject javaGetFolder(String folderRid) throws Exception
	{
		JSONObject result = new JSONObject();
		JSONObject jObj = new JSONObject();

		String query = _sandboxMgr.getXmetaQuery("javaGetSubfolderList");

		QueryHelper qHelper = _servlet._sandboxMgr.getQueryHelper();
		Long queryID = qHelper.compileQuery(query, null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		Iterator<Object[]> iter = qHelper.executeCompiledQueryWith1Param(queryID, folderRid);

		JSONArray jArray = new JSONArray();
		// Every row writes the same keys of one jObj, so the array always holds exactly one folder
		// object, filled from the last row. If there is no row, it holds only type and children.
		while (iter.hasNext())
		{
			Object[] data = iter.next();
			int col = 0;
			JobJSONUtils.populateJson(jObj, "folderRid", data[col++]);
			JobJSONUtils.populateJson(jObj, "name", data[col++]);
			JobJSONUtils.populateJson(jObj, JSON_KEY_MODIFICATION_DATE, DSJsonApiConstants._dateFormatter.format((Date) data[col++]));
			JobJSONUtils.populateJson(jObj, JSON_KEY_MODIFIED_BY, data[col++]);
			JobJSONUtils.populateJson(jObj, JSON_KEY_CREATION_DATE, DSJsonApiConstants._dateFormatter.format((Date) data[col++]));
			JobJSONUtils.populateJson(jObj, JSON_KEY_CREATED_BY, data[col++]);

		}//end of while
		jArray.put(jObj);
		
		JSONArray folderChildrenArray = new JSONArray();
		JobJSONUtils.populateJson(jObj, JSON_KEY_TYPE, JSON_TAG_FOLDER);
		JobJSONUtils.populateJson(jObj, JSON_KEY_CHILDREN, folderChildrenArray);
		setSubFolders(folderRid, folderChildrenArray, qHelper);
		setFolderItems(folderRid, folderChildrenArray, qHelper);

		result.put(JSON_KEY_FOLDER_DETAILS, jArray);

		// Released only after setSubFolders and setFolderItems, because both compile and run their
		// queries on this same helper.
		qHelper.releaseResources();

		return result;
	}

	/**
	 * Java version of restGetFolderList web service.
	 * @param hostName
	 * @param projectName
	 * @return JSONObject for the return package
	 * @throws Exception
	 */
	public JSONObject javaGetFolderList(String hostName, String projectName) throws Exception
	{
		JSONArray jArray = new JSONArray();
		JSONObject result = new JSONObject();

		result.put("folders", jArray);

		String query = _sandboxMgr.getXmetaQuery("javaGetFolderList");
		QueryHelper qHelper = _servlet._sandboxMgr.getQueryHelper();
		Long queryId = qHelper.compileQuery(query, null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		Iterator<Object[]> queryIter = qHelper.executeCompiledQueryWith1Param(queryId, DSJsonApiUtil.getNameSpace(hostName, projectName));

		while (queryIter.hasNext())
		{
			JSONObject jObj = new JSONObject();
			Object[] cols = queryIter.next();
			int col = 0;
			jObj.put("folderRid", cols[col++]);
			String category = (String) cols[col++];
			String name = (String) cols[col++];
			String folderPath;
			// A folder at the project root has the category \\, so its path is \\ plus the name,
			// e.g. \\F. Deeper folders get a doubled separator, e.g. \\A\\F.
			if ("\\\\".equals(category))
			{
				// if it equals to "\\", we have a folder under project
				folderPath = category + name;
			}
			else
			{
				// we have a folder under a subfolder of a project folder
				folderPath = category + "\\\\" + name;
			}
			JobJSONUtils.populateJson(jObj, "folderPath", folderPath);
			JobJSONUtils.populateJson(jObj, "hostName", hostName);
			JobJSONUtils.populateJson(jObj, "projectName", projectName);
			jArray.put(jObj);
		}//end of while

		qHelper.releaseResources();

		return result;
	} // javaGetFolderList()
	
	/**
	 * Java version of restGetJob web service.
	 * 
	 * @param jobRid
	 * @return JSONObject for the return package
	 * @throws Exception
	 */
	public JSONObject javaGetJob(String jobRid) throws Exception
	{
		final String _method = "javaGetJob: ";
		String query = _sandboxMgr.getXmetaQuery("javaGetJob");
		JSONObject result = new JSONObject();

		QueryHelper qHelper = _servlet._sandboxMgr.getQueryHelper();
		Long queryId = qHelper.compileQuery(query, null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		Iterator<Object[]> queryIter = qHelper.executeCompiledQueryWith1Param(queryId, jobRid);

		// Only the first row is used. A rid that matches nothing releases the helper here, because
		// the release after the branch is never reached once the exception is thrown.
		if (queryIter.hasNext())
		{
			// Columns are read strictly by position, so this list must follow the select order of
			// the "javaGetJob" query; adding or removing one column shifts every later key.
			Object[] cols = queryIter.next();
			int col = 0;
			
			JSONObject jobInfo = new JSONObject();
			JobJSONUtils.populateJson(jobInfo, "jobName", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "jobRid", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "jobType",
					DSJsonApiUtil.getJobTypeName((Integer) cols[col++]));
			// optional key value pairs processed down here

			JobJSONUtils.populateJson(jobInfo, "shortDescription", cols[col++]);
			String dsNameSpace = (String) cols[col++];
			// Extract host name and project name from Xmeta's dsNameSpace value
			String hostNameReturned, projectNameReturned;
			// The namespace is split at its first colon, so "MYHOST:prj1" gives host "MYHOST" and
			// project "prj1". A namespace with no colon makes substring(0, -1) throw.
			int colonIdx = dsNameSpace.indexOf(":");
			hostNameReturned = dsNameSpace.substring(0, colonIdx);
			projectNameReturned = dsNameSpace.substring(dsNameSpace.indexOf(":") + 1);
			JobJSONUtils.populateJson(jobInfo, "hostName", hostNameReturned);
			JobJSONUtils.populateJson(jobInfo, "projectName", projectNameReturned);
			JobJSONUtils.populateJson(jobInfo, JSON_KEY_CREATION_DATE, DSJsonApiConstants._dateFormatter.format((Date) cols[col++]));
			JobJSONUtils.populateJson(jobInfo, JSON_KEY_CREATED_BY, cols[col++]);
			JobJSONUtils.populateJson(jobInfo, JSON_KEY_MODIFICATION_DATE, DSJsonApiConstants._dateFormatter.format((Date) cols[col++]));
			JobJSONUtils.populateJson(jobInfo, JSON_KEY_MODIFIED_BY, cols[col++]);
			// Admin props
			JobJSONUtils.populateJson(jobInfo, "Category", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "containerRid", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "optimisticLockId", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "subtype", cols[col++]);
			
			// Admin props
			JobJSONUtils.populateJson(jobInfo, "longDescription", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "isSystem", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "nativeId", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "businessName", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "version", cols[col++]);

			JobJSONUtils.populateJson(jobInfo, "act2ActBufferSize", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "act2ActEnableRowBuffer", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "act2ActIpcTimeout", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "act2ActOverrideDefaults", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "act2ActUseIpc", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "allowMultipleInvocations", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "centuryBreakYear", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "cobolProgramName", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "container", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "compileJclName", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "controlAfterSubr", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "copyLibPrefix", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "dateFormat", cols[col++]);

			JobJSONUtils.populateJson(jobInfo, "dbmsSystemName", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "dbmsUserName", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "enableCacheSharing", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "expressionSemanticCheckFlag", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "fromTemplate", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "imsProgType", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "isTemplate", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "jobReportFlag", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "jobSeqCodeGenOpts", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "mfProcessMetaData", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "mfProcessMetaDataIp", cols[col++]);

			JobJSONUtils.populateJson(jobInfo, "mfProcessMetaDataMachineProfile", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "mfProcessMetaDataUserName", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "mfProcessMetaDataXmlFileExchangeMethod"
					, cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "mfProcessMetaDataXmlFilename", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "nextAliasId", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "nextId", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "nlsLocale", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "nlsMapName", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "nullIndicatorPosition", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "nullIndicatorValue", cols[col++]);

			JobJSONUtils.populateJson(jobInfo, "oshCollatingSequence", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "parameterFileDdName", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "parameterFileName", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "pgmCustomizationFlag", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "platformType", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "relStagesInJobStatus", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "reservedWordCheck", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "runJclName", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "runtimeColumnPropagation", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "teradataAccountId", cols[col++]);

			JobJSONUtils.populateJson(jobInfo, "teradataTdPid" , cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "traceOption" , cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "transactionSize" , cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "uploadable" , cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "userName" , cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "validationStatus" , cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "webServiceEnabled" , cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "recordPerformanceResults" , cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "internalId" , cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "hasDSMetaBag" , cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "hasDSDesignView" , cols[col++]);

			// LockInfo
			JSONObject lockInfo = _lockHelper.javaGetLockInfo( jobRid );
			JobJSONUtils.populateJson(jobInfo, "lockInfo", lockInfo.getJSONObject("lockInfo"));
			result.put("job", jobInfo);
		}
		else
		{
			qHelper.releaseResources();
			throw new DSJsonApiException(_class, _method, "jobRid '" + jobRid + "' not found", null);
		}

		qHelper.releaseResources();
		return result;
	} // javaGetJob()

	/**
	 * Calls the full javaGetJobList method with no user filters,
	 * default sort order and no record limit.
	 * 
	 * @param hostName
	 *            Optional parameter. If not null, only jobs concerning the
	 *            given hostName are returned.
	 * @param projectName
	 *            Optional parameter. If not null, only jobs concerning the
	 *            given projectName are returned.
	 * @param jobType
	 *            Optional parameter. If not null, only jobs of the given jobType
	 *            are returned.
	 * @return JSONObject for the return package
	 * @throws Exception
	 */
	public JSONObject javaGetJobList(String hostName, String projectName, String jobType) throws Exception
	{
		// Passing 0 as maxRecords means no limit, and null filters and sort mean none is applied.
		return javaGetJobList( hostName, projectName, jobType, null, null, null, 0);		
	} // javaGetJobList()
	
	/**
	 * Java version of restGetJobList web service.
	 * 
	 * @param hostName
	 *            Optional parameter. If not null, only jobs concerning the
	 *            given hostName are returned.
	 * @param projectName
	 *            Optional parameter. If not null, only jobs concerning the
	 *            given projectName are returned.
	 * @param jobType
	 *            Optional parameter. If not null, only jobs of the given jobType
	 *            are returned.
	 * @param createdByUser
	 *            Optional parameter. If not null, only jobs created by the given
	 *            user are returned.
	 * @param modifiedByUser
	 *            Optional parameter. If not null, only jobs modified by the
	 *            given user are returned.
	 * @param sortBy Optional Parameter Values.
	 *            Value(s) determine the order(s) in which the jobs will be
	 *            listed. Result will be ordered first by the first element of
	 *            sortBy, and afterwards by the subsequent elements in the order
	 *            the appear, or by job name if this parameter is null or empty
	 *            array.
	 *            <li>ascCreationTimestamp:Creation timestamp ascending order.</li>
	 *            <li>ascModificationTimestamp:Modification timestamp ascending order.</li>
	 *            <li>descCreationTimestamp:Creation timestamp descending order.</li>
	 *            <li>descModificationTimestamp:Modification timestamp descending order.</li>
	 * @param maxRecords Optional Parameter. If not 0, at most that many records are returned.
	 * @return JSONObject for the return package
	 * @throws Exception
	 */
	public JSONObject javaGetJobList(String hostName,
									String projectName,
									String jobType,
									String createdByUser,
									String modifiedByUser,
									String[] sortBy,
									int maxRecords)
			throws Exception
	{
		final String _method = "javaGetJobList";

		if (_log.logTraceIsActive())
		{
			_log.logTrace(_class, _method, "Enter");
		}

		String queryPrefix = _sandboxMgr.getXmetaQuery("javaGetJobList");

		StringBuilder queryWhereBuilder = new StringBuilder(" where");

		// jobType is put straight into the query literal, but only after it has matched one of
		// four fixed names exactly. Case counts, so "parallel" is rejected.
		if (jobType != null)
		{
			if (!isValidJobType(jobType))
			{
				throw new DSJsonApiException(_class, _method,
						"Invalid jobType value '" + jobType + "'", null);
			}
			queryWhereBuilder.append(" x.jobType = '").append(jobType).append("'");

		}
		else
		{
			// Without a jobType filter, rows whose jobType is 1 are left out.
			queryWhereBuilder.append(" x.jobType != 1");
		}
		
		// A missing host or project becomes a % wildcard in the LIKE pattern. Host "H" alone gives
		// 'H:%', and project "p" alone gives '%:p'. The host is used as given, not upper-cased.
		if (hostName != null || projectName != null)
		{
			queryWhereBuilder.append(" and x.DSNameSpace like '");
			if (hostName != null)
			{
				queryWhereBuilder.append(escapeQueryValue(hostName)).append(":");
			}
			else
			{
				queryWhereBuilder.append("%:");
			}
			
			if (projectName != null)
			{
				queryWhereBuilder.append(escapeQueryValue(projectName)).append("'");
			}
			else
			{
				queryWhereBuilder.append("%'");
			}
		}
		
		if (createdByUser != null)
		{
			queryWhereBuilder.append(" and x._xmeta_created_by_user = '").append(escapeQueryValue(createdByUser)).append("'");
		}
		
		if (modifiedByUser != null)
		{
			queryWhereBuilder.append(" and x._xmeta_modified_by_user = '").append(escapeQueryValue(modifiedByUser)).append("'");
		}
		
		String queryWhere = queryWhereBuilder.toString();
		
		String queryOrderBy;
		// Sort keys are joined by commas in the order given.
		// ["descCreationTimestamp","ascModificationTimestamp"] gives " order by
		// x._xmeta_creation_timestamp desc, x._xmeta_modification_timestamp asc". The name order
		// applies only when no key is given.
		if (sortBy != null && sortBy.length > 0)
		{
			StringBuilder queryOrderByBuilder = new StringBuilder(" order by");
			boolean firstSort = true;
			for (String sort : sortBy)
			{
				if (!firstSort)
				{
					queryOrderByBuilder.append(",");
				}
				else
				{
					firstSort = false;
				}

				// Any value outside the four listed keys aborts the whole request instead of being
				// skipped.
				switch (sort)
				{
				case "ascCreationTimestamp":
					queryOrderByBuilder.append(" x._xmeta_creation_timestamp asc");
					break;
				case "ascModificationTimestamp":
					queryOrderByBuilder.append(" x._xmeta_modification_timestamp asc");
					break;
				case "descCreationTimestamp":
					queryOrderByBuilder.append(" x._xmeta_creation_timestamp desc");
					break;
				case "descModificationTimestamp":
					queryOrderByBuilder.append(" x._xmeta_modification_timestamp desc");
					break;
				default:
					throw new DSJsonApiException(_class, _method,
							"Invalid sortBy value '" + sort + "'", null);
				}
			}
			queryOrderBy = queryOrderByBuilder.toString();
		}
		else
		{
			queryOrderBy = " order by x.name"; // x is alias used in "connecting objects" in query. see query
		}
		
		String query = queryPrefix + queryWhere + queryOrderBy;

		// The full result list is fetched first; maxRecords only limits how many rows are turned
		// into JSON below.
		List<Object[]> queryResult = _sandboxMgr.queryXmeta(query);
		Iterator<Object[]> queryIter = queryResult.iterator();

		JSONObject result = new JSONObject();
		JSONArray jobInfos = new JSONArray();
		result.put("jobs", jobInfos);

		// 0 means no limit. A negative value makes the loop below run zero times, so "jobs" is
		// empty.
		if (maxRecords == 0)
		{
			maxRecords = Integer.MAX_VALUE;
		}
		
		while (maxRecords > 0 && queryIter.hasNext())
		{
			--maxRecords;
			Object[] cols = queryIter.next();
			// Columns are read by position, so their order must match the select list of the
			// "javaGetJobList" query.
			int col = 0;

			JSONObject jobInfo = new JSONObject();
			JobJSONUtils.populateJson(jobInfo, "jobName", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "jobRid", cols[col++]);
			JobJSONUtils.populateJson(jobInfo, "jobType",
					DSJsonApiUtil.getJobTypeName((Integer) cols[col++]));
			// optional key value pairs processed down here

			JobJSONUtils.populateJson(jobInfo, "shortDescription", cols[col++]);
			String dsNameSpace = (String) cols[col++];

			// Extract host name and project name from Xmeta's dsNameSpace value
			String hostNameReturned, projectNameReturned;
			// Same split as in javaGetJob: text before the first colon is the host, and everything
			// after it is the project.
			int colonIdx = dsNameSpace.indexOf(":");
			hostNameReturned = dsNameSpace.substring(0, colonIdx);
			projectNameReturned = dsNameSpace.substring(dsNameSpace.indexOf(":") + 1);
			JobJSONUtils.populateJson(jobInfo, "hostName", hostNameReturned);
			JobJSONUtils.populateJson(jobInfo, "projectName", projectNameReturned);

			JobJSONUtils.populateJson(jobInfo, JSON_KEY_CREATION_DATE, DSJsonApiConstants._dateFormatter.format((Date) cols[col++]));
			JobJSONUtils.populateJson(jobInfo, JSON_KEY_CREATED_BY, cols[col++]);
			JobJSONUtils.populateJson(jobInfo, JSON_KEY_MODIFICATION_DATE, DSJsonApiConstants._dateFormatter.format((Date) cols[col++]));
			JobJSONUtils.populateJson(jobInfo, JSON_KEY_MODIFIED_BY, cols[col++]);

			// Admin props
			JobJSONUtils.populateJson(jobInfo, "Category", cols[col++]);

			jobInfos.put(jobInfo);
		}//end of while

		return result;
	} // javaGetJobList()

	/**
	 * Escape single quotes of a value embedded in a quoted query literal.
	 */
	private static String escapeQueryValue(String value)
	{
		// Doubling quotes keeps a value inside its SQL-style literal, e.g. O'Brien becomes
		// O''Brien.
		return value.replace("'", "''");
	}

	/**
	 * Java version of restGetProject web service.
	 * 
	 * @param projectRid
	 * @return JSONObject for the return package
	 * @throws Exception
	 */
	public JSONObject javaGetProject(String projectRid) throws Exception
	{
		// If the rid is unknown, getProjectName returns null, and the result is still built with
		// that name.
		String projectName = getProjectName(projectRid);

		QueryHelper qHelper = _servlet._sandboxMgr.getQueryHelper();
		// Root folders of the project are found by its rid, and each one gets only its direct
		// subfolders and items below.
		Long queryID = qHelper.compileQuery("GetRootFolders", null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		Iterator<Object> iter = qHelper.executeCompiledQueryWith1Param(queryID, projectRid);

		String query = _sandboxMgr.getXmetaQuery("javaGetProjectDetails");
		Long queryID2 = qHelper.compileQuery(query, null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		Iterator<Object> iter2 = qHelper.executeCompiledQueryWith1Param(queryID2, projectRid);

		JSONObject result = new JSONObject();
		JSONArray outerjArray = new JSONArray();
		result.put(JSON_KEY_PROJECT_DETAILS, outerjArray);
		JSONObject jObj = new JSONObject();
		JSONArray projectChildrenArray = new JSONArray();

		jObj.put("name", projectName);
		jObj.put(JSON_KEY_PROJECT_RID, projectRid);
		jObj.put(JSON_KEY_CHILDREN, projectChildrenArray);

		// Every detail row writes the same keys of one object, so the last row wins.
		while (iter2.hasNext())
		{
			Object[] data = (Object[]) iter2.next();
			int col = 0;
			JobJSONUtils.populateJson(jObj, JSON_KEY_MODIFICATION_DATE, DSJsonApiConstants._dateFormatter.format((Date) data[col++]));
			JobJSONUtils.populateJson(jObj, JSON_KEY_MODIFIED_BY, data[col++]);
			JobJSONUtils.populateJson(jObj, JSON_KEY_CREATION_DATE, DSJsonApiConstants._dateFormatter.format((Date) data[col++]));
			JobJSONUtils.populateJson(jObj, JSON_KEY_CREATED_BY, data[col++]);
		}
		outerjArray.put(jObj);

		while (iter.hasNext())
		{
			jObj = new JSONObject();
			JSONArray childrenArray = new JSONArray();
			Object[] data = (Object[]) iter.next();
			int col = 0;
			jObj.put("name", data[col++]);
			String rootFolderRid = (String) data[col++];
			JobJSONUtils.populateJson(jObj, "folderRid", rootFolderRid);
			JobJSONUtils.populateJson(jObj, JSON_KEY_TYPE, JSON_TAG_FOLDER);
			JobJSONUtils.populateJson(jObj, JSON_KEY_CHILDREN, childrenArray);
			projectChildrenArray.put(jObj);

			setSubFolders(rootFolderRid, childrenArray, qHelper);
			setFolderItems(rootFolderRid, childrenArray, qHelper);
		}

		// Released after the loop, because setSubFolders and setFolderItems run on this helper for
		// each root folder.
		qHelper.releaseResources();

		return result;
	}

	// query related
	/**
	 * Java version of restGetProjectList web service.
	 * @param userRole
	 * @param includeProtectedProject
	 * @return JSONObject for the return package
	 * @throws Exception
	 */
	public JSONObject javaGetProjectList(String userRole, boolean includeProtectedProject ) throws Exception
	{
		String query = _sandboxMgr.getXmetaQuery("javaGetProjects");
		List<Object[]> queryResult = _sandboxMgr.queryXmeta(query);

		JSONObject result = new JSONObject();
		JSONArray projectInfos = new JSONArray();
		result.put("projects", projectInfos);
		
		// query result with namespace filter
		for (Object[] cols : queryResult)
		{
			JSONObject projectInfo = new JSONObject();

			int col = 0;
			projectInfo.put(JSON_KEY_PROJECT_RID, cols[col++]);
			String hostName = cols[col++].toString();
			projectInfo.put("hostName", hostName);
			String projectName = cols[col++].toString();

			// A project is kept when no role is given or the user holds that role, and when it is
			// not protected or protected projects are included. Columns after the project name are
			// read only for kept projects.
			if ((userRole == null || userRole.trim().isEmpty() ||
					_servlet._dsJsonApiRoles.isUserInDataStageRole(hostName, projectName, userRole )) &&
					(includeProtectedProject==true ||
							_servlet._dsJsonApiRoles.isProjectProtected(hostName, projectName)==false))
			{
				JobJSONUtils.populateJson(projectInfo, "projectName", projectName);
				JobJSONUtils.populateJson(projectInfo, "dsNameSpace", 
						new StringBuilder(hostName).append(":").append(projectName).toString()); //e.g. MYHOST:prj1
				JobJSONUtils.populateJson(projectInfo, JSON_KEY_MODIFICATION_DATE, DSJsonApiConstants._dateFormatter.format((Date) cols[col++]));
				JobJSONUtils.populateJson(projectInfo, JSON_KEY_MODIFIED_BY, cols[col++]);
				JobJSONUtils.populateJson(projectInfo, JSON_KEY_CREATION_DATE, DSJsonApiConstants._dateFormatter.format((Date) cols[col++]));
				JobJSONUtils.populateJson(projectInfo, JSON_KEY_CREATED_BY, cols[col++]);
				// If the query returned projects but none passed the filter, the request fails
				// with a roles message rather than returning an empty list. An empty repository
				// still returns an empty list.
				projectInfos.put(projectInfo);
			}
		}//end of while
		
		// check for empty result because of lack of roles
		if (queryResult.size() > 0 && projectInfos.size() == 0) {
			// raise exception to help users remembering to set up DataStage roles.
			throw new DSJsonApiException(_class, "javaGetProjectList", 
					"The current user does not have the required DataStage roles set up.", null);
		}
		return result;
	} // javaGetProjectList()

	/**
	 * Java version of restGetSubfolderList web service.
	 * 
	 * @param folderRid
	 *            The folderRid in this case is the rid of the parent folder
	 * @return List of name-rid pairs corresponding to the Subfolder in the given
	 *         folder
	 * @throws Exception
	 */
	public JSONObject javaGetSubfolderList(String folderRid) throws Exception
	{
		JSONArray jArray = new JSONArray();
		JSONObject result = new JSONObject();

		String query = _sandboxMgr.getXmetaQuery("javaGetSubfolderList");
		QueryHelper qHelper = _servlet._sandboxMgr.getQueryHelper();
		Long queryID = qHelper.compileQuery(query, null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		Iterator<Object[]> queryIter = qHelper.executeCompiledQueryWith1Param(queryID, folderRid);

		JSONObject jObj = new JSONObject();
		// Only the first row describes the folder. With no row, the object carries only type and
		// children.
		if (queryIter.hasNext())
		{
			Object[] data = queryIter.next();
			int col = 0;
			JobJSONUtils.populateJson(jObj, "folderRid", data[col++]);
			JobJSONUtils.populateJson(jObj, "name", data[col++]);			
		}
		jArray.put(jObj);
		
		JSONArray folderChildrenArray = new JSONArray();
		JobJSONUtils.populateJson(jObj, JSON_KEY_TYPE, JSON_TAG_FOLDER);
		JobJSONUtils.populateJson(jObj, JSON_KEY_CHILDREN, folderChildrenArray);
		setSubFolders(folderRid, folderChildrenArray, qHelper);

		result.put(JSON_KEY_FOLDER_DETAILS, jArray);

		qHelper.releaseResources();

		return result;
	}

	/**
	 * Java version of restIisEncrypt web service.
	 * @param decrypted
	 * @return JSONObject for the return package
	 * @throws Exception
	 */
	public JSONObject javaIisEncrypt(String decrypted) throws Exception
	{
		// The encrypted bytes are turned into a String with the platform's default charset, while
		// the input is read as UTF-8.
		final String encrypted = new String(CredentialTool.encrypt(decrypted.getBytes(StandardCharsets.UTF_8)));
		JSONObject result = new JSONObject();
		result.put("encrypted", encrypted);
		
		return result;
	}
	
	/**
	 * Java version of restCreateproject web service.
	 * Creating project involves operations in 
	 * 1. Universe level to create the Projects dir.
	 * 2. Repository level to populate the admin props and properties file.
	 * 
	 * @param hostName
	 * @param projectName
	 * @param projectLocation user defined project location from user interface.
	 * @param localeKey optional locale. If not defined by user, default is set to "ENU".
	 * @return	JSONObject containing the rid of the created project.
	 * @throws Exception if the project already exists or the universe or repository work fails.
	 */
	public JSONObject javaCreateProject(String hostName,
			String projectName, 
			String projectLocation,
			String localeKey) throws Exception
	{
		final String _method = "javaCreateProject";
		JSONObject result = new JSONObject();
		
		// check if come up with same project already
		String projectRid = getProjectRid(projectName);
		// The project name is looked up without the host, so a name already used anywhere in the
		// repository blocks creation.
		if (projectRid != null) { //project already exists.
			throw new DSJsonApiException(_class, _method, "Fail to create project. Project " + projectName +
					" already exists.", null);
		}
		
		// We use projectName as project account name to UV directory 
		String pPath = (projectLocation!= null)? projectLocation + "/" + projectName : null;
		// The engine-side project is created first because its platform type is an input to the
		// repository-side creation. A null location is passed on as null.
		String platform = createProjectWithUV(hostName, projectName, pPath);
		createProjectWithPM(hostName, projectName, platform, localeKey);
		
		JSONObject jObj = new JSONObject();
		// The rid is queried again, so it reflects the project the repository now holds.
		jObj.put(JSON_KEY_PROJECT_RID, getProjectRid(projectName));
		result.put("createProject", jObj);		
		return result;
	}
	
	/**
	 * Java version of restDeleteproject web service.
	 * Deleting project involves operations in 
	 * 1. Repository level to delete the admin props and properties file.
	 * 2. Universe level to delete the project directory.
	 * @param hostName
	 * @param projectName
	 * @return	JSONObject for the return package
	 * @throws Exception if the project does not exist or the universe or repository work fails.
	 */
	public JSONObject javaDeleteProject(String hostName,
			String projectName) throws Exception
	{
		final String _method = "javaDeleteProject";
		JSONObject result = new JSONObject();
		
		// check if project exists.
		String projectRid = getProjectRid(projectName);
		if (projectRid == null) { //project doesnot exists.
			throw new DSJsonApiException(_class, _method, "Fail to delete project. Project " + projectName +
					" does not exist on host " + hostName, null);
		}
		
		// The location is read before either delete, because the engine-side delete needs the path
		// and it is read through the project itself.
		String projectPath = getProjectLocation(hostName, projectName);
		// The repository entry is removed before the engine directory, the reverse of the creation
		// order.
		deleteProjectWithPM(hostName, projectName);
		deleteProjectWithUV(hostName, projectName, projectPath);
				
		JSONObject jObj = new JSONObject();
		result.put("deleteProject", jObj);		
		return result;
	}
	
	/*
	 * Find subfolders directly under folder with given folderRid and add
	 * their name/rid pairs as Json Objects in the given JsonArray.
	 * 
	 * @param folderRid: Current Folder Rid
	 * @param childrenArray: JSONArray to popualate with children
	 * @param qHelper: QueryHelper
	 */
	private void setSubFolders(String folderRid, JSONArray childrenArray, QueryHelper qHelper) throws Exception
	{
		// This compiles on the caller's helper and does not release it; the caller releases it
		// after all queries are done.
		Long queryID = qHelper.compileQuery("GetSubFolders", null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		Iterator<?> iter = qHelper.executeCompiledQueryWith1Param(queryID, folderRid);
		JSONObject jObj = null;

		while (iter.hasNext())
		{
			Object[] data = (Object[]) iter.next();
			jObj = new JSONObject();
			int col = 0;
			JobJSONUtils.populateJson(jObj, "name", data[col++]);
			JobJSONUtils.populateJson(jObj, "folderRid", data[col++]);
			JobJSONUtils.populateJson(jObj, JSON_KEY_TYPE, JSON_TAG_FOLDER);
			childrenArray.put(jObj);
		}
	}
	
	/*
	 * Find Items in folder with given folderRid and add them to the given childrenArray
	 * 
	 * @param folderRid: Current Folder Rid
	 * @param childrenArray: JSONArray to popualate with children
	 * @param qHelper: QueryHelper
	 */
	private void setFolderItems(String folderRid, JSONArray  childrenArray, QueryHelper qHelper) throws Exception
	{
		// Find Items in current folder
		Long queryID = qHelper.compileQuery("GetFolderItems", null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		// Uses the caller's helper, like setSubFolders, and leaves its release to the caller.
		Iterator<?> iter = qHelper.executeCompiledQueryWith1Param(queryID, folderRid);

		while (iter.hasNext())
		{
			Object[] data = (Object[]) iter.next();
			JSONObject jObj = new JSONObject();
			int col = 0;
			JobJSONUtils.populateJson(jObj, "name", data[col++]);
			JobJSONUtils.populateJson(jObj, "folderRid", data[col++]);
			JobJSONUtils.populateJson(jObj, JSON_KEY_TYPE, JSON_TAG_FOLDER_ITEM);
			childrenArray.put(jObj);
		}
	}
	
	/*
	 * return project name related to projectRid or null of project does not exist
	 * @param projectRid
	 * @return project name
	 * @throws Exception
	 */
	private String getProjectName(String projectRid) throws Exception {
		
		String query = _sandboxMgr.getXmetaQuery("javaGetProjectName");
		String prj_name = null;
		
		QueryHelper qHelper = _servlet._sandboxMgr.getQueryHelper();
		Long queryID =  qHelper.compileQuery(query, null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		Iterator<Object[]> projectRids = qHelper.executeCompiledQueryWith1Param(queryID, projectRid);

		if (projectRids.hasNext())
		{
			Object[] data = projectRids.next();
			prj_name = (String)data[0];
		}
		
		qHelper.releaseResources();
		return prj_name;
	}
	
	/**
	 * Return the rid corresponding to projectName, or null if project does not exist.
	 * 
	 * @param projectName
	 * @return Rid
	 * @throws Exception
	 */
	private String getProjectRid(String projectName) throws Exception {
		String query = _sandboxMgr.getXmetaQuery("javaGetProjectRid");
		String prj_rid = null;
		
		QueryHelper qHelper = _servlet._sandboxMgr.getQueryHelper();
		Long queryID =  qHelper.compileQuery(query, null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		Iterator<Object[]> projectRids = qHelper.executeCompiledQueryWith1Param(queryID, projectName);

		if (projectRids.hasNext())
		{
			Object[] data = projectRids.next();
			prj_rid = (String)data[0];
		}
		
		qHelper.releaseResources();
		return prj_rid;
	}
	
	/**
	 * Create a new DataStage folder under the parent folder with a given categoryName. 
	 * parentFolderRID cannot be null.
	 * @param folderName
	 * @param parentFolderRID
	 * @param projectNameSpace
	 * @param category Category of the folder. This is actually the path 
	 * contains the folder, e.g. if we have a folder "/parentfolder/folder1",
	 * the folder "folder1" will have  category value as "\\parentfolder"
	 * @throws Exception
	 */
	private void createDSFolder(String folderName, String parentFolderRID, String projectNameSpace, String category)  throws Exception
	{
		// check if DSFolder exists
		String rid = getFolderRID(folderName, category, projectNameSpace);
		
		// An existing folder with the same name, category and namespace is left untouched, so
		// calling this twice creates only one folder.
		if (rid == null)
		{
			// not exists, then create new one
			ISandboxClient sandbox = _sandboxMgr.getSandboxClient();
			DSFolder dsFolder = ((DataStageXFactory)sandbox.getChangeTrackingFactory(DataStageXFactory.eINSTANCE)).createDSFolder();
			dsFolder.setName(folderName);
			dsFolder.setParentRID(parentFolderRID);
			dsFolder.setProjectNameSpace(projectNameSpace);
			dsFolder.setCategory(category);
			ArrayList<EObject> eObjects = new ArrayList<EObject>();
			eObjects.add(dsFolder);
			_sandboxMgr.saveXmeta(sandbox, eObjects);
		}
	}
	
	/**
	 * Return the rid of a folder or null if the folder does not exist
	 * @param folderName
	 * @param category Category of the folder. This is actually the path 
	 * contains the folder, e.g. if we have a folder "/parentfolder/folder1",
	 * the folder "folder1" will have  category value as "\\parentfolder"
	 * @param projectNameSpace
	 * 
	 * @return rid of the folder
	 * @throws Exception
	 */
	private String getFolderRID(String folderName, String category, String projectNameSpace) throws Exception
	{
		String rid = null;
		// search for the folder defined by (category, name, projectnamespace)
		String query = _sandboxMgr.getXmetaQuery("javaCreateFolder"); 
		QueryHelper qHelper = _servlet._sandboxMgr.getQueryHelper();
		Long queryID = qHelper.compileQuery(query, null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		Iterator<Object[]> queryResult = qHelper.executeCompiledQueryWithParams(queryID,
				new String[] { folderName, projectNameSpace, category});
		
		// process result
		if (queryResult != null && queryResult.hasNext())
		{
			rid = (String)(queryResult.next()[0]);
		}
		qHelper.releaseResources();

		return rid;
	}
	
	/**
	 * Delete a folder along with items under the folder. If it has subfolder, those items 
	 * under these subfolders will be deleted as well.
	 * @param folderRID Rid of the folder to be deleted
	 * @param projectNameSpace 
	 * @param deleteChildren flag to indicate if children of the folder should be deleted
	 * @throws Exception
	 */
	private void deleteFolderHelper(String folderRID, String projectNameSpace, boolean deleteChildren) throws Exception
	{
		final String _method = "deleteFolderHelper";

		// get DSItems and folders, if there is any, under the folder
		ArrayList<Object[]> childrenItems = getFolderChildrenFromDSItem(folderRID, projectNameSpace);
		ArrayList<String> childrenFolders = getFolderChildrenFromDSFolder(folderRID, projectNameSpace);
		ArrayList<String> ridToBeDeleted = new ArrayList<String>();
		
		// This check runs at every level of the recursion. With deleteChildren true it never
		// fires; with false, any item or subfolder aborts the delete before anything is removed at
		// this level.
		if (deleteChildren == false && (childrenItems.isEmpty() == false || childrenFolders.isEmpty() == false)) {
			// error, children are there and we are not dleting them
			throw new DSJsonApiException(_class, _method,
					"Delete folder is aborted. There is one or more items under the folder.", null);
		}
		
		// add items under the folder into the delete list
		Iterator<Object[]> it = childrenItems.iterator();
		while (it.hasNext())
		{
			Object[] item = it.next();
			String itemRID = (String)item[0];
			String objRID = (String)item[1];
			// Each item row gives two rids: the object in column 1 is listed before its item in
			// column 0. Both are deleted together with the folder in one call.
			ridToBeDeleted.add(objRID);
			ridToBeDeleted.add(itemRID);
		}
		
		Iterator<String> it1 = childrenFolders.iterator();
		while (it1.hasNext())
		{
			String childFolderRID = it1.next();
			// Subfolders are deleted, each with its own deleteByRID call, before this folder's
			// items and the folder itself are removed.
			deleteFolderHelper(childFolderRID, projectNameSpace, deleteChildren);
		}
		
		ridToBeDeleted.add(folderRID);
		_servlet._sandboxMgr.deleteByRID(ridToBeDeleted);
	}
	
	/**
	 * Recursively update the category of the DSFolder and DSItems and their children under 
	 * the folder by replacing the parent path, i.e. currentCategory by new category.
	 * @param sandBox
	 * @param saveList
	 * @param folderRID
	 * @param projectNameSpace
	 * @param currentCategory Category to be replaced
	 * @param newCategory Category to be used to replace the currentCategory
	 * @throws Exception
	 */
	private void renameCategoryHelper(ISandboxClient sandBox, ArrayList<EObject> saveList, String folderRID, String projectNameSpace,
			String currentCategory, String newCategory) throws Exception
	{
		// get children of this folder
		ArrayList<Object[]> childrenItems = getFolderChildrenFromDSItem(folderRID, projectNameSpace);
		ArrayList<String> childrenFolders = getFolderChildrenFromDSFolder(folderRID, projectNameSpace);
		
		// update the catetory of the children DSItem by adding them into saveList
		Iterator<Object[]> it = childrenItems.iterator();
		while (it.hasNext())
		{
			Object[] item = it.next();
			String objRID = (String)item[1];
			EObject eobject = sandBox.loadEObjectsByRid(objRID, DataStageXPackage.eINSTANCE.getNsURI()
								, LoadObjectsByRidOptions.CONTAINMENT_ONLY);
			Object categoryObj = eobject.eGet(eobject.eClass().getEStructuralFeature("Category"));
			// Only a String Category is rewritten and saved. Items without one are left as they
			// are.
			if (categoryObj != null && categoryObj instanceof String)
			{
				String category  = (String)categoryObj;
				// Only the leading currentCategory.length() characters are replaced. This relies
				// on each child category starting with currentCategory; \\A\\B\\X with \\A\\B
				// swapped for \\A\\C gives \\A\\C\\X.
				String updateCategory = newCategory + category.substring(currentCategory.length());
			
				eobject.eSet(eobject.eClass().getEStructuralFeature("Category"), updateCategory);
				saveList.add(eobject);
			}
		}
		// update the catetory of the children DSFolder by adding them into saveList
		Iterator<String> it1 = childrenFolders.iterator();
		while (it1.hasNext())
		{
			String childFolderRID = it1.next();

			DSFolder dsFolder = (DSFolder)sandBox.loadEObjectsByRid(childFolderRID, DataStageXPackage.eINSTANCE.getNsURI(), LoadObjectsByRidOptions.ROOT_ONLY);
			// Child folders are loaded ROOT_ONLY, and their own children are reached through the
			// recursive call rather than through this load.
			dsFolder.setCategory(newCategory + dsFolder.getCategory().substring(currentCategory.length()));
			
			saveList.add(dsFolder);
			// recursively update the children of the child folder
			renameCategoryHelper(sandBox, saveList, childFolderRID, projectNameSpace, currentCategory, newCategory);
		}
	}
	
	/**
	 * Return the DSItems that are children of the folder
	 * @param folderRID rid of the folder
	 * @param projectNameSpace
	 * @return a list of children
	 * @throws Exception
	 */
	private ArrayList<Object[]> getFolderChildrenFromDSItem(String folderRID, String projectNameSpace) throws Exception
	{
		ArrayList<Object[]> items = new ArrayList<Object[]>();
		// search all DSItems/Job under the folder
		String query = _sandboxMgr.getXmetaQuery("javaDeleteFolder_1"); 
		QueryHelper qHelper = _servlet._sandboxMgr.getQueryHelper();
		Long queryID = qHelper.compileQuery(query, null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		Iterator<Object[]> queryResult = qHelper.executeCompiledQueryWith2Params(queryID, folderRID, projectNameSpace);
		
		// process result
		while (queryResult.hasNext())
		{
			Object[] cols = queryResult.next();
			// Each row is kept whole. Callers read the item rid from column 0 and the object rid
			// from column 1.
			items.add(cols);
		}
		
		qHelper.releaseResources();

		return items;
	}
	
	/**
	 * Return the DSFolder list that are children of the folder
	 * @param folderRID rid of the folder
	 * @param projectNameSpace
	 * @return a list of children
	 * @throws Exception
	 */
	private ArrayList<String> getFolderChildrenFromDSFolder(String folderRID, String projectNameSpace) throws Exception
	{
		ArrayList<String> ridList = new ArrayList<String>();
		//search all DSFolders under the folder
		String query = _sandboxMgr.getXmetaQuery("javaDeleteFolder_2"); 
		QueryHelper qHelper = _servlet._sandboxMgr.getQueryHelper();
		Long queryID = qHelper.compileQuery(query, null /*queryLabel*/, ProxyStrategy.CONTAINMENT_ONLY, null /*returnTypes*/);
		Iterator<Object[]> queryResult = qHelper.executeCompiledQueryWith2Params(queryID, folderRID, projectNameSpace);

		// process the result
		while (queryResult.hasNext())
		{
			Object[] cols = queryResult.next();
			String rid = (String)cols[0];
			// Rows with a null rid are skipped, so the list holds only real subfolder rids.
			if (rid != null)
			{
				ridList.add(rid);
			}
		}
		qHelper.releaseResources();

		return ridList;
	}
	
	/**
	 * Create a new repository at the user specified location for DataStage project
	 * containing the project's metadata. 
	 * 
	 * @param hostName
	 * @param projectName
	 * @param projectLocation user specified location string on Host where the project will be 
	 * @return platform type from uv. It is used as an input to PM.CreateProject().
	 * @throws Exception
	 */
	private String createProjectWithUV(String hostName, String projectName, String projectLocation) throws Exception {
		final String _method = "createProjectWithUV";
		
		_log.logInfo(_class,  _method, "Creating universal project, host name:" + hostName.toUpperCase() +
				" port:" + _enginePort + " project name:" + projectName +
				" project location:" + projectLocation);
		
		// The host is upper-cased here as in the namespace, and no project is given because the
		// global project is opened to create the new one.
		UVAccessor uvAccessor = new UVAccessor(hostName.toUpperCase(), _enginePort, null);
		uvAccessor.setDataStageCredentials();
		uvAccessor.setUniverseConnection();
		uvAccessor.openGlobalProject();

		// create Project folder for the new project at projectLocation
		uvAccessor.createProject(projectName, projectLocation ); 
		
		// The new project is opened only to read the engine platform, which createProjectWithPM
		// needs.
		uvAccessor.setProject(projectName);
		uvAccessor.openProject();
		
		// platform type of the engine
		return uvAccessor.getCurrentPlatform();
	}
	
	/**
	 * Populate repository admin props and properties file for a new DataStage project.
	 * 
	 * @param hostName
	 * @param projectName
	 * @param platform type from uv.
	 * @param locale
	 * @throws Exception
	 */
	private void createProjectWithPM(String hostName, String projectName, String platform, String locale) throws Exception
	{
		final String _method = "createProjectWithPM";
		
		// The locale is resolved before anything is logged or created, so an unsupported locale
		// fails here. The engine-side project already exists by this point.
		final String localeKey = getLocaleKey(locale);
		
		_log.logInfo(_class,  _method, "Creating repository project, host name:" + hostName.toUpperCase() +
				" project name:" + projectName + " platform:" + platform +
				" locale key:" + localeKey);		
		ProjectManagement pm = new ProjectManagement("");
		pm.CreateProject(hostName.toUpperCase(), projectName, platform, localeKey);
	}
	
	/**
	 * Delete the project directory including contents of it.
	 * 
	 * @param hostName
	 * @param projectName
	 * @param projectPath location of the project directory on Host
	 * @throws Exception
	 */
	private void deleteProjectWithUV(String hostName, String projectName, String projectPath ) throws Exception {
		final String _method = "deleteProjectWithUV";
		
		_log.logInfo(_class,  _method, "Deleting universal project, host name:" + hostName.toUpperCase() +
				" port:" + _enginePort + " project name:" + projectName +
				" project location:" + projectPath);
		
		UVAccessor uvAccessor = new UVAccessor(hostName.toUpperCase(), _enginePort, null);
		uvAccessor.setDataStageCredentials();
		uvAccessor.setUniverseConnection();
		uvAccessor.openGlobalProject();
		uvAccessor.deleteProject(projectName, projectPath );
	}	
	
	/**
	 * Delete repository admin props and properties file of a DataStage project.
	 * 
	 * @param hostName
	 * @param projectName
	 * @throws Exception
	 */
	private void deleteProjectWithPM(String hostName, String projectName) throws Exception
	{
		final String _method = "deleteProjectWithPM";
		
		_log.logInfo(_class,  _method, "Deleting repository project, host name:" + hostName.toUpperCase() +
				" project name:" + projectName);
		ProjectManagement pm = new ProjectManagement("");
		pm.DeleteProject(hostName.toUpperCase(), projectName);
	}
	
	/*
	 * @param hostName
	 * @param projectName
	 * @return project location path
	 */
	private String getProjectLocation(String hostName, String projectName) throws Exception {
		// Unlike create and delete, this accessor is bound to the project and authorised before
		// the project is opened; the project is closed again after its path is read.
		UVAccessor uvAccessor = new UVAccessor(hostName.toUpperCase(), _enginePort, projectName);
		uvAccessor.setDataStageCredentials();
		uvAccessor.setUniverseConnection();
		uvAccessor.openGlobalProject();
		uvAccessor.authorise();
		uvAccessor.setProject(projectName);
		uvAccessor.openProject();
		String projectPath = uvAccessor.getProjectAccountPath();
		uvAccessor.closeProject();
		return projectPath;
	}

	/**
	 * Convert locale_country string to Windows locale key. 
	 * @param locale
	 * @return locale key
	 * @throws Exception
	 */
	private String getLocaleKey(String locale) throws DSJsonApiException, JSONException
	{
		final String _method = "getLocaleKey";
		// A null locale gives "ENU".
		String local_key = "ENU";

		if (locale == null) {
			return local_key;
		}
		
		// Only the first two characters are compared for most languages, so "en_GB" and "de_AT"
		// map to ENU and DEU. A locale shorter than two characters makes substring throw instead
		// of raising the unsupported-language error.
		String language = locale.substring(0, 2); 
		if (language.equals("en")) {
			local_key = "ENU";
		} else if (language.equals("de")) {
			local_key = "DEU";
		} else if (language.equals("es")) {
			local_key = "ESP";
		} else if (language.equals("fr")) {
			local_key = "FRA";
		} else if (language.equals("it")) {
			local_key = "ITA";
		} else if (language.equals("ja")) {
			local_key = "JPN";
		} else if (language.equals("ko")) {
			local_key = "KOR";
		} else if (locale.equals("pt_BR")) {
			local_key = "PTB";
		} else if (locale.equals("zh_TW")) {
			local_key = "CHT";
		} else if (locale.equals("zh_CN")) {
			local_key = "CHS";
		} else {
			throw new DSJsonApiException(_class, _method, "Unsupported language " + locale, null);
		}

		
		return local_key;
	}	
	
	/**
	 * Check if passed jobType is valid
	 */
	private boolean isValidJobType(String jobType) 
	{
		// The match is exact and case-sensitive.
		return "PARALLEL".equals(jobType) || "SEQUENCE".equals(jobType)
				|| "MAINFRAME".equals(jobType) || "SERVER".equals(jobType);
	}
	
	/**
	 * Handle REST API call restCreateFolder().
	 */
	public void restCreateFolder(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restCreateFolder";

		String hostName = DSJsonApiServlet.getRequiredParameter(request, "hostName");
		String projectName = DSJsonApiServlet.getRequiredParameter(request, "projectName");
		String folderPath = DSJsonApiServlet.getRequiredParameter(request, "folderPath");
		String folderName = DSJsonApiServlet.getRequiredParameter(request, "folderName");
		
		JSONObject result = javaCreateFolder(hostName, projectName, folderPath, folderName);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);		
	}
	
	/**
	 * Handle REST API call restDeleteFolder()
	 */
	public void restDeleteFolder(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restDeleteFolder";

		String hostName = DSJsonApiServlet.getRequiredParameter(request, "hostName");
		String projectName = DSJsonApiServlet.getRequiredParameter(request, "projectName");
		String folderPath = DSJsonApiServlet.getRequiredParameter(request, "folderPath");
		String folderName = DSJsonApiServlet.getRequiredParameter(request, "folderName");
		
		// get optional parameter 
		String deleteChildrenParm = DSJsonApiServlet.getOptionalParameter(request, "deleteChildren");
		// Without the parameter, or with it empty, children are deleted. Boolean.valueOf treats
		// anything other than "true" in any case as false, so "yes" keeps children and blocks the
		// delete.
		boolean deleteChildren = true;
		if (deleteChildrenParm != null && deleteChildrenParm.length() > 0)
		{
			deleteChildren = Boolean.valueOf(deleteChildrenParm).booleanValue();
		}
		
		JSONObject result = javaDeleteFolder(hostName, projectName, folderPath, folderName, deleteChildren);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);		
	}
	
	/**
	 * Handle REST API call restEchoJsonObject()
	 */
	public void restEchoJsonObject(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restEchoJsonObject";
		final String _method = "restEchoJsonObject: ";
		_log.logDebug(_class, _method, "compress = " + compressEnum + " #############################################");
		
		// The uncompressed request body is returned as the response, compressed in the same mode.
		JSONObject result = Compress.uncompressRequest(request, compressEnum, _log);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);	
	}
	
	/**
	 * Handle REST API call restRenameFolder()
	 */
	public void restRenameFolder(HttpServletRequest request, 
								HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restRenameFolder";

		String hostName = DSJsonApiServlet.getRequiredParameter(request, "hostName");
		String projectName = DSJsonApiServlet.getRequiredParameter(request, "projectName");
		String folderPath = DSJsonApiServlet.getRequiredParameter(request, "folderPath");
		String folderName = DSJsonApiServlet.getRequiredParameter(request, "folderName");
		String folderNewName = DSJsonApiServlet.getRequiredParameter(request, "folderNewName");
		
		JSONObject result = javaRenameFolder(hostName, projectName, folderPath, folderName, folderNewName);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);		
	}
	
	/**
	 * Handle REST API call restCreateProject()
	 */
	public void restCreateProject(HttpServletRequest request, 
			HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restCreateProject";

		String hostName = DSJsonApiServlet.getRequiredParameter(request, "hostName");
		String projectName = DSJsonApiServlet.getRequiredParameter(request, "projectName");
		String locale = DSJsonApiServlet.getOptionalParameter(request, "projectLocale");
		String projectLocation = DSJsonApiServlet.getOptionalParameter(request, "projectLocation" );
		JSONObject result = javaCreateProject(hostName, projectName, projectLocation, locale);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);		
	}	
	
	/**
	 * Handle REST API call restDeleteProject()
	 */
	public void restDeleteProject(HttpServletRequest request, 
			HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restDeleteProject";

		String hostName = DSJsonApiServlet.getRequiredParameter(request, "hostName");
		String projectName = DSJsonApiServlet.getRequiredParameter(request, "projectName");
		JSONObject result = javaDeleteProject(hostName, projectName);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);		
	}	
	
	/**
	 * Handle REST API call restGetFolder()
	 */
	public void restGetFolder(HttpServletRequest request, 
							HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restGetFolder";

		String folderRid = DSJsonApiServlet.getRequiredParameter(request, "folderRid");
		
		JSONObject result = javaGetFolder(folderRid);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);		
	}
	
	/**
	 * Handle REST API call restGetFolderList()
	 */
	public void restGetFolderList(HttpServletRequest request, 
			HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restGetFolderList";

		String hostName = DSJsonApiServlet.getRequiredParameter(request, "hostName");
		String projectName = DSJsonApiServlet.getRequiredParameter(request, "projectName");
		
		JSONObject result = javaGetFolderList(hostName, projectName);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	} // restGetFolderList()
	
	/**
	 * Handle REST API call restGetJob()
	 */
	public void restGetJob(HttpServletRequest request, 
			HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restGetJob";

		String jobRid = DSJsonApiServlet.getRequiredParameter(request, "jobRid");
		
		JSONObject result = javaGetJob(jobRid);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	} // restGetJob()

	/**
	 * Handle REST API call restGetJobList()
	 */
	public void restGetJobList(HttpServletRequest request, 
								HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restGetJobList";

		String createdByUser = DSJsonApiServlet.getOptionalParameter(request, "createdByUser");
		String hostName = DSJsonApiServlet.getOptionalParameter(request, "hostName");
		String jobType = DSJsonApiServlet.getOptionalParameter(request, "jobType");
		String maxRecordsString = DSJsonApiServlet.getOptionalParameter(request, "maxRecords");
		int maxRecords;
		if (maxRecordsString != null)
		{
			// A non-numeric maxRecords throws NumberFormatException before any query runs. "0"
			// means no limit.
			maxRecords = new Integer(maxRecordsString);
		}
		else
		{
			maxRecords = 0;
		}
		String modifiedByUser = DSJsonApiServlet.getOptionalParameter(request, "modifiedByUser");
		String projectName = DSJsonApiServlet.getOptionalParameter(request, "projectName");
	    String[] sortBy = DSJsonApiServlet.getOptionalParameterValues(request, "sortBy");
		
		JSONObject result = javaGetJobList(hostName, projectName, jobType, createdByUser, modifiedByUser, sortBy, maxRecords);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	} // restGetJobList()

	/**
	 * Handle REST API call restGetProjectList()
	 */
	public void restGetProjectList(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restGetProjectList";

		String userRole = "PROJECT_EDIT"; // hard coded for the time being
		boolean includeProjectProtected = false; // hard coded for the time being

		 JSONObject result = javaGetProjectList(userRole, includeProjectProtected);
		 _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}// restGetProjectList()
	
	/**
	 * Handle REST API call restGetProject()
	 */
	public void restGetProject(HttpServletRequest request, 
								HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restGetProject";

		String projectRid = DSJsonApiServlet.getRequiredParameter(request, JSON_KEY_PROJECT_RID);
		 JSONObject result = javaGetProject(projectRid);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}
	
	/**
	 * Handle REST API call restGetSubfolderList()
	 * 
	 * @param request
	 * @param response
	 * @param compressEnum
	 * @throws Exception
	 */
	public void restGetSubfolderList(HttpServletRequest request,
			HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restGetSubfolderList";

		String folderRid = DSJsonApiServlet.getRequiredParameter(request, "folderRid");
		
		JSONObject result = javaGetSubfolderList(folderRid);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}
	
	/**
	 * Handle REST API call restIisEncrypt()
	 * 
	 * param request request object
	 * param response response object
	 * param compressEnum enum Compression
	 * throws Exception
	 */
	public void restIisEncrypt(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restIisEncrypt";

		String decrypted = DSJsonApiServlet.getRequiredParameter(request, "decrypted");
		JSONObject result = javaIisEncrypt(decrypted);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}
	
	/**
	 * Handle REST API call restLogout()
	 * 
	 * param request request object
	 * param response response object
	 * param compressEnum enum Compression
	 * throws Exception
	 */
	public void restLogout(HttpServletRequest request,
			HttpServletResponse response, CompressEnum compressEnum) throws Exception
	{
		final String restApiName = "restLogout";

		if (_log.logTraceIsActive())
		{
	    	_log.logTrace(_class, "restLogout", "");
		}

	    JSONObject result = javaLogout();
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);		
	}
	
	/**
	 * Logout user
	 * 
	 */
	private JSONObject javaLogout() throws Exception
	{
		  // The session is read before logout so that its id can still be returned.
		  Session session = SessionManager.getCurrentSession();
		  AuthenticationService aus = ServiceFactory.getInstance().getService(AuthenticationService.class);
		  aus.logout();
		  return new JSONObject()
         .put("logout", "true")
         .put("sessionId", session.getId());
	}

}
