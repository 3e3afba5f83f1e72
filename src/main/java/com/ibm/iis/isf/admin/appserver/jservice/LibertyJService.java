/*
 * Runs an embedded Liberty server as a service reported to a JServiceManager. serviceMain reads
 * its settings from system properties, starts the server with --clean and polls the start future
 * every checkFrequency ms, sending a rising progress counter to the manager. It then runs the
 * server-status check command before reporting the final state. A stop request through
 * serviceControl runs stopService on its own thread, and serviceMain's closing wait loop ends once
 * the server no longer runs. All state is static and shared by these entry points, and every log
 * line goes to one lazily opened writer.
 */
package com.ibm.iis.isf.admin.appserver.jservice;

import com.ibm.wsspi.kernel.embeddable.Server;
import com.ibm.wsspi.kernel.embeddable.ServerBuilder;
import com.tivoli.core.orb.IJService;
import com.tivoli.core.orb.JServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class LibertyJService implements IJService {
	private enum LogLevel {
		ERROR("ERROR"), WARNING("WARNING"), INFO("INFO");

		private String displayName;

		LogLevel(String displayName) {
			this.displayName = displayName;
		}

		private String getDisplayName() {
			return displayName;
		}
	}

	/**
	 * Passed unchanged as the mode argument in every setServiceState call.
	 */
	private static int serviceModes = 1;
	private static JServiceManager mgr;
	private static String homeDir = null;
	private static String logDir = null;
	private static String logFileName = null;
	private static String serverName = null;
	private static String serverConfigDir = null;
	/**
	 * Minutes read from the maxStartTime property; the millisecond copy below bounds both the
	 * start wait and the stop wait.
	 */
	private static int maxStartTime;
	private static int maxStartTimeMs;
	/**
	 * Longest wait in ms for one poll of a start or stop future; each poll also advances the
	 * progress counter.
	 */
	private static int checkFrequency = 3000;
	private static boolean stopService = false;

	/**
	 * Created on the first log call by initLogger and reused after that.
	 */
	private static PrintWriter log = null;
	private static Server libertyServer;

	private LibertyJService() {
	}

	public static void serviceMain(String[] args) {
		mgr = new JServiceManager();
		// The service is in the startup state
		mgr.setServiceState(2, serviceModes, 0, 0, 120000);

		homeDir = System.getProperty("homeDir");
		logDir = System.getProperty("logDir");
		logFileName = System.getProperty("logFileName");
		serverName = System.getProperty("serverName");
		serverConfigDir = System.getProperty("server.config.dir");
		try {
			// A missing property hands Integer.parseInt a null, which also throws
			// NumberFormatException, so an unset value falls back to 10 minutes too.
			maxStartTime = Integer.parseInt(System.getProperty("maxStartTime"));
		} catch (NumberFormatException e) {
			log(LogLevel.WARNING, "Invalid maxStartTime: " + System.getProperty("maxStartTime")
					+ ". 10 minutes will be used");
			maxStartTime = 10;
		}
		// For example 10 minutes gives 600000 ms, so with checkFrequency 3000 the start loop polls
		// about 200 times before giving up.
		maxStartTimeMs = maxStartTime * 60 * 1000;

		log(LogLevel.INFO, "homeDir: " + homeDir);
		log(LogLevel.INFO, "logDir: " + logDir);
		log(LogLevel.INFO, "logFileName: " + logFileName);
		log(LogLevel.INFO, "serverName: " + serverName);
		log(LogLevel.INFO, "serverConfigDir: " + serverConfigDir);
		log(LogLevel.INFO, "maxStartTime: " + maxStartTime);

		// The settings above are logged before the console is redirected, so they go to the log
		// file; from here on System.out and System.err write to console.log.
		initConsole();

		try {
			ServerBuilder sb = new ServerBuilder();
			sb.setName(serverName);

			libertyServer = sb.build();

			log(LogLevel.INFO, "[STARTING]");
			Future<Server.Result> futureResult = libertyServer.start(new String[] { "--clean" });

			Server.Result result = null;
			log(LogLevel.INFO, ".");
			int i = 0;
			long startTime = System.currentTimeMillis();
			// ret stays 2 unless the start succeeds (then it holds the check command's exit
			// status) or no result arrives in time (then 1); any value other than 0 or 1 is
			// handled as a failed start.
			int ret = 2;
			// Each pass waits at most checkFrequency ms; a TimeoutException only means the server
			// has not finished starting, so the loop sends the next progress count and polls
			// again.
			while ((result == null) && ((System.currentTimeMillis() - startTime) < maxStartTimeMs)) {
				// we update the state with the progress counter
				mgr.setServiceState(2, serviceModes, 0, i++, 120000);
				// we wait maximum a number of seconds be for getting the
				// notification
				try {
					result = futureResult.get(checkFrequency, TimeUnit.MILLISECONDS);
				} catch (TimeoutException ex) {
				}
				log(LogLevel.INFO, ".");
			}
			if (result != null) {
				if (result.successful()) {
					// The counter i is passed on so the progress sent during the status check
					// keeps rising from where the wait loop stopped.
					ret = testServerConnection(i);
				} else {
					if (result.getReturnCode() != 0) {
						log(LogLevel.ERROR, "ReturnCode: " + result.getReturnCode());
					}
					if (result.getException() != null) {
						log(LogLevel.ERROR, result.getException().getMessage(), result.getException());
					}
					log(LogLevel.INFO, "[STOPPED]");
					mgr.setServiceState(1, serviceModes, 0, 0, 0);
				}
			} else {
				ret = 1;
			}
			if (ret == 0) {
				log(LogLevel.INFO, "[STARTED]");
				mgr.setServiceState(4, serviceModes, 0, 0, 0);
			} else if (ret == 1) {
				// An exit status of 1 from the check command also takes this branch, so it is
				// logged as a timeout with the seconds elapsed since the start request.
				log(LogLevel.ERROR, "[TIMEOUT] " + ((System.currentTimeMillis() - startTime) / 1000) + "s");
				log(LogLevel.INFO, "[STOPPED]");
				mgr.setServiceState(1, serviceModes, 0, 0, 0);
				// Exiting with 2 ends the process here instead of entering the wait loop below.
				System.exit(2);
			} else {
				log(LogLevel.INFO, "[STOPPED]");
				mgr.setServiceState(1, serviceModes, 0, 0, 0);
				System.exit(2);
			}
		} catch (Throwable t) {
			// Any failure while building or starting, errors included, is logged with its stack
			// trace and ends the process with status 2.
			log(LogLevel.ERROR, t.getMessage(), t);
			log(LogLevel.INFO, "[STOPPED]");
			mgr.setServiceState(1, serviceModes, 0, 0, 0);
			System.exit(2);
		}
		// Keeps serviceMain alive while the server runs; once stopService has stopped the server,
		// isRunning turns false, this loop ends and the final state is sent below.
		while (!stopService && libertyServer.isRunning()) {
			try {
				Thread.sleep(3000);
			} catch (Exception ex) {
				log(LogLevel.WARNING, ex.getMessage(), ex);
			}
		}
		log(LogLevel.INFO, "[STOPPED]");
		mgr.setServiceState(1, serviceModes, 0, 0, 0);
	}

	public static void serviceControl(int controlCode) {
		log(LogLevel.INFO, "[SERVICE_CONTROL] [" + controlCode + "]");
		if (controlCode == 1) {
			log(LogLevel.INFO, "[STOPPING]");
			mgr.setServiceState(3, serviceModes, 0, 0, 120000);
			// The stop runs on its own thread so this control call returns at once while
			// stopService waits on the server.
			Thread stopThread = new Thread() {
				public void run() {
					stopService();
				}
			};
			stopThread.start();
		} else {
			// Any code other than 1 only logs [RUNNING] and sends state 4 again.
			log(LogLevel.INFO, "[RUNNING]");
			mgr.setServiceState(4, serviceModes, 0, 0, 0);
		}
	}

	public static boolean consoleSignal(int controlCode) {
		log(LogLevel.INFO, "[CONSOLE_SIGNAL] [" + controlCode + "]");
		// Returns true only for codes 5 and 6; every signal is logged whatever its code.
		if ((controlCode == 5) || (controlCode == 6))
			return true;
		else
			return false;
	}

	/**
	 * Follows the start loop: waits for the stop future up to maxStartTimeMs, sending state 3 with
	 * a rising counter, and only logs the outcome; a failure or timeout does not change the
	 * service state here.
	 */
	private static void stopService() {
		try {
			log(LogLevel.INFO, "[STOPPING]");
			Future<Server.Result> futureResult = libertyServer.stop(new String[] {});

			Server.Result result = null;
			log(LogLevel.INFO, ".");
			int i = 0;
			long startTime = System.currentTimeMillis();
			while ((result == null) && ((System.currentTimeMillis() - startTime) < maxStartTimeMs)) {
				// we update the state with the progress counter
				mgr.setServiceState(3, serviceModes, 0, i++, 120000);
				// we wait maximum a number of seconds be for getting the
				// notification
				try {
					result = futureResult.get(checkFrequency, TimeUnit.MILLISECONDS);
				} catch (TimeoutException ex) {
				}
				log(LogLevel.INFO, ".");
			}
			if (result != null) {
				if (result.successful()) {
					log(LogLevel.INFO, "[STOPPED]");
				} else {
					if (result.getReturnCode() != 0) {
						log(LogLevel.ERROR, "ReturnCode: " + result.getReturnCode());
					}
					if (result.getException() != null) {
						log(LogLevel.ERROR, result.getException().getMessage(), result.getException());
					}
				}
			} else {
				log(LogLevel.ERROR, "[TIMEOUT] " + ((System.currentTimeMillis() - startTime) / 1000) + "s");
			}
		} catch (Throwable t) {
			log(LogLevel.ERROR, t.getMessage(), t);
		}
	}

	/**
	 * Runs the AppServerAdmin script through CheckServerStatus and returns its exit status, which
	 * serviceMain reads as 0 started, 1 timeout and anything else stopped; each chunk of output is
	 * logged and bumps the progress counter.
	 */
	private static int testServerConnection(final int count) throws IOException {
		CheckServerStatus css = new CheckServerStatus(homeDir, maxStartTime, new CheckServerStatus.OutputListener() {
			private int counter = count;

			public void stderr(String message) {
				log(LogLevel.INFO, message);
				mgr.setServiceState(2, serviceModes, 0, counter++, 120000);
			}

			public void stdout(String message) {
				log(LogLevel.INFO, message);
				mgr.setServiceState(2, serviceModes, 0, counter++, 120000);
			}
		});

		return css.run();
	}

	private static void initConsole() {
		// We redirect all the output and errors from the console to the
		// logs/console.log file
		try {
			(new File(serverConfigDir + File.separator + "logs")).mkdirs();
			// The file is truncated on every start because append is false, and autoflush makes
			// each println reach the file.
			PrintStream console = new PrintStream(
					new FileOutputStream(serverConfigDir + File.separator + "logs" + File.separator + "console.log",
							false),
					true);
			System.setErr(console);
			System.setOut(console);
		} catch (IOException exc) {
			log(LogLevel.ERROR, exc.getMessage(), exc);
		}
	}

	private static void initLogger() {
		try {
			// The null check creates the writer once; later calls reuse it.
			if (log == null) {
				File fLogDir = new File(logDir);
				fLogDir.mkdirs();
				log = new PrintWriter(logDir + File.separator + logFileName);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			// If the log file cannot be opened, logging falls back to System.out as it is at that
			// moment; since the first log calls come before initConsole, that is the original
			// output, not console.log.
			log = new PrintWriter(System.out);
		}
	}

	private static void log(LogLevel level, String message) {
		log(level, message, null);
	}

	private static void log(LogLevel level, String message, Throwable t) {
		initLogger();

		// Each entry is one line with the current date and the level in brackets, such as [INFO],
		// before the message.
		log.println("[" + new Date() + "] [" + level.getDisplayName() + "] " + message);
		if (t != null) {
			t.printStackTrace(log);
		}

		// Flushing after every entry keeps the file current even when System.exit follows right
		// away.
		log.flush();
	}
}
