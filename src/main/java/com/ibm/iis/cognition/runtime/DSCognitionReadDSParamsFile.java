/*
 * Returns the text of a project's DSParams file. It takes the project name from the jobDagName
 * parameter and builds a path under a fixed Projects directory chosen by operating system. It
 * reads the file line by line and returns the text under the "DSParams" key. Any failure is only
 * logged as a warning, and the response still goes out as a success, with an empty or partial
 * string.
 */
package com.ibm.iis.cognition.runtime;

import com.ibm.iis.cognition.connection.EngineRuntimeConnectionHandler;
import com.ibm.iis.cognition.helper.RtmonLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.nio.charset.Charset;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

public class DSCognitionReadDSParamsFile {

	private final EngineRuntimeConnectionHandler _connectionHandler;
	/**
	 * Read once at class load and lowercased, so the "win" check matches names such as "Windows
	 * 10".
	 */
	private static String OS_NAME = System.getProperty("os.name").toLowerCase();
	private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
	private RtmonLog _log = new RtmonLog(_class);

	public DSCognitionReadDSParamsFile(EngineRuntimeConnectionHandler handler) {
		this._connectionHandler = handler;

	}

	public void restReadDSParamsFile(HttpServletRequest request, HttpServletResponse response) throws Exception {

		JSONObject result = new JSONObject();
		// A missing parameter is concatenated as the text "null", giving a path ending in null
		// followed by DSParams.
		String projectName = request.getParameter("jobDagName");
		String projectPath = "";

		if (OS_NAME.contains("win")) {
			projectPath = "C:\\IBM\\InformationServer\\Server\\Projects";
		}else{
			projectPath = "/opt/IBM/InformationServer/Server/Projects";
		}


		String dsParamsPath = projectPath + File.separator + projectName + File.separator + "DSParams";
		
		_log.logInfo("Reading DSParams file: " + dsParamsPath);

		// Read the file
		StringBuilder fileContents = new StringBuilder();
		try {
			// Canonical paths resolve ".." segments and links. startsWith on Path compares whole
			// name elements, so a project name such as "../x" that resolves outside the Projects
			// directory is rejected.
			File baseDir = new File(projectPath).getCanonicalFile();
			File dsParamsFile = new File(dsParamsPath).getCanonicalFile();
			if (!dsParamsFile.toPath().startsWith(baseDir.toPath())) {
				throw new IOException("DSParams file is outside the projects folder: " + dsParamsPath);
			}
			// Bytes are decoded as US-ASCII.
			Charset charset = Charset.forName("US-ASCII");
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(dsParamsFile), charset))) {
				String line;
				// readLine strips line terminators and each line gets '\n' back. CRLF files
				// therefore return with LF only, and the last line always ends with '\n'.
				while ((line = reader.readLine()) != null) {
					fileContents.append(line);
					fileContents.append('\n');
				}
			}
		} catch (Exception e) {
			// Covers a missing file, a read error and the outside-folder rejection. Lines already
			// appended before an error stay in fileContents and are still returned.
			_log.logWarning("Error opening DSParams file: " + e.getMessage());
		}

		result.put("DSParams", fileContents.toString());
		this._connectionHandler.writeSuccessResponse(response, "restReadDSParamsFile", result);
	}

}
