package com.ibm.iis.uo4j.uniobjects;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Creates UniSession objects and tracks the open ones; the count and the vector are changed only
 * while holding this object's lock.
 */
public class UniJava
{
	/**
	 * The maximum number of {@code UniSessions} that can be open concurrently.
	 * <p>Note: The limit is currently not enforced.</p>
	 */
	private static final int MAX_OPEN_SESSIONS = 0;

	/** {@code UniObject} version number currently running. */
	private static final String UVJAVA_VERSION_NUM = "1.1";

	/**
	 * Since the limit is zero, getMaxSessions always returns 0.
	 */
	private final int uniMaxSessions = MAX_OPEN_SESSIONS;
	private final String uniJavaVersionNumber = UVJAVA_VERSION_NUM;

	/** Vector of all open UniSessions. */
	private Vector<UniSession> uniSessionsVector;

	/** Number of currently open UniSessions. */
	private int uniNumSessions;

	/** Whether this UniJava has already been initialized. */
	private boolean uniJavaIsActive;

	/**
	 * The {@code UniJava} constructor allocates an instance of {@code UniJava}
	 * and allocates appropriate resources necessary for {@link UniSession}
	 * objects to be instantiated. {@code UniJava} is the object factory for
	 * {@code UniSession} objects.
	 */
	public UniJava()
	{
		synchronized (this)
		{
			// A new instance always starts with the flag false, so this return is never taken and
			// each instance gets its own empty vector.
			if (uniJavaIsActive)
			{
				return;
			}

			uniJavaIsActive = true;
			uniSessionsVector = new Vector<UniSession>();
			uniNumSessions = 0;
		}
	}

	/**
	 * Closes all UniSessions currently associated with a UniJava object
	 *
	 * @exception UniSessionException
	 */
	public void closeAllSessions() throws UniSessionException
	{
		synchronized (this)
		{
			UniSession unis;

			// A disconnect that throws stops the loop, and the vector and count stay as they were,
			// so a later call will disconnect the earlier sessions again.
			Enumeration<UniSession> e = uniSessionsVector.elements();
			/*
			 * disconnect() every session
			 */
			while (e.hasMoreElements())
			{
				unis = e.nextElement();
				// Disconnects every session, even one whose isActive is false, while closeSession
				// skips those.
				unis.disconnect();
			}
			/*
			 * remove all the elements from the vector
			 */
			uniSessionsVector.removeAllElements();
			uniNumSessions = 0;
		}
	}

	/**
	 * Closes the {@linkplain UniSession} object <em>aSession</em>. If <em>aSession</em> is null, there is
	 * no effect. A {@linkplain UniSessionException} is thrown if the {@linkplain UniSession} could
	 * not be closed successfully.
	 *
	 * @param aSession
	 * @throws UniSessionException
	 */
	public void closeSession(UniSession aSession) throws UniSessionException
	{
		synchronized (this)
		{
			if (aSession == null)
			{
				return;
			}

			/*
			 * Make sure the session is disconnected
			 */
			if (aSession.isActive())
			{
				aSession.disconnect();
			}
			/*
			 * Remove it from the vector of sessions
			 */
			uniSessionsVector.removeElement(aSession);
			// The count drops even when aSession was not in the vector, so it can fall below the
			// vector's size. The clamp below only keeps it from going negative.
			uniNumSessions--;
			/*
			 * Set number of sessions to zero if < 0
			 */
			if (uniNumSessions < 0)
			{
				uniNumSessions = 0;
			}
		}
	}

	/**
	 * Returns the maximum number of session allowed by the implementation of
	 * {@code UniJava}. Is currently not used and always returns zero.
	 *
	 * @return the maximum number of session allowed by the implementation of
	 *         {@code UniJava}
	 */
	public int getMaxSessions()
	{
		return uniMaxSessions;
	}

	/**
	 * Returns the number of {@code UniSession} objects currently held by
	 * this {@code UniJava}.
	 *
	 * @return the number of {@code UniSession} objects currently held by
	 *         this {@code UniJava}.
	 */
	public int getNumSessions()
	{
		return uniNumSessions;
	}

	/**
	 * Returns the version number of the {@code UniObject}.
	 *
	 * @return the version number of the {@code UniObject}.
	 */
	public String getVersionNumber()
	{
		return uniJavaVersionNumber;
	}

	/**
	 * Creates a new {@code UniSession}, registers it with this
	 * {@code UniJava} and returns it.
	 *
	 * @return the new {@code UniSession}.
	 * @throws UniSessionException
	 */
	public UniSession openSession() throws UniSessionException
	{
		synchronized (this)
		{
			UniSession unis;

			/*
			 * The session limit is not enforced
			 */
			if (uniNumSessions == uniMaxSessions)
			{
			}

			uniNumSessions++;
			// The count goes up before the session is built, so if the constructor throws, the
			// count stays one too high and no session is added.
			unis = new UniSession();
			uniSessionsVector.addElement(unis);
			return unis;
		}
	}
}
