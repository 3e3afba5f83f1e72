package com.ibm.iis.uo4j.uniobjects;

import java.io.IOException;

import com.ibm.iis.uo4j.unirpc.UniRPCPacket;

/**
 * A command run in the account of the session. The response comes in blocks: status() is 2 while
 * more blocks wait for nextBlock(), and 0 once the command is complete.
 */
public class UniCommand extends UniBase
{
	private static final int BLOCK_SIZE = 8192;

	private final String command;
	private String output = "", response = "";
	private int position, systemReturnCode;

	UniCommand(UniSession aSession, String aCommand)
	{
		uniParentSession = aSession;
		command = aCommand;
	}

	public void exec() throws UniCommandException
	{
		try
		{
			UniRPCPacket r = uniParentSession.send("CMD", command);
			// A nonzero status in slot 0 becomes the exception code, with slot 1 as its text.
			if (r.readInteger(0) != 0)
				throw new UniCommandException(r.readString(1), r.readInteger(0));
			systemReturnCode = r.readInteger(1);
			output = r.readString(2);
		}
		catch (IOException e)
		{
			// Every I/O failure maps to code 81011 with the exception text.
			throw new UniCommandException(81011, e.toString());
		}
		// The read position is reset before the first block, so a rerun starts from the beginning.
		position = 0;
		uniParentSession.setActiveCommand(this);
		nextBlock();
	}

	public void nextBlock() throws UniCommandException
	{
		int end = Math.min(output.length(), position + BLOCK_SIZE);
		response = output.substring(position, end);
		position = end;
		// Status stays 2 while output remains. For example, 20000 characters come as blocks of
		// 8192, 8192 and 3616.
		uniStatus = position < output.length() ? 2 : 0;
	}

	public void cancel() throws UniCommandException
	{
		// Skips the remaining output. response() still returns the block last read.
		position = output.length();
		uniStatus = 0;
	}

	public String response()
	{
		return response;
	}

	public int getSystemReturnCode() throws UniCommandException
	{
		return systemReturnCode;
	}
}
