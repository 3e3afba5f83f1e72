package com.ibm.iis.isf.util.logging.event;

/**
 *  An instance of this class is used to capture the throwable information for
 *  a logging event.
 *
 */
public class ThrowableInfo implements java.io.Serializable
	{
	/* ********************************************************************** **
	 **                                                                      **
	 **                                                                      **
	 **                               Fields                                 **
	 **                                                                      **
	 **                                                                      **
	 ** ********************************************************************** */

	static final long serialVersionUID = 1L;

	/**
	 * Holds the text of the stack trace, one line per element captured by VectorWriter, each
	 * followed by Layout.LINE_SEP. It stays null when the throwable or the string given is null.
	 */
	private String _rep;

	/* ********************************************************************** **
	 **                                                                      **
	 **                                                                      **
	 **                               Methods                                **
	 **                                                                      **
	 **                                                                      **
	 ** ********************************************************************** */

	/* ********************************************************************** **
	 * Constructor - initialize the string representation for the throwable.  *
	 *                                                                        *
	 * @param throwable - if null, initialization will be a no-op             *
	 * ********************************************************************** */
	public ThrowableInfo
			/*
			**	Parameters
			*/
			(
			final Throwable throwable
			)
		{
		// A null throwable leaves _rep null, so getThrowableStrRep and toString then return null.
		initRep(throwable);
		}


	/* ********************************************************************** **
	 * Constructor - initialize the string representation.                    *
	 *                                                                        *
	 * @param rep - the string representation of the ThrowableInfo.           *
	 * ********************************************************************** */
	public ThrowableInfo
			/*
			**	Parameters
			*/
			(
			final String rep
			)
		{
		// The string is stored as given, with no splitting and no trailing separator added.
		_rep = rep;
		}


	/* ********************************************************************** **
	 * @return the string representation of the throwable.                    *
	 * ********************************************************************** */
	/*-- Method ------------------------------------------------------------*/
	public String getThrowableStrRep()
		{
		return (_rep);
		}

	/* ********************************************************************** **
	 * Create a string representation of the passed in throwable suitable     *
	 * for inserting into the logging event layout stream.	                  *
	 *                                                                        *
	 * @param t - the throwable to be represented as a string.                *
	 *                                                                        *
	 * @return A string representation of the passed in throwable, one line  *
	 *         per stack trace entry.                                         *
	 * ********************************************************************** */
	/*-- Method ------------------------------------------------------------*/
	public static String toStringArray
			/*
			**	Parameters
			*/
			(
			final Throwable t
			)
		{
		// Returns a single String that is the same as the one a ThrowableInfo built from t would
		// hold. It returns null when t is null.
		return (new ThrowableInfo(t).getThrowableStrRep());
		}


	/* ************************************************************************ **
	 * Initialize the string representation for the throwable.  if the throwable*
	 * is null, the operation will be a no-op.                                 *
	 *                                                                          *
	 * @param throwable - the throwable.                                        *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	private void initRep
			/*
			 * Parameters
			 */
			(
			final Throwable throwable
			)
		{
		// Only an unset representation is built. From the constructor _rep is always null here, so
		// the guard matters only if this is reused elsewhere.
		if (_rep == null)
			{
			if (throwable == null)
				{
				return;
				}
			final VectorWriter vw = new VectorWriter();
			// Each print or println call that printStackTrace makes on the writer becomes one
			// element. VectorWriter.toString then joins the elements with LINE_SEP.
			throwable.printStackTrace(vw);
			_rep = vw.toString();
			}
		}


	/* ************************************************************************ **
	 * @return true if this info equals the passed in info obj.  Equality is    *
	 *         defined by the string representation of each throwable info      *
	 *         object equaling that of the other.                               *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	@Override
	public boolean equals(Object obj)
		{
		if (this == obj)
			{
			return true;
			}
		else if (obj instanceof ThrowableInfo)
			{
			final ThrowableInfo r = (ThrowableInfo )obj;
			final String s1 = getThrowableStrRep();
			final String s2 = r.getThrowableStrRep();
			// Equality depends only on the captured text. Two different throwables with identical
			// stack trace text compare equal.
			if (s1 == null ? s2 != null : !s1.equals(s2))
				{
				return (false);
				}
			return (true);
			}

		return (false);
		}

	/* ************************************************************************ **
	 * @return the hash code.  Simply uses the hash code of the string rep      *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	@Override
	public int hashCode()
		{ return (_rep == null ? 0 : _rep.hashCode()); }


	/*-- Method ----------------------------------------------------------------*/
	@Override
    public String toString()
		{ return (_rep); }
	}
