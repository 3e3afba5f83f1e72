/*
 * Describes one command-line option and collects the parameters found for it. The description
 * covers the option's name, how the name is matched (case, abbreviation, numeric form) and how
 * many parameters it takes. recognizeOption reports how much of an argument is option prefix.
 * extractParameter drops the option delimiter, name and assigner to leave the parameter text.
 * addParameter stores one value, and addParameters stores one value per line of a file. The
 * selected flag and the parameter list are the mutable state, and getParameters returns null until
 * setOptionSelected(true) has been called. reduceSynonym merges a synonym description's selection
 * and parameters into this one.
 */
package com.ibm.iis.isf.util.startup;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class OptionDescription
{
	public OptionDescription()
	{
		// No name plus ONE_OR_MORE (-1) gives a nameless description that takes parameters, so
		// isPlainArgument is true and recognizeOption accepts an empty argument.
		this((String)null,-1);
	}
	
	public OptionDescription(String optionName)
	{
		// A name alone gives a flag that takes no parameters, and through the next overload
		// abbreviations are allowed.
		this(optionName,0);
	}

	public OptionDescription(String optionName, int numberOfParametersExpected)
	{
		this(optionName,true,numberOfParametersExpected);
	}

	public OptionDescription(String optionName, boolean shortcutAllowed, int numberOfParametersExpected)
	{
		this(optionName,false/*caseSensitiveName*/,false/*extraOccurrencesAllowed*/,false/*numericalOption*/,false/*numericalParameter*/,false/*rawList*/,shortcutAllowed,numberOfParametersExpected);
	}

	/**
	 * Unlike the shorter overloads, this one turns shortcuts off, so only the full name (or a
	 * longer argument starting with it) matches.
	 */
	public OptionDescription(String optionName, boolean caseSensitiveName, boolean numericalParameter, int numberOfParametersExpected)
	{
		this(optionName,caseSensitiveName,false/*extraOccurrencesAllowed*/,false/*numericalOption*/,numericalParameter,false/*rawList*/,false/*shortcutAllowed*/,numberOfParametersExpected);
	}

	public OptionDescription(String optionName, boolean caseSensitiveName, boolean extraOccurrencesAllowed, boolean numericalOption, boolean numericalParameter, boolean rawList, boolean shortcutAllowed, int numberOfParametersExpected)
	{
		// Default delimiters are derived from the other settings. The list delimiter is set only
		// for counts other than 0 and 1, so it applies to ONE_OR_MORE and ZERO_OR_ONE. The option
		// delimiter is set only when there is a name or the option is numerical. The assigner is
		// set only for a named option that takes parameters. For example, ("pattern", 1) gets "-"
		// and "=" but no "@".
		this(
			optionName,
			caseSensitiveName,
			extraOccurrencesAllowed,
			numericalOption,
			numericalParameter,
			rawList,
			shortcutAllowed,
			numberOfParametersExpected,
			(numberOfParametersExpected == 0 || numberOfParametersExpected == 1) ? null : DEFAULT_LIST_DELIMITER,
			(optionName == null || optionName.length() == 0) && !numericalOption ? null : DEFAULT_OPTION_DELIMITER,
			optionName == null || optionName.length() == 0 || numberOfParametersExpected == 0 ? null : DEFAULT_PARAMETER_ASSIGNER
			);
	}

	public OptionDescription(String optionName, boolean caseSensitiveName, boolean extraOccurrencesAllowed, boolean numericalOption, boolean numericalParameter, boolean rawList, boolean shortcutAllowed, int numberOfParametersExpected, String listDelimiter, String optionDelimiter, String parameterAssigner)
	{
		_optionName = optionName;
		_caseSensitiveName = caseSensitiveName;
		_extraOccurrencesAllowed = extraOccurrencesAllowed;
		_numericalOption = numericalOption;
		_numericalParameter = numericalParameter;
		_rawList = rawList;
		_shortcutAllowed = shortcutAllowed;
		_numberOfParametersExpected = numberOfParametersExpected;

		_listDelimiter = listDelimiter;
		_optionDelimiter = optionDelimiter;
		_parameterAssigner = parameterAssigner;

		// A description starts unselected with no list; addParameter creates the list on first
		// use.
		_optionSelected = false;
		_optionParameters = null;
	}
	
	public int getNumberOfParametersExpected()
	{
		return _numberOfParametersExpected;
	}
	
	public void setNumberOfParametersExpected(int numberOfParametersExpected)
	{
		_numberOfParametersExpected = numberOfParametersExpected;
	}
	
	public void setExtraOccurrencesAllowed(boolean extraOccurrencesAllowed)
	{
		_extraOccurrencesAllowed = extraOccurrencesAllowed;
	}
	
	public String getOptionName()
	{
		return _optionName;
	}
	
	public void setOptionName(String optionName)
	{
		_optionName = optionName;
	}
	
	public boolean isCaseSensitiveName()
	{
		return _caseSensitiveName;
	}
	
	public void setCaseSensitiveName(boolean caseSensitiveName)
	{
		_caseSensitiveName = caseSensitiveName;
	}
	
	public boolean isNumericalOption()
	{
		return _numericalOption;
	}
	
	public void setNumericalOption(boolean numericalOption)
	{
		_numericalOption = numericalOption;
	}
	
	public boolean isNumericalParameter()
	{
		return _numericalParameter;
	}
	
	public void setNumericalParameter(boolean numericalParameter)
	{
		_numericalParameter = numericalParameter;
	}
	
	public boolean isRawList()
	{
		return _rawList;
	}
	
	public void setRawList(boolean rawList)
	{
		_rawList = rawList;
	}
	
	public boolean isShortcutAllowed()
	{
		return _shortcutAllowed;
	}
	
	public void setShortcutAllowed(boolean shortcutAllowed)
	{
		_shortcutAllowed = shortcutAllowed;
	}
	
	public String getListDelimiter()
	{
		return _listDelimiter;
	}
	
	public void setListDelimiter(char listDelimiter)
	{
		// The char overloads wrap the character in a one-character string and defer to the String
		// setter.
		setListDelimiter(new String (new char[] {listDelimiter}));
	}
	
	public void setListDelimiter(String listDelimiter)
	{
		_listDelimiter = listDelimiter;
	}
	
	public String getOptionDelimiter()
	{
		return _optionDelimiter;
	}
	
	public void setOptionDelimiter(char optionDelimiter)
	{
		setOptionDelimiter(new String (new char[] {optionDelimiter}));
	}
	
	public void setOptionDelimiter(String optionDelimiter)
	{
		_optionDelimiter = optionDelimiter;
	}
	
	public String getParameterAssigner()
	{
		return _parameterAssigner;
	}
	
	public void setParameterAssigner(char parameterAssigner)
	{
		setParameterAssigner(new String (new char[] {parameterAssigner}));
	}
	
	public void setParameterAssigner(String parameterAssigner)
	{
		_parameterAssigner = parameterAssigner;
	}
	
	public boolean isOptionSelected()
	{
		return _optionSelected;
	}
	
	public void setOptionSelected(boolean optionSelected)
	{
		_optionSelected = optionSelected;
	}
	
	public void addParameter(String argument)
		throws NoParameterExpectedException, TooManyParametersException
	{
		// With no parameters expected, an extra value is silently dropped when extra occurrences
		// are allowed; otherwise it is an error.
		if (_numberOfParametersExpected == 0)
		{
			if (!_extraOccurrencesAllowed)
				throw new NoParameterExpectedException(_optionName);
		}
		else
		{
			// The list is full when the count is reached, or when ZERO_OR_ONE already holds one
			// value. ONE_OR_MORE (-1) can never equal a count, so it grows without limit. Example:
			// with 2 expected and two held, a third either throws or replaces the second, so the
			// last value wins.
			if (_numberOfParametersExpected == getParameterCount() || (_numberOfParametersExpected == ZERO_OR_ONE && getParameterCount() == 1))
			{
				if (!_extraOccurrencesAllowed)
					throw new TooManyParametersException(_optionName,_numberOfParametersExpected);
				
				// Replace the last parameter
				_optionParameters.remove(getParameterCount() - 1);
			}
			
			// Created lazily, which is why getParameterCount and removeAllParameters must treat a
			// null list as empty.
			if (_optionParameters == null)
				_optionParameters = new ArrayList<String>();

			_optionParameters.add(argument);
		}
	}
	
	public String popParameter()
	{
		String parameter;
		// An empty list yields null; otherwise the last value is removed and returned, so repeated
		// calls give parameters in reverse order.
		int parameterCount = getParameterCount();
		
		if (parameterCount == 0)
			parameter = null;
		else
		{
			parameter = getParameterAt(parameterCount - 1);
			removeParameterAt(parameterCount - 1);
		}
		
		return parameter;
	}
	
	public void removeAllParameters()
	{
		// Guarded because the list may still be null when nothing was ever added.
		if (getParameterCount() > 0)
			_optionParameters.clear();
	}
	
	public int getParameterCount()
	{
		return (_optionParameters == null) ? 0 : _optionParameters.size();
	}
	
	public String getParameter()
	{
		return getParameterAt(0);
	}
	
	public String[] getParameters()
	{
		// An unselected option yields null, not an empty array, so "not given" differs from "given
		// with no parameters"; a selected flag yields a zero-length array.
		if (!isOptionSelected())
			return null;
			
		int valueCount = getParameterCount();
		String[] optionValues = new String[valueCount];
		
		for (int valueNumber = 0; valueNumber < valueCount; valueNumber++)
			optionValues[valueNumber] = getParameterAt(valueNumber);
		
		return optionValues;
	}
	
	public String getParameterAt(int parameterIndex)
	{
		// An index at or beyond the size returns null instead of throwing, so getParameter returns
		// null on an empty list.
		return _optionParameters != null && parameterIndex < _optionParameters.size() ? _optionParameters.get(parameterIndex) : null;
	}
	
	public void removeParameterAt(int parameterIndex)
	{
		// Unlike getParameterAt, there is no check here: the list must exist and hold the index.
		_optionParameters.remove(parameterIndex);
	}
	
	public int getOptionNameLength()
	{
		return _optionName == null ? 0 : _optionName.length();
	}
	
	public int getListDelimiterLength()
	{
		return _listDelimiter == null ? 0 : _listDelimiter.length();
	}
	
	public int getOptionDelimiterLength()
	{
		return _optionDelimiter == null ? 0 : _optionDelimiter.length();
	}
	
	public int getParameterAssignerLength()
	{
		return _parameterAssigner == null ? 0 : _parameterAssigner.length();
	}
	
	public boolean isPlainArgument()
	{
		// A plain argument is a nameless, non-numerical description that takes parameters, as
		// built by the no-argument constructor.
		return (
			_numberOfParametersExpected != 0 &&
			!isNumericalOption() &&
			getOptionNameLength() == 0);
	}
	
	// Returns the length of the recognized option prefix, 0 if nothing precedes the parameter, or -1 if not recognized
	public int recognizeOption(String argument)
	{
		// The option delimiter is not stripped here, unlike in extractParameter, so matching
		// starts at the argument's first character.
		int argumentLength = argument == null ? 0 : argument.length();
		
		if (argument == null)
			return 0;
		
		if (
			argumentLength == 0 &&
			getOptionNameLength() == 0 &&
			!isNumericalOption() &&
			_numberOfParametersExpected != 0)
		{
			return 0; // Empty plain argument
		}
		
		// A numerical option has no name: the whole argument must be a digit-led integer, which
		// gives 0, and anything else gives -1.
		if (isNumericalOption())
		{
			try
			{
				convertToInteger(argument);
				return 0; 	// Found an option with no length
			}
			catch (NumberFormatException eNumberFormat)
			{
				return -1;
			}
		}
		
		int recognizedNameLength;
		
		// Zero means the name did not match. With shortcuts, optionStarts may return a shorter
		// matched prefix, for example 4 for "verb" against "verbose".
		if ((recognizedNameLength = optionStarts(argument)) == 0)
			return -1;
		
		// A flag followed by anything else is rejected: "verbose=" and "verbosez" both give -1 for
		// the zero-parameter "verbose".
		if (argumentLength == recognizedNameLength)
			return argumentLength; // Argument is the option name alone
		else if (_numberOfParametersExpected == 0)
			return -1;
		
		argument = argument.substring(recognizedNameLength);
		
		// For "pattern=5" the rest is "=5", so the result is 7 + 1 = 8 and the parameter starts at
		// index 8.
		if (getParameterAssignerLength() > 0 && argument.startsWith(getParameterAssigner()))
			return recognizedNameLength + getParameterAssignerLength();
		else if (getListDelimiterLength() > 0 && argument.startsWith(getListDelimiter()))
			return recognizedNameLength;
		else if (!isNumericalParameter())
			return -1;

		// Reached only for numerical parameters with no assigner or list delimiter: "pattern2"
		// gives 7 because "2" is a number, while "patternz" gives -1.
		try
		{
			convertToInteger(argument);
			return recognizedNameLength;
		}
		catch(NumberFormatException eNumberFormat)
		{
			return -1;
		}
	}
	
	public String extractParameter(String argument)
	{
		int argumentLength = argument == null ? 0 : argument.length();
		
		if (argument == null)
			return null;
		
		// Assumes the argument begins with the option delimiter; that many leading characters are
		// dropped without checking them, so "-pattern=5" becomes "pattern=5".
		if (getOptionDelimiterLength() > 0)
		{
			argument = argument.substring(getOptionDelimiterLength());
			argumentLength -= getOptionDelimiterLength();
		}
		
		if (getOptionNameLength() == 0)
			return argument; // Was introduced by the option list delimiter
		
		// Same prefix matching as recognizeOption, so a shortcut leaves any unmatched part of the
		// name in the returned text.
		int recognizedNameLength = optionStarts(argument);
		
		if (argumentLength == recognizedNameLength)
			return null; // Should only be called for options with 1 or more parameters
		
		argument = argument.substring(recognizedNameLength);
		
		// For "-pattern=5" the assigner is removed and "5" is returned; without an assigner,
		// "-pattern2" gives "2".
		if (getParameterAssignerLength() > 0 && argument.startsWith(getParameterAssigner()))
			return argument.substring(getParameterAssignerLength());
		else
			return argument;
	}
	
	public void addParameters(String pathName)
		throws
			CannotReadLineException,
			MissingPathNameException,
			NoParameterExpectedException,
			ParameterFileNotFoundException,
			TooManyParametersException
	{
		// A null or empty path fails before any file is opened; the exception receives the list
		// delimiter, not the path.
		if (pathName == null || pathName.length() == 0)
			throw new MissingPathNameException(getListDelimiter());
		
		FileInputStream argumentsStream;
		
		try
		{
			argumentsStream = new FileInputStream(pathName);
		}
		catch (FileNotFoundException eFileNotFound)
		{
			throw new ParameterFileNotFoundException(pathName,eFileNotFound);
		}
		
		// No charset is given, so lines are decoded with the platform default.
		InputStreamReader argumentsStreamReader = new InputStreamReader(argumentsStream);
		BufferedReader argumentsBufferedReader = new BufferedReader(argumentsStreamReader);
		
		try
		{
			String line;
			
			// A raw list keeps every line as read, blank ones included; otherwise lines are
			// trimmed and blank lines skipped. Each line goes through addParameter, so count
			// limits and their exceptions apply per line.
			while ((line = argumentsBufferedReader.readLine()) != null)
			{
				if (isRawList())
					addParameter(line);
				else
				{
					line = line.trim();
					
					if (line.length() > 0)
						addParameter(line);
				}
			}
		}
		catch (IOException eIO)
		{
			throw new CannotReadLineException(pathName,eIO);
		}
		finally
		{
			// Runs even when addParameter throws mid-file, and closing the buffered reader also
			// closes the stream beneath it; values added before a failure stay in the list.
			try
			{
				argumentsBufferedReader.close();
			}
			catch (IOException eClose)
			{
				// Nothing more to read; a failed close is not reported
			}
		}
	}
	
	public void reduceSynonym(OptionDescription synonymDescription)
		throws NoParameterExpectedException, TooManyParametersException
	{
		// Moves a selected synonym's parameters onto this description in order, selects this one
		// and empties the synonym. The synonym ends unselected even when it was never selected. If
		// addParameter throws partway, values added so far stay here, and the synonym keeps its
		// parameters and its selection.
		int parameterCount = synonymDescription.getParameterCount();
		
		if (synonymDescription.isOptionSelected())
		{
			for (int parameterNumber = 0; parameterNumber < parameterCount; parameterNumber++)
				addParameter(synonymDescription.getParameterAt(parameterNumber));
				
			setOptionSelected(true);
			synonymDescription.removeAllParameters();
		}
		
		synonymDescription.setOptionSelected(false);
	}

	static public Integer convertToInteger(String argument) throws NumberFormatException
	{
		// A leading digit is required, so "5" gives 5 while "-5", "+5" and " 5" throw. Trailing
		// junk such as "5x", or a value beyond int range, also throws from Integer.valueOf.
		if (argument != null && argument.length() > 0 && Character.isDigit(argument.charAt(0)))
			return Integer.valueOf(argument);

		throw new NumberFormatException(argument);
	}
	
	private int optionStarts(String argument)
	{
		// Returns how many leading characters of the name match the argument's start, or 0 for
		// none; a nameless description always returns 0.
		int optionNameLength = getOptionNameLength();
		
		if (optionNameLength == 0)
			return 0;
		
		if (isShortcutAllowed())
		{
			String theArgument, theOptionName;
			
			if (isCaseSensitiveName())
			{
				theArgument = argument;
				theOptionName = _optionName;
			}
			else
			{
				theArgument = argument.toLowerCase();
				theOptionName = _optionName.toLowerCase();
			}
			
			// With shortcuts, the name is cut one character at a time until the argument starts
			// with it, so the longest matching prefix wins. Against "verbose", "verb" gives 4,
			// "vx" gives 1 and "x" gives 0.
			while (optionNameLength > 0 && !theArgument.startsWith(theOptionName))
			{
				theOptionName = theOptionName.substring(0,optionNameLength - 1);
				optionNameLength--;
			}
			
			return optionNameLength;
		}
		
		// Without shortcuts the match is all or nothing; case-insensitive matching lowercases both
		// sides.
		if (isCaseSensitiveName())
			return argument.startsWith(_optionName) ? optionNameLength : 0;
		else
			return argument.toLowerCase().startsWith(_optionName.toLowerCase()) ? optionNameLength : 0;
	}
	
	static void testRecognizeOption()
	{
		// Prints each sample argument with the recognized prefix length and the remaining text,
		// asserting nothing. The second and third descriptions come from the four-argument
		// constructor, so shortcuts are off for them; "Vers" therefore gives -1.
		OptionDescription[] optionDescriptions =
		{
			new OptionDescription("verbose"),								// verbose
			new OptionDescription("Version",true,false,1),
			new OptionDescription("pattern",false,true,1)
		};
		
		String[][] arguments =
		{
			{ "verbose", "verbose=", "verbosez", "verbose2", "verbose=true", },
			{ "version", "VERSION", "Version", "Vers", "" },
			{ "pattern", "PATTERN=", "patternz", "pattern2", "pattern=5" }
		};
		
		for (int i = 0; i < optionDescriptions.length; i++)
		{
			for (int j = 0; j < arguments[i].length; j++)
			{
				 String argument = arguments[i][j];
				 
				System.out.print(optionDescriptions[i].getOptionName() + " | " + arguments[i][j] + " | ");

				int k = optionDescriptions[i].recognizeOption(argument);
				
				if (k == 0)
					System.out.println("0");
				else if (k == arguments[i][j].length())
					System.out.println(k + " | <empty string>");
				else if (k > 0)
					System.out.println(k + " | " + arguments[i][j].substring(k));
				else // k < 0
					System.out.println("-1 | <option not found>");
			}
		}
	}
	
	// Special values for _numberOfParametersExpected besides a parameter count
	public static final int ONE_OR_MORE								= 	-1;
	/**
	 * Like ONE_OR_MORE, this value is negative, so it can never equal a real count in
	 * addParameter's checks.
	 */
	public static final int ZERO_OR_ONE								=		-2;
	/**
	 * These are the default delimiters chosen by the eight-argument constructor.
	 */
	public static final String DEFAULT_OPTION_DELIMITER = "-";
	public static final String DEFAULT_LIST_DELIMITER		= "@";
	public static final String DEFAULT_PARAMETER_ASSIGNER	= "=";

	/**
	 * A null or empty name marks a nameless description, used for plain or numerical arguments.
	 */
	private String _optionName;
		private boolean _caseSensitiveName;
		private int _numberOfParametersExpected;
	private boolean _extraOccurrencesAllowed;
		private boolean _numericalOption;
		private boolean _numericalParameter;
		private boolean _rawList;
		private boolean _shortcutAllowed;
		
		private String _listDelimiter;
		private String _optionDelimiter;
		private String _parameterAssigner;
		
		/**
		 * Selection is kept apart from the parameter count, so a flag option can be selected while
		 * holding no parameters.
		 */
		private boolean _optionSelected;
		/**
		 * The list stays null until the first addParameter call.
		 */
		private ArrayList<String> _optionParameters;
	}
