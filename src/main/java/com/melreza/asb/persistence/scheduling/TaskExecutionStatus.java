/*
 * Four execution states as an EMF Enumerator, each literal carrying an int code also held by the
 * matching static int.
 */
package com.melreza.asb.persistence.scheduling;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum TaskExecutionStatus implements Enumerator {
	RUNNING_LITERAL(1), FINISHED_LITERAL(2), ABORTED_LITERAL(3), CANCELLED_LITERAL(4);
	public static final int RUNNING = 1;
	public static final int FINISHED = 2;
	public static final int ABORTED = 3;
	public static final int CANCELLED = 4;
	private final int v;

	TaskExecutionStatus(int v) { this.v = v; }
	public int getValue() { return v; }
	/**
	 * Strips the eight-character _LITERAL suffix: RUNNING_LITERAL has 15 characters, so
	 * substring(0, 7) gives RUNNING; getLiteral and toString return the same text.
	 */
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<TaskExecutionStatus> VALUES = Arrays.asList(values());
	/**
	 * Linear scan by code: get(3) yields ABORTED_LITERAL, while 0 or 5 yields null.
	 */
	public static TaskExecutionStatus get(int v) { for (TaskExecutionStatus e : values()) if (e.v == v) return e; return null; }
	public static TaskExecutionStatus get(String s) { return getByName(s); }
	/**
	 * Compares against the stripped name case-sensitively, so "RUNNING" finds a constant but
	 * "running" or null returns null.
	 */
	public static TaskExecutionStatus getByName(String s) { for (TaskExecutionStatus e : values()) if (e.getName().equals(s)) return e; return null; }
}
