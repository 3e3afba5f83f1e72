package com.ibm.iis.isf.util.web;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

/**
 * <p>Escapes and unescapes URLs according to the following rules:</p>
 * 
 * <p>Any alpha-numeric character shall not be escaped.</p>
 * 
 * <p>Any character that is not a valid data point is dropped.</p>
 * 
 * <p>Any other character shall be represented by the bytes of its UTF-8
 * encoding, each written as % followed by two hexadecimal digits.</p>
 * 
 * <p>Unescaping decodes each run of %XX sequences as UTF-8 bytes. If there are
 * any non-hex digits after a % or the % is too close to the end of the string,
 * the decoding fails.</p>
 */
public class URLEscaper
{

	private static String className = URLEscaper.class.getName();
	private static Logger logger = Logger.getLogger(className);
	
	/**
	 * What character set the URLEscaper uses.
	 */
	private static final String CHAR_SET = "UTF-8";
	
	/**
	 * Escapes a URL according to rules mentioned in the class description.
	 * @param value - 
	 * @return a String representing the escaped URL.
	 */
	public static final String escapeURL(String value)
	{
		final String methodName = "escapeURL";
		logger.entering(className, methodName, value);

		StringBuffer sb = new StringBuffer();
		String output = null;

		// A null input is returned as null.
		if (value != null)
		{
			// First, unescape the value to ensure that the unreserved characters 
			// are properly decoded. 
			value = EscapeUtils.unescapeParameter(value);

			// value is taken to be UNICODE, will scan through 
			// each unicode character.
			int length = value.length();
			for (int i = 0; i < length; i++) 
			{
				char c = value.charAt(i);
				if (EscapeUtils.isAlphaNumeric(c))
				{
					sb.append(c);
				}
				else if (!EscapeUtils.isValidDataPoint(c))
				{
					// Does nothing - skip the character
					sb.append("");
				}
				else 
				{
					// For each character, write out the escaped character
					try 
					{
						// Each UTF-16 char is encoded by itself into one to three bytes. For
						// example, 'é' gives C3 A9, written as "%C3%A9", and a space gives "%20".
						byte[] utf8Bytes = String.valueOf(c).getBytes(CHAR_SET);
						for (int j = 0; j < utf8Bytes.length; j++)
						{
							sb.append("%");
							// Bytes are signed, so the shift sign-extends and both nibbles must be
							// masked to 0 to 15. For example, 0xC3 is -61; -61>>4 is -4, and
							// -4&0x0F is 12, giving "C3".
							sb.append(Integer.toHexString((utf8Bytes[j]>>4)&0x0F).toUpperCase() 
										  + Integer.toHexString(utf8Bytes[j]&0x0F).toUpperCase());
						}
					} 
					catch (UnsupportedEncodingException ex) 
					{
						logger.severe(Strings_Core.E_ENCODING_NOT_SUPPORTED.getText(CHAR_SET));
						logger.exiting(className, methodName, value);
						// Returns the value as it stands after unescapeParameter, not the caller's
						// original string.
						return value;
					}
				}
			}
			output = sb.toString();
		}
		else 
		{
			output = value;
		}
		
		logger.exiting(className, methodName, output);
		return output;
	}

	/**
	 * Unescapes a URL according to rules mentioned in the class description.
	 * @param value
	 * @param strict whether an improperly escaped value causes an exception
	 * @return the unescaped URL
	 * @throws NumberFormatException if value is not a URL escaped string
	 */
	protected static final String unescapeURL(String value, boolean strict) 
		throws NumberFormatException
	{
		final String methodName = "unescapeURL";
		logger.entering(className, methodName, new Object[]{value, strict});

		StringBuffer sb = new StringBuffer();
		String output = null;

		if (value != null) 
		{
			int length = value.length();
			try 
			{
				// For each character...
				for (int i = 0; i < length; i++) 
				{
					char c = value.charAt(i);
					// Else rule - no unescaping
					if (c != '%')
					{
						if (EscapeUtils.isAlphaNumeric(c))
						{
							sb.append(c);
						}
						else
						{
							// We have a character here that is not preceded by %.  So we know
							// that this value is not URL escaped.
							if (strict)
							{
								logger.severe(Strings_Core.E_NOT_URL_ESCAPED.getText(value) + 
										Strings_Core.E_CHAR_NOT_ALPHANUMERIC.getText(Character.toString(c)));
								// Strict mode accepts only alphanumerics and %XX, so even '-', '.'
								// or a space outside an escape fails.
								throw new java.lang.NumberFormatException(
										Strings_Core.E_NOT_URL_ESCAPED.getText(value));
							}
							else
							{
								sb.append(c);
							}
						}
					}
					else 
					{
						int tempIndex = i;
						boolean exception = false;
						ArrayList<String> utf8Bytes = new ArrayList<String>();
						
						// A % must be followed by two more characters ("%XX").
						if ((tempIndex + 3) <= length)
						{
							// Collect the consecutive %XX octets.
							do
							{
								// The whole run of consecutive %XX octets is collected so that a
								// multi-byte UTF-8 character is decoded in one piece. "%C3%A9"
								// yields "é"; decoding each octet separately would not.
								String hex = value.substring(tempIndex + 1, tempIndex + 3);
								utf8Bytes.add(hex);
								tempIndex += 3;
							}
							while ((tempIndex + 3) <= length && value.charAt(tempIndex) == '%');
							
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							Iterator<String> iter = utf8Bytes.iterator();
							for (int k = 0; k < utf8Bytes.size(); k++)
							{
								String hex = iter.next();
								try 
								{
									baos.write(Integer.parseInt(hex, 16));
								}
								catch (java.lang.NumberFormatException nfe)
								{
									if (strict)
									{
										logger.severe(Strings_Core.E_NOT_URL_ESCAPED.getText(value) +
												Strings_Core.E_INVALID_HEX.getText(hex));
										throw new java.lang.NumberFormatException(
												Strings_Core.E_NOT_URL_ESCAPED.getText(value));
									}
									else
									{
										// In lenient mode the remaining octets are still parsed,
										// but the whole run is then written back in its escaped
										// form.
										exception = true;
									}
								}
							}
							// If we are in liberal mode and have encountered an exception,
							// then just take the original string, don't decode it.
							if (!strict && exception)
							{
								Iterator<String> tempIter = utf8Bytes.iterator();
								while (tempIter.hasNext())
								{
									sb.append("%" + tempIter.next());
								}
							}
							
							// Will get here if there was no problem parsing the hex, so unescape
							// the actual hex and append to the StringBuffer.
							if (!exception)
							{
								// Octets that do not form valid UTF-8 become replacement
								// characters here rather than raising an error.
								sb.append(new String(baos.toByteArray(), CHAR_SET));
							}
							// Set i back by one because the loop will increment it by one.
							i = tempIndex - 1;
						}
						else
						{
							// There are not enough characters left to parse for the
							// URL escape sequence ("%XX").
							if (strict)
							{
								logger.severe(Strings_Core.E_NOT_URL_ESCAPED.getText(value) + 
										Strings_Core.E_NOT_ENOUGH_CHARS.getText(new Object[]{Character.valueOf(c), Integer.valueOf(i)}));
								throw new java.lang.NumberFormatException(
										Strings_Core.E_NOT_URL_ESCAPED.getText(value));
							}
							else
							{
								// In lenient mode a short trailing % is kept literally, and any
								// characters after it are handled on later passes.
								sb.append(c);
							}
						}
					}
				}
				output = sb.toString();				
			}
			catch (NumberFormatException e)
			{
				logger.throwing(className, methodName, e);
				// Logged, then rethrown unchanged so that strict callers and isURLEscaped can
				// detect the failure.
				throw e;
			}
			catch (UnsupportedEncodingException ex) 
			{
				logger.severe(Strings_Core.E_ENCODING_NOT_SUPPORTED.getText(CHAR_SET));
				logger.exiting(className, methodName, value);
				return value;
			}
		}
		else
		{
			output = value;
		}

		logger.exiting(className, methodName, output);
		return output;
	}

	/**
	 * A strict unescaping of a URL.  If the string contains an invalid % sequence
	 * or unescaped characters that should be URL escaped, a 
	 * NumberFormatException is thrown.
	 * @param value, the string to be unescaped.
	 * @return the unescaped String or value if there was an encoding exception.
	 * @throws NumberFormatException if the value is not URL escaped.
	 */
	public static final String unescapeURL(String value) throws NumberFormatException
	{
		final String methodName = "unescapeURL";
		logger.entering(className, methodName, value);
		
		logger.exiting(className, methodName, value);
		return URLEscaper.unescapeURL(value, true);
	}
	
	/**
	 * Verify the value is escaped as per the rules specified for this class.
	 * @param param - the string to be checked
	 * @return true if param is in escaped form and false if param contains 
	 *         any invalid characters 
	 */
	public static boolean isURLEscaped(String param)
	{
		final String methodName = "isURLEscaped";
		logger.entering(className, methodName, param);
		
		boolean result = false;
		
		if (param != null)
		{
			// If the string does not contain %, then it is not URL escaped.
			if (!param.contains("%"))
			{
				// A string with no % counts as not escaped, even when it is purely alphanumeric.
				return false;
			}
			if (EscapeUtils.containsSpecialCharOtherThan(param, "%"))
			{
				return false;
			}
			try
			{
				// Unescaping will check for invalid chars.
				URLEscaper.unescapeURL(param, true);
				result = true;
			}
			catch (NumberFormatException nfe)
			{
				// This means it definitely is not URL escaped.
				logger.exiting(className, methodName, Boolean.valueOf(result));
				return false;
			}
		}
		
		logger.exiting(className, methodName, Boolean.valueOf(result));
		return result;
	}

}
