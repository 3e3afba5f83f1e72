/*
 * Opens an RPC connection, logs in with a LOGIN request and keeps the connection for later calls.
 * subroutine and command only hand out objects once connect has succeeded. Every request, the
 * login included, goes through send, which packs the operation and its arguments into one packet
 * and returns the reply, whose slot 0 holds the status. disconnect closes the connection and drops
 * it.
 */
package com.ibm.iis.uo4j.uniobjects;

import java.io.IOException;

import com.ibm.iis.uo4j.unirpc.UniRPCConnection;
import com.ibm.iis.uo4j.unirpc.UniRPCException;
import com.ibm.iis.uo4j.unirpc.UniRPCPacket;

/**
 * A session on the engine: connects to the service named by the connection string on the host and
 * port, logs in to the account and creates the subroutine, command and file objects that use it.
 */
public class UniSession
{
	/** Port used when none is set. */
	public static final int DEFAULT_PORT = 31538;

	/**
	 * Defaults used by connect when no setter has been called; connect reads them only once, so
	 * set them before connecting.
	 */
	private String hostName = "localhost", userName = "", password = "", accountPath = "", connectionString = "uvcs";
	private int hostPort = DEFAULT_PORT;
	/**
	 * Null while not connected; it is assigned only after open succeeds and before LOGIN, because
	 * send refuses to run while it is null.
	 */
	private UniRPCConnection connection;
	private UniCommand activeCommand;

	public UniSession()
	{
	}

	public void setHostName(String aHostName) { hostName = aHostName; }
	public void setUserName(String aUserName) { userName = aUserName; }
	public void setPassword(String aPassword) { password = aPassword; }
	public void setAccountPath(String aAccountPath) { accountPath = aAccountPath; }
	public void setConnectionString(String aConnectionString) { connectionString = aConnectionString; }
	public void setHostPort(int aHostPort) { hostPort = aHostPort; }
	public String getAccountPath() { return accountPath; }
	public char getMarkCharacterFM() { return (char) 254; }

	public void connect() throws UniSessionException
	{
		if (isActive())
			throw new UniSessionException(39120, "session already connected");
		UniRPCConnection c = new UniRPCConnection(hostName, hostPort, connectionString);
		try
		{
			c.open();
			connection = c;
			UniRPCPacket r = send("LOGIN", userName, password, accountPath);
			// A nonzero status in reply slot 0 fails the login: the connection is closed and
			// cleared first, then slot 1's message and the status go into the exception.
			if (r.readInteger(0) != 0)
			{
				disconnect();
				throw new UniSessionException(r.readString(1), r.readInteger(0));
			}
		}
		catch (UniRPCException e)
		{
			// Clearing the field makes isActive false, so a later connect is not refused as
			// already connected.
			connection = null;
			throw new UniSessionException(e.getMessage(), e.getErrorCode());
		}
		catch (IOException e)
		{
			connection = null;
			throw new UniSessionException(81011, e.toString());
		}
	}

	public void disconnect() throws UniSessionException
	{
		if (connection != null)
		{
			connection.close();
			connection = null;
		}
	}

	public boolean isActive()
	{
		// A connection that is set but no longer open counts as inactive, so connect may replace
		// it.
		return connection != null && connection.isOpen();
	}

	public boolean isCommandActive()
	{
		return activeCommand != null && activeCommand.status() == 2;
	}

	void setActiveCommand(UniCommand aCommand)
	{
		activeCommand = aCommand;
	}

	public UniSubroutine subroutine(String aName, int aNumArgs) throws UniSessionException
	{
		checkActive();
		return new UniSubroutine(this, aName, aNumArgs);
	}

	public UniCommand command(String aCommand) throws UniSessionException
	{
		checkActive();
		return new UniCommand(this, aCommand);
	}

	private void checkActive() throws UniSessionException
	{
		if (!isActive())
			throw new UniSessionException(39119, "session not connected");
	}

	/** Sends an operation with its string arguments and returns the reply; arg 0 of the reply is its status. */
	UniRPCPacket send(String aOperation, Object... aArgs) throws IOException
	{
		if (connection == null)
			throw new UniRPCException(39119, "session not connected");
		UniRPCPacket packet = new UniRPCPacket();
		packet.write(0, aOperation);
		for (int i = 0; i < aArgs.length; i++)
		{
			// Integers are written as integers and anything else as its string, with null as
			// empty; UniSubroutine.call passes an Object[], so each element fills its own slot.
			if (aArgs[i] instanceof Integer)
				packet.write(i + 1, (Integer) aArgs[i]);
			else
				packet.write(i + 1, aArgs[i] == null ? "" : aArgs[i].toString());
		}
		return connection.call(packet);
	}
}
