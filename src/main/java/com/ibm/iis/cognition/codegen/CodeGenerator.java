/*
 * Compiles a job JSON into a single OSH script string for the "dspx" runtime and wraps the outcome
 * in a result JSON. javaCompileJobDag first converts connector properties in the job JSON, then
 * builds a GenericDAGTemplateProcessor and a CodeGeneratorDSPX from it. It walks the job's stages
 * in list order and appends each stage's OSH text to one buffer. Per-stage failures are collected
 * rather than stopping the walk, and the last compiled script, dataflow name and category stay in
 * fields for the getters after the call.
 */
package com.ibm.iis.cognition.codegen;

import com.ibm.iis.api.helper.DSConnectorXMIPropertiesConverterHelper;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.deploy.GenericDAGTemplateProcessor;
import com.ibm.iis.cognition.dspx.CodeGeneratorDSPX;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.IRtmonLog;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.List;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class CodeGenerator {
	private static final String _class = "CodeGenerator::";
	private CodeGeneratorDSPX dspxOSH;
	private GenericDAGTemplateProcessor genericTemplate;
	private String compiledContent = null;
	private String dataflowName = null;
	private String categoryName = null;
	private String jpContent = null;

	public String getDataflowName() {
		return dataflowName;
	}

	public void setDataflowName(String dataflowName) {
		this.dataflowName = dataflowName;
	}

	public void setCategoryName(String categoryName) {
		// The argument must be non-null. A doubled backslash collapses to one, so a category
		// written as Jobs\\Sales is stored as Jobs\Sales.
		this.categoryName = categoryName.replace("\\\\","\\");
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCompiledContent() {
		return compiledContent;
	}

	public void setCompiledContent(String compiledContent) {
		this.compiledContent = compiledContent;
	}

	public String getJobParamContent() {
		return jpContent;
	}

	public void setJobParamContent(String jpContent) {
		this.jpContent = jpContent;
	}

	/**
	 * Each instance gets its own log, and it is used only to decide whether to trace method entry.
	 */
	private IRtmonLog _log = new RtmonLog();

	/**
	 * Instantiates a new code generator.
	 */
	public CodeGenerator() {
	}

	/**
	 * Compiles the job json into OSH for the runtime named in the engine context
	 *
	 * @param jobJson
	 *            The job json
	 * @param engineContext
	 *            the engine context
	 * @param paramJson
	 *            the job parameters, may be null
	 * @return the result json
	 * @throws Exception
	 *             the exception
	 */
	public JSONObject javaCompileJobDag(JSONObject jobJson, JSONObject engineContext, JSONObject paramJson)
			throws Exception {
		final String _method = "javaCompileJobDag: ";
		final String PARTITION_FIELD = "Part/Col";
		
		
		// Collects one JSON error entry per failing stage. A non-empty array at the end turns the
		// response into a failure response.
		JSONArray exceptionJArray = new JSONArray();
		if (_log.logTraceIsActive())
			_log.logTrace(_class + _method);
		// Only a runtimeType equal to "dspx" in any letter case takes the compile path. Every
		// other value gets the fixed "Not Implemented" result, and the job JSON is never read.
		if (engineContext.getJSONObject("engineContext").getString("runtimeType").compareToIgnoreCase("dspx") == 0) {

			DSConnectorXMIPropertiesConverterHelper json2xmlProperties = new DSConnectorXMIPropertiesConverterHelper();
			jobJson = json2xmlProperties.getJobJsonXmlized(jobJson);
			System.out.println("\n******************************\n");
			System.out.println(jobJson);
			System.out.println("\n******************************\n");
			try {
				// The template must be set before the name, category and CodeGeneratorDSPX steps,
				// because all of them read the job definition through getGenericTemplate().
				setGenericTemplate(new GenericDAGTemplateProcessor(jobJson));
				System.out.println("# Content read for USE for any Engine Mapping / Compilation ");
				System.out.println("# As Engine Selected PX OSH Compilation Started");
				setDataflowName(getGenericTemplate().getJobJson().getDSJobDef().getName());
				setCategoryName(getGenericTemplate().getJobJson().getDSJobDef().getCategory());

				dspxOSH = new CodeGeneratorDSPX(getGenericTemplate(), engineContext);

				List<DSStage> dsstgLst = getGenericTemplate().getJobJson().getDSJobDef().getDSStage();
				List<DSLink> dslinks = getGenericTemplate().getJobJson().getDSJobDef().getDSLink();
				String oshStr;
				// The script starts with the segment's comment text, and each stage's OSH is then
				// appended in the order of the stage list.
				String oshResult = "\n#" + dspxOSH.getDspxOshSegment().getCommentSegment();

				System.out.println("\n# &&&&& OSH COMPILATION STARTED &&&&&&&&&&\n");
	
				for (DSStage dstage : dsstgLst) {
					try {
						oshStr = "";
						// Partitioning is only allowed on Transformer stages (a partitioner operator is
						// emitted in front of them) and on PxDecode stages with "same" partitioning
						if (dstage.isPartitionEnabled()) {
							// This needs at least one input pin whose meta bag holds a "Part/Col"
							// value. Otherwise the exception lands in the per-stage catch and is
							// recorded for this stage.
							String partitionMethod = dstage.getDSInputPin().get(0).getDSMetaBag().getValue(PARTITION_FIELD).trim();
							// For a Transformer with a non-empty method, a partitioner operator is
							// emitted. For example, with stage Xfm1 and input link lnk1 whose
							// getStageName() is Src, the operator has ident Xfm1.lnk1_Part, reads
							// 'Src:lnk1.v' and writes 'Src:lnk1_Part.v'. An empty method emits
							// nothing.
							if ("CTransformerStage".equals(dstage.getStageType())) {
								if (!dstage.getDSInputPin().get(0).getDSMetaBag().getValue(PARTITION_FIELD).trim().isEmpty())
								{
									StringHandler strHandler = new StringHandler();
									// Only the first input link is partitioned.
									DSLink partLink = dstage.getAllInputLinks(dslinks).get(0);

									strHandler.AppendOshString("\n#################################################################");
									strHandler.AppendOshString("\n#### STAGE: " + dstage.getName()
										+ "." + partLink.getName() + "_Part");
									strHandler.AppendOshString("\n## Operator\n");
									strHandler.AppendOshString(partitionMethod);
									strHandler.AppendOshString("\n## General options\n");
									strHandler.AppendOshString("[ident('"+ dstage.getName()  + "." + partLink.getName() + "_Part')]\n");
									strHandler.AppendOshString("## Inputs\n");
									strHandler.AppendOshString("0< [] '" + partLink.getStageName() + ":" + partLink.getName() + ".v'\n");
									strHandler.AppendOshString("## Outputs\n");
									strHandler.AppendOshString("0> [] '" + partLink.getStageName() + ":" + partLink.getName() + "_Part.v'\n;");

									oshResult += strHandler.getOshString().toString();
								}
							}
							else if (!("PxDecode".equals(dstage.getStageType()) && "same".equalsIgnoreCase(partitionMethod))) {
								// The message is stored in a static field of the helper as well as
								// in the thrown exception. The throw is caught by the per-stage
								// catch below, so the loop carries on with the next stage.
								DSPXExceptionHelper.errorMessage = "Partitioning is supported only for Transformer stage.";
								throw new Exception("Partitioning is supported only for Transformer stage.");
							}
						}

						// The pin combination picks the generator calls: output pins only gives
						// output OSH, input pins only gives input OSH, and both gives input OSH
						// followed by output OSH. A stage with neither pin list adds nothing.
						if (dstage.getOutputPins() != null && dstage.getInputPins() == null ) {
							oshStr = dspxOSH.AddOutputLink(dstage,dslinks);
							oshResult += oshStr;
						}
						else if (dstage.getOutputPins() == null && dstage.getInputPins() != null) { // Input
																				// Link
							oshStr = dspxOSH.AddInputLink(dstage,dslinks);
							oshResult += oshStr;
						}
						else if (dstage.getOutputPins() != null && dstage.getInputPins() != null) { // input-output
																					// link
							oshStr = dspxOSH.AddInputLink(dstage,dslinks);
							oshResult += oshStr;

							// A stage with output pins but no output links in this job gets only
							// its input OSH.
							if (dstage.getOutputLinks(dslinks).size() != 0) { // Output
																												// links present
								oshStr = dspxOSH.AddOutputLink(dstage,dslinks);
								oshResult += oshStr;
							}

						}
					}
					catch (Throwable e) {
						// A failure whose message mentions "Database Property(s)" is rethrown. The
						// outer catch then replaces every per-stage error collected so far with
						// this single formatted exception.
						if (e.getMessage() != null && e.getMessage().contains("Database Property(s)")) {
						   throw e;
						}
						else {
						  exceptionJArray.put(DSPXExceptionHelper.getJSONExceptionMessage(dspxOSH,dstage,e));
						}
					}
				}
				System.out.println("\n" + oshResult + "\n#&&&&& OSH COMPILED &&&&&&&&&&\n");

				setCompiledContent(oshResult);
				if (paramJson != null)
					setJobParamContent(paramJson.toString());
				
			} catch (Throwable e) { 
				// This also catches failures before the stage loop, such as a malformed job
				// definition. The array is replaced, not appended to.
				exceptionJArray = DSPXExceptionHelper.getJSONArrayFormatException(e);
				System.out.println(e.getMessage());
			}
			JSONObject res = new JSONObject();
			// On failure the response carries no "result" or "JobParamString", even if some stages
			// compiled.
			if (exceptionJArray.length() > 0) {
				System.out.println("Exception " + exceptionJArray.toString());
				res.put("failureMessage",exceptionJArray);
			}
			else {
				res.put("result",getCompiledContent());
				res.put("JobParamString", getJobParamContent());
			}
			// Added on both success and failure. It is null if the failure came before the name
			// was read.
			res.put("dataflowName", getDataflowName());
			return res;
		} else {
			String sample = "{\"result\":\"Not Implemented\"}";
			return new JSONObject(sample);
		}
	}


	public CodeGeneratorDSPX getDspxOSH() {
		return dspxOSH;
	}

	public void setDspxOSH(CodeGeneratorDSPX dspxOSH) {
		this.dspxOSH = dspxOSH;
	}

	public GenericDAGTemplateProcessor getGenericTemplate() {
		return genericTemplate;
	}

	public void setGenericTemplate(GenericDAGTemplateProcessor genericTemplate) {
		this.genericTemplate = genericTemplate;
	}

}
