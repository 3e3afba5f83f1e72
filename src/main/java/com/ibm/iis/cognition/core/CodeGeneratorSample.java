/*
 * Runs example calls against the engine APIs from the command line, with settings taken from JVM
 * system properties and from static flags. main reads a job JSON file and builds a "dspx" engine
 * context. It then runs each example whose flag is set, in a fixed order: compile, flow status,
 * log, link info, execute, and execute over HTTPS. Only the compile example is switched on by
 * default. Each of the examples except compile opens an engine session through localConnection
 * first, and closes it afterwards only if that call created it.
 */
package com.ibm.iis.cognition.core;

import com.ibm.iis.cognition.codegen.CodeGenerator;
import com.ibm.iis.cognition.deploy.DSJobDagDeploy;
import com.ibm.iis.cognition.deploy.DSRuntimeSession;
import com.ibm.iis.cognition.execute.CognitveExecutor;
import com.ibm.iis.cognition.execute.CognitveJobDagLinkInfo;
import com.ibm.iis.cognition.execute.CognitveJobDagLog;
import com.ibm.iis.cognition.execute.CognitveJobDagStatus;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.ServiceFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.commons.json.JSONObject;

public class CodeGeneratorSample {

    /**
     * These hold null when the property is not passed. json.file.path must be set, because main
     * builds a File from it right away.
     */
    public static String JSON_PATH_FILE = System.getProperty("json.file.path");
    public static String ENGINE_ADDRESS = System.getProperty("engine.address");
    public static String ENGINE_NAME = System.getProperty("engine.name");
    public static String USER_PASS = System.getProperty("user.pass");
    public static boolean CHECK_BOM = false;
	public static int JETTY_HTTPS_PORT = 8445;
	public static boolean JOB_FLOW_STATUS_EXAMPLE = false;
	public static boolean JOB_LOG_EXAMPLE = false;
	public static boolean JOB_LINK_EXAMPLE = false;
	public static boolean JOB_EXECUTE_EXAMPLE = false;
	public static boolean JOB_EXECUTE_JETTY_EXAMPLE = false;
	public static boolean JOB_COMPILE_EXAMPLE = true;

	public static void main(String[] args) throws Exception {

		System.out.println("# Hello modernization of Engine Project");
		if (new File(JSON_PATH_FILE).exists())
			System.out.println("# File exists");
		BufferedReader reader = null;
		JSONObject jobJson = null;
		File jsonFile = new File(JSON_PATH_FILE); 

		if (jsonFile.exists()) {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(JSON_PATH_FILE), "UTF-8"), 1024);
			String filebuf = "";
			// The size is only printed and plays no part in reading.
			int fileLen = (int) jsonFile.length();
			System.out.println("# FileSize = " + fileLen);
			// When the check is on and passes, read() has already consumed the byte-order mark, so
			// the parsed text starts after it.
			if (CHECK_BOM && (reader.read() != 0xFEFF)) {
				System.out.println("JSON-File is NOT UTF-8 encoded");
				System.exit(-1);
			}
			else {
				String str = "";
				// Lines are joined without line breaks, which leaves valid JSON intact because
				// newlines are only whitespace there.
				while ((str = reader.readLine()) != null)
					filebuf += str;
			}
			jobJson = new JSONObject(filebuf);
			
		}
		
		// The address and name are inserted as raw text, so a double quote in either would make
		// this JSON fail to parse.
		String engineDetails = "{\"engineContext\": {" +
	               "\"runtimeType\": \"dspx\"," +
	               "\"engineAddress\": \""+ENGINE_ADDRESS+"\"," +
	               "\"engineName\": \""+ENGINE_NAME+"\", \"dsProject\": \"dstage1\"}}";
		JSONObject engineContext = new JSONObject(engineDetails);
			
		
		boolean newSessionCreated =false;
		
		if(JOB_COMPILE_EXAMPLE)
		{
			CodeGenerator codegen = new CodeGenerator();
			// The returned JSON is not kept, and the compiled script is read back from the
			// generator's field instead.
			codegen.javaCompileJobDag(jobJson, engineContext, null);		
			String str = codegen.getCompiledContent();
		}
		if (JOB_FLOW_STATUS_EXAMPLE) {
			// The flag is true only when this call logged in, so an existing session is never
			// closed here.
			newSessionCreated = localConnection(ENGINE_ADDRESS);
			
			CognitveJobDagStatus dsjobDagStatus = new CognitveJobDagStatus();
			JSONObject jobStatus = dsjobDagStatus.javaGetCurrentDataFlowStatus("DB2_JOIN_DB2", engineContext);
			System.out.println("JOB STATUS=" + jobStatus.toString());
			if(newSessionCreated)
				closeLocalSession();
		}
		
		if (JOB_LOG_EXAMPLE) {
			newSessionCreated = localConnection(ENGINE_ADDRESS);
			
			CognitveJobDagLog dsjobDagLog = new CognitveJobDagLog();
			JSONObject jobStatus =  dsjobDagLog.javaGetCurrentDataFlowLog("DB2_JOIN_DB2", engineContext);
			System.out.println("JOB STATUS=" + jobStatus.toString());
			if(newSessionCreated)
				closeLocalSession();
		}
		
		if (JOB_LINK_EXAMPLE) {
			newSessionCreated = localConnection(ENGINE_ADDRESS);
			
			CognitveJobDagLinkInfo dsjobDagLink = new CognitveJobDagLinkInfo();
			JSONObject jobStatus = dsjobDagLink.javaGetCurrentDataFlowLinkInfo("RowGen2Peek", engineContext);
			System.out.println("JOB STATUS=" + jobStatus.toString());
			
			if(newSessionCreated)
				closeLocalSession();
		}
		
		if (JOB_EXECUTE_EXAMPLE) {
			newSessionCreated = localConnection(ENGINE_ADDRESS);
			
			DSRuntimeSession dsRuntime = new DSRuntimeSession();
			dsRuntime.javaConnectToRuntime(engineContext);
			
			DSJobDagDeploy dsjobDagDeploy = new DSJobDagDeploy();
			CognitveExecutor executor = new CognitveExecutor();
			String jobName="sampleJob";
			
			executor.javaExecuteJobDag(jobName, engineContext,null,null);
		
			System.out.println("Runtime Config. are: ");
			System.out.println(executor.javaGetRuntimeConfig(engineContext));
			if(newSessionCreated)
				closeLocalSession();
		}
		if (JOB_EXECUTE_JETTY_EXAMPLE) {

			newSessionCreated = localConnection(ENGINE_ADDRESS);
			
			try {
				fixUntrustCertificate();
			} catch (Exception e) {
				e.getStackTrace();
			}
			String jettyHost=ENGINE_ADDRESS;
			int jettySecurePort =8445;
			URI jettyServerUri = new URI(String.format("https://%s:%d/", jettyHost, jettySecurePort));
			HttpURLConnection http = (HttpURLConnection) (jettyServerUri.resolve("/runtime").toURL().openConnection());
			
			// The whole engine context travels as a request header named engineDetails.
			http.addRequestProperty("engineDetails", engineContext.toString());
			System.out.println("The context value is: "+engineContext.toString());
			http.connect();
		
			DSJobDagDeploy dsjobDagDeploy = new DSJobDagDeploy();
			CognitveExecutor executor = new CognitveExecutor();
			String jobName="sampleJob";
			
			executor.javaExecuteJobDag(jobName, engineContext,null,null);
			if(newSessionCreated)
				closeLocalSession();
		
		}
		// Closing is wrapped because any exception from it is only printed, so main still finishes
		// normally.
		try {
			reader.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void fixUntrustCertificate() throws KeyManagementException, NoSuchAlgorithmException
	{
		// the platform's default trust managers validate the server certificate chain
		SSLContext sc = SSLContext.getInstance("SSL");
		// Null key managers mean no client certificate is presented.
		sc.init(null, null, new SecureRandom());
		// This changes the default for every HttpsURLConnection created afterwards in the whole
		// JVM, not only for this example's connection.
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

		// host names are checked by the platform's default hostname verifier
		
	}

	public static boolean localConnection(String engineAddress) {
		boolean newSessionCreated = false;
		Session session = SessionManager.getCurrentSession();
		if (session == null) {
			AuthenticationService authenticationService = ServiceFactory.getInstance().getService(AuthenticationService.class);

			System.out.println(authenticationService);

			try {
				String serverURL = new StringBuilder().append("https://").append(engineAddress).append(":").append(9443).append("/")
						.append("ibm").append("/").append("iis").append("/").append("console").toString();
				session = authenticationService.login("isadmin", USER_PASS.toCharArray(), serverURL,
						new ClientInfo("SERVER"));
				System.out.println(session.getClientHostName());
				newSessionCreated = true;
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		
		return newSessionCreated;
	}

	/**
	 * A session that has already expired is ignored, so calling this after a timeout does not
	 * throw.
	 */
	public static void closeLocalSession() {
		try {
			SessionManager.closeCurrentSession();
		} catch (SessionExpiredException ex) {
		}
	}
	
}
