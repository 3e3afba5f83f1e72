/*
 * Compiles a job dataflow given as JSON, deploys the result to the engine runtime, and passes
 * execution, status, log, link-info, delete, lock and unlock requests to that runtime. Each
 * request builds a new DSPXDS4JWrapper from the supplied engine context. The codegen field set by
 * javaDeployJobDag is read later by both deploy overloads, so on a given instance that method must
 * run before either of them. A RuntimeJobCache entry, keyed by job name, carries the job number,
 * project and transformer content from the compile step into deployment. During deployment each
 * transformer's files are written and an external script is run for it.
 */
package com.ibm.iis.cognition.helper;

import com.ibm.iis.cognition.codegen.CodeGenerator;
import com.ibm.iis.cognition.deploy.DSRuntime;
import com.ibm.iis.cognition.deploy.cache.RuntimeJob;
import com.ibm.iis.cognition.deploy.cache.RuntimeJobCache;
import com.ibm.iis.cognition.dspx.DSPXDS4JWrapper;
import com.ibm.iis.ds4j.HostNotRespondingException;
import com.ibm.iis.ds4j.SessionConnectException;
import com.ibm.iis.ds4j.SessionDisconnectException;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.auth.DataStageServerNotFoundException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Properties;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class DSCognitionDSRPCDeploy {

	private static final String _class = "DSCognitionDSRPCDeploy:";
	private IRtmonLog _log = new RtmonLog();
	private CodeGenerator codegen;
	/**
	 * Static and rewritten by every constructor call, so all instances see the value from the most
	 * recent construction.
	 */
	public static String USE_HTTPS_ONLY;

	public DSCognitionDSRPCDeploy() {

		USE_HTTPS_ONLY = System.getProperty("secure.engine");

		// When the secure.engine system property is unset, the value defaults to the string
		// "true".
		if (USE_HTTPS_ONLY != null) {
			_log.logTrace("Service->Engine Secured Communiation" + USE_HTTPS_ONLY);
		} else {
			USE_HTTPS_ONLY = "true";
			_log.logTrace("Service->Engine Secured Communiation" + USE_HTTPS_ONLY);
		}
	}

	public JSONObject javaDeployJobDag(JSONObject jobJSON, JSONObject engineContext)
	throws Throwable {
		JSONObject jsonResult = null;

		System.out.println(" Started JSON Processing ");
		String jobName = JsonParser.getDataFlowName(jobJSON.toString());

		//Lets get the JobNumber
		DSRuntime dsRuntime = new DSPXDS4JWrapper(engineContext);
		dsRuntime.setDataFlowName(jobName);
		// The job number is read back from the runtime after being set from the job name, then
		// stored in the cache entry below.
		dsRuntime.setJobNumber(jobName);
		String jobNumber = dsRuntime.getJobNumber();				

		// The entry is reused if present. Otherwise it is created here so the transformer step of
		// deployment can find it later by name.
		RuntimeJob runtimeJob = RuntimeJobCache.getInstance().getCacheEntry(jobName);
		if (runtimeJob == null ) {
			runtimeJob = new RuntimeJob();
			RuntimeJobCache.getInstance().putCacheEntry(jobName, runtimeJob);
		}
		
		runtimeJob.setJobName(jobName);
		runtimeJob.setJobNumber(jobNumber);

		// The engine context must hold a nested "engineContext" object. Its "dsProject" and
		// "runtimeType" values are read here and below.
		String projectDirectoryName = engineContext.getJSONObject("engineContext").getString("dsProject");
		runtimeJob.setProjectDirectoryName(projectDirectoryName);

		codegen = new CodeGenerator();
		// Compiling fills codegen with the dataflow name, category and compiled content, which
		// deployment then reads.
		jsonResult = codegen.javaCompileJobDag(jobJSON, engineContext, null);
		System.out.println("OSH  Compilation Over");

		// Only the "dspx" runtime type, matched case-insensitively, deploys after compiling, and only
		// a compile without failures. Otherwise the compile result is returned unchanged.
		if (engineContext.getJSONObject("engineContext").getString("runtimeType").compareToIgnoreCase("dspx")==0 && !jsonResult.has("failureMessage")) {
			try {
				javaDeployExecutableOnRuntime(codegen.getDataflowName(), codegen.getCompiledContent(), engineContext);
			} catch (Throwable e) {


				// A deploy failure is not rethrown. It becomes a result holding a one-element
				// failureMessage array and the compile result's dataflowName.
				System.out.println("Iside error");
				JSONObject res = new JSONObject();
				res.put("failureMessage",new JSONArray().put(DSPXExceptionHelper.getJSONContent(DSPXExceptionHelper.getJSONFormatException(e))));
				res.put("dataflowName",jsonResult.getString("dataflowName"));
				return res;
			}
		}

		return jsonResult;
	}



	public JSONObject javaDataFlowExecution(String dataflowName, JSONObject engineContext)
	throws Throwable {
		JSONObject jsonResult = null;
		// The executor's boolean becomes the status text. For example, name "load" and false give
		// {"result":"oshResult","dataflowName":"load","JobStatus":"Failed"}.
		String jobStatus = "Passed";

		DSRuntime dsRuntime = new DSPXDS4JWrapper(engineContext);
		boolean jobExecution = dsRuntime.dataflowExecutor(dataflowName);

		if(!jobExecution)
		{
			jobStatus = "Failed";
		}

		String sample = "{\"result\":\"oshResult\",\"dataflowName\":\"" + dataflowName + "\",\"JobStatus\":\""+jobStatus+"\"}";

		jsonResult = new JSONObject(sample);
		return jsonResult;
	}

	/**
	 * This method and the two after it only trace the call and pass the dataflow name to a new
	 * runtime wrapper.
	 */
	public JSONObject javaGetCurrentDataFlowStatus(String dataFlowName, JSONObject engineContext) throws Exception {

		String _method = "javaGetCurrentDataFlowStatus: ";
		if (_log.logTraceIsActive())
		{
			_log.logTrace(_class + _method);
		}
		DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
		return runtime.getCurrentDataFlowStatus(dataFlowName);
	}

	public JSONObject javaGetCurrentDataFlowLog(String dataFlowName, JSONObject engineContext) throws Exception {

		String _method = "javaGetCurrentDataFlowLog: ";
		if (_log.logTraceIsActive())
		{
			_log.logTrace(_class + _method);
		}
		DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
		return runtime.getCurrentDataFlowLog(dataFlowName);
	}

	public JSONObject javaGetCurrentDataFlowLinkInfo(String dataFlowName, JSONObject engineContext) throws Exception {

		// The trace tag here differs from the method name.
		String _method = "javaGetCurrentLinkInfo: ";
		if (_log.logTraceIsActive())
		{
			_log.logTrace(_class + _method);
		}
		DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
		return runtime.getCurrentDataFlowLinkInfo(dataFlowName);
	}


	/**
	 * The dataflowName parameter is not used. The name comes from codegen, which must already be
	 * set by javaDeployJobDag. Any Throwable is wrapped in a RuntimeException.
	 */
	public JSONObject javaDeployExecutableOnRuntime(String dataflowName, JSONObject executableCode, JSONObject engineContext) {
		JSONObject jsonResult = null;

		try {
			jsonResult = javaDeployExecutableOnRuntime(codegen.getDataflowName(), executableCode.toString(), engineContext);
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}


		return jsonResult;
	}


	/**
	 * Deploys the compiled code. If the job has transformers, it then writes their source files
	 * into the job directory and runs the configured script once per transformer before the job
	 * checksum is set.
	 */
	private JSONObject javaDeployExecutableOnRuntime(String dataflowName, String executableCode,  JSONObject engineContext) 
	throws SessionExpiredException, DataStageServerNotFoundException, RemoteException, HostNotRespondingException, SessionConnectException, SessionDisconnectException, Throwable 
	{
		JSONObject jsonResult = null;
		String ProjectName = "";
		int trxCount = 0;

		DSRuntime dsRuntime = new DSPXDS4JWrapper(engineContext);
		dsRuntime.setJobCategory(codegen.getCategoryName());
		dsRuntime.setExecutableCode(executableCode);
		dsRuntime.setDataFlowName(dataflowName);
		dsRuntime.setJobNumber(dataflowName);
		dsRuntime.setJobCategory(codegen.getCategoryName());

		// The deploy flag is captured here, and its value ends up in the returned "result" field,
		// as "true" or "false".
		boolean jobDeployed = dsRuntime.deployJobOnRuntime();


		// The result is built from the deploy flag, before transformer processing. A transformer
		// failure throws instead, and the caller answers that failure.
		String sample = "{\"result\":\"" + jobDeployed + "\",\"dataflowName\":\"" + dataflowName + "\"}";
		// The cache entry must already exist under this dataflow name. javaDeployJobDag stores it
		// under the job name it parsed.
		RuntimeJob runtimeJob = RuntimeJobCache.getInstance().getCacheEntry(dataflowName);

		if(runtimeJob.getTransformerDataStageFileNameList().size() > 0){
			System.out.println("got it");
		}

		if (runtimeJob.getTransformerDataStageFileNameList().size() > 0)
		{
			System.out.println("processing TRX content");
			// Without dsProject, ProjectName stays empty and the job directory sits directly under
			// the projects base.
			if (engineContext.getJSONObject("engineContext").has("dsProject"))
			{
				ProjectName = engineContext.getJSONObject("engineContext").getString("dsProject");
			}
			try {

				Properties dsprop = new Properties();

				String PropFilePath="/opt/IBM/IIS.Properties";

				// A relative InputData/IIS.Properties, resolved against the working directory,
				// takes precedence over the fixed path.
				File iisprops = new File("InputData/IIS.Properties");
				if (iisprops.exists()){
					PropFilePath="InputData/IIS.Properties";

				}

				InputStream propFile = new   FileInputStream(PropFilePath);
				dsprop.load(propFile);


				String ProjectsBase = dsprop.getProperty("ProjectsDir") + "/";
				String ProjectPath = ProjectsBase +  ProjectName;

				String JobNo = dsRuntime.getJobNumber();
				// For example, ProjectsDir "/p", project "dev" and job number 12 give the job
				// directory "/p/dev/RT_SC12".
				String FilePath=ProjectPath+"/RT_SC"+JobNo;

				// Canonical paths make a project name such as "../x" that leaves the projects base
				// fail here before any file is written.
				if (!isWithinDirectory(ProjectsBase, FilePath)) {
					throw new IOException("Project path is outside of the projects directory: " + FilePath);
				}

				trxCount = runtimeJob.getTransformerDataStageFileNameList().size();


				for (int i = 0; i < trxCount; i++) {
					// The doubled slash disappears once the path is canonicalised. The .trx file
					// is named after the code file name and the .trx.osh file after the schema
					// file name.
					String TrxFile = FilePath+"//"+ runtimeJob.getTransformerCodeFileName(i) + ".trx";
					String OshFile = FilePath+"//"+ runtimeJob.getTransformerSchemaCodeFileName(i) + ".trx.osh";
					if (!isWithinDirectory(FilePath, TrxFile) || !isWithinDirectory(FilePath, OshFile)) {
						throw new IOException("Transformer file path is outside of the job directory: " + FilePath);
					}
					WriteStringToFile(TrxFile  , runtimeJob.getTransformerTrxCode(i));
					WriteStringToFile(OshFile  , runtimeJob.getTransformerOshCode(i));

					String SourceDir = "\"DSPXSourceDir\"='" + FilePath + "'";
					// jpfile is rewritten on each pass with the same source-directory line.
					WriteStringToFile(FilePath+"//jpfile",SourceDir);

					String[] cmdArray = new String[3];

					// The RunScript property supplies the executable. A missing property leaves a
					// null first element.
					cmdArray[0]=dsprop.getProperty("RunScript");
					cmdArray[1]=JobNo;
					cmdArray[2]=runtimeJob.getTransformerCodeFileName(i);


					Runtime rt  = Runtime.getRuntime();

					// The script gets the job number and the transformer name as separate
					// arguments, so no shell splits them. waitFor makes each transformer finish
					// before the next one starts; a non-zero exit code fails the deploy.
					Process pr = rt.exec(cmdArray);
					if (pr.waitFor() != 0) {
						throw new IOException("Transformer script " + cmdArray[0] + " failed for " + cmdArray[2]);
					}

				}

			} 
			catch (Exception e)
			{
				throw e;
			}
			System.out.println("Setting jobChecksum");
			//We call this to set JobChecksum

			dsRuntime.setJobChecksum(dataflowName);
		}
		else
		{
			System.out.println("No Transformer content to process...");
		}
		jsonResult = new JSONObject(sample);		
		return jsonResult;
	}


	/**
	 * Both paths are made canonical, and a trailing separator is added to the base, so "/p/devx"
	 * is not accepted as inside "/p/dev". For base "/p", target "/p" itself gives false because
	 * "/p" does not start with "/p/".
	 */
	private static boolean isWithinDirectory(String baseDir, String path) throws IOException
	{
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return target.startsWith(base);
	}


	public void WriteStringToFile(String FileName, String FileContent) throws IOException
	{
		try
		{

			// FileWriter truncates any existing file. Errors are thrown to the caller.
			BufferedWriter bw = new BufferedWriter(new FileWriter(FileName)) ;

			bw.write(FileContent);

			bw.close();
		}
		catch (Exception e)
		{
			throw e;
		}

	}


	/**
	 * Any os.name beginning with "Windows" is reduced to "Windows". Other names, for example
	 * "Linux", are returned as they are.
	 */
	public String getOSName()
	{
		String OSName = System.getProperty("os.name");
		if (OSName.startsWith("Windows"))
		{
			OSName = "Windows";
		}
		return OSName;
	}

	/**
	 * This and the lock and unlock methods below trace the call and return the runtime wrapper's
	 * JSON result for the named job.
	 */
	public JSONObject javaDeleteJobDag(String jobDagName, JSONObject engineContext) throws Throwable {

		String _method = "javaDeleteJobDag: ";
		if (_log.logTraceIsActive())
		{
			_log.logTrace(_class + _method);
		}
		DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
		return runtime.deleteJobOnRuntime(jobDagName);
	}

	public JSONObject javaLockJobDag(String jobDagName, JSONObject engineContext) throws Throwable {

		String _method = "javaLockJobDag: ";
		if (_log.logTraceIsActive())
		{
			_log.logTrace(_class + _method);
		}
		DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
		return runtime.lockJobOnRuntime(jobDagName);
	}

	public JSONObject javaUnLockJobDag(String jobDagName, JSONObject engineContext) throws Throwable {

		String _method = "javaUnLockJobDag: ";
		if (_log.logTraceIsActive())
		{
			_log.logTrace(_class + _method);
		}
		DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
		return runtime.unlockJobOnRuntime(jobDagName);
	}

}
