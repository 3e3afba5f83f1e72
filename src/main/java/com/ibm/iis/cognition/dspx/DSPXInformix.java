/*
 * Generates OSH script text for an Informix read (output) or write (input) stage from the link's
 * parameter list, appending everything to one StringHandler buffer that each method returns. Each
 * process method walks the parameter list twice. The first pass emits the operator line from the
 * readop or writeop value. The second pass emits the "-name value" options, including the entries
 * nested under JSONArray parameters. The output method then writes a modify/keep clause over the
 * link's columns and numbers its output pin with a static counter, which every instance shares
 * across the output links of a stage.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.core.DSValueExpression;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DSPXInformix {
	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private DSStage _dstage;
	private Map<String,DSParameterVal> dsparamVal_=null;
	private List<DSFlowVariable> dsLinkSchema_; 
	/**
	 * Static, so successive instances built for the same stage's output links see one running pin
	 * number; it is reset to 0 after the stage's last output link.
	 */
	private static Integer inputPinNum = 0; 
	private static Integer outputPinNum = 0;
	List ignoreParamValList = null;
	private List<DSLink> _dslinks;
	/**
	 * Holds the nested maps of the most recently seen JSONArray parameter; each JSONArray
	 * parameter overwrites it.
	 */
	Map<Integer,Map<String, DSValueExpression>> dsparamarrlst=null;
	
	public DSPXInformix(DSStage dstage, DSLink dsLink,
			List<DSLink> dslinks, Map<String, DSParameterVal> dsparamVal) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();	
		dsLink_ = dsLink;
		_dstage = dstage;
		// The schema and parameter map are taken from the link, not from the stage.
		dsLinkSchema_ = dsLink_.getDSFlowVariable();
		dsparamVal_ = dsLink_.getDSParameterVal();		
		ignoreParamValList = new ArrayList<>();
	}
	
	
	/**
	 * This method is used for fetching the Output properties from 
 	 * the Job and map it to the OSH script
	 * @return String of OSH script related to DSPX properties
	 */
	public String ProcessInformixOutputProperties(){
		
		// Two independent iterators over the same parameter list, because the operator line from
		// the first pass must come before the "## Operator options" header that precedes the
		// second pass.
		Iterator<Map.Entry<String, DSParameterVal>> iter = dsLink_.getDsParamListArray().iterator();
		Iterator<Map.Entry<String, DSParameterVal>> iter1 = dsLink_.getDsParamListArray().iterator();
		strHandler.AppendOshString("\n#################################################################\n");	
		strHandler.AppendOshString("#### STAGE: " + _dstage.getName());		
		strHandler.AppendOshString("\n## Operator\n");
		while(iter.hasNext()) {
			DSParameterVal dsparam = iter.next().getValue();
		try{	
			// Usage is matched case-insensitively, so "out" and "Out" both select output
			// parameters; a null usage throws, which the catch below labels and rethrows.
			if(dsparam.getUsage().compareToIgnoreCase("OUT") == 0){	
						
			if(dsparam.getParameterName()!= null){
				try{	
				// The readop value is written verbatim as the operator name line; parameters with
				// other names add nothing in this pass.
				if(dsparam.getParameterName().equals("readop"))
					strHandler.AppendOshString( dsparam.getValueExpression()+ "\n");
				}
				catch(Exception e){
					// DSPXExceptionHelper.errorMessage is a static field set just before
					// rethrowing, so the caller can read a context message alongside the
					// exception.
					DSPXExceptionHelper.errorMessage = "Error Reading READOP property from ProcessInformixOutputProperties() for Stage " + 
							_dstage.getName();
					throw e;
				}
				
			}
			}

		}catch(Exception e){
			DSPXExceptionHelper.errorMessage = "ProcessInformixOutputProperties() for Stage " + 
					_dstage.getName();
			throw e;		
		}
		
	}
		strHandler.AppendOshString("## Operator options\n");
		// -db_cs is always emitted first, before any parameter-driven option.
		strHandler.AppendOshString("-db_cs [&DSProjectMapName]\n");
		
		while(iter1.hasNext()){
		DSParameterVal dsparam1 = iter1.next().getValue();
		if(dsparam1.getUsage().compareToIgnoreCase("OUT") == 0){
			
			if(dsparam1.getParameterName()!= null){
				// This block will handle the JSONArray case
				if(dsparam1.getValueExpression().compareToIgnoreCase("JSONArray")== 0)
				{
				dsparamarrlst = dsparam1.dsGetValueExpression().getDSValueExpression();
				
			    for (Map.Entry m : dsparamarrlst.entrySet()) {  
			     
			    	Map<String,DSValueExpression> dSValueExpression = (Map<String, DSValueExpression>) m.getValue();  
			         
			    	 for (Map.Entry n : dSValueExpression.entrySet()) {  
			          DSValueExpression p=(DSValueExpression)n.getValue(); 
			          if(p.getKey().contains("file")){
			        	  strHandler.AppendOshString( "-" + p.getKey() + " '" + p.getValue() + "'" + "\n");
			        	  }else{
						  strHandler.AppendOshString( "-" + p.getKey() + " " + p.getValue() + "\n");
			          }
					    
			         }  
				}}
				try{	
				// dbname and server are copied through as "-name value" with no quoting.
				if(dsparam1.getParameterName().equals("dbname")){
				strHandler.AppendOshString( "-" + dsparam1.getParameterName() + " " + dsparam1.getValueExpression() + "\n");}
				}
				catch(Exception e){
					DSPXExceptionHelper.errorMessage = "Error Reading TABLENAME property from ProcessInformixOutputProperties()";
					throw e;
				}

				try{	
				if(dsparam1.getParameterName().equals("server"))						
				strHandler.AppendOshString( "-" + dsparam1.getParameterName() + " " + dsparam1.getValueExpression() + "\n");}
				catch(Exception e){
					DSPXExceptionHelper.errorMessage = "Error Reading SERVER property from ProcessInformixOutputProperties()";
					throw e;
				}
						
			}
								
								
			   
		}
	}
		strHandler.AppendOshString("\n## General options\n");
		strHandler.AppendOshString("[ident('" + _dstage.getName() + "'); jobmon_ident('" + _dstage.getName() + "')]\n");
		strHandler.AppendOshString("## Outputs\n");			
		// With the counter at 0 this writes "0> [modify (", so the first output link of a stage is
		// pin 0, the next pin 1.
		strHandler.AppendOshString(outputPinNum.toString() + "> [modify (\n");		
		String keepStr = SetupAllOutputColumnsInKeepList(dsLink_);
		strHandler.AppendOshString("keep\n");
		strHandler.AppendOshString(keepStr + "\n");
	
		strHandler.AppendOshString(")] '" + dsLink_.getStageName() + ":" + dsLink_.getName() + ".v'\n");
		// Increments the shared counter first and then compares it. Only the stage's last output
		// link writes the terminating ";", for example the second of 2 links. The counter then
		// resets for the next stage.
		if((outputPinNum = outputPinNum + 1) == _dstage.getDSOutputPin().size()){ 
			strHandler.AppendOshString(";\n");
			outputPinNum = 0;
		}
		
		return strHandler.getOshString().toString();
	}
	

	/**
	 * Builds the keep list body by joining the link's column names with ", ", ending with ";" and
	 * breaking the line after every fourth name. For example, a, b, c, d, e gives "a, b, c, d, "
	 * then a newline and "e;". An empty column list returns "".
	 */
	public String SetupAllOutputColumnsInKeepList(DSLink outputLink)
	{  
		int colNum = 0;
		int colsPrintedPerLine = 0;
		
		List<DSFlowVariable> outputCols = outputLink.getDSFlowVariable();
		int colCnt = outputCols.size();
		int maxColumnsPerLine = 4;
		
		String keepStr = "";
		
		for(int i=0; i< outputCols.size(); i++)
		{
			DSFlowVariable col = outputCols.get(i);
			
			colNum++;
			colsPrintedPerLine ++;
			keepStr += col.getName();
	
			// colNum counts from 1, so only the final column gets ";" instead of a comma.
			if(colNum < colCnt) {
				keepStr += ", ";
			}
			else {
				keepStr += ";";
			}
			
			// For exactly four columns the result is "a, b, c, d;" followed by a newline, because
			// the break check runs after the terminator is added.
			if(colsPrintedPerLine == maxColumnsPerLine) {
				keepStr += "\n";
				colsPrintedPerLine = 0;
			}
		}
		
		return keepStr;
	}
	
	
	
	/**
	 * Same two-pass layout as the output method, using IN parameters and a fixed input pin 0.
	 */
	public String ProcessInformixInputProperties() {
		Iterator<Map.Entry<String, DSParameterVal>> iter = dsLink_.getDsParamListArray().iterator();
		Iterator<Map.Entry<String, DSParameterVal>> iter1 = dsLink_.getDsParamListArray().iterator();
		
		strHandler.AppendOshString("\n#################################################################\n");	
		strHandler.AppendOshString("#### STAGE: " + _dstage.getName());		
		strHandler.AppendOshString("\n## Operator\n");
		while(iter.hasNext()) {
			DSParameterVal dsparam = iter.next().getValue();
			if((dsparam.getUsage().compareToIgnoreCase("IN") == 0) ){ 
						
			if(dsparam.getParameterName()!= null){
				// Parameters named DIRECT (any case) are skipped in the operator pass.
				if(dsparam.getParameterName().compareToIgnoreCase("DIRECT")!=0){
				try{	
				if(dsparam.getParameterName().equals("writeop"))
					strHandler.AppendOshString(dsparam.getValueExpression() + "\n");
				}
				catch (Exception e){
					DSPXExceptionHelper.errorMessage = "Error Reading WRITEOP property for Stage " + 
							_dstage.getName();
					throw e;
				}
			}
			}
				
			}	
		}
		strHandler.AppendOshString("## Operator options\n");
		strHandler.AppendOshString("-db_cs [&DSProjectMapName]\n");
		while(iter1.hasNext()){
		DSParameterVal dsparam1 = iter1.next().getValue();
		if((dsparam1.getUsage().compareToIgnoreCase("IN") == 0)){
			
			if(dsparam1.getParameterName()!= null){
				// This block will handle the JSONArray case
				if(dsparam1.getValueExpression().compareToIgnoreCase("JSONArray")== 0)
				{
				dsparamarrlst = dsparam1.dsGetValueExpression().getDSValueExpression();
				
			    for (Map.Entry m : dsparamarrlst.entrySet()) {  
			     
			    	Map<String,DSValueExpression> dSValueExpression = (Map<String, DSValueExpression>) m.getValue();  
			         
			    	 for (Map.Entry n : dSValueExpression.entrySet()) {  
			          DSValueExpression p=(DSValueExpression)n.getValue(); 
			          if(p.getKey().contains("file")){
			        	  strHandler.AppendOshString( "-" + p.getKey() + " '" + p.getValue() + "'" + "\n");
			        	  }else{
						  strHandler.AppendOshString( "-" + p.getKey() + " " + p.getValue() + "\n");
			          }
					    
			         }  
				}}
							
				try{	
				if(dsparam1.getParameterName().equals("dbname"))
					strHandler.AppendOshString( "-" + dsparam1.getParameterName() + " " + dsparam1.getValueExpression() + "\n");
					}
				catch(Exception e){
					DSPXExceptionHelper.errorMessage = "Error Reading DBNAME property  for Stage " + 
							_dstage.getName();
					throw e;
				}
				try{	
				if(dsparam1.getParameterName().equals("server")){
				strHandler.AppendOshString( "-" + dsparam1.getParameterName() + " " + dsparam1.getValueExpression() + "\n");
					}
				}
				catch(Exception e){
					DSPXExceptionHelper.errorMessage = "Error Reading SERVER property  for Stage " + 
							_dstage.getName();
					throw e;
				}
				try{	
				if(dsparam1.getParameterName().equals("mode"))
					strHandler.AppendOshString( "-" + dsparam1.getParameterName() + " " + dsparam1.getValueExpression() + "\n");
			}
				catch(Exception e){
					DSPXExceptionHelper.errorMessage = "Error Reading MODE property  for Stage " + 
							_dstage.getName();
					throw e;
				}
				try{	
				if(dsparam1.getParameterName().equals("table"))
					strHandler.AppendOshString( "-" + dsparam1.getParameterName() + " " + dsparam1.getValueExpression() + "\n");
				}catch(Exception e){
					// This catch reuses the MODE message for a failure while reading the table
					// parameter.
					DSPXExceptionHelper.errorMessage = "Error Reading MODE property  for Stage " + 
							_dstage.getName();
					throw e;
				}
		     }}
		}
		strHandler.AppendOshString("## General options\n");
		strHandler.AppendOshString("[ident('" + _dstage.getName() + "'); jobmon_ident('" + _dstage.getName() + "')]\n");		
		strHandler.AppendOshString("## Inputs\n");		
		// The input side always uses pin 0 and always closes the operator with ";", unlike the
		// output side, which counts pins.
		strHandler.AppendOshString("0< [] '" + dsLink_.getStageName() + ":" + dsLink_.getName() + ".v'\n");
		strHandler.AppendOshString(";\n");
		
		return strHandler.getOshString().toString();
    }
}
