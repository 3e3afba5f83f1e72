/*
 * Reads and writes single fields of records in a named file through the parent session. readField
 * and writeField first record the record ID as the current one, then go through send. send issues
 * the request, stores the reply's status in uniStatus, and throws UniFileException with the reply
 * text when that status is not 0. An IOException becomes error 81011, and with no session, as
 * after the no-argument constructor, send throws error 14002.
 */
package com.ibm.iis.uo4j.uniobjects;

import java.io.IOException;

import com.ibm.iis.uo4j.uniclientlibs.UniString;
import com.ibm.iis.uo4j.unirpc.UniRPCPacket;

/**
 * A file of the account, read and written field by field; the record last read or written is the
 * current record.
 */
public class UniFile extends UniBase
{
	private String fileName;
	private Object recordID;

	public UniFile() throws UniFileException
	{
	}

	public UniFile(UniSession aSession, Object aFileName, int aFlag) throws UniFileException
	{
		if (aSession == null || aFileName == null)
			throw new UniFileException(14002);
		uniParentSession = aSession;
		fileName = aFileName.toString();
	}

	public Object getRecordID()
	{
		return recordID;
	}

	public UniString readField(Object aRecordID, int aField) throws UniFileException
	{
		// Set before the request, so the current ID changes even when the read fails.
		recordID = aRecordID;
		return new UniString(send("READ", aRecordID, aField, null).readString(1));
	}

	public void writeField(Object aRecordID, Object aValue, int aField) throws UniFileException
	{
		recordID = aRecordID;
		send("WRITE", aRecordID, aField, aValue);
	}

	private UniRPCPacket send(String aOperation, Object aRecordID, int aField, Object aValue) throws UniFileException
	{
		if (uniParentSession == null)
			throw new UniFileException(14002);
		try
		{
			UniRPCPacket r = uniParentSession.send(aOperation, fileName, aRecordID, aField, aValue);
			uniStatus = r.readInteger(0);
			if (uniStatus != 0)
				throw new UniFileException(r.readString(1), uniStatus);
			return r;
		}
		catch (IOException e)
		{
			throw new UniFileException(81011, e.toString());
		}
	}
}
