package com.ibm.iis.isf.util.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * 
 * Used to build and execute a command and to access its results.
 */
public class RunCommand {
	/**
	 * Adds one argument to the command-
	 * 
	 * @param arg
	 * @return this
	 */
	public RunCommand add(String arg) {
		args.add(arg);
		return this;
	}

	/**
	 * Splits on whitespace only and ignores quotes. For example, "a 'b c'" gives a, 'b and c'.
	 */
	public RunCommand addLine(String arg) {
		StringTokenizer st = new StringTokenizer(arg);
		while (st.hasMoreTokens()) {
			args.add(st.nextToken());
		}
		return this;
	}
	/**
	 * Adds one or more arguments to the command-
	 * 
	 * @param newArgs
	 * @return this
	 */
	public RunCommand add(Collection<String> newArgs) {
		args.addAll(newArgs);
		return this;
	}

	/**
	 * Sets working directory for the command.
	 * 
	 * @param dirName:
	 *            working directory
	 * @return this
	 */
	public RunCommand dir(String dirName) {
		return dir(new File(dirName));
	}

	/**
	 * Sets working directory for the command.
	 * 
	 * @param dirName:
	 *            working directory
	 * @return this
	 */
	public RunCommand dir(File dirName) {
		dir = dirName;
		return this;
	}

	/**
	 * Defines environment for the command.
	 * 
	 * @param env:
	 *            If "env==null" the environment is inherited from the
	 *            current process, else it is set by a list of strings of the
	 *            form "key=value". If "env" is a list of zero length -> empty
	 *            environment
	 * @see java.lang.Runtime#exec(String[], String[], File)
	 */
	public void setEnv(String[] env) {
		this.env = env;
	}

	public String[] getEnv() {
		return env;
	}

	/**
	 * Runs the command and waits until termination.
	 * 
	 * @return code: return code (-1 if operation fails)
	 */
	public int run() {
		return run(null);
	}

	/**
	 * Runs the command with input and waits until termination.
	 * 
	 * @return code: return code (-1 if operation fails)
	 */
	public int run(String inData) {
		try {
			// Convert in data to a stream if supplied. 
			if (inData != null) {
				// The input is sent to the process encoded as UTF-8.
				osIn = new ByteArrayInputStream(inData.getBytes("UTF-8"));
			} else {
				osIn = null;
			}
			// start the command running
			InputStream is = start();
			ByteArrayOutputStream osOut = new ByteArrayOutputStream();
			byte[] buf = new byte[256];
			// stdout is read on this thread while stderr is drained on its own thread, so neither
			// pipe fills up and stalls the process.
			int lg = is.read(buf);
			while (lg > 0) {
				osOut.write(buf, 0, lg);
				lg = is.read(buf);
			}
			// Decoded with the platform default charset.
			out = osOut.toString();
			// wait for completion
			code = waitProcess();
		} catch (IOException e) {
			// An IOException from start or from reading stdout gives code -1 and null output, and
			// err holds the message.
			code = -1;
			out = null;
			err = e.getMessage();
			if (err == null) err = e.toString();
		}
		return code;
	}

	/**
	 * Wait for process completion after reading the stream.
	 * 
	 * @return code, setting error
	 * 
	 */
	public int waitProcess() {
		// wait for both threads to complete 
		if(inThread != null){
			// An interrupt ends the wait early and is discarded, so err may lack late stderr
			// output.
			try { inThread.join(); }    catch(InterruptedException ie) { ie=null; }
		}
		try { errThread.join(); } 	catch(InterruptedException ie) { ie=null; }
		err = osErr.toString();
		// wait for process
		try { process.waitFor(); }  catch(InterruptedException ie) { ie=null; }
		// If the waitFor above was interrupted while the process was still running, exitValue
		// throws IllegalThreadStateException.
		code = process.exitValue();

		return code;
	}

	/**
	 * Starts the command and returns the InputStream of its standard output.
	 * 
	 * @return InputStream: found associated with the command.
	 * @exception java.io.IOException
	 * @see java.lang.Runtime#exec(String[], String[], File)
	 */
	public InputStream start() throws IOException {
		String[] arguments = args.toArray(new String[0]);

		// On Windows only, an argument containing '|' is wrapped in double quotes, so a|b is
		// passed as "a|b".
		if (System.getProperty("os.name").startsWith("Windows")) {
			for (int i = 0; i < arguments.length; i++) {
				if (arguments[i].indexOf('|') >= 0) {
					arguments[i] = "\"" + arguments[i] + "\"";
				}
			}
		}

		// start process
		process = Runtime.getRuntime().exec(arguments, env, dir);
		// start a thread to read any stderr output
		osErr = new ByteArrayOutputStream();
		// Drains stderr so that the process cannot block on a full error pipe. waitProcess joins
		// this thread before reading osErr.
		errThread = new Thread() {
			@Override
			public void run() {
				try {
					InputStream is = process.getErrorStream();
					byte[] buf = new byte[256];
					// stop here if stream closes
					int lg = is.read(buf);
					while (lg > 0) {
						osErr.write(buf, 0, lg);
						lg = is.read(buf);
					}
				} catch (IOException e) {
					IOException e1 = null;
				}
			}
		};
		errThread.start();
		//launch thread to feed the input stream if any
		if(osIn != null){
			// Feeds stdin on its own thread, so a process that writes stdout before it has read
			// all its input does not deadlock with the stdout reader.
			inThread = new Thread() {
				@Override
				public void run() {
					OutputStream os = null;
					try{
						os = process.getOutputStream();
						byte[] buf = new byte[256];
						// stop here if stream closes
						int lg = osIn.read(buf);
						while (lg > 0) {
							os.write(buf, 0, lg);
							lg = osIn.read(buf);
						}
					} catch (IOException e) {
						IOException e1 = null;
					} 
					finally{
						try {
							// Closing stdin tells the process that the input has ended.
							if (os != null) { os.close(); }
						} catch (IOException e) {
							IOException e1 = null;
						}
					}
				}
			};
			inThread.start();
		} else {
			try {
				// With no input, stdin is closed at once, so a process reading stdin sees end of
				// input instead of waiting.
				process.getOutputStream().close();
			} catch (IOException e) {
				IOException e1 = null;
			}
		}
		
		// The caller must read this stream to its end and then call waitProcess, as run does.
		return process.getInputStream();
	}

	/**
	 * Returns exit code of last call to run.
	 * 
	 * @return exit code of last call to run
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Returns the text stdout of last call to run.
	 * 
	 * @return the text printed on stdout by last call to run
	 */
	public String getOutput() {
		return out;
	}

	/**
	 * Returns the text printed on stderr by last call to run.
	 * 
	 * @return the text printed on stderr by last call to run
	 */
	public String getErr() {
		return err;
	}

	/**
	 * Returns the text printed on both stdout and stderr by last call to run.
	 * 
	 * @return the text printed on both stdout and stderr by last call to run.
	 *         If stdout is (null), returns the text printed on stderr.
	 */
	public String getAll() {
		// After a failed run, out is null and only the error text is returned.
		if (out == null) {
			return err;
		}
		return out + err;
	}

	/**
	 * Used (mainly) for error logging.
	 * 
	 * @return RunCommand header
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer("RunCommand:");
		for (Iterator<String> it = args.iterator(); it.hasNext();) {
			buffer.append(' ');
			buffer.append(it.next());
		}
		buffer.append("\nWorking directory: ");
		if (dir == null) {
			// A null dir means the child process inherits the current working directory.
			buffer.append(System.getProperty("user.dir"));
		} else {
			buffer.append(dir);
		}
		buffer.append("\nEnvironemnt:");
		if (env == null) {
			buffer.append(" inherit");
		} else if (env.length == 0) {
			buffer.append(" empty");
		} else {
			for (int i = 0; i < env.length; i++) {
				buffer.append(" ");
				buffer.append(env[i]);
			}
		}
		return buffer.toString();
	}

	/**
	 * Each run overwrites code, out, err, the threads and the process.
	 */
	private final ArrayList<String> args = new ArrayList<String>();
	private String[] env;
	private int code;
	private String out;
	private String err;
	private Thread errThread;
	private Thread inThread = null; 
	private ByteArrayOutputStream osErr;
	private ByteArrayInputStream osIn = null;
	private Process process;
	private File dir;
}
