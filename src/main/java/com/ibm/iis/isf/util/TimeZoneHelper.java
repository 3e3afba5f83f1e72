package com.ibm.iis.isf.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Provide help with time zones (and especially with daylight-savings time)
 * by trying to find a good TimeZone match for the browser. The client sends
 * its GMT offsets for January and June and, if these differ, its DST change
 * times. This information is used to locate the time zone id
 * (standard Java) that should be the best match.
 * <p>
 * Time zones with "non-canonical" IDs such as "US/Eastern" are supported,
 * and the preferred IDs are tried first.
 * Clients whose January and June offsets are equal are mapped to a fixed
 * offset from GMT. If no DST time zone has the client's offsets, the higher
 * of the two offsets is used as a fixed GMT offset.
 */
public class TimeZoneHelper {
	private static final Logger log = Logger.getLogger(TimeZoneHelper.class.getName());
	
	// The year whose DST change dates are used by the time zone matcher.
	private static final int DST_CHANGE_TEST_YEAR = 2008; 
	
	// All absolute times and time differences here are kept in milliseconds.
	private static final int MILLIS_PER_MINUTE = 60 * 1000;
	private static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
	private static final boolean USE_GMT_OFFSET_FOR_NON_DST = true;
	// Allowed mismatch between the DST change times sent by the client and the
	// change times computed for a time zone.
	private static final long TIME_CHANGE_TOLERANCE = MILLIS_PER_HOUR;

	// This is a list of time zones that we consider to be "good defaults".
	// They are searched first; in case of doubt, we will prefer time zones that appear
	// earlier in this list.
	private static final String[] PREFERRED_TIMEZONE_NAMES = {
		// North America (+many islands)
		"US/Hawaii",                 // Hawaii (no DST)
		"US/Alaska",                 // Alaska
		"US/Pacific",                // PST/PDT
		"America/Tijuana",           // west Mexico
			"America/Phoenix",           // Arizona (no DST)
		"US/Mountain",               // Mountain MST/MDT
			"America/Chihuahua",         // northern Mexico
		"America/Guatemala",         // for central america without DST
			"Pacific/Easter",            // Easter Island (Chile)
				"America/Mexico_City",   // Mexico city etc
		"US/Central",                // Chicago
		"US/Eastern",                // New York
			"America/Santiago",          // Chile
		"Canada/Atlantic",           // New Brunswick, Nova Scotia, Prince Edward Island etc
			"America/St_Johns",          // Newfoundland
				"America/Manaus",        // Brasil - north (no DST)

		// South America
		"America/Montevideo",        // Uruguay
			"America/Buenos_Aires",  // Argentina
				"America/Sao_Paulo", // Brasil - central/southern

		// Atlantic Ocean & Iceland
		"America/St_Johns",	         // Newfoundland
		"America/Godthab",           // Greenland
				"Atlantic/Cape_Verde",           // Cape Verde
			"America/Scoresbysund",      // Greenland
						"Atlantic/Azores",           // Azores (PT)
				"Europe/London",             // UK

		// Africa
						"Africa/Algiers",            // Algeria
				"Africa/Windhoek",           // Namibia
			"Europe/Amsterdam",          // Netherlands, Spain etc
				"Africa/Harare",             // Southern Africa
				"Europe/Athens",             // East Europe
						"Asia/Amman",                // Jordan
					"Asia/Beirut",               // Lebanon
								"Africa/Cairo",				 // Egypt (Cairo)
						"Asia/Jerusalem",            // Middle East
			"Asia/Baghdad",              // Middle East
				"Africa/Nairobi",        // East Africa
				"Europe/Moscow",             // Russia (Moscow)

		

		// Asia
						"Asia/Dubai",                // Gulf states
					"Asia/Tehran",               // Iran
						"Asia/Kabul",                // Afghanistan
					"Asia/Baku",                 // Azerbaijan
					"Asia/Yerevan",              // Caucasus (Armenia)
				"Asia/Katmandu",         // Nepal
				"Asia/Yekaterinburg",    // Urals (Russia)
					"Asia/Almaty",           // Kazakhstan
						"Asia/Krasnoyarsk",      // Central Siberia
					"Asia/Hong_Kong",        // Hong Kong
					"Asia/Irkutsk",           // Siberia (Irkutsk)
					"Asia/Tokyo",            // Japan
				"Australia/Perth",       // West Australia
					"Australia/Darwin",      // Central Australia
					"Australia/Adelaide",    // South Australia 
					"Asia/Yakutsk",              // Siberia
					"Australia/Brisbane",    // Queensland (no DST)
				"Australia/Sydney",      // East Australia
				"Asia/Vladivostok",      // Far East Russia

								//New Zealand
				"Pacific/Auckland",      // New Zealand only

		

	};
	
	// As an absolute time, we use dates that are the same for every year.
	private final long janDateMillis = getTimeInMillis(DST_CHANGE_TEST_YEAR, Calendar.JANUARY, 1);
	/**
	 * June 30 and Jan 1 lie on opposite sides of DST in both hemispheres, so comparing offsets on
	 * these dates detects DST.
	 */
	private final long juneDateMillis = getTimeInMillis(DST_CHANGE_TEST_YEAR, Calendar.JUNE, 30);
	/**
	 * Dec 31 closes the second half of the year for finding the fall change time, which starts the
	 * search from June 30.
	 */
	private final long decDateMillis = getTimeInMillis(DST_CHANGE_TEST_YEAR, Calendar.DECEMBER, 31);
	
	// This is a list of the ids of all available time zones in the system,
	// starting with the preferred ones.
	private final List<String> allTimeZoneNames = getAllTimeZoneNames();

	private final Map<Integer, List<ExtendedTimeZone>> timezoneMap = new HashMap<Integer, List<ExtendedTimeZone>>();

	/**
	 * DateFormat is not thread-safe. This instance is only used for debug dumps and is switched to
	 * GMT in the constructor.
	 */
	private final DateFormat debugDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

	/**
	 * Shared singleton. Its timezoneMap cache grows with each distinct Jan offset requested that
	 * some DST time zone uses.
	 */
	private static TimeZoneHelper instance;
	
	/**
	 * Return a singleton instance
	 * @return the singleton instance
	 */
	public static TimeZoneHelper getInstance() {
		// Lazy initialisation without synchronisation. Concurrent first calls can build more than
		// one instance, and the last assignment wins.
		if (instance == null) {
			instance = new TimeZoneHelper();
			if (log.isLoggable(Level.FINEST))
			    log.logp(Level.FINEST, TimeZoneHelper.class.getName(), "getInstance",
			        instance.dumpPreferredTimeZones());
		}
		return instance;
	}
	
	/**
	 * Return the year that is used in time zone checks. Always the same value 
	 *  (set manually in code constant).
	 *  
	 * @return the year
	 */
	public static int getDSTChangeTestYear() {
		return DST_CHANGE_TEST_YEAR;
	}
	
	private static long getLongParam(HttpServletRequest request, String paramName, long defaultResult) {
		String valueString = request.getParameter(paramName);
		if (valueString != null) {
			try {
				// A malformed value is logged as a warning and the default is used, so bad client
				// input never fails the request.
				return Long.parseLong(valueString);
			} catch (Exception e) {
				log.log(Level.WARNING, e.getLocalizedMessage(), e);
				return defaultResult;
			}
		}
		return defaultResult;
	}
	
	private static int getIntParam(HttpServletRequest request, String paramName, int defaultResult) {
		String valueString = request.getParameter(paramName);
		if (valueString != null) {
			try {
				return Integer.parseInt(valueString);
			} catch (Exception e) {
				log.log(Level.WARNING, e.getLocalizedMessage(), e);
				return defaultResult;
			}
		}
		return defaultResult;
	}
	
	private static List<String> getAllTimeZoneNames() {
		List<String> results = new ArrayList<String>();
		// Add the fixed list of preferred time zones first: this ensures that we will
		// find good matches (if available) even if they do have "strange" IDs (like US/Eastern).
		// Then keep adding all remaining ones from the Java record.
		for (int i = 0; i < PREFERRED_TIMEZONE_NAMES.length; i++) {
			results.add(PREFERRED_TIMEZONE_NAMES[i]);
		}
		String[] allIds = TimeZone.getAvailableIDs();
		for (int i = 0; i < allIds.length; i++) {
			String id = allIds[i];
			// List.contains is a linear scan, so building this list is quadratic in the number of
			// ids. It runs once per instance. Ids from the preferred list are not added a second
			// time, but a duplicate inside the preferred list itself stays.
			if (!results.contains(id)) {
				results.add(id);
			}
		}
		return results;
	}

	private static long getTimeInMillis(int year, int month, int date) {
		// This uses GMT without DST.
		TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");
		Calendar calendar = new GregorianCalendar(gmtTimeZone);
		// Only the date fields are set. The hour and minute fields keep the values from the
		// current time at construction, so these reference instants vary slightly from run to run.
		calendar.set(year, month, date);
		return calendar.getTimeInMillis();
	}
	
	/**
	 * Private constructor.
	 */
	private TimeZoneHelper() {
		debugDateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	/* 
	 * Get a list of DST time zones that share the specified Jan 1 GMT offset.
	 */
	private synchronized List<ExtendedTimeZone> getTimezonesWithJanOffset(int wantedJanOffsetMinutes) {
		// Access to this hash map is synchronized on the instance. A cached list is never
		// modified once it has been stored.
		Integer key = new Integer(wantedJanOffsetMinutes);
		// A Jan offset that some DST zone uses is computed once by scanning every available zone
		// and is then kept for the life of the singleton; an offset no DST zone uses is scanned
		// again on each call. Callers only read the list; modifying it would corrupt later lookups.
		List<ExtendedTimeZone> matchingZones = timezoneMap.get(key);
		if (matchingZones == null) {
			// This is int arithmetic before widening to long. For example, -300 minutes gives
			// -18,000,000 ms, which fits easily. Only offsets beyond about 35,791 minutes would
			// overflow.
			long wantedJanOffsetMillis = wantedJanOffsetMinutes * MILLIS_PER_MINUTE;
			matchingZones = new ArrayList<ExtendedTimeZone>();
			Iterator<String> it = allTimeZoneNames.iterator();
			while (it.hasNext()) {
				String id = it.next();
				TimeZone zone = TimeZone.getTimeZone(id);
				int zoneJanOffsetMillis = zone.getOffset(janDateMillis);
				// Only zones whose offset on Jan 1 of the test year equals the requested value are
				// kept. Their June 30 offset must also differ, so fixed-offset zones are never
				// cached here.
				if (zoneJanOffsetMillis == wantedJanOffsetMillis) {
					int zoneJuneOffsetMillis = zone.getOffset(juneDateMillis);
					if (zoneJuneOffsetMillis != zoneJanOffsetMillis) {
						ExtendedTimeZone etz = new ExtendedTimeZone(id, zone);
						// The same id can appear twice in allTimeZoneNames because the preferred
						// list repeats "America/St_Johns". This check only removes that duplicate
						// if ExtendedTimeZone defines equality. As the class is shown, it inherits
						// identity equality, so the check never finds a match.
						if (!matchingZones.contains(etz)) {
							if (log.isLoggable(Level.FINEST))
							    log.logp(Level.FINEST, TimeZoneHelper.class.getName(), "getTimezonesWithJanOffset",
							        etz.dump("Caching"));
							matchingZones.add(etz);
						} else {
							if (log.isLoggable(Level.FINEST))
							    log.logp(Level.FINEST, TimeZoneHelper.class.getName(), "getTimezonesWithJanOffset",
							        "Already cached: " + id);
						}
					}
				}
			}
			// Only a non-empty list is cached, so the cache holds no more entries than there
			// are Jan offsets of DST zones.
			if (!matchingZones.isEmpty()) {
				timezoneMap.put(key, matchingZones);
			}
		}
		return matchingZones;
	}
	
	
	/**
	 * Get the time zone that has the same UTC offset and DST rules as the requesting client.
	 * <p>
	 * If no client information is provided, the offsets default to 0 and a GMT+00:00
	 * time zone is returned.
	 * @param request contains data sent by the client (browser). This should include optional
	 * javascript-determined information about the time zone that the client runs (mostly the
	 * UTC offsets in winter and summer).
	 * @return the best fit time zone, as determined from GMT offsets and DST change dates.
	 */
	public TimeZone getClientTimeZone(HttpServletRequest request) {
		int clientJanOffsetMinutes = getIntParam(request, "jan_gmt_offset", 0);
		int clientJuneOffsetMinutes = getIntParam(request, "jun_gmt_offset", 0);
		if (log.isLoggable(Level.FINEST))
		    log.logp(Level.FINEST, TimeZoneHelper.class.getName(), "getClientTimeZone", "Found GMT offsets (minutes) Jan="
		        + clientJanOffsetMinutes + ", June=" + clientJuneOffsetMinutes + ".");
		// Equal offsets are treated as no DST. This includes the case where both parameters are
		// missing or unparsable, which gives GMT+00:00.
		if (clientJanOffsetMinutes == clientJuneOffsetMinutes) {
			return findNonDSTMatch(clientJanOffsetMinutes);
		} else {
			// A missing or unparsable change time becomes 0 (the epoch), which will not match any
			// zone's change times. In that case the first zone with matching offsets is used
			// instead.
			long dstChange1 = getLongParam(request, "dst_change_1", 0);
			long dstChange2 = getLongParam(request, "dst_change_2", 0);
			if (log.isLoggable(Level.FINEST))
			    log.logp(Level.FINEST, TimeZoneHelper.class.getName(), "getClientTimeZone", "Found DST Change dates "
			        + new Date(dstChange1) + " and " + new Date(dstChange2) + ".");
			return findDSTMatch(clientJanOffsetMinutes, clientJuneOffsetMinutes, dstChange1, dstChange2);
		}
	}
	
	
	/*
	 * Get a TimeZone object for a specified GMT offset. This is used when no
	 * fancy DST time zone can be found or when the time zone by the browser
	 * looks like it has no DST.
	 */
	private TimeZone findGmtOffsetTimeZone(int offsetMinutes) {
		String prefix = "GMT+";
		if (offsetMinutes < 0) {
			prefix = "GMT-";
			offsetMinutes = -offsetMinutes;
		}
		// Integer division on the positive value. For example, 330 minutes gives hours=5,
		// minutes=30, and the id "GMT+05:30". -210 minutes gives "GMT-03:30".
		int hours = offsetMinutes / 60;
		int minutes = offsetMinutes - 60 * hours;
		// Zero-padding builds ids like "GMT+05:30". Hours of 100 or more would keep three digits.
		String hourPrefix = hours < 10 ? "0" : "";
		String minutePrefix = minutes < 10 ? "0" : "";

		String timeZoneId =
			prefix + hourPrefix + hours + ":" + minutePrefix + minutes;
		if (log.isLoggable(Level.FINEST))
		    log.logp(Level.FINEST, TimeZoneHelper.class.getName(), "findGmtOffsetTimeZone", "Computed simple timeZoneId '"
		        + timeZoneId + "'");
		// If the id is one that TimeZone cannot parse, TimeZone.getTimeZone returns the GMT zone.
		return TimeZone.getTimeZone(timeZoneId);
	}

	// Non-DST offsets are mapped to a time zone with a fixed GMT offset.
	private TimeZone findNonDSTMatch(int offsetMinutes) {
		return findGmtOffsetTimeZone(offsetMinutes);
	}
	
	// Return the first DST time zone with the same GMT offsets as the system that
	// made the request and with matching DST change times; failing that, the first
	// one with matching offsets; failing that, a fixed GMT offset time zone.
	private TimeZone findDSTMatch(int wantedJanOffsetMin, int wantedJuneOffsetMin, long wantedSpringChangeTime, long wantedFallChangeTime) {
		boolean wantDST = wantedJanOffsetMin != wantedJuneOffsetMin;
		// This is int multiplication, widened afterwards. For example, 120 minutes gives 7,200,000
		// ms.
		long wantedJanOffsetMillis = wantedJanOffsetMin * MILLIS_PER_MINUTE;
		long wantedJuneOffsetMillis = wantedJuneOffsetMin * MILLIS_PER_MINUTE;
		ExtendedTimeZone firstOffsetMatch = null;	
		Iterator<ExtendedTimeZone> it = getTimezonesWithJanOffset(wantedJanOffsetMin).iterator();
		while (it.hasNext()) {
			ExtendedTimeZone etz = it.next();
			TimeZone timezone = etz.getTimeZone();
			if (log.isLoggable(Level.FINEST))
			    log.logp(Level.FINEST, TimeZoneHelper.class.getName(), "findDSTMatch", etz.dump("Considering"));
			// The Jan offset already matched when the zone was cached, so in practice this
			// compares the June offset.
			if (!etz.doOffsetsMatch(wantedJanOffsetMillis, wantedJuneOffsetMillis)) {
				if (log.isLoggable(Level.FINEST))
				    log.logp(Level.FINEST, TimeZoneHelper.class.getName(), "findDSTMatch", "... mismatched offsets");
				continue;
			}
			// Remembers the earliest zone with correct offsets. Because preferred ids are listed
			// first, this favours them when no change times match.
			if (firstOffsetMatch == null) {
				firstOffsetMatch = etz;
			}
			// wantDST is always true here, since getClientTimeZone only calls this when the
			// offsets differ.
			if (wantDST && !etz.doChangeTimesMatch(wantedSpringChangeTime, wantedFallChangeTime)) {
				if (log.isLoggable(Level.FINEST))
				    log.logp(Level.FINEST, TimeZoneHelper.class.getName(), "findDSTMatch", "... mismatched change times");
				continue;
			}

			if (log.isLoggable(Level.FINEST))
			    log.logp(Level.FINEST, TimeZoneHelper.class.getName(), "findDSTMatch", "MATCH found with ID "
			        + etz.getId());
			return timezone;
		}
		
		// no "real" match could be found. But we have the "first" time zone that uses the right
		// offsets. Return this one (and log it to keep track of when/how this happens).
		if (firstOffsetMatch != null) {
			if (log.isLoggable(Level.FINEST))
			    log.logp(Level.FINEST, TimeZoneHelper.class.getName(), "findDSTMatch",
			        firstOffsetMatch.dump("Best match (right offsets, wrong change times)"));
			return firstOffsetMatch.getTimeZone();
		} else {
			// No DST time zone has the offsets the client sent: fall back to a fixed
			// GMT offset time zone and log the problem.
			int maxOffsetMinutes = Math.max(wantedJanOffsetMin, wantedJuneOffsetMin);
			if (log.isLoggable(Level.FINEST))
			    log.logp(Level.FINEST, TimeZoneHelper.class.getName(), "findDSTMatch",
			        "No DST time zone was found with matching offsets. Using non-DST with offset "
			        + maxOffsetMinutes + " minutes");
			// Use the higher of the two offsets.
			return findNonDSTMatch(maxOffsetMinutes);
		}
	}
	
	
	/* Time Zone debugging and helper functions below.
	 */
	private String dumpPreferredTimeZones() {
		return dumpTimeZones("Preferred Time Zones", PREFERRED_TIMEZONE_NAMES);
	}

	private String dumpTimeZones(String title, String[] ids) {
		StringWriter s = new StringWriter();
		PrintWriter p = new PrintWriter(s);
		p.println("=================================================");
		p.println(title);
		p.println("-------------------------------------------------");
		for (int i = 0; i < ids.length; i++) {
			String id = ids[i];
			p.println(dumpTimeZone("Id '" + id + "': ", TimeZone.getTimeZone(id)));
		}
		p.println("=================================================");
		p.close();
		return s.toString();
	}
	
	
    private String dumpTimeZone(String prefix, TimeZone timezone) {
        if (prefix == null) {
            prefix = "";
        }
        // Offsets are shown as fractional hours. For example, 19,800,000 ms is 5.5.
        double janOffset = (double) (timezone.getOffset(janDateMillis)) / ((double) MILLIS_PER_HOUR);
        double junOffset = (double) (timezone.getOffset(juneDateMillis)) / ((double) MILLIS_PER_HOUR);
        if (janOffset != junOffset) {
            long changeTime1 = findChangeTime(timezone, janDateMillis, juneDateMillis);
            String change1 = debugDateTimeFormat.format(new Date(changeTime1));
            long changeTime2 = findChangeTime(timezone, juneDateMillis, decDateMillis);
            String change2 = debugDateTimeFormat.format(new Date(changeTime2));
            return prefix + " Time zone: " + timezone.getDisplayName()
                    + ", offsets " + janOffset + " / " + junOffset
                    + ", changes " + change1 + " / " + change2 + ".";
        } else {
            return prefix + " Time zone: " + timezone.getDisplayName()
                    + ", offset " + janOffset + ", no DST.";
        }
    }
    
    
    /*
     * Bisectional find algorithm that will try to detect the exact time when a certain
     * time zone changes its local time, e.g. to DST and back.
     * The precision of the algorithm is about 1 second.
     */
    private long findChangeTime(TimeZone timezone, long time1, long time2) {
        // Stops once the bounds are less than 999 ms apart. Getting from half a year down to a
        // second takes about 24 recursion levels, so stack depth stays small.
        if (Math.abs(time1 - time2) < 999) {
            return time1;
        }
        // Halves the interval until it is shorter than 999 ms. It assumes the offset changes
        // exactly once between time1 and time2. If it changes twice, or never, the result is some
        // point in the range rather than a real change time. The sum of two epoch millisecond
        // values in 2008 is far below Long.MAX_VALUE.
        long midTime = (time1 + time2) / 2;
        // Same offset as at time1 means the change lies after midTime, so the lower bound moves
        // up. The returned value is therefore the last probed time still on the old offset, up to
        // about 1 second before the change.
        if (timezone.getOffset(midTime) == timezone.getOffset(time1)) {
            return findChangeTime(timezone, midTime, time2);
        } else {
            return findChangeTime(timezone, time1, midTime);
        }
    }
    
    
    /**
     * Helper class to store/cache more information about time zones.
     */
    class ExtendedTimeZone {
		private final String id; // Time zone id as passed to TimeZone.getTimeZone(id), including "ancient" ones (like US/Eastern)
    	private final TimeZone timeZone; // The base (Java) time zone info as returned by TimeZone.getTimeZone(id)
    	private final long janOffset; // The GMT offset in January (milliseconds)
		private final long juneOffset; // The GMT offset in June
		private final long springChangeTime; // One of the two DST change dates. This is the spring change.
		private final long fallChangeTime; // The other change date in fall.

		ExtendedTimeZone(String id, TimeZone timeZone) {
			this.id = id;
			this.timeZone = timeZone;
			this.janOffset = timeZone.getOffset(janDateMillis);
			this.juneOffset = timeZone.getOffset(juneDateMillis);
			boolean useDaylightTime = janOffset != juneOffset;
			// For a zone with no DST, both change times are -1. For a zone in the southern
			// hemisphere, "spring" holds the change between January and June, which is that zone's
			// autumn change.
			this.springChangeTime = useDaylightTime ? findChangeTime(timeZone, janDateMillis, juneDateMillis) : -1;
			this.fallChangeTime = useDaylightTime ? findChangeTime(timeZone, juneDateMillis, decDateMillis) : -1;
		}
		
		String getId() {
			return id;
		}
		
		TimeZone getTimeZone() {
			return timeZone;
		}
		
		// Check if the specified UTC offsets match the ones of this time zone (exactly, as they should be).
		boolean doOffsetsMatch(long janOff, long juneOff) {
			return (janOff == janOffset && juneOff == juneOffset);
		}
		
		// Checks if DST change times are approx. the same (up to a TIME_CHANGE_TOLERANCE time difference).
		boolean doChangeTimesMatch(long wantedSpringChangeTime, long wantedFallChangeTime) {
			// Both change times must lie strictly within one hour of the client's values. For a
			// zone with no DST, the stored times are -1, so client times near the epoch would
			// match. This is only called for zones that have DST, though.
			return 
				Math.abs(springChangeTime - wantedSpringChangeTime) < TIME_CHANGE_TOLERANCE
					&&
				Math.abs(fallChangeTime - wantedFallChangeTime) < TIME_CHANGE_TOLERANCE;
		}
		
		String dump(String when) {
			return dumpTimeZone(when + " (id '" + id + "'):", timeZone);
		}
    }
}
