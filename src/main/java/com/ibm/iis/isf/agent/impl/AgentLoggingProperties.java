/*
 * Polls the file named by the java.util.logging.config.file system property every five seconds on
 * a daemon timer. When the file's modification time differs from the last one seen, it makes the
 * JDK LogManager reread its configuration. initializeAgentLoggingProperties starts the timer once,
 * and the timer task calls reloadAgentLoggingProperties. The stored timestamp is the only state
 * carried between polls.
 */
package com.ibm.iis.isf.agent.impl;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class AgentLoggingProperties {
	private static final String CLASSNAME = AgentLoggingProperties.class
			.getName();
	private static Logger logger = Logger
			.getLogger(AgentLoggingProperties.class.getName());

	/**
	 * Starts at 0, so the first poll reloads whenever the file has a nonzero lastModified. A
	 * missing file reports 0 from File.lastModified and so does not trigger a reload at startup.
	 */
	private static long lastModifiedTimeStamp = 0;
	private static Timer timer = null;

	public static void initializeAgentLoggingProperties() {

		String methodName = "initializeAgentLoggingProperties";
		logger.entering(CLASSNAME, methodName);

		// 5 second interval
		long seconds = 5000L;

		// create a timer object and a repeated task to implement Java's timer
		// task
		if (timer == null) {
			logger.log(Level.FINER, "create agent timer and add repeating task.");
			timer = new Timer(true);
			// The first run happens immediately (delay 0), then every 5000 ms.
			timer.schedule(new AgentTimerTask(), 0, seconds);
		}
		

		logger.exiting(CLASSNAME, methodName);
	}
	

	private static void reloadAgentLoggingProperties() {
		String methodName = "reloadAgentLoggingProperties";
		String loggingPropertiesFile = System.getProperty("java.util.logging.config.file");
		SimpleDateFormat date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss:SSS z");
		logger.entering(CLASSNAME, methodName,loggingPropertiesFile);
		// We will only refresh the file if the LastModifiedTimeStamp has changed
		// Any changes to the logging.properties file will change the LastModifiedTimeStamp
		if(loggingPropertiesFile != null) {	
			File file = new File(loggingPropertiesFile);		
			long newModifiedTimeStamp = file.lastModified();
			
			// Any difference triggers a reload, including a file that became older or disappeared
			// (lastModified 0).
			if (newModifiedTimeStamp!=lastModifiedTimeStamp) {
				long previousModifiedTimeStamp = lastModifiedTimeStamp;
				// The timestamp is stored before reading, so a read that throws is not retried
				// until the file's time changes again.
				lastModifiedTimeStamp = newModifiedTimeStamp;				
				try {
					LogManager.getLogManager().readConfiguration();

					// A previous value of 0 means no earlier load was recorded, so only the new
					// time is logged.
					if (previousModifiedTimeStamp != 0L) {
						logger.log(Level.FINER, "Refreshed logging properties "
							+ " LastModified Timestamp " + date.format(new Date(newModifiedTimeStamp))
							+ " Previous Modified TimeStamp " + date.format(new Date(previousModifiedTimeStamp)));
					} else {
						logger.log(Level.FINER, "Refreshed logging properties "
							+ " LastModified Timestamp " + date.format(new Date(newModifiedTimeStamp)));
					}
				} catch (IOException e) {
					logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
				}			
			} 
		}
		logger.exiting(CLASSNAME, methodName);
	}
	
	
	private static class AgentTimerTask extends TimerTask {
		
		public void run() {
			reloadAgentLoggingProperties();
		}
	}
}
