package com.ibm.iis.uo4j.uniobjects;

import com.ibm.iis.uo4j.unirpc.UniRPCConnection;
import com.ibm.iis.uo4j.unirpc.UniRPCPacket;

/**
 * Common state for objects that talk to the server: their packets, the connection, the owning
 * session, the last status and an encryption type, all null or zero until set.
 */
public abstract class UniBase
{
	public UniRPCPacket inPacket, outPacket;
	public UniSession uniParentSession;
	public UniRPCConnection uniConnection;

	public int uniStatus = 0;
	public int uniEncryptionType;

	UniBase()
	{
		uniEncryptionType = 0;
		uniParentSession = null;
		inPacket = null;
		outPacket = null;
		uniConnection = null;
	}

	/**
	 * Returns the status recorded by the last operation; it starts at zero.
	 */
	public int status()
	{
		return uniStatus;
	}

	public int getEncryptionType()
	{
		return uniEncryptionType;
	}

	public void setEncryptionType(int aEncryptType)
	{
		uniEncryptionType = aEncryptType;
	}

	/**
	 * Asks the parent session whether a command is active.
	 *
	 * @return true if active, false if not or if there is no parent session
	 */
	protected boolean isCommandActive()
	{
		if (uniParentSession != null)
		{
			return uniParentSession.isCommandActive();
		}

		return false;
	}
}
