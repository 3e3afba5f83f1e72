/*
 * Turns a brace-token template into text: the string is compiled once into a tree of tokens, and
 * each format call walks that tree against a parameter object to fill a StringBuffer. Compilation
 * scans for '{', parses each token's marker and path, and tracks the list being filled, moving
 * into a branch or loop body when a block opens and back out on '{.}'. Tokens that do not parse
 * stay in the output as literal text. At format time a per-call context holds the current
 * parameters, the output buffer and two lazily created anchor stacks, which for-each and repeat
 * tokens push while their bodies run so nested paths can read loop indexes and enclosing
 * parameters. Parameters may be arrays, lists, iterators, enumerations or single values, the last
 * treated as one-element lists.
 */
package com.ibm.iis.ds4j.impl;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

// ---------------------------------------------------------------------------
// TextFormat
// ---------------------------------------------------------------------------
public class TextFormat implements Serializable
{
	static final long serialVersionUID = 1L;

	// token list
	private final static char TOKEN_BEGIN = '{';
	private final static char TOKEN_END = '}';
	/**
	 * The character right after '{' picks the token kind: '?' a condition, '%' a switch, '*' a
	 * for-each, '+' a repeat, ':' an alternative and '.' a block end, while a digit, '@', '#' or
	 * '^' starts a plain substitution path.
	 */
	private final static char TOKEN_CONDITION = '?';
	private final static char TOKEN_ALTERNATIVE = ':';
	private final static char TOKEN_REPEAT = '+';
	private final static char TOKEN_FOREACH = '*';
	/**
	 * Inside paths, '@' reads the position of a running loop, '#' counts elements, '-' reverses a
	 * loop or its index, and each '^' climbs out one enclosing for-each level.
	 */
	private final static char TOKEN_LOOP_INDEX = '@';
	private final static char TOKEN_REVERSE_LOOP = '-';
	private final static char TOKEN_SWITCH = '%';
	private final static char TOKEN_COUNT = '#';
	private final static char TOKEN_PATH_UP = '^';
	private final static char TOKEN_BLOCK_END = '.';
	/**
	 * A switch alternative written as '{:*}' becomes the default case, used when no positional or
	 * keyed case matches.
	 */
	private final static String SWITCH_DEFAULT_CASE = "*";
	
	// a few constants
	private final static int decimalBase = 10;
	/**
	 * Initial capacity of token lists and loop anchor stacks; when full they grow to 1.5 times
	 * plus one, so 3, 5, 8, 13.
	 */
	private final static int defaultTokenListSize = 3;
	/**
	 * Initial capacity of each switch token's map from case text to case body.
	 */
	private final static int defaultTokenMapSize = 11;

	// the string to be formatted
	private char[] inputString;

	// provided parameters
	private final Object parameters;

	// this index points to the current character in the format string
	// applicable only during compilation
	private int currentIndex;

	// tokens
	private TokenList tokens;

	// ---------------------------------------------------------------------------
	// Default constructor with no format string
	// ---------------------------------------------------------------------------
	public TextFormat()
	{
		// With no string, compile does nothing and tokens stays null, so every format call returns
		// an empty string or leaves the buffer as it was.
		this(null, (Object)null);
	}

	// ---------------------------------------------------------------------------
	// Constructor with the format string only
	// ---------------------------------------------------------------------------
	public TextFormat(String inputString)
	{
		this(inputString, (Object)null);
	}

	// ---------------------------------------------------------------------------
	// Constructor with both the format string and the parameters
	// ---------------------------------------------------------------------------
	public TextFormat(String inputString, Object parameter)
	{
		// The character array is kept for the instance's lifetime: text tokens store only offsets
		// into it and copy their slice out at format time.
		this.inputString = (inputString == null) ? null : inputString.toCharArray();
		this.parameters = parameter;
		// Compiling here means each format call only walks the prebuilt token tree; the parameters
		// stored here are read only by format() and format(StringBuffer).
		compile();
	}

	// ---------------------------------------------------------------------------
	// Constructor with both the format string and the parameters
	// ---------------------------------------------------------------------------
	public TextFormat(String inputString, Object[] parameters)
	{
		// The cast to Object selects the single-parameter constructor, so the array itself becomes
		// the parameter object that paths such as {0} index into.
		this(inputString, (Object)parameters);
	}

	// ---------------------------------------------------------------------------
	// Format and return the result string, using the constructor parameters.
	// ---------------------------------------------------------------------------
	public String format()
	{
		return format(parameters);
	}

	// ---------------------------------------------------------------------------
	// Format and return the result string.
	// ---------------------------------------------------------------------------
	public String format(Object theParameter)
	{
		// A null format string yields an empty result without touching the token tree, which
		// compile never built.
		if (inputString == null)
			return new String();
		// A null buffer makes the context allocate its own StringBuffer; the context also carries
		// all per-call state, so successive calls on one instance share only the compiled tokens.
		FormattingContext context = new FormattingContext(inputString, null, theParameter);
		tokens.apply(context);
		return context.getResult();
	}

	// ---------------------------------------------------------------------------
	// Format and return the result string.
	// ---------------------------------------------------------------------------
	public String format(Object[] theParameters)
	{
		return format((Object)theParameters);
	}

	// ---------------------------------------------------------------------------
	// Format and append the result string to the given string buffer, using the
	// constructor parameters.
	// ---------------------------------------------------------------------------
	public StringBuffer format(StringBuffer buffer)
	{
		return format(parameters, buffer);
	}

	// ---------------------------------------------------------------------------
	// Format and append the result string to the given string buffer.
	// ---------------------------------------------------------------------------
	public StringBuffer format(Object theParameter, StringBuffer buffer)
	{
		// Output is appended after whatever the buffer already holds; with a null format string
		// the buffer is returned untouched.
		if (inputString != null) {
			FormattingContext context = new FormattingContext(inputString, buffer, theParameter);
			tokens.apply(context);
		}
		return buffer;
	}

	// ---------------------------------------------------------------------------
	// Format and append the result string to the given string buffer.
	// ---------------------------------------------------------------------------
	public StringBuffer format(Object[] theParameters, StringBuffer buffer)
	{
		return format((Object)theParameters, buffer);
	}

	// ---------------------------------------------------------------------------
	// Format and return the result string.
	// ---------------------------------------------------------------------------
	public static String format(String inputString)
	{
		// Each static helper compiles the string anew on every call; keeping a TextFormat instance
		// avoids recompiling a template that is used repeatedly.
		return new TextFormat(inputString).format();
	}

	// ---------------------------------------------------------------------------
	// Format and return the result string.
	// ---------------------------------------------------------------------------
	public static String format(String inputString, Object theParameter)
	{
		return new TextFormat(inputString).format(theParameter);
	}

	// ---------------------------------------------------------------------------
	// Format and return the result string.
	// ---------------------------------------------------------------------------
	public static String format(String inputString, Object[] theParameters)
	{
		return new TextFormat(inputString).format((Object)theParameters);
	}

	// ---------------------------------------------------------------------------
	// Format and append the result string to the given string buffer.
	// ---------------------------------------------------------------------------
	public static StringBuffer format(String inputString, StringBuffer buffer)
	{
		return new TextFormat(inputString).format(buffer);
	}

	// ---------------------------------------------------------------------------
	// Format and append the result string to the given string buffer.
	// ---------------------------------------------------------------------------
	public static StringBuffer format(String inputString, Object theParameter, StringBuffer buffer)
	{
		return new TextFormat(inputString).format(theParameter, buffer);
	}

	// ---------------------------------------------------------------------------
	// Format and append the result string to the given string buffer.
	// ---------------------------------------------------------------------------
	public static StringBuffer format(String inputString, Object[] theParameters, StringBuffer buffer)
	{
		return new TextFormat(inputString).format((Object)theParameters, buffer);
	}

	// ---------------------------------------------------------------------------
	// TextList: list wrapper.
	// ---------------------------------------------------------------------------
	public static class TextList extends AbstractList<Object>
	{
		/**
		 * A read-only list view over an array, a list or one object whose get answers null instead
		 * of throwing for an index out of range, so paths to missing positions print nothing.
		 */
		private final List<Object> wrappedList;

		public TextList(List<Object> collectionParameter)
		{
			wrappedList = collectionParameter;
		}
		
		public TextList(Object[] collectionParameter)
		{
			// Arrays.asList gives a fixed-size view backed by the given array, so later changes to
			// the array show through this list.
			wrappedList = Arrays.asList(collectionParameter);
		}

		public TextList(Object element)
		{
			// The argument's static type is Object, so the varargs call wraps it in a one-element
			// array even when it holds an array at run time.
			wrappedList = Arrays.asList(element);
		}
		
		@Override
		public int size()
		{
			return wrappedList.size();
		}

		@Override
		public Object get(int index)
		{
			return ((index >= 0) && (index < wrappedList.size())) ? wrappedList.get(index) : null;
		}
		
		public static TextList asList(Object collectionParameter)
		{
			// Normalizes any parameter to a TextList: null stays null, arrays and lists are
			// wrapped, an existing TextList is returned as is, and any other object becomes a
			// one-element list.
			if (collectionParameter == null)
				return null;
			if (collectionParameter instanceof Object[])
				return new TextList((Object[])collectionParameter);
			if (collectionParameter instanceof List<?>)
				return (collectionParameter instanceof TextList) ? (TextList)collectionParameter : new TextList((List<Object>)collectionParameter);
			return new TextList(new Object[] { collectionParameter });
		}
		
		public static int getListCount(Object collectionParameter)
		{
			// Counts a parameter the way the formatter sees it: null has no elements, arrays and
			// lists report their length, and anything else, including an Iterator, an Enumeration
			// or a primitive array, which is not an Object[], counts as one.
			if (collectionParameter == null)				
				return 0;
			if (collectionParameter instanceof Object[])
				return ((Object[])collectionParameter).length;
			if (collectionParameter instanceof List<?>)
				return ((List<?>)collectionParameter).size();
			return 1;
		}

		public static Object getListElement(Object collectionParameter, int index)
		{
			// Mirrors getListCount: a non-list object answers only index 0, with itself, so {0} on
			// a plain string prints the string; any index past the end gives null.
			if ((collectionParameter == null) || (index < 0))
				return null;
			if (collectionParameter instanceof Object[]) {
				Object[] array = (Object[])collectionParameter;
				return (index < array.length) ? array[index] : null;
			}
			if (collectionParameter instanceof List<?>) {
				List<?> list = (List<?>)collectionParameter;
				return (index < list.size()) ? list.get(index) : null;
			}
			return (index == 0) ? collectionParameter : null;
		}
	}

	// ---------------------------------------------------------------------------
	// TextIterator: iterator wrapper.
	// ---------------------------------------------------------------------------
	public static class TextIterator implements Iterator<Object>
	{
		/**
		 * Each constructor sets exactly one of the two sources; a TextIterator passed as a
		 * for-each parameter is itself an Iterator, so the loop steps through it directly and an
		 * overriding next can transform each element.
		 */
		private Iterator<?> wrappedIterator;
		private Enumeration<?> wrappedEnumeration;

		public TextIterator(Iterator<?> iterator)
		{
			wrappedIterator = iterator;
		}

		public TextIterator(Enumeration<Object> enumeration)
		{
			wrappedEnumeration = enumeration;
		}

		public boolean hasNext()
		{
			// Reports no elements when the constructor was handed null.
			return (wrappedIterator != null) ? wrappedIterator.hasNext() :
				(wrappedEnumeration != null) ? wrappedEnumeration.hasMoreElements() : false;
		}

		public Object next()
		{
			if (wrappedIterator != null)
				return wrappedIterator.next();
			if (wrappedEnumeration != null)
				return wrappedEnumeration.nextElement();
			// Reached only when neither source is set, so it behaves as an exhausted iterator.
			throw new NoSuchElementException();
		}
		
		public final void remove()
		{
			throw new UnsupportedOperationException();
		}
	}

	// ---------------------------------------------------------------------------
	// Helpers to convert and interpret parameter objects.
	// ---------------------------------------------------------------------------
	private static boolean booleanValue(Object parameter)
	{
		// Condition truth: null is false, a Boolean gives its value, a Number is true when its int
		// value is non-zero (so 0.5 truncates to 0 and is false), and any other object, such as a
		// string, is true.
		if (parameter != null)
			return (parameter instanceof Boolean) ? ((Boolean)parameter).booleanValue() :
				(parameter instanceof Number) ? (((Number)parameter).intValue() != 0) : true;
		return false;
	}

	private static int intValue(Object parameter)
	{
		// Repeat counts and numeric switch cases use this; non-numbers and null map to -1, which
		// runs no repeat and selects no positional case. Fractions truncate, so 2.9 gives 2.
		if ((parameter != null) && (parameter instanceof Number))
			return ((Number)parameter).intValue();
		return -1;
	}

	// ---------------------------------------------------------------------------
	// LoopAnchor: base class to emulate arrays when looping repeatedly.
	// ---------------------------------------------------------------------------
	private abstract class LoopAnchor implements Iterator<Object>
	{
		/**
		 * Shared state of a running loop: the iterated value, the current position, the number of
		 * steps and the direction; TokenParameter reads position and count here to answer '@'
		 * paths.
		 */
		protected Object anchorParameters;
		protected int anchorLoopIndex;
		protected int anchorLoopCount;
		protected boolean anchorReverseLoop;

		public LoopAnchor(Object theIteratedParameters, int theLoopCount, boolean doReverseLoop)
		{
			anchorParameters = theIteratedParameters;
			// A reversed loop starts at the last position, so a count of 5 counts down 4, 3, 2, 1,
			// 0; a count of zero or less starts at -1 and hasNext is false at once.
			anchorLoopIndex = doReverseLoop ? theLoopCount - 1 : 0;
			anchorLoopCount = theLoopCount;
			anchorReverseLoop = doReverseLoop;
		}

		@Override
		public abstract Object next();

		@Override
		public boolean hasNext()
		{
			// Used as is by repeat loops, whose body runs before next moves the index; for-each
			// anchors override it because they advance before each element.
			return anchorReverseLoop ? (anchorLoopIndex >= 0) : anchorLoopIndex < anchorLoopCount;
		}

		protected final void incrementIndex(boolean reverseLoop)
		{
			// The direction is an argument rather than the field so the for-each constructor can
			// step once against its loop direction.
			anchorLoopIndex += (reverseLoop ? -1 : 1);
		}
		
		public final void remove()
		{
			throw new UnsupportedOperationException();
		}
	}

	// ---------------------------------------------------------------------------
	// RepeatAnchor: LoopAnchor specialization to handle TOKEN_REPEAT tokens.
	// ---------------------------------------------------------------------------
	private class RepeatAnchor extends LoopAnchor
	{
		/**
		 * Repeat loop anchor: next only moves the index, and the object it returns is the repeat's
		 * own parameter, which the repeat token ignores, so the body sees unchanged parameters.
		 */
		public RepeatAnchor(Object theIteratedParameters, int theRepeatCount, boolean doReverseLoop)
		{
			super(theIteratedParameters, theRepeatCount, doReverseLoop);
		}

		@Override
		public Object next()
		{
			incrementIndex(anchorReverseLoop);
			return anchorParameters;
		}
	};

	// ---------------------------------------------------------------------------
	// ForeachAnchor: LoopAnchor specialization to handle TOKEN_FOREACH tokens.
	// ---------------------------------------------------------------------------
	private class ForeachAnchor extends LoopAnchor
	{
		/**
		 * Parameters in force around the loop, read by '^' paths in its body; each nested for-each
		 * keeps its own on the context's for-each stack.
		 */
		private final Object anchorOuterParameters;
		private final Iterator<?> anchorParameterIterator;
		private final Enumeration<?> anchorParameterEnumeration;

		public ForeachAnchor(Object theOuterParameters, Object theIteratedParameters, boolean doReverseLoop)
		{
			// For iterators and enumerations the count is 1, since getListCount treats them as
			// single objects; iteration then follows their own hasNext and next instead of the
			// count.
			super(theIteratedParameters, TextList.getListCount(theIteratedParameters), doReverseLoop);
			anchorOuterParameters = theOuterParameters;
			// A parameter that is an Iterator or Enumeration is consumed directly, in its own
			// order.
			anchorParameterIterator = (theIteratedParameters instanceof Iterator<?>) ? (Iterator<?>)theIteratedParameters : null;
			anchorParameterEnumeration = (theIteratedParameters instanceof Enumeration<?>) ? (Enumeration<?>)theIteratedParameters : null;
			// Steps the index one place against the loop direction because next advances before
			// reading: for 3 elements forward the index starts at -1 and next yields 0, 1, 2;
			// reversed it starts at 3 and yields 2, 1, 0.
			incrementIndex(!doReverseLoop);
		}

		@Override
		public Object next()
		{
			// Advancing first means '@' paths in the body see the position of the element just
			// returned.
			incrementIndex(anchorReverseLoop);
			if (anchorParameterIterator != null)
				return anchorParameterIterator.hasNext() ? anchorParameterIterator.next() : null;
			if (anchorParameterEnumeration != null)
				return anchorParameterEnumeration.hasMoreElements() ? anchorParameterEnumeration.nextElement() : null;
			// Array and list elements are read by position, which is what lets a reversed loop
			// walk them from the end.
			return TextList.getListElement(anchorParameters, anchorLoopIndex);
		}

		@Override
		public boolean hasNext()
		{
			if (anchorParameterIterator != null)
				return anchorParameterIterator.hasNext();
			if (anchorParameterEnumeration != null)
				return anchorParameterEnumeration.hasMoreElements();
			// For arrays, lists and single values: forward continues while a position below count
			// - 1 remains, reversed while the index is above 0; with 3 elements the checks after
			// positions 0, 1, 2 give true, true, false, and a count of 0 gives false before any
			// element.
			return anchorReverseLoop ? (anchorLoopIndex > 0) : (anchorLoopIndex < (anchorLoopCount - 1));
		}
	};

	// ---------------------------------------------------------------------------
	// LoopAnchorStack: array-like stack-like object for LoopAnchor objects.
	// ---------------------------------------------------------------------------
	private final class LoopAnchorStack
	{
		/**
		 * Growable stack of anchors with the top at the end of the array; getFromTop(0) is the
		 * innermost loop, getFromTop(1) the one around it, and an index out of range returns null.
		 */
		protected LoopAnchor[] list;
		protected int size;

		public LoopAnchorStack()
		{
			list = new LoopAnchor[defaultTokenListSize];
			size = 0;
		}

		private void expandCapacity()
		{
			LoopAnchor[] oldList = list;
			int newCapacity = ((list.length * 3)/2) + 1;
			list = new LoopAnchor[newCapacity];
			System.arraycopy(oldList, 0, list, 0, size);
		}

		public void push(LoopAnchor anchor)
		{
			if (size == list.length)
				expandCapacity();
			list[size++] = anchor;
		}

		public LoopAnchor getFromTop(int index)
		{
			// Index 0 maps to list[size - 1]; with three anchors, getFromTop(2) is list[0], the
			// outermost loop.
			return ((index >= 0) && (index < size)) ? list[size - index - 1] : null;
		}

		public LoopAnchor pop()
		{
			// Pop relies on a matching earlier push; clearing the slot drops the stack's reference
			// to the finished anchor.
			LoopAnchor anchor = list[--size];
			list[size] = null;
			return anchor;
		}
	}

	// ---------------------------------------------------------------------------
	// Compilation routines.
	// ---------------------------------------------------------------------------
	// ---------------------------------------------------------------------------
	// Compile the format string only once.
	// ---------------------------------------------------------------------------
	private synchronized void compile()	{
		// Runs once per instance: a second call returns because tokens is already set, and a null
		// string leaves tokens null. It mutates currentIndex and tokens, which the lock keeps from
		// overlapping on one instance.
		if ((tokens != null) ||
			(inputString == null))
			return;

		// create the top level token list and the indexes to mark the text to be added to the token list
		tokens = new TokenList(null);
		// tokens is reused as the list being filled: it starts as the top-level list and follows
		// each token's getNewParent, moving into a body when a block opens and back to the
		// enclosing list on '{.}'; once every opened block is closed it is the top-level list
		// again.
		currentIndex = 0;
		// textTokenStart marks where pending literal text begins; it moves only when a token
		// compiles, so the characters of a token that fails to parse stay in the next text chunk
		// and print literally.
		int textTokenStart = currentIndex, textTokenEnd;

		while (currentIndex < inputString.length) {
			// look for a token, beginning with '{'
			while ((currentIndex < inputString.length) && (inputString[currentIndex] != TOKEN_BEGIN))
				++currentIndex;
			// 'currentIndex' now points to a '{' character or to the end of the input string

			// mark the end of the preceding text
			textTokenEnd = currentIndex;

			// get the next token, if any
			if (currentIndex < inputString.length) {
				// compile the token as the current character immediately follows a '{' character
				Token nextToken = compileToken();
				// A null token means the brace did not start a valid token and scanning resumes
				// where compileToken stopped. On success the pending text is added before the
				// token so it keeps its place ahead of an alternative or block end; for '{:}' and
				// '{.}' the returned token is the enclosing structured token, already in its list,
				// so add skips it and only the change of current list takes effect.
				if (nextToken != null) {
					// add the text token if any
					if (textTokenStart != textTokenEnd)
						tokens.add(new TextToken(tokens, textTokenStart, textTokenEnd));

					// a valid token has been found, add it to the token list
					tokens.add(nextToken);
					// if a new parent was added, save it
					tokens = (TokenList)nextToken.getNewParent();

					// part is processed: shift the start index
					textTokenStart = currentIndex;
				}
			}
		}

		// add the last text token, if any
		if (textTokenStart != currentIndex)
			tokens.add(new TextToken(tokens, textTokenStart, currentIndex));
	}

	/**
	 * Parses the token whose '{' is at currentIndex and, on success, leaves currentIndex after its
	 * closing '}'. For plain substitution paths the marker is stepped back over so compilePath
	 * reads the digit, '@', '#' or '^' itself, while for '?', '%', '*' and '+' the path starts
	 * after the marker.
	 */
	private Token compileToken()
	{
		// at entry, the current character is TOKEN_BEGIN
		if (++currentIndex >= inputString.length)
			// a trailing '{' stays plain text
			return null;
		char c = inputString[currentIndex];
		++currentIndex;

		switch (c) {
		case TOKEN_CONDITION:	// conditional expression
		case TOKEN_SWITCH:		// switch statement
			// Conditions, switches and substitutions are compiled with reversal refused, so a '-'
			// in their path turns the token into literal text.
			return createNewToken(c, compilePath(true));
		// parameter path
		case TOKEN_LOOP_INDEX:
		case TOKEN_COUNT:
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
		case TOKEN_PATH_UP:
			--currentIndex;
			return createNewToken(c, compilePath(true));
		case TOKEN_FOREACH:		// for loop
		case TOKEN_REPEAT:		// repeat statement
			// Loop paths may end in '-', which reverses the loop; '{*1-}' walks element 1's
			// elements from last to first.
			return createNewToken(c, compilePath(false));
		case TOKEN_ALTERNATIVE:
			// Alternatives only count inside a block: the current list's parent is the structured
			// token that owns it, and at top level it is null so '{:}' stays literal. The text up
			// to '}' becomes the case value, '{:}' giving null and '{:*}' the default marker.
			if (currentIndex < inputString.length) {
				// extract the switch option's string until the next TOKEN_END
				Token parent = tokens.getParent();
				int start = currentIndex;
				String caseValue = null;
				while ((currentIndex < inputString.length) &&
					   (inputString[currentIndex] != TOKEN_END))
					++currentIndex;
				if (currentIndex > start)
					caseValue = new String(inputString, start, currentIndex - start);
				// Steps past the closing '}'.
				++currentIndex;
				// The owner decides: a condition opens its false branch, a switch a new case, and
				// loops return null so the text stays literal.
				if (parent != null)
					return parent.blockAlternative(this, caseValue);
			}
			return null;
		case TOKEN_BLOCK_END:
			// '{.}' needs '.' directly followed by '}'; the owner's blockEnd then makes the
			// enclosing list current again.
			if ((currentIndex < inputString.length) &&
				(inputString[currentIndex++] == TOKEN_END))
			{
				Token parent = tokens.getParent();
				if (parent != null)
					return parent.blockEnd(this);
			}
			// invalid token
			return null;
		// An unknown character after '{' is stepped back over so the outer scan can start a token
		// there; in '{{0}' the first brace stays literal and '{0}' still compiles.
		default:
			// invalid token
			--currentIndex;
		}
		return null;
	}

	/**
	 * Maps the token kind to its class; every new token gets the list being filled as parent, and
	 * a null path from a malformed token yields no token.
	 */
	private Token createNewToken(char tokenType, TokenParameter path)
	{
		if (path == null)
			return null;
		switch (tokenType) {
		case TOKEN_CONDITION:	// conditional expression
			return new ConditionToken(tokens, path);
		case TOKEN_SWITCH:		// switch statement
			return new SwitchToken(tokens, path);
		// substitution
		case TOKEN_LOOP_INDEX:
		case TOKEN_COUNT:
		case '0':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
		case TOKEN_PATH_UP:
			return new SubstitutionToken(tokens, path);
		case TOKEN_FOREACH:		// for loop
			return new ForeachToken(tokens, path);
		case TOKEN_REPEAT:		// repeat statement
			return new RepeatToken(tokens, path);
		default:
			return null;
		}
	}
	
	private TokenParameter compilePath(boolean noReverseLoop)
	{
		int parameterType = 0;
		int parameterNumber = 0;
		boolean isParameterNumber = false;		
		int numLevelsUp = 0;
		boolean reverseLoop = false;

		// Cleared by a digit, '@' or '-', after which '^', '@' and '#' are refused.
		boolean loopIndexAndPathUpAllowed = true;
		// Only loop paths begin with '-' allowed; '#' and '-' itself clear it.
		boolean reverseLoopAllowed = !noReverseLoop;
		// Cleared by '@' and '-', so a loop-index path cannot carry a parameter number.
		boolean digitAllowed = true;
		
		while (currentIndex < inputString.length) {
			char c = inputString[currentIndex++]; 
			switch (c) {
			case TOKEN_LOOP_INDEX: {
				if (!loopIndexAndPathUpAllowed) {
					// invalid token
					return null;
				}
				
				// A loop-index path: numLevelsUp from earlier '^' chooses which running loop,
				// counting repeat and for-each loops alike.
				parameterType = TokenParameterType.TYPE_LOOP_INDEX;
				isParameterNumber = false;
				loopIndexAndPathUpAllowed = false;
				digitAllowed = false;
				break;
			}
			case TOKEN_COUNT: {
				if (!loopIndexAndPathUpAllowed) {
					// invalid token
					return null;
				}
				
				// Count path: with digits it counts the elements of that parameter, without them
				// the current parameters themselves, so '{#}' inside a for-each over three-element
				// rows prints 3.
				parameterType = TokenParameterType.TYPE_COUNT;
				reverseLoopAllowed = false;
				break;
			}
			case TOKEN_PATH_UP: {
				if (!loopIndexAndPathUpAllowed) {
					// invalid token
					return null;
				}
				
				// Each '^' moves the lookup one level outward.
				++numLevelsUp;
				break;
			}
			case TOKEN_END:
				// The closing brace ends the path; an empty path such as '{?}' is accepted and
				// later resolves to null.
				return new TokenParameter(parameterType, isParameterNumber, parameterNumber, numLevelsUp, reverseLoop);
			case TOKEN_REVERSE_LOOP: {
				if (!reverseLoopAllowed) {
					// invalid token
					return null;
				}
				
				// Reversal must be the last item, so any later digit or marker is refused.
				reverseLoop = true;
				reverseLoopAllowed = false;
				loopIndexAndPathUpAllowed = false;
				digitAllowed = false;
				break;
			}
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9': {
				if (!digitAllowed) {
					// invalid token
					return null;
				}
				
				int digit = Character.digit(c, decimalBase);
				// Digits accumulate in base 10: '1' then '2' gives 1 * 10 + 2 = 12.
				parameterNumber = parameterNumber * decimalBase + digit;
				isParameterNumber = true;
				loopIndexAndPathUpAllowed = false;
				break;
			}
			// Letters, spaces and other characters make the token literal, as in '{0a}'.
			default:
				// invalid token
				return null;
			}
		}
		
		// invalid token
		return null;
	}

	// ---------------------------------------------------------------------------
	// Token: abstract base class for all token types.
	// ---------------------------------------------------------------------------
	private abstract class Token
	{
		// tokens can be applied to a format context
		public abstract void apply(FormattingContext context);

		// return a block alternative token, in case of conditional, switch, etc. tokens
		abstract public Token blockAlternative(TextFormat format, String alternativeValue);
		
		// return a block end token, in the case of branching tokens
		abstract public Token blockEnd(TextFormat format);
		
		// return the parent token or a new parent if a branching occurred
		public Token getNewParent() { return parent; }

		// concrete constructor
		public Token(Token parent) {
			// Every token records the list it was created in; non-structured tokens hand it back
			// from getNewParent, so compile keeps filling the same list after them.
			this.parent = parent;
			// isNew lets TokenList.add accept a token once: structured tokens are returned again
			// by blockAlternative and blockEnd, and those repeated adds are skipped.
			isNew = true;
		}

		// private data
		private final Token parent;
		// ugly trick needed to figure out if a token has already been added to the token list, or not 
		// its value has no utility in the other cases 
		private boolean isNew;
		
		// getter of the parent
		public final Token getParent() { return parent; }
	}

	// ---------------------------------------------------------------------------
	// TokenList: simple implementation of the Java list.
	// ---------------------------------------------------------------------------
	private final class TokenList extends Token
	{
		/**
		 * An ordered body of tokens applied in sequence; the branches and loop bodies of
		 * structured tokens are TokenLists whose parent is their owner, which is how compileToken
		 * finds the owner of '{:}' and '{.}'.
		 */
		private Token[] list;
		private int size;

		public TokenList(Token parent)
		{
			super(parent);
			list = new Token[defaultTokenListSize];
			size = 0;
		}

		public void expandCapacity()
		{
			Token[] oldList = list;
			int newCapacity = ((list.length * 3)/2) + 1;
			list = new Token[newCapacity];
			System.arraycopy(oldList, 0, list, 0, size);
		}

		public boolean add(Token token)
		{
			if (token.isNew) {
				if (size == list.length)
					expandCapacity();
				list[size++] = token;
				token.isNew = false;
			}
			return true;
		}

		@Override
		public void apply(FormattingContext context)
		{
			for (int i = 0; i < size; ++i)
				list[i].apply(context);
		}

		@Override
		public Token blockAlternative(TextFormat format, String alternativeValue)
		{
			return null;
		}

		@Override
		public Token blockEnd(TextFormat format)
		{
			return null;
		}
	}

	// ---------------------------------------------------------------------------
	// ListOfTokenList: growable array of token lists, indexed by switch case.
	// ---------------------------------------------------------------------------
	private final class ListOfTokenList
	{
		/**
		 * Switch cases by position: the case with index n is the n-th non-default case in the
		 * template, counting the implicit first case before any '{:'.
		 */
		private TokenList[] list;
		private int size;

		public ListOfTokenList()
		{
			// Starts with room for 10 cases and grows like the other lists.
			list = new TokenList[10];
			size = 0;
		}

		public void expandCapacity()
		{
			Token[] oldList = list;
			int newCapacity = ((list.length * 3)/2) + 1;
			list = new TokenList[newCapacity];
			System.arraycopy(oldList, 0, list, 0, size);
		}

		public boolean add(TokenList tokenList)
		{
			if (size == list.length)
				expandCapacity();
			list[size++] = tokenList;
			return true;
		}

		public TokenList get(int index)
		{
			// Out-of-range indexes, including the -1 that intValue gives for non-numbers, return
			// null so the switch falls back to its default.
			return ((index >= 0) && (index < size)) ? list[index] : null;
		}
	}

	// ---------------------------------------------------------------------------
	// TokenParameter: holds a path to parameters
	// ---------------------------------------------------------------------------
	private final class TokenParameter
	{
		/**
		 * Compiled form of a path: its kind, an optional element number, how many '^' it climbed
		 * and whether '-' was given.
		 */
		int parameterType;
		boolean isParameterNumber;
		int parameterNumber;
		int numLevelsUp;
		boolean reverseLoop;
		
		public TokenParameter(int parameterType, boolean isParameterNumber, int parameterNumber, int numLevelsUp, boolean reverseLoop)
		{
			this.numLevelsUp = numLevelsUp;
			this.parameterType = parameterType;
			this.isParameterNumber = isParameterNumber;
			this.parameterNumber = parameterNumber; 
			this.reverseLoop = reverseLoop; 
		}
		
		public Object getObject(FormattingContext context)
		{
			try {
				// Loop-index paths read the anchor numLevelsUp places below the top of the loop
				// stack; with '-' the index is mirrored, so position 0 of 3 gives 3 - 0 - 1 = 2.
				if (parameterType == TokenParameterType.TYPE_LOOP_INDEX) {
					LoopAnchor loopAnchor = context.loopStack.getFromTop(numLevelsUp);
					if (loopAnchor == null)
						return null;
					return new Integer(reverseLoop ? (loopAnchor.anchorLoopCount - loopAnchor.anchorLoopIndex - 1) : loopAnchor.anchorLoopIndex); 
				}
				Object localParameters;
				// Without '^' the path reads the current parameters, which inside a for-each are
				// the current element; with n carets it reads the parameters that surrounded the
				// n-th enclosing for-each, taken from that anchor.
				if (numLevelsUp == 0)
					localParameters = context.parameters;
				else {
					// numLevelsUp - 1 because one '^' already means the innermost for-each; a
					// level beyond the loops in force gives null.
					ForeachAnchor foreachAnchor = (ForeachAnchor)context.foreachStack.getFromTop(numLevelsUp - 1);
					localParameters = (foreachAnchor == null) ? null : foreachAnchor.anchorOuterParameters;
				}
				if (parameterType == TokenParameterType.TYPE_COUNT) {
					// '{#0}' counts element 0's elements while '{#}' counts the parameters
					// themselves; a missing element counts as 0, so an empty array or null
					// parameters print 0.
					Object countedObject = isParameterNumber ? TextList.getListElement(localParameters, parameterNumber) : localParameters;
					return new Integer(TextList.getListCount(countedObject));
				}
				// A path with no number and neither '@' nor '#' resolves to nothing.
				if (!isParameterNumber)
					return null;
				return TextList.getListElement(localParameters, parameterNumber);
			}
			catch (NullPointerException e) { }
			// Any NullPointerException during lookup, including a stack that was never created
			// because no loop has run, makes the value null; '{@}' outside every loop thus prints
			// nothing.
			return null;
		}
		
		public boolean isLoopReversed()
		{
			return reverseLoop;
		}
	}

	// ---------------------------------------------------------------------------
	// TextToken: token for text chunks of the format string.
	// ---------------------------------------------------------------------------
	private final class TextToken extends Token
	{
		/**
		 * Offsets into the format string's characters; the slice is copied into the result on each
		 * apply.
		 */
		private final int start;
		private final int length;

		public TextToken(Token parent, int textStart, int textEnd)
		{
			super(parent);
			start = textStart;
			length = textEnd-textStart;
		}

		@Override
		public void apply(FormattingContext context)
		{
			context.result.append(context.inputString, start, length);
		}

		@Override
		public Token blockAlternative(TextFormat format, String alternativeValue)
		{
			return null;
		}

		@Override
		public Token blockEnd(TextFormat format)
		{
			return null;
		}
	}

	// ---------------------------------------------------------------------------
	// SubstitutionToken: token for a substitution token.
	// ---------------------------------------------------------------------------
	private final class SubstitutionToken extends Token
	{
		private final TokenParameter path;

		public SubstitutionToken(Token parent, TokenParameter tokenParameter)
		{
			super(parent);
			path = tokenParameter;
		}

		@Override
		public void apply(FormattingContext context)
		{
			// Null values print nothing; anything else prints through toString, so a StringBuffer
			// or a custom object can be passed as a parameter.
			Object substitutedObject = path.getObject(context);
			if (substitutedObject != null)
				context.result.append(substitutedObject.toString());
		}

		@Override
		public Token blockAlternative(TextFormat format, String alternativeValue)
		{
			return null;
		}

		@Override
		public Token blockEnd(TextFormat format)
		{
			return null;
		}
	}

	// ---------------------------------------------------------------------------
	// StructuredToken: abstract base class for tokens with sub-tokens.
	// ---------------------------------------------------------------------------
	private abstract class StructuredToken extends Token
	{
		/**
		 * Base of tokens that own bodies; newParent is the list compile should fill next, set to a
		 * body when the token or an alternative opens it and to the enclosing list by blockEnd.
		 */
		private final TokenParameter path;
		protected Token newParent;

		public StructuredToken(Token parent, TokenParameter tokenParameter)
		{
			super(parent);
			path = tokenParameter;
		}
		
		public final TokenParameter getPath()
		{
			return path;
		}

		public final Token getNewParent()
		{
			return newParent;
		}
		
		public final Token blockEnd(TextFormat format)
		{
			// Returning this, which the enclosing list already holds, lets compile treat '{.}'
			// like any token while add ignores it.
			newParent = getParent();
			return this;
		}
	}

	// ---------------------------------------------------------------------------
	// ConditionToken: handles TOKEN_CONDITION tokens.
	// ---------------------------------------------------------------------------
	private final class ConditionToken extends StructuredToken
	{
		/**
		 * Index 0 is the true branch and index 1 the false branch, which exists only after a
		 * '{:}'.
		 */
		private final TokenList[] subtokens = new TokenList[2];

		public ConditionToken(Token parent, TokenParameter tokenParameter)
		{
			super(parent, tokenParameter);
			subtokens[0] = new TokenList(this);
			// The true branch is filled first, right after '{?n}'.
			newParent = subtokens[0];
		}

		@Override
		public void apply(FormattingContext context)
		{
			Object parameter = getPath().getObject(context);
			// With no '{:}' a false condition selects the null slot and prints nothing.
			int appliedToken = booleanValue(parameter) ? 0 : 1;
			if (subtokens[appliedToken] != null)
				subtokens[appliedToken].apply(context);
		}

		@Override
		public Token blockAlternative(TextFormat format, String alternativeValue)
		{
			// Each '{:}' starts a fresh false branch, so with two alternatives only the text after
			// the last is used: '{?1}{1}{:}(null){:}(unknown){.}' prints '(unknown)' for a null
			// value.
			subtokens[1] = new TokenList(this);
			newParent = subtokens[1];
			return this;
		}
	}

	// ---------------------------------------------------------------------------
	// LoopToken: abstract base class for loop tokens (i.e. repeat and for-each loops).
	// ---------------------------------------------------------------------------
	private abstract class LoopToken extends StructuredToken
	{
		/**
		 * A single body list, opened at construction so the tokens after '{*n}' or '{+n}' go into
		 * it.
		 */
		protected TokenList subtoken;

		public LoopToken(Token parent, TokenParameter tokenParameter)
		{
			super(parent, tokenParameter);
			subtoken = new TokenList(this);
			newParent = subtoken;
		}
		
		@Override
		public final Token blockAlternative(TextFormat format, String alternativeValue)
		{
			// loops don't have alternative block
			return null;
		}
	}

	// ---------------------------------------------------------------------------
	// ForeachToken: handles TOKEN_FOREACH tokens.
	// ---------------------------------------------------------------------------
	private final class ForeachToken extends LoopToken
	{
		public ForeachToken(Token parent, TokenParameter tokenParameter)
		{
			super(parent, tokenParameter);
		}

		@Override
		public void apply(FormattingContext context)
		{
			// The anchor records the current parameters as the outer ones before the body replaces
			// them, so '^' paths in the body can reach them.
			Object foreachParameters = getPath().getObject(context);
			ForeachAnchor foreachAnchor = new ForeachAnchor(context.parameters, foreachParameters, getPath().isLoopReversed());
			// Nothing is pushed and the body is skipped when there is no element, as for null or
			// an empty array.
			if ((subtoken != null) && foreachAnchor.hasNext()) {
				// manage stack of foreach loop parameters
				Object formerContextParameters = context.parameters;
				// Stacks are created on first use; the anchor goes on both, the for-each stack for
				// '^' parameter lookups and the loop stack for '@' positions, which repeat loops
				// share.
				context.checkForeachStack();
				context.foreachStack.push(foreachAnchor);

				// manage stack of looped token parameters
				context.checkLoopStack();
				context.loopStack.push(foreachAnchor);

				do {
					// Each pass replaces the current parameters with the next element, so '{0}' in
					// the body means element 0 of that element, or the element itself when it is
					// not a list.
					context.setParameters(foreachAnchor.next());
					subtoken.apply(context);
				}
				while (foreachAnchor.hasNext());
				
				// unmanage stack of looped token parameters
				context.loopStack.pop();
				
				// unmanage stack of foreach loop parameters
				context.foreachStack.pop();
				// Popping both stacks and restoring the saved parameters lets text after '{.}'
				// read the same parameters as before the loop.
				context.parameters = formerContextParameters;
			}
		}
	}

	// ---------------------------------------------------------------------------
	// RepeatToken: handles TOKEN_REPEAT tokens.
	// ---------------------------------------------------------------------------
	private class RepeatToken extends LoopToken
	{
		public RepeatToken(Token parent, TokenParameter tokenParameter)
		{
			super(parent, tokenParameter);
		}

		@Override
		public void apply(FormattingContext context)
		{
			// The count comes from the path's value; non-numbers and null give -1, and a count of
			// 0 or less runs the body zero times.
			Object parameter = getPath().getObject(context);
			int repeatCount = intValue(parameter);
			RepeatAnchor repeatAnchor = new RepeatAnchor(parameter, repeatCount, getPath().isLoopReversed());
			if ((subtoken != null) && repeatAnchor.hasNext()) {
				// manage repeat anchors stack
				context.checkLoopStack();
				// Only the loop stack gets this anchor, so '^' parameter paths in the body skip
				// repeat levels while '@' and '^@' count them.
				context.loopStack.push(repeatAnchor);

				// The body runs before the index moves, so '@' sees 0 to count - 1, or count - 1
				// down to 0 when reversed; '{+0}a{.}' with 5 prints 'aaaaa'. The parameters are
				// not changed.
				do {
					subtoken.apply(context);
					repeatAnchor.next();
				}
				while (repeatAnchor.hasNext());

				// unmanage repeat anchors stack
				context.loopStack.pop();
			}
		}
	}

	// ---------------------------------------------------------------------------
	// SwitchToken: handles TOKEN_SWITCH tokens.
	// ---------------------------------------------------------------------------
	private final class SwitchToken extends StructuredToken
	{
		/**
		 * Numeric values select a case by position here.
		 */
		private final ListOfTokenList subtokenList; // for integers
		/**
		 * Other values select by their toString text, keyed by the text written after ':'.
		 */
		private final HashMap<String, TokenList> subtokenMap; // for strings
		/**
		 * Set by '{:*}'; a later '{:*}' replaces an earlier one.
		 */
		private TokenList defaultToken; // for strings not found in subtokenMap

		public SwitchToken(Token parent, TokenParameter tokenParameter)
		{
			super(parent, tokenParameter);
			subtokenList = new ListOfTokenList();
			subtokenMap = new HashMap<String, TokenList>(defaultTokenMapSize);
			defaultToken = null;
			// Opens the implicit first case, at index 0 and keyed by the empty string, so text
			// right after '{%n}' forms case 0 and an empty string parameter selects it.
			blockAlternative(TextFormat.this, new String());
		}

		@Override
		public void apply(FormattingContext context)
		{
			Object parameter = getPath().getObject(context);
			TokenList subtoken = null; // will point to the selected token list

			// Numbers go by position through intValue, other values by text: with cases
			// '{:0}black{:1}red', an Integer 0 selects the empty implicit case at index 0 while
			// the string '0' selects 'black' at index 1.
			if (parameter != null)
				subtoken = (parameter instanceof Number) ? subtokenList.get(intValue(parameter)) : subtokenMap.get(parameter.toString());
			// A null value, a position out of range or unknown text all fall back to the default,
			// and without one the switch prints nothing.
			if (subtoken == null)
				subtoken = defaultToken;
			if (subtoken != null)
				subtoken.apply(context);
		}

		@Override
		public Token blockAlternative(TextFormat format, String alternativeValue)
		{
			TokenList newSwitchCase = new TokenList(this);
			// '{:*}' makes the new body the default without giving it a position, so later cases
			// keep counting from the previous one.
			if ((alternativeValue != null) && alternativeValue.equals(SWITCH_DEFAULT_CASE))
				defaultToken = newSwitchCase;
			else {
				// Every other case, including '{:}' with no text, takes the next position; only
				// cases with text are also keyed, and a repeated key replaces the earlier mapping.
				subtokenList.add(newSwitchCase);
				if (alternativeValue != null)
					subtokenMap.put(alternativeValue, newSwitchCase);
			}
			newParent = newSwitchCase;
			return this;
		}
	}

	// ---------------------------------------------------------------------------
	// FormattingContext: data needed to format.
	// ---------------------------------------------------------------------------
	private final class FormattingContext
	{	
		/**
		 * Per-call state: the result buffer, the current parameters that for-each loops swap, and
		 * two anchor stacks that stay null until a loop runs.
		 */
		public char[] inputString;
		public Object parameters;
		public StringBuffer result;
		public LoopAnchorStack loopStack;
		public LoopAnchorStack foreachStack;

		public FormattingContext(char[] inputString, StringBuffer buffer, Object parameters)
		{
			this.inputString = inputString;
			this.parameters = parameters;
			// A caller's buffer is appended to in place.
			this.result = (buffer == null) ? new StringBuffer() : buffer;
		}

		public String getResult()
		{
			return result.toString();
		}

		public void checkLoopStack()
		{
			if (loopStack == null)			
				loopStack = new LoopAnchorStack();
		}
		
		public void checkForeachStack()
		{
			if (foreachStack == null)			
				foreachStack = new LoopAnchorStack();
		}

		public void setParameters(Object newParameters)
		{
			parameters = newParameters;
		}
	}

	// ---------------------------------------------------------------------------
	// Serialization
	// ---------------------------------------------------------------------------
	private void writeObject(ObjectOutputStream s) throws IOException
	{
		// Only the format string is written; reading rebuilds the tokens by compiling, and the
		// constructor parameters are not stored, so a deserialized instance's format() uses null
		// parameters.
		s.writeUTF(new String(inputString));
	}

	private void readObject(ObjectInputStream s) throws IOException
	{
		String format = s.readUTF();
		inputString = (format == null) ? null : format.toCharArray();
		// tokens is null on a freshly read instance, so compile runs its full scan here.
		compile();
	}

	// ---------------------------------------------------------------------------
	// Main for tests.
	// ---------------------------------------------------------------------------
	public static void main(String arguments[])
	{
		// indicate all tokens with one example
		allTokenSample();
		// substitution
		exampleSubstitution();
		// condition
		exampleCondition();
		// repeat
		exampleRepeat();
		// foreach
		exampleForeach();
		// switch
		exampleSwitch();
		// some big tests with everything
		bigTests();

		System.err.println();
	}

	// ---------------------------------------------------------------------------
	// Person: sample class to be used as parameter
	// ---------------------------------------------------------------------------
	private static class Person
	{
		/**
		 * Sample parameter whose toString joins first and last name, so substituting a Person
		 * prints the full name.
		 */
		private final String firstName;
		private final String lastName;
		private final boolean gender;

		public Person(String firstName, String lastName, boolean gender)
		{
			this.firstName = firstName;
			this.lastName = lastName;
			this.gender = gender;
		}

		@Override
		public String toString()
		{
			return firstName + ' ' + lastName;
		}

		public String getFirstName()
		{
			return firstName;
		}

		public String getLastName()
		{
			return lastName;
		}

		public boolean getGender()
		{
			return gender;
		}

		// some Persons
		public static Person paul = new Person("Paul", "Smith", false);
		public static Person mary = new Person("Mary", "Smith", true);
		public static Person ben = new Person("Ben", "Dover", false);
		public static Person harry = new Person("Harry", "Cover", false);
		public static Person john = new Person("John", "Doe", false);
	}

	// ---------------------------------------------------------------------------
	// Some test examples...
	// ---------------------------------------------------------------------------
	private static void exampleSubstitution()
	{
		String title, pattern, reference;
		Object parameters;

		// substitution: example one
		title = "Substitution: example one";
		// {0}, {1} and {2} index the array, and {1} may appear more than once.
		pattern = "{0} {1} is {2} {1}'s brother.";
		parameters = new String[] { "Paul", "Smith", "Mary" };
		reference = "Paul Smith is Mary Smith's brother.";
		printResult(title, pattern, parameters, reference);

		// substitution: example two
		title = "Substitution: example two";
		// '{a' and '{b' are not tokens and stay literal, while '{1}' inside them still
		// substitutes.
		pattern = "if (c) {a = 5} else {b = '{1}'}";
		reference = "if (c) {a = 5} else {b = 'Smith'}";
		printResult(title, pattern, parameters, reference);

		// substitution: example two (2)
		title = "Substitution: example two (2)";
		printResult(title, new TextFormat(pattern, parameters).format(), reference);

		// substitution: example two (3)
		title = "Substitution: example two (3)";
		printResult(title, format(pattern, parameters), reference);

		// substitution: example two (4)
		title = "Substitution: example two (4)";
		// A '{*' at the very end has no path, so it is copied as text.
		pattern = TOKEN_BEGIN + "" + TOKEN_FOREACH;
		reference = TOKEN_BEGIN + "" + TOKEN_FOREACH;
		printResult(title, pattern, parameters, reference);

		// substitution: example three
		title = "Substitution: example three";
		pattern = "{0} is {1}'s brother.";
		parameters = new Object[] { Person.paul, Person.mary };
		reference = "Paul Smith is Mary Smith's brother.";
		printResult(title, pattern, parameters, reference);

		// substitution: example three (3)
		title = "Substitution: example three (3)";
		final Person[] people = new Person[] { Person.paul, Person.mary };
		// An anonymous TextList can rewrite each element: here get returns the upper-cased first
		// name, so '{0}' prints 'PAUL'.
		parameters = new TextList(people) {
			public Object get(int index) { return ((Person)super.get(index)).getFirstName().toUpperCase(); }
		};
		reference = "PAUL is MARY's brother.";
		printResult(title, pattern, parameters, reference);
	}

	private static void exampleCondition()
	{
		Boolean male = Boolean.FALSE;
		Boolean married = Boolean.TRUE;
		String title, pattern, reference;
		Object[] parameters;

		// condition: example one
		title = "Condition: example one";
		// Element 0 is false, so the text after '{:}' is used: 'Ms Linda Smith'.
		pattern = "{?0}Mr {1}{:}Ms {2}{.} {3}";
		parameters = new Object[] { male, "John", "Linda", "Smith", married };
		reference = "Ms Linda Smith";
		printResult(title, pattern, parameters, reference);

		// condition: example two
		title = "Condition: example two";
		// Conditions nest: the inner '{?4}' lives in the outer false branch and its '{.}' closes
		// only itself.
		pattern = "{?0}Mr {1}{:}{?4}Mrs{:}Miss{.} {2}{.} {3}";
		reference = "Mrs Linda Smith";
		printResult(title, pattern, parameters, reference);

		// condition: example three
		title = "Condition: example three";
		pattern = "{0}: {?1}{1}{:}(unknown){.}";
		parameters = new Object[] { "Name", "Smith" };
		reference = "Name: Smith";
		printResult(title, pattern, parameters, reference);

		// condition: example three (2)
		title = "Condition: example three (2)";
		// A null element is false, selecting '(unknown)'.
		parameters = new Object[] { "Name", null };
		reference = "Name: (unknown)";
		printResult(title, pattern, parameters, reference);

		// condition: example four
		title = "Condition: example four";
		pattern = "{0}: {?1}{1}{:}(null){:}(unknown){.}";
		printResult(title, pattern, parameters, reference);
	}

	private static void exampleRepeat()
	{
		String title, pattern, reference;
		Object[] parameters;

		// repeat: example one
		title = "Repeat: example one";
		pattern = "/{+0}a{.}/";
		parameters = new Object[]{ new Integer(5) };
		reference = "/aaaaa/";
		printResult(title, pattern, parameters, reference);

		// repeat: example two
		title = "Repeat: example two";
		// Inside a repeat the parameters stay the same, so '{0}' prints the count 4 four times.
		pattern = "/{+0}{0}{.}/";
		parameters = new Object[]{ new Integer(4) };
		reference = "/4444/";
		printResult(title, pattern, parameters, reference);

		// repeat: example three
		title = "Repeat: example three";
		pattern = "/{+0}{?1}a{:}b {.}{.}/";
		parameters = new Object[]{ new Integer(5), Boolean.FALSE };
		reference = "/b b b b b /";
		printResult(title, pattern, parameters, reference);

		// repeat: example four
		title = "Repeat: example four";
		// '{?@}' is false on the first pass where the index is 0, giving 'b' and then 'ab' four
		// times.
		pattern = "/{+0}{?@}a{.}b{.}/";
		parameters = new Object[]{ new Integer(5) };
		reference = "/babababab/";
		printResult(title, pattern, parameters, reference);

		// repeat: example four (2)
		title = "Repeat: example four (2)";
		pattern = "/{+0}{?@}b{:}a{.}{.}/";
		parameters = new Object[]{ new Integer(5) };
		reference = "/abbbb/";
		printResult(title, pattern, parameters, reference);

		// repeat: example four (3)
		title = "Repeat: example four (3)";
		// Reversed, the index runs from 4 down to 0, so the false branch 'a' comes last.
		pattern = "/{+0-}{?@}b{:}a{.}{.}/";
		parameters = new Object[]{ new Integer(5) };
		reference = "/bbbba/";
		printResult(title, pattern, parameters, reference);
	}

	private static void exampleForeach()
	{
		String title, pattern, reference;
		Object[] colors;
		Object parameters;

		// foreach: example one
		title = "For-each: example one";
		// Inside the loop '{0}' is each color; before and after it, '{0}' and '{2}' read the outer
		// array.
		pattern = "{0}{*1} {0}{.}{2}";
		colors = new String[] { "red", "blue", "green" };
		parameters = new Object[] { "Colors:", colors, ";" };
		reference = "Colors: red blue green;";
		printResult(title, pattern, parameters, reference);

		// foreach: example one (2)
		title = "For-each: example one (2)";
		TextFormat intermediatePattern = new TextFormat(" {0}");
		StringBuffer colorList = new StringBuffer();
		// Appends each formatted piece to one buffer, which is then passed as a parameter and
		// printed through toString.
		for (int i = 0; i < colors.length; ++i)
			intermediatePattern.format(new Object[] { colors[i] }, colorList);
		pattern = "{0}{1}{2}";
		parameters = new Object[] { "Colors:", colorList, ";" };
		printResult(title, pattern, parameters, reference);

		// foreach: example one (3)
		title = "For-each: example one (3)";
		pattern = "{0}{*1-} {0}{.}{2}";
		colors = new String[] { "red", "blue", "green" };
		parameters = new Object[] { "Colors:", colors, ";" };
		reference = "Colors: green blue red;";
		printResult(title, pattern, parameters, reference);

		// foreach: example two
		title = "For-each: example two";
		pattern = "{0}{*1} {0} is {1}{.}{2}";
		// Each element is itself an array, so '{0}' and '{1}' in the body pick its entries.
		parameters = new Object[] { "Colors:", new Object[] { new String[] { "one", "red" }, new String[] { "two", "blue" }, new String[] { "three", "green" } }, ";" };
		reference = "Colors: one is red two is blue three is green;";
		printResult(title, pattern, parameters, reference);

		// foreach: example two (2)
		title = "For-each: example two (2)";
		pattern = "{0}{*1-} {0} is {1}{.}{2}";
		parameters = new Object[] { "Colors:", new Object[] { new String[] { "one", "red" }, new String[] { "two", "blue" }, new String[] { "three", "green" } }, ";" };
		reference = "Colors: three is green two is blue one is red;";
		printResult(title, pattern, parameters, reference);

		// foreach: example three
		title = "For-each: example three";
		pattern = "{0}{*1} {0}{.}{2}";
		colors = new String[] { "red" };
		parameters = new Object[] { "Colors:", colors, ";" };
		reference = "Colors: red;";
		printResult(title, pattern, parameters, reference);

		// foreach: example three (2)
		title = "For-each: example three (2)";
		String singleColor = "red";
		// A single string is looped over once as a one-element list.
		parameters = new Object[] { "Colors:", singleColor, ";" };
		printResult(title, pattern, parameters, reference);

		// foreach: example three (3)
		title = "For-each: example three (3)";
		pattern = "{0}{*1} {0}{.}{2}";
		// The only element is the inner array, so '{0}' prints its first entry, 'red'.
		colors = new String[][] { new String[] { "red", "rouge", "rot" } };
		parameters = new Object[] { "Colors:", colors, ";" };
		reference = "Colors: red;";
		printResult(title, pattern, parameters, reference);

		// foreach: example four
		title = "For-each: example four";
		colors = new String[] { };
		parameters = new Object[] { "Colors:", colors, ";" };
		reference = "Colors:;";
		printResult(title, pattern, parameters, reference);

		// foreach: example four (2)
		title = "For-each: example four (2)";
		// Null, like an empty array, runs the body zero times.
		colors = null;
		parameters = new Object[] { "Colors:", colors, ";" };
		printResult(title, pattern, parameters, reference);

		// foreach: example five
		title = "For-each: example five";
		// '{^0}' reads element 0 of the parameters around the loop, 'Keyword', while '{0}' is the
		// current keyword.
		pattern = "<{0}List>\n{*1}    <{^0}>\n        {0}\n    </{^0}>\n{.}</{0}List>\n";
		parameters = new Object[] { "Keyword", new String[] { "formatting", "generator", "text" } };
		reference = "<KeywordList>\n    <Keyword>\n        formatting\n    </Keyword>\n    <Keyword>\n        generator\n    </Keyword>\n    <Keyword>\n        text\n    </Keyword>\n</KeywordList>\n";
		printResult(title, pattern, parameters, reference);

		// foreach: example five (2)
		title = "For-each: example five (2)";
		pattern = "<{0}List>\n{*1}    <{0}>\n        {1}\n    </{0}>\n{.}</{0}List>\n";
		parameters = new Object[] { "Keyword", new Object[] { new String[] { "Keyword", "formatting" }, new String[] { "Keyword", "generator" }, new String[] { "Keyword", "text" } } };
		printResult(title, pattern, parameters, reference);

		// foreach: example six
		title = "For-each: example six";
		pattern = "Characters:{*0} {0}{.}.";
		Person[] people = new Person[] { Person.paul, Person.mary, Person.harry, Person.ben, Person.john };
		// An iterator as the whole parameter object: '{*0}' takes element 0 of a non-list, which
		// is the iterator itself, and then iterates it.
		parameters = Arrays.asList(people).iterator();
		reference = "Characters: Paul Smith Mary Smith Harry Cover Ben Dover John Doe.";
		printResult(title, pattern, parameters, reference);

		// foreach: example six (2)
		title = "For-each: example six (2)";
		// An Enumeration is consumed the same way.
		parameters = new Vector<Person>(Arrays.asList(people)).elements();
		printResult(title, pattern, parameters, reference);

		// foreach: example seven
		title = "For-each: example seven";
		// '{@}' prints the for-each position, counting from 0.
		pattern = "{*0} {0}{@} = {1};{.}";
		Object[] varList = new Object[] { new Object[] { "var", new Integer(0) }, new Object[] { "var", new Integer(1) }, new Object[] { "var", new Integer(0) } };
		parameters = new Object[] { varList };
		reference = " var0 = 0; var1 = 1; var2 = 0;";
		printResult(title, pattern, parameters, reference);

		// foreach: example seven (2)
		title = "For-each: example seven (2)";
		pattern = "{*1} {^0}{@} = {0};{.}";
		parameters = new Object[] { "var", new Object[] { new Integer(0), new Integer(1), new Integer(0) } };
		printResult(title, pattern, parameters, reference);

		// foreach: example seven (3)
		title = "For-each: example seven (3)";
		pattern = "{*1}{?0} {^0}{@} = {0};{.}{.}";
		// The string '0' is true, since only Booleans and Numbers are tested by value; the null
		// element fails '{?0}', so position 2 prints nothing while the last element still prints
		// position 3.
		parameters = new Object[] { "var", new String[] { "0", "1", null, "0" } };
		reference = " var0 = 0; var1 = 1; var3 = 0;";
		printResult(title, pattern, parameters, reference);

		// foreach: example eight
		title = "For-each: example eight";
		// No loop is running, so '{@}' resolves to null and prints nothing.
		pattern = "{?0}{0}{@} = {1};{.}";
		parameters = new Object[] { "var", new Integer(1) };
		reference = "var = 1;";
		printResult(title, pattern, parameters, reference);

		// foreach: example nine
		title = "For-each: example nine";
		colors = new String[] { "red", "blue", "green" };
		// '{?@}' is false only at position 0, so the separator appears only between elements.
		pattern = "{0} {*1}{?@}, {.}{0}{.}{2}";
		parameters = new Object[] { "Colors:", colors, ";" };
		reference = "Colors: red, blue, green;";
		printResult(title, pattern, parameters, reference);

		// foreach: example ten
		title = "For-each: example ten";
		pattern = "{0} {*1}{?@}, {:}{.}{0} is {1}{.}{2}";
		parameters = new Object[] { "Colors:", new Object[] { new String[] { "one", "red" }, new String[] { "two", "blue" }, new String[] { "three", "green" } }, ";" };
		reference = "Colors: one is red, two is blue, three is green;";
		printResult(title, pattern, parameters, reference);

		// foreach: example eleven
		title = "For-each: example eleven";
		colors = new String[] { "red" };
		pattern = "{0} {*1}{?@}, {:}{.}{0}{.}{2}";
		parameters = new Object[] { "Colors:", colors, ";" };
		reference = "Colors: red;";
		printResult(title, pattern, parameters, reference);

		// foreach: example eleven (2)
		title = "For-each: example eleven (2)";
		parameters = new Object[] { "Colors:", singleColor, ";" };
		printResult(title, pattern, parameters, reference);

		// foreach: example twelve
		title = "For-each: example twelve";
		colors = new String[] { };
		parameters = new Object[] { "Colors:", colors, ";" };
		reference = "Colors: ;";
		printResult(title, pattern, parameters, reference);

		// foreach: example twelve (2)
		title = "For-each: example twelve (2)";
		colors = null;
		parameters = new Object[] { "Colors:", colors, ";" };
		printResult(title, pattern, parameters, reference);

		// foreach: example thirteen
		title = "For-each: example thirteen";
		// Nested for-each loops: each outer element is walked by the inner '{*0}', whether element
		// 0 of it is a list, an array or a single string.
		pattern = "{0}:\n{*1}---\n{*0}  +{0}\n{.}\n{.}{2}.";
		Vector<String> a = new Vector<String>();
		a.add("a0");
		a.add("a1");
		a.add("a2");
		String[] b = new String[] { "b0" };
		String c = "c0";
		Object[] listOfAs = new Object[] { a };
		Object listOfBs = b;
		Object listOfCs = c;
		ArrayList<Object> listOfLetters = new ArrayList<Object>();
		listOfLetters.add(listOfAs);
		listOfLetters.add(listOfBs);
		listOfLetters.add(listOfCs);
		parameters = new Object[] { "letters", listOfLetters, "end" };
		reference = "letters:\n---\n  +a0\n  +a1\n  +a2\n\n---\n  +b0\n\n---\n  +c0\n\nend.";
		printResult(title, pattern, parameters, reference);

		// foreach: example thirteen (2)
		title = "For-each: example thirteen (2)";
		pattern = "{0}:\n{*1}---\n{*0}  +{0}{@}\n{.}\n{.}{2}.";
		String singleA = "a";
		String singleB = "b";
		String singleC = "c";
		String[] a1 = new String[] { singleA, singleA, singleA };
		String[] b1 = new String[] { singleB };
		String c1 = singleC;
		Object[] listOfAs1 = new Object[] { a1 };
		Object listOfBs1 = b1;
		Object listOfCs1 = c1;
		Object[] listOfLetters1 = new Object[] { listOfAs1, listOfBs1, listOfCs1 };
		parameters = new Object[] { "letters", listOfLetters1, "end" };
		printResult(title, pattern, parameters, reference);

		// foreach: example thirteen (3)
		title = "For-each: example thirteen (3)";
		// '{^1}' is element 1 of the outer element, 'a', and '{^^2}' is element 2 of the top-level
		// parameters, '='.
		pattern = "{0}:\n{*1}---\n{*0}  +{^1}{@} {^^2} {0}\n{.}\n{.}{3}.";
		String singleA1 = "a";
		String singleB1 = "b";
		String singleC1 = "c";
		Vector<Integer> a2 = new Vector<Integer>();
		a2.add(new Integer(1));
		a2.add(new Integer(5));
		a2.add(new Integer(3));
		Object[] b2 = new Object[] { new Integer(4) };
		Object c2 = new Integer(2);
		Object[] listOfAs2 = new Object[] { a2, singleA1 };
		Object listOfBs2 = new Object[] { b2, singleB1 };
		Object listOfCs2 = new Object[] { c2, singleC1 };
		ArrayList<Object> listOfLetters2 = new ArrayList<Object>();
		listOfLetters2.add(listOfAs2);
		listOfLetters2.add(listOfBs2);
		listOfLetters2.add(listOfCs2);
		parameters = new Object[] { "letters", listOfLetters2, "=", "end" };
		reference = "letters:\n---\n  +a0 = 1\n  +a1 = 5\n  +a2 = 3\n\n---\n  +b0 = 4\n\n---\n  +c0 = 2\n\nend.";
		printResult(title, pattern, parameters, reference);

		// foreach: example thirteen (4)
		title = "For-each: example thirteen (4)";
		// '{^@}' is the outer loop's position and '{@}' the inner one's; the extra leading brace
		// and final '}' stay literal.
		pattern = TOKEN_BEGIN + "{*0}\n{*0}    {^^1}{^@}_{@} = {0};\n{.}{.}}";
		Object[] a3 = new Object[] { new Integer(1), new Integer(5), new Integer(3) };
		Object[] b3 = new Object[] { new Integer(4) };
		Object c3 = new Integer(2);
		Object[] values = new Object[] { new Object[] { a3 }, new Object[] { b3 }, new Object[] { c3 } };
		parameters = new Object[] { values, "var" };
		reference = TOKEN_BEGIN + "\n    var0_0 = 1;\n    var0_1 = 5;\n    var0_2 = 3;\n\n    var1_0 = 4;\n\n    var2_0 = 2;\n}";
		printResult(title, pattern, parameters, reference);

		// foreach: example thirteen (5)
		title = "For-each: example thirteen (5)";
		Object[] a4 = new Object[] { new Integer(1), new Integer(5), new Integer(3) };
		Object[] b4 = new Object[] { new Integer(4) };
		Object c4 = new Integer(2);
		Object[] values1 = new Object[] { new Object[] { a4 }, new Object[] { b4 }, new Object[] { c4 } };
		// A TextList iterator is also consumed directly by the for-each.
		parameters = new Object[] { new TextList(values1).iterator(), "var" };
		printResult(title, pattern, parameters, reference);

		// foreach: example fourteen
		title = "For-each: example fourteen";
		// '{+^1}' repeats by element 1 of the top-level array, 4, for each letter.
		pattern = "{*0}{+^1}{0}{.} {.}";
		String[] letters = new String[] { "a", "b", "c" };
		parameters = new Object[] { letters, new Integer(4) };
		reference = "aaaa bbbb cccc ";
		printResult(title, pattern, parameters, reference);

		// foreach: example fourteen (2)
		title = "For-each: example fourteen (2)";
		pattern = "{*0}{+^1}{0}{@} {.}  {.}";
		reference = "a0 a1 a2 a3   b0 b1 b2 b3   c0 c1 c2 c3   ";
		printResult(title, pattern, parameters, reference);

		// foreach: example fourteen (3)
		title = "For-each: example fourteen (3)";
		// Inside the repeat, '{^@}' reaches past it to the for-each position, since both loops
		// share the loop stack.
		pattern = "{*0}{+^1}{0}{^@} {.}  {.}";
		reference = "a0 a0 a0 a0   b1 b1 b1 b1   c2 c2 c2 c2   ";
		printResult(title, pattern, parameters, reference);

		// foreach: example fifteen
		title = "For-each: example fifteen";
		// The repeat count is the for-each position, so letter n prints n extra times: 'a bb ccc
		// '.
		pattern = "{*0}{+@}{0}{.}{0} {.}";
		String[] letters1 = new String[] { "a", "b", "c" };
		parameters = new Object[] { letters1 };
		reference = "a bb ccc ";
		printResult(title, pattern, parameters, reference);

		// foreach: example fifteen (2)
		title = "For-each: example fifteen (2)";
		pattern = "{*0-}{+@}{0}{.}{0} {.}";
		reference = "ccc bb a ";
		printResult(title, pattern, parameters, reference);

		// foreach: example fifteen (3)
		title = "For-each: example fifteen (3)";
		// '{+@-}' mirrors the index, 3 - 0 - 1 = 2 for 'a', and also runs the repeat backwards.
		pattern = "{*0}{+@-}{0}{.}{0} {.}";
		reference = "aaa bb c ";
		printResult(title, pattern, parameters, reference);

		// foreach: example fifteen (4)
		title = "For-each: example fifteen (4)";
		pattern = "{*0-}{+@-}{0}{.}{0} {.}";
		reference = "c bb aaa ";
		printResult(title, pattern, parameters, reference);

		// foreach: example sixteen
		title = "For-each: example sixteen";
		pattern = "Characters: {*0}{?@}, {.}{0}{.}.";
		parameters = new Object[] { people };
		reference = "Characters: Paul Smith, Mary Smith, Harry Cover, Ben Dover, John Doe.";
		printResult(title, pattern, parameters, reference);

		// foreach: example sixteen (2)
		title = "For-each: example sixteen (2)";
		pattern = "Characters: {*0}{?@}, {.}{0}{.}.";
		parameters = new Object[] {
			new TextList(people) {
				public Object get(int index) { return ((Person)super.get(index)).getFirstName(); }
			}
		};
		reference = "Characters: Paul, Mary, Harry, Ben, John.";
		printResult(title, pattern, parameters, reference);

		// foreach: example sixteen (3)
		title = "For-each: example sixteen (3)";
		pattern = "Characters: {*0}{?@}, {.}{0}{.}.";
		parameters = new Object[] { new String[] { Person.paul.getFirstName(), Person.mary.getFirstName(), Person.harry.getFirstName(), Person.ben.getFirstName(), Person.john.getFirstName() } };
		printResult(title, pattern, parameters, reference);

		// foreach: example sixteen (4)
		title = "For-each: example sixteen (4)";
		// Gender true selects 'female'.
		pattern = "{*0}Last name: {1}  \tFirst name: {0}  \tGender: {?2}female{:}male{.}\n{.}";
		parameters = new Object[] {
			new TextList(people) {
				public Object get(int index) { 
					Person person = (Person)super.get(index);
					return new Object[] { person.getFirstName(), person.getLastName(), new Boolean(person.getGender()) };
				} 
			}
		};
		reference = "Last name: Smith  \tFirst name: Paul  \tGender: male\nLast name: Smith  \tFirst name: Mary  \tGender: female\nLast name: Cover  \tFirst name: Harry  \tGender: male\nLast name: Dover  \tFirst name: Ben  \tGender: male\nLast name: Doe  \tFirst name: John  \tGender: male\n";
		printResult(title, pattern, parameters, reference);

		// foreach: example sixteen (5)
		title = "For-each: example sixteen (5)";
		pattern = "Characters: {*0}{?@}, {.}{0}{.}.";
		parameters = new Object[] { new TextList(people).iterator() };
		reference = "Characters: Paul Smith, Mary Smith, Harry Cover, Ben Dover, John Doe.";
		printResult(title, pattern, parameters, reference);

		// foreach: example seventeen
		title = "For-each: example seventeen";
		// '{#0}' counts the five people.
		pattern = "{#0} characters: {*0}{?@}, {.}{0}{.}.";
		parameters = new Object[] { people };
		reference = "5 characters: Paul Smith, Mary Smith, Harry Cover, Ben Dover, John Doe.";
		printResult(title, pattern, parameters, reference);

		// foreach: example seventeen (2)
		title = "For-each: example seventeen (2)";
		// Switch on the count: case 0 is empty, case 1 gives ': ' and the default 's: ', so 0
		// prints '0 character.' and 5 prints '5 characters: ' before the names.
		pattern = "{#0} character{%#0}{:}: {:*}s: {.}{*0}{?@}, {.}{0}{.}.";
		printResult(title, pattern, parameters, reference);

		// foreach: example seventeen (3)
		title = "For-each: example seventeen (3)";
		// A single Person counts as 1 and is looped over once.
		parameters = new Object[] { Person.paul };
		reference = "1 character: Paul Smith.";
		printResult(title, pattern, parameters, reference);

		// foreach: example seventeen (4)
		title = "For-each: example seventeen (4)";
		parameters = new Object[] { };
		reference = "0 character.";
		printResult(title, pattern, parameters, reference);

		// foreach: example seventeen (5)
		title = "For-each: example seventeen (5)";
		// Null parameters also count 0.
		parameters = null;
		printResult(title, pattern, parameters, reference);

		// foreach: example seventeen (6)
		title = "For-each: example seventeen (6)";
		// '{#}' counts the current row's entries, 3 per row.
		pattern = "{*0}Last name: {1}  \tFirst name: {0}  \tGender: {?2}female{:}male{.} \t Num parameters: {#}\n{.}";
		parameters = new Object[] {
			new TextList(people) {
				public Object get(int index) { 
					Person person = (Person)super.get(index);
					return new Object[] { person.getFirstName(), person.getLastName(), new Boolean(person.getGender()) };
				} 
			}
		};
		reference = "Last name: Smith  \tFirst name: Paul  \tGender: male \t Num parameters: 3\nLast name: Smith  \tFirst name: Mary  \tGender: female \t Num parameters: 3\nLast name: Cover  \tFirst name: Harry  \tGender: male \t Num parameters: 3\nLast name: Dover  \tFirst name: Ben  \tGender: male \t Num parameters: 3\nLast name: Doe  \tFirst name: John  \tGender: male \t Num parameters: 3\n";
		printResult(title, pattern, parameters, reference);

		// foreach: example eighteen
		title = "For-each: example eighteen";
		pattern = "Characters: {#0}";
		// An iterator counts as one object, so the result is 1.
		parameters = new TextList(people).iterator();
		reference = "Characters: 1";
		printResult(title, pattern, parameters, reference);

		// foreach: example eighteen (2)
		title = "For-each: example eighteen (2)";
		parameters = new Vector<Person>(Arrays.asList(people)).elements();
		printResult(title, pattern, parameters, reference);

		// foreach: example nineteen
		title = "For-each: example nineteen";
		pattern = "Characters:{*0} {0}{.}.";
		parameters = new Object[] {
			new TextIterator(new Vector(Arrays.asList(people)).elements()) {
				public Object next() { return ((Person)super.next()).getFirstName(); }
			}
		};
		reference = "Characters: Paul Mary Harry Ben John.";
		printResult(title, pattern, parameters, reference);

		// foreach: example nineteen (2)
		title = "For-each: example nineteen (2)";
		parameters = new Object[] {
			new TextIterator(Arrays.asList(people).iterator()) {
				public Object next() { return ((Person)super.next()).getFirstName(); }
			}
		};
		printResult(title, pattern, parameters, reference);
	}

	private static void exampleSwitch()
	{
		String title, pattern, reference;
		Object[] parameters;

		// switch: example one
		title = "Switch: example one";
		// The Integer 3 selects the fourth case by position, 'green'.
		pattern = "{%0}black{:}red{:}yellow{:}green{:}blue{:}white{.}";
		parameters = new Object[] { new Integer(3) };
		reference = "green";
		printResult(title, pattern, parameters, reference);

		// switch: example one (2)
		title = "Switch: example one (2)";
		// An empty string selects the implicit first case through its empty key.
		parameters = new Object[] { new String() };
		reference = "black";
		printResult(title, pattern, parameters, reference);

		// switch: example two
		title = "Switch: example two";
		pattern = "{%0}black{:}red{:}yellow{:}green{:}blue{:}white{:*}other{.}";
		parameters = new Object[] { new Integer(3) };
		reference = "green";
		printResult(title, pattern, parameters, reference);

		// switch: example two (2)
		title = "Switch: example two (2)";
		// -1 and 6 are out of range and ' ' has no key, so these three samples use the default.
		parameters = new Object[] { new Integer(-1) };
		reference = "other";
		printResult(title, pattern, parameters, reference);

		// switch: example two (3)
		title = "Switch: example two (3)";
		parameters = new Object[] { new Integer(6) };
		reference = "other";
		printResult(title, pattern, parameters, reference);

		// switch: example two (4)
		title = "Switch: example two (4)";
		parameters = new Object[] { new String(" ") };
		reference = "other";
		printResult(title, pattern, parameters, reference);

		// switch: example three
		title = "Switch: example three";
		// The default body has no position, so 'green' is still case 3.
		pattern = "{%0}black{:}red{:}yellow{:*}other{:}green{:}blue{:}white{.}";
		parameters = new Object[] { new Integer(-1) };
		reference = "other";
		printResult(title, pattern, parameters, reference);

		// switch: example three (2)
		title = "Switch: example three (2)";
		// The last '{:*}' wins.
		pattern = "{%0}black{:*}other{:}red{:}yellow{:*}not same{:}green{:}blue{:*}different{:}white{.}";
		parameters = new Object[] { new Integer(-1) };
		reference = "different";
		printResult(title, pattern, parameters, reference);

		// switch: example four
		title = "Switch: example four";
		// Keys match as text, so the string '-1' selects 'blue', while integers count positions
		// from the empty implicit case.
		pattern = "{%0}{:0}black{:1}red{:3}yellow{:-1}blue{:6}green{:8}white{:*}other{.}";
		parameters = new Object[] { Integer.toString(-1) };
		reference = "blue";
		printResult(title, pattern, parameters, reference);

		// switch: example four (2)
		title = "Switch: example four (2)";
		parameters = new Object[] { Integer.toString(0) };
		reference = "black";
		printResult(title, pattern, parameters, reference);

		// switch: example four (3)
		title = "Switch: example four (3)";
		parameters = new Object[] { Integer.toString(4) };
		reference = "other";
		printResult(title, pattern, parameters, reference);

		// switch: example four (4)
		title = "Switch: example four (4)";
		parameters = new Object[] { Integer.toString(8) };
		reference = "white";
		printResult(title, pattern, parameters, reference);

		// switch: example four (5)
		title = "Switch: example four (5)";
		parameters = new Object[] { new Integer(-1) };
		reference = "other";
		printResult(title, pattern, parameters, reference);

		// switch: example four (6)
		title = "Switch: example four (6)";
		parameters = new Object[] { new Integer(0) };
		reference = "";
		printResult(title, pattern, parameters, reference);

		// switch: example four (7)
		title = "Switch: example four (7)";
		parameters = new Object[] { new Integer(4) };
		reference = "blue";
		printResult(title, pattern, parameters, reference);

		// switch: example four (8)
		title = "Switch: example four (8)";
		parameters = new Object[] { new Integer(8) };
		reference = "other";
		printResult(title, pattern, parameters, reference);

		// switch: example five
		title = "Switch: example five";
		// A '{:*}' in the middle does not stop later keyed cases such as 'white'.
		pattern = "{%0}{:black}negro{:red}rojo{:yellow}amarillo{:green}verde{:blue}azul{:*}desconocido{:white}blanco{.}";
		parameters = new String[] { "yellow" };
		reference = "amarillo";
		printResult(title, pattern, parameters, reference);

		// switch: example five (2)
		title = "Switch: example five (2)";
		parameters = new String[] { "non listed" };
		reference = "desconocido";
		printResult(title, pattern, parameters, reference);

		// switch: example six
		title = "Switch: example six";
		// A condition nested inside case 2.
		pattern = "{%0}black{:}yellow{:}{?1}deep{:}light{.} blue{:}white{.}";
		parameters = new Object[] { new Integer(2), Boolean.TRUE };
		reference = "deep blue";
		printResult(title, pattern, parameters, reference);

		// switch: example seven
		title = "Switch: example seven";
		pattern = "{%0}black{:}{%1}yellow{:}blue{:}red{.}{:}white{.}";
		parameters = new Object[] { new Integer(1), new Integer(0) };
		reference = "yellow";
		printResult(title, pattern, parameters, reference);

		// switch: example eight
		title = "Switch: example eight";
		// '{%@}' switches on the for-each position.
		pattern = "{*0}{%@}one  {:}two  {:}three{.} {0}\n{.}";
		parameters = new Object[] { new String[] { "a", "b", "c" } };
		reference = "one   a\ntwo   b\nthree c\n";
		printResult(title, pattern, parameters, reference);

		// switch: example eight (2)
		title = "Switch: example eight (2)";
		// '{%^0}' switches on element 0 of the outer parameters, the same 1 on every pass.
		pattern = "{*1}{%^0}one  {:}two  {:}three{.} {0}\n{.}";
		parameters = new Object[] { new Integer(1), new String[] { "a", "b", "c" } };
		reference = "two   a\ntwo   b\ntwo   c\n";
		printResult(title, pattern, parameters, reference);

		// switch: example nine
		title = "Switch: example nine";
		// Each color array is the current element, and the outer value 1 chooses '{1}', its second
		// entry.
		pattern = "{*0}{%^1}{0}{:}{1}{:}{2}{:}{3}{:}{4}{:}{5}{.} {.}";
		String[] reds = new String[] { "red", "rouge", "rot", "rojo", "vermelho", "rosso" };
		String[] greens = new String[] { "green", "vert", "gr\u00fcn", "verde", "verde", "verde" };
		String[] blues = new String[] { "blue", "bleu", "blau", "azul", "azul", "azuro" };
		String[] yellows = new String[] { "yellow", "jaune", "gelb", "amarillo", "amarelo", "giallo" };
		String[] blacks = new String[] { "black", "noir", "schwartz", "negro", "preto", "nero" };
		String[] whites = new String[] { "white", "blanc", "wei\u00df", "blanco", "branco", "bianco" };
		Object[] colors = new Object[] { reds, greens, blues, yellows, blacks, whites };
		parameters = new Object[] { colors, new Integer(1) };
		reference = "rouge vert bleu jaune noir blanc ";
		printResult(title, pattern, parameters, reference);

		// switch: example nine (2)
		title = "Switch: example nine (2)";
		// The empty string selects the empty implicit case, and 'back' has no key, giving the
		// default.
		pattern = "{*0}{%0}{:black}schwartz{:red}rot{:yellow}gelb{:green}gr\u00fcn{:blue}blau{:*}unbekannt{:white}wei\u00df{.} {.}.";
		parameters = new Object[] { new String[] { "black", "", "back", "yellow", "green", "red" } };
		reference = "schwartz  unbekannt gelb gr\u00fcn rot .";
		printResult(title, pattern, parameters, reference);

		// switch: example nine (3)
		title = "Switch: example nine (3)";
		// String values are keys, not positions, so '3', which no case names, gives the default.
		pattern = "{*0}{%0}{:0}zero{:1}one{:4}four{:5}five{:*}unknown{.} {.}.";
		parameters = new Object[] { new String[] { Integer.toString(5), Integer.toString(0), Integer.toString(3), Integer.toString(1) } };
		reference = "five zero unknown one .";
		printResult(title, pattern, parameters, reference);
	}

	private static void bigTests()
	{
		String title, pattern, reference;
		Object[] parameters;

		title = "Test big one";
		// Combines nested conditions, a for-each over mixed strings and arrays, a null for-each
		// that prints nothing, a single string looped once and nested for-each loops.
		pattern = "{0} {1} is {2} {1}'s brother.\nif (c) {a = 5} else {b = '{1}'}.\n<{?12}hello{?12}hi{:}ave{.}{:}salut{.}>\n{*9}+{0}+{1}\n{.}{*15}${0}$\n{.}{*16}!{0}!\n{.}{*9}>{*0}>{0}{.}{.}\nthat's all folks!";
		parameters = new Object[] {
			"John", "Smith", "Paul",
			"three","four","five",
			"six","seven","eight",
			new Object[] { "ninety-one", new String[] { "ninety-two", "ninety-two and a half" }, "ninety-three" },
			new Integer(10),
			new Integer(11),
			Boolean.TRUE,
			Boolean.FALSE,
			"fourteen",
			null,
			"sixteen"
		};
		reference = "John Smith is Paul Smith's brother.\nif (c) {a = 5} else {b = 'Smith'}.\n<hellohi>\n+ninety-one+\n+ninety-two+ninety-two and a half\n+ninety-three+\n!sixteen!\n>>ninety-one>>ninety-two>>ninety-three\nthat's all folks!";
		printResult(title, pattern, parameters, reference);
	}

	private static void allTokenSample()
	{
		// Formats one template per token kind and discards the results.
		String pattern;
		Object[] parameters;

		// substitution: example one
		pattern = "{0} {1} is {2} {1}'s brother.";
		parameters = new String[] { "Paul", "Smith", "Mary" };
		format(pattern, parameters);

		// condition: example one
		pattern = "{?0}Mr {1}{:}Ms {2}{.} {3}";
		parameters = new Object[] { Boolean.FALSE, "John", "Linda", "Smith", Boolean.TRUE };
		format(pattern, parameters);

		// foreach: example one
		pattern = "Colors:{*1} {0}{.};";
		parameters = new Object[] { new String[] { "red", "blue", "green" } };
		format(pattern, parameters);

		// repeat: example one
		pattern = "/{+0}a{.}/";
		parameters = new Object[]{ new Integer(5) };
		format(pattern, parameters);

		// switch: example one
		pattern = "{%0}black{:}red{:}yellow{:}green{:}blue{:}white{.}";
		parameters = new Object[] { new Integer(3) };
		format(pattern, parameters);
	}

	private static void printResult(String title, String pattern, Object parameters, String reference)
	{
		final boolean doProfiling = false;
		final int profilingLoopSize = 100000;
		// Compiles a fresh instance for each sample and formats it with the given parameters.
		TextFormat formatter = new TextFormat(pattern);
		String result = formatter.format(parameters);
		printResult(title, result, reference);
	}

	private static void printResult(String title, String result, String reference)
	{
		if (title != null) {
			// A dash rule as long as the title frames it.
			char[] line = new char[title.length()];
			Arrays.fill(line, '-');
			System.out.println();
			System.out.println(line);
			System.out.println(title);
			System.out.println(line);
		}
		// Matching output is printed once; otherwise result and expected text are printed under
		// separate headers.
		if (result.equals(reference))
			System.out.println(result);
		else {
			System.out.println("*** error ***");
			System.out.println("--- result ------------------------------------");
			System.out.println(result);
			System.out.println("--- reference ---------------------------------");
			System.out.println(reference);
		}
	}

	// ---------------------------------------------------------------------------
	// TokenParameterType: kinds of parameter paths.
	// ---------------------------------------------------------------------------
	private interface TokenParameterType
	{
		/**
		 * TYPE_NUMBER equals 0, the value compilePath starts with, so a path with neither '@' nor
		 * '#' is a number path.
		 */
		int TYPE_NUMBER = 0;
		int TYPE_LOOP_INDEX = 1;
		int TYPE_COUNT = 2;
	}
}
// ---------------------------------------------------------------------------
// End of TextFormat.
// ---------------------------------------------------------------------------
