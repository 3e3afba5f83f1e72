package com.ibm.iis.ds4j;

import com.ibm.iis.ds4j.impl.TextFormat;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * <h2>JobLogIterator</h2>
 * <p>A JobLogIterator object represents sequential access to log events of a Job.</p>
 */
public abstract class JobLogIterator implements Iterator<JobLogEvent>
{
  /**
   * Subclasses fill events; until they do, hasNext and next throw NullPointerException.
   */
  protected Job job; // implementation only
  protected JobLogEvent[] events;
  protected int currentEvent;

  /**
   * A facility to return the associated Job to this iterator.
   * 
   * @return The job this iterator is associated with
   */
  public Job getJob()
  {
    return job;
  }

  /**
   * Tests if the iterator has a next event to return, follows the definition of that <code>Iterator</code> method as
   * returning <code>true</code> if traversal of the iterator hasn't reached the last event.
   * 
   * @return Indicates whether there is an additional event after the current one.
   * 
   * @see java.util.Iterator#hasNext()
   */
  @Override
  public boolean hasNext() throws JobLogIteratorError
  {
    // The iterator is finished when the cursor reaches events.length; an empty array never yields
    // an element.
    return !(currentEvent >= events.length);
  }

  /**
   * Moves to the next event in the log; conforms the definition of that <code>Iterator</code> method as making the next
   * event current and returning it.
   * 
   * @return The next event.
   */
  @Override
  public JobLogEvent next() throws JobLogIteratorError, NoSuchElementException
  {
    if (!hasNext())
    {
      // The message names the job and the event count so an overrun can be traced.
      throw new NoSuchElementException(TextFormat.format(Strings.E_JOB_LOG_ITERATOR_NO_MORE_ELEMENTS, new Object[] {
	  job, new Integer(events.length) }));
    }

    JobLogEvent event = events[currentEvent];
    // The cursor moves only after the event is read, so a reset makes index 0 current again.
    ++currentEvent;
    return event;
  }

  /**
   * Same as next, for callers that do not use Iterator.
   */
  public JobLogEvent nextEvent() throws NoSuchElementException
  {
    return next();
  }

  /**
   * Removal of events is not supported; always throws.
   * 
   * @see java.util.Iterator#remove()
   */
  @Override
  public void remove() throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException(TextFormat.format(Strings.E_JOB_LOG_ITERATOR_REMOVE_UNSUPPORTED,
	new Object[] { job }));
  }

  /**
   * Rolls back to the first event of the log.
   */
  public void reset()
  {
    // Only moves the cursor back; the events already loaded are replayed, not fetched again.
    currentEvent = 0;
  }
}
