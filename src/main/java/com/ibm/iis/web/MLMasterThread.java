/*
 * Runs a background loop that calls the servlet's smart-palette learn step every six hours until
 * shut down, restarting after failures. run repeats learn and sleeps for the rest of the cycle.
 * Any exception other than an interrupt is logged, and from then on each restart first waits
 * RETRY_MS. shutdown sets the volatile flag and interrupts the thread, and an InterruptedException
 * ends the loop.
 */
package com.ibm.iis.web;

import com.ibm.iis.api.helper.IRtmonLog;

public class MLMasterThread extends Thread {

    private static final String _class = "MLMasterThread";

    public static final long ONE_SECOND_MS = 1000; // 1 second in milliseconds
    public static final long ONE_MINUTE_MS = 60 * ONE_SECOND_MS; // 1 minute in milliseconds
    public static final long ONE_HOUR_MS = 60 * ONE_MINUTE_MS; // 1 hour in milliseconds
    public static final long ONE_DAY_MS = 24 * ONE_HOUR_MS; // 1 day in milliseconds
    public static final long ONE_WEEK_MS = 7 * ONE_DAY_MS; // 1 week in milliseconds

    static final long RETRY_MS = 300000L; // wait 5 minutes before re-trying

    private long _learnCycleTimeMs = 6 * ONE_HOUR_MS;

    private final IRtmonLog _log;
    private final DSJsonApiServlet _servlet;
    private volatile boolean _shutdown = false;

    public MLMasterThread(DSJsonApiServlet servlet) {

        _log = servlet._log;
        _servlet = servlet;

    }

    // run method
    @Override
    public void run() {
        final String _method = "run";

        if (_log.logTraceIsActive()) {
            _log.logTrace(_class, _method, "Enter");
        }

        boolean retry = false;

        while (!_shutdown) {

            try {
                if (!retry) {
                    _log.logInfo(_class, _method, " starting");
                } else {
                    _log.logInfo(_class, _method,
                            " sleeping " + (RETRY_MS / ONE_SECOND_MS) + " sec before restart");
                    Thread.sleep(RETRY_MS); // wait before restarting
                    _log.logInfo(_class, _method, " restarting");
                }

                while (!_shutdown) {
                    long smartPaletteLearnMs = _servlet._dsJsonApiMLSmartPalette.learn();
                    // learn's result is subtracted from the cycle. With 6 hours (21,600,000 ms)
                    // and 600,000 ms returned, the thread sleeps 21,000,000 ms. If the result
                    // reaches the cycle length, the next learn starts at once.
                    long sleepMs = _learnCycleTimeMs - smartPaletteLearnMs;

                    if (!_shutdown && (sleepMs > 0)) {
                        Thread.sleep(sleepMs);
                    }
                }

            } catch (InterruptedException exc) {
                _shutdown = true;
            } catch (Exception exc) {

                // something unexpected occurred
                try {
                    // retry is never reset, so after the first failure every later restart waits
                    // 300 seconds.
                    retry = true;
                    String errMsg = "MLMasterThread" + "runcaught exception: " + exc.getMessage() + "\n"
                            + DSJsonApiUtil.getStackTrace(exc);
                    _log.logError(_class, _method, (errMsg));
                } catch (Exception e) {
                    // ignore
                }
            }
        }

        _log.logInfo(_class, _method, " shutting down");

    }

    // shutdown method
    public void shutdown() {
        final String _method = "shutdown";

        if (_log.logTraceIsActive()) {
            _log.logTrace(_class, _method, "Enter");
        }

        // The flag stops both loops at their next check. The interrupt wakes a sleep, which then
        // throws InterruptedException and ends run.
        _shutdown = true;
        this.interrupt();

    }

}
