/*
 * Turns a layout pattern into a singly linked chain of converters in one left-to-right pass. parse
 * moves the cursor pos through the pattern and collects plain text in a buffer, which becomes a
 * literal converter when a conversion starts or the pattern ends. For each conversion the shared
 * fi is reset and filled, then addConverter reads any braced option and appends a Converter
 * through add. Bad input is reported on System.err instead of thrown.
 */
package com.ibm.iis.isf.util.logging.layout;

import com.ibm.iis.isf.util.logging.event.LocationInfo;
import com.ibm.iis.isf.util.logging.event.LoggingEvent;
import com.ibm.iis.isf.util.logging.resources.Strings;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parses a layout pattern into a chain of {@link PatternConverter}s.
 * A conversion is <code>%[-][min][.max]X[{option}]</code>, X one of
 * <code>d r p c i m C F L M l n</code>; <code>%%</code> is a percent sign.
 */
public class PatternParser {

	private static final String ISO8601 = "yyyy-MM-dd HH:mm:ss,SSS";

	private final String pattern;
	/**
	 * One instance reused for every conversion and literal, so it is reset before each.
	 */
	private final FormattingInfo fi = new FormattingInfo();
	private PatternConverter head;
	private PatternConverter tail;
	private int pos;

	public PatternParser(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * @return the head of the converter chain, null for an empty pattern
	 */
	public PatternConverter parse() {
		StringBuffer lit = new StringBuffer();
		int length = pattern.length();
		pos = 0;
		while (pos < length) {
			char c = pattern.charAt(pos++);
			// A '%' as the last character has nothing to convert and is kept as text, so "100%"
			// yields the literal "100%".
			if (c != '%' || pos == length) {
				lit.append(c);
			} else if (pattern.charAt(pos) == '%') {
				lit.append('%');
				pos++;
			} else {
				addLiteral(lit);
				fi.reset();
				// pos is inside the pattern here, since the branch above caught a trailing '%'.
				if (pattern.charAt(pos) == '-') {
					fi.leftAlign = true;
					pos++;
				}
				fi.min = digits();
				if (pos < length && pattern.charAt(pos) == '.') {
					pos++;
					int max = digits();
					// A '.' with no digits after it is reported, and max keeps its reset value
					// Integer.MAX_VALUE.
					if (max < 0) {
						System.err.println(Strings.PATTERN_PARSER_EXPECTED_DIGIT.getText(pattern));
					} else {
						fi.max = max;
					}
				}
				// The modifiers ran to the end of the pattern with no conversion character, so the
				// error is printed and this conversion is dropped.
				if (pos == length) {
					System.err.println(Strings.PATTERN_PARSER_EXPECTED_DIGIT.getText(pattern));
				} else {
					addConverter(pattern.charAt(pos++), lit);
				}
			}
		}
		addLiteral(lit);
		return head;
	}

	private int digits() {
		int start = pos;
		while (pos < pattern.length() && Character.isDigit(pattern.charAt(pos))) {
			pos++;
		}
		return pos == start ? -1 : Integer.parseInt(pattern.substring(start, pos));
	}

	private String option() {
		int end = pattern.indexOf('}', pos);
		// Only a '{' right at pos with a later '}' counts, and pos then moves past the '}';
		// "%d{HH:mm}" gives "HH:mm". Otherwise pos stays put and null is returned.
		if (pos < pattern.length() && pattern.charAt(pos) == '{' && end > pos) {
			String opt = pattern.substring(pos + 1, end);
			pos = end + 1;
			return opt;
		}
		return null;
	}

	/**
	 * Gives the braced count for %c and %C: "{2}" gives 2, while no option, a non-number or a
	 * value below 1 gives 0, which abbreviate treats as keeping the whole name.
	 */
	private int precision() {
		String opt = option();
		if (opt == null) {
			return 0;
		}
		try {
			int p = Integer.parseInt(opt.trim());
			if (p > 0) {
				return p;
			}
			System.err.println(Strings.PATTERN_PARSER_NOT_POSITIVE.getText(opt));
		} catch (NumberFormatException e) {
			System.err.println(Strings.PATTERN_PARSER_NOT_DECIMAL.getText(opt));
		}
		return 0;
	}

	private void addConverter(char c, StringBuffer lit) {
		switch (c) {
		case 'd':
			String opt = option();
			DateFormat df;
			if (opt == null || opt.equalsIgnoreCase("ISO8601")) {
				df = new SimpleDateFormat(ISO8601);
			} else if (opt.equalsIgnoreCase("ABSOLUTE")) {
				df = new SimpleDateFormat("HH:mm:ss,SSS");
			} else if (opt.equalsIgnoreCase("DATE")) {
				df = new SimpleDateFormat("dd MMM yyyy HH:mm:ss,SSS");
			} else {
				try {
					df = new SimpleDateFormat(opt);
				} catch (IllegalArgumentException e) {
					System.err.println(Strings.PATTERN_PARSER_DATE_CONVERSION_EXCEPTION.getText(opt));
					df = new SimpleDateFormat(ISO8601);
				}
			}
			add(new Converter(fi, c, null, 0, df));
			break;
		case 'r':
			add(new Converter(fi, 'd', null, 0, new RelativeTimeDateFormat()));
			break;
		case 'c':
		case 'C':
			add(new Converter(fi, c, null, precision(), null));
			break;
		case 'n':
			add(new Converter(fi, (char) 0, Layout.LINE_SEP, 0, null));
			break;
		case 'p':
		case 'i':
		case 'm':
		case 'F':
		case 'L':
		case 'M':
		case 'l':
			add(new Converter(fi, c, null, 0, null));
			break;
		default:
			System.err.println(Strings.PATTERN_PARSER_UNEXPECTED_CHARACTER.getText(String.valueOf(c)));
			// An unknown conversion character is kept as text, but its '%' and width modifiers are
			// lost, so "%x" becomes "x".
			lit.append(c);
		}
	}

	private void addLiteral(StringBuffer lit) {
		if (lit.length() > 0) {
			fi.reset();
			add(new Converter(fi, (char) 0, lit.toString(), 0, null));
			lit.setLength(0);
		}
	}

	private void add(PatternConverter pc) {
		if (head == null) {
			head = pc;
		} else {
			tail.setNext(pc);
		}
		tail = pc;
	}

	/** Keeps the last <code>n</code> dot-separated parts of a name. */
	static String abbreviate(String name, int n) {
		if (name == null || n <= 0) {
			return name;
		}
		int end = name.length();
		// Steps back one dot per wanted part. For "a.b.c" with n 2, end goes from 5 to 3 to 1,
		// giving "b.c"; with fewer dots than n the whole name comes back.
		for (int k = n; k > 0; k--) {
			end = name.lastIndexOf('.', end - 1);
			if (end < 0) {
				return name;
			}
		}
		return name.substring(end + 1);
	}

	private static final class Converter extends PatternConverter {
		static final long serialVersionUID = 1L;

		private final char type;
		private final String text;
		private final int precision;
		private final DateFormat df;

		Converter(FormattingInfo fi, char type, String text, int precision, DateFormat df) {
			super(fi);
			this.type = type;
			this.text = text;
			this.precision = precision;
			this.df = df;
		}

		protected String convert(LoggingEvent event) {
			switch (type) {
			case 0:
				return text;
			case 'd':
				// Each converter's df is shared across calls and SimpleDateFormat is not
				// thread-safe, so formatting is serialized on it.
				synchronized (df) {
					return df.format(new Date(event.getTimeStamp()));
				}
			case 'p':
				return String.valueOf(event.getLevel());
			case 'c':
				return abbreviate(event.getCategoryName(), precision);
			case 'i':
				return event.getMsgId();
			case 'm':
				return event.getMessage();
			}
			// The location types C, F, L, M and l yield null when the event carries no location
			// information.
			LocationInfo li = event.getLocationInformation();
			if (li == null) {
				return null;
			}
			switch (type) {
			case 'C':
				return abbreviate(li.getClassName(), precision);
			case 'F':
				return li.getFileName();
			case 'L':
				return li.getLineNumber();
			case 'M':
				return li.getMethodName();
			default:
				return li.getFullInfo();
			}
		}
	}
}
