/*
 * Three schedule states as an EMF Enumerator, with int codes 1 to 3 mirrored by static int
 * constants.
 */
package com.melreza.asb.persistence.scheduling;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum TaskScheduleStatus implements Enumerator {
	STARTED_LITERAL(1), STOPPED_LITERAL(2), FINISHED_LITERAL(3);
	public static final int STARTED = 1;
	public static final int STOPPED = 2;
	public static final int FINISHED = 3;
	private final int v;

	TaskScheduleStatus(int v) { this.v = v; }
	public int getValue() { return v; }
	/**
	 * Drops the _LITERAL suffix: STOPPED_LITERAL is 15 characters long and becomes STOPPED, while
	 * FINISHED_LITERAL at 16 becomes FINISHED.
	 */
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<TaskScheduleStatus> VALUES = Arrays.asList(values());
	/**
	 * Any code outside 1 to 3, such as 0, yields null.
	 */
	public static TaskScheduleStatus get(int v) { for (TaskScheduleStatus e : values()) if (e.v == v) return e; return null; }
	public static TaskScheduleStatus get(String s) { return getByName(s); }
	public static TaskScheduleStatus getByName(String s) { for (TaskScheduleStatus e : values()) if (e.getName().equals(s)) return e; return null; }
}
