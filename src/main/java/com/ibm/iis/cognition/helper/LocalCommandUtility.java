/*
 * Runs external commands on the local machine and returns their output as lines. Static setup
 * picks an OS type from os.name and captures SHELL and PATH, defaulting to /bin/bash and an empty
 * path. execute runs a command line through that shell with -c and stderr merged into stdout. The
 * executeCommand overloads use Runtime.exec without a shell, read stderr on a second thread, and
 * put its lines first.
 */
package com.ibm.iis.cognition.helper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class LocalCommandUtility {
	private static String systemPath;
	private static String systemShell;
	public static final String OS_WIN = "WIN";
    public static final String OS_MAC = "MAC";
    public static final String OS_NIX = "NIX";
    public static String OS_TYPE;
    private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
    private RtmonLog _log = new RtmonLog(_class);
	static
    {
    	// Matching is a substring test on the lower-cased os.name; a name with none of the markers
    	// falls back to NIX.
    	String operatingSystem = System.getProperty("os.name").toLowerCase();
        if(operatingSystem.contains("win"))
        {
            OS_TYPE = OS_WIN;
        } else
        if(operatingSystem.contains("nix") || operatingSystem.contains("nux"))
        {
            OS_TYPE = OS_NIX;
        } else
        if(operatingSystem.contains("mac"))
        {
            OS_TYPE = OS_MAC;
        } else
        {
        	OS_TYPE = OS_NIX;
        }

    }
    public LocalCommandUtility()
    {
    }
    public ArrayList<String> execute(String cmdline) throws IOException
    {
        ArrayList<String> output = new ArrayList<String>();
        ProcessBuilder processBuilder = null;
        _log.logInfo("Systemshell: " + systemShell);
        // Each branch passes cmdline as the single argument after -c, so the shell parses its
        // pipes and quoting.
        switch(OS_TYPE)
        {
        case OS_WIN:
        	processBuilder = new ProcessBuilder(systemShell, "-c", cmdline);
        	break;
        case OS_MAC:
            processBuilder = new ProcessBuilder(systemShell, "-c", cmdline);
            break;
        case OS_NIX:
            processBuilder = new ProcessBuilder(systemShell, "-c", cmdline);
            break;
        }
        // Off Windows, the child's PATH is replaced with the value captured at class load.
        if(OS_TYPE != OS_WIN)
        {
        	Map<String, String> envs = processBuilder.environment();
            envs.put("PATH", systemPath);
        }
        // Merging stderr into stdout lets this one reader drain both streams, so the child cannot
        // stall on a full error pipe.
        processBuilder.redirectErrorStream(true);
        Process process = processBuilder.start();
        BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = null;
        _log.logInfo("Command executed: " + cmdline);
        while((line = br.readLine()) != null)
        {
            output.add(line);
            _log.logTrace("transform compile: " + line);
        }
        try
        {
            // Output is complete at end of stream; the exit status is not returned, and an
            // interrupt is ignored.
            process.waitFor();
        }
        catch(InterruptedException interruptedexception) { }
        return output;
    }
    
  public ArrayList<String> executeCommand(String value) throws IOException {
	  		return executeCommand(value, null);
	   }
  public ArrayList<String> executeCommand(String[] values) throws IOException {
	  	return executeCommand(null, values);
  }
  private ArrayList<String> executeCommand(String value, String[] values) throws IOException {

	    ArrayList<String> out = new ArrayList<String>();
	    Process p;
	    String command_s;
	    
	    // A single string is split on whitespace by Runtime.exec with no shell, so quotes in it
	    // are not honoured; the array form passes each element as one argument.
	    if (value != null) {
	        p = Runtime.getRuntime().exec(value);
	        command_s = value;
	    } else {
	        p = Runtime.getRuntime().exec(values);
	        command_s = Arrays.toString(values);

	    }
	    _log.logDebug("Command run: " + command_s);
	    BufferedReader stdOut = new BufferedReader(new InputStreamReader(
	        p.getInputStream()));
	    BufferedReader stdError = new BufferedReader(new InputStreamReader(
	        p.getErrorStream()));
	    
	    String output = null;
	    // stderr is drained on its own thread while stdout is read here, so neither full pipe can
	    // block the child; error lines come first in the result.
	    ArrayList<String> errors = new ArrayList<String>();
	    Thread errorReader = new Thread(() -> stdError.lines().forEach(errors::add));
	    errorReader.start();
	    while ((output = stdOut.readLine()) != null) {
	        out.add(output);
	    }
	    try {
	        errorReader.join();
	    }
	    catch(InterruptedException interruptedexception) { }
	    // After the join every stderr line is in errors: stderr E1 with stdout O1, O2 gives [E1,
	    // O1, O2].
	    out.addAll(0, errors);
	    _log.logDebug("Command result: " + out);
	    return out;
	    }

	static {
		// Runs after the OS block, since static initializers run in source order.
		systemShell = System.getenv().get("SHELL");
		if (systemShell == null)
			systemShell = "/bin/bash";
		systemPath = System.getenv().get("PATH");
		if (systemPath == null)
			systemPath = "";

	}
}
