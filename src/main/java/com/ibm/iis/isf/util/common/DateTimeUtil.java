package com.ibm.iis.isf.util.common;

import com.ibm.iis.ds4j.impl.TextFormat;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility to get time zone information.
 *
 *
 */
public final class DateTimeUtil {

    private DateTimeUtil() {
    }

    /**
     * Get Time Zone information
     * 
     * @return String
     */
    public static String getTimeZoneString() {
    	SimpleDateFormat sdf = new SimpleDateFormat("Z");
    	String timeZoneOffsetString = sdf.format(new Date());
    	// The "Z" pattern gives a sign plus four digits, such as "+0530", which becomes "+05:30".
    	if(timeZoneOffsetString.length() >= 4)
    	{
          StringBuffer sb = new StringBuffer(timeZoneOffsetString.substring(0, 3));
          sb.append(":").append(timeZoneOffsetString.substring(3));
          timeZoneOffsetString = sb.toString();
    	}

    	// The result for "+0530" is "UTC +05:30".
    	return TextFormat.format("UTC {0}", timeZoneOffsetString);
    } 
    
    /**
     * Returns the timezone offset in Client locale format: the sign, a space
     * and the offset in hours, formatted with the client locale if given.
     * @return String
     */
    public static String getTimeZoneOffsetInClientLocale(Locale clientLocale) throws NumberFormatException {
        SimpleDateFormat sdf = new SimpleDateFormat("Z");
    	String timeZoneOffsetString = sdf.format(new Date());
    	// The offset is split into sign, hours and minutes. For "-0530" this gives "-", "05" and
    	// "30".
    	if(timeZoneOffsetString.length() >= 4)
  	     {
  	      StringBuffer sign = new StringBuffer(timeZoneOffsetString.substring(0, 1));			 		
  	      StringBuffer offsethour = new StringBuffer(timeZoneOffsetString.substring(1, 3));		 		
  	      StringBuffer offsetmin = new StringBuffer(timeZoneOffsetString.substring(3, 5));		 		
  			 		
          String min = "0";
          // Only a 30 minute offset becomes a fraction, so "+0530" gives "5.5". Any other minute
          // value is dropped and the hour stands alone.
          if (offsetmin.toString().equals("30"))	{
          	min = "5";
            timeZoneOffsetString = (new Integer(Integer.parseInt(offsethour.toString())).toString()) +  "." +  (min);
          }
  	      else {
        	  timeZoneOffsetString = (new Integer(Integer.parseInt(offsethour.toString())).toString());
          }
  	      // Without a locale the plain form, such as "5.5", is kept. With a locale the number is
  	      // formatted again, for example as "5,5".
  	      if(clientLocale != null ){
  	    	NumberFormat nf = NumberFormat.getInstance( clientLocale ) ;
  	    	timeZoneOffsetString = nf.format(Double.parseDouble(timeZoneOffsetString));
  	      }
  	      	  	 			 		
  	      // The result for "+0530" is "+ 5.5", with a space after the sign.
  	      timeZoneOffsetString = (sign.toString()) + " " + (timeZoneOffsetString);
      }
   	
    	return timeZoneOffsetString;
    } 
    
    /**
     * Returns the Time zone difference between the server and the client's time zone
     * @param clientTimeZone
     * @param clientLocale
     * @return String
     * @throws NumberFormatException
     */
    public static String getTimeZoneDifference(TimeZone clientTimeZone, Locale clientLocale) throws NumberFormatException {
      Date currDate = new Date();
      // Both offsets are taken at the same instant, so daylight saving is applied the same way to
      // each.
      int serverOffsetToUTC = TimeZone.getDefault().getOffset( currDate.getTime() );
      int clientOffsetToUTC = clientTimeZone.getOffset( currDate.getTime() );
      		
      // getOffset of TimeZone.getDefault() returns offset with respect to UTC(GMT) with the current time-zone; & obtain difference in offsets 		
      double diffInOffsets = serverOffsetToUTC - clientOffsetToUTC;
      // To obtain difference in Hrs, the difference in Milliseconds is divided; this can either be - or + 
      String diffInOffsetsHrs = (new Double(diffInOffsets/(60*60*1000))).toString();
      
      // A negative difference already carries its minus sign from the number. Only a positive one
      // gets a "+" added below. A server at +1h and a client at -4h gives "+5.0".
      if(clientLocale != null){
          NumberFormat nf = NumberFormat.getInstance(clientLocale) ;
    	  diffInOffsetsHrs = nf.format(Double.parseDouble(diffInOffsetsHrs));
      }
      // If diffInOffsets is -ve, then -ve(ve) sign(for difference in Hrs) is takencare by above code
      if( diffInOffsets > 0)
      { diffInOffsetsHrs = "+" + (diffInOffsetsHrs); }

      return diffInOffsetsHrs;
    } 
    
 
}
