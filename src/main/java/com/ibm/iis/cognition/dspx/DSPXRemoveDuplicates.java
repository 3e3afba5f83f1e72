/*
 * Builds OSH text for a remdup stage. The input method writes the header, a -keep option, the key
 * list parsed by UVString under "PxRemDup", the ident options and a single input on pin 0. The
 * output method is called once per output pin. It matches the pin to a link by ID and writes
 * either a plain output or one wrapped in modify, and the last pin adds the semicolon. Every call
 * appends to one shared buffer and returns all of it.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.ModifyOp;
import com.ibm.iis.cognition.helper.StringHandler;
import com.ibm.iis.cognition.helper.UVString;

import java.util.List;
import java.util.Map;

public class DSPXRemoveDuplicates {
	private StringHandler strHandler = null;
	private DSLink dsLink_;
	private List<DSLink> _dslinks;
	private DSStage _dstage;
	private Map<String, DSParameterVal> dsparamVal_ = null;

	public DSPXRemoveDuplicates(DSStage dstage, DSLink dsLink, List<DSLink> dslinks, Map<String, DSParameterVal> dsparamVal) {
		strHandler = new StringHandler();
		strHandler.ClearOshString();
		dsLink_ = dsLink;
		_dslinks = dslinks;
		_dstage = dstage;
		dsparamVal_ = dsparamVal;
	}

	public String ProcessRemoveDuplicatesStageInputProperties() throws Exception {
			strHandler.AppendOshString("\n#################################################################\n");
			strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
			strHandler.AppendOshString("\n## Operator\n" );
			strHandler.AppendOshString("remdup" + "\n");
			strHandler.AppendOshString("## Operator options\n");
			// A failure reading keep, such as a missing key, records a stage-specific message
			// before rethrowing. The key block below uses a different message, so the two failures
			// can be told apart.
			try{
				strHandler.AppendOshString("-keep "+ dsparamVal_.get("keep").getValueExpression() +"\n");
			}catch(Exception e){				
				DSPXExceptionHelper.errorMessage = "Error Reading values  for PxRemDup for Stage " + _dstage.getName();
				throw e;				
			}
			try{
				DSParameterVal i_dsparamVal_=dsparamVal_.get("key");
				UVString uvstr=new UVString(i_dsparamVal_.dsGetValueExpression());
				strHandler.AppendOshString(uvstr.ProcessUVSring("PxRemDup"));
			}catch(Exception e){
				DSPXExceptionHelper.errorMessage = "Error Reading KEY property  for PxRemDup for Stage " + _dstage.getName();
				throw e;
			}
			strHandler.AppendOshString("## General options\n");
			strHandler.AppendOshString("[ident('"+_dstage.getName()+"'); jobmon_ident('"+_dstage.getName()+"')]\n");
			strHandler.AppendOshString("## Inputs\n");
			strHandler.AppendOshString("0< [] '" + dsLink_.getStageName() + ":" +	dsLink_.getName() + ".v'\n");	

		return strHandler.getOshString().toString();
	}

	public String ProcessRemoveDuplicatesStageOutputProperties(int outputPinNum) {
		// The Outputs heading is appended on every call, so a stage with two output pins writes it
		// twice.
		strHandler.AppendOshString("## Outputs\n");
			for(int index = 0; index< _dslinks.size(); index++)
			{
				// Only links whose ID equals the ID that the pin is the source of are written. A
				// pin with no match adds only the heading.
				if(_dstage.getDSOutputPin().get(outputPinNum).getIsSourceOfLink().equals(_dslinks.get(index).getLinkID()))
				{
					ModifyOp modop = new ModifyOp(_dslinks);
					String setupModifyOpt = modop.setupModifyOperator(_dslinks.get(index));
					// The comparison is trimmed, so "keep" with any surrounding whitespace means
					// no adaptor. The pin is then written as "N> [" and closed by the bracket
					// below.
					if(setupModifyOpt.trim().equalsIgnoreCase("keep"))
					{
						strHandler.AppendOshString(String.valueOf(outputPinNum) + "> [");					
					}
					else
					{
					strHandler.AppendOshString(String.valueOf(outputPinNum) + "> [modify (\n");						
					strHandler.AppendOshString(setupModifyOpt);
					strHandler.AppendOshString("\n)");
					}
					strHandler.AppendOshString("] '" + _dstage.getName() + ":" + _dslinks.get(index).getName() + ".v'\n");	
				}
			}
			
				// With three output pins, only the call for pin 2 ends the statement.
				if(outputPinNum == _dstage.getDSOutputPin().size()-1) {
					strHandler.AppendOshString(";\n");
				}

		return strHandler.getOshString().toString();
	}
}
