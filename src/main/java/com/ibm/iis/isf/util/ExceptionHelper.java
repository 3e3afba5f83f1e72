package com.ibm.iis.isf.util;

import com.ibm.iis.isf.util.common.DB2NotBoundException;
import com.ibm.iis.isf.util.common.GraphicsEnvNotConfiguredException;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class provides utility functions for handling exceptions.
 */
public final class ExceptionHelper {
	
	private static final String DATABASE_DEADLOCK_EXCEPTION = "com.ibm.iis.xmeta.client.exception.data.DatabaseDeadlockException"; //NON-NLS-1$
	private static final String OPTIMISTIC_LOCK_EXCEPTION = "com.ibm.iis.xmeta.client.exception.data.OptimisticLockException"; //NON-NLS-1$
	private static final String SESSION_LOCK_EXCEPTION = "com.ibm.iis.xmeta.client.exception.data.SessionLockException"; //NON-NLS-1$
	private static final String OBJECT_NOT_FOUND_EXCEPTION = "com.ibm.iis.xmeta.client.exception.data.ObjectNotFoundException"; //NON-NLS-1$
	private static final String OBJECT_DOES_NOT_EXIST_EXCEPTION = "com.ibm.iis.xmeta.client.exception.data.ObjectDoesNotExistException"; //NON-NLS-1$
	private static final String QUERY_EXCEPTION = "com.ibm.iis.xmeta.client.exception.usage.InvalidQueryException"; //NON-NLS-1$
	private static final String SERVICE_EXCEPTION = "com.ibm.iis.xmeta.client.exception.ServiceException"; //NON-NLS-1$
	private static final String INCONSISTENT_GRAPH_READ_EXCEPTION = "com.ibm.iis.xmeta.client.exception.data.InconsistentGraphReadException"; //NON-NLS-1$
	private ExceptionHelper() {}

	/**
	 * This function tries to extract XMetaException from any kind of a JDK Throwable exception or its stack trace.
	 * @param e java throwable
	 * @return XMetaException, or null if it fails to find such an exception.
	 */
	public static XMetaException getXMetaException(Throwable e) {
		// Names are compared as strings so this class needs no compile-time dependency on the
		// repository client exception types.
		String className = null;
		Throwable curr = e;
		// First pass: walk the cause chain and return the first exception whose class name exactly
		// matches one of the known names.
		while (curr != null) {
			className = curr.getClass().getName();
			if (className.equals(DATABASE_DEADLOCK_EXCEPTION) || className.equals(OPTIMISTIC_LOCK_EXCEPTION)
					|| className.equals(SESSION_LOCK_EXCEPTION)
					|| className.equals(OBJECT_DOES_NOT_EXIST_EXCEPTION)
					|| className.equals(OBJECT_NOT_FOUND_EXCEPTION)
					|| className.equals(QUERY_EXCEPTION)
					|| className.equals(SERVICE_EXCEPTION)
					|| className.equals(INCONSISTENT_GRAPH_READ_EXCEPTION)
					) {
				// The message is taken from the matched cause, not from the outer exception.
				return new XMetaException(className, curr.getLocalizedMessage());
			}
			curr = curr.getCause();
		}
		// Second pass: search the whole printed trace, which also covers suppressed exceptions and
		// names appearing only in messages; the order of checks below decides which name wins when
		// several appear.
		if (e != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			String stackTrace = sw.toString();
			className = null;
			// try matching in the stack trace
			if (stackTrace.indexOf(DATABASE_DEADLOCK_EXCEPTION) >= 0) {
				className = DATABASE_DEADLOCK_EXCEPTION;
			} else if (stackTrace.indexOf(OPTIMISTIC_LOCK_EXCEPTION) >= 0) {
				className = OPTIMISTIC_LOCK_EXCEPTION;
			} else if (stackTrace.indexOf(SESSION_LOCK_EXCEPTION) >= 0) {
				className = SESSION_LOCK_EXCEPTION;
			} else if (stackTrace.indexOf(OBJECT_NOT_FOUND_EXCEPTION) >= 0) {
				className = OBJECT_NOT_FOUND_EXCEPTION;
			} else if (stackTrace.indexOf(OBJECT_DOES_NOT_EXIST_EXCEPTION) >= 0) {
				className = OBJECT_DOES_NOT_EXIST_EXCEPTION;
			} else if (stackTrace.indexOf(QUERY_EXCEPTION) >= 0) {
				className = QUERY_EXCEPTION;
			} else if (stackTrace.indexOf(SERVICE_EXCEPTION) >= 0) {
				className = SERVICE_EXCEPTION;
			} else if (stackTrace.indexOf(INCONSISTENT_GRAPH_READ_EXCEPTION) >= 0) {
				className = INCONSISTENT_GRAPH_READ_EXCEPTION;
			}
			if (className != null) {
				// Here the message comes from the outer exception, since no matching object was
				// found.
				return new XMetaException(className, e.getLocalizedMessage());
			}
		}
		// Null input and traces naming none of the known exceptions both land here.
		return null;
	}

	/**
	 * This function checks whether the provided exception, or one of its ancestors in the hierarchy is a
	 * DatabaseDeadlockException or an OptimisticLockException or SessionLockException.
	 * There are cases when an OptimisticLock or an Deadlock exception may remain undetected.
	 * @param e java throwable.
	 * @return true if the exception is an OptimisticLockException, a DatabaseDeadlockException or a SessionLockException.
	 */
	public static boolean isRepositoryLockException(Throwable e) {
		// Any detection in either pass counts, so a name appearing only in a message text also
		// gives true.
		XMetaException xmetaException = getXMetaException(e);
		if ((xmetaException != null)
				&& (xmetaException.getName().equals(DATABASE_DEADLOCK_EXCEPTION)
				|| xmetaException.getName().equals(OPTIMISTIC_LOCK_EXCEPTION)
				|| xmetaException.getName().equals(SESSION_LOCK_EXCEPTION))) {
			return true;
		}
		return false;
	}

	/**
	 * This function checks whether the provided exception, or one of its ancestors in the hierarchy is an
	 * ObjectDoesNotExistException or an ObjectNotFoundException.
	 * @param e java throwable.
	 * @return true if the exception is an ObjectDoesNotExistException or an ObjectNotFoundException.
	 */
	public static boolean isRepositoryObjectNotFoundException(Throwable e) {
		XMetaException xmetaException = getXMetaException(e);
		if ((xmetaException != null)
				&& (xmetaException.getName().equals(OBJECT_DOES_NOT_EXIST_EXCEPTION)
				|| xmetaException.getName().equals(OBJECT_NOT_FOUND_EXCEPTION))) {
			return true;
		}
		return false;
	}

	/**
	 * This function checks whether the provided exception, or one of its ancestors in the hierarchy is a QueryException.
	 * @param e java throwable.
	 * @return true if the exception is a QueryException.
	 */
	public static boolean isQueryException(Throwable e) {
		XMetaException xmetaException = getXMetaException(e);
		if ((xmetaException != null)
				&& (xmetaException.getName().equals(QUERY_EXCEPTION))) {
			return true;
		}
		return false;
	}

	/**
	 * This function checks whether the provided exception, or one of its ancestors in the hierarchy is a ServiceException.
	 * @param e java throwable.
	 * @return true if the exception is a ServiceException.
	 */
	public static boolean isServiceException(Throwable e) {
		XMetaException xmetaException = getXMetaException(e);
		if ((xmetaException != null)
				&& (xmetaException.getName().equals(SERVICE_EXCEPTION))) {
			return true;
		}
		return false;
	}

	/**
	 * This function checks whether the provided exception, or one of its ancestors in the hierarchy is an 
	 * InconsistentGraphReadException.
	 * @param e java throwable.
	 * @return true if the exception is an InconsistentGraphReadException.
	 */
	public static boolean isInconsistentGraphReadException(Throwable e) {
		XMetaException xmetaException = getXMetaException(e);
		if ((xmetaException != null)
				&& (xmetaException.getName().equals(INCONSISTENT_GRAPH_READ_EXCEPTION))) {
			return true;
		}
		return false;
	}


	/**
	 * Closing the writers in finally is harmless; StringWriter keeps its buffer after close.
	 */
	public static String getTraceAsString(Throwable throwable) {
		StringWriter sWriter = new StringWriter();
		PrintWriter pWriter = new PrintWriter(sWriter);

		try {
			throwable.printStackTrace(pWriter);
			return sWriter.toString();
		} finally {
			try {
				pWriter.close();
				sWriter.close();
			} catch (Exception ex) {
				// ignored
			}
		}
	}

	/**
	 * Matches on the class name anywhere in the printed trace, including causes and messages.
	 */
	public static boolean isDB2NotBoundException(Throwable throwable) {
		String traceString = getTraceAsString(throwable);
		return (traceString.indexOf(DB2NotBoundException.class.getName()) >= 0);
	}

	public static boolean isGraphicsEnvNotConfiguredException(Throwable throwable) {
		String traceString = getTraceAsString(throwable);
		return (traceString.indexOf(GraphicsEnvNotConfiguredException.class.getName()) >= 0);
	}

	public static boolean isExceptionRecoverable(Throwable throwable) {
		return false;
	}

	/**
	 * Both texts must appear in the same trace; either one alone gives false.
	 */
	public static boolean isAdminServiceNotAvailableException(Throwable throwable) {
		String traceString = getTraceAsString(throwable);
		String wasException = "com.ibm.websphere.management.exception.ConnectorNotAvailableException";
		String javaException = "java.net.ConnectException: Connection refused";
		return (traceString.indexOf(wasException) >= 0 && traceString.indexOf(javaException) >= 0);
	}
	
	/**
	 * True if the exception or any cause in its chain is an instance of expectedType, subclasses
	 * included; null exception gives false.
	 */
	public static boolean containsException(Class<?> expectedType, Throwable exception) {
		Throwable t = exception;
		while(t != null && !expectedType.isInstance(t)) {
			t = t.getCause();
		}
		return t != null;
	}
	
}
