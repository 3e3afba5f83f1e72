/*
 * Reads a stage's runtime state and its links' details and column metadata by calling Universe
 * subroutine handles, then turns their delimited text or dynamic-array replies into the ds4j info
 * objects. Every method starts from the stage's job. Each call goes either through a session taken
 * from the job's project or through the job itself. In getStageInfo, a failure in several optional
 * per-stage lookups is swallowed and only leaves a field null or defaulted. Failures in the
 * per-variable, per-link and metadata calls are not caught and reach the caller.
 */
package com.ibm.iis.ds4j.wrapper;

import com.ibm.iis.ds4j.Job;
import com.ibm.iis.ds4j.LinkColumn;
import com.ibm.iis.ds4j.LinkInfo;
import com.ibm.iis.ds4j.Stage;
import com.ibm.iis.ds4j.StageInfo;
import com.ibm.iis.ds4j.Variable;
import com.ibm.iis.ds4j.impl.LinkColumnImpl;
import com.ibm.iis.ds4j.impl.LinkInfoImpl;
import com.ibm.iis.ds4j.impl.StageInfoImpl;
import com.ibm.iis.ds4j.impl.SubroutineException;
import com.ibm.iis.uo4j.uniclientlibs.UniDynArray;

import java.util.Date;

/**
 * Wrapper for the stage related Universe subroutines.
 */
public final class StageWrapper extends SubroutineWrapper {

	/**
	 * @param stage
	 *            The stage.
	 * @param waveNumber
	 *            The wave number.
	 * @return A <code>StageInfo</code>.
	 * @throws SubroutineException
	 *             if an error occurs.
	 */
	public static StageInfo getStageInfo(Stage stage, int waveNumber) throws SubroutineException {
		Job job = stage.getJob();
		// The reply is an array of at least two strings. The first holds status, times, CPU, last
		// error, type and PID; the second holds the description and instance IDs.
		Object[] result = (Object[]) pGetStageInfo.call(getUniSession(job.getProject()), new String[] {
			getJobInstanceName(job), stage.getFullName(), Integer.toString(waveNumber) });
		String sStageInRowNum = null;
		// Each of these optional lookups asks for one item code. On a SubroutineException the
		// string stays null, and the code below falls back to a default or leaves the field null.
		try {
			sStageInRowNum = (String) pGetStageInfoFunc.call(job, new String[] { stage.getName(), "5" });
		} catch (SubroutineException e) {
		}
		String sVarList = null;
		try {
			sVarList = (String) pGetStageInfoFunc.call(job, new String[] { stage.getName(), "6" });
		} catch (SubroutineException e) {
		}
		String sCustInfoList = null;
		try {
			sCustInfoList = (String) pGetStageInfoFunc.call(job, new String[] { stage.getName(), "18" });
		} catch (SubroutineException e) {
		}
		String sLinkTypeList = null;
		try {
			sLinkTypeList = (String) pGetStageInfoFunc.call(job, new String[] { stage.getName(), "12" });
		} catch (SubroutineException e) {
		}
		// Both strings are split on a backslash, and getProperty then picks single fields from
		// them by index constants.
		String[] properties1 = stringToArray((String) result[0], "\\"); // $NON-NLS-1$
		String[] properties2 = stringToArray((String) result[1], "\\"); // $NON-NLS-1$
		String sStatus = getProperty(properties1, StageInfoConstants.DSJ_STAGEINFO_STATUS_F);
		String sStartedAt = getProperty(properties1, StageInfoConstants.DSJ_STAGEINFO_STARTTIME_F);
		String sEndedAt = getProperty(properties1, StageInfoConstants.DSJ_STAGEINFO_ENDTIME_F);
		String sCPU = getProperty(properties1, StageInfoConstants.DSJ_STAGEINFO_CPU_F);
		String sLastErr = getProperty(properties1, StageInfoConstants.DSJ_STAGEINFO_LASTERR_F);
		String sType = getProperty(properties1, StageInfoConstants.DSJ_STAGEINFO_TYPE_F);
		String sPID = getProperty(properties1, StageInfoConstants.DSJ_STAGEINFO_PID_F);
		// When the first string gives no PID, item "14" is asked for separately. If that call
		// fails, the PID stays null.
		if (sPID == null || sPID.length() == 0) {
			try {
				sPID = (String) pGetStageInfoFunc.call(job, new String[] { stage.getName(), "14" });
			} catch (SubroutineException e) {
				sPID = null;
			}
		}
		String sDesc = getProperty(properties2, StageInfoConstants.DSJ_STAGEINFO_DESC_F);
		String sInstances = getProperty(properties2, StageInfoConstants.DSJ_STAGEINFO_INSTANCEID_F);
		String[] instIds = stringToArray(sInstances, ","); // $NON-NLS-1$
		Date startedAt = GeneralConstants.parseDateIfAny(sStartedAt);
		Date endedAt = GeneralConstants.parseDateIfAny(sEndedAt);
		Float cpu = GeneralConstants.parseFloatIfAny(sCPU);
		Integer pid = GeneralConstants.parseIntegerIfAny(sPID);
		// The status text is mapped to an int code with the help of the same subroutine handle
		// that fetched it.
		int status = StageInfoConstants.convertStageStatusFromDS(pGetStageInfo, sStatus);
		Integer stageInRowNum;
		// When the in-row lookup failed and left null, the count defaults to 0; otherwise the
		// returned text is parsed.
		if (sStageInRowNum != null)
			stageInRowNum = GeneralConstants.parseIntegerIfAny(sStageInRowNum);
		else
			stageInRowNum = new Integer(0);
		String[] linkTypes = null;
		// Link types stay null when their lookup failed; otherwise they are split on commas.
		if (sLinkTypeList != null)
			linkTypes = stringToArray(sLinkTypeList, ","); //$NON-NLS-1$
		Variable[] varList = null;
		Variable[] custInfoList = null;
		// An empty or missing name list leaves varList null. Each name costs two calls, item "1"
		// for the value and item "2" for the description, and failures here are not caught. For
		// example, "A,B" makes four calls and yields two Variables in list order.
		if (sVarList != null && sVarList.length() > 0) {
			String[] list = stringToArray(sVarList, ","); //$NON-NLS-1$
			varList = new Variable[list.length];
			for (int i = 0; i < list.length; i++) {
				String value = (String) pGetVarInfo.call(job, new String[] { stage.getName(), list[i], "1" }); //$NON-NLS-1$
				String desc = (String) pGetVarInfo.call(job, new String[] { stage.getName(), list[i], "2" }); //$NON-NLS-1$

				varList[i] = new Variable(list[i], value, desc);
			}
		}
		// Custom info follows the same per-name pattern through pGetCustInfo, and custInfoList
		// stays null when there are no names.
		if (sCustInfoList != null && sCustInfoList.length() > 0) {
			String[] list = stringToArray(sCustInfoList, ","); //$NON-NLS-1$
			custInfoList = new Variable[list.length];
			for (int i = 0; i < list.length; i++) {
				String value = (String) pGetCustInfo.call(job, new String[] { stage.getName(), list[i], "1" }); //$NON-NLS-1$
				String desc = (String) pGetCustInfo.call(job, new String[] { stage.getName(), list[i], "2" }); //$NON-NLS-1$

				custInfoList[i] = new Variable(list[i], value, desc);
			}
		}

		// The int status is boxed because StageInfoImpl takes an Integer.
		return new StageInfoImpl(stage, new Integer(status), startedAt, endedAt, sType, sLastErr, cpu,
			stageInRowNum, sDesc, instIds, linkTypes, varList, custInfoList, pid);
	}

	/**
	 * @param stage
	 *            The stage.
	 * @param linkMode
	 *            The link mode to filter by.
	 * @return The list of link names.
	 * @throws SubroutineException
	 *             If an error occurs.
	 */
	public static String[] getStageLinkNames(Stage stage, String linkMode) throws SubroutineException {
		Job job = stage.getJob();
		// The link-mode string is passed straight through as the filter, with a null first
		// argument ahead of the job instance name.
		return (String[]) pGetStageLinkNames.call(getUniSession(job.getProject()), new String[] { null,
			getJobInstanceName(job), stage.getName(), linkMode });
	}

	/**
	 * @param stage
	 *            The stage.
	 * @param linkName
	 *            The link name.
	 * @return The <code>LinkInfo</code>.
	 * @throws SubroutineException
	 *             If an error occurs.
	 */
	public static LinkInfo getLinkInfo(Stage stage, String linkName) throws SubroutineException {
		LinkInfo rslt;
		String sRowCount;
		Integer rowCount;
		Job job = stage.getJob();
		// Each link detail comes from its own call with its own item code, so one link costs five
		// round trips. Any failure aborts the whole method.
		String sLastDBMSCode = (String) pGetLinkInfo.call(job, new String[] { stage.getName(), linkName, "5" }); //$NON-NLS-1$
		String sDescription = (String) pGetLinkInfo.call(job, new String[] { stage.getName(), linkName, "6" }); //$NON-NLS-1$
		String sLastError = (String) pGetLinkInfo.call(job, new String[] { stage.getName(), linkName, "1" }); //$NON-NLS-1$
		sRowCount = (String) pGetLinkInfo.call(job, new String[] { stage.getName(), linkName, "3" }); //$NON-NLS-1$
		String sSQLState = (String) pGetLinkInfo.call(job, new String[] { stage.getName(), linkName, "4" }); //$NON-NLS-1$
		// A null row-count reply becomes 0 instead of being parsed.
		if (sRowCount != null)
			rowCount = GeneralConstants.parseIntegerIfAny(sRowCount);
		else
			rowCount = new Integer(0);
		rslt = new LinkInfoImpl(stage, linkName, sDescription, rowCount, sLastError, sLastDBMSCode, sSQLState);
		return rslt;
	}

	/**
	 * @param stage
	 *            The stage.
	 * @param linkName
	 *            The link name.
	 * @return The meta data for the link.
	 * @throws SubroutineException
	 *             If an error occurs.
	 */
	public static LinkColumn[] getLinkMetaData(Stage stage, String linkName) throws SubroutineException {
		Job job = stage.getJob();
		// The reply is a dynamic array with one field per metadata attribute and one value per
		// column.
		UniDynArray result = (UniDynArray) pGetLinkMetaData.call(getUniSession(job.getProject()), new String[] { null,
			getJobInstanceName(job), stage.getName(), linkName });
		// The number of values in field 1 sets the column count. A count of 0 yields an empty
		// array.
		int colCount = result.dcount(1);
		LinkColumn[] rslt = new LinkColumn[colCount];
		// Dynamic-array values are 1-based, so value i fills rslt[i - 1]. For example, three
		// columns fill rslt[0] to rslt[2].
		for (int i = 1; i <= colCount; i++) {
			String name = result.extract(StageInfoConstants.LINK_MD_COLNAME, i).toString();
			String description = result.extract(StageInfoConstants.LINK_MD_COLDESC, i).toString();
			String derivation = result.extract(StageInfoConstants.LINK_MD_COLDERIVE, i).toString();
			// The key and nullable flags are true only when the value is exactly "1"; any other
			// text counts as false.
			boolean key = result.extract(StageInfoConstants.LINK_MD_PRIMEKEY, i).toString().equals("1"); //$NON-NLS-1$

			boolean nullable = result.extract(StageInfoConstants.LINK_MD_COLNULL, i).toString().equals("1"); //$NON-NLS-1$
			// Integer.parseInt throws NumberFormatException on empty or non-numeric text, and
			// nothing here catches it.
			int precision = Integer.parseInt(result.extract(StageInfoConstants.LINK_MD_COLPRECISE, i).toString());
			int scale = Integer.parseInt(result.extract(StageInfoConstants.LINK_MD_COLSCALE, i).toString());
			int display = Integer.parseInt(result.extract(StageInfoConstants.LINK_MD_COLWIDTH, i).toString());
			int sqlType = Integer.parseInt(result.extract(StageInfoConstants.LINK_MD_COLSQLTYP, i).toString());
			rslt[i - 1] = new LinkColumnImpl(name, description, derivation, key, nullable, precision, scale, display,
				sqlType);
		}
		return rslt;
	}

}
