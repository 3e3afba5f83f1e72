/*
 * Answers impact-analysis questions about one repository object, identified by its RID: whether it
 * is used, which objects use it, which objects it uses, and the shared table definition behind it.
 * Each REST handler reads the request parameters, calls the matching java method and writes the
 * JSON through the owning servlet. The uses and used-by lookups first confirm the object loads
 * from the sandbox client. performanceAnalysis then runs the impact analysis service with a fixed
 * filter list. getTargetToPathMap and buildJson turn the service's pipe-delimited object strings
 * into named JSON entries, each with a sample dependency path.
 */
package com.ibm.iis.web;

import com.ibm.datastage.impactanalysis.service.ImpactAnalysisFilterInfo;
import com.ibm.datastage.impactanalysis.service.ImpactAnalysisService;
import com.ibm.datastage.impactanalysis.service.ImpactAnalysisServiceOptions;
import com.ibm.datastage.impactanalysis.service.ImpactAnalysisServiceResults;
import com.ibm.datastage.repository.QueryHelper;
import com.ibm.datastage.repository.ReposObjectDetails;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.RtmonLog;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSJsonApiImpactAnalysis
{

	/**
	 * Owning servlet. Every REST handler sends its result through it with writeSuccessResponse.
	 */
	private final DSJsonApiServlet _servlet;
	private IRtmonLog _log = new RtmonLog();
	/**
	 * Supplies the sandbox client used to check that objects exist, plus the named metadata
	 * queries and the query helper.
	 */
	private final XmetaSandboxManager _sandboxMgr;

	private static final String _class = "DSJsonApiImpactAnalysis::";

	/**
	 * Parser for the timestamps inside the service's detail strings. getLastModifiedDateTime and
	 * getCreatedDateTime work on clones of it, not on this instance.
	 */
	private static final SimpleDateFormat SIMPLE_DATE_FORMAT_FROM_DATASTAGE_ANALYSIS = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	/**
	 * Context string given to every analysis request through setContext in performanceAnalysis.
	 */
	private static final String IMPACT_ANALYSIS_CONTEXT = "QuerySession.DoMultipleSourceImpactAnalysis";
	/**
	 * Display name that getDisplayName uses for an unnamed object whose class is CJobDepend.
	 */
	private static final String DISPlAYNAME_DEPENDENCY = "[Dependency]";

	/**
	 * Class names compared against field 1 of a detail string, in getDisplayName and getType.
	 */
	private static final String CLASS_C_METATABLE = "CMetaTable";
	private static final String CLASS_C_DATACONNECTION = "CDataConnection";
	private static final String CLASS_C_PARAMETERSET = "CParameterSet";
	private static final String CLASS_C_JOBDEPEND = "CJobDepend";
	private static final String ClASS_C_STAGE_TYPE = "CStageType";
	 private static final String CLASS_C_JOBDEF = "CJobDefn";
     private static final String ClASS_C_CONTAINERDEF = "CContainerDefn";

	/**
	 * Type labels written to the JSON "type" field. getType picks them from the class name and the
	 * numeric flag in field 9.
	 */
	private static final String TYPE_TABLE_DEFINITION = "Table Definition";
	private static final String TYPE_DATA_CONNECTION = "Data Connection";
	private static final String TYPE_PARAMETER_SET = "Parameter Set";
	private static final String TYPE_GENERIC_STAGE_TYPE = "Generic Stage Type";
	private static final String TYPE_MAINFRAME_STAGE_TYPE = "MAINFRAME Stage Type";
	private static final String TYPE_PARALLEL_STAGE_TYPE = "Parallel Stage Type";
	private static final String TYPE_SEQUENCE_STAGE_TYPE = "Sequence Stage Type";
	private static final String TYPE_SERVER_STAGE_TYPE = "Server Stage Type";
	

	 private static final String TYPE_SERVER_JOB = "Server Job";
     private static final String TYPE_MAINFRAME_JOB = "Mainframe Job";
     private static final String TYPE_SEQUENCE_JOB = "Sequence Job";
     private static final String TYPE_PARALLEL_JOB = "Parallel Job";
     private static final String PARALLEL_SHARED_CONTAINER = "Parallel Shared Container";
     private static final String SERVER_SHARED_CONTAINER = "Server Shared Container";
     private static final String TYPE_UNKNOWN_TYPE = "Unknown Type";
     
	//DSStageType.typeFlags value: -1: Generic, 0: server, 1: mainframe, 2: sequence, 3: parallel
	
	public DSJsonApiImpactAnalysis(DSJsonApiServlet servlet, XmetaSandboxManager sandboxMgr)
	{
		_servlet = servlet;
		_sandboxMgr = sandboxMgr;
	}
	
	/**
	 * Reads the required sourceRid parameter and returns {"isUsed": boolean} from javaIsUsed.
	 */
	public void restIsUsed(HttpServletRequest request,
			HttpServletResponse response, CompressEnum compressEnum) throws Exception {
		
		final String restApiName = "restIsUsed";
		
		if (_log.logTraceIsActive()) _log.logTrace(_class, restApiName, "Enter DSJsonApiImpactAnalysis::restIsUsed");
		
		String sourceRid = DSJsonApiServlet.getRequiredParameter(request, "sourceRid");
		
		JSONObject result = javaIsUsed(sourceRid);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}

	/**
	 * Reads sourceRid and an optional "deep" flag, then returns the usedByObjects list from
	 * javaGetUsedByObjectList.
	 */
	public void restGetUsedByObjectList(HttpServletRequest request,
			HttpServletResponse response, CompressEnum compressEnum) throws Exception {
		final String restApiName = "restGetUsedByObjectList";
		
		if (_log.logTraceIsActive()) _log.logTrace(_class, restApiName, "Enter DSJsonApiImpactAnalysis::restGetUsedByObjectList");
		
		String sourceRid = DSJsonApiServlet.getRequiredParameter(request, "sourceRid");
		
		// deep becomes true only when the parameter equals "true" in any letter case. A missing
		// parameter or any other value leaves it false.
		boolean deep = false;
		String deepInput = DSJsonApiServlet.getOptionalParameter(request, "deep");
		if (deepInput != null && deepInput.equalsIgnoreCase("true"))
		{
		    deep = true;
		}
		
		JSONObject result = javaGetUsedByObjectList(sourceRid, deep);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}

	/**
	 * Same parameter handling as restGetUsedByObjectList, but returns the usesObjects list from
	 * javaGetUsesObjectList.
	 */
	public void restGetUsesObjectList(HttpServletRequest request,
			HttpServletResponse response, CompressEnum compressEnum) throws Exception {
		
		final String restApiName = "restGetUsesObjectList";
		
		if (_log.logTraceIsActive()) _log.logTrace(_class, restApiName, "Enter DSJsonApiImpactAnalysis::restGetUsesObjectList");
		
		String sourceRid = DSJsonApiServlet.getRequiredParameter(request, "sourceRid");
		
		boolean deep = false;
		String deepInput = DSJsonApiServlet.getOptionalParameter(request, "deep");
		if (deepInput != null && deepInput.equalsIgnoreCase("true"))
		{
		    deep = true;
		}
		
		JSONObject result = javaGetUsesObjectList(sourceRid, deep);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
		
	}
	
	/**
	 * Reads sourceRid and returns the sharedTableDefinition object from
	 * javaGetSharedTableDefinition.
	 */
	public void restGetSharedTableDefinition(HttpServletRequest request,
			HttpServletResponse response, CompressEnum compressEnum) throws Exception {
		final String restApiName = "restGetSharedTableDefinition";
		
		if (_log.logTraceIsActive()) _log.logTrace(_class, restApiName, "Enter DSJsonApiImpactAnalysis::restGetSharedTableDefinition");
		
		String sourceRid =  DSJsonApiServlet.getRequiredParameter(request, "sourceRid");
		
		JSONObject result = javaGetSharedTableDefinition(sourceRid);
		_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
	}
	
	/**
	 * Reports whether the object is used. The result is false when the object can't be loaded or
	 * when the impact analysis service isn't available.
	 */
	public JSONObject javaIsUsed(String sourceRid) throws Exception {
		
		final String apiName = "javaIsUsed";
		
		if (_log.logTraceIsActive()) _log.logTrace(_class, apiName, "Enter DSJsonApiImpactAnalysis::javaIsUsed");
		
		JSONObject result = new JSONObject();
		boolean isUsedBy = false;
		
		// Loads only the root object for the RID, as an existence check. A missing object gives a
		// false answer without calling the service.
		List<EObject> eObjList = _sandboxMgr.getSandboxClient().loadEObjectsByRid(Collections.singletonList(sourceRid), "http:///1.5/DataStageX.ecore",  LoadObjectsByRidOptions.ROOT_ONLY);
    	
    	if (eObjList == null || eObjList.size() == 0 || eObjList.get(0) == null)
    	{
            result.put("isUsed", isUsedBy);
            return result;
    	}
    		
		// The service comes from the service factory. If it returns null, isUsed stays false
		// instead of failing.
		ImpactAnalysisService impactAnalysisService = ServiceFactory.getInstance().getService(ImpactAnalysisService.class);
		if (impactAnalysisService != null) 
		{
			isUsedBy = impactAnalysisService.isUsed(sourceRid);
		}
		result.put("isUsed", isUsedBy);
		return result;
	}
	
	/**
	 * Returns the objects that depend on sourceRid. An RID that doesn't load gives
	 * {"usedByObjects": []} without running the analysis.
	 */
	public JSONObject javaGetUsedByObjectList(String sourceRid, boolean deep) throws Exception {
		
		final String apiName = "javaGetUsedByObjectList";
	
		if (_log.logTraceIsActive()) _log.logTrace(_class, apiName, "Enter DSJsonApiImpactAnalysis::javaGetUsedByObjectList");
		
		List<EObject> eObjList = _sandboxMgr.getSandboxClient().loadEObjectsByRid(Collections.singletonList(sourceRid), "http:///1.5/DataStageX.ecore",  LoadObjectsByRidOptions.ROOT_ONLY);
    	
    	if (eObjList == null || eObjList.size() == 0 || eObjList.get(0) == null)
        {    	
    		JSONObject result = new JSONObject();
    		result.put("usedByObjects", new JSONArray());
    		return result;
    	}
        
        // USED_BY makes performanceAnalysis put its array under "usedByObjects" and build each
        // path starting from the far end.
        return performanceAnalysis(sourceRid, deep, "USED_BY");
	}
	
	/**
	 * Returns the objects that sourceRid depends on. An RID that doesn't load gives
	 * {"usesObjects": []}.
	 */
	public JSONObject javaGetUsesObjectList(String sourceRid, boolean deep) throws Exception {
		
		final String apiName = "javaGetUsesObjectList";
		
		if (_log.logTraceIsActive()) _log.logTrace(_class, apiName, "Enter DSJsonApiImpactAnalysis::javaGetUsesObjectList");
		
		List<EObject> eObjList = _sandboxMgr.getSandboxClient().loadEObjectsByRid(Collections.singletonList(sourceRid), "http:///1.5/DataStageX.ecore",  LoadObjectsByRidOptions.ROOT_ONLY);
    	
    	if (eObjList == null || eObjList.size() == 0 || eObjList.get(0) == null)
    	{    		
    		JSONObject result = new JSONObject();
    		result.put("usesObjects", new JSONArray());
    		return result;
    	}
    	
        // USES makes the results go under "usesObjects", with each path written in the order the
        // service gives it.
        return performanceAnalysis(sourceRid, deep, "USES");
	}
	

	/**
	 * Runs a named metadata query with the RID as its only parameter and maps the first result row
	 * to a table definition JSON object. With no rows the result is an empty object.
	 */
	public JSONObject javaGetSharedTableDefinition(String sourceRid) throws Exception {
		
		final String apiName = "javaGetSharedTableDefinition";
		
		if (_log.logTraceIsActive()) _log.logTrace(_class, apiName, "Enter DSJsonApiImpactAnalysis::javaGetSharedTableDefinition");
		
		QueryHelper qHelper = null;

		JSONObject result = new JSONObject();
		
		// The query text is looked up by name from the sandbox manager. The column order read
		// below must match its select list.
		String query = _sandboxMgr.getXmetaQuery("javaGetDataCollectionDetailsForDSTableDefinition");

		try
		{

			qHelper = _sandboxMgr.getQueryHelper();
			// The compiled query ID is valid only for this helper. The finally block releases the
			// helper's resources on success and on failure alike.
			Long queryID = qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
			Iterator<Object[]> queryResult = qHelper.executeCompiledQueryWith1Param(queryID, sourceRid);
			
			// Only the first row is read. Any further rows are ignored.
			if (queryResult.hasNext()) 
			{
				JSONObject jsonObject = new JSONObject();
				
				int colIndex = 0;
				
				Object[] dataCollectionCols = queryResult.next();
				
				// Columns are read in order: qualifier, name, folder path, modified time, modified
				// user, created time, created user. colIndex advances after each read.
				Object nameQualifier = dataCollectionCols[colIndex++];
								
				String name = "" + dataCollectionCols[colIndex++];
				if (nameQualifier != null)
				{
					// A non-null qualifier is joined to the name with a dot, so qualifier "SRC"
					// and name "ORDERS" give "SRC.ORDERS".
					name = "" + nameQualifier + "." + name;
				}
				
				String folderPath = "" + dataCollectionCols[colIndex++];
				
				// The modified and created columns are cast to Date, so the query must return date
				// values in those two positions.
				String modifiedTimeStamp = DSJsonApiConstants._dateFormatter.format((Date)dataCollectionCols[colIndex++]);
				
				String modifiedUser = "" + dataCollectionCols[colIndex++];
				
				String creationTimeStamp = DSJsonApiConstants._dateFormatter.format((Date)dataCollectionCols[colIndex++]);

				String createdByUser = "" + dataCollectionCols[colIndex++];

				jsonObject.put("name", name);
				jsonObject.put("folderPath", folderPath);
				jsonObject.put("type", TYPE_TABLE_DEFINITION);
				jsonObject.put("modificationTimestamp", modifiedTimeStamp);
				jsonObject.put("modifiedByUser", modifiedUser);
				jsonObject.put("creationTimestamp", creationTimeStamp);
				jsonObject.put("createdByUser", createdByUser);

				result.put("sharedTableDefinition", jsonObject);
				
			} else {
				// An empty object keeps the sharedTableDefinition key present even when no row
				// matched.
				result.put("sharedTableDefinition", new JSONObject());
			}

		} catch (Exception e) {
			throw e;
		} finally {
			// The helper is null only if getQueryHelper threw. In that case there is nothing to
			// release.
			if (qHelper != null)
			{
				qHelper.releaseResources();
			}
		}
		
		return result;
	}
	
	/**
	 * Runs the impact analysis service from sourceRid in the given direction, USED_BY or USES. It
	 * returns the targets as a JSON array under the key for that direction. deep is passed to the
	 * service as its project-recursion option.
	 */
	private JSONObject performanceAnalysis(String sourceRid, boolean deep, String analysisOption) throws Exception
	{
		
		ImpactAnalysisService impactAnalysisService = ServiceFactory.getInstance().getService(ImpactAnalysisService.class);
		
		// Each filter entry pairs an object kind name with two code strings. They are passed to
		// the service as they stand and decide which object kinds the analysis covers.
		ArrayList <ImpactAnalysisFilterInfo> filterList = new ArrayList <ImpactAnalysisFilterInfo>();
        filterList.add(new ImpactAnalysisFilterInfo("DSDataConnection", "", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataElement", "0", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "4"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "17"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "15"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "7"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "13"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "14"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "9"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "10"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "6"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "18"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "2"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "1"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "16"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "5"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "3"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "19"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "8"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "11"));
        filterList.add(new ImpactAnalysisFilterInfo("DSDataQualitySpec", "3", "12"));
        filterList.add(new ImpactAnalysisFilterInfo("DSFolder", "", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSIMSDatabase", "1", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSIMSViewset", "1", ""));  
        filterList.add(new ImpactAnalysisFilterInfo("DSJobDef", "1", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSJobDef", "3", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSJobDef", "2", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSJobDef", "0", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSMachineProfile", "1", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSParameterSet", "", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSRoutine", "1", "5"));
        filterList.add(new ImpactAnalysisFilterInfo("DSRoutine", "1", "4"));
        filterList.add(new ImpactAnalysisFilterInfo("DSRoutine", "1", "3"));
        filterList.add(new ImpactAnalysisFilterInfo("DSRoutine", "3", "7"));
        filterList.add(new ImpactAnalysisFilterInfo("DSRoutine", "3", "6"));
        filterList.add(new ImpactAnalysisFilterInfo("DSRoutine", "0", "1"));
        filterList.add(new ImpactAnalysisFilterInfo("DSRoutine", "0", "0"));
        filterList.add(new ImpactAnalysisFilterInfo("DSRoutine", "0", "2"));
        filterList.add(new ImpactAnalysisFilterInfo("DSSharedContainerDef", "3", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSSharedContainerDef", "0", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSStageType", "1", "-1"));
        filterList.add(new ImpactAnalysisFilterInfo("DSStageType", "3", "0"));
        filterList.add(new ImpactAnalysisFilterInfo("DSStageType", "3", "-1"));
        filterList.add(new ImpactAnalysisFilterInfo("DSStageType", "3", "1"));
        filterList.add(new ImpactAnalysisFilterInfo("DSStageType", "3", "2"));
        filterList.add(new ImpactAnalysisFilterInfo("DSStageType", "2", "-1"));
        filterList.add(new ImpactAnalysisFilterInfo("DSStageType", "0", "-1"));
        filterList.add(new ImpactAnalysisFilterInfo("DSTableDefinition", "", ""));
        filterList.add(new ImpactAnalysisFilterInfo("DSTransform", "0", ""));
        
        // The options object carries the direction, the context, the filters and the source RID.
        // The service reads all of them in performAnalysis.
        ImpactAnalysisServiceOptions serviceOptions = new ImpactAnalysisServiceOptions();
        serviceOptions.setAnalysisType(analysisOption);
        serviceOptions.setContext(IMPACT_ANALYSIS_CONTEXT);
        serviceOptions.setFilterInfoList(filterList);
        // false asks the service to keep intermediate nodes, so the sample paths list each hop
        // between the source and a target.
        serviceOptions.setIgnoreIntermediateNodes(false);
        
        // Passes 3 as the limit on sample paths per target. buildJson joins however many paths
        // come back for a target.
        serviceOptions.setMaxPathsPerTarget(3);
        
        serviceOptions.setRecurseProjectObjects(deep);
        serviceOptions.setSourceRID(sourceRid);
        
        ImpactAnalysisServiceResults serviceResults =  impactAnalysisService.performAnalysis(serviceOptions);
        
        // Having no targets or no sample paths gives an empty array under the direction's key, so
        // the map and JSON stages never see partial results.
        if ((serviceResults.getTargets() == null || serviceResults.getTargets().size() == 0)
        		||
        	(serviceResults.getSamplePaths() == null || serviceResults.getSamplePaths().size() == 0)	) 
        {
        	
        	JSONObject result = new JSONObject();
        	if (analysisOption.equals("USED_BY"))
    		{
    			result.put("usedByObjects", new JSONArray());
    		} else if (analysisOption.equals("USES"))
    		{
    			result.put("usesObjects", new JSONArray());
    		}
            
            return result;
        }
        
        // Each target is held as its pipe-delimited detail string. These strings are the keys that
        // getTargetToPathMap matches path elements against.
        ArrayList<String> usedByTargetsRst = new ArrayList<String>();
        
        if (serviceResults.getTargets() != null && serviceResults.getTargets().size() > 0)
		{
			Iterator<ReposObjectDetails> iterator = serviceResults.getTargets().iterator();
		    while(iterator.hasNext())
		    {
				ReposObjectDetails rod = iterator.next();
				usedByTargetsRst.add(rod.toStringDetailsFormat());
			}
		}
        
        // Paths are grouped by target string so that buildJson can look them up in the same order
        // as the target list.
        HashMap<String, ArrayList<String>> targetToPathMap = getTargetToPathMap(serviceResults, usedByTargetsRst, analysisOption);
        
        return buildJson(usedByTargetsRst, targetToPathMap, analysisOption);
	}
	
	/**
	 * Turns each sample path (a list whose ReposObjectDetails elements are path nodes) into one
	 * display string, and groups these strings by the target each path reaches. Non-detail
	 * elements are skipped.
	 */
	private HashMap<String, ArrayList<String>> getTargetToPathMap(ImpactAnalysisServiceResults serviceResults, ArrayList<String> targetsRst, String analysisOption)
	{
		HashMap<String, ArrayList<String>> targetToPathMap = new HashMap<String, ArrayList<String>>();
		
		if (serviceResults.getSamplePaths() != null)
		{
    		Iterator<ArrayList<Object>> iterator = serviceResults.getSamplePaths().iterator();
        	
            while (iterator.hasNext())
            {
            	ArrayList<Object> samplePaths = iterator.next();
            	
            	String samplePathRst = null;
            	String targetStr = null;
            	
            	// targetStr ends up as the last element in the path that matches a target. If none
            	// matches, the path is stored under a null key, which HashMap allows.
            	Iterator<Object> iterator2 = samplePaths.iterator();
            	
            	while (iterator2.hasNext())
            	{
            		Object samplePath = iterator2.next();
            		
            		
            		if (samplePath instanceof ReposObjectDetails)
            		{
            			String samplePathsInString = ((ReposObjectDetails) samplePath).toStringDetailsFormat();
            			
            			// Matching compares whole detail strings, so a node counts as the target
            			// only when every field is equal.
            			if (targetsRst.contains(samplePathsInString))
            			{
            				targetStr = samplePathsInString;
            			}
            			
            			// The detail string is split on a literal "|", since split takes a regex
            			// and a bare pipe would match between every character.
            			String[] samplePathsList = samplePathsInString.split(Pattern.quote("|"));
            			if (samplePathRst == null)
            			{
            				samplePathRst = getDisplayName(samplePathsList);
            			} else if (analysisOption.equals("USED_BY"))
            			{
            				// USED_BY puts each new node in front. Nodes A, B, C give "C -> B ->
            				// A", so the path reads from the dependent object toward the source.
            				samplePathRst = getDisplayName(samplePathsList) +  " -> " + samplePathRst;
            			} else if (analysisOption.equals("USES"))
            			{
            				// USES appends in list order. Nodes A, B, C give "A -> B -> C".
            				samplePathRst += " -> " + getDisplayName(samplePathsList);
            			}
            		}
            	}
            	
            	// Several sample paths for one target are collected in one list, in the order the
            	// service returned them.
            	if (targetToPathMap.containsKey(targetStr))
            	{
            		targetToPathMap.get(targetStr).add(samplePathRst);
            	} else {
            		ArrayList<String> samplePathList = new ArrayList<String>();
            		samplePathList.add(samplePathRst);
            		
            		targetToPathMap.put(targetStr, samplePathList);
            	}            	
            }
		}
		
		return targetToPathMap;
	}
	
	/**
	 * Builds one JSON object per target string, in target-list order. Name, folder, type, users
	 * and timestamps come from fields of the split string, and the sample paths are joined into
	 * one text.
	 */
	private JSONObject buildJson(ArrayList<String> targets, HashMap<String, ArrayList<String>> targetToPathMap, String analysisOption) throws Exception
	{
		JSONObject result = new JSONObject();
		
		JSONArray targetsArray = new JSONArray();
		
		for (int i = 0; i < targets.size(); i ++)
		{
			JSONObject targetJson = new JSONObject();
			
			String target = targets.get(i);
			String[] targetList = target.split(Pattern.quote("|"));
			
			targetJson.put("name", getDisplayName(targetList));
			
			// Looks up paths with the exact string taken from the target list, the same key
			// getTargetToPathMap stored them under.
			ArrayList<String> paths = targetToPathMap.get(target);
			String path = null;
			
			// Paths are joined with ", ". For example, "X -> S" and "Y -> X -> S" become "X -> S,
			// Y -> X -> S".
			Iterator<String> iterator = paths.iterator();
			while (iterator.hasNext())
			{
				if (path == null)
				{
					path = iterator.next();
				} else {
					path += ", " + iterator.next();
				}
			}

			targetJson.put("sampleDependencyPath", path);
			targetJson.put("folderPath", getFolderPath(targetList));
			targetJson.put("type", getType(targetList));
			targetJson.put("modificationTimestamp", getLastModifiedDateTime(targetList));
			targetJson.put("modifiedByUser", getLastModifiedByUser(targetList));
			targetJson.put("creationTimestamp", getCreatedDateTime(targetList));
			targetJson.put("createdByUser", getCreatedByUser(targetList));
			
			targetsArray.put(targetJson);
		}
		
		// The direction key is added only when at least one target was built. Otherwise the result
		// is an empty object.
		if (targetsArray.length() > 0)
		{
			if (analysisOption.equals("USED_BY"))
			{
				result.put("usedByObjects", targetsArray);
			} else if (analysisOption.equals("USES"))
			{
				result.put("usesObjects", targetsArray);
			}
		}
		
		return result;
	}
	
	/**
	 * Uses field 11 as the name when it has any non-blank text, and field 0 otherwise. If the name
	 * is still empty, a CJobDepend class gets "[Dependency]" and the fallback is logged.
	 */
	private String getDisplayName(String[] sourceList)
	{
		final String _method = "getDisplayName";
		
		String displayName = sourceList[0];
		// The blank test uses the trimmed value, but the assigned value isn't trimmed, so
		// surrounding spaces in field 11 stay in the name.
		if (!sourceList[11].trim().isEmpty()) 
		{
			displayName = sourceList[11];
		}
		
		// This logs for every empty name, including classes other than CJobDepend, whose name
		// stays empty.
		if (displayName.isEmpty()) {
			String className = sourceList[1];
			if (className.equals(CLASS_C_JOBDEPEND))
			{
				displayName = DISPlAYNAME_DEPENDENCY;
			} 
			
			_log.logInfo(_class, _method, "DSJsonApiImpactAnalysis::getDisplayName : Updated displayName by className " + className + " is " + displayName);
		}
		return displayName;
	}
	
	/**
	 * Field 2 of the detail string is the folder path and is returned as it stands.
	 */
	private String getFolderPath(String[] sourceList)
	{
		return sourceList[2];
	}
	
	/**
	 * Maps the class name in field 1 and the integer flag in field 9 to a type label. For example,
	 * "CJobDefn" with flag 3 gives "Parallel Job", and an unlisted class gives "Unknown Type".
	 */
	private String getType(String[] sourceList)
	{
		String typeResult = null;
		
		String className = sourceList[1];
		// Field 9 is parsed for every class, even those that ignore it. A value that isn't an
		// integer throws NumberFormatException.
		int typeInt = Integer.parseInt(sourceList[9]);
		
		
		if (className.equals(CLASS_C_METATABLE))
		{
			typeResult = TYPE_TABLE_DEFINITION;
		} else if (className.equals(CLASS_C_DATACONNECTION))
		{
			typeResult = TYPE_DATA_CONNECTION;
		} else if (className.equals(CLASS_C_PARAMETERSET)) 
		{
			typeResult = TYPE_PARAMETER_SET;
		} else if (className.equals(ClASS_C_STAGE_TYPE)) 
		{
			if (typeInt == -1)
			{
				typeResult = TYPE_GENERIC_STAGE_TYPE;
			} else if (typeInt == 0)
			{
				typeResult = TYPE_SERVER_STAGE_TYPE;
			} else if (typeInt == 1)
			{
				typeResult = TYPE_MAINFRAME_STAGE_TYPE;
			} else if (typeInt == 2)
			{
				typeResult = TYPE_SEQUENCE_STAGE_TYPE;
			} else if (typeInt == 3)
			{
				typeResult = TYPE_PARALLEL_STAGE_TYPE;
			}
		} else if (className.equals(CLASS_C_JOBDEF)) 
		{
			if (typeInt == 0)
			{
				typeResult = TYPE_SERVER_JOB;
			} else if (typeInt == 1)
			{
				typeResult = TYPE_MAINFRAME_JOB;
			} else if (typeInt == 2)
			{
				typeResult = TYPE_SEQUENCE_JOB;
			} else if (typeInt == 3)
			{
				typeResult = TYPE_PARALLEL_JOB;
			}
		} else if (className.equals(ClASS_C_CONTAINERDEF)) 
		{
			if (typeInt == 0){
				typeResult = SERVER_SHARED_CONTAINER;
			}else if (typeInt == 3){
				typeResult = PARALLEL_SHARED_CONTAINER;
			}
		} else 
		{
			typeResult = TYPE_UNKNOWN_TYPE;
		}
		
		return typeResult;
	}
	
	/**
	 * Converts the modification time in field 3 from the service's format to the API's output
	 * format.
	 */
	private String getLastModifiedDateTime(String[] sourceList) throws Exception
	{
		String dateTime = sourceList[3];
		// Field 3 must have the form yyyy/MM/dd HH:mm:ss, otherwise parse throws ParseException.
		// Each call parses with its own copy of the shared static SimpleDateFormat, so concurrent requests do not share its state.
		dateTime = DSJsonApiConstants._dateFormatter.format(((SimpleDateFormat) SIMPLE_DATE_FORMAT_FROM_DATASTAGE_ANALYSIS.clone()).parse(dateTime));
		
		return dateTime;
	}
	
	/**
	 * Field 4 is the last-modifying user and is passed through unchanged.
	 */
	private String getLastModifiedByUser(String[] sourceList)
	{
		return sourceList[4];
	}
	
	/**
	 * Converts the creation time in field 5 to the API's output format.
	 */
	private String getCreatedDateTime(String[] sourceList) throws Exception
	{
		String dateTime = sourceList[5];
		// Field 5 has the same format requirement and uses its own formatter copy, as the
		// modification time does.
		dateTime = DSJsonApiConstants._dateFormatter.format(((SimpleDateFormat) SIMPLE_DATE_FORMAT_FROM_DATASTAGE_ANALYSIS.clone()).parse(dateTime));
		return dateTime;
	}
	
	/**
	 * Field 6 is the creating user and is passed through unchanged.
	 */
	private String getCreatedByUser(String[] sourceList)
	{
		return sourceList[6];
	}
}
