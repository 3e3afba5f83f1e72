/*
 * Polls the primary server's registration state URL over HTTPS until it reports completed or
 * failed, or until a deadline passes. run() maps the result to the process exit status: 0 returns
 * normally, while 1 (timed out) and 2 (failed, or an exception) exit. Each poll reports a status
 * line through a ServerStateListener, so callers choose where messages go. The first failed
 * request in each poll is retried after accepting the server's last refused certificate chain for
 * the session.
 */
package com.ibm.iis.isf.admin.appserver.tools;

import com.ibm.iis.isf.registration.client.RegisteredServer;
import com.ibm.iis.isf.registration.client.RegistrationHelper;
import com.ibm.iis.isf.security.HttpConnectionManager;
import com.ibm.iis.isf.util.command.OutputPrinter;
import com.ibm.iis.isf.util.common.InitState;
import com.ibm.iis.isf.util.logging.LogHelper;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Properties;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Waits for the primary server to complete its initialization.
 * 
 */
public class WaitServer extends AppServerBase {

    /**
     * Receives the progress lines (info) and the stack traces of failed polls (debug) from
     * testServerConnection.
     */
    public interface ServerStateListener {
        void info(String message);

        void debug(String message);
    }

    public static final String STATE_URL = "/ibm/iis/isf/registration/state";
    private static final String STATE_URL_PROTOCOL = "https";
    /**
     * Pause between polls, in milliseconds.
     */
    private static final long DEFAULT_SLEEP_TIME = 5000;
    /**
     * Used as both the connect and read timeout, in milliseconds, so one unresponsive request
     * fails after about a second.
     */
    private static final int CONNECTION_TIMEOUT = 1000;

    /**
     * Wait for the server; exits with the failure status if it does not start
     * 
     * @param _log the log
     * @param _printer the outputPrinter
     * @param time is a numeric number representing the minute to wait the server to start
     */
    public void run(LogHelper _log, OutputPrinter _printer, int time) {
        log = _log;
        printer = _printer;

        // Starts at 2 so an exception thrown before a result is returned exits with status 2.
        int ret = 2;
        try {
            // Minutes become milliseconds here. For example, time 3 gives 180000 ms, which with
            // the 5000 ms pause allows roughly 36 polls.
            ret = testServerConnection(DEFAULT_SLEEP_TIME, time * 60000, new ServerStateListener() {
                public void info(String message) {
                    printer.print(message);
                }

                public void debug(String message) {
                    log.debug(message);
                }
            });
            if (ret == 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.exit(ret);
    }

    /**
     * Poll the registration state of the primary server
     * 
     * @param sleepTime is the sleep timed between retry
     * @param maxWaitTime is the number of milliseconds to wait the server to start
     * @return 0 if connection is ok. 1 if connection has timed out. 2 if registration has
     *         failed.
     * @throws IOException
     */
    public int testServerConnection(long sleepTime, int maxWaitTime, ServerStateListener stateListener) throws IOException {
        // The deadline is fixed before the first request, so time spent in requests counts toward
        // the wait.
        final long stopDate = System.currentTimeMillis() + maxWaitTime;
        RegisteredServer primaryServer = RegistrationHelper.getPrimaryRegisteredServer();

        DefaultHttpClient httpClient = HttpConnectionManager.getHttpClient();

        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, CONNECTION_TIMEOUT);
        // These parameters replace the client's own, so only the two timeouts set here apply to
        // the polls.
        httpClient.setParams(params);

        HttpHost host = new HttpHost(primaryServer.getHostName(), (int) primaryServer.getPort(), STATE_URL_PROTOCOL); //$NON-NLS-1$
        // Created once outside the loop. An initState loaded by an earlier poll is still seen when
        // a later response is not 200 or has no body.
        final Properties props = new Properties();
        while (true) {
            HttpGet initStateGet = new HttpGet(STATE_URL);
            String verboseMessage = ""; //$NON-NLS-1$
            String content = ""; //$NON-NLS-1$
            try {
                HttpResponse res;
                try {
                    // Cleared before each request so that a chain read after a failure belongs to
                    // this request.
                    HttpConnectionManager.clearLastRefusedChain();
                    res = httpClient.execute(host, initStateGet);
                } catch (IOException e) {
                    // The failed request is aborted and replaced with a fresh GET. The last
                    // refused chain is accepted for the session and the request is retried once; a
                    // second IOException falls to the outer catch.
                    initStateGet.abort();
                    initStateGet = new HttpGet(STATE_URL);
                    X509Certificate[] chain = HttpConnectionManager.getLastRefusedChain();
                    HttpConnectionManager.acceptCertificateChain(chain, HttpConnectionManager.CertificateScope.SESSION);
                    res = httpClient.execute(host, initStateGet);
                }

                // Only a 200 response with a body loads properties. Other responses still reach
                // the state checks below with whatever earlier polls left.
                if (res.getStatusLine().getStatusCode() == 200) {
                    final HttpEntity entity = res.getEntity();
                    if (entity != null) {
                        try {
                            content = EntityUtils.toString(entity);
                            props.load(new StringReader(content));
                        } finally {
                            EntityUtils.consumeQuietly(entity);
                        }
                    }
                }
                // COMPLETED returns 0 and FAILED returns 2. Any other or missing state keeps
                // polling.
                if (InitState.COMPLETED.getValue().equals(props.getProperty("initState"))) {
                    stateListener.info(props.getProperty("initState"));
                    return 0;
                } else if (InitState.FAILED.getValue().equals(props.getProperty("initState"))) {
                    stateListener.info(props.getProperty("initState"));
                    return 2;
                }
                // For example, a 200 response whose body is "initState=..." gives the status line
                // followed by a space and that body.
                verboseMessage = res.getStatusLine().toString() + (content.length() > 0 ? " " + content : ""); //$NON-NLS-1$
            } catch (Exception e) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                stateListener.debug(sw.toString());
                verboseMessage = e.getMessage();
            } finally {
                // Aborting in finally releases the request's connection on every path, including
                // the early returns.
                initStateGet.abort();
            }
            // Logged on every poll that does not end in completed or failed, so the caller sees
            // each attempt with its time, host, request and outcome.
            stateListener.info("[" + new Date().toString() + "] [" + host.toString() + "] [" + initStateGet.toString() + "] [" + verboseMessage + "]");

            // The deadline is checked after the poll, so at least one request is made even when
            // the maximum wait is 0.
            if (stopDate <= System.currentTimeMillis()) {
                return 1;
            }

            try {
                // An interrupt only cuts the pause short; polling continues until the deadline.
                Thread.sleep(sleepTime);
            } catch (InterruptedException e1) {
            }
        }
    }
}
