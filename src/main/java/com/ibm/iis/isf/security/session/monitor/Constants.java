/*
 * Loads the monitor's log category name and trace message texts once, when the class is
 * initialized, from the ConstantData resource through a single private instance. Each public
 * constant is read by key from that instance, so the text that reaches the log comes from the
 * resource. SessionMonitorHelper names its logger with MT_LOG_CATEGORY, and MonitorRunnable passes
 * T_MT_GETALLSESSION_COUNT and T_MT_PROC_SESSION to logp as message patterns.
 */
package com.ibm.iis.isf.security.session.monitor;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * <p>
 * Class that provides some source constants used by the monitor classes.
 * </p>
 * 
 */

public final class Constants extends ResourceAccessor {
	//---------------------------------------------------------
	// static fields
	//---------------------------------------------------------
	private static final Constants BUNDLE = new Constants("ConstantData"); //$NON-NLS-1$

	/**
	 * Every constant must stay below BUNDLE. Static fields initialize in textual order, so a
	 * constant declared above it would call getValue on a null reference during class loading, and
	 * class initialization would fail.
	 */
	public static final String MT_LOG_CATEGORY = BUNDLE.getValue("mt.logging.category"); //$NON-NLS-1$

	/**
	 * Trace texts are looked up by key in the same way. Changing what a trace line says means
	 * editing the resource entry, not this class.
	 */
	public static final String T_HELPER_MBEAN_REGISTERED = BUNDLE.getValue("trace.helper.mbeanregistered"); //$NON-NLS-1$
	public static final String T_HELPER_ENTER_START = BUNDLE.getValue("trace.helper.enter.start"); //$NON-NLS-1$
	public static final String T_HELPER_EXIT_START = BUNDLE.getValue("trace.helper.exit.start"); //$NON-NLS-1$
	public static final String T_HELPER_ENTER_STOP = BUNDLE.getValue("trace.helper.enter.stop"); //$NON-NLS-1$
	public static final String T_HELPER_EXIT_STOP = BUNDLE.getValue("trace.helper.exit.stop"); //$NON-NLS-1$
	public static final String T_HELPER_NOT_FOUND_SESSIONMONITOR_MBEAN = BUNDLE.getValue("trace.helper.not.found.monitor.mbean"); //$NON-NLS-1$
	public static final String T_HELPER_FOUND_SESSIONMONITOR_MBEAN = BUNDLE.getValue("trace.helper.found.monitor.mbean"); //$NON-NLS-1$
	public static final String T_MONITOR_ENTER_START = BUNDLE.getValue("trace.monitor.enter.start"); //$NON-NLS-1$
	public static final String T_MONITOR_START_HBC_VALUE = BUNDLE.getValue("trace.monitor.start.hbc.value"); //$NON-NLS-1$
	public static final String T_MONITOR_EXIT_START = BUNDLE.getValue("trace.monitor.exit.start"); //$NON-NLS-1$
	public static final String T_MONITOR_ENTER_STOP = BUNDLE.getValue("trace.monitor.enter.stop"); //$NON-NLS-1$
    public static final String T_MONITOR_MONITOR_SETEND = BUNDLE.getValue("trace.monitor.setend"); //$NON-NLS-1$
	public static final String T_MONITOR_EXIT_STOP = BUNDLE.getValue("trace.monitor.exit.stop"); //$NON-NLS-1$
	public static final String T_MT_CONSTR_MAXIDLETIMES = BUNDLE.getValue("trace.mt.constr.masideltimes"); //$NON-NLS-1$
	public static final String T_MT_IRP = BUNDLE.getValue("trace.mt.irp"); //$NON-NLS-1$
	public static final String T_MT_JOIN = BUNDLE.getValue("trace.mt.join"); //$NON-NLS-1$
	public static final String T_MT_JOIN_EXP = BUNDLE.getValue("trace.mt.join.exp"); //$NON-NLS-1$
	public static final String T_MT_ENTER_RUN = BUNDLE.getValue("trace.mt.enter.run"); //$NON-NLS-1$
    public static final String T_MT_EXIT_RUN = BUNDLE.getValue("trace.mt.exit.run"); //$NON-NLS-1$
    public static final String T_MT_GET_SESSIONADMIN = BUNDLE.getValue("trace.mt.get.sessionadmin"); //$NON-NLS-1$
    public static final String T_MT_GETALLSESSION_COUNT = BUNDLE.getValue("trace.mt.getallsession.count"); //$NON-NLS-1$
    /**
     * Used as a pattern with three parameters: the session id, the client type id (or null), and
     * the gap in milliseconds.
     */
    public static final String T_MT_PROC_SESSION = BUNDLE.getValue("trace.mt.process.session"); //$NON-NLS-1$
	public static final String T_MT_SETEND = BUNDLE.getValue("trace.mt.setend"); //$NON-NLS-1$
	
	//---------------------------------------------------------
	// constructor
	//---------------------------------------------------------
	private Constants(String propertiesName)
	{
		// Private, so BUNDLE is the only instance; the properties name passed here selects the
		// resource that every constant is read from.
		super(propertiesName);
	}

	

}
