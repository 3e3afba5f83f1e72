/*
 * Counts how often each stage type appears in each user's parallel job definitions, saves those
 * counts as user preferences and later reads them back to rank stage types by use.
 * javaLearnParallelStageCounts loads each selected job's definition and tallies StageType values
 * into a tree keyed by user, then "IBM_Cog_DesignerAPI", "parallelStageCounts" and "null". It
 * rewrites every count as a string, deletes the user's old counts and upserts the new tree.
 * javaGetParallelStageRankings reads one user's stored counts and sorts them by descending count.
 * learn() runs the learning step once per job creator over a single fetched job list, and the REST
 * methods wrap the two java methods.
 */
package com.ibm.iis.web;

import com.ibm.iis.api.helper.IRtmonLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class 
	DSJsonApiMLSmartPalette
	implements
		MLIface
	{


	private static final String
		_class = "DSJsonApiMLSmartPalette";
	
		
	private final DSJsonApiServlet
		_servlet;

	private final IRtmonLog
		_log;
	
	
	public
	DSJsonApiMLSmartPalette(
		DSJsonApiServlet 	servlet)
	{
		_servlet = servlet;
		_log = servlet._log;
	}


	//---------------------------------------
	// Classes
	//---------------------------------------

	private class
		StageInfo
		implements
			Comparable<StageInfo>
		{
			/**
			 * Stage type name as stored in the preferences; it is the key in the counts object.
			 */
			String
					_stageType;
			int
					_stageCount;

			public
			StageInfo(
					String 	stageType,
					int		stageCount
						)
			{
			_stageType = stageType;
			_stageCount = stageCount;
			}

			/**
			 * Sorts in descending count order: for counts 7 (this) and 3 (input), it returns 3 - 7
			 * = -4, so the 7 comes first in Collections.sort.
			 */
			public int
			compareTo(
					StageInfo input)
			{
			return(input._stageCount - this._stageCount);
			}
		}
	
	//---------------------------------------
	// DSJsonApiMLSmartPalette - Java Implementation(s)
	//---------------------------------------
	
	
	//---------------------------------------
	// DSJsonApiMLSmartPalette - Get the stages rankings for a user
	//---------------------------------------
	public JSONObject
	javaGetParallelStageRankings(
		String					userName)
	  throws	Exception
	{
		final String
				_method = "javaGetParallelStageRankings";

		ArrayList<StageInfo>
				stageInfos;

		JSONObject
				userStageCounts,
				result;

		JSONArray
				stageRankingsJson,
				stageCountsJson;

		int
				numStageTypes,
				st;

		String
				stageType;

		StageInfo
				stageInfo;

		int
				stageCount;

		Iterator<String>
				stageNameKeys;

		if (_log.logTraceIsActive())
			_log.logTrace(_class, _method, "Enter");

		stageInfos = new ArrayList<StageInfo>();

		// get user specific stage counts
		userStageCounts = _servlet._dsJsonApiStorage.javaGetUserPreferences(userName, "IBM_Cog_DesignerAPI", "parallelStageCounts", "null", null, null);
		// Unwraps the "userPreferences" member so the next call can walk the user, component,
		// category and key path.
		userStageCounts = userStageCounts.getJSONObject("userPreferences");
		// Becomes null when the user has no stored counts, which leaves stageInfos empty and
		// yields two empty arrays.
		userStageCounts = getStageCountsFromUserPrefs(userStageCounts, userName);

		if (userStageCounts != null)
		{
			// create list of stage names, and sort on descending counts
			stageNameKeys = userStageCounts.keys();

			while (stageNameKeys.hasNext())
			{
				stageType = stageNameKeys.next();
				// Counts are stored as strings by javaLearnParallelStageCounts, so each is read as
				// text and parsed; a non-numeric value throws NumberFormatException.
				stageCount = new Integer(userStageCounts.getString(stageType));

				stageInfo = new StageInfo(stageType,stageCount);
				stageInfos.add(stageInfo);
			}

			// sort based on counts
			Collections.sort(stageInfos);
		}

		// return rankings
		result = new JSONObject();
		// The rankings and counts arrays are parallel: the same index holds a stage type and its
		// count.
		stageRankingsJson = new JSONArray();
		stageCountsJson = new JSONArray();
		result.put("parallelStageRankings", stageRankingsJson);
		result.put("parallelStageCounts", stageCountsJson);

		numStageTypes = stageInfos.size();

		// go through stages by rank
		for (st = 0 ; st < numStageTypes ; st++)
		{
			stageInfo = stageInfos.get(st);
			stageRankingsJson.put(stageInfo._stageType);
			stageCountsJson.put(stageInfo._stageCount);
		}

		return(result);
	}

	//---------------------------------------
	// DSJsonApiMLSmartPalette - Learn the parallel stage counts
	//---------------------------------------
	
	public JSONObject
	javaLearnParallelStageCounts(
			String				hostName,
			String				projectName,
			String				userName,
			JSONArray			jobs)
	  throws
	  	Exception
		{
		final String
			_method = "javaLearnParallelStageCounts";
		
		JSONObject
			result,		// { "userName" : { "IBM_Cog_DesignerAPI" : { "parallelStageCounts" : { "null" : { "stageType" : count } } } } }
			jobList,
			job,
			jobJson,
			stage,
			component,
			category,
			userNameJson,
			userStageCounts = null;
		JSONArray
			stages;
		int
			numJobs,
			jb,
			numStages,
			stg,
			stageCount;
		String
			jobRid,
			stageType,
			jobUserName,
			jobUserNamePrior = null;

		if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "Enter");
		
		// clear results
		result = new JSONObject();
		
		// get job list
		if (jobs == null)
			{
			// Fetches every parallel job for the host and project only when the caller passes no
			// list; learn() passes one shared list for all users.
			jobList = _servlet._dsJsonApiProjects.javaGetJobList(hostName, projectName, "PARALLEL");
			jobs = jobList.getJSONArray("jobs");
			}
		numJobs = jobs.length();
			
		for (jb = 0 ; jb < numJobs ; jb++)
			{
			job = jobs.getJSONObject(jb);
			// A null userName counts every job; otherwise only jobs whose createdByUser matches
			// are loaded.
			if (userName == null || userName.equals(job.getString("createdByUser")))
				{
				jobRid = job.getString("jobRid");
				
				// load the job definition
				
				try	{ jobJson = _servlet._dsJsonApiJobDagGeneral.javaLoadJob2(jobRid, false, false).getJSONObject("jobJson").getJSONObject("DSJobDef"); }
				catch (Exception exc)
					{
					// skip jobs that cannot be loaded
					jobJson = null;
					}
				
				if (jobJson != null)
					{
					// Without a userName filter, the owner comes from the job definition's
					// _xmeta_created_by_user field, not from the job list entry.
					if (userName != null)
						jobUserName = userName;
					else
						jobUserName = jobJson.getString("_xmeta_created_by_user");
					// userStageCounts caches the current owner's counts object, so the tree is
					// looked up or built only when the owner changes from the previous job. An
					// owner seen earlier finds the existing object and keeps adding to it.
					if (!jobUserName.equals(jobUserNamePrior))
						{
						userStageCounts = result.optJSONObject(jobUserName);
						if (userStageCounts != null)
							userStageCounts = userStageCounts.getJSONObject("IBM_Cog_DesignerAPI").getJSONObject("parallelStageCounts").getJSONObject("null");
						else
							{
							userNameJson = new JSONObject();
							result.put(jobUserName, userNameJson);
							component = new JSONObject();
							userNameJson.put("IBM_Cog_DesignerAPI", component);
							category = new JSONObject();
							component.put("parallelStageCounts", category);
							userStageCounts = new JSONObject();
							category.put("null", userStageCounts);
							}
						jobUserNamePrior = jobUserName;
						}

					stages = jobJson.optJSONArray("DSStage");
					if (stages != null)
						{
						numStages = stages.length();
						for (stg = 0 ; stg < numStages ; stg++)
							{
							stage = stages.getJSONObject(stg);
							// Stages with no StageType are all counted under "(no StageType)".
							stageType = stage.optString("StageType", "(no StageType)");
							
							// increment the count for the stage type
							
							stageCount = userStageCounts.optInt(stageType);
							// optInt yields 0 for a type not yet seen, so the first occurrence is
							// stored as 1; two Transformer stages give 1, then 2.
							stageCount++;
							userStageCounts.put(stageType, stageCount);
							}
						}
					}
				}
			}

		// *SPECIAL CASE: let's just use strings as the values of the JSON; this way, we can just use it directly as stored user preferences
		Iterator<String>
			userNameKeys,
			stageNameKeys;
		String
			userNameKey,
			stageNameKey;
		
		userNameKeys = result.keys();
		while (userNameKeys.hasNext())
			{
			userNameKey = userNameKeys.next();
			// Every stored value is rewritten as its decimal string, for example 2 becomes "2", so
			// the whole result can be stored as preference values unchanged.
			userStageCounts = getStageCountsFromUserPrefs(result, userNameKey);
			stageNameKeys = userStageCounts.keys();
			while (stageNameKeys.hasNext())
				{
				stageNameKey = stageNameKeys.next();
				stageCount = Integer.parseInt(userStageCounts.getString(stageNameKey));
				userStageCounts.put(stageNameKey, new Integer(stageCount).toString());
				}
			}
		
		// delete old counts that we have learned previously
		_servlet._dsJsonApiStorage.javaDeleteUserPreferencesByKey(userName, "IBM_Cog_DesignerAPI", "parallelStageCounts", "null", null);
		
		// store, and save, the learned stage counts
		_servlet._dsJsonApiStorage.javaUpsertUserPreferences(result);
		
		// Returns the same tree that was just stored, with string counts.
		return(result);
		}
	
	
	//---------------------------------------
	// DSJsonApiMLSmartPalette - REST Methods
	//---------------------------------------
	
	public void
	restGetParallelStageRankings(
		HttpServletRequest		request, 
		HttpServletResponse		response,
		CompressEnum 			compressEnum
		)
	  throws
	  	Exception
		{
		final String
			_method = "restGetParallelStageRankings";
		
		String
			userName;
		JSONObject
			result;

		if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "Enter");
		
		// The rankings are per user, so the user name is required here.
		userName = DSJsonApiServlet.getRequiredParameter(request, "userName");
			
		result = javaGetParallelStageRankings(userName);

		_servlet.writeSuccessResponse(request, response, "restGetParallelStageRankings", result, compressEnum);
		}
	
	public void
	restLearnParallelStageCounts(
		HttpServletRequest		request, 
		HttpServletResponse		response,
		CompressEnum 			compressEnum
		)
	  throws
	  	Exception
		{
		final String
			_method = "restLearnParallelStageCounts";
		
		String
			hostName,
			projectName,
			userName;
		JSONObject
			result;

		if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "Enter");
		
		hostName    = DSJsonApiServlet.getOptionalParameter(request, "hostName");
		projectName = DSJsonApiServlet.getOptionalParameter(request, "projectName");
		// Omitting userName learns counts for every job creator found.
		userName    = DSJsonApiServlet.getOptionalParameter(request, "userName");
		
		// Passing no job list makes the learning step fetch one for the given host and project.
		result = javaLearnParallelStageCounts(hostName, projectName, userName, null);

		_servlet.writeSuccessResponse(request, response, "restLearnParallelStageCounts", result, compressEnum);
		}


	//---------------------------------------
	// MLIface Implementation
	//---------------------------------------
	
	
	public long
	learn()
	  throws
		Exception
		{
		final String
			_method = "learn";
		long
			learnStartMs = System.currentTimeMillis();
		HashSet<String>
			userNames;
		JSONObject
			jobList;
		JSONArray
			jobs;
		int
			numJobs,
			jb;
		JSONObject
			job;
		String
			userName;
		
		if (_log.logTraceIsActive())
			_log.logTrace(_class, _method, "Enter");
		
		// get the users that created parallel jobs
		userNames = new HashSet<String>();
		
		// Null host and project mean no host or project filter is passed to the job list.
		jobList = _servlet._dsJsonApiProjects.javaGetJobList(null, null, "PARALLEL");
		jobs = jobList.getJSONArray("jobs");
		numJobs = jobs.length();

		for (jb = 0 ; jb < numJobs ; jb++)
			{
			job = jobs.getJSONObject(jb);
			userName = job.getString("createdByUser");
			// The set holds each creator once, so each user is learned only once however many jobs
			// they own.
			userNames.add(userName);
			}

		// do some learning for each user
		for (String unm : userNames)
			{
			// Each call filters the shared list to one user, and deletes and replaces only that
			// user's stored counts.
			javaLearnParallelStageCounts(null, null, unm, jobs);
			}
		
		// Returns the elapsed learning time in milliseconds.
		return(System.currentTimeMillis() - learnStartMs);
		}		




	/**
	 * Walks the path user, "IBM_Cog_DesignerAPI", "parallelStageCounts", "null" to reach the
	 * stage-type-to-count object, or returns null when the user has no entry at the top level.
	 */
	private JSONObject getStageCountsFromUserPrefs(JSONObject userPrefs, String userName)
			throws Exception{
		JSONObject
			userJson;
		// { "userName" : { "IBM_Cog_DesignerAPI" : { "parallelStageCounts" : { "null" : { "stageType" : count } } } } }

		userJson = userPrefs.optJSONObject(userName);

		if (userJson != null) {
			return userJson.getJSONObject("IBM_Cog_DesignerAPI").getJSONObject("parallelStageCounts").getJSONObject("null");
		}
		else
			return null;
	}
	}
