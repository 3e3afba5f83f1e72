package com.melreza.asb.util.startup;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The class <code>OptionDescription</code> represents internally
 * everything related to the definition and use of user-defined
 * options.
 * Among other functions, <code>OptionDescription</code> can tell whether
 * a given command line argument corresponds to the option, which it
 * represents; as well as it can tell how many option parameters have
 * been used, and provide them when necessary.
 * It is also able to load parameter values from an ordinary text
 * file.
 *<p>
 * Since a list of parameter values can be added to an option, the
 * parameter values inside an <code>OptionDescription</code> object
 * are kept in a list. Independently of its parameters, the option is
 * either selected or not.
 */
public class OptionDescription
{
	//	Attributes.

	/**
	 * Option delimiter used by option descriptors with a name or a
	 * numerical option, when no delimiter is given explicitly.
	 */
	public static final String DEFAULT_OPTION_DELIMITER = "-";
	/**
	 * List delimiter used by option descriptors expecting a number of
	 * parameters other than zero or one, when no delimiter is given
	 * explicitly.
	 */
	public static final String DEFAULT_LIST_DELIMITER = "@";
	/**
	 * Parameter assigner used by named option descriptors expecting
	 * parameters, when no assigner is given explicitly.
	 */
	public static final String DEFAULT_PARAMETER_ASSIGNER = "=";
	/**
	 * Value of <code>numberOfParametersExpected</code> meaning that
	 * one or more parameters are expected.
	 */
	public static final int ONE_OR_MORE = -1;
	/**
	 * Value of <code>numberOfParametersExpected</code> meaning that
	 * zero or one parameter is expected.
	 */
	public static final int ZERO_OR_ONE = -2;
	/**
	 * The attribute <code>optionName</code> describes the base form of
	 * an option used through the command line, excluding the option
	 * delimiter and the parameter assigner. An empty or missing name
	 * stands for a plain argument.
	 */
	private String optionName;
	/**
	 * The attribute <code>caseSensitiveName</code> determines whether the
	 * base form of an option is case sensitive, or it allows for a case-
	 * insensitive match with a given command line argument.
	 */
	private boolean caseSensitiveName;
	/**
	 * The attribute <code>numberOfParametersExpected</code> determines how
	 * many parameters are expected after the option used in the command
	 * line:
	 *<ul>
	 *<li>zero means that the option takes no parameter;</li>
	 *<li>a positive number is the maximum number of parameters;</li>
	 *<li><code>ONE_OR_MORE</code> accepts any number of parameters;</li>
	 *<li><code>ZERO_OR_ONE</code> accepts at most one parameter.</li>
	 *</ul>
	 * The actual number of parameters is derived from the number of
	 * items in <code>optionParameters</code>.
	 */
	private int numberOfParametersExpected;
	/**
	 * The attribute <code>extraOccurrencesAllowed</code> determines
	 * whether the option (along with its parameters if necessary) will be
	 * accepted to occur more than once. In that case, a parameter
	 * beyond the expected number replaces the last one stored.
	 */
	private boolean extraOccurrencesAllowed;
	/**
	 * The attribute <code>numericalOption</code> determines whether the
	 * option is given in the command line as a number.
	 */
	private boolean numericalOption;
	/**
	 * The attribute <code>numericalParameter</code> determines whether
	 * the option parameter may follow the option name directly as a
	 * number, without parameter assigner or list delimiter.
	 */
	private boolean numericalParameter;
	/**
	 * The attribute <code>rawList</code> determines whether the lines of
	 * a parameter file are taken as they are. Otherwise they are trimmed
	 * and blank lines are skipped.
	 */
	private boolean rawList;
	/**
	 * The attribute <code>shortcutAllowed</code> determines whether an
	 * abbreviated form of the option name is accepted in the command line.
	 */
	private boolean shortcutAllowed;
	/**
	 * String introducing a list of parameters.
	 */
	private String listDelimiter;
	/**
	 * String separating the option name from its parameter.
	 */
	private String parameterAssigner;
	/**
	 * String identifying the start of an option.
	 */
	private String optionDelimiter;
	/**
	 * The attribute <code>optionSelected</code> determines whether
	 * the option has been selected in the command line.
	 */
	private boolean optionSelected;
	/**
	 * The attribute <code>optionParameters</code> stores the parameter
	 * values of the option as strings, in the order in which they were
	 * added. It is <code>null</code> until a parameter is added.
	 */
	private ArrayList optionParameters;

	//	Constructors.

	public OptionDescription()
	{
		// With no name and ONE_OR_MORE expected, this descriptor is a plain argument that takes
		// any number of values and no option delimiter.
		this(   null,           // optionName
				-1);            // numberOfParametersExpected
	}
	
	public OptionDescription(String optionName)
	{
		// A named option with no parameters: the option delimiter defaults to "-" and no list
		// delimiter or parameter assigner is set.
		this(   optionName,     // optionName
				0);             // numberOfParametersExpected
	}

	public OptionDescription(String optionName, int numberOfParametersExpected)
	{
		// Shortcuts are allowed by default, so any prefix of the name is accepted, for example
		// "verb" for "verbose".
		this(   optionName,                 // optionName
				true,                       // shortcutAllowed
				numberOfParametersExpected);// numberOfParametersExpected
	}
	
	public OptionDescription(String optionName, boolean shortcutAllowed, int numberOfParametersExpected)
	{
		this(   optionName,                 // optionName
				false,                      // caseSensitiveName
				false,                      // extraOccurrencesAllowed
				false,                      // numericalOption
				false,                      // numericalParameter,
				false,                      // rawList
				shortcutAllowed,            // shortcutAllowed
				numberOfParametersExpected);// numberOfParametersExpected
	}

	/**
	 * Shortcuts are off here, so only the full name matches; a numerical parameter may follow the
	 * name directly, as in "pattern5".
	 */
	public OptionDescription(String optionName, boolean caseSensitiveName, boolean numericalParameter, int numberOfParametersExpected)
	{
		this(   optionName,                 // optionName
				caseSensitiveName,          // caseSensitiveName
				false,                      // extraOccurrencesAllowed
				false,                      // numericalOption
				numericalParameter,         // numericalParameter
				false,                      // rawList
				false,                      // shortcutAllowed
				numberOfParametersExpected);// numberOfParametersExpected
	}

	public OptionDescription(
			String optionName,
			boolean caseSensitiveName,
			boolean extraOccurrencesAllowed,
			boolean numericalOption,
			boolean numericalParameter,
			boolean rawList,
			boolean shortcutAllowed,
			int numberOfParametersExpected)
	{
		// Default delimiters follow from the other arguments: a list delimiter only when more than
		// one or an open number of parameters is expected, an option delimiter only for named or
		// numerical options, and a parameter assigner only for named options that take parameters.
		this(   optionName,
				caseSensitiveName,
				extraOccurrencesAllowed,
				numericalOption,
				numericalParameter,
				rawList,
				shortcutAllowed,
				numberOfParametersExpected,
				   numberOfParametersExpected == 0
				|| numberOfParametersExpected == 1?
					null:
					DEFAULT_LIST_DELIMITER,
				   (   optionName == null
					|| optionName.length() == 0)
				&& !numericalOption?
					null:
					DEFAULT_OPTION_DELIMITER,
				   optionName == null
				|| optionName.length() == 0
				|| numberOfParametersExpected == 0?
					null:
					DEFAULT_PARAMETER_ASSIGNER);
	}

	public OptionDescription(
			String optionName,
			boolean caseSensitiveName,
			boolean extraOccurrencesAllowed,
			boolean numericalOption,
			boolean numericalParameter,
			boolean rawList,
			boolean shortcutAllowed,
			int numberOfParametersExpected,
			String listDelimiter,
			String optionDelimiter,
			String parameterAssigner)
	{
		//	An empty option name stands for a plain argument.
	
		this.optionName = optionName;
		this.caseSensitiveName = caseSensitiveName;
		this.extraOccurrencesAllowed = extraOccurrencesAllowed;
		this.numericalOption = numericalOption;
		this.numericalParameter = numericalParameter;
		this.rawList = rawList;
		this.shortcutAllowed = shortcutAllowed;
		this.numberOfParametersExpected = numberOfParametersExpected;
		this.listDelimiter = listDelimiter;
		this.optionDelimiter = optionDelimiter;
		this.parameterAssigner = parameterAssigner;
	
		// A new descriptor is unselected and holds no parameter list; the list is created by the
		// first addParameter call that stores a value.
		optionSelected = false;
		optionParameters = null;
	}

	//	Constant attributes.

	public int getNumberOfParametersExpected()
	{
		return numberOfParametersExpected;
	}

	public void setNumberOfParametersExpected(int numberOfParametersExpected)
	{
		this.numberOfParametersExpected = numberOfParametersExpected;
	}

	public void setExtraOccurrencesAllowed(boolean extraOccurrencesAllowed)
	{
		this.extraOccurrencesAllowed = extraOccurrencesAllowed;
	}

	public String getOptionName()
	{
		return optionName;
	}

	public void setOptionName(String optionName)
	{
		this.optionName = optionName;
	}

	public boolean isCaseSensitiveName()
	{
		return caseSensitiveName;
	}

	public void setCaseSensitiveName(boolean caseSensitiveName)
	{
		this.caseSensitiveName = caseSensitiveName;
	}

	public boolean isNumericalOption()
	{
		return numericalOption;
	}

	public void setNumericalOption(boolean numericalOption)
	{
		this.numericalOption = numericalOption;
	}

	public boolean isNumericalParameter()
	{
		return numericalParameter;
	}

	public void setNumericalParameter(boolean numericalParameter)
	{
		this.numericalParameter = numericalParameter;
	}

	public boolean isRawList()
	{
		return rawList;
	}

	public void setRawList(boolean rawList)
	{
		this.rawList = rawList;
	}

	public boolean isShortcutAllowed()
	{
		return shortcutAllowed;
	}

	public void setShortcutAllowed(boolean shortcutAllowed)
	{
		this.shortcutAllowed = shortcutAllowed;
	}

	public String getListDelimiter()
	{
		return listDelimiter;
	}

	/**
	 * The char overloads wrap a single character into a one-character string, so a delimiter set
	 * this way always has length 1.
	 */
	public void setListDelimiter(char listDelimiter)
	{
		setListDelimiter(new String(new char[] {listDelimiter} ));
	}

	public void setListDelimiter(String listDelimiter)
	{
		this.listDelimiter = listDelimiter;
	}

	public String getOptionDelimiter()
	{
		return optionDelimiter;
	}

	public void setOptionDelimiter(char optionDelimiter)
	{
		setOptionDelimiter(new String(new char[] {optionDelimiter} ));
	}

	public void setOptionDelimiter(String optionDelimiter)
	{
		this.optionDelimiter = optionDelimiter;
	}

	public String getParameterAssigner()
	{
		return parameterAssigner;
	}

	public void setParameterAssigner(char parameterAssigner)
	{
		setParameterAssigner(new String(new char[] {parameterAssigner}));
	}

	public void setParameterAssigner(String parameterAssigner)
	{
		this.parameterAssigner = parameterAssigner;
	}

	public boolean isOptionSelected()
	{
		return optionSelected;
	}

	public void setOptionSelected(boolean optionSelected)
	{
		this.optionSelected = optionSelected;
	}

	//	Parameter handling.

	/**
	 * The method <code>addParameter</code> adds the given parameter to
	 * <code>optionParameters</code>. If the option expects no parameters,
	 * the parameter is ignored when extra occurrences are allowed, and
	 * rejected otherwise. If the expected number of parameters has already
	 * been reached, the last parameter is replaced when extra occurrences
	 * are allowed, and the parameter is rejected otherwise.
	 * @param  argument the parameter to be added
	 */
	public void addParameter(String argument)
			throws
				NoParameterExpectedException,
				TooManyParametersException
	{
		// With zero parameters expected, an allowed extra occurrence drops the value silently
		// instead of storing it.
		if (numberOfParametersExpected == 0)
		{
			if (extraOccurrencesAllowed == false)
				throw new NoParameterExpectedException(this.optionName);
		}
		else
		{
			// When the limit is reached, the last stored value is removed before adding, so the
			// count stays at the limit. For example, with one expected, "a" then "b" leaves only
			// "b". ONE_OR_MORE never reaches this branch, because the count is never -1.
			if (   numberOfParametersExpected == getParameterCount()
				|| numberOfParametersExpected == ZERO_OR_ONE && getParameterCount() == 1 )
			{
				if (extraOccurrencesAllowed == false)
					throw new TooManyParametersException(this.optionName, numberOfParametersExpected);
				else
					optionParameters.remove(getParameterCount() - 1);
			}
			// The list is created lazily, so getParameterCount and getParameterAt must treat null
			// as empty.
			if (optionParameters == null)
				optionParameters = new ArrayList();
			optionParameters.add(argument);
		}
	}
	
	/**
	 * The method <code>popParameter</code> removes the last parameter
	 * and returns it.
	 * @return the last parameter, or <code>null</code> if there is no
	 *         parameter.
	 */
	public String popParameter()
	{
		String parameter;
		int parameterCount = getParameterCount();
		if (parameterCount == 0)
			parameter = null;
		else
		{
			parameter = getParameterAt(parameterCount - 1);
			// removeParameterAt is reached only when parameterCount is above zero, which
			// guarantees the list exists.
			removeParameterAt(parameterCount - 1);
		}
		return parameter;
	}

	public void removeAllParameters()
	{
		// The count check guards the clear against a list that was never created.
		if (getParameterCount() > 0)
			optionParameters.clear();
	
	}

	public int getParameterCount()
	{
		return  optionParameters == null?
				0:
				optionParameters.size();
	}

	public String getParameter()
	{
		return getParameterAt(0);
	}

	public String[] getParameters()
	{
		// Returns null rather than an empty array for an unselected option, so callers can tell
		// "not given" from "given without values".
		if (!isOptionSelected())
			return null;
	
		int valueCount = getParameterCount();
		String[] optionValues = new String[valueCount];
		
		for (int valueNumber = 0; valueNumber < valueCount; ++valueNumber)
			optionValues[valueNumber] = getParameterAt(valueNumber);
	
		return optionValues;
	}

	public String getParameterAt(int parameterIndex)
	{
		// A negative index is not range-checked here and is passed through to the list.
		return  optionParameters != null
			&&  parameterIndex < optionParameters.size()?
				(String) optionParameters.get(parameterIndex):
				null;
	}

	/**
	 * The list must exist and the index must be in range; otherwise the list or a null list raises
	 * a runtime exception.
	 */
	public void removeParameterAt(int parameterIndex)
	{
		optionParameters.remove(parameterIndex);
	}

	public int getOptionNameLength()
	{
		return optionName == null?
				0:
				optionName.length();
	}

	public int getListDelimiterLength()
	{
		return listDelimiter == null?
				0:
				listDelimiter.length();
	}

	public int getOptionDelimiterLength()
	{
		return optionDelimiter == null?
				0:
				optionDelimiter.length();
	}

	public int getParameterAssignerLength()
	{
		return parameterAssigner == null?
				0:
				parameterAssigner.length();
	}

	public boolean isPlainArgument()
	{
		// An unnamed, non-numerical option that expects parameters collects the plain command line
		// arguments.
		return  numberOfParametersExpected != 0
			&&  isNumericalOption() == false
			&&  getOptionNameLength() == 0;
	}

	//	Recognition.

	/**
	 * The method <code>recognizeOption</code> looks for the option at the
	 * start of a string argument.
	 * @return zero if the argument is an empty plain argument or matches
	 *         a numerical option; -1 if the argument does not match the
	 *         option; otherwise the number of characters taken by the
	 *         recognized option name, including the parameter assigner
	 *         if present.
	 */
	public int recognizeOption(String argument)
	{
		// Returns 0 for an empty plain argument and for a numerical match, because neither
		// consumes name characters. Callers must check for the plain or numerical case before
		// reading 0 as a match.
		int argumentLength = argument == null?
								0:
								argument.length();
	
		if (   argumentLength == 0
			&& getOptionNameLength() == 0
			&& isNumericalOption() == false
			&& numberOfParametersExpected != 0 )
				return 0;
	
		// A numerical option matches only an argument made entirely of a number that starts with a
		// digit, so "-5" or "5x" gives -1.
		if (isNumericalOption())
		{
			try
			{
				convertToInteger(argument);
				return 0;
			}
			catch (NumberFormatException eNumberFormat)
			{
				return -1;
			}
		}

		int recognizedNameLength;
		// optionStarts returns 0 for no match, which this method maps to -1.
		if ((recognizedNameLength = optionStarts(argument)) == 0)
			return -1;

		// The argument is only the name, or an abbreviation of it, with nothing after it.
		if (argumentLength == recognizedNameLength)
			return argumentLength;

		// Characters trailing a parameterless name mean a different word, so "verbosez" does not
		// match "verbose".
		if (numberOfParametersExpected == 0)
			return -1;

		argument = argument.substring(recognizedNameLength);

		// The assigner length is included so that the caller's substring begins at the value:
		// "pattern=5" gives 8.
		if (	(	getParameterAssignerLength() > 0
				&&	argument.startsWith(getParameterAssigner()) ) == true )
			return recognizedNameLength + getParameterAssignerLength();

		// The list delimiter is not counted, so it stays at the front of the remainder for the
		// caller to read.
		if (	(	getListDelimiterLength() > 0
				&&	argument.startsWith(getListDelimiter()) ) == true )
			return recognizedNameLength;

		if (isNumericalParameter() == false)
			return -1;
	
		try
		{
			convertToInteger(argument);
			return recognizedNameLength;
		}
		catch (NumberFormatException eNumberFormat)
		{
			return -1;
		}
	}

	/**
	 * The method <code>extractParameter</code> extracts the parameter
	 * from an argument by skipping the option delimiter, the option name
	 * and the parameter assigner.
	 * @return the parameter, or <code>null</code> if the argument holds
	 *         only the option name.
	 */
	public String extractParameter(String argument)
	{
		// A null argument makes argumentLength 0, but the substring call below would then fail;
		// callers are expected to pass a recognized argument.
		int argumentLength = argument == null?
								0:
								argument.length();

		if (getOptionDelimiterLength() > 0)
		{
			// The option delimiter is removed by length alone, without checking that the argument
			// actually starts with it.
			argument = argument.substring(getOptionDelimiterLength());
			argumentLength -= getOptionDelimiterLength();
		}

		// A plain argument is returned whole, once any delimiter has been removed.
		if (getOptionNameLength() == 0)
			return argument;

		int recognizedNameLength = optionStarts(argument);
		
		// Both lengths now exclude the delimiter, so equal lengths mean nothing follows the name.
		if (argumentLength == recognizedNameLength)
			return null;
		
		argument = argument.substring(recognizedNameLength);

		if (getParameterAssignerLength() > 0)
		{
			if (argument.startsWith(getParameterAssigner()) == true)
				return argument.substring(getParameterAssignerLength());
		}
		
		// A value that follows without an assigner, such as a numerical or list parameter, is
		// returned as it stands.
		return argument;
	}

	/**
	 * The method <code>addParameters</code> adds every line of a file
	 * as a parameter. Unless the option uses a raw list, lines are
	 * trimmed and blank lines are skipped.
	 * @param  pathName path name of the parameter file
	 * @throws ParameterFileNotFoundException
	 * @throws MissingPathNameException
	 * @throws CannotReadLineException
	 * @throws NoParameterExpectedException
	 * @throws TooManyParametersException
	 */
	public void addParameters(String pathName)
			throws
				CannotReadLineException,
				MissingPathNameException,
				NoParameterExpectedException,
				ParameterFileNotFoundException,
				TooManyParametersException
	{
		// The exception reports the list delimiter, because the missing path is the text that
		// should follow it.
		if (pathName == null || pathName.length() == 0)
			throw new MissingPathNameException(getListDelimiter());

		FileInputStream argumentsStream;

		try
		{
			argumentsStream = new FileInputStream(pathName);
		}
		catch (FileNotFoundException eFileNotFound)
		{
			throw new ParameterFileNotFoundException(pathName, eFileNotFound);
		}

		// The platform default charset decodes the file. The reader is never closed here.
		InputStreamReader argumentsStreamReader = new InputStreamReader(argumentsStream);
		BufferedReader argumentsBufferedReader = new BufferedReader(argumentsStreamReader);
		String argument;

		try
		{
			while ((argument = argumentsBufferedReader.readLine()) != null)
			{
				// In raw mode, blank and padded lines are kept as they are. Each line still goes
				// through addParameter, so the expected count and the replacement rules apply.
				if (isRawList())
					addParameter(argument);
				else
				{
					argument = argument.trim();
	
					if (argument.length() > 0)
						addParameter(argument);
				}
			}
		}
		catch (IOException eIO)
		{
			throw new CannotReadLineException(pathName, eIO);
		}
	}

	/**
	 * The method <code>reduceSynonym</code> absorbs a synonym of
	 * this option: if the synonym is selected, its parameters are added
	 * to this option, this option is selected and the synonym loses its
	 * parameters. The synonym is deselected in any case.
	 * @throws NoParameterExpectedException
	 * @throws TooManyParametersException
	 */
	public void reduceSynonym(OptionDescription synonymDescription)
			throws
				NoParameterExpectedException,
				TooManyParametersException
	{
		// The count is taken before the loop, and removeAllParameters runs only after all
		// parameters have been copied.
		int parameterCount = synonymDescription.getParameterCount();

		if (synonymDescription.isOptionSelected())
		{
			for (int parameterNumber = 0; parameterNumber < parameterCount; ++parameterNumber)
				addParameter(synonymDescription.getParameterAt(parameterNumber));
			
			setOptionSelected(true);
			synonymDescription.removeAllParameters();
		}
		// The synonym is deselected even when an exception stops the copying above, because it is
		// reached only on success; if an exception is thrown, the synonym stays selected.
		synonymDescription.setOptionSelected(false);
	}

	/**
	 * The method <code>convertToInteger</code> converts a string
	 * starting with a digit to an integer number.
	 * @param  argument a number within a string
	 * @throws NumberFormatException if the string is not a number
	 * @return the integer object corresponding to the converted number.
	 */
	public static Integer convertToInteger(String argument)
			throws NumberFormatException
	{
		// The leading-digit check rejects signs, so "+5" and "-5" are refused even though
		// Integer.valueOf would accept them.
		if (   argument == null
			|| argument.length() <= 0
			|| Character.isDigit(argument .charAt(0)) == false)
			throw new NumberFormatException(argument);

		// Overflow beyond the int range still raises NumberFormatException, for example
		// "99999999999".
		return Integer.valueOf(argument);
	}

	//	Private methods.

	/**
	 * The method <code>optionStarts</code> returns the number of
	 * characters at the start of <code>argument</code> which match the
	 * option name. When shortcuts are allowed, an abbreviation of the
	 * name matches as well.
	 * @param  argument the command line argument
	 * @return the length of the matched name, or zero if
	 *         <code>argument</code> doesn't match the option.
	 */
	private int optionStarts(String argument)
	{
		int optionNameLength = getOptionNameLength();

		if (optionNameLength == 0)
			return 0;

		if (isShortcutAllowed() == true)
		{	
			//	Shorten the option name until it is a prefix of the
			//	argument, so that abbreviations are accepted.

			String theArgument;
			String theOptionName;
			
			if (isCaseSensitiveName())
			{
				theArgument = argument;
				theOptionName = optionName;
			}
			else
			{
				// Both sides are lowercased with the default locale, so results can depend on the
				// platform locale.
				theArgument = argument.toLowerCase();
				theOptionName = optionName.toLowerCase();
			}
			
			// The name is shortened until it is a prefix of the argument. For "verbose" against
			// "verbz", this gives 4. With no common prefix, the result is 0, which means no match.
			while (optionNameLength > 0 && theArgument.startsWith(theOptionName) == false)
			{
				theOptionName = theOptionName.substring(0, optionNameLength - 1);
				--optionNameLength;
			}

			return optionNameLength;
		}
		else if (isCaseSensitiveName() == true)
		{
			return  argument.startsWith(optionName)?
					optionNameLength:
					0;
		}
		else
		{
			return  argument.toLowerCase().startsWith(optionName.toLowerCase())?
					optionNameLength:
					0;
		}
	}

	static void testRecognizeOption()
	{
		//	Default format chars:
		//	option delimiter : hyphen
		//	list delimiter : '@'
		//	parameter assigner : '='
	
		OptionDescription[] optionDescriptions =
		{
			new OptionDescription		//	No parameters, shortcuts
				("verbose"),			//	allowed.
		
			new OptionDescription		//	Case-sensitive name with exactly
				(	"Version",			//	one parameter.
					true,
					false,
					1),

			new OptionDescription		//	Case-insensitive name with one
				(	"pattern", 			//	numerical parameter.
					false,
					true,
					1)
		};

		// Row i holds the sample arguments for descriptor i, so both arrays must stay the same
		// length.
		String[][] arguments =
		{
			{"verbose", "verbose=", "verbosez", "verbose2", "verbose=true"},
			{"version", "VERSION", "Version", "Vers", ""},
			{"pattern", "PATTERN=", "patternz", "pattern2", "pattern=5"}
		};

		for (int i = 0; i < optionDescriptions.length; ++i)
			for (int j = 0; j < arguments[i].length; ++j)
			{
				String argument = arguments[i][j];

				System.out.print
				(	optionDescriptions[i].getOptionName() + " | " +
					arguments                 [i][j]      + " | ");

				int k = optionDescriptions[i].recognizeOption(argument);
				
				// k equal to the argument length means no parameter text remains after the
				// recognized name.
				if (k == 0)
					System.out.println("0");
				else if (k == arguments[i][j].length())
					System.out.println(k + " | <empty string>");
				else if (k > 0)
					System.out.println(k + " | " + arguments[i][j].substring(k));
				else					
					System.out.println("-1 | <option not found>");
			}
	}
}
