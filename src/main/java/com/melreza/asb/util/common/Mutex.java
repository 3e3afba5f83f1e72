package com.melreza.asb.util.common;

/**
 * The Mutex class provides a simple means of acquiring exclusive access for a single thread.
 */
public class Mutex
{
    private boolean used = false;

    /** Blocks attempts to obtain exclusive access for a period of time.
     *  @param waitTime time, in milliseconds, to wait for exclusive access.
     *  @exception InterruptedException if the current thread is interrupted while waiting.
     *  @return true if exclusive access was obtained, false otherwise.
     */
    public synchronized boolean acquire(long waitTime) throws InterruptedException
    {
        try
        {
            // Waits at most once. If the mutex is still held after the timeout or a notify, the
            // call gives up instead of waiting again. A waitTime of zero or less never waits.
            if ((used) && (waitTime > 0))
                wait(waitTime);
            if (used)
                return false;
            used = true;
            return true;
        }
        catch (InterruptedException e)
        {
            // An interrupted waiter may have taken a notify meant for another waiter. Passing it
            // on keeps the other waiter from sleeping until its own timeout.
            notify();
            throw e;
        }
    }

    /** Releases access to an object.
     */
    public synchronized void release()
    {
        used = false;
        // Wakes only one waiter, because only one can take the freed mutex.
        notify();
    }
}
