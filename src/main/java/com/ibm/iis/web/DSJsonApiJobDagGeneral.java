/*
 * Serves the designer's job endpoints: it builds new in-memory job definitions, loads stored jobs
 * as JSON under an edit lock, saves edited JSON back into the metadata repository, clones, closes
 * and deletes jobs, and reports whether a job is compiled. Each rest method reads request
 * parameters, calls the matching java method and writes that method's JSON through the servlet. A
 * save converts the JSON to EMF objects, replaces temporary RIDs, deflates the graph, imports it
 * as XMI, and then rebuilds four kinds of cross-object references against stored objects before it
 * returns. Locks go through a helper built on the same sandbox manager that loads and saves. A
 * load acquires the lock, a close releases it, a save of a stored job checks it, and a delete
 * checks and acquires it.
 */
package com.ibm.iis.web;

import ASCLModel.DataField;
import ASCLModel.JobTypeEnum;
import ASCLModel.StageType;

import DataStageX.DSColumnDefinition;
import DataStageX.DSDataConnection;
import DataStageX.DSDesignView;
import DataStageX.DSFlowVariable;
import DataStageX.DSJobDef;
import DataStageX.DSLink;
import DataStageX.DSLocalContainerDef;
import DataStageX.DSMetaBag;
import DataStageX.DSParameterDef;
import DataStageX.DSParameterSet;
import DataStageX.DSStage;
import DataStageX.DSStageType;
import DataStageX.DataStageXFactory;
import DataStageX.DataStageXPackage;

import com.ibm.datastage.access.IDSAccess;
import com.ibm.datastage.repository.JobGraphDeflator;
import com.ibm.datastage.repository.QueryHelper;
import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.DSJsonApiLockHelper;
import com.ibm.iis.api.helper.IRtmonLog;
import com.ibm.iis.api.helper.XmetaSandboxManager;
import com.ibm.iis.cognition.execute.CognitveJobDagHelper;
import com.ibm.iis.web.converter.DSJobDefConverter;
import com.ibm.iis.xmeta.client.ISandboxClient;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.MarkForSaveOptions;
import com.ibm.iis.xmeta.client.option.SaveOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.xmeta.util.XMetaUtils;
import com.ibm.xmeta.util.id.IRIDGenerator;
import com.ibm.xmeta.util.id.RIDGeneratorFactory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * Holds no per-request state. Its final fields are set once in the constructor, and each call
 * shares them.
 */
public class DSJsonApiJobDagGeneral 
{
    /**
     * Class tag passed to every log call and to every exception this class raises.
     */
    private static final String _class = "DSJsonApiJobDagGeneral";
    /**
     * A single shared generator that gives repository RIDs to new EMF objects: the temporary RID
     * of a new job, the permanent RIDs in replaceTempRids, and the RIDs of inflated flow
     * variables.
     */
    private static final IRIDGenerator iridGenerator = RIDGeneratorFactory.createRIDGenerator();
    /**
     * Marks an object that has not been stored yet. javaSaveJob skips the lock check for such a
     * job, and replaceTempRids swaps any RID with this prefix for a generated one.
     */
    private static final String TEMP_RID_PREFIX = "tempRid_";
    /**
     * The first character must be a letter and the rest must be letters, digits or underscores.
     * "Job_1" matches; "1Job", "my-job" and the empty string do not.
     */
    private static final String jobNameRegex = "^[A-Za-z][A-Za-z\\d_]*$";
    private static final Pattern pattern = Pattern.compile(jobNameRegex);
    /**
     * Marker text searched for in the third line of a job's OSH script. The text after it and one
     * space is read as the compile time.
     */
    private static final String oshCompilePattern = "compiled at";
    /**
     * Parses the extracted compile time, written as hours:minutes:seconds, time zone, day,
     * abbreviated month and year.
     */
    private static final DateFormat oshDateFormat = new SimpleDateFormat("HH:mm:ss z d MMM yyyy");
    
    /**
     * Key of the parameter-set array in the JSON returned by javaGetParameterSetList.
     */
    private static final String JSON_KEY_PARAMETER_SETS = "parameterSets";
    
    /**
     * Appended to or removed from the short description on every save; see javaSaveJob.
     */
    private static final String SPACE = " ";

    private final IRtmonLog _log;
    private final DSJsonApiServlet _servlet;
    private final XmetaSandboxManager _sandboxMgr;
    /**
     * Built from the same sandbox manager and log as this class, so lock calls and repository
     * loads and saves go through one manager.
     */
    private final DSJsonApiLockHelper _lockHelper;
    
    public DSJsonApiJobDagGeneral(DSJsonApiServlet servlet, XmetaSandboxManager sandboxMgr, IRtmonLog log) 
    {
        _servlet = servlet;
        _sandboxMgr = sandboxMgr;
        _log = log;
        _lockHelper = new DSJsonApiLockHelper(sandboxMgr, log);
    }

    // Create a job within the designer and return it's json
    public JSONObject javaCreateJob(String jobName, String jobType, String dsNameSpace)
        throws Exception
    {
        final String _method = "javaCreateJob: ";
        if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
        JSONObject result = new JSONObject();
        
        JSONObject resJobJson = new JSONObject();
    
        // The job gets TEMP_RID_PREFIX plus a generated RID, so a later javaSaveJob treats it as
        // new: it skips the lock check and replaces the RID with a permanent one.
        DSJobDef dsJobDef = DataStageXFactory.eINSTANCE.createDSJobDef();
        dsJobDef.setDSNameSpace(dsNameSpace);
        dsJobDef.setName(jobName);
        dsJobDef.setJobType(JobTypeEnum.get(jobType));
        dsJobDef.setDSJobType(3);
        dsJobDef.set_xmeta_repos_object_id(TEMP_RID_PREFIX + iridGenerator.generateRidForObject(dsJobDef));
        // The job's Container value "V0" matches the InternalID given to the design view below,
        // which ties the job to its one top-level view.
        dsJobDef.setInternalID("ROOT");
        dsJobDef.setContainer("V0");
    
        // Fixed default settings for every new job, written as shown. A maintainer changing any of
        // them changes every job this method creates.
        dsJobDef.setIsSystem(new Boolean(false));
        dsJobDef.setIsTemplate(new Boolean(false));
        dsJobDef.setVersion("56.0.0");
        dsJobDef.setWebServiceEnabled(new Boolean(false));
        dsJobDef.setAct2ActBufferSize(0);
        dsJobDef.setAct2ActEnableRowBuffer(false);
        dsJobDef.setAct2ActIPCTimeout(0);
        dsJobDef.setAct2ActOverideDefaults(false);
        dsJobDef.setAct2ActUseIPC(false);
        dsJobDef.setAllowMultipleInvocations(false);
        dsJobDef.setCenturyBreakYear(30);
        dsJobDef.setControlAfterSubr(false);
        dsJobDef.setCopyLibPrefix("ARDT");
        dsJobDef.setEnableCacheSharing(false);
        dsJobDef.setExpressionSemanticCheckFlag(0);
        dsJobDef.setIMSProgType(0);
        dsJobDef.setJobReportFlag(false);
        dsJobDef.setMFProcessMetaData(0);
        dsJobDef.setMFProcessMetaDataXMLFileExchangeMethod(0);
        dsJobDef.setNextAliasID(2);
        dsJobDef.setNextID(1);
        dsJobDef.setNULLIndicatorPosition(0);
        dsJobDef.setParameterFileDDName("DD00001");
        dsJobDef.setPgmCustomizationFlag(false);
        dsJobDef.setRelStagesInJobStatus(-1);
        dsJobDef.setReservedWordCheck(1);
        dsJobDef.setRuntimeColumnPropagation(false);
        dsJobDef.setTraceOption(0);
        dsJobDef.setTransactionSize(0);
        dsJobDef.setUploadable(false);
        dsJobDef.setValidationStatus(0);
        dsJobDef.setRecordPerformanceResults(0);
        
    
        // One owner/name/value triple attached as the job's meta bag.
        DSMetaBag dsMetaBag = DataStageXFactory.eINSTANCE.createDSMetaBag();
        dsMetaBag.setOwners("APT");
        dsMetaBag.setNames("AdvancedRuntimeOptions");
        dsMetaBag.setValues("#DSProjectARTOptions#");
        dsJobDef.setHas_DSMetaBag(dsMetaBag);
    
        // The one design view of a new job. Its InternalID must match the job's Container set
        // above.
        DSDesignView dsDesignView = DataStageXFactory.eINSTANCE.createDSDesignView();
        dsDesignView.setName("Job");
        dsDesignView.setIsSystem(false);
        dsDesignView.setInternalID("V0");
        dsDesignView.setNextID(1);
        dsDesignView.setNextStageID(0);
        dsDesignView.setContainerViewSizing("0000 0000 0704 0607 0000 0000 0000 0000");
        dsDesignView.setZoomValue(100);
        dsDesignView.setSnapToGrid(1);
        dsDesignView.setIsTopLevel(false);
        dsDesignView.setGridLines(0);
        dsDesignView.setLazyLoadInfo("");
        dsJobDef.setHas_DSDesignView(dsDesignView);
        
        // Convert EMF into json objects for the UI
        DSJobDefConverter convert = new DSJobDefConverter();
        // The converter wraps the job under its class name, as {"DSJobDef": {...}}. javaSaveJob
        // and javaCloneJob read this same shape back.
        resJobJson = convert.toJsonWithClassWrapper(dsJobDef);
        result.put("jobJson", resJobJson);
        result.put("editable", true);
        return result;
    }
    /**
     * Loads the source job with a lock attempt, checks that the new name is unused in the project,
     * renames the JSON and gives it a temporary RID, then saves it as a copy. It releases the
     * source lock if this call took it and returns only {"cloneRid": ...}.
     */
    public JSONObject javaCloneJob(String jobRid, String copyJobName, String folderPath) throws Exception
    {
        final String _method = "javaCloneJob: ";
        if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
        JSONObject resJobJson = new JSONObject();
        
        JSONObject loadJobJson = new JSONObject();
        JSONObject oldJob = null;
        boolean editable = false;
        long loadStart = System.currentTimeMillis();
        try
        {
            // javaLoadJob tries to take the edit lock. "editable" is true only when this call got
            // the lock, and only then do the later steps release it.
            loadJobJson = javaLoadJob(jobRid, false);
            oldJob = loadJobJson.getJSONObject("jobJson");
            editable = loadJobJson.getBoolean("editable");
        }
        catch (Exception e)
        {
            // Any load failure, including a RID that matches no job, is rethrown with the RID in
            // the message and the cause attached.
            throw new DSJsonApiException(_class, _method, "Cannot find the job with the RID '" + jobRid + "'.", e);
        }
        JSONObject dsJobDef = oldJob.getJSONObject("DSJobDef");
        
        // Check if the new job name is unique in the project
        String[] dsNameSpace = dsJobDef.getString("DSNameSpace").split(":");
        String hostName = dsNameSpace[0];
        String projectName = dsNameSpace[1];
        // When no folder is given, the copy goes into the source job's own category.
        if (folderPath == null)
        {
            folderPath = dsJobDef.getString("Category");
        }
        JSONObject jobListJson = _servlet._dsJsonApiProjects.javaGetJobList(hostName, projectName, null);
        // The check is an exact, case-sensitive match against the job names listed for the
        // project.
        ArrayList<String> nameList = JobJSONUtils.getValueList("jobName", jobListJson.getJSONArray("jobs"));
        if (nameList.contains(copyJobName))
        {
            // The lock is released before the throw so the source job does not stay locked after a
            // rejected clone.
            if (editable)
            {
                javaCloseJob(jobRid);
            }
            throw new DSJsonApiException(_class, _method, "The new copy job name '" + copyJobName + "' is not unique.", null);
        }
        
        // For save, we need to use a new name &a job with new tempRid
        JobJSONUtils.populateJson(dsJobDef, "name", copyJobName);
        // The temporary prefix makes javaSaveJob skip the lock check for the new job and treat it
        // as new. The name check in javaSaveJob still runs against the renamed JSON.
        dsJobDef.put("_xmeta_repos_object_id", TEMP_RID_PREFIX + "Job");
        oldJob.put("DSJobDef", dsJobDef);
        String cloneRid;
        try
        {
            // isCopy is true, so the save returns minimal JSON with the new RID instead of
            // reloading and locking the copy.
            resJobJson = javaSaveJob(oldJob, folderPath, true, false);
            cloneRid = resJobJson.getJSONObject("jobJson").getJSONObject("DSJobDef").getString("_xmeta_repos_object_id");
        }
        finally
        {
            // Runs on success and on failure alike, so the source lock taken at the load is always
            // given back.
            if (editable)
            {
                javaCloseJob(jobRid);
            }
        }
        long loadEnd = System.currentTimeMillis();
        System.out.println(">>>>>>Time took for loadAPI : " + (loadEnd- loadStart) + "ms");
        // The full save response is replaced; callers receive only the new job's RID.
        resJobJson = new JSONObject().put("cloneRid", cloneRid);
        return resJobJson;
    }
    
    // to close job in the designer and release the lock
    public JSONObject javaCloseJob(String jobRid) throws Exception
    {
    	    final String _method = "javaCloseJob: ";
        if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
        return _lockHelper.javaReleaseLock(jobRid, "true", "true");
    }
    
    // To load job retrieved from repository to the designer
    public JSONObject javaLoadJob(String jobRid, boolean getJobJsonHelpers) throws Exception
    {
        final String _method = "javaLoadJob: ";
        if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
        return javaLoadJob2(jobRid, true, getJobJsonHelpers);
    }
    /**
     * Returns "editable", "lockInfo" when a lock was acquired, "jobJson", "isCompiled" and, on
     * request, "jobJsonHelpers". Only the first object of the RID lookup is used.
     */
    public JSONObject javaLoadJob2(String jobRid, boolean lockJob, boolean getJobJsonHelpers) throws Exception
    {
        JSONObject result = new JSONObject();
        JSONObject resJobJson = new JSONObject();
        
        List<EObject> lObjs = null;
        EObject retObj = null;
        long loadStart = System.currentTimeMillis();
        boolean editable = false;
        boolean isLockedAlready = false;
        if (lockJob)
        {
            try
            {
                // A lock already held elsewhere still returns lockInfo, but the job is marked not
                // editable.
                JSONObject acquireLockRst = _lockHelper.javaAcquireLock2(jobRid);
                JSONObject acquireLock = acquireLockRst.getJSONObject("lockAcquired");
                isLockedAlready = acquireLock.getBoolean("isLockedAlready");
                if (isLockedAlready == false)
                {
                    editable = true;
                }
                // The flag is removed so lockInfo carries only the lock details, not this internal
                // decision.
                acquireLock.remove("isLockedAlready");
                result.put("lockInfo", acquireLock);
            }
            catch (DSJsonApiException e)
            {
                // Lock not acquired; the job is returned as not editable
            }
        }
        // Stays false when lockJob is false or when lock acquisition threw.
        result.put("editable", editable);
        // Load the job from xmeta
        lObjs = _sandboxMgr.getSandboxClient().loadEObjectsByRid(Collections.singletonList(jobRid), 
        	      "http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
        
        // This timing covers lock acquisition and the repository load together.
        long loadEnd = System.currentTimeMillis();
        System.out.println(">>>>>>Time took for loadAPI : " + (loadEnd- loadStart) + "ms");
        
        if (lObjs != null && (!lObjs.isEmpty())) retObj = lObjs.get(0);
        
        // Inflation must run before conversion so that each link's flow variables reach the JSON
        // as contained objects rather than as packed strings.
        if (retObj != null)
            inflatDSLink((DSJobDef) retObj);

        //Convert the EMF objects to Json and send it back to the UI handler
        System.out.println(">>>>>>Start json Converter ...");
        DSJobDefConverter convert= new DSJobDefConverter();
        long jsonConvert = System.currentTimeMillis();
        resJobJson=convert.toJsonWithClassWrapper(retObj);
        long jsonConvertEnd = System.currentTimeMillis();
        System.out.println(">>>>>>Time took for json Converter : " + (jsonConvertEnd- jsonConvert) + "ms");
        result.put("jobJson", resJobJson);
        // check compile status of job
        JSONObject jobDef = resJobJson.getJSONObject("DSJobDef");
        // optString yields an empty string when a key is missing, so a job without a name or
        // namespace skips the compile query.
        String jobName = jobDef.optString("name");
        String dsNameSpace = jobDef.optString("DSNameSpace");
        JSONObject compileResult = null;
        boolean isCompiled = false;
        if(jobName != null && !jobName.equals("") && dsNameSpace !=null && !dsNameSpace.equals("")){
        	compileResult = javaGetJobCompileStatus(jobName, dsNameSpace);
        }
        // A result carrying only errorMsg has no isCompiled key, and optBoolean then returns
        // false. Missing records and parse errors therefore both report the job as not compiled.
        if(compileResult != null){
        	isCompiled =  compileResult.optBoolean("isCompiled");
        }
        result.put("isCompiled", isCompiled);
        if (getJobJsonHelpers) 
        {
            // Helpers are computed from the converted JSON, so they describe exactly what the
            // caller receives.
            DSJsonApiJobDagSimple jobDagSimple = new DSJsonApiJobDagSimple(_servlet, _log);
            result.put("jobJsonHelpers", jobDagSimple.javaGetJobJsonHelpers(resJobJson));
        }
        return result;
    }

    // To save created/updated data to xmeta repository
    public JSONObject javaSaveJob(JSONObject reqJobJson, String folderPath, boolean isCopy, boolean getJobJsonHelpers) throws Exception
    {
    	 final String _method = "javaSaveJob: ";
        if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
     
        // Save the data on XMEta repository
        long saveStart = System.currentTimeMillis();
        JSONObject resJobJson = new JSONObject();
        String jobRid = null;
        String iniJobRid = reqJobJson.getJSONObject("DSJobDef").getString("_xmeta_repos_object_id");
        
        // A job with a temporary RID has never been stored and has no lock. A stored job's lock is
        // checked before anything is written.
        if (!iniJobRid.startsWith(TEMP_RID_PREFIX)) {
			_lockHelper.javaCheckLock(iniJobRid);	
        }
        boolean needReplaceRid = false;
        // The test runs over the whole serialised JSON, so a temporary RID on the job, a stage or
        // a link triggers replacement.
        if (reqJobJson.toString().contains(TEMP_RID_PREFIX))
        {
        	needReplaceRid = true;
        }
		
        // add folderPath(Category) to the jobType JSON
        reqJobJson.getJSONObject("DSJobDef").put("Category", folderPath);
        String dsNameSpace = reqJobJson.getJSONObject("DSJobDef").getString("DSNameSpace");
        // nameSpace[0] is the host and nameSpace[1] the project; both are used for the session
        // below.
        String[] nameSpace = dsNameSpace.split(":");
        String jobName = reqJobJson.getJSONObject("DSJobDef").getString("name");
        			
        // Check if the job name meets the requirements
        Matcher matcher = pattern.matcher(jobName);
        // Validated before any repository work, so a bad name fails without side effects.
        if (!matcher.matches()) 
        {
            throw new DSJsonApiException(_class, _method, "Job name must begin with an alphabetic character and consist of alpha-numerics and underscores only.", null);					            
        }
        // Check that the job name is not used by another job
        String jobRidFrmXmeta = getJobRid(jobName, dsNameSpace);
        if ((null != jobRidFrmXmeta) && (!jobRidFrmXmeta.equals(reqJobJson.getJSONObject("DSJobDef").optString("_xmeta_repos_object_id"))))
        {
        	// The literal "\\\\" is two backslashes; the message collapses each such pair in the
        	// folder path to one.
        	throw new DSJsonApiException(_class, _method, "The name'" + jobName + "'already exists in folder '" + folderPath.replace("\\\\", "\\") + "'", null);
        }
        // import the job pass it back to the calling application
        _sandboxMgr.DSSessionInfo(nameSpace[0],nameSpace[1]);
        
        ArrayList<EObject> eObjects = new ArrayList<EObject>();
             
        
        DSJobDefConverter dsJobDefConverter = new DSJobDefConverter();
    	// The converter reads the same {"DSJobDef": {...}} wrapper that javaLoadJob produces.
    	EObject jobEObject = dsJobDefConverter.toEObjectWithClassWrapper(reqJobJson);
    	if (needReplaceRid)
    	{
    		// Gives every temporary RID on the job and its direct stages and links a generated RID
    		// before the import.
    		replaceTempRids((DSJobDef) jobEObject);
    	}

		// Deflate JobObjects inside the job
		JobGraphDeflator deflator = new JobGraphDeflator((IDSAccess)null);
		// Packs link-owned flow variables back into their compact form, the reverse of
		// inflatDSLink on load.
		deflator.deflateJobGraph(jobEObject);		
		
		// Toggle a trailing space in the shortDescription so the JobDef differs and job import is triggered.
		String shortDescription =((DSJobDef)jobEObject).getShortDescription();
		// Null becomes a single space. "Loads data" becomes "Loads data " and on the next save
		// goes back to "Loads data".
		if (shortDescription == null) 
		{
			shortDescription = SPACE;
		} 
		else 
		{
			if (shortDescription.endsWith(SPACE))
			{
				shortDescription = shortDescription.substring(0, shortDescription.length() -1);
			}
			else 
			{
				shortDescription = shortDescription + SPACE;
			}
		}
	
		((DSJobDef)jobEObject).setShortDescription(shortDescription);
		
		eObjects.add(jobEObject);
		
    	// Serialises the single job object, with its contained objects, to XMI bytes for the
    	// import.
    	byte[] jobXMI = XMetaUtils.convertEObjectsToXmi(eObjects, true, null, null, null);
	
		// isCopy is passed through to the import as given.
		boolean isImportSuccessful = _sandboxMgr.importJobFromBytes(jobXMI, isCopy);		
		
		_log.logInfo(_class, _method, ">>>>>job successfully imported " + isImportSuccessful);
		long saveEnd = System.currentTimeMillis();
        _log.logInfo(_class, _method, ">>>>>>Time took for save API before post processing : " + (saveEnd - saveStart) + "ms");
        if(isImportSuccessful)
        {	
        	// After a copy the stored RID is looked up by name and namespace and the stored object
        	// is reloaded, so the reference updates below work on what was imported.
        	if (isCopy) 
        	{
        		jobRid = getJobRid(jobName, dsNameSpace);
        		// load the imported job from xmeta
        		List<EObject> lObjs = _sandboxMgr.getSandboxClient().loadEObjectsByRid(Collections.singletonList(jobRid), 
        				"http:///1.5/DataStageX.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
        		if (lObjs != null && (!lObjs.isEmpty())) jobEObject = lObjs.get(0);
        	}
        	// Each of the four updates loads stored objects by RID, adjusts references by name and
        	// saves. Parameter sets come first, then data connections, then column definitions,
        	// then stage types.
        	setDSParameterDefAndDSParameterSetRelation((DSJobDef) jobEObject);
        	setDSStageAndDSDataConnectionRelation((DSJobDef) jobEObject);
        	setDSFlowVariableAndDSColumnDefinitionRelation((DSJobDef) jobEObject);
        	setDSStageAndDSStageTypeRelation((DSJobDef) jobEObject);
        	// For a non-copy save this is the RID made final by replaceTempRids; for a copy it is
        	// the RID found after the import.
        	jobRid = ((DSJobDef) jobEObject).get_xmeta_repos_object_id();
        	
        	if (isCopy) {
        		// Minimal wrapped JSON with only RID, name and namespace. It keeps the same path
        		// as a full load, so javaCloneJob's read of
        		// jobJson.DSJobDef._xmeta_repos_object_id works.
        		JSONObject dsJobDefJson = new JSONObject();
        		dsJobDefJson.put("_xmeta_repos_object_id", jobRid);
        		dsJobDefJson.put("name", jobName);
        		dsJobDefJson.put("DSNameSpace", dsNameSpace);
        		JSONObject dsJobDefJsonWithClassWrapper = new JSONObject();
        		dsJobDefJsonWithClassWrapper.put("DSJobDef", dsJobDefJson);
        		resJobJson.put("jobJson", dsJobDefJsonWithClassWrapper);
        		
        		if (getJobJsonHelpers) 
        	    {
        	        DSJsonApiJobDagSimple jobDagSimple = new DSJsonApiJobDagSimple(_servlet, _log);
        	        resJobJson.put("jobJsonHelpers", jobDagSimple.javaGetJobJsonHelpers(dsJobDefJsonWithClassWrapper));
        	    }
        	}
        	else {
        		// Reloading gives the caller the stored state with a fresh compile status. It also
        		// tries to acquire the lock again.
        		resJobJson = javaLoadJob(jobRid, getJobJsonHelpers);
        	}
        }
        else
        {
        	// A false import result is raised as an error, so callers never receive JSON for a job
        	// that was not imported.
        	throw new DSJsonApiException(_class, _method, "The job '" + jobName + "' could not be imported.", null);
        }
        saveEnd = System.currentTimeMillis();
        _log.logInfo(_class, _method, ">>>>>>Total Time took for save API : " + (saveEnd - saveStart) + "ms");
        return resJobJson;
    }
    
    // To delete job from the repository
    public JSONObject javaDeleteJob(String jobRid) throws Exception 
	{
    	    final String _method = "javaDeleteJob(jobRid): ";
    		if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
		
		JSONObject jobResult;
    		try 
		{
    			jobResult = _servlet._dsJsonApiProjects.javaGetJob(jobRid);
		} 
		catch (DSJsonApiException exc) 
		{
			// A lookup failure means "job not found" and skips the deletion rather than raising an
			// error.
			jobResult = null;
		}
		
		if (jobResult != null) 
		{
			// Runs before any deletion, so a job locked by someone else is not removed.
			_lockHelper.javaCheckAndAcquireLock(jobRid);
			_log.logInfo(_class, _method, "Job RID to be deleted: " + jobRid);
			JSONObject job = jobResult.getJSONObject("job");
			String jobName = job.getString("jobName");
			String hostName = job.getString("hostName");
			String projectName = job.getString("projectName");
			// Rebuilds the "host:project" form that getDSItemRID expects.
			String dsNameSpace = hostName + ":" + projectName;

			ISandboxClient sandboxClient = _sandboxMgr.getSandboxClient();

			// Delete Job from xmeta
			sandboxClient.deleteByRid(Collections.singleton(jobRid), DataStageXPackage.eINSTANCE.getNsURI(), null);

			// Delete a DSItem object from xmeta
			String dsItemRid = getDSItemRID(jobName, dsNameSpace);
			// The DSItem RID is found by name after the job itself is deleted, using the job name
			// taken before deletion.
			sandboxClient.deleteByRid(Collections.singleton(dsItemRid), DataStageXPackage.eINSTANCE.getNsURI(), null);
			
			//Delete entry from universe
			deleteJobFromUniverse(hostName, projectName, jobName);
		}
    		
    		return new JSONObject();
    }
    
    // To delete job from repository when RID is not provided
    public JSONObject javaDeleteJob(String jobName, String dsNameSpace) throws Exception 
	{
    	    final String _method = "javaDeleteJob(jobName, dsNameSpace): ";
    		if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");

    		String jobRid = getJobRid(jobName, dsNameSpace);
		
		if (jobRid != null) 
		{
			// The lock is checked and taken before the repository and engine deletions.
			_lockHelper.javaCheckAndAcquireLock(jobRid);
			_log.logInfo(_class, _method, "Job RID to be deleted: " + jobRid);

			ISandboxClient sandboxManager = _sandboxMgr.getSandboxClient();

			// Delete Job from xmeta
			sandboxManager.deleteByRid(Collections.singleton(jobRid), DataStageXPackage.eINSTANCE.getNsURI(), null);

			// Delete a DSItem object from xmeta
			String dsItemRid = getDSItemRID(jobName, dsNameSpace);
			sandboxManager.deleteByRid(Collections.singleton(dsItemRid), DataStageXPackage.eINSTANCE.getNsURI(), null);
			
			//Delete entry from universe(job dag helper)
			deleteJobFromUniverse(dsNameSpace.split(":")[0], dsNameSpace.split(":")[1], jobName);
		}
    		
    		return new JSONObject();
    }
    
    // Get the compile status of a job
    public JSONObject javaGetJobCompileStatus(String jobName, String dsNameSpace) throws Exception
    {
    	//Variable to store OSH script info
    	String oshScript = new String();
    	Date modifiedTimestamp = null;
		Date compileTimeStamp = null;
		boolean isCompiled = false;

    	final String _method = "javaGetJobCompileStatus: ";
    	JSONObject res = new JSONObject();
    	
    	//get query stored in sandbox manager using metadata ID
    	if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
    	// The query text is fetched by key from the sandbox manager, compiled, and run with the
    	// namespace as the first parameter and the job name as the second.
    	String query = _sandboxMgr.getXmetaQuery("javaGetJobCompileStatus");

    	//get metadata repository object from sandbox manager
    	QueryHelper qHelper=_servlet._sandboxMgr.getDsRepository().getQueryHelper();

    	// get compiled query from query helper. Use the same to execute query with params.
    	Long queryID=qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);

    	// typecast query result to an iterator 
    	Iterator<Object[]> queryResult = qHelper.executeCompiledQueryWith2Params(queryID, dsNameSpace, jobName);
    	if (queryResult.hasNext()) 
    	{
    		// Column 0 holds the OSH script and column 1 the job's modified time; any further rows
    		// are ignored.
    		Object[] dsJobDef = queryResult.next();
    		oshScript = (String) dsJobDef[0];
    		modifiedTimestamp = (Date) dsJobDef[1];

    		// if OSH script is present, find if compile timestamp exists.
    		// If yes, perform string manipulation to extract the timestamp
    		if (oshScript == null || oshScript.isEmpty())
    		{
    			_log.logInfo(_class, _method, "Record has no OSH script !!");
    			isCompiled = false;
    		}
    		else
    		{
    			//divide script to array of lines. 
    			String oshScriptLines[] = oshScript.split("\n");

    			//extract competile timestamp as string
    			if(oshScriptLines[2].contains(oshCompilePattern))
    			{
    				// The time starts one character past the end of the marker, skipping the space
    				// after it, and the last character of the line is dropped. With the marker at
    				// index 5, the text starts at 5 + 11 + 1 = 17.
    				String compileTimeStampInString = oshScriptLines[2].substring((oshScriptLines[2].indexOf(oshCompilePattern)+oshCompilePattern.length()+1), oshScriptLines[2].length()-1);
    				_log.logInfo(_class, _method, "Compile Timestamp retrieved from OSH script : " + compileTimeStampInString);

    				//convert string to date format 
    				try
    				{
    					// oshDateFormat is a shared static SimpleDateFormat, so each request
    					// parses with its own copy.
    					compileTimeStamp = ((DateFormat) oshDateFormat.clone()).parse(compileTimeStampInString);

    					// Equal times count as compiled.
    					if(compileTimeStamp.getTime() >= modifiedTimestamp.getTime())
    					{
    						isCompiled = true;
    					}
    					else
    					{
    						isCompiled = false;
    					}
    				} catch (ParseException e) 
    				{
    					//Handling exception by assigning error message to response JSON
    					res.put("errorMsg", "Unable to parse date ! Date format should be of the form HH:mm:ss d MMM yyyy");
    					// Query resources are released on this early return as on the normal path.
    					qHelper.releaseResources();
    					return res;
    				}
    			}
    			else
    			{
    				_log.logInfo(_class, _method, "Compile timestamp not present");
    				isCompiled = false;
    			}
    		}
    		// insert values to response json
    		res.put("isCompiled",isCompiled );
    		// Both values are Date objects, and the compile time is null when the script had none.
    		res.put("Compile Timestamp", compileTimeStamp);
    		res.put("Modified Timestamp", modifiedTimestamp);
    	}
    	else
    	{
    		//handling no record case. 
    		res.put("errorMsg", "Job Name not found");
    	}
    	// Releases the compiled query's resources on both the found and the not-found paths.
    	qHelper.releaseResources();
    	return res;
    }
    
    // Create a job within the designer and return its json
    public void restCreateJob(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum)
        throws Exception
    {
        final String restApiName = "restCreateJob";
        final String _method = "restCreateJob: ";
        if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
        String jobName = null;
        String jobType = null;
        jobName = DSJsonApiServlet.getRequiredParameter(request, "jobName");
        jobType = DSJsonApiServlet.getRequiredParameter(request, "jobType");
        String dsNameSpace = DSJsonApiServlet.getRequiredParameter(request, "dsNameSpace");
        JSONObject result = javaCreateJob(jobName, jobType, dsNameSpace );
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }

    //Clones a given job in the designer with new job name and return its json
    public void restCloneJob(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum)
        throws Exception
    {
        final String restApiName = "restCloneJob";
        final String _method = "restCloneJob: ";
        if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
        String jobRid =  DSJsonApiServlet.getRequiredParameter(request, "jobRid");
        String copyJobName = DSJsonApiServlet.getRequiredParameter(request, "cloneName");
        String folderPath = DSJsonApiServlet.getOptionalParameter(request, "folderPath");
        JSONObject result = javaCloneJob(jobRid, copyJobName, folderPath);
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }
    
    // To close job in the designer and release the lock
    public void restCloseJob(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum)
        throws Exception
    {
        final String restApiName = "restCloseJob";
        final String _method = "restCloseJob: ";
        if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
        
        String jobRid = DSJsonApiServlet.getRequiredParameter(request, "jobRid");
        JSONObject result = javaCloseJob(jobRid);
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }
    
    // To retrieve job stored in xmeta and send it to designer
    public void restLoadJob(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum)
        throws Exception
    {
        final String restApiName = "restLoadJob";
        final String _method = "restLoadJob: ";
        if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");

        String jobRid = DSJsonApiServlet.getRequiredParameter(request, "jobRid");
        String getJobJsonHelpers = DSJsonApiServlet.getOptionalParameter(request, "getJobJsonHelpers");
        // Boolean.parseBoolean is true only for "true" in any case, so a missing or other value
        // turns the helpers off.
        boolean getApiHelpers = Boolean.parseBoolean(getJobJsonHelpers);
        JSONObject result = javaLoadJob(jobRid, getApiHelpers);
        // write response
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }
    
    // To save data that was created/updated in designer to xmeta
    public void restSaveJob(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum)
        throws Exception
    {
        final String restApiName = "restSaveJob";
        final String _method = "restSaveJob: ";
        if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
        String folderPath = DSJsonApiServlet.getRequiredParameter(request, "folderPath");
        _log.logInfo(_class, _method, ">>>>>>Folder path from UI : " + folderPath);
        JSONObject postJson=Compress.uncompressRequest(request, compressEnum, _log);
        JSONObject jobJson = _servlet.getRequiredJsonObjectKey(request, postJson, "jobJson");
        // optString gives an empty string when the key is absent, which parses to false.
        String getJobJsonHelpers = postJson.optString("getJobJsonHelpers");
        boolean getApiHelpers = Boolean.parseBoolean(getJobJsonHelpers);
        JSONObject result= javaSaveJob(jobJson, folderPath, false, getApiHelpers);
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }
 
    // Delete the job from database sandbox. 
    // Based on the parm we can use jobName- which we can combine it with namespace then that is a unique key data. 
    // or as this was invoked through a project we may have jobRid passed to the rest api then use that
    public void restDeleteJob(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum)
        throws Exception
    {
        final String restApiName = "restDeleteJob";
        final String _method = "restDeleteJob: ";
        if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
        String jobRid = DSJsonApiServlet.getOptionalParameter(request, "jobRid");
        JSONObject result;
        if (jobRid != null)
        {
        	_log.logInfo(_class, _method, ">>>>>>Job RID from UI : " + jobRid);
        	result = javaDeleteJob(jobRid);
        }
        else
        {
        	String jobName = DSJsonApiServlet.getRequiredParameter(request, "jobName");
        	String dsNameSpace = DSJsonApiServlet.getRequiredParameter(request, "dsNameSpace");
        	result = javaDeleteJob(jobName, dsNameSpace);
        }
        _servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    }
   
    // rest method to get compile status
    public void restGetJobCompileStatus(HttpServletRequest request, HttpServletResponse response, CompressEnum compressEnum) throws Exception
    {
    	final String  restApiName="restGetJobCompileStatus";
    	final String _method = "restGetJobCompileStatus";
        if (_log.logTraceIsActive()) _log.logTrace(_class, _method, "");
        
        String jobName = DSJsonApiServlet.getRequiredParameter(request, "jobName");
        String dsNameSpace = DSJsonApiServlet.getRequiredParameter(request, "dsNameSpace");

    	JSONObject result = javaGetJobCompileStatus(jobName, dsNameSpace);
    	// call method to write response
    	if(result.isNull("errorMsg"))
    	_servlet.writeSuccessResponse(request, response, restApiName, result, compressEnum);
    	else
    		throw new DSJsonApiException(_class, _method, result.getString("errorMsg"), null);
    	
    }
    
    /**
     * Returns column 0 of the first row of the stored query, or null when no job matches. This
     * query takes the name as its first parameter and the namespace as its second.
     */
    public String getJobRid(String name, String dsNameSpace) throws Exception {
    	String rid = null;
    	String query = _sandboxMgr.getXmetaQuery("javaGetJobRid");
    	QueryHelper qHelper=_servlet._sandboxMgr.getDsRepository().getQueryHelper();
    	Long queryID=qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
    	Iterator<Object[]> jobRids = qHelper.executeCompiledQueryWith2Params(queryID, name, dsNameSpace);
		if (jobRids.hasNext()) {
			Object[] data = jobRids.next();
			rid = (String) data[0];
		}
		qHelper.releaseResources();
		return rid;
    }
    
	/**
	 * Same lookup pattern as getJobRid for the job's DSItem; it returns null when none matches.
	 */
	public String getDSItemRID(String name, String dsNameSpace) throws Exception {
    	String rid = null;
    	String query = _sandboxMgr.getXmetaQuery("javaGetDSItemRid");
    	QueryHelper qHelper=_servlet._sandboxMgr.getDsRepository().getQueryHelper();
    	Long queryID=qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
    	Iterator<Object[]> itemRids = qHelper.executeCompiledQueryWith2Params(queryID, name, dsNameSpace);
		if (itemRids.hasNext()) {
			Object[] data = itemRids.next();
			rid = (String) data[0];
		}
		qHelper.releaseResources();
		return rid;
    }

	/**
	 * Replaces temporary RIDs on the job itself and on its directly contained DSStage and DSLink
	 * objects. Objects are recognised by their EClass name, and RIDs without the prefix are kept.
	 */
	private void replaceTempRids(DSJobDef dsJobDef) throws Exception {
		EObject eobj = null;
		String rid = null;
		
		rid = dsJobDef.get_xmeta_repos_object_id();		
        // The job's RID must be non-null here, because startsWith is called on it directly.
        if(rid.startsWith(TEMP_RID_PREFIX))
            dsJobDef.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsJobDef));
        
		EList<EObject> jobObjects = dsJobDef.getContains_JobObject();		
		if (jobObjects != null && jobObjects.size() > 0) 
		{	
			 for (int i=0; i < jobObjects.size(); i++)
			 {	
				 eobj = jobObjects.get(i);
				 if (eobj.eClass().getName().equals("DSStage"))
				 {
					 rid = ((DSStage)jobObjects.get(i)).get_xmeta_repos_object_id();	          
					 if (rid.startsWith(TEMP_RID_PREFIX))
					 {
						 ((DSStage)jobObjects.get(i)).set_xmeta_repos_object_id(iridGenerator.generateRidForObject(eobj));
					 }
				 }
				 else if (eobj.eClass().getName().equals("DSLink"))
				 {
					 rid = ((DSLink)jobObjects.get(i)).get_xmeta_repos_object_id();	          			 
					 if (rid.startsWith(TEMP_RID_PREFIX))
					 {
						 ((DSLink)jobObjects.get(i)).set_xmeta_repos_object_id(iridGenerator.generateRidForObject(eobj));
					 }
				 }
			 }
		}
	}
	
	/**
	 * Inflates the packed flow variables of every link in the job, including links inside local
	 * containers, with one inflator.
	 */
	private void inflatDSLink(DSJobDef dsJobDef) throws Exception
	{

		JobGraphDeflator inflator = new JobGraphDeflator((IDSAccess)null);
		inflatDSLink(inflator, dsJobDef.getContains_JobObject());

	}

	
	/**
	 * Walks one object list: links are inflated and local containers are walked recursively with
	 * their own contained objects. A null list returns at once.
	 */
	private void inflatDSLink(JobGraphDeflator inflator, EList<EObject> objs) throws Exception
	{
		if(objs == null)
			return;
		Iterator<EObject> it = objs.iterator();
		while(it.hasNext()){
			EObject subObj = it.next();
			if(subObj instanceof DSLink){
				DSLink link = (DSLink)subObj;
				String dsFlowVarNames = link.getDSFlowVarNames();
				// Only links with a non-empty packed name list are inflated; other links keep
				// their flow variables as they are.
				if(dsFlowVarNames != null && dsFlowVarNames.length() > 0){
					EList<DSFlowVariable> dsFlowVariables = inflator.inflateLink(link);
					for (int i = 0; i < dsFlowVariables.size(); i++) {
						DSFlowVariable dsFlowVariable = dsFlowVariables.get(i);
						// Inflated flow variables without a RID get a generated one, so each one
						// carries a RID in the JSON.
						if(dsFlowVariable.get_xmeta_repos_object_id()== null){
							dsFlowVariable.set_xmeta_repos_object_id(iridGenerator.generateRidForObject(dsFlowVariable));
						}
					}
					// The contained flow variables are replaced, not merged, so the inflated list
					// becomes the link's full set.
					link.getContains_FlowVariable().clear();
					link.getContains_FlowVariable().addAll(dsFlowVariables);
					
					// clear the deflated flow variable properties now that the flow variables are inflated
					link.setDSFlowVarNames(null);
					link.setDSFlowVarProps(null);
					link.setDSFlowVarSourceColumnIDs(null);			
				}
			} else if(subObj instanceof DSLocalContainerDef) {
				inflatDSLink(inflator, ((DSLocalContainerDef) subObj).getContains_JobObject());
			}
		}
	}
	/**
	 * Matches by stage type class name. A null name would throw here, so callers pass only the
	 * values stages return.
	 */
	private boolean isDummyStage(String stageName)
	{
		return (stageName.equals("UnattachedSrc") || stageName.equals("UnattachedDst"));
	}
	/**
	 * Collects the RIDs of direct stages that are not placeholders and have an empty input-pin
	 * list or an empty output-pin list. A stage with 0 input pins and 1 output pin counts as a
	 * source. A null pin list does not qualify. It returns null for a null job.
	 */
	private ArrayList<String> getSourceOrTagetNonDummyStagesRidsInJob(DSJobDef dsJobDef)
	{
		if (dsJobDef == null) return null;
		ArrayList<String> dsStageRidList = new ArrayList<String>();  
		EObject eobj = null;
		DSStage dsStage;
		String stageTypeClassName;
		EList<EObject> inputPins, outputPins;		
		EList<EObject> jobObjects = dsJobDef.getContains_JobObject();		
		if (jobObjects != null && jobObjects.size() > 0) 
		{	
			
			 for (int i=0; i < jobObjects.size(); i++)
			 {	
				 eobj = jobObjects.get(i);
				 if (eobj instanceof DSStage)
				 {
					 dsStage = (DSStage) eobj;
					 stageTypeClassName = dsStage.getStageTypeClassName();
					 inputPins = dsStage.getHas_InputPin();
					 outputPins = dsStage.getHas_OutputPin();
					 if (!isDummyStage(stageTypeClassName) && ((inputPins != null && inputPins.size() == 0) || (outputPins != null && outputPins.size() == 0)))
					 {
			            dsStageRidList.add(dsStage.get_xmeta_repos_object_id());
					 }			
				 }
			 }
		}
		
		return dsStageRidList;
	}	
	
	/**
	 * Links each stored DSParameterDef with extended type PARAMETERSET to the project's parameter
	 * set of the same name. Both sides are loaded by RID, references are set and saved, and the
	 * sandbox client is released in finally.
	 */
	private void setDSParameterDefAndDSParameterSetRelation(DSJobDef dsJobDef) throws Exception
	{
		
		final String _method = "setDSParameterDefAndDSParameterSetRelation";	
		if (dsJobDef == null) return;
		
		ISandboxClient sandboxClient = null;
		try
		{			
			String dsNameSpace = dsJobDef.getDSNameSpace();
			// hostPrjKeys[0] is the host and hostPrjKeys[1] the project for the parameter-set
			// listing.
			String[] hostPrjKeys = dsNameSpace.split(":");
			JSONArray parameterSetInfos= new JSONArray();
			JSONObject parameterSetInfo = new JSONObject();
			ArrayList<EObject> saveList = new ArrayList<EObject>();
			ArrayList<String> paramDefRids = new ArrayList<String>();
			sandboxClient = _sandboxMgr.getSandboxClient();
			DSParameterDef paramDef;
			DSParameterSet paramSet;
			EList<EObject> jobObjects = dsJobDef.getHas_ParameterDef();
			ArrayList<String> paramSetRids = new ArrayList<String>();	
			// A job without parameter definitions needs no update.
			if (jobObjects == null || jobObjects.size() <= 0) return; 
			if (jobObjects.size() > 0) 
			{	
				DSJsonApiConfigs config = new DSJsonApiConfigs(_servlet, _sandboxMgr, _log);
				parameterSetInfo = config.javaGetParameterSetList(hostPrjKeys[0], hostPrjKeys[1]); //get parameter JSON and then populate the objects.
				parameterSetInfos = parameterSetInfo.getJSONArray(JSON_KEY_PARAMETER_SETS);
				for (int i=0; i < jobObjects.size(); i++)
				{ 
					 paramDef = (DSParameterDef)jobObjects.get(i);
					 _log.logInfo(_class, "setDSParameterDefAndDSParameterSetRelation", "extended type " + paramDef.getExtendedType());
					 // Only parameters typed as parameter sets are considered; all others are left
					 // alone.
					 if (paramDef.getExtendedType().toString().equals("PARAMETERSET"))
					 {
					    paramDefRids.add(paramDef.get_xmeta_repos_object_id());
						// The first set whose listed name equals the parameter's name supplies the
						// set RID. A parameter with no listed set adds a def RID but no set RID.
						for (int k = 0; k < parameterSetInfos.length(); k++) 
						{
							JSONObject json = (JSONObject)parameterSetInfos.get(k);
							 if(json.optString("name").equals(paramDef.getName())) 
							 {
								 paramSetRids.add(json.optString("_xmeta_repos_object_id"));
								 break;
							 }
						}
					 }				 		
				}
			}
			
			// Returns when no parameter is a parameter set.
			if (paramDefRids.size() == 0)
			{
				return;
			}
			
		    List<EObject> dsParamSets = null;
		    List<EObject> dsParamDefs = null;
		    if (paramSetRids != null && paramSetRids.size() > 0)
		    {
		    	dsParamSets = sandboxClient.loadEObjectsByRid(paramSetRids, "http:///1.5/DataStageX.ecore", 
		    		      LoadObjectsByRidOptions.ROOT_ONLY);

		    }
		    if (paramDefRids != null && paramDefRids.size() > 0)
		    {
		    	dsParamDefs = sandboxClient.loadEObjectsByRid(paramDefRids, "http:///1.5/DataStageX.ecore",
		    		      LoadObjectsByRidOptions.ROOT_ONLY);
		    }    
		    
		    // Both lists are needed to pair anything; if either was not loaded, nothing is
		    // changed.
		    if (dsParamSets == null || dsParamDefs == null) return;
		    
			for (int i=0; i < dsParamDefs.size(); i++)
			{ 
				 paramDef = (DSParameterDef)dsParamDefs.get(i);
				 for (int pSet=0; pSet < dsParamSets.size(); pSet++)
				 {
					 paramSet = (DSParameterSet)dsParamSets.get(pSet);
					 // Pairing is by name between the loaded definition and the loaded set; the
					 // first equal name wins.
					 if (paramDef.getName().equals(paramSet.getName()))
					 {
						 paramDef.setIs_ParameterSet(paramSet);					 
						 saveList.add(paramDef);
						 break;
					 }				 
				 }   	   
			}
			
			if (saveList.size() > 0 ) 
			{
				// Marks, saves and flushes the cache so later loads see the new references.
				sandboxClient.markForSave(saveList, MarkForSaveOptions.DEFAULT);
				sandboxClient.save(SaveOptions.DEFAULT); 			
				sandboxClient.flushCache();				 
			}

        } 
		catch (DSJsonApiException e) 
		{
			// relation is left unchanged
		} 
		finally
		{           
			if(sandboxClient != null)
			{
				sandboxClient.release();
			}
		}
	}	
	/**
	 * Keeps each source or target stage's stored data-connection reference in line with its
	 * DataConnection name. A cleared name drops the reference and the stage's meta bag. A new or
	 * changed name is resolved through the project's connection list. An unresolved name is
	 * cleared entirely.
	 */
	private void setDSStageAndDSDataConnectionRelation(DSJobDef dsJobDef) throws Exception
	{
		final String _method = "setDSStageAndDSDataConnectionRelation";	
		if (dsJobDef == null) {
			return;
		}
		// Only source or target stages take part, because the list comes from
		// getSourceOrTagetNonDummyStagesRidsInJob.
		ArrayList<String> dsSrcTgtStageRidList = getSourceOrTagetNonDummyStagesRidsInJob(dsJobDef);
    	
    	if (dsSrcTgtStageRidList == null || dsSrcTgtStageRidList.size() == 0) return;
    	String jobName = dsJobDef.getName();
    	String dsNameSpace=dsJobDef.getDSNameSpace();
		ISandboxClient sandboxClient = null;				
		DSStage dsStage;
		DSDataConnection preDSDataConnectionUsed, dsDataConnection;
		String dataConnectionName, dsDataConnectionName, dsMetaBagRid;
		EReference dsStageUsesDSDataConnection = DataStageXPackage.eINSTANCE.getDSStage_Uses_DSDataConnection();			  				
		ArrayList<DSStage> dsStageWithRelationshipToDSConnectionChanged = new ArrayList<DSStage>();  
		 ArrayList<EObject> saveList = new ArrayList<EObject>(); 
		ArrayList<String> dsMetaBagToBeRemovedList = new ArrayList<String>();			       
		List<EObject> dsSrcTgtStages = null;
		try 
		{
			sandboxClient = _sandboxMgr.getSandboxClient();
				
			// The stages are reloaded from the repository, so the comparisons use stored state
			// rather than the in-memory job.
			dsSrcTgtStages = sandboxClient.loadEObjectsByRid(dsSrcTgtStageRidList, "http:///1.5/DataStageX.ecore",
	    		      LoadObjectsByRidOptions.ROOT_ONLY);
			
			ArrayList<String> updatedDSDataConnectionUsedByDSStageList = new ArrayList<String>();
			
			for (int i=0; i < dsSrcTgtStages.size(); i++)
			{
				dsStage = (DSStage) dsSrcTgtStages.get(i);
								
				dataConnectionName = dsStage.getDataConnection();
				preDSDataConnectionUsed = dsStage.getUses_DSDataConnection();
				// With no name but a stored reference, the reference and meta bag are removed now.
				// Their absence together means nothing changes.
				if (dataConnectionName == null)
				{
					if (preDSDataConnectionUsed != null)
					{		
						dsStage.eSet(dsStageUsesDSDataConnection, null);  
						DSMetaBag dsMetaBag = dsStage.getOf_DSMetaBag();
						if (dsMetaBag != null) 
						{
							dsMetaBagRid = dsMetaBag.get_xmeta_repos_object_id();
							// Meta bag RIDs are collected once each, for deletion after the stages
							// are saved.
							if ((dsMetaBagRid != null) && (! dsMetaBagToBeRemovedList.contains(dsMetaBagRid)))
							{
								dsMetaBagToBeRemovedList.add(dsMetaBagRid);
							}
							dsStage.setOf_DSMetaBag(null);
						}
						saveList.add(dsStage);
						_log.logInfo(_class, "setDSStageAndDSDataConnectionRelation", dsStage.getName() + " in DSJobDef " + jobName + " in DSNameSpace " + dsNameSpace + " will remove Uses_DSDataConnection relationship " + preDSDataConnectionUsed.getName());
					}
				}
				else 
				{
					// With no stored reference, or one whose name differs, the name is queued once
					// for lookup and the stage is queued for reassignment. An unchanged name is
					// left alone.
					if (preDSDataConnectionUsed == null)
					{
						if (! updatedDSDataConnectionUsedByDSStageList.contains(dataConnectionName))	
						{
							updatedDSDataConnectionUsedByDSStageList.add(dataConnectionName);
						}
						dsStageWithRelationshipToDSConnectionChanged.add(dsStage);
					}
					else 					
					{
						if (! preDSDataConnectionUsed.getName().equals(dataConnectionName)) 
						{
							if (! updatedDSDataConnectionUsedByDSStageList.contains(dataConnectionName))
							{
								updatedDSDataConnectionUsedByDSStageList.add(dataConnectionName);
							}
							dsStageWithRelationshipToDSConnectionChanged.add(dsStage);	
							_log.logInfo(_class, "setDSStageAndDSDataConnectionRelation", dsStage.getName() + " in DSJobDef " + jobName + " in DSNameSpace " + dsNameSpace + " will update Uses_DSDataConnection from " + preDSDataConnectionUsed.getName() + " to " + dataConnectionName);
						}
					}
				}
			}
		
			// Returns when no stage lost its connection and no name needs resolving.
			if (saveList.size() == 0 && updatedDSDataConnectionUsedByDSStageList.size() == 0) return;
			
		    List<EObject> dsDataConnections = null;	
	    	    ArrayList<String> dsDataConnectionRidList = new ArrayList<String>();
	    	    if (updatedDSDataConnectionUsedByDSStageList.size() > 0 )
	    	    {				
				DSJsonApiConnections dsJsonApiConnections = _servlet._dsJsonApiConnections;
				// Names are resolved against every connection in the namespace. Names not in the
				// list get no RID and are handled as not found below.
				JSONObject dsDataConnectionsJson = dsJsonApiConnections.javaGetDSConnectionListByNameSpace(dsNameSpace);
				
				if (dsDataConnectionsJson.has("connections"))
				{
					String connectionName = null, connectionRid=null;
					JSONArray connectionArray = dsDataConnectionsJson.getJSONArray("connections");
					JSONObject connectionJson;
					for (int i = 0; i < updatedDSDataConnectionUsedByDSStageList.size(); i++)
					{
						connectionName = updatedDSDataConnectionUsedByDSStageList.get(i);
						for (int j = 0; j < connectionArray.length(); j++)
						{
							connectionJson = connectionArray.getJSONObject(j);
							if (connectionName.equals(connectionJson.getString("connectionName")))
							{
								connectionRid = connectionJson.getString("connectionRid");
								// Several stages may share a connection, so each RID is loaded
								// once.
								if (!dsDataConnectionRidList.contains(connectionRid))
								{
									dsDataConnectionRidList.add(connectionRid);
								}
								break;
							}				
						}
					}
				}
	    	     }
			
	    	    if (dsDataConnectionRidList.size() > 0)
	    	    {		    	    
	    	      dsDataConnections = sandboxClient.loadEObjectsByRid(dsDataConnectionRidList, "http:///1.5/DataStageX.ecore",
	    	    		      LoadObjectsByRidOptions.ROOT_ONLY);
	    	    }
	    		
			for (int i=0; i < dsStageWithRelationshipToDSConnectionChanged.size(); i++)
			{
				dsStage = dsStageWithRelationshipToDSConnectionChanged.get(i);
				dsDataConnectionName = dsStage.getDataConnection();
				boolean found = false;
				if (dsDataConnections != null)
				{
					for (int j = 0; j < dsDataConnections.size(); j++)
					{
						dsDataConnection = (DSDataConnection) dsDataConnections.get(j);
						String name = dsDataConnection.getName();
						if (dsDataConnectionName.equals(name))
						{
							dsStage.eSet(dsStageUsesDSDataConnection,dsDataConnection);
							saveList.add(dsStage);
							found = true;
							break;
						}
					}
				}
				
				// A stage whose new name matched no loaded connection has its name, reference and
				// meta bag cleared, so it does not keep pointing at a connection that no longer
				// exists.
				if (! found)
				{
					dsStage.setDataConnection(null);
					dsStage.eSet(dsStageUsesDSDataConnection, null);
					DSMetaBag dsMetaBag = dsStage.getOf_DSMetaBag();
					if (dsMetaBag != null) 
					{
						dsMetaBagRid = dsMetaBag.get_xmeta_repos_object_id();
						if ((dsMetaBagRid != null) && (! dsMetaBagToBeRemovedList.contains(dsMetaBagRid)))
						{
							dsMetaBagToBeRemovedList.add(dsMetaBagRid);
						}
						dsStage.setOf_DSMetaBag(null);
					}
					saveList.add(dsStage);			
				}                       
			}
			
			// Stages are saved before the meta bags are deleted, so no saved stage still refers to
			// a deleted bag.
			if (saveList.size() > 0 ) 
			{
				sandboxClient.markForSave(saveList, MarkForSaveOptions.DEFAULT);
				sandboxClient.save(SaveOptions.DEFAULT); 			
				sandboxClient.flushCache();				 	
			}
			if (dsMetaBagToBeRemovedList.size() > 0)
			{
				sandboxClient.deleteByRid(dsMetaBagToBeRemovedList, "http:///1.5/DataStageX.ecore", null);
			}
        } 
		catch (Exception e) 
		{
			throw(e);
        } 
		finally
		{           
			if(sandboxClient != null)
			{
				sandboxClient.release();
			}
		}
	}
	
	/**
	 * Gathers the distinct RIDs of flow variables owned directly by the job's stages and links;
	 * objects inside local containers are not visited. It returns null for a null job and an empty
	 * list when none exist.
	 */
	private ArrayList<String> getDSFlowVariableRidsInJob(DSJobDef jobEObject)
	{
		ArrayList<String> dsFlowVariableRidList = new ArrayList<String>();
	    EList<EObject> dsFlowVariables;
		if (jobEObject == null) return null;
		EList<EObject> jobObjects = jobEObject.getContains_JobObject();
		EObject jobObject;
		String dsFlowVariableRid=null;
				
		for (int i=0; i < jobObjects.size(); i++) 
		{
			jobObject = jobObjects.get(i);					
			if (jobObject instanceof DSStage) 
			{
				dsFlowVariables = ((DSStage) jobObject).getContains_FlowVariable();
				for (int j=0; j < dsFlowVariables.size(); j++) 
				{
					dsFlowVariableRid = ((DSFlowVariable) dsFlowVariables.get(j)).get_xmeta_repos_object_id();
					if (! dsFlowVariableRidList.contains(dsFlowVariableRid)) 
					{
						dsFlowVariableRidList.add(dsFlowVariableRid);
					}
				}
			} 
			else if (jobObject instanceof DSLink)
			{
				dsFlowVariables = ((DSLink) jobObject).getContains_FlowVariable();
				for (int j=0; j < dsFlowVariables.size(); j++) 
				{
					dsFlowVariableRid = ((DSFlowVariable) dsFlowVariables.get(j)).get_xmeta_repos_object_id();
					if (! dsFlowVariableRidList.contains(dsFlowVariableRid)) 
					{
						dsFlowVariableRidList.add(dsFlowVariableRid);
					}
				}
			}
		}
		
		return dsFlowVariableRidList;
	}
	
	/**
	 * Keeps each flow variable's CreatedFrom_DataField reference in line with its table definition
	 * name and column name. A blank table name clears it, and a new or changed pair is resolved
	 * through the project's table definitions. A variable that cannot be resolved loses a prior
	 * reference.
	 */
	private void setDSFlowVariableAndDSColumnDefinitionRelation(DSJobDef jobEObject) throws Exception
	{
		final String _method = "setDSFlowVariableAndDSColumnDefinitionRelation";	
		if (jobEObject == null) {
			return;
		}
		ArrayList<String> dsFlowVariableRidList = getDSFlowVariableRidsInJob(jobEObject);
    	
    	if (dsFlowVariableRidList == null || dsFlowVariableRidList.size() == 0) {
    		return;
    	}
    	
    	String jobName = jobEObject.getName();
    	String dsNameSpace=jobEObject.getDSNameSpace();
    	// Splits at the first colon, so "h1:p1" gives host "h1" and project "p1".
    	String hostName = dsNameSpace.substring(0, dsNameSpace.indexOf(":"));
    	String projectName = dsNameSpace.substring(dsNameSpace.indexOf(":") + 1);
		ISandboxClient sandboxClient = null;				
		DSFlowVariable dsFlowVariable;
		DataField preDSColumnDefinitionUsed, dsColumnDefinition;
		String columnRef, columnNameInColumnDef, name, tableDef, tabDefName;				 			  				
		ArrayList<DSFlowVariable> dsFlowVariableWithRelationshipToDSColumnDefinitionChanged = new ArrayList<DSFlowVariable>();  
		ArrayList<EObject> saveList = new ArrayList<EObject>(); 
		String preTableDefColumnName;  
		        				       
		List<EObject> dsFlowVariables = null;
		try 
		{
			sandboxClient = _sandboxMgr.getSandboxClient();
				
			dsFlowVariables = sandboxClient.loadEObjectsByRid(dsFlowVariableRidList, "http:///1.5/DataStageX.ecore",
	    		      LoadObjectsByRidOptions.ROOT_ONLY);
		
			// Maps each table definition name to the distinct column names needed from it, so each
			// table is fetched once.
			HashMap<String, ArrayList<String>> updatedDSTableDefColumnDefMap= new HashMap<String, ArrayList<String>>();
			ArrayList<String> columnNames;
			
			// Variables that had no reference before. If they stay unresolved they are not marked
			// for save, because clearing them would change nothing.
			ArrayList<DSFlowVariable> dsFlowVarWithNoRelationshipToTableDef = new ArrayList<DSFlowVariable>();
			for (int i=0; i < dsFlowVariables.size(); i++)
			{
				dsFlowVariable = (DSFlowVariable) dsFlowVariables.get(i);
								
				tableDef = dsFlowVariable.getTableDef();
				columnRef = dsFlowVariable.getColumnReference();
				name = dsFlowVariable.getName();
				// A blank ColumnReference falls back to the variable's own name, so "  " with name
				// "ID" looks up column "ID".
				columnNameInColumnDef = ((columnRef == null || columnRef.trim().length() == 0) ? name : columnRef); 
				preDSColumnDefinitionUsed = dsFlowVariable.getCreatedFrom_DataField();
				if (tableDef == null || tableDef.trim().length() == 0)
				{
					if (preDSColumnDefinitionUsed != null)
					{		
						dsFlowVariable.setCreatedFrom_DataField(null);  
						saveList.add(dsFlowVariable);		
						_log.logInfo(_class, "setDSFlowVariableAndDSColumnDefinitionRelation", dsFlowVariable.getName() + " in DSJobDef " + jobName + " in DSNameSpace " + dsNameSpace + " will remove CreatedFrom_DataField relationship " + preDSColumnDefinitionUsed.getName());
					}
				}
				else 
				{
					if (preDSColumnDefinitionUsed == null)
					{
						if (! updatedDSTableDefColumnDefMap.containsKey(tableDef))
						{
							columnNames = new ArrayList<String>();
							columnNames.add(columnNameInColumnDef);
							updatedDSTableDefColumnDefMap.put(tableDef, columnNames);
						}
						else 
						{
							columnNames = updatedDSTableDefColumnDefMap.get(tableDef);
							if (! columnNames.contains(columnNameInColumnDef))
							{
								columnNames.add(columnNameInColumnDef);
							}
						}
						
						dsFlowVarWithNoRelationshipToTableDef.add(dsFlowVariable);
						dsFlowVariableWithRelationshipToDSColumnDefinitionChanged.add(dsFlowVariable);
					}
					else 					
					{
						// The names are compared as concatenated table and column names; table
						// "T1" with column "COL" gives "T1COL".
						preTableDefColumnName = preDSColumnDefinitionUsed.getOf_DataItemDef().getName() + preDSColumnDefinitionUsed.getName();
						if (! preTableDefColumnName.equals(tableDef + columnNameInColumnDef)) 
						{
							if (! updatedDSTableDefColumnDefMap.containsKey(tableDef))
							{
								columnNames = new ArrayList<String>();
								columnNames.add(columnNameInColumnDef);
								updatedDSTableDefColumnDefMap.put(tableDef, columnNames);
							}
							else 
							{
								columnNames = updatedDSTableDefColumnDefMap.get(tableDef);
								if (! columnNames.contains(columnNameInColumnDef))
								{
									columnNames.add(columnNameInColumnDef);
								}
							}
							dsFlowVariableWithRelationshipToDSColumnDefinitionChanged.add(dsFlowVariable);
							_log.logInfo(_class, "setDSFlowVariableAndDSColumnDefinitionRelation", dsFlowVariable.getName() + " in DSJobDef " + jobName + " in DSNameSpace " + dsNameSpace + " will update CreatedFrom_DataField from " + preDSColumnDefinitionUsed.getName() + "in table definition " + preDSColumnDefinitionUsed.getOf_DataItemDef().getName() + " to " + columnNameInColumnDef + " in table definition " + tableDef);
						}
					}
				}
			}
		
			// Returns when nothing was removed and no variable needs resolving.
			if (saveList.size() == 0 && dsFlowVariableWithRelationshipToDSColumnDefinitionChanged.size() == 0) return;
			
		    List<EObject> dsColumnDefinitions = null;	
	    	    ArrayList<String> dsColumnDefinitionRidList = new ArrayList<String>();
	    	    if (updatedDSTableDefColumnDefMap.size() > 0 )
	    	    {				
	            DSJsonApiTableDefinitions dsJsonApiTableDefinitions = _servlet._dsJsonApiTableDefinitions; 
				JSONObject dsTableDefinitionsJson = dsJsonApiTableDefinitions.javaGetTableDefinitionList(hostName, projectName);
				JSONArray tableDefinitionArray = dsTableDefinitionsJson.optJSONArray("tableDefinitions");
				if(tableDefinitionArray != null && tableDefinitionArray.length()>0) 
	            {                           
					JSONObject tableDefinitionJson, dsTableDefJson, dsColumnDefJson;					
					JSONArray dsColumnDefArray;	
					String tableDefName = null, dsColumnDefName, dsColumnDefRid;
					Iterator<String> tableDefItr = updatedDSTableDefColumnDefMap.keySet().iterator();
					ArrayList<String> columnDefNameList;
					while(tableDefItr.hasNext())
					{
						tableDefName = tableDefItr.next();
						for (int i = 0; i < tableDefinitionArray.length(); i++)
						{
							tableDefinitionJson = tableDefinitionArray.getJSONObject(i);
							// Table definitions are matched by name, and each matching one is
							// fetched in full to find its columns. The first equal column name
							// supplies the RID, and the first matching table stops the scan.
							if(tableDefName.equals(tableDefinitionJson.getString("name")))
							{
								columnDefNameList = updatedDSTableDefColumnDefMap.get(tableDefName);
								dsTableDefJson = dsJsonApiTableDefinitions.javaGetTableDefinition(tableDefinitionJson.getString("tableDefinitionRid"), false);
								dsColumnDefArray=dsTableDefJson.getJSONObject("DSTableDefinition").getJSONArray("DSColumnDefinition");
								for(int j=0; j<columnDefNameList.size(); j++)
								{
									for(int m=0; m<dsColumnDefArray.length(); m++)
									{
										dsColumnDefJson = dsColumnDefArray.getJSONObject(m);
										dsColumnDefName = dsColumnDefJson.getString("name");
										dsColumnDefRid = dsColumnDefJson.getString("_xmeta_repos_object_id");
										if (columnDefNameList.get(j).equals(dsColumnDefName))
										{
											if (!dsColumnDefinitionRidList.contains(dsColumnDefRid))
											{
												dsColumnDefinitionRidList.add(dsColumnDefRid);
											}
											break;
										}
									}
								}
								break;
							}
						}
					}
	            }		    	     
	    	   }
			
	    	    if (dsColumnDefinitionRidList.size() > 0)
	    	    {
	    	      dsColumnDefinitions = sandboxClient.loadEObjectsByRid(dsColumnDefinitionRidList, "http:///1.5/DataStageX.ecore",
			      LoadObjectsByRidOptions.ROOT_ONLY);
	    	    }
		
			String dsColumnDefName;	
			for (int i=0; i < dsFlowVariableWithRelationshipToDSColumnDefinitionChanged.size(); i++)
			{
				dsFlowVariable = dsFlowVariableWithRelationshipToDSColumnDefinitionChanged.get(i);
				tableDef = dsFlowVariable.getTableDef();
				columnRef = dsFlowVariable.getColumnReference();
				if (columnRef == null || columnRef.trim().length() == 0)
				{
					columnRef = dsFlowVariable.getName();
				}

				boolean found = false;
				if (dsColumnDefinitions != null)
				{
					for (int j = 0; j < dsColumnDefinitions.size(); j++)
					{
						dsColumnDefinition = (DSColumnDefinition) dsColumnDefinitions.get(j);
						dsColumnDefName = dsColumnDefinition.getName();
						tabDefName = dsColumnDefinition.getOf_DataItemDef().getName();
						// The same concatenated comparison as above; the first loaded column
						// definition that matches wins.
						if ((tableDef+columnRef).equals(tabDefName+dsColumnDefName))
						{
							dsFlowVariable.setCreatedFrom_DataField(dsColumnDefinition);
							saveList.add(dsFlowVariable);
							found = true;
							break;
						}
					}
				}
				
				// Only variables that had a reference before and could not be resolved are cleared
				// and saved.
				if (! found && ! dsFlowVarWithNoRelationshipToTableDef.contains(dsFlowVariable))
				{
					dsFlowVariable.setCreatedFrom_DataField(null);
					saveList.add(dsFlowVariable);		
				}                       
			}
			
			if (saveList.size() > 0 ) 
			{
				sandboxClient.markForSave(saveList, MarkForSaveOptions.DEFAULT);
				sandboxClient.save(SaveOptions.DEFAULT); 			
				sandboxClient.flushCache();				 
			}
        } 
		catch (Exception e) 
		{
			throw(e);
        } 
		finally
		{           
			if(sandboxClient != null)
			{
				sandboxClient.release();
			}
		}
	}
	
	/**
	 * Keeps each non-placeholder stage's Of_StageType reference in line with its StageType name. A
	 * null name clears it, and a new or changed name is resolved through the stage-type query for
	 * the job's namespace and job type. A stage that had a type and cannot be resolved loses it.
	 */
	private void setDSStageAndDSStageTypeRelation(DSJobDef dsJobDef) throws Exception
	{
		final String _method = "setDSStageAndDSStageTypeRelation";	
		if (dsJobDef == null) {
			return;
		}
		
		ArrayList<String> dsStageRidList = getNonDummyStagesRidsInJob(dsJobDef);
    	
    	if (dsStageRidList == null || dsStageRidList.size() == 0) {
    		return;
    	}
    	
    	String jobName = dsJobDef.getName();
    	// The job type number becomes a string, the form passed as the query's second parameter.
    	String dsJobType = "" + dsJobDef.getDSJobType();
    	String dsNameSpace=dsJobDef.getDSNameSpace();
		ISandboxClient sandboxClient = null;				
		DSStage dsStage;
		StageType preDSStageTypeUsed;
		DSStageType dsStageType;
		String stageTypeName, dsStageTypeName, name;				 			  				
		ArrayList<DSStage> dsStageWithRelationshipToDSStageTypeChanged = new ArrayList<DSStage>();  
		ArrayList<EObject> saveList = new ArrayList<EObject>(); 
		  				       
		List<EObject> dsStages = null;
		try 
		{
			sandboxClient = _sandboxMgr.getSandboxClient();
				
			dsStages = sandboxClient.loadEObjectsByRid(dsStageRidList, "http:///1.5/DataStageX.ecore",
	    		      LoadObjectsByRidOptions.ROOT_ONLY);
			
			ArrayList<String> updatedDSStageTypeUsedByDSStageList = new ArrayList<String>();
			ArrayList<DSStage> dsStageWithNoRelationshipToStageType = new ArrayList<DSStage>();
			for (int i=0; i < dsStages.size(); i++)
			{
				dsStage = (DSStage) dsStages.get(i);
								
				stageTypeName = dsStage.getStageType();
				preDSStageTypeUsed = dsStage.getOf_StageType();
				if (stageTypeName == null)
				{
					if (preDSStageTypeUsed != null)
					{		
						dsStage.setOf_StageType(null);  
						saveList.add(dsStage);	
						 _log.logInfo(_class, "setDSStageAndDSStageTypeRelation", dsStage.getName() + " in DSJobDef " + jobName + " in DSNameSpace " + dsNameSpace + " will remove Of_StageType relationship " + preDSStageTypeUsed.getName());						
					}
				}
				else 
				{
					if (preDSStageTypeUsed == null)
					{
						if (! updatedDSStageTypeUsedByDSStageList.contains(stageTypeName))	
						{
							updatedDSStageTypeUsedByDSStageList.add(stageTypeName);
						}
						dsStageWithRelationshipToDSStageTypeChanged.add(dsStage);
						dsStageWithNoRelationshipToStageType.add(dsStage);
						 _log.logInfo(_class, "setDSStageAndDSStageTypeRelation", dsStage.getName() + " in DSJobDef " + jobName + " in DSNameSpace " + dsNameSpace + " will add Of_StageType " + stageTypeName);						
					}
					else 					
					{
						if (! preDSStageTypeUsed.getName().equals(stageTypeName)) 
						{
							if (! updatedDSStageTypeUsedByDSStageList.contains(stageTypeName))
							{
								updatedDSStageTypeUsedByDSStageList.add(stageTypeName);
							}
							dsStageWithRelationshipToDSStageTypeChanged.add(dsStage);	
							 _log.logInfo(_class, "setDSStageAndDSStageTypeRelation", dsStage.getName() + " in DSJobDef " + jobName + " in DSNameSpace " + dsNameSpace + " will update Of_StageType from " + preDSStageTypeUsed.getName() + " to " + stageTypeName);						
						}
					}
				}
			}
		
			if (saveList.size() == 0 && updatedDSStageTypeUsedByDSStageList.size() == 0) return;
		    List<EObject> dsStageTypes = null;	
	    	    ArrayList<String> dsStageTypeRidList = new ArrayList<String>();
	    	    if (updatedDSStageTypeUsedByDSStageList.size() > 0 )
	    	    {			
				// Query rows hold the stage type name in column 0 and its RID in column 1. Only
				// rows whose name some stage needs are kept.
				String query = _sandboxMgr.getXmetaQuery("javaGetStageDescriptors_4");
		    	QueryHelper qHelper=_sandboxMgr.getDsRepository().getQueryHelper();
		    	Long queryID=qHelper.compileQuery(query, null, ProxyStrategy.CONTAINMENT_ONLY, null);
		    	Iterator<Object[]> dsStageTypesQueryResult = qHelper.executeCompiledQueryWith2Params(queryID, dsNameSpace, dsJobType);
		    	Object[] dsStageTypeCols = null;		    	
		    	while (dsStageTypesQueryResult.hasNext()) 
		    	{	    		
					dsStageTypeCols = dsStageTypesQueryResult.next();
					if (updatedDSStageTypeUsedByDSStageList.contains(dsStageTypeCols[0]))
					{
						dsStageTypeRidList.add("" + dsStageTypeCols[1]);
					}
		    	}			    	
		    	// Released here because this query runs on its own helper, separate from the
		    	// sandbox client released in finally.
		    	qHelper.releaseResources();			    	
	    	   }
			
	    	    if (dsStageTypeRidList.size() > 0)
	    	    {		    	    
	    	      dsStageTypes = sandboxClient.loadEObjectsByRid(dsStageTypeRidList, "http:///1.5/DataStageX.ecore",
	    	    		      LoadObjectsByRidOptions.ROOT_ONLY);
	    	    }
	    		
			for (int i=0; i < dsStageWithRelationshipToDSStageTypeChanged.size(); i++)
			{
				dsStage = dsStageWithRelationshipToDSStageTypeChanged.get(i);
				dsStageTypeName = dsStage.getStageType();
				boolean found = false;				
				if (dsStageTypes != null)
				{
					for (int j = 0; j < dsStageTypes.size(); j++)
					{
						dsStageType = (DSStageType) dsStageTypes.get(j);
						name = dsStageType.getName();
						if (dsStageTypeName.equals(name))
						{
							dsStage.setOf_StageType(dsStageType);
							saveList.add(dsStage);
							found = true;
							break;
						}
					}
				}
				
				// As with flow variables, a stage that never had a type and stays unresolved is
				// not saved.
				if (! found && ! dsStageWithNoRelationshipToStageType.contains(dsStage))
				{
					dsStage.setOf_StageType(null);
					saveList.add(dsStage);			
				}                       
			}
			
			if (saveList.size() > 0 ) 
			{
				sandboxClient.markForSave(saveList, MarkForSaveOptions.DEFAULT);
				sandboxClient.save(SaveOptions.DEFAULT); 			
				sandboxClient.flushCache();				 
			}
        } 
		catch (Exception e) 
		{
			throw(e);
        } 
		finally
		{           
			if(sandboxClient != null)
			{
				sandboxClient.release();
			}
		}
	}	
		
	/**
	 * Collects the RIDs of all direct stages except the placeholder types; it returns null for a
	 * null job.
	 */
	private ArrayList<String> getNonDummyStagesRidsInJob(DSJobDef dsJobDef)
	{
		if (dsJobDef == null) return null;
		ArrayList<String> dsStageRidList = new ArrayList<String>();  
		EObject eobj = null;
		DSStage dsStage;
		String stageTypeClassName;		
		EList<EObject> jobObjects = dsJobDef.getContains_JobObject();		
		if (jobObjects != null && jobObjects.size() > 0) 
		{	
			
			 for (int i=0; i < jobObjects.size(); i++)
			 {	
				 eobj = jobObjects.get(i);
				 if (eobj instanceof DSStage)
				 {
					 dsStage = (DSStage) eobj;
					 stageTypeClassName = dsStage.getStageTypeClassName();
					 if (! isDummyStage(stageTypeClassName))
					 {
				        dsStageRidList.add(dsStage.get_xmeta_repos_object_id());
					 }			
				 }
			 }
		}
		
		return dsStageRidList;
	}
	
	/**
	 * Removes the job's entry from its project on the engine through the job DAG helper; host name
	 * serves as both engine address and name. The engine's refusal is thrown.
	 */
	private JSONObject deleteJobFromUniverse(String hostName, String projectName, String jobName) throws Exception
	{
		final String _method = "deleteJobFromUniverse";
		// Host name serves as both address and name. The port is looked up per host from the
		// sandbox manager and passed as a string.
		JSONObject engineContext = new JSONObject();
		engineContext.put("runtimeType", "dspx");
		engineContext.put("engineAddress", hostName);
		engineContext.put("engineName", hostName);
		engineContext.put("dsProject", projectName);
		engineContext.put("portNumber", "" + _sandboxMgr.getDSRuntimePort(hostName));
		JSONObject engineDetails = new JSONObject();
		engineDetails.put("engineContext", engineContext);

		CognitveJobDagHelper deleteJob = new CognitveJobDagHelper();
	    JSONObject engineResult = deleteJob.javaDeleteJobDag(jobName, engineDetails);

	    _log.logInfo(_class, "deleteJobFromUniverse", "Status from Engine API after deleting job <<<" + jobName + ">>>> entry from Universe " + engineResult.toString());
	    
		// The engine's result is logged before this check, so a refusal appears in the log as well
		// as in the thrown message.
		if (engineResult.has("failureMessage"))
		{
			throw new DSJsonApiException(_class, _method, "The engine did not delete the job '" + jobName + "': " + engineResult.getString("failureMessage"), null);
		}
		return engineResult;
	}
}
