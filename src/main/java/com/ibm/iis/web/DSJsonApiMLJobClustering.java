package com.ibm.iis.web;

import com.ibm.iis.api.helper.IRtmonLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class 
	DSJsonApiMLJobClustering
	implements
		MLIface
	{


	private static final String
		_class = "DSJsonApiMLJobClustering";	
		
	// clusters for jobs:
	// - noise:   CLUSTER_NOISE (-1)
	// - null:    CLUSTER_UNDEFINED (0)
	// - cluster: 1, 2, ...
	private static int
		CLUSTER_NOISE = -1;
	private static int
		CLUSTER_UNDEFINED = 0;

	private final DSJsonApiServlet
		_servlet;

	private final IRtmonLog
		_log;
	
	
	public
	DSJsonApiMLJobClustering(
		DSJsonApiServlet 	servlet)
	{
		_servlet = servlet;
		_log = servlet._log;
	}


	//---------------------------------------
	// Classes
	//---------------------------------------

	private class
		JobPoint3D
		{
		static final int
			_dimensions = 3;
		int
			_cluster = CLUSTER_UNDEFINED,
			_operators = 0,
			_sources   = 0,
			_targets   = 0;
		String
			_jobRid;

		public
		JobPoint3D(
			JSONObject 		jobJson
			)
		  throws
			Exception
			{
			// count the number of operators, sources, and targets
			// - operators: 1+ input links and 1+ output links
			// - sources:   0 input links and 1+ output links
			// - targets:   1+ input links and 0 output links
			JSONArray
				stages;
			
			stages = jobJson.optJSONArray("DSStage");
			if (stages != null)
				{
				int
					numStages,
					stg;
				JSONObject
					stage;
				boolean
					hasInputs,
					hasOutputs;
					
				numStages = stages.length();
				for (stg = 0 ; stg < numStages ; stg++)
					{
					stage = stages.getJSONObject(stg);
					hasInputs = stage.has("InputPins");
					hasOutputs = stage.has("OutputPins");
					if (hasInputs)
						{
						if (hasOutputs)
							_operators++;
						else
							_targets++;
						}
					else
						{
						if (hasOutputs)
							_sources++;
						}
					}
				}
			
			}

		public double
		distance(
			JobPoint3D 		jobPoint
			)
			{
			int
				deltaOperators,
				deltaSources,
				deltaTargets;
				
			deltaOperators = _operators - jobPoint._operators;
			deltaSources   = _sources - jobPoint._sources;
			deltaTargets   = _targets - jobPoint._targets;
			return(Math.sqrt((deltaOperators * deltaOperators) + (deltaSources * deltaSources) + (deltaTargets * deltaTargets)));
			}

		}

	
	//---------------------------------------
	// DSJsonApiMLJobClustering - REST Methods
	//---------------------------------------
	
	public void
	restLearnParallelJobClusters(
		HttpServletRequest		request, 
		HttpServletResponse		response,
		CompressEnum 			compressEnum
		)
	  throws
	  	Exception
		{
		final String
			_method = "restLearnParallelJobClusters";
		
		String
			hostName,
			projectName;
		JSONObject
			result;

		if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "Enter");
		
		hostName    = DSJsonApiServlet.getOptionalParameter(request, "hostName");
		projectName = DSJsonApiServlet.getOptionalParameter(request, "projectName");
			
		result = javaLearnParallelJobClusters(hostName, projectName);

		_servlet.writeSuccessResponse(request, response, "restLearnParallelJobClusters", result, compressEnum);
		}

	
	//---------------------------------------
	// MLIface Implementation
	//---------------------------------------
	
	public long
	learn()
	  throws
		Exception
		{
		long
		  	learnStartMs = System.currentTimeMillis();
		final String
			_method = "learn";
		if (_log.logTraceIsActive())
			_log.logTrace(_class, _method, "Enter");
		
		return(System.currentTimeMillis() - learnStartMs);
		}		
	
	
	//---------------------------------------
	// DSJsonApiMLJobClustering - Implement learning cluster parallel jobs
	//---------------------------------------
	
	public JSONObject
	javaLearnParallelJobClusters(
		String 			hostName,
		String			projectName
		)
	  throws
		Exception
		{
		final String
			_method = "javaLearnParallelJobClusters";
		final double
			DBSCAN_EPSILON = 5d;
		final int
			DBSCAN_MIN_POINTS_FACTOR = 2;
		
		HashMap<String,ArrayList<String>>
			jobRidsByDsNameSpace;
		JSONObject
			result,
			jobList,
			job;
		JSONArray
			jobs;
		int
			numJobs,
			jb;
		String
			hName,
			pName,
			dsNameSpace,
			jobRid;
		ArrayList<String>
			jobRids;
		
		if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "Enter");
		
		
		// clear results
		jobRidsByDsNameSpace = new HashMap<String,ArrayList<String>>(16, 2.0f);
		result = new JSONObject();
		
		// get job list
		jobList = _servlet._dsJsonApiProjects.javaGetJobList(hostName, projectName, "PARALLEL");
		jobs = jobList.getJSONArray("jobs");
		numJobs = jobs.length();

		// separate jobs by data stage namespace
		if (hostName != null && projectName != null)
			{
			dsNameSpace = hostName + ":" + projectName;
			jobRids = new ArrayList<String>();
			jobRidsByDsNameSpace.put(dsNameSpace, jobRids);
			for (jb = 0 ; jb < numJobs; jb++)
				{
				job = jobs.getJSONObject(jb);
				jobRid = job.getString("jobRid");
				jobRids.add(jobRid);
				}
			}
		else
			{
			for (jb = 0 ; jb < numJobs; jb++)
				{
				job = jobs.getJSONObject(jb);
				hName = job.getString("hostName");
				pName = job.getString("projectName");
				dsNameSpace = hName + ":" + pName;
				jobRid = job.getString("jobRid");
				jobRids = jobRidsByDsNameSpace.get(dsNameSpace);
				
				// if new name space, add it to the map
				if (jobRids == null)
					{
					jobRids = new ArrayList<String>();
					jobRidsByDsNameSpace.put(dsNameSpace, jobRids);
					}
				jobRids.add(jobRid);
				}
			}

		for (String ns0 : jobRidsByDsNameSpace.keySet())
			{
			jobRids = jobRidsByDsNameSpace.get(ns0);
			result.put(ns0, clusterParallelJobsDbscan(jobRids, DBSCAN_EPSILON, DBSCAN_MIN_POINTS_FACTOR * JobPoint3D._dimensions));
			}
		
		return(result);
		}


	private JSONObject
	clusterParallelJobsDbscan(
		ArrayList<String>		jobRids,
		double 					epsilon,
		int 					minPoints
		)
	  throws
	  	Exception
		{
		final String
			_method = "clusterParallelJobsDbscan";
		
		ArrayList<JobPoint3D>
			jobPoints;
		JSONObject
			jobJson;
		JobPoint3D
			jobPoint,
			neighbor;
		ArrayList<JobPoint3D>
			neighbors,
			acquaintances;
		int
			cluster,
			nbIdx;
		HashSet<JobPoint3D>
			neighborSet;
		JSONObject
			clusters;
		
		if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "Enter");
		
		// get job points
		jobPoints = new ArrayList<JobPoint3D>();
		neighborSet = new HashSet<JobPoint3D>();
		minPoints--;
		
		for (String jobRid : jobRids)
			{
			// load the job definition
			
			try	{ jobJson = _servlet._dsJsonApiJobDagGeneral.javaLoadJob2(jobRid, false, false).getJSONObject("jobJson").getJSONObject("DSJobDef"); }
			catch (Exception exc)
				{
				// skip jobs that cannot be loaded
				jobJson = null;
				}
			
			if (jobJson != null)
				{
				jobPoint = new JobPoint3D(jobJson);
				jobPoint._jobRid = jobRid;
				jobPoints.add(jobPoint);
				}
			}

		// 
		// Do DBSCAN clustering for each job job point
		// 
		cluster = 1;
		for (JobPoint3D jp0 : jobPoints)
			{
			// skip point if it is already assigned to a cluster
			if (jp0._cluster != CLUSTER_UNDEFINED)
				continue;

			// get the neighbors of the current jobPoint
			neighbors = getNeighbors(jp0, jobPoints, epsilon);

			// if fewer than minPoints neighbors, mark point as noise
			if (neighbors.size() < minPoints)
				{
				jp0._cluster = CLUSTER_NOISE;
				continue;
				}
			
			// assign point, and neighbors to current cluster:
			// - mark point as cluster assigned
			// - add all neighbors to job points to search, IF they are not already added
			jp0._cluster = cluster;
			neighborSet.clear();
			neighborSet.addAll(neighbors);
			nbIdx = 0;
			while (nbIdx < neighbors.size())
				{
				// get next neighbor
				neighbor = neighbors.get(nbIdx++);

				// mark as cluster if cluster assignment is noise
				if (neighbor._cluster == CLUSTER_NOISE)
					{	
					// add noise point to current cluster
					neighbor._cluster = cluster;					
					}
				else
					{
					// if neighbor assignment is not yet set ...
					if (neighbor._cluster == CLUSTER_UNDEFINED)
						{
						// assign neighbor to current cluster
						neighbor._cluster = cluster;
	
						// get more neighbors
						acquaintances = getNeighbors(neighbor, jobPoints, epsilon);

						// if at least minPoints ...
						if (acquaintances.size() >= minPoints)
							{
							// merge acquaintances into neighbors
							for (JobPoint3D acq0 : acquaintances)
								{
								if (acq0._cluster == CLUSTER_NOISE)
									{
									acq0._cluster = cluster;
									}
								else if (acq0._cluster == CLUSTER_UNDEFINED)
									{
									// merge acquaintance if not already added
									if (neighborSet.add(acq0))
										neighbors.add(acq0);
									}
								}
							}
						}
					}
				}

			// go to next cluster
			cluster++;
			}
		
		// the cluster of each job, by job rid
		clusters = new JSONObject();
		for (JobPoint3D jp0 : jobPoints)
			clusters.put(jp0._jobRid, jp0._cluster);
		return(clusters);
		}
	
	
	private ArrayList<JobPoint3D>
	getNeighbors(
		JobPoint3D				jobPoint,
		ArrayList<JobPoint3D>	jobPoints,
		double 					epsilon
		)
		{
		final String
			_method = "getNeighbors";
		
		ArrayList<JobPoint3D>
			neighbors;
		
		if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "Enter");

		neighbors = new ArrayList<JobPoint3D>();
		for (JobPoint3D jp : jobPoints)
			{
			// add job point if it is within epsilon distance of specified jobPoint
			if (jobPoint.distance(jp) <= epsilon && jobPoint != jp)
				neighbors.add(jp);
			}
		
		return(neighbors);
		}

	
	}
