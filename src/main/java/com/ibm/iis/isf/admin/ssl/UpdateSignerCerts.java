/*
 * Connects to a server over HTTPS and, when the server's certificate chain is refused, adds that
 * chain to a trust store, either after asking the user or automatically in silent mode. main calls
 * processArgs, which builds the option descriptors and parses the arguments, and then
 * handleRequest, which reads and checks the options. handleRequest then takes one of two paths. On
 * the default path, AuthenticationService logs in through the default connection manager. With the
 * server truststore option, a plain GET runs through a connection manager built over the LWAS
 * trust store named in the server configuration. Both paths meet in acceptOrRejectCertificate,
 * which retries the connection after the chain is accepted. Each failure is recorded in
 * returnCode, which main hands to System.exit.
 */
package com.ibm.iis.isf.admin.ssl;

import com.ibm.iis.isf.admin.common.MetadataServerInfo;
import com.ibm.iis.isf.command.CommonOptions;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.j2ee.ServerType;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASPasswordUtil;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASServerXml;
import com.ibm.iis.isf.registration.client.RegisteredServer;
import com.ibm.iis.isf.registration.client.RegistrationHelper;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.CustomHttpConnectionManager;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.CommandLineArgumentDescriptor;
import com.ibm.iis.isf.util.command.CommandSkeleton;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.LongCommandLineArgument;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.command.ToggleCommandLineArgument;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.security.auth.login.LoginException;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Any step can overwrite the exit code through setReturnCode, so the last value set wins; a code
 * of 0 means no step recorded an error.
 */
public class UpdateSignerCerts extends CommandSkeleton {

	/**
	 * Set only by processArgs; handleRequest and acceptOrRejectCertificate read it, so processArgs
	 * must succeed before they run.
	 */
	private CommandLine commandLine;

	/**
	 * The parser is given this combined array so that it accepts the hidden install-check option,
	 * while usage output only ever lists publicCommandDescriptors.
	 */
	private CommandLineArgumentDescriptor[] commandDescriptors; // public and private descriptors combined

	private CommandLineArgumentDescriptor[] publicCommandDescriptors; // contains all publicly available commands

	private CommandLineArgumentDescriptor[] privateCommandDescriptors; // These are the options that are not displayed to the user

	/**
	 * Exit codes passed to System.exit by main; ERROR_CODE_LOGIN_IN_ERROR is also set when the
	 * trust store is read-only.
	 */
	private static final int ERROR_CODE_INVALID_ARGUMENTS = 1;

	private static final int ERROR_CODE_ILLEGAL_ARGUMENT_DESCRIPTOR = 2;

	private static final int ERROR_CODE_LOGIN_IN_ERROR = 3;

	private static final int ERROR_CODE_IO = 4;

	private static final int ERROR_CODE_RUNTIME = 5;

	/**
	 * Starts at 0 and stays 0 unless an error path sets it.
	 */
	private int returnCode;

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	/**
	 * Used only when the server configuration gives a trust store location and password but no
	 * store type.
	 */
	private static final String DEFAULT_SERVER_TRUSTSTORE_TYPE = "JKS";

	/**
	 * Sets default log and printer first so errors raised before parsing still have an output;
	 * returns false when the descriptors are invalid, the arguments fail to parse, or help is
	 * requested, and each of these cases prints usage.
	 */
	protected boolean processArgs(String[] args) {
		setLog(CommandLine.getDefaultCommandLogHelper());
		setPrinter(CommandLine.getDefaultOutputPrinter());
		try {
			// This section is for public args
			publicCommandDescriptors = new CommandLineArgumentDescriptor[] { new CommandLineArgumentDescriptor(
					// host name
					Constants.COMMAND_ARG_HOST, Constants.COMMAND_ARG_HOST_SHORTCUT,
					Strings.COMMAND_ARG_HOST_HELP, true, true, false,
					CommandLineArgumentDescriptor.STRING, null), new CommandLineArgumentDescriptor(
				// port
				Constants.COMMAND_ARG_PORT, Constants.COMMAND_ARG_PORT_SHORTCUT, Strings.COMMAND_ARG_PORT_HELP,
						true, true, false, CommandLineArgumentDescriptor.LONG, null),
					new CommandLineArgumentDescriptor(
					// url arg
					"url", "url",
							CommonOptions.URL_HELP, true, true, false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
					// user arg
					Constants.COMMAND_ARG_USERID, Constants.COMMAND_ARG_USERID_SHORTCUT,
							Strings.COMMAND_ARG_USERID_HELP, true, true, false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
					// password arg
					Constants.COMMAND_ARG_PASSWORD, Constants.COMMAND_ARG_PASSWORD_SHORTCUT,
							Strings.COMMAND_ARG_PASSWORD_HELP, true, true, false,
							CommandLineArgumentDescriptor.STRING, null),
					new CommandLineArgumentDescriptor(
					// sso arg
					"sso", "sso",
							CommonOptions.SSO_HELP, true, false, false,
							CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(
					// silent arg
					Constants.COMMAND_ARG_SILENT, Constants.COMMAND_ARG_SILENT_SHORTCUT,
							Strings.COMMAND_ARG_SILENT_HELP, true, false, false,
							CommandLineArgumentDescriptor.TOGGLE, null),
					new CommandLineArgumentDescriptor(
					// server truststore update
					Constants.COMMAND_ARG_SERVER_TRUSTSTORE, Constants.COMMAND_ARG_SERVER_TRUSTSTORE_SHORTCUT,
							Strings.COMMAND_ARG_SERVER_TRUSTSTORE_HELP, true, false, false,
							CommandLineArgumentDescriptor.TOGGLE, null) };

			// This section is for private args (every time a private arg is added,
			// please add it to this comment to make it easier to find them all)
			privateCommandDescriptors = new CommandLineArgumentDescriptor[] { new CommandLineArgumentDescriptor(
					// installation check option, gives more detailed connection errors
					Constants.COMMAND_ARG_INSTALL_CHECK, Constants.COMMAND_ARG_INSTALL_CHECK_SHORTCUT,
							Strings.COMMAND_ARG_INSTALL_CHECK_HELP, true, false, false,
							8, null) };
			// Merges the public and private descriptors into one list so that one parser
			// recognizes both sets.
			List commandDescriptorsList = ArrayUtil.addToArray(publicCommandDescriptors, privateCommandDescriptors,
					-1);
			commandDescriptors = (CommandLineArgumentDescriptor[]) commandDescriptorsList
					.toArray(new CommandLineArgumentDescriptor[commandDescriptorsList.size()]);
		}
		catch (IllegalArgumentDescriptorException illegalArgumentDescriptorException) {
			setReturnCode(ERROR_CODE_ILLEGAL_ARGUMENT_DESCRIPTOR);
			System.out.println(illegalArgumentDescriptorException);
			CommandLine.usage(UpdateSignerCerts.class, publicCommandDescriptors);
			return false;
		}

		try {
			commandLine = new CommandLine(commandDescriptors, args);
		}
		catch (IllegalArgumentDescriptorException illegalArgumentDescriptorException) {
			setReturnCode(ERROR_CODE_ILLEGAL_ARGUMENT_DESCRIPTOR);
			System.out.println(illegalArgumentDescriptorException);
			CommandLine.usage(UpdateSignerCerts.class, publicCommandDescriptors);
			return false;
		}
		catch (InvalidArgumentsException invalidArgumentsException) {
			setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
			System.out.println(invalidArgumentsException);
			CommandLine.usage(UpdateSignerCerts.class, publicCommandDescriptors);
			return false;
		}
		// On help, usage is printed and false is returned, so main skips handleRequest and exits
		// with code 0; otherwise the log and printer switch to the ones configured by the parsed
		// options.
		if (!commandLine.isHelpOn()) {
			setLog(commandLine.getLogHelper());
			setPrinter(commandLine.getOutputPrinter());
		}
		else {
			CommandLine.usage(UpdateSignerCerts.class, publicCommandDescriptors);
			return false;
		}

		return true;
	}
	
	/**
	 * Collects options into locals, rejects conflicting combinations, and picks the trust store
	 * path or the information server path; an IOException from either path becomes exit code 4
	 * with a message.
	 */
	protected void handleRequest() {
		String url = null;
		String host = null;
		long port = 0;
		String user = null;
		String password = null;
		boolean bSilentMode = false;
		boolean serverTrustStore = false;

		ToggleCommandLineArgument argSSO = (ToggleCommandLineArgument) commandLine.getArgument("sso");

		// url
		if (commandLine.getArgument(Constants.COMMAND_ARG_URL) != null) {
			url = ((StringCommandLineArgument) commandLine
					.getArgument("url")).getValue();
			getPrinter().printVerbose("handleRequest, url=" + url);
		}

		// host and port
		if (commandLine.getArgument(Constants.COMMAND_ARG_HOST) != null) {
			host = ((StringCommandLineArgument) commandLine
					.getArgument(Constants.COMMAND_ARG_HOST)).getValue();
			getPrinter().printVerbose("handleRequest, host=" + host);
		}
		if (commandLine.getArgument(Constants.COMMAND_ARG_PORT) != null) {
			port = ((LongCommandLineArgument) commandLine
					.getArgument(Constants.COMMAND_ARG_PORT)).getValue();
			getPrinter().printVerbose("handleRequest, port=" + port);
		}
		// A url combined with host is refused with a message, and the method returns without
		// changing returnCode; host without url is still accepted but prints a deprecation notice.
		if (url != null && host != null) {
			CommandLine.getDefaultOutputPrinter().print(
					CommonOptions.HOST_OR_PORT_USED_WITH_URL_MESSAGE);
			return;
		} 
		else if (url == null && host != null) {
			CommandLine.getDefaultOutputPrinter().print(
					CommonOptions.HOST_OR_PORT_DEPRECATED_MESSAGE);
		}
		
		// The server truststore option requires the as.type system property to equal the LWAS
		// server type value, compared ignoring case; if it is absent or different, the code is set
		// to 1 and the method returns.
		if (commandLine.getArgument(Constants.COMMAND_ARG_SERVER_TRUSTSTORE) != null) {
			String appServerType = System.getProperty("as.type"); 
			if (appServerType == null) {
				setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
				System.out.println(Strings_Core.E_SERVER_STORE_UPDATE_ONLY_FROM_ASBSERVER.getText());
				return;
			}
			if (!appServerType.equalsIgnoreCase(ServerType.LWAS.getValue())) {
				setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
				System.out.println(Strings_Core.E_SERVER_STORE_SUPPORT_LWAS_ONLY.getText());
				return;
			}
			serverTrustStore = true;
		}

		// User and password are both expected unless sso or the server truststore option is given;
		// the method does not return here, so the steps below still run with whatever values are
		// present.
		if (argSSO == null) {
			if(!serverTrustStore) {
				if (commandLine.getArgument(Constants.COMMAND_ARG_USERID) == null || commandLine.getArgument(Constants.COMMAND_ARG_PASSWORD) == null) {
					setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
					System.out.println(Strings_Core.E_MISSING_USER_PASSWORD.getText());
					CommandLine.usage(UpdateSignerCerts.class, publicCommandDescriptors);
				}
			}
		}

		// user and password
		if (commandLine.getArgument(Constants.COMMAND_ARG_USERID) != null) {
			user = ((StringCommandLineArgument) commandLine
					.getArgument(Constants.COMMAND_ARG_USERID)).getValue();
			getPrinter().printVerbose("handleRequest, user=" + user);
		}

		// Unlike the user, the password is not echoed in verbose output.
		if (commandLine.getArgument(Constants.COMMAND_ARG_PASSWORD) != null) {
			password = ((StringCommandLineArgument) commandLine
					.getArgument(Constants.COMMAND_ARG_PASSWORD)).getValue();
		}

		if (commandLine.getArgument(Constants.COMMAND_ARG_SILENT) != null) {
			bSilentMode = true;
		}
		
		try {
			if (serverTrustStore) {
				acceptOrRejectOtherServerCertificate(url, bSilentMode);
			} else {
				acceptOrRejectInfoServerCertificate(url, host, port, user, password, bSilentMode);
			}
		} 
		catch (IOException e) {
			setReturnCode(ERROR_CODE_IO);
			String errorMessage = e.getLocalizedMessage();

			// If this was called from the installer, and we could not connect
			// to the server, give extra information.
			if ((commandLine.getArgument(Constants.COMMAND_ARG_INSTALL_CHECK)) != null) {

				
				// Builds the URL the same way the connection did, so with no url and no host or
				// port the registry is queried again; the result can be null.
				String serverUrl =  getServerUrl(url, host, port);
				
				// What kind of server were we going to connect to?
				String appServerType = System.getProperty("as.type");
				
				// If we don't know the server, only the generic message can be given
				if (appServerType == null) {
					errorMessage = Strings.E_INSTALL_CHECK_GENERIC_MESSAGE.getText(new Object[]{serverUrl, e.getLocalizedMessage()});
				} else {
					// pick the message based on whether the server is a cluster or standalone
					boolean isCluster = MetadataServerInfo.isCluster();
					// A detailed message is used only when as.type is set and MetadataServerInfo
					// reports a cluster; otherwise the generic message is used.
					if (isCluster) {
						errorMessage = Strings.E_INSTALL_CHECK_DETAILED_MESSAGE.getText(new Object[]{serverUrl, e.getLocalizedMessage()});
					}
					else
						errorMessage = Strings.E_INSTALL_CHECK_GENERIC_MESSAGE.getText(new Object[]{serverUrl, e.getLocalizedMessage()});
						
				}
			}

			System.out.println(errorMessage);
			// The stack trace goes to the printer's stream only in verbose mode; the message above
			// is always printed.
			if (getPrinter().isVerboseOn()) {
				e.printStackTrace(getPrinter().getOutputStream());
			}
		}
	}
	
	/**
	 * Makes one connection or login attempt. If no certificate error occurs, the chain is already
	 * trusted. If an X509CertificateException arrives, the refused chain is accepted and the same
	 * attempt is repeated: in silent mode this happens without asking, after a check that the
	 * trust store can be written; otherwise it happens only if the user agrees at the prompt. The
	 * method returns false when the user declines or login fails.
	 */
	private boolean acceptOrRejectCertificate (String url, String user, 
									String password, boolean bSilent, 
									CustomHttpConnectionManager httpConMgr,
									boolean serverTrustStore) throws IOException {
		
		AuthenticationService authService = ServiceFactory.getInstance().getService(AuthenticationService.class);
		
		ToggleCommandLineArgument argSSO = (ToggleCommandLineArgument) commandLine.getArgument("sso");
		
		try {
			try {
				// The trust store path returns true right after a successful GET, so no
				// already-trusted message is printed; the finally block still runs but skips
				// logout for this path.
				if(serverTrustStore) {
					openUrlConnection(url, httpConMgr);
					return true;
				} else {
					if (argSSO != null) {
						authService.ssoLogin(url, new ClientInfo(ClientType.COMMAND
							.getId()));
					}
					else {
						authService.login(user, password != null ? password
							.toCharArray() : null, url, new ClientInfo(
							ClientType.COMMAND.getId()));
					}
				}
			
				// Reached only after a login without certificate error, which means the trust
				// store already holds the chain.
				if (!bSilent) {
					getPrinter().print(Strings.MESSAGE_TRUSTSTORE_ALREADY_HAS_CERTS);
				}
			} catch (X509CertificateException x509CertException) {
				getPrinter().printVerbose(x509CertException.getLocalizedMessage());

				// in silent mode, no need to display any prompt and accept the
				// certificate
				if (bSilent) {
					getPrinter().printVerbose(Strings.MESSAGE_SILENT_ADD_CERT);

					// The file is checked when it exists; if it does not exist, its parent folder
					// is checked because accepting the chain would create the file there. The code
					// is set to 3, but the IOException reaches handleRequest, which sets 4, so the
					// process exits with 4.
					String trustStoreParentFolder = new File(httpConMgr.getTrustStoreLocation()).getParent(); 
					boolean trustStoreFileExists = new File(httpConMgr.getTrustStoreLocation()).exists();
					// if the trust store is a file and it is read-only or the trust store is being created and its containing folder is read-only then prevent updating the trust store
					if ((trustStoreFileExists && FileUtil.isReadOnly(httpConMgr.getTrustStoreLocation()))
							|| (!trustStoreFileExists && FileUtil.isReadOnly(trustStoreParentFolder))) {
						getPrinter().printVerbose(Strings.E_UPDATESIGNERCERTS_COMMAND_READONLY_TRUST_STORE.getText());
						setReturnCode(ERROR_CODE_LOGIN_IN_ERROR);
						throw new IOException(
								Strings.E_UPDATESIGNERCERTS_COMMAND_READONLY_TRUST_STORE.getText());
					}
				
					// The chain is accepted with PERMANENT scope, then the same GET or login is
					// repeated so that the second attempt verifies against the updated store.
					httpConMgr
							.acceptCertificateChain(
									x509CertException.getChain(),
									CustomHttpConnectionManager.CertificateScope.PERMANENT);

					getPrinter().printVerbose(Strings.MESSAGE_HTTPS_CONNECTION);
					if(serverTrustStore) {
						openUrlConnection(url, httpConMgr);
					} else {
						if (argSSO != null) {
							authService.ssoLogin(url, new ClientInfo(ClientType.COMMAND
								.getId()));
						}
						else {
							authService.login(user, password != null ? password
								.toCharArray() : null, url, new ClientInfo(
								ClientType.COMMAND.getId()));
						}
					}
					getPrinter().printVerbose(Strings.MESSAGE_CONNECTION_SUCCESS);
				
					return true;
				}
				else {
					// A refusal at the prompt returns false without changing returnCode, so the
					// command exits with 0.
					if (httpConMgr.promptAndAcceptCertificate(x509CertException
							.getChain())) {
						getPrinter().printVerbose(Strings.MESSAGE_ADD_CERT);
						getPrinter().printVerbose(Strings.MESSAGE_HTTPS_CONNECTION);
						if(serverTrustStore) {
							openUrlConnection(url, httpConMgr);
						} else {
							if (argSSO != null) {
								authService.ssoLogin(url, new ClientInfo(ClientType.COMMAND
									.getId()));
							}
							else {
								authService.login(user, password != null ? password
									.toCharArray() : null, url, new ClientInfo(
									ClientType.COMMAND.getId()));
							}
						}
					
						getPrinter()
								.printVerbose(Strings.MESSAGE_CONNECTION_SUCCESS);
					
						return true;
					}
					else {
						return false;
					}
				}
		}
		} catch (LoginException le) {
			// A failed login sets code 3 and returns false; the finally block still logs out.
			setReturnCode(ERROR_CODE_LOGIN_IN_ERROR);
			System.out.println(le.getLocalizedMessage());

			if (getPrinter().isVerboseOn()) {
				le.printStackTrace(getPrinter().getOutputStream());
			}
			
			return false;

		} finally {
			// Logout happens only on the login paths; any exception from it is swallowed so that
			// it cannot replace the result or exception already produced.
			if(!serverTrustStore) {
				try {
					authService.logout();
				} catch (Exception ignore) {
				}
			}
		}
		
		// Reached when the first login succeeded without a certificate error.
		return true;
	}
	
	/**
	 * Clearing the last refused chain before the request ensures that a chain seen afterward
	 * belongs to this request. On IOException, a recorded chain turns the failure into an
	 * X509CertificateException carrying that chain for the caller to accept; without one, the
	 * request is aborted and the original exception is rethrown.
	 */
	private void openUrlConnection(String serverUrl, CustomHttpConnectionManager httpConMgr) throws X509CertificateException, IOException {
		// Connect to the server to find out whether its certificate chain is trusted
		DefaultHttpClient localHttpClient = httpConMgr.getHttpClient();

		URL url = new URL(serverUrl);
	    HttpHost targetHost = new HttpHost(url.getHost(), url.getPort(), "https");
		HttpGet httpget = new HttpGet(serverUrl);	

		try {
			httpConMgr.clearLastRefusedChain();
			localHttpClient.execute(targetHost , httpget);
		}
		catch (IOException e) {
			X509Certificate[] chain = httpConMgr.getLastRefusedChain();
			if (chain != null) {
				throw new X509CertificateException(e.getLocalizedMessage(),
						chain, e);
			}
			
			httpget.abort();
			throw e;
		}
	}
	
	/**
	 * A null serverUrl means getServerUrl has already printed why, so false is returned without
	 * trying to connect.
	 */
	private boolean acceptOrRejectInfoServerCertificate (String url, String host, long port,
												String user, String password, boolean bSilent) throws IOException {

		// build serverURL and start connection
		String serverUrl = getServerUrl(url, host, port);
		if (serverUrl == null)
			return false;

		return acceptOrRejectCertificate(serverUrl, user, password, bSilent,
				CustomHttpConnectionManager.getDefault(), false);
	}	
	
	private String getServerUrl(String url, String host, long port) {
		String serverUrl = url;
		// if the url was not passed in, build it
		if (url == null) {
			// if host and/or port were not passed in, get the primary server
			if ((host == null) || (port == 0)) {
				RegisteredServer primaryServer = getPrimaryServer();
				if (primaryServer == null) {
					System.out.println(Strings.COMMAND_MISSING_URL);
					return null;
				}
				host = primaryServer.getHostName();
				getPrinter().printVerbose(Strings.MESSAGE_PRIMARY_SERVER_HOST + host);
				port = primaryServer.getPort();
				getPrinter().printVerbose(Strings.MESSAGE_PRIMARY_SERVER_PORT + port);
			}

			// build the url
			serverUrl = (new StringBuffer("https")
					.append("://").append(host).append(":")
					.append(Long.toString(port))).toString();
		}
		return serverUrl;
	}
	
	/**
	 * Reads the trust store location, password and type from LWASServerXml and decodes the
	 * password with LWASPasswordUtil. A dedicated connection manager is built over that store
	 * instead of the default one. A null or empty location or password sets code 1, and a
	 * J2EEServerException sets code 4.
	 */
	private boolean acceptOrRejectOtherServerCertificate (String url, boolean bSilent) throws IOException {
		
		String serverStoreType = null;
		String serverStorePassword = null;
		String serverStoreLocation = null;
		try {
			
			LWASServerXml lwas = new LWASServerXml();
			serverStoreLocation = lwas.getTrustStoreLocation();
			if (lwas.getTrustStorePassword() != null) {
				serverStorePassword = new String(lwas.getTrustStorePassword());
				serverStorePassword = LWASPasswordUtil.decode(serverStorePassword);
			}
			serverStoreType = lwas.getTrustStoreType();
			
			if (serverStoreLocation != null && !"".equals(serverStoreLocation) && serverStorePassword != null && !"".equals(serverStorePassword)) {
				if (serverStoreType == null) {
					serverStoreType = DEFAULT_SERVER_TRUSTSTORE_TYPE;
				}
				getPrinter().printVerbose(serverStoreLocation);
				
				return acceptOrRejectCertificate (url, null, null, bSilent, 
						new CustomHttpConnectionManager(serverStoreLocation, serverStorePassword.toCharArray(), serverStoreType), true);
			} else {
				setReturnCode(ERROR_CODE_INVALID_ARGUMENTS);
				System.out.println(Strings_Core.E_SERVER_STORE_NOT_FOUND.getText());
				return false;
			}
		} catch (J2EEServerException jse) {
			setReturnCode(ERROR_CODE_IO);
			System.out.println(jse.getLocalizedMessage());
			
			if (getPrinter().isVerboseOn()) {
				jse.printStackTrace(getPrinter().getOutputStream());
			}
			
			return false;
		}
	}
	
	/**
	 *  get the primary server info from the registry 
	 */
	private RegisteredServer getPrimaryServer() {
		try {
			return RegistrationHelper.getPrimaryRegisteredServer();
		}
		catch (Exception e) {
			setReturnCode(ERROR_CODE_RUNTIME);
			System.out.println(e.getMessage());

			if (getPrinter().isVerboseOn()) {
				e.printStackTrace(getPrinter().getOutputStream());
			}
			
			return null;
		}
	}
	
	/**
	 * The finally block runs even when processArgs returns false, so every path ends in
	 * System.exit with the recorded code. A java.lang.Error is printed and still exits with that
	 * code, and a nonzero code is also echoed through the printer first.
	 */
	public static void main(String args[]) {
		UpdateSignerCerts cmd = new UpdateSignerCerts();
		try {
			if (!cmd.processArgs(args)) {
				return;
			}

			// handle public request
			cmd.handleRequest();
		}
		catch (java.lang.Error le) {
			le.printStackTrace();
		}
		finally {
			int mainReturnCode = cmd.getReturnCode();
			if (mainReturnCode != 0) {
				cmd.getPrinter().print(
						"UpdateSignerCerts:Exit(" + mainReturnCode + ")");
			}
			System.exit(mainReturnCode);
		}
	}
}
