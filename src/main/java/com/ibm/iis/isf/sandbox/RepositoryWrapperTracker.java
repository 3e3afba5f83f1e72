/*
 * Keeps a static registry of live repository handles so that leaks can be diagnosed. trackHandle
 * records each handle with the stack trace of the code that created it and increments either the
 * sandbox or the operational counter. untrackHandle removes the handle and prints a warning if it
 * was not registered. getUnReleasedHandleInfo reports both counters, the number of handles still
 * registered and the creation trace of each one.
 */
package com.ibm.iis.isf.sandbox;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RepositoryWrapperTracker {
	
	private static final String T_NUM_OF_SANDBOX_HANDLES_USED = "Number of sandbox repository handles used: [{0}]";
	private static final String T_NUM_OF_OP_HANDLES_USED = "Number of operational repository handles used: [{0}]";
	private static final String T_NUM_OF_UNRELEASED_HANDLES = "Number of unreleased xmeta handles: [{0}]";
	private static final String T_UNRELEASED_HANDLE_ORIGIN = "Trace of unreleased xmeta handle: [{0}] \n [{1}]";

	/**
	 * Keyed by the handle itself, so lookups depend on the wrapper's equals and hashCode.
	 */
	private static Map<RepositoryWrapper, String> xmetaHandles = Collections.synchronizedMap(new HashMap<RepositoryWrapper, String>());
	/**
	 * Both counters are cumulative: trackHandle increments them and untrackHandle never decrements
	 * them.
	 */
	private static long numberOfSandboxHandles=0;
	private static long numberOfOpHandles=0;
	
	private RepositoryWrapperTracker() {
	}
	
	public static String getUnReleasedHandleInfo() {
		StringBuffer sb = new StringBuffer(MessageFormat.format(T_NUM_OF_SANDBOX_HANDLES_USED, new Object[] { Long.valueOf(numberOfSandboxHandles)}));
		sb.append(System.getProperty("line.separator"));
		sb.append(MessageFormat.format(T_NUM_OF_OP_HANDLES_USED, new Object[] { Long.valueOf(numberOfOpHandles)}));
		sb.append(System.getProperty("line.separator"));
		sb.append(MessageFormat.format(T_NUM_OF_UNRELEASED_HANDLES, new Object[] { Integer.valueOf(xmetaHandles.size())}));
		sb.append(System.getProperty("line.separator"));
		// Traces are numbered from 0 in the map's iteration order, which need not match creation
		// order.
		Iterator<String> iter = xmetaHandles.values().iterator();
		int index = 0;
		while (iter.hasNext()) {
			sb.append(MessageFormat.format(T_UNRELEASED_HANDLE_ORIGIN, new Object[] { Integer.valueOf(index), iter.next()}));
			sb.append(System.getProperty("line.separator"));
			index++;
		}
		return sb.toString();
	}//getUnReleasedHandleInfo()
	
	static RepositoryWrapper trackHandle(RepositoryWrapper rWrapper) {
		StringWriter sWriter = new StringWriter();
		(new Throwable()).printStackTrace(new PrintWriter(sWriter));
		xmetaHandles.put(rWrapper, sWriter.toString());
		// MonitoredClientSandboxWrapper extends ClientSandboxWrapper, so it is counted as a
		// sandbox handle.
		if (rWrapper instanceof ClientSandboxWrapper){
			numberOfSandboxHandles++;
		}else{
			numberOfOpHandles++;
		}
		return rWrapper;
	}
	
	static String untrackHandle(RepositoryWrapper rWrapper) {
		String trace = xmetaHandles.remove(rWrapper);
		// Null means the handle was never tracked or was already removed, for example when release
		// is called twice.
		if (trace == null)
			System.out.println(Strings_Core.W_UNTRACKED_HANDLE_NOT_RELEASED.getText(new Object[] { rWrapper.getClass().getName() }));
		return trace;
	}
}
