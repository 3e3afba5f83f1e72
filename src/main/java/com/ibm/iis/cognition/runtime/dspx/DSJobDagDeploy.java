/*
 * Deploys a compiled job to a dspx engine and, for a job that carries transformers, writes and
 * compiles them on the engine host. javaDeployJobDag stages the job on a DSPXDS4JWrapper and
 * deploys it. If setRuntimeJob supplied a RuntimeJob, it then fills that job's osh command builder
 * with the job number, the project name and path, and the engine directories. Next it writes the
 * transformer and schema files and runs the osh compile command once per transformer. Failures
 * inside deployment come back in the JSON reply.
 */
package com.ibm.iis.cognition.runtime.dspx;

import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.FileUtilities;
import com.ibm.iis.cognition.helper.LocalCommandUtility;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.cognition.helper.RuntimeJob;

import java.io.File;
import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.util.ArrayList;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSJobDagDeploy {

	/**
	 * The lowercased OS name decides the file group: any name containing "win" clears the default
	 * "dstage", so files written on Windows get an empty group.
	 */
	private static String OS_NAME = System.getProperty("os.name").toLowerCase();

	private final static String _class = MethodHandles.lookup().lookupClass()
			.getCanonicalName();

	private RtmonLog _log = new RtmonLog(_class);
	private DSPXDS4JWrapper dsRuntime = null;
	private JSONObject runtimejob = null;
	private RuntimeJob runtimeJobObj = null;
	private String group = "dstage";
	
	public DSJobDagDeploy() {
		if (OS_NAME.contains("win")) {
			group = "";
		}
		
	}

	public void setRuntimejob(String runtimejob) throws JSONException {
		this.runtimejob = new JSONObject(runtimejob);
	}

	/**
	 * Must be called before javaDeployJobDag for the transformer steps to run; left null,
	 * deployment stops after deployJobOnRuntime.
	 */
	public void setRuntimeJob(RuntimeJob runtimeJob) {
		this.runtimeJobObj = runtimeJob;
	}

	/**
	 * Returns {"result": "true" or "false", "dataflowName": name}, plus a "failureMessage" array
	 * on failure. A runtimeType other than "dspx" skips everything, giving result "false" with
	 * failureMessage [""]. Both values are strings, so callers compare result with "true".
	 */
	public JSONObject javaDeployJobDag(String jobDagName, String categoryName,
			String compiledJobDag, String jobParameters,
			JSONObject engineContext) throws Throwable {

		_log.logTrace(">> javaDeployJobDag");

		boolean isDeployed = false;
		String failureMsg = "";
		if (engineContext.getJSONObject("engineContext")
				.getString("runtimeType").compareToIgnoreCase("dspx") == 0) {

			try {
				dsRuntime = new DSPXDS4JWrapper(engineContext);
				dsRuntime.setJobCategory(categoryName);
				dsRuntime.setDataFlowName(jobDagName);
				// The job number starts as the job name; the number used for transformer paths is
				// read back from the wrapper after deployment.
				dsRuntime.setJobNumber(jobDagName);
				dsRuntime.setExecutableCode(compiledJobDag);
				dsRuntime.setJobParameters(jobParameters);
				dsRuntime.setJobCategory(categoryName);
				isDeployed = dsRuntime.deployJobOnRuntime();
				// The runtime job is set only for a job with transformers; there is nothing more to do
				// for a job without them.
				if (isDeployed && runtimeJobObj != null) {
					String jobNumber = dsRuntime.getJobNumber();
					runtimeJobObj.setJobNumber(jobNumber);
					runtimeJobObj.getOshCmdBuilder().setIisJobNumber(jobNumber);
					_log.logInfo("Job Number: " + jobNumber);
					// Needs a "dsProject" entry in the context; backslashes become forward
					// slashes, so "a\b" becomes "a/b".
					String projectDirectoryName = engineContext.getJSONObject(
							"engineContext").getString("dsProject")
							.replace("\\", "/");
					runtimeJobObj.setProjectDirectoryName(projectDirectoryName);
					runtimeJobObj.getOshCmdBuilder().setIisProjectName(
							projectDirectoryName);
					_log.logInfo("Project name: " + projectDirectoryName);

					String jobDefProjectDirPath = dsRuntime.getProjectPath();
					runtimeJobObj
							.setProjectDirectoryPath(jobDefProjectDirPath);
					runtimeJobObj.getOshCmdBuilder().setIisProjectPath(
							jobDefProjectDirPath);
					_log.logInfo("Project directory Path: "
							+ jobDefProjectDirPath);

					// The engine, configuration and PX engine directories are looked up relative
					// to the project name, each via a "../../" path, and normalised to forward
					// slashes the same way.
					String iisDsEnginePath = dsRuntime.getDirectoryPath(
							projectDirectoryName, "../../DSEngine").replace(
							"\\", "/");
					runtimeJobObj.getOshCmdBuilder().setIisDsEnginePath(
							iisDsEnginePath);
					_log.logInfo("Engine directory Path: " + iisDsEnginePath);

					String iisConfigFilePath = dsRuntime.getDirectoryPath(
							projectDirectoryName, "../../Configurations")
							.replace("\\", "/");
					runtimeJobObj.getOshCmdBuilder().setIisConfigFilePath(
							iisConfigFilePath);
					_log.logInfo("Configuarion directory Path: "
							+ iisConfigFilePath);

					String iisAptOrchHome = dsRuntime.getDirectoryPath(
							projectDirectoryName, "../../PXEngine").replace(
							"\\", "/");
					runtimeJobObj.getOshCmdBuilder().setIisAptOrchHome(
							iisAptOrchHome);
					_log.logInfo("PxEngine (AptOrchHome) directory path: "
							+ iisAptOrchHome);

					String iisServerUser = dsRuntime.get_server().getUser();
					runtimeJobObj.getOshCmdBuilder().setIisServerUser(
							iisServerUser);
					// These writes read the project path, name and job number from the RuntimeJob
					// and the server user from its builder, so all the setters above must run
					// first.
					writeTransactionTrxFiles();
					writeTransactionOshFiles();
					// Reset to true so that a run of passing compiles reports success; each
					// failing compile turns it false and adds its output to failureMsg.
					isDeployed = true;
					String fileName;
					String trxClassName;
					StringBuilder returnMsg;
					for (int i = 0; i < runtimeJobObj.getTransformerCodeList()
							.size(); i++) {
						fileName = runtimeJobObj.getTransformerCodeFileName(i);
						// The code file name must contain ".trx": "T1.trx" gives class "T1", while
						// a name without it makes substring throw, which the catch below turns
						// into a failure reply.
						trxClassName = fileName.substring(0,
								fileName.indexOf(".trx"));
						_log.logInfo("Compile transformer: " + trxClassName);
						// Set on the shared builder just before oshCompile, which takes its
						// command from that same builder.
						runtimeJobObj.getOshCmdBuilder().setTransfomerFileName(
								trxClassName);
						ArrayList<String> compileOutput = oshCompile(runtimeJobObj);
						returnMsg = new StringBuilder();
						boolean compileFailed = false;
						for (String line : compileOutput) {
							// Any output line containing "status = FAILED" marks this transformer
							// as failed; every line is kept for the failure message.
							if (line.contains("status = FAILED"))
								compileFailed = true;
							returnMsg.append(line.replaceAll("\"", "\\\""));
							returnMsg.append('\n');
						}

						if (compileFailed) {
							isDeployed = false;
							failureMsg = failureMsg + returnMsg.toString();
							_log.logInfo("compile failed: " + returnMsg.toString());
						} else {
							_log.logInfo("compile passed");
						}
						dsRuntime.setJobChecksum(jobDagName);
					}
				}
			} catch (Throwable e) {
				_log.logTrace(e.getMessage());
				JSONObject res = new JSONObject();
				res.put("result", "false");
				res.put("dataflowName", jobDagName);
				res.put("failureMessage", DSPXExceptionHelper.getJSONArrayFormatException(e));
				return res;
			}
		}
		_log.logTrace("<< javaDeployJobDag");
		JSONObject returnJSON = new JSONObject();
		returnJSON.put("result", String.valueOf(isDeployed));
		returnJSON.put("dataflowName", String.valueOf(jobDagName));
		if (isDeployed == false) {
			returnJSON.put("failureMessage", new JSONArray().put(failureMsg));
		}
		return returnJSON;

	}

	/**
	 * Writes each transformer's code into the job's transformer directory, built as project path,
	 * project name, then suffix plus job number. For example, path "/p", name "q", suffix "t" and
	 * job "7" give "/p/q/t7". File names and code are read by the same index, and files are
	 * written with the builder's server user and this object's group.
	 */
	public void writeTransactionTrxFiles() {
		_log.logTrace(_class + ">> writeTransactionTrxFiles");

		String path = (runtimeJobObj.getProjectDirectoryPath()
				+ File.separator
				+ runtimeJobObj.getProjectDirectoryName()
				+ File.separator
				+ runtimeJobObj.getTransformerDirSuffix() + runtimeJobObj
					.getJobNumber()).replace("\\", "/");

		_log.logInfo("Transformer directory: " + path);

		FileUtilities fileUtilities = new FileUtilities();

		for (int i = 0; i < runtimeJobObj.getTransformerCodeList().size(); i++) {
			_log.logInfo("Transformer file: " + path + File.separator
					+ runtimeJobObj.getTransformerCodeFileName(i));
			fileUtilities.writeStringToFile(path
					+ File.separator
					+ runtimeJobObj.getTransformerCodeFileName(i),
					runtimeJobObj.getTransformerTrxCode(i), runtimeJobObj
							.getOshCmdBuilder().getIisServerUser(), group, null
			);
		}

		_log.logTrace(_class + "<< writeTransactionTrxFiles");
	}

	/**
	 * Writes the schema files into the same transformer directory, appending to each file's osh
	 * code the compiled directory path. That path is built like the transformer directory but with
	 * the compiled suffix and ".O" after the job number, for example "/p/q/c7.O". This loop walks
	 * the schema code list, not the transformer code list.
	 */
	public void writeTransactionOshFiles() {
		_log.logTrace(_class + ">> writeTransactionOshFiles");

		String pathTrxDir = (runtimeJobObj.getProjectDirectoryPath()
				+ File.separator
				+ runtimeJobObj.getProjectDirectoryName()
				+ File.separator
				+ runtimeJobObj.getTransformerDirSuffix() + runtimeJobObj
					.getJobNumber()).replace("\\", "/");

		String pathSoDir = (runtimeJobObj.getProjectDirectoryPath()
				+ File.separator
				+ runtimeJobObj.getProjectDirectoryName()
				+ File.separator
				+ runtimeJobObj.getTransformerCompiledDirSuffix() + runtimeJobObj
					.getJobNumber()) + ".O";
		pathSoDir = pathSoDir.replace("\\", "/");

		_log.logInfo("Transformer directory: " + pathTrxDir);
		_log.logInfo("Transformer compiled directory: " + pathSoDir);

		FileUtilities fileUtilities = new FileUtilities();

		for (int i = 0; i < runtimeJobObj.getTransformerSchemaCodeList().size(); i++) {
			_log.logInfo("Transformer compiled file: "
					+ pathTrxDir
					+ File.separator
					+ runtimeJobObj.getTransformerSchemaCodeFileName(i));
			fileUtilities.writeStringToFile(pathTrxDir + File.separator
					+ runtimeJobObj.getTransformerSchemaCodeFileName(i),
					runtimeJobObj.getTransformerOshCode(i) + pathSoDir,
					runtimeJobObj.getOshCmdBuilder().getIisServerUser(), group,
					null
			);
		}
		_log.logTrace(_class + "<< writeTransactionOshFiles");
	}

	/**
	 * Runs the builder's osh command on the local host and returns its output lines; an
	 * IOException from the run reaches the caller.
	 */
	public ArrayList<String> oshCompile(RuntimeJob runtimeJob)
			throws IOException {
		_log.logTrace(_class + ">> oshCompile");
		String command = runtimeJob.getOshCmdBuilder().getOshCommand();
		LocalCommandUtility localConnect = new LocalCommandUtility();
		_log.logTrace("Executing osh compile command " + command);
		ArrayList<String> output = localConnect.execute(command);
		_log.logTrace(_class + "<< oshCompile");
		return output;
	}
}
