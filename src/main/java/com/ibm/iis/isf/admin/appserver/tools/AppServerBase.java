/*
 * Shared state and helpers for app-server admin tools. One of the two set methods records the
 * logger and printer, plus either credentials or a properties-file edit request, and then reads
 * installation paths and the OS from system properties. wsadmin runs the AppServerAdmin.jacl
 * script through the wsadmin launcher with no server connection, and on non-Windows systems it may
 * run through an owner-switching script. It parses the output into the node, server and cluster
 * fields. Any failure logs an error and ends the process with status 1.
 */
package com.ibm.iis.isf.admin.appserver.tools;

import com.ibm.iis.isf.admin.config.tools.AppServerAdmin;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASPasswordUtil;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.util.command.OutputPrinter;
import com.ibm.iis.isf.util.common.RunCommand;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;
import com.ibm.iis.spi.security.crypto.EncryptException;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class AppServerBase {
	
	protected static final String LWAS = "lwas";
	
	protected static final String WAS = "was";
	
	protected LogHelper log;
	
	protected OutputPrinter printer;
	
	protected String user;
	
	protected String password;
	
	protected String xUser;
	
	protected String xPassword;
	
	protected String xUser_new;
	
	protected String xPassword_new;
	
	protected String propsFile;
	
	protected String[] keys;
	
	protected String[] values;
	
	protected boolean encode;
	
	protected String root;
	
	protected String wasHome;
	
	protected String wasUserRoot;
	
	protected String appServerType;
	
	protected String node = null;
	
	protected String server = null;
	
	protected boolean isCluster = false;
	
	protected boolean isWindows;
	
	public AppServerBase() {};
	
	/**
	 * Stores the plain credentials and their UTF-8 encrypted forms. The "_new" pair is encrypted
	 * from the same inputs, so both pairs start with equal values. A null user or password throws
	 * a NullPointerException at getBytes.
	 */
	public void set(LogHelper _log, OutputPrinter _printer, String _user, String _password) 
			throws UnsupportedEncodingException, EncryptException {
		log = _log;
		printer = _printer;
		user = _user;
		password = _password;
		xUser = CryptoHelper.encrypt(user.getBytes("UTF-8"));
		xPassword = CryptoHelper.encrypt(password.getBytes("UTF-8"));
		xUser_new = CryptoHelper.encrypt(user.getBytes("UTF-8"));
		xPassword_new = CryptoHelper.encrypt(password.getBytes("UTF-8"));
		setEnv();
	}
	
	/**
	 * This path leaves user and password unset, and those are the values wsadmin passes to its
	 * script.
	 */
	public void set(LogHelper _log, OutputPrinter _printer, String _file, String[] _keys, String[] _values, boolean _encode) 
			throws UnsupportedEncodingException, EncryptException {
		log = _log;
		printer = _printer;
		propsFile = _file;
		keys = _keys;
		values = _values;
		encode = _encode;
		setEnv();
	}
	
	/**
	 * Each path comes from a JVM system property and is null when that property is absent.
	 */
	private void setEnv() {
		root = System.getProperty("root");
		wasHome = System.getProperty("was.home");
		wasUserRoot = System.getProperty("was.user.root");
		appServerType = System.getProperty("as.type");
		isWindows = System.getProperty("os.name").startsWith("Windows");
	}
	
	protected void wsadmin(String command) {
		String ext = isWindows ? ".bat" : ".sh";
		RunCommand cmd = new RunCommand();
		String appSrvOwner;
		if (!isWindows) {
			// Check who owns the application server; a non-root owner needs runAsAppServerOwner.sh to run wsadmin
			String runAsAppServerOwnerScript = new File(root, "bin" + File.separator + "runAsAppServerOwner.sh").getPath();
			RunCommand appSrvOwnerCmd = AppServerAdmin.getAppSrvOwnerCmd();
			if (appSrvOwnerCmd.getCode() != 0) {
				// Failed to get application server owner, exit
				printer.print(appSrvOwnerCmd.getAll());
				logErrorAndExit(Strings_Core.E_PROCESS_FILE, new Object[] {runAsAppServerOwnerScript});
			}
			appSrvOwner = AppServerAdmin.getAppSrvOwner(appSrvOwnerCmd);
			// A null owner is handled like root, so wsadmin is launched directly.
			if (appSrvOwner != null && !appSrvOwner.equals("root")) {
				// The application server isn't owned by root, we have to use runAsAppServerOwner.sh to run the wsadmin command using the appserver's owner permissions
				cmd.add(runAsAppServerOwnerScript).add("-run");
			}
		}
		String exec = new File(wasUserRoot, "bin/wsadmin" + ext).getPath();
		cmd.add(exec);
		// "-conntype NONE" runs wsadmin locally without connecting to a running server. "-f" names
		// the script, and the command and user follow as its arguments.
		cmd.add("-conntype").add("NONE").add("-f");
		cmd.add(new File(root, "etc/AppServerAdmin.jacl").getPath());
		cmd.add(command).add(user);
		// The password goes to run separately instead of being added as a command-line argument.
		cmd.run(password);
		String[] result = cmd.getAll().split("\\n");
		boolean success = false;
		// Each line is trimmed first. For example, the lines "OK", "node=n1", "server=s1" and
		// "cluster=true" set success, node "n1", server "s1" and isCluster. A later node= or
		// server= line overwrites an earlier one.
		for (int i = 0; i < result.length; i++) {
			String line = result[i].trim();
			if (line.equals("OK")) {
				success = true;
			} else if (line.startsWith("node=")) {
				node = line.substring(5);
			} else if (line.startsWith("server=")) {
				server = line.substring(7);
			} else if (line.startsWith("cluster=true")) {
				isCluster = true;
			}
		}
		// node and server are instance fields, so values left by an earlier call on the same
		// object also pass this check.
		if (!success || node == null || server == null) {
			printer.print(cmd.getAll());
			logErrorAndExit(Strings_Core.E_WSADMIN, new String[] {exec});
		}
		return;
	}
	
	protected String encryptPassword(String pwd) {
		String encryptedPwd = null;
		try {
			// If encoding fails, the process exits here, so the null initial value is not
			// returned.
			encryptedPwd = LWASPasswordUtil.encode(pwd, "aes");
		} catch (J2EEServerException e) {
			logErrorAndExit(Strings_Core.E_ENCRYPT_ERROR, new Object[] {e.getLocalizedMessage()});
		}
		return encryptedPwd;
	}
	
	protected void logErrorAndExit(ErrorMessage errorMessage, Object[] param) {
		log.error(errorMessage, param);
		// Logs first so the error is recorded before the process ends with status 1.
		System.exit(1);
	}
}
