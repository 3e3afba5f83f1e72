/*
 * Generates the transformer code for one stage and the osh text that compiles and runs it. The
 * constructor fixes compiler and linker settings and reads flags from the stage metabag.
 * generateTransform calls generateTRXCode, which parses the stage, generates code, writes the
 * results back into the metabag and then calls buildSchemas; generateTransform then registers the
 * code and its compile options with the job's RuntimeJob cache entry.
 * ProcessTransformerStageInputProperties and ProcessTransformerStageOutputProperties append
 * run-time osh lines to one shared StringHandler and return its whole accumulated text, so their
 * calls must follow pin order.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSDerivation;
import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSInputPin;
import com.ibm.iis.cognition.core.DSJobParam;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSMetaBag;
import com.ibm.iis.cognition.core.DSOutputPin;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.deploy.cache.OshCmdBuilder;
import com.ibm.iis.cognition.deploy.cache.RuntimeJob;
import com.ibm.iis.cognition.deploy.cache.RuntimeJobCache;
import com.ibm.iis.cognition.dspx.transformer.CDSError;
import com.ibm.iis.cognition.dspx.transformer.CSuggest;
import com.ibm.iis.cognition.dspx.transformer.CTrxOpGen;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.cognition.helper.StringHandler;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class DSPXTransformer
{
	private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();

	private RtmonLog _log = new RtmonLog();
	private StringHandler _strHandler = null;
	private DSLink _dsLink;
	private List<DSLink> _dslinks;
	private List<DSJobParam> _dsJobParams;
	private DSStage _dstage;
	private Map<String, DSParameterVal> _dsparamVal = null;
	private String _trxCode = "";
	private String _trxFileName = "";
	/**
	 * Built by buildSchemas and placed in front of the compile options in generateTransform, so it
	 * is only filled once generateTRXCode has run.
	 */
	private String _trxSchemaOptions = "";
	private String _jobName = "";
	/**
	 * Starting output port index. _outputPinCount advances once per output call and is reset to
	 * this value after the last pin.
	 */
	private Integer _outputPinNum = 0;
	private Integer _outputPinCount = 0;
	private CSuggest _objParser = null;
	private String _lastError = "";
	private int _transformType = 0;
	private DSPXEngineParamHelper _dsParamReader = null;
	private String _compiler = "";
	private String _compilerOpt = "";
	private String _linker = "";
	private String _linkerOpt = "";
	private String _xlcBin = "";
	private boolean _oldNullHandling = false;
	private boolean _abortOnNull = false;
	private String _maxRejectLogs = "";


	/**
	 * Lowercased so that the "win" and "aix" substring tests below ignore case.
	 */
	private static String OS_NAME = System.getProperty("os.name").toLowerCase();
	public static final String LINUX_COMPILER = "'g++'";
	public static final String LINUX_COMPILER_OPT = "'-c -O -fPIC -Wno-deprecated -m64 -mtune=generic -mcmodel=small'";
	public static final String LINUX_LINKER = "'g++'";
	public static final String LINUX_LINKER_OPT = "'-shared -m64'";
	public static final String LINUX_SU_CMD = "sudo su dsadm -c";
	public static final String AIX_COMPILER = "'/usr/vacpp/bin/xlC_r'";
	public static final String AIX_COMPILER_OPT = "'-O -q64 -qtbtable=full -c'";
	public static final String AIX_LINKER = "'/usr/vacpp/bin/xlC_r'";
	public static final String AIX_LINKER_OPT = "'-G -q64'";
	public static final String AIX_SU_CMD = "su dsadm -c";
	public static final String WINDOWS_COMPILER = "'cl'";
	public static final String WINDOWS_COMPILER_OPT = "'/D APT_USE_ANSI_IOSTREAMS /D _WIN32 /D _MBCS /nologo /W3 /WX- /Gm- /EHa /MD /GS- /fp:precise /Zc:wchar_t- /Zc:forScope /Gd /TP /Zi /Oy- /c'";
	public static final String WINDOWS_LINKER = "'link'";
	public static final String WINDOWS_LINKER_OPT = "'/INCREMENTAL:NO /NOLOGO /DLL /DEBUG /SUBSYSTEM:CONSOLE /DYNAMICBASE:NO /MACHINE:X86'";
	public static final String WINDOWS_SU_CMD = "";

	public DSPXTransformer(DSStage dstage, DSLink dsLink, List<DSLink> dslinks, Map<String, DSParameterVal> dsparamVal
		,String jobName , List<DSJobParam> dsJobParams , int outputPinNumber, int transformType
		,boolean isRCPEnabled
		,JSONObject engineContext) {
		_outputPinNum = outputPinNumber;
		_outputPinCount = outputPinNumber;
		_strHandler = new StringHandler();
		_strHandler.ClearOshString();
		_dsLink = dsLink;
		_dslinks = dslinks;
		_dstage = dstage;
		_jobName = jobName;
		_dsparamVal = dsparamVal;
		_dsJobParams = dsJobParams;
		_transformType = transformType;
		// The parameter helper must exist before initCompilerSettings, which reads environment
		// variable definitions through it.
		_dsParamReader = new DSPXEngineParamHelper(engineContext);
		initCompilerSettings();
		initFromMetaBag();
	}

	/**
	 * Reads the stored code and class name, plus the null-handling and reject-log settings. A
	 * missing class name is built from internal ID and job name and written back, so later runs
	 * reuse it; for example ID "V1" and job "Load" give "V1_Load_Transformer". Each flag is set
	 * only when its value is exactly "1" and is never cleared here.
	 */
	public void initFromMetaBag(){
		_trxCode = _dstage.getDSMetaBag().getValue("TrxGenCode");
		_trxFileName = _dstage.getDSMetaBag().getValue("TrxClassName");
		if (_trxFileName.isEmpty()) {
			//generate a unique name for the trx class
			String trxClass = _dstage.getInternalID() + "_" + _jobName + "_Transformer";
			_dstage.getDSMetaBag().setValue("TrxClassName", trxClass);
			_trxFileName = _dstage.getDSMetaBag().getValue("TrxClassName");
		}
		String value = _dstage.getDSMetaBag().getValue("AbortOnNull");
		if (!value.isEmpty() && "1".equals(value))
			_abortOnNull = true;
		value = _dstage.getDSMetaBag().getValue("OldNullHandling");
		if (!value.isEmpty() && "1".equals(value))
			_oldNullHandling = true;
		_maxRejectLogs = _dstage.getDSMetaBag().getValue("MaxRejectLogMsg");
	}

	public String getTRXFileName(){
		return _trxFileName;
	}

	public String getTRXCode(){
		return getTRXCode(false);
	}

	/**
	 * With unixEOL each CRLF pair becomes LF. generateTRXCode stores this form in the metabag
	 * while _trxCode keeps the generator's own line endings.
	 */
	public String getTRXCode(boolean unixEOL){
		if (unixEOL)
			return _trxCode.replace("\r\n", "\n");
		else
			return _trxCode;
	}

	public String getLastError(){
		return _lastError;
	}

	public void setLastError(String lastError){
		_lastError = lastError;
	}


	/**
	 * Chooses the Windows value when the OS name contains "win", the AIX value when it contains
	 * "aix", and otherwise the Linux value. The system property compiler.name replaces the choice
	 * when it is set; the three methods below follow the same pattern.
	 */
	private String getDefaultCompiler() {
	        String compiler = LINUX_COMPILER;
	        if (OS_NAME.contains("win")) {
	        	compiler = WINDOWS_COMPILER;
	        } else if (OS_NAME.contains("aix")) {
	        	compiler = AIX_COMPILER;
	        }
		return System.getProperty("compiler.name", compiler);
	}

	private String getDefaultCompilerOpt() {
	        String compilerOpt = LINUX_COMPILER_OPT;
	        if (OS_NAME.contains("win")) {
	        	compilerOpt = WINDOWS_COMPILER_OPT;
	        } else if (OS_NAME.contains("aix")) {
	        	compilerOpt = AIX_COMPILER_OPT;
	        }
		return System.getProperty("compiler.options", compilerOpt);
	}

	private String getDefaultLinker() {
	        String linker = LINUX_LINKER;
	        if (OS_NAME.contains("win")) {
	        	linker = WINDOWS_LINKER;
	        } else if (OS_NAME.contains("aix")) {
	        	linker = AIX_LINKER;
	        }
		return System.getProperty("linker.name", linker);
	}

	private String getDefaultLinkerOpt() {
	        String linkerOpt = LINUX_LINKER_OPT;
	        if (OS_NAME.contains("win")) {
	        	linkerOpt = WINDOWS_LINKER_OPT;
	        } else if (OS_NAME.contains("aix")) {
	        	linkerOpt = AIX_LINKER_OPT;
	        }
		return System.getProperty("linker.options", linkerOpt);
	}

	/**
	 * Precedence, lowest first: OS default, then system property, then the DefaultValue of a
	 * matching entry in EnvVarDefns. Any exception while reading the list is only logged at trace
	 * level and stops the loop, keeping the values already read. The four tool settings are quoted
	 * at the end, but _xlcBin is not.
	 */
	private void initCompilerSettings() {
		_log.logInfo(_class + ">> initCompilerSettings OS_NAME: " + OS_NAME);
		_compiler = getDefaultCompiler();
		_compilerOpt = getDefaultCompilerOpt();
		_linker = getDefaultLinker();
		_linkerOpt = getDefaultLinkerOpt();
		_log.logInfo(_class + ">> initCompilerSettings defalut _compiler: " + _compiler);

		try {
			JSONObject envVarList;
			envVarList = _dsParamReader.getEnvVarListAsJSON();
			JSONArray envVars = envVarList.getJSONArray("EnvVarDefns");
			JSONObject envVar;
			// A name that appears more than once ends with the value from its last entry.
			for (int i = 0; i < envVars.length(); ++i) {
				envVar = envVars.getJSONObject(i);
				if ("APT_COMPILER".equals(envVar.getString("EnvVarName"))) {
					_compiler = envVar.getString("DefaultValue");
				} else if ("APT_COMPILEOPT".equals(envVar.getString("EnvVarName"))) {
					_compilerOpt =  envVar.getString("DefaultValue");
				} else if ("APT_LINKER".equals(envVar.getString("EnvVarName"))) {
					_linker =  envVar.getString("DefaultValue");
				} else if ("APT_LINKOPT".equals(envVar.getString("EnvVarName"))) {
					_linkerOpt =  envVar.getString("DefaultValue");
				} else if ("OSH_BUILDOP_XLC_BIN".equals(envVar.getString("EnvVarName"))) {
					_xlcBin =  envVar.getString("DefaultValue");
				}
			}
		} catch (Exception e) {
			_log.logTrace(_class + ">> getCompilerSettings: " + e.getMessage());
		}

		_compiler = singleQuote(_compiler);
		_compilerOpt = singleQuote(_compilerOpt);
		_linker = singleQuote(_linker);
		_linkerOpt = singleQuote(_linkerOpt);
		_log.logInfo(_class + ">> initCompilerSettings _compiler: " + _compiler );
	}

	/**
	 * Adds a missing quote at each end on its own, so "g++" and "'g++" both become "'g++'".
	 */
	private String singleQuote(String value) {
		if (!value.startsWith("'"))
			value = "'" + value;
		if (!value.endsWith("'"))
			value = value + "'";
		return value;
	}

	/**
	 * Throws with the last error text when generation fails. On success it reuses or creates the
	 * cache entry for this job name and always replaces its OshCmdBuilder with a new one. It then
	 * adds the code as <name>.trx and the schema plus compile options as <name>.trx.osh.
	 */
	public void generateTransform() throws Exception{
		_log.logTrace(_class + ">> CreateTRXFiles");

		if (generateTRXCode())
		{
			RuntimeJob runtimeJob = null;
			if (RuntimeJobCache.getInstance().getCacheEntry(_jobName) == null)
			{
				runtimeJob = new RuntimeJob();
				RuntimeJobCache.getInstance().putCacheEntry(_jobName, runtimeJob);
			}
			else{
				runtimeJob = RuntimeJobCache.getInstance().getCacheEntry(_jobName);
			}
			OshCmdBuilder oshCmdBuilder = new OshCmdBuilder();
			runtimeJob.setOshCmdBuilder(oshCmdBuilder);

			runtimeJob.addTransformerCode(_trxCode);
			runtimeJob.addTransformerCodeFileName(_trxFileName + ".trx");
			// Reads the "1" or "0" that generateTRXCode stored under TrxGenCache.
			boolean needCacheOption = "1".equals(_dstage.getDSMetaBag().getValue("TrxGenCache"));

			// The [&DSPXSourceDir] token is left as written in the text; nothing here substitutes
			// it.
			String oshCompileOptions = "-expressionfile [&DSPXSourceDir]/" + _trxFileName + ".trx\n";
			if (_oldNullHandling)
				oshCompileOptions += "-oldnullhandling\n";
			if (_abortOnNull)
				oshCompileOptions += "-abortonnull\n";
			if (needCacheOption)
				oshCompileOptions += "-cache\n";
			oshCompileOptions +=
				"-flag compile\n" +
				"-compiler " + _compiler +"\n" +
				"-compileopt " + _compilerOpt +"\n" +
				"-linker " + _linker +"\n" +
				"-linkopt " + _linkerOpt +"\n" +
				"-name " + _trxFileName +"\n" +
				"-dir ";

			// The schema options come first, so the file starts with "transform -inputschema
			// record(...)", then table and output schemas, then the compile flags.
			runtimeJob.addTransformerSchemaCode(_trxSchemaOptions + oshCompileOptions);
			runtimeJob.addTransformerSchemaCodeFileName(_trxFileName + ".trx.osh");

			runtimeJob.getOshCmdBuilder().setTransfomerFileName(_trxFileName);
			if (!_xlcBin.isEmpty())
				runtimeJob.getOshCmdBuilder().setIisXlcBin(_xlcBin);

			_log.logTrace(_class + "<< CreateTRXFiles");
		} else {
			throw new Exception(getLastError());
		}
	}

	/**
	 * Load runs only if Init succeeds. If either fails, precompile errors are reported when
	 * present and the parser's error description otherwise. When the generator fails, its error
	 * becomes the last error and the XML parse document is stored under TrxGenCode in place of
	 * code. buildSchemas runs in both of those cases, and the generator's result is returned.
	 */
	public boolean generateTRXCode()
	{
		_objParser = new CSuggest();
		if ( _objParser.Init(_transformType, _dsParamReader) && _objParser.Load(_dstage, _dslinks, _dsJobParams) )
		{
			CTrxOpGen genObj = new CTrxOpGen();
			genObj.setHasNextSurrogateKey(_objParser.hasSurrogateKey());
			genObj.setSKUseDBSequence(false);

			boolean debug = false;
			if (debug) {
				String debugXMLString = _objParser.getInfoGenerator().GetDoc(true, true);
				_log.logTrace("Generated XML Parse Tree:\n" + debugXMLString);
			}

			String XMLString = _objParser.getInfoGenerator().GetDoc(false, false);

			boolean NLSOn = true;		// use maps for localised character fns

			boolean bRet = genObj.GenerateOperator( _trxFileName, XMLString, NLSOn );
			if ( bRet )
			{
				_trxCode = genObj.getTransformCode();
				// Besides the code, the metabag receives the external routines, the job parameter
				// names joined by "|", and the cache flag that generateTransform later reads.
				_dstage.getDSMetaBag().setValue("TrxGenCode", getTRXCode(true));
				_dstage.getDSMetaBag().setValue("TrxGenRoutines", genObj.getExternRtns());
				_dstage.getDSMetaBag().setValue("JobParameterNames", genObj.GetJobParameterNames( "|" ));
				String needCacheOption = genObj.GetCacheOptionRequired() ? "1" : "0";
				_dstage.getDSMetaBag().setValue("TrxGenCache", needCacheOption);
				CDSError genErrorObject = genObj.GetLastErrorObject();
				ArrayList<String> colWarnings = genErrorObject.getWarnings();
				String warnStr = "";
				// With stage "T1" and warnings "w1" and "w2" this gives "T1\r\nw1\r\nw2\r\n". With
				// no warnings an empty string is stored, which clears older warnings.
				if ( colWarnings != null && colWarnings.size() > 0 )
				{
					//collect each warning, one per line, under the stage name
					warnStr = _dstage.getName() + "\r\n";
					for (String warning : colWarnings) {
						warnStr += warning + "\r\n";
					}
				}
				_dstage.getDSMetaBag().setValue("TrxGenWarnings", warnStr);
			}
			else
			{
				_log.logError(_class + "Transform compile failed!");
				_log.logError(_class + genObj.GetLastError());
				setLastError(genObj.GetLastError());
				_dstage.getDSMetaBag().setValue("TrxGenCode", XMLString);
			}
			buildSchemas();
			return bRet;
		}
		if (!_objParser.getPreCompileErrors().isEmpty()) {
			setLastError(_objParser.getPreCompileErrors());
		} else {
			setLastError(_objParser.getError().getDescription());
		}
		return false;
	}

	/**
	 * Each input pin's link becomes "record(...)" with backslashes removed and is stored as
	 * SchemaNew in the pin's metabag, which is created when null. A PRIMARY link gives
	 * -inputschema, and a later primary replaces an earlier one. Any other link gives a -table
	 * block: with transform type 1 it holds a -key per key column, and otherwise -allow_dups, key
	 * or range options, and -keep; both end with -tableschema.
	 */
	public void buildSchemas(){
		String primarySchema = "";
		String referenceSchema = "";
		int inPins = _dstage.getDSInputPin().size();
		for (int i = 0; i < inPins; ++i) {
			DSLink inLink = _dstage.getInputLink(_dslinks, _dstage.getDSInputPin().get(i).getIsTargetOfLink());
			DSPXSchemaProcessor schemaProc = new DSPXSchemaProcessor(inLink);
			schemaProc.SetupSchemaRecord(false);
			String linkSchema = "record(" + schemaProc.getOshString().replace("\\", "").trim() + ")";
			if (_dstage.getDSInputPin().get(i).getDSMetaBag() == null)
				_dstage.getDSInputPin().get(i).setDSMetaBag(new DSMetaBag());
			_dstage.getDSInputPin().get(i).getDSMetaBag().setValue("SchemaNew", linkSchema);
			if ("PRIMARY".equals(inLink.getLinkType())) {
				primarySchema = "-inputschema " + linkSchema;
			} else {
				referenceSchema += "\n-table";
				if (_transformType == 1) {
					for(DSFlowVariable flowVar : inLink.getDSFlowVariable()){
						// getIsKey is compared as the string "true", and a null value would throw
						// here.
						if (flowVar.getIsKey().equals("true")){
							referenceSchema += "\n-key " + flowVar.getName();
						}
					}
					referenceSchema += "\n-tableschema " + linkSchema;
				} else {
					referenceSchema += "\n-allow_dups";
					for(DSFlowVariable flowVar : inLink.getDSFlowVariable()){
						if (flowVar.getIsKey().equals("true")){
							// only the first lookup derivation of a key column is used
							List<DSDerivation> dsDerivations = flowVar.getHasLookupDerivation();
							if (dsDerivations != null && dsDerivations.size() != 0) {
								String keyColumn = flowVar.getName();
								String expression = dsDerivations.get(0).getExpression();
								// The substring runs from "(" up to the first ")", so
								// "Range(r.lo,>=,r.hi,<=)" gives tokens "(r.lo", ">=", "r.hi",
								// "<=". The part after the dot in tokens 0 and 2 names the bounds,
								// so key "k" yields -range "k>=lo AND k<=hi". At least four tokens
								// are needed, and tokens 0 and 2 each need a dot.
								if (expression.startsWith("Range(")) {
									referenceSchema += "\n-range ";
									expression = expression.substring(expression.indexOf('('), expression.indexOf(')'));
									String[] tokens = expression.split(",");
									String rangeColumn1 = tokens[0].split("\\.")[1];
									String rangeColumn2 = tokens[2].split("\\.")[1];
									referenceSchema += "\"" +
													   keyColumn + tokens[1] + rangeColumn1 + " AND " +
													   keyColumn + tokens[3] + rangeColumn2 + "\"";
								} else {
									referenceSchema += "\n-key " + keyColumn;
								}
							}
						}
					}
					referenceSchema += "\n-keep";
					referenceSchema += "\n-tableschema " + linkSchema;
				}
			}
		}
		// Assigned rather than appended, so calling buildSchemas again does not duplicate options.
		// Output schemas are appended after it.
		_trxSchemaOptions = "\ntransform " + primarySchema + referenceSchema;

		int outPins = _dstage.getDSOutputPin().size();
		for (int i = 0; i < outPins; ++i) {
			// Output pin i is paired with the i-th entry of getOutputAndRejectLinks, so both lists
			// must have the same order and length.
			DSPXSchemaProcessor schemaProc = new DSPXSchemaProcessor(_dstage.getOutputAndRejectLinks(_dslinks).get(i));
			schemaProc.SetupSchemaRecord(false);
			String linkSchema = "record(" + schemaProc.getOshString().replace("\\", "").trim() + ")";
			if (_dstage.getDSOutputPin().get(i).getDSMetaBag() == null)
				_dstage.getDSOutputPin().get(i).setDSMetaBag(new DSMetaBag());
			_dstage.getDSOutputPin().get(i).getDSMetaBag().setValue("SchemaNew", linkSchema);
			_trxSchemaOptions += "\n-outputschema " + linkSchema + "\n";
		}
	}

	/**
	 * The header, operator options and identifiers are written only for pin 0, so pin 0 must be
	 * processed first. Every call adds one input line for _dsLink, with "_Part" before ".v" when
	 * the stage has partitioning enabled.
	 */
	public String ProcessTransformerStageInputProperties(int PinNum)
	{
		if (PinNum == 0)
		{
			_strHandler.AppendOshString("\n#################################################################\n");
			_strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
			_strHandler.AppendOshString("\n## Operator\n");
			_strHandler.AppendOshString("transform\n");
			_strHandler.AppendOshString("## Operator options\n");
			_strHandler.AppendOshString("-flag run\n");
			_strHandler.AppendOshString("-name '" + getTRXFileName() + "'\n");
			if (_oldNullHandling)
				_strHandler.AppendOshString("-oldnullhandling\n");
			if (!_maxRejectLogs.isEmpty())
				_strHandler.AppendOshString("-maxrejectlogs " + _maxRejectLogs + "\n");
			if (_abortOnNull)
				_strHandler.AppendOshString("-abortonnull\n");
			_strHandler.AppendOshString("\n## General options\n");
			_strHandler.AppendOshString("[ident('" + _dstage.getName() + "'); jobmon_ident('" + _dstage.getName() + "')]\n");
			_strHandler.AppendOshString("## Inputs\n");

		}
		_strHandler.AppendOshString( "0< [] '" + _dsLink.getStageName() + ":" + _dsLink.getName() + (_dstage.isPartitionEnabled() ? "_Part" : "") + ".v'\n");
		return _strHandler.getOshString().toString();
	}

	/**
	 * Writes the current port number and names the link whose ID matches that pin's source link.
	 * With start 0 and two output pins, the first call emits "0>" and the second emits "1>"
	 * followed by ";", and the counter then returns to 0. A starting pin number at or beyond the
	 * pin count makes the pin lookup throw.
	 */
	public String ProcessTransformerStageOutputProperties()
	{
		_strHandler.AppendOshString("## Outputs\n");
		_strHandler.AppendOshString( _outputPinCount.toString() + "> [modify (\n");

		for (int index = 0; index < _dslinks.size(); index++) {
			if (_dstage.getDSOutputPin().get(_outputPinCount).getIsSourceOfLink().equals(_dslinks.get(index).getLinkID())) {
				_strHandler.AppendOshString( "\n)] '" + _dstage.getName() + ":" + _dslinks.get(index).getName() + ".v'\n");
			}
		}
		_outputPinCount++;
		if (_outputPinCount == _dstage.getDSOutputPin().size()) {
			_strHandler.AppendOshString(";\n");
			_outputPinCount = _outputPinNum;
		}
		return _strHandler.getOshString().toString();
	}
}
