/*
 * Cleans up a DataStage job on the server by calling server subroutines through the UniObjects
 * session of a UVAccessor. One call releases the job's locks, one deletes its artifacts, and one
 * runs orchadmin to delete the job's data set folder. Each public method treats an empty argument
 * 0 after the call as success; otherwise it logs the returned value and throws.
 */
package com.ibm.iis.cognition.helper;

import com.ibm.datastage.repository.universe.UVAccessor;
import com.ibm.iis.uo4j.uniobjects.UniSession;
import com.ibm.iis.uo4j.uniobjects.UniSubroutine;

import java.io.File;

public class DSPXJobCleanHelper {
	
	private IRtmonLog _log = new RtmonLog();
	private final String DATASTAGE_DSR_ADMIN = "*DataStage*DSR.ADMIN";
	private final int PATH_COUNT = 26;
	private static final String OSH_FOLDER_NAME = "RT_SC";
	
	private static final String DSRSUBJOBDELETE = "3";
	private static final String DSRSUBJOBRELEASELOCKS = "19";
	private static final String DSRSUBPARALLELRUN = "1";

	public void releaseJobLock(UVAccessor uvAccess, String jobDagName) throws Exception {

		UniSubroutine releaseLocksSub = uvAccess.GetUniSession().subroutine("DSR_JOB", 2);
		releaseLocksSub.setArg(0, DSRSUBJOBRELEASELOCKS);
		releaseLocksSub.setArg(1, jobDagName);
		releaseLocksSub.call();
		// The subroutine writes its result back into argument 0, and an empty string means no
		// error.
		String returnError = releaseLocksSub.getArg(0);

		if (!(returnError.equals(""))) {
			_log.logError("Error in releasing locks on job, returnerror = " + returnError);
			throw new Exception("Error in releasing locks on job, returnerror = "
					+ returnError);
		}
	}

	public void deleteJobDataSet(UVAccessor uvAccess, String jobDagName, String projectName) throws Exception {

		String folderPath = "/";
		// With "/" as the directory, getDirectoryPath returns the server path plus "/", which the
		// next step strips.
		String filePath = getDirectoryPath(uvAccess, projectName, folderPath);

		if (filePath.endsWith("/"))
			filePath = filePath.substring(0, filePath.length() - 1);

		// Example: base B, project P and job number 12 give B/P/RT_SC12, using File.separator;
		// this becomes the target of orchadmin delete.
		filePath = filePath + File.separator + projectName + File.separator + OSH_FOLDER_NAME + uvAccess.getJobNumber(jobDagName);
		String commandStr = "orchadmin delete " + filePath;

		UniSession uniSession = uvAccess.GetUniSession();
		UniSubroutine deleteDataSet = uniSession.subroutine("DSR_PARALLEL", 4);
		deleteDataSet.setArg(0, DSRSUBPARALLELRUN);
		deleteDataSet.setArg(1, commandStr);
		deleteDataSet.setArg(2, "");
		deleteDataSet.setArg(3, "");
		deleteDataSet.call();

		String returnError = deleteDataSet.getArg(0);

		if (!(returnError.equals(""))) {
			_log.logError("Error in deleting datasets, returnerror = " + returnError);
			// Arguments 1 and 2 are logged for context before throwing.
			_log.logError("--->" + deleteDataSet.getArg(1));
			_log.logError("--->" + deleteDataSet.getArg(2));
			throw new Exception("Error in deleting datasets");
		}
	}

	public void deleteJobArtifacts(UVAccessor uvAccess, String jobDagName, String projectName) throws Exception {
		UniSession uniSession = uvAccess.GetUniSession();
		UniSubroutine deleteJobSub = uniSession.subroutine("DSR_JOB", 2);
		deleteJobSub.setArg(0, DSRSUBJOBDELETE);
		deleteJobSub.setArg(1, jobDagName);
		deleteJobSub.call();
		String returnError = deleteJobSub.getArg(0);

		if (!(returnError.equals(""))) {
			_log.logError("Job : "+jobDagName+": Error in deleting job artifacts, returnerror = " + returnError);
			throw new Exception("Job : "+jobDagName+": Error in deleting job artifacts, returnerror = "
					+ returnError);
		}
		
		_log.logInfo("Job : "+jobDagName+": job deleted");
	}

	private String getDirectoryPath(UVAccessor uvAccess, String _projectName, String _directoryName) throws Exception {

		Object[] FileAccessResult;
		// Only element 3 of the returned array is used, taken as the base directory path.
		FileAccessResult = uvAccess.getServer().openProject(_projectName).callSubroutine(DATASTAGE_DSR_ADMIN, new Object[] { Integer.toString(PATH_COUNT), _directoryName, "", "" });

		String _directoryPath = (String) FileAccessResult[3];
		// Appends the text from the last '/' of the directory name, so "/a/b" adds "/b" and "/"
		// adds "/". The name must contain a '/', because lastIndexOf returns -1 otherwise and
		// substring then throws.
		_directoryPath += _directoryName.substring(_directoryName.lastIndexOf('/'));

		return _directoryPath;
	}

}
