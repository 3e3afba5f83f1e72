package com.ibm.iis.isf.util.common;

/**
 * A simple Mutex that can be acquired with
 * a timeout. Threads wait on an acquire request if
 * the mutex is not immediately available up to
 * the timeout.
 *
 */
public class Mutex {
	private boolean used = false;

    /**
     * Acquire a lock on the Mutex.  Gives up after a certain time (waitTime).
     *
     * @param	waitTime	The time to wait for acquisition, in ms, if 0 don't wait
     * @return	true		if the lock has been acquired
     *			false	  otherwise
     * @exception       InterruptedException  if the calling thread has been interrupted before it can acquire the lock
     */

    public synchronized boolean acquire(long waitTime) throws InterruptedException {
        try {
            // A waitTime of 0 or less skips waiting, so a busy mutex returns false at once.
            if (used && waitTime > 0) wait (waitTime);
            // Checked again after waiting, because the wait may end by timeout with the mutex
            // still held.
            if (used) {
                return false;
            } else {
                used = true;
                return true;
            }
        } catch (InterruptedException e) {
            // pass a possibly consumed notification on to another waiting thread
            notify();
            // and re-throw the InterruptedException
            throw e;
        }
    }

    /**
     * Release the lock on this Mutex.
     */
    public synchronized void release() {
        used = false;
        // Wakes one waiting thread, which then re-checks used before taking the lock.
        notify ();
    }
}
