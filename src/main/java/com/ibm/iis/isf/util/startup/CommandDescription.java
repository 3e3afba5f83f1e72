package com.ibm.iis.isf.util.startup;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.PrintStream;
import java.util.ArrayList;

/**
 * Container for a command line, the command arguments split from it and
 * the descriptions of all options that can be recognized in these
 * arguments.
 */

public class CommandDescription
{


	/*----( Instance variables )-------------------------------------------*/

	/**
	 * Command line that is split by buildCommandArguments().
	 */
	private String commandLine;



	/**
	 * Command arguments resulting from buildCommandArguments() or processed by analyzeArguments().
	 */
	private String[] commandArguments;


	/**
	 * Detailed information about the options/command parameters recognized
	 * by the current program. The order of the array is the order in which
	 * options are tried.
	 */
	private OptionDescription[] optionDescriptions;



	/**
	 * If the current command line declared any options with names and
	 * delimiters, using this variable enables you to skip loops over the
	 * option definitions that search for them.
	 */
	private boolean namedAndDelimitedOptionsDeclared;


	/**
	 * If the current command line declared any delimited numerical options,
	 * using this variable enables you to skip loops over the
	 * option definitions that search for them.
	 */
	private boolean numericalAndDelimitedOptionsDeclared;


	/**
	 * If the current command line declared any delimited options without
	 * names, using this variable enables you to skip loops over
	 * the option definitions that search for them.
	 */
	private boolean unnamedAndDelimitedOptionsDeclared;


	/**
	 * If the current command line declared any undelimited options with
	 * names, using this variable enables you to skip loops over the
	 * option definitions that search for them.
	 */
	private boolean namedAndUndelimitedOptionsDeclared;


	/**
	 * If the current command line declared any undelimited numerical
	 * options, using this variable enables you to skip
	 * loops over the option definitions that search for them.
	 */
	private boolean numericalAndUndelimitedOptionsDeclared;


	/**
	 * If the current command line declared any undelimited options
	 * without a name, using this variable enables you to skip loops over
	 * the option definitions that search for them.
	 */
	private boolean unnamedAndUndelimitedOptionsDeclared;




	/*----( Constructors )-------------------------------------------------*/
	/**
	 * Creates an object of this class.
	 */
	public CommandDescription()
	{
		// The cast picks the String overload; a bare null would be ambiguous between the String
		// and String[] constructors.
		this((String) null);
	}


	/**
	 * Creates an object of this class, initialized with a variable-length
	 * command line.
	 *
	 * @param commandLine command line that shall be parsed
	 */
	public CommandDescription(final String commandLine)
	{
		// The cast selects the overload taking option descriptions over the one taking a String
		// array of arguments.
		this(commandLine, (OptionDescription[])null);
	}


	/**
	 * Creates an object of this class, initialized with an array with all
	 * command arguments.
	 *
	 * @param commandArguments array with all command arguments that shall be parsed
	 */
	public CommandDescription(final String[] commandArguments)
	{
		// As above, the cast resolves the ambiguity with the two-String-argument constructor.
		this(commandArguments, (OptionDescription[])null);
	}


	/**
	 * Creates an object of this class, initialized with a variable-length
	 * command line and option descriptions that can be used whilst
	 * parsing this line.
	 *
	 * @param commandLine command line that shall be parsed
	 * @param optionDescriptions option descriptions that can be used for the command line
	 */
	public CommandDescription(final String commandLine, final OptionDescription[] optionDescriptions)
	{
		this(commandLine, null, optionDescriptions);
	}


	/**
	 * Creates an object of this class, initialized with an array with all
	 * command arguments and option descriptions that can be used whilst
	 * parsing this line.
	 *
	 * @param commandArguments array with all command arguments that shall be parsed
	 * @param optionDescriptions option descriptions that can be used for the command line
	 */
	public CommandDescription(final String[] commandArguments, final OptionDescription[] optionDescriptions)
	{
		this(null, commandArguments, optionDescriptions);
	}


	/**
	 * Creates an object of this class, initialized with a variable-length
	 * command line and the array with all command arguments that were
	 * created by parsing this line.
	 *
	 * @param commandLine command line that shall be parsed
	 * @param commandArguments array with all command arguments that were created by parsing this line
	 */
	public CommandDescription(final String commandLine, final String[] commandArguments)
	{
		this(commandLine, commandArguments, null);
	}


	/**
	 * Creates an object of this class, initialized with all existing
	 * information about a command line before, while or after it is parsed.
	 *
	 * @param commandLine command line that shall be parsed
	 * @param commandArguments array with all command arguments that were created while parsing this line
	 * @param optionDescriptions option descriptions that can be used for the command line
	 */
	public CommandDescription(final String commandLine, final String[] commandArguments,
		final OptionDescription[] optionDescriptions)
	{

		// Every other constructor ends here, so the accelerator flags are always built once at
		// construction.
		this.setCommandLine(commandLine);
		setCommandArguments(commandArguments);
		setOptionDescriptions(optionDescriptions);

		// The flags are derived only from the descriptions passed here; callers that later use
		// setOptionDescriptions must call buildAccelerators again, or retrieveOptionDescription
		// skips loops using stale flags.
		buildAccelerators();

	}




	/*----( Public methods )-----------------------------------------------*/

	/**
	 * Return the command line that is processed by this object using method buildCommandArguments().
	 *
	 * @return command line that is processed by this object using method buildCommandArguments()
	 */
	public String getCommandLine()
	{
		return commandLine;
	}



	/**
	 * Changes or initializes the command line that shall be processed by this object using method buildCommandArguments().
	 *
	 * @param commandLine command line that shall be processed by this object using method buildCommandArguments()
	 */
	public void setCommandLine(final String commandLine)
	{
		this.commandLine = commandLine;
	}



	/**
	 * Return the array that contains all command arguments.
	 *
	 * @return array that contains all command arguments
	 */
	public String[] getCommandArguments()
	{
		return commandArguments;
	}



	/**
	 * Changes or initializes the array with all command arguments.
	 *
	 * @param commandArguments array that contains all command arguments
	 */
	public void setCommandArguments(final String[] commandArguments)
	{
		this.commandArguments = commandArguments;
	}



	/**
	 * Return the array that contains the descriptions of all options that are known to this object.
	 *
	 * @return the array that contains the descriptions of all options that are known to this object
	 */
	public OptionDescription[] getOptionDescriptions()
	{
		return optionDescriptions;
	}



	/**
	 * Changes or initializes array with the descriptions of all options that are known to this object.
	 *
	 * @param optionDescriptions array with the descriptions of all options that are known to this object
	 */
	public void setOptionDescriptions(final OptionDescription[] optionDescriptions)
	{
		// Does not rebuild the accelerator flags.
		this.optionDescriptions = optionDescriptions;
	}



	/**
	 * Tests if the current command line declared any options that have both a name and a delimiter.
	 *
	 * @return true if the current command line declared any options that have both a name and a delimiter;
	 *         false if the current command line did not declare any options that have both a name and a delimiter
	 */
	public boolean isNamedAndDelimitedOptionsDeclared()
	{
		return namedAndDelimitedOptionsDeclared;
	}


	/**
	 * Tests if the current command line declared any numerical options
	 * that have a delimiter.
	 *
	 * @return true if the current command line declared any numerical
	 *         options that have a delimiter;
	 *         false if the current command line did not declare any
	 *         numerical options that have a delimiter
	 */
	public boolean isNumericalAndDelimitedOptionsDeclared()
	{
		return numericalAndDelimitedOptionsDeclared;
	}



	/**
	 * Tests if the current command line declared any delimited options without a name.
	 *
	 * @return true if the current command line declared any delimited options without a name;
	 *         false if the current command line did not declare any delimited options without a name
	 */
	public boolean isUnnamedAndDelimitedOptionsDeclared()
	{
		return unnamedAndDelimitedOptionsDeclared;
	}



	/**
	 * Tests if the current command line declared any named options that have no delimiter.
	 *
	 * @return true if the current command line declared any named options that have no delimiter;
	 *         false if the current command line did not declare any named options that have no delimiter
	 */
	public boolean isNamedAndUndelimitedOptionsDeclared()
	{
		return namedAndUndelimitedOptionsDeclared;
	}


	/**
	 * Tests if the current command line declared any numerical
	 * options that have no delimiter.
	 *
	 * @return true if the current command line declared any numerical options that have no delimiter;
	 *         false if the current command line did not declare any
	 *               numerical options that have no delimiter
	 */
	public boolean isNumericalAndUndelimitedOptionsDeclared()
	{
		return numericalAndUndelimitedOptionsDeclared;
	}



	/**
	 * Tests if the current command line declared any options
	 * without a name and without a delimiter.
	 *
	 * @return true if the current command line declared any options without a name and without a delimiter;
	 *         false if the current command line did not declare any options without a name and without
	 *               a delimiter
	 */
	public boolean isUnnamedAndUndelimitedOptionsDeclared()
	{
		return unnamedAndUndelimitedOptionsDeclared;
	}


	/*----( Public methods )-----------------------------------------------*/

	/**
	 * Splits the command line into tokens and stores them as command arguments.
	 *
	 * White space separates tokens unless it is
	 *
	 * (1) enclosed in double or single quotes, where a quoted string is
	 *     ended only by the quote character that started it, or
	 * (2) escaped with a backslash.
	 *
	 * The escape sequences \b, \f, \n, \r and \t stand for the usual control
	 * characters; any other escaped character is taken literally.
	 *
	 * @throws EscapeSequenceMissingException if the command line ends with a backslash
	 * @throws UnmatchedDelimiterException if a quoted string is not closed
	 */
	public void buildCommandArguments() throws EscapeSequenceMissingException, UnmatchedDelimiterException
	{

		ArrayList arguments = new ArrayList();                          // Result of this method, list of all tokens
		StringBuffer token = new StringBuffer();                        // Token currently being collected

		boolean inArgument = false;                                     // We are inside an unquoted token; unquoted white space ends it
		boolean inQuotedString = false;                                 // We have seen an opening double or single quote without its closing quote yet
		boolean escapedCharacter = false;                               // The previous character was a backslash, so the current one is an escape sequence or a literal character
		
		// Only meaningful while inQuotedString is true; its initial value is reported only if a
		// quote was opened.
		char stringQuote = '"';                                         // Quote character that started the current quoted string; only the same character ends it

		/*--------------------------------------------------------------------------
		 *  Process the command line character by character.
		 *--------------------------------------------------------------------------*/

		int charCount = (null == commandLine) ? 0 : commandLine.length();
		for (int charNumber = 0 ; charNumber < charCount; charNumber++)
		{
			char currentChar = commandLine.charAt(charNumber);



			/*--------------------------------------------------------------------------
			 *	Transform an escape sequence to the character it represents.
			 *--------------------------------------------------------------------------*/

			if (escapedCharacter)
			{
				escapedCharacter = false;
				// An escaped character starts or continues an unquoted token, so "\ " outside
				// quotes yields a token holding a space, as in "X Y\ Z" giving "Y Z".
				inArgument = !inQuotedString;

				switch (currentChar)
				{

					// Escape sequences that also exist in C language
					case 'r':
						token.append('\r');
						break;
					case 'n':
						token.append('\n');
						break;
					case 't':
						token.append('\t');
						break;
					case 'b':
						token.append('\b');
						break;
					case 'f':
						token.append('\f');
						break;

					// Any other escaped character is taken literally
					default:
						token.append(currentChar);
						break;

				}
			}
			else
			{


				/*--------------------------------------------------------------------------
				 *  Now we have an unescaped character; classify it.
				 *--------------------------------------------------------------------------*/
				switch (currentChar)
				{


					/*--------------------------------------------------------------------------
					 *	Quotes start or end a quoted string in which white space belongs to the token.
					 *--------------------------------------------------------------------------*/

					case '\'':
					case '\"':
						if (inQuotedString)
						{


							/*--------------------------------------------------------------------------
							 *	We have found the closing quote that ends the string and
							 *	the current token. (Example in string to process: "A B" )
							 *--------------------------------------------------------------------------*/
							if (currentChar == stringQuote)
							{
								inQuotedString = false;
								// A closing quote always ends the token, so an empty pair ""
								// yields an empty argument, and text directly after the quote
								// starts a new token.
								arguments.add(token.toString());
								// Leaves inArgument unchanged; if text preceding the quote had set
								// it, a following space or the end of the line adds another,
								// possibly empty, token.
								token = new StringBuffer();
							}
							else
								token.append(currentChar);
						}




						/*--------------------------------------------------------------------------
						 *	We have hit a quote that starts a quoted string.
						 *	(Example in string to process: A "B C" )
						 *--------------------------------------------------------------------------*/
						else
						{
							// Characters already collected before the quote stay in the token, so
							// a"b c" yields "ab c".
							inQuotedString = true;
							stringQuote = currentChar;
						}
						break;



					/*--------------------------------------------------------------------------
					 *	White space outside quotes divides tokens.
					 *--------------------------------------------------------------------------*/
					case ' ':
					case '\t':
						// Only space and tab separate tokens; other white space such as a newline
						// is kept as part of the token.
						if (inQuotedString)
							token.append(currentChar);

						else if (inArgument)
						{
							inArgument = false;
							arguments.add(token.toString());
							token = new StringBuffer();
						}
						break;



					/*--------------------------------------------------------------------------
					 *	A backslash escapes the following character.
					 *--------------------------------------------------------------------------*/

					case '\\':
						// Escapes work inside quotes as well, so \" inside a double-quoted string
						// does not end it.
						escapedCharacter = true;
						break;

					/*--------------------------------------------------------------------------
					 *	Any other character is appended to the token built up to now.
					 *--------------------------------------------------------------------------*/
					default:
					{
						inArgument = !inQuotedString;
						token.append(currentChar);
						break;
					}

				}


			}

		}




		/*--------------------------------------------------------------------------
		 *  Loop over, now do final checks.
		 *--------------------------------------------------------------------------*/

		if (inQuotedString)
			throw new UnmatchedDelimiterException(stringQuote);
		// Checked after the quote test, so a line ending in a backslash inside an open quote
		// reports the unmatched quote.
		if (escapedCharacter)
			throw new EscapeSequenceMissingException();

		// An empty or all-blank command line leaves arguments empty, giving a zero-length array
		// rather than null.
		if (inArgument)
		{


			/*--------------------------------------------------------------------------
			 *	The end of the string terminates any token we have been building up.
			 *--------------------------------------------------------------------------*/

			inArgument = false;
			arguments.add(token.toString());
		}



		/*--------------------------------------------------------------------------
		 *  Store the tokens as command arguments.
		 *--------------------------------------------------------------------------*/

		commandArguments = new String[arguments.size()];
		for (int i = 0; i < arguments.size(); i++)
			commandArguments[i] = (String) arguments.get(i);


	} // End of method CommandDescription.buildCommandArguments().




	/**
	 * Parses current command arguments, assigning each of them to an
	 * option description.
	 */
	public void analyzeArguments()
		throws CannotReadLineException, IsolatedOptionDelimiterException,
		MissingPathNameException, NotIntroducedByAnOptionException,
		NoParameterExpectedException, OptionNotFoundException, ParameterExpectedException,
		ParameterFileNotFoundException, TooManyParametersException
	{

		// Process next token until there is none left; errors end the loop by exception.

		int argumentCount = commandArguments == null ? 0 : commandArguments.length;
		// No increment here: retrieveNextOption returns the next unread index, consuming one or
		// more arguments per option.
		for (int argumentNumber = 0; argumentNumber < argumentCount; )
			argumentNumber = retrieveNextOption(argumentNumber);

	} // End of method CommandDescription.analyzeArguments().




	/**
	 * Parses command arguments, beginning with the one passed as parameter.
	 *
	 * @param argumentNumber index of command argument that shall be processed
	 * @return index to use with the method for the next command argument
	 */
	public int retrieveNextOption(int argumentNumber)
		throws CannotReadLineException, IsolatedOptionDelimiterException,
		MissingPathNameException, NotIntroducedByAnOptionException,
		NoParameterExpectedException, OptionNotFoundException, ParameterExpectedException,
		ParameterFileNotFoundException, TooManyParametersException
	{

		/*--------------------------------------------------------------------------
		 *	1st step: Find the option description the argument belongs to.
		 *--------------------------------------------------------------------------*/

		String argument = commandArguments[argumentNumber++];
		// Never returns null; an unrecognized argument ends parsing with an exception.
		OptionDescription od = retrieveOptionDescription(argument);


		/*--------------------------------------------------------------------------
		 *	If no parameter will ever be needed, we are ready.
		 *--------------------------------------------------------------------------*/

		if (0 == od.getNumberOfParametersExpected())
		{
			// Options expecting no parameter are only flagged, so text attached to such an option
			// is not checked here.
			od.setOptionSelected(true);
			return argumentNumber;
		}


		/*--------------------------------------------------------------------------
		 *	Try to take the parameter from the argument itself.
		 *--------------------------------------------------------------------------*/

		String inputParameter = od.extractParameter(argument);




		/*--------------------------------------------------------------------------
		 *	2nd step: If the argument holds no parameter, look at the following argument.
		 *--------------------------------------------------------------------------*/
		if (inputParameter == null)
		{


			/*--------------------------------------------------------------------------
			 *	A numerical parameter is taken from the following argument if that is a number.
			 *--------------------------------------------------------------------------*/
			if (od.isNumericalParameter())
			{
				// A numerical option whose parameter is missing or not a number gets "0", and the
				// following argument is left to be parsed as the next option.
				if (argumentNumber < commandArguments.length)
				{
					inputParameter = commandArguments[argumentNumber];
					try
					{
						OptionDescription.convertToInteger(inputParameter);
						// The following argument is consumed only when it parses as an integer.
						++argumentNumber;
					}
					catch (NumberFormatException eNumberFormat)
					{


						/*--------------------------------------------------------------------------
						 *	No number following the current option! Set default value.
						 *--------------------------------------------------------------------------*/
						inputParameter = "0";
					}

				}
				else
				{


					/*--------------------------------------------------------------------------
					 *	No parameter following the current option! Set default value.
					 *--------------------------------------------------------------------------*/
					inputParameter = "0";
				}

			}


			else
			{


				/*--------------------------------------------------------------------------
				 *	Option with optional parameters (-2) and no parameter following it.
				 *--------------------------------------------------------------------------*/
				if ((-2 == od.getNumberOfParametersExpected())
					&& ((argumentNumber >= commandArguments.length) || commandArguments[argumentNumber].startsWith(od.getOptionDelimiter())))
				{
					// A count of -2 marks optional parameters; the option is selected without a
					// parameter when nothing follows or the next argument starts with this
					// option's delimiter.
					od.setOptionSelected(true);
					return argumentNumber;
				}


				/*--------------------------------------------------------------------------
				 *	We have not found the parameter the option needs. Throw an exception!
				 *--------------------------------------------------------------------------*/
				if (argumentNumber >= commandArguments.length)
				{
					throw new ParameterExpectedException(argument);
				}


				/*--------------------------------------------------------------------------
				 *	Take the following argument, rejecting an empty string.
				 *--------------------------------------------------------------------------*/
				inputParameter = commandArguments[argumentNumber];
				++argumentNumber;
				// The index is already advanced, but the exception aborts parsing so this does not
				// matter.
				if (0 == inputParameter.length())
				{
					throw new ParameterExpectedException(argument);
				}
			}

		}



		/*--------------------------------------------------------------------------
		 *	3rd step: Store the parameter or the parameters from a parameter file.
		 *--------------------------------------------------------------------------*/

		argumentNumber = retrieveOptionParameters(od, inputParameter, argumentNumber);
		od.setOptionSelected(true);

		return argumentNumber;

	} // End of method CommandDescription.retrieveNextOption().




	/**
	 * Retrieves and if appropriate verifies the actual parameters of the
	 * current option.
	 *
	 * @return argument number for next token to be processed
	 */
	public int retrieveOptionParameters(final OptionDescription od,
		final String inputParameter, int argumentNumber)
		throws CannotReadLineException, MissingPathNameException, NoParameterExpectedException,
		ParameterFileNotFoundException, TooManyParametersException
	{

		String pathName;                // Name of the parameter file.

		/*--------------------------------------------------------------------------
		 *	A parameter starting with the list delimiter introduces a parameter file.
		 *--------------------------------------------------------------------------*/

		int listDelimiterLength = od.getListDelimiterLength();
		// A zero-length list delimiter disables parameter files, since every string would start
		// with an empty prefix.
		if ((listDelimiterLength > 0) && inputParameter.startsWith(od.getListDelimiter()))
		{


			/*--------------------------------------------------------------------------
			 *	The path name follows the list delimiter directly or comes as the next argument.
			 *--------------------------------------------------------------------------*/
			if (inputParameter.length() > listDelimiterLength)
				pathName = inputParameter.substring(od.getListDelimiter().length());

			else
			{


				/*--------------------------------------------------------------------------
				 *	No path name following the list delimiter
				 *--------------------------------------------------------------------------*/
				if (argumentNumber >= commandArguments.length)
					throw new MissingPathNameException(od.getListDelimiter());

				// Any following argument is taken as the path, even one that looks like an option.
				pathName = commandArguments[argumentNumber++];
			}


			/*--------------------------------------------------------------------------
			 *	Import parameters from the parameter file.
			 *--------------------------------------------------------------------------*/
			od.addParameters(pathName);

		}



		/*--------------------------------------------------------------------------
		 *	Otherwise the parameter is added as a single parameter.
		 *--------------------------------------------------------------------------*/
		else
		{
			od.addParameter(inputParameter);
		}

		return argumentNumber;


	} // End of method CommandDescription.retrieveOptionParameters().




	/**
	 * Parses current argument and returns the option it introduces.
	 *
	 * @param argument token with current argument
	 */
	public OptionDescription retrieveOptionDescription(final String argument)
		throws IsolatedOptionDelimiterException, NotIntroducedByAnOptionException,
		OptionNotFoundException
	{

		String optionName = null;                       // Part of the argument that may be the name of an option introduced by the argument.
		OptionDescription od = null;                    // Option description currently examined.
		int optionDescriptionCount =
			(null == optionDescriptions) ? 0 : optionDescriptions.length;
		// Records whether any delimited option matched the prefix, so the last stage can refuse to
		// treat such an argument as a plain one.
		boolean argumentStartsWithDelimiter = false;



		/*--------------------------------------------------------------------------
		 *	First choice: Options with names and delimiters.
		 *--------------------------------------------------------------------------*/

		if (isNamedAndDelimitedOptionsDeclared())
			for (int optionDescriptionNumber = 0;
					optionDescriptionNumber < optionDescriptionCount; optionDescriptionNumber++)
			{
				od = optionDescriptions[optionDescriptionNumber];

				if ((od.getOptionDelimiterLength() != 0)
						&& (od.getOptionNameLength() != 0)
						&& argument.startsWith(od.getOptionDelimiter()))
				{
					argumentStartsWithDelimiter = true;

					// Raised by the first description whose delimiter matches, before later
					// descriptions are tried.
					if (argument.length() <= od.getOptionDelimiter().length())
						/*--------------------------------------------------------------------------
						 *	Invalid argument consisting of a delimiter, but without option name and value.
						 *--------------------------------------------------------------------------*/
						throw new IsolatedOptionDelimiterException(od.getOptionDelimiter());


					// Kept after the loop so a name not recognized by any option is reported as
					// OptionNotFoundException.
					optionName = argument.substring(od.getOptionDelimiter().length());

					if (od.recognizeOption(optionName) >= 0)
						return od;

				}

			}



		/*--------------------------------------------------------------------------
		 *	Second choice: Numerical options with delimiters.
		 *--------------------------------------------------------------------------*/

		if (isNumericalAndDelimitedOptionsDeclared())
			for (int optionDescriptionNumber = 0;
					optionDescriptionNumber < optionDescriptionCount; optionDescriptionNumber++)
			{
				od = optionDescriptions[optionDescriptionNumber];

				if ((od.getOptionDelimiterLength() != 0)
						&& od.isNumericalOption()
						&& argument.startsWith(od.getOptionDelimiter()))
				{
					argumentStartsWithDelimiter = true;


					/*--------------------------------------------------------------------------
					 *	Invalid argument composed of delimiter only, but without option name.
					 *--------------------------------------------------------------------------*/
					if (argument.length() <= od.getOptionDelimiter().length())
						throw new IsolatedOptionDelimiterException(od.getOptionDelimiter());


					optionName = argument.substring(od.getOptionDelimiter().length());

					if (od.recognizeOption(optionName) >= 0)
						return od;

				}

			}



		/*--------------------------------------------------------------------------
		 *	Third choice: Undelimited options with names.
		 *--------------------------------------------------------------------------*/

		if (isNamedAndUndelimitedOptionsDeclared())
		{

			// Overwrites a name taken from a delimited argument; if nothing matches, the full
			// argument is reported as the unknown name.
			optionName = argument;

			for (int optionDescriptionNumber = 0;
					optionDescriptionNumber < optionDescriptionCount; optionDescriptionNumber++)
			{
				od = optionDescriptions[optionDescriptionNumber];

				// A zero-length delimiter counts as undelimited here, matching the test in
				// buildAccelerators.
				if ((od.getOptionDelimiterLength() <= 0)
						&& (od.getOptionNameLength() != 0)
						&& (od.recognizeOption(optionName) >= 0))
					return od;

			}

		}



		/*--------------------------------------------------------------------------
		 *	Fourth choice: Undelimited numerical options.
		 *--------------------------------------------------------------------------*/

		if (isNumericalAndUndelimitedOptionsDeclared())
		{

			optionName = argument;

			for (int optionDescriptionNumber = 0;
					optionDescriptionNumber < optionDescriptionCount; optionDescriptionNumber++)
			{
				od = optionDescriptions[optionDescriptionNumber];

				if ((od.getOptionDelimiterLength() <= 0)
						&& od.isNumericalOption()
						&& (od.recognizeOption(optionName) >= 0))
					return od;

			}

		}




		/*--------------------------------------------------------------------------
		 *	Fifth choice: Delimited options without names, used in the order of their definition.
		 *--------------------------------------------------------------------------*/

		if (isUnnamedAndDelimitedOptionsDeclared())
		{
			// Clears the name so that a delimiter-led argument matched by no plain option falls
			// through to the checks below.
			optionName = null;

			for (int optionDescriptionNumber = 0;
					optionDescriptionNumber < optionDescriptionCount; optionDescriptionNumber++)
			{
				od = optionDescriptions[optionDescriptionNumber];

				// As in earlier stages, only descriptions with a non-empty delimiter are tested,
				// since any string starts with an empty prefix.
				if ((od.getOptionDelimiterLength() != 0)
						&& argument.startsWith(od.getOptionDelimiter()))
				{
					argumentStartsWithDelimiter = true;

					if (od.isPlainArgument())
						return od;

				}

			}

		}




		/*--------------------------------------------------------------------------
		 *	Sixth choice: Undelimited options without names, used in the order of their definition.
		 *--------------------------------------------------------------------------*/

		if (isUnnamedAndUndelimitedOptionsDeclared())
		{


			/*--------------------------------------------------------------------------
			 *	An argument starting with a delimiter must not be taken as a plain argument.
			 *--------------------------------------------------------------------------*/

			if (argumentStartsWithDelimiter)
				throw new OptionNotFoundException(optionName);


			// Plain arguments are assigned to the first description accepting them;
			// isPlainArgument decides whether one is still free.
			optionName = null;


			for (int optionDescriptionNumber = 0;
					optionDescriptionNumber < optionDescriptionCount; optionDescriptionNumber++)
			{
				od = optionDescriptions[optionDescriptionNumber];

				if (od.isPlainArgument())
					return od;

			}

		}



		/*--------------------------------------------------------------------------
		 *	Nothing matched: report an unknown option name if one was found,
		 *	otherwise an argument that no option introduces.
		 *--------------------------------------------------------------------------*/

		if ((optionName != null) && (optionName.length() != 0))
			throw new OptionNotFoundException(optionName);

		// Reached when no stage matched and no candidate name remains, for example a plain
		// argument with no unnamed option left.
		throw new NotIntroducedByAnOptionException(argument);



	} // End of method CommandDescription.retrieveOptionDescription().




	/**
	 * Builds accelerator flags from the available options.
	 */
	public void buildAccelerators()
	{

		int optionDescriptionCount =
			(null == optionDescriptions) ? 0 : optionDescriptions.length;

		// Reset first, so a repeated call after setOptionDescriptions does not keep flags from the
		// previous descriptions.
		namedAndDelimitedOptionsDeclared =
			numericalAndDelimitedOptionsDeclared =
			unnamedAndDelimitedOptionsDeclared =
			namedAndUndelimitedOptionsDeclared =
			numericalAndUndelimitedOptionsDeclared =
			unnamedAndUndelimitedOptionsDeclared =
			false;


		for (int optionDescriptionNumber = 0;
				optionDescriptionNumber < optionDescriptionCount; optionDescriptionNumber++)
		{
			OptionDescription od = optionDescriptions[optionDescriptionNumber];

			if (od.getOptionDelimiterLength() > 0)
			{

				// Unnamed options expecting no parameters set no flag, so they can never be
				// matched by any stage of retrieveOptionDescription.
				if (od.getOptionNameLength() > 0)
					namedAndDelimitedOptionsDeclared = true;

				else if (od.getNumberOfParametersExpected() != 0)
					if (od.isNumericalOption())
						numericalAndDelimitedOptionsDeclared = true;
					else
						unnamedAndDelimitedOptionsDeclared = true;

			}

			else if (od.getOptionNameLength() > 0)
				namedAndUndelimitedOptionsDeclared = true;

			else if (od.getNumberOfParametersExpected() != 0)
				if (od.isNumericalOption())
					numericalAndUndelimitedOptionsDeclared = true;
				else
					unnamedAndUndelimitedOptionsDeclared = true;

		}



	} // End of method CommandDescription.buildAccelerators().




	/**
	 * Standalone test method for the class.
	 *
	 * @param arguments optional command line arguments (not processed by this method)
	 */
	public static void main(String[] arguments)
	{
		testBuildCommandArguments(System.out, System.err);

	} // End of method CommandDescription.main().




	/**
	 * Tests the algorithms handling escape sequences in a command line.
	 *
	 * @return status true if all test results agreed with the expected results, false otherwise.
	 */
	static boolean testBuildCommandArguments(final PrintStream traces, final PrintStream errors)
	{


		final String[] inputCommands =
			{
				"",
				"  X  \t  Y  \t  Z",
				"X \\t \"Y s\" Z",
				"X \"Y\" Z",
				"X \"Y's\" Z",
				"X \\\"Y\\'s\\\" Z",
				"X Y\\ Z",
				"X Y\\\\ Z",
				"X \\\"Y's\\\" Z",
				"X Y Z\\",
			};

		// Each entry matches the same index of inputCommands; a single-element entry holding an
		// error text means the command is expected to throw that error.
		final String[][] referenceArguments =
			{
				{},
				{"X", "Y", "Z"},
				{"X", "\t", "Y s", "Z"},
				{"X", "Y", "Z"},
				{"X", "Y's", "Z"},
				{"X", "\"Y's\"", "Z"},
				{"X", "Y Z"},
				{"X", "Y\\", "Z"},
				{Strings_Core.E_STARTUP_UNMATCHED_DELIMITER.getText("'")},
				{Strings_Core.E_STARTUP_ESCAPE_SEQUENCE_MISSING.getText()},
			};



		boolean success = true;

		int commandCount = (null == inputCommands) ? 0 : inputCommands.length;
		for (int commandNumber = 0; commandNumber < commandCount; commandNumber++)
		{
			final String commandLine = inputCommands[commandNumber];


			traces.println("-----------------------------------------");
			traces.println("input command  -->" + commandLine + "<--");

			try
			{
				final CommandDescription description = new CommandDescription(commandLine);
				description.buildCommandArguments();

				final String[] inputArguments = description.getCommandArguments();
				int argumentCount = (null == inputArguments) ? 0 : inputArguments.length;

				final int referenceArgumentCount = referenceArguments[commandNumber].length;



				int argumentNumber;

				for (argumentNumber = 0; argumentNumber < argumentCount; argumentNumber++)
					if (argumentNumber < referenceArgumentCount)
					{
						// Extra arguments are reported after the shared prefix, and missing ones
						// in the following loop, so every difference fails the test.
						if (inputArguments[argumentNumber].equals(referenceArguments[commandNumber][argumentNumber]))
							traces.println("input argument -->" + inputArguments[argumentNumber] + "<--");
						else
						{
							errors.println("***   mismatch -->" + inputArguments[argumentNumber]
								+ "<-- found -->" + referenceArguments[commandNumber][argumentNumber] + "<-- expected");
								success = false;
						}
					}
					else
					{
						errors.println("***   mismatch -->" + inputArguments[argumentNumber] + "<-- not expected");
						success = false;
					}


				for (argumentNumber = argumentCount; argumentNumber < referenceArgumentCount; argumentNumber++)
				{
					errors.println("***   mismatch -->" + referenceArguments[commandNumber][argumentNumber] + "<-- missing");
					success = false;
				}

			}
			catch (StartupException eStartup)
			{
				// Compares localized message texts, so the check depends on the expected text
				// being formatted the same way as the thrown exception.
				if (eStartup.getLocalizedMessage().equals(referenceArguments[commandNumber][0]))
					traces.println(eStartup.getLocalizedMessage());
				else
				{
					errors.println("***   mismatch -->" + eStartup.getLocalizedMessage()
						+ "<-- found -->" + referenceArguments[commandNumber][0] + "<-- expected");
					success = false;
				}
			}

		}

		return success;


	} // End of method CommandDescription.testBuildCommandArguments()


}
