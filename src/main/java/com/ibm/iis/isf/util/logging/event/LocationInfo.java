package com.ibm.iis.isf.util.logging.event;

import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.logging.resources.Constants;

/**
 * Information about the source code location of a logging event. This information maybe
 * useful for identifying exactly where an event occurred.
 */
public class LocationInfo 
	implements java.io.Serializable {

	static final long serialVersionUID = 1L;  //NOPMD

	/**
	 * The name of the class where the event originated.
	 */
	private String _className;

	/**
	 * The name of the file where the event originated.
	 */
	private String _fileName;

	/**
	 * The line number within the file where the event originated.
	 */
	private String _lineNumber;


	/**
	 * The name of the method within which the event originated.
	 */
	private String _methodName;

	/**
	 * Platform specific newline string
	 */
	public static final String LINE_SEP = System.getProperty("line.separator");

	/**
	 * String representation of a not available value.
	 */
	public static final String LOCATION_INFO_NA = Constants.LOCATION_INFO_NA;

	/**
	 * Mark.
	 */
	public static final String AT = Constants.LOCATION_INFO_AT;

	private String _fullInfo;

	/**
	 * Constructor.
	 * @param ti the throwable info whose string representation is parsed.
	 */
	public LocationInfo(ThrowableInfo ti) {
		Args.checkForNull(ti);
		initFromString(ti.getThrowableStrRep());
	}

	/**
	 * Constructor.
	 * @param ti the stack trace string to parse.
	 */
	public LocationInfo(String ti) {
		initFromString(ti);
	}
	
	private void initFromString(String ti) {
	    Args.checkForNull(ti);

	    int ibegin;
	    int iend;

	    StringBuffer s = new StringBuffer (ti);

	    ibegin = s.indexOf(AT);

	    if(ibegin == -1) {
	      // finish init, the remaining fields will be n.a.
	      return;
	    }

	    // Skips the three characters of the AT mark, so AT is expected to be three characters
	    // long. Only the first occurrence is used, meaning the first stack frame.
	    ibegin += 3;
	    // The frame text runs up to the next line separator. Without one, _fullInfo stays null and
	    // every getter returns the not-available value.
	    iend = s.indexOf(LINE_SEP, ibegin);

	    if(iend == -1) {
	      // finish init, the remaining fields will be n.a.
	      return;
	    }

	    // Holds one frame of the form "pkg.Cls.method(File.java:42)". For example, this yields
	    // class "pkg.Cls", method "method", file "File.java" and line "42".
	    _fullInfo = s.substring(ibegin, iend);
	}

	
	/**
	 * Get className associated with this object.
	 * @return String
	 *   className.
	 */

	public String getClassName() {

		if( _fullInfo == null ) {
			return LOCATION_INFO_NA;
		}

		if( null == _className ) {
			int iend;
			int ibegin;
			// The class name is everything before the last '.' that precedes the last '('. Each
			// parsed result is cached in its field after the first call.
			iend = _fullInfo.lastIndexOf('(');

			if(iend == -1) {
				_className = LOCATION_INFO_NA;
			} else {
				// find the start of the class name
				iend = _fullInfo.lastIndexOf('.', iend);

				ibegin = 0;

				if(iend == -1) {
					_className = LOCATION_INFO_NA;
				} else {
					_className = _fullInfo.substring(ibegin, iend);
				}
			}
		}
		return _className;
	}

	/**
	 * Get the fileName associated with this object.
	 * @return String
	 *   fileName.
	 */
	public String getFileName() {
		if( _fullInfo  ==  null ) {
			return LOCATION_INFO_NA;
		}
		if( null == _fileName ) {
			int iend;
			int ibegin;
			iend = _fullInfo.lastIndexOf(':');

			if(iend == -1) {
				_fileName = LOCATION_INFO_NA;
			} else {
				// Takes the text between the last '(' before the colon and the colon. If there is
				// no '(', the result starts at index 0.
				ibegin = _fullInfo.lastIndexOf('(', iend - 1);
				_fileName = _fullInfo.substring ( ibegin + 1, iend);
			}
		}
		return _fileName;
	}

	/**
	 * Get the lineNumber associated with this object.
	 * @return String
	 *   lineNumber.
	 */
	public String getLineNumber() {
		if( _fullInfo  ==  null ) {
			return LOCATION_INFO_NA;
		}

		if ( null == _lineNumber) {
			int ibegin;
			int iend;

			iend = _fullInfo.lastIndexOf(')');
			// When there is no ')', iend is -1 and the search starts at -2, so no colon is found
			// and the line number is reported as not available.
			ibegin = _fullInfo.lastIndexOf(':', iend - 1);

			if(ibegin == -1) {
				_lineNumber = LOCATION_INFO_NA;
			} else {
				_lineNumber = _fullInfo.substring(ibegin + 1, 
						iend);
			}
		}
		return _lineNumber;
	}

	/**
	 * Get the methodName associated with this object.
	 * @return String
	 *   methodName.
	 */
	public String getMethodName() {
		if( _fullInfo ==  null )
		{
			return LOCATION_INFO_NA;
		}
		if( _methodName ==  null ) {
			int ibegin;
			int iend;
			iend = _fullInfo.lastIndexOf('(');

			// find the start of the method name
			ibegin = _fullInfo.lastIndexOf('.', iend);

			if(ibegin == -1) {
				_methodName = LOCATION_INFO_NA;
			} else {
				_methodName = _fullInfo.substring ( ibegin + 1, iend );		
			}
		}
		return _methodName;
	}

	/**
	 * Returns the full info
	 * @return	String the throwable info
	 */
	public String getFullInfo()
	{
		return _fullInfo;
	}

	/**
	 * Dump a throwable's stack trace to a string.
	 * @return String
	 *   the stack trace, or null if t is null.
	 * @param t
	 *   the Throwable.
	 */
	public static String throwableToString(Throwable t) {
		if( null != t) {		
			VectorWriter vw = new VectorWriter();
			// The full trace is written through a VectorWriter, and its text form is returned.
			t.printStackTrace(vw);
			return vw.toString();
		}
		else
			return null;
	}

    public boolean equals(Object obj)
    {
        // same reference
        if (this == obj)
            return true;
        // object type check
        if (obj instanceof LocationInfo) {
            LocationInfo r = (LocationInfo)obj;
            if ((_fullInfo == null) && (r._fullInfo == null)) {
                return true;
            }
            else if (_fullInfo != null && _fullInfo.equals(r._fullInfo)) {
                return true;
            }
        }
        return false;
    }

	public int hashCode()
	{
		return _fullInfo == null ? 0 : _fullInfo.hashCode();
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer ();
		sb.append ("\n\t\tClass Name:  " + getClassName ());
		sb.append ("\n\t\tMethod Name: " + getMethodName ());
		sb.append ("\n\t\tFile Name:   " + getFileName ());
		sb.append ("\n\t\tLine Number: " + getLineNumber ());
		return sb.toString ();
	}
}
