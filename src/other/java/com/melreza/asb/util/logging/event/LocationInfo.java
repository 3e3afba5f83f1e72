package com.melreza.asb.util.logging.event;

import com.melreza.asb.util.common.Args;
import com.melreza.asb.util.logging.resources.Constants;

import java.io.Serializable;

/**
 * Extracts location information from a Throwable and provides accessor
 * for the various items.
 * <p>
 * The contents of the stack trace are tokenized into items. This
 * implementation assumes a specific format:
 * <code><pre>
 *   &lt;className&gt;.&lt;methodName&gt;(&lt;fileName&gt;:&lt;lineNumber&gt;)
 * </pre></code>
 * The &lt;className&gt; token will not contain a space character.
 * The &lt;methodName&gt; token will not contain a left paren character.
 * The &lt;fileName&gt; token will not contain a space character nor a colon.
 * The &lt;lineNumber&gt; will not contain a right paren character.
 * </p>
 */
public class LocationInfo
implements Serializable
{
	static final long serialVersionUID = 1;
	
	public static final String LINE_SEP = 
		System.getProperty("line.separator");
	
	public static final String LOCATION_INFO_NA = 
		Constants.LOCATION_INFO_NA;
	
	public static final String AT = 
		Constants.LOCATION_INFO_AT;
	
	private String _lineNumber;
	private String _fileName;
	private String _className;
	private String _methodName;
    private String _fullInfo;

	/**
	 * Instantiate LocationInfo based on a
	 * {@link ThrowableInfo ThrowableInfo} object.
	 * @param ti ThrowableInfo object.
	 */
	public LocationInfo(ThrowableInfo ti)
	{
		super();
		Args.checkForNull(ti);
		
		initFromString(ti.getThrowableStrRep());
	}

	/**
	 * Instantiate LocationInfo based on a String containing stack
	 * trace information.
	 * @param ti String containing stack trace information.
	 */
	public LocationInfo(String ti)
	{
		super();
		initFromString(ti);
	}
		
	/**
	 * Keeps only the text between the first AT marker and the line separator that follows it; with
	 * no marker or no separator after it, _fullInfo stays null and every getter returns the
	 * not-available text.
	 */
	private void initFromString(String ti)
	{
		Args.checkForNull(ti);
		
		StringBuffer s = new StringBuffer(ti);
		
		int ibegin = s.indexOf(AT);
		
		if ( ibegin == -1 )
		{
			return;
		}

		// Skips three characters, which matches the marker only while it is three characters long.
		ibegin += 3; // skip past the AT marker
		
		int iend = s.indexOf(LINE_SEP, ibegin);
		
		if ( iend == -1 )
		{
			return;
		}
		
		_fullInfo = s.substring(ibegin, iend);
	}
	
	/**
	 * Each getter parses _fullInfo on first use and caches the result, so later calls reuse the
	 * stored field.
	 */
	public String getClassName()
	{
		if ( _fullInfo == null )
		{
			return LOCATION_INFO_NA;
		}
		else if ( _className == null ) 
		{
			// Class name is everything before the last '.' that precedes the last '('. For
			// "a.b.C.run(C.java:10)" this gives "a.b.C".
			int iend = _fullInfo.lastIndexOf(40); // '('
			
			if ( iend == -1 )
			{
				_className = LOCATION_INFO_NA;
			}
			else
			{
				iend = _fullInfo.lastIndexOf(46, iend); // '.'
				
				int ibegin = 0;
				
				if ( iend == -1 )
				{
					_className = LOCATION_INFO_NA;
				}
				else
				{
					_className = _fullInfo.substring(ibegin, iend);
				}
			}
		}

		return _className;
	}
			
	public String getFileName()
	{
		if ( _fullInfo == null )
		{
			return LOCATION_INFO_NA;
		}
		else if ( _fileName == null ) 
		{
			// File name lies between the last '(' and the last ':'. For "a.b.C.run(C.java:10)"
			// this gives "C.java".
			int iend = _fullInfo.lastIndexOf(58); // ':'
			
			if ( iend == -1 )
			{
				_fileName = LOCATION_INFO_NA;
			}
			else
			{
				int ibegin = _fullInfo.lastIndexOf(40, iend - 1); // '('
				_fileName = _fullInfo.substring(ibegin + 1, iend);
			}
		}

		return _fileName;
	}
			
	public String getLineNumber()
	{
		if ( _fullInfo == null )
		{
			return LOCATION_INFO_NA;
		}
		else if ( _lineNumber == null )
		{
			// Line number lies between the last ':' and the last ')'. For "a.b.C.run(C.java:10)"
			// this gives "10".
			int iend = _fullInfo.lastIndexOf(41); // ')'
			int ibegin = _fullInfo.lastIndexOf(58, iend - 1); // ':'
			
			if ( ibegin == -1 )
			{
				_lineNumber = LOCATION_INFO_NA;
			}
			else
			{
				_lineNumber = _fullInfo.substring(ibegin + 1, iend);
			}
		}

		return _lineNumber;
	}
	
	public String getMethodName()
	{
		if ( _fullInfo == null )
		{
			return LOCATION_INFO_NA;
		}
		else if ( _methodName == null ) 
		{
			// Method name lies between the last '.' before '(' and the '('. For
			// "a.b.C.run(C.java:10)" this gives "run".
			int iend = _fullInfo.lastIndexOf(40); // '('
			int ibegin = _fullInfo.lastIndexOf(46, iend); // '.'
			
			if ( ibegin == -1 )
			{
				_methodName = LOCATION_INFO_NA;
			}
			else
			{
				_methodName = _fullInfo.substring(ibegin + 1, iend);
			}
		}

		return _methodName;
	}
	
	public String getFullInfo()
	{
		return _fullInfo;
	}
	
	/**
	 * Returns the printed stack trace text, or null when no throwable is given.
	 */
	public static String throwableToString(Throwable t)
	{
		if ( t != null )
		{
			VectorWriter vw =
				new VectorWriter();

		    t.printStackTrace(vw);

			return vw.toString();
		}
		
		return null;
	}

	/**
	 * Two instances with no location parsed are equal; otherwise the extracted line must match
	 * exactly.
	 */
	public boolean equals(Object obj)
	{
		if ( this == obj )
		{
			return true;
		}
		else if ( obj instanceof LocationInfo )
		{
			LocationInfo r =
				(LocationInfo)obj;
			
			if ( (_fullInfo == null) && (r._fullInfo == null) )
			{
				return true;
			}
			
			if ( _fullInfo != null && _fullInfo.equals(r._fullInfo) )
			{
				return true;
			}
		}
		
		return false;
	}

	public int hashCode()
	{
		return (_fullInfo == null ? 0 : _fullInfo.hashCode());
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("\n\t\tClass Name:  " + getClassName());
		sb.append("\n\t\tMethod Name: " + getMethodName());
		sb.append("\n\t\tFile Name:   " + getFileName());
		sb.append("\n\t\tLine Number: " + getLineNumber());
		
		return sb.toString();
	}
}
