/*
 * Holds a named subroutine's arguments as strings and sends them all in one SUB request; when the
 * status is zero, it overwrites them with the returned values.
 */
package com.ibm.iis.uo4j.uniobjects;

import java.io.IOException;

import com.ibm.iis.uo4j.unirpc.UniRPCPacket;

/**
 * A catalogued subroutine of the engine with a fixed number of arguments; call() sends all the
 * arguments and replaces them with the values the subroutine left in them.
 */
public class UniSubroutine extends UniBase
{
	private final String name;
	private final String[] args;

	UniSubroutine(UniSession aSession, String aName, int aNumArgs)
	{
		uniParentSession = aSession;
		name = aName;
		// Every argument starts as an empty string, so any that are never set are sent as empty.
		args = new String[aNumArgs];
		java.util.Arrays.fill(args, "");
	}

	public void setArg(int aArgNum, Object aValue) throws UniSubroutineException
	{
		checkArg(aArgNum);
		args[aArgNum] = aValue == null ? "" : aValue.toString();
	}

	public String getArg(int aArgNum) throws UniSubroutineException
	{
		checkArg(aArgNum);
		return args[aArgNum];
	}

	private void checkArg(int aArgNum) throws UniSubroutineException
	{
		if (aArgNum < 0 || aArgNum >= args.length)
			throw new UniSubroutineException(30104, "argument " + aArgNum + " of " + name);
	}

	public void call() throws UniSubroutineException
	{
		// Packet layout after send: slot 0 is SUB, slot 1 the name, slot 2 the count as an
		// integer, then the arguments; with three arguments these fill slots 3 to 5.
		Object[] out = new Object[args.length + 2];
		out[0] = name;
		out[1] = args.length;
		System.arraycopy(args, 0, out, 2, args.length);
		try
		{
			UniRPCPacket r = uniParentSession.send("SUB", out);
			// The status is kept in uniStatus before the check, so it can still be read after a
			// failed call.
			uniStatus = r.readInteger(0);
			if (uniStatus != 0)
				throw new UniSubroutineException(r.readString(1), uniStatus);
			// Reply slot 0 is the status, so argument i is read from slot i + 1; on failure the
			// arguments stay unchanged.
			for (int i = 0; i < args.length; i++)
				args[i] = r.readString(i + 1);
		}
		catch (IOException e)
		{
			throw new UniSubroutineException(81011, e.toString());
		}
	}
}
