package com.ibm.iis.ds4j;

import java.util.Date;

/**
 * <h2>JobLogEvent</h2>
 * <p>A JobLogEvent object represents an event in the log of a DataStage&reg Job.</p>
 */
public abstract class JobLogEvent
{
  /**
   * The values are single bits apart from TYPE_ANY, so they can be combined as masks; 0x020 is not
   * used.
   */
  public static final int TYPE_ANY     = 0x000; // event type wild card
  public static final int TYPE_INFO    = 0x001; // event type information
  public static final int TYPE_WARNING = 0x002; // event type warning
  public static final int TYPE_FATAL   = 0x004; // event type fatal error
  public static final int TYPE_REJECT  = 0x008;
  public static final int TYPE_STARTED = 0x010;
  public static final int TYPE_RESET   = 0x040;
  public static final int TYPE_BATCH   = 0x080;
  public static final int TYPE_OTHER   = 0x100;
  protected Job job; // implementation only
  protected int eventId;
  protected int eventType;
  protected Date timestamp;
  protected String userInfo;
  protected String[] fullMessage;
  protected String shortMessage;
  protected String messageId;

  /**
   * The job this event belongs to.
   * 
   * @return the job this event belongs to.
   */
  public Job getJob()
  {
    return job;
  }

  /**
   * Does what it says.
   * 
   * @return The ID of the event.
   */
  public int getId()
  {
    return eventId;
  }

  /**
   * Does what it says.
   * 
   * @return A Date object representing the timestamp of the event.
   */
  public Date getTimestamp()
  {
    return timestamp;
  }

  /**
   * Does what it says.
   * 
   * @return An integer representing the type of the event, one of the <code>TYPE_</code> constants.
   * 
   * @see #getTypeText()
   */
  public int getType()
  {
    return eventType;
  }

  /**
   * Does what it says.
   * 
   * @return The type of the event as a String.
   */
  public String getTypeText()
  {
    return Strings.getJobLogEventTypeText(getType());
  }

  /**
   * Does what it says.
   * 
   * @return The user information of the event.
   */
  public String getUserInfo()
  {
    return userInfo;
  }

  /**
   * Does what it says.
   * 
   * @return An Array of Strings representing the event's message. {@link #getFullMessageText()}
   */
  public String[] getFullMessage()
  {
    return fullMessage;
  }

  /**
   * Does what it says.
   * 
   * @return The full text of the event, formatted from {@link #getFullMessage()}.
   */
  public String getFullMessageText()
  {
    // The whole line array is one format argument, wrapped in Object[] so it is not spread into
    // separate arguments.
    return Strings.getString("MESSAGE_STRING_REPRESENTATION", new Object[] { fullMessage });
  }

  /**
   * Does what it says.
   * 
   * @return The short text of the event. If there isn&rsquo;t a specific short text for this event then the result of
   *         <code>getFullMessageText()</code> is returned.
   * 
   * @see #getFullMessageText()
   */
  public String getShortMessage()
  {
    // When there is no short text, it falls back to the full text, so this result is never the raw
    // null field.
    return (shortMessage == null) ? getFullMessageText() : shortMessage;
  }

  /**
   * Does what it says.
   * 
   * @return The ID of the message.
   * 
   * @see #getShortMessage()
   */
  public String getMessageId()
  {
    return messageId;
  }

  /**
   * Does what it says.
   * 
   * @return A string representing this event.
   */
  @Override
  public String toString()
  {
    // The id is boxed, and the type text and short message are computed on each call.
    return Strings.getString("JOB_LOG_EVENT_STRING_REPRESENTATION", new Object[] { new Integer(getId()),
	getTypeText(), getTimestamp(), getShortMessage() });
  }
}
