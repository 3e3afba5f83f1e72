/*
 * Removes a DataStage job from the engine by calling server-side subroutines over the UniSession
 * of the given UVAccessor: one method releases the job's locks, one deletes its dataset directory
 * with an orchadmin command, and one deletes the job. Each call sets a code in argument 0 and the
 * job name or command after it, then reads argument 0 back as error text. Non-empty text is logged
 * and thrown as a plain Exception.
 */
package com.ibm.iis.cognition.helper;

import com.ibm.datastage.repository.universe.UVAccessor;
import com.ibm.iis.uo4j.uniobjects.UniSession;
import com.ibm.iis.uo4j.uniobjects.UniSubroutine;

import java.io.File;
import java.lang.invoke.MethodHandles;

public class DSPXJobCleanHelper {
    private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
	private IRtmonLog _log = new RtmonLog(_class);

	private final String DATASTAGE_DSR_ADMIN = "*DataStage*DSR.ADMIN";
	private final int PATH_COUNT = 26;

	private static final String OSH_FOLDER_NAME = "RT_SC";
	 private static final String DSRSUBJOBDELETE = "3";
	 private static final String DSRSUBJOBRELEASELOCKS = "19";
	 private static final String DSRSUBPARALLELRUN = "1";

	/**
	 * Argument 0 goes in as the DSRSUBJOBRELEASELOCKS code and comes back as the error text, so it
	 * is read only after call().
	 */
	public void releaseJobLock(UVAccessor uvAccess,String jobDagName) throws Exception {
		UniSubroutine releaseLocksSub = uvAccess.GetUniSession().subroutine("DSR_JOB",2);
		releaseLocksSub.setArg(0, DSRSUBJOBRELEASELOCKS);
		releaseLocksSub.setArg(1, jobDagName);
		releaseLocksSub.call();
		String returnError = releaseLocksSub.getArg(0);
		if(!returnError.equals("")){
			_log.logError("Error in releasing locks on job, returnerror = "+ returnError);
			throw new Exception("Error in releasing locks on job, returnerror = "+ returnError);
		}
	}


	public void deleteJobDataSet(UVAccessor uvAccess, String jobDagName, String projectName) throws Exception{

		String folderPath = "/";
		String filePath = getDirectoryPath(uvAccess, projectName, folderPath);
		// The trailing slash is trimmed so the join adds one separator: a base path /data comes
		// back as /data/, becomes /data, then /data/MyProj/RT_SC42 for project MyProj and job
		// number 42 on Unix.
		if (filePath.endsWith("/"))
			filePath = filePath.substring(0, filePath.length() - 1);
		filePath = filePath + File.separator + projectName + File.separator +OSH_FOLDER_NAME + uvAccess.getJobNumber(jobDagName);

		String commandStr = "orchadmin delete " + quoteArgument(filePath);

		UniSession uniSession = uvAccess.GetUniSession();
		UniSubroutine deleteDataSet = uniSession.subroutine("DSR_PARALLEL",4);
		deleteDataSet.setArg(0, DSRSUBPARALLELRUN);
		deleteDataSet.setArg(1,commandStr);
		deleteDataSet.setArg(2, "");
		deleteDataSet.setArg(3, "");
		deleteDataSet.call();
		String returnError = deleteDataSet.getArg(0);
		if(!returnError.equals("")){
			_log.logError("Error in deleting datasets, returnerror = "+ returnError);
			_log.logError("--->" + deleteDataSet.getArg(1));
			_log.logError("--->" + deleteDataSet.getArg(2));
			throw new Exception("Error in deleting datasets");
		}
	}


	public void deleteJobArtifacts(UVAccessor uvAccess,String jobDagName,String projectName) throws Exception {
		UniSession uniSession = uvAccess.GetUniSession();
		UniSubroutine deleteJobSub = uniSession.subroutine("DSR_JOB",2);
		deleteJobSub.setArg(0, DSRSUBJOBDELETE);
		deleteJobSub.setArg(1, jobDagName);
		deleteJobSub.call();
		String returnError = deleteJobSub.getArg(0);
		if(!returnError.equals("")){
			_log.logError("Job : " +jobDagName + ": Error in deleting job artifacts, returnerror = "+ returnError);
			throw new Exception("Job : " +jobDagName + ": Error in deleting job artifacts, returnerror = "+ returnError);
		}else{
		_log.logInfo("Job : " +jobDagName + ": job deleted");

		}
	}


	/**
	 * On Windows the path is wrapped in double quotes and an embedded double quote is rejected;
	 * elsewhere it is single-quoted and each ' becomes '\'' (close, escape, reopen), so a'b
	 * becomes 'a'\''b'.
	 */
	private static String quoteArgument(String arg) {
		if (File.separatorChar == '\\') {
			if (arg.indexOf('"') >= 0)
				throw new IllegalArgumentException("Invalid path: " + arg);
			return "\"" + arg + "\"";
		}
		return "'" + arg.replace("'", "'\\''") + "'";
	}


	/**
	 * Takes the base directory from element 3 of the DSR.ADMIN result, then appends _directoryName
	 * from its last slash on; the name must contain a slash, or substring(-1) throws.
	 */
	private String getDirectoryPath(UVAccessor uvAccess, String _projectName, String _directoryName) throws Exception {
		// Code to call the subroutine for the directory
		Object[] fileAccessResult = uvAccess.getServer().openProject(_projectName).callSubroutine(DATASTAGE_DSR_ADMIN,
				new Object[] { Integer.toString(PATH_COUNT), _directoryName, "", "" });

		// Get the result
		String _directoryPath = (String) fileAccessResult[3];
		_directoryPath += _directoryName.substring(_directoryName.lastIndexOf('/'));
		return _directoryPath;
	}



}
