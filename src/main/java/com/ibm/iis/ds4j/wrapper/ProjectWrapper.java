/*
 * Static helpers that open a project session and then query or drive the project through it.
 * openProject connects, tries each entry of GeneralConstants.VERSIONS in order until one open
 * subroutine succeeds, and stores a ConnectionHandle on the ProjectImpl; closeProject reads that
 * handle back to log out and disconnect. The listing methods turn dynamic arrays of
 * backslash-separated category records into names or Category objects. The import runs PTERM and
 * then DS_IMPORTDSX on the same session, and getAllInvocations groups "job.invocation" strings by
 * job.
 */
package com.ibm.iis.ds4j.wrapper;

import com.ibm.iis.ds4j.Category;
import com.ibm.iis.ds4j.CategoryPath;
import com.ibm.iis.ds4j.CommandException;
import com.ibm.iis.ds4j.HostNotRespondingException;
import com.ibm.iis.ds4j.JobInvocationInfo;
import com.ibm.iis.ds4j.Project;
import com.ibm.iis.ds4j.SessionConnectException;
import com.ibm.iis.ds4j.SessionDisconnectException;
import com.ibm.iis.ds4j.Strings;
import com.ibm.iis.ds4j.impl.CategoryImpl;
import com.ibm.iis.ds4j.impl.JobInvocationInfoImpl;
import com.ibm.iis.ds4j.impl.ProjectImpl;
import com.ibm.iis.ds4j.impl.SubroutineException;
import com.ibm.iis.uo4j.uniclientlibs.UniDynArray;
import com.ibm.iis.uo4j.uniobjects.UniSession;
import com.ibm.iis.uo4j.uniobjects.UniSessionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public final class ProjectWrapper extends SubroutineWrapper {

	public static void openProject(Project project) throws HostNotRespondingException, SessionConnectException, SubroutineException {

		UniSession uniSession = ServerWrapper.connect(project.getServer(), project.getName());
		ConnectionHandle connectionHandle = new ConnectionHandle(uniSession);

		int versionCount = GeneralConstants.VERSIONS.length;

		SubroutineException subroutineException = null;
		// The first version whose open subroutine does not throw SubroutineException wins and the
		// method returns. When every one fails the last such exception is rethrown, and with an
		// empty VERSIONS array the method returns without setting a handle.
		for (int versionNumber = 0; versionNumber < versionCount; versionNumber++) {
			try {
				String strInstallTag = null;
				ProjectVersion version = GeneralConstants.VERSIONS[versionNumber];
				String strVersion = version.getVersion();
				version.getOpenSub().call(uniSession, new String[] { uniSession.getAccountPath(), strVersion });
				((ProjectImpl) project).setConnectionHandle(connectionHandle);
				// For the "*" entry the version comes from the server via getVersionNumber type
				// "1", and a failed install-tag query leaves the tag null. Other entries use the
				// text before the first "/", so "7.5/x" gives "7.5"; an entry with no "/" makes
				// substring throw.
				if (strVersion.equals("*")) {
					try {
						strInstallTag  = getInstallTag(project);
					} catch (Exception e) {
						// no installtags
					}
					strVersion = getVersionNumber(project, "1");
				} else {
					strVersion = strVersion.substring(0, strVersion.indexOf("/"));
				}
				// A non-numeric version throws NumberFormatException, which the retry loop does
				// not catch, so it ends the method.
				project.setVersion(Float.parseFloat(strVersion));
				project.setInstallTag(strInstallTag);
				return;
			} catch (SubroutineException eSubroutine) {
				subroutineException = eSubroutine;
			}
		}
		if (subroutineException != null)
			throw subroutineException;
	}

	/**
	 * Uses the handle set by openProject; both failure types from ServerWrapper.disconnect become
	 * SessionDisconnectException.
	 */
	public static void closeProject(Project project) throws SessionDisconnectException {
		UniSession uniSession = ((ProjectImpl) project).getConnectionHandle().getUniSession();
		try {
			ServerWrapper.disconnect(uniSession);
		} catch (UniSessionException eUniSession) {
			throw new SessionDisconnectException(eUniSession, project.getServer());
		} catch (SubroutineException eSubroutine) {
			throw new SessionDisconnectException(eSubroutine, project.getServer());
		}
	}

	public static final String[] getJobList(Project project) throws SubroutineException {
		String result = (String) pGetProjectInfo.call(getUniSession(project), new String[] { null, "1" });
		// Info type "1" returns a comma-separated list; a null or empty result yields null rather
		// than an empty array.
		return (result == null || result.length() == 0) ? null : stringToArray(result, ",");
	}

	public static final String getInstallTag(Project project) throws SubroutineException {
		return (String) pGetProjectInfo.call(getUniSession(project), new String[] { null, "4" });
	}
	
	public static final String[] getJobList(Project project, CategoryPath categoryPath) throws SubroutineException {
		return getItemList(project, categoryPath, true);
	}

	public static final String[] getCategoryList(Project project, CategoryPath categoryPath) throws SubroutineException {
		return getItemList(project, categoryPath, false);
	}

	private static final String[] getItemList(Project project, CategoryPath categoryPath, boolean bJobsOnly) throws SubroutineException {

		// The request is "1" followed by the category names joined by backslashes, and from
		// version 8.0 on a backslash also precedes the first name. So {"Jobs","Daily"} gives
		// "1\Jobs\Daily" at 8.0 and "1Jobs\Daily" at 7.5.
		StringBuffer pathRequest = new StringBuffer("1");

		String[] categoryNames = categoryPath.getNames();
		int nameCount = categoryNames.length;
		for (int nameNumber = 0; nameNumber < nameCount; nameNumber++) {
			if (project.getVersion() >= 8.0f || nameNumber > 0)
				pathRequest.append("\\");
			pathRequest.append(categoryNames[nameNumber]);
		}

		UniDynArray listOfCategories = (UniDynArray) pGetCategoryNames.call(getUniSession(project), new String[] { "2", pathRequest.toString(), null });
		String[] categoryList = convertDynamicArrayToStatic(listOfCategories);

		int categoryCount = categoryList == null ? 0 : categoryList.length;
		// An empty result or a single empty record means there are no items, and null is returned.
		if (categoryCount == 0 || (categoryCount == 1 && categoryList != null && categoryList[0].length() == 0))
			return null;

		boolean leafs[] = new boolean[categoryCount];
		categoryNames = new String[categoryCount];
		int count = 0;

		// The first pass records each entry's name and leaf flag and counts the entries that match
		// the request: leaves for jobs, non-leaves for categories. A missing or unparseable leaf
		// flag counts as a category.
		if (categoryList != null) {
			for (int categoryNumber = 0; categoryNumber < categoryCount; categoryNumber++) {
				String[] properties = stringToArray(categoryList[categoryNumber], "\\");
				String sLeaf = getProperty(properties, CategoryConstants.DSJ_CATEGORY_LEAF_F);
				Boolean leaf = GeneralConstants.parseBooleanIfAny(sLeaf);
				categoryNames[categoryNumber] = getProperty(properties, CategoryConstants.DSJ_CATEGORY_NAME_F);
				if (leaf != null && leaf) {
					leafs[categoryNumber] = true;
					if (bJobsOnly)
						count++;
				} else {
					leafs[categoryNumber] = false;
					if (!bJobsOnly)
						count++;
				}
			}
		}

		String[] names = null;

		// The second pass fills names in source order at index names.length - count as count
		// falls, so with 3 matches the slots are 0, 1 and 2. With no matches names stays null.
		if (count > 0) {
			names = new String[count];
			for (int categoryNumber = 0; categoryNumber < categoryCount; categoryNumber++) {
				if (bJobsOnly) {
					if (leafs[categoryNumber]) {
						names[names.length - count] = categoryNames[categoryNumber];
						count--;
					}
				} else {
					if (!leafs[categoryNumber]) {
						names[names.length - count] = categoryNames[categoryNumber];
						count--;
					}
				}
			}
		}

		return names;
	}

	public static final Category[] getJobCategoryList(Project project, Category parent, boolean includeLeaves) throws SubroutineException {

		// Unlike getItemList, no backslash precedes the first name whatever the version, and a
		// null parent sends just the prefix.
		StringBuffer pathRequest = new StringBuffer(includeLeaves ? "1" : "0");// include leaves
		 
		if (parent != null) {
			String[] categoryNames = parent.getPath().getNames();
			int nameCount = categoryNames.length;
			for (int nameNumber = 0; nameNumber < nameCount; nameNumber++) {
				if(nameNumber > 0)
					pathRequest.append("\\");
				pathRequest.append(categoryNames[nameNumber]);
			}
		}

		UniDynArray listOfCategories = (UniDynArray) pGetCategoryNames.call(getUniSession(project), new String[] { "2", pathRequest.toString(), null });

		return getCategoryList(project, parent, listOfCategories);
	}

	/**
	 * Builds one CategoryImpl per record under the given parent, taking a missing or unparseable
	 * leaf flag as false. Returns null for an empty list or a single empty record.
	 */
	private static final Category[] getCategoryList(Project project, Category parent, UniDynArray listOfCategories) {

		String[] categoryList = convertDynamicArrayToStatic(listOfCategories);

		int categoryCount = categoryList == null ? 0 : categoryList.length;
		if (categoryCount == 0 || (categoryCount == 1 && categoryList != null && categoryList[0].length() == 0))
			return null;

		Category[] categories = new Category[categoryCount];
		if (categoryList != null) {
			for (int categoryNumber = 0; categoryNumber < categoryCount; categoryNumber++) {
				String[] properties = stringToArray(categoryList[categoryNumber], "\\");
				String sName = getProperty(properties, CategoryConstants.DSJ_CATEGORY_NAME_F);
				String sLeaf = getProperty(properties, CategoryConstants.DSJ_CATEGORY_LEAF_F);
				Boolean leaf = GeneralConstants.parseBooleanIfAny(sLeaf);
				categories[categoryNumber] = new CategoryImpl(project, parent, sName, leaf == null ? false : leaf.booleanValue());
			}
		}

		return categories;
	}

	public static final int importJobExecutable(Project project, String dsxPath, boolean overwrite, String[] jobNames, StringBuffer output) throws CommandException {

		// The arguments are the dsx path, an optional -OVERWRITE, then -JOB, then the job names or
		// "*". Overwrite with {"A","B"} gives five: path -OVERWRITE -JOB A B. The first pass sizes
		// the array and the second fills it.
		String[] args = null;
		int argsCount = 0;
		argsCount = 1;
		if (overwrite){
			argsCount++;
		}
		argsCount++;
		if (jobNames == null || jobNames.length <= 0){
			argsCount++;
		} else {
			argsCount += jobNames.length;
		}
		args = new String[argsCount];
		
		argsCount = 0;
		args[argsCount++] = dsxPath;
		if (overwrite){
			args[argsCount++] = "-OVERWRITE";
		}
		args[argsCount++] = "-JOB";
		if (jobNames == null || jobNames.length <= 0){
			args[argsCount++] = "*";
		} else {
			for (int i = 0; i < jobNames.length; i++) {
				args[argsCount++] = jobNames[i];
			}
		}
	
		// Runs first on the same session, and its return code is not checked.
		CommandWrapper.pPterm.call(getUniSession(project), new String[] { "CASE", "NOINVERT"}, null);
		int result = CommandWrapper.pImportDSX.call(getUniSession(project), args, output);
		// A negative return code becomes a CommandException carrying the full command text and
		// whatever output was gathered.
		if (result < 0) {
			throw new CommandException(Strings.E_COMMAND_FAILED, new Object[] { CommandWrapper.pImportDSX.getName() + " " + String.join(" ", args), project.getName(), output == null ? "" : output.toString() });
		}
		return result;
	}

	public static final Object[] callSubroutine(Project project, String routineName, Object[] arguments) throws SubroutineException {
		return call(getUniSession(project), routineName, arguments);
	}

	public static String getLastErrorMsg(Project project) throws SubroutineException {
		UniDynArray errors = (UniDynArray) pGetLastErrorMsg.call(getUniSession(project), new String[] { null });
		// The message is the first value of the first field of the returned dynamic array.
		return errors.extract(1, 1).toString();
	}

	public static String getJobNameFromJobId(Project project, String jobId) throws SubroutineException {
		// Slot 2 of the result is a status that is checked before slot 0, the job name, is
		// returned.
		Object[] rslt = (Object[]) pGetNameFromJobId.call(getUniSession(project), new String[] { null, jobId, null });
		pGetNameFromJobId.checkStatus((String) rslt[2]);
		return (String) rslt[0];
	}

	public static String getVersionNumber(Project project, String versionType) throws SubroutineException {
		Object rslt = pGetVersionInfo.call(getUniSession(project), new String[] { null, versionType });
		return (String) rslt;
	}

	public static JobInvocationInfo[] getAllInvocations(Project project, CategoryPath categoryPath) throws SubroutineException {
		HashMap<String, ArrayList<String>> invocationMap = new HashMap<String, ArrayList<String>>();
		// A null category path sends "*"; each returned entry is a job name or "job.invocation".
		String[] invocationList = (String[]) pGetAllInvocations.call(getUniSession(project), new String[] { categoryPath == null ? "*" : categoryPath.getPath(), null, null });
		for (int i=0; i<invocationList.length; i++) {
			String invocation = invocationList[i];
			// Splits at the first dot, so "Load.A.1" gives job "Load" and invocation "A.1". A
			// plain job name adds an empty list only if the job is absent, so invocations already
			// gathered are kept.
			int idx = invocation.indexOf('.');
			if (idx < 0) {// job w/o invocation id
				ArrayList<String> invocationIds = invocationMap.get(invocation); 
				if (invocationIds == null) {
					invocationMap.put(invocation, new ArrayList<String>());					
				}
			} else {// invocation id
				String jobName = invocation.substring(0, idx);
				String invocationId = invocation.substring(idx+1);
				ArrayList<String> invocationIds = invocationMap.get(jobName);
				if (invocationIds == null) {
					invocationIds = new ArrayList<String>();
					invocationMap.put(jobName, invocationIds);
				}
				invocationIds.add(invocationId);
			}
		}
		JobInvocationInfo[] jii = new JobInvocationInfo[invocationMap.size()];
		int i=0;
		String[] jobNames = invocationMap.keySet().toArray(new String[invocationMap.size()]);
		Comparator<String> caseInsensitiveComparator = new Comparator<String>() {
			public int compare(String o1, String o2) {
				return o1.compareToIgnoreCase(o2);
			}
			public boolean equals(Object obj) {
				return obj == this;
			}
		};
		// Job names, and each job's invocation ids below, are sorted ignoring case.
		Arrays.sort(jobNames, caseInsensitiveComparator);
		for (i=0; i<jobNames.length; i++) {
			String jobName = jobNames[i];
			// A null invocation id queries the job's own status, followed by one query per
			// invocation id.
			int jobStatus = project.getJobStatus(jobName, null); 
			ArrayList<String> al = invocationMap.get(jobName);
			String[] list = al.toArray(new String[al.size()]); 
			Arrays.sort(list, caseInsensitiveComparator);
			int[] statusList = new int[list.length]; 
			for (int j=0; j<statusList.length; j++) {
				statusList[j] = project.getJobStatus(jobName, list[j]);
			}
			jii[i] = new JobInvocationInfoImpl(jobName, jobStatus, list, statusList);
		}
		return jii;
	}
}
