/*
 * Static helpers for the scheduling service that turn beans into strings and back, resolve
 * relative Durations into absolute Dates, normalize a Timer's start and end dates, and build a
 * Quartz cron expression from a Repeat. adjustTimer builds on getDateFromDuration, so both of its
 * delay dates are measured from the moment of the call.
 */
package com.ibm.iis.isf.scheduling.server.impl;

import com.ibm.iis.isf.scheduling.Duration;
import com.ibm.iis.isf.scheduling.Repeat;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.security.crypto.CryptoHelper;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Date;

/**
 * SchedulingService internal utility methods
 * 
 */
public final class Utilities
{
  public static final char SPACE = ' ';

  /**
   * Equals what getCronStringFromRepeat builds when every field of the Repeat is null, and is what
   * it returns for a null Repeat.
   */
  public static final String DEFAULT_CRON_STRING = "* * * * * ? *";

  private Utilities()
  {

  }

  public static String getBeanAsString(Object bean) throws Exception
  {
    return getBeanAsJavaSerializedBase64String(bean);
  }

  /**
   * Strings that start with an XML declaration are read with XMLDecoder. Anything else is treated
   * as Base64 Java serialization, the only format getBeanAsString writes. A null str throws
   * NullPointerException.
   */
  public static Object getBeanFromString(String str) throws Exception
  {
    if (str.startsWith("<?xml"))
    {
      return getBeanFromXMLString(str);
    }
    else
    {
      return getBeanFromJavaSerializedBase64String(str);
    }
  }

  private static String getBeanAsJavaSerializedBase64String(Object bean)
      throws Exception
  {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    ObjectOutput out = new ObjectOutputStream(os);
    out.writeObject(bean);
    out.close();

    return CryptoHelper.base64Encode(os.toByteArray());
  }

  private static Object getBeanFromJavaSerializedBase64String(String str)
      throws Exception
  {
    ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(
        CryptoHelper.base64Decode(str)));

    Object bean = is.readObject();
    is.close();

    return bean;
  }

  private static Object getBeanFromXMLString(String str) throws Exception
  {
    XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(str
        .getBytes("UTF-8")));
    UtilExceptionListener exListener = new UtilExceptionListener();
    decoder.setExceptionListener(exListener);
    Object bean = decoder.readObject();
    decoder.close();

    // XMLDecoder reports problems to its listener instead of throwing, so the last recorded
    // exception is rethrown after the decoder is closed.
    if (exListener.getException() != null)
    {
      throw exListener.getException();
    }
    return bean;
  }

  public static Date getDateFromDuration(Duration duration)
  {
    // convert a duration to the corresponding date
    Calendar now = Calendar.getInstance();
    if (duration == null) return now.getTime();

    // Calendar.add normalizes overflow and the fields are applied smallest first, so the order
    // matters near month ends: from Jan 30, a Duration of 2 days and 1 month gives Feb 1 and then
    // Mar 1.
    now.add(Calendar.SECOND, duration.getSeconds());
    now.add(Calendar.MINUTE, duration.getMinutes());
    now.add(Calendar.HOUR_OF_DAY, duration.getHours());
    now.add(Calendar.DAY_OF_YEAR, duration.getDays());
    now.add(Calendar.MONTH, duration.getMonths());
    now.add(Calendar.YEAR, duration.getYears());

    return now.getTime();
  }

  public static void adjustTimer(Timer timer)
  {
    if (timer == null) return;

    Date startDate = timer.getStartDate();
    Date endDate = timer.getEndDate();
    Date startDelay = null;
    Date endDelay = null;

    if (timer.getStartDelay() != null)
    {
      startDelay = Utilities.getDateFromDuration(timer.getStartDelay());
    }

    if (timer.getEndDelay() != null)
    {
      endDelay = Utilities.getDateFromDuration(timer.getEndDelay());
    }

    // The start date moves earlier to the start-delay date when that date comes first; a 10:00
    // start with a delay resolving to 09:30 becomes 09:30. Without a start date, the delay date is
    // used, or the current time if there is no delay.
    if (startDate != null && startDelay != null
        && startDate.compareTo(startDelay) > 0)
    {
      startDate = startDelay;
    }
    else if (startDate == null)
    {
      if (startDelay != null)
      {
        startDate = startDelay;
      }
      else
      {
        // set the start date as the current date
        startDate = new Date();
      }
    }

    // Mirroring the start rule, the end date moves later to the end-delay date when that date
    // comes after it.
    if (endDate != null && endDelay != null && endDate.compareTo(endDelay) < 0)
    {
      endDate = endDelay;
    }
    else if (endDate == null)
    {
      // fall back to the end delay, which may itself be null
      endDate = endDelay;
    }

    // The timer is changed in place, and a second call resolves the delays again against the new
    // current time.
    timer.setStartDate(startDate);
    timer.setEndDate(endDate);
  }

  public static String getCronStringFromRepeat(Repeat repeat)
  {
    if (repeat == null) return DEFAULT_CRON_STRING;

    StringBuffer buffer = new StringBuffer();
    // cron (Quartz) arguments in the following order: SECONDS MINUTES HOURS
    // DAY_OF_MONTH MONTH DAY_OF_WEEK YEAR
    buffer.append(repeat.getSecond() == null ? "*" : repeat.getSecond());
    buffer.append(SPACE);
    buffer.append(repeat.getMinute() == null ? "*" : repeat.getMinute());
    buffer.append(SPACE);
    buffer.append(repeat.getHour() == null ? "*" : repeat.getHour());
    buffer.append(SPACE);
    // A missing day of month becomes ? when a day of week is given and * otherwise. Hour 3 and
    // minute 0 alone give "* 0 3 * * ? *", and adding day of week MON gives "* 0 3 ? * MON *".
    buffer.append(repeat.getDayOfMonth() == null ? (repeat.getDayOfWeek() == null ? "*" : "?") : repeat
        .getDayOfMonth());
    buffer.append(SPACE);
    buffer.append(repeat.getMonth() == null ? "*" : repeat.getMonth());
    buffer.append(SPACE);
    buffer.append(repeat.getDayOfWeek() == null ? "?" : repeat.getDayOfWeek());
    buffer.append(SPACE);
    buffer.append(repeat.getYear() == null ? "*" : repeat.getYear());

    return buffer.toString();
  }

  /**
   * Keeps only the most recent exception reported, overwriting any earlier one.
   */
  private static class UtilExceptionListener implements ExceptionListener
  {
    private Exception ex = null;

    public Exception getException()
    {
      return ex;
    }

    public void exceptionThrown(Exception e)
    {
      ex = e;
    }

  }
}
