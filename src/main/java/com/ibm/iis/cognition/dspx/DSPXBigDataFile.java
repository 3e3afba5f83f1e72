/*
 * Generates OSH script text for one big-data file stage on a single link.
 * ProcessBigDataFileInputProperties writes an export operator block for a link that feeds the
 * stage, and ProcessBigDataFileOutputProperties writes an import block for a link that leaves it.
 * Both write to one StringHandler in the same order: a banner, the operator name, a -schema record
 * built from the link's columns, option lines taken from the link's parameters, ident options, one
 * port line and a closing semicolon. Each method returns getOshString() from that handler, which
 * the constructor clears once and neither method clears again.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSParameters;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.core.DSValueExpression;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DSPXBigDataFile{ 
	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private DSStage _dstage;
	/**
	 * Filled from the link's own parameter values in the constructor; the output path looks up
	 * rejects and reportProgress here by name.
	 */
	private Map <String, DSParameterVal> dsparamVal_	= null;
	private List<DSFlowVariable> dsLinkSchema_;
	
	DSPXImportOperator importOperator = null;
	DSPXExportOperator exportOperator = null;
	
	/**
	 * Reassigned for each JSONArray parameter, so it only holds the nested value of the latest one
	 * processed.
	 */
	Map<Integer, Map<String, DSValueExpression>> dsparamarrlst = null;
	/**
	 * Parameter names that the input path never turns into options; List.contains compares them
	 * case-sensitively.
	 */
	List ignoreParamValList = null;
	
	/**
	 * Both the schema columns and the parameter values come from dsLink, and the dsparamVal
	 * argument is not stored. The import and export operators built here supply the schema format
	 * strings that SetupOutputColumns and SetupInputColumns write.
	 */
	public DSPXBigDataFile(DSStage dstage, DSLink dsLink, Map <String, DSParameterVal> dsparamVal){
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dstage = dstage;
		dsLinkSchema_ = dsLink_.getDSFlowVariable();
		dsparamVal_ = dsLink_.getDSParameterVal();
		this.importOperator = new DSPXImportOperator(_dstage,dsLink_);
		this.exportOperator = new DSPXExportOperator(_dstage,dsLink_);
		 ignoreParamValList = new ArrayList();
		 ignoreParamValList.add("LinkMinimised");
		 ignoreParamValList.add("selection");
		 ignoreParamValList.add("writemethod");
		
	}
	
	/**
	 * Only parameters with usage IN pass, and of those only names other than schema, values other
	 * than a single space, and names not in ignoreParamValList. Each one that passes becomes one
	 * option, chosen in this order: a bare flag when name and value match ignoring case
	 * (overwrite/OVERWRITE gives -overwrite); a walk of nested entries when the value is
	 * JSONArray; the value alone as a flag when the name contains two backslashes; otherwise -name
	 * value, so compress/gzip gives -compress gzip.
	 */
	public String ProcessBigDataFileInputProperties()  {
		
		strHandler.AppendOshString("\n#################################################################\n");
		strHandler.AppendOshString("#### STAGE: "+_dstage.getName());
		strHandler.AppendOshString("\n## Operator\n");
		strHandler.AppendOshString("export"+"\n");
		strHandler.AppendOshString("## Operator options\n");
		// Runs before the parameter loop, so the -schema record is the first operator option
		// written.
		SetupInputColumns();
		
		try {
			Iterator<Map.Entry<String, DSParameterVal>> iter = dsLink_.getDsParamListArray().iterator();
			while (iter.hasNext()) {
				DSParameterVal dsparam = iter.next().getValue();
				try{
				if (dsparam.getUsage().compareToIgnoreCase("IN")==0 && dsparam.getParameterName() != null)	
					if (dsparam.getParameterName().compareToIgnoreCase("schema")!=0 
						&& dsparam.getValueExpression().compareToIgnoreCase(" ")!=0 
						&& !ignoreParamValList.contains(dsparam.getParameterName()))
					{
						 
						if (dsparam.getParameterName().compareToIgnoreCase(dsparam.getValueExpression()) == 0){
							strHandler.AppendOshString("-"+dsparam.getParameterName() +"\n");
							
							
						}
						else if(dsparam.getValueExpression().compareToIgnoreCase("JSONArray")==0 ){
							dsparamarrlst = dsparam.dsGetValueExpression().getDSValueExpression();
							// Each outer entry maps names to expressions. Keys containing file
							// emit a quoted path followed by that entry's own sub-parameters;
							// other keys emit -key value unquoted.
							for (Map.Entry entry : dsparamarrlst.entrySet()) {
							 Map<String, DSValueExpression> p = (Map<String, DSValueExpression>) entry.getValue();
							 
							 for(Map.Entry entry1 : p.entrySet()){
							     DSValueExpression ds = (DSValueExpression) entry1.getValue();
							     if(ds.getKey().contains("file")){
							    	 strHandler.AppendOshString("-"+ds.getKey()+" '"+ds.getValue() +"'\n");
							    	 
							    	 
							    	 Iterator<DSParameters> FileParams = ds.getParametersArrLst().iterator();
										while(FileParams.hasNext()){
											
											DSParameters fp = FileParams.next();
											// Blank sub-parameter values are skipped. A bdfs
											// choice emits the value as a bare flag, and any other
											// choice emits -choice 'value'.
											if(!fp.getValue().trim().isEmpty()){
												if(fp.getChoices().equals("bdfs"))
												{
													strHandler.AppendOshString("-"+fp.getValue() +"\n");
												}
												else
												strHandler.AppendOshString("-"+fp.getChoices()+" "+"'"+fp.getValue() +"'\n");
											}
											
										}
							     }
							     else
							     strHandler.AppendOshString("-"+ds.getKey()+" "+ds.getValue() +"\n");
							   
							}
							}
						}
						else if (dsparam.getParameterName().contains("\\\\"))
						{
							strHandler.AppendOshString("-"+dsparam.getValueExpression() +"\n");
						}
							
						else
									
							strHandler.AppendOshString("-"+dsparam.getParameterName() +" "+dsparam.getValueExpression() +"\n");
					}
				}
				catch (Exception e) {
					// The error message is set before rethrowing so the outer handler can see it.
					// That handler prints the trace and rethrows to the caller.
					DSPXExceptionHelper.errorMessage = "Error Reading property(s) BDFS for Stage "+_dstage.getName();
					throw e;
				}
		}	
		} catch (Exception e) {
			// The same exception then reaches the caller, so no script text is returned when any
			// parameter fails.
			e.printStackTrace();
			throw e;
		}
		strHandler.AppendOshString("\n## General options\n");
		strHandler.AppendOshString("[ident('"+_dstage.getName()+"'); jobmon_ident('"+_dstage.getName()+"')]"+"\n");
		strHandler.AppendOshString("## Inputs\n");
		// Input port 0 is bound to a dataset named from the link's stage name and link name; for
		// example, stage Src and link L1 give 0< [] 'Src:L1.v'.
		strHandler.AppendOshString("0< [] '"+dsLink_.getStageName()+":" + dsLink_.getName() +".v'"+"\n");		
		strHandler.AppendOshString(";");
		return(strHandler.getOshString().toString());
	}
	
	
	/**
	 * Appends the link's column definitions from DSPXSchemaProcessor, with every backslash removed
	 * and outer whitespace trimmed, and then the closing parenthesis. The callers write the
	 * opening parenthesis, so it belongs only after that line.
	 */
	private void SetupColumns(){ 
		int colNum = 0;
		@SuppressWarnings("unused")
		int totSchemaRecords = dsLinkSchema_.size();
		DSPXSchemaProcessor dsSchemaProcessor = new DSPXSchemaProcessor(dsLink_);
		dsSchemaProcessor.SetupSchemaRecord(false);
		
		strHandler.AppendOshString(" "+dsSchemaProcessor.getOshString().replace("\\", "").trim()+"\n)\n");
		dsSchemaProcessor.clearOshString();
		
	}
	/**
	 * Export side: the record properties inside the braces come from the export operator's input
	 * schema format.
	 */
	public void SetupInputColumns(){
		strHandler.AppendOshString("-schema record" + "\n");
		strHandler.AppendOshString("  {" + this.exportOperator.getInputSchemaFormat() + "}" + "\n"); 
		strHandler.AppendOshString("(" + "\n");
		SetupColumns();
	}
	
	/**
	 * Import-side counterpart that uses the import operator's output schema format.
	 */
	public void SetupOutputColumns(){
		strHandler.AppendOshString("-schema record" + "\n");
		strHandler.AppendOshString("  {" + this.importOperator.getOutputSchemaFormat() + "}" + "\n"); 
		strHandler.AppendOshString("(" + "\n");
		SetupColumns();
	}
	
	/**
	 * The rejects and reportProgress options are read by name from dsparamVal_. A missing key
	 * makes getValueExpression fail on null; the handler sets the error message and rethrows. An
	 * empty value just leaves the option out.
	 */
	public String ProcessBigDataFileOutputProperties()  {
		
		strHandler.AppendOshString("\n#################################################################\n");
		strHandler.AppendOshString("#### STAGE: "+_dstage.getName());
		strHandler.AppendOshString("\n## Operator\n");
		strHandler.AppendOshString("import"+"\n");
		strHandler.AppendOshString("## Operator options\n");
		SetupOutputColumns();
			try {
				if (!dsparamVal_.get("rejects").getValueExpression().equals(""))
				{
					strHandler.AppendOshString("\n-rejects "+dsparamVal_.get("rejects").getValueExpression()+"\n");
				}
			} catch (Exception e){
				DSPXExceptionHelper.errorMessage = "Error Reading property(s) BDFS for Stage "+_dstage.getName();
				throw e;		
			}
				
		
		
			try {
				if (!dsparamVal_.get("reportProgress").getValueExpression().equals(""))
				{
					strHandler.AppendOshString("-reportProgress "+dsparamVal_.get("reportProgress").getValueExpression() +"\n");
				}
			}  catch (Exception e)  {
				DSPXExceptionHelper.errorMessage = "Error Reading REPORTPROGRESS property for Stage " + _dstage.getName();
				throw e;
			}
			
				
		// This loop applies no usage, ignore-list or blank-value filter. Only parameters whose
		// value is JSONArray produce output, and every sub-parameter of every nested entry is
		// written, not only those under file keys.
		Iterator<Map.Entry<String, DSParameterVal>> iter = dsLink_.getDsParamListArray().iterator();
		while (iter.hasNext()) {
			DSParameterVal dsparam = iter.next().getValue();
			 if(dsparam.getValueExpression().compareToIgnoreCase("JSONArray")==0 ){
					dsparamarrlst = dsparam.dsGetValueExpression().getDSValueExpression();
					for (Map.Entry entry : dsparamarrlst.entrySet()) {
					 Map<String, DSValueExpression> p = (Map<String, DSValueExpression>) entry.getValue();
					 for(Map.Entry entry1 : p.entrySet()){
					     DSValueExpression ds = (DSValueExpression) entry1.getValue();
					     if(ds.getKey().contains("file")){
					    	 strHandler.AppendOshString("-"+ds.getKey()+" '"+ds.getValue() +"'\n");
					     }
					     else{
					     strHandler.AppendOshString("-"+ds.getKey()+" "+ds.getValue() +"\n");
					     }
					     List<DSParameters> dsparams = ds.getParametersArrLst();
					     for(DSParameters dsParameters:dsparams){
					    	 if(dsParameters.getChoices().equals("bdfs")){
					    		 strHandler.AppendOshString("-"+dsParameters.getValue()+"\n"); 
					    	 }
					    	 else{
					    		 strHandler.AppendOshString("-"+dsParameters.getChoices() +" "+"'"+dsParameters.getValue()+"'"+"\n"); 
					    	 }
					     }
					 }
					}
			 
			}
		}
                                      
		strHandler.AppendOshString("\n## General options\n");
		strHandler.AppendOshString("[ident('"+_dstage.getName()+"'); jobmon_ident('"+_dstage.getName()+"')]"+"\n");
		strHandler.AppendOshString("## Outputs\n");
		// Output port 0 names the same stage:link.v dataset form as the input path, for example 0>
		// [] 'Src:L1.v'.
		strHandler.AppendOshString("0> [] '"+dsLink_.getStageName()+":" + dsLink_.getName() +".v'"+"\n");
		strHandler.AppendOshString(";");
		return(strHandler.getOshString().toString());
		
	}

}
