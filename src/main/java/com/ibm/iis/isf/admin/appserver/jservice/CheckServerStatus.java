package com.ibm.iis.isf.admin.appserver.jservice;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The purpose of this class if to test the server status after the
 * server is started by JService. The command run this method checks
 * the status
 *
 */
 public class CheckServerStatus {
	/**
	 * Listener who receives all the output returned by the
	 * diagnostic command
	 */
	public interface OutputListener {
		/**
		 * Call to process the output to the out stream of the command
		 * @param message the message to handle
		 */
		void stdout(String message);
		/**
		 * Call to process the error message of the command
		 * @param message the message to handle
		 */
		void stderr(String message);
	}

	/**
	 * Working directory for the spawned process; the script path in args is also built from it.
	 */
	private File homeDir;

	private final ArrayList<String> args = new ArrayList<String>();
	private Thread errThread;
	private Process process;
	private OutputListener outputListener;

	/**
	 * Create a new diagnostic object
	 * @param homeDirectory   the absolute path of the application server
	 * @param maxStartTime    the maximum number of minutes to wait for the
	 *                        application server to have started
	 * @param outputListener  the class to receive the output of the diagnostic command
	 */
	public CheckServerStatus(String homeDirectory, int maxStartTime, OutputListener outputListener) {
		homeDir = new File(homeDirectory);
		this.outputListener = outputListener;
		String shellExt = ".sh";
		if (System.getProperty("os.name").startsWith("Windows")){
			shellExt = ".bat";
		}
		args.add(homeDir.getAbsolutePath() + File.separator + "bin" + File.separator + "AppServerAdmin" + shellExt);
		args.add("-wsvr");
		args.add("-tm");
		args.add(Integer.toString(maxStartTime));
	}

	/**
	 * Run the diagnostic command and send its output to the output listener
	 * @return   the exit status of the command
	 */
	public int run() throws IOException{
		// The error stream is drained on its own thread while this thread reads stdout, so neither
		// pipe can fill up and block the child process.
		InputStream is = start();

		byte[]        buf    = new byte[2048];
		int           lg;
		// read returns -1 at end of stream; a return of 0 also ends the loop, which only happens
		// with an empty buffer.
		for(lg = is.read(buf); lg > 0; lg = is.read(buf)){
			// Each chunk is decoded on its own with the platform charset, so a multi-byte
			// character split across two reads can come out garbled.
			outputListener.stdout(new String(buf, 0, lg));
		}
		return waitProcess();
	}

	/**
	 * The stderr thread is joined first so every stderr chunk reaches the listener before the exit
	 * code is returned. Interrupts are swallowed, so if waitFor is interrupted, exitValue can
	 * throw IllegalThreadStateException.
	 */
	private int waitProcess() {
		try      { errThread.join(); }
		catch (InterruptedException ex) {}
		try      { process.waitFor(); }
		catch (InterruptedException ex) {}

		return process.exitValue();
	}

	private InputStream start() throws IOException {

		final String[] arguments = args.toArray(new String[args.size()]);
		// A null environment means the child inherits this process's environment.
		process = Runtime.getRuntime().exec(arguments, null, homeDir);

		errThread = new Thread() {
			public void run() {
				try {
					InputStream is = process.getErrorStream();

					byte[] buf = new byte[2048];
					int    lg;
					for(lg = is.read(buf); lg > 0; lg = is.read(buf)){
						outputListener.stderr(new String(buf, 0, lg));
					}
				}
				catch (IOException ex) {}
			}
		};
		errThread.start();

		return process.getInputStream();
	}
}
