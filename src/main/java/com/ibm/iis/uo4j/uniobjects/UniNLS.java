/*
 * Abstract UniBase subtype whose subclasses must supply setName, getClientNames and
 * getServerNames.
 */
package com.ibm.iis.uo4j.uniobjects;

import com.ibm.iis.uo4j.uniclientlibs.UniString;

public abstract class UniNLS extends UniBase
{
	UniNLS()
	{}

	public abstract void setName();

	public abstract UniString getClientNames();

	public abstract UniString getServerNames();
}
